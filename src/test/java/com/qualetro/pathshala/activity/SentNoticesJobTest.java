package com.qualetro.pathshala.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.qualetro.pathshala.beanclasses.Faculty_Notify_Bean;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.qualetro.pathshala.common.PrefHelper;
import com.qualetro.pathshala.dashboard.Dashboard_Activity2;
import com.qualetro.pathshala.notification.NotificationInfoFragment;
import com.qualetro.pathshala.wsdl.Webservice_GetFacultyNotificationsById;
import com.qualetro.sums.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Job 35: the faculty's sent notices, downloaded by the dashboard, are listed and filtered; one opens in full with
 * its delivery report, and, approved, is deleted.
 */
@RunWith(RobolectricTestRunner.class)
public class SentNoticesJobTest {

    @Test
    public void sentNoticesAreListed() throws Exception {
        final Dashboard_Activity2 dashboard = FacultySession.signIn();
        final FacultyNotificationFragment sent = FacultySession.open(dashboard, new FacultyNotificationFragment());
        final RecyclerView list = sent.getView().findViewById(R.id.notification_list);
        FacultySession.pump(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        StringBuilder titles = new StringBuilder();
        for (Faculty_Notify_Bean notice : sent.notificationAdapter.notifications) {
            titles.append(notice.getContent()).append('|');
        }
        assertTrue(titles.toString(), titles.toString().contains("Parents meeting on Saturday"));
        assertFalse(titles.toString(), titles.toString().contains("relay races"));

        // the filter's "Pending" shows none of these approved notices, "All" shows them again
        final int all = list.getAdapter().getItemCount();
        chooseFilter(sent, 1);
        FacultySession.pump(() -> list.getAdapter().getItemCount() == 0);
        assertEquals(0, list.getAdapter().getItemCount());
        chooseFilter(sent, 0);
        FacultySession.pump(() -> list.getAdapter().getItemCount() == all);

        // a tap on a notice shows it in full, and its report who got it: one class student has it, none read it
        int row = rowOf(sent, "Parents meeting");
        list.scrollToPosition(row);
        FacultySession.pump(() -> true);
        final String title = sent.notificationAdapter.notifications.get(row).getTitle();
        final String content = sent.notificationAdapter.notifications.get(row).getContent();
        list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.LinearLayout1).performClick();
        FacultySession.pump(() -> FacultySession.current(dashboard) instanceof NotificationDetailFragment);
        View detail = FacultySession.current(dashboard).getView();
        assertEquals(title, ((TextView) detail.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(content, shadowOf((WebView) detail.findViewById(R.id.webView1)).getLastLoadData().data);
        detail.findViewById(R.id.infoBtn).performClick();
        FacultySession.pump(() -> FacultySession.current(dashboard) instanceof NotificationInfoFragment);
        final RecyclerView report = FacultySession.current(dashboard).getView().findViewById(R.id.sectioned_recyclerView);
        FacultySession.pump(() -> report.getAdapter() != null && report.getChildCount() == 2);
        RecyclerView read = report.getChildAt(0).findViewById(R.id.item_recyclerView);
        RecyclerView delivered = report.getChildAt(1).findViewById(R.id.item_recyclerView);
        assertEquals(0, read.getAdapter().getItemCount());
        assertEquals(1, delivered.getAdapter().getItemCount());
        RecyclerView.ViewHolder holder = delivered.getAdapter().createViewHolder(delivered, 0);
        ((RecyclerView.Adapter<RecyclerView.ViewHolder>) delivered.getAdapter()).bindViewHolder(holder, 0);
        assertEquals("Aarav Patil", ((TextView) holder.itemView.findViewById(R.id.stud_name)).getText().toString());

        // back on the list, the approved notice is deleted: after the confirmation it is gone here and on the server
        dashboard.getSupportFragmentManager().popBackStack();
        dashboard.getSupportFragmentManager().popBackStack();
        FacultySession.pump(() -> FacultySession.current(dashboard) == sent && sent.getView() != null
                && ((RecyclerView) sent.getView().findViewById(R.id.notification_list)).getChildCount() > 0);
        final RecyclerView shown = sent.getView().findViewById(R.id.notification_list);
        row = rowOf(sent, "Parents meeting");
        final int before = shown.getAdapter().getItemCount();
        shown.scrollToPosition(row);
        FacultySession.pump(() -> true);
        View delete = shown.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.btn_delete);
        assertEquals(View.VISIBLE, delete.getVisibility());
        delete.performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        FacultySession.pump(() -> shown.getAdapter().getItemCount() == before - 1);
        assertEquals(before - 1, shown.getAdapter().getItemCount());

        final FacultySession.Reply reply = new FacultySession.Reply();
        new Webservice_GetFacultyNotificationsById(reply, RuntimeEnvironment.getApplication())
                .CallWS(PrefHelper.getInt2(dashboard, "FACULTY_USER_ID", 0), 0, 0);
        FacultySession.pump(() -> reply.method != null);
        assertFalse(reply.result.contains("Parents meeting on Saturday"));

        // the Faculty choice lists the notices sent to staff, and only those
        sent.rbFaculty.performClick();
        FacultySession.pump(() -> contents(sent).contains("relay races"));
        assertTrue(contents(sent), contents(sent).contains("relay races"));
        assertFalse(contents(sent), contents(sent).contains("library books"));
    }

    private static String contents(FacultyNotificationFragment sent) {
        StringBuilder all = new StringBuilder();
        for (Faculty_Notify_Bean notice : sent.notificationAdapter.notifications) {
            all.append(notice.getContent()).append('|');
        }
        return all.toString();
    }

    private static int rowOf(FacultyNotificationFragment sent, String content) {
        int row = 0;
        while (!sent.notificationAdapter.notifications.get(row).getContent().contains(content)) {
            row++;
        }
        return row;
    }

    /** Picks a choice of the list's filter dialog as a tap on it does. */
    private static void chooseFilter(FacultyNotificationFragment sent, final int which) {
        sent.filterButton.performClick();
        final RecyclerView choices = ((MaterialDialog) ShadowDialog.getLatestDialog()).getRecyclerView();
        FacultySession.pump(() -> choices.findViewHolderForAdapterPosition(which) != null);
        choices.findViewHolderForAdapterPosition(which).itemView.performClick();
    }
}
