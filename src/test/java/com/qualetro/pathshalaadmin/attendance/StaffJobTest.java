package com.qualetro.pathshalaadmin.attendance;

import static org.junit.Assert.assertEquals;

import android.app.DatePickerDialog;

import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.qualetro.pathshalaadmin.AdminApp;
import com.qualetro.pathshalaadmin.activities.BaseActivityAdmin;
import com.qualetro.pathshalaadmin.adapters.AttendanceExpandableAdapter;
import com.qualetro.pathshalaadmin.adapters.FacultyListAdapter;
import com.qualetro.sums.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;

import schoolserver.SchoolStore;

/** Jobs A13, A22: the staff attendance report of a date range, and the list of faculties. */
@RunWith(RobolectricTestRunner.class)
public class StaffJobTest {

    @Test
    public void staffAttendanceReport() {
        BaseActivityAdmin base = AdminApp.signIn();
        StaffAttendanceFragment report = (StaffAttendanceFragment) AdminApp.openMenu(base, "staff_attendance_admin");
        // from the seed's 1 December (the school's recorded days, as the stand-in holds them) to today
        LocalDate first = SchoolStore.seedDay("2026-12-01");
        report.getView().findViewById(R.id.from_date).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        report.onDateSet(picker.getDatePicker(), first.getYear(), first.getMonthValue() - 1, first.getDayOfMonth());
        picker.dismiss();
        report.getView().findViewById(R.id.btn_search).performClick();
        final RecyclerView list = report.getView().findViewById(R.id.staff_list);
        AdminApp.pump(() -> list.getAdapter() instanceof AttendanceExpandableAdapter
                && ((AttendanceExpandableAdapter) list.getAdapter()).getSectionCount() > 1);
        AttendanceExpandableAdapter days = (AttendanceExpandableAdapter) list.getAdapter();
        // two days, each with the two recorded employees
        assertEquals(2, days.getSectionCount());
        assertEquals(2, days.getItemCount(0));

        // a second search on the same screen lists them again
        report.getView().findViewById(R.id.btn_search).performClick();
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
        departments.setSelection(1);
        final RecyclerView list = faculties.getView().findViewById(R.id.students_list);
        AdminApp.pump(() -> list.getAdapter() instanceof FacultyListAdapter && list.getAdapter().getItemCount() > 1);
        AdminApp.settle();
        // department "All": the school's two teaching staff, once each
        assertEquals("All", ((com.qualetro.pathshalaadmin.beans.DeptModelAdmin) departments.getSelectedItem()).getDepartment());
        assertEquals(2, list.getAdapter().getItemCount());
    }
}
