/*
 * On any broadcast, arms the alarm that runs MyReceiver at 00:05 the next day and does no reminder
 * work itself. Its PendingIntent matches the one MyReceiver reschedules with: same context,
 * request code 0 and the same explicit intent. Both receivers therefore replace a single alarm
 * instead of adding a second one.
 */
package com.qualetro.pathshala;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.SystemClock;

import com.qualetro.sums.AppLogger;

import java.util.Calendar;
import java.util.Random;

public class MyReceiver2 extends BroadcastReceiver {

    static {
        new Random().nextInt();
    }

    @Override
    public void onReceive(final Context pContext, final Intent pIntent) {
        // Hour 0 and minute 5 mean five minutes past midnight, the same time MyReceiver uses.
        scheduleAlarm(0, 5);
    }

    private void scheduleAlarm(int hour, int minute) {
        // Construct an intent that will execute MyReceiver
        Intent intent = new Intent(Pathshala.getInstance(), MyReceiver.class);

        PendingIntent pendingIntent;

        // FLAG_IMMUTABLE exists only from API 23, so older devices get the flag without it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            pendingIntent = PendingIntent.getBroadcast(Pathshala.getInstance(), 0, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT  | PendingIntent.FLAG_IMMUTABLE);
        } else {
            pendingIntent = PendingIntent.getBroadcast(Pathshala.getInstance(), 0, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
        }

        Calendar mCalendar = Calendar.getInstance();
        // Seconds are not cleared; a broadcast received at 14:30:20 arms the alarm for 00:05:20
        // the next day.
        mCalendar.add(Calendar.DAY_OF_MONTH, 1);
        mCalendar.set(Calendar.HOUR_OF_DAY, hour);
        mCalendar
                .set(Calendar.MINUTE, minute);
        AppLogger.logError("MAIN APP TAG", mCalendar.toString());

        long firstTime = mCalendar.getTimeInMillis();

        AppLogger.logError("MAIN APP TAG", firstTime + " -- " + mCalendar.getTimeInMillis() + " -- " + SystemClock.elapsedRealtime());
        // get a reference to the AlarmManager
        AlarmManager alarmManager = (AlarmManager) Pathshala.getInstance().getSystemService(
                Context.ALARM_SERVICE);

        // schedule the next run for tomorrow
        alarmManager.set(AlarmManager.RTC_WAKEUP, firstTime, pendingIntent);
    }

}
