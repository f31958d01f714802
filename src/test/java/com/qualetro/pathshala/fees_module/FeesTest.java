package com.qualetro.pathshala.fees_module;

import static com.qualetro.pathshala.ModuleTesting.loginStudent;
import static com.qualetro.pathshala.ModuleTesting.show;
import static com.qualetro.pathshala.ModuleTesting.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.qualetro.pathshala.Pathshala;
import com.qualetro.pathshala.db.PathshalaDbHelper;
import com.qualetro.sums.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 17: paid and unpaid fees of a student, a paid row's detail with its items and receipt. */
@RunWith(RobolectricTestRunner.class)
public class FeesTest {

    @Test
    public void paidAndUnpaidThenDetail() throws Exception {
        loginStudent();
        PathshalaDbHelper db = PathshalaDbHelper.getInstance(Pathshala.getInstance());
        AppCompatActivity fees = show(new FeesPendingStructure());
        waitUntil(() -> db.getPaidFeesTable().fetchPaidData(101).size() == 1
                && db.getUnpaidFeesTable().fetchUnPaidFee(101).size() == 1);
        assertEquals("RC-0001", db.getPaidFeesTable().fetchPaidData(101).get(0).getReceiptNo());

        RecyclerView paid = fees.findViewById(R.id.paid_fees_recycler_view);
        waitUntil(() -> paid.getAdapter() != null && paid.getAdapter().getItemCount() == 1);
        paid.measure(0, 0);
        paid.layout(0, 0, 1000, 1000);
        paid.getChildAt(0).performClick();
        Intent detail = shadowOf(fees).getNextStartedActivity();
        assertEquals(Fees_DetailView.class.getName(), detail.getComponent().getClassName());

        Fees_DetailView view = Robolectric.buildActivity(Fees_DetailView.class, detail).setup().get();
        RecyclerView items = view.findViewById(R.id.listView);
        waitUntil(() -> items.getAdapter() != null && items.getAdapter().getItemCount() == 2);
    }
}
