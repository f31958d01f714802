/*
 * Runs the app's launch screen: it prepares stored preferences and the school logo, obtains
 * runtime permissions, refreshes school settings from SOAP web services, and then opens the next
 * screen that fits the stored login. onCreate either starts the unzip task, whose onFinished calls
 * startPermissionFlow, or calls startPermissionFlow itself; a full grant leads to initRemoteConfig
 * and then fetchMenuOrContinue. WSDLFinished chains the web calls as menu, then year master, then
 * identity types, each result starting the next request, and the last step calls routeAfterSplash.
 * No network, a zero USER_ID, a failed update-check parse or WSDLFinishedWithException skip the
 * rest of the chain and call routeAfterSplash at once. The steps share state through PrefHelper
 * keys such as USER_ID, Current_Login, FACULTY_USER_ID, DRIVER_USER_ID and USER_TYPE, and through
 * the ObjectFileStore cache and the database helper.
 */
package com.qualetro.pathshala.startload;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import com.google.common.reflect.TypeToken;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.PermissionRequestErrorListener;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.karumi.dexter.listener.single.PermissionListener;
import com.qualetro.htmlView.DecryptUnzipWebViewAsync;
import com.qualetro.htmlView.OnFinishedListener;
import com.qualetro.pathshala.ObjectFileStore;
import com.qualetro.pathshala.Pathshala;
import com.qualetro.pathshala.beanclasses.CalendarEvents;
import com.qualetro.pathshala.beanclasses.StudentDetail_Bean;
import com.qualetro.pathshala.callback.StatusCallback;
import com.qualetro.pathshala.common.AppHelper;
import com.qualetro.pathshala.common.CalendarHelper;
import com.qualetro.pathshala.common.PrefHelper;
import com.qualetro.pathshala.crypto.CryptoUtils;
import com.qualetro.pathshala.db.PathshalaDbHelper;
import com.qualetro.pathshala.jsonmodel.FacultyMasterModel;
import com.qualetro.pathshala.jsonmodel.Response;
import com.qualetro.pathshala.jsonmodel.UserTypeMasterModel;
import com.qualetro.pathshala.navigation.ActivityLauncher;
import com.qualetro.pathshala.services.GetNewsService;
import com.qualetro.pathshala.wsdl.Constants;
import com.qualetro.pathshala.wsdl.WSDLEventInterface;
import com.qualetro.pathshala.wsdl.Webservice_GetStudentAppMenuBySchoolId;
import com.qualetro.pathshala.wsdl.Webservice_GetUserIdentityTypeMaster;
import com.qualetro.pathshala.wsdl.Webservice_GetYearMasterBySchoolId;
import com.qualetro.sums.AppLogger;
import com.qualetro.sums.R;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Of the listener methods this class implements, only WSDLFinished, WSDLFinishedWithException and
 * onFinished have bodies. The Dexter permission callbacks on the class itself are empty because
 * requestAppPermissions registers its own anonymous listener, and the animation and status
 * callbacks are empty too.
 */
public class SplashScreen_Activity extends AppCompatActivity implements
        OnFinishedListener, Animation.AnimationListener, WSDLEventInterface, StatusCallback,
        PermissionListener, MultiplePermissionsListener {


    /**
     * Filled in onCreate from the stored login response; any failure there leaves it showing
     * whatever the layout set.
     */
    ImageView logoView;
    /**
     * Assigned near the end of onCreate, after the permission flow may already have started; most
     * of the later uses check it for null before setting progress.
     */
    ProgressBar progressBar;
    /**
     * Set only in initRemoteConfig, once all permissions have been granted.
     */
    FirebaseRemoteConfig remoteConfig;
    PathshalaDbHelper database = PathshalaDbHelper.getInstance(Pathshala.getInstance());

    /**
     * Builds the launcher broadcast that places a home-screen shortcut reopening this Activity,
     * titled with the given school name. The icon is downloaded over the network on the calling
     * thread, so this runs only on the background thread started in routeAfterSplash. If anything
     * fails, such as no teacher-table row for USER_ID (users.get(0) throws) or a network error,
     * the icon stays null and no broadcast is sent.
     */
    private void addHomeShortcut(String title) {
        Intent intent = new Intent(getApplicationContext(), SplashScreen_Activity.class);
        // The launcher starts the shortcut from outside any task, so the intent needs NEW_TASK;
        // CLEAR_TOP removes Activities above an existing instance of this screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        Intent addIntent = new Intent();
        addIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);
        addIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, title);
        // Passed as the launcher extra that asks for no second copy when a shortcut with this name
        // already exists.
        addIntent.putExtra("duplicate", false);

        Bitmap icon;
        try {
            // USER_ID defaults to 0, which normally matches no row, so the list is empty and
            // get(0) ends in the catch below.
            int id = PrefHelper.getInt2(this, "USER_ID", 0);
            PathshalaDbHelper dbHelper = PathshalaDbHelper.getInstance(this);
            List<StudentDetail_Bean> users = dbHelper.getTeacherTable().getByUserId(String.valueOf(id));

            String logo_url = "";
            // A full URL is used as given; anything else is treated as a path on the app server,
            // so a stored value "logo.png" becomes SERVER_URL_PATH + "/logo.png".
            if (AppHelper.isValidUrl(users.get(0).getSchoollogo())) {
                logo_url = users.get(0).getSchoollogo();
            } else {
                logo_url = Constants.SERVER_URL_PATH + "/" + users.get(0).getSchoollogo();
            }

            URL url = new URL(logo_url);
            URLConnection connection = url.openConnection();
            InputStream inputStream = connection.getInputStream();

            // decodeStream returns null when the bytes are not a decodable image, which, like an
            // exception, skips the broadcast below.
            icon = BitmapFactory.decodeStream(inputStream);
        } catch (Exception e) {
            e.printStackTrace();
            icon = null;
        }


        // The broadcast goes out only with an icon; a shortcut without one is never requested.
        if (icon != null) {
            addIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON, icon);

            addIntent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
            getApplicationContext().sendBroadcast(addIntent);
        }

    }

    /**
     * True only when the launch intent does not carry FromTripStart=true, the last login type
     * (Current_Login) is 3 and a positive DRIVER_USER_ID is stored. Example: Current_Login 3,
     * DRIVER_USER_ID 12 and no extra gives true; the same with FromTripStart=true gives false.
     */
    private boolean isDriverTripLaunch() {
        return !(getIntent().getBooleanExtra("FromTripStart", false)) && PrefHelper.getInt2(Pathshala.getInstance(), "Current_Login", 0) == 3 && (PrefHelper.getInt2(getApplicationContext(), "DRIVER_USER_ID", 0) > 0);
    }

    /**
     * Final routing step, reached from the end of the web-service chain and from every shortcut
     * exit. After a 500 ms delay on the main thread it recomputes USER_TYPE from the database,
     * then opens exactly one next screen from the intent extras and stored ids. It also starts a
     * one-time background thread that tries to add the home-screen shortcut.
     */
    private void routeAfterSplash() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                PathshalaDbHelper dbHelper = PathshalaDbHelper.getInstance(SplashScreen_Activity.this);
                boolean is_sync_success = dbHelper.getUserDetailDao().hasRows();
                boolean is_user_present = dbHelper.getTeacherTable().hasRecords();

                // USER_TYPE is 4 when user-detail rows exist, otherwise 3 when the teacher table
                // has records, otherwise 0. Below only whether it is above 0 matters; case 5 of
                // WSDLFinished also reads the stored value.
                if (is_sync_success) {
                    PrefHelper.putInt2(getApplicationContext(), "USER_TYPE", 4);
                } else if (is_user_present) {
                    PrefHelper.putInt2(getApplicationContext(), "USER_TYPE", 3);
                } else {
                    PrefHelper.putInt2(getApplicationContext(), "USER_TYPE", 0);
                }

                int id = 0;

                int user_type = PrefHelper.getInt2(getApplicationContext(), "USER_TYPE", 0);

                // A launch from a notification routes by the last login type: 1 opens the
                // dashboard for a positive USER_ID, 2 runs the faculty path for a positive
                // FACULTY_USER_ID. Any other Current_Login value, or an id of 0, opens no screen
                // here.
                if (getIntent().getBooleanExtra("fromNotification", false)) {
                    if ((PrefHelper.getInt2(Pathshala.getInstance(), "Current_Login", 0)) == 1) {
                        id = PrefHelper.getInt2(getApplicationContext(), "USER_ID", 0);
                        if (id > 0) {
                            String temp_stud_id = "" + PrefHelper.getInt2(getApplicationContext(), "USER_ID", 0);
                            new ActivityLauncher(SplashScreen_Activity.this).openDashboard();
                        }
                    } else if ((PrefHelper.getInt2(Pathshala.getInstance(), "Current_Login", 0)) == 2) {
                        id = PrefHelper.getInt2(getApplicationContext(), "FACULTY_USER_ID", 0);

                        if (id > 0) {

                            int local_id = PrefHelper.getInt2(getApplicationContext(), "FACULTY_USER_ID", 0);
                            // After a year promotion the faculty's cached student data for that
                            // school is cleared and the tables are set up again. The Year_Promoted
                            // flag is reset so this runs once per promotion.
                            boolean is_year_promoted = PrefHelper.getBoolean2(Pathshala.getInstance(), "Year_Promoted_" + local_id, false);
                            if (is_year_promoted) {
                                FacultyMasterModel facultyDetails = dbHelper.getFacultyMasterModel().getFacultyDetails(dbHelper.getReadableDatabase(), local_id + "");
                                dbHelper.getStudentsMasterModel().clearData(dbHelper, facultyDetails.getSchool_Id() + "");
                                PrefHelper.putBoolean2(Pathshala.getInstance(), "Year_Promoted_" + local_id, false);
                                dbHelper.onTablesCreated();
                                Log.e("YEAR PROMOTED", "Deleting Old Students' Data");
                            }

                            // Unlike Year_Promoted, the Force_Promote_Faculty flag is not cleared
                            // here, so while it stays true the student data is cleared on every
                            // faculty launch that reaches this point.
                            boolean is_force_year_promoted = PrefHelper.getBoolean2(Pathshala.getInstance(), "Force_Promote_Faculty_" + local_id, false);
                            if (is_force_year_promoted) {
                                FacultyMasterModel facultyDetails = dbHelper.getFacultyMasterModel().getFacultyDetails(dbHelper.getReadableDatabase(), local_id + "");
                                dbHelper.getStudentsMasterModel().clearData(dbHelper, facultyDetails.getSchool_Id() + "");
                                dbHelper.onTablesCreated();
                                Log.e("FORCE YEAR PROMOTED", "Deleting Old Students' Data");
                            }

                            // Both faculty paths end here, after any clearing above, so the
                            // loading screen starts with the cleared tables.
                            new ActivityLauncher(getApplicationContext()).openLoadingForFaculty(true);
                        }
                    }
                } else if (isDriverTripLaunch()) {
                    id = PrefHelper.getInt2(getApplicationContext(), "DRIVER_USER_ID", 0);
                    if (id > 0) {
                        new ActivityLauncher(SplashScreen_Activity.this).openLoadingForUserType(3, true);
                    }
                } else {
                    // Normal launch order: a stored faculty id first, then any stored student
                    // (USER_TYPE above 0), then a stored driver id, and the login screen as the
                    // last resort.
                    id = PrefHelper.getInt2(getApplicationContext(), "FACULTY_USER_ID", 0);

                    // The same year-promotion clearing as in the notification path runs here
                    // before the faculty loading screen opens.
                    if (id > 0) {
                        int local_id = PrefHelper.getInt2(getApplicationContext(), "FACULTY_USER_ID", 0);
                        boolean is_year_promoted = PrefHelper.getBoolean2(Pathshala.getInstance(), "Year_Promoted_" + local_id, false);
                        if (is_year_promoted) {
                            FacultyMasterModel facultyDetails = dbHelper.getFacultyMasterModel().getFacultyDetails(dbHelper.getReadableDatabase(), local_id + "");
                            dbHelper.getStudentsMasterModel().clearData(dbHelper, facultyDetails.getSchool_Id() + "");
                            PrefHelper.putBoolean2(Pathshala.getInstance(), "Year_Promoted_" + local_id, false);
                            dbHelper.onTablesCreated();
                            Log.e("YEAR PROMOTED", "Deleting Old Students' Data");
                        }

                        boolean is_force_year_promoted = PrefHelper.getBoolean2(Pathshala.getInstance(), "Force_Promote_Faculty_" + local_id, false);
                        if (is_force_year_promoted) {
                            FacultyMasterModel facultyDetails = dbHelper.getFacultyMasterModel().getFacultyDetails(dbHelper.getReadableDatabase(), local_id + "");
                            dbHelper.getStudentsMasterModel().clearData(dbHelper, facultyDetails.getSchool_Id() + "");
                            dbHelper.onTablesCreated();
                            Log.e("FORCE YEAR PROMOTED", "Deleting Old Students' Data");
                        }

                        new ActivityLauncher(getApplicationContext()).openLoadingForFaculty(true);
                    } else if (user_type > 0) {
                        // Every stored user whose Is_Calendar_Updated flag is still false gets its
                        // cached calendar response processed once. The flag is set only after the
                        // whole event list is handled; any exception, such as a missing cache file
                        // or a bad date, leaves it false so the user is processed again on the
                        // next launch.
                        List<StudentDetail_Bean> list = dbHelper.getTeacherTable().getAll();

                        for (StudentDetail_Bean user : list) {
                            if (!PrefHelper.getBoolean2(Pathshala.getInstance(), "Is_Calendar_Updated_" + user.getId(), false)) {
                                try {
                                    String result = (String) ObjectFileStore.readObjectFromFile(getApplicationContext(), "Calendar_Response_" + user.getId());
                                    JSONObject json_object = new JSONObject(result);
                                    // The cached calendar is a JSON object whose Table key holds
                                    // the event array, which Gson maps onto CalendarEvents through
                                    // the TypeToken below.
                                    JSONArray calendar_list = json_object.getJSONArray("Table");

                                    Type type = new TypeToken<ArrayList<CalendarEvents>>() {
                                    }.getType();
                                    List<CalendarEvents> events = new GsonBuilder().create().fromJson(calendar_list.toString(), type);

                                    for (CalendarEvents event : events) {
                                        // For each reminder event, device calendar events with the
                                        // same title are removed, then the reminder time is
                                        // derived from the start date.
                                        if (event.isReminder()) {
                                            CalendarHelper.deleteEventsByTitle(getApplicationContext(), event.getEvent_title());

                                            // Locale.ENGLISH keeps the yyyy-MM-dd parse
                                            // independent of the device's language and digits.
                                            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
                                            Date date = format.parse(event.getStart_date());
                                            Calendar calendar = Calendar.getInstance();
                                            calendar.setTime(date);
                                            // Moves back by the reminder lead in days and then
                                            // pins the time to 07:00:00; a start date with
                                            // remindbeforedays 2 gives 07:00:00 two days earlier.
                                            calendar.add(Calendar.DATE, -event.getRemindbeforedays());

                                            calendar.set(Calendar.HOUR_OF_DAY, 7);
                                            calendar.set(Calendar.MINUTE, 0);
                                            calendar.set(Calendar.SECOND, 0);
                                        }
                                    }
                                    PrefHelper.putBoolean2(SplashScreen_Activity.this, "Is_Calendar_Updated_" + user.getId(), true);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        // Exactly one stored user is routed straight on; zero or several users go
                        // to the user-selection screen.
                        if (list.size() == 1) {
                            try {
                                String local_id = list.get(0).getId();
                                // Tries to read and decrypt the stored password, using its file
                                // key as the decryption key argument. If reading or decrypting
                                // throws, the stored value is replaced with an empty string.
                                try {
                                    String key = "Password_" + local_id;
                                    String str_encrypted_password = (String) ObjectFileStore.readObjectFromFile(getApplicationContext(), key);
                                    CryptoUtils.decryptPayload(str_encrypted_password, key);
                                } catch (Exception e) {
                                    ObjectFileStore.writeObjectToFile(getApplicationContext(), "Password_" + local_id, "");
                                    e.printStackTrace();
                                }
                                // Records the current time in milliseconds as the last profile
                                // update for this user; the outer catch makes a failure here skip
                                // only this step.
                                PrefHelper.putLong2(getApplicationContext(), "Last_Profile_Update_" + local_id, new Date().getTime());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }


                            // The enabled flag is written by case 2 of WSDLFinished when
                            // TwoStep_Verify is 1. An enabled but unverified user must pass
                            // two-step authentication; a verified one goes to the dashboard.
                            boolean is_two_step_verify = PrefHelper.getBoolean2(SplashScreen_Activity.this, "is_two_step_verify_enabledS" + list.get(0).getId(), false);

                            if (is_two_step_verify) {
                                boolean is_two_step_verified = PrefHelper.getBoolean2(SplashScreen_Activity.this, "is_two_step_verified_S" + list.get(0).getId(), false);

                                if (!is_two_step_verified) {
                                    new ActivityLauncher(SplashScreen_Activity.this).openTwoStepAuth(false);
                                } else {
                                    new ActivityLauncher(SplashScreen_Activity.this).openDashboard();
                                }
                            } else {
                                // Tracking flags come from case 2 of WSDLFinished and are cleared
                                // by a forced logout. With tracking off, or on and the device
                                // registered, the dashboard opens; only tracking on without
                                // registration opens user-type selection.
                                boolean is_tracking_enabled = PrefHelper.getBoolean2(Pathshala.getInstance(), "Student_Tracking_Enabled" + list.get(0).getId(), false);
                                if (!is_tracking_enabled) {
                                    new ActivityLauncher(SplashScreen_Activity.this).openDashboard();
                                } else {
                                    boolean is_device_registered = PrefHelper.getBoolean2(Pathshala.getInstance(), "Device_Registration" + list.get(0).getId(), false);
                                    if (is_device_registered) {
                                        new ActivityLauncher(SplashScreen_Activity.this).openDashboard();
                                    } else {
                                        new ActivityLauncher(SplashScreen_Activity.this).openUserTypeSelection(true);
                                    }
                                }
                            }

                        } else {
                            new ActivityLauncher(SplashScreen_Activity.this).openSelectUser(true);
                        }
                    } else if (PrefHelper.getInt2(getApplicationContext(), "DRIVER_USER_ID", 0) > 0) {
                        new ActivityLauncher(SplashScreen_Activity.this).openLoadingForUserType(3, true);
                    } else {
                        // Nothing is stored for any login type, so the login screen opens in a new
                        // task.
                        new ActivityLauncher(SplashScreen_Activity.this).openMainNewTask();
                    }
                }

            }

        }, 500);

        // The shortcut is built off the main thread because addHomeShortcut downloads the logo.
        // The title is School_Name1 from the cached login response for USER_ID; a zero USER_ID, a
        // missing cache or a missing Table ends quietly in the catch.
        Thread thread_create_shortcut = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    int id = PrefHelper.getInt2(SplashScreen_Activity.this, "USER_ID", 0);
                    if (id > 0) {
                        String result = (String) ObjectFileStore.readObjectFromFile(getApplicationContext(), "Login_Response_" + id);

                        JSONObject json_root = new JSONObject(result);
                        JSONObject json_table = json_root.getJSONObject("Table");

                        if (json_table.has("School_Name1")) {
                            try {

                                if (json_table.has("AndroidAppLogo")) {
                                    addHomeShortcut(json_table.getString("School_Name1"));
                                } else {
                                    addHomeShortcut((json_table.getString("School_Name1")));
                                }


                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // The flag is saved before the thread starts, so the shortcut is attempted once per
        // install even if that attempt fails, for example because USER_ID was still 0.
        if (!PrefHelper.getBoolean2(this, "Shortcut_Added", false)) {
            PrefHelper.putBoolean2(this, "Shortcut_Added", true);
            thread_create_shortcut.start();
        }
    }

    /**
     * Returns the installed versionName; a NameNotFoundException is rethrown unchecked, which
     * would abort onCreate where this is called.
     */
    private String getAppVersionName(Context context) {
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException("Could not get package name: " + e);
        }
    }

    /**
     * A new version means the current version code is greater than the stored one. The stored
     * value defaults to 0, so on a first run any positive code counts as new; this class only
     * reads that key.
     */
    private boolean hasNewAppVersion() {
        int old_vc = PrefHelper.getInt2(getApplicationContext(), "shared_prefs_app_version",0);
        int cur_vc = AppHelper.getVersionCode(getApplicationContext());

        return cur_vc > old_vc;
    }

    /**
     * Opens this app's system details page; request code 101 is the one onActivityResult matches
     * to ask for permissions again.
     */
    private void openAppSettings() {
        final Intent i = new Intent();
        i.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        i.setData(Uri.fromParts("package", getPackageName(), null));
        startActivityForResult(i, 101);
    }

    /** Back from the settings screen (request 101): the permissions are checked again. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 101) {
            startPermissionFlow();
        }
    }

    /**
     * Shown when a permission is permanently denied, since the system dialog can no longer be
     * shown for it. Go to settings opens the app details page; cancel only closes the dialog and
     * nothing else in this class then routes onward.
     */
    private void showPermissionSettingsDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(SplashScreen_Activity.this);
        builder.setTitle(Pathshala.getInstance().getString(R.string.permission_title));
        builder.setMessage(Pathshala.getInstance().getString(R.string.permission_message));
        builder.setPositiveButton(Pathshala.getInstance().getString(R.string.ss_goto_setting), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                openAppSettings();
            }
        });
        builder.setNegativeButton(Pathshala.getInstance().getString(R.string.cancel_label), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                dialog.cancel();
            }
        });
        builder.show();

    }


    @Override
    public void WSDLFinished(String method, String result) {
        // Response interprets the raw result for this method; its isSuccess, isArray and
        // getResponse drive the update check below.
        Response response = new Response(method, result);

        int type = -1;

        switch (method) {
            case "App_GetNewsBySchoolIdAndUserId":
                type = 1;
                break;
            case "GetStudentAppMenuBySchoolId":
                type = 2;
                break;
            case "GetYearMasterBySchoolId":
                type = 3;
                break;
            case "GetUserIdentityTypeMasterBySchoolId":
                type = 4;
                break;
            case "InsertAppSettingMaster":
                type = 5;
                break;
            case "CheckForUpdateByAppVersion":
                type = 0;
                break;
        }

        switch (type) {
            case 0:
                // Only a successful, non-array update-check response is acted on, and only when it
                // carries forceUpdate. A failed, array-shaped or key-less response starts no
                // further request and no routing from this case.
                if (response.isSuccess()) {
                    if (!response.isArray()) {
                        try {
                            JSONObject obj = new JSONObject(response.getResponse());
                            if (obj.has("forceUpdate")) {
                                // forceUpdate 1 shows a dialog: OK only closes it and leaves the
                                // splash on screen, while Cancel finishes the Activity. Any other
                                // value continues the startup chain.
                                if (obj.getInt("forceUpdate") == 1) {
                                    // MaterialDialog and its builder methods are used as they stand here.
                                    MaterialDialog.Builder builder = new MaterialDialog.Builder(SplashScreen_Activity.this);
                                    builder.content(getString(R.string.new_update_available_label));
                                    builder.positiveText(getString(R.string.ok_label));
                                    builder.onPositive(new MaterialDialog.SingleButtonCallback() {
                                        @Override
                                        public void onClick(MaterialDialog dialog, DialogAction which) {
                                            dialog.dismiss();
                                        }
                                    });
                                    builder.negativeText(getString(R.string.cancel_label));
                                    builder.onNegative(new MaterialDialog.SingleButtonCallback() {
                                        @Override
                                        public void onClick(MaterialDialog dialog, DialogAction which) {
                                            dialog.dismiss();
                                            finish();
                                        }
                                    });
                                    builder.show();
                                } else {
                                    // With a stored student the news service starts and the menu
                                    // request follows using USER_ID as its id; without one the
                                    // chain is skipped and routing begins at full progress.
                                    int id = PrefHelper.getInt2(SplashScreen_Activity.this, "USER_ID", 0);
                                    if (id > 0) {
                                        PathshalaDbHelper database = PathshalaDbHelper.getInstance(SplashScreen_Activity.this);
                                        progressBar.setVisibility(View.VISIBLE);
                                        progressBar.setProgress(50);

                                        Intent intent = new Intent(SplashScreen_Activity.this, GetNewsService.class);
                                        // From Android O on, the service is started with
                                        // startForegroundService; older versions use startService.
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                            startForegroundService(intent);
                                        } else {
                                            startService(intent);
                                        }

                                        if (progressBar != null) {
                                            progressBar.setProgress(75);
                                        }
                                        new Webservice_GetStudentAppMenuBySchoolId(SplashScreen_Activity.this, SplashScreen_Activity.this).CallWS(Constants.getaschoolid(), "S", id);
                                    } else {
                                        if (progressBar != null) {
                                            progressBar.setProgress(100);
                                        }
                                        routeAfterSplash();
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (progressBar != null) {
                                progressBar.setProgress(100);
                            }
                            routeAfterSplash();
                        }
                    }
                }
                break;

            case 1:
                break;

            case 2:
                // Menu response handler. The SOAP result arrives as converted JSON, and the Table
                // object is reached through soap:Envelope, soap:Body, the method's Response and
                // Result, diffgr:diffgram and NewDataSet.
                AppLogger.logDebug("DASHBOARD MENUS", result);
                try {
                    JSONObject object = new JSONObject(result);
                    JSONObject envelope = object.getJSONObject("soap:Envelope");
                    JSONObject body = envelope.getJSONObject("soap:Body");
                    JSONObject menuResponse = body.getJSONObject("GetStudentAppMenuBySchoolIdResponse");
                    JSONObject menuResult = menuResponse.getJSONObject("GetStudentAppMenuBySchoolIdResult");

                    JSONObject diffgram = menuResult.getJSONObject("diffgr:diffgram");
                    AppLogger.logDebug("real_json", menuResult.getJSONObject("diffgr:diffgram").toString());

                    // org.json's getJSONObject throws when a key is missing or holds something
                    // other than an object, so a missing level, or a Table holding an array, goes
                    // straight to the catch and the remaining flags are not stored.
                    if (diffgram.getJSONObject("NewDataSet") != null && diffgram.getJSONObject("NewDataSet").has("Table")) {
                        // The whole Table object is cached under the current student id so other
                        // screens can build the dashboard menu offline.
                        ObjectFileStore.writeObjectToFile(SplashScreen_Activity.this, "Student_Dashboard_Menu_" + Constants.getCurrentStudentId(), diffgram.getJSONObject("NewDataSet").getJSONObject("Table").toString());

                        JSONObject table_temp = diffgram.getJSONObject("NewDataSet").getJSONObject("Table");

                        // StudTracking 1 stores true and any other number stores false, keyed by
                        // USER_ID; routeAfterSplash reads this flag to decide on device
                        // registration.
                        if (table_temp.has("StudTracking")) {
                            int id = PrefHelper.getInt2(Pathshala.getInstance(), "USER_ID", 0);

                            if (table_temp.getInt("StudTracking") == 1) {
                                PrefHelper.putBoolean2(SplashScreen_Activity.this, "Student_Tracking_Enabled" + id, true);

                            } else {

                                PrefHelper.putBoolean2(SplashScreen_Activity.this, "Student_Tracking_Enabled" + id, false);

                            }
                        }
                        // For a student login the referral code is stored only when present. For a
                        // faculty login UniqueCode is read without a has() check, so a missing key
                        // throws and skips every later field. Any other login type only shows a
                        // toast.
                        if (PrefHelper.getInt2(SplashScreen_Activity.this, "Current_Login", 0) == 1) {
                            if (table_temp.has("UniqueCode")) {
                                int id = PrefHelper.getInt2(Pathshala.getInstance(), "USER_ID", 0);


                                String str = table_temp.getString("UniqueCode");
                                PrefHelper.putString2(getApplicationContext(), "Student_Referrer_code_" + id, str);
                            }
                        } else if (PrefHelper.getInt2(SplashScreen_Activity.this, "Current_Login", 0) == 2) {

                            int id = PrefHelper.getInt2(SplashScreen_Activity.this, "FACULTY_USER_ID", 0);
                            String str = table_temp.getString("UniqueCode");
                            PrefHelper.putString2(getApplicationContext(), "faculty_Referrer_code_" + id, str);

                        } else {
                            Toast.makeText(getApplicationContext(), "UniqueCode", Toast.LENGTH_SHORT).show();
                        }

                        // The tracking interval is stored only for student logins and is keyed by
                        // the current student id rather than USER_ID.
                        if (PrefHelper.getInt2(SplashScreen_Activity.this, "Current_Login", 0) == 1) {
                            if (table_temp.has("TrackingIntervalTime")) {
                                long req = table_temp.getLong("TrackingIntervalTime");
                                PrefHelper.putLong2(getApplicationContext(), "time_duration_" + Constants.getCurrentStudentId(), req);


                            }
                        }

                        // StudEditProfile 1 allows profile editing for this USER_ID; any other
                        // number stores false.
                        if (table_temp.has("StudEditProfile")) {
                            int id = PrefHelper.getInt2(Pathshala.getInstance(), "USER_ID", 0);


                            if (table_temp.getInt("StudEditProfile") == 1) {
                                PrefHelper.putBoolean2(SplashScreen_Activity.this, "Can_Edit_Profile" + id, true);

                            } else {

                                PrefHelper.putBoolean2(SplashScreen_Activity.this, "Can_Edit_Profile" + id, false);

                            }
                        }

                        // getBoolean accepts a JSON boolean or the strings "true"/"false"; any
                        // other value throws and ends the remaining flag updates.
                        if (table_temp.has("IsCollege")) {
                            int id = PrefHelper.getInt2(Pathshala.getInstance(), "USER_ID", 0);

                            if (table_temp.getBoolean("IsCollege")) {
                                PrefHelper.putBoolean2(SplashScreen_Activity.this, "Is_College_Student_" + id, true);

                            } else {

                                PrefHelper.putBoolean2(SplashScreen_Activity.this, "Is_College_Student_" + id, false);

                            }
                        }

                        // This flag is keyed by school id, not user id, so every user of the same
                        // school shares it.
                        if (table_temp.has("ShowExtraContactNosinStudentApp")) {


                            if (table_temp.getInt("ShowExtraContactNosinStudentApp") == 1) {
                                PrefHelper.putBoolean2(SplashScreen_Activity.this, "Is_Show_Contact_No_" + Constants.getaschoolid(), true);

                            } else {

                                PrefHelper.putBoolean2(SplashScreen_Activity.this, "Is_Show_Contact_No_" + Constants.getaschoolid(), false);

                            }
                        }

                        // The current academic year string is stored per school id.
                        if (table_temp.has("currentYear")) {

                            PrefHelper.putString2(Pathshala.getInstance(), "CURRENT_YEAR_" + Constants.getaschoolid(), table_temp.getString("currentYear"));
                        }

                        if (table_temp.has("ForceLogout")) {
                            // Forced logout: the current USER_ID row is removed from the teacher
                            // table and its tracking and device-registration flags are cleared.
                            // USER_ID then becomes the first remaining user with Current_Login 1,
                            // or 0 with Current_Login 0 when none is left. Example: rows 7 and 9,
                            // USER_ID 7, and getAll returning 9 first leaves USER_ID 9. A
                            // non-numeric remaining id makes parseInt throw into the catch.
                            if (table_temp.getInt("ForceLogout") == 1) {
                                //force logout
                                try {

                                    PathshalaDbHelper database = PathshalaDbHelper.getInstance(this);


                                    int user_id = PrefHelper.getInt2(getApplicationContext(), "USER_ID", 0);

                                    database.getTeacherTable().deleteById((PrefHelper.getInt2(SplashScreen_Activity.this, "USER_ID", 0)) + "");
                                    PrefHelper.putBoolean2(SplashScreen_Activity.this, "Student_Tracking_Enabled" + user_id, false);
                                    PrefHelper.putBoolean2(SplashScreen_Activity.this, "Device_Registration" + user_id, false);

                                    List<StudentDetail_Bean> remainingUsers = database.getTeacherTable().getAll();
                                    // USER_ID is reset to 0 first so it is never left pointing at
                                    // the deleted row, even if the code below throws.
                                    PrefHelper.putInt2(SplashScreen_Activity.this, "USER_ID", 0);

                                    if (remainingUsers.size() > 0) {
                                        PrefHelper.putInt2(SplashScreen_Activity.this, "USER_ID", Integer.parseInt(remainingUsers.get(0).getId()));
                                        PrefHelper.putInt2(SplashScreen_Activity.this, "Current_Login", 1);
                                    } else {
                                        PrefHelper.putInt2(SplashScreen_Activity.this, "USER_ID", 0);
                                        PrefHelper.putInt2(SplashScreen_Activity.this, "Current_Login", 0);
                                    }

                                    new ActivityLauncher(SplashScreen_Activity.this).openMainNewTask();
                                    finish();
                                    // This return exits from inside the try, so the finally block
                                    // still runs; it sends no year-master request once finish()
                                    // has been called.
                                    return;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        // Only the value 1 writes the enabled flag; any other value leaves the
                        // stored flag as it was.
                        if (table_temp.has("TwoStep_Verify")) {
                            if (table_temp.getInt("TwoStep_Verify") == 1) {
                                PrefHelper.putBoolean2(getApplicationContext(), "is_two_step_verify_enabledS" + PrefHelper.getInt2(getApplicationContext(), "USER_ID", 0), true);
                            }
                        }

                        // The picture-edit permission is stored per USER_ID: 1 gives true and any
                        // other number false.
                        if (table_temp.has("AllowEmpProfilePicEdit")) {
                            int id = PrefHelper.getInt2(Pathshala.getInstance(), "USER_ID", 0);

                            if (table_temp.getInt("AllowEmpProfilePicEdit") == 1) {
                                PrefHelper.putBoolean2(Pathshala.getInstance(), "Faculty_CanEditImage" + id, true);
                            } else {
                                PrefHelper.putBoolean2(Pathshala.getInstance(), "Faculty_CanEditImage" + id, false);
                            }
                        }

                        // ImagePath, NewVersion and HomeUrl are copied into preferences keyed by
                        // USER_ID whenever the response carries them.
                        if (table_temp.has("ImagePath")) {
                            int id = PrefHelper.getInt2(Pathshala.getInstance(), "USER_ID", 0);
                            PrefHelper.putString2(Pathshala.getInstance(), "faculty_image" + id, table_temp.getString("ImagePath"));
                        }

                        if (table_temp.has("NewVersion")) {
                            int id = PrefHelper.getInt2(Pathshala.getInstance(), "USER_ID", 0);
                            PrefHelper.putBoolean2(Pathshala.getInstance(), "is_new_version" + id, table_temp.getBoolean("NewVersion"));
                        }

                        if (table_temp.has("HomeUrl")) {
                            int id = PrefHelper.getInt2(Pathshala.getInstance(), "USER_ID", 0);
                            PrefHelper.putString2(Pathshala.getInstance(), "home_url" + id, table_temp.getString("HomeUrl"));
                        }
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Being in finally, the next step of the chain (year master) runs whether the
                    // menu parsing succeeded or threw, unless a force logout has finished the splash.
                    if (!isFinishing())
                        new Webservice_GetYearMasterBySchoolId(this, this).CallWS(Constants.getaschoolid());
                }
                // Runs after the finally block has started the year-master request, including when
                // parsing failed.
                if (progressBar != null) {
                    progressBar.setProgress(85);
                }
                break;

            case 3:
                // Year-master handler: the response is re-parsed under its method name, and its
                // body is encrypted and cached per USER_ID whether or not the call reported
                // success.
                try {
                    response = new Response("GetYearMasterBySchoolId", result);
                    ObjectFileStore.writeObjectToFile(SplashScreen_Activity.this, "Student_YearMaster_" + PrefHelper.getInt2(SplashScreen_Activity.this, "USER_ID", 0), CryptoUtils.encryptPayload(response.getResponse()));
                    if (response.isSuccess()) {
                        response.isArray();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The identity-type request starts whatever happened above, so a failed
                // year-master step does not stop the chain.
                if (progressBar != null) {
                    progressBar.setProgress(100);
                }
                new Webservice_GetUserIdentityTypeMaster(this, this).CallWS(Constants.getaschoolid());
                break;

            case 4:
                // Identity-type handler and last step of the chain: the raw result is cached
                // unencrypted per USER_ID, then a single object or a list of UserTypeMasterModel
                // is parsed and each identity logged.
                try {
                    response = new Response("GetUserIdentityTypeMasterBySchoolId", result);
                    ObjectFileStore.writeObjectToFile(SplashScreen_Activity.this, "User_Master_" + PrefHelper.getInt2(SplashScreen_Activity.this, "USER_ID", 0), result);

                    if (response.isSuccess()) {
                        if (!response.isArray()) {

                            UserTypeMasterModel userType = null;
                            Gson gson = new GsonBuilder().create();
                            userType = gson.fromJson(response.getResponse(), UserTypeMasterModel.class);
                            Log.e("USER Type", userType.getIdentityOfUser());

                        } else {
                            Type listType = new TypeToken<ArrayList<UserTypeMasterModel>>() {
                            }.getType();

                            Gson gson = new GsonBuilder().create();
                            List<UserTypeMasterModel> userTypes = gson.fromJson(response.getResponse(), listType);
                            for (UserTypeMasterModel userType : userTypes) {
                                Log.e("USER Type", userType.getIdentityOfUser());
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // In finally so routing happens even when caching or parsing throws; this is
                    // where the normal chain ends.
                    routeAfterSplash();
                }
                break;

            case 5:
                // App-setting handler: TokenKey is read from the same diffgram layout as the menu
                // response, encrypted and saved as the Token preference; any missing level throws
                // into the catch.
                try {
                    JSONObject object = new JSONObject(result);
                    JSONObject envelope = object.getJSONObject("soap:Envelope");
                    JSONObject body = envelope.getJSONObject("soap:Body");

                    JSONObject settingResponse = body.getJSONObject("InsertAppSettingMasterResponse");
                    JSONObject settingResult = settingResponse.getJSONObject("InsertAppSettingMasterResult");

                    JSONObject diffgram = settingResult.getJSONObject("diffgr:diffgram");
                    if (diffgram.getJSONObject("NewDataSet") != null && diffgram.getJSONObject("NewDataSet").has("Table")) {
                        String token = diffgram.getJSONObject("NewDataSet").getJSONObject("Table").getString("TokenKey");
                        PrefHelper.putString2(Pathshala.getInstance(), "Token", CryptoUtils.encryptPayload(token));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // USER_TYPE here is the value routeAfterSplash last stored; above 0 continues
                    // with the menu request for the current student, otherwise the login screen
                    // opens.
                    if (PrefHelper.getInt2(getApplicationContext(), "USER_TYPE", 0) > 0) {
                        new Webservice_GetStudentAppMenuBySchoolId(this, this).CallWS(Constants.getaschoolid(), "S", Constants.getCurrentStudentId());
                    } else {
                        //load activity
                        new ActivityLauncher(this).openMainNewTask();
                    }
                }

                break;
        }
    }

    @Override
    public void WSDLStartedRequest() {

    }

    @Override
    public void WSDLEndedRequest() {

    }

    @Override
    public void WSDLFinishedWithException(Exception e) {
        routeAfterSplash();
    }

    @Override
    public void WSDLNoInternet() {

    }

    @Override
    public void WSDLREFRESHCOLLING(String status) {

    }

    @Override
    public void onFinished() {
        startPermissionFlow();
    }

    @Override
    public void onStatus(String status) {

    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }


    /**
     * Entry to the web-service chain once permissions are granted. With a network and a positive
     * USER_ID it starts the news service, empties the stored Token and requests the menu for the
     * current student; otherwise it routes straight on.
     */
    public void fetchMenuOrContinue() {
        if (new AppHelper(this).isAnyNetworkConnected()) {
            int id = PrefHelper.getInt2(Pathshala.getInstance(), "USER_ID", 0);
            if (id > 0) {
                Intent intent = new Intent(this, GetNewsService.class);
                // ContextCompat picks startForegroundService or startService by SDK level, as case
                // 0 of WSDLFinished does by hand.
                ContextCompat.startForegroundService(this, intent);
                PrefHelper.putString2(Pathshala.getInstance(), "Token", "");

                String str_token = PrefHelper.getString2(Pathshala.getInstance(), "Token", "");
                str_token.length();

                new Webservice_GetStudentAppMenuBySchoolId(this, this).CallWS(Constants.getaschoolid(), "S", Constants.getCurrentStudentId());
            } else routeAfterSplash();
        } else {
            routeAfterSplash();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Startup order matters: preferences are prepared before any other PrefHelper read, the
        // logo is loaded from the stored login response, then either the unzip task or the
        // permission flow starts, and the progress bar is looked up only at the end.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash_screen_);

        // Old_App_Ver is read while Constants.IS_ENCRYPTED_PREF is false; the flag is true for
        // every PrefHelper call after this read.
        Constants.IS_ENCRYPTED_PREF = false;
        String app_version = PrefHelper.getString2(SplashScreen_Activity.this, "Old_App_Ver", "");
        Constants.IS_ENCRYPTED_PREF = true;
        if (app_version.isEmpty()) {
            Constants.IS_ENCRYPTED_PREF = true;
        } else {
            // Stored preferences are migrated only when the saved version string matches one of
            // these two values; a failing migration is logged and startup continues.
            if (app_version.equals("1.3.159") || app_version.equals("1.3.160")) {
                try {
                    new PrefHelper().migrateToEncrypted(this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // When the saved version name differs from the installed one, including the empty value of
        // a first run, the pathshala folder under the external media directory is deleted
        // recursively.
        if (!PrefHelper.getString2(SplashScreen_Activity.this, "Old_App_Ver", "").equals(getAppVersionName(SplashScreen_Activity.this))) {
            final File oldDBPath = new File(AppHelper.getExternalMediaDir(this) + "/pathshala");
            try {
                AppHelper.deleteRecursively(oldDBPath);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        logoView = findViewById(R.id.imageView1);

        // The logo source depends on the last login type: 2 reads the encrypted faculty response,
        // 3 the encrypted driver response, anything else the plain student response for USER_ID.
        // Any exception, such as no cached response, leaves the logo as the layout set it.
        try {
            int id = PrefHelper.getInt2(SplashScreen_Activity.this, "USER_ID", 0);
            String result = null;

            JSONObject jobj_root;

            if (PrefHelper.getInt2(SplashScreen_Activity.this, "Current_Login", 0) == 2) {
                String key = "Faculty_Login_Response_" + PrefHelper.getInt2(SplashScreen_Activity.this, "FACULTY_USER_ID", 0);
                String str_encrypted_response = ObjectFileStore.readObjectFromFile(SplashScreen_Activity.this, key).toString();
                String decrypted_response = CryptoUtils.decryptPayload(str_encrypted_response, key);
                jobj_root = new JSONObject(decrypted_response);
            } else if (PrefHelper.getInt2(SplashScreen_Activity.this, "Current_Login", 0) == 3) {
                String key = "Driver_Login_Response_" + PrefHelper.getInt2(SplashScreen_Activity.this, "DRIVER_USER_ID", 0);
                String str_encrypted_response = ObjectFileStore.readObjectFromFile(SplashScreen_Activity.this, key).toString();
                String decrypted_response = CryptoUtils.decryptPayload(str_encrypted_response, key);
                jobj_root = new JSONObject(decrypted_response);
            } else {
                result = ObjectFileStore.readObjectFromFile(SplashScreen_Activity.this, "Login_Response_" + id).toString();

                jobj_root = new JSONObject(result);
            }

            // Responses may wrap their fields in a Table object; unwrapping here lets both shapes
            // use the same lookups below.
            if (jobj_root.has("Table")) {
                jobj_root = jobj_root.getJSONObject("Table");
            }

            // SchoolLogoBig is preferred; SchoolLogo is used only when the big logo key is absent,
            // and a relative value is prefixed with SERVER_URL_PATH as in addHomeShortcut.
            if (jobj_root.has("SchoolLogoBig")) {

                String logo_url = "";
                if (AppHelper.isValidUrl(jobj_root.getString("SchoolLogoBig"))) {
                    logo_url = jobj_root.getString("SchoolLogoBig");

                } else {
                    logo_url = Constants.SERVER_URL_PATH + "/" + jobj_root.getString("SchoolLogoBig");

                }

                // Glide is bound to the application context, so the request follows the
                // application lifecycle rather than this Activity's; dontAnimate shows the image
                // without a transition.
                DrawableRequestBuilder<?> obj_glide = Glide.with(Pathshala.getInstance()).load(logo_url);
                obj_glide.dontAnimate();
                obj_glide.into(logoView);

            } else if (jobj_root.has("SchoolLogo")) {

                String logo_url = "";
                if (AppHelper.isValidUrl(jobj_root.getString("SchoolLogo"))) {
                    logo_url = jobj_root.getString("SchoolLogo");

                } else {
                    logo_url = Constants.SERVER_URL_PATH + "/" + jobj_root.getString("SchoolLogo");

                }

                DrawableRequestBuilder<?> obj_glide = Glide.with(Pathshala.getInstance()).load(logo_url);
                obj_glide.dontAnimate();
                obj_glide.into(logoView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // A grown version code runs the unzip task on the shared thread pool and the
            // permission flow waits for its onFinished; otherwise permissions are requested at
            // once.
            if(hasNewAppVersion()) {
                Log.d("qwerty","app_updateunzip webview");
                new DecryptUnzipWebViewAsync(this, SplashScreen_Activity.this)
                        .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }else{
                startPermissionFlow();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        final Handler handler = new Handler();

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
            }
        }, 0);

        // The SchoolCode and fromAdminApp extras are only logged here; they do not change the
        // flow.
        if (getIntent().hasExtra("SchoolCode")) {
            AppLogger.logDebug("SCHOOL CODE", "" + getIntent().getIntExtra("SchoolCode", 0));
        }

        progressBar = findViewById(R.id.prgsBar_loding_data);

        if (getIntent().hasExtra("fromAdminApp")) {
            if(getIntent().getBooleanExtra("fromAdminApp",false)) {
                AppLogger.logDebug("ADMIN", "From Admin App");
            }
        }
    }

    /**
     * Single entry to the permission step, called from onCreate, onFinished, onActivityResult and
     * the OK button of the denial alert.
     */
    public void startPermissionFlow() {
        //ask permission
        requestAppPermissions();
    }


    /**
     * Asks for the runtime permissions for this SDK level: from Android 13 (TIRAMISU) on,
     * notifications, calendar and media access; below it, calendar and external storage. Only a
     * full grant continues to initRemoteConfig; a permanent denial leads to the settings dialog
     * and any other denial to an alert that asks again.
     */
    public void requestAppPermissions() {

        String[] permissions;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            permissions = new String[]{
                    Manifest.permission.POST_NOTIFICATIONS,
                    Manifest.permission.READ_CALENDAR,
                    Manifest.permission.WRITE_CALENDAR,
                    Manifest.permission.READ_MEDIA_IMAGES,
                    Manifest.permission.READ_MEDIA_AUDIO,
                    Manifest.permission.READ_MEDIA_VIDEO,
            };
        else
            permissions = new String[]{
                    Manifest.permission.READ_CALENDAR,
                    Manifest.permission.WRITE_CALENDAR,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
            };

        Dexter.withContext(this)
                .withPermissions(permissions)
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {

                        // A full grant records the flag and continues startup; the denial checks
                        // below cannot both be true alongside it.
                        if (report.areAllPermissionsGranted()) {
                            PrefHelper.putBoolean2(Pathshala.getInstance(), "is_permission_granted", true);
                            initRemoteConfig();
                            Log.e("gcm", "permission granted");
                        }

                        // A permanent denial clears the flag and offers the settings page, whose
                        // return triggers another check through onActivityResult.
                        if (report.isAnyPermissionPermanentlyDenied()) {
                            PrefHelper.putBoolean2(Pathshala.getInstance(), "is_permission_granted", false);
                            showPermissionSettingsDialog();
                        } else if (report.getDeniedPermissionResponses().size() > 0) {
                            new AlertDialog.Builder(SplashScreen_Activity.this)
                                    .setTitle(Pathshala.getInstance().getString(R.string.alert_title))
                                    .setMessage(Pathshala.getInstance().getString(R.string.alert_message))
                                    .setCancelable(false)
                                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            PrefHelper.putBoolean2(Pathshala.getInstance(), "is_permission_granted", true);
                                            startPermissionFlow();
                                        }
                                    })
                                    .show();
                        }

                    }


                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken token) {
                        // Lets the system dialog appear without a custom rationale screen first.
                        token.continuePermissionRequest();
                    }
                })
                .withErrorListener(new PermissionRequestErrorListener() {
                    @Override
                    public void onError(DexterError error) {
                        // A Dexter error is only reported as a toast; neither initRemoteConfig nor
                        // routing is started from here.
                        Toast.makeText(getApplicationContext(), "Error occurred! " + error.toString(), Toast.LENGTH_SHORT).show();
                    }
                })
                .onSameThread()
                .check();
    }

    @Override
    public void onPermissionsChecked(MultiplePermissionsReport multiplePermissionsReport) {

    }

    @Override
    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken permissionToken) {

    }

    @Override
    public void onPermissionGranted(PermissionGrantedResponse permissionGrantedResponse) {

    }

    @Override
    public void onPermissionDenied(PermissionDeniedResponse permissionDeniedResponse) {

    }

    @Override
    public void onPermissionRationaleShouldBeShown(PermissionRequest permissionRequest, PermissionToken permissionToken) {

    }

    /**
     * Prepares Firebase Remote Config with empty defaults and default settings; both calls are
     * asynchronous and not awaited, and no fetch is made in this class. The network check then
     * chooses between the web-service chain and immediate routing.
     */
    public void initRemoteConfig() {
        remoteConfig = FirebaseRemoteConfig.getInstance();

        HashMap<String, Object> defaults = new HashMap<>();
        remoteConfig.setDefaultsAsync(defaults);

        //Firebase RemoteConfig
        FirebaseRemoteConfigSettings remoteConfigSettings = new FirebaseRemoteConfigSettings.Builder()
                .build();

        remoteConfig.setConfigSettingsAsync(remoteConfigSettings);

        //Check Network Connectivity
        if (AppHelper.isNetworkConnected(SplashScreen_Activity.this)) {
            // fetchMenuOrContinue checks connectivity once more, through an AppHelper instance,
            // before starting any request.
            fetchMenuOrContinue();
        } else {
            routeAfterSplash();
        }
    }
}
