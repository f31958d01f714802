package com.qualetro.pathshala.calendar;

import static com.qualetro.pathshala.ModuleTesting.loginStudent;
import static com.qualetro.pathshala.ModuleTesting.show;
import static com.qualetro.pathshala.ModuleTesting.waitUntil;
import static org.junit.Assert.assertTrue;

import com.qualetro.pathshala.Pathshala;
import com.qualetro.pathshala.beanclasses.CalendarEvents;
import com.qualetro.pathshala.db.PathshalaDbHelper;
import com.qualetro.sums.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Job 20: the student calendar fetches, on refresh, the school's events for the student and stores them. */
@RunWith(RobolectricTestRunner.class)
public class StudentCalendarTest {

    @Test
    public void eventsFetchedAndStored() throws Exception {
        loginStudent();
        show(new StudentCalendarFragment()).findViewById(R.id.refreshHolder).performClick();
        PathshalaDbHelper db = PathshalaDbHelper.getInstance(Pathshala.getInstance());
        waitUntil(() -> db.getSettingsTable().getEventsByStudentId(101).size() >= 3);
        List<CalendarEvents> events = db.getSettingsTable().getEventsByStudentId(101);
        boolean annualDay = false;
        for (CalendarEvents e : events) annualDay |= "Annual Day".equals(e.getEvent_title());
        assertTrue(annualDay);
    }
}
