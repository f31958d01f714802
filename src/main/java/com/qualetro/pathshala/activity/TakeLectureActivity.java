/*
 * Shows a lecture's header from intent extras and reads today's lecture plan for the logged-in
 * faculty from the local database; that work runs only when the currentCLass extra is present. It
 * then tries to restore the faculty login from an encrypted cached file. Once a faculty is known,
 * it shows the year label for that faculty. When a web service reply arrives and a progress dialog
 * is set, the dialog is dismissed and the screen closes.
 */
package com.qualetro.pathshala.activity;

import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qualetro.pathshala.ObjectFileStore;
import com.qualetro.pathshala.Pathshala;
import com.qualetro.pathshala.adapters.LecturePlanAdapter;
import com.qualetro.pathshala.navigation.UserChangeActivity;
import com.qualetro.pathshala.common.PrefHelper;
import com.qualetro.pathshala.crypto.CryptoUtils;
import com.qualetro.pathshala.db.PathshalaDbHelper;
import com.qualetro.pathshala.jsonmodel.FacultyMasterModel;
import com.qualetro.pathshala.jsonmodel.LecturePlanMasterModel;
import com.qualetro.pathshala.wsdl.Constants;
import com.qualetro.pathshala.wsdl.WSDLEventInterface;
import com.qualetro.sums.AppLogger;
import com.qualetro.sums.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class TakeLectureActivity extends UserChangeActivity

        implements WSDLEventInterface {
    com.afollestad.materialdialogs.MaterialDialog progressDialog;
    TextView yearView;
    TextView classView;
    TextView subjectView;
    TextView divisionView;
    TextView dateView;
    FacultyMasterModel faculty;

    int classId;
    int divisionId;
    int subjectId;
    private transient static String logTag = TakeLectureActivity.class.getSimpleName();
    private RecyclerView studentList;
    Button saveButton;

    @Override
    public void WSDLFinished(String methodName, String response) {
        AppLogger.logError(logTag, "RESPONSE IS " + response);
        // Closing depends on the dialog being set; with no dialog the reply is only logged and the
        // screen stays open.
        if (progressDialog != null) {
            progressDialog.dismiss();
            TakeLectureActivity.this.finish();
        }
    }

    @Override
    public void WSDLEndedRequest() {

    }

    @Override
    public void WSDLStartedRequest() {

    }

    @Override
    public void WSDLNoInternet() {

    }

    @Override
    public void WSDLFinishedWithException(Exception ex) {

    }

    @Override
    public void WSDLREFRESHCOLLING(String methodName) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_take_lectures);
        yearView = (TextView) findViewById(R.id.current_year);

        classView = (TextView) findViewById(R.id.current_class);

        divisionView = (TextView) findViewById(R.id.current_division);

        dateView = (TextView) findViewById(R.id.txtDate);

        studentList = (RecyclerView) findViewById(R.id.student_list);

        saveButton = (Button) findViewById(R.id.btnSave);

        subjectView = (TextView) findViewById(R.id.subject);


        if (getIntent().hasExtra("currentCLass")) {

            // faculty must be non-null here, since getFacultyId is called on it below outside any
            // try block.
            faculty = Pathshala.getInstance().getFacultyLoginModel();

            // Missing Class_Id, Div_Id or Subject_Id extras default to 0 and go to the plan query
            // as such.
            classId = getIntent().getIntExtra("Class_Id", 0);

            divisionId = getIntent().getIntExtra("Div_Id", 0);


            classView.setText(getResources().getString(R.string.class_label) + getIntent().getStringExtra("currentCLass"));

            divisionView.setText(getResources().getString(R.string.division_label) + getIntent().getStringExtra("currentDivision"));

            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);

            // mDate is read as epoch milliseconds; a missing extra gives 0, which formats as the
            // epoch start in the device time zone.
            dateView.setText(getResources().getString(R.string.date_label2) + simpleDateFormat.format(getIntent().getLongExtra("mDate", 0)));

            subjectView.setText(getResources().getString(R.string.subject_name_label) + getIntent().getStringExtra("currentSubject"));

            subjectId = getIntent().getIntExtra("Subject_Id", 0);


            //get syllabus details for given class and division

            PathshalaDbHelper helper = new PathshalaDbHelper(this);

            SQLiteDatabase db = helper.getWritableDatabase();

            // Gives the Lecture Plan

            LecturePlanMasterModel lecturePlanMasterModel = new LecturePlanMasterModel();
            // The plan is fetched for the device's current day, formatted yyyy-MM-dd, not for the
            // mDate extra shown in the header.
            SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
            List<LecturePlanMasterModel> lecturePlanList = lecturePlanMasterModel.getLecturePlan(db,
                    classId, divisionId, subjectId, faculty.getFacultyId(), dayFormat.format(new Date()));


            // Creating LecturePlanAdapter
            LecturePlanAdapter adapter = new LecturePlanAdapter(TakeLectureActivity.this, lecturePlanList);

            LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());

            studentList.setLayoutManager(layoutManager);

            studentList.setItemAnimator(new DefaultItemAnimator());

        }


        try {
            // The cache file is named by the FACULTY_USER_ID preference, 0 when unset, and the
            // same string is passed to decryptPayload.
            String cacheKey = "Faculty_Login_Response_" + PrefHelper.getInt2(TakeLectureActivity.this, "FACULTY_USER_ID", 0);

            // The decrypted value is not kept here; faculty is re-read from the app object
            // afterwards. A missing file, a non-String object or a decryption error lands in the
            // catch and leaves faculty as it was.
            CryptoUtils.decryptPayload((String) ObjectFileStore.readObjectFromFile(TakeLectureActivity.this, cacheKey) ,cacheKey);

            faculty =  Pathshala.getInstance().getFacultyLoginModel();

        } catch (Exception e) {
            e.printStackTrace();
        }


        // If decrypting fails and faculty was never set, the year line is left unset.
        if (faculty != null) {
            // The year text comes from Constants.getCurrentYear for this faculty's id.
            yearView.setText(Pathshala.getInstance().getResources().getString(R.string.year_label) + Constants.getCurrentYear(faculty.getFacultyId()));
        }

    }

}
