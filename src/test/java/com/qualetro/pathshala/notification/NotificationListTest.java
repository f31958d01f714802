package com.qualetro.pathshala.notification;

import static com.qualetro.pathshala.ModuleTesting.loginStudent;
import static com.qualetro.pathshala.ModuleTesting.screen;
import static com.qualetro.pathshala.ModuleTesting.show;
import static com.qualetro.pathshala.ModuleTesting.signIn;
import static com.qualetro.pathshala.ModuleTesting.touchTile;
import static com.qualetro.pathshala.ModuleTesting.waitUntil;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.qualetro.pathshala.Pathshala;
import com.qualetro.pathshala.beanclasses.Notify_Bean;
import com.qualetro.pathshala.db.PathshalaDbHelper;
import com.qualetro.pathshala.startload.AppDriver;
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
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 4);
        List<String> titles = new ArrayList<>();
        for (Notify_Bean b : PathshalaDbHelper.getInstance(Pathshala.getInstance()).getLeaveTable().getNotificationsByUser("101"))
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
        assertTrue(shadowOf(text).getLastLoadDataWithBaseURL().data.contains(content));
    }

    @Test
    public void readReportOfANoticeWithOneRecipient() throws Exception {
        loginStudent();
        RecyclerView sections = show(NotificationInfoFragment.newInstance("6")).findViewById(R.id.sectioned_recyclerView);
        waitUntil(() -> sections.getAdapter() != null);
    }
}
