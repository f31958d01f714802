/*
 * Shows the students of a chosen class by fetching them from a web service and listing them in a
 * RecyclerView. onCreateView fills the class spinner from a local database: the faculty tables
 * when the "from" argument is "faculty", otherwise the admin tables. For college logins a
 * discipline spinner must be chosen first to enable the class spinner. Picking a class while
 * online starts a StudentBySchoolClassDivRequest with this fragment as its callback. WSDLFinished
 * then parses the NewDataSet/Table JSON, caches array results, rebuilds the students list and
 * adapter, and switches between the list and the no-data text. The spinner handlers and callbacks
 * share the students list, classId and the progress views.
 */
package com.qualetro.pathshalaadmin.attendance;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.qualetro.app.utilitiesadmin.AdminHelper;
import com.qualetro.app.utilitiesadmin.PreferenceUtils;
import com.qualetro.pathshala.Pathshala;
import com.qualetro.pathshala.adapters.ClassSpinnerAdapter;
import com.qualetro.pathshala.common.PrefHelper;
import com.qualetro.pathshala.db.PathshalaDbHelper;
import com.qualetro.pathshala.jsonmodel.ClassMasterModel;
import com.qualetro.pathshala.jsonmodel.FacultyMasterModel;
import com.qualetro.pathshala.wsdl.Constants;
import com.qualetro.pathshala.wsdl.WSDLEventInterface;
import com.qualetro.pathshalaadmin.EntryAdmin;
import com.qualetro.pathshalaadmin.FileObjectStore;
import com.qualetro.pathshalaadmin.adapters.ClassMasterAdapter;
import com.qualetro.pathshalaadmin.adapters.DisciplineAdapter;
import com.qualetro.pathshalaadmin.adapters.StudentDetailsAdapter;
import com.qualetro.pathshalaadmin.adapters.StudentListAdapter;
import com.qualetro.pathshalaadmin.beans.AdminMasterModelAdmin;
import com.qualetro.pathshalaadmin.beans.ClassMasterModelAdmin;
import com.qualetro.pathshalaadmin.beans.DiciplineMasterModelAdmin;
import com.qualetro.pathshalaadmin.beans.StudentDetailsAdmin;
import com.qualetro.pathshalaadmin.common.NetworkUtils;
import com.qualetro.pathshalaadmin.common.PreferenceHelper;
import com.qualetro.pathshalaadmin.database.AdminDatabaseHelper;
import com.qualetro.pathshalaadmin.webservice.StudentBySchoolClassDivRequest;
import com.qualetro.sums.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements WSDLEventInterface so the request objects created in the class spinner listener can
 * report results and failures straight back to this fragment.
 */
public class AllStudentsFragment extends Fragment implements WSDLEventInterface {

    View rootView;
    ClassMasterModel classModel;
    FacultyMasterModel facultyModel;
    /**
     * Both database helpers are singletons fetched from the application instance when the fragment
     * is constructed, so they are ready before onCreateView queries them.
     */
    AdminDatabaseHelper adminDbHelper = AdminDatabaseHelper.getInstance(Pathshala.getInstance());
    PathshalaDbHelper dbHelper = PathshalaDbHelper.getInstance(Pathshala.getInstance());
    StudentListAdapter studentAdapter;
    DisciplineAdapter disciplineAdapter;
    RecyclerView studentsList;
    List<StudentDetailsAdmin> students;
    ProgressDialog progressDialog;
    CircularProgressView progressView;
    Spinner disciplineSpinner;
    /**
     * Set by the class spinner listener and used both as the request's class argument and as part
     * of the cache key written in WSDLFinished.
     */
    int classId = 0;
    /**
     * Starts at 0 and changes only when a college user picks a discipline with an id above 0; the
     * class queries in onCreateView pass its current value.
     */
    int disciplineId = 0;
    /**
     * Copied from the "from" argument in onCreateView; the text "faculty" (any case) selects the
     * faculty tables and request parameters, and anything else selects the admin ones.
     */
    String source = null;
    AdminMasterModelAdmin adminModel;
    TextView headerText;
    ClassMasterAdapter classAdapter;
    List<ClassMasterModelAdmin> adminClasses = new ArrayList<ClassMasterModelAdmin>();
    LinearLayout discLayout;
    List<ClassMasterModel> classes = new ArrayList<ClassMasterModel>();
    int facultyUserId = 0;
    private ProgressBar progressBar;
    TextView standardText;
    Spinner classSpinner;
    TextView noDataText;
    boolean isCollege = false;
    TextView totalAdmissionsText;
    /**
     * The layout's own label text, captured before any count is added, so the class-list branch
     * can rebuild "label :- n" from it.
     */
    CharSequence totalAdmissionsLabel;
    ClassMasterModelAdmin classModelAdmin;
    String disciplineName;


    public AllStudentsFragment() {

    }

    /**
     * Stores the caller's origin under "from", the key onCreateView reads into source.
     */
    public static AllStudentsFragment newInstance(String from) {
        AllStudentsFragment fragment = new AllStudentsFragment();
        Bundle args = new Bundle();
        args.putString("from", from);
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Dispatches on the web method name; progressView is hidden first, whatever the outcome.
     */
    @Override
    public void WSDLFinished(String methodName, String result) {

        progressView.setVisibility(View.GONE);

        switch (methodName) {
            // The service returns Table as a single JSONObject when there is one student and as a
            // JSONArray when there are several, so both shapes are handled below.
            case "App_GetStudentBySchoolIdClassIdDivId":
                try {
                    Log.e("TAG", result);
                    JSONObject jsonObject = new JSONObject(result);
                    // With no NewDataSet key, nothing is parsed and only the no-data text is
                    // shown.
                    if (jsonObject.has("NewDataSet")) {
                        if (jsonObject.getJSONObject("NewDataSet") != null) {
                            JSONObject studentDataSet = jsonObject.getJSONObject("NewDataSet");
                            if (studentDataSet.get("Table") instanceof JSONObject) {
                                JSONObject studentObj = studentDataSet.getJSONObject("Table");
                                Log.e("TAG", "I am in JsonObject");
                                StudentDetailsAdmin studentDetails = new StudentDetailsAdmin();
                                // Cleared before adding so the list holds only this response's
                                // students.
                                if (students != null) {
                                    students.clear();
                                }
                                Gson gson = new GsonBuilder().create();
                                // Gson fills the bean from matching JSON field names; Login_Id is
                                // then copied into the username separately.
                                studentDetails = gson.fromJson(studentObj.toString(), StudentDetailsAdmin.class);
                                if (studentObj.has("Login_Id")) {
                                    studentDetails.setUsername(studentObj.getString("Login_Id"));
                                }
                                students.add(studentDetails);
                                new StudentDetailsAdapter(students, getActivity());
                                // A fresh adapter is built for every response instead of notifying
                                // the previous one.
                                studentAdapter = new StudentListAdapter(getActivity(), students);
                                LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
                                studentsList.setLayoutManager(mLayoutManager);
                                studentsList.setItemAnimator(new DefaultItemAnimator());
                                studentsList.setAdapter(studentAdapter);
                                // One parsed student makes the size 1, so this branch shows the
                                // list and hides the no-data text.
                                if (students.size() > 0) {
                                    noDataText.setVisibility(View.GONE);
                                    studentsList.setVisibility(View.VISIBLE);
                                } else {
                                    studentsList.setVisibility(View.GONE);
                                    noDataText.setVisibility(View.VISIBLE);
                                    studentsList.setNestedScrollingEnabled(false);
                                }
                            } else if (studentDataSet.get("Table") instanceof JSONArray) {
                                //Cache data
                                FileObjectStore.writeToFile(getActivity(), "App_GetStudentBySchoolIdClassIdDivId" + AdminHelper.getSchoolId() + classId,
                                        new EntryAdmin(result));
                                // The raw response was just cached under the method name followed
                                // by the school id and classId, concatenated as text; school "12"
                                // with class 5 gives "App_GetStudentBySchoolIdClassIdDivId125".
                                if (students != null) {
                                    students.clear();
                                }
                                JSONArray jsonArray = studentDataSet.getJSONArray("Table");
                                // The count shown is the array length; a 40-element Table gives
                                // "<label> :- 40".
                                int totalAdmCount = jsonArray.length();
                                for (int i = 0; i < jsonArray.length(); i = i + 1) {
                                    JSONObject studentObject = jsonArray.getJSONObject(i);
                                    Log.e("TAG", "I am here in JsonArray");
                                    StudentDetailsAdmin studentDetails = new StudentDetailsAdmin();
                                    Gson gson = new GsonBuilder().create();
                                    studentDetails = gson.fromJson(studentObject.toString(), StudentDetailsAdmin.class);
                                    if (studentObject.has("Login_Id")) {
                                        studentDetails.setUsername(studentObject.getString("Login_Id"));
                                    }
                                    students.add(studentDetails);
                                }

                                // The count follows the original label, so each load replaces the
                                // earlier count.
                                totalAdmissionsText.setText(totalAdmissionsLabel + " :- " + totalAdmCount);
                                new StudentDetailsAdapter(students,
                                        getActivity());
                                studentAdapter = new StudentListAdapter(getActivity(),
                                        students);
                                LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
                                studentsList.setLayoutManager(mLayoutManager);
                                studentsList.setItemAnimator(new DefaultItemAnimator());
                                studentsList.setAdapter(studentAdapter);
                                // An empty Table array leaves size 0, which hides the list, shows
                                // the no-data text and turns off nested scrolling.
                                if (students.size() > 0) {
                                    noDataText.setVisibility(View.GONE);
                                    studentsList.setVisibility(View.VISIBLE);
                                } else {
                                    studentsList.setVisibility(View.GONE);
                                    noDataText.setVisibility(View.VISIBLE);
                                    studentsList.setNestedScrollingEnabled(false);
                                }
                            }
                        }
                    } else {
                        noDataText.setVisibility(View.VISIBLE);
                    }

                } catch (Exception e) {
                    // Any JSON failure lands here, including a missing Table key, because
                    // org.json's get and getJSONObject throw when the key is absent; the list is
                    // hidden and the no-data text shown.
                    e.printStackTrace();
                    if (studentsList != null) {
                        studentsList.setVisibility(View.GONE);
                    }
                    noDataText.setVisibility(View.VISIBLE);
                }
                // Reached after both success and exception, so the progress bar is always hidden
                // and the circular view stops spinning.
                progressBar.setVisibility(View.GONE);
                progressView.setIndeterminate(false);
                break;


            // Handles the newly admitted students list for the whole school; only an array Table
            // fills the list, and its cache key is the method name followed by the school id.
            case "GetNewAdmittedStudentsBySchoolId":

                try {
                    Log.e("TAG", result);
                    JSONObject jsonObject = new JSONObject(result);
                    // getJSONObject throws if NewDataSet is missing, so that case goes to the
                    // catch below, which only prints the stack trace.
                    if (jsonObject.getJSONObject("NewDataSet") != null) {
                        JSONObject studentDataSet = jsonObject.getJSONObject("NewDataSet");
                        if (studentDataSet.get("Table") instanceof JSONObject) {
                            JSONObject studentObj = studentDataSet.getJSONObject("Table");
                            Log.e("TAG", "I am in JsonObject");
                            StudentDetailsAdmin studentDetails = new StudentDetailsAdmin();
                        } else if (studentDataSet.get("Table") instanceof JSONArray) {
                            //Cache data
                            FileObjectStore.writeToFile(getActivity(), "GetNewAdmittedStudentsBySchoolId" + AdminHelper.getSchoolId(),
                                    new EntryAdmin(result));
                            if (students != null) {
                                students.clear();
                            }
                            JSONArray jsonArray = studentDataSet.getJSONArray("Table");
                            int totalAdmCount = jsonArray.length();
                            for (int i = 0; i < jsonArray.length(); i = i + 1) {
                                JSONObject studentObject = jsonArray.getJSONObject(i);
                                Log.e("TAG", "I am here in JsonArray");
                                StudentDetailsAdmin studentDetails = new StudentDetailsAdmin();
                                Gson gson = new GsonBuilder().create();
                                studentDetails = gson.fromJson(studentObject.toString(), StudentDetailsAdmin.class);
                                if (studentObject.has("Login_Id")) {
                                    studentDetails.setUsername(studentObject.getString("Login_Id"));
                                }
                                students.add(studentDetails);
                            }


                            // Adds " :- n" to whatever text the view currently holds instead of
                            // rebuilding it from totalAdmissionsLabel.
                            totalAdmissionsText.append(" :- " + totalAdmCount);
                            new StudentDetailsAdapter(students,
                                    getActivity());
                            studentAdapter = new StudentListAdapter(getActivity(),
                                    students);
                            LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
                            studentsList.setLayoutManager(mLayoutManager);
                            studentsList.setItemAnimator(new DefaultItemAnimator());
                            studentsList.setAdapter(studentAdapter);
                            if (students.size() > 0) {
                                noDataText.setVisibility(View.GONE);
                                progressBar.setVisibility(View.GONE);
                                studentsList.setVisibility(View.VISIBLE);
                            } else {
                                studentsList.setVisibility(View.GONE);
                                noDataText.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The progress views are cleared here for every outcome, including exceptions.
                progressBar.setVisibility(View.GONE);
                progressView.setIndeterminate(false);
                break;

        }
    }

    /**
     * This hook and the next three do nothing here; progress state is managed only in WSDLFinished
     * and WSDLFinishedWithException.
     */
    @Override
    public void WSDLStartedRequest() {

    }

    @Override
    public void WSDLREFRESHCOLLING(String methodName) {

    }

    @Override
    public void WSDLEndedRequest() {

    }

    @Override
    public void WSDLNoInternet() {


    }

    /**
     * runOnUiThread moves the view change to the main thread, whichever thread reports the
     * failure; only the progress bar is hidden, and the null check covers a failure before
     * onCreateView has bound it.
     */
    @Override
    public void WSDLFinishedWithException(Exception e) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            String mParam1 = getArguments().getString("param1");
            String mParam2 = getArguments().getString("param2");
        }
    }

    /**
     * Order matters: the list and views are bound first, then the login, college flag and source
     * are read, and only then are the spinners filled and their listeners attached, because the
     * listeners use all of these.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_all_students_admin, null);
        // Created here so WSDLFinished always has a list to clear and add to once the view exists.
        students = new ArrayList<>();
        noDataText = (TextView) rootView.findViewById(R.id.nodata);
        noDataText.setVisibility(View.GONE);
        totalAdmissionsText = (TextView) rootView.findViewById(R.id.txttotalAdmissions);
        // Must run before any count is written into the view, or the saved label would already
        // contain a count.
        totalAdmissionsLabel = totalAdmissionsText.getText();
        FragmentActivity context = getActivity();
        progressDialog = new ProgressDialog(context);
        progressView = (CircularProgressView) rootView.findViewById(R.id.progress_view);
        RelativeLayout relativelayout = (RelativeLayout) rootView.findViewById(R.id.relativelayout);
        // The circular view spins until the first WSDLFinished call hides it.
        progressView.setIndeterminate(true);
        adminModel = Pathshala.getInstance().getAdminLoginModel();
        // The college flag is stored per admin user; user id 7 reads "IsCollege_7", and defaults
        // to false when absent.
        isCollege = PreferenceHelper.readBoolean(Pathshala.getInstance(), "IsCollege_" + adminModel.getUserId(), false);
        disciplineSpinner = (Spinner) rootView.findViewById(R.id.discipline_spinner);
        discLayout = (LinearLayout) rootView.findViewById(R.id.Lin_discipline);

        if (isCollege) {
            discLayout.setVisibility(View.VISIBLE);
        } else {
            discLayout.setVisibility(View.GONE);
        }
        headerText = (TextView) rootView.findViewById(R.id.txtheader);
        // The header combines the list title with the current academic year name in brackets, e.g.
        // "<title> [ <year name> ]".
        headerText.setText(getResources().getString(R.string.fas_std_list_admin) + " [ " + AdminHelper.getCurrentYearName(PreferenceUtils.getIntPref(getActivity(), "FACULTY_USER_ID", 0)) + " ]");
        progressBar = (ProgressBar) rootView.findViewById(R.id.progress);
        facultyUserId = PrefHelper.getInt2(Pathshala.getInstance(), "FACULTY_USER_ID", 0);
        PreferenceUtils.getIntPref(Pathshala.getInstance(), "FACULTY_USER_ID", 0);
        facultyModel = Pathshala.getInstance().getFacultyLoginModel();
        if (getArguments() != null) {
            source = getArguments().getString("from");
        }
        standardText = (TextView) rootView.findViewById(R.id.standard_text);
        standardText.setText(Constants.getStringLabel("standard_label", true, getActivity(), R.string.std_label));
        studentsList = (RecyclerView) rootView.findViewById(R.id.students_list);
        classSpinner = (Spinner) rootView.findViewById(R.id.class_list);
        classSpinner.setPadding(10, 10, 10, 10);
        // For colleges the discipline spinner drives the class spinner, which stays disabled until
        // a discipline with an id above 0 is chosen.
        if (isCollege) {
            {

                DiciplineMasterModelAdmin discModelAdmin = new DiciplineMasterModelAdmin();
                List<DiciplineMasterModelAdmin> disciplines = new ArrayList<>();
                disciplines = discModelAdmin.getDisciplinesList(adminDbHelper.getReadableDatabase(), adminModel.getSchool_Id(),
                        adminModel.getUserId());

                disciplineAdapter = new DisciplineAdapter(getActivity(), disciplines);
                disciplineSpinner.setAdapter(disciplineAdapter);
                //initially disable classes spinner
                classSpinner.setEnabled(false);

                disciplineSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                        // Any item that is not a discipline bean, or has an id of 0 or less,
                        // leaves the class spinner disabled.
                        Object object = adapterView.getItemAtPosition(i);
                        if (object instanceof DiciplineMasterModelAdmin) {
                            DiciplineMasterModelAdmin discipline = (DiciplineMasterModelAdmin) adapterView.getItemAtPosition(i);
                            if (discipline.getDiscipline_Id() > 0) {
                                classSpinner.setEnabled(true);
                                disciplineId = discipline.getDiscipline_Id();
                                disciplineName = discipline.getDiscipline();
                                ClassMasterModelAdmin adminClassModelAdmin = new ClassMasterModelAdmin();
                                List<ClassMasterModelAdmin> classMasterModelAdmins = new ArrayList<>();
                                // Classes are reloaded for the chosen discipline, filtered by the
                                // admin's school and user id, and get a new adapter.
                                classMasterModelAdmins = adminClassModelAdmin.getClassesForReport
                                        (adminDbHelper.getReadableDatabase(),
                                                adminModel.getSchool_Id(), adminModel.getUserId(), disciplineId);
                                classAdapter = new ClassMasterAdapter(getActivity(),
                                        classMasterModelAdmins);
                                classSpinner.setAdapter(classAdapter);
                                // setSelection changes the position, which fires the class spinner
                                // listener, so the students load without a manual pick.
                                if (classMasterModelAdmins.size() == 2) {
                                    classSpinner.setSelection(1);// only one class after the first entry: select it
                                }
                            } else {
                                classSpinner.setEnabled(false);
                            }
                        } else {
                            classSpinner.setEnabled(false);
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {

                    }
                });
            }
        }
        // The adapter type chosen here must match the cast in the class listener below, since both
        // follow the same source test.
        if (source.equalsIgnoreCase("faculty")) {
            classes = new ClassMasterModel().getClasseswithAllLabel(dbHelper.getReadableDatabase(), facultyModel.getSchool_Id(), facultyUserId, disciplineId);
            classSpinner.setAdapter(new ClassSpinnerAdapter(getActivity(), classes));
        } else {
            ClassMasterModelAdmin adminClassModel = adminDbHelper.getClassMaster();
            adminClasses = adminClassModel.getClasses(adminDbHelper.getReadableDatabase(),
                    Integer.parseInt(AdminHelper.getSchoolId()), AdminHelper.getSectionId(), disciplineId);
            classSpinner.setAdapter(new ClassMasterAdapter(getActivity(), adminClasses));
        }
        // Each class selection resolves classId from the selected item and, when online, requests
        // that class's students; results arrive in WSDLFinished.
        classSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                noDataText.setVisibility(View.GONE);
                if (source.equalsIgnoreCase("faculty")) {
                    classModel = (ClassMasterModel) adapterView.getItemAtPosition(i);
                    classId = classModel.getClass_Id();
                } else {
                    classModelAdmin = (ClassMasterModelAdmin) adapterView.getItemAtPosition(i);
                    classId = classModelAdmin.getClass_Id();
                }
                try {


                    // Only negative ids skip the request; when offline nothing is requested and
                    // the list and progress bar stay as they were.
                    if (classId >= 0) {
                        if (new NetworkUtils(Pathshala.getInstance()).isOnline()) {
                            // The list is hidden and the progress bar shown until WSDLFinished
                            // reverses them.
                            studentsList.setVisibility(View.GONE);
                            progressBar.setVisibility(View.VISIBLE);

                            if (source.equalsIgnoreCase("faculty")) {
                                StudentBySchoolClassDivRequest studentBySchoolClassDivRequest = new StudentBySchoolClassDivRequest(AllStudentsFragment.this, getActivity());
                                // The faculty request uses the faculty school id and passes the
                                // faculty user id as the last argument, while the admin request
                                // passes the admin school and section ids; both pass division 0.
                                studentBySchoolClassDivRequest.getStudentsByClassDiv(Constants.getaschoolid(), classId, 0, facultyUserId);
                            } else {
                                StudentBySchoolClassDivRequest studentBySchoolClassDivRequest = new StudentBySchoolClassDivRequest(AllStudentsFragment.this, getActivity());
                                studentBySchoolClassDivRequest.getStudentsByClassDiv(AdminHelper.getSchoolId(), classId, 0, AdminHelper.getSectionId());
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (progressDialog != null) {
                        progressBar.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Hides any open soft keyboard once the view is built.
        NetworkUtils.hideKeyboard(getActivity());

        return rootView;
    }
}
