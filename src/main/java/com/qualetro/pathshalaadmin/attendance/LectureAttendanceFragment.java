/*
 * A screen where an admin picks a discipline (colleges only), class, division, subject, lecture
 * number and date, then loads that day's student attendance or opens an attendance screen backed
 * by an offline job. The spinners form a chain: onStart fills the class spinner from the local
 * database, choosing a class loads its divisions, and choosing a division loads subjects when
 * lecture-wise attendance applies. Choosing a subject enables the date button and builds the
 * lecture-number choices from that subject's per-weekday JSON. The search button copies the
 * selections into fields and calls loadAttendance or fetchAttendanceWithLecture, whose reply
 * reaches WSDLFinished; that method caches the encrypted response in a file and opens
 * AttendanceFragment. onCreateView builds the views and listeners and onStart sets adminModel, so
 * searching depends on both having run, as the Android fragment lifecycle ensures.
 */
package com.qualetro.pathshalaadmin.attendance;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.google.gson.GsonBuilder;
import com.qualetro.pathshala.common.KeptCaldroidFragment;
import com.roomorama.caldroid.CaldroidFragment;
import com.roomorama.caldroid.CaldroidListener;
import com.qualetro.app.utilitiesadmin.AdminHelper;
import com.qualetro.pathshala.Pathshala;
import com.qualetro.pathshala.wsdl.WSDLEventInterface;
import com.qualetro.pathshalaadmin.FileObjectStore;
import com.qualetro.pathshalaadmin.activities.BaseActivityAdmin;
import com.qualetro.pathshalaadmin.adapters.ClassMasterAdapter;
import com.qualetro.pathshalaadmin.adapters.DisciplineAdapter;
import com.qualetro.pathshalaadmin.adapters.DivisionAdapter;
import com.qualetro.pathshalaadmin.adapters.SubjectSpinnerAdapter;
import com.qualetro.pathshalaadmin.beans.AdminMasterModelAdmin;
import com.qualetro.pathshalaadmin.beans.ClassMasterModelAdmin;
import com.qualetro.pathshalaadmin.beans.DiciplineMasterModelAdmin;
import com.qualetro.pathshalaadmin.beans.DivisionMasterModelAdmin;
import com.qualetro.pathshalaadmin.beans.OfflineJobs_BeanAdmin;
import com.qualetro.pathshalaadmin.beans.ResponseAdmin;
import com.qualetro.pathshalaadmin.beans.SubjectMasterModelAdmin;
import com.qualetro.pathshalaadmin.common.NetworkUtils;
import com.qualetro.pathshalaadmin.common.PreferenceHelper;
import com.qualetro.pathshalaadmin.database.AdminDatabaseHelper;
import com.qualetro.pathshalaadmin.crypto.CryptoUtils;
import com.qualetro.pathshalaadmin.webservice.DailyStudAttendanceRequest;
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

import org.json.JSONArray;
import org.json.JSONObject;

public class LectureAttendanceFragment extends Fragment implements WSDLEventInterface {
    /**
     * Tag for every Log call in this class.
     */
    private static transient String TAG = LectureAttendanceFragment.class.getSimpleName();
    View rootView;
    public View lectureCountsHolder;
    public View subjectsHolder;
    public View disciplineHolder;
    Spinner classSpinner;
    Spinner divisionSpinner;
    Spinner subjectSpinner;
    Spinner disciplineSpinner;
    public Spinner lectureCountsSpinner;

    Button lectureDateButton;

    ClassMasterAdapter classAdapter;
    DivisionAdapter divisionAdapter;
    SubjectSpinnerAdapter subjectAdapter;
    CaldroidFragment calendarDialog;
    DisciplineAdapter disciplineAdapter;

    AdminMasterModelAdmin adminModel;
    Button searchButton;
    private int todayYear;
    private int todayMonth;
    private int todayDay;
    /**
     * The report* ids hold the parameters of the last request sent, and WSDLFinished uses them to
     * name the cache file; classId and divisionId follow the spinners instead.
     */
    int classId,divisionId,reportClassId,reportDivisionId,reportYearId;
    String className,divisionName,subjectName,disciplineName;
    /**
     * facultyId is read from preferences in onCreateView (default 0); a subjectId or disciplineId
     * of 0 means no subject or discipline has been chosen.
     */
    int facultyId = 0,subjectId=0,disciplineId=0;
    /**
     * Set to true once an offline attendance job has been handed to AttendanceFragment; while it
     * is true, search skips the online/offline branch below.
     */
    public boolean offlinePending=false;
    /**
     * Set in onStart from the user's lecture-wise attendance setting; it decides whether subject
     * and lecture spinners are used and which request variant is sent.
     */
    public boolean hasSubjects=false;
    public boolean isCollege=false;
    public boolean isVirtualDivision=false;
    /**
     * Read from the "isTakeMarks" argument in onCreateView, so it stays true only when no
     * arguments were set; it also picks the cache file prefix and the screen title.
     */
    public boolean isTakingAttendance=true;
    /**
     * Lecture chosen in lectureCountsSpinner; 0 means none, and search refuses 0 when subjects are
     * used.
     */
    private int lectureNumber=0;
    /**
     * selectedDateMillis is the date shown on the date button; reportDateMillis is the date of the
     * last request.
     */
    long selectedDateMillis,reportDateMillis;
    MaterialDialog progressDialog;
    /**
     * One helper, built when the field is initialised, serves all spinner queries against the
     * local database.
     */
    AdminDatabaseHelper databaseHelper = new AdminDatabaseHelper(Pathshala.getInstance());

    public LectureAttendanceFragment() {
    }

    /**
     * Shows a progress dialog, stores the request parameters in the report fields and sends the
     * daily attendance request with the date formatted as yyyy-MM-dd. The subjectNumber argument
     * is sent only when hasSubjects is true. The dialog stays open until WSDLFinished or
     * WSDLFinishedWithException dismisses it.
     */
    private void loadAttendance(int year,int class_Id,int div_Id,long date,final String class_name,final String div_name,final int subjectNumber,final int lectNumber)
    {
        // Title, content and indeterminate progress of the loading dialog
        MaterialDialog.Builder progressDialogBuilder = new MaterialDialog.Builder(getActivity());
        progressDialogBuilder.title(getResources().getString(R.string.attendance_label_admin));
        progressDialogBuilder.content(getResources().getString(R.string.loading_attendance_label_admin));
        progressDialogBuilder.progress(true, 0);
        progressDialog = progressDialogBuilder.show();

        reportYearId=year;
        reportClassId=class_Id;
        reportDivisionId=div_Id;
        reportDateMillis=date;
        className=class_name;
        divisionName=div_name;

        SimpleDateFormat dateFormat=new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);

        if(!hasSubjects) {
            DailyStudAttendanceRequest attendanceRequest = new DailyStudAttendanceRequest(this, Pathshala.getInstance());
            attendanceRequest.getDailyStudAttendanceReport(year, class_Id, div_Id, dateFormat.format(date),lectNumber);
        } else {
            DailyStudAttendanceRequest attendanceRequest = new DailyStudAttendanceRequest(this, Pathshala.getInstance());
            attendanceRequest.getDailyStudAttendanceReportWithSubject(year, class_Id, div_Id, dateFormat.format(date),subjectNumber,lectNumber);
        }
    }

    /**
     * Same flow as loadAttendance, but it always sends the subject variant and takes the lecture
     * number from the lectureNumber field rather than from a parameter.
     */
    private void fetchAttendanceWithLecture(int year,int class_Id,int div_Id,long date,final String class_name,final String div_name,final int subjectNumber)
    {
        MaterialDialog.Builder progressDialogBuilder = new MaterialDialog.Builder(getActivity());
        progressDialogBuilder.title(getResources().getString(R.string.attendance_label_admin));
        progressDialogBuilder.content(getResources().getString(R.string.loading_attendance_label_admin));
        progressDialogBuilder.progress(true, 0);
        progressDialog = progressDialogBuilder.show();

        reportYearId=year;
        reportClassId=class_Id;
        reportDivisionId=div_Id;
        reportDateMillis=date;
        className=class_name;
        divisionName=div_name;

        SimpleDateFormat dateFormat=new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        DailyStudAttendanceRequest attendanceRequest = new DailyStudAttendanceRequest(this, Pathshala.getInstance());
        attendanceRequest.getDailyStudAttendanceReportWithSubject(year, class_Id, div_Id, dateFormat.format(date),subjectNumber,lectureNumber);
    }

    /**
     * Walks one day at a time from `from` to `to`, both included, and keeps the days whose English
     * weekday name is "Sunday". Each kept Date keeps the time of day of `from`, and the list is
     * empty when `from` is after `to`.
     */
    private static ArrayList<Date> getSundaysBetween(Date from, Date to) {

        ArrayList<Date> dates=new ArrayList<Date>();
        DateFormat formatter = new SimpleDateFormat("EEEE", Locale.ENGLISH);
        Calendar calender_from = Calendar.getInstance();
        calender_from.setTime(from);

        Calendar calender_to = Calendar.getInstance();
        calender_to.setTime(to);

        // Calendar.after is false on equal instants, so the loop covers the last day too.
        while (!calender_from.after(calender_to)) {
            String dayOfTheWeek = formatter.format(calender_from.getTime());
            if (dayOfTheWeek.equals("Sunday"))
                dates.add(calender_from.getTime());
            calender_from.add(Calendar.DATE, 1);
        }

        return dates;
    }

    /**
     * English weekday name of the selected date, in the form showLectureNumbers switches on.
     */
    private String getSelectedDayName() {
        SimpleDateFormat formatter = new SimpleDateFormat("EEEE", Locale.ENGLISH);
        return formatter.format(selectedDateMillis);
    }

    /**
     * The flag is stored under the key "isTakeMarks", which onCreateView reads back.
     */
    public static LectureAttendanceFragment newInstance(boolean isTakingAttendance) {
        LectureAttendanceFragment fragment = new LectureAttendanceFragment();
        Bundle args = new Bundle();
        args.putBoolean("isTakeMarks", isTakingAttendance);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Colours green every day from date1 to date2, both ends included, that has an attendance file
     * saved for the current user, year, class, division, subject and lectureNumber. Other
     * non-Sunday days have their background cleared.
     */
    private void markAttendedDates(CaldroidFragment dialog, Date date1, Date date2) {
        ColorDrawable green = new ColorDrawable(Color.GREEN);
        HashMap<Date,Drawable> backgroundForDates=new HashMap<>();
        SimpleDateFormat dateFormat=new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        Calendar cal1 = Calendar.getInstance();
        cal1.setTime(date1);

        Calendar cal2 = Calendar.getInstance();
        cal2.setTime(date2);

        while (!cal1.after(cal2)) {
            // The file name joins user id, year id, classId, divisionId, subjectId, the date as
            // yyyy-MM-dd and lectureNumber with underscores, so the same day can be green for one
            // subject or lecture and not for another.
            File file=new File(Pathshala.getInstance().getFilesDir()+"/Attendance_Data_"+ adminModel.getUserId()+"_"+adminModel.getYear_Id()+"_"+classId+"_"+divisionId+"_"+subjectId+"_"+dateFormat.format(cal1.getTime())+"_"+this.lectureNumber);
            if (file.exists()) {
                backgroundForDates.put(cal1.getTime(),green);
            } else {
                SimpleDateFormat formatter = new SimpleDateFormat("EEEE", Locale.ENGLISH);
                String dayOfTheWeek = formatter.format(cal1.getTime());
                // Sundays without a file keep whatever background the calendar already gave them.
                if(!dayOfTheWeek.equals("Sunday")) {
                    // Working day without saved attendance
                    dialog.clearBackgroundDrawableForDate(cal1.getTime());
                }
            }

            cal1.add(Calendar.DATE, 1);

        }

        // All green days are applied in one call after the loop.
        dialog.setBackgroundDrawableForDates(backgroundForDates);
    }

    /**
     * lectNoData must be a JSON array indexed by weekday, with Sunday at 0 through Saturday at 6,
     * and each entry must have an integer "TotalLectures". A parse error, a missing index or a
     * missing key is caught and printed, and the spinner then stays as it was. The same happens
     * when count ends at 0 or dayName matches no case.
     */
    private void showLectureNumbers(View viewHolder, String lectNoData,String dayName) {
        try {
            JSONArray lectWiseDaysData = new JSONArray(lectNoData);
            int count = 0;

            switch (dayName) {
                case "Sunday":
                    count = lectWiseDaysData.getJSONObject(0).getInt("TotalLectures");
                    break;
                case "Monday":
                    count = lectWiseDaysData.getJSONObject(1).getInt("TotalLectures");
                    break;
                case "Tuesday":
                    count = lectWiseDaysData.getJSONObject(2).getInt("TotalLectures");
                    break;
                case "Wednesday":
                    count = lectWiseDaysData.getJSONObject(3).getInt("TotalLectures");
                    break;
                case "Thursday":
                    count = lectWiseDaysData.getJSONObject(4).getInt("TotalLectures");
                    break;
                case "Friday":
                    count = lectWiseDaysData.getJSONObject(5).getInt("TotalLectures");
                    break;
                case "Saturday":
                    count = lectWiseDaysData.getJSONObject(6).getInt("TotalLectures");
                    break;
            }

            if (count > 0) {
                viewHolder.setVisibility(View.VISIBLE);
                // The choices are 0..count, so a count of 3 gives [0, 1, 2, 3]; entry 0 is the
                // no-lecture value that search rejects.
                Integer[] lectNums = new Integer[count + 1];

                for (int j = 0; j <= count; j++) {
                    lectNums[j] = j;
                }

                lectureCountsSpinner.setAdapter(new ArrayAdapter<Integer>(getActivity(), R.layout.spinner_item, lectNums));
                TextView textView = this.lectureCountsHolder.findViewById(R.id.txt_select_lecture_no);
                // Only the label is set here; the holder visibility was set above.
                textView.setText(Pathshala.getInstance().getText(R.string.select_lecture_no_label_admin));
            }
        } catch (Exception jsonE) {
            jsonE.printStackTrace();
        }
    }

    @Override
    public void WSDLStartedRequest() {

    }

    /**
     * Only the "GetDailyStudAttendanceByIdsReport" reply is handled here; any other method name
     * falls through without any action.
     */
    @Override
    public void WSDLFinished(String methodName, String response) {
        switch (methodName) {
            case "GetDailyStudAttendanceByIdsReport":
                try {
                    SimpleDateFormat dateFormat=new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
                    ResponseAdmin responseAdmin = new ResponseAdmin("GetDailyStudAttendanceByIdsReport", response, true);
                    if (responseAdmin.isSuccess()) {
                        // The cache name is the prefix, then facultyId, the report ids, subjectId,
                        // the request date as yyyy-MM-dd and lectureNumber. The response is
                        // written encrypted.
                        FileObjectStore.writeToFile(Pathshala.getInstance(),(isTakingAttendance ? "Attendance_Data_" : "Attendance_Report_Data_")+facultyId+"_"+reportYearId+"_"+reportClassId+"_"+reportDivisionId+"_"+
                                subjectId+"_"+dateFormat.format(reportDateMillis)+"_"+this.lectureNumber,CryptoUtils.encryptData(responseAdmin.getResponse()));
                        Log.e(TAG, responseAdmin.getResponse());
                        responseAdmin.isArray();
                        // The next screen gets the current spinner ids and selectedDateMillis, not
                        // the report fields used for the file name.
                        openFragment(AttendanceFragment.newInstance(adminModel.getYear_Id(),classId,divisionId,selectedDateMillis,className,divisionName,offlinePending,"",subjectId,subjectName,disciplineName,isVirtualDivision,isTakingAttendance,this.lectureNumber));
                    } else {
                        MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity());
                        builder.content("Data Not Found");
                        builder.positiveText("OK");
                        builder.show();
                    }
                } catch (Exception je) {
                    je.printStackTrace();
                } finally {
                    // Runs after success, after "Data Not Found" and after a caught exception, so
                    // the progress dialog closes in every case handled here.
                    if(progressDialog != null)
                    {
                        progressDialog.dismiss();
                    }
                }
                break;
        }
    }

    @Override
    public void WSDLFinishedWithException(Exception ex) {
        // The only reaction to a failed request is closing the progress dialog; no message is
        // shown.
        if(progressDialog != null)
        {
            progressDialog.dismiss();
        }
    }

    @Override
    public void WSDLREFRESHCOLLING(String message) {

    }

    @Override
    public void WSDLNoInternet() {

    }

    @Override
    public void WSDLEndedRequest() {

    }

    public void openFragment(Fragment fragment) {
        // The host activity must be a BaseActivityAdmin; another host makes this cast throw.
        BaseActivityAdmin activity = (BaseActivityAdmin) getActivity();
        activity.showFragment(fragment);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_attendance_admin, container, false);
        facultyId = PreferenceHelper.readInt(Pathshala.getInstance(), "FACULTY_USER_ID", 0);
        // The college flag is stored per faculty, so it can only be read after facultyId is
        // loaded.
        isCollege=PreferenceHelper.readBoolean(Pathshala.getInstance(),"IsCollege_"+facultyId,false);
        if(getArguments() != null) {
            // getBoolean defaults to false, so an arguments bundle without the key turns taking
            // attendance off.
            isTakingAttendance = getArguments().getBoolean("isTakeMarks", false);
        }
        subjectsHolder=rootView.findViewById(R.id.subjects_holder);
        // Shown here, but onStart hides it again when lecture-wise attendance is off.
        subjectsHolder.setVisibility(View.VISIBLE);

        subjectSpinner=(Spinner)rootView.findViewById(R.id.subject_names);
        subjectSpinner.setPadding(5,5,5,5);
        // Stays disabled until a division has loaded the subject list.
        subjectSpinner.setEnabled(false);

        disciplineHolder=rootView.findViewById(R.id.discipline_holder);
        disciplineSpinner=(Spinner)rootView.findViewById(R.id.discipline_names);

        lectureCountsHolder=rootView.findViewById(R.id.lecture_counts_holder);
        lectureCountsSpinner=(Spinner)rootView.findViewById(R.id.lecture_counts);

        rootView.findViewById(R.id.date_label);
        lectureDateButton=(Button)rootView.findViewById(R.id.lecture_date);

        // The discipline row appears only for colleges, where class choices depend on the
        // discipline.
        if(isCollege) {
            disciplineHolder.setVisibility(View.VISIBLE);
        }

        classSpinner=(Spinner)rootView.findViewById(R.id.class_names);
        classSpinner.setPadding(5,5,5,5);

        divisionSpinner=(Spinner)rootView.findViewById(R.id.div_names);
        divisionSpinner.setPadding(5,5,5,5);

        searchButton = (Button)rootView.findViewById(R.id.btnsearch);

        // The date button and division spinner start disabled; the spinner listeners enable them
        // as earlier choices are made.
        lectureDateButton.setEnabled(false);
        divisionSpinner.setEnabled(false);

        final Calendar calendar = Calendar.getInstance();
        todayYear = calendar.get(Calendar.YEAR);
        todayMonth = calendar.get(Calendar.MONTH);
        todayDay = calendar.get(Calendar.DAY_OF_MONTH);

        // Calendar.MONTH counts from 0, so one is added for the calendar dialog; onChangeMonth
        // subtracts it again.
        calendarDialog = KeptCaldroidFragment.newInstance("Select a date",todayMonth+1,todayYear);
        calendarDialog.setCancelable(true);
        Calendar date1 = Calendar.getInstance();
        // date1 and date2 are the first and last day of the current month, the range whose Sundays
        // get disabled.
        date1.set(Calendar.DAY_OF_MONTH, date1.getActualMinimum(Calendar.DAY_OF_MONTH));
        Calendar date2 = Calendar.getInstance();
        date2.set(Calendar.DAY_OF_MONTH, date1.getActualMaximum(Calendar.DAY_OF_MONTH));

        // Sundays are disabled only for schools; colleges can pick any day.
        if(!PreferenceHelper.readBoolean(Pathshala.getInstance(),"IsCollege_"+facultyId,false)) {
            ArrayList<Date> disabledDates=getSundaysBetween(date1.getTime(),date2.getTime());

            calendarDialog.setDisableDates(disabledDates);
        }

        lectureDateButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The range is rebuilt on each click, so Sundays of the current month are disabled
                // again before the dialog opens.
                Calendar date1 = Calendar.getInstance();
                date1.setTime(new Date());
                date1.set(Calendar.DAY_OF_MONTH, date1.getActualMinimum(Calendar.DAY_OF_MONTH));
                Calendar date2 = Calendar.getInstance();
                date2.setTime(new Date());
                date2.set(Calendar.DAY_OF_MONTH, date1.getActualMaximum(Calendar.DAY_OF_MONTH));

                if(!PreferenceHelper.readBoolean(Pathshala.getInstance(),"IsCollege_"+facultyId,false)) {
                    ArrayList<Date> disabledDates=getSundaysBetween(date1.getTime(),date2.getTime());
                    calendarDialog.setDisableDates(disabledDates);
                }
                calendarDialog.show(LectureAttendanceFragment.this.getActivity().getSupportFragmentManager(), "TAG");
            }
        });

        calendarDialog.setCaldroidListener(new CaldroidListener() {

            @Override
            public void onSelectDate(Date date, View view) {
                // Any tapped date updates the todayYear/todayMonth/todayDay fields.
                Calendar cal = Calendar.getInstance();
                cal.setTime(date);
                todayYear = cal.get(Calendar.YEAR);
                todayMonth = cal.get(Calendar.MONTH);
                todayDay = cal.get(Calendar.DAY_OF_MONTH);

                SimpleDateFormat format1 = new SimpleDateFormat("EEEE", Locale.ENGLISH);
                Log.e(TAG, format1.format(date));
                AdminDatabaseHelper databaseHelper=new AdminDatabaseHelper(Pathshala.getInstance());
                SimpleDateFormat dateFormat=new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);

                // A tapped Sunday is ignored: the dialog stays open and the selected date does not
                // change.
                if (!format1.format(date).equals("Sunday")) {
                    SimpleDateFormat dateFormat1=new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
                    Log.e(TAG,dateFormat1.format(date).toString());
                    SimpleDateFormat dateFormat2=new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
                    selectedDateMillis=date.getTime();
                    lectureDateButton.setText(dateFormat2.format(date).toString());
                    calendarDialog.dismiss();
                }

                // Lecture choices are rebuilt for the weekday of selectedDateMillis, which after a
                // tapped Sunday is still the previous date.
                if(hasSubjects) {
                    SubjectMasterModelAdmin selectedSubject=(SubjectMasterModelAdmin)subjectSpinner.getSelectedItem();
                    showLectureNumbers(lectureCountsHolder,selectedSubject.getLectureNosData(),getSelectedDayName());
                }
            }

            @Override
            public void onChangeMonth(int month, int year) {
                // The month comes in counting from 1, so 1 is subtracted for Calendar. date1 and
                // date2 become the first and last day of the month now shown.
                Calendar date1 = Calendar.getInstance();
                date1.set(Calendar.MONTH,month-1);
                date1.set(Calendar.YEAR,year);
                date1.set(Calendar.DAY_OF_MONTH, date1.getActualMinimum(Calendar.DAY_OF_MONTH));
                Calendar date2 = Calendar.getInstance();
                date2.set(Calendar.MONTH,month-1);
                date2.set(Calendar.YEAR,year);
                date2.set(Calendar.DAY_OF_MONTH, date1.getActualMaximum(Calendar.DAY_OF_MONTH));

                if(!PreferenceHelper.readBoolean(Pathshala.getInstance(),"IsCollege_"+facultyId,false)) {
                    ArrayList<Date> disabledDates=getSundaysBetween(date1.getTime(),date2.getTime());
                    calendarDialog.setDisableDates(disabledDates);
                }

                // Days of the shown month with cached attendance files turn green.
                markAttendedDates(calendarDialog,date1.getTime(),date2.getTime());
            }

        });

        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For colleges, a discipline at position 0 counts as no discipline and blocks the
                // search.
                boolean hasDiscipline=true;
                if(isCollege) {
                    if(disciplineSpinner.getSelectedItemPosition()==0) {
                        hasDiscipline=false;
                    }
                }
                
                if(hasSubjects) {
                    // Ends silently when the lecture spinner has no Integer selected, for example
                    // when it holds no items.
                    if(!(lectureCountsSpinner.getSelectedItem() instanceof Integer)) {
                        return;
                    }

                    lectureNumber = (Integer) lectureCountsSpinner.getSelectedItem();
                    // Lecture 0 is the placeholder from showLectureNumbers, so the user is asked
                    // to pick a lecture.
                    if(lectureNumber == 0) {
                        MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity());
                        builder.cancelable(false);
                        builder.content(Pathshala.getInstance().getString(R.string.select_lecture_no_label_admin));
                        builder.positiveText(R.string.ok_label_admin);
                        builder.show();
                        return;
                    }
                }

                // The search needs the date button enabled, which happens only at the end of the
                // spinner chain, and class and division positions other than 0, which the code
                // treats as no choice.
                if(lectureDateButton.isEnabled() && classSpinner.getSelectedItemPosition()!=0 && divisionSpinner.getSelectedItemPosition()!=0 && hasDiscipline) {
                    // Without isTakingAttendance, an online search fetches from the server, and an
                    // offline search opens the attendance screen directly.
                    if(!isTakingAttendance) {
                        if (new NetworkUtils(Pathshala.getInstance()).isConnected()) {
                            // When attendance is not being taken, an online search fetches the
                            // subject and lecture report for the selection.
                            fetchAttendanceWithLecture(adminModel.getYear_Id(), classId, divisionId, selectedDateMillis, className, divisionName,subjectId);
                        } else {
                            openFragment(AttendanceFragment.newInstance(adminModel.getYear_Id(), classId, divisionId, selectedDateMillis, className, divisionName,offlinePending,"",subjectId,subjectName,disciplineName,isVirtualDivision,isTakingAttendance,lectureNumber));
                        }
                    } else {
                        // Dialog asking whether to take the attendance offline
                        MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity());
                        builder.cancelable(false);
                        builder.content(getResources().getString(R.string.offline_attendance_label_admin));
                        builder.onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                // On the positive answer, an offline attendance job is built with
                                // year, class, division and date as JSON parameters and passed to
                                // AttendanceFragment as Gson JSON.
                                offlinePending = true;
                                long job_added = new Date().getTime();

                                OfflineJobs_BeanAdmin bean = new OfflineJobs_BeanAdmin();
                                bean.setJob_type("Offline_Attendance_Job");
                                bean.setJob_added(job_added);
                                bean.setJob_updated(job_added);
                                bean.setFaculty_id(facultyId + "");
                                bean.setSchool_id(adminModel.getSchool_Id() + "");

                                JSONObject jParams = new JSONObject();
                                SimpleDateFormat dateFormat=new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
                                try {
                                    jParams.put("Year_Id", adminModel.getYear_Id());
                                    jParams.put("Class_Id", classId);

                                    jParams.put("Div_Id", divisionId);
                                    jParams.put("mDate", dateFormat.format(selectedDateMillis));
                                } catch (Exception jsonE) {
                                    jsonE.printStackTrace();
                                } finally {
                                    // The parameters are stored even if a put fails, holding
                                    // whatever entries were added before the failure.
                                    bean.setJob_params(jParams.toString());
                                }

                                if(hasSubjects) {
                                    lectureNumber = (Integer) lectureCountsSpinner.getSelectedItem();
                                }

                                openFragment(AttendanceFragment.newInstance(adminModel.getYear_Id(), classId, divisionId, selectedDateMillis, className, divisionName, offlinePending, new GsonBuilder().create().toJson(bean, OfflineJobs_BeanAdmin.class),subjectId,subjectName,disciplineName,isVirtualDivision,isTakingAttendance,lectureNumber));
                            }
                        });
                        builder.onNegative(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                // On the negative answer, the lecture number is read again and the
                                // attendance is requested online.
                                offlinePending = false;
                                if(hasSubjects) {
                                    lectureNumber = (Integer) lectureCountsSpinner.getSelectedItem();
                                }
                                loadAttendance(adminModel.getYear_Id(),classId,divisionId,selectedDateMillis,className,divisionName,subjectId,lectureNumber);
                            }
                        });
                        builder.positiveText(getResources().getString(R.string.yes_label_admin));
                        builder.negativeText(getResources().getString(R.string.no_label_admin));

                        // With no job pending: offline, this builds an offline job and opens
                        // AttendanceFragment with the pending flag set. That job also carries
                        // SubjectId when subjects are used and LectureNumber when above 0.
                        if(!offlinePending) {
                            if (!new NetworkUtils(Pathshala.getInstance()).isConnected()) {
                                long job_added = new Date().getTime();

                                OfflineJobs_BeanAdmin bean = new OfflineJobs_BeanAdmin();
                                bean.setJob_type("Offline_Attendance_Job");
                                bean.setJob_added(job_added);
                                bean.setJob_updated(job_added);
                                bean.setFaculty_id(facultyId + "");
                                bean.setSchool_id(adminModel.getSchool_Id() + "");

                                JSONObject jParams = new JSONObject();
                                SimpleDateFormat dateFormat=new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
                                try {
                                    jParams.put("Year_Id", adminModel.getYear_Id());
                                    jParams.put("Class_Id", classId);

                                    jParams.put("Div_Id", divisionId);
                                    if(hasSubjects)
                                        jParams.put("SubjectId", subjectId);
                                    // This checks the lectureNumber stored by the last search, not
                                    // a fresh spinner read.
                                    if(lectureNumber > 0)
                                        jParams.put("LectureNumber", lectureNumber);
                                    jParams.put("mDate", dateFormat.format(selectedDateMillis));
                                } catch (Exception jsonE) {
                                    jsonE.printStackTrace();
                                } finally {
                                    bean.setJob_params(jParams.toString());
                                }

                                if(hasSubjects) {
                                    lectureNumber = (Integer) lectureCountsSpinner.getSelectedItem();
                                }
                                openFragment(AttendanceFragment.newInstance(adminModel.getYear_Id(), classId, divisionId, selectedDateMillis, className, divisionName, true, new GsonBuilder().create().toJson(bean, OfflineJobs_BeanAdmin.class),subjectId,subjectName,disciplineName,isVirtualDivision,isTakingAttendance,lectureNumber));
                            } else {
                                if(hasSubjects) {
                                    lectureNumber = (Integer) lectureCountsSpinner.getSelectedItem();
                                }
                            }
                            // loadAttendance is called after both branches, so the request is also
                            // sent when the device is offline.
                            loadAttendance(adminModel.getYear_Id(),classId,divisionId,selectedDateMillis,className,divisionName,subjectId,lectureNumber);
                        }
                    }
                } else {
                    // Shown when the date button is disabled, class or division is at position 0,
                    // or no college discipline is chosen.
                    Toast.makeText(getContext(),getContext().getText(R.string.select_div_class),Toast.LENGTH_SHORT).show();
                }
            }
        });

        // When today is Sunday the next day is selected and shown.
        selectedDateMillis=new Date().getTime();
        SimpleDateFormat simpleDate=new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
        SimpleDateFormat format1 = new SimpleDateFormat("EEEE",Locale.ENGLISH);
        Calendar cal = Calendar.getInstance();
        // The date is taken again from the Calendar, so the Sunday check and the button text use
        // the same instant.
        selectedDateMillis=cal.getTimeInMillis();
        if (format1.format(selectedDateMillis).equals("Sunday")) {
            // One day is added, so a Sunday start shows the next day, Monday.
            cal.add(Calendar.DATE,1);
            selectedDateMillis=cal.getTimeInMillis();
            lectureDateButton.setText(simpleDate.format(cal.getTime()).toString());
        } else {
            lectureDateButton.setText(simpleDate.format(cal.getTime()).toString());
        }

        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        try {
            // adminModel must be set here before any search, since every request and job reads
            // year and school ids from it.
            adminModel = Pathshala.getInstance().getAdminLoginModel();
            hasSubjects = AdminHelper.hasLecturewiseAttendance(adminModel.getUserId());
            if(hasSubjects) {
                subjectsHolder.setVisibility(View.VISIBLE);
                lectureCountsHolder.setVisibility(View.VISIBLE);
                // Default lecture choices 1..7 until a subject's weekday data replaces them with
                // 0..count.
                Integer[] lectNums1={1,2,3,4,5,6,7};
                lectureCountsSpinner.setAdapter(new ArrayAdapter<Integer>(getActivity(),R.layout.spinner_item,lectNums1));
            } else {
                subjectsHolder.setVisibility(View.GONE);
            }

            // The title names the mode and adds the active year in brackets.
            if(isTakingAttendance) {
                ((TextView)rootView.findViewById(R.id.current_year)).setText(getResources().getString(R.string.attendance_taken_label_admin)+" [ "+adminModel.getActive_Year()+" ]");
            } else {
                ((TextView)rootView.findViewById(R.id.current_year)).setText(getResources().getString(R.string.title_lecture_attendance_label_admin)+" [ "+adminModel.getActive_Year()+" ]");
            }
            if(isCollege) {
                DiciplineMasterModelAdmin dicipline=new DiciplineMasterModelAdmin();
                List<DiciplineMasterModelAdmin> data = new ArrayList<>();
                // Disciplines come from the local database for this school and faculty; the class
                // spinner stays disabled until a discipline is chosen.
                data = dicipline.getDisciplinesList(databaseHelper.getReadableDatabase(), adminModel.getSchool_Id(), facultyId);
                disciplineAdapter = new DisciplineAdapter(getActivity(), data);
                disciplineSpinner.setAdapter(disciplineAdapter);
                classSpinner.setEnabled(false);

                disciplineSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        if(parent.getItemAtPosition(position) instanceof DiciplineMasterModelAdmin) {
                            DiciplineMasterModelAdmin dicipline = (DiciplineMasterModelAdmin) parent.getItemAtPosition(position);
                            // Only a discipline id above 0 loads classes; otherwise the class,
                            // division and date controls are all disabled.
                            if(dicipline.getDiscipline_Id() > 0) {
                                classSpinner.setEnabled(true);
                                Log.e(TAG,"Selected Discipline is "+dicipline.getDiscipline_Id());
                                disciplineId=dicipline.getDiscipline_Id();
                                disciplineName=dicipline.getDiscipline();

                                ClassMasterModelAdmin cls=new ClassMasterModelAdmin();
                                List<ClassMasterModelAdmin> classData = new ArrayList<>();

                                classData = cls.getClassesForReport(databaseHelper.getReadableDatabase(), adminModel.getSchool_Id(), facultyId,disciplineId);
                                classAdapter = new ClassMasterAdapter(getActivity(), classData);
                                classSpinner.setAdapter(classAdapter);

                                // With exactly two entries, index 1 is picked, skipping index 0,
                                // which search treats as no choice.
                                if (classData.size() == 2) {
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

            ClassMasterModelAdmin cls=new ClassMasterModelAdmin();
            List<ClassMasterModelAdmin> data = new ArrayList<>();
            // Schools load classes by school and section id, with disciplineId still 0; for
            // colleges the list stays empty here and the discipline listener fills it.
            if(!isCollege) {
                data = databaseHelper.getClassMaster().getClassesForReport(databaseHelper.getReadableDatabase(), Integer.parseInt(AdminHelper.getSchoolId()),AdminHelper.getSectionId(), disciplineId);
            }
            Log.e(TAG,"Start");
            if(!isCollege) {
                classAdapter = new ClassMasterAdapter(getActivity(), data);
                classSpinner.setAdapter(classAdapter);
            }
            Log.e(TAG,"End");
            // Preselects the class that matches the admin model's class id; a later match wins.
            int i=0;
            for (ClassMasterModelAdmin d : data) {
                Log.e(TAG,d.getClass_title());
                if (d.getClass_Id() == adminModel.getClass_Id()) {
                    classSpinner.setSelection(i);
                }
                i++;
            }
        } catch (Exception exp) {
            // Errors above are only printed, and the listeners below are still attached.
            exp.printStackTrace();
        }

        classSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
            {
                if(parent.getItemAtPosition(position) instanceof ClassMasterModelAdmin) {
                    // A real class item enables the division spinner; anything else disables both
                    // the division spinner and the date button.
                    divisionSpinner.setEnabled(true);
                } else {
                    lectureDateButton.setEnabled(false);
                    divisionSpinner.setEnabled(false);
                }
                ClassMasterModelAdmin cls=(ClassMasterModelAdmin) parent.getItemAtPosition(position);
                Log.e(TAG, "Selected Class is " + cls.getClass_Id());
                // The chosen class feeds the division query, and the division list is rebuilt on
                // each selection.
                classId=cls.getClass_Id();
                className = cls.getClass_title();

                DivisionMasterModelAdmin div = new DivisionMasterModelAdmin();
                List<DivisionMasterModelAdmin> data = new ArrayList<>();
                data = div.getDivisionsForReport(databaseHelper.getWritableDatabase(), cls.getClass_Id(), facultyId);
                divisionAdapter = new DivisionAdapter(Pathshala.getInstance(), data);
                divisionSpinner.setAdapter(divisionAdapter);
                int i=0;
                for(DivisionMasterModelAdmin d:data) {

                    // Preselects the admin model's division; the two-entry rule below can then
                    // override it with index 1.
                    if(d.getDiv_Id()==adminModel.getDiv_id()) {
                        divisionSpinner.setSelection(i);
                    }
                    i++;
                }

                if(data.size() == 2) {
                    divisionSpinner.setSelection(1);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent)
            {
            }
        });

        divisionSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
            {
                if(parent.getItemAtPosition(position) instanceof DivisionMasterModelAdmin) {
                    // Without subjects, the division choice alone enables the date button; with
                    // subjects, the subject listener does it.
                    if(!hasSubjects) {
                        lectureDateButton.setEnabled(true);
                    }
                } else {
                    if(!hasSubjects) {
                        lectureDateButton.setEnabled(false);
                    }
                }
                DivisionMasterModelAdmin div = (DivisionMasterModelAdmin) parent.getItemAtPosition(position);
                divisionId=div.getDiv_Id();
                // classId is overwritten from the division, so the two always come from the same
                // record.
                classId=div.getClass_Id();
                divisionName = div.getDivision();
                // A division is virtual only when getIsVirtual returns exactly 1.
                isVirtualDivision=div.getIsVirtual() == 1;
                Log.e(TAG,"Selected Division is "+div.getClass_Id()+" -- "+div.getDiv_Id()+" -- "+div.getDivision());

                if(hasSubjects) {
                    SubjectMasterModelAdmin subject=new SubjectMasterModelAdmin();
                    List<SubjectMasterModelAdmin> subjects = new ArrayList<>();
                    // Subjects are loaded for the chosen class, division and faculty, and the
                    // spinner is enabled once its adapter is set.
                    subjects = subject.getSubjects(databaseHelper.getWritableDatabase(), classId, divisionId,facultyId);
                    subjectAdapter = new SubjectSpinnerAdapter(Pathshala.getInstance(), subjects);
                    subjectSpinner.setAdapter(subjectAdapter);
                    subjectSpinner.setEnabled(true);

                    if(subjects.size()==2) {
                        subjectSpinner.setSelection(1);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent)
            {
            }
        });

        subjectSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
            {
                if(parent.getItemAtPosition(position) instanceof SubjectMasterModelAdmin) {
                    SubjectMasterModelAdmin sub = (SubjectMasterModelAdmin) parent.getItemAtPosition(position);
                    // subjectId changes even when id 0 is chosen, and that choice then disables
                    // the date button.
                    subjectId=sub.getSubject_Id();
                    if(sub.getSubject_Id()!=0) {
                        Log.e(TAG,"Selected Subject is "+sub.getClass_Id()+" -- "+sub.getDivId()+" -- "+sub.getSubject()+" -- "+sub.getSubject_Id());
                        lectureDateButton.setEnabled(true);
                        subjectName=sub.getSubject();
                        // Lecture choices follow the weekday of the date already selected.
                        showLectureNumbers(lectureCountsHolder,sub.getLectureNosData(),getSelectedDayName());
                    } else {
                        lectureDateButton.setEnabled(false);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent)
            {
            }
        });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
