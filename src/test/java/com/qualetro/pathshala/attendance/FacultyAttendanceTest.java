/*
 * Drives the two attendance screens against the seeded school data. The first test plays a faculty
 * choosing a From date, searching and reading a sectioned list. The second signs a class teacher
 * in through the login flow, opens the class report from a dashboard tile and moves its calendar
 * to the seed month. Both only read values back after ModuleTesting.waitUntil, because each screen
 * fills its views from asynchronous web calls.
 */
package com.qualetro.pathshala.attendance;

import static com.qualetro.pathshala.ModuleTesting.loginFaculty;
import static com.qualetro.pathshala.ModuleTesting.show;
import static com.qualetro.pathshala.ModuleTesting.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.qualetro.pathshala.beanclasses.Dashboard_Bean;
import com.qualetro.pathshala.common.PrefHelper;
import com.qualetro.pathshala.dashboard.DashboardAdapter;
import com.qualetro.pathshala.dashboard.Dashboard_Activity2;
import com.qualetro.pathshala.startload.AppDriver;
import com.qualetro.pathshala.startload.StartPathTest;
import com.qualetro.sums.R;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Date;

import schoolserver.SchoolStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Jobs 37 and 38: a faculty's own attendance over a chosen date range, one section a day; the class teacher's report of a month. */
@RunWith(RobolectricTestRunner.class)
public class FacultyAttendanceTest {

    @Test
    public void daysOfTheChosenRange() throws Exception {
        loginFaculty();
        FacultyAttendanceFragment screen = new FacultyAttendanceFragment();
        // show hosts the fragment in an activity and returns that activity; views are looked up
        // through it.
        AppCompatActivity activity = show(screen);
        // the From picker set to the seed's 1 Dec 2026 as the stand-in holds it, as its dialog does
        LocalDate from = SchoolStore.seedDay("2026-12-01");
        // The From view is clicked first so the fragment records which field the coming date
        // belongs to; onDateSet alone would not say which picker it answers.
        activity.findViewById(R.id.from_date).performClick();
        // The listener uses the DatePicker convention of a zero-based month, so getMonthValue()
        // minus one is passed: December, value 12, is given as 11. The dialog itself is passed as
        // null, as no picker is shown.
        screen.onDateSet(null, from.getYear(), from.getMonthValue() - 1, from.getDayOfMonth());
        // Search uses the From date just set; the range is not asserted here, only the rows it
        // brings back.
        activity.findViewById(R.id.btn_search).performClick();
        RecyclerView days = activity.findViewById(R.id.attendance_list);
        // two days (the seed's 1 and 2 Dec), each a header and its record
        waitUntil(() -> days.getAdapter() != null && days.getAdapter().getItemCount() == 4);
        // Four adapter items with two sections means one header and one record for each day; a
        // missing day would leave fewer sections even if the item count matched.
        assertEquals(2, ((AttendanceAdapter) days.getAdapter()).getSectionCount());
        // her late arrival on the seed's 2 December reads Late
        assertTrue(AppDriver.shows(days, "Late"));
    }

    @Test
    public void classTeacherReportOfAMonth() throws Exception {
        AppDriver app = StartPathTest.login("teacher1", "pass123");
        Dashboard_Activity2 dashboard = app.follow(Dashboard_Activity2.class);
        // The adapter's list is empty because it serves only to call open, as a touched tile
        // would, with the Class_Attendance key; the third argument is passed as in the other
        // tests.
        new DashboardAdapter(dashboard, new ArrayList<>(), true).open(new Dashboard_Bean("Class", null, "Class_Attendance"));
        // No activity class is named, so the dashboard stays current; the call lets pending work
        // settle before the fragment is read from hold_fragment.
        app.follow(null);
        AttendanceReportFragment report = (AttendanceReportFragment) dashboard.getSupportFragmentManager().findFragmentById(R.id.hold_fragment);
        assertEquals("Class: Std I", report.classText.getText().toString());
        // the calendar opens on the month the school year began; swiped on to the month of the seed's 1 December
        waitUntil(() -> !PrefHelper.getString2(dashboard, "Class_Start_Date", "").isEmpty());
        LocalDate first = SchoolStore.seedDay("2026-12-01");
        report.caldroid.moveToDate(Date.from(first.atStartOfDay(ZoneId.systemDefault()).toInstant()));
        // the class's school days (the seed's 1 to 3 December) in that month, each counted present when most of it was: all of them, 100%
        int days = 0;
        // Only those of the three seed days whose month, after seedDay, equals first's month are
        // counted. If all three share it, days is 3 and the expected label is Working, Days and
        // 3.0 on three lines.
        for (String day : new String[]{"2026-12-01", "2026-12-02", "2026-12-03"}) {
            if (SchoolStore.seedDay(day).getMonth() == first.getMonth()) days++;
        }
        String working = "Working\nDays\n" + days + ".0";
        // The label is compared exactly, so the count must render with one decimal, as the
        // fragment formats it.
        waitUntil(() -> report.workingDaysText.getText().toString().equals(working));
        // All counted days present gives a ratio of one, shown as 100.0%.
        assertEquals("100.0%", report.percentText.getText().toString());
    }
}
