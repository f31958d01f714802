/*
 * Lets an admin choose who receives a notification or SMS for a class and optional division: all
 * students or chosen ones, and whether fathers, mothers or both are targeted. onCreateView reads
 * the arguments set by newInstance or newInstanceForList, builds the header, and lists students
 * from the local database. If none are cached for the class and a network is available, it calls
 * StudentService behind a progress dialog. WSDLFinished then stores the encrypted response in a
 * file, parses it with Gson on a worker thread and inserts the rows into the database. The search
 * button gathers the selection and hands off to SendNotificationFragment through the hosting
 * BaseActivityAdmin.
 */
package com.qualetro.pathshalaadmin.notification3;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.basgeekball.awesomevalidation.AwesomeValidation;
import com.basgeekball.awesomevalidation.ValidationStyle;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.qualetro.pathshala.Pathshala;
import com.qualetro.pathshala.activity.SendNotificationActivity;
import com.qualetro.pathshala.common.AppHelper;
import com.qualetro.pathshala.wsdl.WSDLEventInterface;
import com.qualetro.pathshalaadmin.FileObjectStore;
import com.qualetro.pathshalaadmin.activities.BaseActivityAdmin;
import com.qualetro.pathshalaadmin.beans.AdminMasterModelAdmin;
import com.qualetro.pathshalaadmin.beans.AllStudentsMasterBySchoolIdModelAdmin;
import com.qualetro.pathshalaadmin.beans.ResponseAdmin;
import com.qualetro.pathshalaadmin.beans.SendNotificationsModelAdmin;
import com.qualetro.pathshalaadmin.crypto.CryptoUtils;
import com.qualetro.pathshalaadmin.database.AdminDatabaseHelper;
import com.qualetro.pathshalaadmin.webservice.StudentService;
import com.qualetro.sums.AppLogger;
import com.qualetro.sums.R;
import com.afollestad.materialdialogs.MaterialDialog;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * This is a fragment allowing the user to select the students to send the notification and/or sms
 */
public class SelectStudentsFragment extends Fragment implements WSDLEventInterface {

    /**
     * Tag prefix for log calls; the fetch callback adds the student id to it.
     */
    private static transient String TAG = SelectStudentsFragment.class.getSimpleName();
    private LinearLayout selectedContainer;
    private LinearLayout smsContainer;
    private RecyclerView studentList;
    RadioButton allRadio;
    RadioButton selectedRadio;
    AdminMasterModelAdmin activeMaster;
    TextView headerText;
    Button searchButton;

    public CheckBox fatherCheck, motherCheck;
    /**
     * Set only in onCreateView: "[{StudentId:0}]" when all students are targeted, otherwise a Gson
     * array built from the passed ids; stays "0" when no id array was passed.
     */
    String studentsJson = "0";
    int classId;
    int divisionId;
    String className = "N/A";
    String divisionName = "N/A";
    public View rootView;
    /**
     * Either "All" or "Selected", set by the radio handlers or the "selectedStudents" argument;
     * the search handler compares it against "All" to choose the path.
     */
    String selectedStudents = "All";
    /**
     * Copy of classId, used in the cache file name and passed forward to SendNotificationFragment.
     */
    int selectedClassKey = 0;
    /**
     * 0 means no division, which makes the selected-radio handler query by class only.
     */
    int divisionKey = 0;
    boolean smsMode = false;

    EditText messageInput;
    AwesomeValidation validation;

    /**
     * Shown only while students are being fetched; every outcome of the fetch callbacks dismisses
     * it if present.
     */
    MaterialDialog progressDialog;


    /**
     * Stays null until a student list is loaded; the search handler treats null as no selection
     * possible in "Selected" mode.
     */
    StudentListAdapter adapter;

    /**
     * Casts the host activity, so this fragment must sit inside a BaseActivityAdmin or the cast
     * throws ClassCastException.
     */
    public void showFragment(Fragment fragment) {
        ((BaseActivityAdmin) getActivity()).showFragment(fragment);
    }

    /**
     * Creates a new Instance of This Fragment.
     * @param allStudents 0 means all students, 1 means individual student's
     */
    public static SelectStudentsFragment newInstance(String classTitle, String divisionTitle, int classId, int divisionId,
                                                     String selectedStudents, boolean isSMS, int allStudents, int[] studentList, String currentDiscipline) {
        // Keys written here are the ones onCreateView reads back; allStudents 0 targets the whole
        // class, any other value uses studentList.
        SelectStudentsFragment fragment = new SelectStudentsFragment();

        Bundle args = new Bundle();
        args.putString("classTitle", classTitle);
        args.putString("divTitle", divisionTitle);
        args.putInt("selectedClass", classId);
        args.putInt("selectedDivision", divisionId);
        args.putString("selectedStudents", selectedStudents);
        args.putBoolean("isSMS", isSMS);
        args.putInt("allStudents", allStudents);
        args.putIntArray("studentList", studentList);
        args.putString("currentDiscipline",currentDiscipline);
        fragment.setArguments(args);

        return fragment;
    }

    public static SelectStudentsFragment newInstanceForList(String classTitle, String divisionTitle, int classId, int divisionId,
                                                     String selectedStudents, boolean isSMS, int[] studentList, String currentDiscipline) {
        // Writes no "allStudents" key, so onCreateView reads the default 0 and treats the fragment
        // as targeting all students.
        SelectStudentsFragment fragment = new SelectStudentsFragment();

        Bundle args = new Bundle();
        args.putString("classTitle", classTitle);
        args.putString("divTitle", divisionTitle);
        args.putInt("selectedClass", classId);
        args.putInt("selectedDivision", divisionId);
        args.putString("selectedStudents", selectedStudents);
        args.putBoolean("isSMS", isSMS);
        args.putIntArray("studentList", studentList);
        args.putString("currentDiscipline",currentDiscipline);
        fragment.setArguments(args);

        return fragment;
    }


    /**
     * Only the finished and exception callbacks act; start, refresh, end and no-internet are left
     * as no-ops.
     */
    @Override
    public void WSDLStartedRequest() {

    }

    @Override
    public void WSDLREFRESHCOLLING(String result) {

    }

    @Override
    public void WSDLEndedRequest() {

    }

    @Override
    public void WSDLNoInternet() {

    }

    @Override
    public void WSDLFinishedWithException(Exception ex) {
        // A failed request only closes the loading dialog; nothing is stored or shown.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void WSDLFinished(String methodName, String result) {
        // Only the class student fetch is handled; results for any other method name are ignored.
        switch (methodName) {
            case "GetAllStudentMasterByClassId":
                try {

                    // The raw response is encrypted and cached under a per-class name before the
                    // success check, e.g. class 12 writes "AllStudent_Data_By_Class_Id_12".
                    final ResponseAdmin responseAdmin = new ResponseAdmin("GetAllStudentMasterByClassId", result, true);
                    String encrypted = CryptoUtils.encryptData(responseAdmin.getResponse());

                    FileObjectStore.writeToFile(Pathshala.getInstance(), "AllStudent_Data_By_Class_Id_"+selectedClassKey, encrypted);
                    if (responseAdmin.isSuccess()) {
                        // The response may be a JSON array or a single object, so it is parsed as
                        // a list or as one model accordingly.
                        if (responseAdmin.isArray()) {
                            // Parsing and inserting run on a new thread; the dialog is dismissed
                            // there only after every row is inserted.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    Type listType = new TypeToken<List<AllStudentsMasterBySchoolIdModelAdmin>>() {
                                    }.getType();

                                    List<AllStudentsMasterBySchoolIdModelAdmin> students = new GsonBuilder().create().fromJson(responseAdmin.getResponse(), listType);

                                    for (AllStudentsMasterBySchoolIdModelAdmin allStudentsMasterBySchoolIdModel : students) {
                                        AppLogger.logError(TAG + allStudentsMasterBySchoolIdModel.getStudent_Id(), "" + allStudentsMasterBySchoolIdModel.getStudent_Name() + " -- " + allStudentsMasterBySchoolIdModel.getClass_id());

                                        // A helper is opened and closed for each student, so each
                                        // insert is independent of the others.
                                        AdminDatabaseHelper adh = new AdminDatabaseHelper(Pathshala.getInstance());
                                        adh.getAllStudents().insertData(adh, allStudentsMasterBySchoolIdModel);
                                        adh.close();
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
                                    // Single-object case: one student is parsed, logged and
                                    // inserted, then the dialog is dismissed.
                                    AllStudentsMasterBySchoolIdModelAdmin allStudentsMasterBySchoolIdModel = new GsonBuilder().create().fromJson(responseAdmin.getResponse(), AllStudentsMasterBySchoolIdModelAdmin.class);

                                    AppLogger.logError(TAG + allStudentsMasterBySchoolIdModel.getStudent_Id(), "" + allStudentsMasterBySchoolIdModel.getStudent_Name() + " -- " + allStudentsMasterBySchoolIdModel.getClass_id());

                                    AdminDatabaseHelper adh = new AdminDatabaseHelper(Pathshala.getInstance());
                                    adh.getAllStudents().insertData(adh, allStudentsMasterBySchoolIdModel);
                                    adh.close();

                                    if (progressDialog != null) {
                                        progressDialog.dismiss();
                                    }
                                }

                            }).start();
                        }
                    } else {
                        // An unsuccessful response inserts nothing and just closes the dialog.
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                    }
                } catch (Exception e) {
                    // Any failure while encrypting, writing the file or building the response is
                    // printed, and the dialog is closed so the screen is not blocked.
                    e.printStackTrace();
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                }
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.activity_select_students_send_notifaction, container, false);
        // Views are looked up before any argument is applied, since the argument handling below
        // writes into them.
        headerText = (TextView) rootView.findViewById(R.id.notification_data);
        searchButton = (Button) rootView.findViewById(R.id.btnsearch);
        allRadio = (RadioButton) rootView.findViewById(R.id.radioall);
        selectedRadio = (RadioButton) rootView.findViewById(R.id.radioselected);
        studentList = (RecyclerView) rootView.findViewById(R.id.student_list);

        selectedContainer = (LinearLayout) rootView.findViewById(R.id.container);
        // The student list container stays hidden until the "selected" radio is clicked.
        selectedContainer.setVisibility(View.GONE);

        smsContainer = (LinearLayout) rootView.findViewById(R.id.container2);

        fatherCheck = (CheckBox) rootView.findViewById(R.id.checkfather);
        motherCheck = (CheckBox) rootView.findViewById(R.id.checkmother);

        // The list needs a layout manager before an adapter can be shown in it.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(Pathshala.getInstance());
        studentList.setLayoutManager(linearLayoutManager);
        studentList.setItemAnimator(new DefaultItemAnimator());

        searchButton.setEnabled(true);

        // The pattern accepts text with at least one non-whitespace character, e.g. "  hi" passes
        // and "   " fails.
        this.validation = new AwesomeValidation(ValidationStyle.COLORATION);
        this.validation.addValidation(messageInput, "(?m)^\\s*\\S+[\\s\\S]*$", getString(R.string.pls_type_message_label));

        // In SMS mode the SMS options container is shown, otherwise it is hidden.
        smsMode = getArguments().getBoolean("isSMS", false);

        if (!smsMode) {
            smsContainer.setVisibility(View.GONE);
        } else {
            smsContainer.setVisibility(View.VISIBLE);
        }

        // The header is built up piece by piece, e.g. class "5", division "A" and discipline
        // "Science" give the class label, then "5 Div :- A \nDiscipline :- Science".
        if (getArguments().getString("classTitle", null) != null) {
            className = getArguments().getString("classTitle");
            headerText.setText(getResources().getString(R.string.class_label) + className);
        }

        if (getArguments().getString("divTitle", null) != null) {
            divisionName = getArguments().getString("divTitle");
            headerText.setText(headerText.getText().toString() + " Div :- " + divisionName);
        }

        if (getArguments().getString("currentDiscipline", null) != null) {
            headerText.setText(headerText.getText().toString() + " \nDiscipline :- " + getArguments().getString("currentDiscipline", ""));
        }

        if (getArguments().getString("selectedStudents", null) != null)
            selectedStudents = getArguments().getString("selectedStudents");

        // A class id above 0 loads students; 0 or a missing value disables both radios and forces
        // "all".
        classId = getArguments().getInt("selectedClass", 0);
        selectedClassKey = classId;
        if (classId > 0) {
            AdminDatabaseHelper adh = new AdminDatabaseHelper(Pathshala.getInstance());
            // With no cached rows, students are fetched only when a network is connected; without
            // one, no adapter is set and adapter stays null.
            if (adh.getAllStudents().getStudentsByClassId(adh, classId).size() == 0) {
                AppHelper appHelper = new AppHelper(Pathshala.getInstance());
                if (appHelper.isAnyNetworkConnected()) {
                    //WSDL call
                    MaterialDialog.Builder dialogBuilder =
                            new MaterialDialog.Builder(getActivity());
                    dialogBuilder.content(getResources().getString(R.string.loading_attendance_label));
                    dialogBuilder.progress(true, 0);
                    progressDialog = dialogBuilder.show();
                    StudentService studentService = new StudentService(this, getActivity());
                    studentService.fetchStudentsByClass(classId, false);
                }
            } else {
                // Cached rows for the class are shown directly through the shared database helper.
                AdminDatabaseHelper adminDatabaseHelper = AdminDatabaseHelper.getInstance(Pathshala.getInstance());
                adapter = new StudentListAdapter(getActivity(), adminDatabaseHelper.getAllStudents().getStudentsByClassId(adminDatabaseHelper, classId));
                adapter.notifyDataSetChanged();
                studentList.setAdapter(adapter);
            }
        } else {
            allRadio.setEnabled(false);
            selectedRadio.setEnabled(false);
            allRadio.setChecked(true);
        }

        divisionId = getArguments().getInt("selectedDivision", 0);
        divisionKey = divisionId;

        // A division above 0 replaces the class-wide adapter with one filtered by both class and
        // division.
        if (divisionId > 0) {
            AdminDatabaseHelper adh = new AdminDatabaseHelper(Pathshala.getInstance());
            adapter = new StudentListAdapter(getActivity(), adh.getAllStudents().getStudentsByClassIdDivId(adh, classId, divisionId));
            adapter.notifyDataSetChanged();
            studentList.setAdapter(adapter);
        }

        // allStudents 0, including when the key is missing, sets the all-students marker JSON.
        if (getArguments().getInt("allStudents", 0) == 0) {
            AppLogger.logError(TAG, "" + getArguments().getInt("allStudents", 0));
            studentsJson = "0";
            studentsJson = "[{StudentId:0}]";
            if ("[{StudentId:0}]".equals("0")) {

            }
        } else {
            // One SendNotificationsModelAdmin is built per passed id and the list is serialized
            // with Gson, e.g. {3, 7} gives a two-element array.
            if (getArguments().getIntArray("studentList") != null) {
                AppLogger.logError(TAG, "" + getArguments().getIntArray("studentList").length);
                int[] list = getArguments().getIntArray("studentList");
                List<SendNotificationsModelAdmin> studentList = new ArrayList<SendNotificationsModelAdmin>();
                for (int studentListKey = 0; studentListKey < list.length; studentListKey++) {
                    SendNotificationsModelAdmin sendNotificationsModel = new SendNotificationsModelAdmin();
                    sendNotificationsModel.setStudentId(list[studentListKey]);
                    studentList.add(sendNotificationsModel);
                }
                Type listType = new TypeToken<List<SendNotificationsModelAdmin>>() {
                }.getType();
                studentsJson = new GsonBuilder().create().toJson(studentList, listType);
                AppLogger.logError(TAG, studentsJson);
            }
        }


        // Any exception here, such as one from a missing login model, is printed and leaves the
        // year header unset.
        try {
            activeMaster = Pathshala.getInstance().getAdminLoginModel();

            TextView currentStatus = (TextView) rootView.findViewById(R.id.current_year);
            currentStatus.setText(getResources().getString(R.string.send_notifications_header) + " [ " + activeMaster.getActive_Year() + " ]");
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Builds the recipient data when pressed; at least one of father or mother must be ticked,
        // otherwise only a toast is shown.
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (motherCheck.isChecked() || fatherCheck.isChecked()) {
                    // Defaults used for "All": allStudents 0 and single-zero id and mobile arrays.
                    int allStudents = 0;
                    int[] selectedStudents = new int[]{0};
                    long[] fatherMobileList = new long[]{0};
                    long[] motherMobileList = new long[]{0};
                    Intent intent = new Intent(getActivity(), SendNotificationActivity.class);
                    intent.putExtra("classTitle", className);
                    intent.putExtra("divTitle", divisionName);
                    intent.putExtra("selectedClass", classId);
                    intent.putExtra("selectedDivision", divisionId);
                    intent.putExtra("selectedStudents", SelectStudentsFragment.this.selectedStudents);
                    intent.putExtra("isSMS", smsMode);


                    // The qualified field is needed because the local int array of the same name
                    // shadows it.
                    if (SelectStudentsFragment.this.selectedStudents.equals("All")) {
                        intent.putExtra("allStudents", 0);
                    } else if (adapter == null) {
                        Toast.makeText(Pathshala.getInstance(), "Please Choose at least 1 Student from List", Toast.LENGTH_LONG).show();
                        return;
                    } else {
                        allStudents = 1;
                        // The array is sized from the selected id set, then filled from an
                        // iterator over that set.
                        selectedStudents = new int[adapter.getSelectedStudentIds().size()];
                        Iterator<Integer> selectedIds = adapter.getSelectedStudentIds().iterator();
                        for (int i = 0; i < selectedStudents.length; i++) {
                            selectedStudents[i] = selectedIds.next();
                        }
                        // Mobile arrays are filled by index in the order of getSelectedStudents();
                        // a null or unparsable number becomes 0, e.g. "98765x" gives 0.
                        List<AllStudentsMasterBySchoolIdModelAdmin> studentList = adapter.getSelectedStudents();
                        fatherMobileList = new long[studentList.size()];
                        motherMobileList = new long[studentList.size()];

                        for (int i = 0; i < studentList.size(); i++) {
                            if (studentList.get(i).getFather_Mobile() != null) {
                                try {
                                    fatherMobileList[i] = Long.parseLong(studentList.get(i).getFather_Mobile());
                                } catch (Exception e) {
                                    fatherMobileList[i] = 0;
                                    e.printStackTrace();
                                }
                            } else {
                                fatherMobileList[i] = 0;
                            }

                            if (studentList.get(i).getMother_Mobile() != null) {
                                try {
                                    motherMobileList[i] = Long.parseLong(studentList.get(i).getMother_Mobile());
                                } catch (Exception e) {
                                    motherMobileList[i] = 0;
                                    e.printStackTrace();
                                }
                            } else {
                                motherMobileList[i] = 0;
                            }
                        }

                        AppLogger.logError(TAG, "" + selectedStudents);

                        intent.putExtra("studentList", selectedStudents);
                        intent.putExtra("FatherMobile", fatherMobileList);
                        intent.putExtra("MotherMobile", motherMobileList);
                        intent.putExtra("isFather", fatherCheck.isChecked());
                        intent.putExtra("isMother", motherCheck.isChecked());
                    }

                    // A selection is required in "Selected" mode; with zero ticked rows the array
                    // length is 0, so a toast appears instead of moving on.
                    if (allStudents > 0) {
                        if (selectedStudents.length > 0) {
                            showFragment(SendNotificationFragment.newInstance(className, divisionName, selectedClassKey, divisionKey, SelectStudentsFragment.this.selectedStudents, smsMode, allStudents, selectedStudents, fatherMobileList, motherMobileList, fatherCheck.isChecked(), motherCheck.isChecked()));

                        } else {
                            Toast.makeText(Pathshala.getInstance(), "Please Choose at least 1 Student from List", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        // The "All" path passes the single-zero arrays and allStudents 0.
                        showFragment(SendNotificationFragment.newInstance(className, divisionName, selectedClassKey, divisionKey, SelectStudentsFragment.this.selectedStudents, smsMode, allStudents, selectedStudents, fatherMobileList, motherMobileList, fatherCheck.isChecked(), motherCheck.isChecked()));

                    }

                } else {
                    Toast.makeText(Pathshala.getInstance(), "Please Choose at least Father or Mother", Toast.LENGTH_LONG).show();
                }
            }


        });

        // Switching to "all" hides the list but keeps the current adapter.
        allRadio.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                boolean checked = ((RadioButton) v).isChecked();
                if (checked) {
                    selectedStudents = "All";
                    selectedContainer.setVisibility(View.GONE);
                }
            }
        });

        // Each click builds a fresh adapter with the SMS-aware queries, by class only when
        // divisionKey is 0, otherwise by class and division.
        selectedRadio.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                boolean checked = ((RadioButton) v).isChecked();
                if (checked) {
                    selectedStudents = "Selected";
                    selectedContainer.setVisibility(View.VISIBLE);
                    AdminDatabaseHelper adh = new AdminDatabaseHelper(Pathshala.getInstance());
                    if (divisionKey == 0) {
                        adapter = new StudentListAdapter(getActivity(), adh.getAllStudents().getStudentsByClassId(adh, classId, smsMode));
                    } else {
                        adapter = new StudentListAdapter(getActivity(), adh.getAllStudents().getStudentsByClassIdDivId(adh, classId, divisionId, smsMode));
                    }
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(Pathshala.getInstance());
                    studentList.setLayoutManager(linearLayoutManager);
                    studentList.setItemAnimator(new DefaultItemAnimator());
                    studentList.setAdapter(adapter);
                }
            }
        });

        // The caller attaches the returned view; the field also holds it for later lookups.
        return rootView;
    }

}
