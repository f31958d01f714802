/*
 * Shows the lectures recorded for one subject and the stored user, read from the local sync table.
 * They appear either as a list grouped over a chosen date range or as a month calendar, where
 * tapping a day lists that day's lectures in a sliding panel. onCreateView builds both views,
 * seeds the range and loads the list. The date buttons lead to onDateSet, which reloads the list,
 * and the calendar tab runs showCalendarPanel and then loadMonthEvents. The static fromDate and
 * toDate are shared by every instance, so a chosen range outlives the fragment. A finished
 * App_GetLectureTakenByStudentId call stores the returned lectures as notifications and then
 * reloads the list through refreshData.
 */
package com.qualetro.pathshalaadmin.attendance;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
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
import com.qualetro.pathshala.wsdl.WSDLEventInterface;
import com.qualetro.pathshalaadmin.adapters.NotificationExpandableAdapter;
import com.qualetro.pathshalaadmin.adapters.NotificationListAdapter;
import com.qualetro.pathshalaadmin.beans.Notify_BeanAdmin;
import com.qualetro.pathshalaadmin.beans.ResponseAdmin;
import com.qualetro.pathshalaadmin.beans.StudentLectureTakenDataModelAdmin;
import com.qualetro.pathshalaadmin.common.NetworkUtils;
import com.qualetro.pathshalaadmin.common.PreferenceHelper;
import com.qualetro.pathshalaadmin.database.AdminDatabaseHelper;
import com.qualetro.sums.R;
import com.qualetro.pathshala.common.KeptCaldroidFragment;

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

public class SchoolWorkFragment extends Fragment implements WSDLEventInterface, DatePickerDialog.OnDateSetListener {

    public View rootView;
    private RecyclerView list;
    private RecyclerView lecturesList;
    private NotificationExpandableAdapter adapter;

    private AppCompatButton fromDateButton;
    private AppCompatButton toDateButton;

    /**
     * Static, so these are shared by all instances and survive the fragment being destroyed;
     * onCreateView reuses them when set instead of building the default week.
     */
    static Date fromDate;
    static Date toDate;

    public View dateRangeView;
    public View notifyHolder;
    public View calendarView;
    private TextView calendarTab;
    private TextView listTab;
    private TextView dateLabel;
    SlidingUpPanelLayout slidingLayout;

    /**
     * One working Calendar is reused to seed the range, to open the pickers and to receive picked
     * dates; each date button resets it to the date being edited before its picker opens.
     */
    Calendar calendar;

    List<Notify_BeanAdmin> notifications;
    /**
     * Lectures for the current range, keyed by string, as returned by getLecturesForDates; each
     * reload replaces the whole map and hands it to a new adapter.
     */
    Map<String, List<Notify_BeanAdmin>> lecturesByDate = new HashMap<>();

    TextView subjectLabel;
    /**
     * Stays "0" unless the subject_id argument replaces it in onCreateView.
     */
    String subjectId = "0";
    int userId;

    private com.roomorama.caldroid.CaldroidFragment caldroidFragment;

    private ProgressDialog progressDialog;

    /**
     * Tells onDateSet which end of the range the open picker edits; the button that opened the
     * picker sets it.
     */
    boolean pickingFromDate = false;

    SimpleDateFormat displayFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
    /**
     * Used only to turn fromDate and toDate into day strings for buildDateRange, which drops the
     * time of day.
     */
    SimpleDateFormat queryFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);

    List<Notify_BeanAdmin> dayNotifications = new ArrayList<>();
    public NotificationListAdapter lectureAdapter;

    /**
     * Returns every day from fromDate through toDate inclusive, one Date per day at midnight,
     * after parsing both as yyyy-MM-dd; a start on day 2 and an end on day 4 give three dates, and
     * a start after the end gives an empty list.
     */
    private static List<Date> buildDateRange(String fromDate, String toDate) {
        List<Date> dates = new ArrayList<Date>();

        DateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);

        Date startDate = null;
        Date endDate = null;

        try {
            startDate = format.parse(fromDate);
            endDate = format.parse(toDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        Calendar calendarStartDate = Calendar.getInstance();
        calendarStartDate.setTime(startDate);
        Calendar calendarEndDate = Calendar.getInstance();
        calendarEndDate.setTime(endDate);

        // The test is "not after" rather than "before", so the end day itself is included.
        while (!calendarStartDate.after(calendarEndDate)) {
            dates.add(calendarStartDate.getTime());
            calendarStartDate.add(Calendar.DATE, 1);
        }

        return dates;
    }

    /**
     * Clears notifications and reads the user id. For a non-staff call with description Lecture
     * Details, it rereads lecturesByDate for the current static range and installs a fresh
     * expandable adapter on the list; the other branches query the sync table without changing any
     * view.
     */
    private void refreshData(String description, boolean isStaff) {
        notifications.clear();
        AdminDatabaseHelper db = AdminDatabaseHelper.getInstance(Pathshala.getInstance());

        String user_id = PreferenceHelper.readInt(Pathshala.getInstance(), "USER_ID", 0) + "";

        if (isStaff) {
            String faculty = PreferenceHelper.readInt(Pathshala.getInstance(), "FACULTY_USER_ID", 0) + "";
        } else {
            if (description.length() == 0) {
                db.getSyncTable().getNotificationsForUser(user_id);
            } else if (description.equalsIgnoreCase("Lecture Details")) {
                lecturesByDate = db.getSyncTable().getLecturesForDates(user_id + "", subjectId, buildDateRange(queryFormat.format(fromDate), queryFormat.format(toDate)));

                adapter = new NotificationExpandableAdapter(getActivity(), lecturesByDate, false);
                list.setAdapter(adapter);
            } else if (description.equalsIgnoreCase("Homework")) {
                db.getSyncTable().getNotificationsByType(description, user_id);
            }
        }

        db.close();
    }

    public SchoolWorkFragment() {
    }

    /**
     * Packs the subject id and display name into arguments, which onCreateView reads back into
     * subjectId and the subject label.
     */
    public static SchoolWorkFragment newInstance(String subject_id, String subject) {
        SchoolWorkFragment frag = new SchoolWorkFragment();
        Bundle args = new Bundle();
        args.putString("subject_id", subject_id);
        args.putString("subject", subject);
        frag.setArguments(args);
        return frag;
    }

    /**
     * Marks days of the current month on the calendar: it moves to the 1st of this month, passes
     * that with the user and subject to getCalendarDates, and redraws.
     */
    private void loadMonthEvents() {
        Calendar curDate = Calendar.getInstance();
        curDate.setTime(new Date());
        curDate.set(Calendar.DATE, curDate.getActualMinimum(Calendar.DATE));

        AdminDatabaseHelper db = AdminDatabaseHelper.getInstance(Pathshala.getInstance());
        caldroidFragment.setBackgroundDrawableForDates(db.getSyncTable().getCalendarDates(userId + "", subjectId + "", curDate.getTime()));
        caldroidFragment.refreshView();
    }

    private void showCalendarPanel() {
        PreferenceHelper.readInt(Pathshala.getInstance(), "USER_ID", 0);

        slidingLayout.setPanelHeight(170);
        FragmentTransaction t = getActivity().getSupportFragmentManager().beginTransaction();

        t.attach(new SchoolWorkFragment());
        t.replace(R.id.calendar1, caldroidFragment);
        t.show(caldroidFragment);
        // Putting the swap on the back stack lets the back button undo the replacement.
        t.addToBackStack(null);
        t.commit();

        final com.roomorama.caldroid.CaldroidListener listener = new com.roomorama.caldroid.CaldroidListener() {
            // Fetched once when the listener is created and used by onSelectDate for every tap.
            AdminDatabaseHelper dataSource = AdminDatabaseHelper.getInstance(Pathshala.getInstance());

            @Override
            public void onCaldroidViewCreated() {
                caldroidFragment.getLeftArrowButton();
            }

            // Recolours the calendar for the month just shown, using the same query as
            // loadMonthEvents.
            @Override
            public void onChangeMonth(int month, int year) {
                String date = "month: " + month + " year: " + year;

                Calendar cldr = Calendar.getInstance();
                // The incoming month is one-based, as it was passed in at creation, so it is
                // shifted back for Calendar.MONTH. The day is set to the 1st first, so a 29th-31st
                // does not roll into the following month.
                cldr.set(Calendar.DAY_OF_MONTH, 1);
                cldr.set(Calendar.MONTH, month - 1);
                cldr.set(Calendar.YEAR, year);

                AdminDatabaseHelper db = AdminDatabaseHelper.getInstance(Pathshala.getInstance());
                caldroidFragment.setBackgroundDrawableForDates(db.getSyncTable().getCalendarDates(userId + "", subjectId + "", cldr.getTime()));
                caldroidFragment.refreshView();
            }

            // Loads that day's lectures for the user and subject. Only when there is at least one
            // does it label the day, expand the panel and show them, so tapping an empty day
            // leaves the panel as it was.
            @Override
            public void onSelectDate(Date date, View view) {
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);

                dayNotifications = dataSource.getSyncTable().getLecturesForDate(userId + "", subjectId + "", date);
                if (dayNotifications.size() > 0) {
                    SimpleDateFormat format2 = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
                    // The label is a string resource followed by the day in dd-MM-yyyy form.
                    dateLabel.setText(getResources().getString(R.string.date_label2_admin) + format2.format(date));

                    slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
                    lectureAdapter = new NotificationListAdapter(getActivity(), dayNotifications, false, true);
                    lecturesList.setAdapter(lectureAdapter);
                    lecturesList.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onLongClickDate(Date date, View view) {

            }
        };

        caldroidFragment.setCaldroidListener(listener);
    }

    @Override
    public void WSDLEndedRequest() {

    }

    @Override
    public void WSDLREFRESHCOLLING(String response) {

    }

    @Override
    public void WSDLStartedRequest() {

    }

    /**
     * Handles only the App_GetLectureTakenByStudentId callback; any other code is ignored. The
     * reply is wrapped in ResponseAdmin, and a successful reply is parsed with Gson either as a
     * list or as a single lecture, each saved to the sync table as a Lecture Details notification
     * for the stored user.
     */
    @Override
    public void WSDLFinished(String callbackCode, String retVal) {
        switch (callbackCode) {
            case "App_GetLectureTakenByStudentId": {
                try {
                    ResponseAdmin response = new ResponseAdmin("App_GetLectureTakenByStudentId", retVal, true);
                    // Read from preferences here and used as the user on each stored notification;
                    // it shadows the field of the same name.
                    int userId = PreferenceHelper.readInt(Pathshala.getInstance(), "USER_ID", 0);

                    if (response.isSuccess()) {
                        if (response.isArray()) {
                            Type listType = new TypeToken<List<StudentLectureTakenDataModelAdmin>>() {
                            }.getType();
                            Gson gson = new GsonBuilder().create();
                            List<StudentLectureTakenDataModelAdmin> lectures = gson.fromJson(response.getResponse(), listType);

                            AdminDatabaseHelper db = new AdminDatabaseHelper(Pathshala.getInstance());

                            for (StudentLectureTakenDataModelAdmin lecture : lectures) {
                                // Lectures with no description, no date, or an id of 0 are
                                // skipped.
                                if ( lecture.getDescription() != null && lecture.getDate_Added() != null && lecture.getLectureTakenId() != 0) {
                                    List<Notify_BeanAdmin> ns = new ArrayList<>();
                                    // The second-to-last value joins Homework_Added and the
                                    // lecture id with a pipe, so id 42 gives Homework_Added|42.
                                    Notify_BeanAdmin n = new Notify_BeanAdmin("Lecture Details", lecture.getDescription(), lecture.getDate_Added(), lecture.getLectureTakenId() + "", "0", userId + "", "Homework_Added|" + lecture.getLectureTakenId(), "0");
                                    n.setSubject_id(lecture.getSubjectId() + "");
                                    n.setSubject(lecture.getSubject());
                                    n.setSent_By(lecture.getSent_By());
                                    ns.add(n);

                                    // Each lecture is saved on its own as a one-element list.
                                    db.getSyncTable().saveNotifications(ns);
                                }
                            }
                        } else {
                            // a single lecture is parsed and stored
                            try {
                                Gson gson = new GsonBuilder().create();
                                StudentLectureTakenDataModelAdmin lecture = gson.fromJson(response.getResponse(), StudentLectureTakenDataModelAdmin.class);

                                AdminDatabaseHelper db = new AdminDatabaseHelper(Pathshala.getInstance());
                                List<Notify_BeanAdmin> ns = new ArrayList<>();
                                // Unlike the list case, this single-object path applies no null or
                                // id filter and does not set Sent_By.
                                Notify_BeanAdmin n = new Notify_BeanAdmin("Lecture Details", lecture.getDescription(), lecture.getDate_Added(), lecture.getLectureTakenId() + "", "0", userId + "", "Homework_Added|" + lecture.getLectureTakenId(), "0");
                                n.setSubject_id(lecture.getSubjectId() + "");
                                n.setSubject(lecture.getSubject());
                                ns.add(n);

                                db.getSyncTable().saveNotifications(ns);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } catch (Exception e) {

                    e.printStackTrace();
                } finally {
                    // Runs whether parsing succeeded or threw, so in every outcome of this
                    // callback the list is reloaded from the sync table and the progress dialog is
                    // dismissed.
                    refreshData("Lecture Details", false);
                    Log.e("NOTIFICATIONS", "Start");
                    Log.e("NOTIFICATIONS", "End");

                    if (progressDialog != null)
                        progressDialog.dismiss();
                }
                break;
            }
        }
    }

    @Override
    public void WSDLFinishedWithException(Exception e) {
        // The progress dialog is also closed when the request fails or there is no connection.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void WSDLNoInternet() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Inflates the layout, prepares the calendar fragment, reads the subject arguments, seeds the
     * date range and loads the list for it, then wires the date buttons and the two tabs.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.school_work_list_admin, container, false);
        list = rootView.findViewById(android.R.id.list);
        lecturesList = rootView.findViewById(R.id.lectures_list);
        dateLabel = rootView.findViewById(R.id.datelbl);
        fromDateButton = rootView.findViewById(R.id.from_date);
        toDateButton = rootView.findViewById(R.id.to_date);
        dateRangeView = rootView.findViewById(R.id.daterange);
        notifyHolder = rootView.findViewById(R.id.hold_frag_notify);
        calendarTab = rootView.findViewById(R.id.tv_calender);
        listTab = rootView.findViewById(R.id.tv_list);
        calendarView = rootView.findViewById(R.id.calendar1);


        progressDialog = new ProgressDialog(getActivity());

        userId = PreferenceHelper.readInt(Pathshala.getInstance(), "USER_ID", 0);
        AdminDatabaseHelper db = AdminDatabaseHelper.getInstance(Pathshala.getInstance());

        notifications = new ArrayList<>();

        // A new calendar fragment is made on every view creation. On recreation its state comes
        // from the saved bundle under CALDROID_SAVED_STATE; otherwise it opens on the current
        // month with swipe enabled.
        caldroidFragment = new KeptCaldroidFragment();
        slidingLayout = (SlidingUpPanelLayout) rootView.findViewById(R.id.sliding_layout);
        if (savedInstanceState != null) {
            caldroidFragment.restoreStatesFromKey(savedInstanceState, "CALDROID_SAVED_STATE");
        } else {
            Bundle args = new Bundle();
            Calendar cal = Calendar.getInstance();
            // Calendar.MONTH is zero-based but the calendar fragment takes one-based months, so
            // March is 2 here and 3 in the arguments; onChangeMonth subtracts the 1 again.
            args.putInt("month", cal.get(Calendar.MONTH) + 1);
            args.putInt("year", cal.get(Calendar.YEAR));
            args.putBoolean("enableSwipe", true);
            args.putBoolean("sixWeeksInCalendar", false);
            args.putBoolean("enableClickOnDisabledDates", false);
            caldroidFragment.setArguments(args);
        }
        if (getArguments() != null) {
            // The label is looked up only when arguments exist, yet its click listener is set
            // unconditionally below, so the fragment needs arguments such as those from
            // newInstance.
            subjectLabel = rootView.findViewById(R.id.tv_subject);
            if (getArguments().getString("subject") != null) {
                subjectLabel.setText(getArguments().getString("subject"));
                subjectId = getArguments().getString("subject_id");
                String subject = getArguments().getString("subject");
            }
        }

        // With no stored range the default is the last week: the calendar moves back 7 days for
        // fromDate, then the same calendar moves forward 7 days for toDate and lands on today.
        // With a stored fromDate but no toDate, toDate becomes 7 days after fromDate.
        calendar = Calendar.getInstance();
        if (fromDate == null) {
            calendar.add(Calendar.DATE, -7);
        } else {
            calendar.setTime(fromDate);
        }

        fromDate = calendar.getTime();

        fromDateButton.setText(this.displayFormat.format(calendar.getTime()));
        fromDateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resets the shared calendar to the current start so the picker opens on it;
                // DatePickerDialog uses zero-based months like Calendar, so no shift is needed.
                calendar.setTime(fromDate);
                pickingFromDate = true;
                DatePickerDialog dialog = new DatePickerDialog(getActivity(), SchoolWorkFragment.this, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                dialog.show();
            }
        });

        if (toDate == null) {
            calendar.add(Calendar.DATE, 7);
        } else {
            calendar.setTime(toDate);
        }

        toDate = calendar.getTime();

        toDateButton.setText(this.displayFormat.format(calendar.getTime()));
        toDateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calendar.setTime(toDate);
                pickingFromDate = false;
                DatePickerDialog dialog = new DatePickerDialog(getActivity(), SchoolWorkFragment.this, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                dialog.show();
            }
        });

        // The first load of the list uses the range just seeded and the subject from the
        // arguments.
        lecturesByDate = db.getSyncTable().getLecturesForDates(userId + "", subjectId, buildDateRange(queryFormat.format(fromDate), queryFormat.format(toDate)));
        adapter = new NotificationExpandableAdapter(getActivity(), lecturesByDate, false);
        // The groups stay expanded and rows cannot be selected.
        adapter.setCollapsible(false);
        adapter.setSelectable(false);

        LinearLayoutManager layoutManager = new LinearLayoutManager(Pathshala.getInstance());
        list.setLayoutManager(layoutManager);
        list.setItemAnimator(new DefaultItemAnimator());
        list.setAdapter(adapter);

        subjectLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        new NetworkUtils(Pathshala.getInstance()).isConnected();

        calendarTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dateRangeView.setVisibility(View.GONE);
                notifyHolder.setVisibility(View.GONE);
                calendarView.setVisibility(View.VISIBLE);
                calendarTab.setTextColor(Color.parseColor("#4fa5d5"));
                listTab.setTextColor(Color.parseColor("#000000"));
                // The calendar fragment and its listener are set up before the current month's
                // days are marked.
                showCalendarPanel();
                loadMonthEvents();
            }
        });

        listTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dateRangeView.setVisibility(View.VISIBLE);
                notifyHolder.setVisibility(View.VISIBLE);
                calendarView.setVisibility(View.GONE);
                calendarTab.setTextColor(Color.parseColor("#000000"));
                listTab.setTextColor(Color.parseColor("#4fa5d5"));
                // A panel height of 0 hides the sliding panel while the list is shown.
                slidingLayout.setPanelHeight(0);
            }
        });

        return rootView;
}

    /**
     * Writes the picked day into the shared calendar, keeping its time of day, and stores it as
     * the start or the end depending on pickingFromDate while updating that button. It then
     * rereads the whole range and swaps in a new adapter; an end before the start gives an empty
     * day list from buildDateRange.
     */
    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

        if (pickingFromDate) {
            fromDateButton.setText(this.displayFormat.format(calendar.getTime()));
            fromDate = calendar.getTime();
        } else {
            toDateButton.setText(this.displayFormat.format(calendar.getTime()));
            toDate = calendar.getTime();
        }

        /* refresh data */
        AdminDatabaseHelper db = AdminDatabaseHelper.getInstance(Pathshala.getInstance());
        lecturesByDate = db.getSyncTable().getLecturesForDates(userId + "", subjectId, buildDateRange(queryFormat.format(fromDate), queryFormat.format(toDate)));

        adapter = new NotificationExpandableAdapter(getActivity(), lecturesByDate, false);
        list.setAdapter(adapter);
    }
}
