/*
 * Checks a student's fee screens. The first test shows FeesPendingStructure directly, waits until
 * the local paid and unpaid tables hold one row each for student 101, and opens the paid row's
 * detail. The second test starts from sign-in, opens the Fees tile, switches to the Unpaid tab and
 * opens the pending term. drawn() forces a frame on each poll, so the pager's scroll moves on
 * under Robolectric. The expected due date is derived from SchoolStore.seedDay and formatted as
 * the screen shows it.
 */
package com.qualetro.pathshala.fees_module;

import static com.qualetro.pathshala.ModuleTesting.loginStudent;
import static com.qualetro.pathshala.ModuleTesting.screen;
import static com.qualetro.pathshala.ModuleTesting.show;
import static com.qualetro.pathshala.ModuleTesting.signIn;
import static com.qualetro.pathshala.ModuleTesting.touchTile;
import static com.qualetro.pathshala.ModuleTesting.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.qualetro.pathshala.Pathshala;
import com.qualetro.pathshala.db.PathshalaDbHelper;
import com.qualetro.pathshala.startload.AppDriver;
import com.qualetro.sums.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.format.DateTimeFormatter;
import java.util.Locale;

import schoolserver.SchoolStore;

/** Job 17: paid and unpaid fees of a student, a paid row's detail with its items and receipt, an unpaid row's detail with its due date and items. */
@RunWith(RobolectricTestRunner.class)
public class FeesTest {

    @Test
    public void paidAndUnpaidThenDetail() throws Exception {
        loginStudent();
        PathshalaDbHelper db = PathshalaDbHelper.getInstance(Pathshala.getInstance());
        AppCompatActivity fees = show(new FeesPendingStructure());
        // Waits on the database rather than the screen, since the replies are stored before the
        // lists are built from them.
        waitUntil(() -> db.getPaidFeesTable().fetchPaidData(101).size() == 1
                && db.getUnpaidFeesTable().fetchUnPaidFee(101).size() == 1);
        // The paid row keeps the receipt number sent by the server.
        assertEquals("RC-0001", db.getPaidFeesTable().fetchPaidData(101).get(0).getReceiptNo());

        RecyclerView paid = fees.findViewById(R.id.paid_fees_recycler_view);
        waitUntil(() -> paid.getAdapter() != null && paid.getAdapter().getItemCount() == 1);
        // The RecyclerView has no children until it is measured and laid out, so that is done by
        // hand: 0 is an UNSPECIFIED measure spec, then a 1000 x 1000 box.
        paid.measure(0, 0);
        paid.layout(0, 0, 1000, 1000);
        paid.getChildAt(0).performClick();
        // The click's intent is recorded by Robolectric instead of launching an activity.
        Intent detail = shadowOf(fees).getNextStartedActivity();
        assertEquals(Fees_DetailView.class.getName(), detail.getComponent().getClassName());

        // Builds the detail activity from that recorded intent.
        Fees_DetailView view = Robolectric.buildActivity(Fees_DetailView.class, detail).setup().get();
        RecyclerView items = view.findViewById(R.id.listView);
        waitUntil(() -> items.getAdapter() != null && items.getAdapter().getItemCount() == 2);
        // The paid detail shows "Due amount", and the unpaid detail test checks that it is absent.
        assertTrue(AppDriver.shows(view.getWindow().getDecorView(), "Due amount"));
    }

    /** The screen draws a frame, as a device does on each refresh (a pager's scroll moves on as it is drawn). */
    static boolean drawn(Activity screen) {
        // Draws the decor view into a bitmap of its own size. Bitmap.createBitmap throws for a
        // zero width or height, so the window must already have a size, which the Config
        // qualifiers give it.
        View decor = screen.getWindow().getDecorView();
        decor.draw(new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888)));
        // Always returns true, so a call can lead an && chain in a wait condition.
        return true;
    }

    /** From the start: the Fees tile, the Unpaid tab, then a touch on the pending term opens its detail with the due date and the term's items. */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void unpaidFeeDetailShowsItsDueDateAndItems() throws Exception {
        AppDriver app = signIn("student1");
        touchTile(app, app.current.getString(R.string.fees_menu));
        // Waits until the fee screen is current and shows the Unpaid tab label.
        app.until("the fees' tabs shown", () -> screen(app) instanceof FeesPendingStructure
                && AppDriver.shows(screen(app).getView(), app.current.getString(R.string.unpaid_fees_tab_label)));
        // the replies' tables are in and the tabs rebuilt from them
        app.follow(null);
        // Touches the tab by its label.
        AppDriver.touch(screen(app).getView(), app.current.getString(R.string.unpaid_fees_tab_label));
        ViewPager tabs = screen(app).getView().findViewById(R.id.viewpager);
        // The pager's scrollX equals its width when the second page is fully in view. For a width
        // of 1000, scrollX is 1000, page index 1. drawn() comes first so every poll advances the
        // scroll.
        app.until("the pending term on the screen", () -> drawn(app.current) && tabs.getScrollX() == tabs.getWidth()
                && AppDriver.shows(screen(app).getView(), "Tuition fees term 2"));
        AppDriver.touch(screen(app).getView(), "Tuition fees term 2");
        Fees_DetailView detail = app.follow(Fees_DetailView.class);
        // The due date is formatted as a short weekday, day, short month and year in English,
        // matching the detail screen.
        String due = SchoolStore.seedDay("2026-12-31").format(DateTimeFormatter.ofPattern("EEE, d MMM yyyy", Locale.ENGLISH));
        View screen = detail.getWindow().getDecorView();
        // "Sports" is one of the term's items, and the other checks wait for it to appear.
        app.until("the term's items shown", () -> AppDriver.shows(screen, "Sports"));
        assertTrue(AppDriver.shows(screen, due));
        assertTrue(AppDriver.shows(screen, "Tuition"));
        // Unlike the paid detail, the unpaid detail has no "Due amount".
        assertFalse(AppDriver.shows(screen, "Due amount"));
    }
}
