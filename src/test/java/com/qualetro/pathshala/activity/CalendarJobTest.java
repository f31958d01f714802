/*
 * Signs teacher1 in and opens FacultyCalendarFragment. Both tests first wait until the faculty
 * calendar table holds events for a seeded vacation day, which shows the download has finished.
 * One test taps that day and an empty day, reading the events list's adapter. The other moves to
 * the previous month and checks that every Sunday there has the off_days background colour in the
 * calendar's background map.
 */
package com.qualetro.pathshala.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.qualetro.pathshala.CaldroidTaps;
import com.qualetro.pathshala.dashboard.Dashboard_Activity2;
import com.qualetro.pathshala.db.PathshalaDbHelper;
import com.qualetro.sums.R;
import com.roomorama.caldroid.CaldroidFragment;
import com.roomorama.caldroid.CalendarHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.Date;

import schoolserver.SchoolStore;

/** Job 36: the faculty calendar loads the school's events and lists those of a tapped day (inside the Diwali vacation). */
@RunWith(RobolectricTestRunner.class)
public class CalendarJobTest {

    @Test
    public void eventsOfATappedDayAreListed() throws Exception {
        final Dashboard_Activity2 dashboard = FacultySession.signIn();
        final FacultyCalendarFragment calendar = FacultySession.open(dashboard, new FacultyCalendarFragment());
        final PathshalaDbHelper db = PathshalaDbHelper.getInstance(dashboard);
        // Waiting on the local table rather than the screen avoids tapping before the events are
        // stored.
        FacultySession.pump(() -> !db.getFacultyCalendarDao().getEventsForDateAndFaculty(SchoolStore.seedDay("2026-11-10").toString(), calendar.facultyId, new ArrayList<>()).isEmpty());

        CaldroidTaps.tapDay(dashboard, SchoolStore.seedDay("2026-11-10"));
        ListAdapter shown = calendar.eventsList.getAdapter();
        assertTrue(shown.getCount() > 0);
        TextView title = shown.getView(0, null, calendar.eventsList).findViewById(R.id.txttitle);
        // Passing the title as the message shows the actual text when it does not match.
        assertTrue(title.getText().toString(), title.getText().toString().contains("Diwali vacation"));

        // a day without events shows none
        CaldroidTaps.tapDay(dashboard, SchoolStore.seedDay("2026-12-03"));
        // The same list is reused; its new adapter must be empty, not keep the earlier rows.
        assertEquals(0, calendar.eventsList.getAdapter().getCount());
    }

    @Test
    public void weekOffsOfTheMonthTurnedToAreShaded() throws Exception {
        final Dashboard_Activity2 dashboard = FacultySession.signIn();
        final FacultyCalendarFragment calendar = FacultySession.open(dashboard, new FacultyCalendarFragment());
        final PathshalaDbHelper db = PathshalaDbHelper.getInstance(dashboard);
        FacultySession.pump(() -> !db.getFacultyCalendarDao().getEventsForDateAndFaculty(SchoolStore.seedDay("2026-11-10").toString(), calendar.facultyId, new ArrayList<>()).isEmpty());

        // the user turns back to last month: its Sundays are shown as week-offs
        LocalDate sunday = LocalDate.now().withDayOfMonth(1).minusMonths(1).with(TemporalAdjusters.firstInMonth(DayOfWeek.SUNDAY));
        CaldroidFragment shown = CaldroidTaps.tapDay(dashboard, sunday);
        // The loop steps a week at a time while the month is unchanged, so it checks every Sunday
        // of that month, four or five of them.
        for (int month = sunday.getMonthValue(); sunday.getMonthValue() == month; sunday = sunday.plusWeeks(1)) {
            // The key is built from the start of the day in the system zone, converted as the
            // calendar keys its map, so the lookup finds the cell's entry.
            Drawable cell = shown.getBackgroundForDateTimeMap().get(CalendarHelper.convertDateToDateTime(
                    Date.from(sunday.atStartOfDay(ZoneId.systemDefault()).toInstant())));
            assertTrue(sunday.toString(), cell instanceof ColorDrawable
                    && ((ColorDrawable) cell).getColor() == ContextCompat.getColor(dashboard, R.color.off_days));
        }
    }
}
