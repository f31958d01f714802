package com.qualetro.pathshala.calendar;

import static com.qualetro.pathshala.ModuleTesting.loginStudent;
import static com.qualetro.pathshala.ModuleTesting.show;
import static com.qualetro.pathshala.ModuleTesting.signIn;
import static com.qualetro.pathshala.ModuleTesting.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.qualetro.pathshala.Pathshala;
import com.qualetro.pathshala.beanclasses.CalendarEvents;
import com.qualetro.pathshala.db.PathshalaDbHelper;
import com.qualetro.pathshala.startload.AppDriver;
import com.qualetro.pathshala.startload.StartPathTest;
import com.qualetro.sums.HolderActivity;
import com.qualetro.sums.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/** Job 20: the student calendar fetches, on refresh, the school's events for the student and stores them; the reminder of an event the day before. */
@RunWith(RobolectricTestRunner.class)
public class StudentCalendarTest {

    @Test
    public void eventsFetchedAndStored() throws Exception {
        loginStudent();
        show(new StudentCalendarFragment()).findViewById(R.id.refreshHolder).performClick();
        PathshalaDbHelper db = PathshalaDbHelper.getInstance(Pathshala.getInstance());
        waitUntil(() -> db.getCalendarEventTable().getEventsByStudentId(101).size() >= 3);
        List<CalendarEvents> events = db.getCalendarEventTable().getEventsByStudentId(101);
        boolean annualDay = false;
        for (CalendarEvents e : events) annualDay |= "Annual Day".equals(e.getEvent_title());
        assertTrue(annualDay);
    }

    /** A school with one event for the student (the reply then holds one object, not a list): the first load stores it. */
    @Test
    public void singleEventStoredAtSignIn() throws Exception {
        StartPathTest.serverValue("SELECT COUNT(*) FROM FINAL TABLE (UPDATE calendar_event SET IsDelete = TRUE WHERE CalendarEventID IN (1, 3))");
        try {
            signIn("student1");
            List<CalendarEvents> events = PathshalaDbHelper.getInstance(Pathshala.getInstance()).getCalendarEventTable().getEventsByStudentId(101);
            assertEquals(1, events == null ? 0 : events.size());
            assertEquals("Annual Day", events.get(0).getEvent_title());
        } finally {
            StartPathTest.serverValue("SELECT COUNT(*) FROM FINAL TABLE (UPDATE calendar_event SET IsDelete = FALSE WHERE CalendarEventID IN (1, 3))");
        }
    }

    @Test
    public void reminderTheDayBeforeAnEvent() throws Exception {
        AppDriver driver = signIn("student1");
        Application app = Pathshala.getInstance();
        // an event of tomorrow, stored the way the calendar's download stores its events
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DATE, 1);
        CalendarEvents event = new CalendarEvents();
        event.setCal_eventid(9);
        event.setEvent_title("Science exhibition");
        event.setEvent_desc("Projects in the hall");
        event.setStart_date(new SimpleDateFormat("yyyy-MM-dd'T'00:00:00", Locale.ENGLISH).format(tomorrow.getTime()));
        event.setEnd_date(event.getStart_date());
        PathshalaDbHelper.getInstance(app).getCalendarEventTable().insertEvents(new ArrayList<>(Collections.singletonList(event)), 101);

        // the daily alarm the application sets goes off: one reminder, the event's title as its title
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        shadowOf(alarms).getNextScheduledAlarm().operation.send();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        waitUntil(() -> shadowOf(nm).getNotification(900) != null);
        Thread.sleep(300);
        int reminders = 0;
        for (Notification n : shadowOf(nm).getAllNotifications())
            if (String.valueOf(n.extras.get(Notification.EXTRA_TITLE) + " " + n.extras.get(Notification.EXTRA_TEXT)).contains("Science exhibition")) reminders++;
        assertEquals(1, reminders);
        Notification reminder = shadowOf(nm).getNotification(900);
        assertEquals("Science exhibition", reminder.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Projects in the hall", reminder.extras.getString(Notification.EXTRA_TEXT));
        // on the app's notification channel, without which Android 8 and later drop it
        assertTrue(reminder.getChannelId() != null && nm.getNotificationChannel(reminder.getChannelId()) != null);

        // its tap opens the calendar
        reminder.contentIntent.send();
        HolderActivity opened = driver.follow(HolderActivity.class);
        assertTrue(opened.getSupportFragmentManager().findFragmentById(android.R.id.content) instanceof StudentCalendarFragment);
        // and the alarm sets itself for the next day
        waitUntil(() -> shadowOf(alarms).peekNextScheduledAlarm() != null);
    }

    @Test
    public void reminderTheDayBeforeAnEventOfSeveralDays() throws Exception {
        signIn("student1");
        Application app = Pathshala.getInstance();
        // an event from tomorrow to three days later, stored the way the calendar's download stores its events
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd'T'00:00:00", Locale.ENGLISH);
        Calendar date = Calendar.getInstance();
        CalendarEvents event = new CalendarEvents();
        event.setCal_eventid(10);
        event.setEvent_title("Science week");
        event.setEvent_desc("Projects in the hall");
        date.add(Calendar.DATE, 1);
        event.setStart_date(day.format(date.getTime()));
        date.add(Calendar.DATE, 2);
        event.setEnd_date(day.format(date.getTime()));
        PathshalaDbHelper.getInstance(app).getCalendarEventTable().insertEvents(new ArrayList<>(Collections.singletonList(event)), 101);

        // the daily alarm goes off: the reminder of the event that starts tomorrow
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        shadowOf(alarms).getNextScheduledAlarm().operation.send();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        waitUntil(() -> shadowOf(nm).getNotification(1000) != null);
        assertEquals("Science week", shadowOf(nm).getNotification(1000).extras.getString(Notification.EXTRA_TITLE));
    }
}
