/*
 * Shows one student's monthly attendance on a Caldroid calendar, with summary texts, a percentage
 * and a progress circle for school students, and a subject picker with per-day colours for college
 * students. The first view creation and each calendar month change call loadMonthAttendance, which
 * sends a web-service request when a network is up or otherwise replays a file-cached reply.
 * Replies come back through WSDLFinished and are drawn by processAttendanceResponse, which also
 * writes them to the file cache. The fields month, year and userId are shared by the request,
 * cache-key and spinner paths, so they must hold the shown month before a reply is drawn. When
 * attendance taking is not allowed, week-off days taken from the first stored calendar event are
 * tinted, and a class-start reply stores the start date that decides which months may load.
 */
package com.qualetro.pathshala.attendance;

import com.afollestad.materialdialogs.MaterialDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.roomorama.caldroid.CaldroidFragment;
import com.roomorama.caldroid.CaldroidListener;
import com.qualetro.pathshala.ObjectFileStore;
import com.qualetro.pathshala.Pathshala;
import com.qualetro.pathshala.adapters.SubjectSpinnerAdapter;
import com.qualetro.pathshala.beanclasses.CalendarEvents;
import com.qualetro.pathshala.common.AppHelper;
import com.qualetro.pathshala.common.KeptCaldroidFragment;
import com.qualetro.pathshala.common.PrefHelper;
import com.qualetro.pathshala.db.PathshalaDbHelper;
import com.qualetro.pathshala.jsonmodel.AttendanceDailyModel;
import com.qualetro.pathshala.jsonmodel.AttendanceDataSubjectWiseModel;
import com.qualetro.pathshala.jsonmodel.AttendanceReportModel;
import com.qualetro.pathshala.jsonmodel.ClassStartModel;
import com.qualetro.pathshala.jsonmodel.Response;
import com.qualetro.pathshala.jsonmodel.StudentAttendance;
import com.qualetro.pathshala.jsonmodel.SubjectMasterModel;
import com.qualetro.pathshala.wsdl.Constants;
import com.qualetro.pathshala.wsdl.WSDLEventInterface;
import com.qualetro.pathshala.wsdl.Webservice_App_GetClassStartDetailsByStudentId;
import com.qualetro.pathshala.wsdl.Webservice_App_GetStudentAttendanceReport;
import com.qualetro.pathshala.wsdl.Webservice_GetStudentAttendanceReportSubjectWise;
import com.qualetro.sums.R;

import java.io.IOException;
import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

/**
 * Receives web-service results through the WSDLEventInterface callbacks, and only WSDLFinished,
 * WSDLFinishedWithException and WSDLNoInternet do anything. The fragment uses the application-wide
 * Pathshala instance for preferences, the database and file storage, and uses its own context only
 * for colour lookups and dialogs.
 */
public class StudentAttendanceFragment extends Fragment implements WSDLEventInterface {
    /**
     * Tag for every Log.e call in this class, including the full raw reply bodies.
     */
    private static transient String logTag = StudentAttendanceFragment.class.getSimpleName();
    View rootView;
    /**
     * Stays null until the first networked load builds it in loadMonthAttendance, and is reused
     * after that; the report replies and the failure and no-network callbacks dismiss it.
     */
    MaterialDialog progressDialog;

    SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
    /**
     * Read from the USER_ID preference in onCreateView and 0 until then. It is sent with each
     * report request and ends the cache keys that processAttendanceResponse writes.
     */
    int userId = 0;
    /**
     * Created in onCreateView and put into R.id.calendar1, and every date colour in this class is
     * set through it.
     */
    CaldroidFragment caldroidFragment;
    /**
     * Only this circle is filled with the school attendance ratio; resetViews clears all three
     * circles.
     */
    Circle primaryCircle;
    Circle secondaryCircle;
    /**
     * Hidden in onCreateView, and after that only cleared by resetViews.
     */
    Circle tertiaryCircle;

    TextView percentageText;
    TextView presentDaysText;
    TextView workingDaysText;
    /**
     * The shown month, 1-based as Caldroid reports it, and its year. onChangeMonth sets them
     * before each load, because processAttendanceResponse and the subject spinner build their
     * cache keys from these fields and not from any parameter.
     */
    int month, year;
    /**
     * Read per user from the Is_College_Student_ preference joined with the user id. It picks the
     * subject-wise request, cache key and parsing path everywhere in the class.
     */
    boolean isCollegeStudent = false;
    Spinner subjectSpinner;
    SubjectSpinnerAdapter subjectAdapter;

    /**
     * Dispatches on the web-service method name. The two report replies are drawn first and then
     * the current month's week-off days are tinted. The class-start reply stores the start date
     * and moves the calendar to it. A method name not listed here falls through with no effect.
     */
    @Override
    public void WSDLFinished(String method_name, String response) {
        // Logs the whole raw body at error level for every reply, before the method name is
        // checked.
        Log.e(logTag, response);
        switch (method_name) {
            case "App_GetStudentAttendanceReport":
                // Draws and caches the reply before the try below, so an exception while drawing
                // leaves this method before the overlay and the dialog dismissal.
                processAttendanceResponse(new Response("App_GetStudentAttendanceReport", response), response);
                try {
                    // The student id for the stored calendar events is read again from preferences
                    // rather than taken from the userId field.
                    int id = PrefHelper.getInt2(Pathshala.getInstance(), "USER_ID", 0);

                    PathshalaDbHelper dbHelper = PathshalaDbHelper.getInstance(Pathshala.getInstance());
                    Date date = new Date();

                    Calendar cldr = Calendar.getInstance();

                    dateFormat.format(date);

                    cldr.setTime(date);

                    List<Date> dates = new ArrayList<>();
                    // Week-off rules come only from the first event in this list.
                    List<CalendarEvents> calendarEvents = dbHelper.getCalendarEventTable().getEventsByStudentId(id);

                    Calendar calendar = Calendar.getInstance();
                    // Starts at day 1 of the month that contains today, keeping the current time
                    // of day, so this overlay covers today's month whatever month the reply was
                    // for.
                    calendar.set(Calendar.DAY_OF_MONTH, 1);

                    // 0-based month, used only as the stop test of the loops below.
                    int month = calendar.get(Calendar.MONTH);

                    // Week-off days of the current month: Saturdays and Sundays, or Sundays only
                    if (calendarEvents.size() > 0 && calendarEvents.get(0).getWeekOffs()!=null) {
                        // Three cases: a first event whose week-off value is "Saturday" gives
                        // Saturdays and Sundays, any other non-null value adds no dates, and an
                        // empty list or a null value goes to the Sundays-only branch.
                        if (calendarEvents.get(0).getWeekOffs().equals("Saturday")) {
                            // The do-while always tests day 1, and add moves past the month's end
                            // into the next month, which ends the loop. Example: a 30-day month
                            // that starts on a Saturday yields Saturdays 1, 8, 15, 22 and 29 and
                            // Sundays 2, 9, 16, 23 and 30, ten dates.
                            do {
                                int day = calendar.get(Calendar.DAY_OF_WEEK);

                                if (day == Calendar.SATURDAY || day == Calendar.SUNDAY) {
                                    dates.add(calendar.getTime());
                                }
                                calendar.add(Calendar.DAY_OF_MONTH, 1);
                            } while (calendar.get(Calendar.MONTH) == month);
                        }
                    } else {
                        // Example: when the 1st is a Wednesday the Sundays are the 5th, 12th, 19th
                        // and 26th; the next step lands on the 33rd, which is in the next month,
                        // so four dates are collected.
                        do {
                            int day = calendar.get(Calendar.DAY_OF_WEEK);

                            if (day == Calendar.SUNDAY) {
                                dates.add(calendar.getTime());
                            }
                            calendar.add(Calendar.DAY_OF_MONTH, 1);
                        } while (calendar.get(Calendar.MONTH) == month);
                    }

                    SimpleDateFormat formatter = new SimpleDateFormat("EEE M/d/yyyy");


                    SimpleDateFormat inputDateFormatWithTime = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);

                    List<Calendar> dates_ = new ArrayList<>();

                    // Tinting happens only when AppHelper reports that attendance taking is not
                    // allowed; otherwise the week-off dates keep whatever attendance colour was
                    // drawn for them.
                    if (!AppHelper.isAttendanceTakenAllowed()) {
                        for (Date d : dates) {
                            // A new ColorDrawable from the off_days colour resource is built for
                            // each date.
                            Drawable background = new ColorDrawable(ContextCompat.getColor(getContext(), R.color.off_days));
                            caldroidFragment.setBackgroundDrawableForDate(background, d);
                            caldroidFragment.setTextColorForDate(R.color.white, d);
                        }
                    }if(progressDialog!=null)
                        progressDialog.dismiss();
                } catch (Exception e) {
                    // Reaching this catch skips the dismiss call above it, so the loading dialog
                    // stays open when the overlay code throws.
                    e.printStackTrace();
                }
                break;
            // The class-start reply fixes the earliest month that loadMonthAttendance will load
            // and moves the calendar to it.
            case "App_GetClassStartDetailsByStudentId":
                Response response_class = new Response("App_GetClassStartDetailsByStudentId", response);

                // Only a successful single-object reply is used; a failed or array reply leaves
                // the stored start date unchanged.
                if (response_class.isSuccess() && !response_class.isArray()) {
                    ClassStartModel classStartModel = new GsonBuilder().create().fromJson(response_class.getResponse(), ClassStartModel.class);

                    if (classStartModel.getStartDate() != null) {
                        // The raw string is stored, and loadMonthAttendance parses it with the
                        // same pattern to decide whether a month may be loaded.
                        PrefHelper.putString2(Pathshala.getInstance(), "Class_Start_Date", classStartModel.getStartDate());
                        try {
                            // hh is the 12-hour field and 'T' is the literal separator. A parse
                            // failure skips only the calendar move, because the start date has
                            // already been stored above.
                            Date startDate = new SimpleDateFormat("yyyy-MM-dd'T'hh:mm:ss", Locale.ENGLISH).parse(classStartModel.getStartDate());
                            // Shows the class start month; refreshView redraws the grid with the
                            // colours set so far.
                            caldroidFragment.moveToDate(startDate);
                            caldroidFragment.refreshView();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The same current-month week-off overlay as in the report case, but
                        // outside any try and with no dialog dismissal after it.
                        int id = PrefHelper.getInt2(Pathshala.getInstance(), "USER_ID", 0);

                        PathshalaDbHelper dbHelper = PathshalaDbHelper.getInstance(Pathshala.getInstance());
                        Date date = new Date();

                        Calendar cldr = Calendar.getInstance();

                        dateFormat.format(date);

                        cldr.setTime(date);

                        List<Date> dates = new ArrayList<>();
                        List<CalendarEvents> calendarEvents = dbHelper.getCalendarEventTable().getEventsByStudentId(id);

                        Calendar calendar = Calendar.getInstance();
                        calendar.set(Calendar.DAY_OF_MONTH, 1);

                        int month = calendar.get(Calendar.MONTH);

                        // Same three-way week-off rule as above: Saturday and Sunday for
                        // "Saturday", nothing for any other value, and Sundays only when there is
                        // no event or no value.
                        if (calendarEvents.size() > 0 && calendarEvents.get(0).getWeekOffs()!=null) {
                            if (calendarEvents.get(0).getWeekOffs().equals("Saturday")) {
                                do {
                                    int day = calendar.get(Calendar.DAY_OF_WEEK);

                                    if (day == Calendar.SATURDAY || day == Calendar.SUNDAY) {
                                        dates.add(calendar.getTime());
                                    }
                                    calendar.add(Calendar.DAY_OF_MONTH, 1);
                                } while (calendar.get(Calendar.MONTH) == month);
                            }
                        } else {
                            do {
                                int day = calendar.get(Calendar.DAY_OF_WEEK);

                                if (day == Calendar.SUNDAY) {
                                    dates.add(calendar.getTime());
                                }
                                calendar.add(Calendar.DAY_OF_MONTH, 1);
                            } while (calendar.get(Calendar.MONTH) == month);
                        }

                        SimpleDateFormat formatter = new SimpleDateFormat("EEE M/d/yyyy");


                        SimpleDateFormat inputDateFormatWithTime = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);

                        List<Calendar> dates_ = new ArrayList<>();

                        if (!AppHelper.isAttendanceTakenAllowed()) {
                            for (Date d : dates) {
                                // requireNonNull throws a NullPointerException when the fragment
                                // is not attached and getContext() returns null.
                                Drawable background = new ColorDrawable(ContextCompat.getColor(Objects.requireNonNull(getContext()), R.color.off_days));
                                caldroidFragment.setBackgroundDrawableForDate(background, d);
                                caldroidFragment.setTextColorForDate(R.color.white, d);
                            }
                        }
                    }
                }
                break;
            // processAttendanceResponse branches on isCollegeStudent and not on this name, so the
            // subject-wise parsing is chosen by the stored student type.
            case "App_GetStudentAttendanceReport_SubjectWise":
                // As in the school case, drawing happens before the try, so an exception while
                // parsing skips the overlay and leaves the dialog open.
                processAttendanceResponse(new Response("App_GetStudentAttendanceReport_SubjectWise", response), response);
                try {
                    int id = PrefHelper.getInt2(Pathshala.getInstance(), "USER_ID", 0);

                    PathshalaDbHelper dbHelper = PathshalaDbHelper.getInstance(Pathshala.getInstance());
                    Date date = new Date();

                    Calendar cldr = Calendar.getInstance();

                    dateFormat.format(date);

                    cldr.setTime(date);

                    List<Date> dates = new ArrayList<>();
                    List<CalendarEvents> calendarEvents = dbHelper.getCalendarEventTable().getEventsByStudentId(id);

                    Calendar calendar = Calendar.getInstance();
                    calendar.set(Calendar.DAY_OF_MONTH, 1);

                    int month = calendar.get(Calendar.MONTH);

                    // The week-off rule here is the same one used for the school report.
                    if (calendarEvents.size() > 0 && calendarEvents.get(0).getWeekOffs()!=null) {
                        if (calendarEvents.get(0).getWeekOffs().equals("Saturday")) {
                            do {
                                int day = calendar.get(Calendar.DAY_OF_WEEK);

                                if (day == Calendar.SATURDAY || day == Calendar.SUNDAY) {
                                    dates.add(calendar.getTime());
                                }
                                calendar.add(Calendar.DAY_OF_MONTH, 1);
                            } while (calendar.get(Calendar.MONTH) == month);
                        }
                    } else {
                        do {
                            int day = calendar.get(Calendar.DAY_OF_WEEK);

                            if (day == Calendar.SUNDAY) {
                                dates.add(calendar.getTime());
                            }
                            calendar.add(Calendar.DAY_OF_MONTH, 1);
                        } while (calendar.get(Calendar.MONTH) == month);
                    }

                    SimpleDateFormat formatter = new SimpleDateFormat("EEE M/d/yyyy");


                    SimpleDateFormat inputDateFormatWithTime = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);

                    List<Calendar> dates_ = new ArrayList<>();

                    // Tinting again depends only on AppHelper and not on the student type.
                    if (!AppHelper.isAttendanceTakenAllowed()) {
                        for (Date d : dates) {
                            Drawable background = new ColorDrawable(ContextCompat.getColor(getContext(), R.color.off_days));
                            caldroidFragment.setBackgroundDrawableForDate(background, d);
                            caldroidFragment.setTextColorForDate(R.color.white, d);
                        }
                    }if(progressDialog!=null)
                        progressDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Empty, like the next two callbacks. The loading dialog is shown in loadMonthAttendance and
     * closed in the result callbacks instead.
     */
    @Override
    public void WSDLREFRESHCOLLING(String method_name) {

    }

    @Override
    public void WSDLStartedRequest() {

    }

    @Override
    public void WSDLEndedRequest() {

    }

    /**
     * On a failed request the dialog is closed and the cached school report is drawn. Its key is
     * the report name, month and year joined by underscores, with no user id part. A missing file
     * or a failed cast ends in the second catch and leaves the views unchanged.
     */
    @Override
    public void WSDLFinishedWithException(Exception ex) {
        try {
            if (progressDialog != null)
                progressDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Object obj = ObjectFileStore.readObjectFromFile(Pathshala.getInstance(), "App_GetStudentAttendanceReport_" + month + "_" + year);
            // The school report name is passed, but processAttendanceResponse still parses by
            // isCollegeStudent, and it writes the same text back to the cache on success.
            processAttendanceResponse(new Response("App_GetStudentAttendanceReport", (String) obj, true), "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only closes the dialog and draws nothing. loadMonthAttendance already replays the cache
     * itself when it finds no network before sending any request.
     */
    @Override
    public void WSDLNoInternet() {
        if (progressDialog != null)
            progressDialog.dismiss();
    }
    /**
     * Loads one month, either live or from the file cache. Nothing is requested when the stored
     * class start date is missing or unparseable, because monthAllowed then stays false.
     */
    public void loadMonthAttendance(int month, int year) {
        String classStartDate = PrefHelper.getString2(Pathshala.getInstance(), "Class_Start_Date", "");
        boolean monthAllowed = false;
        try {
            Date startDate = new SimpleDateFormat("yyyy-MM-dd'T'hh:mm:ss", Locale.ENGLISH).parse(classStartDate);
            String start_year = new SimpleDateFormat("yyyy", Locale.ENGLISH).format(startDate);
            String start_month = new SimpleDateFormat("MM", Locale.ENGLISH).format(startDate);
            // month is 1-based like the MM field. Example: with a start of 2023-07-15 and a
            // request for month 3 of 2024, the test 3 >= 7 fails but 2024 > 2023 holds, so the
            // load goes ahead; month 9 of 2023 passes on the month test alone.
            monthAllowed = month >= Integer.parseInt(start_month) || year > Integer.parseInt(start_year);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (monthAllowed) {
            // With a network the request is sent and the reply arrives later in WSDLFinished.
            // Without one, the cached reply is drawn at once and no dialog is shown.
            if (new AppHelper(Pathshala.getInstance()).isAnyNetworkConnected()) {
                // Reuses the dialog from an earlier load. The first networked load builds one that
                // cannot be cancelled or dismissed by touching outside, so only a callback can
                // close it.
                if (progressDialog != null)
                    progressDialog.show();
                else {
                    MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity());
                    builder.content(Pathshala.getInstance().getString(R.string.loading_please_wait_label));
                    builder.canceledOnTouchOutside(false);
                    builder.cancelable(false);
                    progressDialog = builder.build();
                    progressDialog.show();
                }
                // College students get the subject-wise report, which also sends the school id
                // from Constants; school students send only the user, month and year.
                if(isCollegeStudent){
                    new Webservice_GetStudentAttendanceReportSubjectWise(this, Pathshala.getInstance()).CallWS(userId, Constants.getaschoolid(), month, year);
                }else
                    new Webservice_App_GetStudentAttendanceReport(this, Pathshala.getInstance()).CallWS(userId, month, year);
            } else {
                try {
                    // These keys match the ones processAttendanceResponse writes: report name,
                    // month, year and user id joined by underscores. Any failure to read or cast
                    // the cached object ends in the catch with nothing drawn.
                    if(!isCollegeStudent) {
                        Object obj = ObjectFileStore.readObjectFromFile(Pathshala.getInstance(), "App_GetStudentAttendanceReport_" + month + "_" + year + "_" + userId);
                        processAttendanceResponse(new Response("App_GetStudentAttendanceReport", (String) obj, true), "");
                    }else{
                        Object obj = ObjectFileStore.readObjectFromFile(Pathshala.getInstance(), "App_GetStudentAttendanceReport_SubjectWise_" + month + "_" + year + "_" + userId);
                        processAttendanceResponse(new Response("App_GetStudentAttendanceReport_SubjectWise", (String) obj, true), "");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Shows N/A in the three texts and empties the three circles over a grey remainder. Callers
     * run it before each month load so the old month's figures do not stay up while a request is
     * pending. It needs the views bound in onCreateView.
     */
    public void resetViews() {
        workingDaysText.setText("Working" + "\n" + "Days" + "\n" + "N/A");
        percentageText.setText("N/A");
        presentDaysText.setText("Present Days-"+"N/A" + "\n" + "Absent Days-" + "N/A");
        // processAttendanceResponse passes the present ratio times 360, so 0 is the empty end of
        // that range.
        primaryCircle.setPercentage(0f);
        primaryCircle.setSecondaryColor(Color.parseColor("#76787a"));
        primaryCircle.invalidate();
        secondaryCircle.setPercentage(0f);
        secondaryCircle.setSecondaryColor(Color.parseColor("#76787a"));
        secondaryCircle.invalidate();
        tertiaryCircle.setPercentage(0f);
        tertiaryCircle.setSecondaryColor(Color.parseColor("#76787a"));
        tertiaryCircle.invalidate();
    }
    /**
     * Redraws only the calendar colours of a cached subject-wise reply, for one subject or for all
     * of them when subjectId is 0. Unlike processAttendanceResponse it neither writes the cache
     * nor rebuilds the spinner, so picking a subject keeps the list and its selection. It does
     * nothing unless the reply succeeded and the user is a college student.
     */
    public void showSubjectAttendance(Response res,int subjectId){
        if (res.isSuccess()) {
            if(isCollegeStudent) {
                // An array reply holds one entry per subject; a single object is one subject and
                // is handled in the else branch.
                if (res.isArray()) {
                    Type attendanceType = new TypeToken<ArrayList<AttendanceDataSubjectWiseModel>>() {
                    }.getType();
                    List<AttendanceDataSubjectWiseModel> attendanceModel = new GsonBuilder().create().fromJson(res.getResponse(), attendanceType);
                    Log.e(logTag, attendanceModel.size() + "");
                    List<AttendanceDailyModel> attendanceDailyReports = new ArrayList<>();
                    // The TreeMap sorts by date and collects every row of the same parsed day
                    // under one key.
                    Map<Date, List<AttendanceDailyModel>> recordsByDate = new TreeMap<>();
                    // A positive id keeps only the first subject whose id matches and then stops.
                    // Id 0, the All Subjects entry, merges the daily rows of every subject.
                    if(subjectId>0) {
                        for (AttendanceDataSubjectWiseModel data : attendanceModel) {
                            if (data.getSubjectId() == subjectId) {

                                List<AttendanceDailyModel> list = new ArrayList<>();
                                Type attendanceReportType = new TypeToken<ArrayList<AttendanceDailyModel>>() {
                                }.getType();
                                // Each subject's getData() is itself a JSON array of daily rows,
                                // so it is parsed a second time here.
                                attendanceDailyReports.addAll(new GsonBuilder().create().fromJson(data.getData(), attendanceReportType));
                                break;
                            }
                        }
                    }else {
                        for (AttendanceDataSubjectWiseModel data : attendanceModel) {

                            List<AttendanceDailyModel> list = new ArrayList<>();
                            Type attendanceReportType = new TypeToken<ArrayList<AttendanceDailyModel>>() {
                            }.getType();
                            attendanceDailyReports.addAll(new GsonBuilder().create().fromJson(data.getData(), attendanceReportType));

                        }
                    }
                    Map<Date, Drawable> map = new TreeMap<>();
                    for (AttendanceDailyModel attendance : attendanceDailyReports) {
                        Log.e(logTag, attendance.getmDate() + " == " + attendance.getStatus());

                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
                        Date date = new Date();
                        try {
                            // A row whose date fails to parse keeps new Date(), the current
                            // moment, as its key, so it is not grouped with any parsed day.
                            date = format.parse(attendance.getmDate());
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        if (!recordsByDate.containsKey(date))
                            recordsByDate.put(date, new ArrayList<>());
                        recordsByDate.get(date).add(attendance);
                    }

                    for (Map.Entry<Date, List<AttendanceDailyModel>> entry : recordsByDate.entrySet()) {

                        // Any status other than P, compared without case, counts as absent.
                        float presentCount = 0;
                        float absentCount = 0;
                        for (AttendanceDailyModel attendance : entry.getValue()) {
                            if (attendance.getStatus().equalsIgnoreCase("P"))
                                presentCount++;
                            else
                                absentCount++;
                        }

                        // The day's present count is divided by the number of subjects in the
                        // whole reply, even when a single subject is selected. Example: with 4
                        // subjects, a day with 3 P and 1 A gives 3 / 4 * 100 = 75, which is
                        // yellow, and 1 P with 3 A gives 25, which is orange.
                        float diff = (presentCount / attendanceModel.size()) * 100;
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
                        System.out.println(format.format(entry.getKey()) + " = " + presentCount + " == " + absentCount + " == " + diff);

                        // The order matters: a day with no P is red and a day with no A is green
                        // before diff is looked at, so a selected subject with one row per day
                        // always shows red or green.
                        if (presentCount == 0) {
                            Drawable drawable = new ColorDrawable(android.graphics.Color.RED);
                            map.put(entry.getKey(), drawable);
                        } else if (absentCount == 0) {
                            Drawable drawable = new ColorDrawable(android.graphics.Color.GREEN);
                            map.put(entry.getKey(), drawable);
                        } else if (diff >= 50 && diff <= 99.99) {
                            Drawable drawable = new ColorDrawable(android.graphics.Color.YELLOW);
                            map.put(entry.getKey(), drawable);
                        } else if (diff > 0 && diff < 50) {
                            // Orange is given as a hex string because Color has no named constant
                            // for it.
                            Drawable drawable = new ColorDrawable(android.graphics.Color.parseColor("#FFA500"));
                            map.put(entry.getKey(), drawable);
                        }
                    }
                    Log.e(logTag, recordsByDate.size() + " -- " + attendanceDailyReports.size());
                    // The whole map is applied and the grid redrawn; a date that matched none of
                    // the four rules has no entry.
                    caldroidFragment.setBackgroundDrawableForDates(map);
                    caldroidFragment.refreshView();
                } else {
                    // A single-object reply is one subject. Its rows are grouped the same way, but
                    // diff below divides by 1.
                    AttendanceDataSubjectWiseModel attendanceModel = new GsonBuilder().create().fromJson(res.getResponse(), AttendanceDataSubjectWiseModel.class);
                    List<AttendanceDailyModel> attendanceDailyReports = new ArrayList<>();
                    Map<Date, List<AttendanceDailyModel>> recordsByDate = new TreeMap<>();


                    List<AttendanceDailyModel> list = new ArrayList<>();
                    Type attendanceReportType = new TypeToken<ArrayList<AttendanceDailyModel>>() {
                    }.getType();
                    attendanceDailyReports.addAll(new GsonBuilder().create().fromJson(attendanceModel.getData(), attendanceReportType));
                    Map<Date, Drawable> map = new TreeMap<>();
                    for (AttendanceDailyModel attendance : attendanceDailyReports) {
                        Log.e(logTag, attendance.getmDate() + " == " + attendance.getStatus());

                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
                        Date date = new Date();
                        try {
                            date = format.parse(attendance.getmDate());
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        if (!recordsByDate.containsKey(date))
                            recordsByDate.put(date, new ArrayList<>());
                        recordsByDate.get(date).add(attendance);
                    }

                    for (Map.Entry<Date, List<AttendanceDailyModel>> entry : recordsByDate.entrySet()) {

                        float presentCount = 0;
                        float absentCount = 0;
                        for (AttendanceDailyModel attendance : entry.getValue()) {
                            if (attendance.getStatus().equalsIgnoreCase("P"))
                                presentCount++;
                            else
                                absentCount++;
                        }

                        // With one subject the divisor is 1. Example: a day with one P and no A
                        // gives 100 and is green; a day with only A has presentCount 0 and is red.
                        float diff = (presentCount / 1) * 100;
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
                        System.out.println(format.format(entry.getKey()) + " = " + presentCount + " == " + absentCount + " == " + diff);

                        if (presentCount == 0) {
                            Drawable drawable = new ColorDrawable(android.graphics.Color.RED);
                            map.put(entry.getKey(), drawable);
                        } else if (absentCount == 0) {
                            Drawable drawable = new ColorDrawable(android.graphics.Color.GREEN);
                            map.put(entry.getKey(), drawable);
                        } else if (diff >= 50 && diff <= 99.99) {
                            Drawable drawable = new ColorDrawable(android.graphics.Color.YELLOW);
                            map.put(entry.getKey(), drawable);
                        } else if (diff > 0 && diff < 50) {
                            Drawable drawable = new ColorDrawable(android.graphics.Color.parseColor("#FFA500"));
                            map.put(entry.getKey(), drawable);
                        }
                    }
                    Log.e(logTag, recordsByDate.size() + " -- " + attendanceDailyReports.size());
                    caldroidFragment.setBackgroundDrawableForDates(map);
                    caldroidFragment.refreshView();
                }
            }
        }
    }
    /**
     * Draws a report reply and caches it; on failure only resetViews runs. College replies become
     * per-day colours and a rebuilt subject list. School replies become per-day status colours,
     * the three texts and the filled primary circle.
     */
    public void processAttendanceResponse(Response res, String resp) {
        if (res.isSuccess()) {
            if (!resp.equalsIgnoreCase("")) {
            }
            // The branch follows the stored student type and not the name inside Response.
            if(isCollegeStudent){
                try {
                    // The reply is cached before parsing, under the field month and year, so a
                    // reply that later fails to parse is still stored and will be replayed
                    // offline.
                    ObjectFileStore.writeObjectToFile(Pathshala.getInstance(), "App_GetStudentAttendanceReport_SubjectWise_" + month + "_" + year + "_"+userId, res.getResponse());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (res.isArray()) {
                    Type attendanceType = new TypeToken<ArrayList<AttendanceDataSubjectWiseModel>>() {
                    }.getType();
                    List<AttendanceDataSubjectWiseModel> attendanceModel = new GsonBuilder().create().fromJson(res.getResponse(), attendanceType);

                    Log.e(logTag, attendanceModel.size() + "");
                    List<AttendanceDailyModel> attendanceDailyReports = new ArrayList<>();
                    Map<Date, List<AttendanceDailyModel>> recordsByDate = new TreeMap<>();
                    // The spinner list always starts with All Subjects, id 0, which the spinner
                    // listener treats as position 0.
                    List<SubjectMasterModel>subjectMasterModels = new ArrayList<>();
                    SubjectMasterModel subjectMasterModel1 = new SubjectMasterModel();
                    subjectMasterModel1.setSubject_Id(0);
                    subjectMasterModel1.setSubject("All Subjects");
                    subjectMasterModels.add(subjectMasterModel1);
                    // One pass both merges every subject's daily rows and adds a spinner entry per
                    // subject, in reply order.
                    for (AttendanceDataSubjectWiseModel data : attendanceModel) {

                        List<AttendanceDailyModel> list = new ArrayList<>();
                        Type attendanceReportType = new TypeToken<ArrayList<AttendanceDailyModel>>() {
                        }.getType();
                        attendanceDailyReports.addAll(new GsonBuilder().create().fromJson(data.getData(), attendanceReportType));
                        SubjectMasterModel subjectMasterModel = new SubjectMasterModel();
                        subjectMasterModel.setSubject_Id(data.getSubjectId());
                        subjectMasterModel.setSubject(data.getSubject());
                        subjectMasterModels.add(subjectMasterModel);
                    }
                    // A new adapter replaces the old one on every college reply, so the spinner
                    // lists the subjects of the month that was just drawn.
                    subjectAdapter = new SubjectSpinnerAdapter(getActivity(), subjectMasterModels);
                    subjectSpinner.setAdapter(subjectAdapter);
                    Map<Date, Drawable> map = new TreeMap<>();
                    for (AttendanceDailyModel attendance : attendanceDailyReports) {
                        Log.e(logTag, attendance.getmDate() + " == " + attendance.getStatus());

                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
                        Date date = new Date();
                        try {
                            date = format.parse(attendance.getmDate());
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        if (!recordsByDate.containsKey(date))
                            recordsByDate.put(date, new ArrayList<>());
                        recordsByDate.get(date).add(attendance);
                    }

                    for (Map.Entry<Date, List<AttendanceDailyModel>> entry : recordsByDate.entrySet()) {

                        float presentCount = 0;
                        float absentCount = 0;
                        for (AttendanceDailyModel attendance : entry.getValue()) {
                            if (attendance.getStatus().equalsIgnoreCase("P"))
                                presentCount++;
                            else
                                absentCount++;
                        }

                        // Same day rule as in showSubjectAttendance with no filter: diff divides
                        // by the subject count of this reply.
                        float diff = (presentCount / attendanceModel.size()) * 100;
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
                        System.out.println(format.format(entry.getKey()) + " = " + presentCount + " == " + absentCount + " == " + diff);

                        if (presentCount == 0) {
                            Drawable drawable = new ColorDrawable(android.graphics.Color.RED);
                            map.put(entry.getKey(), drawable);
                        } else if (absentCount == 0) {
                            Drawable drawable = new ColorDrawable(android.graphics.Color.GREEN);
                            map.put(entry.getKey(), drawable);
                        } else if (diff >= 50 && diff <= 99.99) {
                            Drawable drawable = new ColorDrawable(android.graphics.Color.YELLOW);
                            map.put(entry.getKey(), drawable);
                        } else if (diff > 0 && diff < 50) {
                            Drawable drawable = new ColorDrawable(android.graphics.Color.parseColor("#FFA500"));
                            map.put(entry.getKey(), drawable);
                        }
                    }
                    Log.e(logTag, recordsByDate.size() + " -- " + attendanceDailyReports.size());
                    caldroidFragment.setBackgroundDrawableForDates(map);
                    caldroidFragment.refreshView();
                } else {
                    // A non-array reply is a single subject, which still gets its own spinner
                    // entry after All Subjects.
                    AttendanceDataSubjectWiseModel attendanceModel = new GsonBuilder().create().fromJson(res.getResponse(), AttendanceDataSubjectWiseModel.class);

                    List<AttendanceDailyModel> attendanceDailyReports = new ArrayList<>();
                    List<SubjectMasterModel>subjectMasterModels = new ArrayList<>();
                    SubjectMasterModel subjectMasterModel1 = new SubjectMasterModel();
                    subjectMasterModel1.setSubject_Id(0);
                    subjectMasterModel1.setSubject("All Subjects");
                    subjectMasterModels.add(subjectMasterModel1);
                    Map<Date, List<AttendanceDailyModel>> recordsByDate = new TreeMap<>();


                    List<AttendanceDailyModel> list = new ArrayList<>();
                    Type attendanceReportType = new TypeToken<ArrayList<AttendanceDailyModel>>() {
                    }.getType();
                    List<AttendanceDailyModel> tmpList = new GsonBuilder().create().fromJson(attendanceModel.getData(), attendanceReportType);
                    // A null or empty data list is skipped, so a subject with no rows still
                    // appears in the spinner and nothing is coloured.
                    if(tmpList!=null && tmpList.size()>0) {
                        attendanceDailyReports.addAll(tmpList);
                    }
                    SubjectMasterModel subjectMasterModel = new SubjectMasterModel();
                    subjectMasterModel.setSubject_Id(attendanceModel.getSubjectId());
                    subjectMasterModel.setSubject(attendanceModel.getSubject());
                    subjectMasterModels.add(subjectMasterModel);

                    subjectAdapter = new SubjectSpinnerAdapter(getActivity(), subjectMasterModels);
                    subjectSpinner.setAdapter(subjectAdapter);
                    Map<Date, Drawable> map = new TreeMap<>();
                    for (AttendanceDailyModel attendance : attendanceDailyReports) {
                        Log.e(logTag, attendance.getmDate() + " == " + attendance.getStatus());

                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
                        Date date = new Date();
                        try {
                            date = format.parse(attendance.getmDate());
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        if (!recordsByDate.containsKey(date))
                            recordsByDate.put(date, new ArrayList<>());
                        recordsByDate.get(date).add(attendance);
                    }

                    for (Map.Entry<Date, List<AttendanceDailyModel>> entry : recordsByDate.entrySet()) {

                        float presentCount = 0;
                        float absentCount = 0;
                        for (AttendanceDailyModel attendance : entry.getValue()) {
                            if (attendance.getStatus().equalsIgnoreCase("P"))
                                presentCount++;
                            else
                                absentCount++;
                        }

                        float diff = (presentCount / 1) * 100;
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
                        System.out.println(format.format(entry.getKey()) + " = " + presentCount + " == " + absentCount + " == " + diff);

                        if (presentCount == 0) {
                            Drawable drawable = new ColorDrawable(android.graphics.Color.RED);
                            map.put(entry.getKey(), drawable);
                        } else if (absentCount == 0) {
                            Drawable drawable = new ColorDrawable(android.graphics.Color.GREEN);
                            map.put(entry.getKey(), drawable);
                        } else if (diff >= 50 && diff <= 99.99) {
                            Drawable drawable = new ColorDrawable(android.graphics.Color.YELLOW);
                            map.put(entry.getKey(), drawable);
                        } else if (diff > 0 && diff < 50) {
                            Drawable drawable = new ColorDrawable(android.graphics.Color.parseColor("#FFA500"));
                            map.put(entry.getKey(), drawable);
                        }
                    }
                    Log.e(logTag, recordsByDate.size() + " -- " + attendanceDailyReports.size());
                    caldroidFragment.setBackgroundDrawableForDates(map);
                    caldroidFragment.refreshView();
                }
            }else {
                // Only a single-object school reply is handled; an array reply is neither cached
                // nor drawn.
                if (!res.isArray()) {
                    try {
                        // The reply is cached before parsing, under the key loadMonthAttendance
                        // reads when offline.
                        ObjectFileStore.writeObjectToFile(Pathshala.getInstance(), "App_GetStudentAttendanceReport_" + month + "_" + year + "_" + userId, res.getResponse());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    List<AttendanceReportModel> list = new ArrayList<>();
                    // The outer object carries the totals, and its getAttendance() is a JSON
                    // string that is parsed separately into per-day rows.
                    StudentAttendance studentAttendance = new GsonBuilder().create().fromJson(res.getResponse(), StudentAttendance.class);
                    Type attendanceReportType = new TypeToken<ArrayList<AttendanceReportModel>>() {
                    }.getType();
                    float workingDays = studentAttendance.getTotalWorkingDays();
                    float present = studentAttendance.getTotalPresentDays();
                    float absent = studentAttendance.getTotalAbsentDays();

                    list = new GsonBuilder().create().fromJson(studentAttendance.getAttendance(), attendanceReportType);
                    // Code for Marking Dates
                    List<AttendanceReportModel> dates = list;
                    // A HashMap keyed by parsed day, so a second row for the same day replaces the
                    // first one's colour.
                    Map<Date, Drawable> map = new HashMap<>();
                    if (list != null) {
                        for (AttendanceReportModel attendance : dates) {
                            Log.e(logTag, attendance.getDate() + " == " + attendance.getStatus());

                            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
                            Date date = null;
                            try {
                                // H is grey, P green and A red, compared without case. Any other
                                // status gets no colour, and a date that fails to parse lands in
                                // the catch below.
                                if (attendance.getStatus().equalsIgnoreCase("H")) {
                                    Drawable drawable = new ColorDrawable(android.graphics.Color.GRAY);
                                    date = format.parse(attendance.getDate());
                                    map.put(date, drawable);
                                } else if (attendance.getStatus().equalsIgnoreCase("P")) {
                                    Drawable drawable = new ColorDrawable(android.graphics.Color.GREEN);
                                    date = format.parse(attendance.getDate());
                                    map.put(date, drawable);
                                } else if (attendance.getStatus().equalsIgnoreCase("A")) {
                                    Drawable drawable = new ColorDrawable(android.graphics.Color.RED);
                                    date = format.parse(attendance.getDate());
                                    map.put(date, drawable);
                                }
                            } catch (ParseException ex) {
                                ex.printStackTrace();
                            }

                        }
                    }
                    caldroidFragment.setBackgroundDrawableForDates(map);
                    caldroidFragment.refreshView();

                    // Working, present and absent come from the reply's totals and are shown as
                    // floats, such as 24.0.
                    workingDaysText.setText("Working" + "\n" + "Days" + "\n" + workingDays);
                    presentDaysText.setText("Present" + "\n" + "Days" + "\n" + present);
                    presentDaysText.setText("Present Days-"+ present +"\n"+"Absent Days-"+ absent);


                    // Example: 18 present out of 24 working days gives 0.75, so the text reads 75%
                    // and the circle receives 270. With 0 working and 0 present the ratio is NaN,
                    // Math.round returns 0 and the text reads 0%.
                    Float value = present / workingDays;

                    int percent = Math.round(value * 100);

                    percentageText.setText(percent + "%");
                    primaryCircle.setPercentage(value * 360);
                    // A green highlight over a red remainder replaces the grey remainder that
                    // resetViews sets.
                    primaryCircle.setHighlightColor(Color.GREEN);
                    primaryCircle.setSecondaryColor(Color.RED);
                    primaryCircle.invalidate();

                }
            }
        } else {
            // A failed reply shows N/A everywhere, but date colours already on the calendar are
            // left as they were.
            resetViews();
        }
    }

    /**
     * Binds the views, reads the user and student type, sets up the spinner and calendar, tints
     * week-offs, and then starts the first month load and the class-start request. The calendar is
     * added through the activity's fragment manager, not the child one, into R.id.calendar1.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_student_attendance_report, container, false);
        primaryCircle = (Circle) rootView.findViewById(R.id.circleView1);
        secondaryCircle = (Circle) rootView.findViewById(R.id.circleView2);
        tertiaryCircle = (Circle) rootView.findViewById(R.id.circleView3);
        tertiaryCircle.setVisibility(View.INVISIBLE);
        userId = PrefHelper.getInt2(Pathshala.getInstance(), "USER_ID", 0);
        // The student type is stored per user, so a different USER_ID can switch between the
        // college and school layouts.
        isCollegeStudent = PrefHelper.getBoolean2(Pathshala.getInstance(), "Is_College_Student_" +userId, false);
        if(progressDialog!=null)
        {
            MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity());
            builder.content(Pathshala.getInstance().getString(R.string.loading_please_wait_label));
            builder.progress(true, 0);
            builder.cancelable(true);
            progressDialog = builder.build();
        }
        percentageText = (TextView) rootView.findViewById(R.id.txtabsent_);
        presentDaysText = (TextView) rootView.findViewById(R.id.txtpresent);
        workingDaysText = (TextView) rootView.findViewById(R.id.txttotal);
        subjectSpinner = rootView.findViewById(R.id.subject_names);
        subjectSpinner.setPadding(5,5,5,5);
        // College mode shows the spinner with only All Subjects until the first reply rebuilds it,
        // and hides the footer; school mode hides the spinner and shows the footer.
        if(isCollegeStudent){
            subjectSpinner.setVisibility(View.VISIBLE);
            List<SubjectMasterModel>subjectMasterModels = new ArrayList<>();
            SubjectMasterModel subjectMasterModel = new SubjectMasterModel();
            subjectMasterModel.setSubject_Id(0);
            subjectMasterModel.setSubject("All Subjects");
            subjectMasterModels.add(subjectMasterModel);
            subjectAdapter = new SubjectSpinnerAdapter(getActivity(), subjectMasterModels);
            subjectSpinner.setAdapter(subjectAdapter);
            rootView.findViewById(R.id.footer).setVisibility(View.GONE);
        }else{
            subjectSpinner.setVisibility(View.GONE);
            rootView.findViewById(R.id.footer).setVisibility(View.VISIBLE);
        }

        int id = PrefHelper.getInt2(Pathshala.getInstance(), "USER_ID", 0);

        PathshalaDbHelper dbHelper = PathshalaDbHelper.getInstance(Pathshala.getInstance());
        Date date = new Date();

        Calendar cldr = Calendar.getInstance();

        String day = dateFormat.format(date);

        cldr.setTime(date);

        // Each selection reads the cached subject-wise reply from file and does not keep it in
        // memory. The key uses the month and year fields, so it follows the last month set by
        // onChangeMonth.
        subjectSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the All Subjects entry, drawn with id 0 so that
                // showSubjectAttendance merges every subject.
                if(position==0){
                    try {
                        Object obj = ObjectFileStore.readObjectFromFile(Pathshala.getInstance(), "App_GetStudentAttendanceReport_SubjectWise_" + month + "_" + year+"_" + userId);
                        Response response = new Response("App_GetStudentAttendanceReport_SubjectWise", (String) obj, true);
                        showSubjectAttendance(response,0);
                    }catch (Exception ex){
                        ex.printStackTrace();
                    }
                } else{
                    // Other positions pass the chosen subject's id; an item that is not a
                    // SubjectMasterModel is ignored.
                    if(parent.getItemAtPosition(position) instanceof SubjectMasterModel){
                        SubjectMasterModel subjectMasterModel = (SubjectMasterModel) parent.getItemAtPosition(position);
                        try {
                            Object obj = ObjectFileStore.readObjectFromFile(Pathshala.getInstance(), "App_GetStudentAttendanceReport_SubjectWise_" + month + "_" + year+"_" + userId);
                            Response response = new Response("App_GetStudentAttendanceReport_SubjectWise", (String) obj, true);
                            showSubjectAttendance(response,subjectMasterModel.getSubject_Id());
                        }catch (Exception ex){
                            ex.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // A new calendar fragment is made on every view creation, and its month and options then
        // come from the saved state or from fresh arguments.
        caldroidFragment = new KeptCaldroidFragment();


        // After a configuration change, the state that onSaveInstanceState stored under
        // CALDROID_SAVED_STATE restores the calendar; otherwise it opens on today's month.
        if (savedInstanceState != null) {
            caldroidFragment.restoreStatesFromKey(savedInstanceState, "CALDROID_SAVED_STATE");
        } else {
            Bundle caldroidArgs = new Bundle();

            Calendar cal = Calendar.getInstance();

            // Caldroid takes a 1-based month, hence the + 1 on Calendar's 0-based value.
            caldroidArgs.putInt("month", cal.get(Calendar.MONTH) + 1);

            caldroidArgs.putInt("year", cal.get(Calendar.YEAR));

            caldroidArgs.putBoolean("enableSwipe", true);

            // With six-week mode off, each month shows only as many week rows as it needs.
            caldroidArgs.putBoolean("sixWeeksInCalendar", false);

            caldroidArgs.putBoolean("enableClickOnDisabledDates", false);

            caldroidFragment.setArguments(caldroidArgs);
        }

        // Attach to the activity
        FragmentTransaction transaction = Objects.requireNonNull(getActivity()).getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.calendar1, caldroidFragment);


        // commit is asynchronous, so the calendar's view does not exist yet when the tinting below
        // runs; onCaldroidViewCreated repeats the tinting once the grid is built.
        transaction.commit();

        Date date_ = new Date();

        Calendar cldr_ = Calendar.getInstance();

        String day_ = dateFormat.format(date_);

        cldr_.setTime(date_);

        List<Date> dates = new ArrayList<>();
        // The same week-off rule as in WSDLFinished, computed once here for today's month and
        // reused through finalDates when the calendar view appears.
        List<CalendarEvents> calendarEvents = dbHelper.getCalendarEventTable().getEventsByStudentId(id);

        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, 1);

        int month = calendar.get(Calendar.MONTH);
        // Week-off days of the current month: Saturdays and Sundays, or Sundays only
        if (calendarEvents.size() > 0 && calendarEvents.get(0).getWeekOffs()!=null) {
            if (calendarEvents.get(0).getWeekOffs().equals("Saturday")) {
                do {
                    int day_week = calendar.get(Calendar.DAY_OF_WEEK);

                    if (day_week == Calendar.SATURDAY || day_week == Calendar.SUNDAY) {
                        dates.add(calendar.getTime());
                    }
                    calendar.add(Calendar.DAY_OF_MONTH, 1);
                } while (calendar.get(Calendar.MONTH) == month);
            }
        } else {
            do {
                int day_week = calendar.get(Calendar.DAY_OF_WEEK);

                if (day_week == Calendar.SUNDAY) {
                    dates.add(calendar.getTime());
                }
                calendar.add(Calendar.DAY_OF_MONTH, 1);
            } while (calendar.get(Calendar.MONTH) == month);
        }

        SimpleDateFormat formatter = new SimpleDateFormat("EEE M/d/yyyy");

        SimpleDateFormat inputDateFormatWithTime = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);

        List<Calendar> dates_ = new ArrayList<>();

        if (!AppHelper.isAttendanceTakenAllowed()) {
            for (Date d : dates) {
                Drawable background = new ColorDrawable(ContextCompat.getColor(getContext(), R.color.off_days));
                caldroidFragment.setBackgroundDrawableForDate(background, d);
                caldroidFragment.setTextColorForDate(R.color.white, d);
            }
        }

        final List<Date> finalDates = dates;

        // The listener ties the calendar to loading: each month it shows triggers a fresh tint,
        // reset and load.
        caldroidFragment.setCaldroidListener(new CaldroidListener() {

            // Runs for each month the calendar shows. It tints that month's week-offs, clears the
            // summary, records the month and year and loads the month; the fields are set before
            // the load because the cache and the spinner use them.
            @Override
            public void onChangeMonth(int month_, int year_) {


                List<Date> dates = new ArrayList<>();
                // The stored events are read again on every month change, so a newer week-off
                // value applies to each new month.
                List<CalendarEvents> calendarEvents = dbHelper.getCalendarEventTable().getEventsByStudentId(id);

                // The date is built from the listener's 1-based month, shifted to 0-based, and
                // year with day 1, and each step walks one day forward.
                Calendar calendar = new GregorianCalendar(year_, month_ - 1, 1);

                // Week-off days of the shown month
                if (calendarEvents.size() > 0 && calendarEvents.get(0).getWeekOffs()!=null) {
                    if (calendarEvents.get(0).getWeekOffs().equals("Saturday")) {
                        do {
                            int day = calendar.get(Calendar.DAY_OF_WEEK);

                            if (day == Calendar.SATURDAY || day == Calendar.SUNDAY) {
                                dates.add(calendar.getTime());
                            }
                            calendar.add(Calendar.DAY_OF_YEAR, 1);
                        } while (calendar.get(Calendar.MONTH) == month_ - 1);
                    }
                } else {
                    do {
                        int day = calendar.get(Calendar.DAY_OF_WEEK);

                        if (day == Calendar.SUNDAY) {
                            dates.add(calendar.getTime());
                        }
                        calendar.add(Calendar.DAY_OF_YEAR, 1);
                    } while (calendar.get(Calendar.MONTH) == month_ - 1);
                }

                if (!AppHelper.isAttendanceTakenAllowed()) {
                    for (Date d : dates) {
                        Drawable background = new ColorDrawable(ContextCompat.getColor(getContext(), R.color.off_days));
                        caldroidFragment.setBackgroundDrawableForDate(background, d);
                        caldroidFragment.setTextColorForDate(R.color.white, d);
                    }
                }
                super.onChangeMonth(month_, year_);

                resetViews();
                // The qualified name reaches the field, because a local named month is declared
                // earlier in onCreateView; year has no such local.
                StudentAttendanceFragment.this.month = month_;
                year = year_;
                // month_ is 1-based here, matching the MM comparison in loadMonthAttendance.
                loadMonthAttendance(month_, year_);
            }

            @Override
            public void onCaldroidViewCreated() {

                if (!AppHelper.isAttendanceTakenAllowed()) {
                    for (Date d : finalDates) {
                        Drawable background = new ColorDrawable(ContextCompat.getColor(getContext(), R.color.off_days));
                        caldroidFragment.setBackgroundDrawableForDate(background, d);
                        caldroidFragment.setTextColorForDate(R.color.white, d);
                    }
                }
                super.onCaldroidViewCreated();
            }

            @Override
            public void onLongClickDate(Date date, View view) {
                super.onLongClickDate(date, view);
            }

            // Tapping a date does nothing.
            @Override
            public void onSelectDate(Date date, View view) {
            }
        });

        // The month is made 1-based to match Caldroid and the MM comparison in
        // loadMonthAttendance.
        Calendar cal = Calendar.getInstance();
        month = cal.get(Calendar.MONTH) + 1;
        year = cal.get(Calendar.YEAR);

        // Runs before the first load, so the screen starts with N/A until a response is processed.
        resetViews();

        // The first load depends on a start date stored by an earlier class-start reply; with none
        // stored yet, nothing loads here.
        loadMonthAttendance(month, year);

        // With a network, the class-start request refreshes the stored start date and moves the
        // calendar. Offline, the school report cached under the name, month and year, with no user
        // id, is drawn instead.
        if (new AppHelper(Pathshala.getInstance()).isAnyNetworkConnected()) {
            new Webservice_App_GetClassStartDetailsByStudentId(this, Pathshala.getInstance()).CallWS(userId);
        } else {
            try {
                Object obj = ObjectFileStore.readObjectFromFile(Pathshala.getInstance(), "App_GetStudentAttendanceReport_" + month + "_" + year);
                processAttendanceResponse(new Response("App_GetStudentAttendanceReport", (String) obj), "");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return rootView;
    }

    /**
     * Saves the calendar's state under the key that onCreateView restores from; the null check
     * covers a save that happens before onCreateView has run.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        if (caldroidFragment != null) {
            caldroidFragment.saveStatesToKey(outState, "CALDROID_SAVED_STATE");
        }
    }
}
