/*
 * Lets a faculty member pick a date range and shows their attendance records for it, grouped by
 * day. onCreateView wires both date buttons to one DatePickerDialog callback, and fromDateSelected
 * tells onDateSet which end of the range to change. When connected, it also requests the current
 * range at once; the search button repeats the request. The service answers through WSDLFinished,
 * which parses a SOAP response given as JSON, groups the records by date into attendanceByDate and
 * builds a new adapter over that map. The range lives in static fields, so it outlasts a single
 * fragment instance.
 */
package com.qualetro.pathshala.attendance;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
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
import com.qualetro.pathshala.Pathshala;
import com.qualetro.pathshala.common.AppHelper;
import com.qualetro.pathshala.common.PrefHelper;
import com.qualetro.pathshala.db.PathshalaDbHelper;
import com.qualetro.pathshala.jsonmodel.EmployeeAttendanceModel;
import com.qualetro.pathshala.wsdl.Constants;
import com.qualetro.pathshala.wsdl.WSDLEventInterface;
import com.qualetro.pathshala.wsdl.Webservice_GetEmployeeAttendanceByDateRange;
import com.qualetro.sums.R;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class FacultyAttendanceFragment extends Fragment implements WSDLEventInterface, DatePickerDialog.OnDateSetListener {

    TextView noDataView;
    View rootView;
    private static transient String TAG = FacultyAttendanceFragment.class
            .getSimpleName();
    private AppCompatButton fromDateButton;
    private AppCompatButton toDateButton;
    ProgressDialog progressDialog;
    private CaldroidFragment caldroidFragment;
    /**
     * True while the from-date picker is open and false for the to-date picker; onDateSet reads it
     * to choose which end to update.
     */
    boolean fromDateSelected = false;
    Button searchButton;

    /**
     * Shared by both pickers. Each button loads its date into it before opening a dialog, and
     * onDateSet writes the chosen day into it, so the time of day of the loaded date is kept.
     */
    Calendar calendar;
    /**
     * dd-MM-yyyy, used for the button labels.
     */
    SimpleDateFormat displayFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
    /**
     * yyyy-MM-dd, used both for the request dates and for parsing each record's attendance date.
     */
    SimpleDateFormat apiFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
    /**
     * Only the first, empty adapter is built over attendanceMap. Parsed results go into
     * attendanceByDate, and this map is only cleared.
     */
    TreeMap<Date, List<EmployeeAttendanceModel>> attendanceMap = new TreeMap<>();
    TreeMap<Date, List<EmployeeAttendanceModel>> attendanceByDate = new TreeMap<Date, List<EmployeeAttendanceModel>>();
    private AttendanceAdapter adapter;
    private RecyclerView attendanceList;
    /**
     * Static, so the chosen range is shared by every instance and reused when the view is created
     * again.
     */
    static Date fromDate;
    static Date toDate;

    List<EmployeeAttendanceModel> attendanceRecords = new ArrayList<>();
    /**
     * Falls back to 0 when the preference is missing; sent as the employee id in every request.
     */
    int facultyUserId = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_faculty_attendance_report, container, false);
        facultyUserId = PrefHelper.getInt2(Pathshala.getInstance(), "FACULTY_USER_ID", 0);
        attendanceList = (RecyclerView) rootView.findViewById(R.id.attendance_list);
        RecyclerView lecturesList = (RecyclerView) rootView.findViewById(R.id.lectures_list);
        fromDateButton = (AppCompatButton) rootView.findViewById(R.id.from_date);
        toDateButton = (AppCompatButton) rootView.findViewById(R.id.to_date);
        rootView.findViewById(R.id.daterange);
        rootView.findViewById(R.id.hold_frag_notify);
        rootView.findViewById(R.id.calendar1);
        new ProgressDialog(getActivity());
        PrefHelper.getInt2(Pathshala.getInstance(), "USER_ID", 0);
        PathshalaDbHelper.getInstance(Pathshala.getInstance());
        searchButton = (Button) rootView.findViewById(R.id.btn_search);
        noDataView = (TextView) rootView.findViewById(R.id.nodata);

        caldroidFragment = new CaldroidFragment();
        SlidingUpPanelLayout slidingUpPanelLayout = (SlidingUpPanelLayout) rootView.findViewById(R.id.sliding_layout);

        // Cancelable, so the user can close the spinner. A response that arrives later still
        // rebuilds the list.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage(Pathshala.getInstance().getString(R.string.if_please_wait));
        progressDialog.setCancelable(true);

        // On recreation the calendar state is read back from the bundle key; otherwise it starts
        // at the current month. Calendar.MONTH is zero-based, hence the +1.
        if (savedInstanceState != null) {
            caldroidFragment.restoreStatesFromKey(savedInstanceState, "CALDROID_SAVED_STATE");
        } else {
            Bundle args = new Bundle();
            Calendar cal = Calendar.getInstance();
            args.putInt("month", cal.get(Calendar.MONTH) + 1);
            args.putInt("year", cal.get(Calendar.YEAR));
            args.putBoolean("enableSwipe", true);
            args.putBoolean("sixWeeksInCalendar", false);
            args.putBoolean("enableClickOnDisabledDates", false);
            caldroidFragment.setArguments(args);
        }
        calendar = Calendar.getInstance();

        // The first time, the from-date is today minus 7 days; after that, the stored static date
        // is reused.
        if (fromDate == null) {
            calendar.add(Calendar.DATE, -7);
        } else {
            calendar.setTime(fromDate);
        }
        fromDate = calendar.getTime();
        fromDateButton.setText(displayFormat.format(calendar.getTime()));
        fromDateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reloading fromDate makes the picker open on the current from-date rather than on
                // whatever the shared calendar last held.
                calendar.setTime(fromDate);
                fromDateSelected = true;
                new DatePickerDialog(getActivity(), FacultyAttendanceFragment.this, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });

        // The calendar still holds the from-date here, so on the first run adding 7 days lands
        // back on today. A first run on the 15th therefore gives the 8th to the 15th.
        if (toDate == null) {
            calendar.add(Calendar.DATE, 7);
        } else {
            calendar.setTime(toDate);
        }
        toDate = calendar.getTime();
        toDateButton.setText(displayFormat.format(calendar.getTime()));

        toDateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same idea for the to-date. Clearing fromDateSelected routes the picked day to
                // toDate in onDateSet.
                calendar.setTime(toDate);
                fromDateSelected = false;
                new DatePickerDialog(getActivity(), FacultyAttendanceFragment.this, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();

            }
        });
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                noDataView.setVisibility(View.GONE);
                // With no network, the click only hides the no-data text and sends no request.
                if (AppHelper.isNetworkAvailable(getActivity())) {
                    attendanceByDate.clear();
                    if (progressDialog != null)
                        progressDialog.show();
                    Webservice_GetEmployeeAttendanceByDateRange getAttendance = new Webservice_GetEmployeeAttendanceByDateRange(FacultyAttendanceFragment.this, getActivity());
                    // Dates go out as yyyy-MM-dd. The school id comes from Constants and the
                    // employee id from preferences.
                    getAttendance.CallWS(Constants.getaschoolid(), facultyUserId, apiFormat.format(fromDate),
                            apiFormat.format(toDate));
                }
            }
        });

        // Built over the still-empty attendanceMap, so the list starts with no sections.
        // Empty-section headers and footers are turned off on this adapter.
        adapter = new AttendanceAdapter(getActivity(), attendanceMap, false);
        adapter.shouldShowHeadersForEmptySections(false);
        adapter.shouldShowFooters(false);
        adapter.expandAllSections();
        LinearLayoutManager layoutManager = new LinearLayoutManager(Pathshala.getInstance());
        attendanceList.setLayoutManager(layoutManager);
        attendanceList.setItemAnimator(new DefaultItemAnimator());
        attendanceList.setAdapter(adapter);
        // The first load happens only when this check passes. Unlike a search, it shows no
        // progress dialog.
        if (AppHelper.isConnected(getActivity())) {
            Webservice_GetEmployeeAttendanceByDateRange getAttendance = new Webservice_GetEmployeeAttendanceByDateRange(FacultyAttendanceFragment.this, getActivity());
            getAttendance.CallWS(Constants.getaschoolid(), facultyUserId, apiFormat.format(fromDate),
                    apiFormat.format(toDate));
        }
        return rootView;
    }

    @Override
    public void WSDLStartedRequest() {

    }

    @Override
    public void WSDLFinished(String methodName, String Response) {
        Log.e(TAG, Response);
        // Only this one method name is handled. A response for any other name does nothing, and
        // the dialog stays up.
        switch (methodName) {
            case "App_GetEmployeeAttendanceDetailsBySchIdEmpIdFDateTDate":
                try {
                    Log.e("TAG", Response);
                    JSONObject json = new JSONObject(Response);
                    // The SOAP envelope arrives as JSON and is walked down the envelope, body,
                    // response, result and diffgram keys. A missing key makes getJSONObject throw
                    // a JSONException; the outer catch prints it, and the finally block still
                    // runs.
                    JSONObject all_data_obj = json
                            .getJSONObject("soap:Envelope")
                            .getJSONObject("soap:Body")
                            .getJSONObject(
                                    "App_GetEmployeeAttendanceDetailsBySchIdEmpIdFDateTDateResponse")
                            .getJSONObject(
                                    "App_GetEmployeeAttendanceDetailsBySchIdEmpIdFDateTDateResult")
                            .getJSONObject("diffgr:diffgram");

                    // A missing NewDataSet makes getJSONObject throw rather than return null, so
                    // control goes to the catch and then to finally, which shows the no-data text.
                    if (all_data_obj.getJSONObject("NewDataSet") != null) {
                        JSONObject childs = all_data_obj.getJSONObject("NewDataSet");
                        // Table may be one object or an array of objects. Each branch clears the
                        // previous results and then groups every Data payload it finds the same
                        // way.
                        if (childs.get("Table") instanceof JSONObject) {
                            if (attendanceMap != null) {
                                attendanceMap.clear();
                            } else {
                                attendanceMap = new TreeMap<>();
                            }
                            attendanceByDate.clear();
                            attendanceRecords.clear();
                            JSONObject table = childs.getJSONObject("Table");
                            if (table.has("Data")) {
                                // Data holds a JSON array as a string, which Gson decodes into a
                                // list of records using the TypeToken's generic list type.
                                String dataString = table.getString("Data");
                                Type type = new TypeToken<ArrayList<EmployeeAttendanceModel>>() {
                                }.getType();
                                GsonBuilder gsonBuilder = new GsonBuilder();
                                Gson gson = gsonBuilder.create();
                                List<EmployeeAttendanceModel> models =
                                        gson.fromJson(dataString, type);
                                // Group the records by their attendance date
                                for (EmployeeAttendanceModel model : models) {
                                    if (model != null) {
                                        model.getAttendance_Dt();
                                        // A record whose date fails to parse stays under this
                                        // current moment and forms its own section.
                                        Date date1 = new Date();
                                        try {
                                            displayFormat.format(apiFormat.parse(model.getAttendance_Dt()));
                                            // apiFormat keeps only the day, so every record with
                                            // the same yyyy-MM-dd value parses to an equal Date at
                                            // midnight and joins one list. For example, two
                                            // records dated the same day share one section.
                                            date1 = apiFormat.parse(model.getAttendance_Dt());
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                        // Creates the day's list the first time a date is seen, so
                                        // the add below always finds a list.
                                        if (!attendanceByDate.containsKey(date1)) {
                                            attendanceByDate.put(date1, new ArrayList<EmployeeAttendanceModel>());
                                        }
                                        attendanceByDate.get(date1).add(model);
                                    }
                                }
                                // attendanceRecords keeps the flat list as decoded, null entries
                                // included; the screen is driven by the grouped map instead.
                                attendanceRecords.addAll(models);
                            }
                        } else if (childs.get("Table") instanceof JSONArray) {
                            if (attendanceMap != null) {
                                attendanceMap.clear();
                            } else {
                                attendanceMap = new TreeMap<>();
                            }
                            attendanceByDate.clear();
                            attendanceRecords.clear();
                            JSONArray tables = childs.getJSONArray("Table");
                            // Records from every table entry go into the same grouping, so the
                            // same date in different entries still ends up in one section.
                            for (int i = 0; i < tables.length(); i++) {
                                JSONObject table = tables.getJSONObject(i);
                                if (table.has("Data")) {
                                    String dataString = table.getString("Data");
                                    Type type = new TypeToken<ArrayList<EmployeeAttendanceModel>>() {
                                    }.getType();
                                    GsonBuilder gsonBuilder = new GsonBuilder();
                                    Gson gson = gsonBuilder.create();
                                    List<EmployeeAttendanceModel> models =
                                            gson.fromJson(dataString, type);
                                    for (EmployeeAttendanceModel model : models) {
                                        if (model != null) {
                                            model.getAttendance_Dt();
                                            Date date1 = new Date();
                                            try {
                                                displayFormat.format(apiFormat.parse(model.getAttendance_Dt()));
                                                date1 = apiFormat.parse(model.getAttendance_Dt());
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }

                                            if (!attendanceByDate.containsKey(date1)) {
                                                attendanceByDate.put(date1, new ArrayList<EmployeeAttendanceModel>());
                                            }
                                            attendanceByDate.get(date1).add(model);
                                        }
                                    }
                                    attendanceRecords.addAll(models);
                                }
                            }
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Runs after success or after a caught failure alike. The no-data text then
                    // reflects whatever had been grouped before any failure.
                    if (attendanceByDate.size() > 0) {
                        noDataView.setVisibility(View.GONE);
                    } else {
                        noDataView.setVisibility(View.VISIBLE);
                    }
                    // A fresh adapter reads attendanceByDate through its descending view, so the
                    // newest date shows first, with every section expanded.
                    adapter = new AttendanceAdapter(getActivity(), attendanceByDate, false);
                    adapter.expandAllSections();
                    attendanceList.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                    if (progressDialog != null)
                        progressDialog.dismiss();
                }
                break;
        }

    }

    @Override
    public void WSDLEndedRequest() {

    }

    @Override
    public void WSDLREFRESHCOLLING(String methodName) {

    }

    /**
     * Only dismisses the dialog; the list and the no-data text stay as they were.
     */
    @Override
    public void WSDLNoInternet() {
        if (progressDialog != null)
            progressDialog.dismiss();
    }

    @Override
    public void WSDLFinishedWithException(Exception e) {
        // As with no internet, a failed request only dismisses the dialog, so the previous results
        // stay on screen.
        if (progressDialog != null)
            progressDialog.dismiss();
    }

    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
        // The picker's month is zero-based like Calendar.MONTH, so it is stored as given. The time
        // of day comes from the date loaded before the dialog opened.
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        // The button that opened the dialog decides which end changes. The new range is only
        // fetched when search is pressed.
        if (fromDateSelected) {
            fromDateButton.setText(displayFormat.format(calendar.getTime()));
            fromDate = calendar.getTime();
        } else {
            toDateButton.setText(displayFormat.format(calendar.getTime()));
            toDate = calendar.getTime();
        }
    }

    /**
     * Only the superclass state goes into the bundle; the range survives through the static fields
     * instead.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }
}
