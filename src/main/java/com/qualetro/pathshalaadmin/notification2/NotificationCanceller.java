package com.qualetro.pathshalaadmin.notification2;

import android.app.NotificationManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;

import java.util.Random;

/**
 * <p>The class is used to cancel a notification displayed by the Notification Manager after a
 * certain pre-determined duration. The duration is specified using system milliseconds.</p>
 */

public class NotificationCanceller {

    /**
     * <p>The function is used to cancel a notification after the specified delay.</p>
     * @param notificationManager the NotificationManager instance using which the Notification to be cancelled
     *                            is displayed.
     * @param notificationId the ID of the notification to be cancelled.
     * @param delay the delay after which the Notification is to be cancelled in system milliseconds.
     */
    public static void cancelAfterDelay(final NotificationManager notificationManager, final int notificationId, long delay) {
        // Each call starts its own background thread; the random suffix only makes the thread name
        // differ between calls.
        HandlerThread handlerThread =
                new HandlerThread("NotificationDelayerThread_" + new Random(System.currentTimeMillis()).nextInt(), Process.THREAD_PRIORITY_BACKGROUND);

        // The thread must be started before getLooper, which waits for the looper to be prepared.
        handlerThread.start();

        // The delay is in milliseconds; a delay of zero or less runs the cancel as soon as the
        // thread processes it.
        new Handler(handlerThread.getLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // Quitting the looper after the cancel ends the thread, so no thread outlives its
                // one delayed task.
                notificationManager.cancel(notificationId);

                ((HandlerThread) Thread.currentThread()).getLooper().quit();
            }
        }, delay);
    }
}
