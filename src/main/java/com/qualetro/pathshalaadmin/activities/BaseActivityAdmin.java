/*
 * Hosts the admin home screen: a five-tab bottom bar whose clicks restyle the tabs and, for three
 * of them, swap a fragment into R.id.container, plus back-press handling, connectivity banners and
 * startup setup. onCreate inflates the layout, starts remote config, titles the action bar,
 * commits the dashboard, binds the tab views, registers the connectivity receiver and gates GCM
 * registration on the phone-state permission. onBackPressed unwinds fragments first, letting a
 * leaves web view step back through its own history. With nothing left to unwind, it shows a
 * logout prompt if logoutPending is set, otherwise an exit prompt. The select*Tab methods
 * dereference views bound in onCreate, so they must not run before it.
 */
package com.qualetro.pathshalaadmin.activities;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.qualetro.app.utilitiesadmin.AdminHelper;
import com.qualetro.app.utilitiesadmin.PreferenceUtils;
import com.qualetro.pathshala.Pathshala;
import com.qualetro.pathshala.common.AppHelper;
import com.qualetro.pathshala.wsdl.Constants;
import com.qualetro.pathshalaadmin.GcmRegistration;
import com.qualetro.pathshalaadmin.attendance.CalendarFragment;
import com.qualetro.pathshalaadmin.attendance.SchoolSelection;
import com.qualetro.pathshalaadmin.attendance.FacultyLeavesFragment;
import com.qualetro.pathshalaadmin.attendance.FeesCollectionFragment;
import com.qualetro.pathshalaadmin.common.NetworkUtils;
import com.qualetro.pathshalaadmin.common.PreferenceHelper;
import com.qualetro.pathshalaadmin.database.AdminDatabaseHelper;
import com.qualetro.sums.R;

import de.keyboardsurfer.android.widget.crouton.Configuration;
import de.keyboardsurfer.android.widget.crouton.Crouton;
import de.keyboardsurfer.android.widget.crouton.Style;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class BaseActivityAdmin extends AppCompatActivity implements View.OnClickListener, CalendarFragment.CalendarListener {

    static final String pdfPath = Environment.getExternalStorageDirectory() + File.separator + "firstPdf2.pdf";
    RelativeLayout homeLayout, ticketLayout, mailLayout, calendarLayout, messageLayout;
    ImageView homeIcon, ticketIcon, mailIcon, calendarIcon, messageIcon;
    TextView homeText, ticketText, mailText, calendarText, messageText;
    /**
     * Packed ARGB int used as the text colour of whichever tab is selected; every other tab gets
     * Color.BLACK.
     */
    int selectedColor = -13581872;
    /**
     * Preference key that a confirmed logout writes as false; onCreate reads it back from the same
     * preferences file.
     */
    String firstTimeLoginKey = "FirstTimeLogin";
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    public boolean connected;
    /**
     * While true, a back press skips fragment unwinding and shows the logout confirmation;
     * answering NO resets it to false.
     */
    public boolean logoutPending = false;
    /**
     * Infinite duration keeps the offline alert on screen until it is hidden through
     * currentCrouton or removed by cancelAllCroutons.
     */
    private static final Configuration croutonConfig = new Configuration.Builder()
            .setDuration(Configuration.DURATION_INFINITE)
            .build();
    /**
     * Most recent offline alert, kept so a later reconnect can hide it.
     */
    Crouton currentCrouton;
    FirebaseRemoteConfig remoteConfig;

    private void initRemoteConfig() {
        try {
            // result unused; a failing IMEI lookup skips the remote config setup
            if (Constants.getIMEI(this).equals("867194037938902") && Constants.getIMEI(this).equals("869059030491811")
                    && Constants.getIMEI(this).equals("869059030491803")
                    && Constants.getIMEI(this).equals("355649083787213")) {
                Constants.getIMEI(this).equals("355649083787221");
            }
            remoteConfig = FirebaseRemoteConfig.getInstance();
            // The defaults map is empty, so no in-app default backs any remote key, and the
            // settings are the builder's defaults.
            Map<String, Object> remoteConfigDefaults = new HashMap();

            remoteConfig.setDefaultsAsync(remoteConfigDefaults);

            FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                    .build();

            remoteConfig.setConfigSettingsAsync(configSettings);
            // The fetch is skipped entirely when the device is offline at creation time.
            if (AppHelper.isNetworkConnected(BaseActivityAdmin.this))
                fetchRemoteConfig();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Runs two separate fetches, one with a completion listener that reads the allow-list and one
     * with an empty failure listener. Both listeners are bound to this activity, so they are
     * dropped once it stops.
     */
    private void fetchRemoteConfig() {
        // An interval of 0 asks for a fresh fetch without waiting for any cached minimum interval.
        remoteConfig.fetch(0).addOnCompleteListener(this, new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {
                if (task.isSuccessful()) {
                    remoteConfig.fetchAndActivate();
                    // The value is a comma-separated list. For "a,b,c" with a device identifier of
                    // "b", the loop logs "a" and "b" and then breaks. A match only ends the loop;
                    // nothing else is set.
                    String list = remoteConfig.getString("allow_screenshot");
                    if (list.length() > 0) {
                        for (String ss : list.split(",")) {
                            Log.e("ALLOWED_LIST", ss);
                            if (ss.equals(Constants.getIMEI(com.qualetro.pathshala.Pathshala.getInstance())))
                                break;
                        }
                    }
                }
            }
        });
        remoteConfig.fetch(0).addOnFailureListener(this, new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
            }
        });
    }


    /**
     * Each select*Tab method repaints all five tabs, so exactly one ends up highlighted whatever
     * the previous state was.
     */
    public void selectCalendarTab() {
        homeText.setTextColor(Color.BLACK);
        homeIcon.setBackgroundResource(R.drawable.home_admin);

        ticketText.setTextColor(Color.BLACK);
        ticketIcon.setBackgroundResource(R.drawable.ticket_admin);

        mailText.setTextColor(Color.BLACK);
        mailIcon.setBackgroundResource(R.drawable.mail_admin);

        calendarText.setTextColor(selectedColor);
        calendarIcon.setBackgroundResource(R.drawable.calander_clicked_admin);

        messageText.setTextColor(Color.BLACK);
        messageIcon.setBackgroundResource(R.drawable.message_admin);
    }

    /**
     * Created once per activity instance and reused, so showFragment's isVisible check can skip
     * re-adding the fragment already on screen.
     */
    SchoolSelection homeFragment = new SchoolSelection();
    CalendarFragment calendarFragment = new CalendarFragment();

    /**
     * Does nothing when the fragment is already visible. Otherwise it replaces the container
     * content and pushes a back-stack entry whose name and tag are both the fragment's full class
     * name.
     */
    public void showFragment(Fragment fragment) {
        if (!fragment.isVisible()) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.container, fragment, fragment.getClass().getName());
            // The back-stack name matches the tag, so onBackPressed can log the top entry's name
            // and look up the fragment by it.
            transaction.addToBackStack(fragment.getClass().getName().toString());
            transaction.commit();
        }
    }

    public void selectHomeTab() {
        homeText.setTextColor(selectedColor);
        homeIcon.setBackgroundResource(R.drawable.home_clicked_admin);

        ticketText.setTextColor(Color.BLACK);
        ticketIcon.setBackgroundResource(R.drawable.ticket_admin);

        mailText.setTextColor(Color.BLACK);
        mailIcon.setBackgroundResource(R.drawable.mail_admin);

        calendarText.setTextColor(Color.BLACK);
        calendarIcon.setBackgroundResource(R.drawable.calander_admin);

        messageText.setTextColor(Color.BLACK);
        messageIcon.setBackgroundResource(R.drawable.message_admin);


    }

    /**
     * Called by the dashboard once its view exists, also when it comes back from the back stack,
     * so the home tab is the highlighted one.
     */
    public void onDashboardViewCreated() {
        selectHomeTab();
    }

    public void selectMailTab() {
        homeText.setTextColor(Color.BLACK);
        homeIcon.setBackgroundResource(R.drawable.home_admin);

        ticketText.setTextColor(Color.BLACK);
        ticketIcon.setBackgroundResource(R.drawable.ticket_admin);

        mailText.setTextColor(selectedColor);
        mailIcon.setBackgroundResource(R.drawable.mail_clicked_admin);

        calendarText.setTextColor(Color.BLACK);
        calendarIcon.setBackgroundResource(R.drawable.calander_admin);

        messageText.setTextColor(Color.BLACK);
        messageIcon.setBackgroundResource(R.drawable.message_admin);

    }


    public void selectMessageTab() {
        homeText.setTextColor(Color.BLACK);
        homeIcon.setBackgroundResource(R.drawable.home_admin);

        ticketText.setTextColor(Color.BLACK);
        ticketIcon.setBackgroundResource(R.drawable.ticket_admin);

        mailText.setTextColor(Color.BLACK);
        mailIcon.setBackgroundResource(R.drawable.mail_admin);

        calendarText.setTextColor(Color.BLACK);
        calendarIcon.setBackgroundResource(R.drawable.calander_admin);

        messageText.setTextColor(selectedColor);
        messageIcon.setBackgroundResource(R.drawable.message_clicked_admin);

    }


    public void selectTicketTab() {
        homeText.setTextColor(Color.BLACK);
        homeIcon.setBackgroundResource(R.drawable.home_admin);

        ticketText.setTextColor(selectedColor);
        ticketIcon.setBackgroundResource(R.drawable.ticket_clicked_admin);

        mailText.setTextColor(Color.BLACK);
        mailIcon.setBackgroundResource(R.drawable.mail_admin);

        calendarText.setTextColor(Color.BLACK);
        calendarIcon.setBackgroundResource(R.drawable.calander_admin);

        messageText.setTextColor(Color.BLACK);
        messageIcon.setBackgroundResource(R.drawable.message_admin);

    }

    /**
     * Back-press order: a pending logout wins, then the back stack is unwound, then the exit
     * prompt. The action-bar up button routes here as well, so it gets the same behaviour.
     */
    @Override
    public void onBackPressed() {

        FragmentManager fm = getSupportFragmentManager();
        // The dashboard is committed without a back-stack entry, so on the dashboard alone the
        // count is 0 and control falls to one of the prompts.
        if (fm.getBackStackEntryCount() > 0 && !logoutPending) {

            try {
                Log.e("TAGGGGG", fm.getBackStackEntryAt(fm.getBackStackEntryCount() - 1).getName());
                fm.findFragmentByTag(fm.getBackStackEntryAt(fm.getBackStackEntryCount() - 1).getName());
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // The last element of getFragments() is taken as the fragment now on screen.
                if (fm.getFragments().get(getSupportFragmentManager().getFragments().size() - 1) != null) {
                    Fragment currentFragment = getSupportFragmentManager().getFragments().get(getSupportFragmentManager().getFragments().size() - 1);

                    // A FacultyLeavesFragment web view with history consumes the press by going
                    // back one page. Only when it cannot go back does the press reach the fragment
                    // back stack.
                    if (currentFragment instanceof FacultyLeavesFragment) {
                        if (((FacultyLeavesFragment) currentFragment).getWebView() != null) {
                            WebView myWebView = ((FacultyLeavesFragment) currentFragment).getWebView();
                            if (myWebView.canGoBack()) {
                                myWebView.goBack();
                                return;
                            } else {
                                // As in the branch for other fragments, this path returns after
                                // the super call.
                                super.onBackPressed();
                                return;
                            }
                        } else {
                            super.onBackPressed();
                            return;
                        }
                    } else {
                        super.onBackPressed();
                        return;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Reached only when the last fragment entry is null or when one of the lookups above
            // throws.
            fm.popBackStack();


        }

        else if (logoutPending) {
            // Shown only while logoutPending is true; the dialog's NO button is the only path
            // shown here that clears the flag.
            MaterialDialog.Builder dialogBuilder = new MaterialDialog.Builder(this);
            dialogBuilder.content(Pathshala.getInstance().getString(R.string.logout_text));
            dialogBuilder.positiveText("YES");
            dialogBuilder.onPositive(new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    dialog.dismiss();
                    if (logoutPending) {
                        // YES clears the first-login flag and deletes the current faculty user's
                        // admin, class and division rows. It also deletes faculty rows for the
                        // current school, then resets the login preferences before restarting at
                        // the splash screen.
                        prefsEditor.putBoolean(firstTimeLoginKey, false);
                        prefsEditor.commit();

                        // The stored id must be read before it is reset to 0 below, because every
                        // delete uses it. With no stored id it is 0.
                        int facultyUserId = PreferenceUtils.getIntPref(com.qualetro.pathshala.Pathshala.getInstance(), "FACULTY_USER_ID", 0);
                        AdminDatabaseHelper databaseHelper = AdminDatabaseHelper.getInstance(Pathshala.getInstance());

                        databaseHelper.getAdminMaster().deleteUser(databaseHelper.getWritableDatabase(), facultyUserId);
                        databaseHelper.getClassMaster().deleteData(databaseHelper.getWritableDatabase(), facultyUserId);
                        databaseHelper.getDivisionMaster().deleteData(databaseHelper.getWritableDatabase(), facultyUserId);
                        // The school id must parse as an int; a non-numeric value throws
                        // NumberFormatException here, before the preferences are reset.
                        databaseHelper.getFacultyMaster().deleteData(databaseHelper.getWritableDatabase(), Integer.parseInt(AdminHelper.getSchoolId()));
                        PreferenceUtils.putIntPref(Pathshala.getInstance(), "FACULTY_USER_ID", 0);

                        PreferenceUtils.putBooleanPref(BaseActivityAdmin.this, "ALREADY_LOGGED_IN", false);
                        Intent intent = new Intent(BaseActivityAdmin.this, SplashActivityAdmin.class);
                        // NEW_TASK together with CLEAR_TASK removes every activity in the task, so
                        // back from the splash screen cannot return to this admin screen.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        intent.putExtra("exit", true);
                        startActivity(intent);
                    }
                    // finish runs on YES whether or not the flag is still set.
                    finish();
                }
            });
            dialogBuilder.negativeText("NO");
            dialogBuilder.onNegative(new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    dialog.dismiss();
                    // With the flag cleared, the next back press unwinds fragments or shows the
                    // exit prompt.
                    logoutPending = false;
                }
            });
            dialogBuilder.show();
        } else {
            // Exit prompt: only YES finishes the activity; NO just dismisses the dialog.
            MaterialDialog.Builder dialogBuilder = new MaterialDialog.Builder(this);
            dialogBuilder.content(Pathshala.getInstance().getString(R.string.are_you_sure_to_exit_label));
            dialogBuilder.positiveText("YES");
            dialogBuilder.onPositive(new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    dialog.dismiss();
                    finish();
                }
            });
            dialogBuilder.negativeText("NO");
            dialogBuilder.onNegative(new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    dialog.dismiss();
                }
            });
            dialogBuilder.show();

        }

    }

    @Override
    public void onClick(View view) {

        // Home, ticket and calendar restyle the bar and swap fragments; mail and message only
        // restyle it.
        switch (view.getId()) {
            case R.id.btnhome:
                selectHomeTab();
                showFragment(homeFragment);
                break;
            case R.id.btnmail:
                selectMailTab();
                break;
            case R.id.btnmessage:
                selectMessageTab();
                break;
            case R.id.btnticket:
                selectTicketTab();
                // A new instance is never visible, so each ticket tap replaces the container and
                // adds another back-stack entry.
                showFragment(FeesCollectionFragment.newInstance());

                break;
            case R.id.btncalender:
                selectCalendarTab();
                showFragment(calendarFragment);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ProgressDialog progressDialog = new ProgressDialog(this);
        setContentView(R.layout.activity_main_admin);


        try {

            // Any exception from remote-config setup or the identifier lookup is logged, and
            // creation continues.
            initRemoteConfig();


            Constants.getIMEI(this).equals("867194037938902");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The title starts as the admin's school name; the block below may replace it.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#376B4D")));
            getSupportActionBar().setDisplayUseLogoEnabled(false);
            getSupportActionBar().setTitle(AdminHelper.getCurrentAdmin().getSchool_Name());
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // The school-group flag is stored per user id, for example "IsSchoolGroup42" for user 42.
        // When it is unset or false, the school name stays as the title; when true, a group name
        // is used.
        if (!PreferenceHelper.readBoolean(Pathshala.getInstance(), "IsSchoolGroup" + AdminHelper.getCurrentAdmin().getUserId(), false)) {
            if (getSupportActionBar() != null) {
                getSupportActionBar().setTitle(AdminHelper.getCurrentAdmin().getSchool_Name());
            }
        } else {
            if (getSupportActionBar() != null) {
                if (AdminHelper.getCurrentAdmin().getSchoolGroup_Name().equals("")) {
                    getSupportActionBar().setTitle(AdminHelper.getCurrentAdmin().getSchoolGroup_Name());
                } else {
                    getSupportActionBar().setTitle(AdminHelper.getSchoolGroupName());
                }
            }
        }


        // The dashboard goes in without a back-stack entry, so back from here reaches a prompt.
        // Its tag is the full class name, as showFragment uses.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.container, homeFragment, SchoolSelection.class.getName());
        transaction.commit();

        // These lookups must finish before any select*Tab call, because those methods dereference
        // the fields without null checks.
        homeLayout = (RelativeLayout) findViewById(R.id.btnhome);
        ticketLayout = (RelativeLayout) findViewById(R.id.btnticket);
        mailLayout = (RelativeLayout) findViewById(R.id.btnmail);
        calendarLayout = (RelativeLayout) findViewById(R.id.btncalender);
        messageLayout = (RelativeLayout) findViewById(R.id.btnmessage);

        homeIcon = (ImageView) findViewById(R.id.homeimg);
        ticketIcon = (ImageView) findViewById(R.id.ticketimg);
        mailIcon = (ImageView) findViewById(R.id.mailimg);
        calendarIcon = (ImageView) findViewById(R.id.calenderimg);
        messageIcon = (ImageView) findViewById(R.id.messageimg);

        homeText = (TextView) findViewById(R.id.hometxt);
        ticketText = (TextView) findViewById(R.id.tickettxt);
        mailText = (TextView) findViewById(R.id.mailtxt);
        calendarText = (TextView) findViewById(R.id.calendertxt);
        messageText = (TextView) findViewById(R.id.messagetxt);

        // All five tab layouts share this activity as listener; onClick tells them apart by view
        // id.
        homeLayout.setOnClickListener(this);
        ticketLayout.setOnClickListener(this);
        mailLayout.setOnClickListener(this);
        calendarLayout.setOnClickListener(this);
        messageLayout.setOnClickListener(this);


        // Registered here and unregistered in onDestroy, so the receiver lives for exactly this
        // activity instance.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        registerReceiver(connectivityReceiver, intentFilter);

        prefs = getSharedPreferences("pathshalaadmin", Context.MODE_APPEND);
        prefsEditor = prefs.edit();

        Boolean firstTimeLogin = prefs.getBoolean(firstTimeLoginKey, false);


        // Request code 111 ties this request to onRequestPermissionsResult. GcmRegistration is
        // constructed here only when the permission is already granted; otherwise it is
        // constructed after a grant.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE},
                    111);
        } else {

            new GcmRegistration(this);
        }
        // Repeats the receiver's logic once at startup. Starting online with wasConnected false
        // shows "Internet Connected" once and sets the flag. Starting offline shows the infinite
        // alert.
        NetworkUtils networkUtils = new NetworkUtils(BaseActivityAdmin.this);
        connected = networkUtils.isConnected();
        if (!connected) {
            wasConnected = false;
            currentCrouton = Crouton.makeText(BaseActivityAdmin.this, "Internet Not Connected", Style.ALERT);
            currentCrouton.setConfiguration(croutonConfig);
            currentCrouton.show();
        } else {
            Crouton.cancelAllCroutons();
            if (!wasConnected) {
                wasConnected = true;
                Crouton.makeText(BaseActivityAdmin.this, "Internet Connected", Style.CONFIRM).show();
            }
            if (currentCrouton != null) {
                currentCrouton.hide();
            }
        }
    }


    @Override
    protected void onDestroy() {
        // Pairs with the registerReceiver call in onCreate.
        unregisterReceiver(connectivityReceiver);
        super.onDestroy();
    }


    /**
     * Tracks the last reported state so the "Internet Connected" banner appears only on a
     * transition. Offline sets it to false; the first online event then shows the banner, and
     * later online events do not.
     */
    boolean wasConnected = false;

    /**
     * Re-checks connectivity on every wifi-state or connectivity broadcast rather than trusting
     * the intent's extras.
     */
    BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            NetworkUtils networkUtils = new NetworkUtils(context);
            // A null intent is ignored; the action must be one of the two registered in onCreate.
            if (intent != null && (intent.getAction().equals(WifiManager.WIFI_STATE_CHANGED_ACTION) || intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION))) {
                if (!networkUtils.isConnected()) {
                    wasConnected = false;
                    currentCrouton = Crouton.makeText(BaseActivityAdmin.this, "Internet Not Connected", Style.ALERT);
                    currentCrouton.setConfiguration(croutonConfig);
                    currentCrouton.show();
                } else {
                    // Cancelling every crouton also removes the infinite offline alert, before the
                    // optional confirmation is shown.
                    Crouton.cancelAllCroutons();
                    if (!wasConnected) {
                        wasConnected = true;
                        Crouton.makeText(BaseActivityAdmin.this, "Internet Connected", Style.CONFIRM).show();
                    }
                    if (currentCrouton != null) {
                        currentCrouton.hide();
                    }
                }
            }
        }
    };


    /**
     * The up/home button is routed through onBackPressed, so it unwinds fragments or shows the
     * logout or exit prompt.
     */
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(menuItem);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 111) {
            // An empty grantResults array, from a cancelled request, is treated as denied, and GCM
            // registration is skipped for this launch.
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                new GcmRegistration(this);


            }
        }
    }


}
