/*
 * Lets a staff user pick who receives a notification or SMS for teachers of one department, then
 * hands that choice to SendNotificationFragment through the host Dashboard_Activity2. onCreateView
 * reads the arguments that newInstance stores and wires two radio buttons. One radio sends to
 * everyone. The other sends to entries checked in a faculty list, loaded from the local database
 * only when that radio is clicked. The send button packs the chosen IDs and mobile numbers, and in
 * Selected mode it reads the adapter that the radio handler created. WSDLFinished handles
 * web-service replies for faculty and student masters on its own path: it parses the JSON with
 * Gson on new threads, inserts the rows through PathshalaDbHelper, and dismisses the shared
 * progressDialog.
 */
package com.qualetro.pathshala.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.basgeekball.awesomevalidation.AwesomeValidation;
import com.basgeekball.awesomevalidation.ValidationStyle;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.qualetro.pathshala.ObjectFileStore;
import com.qualetro.pathshala.Pathshala;
import com.qualetro.pathshala.adapters.StudentListAdapter;
import com.qualetro.pathshala.common.AppHelper;
import com.qualetro.pathshala.common.PrefHelper;
import com.qualetro.pathshala.crypto.CryptoUtils;
import com.qualetro.pathshala.dashboard.Dashboard_Activity2;
import com.qualetro.pathshala.db.PathshalaDbHelper;
import com.qualetro.pathshala.jsonmodel.AllFacultyModel;
import com.qualetro.pathshala.jsonmodel.AllStudentsMasterBySchoolIdModel;
import com.qualetro.pathshala.jsonmodel.FacultyMasterModel;
import com.qualetro.pathshala.jsonmodel.Response;
import com.qualetro.pathshala.wsdl.Constants;
import com.qualetro.pathshala.wsdl.WSDLEventInterface;
import com.qualetro.pathshalaadmin.beans.SendNotificationsModelAdmin;
import com.qualetro.sums.R;

import com.afollestad.materialdialogs.MaterialDialog;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Implements WSDLEventInterface so a web-service client can deliver replies to WSDLFinished; of
 * the interface callbacks, only that one does any work here.
 */
public class SendNotificationStaffFragment extends Fragment implements WSDLEventInterface {
    /**
     * Used as the log tag, and in WSDLFinished it is prefixed to record IDs to form per-record
     * tags.
     */
    private static transient String TAG = SendNotificationStaffFragment.class.getSimpleName();
    private RecyclerView studentList;
    /**
     * Holds a JSON array of student IDs built in onCreateView: a single StudentId 0 entry when
     * allStudents is 0, or one entry per ID from the studentList argument otherwise.
     */
    String studentListJson = "0";
    String deptTitle = "Teachers";
    String divTitle = "N/A";

    Button sendButton;
    RadioButton allRadio, selectedRadio;
    TextView notificationData ,noDataText;
    EditText messageInput;
    AwesomeValidation validator;
    MaterialDialog progressDialog;
    public View rootView;
    /**
     * Recipient mode, either All or Selected; the send handler compares it with All to choose
     * between its two paths.
     */
    String selectedStudents = "All";
    int selectedDept, selectedDivision;
    /**
     * Copies of selectedDept and selectedDivision that are passed on to SendNotificationFragment;
     * deptId also filters the faculty query and names the student cache file.
     */
    int deptId = 0, divisionId = 0;
    boolean isSms = false;
    /**
     * Assigned only in the Selected radio handler; the send handler reads its selected IDs and
     * selected faculty in Selected mode.
     */
    StudentListAdapter adapter;
    List<AllFacultyModel> facultyList = new ArrayList<>();
    private RelativeLayout relativeLayout;
    /**
     * Both are read in onCreateView: schoolId from the faculty login model and facultyUserId from
     * preferences, with 0 when the preference is missing.
     */
    int schoolId = 0,facultyUserId =0;
    boolean isFaculty =false;
    /**
     * Stores the department title and ID plus the SMS and faculty flags under the keys
     * onCreateView reads back, with the faculty key spelled isfaculty. Other keys read there, such
     * as divTitle, selectedStudents or studentList, are not put here, so their defaults apply.
     */
    public static SendNotificationStaffFragment newInstance(String deptTitle, int selectedDeptId, boolean isSMS,boolean isFaculty){
        SendNotificationStaffFragment fragment = new SendNotificationStaffFragment();
        Bundle params = new Bundle();
        params.putString("deptTitle", deptTitle);
        params.putInt("selectedDept", selectedDeptId);
        params.putBoolean("isSMS",isSMS);
        params.putBoolean("isfaculty",isFaculty);
        fragment.setArguments(params);

        return fragment;

    }

    /**
     * Dispatches on the request name and ignores any other name. Parsing and inserts run on a
     * newly started thread, so the callback returns at once. The dialog is dismissed directly when
     * the reply is not a success or when building the Response throws.
     */
    @Override
    public void WSDLFinished(String requestName, final String response) {

        switch (requestName){
            case "GetAllFacultyMasterBySchoolId":
                try {
                    // The reply is wrapped in Response, whose isSuccess and isArray decide whether
                    // to parse a list, parse a single object, or store nothing.
                    final Response facultyResponse = new Response("GetAllFacultyMasterBySchoolId", response.toString(), true);
                    if (facultyResponse.isSuccess()) {
                        if (facultyResponse.isArray()) {
                            Thread telMasterThread = new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        // The anonymous TypeToken subclass keeps the generic
                                        // element type, so Gson builds FacultyMasterModel objects
                                        // rather than plain maps.
                                        Type type = new TypeToken<List<FacultyMasterModel>>() {}.getType();
                                        List<FacultyMasterModel> list = new GsonBuilder().create().fromJson(facultyResponse.getResponse(), type);
                                        for (FacultyMasterModel facultyMasterModel : list) {
                                            // A new helper is opened and closed for every row. An
                                            // exception on one row leaves the loop through the
                                            // catch, so rows inserted before it stay stored.
                                            PathshalaDbHelper db = new PathshalaDbHelper(Pathshala.getInstance());
                                            db.getFacultyMasterModel().insertData(db, facultyMasterModel);
                                            db.close();
                                        }
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                }
                            });
                            telMasterThread.start();
                        } else {
                            Thread telMasterThread = new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                    // A successful non-array reply holds one faculty object, which
                                    // is stored the same way as a single list row before the
                                    // dialog is dismissed.
                                    FacultyMasterModel facultyMasterModel = new GsonBuilder().create().fromJson(facultyResponse.getResponse(), FacultyMasterModel.class);
                                    Log.e(TAG + facultyMasterModel.getUserId(), facultyMasterModel.getEmp_name() + " -- " + facultyMasterModel.getDesignation());
                                    PathshalaDbHelper db = new PathshalaDbHelper(Pathshala.getInstance());
                                    db.getFacultyMasterModel().insertData(db, facultyMasterModel);
                                    db.close();
                                    if (progressDialog != null) {
                                        progressDialog.dismiss();
                                    }
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                }
                            });
                            telMasterThread.start();
                        }
                    } else {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                }
                break;
            case "GetAllStudentMasterByClassId":
                try {
                    final Response studentResponse = new Response("GetAllStudentMasterByClassId", response.toString());
                    // The student reply is encrypted and written to a file named with deptId
                    // before the success check, so a failed reply is written too; for deptId 7 the
                    // name is AllStudent_Data_By_Class_Id_7.
                    ObjectFileStore.writeObjectToFile(Pathshala.getInstance(), "AllStudent_Data_By_Class_Id_" + deptId, CryptoUtils.encryptPayload(studentResponse.getResponse()));
                    if (studentResponse.isSuccess()) {
                        if (studentResponse.isArray()) {
                            Thread telMasterThread = new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                    Type type = new TypeToken<List<AllStudentsMasterBySchoolIdModel>>() {}.getType();
                                    List<AllStudentsMasterBySchoolIdModel> list = new GsonBuilder().create().fromJson(studentResponse.getResponse(), type);
                                    for (AllStudentsMasterBySchoolIdModel model : list) {
                                        Log.e(TAG + model.getStudent_Id(), model.getStudent_Name() + " -- " + model.getClass_id());
                                        PathshalaDbHelper db = new PathshalaDbHelper(Pathshala.getInstance());
                                        db.getStudentsMasterModel().insertData(db, model);
                                        db.close();
                                    }

                                    // The dialog is dismissed only after every student row is
                                    // stored. An exception in this thread is caught and printed,
                                    // so the dialog then stays open.
                                    if (progressDialog != null) {
                                        progressDialog.dismiss();
                                    }
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                }
                            });
                            telMasterThread.start();

                        } else {
                            Thread telMasterThread = new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                    // A single-object reply is parsed as one student and inserted,
                                    // and the dialog is then dismissed on the worker thread.
                                    AllStudentsMasterBySchoolIdModel allStudentsMasterBySchoolIdModel = new GsonBuilder().create().fromJson(studentResponse.getResponse(), AllStudentsMasterBySchoolIdModel.class);
                                    Log.e(TAG + allStudentsMasterBySchoolIdModel.getStudent_Id(), allStudentsMasterBySchoolIdModel.getStudent_Name() + " -- " + allStudentsMasterBySchoolIdModel.getClass_id());
                                    PathshalaDbHelper db = new PathshalaDbHelper(Pathshala.getInstance());
                                    db.getStudentsMasterModel().insertData(db, allStudentsMasterBySchoolIdModel);
                                    db.close();
                                    if (progressDialog != null) {
                                        progressDialog.dismiss();
                                    }
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                }
                            });
                            telMasterThread.start();
                        }
                    } else {
                        // On an unsuccessful reply nothing is parsed or put in the database,
                        // though the encrypted file above was already written; only the dialog is
                        // closed.
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                }

                break;
        }
    }

    /**
     * The cast requires the host activity to be Dashboard_Activity2, or a ClassCastException is
     * thrown; false is passed through to showFragment unchanged.
     */
    public void showFragment(Fragment targetFragment) {
        ((Dashboard_Activity2) getActivity()).showFragment(targetFragment, false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // All views are looked up before any argument handling, because the argument branches
        // below set text and enabled state on them.
        rootView = inflater.inflate(R.layout.fragment_select_staff_notification, container, false);
        facultyUserId = PrefHelper.getInt2(Pathshala.getInstance(),"FACULTY_USER_ID",0);
        schoolId = Pathshala.getInstance().getFacultyLoginModel().getSchool_Id();
        notificationData = (TextView) rootView.findViewById(R.id.notification_data);
        sendButton = (Button) rootView.findViewById(R.id.btnsearch);
        allRadio = (RadioButton) rootView.findViewById(R.id.radioall);
        selectedRadio = (RadioButton) rootView.findViewById(R.id.radioselected);
        studentList = (RecyclerView) rootView.findViewById(R.id.student_list);
        relativeLayout = (RelativeLayout) rootView.findViewById(R.id.relativeLayout1);
        noDataText = rootView.findViewById(R.id.TxtNoData);

        LinearLayoutManager llm = new LinearLayoutManager(Pathshala.getInstance());
        studentList.setLayoutManager(llm);
        studentList.setItemAnimator(new DefaultItemAnimator());

        sendButton.setEnabled(true);

        // The rule requires at least one non-whitespace character in the message, shown with the
        // pls_type_message_label_admin text when it fails.
        validator = new AwesomeValidation(ValidationStyle.COLORATION);
        validator.addValidation(messageInput, "(?m)^\\s*\\S+[\\s\\S]*$", getString(R.string.pls_type_message_label_admin));
        isSms = getArguments().getBoolean("isSMS", false);
        // When the key is missing, the default is the field's current value, which is false at
        // this point.
        isFaculty = getArguments().getBoolean("isfaculty",isFaculty);
        // The department label is set only when a title argument is present; otherwise deptTitle
        // keeps Teachers and the label keeps its layout text.
        if (getArguments().getString("deptTitle", null) != null) {
            deptTitle = getArguments().getString("deptTitle");
            notificationData.setText(getResources().getString(R.string.dept_label_admin) +" :- "+ deptTitle );
        }
        if (getArguments().getString("divTitle", null) != null) {
            divTitle = getArguments().getString("divTitle");
        }
        if (getArguments().getString("selectedStudents", null) != null) {
            selectedStudents = getArguments().getString("selectedStudents");
        }
        selectedDept = getArguments().getInt("selectedDept", 0);
        deptId = selectedDept;
        // Without a positive department, for example 0 when the argument is missing, both radios
        // are disabled with All checked, so only the send-to-all path can run.
        if (selectedDept <= 0) {
            allRadio.setEnabled(false);
            selectedRadio.setEnabled(false);
            allRadio.setChecked(true);
        }
        selectedDivision = getArguments().getInt("selectedDivision", 0);
        divisionId = selectedDivision;
        // allStudents reads as 0 when the key is absent, as with newInstance, so the JSON ends as
        // the single StudentId 0 entry.
        if (getArguments().getInt("allStudents", 0) == 0) {
            Log.e(TAG, "" + getArguments().getInt("allStudents", 0));
            studentListJson = "0";
            studentListJson = "[{StudentId:0}]";
            if (studentListJson.equals("0")){

            }else {

            }
        } else {
            // With allStudents non-zero, each ID in the studentList array becomes a
            // SendNotificationsModelAdmin and the list is serialized; IDs 3 and 9 give an array of
            // two serialized models set to 3 and 9.
            if(getArguments().getIntArray("studentList")!=null) {
                Log.e(TAG, "" + getArguments().getIntArray("studentList").length);
                int[] students = getArguments().getIntArray("studentList");
                List<SendNotificationsModelAdmin> arrayList = new ArrayList<>();
                for (int i = 0; i < students.length; i++) {
                    SendNotificationsModelAdmin model = new SendNotificationsModelAdmin();
                    model.setStudentId(students[i]);
                    arrayList.add(model);
                }
                // Guava's TypeToken supplies the generic list type that Gson's toJson uses here.
                Type type = new com.google.common.reflect.TypeToken<List<SendNotificationsModelAdmin>>() {}.getType();
                String data = new GsonBuilder().create().toJson(arrayList, type);
                Log.e(TAG, data);
                studentListJson = data;
            }
        }


        // The header joins the localized title with the year from Constants for facultyUserId; any
        // exception is printed and the header keeps its layout text.
        try{
            TextView currentYear=rootView.findViewById(R.id.current_year);
            currentYear.setText(this.getResources().getString(R.string.send_Employee_notification_admin) +" [ "+Constants.getCurrentYear(facultyUserId)+ " ]");
        }catch (Exception e){
            e.printStackTrace();
        }

        // Builds the recipient arrays for SendNotificationFragment. In All mode, choice stays 0
        // and the ID and mobile arrays each hold a single 0. In Selected mode, choice is 1 and the
        // arrays come from the adapter's checked entries.
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int choice = 0;
                int[] selStudentss={0};
                long selFatherIds[] = {0};
                long selMotherIds[] = {0};
                Intent intent = new Intent(getActivity(), SendNotificationStaffFragment.class);
                intent.putExtra("deptTitle", deptTitle);
                intent.putExtra("divTitle", divTitle);
                intent.putExtra("selectedDept", selectedDept);
                intent.putExtra("selectedDivision", selectedDivision);
                intent.putExtra("selectedStudents", selectedStudents);
                intent.putExtra("isSMS", isSms);
                if (selectedStudents.equals("All")) {
                    intent.putExtra("allStudents", 0);
                } else {
                    choice = 1;
                    // Copies the adapter's selected IDs into an int array in the collection's
                    // iteration order; next is called exactly size times, so a set of 3 IDs fills
                    // indexes 0 to 2.
                    selStudentss = new int[adapter.getSelectedIds().size()];
                    Iterator<Integer> iterator = adapter.getSelectedIds().iterator();
                    for(int i = 0; i<selStudentss.length; i++){
                        selStudentss[i] = iterator.next();
                    }
                    List<AllFacultyModel> selectedFaculty= adapter.getSelectedFaculty();
                    // Both arrays hold one slot per selected faculty entry. A zero mobile number
                    // is kept as 0, so indexes stay aligned with the selected entries; motherMobiles is
                    // left at all zeros.
                    long[] facultyMobiles = new long[selectedFaculty.size()];
                    long[] motherMobiles = new long[selectedFaculty.size()];
                    for(int i=0; i<selectedFaculty.size(); i++){

                        if(selectedFaculty.get(i).getPresent_Mobile()!=0){
                            facultyMobiles[i] =  selectedFaculty.get(i).getPresent_Mobile();
                        }else {
                            facultyMobiles[i]=0;
                        }
                    }
                    // In Selected mode, the faculty mobiles are passed as the father array and the
                    // zero-filled array as the mother array.
                    selFatherIds = facultyMobiles;
                    selMotherIds = motherMobiles;

                    Log.e(TAG,""+selStudentss);

                    intent.putExtra("studentList", selStudentss);
                    intent.putExtra("FatherMobile",selFatherIds);
                    intent.putExtra("MotherMobile",false);
                }
                // Only Selected mode checks for an empty choice: with no IDs selected the array
                // length is 0, a toast appears and no fragment opens. All mode always navigates
                // with the single-zero arrays.
                if (choice > 0) {
                    if(selStudentss.length > 0) {
                        // Both paths pass the same trailing values: two false flags, isFaculty,
                        // and the department ID as text, so selectedDept 5 becomes "5".
                        showFragment(SendNotificationFragment.newInstance(deptTitle, divTitle, deptId, divisionId, selectedStudents, isSms,choice ,selStudentss,selFatherIds,selMotherIds,false,false,isFaculty,String.valueOf(selectedDept)));
                    }else{
                        Toast.makeText(Pathshala.getInstance(), "Please Choose at least 1 Staff from List", Toast.LENGTH_LONG).show();
                    }
                }else {
                    showFragment(SendNotificationFragment.newInstance(deptTitle, divTitle, deptId, divisionId, selectedStudents, isSms,choice ,selStudentss,selFatherIds,selMotherIds,false,false,isFaculty,String.valueOf(selectedDept)));
                }
            }
        });
        // Choosing All only sets the mode and hides the list container. Any existing adapter keeps
        // its selections, but the send handler does not read them while the mode is All.
        allRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean checked = ((RadioButton) v).isChecked();
                if (checked) {
                    selectedStudents = "All";
                    relativeLayout.setVisibility(View.GONE);
                }
            }

        });
        // Each click that checks Selected reloads this school's and department's faculty from the
        // local database and replaces the adapter, so the send handler reads selections from the
        // newest adapter only.
        selectedRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean checked = ((RadioButton) v).isChecked();
                if (checked) {
                    relativeLayout.setVisibility(View.VISIBLE);
                    selectedStudents = "Selected";
                    final PathshalaDbHelper db = PathshalaDbHelper.getInstance(Pathshala.getInstance());
                    AllFacultyModel allFacultyModel = db.getAllFacultyModel();
                    facultyList = allFacultyModel.getFacultyList(db.getWritableDatabase(), schoolId, deptId);
                    // An empty result shows the no-data text, but an adapter is still created and
                    // set with the empty list.
                    if (facultyList.size() == 0) {
                        noDataText.setVisibility(View.VISIBLE);
                    }else {
                        noDataText.setVisibility(View.GONE);
                    }
                    adapter = new StudentListAdapter(getContext(), facultyList, isSms);
                    LinearLayoutManager llm = new LinearLayoutManager(Pathshala.getInstance());
                    studentList.setLayoutManager(llm);
                    studentList.setItemAnimator(new DefaultItemAnimator());

                    studentList.setAdapter(adapter);

                }
            }

        });

        // Builds an indeterminate progress dialog and keeps it in progressDialog for the
        // WSDLFinished paths to dismiss; this method builds it but does not show it.
        MaterialDialog.Builder dialog = new MaterialDialog.Builder(getActivity());
        dialog.content(getResources().getString(R.string.loading_please_wait_label_admin));
        dialog.progress(true, 0);
        progressDialog = dialog.build();
        new AppHelper(getActivity()).isAnyNetworkConnected();

        return rootView;
    }

    /**
     * This and the remaining interface callbacks have empty bodies, so no-internet, refresh,
     * exception and request start or end events change nothing in this fragment.
     */
    @Override
    public void WSDLNoInternet() {

    }

    @Override
    public void WSDLREFRESHCOLLING(String finished) {

    }

    @Override
    public void WSDLFinishedWithException(Exception e) {

    }

    @Override
    public void WSDLStartedRequest() {

    }

    @Override
    public void WSDLEndedRequest() {

    }
}
