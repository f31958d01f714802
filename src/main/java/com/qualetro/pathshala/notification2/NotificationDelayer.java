/*
 * Cancels one notification after a delay. Each call starts its own background HandlerThread and
 * posts a delayed cancel to that thread's looper, and the task quits the looper so the thread ends
 * once the cancel has run.
 */
package com.qualetro.pathshala.notification2;

import android.app.NotificationManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;

import java.util.Random;

public class NotificationDelayer {

    public static void cancelAfterDelay(final NotificationManager notificationManager, final int notificationId, long delay) {
        HandlerThread thread = new HandlerThread("NotificationDelayerThread_" + new Random(System.currentTimeMillis()).nextInt(), Process.THREAD_PRIORITY_BACKGROUND);
        thread.start();

        Handler handler = new Handler(thread.getLooper());

        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                notificationManager.cancel(notificationId);
                // The cast holds because the task runs on the HandlerThread whose looper it was
                // posted to. Quitting that looper ends the thread after this single cancel.
                HandlerThread thread = (HandlerThread) Thread.currentThread();
                thread.getLooper().quit();
            }
        }, delay);
    }
}
