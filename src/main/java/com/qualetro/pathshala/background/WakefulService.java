/*
 * Base for background work that must keep the CPU awake. startWakefulService takes a shared
 * partial wake lock and then starts the service. onStartCommand takes the lock again when needed
 * and, on Android O and later, posts the foreground notification. onHandleIntent runs the
 * subclass's doWork on the worker thread and then releases one hold. A single static
 * reference-counted lock serves every subclass, so each acquire must be matched by exactly one
 * release.
 */
package com.qualetro.pathshala.background;

import android.app.IntentService;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.PowerManager;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.qualetro.sums.R;
import com.qualetro.pathshala.Pathshala;

public abstract class WakefulService extends IntentService {
    private static volatile PowerManager.WakeLock wakeLock = null;

    protected abstract void doWork(Intent intent);

    public WakefulService(String name) {
        super(name);
        // Together with returning START_REDELIVER_INTENT, this means a process that is killed gets
        // its pending intent back, flagged with START_FLAG_REDELIVERY.
        setIntentRedelivery(true);
    }

    /**
     * Synchronized so that concurrent first calls create only one lock; every later call returns
     * that same instance.
     */
    synchronized private static PowerManager.WakeLock getWakeLock(Context context) {
        if (wakeLock == null) {
            PowerManager mgr = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            wakeLock = mgr.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "WakefulIntentService");
            wakeLock.setReferenceCounted(true);
        }
        return (wakeLock);
    }

    public static void startWakefulService(Context context, Intent intent) {
        // Acquired before the start call so the device cannot sleep in the gap before
        // onHandleIntent, which releases this hold.
        getWakeLock(context.getApplicationContext()).acquire();
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        }else{
            context.startService(intent);
        }
    }

    @Override
    final protected void onHandleIntent(Intent intent) {

        try {
            doWork(intent);
        } finally {
            PowerManager.WakeLock lock = getWakeLock(getApplicationContext());

            if (lock.isHeld()) {
                try {
                    lock.release();
                } catch (Exception e) {
                    Log.e(getClass().getSimpleName(), "Exception when releasing wakelock", e);
                }
            }
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        PowerManager.WakeLock lock = getWakeLock(getApplicationContext());

        // In a restarted process the new lock is not held, and a redelivered intent needs its own
        // hold. On a normal start the count is already 1 from startWakefulService, so nothing is
        // added, and the single release in onHandleIntent brings it back to 0.
        if (!lock.isHeld() || ((flags & START_FLAG_REDELIVERY) != 0)) {
            lock.acquire();
        }

        super.onStartCommand(intent, flags, startId);

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this, Pathshala.notificationChannelId);
            builder.setContentTitle(Pathshala.getInstance().getString(R.string.app_name));
            builder.setContentText("Running Background Task");
            builder.setSmallIcon(com.qualetro.sums.R.drawable.notification_icon);
            builder.setOngoing(false);
            builder.setLargeIcon(BitmapFactory.decodeResource(this.getResources(), com.qualetro.sums.R.drawable.ic_launcher));
            builder.setColor(getApplicationContext().getResources().getColor(com.qualetro.sums.R.color.colorPrimary));
            Notification notification = builder.build();
            // Posted on every start under id 51, so repeated starts replace one notification;
            // startForegroundService requires this call soon after the service starts.
            startForeground(51, notification);
        }
        return(START_REDELIVER_INTENT);
    }
}
