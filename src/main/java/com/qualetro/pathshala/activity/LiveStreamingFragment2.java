/*
 * Lets a faculty user create a live-streaming event: they type a name, pick an audience (faculty
 * by department, students by class and division, or everyone), optionally choose a later date and
 * time, and submit it to the insert web service. On creation the fragment asks the server for
 * existing live-streaming events, and the reply arrives in WSDLFinished, where it is cached to
 * file and collected in the events list behind two placeholder rows. The audience radio group
 * refills the one class spinner with either departments, read from an encrypted cached file, or
 * classes from the local database. The spinner's listener uses isStudentMode to decide whether a
 * pick sets classId or departmentId. Both submit buttons send the current classId, divisionId,
 * selectedDate, selectedTime, departmentId and sendTo, and the insert reply either goes back or
 * opens the live screen with the returned room id.
 */
package com.qualetro.pathshala.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.roomorama.caldroid.CaldroidFragment;
import com.roomorama.caldroid.CaldroidListener;
import com.qualetro.pathshala.ObjectFileStore;
import com.qualetro.pathshala.Pathshala;
import com.qualetro.pathshala.adapters.ClassSpinnerAdapter;
import com.qualetro.pathshala.adapters.DepartmentAdapter;
import com.qualetro.pathshala.adapters.DivisionAdapter;
import com.qualetro.pathshala.common.KeptCaldroidFragment;
import com.qualetro.pathshala.common.PrefHelper;
import com.qualetro.pathshala.crypto.CryptoUtils;
import com.qualetro.pathshala.dashboard.Dashboard_Activity2;
import com.qualetro.pathshala.db.PathshalaDbHelper;
import com.qualetro.pathshala.jsonmodel.ClassMasterModel;
import com.qualetro.pathshala.jsonmodel.DeptMasterModel;
import com.qualetro.pathshala.jsonmodel.DivisionMasterModel;
import com.qualetro.pathshala.jsonmodel.EventsDataModel;
import com.qualetro.pathshala.jsonmodel.FacultyMasterModel;
import com.qualetro.pathshala.jsonmodel.Response;
import com.qualetro.pathshala.wsdl.Constants;
import com.qualetro.pathshala.wsdl.WSDLEventInterface;
import com.qualetro.pathshala.wsdl.Webservice_App_GetLiveStreamingEvents;
import com.qualetro.pathshala.wsdl.Webservice_App_InsertLiveStreamingEvents;
import com.qualetro.pathshalaadmin.beans.DeptModelAdmin;
import com.qualetro.sums.AppLogger;
import com.qualetro.sums.R;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.io.IOException;
import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import org.json.JSONObject;

/**
 * Serves as its own WSDLEventInterface: both web service objects are built with this fragment, so
 * their results come back through WSDLFinished, keyed by task id.
 */
public class LiveStreamingFragment2 extends Fragment implements WSDLEventInterface {

    /**
     * Log tag for the class and division selection messages.
     */
    private static transient String tag = LiveStreamingFragment2.class.getSimpleName();
    public View rootView;
    public boolean isCollege = false;
    public View disciplineHolder;
    /**
     * Built once from the application instance and used for the class and division lookups in the
     * spinner listeners.
     */
    PathshalaDbHelper database = new PathshalaDbHelper(Pathshala.getInstance());
    TextView dateLabel;
    TextView standardLabel;
    /**
     * Read from preferences in onCreateView, defaulting to 0; it is part of the department cache
     * file name and is passed to the events request.
     */
    int facultyUserId = 0;
    RadioButton studentRadio, facultyRadio, allRadio;
    LinearLayout divisionLayout, classLayout, dateLayout, buttonLayout;
    Spinner classSpinner, divisionSpinner, disciplineSpinner;
    /**
     * year, month and day hold Calendar fields, so month is zero-based and is shown as month + 1.
     */
    private int year;
    private int month;
    private int day;
    /**
     * 0 is the "Select Dept" placeholder and 1 the "All" row; choosing the All radio resets it to
     * 0, and it also names the events cache file.
     */
    int departmentId = 0;
    String selectedDepartmentName;
    int classId = 0;
    int divisionId = 0;
    /**
     * Audience code sent with the insert call: "Emp" for faculty, "Stud" for students, "All" for
     * everyone.
     */
    String sendTo;
    /**
     * These two mode flags tell the class spinner listener whether its items are classes or
     * departments.
     */
    boolean isFacultyMode;
    boolean isStudentMode = false;
    DepartmentAdapter departmentAdapter;
    Button viewListButton, goLiveButton, goLiveLaterButton, searchButton;
    ClassSpinnerAdapter classAdapter;
    DivisionAdapter divisionAdapter;
    ProgressDialog progressDialog;
    FacultyMasterModel faculty;
    CaldroidFragment calendar;
    Button dateButton;
    private Activity hostActivity;
    private Calendar pickerCalendar;
    /**
     * Set by whichever button submits, and read in WSDLFinished to choose between going back and
     * opening the live screen.
     */
    boolean isGoLive = false;
    ArrayList<DeptMasterModel> departments = new ArrayList<>();
    EditText eventNameEdit;
    /**
     * selectedDate and selectedTime start as the creation time and are replaced by the date and
     * time picker chain; the insert call sends them as they stand.
     */
    String eventName = null, selectedDate, selectedTime;
    long selectedDateMillis;
    MaterialDialog alertDialog;
    RadioGroup sendOnGroup;
    String selectedClassTitle, selectedDivisionName, selectedClassName, selectedDivisionTitle;
    /**
     * Filled by the events reply, with "Please Select One" and "Create Event" kept at positions 0
     * and 1.
     */
    List<EventsDataModel> events = new ArrayList<>();
    String departmentTitle;
    /**
     * Used by timeSetListener; onCreateView declares a local of the same name that hides it there.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
    /**
     * Uses the default locale and keeps milliseconds, e.g. 14:05:07.123.
     */
    final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss.SSS");

    /**
     * Walks one day at a time from startDate through endDate, with both ends included, and keeps
     * each day whose English weekday name is "Sunday". If the span runs Monday the 1st to Sunday
     * the 14th, it returns the 7th and the 14th. Each result keeps startDate's time of day, and it
     * returns an empty list when startDate is after endDate.
     */
    private static ArrayList<Date> getSundaysBetween(Date startDate, Date endDate) {
        ArrayList<Date> dates = new ArrayList<Date>();
        DateFormat f = new SimpleDateFormat("EEEE", Locale.ENGLISH);
        AppLogger.logDebug("DATES", startDate + "--" + endDate);
        Calendar startCal = Calendar.getInstance();
        startCal.setTime(startDate);

        Calendar endCal = Calendar.getInstance();
        endCal.setTime(endDate);

        // Testing with !after rather than before makes endDate itself count.
        while (!startCal.after(endCal)) {
            // Formatting with Locale.ENGLISH keeps the "Sunday" comparison valid whatever the
            // device language is.
            if (f.format(startCal.getTime()).equals("Sunday"))
                dates.add(startCal.getTime());
            startCal.add(Calendar.DATE, 1);
        }
        return dates;
    }

    /**
     * Reads the cached department response from a file named after facultyUserId, decrypts it
     * using the same name, and parses it as a list or as a single object. Either way it puts
     * "Select Dept" (id 0) and "All" (id 1) at the front and sets the result as the adapter of
     * classSpinner. classSpinner must therefore be assigned before this runs; onCreateView does
     * that before its first call.
     */
    private void loadDepartments() {
        try {
            String filename = "GetAllDepartmentMasterBySchoolId" + facultyUserId;
            String encResponse = (String) ObjectFileStore.readObjectFromFile(Pathshala.getInstance(), filename);
            String response = CryptoUtils.decryptPayload(encResponse, filename);
            Response courseResponse = new Response("GetAllDepartmentMasterBySchoolId", response, false);

            if (courseResponse.isArray()) {
                Type type = new TypeToken<List<DeptMasterModel>>() {
                }.getType();
                // The parsed list replaces the departments field, so the placeholders are added on
                // top of fresh data rather than on top of earlier entries.
                departments = new GsonBuilder().create().fromJson(courseResponse.getResponse(), type);
                DeptMasterModel deptmodel = new DeptMasterModel();
                DeptMasterModel dmodel = new DeptMasterModel();
                dmodel.setDept_Id(0);
                dmodel.setDepartment("Select Dept");
                // With a server list of A (id 5) and B (id 7), the spinner shows Select Dept(0),
                // All(1), A(5), B(7).
                departments.add(0, dmodel);

                dmodel = new DeptMasterModel();

                dmodel.setDept_Id(1);
                dmodel.setDepartment("All");
                departments.add(1, dmodel);

                departmentAdapter = new DepartmentAdapter(Pathshala.getInstance(), departments);
                classSpinner.setAdapter(departmentAdapter);
            } else {
                DeptMasterModel deptmodel = new DeptMasterModel();
                // Clearing first means repeated calls in this branch do not pile up rows.
                departments.clear();
                DeptMasterModel dmodel = new DeptMasterModel();
                dmodel.setDept_Id(0);
                dmodel.setDepartment("Select Dept");
                departments.add(0, dmodel);
                DeptMasterModel allDepartments = new DeptMasterModel();
                allDepartments.setDept_Id(1);
                allDepartments.setDepartment("All");
                departments.add(1, allDepartments);
                // A single department object becomes the third row, after the two placeholders.
                deptmodel = new GsonBuilder().create().fromJson(courseResponse.getResponse(), DeptMasterModel.class);
                departments.add(deptmodel);
                if (departmentAdapter != null) {
                    departmentAdapter.notifyDataSetChanged();
                }
                departmentAdapter = new DepartmentAdapter(getActivity(), departments);
                classSpinner.setAdapter(departmentAdapter);

                // This listener is registered only in the single-object branch, and it acts only
                // on items that are DeptModelAdmin; any other item leaves departmentId and the
                // titles unchanged.
                disciplineSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        if (parent.getItemAtPosition(position) instanceof DeptModelAdmin) {

                            selectedDepartmentName = ((DeptModelAdmin) parent.getItemAtPosition(position)).getDepartment();
                            departmentId = ((DeptModelAdmin) parent.getItemAtPosition(position)).getDept_Id();
                            departmentTitle = selectedDepartmentName;
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                });
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles the two web service replies by task id: the insert result for a new event, and the
     * list of existing events.
     */
    @Override
    public void WSDLFinished(String taskId, String result) {
        Response response = new Response(taskId, result);
        switch (taskId) {
            case "App_InsertLiveStreamingEvents":
                try {
                    String roomId = null;
                    // On success, isGoLive chooses the path: a scheduled event returns to the
                    // previous screen, and an immediate one opens the live screen.
                    if (response.isSuccess()) {
                        if (!isGoLive) {
                            AppLogger.logDebug("Streaming event created", response.toString());
                            Toast.makeText(Pathshala.getInstance(), "Event Created", Toast.LENGTH_SHORT).show();
                            // Leaving through back press after the "Event Created" toast closes
                            // this form once a later event is saved.
                            getActivity().onBackPressed();
                            if (response.isArray()) {
                            }
                        } else {

                            AppLogger.logDebug("Streaming event created", response.toString());
                            if (response.isArray()) {
                            } else {

                                try {
                                    // The object reply must carry an integer RoomId; if it is
                                    // missing, getInt throws, the catch logs it, and roomId stays
                                    // null for the call below.
                                    JSONObject responseJsonObject = new JSONObject(response.getResponse());
                                    roomId = String.valueOf(responseJsonObject.getInt("RoomId"));

                                } catch (Exception e) {
                                    alertDialog.dismiss();
                                    e.printStackTrace();
                                    AppLogger.logDebug("Streaming event not uploaded", e.getMessage());
                                }
                            }
                            // Opens the live screen with the room id and the event name as
                            // currently typed, not the eventName field.
                            openFragment(LiveStreamingFragment.newLiveInstance(roomId, String.valueOf(eventNameEdit.getText()), true));
                        }
                    }

                    if (alertDialog != null) {
                        alertDialog.dismiss();
                        MaterialDialog.Builder alert = new MaterialDialog.Builder(getActivity());
                        alert.content("error while creating event");
                        alert.positiveText(getString(R.string.ok_label));
                        alert.show();
                    }
                    // The wait dialog is closed both here and in the catch, so it goes away
                    // whether or not parsing succeeds.
                    progressDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                    progressDialog.dismiss();
                    AppLogger.logDebug("Streaming event not uploaded", e.getMessage());
                    MaterialDialog.Builder alert = new MaterialDialog.Builder(getActivity());
                    alert.content("error while uploading");
                    alert.positiveText(getString(R.string.ok_label));
                    alert.show();
                }
                break;
            case "App_GetLiveStreamingEvents":
                try {

                    Response resp = new Response("App_GetLiveStreamingEvents", result);

                    // The raw response is written, encrypted, under "live_streaming" plus
                    // departmentId before isSuccess is checked, so whatever the server returned is
                    // stored.
                    ObjectFileStore.writeObjectToFile(Pathshala.getInstance(), "live_streaming" + departmentId, CryptoUtils.encryptPayload(resp.getResponse()));
                    if (resp.isSuccess()) {
                        if (resp.isArray()) {
                            Type type = new TypeToken<List<EventsDataModel>>() {
                            }.getType();
                            List<EventsDataModel> fetchedEvents = new GsonBuilder().create().fromJson(resp.getResponse(), type);
                            // This appends to the existing list; nothing here clears it first.
                            events.addAll(fetchedEvents);
                        } else {
                            EventsDataModel event = new GsonBuilder().create().fromJson(resp.getResponse(), EventsDataModel.class);
                            events.add(event);
                        }
                    }
                } catch (Exception e) {
                    progressDialog.dismiss();
                    e.printStackTrace();
                }
                // The two placeholders are inserted after the fetched items even when the request
                // failed or threw. With two fetched events the list becomes Please Select One(0),
                // Create Event(1), e1, e2.
                EventsDataModel selectOneItem = new EventsDataModel();
                selectOneItem.setEvent_Id(0);
                selectOneItem.setEvent_Name("Please Select One");
                events.add(0, selectOneItem);

                EventsDataModel createEventItem = new EventsDataModel();
                createEventItem.setEvent_Id(1);
                createEventItem.setEvent_Name("Create Event");
                events.add(1, createEventItem);
                // This closes the wait dialog opened in onCreateView when the events request went
                // out.
                progressDialog.dismiss();
                break;
        }

    }

    /**
     * Casts the host context to Dashboard_Activity2, so this works only while the fragment sits in
     * that activity; a different host throws ClassCastException.
     */
    public void openFragment(Fragment fragment) {
        ((Dashboard_Activity2) getContext()).showFragment(fragment, false);
    }

    /**
     * Binds the views, starts the events request, sets the initial audience from the radio state,
     * loads departments into the class spinner, and wires the buttons, spinners and date pickers.
     * The order matters: classSpinner is found before loadDepartments uses it, and the radio
     * listener is set only after the initial state has been applied by hand.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_live__streaming_faculty, container, false);
        ((AppCompatActivity) getActivity()).getSupportActionBar().hide();

        // Read before anything else because the college check, the department cache name and the
        // events request all depend on it.
        facultyUserId = PrefHelper.getInt2(Pathshala.getInstance(), "FACULTY_USER_ID", 0);
        faculty = Pathshala.getInstance().getFacultyLoginModel();
        isCollege = Constants.isCollege(facultyUserId);
        disciplineHolder = rootView.findViewById(R.id.discipline_holder);
        disciplineSpinner = (Spinner) rootView.findViewById(R.id.discipline_names);
        dateLabel = (TextView) rootView.findViewById(R.id.Date_lable);
        studentRadio = (RadioButton) rootView.findViewById(R.id.radioStudent);
        facultyRadio = (RadioButton) rootView.findViewById(R.id.radioFaculty);
        allRadio = (RadioButton) rootView.findViewById(R.id.radioAll);
        sendOnGroup = (RadioGroup) rootView.findViewById(R.id.sendon);
        standardLabel = (TextView) rootView.findViewById(R.id.standardtxt);
        divisionLayout = (LinearLayout) rootView.findViewById(R.id.div_layout);
        // The division row stays hidden until the student radio is chosen.
        divisionLayout.setVisibility(View.GONE);
        eventNameEdit = (EditText) rootView.findViewById(R.id.Edt_eventName);
        eventNameEdit.setVisibility(View.VISIBLE);
        searchButton = (Button) rootView.findViewById(R.id.btnsearch);
        RecyclerView eventListView = (RecyclerView) rootView.findViewById(R.id.Event_list);
        classLayout = (LinearLayout) rootView.findViewById(R.id.Lin_class);
        viewListButton = (Button) rootView.findViewById(R.id.btnViewList);
        dateLayout = (LinearLayout) rootView.findViewById(R.id.Lin_date);
        goLiveButton = (Button) rootView.findViewById(R.id.btnLive);
        goLiveLaterButton = (Button) rootView.findViewById(R.id.btn_live_later);
        searchButton.setVisibility(View.GONE);
        dateLayout.setVisibility(View.GONE);
        buttonLayout = (LinearLayout) rootView.findViewById(R.id.Lin_button);
        buttonLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                View focused = getActivity().getCurrentFocus();
                if (focused != null) {
                    imm.hideSoftInputFromWindow(focused.getWindowToken(), 0);
                }
            }
        });
        // The dialog stays up until the events reply reaches WSDLFinished; because it is
        // cancelable, the user can dismiss it sooner.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage(Pathshala.getInstance().getString(R.string.pleasewait_loading_data_label));
        progressDialog.setCancelable(true);
        progressDialog.show();
        // Kept so the date and time picker dialogs, which are created later inside listeners, have
        // an activity to attach to.
        hostActivity = getActivity();
        Webservice_App_GetLiveStreamingEvents webservice = new Webservice_App_GetLiveStreamingEvents(this, getContext());
        // The request runs asynchronously, and its result comes back as
        // "App_GetLiveStreamingEvents"; "T" is passed through as is.
        webservice.CallWS(facultyUserId, "T");

        // Mirrors the radio listener for whichever button is checked at creation, because that
        // listener is not registered yet and will not fire for the starting state.
        if (facultyRadio.isChecked()) {
            sendTo = "Emp";
            classLayout.setVisibility(View.VISIBLE);
        } else {
            sendTo = "Stud";
            classLayout.setVisibility(View.VISIBLE);
        }
        // The All choice overrides the above by hiding the class row and zeroing all three ids.
        if (allRadio.isChecked()) {
            classLayout.setVisibility(View.GONE);
            classId = 0;
            departmentId = 0;
            divisionId = 0;
            sendTo = "All";
        } else {
            classLayout.setVisibility(View.VISIBLE);
        }


        // The discipline row appears only when Constants reports a college for this user.
        if (isCollege) {
            (disciplineHolder).setVisibility(View.VISIBLE);
        }
        dateButton = (Button) rootView.findViewById(R.id.lecture_date);
        // Assigned here, before the loadDepartments call further down, which sets this spinner's
        // adapter.
        classSpinner = (Spinner) rootView.findViewById(R.id.class_names);
        classSpinner.setPadding(5, 5, 5, 5);
        divisionSpinner = (Spinner) rootView.findViewById(R.id.div_names);
        divisionSpinner.setPadding(5, 5, 5, 5);
        viewListButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openFragment(LiveStreamingFragment3.newInstance(true));
            }
        });
        // Submits nothing: it reveals the date row and the search button, and the search button
        // then sends the scheduled event.
        goLiveLaterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InputMethodManager imm = (InputMethodManager) Pathshala.getAppContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getRootView().getWindowToken(), 0);
                isGoLive = false;
                dateLayout.setVisibility(View.VISIBLE);
                searchButton.setVisibility(View.VISIBLE);
            }
        });
        // Submits at once with the current ids, sendTo, and the date and time, which are still the
        // creation time unless the pickers changed them.
        goLiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InputMethodManager imm = (InputMethodManager) Pathshala.getAppContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getRootView().getWindowToken(), 0);
                isGoLive = true;
                eventName = String.valueOf(eventNameEdit.getText());
                // String.valueOf never yields null here, so the check really rejects only an empty
                // name; a name made only of spaces passes.
                if (eventName != null && !eventName.equalsIgnoreCase("")) {
                    Webservice_App_InsertLiveStreamingEvents webservice1 = new Webservice_App_InsertLiveStreamingEvents(LiveStreamingFragment2.this, getActivity());
                    webservice1.CallWS(classId, divisionId, eventName, selectedDate, faculty.getFacultyId(), faculty.getSchool_Id(), selectedTime, departmentId, sendTo);
                } else {
                    showChooseFieldsAlert();
                }
            }
        });

        long now = new Date().getTime();
        // The first load puts departments into the class spinner; with isStudentMode false, picks
        // there set departmentId.
        loadDepartments();
        // Switches the class spinner's contents and meaning: faculty shows departments, student
        // shows classes and the division row, and all hides the row and zeroes the ids.
        sendOnGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {

                if (facultyRadio.isChecked()) {
                    sendTo = "Emp";
                    classLayout.setVisibility(View.VISIBLE);
                    standardLabel.setText(R.string.department_text);
                    divisionLayout.setVisibility(View.GONE);
                    isFacultyMode = true;
                    isStudentMode = false;
                    // Departments are re-read from the cache file each time the faculty radio is
                    // chosen.
                    loadDepartments();
                    String facultyid = String.valueOf(faculty.getFacultyId());
                    String deptId = String.valueOf(faculty.getDept_Id());
                } else if (studentRadio.isChecked()) {
                    sendTo = "Stud";
                    classLayout.setVisibility(View.VISIBLE);
                    standardLabel.setText(R.string.std_label);
                    divisionLayout.setVisibility(View.VISIBLE);
                    isStudentMode = true;
                    isFacultyMode = false;
                    ClassMasterModel classMaster = new ClassMasterModel();
                    List<ClassMasterModel> classes = new ArrayList<>();
                    // Classes come from the local database for the faculty's school and user id;
                    // the trailing 0 is passed through as is.
                    classes = classMaster.getClasses(database.getReadableDatabase(), faculty.getSchool_Id(), facultyUserId, 0);
                    ClassMasterModel model = new ClassMasterModel();
                    model.setClass_Id(-1);
                    model.setClass_title("Select Class");

                    // set replaces the first class instead of inserting before it. Classes C1, C2,
                    // C3 become Select Class(-1), C2, C3, and then Select Class, All(0), C2, C3.
                    if (classes.size() > 0) {
                        classes.set(0, model);
                    }
                    ClassMasterModel allClasses = new ClassMasterModel();

                    allClasses.setClass_Id(0);
                    allClasses.setClass_title("All");

                    // The All row is added only when at least two entries exist, so a single-class
                    // list shows just the placeholder.
                    if (classes.size() > 1) {
                        classes.add(1, allClasses);
                    }

                    classAdapter = new ClassSpinnerAdapter(getActivity(), classes);
                    classSpinner.setAdapter(classAdapter);
                    if (classes.size() == 2) {
                        classSpinner.setSelection(1);
                    }
                } else if (allRadio.isChecked()) {
                    classLayout.setVisibility(View.GONE);
                    classId = 0;
                    departmentId = 0;
                    divisionId = 0;
                    sendTo = "All";
                }

            }
        });
        // The same spinner holds classes in student mode and departments otherwise, so the mode
        // flag decides how a pick is read.
        classSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                if (isStudentMode) {
                    if (parent.getItemAtPosition(position) instanceof ClassMasterModel) {
                        divisionSpinner.setEnabled(true);
                    } else {
                        divisionSpinner.setEnabled(false);
                    }

                    // Position 0 is the placeholder, so the division spinner stays disabled until
                    // a real class or All is picked.
                    if (position == 0) {
                        divisionSpinner.setEnabled(false);
                    } else {
                        divisionSpinner.setEnabled(true);
                    }

                    // In student mode this cast assumes the adapter holds ClassMasterModel items,
                    // which the student branch of the radio listener sets up.
                    ClassMasterModel classMasterModel = (ClassMasterModel) parent.getItemAtPosition(position);
                    if (position > 0) {
                        PathshalaDbHelper dbHelper = new PathshalaDbHelper(Pathshala.getInstance());
                        dbHelper.getStudentsMasterModel().getStudentsByClassId(dbHelper, classMasterModel.getClass_Id());
                    }
                    AppLogger.logDebug(tag, "Selected Class is " + classMasterModel.getClass_Id());
                    // This becomes -1 for the placeholder and 0 for All.
                    classId = classMasterModel.getClass_Id();
                    selectedClassTitle = classMasterModel.getClass_title();
                    DivisionMasterModel divisionMasterModels = new DivisionMasterModel();
                    List<DivisionMasterModel> divisions = divisionMasterModels.getDivisions(database.getWritableDatabase(), classMasterModel.getClass_Id(), facultyUserId);
                    selectedClassName = selectedClassTitle;
                    DivisionMasterModel divisionMasterModel = new DivisionMasterModel();
                    divisionMasterModel.setClass_Id(0);
                    divisionMasterModel.setDivision("All");
                    // The first division is replaced by "All" with class id 0; its division id is
                    // left at whatever a new DivisionMasterModel holds.
                    divisions.set(0, divisionMasterModel);

                    divisionAdapter = new DivisionAdapter(getActivity(), divisions);
                    divisionSpinner.setAdapter(divisionAdapter);

                    // Preselects the division matching the faculty's own division; if several
                    // match, the last one wins, and if none matches the spinner keeps the
                    // adapter's default.
                    int index = 0;
                    for (DivisionMasterModel division : divisions) {
                        if (division.getDiv_Id() == faculty.getDiv_id()) {
                            divisionSpinner.setSelection(index);
                        }
                        index++;
                    }
                } else if (parent.getItemAtPosition(position) instanceof DeptMasterModel) {
                    // In faculty mode this spinner holds the departments.
                    departmentId = ((DeptMasterModel) parent.getItemAtPosition(position)).getDept_Id();
                    departmentTitle = ((DeptMasterModel) parent.getItemAtPosition(position)).getDepartment();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        try {

            // Records the picked division's id and name for the insert call; the cast assumes the
            // adapter holds DivisionMasterModel items.
            divisionSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    if (parent.getItemAtPosition(position) instanceof DivisionMasterModel) {

                    }
                    DivisionMasterModel divisionMasterModel = (DivisionMasterModel) parent.getItemAtPosition(position);
                    divisionId = divisionMasterModel.getDiv_Id();
                    selectedDivisionName = divisionMasterModel.getDivision();
                    selectedDivisionTitle = selectedDivisionName;

                    AppLogger.logDebug(tag, "Selected Division is " + divisionMasterModel.getClass_Id() + " -- " + divisionMasterModel.getDiv_Id() + " -- " + divisionMasterModel.getDivision());
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }

            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        final Calendar c = Calendar.getInstance();
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH);
        day = c.get(Calendar.DAY_OF_MONTH);
        // month + 1 turns Calendar's zero-based month into the one-based number passed to the
        // calendar factory.
        calendar = KeptCaldroidFragment.newInstance("Select a date", month + 1, year);
        calendar.setCancelable(true);
        // This local, with no explicit locale, hides the field of the same name for the rest of
        // this method.
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "yyyy-MM-dd");

        // Both defaults come from the same Calendar reading, so date and time describe one moment,
        // for example a yyyy-MM-dd date with 14:05:07.123.
        selectedDate = dateFormat.format(c.getTime());
        selectedTime = timeFormat.format(c.getTime());
        // The button shows unpadded d-m-yyyy, so day 5 of month index 2 starts "5-3-".
        dateButton.setText(day + "-" + (month + 1) + "-" + year + "");
        Calendar first = Calendar.getInstance();
        // first and last span the first to last day of the current month.
        first.set(Calendar.DAY_OF_MONTH,
                first.getActualMinimum(Calendar.DAY_OF_MONTH));
        Calendar last = Calendar.getInstance();
        last.set(Calendar.DAY_OF_MONTH,
                first.getActualMaximum(Calendar.DAY_OF_MONTH));

        // This local flag from preferences hides the isCollege field set from Constants and only
        // decides whether Sundays are computed below.
        boolean isCollege = PrefHelper.getBoolean2(Pathshala.getInstance(), "IsCollege_" + facultyUserId, false);
        if (!isCollege) {
            getSundaysBetween(first.getTime(), last.getTime());
        }
        // Starts the chain that opens a date picker and then a time picker, both starting from the
        // moment of the click.
        dateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pickerCalendar = Calendar.getInstance();
                new DatePickerDialog(hostActivity, dateSetListener, pickerCalendar.get(Calendar.YEAR), pickerCalendar.get(Calendar.MONTH), pickerCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });

        // Handles a day tapped in the Caldroid calendar: a Sunday is disabled and the dialog stays
        // open, while any other day is shown on the button and labelled "Now" or "later".
        calendar.setCaldroidListener(new CaldroidListener() {
            @Override
            public void onSelectDate(Date date, View view) {
                final Calendar c1 = Calendar.getInstance();
                c1.setTime(date);
                year = c1.get(Calendar.YEAR);
                month = c1.get(Calendar.MONTH);
                day = c1.get(Calendar.DAY_OF_MONTH);
                Date d = Calendar.getInstance().getTime();
                SimpleDateFormat sdf1 = new SimpleDateFormat("dd-MM-yyyy");
                // selectedDate is set to today's date in dd-MM-yyyy here, not to the tapped day;
                // the comparison below relies on this matching pattern. Tapping today gives "Now",
                // and tapping tomorrow gives "later".
                selectedDate = sdf1.format(d.getTime());

                SimpleDateFormat sdf = new SimpleDateFormat("EEEE", Locale.ENGLISH);
                AppLogger.logDebug(tag, sdf.format(date));
                PathshalaDbHelper database = new PathshalaDbHelper(Pathshala.getInstance());

                SimpleDateFormat dateFormat = new SimpleDateFormat(
                        "yyyy-MM-dd", Locale.ENGLISH);
                boolean isSunday = false;
                if (sdf.format(date).equals("Sunday")) {
                    // a Sunday is disabled in the calendar instead of being selected
                    isSunday = true;
                    ArrayList<Date> disabledDates = new ArrayList<>();
                    disabledDates.add(date);
                    // The disabled list is replaced with this single date, so a Sunday disabled
                    // earlier becomes selectable again.
                    calendar.setDisableDates(disabledDates);
                }

                if (!isSunday) {
                    SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
                    AppLogger.logDebug(tag, sdf2.format(date).toString());
                    String s = sdf2.format(date);
                    // Keeps the tapped day's epoch milliseconds separately from the text fields.
                    selectedDateMillis = date.getTime();
                    SimpleDateFormat shownDateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
                    dateButton.setText(shownDateFormat.format(date).toString());

                    if (!shownDateFormat.format(date).equals(selectedDate)) {
                        dateLabel.setText("later");
                    } else {
                        dateLabel.setText("Now");
                    }

                    // The calendar dialog closes only for a non-Sunday pick.
                    calendar.dismiss();
                }
            }

            @Override
            public void onChangeMonth(int month, int year) {

            }
        });
        // Sends a scheduled event; it shows the wait dialog first, and WSDLFinished closes it when
        // the insert reply arrives.
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InputMethodManager imm = (InputMethodManager) Pathshala.getAppContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(Objects.requireNonNull(getActivity()).getWindow().getDecorView().getRootView().getWindowToken(), 0);

                isGoLive = false;

                // toString never returns null, so only an empty name leads to the alert.
                if (eventNameEdit.getText().toString() != null && !eventNameEdit.getText().toString().equalsIgnoreCase("")) {
                    eventName = String.valueOf(eventNameEdit.getText());
                    progressDialog.show();
                    Webservice_App_InsertLiveStreamingEvents webservice2 = new Webservice_App_InsertLiveStreamingEvents(LiveStreamingFragment2.this, getActivity());
                    webservice2.CallWS(classId, divisionId, eventName, selectedDate, faculty.getFacultyId(), faculty.getSchool_Id(), selectedTime, departmentId, sendTo);
                } else {
                    showChooseFieldsAlert();
                }
            }
        });
        return rootView;
    }

    @Override
    public void onStop() {
        super.onStop();
        // The screen hid the dashboard's action bar; it shows again for the screen that follows.
        ((AppCompatActivity) getActivity()).getSupportActionBar().show();
    }

    /**
     * Copies the picked year, month and day into pickerCalendar, which the date button's click
     * created, and then opens a time picker in 12-hour mode. selectedDate and selectedTime change
     * only after a time is also set, so cancelling the time picker leaves them as they were.
     */
    private final DatePickerDialog.OnDateSetListener dateSetListener
            = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year,
                              int monthOfYear, int dayOfMonth) {
            pickerCalendar.set(Calendar.YEAR, year);
            pickerCalendar.set(Calendar.MONTH, monthOfYear);
            pickerCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            TimePickerDialog timePickerDialog = new TimePickerDialog(
                    hostActivity, timeSetListener, pickerCalendar
                    .get(Calendar.HOUR_OF_DAY), pickerCalendar
                    .get(Calendar.MINUTE), false);
            timePickerDialog.show();

        }

    };

    /**
     * Sets the hour and minute and then recomputes selectedDate and selectedTime; seconds and
     * milliseconds stay as they were when the date button was clicked. A click at 10:15:42.300
     * followed by a pick of 16:30 gives selectedTime 16:30:42.300, and the button shows
     * dd-MM-yyyy, two spaces, then HH:mm.
     */
    private final TimePickerDialog.OnTimeSetListener timeSetListener = new TimePickerDialog.OnTimeSetListener() {
        @Override
        public void onTimeSet(TimePicker view, int hourOfDay,
                              int minute) {
            pickerCalendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
            pickerCalendar.set(Calendar.MINUTE, minute);
            selectedDate = dateFormat.format(pickerCalendar.getTime());
            selectedTime = timeFormat.format(pickerCalendar.getTime());

            SimpleDateFormat time = new SimpleDateFormat("HH:mm");
            SimpleDateFormat date = new SimpleDateFormat("dd-MM-yyyy");
            dateButton.setText(date.format(pickerCalendar
                    .getTime()) + "  " + time.format(pickerCalendar
                    .getTime()));
        }
    };

    /**
     * Shown by both submit buttons when the event name is empty; OK only closes the dialog, and
     * all entered values stay in place.
     */
    public void showChooseFieldsAlert() {
        MaterialDialog.Builder alert = new MaterialDialog.Builder(getActivity());
        alert.title(getResources().getString(R.string.alert_label));
        alert.content(getResources().getString(R.string.choose_fields_alert));
        alert.positiveText(getResources().getString(R.string.ok_label));
        alert.onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                dialog.dismiss();
            }
        });
        alert.show();
    }

    /**
     * The interface requires these callbacks; here the start, end, refresh, exception and
     * no-internet notifications do nothing, and only WSDLFinished changes the screen.
     */
    @Override
    public void WSDLStartedRequest() {
    }

    @Override
    public void WSDLEndedRequest() {
    }

    @Override
    public void WSDLREFRESHCOLLING(String taskId) {

    }

    @Override
    public void WSDLFinishedWithException(Exception e) {
    }

    @Override
    public void WSDLNoInternet() {
    }
}
