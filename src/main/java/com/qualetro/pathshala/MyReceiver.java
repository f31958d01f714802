/*
 * A daily alarm receiver that posts one reminder notification for each stored calendar event of
 * the current user starting tomorrow. onReceive moves the work to a worker thread: it loads all
 * events, keeps those for USER_ID, and compares each start date with tomorrow. It skips ids
 * already listed under "is_pending" plus the student id, and calls showReminderNotification for
 * the rest. That method appends the event id to the list and posts the notification, so an event
 * is announced only once. The receiver then re-arms itself for 00:05 the next day; MyReceiver2
 * arms the same alarm.
 */
package com.qualetro.pathshala;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;

import androidx.core.app.NotificationCompat;

import com.qualetro.pathshala.beanclasses.CalendarEvents;
import com.qualetro.pathshala.common.PrefHelper;
import com.qualetro.pathshala.db.PathshalaDbHelper;
import com.qualetro.sums.AppLogger;
import com.qualetro.sums.HolderActivity;
import com.qualetro.sums.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.concurrent.Executors;

public class MyReceiver extends BroadcastReceiver {

    Notification notification;

    static {
        new Random().nextInt();
    }

    /**
     * pending_events is the list the caller read, so the stored value becomes that list plus this
     * id. For example, an empty list gives "15", and "12" gives "12,15". The id is recorded before
     * the notification is posted.
     */
    private static void showReminderNotification(Context context,String reminderTitle,String reminderDescription, int id,int studentId,String eventId,String pending_events) {

            long when = System.currentTimeMillis();
            NotificationManager notificationManager = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            Notification notification = new Notification(R.drawable.notification_icon, reminderTitle, when);
            Intent notificationIntent = new Intent(context, HolderActivity.class);

            // remember which events were already notified for this student
            if (pending_events.length() == 0) {
                PrefHelper.putString2(Pathshala.getInstance(), "is_pending" + studentId, eventId);
            } else {
                PrefHelper.putString2(Pathshala.getInstance(), "is_pending" + studentId, pending_events + "," + eventId);
            }
            notificationIntent.putExtra("who", "main");
            notificationIntent.putExtra("userid", String.valueOf(studentId));
            notificationIntent.putExtra("who", "main");
            notificationIntent.putExtra("from", "Calender");
            // CLEAR_TOP with SINGLE_TOP brings an existing HolderActivity to the front with these
            // extras instead of stacking a new one.
            notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

            PendingIntent contentIntent;
            // FLAG_IMMUTABLE exists only from API 23, hence the version split; newer Android
            // versions require a mutability flag on PendingIntents.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // The event's notification id doubles as the request code, so each event gets its
                // own tap intent. FLAG_CANCEL_CURRENT replaces an older intent that has the same
                // id.
                contentIntent = PendingIntent.getActivity(context, id,
                        notificationIntent,
                        PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            } else {
                contentIntent = PendingIntent.getActivity(context, id,
                        notificationIntent,
                        PendingIntent.FLAG_CANCEL_CURRENT);
            }

            notification.flags |= Notification.FLAG_AUTO_CANCEL;
            notification.sound = Uri.parse("android.resource://" + context.getPackageName()
                    + "/raw/alert");
            NotificationCompat.Builder mBuilder =
                    new NotificationCompat.Builder(
                            context, Pathshala.notificationChannelId);
            mBuilder.setContentIntent(contentIntent);
            mBuilder.setSmallIcon(R.drawable.notification_icon);
            mBuilder.setAutoCancel(true);
            mBuilder.setContentText(reminderDescription);
            mBuilder.setColor(Color.GREEN);
            mBuilder.setStyle(new NotificationCompat.BigPictureStyle());
            mBuilder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(),
                    R.mipmap.ic_launcher));
            mBuilder.setContentTitle(reminderTitle);
            // Posting with the same id again replaces the visible notification for that event
            // rather than adding another.
            notificationManager.notify(id, mBuilder.build());
    }

    @Override
    public void onReceive(final Context pContext, final Intent pIntent) {
        AppLogger.logError("TAG", "I am in Alarm");
        Executors.newCachedThreadPool();
        // The database read and date parsing run off the main thread, since onReceive runs on it;
        // the broadcast is kept open until they and the rescheduling are done.
        final PendingResult pendingResult = goAsync();
        Executors.newCachedThreadPool().submit(new Runnable() {

            @Override
            public void run() {

                // A random request code makes this run's tap intent distinct from those of earlier
                // runs.
                final int _id = new Random().nextInt();

                Intent serviceIntent = new Intent(pContext, HolderActivity.class).putExtra("from", "Calender");
                serviceIntent.putExtra("From", "Notification");

                PendingIntent contentIntent;

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    contentIntent = PendingIntent.getActivity(pContext, _id,
                            serviceIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                } else {
                    contentIntent = PendingIntent.getActivity(pContext, _id,
                            serviceIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                }

                NotificationManager notificationManager = (NotificationManager) pContext
                        .getSystemService(Context.NOTIFICATION_SERVICE);

                notification = (Notification) pIntent.getParcelableExtra("notification");
                String reminderTitle = pIntent.getStringExtra("REMINDER_TITLE");
                String reminderDescription = pIntent.getStringExtra("REMINDER_DESCRIPTION");
                NotificationCompat.Builder builder = new NotificationCompat.Builder(pContext);
                builder.setContentText(reminderTitle);
                builder.setContentTitle(reminderDescription);
                builder.setTicker("SumS");
                builder.setWhen(System.currentTimeMillis());
                builder.setContentIntent(contentIntent);
                builder.setDefaults(Notification.DEFAULT_SOUND);
                builder.setAutoCancel(true);
                builder.setSmallIcon(R.drawable.notification_icon);
                notification = builder.build();


                NotificationManager notificationManager_new = (NotificationManager) pContext
                        .getSystemService(Context.NOTIFICATION_SERVICE);
                try {
                    List<CalendarEvents> list = new PathshalaDbHelper(Pathshala.getInstance()).getCalendarEventTable().getAllEvents();
                    for (CalendarEvents reminder : list) {
                        // Only events of the signed-in user count; an unset USER_ID reads as 0.
                        if (reminder.getStudent_id() == PrefHelper.getInt2(pContext, "USER_ID", 0)) {
                            Calendar c = Calendar.getInstance();
                            // Calendar.add rolls over month and year, so on the last day of a
                            // month this yields day 1 of the next month.
                            c.add(Calendar.DATE, 1);
                            // A fixed English locale makes parsing of the numeric yyyy-MM-dd
                            // string independent of the device locale.
                            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
                            // A start date with day 07 and month 03 gives getDate() 7 and
                            // getMonth() 2, matching the zero-based Calendar.MONTH; getYear()
                            // counts from 1900, hence the +1900. A malformed date throws
                            // ParseException, which ends the whole loop for this run.
                            Date date = formatter.parse(reminder.getStart_date());
                            // remind one day before the event starts (tomorrow, also across a month's end)
                            if ((c.get(Calendar.DAY_OF_MONTH) == date.getDate()) &&
                                            (c.get(Calendar.YEAR) == date.getYear() + 1900) &&
                                            (c.get(Calendar.MONTH) + 1 == date.getMonth() + 1)) {
                                SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
                                String event_desc = reminder.getEvent_desc();
                                String title = reminder.getEvent_title();
                                String eventId = String.valueOf(reminder.getCal_eventid());
                                // Multiplying by 100 keeps these ids apart from other notification
                                // ids; event 42 gives 4200. Event ids above 21474836 overflow int.
                                int notificationId = reminder.getCal_eventid() * 100;
                                // The key is per student, for example "is_pending17", and the list
                                // defaults to empty.
                                String pending_events = PrefHelper.getString2(Pathshala.getInstance(), "is_pending" + reminder.getStudent_id(), "");
                                boolean isEventPending = true;
                                if (pending_events.length() > 0) {
                                    // Matching compares whole entries, so event "5" is not found
                                    // in "15,25".
                                    for (String event : pending_events.split(",")) {
                                        if (event.equals(eventId)) {
                                            isEventPending = false;
                                            break;
                                        }
                                    }
                                }
                                if (isEventPending) {
                                    MyReceiver.showReminderNotification(Pathshala.getInstance(), title, event_desc, notificationId, reminder.getStudent_id(), String.valueOf(eventId), pending_events);
                                }
                            }
                        }
                    }

                } catch (Exception e) {
                    // One failure, such as a database error or a bad date, skips the remaining
                    // events. Execution still continues to the rescheduling below.
                    e.printStackTrace();
                }

                int hour = 0;
                int minute = 5;
                // The alarm is re-armed for 00:05 tomorrow whether or not the reminder pass
                // succeeded.
                scheduleAlarm(hour, minute);
                // finish() must come last; it ends the goAsync broadcast, and the system times out
                // a broadcast that is never finished.
                pendingResult.finish();
            }

            // The PendingIntent uses request code 0 and an explicit intent to this receiver, the
            // same one MyReceiver2 builds. Each call therefore resolves to the same PendingIntent,
            // and AlarmManager.set replaces any earlier alarm for it, so one alarm stays pending.
            private void scheduleAlarm(int hour, int minute) {
                // Construct an intent that will execute this receiver
                Intent intent = new Intent(Pathshala.getInstance(), MyReceiver.class);

                PendingIntent pendingIntent;

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    pendingIntent = PendingIntent.getBroadcast(Pathshala.getInstance(), 0, intent,
                            PendingIntent.FLAG_UPDATE_CURRENT  | PendingIntent.FLAG_IMMUTABLE);
                } else {
                    pendingIntent = PendingIntent.getBroadcast(Pathshala.getInstance(), 0, intent,
                            PendingIntent.FLAG_UPDATE_CURRENT);
                }

                GregorianCalendar mCalendar = new GregorianCalendar();
                // Only hour and minute are set, so seconds and milliseconds come from the current
                // time. A run at 00:05:12 schedules the next one for 00:05:12 the following day.
                mCalendar.add(Calendar.DAY_OF_MONTH, 1);
                mCalendar.set(Calendar.HOUR_OF_DAY, hour);
                mCalendar
                        .set(Calendar.MINUTE, minute);
                AppLogger.logError("MAIN APP TAG 2", mCalendar.toString());

                long firstTime = mCalendar.getTimeInMillis();

                AppLogger.logError("MAIN APP TAG 2", firstTime + " -- " + mCalendar.getTimeInMillis() + " -- " + SystemClock.elapsedRealtime());
                // get a reference to the AlarmManager
                AlarmManager alarmManager = (AlarmManager) Pathshala.getInstance().getSystemService(
                        Context.ALARM_SERVICE);

                // schedule the next run for tomorrow
                alarmManager.set(AlarmManager.RTC_WAKEUP, firstTime, pendingIntent);
            }
        });
    }

}
