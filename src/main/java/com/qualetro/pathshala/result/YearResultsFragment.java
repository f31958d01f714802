/*
 * Lists the stored result files for one year, using ResultFileAdapter and the year passed to
 * newInstance. onCreateView shows the progress view, wires pull-to-refresh, loads the rows for the
 * "year" argument and sets the header to "<year> Results". A swipe goes through wsdlListener,
 * which is this fragment, to WSDLREFRESHCOLLING. That call re-reads the local database and resets
 * the header, and no web request is made here. loadYearResults stops the swipe spinner and hides
 * the progress view. Without a "year" argument nothing is loaded, and onCreateView leaves the
 * progress view visible.
 */
package com.qualetro.pathshala.result;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.qualetro.pathshala.Pathshala;
import com.qualetro.pathshala.callback.StatusCallback;
import com.qualetro.pathshala.common.PrefHelper;
import com.qualetro.pathshala.db.PathshalaDbHelper;
import com.qualetro.pathshala.wsdl.WSDLEventInterface;
import com.qualetro.sums.R;

import java.util.ArrayList;

/**
 * A simple {@link Fragment} subclass that lists the results of one year.
 * Use the {@link #newInstance} factory method to
 * create an instance of this fragment.
 */
public class YearResultsFragment extends Fragment implements WSDLEventInterface, StatusCallback {

    /**
     * Set to this fragment in onCreateView before the refresh listener can fire, so swipes always
     * route back here.
     */
    WSDLEventInterface wsdlListener;
    SwipeRefreshLayout swipeRefresh;
    View progressView;
    View rootView;

    public YearResultsFragment() {
        // Required empty public constructor
    }

    /**
     * The year string is stored under "year", the key that every lookup in this class reads.
     */
    public static YearResultsFragment newInstance(String year) {
        YearResultsFragment fragment = new YearResultsFragment();
        Bundle args = new Bundle();
        args.putString("year", year);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onStatus(String status) {
        // Reloads the same year's rows after a status update; the user id is read fresh from
        // preferences as the int under "USER_ID", default 0.
        if (getArguments() != null) {
            if (getArguments().getString("year", null) != null) {
                String userId = String.valueOf(PrefHelper.getInt2(Pathshala.getInstance(), "USER_ID", 0));
                loadYearResults(getArguments().getString("year"), userId);
            }
        }
        progressView.setVisibility(View.GONE);
    }

    @Override
    public void WSDLFinished(String wsdlName, String xmlresponce) {
    }

    @Override
    public void WSDLFinishedWithException(Exception e) {
    }

    @Override
    public void WSDLNoInternet() {
        // Only the spinner is hidden; the list already loaded stays on screen.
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
        // A swipe refresh only re-queries the local database for the current year and does not
        // contact the web service.
        if (getArguments() != null) {
            if (getArguments().getString("year", null) != null) {
                String userId = String.valueOf(PrefHelper.getInt2(Pathshala.getInstance(), "USER_ID", 0));
                loadYearResults(getArguments().getString("year"), userId);
                TextView tvHeader = (TextView) rootView.findViewById(R.id.tv_hedding);
                tvHeader.setText(getArguments().getString("year") + " Results");
            }
        }
    }

    /**
     * Rebuilds the list with a new adapter on each call. It also stops the swipe spinner, so every
     * refresh path ends here, and it hides the progress view.
     */
    void loadYearResults(String year, String userId) {
        PathshalaDbHelper mydb = PathshalaDbHelper.getInstance(Pathshala.getInstance());
        ListView l = (ListView) rootView.findViewById(R.id.listView1);
        ArrayList<ResultData> results = mydb.getResultData().getAllResults(userId, year);
        l.setAdapter(new ResultFileAdapter(getActivity(), results));
        // swipeRefresh must already be assigned, so this method can only run after onCreateView
        // has looked up the layout.
        swipeRefresh.setRefreshing(false);
        progressView.setVisibility(View.GONE);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.activity_results_list, container, false);
        progressView = rootView.findViewById(R.id.progressBarView);
        progressView.setVisibility(View.VISIBLE);
        wsdlListener = this;
        // The refresh callback is attached before the initial load, so loadYearResults can reset
        // the spinner state.
        swipeRefresh = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_container);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                wsdlListener.WSDLREFRESHCOLLING("");
            }
        });
        // Without a "year" argument nothing is queried and the progress view set above stays
        // visible.
        if (getArguments() != null) {
            if (getArguments().getString("year", null) != null) {
                String userId = String.valueOf(PrefHelper.getInt2(Pathshala.getInstance(), "USER_ID", 0));
                loadYearResults(getArguments().getString("year"), userId);
                TextView tvHeader = (TextView) rootView.findViewById(R.id.tv_hedding);
                tvHeader.setText(getArguments().getString("year") + " Results");
            }
        }
        return rootView;
    }


}
