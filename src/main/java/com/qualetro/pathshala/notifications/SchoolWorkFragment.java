/*
 * Shows lectures and homework either for a student, filtered by one subject, or for a faculty
 * member, as a date-range list and a month calendar whose sliding panel lists one day's entries.
 * onCreateView reads the arguments and preferences, fixes the shared static fromDate/toDate range,
 * and then either starts LoadListTask for students or opens the calendar and calls
 * loadLecturesForDate for faculty. loadLecturesForDate redraws from the local database and then
 * asks the faculty web service for that day. WSDLFinished turns each response into Notify_Bean
 * rows with Gson and stores them: student rows go to LectureNotifyDao's table and faculty rows to
 * NotifyDao's table. It then calls reloadNotifications to redraw. The calendar listener and both
 * date pickers read that same database and the same date fields.
 */
package com.qualetro.pathshala.notifications;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.qualetro.pathshala.Pathshala;
import com.qualetro.pathshala.beanclasses.Notify_Bean;
import com.qualetro.pathshala.common.AppHelper;
import com.qualetro.pathshala.common.KeptCaldroidFragment;
import com.qualetro.pathshala.common.PrefHelper;
import com.qualetro.pathshala.db.PathshalaDbHelper;
import com.qualetro.pathshala.jsonmodel.Response;
import com.qualetro.pathshala.jsonmodel.StudentLectureTakenDataModel;
import com.qualetro.pathshala.wsdl.WSDLEventInterface;
import com.qualetro.pathshala.wsdl.Webservice_App_GetLectureTakenByFacultyId;
import com.qualetro.sums.R;

import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Serves as its own web-service callback and its own date-picker listener. One onDateSet handles
 * both range buttons, and pickingFromDate tells it which button opened the picker.
 */
public class SchoolWorkFragment extends Fragment implements WSDLEventInterface, DatePickerDialog.OnDateSetListener {
    private RecyclerView listView;
    private RecyclerView lecturesView;
    private TextView dateLabel;
    private TextView calendarTab;
    private TextView listTab;
    /**
     * Adapter for the sliding panel's one-day list. It is rebuilt on each day selection or faculty
     * reload, and onResume tells it to redraw.
     */
    public com.qualetro.pathshala.notification.NotificationAdapter dayAdapter;

    public View rootView;

    private AppCompatButton fromDateButton;
    private AppCompatButton toDateButton;

    public SlidingUpPanelLayout slidingLayout;

    /**
     * Shared Calendar used by onCreateView to work out the default range and by both buttons and
     * onDateSet. onDateSet sets only year, month and day on it, so the time of day from its last
     * use carries into the chosen date.
     */
    Calendar calendar;

    /**
     * Created anew as a KeptCaldroidFragment on each onCreateView, then given its saved state or
     * fresh month arguments.
     */
    private com.roomorama.caldroid.CaldroidFragment caldroidFragment;
    private GroupedNotificationAdapter lectureAdapter;
    /**
     * Static, so the chosen range survives when the fragment is recreated and is shared by every
     * instance; onCreateView reuses it rather than resetting it to the default week, though
     * fromDate is replaced by the earliest stored date when one is found.
     */
    static Date fromDate;
    /**
     * Static like fromDate. Its first value is computed in onCreateView from the same Calendar,
     * seven days after the starting from date.
     */
    static Date toDate;
    /**
     * Created in onCreateView and cleared at the start of reloadNotifications, so
     * reloadNotifications must not run before onCreateView.
     */
    List<Notify_Bean> notifications;

    TextView subjectLabel;
    /**
     * Stays "0" unless a "subject" argument is present. It is passed as a string to every
     * LectureNotifyDao query.
     */
    String subjectId = "0";
    String subjectName = "";

    /**
     * Set to true by the from button and to false by the to button just before the picker opens.
     */
    boolean pickingFromDate = false;

    public View dateRangeView;
    public View notifyHolderView;
    public View calendarView;

    /**
     * Starts as the USER_ID preference and is replaced by FACULTY_USER_ID in faculty mode. The
     * calendar markers, day selection and list load all query with it.
     */
    int userId;

    /**
     * Created on first use in loadLecturesForDate and reused after that. It is dismissed when a
     * request finishes, fails or finds no connection.
     */
    private ProgressDialog progressDialog;
    /**
     * Format for the dates shown on the two range buttons and in the panel label.
     */
    SimpleDateFormat displayFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);

    /**
     * Date format used for local database queries
     */
    SimpleDateFormat isoFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
    /**
     * Lectures grouped by date for the selected date range
     */
    Map<String, List<Notify_Bean>> lecturesByDate = new HashMap<String, List<Notify_Bean>>();

    /**
     * Set only from the "isFaculty" argument. It picks the table read (NotifyDao for faculty,
     * LectureNotifyDao for students) and whether the list tabs show.
     */
    public boolean isFaculty = false;
    ProgressBar progressBar;
    /**
     * This is the NotificationAdapter of this package, set by LoadListTask. It is a different
     * class from the notification-package adapter used for dayAdapter.
     */
    private NotificationAdapter notifyAdapter;
    /**
     * Written by LoadListTask on its background thread and read in onPostExecute on the main
     * thread.
     */
    List<Notify_Bean> fetchedNotifications = new ArrayList<>();
    /**
     * Parses two "yyyy-MM-dd" strings and returns every calendar day from the first to the second
     * inclusive, each at midnight in the default time zone. For example, a start three days before
     * the end gives four dates. A start after the end gives an empty list.
     */
    private static List<Date> dateRange(String date1, String date2) {
        List<Date> dates = new ArrayList<Date>();
        DateFormat df1 = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        Date date_1 = null;
        Date date_2 = null;
        try {
            date_1 = df1.parse(date1);
            date_2 = df1.parse(date2);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // cal1 moves forward one day at a time. Calendar.add carries over month and year ends, so
        // ranges can cross them.
        Calendar cal1 = Calendar.getInstance();
        cal1.setTime(date_1);

        Calendar cal2 = Calendar.getInstance();
        cal2.setTime(date_2);
        // Using !after rather than before makes the end day itself part of the list.
        while (!cal1.after(cal2)) {
            dates.add(cal1.getTime());
            cal1.add(Calendar.DATE, 1);
        }
        return dates;
    }



    /**
     * Rows shown in the sliding panel for one day. Both onSelectDate and the faculty branch of
     * reloadNotifications replace the list, and only when the new list is not empty.
     */
    List<Notify_Bean> selectedNotifications = new ArrayList<>();

    PathshalaDbHelper database ;

    /**
     * Fragments need a public no-argument constructor to be recreated, so setup with inputs goes
     * through arguments instead. This constructor only takes the shared database helper.
     */
    public SchoolWorkFragment () {
        Handler mHandler = new Handler();
        database = PathshalaDbHelper.getInstance((Pathshala.getInstance()));

    }

    /**
     * Rebuilds the visible lists from the local database after a fetch. For faculty it shows the
     * lectures for fromDate in the sliding panel. For students the type string picks the
     * query: empty, "Lecture Details" or "Homework". Only "Lecture Details" changes the main list.
     */
    private void reloadNotifications(String type, boolean isFaculty) {
        notifications.clear();
        PathshalaDbHelper database = PathshalaDbHelper.getInstance((Pathshala.getInstance()));


        // Defaults to "0" when the preference is missing. The faculty branch swaps in the faculty
        // id.
        String user_id = "" + PrefHelper.getInt2(Pathshala.getInstance(), "USER_ID", 0);
        // Faculty rows for the single day fromDate fill the panel. When that day has no rows, the
        // label and panel keep whatever they showed before.
        if (isFaculty) {
            user_id = "" + PrefHelper.getInt2(Pathshala.getInstance(), "FACULTY_USER_ID", 0);
            selectedNotifications = database.getNotifyDao().getNotificationsForDay("" + user_id, fromDate);
            if (selectedNotifications.size() > 0) {
                SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
                dateLabel.setText(getResources().getString(R.string.date_label2) + sdf.format(fromDate) + "\n"
                        + subjectName);
                this.dayAdapter = new com.qualetro.pathshala.notification.NotificationAdapter(getActivity(), selectedNotifications, isFaculty, true, true);
                lecturesView.setAdapter(dayAdapter);
                lecturesView.setVisibility(View.VISIBLE);

            }


        } else {
            if (type.length() == 0) {
                database.getNotifyDao2().getNotificationsByUser(user_id);
            }  else if (type.equalsIgnoreCase("Lecture Details")) {
                // Groups the subject's rows by date for each day from fromDate to toDate
                // inclusive. A fresh GroupedNotificationAdapter then replaces whatever the main
                // list showed.
                lecturesByDate = database.getLectureNotifyDao()
                        .getNotificationsGroupedByDate("" + user_id, subjectId, dateRange(isoFormat.format(fromDate), isoFormat.format(toDate)));
                this.lectureAdapter = new GroupedNotificationAdapter(getActivity(), lecturesByDate, false);
listView.setAdapter(lectureAdapter);
            } else if (type.equalsIgnoreCase("Homework")) {
                database.getLectureNotifyDao().getNotificationsByTypeForUser(type, user_id);

            }
        }
        database.onTablesCreated();
    }

    @Override
    public void WSDLStartedRequest() {

    }

    @Override
    public void WSDLFinished(String WebServiceName, String ResponseBody) {
        // Each handled service parses and stores in a try block and then redraws and dismisses the
        // dialog in finally. So the screen refreshes even when parsing throws, and a failed
        // response redraws from stored data. Any other service name is ignored.
        switch (WebServiceName) {
            case "App_GetLectureTakenByStudentId":
                try {
                    // isSuccess decides whether anything is stored. isArray decides whether the
                    // body is read as a list or as a single object.
                    Response response = new Response(WebServiceName, ResponseBody);
                    int user_id_int = PrefHelper.getInt2(Pathshala.getInstance(), "USER_ID", 0);
                    if (response.isSuccess()) {
                        if (response.isArray()) {
                            // The anonymous TypeToken subclass keeps the generic element type that
                            // Gson needs to build a typed list, which a plain List.class would
                            // lose.
                            Type listType = new TypeToken<List<StudentLectureTakenDataModel>>() {
                            }.getType();
                            List<StudentLectureTakenDataModel> studentLectureTakenByStudentsId_list = new GsonBuilder().create().fromJson(response.getResponse(), listType);
                            PathshalaDbHelper db = new PathshalaDbHelper(Pathshala.getInstance());
                            List<Notify_Bean> notificationsList;
                            for (StudentLectureTakenDataModel studentLectureTakenByStudentsId : studentLectureTakenByStudentsId_list) {
                                // A row missing its description or date added, or with lecture id
                                // 0, is skipped. Each remaining row is saved as its own one-item
                                // list.
                                if (studentLectureTakenByStudentsId.getDescription() == null || studentLectureTakenByStudentsId.getDate_Added() == null || studentLectureTakenByStudentsId.getLectureTakenId() == 0) {
                                    continue;
                                }
                                notificationsList = new ArrayList<>();
                                String msg = studentLectureTakenByStudentsId.getDescription();
                                // Student rows are stored with type "Lecture Details", the same
                                // key that reloadNotifications queries. The single-object branch
                                // below stores type "Homework", which its queries also take.
                                Notify_Bean notify_bean = new Notify_Bean("Lecture Details", msg, studentLectureTakenByStudentsId.getDate_Added(), studentLectureTakenByStudentsId.getLectureTakenId() + "", "0", user_id_int + "", "Homework_Added|" + studentLectureTakenByStudentsId.getLectureTakenId(), "0");
                                notify_bean.setSubject_id(studentLectureTakenByStudentsId.getSubjectId() + "");
                                notify_bean.setSubject(studentLectureTakenByStudentsId.getSubject());
                                notify_bean.setSent_By(studentLectureTakenByStudentsId.getSent_By());
                                notify_bean.setSent_By(studentLectureTakenByStudentsId.getSent_By());
                                notify_bean.setDoc_path(studentLectureTakenByStudentsId.getPath());
                                notify_bean.setNews_ThumbPath(studentLectureTakenByStudentsId.getThumb_Path());
                                notificationsList.add(notify_bean);
                                // Student data goes to LectureNotifyDao's table and faculty data goes
                                // to NotifyDao's table; the readers elsewhere in this class follow
                                // the same split.
                                db.getLectureNotifyDao().saveNotifications(new ArrayList<>(notificationsList));
                            }
                        } else {
                            // A successful body that is not an array is read as one model. Its own
                            // try/catch keeps a parse failure from reaching the outer handler, and
                            // the finally block still redraws.
                            try {
                                StudentLectureTakenDataModel studentLectureTakenDataModel = new GsonBuilder().create().fromJson(response.getResponse(), StudentLectureTakenDataModel.class);
                                PathshalaDbHelper db = new PathshalaDbHelper(Pathshala.getInstance());
                                List<Notify_Bean> notificationsList;
                                notificationsList = new ArrayList<>();
                                String msg = studentLectureTakenDataModel.getDescription();
                                Notify_Bean notify_bean = new Notify_Bean("Homework", msg, studentLectureTakenDataModel.getDate_Added(), studentLectureTakenDataModel.getLectureTakenId() + "", "0", user_id_int + "", "Homework_Added|" + studentLectureTakenDataModel.getLectureTakenId(), "0");
                                notify_bean.setSubject_id(studentLectureTakenDataModel.getSubjectId() + "");
                                notify_bean.setSubject(studentLectureTakenDataModel.getSubject());
                                notify_bean.setSent_By(studentLectureTakenDataModel.getSent_By());
                                notify_bean.setSent_By(studentLectureTakenDataModel.getSent_By());
                                notify_bean.setDoc_path(studentLectureTakenDataModel.getPath());
                                notify_bean.setNews_ThumbPath(studentLectureTakenDataModel.getThumb_Path());
                                notificationsList.add(notify_bean);
                                db.getLectureNotifyDao().saveNotifications(new ArrayList<>(notificationsList));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // With false, the redraw takes the student branch and regroups the whole
                    // fromDate..toDate range from LectureNotifyDao's table.
                    reloadNotifications("Lecture Details", false);

                    Log.e("NOTIFICATIONS", "Start");
                    Log.e("NOTIFICATIONS", "End");
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                }
                break;
            case "App_GetLectureTakenByFacultyId":
                try {
                    Response response = new Response(WebServiceName, ResponseBody);
                    // Faculty rows are stored under the FACULTY_USER_ID preference, the same id
                    // that loadLecturesForDate sent and that the faculty queries read.
                    int user_id_int = PrefHelper.getInt2(Pathshala.getInstance(), "FACULTY_USER_ID", 0);
                    if (response.isSuccess()) {
                        if (response.isArray()) {
                            Type listType = new TypeToken<List<StudentLectureTakenDataModel>>() {
                            }.getType();
                            List<StudentLectureTakenDataModel> studentLectureTakenByStudentsId_list = new GsonBuilder().create().fromJson(response.getResponse(), listType);
                            PathshalaDbHelper db = new PathshalaDbHelper(Pathshala.getInstance());
                            List<Notify_Bean> notificationsList;
                            for (StudentLectureTakenDataModel studentLectureTakenByStudentsId : studentLectureTakenByStudentsId_list) {
                                if (studentLectureTakenByStudentsId.getDescription() == null || studentLectureTakenByStudentsId.getDate_Added() == null || studentLectureTakenByStudentsId.getLectureTakenId() == 0) {
                                    continue;
                                }
                                notificationsList = new ArrayList<>();
                                String msg = studentLectureTakenByStudentsId.getDescription();
                                // Faculty rows are typed "Homework" in both branches. The faculty
                                // queries select by user and day, not by this type.
                                Notify_Bean notify_bean = new Notify_Bean("Homework", msg, studentLectureTakenByStudentsId.getDate_Added(), studentLectureTakenByStudentsId.getLectureTakenId() + "", "0", user_id_int + "", "Homework_Added|" + studentLectureTakenByStudentsId.getLectureTakenId(), "0");
                                notify_bean.setSubject_id(studentLectureTakenByStudentsId.getSubjectId() + "");
                                notify_bean.setSubject(studentLectureTakenByStudentsId.getSubject());
                                notify_bean.setSent_By(studentLectureTakenByStudentsId.getSent_By());
                                // Besides the display fields, each faculty row holds the whole
                                // source model as Gson JSON in its data field.
                                notify_bean.setAddremove("0");
                                Gson gson = new GsonBuilder().create();
                                notify_bean.setData(gson.toJson(studentLectureTakenByStudentsId));
                                notificationsList.add(notify_bean);
                                // Saved into NotifyDao's table, which the faculty panel and
                                // calendar markers read.
                                db.getNotifyDao().saveNotifications(new ArrayList<>(notificationsList));
                            }
                        } else {
                            try {
                                StudentLectureTakenDataModel studentLectureTakenDataModel = new GsonBuilder().create().fromJson(response.getResponse(), StudentLectureTakenDataModel.class);
                                PathshalaDbHelper db = new PathshalaDbHelper(Pathshala.getInstance());
                                List<Notify_Bean> notificationsList;
                                notificationsList = new ArrayList<>();
                                String msg = studentLectureTakenDataModel.getDescription();
                                Notify_Bean notify_bean = new Notify_Bean("Homework", msg, studentLectureTakenDataModel.getDate_Added(), studentLectureTakenDataModel.getLectureTakenId() + "", "0", user_id_int + "", "Homework_Added|" + studentLectureTakenDataModel.getLectureTakenId(), "0");
                                notify_bean.setSubject_id(studentLectureTakenDataModel.getSubjectId() + "");
                                notify_bean.setSubject(studentLectureTakenDataModel.getSubject());
                                Gson gson = new GsonBuilder().create();
                                notify_bean.setData(gson.toJson(studentLectureTakenDataModel));
                                notificationsList.add(notify_bean);
                                db.getNotifyDao().saveNotifications(new ArrayList<>(notificationsList));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Passes true so the redraw reads NotifyDao's table, where this branch saved the
                    // rows.
                    reloadNotifications("Lecture Details", true);

                    Log.e("NOTIFICATIONS", "Start");
                    Log.e("NOTIFICATIONS", "End");
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                }
                break;
        }
    }

    @Override
    public void WSDLREFRESHCOLLING(String tag) {

    }

    @Override
    public void WSDLEndedRequest() {

    }

    @Override
    public void WSDLFinishedWithException(Exception e) {
        // On an exception only the dialog closes. There is no redraw, so the screen keeps what it
        // last showed from local data.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void WSDLNoInternet() {
        // When there is no connection the dialog is closed and local data stays on screen.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Method to instantiate the fragment for a subject to show lectures
     * taken in it
     */
    public static SchoolWorkFragment newSubjectInstance(String subjectId, String subjectName) {
        // onCreateView reads these arguments. "subject" sets the label and subjectName, and
        // "subject_id" becomes subjectId. With no isFaculty flag the fragment runs in student
        // mode.
        SchoolWorkFragment fragment = new SchoolWorkFragment();

        Bundle args = new Bundle();
        args.putString("subject_id", subjectId);
        args.putString("subject", subjectName);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Method to instantiate the fragment using the Faculty ID to show lectures
     * taken by the teacher
     */
    public static SchoolWorkFragment newFacultyInstance(String teacherId, boolean isFaculty) {
        // isFaculty true makes onCreateView hide the tabs, switch userId to the FACULTY_USER_ID
        // preference, open the calendar and load today's lectures.
        SchoolWorkFragment fragment = new SchoolWorkFragment();

        Bundle args = new Bundle();
        args.putString("faculty_id", teacherId);
        args.putBoolean("isFaculty", isFaculty);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Refresh events in the calendar for the month
     */
    private void refreshCalendarEvents() {
        // Moves to the first day of the current month while keeping the time of day. The markers
        // are built from that date whichever month the calendar shows: faculty markers from
        // NotifyDao, student markers from LectureNotifyDao filtered by subject.
        Calendar calendar = Calendar.getInstance();
        Date dt = new Date();
        calendar.setTime(dt);
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMinimum(Calendar.DAY_OF_MONTH));
        PathshalaDbHelper database = PathshalaDbHelper.getInstance((Pathshala.getInstance()));
        if (isFaculty) {
            caldroidFragment.setBackgroundDrawableForDates(database.getNotifyDao().getCalendarMarkers("" + userId, calendar.getTime()));
        } else {
            caldroidFragment.setBackgroundDrawableForDates(database.getLectureNotifyDao().getLectureDateMap("" + userId, "" + subjectId, calendar.getTime()));
        }
        caldroidFragment.refreshView();
    }

    /**
     * Attach the calendar fragment and set its listener
     */
    private void setupCalendar() {
        PrefHelper.getInt2(Pathshala.getInstance(), "USER_ID", 0);
        // Collapsed height of the sliding panel while the calendar shows. The list tab sets it to
        // 0 to hide the panel.
        slidingLayout.setPanelHeight(170);
        // Setup caldroid to use as embedded fragment

        FragmentTransaction t = getActivity().getSupportFragmentManager().beginTransaction();
        t.replace(R.id.calendar1, caldroidFragment);
        t.show(caldroidFragment);
        t.addToBackStack(null);
        t.commit();

        // Define listener actions
        com.roomorama.caldroid.CaldroidListener listener = new com.roomorama.caldroid.CaldroidListener() {
            PathshalaDbHelper dbHelper = PathshalaDbHelper.getInstance(Pathshala.getInstance());

            @Override
            public void onSelectDate(Date date, View view) {

                SimpleDateFormat localDateFormatIso = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
                if (isFaculty) {
                    // Same table split as the web callbacks: faculty read NotifyDao's table, students
                    // read LectureNotifyDao's table filtered by subject.
                    selectedNotifications = dbHelper.getNotifyDao().getNotificationsForDay("" + userId, date);
                } else {
                    selectedNotifications = dbHelper.getLectureNotifyDao().getNotificationsByDate("" + userId, "" + subjectId, date);
                }

                if (selectedNotifications.size() > 0) {
                    SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
                    dateLabel.setText(getResources().getString(R.string.date_label2) + sdf.format(date) + "\n"
                            + subjectName);
                    slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
                    dayAdapter = new com.qualetro.pathshala.notification.NotificationAdapter(getActivity(), selectedNotifications, isFaculty, true, true);
                    lecturesView.setAdapter(dayAdapter);
                    lecturesView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onLongClickDate(Date date, View view) {

            }

            @Override
            public void onChangeMonth(int month, int year) {
                String text = "month: " + month + " year: " + year;

                // The listener's month is 1-based and Calendar's is 0-based, hence month - 1. The
                // day of the month stays at today's, capped at the month's last day.
                Calendar calendar = Calendar.getInstance();
                int today = calendar.get(Calendar.DAY_OF_MONTH);
                // Setting day 1 before the month keeps the month change from overflowing. On the
                // 31st, setting the month to April directly would roll over into May. Then day
                // min(31, 30) gives the 30th of April.
                calendar.set(Calendar.DAY_OF_MONTH, 1);
                calendar.set(Calendar.MONTH, month - 1);
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.DAY_OF_MONTH, Math.min(today, calendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
                PathshalaDbHelper database = PathshalaDbHelper.getInstance((Pathshala.getInstance()));

                // For faculty, a month change moves fromDate to that day and fetches it from the
                // server as well as redrawing the markers. For students only the subject's markers
                // change.
                if (isFaculty) {
                    fromDate = calendar.getTime();
                    loadLecturesForDate(calendar.getTime());

                    caldroidFragment.setBackgroundDrawableForDates(database.getNotifyDao().getCalendarMarkers("" + SchoolWorkFragment.this.userId, calendar.getTime()));
                } else {
                    caldroidFragment.setBackgroundDrawableForDates(database.getLectureNotifyDao().getLectureDateMap("" + SchoolWorkFragment.this.userId, "" + subjectId, calendar.getTime()));
                }
                caldroidFragment.refreshView();


            }

            @Override
            public void onCaldroidViewCreated() {
                caldroidFragment.getMonthTitleTextView();
            }

        };

        // set Caldroid Listener
        caldroidFragment.setCaldroidListener(listener);
    }




    /**
     * Reads arguments and preferences, fixes the date range, wires the two range buttons and the
     * two tabs, and starts the first load for the current mode. Faculty mode opens on the
     * calendar, and students get the background list load.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.school_work_list, container, false);
        lecturesView = (RecyclerView) rootView.findViewById(R.id.lectures_list);
        dateLabel = (TextView) rootView.findViewById(R.id.datelbl);
        fromDateButton = (AppCompatButton) rootView.findViewById(R.id.from_date);
        toDateButton = (AppCompatButton) rootView.findViewById(R.id.to_date);
        dateRangeView = rootView.findViewById(R.id.daterange);
        notifyHolderView = rootView.findViewById(R.id.hold_frag_notify);
        calendarTab = (TextView) rootView.findViewById(R.id.tv_calender);
        listTab = (TextView) rootView.findViewById(R.id.tv_list);
        calendarView = rootView.findViewById(R.id.calendar1);

        // Student id by default. The faculty branch below overwrites it.
        userId = PrefHelper.getInt2(Pathshala.getInstance(), "USER_ID", 0);
        PathshalaDbHelper database = PathshalaDbHelper.getInstance((Pathshala.getInstance()));

        notifications = new ArrayList<>();
        // Setup caldroid fragment
        caldroidFragment = new KeptCaldroidFragment();

        slidingLayout = (SlidingUpPanelLayout) rootView.findViewById(R.id.sliding_layout);

        progressBar = (ProgressBar) rootView.findViewById(R.id.pb);


        // Setup arguments

        // If Activity is created after rotation
        if (savedInstanceState != null) {
            // After recreation Caldroid takes back its own saved state. A fresh start instead
            // passes the current month and year and its display options.
            caldroidFragment.restoreStatesFromKey(savedInstanceState, "CALDROID_SAVED_STATE");
        }
        // If activity is created from fresh
        else {
            Bundle args = new Bundle();
            Calendar cal = Calendar.getInstance();
            // Calendar months are 0-based while Caldroid expects 1-based months, hence the +1.
            args.putInt("month", cal.get(Calendar.MONTH) + 1);
            args.putInt("year", cal.get(Calendar.YEAR));
            args.putBoolean("enableSwipe", true);
            args.putBoolean("sixWeeksInCalendar", false);
            args.putBoolean("enableClickOnDisabledDates", false);

            caldroidFragment.setArguments(args);
        }


        // subjectLabel is looked up only inside this block. The subject fields change only when a
        // "subject" argument exists, so otherwise subjectId stays "0".
        if (getArguments() != null) {
            subjectLabel = (TextView) rootView.findViewById(R.id.tv_subject);
            if (getArguments().getString("subject") != null) {

                subjectLabel.setText(getArguments().getString("subject"));
                subjectId = getArguments().getString("subject_id");
                subjectName = getArguments().getString("subject");

            }
            // INVISIBLE rather than GONE keeps the tabs' space in the layout while the faculty
            // user cannot switch to the list.
            if (getArguments().getBoolean("isFaculty", false)) {
                calendarTab.setVisibility(View.INVISIBLE);
                listTab.setVisibility(View.INVISIBLE);
                isFaculty = true;
                userId = PrefHelper.getInt2(Pathshala.getInstance(), "FACULTY_USER_ID", 0);
            }
        }

        // On the first creation fromDate is today minus seven days. Later creations reuse the
        // static fromDate.
        calendar = Calendar.getInstance();
        if (fromDate == null) {
            calendar.add(Calendar.DATE, -7);

        } else {
            calendar.setTime(fromDate);
        }
        // Both strings are derived here so that LoadListTask and the from button have values even
        // if the earliest-date lookup below fails.
        fromDate = calendar.getTime();
        fromDateIso = isoFormat.format(fromDate);
        fromDateDisplay = displayFormat.format(fromDate);
        try {
            // The from button, the list query and fromDate use the earliest stored date. If
            // parsing fails all three keep fromDate.
            Date earliestLectureNotificationDate = isoFormat.parse(database.getLectureNotifyDao().getEarliestTime("" + userId, subjectId));
            fromDate = earliestLectureNotificationDate;
            fromDateIso = isoFormat.format(earliestLectureNotificationDate);
            fromDateDisplay = displayFormat.format(earliestLectureNotificationDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Shows the earliest stored date if one was found, otherwise the default or previously
        // chosen from date.
        fromDateButton.setText(fromDateDisplay);
        fromDateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Resets the shared Calendar so the picker opens on the current from date, and
                // records that the from end is being picked.
                calendar.setTime(fromDate);
                pickingFromDate = true;
                DatePickerDialog picker = new DatePickerDialog(getActivity(), SchoolWorkFragment.this, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                picker.show();
            }
        });

        // The Calendar still holds the from date from before any earliest-date override. On the
        // first run today minus seven plus seven gives toDate as today. Later runs reuse the
        // static toDate.
        if (toDate == null) {
            calendar.add(Calendar.DATE, 7);
        } else {
            calendar.setTime(toDate);
        }
        toDate = calendar.getTime();
        toDateButton.setText(displayFormat.format(calendar.getTime()));
        toDateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the picker on the current to date and marks that the to end is being
                // picked.
                calendar.setTime(toDate);
                pickingFromDate = false;
                DatePickerDialog picker = new DatePickerDialog(getActivity(), SchoolWorkFragment.this, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                picker.show();
            }
        });

        listView = (RecyclerView) rootView.findViewById(android.R.id.list);
        // The first list load runs in the background from fromDateIso to toDate and needs both
        // date strings already set above. The faculty view shows no list, nor has student rows
        // to start one from.
        if (!isFaculty) {
            new LoadListTask().execute();
        }



        subjectLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        AppHelper appHelper = new AppHelper(Pathshala.getInstance());
        appHelper.isAnyNetworkConnected();

        // Switches to the calendar. It hides the range row and list, highlights this tab, attaches
        // the calendar with its listener and sets the current month's markers.
        calendarTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dateRangeView.setVisibility(View.GONE);
                notifyHolderView.setVisibility(View.GONE);
                calendarView.setVisibility(View.VISIBLE);
                calendarTab.setTextColor(Color.parseColor("#4fa5d5"));
                listTab.setTextColor(Color.parseColor("#000000"));
                setupCalendar();
                refreshCalendarEvents();
            }
        });

        // Switches back to the list and range row. It hides the calendar and drops the sliding
        // panel to zero height.
        listTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dateRangeView.setVisibility(View.VISIBLE);
                notifyHolderView.setVisibility(View.VISIBLE);
                calendarView.setVisibility(View.GONE);
                calendarTab.setTextColor(Color.parseColor("#000000"));
                listTab.setTextColor(Color.parseColor("#4fa5d5"));
                slidingLayout.setPanelHeight(0);
            }
        });
        if (isFaculty) {
            // The tabs are hidden for faculty, so the view opens on the calendar as its tab does.
            calendarTab.performClick();
            // fromDate is set before loadLecturesForDate because its local redraw reads fromDate,
            // while only the server request uses the date argument.
            fromDate = new Date();
            loadLecturesForDate(new Date());
        }
        return rootView;
    }

    /**
     * Loads the student list off the main thread. The spinner shows in onPreExecute, the query
     * runs in doInBackground, and the adapter is attached in onPostExecute on the main thread.
     */
    public class LoadListTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onPostExecute(Void voids) {
            // Builds a flat adapter from the fetched rows. A later date pick replaces it with a
            // GroupedNotificationAdapter grouped by day.
            notifyAdapter = new NotificationAdapter((fetchedNotifications), getActivity(), false);
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(Pathshala.getInstance());
            listView.setLayoutManager(mLayoutManager);
            listView.setItemAnimator(new DefaultItemAnimator());
            listView.setAdapter(notifyAdapter);

            progressBar.setVisibility(View.GONE);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // fromDateIso must be a valid "yyyy-MM-dd" string. If the earliest time was not found
            // it holds fromDate instead.
            fetchedNotifications = database.getLectureNotifyDao().getNotificationsForDates("" + userId, subjectId, dateRange(fromDateIso, isoFormat.format(toDate)));
            return null;
        }
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DATE, day);
        if (pickingFromDate) {
            fromDateButton.setText(displayFormat.format(calendar.getTime()));
            fromDate = calendar.getTime();
        } else {
            toDateButton.setText(displayFormat.format(calendar.getTime()));
            toDate = calendar.getTime();
        }
        PathshalaDbHelper database = PathshalaDbHelper.getInstance((Pathshala.getInstance()));
        lecturesByDate = database.getLectureNotifyDao().getNotificationsGroupedByDate("" + userId, subjectId, dateRange(isoFormat.format(fromDate), isoFormat.format(toDate)));
        lectureAdapter = new GroupedNotificationAdapter(getActivity(), lecturesByDate, false);
        listView.setAdapter(lectureAdapter);

    }

    @Override
    public void onResume() {
        super.onResume();
        if (dayAdapter != null) {
            dayAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Set only in onCreateView. fromDateIso feeds LoadListTask, and onDateSet does not change it;
     * onDateSet works from fromDate directly.
     */
    private String fromDateDisplay = "";
    private String fromDateIso = "";

    /**
     * Redraws the faculty panel from local rows for fromDate first, so callers set fromDate to the
     * date before calling. When any network is connected it then requests that date from the
     * faculty service as "yyyy-MM-dd", and the reply arrives in WSDLFinished.
     */
    public void loadLecturesForDate(Date date) {
        reloadNotifications("Lecture Details", true);
        AppHelper appHelper = new AppHelper(Pathshala.getInstance());
        if (appHelper.isAnyNetworkConnected()) {
            // One dialog is kept and shown again on each request. It is cancelable, so the user
            // can close it before the reply arrives.
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(getActivity());
            }
            progressDialog.setMessage(getString(R.string.loading_please_wait_label));
            progressDialog.setCancelable(true);
            progressDialog.show();
            String facultyId = "" + PrefHelper.getInt2(Pathshala.getInstance(), "FACULTY_USER_ID", 0);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
            String dateStr = sdf.format(date);
            Webservice_App_GetLectureTakenByFacultyId webServiceCaller = new Webservice_App_GetLectureTakenByFacultyId(SchoolWorkFragment.this, Pathshala.getInstance());
            webServiceCaller.CallWS(Integer.valueOf(facultyId), dateStr);
        }
    }
}
