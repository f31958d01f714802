/*
 * Shows the school's newly admitted students in a list with a running total, and lets the user
 * narrow it by class, by division and, for colleges, by discipline first. On creation the fragment
 * either sends a web request, whose reply comes back through WSDLFinished, or passes the cached
 * reply straight to that same method when there is no network. WSDLFinished parses the reply,
 * caches the raw text in a file, fills the shared students list and creates the adapter over it.
 * Later spinner choices re-read that cached text and call filterByClass or filterByDivision, which
 * refill the same list and notify the existing adapter, so a load must have completed first.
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
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.qualetro.app.utilitiesadmin.AdminHelper;
import com.qualetro.pathshala.Pathshala;
import com.qualetro.pathshala.wsdl.WSDLEventInterface;
import com.qualetro.pathshalaadmin.EntryAdmin;
import com.qualetro.pathshalaadmin.FileObjectStore;
import com.qualetro.pathshalaadmin.adapters.ClassMasterAdapter;
import com.qualetro.pathshalaadmin.adapters.DisciplineAdapter;
import com.qualetro.pathshalaadmin.adapters.DivisionAdapter;
import com.qualetro.pathshalaadmin.adapters.StudentDetailsAdapter;
import com.qualetro.pathshalaadmin.adapters.StudentListAdapter;
import com.qualetro.pathshalaadmin.beans.AdminMasterModelAdmin;
import com.qualetro.pathshalaadmin.beans.ClassMasterModelAdmin;
import com.qualetro.pathshalaadmin.beans.DiciplineMasterModelAdmin;
import com.qualetro.pathshalaadmin.beans.DivisionMasterModelAdmin;
import com.qualetro.pathshalaadmin.beans.StudentDetailsAdmin;
import com.qualetro.pathshalaadmin.common.NetworkUtils;
import com.qualetro.pathshalaadmin.common.PreferenceHelper;
import com.qualetro.pathshalaadmin.database.AdminDatabaseHelper;
import com.qualetro.pathshalaadmin.webservice.GetNewAdmittedStudentsRequest;
import com.qualetro.sums.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements WSDLEventInterface so the fragment itself can be handed to the request as its
 * listener.
 */
public class StudentAdmissionFragment extends Fragment implements WSDLEventInterface {

    public StudentAdmissionFragment() {
        // Required empty public constructor
    }

    View rootView;

    /**
     * Stays -1 until the class spinner reports a selection; the division listener treats -1 as no
     * class chosen yet.
     */
    private int classId = -1;
    /**
     * Holds the last selected division id; filterByDivision receives its own string copy.
     */
    private int divisionId = -1;

    Spinner divisionSpinner, classSpinner;
    WSDLEventInterface listener;
    /**
     * Created in onCreateView before any request is sent, and mutated in place by every load and
     * filter so the adapter built over it sees each change.
     */
    List<StudentDetailsAdmin> students;

    ProgressDialog progressDialog;
    TextView noDataText, totalAdmissions;
    /**
     * Layout text captured once, so each count is appended to the bare label.
     */
    private String totalAdmissionsLabel;
    /**
     * Null until WSDLFinished handles an array table; the filter methods call notifyDataSetChanged
     * on it.
     */
    StudentListAdapter studentAdapter;

    public static StudentAdmissionFragment newInstance() {
        return new StudentAdmissionFragment();
    }

    /**
     * The start, end, no-internet and refresh callbacks do nothing; the dialog is shown before the
     * request and dismissed in WSDLFinished or WSDLFinishedWithException.
     */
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
    public void WSDLREFRESHCOLLING(String apiFlag) {

    }

    /**
     * Only the admitted-students method name is handled, and other names fall through to the
     * default. Parsing errors of any kind are caught, and the dialog is dismissed after the try
     * block whatever happened. The offline path in onCreateView calls this too, with cached text.
     */
    @Override
    public void WSDLFinished(String methodName, String result) {
        switch(methodName) {

            case "GetNewAdmittedStudentsBySchoolId":
                try {
                    Log.e("TAG", result);
                    JSONObject resultObj = new JSONObject(result);
                    // org.json's getJSONObject throws JSONException when the key is missing, so a
                    // reply without NewDataSet or Table ends in the catch below.
                    if(resultObj.getJSONObject("NewDataSet") != null){

                        JSONObject jsonObject = resultObj.getJSONObject("NewDataSet");
                        // The service can return "Table" as a single object or as an array; a
                        // single student is listed as an array of one.
                        if(jsonObject.get("Table") instanceof JSONObject) {

                            // The cache holds the raw reply string, not the wrapped copy, so
                            // readers of the cache meet the single-object form again and the
                            // filter methods repeat this wrapping.
                            EntryAdmin response = new EntryAdmin(result);
                            FileObjectStore.writeToFile(getActivity(), "GetNewAdmittedStudentsBySchoolId"+ AdminHelper.getSchoolId(), response);
                            JSONObject jsonObject2 = jsonObject.getJSONObject("Table");
                            Log.e("TAG", "I am in JsonObject");

                            // Replacing Table with a one-element array makes the array branch
                            // below run for this reply as well.
                            jsonObject.put("Table", new JSONArray().put(jsonObject2));

                        }
                        // Reached both for replies that already had an array and for the
                        // one-object case just wrapped above, so a single-object reply is written
                        // to the cache twice with the same text.
                        if( jsonObject.get("Table") instanceof JSONArray){

                            EntryAdmin response = new EntryAdmin(result);
                            FileObjectStore.writeToFile(getActivity(), "GetNewAdmittedStudentsBySchoolId"+ AdminHelper.getSchoolId(), response);
                            // Clearing instead of replacing keeps the list object the adapter may
                            // already hold.
                            if(students!=null) {
                                students.clear();
                            }

                            JSONArray jsonArray = jsonObject.getJSONArray("Table");
                            // Number of rows in the reply, shown as the total; here it equals the
                            // number of students added.
                            int totalStudents = jsonArray.length();

                            for (int i = 0; i < jsonArray.length(); i++) {

                                JSONObject object = jsonArray.getJSONObject(i);
                                Log.e("TAG", "I am here in JsonArray");

                                StudentDetailsAdmin details=new StudentDetailsAdmin();

                                // Gson fills the fields whose names match the row's JSON keys; any
                                // key without a matching field is ignored.
                                Gson gson = new GsonBuilder().create();
                                details = gson.fromJson(object.toString(), StudentDetailsAdmin.class);

                                // Login_Id is copied separately into the username, and only when
                                // the row has that key.
                                if (object.has("Login_Id")) {
                                    details.setUsername(object.getString("Login_Id"));
                                }

                                students.add(details);

                            }

                            // The count is set after the original label, replacing any previous
                            // count.
                            totalAdmissions.setText(totalAdmissionsLabel + " :- " + totalStudents);
                            StudentDetailsAdapter studentListAdapter= new  StudentDetailsAdapter(students, getActivity());
                            // The adapter gets the students list itself, so later filters that
                            // refill it need only notifyDataSetChanged.
                            studentAdapter=new StudentListAdapter(getActivity(),students);

                            LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());

                            studentsList.setLayoutManager(mLayoutManager);
                            studentsList.setItemAnimator(new DefaultItemAnimator());

                            progressDialog.dismiss();
                            studentsList.setAdapter(studentAdapter);
                            // An empty Table array hides the list and shows the no-data text.
                            if(students.size() > 0) {
                                progressDialog.dismiss();
                                noDataText.setVisibility(View.GONE);
                                studentsList.setVisibility(View.VISIBLE);
                            }else{
                                studentsList.setVisibility(View.GONE);
                                noDataText.setVisibility(View.VISIBLE);
                            }

                        }

                    }else{
                        progressDialog.dismiss();
                    }

                }catch (Exception je){
                    je.printStackTrace();
                }
                // Runs after both success and a caught exception, so the dialog does not stay up
                // on a bad reply.
                progressDialog.dismiss();
                break;

            // Replies for other method names are ignored, and the dialog is left as it is.
            default:
                break;
        }
    }

    /**
     * A failed request only closes the dialog; no message is shown and the list keeps its earlier
     * content.
     */
    @Override
    public void WSDLFinishedWithException(Exception exception) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    RecyclerView studentsList;

    LinearLayout disciplineLayout;
    /**
     * Obtained when the fragment object is built, using the application instance from Pathshala.
     */
    AdminDatabaseHelper databaseHelper = AdminDatabaseHelper.getInstance(Pathshala.getInstance());

    DisciplineAdapter disciplineAdapter;

    Spinner disciplineSpinner;

    ClassMasterAdapter classAdapter;
    AdminMasterModelAdmin adminUser;

    String disciplineName;
    /**
     * Zero until a discipline with a positive id is chosen; the class query in onCreateView reads
     * it once at that starting value.
     */
    private int disciplineId = 0;

    /**
     * Rebuilds students from the cached reply text, keeping rows whose class id equals the classId
     * string, or every row with a class id when it is "0". Rows are parsed the same way as in
     * WSDLFinished. It reuses studentAdapter, so it depends on an earlier load having created it,
     * and any exception is only printed.
     */
    public void filterByClass(String result, String classId){
        try {
            Log.e("TAG", result);
            JSONObject resultObj = new JSONObject(result);
            StudentDetailsAdmin details;
            // The list is emptied before parsing, so a reply that fails to parse leaves it empty.
            if(students != null){
                students.clear();
            }
            if(resultObj.getJSONObject("NewDataSet") != null){

                JSONObject jsonObject = resultObj.getJSONObject("NewDataSet");
                if(jsonObject.get("Table") instanceof JSONObject) {

                    EntryAdmin response = new EntryAdmin(result);
                    // Rewrites the cache file with the same text it was just read from.
                    FileObjectStore.writeToFile(getActivity(), "GetNewAdmittedStudentsBySchoolId"+ AdminHelper.getSchoolId(), response);
                    JSONObject jsonObject2 = jsonObject.getJSONObject("Table");
                    Log.e("TAG", "I am in JsonObject");

                    jsonObject.put("Table", new JSONArray().put(jsonObject2));

                }
                if( jsonObject.get("Table") instanceof JSONArray){

                    EntryAdmin response = new EntryAdmin(result);
                    FileObjectStore.writeToFile(getActivity(), "GetNewAdmittedStudentsBySchoolId"+ AdminHelper.getSchoolId(), response);

                    JSONArray jsonArray = jsonObject.getJSONArray("Table");
                    int totalStudents = jsonArray.length();

                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject object = jsonArray.getJSONObject(i);
                        Log.e("TAG", "I am here in JsonArray");

                        details=new StudentDetailsAdmin();

                        Gson gson = new GsonBuilder().create();
                        details = gson.fromJson(object.toString(), StudentDetailsAdmin.class);

                        if (object.has("Login_Id")) {
                            details.setUsername(object.getString("Login_Id"));
                        }

                        // Rows without a class id are dropped even when all classes are requested.
                        if(details.getClass_id() != null) {
                            // Example: with classId "7", a row whose class id is "7" is kept and
                            // one with "8" is skipped; the comparison uses equals against the
                            // string built by the caller as "" + classId.
                            if (classId.equals("0")) {
                                students.add(details);
                            } else {
                                if (details.getClass_id().equals(classId)) {
                                    students.add(details);
                                }
                            }
                        }
                    }

                    // totalStudents counts every row in the cached table, not the filtered rows.
                    // With 40 rows and 3 matching the class, this still shows " :- 40".
                    totalAdmissions.setText(totalAdmissionsLabel + " :- " + totalStudents);
                    if(students.size() > 0) {
                        noDataText.setVisibility(View.GONE);
                        studentsList.setVisibility(View.VISIBLE);
                        studentAdapter.notifyDataSetChanged();
                    }else{
                        studentsList.setVisibility(View.GONE);
                        // With no match and classId "-1", both the list and the no-data text are
                        // hidden.
                        if(classId.equals("-1")) {
                            noDataText.setVisibility(View.GONE);
                        } else {
                            noDataText.setVisibility(View.VISIBLE);
                        }
                    }

                }

            }
        }catch (Exception je){
            je.printStackTrace();
        }
    }

    /**
     * Same rebuild as filterByClass but keyed on the division id, with "-1" keeping every row that
     * has one. The class filter is not applied here, so matching rows from every class are listed.
     * On no match, the no-data text is shown whatever the id.
     */
    public void filterByDivision(String result, String divisionId){
        try {
            Log.e("TAG", result);
            JSONObject resultObj = new JSONObject(result);
            StudentDetailsAdmin details;
            if(students != null){
                students.clear();
            }
            if(resultObj.getJSONObject("NewDataSet") != null){

                JSONObject jsonObject = resultObj.getJSONObject("NewDataSet");
                if(jsonObject.get("Table") instanceof JSONObject) {

                    EntryAdmin response = new EntryAdmin(result);
                    FileObjectStore.writeToFile(getActivity(), "GetNewAdmittedStudentsBySchoolId"+ AdminHelper.getSchoolId(), response);
                    JSONObject jsonObject2 = jsonObject.getJSONObject("Table");
                    Log.e("TAG", "I am in JsonObject");

                    jsonObject.put("Table", new JSONArray().put(jsonObject2));

                }
                if( jsonObject.get("Table") instanceof JSONArray){

                    EntryAdmin response = new EntryAdmin(result);
                    FileObjectStore.writeToFile(getActivity(), "GetNewAdmittedStudentsBySchoolId"+ AdminHelper.getSchoolId(), response);

                    JSONArray jsonArray = jsonObject.getJSONArray("Table");
                    int totalStudents = jsonArray.length();

                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject object = jsonArray.getJSONObject(i);
                        Log.e("TAG", "I am here in JsonArray");

                        details=new StudentDetailsAdmin();

                        Gson gson = new GsonBuilder().create();
                        details = gson.fromJson(object.toString(), StudentDetailsAdmin.class);

                        if (object.has("Login_Id")) {
                            details.setUsername(object.getString("Login_Id"));
                        }

                        // Rows without a division id are never added.
                        if (details.getDiv_id() != null){
                            if(divisionId.equals("-1")) {
                                students.add(details);
                            } else {
                                if (details.getDiv_id().equals(divisionId)) {
                                    students.add(details);
                                }
                            }
                        }
                    }

                    // As in filterByClass, the total counts all rows in the cached table, not only
                    // the matching ones.
                    totalAdmissions.setText(totalAdmissionsLabel + " :- " + totalStudents);
                    if(students.size() > 0) {
                        noDataText.setVisibility(View.GONE);
                        studentsList.setVisibility(View.VISIBLE);
                        studentAdapter.notifyDataSetChanged();
                    }else{
                        studentsList.setVisibility(View.GONE);
                        noDataText.setVisibility(View.VISIBLE);
                    }

                }

            }
        }catch (Exception je){
            je.printStackTrace();
        }
    }

    /**
     * Read from preferences in onCreateView; it decides whether the discipline row is shown and
     * wired.
     */
    boolean isCollege = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            String mParam1 = getArguments().getString("param1");
            String mParam2 = getArguments().getString("param2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The layout is inflated without a parent, so layout parameters from the container are not
        // applied to the root.
        rootView = inflater.inflate(R.layout.student_admission_fragment_admin, null);
        // Inflate the layout for this fragment
        listener = this;
        // Must exist before the request is sent or the cache is replayed, since WSDLFinished adds
        // to it.
        students = new ArrayList<>();

        ListView listView = (ListView)rootView.findViewById(R.id.list_fees);

        noDataText = (TextView) rootView.findViewById(R.id.nodata);
        noDataText.setVisibility(View.GONE);

        totalAdmissions = (TextView) rootView.findViewById(R.id.txttotalAdmissions);
        // Read before any load appends a count.
        totalAdmissionsLabel = totalAdmissions.getText().toString();

        progressDialog = new ProgressDialog(getActivity());
        CircularProgressView progressView = (CircularProgressView) rootView.findViewById(R.id.progress_view);
        progressDialog.setMessage(Pathshala.getInstance().getString(R.string.pleasewait_loading_data_label));
        progressDialog.setCancelable(true);

        adminUser = Pathshala.getInstance().getAdminLoginModel();
        // The flag is stored per user under "IsCollege_" plus the user id, and defaults to false
        // when absent.
        isCollege = PreferenceHelper.readBoolean(Pathshala.getInstance(), "IsCollege_"+ adminUser.getUserId(), false);

        disciplineSpinner = (Spinner) rootView.findViewById(R.id.discipline_spinner);
        disciplineLayout = (LinearLayout) rootView.findViewById(R.id.Lin_discipline);
        if(isCollege) {
            disciplineLayout.setVisibility(View.VISIBLE);
        }else {
            disciplineLayout.setVisibility(View.GONE);
        }

        studentsList = (RecyclerView) rootView.findViewById(R.id.students_list);
        divisionSpinner = (Spinner)rootView.findViewById(R.id.div_list);
        divisionSpinner.setPadding(10,10,10,10);
        classSpinner = (Spinner)rootView.findViewById(R.id.class_list);
        classSpinner.setPadding(10,10,10,10);

        if(isCollege) {
            // Discipline selection
            DiciplineMasterModelAdmin masterModel = new DiciplineMasterModelAdmin();
            List<DiciplineMasterModelAdmin> disciplines = new ArrayList<>();
            // Disciplines come from the local database for this school and user.
            disciplines = masterModel.getDisciplinesList(databaseHelper.getReadableDatabase(), adminUser.getSchool_Id(), adminUser.getUserId());
            disciplineAdapter = new DisciplineAdapter(getActivity(), disciplines);
            disciplineSpinner.setAdapter(disciplineAdapter);

            classSpinner.setEnabled(false);       // Class selection stays disabled until a discipline is chosen

            disciplineSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                    if (adapterView.getItemAtPosition(position) instanceof DiciplineMasterModelAdmin) {
                        DiciplineMasterModelAdmin disciplineModel = (DiciplineMasterModelAdmin) adapterView.getItemAtPosition(position);
                        // A non-positive id is treated as the placeholder entry, which disables
                        // the class and division spinners again.
                        if (disciplineModel.getDiscipline_Id() > 0) {
                            classSpinner.setEnabled(true);
                            divisionSpinner.setEnabled(true);
                            disciplineId = disciplineModel.getDiscipline_Id();
                            disciplineName = disciplineModel.getDiscipline();
                            ClassMasterModelAdmin classModel = new ClassMasterModelAdmin();
                            List<ClassMasterModelAdmin> classList = new ArrayList<>();
                            // The class list is reloaded for the chosen discipline and replaces
                            // the spinner's adapter, dropping the earlier class choice.
                            classList = classModel.getClassesForReport(databaseHelper.getReadableDatabase(), adminUser.getSchool_Id(), adminUser.getUserId(), disciplineId);
                            classAdapter = new ClassMasterAdapter(getActivity(), classList);
                            classSpinner.setAdapter(classAdapter);
                            // Example: with two entries, index 1 is the only one past position 0,
                            // which the class listener ignores; selecting it makes the class
                            // listener run and filter without user action.
                            if (classList.size() == 2) {
                                classSpinner.setSelection(1);   // auto select the only class
                            }
                        } else {
                            classSpinner.setEnabled(false); // Disable div & class list if "Select Dicipline" list item selected
                            divisionSpinner.setEnabled(false);
                        }
                    } else {
                        classSpinner.setEnabled(false); // Disable div & class list if no any list item selected
                        divisionSpinner.setEnabled(false);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
        }

        ClassMasterModelAdmin classModel = databaseHelper.getClassMaster();
        // The starting class list uses disciplineId as it stands now (0); in college mode a
        // discipline choice replaces this adapter.
        List<ClassMasterModelAdmin> classList = classModel.getClasses(databaseHelper.getReadableDatabase(), Integer.parseInt(AdminHelper.getSchoolId()), AdminHelper.getSectionId(), disciplineId);
        classSpinner.setAdapter(new ClassMasterAdapter(getActivity(), classList));

        classSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // classId is updated even for position 0, so the placeholder's id is stored too.
                ClassMasterModelAdmin cm = (ClassMasterModelAdmin) adapterView.getItemAtPosition(position);
                classId = cm.getClass_Id();
                // Position 0 only records the id; filtering and the division reload happen for
                // later positions.
                if (classSpinner.getSelectedItemPosition() > 0) {
                    try {

                        progressDialog.setMessage(Pathshala.getInstance().getString(R.string.r_please_wait));
                        progressDialog.setCancelable(true);


                        // Filters the cached reply instead of calling the service again; an
                        // unreadable cache only prints and dismisses the dialog.
                        EntryAdmin response = (EntryAdmin) FileObjectStore.readFromFile(getActivity(),"GetNewAdmittedStudentsBySchoolId"+ AdminHelper.getSchoolId());
                        String result = response.getName();
                        filterByClass(result, "" + classId);


                        DivisionMasterModelAdmin divisionModel = databaseHelper.getDivisionMaster();
                        // Divisions are reloaded for the chosen class and a new adapter replaces
                        // the old one, so the division choice starts over.
                        List<DivisionMasterModelAdmin> divisionList = divisionModel.getDivisions(databaseHelper.getReadableDatabase(), classId, AdminHelper.getSectionId());
                        divisionSpinner.setAdapter(new DivisionAdapter(getActivity(), divisionList));

                    }catch (IOException ie){
                        ie.printStackTrace();
                        if (progressDialog != null){
                            progressDialog.dismiss();
                        }
                    }catch (ClassNotFoundException ce){
                        ce.printStackTrace();
                        progressDialog.dismiss();
                    }

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        DivisionMasterModelAdmin divisionModel = databaseHelper.getDivisionMaster();
        // Starting division list, replaced by the class listener once a class is chosen.
        List<DivisionMasterModelAdmin> divisionList = divisionModel.getDivisions(databaseHelper.getReadableDatabase(), Integer.parseInt(AdminHelper.getSchoolId()), AdminHelper.getSectionId());
        divisionSpinner.setAdapter(new DivisionAdapter(getActivity(), divisionList));

        divisionSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                DivisionMasterModelAdmin dm = (DivisionMasterModelAdmin) adapterView.getItemAtPosition(position);
                divisionId = dm.getDiv_Id();
                // A real division filters the cached rows by division; position 0 falls back to
                // the class filter below.
                if (divisionSpinner.getSelectedItemPosition() > 0) {
                    try {
                        EntryAdmin response = (EntryAdmin) FileObjectStore.readFromFile(getActivity(),"GetNewAdmittedStudentsBySchoolId"+ AdminHelper.getSchoolId());
                        String result =  response.getName();
                        filterByDivision(result, "" + divisionId);

                    }catch (IOException ie){
                        ie.printStackTrace();
                    }catch (ClassNotFoundException ce)
                    {
                        ce.printStackTrace();
                    }


                } else {
                    try {

                        EntryAdmin response = (EntryAdmin) FileObjectStore.readFromFile(getActivity(),"GetNewAdmittedStudentsBySchoolId"+ AdminHelper.getSchoolId());
                        String result = response.getName();
                        // If no class has been chosen yet, classId is -1 and the list is left
                        // as it is.
                        if (classId != -1) {
                            filterByClass(result, "" + classId);
                        }

                    }catch (Exception e){
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Online, the dialog is shown and the reply arrives through WSDLFinished or
        // WSDLFinishedWithException on this fragment.
        if(NetworkUtils.isNetworkAvailable(getActivity())){
            progressDialog.show();
            GetNewAdmittedStudentsRequest studentsRequest = new GetNewAdmittedStudentsRequest(listener, getActivity());
            studentsRequest.getNewAdmittedStudents(AdminHelper.getSchoolId(), AdminHelper.getSectionId());
        }else{
            // Offline: use the cached response
            try {
                // If no cache file exists, the exception is printed and the list stays empty with
                // the no-data text still hidden.
                EntryAdmin response = (EntryAdmin) FileObjectStore.readFromFile(getActivity(),"GetNewAdmittedStudentsBySchoolId"+ AdminHelper.getSchoolId());
                listener.WSDLFinished("GetNewAdmittedStudentsBySchoolId", response.getName());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return rootView;

    }

}
