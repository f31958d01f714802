/*
 * Shows the student list for one class, division and date, optionally for one subject and lecture,
 * and either records attendance or only displays it. onCreateView reads the fragment arguments,
 * decrypts a cached record file keyed by user, year, class, division, subject, date and lecture,
 * and hands the parsed records to DailyAttendanceAdapter. The adapter reports each change back
 * through onDataChanged, which refreshes the present, absent and total counter. On save, the
 * marked records go either to an offline job queue plus the local cache, or to
 * DailyStudentAttendanceUpdater. That updater's WSDL callbacks then close the progress dialog and
 * leave the screen.
 */
package com.qualetro.pathshalaadmin.attendance;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.qualetro.pathshala.Pathshala;
import com.qualetro.pathshala.beanclasses.OfflineJobs_Bean;
import com.qualetro.pathshala.db.PathshalaDbHelper;
import com.qualetro.pathshala.wsdl.WSDLEventInterface;
import com.qualetro.pathshalaadmin.FileObjectStore;
import com.qualetro.pathshalaadmin.adapters.DailyAttendanceAdapter;
import com.qualetro.pathshalaadmin.beans.AdminMasterModelAdmin;
import com.qualetro.pathshalaadmin.beans.AttendanceDailyModelAdmin;
import com.qualetro.pathshalaadmin.beans.OfflineJobs_BeanAdmin;
import com.qualetro.pathshalaadmin.beans.ResponseAdmin;
import com.qualetro.pathshalaadmin.beans.SAttendanceModelAdmin;
import com.qualetro.pathshalaadmin.crypto.CryptoUtils;
import com.qualetro.pathshalaadmin.webservice.DailyStudentAttendanceUpdater;
import com.qualetro.sums.R;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

public class AttendanceFragment extends Fragment implements WSDLEventInterface, DailyAttendanceAdapter.DataChangeListener {
    private static transient String TAG = AttendanceFragment.class.getSimpleName();
    TextView yearView, classView, divisionView, dateView;
    TextView subjectNameView, disciplineView;

    Button saveButton;

    View holderView;
    DailyAttendanceAdapter adapter;
    private RecyclerView recyclerView;
    /**
     * Used as the adapter's list only when the cache yields no records and this list is not empty.
     */
    List<AttendanceDailyModelAdmin> MainRecords = new ArrayList();
    TextView presentCounterView;

    AdminMasterModelAdmin adminMaster;

    /**
     * Set by submitAttendance; the WSDL callbacks check it for null before dismissing.
     */
    MaterialDialog progressDialog;

    int classId, divisionId;

    View subjectHolder, disciplineHolder;

    boolean isOffline;
    String offlineData;

    int subjectId;
    String subjectName;
    String discipline;
    /**
     * Replaced in onCreateView by the "isTakeMarks" argument, which defaults to false there. True
     * means editable attendance with a save button; false means a read-only lecture report.
     */
    boolean isTakingAttendance = true;
    /**
     * Part of the cache file name and sent with each submission; 0 hides the lecture hint in
     * report mode.
     */
    private int lectureNumber = 0;

    /**
     * Packs every value into the argument bundle. The keys must match the reads in onCreateView
     * and submitAttendance exactly, spelling and case included. Note that isTakingAttendance is
     * stored under "isTakeMarks", and mDate is epoch milliseconds that are formatted later.
     */
    public static AttendanceFragment newInstance(int year_id, int class_id, int div_id, long mDate, String currentClass, String currentDivision, boolean offineAttendance, String offlineData, int subjectId, String subjectName, String currentDiscipline, boolean isVirtualDivision, boolean isTakingAttendance, int lectureNumber) {
        AttendanceFragment fragment = new AttendanceFragment();
        Bundle bun = new Bundle();
        bun.putInt("Year_Id", year_id);
        bun.putInt("Class_Id", class_id);
        bun.putInt("Div_Id", div_id);
        bun.putLong("mDate", mDate);
        bun.putString("currentCLass", currentClass);
        bun.putString("currentDivision", currentDivision);

        bun.putBoolean("offineAttendance", offineAttendance);
        bun.putString("OFFLINE_DATA", offlineData);

        bun.putInt("SubjectId", subjectId);
        bun.putString("subject_name", subjectName);
        bun.putString("currentDiscipline", currentDiscipline);

        bun.putBoolean("isVirtualDivision", isVirtualDivision);
        bun.putBoolean("isTakeMarks", isTakingAttendance);
        bun.putInt("LectureNumber", lectureNumber);

        fragment.setArguments(bun);
        return fragment;
    }

    /**
     * Shows an indeterminate progress dialog, then starts the upload with this fragment as the
     * WSDLEventInterface listener. The outcome arrives in WSDLFinished or
     * WSDLFinishedWithException.
     */
    private void submitAttendance(String classwiseDataSet) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity());
        builder.title(getString(com.qualetro.sums.R.string.attendance_label_admin));
        builder.content(getString(com.qualetro.sums.R.string.saving_attendance_label_admin));
        builder.progress(true, 0);

        progressDialog = builder.show();

        // A fixed English locale keeps the digits and pattern the same on any device locale; the
        // request date uses year-month-day order.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        // Without a subject the whole day's attendance is sent, otherwise the subject's lecture
        if (subjectId == 0) {
            DailyStudentAttendanceUpdater updater = new DailyStudentAttendanceUpdater(this, getActivity());
            // A subjectId of 0 means a day-wise record. Any other value goes to the subject
            // variant, which also carries the subject id.
            updater.insertDailyStudentAttendance(0, adminMaster.getSchool_Id(), adminMaster.getYear_Id(), classId, divisionId, adminMaster.getUserId(), formatter.format(getArguments().getLong("mDate", 0)), classwiseDataSet, lectureNumber);
        } else {
            DailyStudentAttendanceUpdater updater = new DailyStudentAttendanceUpdater(this, getActivity());
            updater.insertDailyStudentAttendanceWithSubject(0, adminMaster.getSchool_Id(), adminMaster.getYear_Id(), classId, divisionId, adminMaster.getUserId(), formatter.format(getArguments().getLong("mDate", 0)), classwiseDataSet, subjectId, lectureNumber);
        }

    }

    /**
     * On failure only the dialog closes; the fragment stays open, so the marked list is kept and
     * save can be pressed again.
     */
    @Override
    public void WSDLFinishedWithException(Exception e) {
        if (progressDialog != null)
            progressDialog.dismiss();
    }

    @Override
    public void WSDLREFRESHCOLLING(String response) {

    }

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
    public void WSDLFinished(String input, String response) {
        try {
            Log.e(TAG, "RESPONSE IS " + response);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The screen is left only when a dialog was shown, which is the case after
        // submitAttendance.
        if (progressDialog != null) {
            progressDialog.dismiss();
            getActivity().onBackPressed();
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        isTakingAttendance = getArguments().getBoolean("isTakeMarks", false);
        // Report mode (isTakingAttendance false) and take mode use different layouts. Both must
        // contain every id looked up below, including hintholdertext, which is read in report
        // mode.
        if (!isTakingAttendance) {
            holderView = inflater.inflate(com.qualetro.sums.R.layout.activity_lecture_attendance_admin, container, false);
        } else {
            holderView = inflater.inflate(com.qualetro.sums.R.layout.activity_take_attendance_admin, container, false);
        }

        yearView = (TextView) holderView.findViewById(com.qualetro.sums.R.id.current_year);
        classView = (TextView) holderView.findViewById(com.qualetro.sums.R.id.current_class);
        divisionView = (TextView) holderView.findViewById(com.qualetro.sums.R.id.current_division);
        dateView = (TextView) holderView.findViewById(com.qualetro.sums.R.id.txtDate);
        subjectNameView = (TextView) holderView.findViewById(com.qualetro.sums.R.id.subject_name);
        subjectHolder = holderView.findViewById(com.qualetro.sums.R.id.subject_holder);
        disciplineHolder = holderView.findViewById(com.qualetro.sums.R.id.discipline_holder);
        disciplineView = (TextView) holderView.findViewById(com.qualetro.sums.R.id.discipline);
        recyclerView = (RecyclerView) holderView.findViewById(com.qualetro.sums.R.id.student_list);
        saveButton = (Button) holderView.findViewById(com.qualetro.sums.R.id.btnSave);
        presentCounterView = (TextView) holderView.findViewById(com.qualetro.sums.R.id.present_counter);

        classId = getArguments().getInt("Class_Id", 0);
        divisionId = getArguments().getInt("Div_Id", 0);


        // String concatenation turns a missing class or division argument into the text "null"
        // rather than throwing.
        classView.setText("" + getArguments().getString("currentCLass"));
        divisionView.setText(" - " + getArguments().getString("currentDivision"));

        SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
        // The display uses day-month-year, while the cache key and the request use year-month-day
        // from the same mDate.
        dateView.setText(getResources().getString(com.qualetro.sums.R.string.date_label2_admin) + df.format(getArguments().getLong("mDate", 0)));

        isOffline = getArguments().getBoolean("offineAttendance", false);

        // In offline mode the serialized job is kept in offlineData so the save handler can update
        // it later.
        if (isOffline) {
            offlineData = getArguments().getString("OFFLINE_DATA");
            OfflineJobs_BeanAdmin job = new GsonBuilder().create().fromJson(offlineData, OfflineJobs_BeanAdmin.class);
        }

        subjectId = getArguments().getInt("SubjectId", 0);
        subjectName = getArguments().getString("subject_name", "");
        discipline = getArguments().getString("currentDiscipline", "");
        getArguments().getBoolean("isVirtualDivision", false);
        lectureNumber = getArguments().getInt("LectureNumber", 0);

        // The subject and discipline rows only become visible here; otherwise they keep the
        // visibility set in the layout.
        if (subjectId > 0) {
            subjectHolder.setVisibility(View.VISIBLE);
            subjectNameView.setText(subjectName);
        }

        if (discipline.length() > 0) {
            disciplineHolder.setVisibility(View.VISIBLE);
            disciplineView.setText(discipline);
        }

        // In report mode the save button is hidden and shrunk, so the listener set below can never
        // fire. For lectureNumber 3 the hint reads "Lecture Number :- 3"; for 0 it is empty.
        if (!isTakingAttendance) {
            saveButton.setVisibility(View.GONE);
            saveButton.setBackgroundResource(0);
            saveButton.setHeight(1);
            saveButton.setText("");
            TextView lectureHintView = holderView.findViewById(R.id.hintholdertext);
            lectureHintView.setText(lectureNumber > 0 ? "Lecture Number :- " + lectureNumber : "");
        }

        List<AttendanceDailyModelAdmin> studentList = new ArrayList();

        try {
            adminMaster = Pathshala.getInstance().getAdminLoginModel();
            // Records load only when a class name was passed; otherwise the adapter starts from
            // the MainRecords fallback.
            if (getArguments().getString("currentCLass") != null) {
                String data = "";

                SimpleDateFormat shortdf = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);

                // Cached records are stored encrypted under their own key
                try {
                    // The file name doubles as the decryption key. Take mode uses the
                    // "Attendance_Data_" prefix, and report mode uses "Attendance_Report_Data_"
                    // with the same suffix.
                    if (isTakingAttendance) {
                        data = CryptoUtils.decryptData((String) FileObjectStore.readFromFile(Pathshala.getInstance(), "Attendance_Data_" + adminMaster.getUserId() + "_" + adminMaster.getYear_Id() + "_" + classId + "_" + divisionId + "_" + subjectId + "_" + shortdf.format(getArguments().getLong("mDate", 0)) + "_" + lectureNumber), "Attendance_Data_" + adminMaster.getUserId() + "_" + adminMaster.getYear_Id() + "_" + classId + "_" + divisionId + "_" + subjectId + "_" + shortdf.format(getArguments().getLong("mDate", 0)) + "_" + lectureNumber);
                    } else {
                        data = CryptoUtils.decryptData((String) FileObjectStore.readFromFile(Pathshala.getInstance(), "Attendance_Report_Data_" + adminMaster.getUserId() + "_" + adminMaster.getYear_Id() + "_" + classId + "_" + divisionId + "_" + subjectId + "_" + shortdf.format(getArguments().getLong("mDate", 0)) + "_" + lectureNumber), "Attendance_Report_Data_" + adminMaster.getUserId() + "_" + adminMaster.getYear_Id() + "_" + classId + "_" + divisionId + "_" + subjectId + "_" + shortdf.format(getArguments().getLong("mDate", 0)) + "_" + lectureNumber);
                    }
                } catch (Exception e) {
                    // A missing file or a failed decryption is swallowed here and leaves data as
                    // "".
                    e.printStackTrace();
                }
                // Offline, an empty cache is skipped without parsing. Online, even an empty string
                // is passed to ResponseAdmin, which decides success.
                if (isOffline) {
                    if (data.length() > 0) {
                        if (isTakingAttendance) {
                            // ResponseAdmin tells whether the text holds a list or a single
                            // object. A single object is wrapped as a one-item list, so the
                            // adapter always receives a list.
                            ResponseAdmin response = new ResponseAdmin("Attendance_Data_", data, true, true);
                            if (response.isSuccess()) {
                                if (response.isArray()) {
                                    Type listType = new TypeToken<List<AttendanceDailyModelAdmin>>() {
                                    }.getType();
                                    List<AttendanceDailyModelAdmin> records = new GsonBuilder().create().fromJson(data, listType);
                                    studentList.addAll(records);
                                } else {
                                    AttendanceDailyModelAdmin records = new GsonBuilder().create().fromJson(data, AttendanceDailyModelAdmin.class);
                                    studentList.add(records);
                                }

                            }
                        } else {
                            ResponseAdmin response = new ResponseAdmin("Attendance_Report_Data_", data, true, true);
                            if (response.isSuccess()) {
                                if (response.isArray()) {
                                    Type listType = new TypeToken<List<AttendanceDailyModelAdmin>>() {
                                    }.getType();
                                    List<AttendanceDailyModelAdmin> records = new GsonBuilder().create().fromJson(data, listType);
                                    studentList.addAll(records);
                                } else {
                                    AttendanceDailyModelAdmin records = new GsonBuilder().create().fromJson(data, AttendanceDailyModelAdmin.class);
                                    studentList.add(records);
                                }

                            }
                        }

                    }
                } else {
                    if (isTakingAttendance) {
                        ResponseAdmin response = new ResponseAdmin("Attendance_Data_", data, true, true);
                        if (response.isSuccess()) {
                            if (response.isArray()) {
                                Type listType = new TypeToken<List<AttendanceDailyModelAdmin>>() {
                                }.getType();
                                List<AttendanceDailyModelAdmin> records = new GsonBuilder().create().fromJson(data, listType);
                                studentList.addAll(records);
                            } else {
                                AttendanceDailyModelAdmin records = new GsonBuilder().create().fromJson(data, AttendanceDailyModelAdmin.class);
                                studentList.add(records);
                            }

                        }
                    } else {
                        ResponseAdmin response = new ResponseAdmin("Attendance_Report_Data_", data, true, true);
                        if (response.isSuccess()) {
                            if (response.isArray()) {
                                Type listType = new TypeToken<List<AttendanceDailyModelAdmin>>() {
                                }.getType();
                                List<AttendanceDailyModelAdmin> records = new GsonBuilder().create().fromJson(data, listType);
                                studentList.addAll(records);
                            } else {
                                AttendanceDailyModelAdmin records = new GsonBuilder().create().fromJson(data, AttendanceDailyModelAdmin.class);
                                studentList.add(records);
                            }

                        }
                    }
                }
            }

            if (studentList.size() == 0 && MainRecords.size() > 0) {
                studentList = MainRecords;
            }
            // The fragment is passed as the DataChangeListener, so edits in a row call back into
            // onDataChanged.
            adapter = new DailyAttendanceAdapter(getActivity(), studentList, this, isTakingAttendance);
            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
            recyclerView.setLayoutManager(mLayoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setAdapter(adapter);
            // Called once directly so the counter shows the loaded totals before any row is
            // touched.
            onDataChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saving an empty list is ignored, so no job or request is ever made with zero
                // students.
                if (adapter != null && adapter.getItemCount() > 0) {
                    Type listType = new TypeToken<List<SAttendanceModelAdmin>>() {
                    }.getType();
                    // The adapter's records are serialized as the SAttendanceModelAdmin list
                    // shape; this JSON is the payload in both the offline and online branches.
                    String classwiseDataSet = new GsonBuilder().create().toJson(adapter.getAttendanceRecords(), listType);
                    Log.e(TAG, classwiseDataSet);
                    if (isOffline) {
                        // Offline: put the data into the pending job, queue it to be sent when the
                        // network returns, and cache the records locally
                        OfflineJobs_Bean job = new GsonBuilder().create().fromJson(offlineData, OfflineJobs_Bean.class);

                        // The payload is added as "Attendance_Data" to the job's existing JSON
                        // params. The finally block always writes jobParams back. If the stored
                        // params fail to parse, jobParams is still the empty object created here.
                        JSONObject jobParams = new JSONObject();
                        try {
                            jobParams = new JSONObject(job.getJob_params());
                            jobParams.put("Attendance_Data", classwiseDataSet);
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            job.setJob_params(jobParams.toString());
                        }
                        // The job is stored in the local database for later sending rather than
                        // sent now.
                        PathshalaDbHelper.getInstance(Pathshala.getInstance()).getOfflineJobsDao().insertJob(job);

                        try {
                            SimpleDateFormat shortdf = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
                            Type listType1 = new TypeToken<List<AttendanceDailyModelAdmin>>() {
                            }.getType();
                            // The daily records are saved in the same list shape that onCreateView
                            // parses. Reopening the same class, date, subject and lecture then
                            // shows the marks already made. In this key the year comes from the
                            // Year_Id argument, while the read uses adminMaster's year.
                            String dailyRecords = new GsonBuilder().create().toJson(adapter.getDailyRecords(), listType1);
                            FileObjectStore.writeToFile(Pathshala.getInstance(), "Attendance_Data_" + adminMaster.getUserId() + "_" + getArguments().getInt("Year_Id", 0) + "_" + classId + "_" + divisionId + "_" + subjectId + "_" + shortdf.format(getArguments().getLong("mDate", 0)) + "_" + lectureNumber, CryptoUtils.encryptData(dailyRecords));

                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            // The screen is left whether or not the cache write succeeded.
                            getActivity().onBackPressed();
                        }
                    } else {
                        submitAttendance(classwiseDataSet);
                    }

                }

            }
        });

        // The heading label follows the mode, followed by the active year in brackets.
        if (!isTakingAttendance)
            yearView.setText(getResources().getString(com.qualetro.sums.R.string.menu_lecture_attendance_label_admin) + " [ " + adminMaster.getActive_Year() + " ]");
        else
            yearView.setText(getResources().getString(com.qualetro.sums.R.string.attendance_taken_label_admin) + " [ " + adminMaster.getActive_Year() + " ]");

        return holderView;
    }

    /**
     * Called by the adapter after each change and once after setup. countStatuses must run before
     * the counts are read, since the getters return the last tally.
     */
    @Override
    public void onDataChanged() {
        Log.e(TAG, "Data Changed");
        if (adapter != null) {
            adapter.countStatuses();
            // For example, with 20 present and 5 absent out of 25, the text is the present label
            // and 20, the absent label and 5, then a new line with the total label and 25.
            presentCounterView.setText(Pathshala.getInstance().getString(R.string.ta_present) + adapter.getPresentCount() + " " + Pathshala.getInstance().getString(R.string.ta_absent) + adapter.getAbsentCount() + "\n" + Pathshala.getInstance().getString(R.string.ffc_total_admin) + adapter.getItemCount());
        }
    }

}
