/*
 * Tests the admin app's lecture feed, push registration and web dashboard. The feed tests set the
 * student app's USER_ID before opening the feed, reload it, and follow a subject into its
 * calendar. A lecture tapped there starts a separate DashboardActivity, built from the started
 * intent. Server rows are read or changed through StartPathTest.serverValue, and any row a test
 * moves is moved back in finally.
 */
package com.qualetro.pathshalaadmin.attendance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.qualetro.pathshalaadmin.AdminApp;
import com.qualetro.pathshalaadmin.activities.BaseActivityAdmin;
import com.qualetro.pathshalaadmin.activities.DashboardActivity;
import com.qualetro.pathshalaadmin.common.PreferenceHelper;
import com.qualetro.pathshalaadmin.database.AdminDatabaseHelper;
import com.qualetro.pathshalaadmin.webapp.jsbridge.WebAppInterface;
import com.qualetro.pathshalaadmin.webview.sumsadmin.WebViewMainActivityAdmin;
import com.qualetro.pathshala.CaldroidTaps;
import com.qualetro.pathshala.startload.StartPathTest;
import com.qualetro.sums.R;
import com.roomorama.caldroid.CaldroidFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import schoolserver.SchoolStore;

/**
 * Jobs A23, A26, A27, A25: the subject-wise lecture feed and its calendar link holder, the push
 * registration of the stored admins, the admin web dashboard.
 */
@RunWith(RobolectricTestRunner.class)
public class AdminFeedJobsTest {

    @Test
    public void subjectFeedAndItsCalendarLink() throws Exception {
        BaseActivityAdmin base = AdminApp.signIn();
        // the feed is the student's (it reads the student app's USER_ID): student 101, class I-A
        PreferenceHelper.writeInt(base, "USER_ID", 101);
        LectureNotificationFragment feed = AdminApp.open(base, new LectureNotificationFragment());
        // txtreload starts the fetch. The wait below needs both the row count and a bound holder
        // at position 1 before that row is read.
        feed.getView().findViewById(R.id.txtreload).performClick();
        final RecyclerView subjects = feed.getView().findViewById(android.R.id.list);
        AdminApp.pump(() -> subjects.getAdapter().getItemCount() == 2 && subjects.findViewHolderForAdapterPosition(1) != null);
        assertEquals(2, subjects.getAdapter().getItemCount());
        RecyclerView.ViewHolder maths = subjects.findViewHolderForAdapterPosition(1);
        assertEquals("Mathematics", ((TextView) maths.itemView.findViewById(R.id.tv_title)).getText().toString());
        // Tapping the subject row's LinearLayout1 opens SchoolWorkFragment. The wait also requires
        // its view, so findViewById below has something to search.
        maths.itemView.findViewById(R.id.LinearLayout1).performClick();
        AdminApp.pump(() -> AdminApp.current(base) instanceof SchoolWorkFragment && AdminApp.current(base).getView() != null);
        Fragment work = AdminApp.current(base);

        // the calendar: a tap on the seed's 10 December (as the stand-in holds it) lists that day's lecture, whose tap opens the link holder
        work.getView().findViewById(R.id.tv_calender).performClick();
        // The day is tapped only once the CaldroidFragment sits in calendar1.
        AdminApp.pump(() -> base.getSupportFragmentManager().findFragmentById(R.id.calendar1) instanceof CaldroidFragment);
        CaldroidTaps.tapDay(base, SchoolStore.seedDay("2026-12-10"));
        final RecyclerView day = work.getView().findViewById(R.id.lectures_list);
        assertEquals(1, day.getAdapter().getItemCount());
        // the list sits in the sliding panel: lay it out as the expanded panel shows it
        day.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        day.layout(0, 0, 480, 800);
        day.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.LinearLayout1).performClick();
        // Tapping the lecture starts an activity instead of swapping a fragment. The captured
        // intent is turned into a real DashboardActivity with setup.
        Intent link = shadowOf(base).getNextStartedActivity();
        assertEquals(DashboardActivity.class.getName(), link.getComponent().getClassName());
        ActivityController<DashboardActivity> holder = Robolectric.buildActivity(DashboardActivity.class, link).setup();
        // The holder puts its fragment into hold_fragment after setup, so the test pumps until it
        // is there.
        AdminApp.pump(() -> holder.get().getSupportFragmentManager().findFragmentById(R.id.hold_fragment) != null);
        Fragment detail = holder.get().getSupportFragmentManager().findFragmentById(R.id.hold_fragment);
        assertTrue(detail instanceof NotificationDetailFragment2);
        assertEquals("Lecture Details", ((TextView) detail.getView().findViewById(R.id.tv_title)).getText().toString());
        // back closes the holder and returns to the screen under it
        holder.get().onBackPressed();
        assertTrue(holder.get().isFinishing());
        // Back finishes the holder without starting another activity, which returns the user to
        // the screen below.
        assertNull(shadowOf(holder.get()).getNextStartedActivity());
    }

    @Test
    public void subjectFeedOfOneLecture() throws Exception {
        // with one lecture taken in the student's division (the server's reply is a single row) its subject is listed
        String move = "SELECT COUNT(*) FROM FINAL TABLE (UPDATE lecture_taken SET DivId = ? WHERE LectureTakenId = 2)";
        StartPathTest.serverValue(move, 2);
        try {
            BaseActivityAdmin base = AdminApp.signIn();
            PreferenceHelper.writeInt(base, "USER_ID", 101);
            LectureNotificationFragment feed = AdminApp.open(base, new LectureNotificationFragment());
            feed.getView().findViewById(R.id.txtreload).performClick();
            final RecyclerView subjects = feed.getView().findViewById(android.R.id.list);
            AdminApp.pump(() -> subjects.getAdapter().getItemCount() == 1 && subjects.findViewHolderForAdapterPosition(0) != null);
            assertEquals(1, subjects.getAdapter().getItemCount());
            assertEquals("Mathematics", ((TextView) subjects.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_title)).getText().toString());
        } finally {
            // DivId is restored to 1 even when an assertion fails, so later tests find both
            // lectures in the division.
            StartPathTest.serverValue(move, 1);
        }
    }

    @Test
    public void pushRegistrationOfTheStoredAdmin() throws Exception {
        // the dashboard registers the device (its Android id and push token) for the stored admin, user 31
        AdminApp.pushDevice();
        AdminApp.signIn();
        final String sql = "SELECT GCMID FROM device WHERE UserId = 31 AND UserType = 'A' AND IMEI = 'a1b2c3d4e5f60708'";
        // Registration finishes later, so the device table is polled. A query error counts as not
        // yet registered instead of ending the wait.
        AdminApp.pump(() -> {
            try {
                return StartPathTest.serverValue(sql) != null;
            } catch (Exception e) {
                return false;
            }
        });
        assertEquals("tok-admin-device", StartPathTest.serverValue(sql));
        // Besides the server row, the local GCM table must also hold a row for user 31.
        assertTrue(AdminDatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).getGcmDao().existsForUser("31"));
    }

    @Test
    public void webDashboard() {
        // No sign-in is needed here. The WebView must load the ADMIN_WEB_DASHBOARD_URL string and
        // expose a WebAppInterface under the JavaScript name Android.
        WebViewMainActivityAdmin web = Robolectric.buildActivity(WebViewMainActivityAdmin.class).setup().get();
        assertEquals(web.getString(R.string.ADMIN_WEB_DASHBOARD_URL), shadowOf(web.webView).getLastLoadedUrl());
        assertTrue(shadowOf(web.webView).getJavascriptInterface("Android") instanceof WebAppInterface);
    }
}
