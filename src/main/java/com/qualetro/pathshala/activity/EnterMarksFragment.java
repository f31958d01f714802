/*
 * Shows the students of one class and division for a test so a faculty member can enter or view
 * their marks, then sends the marks off. The factory methods pack every input into the argument
 * Bundle, and onCreateView reads it back, loads cached marks from an encrypted file or, in offline
 * mode, students from the local database, and binds them to an AttendanceMarksAdapter. Save
 * serialises adapter.getExamMarks() to JSON and either queues it as an offline job or passes it to
 * saveMarks, which picks a foreground service or a direct web call. The web callbacks flag the
 * test as entered and close the screen. The click handler and callbacks read fields that
 * onCreateView sets, so it must run first.
 */
package com.qualetro.pathshala.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.qualetro.pathshala.ObjectFileStore;
import com.qualetro.pathshala.Pathshala;
import com.qualetro.pathshala.adapters.AttendanceMarksAdapter;
import com.qualetro.pathshala.beanclasses.OfflineJobs_Bean;
import com.qualetro.pathshala.crypto.CryptoUtils;
import com.qualetro.pathshala.db.PathshalaDbHelper;
import com.qualetro.pathshala.jsonmodel.AttendanceDailyModel;
import com.qualetro.pathshala.jsonmodel.ExamMarksEntryModel;
import com.qualetro.pathshala.jsonmodel.FacultyMasterModel;
import com.qualetro.pathshala.jsonmodel.Response;
import com.qualetro.pathshala.services.EnterMarksService;
import com.qualetro.pathshala.wsdl.Constants;
import com.qualetro.pathshala.wsdl.WSDLEventInterface;
import com.qualetro.pathshala.wsdl.Webservice_App_InsertUpdateTestTakenMarks;
import com.qualetro.sums.AppLogger;
import com.qualetro.sums.R;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

/**
 * Acts as the listener for the direct web call made in saveMarks, and as the adapter's change
 * listener, which only logs.
 */
public class EnterMarksFragment extends Fragment implements
        WSDLEventInterface, AttendanceMarksAdapter.DataChangeListener {
    private static transient String TAG = EnterMarksFragment.class.getSimpleName();
    /**
     * Set from the Class_Id and Div_Id arguments; both go into the cache keys, and divisionId is
     * also sent with the marks.
     */
    int classId;
    int divisionId;
    /**
     * Raw Test_Date argument with no default, so it is null when absent; it ends the regular-test
     * cache key and is sent with the marks.
     */
    String date;
    TextView yearLabel, classLabel, divisionLabel;
    View rootView;
    TextView dateLabel;

    TextView subjectNameLabel;
    TextView disciplineLabel;
    String subjectName;
    String discipline;
    int subjectId;
    View subjectHolder;
    View disciplineHolder;
    /**
     * Chooses the offline path: data comes from the cache or database, and saving queues a job
     * instead of uploading.
     */
    boolean offlineAttendance;
    /**
     * JSON of an OfflineJobs_Bean; the save handler parses it again and adds the marks to its
     * params.
     */
    String offlineData;
    /**
     * Non-null only while a direct upload is in flight, which is how the callbacks tell the direct
     * path from the service path.
     */
    MaterialDialog progressDialog;
    TextView disciplineClassLabel, standardLabel;
    /**
     * The initial true is always overwritten in onCreateView, where the argument defaults to
     * false.
     */
    boolean takeMarks = true;

    /**
     * Taken from the first cached record on the online path; stays 0 when nothing was cached or in
     * offline mode.
     */
    private int maxMarks = 0;

    /**
     * Identifies the rows whose marks-entered flag is set to 1 in both test tables after a save.
     */
    private int unitTestId;

    /**
     * Filled from the local database only in offline mode when no cached marks exist.
     */
    List<AttendanceDailyModel> studentsList = new ArrayList<>();

    private RecyclerView studentList;
    /**
     * Rows shown by the adapter; may end up as the same list object as studentsList.
     */
    List<AttendanceDailyModel> attendanceList = new ArrayList<>();

    AttendanceMarksAdapter adapter;
    boolean virtualDivision = false;
    Button saveButton;
    FacultyMasterModel facultyMaster;
    String testName;
    TextView examTitle;
    TextView noteLabel;

    int testId;
    public EnterMarksFragment() {
    }

    private String testDate;
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
    /**
     * True when the Marks argument is anything other than "0"; it picks the cache key that ends in
     * the date instead of testId.
     */
    boolean regularTest;

    /**
     * Stores each value under the key onCreateView reads, so the key strings must match exactly,
     * including "offineAttendance" and "currentCLass". marks must not be null, because
     * onCreateView calls equals on it outside any try block.
     */
    public static EnterMarksFragment newInstance(int yearId, int classId, int divisionId, long date, String className, String divisionName, boolean offlineAttendance, String offlineData, int subjectId, String subjectName, String discipline, boolean virtualDivision, boolean takeMarks, int test_id, String test_name, int testId, String test_date, int unitTestId, String marks, String AttendanceDate) {
        EnterMarksFragment fragment = new EnterMarksFragment();
        Bundle args = new Bundle();
        args.putInt("Year_Id", yearId);
        args.putInt("Class_Id", classId);
        args.putInt("Div_Id", divisionId);
        args.putLong("mDate", date);
        args.putString("currentCLass", className);
        args.putString("currentDivision", divisionName);
        args.putBoolean("offineAttendance", offlineAttendance);
        args.putString("OFFLINE_DATA", offlineData);
        args.putInt("SubjectId", subjectId);
        args.putString("subject_name", subjectName);
        args.putString("currentDiscipline", discipline);
        args.putBoolean("isVirtualDivision", virtualDivision);
        args.putBoolean("isTakeMarks", takeMarks);
        args.putInt("test_id", test_id);
        args.putString("test_name", test_name);
        args.putInt("TestId", testId);
        args.putInt("UnitTestId", unitTestId);
        args.putString("Test_Date", test_date);
        args.putString("Marks", marks);
        args.putString("Date", AttendanceDate);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Same Bundle as newInstance, plus Exam_type_name and without the Date key; the same non-null
     * rule applies to Marks.
     */
    public static EnterMarksFragment newExamInstance(int yearId, int classId, int divisionId, long date, String className, String divisionName, boolean offlineAttendance, String offlineData, int subjectId, String subjectName, String discipline, boolean virtualDivision, boolean takeMarks, int test_id, String test_name, int testId, String test_date, String exam_type_name, int unitTestId, String Marks) {
        EnterMarksFragment fragment = new EnterMarksFragment();
        Bundle args = new Bundle();
        args.putInt("Year_Id", yearId);
        args.putInt("Class_Id", classId);
        args.putInt("Div_Id", divisionId);
        args.putLong("mDate", date);
        args.putString("currentCLass", className);
        args.putString("currentDivision", divisionName);
        args.putBoolean("offineAttendance", offlineAttendance);
        args.putString("OFFLINE_DATA", offlineData);
        args.putInt("SubjectId", subjectId);
        args.putString("subject_name", subjectName);
        args.putString("currentDiscipline", discipline);
        args.putBoolean("isVirtualDivision", virtualDivision);
        args.putBoolean("isTakeMarks", takeMarks);
        args.putInt("test_id", test_id);
        args.putString("test_name", test_name);
        args.putInt("TestId", testId);
        args.putInt("UnitTestId", unitTestId);

        args.putString("Test_Date", test_date);
        args.putString("Marks", Marks);
        args.putString("Exam_type_name", exam_type_name);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Uploads the serialised marks for the whole list, choosing the path by how many rows are
     * shown.
     */
    private void saveMarks(String data) {
        try {
            // With 15 or more rows the work goes to EnterMarksService, so 20 rows use the service
            // and 10 rows use the direct call below.
            if (attendanceList.size() >= 15) {
                // The service gets everything the direct call gets, plus unitTestId, under these
                // extra keys.
                Intent i = new Intent(getActivity(), EnterMarksService.class);
                Bundle extras = new Bundle();
                extras.putInt("TestId", testId);
                extras.putInt("selectedDivision", divisionId);
                extras.putString("data", data);
                extras.putInt("FacultyId", facultyMaster.getFacultyId());
                extras.putInt("UnitTestId", unitTestId);
                extras.putBoolean("isRegulartest", regularTest);
                extras.putInt("MaxMarks", maxMarks);
                extras.putString("date", date);
                extras.putInt("SubjectId", subjectId);
                extras.putString("exam_type_name", testName);
                i.putExtras(extras);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // This code is called only on Android 8 and up
                    ContextCompat.startForegroundService(getContext(), i);
                } else {
                    // Below Android 8 a plain startService is enough.
                    getActivity().startService(i);
                }

                // The service path does not wait for a result: progressDialog stays null, so
                // WSDLFinished ignores any reply, and OK just leaves the screen.
                MaterialDialog.Builder builder = new MaterialDialog.Builder(
                        getActivity());
                builder.content(getString(R.string.marksentry));
                builder.positiveText(getString(R.string.ok_label));
                builder.onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        // The dialog can outlive the fragment's attachment, so the activity is
                        // checked before going back.
                        if (getActivity() != null)
                            getActivity().onBackPressed();
                    }
                });
                builder.show();
            } else {
                // An indeterminate progress dialog; storing it in progressDialog is what makes the
                // callbacks act on the reply.
                MaterialDialog.Builder builder = new MaterialDialog.Builder(
                        getActivity());
                builder.title(getString(R.string.marks_entry_label));
                builder.content(getString(R.string.saving_marks));
                builder.progress(true, 0);
                progressDialog = builder.show();

                // Passes this fragment as the listener, so WSDLFinished or
                // WSDLFinishedWithException handles the result.
                new Webservice_App_InsertUpdateTestTakenMarks(this, getActivity()).CallWS(testId, divisionId, data, facultyMaster.getFacultyId(), regularTest, maxMarks, subjectId, date, testName);
            }
        } catch (Exception e) {
            // Any exception is only printed; the user gets no message and the screen stays open.
            e.printStackTrace();
        }
    }


    @Override
    public void WSDLFinished(String METHOD_NAME, String result) {
        // Logs the full raw reply at error level on every call.
        AppLogger.logError(TAG, "RESPONSE IS " + result);

        // progressDialog is only assigned on the direct-upload path, so on the service path this
        // callback does nothing. A result that is not the method's reply table (a SOAP fault) is
        // handled as a failed save.
        if (progressDialog != null) {
            if (!new Response(METHOD_NAME, result).isSuccess()) {
                WSDLFinishedWithException(null);
                return;
            }
            // On success the marks-entered flag for unitTestId is set to 1 in both test tables
            // before leaving the screen.
            progressDialog.dismiss();
            // Uses the application instance, so the database and toast work even if the fragment
            // is no longer attached.
            PathshalaDbHelper pathshalaDbHelper = PathshalaDbHelper.getInstance(Pathshala.getInstance());
            pathshalaDbHelper.getTestMasterTable().updateMarksEntered(pathshalaDbHelper, unitTestId, 1);
            pathshalaDbHelper.getTestMasterDetailsTable().updateEnteredMarks(pathshalaDbHelper, unitTestId, 1);
            Toast.makeText(Pathshala.getInstance(), "Data Save Successfully", Toast.LENGTH_SHORT).show();
            if (getActivity() != null) {
                getActivity().onBackPressed();
            }
        }
    }


    /**
     * No action; the progress dialog is only closed in WSDLFinished or WSDLFinishedWithException.
     */
    @Override
    public void WSDLStartedRequest() {

    }

    /**
     * Acts only on the direct path; nulling the dialog makes any later callback a no-op.
     */
    @Override
    public void WSDLFinishedWithException(Exception ex) {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
            Toast.makeText(Pathshala.getInstance(), "Unable to save marks", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * No action on request end.
     */
    @Override
    public void WSDLEndedRequest() {

    }

    /**
     * No action; no message is shown here for a missing connection.
     */
    @Override
    public void WSDLNoInternet() {

    }

    /**
     * No action.
     */
    @Override
    public void WSDLREFRESHCOLLING(String msg) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Read first because the hidden views, the cache load and the title all depend on it.
        takeMarks = getArguments().getBoolean("isTakeMarks", false);
        rootView = inflater.inflate(R.layout.activity_enter_marks, container, false);
        yearLabel = (TextView) rootView.findViewById(R.id.current_year);
        classLabel = (TextView) rootView.findViewById(R.id.current_class);
        divisionLabel = (TextView) rootView.findViewById(R.id.current_division);
        dateLabel = (TextView) rootView.findViewById(R.id.txtDate);
        subjectNameLabel = (TextView) rootView.findViewById(R.id.subject_name);
        subjectHolder = rootView.findViewById(R.id.subject_holder);
        disciplineHolder = rootView.findViewById(R.id.discipline_holder);
        disciplineLabel = (TextView) rootView.findViewById(R.id.discipline);
        studentList = (RecyclerView) rootView.findViewById(R.id.student_list);
        saveButton = (Button) rootView.findViewById(R.id.btnSave);
        examTitle = (TextView) rootView.findViewById(R.id.exam_title);
        noteLabel = (TextView) rootView.findViewById(R.id.TxtNote);

        disciplineClassLabel = (TextView) rootView.findViewById(R.id.discipline_class);
        disciplineClassLabel.setText(Constants.getStringLabel("discipline_label", true, getActivity(), R.string.discipline_label));
        // Finds the same view as classLabel, so the class name set a few lines below replaces this
        // label text.
        standardLabel = (TextView) rootView.findViewById(R.id.current_class);
        standardLabel.setText(Constants.getStringLabel("standard_label", true, getActivity(), R.string.std_label));
        TextView divisionText = (TextView) rootView.findViewById(R.id.division_text);

        classId = getArguments().getInt("Class_Id", 0);
        divisionId = getArguments().getInt("Div_Id", 0);
        classLabel.setText(""
                + getArguments().getString("currentCLass"));
        divisionLabel.setText(" - "
                + getArguments().getString("currentDivision"));
        // Display format for the date label; this local shadows the yyyy-MM-dd field of the same
        // name.
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);

        offlineAttendance = getArguments().getBoolean("offineAttendance",
                false);
        if (offlineAttendance) {
            offlineData = getArguments().getString("OFFLINE_DATA");
            Gson gson1 = new GsonBuilder().create();
            OfflineJobs_Bean offlineBean = gson1.fromJson(offlineData,
                    OfflineJobs_Bean.class);

        }

        String exam_type_name = getArguments().getString("Exam_type_name", "");
        subjectId = getArguments().getInt("SubjectId", 0);
        subjectName = getArguments().getString("subject_name", "");
        discipline = getArguments().getString("currentDiscipline", "");
        virtualDivision = getArguments().getBoolean("isVirtualDivision", false);

        int test_id = getArguments().getInt("test_id", 0);
        testId = getArguments().getInt("TestId", 0);
        unitTestId = getArguments().getInt("UnitTestId", 0);
        testName = getArguments().getString("test_name", "");
        // A yyyy-MM-dd value is reparsed and shown as dd-MM-yyyy after the label text; if parsing
        // fails, the label is cleared.
        testDate = getArguments().getString("Test_Date", "0000-00-00");
        SimpleDateFormat sdf3 = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        try {
            dateLabel.setText(getResources().getString(R.string.date_label2) + sdf.format(sdf3.parse(testDate)));
        } catch (ParseException e) {
            e.printStackTrace();
            dateLabel.setText("");
        }
        examTitle.setText(Pathshala.getInstance().getString(R.string.activity_enter_marks) + testName);
        // Subject and discipline rows are shown only when a positive id or non-empty text was
        // passed.
        if (subjectId > 0) {
            subjectHolder.setVisibility(View.VISIBLE);
            subjectNameLabel.setText(subjectName);
        }
        if (discipline.length() > 0) {
            disciplineHolder.setVisibility(View.VISIBLE);
            disciplineLabel.setText(discipline);
        }
        // View-only mode hides the save button, title, date and hint text.
        if (!takeMarks) {
            saveButton.setVisibility(View.GONE);
            saveButton.setBackgroundResource(0);
            saveButton.setHeight(1);
            saveButton.setText("");
            examTitle.setVisibility(View.GONE);
            dateLabel.setVisibility(View.GONE);

            TextView holderText = (TextView) rootView.findViewById(R.id.hintholdertext);
            holderText.setText("");
        }
        // Throws if Marks is missing; "0" marks a unit test, and any other value marks a regular
        // test whose maximum is that value.
        if (!(getArguments().getString("Marks").equals("0"))) {
            regularTest = true;
        } else {
            regularTest = false;
        }
        date = getArguments().getString("Test_Date");

        try {

            facultyMaster = Pathshala.getInstance().getFacultyLoginModel();
            // Data is loaded only when a class name was passed; otherwise the list stays empty.
            if (getArguments().getString("currentCLass") != null) {
                String jsonData = "";


                try {
                    // Example unit-test key for faculty 7, year 3, class 10, division 2, subject
                    // 5, testId 40: Exam_Marks_7_3_10_2_5_40. The same key is given to
                    // decryptPayload.
                    if (takeMarks) {
                        if (!regularTest) {
                            String key = "Exam_Marks_" + facultyMaster.getFacultyId() + "_" + facultyMaster.getYear_Id() + "_" + classId + "_" + divisionId + "_" + subjectId + "_" + testId;
                            jsonData = CryptoUtils.decryptPayload((String) ObjectFileStore.readObjectFromFile(Pathshala.getInstance(), key), key);
                        } else {
                            String key = "Regular_Exam_Marks_" + facultyMaster.getFacultyId() + "_" + facultyMaster.getYear_Id() + "_" + classId + "_" + divisionId + "_" + subjectId + "_" + date;
                            jsonData = CryptoUtils.decryptPayload((String) ObjectFileStore.readObjectFromFile(Pathshala.getInstance(), key), key);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (offlineAttendance) {

                    // Offline mode uses the cached marks if there are any, and otherwise starts
                    // from the students in the database.
                    if (jsonData.length() > 0) {
                        if (takeMarks) {
                            // A successful reply is read as a list when isArray is true, else as
                            // one record; maxMarks is not set on this path.
                            Response response = new Response("Exam_Marks_", jsonData,
                                    true);
                            if (response.isSuccess()) {
                                if (response.isArray()) {
                                    Type listType = new TypeToken<List<AttendanceDailyModel>>() {
                                    }.getType();
                                    Gson gson1 = new GsonBuilder().create();
                                    attendanceList = gson1.fromJson(jsonData,
                                            listType);
                                } else {
                                    Gson gson = new GsonBuilder().create();
                                    AttendanceDailyModel model = gson.fromJson(jsonData, AttendanceDailyModel.class);
                                    attendanceList.add(model);
                                }
                            }
                        }
                    } else {
                        // Loads the class and division students for the faculty's school,
                        // honouring virtualDivision.
                        PathshalaDbHelper pathshalaDbHelper = PathshalaDbHelper
                                .getInstance(Pathshala.getInstance());
                        studentsList = pathshalaDbHelper.getStudentsMasterModel()
                                .getAttendanceStudentsByClassIdDivIdSchoolId(pathshalaDbHelper,
                                        classId, divisionId, facultyMaster.getSchool_Id(),
                                        virtualDivision);
                    }
                } else {
                    // Online mode has no database fallback: without cached marks the list stays
                    // empty.
                    if (takeMarks) {
                        Response response = new Response("Exam_Marks_", jsonData,
                                true);
                        if (response.isSuccess()) {
                            if (response.isArray()) {
                                Type listType = new TypeToken<List<AttendanceDailyModel>>() {
                                }.getType();
                                Gson gson1 = new GsonBuilder().create();
                                attendanceList = gson1.fromJson(jsonData,
                                        listType);
                                // maxMarks comes from the first record; an empty list leaves it at
                                // 0.
                                if (attendanceList.size() > 0) {
                                    maxMarks = attendanceList.get(0).getMax_marks();
                                }
                            } else {
                                Gson gson = new GsonBuilder().create();
                                AttendanceDailyModel model = gson.fromJson(jsonData, AttendanceDailyModel.class);
                                attendanceList.add(model);
                                maxMarks = model.getMax_marks();
                            }
                        }
                    }
                }
            }
            // The database students are used only when no cached marks were loaded; the same list
            // object is shared.
            if (attendanceList.size() == 0 && studentsList.size() > 0) {
                attendanceList = studentsList;
            }

            try {
                // Marks "25" shows "- 25"; Marks "0" with a first record whose max is 20 shows "-
                // 20".
                if (!(getArguments().getString("Marks").equals("0"))) {
                    noteLabel.setText(getResources().getString(R.string.test_marks_label) + " - " + getArguments().getString("Marks"));
                } else {
                    noteLabel.setText(getResources().getString(R.string.test_marks_label) + " - " + maxMarks);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // takeMarks is passed to the adapter, and this fragment is registered for data-change
            // events.
            adapter = new AttendanceMarksAdapter(getActivity(),
                    attendanceList, this, takeMarks);
            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(
                    getActivity());
            studentList.setLayoutManager(mLayoutManager);
            studentList.setItemAnimator(new DefaultItemAnimator());
            studentList.setAdapter(adapter);
            // Called once after binding; it only logs.
            onDataChanged();



        } catch (Exception e) {
            e.printStackTrace();
        }
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing happens when there is no adapter or no row to save.
                if (adapter != null && adapter.getItemCount() > 0) {
                    Type listType = new TypeToken<List<ExamMarksEntryModel>>() {
                    }.getType();
                    Gson gson1 = new GsonBuilder().create();
                    // The payload both paths send is the adapter's exam-marks list serialised to a
                    // JSON array.
                    String marks = gson1.toJson(adapter.getExamMarks(),
                            listType);
                    AppLogger.logError(TAG, marks);
                    // Offline saving adds the marks to the stored job, rewrites the cache, queues
                    // the job and leaves the screen without any network call.
                    if (offlineAttendance) {
                        Gson gson = new GsonBuilder().create();
                        OfflineJobs_Bean offlineBean = gson.fromJson(
                                offlineData, OfflineJobs_Bean.class);
                        JSONObject object = new JSONObject();
                        try {
                            // If the params do not parse, object is still the empty one made
                            // above, so the finally block stores {} as the params.
                            object = new JSONObject(offlineBean.getJob_params());
                            object.put("Marks_Data", marks);
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            offlineBean.setJob_params(object.toString());
                        }
                        try {
                            SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
                            Type listType1 = new TypeToken<List<AttendanceDailyModel>>() {
                            }.getType();
                            Gson gson2 = new GsonBuilder().create();
                            // Stores the adapter's records, not the marks payload, so reopening
                            // the screen restores the entered values.
                            String jsonData = gson2.toJson(adapter.getRecords(),
                                    listType1);
                            // The same keys the screen reads: testId for a unit test, the test
                            // date for a regular test.
                            String KEY = regularTest ? "Regular_Exam_Marks_" + facultyMaster.getFacultyId() + "_" + facultyMaster.getYear_Id() + "_" + classId + "_" + divisionId + "_" + subjectId + "_" + date
                                    : "Exam_Marks_" + facultyMaster.getFacultyId() + "_" + facultyMaster.getYear_Id() + "_" + classId + "_" + divisionId + "_" + subjectId + "_" + testId;
                            ObjectFileStore.writeObjectToFile(Pathshala.getInstance(), KEY, CryptoUtils.encryptPayload(jsonData));
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            // Runs even if the cache write failed: the job is queued, both tables
                            // are flagged for unitTestId and the screen closes.
                            PathshalaDbHelper pathshalaDbHelper = PathshalaDbHelper.getInstance(Pathshala.getInstance());
                            pathshalaDbHelper.getOfflineJobsDao().insertJob(offlineBean);
                            pathshalaDbHelper.getTestMasterDetailsTable().updateEnteredMarks(pathshalaDbHelper, unitTestId, 1);
                            pathshalaDbHelper.getTestMasterTable().updateMarksEntered(pathshalaDbHelper, unitTestId, 1);
                            getActivity().onBackPressed();
                        }
                    } else {
                        // Online saving hands the payload to saveMarks.
                        saveMarks(marks);
                    }
                }
            }
        });
        // The heading shows the current year for the faculty's user id, after a label chosen by
        // mode.
        if (!takeMarks) {

            yearLabel.setText(getResources().getString(R.string.menu_lecture_attendance_label) + " [ " + Constants.getCurrentYear(facultyMaster.getUserId()) + " ]");
        } else {
            yearLabel.setText(getResources().getString(R.string.marks_entry) + " [ " + Constants.getCurrentYear(facultyMaster.getUserId()) + " ]");
        }
        return rootView;
    }

    /**
     * Listener hook from the adapter; it only logs.
     */
    @Override
    public void onDataChanged() {
        Log.e(TAG, "Data Changed");
    }
}
