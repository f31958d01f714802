package com.qualetro.pathshala.activity;

import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.qualetro.pathshala.beanclasses.Faculty_Notify_Bean;
import com.qualetro.pathshala.dashboard.Dashboard_Activity2;
import com.qualetro.sums.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 35: the faculty's sent notices, downloaded by the dashboard, are listed. */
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
    }
}
