/*
 * Lets an admin pick a discipline (college users only), a class and a division from spinners
 * filled from the local admin database, choose app or SMS delivery, and then open
 * SelectStudentsFragment with those choices. onCreateView sets up a chain of listeners: the
 * discipline listener rebuilds the class list, the class listener rebuilds the division list, and
 * the division listener records divisionId and enables the search button. The chosen ids and
 * titles are kept in fields that the search click reads. As a WSDL callback, the fragment handles
 * GetAllStudentMasterByClassId by caching the encrypted response under the current class id and
 * saving the students to the local database on a background thread, then dismissing
 * progressDialog.
 */
package com.qualetro.pathshalaadmin.notification3;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.qualetro.app.utilitiesadmin.AdminHelper;
import com.qualetro.pathshala.Pathshala;
import com.qualetro.pathshala.wsdl.WSDLEventInterface;
import com.qualetro.pathshalaadmin.FileObjectStore;
import com.qualetro.pathshalaadmin.activities.BaseActivityAdmin;
import com.qualetro.pathshalaadmin.adapters.ClassMasterAdapter;
import com.qualetro.pathshalaadmin.adapters.DisciplineAdapter;
import com.qualetro.pathshalaadmin.adapters.DivisionAdapter;
import com.qualetro.pathshalaadmin.beans.AdminMasterModelAdmin;
import com.qualetro.pathshalaadmin.beans.AllStudentsMasterBySchoolIdModelAdmin;
import com.qualetro.pathshalaadmin.beans.ClassMasterModelAdmin;
import com.qualetro.pathshalaadmin.beans.DiciplineMasterModelAdmin;
import com.qualetro.pathshalaadmin.beans.DivisionMasterModelAdmin;
import com.qualetro.pathshalaadmin.beans.ResponseAdmin;
import com.qualetro.pathshalaadmin.common.PreferenceHelper;
import com.qualetro.pathshalaadmin.crypto.CryptoUtils;
import com.qualetro.pathshalaadmin.database.AdminDatabaseHelper;
import com.qualetro.sums.R;

import com.afollestad.materialdialogs.MaterialDialog;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SendNotificationFragment2 extends Fragment implements WSDLEventInterface
{
    private transient static String TAG = SendNotificationFragment2.class.getSimpleName();
    /**
     * Set from AdminHelper.isCollege(facultyUserId) in onCreateView; when true the discipline
     * spinner is shown and the class list depends on the chosen discipline.
     */
    public boolean isFaculty = false;

    public View rootView;
    RadioButton appRadio, smsRadio;
    Spinner classSpinner, divisionSpinner;
    public View disciplineHolder;
    Spinner disciplineSpinner;
    ClassMasterAdapter classAdapter;
    DivisionAdapter divisionAdapter;
    DisciplineAdapter disciplineAdapter;
    MaterialDialog progressDialog;
    AdminMasterModelAdmin admin;
    AdminDatabaseHelper dbHelper = new AdminDatabaseHelper(Pathshala.getInstance());
    /**
     * Static, so one adapter reference is shared by every instance of this fragment; it is read
     * only when selectedStudents is not "All".
     */
    static StudentListAdapter studentAdapter;
    /**
     * Read from the "FACULTY_USER_ID" preference, defaulting to 0, and passed to the discipline,
     * class and division queries.
     */
    int facultyUserId = 0;
    Button searchButton;
    /**
     * Current spinner selections: a classId of -1 means the "Select Class" placeholder row and 0
     * means the "All" row.
     */
    int classId = 0, divisionId = 0;
    private String disciplineTitle;
    /**
     * The titles stay "N/A" until a class or division is picked; a selectedStudents of "All" makes
     * the search click skip studentAdapter.
     */
    String classTitle = "N/A", className, divisionName, divTitle = "N/A", selectedStudents = "All";
    /**
     * Set only by the radio click listeners and passed on as the isSMS choice.
     */
    boolean isSms = false;
    /**
     * Stays 0 until a discipline is picked, so the non-college class query at onCreateView
     * receives 0.
     */
    int disciplineId = 0;

    @Override
    public void WSDLFinished(String methodName, String jsonResponse) {
        // b stays -1 for any methodName other than "GetAllStudentMasterByClassId", so other
        // responses fall through and leave progressDialog open.
        byte b = -1;
        switch (methodName.hashCode()) {
            case 194614474:
                if (methodName.equals("GetAllStudentMasterByClassId")) {
                    b = 0;
                    break;
                }
                break;
        }
        switch (b) {
            case 0:
                final ResponseAdmin response;
                try {

                    response = new ResponseAdmin("GetAllStudentMasterByClassId", jsonResponse);
                    // The response text is encrypted and stored in a file named after the current
                    // classId, so class 7 is cached under "7"; this happens before the success
                    // check, so unsuccessful responses are also written.
                    FileObjectStore.writeToFile(Pathshala.getInstance(),
                            classId + "",
                            CryptoUtils.encryptData(response.getResponse()));
                    if (response.isSuccess()) {
                        if (response.isArray()) {
                            // Parsing and inserting run on a new thread rather than the UI thread,
                            // and the dialog is dismissed only after the last insert.
                            Thread storeRecord = new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    // A TypeToken is needed because the element type of a generic
                                    // List is erased at runtime, and Gson needs it to build
                                    // AllStudentsMasterBySchoolIdModelAdmin objects.
                                    Type typeOfObjectsList = new TypeToken<List<AllStudentsMasterBySchoolIdModelAdmin>>(){}.getType();
                                    GsonBuilder gsonBuilder = new GsonBuilder();
                                    Gson gson = gsonBuilder.create();
                                    List<AllStudentsMasterBySchoolIdModelAdmin> studentsList = gson.fromJson(response.getResponse(), typeOfObjectsList);

                                    for (AllStudentsMasterBySchoolIdModelAdmin student : studentsList) {
                                        Log.e(TAG + student.getStudent_Id(), student.getStudent_Name() + " -- " + student.getClass_id());
                                        // A separate database helper is opened and closed for each
                                        // student's insert.
                                        AdminDatabaseHelper localDB = new AdminDatabaseHelper(Pathshala.getInstance());
                                        localDB.getAllStudents().insertData(localDB, student);
                                        localDB.close();
                                    }

                                    if (progressDialog != null){
                                        progressDialog.dismiss();
                                    }
                                }
                            });
                            storeRecord.start();
                        } else {
                            // A non-array success response is treated as a single student object
                            // and stored the same way.
                            Thread storeRecord = new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    GsonBuilder gsonBuilder = new GsonBuilder();
                                    Gson gson = gsonBuilder.create();
                                    AllStudentsMasterBySchoolIdModelAdmin student = gson.fromJson(response.getResponse(), AllStudentsMasterBySchoolIdModelAdmin.class);
                                    Log.e(TAG + student.getStudent_Id(), student.getStudent_Name() + " -- " + student.getClass_id());
                                    AdminDatabaseHelper localDB = new AdminDatabaseHelper(Pathshala.getInstance());
                                    localDB.getAllStudents().insertData(localDB, student);
                                    localDB.close();

                                    if (progressDialog != null){
                                        progressDialog.dismiss();
                                    }
                                }
                            });

                            storeRecord.start();
                        }
                    } else {
                        if (progressDialog != null){
                            progressDialog.dismiss();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (progressDialog != null){
                        progressDialog.dismiss();
                    }
                }
                break;
        }
    }

    @Override
    public void WSDLFinishedWithException(Exception e) {
        // Dismissing here keeps a failed call from leaving the progress dialog on screen.
        if (progressDialog != null){
            progressDialog.dismiss();
        }
    }

    @Override
    public void WSDLREFRESHCOLLING(String methodName) {

    }

    @Override
    public void WSDLNoInternet() {
        // Same as the failure path: with no connection the dialog is closed and nothing is stored.
        if (progressDialog != null){
            progressDialog.dismiss();
        }
    }

    @Override
    public void WSDLStartedRequest() {

    }

    @Override
    public void WSDLEndedRequest() {

    }
    /**
     * The cast requires the hosting activity to be a BaseActivityAdmin; any other host throws
     * ClassCastException.
     */
    public void openFragment(Fragment fragment) {
        ((BaseActivityAdmin)getActivity()).showFragment(fragment);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.activity_sendnotification_student_admin, container,
                false);

        facultyUserId =  PreferenceHelper.readInt(getActivity(),  "FACULTY_USER_ID", 0);
        isFaculty = AdminHelper.isCollege(facultyUserId);
        appRadio = (RadioButton) rootView.findViewById(R.id.radioapp);
        smsRadio = (RadioButton) rootView.findViewById(R.id.radiosms);
        classSpinner = (Spinner) rootView.findViewById(R.id.class_names);
        classSpinner.setPadding(5, 5, 5, 5);
        disciplineHolder = rootView.findViewById(R.id.discipline_holder);
        disciplineSpinner = (Spinner) rootView.findViewById(R.id.discipline_names);

        if(isFaculty){
            disciplineHolder.setVisibility(View.VISIBLE);
        }
        else{
            disciplineHolder.setVisibility(View.GONE);
        }

        divisionSpinner = (Spinner) rootView.findViewById(R.id.div_names);
        divisionSpinner.setPadding(5, 5, 5, 5);
        Button dateOnly = (Button) rootView.findViewById(R.id.lecture_date);
        searchButton = (Button) rootView.findViewById(R.id.btnsearch);
        // Search stays disabled until the division listener sees a division item selected.
        searchButton.setEnabled(false);

        TabLayout tabLayout = (TabLayout) rootView.findViewById(R.id.tabs);
        ViewPager viewPager = (ViewPager) rootView.findViewById(R.id.viewpager);
        RecyclerView studentList = (RecyclerView) rootView.findViewById(R.id.student_list);

        try {
            // The login model supplies the active year shown in the header, the school id for
            // every query, and the class and division ids used for preselection below.
            admin = Pathshala.getInstance().getAdminLoginModel();
            TextView currentYearView = rootView.findViewById(R.id.current_year);
            currentYearView.setText(getResources().getString(R.string.send_student_notification_admin) + " [ " + admin.getActive_Year() + " ]");

            if(isFaculty){
                DiciplineMasterModelAdmin model = new DiciplineMasterModelAdmin();
                List<DiciplineMasterModelAdmin> listData = new ArrayList<>();
                // Loads the disciplines for this school and faculty user; the first entry is
                // relabelled "All" but keeps its own id.
                listData = model.getDisciplines(dbHelper.getReadableDatabase(), admin.getSchool_Id(), facultyUserId);
                if(listData.size() > 0){
                    DiciplineMasterModelAdmin disciplineMasterModelAdmin = listData.get(0);
                    disciplineMasterModelAdmin.setDiscipline("All");
                }
                disciplineAdapter = new DisciplineAdapter(getActivity(), listData);
                disciplineSpinner.setAdapter( disciplineAdapter );

                // The class spinner starts disabled and is enabled only once a discipline with an
                // id above 0 is chosen.
                classSpinner.setEnabled(false);
                disciplineSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                        if(adapterView.getItemAtPosition(i) instanceof DiciplineMasterModelAdmin){
                            DiciplineMasterModelAdmin item = (DiciplineMasterModelAdmin) adapterView.getItemAtPosition(i);
                            if(item.getDiscipline_Id() > 0){
                                classSpinner.setEnabled(true);
                            }
                            else{
                                classSpinner.setEnabled(false);
                            }
                            Log.e(TAG, "Selected Discipline is " + item.getDiscipline_Id());

                            disciplineId = item.getDiscipline_Id();
                            disciplineTitle = item.getDiscipline();

                            //Retrieve Class List Based on Discipline
                            ClassMasterModelAdmin model = new ClassMasterModelAdmin();
                            List<ClassMasterModelAdmin> classListData = new ArrayList<>();
                            int schoolId = admin.getSchool_Id();

                            // Reloads the classes for the chosen discipline each time the
                            // discipline changes.
                            classListData = model.getClassesNew(dbHelper.getReadableDatabase(), schoolId, disciplineId);

                            // Row 0 is overwritten rather than prepended, and "All" is inserted at
                            // 1: a result of [A, B, C] becomes [Select Class, All, B, C]. A
                            // single-row result becomes just [Select Class] with no "All".
                            ClassMasterModelAdmin first = new ClassMasterModelAdmin();
                            first.setClass_Id(-1);
                            first.setClass_title("Select Class");
                            if(classListData.size() > 0){
                                classListData.set(0, first);
                            }

                            ClassMasterModelAdmin second = new ClassMasterModelAdmin();
                            second.setClass_Id(0);
                            second.setClass_title("All");
                            if(classListData.size() > 1){
                                classListData.add(1, second);
                            }

                            classAdapter = new ClassMasterAdapter(getActivity(), classListData);
                            classSpinner.setAdapter(classAdapter);

                            if(classListData.size() == 2){
                                classSpinner.setSelection(1);
                            }
                        }
                        else{
                            // A selected item that is not a discipline model disables both the
                            // class and the division spinners.
                            classSpinner.setEnabled(false);
                            divisionSpinner.setEnabled(false);
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {

                    }
                });
            }

            ClassMasterModelAdmin model = new ClassMasterModelAdmin();
            List<ClassMasterModelAdmin> listData = new ArrayList<>();

            // Only non-college users load classes here; for college users listData stays empty and
            // the discipline listener fills the class spinner.
            if(!isFaculty) {
                listData = model.getClassesForReport(dbHelper.getReadableDatabase(), admin.getSchool_Id(), facultyUserId, disciplineId);
            }

            if(!isFaculty) {
                classAdapter = new ClassMasterAdapter(getActivity(), listData);
                classSpinner.setAdapter(classAdapter);
            }

            // Same placeholder rule as in the discipline listener: row 0 becomes "Select Class"
            // (id -1) and "All" (id 0) is inserted at position 1 when there are at least two rows.
            ClassMasterModelAdmin first = new ClassMasterModelAdmin();
            first.setClass_Id(-1);
            first.setClass_title("Select Class");
            if(listData.size() > 0){
                listData.set(0, first);
            }

            ClassMasterModelAdmin second = new ClassMasterModelAdmin();
            second.setClass_Id(0);
            second.setClass_title("All");
            if(listData.size() > 1){
                listData.add(1, second);
            }

            classAdapter = new ClassMasterAdapter(getActivity(), listData);
            classSpinner.setAdapter(classAdapter);

            // Preselects the row whose id matches the admin's class id and takes its title; if no
            // row matches, the selection stays at 0 and classTitle stays "N/A".
            int pos = 0;
            for(ClassMasterModelAdmin data : listData){
                Log.e(TAG, data.getClass_title());
                if(data.getClass_Id() == admin.getClass_Id()){
                    classSpinner.setSelection(pos);
                    classTitle = data.getClass_title();
                }
                pos++;
            }

        }
        catch (Exception e){
            e.printStackTrace();
        }

        classSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The position checks below override this instanceof result: the division spinner
                // is enabled only for rows past the "Select Class" placeholder at position 0.
                if(adapterView.getItemAtPosition(i) instanceof ClassMasterModelAdmin){
                    divisionSpinner.setEnabled(true);
                }
                else{
                    divisionSpinner.setEnabled(false);
                }

                if(i == 0){
                    divisionSpinner.setEnabled(false);
                }
                else{
                    divisionSpinner.setEnabled(true);
                }

                if(i == 0){
                    divisionSpinner.setEnabled(false);
                }
                else{
                    divisionSpinner.setEnabled(true);
                }


                // The cast assumes every row of the class adapter is a ClassMasterModelAdmin.
                ClassMasterModelAdmin model = (ClassMasterModelAdmin) adapterView.getItemAtPosition(i);

                if(i > 0) {
                    AdminDatabaseHelper dbhelper = new AdminDatabaseHelper(Pathshala.getInstance());
                }

                Log.e(TAG, "Selected Class is " + model.getClass_Id());

                classId = model.getClass_Id();
                className = model.getClass_title();

                DivisionMasterModelAdmin divisionModel = new DivisionMasterModelAdmin();
                int classId = model.getClass_Id();
                List<DivisionMasterModelAdmin> listData = new ArrayList<>();
                // Loads the divisions for the selected class id (which is -1 for the placeholder
                // and 0 for "All") and this faculty user.
                listData = divisionModel.getDivisionsForReport((dbHelper.getWritableDatabase()), model.getClass_Id(), facultyUserId);

                classTitle = className;

                // The "All" division row is built with a class id of 0, and that is the only field
                // set besides its label.
                DivisionMasterModelAdmin divAllModel = new DivisionMasterModelAdmin();
                divAllModel.setClass_Id(0);
                divAllModel.setDivision("All");
                // The first division row is replaced by an "All" entry when any divisions are
                // loaded.
                if(listData.size() > 0){
                    listData.set(0, divAllModel);
                }

                divisionAdapter = new DivisionAdapter(getActivity(), listData);
                divisionSpinner.setAdapter(divisionAdapter);

                // Preselects the division matching the admin's div id; that selection fires the
                // division listener, which sets divisionId and divTitle.
                int count = 0;
                for(DivisionMasterModelAdmin division : listData){
                    if(division.getDiv_Id() == admin.getDiv_id() ){
                        divisionSpinner.setSelection(count);
                    }
                    count++;
                }


            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        divisionSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                // Any selected division row, including "All", enables search; nothing in this
                // listener disables it again.
                if(adapterView.getItemAtPosition(i) instanceof DivisionMasterModelAdmin){
                    searchButton.setEnabled(true);
                }

                DivisionMasterModelAdmin model = (DivisionMasterModelAdmin) adapterView.getItemAtPosition(i);

                // These values are read later by the search click to build the arguments for
                // SelectStudentsFragment.
                divisionId = model.getDiv_Id();
                divisionName = model.getDivision();

                divTitle = divisionName;

                Log.e(TAG, "Selected Division is " + model.getClass_Id() + " -- " +model.getDiv_Id()  + " -- " + model.getDivision());
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        appRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The radio's checked state is read after the click, so only the radio that ends
                // up checked changes isSms.
                boolean checked = ((RadioButton) view).isChecked();
                if (checked)
                    isSms = false;
            }
        });

        smsRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                boolean checked = ((RadioButton) view).isChecked();
                if (checked)
                    isSms = true;
            }
        });

        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A delivery channel is required; with neither radio checked only a toast is
                // shown.
                if(smsRadio.isChecked() == false && appRadio.isChecked() == false){
                    Toast.makeText(getContext(), Pathshala.getInstance().getString(R.string.send_notification_send_on_option), Toast.LENGTH_SHORT).show();
                }
                else {

                    // The default {0} is what the all-students path passes on.
                    int[] intArray = {0};

                    // The intent gathers the choices as extras, but here it is used only to test
                    // for "studentList" below; navigation goes through openFragment.
                    Intent intent = new Intent(getActivity(), SelectStudentsFragment.class);
                    intent.putExtra("classTitle", classTitle);
                    intent.putExtra("divTitle", divTitle);
                    intent.putExtra("selectedClass", classId);
                    intent.putExtra("selectedDivision", divisionId);
                    intent.putExtra("selectedStudents", selectedStudents);
                    intent.putExtra("isSMS", isSms);

                    if(selectedStudents.equals("All")){
                        intent.putExtra("allStudents", 0);
                    }
                    else{
                        // Copies the adapter's selected ids into a plain int array in list order,
                        // so the ids [12, 40] become {12, 40}; studentAdapter must already be set
                        // on this path.
                        int day = 0;
                        List<Integer> list = studentAdapter.getSelectedStudentIds();
                        intArray = new int[list.size()];
                        Iterator<Integer> iter = list.iterator();
                        while (day < intArray.length) {
                            intArray[day] = iter.next();
                            day++;
                        }
                        Log.e(TAG, "" + intArray);
                        intent.putExtra("studentList", intArray);
                    }

                    if (intent.hasExtra("studentList"))
                    {
                        // An empty selection shows a toast instead of opening the next screen.
                        if (intArray.length > 0)
                            openFragment(SelectStudentsFragment.newInstanceForList(classTitle, divTitle, classId, divisionId, selectedStudents, isSms, intArray, disciplineTitle));
                        else
                            Toast.makeText(Pathshala.getInstance(), "Please Choose at least 1 Student from List", Toast.LENGTH_LONG).show();
                    }
                    else {
                        // The all-students path passes 0 and the default {0} array alongside the
                        // chosen class, division and discipline titles.
                        openFragment(SelectStudentsFragment.newInstance(classTitle, divTitle, classId, divisionId, selectedStudents, isSms, 0, intArray, disciplineTitle));
                    }
                }
            }
        });

        return rootView;
    }
}
