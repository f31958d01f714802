/*
 * Builds the student notification filter screen. The user picks a discipline (college accounts
 * only), a class and a division from spinners filled from local database tables, chooses app or
 * SMS delivery, and presses search to open SelectStudentsFragment with those choices. Each
 * spinner's listener fills the next one, so choices cascade from discipline to class to division,
 * and the chosen ids and titles are kept in fields that the search handler reads later. When a
 * class has no students stored locally, a web service is called with this fragment as listener.
 * WSDLFinished then writes the encrypted response to a file and inserts the parsed students into
 * the database on a background thread.
 */
package com.qualetro.pathshala.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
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
import com.qualetro.pathshala.ObjectFileStore;
import com.qualetro.pathshala.Pathshala;
import com.qualetro.pathshala.adapters.ClassSpinnerAdapter;
import com.qualetro.pathshala.adapters.DisciplineAdapter;
import com.qualetro.pathshala.adapters.DivisionAdapter;
import com.qualetro.pathshala.adapters.StudentListAdapter2;
import com.qualetro.pathshala.common.AppHelper;
import com.qualetro.pathshala.common.PrefHelper;
import com.qualetro.pathshala.dashboard.Dashboard_Activity2;
import com.qualetro.pathshala.db.PathshalaDbHelper;
import com.qualetro.pathshala.jsonmodel.AllStudentsMasterBySchoolIdModel;
import com.qualetro.pathshala.jsonmodel.ClassMasterModel;
import com.qualetro.pathshala.jsonmodel.DiciplineMasterModel;
import com.qualetro.pathshala.jsonmodel.DivisionMasterModel;
import com.qualetro.pathshala.jsonmodel.FacultyMasterModel;
import com.qualetro.pathshala.jsonmodel.Response;
import com.qualetro.pathshala.crypto.CryptoUtils;
import com.qualetro.pathshala.wsdl.Constants;
import com.qualetro.pathshala.wsdl.WSDLEventInterface;
import com.qualetro.pathshala.wsdl.Webservice_AllStudentMasterByClassId;
import com.qualetro.sums.AppLogger;
import com.qualetro.sums.R;
import com.afollestad.materialdialogs.MaterialDialog;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SendNotificationStudentFragment extends Fragment implements WSDLEventInterface {

    /**
     * Used as the log tag, and joined with each student id when inserted students are logged.
     */
    private transient static String TAG = SendNotificationStudentFragment.class.getSimpleName();
    Spinner classSpinner, divisionSpinner;
    Spinner disciplineSpinner;
    TextView standardLabel, divisionLabel, disciplineLabel;
    Button searchButton;
    DivisionAdapter divisionAdapter;
    DisciplineAdapter disciplineAdapter;
    ClassSpinnerAdapter classAdapter;
    /**
     * Logged-in faculty record; its school id scopes every query, and its class and division ids
     * preselect the matching spinner rows.
     */
    FacultyMasterModel faculty;
    /**
     * Shared by the discipline, class and division queries; the class listener and the background
     * insert threads make their own helpers.
     */
    PathshalaDbHelper dbHelper = new PathshalaDbHelper(Pathshala.getInstance());
    String selectedClassTitle, selectedDivisionTitle;
    /**
     * Read from preferences in onCreateView with a default of 0; it decides college mode and is
     * passed to every list query.
     */
    int facultyUserId = 0;
    /**
     * The class listener sets selectedClassId to -1 for the "Select Class" placeholder, 0 for the
     * "All" row, or a real class id.
     */
    int selectedClassId = 0, selectedDivisionId = 0;
    int selectedDisciplineId = 0;
    /**
     * Only compared against "All" in this class; while it holds "All", the search handler never
     * touches selectedStudents and opens SelectStudentsFragment.newInstance.
     */
    String selectedStudentsFilter = "All";
    /**
     * False means app delivery; only the two radio click listeners change it, and it is passed on
     * as the isSMS choice.
     */
    boolean isSms = false;
    /**
     * Static adapter whose getSelectedIds() supplies the explicit student list when the filter is
     * not "All".
     */
    static StudentListAdapter2 selectedStudents;
    /**
     * Null until the first web service call; every callback checks for null before dismissing it.
     */
    MaterialDialog progressDialog;
    public View disciplineHolder;
    public View rootView;

    RadioButton appRadio;
    RadioButton smsRadio;

    /**
     * "N/A" is what gets passed on when no class or division row has been selected.
     */
    String selectedClassName = "N/A", selectedDivisionName = "N/A";
    private String disciplineTitle;
    public boolean isCollege = false;

    public void openFragment(Fragment frag) {
        ((Dashboard_Activity2) getActivity()).showFragment(frag, false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_sendnotification, container, false);

        // Defaults to 0 when the preference is missing; isCollege is then derived from this id.
        facultyUserId = PrefHelper.getInt2(Pathshala.getInstance(), "FACULTY_USER_ID", 0);
        isCollege = Constants.isCollege(facultyUserId);

        appRadio = rootView.findViewById(R.id.radioapp);
        smsRadio = rootView.findViewById(R.id.radiosms);

        classSpinner = (Spinner) rootView.findViewById(R.id.class_names);
        classSpinner.setPadding(5, 5, 5, 5);
        disciplineHolder = rootView.findViewById(R.id.discipline_holder);
        disciplineSpinner = (Spinner) rootView.findViewById(R.id.discipline_names);
        // The discipline row is only made visible for college accounts; otherwise it keeps its
        // layout visibility.
        if (isCollege) {
            disciplineHolder.setVisibility(View.VISIBLE);
        }

        divisionSpinner = (Spinner) rootView.findViewById(R.id.div_names);
        divisionSpinner.setPadding(5, 5, 5, 5);
        disciplineLabel = rootView.findViewById(R.id.select_discipline_label_txt);
        disciplineLabel.setText(Constants.getStringLabel("discipline_label", true,
                getActivity(), R.string.select_discipline_label) + " ");
        standardLabel = (TextView) rootView.findViewById(R.id.standardtxt);
        standardLabel.setText(Constants.getStringLabel("standard_label", true,
                getActivity(), R.string.class_label) + " ");
        divisionLabel = rootView.findViewById(R.id.division_text);
        divisionLabel.setText(Constants.getStringLabel("division_label", true,
                getActivity(), R.string.division_label) + " ");
        Button dateTxt = (Button) rootView.findViewById(R.id.lecture_date);
        searchButton = rootView.findViewById(R.id.btnsearch);
        // Search stays disabled until the division listener fires for a division row.
        searchButton.setEnabled(false);

        final LinearLayout searchButtonContainer
                = rootView.findViewById(R.id.container);
        searchButtonContainer.setVisibility(View.GONE);

        TabLayout tabLayout = rootView.findViewById(R.id.tabs);
        ViewPager viewPager = rootView.findViewById(R.id.viewpager);

        RecyclerView studentsList = rootView.findViewById(R.id.student_list);

        try {
            // Everything from here to the catch runs in one try, so a failure while loading lists
            // is only printed and the partly set-up view is still returned.
            faculty = Pathshala.getInstance().getFacultyLoginModel();

            TextView current_year = rootView.findViewById(R.id.current_year);
            current_year.setText(getResources().getString(R.string.send_notifications_header) + " [ " + Constants.getCurrentYear(facultyUserId) + " ]");

            if (isCollege) {
                DiciplineMasterModel diciplineMasterModel = new DiciplineMasterModel();
                List<DiciplineMasterModel> disciplines = new ArrayList<>();
                disciplines = diciplineMasterModel.getDisciplines(dbHelper.getReadableDatabase(),
                        faculty.getSchool_Id(), facultyUserId);
                // The first discipline row is relabelled "All" rather than a new row being added;
                // the listener enables the class spinner only for discipline ids above 0.
                if (disciplines.size() > 0) {
                    DiciplineMasterModel model = disciplines.get(0);
                    model.setDiscipline("All");
                }
                disciplineAdapter = new DisciplineAdapter(getActivity(), disciplines);
                disciplineSpinner.setAdapter(disciplineAdapter);
                // Disabled until a discipline with a positive id is selected.
                classSpinner.setEnabled(false);
                disciplineSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                        // Any row that is not a DiciplineMasterModel disables both class and
                        // division spinners in the else branch.
                        if (parentView.getItemAtPosition(position) instanceof DiciplineMasterModel) {
                            DiciplineMasterModel dModel = (DiciplineMasterModel) parentView.getItemAtPosition(position);
                            if (dModel.getDiscipline_Id() > 0) {
                                classSpinner.setEnabled(true);
                            } else {
                                classSpinner.setEnabled(false);
                            }
                            AppLogger.logError(TAG, "Selected Discipline is " + dModel.getDiscipline_Id());
                            selectedDisciplineId = dModel.getDiscipline_Id();
                            disciplineTitle = dModel.getDiscipline();
                            ClassMasterModel classMasterModel = new ClassMasterModel();
                            List<ClassMasterModel> cModelList = new ArrayList<>();
                            // Classes are re-queried for each discipline picked, so the class
                            // spinner gets a fresh adapter every time the discipline changes.
                            cModelList = classMasterModel.getClasses(dbHelper.getReadableDatabase(), faculty.getSchool_Id(), facultyUserId, selectedDisciplineId);
                            ClassMasterModel selectClassMaster = new ClassMasterModel();
                            selectClassMaster.setClass_Id(-1);
                            selectClassMaster.setClass_title("Select Class");
                            if (cModelList.size() > 0) {
                                // Same rewrite as for school accounts below: query rows A, B, C
                                // become Select Class (-1), All (0), B, C, because row 0 is
                                // overwritten.
                                cModelList.set(0, selectClassMaster);
                            }
                            ClassMasterModel all = new ClassMasterModel();
                            all.setClass_Id(0);
                            all.setClass_title("All");
                            if (cModelList.size() > 1) {
                                cModelList.add(1, all);
                            }
                            classAdapter = new ClassSpinnerAdapter(getActivity(), cModelList);
                            classSpinner.setAdapter(classAdapter);
                            if (cModelList.size() == 2) {
                                classSpinner.setSelection(1);
                            }
                        } else {
                            classSpinner.setEnabled(false);
                            divisionSpinner.setEnabled(false);
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> arg0) {

                    }
                });

            }

            // For college accounts models stays empty, so the steps below install an empty class
            // adapter, which the discipline listener replaces once a discipline is selected.
            ClassMasterModel classMasterModel = new ClassMasterModel();
            List<ClassMasterModel> models = new ArrayList<>();
            if (!isCollege) {
                // Discipline id 0 is passed, so school accounts get classes without a discipline
                // filter.
                models = classMasterModel.getClasses(dbHelper.getReadableDatabase(), faculty.getSchool_Id(), facultyUserId, 0);
            }
            if (!isCollege) {
                classAdapter = new ClassSpinnerAdapter(getActivity(), models);
                classSpinner.setAdapter(classAdapter);
            }

            // The first row becomes a "Select Class" placeholder, followed by an "All" entry
            ClassMasterModel selectClassMaster = new ClassMasterModel();
            selectClassMaster.setClass_Id(-1);
            selectClassMaster.setClass_title("Select Class");
            if (models.size() > 0) {
                // The original first row is overwritten, not shifted. For example, classes A, B, C
                // become Select Class, All, B, C, while a single class becomes only Select Class
                // with no All row.
                models.set(0, selectClassMaster);
            }
            ClassMasterModel all = new ClassMasterModel();
            all.setClass_Id(0);
            all.setClass_title("All");
            if (models.size() > 1) {
                models.add(1, all);
            }
            // Rebuilt over the edited list so the spinner shows the placeholder and "All" rows.
            classAdapter = new ClassSpinnerAdapter(getActivity(), models);
            classSpinner.setAdapter(classAdapter);

            // Preselects the row whose id equals the faculty's class id and records its title. If
            // several rows match, the last one wins, and a faculty class id of 0 matches the "All"
            // row.
            int index = 0;
            for (ClassMasterModel model : models) {
                AppLogger.logError(TAG, model.getClass_title());
                if (model.getClass_Id() == faculty.getClass_Id()) {
                    classSpinner.setSelection(index);
                    selectedClassName = model.getClass_title();
                }
                index++;
            }

        } catch (Exception e1) {
            // Exceptions are only printed; the spinner listeners below are still attached.
            e1.printStackTrace();
        }

        classSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id)
            {
                // The position check below overrides this one, so in effect the division spinner
                // is enabled exactly when position is above 0, the placeholder being row 0.
                if (parentView.getItemAtPosition(position) instanceof ClassMasterModel) {
                    divisionSpinner.setEnabled(true);
                } else {
                    divisionSpinner.setEnabled(false);
                }

                if (position == 0) {
                    divisionSpinner.setEnabled(false);
                } else {
                    divisionSpinner.setEnabled(true);
                }

                // The cast assumes the class adapter only holds ClassMasterModel rows.
                ClassMasterModel classMasterModel = (ClassMasterModel) parentView.getItemAtPosition(position);

                // The placeholder row skips the student check; the "All" row checks class id 0.
                if (position > 0) {
                    PathshalaDbHelper dbHelper = new PathshalaDbHelper(Pathshala.getInstance());
                    AllStudentsMasterBySchoolIdModel studentsMasterModel = dbHelper.getStudentsMasterModel();
                    // Students are fetched from the server only when none are stored for this
                    // class id and a network is connected; the reply arrives in WSDLFinished.
                    if (studentsMasterModel.getStudentsByClassId(dbHelper, classMasterModel.getClass_Id()).size() == 0) {
                        if (new AppHelper(Pathshala.getInstance()).isAnyNetworkConnected()) {
                            progressDialog = new MaterialDialog.Builder(getActivity())
                                    .content(getResources().getString(
                                            R.string.loading_attendance_label)).progress(
                                            true, 0).show();
                            // This fragment is passed as the listener, so the request's results
                            // come back through the WSDL callbacks below.
                            new Webservice_AllStudentMasterByClassId(SendNotificationStudentFragment.this,
                                    getActivity())
                                    .CallWS(classMasterModel.getClass_Id(),
                                            false);
                        }
                    }
                }

                AppLogger.logError(TAG, "Selected Class is " + classMasterModel.getClass_Id());
                // Set even for the placeholder row, giving -1, which makes the search handler show
                // the choose-class dialog.
                selectedClassId = classMasterModel.getClass_Id();
                selectedClassTitle = classMasterModel.getClass_title();

                DivisionMasterModel divisionMasterModel = new DivisionMasterModel();
                // Divisions are loaded for the chosen class id and scoped to this faculty user.
                List<DivisionMasterModel> models = divisionMasterModel.getDivisions(dbHelper.getWritableDatabase(), classMasterModel.getClass_Id(), facultyUserId);

                selectedClassName = selectedClassTitle;
                DivisionMasterModel all = new DivisionMasterModel();
                all.setClass_Id(0);
                all.setDivision("All");
                // The first returned division row is replaced, not shifted, by an "All" entry.
                models.set(0, all);
                divisionAdapter = new DivisionAdapter(SendNotificationStudentFragment.this.getActivity(), models);
                divisionSpinner.setAdapter(divisionAdapter);
                int index = 0;
                // Preselects the division whose id equals the faculty's division id; if several
                // rows match, the last one wins.
                for (DivisionMasterModel model : models) {
                    if (model.getDiv_Id() == faculty.getDiv_id()) {
                        divisionSpinner.setSelection(index);
                    }
                    index++;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        divisionSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id)
            {
                // Search is enabled by the first division row selected and is not disabled again
                // anywhere in this class.
                if (parentView.getItemAtPosition(position) instanceof DivisionMasterModel) {
                    searchButton.setEnabled(true);
                }

                DivisionMasterModel divisionMasterModel = (DivisionMasterModel) parentView.getItemAtPosition(position);

                // These are read later by the search handler to build the next screen.
                selectedDivisionId = divisionMasterModel.getDiv_Id();
                selectedDivisionTitle = divisionMasterModel.getDivision();

                selectedDivisionName = selectedDivisionTitle;
                AppLogger.logError(TAG, "Selected Division is " + divisionMasterModel.getClass_Id() + " -- " + divisionMasterModel.getDiv_Id() + " -- " + divisionMasterModel.getDivision());
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        appRadio.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Is the button now checked?
                boolean checked = ((RadioButton) v).isChecked();

                // isSms changes only when the clicked radio ends up checked.
                if (checked) {
                    isSms = false;
                }

            }
        });
        smsRadio.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Is the button now checked?
                boolean checked = ((RadioButton) v).isChecked();

                // isSms stays true until the app radio is clicked and checked.
                if (checked) {
                    isSms = true;
                }
            }
        });


        searchButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Only the placeholder's -1 is refused; "All" (0) and real class ids go through.
                if (selectedClassId >= 0) {
                    // A one-element array holding 0 is what the "All" path passes on as its
                    // student list.
                    int[] intArray = new int[]{
                            0
                    };
                    // The Intent is never started; it only records extras, and
                    // hasExtra("studentList") below chooses which factory method builds the next
                    // fragment.
                    Intent filterIntent = new Intent(getActivity(), SelectStudentsFragment.class);
                    filterIntent.putExtra("classTitle", selectedClassName);
                    filterIntent.putExtra("divTitle", selectedDivisionName);
                    filterIntent.putExtra("selectedClass", selectedClassId);
                    filterIntent.putExtra("selectedDivision", selectedDivisionId);
                    filterIntent.putExtra("selectedStudents", selectedStudentsFilter);
                    filterIntent.putExtra("isSMS", isSms);
                    if (selectedStudentsFilter.equals("All")) {
                        filterIntent.putExtra("allStudents", 0);
                    } else {
                        // Copies the adapter's selected ids into an int array sized from
                        // getSelectedIds().size(), walking the same collection with an iterator.
                        int[] tempArray = new int[selectedStudents.getSelectedIds().size()];
                        Iterator<Integer> iterator = selectedStudents.getSelectedIds().iterator();
                        for (int i = 0; i < tempArray.length; i++) {
                            tempArray[i] = iterator.next();
                        }
                        intArray = tempArray;
                        AppLogger.logError(TAG, "" + tempArray);
                        filterIntent.putExtra("studentList", tempArray);
                    }

                    if (filterIntent.hasExtra("studentList")) {
                        // An explicit but empty selection shows a toast instead of opening the
                        // next screen.
                        if (intArray.length > 0) {
                            openFragment(SelectStudentsFragment.newInstanceForClass(selectedClassName,
                                    selectedDivisionName, selectedClassId,
                                    selectedDivisionId, selectedStudentsFilter, isSms, intArray, disciplineTitle));
                        } else {
                            Toast.makeText(Pathshala.getInstance(), "Please Choose at least 1 Student from List", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        // The "All" path passes 0 and the default one-element array.
                        openFragment(SelectStudentsFragment.newInstance(selectedClassName,
                                selectedDivisionName, selectedClassId,
                                selectedDivisionId, selectedStudentsFilter, isSms, 0, intArray, disciplineTitle));
                    }
                } else {
                    // The dialog cannot be dismissed by tapping outside it; the user has to press
                    // OK.
                    new MaterialDialog.Builder(getActivity()).cancelable(false)
                            .content(Pathshala.getInstance().getString(R.string.choose_class_label)).positiveText(R.string.ok_label).show();
                }
            }
        });

        return rootView;
    }


    /**
     * Left empty: start, end and refresh events need no handling on this screen.
     */
    @Override
    public void WSDLStartedRequest() {

    }

    @Override
    public void WSDLEndedRequest() {

    }

    @Override
    public void WSDLREFRESHCOLLING(String collingName) {

    }

    @Override
    public void WSDLFinished(final String methodname, final String response) {
        // Only the student-by-class call is handled; other method names leave any open progress
        // dialog showing.
        switch (methodname) {
            case "GetAllStudentMasterByClassId":
                try {
                    // Wraps the raw reply so its success flag, array form and payload can be
                    // checked.
                    final Response resp = new Response("GetAllStudentMasterByClassId", response);
                    // The payload is encrypted and written before the success check, to a file
                    // named from the current selectedClassId; for example class 12 gives
                    // "AllStudent_Data_By_Class_Id_12".
                    ObjectFileStore.writeObjectToFile(Pathshala.getInstance(), "AllStudent_Data_By_Class_Id_" + selectedClassId, CryptoUtils.encryptPayload(resp.getResponse()));
                    if (resp.isSuccess()) {
                        // Replies that are arrays are parsed as a list, while anything else is
                        // parsed as one student.
                        if (resp.isArray()) {
                            // Parsing and database inserts run on a new thread, and the dialog is
                            // dismissed from that thread after the loop.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    Type type = new TypeToken<List<AllStudentsMasterBySchoolIdModel>>() {
                                    }.getType();
                                    Gson gson = new GsonBuilder().create();
                                    List<AllStudentsMasterBySchoolIdModel> students = gson.fromJson(resp.getResponse(), type);
                                    for (AllStudentsMasterBySchoolIdModel model : students) {
                                        AppLogger.logError(TAG + model.getStudent_Id(), model.getStudent_Name() + " -- " + model.getClass_id());
                                        // Each student gets a new helper, one insert, and an
                                        // onTablesCreated call before the next student.
                                        PathshalaDbHelper dbHelper = new PathshalaDbHelper(Pathshala.getInstance());
                                        AllStudentsMasterBySchoolIdModel studentsTable = dbHelper.getStudentsMasterModel();
                                        studentsTable.insertData(dbHelper, model);
                                        dbHelper.onTablesCreated();
                                    }
                                    if (progressDialog != null) {
                                        progressDialog.dismiss();
                                    }
                                }
                            }).start();
                        } else {
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    Gson gson = new GsonBuilder().create();
                                    // A non-array reply is parsed as a single student and inserted
                                    // the same way as the list items.
                                    AllStudentsMasterBySchoolIdModel model = gson.fromJson(resp.getResponse(), AllStudentsMasterBySchoolIdModel.class);
                                    AppLogger.logError(TAG + model.getStudent_Id(), model.getStudent_Name() + " -- " + model.getClass_id());
                                    PathshalaDbHelper dbHelper = new PathshalaDbHelper(Pathshala.getInstance());
                                    AllStudentsMasterBySchoolIdModel studentsTable = dbHelper.getStudentsMasterModel();
                                    studentsTable.insertData(dbHelper, model);
                                    dbHelper.onTablesCreated();
                                    if (progressDialog != null) {
                                        progressDialog.dismiss();
                                    }
                                }
                            }).start();
                        }
                    } else {
                        // An unsuccessful reply writes no rows and only closes the dialog.
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                    }
                } catch (Exception e) {
                    // Any exception, including a failed file write or encryption, is printed, and
                    // the dialog is closed so the screen is not left blocked.
                    e.printStackTrace();
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                }
                break;
        }
    }

    @Override
    public void WSDLFinishedWithException(Exception ex) {
        // A failed request only closes the dialog; no message is shown.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void WSDLNoInternet() {
        // With no network the dialog is closed and nothing is fetched.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }
}
