/*
 * Shows a list of lecture plan entries fetched either for one teacher or for one class and
 * division. A factory method packs the query into the arguments. onCreateView then shows a
 * blocking progress dialog, reads every argument key and starts the matching web request, with
 * this fragment as its callback. WSDLFinished parses the reply into LecturePlanEntry objects and
 * attaches a new adapter to the list. For both handled replies it closes the dialog on success, on
 * a failed response and on a parse exception. The dialog is shared state: it is created here and
 * dismissed by the callbacks and by onDestroyView.
 */
package com.qualetro.pathshalaadmin.lectureplan;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;

import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.qualetro.pathshala.Pathshala;
import com.qualetro.pathshala.wsdl.WSDLEventInterface;
import com.qualetro.pathshalaadmin.adapters.TeacherWiseAdapter;
import com.qualetro.pathshalaadmin.beans.ResponseAdmin;
import com.qualetro.pathshalaadmin.common.NetworkUtils;
import com.qualetro.pathshalaadmin.webservice.LecturePlanReportFetcher;
import com.qualetro.pathshalaadmin.webservice.LecturePlanReportRequest;
import com.qualetro.sums.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class LecturePlanReportFragment extends Fragment implements WSDLEventInterface {
    TeacherWiseAdapter adapter;
    RecyclerView recyclerView;
    /**
     * Replaced rather than appended to on each reply, so it holds only the latest response.
     */
    List<LecturePlanEntry> lecturePlanList;
    /**
     * Read from the "teacher" key; when both flags are set, this one decides the request.
     */
    boolean teacherMode;
    boolean standardMode;
    View rootView;
    ProgressDialog progressDialog;
    List<LecturePlanReportModel> reportList;
    TextView yearText;

    public LecturePlanReportFragment() {

    }
    String monthName="";


    int techId = 0;
    int  reportYear=0;
    String fullMonthName="";
    String divId="";
    int classId=0;
    /**
     * Year for the class-wise query, stored under "year"; reportYear holds the teacher-wise year
     * under "Year". Each factory fills only its own keys, so the other mode's fields keep their
     * defaults.
     */
    int year=0;



    /**
     * Builds a teacher-mode instance; the keys written here must match the ones read in
     * onCreateView.
     */
    public static LecturePlanReportFragment newTeacherInstance(int techId, String monthName, int year, boolean teacherMode) {
        LecturePlanReportFragment fragment = new LecturePlanReportFragment();
        Bundle args = new Bundle();
        args.putInt("Tech_Id", techId);
        args.putString("Month_Name", monthName);
        args.putInt("Year", year);
        args.putBoolean("teacher", teacherMode);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Builds a class-and-division instance. classId arrives as text and must be a decimal integer,
     * because Integer.valueOf throws NumberFormatException otherwise; for example "7" is stored as
     * 7.
     */
    public static LecturePlanReportFragment newStandardInstance(String monthName, String divisionID, String classId, int year, boolean standardMode) {
        LecturePlanReportFragment fragment = new LecturePlanReportFragment();
        Bundle args = new Bundle();
        args.putString("fullMonthName", monthName);
        args.putString("div_id", divisionID);
        args.putInt("classId", Integer.valueOf(classId));
        args.putInt("year", year);
        args.putBoolean("standatd", standardMode);
        fragment.setArguments(args);
        return fragment;
    }



    @Override
    public void WSDLREFRESHCOLLING(String s) {

    }

    @Override
    public void WSDLStartedRequest() {

    }

    @Override
    public void WSDLEndedRequest() {

    }

    /**
     * Both report methods are handled the same way; any other METHOD value is ignored and leaves
     * the dialog showing.
     */
    @Override
    public void WSDLFinished(String METHOD, String response) {

        switch (METHOD) {
            case "GetLecturePlanReport_TeacherWise":
                try {
                    // Wraps the reply to learn whether it succeeded and whether the payload is a
                    // single object or an array.
                    ResponseAdmin resp = new ResponseAdmin(METHOD, response, true);
                    Log.e("response", response);

                    if (resp.isSuccess()) {
                        // A single object is wrapped in a one-entry list, so the adapter always
                        // receives a list.
                        if (!resp.isArray()) {
                            lecturePlanList = new ArrayList<LecturePlanEntry>();
                            Gson gson = new GsonBuilder().create();
                            LecturePlanEntry entry = gson.fromJson(resp.getResponse(), LecturePlanEntry.class);
                            lecturePlanList.add(entry);
                            adapter = new TeacherWiseAdapter(lecturePlanList, getActivity());
                            recyclerView.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                            progressDialog.dismiss();
                        } else {
                            // The anonymous TypeToken subclass captures
                            // ArrayList<LecturePlanEntry> as a generic type, which Gson needs in
                            // order to build typed elements instead of maps.
                            Type teacherDataType = new TypeToken<ArrayList<LecturePlanEntry>>() {
                            }.getType();
                            Gson gson = new GsonBuilder().create();
                            lecturePlanList = gson.fromJson(resp.getResponse(), teacherDataType);
                            // Attaching the new adapter replaces any earlier result on screen.
                            adapter = new TeacherWiseAdapter(lecturePlanList, getActivity());
                            recyclerView.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                            progressDialog.dismiss();

                        }
                    } else {
                        // The null check covers the case where building the dialog failed in
                        // onCreateView.
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        // Uses the host activity as its context, so the fragment must still be
                        // attached when the reply arrives.
                        MaterialDialog.Builder alertCustom = new MaterialDialog.Builder(getActivity());
                        alertCustom.content("Data Not Found");
                        alertCustom.positiveText("OK");
                        alertCustom.show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    progressDialog.dismiss();
                }
                break;
            // Same flow as the teacher-wise case, and the entries are shown through the same
            // adapter type.
            case "App_GetLecturePlanReport_ClassDivWise":

                try {
                    ResponseAdmin resp = new ResponseAdmin(METHOD, response, true);
                    Log.e("response", response);

                    if (resp.isSuccess()) {
                        if (!resp.isArray()) {
                            lecturePlanList = new ArrayList<LecturePlanEntry>();
                            Gson gson = new GsonBuilder().create();
                            LecturePlanEntry entry = gson.fromJson(resp.getResponse(), LecturePlanEntry.class);
                            lecturePlanList.add(entry);
                            adapter = new TeacherWiseAdapter(lecturePlanList, getActivity());
                            recyclerView.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                            progressDialog.dismiss();
                        } else {
                            Type teacherDataType = new TypeToken<ArrayList<LecturePlanEntry>>() {
                            }.getType();
                            Gson gson = new GsonBuilder().create();
                            lecturePlanList = gson.fromJson(resp.getResponse(), teacherDataType);
                            adapter = new TeacherWiseAdapter(lecturePlanList, getActivity());
                            recyclerView.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                            progressDialog.dismiss();

                        }
                    } else {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        MaterialDialog.Builder alertCustom = new MaterialDialog.Builder(getActivity());

                        alertCustom.content("Data Not Found");
                        alertCustom.positiveText("OK");
                        alertCustom.show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    progressDialog.dismiss();
                }
                break;
        }
    }

    @Override
    public void WSDLFinishedWithException(Exception e) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void WSDLNoInternet() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the container's layout parameters are not applied to the
        // root.
        rootView = inflater.inflate(R.layout.details_page_lecture_admin, null);
        recyclerView = rootView.findViewById(R.id.details_list);
        yearText=rootView.findViewById(R.id.current_year);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // The dialog is non-cancellable, so it stays up until the code dismisses it.
        try {
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage(Pathshala.getInstance().getString(R.string.r_please_wait));
            progressDialog.setCancelable(false);
            progressDialog.show();

        } catch (Exception e) {
            // A failure here is only logged; the request below still runs without a dialog.
            e.printStackTrace();
        }
        // Every key is read whichever factory was used. Missing keys fall back to 0, null or
        // false, and that is how the mode not chosen stays off.
        if (getArguments() != null) {
            techId = getArguments().getInt("Tech_Id");
            monthName = getArguments().getString("Month_Name");
            reportYear = getArguments().getInt("Year");

            teacherMode = getArguments().getBoolean("teacher");
            fullMonthName = getArguments().getString("fullMonthName");
            divId = getArguments().getString("div_id");
            classId = getArguments().getInt("classId");
            year = getArguments().getInt("year");
            standardMode = getArguments().getBoolean("standatd");

        }


        // Teacher mode wins if both flags are set. With no network a toast appears and the
        // dialog is dismissed.
        if (teacherMode) {
            if (NetworkUtils.isNetworkConnected(getActivity())) {
                new LecturePlanReportFetcher(this, getActivity())
                        .fetchLecturePlanReport(techId, monthName, reportYear);
            } else {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                Toast.makeText(getActivity(), "You are not connected to internet !!!", Toast.LENGTH_SHORT).show();
            }

        } else if (standardMode) {

            if(NetworkUtils.isNetworkConnected(getActivity())){
                // Sends the class id, the division id, a fixed 0, the month name and the year, in
                // that order.
                new LecturePlanReportRequest(this,getActivity())
                        .getLecturePlanReport(classId,divId,0,fullMonthName,year);
                // Only the class-wise mode replaces the header text; teacher mode keeps the
                // layout's own text.
                yearText.setText(getResources().getString(R.string.dpl_standard_wise_detls_admin));
            }else {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                Toast.makeText(getActivity(), "You are not connected to internet !!!", Toast.LENGTH_SHORT).show();
            }
        }



        return rootView;
       }

    @Override
    public void onDestroyView() {
        // Closes a dialog that is still showing, so the non-cancellable dialog does not outlive
        // the screen it blocks.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroyView();
    }

}
