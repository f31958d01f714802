package com.qualetro.pathshalaadmin.attendance;

import static org.junit.Assert.assertEquals;

import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.qualetro.pathshalaadmin.AdminApp;
import com.qualetro.pathshalaadmin.activities.BaseActivityAdmin;
import com.qualetro.pathshalaadmin.beans.ClassMasterModelAdmin;
import com.qualetro.sums.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job A10: the notices sent to a class, and one of them in full. */
@RunWith(RobolectricTestRunner.class)
public class AdminNoticeJobsTest {

    @Test
    public void sentNoticesOfAClassAndOneInFull() {
        BaseActivityAdmin base = AdminApp.signIn();
        AllNotificationsFragment sent = (AllNotificationsFragment) AdminApp.openMenu(base, "sent_notifications_admin");
        Spinner classes = sent.getView().findViewById(R.id.class_list);
        for (int i = 0; i < classes.getCount(); i++) {
            if (((ClassMasterModelAdmin) classes.getItemAtPosition(i)).getClass_Id() == 1) {
                classes.setSelection(i);
            }
        }
        final RecyclerView list = sent.getView().findViewById(R.id.students_list);
        AdminApp.pump(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 1);
        AdminApp.settle();
        // Std I's two notices, the newest first
        assertEquals(2, list.getAdapter().getItemCount());
        @SuppressWarnings("unchecked")
        RecyclerView.Adapter<RecyclerView.ViewHolder> rows = (RecyclerView.Adapter) list.getAdapter();
        RecyclerView.ViewHolder row = rows.createViewHolder(list, rows.getItemViewType(0));
        rows.bindViewHolder(row, 0);
        row.itemView.findViewById(R.id.LinearLayout1).performClick();
        AdminApp.pump(() -> AdminApp.current(base) instanceof NotificationDetailFragment);
        AdminApp.settle();
        NotificationDetailFragment detail = (NotificationDetailFragment) AdminApp.current(base);
        assertEquals("Library books", ((TextView) detail.getView().findViewById(R.id.tv_title)).getText().toString());
    }
}
