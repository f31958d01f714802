/*
 * Feeds MyFirebaseMessagingService data-only RemoteMessages built from key/value pairs and checks
 * what each message type leaves behind: preferences, a started service, broadcasts and
 * notifications. One service instance and the shared application carry state from step to step, so
 * the order matters: tracking 7 must be started before the stops are tried, and the broadcast
 * indexes and notification count build on the messages sent before them.
 */
package com.qualetro.sums;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;
import com.qualetro.pathshala.Pathshala;
import com.qualetro.pathshala.common.PrefHelper;
import com.qualetro.pathshala.services.LocationMonitoringService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 54: push messages handed to the messaging service the way Firebase hands them. */
@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {

    private static RemoteMessage message(String... keyValues) {
        Bundle data = new Bundle();
        // Arguments are read two at a time as key, value pairs, and every value is put as a
        // string.
        for (int i = 0; i < keyValues.length; i += 2) data.putString(keyValues[i], keyValues[i + 1]);
        return new RemoteMessage(data);
    }

    @Test
    public void trackingStartStopCommentAndNotice() {
        Application app = Pathshala.getInstance();
        MyFirebaseMessagingService service = new MyFirebaseMessagingService();

        service.onMessageReceived(message("type", "Tracking", "id", "7", "interval", "60000"));
        // Tracking_Started_ holds the id of the running tracking, and time_duration_ followed by
        // that id holds its interval in milliseconds, 60000 here.
        assertEquals("7", PrefHelper.getString2(app, "Tracking_Started_", "0"));
        assertEquals(60000L, PrefHelper.getLong2(app, "time_duration_7", 0L));
        assertEquals(LocationMonitoringService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        // The tracking broadcast is the first one recorded, at index 0.
        assertEquals("com.qualetro.pathshala.tracking", shadowOf(app).getBroadcastIntents().get(0).getAction());

        // a stop for another tracking leaves this one running; its own stop ends it
        service.onMessageReceived(message("type", "StopTracking", "id", "8"));
        // The stop names id 8, which does not match the stored 7, so the stored id stays.
        assertEquals("7", PrefHelper.getString2(app, "Tracking_Started_", "0"));
        service.onMessageReceived(message("type", "StopTracking", "id", "7"));
        assertEquals("0", PrefHelper.getString2(app, "Tracking_Started_", "0"));

        service.onMessageReceived(message("type", "Comment", "title", "New comment", "message", "See you there"));
        // The shadow keeps every broadcast sent so far, so the comment broadcast is the second
        // one, at index 1.
        assertEquals("com.qualetro.pathshala.gcm.onComment", shadowOf(app).getBroadcastIntents().get(1).getAction());

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        service.onMessageReceived(message("type", "Push_Added", "title", "Parents meeting", "message", "Saturday 10 am"));
        // The total after this message must be two, and the loop below requires one of them to
        // carry the Push_Added title.
        assertEquals(2, shadowOf(manager).getAllNotifications().size());
        boolean shown = false;
        for (android.app.Notification n : shadowOf(manager).getAllNotifications())
            shown |= "Parents meeting".equals(n.extras.getString("android.title"));
        assertTrue(shown);
        // a message with neither title nor text shows nothing
        service.onMessageReceived(message("type", "Push_Added"));
        // An empty Push_Added leaves the count at two, and no other service was started after the
        // tracking one was taken from the queue above.
        assertEquals(2, shadowOf(manager).getAllNotifications().size());
        assertNull(shadowOf(app).getNextStartedService());
    }
}
