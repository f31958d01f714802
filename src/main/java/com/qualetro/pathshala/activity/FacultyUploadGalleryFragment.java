/*
 * Lets a faculty user choose an event, an academic year, an event date, a publish date-time and a
 * set of class divisions, then opens PhotoUploadFragment with those choices. onCreateView shows a
 * blocking progress dialog and starts two school-level web requests. Their replies come back
 * through WSDLFinished, where each is stored encrypted on disk, parsed and loaded into the event
 * or year spinner. From local database tables it builds a selectable tree: discipline > class >
 * division for colleges and class > division otherwise. The event date comes from a Caldroid
 * calendar and the publish time from chained date and time pickers, and the search button checks
 * the choices, turns the ticked divisions into JSON and a label, and hands everything on.
 */
package com.qualetro.pathshala.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.roomorama.caldroid.CaldroidFragment;
import com.roomorama.caldroid.CaldroidListener;
import com.qualetro.pathshala.ObjectFileStore;
import com.qualetro.pathshala.Pathshala;
import com.qualetro.pathshala.adapters.EventSpinnerAdapter;
import com.qualetro.pathshala.adapters.YearSpinnerAdapter;
import com.qualetro.pathshala.common.KeptCaldroidFragment;
import com.qualetro.pathshala.common.PrefHelper;
import com.qualetro.pathshala.crypto.CryptoUtils;
import com.qualetro.pathshala.dashboard.Dashboard_Activity2;
import com.qualetro.pathshala.db.PathshalaDbHelper;
import com.qualetro.pathshala.jsonmodel.ClassData;
import com.qualetro.pathshala.jsonmodel.ClassMasterModel;
import com.qualetro.pathshala.jsonmodel.DiciplineMasterModel;
import com.qualetro.pathshala.jsonmodel.DivisionMasterModel;
import com.qualetro.pathshala.jsonmodel.EventsDataModel;
import com.qualetro.pathshala.jsonmodel.FacultyMasterModel;
import com.qualetro.pathshala.jsonmodel.Response;
import com.qualetro.pathshala.jsonmodel.YearMasterModel;
import com.qualetro.pathshala.treenodes.ClassNode;
import com.qualetro.pathshala.treenodes.ClassNodeHolder;
import com.qualetro.pathshala.treenodes.DisciplineNode;
import com.qualetro.pathshala.treenodes.DisciplineNodeHolder;
import com.qualetro.pathshala.treenodes.DivisionNodeHolder;
import com.qualetro.pathshala.wsdl.Constants;
import com.qualetro.pathshala.wsdl.WSDLEventInterface;
import com.qualetro.pathshala.wsdl.Webservice_GetAllEventsMasterBySchoolId;
import com.qualetro.pathshala.wsdl.Webservice_GetYearMasterBySchoolId;
import com.qualetro.sums.R;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.unnamed.b.atv.model.TreeNode;
import com.unnamed.b.atv.view.AndroidTreeView;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Serves as the callback target for both web service wrappers; of the WSDLEventInterface hooks,
 * only WSDLFinished and the two failure hooks do any work here.
 */
public class FacultyUploadGalleryFragment extends Fragment implements WSDLEventInterface, View.OnLayoutChangeListener {

    Button eventDateButton;
    private Activity activity;
    /**
     * Created on the application context when the fragment is constructed; its databases feed the
     * class, discipline and division queries in onCreateView.
     */
    PathshalaDbHelper databaseHelper = new PathshalaDbHelper(Pathshala.getInstance());

    private RecyclerView classList;
    /**
     * Set in onCreateView from Constants.isCollege for the stored faculty user id; it chooses
     * which tree shape is built.
     */
    public boolean isCollege = false;
    /**
     * Log tag.
     */
    private static transient String logTag = FacultyUploadGalleryFragment.class.getSimpleName();
    /**
     * Selectable tree of classes and divisions; it stays null when building the tree throws before
     * it is created, which is why selectAll and selectNone check it.
     */
    private AndroidTreeView classTreeAdapter;
    public View rootView;
    public View selectAllButton;
    public View selectNoneButton;
    /**
     * Shown before the requests start; it is dismissed after the events reply is handled, when a
     * request fails, or when the year reply fails to parse, but not on a successful year reply.
     */
    ProgressDialog progressDialog;
    /**
     * Text shown on the publish button: day-month-year with a 24-hour hour and minute, e.g.
     * 07-03-yyyy 21:05.
     */
    private SimpleDateFormat displayDateFormat;
    /**
     * Form stored in selectedDateTime, with a literal T between date and time, e.g.
     * yyyy-03-07T21:05 for the same moment.
     */
    private SimpleDateFormat apiDateFormat;
    /**
     * Publish date-time in apiDateFormat; it starts as the moment the view was created and is
     * replaced each time the time picker completes.
     */
    String selectedDateTime = "";
    FacultyMasterModel faculty;

    /**
     * Shared by the publish flow: the button click resets it to now, onDateSet writes the picked
     * day into it and onTimeSet the picked time, so both listeners depend on that click having run
     * first.
     */
    private Calendar calendar;

    YearSpinnerAdapter yearAdapter;
    EventSpinnerAdapter eventAdapter;
    Spinner yearSpinner;
    Spinner eventSpinner;
    Button publishDateButton;
    Button searchButton;
    CaldroidFragment calendarDialog;
    /**
     * Event date as epoch millis passed to PhotoUploadFragment; it is set at the end of
     * onCreateView and replaced by onSelectDate.
     */
    long selectedDateMillis;
    /**
     * The month is zero-based, as Calendar returns it; these values seed the calendar dialog and
     * are refreshed on each picked date.
     */
    private int selectedYear, selectedMonth, selectedDay;
    /**
     * Read from preferences under FACULTY_USER_ID, defaulting to 0; used for year matching, the
     * college check and database queries.
     */
    int facultyUserId = 0;

    public FacultyUploadGalleryFragment() {
        new HashMap<>();
    }

    /**
     * Maps the task name to an index and then fills the matching spinner; any other task name
     * gives -1 and nothing happens. Both branches cache the reply under the task name plus the
     * faculty user id, e.g. user 42 gives GetYearMasterBySchoolId42. Each then parses the JSON as
     * a list when isArray holds, or as a single object otherwise.
     */
    @SuppressWarnings({"unchecked", "Duplicates"})
    @Override
    public void WSDLFinished(String currentTaskName, String response) {
        int commandIndex = -1;
        switch (currentTaskName) {
            case "GetAllEventsMasterBySchoolId": {
                commandIndex = 0;
                break;
            }
            case "GetYearMasterBySchoolId": {
                commandIndex = 1;
                break;
            }
        }

        switch (commandIndex) {
            case 0: {
                List<EventsDataModel> eventItems = new ArrayList<>();
                try {
                    String readKey = "GetAllEventsMasterBySchoolId" + PrefHelper.getInt2(Pathshala.getInstance(), "FACULTY_USER_ID", 0);
                    String jsonData = new Response(currentTaskName, response).getResponse();
                    // The file is written before isSuccess is checked, so whatever getResponse
                    // extracted is cached even when the check below fails.
                    ObjectFileStore.writeObjectToFile(Pathshala.getInstance(), readKey, CryptoUtils.encryptPayload(jsonData));
                    // A second Response built over the extracted JSON supplies the isSuccess and
                    // isArray checks used below.
                    Response response1 = new Response("GetAllEventsMasterBySchoolId", jsonData, true);

                    if (response1.isSuccess()) {
                        if (response1.isArray()) {
                            Type listType = new TypeToken<List<EventsDataModel>>() {
                            }.getType();
                            eventItems = new GsonBuilder().create().fromJson(jsonData, listType);
                        } else {
                            eventItems.add(new GsonBuilder().create().fromJson(jsonData, EventsDataModel.class));

                        }
                    }
                } catch (Exception je) {
                    // On a failure eventItems keeps what it held before the throw, usually the
                    // empty list, so the spinner still receives the placeholder added below.
                    progressDialog.dismiss();
                    je.printStackTrace();
                }
                // Position 0 holds this placeholder with id 0; the search button treats a selected
                // position of 0 as no event chosen.
                EventsDataModel eventModel = new EventsDataModel();
                eventModel.setEvent_Id(0);
                eventModel.setEvent_Name("Please Select One");
                eventItems.add(0, eventModel);

                eventAdapter = new EventSpinnerAdapter(
                        getActivity(), eventItems);

                eventSpinner.setAdapter(eventAdapter);
                // Reached on both success and failure, so the dialog closes once the events reply
                // is handled, whether or not the year reply has arrived.
                progressDialog.dismiss();
                break;
            }

            case 1: {
                List<YearMasterModel> yearItems = new ArrayList<>();
                // A value of -1 means no selection is applied; it becomes 0 only when the whole
                // try block runs without throwing.
                int selectedYearItemPosition = -1;
                try {
                    String readKey = "GetYearMasterBySchoolId" + PrefHelper.getInt2(Pathshala.getInstance(), "FACULTY_USER_ID", 0);
                    // Same extract, cache and parse steps as the events branch, under this task's
                    // own key.
                    String jsonData = new Response(currentTaskName, response).getResponse();
                    ObjectFileStore.writeObjectToFile(Pathshala.getInstance(), readKey, CryptoUtils.encryptPayload(jsonData));

                    Response response1 = new Response("GetYearMasterBySchoolId", jsonData, true);

                    if (response1.isSuccess()) {
                        if (response1.isArray()) {
                            Log.e(logTag, "Year Response is Array !!!");
                            Type listType = new TypeToken<List<YearMasterModel>>() {
                            }.getType();
                            yearItems = new GsonBuilder().create().fromJson(jsonData, listType);
                        } else {
                            Log.e(logTag, "Year Response is Single Item !!!");
                            yearItems.add(new GsonBuilder().create().fromJson(jsonData, YearMasterModel.class));

                        }
                    }
                    selectedYearItemPosition = 0;
                } catch (Exception je) {
                    je.printStackTrace();
                    // On failure the spinner gets a single entry named Please Refresh Data with id
                    // 0, and the position stays -1, so setSelection is skipped.
                    YearMasterModel yearModel = new YearMasterModel();
                    yearModel.setYear_Id(0);
                    yearModel.setActive_Year("0");
                    yearModel.setSchool_Id(0);
                    yearModel.setYear_Name("Please Refresh Data");
                    yearItems.add(0, yearModel);

                    progressDialog.dismiss();
                }
                // Counts entries until one name equals Constants.getCurrentYear for this user;
                // entries with a null name are still counted. With names [A, B] and B current, the
                // counter goes from 0 to 1 and stops, selecting position 1.
                if (selectedYearItemPosition >= 0) {
                    for (YearMasterModel year : yearItems) {
                        if (year.getYear_Name() != null) {
                            Log.e(logTag, year.getYear_Name() + " --> " + year.getYear_Id());
                            if (year.getYear_Name().equals(Constants.getCurrentYear(facultyUserId))) {
                                break;
                            }
                        }
                        selectedYearItemPosition++;
                    }
                    // No year matched the current one: fall back to the first entry
                    if (selectedYearItemPosition >= yearItems.size()) {
                        selectedYearItemPosition = 0;
                    }
                }


                yearAdapter = new YearSpinnerAdapter(
                        getActivity(), yearItems);

                yearSpinner.setAdapter(yearAdapter);
                // Only a successful parse selects a row; the failure placeholder is left at the
                // spinner's default.
                if (selectedYearItemPosition >= 0) {
                    yearSpinner.setSelection(selectedYearItemPosition);
                }

                break;
            }
        }
    }

    /**
     * Hands the fragment to the host activity; the cast requires this fragment to be attached to a
     * Dashboard_Activity2, otherwise a ClassCastException is thrown.
     */
    public void openFragment(final Fragment fragment) {
        ((Dashboard_Activity2) getActivity()).showFragment(fragment, false);
    }

    /**
     * Builds all state in order: progress dialog, user settings, formats and spinners, then the
     * two requests, the tree, the calendar dialog and the button listeners, and finally the
     * default event date. The spinners are looked up before the requests start, so WSDLFinished
     * finds them assigned.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.activity_faculty_upload_gallery, container, false);

        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage(Pathshala.getInstance().getString(R.string.pleasewait_loading_data_label));
        progressDialog.setCancelable(false);
        progressDialog.show();
        facultyUserId = PrefHelper.getInt2(Pathshala.getInstance(), "FACULTY_USER_ID", 0);
        isCollege = Constants.isCollege(facultyUserId);
        activity = this.getActivity();
        displayDateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm", java.util.Locale.ENGLISH);
        apiDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm", java.util.Locale.ENGLISH);
        yearSpinner = (Spinner) rootView.findViewById(R.id.year_names);
        yearSpinner.setPadding(5, 5, 5, 5);
        eventSpinner = (Spinner) rootView.findViewById(R.id.event_names);
        eventSpinner.setPadding(5, 5, 5, 5);

        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm", java.util.Locale.ENGLISH);
        // Uses the same pattern as displayDateFormat, so the publish button text and
        // selectedDateTime start at the same minute in two formats.
        String currentDateTime = sdf.format(calendar.getTime());

        publishDateButton = (Button) rootView.findViewById(R.id.publist_date);
        publishDateButton.setText(currentDateTime);
        selectedDateTime = apiDateFormat.format(calendar.getTime());


        eventDateButton = (Button) rootView.findViewById(R.id.event_date);
        searchButton = (Button) rootView.findViewById(R.id.btnsearch);
        classList = (RecyclerView) rootView.findViewById(R.id.class_list);
        // Both requests use the school id from Constants; their replies arrive in WSDLFinished
        // under the names GetYearMasterBySchoolId and GetAllEventsMasterBySchoolId.
        new Webservice_GetYearMasterBySchoolId(this, getActivity()).CallWS(Constants.getaschoolid());

        new Webservice_GetAllEventsMasterBySchoolId(this, getActivity()).CallWS(Constants.getaschoolid());

        selectAllButton = rootView.findViewById(R.id.btn_selectAll);

        selectAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectAll(v);
            }
        });

        selectNoneButton = rootView.findViewById(R.id.btn_selectNone);
        selectNoneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectNone(v);
            }
        });
        // Any exception while reading the database or building the tree is printed and ignored;
        // the rest of the screen still works, but classTreeAdapter stays null if the failure came
        // before it was created.
        try {
            faculty = Pathshala.getInstance().getFacultyLoginModel();


            List<ClassMasterModel> classes;

            ClassMasterModel classMasterModel = new ClassMasterModel();

            List<DivisionMasterModel> divisionList;


            classes = new ArrayList<>();

            // Only school mode loads classes here, with discipline 0; in college mode this list
            // stays empty and each discipline loads its own classes below.
            if (!Constants.isCollege(facultyUserId)) {
                classes = classMasterModel.getClasses(databaseHelper.getWritableDatabase(), faculty.getSchool_Id(), facultyUserId, 0);
            }

            // When a query returns more than one row, the first row is dropped and a single row is
            // kept; the same rule is applied to disciplines, per-discipline classes and divisions.
            if (classes.size() > 1) {
                classes.remove(0);
            }

            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(Pathshala.getInstance());
            this.classList.setLayoutManager(layoutManager);
            this.classList.setItemAnimator(new DefaultItemAnimator());

            TreeNode root = TreeNode.root();
            // College mode builds discipline > class > division. School mode builds class >
            // division. Only ClassNode and DivisionMasterModel values are read back by the search
            // handler.
            if (isCollege) {
                DiciplineMasterModel diciplineMasterModel = new DiciplineMasterModel();
                List<DiciplineMasterModel> diciplineMasterModels = new ArrayList<>();

                diciplineMasterModels = diciplineMasterModel.getDisciplines(databaseHelper.getReadableDatabase(), faculty.getSchool_Id(), facultyUserId);

                if (diciplineMasterModels.size() > 1) {
                    diciplineMasterModels.remove(0);
                }
                for (DiciplineMasterModel dModel : diciplineMasterModels) {
                    // Each discipline node is set expanded after being added, so its class rows
                    // show without a tap.
                    TreeNode discipline = new TreeNode(new DisciplineNode(R.string.blank, dModel.getDiscipline(), dModel));
                    discipline.setViewHolder(new DisciplineNodeHolder(Pathshala.getInstance()));
                    root.addChild(discipline);
                    discipline.setExpanded(true);
                    List<ClassMasterModel> disciplineClasses = new ArrayList<>();
                    ClassMasterModel classMaster = new ClassMasterModel();
                    disciplineClasses = classMaster.getClasses(databaseHelper.getReadableDatabase(), faculty.getSchool_Id(), facultyUserId, dModel.getDiscipline_Id());
                    if (disciplineClasses.size() > 1) {
                        disciplineClasses.remove(0);
                    }
                    for (ClassMasterModel classModel : disciplineClasses) {
                        Log.e(logTag, classModel.getClass_title());
                        TreeNode classes_root = new TreeNode(new ClassNode(R.string.blank, classModel.getClass_title(), classModel));
                        classes_root.setViewHolder(new ClassNodeHolder(Pathshala.getInstance()));
                        discipline.addChild(classes_root);
                        DivisionMasterModel divisionMasterModel = new DivisionMasterModel();
                        List<DivisionMasterModel> divisionMasterModels = divisionMasterModel.getDivisions(databaseHelper.getWritableDatabase(), classModel.getClass_Id(), facultyUserId);
                        if (divisionMasterModels.size() > 1) {
                            divisionMasterModels.remove(0);
                        }
                        for (DivisionMasterModel divisionModel : divisionMasterModels) {
                            // Only divisions whose isVirtual is 0 become nodes, so virtual
                            // divisions never appear in the tree or in the data sent on.
                            if (divisionModel.getIsVirtual() == 0) {
                                TreeNode divisions_root = new TreeNode(divisionModel);
                                divisions_root.setViewHolder(new DivisionNodeHolder(Pathshala.getInstance()));
                                classes_root.addChild(divisions_root);
                            }
                        }

                    }
                }
            } else {
                for (ClassMasterModel aClass : classes) {
                    Log.e(logTag, aClass.getClass_title());
                    TreeNode classes_root = new TreeNode(new ClassNode(R.string.blank, aClass.getClass_title(), aClass));
                    classes_root.setViewHolder(new ClassNodeHolder(Pathshala.getInstance()));
                    root.addChild(classes_root);
                    divisionList = new ArrayList<>();

                    DivisionMasterModel divisionMasterModel = new DivisionMasterModel();
                    divisionList = divisionMasterModel.getDivisions(databaseHelper.getWritableDatabase(), aClass.getClass_Id(), facultyUserId);
                    if (divisionList.size() > 1) {
                        divisionList.remove(0);
                    }
                    for (DivisionMasterModel model : divisionList) {
                        if (model.getIsVirtual() == 0) {
                            TreeNode divisions_root = new TreeNode(model);
                            divisions_root.setViewHolder(new DivisionNodeHolder(Pathshala.getInstance()));
                            classes_root.addChild(divisions_root);
                        }

                    }
                }
            }


            // Selection mode lets the user tick nodes; the search handler reads them back through
            // getSelected.
            classTreeAdapter = new AndroidTreeView(Pathshala.getInstance(), root);
            classTreeAdapter.setDefaultAnimation(false);
            classTreeAdapter.setSelectionModeEnabled(true);
            // A failure to attach the tree view to the container is only logged; the adapter
            // itself stays assigned.
            try {
                ((RelativeLayout) rootView.findViewById(R.id.container)).addView(classTreeAdapter.getView());
            } catch (Exception x) {
                x.printStackTrace();
            }
            new ArrayList<>();

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        Calendar cal = Calendar.getInstance();
        selectedYear = cal.get(Calendar.YEAR);
        selectedMonth = cal.get(Calendar.MONTH);
        selectedDay = cal.get(Calendar.DAY_OF_MONTH);

        // Calendar.MONTH is zero-based, so adding 1 passes a 1-based month, e.g. March (2) becomes
        // 3; onChangeMonth undoes this with month - 1.
        calendarDialog = KeptCaldroidFragment.newInstance("Select a date", selectedMonth + 1, selectedYear);
        // Back presses and outside taps do not close the dialog; onSelectDate dismisses it after a
        // pick.
        calendarDialog.setCancelable(false);

        final Calendar currentHighlighted = Calendar.getInstance();
        currentHighlighted.set(Calendar.DAY_OF_MONTH, currentHighlighted.getActualMinimum(Calendar.DAY_OF_MONTH));

        final Calendar maximumNumberFrom = Calendar.getInstance();
        maximumNumberFrom.set(Calendar.DAY_OF_MONTH, maximumNumberFrom.getActualMaximum(Calendar.DAY_OF_MONTH));
        // Opens the calendar dialog through the activity's support fragment manager under the tag
        // TAG.
        eventDateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar currentHighlighted = Calendar.getInstance();
                currentHighlighted.setTime(new Date());

                currentHighlighted.set(Calendar.DAY_OF_MONTH, currentHighlighted.getActualMinimum(Calendar.DAY_OF_MONTH));

                Calendar maximumNumberFrom = Calendar.getInstance();
                maximumNumberFrom.setTime(new Date());

                maximumNumberFrom.set(Calendar.DAY_OF_MONTH, maximumNumberFrom.getActualMaximum(Calendar.DAY_OF_MONTH));

                calendarDialog.show(getActivity().getSupportFragmentManager(), "TAG");
            }
        });
        // Resets the shared calendar to now before each pick, so the date and time pickers open at
        // the current date and time rather than at the previous choice.
        publishDateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FacultyUploadGalleryFragment.this.calendar = Calendar.getInstance();
                DatePickerDialog datePickerDialog = new DatePickerDialog(activity, dateSetListener, FacultyUploadGalleryFragment.this.calendar
                        .get(Calendar.YEAR), FacultyUploadGalleryFragment.this.calendar.get(Calendar.MONTH),
                        FacultyUploadGalleryFragment.this.calendar.get(Calendar.DAY_OF_MONTH));
                datePickerDialog.show();
            }
        });

        calendarDialog.setCaldroidListener(new CaldroidListener() {

            @Override
            public void onChangeMonth(int month, int year) {
                Calendar from = Calendar.getInstance();
                from.set(Calendar.MONTH, month - 1);
                from.set(Calendar.YEAR, year);
                from.set(Calendar.DAY_OF_MONTH, from.getActualMinimum(Calendar.DAY_OF_MONTH));
                Calendar to = Calendar.getInstance();
                to.set(Calendar.MONTH, month - 1);
                to.set(Calendar.YEAR, year);
                to.set(Calendar.DAY_OF_MONTH, from.getActualMaximum(Calendar.DAY_OF_MONTH));
            }

            @Override
            public void onSelectDate(Date date, View view) {

                Calendar selectedCal = Calendar.getInstance();
                selectedCal.setTime(date);
                selectedYear = selectedCal.get(Calendar.YEAR);
                selectedMonth = selectedCal.get(Calendar.MONTH);
                selectedDay = selectedCal.get(Calendar.DAY_OF_MONTH);
                SimpleDateFormat sd = new SimpleDateFormat("EEEE", Locale.ENGLISH);
                Log.e(logTag, sd.format(date));
                if (sd.format(date).equals("Sunday")) {

                }

                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
                Log.e(logTag, sdf.format(date).toString());
                SimpleDateFormat dateformat = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
                selectedDateMillis = date.getTime();
                eventDateButton.setText(dateformat.format(date).toString());
                calendarDialog.dismiss();
            }
        });

        // Checks run in order: an event other than the placeholder, at least one ticked tree node,
        // then a usable year; PhotoUploadFragment opens only when all three pass.
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (eventSpinner.getSelectedItemPosition() == 0) {
                    MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity());
                    builder.title(getResources().getString(R.string.alert_label));
                    builder.content(getResources().getString(R.string.choose_event_lable));
                    builder.positiveText(getResources().getString(R.string.ok_label));
                    builder.onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            dialog.dismiss();
                        }
                    });
                    builder.show();

                } else {
                    // Ticked discipline nodes also count toward this size but add nothing to the
                    // payload built below.
                    if (classTreeAdapter.getSelected().size() == 0) {
                        MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity());
                        builder.title(getResources().getString(R.string.alert_label));
                        builder.content(getResources().getString(R.string.choose_class_label));
                        builder.positiveText(getResources().getString(R.string.ok_label));
                        builder.onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                dialog.dismiss();
                            }
                        });
                        builder.show();
                    } else {
                        Log.e(logTag, "Total Selected Classes " + classTreeAdapter.getSelected().size());
                        // cdata collects one class id and division id pair per ticked division;
                        // class nodes only shape the selectedChildren label.
                        List<ClassData> cdata = new ArrayList<>();
                        int classId = 0;
                        // When a class node comes just before its divisions, each group is built
                        // as title( plus its divisions. Class V with A and B, then VI with C,
                        // gives V(,A,B)- VI(,C before the closing bracket; the replaces below then
                        // turn it into V(A,B)- VI(C).
                        String selectedChildren = "";
                        int i = 0;
                        for (TreeNode treeNode : classTreeAdapter.getSelected()) {

                            if (treeNode.getValue() instanceof ClassNode) {
                                ClassNode child = (ClassNode) treeNode.getValue();
                                if (i == 0) {
                                    selectedChildren = selectedChildren + child.classMaster.getClass_title() + "(";
                                } else {
                                    selectedChildren = selectedChildren + ")- " + child.classMaster.getClass_title() + "(";
                                }

                                classId = child.classMaster.getClass_Id();
                            } else if (treeNode.getValue() instanceof DivisionMasterModel) {
                                DivisionMasterModel d = (DivisionMasterModel) treeNode.getValue();
                                ClassData tmp_cdata = new ClassData();
                                tmp_cdata.setClass_ID(d.getClass_Id());
                                tmp_cdata.setDiv_ID(d.getDiv_Id());
                                cdata.add(tmp_cdata);
                                // A division from a class other than the last one seen appends its
                                // name followed by a comma and records that class; otherwise the
                                // name is appended after a comma.
                                if (classId != tmp_cdata.getClass_ID()) {
                                    selectedChildren = selectedChildren + d.getDivision() + ",";
                                    classId = tmp_cdata.getClass_ID();
                                    i = 0;
                                } else {
                                    selectedChildren = selectedChildren + "," + d.getDivision();
                                    classId = tmp_cdata.getClass_ID();
                                }
                            }
                            i += 1;
                        }
                        // The final ) closes the last group; the two replaces remove a comma that
                        // sits just after ( or just before ).
                        selectedChildren = selectedChildren + ")";
                        selectedChildren = selectedChildren.replace(",)", ")");
                        selectedChildren = selectedChildren.replace("(,", "(");

                        Type listType = new TypeToken<List<ClassData>>() {
                        }.getType();
                        // Serialised with Gson as a JSON array of ClassData; this string is the
                        // first argument PhotoUploadFragment receives.
                        String sClsData = new GsonBuilder().create().toJson(cdata, listType);
                        Log.e(logTag, "Selected Classes " + sClsData);
                        Log.e(logTag, "Validated Successfully !!!");
                        // Rejects a missing year selection, or a year whose name is null or empty,
                        // with a toast instead of opening the next screen.
                        if (yearSpinner.getSelectedItem() == null || ((YearMasterModel) yearSpinner.getSelectedItem()).getYear_Name() == null || ((YearMasterModel) yearSpinner.getSelectedItem()).getYear_Name().equals("")) {
                            Toast.makeText(getActivity(), "Please Refresh the Data", Toast.LENGTH_SHORT).show();
                        } else {

                            // Event and year objects are cast back from the spinners, so their
                            // adapters must hold EventsDataModel and YearMasterModel items, as
                            // WSDLFinished sets them.
                            openFragment(PhotoUploadFragment
                                    .newInstance(sClsData,
                                            ((EventsDataModel) eventSpinner.getSelectedItem()).getEvent_Id(),
                                            ((YearMasterModel) yearSpinner.getSelectedItem()).getYear_Id(),
                                            selectedDateMillis,
                                            ((YearMasterModel) yearSpinner.getSelectedItem()).getYear_Name(),
                                            selectedChildren,
                                            ((EventsDataModel) eventSpinner.getSelectedItem()).getEvent_Name(),
                                            selectedDateTime));

                        }
                    }
                }


            }
        });

        SimpleDateFormat eventDateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
        SimpleDateFormat sd = new SimpleDateFormat("EEEE", Locale.ENGLISH);
        // The event date starts as today. If today is Sunday, the button shows and
        // selectedDateMillis holds tomorrow's date until a date is picked in the calendar.
        selectedDateMillis = (new Date()).getTime();
        Calendar c = Calendar.getInstance();
        selectedDateMillis = c.getTimeInMillis();
        // DateFormat.format accepts the Long millis as a Number and formats it as a date, giving
        // the English weekday name to compare.
        String day = sd.format(selectedDateMillis);
        if (day.equals("Sunday")) {
            // Adding 1 to Calendar.DATE rolls over month and year ends, e.g. the last day of a
            // month moves to the 1st of the next month.
            c.add(Calendar.DATE, 1);
            selectedDateMillis = c.getTimeInMillis();
            eventDateButton.setText(eventDateFormat.format(c.getTime()).toString());
        } else {
            eventDateButton.setText(eventDateFormat.format(c.getTime()).toString());
        }

        return rootView;
    }


    /**
     * Runs when the date picker returns a date: writes the year, the zero-based month and the day
     * into the calendar that the publish click created. It then opens a time picker seeded with
     * that calendar's hour and minute, in 12-hour display since is24HourView is false.
     */
    private final DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, monthOfYear);
            calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

            TimePickerDialog timePickerDialog = new TimePickerDialog(activity, timeSetListener,
                    calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), false);
            timePickerDialog.show();
        }

    };

    /**
     * Completes the publish flow: sets the hour and minute, shows the result on the button in
     * display form, and stores the API form in selectedDateTime. Seconds are left as they were,
     * but neither format includes them.
     */
    private final TimePickerDialog.OnTimeSetListener timeSetListener = new TimePickerDialog.OnTimeSetListener() {

        @Override
        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
            calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
            calendar.set(Calendar.MINUTE, minute);

            publishDateButton.setText(displayDateFormat.format(calendar.getTime()));
            selectedDateTime = apiDateFormat.format(calendar.getTime());
        }
    };

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (classTreeAdapter != null) {
                }
            }
        }, 300);
    }

    /**
     * Delegates to the tree view and does nothing when the tree was not built.
     */
    public void selectAll(View view) {
        if (classTreeAdapter != null) {
            classTreeAdapter.selectAll(false);
        }
    }

    /**
     * Clears every tick in the tree, and does nothing when the tree was not built.
     */
    public void selectNone(View view) {
        if (classTreeAdapter != null) {
            classTreeAdapter.deselectAll();
        }
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
    }

    @Override
    public void WSDLStartedRequest() {

    }

    @Override
    public void WSDLEndedRequest() {

    }

    @Override
    public void WSDLREFRESHCOLLING(String mName) {

    }

    /**
     * Any request failure closes the progress dialog and asks the user to refresh; the spinners
     * are left unchanged.
     */
    @Override
    public void WSDLFinishedWithException(Exception ex) {
        ex.printStackTrace();
        progressDialog.dismiss();
        Toast.makeText(Pathshala.getInstance(), "Please Refresh the Data", Toast.LENGTH_SHORT).show();
    }

    /**
     * Handled like a failed request: the dialog closes, a refresh toast appears, and neither
     * spinner is filled.
     */
    @Override
    public void WSDLNoInternet() {
        progressDialog.dismiss();
        Toast.makeText(Pathshala.getInstance(), "Please Refresh the Data", Toast.LENGTH_SHORT).show();
    }
}
