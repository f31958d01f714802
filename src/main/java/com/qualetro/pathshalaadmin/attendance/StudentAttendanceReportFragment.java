/*
 * Shows a per-student attendance report for one class, division and date in a RecyclerView, taken
 * from the web service or, with no network, replayed from a file cache. newInstance packs the
 * selection into fragment arguments, and onCreateView reads them back and builds the list. With a
 * network it starts ClassAttendanceReportFetcher; without one it reads the cached EntryAdmin and
 * passes its text to WSDLFinished itself. WSDLFinished is where the response is parsed, written to
 * the cache under the key the offline path reads, and shown through a new adapter. The progress
 * dialog is shown before a fetch and dismissed in WSDLFinished or WSDLFinishedWithException.
 */
package com.qualetro.pathshalaadmin.attendance;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.qualetro.app.utilitiesadmin.AdminHelper;
import com.qualetro.pathshala.Pathshala;
import com.qualetro.pathshala.wsdl.WSDLEventInterface;
import com.qualetro.pathshalaadmin.EntryAdmin;
import com.qualetro.pathshalaadmin.FileObjectStore;
import com.qualetro.pathshalaadmin.adapters.StudentAttendanceReportAdapter;
import com.qualetro.pathshalaadmin.beans.StudentAttendanceModelAdmin;
import com.qualetro.pathshalaadmin.common.NetworkUtils;
import com.qualetro.pathshalaadmin.webservice.ClassAttendanceReportFetcher;
import com.qualetro.sums.R;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as its own WSDLEventInterface, so the fetcher and the offline replay report back through
 * the same callbacks; only WSDLFinished and WSDLFinishedWithException do any work.
 */
public class StudentAttendanceReportFragment extends Fragment implements WSDLEventInterface {
    View rootView;
    private RecyclerView studentsList;
    StudentAttendanceReportAdapter adapter;
    private RecyclerView.LayoutManager layoutManager;
   private TextView noDataView;
    ProgressDialog progressDialog;
    /**
     * Set to this in onCreateView before either path runs, so the fetcher and the offline replay
     * both call back into this fragment.
     */
    WSDLEventInterface listener;

    /**
     * Backing list for the adapter; the array branch of WSDLFinished replaces it with a new list
     * from Gson rather than filling it, so a new adapter is built on each response.
     */
    List<StudentAttendanceModelAdmin> students;
    int selectedClass, selectedDivision;
    /**
     * Kept as the caller's text and used both in the request and in the cache key, so the online
     * write and the offline read only meet when the same date string is passed.
     */
    String selectedDate;

    public StudentAttendanceReportFragment() {
    }

    /**
     * The section parameter is stored under the key selectedDivision, which is the key
     * onCreateView reads back.
     */
    public static StudentAttendanceReportFragment newInstance(int selectedClass, int selectedSection,
                                                              int selectedSubject, String selectedDate
                                                              ) {
        StudentAttendanceReportFragment classFrag = new StudentAttendanceReportFragment();
        Bundle args = new Bundle();

        args.putInt("selectedClass", selectedClass);
        args.putInt("selectedDivision", selectedSection);
        args.putInt("selectedSubject", selectedSubject);
        args.putString("selectedDate", selectedDate);

        classFrag.setArguments(args);
        return classFrag;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_consolidated_student_attendance_report_admin, container, false);
        listener = this;

        studentsList = rootView.findViewById(R.id.students_list);
        studentsList.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(getActivity());

        studentsList.setLayoutManager(layoutManager);
        studentsList.setItemAnimator(new DefaultItemAnimator());

        noDataView = (TextView) rootView.findViewById(R.id.nodata);


        students = new ArrayList<>();


        // Each int check only guards the assignment; a missing or zero argument leaves the field
        // at its default 0, so the request and cache key then carry 0 for that value.
        if (getArguments().getInt("selectedClass") != 0) {
            selectedClass = getArguments().getInt("selectedClass");
        }
        if (getArguments().getInt("selectedDivision") != 0) {
            selectedDivision = getArguments().getInt("selectedDivision");
        }
        if (getArguments().getInt("selectedSubject") != 0) {
            int selectedSubject = getArguments().getInt("selectedSubject");
        }
        // If no date was passed, selectedDate stays null and Java string concatenation puts the
        // text null into the cache key.
        if (getArguments().getString("selectedDate") != null) {
            selectedDate = getArguments().getString("selectedDate");
        }

        SimpleDateFormat dateFormatval = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage(Pathshala.getInstance().getString(R.string.if_please_wait));
        progressDialog.setCancelable(false);

        // When online, the report is fetched for the date that was passed in. When offline, the
        // cache is read by that same selectedDate.
        if (new NetworkUtils(Pathshala.getInstance()).isNetworkAvailable()) {
            students.clear();

            // adapter is only built in WSDLFinished, so on first creation it is null and nothing
            // is notified.
            if (adapter != null)
                adapter.notifyDataSetChanged();

            if (progressDialog != null)
                progressDialog.show();

            new ClassAttendanceReportFetcher(listener,  getActivity()).
                    fetchClassAttendanceReport(AdminHelper.getSchoolId(),selectedClass, selectedDivision, selectedDate, AdminHelper.getSectionId());

        } else {
            students.clear();

            if (adapter != null)
                adapter.notifyDataSetChanged();

            // Offline: replay the response cached for the selected date
            try {
                // The cache key is the method name, then selectedDate as passed in, then school
                // id, class and division. It must match the key written in WSDLFinished, so a
                // change to either place needs the same change in the other. If nothing is cached,
                // cachedEntry is null, and the exception is caught and only printed, which leaves the
                // list empty.
                EntryAdmin cachedEntry = (EntryAdmin) FileObjectStore.readFromFile(getActivity(),
                        "GetStudentAttendanceReport_Classwise"+selectedDate+ AdminHelper.getSchoolId()+selectedClass+
                                selectedDivision);
                // Replaying through WSDLFinished reuses the online parsing, which also writes the
                // same text back under the same cache key.
                listener.WSDLFinished("GetStudentAttendanceReport_Classwise", cachedEntry.getName());


            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return rootView;
    }
    @Override
    public void WSDLStartedRequest() {

    }

    @Override
    public void WSDLEndedRequest() {

    }

    @Override
    public void WSDLNoInternet() {

    }

    @Override
    public void WSDLFinished(String methodName, String response) {
        // Routes by the method name reported by the fetcher or the offline replay; any other name
        // is ignored.
        switch (methodName) {
            case "GetStudentAttendanceReport_Classwise":
            try {
                Log.e("TAG",response);
                JSONObject jsonObject = new JSONObject(response);
                // A response without NewDataSet makes getJSONObject throw, which lands in the
                // catch and shows the no-data view.
                if(jsonObject.getJSONObject("NewDataSet")!=null) {
                    JSONObject temp = jsonObject.getJSONObject( "NewDataSet");

                    // Table can arrive as one object or as an array; the object form becomes a
                    // one-element list, so a class with a single student row gives students of
                    // size 1. If Table holds any other kind of value, nothing is cached and the
                    // views stay as they were.
                    if (temp.get("Table") instanceof JSONObject) {
                        // The response is cached only once it holds a Table, under the same key
                        // the offline path in onCreateView reads.
                        FileObjectStore.writeToFile(getActivity(),"GetStudentAttendanceReport_Classwise"+selectedDate+
                                        AdminHelper.getSchoolId()+selectedClass+
                                        selectedDivision,
                                new EntryAdmin(response));

                        JSONObject attendance = temp .getJSONObject("Table");


                        if (students != null) {
                            students.clear();
                        }

                        Gson gson = new GsonBuilder().create();
                        students.add(gson.fromJson(attendance.toString(), StudentAttendanceModelAdmin.class));

                        studentsList.setVisibility(View.VISIBLE);
                        noDataView.setVisibility(View.GONE);

                        // A new adapter is set on every response instead of updating the old one,
                        // so the view always shows the list just parsed.
                        adapter = new StudentAttendanceReportAdapter(Pathshala.getInstance(),students);

                        studentsList.setAdapter(adapter);
                        adapter.notifyDataSetChanged();


                    } else if (temp.get("Table") instanceof JSONArray) {
                        FileObjectStore.writeToFile(getActivity(),
                                "GetStudentAttendanceReport_Classwise"+selectedDate+ AdminHelper.getSchoolId()+selectedClass+
                                        selectedDivision,
                                 new EntryAdmin(response));

                        JSONArray classAttendee = temp.getJSONArray("Table");


                        Type listType = new TypeToken<ArrayList<StudentAttendanceModelAdmin>>() {
                        }.getType();
                        Gson gson = new GsonBuilder().create();
                        // Gson builds a fresh list here, replacing the one created in
                        // onCreateView.
                        students = gson.fromJson(classAttendee.toString(), listType);

                        studentsList.setVisibility(View.VISIBLE);
                        noDataView.setVisibility(View.GONE);

                        adapter = new StudentAttendanceReportAdapter(Pathshala.getInstance(),students);

                        studentsList.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    }

                }

            } catch (Exception e) {
                // Any JSON or Gson failure hides the list and shows the no-data view; a failed
                // cache write also ends here, before the list is filled.
                e.printStackTrace();
                studentsList.setVisibility(View.GONE);
                noDataView.setVisibility(View.VISIBLE);
            } finally {
                // Runs on every outcome of this case, including the offline replay where the
                // dialog was never shown.
                progressDialog.dismiss();
            }

           break;
            // This name only dismisses the dialog; its response is not read.
            case "GetTodayEmpAttendance":

                progressDialog.dismiss();

              break;
        }
    }

    @Override
    public void WSDLFinishedWithException(Exception e) {

        // Only the dialog is dismissed; the list and the no-data view are left as they are.
        if(progressDialog!=null)
            progressDialog.dismiss();
    }

    @Override
    public void WSDLREFRESHCOLLING(String listName) {

    }

}
