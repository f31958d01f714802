/*
 * Shows a faculty member's notifications from the local database and narrows them with spinners
 * for discipline, class, division or department, plus a dialog that filters by approval status.
 * onCreateView binds the views and wires a student/faculty radio group, the spinners and the
 * RecyclerView adapter, then starts a worker thread that loads every notification for the
 * logged-in faculty. Loaded rows fill allNotifications, the unfiltered base, and
 * filteredNotifications, the list the adapter shows. Each spinner filter copies allNotifications,
 * filters the copy on a worker thread and rebuilds the adapter on the UI thread. WSDLFinished maps
 * server responses for two request names into database rows and an encrypted file cache, without
 * touching the shown lists.
 */
package com.qualetro.pathshala.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.basgeekball.awesomevalidation.AwesomeValidation;
import com.basgeekball.awesomevalidation.ValidationStyle;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.qualetro.pathshala.ObjectFileStore;
import com.qualetro.pathshala.Pathshala;
import com.qualetro.pathshala.adapters.ClassSpinnerAdapter;
import com.qualetro.pathshala.adapters.DepartmentAdapter;
import com.qualetro.pathshala.adapters.DisciplineAdapter;
import com.qualetro.pathshala.adapters.DivisionAdapter;
import com.qualetro.pathshala.adapters.FacultyNotificationAdapter;
import com.qualetro.pathshala.beanclasses.Faculty_Notify_Bean;
import com.qualetro.pathshala.common.PrefHelper;
import com.qualetro.pathshala.crypto.CryptoUtils;
import com.qualetro.pathshala.db.PathshalaDbHelper;
import com.qualetro.pathshala.jsonmodel.ClassMasterModel;
import com.qualetro.pathshala.jsonmodel.DeptMasterModel;
import com.qualetro.pathshala.jsonmodel.DiciplineMasterModel;
import com.qualetro.pathshala.jsonmodel.DivisionMasterModel;
import com.qualetro.pathshala.jsonmodel.FacultyMasterModel;
import com.qualetro.pathshala.jsonmodel.FacultyNotificationModel;
import com.qualetro.pathshala.jsonmodel.Response;
import com.qualetro.pathshala.wsdl.Constants;
import com.qualetro.pathshala.wsdl.WSDLEventInterface;
import com.qualetro.pathshalaadmin.beans.DeptModelAdmin;
import com.qualetro.sums.AppLogger;
import com.qualetro.sums.R;
import com.afollestad.materialdialogs.MaterialDialog;
import android.text.TextUtils;

import java.io.IOException;
import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class FacultyNotificationFragment extends Fragment implements WSDLEventInterface{
    /**
     * Log tag taken from the class's simple name and passed to the AppLogger.logError calls in the
     * spinner handlers.
     */
    private static transient String TAG = FacultyNotificationFragment.class.getSimpleName();
    RadioButton rbStudent;
    RadioButton rbFaculty;
    RadioGroup radioGroup;
    TextView standardText;
    /**
     * Set to true, with isStudentMode set to false, when the faculty radio button is checked. The
     * discipline listener built in setupSpinners acts on department items only while this flag and
     * rbFaculty agree.
     */
    public boolean isFacultyMode;
    DepartmentAdapter departmentAdapter;
    String selectedDepartment;
    String selectedDepartmentTitle;
    TextView disciplineLabel;
    TextView standardLabel;
    TextView divisionLabel;
    /**
     * Created when the field is initialised, from the application instance rather than the
     * activity, so it exists before the fragment is attached. The division, discipline and class
     * queries go through it, while the two load methods use PathshalaDbHelper.getInstance instead.
     */
    PathshalaDbHelper dbHelper = new PathshalaDbHelper(Pathshala.getInstance());
    /**
     * Logged-in faculty model. It is null until setupSpinners or the initial load thread assigns
     * it, and it supplies the faculty id, department id and school id used by the radio listener,
     * the spinner threads and WSDLFinished.
     */
    FacultyMasterModel facultyMaster;
    ClassSpinnerAdapter classAdapter;
    DivisionAdapter divisionAdapter;
    Spinner classSpinner;
    Spinner divisionSpinner;
    /**
     * Class id of the last class picked in the class spinner. A division selection overwrites it
     * with that division's class id, and the division filter requires notifications to match it.
     */
    int classId;
    int divisionId;
    String className;
    String divisionName;
    /**
     * The list the adapter displays. It is created once in onCreateView and afterwards only
     * cleared and refilled, so any adapter built over it sees the new contents after a notify
     * call.
     */
    List<Faculty_Notify_Bean> filteredNotifications;
    /**
     * Unfiltered notifications from the last database load. Spinner filters always start from a
     * copy of this list, so narrowing one filter never loses rows needed by the next one.
     */
    public List<Faculty_Notify_Bean> allNotifications = new ArrayList<>();
    FacultyNotificationAdapter notificationAdapter;
    RecyclerView notificationList;
    /**
     * Derived from Constants.isCollege(facultyUserId) in onCreateView. It decides whether the
     * discipline spinner is shown and whether classes are loaded per discipline or for the whole
     * school.
     */
    public boolean isCollege = false;
    public View disciplineHolder;

    Spinner disciplineSpinner;
    DisciplineAdapter disciplineAdapter;
    /**
     * Discipline chosen in the discipline spinner. Zero stands for the "All" entry and is the
     * value passed when classes are loaded for a school.
     */
    int disciplineId = 0;
    int departmentId;
    int schoolId;

    public View rootView;
    public View filterButton;
    public View divisionHolder;
    /**
     * Faculty user id read from preferences, with 0 when none is stored. It is appended to cache
     * file keys and passed to the DAO and master-data queries.
     */
    int facultyUserId = 0;
    /**
     * Starts as true, so the class spinner handler and loadNotifications take the student path
     * until the faculty radio button is checked.
     */
    public boolean isStudentMode = true;
    /**
     * Departments shown in the class spinner in faculty mode. Index 0 always holds a synthetic
     * "All" entry with id 0.
     */
    ArrayList<DeptMasterModel> departments= new ArrayList<>();
    /**
     * Index of the approval-status option last chosen in the filter dialog, from 0 to 3. The
     * dialog opens with it preselected, and every spinner filter thread resets it to 0 because the
     * rebuilt adapter starts unfiltered.
     */
    int filterMode = 0;
    /**
     * Builds the screen. It reads the user id first because isCollege and setupSpinners depend on
     * it, binds the views, attaches the radio, class and division listeners, creates the adapter
     * over filteredNotifications, and starts the initial load off the UI thread.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.notification_list_faculty,container,false);
        // Must run before Constants.isCollege and setupSpinners, which both depend on this id.
        facultyUserId = PrefHelper.getInt2(Pathshala.getInstance(), "FACULTY_USER_ID", 0);
        isCollege = Constants.isCollege(facultyUserId);
        notificationList = (RecyclerView) rootView.findViewById(R.id.notification_list);
        disciplineLabel = (TextView)rootView.findViewById(R.id.select_discipline_label_txt);
        standardLabel = (TextView)rootView.findViewById(R.id.standardtxt);
        divisionLabel = (TextView)rootView.findViewById(R.id.division_text);
        classSpinner = (Spinner) rootView.findViewById(R.id.class_names);
        classSpinner.setPadding(5, 5, 5, 5);
        disciplineHolder = rootView.findViewById(R.id.discipline_holder);
        disciplineSpinner = rootView.findViewById(R.id.discipline_names);
        rbStudent = (RadioButton) rootView.findViewById(R.id.radioStudent);
        rbFaculty = (RadioButton) rootView.findViewById(R.id.radioFaculty);
        radioGroup = (RadioGroup) rootView.findViewById(R.id.RadioGrp);

        divisionHolder = rootView.findViewById(R.id.LinDiv);

        // Only colleges choose a discipline before a class, so the discipline row is shown just in
        // that case.
        if (isCollege) {
            disciplineHolder.setVisibility(View.VISIBLE);
        }

        divisionSpinner = (Spinner) rootView.findViewById(R.id.div_names);
        divisionSpinner.setPadding(5, 5, 5, 5);


        // One-element array so that the anonymous radio listener can replace the entry; a captured
        // local variable itself must stay effectively final.
        final DeptMasterModel[] allDepartment = {new DeptMasterModel()};

        /*This code is for Discipline Label*/
        disciplineLabel.setText(Constants.getStringLabel("discipline_label",true,getActivity(),R.string.select_discipline_label));

        /*This code is for class name Label*/
        standardLabel.setText(Constants.getStringLabel("standard_label",true,getActivity(),R.string.std_label));

        /*This code is for Division Label*/
        divisionLabel.setText( Constants.getStringLabel("division_label",true,getActivity(),R.string.div_label));
        filterButton = rootView.findViewById(R.id.txt_filter);
        // Opens the approval-status dialog; setupSpinners sets an equivalent listener again, which
        // replaces this one.
        filterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFilterDialog(view);
            }
        });

        AwesomeValidation mAwesomeValidation = new AwesomeValidation(ValidationStyle.COLORATION);

        // The division spinner stays disabled until a class with a non-zero id is picked.
        divisionSpinner.setEnabled(false);

        // Fills the class and discipline spinners and binds standardText. It has to run before the
        // radio group can fire, because that listener writes to standardText.
        setupSpinners();

        // The faculty branch turns the class spinner into a department spinner fed from the cached
        // department response. The student branch restores the class lists through setupSpinners.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {

                // Faculty mode hides the division row and relabels the class spinner as a
                // department chooser.
                if (rbFaculty.isChecked()) {
                    standardText.setText(R.string.department_text);
                    divisionHolder.setVisibility(View.GONE);
                    isFacultyMode = true;
                    isStudentMode = false;


                    try {
                        // The cache file key is the request name followed by the user id, the same
                        // pattern WSDLFinished uses when it writes responses. For example, user 42
                        // reads "GetAllDepartmentMasterBySchoolId42".
                        String departmentsKey="GetAllDepartmentMasterBySchoolId" + facultyUserId;
                        String cacheJSON = CryptoUtils.decryptPayload((String) ObjectFileStore.readObjectFromFile(Pathshala.getInstance(), departmentsKey),departmentsKey);
                        // The Response wrapper tells whether the cached JSON is an array or a
                        // single object, and the parse below follows that.
                        Response response = new Response("GetAllDepartmentMasterBySchoolId",cacheJSON,false);

                        if (response.isArray()) {
                            Type departmentListType = new TypeToken<List<DeptMasterModel>>() {
                            }.getType();
                            // A TypeToken is needed because Gson cannot recover the element type
                            // of a generic List on its own.
                            FacultyNotificationFragment.this.departments = new GsonBuilder().create().fromJson(response.getResponse(),departmentListType);

                            // A synthetic "All" department with id 0 goes first. Picking it makes
                            // the class listener reload by the faculty's own department instead of
                            // filtering.
                            allDepartment[0] = new DeptMasterModel();
                            allDepartment[0].setDept_Id(0);
                            allDepartment[0].setDepartment("All");
                            departments.add(0, allDepartment[0]);

                            departmentAdapter = new DepartmentAdapter(Pathshala.getInstance(),departments);
                            classSpinner.setAdapter(departmentAdapter);
                        } else {
                            // A single department object gives a list of exactly two entries:
                            // "All", then that department.
                            DeptMasterModel di = new DeptMasterModel();
                            departments.clear();
                            DeptMasterModel allDepartmentEntry = new DeptMasterModel();
                            allDepartmentEntry.setDept_Id(0);
                            allDepartmentEntry.setDepartment("All");
                            departments.add(allDepartmentEntry);
                            departments.add(new GsonBuilder().create().fromJson(response.getResponse(), DeptMasterModel.class));
                            if (departmentAdapter != null) {
                                departmentAdapter.notifyDataSetChanged();
                            }
                            departmentAdapter = new DepartmentAdapter(getActivity(),departments);

                            classSpinner.setAdapter(departmentAdapter);

                            // In this branch the discipline spinner's listener is replaced. It
                            // reacts only to items that are DeptModelAdmin instances, copying
                            // their department name and id into the selection fields.
                            disciplineSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long l) {
                                    if (adapterView.getItemAtPosition(pos) instanceof DeptModelAdmin) {
                                        DeptModelAdmin model = (DeptModelAdmin) adapterView.getItemAtPosition(pos);
                                        selectedDepartment = model.getDepartment();
                                        departmentId = model.getDept_Id();
                                        selectedDepartmentTitle = selectedDepartment;
                                    }

                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> adapterView) {

                                }
                            });

                        }
                    } catch (IOException e) {
                        // A failed read or a missing class in the cached object is only printed.
                        // The department list and adapter then stay as they were.
                        e.printStackTrace();
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                    // Whatever the cache held, the faculty's own department is reloaded. The query
                    // runs here on the UI thread, and the result is posted back to it.
                    String fid = String.valueOf(facultyMaster.getFacultyId());
                    String deptId = String.valueOf(facultyMaster.getDept_Id());

                    loadNotificationsByDepartment(fid,deptId);


                } else if (rbStudent.isChecked()) {
                    // Back in student mode, the division row returns and setupSpinners rebuilds
                    // the class adapters from the database.
                    standardText.setText(R.string.std_label);
                    divisionHolder.setVisibility(View.VISIBLE);
                    isStudentMode = true;
                    isFacultyMode = false;
                    setupSpinners();
                }

            }
        });

        // Items are ClassMasterModel in student mode and DeptMasterModel in faculty mode. A
        // non-zero id filters the in-memory copy, while id 0 ("All") reloads from the database on
        // a worker thread.
        classSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long l) {

                if(isStudentMode) {
                    try {

                        // The instanceof check skips items from an adapter of another type, for
                        // example a department list still attached while the mode flag says
                        // student.
                        if (adapterView.getItemAtPosition(pos) instanceof ClassMasterModel) {
                            final ClassMasterModel model = (ClassMasterModel) adapterView.getItemAtPosition(pos);

                            // A real class enables the division spinner and starts an in-memory
                            // filter.
                            if (model.getClass_Id() != 0) {


                                divisionSpinner.setEnabled(true);

                                // Filtering runs off the UI thread, over a copy taken here and into a
                                // list of its own, but the shown lists, the adapter and the views are
                                // updated in runOnUiThread. They cannot be touched from the worker thread.
                                final List<Faculty_Notify_Bean> shown = new ArrayList<>(allNotifications);
                                Thread t = new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The status filter is reset because the adapter about to
                                        // be built shows the class filter's results without any
                                        // approval filter.
                                        filterMode = 0;
                                        final List<Faculty_Notify_Bean> matching = new ArrayList<>();
                                        try {
                                            for (Faculty_Notify_Bean notification : shown) {
                                                // Class ids are stored as strings, so the int id is
                                                // turned into a string before comparing. For
                                                // example, class 7 matches only "7". A null class_id
                                                // matches no class.
                                                if (("" + model.getClass_Id()).equals(notification.getClass_id())) {
                                                    matching.add(notification);
                                                }
                                            }
                                        } catch (ArrayIndexOutOfBoundsException e) {
                                            // An index error ends the loop early; rows already
                                            // matched are still shown.
                                            e.printStackTrace();
                                        }
                                        AppLogger.logError(TAG, matching.size() + "");
                                        // getActivity() returns null once the fragment is
                                        // detached, and in that case the filtered result is
                                        // dropped.
                                        final FragmentActivity activity = getActivity();
                                        if (activity == null) {
                                            return;
                                        }
                                        activity.runOnUiThread(new Runnable() {
                                            public void run() {
                                                if (allNotifications.size() > 0) {

                                                    // Both lists are cleared only when allNotifications
                                                    // has entries. The adapter's notifications list is cleared too,
                                                    // so it cannot keep rows from the previous filter.
                                                    filteredNotifications.clear();
                                                    notificationAdapter.notifications.clear();
                                                }
                                                filteredNotifications.addAll(matching);
                                                // A new adapter is built over the same
                                                // filteredNotifications list and swapped into the
                                                // RecyclerView, so notificationAdapter then refers
                                                // to this instance. The tv_show toggle below is done
                                                // directly for that reason.
                                                notificationAdapter = new FacultyNotificationAdapter(activity, R.layout.row_faculty_notification2, filteredNotifications, facultyUserId);
                                                notificationList.setAdapter(notificationAdapter);
                                                notificationAdapter.notifyDataSetChanged();
                                                if (filteredNotifications.size() > 0) {
                                                    rootView.findViewById(R.id.tv_show).setVisibility(View.GONE);
                                                } else {
                                                    rootView.findViewById(R.id.tv_show).setVisibility(View.VISIBLE);
                                                }

                                            }
                                        });
                                    }
                                });
                                t.start();
                            } else {
                                // Picking "All" disables the division spinner and reloads every
                                // notification for the faculty from the database on a worker
                                // thread. loadNotifications posts the result to the UI thread
                                // itself.
                                divisionSpinner.setEnabled(false);
                                Thread t = new Thread(new Runnable() {
                                    public void run() {
                                        loadNotifications("" + facultyMaster.getFacultyId());


                                    }
                                });

                                t.start();
                            }

                            AppLogger.logError(TAG, "Selected Class is " + model.getClass_Id());

                            // Stored for the division filter, which matches on both the division
                            // and this class.
                            classId = model.getClass_Id();
                            className = model.getClass_title();

                            DivisionMasterModel divisionMaster = new DivisionMasterModel();
                            // Divisions for the chosen class and user. With id 0 ("All") the same
                            // query runs with class 0.
                            List<DivisionMasterModel> divisions = divisionMaster.getDivisions(dbHelper.getWritableDatabase(), model.getClass_Id(), facultyUserId);

                        // The first division is overwritten, not shifted, by an "All" entry with
                        // class id 0. For example, [A, B, C] becomes [All, B, C].
                        if (divisions.size() > 0) {
                            DivisionMasterModel divisionMasterModel = new DivisionMasterModel();
                            divisionMasterModel.setClass_Id(0);
                            divisionMasterModel.setDivision("All");
                            divisions.set(0, divisionMasterModel);
                        }
                            divisionAdapter = new DivisionAdapter(Pathshala.getInstance(), divisions);
                            divisionSpinner.setAdapter(divisionAdapter);

                            // Restores the position the adapter reports as selected, which fires
                            // the division listener for that entry.
                            divisionSpinner.setSelection(divisionAdapter.selectedPosition);

                    }
                } catch (Exception e) {
                // Any failure in the student path, including from the database or adapters, is
                // printed and leaves the spinners as they were.
                e.printStackTrace();
            } }else {
            // Faculty mode: the class spinner holds departments, and matching uses the department
            // id each notification was sent to.
            if(adapterView.getItemAtPosition(pos) instanceof DeptMasterModel) {
                DeptMasterModel model = (DeptMasterModel) adapterView.getItemAtPosition(pos);

                // A specific department filters by string equality of ids. For example, department
                // 3 matches notifications whose sent-to department is "3".
                if (model.getDept_Id() != 0) {


                    divisionSpinner.setEnabled(true);

                    final List<Faculty_Notify_Bean> shown = new ArrayList<>(allNotifications);
                    Thread t = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            filterMode = 0;
                            final List<Faculty_Notify_Bean> matching = new ArrayList<>();
                            try {
                                for (Faculty_Notify_Bean notification : shown) {
                                    Log.e("DEPT_ID",notification.getSentToDeptId()+","+model.getDept_Id());
                                    // The department id is compared as text, because the
                                    // notification stores it as a string.
                                    if (notification.getSentToDeptId().equals("" + model.getDept_Id())) {
                                        matching.add(notification);
                                    }
                                }
                            } catch (ArrayIndexOutOfBoundsException e) {
                                e.printStackTrace();
                            }
                            final FragmentActivity activity = getActivity();
                            if (activity == null) {
                                return;
                            }
                            activity.runOnUiThread(new Runnable() {
                                public void run() {
                                    if (allNotifications.size() > 0) {

                                        filteredNotifications.clear();
                                        notificationAdapter.notifications.clear();
                                    }
                                    filteredNotifications.addAll(matching);

                                    notificationAdapter = new FacultyNotificationAdapter(activity, R.layout.row_faculty_notification2, filteredNotifications, facultyUserId);
                                    notificationList.setAdapter(notificationAdapter);
                                    notificationAdapter.notifyDataSetChanged();
                                    if (filteredNotifications.size() > 0) {
                                        rootView.findViewById(R.id.tv_show).setVisibility(View.GONE);
                                    } else {
                                        rootView.findViewById(R.id.tv_show).setVisibility(View.VISIBLE);
                                    }
                                }
                            });
                        }
                    });
                    t.start();
                } else {
                    // "All" departments reloads the faculty's own department from the database on
                    // a worker thread.
                    divisionSpinner.setEnabled(false);
                    Thread t = new Thread(new Runnable() {
                        public void run() {
                            loadNotificationsByDepartment(""+facultyMaster.getFacultyId(), ""+facultyMaster.getDept_Id());

                        }
                    });

                    t.start();
                }
            }

        }
                }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Filters by division within the current class. Id 0 starts no filter but still updates
        // the stored division and class.
        divisionSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long l) {

                if (adapterView.getItemAtPosition(pos) instanceof DivisionMasterModel) {
                    final DivisionMasterModel divModel = (DivisionMasterModel) adapterView.getItemAtPosition(pos);


                    if (divModel.getDiv_Id() != 0) {
                        final List<Faculty_Notify_Bean> shown = new ArrayList<>(allNotifications);
                        Thread t = new Thread(new Runnable() {
                            public void run() {
                                filterMode = 0;
                                final List<Faculty_Notify_Bean> matching = new ArrayList<>();
                                try {
                                    for (Faculty_Notify_Bean model : shown) {
                                        // Both ids must match. For example, division 2 of class 7
                                        // keeps only notifications with div_id "2" and class_id
                                        // "7".
                                        if (("" + divModel.getDiv_Id()).equals(model.getDiv_id()) && ("" + classId).equals(model.getClass_id())) {
                                            matching.add(model);
                                        }
                                    }
                                } catch (ArrayIndexOutOfBoundsException e) {
                                    e.printStackTrace();
                                }
                                final FragmentActivity activity = getActivity();
                                if (activity == null) {
                                    return;
                                }
                                activity.runOnUiThread(new Runnable() {
                                    public void run() {
                                        if (allNotifications.size() > 0) {

                                            filteredNotifications.clear();
                                            notificationAdapter.notifications.clear();
                                        }
                                        filteredNotifications.addAll(matching);
                                        notificationAdapter = new FacultyNotificationAdapter(activity, R.layout.row_faculty_notification2, filteredNotifications, facultyUserId);
                                        notificationList.setAdapter(notificationAdapter);
                                        notificationAdapter.notifyDataSetChanged();
                                        if (filteredNotifications.size() > 0) {
                                            rootView.findViewById(R.id.tv_show).setVisibility(View.GONE);
                                        } else {
                                            rootView.findViewById(R.id.tv_show).setVisibility(View.VISIBLE);
                                        }
                                    }
                                });

                                // Logged on the worker thread after the UI update has been posted.
                                AppLogger.logError(TAG, classId + " -- " + divModel.getDiv_Id());
                            }
                        });

                        t.start();
                    }

                    // The stored selection comes from the chosen division row, so classId follows
                    // that row's class id.
                    divisionId = divModel.getDiv_Id();
                    classId = divModel.getClass_Id();
                    divisionName = divModel.getDivision();
                    AppLogger.logError(TAG, "Selected Division is " + divModel.getClass_Id() + " -- " + divModel.getDiv_Id() + " -- " + divModel.getDivision());

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // From here on the same list instance is reused. The two load methods and the filters
        // clear and refill it but never replace it.
        filteredNotifications = new ArrayList<>();
        notificationAdapter = new FacultyNotificationAdapter(getActivity(), R.layout.row_faculty_notification2, filteredNotifications, facultyUserId);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(Pathshala.getInstance());
        notificationList.setLayoutManager(linearLayoutManager);
        notificationList.setItemAnimator(new DefaultItemAnimator());
        notificationList.setAdapter(notificationAdapter);
        // onChanged fires when notifyDataSetChanged is called on this first adapter instance;
        // adapters built later by the filters do not carry this observer.
        notificationAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                // Posts the empty-list message toggle to the UI thread, so the observer works
                // whichever thread triggers the change.
                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        if (filteredNotifications.size() > 0) {
                            rootView.findViewById(R.id.tv_show).setVisibility(View.GONE);
                        } else {
                            rootView.findViewById(R.id.tv_show).setVisibility(View.VISIBLE);
                        }
                    }
                });

            }
        });

        // Initial load off the UI thread. isStudentMode is still true here, so loadNotifications
        // queries every notification for the faculty id.
        Thread t = new Thread(new Runnable() {
            public void run() {
                facultyMaster = Pathshala.getInstance().getFacultyLoginModel();
                loadNotifications("" + facultyMaster.getFacultyId());

            }
        });

        t.start();



        return rootView;
    }

    /**
     * Fills the spinners for student mode. For colleges it loads disciplines and attaches a
     * listener that loads classes per discipline; for schools it loads all classes. It then
     * rebinds standardText, the division spinner and the filter button, so it needs rootView and
     * the user id to be set first.
     */
    public void setupSpinners(){
        try {
            String cacheKey="Faculty_Login_Response_"+PrefHelper.getInt2(Pathshala.getInstance(), "FACULTY_USER_ID", 0);
            String cacheJSON = CryptoUtils.decryptPayload((String) ObjectFileStore.readObjectFromFile(Pathshala.getInstance(), cacheKey),cacheKey);
            // Sets facultyMaster on the UI thread, so the school id is available to the queries
            // below.
            facultyMaster = Pathshala.getInstance().getFacultyLoginModel();

            // College path: a discipline must be chosen before classes can be listed.
            if (isCollege) {
                DiciplineMasterModel masterModelDbHelper = new DiciplineMasterModel();
                List<DiciplineMasterModel> discipline = new ArrayList<>();
                // Disciplines for the faculty's school and user.
                discipline = masterModelDbHelper.getDisciplines(dbHelper.getReadableDatabase(), facultyMaster.getSchool_Id(), facultyUserId);


                // As with classes and divisions, the first row is overwritten by an "All" entry
                // with id 0.
                if (discipline.size() > 0) {
                    DiciplineMasterModel model = new DiciplineMasterModel();
                    model.setDiscipline_Id(0);
                    model.setDiscipline("All");
                    discipline.set(0, model);
                }

                disciplineAdapter = new DisciplineAdapter(getActivity(), discipline);
                disciplineSpinner.setAdapter(disciplineAdapter);
                // The class spinner stays disabled until a discipline with an id above 0 is
                // chosen.
                classSpinner.setEnabled(false);

                // In student mode a discipline choice reloads the class spinner for that
                // discipline. In faculty mode a DeptMasterModel item records the department name
                // and id instead.
                disciplineSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long l) {

                        // Both the flag and the radio button must agree, so the listener does
                        // nothing in between modes.
                        if(isStudentMode && rbStudent.isChecked()) {
                            if (adapterView.getItemAtPosition(pos) instanceof DiciplineMasterModel) {
                                final DiciplineMasterModel model = (DiciplineMasterModel) adapterView.getItemAtPosition(pos);

                                // A real discipline enables the class spinner, and "All" (id 0)
                                // disables it, although the class list is still rebuilt for id 0.
                                if (model.getDiscipline_Id() > 0) {
                                    classSpinner.setEnabled(true);
                                } else {
                                    classSpinner.setEnabled(false);
                                }
                                AppLogger.logError(TAG, "Selected Discipline is " + model.getDiscipline_Id());

                                disciplineId = model.getDiscipline_Id();

                                ClassMasterModel classMaster = new ClassMasterModel();
                                List<ClassMasterModel> classCollection = new ArrayList<>();
                                // Classes for the school, user and chosen discipline.
                                classCollection = classMaster.getClasses(dbHelper.getReadableDatabase(), facultyMaster.getSchool_Id(), facultyUserId, disciplineId);

                                // The first class row is overwritten by "All" with id 0, which the
                                // class listener treats as "reload everything".
                                if (classCollection.size() > 0) {
                                    ClassMasterModel classModel = new ClassMasterModel();
                                    classModel.setClass_Id(0);
                                    classModel.setClass_title("All");
                                    classCollection.set(0, classModel);
                                }

                                classAdapter = new ClassSpinnerAdapter(getActivity(), classCollection);

                                classSpinner.setAdapter(classAdapter);
                            } else {
                                // A non-discipline item disables both dependent spinners.
                                classSpinner.setEnabled(false);
                                divisionSpinner.setEnabled(false);


                            }
                        }
                        else{
                            if(isFacultyMode && rbFaculty.isChecked()) {
                                if(adapterView.getItemAtPosition(pos) instanceof DeptMasterModel) {
                                    selectedDepartment = ((DeptMasterModel)adapterView.getItemAtPosition(pos)).getDepartment();
                                    departmentId = ((DeptMasterModel)adapterView.getItemAtPosition(pos)).getDept_Id();
                                    selectedDepartmentTitle = selectedDepartment;
                                }
                            }
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {

                    }
                });

            }

            // Schools list every class with discipline 0. For colleges the list stays empty here,
            // and the discipline listener supplies the class adapter later.
            ClassMasterModel masterModel = new ClassMasterModel();
            List<ClassMasterModel> classMasterModelList = new ArrayList<>();
            if (!isCollege) {
                classMasterModelList = masterModel.getClasses(dbHelper.getReadableDatabase(), facultyMaster.getSchool_Id(), facultyUserId, 0);
            }

            if (!isCollege) {
                classAdapter = new ClassSpinnerAdapter(getActivity(), classMasterModelList);

                classSpinner.setAdapter(classAdapter);
            }
            // The first class is overwritten by "All" with id 0. For example, [I, II, III] becomes
            // [All, II, III]. An empty list is left as it is.
            if (classMasterModelList.size() > 0) {
                ClassMasterModel allClasses = new ClassMasterModel();
                allClasses.setClass_Id(0);
                allClasses.setClass_title("All");
                classMasterModelList.set(0, allClasses);

            }


            // The class spinner gets a fresh adapter over the final list, so it shows the "All"
            // entry inserted above.
            classAdapter = new ClassSpinnerAdapter(Pathshala.getInstance(), classMasterModelList);

            classSpinner.setAdapter(classAdapter);






        } catch (Exception exception) {
            // A failure while loading master data is printed, and the view binding below still
            // runs.
            exception.printStackTrace();
        }

        // standardText is bound only here, which is why setupSpinners must run before the radio
        // listener.
        standardText = (TextView) rootView.findViewById(R.id.standardtxt);
        notificationList = (RecyclerView) rootView.findViewById(R.id.notification_list);
        if (isCollege) {
            disciplineHolder.setVisibility(View.VISIBLE);
        }
        divisionSpinner = (Spinner) rootView.findViewById(R.id.div_names);
        divisionSpinner.setPadding(5, 5, 5 , 5);
        filterButton = rootView.findViewById(R.id.txt_filter);
        // Calling setOnClickListener replaces the listener set in onCreateView with one that
        // behaves the same way.
        filterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFilterDialog(view);
            }
        });

        rootView.findViewById(R.id.Container);



        AwesomeValidation mAwesomeValidation = new AwesomeValidation(ValidationStyle.COLORATION);

        // Every reset of the spinners leaves the division spinner disabled until a class is picked
        // again.
        divisionSpinner.setEnabled(false);



    }
    /**
     * Reloads notifications for one faculty and department from the database; if an adapter
     * exists, both lists are refilled and it is refreshed on the UI thread. It is called from both
     * the UI thread and worker threads.
     */
    private void loadNotificationsByDepartment(String facultyId, String departmentId) {
        // Rows are collected into a local list first, so the shared lists are only changed on the
        // UI thread.
        final List<Faculty_Notify_Bean> loaded = new ArrayList<>();
        PathshalaDbHelper helper = PathshalaDbHelper.getInstance(Pathshala.getInstance());
        // The query runs on the calling thread, with both ids passed as strings.
        List<Faculty_Notify_Bean> list = helper.getFacultyNotifyDao().getNotificationsByUserIdAndDeptId(facultyId,departmentId);
        helper.onTablesCreated();
        // Each row is copied into a new bean. Unlike loadNotifications, this copy also sets
        // dept_id.
        for(Faculty_Notify_Bean bean:list){
            Faculty_Notify_Bean faculty_notify_bean = new Faculty_Notify_Bean();
            faculty_notify_bean.setId(bean.getId());
            faculty_notify_bean.setTitle(bean.getTitle());
            faculty_notify_bean.setContent(bean.getContent());
            faculty_notify_bean.setTime(bean.getTime());
            faculty_notify_bean.setRead_unread(bean.getRead_unread());
            faculty_notify_bean.setType(bean.getType());
            faculty_notify_bean.setSchool_approve_status(bean.getSchool_approve_status());
            faculty_notify_bean.setClass_id(bean.getClass_id());
            faculty_notify_bean.setDiv_id(bean.getDiv_id());
            faculty_notify_bean.setUserid(bean.getUserid());
            faculty_notify_bean.setSchool_id(bean.getSchool_id());
            faculty_notify_bean.setNotify_id(bean.getNotify_id());
            faculty_notify_bean.setMsgType(bean.getMsgType());
            faculty_notify_bean.setImageName(bean.getImageName());
            faculty_notify_bean.setLectureImageName(bean.getLectureImageName());
            faculty_notify_bean.setPath(bean.getPath());
            faculty_notify_bean.setMsgId(bean.getMsgId());
            faculty_notify_bean.setDate_added(bean.getDate_added());
            faculty_notify_bean.setDept_id(bean.getDept_id());
            faculty_notify_bean.setSentToDeptId(bean.getSentToDeptId());
            loaded.add(faculty_notify_bean);
        }
        // The lists and the UI refresh are posted to the main thread. getActivity() is null once
        // the fragment is detached.
        final FragmentActivity activity = getActivity();
        // If the adapter is not built yet or the fragment is detached, the loaded rows are
        // discarded.
        if(notificationAdapter!=null && activity!=null) {
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    // Both lists get the same loaded rows, and the adapter's own notifications
                    // list is cleared, so no rows from an earlier filter remain.
                    filteredNotifications.clear();
                    allNotifications.clear();
                    notificationAdapter.notifications.clear();
                    filteredNotifications.addAll(loaded);
                    allNotifications.addAll(loaded);
                    if (filteredNotifications.size() > 0) {
                        rootView.findViewById(R.id.tv_show).setVisibility(View.GONE);
                    } else {
                        rootView.findViewById(R.id.tv_show).setVisibility(View.VISIBLE);
                    }
                    // Notifying the first adapter also triggers its registered observer, which
                    // repeats the tv_show toggle.
                    notificationAdapter.notifyDataSetChanged();
                }
            });
        }
    }
    /**
     * Loads notifications for one faculty id. In student mode it takes all of that user's rows;
     * otherwise it filters by the selectedDepartment string. Rows are copied into new beans and
     * both lists are replaced on the UI thread. The shown callers run it on worker threads.
     */
    private void loadNotifications(String facultyId) {
        final List<Faculty_Notify_Bean> loaded = new ArrayList<>();
        PathshalaDbHelper helper = PathshalaDbHelper.getInstance(Pathshala.getInstance());
        List<Faculty_Notify_Bean> list;
        // Student mode is the default, so the initial load and the class "All" choice take this
        // path.
        if(isStudentMode) {
             list = helper.getFacultyNotifyDao().getNotificationsByUserId(facultyId);
        }
        else{
             // selectedDepartment is set by the discipline spinner listeners and is null until one
             // of them runs.
             list = helper.getFacultyNotifyDao().getNotificationsByUserIdAndDeptId(facultyId,selectedDepartment);
        }
        helper.onTablesCreated();
        for(Faculty_Notify_Bean bean:list){
            Faculty_Notify_Bean faculty_notify_bean = new Faculty_Notify_Bean();
            faculty_notify_bean.setId(bean.getId());
            faculty_notify_bean.setTitle(bean.getTitle());
            faculty_notify_bean.setContent(bean.getContent());
            faculty_notify_bean.setTime(bean.getTime());
            faculty_notify_bean.setRead_unread(bean.getRead_unread());
            faculty_notify_bean.setType(bean.getType());
            faculty_notify_bean.setSchool_approve_status(bean.getSchool_approve_status());
            faculty_notify_bean.setClass_id(bean.getClass_id());
            faculty_notify_bean.setDiv_id(bean.getDiv_id());
            faculty_notify_bean.setUserid(bean.getUserid());
            faculty_notify_bean.setSchool_id(bean.getSchool_id());
            faculty_notify_bean.setNotify_id(bean.getNotify_id());
            faculty_notify_bean.setMsgType(bean.getMsgType());
            faculty_notify_bean.setImageName(bean.getImageName());
            faculty_notify_bean.setLectureImageName(bean.getLectureImageName());
            faculty_notify_bean.setPath(bean.getPath());
            faculty_notify_bean.setMsgId(bean.getMsgId());
            faculty_notify_bean.setDate_added(bean.getDate_added());
            // The copied fields match loadNotificationsByDepartment's, except that dept_id is not
            // set here.
            faculty_notify_bean.setSentToDeptId(bean.getSentToDeptId());
            loaded.add(faculty_notify_bean);
        }
        // Same hand-off as loadNotificationsByDepartment: nothing changes when the adapter is
        // missing or the fragment is detached.
        final FragmentActivity activity = getActivity();
        if(notificationAdapter!=null && activity!=null) {
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    filteredNotifications.clear();
                    allNotifications.clear();
                    notificationAdapter.notifications.clear();
                    filteredNotifications.addAll(loaded);
                    allNotifications.addAll(loaded);
                    if (filteredNotifications.size() > 0) {
                        rootView.findViewById(R.id.tv_show).setVisibility(View.GONE);
                    } else {
                        rootView.findViewById(R.id.tv_show).setVisibility(View.VISIBLE);
                    }
                    notificationAdapter.notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * WSDLStartedRequest, WSDLREFRESHCOLLING, WSDLFinishedWithException, WSDLNoInternet and
     * WSDLEndedRequest have empty bodies; the fragment acts only on finished requests.
     */
    @Override
    public void WSDLStartedRequest() {

    }

    /**
     * Handles two request names with the same mapping. Each response is cached in encrypted form
     * under the request name plus the user id, turned into Faculty_Notify_Bean rows and written
     * with insertOrReplaceNotifications. Only the first name calls clearByUserId first. Other
     * request names are ignored.
     */
    @Override
    public void WSDLFinished(String requestName, String responseText) {
        switch (requestName) {
            case "App_GetTeacherNotificationsById": {
                try {
                    // The school id selects the approval rules and is stored on every row.
                    // facultyMaster must already be set.
                    schoolId = facultyMaster.getSchool_Id();
                    PathshalaDbHelper db = new PathshalaDbHelper(getActivity());

                    Response response = new Response(requestName, responseText);

                    // The encrypted copy is written before the success check, so the file always
                    // holds the latest response, whatever its outcome.
                    ObjectFileStore.writeObjectToFile(getActivity(),requestName+facultyUserId,CryptoUtils.encryptPayload(response.getResponse()));

                    // An unsuccessful response leaves the database untouched.
                    if (!response.isSuccess()) {
                        return;
                    }

                    List<Faculty_Notify_Bean> collection = new ArrayList<>();
                    // clearByUserId is called with the user id before the new rows are inserted.
                    // The teacher-to-teacher case below skips this step.
                    db.getFacultyNotifyDao().clearByUserId(facultyUserId+"");
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd",
                            Locale.ENGLISH);
                    // Display dates use the day-month-year pattern, while date_added keeps the
                    // parsed time as epoch milliseconds in a string.
                    SimpleDateFormat dateFormat2 = new SimpleDateFormat("dd-MM-yyyy",
                            Locale.ENGLISH);
                    // The server may return a list or a single object, and the two branches map
                    // fields the same way.
                    if (response.isArray()) {
                        Type notificationListType = new TypeToken<List<FacultyNotificationModel>>() {
                        }.getType();

                        List<FacultyNotificationModel> notificationList = new GsonBuilder().create().fromJson(response.getResponse(), notificationListType);
                        // Each entry gets its own try block, so one bad entry does not stop the
                        // rest of the list.
                        for (FacultyNotificationModel notification : notificationList) {
                            // a failing entry is logged and skipped
                            try {
                                Faculty_Notify_Bean notify = new Faculty_Notify_Bean();
                                notify.setNotify_id(notification.getId());
                                notify.setImages("");
                                notify.setId(notification.getId());
                                notify.setTitle(notification.getTitle());
                                // With approval enabled for the school, status text maps to codes:
                                // "Approved" to "1", "Pending" to "0", "DisApproved" to "-1", and
                                // null to "0". Any other text leaves the status unset. The filter
                                // dialog filters on these same codes.
                                if (Constants.isNotificationAprovalEnabled(schoolId + "")) {
                                    if (notification.getStatus() != null) {
                                        if (notification.getStatus().equals("Approved")) {
                                            notify.setSchool_approve_status("1");
                                        } else if (notification.getStatus().equals("Pending")) {
                                            notify.setSchool_approve_status("0");
                                        } else if (notification.getStatus().equals("DisApproved")) {
                                            notify.setSchool_approve_status("-1");
                                        }
                                    } else {
                                        notify.setSchool_approve_status("0");
                                    }
                                } else {
                                    notify.setSchool_approve_status(Constants.getDefaultApproveStatusforNotification(schoolId + ""));
                                }
                                notify.setSchool_id(schoolId + "");
                                notify.setContent(notification.getContent());
                                notify.setType(notification.getType());
                                // Rows from the server start as not removed and unread, with an
                                // empty subject.
                                notify.setAddremove("0");
                                notify.setClass_id(notification.getClassId());
                                notify.setDiv_id(notification.getDivId());
                                notify.setUserid(notification.getUserId());
                                notify.setRead_unread("0");
                                notify.setSubject_title("");
                                notify.setSubject_id("0");
                                notify.setMsgType(notification.getMsgType());
                                notify.setPath(notification.getPath());
                                notify.setLectureImageName(notification.getLectureImageName());
                                notify.setImageName(notification.getImageName());
                                notify.setMsgId(notification.getMsgId());
                                // The server timestamp has the form year-month-day, a literal T,
                                // then hours:minutes:seconds.
                                SimpleDateFormat input = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);

                                try {
                                    // A ParseException leaves time, date_added and the news fields
                                    // unset, but the row is still added. A null date makes
                                    // SimpleDateFormat throw NullPointerException, which the outer
                                    // catch treats as a failing entry.
                                    Date creation = input.parse(notification.getDate_added());
                                    String dateToStr = dateFormat2.format(creation);
                                    notify.setTime(dateToStr);
                                    notify.setDate_added(creation.getTime() + "");

                                    // The news fields are set inside the date try block, so a date
                                    // parse failure skips them too.
                                    notify.setNews_path(notification.getNews_path());
                                    notify.setNews_ThumbPath(notification.getNews_ThumbPath());
                                    notify.setNews_FileNames(notification.getNews_FileNames());


                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                                // The row is added only if nothing above threw anything other than
                                // a ParseException.
                                collection.add(notify);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        // A single object has no per-entry catch, so a failure here skips the
                        // whole insert.
                        FacultyNotificationModel notificationModel = new GsonBuilder().create().fromJson(response.getResponse(), FacultyNotificationModel.class);
                        Faculty_Notify_Bean notify = new Faculty_Notify_Bean();
                        notify.setNotify_id(notificationModel.getId());
                        notify.setId(notificationModel.getId( ));
                        notify.setImages("");
                        notify.setTitle(notificationModel.getTitle());
                        // The same status mapping as in the list branch.
                        if (Constants.isNotificationAprovalEnabled(schoolId + "")) {
                            if (notificationModel.getStatus() != null) {
                                if (notificationModel.getStatus().equals("Approved")) {
                                    notify.setSchool_approve_status("1");
                                } else if (notificationModel.getStatus().equals("Pending")) {
                                    notify.setSchool_approve_status("0");
                                } else if (notificationModel.getStatus().equals("DisApproved")) {
                                    notify.setSchool_approve_status("-1");
                                }
                            } else {
                                notify.setSchool_approve_status("0");
                            }
                        } else {
                            notify.setSchool_approve_status(Constants.getDefaultApproveStatusforNotification(schoolId + ""));
                        }
                        notify.setSchool_id(schoolId + "");
                        notify.setContent(notificationModel.getContent());
                        notify.setType(notificationModel.getType());
                        notify.setAddremove("0");
                        notify.setClass_id(notificationModel.getClassId());
                        notify.setDiv_id(notificationModel.getDivId());
                        notify.setUserid(notificationModel.getUserId());
                        notify.setRead_unread("0");
                        notify.setSubject_title("");
                        notify.setSubject_id("0");
                        notify.setMsgType(notificationModel.getMsgType());
                        notify.setPath(notificationModel.getPath());
                        notify.setLectureImageName(notificationModel.getLectureImageName());
                        notify.setImageName(notificationModel.getImageName());

                        notify.setLectureImageName(notificationModel.getLectureImageName());
                        notify.setPath(notificationModel.getPath());
                        notify.setMsgId(notificationModel.getMsgId());
                        SimpleDateFormat input = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);

                        try {
                            // In the single-object case the date is parsed only when TextUtils.isEmpty rejects
                            // the value, and a null parse result is skipped.
                            if(!TextUtils.isEmpty(notificationModel.getDate_added())) {
                                Date creation = input.parse(notificationModel.getDate_added());
                                if(creation!=null){String dateToStr = dateFormat2.format(creation);
                                    notify.setTime(dateToStr);
                                    notify.setDate_added(creation.getTime() + "");}

                            }
                            notify.setNews_path(notificationModel.getNews_path());
                            notify.setNews_ThumbPath(notificationModel.getNews_ThumbPath());
                            notify.setNews_FileNames(notificationModel.getNews_FileNames());

                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        collection.add(notify);
                    }

                    // All rows are written in one call, passed as a new ArrayList built from the
                    // collection.
                    db.getFacultyNotifyDao().insertOrReplaceNotifications(new ArrayList<>(collection));
                    db.onTablesCreated();

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            break;

            // Mapped like the case above, but existing rows are not cleared first, so inserts add
            // to or replace what is stored.
            case "App_GetTeacherToTeacherNotificationsById": {


                try {
                    schoolId = facultyMaster.getSchool_Id();
                    PathshalaDbHelper db = new PathshalaDbHelper(getActivity());

                    Response response = new Response(requestName, responseText);

                    // Cached under this request name plus the user id, before the success check.
                    ObjectFileStore.writeObjectToFile(getActivity(),requestName+facultyUserId,CryptoUtils.encryptPayload(response.getResponse()));

                    if (!response.isSuccess()) {
                        return;
                    }

                    // Unlike the first case, nothing is deleted before these rows are inserted.
                    List<Faculty_Notify_Bean> collection = new ArrayList<>();

                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd",
                            Locale.ENGLISH);
                    SimpleDateFormat dateFormat2 = new SimpleDateFormat("dd-MM-yyyy",
                            Locale.ENGLISH);
                    if (response.isArray()) {
                        Type notificationListType = new TypeToken<List<FacultyNotificationModel>>() {
                        }.getType();

                        List<FacultyNotificationModel> notificationList = new GsonBuilder().create().fromJson(response.getResponse(), notificationListType);
                        for (FacultyNotificationModel notification : notificationList) {
                            // a failing entry is logged and skipped
                            try {
                                Faculty_Notify_Bean notify = new Faculty_Notify_Bean();
                                notify.setNotify_id(notification.getId());
                                notify.setImages("");
                                notify.setId(notification.getId( ));
                                notify.setTitle(notification.getTitle());
                                if (Constants.isNotificationAprovalEnabled(schoolId + "")) {
                                    if (notification.getStatus() != null) {
                                        if (notification.getStatus().equals("Approved")) {
                                            notify.setSchool_approve_status("1");
                                        } else if (notification.getStatus().equals("Pending")) {
                                            notify.setSchool_approve_status("0");
                                        } else if (notification.getStatus().equals("DisApproved")) {
                                            notify.setSchool_approve_status("-1");
                                        }
                                    } else {
                                        notify.setSchool_approve_status("0");
                                    }
                                } else {
                                    notify.setSchool_approve_status(Constants.getDefaultApproveStatusforNotification(schoolId + ""));
                                }
                                notify.setSchool_id(schoolId + "");
                                notify.setContent(notification.getContent());
                                notify.setType(notification.getType());
                                notify.setAddremove("0");
                                notify.setClass_id(notification.getClassId());
                                notify.setDiv_id(notification.getDivId());
                                notify.setUserid(notification.getUserId());
                                notify.setRead_unread("0");
                                notify.setSubject_title("");
                                notify.setSubject_id("0");
                                notify.setMsgType(notification.getMsgType());
                                notify.setPath(notification.getPath());
                                notify.setLectureImageName(notification.getLectureImageName());
                                notify.setImageName(notification.getImageName());
                                notify.setMsgId(notification.getMsgId());


                                SimpleDateFormat input = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);

                                try {
                                    Date creation = input.parse(notification.getDate_added());

                                    String dateToStr = dateFormat2.format(creation);

                                    notify.setTime(dateToStr);
                                    notify.setDate_added(creation.getTime() + "");
                                    notify.setNews_path(notification.getNews_path());
                                    notify.setNews_ThumbPath(notification.getNews_ThumbPath());
                                    notify.setNews_FileNames(notification.getNews_FileNames());


                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                                collection.add(notify);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        FacultyNotificationModel notificationModel = new GsonBuilder().create().fromJson(response.getResponse(), FacultyNotificationModel.class);
                        Faculty_Notify_Bean notify = new Faculty_Notify_Bean();
                        notify.setNotify_id(notificationModel.getId());
                        notify.setId(notificationModel.getId( ));
                        notify.setImages("");
                        notify.setTitle(notificationModel.getTitle());
                        if (Constants.isNotificationAprovalEnabled(schoolId + "")) {
                            if (notificationModel.getStatus() != null) {
                                if (notificationModel.getStatus().equals("Approved")) {
                                    notify.setSchool_approve_status("1");
                                } else if (notificationModel.getStatus().equals("Pending")) {
                                    notify.setSchool_approve_status("0");
                                } else if (notificationModel.getStatus().equals("DisApproved")) {
                                    notify.setSchool_approve_status("-1");
                                }
                            } else {
                                notify.setSchool_approve_status("0");
                            }
                        } else {
                            notify.setSchool_approve_status(Constants.getDefaultApproveStatusforNotification(schoolId + ""));
                        }
                        notify.setSchool_id(schoolId + "");
                        notify.setContent(notificationModel.getContent());
                        notify.setType(notificationModel.getType());
                        notify.setAddremove("0");
                        notify.setClass_id(notificationModel.getClassId());
                        notify.setDiv_id(notificationModel.getDivId());
                        notify.setUserid(notificationModel.getUserId());
                        notify.setRead_unread("0");
                        notify.setSubject_title("");
                        notify.setSubject_id("0");
                        notify.setMsgType(notificationModel.getMsgType());
                        notify.setPath(notificationModel.getPath());
                        notify.setLectureImageName(notificationModel.getLectureImageName());
                        notify.setImageName(notificationModel.getImageName());


                        notify.setLectureImageName(notificationModel.getLectureImageName());
                        notify.setPath(notificationModel.getPath());
                        notify.setMsgId(notificationModel.getMsgId());

                        SimpleDateFormat input = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);

                        try {
                            if(!TextUtils.isEmpty(notificationModel.getDate_added())) {
                                Date creation = input.parse(notificationModel.getDate_added());

                                if(creation!=null){
                                    String dateToStr = dateFormat2.format(creation);

                                    notify.setTime(dateToStr);
                                    notify.setDate_added(creation.getTime() + "");
                                }
                            }
                            notify.setNews_path(notificationModel.getNews_path());
                            notify.setNews_ThumbPath(notificationModel.getNews_ThumbPath());
                            notify.setNews_FileNames(notificationModel.getNews_FileNames());

                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        collection.add(notify);
                    }

                    // Inserts or replaces the mapped rows in a single call.
                    db.getFacultyNotifyDao().insertOrReplaceNotifications(new ArrayList<>(collection));
                    db.onTablesCreated();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            break;
        }
    }

    @Override
    public void WSDLREFRESHCOLLING(String requestName) {

    }

    @Override
    public void WSDLFinishedWithException(Exception ex) {

    }

    @Override
    public void WSDLNoInternet() {

    }

    @Override
    public void WSDLEndedRequest() {

    }

    /**
     * Shows a single-choice dialog of four approval states. The chosen index goes into filterMode
     * and becomes the adapter filter text: 0 "", 1 "0", 2 "1", 3 "-1", the same codes WSDLFinished
     * stores as school_approve_status.
     */
    public void showFilterDialog(View view) {



        // The order of these labels has to match the cases in the selection callback.
        String [] items = {getResources().getString(R.string.all_label),getString(R.string.pending_label2),getString(R.string.approved_label2),getString(R.string.cancelled_label2)};

            MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity());
            // alwaysCallSingleChoiceCallback makes the callback run on each tap, so the dialog
            // applies the choice and dismisses itself without a confirm button.
            builder.alwaysCallSingleChoiceCallback();
        builder.title(getResources().getString(R.string.select_one_label));
            builder.items(items);
            // The dialog opens with the current filterMode selected.
            builder.itemsCallbackSingleChoice(filterMode, new MaterialDialog.ListCallbackSingleChoice() {
                @Override
                public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                    switch (which) {
                        case 0:
                            filterMode = 0;
                            // An empty filter string stands for "All" approval states.
                            notificationAdapter.getFilter().filter("");

                            dialog.dismiss();
                            break;
                        case 1:
                            filterMode = 1;
                            // "0" matches the Pending code set when responses are mapped; "1" and
                            // "-1" below match Approved and DisApproved.
                            notificationAdapter.getFilter().filter("0");
                            notificationAdapter.notifyDataSetChanged();

                            dialog.dismiss();
                            break;
                        case 2:
                            filterMode = 2;
                            notificationAdapter.getFilter().filter("1");
                            notificationAdapter.notifyDataSetChanged();

                            dialog.dismiss();
                            break;
                        case 3:
                            filterMode = 3;
                            notificationAdapter.getFilter().filter("-1");
                            notificationAdapter.notifyDataSetChanged();

                            dialog.dismiss();
                            break;
                    }
                    return true;
                }

            });


            builder.show();

    }
}
