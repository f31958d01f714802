/*
 * Shows the signed-in user's stored results as a list of years, or only the rows for one year when
 * a "year" argument is set, and then asks the web service for fresh result details. onCreateView
 * inflates the layout and shows the progress view. It then fills the list from the local database
 * and starts the web request, so cached rows appear before the network answers. When the response
 * arrives, WSDLFinished hands the XML to ResultSyncer together with refreshListener, which is this
 * fragment. onStatus rebuilds the list with the same year-or-all choice and hides the progress
 * view. The user id is read from preferences as the int under "USER_ID", with a default of 0, and
 * converted to a string for each query.
 */
package com.qualetro.pathshala.result;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.qualetro.pathshala.Pathshala;
import com.qualetro.pathshala.beanclasses.StudentDetail_Bean;
import com.qualetro.pathshala.callback.StatusCallback;
import com.qualetro.pathshala.common.PrefHelper;
import com.qualetro.pathshala.db.PathshalaDbHelper;
import com.qualetro.pathshala.wsdl.WSDLEventInterface;
import com.qualetro.pathshala.wsdl.Webservice_GetStudentResultDetails;
import com.qualetro.sums.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A simple {@link Fragment} subclass that lists the stored result years
 * and refreshes them from the web service.
 */
public class AllResultsFragment extends Fragment implements WSDLEventInterface, StatusCallback {


    /**
     * Both listener fields are set to this fragment in onCreateView, so a web request started
     * before that would get a null listener.
     */
    WSDLEventInterface wsdlListener;
    StatusCallback refreshListener;
    /**
     * rootView and progressView are assigned in onCreateView, so the show and load methods must
     * only run after the view exists.
     */
    View progressView;
    View rootView;

    public AllResultsFragment() {
        // Required empty public constructor
    }


    @Override
    public void onStatus(String status) {
        // Uses the same branching as onCreateView: a non-null "year" argument narrows the list to
        // that year, and a missing bundle or missing key shows all years.
        if (getArguments() != null) {
            if (getArguments().getString("year", null) != null) {
                String userId = String.valueOf(PrefHelper.getInt2(Pathshala.getInstance(), "USER_ID", 0));
                showResultsForYear(userId, getArguments().getString("year"));
            } else
                showAllResults();
        } else {
            showAllResults();
        }
        // The spinner is hidden only after the list has been rebuilt from the database.
        progressView.setVisibility(View.GONE);
    }

    @Override
    public void WSDLFinished(String wsdlName, String xmlresponce) {
        // The response is passed unparsed, together with the application context and this fragment
        // as the status callback; the syncer object is not kept.
        new ResultSyncer(Pathshala.getInstance(), refreshListener, xmlresponce);
    }

    @Override
    public void WSDLFinishedWithException(Exception e) {
    }

    @Override
    public void WSDLNoInternet() {
        // Without a connection the locally loaded list stays on screen and only the spinner is
        // removed.
        progressView.setVisibility(View.GONE);
    }

    @Override
    public void WSDLEndedRequest() {
    }

    @Override
    public void WSDLStartedRequest() {

    }

    @Override
    public void WSDLREFRESHCOLLING(String message) {
        // A refresh request repeats the whole web fetch, including the student lookup.
        loadResultsFromWebservice();
    }

    /**
     * Fetches results for the first student linked to the user. An empty student list only hides
     * the progress view.
     */
    void loadResultsFromWebservice() {
        PathshalaDbHelper mydb = PathshalaDbHelper.getInstance(Pathshala.getInstance());
        String user_id = String.valueOf(PrefHelper.getInt2(Pathshala.getInstance(), "USER_ID", 0));
        List<StudentDetail_Bean> childList;

        mydb.getTeacherTable().loadStudentDetails(user_id);
        mydb.getTeacherTable().loadStudentDetails(user_id);
        // The student list comes from the local teacher table, keyed by the same string user id
        // used for the result queries.
        childList = mydb.getTeacherTable().getStudentDetails(user_id);
        if (childList.isEmpty()) {
            progressView.setVisibility(View.GONE);
            return;
        }
      Webservice_GetStudentResultDetails webservice = new Webservice_GetStudentResultDetails(wsdlListener, Pathshala.getInstance());
        // Only index 0 is sent, so a user with two linked students gets results requested for the
        // first one only.
        webservice.CallWS(childList.get(0).getId());
    }

    /**
     * Reads every stored result row for the user and hands them to ResultYearAdapter, which
     * renders each row as a year entry that opens that year's files.
     */
    void showAllResults() {
        String user_id = String.valueOf(PrefHelper.getInt2(Pathshala.getInstance(), "USER_ID", 0));

        PathshalaDbHelper mydb = PathshalaDbHelper.getInstance(Pathshala.getInstance());
        ListView l = (ListView) rootView.findViewById(R.id.listView1);
        ArrayList<ResultData> results = mydb.getResultData().getAllResults(user_id);
        l.setAdapter(new ResultYearAdapter(getActivity(), results));
    }

    void showResultsForYear(String user_id, String year) {
        PathshalaDbHelper mydb = PathshalaDbHelper.getInstance(Pathshala.getInstance());
        ListView l = (ListView) rootView.findViewById(R.id.listView1);
        // Same as showAllResults, but the database query is filtered by the year string taken from
        // the arguments.
        ArrayList<ResultData> results = mydb.getResultData().getAllResults(user_id, year);
        l.setAdapter(new ResultYearAdapter(getActivity(), results));
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.activity_results_list, container, false);
        progressView = rootView.findViewById(R.id.progressBarView);
        // The spinner stays visible until onStatus, WSDLNoInternet or an empty student list hides
        // it.
        progressView.setVisibility(View.VISIBLE);
        wsdlListener = this;
        refreshListener = this;


        if (getArguments() != null) {
            if (getArguments().getString("year", null) != null) {
                String userId = String.valueOf(PrefHelper.getInt2(Pathshala.getInstance(), "USER_ID", 0));
                showResultsForYear(userId, getArguments().getString("year"));
                TextView tvHeader = (TextView) rootView.findViewById(R.id.tv_hedding);
                tvHeader.setText(getArguments().getString("year"));
            } else
                showAllResults();
        } else {
            showAllResults();
        }
        // The web fetch is started last so that the cached list is already in place when the
        // request begins.
        loadResultsFromWebservice();
        return rootView;
    }


}
