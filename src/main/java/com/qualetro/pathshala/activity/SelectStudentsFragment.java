/*
 * Lets a teacher choose which students of a class, or of a class and division, should get a
 * notification, and whether it goes to fathers, mothers or both, then opens the send screen with
 * that choice. onCreateView reads the arguments and fills the student list from the local
 * database. If the database has no rows for the class and a network is up, it instead shows a
 * progress dialog and calls the student web service. That reply returns through WSDLFinished,
 * which writes it to an encrypted file cache and to the database. The radio listeners switch
 * studentFilter between "All" and "Selected" and rebuild the adapter, and the search button reads
 * the adapter's selection to build the id and parent-mobile arrays it passes on.
 */
package com.qualetro.pathshala.activity;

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

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.basgeekball.awesomevalidation.AwesomeValidation;
import com.basgeekball.awesomevalidation.ValidationStyle;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.qualetro.pathshala.ObjectFileStore;
import com.qualetro.pathshala.Pathshala;
import com.qualetro.pathshala.adapters.StudentListAdapter2;
import com.qualetro.pathshala.common.AppHelper;
import com.qualetro.pathshala.dashboard.Dashboard_Activity2;
import com.qualetro.pathshala.crypto.CryptoUtils;
import com.qualetro.pathshala.db.PathshalaDbHelper;
import com.qualetro.pathshala.jsonmodel.AllStudentsMasterBySchoolIdModel;
import com.qualetro.pathshala.jsonmodel.FacultyMasterModel;
import com.qualetro.pathshala.jsonmodel.Response;
import com.qualetro.pathshala.jsonmodel.SendNotificationsModel;
import com.qualetro.pathshala.wsdl.Constants;
import com.qualetro.pathshala.wsdl.WSDLEventInterface;
import com.qualetro.pathshala.wsdl.Webservice_AllStudentMasterByClassId;
import com.qualetro.sums.AppLogger;
import com.qualetro.sums.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Implements WSDLEventInterface so the student web-service helper can call back here; only
 * WSDLFinished does any work.
 */
public class SelectStudentsFragment extends Fragment implements WSDLEventInterface {

    private static transient String TAG = SelectStudentsFragment.class.getSimpleName();

    /**
     * Recipient list as JSON, set in onCreateView from the allStudents and studentList arguments.
     */
    String studentsJson = "0";
    String className = "N/A";
    String divisionName = "N/A";
    /**
     * Either "All" or "Selected"; the search button treats any value other than "All" as a pick
     * from the list.
     */
    String studentFilter = "All";
    /**
     * classId and divisionId mirror selectedClass and selectedDivision; classId also keys the
     * cached student file.
     */
    int classId = 0;
    int divisionId = 0;

    public View rootView;
    TextView titleText;
    Button searchButton;
    public CheckBox motherCheck,fatherCheck;
    RadioButton allRadio, selectedRadio;
    private RecyclerView studentList;

    private LinearLayout selectedContainer, extraContainer;
    /**
     * Stays null until a roster is shown, and the search button checks for null before reading
     * selections.
     */
    StudentListAdapter2 adapter;
    int selectedClass, selectedDivision;
    boolean isSms = false;
    /**
     * Passed to the send screen as is; nothing in this class sets it to true.
     */
    boolean isFacultyNotification = false;
    AwesomeValidation validation;
    FacultyMasterModel faculty;

    /**
     * Only created when students must be fetched from the web service; every branch of
     * WSDLFinished that runs dismisses it if it is not null.
     */
    MaterialDialog progressDialog;
    EditText messageInput;


    public SelectStudentsFragment() {
    }

    /**
     * The student value is stored under "allStudents": 0 makes onCreateView target the whole
     * class, and any other value makes it build studentsJson from studentList.
     */
    public static SelectStudentsFragment newInstance(String className, String divName, int classId, int divId, String studentFilter, boolean isSMS, int student, int[] studentList, String disciplineTemplateId) {

        SelectStudentsFragment fragment = new SelectStudentsFragment();
        Bundle args = new Bundle();
        args.putString("classTitle", className);
        args.putString("divTitle", divName);
        args.putInt("selectedClass", classId);
        args.putInt("selectedDivision", divId);
        args.putString("selectedStudents", studentFilter);
        args.putBoolean("isSMS", isSMS);
        args.putInt("allStudents", student);
        args.putIntArray("studentList", studentList);
        args.putString("currentDiscipline", disciplineTemplateId);

        fragment.setArguments(args);
        return fragment;
    }


    /**
     * No "allStudents" key is written, so onCreateView reads its default of 0 and takes the
     * all-students branch.
     */
    public static SelectStudentsFragment newInstanceForClass(String className, String divName, int classId, int divId, String studentFilter, boolean isSMS, int[] studentList, String disciplineTemplateId) {

        SelectStudentsFragment fragment = new SelectStudentsFragment();
        Bundle args = new Bundle();
        args.putString("classTitle", className);
        args.putString("divTitle", divName);
        args.putInt("selectedClass", classId);
        args.putInt("selectedDivision", divId);
        args.putString("selectedStudents", studentFilter);
        args.putBoolean("isSMS", isSMS);
        args.putIntArray("studentList", studentList);
        args.putString("currentDiscipline", disciplineTemplateId);

        fragment.setArguments(args);
        return fragment;
    }



    /**
     * Receives the web-service method name in str and the raw reply in result; i stays -1 for any
     * other method, so the switch does nothing.
     */
    @Override
    public void WSDLFinished(String str, final String result) {
        final String method = str;
        int i = -1;
        if ((str.hashCode() == 194614474)) { 
        	if (method.equals("GetAllStudentMasterByClassId")) {
				i = 0;
			}
        }
		switch (i) {
        case 0:
            try {
                final Response response = new Response("GetAllStudentMasterByClassId", result);

                // The reply is encrypted and cached under a per-class file name, such as
                // "AllStudent_Data_By_Class_Id_7" for class 7, before success is checked, so a
                // failed reply is cached too.
                ObjectFileStore.writeObjectToFile(Pathshala.getInstance(), "AllStudent_Data_By_Class_Id_" + this.classId, CryptoUtils.encryptPayload(response.getResponse()));

                if (response.isSuccess()) {
                    // A list reply and a single-object reply are both parsed off the main thread
                    // and stored one database row per student.
                    if (response.isArray()) {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                List<AllStudentsMasterBySchoolIdModel> studentsList;

                                Type listType = new TypeToken<List<AllStudentsMasterBySchoolIdModel>>() {
                                }.getType();

                                Gson gson = new GsonBuilder().create();

                                studentsList = gson.fromJson(response.getResponse(), listType);

                                // Each student is logged, inserted, and followed by
                                // onTablesCreated before the next one.
                                for(AllStudentsMasterBySchoolIdModel tempStdModel : studentsList) {

                                    AppLogger.logError(TAG+tempStdModel.getStudent_Id(), tempStdModel.getStudent_Name()+" -- "+tempStdModel.getClass_id());

                                    PathshalaDbHelper db = new PathshalaDbHelper(Pathshala.getInstance());
                                    db.getStudentsMasterModel().insertData(db, tempStdModel);
                                    db.onTablesCreated();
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
                                AllStudentsMasterBySchoolIdModel tempStdModel = new GsonBuilder().create().fromJson(response.getResponse(), AllStudentsMasterBySchoolIdModel.class);

                                AppLogger.logError(TAG+tempStdModel.getStudent_Id(), tempStdModel.getStudent_Name()+" -- "+tempStdModel.getClass_id());

                                PathshalaDbHelper db = new PathshalaDbHelper(Pathshala.getInstance());
                                db.getStudentsMasterModel().insertData(db, tempStdModel);
                                db.onTablesCreated();

                                if (progressDialog != null) {
                                    progressDialog.dismiss();
                                }
                            }
                        }).start();
                    }
                } else {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();

                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }
        }
    }

    /**
     * The remaining callbacks are empty, so start, end, error, refresh and no-network events
     * change nothing in this fragment.
     */
    @Override
    public void WSDLStartedRequest() {

    }

    @Override
    public void WSDLFinishedWithException(Exception result) {

    }

    @Override
    public void WSDLEndedRequest() {

    }

    @Override
    public void WSDLREFRESHCOLLING(String message) {

    }

    @Override
    public void WSDLNoInternet() {

    }

    /**
     * The host activity must be a Dashboard_Activity2, otherwise the cast throws
     * ClassCastException.
     */
    public void showFragment(Fragment fragment) {
        ((Dashboard_Activity2) getActivity()).showFragment(fragment, false);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.activity_select_students, container, false);

        titleText = (TextView) rootView.findViewById(R.id.notification_data);
        searchButton = (Button) rootView.findViewById(R.id.btnsearch);
        allRadio = (RadioButton) rootView.findViewById(R.id.radioall);
        selectedRadio = (RadioButton) rootView.findViewById(R.id.radioselected);

        studentList = (RecyclerView) rootView.findViewById(R.id.student_list);
        selectedContainer = (LinearLayout) rootView.findViewById(R.id.container);
        // The list container stays hidden until the "Selected" radio is tapped.
        selectedContainer.setVisibility(View.GONE);

        extraContainer = (LinearLayout) rootView.findViewById(R.id.container2);

        fatherCheck = (CheckBox) rootView.findViewById(R.id.checkfather);
        motherCheck = (CheckBox) rootView.findViewById(R.id.checkmother);


        RecyclerView.LayoutManager mLayoutManager2 = new LinearLayoutManager(Pathshala.getInstance());
        studentList.setLayoutManager(mLayoutManager2);

        studentList.setItemAnimator(new DefaultItemAnimator());

        searchButton.setEnabled(true);

        validation = new AwesomeValidation(ValidationStyle.COLORATION);
        // The pattern needs at least one non-whitespace character: "  hi" passes, while "   "
        // fails.
        validation.addValidation(messageInput, "(?m)^\\s*\\S+[\\s\\S]*$", getString(R.string.pls_type_message_label));


        isSms = getArguments().getBoolean("isSMS", false);
        
        // The parent check boxes sit in extraContainer, which is shown only for SMS.
        if (isSms == false) {
            extraContainer.setVisibility(View.GONE);
        } else {
            extraContainer.setVisibility(View.VISIBLE);
        }


        // The title is built step by step; for example, class "5" and division "A" give the class
        // label text followed by "5 Div :- A".
        if (getArguments().getString("classTitle", null) != null) {
            this.className = getArguments().getString("classTitle");
            titleText.setText(getResources().getString(R.string.class_label) + this.className);
        }

        if (getArguments().getString("divTitle", null) != null) {
            this.divisionName = getArguments().getString("divTitle");
            titleText.setText(titleText.getText().toString() + " Div :- " + this.divisionName);
        }

        if(getArguments().getString("currentDiscipline", null) != null) {
            titleText.setText(titleText.getText().toString() + " \nDiscipline :- " + getArguments().getString("currentDiscipline", ""));
		}
        
        if (getArguments().getString("selectedStudents", null) != null) {
            this.studentFilter = getArguments().getString("selectedStudents");
        }

        // A class id of 0, or a missing one, is the no-class case handled in the else branch
        // below.
        this.selectedClass = getArguments().getInt("selectedClass", 0);
        this.classId = this.selectedClass;

        if (this.selectedClass > 0) {

            PathshalaDbHelper db = new PathshalaDbHelper(Pathshala.getInstance());

            // When the database has no students for the class and no network is connected, nothing
            // is fetched and adapter stays null.
            if (db.getStudentsMasterModel().getStudentsByClassId(db, selectedClass).size() == 0) {
                AppHelper h = new AppHelper(Pathshala.getInstance());

                if (h.isAnyNetworkConnected()) {

                    MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity());

                    builder.content(
							getResources().getString(R.string.loading_attendance_label));
                    builder.progress(
							true, 0);

                    // The dialog is kept in progressDialog so WSDLFinished can close it when the
                    // reply has been handled.
                    progressDialog = builder.show();

                    // The reply only fills the database and sets no adapter; the list shows these
                    // students once "Selected" rebuilds the adapter from the database.
                    new Webservice_AllStudentMasterByClassId(this, getActivity()).CallWS(this.selectedClass, false);
                }
            } else {

                PathshalaDbHelper db2 = PathshalaDbHelper.getInstance(Pathshala.getInstance());
                adapter = new StudentListAdapter2(getActivity(), db2.getStudentsMasterModel().getStudentsByClassId(db2, this.selectedClass), isSms);

                adapter.notifyDataSetChanged();
                studentList.setAdapter(adapter);
            }
        } else {
            // With no class, both radios are locked and "All" is shown as chosen.
            allRadio.setEnabled(false);
            selectedRadio.setEnabled(false);

            allRadio.setChecked(true);
        }

        this.selectedDivision = getArguments().getInt("selectedDivision", 0);
        this.divisionId = this.selectedDivision;

        // A division id above 0 replaces the class-wide adapter set above with one limited to that
        // division.
        if (this.selectedDivision > 0) {

            PathshalaDbHelper db2 = new PathshalaDbHelper(Pathshala.getInstance());
            adapter = new StudentListAdapter2(getActivity(), db2.getStudentsMasterModel().getStudentsByClassIdDivId(db2, this.selectedClass, this.selectedDivision), isSms);
        
            adapter.notifyDataSetChanged();
            studentList.setAdapter(adapter);
        }

        // Also taken when "allStudents" is absent; studentsJson then ends as a one-element list
        // with StudentId 0.
        if (getArguments().getInt("allStudents", 0) == 0) {
            AppLogger.logError(TAG, getArguments().getInt("allStudents", 0)+"");
            this.studentsJson = "0";
            this.studentsJson = "[{StudentId:0}]";
            if (this.studentsJson.equals("0")) {
            }
        } else if (getArguments().getIntArray("studentList") != null) {
            AppLogger.logError(TAG, getArguments().getIntArray("studentList").length+"");
            int[] studentList = getArguments().getIntArray("studentList");
            List<SendNotificationsModel> sendNotificationsModels = new ArrayList<>();
            for (int i = 0; i < studentList.length; i++) {
                SendNotificationsModel toNotificationsModel = new SendNotificationsModel();
                toNotificationsModel.setStudentId(studentList[i]);
                sendNotificationsModels.add(toNotificationsModel);
            }
            // Guava's TypeToken supplies the List<SendNotificationsModel> Type that Gson
            // serialises with; ids {12, 15} give a two-element list.
            Type listType = new com.google.common.reflect.TypeToken<List<SendNotificationsModel>>() {
            }.getType();
            Gson gson = new GsonBuilder().create();
            this.studentsJson = gson.toJson(sendNotificationsModels, listType);
            AppLogger.logError(TAG, this.studentsJson);
        }
        
        // Any exception here leaves the header text as it was inflated.
        try {
            faculty = Pathshala.getInstance().getFacultyLoginModel();
            
            TextView current_year = (TextView) rootView.findViewById(R.id.current_year);

            current_year.setText(getResources().getString(R.string.send_notifications_header) + " [ "+Constants.getCurrentYear(this.faculty.getFacultyId())+" ]");
        } catch (Exception e) {
            e.printStackTrace();
        }

        searchButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // At least one parent box must be ticked; otherwise only the toast at the end is
                // shown.
                if (motherCheck.isChecked() || fatherCheck.isChecked()) {

                    // In "All" mode these single-zero arrays are what get passed on, and sendMode
                    // 0 tells the next screen to target all students.
                    int[] sids = {0};
                    // sendMode 0 means all students of the class and 1 means only the ticked
                    // students.
                    long[] fatherMobiles = {0},
                            motherMobiles = {0};

                    int sendMode;
                    Intent i = new Intent(getActivity(), SendNotificationFragment.class);
                    i.putExtra("classTitle", className);
                    i.putExtra("divTitle", divisionName);
                    i.putExtra("selectedClass", selectedClass);
                    i.putExtra("selectedDivision", selectedDivision);
                    i.putExtra("selectedStudents", studentFilter);
                    i.putExtra("isSMS", isSms);

                    // studentFilter comes from the "selectedStudents" argument or the last radio
                    // tapped.
                    if (studentFilter.equals("All")) {
                        sendMode = 0;
                        i.putExtra("allStudents", 0);

                    } else if (adapter == null) {
                        // The roster was never loaded and "Selected" was not tapped, so nothing
                        // can have been chosen.
                        sendMode = 1;
                        sids = new int[0];
                    } else {
                        sendMode = 1;
                        // Adapter is set here; the case where it is null is handled above.
                        sids = new int[adapter.getSelectedIds().size()];
                        // sids follows the iteration order of getSelectedIds.
                        Iterator iterator = adapter.getSelectedIds().iterator();
                        for (int i2 = 0; i2 < sids.length; i2++) {
                            sids[i2] = ((Integer) iterator.next()).intValue();
                        }

                        // The mobile arrays are indexed in the order of getSelectedStudents, not
                        // in the order of sids.
                        List<AllStudentsMasterBySchoolIdModel> students = adapter.getSelectedStudents();
                        fatherMobiles = new long[students.size()];
                        motherMobiles = new long[students.size()];

                        // A null or unparsable number becomes 0: "9876543210" gives 9876543210L,
                        // while "98-76" throws NumberFormatException and gives 0.
                        for (int k = 0; k < students.size(); k++) {
                            if (students.get(k).getFather_Mobile() != null) {
                                try {
                                    fatherMobiles[k] = Long.parseLong(students.get(k).getFather_Mobile());
                                } catch (Exception ex) {
                                    fatherMobiles[k] = 0;
                                    ex.printStackTrace();
                                }
                            } else {
                                fatherMobiles[k] = 0;
                            }
                            if (students.get(k).getMother_Mobile() != null) {
                                try {
                                    motherMobiles[k] = Long.parseLong(students.get(k).getMother_Mobile());
                                } catch (Exception ex) {
                                    motherMobiles[k] = 0;
                                    ex.printStackTrace();
                                }
                            } else {
                                motherMobiles[k] = 0;
                            }
                        }
                        AppLogger.logError(TAG, ""+sids);
                        i.putExtra("studentList", sids);
                        i.putExtra("FatherMobile", fatherMobiles);
                        i.putExtra("MotherMobile", motherMobiles);
                        i.putExtra("isFather", fatherCheck.isChecked());
                        i.putExtra("isMother", motherCheck.isChecked());
                    }

                    if (sendMode > 0) {
                        // An empty selection stops here with a toast, which covers both the
                        // null-adapter case and a list with no ticks.
                        if (sids.length > 0) {
                            showFragment(SendNotificationFragment.newInstance(className, divisionName, classId, divisionId, studentFilter, isSms, sendMode, sids,fatherMobiles,motherMobiles,fatherCheck.isChecked(),motherCheck.isChecked(), isFacultyNotification, ""));
                        } else {
                            Toast.makeText(Pathshala.getInstance(), "Please Choose at least 1 Student from List", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        // In "All" mode, the single-zero arrays from above are passed on.
                        showFragment(SendNotificationFragment.newInstance(className, divisionName, classId, divisionId, studentFilter, isSms, sendMode, sids,fatherMobiles,motherMobiles,fatherCheck.isChecked(),motherCheck.isChecked(), isFacultyNotification, ""));
                    }
                } else {
                    Toast.makeText(Pathshala.getInstance(), "Please Choose at least Father or Mother", Toast.LENGTH_LONG).show();
                }


            }
        });

        // Hides the list but keeps the adapter and its ticks, so switching back to "Selected"
        // rebuilds them anyway.
        allRadio.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                RadioButton rd = (RadioButton) v;

                if (rd.isChecked()) {
                    studentFilter = "All";
                    selectedContainer.setVisibility(View.GONE);
                }
            }
        });

        selectedRadio.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                RadioButton rd = (RadioButton) v;

                // Each tap rebuilds the adapter from the database, which drops any earlier ticks.
                if (rd.isChecked()) {
                    studentFilter = "Selected";
                    selectedContainer.setVisibility(View.VISIBLE);

                    PathshalaDbHelper db = new PathshalaDbHelper(Pathshala.getInstance());
                    // A divisionId of 0 means the whole class, so the class-only query is used.
                    if (divisionId == 0) {
						adapter = new StudentListAdapter2(getActivity(),db.getStudentsMasterModel().getStudentsByClassId(db, selectedClass, isSms), isSms);
					} else {
						adapter = new StudentListAdapter2(getActivity(),db.getStudentsMasterModel().getStudentsByClassIdDivId(db, selectedClass, selectedDivision, isSms), isSms);
					}

                    // A new layout manager is set on each tap, replacing the one set in
                    // onCreateView.
                    RecyclerView.LayoutManager mLayoutManager2 = new LinearLayoutManager(Pathshala.getInstance());
                    studentList.setLayoutManager(mLayoutManager2);
                    studentList.setItemAnimator(new DefaultItemAnimator());
                    studentList.setAdapter(adapter);
                }
            }
        });

        return rootView;
    }
}
