package com.qualetro.sums;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.qualetro.pathshala.Pathshala;
import com.qualetro.pathshala.common.PrefHelper;
import com.qualetro.pathshala.services.LocationMonitoringService;
import com.qualetro.pathshala.startload.SplashScreen_Activity;

import java.util.Map;

/**
 * Receives the school's push messages. The data's "type" says what a message is for: "Tracking"
 * starts location tracking under the message's "id" (read back as "Tracking_Started_" by the
 * dashboard and the location service), "StopTracking" ends it, "Comment" tells an open discussion
 * to reload its comments; any other message is shown as a notification that opens the app.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onNewToken(String token) {
        PrefHelper.putString2(Pathshala.getInstance(), "refreshedToken", token);
        // the push library hands a new token here (no longer to the instance-id service): keep it for the user and tell the app
        new MyFirebaseInstanceIDService().onTokenRefresh();
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Map<String, String> data = remoteMessage.getData();
        String type = data.get("type") == null ? "" : data.get("type");
        String title = data.get("title");
        String message = data.get("message");
        if (remoteMessage.getNotification() != null) {
            if (title == null) title = remoteMessage.getNotification().getTitle();
            if (message == null) message = remoteMessage.getNotification().getBody();
        }
        Context context = Pathshala.getInstance();
        switch (type) {
            case "Tracking":
                startTracking(data.get("id"), data.get("interval"));
                break;
            case "StopTracking":
                stopTracking(data.get("id"));
                break;
            case "Comment":
                context.sendBroadcast(new Intent("com.qualetro.pathshala.gcm.onComment").setPackage(context.getPackageName()));
                showNotification(context, title, message, type);
                break;
            default:
                showNotification(context, title, message, type);
        }
    }

    /** Starts the location service for a tracking request; the interval is in milliseconds. */
    public void startTracking(String trackingId, String interval) {
        Context context = Pathshala.getInstance();
        if (trackingId == null || trackingId.equals("0")) return;
        PrefHelper.putString2(context, "Tracking_Started_", trackingId);
        if (interval != null && interval.matches("\\d+")) {
            PrefHelper.putLong2(context, "time_duration_" + trackingId, Long.parseLong(interval));
        }
        Intent service = new Intent(context, LocationMonitoringService.class);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(service);
        } else {
            context.startService(service);
        }
        context.sendBroadcast(new Intent("com.qualetro.pathshala.tracking").setPackage(context.getPackageName()));
    }

    /** Ends the tracking with this id (or any tracking when the id is null). */
    public void stopTracking(String trackingId) {
        Context context = Pathshala.getInstance();
        String current = PrefHelper.getString2(context, "Tracking_Started_", "0");
        if (trackingId == null || trackingId.equals(current) || current.equals("0")) {
            PrefHelper.putString2(context, "Tracking_Started_", "0");
            context.stopService(new Intent(context, LocationMonitoringService.class));
        }
    }

    private void showNotification(Context context, String title, String message, String type) {
        if (title == null && message == null) return;
        Pathshala.createDefaultNotificationChannel();
        Intent open = new Intent(context, SplashScreen_Activity.class);
        open.putExtra("type", type);
        open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pending = PendingIntent.getActivity(context, 0, open,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, Pathshala.notificationChannelId)
                .setSmallIcon(R.drawable.notification_icon)
                .setContentTitle(title)
                .setContentText(message)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                .setAutoCancel(true)
                .setContentIntent(pending);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify((int) (System.currentTimeMillis() % Integer.MAX_VALUE), builder.build());
    }
}
