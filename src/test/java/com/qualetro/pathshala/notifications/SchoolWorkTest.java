package com.qualetro.pathshala.notifications;

import static com.qualetro.pathshala.ModuleTesting.waitUntil;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.qualetro.pathshala.CaldroidTaps;
import com.qualetro.pathshala.common.PrefHelper;
import com.qualetro.pathshala.dashboard.Dashboard_Activity2;
import com.qualetro.pathshala.dashboard.UserTypeSelectionActivity;
import com.qualetro.pathshala.startload.AppDriver;
import com.qualetro.pathshala.startload.StartPathTest;
import com.qualetro.sums.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import schoolserver.SchoolStore;

/** Job 22: a student's school work from the drawer: the subjects taught, then a subject's work of a chosen day. */
@RunWith(RobolectricTestRunner.class)
public class SchoolWorkTest {

    @Test
    public void subjectsThenWorkOfADay() throws Exception {
        AppDriver app = StartPathTest.login("student1", "pass123");
        UserTypeSelectionActivity registration = app.follow(UserTypeSelectionActivity.class);
        PrefHelper.putBoolean2(registration, "Device_Registration101", true);
        registration.skipRegistration(null);
        Dashboard_Activity2 dashboard = app.follow(Dashboard_Activity2.class);
        app.follow(null);
        AppDriver.tapDrawer(dashboard, dashboard.getString(R.string.menu_school_work_label));
        app.follow(null);
        View subjects = dashboard.getSupportFragmentManager().findFragmentById(R.id.hold_fragment).getView();
        subjects.findViewById(R.id.btn_refresh).performClick();
        RecyclerView subjectList = subjects.findViewById(android.R.id.list);
        waitUntil(() -> subjectList.getAdapter() != null && subjectList.getAdapter().getItemCount() == 2);

        // a row reads the subject and its count of unread work, e.g. "Mathematics (1)"
        for (int i = 0; i < subjectList.getChildCount(); i++) {
            View row = subjectList.getChildAt(i);
            if (((TextView) row.findViewById(R.id.tv_title)).getText().toString().startsWith("Mathematics (")) row.findViewById(R.id.LinearLayout1).performClick();
        }
        app.follow(null);
        SchoolWorkFragment work = (SchoolWorkFragment) dashboard.getSupportFragmentManager().findFragmentById(R.id.hold_fragment);
        work.getView().findViewById(R.id.tv_calender).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        CaldroidTaps.tapDay(dashboard, SchoolStore.seedDay("2026-12-10"));
        RecyclerView day = work.getView().findViewById(R.id.lectures_list);
        waitUntil(() -> day.getAdapter() != null && day.getAdapter().getItemCount() == 1);
    }
}
