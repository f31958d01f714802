/*
 * Application subclass that sets up process-wide state at startup. It publishes itself and its
 * context through static fields, starts file logging and a watcher on the log folder, reapplies a
 * saved language, schedules a wake-up alarm, registers a connectivity receiver, tracks the current
 * activity through lifecycle callbacks and creates the notification channel. Stored login models
 * are read back from ObjectFileStore files, decrypted with a key that is also the file name, and
 * parsed with Gson. The static accessors return null until onCreate has run.
 */
package com.qualetro.pathshala;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.LocaleList;
import android.os.StrictMode;
import android.os.SystemClock;
import android.util.Log;

import androidx.core.content.ContextCompat;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.joanzapata.iconify.Iconify;
import com.joanzapata.iconify.fonts.MaterialModule;
import com.qualetro.pathshala.background.NetworkChangeReceiver;
import com.qualetro.app.utilitiesadmin.PreferenceUtils;
import com.qualetro.pathshala.beanclasses.CalendarEvents;
import com.qualetro.pathshala.common.DeviceInfo;
import com.qualetro.pathshala.common.DeviceInfoKeys;
import com.qualetro.pathshala.common.PrefHelper;
import com.qualetro.pathshala.crypto.CryptoUtils;
import com.qualetro.pathshala.dashboard.Dashboard_Activity2;
import com.qualetro.pathshala.db.PathshalaDbHelper;
import com.qualetro.pathshala.jsonmodel.FacultyMasterModel;
import com.qualetro.pathshalaadmin.beans.AdminMasterModelAdmin;
import com.qualetro.sums.FileLogger;
import com.qualetro.sums.LogFileObserver;
import com.qualetro.sums.R;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import net.gotev.uploadservice.UploadService;

public class Pathshala extends MultiDexApplication {

    /**
     * Set true when a Dashboard_Activity2 is created and false when one is destroyed; with two
     * such activities alive, the first one destroyed clears it.
     */
    public static boolean isDashboardVisible;
    public static String notificationChannelId = "notification_channel_sums";
    /**
     * Assigned in onCreate; until then getAppContext returns null and the channel helpers do
     * nothing.
     */
    public static Context appContext;
    public static Pathshala instance;
    /**
     * Written only from the lifecycle callbacks registered in onCreate and read by changeLanguage.
     */
    public Activity currentActivity = null;

    /**
     * Fixes the importance at LOW, so notifications on the channel make no sound.
     */
    private static void createChannel(NotificationManager notificationManager, String channelId, @StringRes int channelNameResId, @StringRes int channelDescriptionResId,
                                      Context ctx) {
        final int importance = NotificationManager.IMPORTANCE_LOW;
        ensureChannel(notificationManager, channelId, channelNameResId, channelDescriptionResId, ctx, importance);
    }

    private static void ensureChannel(NotificationManager notificationManager, String channelId, @StringRes int channelNameResId, @StringRes int channelDescriptionResId,
                                      Context ctx, int importance) {
        // Notification channels exist only from API 26; on older devices nothing is created.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (getAppContext() != null) {
                NotificationChannel channel = notificationManager.getNotificationChannel(channelId);
                // An existing channel is left as it is, so changing the name, description or
                // importance here has no effect where the channel was already created.
                if (channel == null) {
                    String channelName = ctx.getString(channelNameResId);
                    String channelDescription = ctx.getString(channelDescriptionResId);
                    channel = new NotificationChannel(channelId, channelName, importance);
                    channel.setDescription(channelDescription);
                    channel.enableLights(false);
                    channel.enableVibration(false);
                    notificationManager.createNotificationChannel(channel);
                }
            }
        }
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static Pathshala getInstance() {
        return instance;
    }

    /**
     * The same folder name is used for FileLogger and for the external log path watched in
     * onCreate.
     */
    public static String getAppFolderName() {
        return "pathshala";
    }

    public static void createDefaultNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (getAppContext() != null) {
                Context context = getAppContext();
                NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                if (notificationManager != null) {
                    // The channel name and description both come from the same string resource.
                    @StringRes
                    int channelNameResId = R.string.notification_channel_email_received;
                    @StringRes
                    int channelDescriptionResId = R.string.notification_channel_email_received;
                    createChannel(notificationManager, notificationChannelId, channelNameResId, channelDescriptionResId, context);
                } else {
                    FileLogger.info("TAG", "Notification manager is null");
                }
            }
        }
    }

    /**
     * Sets one inexact RTC_WAKEUP alarm at hr:min, with seconds and milliseconds set to zero. If
     * that time has already passed today, the alarm is set for the next day. For example,
     * scheduleDailyAlarm(0, 5) called at 09:30 triggers at 00:05 the next day.
     */
    private void scheduleDailyAlarm(int hr, int min) {
        // Request code 0 with FLAG_UPDATE_CURRENT yields the same PendingIntent on every call, so
        // a new alarm replaces the pending one instead of adding another.
        Intent myIntent = new Intent(this, MyReceiver.class);
        PendingIntent pendingIntent = null;

        // FLAG_IMMUTABLE exists only from API 23, hence the version split.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            pendingIntent = PendingIntent.getBroadcast(this, 0, myIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        } else {
            pendingIntent = PendingIntent.getBroadcast(this, 0, myIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        }

        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);

        // One-shot alarm at the next occurrence of the given hour and minute
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hr);
        calendar.set(Calendar.MINUTE, min);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // Because the test is <=, a time equal to now also moves to the next day.
        if (calendar.getTimeInMillis() <= System.currentTimeMillis()) {
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        FileLogger.info("MAIN APP TAG", calendar.toString());
        long startTime = calendar.getTimeInMillis();

        FileLogger.info("MAIN APP TAG", (startTime + " -- " + calendar.getTimeInMillis() + " -- " + SystemClock.elapsedRealtime()));

        // The alarm fires once; within this class it is set again only when onCreate runs again.
        alarmManager.set(AlarmManager.RTC_WAKEUP, startTime,
                pendingIntent);
    }

    /**
     * Changes the default locale and the base context resources, then recreates the most recently
     * resumed activity so its views reload in the new language.
     */
    public void changeLanguage(String lang) {
        // The choice is not saved here; onCreate reapplies only what is stored under
        // Current_Language.
        Locale locale = new Locale(lang);
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
        if (currentActivity != null) {
            // Finishing and then starting the same intent rebuilds the screen with its original
            // extras under the new locale.
            currentActivity.finish();
            currentActivity.startActivity(currentActivity.getIntent());
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Secondary dex files must be installed here, before any class in them is loaded;
        // MultiDexApplication also does this in its own attachBaseContext.
        MultiDex.install(this);
    }


    /**
     * Precondition: the fragment has a non-null tag and is present under that tag in c's support
     * fragment manager; otherwise getTag() or frg throws. Detaching and reattaching the fragment
     * recreates its views against the updated resources.
     */
    public void refreshFragmentInLanguage(String lang, Fragment fragment, FragmentActivity c) {
        Locale locale = new Locale(lang);
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        // The test is strictly greater than N, so API 24 takes the single-locale branch.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
            config.setLocales(new LocaleList(locale));
        } else {
            config.locale = locale;
        }
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
        // Both the base context and the application resources are updated, so strings fetched
        // through getInstance() also switch language.
        getInstance().getResources().updateConfiguration(config, getInstance().getResources().getDisplayMetrics());
        Log.e("Lang 2", fragment.getTag().toString() + "");
        Fragment frg = c.getSupportFragmentManager().findFragmentByTag(fragment.getTag());
        Log.e("LANG 2", frg.getTag().toString() + "");
        FragmentTransaction ft = c.getSupportFragmentManager().beginTransaction();
        ft.detach(frg);
        ft.attach(frg);
        ft.commit();
    }

    /**
     * The key is both the file name and the decryption key; for example, FACULTY_USER_ID 42 gives
     * "Faculty_Login_Response_42". On any exception (no file, failed decryption, bad JSON) the
     * freshly built empty model is returned.
     */
    public FacultyMasterModel getFacultyLoginModel() {
        FacultyMasterModel facultyMasterModel = new FacultyMasterModel();
        try {
            String key = "Faculty_Login_Response_" +
                    PrefHelper.getInt2(Pathshala.getInstance(), "FACULTY_USER_ID", 0);
            String objectFileContent = (String) ObjectFileStore.readObjectFromFile(Pathshala.getInstance(), key);
            String decryptedText = CryptoUtils.decryptPayload(objectFileContent, key);
            Gson gsonInstance = new GsonBuilder().create();
            facultyMasterModel = gsonInstance.fromJson(decryptedText, FacultyMasterModel.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return facultyMasterModel;
    }

    /**
     * Uses the same FACULTY_USER_ID key, read through PreferenceUtils instead of PrefHelper; for
     * example, user 7 gives the file and key "GetAllUserMasterByIdApk7". Any exception returns the
     * empty model built first.
     */
    public AdminMasterModelAdmin getAdminLoginModel() {
        AdminMasterModelAdmin masterModelAdmin = new AdminMasterModelAdmin();
        try {
            String key = "GetAllUserMasterByIdApk" +
                    PreferenceUtils.getIntPref(Pathshala.getInstance(), "FACULTY_USER_ID", 0);
            String objectFileContent = (String) ObjectFileStore.readObjectFromFile(Pathshala.getInstance(), key);
            String decryptedText = CryptoUtils.decryptPayload(objectFileContent, key);
            Gson gsonInstance = new GsonBuilder().create();
            masterModelAdmin = gsonInstance.fromJson(decryptedText, AdminMasterModelAdmin.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return masterModelAdmin;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before anything else so that every later step, and the channel helpers, can see the
        // static context.
        instance = this;
        appContext = getApplicationContext();
        // The push client's default app (on a device FirebaseInitProvider has made it already).
        com.google.firebase.FirebaseApp.initializeApp(this);

        Iconify.with(new MaterialModule());

        // An empty VM policy turns on no checks, so VM violations such as exposing file URIs are
        // neither detected nor penalised.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());

        // The logger is given its folder before it is started and before the first log call.
        FileLogger.init(Pathshala.getAppFolderName());
        FileLogger.start();
        FileLogger.debug("Debug", "start logging");

        FileLogger.info("DEVICE INFO", DeviceInfo.getValue(this, DeviceInfoKeys.DEVICE_HARDWARE_MODEL));

        // Resolves to the app folder's "log" directory on external storage; mkdirs does nothing if
        // the directory already exists, and its result is not checked.
        String path = Environment.getExternalStorageDirectory() + File.separator + getAppFolderName() + File.separator + "log";
        new File(path).mkdirs();
        final LogFileObserver observer = new LogFileObserver(path);
        observer.startWatching();
        // Only a non-empty saved language is applied; otherwise the device locale stays in effect.
        if (!PrefHelper.getString2(this, "Current_Language", "").
                equalsIgnoreCase("")) {
            Locale locale = new Locale(PrefHelper.getString2(this, "Current_Language", ""));
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            config.locale = locale;
            getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
        }

        // Targets 00:05, which is always the next day unless onCreate runs in the first five
        // minutes after midnight.
        scheduleDailyAlarm(0, 5);
        // Connectivity changes reach NetworkChangeReceiver only through a registration made at run time
        // (Android 7+), so the offline jobs are sent again when the network returns.
        ContextCompat.registerReceiver(this, new NetworkChangeReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION),
                ContextCompat.RECEIVER_NOT_EXPORTED);


        try {
            // An exception from the database read or from a date parse ends the loop and skips the
            // token log below, but the rest of onCreate still runs.
            List<CalendarEvents> calendarEvents = new PathshalaDbHelper(this).getCalendarEventTable().getAllEvents();
            for (int i = 0; i < calendarEvents.size(); i++) {
                if (calendarEvents.get(i).getStudent_id() == PrefHelper.getInt2(getInstance(), "USER_ID", 0)) {
                    Calendar c = Calendar.getInstance();
                    // Start dates must be in yyyy-MM-dd form; parsing uses the English locale, so
                    // it does not depend on the current language.
                    DateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);

                    Date d = df.parse(calendarEvents.get(i).getStart_date());
                    // Event falls on the next day
                    if (c.get(Calendar.DAY_OF_MONTH) == (d.getDate() - 1) &&
                            c.get(Calendar.YEAR) == (d.getYear() + 1900) &&
                            (c.get(Calendar.MONTH) + 1) == (d.getMonth() + 1)) {

                        DateFormat df2 = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
                        String calender_event_desc = calendarEvents.get(i).getEvent_desc();
                        String event_title = calendarEvents.get(i).getEvent_title();
                        double ran = Math.random();
                    }
                }
            }

            Log.d("TOKEN", "Refreshed token: " + FirebaseInstanceId.getInstance().getToken());


        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // Placed after the try block, so a failure in the event or token code does not skip it.
        UploadService.NAMESPACE = "com.qualetro.sums";


        // Registered in Application.onCreate, which runs before any activity is created, so every
        // activity of the process passes through these callbacks.
        registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Tracks the most recently created or resumed activity, which changeLanguage
                // recreates. It is cleared when that activity is destroyed.
                currentActivity = activity;

                if (activity instanceof Dashboard_Activity2) {
                    isDashboardVisible = true;
                }

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // The field is cleared only when it still points at the destroyed activity, so a
                // newer activity that was resumed meanwhile is not lost.
                if (currentActivity == activity) {
                    currentActivity = null;
                }
                if (activity instanceof Dashboard_Activity2) {
                    isDashboardVisible = false;
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                currentActivity = activity;
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity,
                                                    Bundle outState) {

            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }
        });

        // Runs after appContext is set, so the null checks in the channel code pass.
        createDefaultNotificationChannel();

    }
}
