package com.qualetro.pathshala.attendance;

import static com.qualetro.pathshala.ModuleTesting.loginFaculty;
import static com.qualetro.pathshala.ModuleTesting.show;
import static com.qualetro.pathshala.ModuleTesting.waitUntil;
import static org.junit.Assert.assertEquals;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.qualetro.pathshala.beanclasses.Dashboard_Bean;
import com.qualetro.pathshala.common.PrefHelper;
import com.qualetro.pathshala.dashboard.DashboardAdapter;
import com.qualetro.pathshala.dashboard.Dashboard_Activity2;
import com.qualetro.pathshala.startload.AppDriver;
import com.qualetro.pathshala.startload.StartPathTest;
import com.qualetro.sums.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;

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
        AppCompatActivity activity = show(screen);
        // the From picker set to 1 Dec 2026, as its dialog does
        activity.findViewById(R.id.from_date).performClick();
        screen.onDateSet(null, 2026, 11, 1);
        activity.findViewById(R.id.btn_search).performClick();
        RecyclerView days = activity.findViewById(R.id.attendance_list);
        // two days (1 and 2 Dec), each a header and its record
        waitUntil(() -> days.getAdapter() != null && days.getAdapter().getItemCount() == 4);
        assertEquals(2, ((AttendanceAdapter) days.getAdapter()).getSectionCount());
    }

    @Test
    public void classTeacherReportOfAMonth() throws Exception {
        AppDriver app = StartPathTest.login("teacher1", "pass123");
        Dashboard_Activity2 dashboard = app.follow(Dashboard_Activity2.class);
        new DashboardAdapter(dashboard, new ArrayList<>(), true).open(new Dashboard_Bean("Class", null, "Class_Attendance"));
        app.follow(null);
        AttendanceReportFragment report = (AttendanceReportFragment) dashboard.getSupportFragmentManager().findFragmentById(R.id.hold_fragment);
        assertEquals("Class: Std I", report.classText.getText().toString());
        // the calendar opens on the month the school year began; swiped on to December
        waitUntil(() -> !PrefHelper.getString2(dashboard, "Class_Start_Date", "").isEmpty());
        report.caldroid.moveToDate(new GregorianCalendar(2026, Calendar.DECEMBER, 1).getTime());
        // three school days of the class, each counted present when most of it was: all of them, 100%
        waitUntil(() -> report.workingDaysText.getText().toString().equals("Working\nDays\n3.0"));
        assertEquals("100.0%", report.percentText.getText().toString());
    }
}
