/*
 * Shows a month calendar for the signed-in user, colours the days covered by calendar events,
 * shades weekly off days and, when a date is tapped, lists that date's events and the weekday's
 * lectures in a sliding panel. onCreateView builds the Caldroid calendar, draws events from a
 * cached server response, shades off days and installs the listeners. Tapping the refresh holder
 * calls loadEventsFromServer, whose web-service reply arrives in WSDLFinished. That reply goes to
 * processCalendarResponse, which rewrites the cache file and the student's database rows, and
 * markCalendarEvents then redraws from the cache. The cache file name, the database rows and the
 * preference flags are all keyed by the stored USER_ID.
 */
package com.qualetro.pathshala.calendar;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.roomorama.caldroid.CaldroidFragment;
import com.roomorama.caldroid.CaldroidListener;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.qualetro.pathshala.Pathshala;
import com.qualetro.pathshala.ObjectFileStore;
import com.qualetro.pathshala.adapters.CalendarEventAdapter;
import com.qualetro.pathshala.adapters.EventListAdapter;
import com.qualetro.pathshala.beanclasses.CalendarEvents;
import com.qualetro.pathshala.common.AppHelper;
import com.qualetro.pathshala.common.KeptCaldroidFragment;
import com.qualetro.pathshala.common.PrefHelper;
import com.qualetro.pathshala.db.PathshalaDbHelper;
import com.qualetro.pathshala.wsdl.Constants;
import com.qualetro.pathshala.wsdl.WSDLEventInterface;
import com.qualetro.pathshala.wsdl.Webservice_GetCalendarEventByStudentId;
import com.qualetro.sums.R;
import com.qualetro.sums.AppLogger;

import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements the web-service callback interface so the calendar request can report back here. Only
 * WSDLFinished does any work; the other callbacks are empty.
 */
public class StudentCalendarFragment extends Fragment implements
        WSDLEventInterface {

    ListView eventsList;
    public SlidingUpPanelLayout slidingLayout;
    ImageView arrowButton;
    Bundle arguments;
    /**
     * Created in onCreateView. Every date colour and text colour goes through it, so it must be
     * assigned before markCalendarEvents or the off-day shading runs.
     */
    private CaldroidFragment caldroidFragment;
    /**
     * When set, its state is saved under its own key in onSaveInstanceState, separate from the
     * main calendar's key.
     */
    private CaldroidFragment dialogCaldroidFragment;
    EventListAdapter eventsAdapter;

    CalendarEventAdapter lectureAdapter;
    TextView eventsHeading, lectureHeading;
    ListView lectureList;

    /**
     * Created in onCreateView. loadEventsFromServer shows it, and WSDLFinished dismisses it if it
     * exists.
     */
    ProgressDialog progressDialog;
    TextView dateLabel, dayLabel;
    View refreshHolder;
    /**
     * Holds the English weekday name of the tapped date, which onSelectDate passes to
     * getEventsByDay to look up lectures.
     */
    String selectedDayName;
    View rootView;
    /**
     * Day-month-year pattern used for the date label text, for example "07-11-" followed by the
     * four-digit year.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy",
            Locale.ENGLISH);

    public StudentCalendarFragment() {
        new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                return true;
            }
        });
    }

    /**
     * Returns one Date per day from start to end inclusive, each at local midnight, with both ends
     * given as yyyy-MM-dd text. Equal ends give a single date, and an end before the start gives
     * an empty list. A parse failure is only printed, and the method carries on with the unparsed
     * date left null.
     */
    private static List<Date> getDatesBetween(String startStr, String endStr) {
        List<Date> dates = new ArrayList<Date>();

        DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd",
                Locale.ENGLISH);
        Date startDate = null;
        Date endDate = null;
        try {
            startDate = formatter.parse(startStr);
            endDate = formatter.parse(endStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar startCal = Calendar.getInstance();
        startCal.setTime(startDate);

        Calendar endCal = Calendar.getInstance();
        endCal.setTime(endDate);
        // The loop stops once the cursor passes the end, so the end day itself is included; a
        // start and end two days apart yield three dates.
        while (!startCal.after(endCal)) {
            dates.add(startCal.getTime());
            startCal.add(Calendar.DATE, 1);
        }
        return dates;
    }

    /**
     * Reads the cached NewDataSet JSON for the stored USER_ID and colours every day of each active
     * row's range. Holidays default to red and other events to green; a non-empty colorcode
     * overrides the default. A day in the range that is today gets a filled shape outlined in the
     * inverse colour instead of a flat fill. All decorated days get white text.
     */
    private void markCalendarEvents() {
        // Today is outlined first with a 3-pixel blue stroke over a fill with alpha 1 of 255, so
        // the cell keeps its look. Any event colour set later for today is the newer drawable for
        // that date.
        Calendar c = Calendar.getInstance();
        GradientDrawable drawable = new GradientDrawable();
        drawable.setStroke(3, Color.BLUE);
        drawable.setColor(Color.argb(1, 0, 0, 0));
        caldroidFragment.setBackgroundDrawableForDate(drawable, c.getTime());
        SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy",
                Locale.ENGLISH);
        try {
            // The file name uses the same "Calendar_Response_" plus USER_ID key that
            // processCalendarResponse writes, with 0 when no user id is stored.
            JSONObject dataSet = new JSONObject(
                    (String) ObjectFileStore.readObjectFromFile(
                            Pathshala.getInstance(),
                            "Calendar_Response_" + PrefHelper.getInt2(
                                    Pathshala.getInstance(),
                                    "USER_ID", 0)));
            // The cached set is only drawn when "Table" is an array; a single object under "Table"
            // is first wrapped into a one-element array.
            if (dataSet.get("Table") instanceof JSONObject) {
                dataSet.put("Table", new JSONArray().put(dataSet.getJSONObject("Table")));
            }
            // Once the wrap above has run, a JSONObject "Table" has become an array. Any other
            // value, such as plain text, draws nothing.
            if (!(dataSet.get("Table") instanceof JSONObject) && dataSet.get("Table") instanceof JSONArray) {
                for (int i = 0; i < dataSet.getJSONArray("Table").length(); i++) {
                    JSONObject eventRow = dataSet.getJSONArray("Table")
                            .getJSONObject(i);
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd",
                            Locale.ENGLISH);
                    Date eventDate;
                    // Inactive rows are skipped. A row without IsActive, StartDate, EndDate or
                    // IsHoliday throws a JSONException, which the outer catch takes, so the rows
                    // after it are not drawn.
                    if (eventRow.getBoolean("IsActive")) {
                        eventDate = format.parse(eventRow.getString("StartDate"));
                        List<Date> dates = getDatesBetween(
                                eventRow.getString("StartDate"),
                                eventRow.getString("EndDate"));

                        // Holiday rows use the colorcode when it is present and non-empty, and red
                        // otherwise. The non-holiday branch below repeats the same steps with
                        // green as its default.
                        if (eventRow.getBoolean("IsHoliday")) {
                            String color = "";
                            if (eventRow.has("colorcode")) {
                                if (!eventRow.getString("colorcode").equals("")) {

                                    // Adds a leading '#' when it is missing, so "3366CC" and
                                    // "#3366CC" both reach Color.parseColor as "#3366CC". A value
                                    // parseColor rejects throws an IllegalArgumentException that
                                    // ends the whole pass in the outer catch.
                                    if (eventRow.getString("colorcode")
                                            .startsWith("#")) {
                                        color = eventRow
                                                .getString("colorcode");
                                    } else {
                                        color = "#"
                                                + eventRow
                                                .getString("colorcode");
                                    }
                                    for (Date d : dates) {
                                        System.out.println(d);
                                        Drawable fill = new ColorDrawable(
                                                Color.parseColor(color));
                                        // Compares the yyyy-MM-dd text of the two dates, so the
                                        // time of day is ignored and only the calendar day has to
                                        // match.
                                        if (format.format(d).equals(format.format(new Date()))) {
                                            int colorVal = Color.parseColor(color);
                                            GradientDrawable drawable2 = new GradientDrawable();
                                            // Each channel is inverted for the outline. For
                                            // #3366CC, red 51 becomes 204, green 102 becomes 153
                                            // and blue 204 becomes 51, which gives a #CC9933
                                            // stroke 5 pixels wide around the event colour.
                                            int inverseRed = 255 - ((colorVal >> 16) & 0xFF);
                                            int inverseGreen = 255 - ((colorVal >> 8) & 0xFF);
                                            int inverseBlue = 255 - ((colorVal >> 0) & 0xFF);
                                            drawable2.setStroke(5, Color.argb(255, inverseRed, inverseGreen, inverseBlue));
                                            drawable2.setColor(Color.parseColor(color));
                                            caldroidFragment.setBackgroundDrawableForDate(drawable2, d);
                                        } else {
                                            caldroidFragment.setBackgroundDrawableForDate(fill, d);
                                        }

                                        // The text colour is passed as a colour resource id, not
                                        // as a resolved colour value.
                                        caldroidFragment.setTextColorForDate(
                                                R.color.white, d);
                                    }
                                } else {
                                    // A colorcode key holding empty text falls back to plain red
                                    // for every day of the holiday.
                                    for (Date d : dates) {
                                        Drawable fill = new ColorDrawable(
                                                Color.RED);
                                        caldroidFragment.setBackgroundDrawableForDate(fill, d);
                                        caldroidFragment.setTextColorForDate(
                                                R.color.white, d);
                                    }
                                }
                            } else {
                                // A row with no colorcode key at all is drawn the same way as an
                                // empty one: red with white text.
                                for (Date d : dates) {
                                    Drawable fill = new ColorDrawable(Color.RED);
                                    caldroidFragment.setBackgroundDrawableForDate(fill, d);
                                    caldroidFragment.setTextColorForDate(R.color.white, d);
                                }
                            }
                        } else {
                            // Non-holiday events follow the holiday steps, including the today
                            // outline, but fall back to green.
                            String color = "";
                            if (eventRow.has("colorcode")) {
                                if (!eventRow.getString("colorcode").equals("")) {

                                    if (eventRow.getString("colorcode")
                                            .startsWith("#")) {
                                        color = eventRow
                                                .getString("colorcode");
                                    } else {
                                        color = "#"
                                                + eventRow
                                                .getString("colorcode");
                                    }

                                    for (Date d : dates) {

                                        Drawable fill = new ColorDrawable(Color.parseColor(color));
                                        if (format.format(d).equals(format.format(new Date()))) {
                                            int colorVal = Color.parseColor(color);
                                            GradientDrawable drawable2 = new GradientDrawable();
                                            int inverseRed = 255 - ((colorVal >> 16) & 0xFF);
                                            int inverseGreen = 255 - ((colorVal >> 8) & 0xFF);
                                            int inverseBlue = 255 - ((colorVal >> 0) & 0xFF);
                                            drawable2.setStroke(5, Color.argb(255, inverseRed, inverseGreen, inverseBlue));
                                            drawable2.setColor(Color.parseColor(color));
                                            caldroidFragment.setBackgroundDrawableForDate(drawable2, d);
                                        } else {
                                            caldroidFragment.setBackgroundDrawableForDate(fill, d);
                                        }
                                        caldroidFragment.setTextColorForDate(R.color.white, d);
                                    }
                                } else {
                                    // An empty colorcode on a non-holiday row gives plain green
                                    // days with white text.
                                    for (Date d : dates) {
                                        Drawable fill = new ColorDrawable(
                                                Color.GREEN);
                                        caldroidFragment.setBackgroundDrawableForDate(fill, d);
                                        caldroidFragment.setTextColorForDate(
                                                R.color.white, d);
                                    }
                                }
                            } else {
                                // A missing colorcode key on a non-holiday row also gives green.
                                for (Date d : dates) {
                                    Drawable fill = new ColorDrawable(
                                            Color.GREEN);
                                    caldroidFragment.setBackgroundDrawableForDate(fill, d);
                                    caldroidFragment.setTextColorForDate(R.color.white, d);
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception ex) {
            // Any failure stops drawing at the row where it happened. Days coloured by earlier
            // rows keep their colours.
            ex.printStackTrace();
        }

    }


    @Override
    public void WSDLStartedRequest() {

    }

    /**
     * Handles only the GetCalendarEventByStudentId reply: it stores the reply, then redraws from
     * the cache that the store step just wrote. Replies for any other method name only dismiss the
     * progress dialog.
     */
    @Override
    public void WSDLFinished(String methodName, String Response) {
        switch (methodName) {
            case "GetCalendarEventByStudentId":
                AppLogger.logError("CALENDAR DATA <==> ", Response);
                // The stored USER_ID is passed as the student id, so the database rows, the
                // updated flag and the cache file all share one id.
                processCalendarResponse(
                        Response,
                        PrefHelper.getInt2(
                                Pathshala.getInstance(),
                                "USER_ID", 0));
                markCalendarEvents();
                break;
        }
        if (progressDialog != null)
            progressDialog.dismiss();
    }

    @Override
    public void WSDLFinishedWithException(Exception ex) {

    }

    @Override
    public void WSDLEndedRequest() {

    }

    @Override
    public void WSDLNoInternet() {

    }

    @Override
    public void WSDLREFRESHCOLLING(String Response) {
    }

    /**
     * Unwraps the SOAP envelope to "NewDataSet", caches it for markCalendarEvents, and, when
     * "Table" is an array, replaces this student's stored events and marks the calendar as
     * updated. Any failure on the way is printed and otherwise ignored.
     */
    public void processCalendarResponse(String result, int studentId) {
        try {

            // Walks the SOAP envelope down to the diffgram. A missing key at any level throws a
            // JSONException, which the outer catch takes, and nothing is cached or stored.
            JSONObject diffgram = new JSONObject(result)
                    .getJSONObject("soap:Envelope")
                    .getJSONObject("soap:Body")
                    .getJSONObject("GetCalendarEventByStudentIdResponse")
                    .getJSONObject("GetCalendarEventByStudentIdResult")
                    .getJSONObject("diffgr:diffgram");
            if (diffgram.getJSONObject("NewDataSet") != null) {

                JSONObject dataSet = diffgram.getJSONObject("NewDataSet");
                try {
                    int userId = PrefHelper.getInt2(Pathshala.getInstance(), "USER_ID", 0);
                    // The cache is written before the table is inspected, so even a single-object
                    // "Table" replaces the previous cached copy. The file key uses the stored
                    // USER_ID, not the studentId argument.
                    ObjectFileStore.writeObjectToFile(
                            Pathshala.getInstance(),
                            "Calendar_Response_" + userId,
                            diffgram.getJSONObject("NewDataSet").toString());
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                List<CalendarEvents> eventList = new ArrayList<>();
                // Applies the same one-row wrapping that markCalendarEvents applies, here to the
                // in-memory copy after it has been cached.
                if (dataSet.get("Table") instanceof JSONObject) {
                    JSONObject eventRow = dataSet.getJSONObject("Table");
                    dataSet.put("Table", new JSONArray().put(eventRow));
                }
                if (dataSet.get("Table") instanceof JSONArray) {

                    final JSONArray jsonArray = dataSet.getJSONArray("Table");
                    final Type type = new TypeToken<ArrayList<CalendarEvents>>() {
                    }.getType();
                    final Gson gson = new GsonBuilder().create();
                    // Gson maps each row's JSON keys onto CalendarEvents fields through the list
                    // type token.
                    eventList = gson.fromJson(jsonArray.toString(), type);

                    // An empty array leaves the student's existing rows in place. A non-empty one
                    // deletes all of them first and then inserts the new list, so nothing from the
                    // earlier reply survives.
                    if (eventList.size() > 0) {
                        PathshalaDbHelper helper = PathshalaDbHelper.getInstance(Pathshala.getInstance());
                        helper.getCalendarEventTable().deleteByStudentId(studentId);
                        helper.getCalendarEventTable().insertEvents(eventList, studentId);
                        helper.onTablesCreated();
                    }

                    // For each reminder event, works out 07:00:00 on the day that lies
                    // remindbeforedays days before the start; a start on the 10th with 2 days
                    // gives the 8th. A start date that fails to parse throws into the outer catch,
                    // and the updated flag below is then not set.
                    for (CalendarEvents event : eventList) {
                        if (event.isReminder()) {
                            Calendar calendar = Calendar.getInstance();
                            SimpleDateFormat sdf = new SimpleDateFormat(
                                    "yyyy-MM-dd", Locale.ENGLISH);
                            Date eventDate = sdf.parse(event.getStart_date());
                            calendar.setTime(eventDate);
                            calendar.add(Calendar.DAY_OF_MONTH,
                                    -event.getRemindbeforedays());
                            // 07 and 00 are octal literals in Java, but their values are still 7
                            // and 0.
                            calendar.set(Calendar.HOUR_OF_DAY, 07);
                            calendar.set(Calendar.MINUTE, 00);
                            calendar.set(Calendar.SECOND, 00);
                        }
                    }

                    // Set whenever "Table" ends up as an array, including an empty array, with the
                    // flag keyed by the student id.
                    PrefHelper.putBoolean2(Pathshala.getInstance(),
                            "Is_Calendar_Updated_" + studentId, true);

                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Works only when a network is connected: it shows the loading dialog and starts the calendar
     * request for the stored USER_ID. The result comes back through WSDLFinished.
     */
    public void loadEventsFromServer() {
        AppHelper helper = new AppHelper(Pathshala.getInstance());
        if (helper.isAnyNetworkConnected()) {
            progressDialog.setMessage(Pathshala.getInstance().getString(
                    R.string.loading_please_wait_label));
            progressDialog.show();
            int userId = PrefHelper.getInt2(Pathshala.getInstance(), "USER_ID", 0);
            new Webservice_GetCalendarEventByStudentId(this, getActivity()).CallWS(userId);
            progressDialog.dismiss();
        }
    }

    /**
     * Shows a long toast when no network is connected; it blocks nothing else.
     */
    public void showOfflineMessage() {
        AppHelper helper = new AppHelper(Pathshala.getInstance());
        if (!helper.isAnyNetworkConnected()) {
            Toast.makeText(getActivity(),
                    "Please connect to internet connection", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Builds the screen in this order: views, the Caldroid fragment and its arguments, cached
     * event colours, the fragment commit, off-day shading for the current month, the date
     * listener, the labels and the panel and refresh listeners.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(
                R.layout.activity_student_calendar,
                container, false);
        arguments = this.getArguments();
        eventsList = (ListView) rootView.findViewById(R.id.events_list);
        arrowButton = (ImageView) rootView.findViewById(R.id.btnup);
        refreshHolder = rootView.findViewById(R.id.refreshHolder);
        progressDialog = new ProgressDialog(getActivity());

        eventsHeading = (TextView) rootView.findViewById(R.id.headingevent);
        lectureHeading = (TextView) rootView.findViewById(R.id.headinglect);
        lectureList = rootView.findViewById(R.id.events_listlect);
        // Only warns; cached events are still drawn below when offline.
        showOfflineMessage();
        int schoolId = Integer.parseInt(Constants.getaschoolid());
        // Must come before markCalendarEvents at the call further down, which draws on this
        // instance.
        caldroidFragment = new KeptCaldroidFragment();
        slidingLayout = (SlidingUpPanelLayout) rootView
                .findViewById(R.id.sliding_layout);
        if (savedInstanceState != null) {
            // Uses the same key that onSaveInstanceState writes, so a recreated screen shows the
            // saved month instead of the current one.
            caldroidFragment.restoreStatesFromKey(savedInstanceState, "CALDROID_SAVED_STATE");
        }
        // Else setup arguments to pass to CaldroidFragment
        else {
            Bundle args = new Bundle();
            Calendar cal = Calendar.getInstance();
            // Caldroid expects a 1-based month, while Calendar.MONTH is zero-based, so the first
            // month of the year is passed as 1.
            args.putInt("month",
                    cal.get(Calendar.MONTH) + 1);
            args.putInt("year", cal.get(Calendar.YEAR));
            args.putBoolean("enableSwipe", true);
            args.putBoolean(
                    "sixWeeksInCalendar",
                    false);
            args.putBoolean(
                    "enableClickOnDisabledDates",
                    false);
            caldroidFragment.setArguments(args);

        }
        int userId = PrefHelper.getInt2(Pathshala.getInstance(), "USER_ID", 0);
        // Opening the calendar resets this user's calendar notification counter to zero.
        PrefHelper.putInt2(Pathshala.getInstance(), "Calendar_Notification_Counter_" + userId, 0);
        // Colours are applied from the cached response before the fragment is committed, and
        // without waiting for the server.
        markCalendarEvents();

        // requireNonNull throws if the fragment is not attached to an activity at this point.
        FragmentTransaction t = Objects
                .requireNonNull(getActivity())
                .getSupportFragmentManager().beginTransaction();
        t.replace(R.id.calendar1, caldroidFragment);
        t.commit();

        PathshalaDbHelper helper = PathshalaDbHelper.getInstance(Pathshala.getInstance());

        Date nowDate = new Date();
        Calendar c = Calendar.getInstance();
        // selectedDayName briefly holds today's date text. It is replaced by a weekday name
        // further down.
        selectedDayName = dateFormat.format(nowDate);
        c.setTime(nowDate);
        ColorDrawable colorDrawable = null;

        // Week-off days of the current month
        List<Date> sundays = new ArrayList<>();
        // The off-day rule comes from the first stored event's week-off value. "Saturday" shades
        // every Saturday and Sunday, no events or a null value shades Sundays only, and any other
        // non-null value shades nothing.
        List<CalendarEvents> events = helper.getCalendarEventTable().getEventsByStudentId(userId);
        Calendar cal = Calendar.getInstance();
        // Starts from day 1 of the current month and walks forward until the month changes, so a
        // 30-day month is checked in 30 steps.
        cal.set(Calendar.DAY_OF_MONTH, 1);
        int month = cal.get(Calendar.MONTH);
        if (events.size() > 0 && events.get(0).getWeekOffs() != null) {
            if (events.get(0).getWeekOffs().equals("Saturday")) {

                do {
                    int day_of_week = cal.get(Calendar.DAY_OF_WEEK);
                    if (day_of_week == Calendar.SATURDAY || day_of_week == Calendar.SUNDAY) sundays.add(cal.getTime());
                    cal.add(Calendar.DATE, 1);
                } while (cal.get(Calendar.MONTH) == month);
            }
        } else {
            do {
                int day_of_week = cal.get(Calendar.DAY_OF_WEEK);
                if (day_of_week == Calendar.SUNDAY) sundays.add(cal.getTime());
                cal.add(Calendar.DATE, 1);
            } while (cal.get(Calendar.MONTH) == month);
        }

        SimpleDateFormat sd = new SimpleDateFormat(
                "EEE M/d/yyyy");
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);

        List<Boolean> isattended = new ArrayList<>();

        // Off days are shaded after markCalendarEvents has run, so on a date that has both, the
        // off-day drawable and white text are the ones set last.
        for (Date sunday : sundays) {
            colorDrawable = new ColorDrawable(
                    ContextCompat.getColor(getContext(), R.color.off_days));
            caldroidFragment.setBackgroundDrawableForDate(colorDrawable, sunday);
            caldroidFragment.setTextColorForDate(R.color.white, sunday);

        }

        // setup listener
        CaldroidListener listener = new CaldroidListener() {
            // One database helper shared by the listener's callbacks.
            PathshalaDbHelper dbHelper = PathshalaDbHelper.getInstance(Pathshala
                    .getInstance());

            @Override
            public void onCaldroidViewCreated() {
                caldroidFragment.getMonthTitleTextView();
            }

            // Re-shades the off days for the month being shown, using the same rule as
            // onCreateView. Event colours are not redrawn here.
            @Override
            public void onChangeMonth(int month, int year) {
                String text = "month: " + month + " year: " + year;

                List<Date> sundays = new ArrayList<>();
                List<CalendarEvents> events = dbHelper.getCalendarEventTable().getEventsByStudentId(userId);
                // Caldroid passes a 1-based month, while GregorianCalendar expects a zero-based
                // one, so it is shifted before building the calendar and comparing in the loop.
                month = month - 1;
                Calendar cal = new GregorianCalendar(year, month, 1);
                if (events.size() > 0 && events.get(0).getWeekOffs() != null) {
                    if (events.get(0).getWeekOffs().equals("Saturday")) {

                        do {
                            int day_of_week = cal.get(Calendar.DAY_OF_WEEK);
                            if (day_of_week == Calendar.SATURDAY || day_of_week == Calendar.SUNDAY)
                                sundays.add(cal.getTime());
                            // Adding one DAY_OF_YEAR steps one calendar day, just as adding to
                            // DATE does above, including across a year end.
                            cal.add(Calendar.DAY_OF_YEAR, 1);
                        } while (cal.get(Calendar.MONTH) == month);
                    }
                } else {
                    do {
                        int day_of_week = cal.get(Calendar.DAY_OF_WEEK);
                        if (day_of_week == Calendar.SUNDAY) sundays.add(cal.getTime());
                        cal.add(Calendar.DAY_OF_YEAR, 1);
                    } while (cal.get(Calendar.MONTH) == month);
                }
                ColorDrawable colorDrawable = null;
                for (Date sunday : sundays) {
                    colorDrawable = new ColorDrawable(
                            ContextCompat.getColor(getContext(), R.color.off_days));
                    caldroidFragment.setBackgroundDrawableForDate(colorDrawable, sunday);
                    caldroidFragment.setTextColorForDate(R.color.white, sunday);

                }
            }

            @Override
            public void onLongClickDate(Date date, View view) {
            }

            // Loads the active events on the tapped date, finds the weekday's lectures, and fills
            // the two lists and labels, expanding the panel when either list has entries.
            @Override
            public void onSelectDate(Date date, View view) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);

                dbHelper.getTeacherTable().getTeacherById("" + PrefHelper.getInt2(Pathshala.getInstance(), "USER_ID", 0));
                List<CalendarEvents> events = new ArrayList<>();
                // Fills the passed list with the active events for the tapped date, given as
                // yyyy-MM-dd text, for the stored user.
                dbHelper.getCalendarEventTable().getActiveEventsForDate(sdf.format(date),
                        PrefHelper.getInt2(Pathshala.getInstance(), "USER_ID", 0), events);

                Date nowDate = new Date();
                Calendar c = Calendar.getInstance();
                // The value set here is replaced by the weekday chain below, which uses English
                // names whatever the device locale, so getEventsByDay always gets names such as
                // "Monday".
                selectedDayName = dateFormat.format(nowDate);
                c.setTime(date);
                int dayAsInt = c.get(Calendar.DAY_OF_WEEK);

                if (Calendar.MONDAY == dayAsInt) {
                    selectedDayName = "Monday";
                } else if (Calendar.TUESDAY == dayAsInt) {
                    selectedDayName = "Tuesday";
                } else if (Calendar.WEDNESDAY == dayAsInt) {
                    selectedDayName = "Wednesday";
                } else if (Calendar.THURSDAY == dayAsInt) {
                    selectedDayName = "Thursday";
                } else if (Calendar.FRIDAY == dayAsInt) {
                    selectedDayName = "Friday";
                } else if (Calendar.SATURDAY == dayAsInt) {
                    selectedDayName = "Saturday";
                } else if (Calendar.SUNDAY == dayAsInt) {
                    selectedDayName = "Sunday";
                }
                if(events.size() > 0){
                    eventsHeading.setVisibility(View.VISIBLE);
                }else{
                    eventsHeading.setVisibility(View.INVISIBLE);
                    eventsList.setVisibility(View.GONE);
                }
                List<CalendarEvents> lectures = dbHelper.getCalendarEventTable().getEventsByDay(selectedDayName);

                Log.e("lectures", lectures.toString());
                Log.e("SIZE", "" + events.size());
                boolean isLecture = false;
                // Runs after the visibility check above and overrides it: with no events the
                // heading ends up GONE. The first event carries the "Events" header for the
                // adapter.
                if (events.size() > 0) {
                    events.get(0).setHeader("Events");
                    eventsHeading.setVisibility(View.VISIBLE);
                } else {
                    eventsHeading.setVisibility(View.GONE);
                }
                if (lectures.size() > 0) {

                    // Heading visibility and isLecture follow only the last lecture's type. Types
                    // Lecture then Break end with isLecture false and the heading hidden, while
                    // the first entry still carries the "Lecture" header.
                    for (int j = 0; j < lectures.size(); j++) {
                        if ((lectures.size() > 0)
                                && lectures.get(j).getType().equals("Lecture")) {
                            lectures.get(0).setHeader("Lecture");
                            lectureHeading.setVisibility(View.VISIBLE);
                            isLecture = true;
                        } else {
                            lectureHeading.setVisibility(View.GONE);
                            isLecture = false;
                        }
                    }

                }
                // With events, the labels show the tapped date and weekday and the panel expands.
                // Without events, the adapter is still replaced with the empty list, so the
                // previous date's entries disappear.
                if (events.size() > 0) {
                    dateLabel.setText(getResources().getString(
                            R.string.date_label2)
                            + dateFormat.format(date));
                    dayLabel.setVisibility(View.VISIBLE);
                    dayLabel.setText(getResources()
                            .getString(R.string.lecture_day)
                            + selectedDayName);
                    eventsHeading.setText("events");
                    slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);

                    eventsAdapter = new EventListAdapter(
                            Pathshala.getInstance(),
                            events, isLecture, false);

                    eventsList.setAdapter(eventsAdapter);
                    eventsList.setVisibility(View.VISIBLE);
                } else {

                    eventsAdapter = new EventListAdapter(
                            Pathshala.getInstance(),
                            events, isLecture, false);
                    eventsList.setAdapter(eventsAdapter);

                }
                // Lectures also set the labels and expand the panel, so the panel opens when
                // either list is non-empty.
                if (lectures.size() > 0) {
                    dateLabel.setText(getResources().getString(
                            R.string.date_label2)
                            + dateFormat.format(date));
                    dayLabel.setVisibility(View.VISIBLE);
                    dayLabel.setText(getResources()
                            .getString(R.string.lecture_day)
                            + selectedDayName);
                    lectureHeading.setText("lectures");
                    slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);

                    lectureAdapter = new CalendarEventAdapter(
                            Pathshala.getInstance(),
                            lectures, isLecture, false);
                    lectureList.setAdapter(lectureAdapter);
                    lectureList.setVisibility(View.VISIBLE);
                    // With no events, the events list is again given an empty adapter after the
                    // lecture list is shown.
                    if (events.size() == 0) {
                        eventsAdapter = new EventListAdapter(
                                Pathshala.getInstance(),
                                events, isLecture, false);
                        eventsList.setAdapter(eventsAdapter);
                    }
                }
            }

        };
        // The listener is attached after the fragment commit, before the calendar view is created.
        caldroidFragment.setCaldroidListener(listener);
        // Setup UI
        dateLabel = (TextView) rootView.findViewById(R.id.datelbl);
        // Starts with today's date in the dd-MM-yyyy form; tapping a date replaces it.
        dateLabel.setText(getResources().getString(R.string.date_label2)
                + dateFormat.format(new Date()));
        dayLabel = (TextView) rootView.findViewById(R.id.daylbl);
        // The day label stays hidden until a tapped date has events or lectures.
        dayLabel.setVisibility(View.INVISIBLE);
        Calendar calendar = Calendar.getInstance();
        // This initial name comes from the default locale, unlike the English names that
        // onSelectDate sets.
        selectedDayName = calendar.getDisplayName(Calendar.DAY_OF_WEEK,
                Calendar.LONG, Locale.getDefault());
        slidingLayout.addPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {
            @Override
            public void onPanelSlide(View panel, float slideOffset) {
                AppLogger.logInfo("TAG", "onPanelSlide, offset " + slideOffset);
            }

            @Override
            public void onPanelStateChanged(View panel,
                                        SlidingUpPanelLayout.PanelState previousState,
                                        SlidingUpPanelLayout.PanelState newState) {
                AppLogger.logInfo("TAG", "onPanelStateChanged " + newState);
                // Collapsing hides only the events list; the lecture list keeps its visibility.
                // The arrow points up when collapsed and down otherwise.
                if (newState.equals(SlidingUpPanelLayout.PanelState.COLLAPSED)) {
                    eventsList.setVisibility(View.GONE);
                    arrowButton.setImageResource(android.R.drawable.arrow_up_float);
                } else {
                    eventsList.setVisibility(View.VISIBLE);
                    arrowButton.setImageResource(android.R.drawable.arrow_down_float);
                }

            }
        });

        // Tapping the faded area outside the panel collapses it.
        slidingLayout.setFadeOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
            }
        });

        // The refresh holder is the only shown trigger for a server reload.
        refreshHolder.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                loadEventsFromServer();

            }
        });

        return rootView;

    }

    /**
     * Saves the calendars under the keys that onCreateView restores from, skipping any calendar
     * that was never created.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        if (caldroidFragment != null) {
            caldroidFragment.saveStatesToKey(outState, "CALDROID_SAVED_STATE");
        }

        if (dialogCaldroidFragment != null) {
            dialogCaldroidFragment.saveStatesToKey(outState,
                    "DIALOG_CALDROID_SAVED_STATE");
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

}
