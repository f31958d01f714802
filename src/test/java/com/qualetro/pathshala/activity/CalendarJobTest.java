package com.qualetro.pathshala.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListAdapter;
import android.widget.TextView;

import com.qualetro.pathshala.CaldroidTaps;
import com.qualetro.pathshala.dashboard.Dashboard_Activity2;
import com.qualetro.pathshala.db.PathshalaDbHelper;
import com.qualetro.sums.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import schoolserver.SchoolStore;

/** Job 36: the faculty calendar loads the school's events and lists those of a tapped day (inside the Diwali vacation). */
@RunWith(RobolectricTestRunner.class)
public class CalendarJobTest {

    @Test
    public void eventsOfATappedDayAreListed() throws Exception {
        final Dashboard_Activity2 dashboard = FacultySession.signIn();
        final FacultyCalendarFragment calendar = FacultySession.open(dashboard, new FacultyCalendarFragment());
        final PathshalaDbHelper db = PathshalaDbHelper.getInstance(dashboard);
        FacultySession.pump(() -> !db.getSchoolTable().getEventsForDateAndFaculty(SchoolStore.seedDay("2026-11-10").toString(), calendar.facultyId, new ArrayList<>()).isEmpty());

        CaldroidTaps.tapDay(dashboard, SchoolStore.seedDay("2026-11-10"));
        ListAdapter shown = calendar.eventsList.getAdapter();
        assertTrue(shown.getCount() > 0);
        TextView title = shown.getView(0, null, calendar.eventsList).findViewById(R.id.txttitle);
        assertTrue(title.getText().toString(), title.getText().toString().contains("Diwali vacation"));

        // a day without events shows none
        CaldroidTaps.tapDay(dashboard, SchoolStore.seedDay("2026-12-03"));
        assertEquals(0, calendar.eventsList.getAdapter().getCount());
    }
}
