/*
 * Lets an administrator pick a from date and a to date, fetch staff attendance for that range
 * through EmployeeAttendanceFetcher, and show it grouped by staff member in an expandable
 * RecyclerView. Both date buttons share one Calendar and one DatePickerDialog listener (this
 * fragment), and onDateSet uses the fromDateSelected flag to decide which date the pick updates.
 * The search button sends both dates in yyyy-MM-dd form. The reply comes back through the
 * WSDLEventInterface callbacks: WSDLFinished fills staffAttendanceMap and rebuilds the adapter,
 * and the failure callbacks only close the progress dialog. The calendar and list tabs switch
 * which views are visible.
 */
package com.qualetro.pathshalaadmin.attendance;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.roomorama.caldroid.CaldroidFragment;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.qualetro.app.utilitiesadmin.AdminHelper;
import com.qualetro.pathshala.Pathshala;
import com.qualetro.pathshala.wsdl.WSDLEventInterface;
import com.qualetro.pathshalaadmin.adapters.AttendanceExpandableAdapter2;
import com.qualetro.pathshalaadmin.beans.EmployeeAttendanceModelAdmin;
import com.qualetro.pathshalaadmin.beans.StaffDataModelAdmin;
import com.qualetro.pathshalaadmin.common.NetworkUtils;
import com.qualetro.pathshalaadmin.common.PreferenceHelper;
import com.qualetro.pathshalaadmin.database.AdminDatabaseHelper;
import com.qualetro.pathshalaadmin.webservice.EmployeeAttendanceFetcher;
import com.qualetro.sums.R;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class StaffAttendanceFragment2 extends Fragment implements WSDLEventInterface, DatePickerDialog.OnDateSetListener {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    Calendar calendar;
    /**
     * Being static, fromDate and toDate are shared by every instance of this fragment.
     * onCreateView resets both to the current moment each time the view is built, and onDateSet
     * replaces them with new Date objects rather than changing them in place.
     */
    static Date fromDate;
    static Date toDate;

    private RecyclerView staffList;
    private AppCompatButton fromDateButton;
    private AppCompatButton toDateButton;
    Button searchButton;
    View rootView;
    ProgressDialog progressDialog;
    /**
     * Set just before a picker dialog opens and read in onDateSet to route the chosen day to
     * fromDate or toDate.
     */
    boolean fromDateSelected = false;
    /**
     * displayFormat is for button labels and apiFormat is for request values and placeholder rows.
     * For the fifth of March, the label reads 05-03 then the year, while the request value starts
     * with the year and ends 03-05.
     */
    SimpleDateFormat displayFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
    SimpleDateFormat apiFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
    /**
     * Keys are staff members and values are their attendance rows. The adapter is built over this
     * same map, so clearing and refilling it changes what the list shows. As a TreeMap with no
     * comparator, it orders keys by the natural ordering of StaffDataModelAdmin, which put needs
     * or it throws ClassCastException.
     */
    Map<StaffDataModelAdmin, List<EmployeeAttendanceModelAdmin>> staffAttendanceMap = new TreeMap<>();
    private AttendanceExpandableAdapter2 staffAdapter;
    public View dateRangeView, holdNotifyView, calendarView;
    TextView subjectText;
    private CaldroidFragment caldroidFragment;
    private TextView calendarTab;
    private TextView listTab;
    SlidingUpPanelLayout slidingLayout;
    public static StaffAttendanceFragment2 newInstance() {
        return new StaffAttendanceFragment2();
    }

    public StaffAttendanceFragment2() {
        // Required empty public constructor
    }


    @Override
    public void WSDLStartedRequest() {

    }

    /**
     * Only the attendance method is handled. NewDataSet.Table may be one object or an array; both
     * branches turn each staff entry into a map key and parse its Data string into a row list. The
     * finally block always rebuilds the adapter and closes the dialog, so after a parse error the
     * list shows whatever the map held at that point.
     */
    @Override
    public void WSDLFinished(String method, String result) {
        switch (method) {
            case "App_GetEmployeeAttendanceDetailsBySchIdEmpIdFDateTDate":
                try {
                    Log.e("TAG", result);
                    // Text that is not JSON, or that has no NewDataSet, throws JSONException here
                    // or on the next line, and control goes straight to catch and then finally.
                    JSONObject object = new JSONObject(result);
                    if(object.getJSONObject("NewDataSet") != null) {
                        JSONObject object1 = object.getJSONObject("NewDataSet");
                        // A Table of any other type matches neither branch, and the map keeps its
                        // earlier contents.
                        if (object1.get("Table") instanceof JSONObject) {
                            // Old entries from an earlier search are cleared before the new ones
                            // are added.
                            if (staffAttendanceMap != null) {
                                staffAttendanceMap.clear();
                            } else {
                                staffAttendanceMap = new HashMap<>();
                            }
                            JSONObject object2 = object1.getJSONObject("Table");
                            Gson gson = new GsonBuilder().create();
                            // Gson maps the whole Table object onto StaffDataModelAdmin, so the
                            // key carries whichever of its fields the reply's names match.
                            StaffDataModelAdmin staffdataModel = gson.fromJson(object1.getJSONObject("Table").toString(), StaffDataModelAdmin.class);
                            if(object2.has("Data")) {
                                // Data holds a JSON array as a string, hence a second parse with a
                                // TypeToken for the generic list type.
                                String data = object2.getString("Data");
                                Type type = new TypeToken<ArrayList<EmployeeAttendanceModelAdmin>>() {
                                }.getType();
                                Gson gson1 = new GsonBuilder().create();
                                List<EmployeeAttendanceModelAdmin> staffDetails = gson1.fromJson(data, type);
                                // No attendance rows: add an empty placeholder entry for the selected date
                                if(staffDetails.size() == 0) {
                                    // Only one placeholder is added, dated fromDate even when the
                                    // range spans several days, with Atten_Id 0, an empty status
                                    // and 00:00 entry and exit times.
                                    EmployeeAttendanceModelAdmin employeeAttendanceModelAdmin = new EmployeeAttendanceModelAdmin();
                                    employeeAttendanceModelAdmin.setAtten_Id(0);
                                    employeeAttendanceModelAdmin.setStatus("");
                                    employeeAttendanceModelAdmin.setLateMark("N");
                                    employeeAttendanceModelAdmin.setAttendance_Dt(apiFormat.format(fromDate));
                                    employeeAttendanceModelAdmin.setEntry_Time("00:00");
                                    employeeAttendanceModelAdmin.setExit_Time("00:00");
                                    staffDetails.add(employeeAttendanceModelAdmin);
                                }
                                // An entry without Employee_Name is parsed but never put in the
                                // map, so it does not appear in the list.
                                if(object2.has("Employee_Name")) {
                                    staffAttendanceMap.put(staffdataModel, staffDetails);
                                }

                            }

                        }

                        else if(object1.get("Table") instanceof JSONArray) {
                            // Each element is handled like the single-object case, giving one map
                            // entry per named employee.
                            JSONArray array = object1.getJSONArray("Table");
                            // Emptying the map first makes a new search replace earlier results
                            // instead of merging with them.
                            staffAttendanceMap.clear();
                            for(int i =0; i<array.length(); i++) {
                                JSONObject employeeObject = array.getJSONObject(i);
                                Gson gson = new GsonBuilder().create();
                                StaffDataModelAdmin staffdataModel = gson.fromJson(employeeObject.toString(), StaffDataModelAdmin.class);
                                if(employeeObject.has("Data")) {
                                    String data = employeeObject.getString("Data");
                                    Type type = new TypeToken<ArrayList<EmployeeAttendanceModelAdmin>>() {
                                    }.getType();
                                    Gson gson1 = new GsonBuilder().create();
                                    List<EmployeeAttendanceModelAdmin> staffDetails = gson1.fromJson(data, type);
                                    // Same placeholder as in the single-object branch, also dated
                                    // fromDate.
                                    if(staffDetails.size() == 0) {
                                        EmployeeAttendanceModelAdmin employeeAttendanceModelAdmin = new EmployeeAttendanceModelAdmin();
                                        employeeAttendanceModelAdmin.setAtten_Id(0);
                                        employeeAttendanceModelAdmin.setStatus("");
                                        employeeAttendanceModelAdmin.setLateMark("N");
                                        employeeAttendanceModelAdmin.setAttendance_Dt(apiFormat.format(fromDate));
                                        employeeAttendanceModelAdmin.setEntry_Time("00:00");
                                        employeeAttendanceModelAdmin.setExit_Time("00:00");
                                        staffDetails.add(employeeAttendanceModelAdmin);
                                    }
                                    if(employeeObject.has("Employee_Name")) {
                                        staffAttendanceMap.put(staffdataModel, staffDetails);
                                    }

                                }

                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // The new adapter wraps the same map object that the previous adapter held.
                    staffAdapter = new AttendanceExpandableAdapter2(getActivity(), staffAttendanceMap, false);
                    // This notifies the adapter still attached to the list, before the new one
                    // replaces it below.
                    staffList.getAdapter().notifyDataSetChanged();

                    // Groups are expanded before the adapter is attached, so every staff member's
                    // rows are visible at once.
                    staffAdapter.expandAll();

                    staffList.setAdapter(staffAdapter);
                    if(progressDialog != null)
                        progressDialog.dismiss();

                }
                break;
        }
    }

    @Override
    public void WSDLEndedRequest() {

    }

    @Override
    public void WSDLNoInternet() {
        // Both failure callbacks only close the dialog, and the list keeps its previous contents.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void WSDLFinishedWithException(Exception e) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }

    }

    @Override
    public void WSDLREFRESHCOLLING(String method) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            String param1 = getArguments().getString(ARG_PARAM1);
            String param2 = getArguments().getString(ARG_PARAM2);

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.take_staff_attendance_fragment_admin, null);
        staffList = (RecyclerView) rootView.findViewById(R.id.staff_list);
        RecyclerView lectureList = (RecyclerView) rootView.findViewById(R.id.lectures_list);
        TextView datelbl = (TextView) rootView.findViewById(R.id.datelbl);
        fromDateButton = (AppCompatButton) rootView.findViewById(R.id.from_date);
        toDateButton = (AppCompatButton) rootView.findViewById(R.id.to_date);
        dateRangeView = (View)rootView.findViewById(R.id.daterange);
        holdNotifyView = (View)rootView.findViewById(R.id.hold_frag_notify);

        calendarTab = (TextView)rootView.findViewById(R.id.tv_calender);
        listTab = (TextView)rootView.findViewById(R.id.tv_list);
        calendarView = (View)rootView.findViewById(R.id.calendar1);

        progressDialog = new ProgressDialog(getActivity());
        searchButton = (Button) rootView.findViewById(R.id.btn_search);

        // userId and database are read here but not used anywhere below; the search takes the
        // school from AdminHelper.
        int userId = PreferenceHelper.readInt(Pathshala.getInstance(),"USER_ID", 0);
        AdminDatabaseHelper database= AdminDatabaseHelper.getInstance(Pathshala.getInstance());

        caldroidFragment = new CaldroidFragment();

        slidingLayout = (SlidingUpPanelLayout)rootView.findViewById(R.id.sliding_layout);
        // progressDialog is assigned a second time here. This instance, with its please-wait
        // message and cancelable flag, is the one the search button shows.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage(Pathshala.getInstance().getString(R.string.if_please_wait));
        progressDialog.setCancelable(true);

        // Restore the calendar state, or set up its initial arguments
        if (savedInstanceState != null) {
            // On re-creation, Caldroid restores its state from the saved bundle under this key;
            // otherwise it starts on the current month.
            caldroidFragment.restoreStatesFromKey(savedInstanceState, "CALDROID_SAVED_STATE");
        } else {
            Bundle args = new Bundle();
            Calendar cal = Calendar.getInstance();
            // Calendar.MONTH counts from 0, so 1 is added: in March, get returns 2 and 3 is
            // stored.
            args.putInt("month", cal.get(Calendar.MONTH) + 1);
            args.putInt("year", cal.get(Calendar.YEAR));
            args.putBoolean("enableSwipe", true);
            args.putBoolean("sixWeeksInCalendar", false);
            args.putBoolean("enableClickOnDisabledDates", false);

            caldroidFragment.setArguments(args);
        }

        subjectText = (TextView)rootView.findViewById(R.id.tv_subject);
        // The subject label is set only when the arguments carry a subject string.
        if (this.getArguments() != null && getArguments().getString("subject") != null) {


            subjectText.setText(getArguments().getString("subject"));
            String subId = getArguments().getString("subject_id");
            String subName =  getArguments().getString("subject");
        }
        calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        // fromDate and toDate both start at this same instant, so a search made without picking
        // dates covers the current day only.
        fromDate = calendar.getTime();
        fromDateButton.setText(displayFormat.format(calendar.getTime()));
        fromDateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Seeding the shared calendar with fromDate makes the dialog open on the currently
                // chosen start day.
                calendar.setTime(fromDate);
                fromDateSelected = true;
                new DatePickerDialog(getActivity(), StaffAttendanceFragment2.this, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });

        toDate = calendar.getTime();
        toDateButton.setText(displayFormat.format(calendar.getTime()));
        toDateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Seeding with toDate and clearing the flag makes onDateSet update the to date for
                // this pick.
                calendar.setTime(toDate);
                fromDateSelected = false;
                new DatePickerDialog(getActivity(), StaffAttendanceFragment2.this, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });

        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When offline, the click does nothing: no request is sent and no dialog is shown.
                if(NetworkUtils.isNetworkAvailable(getActivity())) {
                    if(progressDialog != null){
                        progressDialog.show();
                    }
                    EmployeeAttendanceFetcher attendanceFetcher = new EmployeeAttendanceFetcher(StaffAttendanceFragment2.this, getActivity());
                    // School and section come from AdminHelper, and both dates go out in
                    // apiFormat. The reply is handled in WSDLFinished, which matches on the method
                    // name.
                    attendanceFetcher.fetchEmployeeAttendance(AdminHelper.getSchoolId(), 0, apiFormat.format(fromDate), apiFormat.format(toDate), AdminHelper.getSectionId());
                }
            }
        });
        // The first adapter shows whatever the map holds when the view is built, with selection
        // and collapsing turned off.
        staffAdapter = new AttendanceExpandableAdapter2(getActivity(), staffAttendanceMap, false);
        staffAdapter.setSelectable(false);
        staffAdapter.setCollapsible(false);
        staffAdapter.expandAll();
        LinearLayoutManager llm2 = new LinearLayoutManager(Pathshala.getInstance());
        staffList.setLayoutManager(llm2);
        staffList.setItemAnimator(new DefaultItemAnimator());
        staffList.setAdapter(staffAdapter);

        subjectText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        calendarTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The calendar tab hides the date range and the notification holder, shows the
                // calendar, and highlights itself in blue.
                dateRangeView.setVisibility(View.GONE);
                holdNotifyView.setVisibility(View.GONE);
                calendarView.setVisibility(View.VISIBLE);
                calendarTab.setTextColor(Color.parseColor("#4fa5d5"));
                listTab.setTextColor(Color.parseColor("#000000"));
            }
        });

        listTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dateRangeView.setVisibility(View.VISIBLE);
                holdNotifyView.setVisibility(View.VISIBLE);
                calendarView.setVisibility(View.GONE);
                calendarTab.setTextColor(Color.parseColor("#000000"));
                listTab.setTextColor(Color.parseColor("#4fa5d5"));
                // A panel height of 0 hides the sliding panel's collapsed strip while the list is
                // shown.
                slidingLayout.setPanelHeight(0);
            }
        });
        return rootView;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

        if (fromDateSelected) {
            fromDateButton.setText(displayFormat.format(calendar.getTime()));
            fromDate = calendar.getTime();
        } else {
            toDateButton.setText(displayFormat.format(calendar.getTime()));
            toDate = calendar.getTime();
        }
    }

}
