/*
 * Checks the staff attendance report over a date range chosen through a DatePickerDialog, and the
 * faculty list filtered by department, both opened from the dashboard menu through AdminApp. The
 * report test sets the start date to the seed's first recorded day mapped through
 * SchoolStore.seedDay and searches. It then counts the day sections, the employees in each and the
 * late marks shown, and searches again to check that the list is rebuilt.
 */
package com.qualetro.pathshalaadmin.attendance;

import static org.junit.Assert.assertEquals;

import android.app.DatePickerDialog;

import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.qualetro.pathshala.startload.AppDriver;
import com.qualetro.pathshalaadmin.AdminApp;
import com.qualetro.pathshalaadmin.activities.BaseActivityAdmin;
import com.qualetro.pathshalaadmin.adapters.AttendanceExpandableAdapter;
import com.qualetro.pathshalaadmin.adapters.FacultyListAdapter;
import com.qualetro.sums.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;

import schoolserver.SchoolStore;

/** Jobs A13, A22: the staff attendance report of a date range, and the list of faculties. */
@RunWith(RobolectricTestRunner.class)
public class StaffJobTest {

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void staffAttendanceReport() {
        BaseActivityAdmin base = AdminApp.signIn();
        StaffAttendanceFragment report = (StaffAttendanceFragment) AdminApp.openMenu(base, "staff_attendance_admin");
        // from the seed's 1 December (the school's recorded days, as the stand-in holds them) to today, chosen by touch
        LocalDate first = SchoolStore.seedDay("2026-12-01");
        TextView from = report.getView().findViewById(R.id.from_date);
        AppDriver.touch(from, from.getText().toString());
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from 0, hence the minus one.
        picker.getDatePicker().updateDate(first.getYear(), first.getMonthValue() - 1, first.getDayOfMonth());
        // Touching OK commits the chosen date to the from field before the search.
        AppDriver.touch(picker.getWindow().getDecorView(), "OK");
        AppDriver.touch(report.getView(), "Search");
        final RecyclerView list = report.getView().findViewById(R.id.staff_list);
        // The test waits until the adapter is the sectioned type and holds more than one section,
        // since the results arrive asynchronously.
        AdminApp.pump(() -> list.getAdapter() instanceof AttendanceExpandableAdapter
                && ((AttendanceExpandableAdapter) list.getAdapter()).getSectionCount() > 1);
        AdminApp.settle();
        AttendanceExpandableAdapter days = (AttendanceExpandableAdapter) list.getAdapter();
        // two days, each with the two recorded employees, whose rows are on the screen
        assertEquals(2, days.getSectionCount());
        assertEquals(2, days.getItemCount(0));
        AppDriver.touch(list, "Anita Desai");
        AppDriver.touch(list, "Vikram Rao");
        // Anita Desai's late arrival on the seed's 2 December, and no other day, reads the late mark
        int late = 0;
        // Only the rows currently laid out are children, and isShown skips time labels that are
        // hidden.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView times = list.getChildAt(i).findViewById(R.id.tv_time);
            if (times != null && times.isShown() && times.getText().toString().endsWith("Late mark")) late++;
        }
        // Exactly one shown row may end with the late mark.
        assertEquals(1, late);

        // a second search on the same screen lists them again
        AppDriver.touch(report.getView(), "Search");
        // A new adapter object, rather than the old one refreshed, signals that the second search
        // has replaced the list.
        AdminApp.pump(() -> list.getAdapter() != days);
        AdminApp.settle();
        assertEquals(2, ((AttendanceExpandableAdapter) list.getAdapter()).getSectionCount());
    }

    @Test
    public void facultiesList() {
        BaseActivityAdmin base = AdminApp.signIn();
        FacultyListFragment faculties = (FacultyListFragment) AdminApp.openMenu(base, "all_faculties");
        final Spinner departments = faculties.getView().findViewById(R.id.dept_list);
        AdminApp.pump(() -> departments.getAdapter() != null && departments.getAdapter().getCount() > 1);
        // Position 1 is asserted below to be the All department.
        departments.setSelection(1);
        final RecyclerView list = faculties.getView().findViewById(R.id.students_list);
        // The list must hold the faculty adapter with more than one row before it is counted.
        AdminApp.pump(() -> list.getAdapter() instanceof FacultyListAdapter && list.getAdapter().getItemCount() > 1);
        AdminApp.settle();
        // department "All": the school's two teaching staff, once each
        assertEquals("All", ((com.qualetro.pathshalaadmin.beans.DeptModelAdmin) departments.getSelectedItem()).getDepartment());
        assertEquals(2, list.getAdapter().getItemCount());
    }
}
