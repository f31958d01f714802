/*
 * Checks that location fixes broadcast while the device is offline are kept in the local tracking
 * table and sent to the school once the network is back and the background service runs, and that
 * a fix the school refuses stays pending until a later run. fix() builds each broadcast,
 * serverLocations() asks the school for its stored fixes and blocks until the reply arrives, and
 * the network state is switched through the Robolectric shadow of ConnectivityManager.
 */
package com.qualetro.pathshala.services;

import static com.qualetro.pathshala.ModuleTesting.replyInto;
import static com.qualetro.pathshala.ModuleTesting.waitUntil;
import static com.qualetro.pathshala.startload.StartPathTest.serverChange;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.qualetro.pathshala.Pathshala;
import com.qualetro.pathshala.background.BackgroundRunning;
import com.qualetro.pathshala.db.PathshalaDbHelper;
import com.qualetro.pathshala.wsdl.Webservice_GetLocationReportByUserId;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import schoolserver.SchoolServer;

/** Job 58: fixes of the tracked student are kept offline and sent once the network returns. */
@RunWith(RobolectricTestRunner.class)
public class LocationTrackingTest {

    private static Intent fix(String lat, String lng, String userId) {
        Application app = Pathshala.getInstance();
        // setPackage limits delivery to this app's own receivers, and the coordinates and user id
        // travel as string extras.
        return new Intent(".LocationBroadcast").setPackage(app.getPackageName())
                .putExtra("extra_latitude", lat).putExtra("extra_longitude", lng).putExtra("userid", userId);
    }

    private static String serverLocations() throws Exception {
        // A one-element array lets the reply callback store its result, and waitUntil polls until
        // that slot is no longer null.
        final String[] reply = new String[1];
        new Webservice_GetLocationReportByUserId(replyInto(reply), Pathshala.getInstance()).CallWS("101");
        waitUntil(() -> reply[0] != null);
        return reply[0];
    }

    @Test
    public void offlineFixesKeptThenSent() throws Exception {
        SchoolServer.startOnce();
        Application app = Pathshala.getInstance();
        PathshalaDbHelper db = PathshalaDbHelper.getInstance(app);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network info is saved here so that it can be put back later on, after the
        // offline part.
        android.net.NetworkInfo online = cm.getActiveNetworkInfo();
        // With no active network the app sees itself offline, so the fixes cannot be sent and must
        // be kept locally.
        shadowOf(cm).setActiveNetworkInfo(null);
        // The service is created before any fix is broadcast, and the count below depends on the
        // fixes it handles.
        Robolectric.buildService(LocationMonitoringService.class).create();

        app.sendBroadcast(fix("18.5204", "73.8567", "101"));
        app.sendBroadcast(fix("18.5210", "73.8570", "101"));
        app.sendBroadcast(fix("18.5", "73.8", "0")); // no tracking started: ignored
        // Idling the main looper delivers the queued broadcasts before the table is counted.
        shadowOf(Looper.getMainLooper()).idle();
        // Two pending fixes: the two sent for user 101, while the one sent for user 0 is not
        // counted.
        assertEquals(2, db.getTrackingTable().getPendingLocations(101).size());

        shadowOf(cm).setActiveNetworkInfo(online);
        Robolectric.buildService(BackgroundRunning.class, new Intent(app, BackgroundRunning.class)).create().startCommand(0, 1);
        // the school has the fixes (asked over the network: the tracking table must not be read
        // while the sending thread uses it)
        waitUntil(() -> serverLocations().contains("18.521"));
        // This is checked only after the school holds the fixes, so the table is read once the
        // sending has finished.
        waitUntil(() -> db.getTrackingTable().getPendingLocations(101).isEmpty());

        // online, a fix the school takes is marked delivered, and one it refuses stays pending for the next run
        serverChange("ALTER TABLE location_point ADD CONSTRAINT refused_fix CHECK (Lat <> '18.533') NOCHECK");
        // The finally block drops the constraint even when an assertion fails, so the refusal of
        // this latitude does not leak into later runs.
        try {
            app.sendBroadcast(fix("18.533", "73.86", "101"));
            app.sendBroadcast(fix("18.534", "73.86", "101"));
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(serverLocations().contains("18.534")); // calls run one at a time: both replies are in
        } finally {
            serverChange("ALTER TABLE location_point DROP CONSTRAINT refused_fix");
        }
        // The single pending fix is 18.533, which the check constraint refused while 18.534 went
        // through.
        assertEquals(1, db.getTrackingTable().getPendingLocations(101).size());
        // The constraint is gone by now, so this second run can deliver the fix that was left
        // pending.
        Robolectric.buildService(BackgroundRunning.class, new Intent(app, BackgroundRunning.class)).create().startCommand(0, 1);
        waitUntil(() -> serverLocations().contains("18.533"));
        waitUntil(() -> db.getTrackingTable().getPendingLocations(101).isEmpty());
    }
}
