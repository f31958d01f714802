/*
 * Walks the faculty's sent-notices list in FacultyNotificationFragment. It waits until the list
 * matches the notices FacultyNotifyDao has stored, switches the filter, opens one notice and then
 * its delivery report, deletes it after confirmation, and checks that the server no longer returns
 * it. It then picks one class and afterwards the Faculty choice. The helpers compare lists by
 * joining their contents with '|', decide when the screen's repeated loads have settled, scroll
 * the short list to find a row, and drive the class spinner and the filter dialog as taps do. The
 * fixed screen size in @Config fixes how many rows fit, so row() scrolls to reach a notice.
 */
package com.qualetro.pathshala.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.qualetro.pathshala.Pathshala;
import com.qualetro.pathshala.beanclasses.Faculty_Notify_Bean;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.qualetro.pathshala.common.PrefHelper;
import com.qualetro.pathshala.dashboard.Dashboard_Activity2;
import com.qualetro.pathshala.db.FacultyNotifyDao;
import com.qualetro.pathshala.db.PathshalaDbHelper;
import com.qualetro.pathshala.notification.NotificationInfoFragment;
import com.qualetro.pathshala.startload.AppDriver;
import com.qualetro.pathshala.wsdl.Webservice_GetFacultyNotificationsById;
import com.qualetro.sums.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/**
 * Job 35: the faculty's sent notices, downloaded by the dashboard, are listed and filtered; one opens in full with
 * its delivery report, and, approved, is deleted.
 */
@RunWith(RobolectricTestRunner.class)
public class SentNoticesJobTest {

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void sentNoticesAreListed() throws Exception {
        final Dashboard_Activity2 dashboard = FacultySession.signIn();
        final FacultyNotificationFragment sent = FacultySession.open(dashboard, new FacultyNotificationFragment());
        final RecyclerView list = sent.getView().findViewById(R.id.notification_list);
        // The id is turned into a String because the DAO is queried with a String user id.
        final String faculty = "" + Pathshala.getInstance().getFacultyLoginModel().getFacultyId();
        final FacultyNotifyDao stored = PathshalaDbHelper.getInstance(Pathshala.getInstance()).getFacultyNotifyDao();
        // the screen loads its list twice as it opens (its own load and the class choice "All"): it settles on the
        // stored notices, each once
        FacultySession.pump(() -> settled(sent, stored.getNotificationsByUserId(faculty)));
        // Comparing the joined contents checks order and duplicates at the same time. A second
        // load appended to the list would repeat entries and fail here.
        assertEquals(contents(stored.getNotificationsByUserId(faculty)), contents(sent.notificationAdapter.notifications));
        assertTrue(contents(sent), contents(sent).contains("Parents meeting on Saturday"));
        assertFalse(contents(sent), contents(sent).contains("relay races"));

        // the filter's "Pending" shows none of these approved notices, "All" shows them again
        final int all = list.getAdapter().getItemCount();
        // Each filter choice is followed by a pump on the item count, because the list changes
        // only after the tap has been handled.
        chooseFilter(sent, 1);
        FacultySession.pump(() -> list.getAdapter().getItemCount() == 0);
        assertEquals(0, list.getAdapter().getItemCount());
        chooseFilter(sent, 0);
        FacultySession.pump(() -> list.getAdapter().getItemCount() == all);

        // a tap on a notice shows it in full, and its report who got it: one class student has it, none read it
        View row = row(list, "Parents meeting");
        final String content = ((TextView) row.findViewById(R.id.tv_news_content)).getText().toString();
        row.findViewById(R.id.LinearLayout1).performClick();
        FacultySession.pump(() -> FacultySession.current(dashboard) instanceof NotificationDetailFragment);
        View detail = FacultySession.current(dashboard).getView();
        assertEquals("Parents meeting", ((TextView) detail.findViewById(R.id.tv_title)).getText().toString());
        // The Robolectric WebView shadow records the last loadDataWithBaseURL call, which is how
        // the loaded text is read back.
        assertEquals(content, shadowOf((WebView) detail.findViewById(R.id.webView1)).getLastLoadDataWithBaseURL().data);
        detail.findViewById(R.id.infoBtn).performClick();
        FacultySession.pump(() -> FacultySession.current(dashboard) instanceof NotificationInfoFragment);
        final RecyclerView report = FacultySession.current(dashboard).getView().findViewById(R.id.sectioned_recyclerView);
        // Exactly two sections are waited for. The lookups below take the first as read and the
        // second as delivered.
        FacultySession.pump(() -> report.getAdapter() != null && report.getChildCount() == 2);
        RecyclerView read = report.getChildAt(0).findViewById(R.id.item_recyclerView);
        RecyclerView delivered = report.getChildAt(1).findViewById(R.id.item_recyclerView);
        assertEquals(0, read.getAdapter().getItemCount());
        assertEquals(1, delivered.getAdapter().getItemCount());
        // The delivered row is created and bound by hand rather than taken from the nested list's
        // laid-out children. The unchecked cast lets bindViewHolder accept the generic holder at
        // position 0.
        RecyclerView.ViewHolder holder = delivered.getAdapter().createViewHolder(delivered, 0);
        ((RecyclerView.Adapter<RecyclerView.ViewHolder>) delivered.getAdapter()).bindViewHolder(holder, 0);
        assertEquals("Aarav Patil", ((TextView) holder.itemView.findViewById(R.id.stud_name)).getText().toString());

        // back on the list (loaded twice again), the approved notice is deleted: after the confirmation it is gone
        // here and on the server
        dashboard.getSupportFragmentManager().popBackStack();
        dashboard.getSupportFragmentManager().popBackStack();
        // After the two pops the list fragment must be current again, and its reloads must settle
        // before the row count is taken, or duplicated entries would inflate the count.
        FacultySession.pump(() -> FacultySession.current(dashboard) == sent && settled(sent, stored.getNotificationsByUserId(faculty)));
        final RecyclerView shown = sent.getView().findViewById(R.id.notification_list);
        final int before = shown.getAdapter().getItemCount();
        // The row is looked up afresh on the reloaded list, because the views seen before opening
        // the detail belong to the earlier layout.
        View delete = row(shown, "Parents meeting").findViewById(R.id.btn_delete);
        assertEquals(View.VISIBLE, delete.getVisibility());
        delete.performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // Deletion happens only after the dialog's positive action, and the wait is for exactly
        // one row fewer than before.
        FacultySession.pump(() -> shown.getAdapter().getItemCount() == before - 1);
        assertEquals(before - 1, shown.getAdapter().getItemCount());
        assertFalse(contents(sent), contents(sent).contains("Parents meeting on Saturday"));

        final FacultySession.Reply reply = new FacultySession.Reply();
        // The server is asked directly with the faculty user id and zeros for the other two
        // arguments. Its raw result must not contain the deleted notice's text.
        new Webservice_GetFacultyNotificationsById(reply, RuntimeEnvironment.getApplication())
                .CallWS(PrefHelper.getInt2(dashboard, "FACULTY_USER_ID", 0), 0, 0);
        FacultySession.pump(() -> reply.method != null);
        assertFalse(reply.result.contains("Parents meeting on Saturday"));

        // the class it was sent to, chosen next, lists that class's notices without it
        final RecyclerView.Adapter<?> unfiltered = shown.getAdapter();
        // Choosing a class installs a new adapter, so the wait compares adapter identity rather
        // than item counts.
        chooseClass(sent, "All", "Std I");
        FacultySession.pump(() -> shown.getAdapter() != unfiltered);
        assertNotSame(unfiltered, shown.getAdapter());
        assertTrue(contents(sent), contents(sent).contains("library books"));
        assertFalse(contents(sent), contents(sent).contains("Parents meeting on Saturday"));

        // the Faculty choice lists the notices sent to staff, and only those
        sent.rbFaculty.performClick();
        // The Faculty choice is compared with the stored notices for this user and department,
        // read with the department id from the login model.
        final String department = "" + Pathshala.getInstance().getFacultyLoginModel().getDept_Id();
        FacultySession.pump(() -> settled(sent, stored.getNotificationsByUserIdAndDeptId(faculty, department)));
        assertTrue(contents(sent), contents(sent).contains("relay races"));
        assertFalse(contents(sent), contents(sent).contains("library books"));
    }

    private static String contents(FacultyNotificationFragment sent) {
        // Joins the contents of the notices held by the fragment's adapter, which may differ from
        // what the RecyclerView shows until settled() agrees.
        return contents(sent.notificationAdapter.notifications);
    }

    private static String contents(List<Faculty_Notify_Bean> notices) {
        // Each content is followed by '|'. An empty list therefore gives an empty string, and
        // equal strings mean the same contents in the same order.
        StringBuilder all = new StringBuilder();
        for (Faculty_Notify_Bean notice : notices) {
            all.append(notice.getContent()).append('|');
        }
        return all.toString();
    }

    /** Whether the shown list holds the stored notices, each once and in their order: the screen's loads have settled. */
    private static boolean settled(FacultyNotificationFragment sent, List<Faculty_Notify_Bean> stored) {
        // A missing view counts as not settled. The fragment's adapter must also be the one the
        // RecyclerView shows, so that a list held but not yet attached does not pass.
        return sent.getView() != null && sent.notificationAdapter == ((RecyclerView) sent.getView().findViewById(R.id.notification_list)).getAdapter()
                && contents(sent).equals(contents(stored));
    }

    /** The row of the list that shows this title, scrolled to as a user would (the list is a few lines high). */
    private static View row(final RecyclerView list, String title) {
        // Up to 30 pages are tried. Each round waits for pending adapter updates and layout,
        // searches the children now on screen, then scrolls by one list height.
        for (int i = 0; i < 30; i++) {
            FacultySession.pump(() -> !list.hasPendingAdapterUpdates() && !list.isLayoutRequested());
            for (int c = 0; c < list.getChildCount(); c++) {
                // contentEquals compares the title with the TextView's CharSequence directly,
                // whatever its concrete type.
                if (title.contentEquals(((TextView) list.getChildAt(c).findViewById(R.id.tv_title)).getText())) {
                    return list.getChildAt(c);
                }
            }
            list.scrollBy(0, list.getHeight());
        }
        // Reached only when 30 scrolls never showed the title among the laid-out rows.
        throw new AssertionError("\"" + title + "\" is not shown");
    }

    /** Chooses a class as a finger does: a touch on the class list's shown choice opens it, a touch on the class picks it. */
    private static void chooseClass(FacultyNotificationFragment sent, String shown, String name) {
        // The spinner is first touched where it shows its current choice, which opens the popup,
        // and then the named class is picked from that popup.
        AppDriver.touch(sent.classSpinner, shown);
        AppDriver.choosePopupItem(name);
    }

    /** Picks a choice of the list's filter dialog as a tap on it does. */
    private static void chooseFilter(FacultyNotificationFragment sent, final int which) {
        sent.filterButton.performClick();
        // The choices are the dialog's RecyclerView. The pump waits until a holder exists at the
        // requested position, because its rows may not be bound yet when the dialog opens.
        final RecyclerView choices = ((MaterialDialog) ShadowDialog.getLatestDialog()).getRecyclerView();
        FacultySession.pump(() -> choices.findViewHolderForAdapterPosition(which) != null);
        choices.findViewHolderForAdapterPosition(which).itemView.performClick();
    }
}
