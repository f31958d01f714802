package com.qualetro.pathshalaadmin.attendance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.net.ConnectivityManager;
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
import com.qualetro.pathshala.startload.AppDriver;
import com.qualetro.sums.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.LocalDate;

import schoolserver.SchoolStore;

/** Jobs A18, A21: the faculty leaves page and the lecture-plan report (of a teacher, of a class), from the dashboard menu. */
@RunWith(RobolectricTestRunner.class)
public class AdminReportJobsTest {

    /** Std I A's plans, all Anita Desai's, as the seed dates them. */
    private static final String[] STD_I_A_PLANS = {"2026-12-10", "2026-12-14", "2026-12-15", "2026-12-16"};

    /**
     * The month (1 to 12) the reports are asked for and the number of these plans the stand-in holds in it this year
     * (the report asks for the current year): the month holding the most of them.
     */
    private static int[] monthOfMost(String... seedDays) {
        int[] count = new int[13];
        for (String day : seedDays) {
            LocalDate held = SchoolStore.seedDay(day);
            if (held.getYear() == LocalDate.now().getYear()) count[held.getMonthValue()]++;
        }
        int month = LocalDate.now().getMonthValue();
        for (int m = 1; m <= 12; m++) if (count[m] > count[month]) month = m;
        return new int[]{month, count[month]};
    }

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
        // no staff list kept on the device: the screen opens with none, and the refresh button fetches it
        base.deleteFile("Lecture_teacher_data_" + AdminHelper.getSchoolId());
        TeacherDataFragment plans = (TeacherDataFragment) AdminApp.openMenu(base, "lecture_plan_menu_admin");
        AdminApp.pump(() -> !plans.getChildFragmentManager().getFragments().isEmpty());
        View tab = plans.getChildFragmentManager().getFragments().get(0).getView();
        Spinner teachers = tab.findViewById(R.id.teacher_data);
        Spinner months = tab.findViewById(R.id.month);
        assertEquals(0, teachers.getCount());
        plans.refreshButton.performClick();
        AdminApp.pump(() -> teachers.getCount() > 0);
        int listed = teachers.getCount();
        assertTrue(listed > 0);
        // no month chosen: a warning, no report
        tab.findViewById(R.id.submit_button).performClick();
        assertEquals("Please Select the Month...!", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());

        // Anita Desai's plans of the month holding most of them (the seed's plans are of the week the stand-in starts in)
        int[] month = monthOfMost(STD_I_A_PLANS);
        teachers.setSelection(0);
        months.setSelection(month[0]);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        tab.findViewById(R.id.submit_button).performClick();
        AdminApp.pump(() -> AdminApp.current(base) instanceof LecturePlanReportFragment);
        final RecyclerView rows = AdminApp.current(base).getView().findViewById(R.id.details_list);
        AdminApp.pump(() -> rows.getAdapter() != null);
        assertEquals(month[1], rows.getAdapter().getItemCount());

        // back on the tabs, each teacher is listed once
        base.onBackPressed();
        AdminApp.pump(() -> AdminApp.current(base) == plans && plans.getView() != null);
        AdminApp.settle();
        assertEquals(listed, ((Spinner) plans.getChildFragmentManager().getFragments().get(0).getView().findViewById(R.id.teacher_data)).getCount());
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
        // Std I, division A, the month holding most of its plans
        int[] month = monthOfMost(STD_I_A_PLANS);
        ((Spinner) tab.findViewById(R.id.standard)).setSelection(1);
        final Spinner divisions = tab.findViewById(R.id.division);
        AdminApp.pump(() -> divisions.getAdapter() != null && divisions.getAdapter().getCount() > 1);
        divisions.setSelection(1);
        ((Spinner) tab.findViewById(R.id.month)).setSelection(month[0]);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        tab.findViewById(R.id.submit_button).performClick();
        AdminApp.pump(() -> AdminApp.current(base) instanceof LecturePlanReportFragment);
        final RecyclerView rows = AdminApp.current(base).getView().findViewById(R.id.details_list);
        AdminApp.pump(() -> rows.getAdapter() != null);
        assertEquals(month[1], rows.getAdapter().getItemCount());

        // Std VIII A has one plan: in its month the reply's single row is listed too (when the week the stand-in
        // starts in ends the year, the plan may lie in the next year, which the report does not ask for: none found)
        int[] month8 = monthOfMost("2026-12-17");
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
        ((Spinner) again.findViewById(R.id.month)).setSelection(month8[0]);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        again.findViewById(R.id.submit_button).performClick();
        AdminApp.pump(() -> AdminApp.current(base) instanceof LecturePlanReportFragment);
        final RecyclerView one = AdminApp.current(base).getView().findViewById(R.id.details_list);
        if (month8[1] == 0) {
            AdminApp.pump(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                    && AppDriver.shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Data Not Found"));
            assertNull(one.getAdapter());
            return;
        }
        AdminApp.pump(() -> one.getAdapter() != null);
        assertEquals(1, one.getAdapter().getItemCount());
    }

    @Test
    public void lecturePlanReportTurnedOffline() {
        final BaseActivityAdmin base = AdminApp.signIn();
        TeacherDataFragment plans = (TeacherDataFragment) AdminApp.openMenu(base, "lecture_plan_menu_admin");
        AdminApp.pump(() -> !plans.getChildFragmentManager().getFragments().isEmpty());
        View tab = plans.getChildFragmentManager().getFragments().get(0).getView();
        ((Spinner) tab.findViewById(R.id.month)).setSelection(monthOfMost(STD_I_A_PLANS)[0]);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        tab.findViewById(R.id.submit_button).performClick();
        AdminApp.pump(() -> AdminApp.current(base) instanceof LecturePlanReportFragment);
        final RecyclerView rows = AdminApp.current(base).getView().findViewById(R.id.details_list);
        AdminApp.pump(() -> rows.getAdapter() != null);
        // the device loses its network and is turned: the report is built again, offline
        shadowOf(base.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        base.recreate();
        AdminApp.pump(() -> ShadowToast.getLatestToast() != null
                && "You are not connected to internet !!!".equals(ShadowToast.getTextOfLatestToast()));
        AdminApp.settle();
        // no "Please wait..." left blocking the screen
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog.isShowing() && AppDriver.shows(dialog.getWindow().getDecorView(), "Please wait..."));
        }
    }
}
