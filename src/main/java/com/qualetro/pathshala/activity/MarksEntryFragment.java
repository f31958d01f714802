/*
 * Runs a marks-entry screen in which the teacher narrows a choice of discipline, class, division,
 * exam, subject and exam type from the local database, then fetches the matching marks from a web
 * service and hands them to EnterMarksFragment. Spinner listeners registered in onStart feed each
 * other: picking an item fills the next spinner and stores ids in shared fields. The search
 * button, the web-service callbacks and the calendar colouring later read those fields. A
 * successful marks reply is written encrypted to a file whose name is built from those ids. When
 * QR entry is enabled, the form is hidden and a scan, an online lookup and a submit take its
 * place.
 */
package com.qualetro.pathshala.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.qualetro.pathshala.ObjectFileStore;
import com.qualetro.pathshala.Pathshala;
import com.qualetro.pathshala.adapters.ClassSpinnerAdapter;
import com.qualetro.pathshala.adapters.DisciplineAdapter;
import com.qualetro.pathshala.adapters.DivisionAdapter;
import com.qualetro.pathshala.adapters.SubjectSpinnerAdapter;
import com.qualetro.pathshala.adapters.TestDetailsAdapter;
import com.qualetro.pathshala.adapters.TestMasterAdapter;
import com.qualetro.pathshala.beanclasses.OfflineJobs_Bean;
import com.qualetro.pathshala.common.AppHelper;
import com.qualetro.pathshala.common.KeptCaldroidFragment;
import com.qualetro.pathshala.common.PrefHelper;
import com.qualetro.pathshala.crypto.CryptoUtils;
import com.qualetro.pathshala.dashboard.Dashboard_Activity2;
import com.qualetro.pathshala.db.PathshalaDbHelper;
import com.qualetro.pathshala.jsonmodel.ClassMasterModel;
import com.qualetro.pathshala.jsonmodel.DiciplineMasterModel;
import com.qualetro.pathshala.jsonmodel.DivisionMasterModel;
import com.qualetro.pathshala.jsonmodel.FacultyMasterModel;
import com.qualetro.pathshala.jsonmodel.QRCodeDetails;
import com.qualetro.pathshala.jsonmodel.Response;
import com.qualetro.pathshala.jsonmodel.SubjectMasterModel;
import com.qualetro.pathshala.jsonmodel.TestMasterDetailsModel;
import com.qualetro.pathshala.jsonmodel.TestMasterModel;
import com.qualetro.pathshala.wsdl.Constants;
import com.qualetro.pathshala.wsdl.WSDLEventInterface;
import com.qualetro.pathshala.wsdl.Webservice_GetQRCodeDetails;
import com.qualetro.pathshala.wsdl.Webservice_GetUniTestTakenRegularTestByTest_Id;
import com.qualetro.pathshala.wsdl.Webservice_GetUnitTestTakenByIds;
import com.qualetro.pathshala.wsdl.Webservice_InsertUnitTestTakenQRCode;
import com.qualetro.sums.AppLogger;
import com.qualetro.sums.R;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

/**
 * Every web-service call started here passes this instance as its listener, so replies come back
 * to WSDLFinished, WSDLFinishedWithException or WSDLNoInternet. A progress dialog opened before a
 * call is left for those callbacks to dismiss.
 */
public class MarksEntryFragment extends Fragment implements WSDLEventInterface {
	private static transient String TAG = MarksEntryFragment.class.getSimpleName();
    Spinner classSpinner;
    Spinner divisionSpinner;
    Spinner examTypeSpinner;
    public Spinner examSpinner;
    Spinner subjectSpinner;
    Button lectureDateButton;
    Button searchButton;
    Spinner disciplineSpinner;
    TextView disciplineLabel;
    TextView standardLabel;
    TextView divisionLabel;
    public View disciplineHolder;
    View dateHolder;
    public View subjectsHolder;
    View rootView;
    ClassSpinnerAdapter classAdapter;
    DivisionAdapter divisionAdapter;
    TestDetailsAdapter examTypeAdapter;
    SubjectSpinnerAdapter subjectAdapter;
    TestMasterAdapter examAdapter;
    MaterialDialog progressDialog;
    DisciplineAdapter disciplineAdapter;
    /**
     * Set by the class listener and again by the division listener, which copies the class id
     * stored on the chosen division.
     */
    int classId;
    /**
     * Division captured when a request starts. The reply handlers build the cache file name from
     * it, so a reply is stored under the division it was requested for even if divisionId changes
     * while the call runs.
     */
    int divisionIdLoaded;
    int divisionId;
    /**
     * Read from preferences in onCreateView, with 0 when nothing is stored. It feeds the database
     * queries, the cache file names, the college and QR checks and the offline job.
     */
    int facultyId = 0;
    /**
     * Date in yyyy-MM-dd form, set to today (or the next Monday) in onCreateView and replaced by
     * onSelectDate. It is sent with regular-test searches.
     */
    public String selectedDate;
    /**
     * Same yyyy-MM-dd form as selectedDate. loadRegularTestMarks overwrites it with the date it
     * was asked for, and the regular-test reply uses it in the cache file name.
     */
    public String testDate;
    String regularMaxMarks;
    FacultyMasterModel faculty;
    int yearId;
    private int year = 0;
    private int month = 0;
    private int dayOfMonth = 0;
    public boolean isTestMode = false;
    public boolean isCollege = false;
    public boolean isVirtual = false;
    /**
     * Defaults to true when the fragment has no arguments. When arguments exist, onCreateView
     * reads "isTakeMarks" with a default of false instead. The flag also picks the screen title in
     * onStart.
     */
    public boolean takeMarks = true;
    /**
     * Set from the chosen exam and then overwritten by the chosen exam type. It selects the
     * subject list and the exam-type list.
     */
    private int unitTestId = 0;
    /**
     * Holds the subjectId passed to loadRegularTestMarks, which is sent in the test-id position of
     * the regular-test call.
     */
    private int regularTestId = 0;
    private String examName = "Select Exam";
    /**
     * Test id of the chosen exam type. It stays 0 until an exam type is picked, and it forms the
     * last part of the unit-test cache file name.
     */
    private int testId = 0;
    private int unitTestIdDetail = 0;
    /**
     * Placeholder date until an exam type supplies its own date. A regular-test reply replaces it
     * with selectedDate.
     */
    String testDt = "0000-00-00";
    /**
     * Set only by the exam spinner listener. Besides switching the form between the exam-type
     * spinner and the max-marks field, it chooses which search runs, whether submit acts and
     * whether newlines are stripped from a scan.
     */
    boolean isRegularTest = false;
    String subjectName;
    int subjectId;
    String className;
    String divisionName;
    int disciplineId;
    String disciplineName;
    /**
     * Epoch milliseconds of the date on the date button. It is sent to EnterMarksFragment and,
     * formatted as yyyy-MM-dd, becomes "mDate" in an offline job.
     */
    long selectedDateMillis;
    /**
     * Created once in onCreateView. Its listener and disabled Sundays are set before the first
     * show and updated on each month change.
     */
    com.roomorama.caldroid.CaldroidFragment calendarDialog;
    EditText marksEdit;
    TextView examTypeLabel;
    /**
     * Built when the field is initialised, using the application instance, so it is ready for the
     * first exam query in onCreateView.
     */
    PathshalaDbHelper databaseHelper = new PathshalaDbHelper(Pathshala.getInstance());

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Shows a progress dialog and starts the unit-test marks call. The reply arrives in
     * WSDLFinished under "GetUnitTestTakenByIds", which dismisses the dialog.
     */
    private void loadUnitTestMarks(int yearId, int divisionId, int testId) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity());
        builder.content(getResources().getString(R.string.loading_attendance_label));
        builder.progress(true, 0);
        progressDialog = builder.show();

        // Stored before the call because the reply handler reads these same fields to name the
        // cache file.
        this.yearId = yearId;
        this.testId = testId;
        this.divisionIdLoaded = divisionId;

        new Webservice_GetUnitTestTakenByIds(MarksEntryFragment.this, Pathshala.getInstance()).CallWS(yearId, divisionId, testId);
    }

    /**
     * Regular-test counterpart of loadUnitTestMarks. It stores its arguments in fields and starts
     * the call; the reply arrives under "GetAppUniTestTakenRegularTestByTest_Id".
     */
    private void loadRegularTestMarks(int divisionId, int subjectId, String testDate, int yearId, String maxMarks) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity());
        builder.content(getResources().getString(R.string.loading_attendance_label));
        builder.progress(true, 0);
        progressDialog = builder.show();

        this.yearId = yearId;
        this.regularTestId = subjectId;
        this.divisionIdLoaded = divisionId;
        this.testDate = testDate;
        // The reply handler reads this copy and passes it on to EnterMarksFragment as the max
        // marks.
        this.regularMaxMarks = maxMarks;

        new Webservice_GetUniTestTakenRegularTestByTest_Id(MarksEntryFragment.this, Pathshala.getInstance()).CallWS(this.yearId, this.divisionIdLoaded, this.regularTestId, testDate, maxMarks);
    }

    /**
     * Dispatches on the method name reported by the web-service layer. The unit-test and insert
     * cases return; the regular-test and QR-details cases break to the block after the switch; any
     * other name returns at once.
     */
    @Override
    public void WSDLFinished(String wsdlMethodName, String serializedResponseObject) {
        switch (wsdlMethodName) {
            case "GetUnitTestTakenByIds":
                try {
                    Response mResponse = new Response("GetUnitTestTakenByIds", serializedResponseObject);
                    if (mResponse.isSuccess()) {

                        // The file name joins the ids with underscores. For example, faculty 7,
                        // year 3, class 5, division 2, subject 11 and test 40 give
                        // "Exam_Marks_7_3_5_2_11_40". Only the encrypted payload is stored.
                        ObjectFileStore.writeObjectToFile(Pathshala.getInstance(), "Exam_Marks_" + this.facultyId
                                        + "_" + this.yearId
                                        + "_" + this.classId
                                        + "_" + this.divisionIdLoaded
                                        + "_" + this.subjectId
                                        + "_" + this.testId,
                                CryptoUtils.encryptPayload(mResponse.getResponse()));
                        AppLogger.logError(TAG, mResponse.getResponse());
                        mResponse.isArray();

                        // Opens marks entry in exam mode with the current selection. An empty
                        // string fills the offline-job slot and "0" fills the max-marks slot,
                        // where the offline path passes a serialized job instead.
                        openFragment(EnterMarksFragment.newExamInstance(
                                faculty.getYear_Id(), classId, divisionId, selectedDateMillis, className, divisionName,
                                isTestMode, "", subjectId, subjectName, disciplineName, isVirtual, takeMarks, unitTestId, examName, testId, testDt, "", unitTestIdDetail, "0")) ;

                    } else {
                        // On an unsuccessful reply nothing is stored and no fragment opens; the
                        // dialog only offers OK.
                        MaterialDialog.Builder builder = new MaterialDialog.Builder(MarksEntryFragment.this.getActivity());
                        builder.content(this.getString(R.string.text_view_data));
                        builder.positiveText(Pathshala.getInstance().getString(R.string.ok_label));
                        builder.onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                dialog.dismiss();

                            }
                        });

                        builder.show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // The finally block runs after success, failure and a caught exception alike,
                    // so the progress dialog from loadUnitTestMarks is dismissed in every outcome
                    // of this case.
                    if (MarksEntryFragment.this.progressDialog != null) {
                        MarksEntryFragment.this.progressDialog.dismiss();
                    }
                }
                // Returning here keeps unit-test replies out of the QR-details parsing after the
                // switch.
                return;
            case "GetAppUniTestTakenRegularTestByTest_Id":
                try {

                    // The max marks are the value saved when the request was started, because the
                    // search handler clears the field right after starting the request.
                    String maxMarks = regularMaxMarks;

                    // Taken before the success check, so testDt changes even when the reply
                    // reports failure.
                    testDt = selectedDate;
                    Response mResponse = new Response("GetAppUniTestTakenRegularTestByTest_Id", serializedResponseObject);
                    if (mResponse.isSuccess()) {

                        // The same scheme ends with the requested date. For example,
                        // "Regular_Exam_Marks_7_3_5_2_11_" followed by a yyyy-MM-dd date.
                        // markExistingDays colours a day green only when it finds this exact name
                        // built from the faculty model's id and year.
                        ObjectFileStore.writeObjectToFile(Pathshala.getInstance(), "Regular_Exam_Marks_" + this.facultyId
                                        + "_" + this.yearId
                                        + "_" + this.classId
                                        + "_" + this.divisionIdLoaded
                                        + "_" + this.subjectId
                                        + "_" + this.testDate,
                                CryptoUtils.encryptPayload(mResponse.getResponse()));
                        AppLogger.logError(TAG, mResponse.getResponse());
                        mResponse.isArray();

                        // Uses newInstance rather than newExamInstance, and passes the saved max
                        // marks and the requested test date, which the unit-test case does not
                        // have.
                        openFragment(EnterMarksFragment.newInstance(
                                faculty.getYear_Id(), classId, divisionId, selectedDateMillis, className, divisionName,
                                isTestMode, "", subjectId, subjectName, disciplineName, isVirtual, takeMarks, unitTestId, examName, testId, testDt, unitTestIdDetail, maxMarks, testDate));


                    } else {
                        MaterialDialog.Builder builder = new MaterialDialog.Builder(MarksEntryFragment.this.getActivity());
                        builder.content(this.getString(R.string.text_view_data));
                        builder.positiveText(Pathshala.getInstance().getString(R.string.ok_label));
                        builder.onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                dialog.dismiss();

                            }
                        });

                        builder.show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                } finally {
                    if (MarksEntryFragment.this.progressDialog != null) {
                        progressDialog.dismiss();
                    }
                }
                break;
            // QR-details replies are handled after the switch, where they are parsed as one
            // QRCodeDetails object.
            case "GetQRCodeDetails":
                break;
            case "InsertUnitTestTakenQRCode":
                try {
                    // Reply to the submit made in setupQrCodeEntry.
                    Response mResponse = new Response("InsertUnitTestTakenQRCode", serializedResponseObject);

                    if (mResponse.isSuccess()) {
                        try {
                            Log.i("Response : ", mResponse.getResponse());
                            // A successful body is read as a JSON object with a "msg" key. A
                            // missing key or invalid JSON throws, is caught just below, and the
                            // finally block still dismisses the dialog.
                            JSONObject jsonObject = new JSONObject(mResponse.getResponse());

                            String serverResponse = jsonObject.getString("msg");

                            Toast.makeText(getActivity(), "Response : " + serverResponse, Toast.LENGTH_LONG).show();
                            // Both marks fields are emptied only after a success; a failed insert
                            // leaves the typed values in place.
                            givenMarksEdit.setText("");
                            confirmMarksEdit.setText("");

                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            if (progressDialog != null) {
                                progressDialog.dismiss();
                            }
                        }
                    } else {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        Toast.makeText(getActivity(), "Marks Entry Failed! Please Try Again!", Toast.LENGTH_LONG).show();
                    }
                    // Whatever the outcome, the scan button comes back and the QR form is hidden,
                    // so the next sheet starts with a new scan.
                    qrCodeButton.setVisibility(View.VISIBLE);
                    qrMarksLayout.setVisibility(View.GONE);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            default:
                return;
        }

        // Regular test results also reach this point; QR code details are only read outside regular tests
        try {
            // Regular-test mode reaches this block without any parsing, so the screen stays
            // unchanged.
            if (!isRegularTest) {
                Response mResponse = new Response("GetQRCodeDetails", serializedResponseObject);

                if (mResponse.isSuccess()) {
                    // The reply is only read when Response reports it is not an array. Otherwise
                    // the scan button and form keep their current state and no dialog is
                    // dismissed.
                    if (!mResponse.isArray()) {
                        new TypeToken<List<QRCodeDetails>>() {
                        }.getType();
                        Gson gson = new GsonBuilder().create();
                        // The parsed fields below drive both the on-screen summary and the submit
                        // checks, with maxMarks setting the upper limit for entered marks.
                        qrCodeDetails = gson.fromJson(mResponse.getResponse(), QRCodeDetails.class);
                        Log.i("Response : ", "" + qrCodeDetails);

                        schoolName = qrCodeDetails.getSchool_Name();
                        qrCodeDetails.getStudent_Name();
                        subjectTitle = qrCodeDetails.getSubject();
                        unitTestName = qrCodeDetails.getUnitTestName();
                        marksGiven = qrCodeDetails.getMarks_Given();
                        // Upper bound that the submit handler checks both entered values against.
                        maxMarks = qrCodeDetails.getMax_Marks();
                        qrDate = qrCodeDetails.getDate();
                        qrTime = qrCodeDetails.getTime();

                        qrCodeButton.setVisibility(View.GONE);
                        qrMarksLayout.setVisibility(View.VISIBLE);

                        // Preselects the radio for "Moderator" or "Supervisor". Any other
                        // checkedBy value leaves the group as it was, and the teacher must pick
                        // one before submit.
                        if ("Moderator".equals(qrCodeDetails.getCheckedBy())) {
                            checkedByGroup.check(R.id.radioModerator);
                        } else if ("Supervisor".equals(qrCodeDetails.getCheckedBy())) {
                            checkedByGroup.check(R.id.radioSupervisor);
                        }

                        schoolNameView.setText(schoolName);
                        subjectView.setText("Subject : " + subjectTitle);
                        examView.setText("Exam : " + unitTestName);
                        // The cast truncates, so a maximum of 25.5 is shown as "Marks Obtain : 25"
                        // while the check on submit still uses 25.5.
                        maxMarksView.setText("Marks Obtain : " + (int)maxMarks);
                        dateView.setText("Date : " + qrDate);
                        timeView.setText("Time : " + qrTime);

                        // String.valueOf on a double yields text such as "18.0" for 18.
                        // setSelection moves the cursor to the end so the teacher can edit from
                        // there.
                        givenMarksEdit.setText(String.valueOf(marksGiven));
                        givenMarksEdit.setSelection(givenMarksEdit.getText().length());
                        confirmMarksEdit.setText(String.valueOf(marksGiven));
                        confirmMarksEdit.setSelection(confirmMarksEdit.getText().length());
                        Log.i("Response Success : ", mResponse.getResponse());
                    }
                } else {
                    Log.i("Response Failed : ", mResponse.getResponse());
                    // A failed lookup shows the QR error dialog and restores the scan button so
                    // the sheet can be scanned again.
                    final MaterialDialog.Builder builder = new MaterialDialog.Builder(MarksEntryFragment.this.getActivity());
                    builder.content(this.getString(R.string.QRCode_Error));
                    builder.positiveText(Pathshala.getInstance().getString(R.string.ok_label));
                    builder.onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            dialog.dismiss();
                        }
                    });
                    builder.show();
                    qrCodeButton.setVisibility(View.VISIBLE);
                    qrMarksLayout.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    String schoolName;
    String subjectTitle;
    String unitTestName;
    /**
     * Marks already recorded for the scanned sheet, as returned by the QR lookup. They prefill
     * both edit fields.
     */
    double marksGiven;
    double maxMarks;
    String qrDate;
    String qrTime;
    private Button submitButton;
    private Button cancelButton;
    View qrMarksLayout;
    QRCodeDetails qrCodeDetails;
    private IntentIntegrator scanIntegrator;
    IntentResult scanResult;
    /**
     * Content of the last scan, with newlines removed outside regular-test mode. The same string
     * is sent back with the submit, which ties each submit to the last sheet looked up.
     */
    String scannedContent;
    Button qrCodeButton;

    private TextView schoolNameView;
    private TextView subjectView;
    private TextView examView;
    private TextView maxMarksView;
    private TextView dateView;
    private TextView timeView;
    private EditText givenMarksEdit;
    private EditText confirmMarksEdit;
    private RadioGroup checkedByGroup;
    private RadioButton selectedRadio;
    /**
     * Label text of the chosen radio button, sent to the service as the checker.
     */
    String checkedByText;
    int checkedById;
    /**
     * Parsed from the two edit fields on submit. They must match each other and must not exceed
     * maxMarks.
     */
    double givenMarks;
    double confirmedMarks;

    /**
     * Called from onCreateView only in QR mode, after qrCodeButton and qrMarksLayout have been
     * looked up, since the listeners below use both. It wires the scan, cancel and submit buttons
     * to the QR form views.
     */
    private void setupQrCodeEntry() {
        // The support-fragment integrator routes the scanner's result to this fragment's
        // onActivityResult instead of the activity's.
        scanIntegrator = IntentIntegrator.forSupportFragment(this);
        // Loaded here because this runs from onCreateView before onStart sets faculty, and the
        // submit handler reads the faculty id.
        faculty = Pathshala.getInstance().getFacultyLoginModel();

        RelativeLayout relativeLayout = (RelativeLayout) rootView.findViewById(R.id.relativeLayout);
        schoolNameView = (TextView) rootView.findViewById(R.id.txtSchoolName);
        subjectView = (TextView) rootView.findViewById(R.id.txtSubject);
        examView = (TextView) rootView.findViewById(R.id.txtExam);
        maxMarksView = (TextView) rootView.findViewById(R.id.txtMaxMarks);
        dateView = (TextView) rootView.findViewById(R.id.txtDate);
        timeView = (TextView) rootView.findViewById(R.id.txtTime);
        givenMarksEdit = (EditText) rootView.findViewById(R.id.etGivenMarks);
        confirmMarksEdit = (EditText) rootView.findViewById(R.id.etConfirmMarks);
        checkedByGroup = (RadioGroup) rootView.findViewById(R.id.radioGroup);

        // Scanning requires a network because the scanned code is looked up online straight
        // afterwards.
        qrCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppHelper appHelper = new AppHelper(Pathshala.getInstance());

                if (appHelper.isAnyNetworkConnected()) {
                    scanIntegrator.initiateScan();
                } else {
                    Toast.makeText(getContext(), "Please Connect to Internet", Toast.LENGTH_LONG).show();
                }
            }
        });

        cancelButton = (Button) rootView.findViewById(R.id.btnCancel);

        // Cancel only swaps the views back. The fields keep their text until the next lookup
        // overwrites it.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                qrCodeButton.setVisibility(View.VISIBLE);
                qrMarksLayout.setVisibility(View.GONE);

            }
        });

        submitButton = (Button) rootView.findViewById(R.id.btnSubmit);

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In regular-test mode the submit button does nothing.
                if (!isRegularTest) {
                    AppHelper appHelper = new AppHelper(Pathshala.getInstance());

                    if (appHelper.isAnyNetworkConnected()) {
                        MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity());
                        builder.content(getString(R.string.insert_marks_qrcode));
                        builder.progress(true, 0);

                        // The dialog is shown before validation, so each failing check below must
                        // dismiss it before showing its toast.
                        progressDialog = builder.show();

                        // getCheckedRadioButtonId returns -1 when no radio is checked.
                        // findViewById(-1) then finds no view, which leads to the toast below.
                        checkedById = checkedByGroup.getCheckedRadioButtonId();
                        selectedRadio = (RadioButton) rootView.findViewById(checkedById);
                        if (selectedRadio == null) {
                            if (progressDialog != null) {
                                progressDialog.dismiss();
                            }
                            Toast.makeText(getActivity(), "Please select who checked the sheet !", Toast.LENGTH_LONG).show();
                            return;
                        }
                        checkedByText = selectedRadio.getText().toString();

                        boolean isMarksCorrect = true;

                        // Both fields must contain more than whitespace; the text then reaches
                        // parseDouble after trimming.
                        if (!givenMarksEdit.getText().toString().trim().isEmpty()) {
                            if (!confirmMarksEdit.getText().toString().trim().isEmpty()) {
                                isMarksCorrect = true;
                            } else {
                                isMarksCorrect = false;
                            }
                        } else {
                            isMarksCorrect = false;
                        }

                        if (isMarksCorrect) {
                            givenMarks = Double.parseDouble(givenMarksEdit.getText().toString().trim());
                            confirmedMarks = Double.parseDouble(confirmMarksEdit.getText().toString().trim());
                            // Each value may equal the maximum but not exceed it. With a maximum
                            // of 25, 25 passes and 25.5 is rejected.
                            if (!(givenMarks > maxMarks) && !(confirmedMarks > maxMarks)) {
                                // Compared as doubles, so "18" and "18.0" count as equal.
                                if (givenMarks == confirmedMarks) {
                                    Log.i("API Data : ", scannedContent + "\n" + checkedByText + "\n" + givenMarks + "\n" + faculty.getFacultyId());
                                    // Concatenation sends the marks as text such as "18.0" for 18.
                                    // The reply arrives under "InsertUnitTestTakenQRCode", which
                                    // dismisses the dialog.
                                    new Webservice_InsertUnitTestTakenQRCode(MarksEntryFragment.this, Pathshala.getInstance()).CallWS(scannedContent, "" + givenMarks, faculty.getFacultyId(), checkedByText);
                                } else {
                                    if (progressDialog != null) {
                                        progressDialog.dismiss();
                                    }
                                    Toast.makeText(getActivity(), "Both Entered Marks should be equal!", Toast.LENGTH_LONG).show();
                                }
                            } else {
                                if (progressDialog != null) {
                                    progressDialog.dismiss();
                                }
                                Toast.makeText(getActivity(), "Entered marks should be lesser or equal than obtained marks !", Toast.LENGTH_LONG).show();
                            }

                        } else {
                            if (progressDialog != null) {
                                progressDialog.dismiss();
                            }
                            Toast.makeText(getActivity(), "Please enter valid marks in both fields !", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        // No progress dialog was opened on this branch, so there is nothing to
                        // dismiss.
                        Toast.makeText(getContext(), "Please Connect to Internet", Toast.LENGTH_LONG).show();
                    }
                }

            }
        });
    }

    /**
     * Only the dialog is closed; no message is shown, and the QR form and scan button keep their
     * current state.
     */
    @Override
    public void WSDLFinishedWithException(Exception ex) {
        if (MarksEntryFragment.this.progressDialog != null) {
            MarksEntryFragment.this.progressDialog.dismiss();
        }
    }

    @Override
    public void WSDLStartedRequest() {

    }

    @Override
    public void WSDLEndedRequest() {

    }

    @Override
    public void WSDLREFRESHCOLLING(String s) {

    }

    /**
     * Same handling as an exception: the dialog closes and nothing else changes.
     */
    @Override
    public void WSDLNoInternet() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }

    }

    /**
     * The host activity must be Dashboard_Activity2, or the cast throws before the fragment can be
     * shown.
     */
    public void openFragment(Fragment fragment) {
        ((Dashboard_Activity2) getActivity()).showFragment(fragment, false);
    }

    /**
     * Walks day by day from fromD to toD, with both ends included, and keeps each day whose
     * English day name is "Sunday". A 30-day month that begins on a Monday yields 4 dates.
     */
    private static ArrayList<java.util.Date> sundaysBetween(Date fromD, Date toD) {
        ArrayList<java.util.Date> sundays = new ArrayList<java.util.Date>();
        // Locale.ENGLISH keeps the "Sunday" comparison independent of the device language.
        DateFormat df = new SimpleDateFormat("EEEE", Locale.ENGLISH);
        Calendar Calendar_fromD = Calendar.getInstance();
        Calendar_fromD.setTime(fromD);

        Calendar Calendar_toD = Calendar.getInstance();
        Calendar_toD.setTime(toD);
        // Stepping keeps fromD's time of day. If toD falls on the same date but earlier in the
        // day, that last date is not visited.
        while (!Calendar_fromD.after(Calendar_toD)) {
            if (df.format(Calendar_fromD.getTime()).equals("Sunday")) {
                sundays.add(Calendar_fromD.getTime());
            }
            Calendar_fromD.add(Calendar.DATE, 1);
        }
        return sundays;
    }

    /**
     * For each day in the range, a day with a stored regular-test marks file is coloured green. The file name
     * is built from the faculty's year, the current class, division and subject, and the date as
     * yyyy-MM-dd. A day without a file is passed to dialog.clearBackgroundDrawableForDate.
     */
    private void markExistingDays(com.roomorama.caldroid.CaldroidFragment dialog, Date fromD, Date toD) {
        ColorDrawable green = new ColorDrawable(Color.GREEN);
        File marks = null;
        // Green dates are collected here and applied in a single call once the loop ends.
        HashMap<Date, Drawable> colorDates = new HashMap<Date, Drawable>();
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        Calendar Calendar_fromD = Calendar.getInstance();
        Calendar_fromD.setTime(fromD);
        Calendar Calendar_toD = Calendar.getInstance();
        Calendar_toD.setTime(toD);
        while (!Calendar_fromD.after(Calendar_toD)) {
            // The name must match the scheme used when regular-test marks are saved in
            // WSDLFinished. For example, for faculty 7, year 3, class 5, division 2 and subject
            // 11, each day is checked as "Regular_Exam_Marks_7_3_5_2_11_" followed by the date as
            // yyyy-MM-dd.
            marks = new File(Pathshala.getInstance().getFilesDir() + "/" + "Regular_Exam_Marks_" + faculty.getFacultyId()
                    + "_" + faculty.getYear_Id()
                    + "_" + classId
                    + "_" + divisionId
                    + "_" + subjectId
                    + "_" + df.format(Calendar_fromD.getTime()));
            if (marks.exists()) {
                colorDates.put(Calendar_fromD.getTime(), green);
            } else {
                SimpleDateFormat sdf = new SimpleDateFormat("EEE", Locale.ENGLISH);
                if (!sdf.format(Calendar_fromD.getTime()).equals("Sunday")) {
                    dialog.clearBackgroundDrawableForDate(Calendar_fromD.getTime());
                }
            }
            Calendar_fromD.add(Calendar.DATE, 1);
        }
        dialog.setBackgroundDrawableForDates(colorDates);
    }

    /**
     * Receives the scanner's result and starts the online lookup of the scanned code.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {

        AppHelper appHelper = new AppHelper(Pathshala.getInstance());

        // parseActivityResult returns null for request codes that do not belong to the scanner,
        // and those results go to super instead.
        scanResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);

        try {
            if (scanResult != null) {
                // No contents means the scanner returned without a code, for example when it was
                // backed out of.
                if (scanResult.getContents() == null) {
                    Toast.makeText(getContext(), "Result Not Found", Toast.LENGTH_LONG).show();

                } else {
                    scannedContent = scanResult.getContents();
                    Log.i("Result : ", "" + scannedContent);

                    if (appHelper.isAnyNetworkConnected()) {
                        if (!isRegularTest) {
                            // Newlines are removed only outside regular-test mode, and the
                            // stripped string is also what the submit sends later.
                            scannedContent = scannedContent.replace("\n", "");
                        }
                        // The reply arrives in WSDLFinished and is parsed in the block after the
                        // switch.
                        new Webservice_GetQRCodeDetails(MarksEntryFragment.this, getActivity()).CallWS(scannedContent);

                    } else {
                        Toast.makeText(getContext(), "Please Connect to Internet", Toast.LENGTH_LONG).show();
                    }
                }
            } else {
                super.onActivityResult(requestCode, resultCode, intent);
                Log.i("Result : ", "Error");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Builds the form, sets the starting date and the calendar, and wires the date and search
        // buttons. Spinner listeners are left to onStart.
        rootView = inflater.inflate(R.layout.activity_selectexam, container, false);

        // The faculty id decides college mode here and QR mode further down.
        facultyId = PrefHelper.getInt2(Pathshala.getInstance(), "FACULTY_USER_ID", 0);
        isCollege = Constants.isCollege(facultyId);
        if (getArguments() != null) {
            // With arguments present, a missing "isTakeMarks" key turns takeMarks off.
            takeMarks = getArguments().getBoolean("isTakeMarks", false);
        }

        subjectsHolder = rootView.findViewById(R.id.subjects_holder);
        subjectsHolder.setVisibility(View.VISIBLE);
        subjectSpinner =  (Spinner) rootView.findViewById(R.id.subject_names);
        subjectSpinner.setPadding(5, 5, 5, 5);

        // The subject and exam-type spinners stay disabled until the exam and subject listeners
        // fill and enable them.
        subjectSpinner.setEnabled(false);

        examTypeSpinner = (Spinner) rootView.findViewById(R.id.exams_type);
        examTypeSpinner.setPadding(5, 5, 5, 5);
        examTypeSpinner.setEnabled(false);

        disciplineHolder = rootView.findViewById(R.id.discipline_holder);
        disciplineSpinner = (Spinner) rootView.findViewById(R.id.discipline_names);

        final View examsHolder = rootView.findViewById(R.id.exams_holder);
        examSpinner = (Spinner) rootView.findViewById(R.id.exams);

        final View dateH = rootView.findViewById(R.id.date_label);

        lectureDateButton = (Button) rootView.findViewById(R.id.lecture_date);
        examTypeLabel = (TextView) rootView.findViewById(R.id.txt_select_exam_type);

        // Starts with exams for class 0. The division listener replaces this adapter with one for
        // the chosen class.
        examAdapter = new TestMasterAdapter(getActivity(), databaseHelper.getTestMasterTable().getTestMastersBySchoolAndClass(Integer.parseInt(Constants.getaschoolid()),0));

        examSpinner.setAdapter(examAdapter);

        // The discipline row is shown only in college mode, where onStart fills it and classes
        // depend on the chosen discipline.
        if (isCollege) {
            disciplineHolder.setVisibility(View.VISIBLE);
        }

        classSpinner = (Spinner) rootView.findViewById(R.id.class_names);
        classSpinner.setPadding(5, 5, 5, 5);
        divisionSpinner = (Spinner) rootView.findViewById(R.id.div_names);
        divisionSpinner.setPadding(5, 5, 5, 5);
        searchButton = (Button) rootView.findViewById(R.id.btnsearch);
        dateHolder = (RelativeLayout) rootView.findViewById(R.id.date_holder);

        lectureDateButton.setEnabled(true);
        // The division spinner is enabled only once a class item is selected.
        divisionSpinner.setEnabled(false);

        final Date d = Calendar.getInstance().getTime();
        // Like the other date formats in this class, this one passes Locale.ENGLISH.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        String formattedDate = df.format(d);
        // Both dates start at today; the Sunday check near the end of this method may move them to
        // the next day.
        testDate = formattedDate;
        selectedDate = testDate;
        final Calendar c = Calendar.getInstance();

        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH);
        dayOfMonth = c.get(Calendar.DAY_OF_MONTH);

        // Calendar.MONTH counts from zero, so 1 is added before passing the month to the calendar
        // dialog.
        calendarDialog = KeptCaldroidFragment.newInstance("Select a date", month + 1, year);
        calendarDialog.setCancelable(true);

        disciplineLabel = (TextView) rootView.findViewById(R.id.textDiscipline);
        disciplineLabel.setText(Constants.getStringLabel("discipline_label", true, getActivity(), R.string.select_discipline_label));
        standardLabel = (TextView) rootView.findViewById(R.id.textStandard);
        standardLabel.setText(Constants.getStringLabel("standard_label", true, getActivity(), R.string.std_label));
        divisionLabel = (TextView) rootView.findViewById(R.id.textDivision);
        divisionLabel.setText(Constants.getStringLabel("division_label", true, getActivity(), R.string.div_label));
        marksEdit = (EditText) rootView.findViewById(R.id.edt_marks);

        final Calendar ci = Calendar.getInstance();
        // ci becomes the first day of the current month, and cl takes ci's last day, for example
        // 29 in a leap-year February.
        ci.set(Calendar.DAY_OF_MONTH, ci.getActualMinimum(Calendar.DAY_OF_MONTH));

        final Calendar cl = Calendar.getInstance();
        cl.set(Calendar.DAY_OF_MONTH, ci.getActualMaximum(Calendar.DAY_OF_MONTH));

        // Disable Sundays unless the faculty belongs to a college
        if (!PrefHelper.getBoolean2(Pathshala.getInstance(), "IsCollege_"+facultyId, false)) {
            ArrayList<Date> sundays = sundaysBetween(ci.getTime(), cl.getTime());

            calendarDialog.setDisableDates(sundays);
        }

        // isRegularTest is set only by the exam listener. On a first creation it is false, so the
        // max-marks field and date row start hidden.
        if (isRegularTest) {
            marksEdit.setVisibility(View.VISIBLE);
            dateHolder.setVisibility(View.VISIBLE);
        } else {
            marksEdit.setVisibility(View.GONE);
            dateHolder.setVisibility(View.GONE);
        }

        lectureDateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each open recomputes the current month's Sundays, because a month change may
                // have left another month's dates disabled.
                final Calendar ci = Calendar.getInstance();
                ci.setTime(new Date());
                ci.set(Calendar.DAY_OF_MONTH, ci.getActualMinimum(Calendar.DAY_OF_MONTH));

                final Calendar cl = Calendar.getInstance();
                cl.setTime(new Date());
                cl.set(Calendar.DAY_OF_MONTH, ci.getActualMaximum(Calendar.DAY_OF_MONTH));

                if (!PrefHelper.getBoolean2(Pathshala.getInstance(), "IsCollege_"+facultyId, false)) {
                    ArrayList<Date> sundays = sundaysBetween(ci.getTime(), cl.getTime());
                    calendarDialog.setDisableDates(sundays);
                }
                calendarDialog.show(getActivity().getSupportFragmentManager(), "TAG");
            }
        });

        calendarDialog.setCaldroidListener(new com.roomorama.caldroid.CaldroidListener() {

            @Override
            public void onChangeMonth(int month, int year) {
                final Calendar ci = Calendar.getInstance();
                // The dialog reports months counting from 1, so 1 is taken away before setting a
                // Calendar.
                ci.set(Calendar.MONTH, month - 1);
                ci.set(Calendar.YEAR, year);
                ci.set(Calendar.DAY_OF_MONTH, ci.getActualMinimum(Calendar.DAY_OF_MONTH));

                final Calendar cl = Calendar.getInstance();
                cl.set(Calendar.MONTH, month - 1);
                cl.set(Calendar.YEAR, year);
                cl.set(Calendar.DAY_OF_MONTH, ci.getActualMaximum(Calendar.DAY_OF_MONTH));

                if (!PrefHelper.getBoolean2(Pathshala.getInstance(), "IsCollege_"+facultyId, false)) {
                    ArrayList<Date> sundays = sundaysBetween(ci.getTime(), cl.getTime());
                    calendarDialog.setDisableDates(sundays);
                }

                // After Sundays are disabled, days with saved regular-test marks in the visible
                // month are coloured green.
                markExistingDays(calendarDialog, ci.getTime(), cl.getTime());
            }

            @Override
            public void onSelectDate(java.util.Date date, View view) {
                final Calendar c = Calendar.getInstance();
                c.setTime(date);
                year = c.get(Calendar.YEAR);
                month = c.get(Calendar.MONTH);
                dayOfMonth = c.get(Calendar.DAY_OF_MONTH);
                SimpleDateFormat formatEng = new SimpleDateFormat("EEEE", Locale.ENGLISH);
                AppLogger.logError(TAG, formatEng.format(date));

                PathshalaDbHelper helper = new PathshalaDbHelper(Pathshala.getInstance());

                final SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);

                if (!formatEng.format(date).equals("Sunday")) {

                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);

                    String dateString = sdf.format(date).toString();
                    AppLogger.logError(TAG, "" + dateString);
                    SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
                    selectedDateMillis = date.getTime();
                    lectureDateButton.setText(dateFormat.format(date).toString());

                    calendarDialog.dismiss();
                    selectedDate = dayFormat.format(date);
                }
            }
        });

        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Read before branching because the field is cleared at the end of every click.
                String maxMarks = marksEdit.getText().toString();

                // The regular-test search runs without the spinner and network checks below.
                if (isRegularTest) {
                    loadRegularTestMarks(divisionId, subjectId, selectedDate, faculty.getYear_Id(), maxMarks);
                } else {
                    int disciplineId;
                    // Local flag, 0 only in college mode while the discipline spinner is at
                    // position 0. It is used only for the check below.
                    if (isCollege) {

                        if (disciplineSpinner.getSelectedItemPosition() == 0) {
                            disciplineId = 0;
                        } else {
                            disciplineId = 1;
                        }

                    } else {

                        disciplineId = 1;

                    }

                    // Each check treats position 0 as no choice. If any check fails, the click
                    // does nothing beyond clearing the max-marks field.
                    if (lectureDateButton.isEnabled()) {
                        if (classSpinner.getSelectedItemPosition() != 0) {
                            if (divisionSpinner.getSelectedItemPosition() != 0) {
                                if (disciplineId != 0) {
                                    if (examSpinner.getSelectedItemPosition() != 0) {
                                        // Online, the marks are fetched and opened from the reply.
                                        // Offline, the parameters are packed into a job and marks
                                        // entry opens at once.
                                        if (AppHelper.isNetworkAvailable(Pathshala.getInstance())) {
                                            loadUnitTestMarks(faculty.getYear_Id(), divisionId, testId);
                                        } else {
                                            // Current time in milliseconds, used as both the added
                                            // and the updated stamp of the job.
                                            long jobId = new Date().getTime();

                                            OfflineJobs_Bean bean = new OfflineJobs_Bean();

                                            bean.setJob_type("Offline_Marks_Job");
                                            bean.setJob_added(jobId);
                                            bean.setJob_updated(jobId);
                                            bean.setFaculty_id(facultyId+"");
                                            bean.setSchool_id(faculty.getSchool_Id()+"");

                                            JSONObject jsonObject = new JSONObject();

                                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);

                                            // The finally block stores whatever keys were added,
                                            // even if a put throws part way.
                                            try {
                                                jsonObject.put("TestId", testId);
                                                jsonObject.put("Class_Id", classId);
                                                jsonObject.put("Div_Id", divisionId);
                                                // DateFormat.format accepts a Number and treats it
                                                // as epoch milliseconds.
                                                jsonObject.put("mDate", sdf.format(selectedDateMillis));
                                                jsonObject.put("IsRegularTest", isRegularTest);
                                                jsonObject.put("MaxMarks", maxMarks);
                                                jsonObject.put("SubjectId", subjectId);
                                                jsonObject.put("TestDate", testDate);

                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            } finally {
                                                bean.setJob_params(jsonObject.toString());
                                            }

                                            if (isRegularTest) {

                                                openFragment(
                                                        EnterMarksFragment.newExamInstance(
                                                                faculty.getYear_Id(),
                                                                classId, divisionId,
                                                                selectedDateMillis,
                                                                className,
                                                                divisionName,
                                                                true,
                                                                new GsonBuilder().create().toJson(bean, OfflineJobs_Bean.class),
                                                                subjectId,
                                                                subjectName,
                                                                disciplineName,
                                                                isVirtual,
                                                                takeMarks,
                                                                unitTestId, examName, testId, selectedDate, examName, unitTestIdDetail, maxMarks));

                                            } else {

                                                // Opens marks entry in test mode with the serialized
                                                // job, passing testDt, an empty string and "0" in
                                                // the same slots as the online unit-test path.
                                                openFragment(
                                                        EnterMarksFragment.newExamInstance(
                                                                faculty.getYear_Id(),
                                                                classId, divisionId,
                                                                selectedDateMillis,
                                                                className,
                                                                divisionName,
                                                                true,
                                                                new GsonBuilder().create().toJson(bean, OfflineJobs_Bean.class),
                                                                subjectId,
                                                                subjectName,
                                                                disciplineName,
                                                                isVirtual,
                                                                takeMarks,
                                                                unitTestId, examName, testId, testDt, "", unitTestIdDetail, "0"));

                                            }

                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                // Runs after every click, including ones that failed a check.
                marksEdit.setText("");

            }
        });

        // Looked up before the QR branch because setupQrCodeEntry and the reply handlers use both
        // views.
        qrCodeButton = (Button) rootView.findViewById(R.id.btnQRCode);
        qrMarksLayout = rootView.findViewById(R.id.qr_code_marks_entry_layout);

        // In QR mode the whole selection form is hidden, and the scan button is the only way in.
        if (Constants.isQRCodeEntryEnabled(facultyId)) {
            qrCodeButton.setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.marks_entry_form_layout).setVisibility(View.GONE);
            qrMarksLayout.setVisibility(View.GONE);
            setupQrCodeEntry();

        } else {
            qrCodeButton.setVisibility(View.GONE);
            qrMarksLayout.setVisibility(View.GONE);
            rootView.findViewById(R.id.marks_entry_form_layout).setVisibility(View.VISIBLE);
        }


        // selectedDateMillis is set to now; the lines below overwrite it, moving it by one day on
        // a Sunday.
        selectedDateMillis = new Date().getTime();
        SimpleDateFormat formatOut = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
        SimpleDateFormat formatTest = new SimpleDateFormat("EEEE", Locale.ENGLISH);
        Calendar cal = Calendar.getInstance();
        selectedDateMillis = cal.getTimeInMillis();
        // On a Sunday the button label, selectedDateMillis and the test date move to Monday.
        if (formatTest.format(selectedDateMillis).equals("Sunday")) {
            cal.add(Calendar.DATE, 1);
            selectedDateMillis = cal.getTimeInMillis();
            selectedDate = testDate = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(cal.getTime());
            lectureDateButton.setText(formatOut.format(cal.getTime()).toString());
        } else {
            lectureDateButton.setText(formatOut.format(cal.getTime()).toString());
        }

        return rootView;
    }

    /**
     * Runs on every start: it reloads the faculty model, fills the discipline or class spinner and
     * registers the listeners that chain the remaining spinners.
     */
    @Override
    public void onStart() {
        super.onStart();
        try {
            // Reloaded here because the search handlers and reply handlers read the year, school,
            // class and division from it.
            faculty = Pathshala.getInstance().getFacultyLoginModel();

            subjectsHolder.setVisibility(View.VISIBLE);

            examSpinner.setEnabled(false);

            // takeMarks picks between the marks-entry title and the lecture-attendance title, each
            // followed by the current year in brackets.
            if (takeMarks) {
                ((TextView) rootView.findViewById(R.id.current_year)).setText(getResources().getString(R.string.marks_entry) + " [ " + Constants.getCurrentYear(facultyId) + " ]");
            } else {
                ((TextView) rootView.findViewById(R.id.current_year)).setText(getResources().getString(R.string.title_lecture_attendance_label) + " [ " + Constants.getCurrentYear(facultyId) + " ]");
            }

            // College mode loads disciplines and leaves the class spinner disabled until a
            // discipline with an id above 0 is chosen.
            if (isCollege) {

                DiciplineMasterModel dbDicipline = new DiciplineMasterModel();
                List<DiciplineMasterModel> lDiscipliness = new ArrayList<DiciplineMasterModel>();

                lDiscipliness = dbDicipline.getDisciplines(databaseHelper.getReadableDatabase(), faculty.getSchool_Id(), facultyId);
                disciplineAdapter = new DisciplineAdapter(getActivity(), lDiscipliness);
                disciplineSpinner.setAdapter(disciplineAdapter);

                classSpinner.setEnabled(false);

                disciplineSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                        if ((parent.getItemAtPosition(position) instanceof DiciplineMasterModel)) {

                            DiciplineMasterModel discipline = (DiciplineMasterModel) parent.getItemAtPosition(position);

                            // A discipline id of 0 or less disables class, division and date
                            // choices instead of loading classes.
                            if (discipline.getDiscipline_Id() > 0) {
                                classSpinner.setEnabled(true);
                                AppLogger.logError(TAG, "Selected Discipline is " + discipline.getDiscipline_Id());
                                disciplineId = discipline.getDiscipline_Id();
                                disciplineName = discipline.getDiscipline();

                                ClassMasterModel dbClass = new ClassMasterModel();
                                List<ClassMasterModel> lClasses = new ArrayList<ClassMasterModel>();

                                lClasses = dbClass.getClasses(databaseHelper.getReadableDatabase(), faculty.getSchool_Id(), facultyId, disciplineId);

                                classAdapter = new ClassSpinnerAdapter(getActivity(), lClasses);
                                classSpinner.setAdapter(classAdapter);

                                // When the class list has exactly two entries, the second is
                                // selected automatically.
                                if (lClasses.size() == 2) {
                                    classSpinner.setSelection(1);
                                }

                            } else {
                                lectureDateButton.setEnabled(false);
                                classSpinner.setEnabled(false);
                                divisionSpinner.setEnabled(false);
                            }
                        } else {
                            lectureDateButton.setEnabled(false);
                            classSpinner.setEnabled(false);
                            divisionSpinner.setEnabled(false);
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });

            }

            ClassMasterModel dbClass = new ClassMasterModel();
            List<ClassMasterModel> lClasses = new ArrayList<ClassMasterModel>();

            // Outside college mode, classes are loaded with discipline 0. In college mode lClasses
            // stays empty, so the preselect loop below does nothing and classes come from the
            // discipline listener.
            if (!isCollege) {
                lClasses = dbClass.getClasses(databaseHelper.getReadableDatabase(), faculty.getSchool_Id(), facultyId, 0);
            }
            Log.e(TAG, "Start");
            if (!isCollege) {
                classAdapter = new ClassSpinnerAdapter(getActivity(), lClasses);
                classSpinner.setAdapter(classAdapter);
            }
            Log.e(TAG, "End");
            int count = 0;
            // Selects the faculty's own class when it is listed. If it appears more than once, the
            // last match wins.
            for (ClassMasterModel classModel : lClasses) {
                AppLogger.logError(TAG, classModel.getClass_title());
                if (classModel.getClass_Id() == faculty.getClass_Id()) {
                    classSpinner.setSelection(count);
                }
                count++;
            }
        } catch (
                Exception e
                )

        {
            e.printStackTrace();
        }

        classSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Only a real class item enables the division spinner, and the subject spinner is
                // disabled again until an exam is chosen.
                if ((parent.getItemAtPosition(position) instanceof ClassMasterModel)) {
                    divisionSpinner.setEnabled(true);
                } else {
                    lectureDateButton.setEnabled(false);
                    divisionSpinner.setEnabled(false);

                }
                subjectSpinner.setEnabled(false);

                ClassMasterModel selectedClass = null;
                selectedClass = (ClassMasterModel) parent.getItemAtPosition(position);
                AppLogger.logError(TAG, "Selected Class is " + selectedClass.getClass_Id());
                classId = selectedClass.getClass_Id();
                className = selectedClass.getClass_title();

                DivisionMasterModel dbDivision = new DivisionMasterModel();
                List<DivisionMasterModel> lDivisions = new ArrayList<DivisionMasterModel>();

                lDivisions = dbDivision.getDivisions(databaseHelper.getWritableDatabase(), selectedClass.getClass_Id(), facultyId);

                divisionAdapter = new DivisionAdapter(Pathshala.getInstance(), lDivisions);
                divisionSpinner.setAdapter(divisionAdapter);

                int divisionIndex = 0;

                // First selects the faculty's own division. A two-entry list then overrides that
                // choice with position 1.
                for (DivisionMasterModel divisionSelected : lDivisions) {
                    if (divisionSelected.getDiv_Id() == faculty.getDiv_id()) {
                        divisionSpinner.setSelection(divisionIndex);
                    }
                    divisionIndex++;
                }

                if (lDivisions.size() == 2) {
                    divisionSpinner.setSelection(1);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }


        });

        divisionSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // The date button is enabled only when a real division item is chosen.
                if ((parent.getItemAtPosition(position) instanceof DivisionMasterModel)) {
                    lectureDateButton.setEnabled(true);
                } else {
                    lectureDateButton.setEnabled(false);
                }

                subjectSpinner.setEnabled(false);

                DivisionMasterModel selectedDivision = null;
                selectedDivision = (DivisionMasterModel) parent.getItemAtPosition(position);
                divisionId = selectedDivision.getDiv_Id();
                // classId is replaced by the class stored on the division, and the exam list below
                // is then filtered by it.
                classId = selectedDivision.getClass_Id();
                divisionName = selectedDivision.getDivision();
                // A stored value of 1 marks the division as virtual; any other value does not.
                isVirtual = selectedDivision.getIsVirtual() == 1 ? true : false;

                AppLogger.logError(TAG, "Selected Division is " + selectedDivision.getClass_Id() + " -- " + selectedDivision.getDiv_Id() + " -- " + selectedDivision.getDivision());

                SubjectMasterModel dbSubject = new SubjectMasterModel();
                List<SubjectMasterModel> lSubjects = new ArrayList<SubjectMasterModel>();

                lSubjects = dbSubject.getSubjects(databaseHelper.getWritableDatabase(), classId, divisionId, facultyId);
                // Reloads exams for the chosen class and enables the exam spinner. An exam must be
                // picked again before subjects load.
                examAdapter = new TestMasterAdapter(getActivity(), databaseHelper.getTestMasterTable().getTestMastersBySchoolAndClass(Integer.parseInt(Constants.getaschoolid()), classId));

                examSpinner.setAdapter(examAdapter);
                examSpinner.setEnabled(true);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        subjectSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Items that are not SubjectMasterModel leave everything unchanged. subjectId is
                // stored even when it is 0, but only a non-zero id loads the exam types.
                if ((parent.getItemAtPosition(position) instanceof SubjectMasterModel)) {
                    SubjectMasterModel selectedSubject = null;
                    selectedSubject = (SubjectMasterModel) parent.getItemAtPosition(position);
                    subjectId = selectedSubject.getSubject_Id();
                    if (selectedSubject.getSubject_Id() != 0) {
                        AppLogger.logError(TAG, "Selected Subject is " + selectedSubject.getClass_Id() + " -- " + selectedSubject.getDivId() + " -- " + selectedSubject.getSubject() + " -- " + selectedSubject.getSubject_Id());

                        lectureDateButton.setEnabled(true);

                        // The exam-type list depends on unitTestId and isRegularTest, both set by
                        // the exam listener, so the exam must be chosen before the subject.
                        examTypeAdapter = new TestDetailsAdapter(getActivity(), databaseHelper.getTestMasterDetailsTable().getTestMasters(unitTestId, faculty.getYear_Id(), classId, subjectId, isRegularTest));

                        examTypeSpinner.setAdapter(examTypeAdapter);
                        examTypeSpinner.setEnabled(true);

                        subjectName = selectedSubject.getSubject();
                    } else {
                        lectureDateButton.setEnabled(false);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        examSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // For any position holding a TestMasterModel, this stores the exam's id and name,
                // loads that exam's subjects for the current division, and switches the form to
                // regular-test or exam-type mode.
                if (position == 1) {
                    if ((parent.getItemAtPosition(position) instanceof TestMasterModel)) {
                        TestMasterModel exam = (TestMasterModel) parent.getItemAtPosition(position);
                        unitTestId = exam.getUnitTestID();
                        examName = exam.getUnitTestName();
                        Log.e("TEST_ID",unitTestId + "");
                        SubjectMasterModel dbSubject = new SubjectMasterModel();
                        List<SubjectMasterModel> lSubjects = new ArrayList<SubjectMasterModel>();
                        lSubjects = dbSubject.getSubjectsForTestIdDivId(databaseHelper.getWritableDatabase(), divisionId, unitTestId, facultyId);
                        subjectAdapter = new SubjectSpinnerAdapter(Pathshala.getInstance(), lSubjects);
                        subjectSpinner.setAdapter(subjectAdapter);
                        subjectSpinner.setEnabled(true);
                        if (lSubjects.size() == 2) {
                            subjectSpinner.setSelection(1);
                        }
                        // In regular-test mode the exam-type spinner is hidden, and the max-marks
                        // field and date row are shown in its place.
                        if (exam.isRegularTest()) {
                            isRegularTest = true;
                            marksEdit.setVisibility(View.VISIBLE);
                            examTypeSpinner.setVisibility(View.GONE);
                            dateHolder.setVisibility(View.VISIBLE);
                            examTypeLabel.setText("Enter Marks");
                        } else {
                            isRegularTest = false;
                            marksEdit.setVisibility(View.GONE);
                            examTypeSpinner.setVisibility(View.VISIBLE);
                            dateHolder.setVisibility(View.GONE);
                            examTypeLabel.setText(getResources().getString(R.string.select_exam_type));
                        }
                    }
                } else if (position > 1 || position == 0) {
                    if ((parent.getItemAtPosition(position) instanceof TestMasterModel)) {
                        TestMasterModel exam = (TestMasterModel) parent.getItemAtPosition(position);
                        unitTestId = exam.getUnitTestID();
                        examName = exam.getUnitTestName();
                        Log.e("TEST_ID",unitTestId + "");
                        SubjectMasterModel dbSubject = new SubjectMasterModel();
                        List<SubjectMasterModel> lSubjects = new ArrayList<SubjectMasterModel>();
                        lSubjects = dbSubject.getSubjectsForTestIdDivId(databaseHelper.getWritableDatabase(), divisionId, unitTestId, facultyId);
                        subjectAdapter = new SubjectSpinnerAdapter(Pathshala.getInstance(), lSubjects);
                        subjectSpinner.setAdapter(subjectAdapter);
                        subjectSpinner.setEnabled(true);
                        if (lSubjects.size() == 2) {
                            subjectSpinner.setSelection(1);
                        }
                        if (exam.isRegularTest()) {
                            isRegularTest = true;
                            marksEdit.setVisibility(View.VISIBLE);
                            examTypeSpinner.setVisibility(View.GONE);
                            dateHolder.setVisibility(View.VISIBLE);
                            examTypeLabel.setText("Enter Marks");
                        } else {
                            isRegularTest = false;
                            marksEdit.setVisibility(View.GONE);
                            examTypeSpinner.setVisibility(View.VISIBLE);
                            dateHolder.setVisibility(View.GONE);
                            examTypeLabel.setText(getResources().getString(R.string.select_exam_type));
                        }
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        examTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The exam type supplies the test id and date used by the unit-test search, and
                // its unit-test id replaces the one taken from the exam.
                if ((parent.getItemAtPosition(position) instanceof TestMasterDetailsModel)) {
                    TestMasterDetailsModel exam = (TestMasterDetailsModel) parent.getItemAtPosition(position);
                    unitTestId = exam.getUnitTestID();
                    testDt = exam.getTest_Dt();
                    unitTestIdDetail = exam.getUnitTestID();
                    testId = exam.getTest_Id();
                    Log.e("SELECTED_TEST_ID", testId + " ** " + testDt + " ** " + unitTestIdDetail);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

    }

}
