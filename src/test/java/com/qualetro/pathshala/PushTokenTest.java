package com.qualetro.pathshala;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.qualetro.pathshala.beanclasses.Gcm_Bean;
import com.qualetro.pathshala.common.PrefHelper;
import com.qualetro.pathshala.dashboard.Dashboard_Activity2;
import com.qualetro.pathshala.dashboard.UserTypeSelectionActivity;
import com.qualetro.pathshala.db.PathshalaDbHelper;
import com.qualetro.pathshala.startload.AppDriver;
import com.qualetro.pathshala.startload.StartPathTest;
import com.qualetro.sums.MyFirebaseMessagingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** At login the device's push token is kept for the student and sent to the server (InsertGCMMaster); so is a refreshed token. */
@RunWith(RobolectricTestRunner.class)
public class PushTokenTest {

    /** Lets the app run until the student has a stored token row (device id and app version in their places). */
    static boolean kept(AppDriver app, String token) throws Exception {
        for (int i = 0; i < 40; i++) {
            for (Gcm_Bean row : PathshalaDbHelper.getInstance(Pathshala.getInstance()).getGcmDao().getAll()) {
                if ("101".equals(row.getUserid()) && token.equals(row.getGcmid()) && "a1b2c3d4e5f60708".equals(row.getImei())
                        && row.getAppversion().matches("\\d+")) return true;
            }
            app.follow(null);
        }
        return false;
    }

    @Test
    public void loginRegistersThePushTokenForTheStudent() throws Exception {
        // the token as the push client's refresh callback stores it
        PrefHelper.putString2(Pathshala.getInstance(), "refreshedToken", "tok-device-1");
        AppDriver app = StartPathTest.login("student1", "pass123");
        UserTypeSelectionActivity registration = app.follow(UserTypeSelectionActivity.class);
        // the login stores the token for the student it signed in; the session sync of the screens
        // after it registers it for each stored student that has none (GcmSyncHelper)
        PrefHelper.putBoolean2(registration, "Device_Registration101", true);
        registration.skipRegistration(null);
        app.follow(Dashboard_Activity2.class);
        assertTrue(kept(app, "tok-device-1"));

        // a new token from the push library is kept for the signed-in student and announced to the app
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onNewToken("tok-device-2");
        assertTrue(kept(app, "tok-device-2"));
        String announced = null;
        for (Intent sent : shadowOf(Pathshala.getInstance()).getBroadcastIntents()) {
            if ("com.qualetro.pathshala.gcmregistration".equals(sent.getAction())) announced = sent.getStringExtra("gcmid");
        }
        assertEquals("tok-device-2", announced);
    }

    @Test
    public void loginKeepsThePushTokenForNoOtherUser() throws Exception {
        PrefHelper.putString2(Pathshala.getInstance(), "refreshedToken", "tok-device-1");
        AppDriver app = StartPathTest.login("student1", "pass123");
        app.follow(UserTypeSelectionActivity.class);
        // the first login on the device keeps the token for the student who signed in, not for user 0
        assertTrue(kept(app, "tok-device-1"));
        for (Gcm_Bean row : PathshalaDbHelper.getInstance(Pathshala.getInstance()).getGcmDao().getAll()) {
            assertEquals("101", row.getUserid());
        }
    }
}
