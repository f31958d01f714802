/*
 * Drives a student from login through device registration to the dashboard, refreshes the school's
 * menu, and opens the feedback tile to check the page the feedback screen's WebView loads. After
 * each action the test calls app.follow, passing the screen class when it needs that screen back
 * and null otherwise. The tile comes from the home fragment's own item list, so it is the object
 * the dashboard itself would open.
 */
package com.qualetro.pathshala.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.qualetro.pathshala.beanclasses.Dashboard_Bean;
import com.qualetro.pathshala.common.PrefHelper;
import com.qualetro.pathshala.dashboard.DashboardAdapter;
import com.qualetro.pathshala.dashboard.DashboardFragment2;
import com.qualetro.pathshala.dashboard.Dashboard_Activity2;
import com.qualetro.pathshala.dashboard.UserTypeSelectionActivity;
import com.qualetro.pathshala.startload.AppDriver;
import com.qualetro.pathshala.startload.StartPathTest;
import com.qualetro.pathshala.wsdl.Constants;
import com.qualetro.sums.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/** Job 45: the school's feedback form, a tile of the dashboard's menu, opens in the app. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackJobTest {

    @Test
    public void feedbackFormOpensFromItsTile() throws Exception {
        AppDriver app = StartPathTest.login("student1", "pass123");
        UserTypeSelectionActivity registration = app.follow(UserTypeSelectionActivity.class);
        // Marks this user's device as registered before skipping. The key ends with the USER_ID
        // stored at login (0 when absent), so user 7 gives "Device_Registration7".
        PrefHelper.putBoolean2(registration, "Device_Registration" + PrefHelper.getInt2(registration, "USER_ID", 0), true);
        registration.skipRegistration(null);
        Dashboard_Activity2 dashboard = app.follow(Dashboard_Activity2.class);
        app.follow(null);
        // the refresh fetches and stores the school's menu, whose forms become tiles
        dashboard.findViewById(R.id.refresh_btn).performClick();
        app.follow(null);
        // The home screen sits in the hold_fragment container, the same container the feedback
        // screen is read from after the tile is opened.
        final DashboardFragment2 home = (DashboardFragment2) dashboard.getSupportFragmentManager().findFragmentById(R.id.hold_fragment);
        // the home screen reads the stored menu again the next time it is shown
        home.loadDashboardItems();
        Dashboard_Bean tile = tile(home);
        assertNotNull(tile);
        // The adapter is built with an empty item list only so its open method can be called; the
        // tile passed in is the one the home fragment holds.
        new DashboardAdapter(dashboard, new java.util.ArrayList<>(), true).open(tile);
        app.follow(null);
        FeedbackFragment feedback = (FeedbackFragment) dashboard.getSupportFragmentManager().findFragmentById(R.id.hold_fragment);
        WebView page = feedback.getView().findViewById(R.id.feedback_webview);
        // The shadow records the last URL given to the WebView; it must be exactly SERVER_URL_PATH
        // followed by "files/feedback.html".
        assertEquals(Constants.SERVER_URL_PATH + "files/feedback.html", shadowOf(page).getLastLoadedUrl());
    }

    /**
     * Scans the fragment's private dashboardItems field by reflection and returns the first item
     * keyed "feedback_activity". When no item has that key it returns null, which the
     * assertNotNull in the test turns into a failure.
     */
    private static Dashboard_Bean tile(DashboardFragment2 home) {
        for (Dashboard_Bean item : ReflectionHelpers.<List<Dashboard_Bean>>getField(home, "dashboardItems")) {
            if ("feedback_activity".equals(item.getKey())) {
                return item;
            }
        }
        return null;
    }
}
