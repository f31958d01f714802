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
import com.qualetro.pathshala.wsdl.Webservice_GetFacultyNotificationsById;
import com.qualetro.sums.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Job 35: the faculty's sent notices, downloaded by the dashboard, are listed, and an approved one is deleted. */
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

        // an approved notice can be deleted: after the confirmation it is gone here and on the server
        int row = 0;
        while (!sent.notificationAdapter.notifications.get(row).getContent().contains("Parents meeting")) {
            row++;
        }
        final int before = list.getAdapter().getItemCount();
        list.scrollToPosition(row);
        FacultySession.pump(() -> true);
        View delete = list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.btn_delete);
        assertEquals(View.VISIBLE, delete.getVisibility());
        delete.performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        FacultySession.pump(() -> list.getAdapter().getItemCount() == before - 1);
        assertEquals(before - 1, list.getAdapter().getItemCount());

        final FacultySession.Reply reply = new FacultySession.Reply();
        new Webservice_GetFacultyNotificationsById(reply, RuntimeEnvironment.getApplication())
                .CallWS(PrefHelper.getInt2(dashboard, "FACULTY_USER_ID", 0), 0, 0);
        FacultySession.pump(() -> reply.method != null);
        assertFalse(reply.result.contains("Parents meeting on Saturday"));

        // a tap on a remaining notice shows it in full
        list.scrollToPosition(0);
        FacultySession.pump(() -> list.findViewHolderForAdapterPosition(0) != null);
        final String title = sent.notificationAdapter.notifications.get(0).getTitle();
        final String content = sent.notificationAdapter.notifications.get(0).getContent();
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.LinearLayout1).performClick();
        FacultySession.pump(() -> FacultySession.current(dashboard) instanceof NotificationDetailFragment);
        View detail = FacultySession.current(dashboard).getView();
        assertEquals(title, ((TextView) detail.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(content, shadowOf((WebView) detail.findViewById(R.id.webView1)).getLastLoadData().data);
    }
}
