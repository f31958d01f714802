package com.qualetro.pathshala;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.qualetro.pathshala.beanclasses.Gcm_Bean;
import com.qualetro.pathshala.common.PrefHelper;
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

    @Test
    public void loginRegistersThePushTokenForTheStudent() throws Exception {
        // the token as the push client's refresh callback stores it
        PrefHelper.putString2(Pathshala.getInstance(), "refreshedToken", "tok-device-1");
        AppDriver app = StartPathTest.login("student1", "pass123");
        app.follow(UserTypeSelectionActivity.class);
        boolean kept = false;
        for (Gcm_Bean row : PathshalaDbHelper.getInstance(Pathshala.getInstance()).getEventTable().getAll()) {
            kept |= "101".equals(row.getUserid()) && "tok-device-1".equals(row.getGcmid()) && "a1b2c3d4e5f60708".equals(row.getImei());
        }
        assertTrue(kept);

        // a new token from the push library is kept for the signed-in student and announced to the app
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onNewToken("tok-device-2");
        kept = false;
        for (int i = 0; i < 50 && !kept; i++) {
            Thread.sleep(100);
            for (Gcm_Bean row : PathshalaDbHelper.getInstance(Pathshala.getInstance()).getEventTable().getAll()) {
                kept |= "101".equals(row.getUserid()) && "tok-device-2".equals(row.getGcmid());
            }
        }
        assertTrue(kept);
        shadowOf(Looper.getMainLooper()).idle();
        Intent sent = shadowOf(Pathshala.getInstance()).getBroadcastIntents().get(shadowOf(Pathshala.getInstance()).getBroadcastIntents().size() - 1);
        assertEquals("tok-device-2", sent.getStringExtra("gcmid"));
    }
}
