/*
 * Keeps a foreground notification up and offers a binder with no methods, so components can start
 * or bind the service without it doing other work. On Android O and later, onCreate posts
 * "Location connection" as notification 35. onStartCommand only returns START_NOT_STICKY.
 */
package com.qualetro.pathshala.services;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.qualetro.pathshala.Pathshala;
import com.qualetro.sums.R;

public class LocalNotificationService extends Service {

    /**
     * Holds the builder made by the most recent showNotification call, and each call replaces it.
     */
    NotificationCompat.Builder notificationBuilder;

    private NotificationCompat.Builder showNotification(final String message) {
        notificationBuilder = new NotificationCompat.Builder(getApplicationContext());
        notificationBuilder.setSmallIcon(R.drawable.notification_icon);
        notificationBuilder.setContentTitle("Sums");
        notificationBuilder.setContentText(message);
        notificationBuilder.setWhen(System.currentTimeMillis());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationBuilder.setChannelId(Pathshala.notificationChannelId);
        }
        return notificationBuilder;
    }

    /**
     * The binder has no members, so a bound client gets only a handle to the running service.
     */
    public class LocalBinder extends Binder {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent arg0) {
        return binder;
    }

    /**
     * One binder instance is created per service and returned to every bind.
     */
    private final IBinder binder = new LocalBinder();

    @Override
    public void onCreate() {
        super.onCreate();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForeground(35, showNotification("Location connection").build());
            Log.v("Pathshala", "Started foreground Service");
        }
    }

}
