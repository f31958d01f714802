/*
 * Drives the notification screens under Robolectric against the server's seeded notices. Listing
 * tests wait on the RecyclerView adapter or on visible text, then check titles from the local
 * notify DAO or from the rendered rows. Opening tests go through signIn, the Notifications tile
 * and a touch on a title to reach HolderActivity, then read the HTML handed to its WebView. The
 * unread test writes notice 90 straight into the server tables and marks it deleted in a finally
 * block, so the shared data stays as the other tests expect.
 */
package com.qualetro.pathshala.notification;

import static com.qualetro.pathshala.ModuleTesting.loginStudent;
import static com.qualetro.pathshala.ModuleTesting.screen;
import static com.qualetro.pathshala.ModuleTesting.show;
import static com.qualetro.pathshala.ModuleTesting.signIn;
import static com.qualetro.pathshala.ModuleTesting.touchTile;
import static com.qualetro.pathshala.ModuleTesting.waitUntil;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Typeface;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.qualetro.pathshala.Pathshala;
import com.qualetro.pathshala.beanclasses.Notify_Bean;
import com.qualetro.pathshala.db.PathshalaDbHelper;
import com.qualetro.pathshala.startload.AppDriver;
import com.qualetro.pathshala.startload.StartPathTest;
import com.qualetro.sums.HolderActivity;
import com.qualetro.sums.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** Job 21: a student's notices and homework fetched, stored and listed, a notice opened from the list (a student's, and a teacher's received one); the read report of a sent notice (job 35). */
@RunWith(RobolectricTestRunner.class)
public class NotificationListTest {

    @Test
    public void noticesAndHomeworkListed() throws Exception {
        loginStudent();
        AppCompatActivity screen = show(NotificationListFragment.newInstance("101", ""));
        RecyclerView list = screen.findViewById(android.R.id.list);
        // Waits for four rows, but only three titles are asserted below, so the fourth row is left
        // unnamed.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 4);
        List<String> titles = new ArrayList<>();
        // Titles are read back from the local store for user "101", which proves the fetched
        // notices were saved and not only drawn.
        for (Notify_Bean b : PathshalaDbHelper.getInstance(Pathshala.getInstance()).getNotifyDao2().getNotificationsByUser("101"))
            titles.add(b.getTItle());
        assertTrue(titles.toString(), titles.contains("Parents meeting") && titles.contains("School reopens")
                && titles.contains("Homework: Mathematics"));
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void studentOpensANoticeFromTheList() throws Exception {
        opensANotice("student1", "Parents meeting", "Parents meeting on Saturday at 10 am in the hall.");
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void teacherOpensAReceivedNoticeFromTheList() throws Exception {
        opensANotice("teacher1", "Staff meeting", "Staff meeting today at 3 pm.");
    }

    /** The user signs in, touches the Notifications tile, then the notice's title: the notice opens with its text. */
    private static void opensANotice(String user, String title, String content) throws Exception {
        AppDriver app = signIn(user);
        touchTile(app, app.current.getString(R.string.menu_notification_label));
        app.until("the notices listed", () -> screen(app) instanceof NotificationListFragment
                && AppDriver.shows(screen(app).getView(), title));
        AppDriver.touch(screen(app).getView(), title);
        HolderActivity notice = app.follow(HolderActivity.class);
        app.until("the notice shown", () -> AppDriver.shows(notice.getWindow().getDecorView(), title));
        WebView text = notice.findViewById(R.id.webView1);
        // The WebView gets its text through loadDataWithBaseURL, so the shadow's last call holds
        // the HTML; contains allows for markup around the content.
        assertTrue(shadowOf(text).getLastLoadDataWithBaseURL().data.contains(content));
    }

    /** The student opens the notices listed; a notice the school sends afterwards is listed unread, its title bold. */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void aNoticeSentAfterTheOthersWereReadIsListedUnread() throws Exception {
        AppDriver app = signIn("student1");
        Activity dashboard = app.current;
        touchTile(app, dashboard.getString(R.string.menu_notification_label));
        app.until("the notices listed", () -> screen(app) instanceof NotificationListFragment
                && AppDriver.shows(screen(app).getView(), "School reopens") && AppDriver.shows(screen(app).getView(), "Parents meeting"));
        for (String title : new String[]{"School reopens", "Parents meeting"}) {
            AppDriver.touch(screen(app).getView(), title);
            app.follow(HolderActivity.class);
            // The dashboard is made current again after each opened notice, so screen(app) and the
            // next touch go back to the list's fragment.
            app.current = dashboard;
        }
        try {
            // Wrapping the INSERT in FINAL TABLE turns the write into a query that serverValue can
            // run; the returned count is not used.
            StartPathTest.serverValue("SELECT COUNT(*) FROM FINAL TABLE (INSERT INTO notification (Notification_Id, School_Id, msgType, title, content,"
                    + " UserId, Sent_By, ClassId, DivId, Dept_id, Type) VALUES (90, 1, 'Push_Added', 'Sports day', 'Sports day is on Friday.', 201,"
                    + " 'Anita Desai', 1, 1, 0, 'Student'))");
            // The recipient row is what ties notice 90 to user 101, so the student's list can
            // receive it.
            StartPathTest.serverValue("SELECT COUNT(*) FROM FINAL TABLE (INSERT INTO notification_recipient (Notification_Id, UserId) VALUES (90, 101))");
            // Refresh makes the list fetch again after the notices were already listed and read.
            AppDriver.touch(screen(app).getView().findViewById(R.id.btn_refresh));
            RecyclerView list = screen(app).getView().findViewById(android.R.id.list);
            app.until("the new notice listed", () -> AppDriver.shows(list, "Sports day"));
            TextView shown = null;
            // Only attached child views are scanned, so the new row must be among the rows
            // currently laid out.
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView title = list.getChildAt(i).findViewById(R.id.tv_title);
                if ("Sports day".contentEquals(title.getText())) shown = title;
            }
            // The row marks a notice unread with a bold title; if shown is null, the row was not
            // found among the laid-out children.
            assertTrue("listed unread", shown != null && shown.getTypeface().getStyle() == Typeface.BOLD);
        } finally {
            // The notice is marked deleted rather than removed; this runs whether or not the
            // assertion passed.
            StartPathTest.serverValue("SELECT COUNT(*) FROM FINAL TABLE (UPDATE notification SET IsDelete = TRUE WHERE Notification_Id = 90)");
        }
    }

    @Test
    public void readReportOfANoticeWithOneRecipient() throws Exception {
        loginStudent();
        RecyclerView sections = show(NotificationInfoFragment.newInstance("6")).findViewById(R.id.sectioned_recyclerView);
        // Only checks that the read report of notice "6" gets an adapter; no row or count is
        // asserted.
        waitUntil(() -> sections.getAdapter() != null);
    }
}
