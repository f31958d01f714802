/*
 * Hosts the home screen by placing DashboardFragment2 in the hold_fragment container. onCreate
 * also starts session syncing and, on a user's first visit, posts one system notification per
 * stored news item and per active document folder. It then logs a Firebase login event for the
 * stored user, refreshes the no-internet view, runs the rating prompt, saves the version name and
 * checks Google Play for updates. Back with an empty fragment back stack asks the user to confirm
 * exit. A static isResumed flag mirrors whether this activity is in the foreground.
 */
package com.qualetro.pathshala.dashboard;

import com.mikepenz.materialdrawer.Drawer;
import com.github.javiersantos.appupdater.enums.UpdateFrom;
import com.github.javiersantos.appupdater.enums.Display;
import com.github.javiersantos.appupdater.AppUpdater;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.afollestad.materialdialogs.MaterialDialog;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.qualetro.pathshala.Pathshala;
import com.qualetro.pathshala.SessionSyncHandler;
import com.qualetro.pathshala.activity.AppRaterHelper;
import com.qualetro.pathshala.beanclasses.DocumentFolder_Bean;
import com.qualetro.pathshala.beanclasses.Notify_Bean;
import com.qualetro.pathshala.beanclasses.StudentDetail_Bean;
import com.qualetro.pathshala.callback.StatusCallback;
import com.qualetro.pathshala.common.AlertDialogHelper;
import com.qualetro.pathshala.common.NoInternetHelper;
import com.qualetro.pathshala.common.PrefHelper;
import com.qualetro.pathshala.db.PathshalaDbHelper;
import com.qualetro.pathshala.drawer.ActionBarHelper;
import com.qualetro.pathshala.navigation.UserChangeActivity;
import com.qualetro.pathshala.notification.NotifySync;
import com.qualetro.pathshala.wsdl.Constants;
import com.qualetro.pathshala.wsdl.WSDLEventInterface;
import com.qualetro.sums.R;

import java.util.List;
import java.util.Random;

public class Dashboard_Activity extends UserChangeActivity implements FragmentManager.OnBackStackChangedListener,
        WSDLEventInterface, StatusCallback {

    MaterialDialog progressDialog;

    private FirebaseAnalytics analytics;
    private Drawer dataLoader = null;

    /**
     * Static, so it is shared across instances. onResume sets it and onPause clears it, letting
     * other code check whether the dashboard is currently visible.
     */
    public static boolean isResumed;

    /**
     * Returns the application's version name.
     */
    private String getAppVersionName(Context context) {
        // The lookup is for the app's own package, so NameNotFoundException is turned into an
        // unchecked exception instead of returning null.
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException("Could not get package name: " + e);
        }
    }

    @Override
    public void onBackStackChanged() {

        handleBackStack();
    }

    @Override
    public void WSDLFinished(String methodName, String result) {

        // Only the news request is handled: its raw result goes to NotifySync with this activity
        // as listener and status callback, then any progress dialog is closed. Other method names
        // are ignored.
        switch (methodName) {
            case "App_GetNewsBySchoolIdAndUserId":
                new NotifySync(this, this, result);
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                break;
        }

    }

    public void showHomeFragment() {

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        DashboardFragment2 homeFragment = new DashboardFragment2();
        fragmentTransaction.replace(R.id.hold_fragment, homeFragment);
        fragmentTransaction.commit();
    }

    public void handleBackStack() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {

        }
    }

    /**
     * fromHtml turns markup into styled text and toString drops the styling. Applying it twice, as
     * for news content below, first turns escaped markup such as "&lt;b&gt;" into "<b>" and then
     * strips that tag.
     */
    public String stripHtml(String html) {
        return Html.fromHtml(html).toString();
    }

    @Override
    public void onStatus(String status) {
    }

    /*
     * asks for confirmation before exiting when the back stack is empty
     */
    @Override
    public void onBackPressed() {

        // With fragments on the back stack, back pops the latest one through the superclass. Only
        // at the root does it show the exit confirmation.
        boolean hasBackStackEntries = getSupportFragmentManager().getBackStackEntryCount() > 0;

        if (!hasBackStackEntries) {
            AlertDialogHelper adh = new AlertDialogHelper(this, getString(R.string.are_you_sure_to_exit_label));
            adh.showConfirmDialog(getString(R.string.yes_label), getString(R.string.no_label), "exit");

        } else {

            super.onBackPressed();
        }
    }

    /**
     * to initialize home screen
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard_);
        analytics = FirebaseAnalytics.getInstance(this);

        ActionBarHelper.setupActionBar(this);

        ImageView imgBack = (ImageView) findViewById(R.id.img_back);
        // The back image is hidden on the dashboard, but it keeps the same exit-confirmation
        // handler as the back key.
        imgBack.setVisibility(View.INVISIBLE);

        imgBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AlertDialogHelper adh = new AlertDialogHelper(Dashboard_Activity.this, getString(R.string.are_you_sure_to_exit_label));
                adh.showConfirmDialog(getString(R.string.yes_label), getString(R.string.no_label), "exit");
            }
        });

        new SessionSyncHandler(this);
        // Replaces whatever is in hold_fragment without adding to the back stack, so back from
        // home reaches the exit confirmation.
        showHomeFragment();
        NotificationCompat.BigTextStyle newsStyle1 = new NotificationCompat.BigTextStyle();
        Bitmap bitmapIconImage = BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_launcher);


        // notification
        if (PrefHelper.getInt2(this, "USER_ID", 0) > 0) {
            int userId = PrefHelper.getInt2(this, "USER_ID", 0);
            PathshalaDbHelper db = PathshalaDbHelper.getInstance(this);

            // The per-user First_Login_ flag makes this burst of notifications happen once per
            // user id. It is set to true before the notifications are built.
            if (!PrefHelper.getBoolean2(this, "First_Login_" + userId, false)) {
                // notification
                Intent intent = new Intent(this, Dashboard_Activity.class);
                intent.putExtra("who", "main");
                // Tapping a notification brings back an existing dashboard instead of stacking a
                // new one, and passes "main" in the who extra.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                PendingIntent resultPendingIntent;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // A random request code keeps this PendingIntent from matching an earlier one,
                    // and FLAG_CANCEL_CURRENT replaces any match anyway. FLAG_IMMUTABLE is added
                    // only from API 23, where it exists. All news and folder notifications below
                    // share this one intent.
                    resultPendingIntent = PendingIntent.getActivity(this, new Random().nextInt(), intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);

                } else {
                    resultPendingIntent = PendingIntent.getActivity(this, new Random().nextInt(), intent, PendingIntent.FLAG_CANCEL_CURRENT);

                }
                PrefHelper.putBoolean2(this, "First_Login_" + userId, true);


                List<Notify_Bean> newsList = db.getNotifyDao2().getNotificationsByUser(userId + "");
                NotificationCompat.BigTextStyle newsStyle = new NotificationCompat.BigTextStyle();
                Bitmap bitmapIcon = BitmapFactory.decodeResource(Pathshala.getInstance().getResources(), R.mipmap.ic_launcher);
                // Each news notification gets its own id so all items stay visible; the shared
                // style object is changed each pass.
                int newsIndex = 0;
                for (Notify_Bean newsBean : newsList) {
                    NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this);
                    NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this);
                    mBuilder.setContentText(this.getString(R.string.news_label));
                    mBuilder.setContentTitle(this.getString(R.string.news_label));
                    mBuilder.setSmallIcon(R.mipmap.ic_launcher);
                    mBuilder.setLargeIcon(bitmapIcon);
                    mBuilder.setAutoCancel(true);
                    newsStyle.setBigContentTitle(this.getString(R.string.news_label));
                    newsStyle.bigText(stripHtml(stripHtml(newsBean.getContent())));
                    mBuilder.setStyle(newsStyle);
                    mBuilder.setContentIntent(resultPendingIntent);
                    // Ids count up from 237 under the "SumS" tag, so three news items use ids 237,
                    // 238 and 239.
                    notificationManager.notify("SumS", 237 + newsIndex++, mBuilder.build());
                }

                NotificationCompat.BigTextStyle newsStyle_1 = new NotificationCompat.BigTextStyle();
                List<DocumentFolder_Bean> Notification_list = db.getDocumentFolderTable().getActiveFolders();
                // Each document folder notification gets its own id so all folders remain shown.
                int folderIndex = 0;
                for (DocumentFolder_Bean NotificationBean : Notification_list) {
                    NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this);
                    NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this);
                    mBuilder.setContentText(this.getString(R.string.documents_label));
                    mBuilder.setContentTitle(this.getString(R.string.documents_label));
                    mBuilder.setSmallIcon(R.mipmap.ic_launcher);
                    mBuilder.setLargeIcon(bitmapIcon);
                    mBuilder.setAutoCancel(true);
                    newsStyle_1.setBigContentTitle(this.getString(R.string.documents_label));
                    newsStyle_1.bigText(NotificationBean.getCategory());
                    mBuilder.setStyle(newsStyle_1);
                    mBuilder.setContentIntent(resultPendingIntent);
                    // Folder ids count up from the notification_data resource id under the same
                    // tag, so each folder keeps its own notification.
                    notificationManager.notify("SumS", R.id.notification_data + folderIndex++, mBuilder.build());
                }

            }
        }

        Bundle bundle = new Bundle();
        int studentId = PrefHelper.getInt2(this, "USER_ID", 0);
        if (studentId > 0) {
            analytics.setAnalyticsCollectionEnabled(true);
            // 1,000,000 ms is about 16.7 minutes of inactivity before Firebase starts a new
            // session.
            long timeoutDurationInMilli = 1000000;
            analytics.setSessionTimeoutDuration(timeoutDurationInMilli);
            bundle.putString("SCHOOL_ID", Constants.getaschoolid());
            bundle.putInt("STUDENT_ID", studentId);
            // Needs at least one stored detail row for this id, because the first element is read
            // without a size check.
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, ((StudentDetail_Bean) PathshalaDbHelper.getInstance(this).getTeacherTable().getStudentDetails(studentId + "").get(0)).getStudent_name());
            bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "login_data");
            analytics.setUserProperty("SCHOOL_ID",  Constants.getaschoolid());
            analytics.setUserProperty("STUDENT_ID",  studentId+"");
            analytics.logEvent(FirebaseAnalytics.Event.LOGIN, bundle);
        }

        NoInternetHelper noInternetHelper = new NoInternetHelper(this);
        noInternetHelper.updateNoInternetView();

        AppRaterHelper.rateAppIfDue(this);
        // Overwritten with the running version name on every dashboard creation.
        PrefHelper.putString2(this, "Old_App_Ver", this.getAppVersionName(this));
        AppUpdater appUpdater = new AppUpdater(this);
        appUpdater.setDisplay(Display.DIALOG);
        // The update check compares against the Google Play listing and reports through a dialog.
        appUpdater.setUpdateFrom(UpdateFrom.GOOGLE_PLAY);
        appUpdater.start();
    }
    /**
     * if app has come foreground
     */
    @Override
    protected void onResume() {
        super.onResume();
        isResumed = true;
    }

    /**
     * called if app comes background
     */
    @Override
    protected void onPause() {
        super.onPause();
        isResumed = false;
    }

    @Override
    public void WSDLNoInternet() {

    }

    @Override
    public void WSDLStartedRequest() {

    }

    @Override
    public void WSDLFinishedWithException(Exception ex) {

    }

    @Override
    public void WSDLREFRESHCOLLING(String result) {

    }

    @Override
    public void WSDLEndedRequest() {

    }
}
