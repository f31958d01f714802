/*
 * Builds cascading spinners from the local database: discipline (colleges only), then class,
 * division, subject and lecture number, plus a date picker. The chosen ids live in fields shared
 * by search, dataKey and openAttendance. search validates them, sets subjectId and lectureNumber,
 * and then either opens AttendanceFragment2 at once when offline or calls a web service. The
 * result returns through the WSDLEventInterface callbacks, where it is encrypted, stored under
 * dataKey() and then shown. dataKey() reads subjectId and lectureNumber, so it gives the right key
 * only after search has set them.
 */
package com.qualetro.pathshala.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.GsonBuilder;
import com.qualetro.pathshala.ObjectFileStore;
import com.qualetro.pathshala.Pathshala;
import com.qualetro.pathshala.adapters.ClassSpinnerAdapter;
import com.qualetro.pathshala.adapters.DisciplineAdapter;
import com.qualetro.pathshala.adapters.DivisionAdapter;
import com.qualetro.pathshala.adapters.SubjectSpinnerAdapter;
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
import com.qualetro.pathshala.jsonmodel.Response;
import com.qualetro.pathshala.jsonmodel.SubjectMasterModel;
import com.qualetro.pathshala.wsdl.Constants;
import com.qualetro.pathshala.wsdl.WSDLEventInterface;
import com.qualetro.pathshala.wsdl.Webservice_DailyAttendance;
import com.qualetro.pathshala.wsdl.Webservice_GetLectureAttendanceReport;
import com.qualetro.sums.R;
import com.roomorama.caldroid.CaldroidFragment;
import com.roomorama.caldroid.CaldroidListener;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The faculty's choice of class, division (discipline for colleges), subject, date and lecture
 * before AttendanceFragment2. With isTakingAttendance the day's (or the lecture's) attendance is fetched
 * (GetDailyStudAttendanceByIds) and cached under the key AttendanceFragment2 reads; offline an
 * Offline_Attendance_Job is prepared instead. Without it, the lecture-wise attendance counts
 * (App_GetStudentAttendedLectureCountForFaculty) are fetched and cached for viewing.
 */
public class AttendanceFragment extends Fragment implements WSDLEventInterface {
    View rootView;
    Spinner disciplineSpinner, classSpinner, divisionSpinner, subjectSpinner, lectureSpinner;
    View disciplineHolder, subjectsHolder, lectureCountsHolder;
    Button dateButton, searchButton;
    CaldroidFragment calendarDialog;
    MaterialDialog progressDialog;
    FacultyMasterModel faculty;
    /**
     * Read on every selection change to fill the next spinner from local tables.
     */
    PathshalaDbHelper databaseHelper = PathshalaDbHelper.getInstance(Pathshala.getInstance());
    /**
     * Ids of the current choices; 0 or less means nothing real is chosen, which search rejects.
     * lectureNumber is set only in search.
     */
    int facultyId, disciplineId, classId, divisionId, subjectId, lectureNumber;
    String className = "", divisionName = "", subjectName = "", disciplineName = "";
    /**
     * isTakingAttendance stays true when the fragment was created without arguments.
     */
    boolean isTakingAttendance = true, isCollege, hasSubjects, isVirtualDivision;
    /**
     * Date chosen in the calendar; only its yyyy-MM-dd part reaches the key and the request.
     */
    long selectedDateMillis;

    public static AttendanceFragment newInstance(boolean isTakingAttendance) {
        AttendanceFragment fragment = new AttendanceFragment();
        Bundle args = new Bundle();
        // Stored under "isTakeMarks"; onCreateView reads the same key back.
        args.putBoolean("isTakeMarks", isTakingAttendance);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The host must be a Dashboard_Activity2, or the cast throws ClassCastException.
     */
    public void openFragment(Fragment fragment) {
        ((Dashboard_Activity2) getActivity()).showFragment(fragment, false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_attendance, container, false);
        if (getArguments() != null) {
            isTakingAttendance = getArguments().getBoolean("isTakeMarks", true);
        }
        // These flags must be read before the views are set up, since visibility and spinner
        // contents depend on them.
        faculty = Pathshala.getInstance().getFacultyLoginModel();
        facultyId = PrefHelper.getInt2(Pathshala.getInstance(), "FACULTY_USER_ID", 0);
        // The college flag is stored per faculty user id.
        isCollege = PrefHelper.getBoolean2(Pathshala.getInstance(), "IsCollege_" + facultyId, false);
        // Lecture-wise viewing always works per subject; taking attendance only when the school
        // takes it lecture-wise.
        hasSubjects = !isTakingAttendance || Constants.getDefaultAttendanceType(faculty.getSchool_Id());

        ((TextView) rootView.findViewById(R.id.current_year)).setText(getString(isTakingAttendance ? R.string.attendance_label
                : R.string.title_lecture_attendance_label) + " [ " + faculty.getActive_Year() + " ]");
        disciplineHolder = rootView.findViewById(R.id.discipline_holder);
        disciplineSpinner = (Spinner) rootView.findViewById(R.id.discipline_names);
        classSpinner = (Spinner) rootView.findViewById(R.id.class_names);
        divisionSpinner = (Spinner) rootView.findViewById(R.id.div_names);
        subjectsHolder = rootView.findViewById(R.id.subjects_holder);
        subjectSpinner = (Spinner) rootView.findViewById(R.id.subject_names);
        lectureCountsHolder = rootView.findViewById(R.id.lecture_counts_holder);
        lectureSpinner = (Spinner) rootView.findViewById(R.id.lecture_counts);
        dateButton = (Button) rootView.findViewById(R.id.lecture_date);
        searchButton = (Button) rootView.findViewById(R.id.btnsearch);
        disciplineHolder.setVisibility(isCollege ? View.VISIBLE : View.GONE);
        subjectsHolder.setVisibility(hasSubjects ? View.VISIBLE : View.GONE);
        lectureCountsHolder.setVisibility(hasSubjects ? View.VISIBLE : View.GONE);
        // Default choices 1 to 7 until showLectureNumbers replaces them with the selected day's
        // count.
        lectureSpinner.setAdapter(new ArrayAdapter<Integer>(Pathshala.getInstance(), R.layout.spinner_item, new Integer[]{1, 2, 3, 4, 5, 6, 7}));

        // setupDate runs first, so selectedDateMillis already holds today when selection callbacks
        // reach showLectureNumbers; at 0 they would read the weekday of the epoch.
        setupDate();
        setupSpinners();
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });
        return rootView;
    }

    private void setupDate() {
        // English locale keeps the button text in Western digits whatever the device language.
        final SimpleDateFormat buttonFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
        Calendar today = Calendar.getInstance();
        selectedDateMillis = today.getTimeInMillis();
        dateButton.setText(buttonFormat.format(today.getTime()));
        // Calendar.MONTH is zero-based, so +1 gives the 1 to 12 month the dialog opens on;
        // onChangeMonth works in the same 1-based months.
        calendarDialog = KeptCaldroidFragment.newInstance("Select a date", today.get(Calendar.MONTH) + 1, today.get(Calendar.YEAR));
        calendarDialog.setCancelable(true);
        // Future dates cannot be picked.
        calendarDialog.setMaxDate(new Date());
        dateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Showing a dialog fragment that is already added would fail, so a second tap
                // while it is open does nothing.
                if (!calendarDialog.isAdded()) {
                    calendarDialog.show(getActivity().getSupportFragmentManager(), "TAG");
                }
            }
        });
        calendarDialog.setCaldroidListener(new CaldroidListener() {
            @Override
            public void onSelectDate(Date date, View view) {
                // The English day name matches whatever the device language is; a tapped Sunday is
                // ignored for schools and the dialog stays open.
                if (!isCollege && "Sunday".equals(new SimpleDateFormat("EEEE", Locale.ENGLISH).format(date))) {
                    return;
                }
                selectedDateMillis = date.getTime();
                dateButton.setText(buttonFormat.format(date));
                calendarDialog.dismiss();
                // The lecture count depends on the weekday, so the choices are rebuilt for the new
                // date.
                showLectureNumbers();
            }

            @Override
            public void onChangeMonth(int month, int year) {
                // Colleges may pick Sundays, so none are disabled.
                if (isCollege) {
                    return;
                }
                ArrayList<Date> sundays = new ArrayList<>();
                Calendar day = Calendar.getInstance();
                // Converts the dialog's 1-based month to Calendar's index: for month 3 the walk
                // starts at index 2 and stops when adding a day rolls into index 3, collecting
                // each Sunday on the way.
                day.set(year, month - 1, 1);
                while (day.get(Calendar.MONTH) == month - 1) {
                    if (day.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
                        sundays.add(day.getTime());
                    }
                    day.add(Calendar.DATE, 1);
                }
                // Greys out the Sundays; the check in onSelectDate still catches any that get
                // through.
                calendarDialog.setDisableDates(sundays);
            }
        });
    }

    private void setupSpinners() {
        if (isCollege) {
            disciplineSpinner.setAdapter(new DisciplineAdapter(getActivity(), new DiciplineMasterModel()
                    .getDisciplines(databaseHelper.getReadableDatabase(), faculty.getSchool_Id(), facultyId)));
            disciplineSpinner.setOnItemSelectedListener(new SimpleSelection() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    DiciplineMasterModel discipline = (DiciplineMasterModel) parent.getItemAtPosition(position);
                    disciplineId = discipline.getDiscipline_Id();
                    // An entry with id 0 or less leaves the name blank.
                    disciplineName = disciplineId > 0 ? discipline.getDiscipline() : "";
                    // Classes are filtered by discipline, so the class list is rebuilt on each
                    // discipline change.
                    loadClasses();
                }
            });
        } else {
            // Schools keep disciplineId at 0 for the class query.
            loadClasses();
        }
        classSpinner.setOnItemSelectedListener(new SimpleSelection() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                ClassMasterModel cls = (ClassMasterModel) parent.getItemAtPosition(position);
                classId = cls.getClass_Id();
                className = cls.getClass_title();
                List<DivisionMasterModel> divisions = new DivisionMasterModel().getDivisions(databaseHelper.getReadableDatabase(), classId, facultyId);
                divisionSpinner.setAdapter(new DivisionAdapter(Pathshala.getInstance(), divisions));
                // With exactly two entries, the second is selected automatically, so a lone real
                // choice after the first entry needs no tap.
                if (divisions.size() == 2) {
                    divisionSpinner.setSelection(1);
                }
            }
        });
        divisionSpinner.setOnItemSelectedListener(new SimpleSelection() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                DivisionMasterModel div = (DivisionMasterModel) parent.getItemAtPosition(position);
                divisionId = div.getDiv_Id();
                divisionName = div.getDivision();
                // Virtual divisions are flagged by 1; the flag is passed on to
                // AttendanceFragment2.
                isVirtualDivision = div.getIsVirtual() == 1;
                // Without subjects the spinner stays hidden and unfilled; search then forces
                // subjectId to 0.
                if (hasSubjects) {
                    List<SubjectMasterModel> subjects = new SubjectMasterModel().getSubjects(databaseHelper.getReadableDatabase(), classId, divisionId, facultyId);
                    subjectSpinner.setAdapter(new SubjectSpinnerAdapter(Pathshala.getInstance(), subjects));
                    if (subjects.size() == 2) {
                        subjectSpinner.setSelection(1);
                    }
                }
            }
        });
        subjectSpinner.setOnItemSelectedListener(new SimpleSelection() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                SubjectMasterModel subject = (SubjectMasterModel) parent.getItemAtPosition(position);
                subjectId = subject.getSubject_Id();
                subjectName = subject.getSubject();
                // Each subject has its own lectures per weekday, so the choices are rebuilt.
                showLectureNumbers();
            }
        });
    }

    private void loadClasses() {
        List<ClassMasterModel> classes = new ClassMasterModel().getClasses(databaseHelper.getReadableDatabase(), faculty.getSchool_Id(), facultyId, disciplineId);
        classSpinner.setAdapter(new ClassSpinnerAdapter(getActivity(), classes));
        if (classes.size() == 2) {
            classSpinner.setSelection(1);
        }
    }

    /**
     * The subject's LectureNosData holds the lectures per weekday (Sunday first); the choices are
     * 1 to that count for the selected day.
     */
    private void showLectureNumbers() {
        // Before a division is chosen the subject spinner holds no SubjectMasterModel, so there is
        // nothing to read.
        if (!hasSubjects || !(subjectSpinner.getSelectedItem() instanceof SubjectMasterModel)) {
            return;
        }
        try {
            JSONArray days = new JSONArray(((SubjectMasterModel) subjectSpinner.getSelectedItem()).getLectureNosData());
            Calendar day = Calendar.getInstance();
            day.setTimeInMillis(selectedDateMillis);
            // DAY_OF_WEEK runs from 1 (Sunday) to 7, so −1 gives the array index, e.g. a Monday is
            // 2, index 1; "TotalLectures": 4 there gives choices 1, 2, 3, 4.
            int count = days.getJSONObject(day.get(Calendar.DAY_OF_WEEK) - 1).getInt("TotalLectures");
            // A count of 0 keeps the previous choices.
            if (count > 0) {
                Integer[] numbers = new Integer[count];
                for (int i = 0; i < count; i++) {
                    numbers[i] = i + 1;
                }
                lectureSpinner.setAdapter(new ArrayAdapter<Integer>(Pathshala.getInstance(), R.layout.spinner_item, numbers));
            }
        } catch (Exception e) {
            // Bad JSON or a missing day entry leaves the spinner as it was.
            e.printStackTrace();
        }
    }

    /**
     * Must produce exactly the key AttendanceFragment2 reads, e.g. prefix +
     * "12_5_3_7_0_<yyyy-MM-dd>_0" for faculty 12, year 5, class 3, division 7, no subject and no
     * lecture.
     */
    String dataKey() {
        SimpleDateFormat keyFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        if (isTakingAttendance) {
            return Constants.ATTENDANCE_DATA_PREFIX + faculty.getFacultyId() + "_" + faculty.getYear_Id() + "_" + classId + "_" + divisionId
                    + "_" + subjectId + "_" + keyFormat.format(selectedDateMillis) + "_" + lectureNumber;
        }
        // The viewing key has no date or lecture, so there is one cache entry per subject.
        return Constants.LECTURE_ATTENDANCE_DATA_PREFIX + faculty.getFacultyId() + "_" + faculty.getYear_Id() + "_" + classId + "_" + divisionId + "_" + subjectId;
    }

    void search() {
        // Discipline counts only for colleges and subject only when hasSubjects.
        if ((isCollege && disciplineId <= 0) || classId <= 0 || divisionId <= 0 || (hasSubjects && subjectId <= 0)) {
            Toast.makeText(Pathshala.getInstance(), R.string.select_div_class, Toast.LENGTH_SHORT).show();
            return;
        }
        if (!hasSubjects) {
            // Clears a subject left over from earlier so it does not reach the key, the job or the
            // request.
            subjectId = 0;
        }
        // Without subjects, or with no Integer selected, the lecture number is 0.
        lectureNumber = hasSubjects && lectureSpinner.getSelectedItem() instanceof Integer ? (Integer) lectureSpinner.getSelectedItem() : 0;
        String date = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(selectedDateMillis);
        // Offline, the screen opens without a request.
        if (!AppHelper.isNetworkConnected(Pathshala.getInstance())) {
            String offlineData = "";
            // Only taking attendance prepares an offline job; viewing opens with an empty
            // offlineData.
            if (isTakingAttendance) {
                long now = new Date().getTime();
                OfflineJobs_Bean bean = new OfflineJobs_Bean();
                bean.setJob_type("Offline_Attendance_Job");
                bean.setJob_added(now);
                bean.setJob_updated(now);
                bean.setFaculty_id(faculty.getFacultyId() + "");
                bean.setSchool_id(faculty.getSchool_Id() + "");
                JSONObject params = new JSONObject();
                try {
                    params.put("Year_Id", faculty.getYear_Id());
                    params.put("Class_Id", classId);
                    params.put("Div_Id", divisionId);
                    // Subject and lecture go into the job only when set, matching the two online
                    // request forms below.
                    if (subjectId > 0) params.put("SubjectId", subjectId);
                    if (lectureNumber > 0) params.put("LectureNumber", lectureNumber);
                    params.put("mDate", date);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                bean.setJob_params(params.toString());
                // The job is serialised with Gson and handed to AttendanceFragment2 as
                // offlineData.
                offlineData = new GsonBuilder().create().toJson(bean, OfflineJobs_Bean.class);
            }
            openAttendance(true, offlineData);
            return;
        }
        // Dismissed by WSDLFinished, WSDLNoInternet and WSDLFinishedWithException.
        progressDialog = new MaterialDialog.Builder(getActivity()).title(R.string.attendance_label)
                .content(R.string.pleasewait_loading_data_label).progress(true, 0).show();
        // Viewing uses the lecture-count report; taking attendance uses the daily request, with or
        // without subject and lecture.
        if (!isTakingAttendance) {
            new Webservice_GetLectureAttendanceReport(this, Pathshala.getInstance()).CallWS(faculty.getSchool_Id(), disciplineId,
                    classId, divisionId, subjectId, faculty.getFacultyId(), lectureNumber);
        } else if (subjectId > 0) {
            new Webservice_DailyAttendance(this, Pathshala.getInstance()).CallWS(faculty.getYear_Id(), classId, divisionId, date, subjectId, lectureNumber);
        } else {
            new Webservice_DailyAttendance(this, Pathshala.getInstance()).CallWS(faculty.getYear_Id(), classId, divisionId, date, lectureNumber);
        }
    }

    void openAttendance(boolean offline, String offlineData) {
        // Passes every current choice, including lectureNumber set in search.
        openFragment(AttendanceFragment2.newInstance(faculty.getYear_Id(), classId, divisionId, selectedDateMillis, className, divisionName,
                offline, offlineData, subjectId, subjectName, disciplineName, isVirtualDivision, isTakingAttendance, lectureNumber));
    }

    @Override
    public void WSDLFinished(String methodName, String result) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        // Responses from any other method are ignored after the dialog closes.
        if (!"GetDailyStudAttendanceByIds".equals(methodName) && !"App_GetStudentAttendedLectureCountForFaculty".equals(methodName)) {
            return;
        }
        Response response = new Response(methodName, result);
        if (response.isSuccess()) {
            try {
                // The payload is encrypted before it is written under dataKey(); a failed write is
                // only logged and the screen still opens.
                ObjectFileStore.writeObjectToFile(Pathshala.getInstance(), dataKey(), CryptoUtils.encryptPayload(response.getResponse()));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The fragment may be detached by the time the response arrives, so nothing is opened
            // then.
            if (getActivity() != null) {
                openAttendance(false, "");
            }
        } else if (getActivity() != null) {
            // An unsuccessful response shows a "no data" dialog and stays on this screen.
            new MaterialDialog.Builder(getActivity()).content(R.string.no_data_found_label).positiveText(R.string.ok_label).show();
        }
    }

    @Override
    public void WSDLNoInternet() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        Toast.makeText(Pathshala.getInstance(), R.string.no_internet_label, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void WSDLFinishedWithException(Exception e) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void WSDLStartedRequest() {
    }

    @Override
    public void WSDLEndedRequest() {
    }

    @Override
    public void WSDLREFRESHCOLLING(String TYPE) {
    }

    /**
     * Lets the listeners above override only onItemSelected.
     */
    abstract static class SimpleSelection implements AdapterView.OnItemSelectedListener {
        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    }
}
