package com.qualetro.pathshalaadmin.attendance;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.qualetro.app.utilitiesadmin.AdminHelper;
import com.qualetro.app.utilitiesadmin.PreferenceUtils;
import com.qualetro.pathshalaadmin.AdminApp;
import com.qualetro.pathshalaadmin.activities.BaseActivityAdmin;
import com.qualetro.pathshalaadmin.lectureplan.LecturePlanReportFragment;
import com.qualetro.pathshalaadmin.lectureplan.StandardWiseFragment;
import com.qualetro.pathshalaadmin.lectureplan.TeacherDataFragment;
import com.qualetro.sums.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Jobs A18, A21: the faculty leaves page and the lecture-plan report (of a teacher, of a class), from the dashboard menu. */
@RunWith(RobolectricTestRunner.class)
public class AdminReportJobsTest {

    @Test
    public void facultyLeavesPage() {
        BaseActivityAdmin base = AdminApp.signIn();
        FacultyLeavesFragment leaves = (FacultyLeavesFragment) AdminApp.openMenu(base, "faculty_leaves_admin");
        assertEquals(AdminHelper.baseUrl + "AllEmpLeaveDetails.aspx?SchoolId=1&AdminId="
                        + PreferenceUtils.getIntPref(base, "FACULTY_USER_ID", 0),
                shadowOf(leaves.getWebView()).getLastLoadedUrl());
    }

    @Test
    public void lecturePlanReportOfATeacher() {
        final BaseActivityAdmin base = AdminApp.signIn();
        TeacherDataFragment plans = (TeacherDataFragment) AdminApp.openMenu(base, "lecture_plan_menu_admin");
        AdminApp.pump(() -> !plans.getChildFragmentManager().getFragments().isEmpty());
        View tab = plans.getChildFragmentManager().getFragments().get(0).getView();
        Spinner teachers = tab.findViewById(R.id.teacher_data);
        Spinner months = tab.findViewById(R.id.month);
        // no month chosen: a warning, no report
        tab.findViewById(R.id.submit_button).performClick();
        assertEquals("Please Select the Month...!", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());

        // Anita Desai's plans of December (the seeded school's plans are of December 2026)
        teachers.setSelection(0);
        months.setSelection(12);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        tab.findViewById(R.id.submit_button).performClick();
        AdminApp.pump(() -> AdminApp.current(base) instanceof LecturePlanReportFragment);
        final RecyclerView rows = AdminApp.current(base).getView().findViewById(R.id.details_list);
        AdminApp.pump(() -> rows.getAdapter() != null);
        assertEquals(4, rows.getAdapter().getItemCount());
    }

    @Test
    public void lecturePlanReportOfAClass() {
        final BaseActivityAdmin base = AdminApp.signIn();
        final TeacherDataFragment plans = (TeacherDataFragment) AdminApp.openMenu(base, "lecture_plan_menu_admin");
        AdminApp.pump(() -> plans.getChildFragmentManager().getFragments().size() > 1);
        View tab = null;
        for (Fragment f : plans.getChildFragmentManager().getFragments()) {
            if (f instanceof StandardWiseFragment) tab = f.getView();
        }
        // Std I, division A, December
        ((Spinner) tab.findViewById(R.id.standard)).setSelection(1);
        final Spinner divisions = tab.findViewById(R.id.division);
        AdminApp.pump(() -> divisions.getAdapter() != null && divisions.getAdapter().getCount() > 1);
        divisions.setSelection(1);
        ((Spinner) tab.findViewById(R.id.month)).setSelection(12);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        tab.findViewById(R.id.submit_button).performClick();
        AdminApp.pump(() -> AdminApp.current(base) instanceof LecturePlanReportFragment);
        final RecyclerView rows = AdminApp.current(base).getView().findViewById(R.id.details_list);
        AdminApp.pump(() -> rows.getAdapter() != null);
        assertEquals(4, rows.getAdapter().getItemCount());

        // Std VIII A has one plan in December: the reply's single row is listed too
        base.onBackPressed();
        AdminApp.pump(() -> AdminApp.current(base) == plans && plans.getView() != null);
        View again = null;
        for (Fragment f : plans.getChildFragmentManager().getFragments()) {
            if (f instanceof StandardWiseFragment) again = f.getView();
        }
        ((Spinner) again.findViewById(R.id.standard)).setSelection(3);
        final Spinner divisions8 = again.findViewById(R.id.division);
        AdminApp.pump(() -> divisions8.getAdapter() != null && divisions8.getAdapter().getCount() == 2);
        divisions8.setSelection(1);
        ((Spinner) again.findViewById(R.id.month)).setSelection(12);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        again.findViewById(R.id.submit_button).performClick();
        AdminApp.pump(() -> AdminApp.current(base) instanceof LecturePlanReportFragment);
        final RecyclerView one = AdminApp.current(base).getView().findViewById(R.id.details_list);
        AdminApp.pump(() -> one.getAdapter() != null);
        assertEquals(1, one.getAdapter().getItemCount());
    }
}
