/*
 * Shows staff attendance for a chosen date range as a list grouped by day, with a spinner that
 * narrows the list to one employee. onCreateView wires the views, sets the default range and
 * starts a fetch through EmployeeAttendanceFetcher. The reply arrives in WSDLFinished, which
 * parses it into allAttendance (flat), filteredAttendanceByDate (keyed by day) and facultyList
 * (spinner entries). Choosing a spinner entry calls filterByEmployee, which rebuilds the day map
 * from allAttendance and replaces the list adapter. The date buttons open a DatePickerDialog whose
 * result comes back through onDateSet, and the search button fetches again with the new range.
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
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.roomorama.caldroid.CaldroidFragment;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.qualetro.app.utilitiesadmin.AdminHelper;
import com.qualetro.pathshala.Pathshala;
import com.qualetro.pathshala.wsdl.WSDLEventInterface;
import com.qualetro.pathshalaadmin.adapters.AttendanceExpandableAdapter;
import com.qualetro.pathshalaadmin.adapters.FacultySpinnerAdapter;
import com.qualetro.pathshalaadmin.beans.EmployeeAttendanceModelAdmin;
import com.qualetro.pathshalaadmin.beans.FacultyMasterModelAdmin;
import com.qualetro.pathshalaadmin.common.NetworkUtils;
import com.qualetro.pathshalaadmin.common.PreferenceHelper;
import com.qualetro.pathshalaadmin.database.AdminDatabaseHelper;
import com.qualetro.pathshalaadmin.webservice.EmployeeAttendanceFetcher;
import com.qualetro.sums.R;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as its own web-service listener and date-set listener, so every fetch and every date picker
 * on this screen reports back into this instance's fields.
 */
public class StaffAttendanceFragment extends Fragment implements WSDLEventInterface, DatePickerDialog.OnDateSetListener {
    View rootView;
    private RecyclerView staffList;
    private AttendanceExpandableAdapter attendanceAdapter;
    public View dateRangeView, notifyView;
    public View calendarView;
    SlidingUpPanelLayout slidingPanel;
    private TextView listTab;
    private TextView calendarTab;
    private CaldroidFragment calendarFragment;
    private AppCompatButton fromDateButton;
    private AppCompatButton toDateButton;
    Button searchButton;
    /**
     * Static, so a chosen range is shared by every instance and kept when the fragment is
     * recreated while the process lives; onCreateView fills in a default only while it is still
     * null.
     */
    static Date fromDate;
    static Date toDate;
    /**
     * Set by whichever date button was tapped last; onDateSet reads it to decide whether the
     * picked day goes to fromDate or to toDate.
     */
    boolean pickingFromDate = false;
    ProgressDialog progressDialog;
    TextView noDataLabel;
    /**
     * Shared scratch calendar: onCreateView uses it to derive the default range, and each date
     * button loads it with its current date before opening the picker, so onDateSet keeps that
     * date's time of day and replaces only year, month and day.
     */
    Calendar calendar;
    /**
     * Day-first format used only for the text on the two date buttons.
     */
    SimpleDateFormat displayDateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
    /**
     * Year-first format used both to parse each record's Attendance_Dt and to send the range to
     * the server.
     */
    SimpleDateFormat apiDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
    /**
     * Backs the adapter made in onCreateView; WSDLFinished only clears or recreates it and never
     * adds to it, so that first adapter shows no rows.
     */
    TreeMap<Date, List<EmployeeAttendanceModelAdmin>> allAttendanceByDate = new TreeMap<>();
    /**
     * Records currently on screen, grouped by day; the TreeMap keeps the days in ascending order
     * whatever order the records arrive in. Rebuilt by WSDLFinished and by filterByEmployee.
     */
    TreeMap<Date, List<EmployeeAttendanceModelAdmin>> filteredAttendanceByDate = new TreeMap<>();
    /**
     * Every record from the last reply, unfiltered; filterByEmployee always starts from this list.
     */
    List<EmployeeAttendanceModelAdmin> allAttendance = new ArrayList<>();
    /**
     * Spinner entries: index 0 is the "All" entry with Emp_Id 0, followed by one entry per
     * employee in the reply.
     */
    List<FacultyMasterModelAdmin> facultyList = new ArrayList<>();

    Spinner employeeSpinner;
    FacultySpinnerAdapter employeeAdapter;
    /**
     * Creates the fragment with no arguments, so the subject label keeps the text from the layout.
     */
    public static StaffAttendanceFragment newInstance() {
        return new StaffAttendanceFragment();
    }

    @Override
    public void WSDLStartedRequest() {

    }

    /**
     * Handles only the employee attendance request; other request names fall through. The reply is
     * read as NewDataSet.Table, where each table entry carries Emp_Id, Employee_Name and a Data
     * string holding a JSON array of attendance records. Both branches reset the maps, the flat
     * list and the spinner entries before refilling them, so each reply replaces the previous one
     * instead of adding to it.
     */
    @Override
    public void WSDLFinished(String requestName, String result) {
        switch (requestName) {
            case "App_GetEmployeeAttendanceDetailsBySchIdEmpIdFDateTDate":
                try {
                    Log.e("TAG", result);
                    JSONObject jsonObject = new JSONObject(result);
                    // getJSONObject throws JSONException when the key is absent, so a reply
                    // without NewDataSet goes straight to the catch, and the finally block then
                    // shows the empty state.
                    if (null != jsonObject.getJSONObject("NewDataSet")) {
                        jsonObject = jsonObject.getJSONObject("NewDataSet");
                        // A single employee comes back as an object, several as an array
                        if (jsonObject.get("Table") instanceof JSONObject) {
                            if (allAttendanceByDate != null) {
                                allAttendanceByDate.clear();
                            } else {
                                allAttendanceByDate = new TreeMap<>();
                            }
                            filteredAttendanceByDate.clear();
                            allAttendance.clear();
                            jsonObject = jsonObject.getJSONObject("Table");
                            // An employee without a Data key adds no records but still gets a
                            // spinner entry below.
                            if (jsonObject.has("Data")) {
                                String data = jsonObject.getString("Data");
                                Type type = new TypeToken<ArrayList<EmployeeAttendanceModelAdmin>>() {
                                }.getType();
                                // Data is itself a JSON string inside the JSON reply, so it is
                                // parsed a second time, with Gson, into model objects.
                                List<EmployeeAttendanceModelAdmin> attendanceList = new GsonBuilder().create().fromJson(data, type);
                                // Reversing changes only the order of records inside each day's
                                // list and in allAttendance; the TreeMap still sorts the days
                                // themselves.
                                Collections.reverse(attendanceList);
                                Date key;
                                for (EmployeeAttendanceModelAdmin employeeAttendanceModel : attendanceList) {
                                    if (null != employeeAttendanceModel) {
                                        // Fallback key: if Attendance_Dt cannot be parsed, the
                                        // record is filed under the current time instead of being
                                        // dropped.
                                        Date attendance_dt = new Date();
                                        try {
                                            displayDateFormat.format(apiDateFormat.parse(employeeAttendanceModel.getAttendance_Dt()));
                                            attendance_dt = apiDateFormat.parse(employeeAttendanceModel.getAttendance_Dt());
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        key = attendance_dt;
                                        // Records whose Attendance_Dt holds the same day parse to
                                        // the same midnight Date, so they share one list; for
                                        // example two employees marked on one day end up in a
                                        // single bucket of two.
                                        if (!filteredAttendanceByDate.containsKey(key)) {
                                            filteredAttendanceByDate.put(key, new ArrayList<EmployeeAttendanceModelAdmin>());
                                        }
                                        filteredAttendanceByDate.get(key).add(employeeAttendanceModel);
                                    }
                                }
                                allAttendance.addAll(attendanceList);
                            }
                            // Spinner entries are rebuilt after the records: "All" first, then the
                            // single employee. If Employee_Name or Emp_Id is missing, getString or
                            // getInt throws and the spinner keeps its previous adapter.
                            facultyList.clear();
                            FacultyMasterModelAdmin facultyMasterModel = new FacultyMasterModelAdmin();
                            facultyMasterModel.setEmp_Name("All");
                            facultyMasterModel.setEmp_Id(0);
                            facultyList.add(0, facultyMasterModel);
                            facultyMasterModel = new FacultyMasterModelAdmin();
                            facultyMasterModel.setEmp_Name(jsonObject.getString("Employee_Name"));
                            facultyMasterModel.setEmp_Id(jsonObject.getInt("Emp_Id"));
                            facultyList.add(facultyMasterModel);
                            employeeAdapter = new FacultySpinnerAdapter(getActivity(), facultyList);
                            employeeSpinner.setAdapter(employeeAdapter);
                        } else if (jsonObject.get("Table") instanceof JSONArray) {
                            if (allAttendanceByDate != null) {
                                allAttendanceByDate.clear();
                            } else {
                                allAttendanceByDate = new TreeMap<>();
                            }
                            facultyList.clear();
                            FacultyMasterModelAdmin facultyMasterModel = new FacultyMasterModelAdmin();
                            facultyMasterModel.setEmp_Name("All");
                            facultyMasterModel.setEmp_Id(0);
                            facultyList.add(0, facultyMasterModel);

                            filteredAttendanceByDate.clear();
                            allAttendance.clear();
                            Date key;
                            JSONArray jsonArray = jsonObject.getJSONArray("Table");
                            // Walks the table from last to first, so spinner entries and
                            // allAttendance both follow the reverse of the server's employee
                            // order; tables for employees A, B, C give the spinner All, C, B, A.
                            for (int i = jsonArray.length() - 1; i >= 0; i--) {
                                JSONObject object = jsonArray.getJSONObject(i);
                                if (object.has("Data")) {
                                    String data = object.getString("Data");
                                    Type type = new TypeToken<ArrayList<EmployeeAttendanceModelAdmin>>() {
                                    }.getType();
                                    List<EmployeeAttendanceModelAdmin> attendanceList = new GsonBuilder().create().fromJson(data, type);
                                    Collections.reverse(attendanceList);
                                    for (EmployeeAttendanceModelAdmin employeeAttendanceModel : attendanceList) {
                                        if (null != employeeAttendanceModel) {
                                            Date attendance_dt = new Date();
                                            try {
                                                displayDateFormat.format(apiDateFormat.parse(employeeAttendanceModel.getAttendance_Dt()));
                                                attendance_dt = apiDateFormat.parse(employeeAttendanceModel.getAttendance_Dt());
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            key = attendance_dt;
                                            if (!filteredAttendanceByDate.containsKey(key)) {
                                                filteredAttendanceByDate.put(key, new ArrayList<EmployeeAttendanceModelAdmin>());
                                            }
                                            filteredAttendanceByDate.get(key).add(employeeAttendanceModel);
                                        }
                                    }
                                    allAttendance.addAll(attendanceList);
                                }
                                // Added after that employee's records, so one missing name or id
                                // stops the loop and leaves later employees out of both the
                                // records and the spinner.
                                FacultyMasterModelAdmin facultyMasterModel0 = new FacultyMasterModelAdmin();
                                facultyMasterModel0.setEmp_Name(object.getString("Employee_Name"));
                                facultyMasterModel0.setEmp_Id(object.getInt("Emp_Id"));
                                facultyList.add(facultyMasterModel0);
                            }
                            employeeAdapter = new FacultySpinnerAdapter(getActivity(), facultyList);
                            employeeSpinner.setAdapter(employeeAdapter);
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {

                    // Runs even after a parsing exception, so the empty-state label, the list
                    // adapter and the progress dialog always reflect whatever was parsed before
                    // the failure.
                    if (filteredAttendanceByDate.size() > 0) {
                        noDataLabel.setVisibility(View.GONE);
                    } else {
                        noDataLabel.setVisibility(View.VISIBLE);
                    }
                    // Same arguments and preparation call that filterByEmployee uses for id 0, so
                    // a fresh reply looks the same as choosing "All".
                    attendanceAdapter = new AttendanceExpandableAdapter(getActivity(), filteredAttendanceByDate, false, true);
                    attendanceAdapter.prepareAllEmployeeItems();
                    staffList.setAdapter(attendanceAdapter);
                    if (null != progressDialog) {
                        progressDialog.dismiss();
                    }
                }

                break;
            default:
                break;
        }
    }

    /**
     * A failed request only closes the progress dialog; the list and spinner keep their previous
     * contents.
     */
    @Override
    public void WSDLFinishedWithException(Exception e) {
        if (null != progressDialog) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void WSDLEndedRequest() {
    }

    /**
     * Handled like a failed request: the dialog closes and no data changes.
     */
    @Override
    public void WSDLNoInternet() {
        if (null != progressDialog) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void WSDLREFRESHCOLLING(String requestName) {

    }

    /**
     * The framework recreates fragments through this no-argument constructor, so any setup has to
     * come from arguments or lifecycle methods instead.
     */
    public StaffAttendanceFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            getArguments().getString("param1");
            getArguments().getString("param2");
        }
    }

    TextView subject;
    // An empId of 0 shows all employees
    public void filterByEmployee(int empId) {
        // Cleared first so the map holds only the records picked below; the map object itself is
        // reused, not replaced.
        filteredAttendanceByDate.clear();
        // Any id above zero means one employee; zero and negative ids show everyone. For example,
        // empId 12 keeps only records whose getEmp_Id() is 12, still grouped by day.
        if (empId > 0) {
            for (EmployeeAttendanceModelAdmin employeeAttendanceModel : allAttendance) {
                if (null != employeeAttendanceModel) {
                    Date key;
                    Date attendance_dt = new Date();
                    try {
                        displayDateFormat.format(apiDateFormat.parse(employeeAttendanceModel.getAttendance_Dt()));
                        attendance_dt = apiDateFormat.parse(employeeAttendanceModel.getAttendance_Dt());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    key = attendance_dt;
                    if (employeeAttendanceModel.getEmp_Id() == empId) {
                        if (!filteredAttendanceByDate.containsKey(key)) {
                            filteredAttendanceByDate.put(key, new ArrayList<EmployeeAttendanceModelAdmin>());
                        }
                        filteredAttendanceByDate.get(key).add(employeeAttendanceModel);
                    }
                }
            }
            if (filteredAttendanceByDate.size() > 0) {
                noDataLabel.setVisibility(View.GONE);
            } else {
                noDataLabel.setVisibility(View.VISIBLE);
            }
            // The single-employee view passes false as the last flag and uses
            // prepareSingleEmployeeItems, unlike the all-employees branch below.
            attendanceAdapter = new AttendanceExpandableAdapter(getActivity(), filteredAttendanceByDate, false, false);
            attendanceAdapter.prepareSingleEmployeeItems();
        } else {
            // Rebuilds the full grouping from allAttendance, giving the same map WSDLFinished
            // produced for the reply.
            for (EmployeeAttendanceModelAdmin employeeAttendanceModel : allAttendance) {
                if (null != employeeAttendanceModel) {
                    Date key;
                    Date attendance_dt = new Date();
                    try {
                        displayDateFormat.format(apiDateFormat.parse(employeeAttendanceModel.getAttendance_Dt()));
                        attendance_dt = apiDateFormat.parse(employeeAttendanceModel.getAttendance_Dt());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    key = attendance_dt;
                    if (!filteredAttendanceByDate.containsKey(key)) {
                        filteredAttendanceByDate.put(key, new ArrayList<EmployeeAttendanceModelAdmin>());
                    }
                    filteredAttendanceByDate.get(key).add(employeeAttendanceModel);
                }
            }
            if (filteredAttendanceByDate.size() > 0) {
                noDataLabel.setVisibility(View.GONE);
            } else {
                noDataLabel.setVisibility(View.VISIBLE);
            }
            attendanceAdapter = new AttendanceExpandableAdapter(getActivity(), filteredAttendanceByDate, false, true);
            attendanceAdapter.prepareAllEmployeeItems();
        }
        
        // Setting a new adapter replaces the whole list at once rather than animating item
        // changes.
        staffList.setAdapter(attendanceAdapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's layout parameters are not resolved against
        // the container.
        rootView = inflater.inflate(R.layout.fragment_staff_attendance_report_list_layout_admin, null);
        staffList = (RecyclerView) rootView.findViewById(R.id.staff_list);
        RecyclerView lecturesList = (RecyclerView) rootView.findViewById(R.id.lectures_list);
        TextView dateLabel = (TextView) rootView.findViewById(R.id.datelbl);
        fromDateButton = (AppCompatButton) rootView.findViewById(R.id.from_date);
        toDateButton = (AppCompatButton) rootView.findViewById(R.id.to_date);
        dateRangeView = rootView.findViewById(R.id.daterange);
        notifyView = rootView.findViewById(R.id.hold_frag_notify);
        calendarTab = (TextView) rootView.findViewById(R.id.tv_calender);
        listTab = (TextView) rootView.findViewById(R.id.tv_list);
        calendarView = rootView.findViewById(R.id.calendar1);
        ProgressDialog dialog = new ProgressDialog(getActivity());
        int empid = PreferenceHelper.readInt(Pathshala.getInstance(), "USER_ID", 0);
        AdminDatabaseHelper adminDatabaseHelper = AdminDatabaseHelper.getInstance(Pathshala.getInstance());
        searchButton = (Button) rootView.findViewById(R.id.btn_search);
        noDataLabel = (TextView) rootView.findViewById(R.id.nodata);
        employeeSpinner = (Spinner) rootView.findViewById(R.id.employee_list);

        // Caldroid either restores its month and options from the saved state under
        // CALDROID_SAVED_STATE or starts on the current month.
        calendarFragment = new CaldroidFragment();
        slidingPanel = (SlidingUpPanelLayout) rootView.findViewById(R.id.sliding_layout);
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage(Pathshala.getInstance().getString(R.string.pleasewait_loading_data_label));
        progressDialog.setCancelable(true);
        if (savedInstanceState != null) {
            calendarFragment.restoreStatesFromKey(savedInstanceState, "CALDROID_SAVED_STATE");
        } else {
            Bundle args = new Bundle();
            Calendar cal = Calendar.getInstance();
            // Calendar.MONTH counts from zero, so one is added to pass a month numbered 1 to 12.
            args.putInt("month", cal.get(Calendar.MONTH) + 1);
            args.putInt("year", cal.get(Calendar.YEAR));
            args.putBoolean("enableSwipe", true);
            args.putBoolean("sixWeeksInCalendar", false);
            args.putBoolean("enableClickOnDisabledDates", false);
            calendarFragment.setArguments(args);
        }
        subject = (TextView) rootView.findViewById(R.id.tv_subject);
        String subId = null, subName = null;
        // Arguments are optional; without a subject string the label keeps its layout text.
        if (null != getArguments()) {
            if (null != getArguments().getString("subject")) {
                subject.setText(getArguments().getString("subject"));
                subId = getArguments().getString("subject_id");
                subName = getArguments().getString("subject");
            }
        }

        // Default range: with no stored fromDate the calendar moves back seven days, and with no
        // stored toDate it then moves forward seven from there, so a first visit covers the week
        // ending now. If only fromDate is stored, toDate becomes fromDate plus seven days.
        calendar = Calendar.getInstance();
        if (null == fromDate) {
            calendar.add(Calendar.DAY_OF_MONTH, -7);
        } else {
            calendar.setTime(fromDate);
        }
        fromDate = calendar.getTime();
        fromDateButton.setText(displayDateFormat.format(calendar.getTime()));
        fromDateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Loads the shared calendar with fromDate and sets the flag before the picker
                // opens, so onDateSet edits the start of the range.
                calendar.setTime(fromDate);
                pickingFromDate = true;
                new DatePickerDialog(getActivity(), StaffAttendanceFragment.this, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });
        if (null == toDate) {
            calendar.add(Calendar.DAY_OF_MONTH, 7);
        } else {
            calendar.setTime(toDate);
        }
        toDate = calendar.getTime();
        toDateButton.setText(displayDateFormat.format(calendar.getTime()));
        toDateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same as the start button, but clears the flag so onDateSet edits the end of the
                // range.
                calendar.setTime(toDate);
                pickingFromDate = false;
                new DatePickerDialog(getActivity(), StaffAttendanceFragment.this, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });
        // Fetches again only when online; an offline tap does nothing and shows no message.
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
             if (NetworkUtils.isOnline(getActivity())) {
                    // Resets the spinner to "All" so the list after the reply is not filtered by
                    // an earlier choice.
                    employeeSpinner.setSelection(0);

                    // Empties the shown map and re-prepares the current adapter before the request
                    // goes out.
                    filteredAttendanceByDate.clear();
                    attendanceAdapter.prepareAllEmployeeItems();
                    if (null != progressDialog) {
                        progressDialog.show();
                    }
                    // Passes 0 as the employee id, the same value the spinner uses for "All", with
                    // both dates in year-first form; the reply arrives in WSDLFinished.
                    new EmployeeAttendanceFetcher(StaffAttendanceFragment.this, getActivity()).fetchEmployeeAttendance(AdminHelper.getSchoolId(),0,apiDateFormat.format(fromDate),apiDateFormat.format(toDate),AdminHelper.getCurrentAdmin().getUserId());
                }
            }
        });
        // Each selection, including "All" at position 0, rebuilds the list through
        // filterByEmployee; items of another type are ignored.
        employeeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (parent.getItemAtPosition(position) instanceof FacultyMasterModelAdmin) {
                    FacultyMasterModelAdmin facultyMasterModel = (FacultyMasterModelAdmin) parent.getItemAtPosition(position);
                    filterByEmployee(facultyMasterModel.getEmp_Id());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Placeholder adapter over the empty allAttendanceByDate; WSDLFinished swaps in an adapter
        // over filteredAttendanceByDate when the reply arrives.
        attendanceAdapter = new AttendanceExpandableAdapter(getActivity(), allAttendanceByDate, false, true);
        attendanceAdapter.setEditable(false);
        attendanceAdapter.setSelectable(false);
        attendanceAdapter.prepareAllEmployeeItems();
        RecyclerView.LayoutManager attendance_layout_manager = new LinearLayoutManager(Pathshala.getInstance());
        staffList.setLayoutManager(attendance_layout_manager);
        staffList.setItemAnimator(new DefaultItemAnimator());
        staffList.setAdapter(attendanceAdapter);
        subject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // The first load runs on creation when a network is available, using the default or stored
        // range; the dialog shown here is closed by WSDLFinished, WSDLFinishedWithException or
        // WSDLNoInternet.
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            if (null != progressDialog) {
                progressDialog.show();
            }
            new EmployeeAttendanceFetcher(StaffAttendanceFragment.this, getActivity()).fetchEmployeeAttendance(AdminHelper.getSchoolId(),0,apiDateFormat.format(fromDate),apiDateFormat.format(toDate),AdminHelper.getCurrentAdmin().getUserId());

        }
        // The two tabs switch between the date-range list and the calendar; the active tab gets
        // the blue text colour and the other goes black.
        calendarTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dateRangeView.setVisibility(View.GONE);
                notifyView.setVisibility(View.GONE);
                calendarView.setVisibility(View.VISIBLE);
                calendarTab.setTextColor(Color.parseColor("#4fa5d5"));
                listTab.setTextColor(Color.parseColor("#000000"));
            }
        });
        listTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dateRangeView.setVisibility(View.VISIBLE);
                notifyView.setVisibility(View.VISIBLE);
                calendarView.setVisibility(View.GONE);
                calendarTab.setTextColor(Color.parseColor("#000000"));
                listTab.setTextColor(Color.parseColor("#4fa5d5"));
                // Also collapses the sliding panel to zero height when returning to the list.
                slidingPanel.setPanelHeight(0);
            }
        });
        return rootView;
    }

    /**
     * Only year, month and day change; the time of day comes from the date loaded into calendar
     * when the button was tapped. The new range is not fetched here; the search button sends it.
     */
    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        if (pickingFromDate) {
            fromDateButton.setText(displayDateFormat.format(calendar.getTime()));
            fromDate = calendar.getTime();
        } else {
            toDateButton.setText(displayDateFormat.format(calendar.getTime()));
            toDate = calendar.getTime();
        }
    }

}
