/*
 * Shows a class division's students for marking daily attendance, or for lecture attendance, and
 * saves the marks. onCreateView reads the arguments packed by newInstance. It loads a cached,
 * encrypted student list from a file keyed by faculty, year, class, division, subject and, for
 * daily attendance, date and lecture number. When offline with no cache, it falls back to the
 * student table. Offline, the save button stores rows locally, rewrites the cache and queues an
 * offline job; online, a first tap turns the button into Confirm and a second tap runs
 * saveAttendance, which stores the rows and posts them to the web service. WSDLFinished handles
 * the save reply and the attendance-status reply, which onCreateView requests each time it runs.
 */
package com.qualetro.pathshala.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.qualetro.pathshala.Pathshala;
import com.qualetro.pathshala.ObjectFileStore;
import com.qualetro.pathshala.adapters.AttendanceAdapter;
import com.qualetro.pathshala.beanclasses.OfflineJobs_Bean;
import com.qualetro.pathshala.common.AppHelper;
import com.qualetro.pathshala.crypto.CryptoUtils;
import com.qualetro.pathshala.db.PathshalaDbHelper;
import com.qualetro.pathshala.jsonmodel.Attendance;
import com.qualetro.pathshala.jsonmodel.AttendanceDailyModel;
import com.qualetro.pathshala.jsonmodel.FacultyMasterModel;
import com.qualetro.pathshala.jsonmodel.Response;
import com.qualetro.pathshala.wsdl.Constants;
import com.qualetro.pathshala.wsdl.WSDLEventInterface;
import com.qualetro.pathshala.wsdl.WS_GET_ATTENDANCE_Status;
import com.qualetro.pathshala.wsdl.Webservice_SaveAttendance;
import com.qualetro.sums.AppLogger;
import com.qualetro.sums.R;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the web service callbacks, and the adapter's change listener so that edits to a
 * student's status refresh the present and absent counter.
 */
public class AttendanceFragment2 extends Fragment implements WSDLEventInterface,AttendanceAdapter.OnDataChangedListener {
    private static  transient String TAG = AttendanceFragment2.class.getSimpleName();
    /**
     * Static, so it is shared by every instance. The save listener sets it to true on each tap,
     * even with an empty list, and nothing here resets it.
     */
    public static boolean attendanceSubmitted = false;
    /**
     * Created only by saveAttendance. WSDLFinished dismisses it, and whether it is non-null also
     * decides if the status reply closes the screen.
     */
    MaterialDialog progressDialog;
    TextView currentYearText, currentClassText, currentDivisionText, dateText, subjectNameText, disciplineText,lectureNoText,presentCounterText,emptyMessageText;
    FacultyMasterModel faculty;
    /**
     * Read from the arguments. A subjectId of 0 means no subject: the subject row stays as laid
     * out and saveAttendance uses the service overload without a subject.
     */
    int classId, divId,subjectId;
    AttendanceAdapter adapter;
    private RecyclerView studentList;
    Button saveButton;
    boolean offlineMode;
    String offlineData,subjectName,discipline;
    View rootView,subjectHolder,disciplineHolder;
    /**
     * Filled from the student table only in offline mode when no cached list was decoded.
     */
    List<AttendanceDailyModel> existingStudents = new ArrayList<>();
    /**
     * Rows last written to the local attendance table; replaced on each save.
     */
    List<Attendance> attendanceList = new ArrayList<>();
    boolean virtualDivision = false,isTakingAttendance = true;
    /**
     * Part of the daily cache key and sent with every save request.
     */
    private int lectureNumber = 0;
    /**
     * Set when the insert reply arrives; the reply text is not checked first.
     */
    public boolean attendanceTaken = false;
    /**
     * Built in onCreateView. The offline save writes the encrypted models under this key, so it
     * stays empty until onCreateView has run.
     */
    public String attendanceDataKey = "";


    /**
     * Second step of the online save. It expects jsonData to have been set by enableConfirmButton,
     * and adapter and faculty to be non-null. It merges the adapter's current entries into the
     * submitted JSON, shows a progress dialog, stores the rows locally, then posts the same JSON
     * to the service.
     */
    private void saveAttendance() {
        JSONArray attendanceArray, tempArray;
        try {
            attendanceArray = adapter.getAttendanceArray();
            tempArray = new JSONArray(jsonData);
            // Replace each submitted entry with the adapter's current entry for the same student
            for (int i = 0; i < tempArray.length(); i++) {
                // Example: for jsonData [{StudentID 5},{StudentID 7}] and an adapter array holding
                // only student 7, index 1 is replaced and index 0 stays as submitted. If several
                // adapter entries share an id, the last one wins. A missing or non-numeric
                // StudentID throws JSONException, which is caught below before any dialog is
                // shown.
                String sid = String.valueOf(tempArray.getJSONObject(i).getInt("StudentID"));
                for (int j = 0; j < attendanceArray.length(); j++) {
                    JSONObject obj = attendanceArray.getJSONObject(j);
                    String id = String.valueOf(obj.getInt("StudentID"));
                    if (sid.equals(id)) {
                        tempArray.put(i, obj);
                    }
                }
            }

            String attendance = tempArray.toString();


            MaterialDialog.Builder dialogBuilder = new MaterialDialog.Builder(getActivity());
            dialogBuilder.title(getString(R.string.attendance_label));
            dialogBuilder.content(getString(R.string.saving_attendance_label));
            dialogBuilder.progress(true, 0);
            // Stays open until WSDLFinished dismisses it on the service reply.
            progressDialog = dialogBuilder.show();

            if (attendance != null && !attendance.isEmpty()) {
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
                Type listType = new TypeToken<List<Attendance>>() {
                }.getType();
                // Each parsed row is stamped with this fragment's class and division before
                // storing, so the stored rows carry them whatever the JSON held.
                attendanceList = new GsonBuilder().create().fromJson(attendance, listType);
                for(int i=0;i< attendanceList.size();i++) {
                    attendanceList.get(i).setClass_id(String.valueOf(classId));
                    attendanceList.get(i).setDiv(String.valueOf(divId));
                }
                PathshalaDbHelper pathshalaDbHelper = PathshalaDbHelper.getInstance(Pathshala.getInstance().getApplicationContext());
                // The local save happens before the web call, so the rows are stored whatever the
                // request returns.
                pathshalaDbHelper.getAttendanceDao().saveAttendance(attendanceList);
                // Both overloads send the date from mDate formatted yyyy-MM-dd (the epoch if the
                // argument is missing). Only a subjectId other than 0 adds the subject to the
                // request.
                if(subjectId==0) {
                    new Webservice_SaveAttendance(this, getActivity()).CallWS(
                            0,
                            faculty.getSchool_Id(),
                            faculty.getYear_Id(),
                            classId,
                            divId,
                            faculty.getFacultyId(),
                            dateFormat.format(getArguments().getLong("mDate", 0)),
                            attendance,lectureNumber);
                }else {
                    new Webservice_SaveAttendance(this, getActivity()).CallWS(
                            0,
                            faculty.getSchool_Id(),
                            faculty.getYear_Id(),
                            classId,
                            divId,
                            faculty.getFacultyId(),
                            dateFormat.format(getArguments().getLong("mDate", 0)),
                            attendance,
                            subjectId,lectureNumber);
                }
            }
        } catch (JSONException e) {
            // Only JSONException is caught here; Gson's parse errors are unchecked and are not.
            e.printStackTrace();
        }
    }

    /**
     * The keys written here must match the reads in onCreateView as spelled. "isTakeMarks" carries
     * isTakingAttendance, "offineAttendance" carries the offline flag, and "currentCLass" carries
     * the class name; a null class name skips loading cached data.
     */
    public static AttendanceFragment2 newInstance(int mYear, int classId, int divId, long date, String currentClassName, String currentDiv, boolean offineAttendance, String data,int subjectId,String subjectName,String currentDiscipline,boolean isVirtualDivision,boolean isTakingAttendance,int lectureNumber) {
        AttendanceFragment2 fragment = new AttendanceFragment2();
        Bundle args = new Bundle();
        args.putInt("Year_Id", mYear);
        args.putInt("Class_Id", classId);
        args.putInt("Div_Id", divId);
        args.putLong("mDate", date);
        args.putString("currentCLass", currentClassName);
        args.putString("currentDivision", currentDiv);
        args.putBoolean("offineAttendance", offineAttendance);
        args.putString("OFFLINE_DATA", data);
        args.putInt("SubjectId", subjectId);
        args.putString("subject_name",subjectName);
        args.putString("currentDiscipline",currentDiscipline);
        args.putBoolean("isVirtualDivision",isVirtualDivision);
        args.putBoolean("isTakeMarks",isTakingAttendance);
        args.putInt("LectureNumber",lectureNumber);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Attendance JSON from the first save tap, read back by saveAttendance. Parsing the empty
     * default would throw JSONException, but saveAttendance is only reached through the Confirm
     * listener set alongside it.
     */
    private String jsonData="";
    /**
     * Turns the save into two taps. It keeps the serialized attendance, calls the adapter's
     * filterByStatus(true), and replaces the click listener so that the next tap calls
     * saveAttendance instead of serializing again.
     */
    private void enableConfirmButton(String json){
        jsonData = json;
        adapter.filterByStatus(true);
        saveButton.setText("Confirm");
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            saveAttendance();
            }
        });



    }
    @Override
    public void WSDLStartedRequest() {


    }

    /**
     * Dispatches on the service method name in from; replies with any other name are ignored.
     */
    @Override
    public void WSDLFinished(String from, String msg) {
        switch (from) {
            case "App_InsertUpdateDailyStudentAttendance":
                try {
                    AppLogger.logError(TAG, "RESPONSE IS " + msg);
                    // Set for any reply under this name; msg is only logged.
                    attendanceTaken = true;
                        MaterialDialog.Builder loadingDialog = new MaterialDialog.Builder(getActivity());
                        loadingDialog.content(Pathshala.getInstance().getString(R.string.attendance_taken_label));
                        loadingDialog.positiveText(com.qualetro.pathshala.Pathshala.getInstance().getString(R.string.ok_label));
                        loadingDialog.onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                // The dialog can outlive the fragment's attachment, and
                                // getActivity() returns null once detached, so back is pressed
                                // only while attached.
                                if(getActivity()!=null)
                                getActivity().onBackPressed();
                                dialog.dismiss();

                            }
                        });
                        loadingDialog.show();

                } catch (Exception je) {
                    je.printStackTrace();
                }
                // Closes the progress dialog from saveAttendance after the result dialog is shown.
                if (progressDialog != null)
                    progressDialog.dismiss();
                break;
            case "GetAttendanceStatus":
                try {
                    AppLogger.logError(TAG, "RESPONSE IS " + msg);
                    // The boolean result is ignored; any exception is caught below.
                    parseStatusResponse(msg);

                } catch (Exception je) {
                    je.printStackTrace();
                }
                // progressDialog is non-null only after saveAttendance has run, so the status
                // reply leaves the screen only in that case.
                if (progressDialog != null) {
                    progressDialog.dismiss();
                    getActivity().onBackPressed();
                }
                break;

            default:
                break;
        }
    }

    /**
     * Pulls the JSON object out of the raw reply, walks down to the Table rows, collects each
     * ShortCode in order and stores them through AppHelper. Returns true once stored and false on
     * JSONException.
     */
    public boolean parseStatusResponse(String response) {
        try {
            // Extract the JSON response from the string
            String jsonResult = response.substring(response.indexOf("{"), response.lastIndexOf("}") + 1);
            JSONObject jsonObject = new JSONObject(jsonResult);
            JSONObject envelope = jsonObject.getJSONObject("soap:Envelope");
            JSONObject body = envelope.getJSONObject("soap:Body");
            JSONObject statusResponse = body.getJSONObject("GetAttendanceStatusResponse");
            JSONObject result = statusResponse.getJSONObject("GetAttendanceStatusResult");
            JSONObject diffgram = result.getJSONObject("diffgr:diffgram");
            JSONObject newDataSet = diffgram.getJSONObject("NewDataSet");
            // getJSONArray throws if Table is missing or is a single object rather than an array,
            // so such a reply returns false.
            JSONArray table = newDataSet.getJSONArray("Table");

            // A row without ShortCode throws, so either every code is stored or none.
            String[] shortCodes = new String[table.length()];
            for (int i = 0; i < table.length(); i++) {
                JSONObject resultObject = table.getJSONObject(i);
                shortCodes[i] = resultObject.getString("ShortCode");
            }

            // Print the short codes
            for (String shortCode : shortCodes) {
                System.out.println("ShortCode: " + shortCode);
            }
            // An empty Table stores an empty array.
            AppHelper.saveShortCodes(shortCodes);
            return true;

        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public void WSDLNoInternet() {

    }

    @Override
    public void WSDLREFRESHCOLLING(String resMsg) {

    }

    @Override
    public void WSDLEndedRequest() {


    }

    @Override
    public void WSDLFinishedWithException(Exception ex) {

    }

    /**
     * Builds the screen for one of two modes, requests the attendance status, fills the header
     * from the arguments, loads the student list into the adapter and wires the save button.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Read first because it picks the layout. If the key is missing, the default false selects
        // the lecture layout.
        isTakingAttendance = getArguments().getBoolean("isTakeMarks",false);
        if(!isTakingAttendance){
            rootView = inflater.inflate(R.layout.activity_lecture_attendance, container, false);
            TextView view = rootView.findViewById(R.id.division_text);
        }else {
            rootView = inflater.inflate(R.layout.activity_take_attendance, container, false);
        }
       // Uses the school id from Constants' faculty data, because the faculty field is only
       // assigned further down.
       WS_GET_ATTENDANCE_Status attendancestatus = new WS_GET_ATTENDANCE_Status(this, Pathshala.getInstance());
        attendancestatus.CallWS(new Constants(Pathshala.getInstance()).getFacultyData().getSchool_Id());


        // findViewById returns null for ids the inflated layout lacks. Only disciplineText and
        // lectureNoText are null-checked below.
        currentYearText = rootView.findViewById(R.id.current_year);
        currentClassText = rootView.findViewById(R.id.current_class);
        currentDivisionText = rootView.findViewById(R.id.current_division);
        dateText = rootView.findViewById(R.id.txtDate);
        subjectNameText = rootView.findViewById(R.id.subject_name);
        subjectHolder = rootView.findViewById(R.id.subject_holder);
        disciplineHolder = rootView.findViewById(R.id.discipline_holder);
        disciplineText = rootView.findViewById(R.id.discipline);
        lectureNoText = rootView.findViewById(R.id.lectureno);
        studentList = rootView.findViewById(R.id.student_list);
        saveButton = rootView.findViewById(R.id.btnSave);
        presentCounterText = rootView.findViewById(R.id.present_counter);
        emptyMessageText = rootView.findViewById(R.id.empty_message);


        classId = getArguments().getInt("Class_Id", 0);
        divId = getArguments().getInt("Div_Id", 0);
        currentClassText.setText("" + getArguments().getString("currentCLass"));
        currentDivisionText.setText(" - " + getArguments().getString("currentDivision"));


        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
        // The date is shown as dd-MM-yyyy, while the cache key and the service use yyyy-MM-dd.
        dateText.setText(getResources().getString(R.string.date_label2) +dateFormat.format(getArguments().getLong("mDate", 0)));

        offlineMode = getArguments().getBoolean("offineAttendance", false);


        if (offlineMode) {
            // Kept so the save listener can parse the offline job again and update its parameters.
            offlineData = getArguments().getString("OFFLINE_DATA");
            OfflineJobs_Bean offJobBean = new GsonBuilder().create().fromJson(offlineData, OfflineJobs_Bean.class);
        }
        subjectId =getArguments().getInt("SubjectId", 0);
        subjectName =getArguments().getString("subject_name", "");
        discipline =getArguments().getString("currentDiscipline", "");
        virtualDivision = getArguments().getBoolean("isVirtualDivision", false);
        lectureNumber =getArguments().getInt("LectureNumber", 0);
        // INVISIBLE keeps the button's space in the layout. In lecture mode the block below
        // overrides this with GONE.
        if(AppHelper.getFreezeAttendance()){
            saveButton.setVisibility(View.INVISIBLE);
        }else {
            saveButton.setVisibility(View.VISIBLE);
        }
        if (subjectId > 0) {
            subjectHolder.setVisibility(View.VISIBLE);
            subjectNameText.setText(subjectName);
        }
        // The default "" makes discipline non-null whenever the key is missing, so the length
        // check is safe. The lecture number is shown only inside this branch.
        if(discipline.length()>0){
            disciplineHolder.setVisibility(View.VISIBLE);
            if(disciplineText!=null){
                disciplineText.setText(Constants.getStringLabel("discipline_label",true,getActivity(),R.string.discipline_label)+discipline);
            }
            if(lectureNoText!=null){
                lectureNoText.setText("Lecture No. :- "+lectureNumber);
            }
        }

        // Lecture mode hides the save button, the counter and the date, and clears the header
        // hint.
        if(!isTakingAttendance){
            saveButton.setVisibility(View.GONE);
            saveButton.setBackgroundResource(0);
            saveButton.setHeight(1);
            saveButton.setText("");
            presentCounterText.setVisibility(View.GONE);
            dateText.setVisibility(View.GONE);
            TextView header = rootView.findViewById(R.id.hintholdertext);
            header.setText("");
        }


        List<AttendanceDailyModel> studentsList = new ArrayList<>();

        try {
            // Faculty values feed the cache key. If any step in this block throws, the catch below
            // leaves adapter null, and the save listener then skips its save branch.
            faculty = Pathshala.getInstance().getFacultyLoginModel();

            if (getArguments().getString("currentCLass") != null) {
                String jsonAttendanceData = "";
                SimpleDateFormat keyFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

                try {

                    // Example: faculty 12, year 3, class 4, division 2, no subject, lecture 1
                    // gives "Attendance_Data_12_3_4_2_0_<yyyy-MM-dd>_1". The offline save writes
                    // under this same key.
                    attendanceDataKey = "Attendance_Data_" + faculty.getFacultyId() + "_" + faculty.getYear_Id() + "_" + classId + "_" + divId+"_"+subjectId+"_"+ keyFormat.format(getArguments().getLong("mDate", 0))+"_"+lectureNumber;

                    // Daily attendance reads the key that includes date and lecture number.
                    // Lecture mode reads a key without them, so it has one cache per class,
                    // division and subject. A missing file, failed decryption or bad cast leaves
                    // jsonAttendanceData as "".
                    if (isTakingAttendance)
                        jsonAttendanceData = CryptoUtils.decryptPayload((String) ObjectFileStore.readObjectFromFile(Pathshala.getInstance(), attendanceDataKey),attendanceDataKey);
                    else{
                        String lectureDataKey = "Lecture_Attendance_Data_" + faculty.getFacultyId() + "_" + faculty.getYear_Id() + "_" + classId + "_" + divId+"_"+subjectId;
                        jsonAttendanceData = CryptoUtils.decryptPayload((String) ObjectFileStore.readObjectFromFile(Pathshala.getInstance(), lectureDataKey),lectureDataKey);
                        }

                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Only offline mode with an empty cache goes to the student table. Online, the
                // cached text is always handed to Response, even when empty.
                if (offlineMode) {
                    if (jsonAttendanceData.length() > 0) {
                        if (isTakingAttendance) {
                            // When Response reports success, an array is parsed into the list and
                            // a single object is wrapped as a one-item list. The four branches
                            // below differ only in the prefix passed to Response.
                            Response response = new Response("Attendance_Data_", jsonAttendanceData, true);
                            if (response.isSuccess()) {
                                if (response.isArray()) {
                                    Type type = new TypeToken<List<AttendanceDailyModel>>() {
                                    }.getType();
                                    studentsList = new GsonBuilder().create().fromJson(jsonAttendanceData, type);
                                } else {
                                    studentsList.add(new GsonBuilder().create().fromJson(jsonAttendanceData, AttendanceDailyModel.class));
                                }
                            }
                        }else {
                            Response response = new Response("Lecture_Attendance_Data_", jsonAttendanceData, true);
                            if (response.isSuccess()) {
                                if (response.isArray()) {
                                    Type type = new TypeToken<List<AttendanceDailyModel>>() {
                                    }.getType();
                                    studentsList = new GsonBuilder().create().fromJson(jsonAttendanceData, type);
                                } else {
                                    studentsList.add(new GsonBuilder().create().fromJson(jsonAttendanceData, AttendanceDailyModel.class));
                                }
                            }
                        }
                    } else {
                        PathshalaDbHelper helper = PathshalaDbHelper.getInstance(Pathshala.getInstance());
                        existingStudents = helper.getStudentsMasterModel().getAttendanceStudentsByClassIdDivIdSchoolId(helper,classId,divId,faculty.getSchool_Id(),virtualDivision);
                    }
                } else {
                    if (isTakingAttendance) {
                        Response response = new Response("Attendance_Data_", jsonAttendanceData, true);
                        if (response.isSuccess()) {
                            if (response.isArray()) {
                                Type type = new TypeToken<List<AttendanceDailyModel>>() {
                                }.getType();
                                studentsList = new GsonBuilder().create().fromJson(jsonAttendanceData, type);
                            } else {
                                studentsList.add(new GsonBuilder().create().fromJson(jsonAttendanceData, AttendanceDailyModel.class));
                            }
                        }
                    }else {
                        Response response = new Response("Lecture_Attendance_Data_", jsonAttendanceData, true);
                        if (response.isSuccess()) {
                            if (response.isArray()) {
                                Type type = new TypeToken<List<AttendanceDailyModel>>() {
                                }.getType();
                                studentsList = new GsonBuilder().create().fromJson(jsonAttendanceData, type);
                            } else {
                                studentsList.add(new GsonBuilder().create().fromJson(jsonAttendanceData, AttendanceDailyModel.class));
                            }
                        }
                    }
                }
            }


            if (attendanceList.size() > 0)
                Log.v(TAG, attendanceList.toString());


            // Table rows replace the list only when no cached entry was decoded.
            if(studentsList.size() ==0 && existingStudents.size()>0){
                studentsList = existingStudents;
            }
            // The adapter gets this fragment as its listener. The direct onDataChanged call shows
            // the initial counts before any edit.
            adapter = new AttendanceAdapter(getActivity(), studentsList,this, isTakingAttendance);

            LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());

            studentList.setLayoutManager(mLayoutManager);
            studentList.setItemAnimator(new DefaultItemAnimator());
            studentList.setAdapter(adapter);
            onDataChanged();


        } catch (
                Exception e) {
            e.printStackTrace();
        }

        saveButton.setOnClickListener(new View.OnClickListener()

        {
            @Override
            public void onClick(View view) {

                    // Set before the emptiness check, so a tap on an empty list also counts as
                    // submitted.
                    attendanceSubmitted = true;
                    if (adapter != null && adapter.getItemCount() > 0) {
                        Type type = new TypeToken<List<Attendance>>() {
                        }.getType();
                        // The JSON feeds the offline job or the online Confirm step.
                        // attendanceList comes from a separate toAttendanceList call.
                        String attendance = new GsonBuilder().create().toJson(adapter.toAttendanceList(), type);
                        attendanceList = adapter.toAttendanceList();
                        PathshalaDbHelper pathshalaDbHelper = PathshalaDbHelper.getInstance(Pathshala.getInstance().getApplicationContext());


                        AppLogger.logError(TAG, attendance);
                        if (offlineMode) {


                            OfflineJobs_Bean offJobBean = new GsonBuilder().create().fromJson(offlineData, OfflineJobs_Bean.class);
                            JSONObject jobParams = new JSONObject();
                            try {

                                // The job's stored parameters are extended with the attendance
                                // JSON as a string value under Attendance_Data.
                                jobParams = new JSONObject(offJobBean.getJob_params());
                                jobParams.put("Attendance_Data", attendance);
                                for(int i=0;i< attendanceList.size();i++) {
                                    attendanceList.get(i).setClass_id(String.valueOf(classId));
                                    attendanceList.get(i).setDiv(String.valueOf(divId));
                                }
                                pathshalaDbHelper.getAttendanceDao().saveAttendance(attendanceList);

                            } catch (Exception ex) {
                                ex.printStackTrace();
                            } finally {
                                // If the stored parameters fail to parse, jobParams is still the
                                // empty object created above, so the job gets "{}". If a later
                                // step fails, it keeps what was put so far.
                                offJobBean.setJob_params(jobParams.toString());
                            }

                            try {

                                SimpleDateFormat keyFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

                                Type type2 = new TypeToken<List<AttendanceDailyModel>>() {
                                }.getType();
                                // Writes the adapter's models rather than the Attendance rows.
                                // onCreateView decrypts them under the same key, so reopening the
                                // same class, division, subject, date and lecture shows these
                                // marks.
                                String attendanceData = new GsonBuilder().create().toJson(adapter.getModels(), type2);

                                ObjectFileStore.writeObjectToFile(Pathshala.getInstance(), attendanceDataKey,CryptoUtils.encryptPayload(attendanceData));

                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            PathshalaDbHelper helper = PathshalaDbHelper.getInstance(Pathshala.getInstance());
                            // The offline job is queued through getOfflineJobsDao.
                            helper.getOfflineJobsDao().insertJob(offJobBean);


                            PathshalaDbHelper dbHelper = new PathshalaDbHelper(getContext());

                            MaterialDialog.Builder loadingDialog = new MaterialDialog.Builder(getActivity());
                            loadingDialog.content(Pathshala.getInstance().getString(R.string.attendance_taken_label));
                            loadingDialog.positiveText(com.qualetro.pathshala.Pathshala.getInstance().getString(R.string.ok_label));
                            loadingDialog.onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    getActivity().onBackPressed();


                                }
                            });
                            loadingDialog.show();
                        } else {
                            // Online, nothing is saved yet: the button becomes Confirm, and its
                            // next tap calls saveAttendance.
                            enableConfirmButton(attendance);

                        }
                    }
                    // The empty message is shown only when an adapter is set and has no items;
                    // with no adapter it is hidden.
                    if (studentList != null && (studentList.getAdapter() == null || studentList.getAdapter().getItemCount() != 0)) {
                        emptyMessageText.setVisibility(View.GONE);
                    } else {
                        emptyMessageText.setVisibility(View.VISIBLE);
                    }
            }
        });
        // The year label is chosen by mode; faculty must be non-null here because this runs
        // outside the try block.
        if(!isTakingAttendance)
            currentYearText.setText(getResources().getString(R.string.menu_lecture_attendance_label)+" [ "+Constants.getCurrentYear(faculty.getFacultyId())+" ]");
        else
            currentYearText.setText(getResources().getString(R.string.attendance_taken_label)+" [ "+Constants.getCurrentYear(faculty.getFacultyId())+" ]");
        return rootView;
    }



    /**
     * Called by the adapter after edits and once during onCreateView. It recounts before reading,
     * so the text reflects the current statuses, for example "Present - 18 Absent - 2".
     */
    @Override
    public void onDataChanged() {
        Log.e(TAG,"Data Changed");
        // Counts exist only when taking attendance. In lecture mode presentCounterText is hidden and never
        // updated.
        if(adapter!=null && isTakingAttendance) {
            adapter.recountStatuses();
            presentCounterText.setText("Present - " + adapter.getPresentCount() + " Absent - " + adapter.getAbsentCount());
        }
    }
}
