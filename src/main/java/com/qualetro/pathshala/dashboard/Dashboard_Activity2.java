/*
 * Hosts the dashboard that follows login: a fragment container, a toolbar with the school name and
 * user photo, and a side drawer whose account header lists every stored student and faculty
 * profile plus an add-account entry. The Current_Login preference (1 for a student, 2 for faculty)
 * decides which menu, dashboard, notification table and cached login response are used. Picking a
 * profile in the header writes the user-id and Current_Login preferences first, then rebuilds the
 * dashboard, the toolbar and the menu from them. Menu clicks are routed by the item's visible text
 * to fragments shown through showFragment. Broadcast receivers are registered while the activity
 * is resumed.
 */
package com.qualetro.pathshala.dashboard;

import com.mikepenz.iconics.IconicsDrawable;
import com.mikepenz.materialdrawer.AccountHeader;
import com.mikepenz.materialdrawer.AccountHeaderBuilder;
import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.DrawerBuilder;
import com.mikepenz.materialdrawer.holder.BadgeStyle;
import com.mikepenz.materialdrawer.model.PrimaryDrawerItem;
import com.mikepenz.materialdrawer.model.ProfileDrawerItem;
import com.mikepenz.materialdrawer.model.ProfileSettingDrawerItem;
import com.mikepenz.materialdrawer.model.SecondaryDrawerItem;
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;
import com.mikepenz.materialdrawer.model.interfaces.IProfile;
import com.mikepenz.materialdrawer.model.interfaces.Nameable;
import com.mikepenz.materialdrawer.util.AbstractDrawerImageLoader;
import com.mikepenz.materialdrawer.util.DrawerImageLoader;
import android.text.TextUtils;
import com.github.javiersantos.appupdater.enums.UpdateFrom;
import com.github.javiersantos.appupdater.enums.Display;
import com.github.javiersantos.appupdater.AppUpdater;
import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.afollestad.materialdialogs.MaterialDialog;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.mikepenz.google_material_typeface_library.GoogleMaterial;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.qualetro.pathshala.MainActivity;
import com.qualetro.pathshala.ObjectFileStore;
import com.qualetro.pathshala.Pathshala;
import com.qualetro.pathshala.SessionSyncHandler;
import com.qualetro.pathshala.activity.AppRaterHelper;
import com.qualetro.pathshala.activity.AttendanceFragment;
import com.qualetro.pathshala.activity.AttendanceFragment2;
import com.qualetro.pathshala.activity.FacultyCalendarFragment;
import com.qualetro.pathshala.activity.FacultyNotificationFragment;
import com.qualetro.pathshala.activity.FacultyUploadGalleryFragment;
import com.qualetro.pathshala.activity.LectureTakenFragment;
import com.qualetro.pathshala.activity.MarksEntryFragment;
import com.qualetro.pathshala.activity.PhotoUploadFragment;
import com.qualetro.pathshala.activity.ProfileFragment;
import com.qualetro.pathshala.activity.SendNotificationFragment;
import com.qualetro.pathshala.activity.SendNotificationStudentFragment;
import com.qualetro.pathshala.attendance.FacultyAttendanceFragment;
import com.qualetro.pathshala.attendance.StudentAttendanceFragment;
import com.qualetro.pathshala.background.BackgroundRunning;
import com.qualetro.pathshala.background.WakefulService;
import com.qualetro.pathshala.beanclasses.StudentDetail_Bean;
import com.qualetro.pathshala.changepassword.FacultyChangePasswordFragment;
import com.qualetro.pathshala.changepassword.StudentChangePasswordFragment;
import com.qualetro.pathshala.common.AlertDialogHelper;
import com.qualetro.pathshala.common.AppHelper;
import com.qualetro.pathshala.common.CacheFolders;
import com.qualetro.pathshala.common.CircleTransformation;
import com.qualetro.pathshala.common.NoInternetHelper;
import com.qualetro.pathshala.common.PrefHelper;
import com.qualetro.pathshala.crypto.CryptoUtils;
import com.qualetro.pathshala.db.PathshalaDbHelper;
import com.qualetro.pathshala.facultydocuments.DocumentsFragment;
import com.qualetro.pathshala.fragments.documents.DocumentSubFoldersFragment;
import com.qualetro.pathshala.jsonmodel.FacultyMasterModel;
import com.qualetro.pathshala.navigation.ActivityLauncher;
import com.qualetro.pathshala.navigation.LocationConfigActivity;
import com.qualetro.pathshala.notification.NotificationDetailFragment;
import com.qualetro.pathshala.notification.NotificationListFragment;
import com.qualetro.pathshala.notifications.LectureNotifyFragment;
import com.qualetro.pathshala.notifications.SchoolWorkFragment;
import com.qualetro.pathshala.photogallery.PhotoAlbumFragment;
import com.qualetro.pathshala.result.AllResultsFragment;
import com.qualetro.pathshala.services.LocationMonitoringService;
import com.qualetro.pathshala.calendar.StudentCalendarFragment;
import com.qualetro.pathshala.tracking.TrackingDevicesFragment;
import com.qualetro.pathshala.wsdl.Constants;
import com.qualetro.sums.AppLogger;
import com.qualetro.sums.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

/**
 * The activity listens to its own fragment back stack so that updateBackButtonState can switch the
 * toolbar between the drawer icon and an up arrow whenever entries are pushed or popped.
 */
public class Dashboard_Activity2 extends LocationConfigActivity implements FragmentManager.OnBackStackChangedListener {
    /**
     * Stays null until setupDrawer finishes building it. Each later call to setupDrawer replaces
     * it with a new drawer, and some readers test it for null before use.
     */
    public Drawer drawer = null;
    /**
     * Both branches of showDashboard show the same fragment. The only difference is the
     * trackLoginData call, which this flag enables.
     */
    boolean useNewDashboard = true;
    /**
     * Created and shown by the profile-changed receiver with the receiving Context. Because the
     * field is static, a later broadcast overwrites the reference held by an earlier one.
     */
    static ProgressDialog progressDialog;
    Toolbar toolbar;
    /**
     * The Notifications drawer entry with a red badge and identifier 4. It must be assigned before
     * getFacultyMenuItems or getStudentMenuItems runs, because both call withIcon on it when the
     * notification flag is on. It is rebuilt in setupDrawer, on each profile switch and in
     * updateDrawerItems.
     */
    PrimaryDrawerItem notificationItem;
    /**
     * An array mirror of the last menu list built. Each menu getter ends by copying its list into
     * a new array of exactly the list's size, so this field follows whichever getter ran last.
     */
    IDrawerItem[] menuItems;
    /**
     * The unread count: total notifications minus read ones for the current user. It is recomputed
     * from the role's own table just before each menu rebuild, so the badge text is fixed when the
     * item is created.
     */
    int notificationCount = 0;
    /**
     * Set by showLanguageDialog from the stored language code: en 0, gu 1, hi 2, mr 3, ar 4, kn 5.
     * An empty or unknown code leaves the previous value, which starts at 0.
     */
    int languageIndex;
    /**
     * Kept in a field so the fetch completion callback can read values from the same Remote Config
     * instance it fetched into.
     */
    FirebaseRemoteConfig remoteConfig2;

    /**
     * Any "com.qualetro.pathshala.tracking" broadcast replaces the visible screen with the
     * tracking devices list. Passing back=false means the fragment is only added if that new
     * instance is not already attached.
     */
    private final BroadcastReceiver trackingReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Fragment tracking = new TrackingDevicesFragment();
            // A fresh instance is never attached yet, so the isAdded test in showFragment passes.
            // Each broadcast therefore commits a replace and pushes another back-stack entry named
            // after the fragment class.
            showFragment(tracking,false);
        }
    };
    /**
     * On a "userprofilechanged" broadcast, shows a wait dialog and, two seconds later, asks
     * ActivityLauncher to open the faculty dashboard. Any exception while creating the dialog is
     * printed and the relaunch is skipped.
     */
    private final BroadcastReceiver profileChangedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                progressDialog = new ProgressDialog(context);
                progressDialog.setMessage(Pathshala.getInstance().getString(R.string.pleasewait_loading_data_label));
                progressDialog.show();
                // A Handler made here binds to the thread running onReceive, which is the main
                // thread for a receiver registered without a handler. The delayed launch therefore
                // runs on the UI thread after 2000 ms.
                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The outer class reference is used so the launcher gets this activity
                        // rather than the Context passed to onReceive.
                        new ActivityLauncher(Dashboard_Activity2.this).openDashboardForFaculty(false);
                    }
                }, 2000);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * Runs on each "com.qualetro.pathshala.internet" broadcast. It refreshes the offline banner
     * first, then checks remote config for a forced update, but only when a network is up.
     */
    private final BroadcastReceiver internetReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            new NoInternetHelper(Dashboard_Activity2.this).updateNoInternetView();
            if (new AppHelper(Pathshala.getInstance()).isAnyNetworkConnected()) {
                remoteConfig2 = FirebaseRemoteConfig.getInstance();

                // A cache expiration of 0 means every broadcast that finds a network asks the
                // server again. Passing the activity as the listener scope makes the Tasks API
                // drop the callback once the activity stops.
                remoteConfig2.fetch(0).addOnCompleteListener(Dashboard_Activity2.this, new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                        if (task.isSuccessful()) {
                            // fetchAndActivate returns its own Task, which is not awaited.
                            // getString therefore reads whichever values are active at that
                            // moment.
                            remoteConfig2.fetchAndActivate();

                            String val = remoteConfig2.getString("force_update_app_version");

                            // Remote Config returns an empty string for a key it does not know, so
                            // no update check runs when the key is unset.
                            if (val.length() > 0) {

                                String currentVer = getAppVersionName(Pathshala.getInstance());

                                // The versions are compared number by number. For example, an
                                // installed 1.10 is newer than 1.9 and is not told to update.
                                if (compareVersionNames(currentVer, val) < 0) {
                                    MaterialDialog.Builder builder = new MaterialDialog.Builder(Dashboard_Activity2.this);
                                    // The dialog cannot be dismissed by touching outside it. OK
                                    // opens the store page, and Cancel finishes this activity, so
                                    // declining the update closes the dashboard.
                                    builder.cancelable(false);
                                    builder.content(getString(R.string.new_update_available_label));
                                    builder.positiveText(getString(R.string.ok_label));
                                    builder.onPositive(new MaterialDialog.SingleButtonCallback() {
                                        @Override
                                        public void onClick(MaterialDialog dialog,
                                                            com.afollestad.materialdialogs.DialogAction which) {
                                            dialog.dismiss();
                                            // Builds a store listing intent from this app's own
                                            // package name, so the link follows the installed
                                            // package.
                                            Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + Pathshala.getInstance().getPackageName()));
                                            startActivity(marketIntent);
                                        }
                                    });
                                    builder.negativeText(getString(R.string.cancel_label));
                                    builder.onNegative(new MaterialDialog.SingleButtonCallback() {
                                        @Override
                                        public void onClick(MaterialDialog dialog,
                                                            com.afollestad.materialdialogs.DialogAction which) {
                                            dialog.dismiss();
                                            // Finishing here ends the dashboard. The user returns
                                            // to whatever activity lay below it, or leaves the app
                                            // if there was none.
                                            finish();
                                        }
                                    });
                                    builder.show();
                                }

                            }
                        }
                    }
                });
            }
        }
    };
    /**
     * Built in setupDrawer. Its listener reads it back to check for an active profile before
     * opening the add-account flow.
     */
    private AccountHeader accountHeader = null;
    boolean pushAdded = false;
    private BroadcastReceiver pushNotificationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The extra defaults to false when absent. The flag is stored in a field because
            // showUpdateDialog checks it again before showing anything.
            pushAdded = intent.getBooleanExtra("pushAdded", false);
            if (pushAdded) {
                showUpdateDialog();
            }
        }
    };
    private FirebaseAnalytics analytics;

    /**
     * Returns the installed versionName. It is used by the forced-update check, stored as
     * Old_App_Ver, and shown as the version label at the bottom of both menus. A missing package
     * is rethrown unchecked, so callers need no handling.
     */
    private String getAppVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException("Could not get package name: " + e);
        }
    }

    /**
     * Compares dotted version names part by part as numbers, so "1.10" is newer than "1.9".
     */
    private static int compareVersionNames(String a, String b) {
        // Returns -1, 0 or 1. Parts beyond the shorter name count as 0, so "1.2" equals "1.2.0".
        String[] pa = a.split("\\.");
        String[] pb = b.split("\\.");
        for (int k = 0; k < Math.max(pa.length, pb.length); k++) {
            // Non-digit characters are stripped from each part before parsing. For example, "3.1b"
            // against "3.1" compares 1 with 1 and returns 0.
            String sa = k < pa.length ? pa[k].replaceAll("\\D", "") : "";
            String sb = k < pb.length ? pb[k].replaceAll("\\D", "") : "";
            // A part with no digits at all, such as "beta", becomes 0. A digit run too long for a
            // long makes parseLong throw NumberFormatException.
            long x = sa.isEmpty() ? 0 : Long.parseLong(sa);
            long y = sb.isEmpty() ? 0 : Long.parseLong(sb);
            if (x != y) {
                // The first differing part decides the result. For example, "2.0.9" against "2.1"
                // stops at the second part with 0 < 1 and returns -1.
                return x < y ? -1 : 1;
            }
        }
        return 0;
    }

    /**
     * Builds the account header and the drawer from the database and preferences. It runs from
     * onCreate after the toolbar is set, and again from onBackPressed after a profile fragment is
     * popped, so edited profile data shows up. Each call replaces both accountHeader and drawer.
     */
    private void setupDrawer() {
        Typeface typeface = ResourcesCompat.getFont(this, R.font.montserrat);
        // Installs a process-wide image loader for drawer icons. Glide is given the application
        // context, so loads are not tied to this activity's lifecycle. cancel does nothing, so a
        // recycled view may still receive an image from an earlier load.
        DrawerImageLoader.init(new AbstractDrawerImageLoader() {
            @Override
            public void set(ImageView imageView, Uri uri, Drawable placeholder) {
                DrawableRequestBuilder<?> request = Glide.with(Pathshala.getInstance()).load(uri);
                request.dontAnimate();
                request.into(imageView);

            }

            @Override
            public void cancel(ImageView imageView) {
            }
        });
        // The unread badge count is total minus read. Students are counted from NotifyDao2's table by
        // USER_ID, faculty from NotificationDao's table by FACULTY_USER_ID. For example, 12 total and
        // 9 read gives a badge of 3.
        int userid = PrefHelper.getInt2(this, "USER_ID", 0);
        PathshalaDbHelper dbHelper = PathshalaDbHelper.getInstance(this);
        int tempcount = dbHelper.getNotifyDao2().countNotifications(String.valueOf(userid));
        int tempcount1 = dbHelper.getNotifyDao2().countReadStatus(String.valueOf(userid));
        // A faculty login counts from the faculty notification table. The student counts computed
        // just above are used only in the other branch.
        if (PrefHelper.getInt2(this, "Current_Login", 0) == 2) {
            int userid1 = PrefHelper.getInt2(this, "FACULTY_USER_ID", 0);
            PathshalaDbHelper dbHelper1 = PathshalaDbHelper.getInstance(this);
            int attcount = dbHelper1.getNotificationDao().countByUserid(userid1 + "");

            int attNot = dbHelper1.getNotificationDao().countReadStatus(userid1 + "");
            notificationCount = attcount - attNot;
        } else {
            notificationCount = tempcount - tempcount1;
        }

        List<StudentDetail_Bean> students;
        List<FacultyMasterModel> teacherDetails;
        PathshalaDbHelper dbHelper1 = PathshalaDbHelper.getInstance(this);
        students = dbHelper1.getTeacherTable().getAllStudents();
        teacherDetails = dbHelper1.getFacultyMasterModel().getAllFacultyDetails(dbHelper1.getWritableDatabase());
        // The array holds students first, then faculty, then one slot for the add-account entry.
        // For example, 2 students and 1 faculty give 4 slots with the add entry at index 3. When
        // both lists are empty it has a single slot.
        IProfile[] profileDawers = new IProfile[students.size() + teacherDetails.size() + 1];
        int i = 0;
        for (StudentDetail_Bean student : students) {
            ProfileDrawerItem profileDawer;
            if (AppHelper.isValidUrl(student.getImagepath())) {
                // Spaces in image paths are encoded as %20 so the loader can fetch them. A null
                // image path falls back to the default image on the server.
                profileDawer = (ProfileDrawerItem) new ProfileDrawerItem().withName(student.getStudent_name()).withIcon(student.getImagepath().replaceAll(" ", "%20")).withTag(student);
            } else {
                // A non-null path that AppHelper.isValidUrl rejects is still passed to the image
                // loader as given, with its spaces encoded.
                profileDawer = (ProfileDrawerItem) new ProfileDrawerItem().withName(student.getStudent_name()).withIcon(student.getImagepath() == null ? Constants.SERVER_URL_PATH + "/image/" + "temp.jpg" : student.getImagepath().replaceAll(" ", "%20")).withTag(student);
            }
            // The line under the student's name reads "class - division", for example "5 - A".
            profileDawer.withEmail(student.getClassname() + " - " + student.getDivisionname());
            profileDawer.withNameShown(true);
            profileDawer.withTypeface(typeface);
            profileDawers[i] = profileDawer;
            // With a student login active, the profile whose id matches USER_ID is swapped into
            // index 0. For example, students A, B, C with USER_ID equal to C's id end as C, B, A.
            // The id is compared as text with equalsIgnoreCase against the stored int.
            if (PrefHelper.getInt2(Pathshala.getInstance(), "Current_Login", 0) == 1) {
                if (student.getId().equalsIgnoreCase("" + PrefHelper.getInt2(Pathshala.getInstance(), "USER_ID", 0))) {
                    IProfile firstProfile = profileDawers[0];
                    if (i > 0) {
                        profileDawers[0] = profileDawers[i];
                        profileDawers[i] = firstProfile;
                    } else {
                        profileDawers[i] = profileDawer;
                    }
                } else {
                    profileDawers[i] = profileDawer;
                }
            }
            i++;
        }
        // The same ordering rule applies to faculty when Current_Login is 2, with ids compared as
        // ints against FACULTY_USER_ID. A matching faculty at index 2 trades places with the first
        // student. Only the loop for the active role can swap.
        for (FacultyMasterModel facultyMasterModel : teacherDetails) {
            ProfileDrawerItem profileDawer;
            if (AppHelper.isValidUrl(facultyMasterModel.getImagePath())) {
                profileDawer = (ProfileDrawerItem) new ProfileDrawerItem().withName(facultyMasterModel.getEmp_name()).withIcon(facultyMasterModel.getImagePath().replaceAll(" ", "%20")).withTag(facultyMasterModel);

                profileDawer.withEmail("Teacher");
                profileDawer.withNameShown(true);
                profileDawer.withTypeface(typeface);
            } else {
                profileDawer = (ProfileDrawerItem) new ProfileDrawerItem().withName(facultyMasterModel.getEmp_name()).withIcon(facultyMasterModel.getImagePath() == null ? Constants.SERVER_URL_PATH + "/image/" + "temp.jpg" : facultyMasterModel.getImagePath().replaceAll(" ", "%20")).withTag(facultyMasterModel);
                profileDawer.withEmail("Teacher");
                profileDawer.withNameShown(true);
                profileDawer.withTypeface(typeface);
            }
            profileDawers[i] = profileDawer;
            if (PrefHelper.getInt2(Pathshala.getInstance(), "Current_Login", 0) == 2) {
                if (facultyMasterModel.getUserId() == PrefHelper.getInt2(Pathshala.getInstance(), "FACULTY_USER_ID", 0)) {
                    IProfile firstProfile = profileDawers[0];
                    if (i > 0) {
                        profileDawers[0] = profileDawers[i];
                        profileDawers[i] = firstProfile;
                    } else {
                        profileDawers[i] = profileDawer;

                    }
                } else {
                    profileDawers[i] = profileDawer;
                }
            }
            i++;
        }
        // The last slot is the add-account row. Its identifier 1 is what the header listener tests
        // to tell it apart from real profiles.
        ProfileSettingDrawerItem profileDawer = new ProfileSettingDrawerItem();
        profileDawer.withName(Pathshala.getInstance().getString(R.string.add_account_label));
        profileDawer.withEmail("Add new Account");
        IconicsDrawable addicon = new IconicsDrawable(this, GoogleMaterial.Icon.gmd_person_add);
        addicon.actionBar();
        addicon.paddingDp(5);
        profileDawer.withIcon(addicon);
        profileDawer.withIdentifier(1);
        profileDawer.withTypeface(typeface);

        profileDawers[i] = profileDawer;


        AccountHeaderBuilder accountHeaderBuilder = new AccountHeaderBuilder();
        accountHeaderBuilder.withActivity(this);
        accountHeaderBuilder.withHeaderBackground(R.drawable.account_header_img);

        accountHeaderBuilder.addProfiles(profileDawers);
        // Runs when the user taps a profile. The student and faculty paths write preferences
        // first, because showDashboard, the menu getters and the toolbar code all read the current
        // user back from those preferences.
        accountHeaderBuilder.withOnAccountHeaderListener(new AccountHeader.OnAccountHeaderListener() {
            @Override
            public boolean onProfileChanged(View view, IProfile iDrawerItem, boolean b) {
                // The add-account row opens the main activity only when the header already has an
                // active profile.
                if (iDrawerItem instanceof IDrawerItem && ((IDrawerItem) iDrawerItem).getIdentifier() == 1) {
                    if (accountHeader.getActiveProfile() != null) {
                        new ActivityLauncher(Dashboard_Activity2.this).openMainActivity();
                    }
                } else {
                    // Every other header entry built above is a ProfileDrawerItem whose tag holds
                    // either a StudentDetail_Bean or a FacultyMasterModel. The tag's type picks
                    // the branch.
                    ProfileDrawerItem profile = (ProfileDrawerItem) iDrawerItem;
                    if (profile.getTag() instanceof StudentDetail_Bean) {
                        String studentID = ((StudentDetail_Bean) profile.getTag()).getId();
                        // The student id is parsed as an int. An id that is not numeric throws
                        // NumberFormatException out of the listener before any preference changes.
                        PrefHelper.putInt2(Pathshala.getInstance(), "USER_ID", Integer.parseInt(studentID));

                        PrefHelper.putInt2(Pathshala.getInstance(), "Current_Login", 1);
                        // Shows the student dashboard through showFragment with back enabled. An
                        // existing dashboard entry on the back stack is popped to rather than
                        // stacked again.
                        showDashboard(false);

                        if (toolbar != null) {
                            try {
                                // Student login responses are stored as plain JSON text, unlike
                                // faculty ones, which are decrypted first. Any failure in this
                                // block, including an empty student lookup, is printed and leaves
                                // the toolbar partly updated.
                                JSONObject login = new JSONObject(ObjectFileStore.readObjectFromFile(Pathshala.getInstance(), "Login_Response_" + studentID).toString());
                                if (login.has("Table")) {
                                    login = login.getJSONObject("Table");
                                }
                                if (login.has("School_Name1")) {
                                    ((TextView) toolbar.findViewById(R.id.textView1)).setText(login.getString("School_Name1"));
                                }
                                // get(0) throws when no row matches this id. The surrounding catch
                                // then skips the photo update.
                                StudentDetail_Bean detail_bean = (StudentDetail_Bean) PathshalaDbHelper.getInstance(Pathshala.getInstance()).getTeacherTable().getStudentsById("" + studentID).get(0);
                                ImageView userImage = (ImageView) toolbar.findViewById(R.id.user_image);
                                String url = Constants.SERVER_URL_PATH + "/";
                                if (detail_bean.getImagepath() != null) {
                                    url = detail_bean.getImagepath();
                                }
                                // Strings that isValidUrl accepts are fetched remotely. Anything
                                // else is loaded as a local file path. Both are circle-cropped
                                // over the loader placeholder.
                                if (AppHelper.isValidUrl(url)) {
                                    DrawableRequestBuilder<?> request = Glide.with(Pathshala.getInstance()).load(url);
                                    request.centerCrop();
                                    request.bitmapTransform(new CircleTransformation(Dashboard_Activity2.this));
                                    request.placeholder(R.drawable.myprofile_loader);
                                    request.into(userImage);
                                } else {
                                    DrawableRequestBuilder<?> request = Glide.with(Pathshala.getInstance()).load(Uri.fromFile(new File(url)));
                                    request.centerCrop();
                                    request.bitmapTransform(new CircleTransformation(Dashboard_Activity2.this));
                                    request.placeholder(R.drawable.myprofile_loader);
                                    request.into(userImage);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // The badge is rebuilt before getStudentMenuItems runs, because the menu
                        // embeds notificationItem as it is at that moment.
                        if (drawer != null) {

                            PathshalaDbHelper dbHelper = PathshalaDbHelper.getInstance(Pathshala.getInstance());
                            int tempcount = dbHelper.getNotifyDao2().countNotifications(studentID);
                            int tempcount1 = dbHelper.getNotifyDao2().countReadStatus(studentID);
                            notificationCount = tempcount - tempcount1;
                            if (notificationCount > 0) {
                                notificationItem = (PrimaryDrawerItem) new PrimaryDrawerItem().withName(Pathshala.getInstance().getString(R.string.notifications_label)).withBadge(String.valueOf(notificationCount)).withBadgeStyle(new BadgeStyle(Color.RED,
                                        Color.RED)).withIdentifier(4l);
                            } else {
                                notificationItem = (PrimaryDrawerItem) new PrimaryDrawerItem().withName(Pathshala.getInstance().getString(R.string.notifications_label)).withBadge(String.valueOf(0)).withBadgeStyle(new BadgeStyle(Color.RED,
                                        Color.RED)).withIdentifier(4l);
                            }
                            // The second getStudentMenuItems call builds a fresh list only to test
                            // emptiness. It also rewrites menuItems and the Show_Ad preference
                            // again. Position 0 is the add-account row.
                            drawer.setItems(getStudentMenuItems());
                            if (getStudentMenuItems().size() > 0)
                                drawer.setSelectionAtPosition(0);
                        }
                        // Values are read back from preferences after the writes above. A student
                        // with tracking enabled but no registered device is sent to user type
                        // selection, matching the same check in onCreate.
                        int USER_ID = PrefHelper.getInt2(Pathshala.getInstance(), "USER_ID", 0);
                        if (PrefHelper.getInt2(Pathshala.getInstance(), "Current_Login", 0) == 1) {
                            boolean isTrackingEnabled = PrefHelper.getBoolean2(Pathshala.getInstance(), "Student_Tracking_Enabled" + USER_ID, false);
                            boolean isRegistered = PrefHelper.getBoolean2(Pathshala.getInstance(), "Device_Registration" + USER_ID, false);
                            if (isTrackingEnabled && !isRegistered) {
                                new ActivityLauncher(Dashboard_Activity2.this).openUserTypeSelection(false);
                            }
                        }
                    } else if (profile.getTag() instanceof FacultyMasterModel) {
                        int facultyUserid = ((FacultyMasterModel) profile.getTag()).getUserId();
                        PrefHelper.putInt2(Pathshala.getInstance(), "FACULTY_USER_ID", facultyUserid);
                        // Switching to faculty writes FACULTY_USER_ID and Current_Login=2. The
                        // unread count comes from NotificationDao's table, not NotifyDao2's table.
                        PrefHelper.putInt2(Pathshala.getInstance(), "Current_Login", 2);

                        PathshalaDbHelper dbHelper = PathshalaDbHelper.getInstance(Pathshala.getInstance());
                        int tempcount = dbHelper.getNotificationDao().countByUserid(facultyUserid + "");

                        int tempcount1 = dbHelper.getNotificationDao().countReadStatus(facultyUserid + "");
                        notificationCount = tempcount - tempcount1;
                        if (notificationCount > 0) {
                            notificationItem = (PrimaryDrawerItem) new PrimaryDrawerItem().withName(Pathshala.getInstance().getString(R.string.notifications_label)).withBadge(String.valueOf(notificationCount)).withBadgeStyle(new BadgeStyle(Color.RED,
                                    Color.RED)).withIdentifier(4l);
                        } else {
                            notificationItem = (PrimaryDrawerItem) new PrimaryDrawerItem().withName(Pathshala.getInstance().getString(R.string.notifications_label)).withBadge(String.valueOf(0)).withBadgeStyle(new BadgeStyle(Color.RED,
                                    Color.RED)).withIdentifier(4l);
                        }

                        // For faculty, the badge item is rebuilt before the dashboard and menu,
                        // because getFacultyMenuItems embeds notificationItem.
                        showDashboard(true);
                        if (toolbar != null) {
                            try {
                                JSONObject loginObj = null;
                                String loginKey = "Faculty_Login_Response_" + facultyUserid;
                                // Faculty responses are stored encrypted, and the storage key is
                                // passed to decryptPayload as its second argument.
                                String content = ObjectFileStore.readObjectFromFile(Pathshala.getInstance(), loginKey).toString();
                                String login = CryptoUtils.decryptPayload(content, loginKey);
                                loginObj = new JSONObject(login);
                                if (loginObj.has("Table")) {
                                    loginObj = loginObj.getJSONObject("Table");
                                }
                                if (loginObj.has("School_Name1")) {
                                    ((TextView) toolbar.findViewById(R.id.textView1)).setText(loginObj.getString("School_Name1"));
                                }
                                // Both school name keys are applied in turn, so School_Name wins
                                // when both exist. onCreate prefers School_Name1 instead.
                                if (loginObj.has("School_Name")) {
                                    ((TextView) toolbar.findViewById(R.id.textView1)).setText(loginObj.getString("School_Name"));
                                }
                                // The faculty row is looked up by Constants.getCurrentFacultyId. A
                                // null result makes getImagePath throw, and the catch then leaves
                                // the toolbar photo unchanged.
                                FacultyMasterModel data = PathshalaDbHelper.getInstance(Pathshala.getInstance()).getFacultyMasterModel().getFacultyDetails(dbHelper.getReadableDatabase(), Constants.getCurrentFacultyId() +"");
                                ImageView userImage = (ImageView) toolbar.findViewById(R.id.user_image);
                                String url = Constants.SERVER_URL_PATH + "/";
                                if (data.getImagePath() != null) {
                                    url = data.getImagePath();
                                }
                                if (AppHelper.isValidUrl(url)) {
                                    DrawableRequestBuilder<?> request = Glide.with(Pathshala.getInstance()).load(url);
                                    request.centerCrop();
                                    request.bitmapTransform(new CircleTransformation(Dashboard_Activity2.this));
                                    request.placeholder(R.drawable.myprofile_loader);
                                    request.into(userImage);

                                } else {
                                    DrawableRequestBuilder<?> request = Glide.with(Pathshala.getInstance()).load(Uri.fromFile(new File(url)));
                                    request.centerCrop();
                                    request.bitmapTransform(new CircleTransformation(Dashboard_Activity2.this));
                                    request.placeholder(R.drawable.myprofile_loader);
                                    request.into(userImage);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // The faculty menu replaces the drawer items with no selection set, unlike
                        // the student path, which selects position 0.
                        drawer.setItems(getFacultyMenuItems());
                    }

                }
                // Returning false tells the header the event was not consumed, so its default
                // handling continues.
                return false;
            }
        });
        accountHeader = accountHeaderBuilder.build();
        // The first badge item is built here, after the header and before either menu getter runs.
        // The getters need notificationItem when their notification flag is on.
        if (notificationCount > 0) {
            notificationItem = (PrimaryDrawerItem) new PrimaryDrawerItem().withName(Pathshala.getInstance().getString(R.string.notifications_label)).withBadge(String.valueOf(notificationCount)).withBadgeStyle(new BadgeStyle(Color.RED,
                    Color.RED)).withIdentifier(4l);
        } else {
            notificationItem = (PrimaryDrawerItem) new PrimaryDrawerItem().withName(Pathshala.getInstance().getString(R.string.notifications_label)).withBadge(String.valueOf(0)).withBadgeStyle(new BadgeStyle(Color.RED,
                    Color.RED)).withIdentifier(4l);
        }

        ArrayList<IDrawerItem> items = new ArrayList<>();

        // Any Current_Login other than 2, including 0, gets the student menu.
        if (PrefHelper.getInt2(Pathshala.getInstance(), "Current_Login", 0) == 2) {
            items = getFacultyMenuItems();
        } else {
            items = getStudentMenuItems();
        }

        // The builder attaches to the toolbar set up in onCreate, so setupDrawer must run after
        // setSupportActionBar. The toggle here is the one updateBackButtonState later enables and
        // disables.
        DrawerBuilder drawerBuilder = new DrawerBuilder();
        drawerBuilder.withActivity(this);
        drawerBuilder.withToolbar(toolbar);
        drawerBuilder.withActionBarDrawerToggle(true);
        drawerBuilder.withActionBarDrawerToggleAnimated(true);
        drawerBuilder.withCloseOnClick(true);
        drawerBuilder.withAccountHeader(accountHeader);
        drawerBuilder.withDrawerItems(items);
        drawerBuilder.withOnDrawerItemClickListener(new Drawer.OnDrawerItemClickListener() {
            @Override
            public boolean onItemClick(View view, int i, IDrawerItem iDrawerItem) {
                FragmentManager fragmentManager = getSupportFragmentManager();
                fragmentManager.addOnBackStackChangedListener(Dashboard_Activity2.this);
                // This transaction never receives an operation. It is committed empty after the
                // matching branch, while fragments are shown through showFragment's own
                // transactions.
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                // Items without a name, if any, are ignored. Clicks already arrive on the UI
                // thread, where runOnUiThread runs the block at once.
                if (iDrawerItem instanceof Nameable) {
                    ExecutorService executorService = Executors.newCachedThreadPool();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            // Routing compares the item's displayed text with string resources in
                            // the current locale. Changing a label in either place changes which
                            // screen opens. The Circulars entry is matched by the literal text
                            // used in getStudentMenuItems.
                            if (((Nameable) iDrawerItem).getName().getText(Dashboard_Activity2.this).equals(Pathshala.getInstance().getString(R.string.documents_label))) {
                                if (PrefHelper.getInt2(Pathshala.getInstance(), "Current_Login", 0) == 2) {
                                    DocumentsFragment documentsFragment = new DocumentsFragment();
                                    showFragment(documentsFragment, false);
                                } else {
                                    com.qualetro.pathshala.fragments.documents.DocumentsFragment documentsFragment = new com.qualetro.pathshala.fragments.documents.DocumentsFragment();
                                    showFragment(documentsFragment, false);
                                }


                            } else if (((Nameable) iDrawerItem).getName().getText(Dashboard_Activity2.this).equals(Pathshala.getInstance().getString(R.string.add_account_label))) {
                                new ActivityLauncher(Dashboard_Activity2.this).openMainActivity();
                            } else if (((Nameable) iDrawerItem).getName().getText(Dashboard_Activity2.this).equals(Pathshala.getInstance().getString(R.string.menu_calendar_label))) {
                                if (PrefHelper.getInt2(Pathshala.getInstance(), "Current_Login", 0) == 2) {
                                    FacultyCalendarFragment calendarFragment = new FacultyCalendarFragment();

                                    showFragment(calendarFragment, false);
                                } else {
                                    StudentCalendarFragment calendarFragment = new StudentCalendarFragment();
                                    showFragment(calendarFragment, false);
                                }
                            } else if (((Nameable) iDrawerItem).getName().getText(Dashboard_Activity2.this).equals(Pathshala.getInstance().getString(R.string.menu_my_profile_label))) {
                                com.qualetro.pathshala.login.ProfileFragment notificationFragment = new com.qualetro.pathshala.login.ProfileFragment();
                                showFragment(notificationFragment, false);
                            } else if (((Nameable) iDrawerItem).getName().getText(Dashboard_Activity2.this).equals(Pathshala.getInstance().getString(R.string.menu_notification_label))) {

                                if (PrefHelper.getInt2(Pathshala.getInstance(), "Current_Login", 0) == 2) {
                                    int userid = PrefHelper.getInt2(Pathshala.getInstance(), "FACULTY_USER_ID", 0);
                                    NotificationListFragment notificationListFragment = NotificationListFragment.newFacultyInstance(userid + "", true);
                                    showFragment(notificationListFragment, false);

                                } else {
                                    NotificationListFragment notificationListFragment = new NotificationListFragment();
                                    showFragment(notificationListFragment, false);
                                }
                            } else if (((Nameable) iDrawerItem).getName().getText(Dashboard_Activity2.this).equals("Circulars")) {
                                // The sub-folder fragment is opened with fixed arguments and does
                                // not depend on the current user or role.
                                DocumentSubFoldersFragment documentSubFoldersFragment = DocumentSubFoldersFragment.newInstance("304", "Circular");
                                showFragment(documentSubFoldersFragment, false);

                            } else if (((Nameable) iDrawerItem).getName().getText(Dashboard_Activity2.this).equals(Pathshala.getInstance().getString(R.string.menu_dashboard_label))) {
                                // Going back to the dashboard passes the role flag, so the
                                // back-stack collapse in showFragment applies to both roles.
                                if (PrefHelper.getInt2(Pathshala.getInstance(), "Current_Login", 0) == 2) {
                                    showDashboard(true);
                                } else {
                                    showDashboard(false);
                                }
                            } else if (((Nameable) iDrawerItem).getName().getText(Dashboard_Activity2.this).equals(Pathshala.getInstance().getString(R.string.menu_change_labguage_label))) {
                                // Each supported login value 1 to 4 is tested separately and opens
                                // the same dialog. Current_Login 0 or any other value opens
                                // nothing.
                                if (PrefHelper.getInt2(Pathshala.getInstance(), "Current_Login", 0) == 1) {
                                    showLanguageDialog(Dashboard_Activity2.this);
                                }
                                if (PrefHelper.getInt2(Pathshala.getInstance(), "Current_Login", 0) == 2) {
                                    showLanguageDialog(Dashboard_Activity2.this);
                                }
                                if (PrefHelper.getInt2(Pathshala.getInstance(), "Current_Login", 0) == 3) {
                                    showLanguageDialog(Dashboard_Activity2.this);
                                }
                                if (PrefHelper.getInt2(Pathshala.getInstance(), "Current_Login", 0) == 4) {
                                    showLanguageDialog(Dashboard_Activity2.this);
                                }


                            } else if (((Nameable) iDrawerItem).getName().getText(Dashboard_Activity2.this).equals(Pathshala.getInstance().getString(R.string.menu_result_label))) {
                                AllResultsFragment resultsFragment = new AllResultsFragment();
                                showFragment(resultsFragment, false);
                            } else if (((Nameable) iDrawerItem).getName().getText(Dashboard_Activity2.this).equals(Pathshala.getInstance().getString(R.string.attendance_label))) {
                                // The Attendance item uses the true flag. The lecture attendance
                                // item further down opens the same fragment with false.
                                AttendanceFragment attendanceFragment = AttendanceFragment.newInstance(true);
                                showFragment(attendanceFragment, false);
                            } else if (((Nameable) iDrawerItem).getName().getText(Dashboard_Activity2.this).equals(Pathshala.getInstance().getString(R.string.lecture_taken_header))) {
                                if (PrefHelper.getInt2(Pathshala.getInstance(), "Current_Login", 0) == 2) {
                                    LectureTakenFragment lectureTakenFragment = new LectureTakenFragment();
                                    showFragment(lectureTakenFragment, false);
                                } else {
                                    // Students get a notification list filtered by the "Lecture
                                    // Details" title for their USER_ID. Faculty get the
                                    // lecture-taken form instead.
                                    NotificationListFragment notificationListFragment = NotificationListFragment.newInstance(PrefHelper.getInt2(getApplicationContext(), "USER_ID", 0) + "", "Lecture Details");
                                    showFragment(notificationListFragment, false);
                                }
                            } else if (((Nameable) iDrawerItem).getName().getText(Dashboard_Activity2.this).equals(Pathshala.getInstance().getString(R.string.send_notifications_header))) {
                                com.qualetro.pathshala.activity.SendNotificationSelectionFragment notificationFragment = new com.qualetro.pathshala.activity.SendNotificationSelectionFragment();
                                showFragment(notificationFragment, false);

                            } else if (((Nameable) iDrawerItem).getName().getText(Dashboard_Activity2.this).equals(Pathshala.getInstance().getString(R.string.sent_notifications_header))) {

                                Log.e("CURRENT_USER", "" + PrefHelper.getInt2(Pathshala.getInstance(), "Current_Login", 0));
                                FacultyNotificationFragment notificationFragment = new FacultyNotificationFragment();
                                showFragment(notificationFragment, false);
                            } else if (((Nameable) iDrawerItem).getName().getText(Dashboard_Activity2.this).equals(Pathshala.getInstance().getString(R.string.menu_documents_label))) {
                                DocumentsFragment notificationFragment = new DocumentsFragment();
                                showFragment(notificationFragment, false);
                            } else if (((Nameable) iDrawerItem).getName().getText(Dashboard_Activity2.this).equals(Pathshala.getInstance().getString(R.string.upload_gallery_header))) {
                                FacultyUploadGalleryFragment lectureTakenFragment = new FacultyUploadGalleryFragment();
                                showFragment(lectureTakenFragment, false);
                            } else if (((Nameable) iDrawerItem).getName().getText(Dashboard_Activity2.this).equals(Pathshala.getInstance().getString(R.string.menu_gallery_label))) {
                                PhotoAlbumFragment photoAlbumFragment = new PhotoAlbumFragment();
                                showFragment(photoAlbumFragment, false);
                            } else if (((Nameable) iDrawerItem).getName().getText(Dashboard_Activity2.this).equals(Pathshala.getInstance().getString(R.string.menu_school_work_label))) {
                                if (PrefHelper.getInt2(Pathshala.getInstance(), "Current_Login", 0) == 2) {
                                    // Faculty school work opens with FACULTY_USER_ID and the true
                                    // flag. Students get LectureNotifyFragment, which takes no
                                    // arguments here.
                                    SchoolWorkFragment schoolWorkFragment = SchoolWorkFragment.newFacultyInstance(PrefHelper.getInt2(Pathshala.getInstance(), "FACULTY_USER_ID", 0) + "", true);
                                    showFragment(schoolWorkFragment, false);
                                } else {
                                    LectureNotifyFragment lectureTakenFragment = new LectureNotifyFragment();
                                    showFragment(lectureTakenFragment, false);
                                }
                            } else if (((Nameable) iDrawerItem).getName().getText(Dashboard_Activity2.this).equals(Pathshala.getInstance().getString(R.string.menu_homework_label))) {
                                NotificationListFragment homeworkListFragment = NotificationListFragment.newInstance(PrefHelper.getInt2(getApplicationContext(), "USER_ID", 0) + "", "Homework");
                                showFragment(homeworkListFragment, false);
                            } else if (((Nameable) iDrawerItem).getName().getText(Dashboard_Activity2.this).equals(Pathshala.getInstance().getString(R.string.menu_attendance_report))) {
                                if (PrefHelper.getInt2(Pathshala.getInstance(), "Current_Login", 0) == 2) {
                                    FacultyAttendanceFragment attendanceFragment = new FacultyAttendanceFragment();
                                    showFragment(attendanceFragment, false);
                                } else {
                                    StudentAttendanceFragment attendanceFragment = new StudentAttendanceFragment();
                                    showFragment(attendanceFragment, false);
                                }
                            } else if (((Nameable) iDrawerItem).getName().getText(Dashboard_Activity2.this).equals(Pathshala.getInstance().getString(R.string.menu_logout))) {
                                // logout starts MainActivity in a cleared task before the toast is
                                // shown. The toast uses the application context, so it still
                                // appears after this activity goes away.
                                logout();
                                Toast.makeText(Pathshala.getInstance(), "Logged Out Successfully !!!", Toast.LENGTH_LONG).show();
                            } else if (((Nameable) iDrawerItem).getName().getText(Dashboard_Activity2.this).equals(Pathshala.getInstance().getString(R.string.title_lecture_attendance_label))) {
                                AttendanceFragment attendanceFragment = AttendanceFragment.newInstance(false);
                                showFragment(attendanceFragment, false);

                            } else if (((Nameable) iDrawerItem).getName().getText(Dashboard_Activity2.this).equals(Pathshala.getInstance().getString(R.string.marks_entry))) {
                                showFragment(new MarksEntryFragment(), false);
                            } else if (((Nameable) iDrawerItem).getName().getText(Dashboard_Activity2.this).equals(Pathshala.getInstance().getString(R.string.share_app))) {
                                shareApp();
                            } else if (((Nameable) iDrawerItem).getName().getText(Dashboard_Activity2.this).equals(Pathshala.getInstance().getString(R.string.change_password))) {
                                if (PrefHelper.getInt2(Pathshala.getInstance(), "Current_Login", 0) == 2) {
                                    showFragment(new FacultyChangePasswordFragment(), false);
                                } else {
                                    showFragment(new StudentChangePasswordFragment(), false);
                                }
                            }
                            // Items whose text matches no branch, such as the version label, fall
                            // through to this empty commit with no visible effect.
                            fragmentTransaction.commit();
                        }
                    });

                }
                // Returning false leaves the drawer to its default handling, which closes it
                // because close-on-click is enabled.
                return false;
            }
        });
        // When the toolbar shows the up arrow, updateBackButtonState has turned off the drawer
        // indicator. Tapping the arrow then goes through onBackPressed, and true marks the click
        // as consumed.
        drawerBuilder.withOnDrawerNavigationListener(new Drawer.OnDrawerNavigationListener() {
            @Override
            public boolean onNavigationClickListener(View v) {
                onBackPressed();
                return true;
            }
        });
        // The drawer field is assigned only at the very end. Code run by the builder calls sees
        // the previous drawer, or null on the first call.
        drawer = drawerBuilder.build();
    }

    /**
     * Asks whether to refresh data after a push and does nothing unless pushAdded is set. The
     * choice is written to the RefreshData preference.
     */
    public void showUpdateDialog() {
        if (pushAdded) {
            AlertDialog.Builder builder = new AlertDialog.Builder(Dashboard_Activity2.this);
            builder.setTitle(Pathshala.getInstance().getString(R.string.Update_data));
            builder.setMessage(Pathshala.getInstance().getString(R.string.Update_data_message));
            builder.setCancelable(false);
            builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // With no network, YES writes nothing and the dialog simply closes.
                    if (new AppHelper(Pathshala.getInstance()).isAnyNetworkConnected()) {

                        // refreshDashboard is called on a newly created DashboardFragment2 that is
                        // not added to this activity.
                        new DashboardFragment2().refreshDashboard();

                        // commit writes the flag synchronously, so a reader started right after
                        // the dialog sees the new value.
                        PreferenceManager.getDefaultSharedPreferences(Dashboard_Activity2.this)
                                .edit().putBoolean("RefreshData", true).commit();
                    }

                }
            });
            builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // NO stores false explicitly, so an earlier true from this dialog does not
                    // linger.
                    PreferenceManager.getDefaultSharedPreferences(Dashboard_Activity2.this)
                            .edit().putBoolean("RefreshData", false).commit();
                    dialog.cancel();
                }
            });
            builder.show();
        }
    }

    @Override
    public void onBackStackChanged() {
        updateBackButtonState();
    }

    /**
     * Replaces the container's content. With back true, an entry already named after the
     * fragment's class is reused instead of stacked. With back false, the fragment is pushed if
     * this instance is not attached yet.
     */
    public void showFragment(Fragment fragment, boolean back) {
        // The class name is both the tag and the back-stack entry name, so lookups match by type,
        // not by instance.
        String backStateName = fragment.getClass().getName();
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (back) {
            // popBackStackImmediate with flag 0 pops every entry above the newest one with this
            // name and keeps that one. For example, with Dashboard then Calendar on the stack,
            // showing a dashboard pops Calendar, returns true, and takes the branch that replaces
            // without pushing.
            if (!(fragmentManager.popBackStackImmediate(backStateName, 0) || fragmentManager.findFragmentByTag(backStateName) != null)) {
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.hold_fragment, fragment, backStateName);
                fragmentTransaction.addToBackStack(backStateName);
                fragmentTransaction.commit();

            } else {
                // Reached when entries were popped or a fragment with this tag is already
                // attached. The new instance replaces it without a new back-stack entry, so the
                // stack does not grow.
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.hold_fragment, fragment, backStateName);
                fragmentTransaction.commit();
            }

        } else {
            // New instances are never attached, so this test passes for every menu click and each
            // click adds one back-stack entry.
            if (!fragment.isAdded()) {
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.hold_fragment, fragment, backStateName);
                fragmentTransaction.addToBackStack(backStateName);
                fragmentTransaction.commit();

            }

        }
        fragment.isVisible();
    }

    /**
     * Asks for confirmation before switching language. The YES action is handled by
     * LanguageMenuClickListener with both this activity and the passed activity.
     */
    public void showLanguageDialog(FragmentActivity activity) {

        String eng_lang = activity.getResources().getString(R.string.lang_english);
        String guj_lang = activity.getResources().getString(R.string.lang_gujarati);
        String hindi_lang = activity.getResources().getString(R.string.lang_hindi);
        String marathi_lang = activity.getResources().getString(R.string.lang_marathi);
        String arabic_lang = activity.getResources().getString(R.string.lang_arabic);
        // The switch has no default branch, so a code outside the six known ones keeps
        // languageIndex unchanged.
        if (!PrefHelper.getString2(activity, "Current_Language", "").equalsIgnoreCase("")) {
            String selectedLang = PrefHelper.getString2(activity, "Current_Language", "");
            switch (selectedLang) {
                case "en":
                    languageIndex = 0;
                    break;
                case "gu":
                    languageIndex = 1;
                    break;
                case "hi":
                    languageIndex = 2;
                    break;
                case "mr":
                    languageIndex = 3;
                    break;
                case "ar":
                    languageIndex = 4;
                    break;
                case "kn":
                    languageIndex = 5;
                    break;
            }
        }

        // Built on this activity rather than the passed one, so the dialog belongs to the
        // dashboard whichever activity is given.
        MaterialDialog.Builder builder = new MaterialDialog.Builder(Dashboard_Activity2.this);
        builder.content(Pathshala.getInstance().getString(R.string.are_you_sure_lang_change));
        builder.positiveText(Pathshala.getInstance().getString(R.string.yes_label));
        builder.onPositive(new LanguageMenuClickListener(Dashboard_Activity2.this, activity));
        builder.negativeText(Pathshala.getInstance().getString(R.string.no_label));
        builder.onNegative(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog,
                                com.afollestad.materialdialogs.DialogAction which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * Shows a fresh DashboardFragment2 for the given role. Passing back true lets showFragment
     * collapse the stack onto an existing dashboard entry, so the dashboard stays the base entry.
     */
    public void showDashboard(boolean isFaculty) {
        if (useNewDashboard) {
            DashboardFragment2 homeDashboard = DashboardFragment2.newInstance(isFaculty);
            showFragment(homeDashboard, true);

            // Passes USER_ID and USER_TYPE as text along with the school id.
            trackLoginData(PrefHelper.getInt2(Pathshala.getInstance(), "USER_ID", 0) + "", PrefHelper.getInt2(Pathshala.getInstance(), "USER_TYPE", 0) + "", Constants.getaschoolid());
        } else {
            DashboardFragment2 homeDashboard = DashboardFragment2.newInstance(isFaculty);
            showFragment(homeDashboard, true);
        }
    }

    /**
     * The body is empty, so the call from showDashboard has no effect.
     */
    private void trackLoginData(String userID, String userType, String s) {


    }

    /**
     * Back handling runs in a fixed order. With one entry or fewer it shows the exit prompt.
     * Temporary files are then cleaned up in every case. Afterwards it returns if the stack was
     * that short, and otherwise lets the visible fragment decide how far to go back.
     */
    @Override
    public void onBackPressed() {
        // The count is taken before any popping. The later early return uses this same value.
        int count = getSupportFragmentManager().getBackStackEntryCount();
        if (count <= 1) {
            AlertDialogHelper helper = new AlertDialogHelper(Dashboard_Activity2.this, Pathshala.getInstance().getString(R.string.are_you_sure_to_exit_label));
            helper.showConfirmDialog(Pathshala.getInstance().getString(R.string.yes_label), Pathshala.getInstance().getString(R.string.no_label), "exit");
        }
        // The temporary folder path is the app's files directory, then a fixed relative path, then
        // the cache's temporary sub-path.
        String path = Pathshala.getInstance().getFilesDir().getPath() + "/data/com.qualetro.sums/files/";
        CacheFolders cacheFolders = new CacheFolders(Pathshala.getInstance());
        File dir = new File(path + cacheFolders.getTmpPath());
        // listFiles is null when the folder is missing or is not a directory, and then nothing is
        // deleted. Only direct children are removed, and the folder itself is deleted only if that
        // leaves it empty.
        if (dir.listFiles() != null) {
            for (File file : dir.listFiles()) {
                file.delete();
            }
            if (dir.exists()) {
                dir.delete();
            }
        }
        // When the stored temp path cannot be read or turned into text, the exception is printed
        // and nothing is encrypted.
        String filePath = "null";
        try {
            filePath = ObjectFileStore.readObjectFromFile(Pathshala.getInstance(), Constants.TMP_FILE_PATH).toString();
            // A path ending in ".encr" is taken as already encrypted and skipped. Other files are
            // encrypted on a background thread.
            if (filePath != null && !filePath.endsWith(".encr"))
                new EncryptFileTask().execute(filePath);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Returning here keeps the activity open while the exit prompt is on screen. The confirm
        // dialog decides whether to leave.
        if (count <= 1) return;
        try {
            // The last fragment in the manager's list is treated as the one on screen, and its
            // type picks the rule.
            if (getSupportFragmentManager().getFragments().get(getSupportFragmentManager().getFragments().size() - 1) != null) {
                Fragment myFragment = getSupportFragmentManager().getFragments().get(getSupportFragmentManager().getFragments().size() - 1);

                // For the leave screen, the embedded web page's history is walked back first. The
                // fragment is popped only when the page has no history or no web view exists.
                if (myFragment instanceof com.qualetro.pathshala.activity.FacultyLeaveFragment) {

                    WebView webView = ((com.qualetro.pathshala.activity.FacultyLeaveFragment) myFragment).getWebView();
                    if (webView != null) {
                        if (webView.canGoBack()) {
                            webView.goBack();
                        } else {
                            super.onBackPressed();
                        }
                    } else {
                        super.onBackPressed();
                    }
                } else if (myFragment instanceof SendNotificationFragment) {

                    // Each super call pops one back-stack entry. After a notification is sent,
                    // three pops remove the send form together with the two entries beneath it.
                    if (((SendNotificationFragment) myFragment).notificationSent == true) {
                        super.onBackPressed();
                        super.onBackPressed();
                        super.onBackPressed();
                    } else {
                        super.onBackPressed();
                    }

                } else if (myFragment instanceof PhotoUploadFragment) {
                    // After a submitted upload, two pops remove the upload screen and the one that
                    // opened it.
                    boolean isSubmitted = ((PhotoUploadFragment) myFragment).shouldGoBack;
                    if (isSubmitted) {
                        super.onBackPressed();
                        super.onBackPressed();
                    } else {
                        super.onBackPressed();
                    }
                } else if (myFragment instanceof AttendanceFragment2) {
                    // When attendance was not taken, the temporary capture file named by
                    // attendanceDataKey is deleted from the files directory before popping. A
                    // failed delete is printed and the pop still happens.
                    boolean captured = ((AttendanceFragment2) myFragment).attendanceTaken;
                    if (captured == false) {
                        try {
                            String temp = ((AttendanceFragment2) myFragment).attendanceDataKey;
                            new File(getFilesDir().getAbsolutePath() + "/" + temp).delete();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        super.onBackPressed();
                    } else {
                        super.onBackPressed();
                    }


                } else if (myFragment instanceof com.roomorama.caldroid.CaldroidFragment) {
                    try {

                        // The fragment under the calendar widget is read at index size minus 2.
                        // When no such index exists, the exception is caught and a plain pop
                        // follows.
                        Fragment previousFragment = getSupportFragmentManager().getFragments().get(getSupportFragmentManager().getFragments().size() - 2);
                        // An expanded sliding panel on the faculty school-work screen is collapsed
                        // instead of popping. Students, or a missing panel, get a normal pop.
                        if (previousFragment instanceof SchoolWorkFragment) {
                            if (((SchoolWorkFragment) previousFragment).slidingLayout != null && ((SchoolWorkFragment) previousFragment).isFaculty) {
                                if (((SchoolWorkFragment) previousFragment).slidingLayout.getPanelState().equals(SlidingUpPanelLayout.PanelState.EXPANDED)) {
                                    ((SchoolWorkFragment) previousFragment).slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                                } else {
                                    super.onBackPressed();
                                }
                            } else {
                                super.onBackPressed();
                            }
                        } else if (previousFragment instanceof StudentCalendarFragment) {
                            // The student calendar's panel gets the same collapse-first rule,
                            // whatever the role.
                            if (((StudentCalendarFragment) previousFragment).slidingLayout != null) {
                                if (((StudentCalendarFragment) previousFragment).slidingLayout.getPanelState().equals(SlidingUpPanelLayout.PanelState.EXPANDED)) {
                                    ((StudentCalendarFragment) previousFragment).slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                                } else {
                                    super.onBackPressed();
                                }
                            } else {
                                super.onBackPressed();
                            }
                        } else {
                            super.onBackPressed();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        super.onBackPressed();
                    }

                } else if (myFragment instanceof NotificationDetailFragment) {
                    super.onBackPressed();
                } else if (myFragment instanceof MarksEntryFragment) {
                    super.onBackPressed();
                } else if (myFragment instanceof com.qualetro.pathshala.login.ProfileFragment) {
                    // After popping either profile fragment, the drawer and header are rebuilt so
                    // changed names and photos appear.
                    super.onBackPressed();
                    setupDrawer();
                } else if (myFragment instanceof ProfileFragment) {
                    super.onBackPressed();
                    setupDrawer();
                } else {
                    super.onBackPressed();
                }
            } else {
                super.onBackPressed();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard_2);
        // Marks the app as open in default shared preferences with a synchronous commit.
        PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("isAppOpen", true).commit();
        analytics = FirebaseAnalytics.getInstance(this);
        // Registered before the first fragment is shown, so the first back-stack change is
        // reported here.
        getSupportFragmentManager().addOnBackStackChangedListener(this);

        // Any login value other than 2 opens the student dashboard, including 0.
        if (PrefHelper.getInt2(Dashboard_Activity2.this, "Current_Login", 0) == 2) {
            showDashboard(true);
        } else {
            showDashboard(false);
        }
        // SessionSyncHandler is constructed on a pooled worker thread with this activity passed
        // in. The instance is not kept.
        ExecutorService exe = Executors.newCachedThreadPool();
        exe.submit(new Runnable() {

            @Override
            public void run() {
                SessionSyncHandler sessionSyncHandler = new SessionSyncHandler(Dashboard_Activity2.this);

            }
        });

        new NoInternetHelper(Dashboard_Activity2.this).updateNoInternetView();
        // The toolbar becomes the action bar, and both titles are blanked so the layout's own
        // textView1 carries the school name.
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitle("");
        getSupportActionBar().setTitle("");

        AppHelper appHelper = new AppHelper(Dashboard_Activity2.this);
        // The background job starts only when a network is up and USER_TYPE is not 3. It goes
        // through WakefulService.
        if (appHelper.isAnyNetworkConnected()) {
            if (PrefHelper.getInt2(getApplicationContext(), "USER_TYPE", 0) != 3) {
                Intent alarm = new Intent(Dashboard_Activity2.this, BackgroundRunning.class);
                WakefulService.startWakefulService(Dashboard_Activity2.this, alarm);
            }
        }


        // Reads the cached login response for the active role. Faculty data is decrypted with its
        // storage key, and student data is parsed directly. School_Name1 is preferred over
        // School_Name, and any failure leaves the layout's text unchanged.
        try {
            JSONObject loginObj = null;
            if (PrefHelper.getInt2(Dashboard_Activity2.this, "Current_Login", 0) == 2) {
                String loginKey = "Faculty_Login_Response_" + PrefHelper.getInt2(Pathshala.getInstance(), "FACULTY_USER_ID", 0);
                // The stored object is cast to String. A stored object of another type throws
                // ClassCastException, which the catch below absorbs.
                String content = (String) ObjectFileStore.readObjectFromFile(Dashboard_Activity2.this, loginKey);
                String login = CryptoUtils.decryptPayload(content, loginKey);
                loginObj = new JSONObject(login);
            } else {
                loginObj = new JSONObject(ObjectFileStore.readObjectFromFile(Dashboard_Activity2.this, "Login_Response_" + PrefHelper.getInt2(Pathshala.getInstance(), "USER_ID", 0)).toString());
            }
            // The data may be wrapped in a "Table" object or sit at the top level. Both shapes are
            // accepted.
            if (loginObj.has("Table")) {
                loginObj = loginObj.getJSONObject("Table");
            }
            if (loginObj.has("School_Name1")) {
                ((TextView) toolbar.findViewById(R.id.textView1)).setText(loginObj.getString("School_Name1"));
            } else if (loginObj.has("School_Name")) {
                ((TextView) toolbar.findViewById(R.id.textView1)).setText(loginObj.getString("School_Name"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        LayoutInflater inflater = getLayoutInflater();
        LinearLayout view = (LinearLayout) inflater.inflate(R.layout.actionbar_layout, null);


        TextView schoolTV = view.findViewById(R.id.textView1);
        ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(
                ActionBar.LayoutParams.MATCH_PARENT,
                ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        try {
            JSONObject loginObj = null;
            if (PrefHelper.getInt2(Dashboard_Activity2.this, "Current_Login", 0) == 2) {
                String loginKey = "Faculty_Login_Response_" + PrefHelper.getInt2(Pathshala.getInstance(), "FACULTY_USER_ID", 0);
                String content = (String) ObjectFileStore.readObjectFromFile(Dashboard_Activity2.this, loginKey);
                String login = CryptoUtils.decryptPayload(content, loginKey);
                loginObj = new JSONObject(login);
            } else {
                loginObj = new JSONObject(ObjectFileStore.readObjectFromFile(Dashboard_Activity2.this, "Login_Response_" + PrefHelper.getInt2(Pathshala.getInstance(), "USER_ID", 0)).toString());
            }
            if (loginObj.has("Table")) {
                loginObj = loginObj.getJSONObject("Table");
            }
            if (loginObj.has("School_Name1")) {
                ((TextView) toolbar.findViewById(R.id.textView1)).setText(loginObj.getString("School_Name1"));
            } else if (loginObj.has("School_Name")) {
                ((TextView) toolbar.findViewById(R.id.textView1)).setText(loginObj.getString("School_Name"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        final ImageView backButton = view.findViewById(R.id.img_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Runs after the toolbar is set because the drawer builder attaches its toggle to that
        // toolbar.
        setupDrawer();
        // Same check as after a profile switch. A student with tracking enabled and no registered
        // device is sent to user type selection.
        int USER_ID = PrefHelper.getInt2(Pathshala.getInstance(), "USER_ID", 0);
        if (PrefHelper.getInt2(Pathshala.getInstance(), "Current_Login", 0) == 1) {
            boolean isTrackingEnabled = PrefHelper.getBoolean2(Pathshala.getInstance(), "Student_Tracking_Enabled" + USER_ID, false);
            boolean isRegistered = PrefHelper.getBoolean2(Pathshala.getInstance(), "Device_Registration" + USER_ID, false);
            if (isTrackingEnabled && !isRegistered) {
                new ActivityLauncher(Dashboard_Activity2.this).openUserTypeSelection(false);
            }
        }

        SQLiteOpenHelper databaseHelper = PathshalaDbHelper.getInstance(Dashboard_Activity2.this);
        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts from this app. onPause unregisters
        // all three receivers and onResume registers them again.
        ContextCompat.registerReceiver(this, profileChangedReceiver, new IntentFilter(
                "com.qualetro.pathshala.userprofilechanged"), ContextCompat.RECEIVER_NOT_EXPORTED);
        ContextCompat.registerReceiver(this, internetReceiver, new IntentFilter(
                "com.qualetro.pathshala.internet"), ContextCompat.RECEIVER_NOT_EXPORTED);
        ContextCompat.registerReceiver(this, trackingReceiver, new IntentFilter(
                "com.qualetro.pathshala.tracking"), ContextCompat.RECEIVER_NOT_EXPORTED);


        Bundle bundle = new Bundle();
        FacultyMasterModel facultyDetails = null;

        StudentDetail_Bean student = null;
        if (PrefHelper.getInt2(Pathshala.getInstance(), "Current_Login", 0) == 1) {
            if (USER_ID > 0) {
                if (PathshalaDbHelper.getInstance(Dashboard_Activity2.this).getTeacherTable().getStudentsById("" + USER_ID).size() > 0) {
                    student = PathshalaDbHelper.getInstance(Dashboard_Activity2.this).getTeacherTable().getStudentsById("" + USER_ID).get(0);
                    // The analytics login event for a student is logged only when USER_ID is
                    // positive and a matching student row exists.
                    analytics.setAnalyticsCollectionEnabled(true);
                    // The timeout is in milliseconds. 1,000,000 ms is 1,000 seconds, about 16.7
                    // minutes of inactivity before a new session.
                    analytics.setSessionTimeoutDuration(1000000);
                    bundle.putString("SCHOOL_ID", student.getSchool_id());
                    bundle.putInt("STUDENT_ID", USER_ID);
                    bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, student.getStudent_name());
                    bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "login_data");
                    analytics.setUserProperty("SCHOOL_ID", Constants.getaschoolid());
                    analytics.setUserProperty("STUDENT_ID", USER_ID + "");
                    analytics.logEvent(FirebaseAnalytics.Event.LOGIN, bundle);


                    ImageView userImage = (ImageView) toolbar.findViewById(R.id.user_image);

                    // The photo source is chosen in order. The student's own image path comes
                    // first, then the "faculty_image" preference for this USER_ID, then the server
                    // "/image/" path.
                    String url = Constants.SERVER_URL_PATH + "/image/";
                    if (!TextUtils.isEmpty(student.getImagepath())) {
                        url = student.getImagepath();
                    } else if (!TextUtils.isEmpty(PrefHelper.getString2(Pathshala.getInstance(), "faculty_image" + USER_ID, ""))) {
                        // A stored value that is not a full URL is joined to the server base. For
                        // example, "photos/a.jpg" becomes the server path followed by
                        // "/photos/a.jpg".
                        if (AppHelper.isValidUrl(PrefHelper.getString2(Pathshala.getInstance(), "faculty_image" + USER_ID, ""))) {
                            url = PrefHelper.getString2(Pathshala.getInstance(), "faculty_image" + USER_ID, "");
                        } else {
                            url = Constants.SERVER_URL_PATH + "/" + PrefHelper.getString2(Pathshala.getInstance(), "faculty_image" + USER_ID, "");
                        }
                    }
                    // Valid URLs load remotely. Anything else is read as a local file. Both are
                    // circle-cropped over the loader placeholder.
                    if (AppHelper.isValidUrl(url)) {
                        DrawableRequestBuilder<?> request = Glide.with(Pathshala.getInstance()).load(url);
                        request.centerCrop();
                        request.bitmapTransform(new CircleTransformation(this));
                        request.placeholder(R.drawable.myprofile_loader);
                        request.into(userImage);
                    } else {
                        DrawableRequestBuilder<?> request = Glide.with(Pathshala.getInstance()).load(Uri.fromFile(new File(url)));
                        request.centerCrop();
                        request.bitmapTransform(new CircleTransformation(this));
                        request.placeholder(R.drawable.myprofile_loader);
                        request.into(userImage);
                    }

                }
            }
        } else if (PrefHelper.getInt2(Dashboard_Activity2.this, "Current_Login", 0) == 2) {
            int USER_ID1 = PrefHelper.getInt2(Dashboard_Activity2.this, "FACULTY_USER_ID", 0);
            // getFacultyDetails may return null, and then the next use of facultyDetails throws out of
            // onCreate.
            facultyDetails = PathshalaDbHelper.getInstance(Dashboard_Activity2.this).getFacultyMasterModel().getFacultyDetails(databaseHelper.getReadableDatabase(), USER_ID1 + "");
            // The faculty analytics event uses the stored school id and FACULTY_USER_ID, and the
            // same session timeout as the student branch.
            analytics.setAnalyticsCollectionEnabled(true);
            analytics.setSessionTimeoutDuration(1000000);
            bundle.putString("SCHOOL_ID", Constants.getaschoolid());
            bundle.putInt("FACULTY_ID", USER_ID1);
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, facultyDetails.getEmp_name());
            bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "faculty_login_data");
            analytics.setUserProperty("SCHOOL_ID", Constants.getaschoolid());
            analytics.setUserProperty("FACULTY_ID", "" + USER_ID1);
            analytics.logEvent(FirebaseAnalytics.Event.LOGIN, bundle);
            ImageView userImage = (ImageView) toolbar.findViewById(R.id.user_image);
            // The server "/image/" path is used unless the faculty row has an image path, which
            // then replaces it as given.
            String url = Constants.SERVER_URL_PATH + "/image/";
            if (facultyDetails.getImagePath() != null) {
                if (PrefHelper.getInt2(Pathshala.getInstance(), "USER_ID", 0) == 0)
                    facultyDetails.getUserId();
                url = facultyDetails.getImagePath();
            }
            if (AppHelper.isValidUrl(url)) {
                DrawableRequestBuilder<?> request = Glide.with(Pathshala.getInstance()).load(url);
                request.centerCrop();
                request.bitmapTransform(new CircleTransformation(this));
                request.placeholder(R.drawable.myprofile_loader);
                request.into(userImage);

            } else {
                DrawableRequestBuilder<?> request = Glide.with(Pathshala.getInstance()).load(Uri.fromFile(new File(url)));
                request.centerCrop();
                request.bitmapTransform(new CircleTransformation(this));
                request.placeholder(R.drawable.myprofile_loader);
                request.into(userImage);
            }
        }
        AppRaterHelper.rateAppIfDue(Dashboard_Activity2.this);

        // Records the running version name on every creation, overwriting the previous value.
        PrefHelper.putString2(this, "Old_App_Ver", getAppVersionName(this));
        // AppUpdater compares the installed app with its Google Play listing and shows a dialog
        // when an update is found.
        AppUpdater mRate = new AppUpdater(this);
        mRate.setDisplay(Display.DIALOG);
        mRate.setUpdateFrom(UpdateFrom.GOOGLE_PLAY);
        mRate.start();


        // The tracking preference defaults to "0". Any other stored value starts the location
        // service, and "0" stops it.
        if (!PrefHelper.getString2(Dashboard_Activity2.this, "Tracking_Started_", "0").equalsIgnoreCase("0")) {
            Intent serviceIntent = new Intent(this, LocationMonitoringService.class);
            try {
                // From Android O, a background-started service must be started as a foreground
                // service. That service must then call startForeground shortly after starting.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    startForegroundService(serviceIntent);
                } else {
                    startService(serviceIntent);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Stopping a service that is not running does nothing. The catch covers platform
            // refusals.
            try {
                Intent i = new Intent(this, LocationMonitoringService.class);
                stopService(i);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


    }

    /**
     * The receivers listen only between onResume and onPause. unregisterReceiver throws for a
     * receiver that is not registered, and one failure skips the remaining unregisters in the same
     * try.
     */
    @Override
    protected void onPause() {
        super.onPause();
        try {
            if (profileChangedReceiver != null) {
                unregisterReceiver(profileChangedReceiver);
            }
            if (internetReceiver != null) {
                unregisterReceiver(internetReceiver);
            }
            if (trackingReceiver != null) {
                unregisterReceiver(trackingReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Registering again here restores the receivers removed in onPause whenever the activity
     * returns to the foreground.
     */
    @Override
    protected void onResume() {
        super.onResume();
        try {
            ContextCompat.registerReceiver(this, profileChangedReceiver, new IntentFilter(
                    "com.qualetro.pathshala.userprofilechanged"), ContextCompat.RECEIVER_NOT_EXPORTED);
            ContextCompat.registerReceiver(this, internetReceiver, new IntentFilter(
                    "com.qualetro.pathshala.internet"), ContextCompat.RECEIVER_NOT_EXPORTED);
            ContextCompat.registerReceiver(this, trackingReceiver, new IntentFilter(
                    "com.qualetro.pathshala.tracking"), ContextCompat.RECEIVER_NOT_EXPORTED);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the faculty drawer in a fixed order. Add account and dashboard come first, then items
     * gated by flags in the cached school menu, then language, share, change password, logout and
     * a version label. Any exception stops the build, and the list returned holds only the items
     * added so far. An unreadable menu file returns an empty list.
     */
    public ArrayList<IDrawerItem> getFacultyMenuItems() {
        menuItems = new IDrawerItem[22];
        ArrayList<IDrawerItem> items = new ArrayList<>();
        Typeface typeface = ResourcesCompat.getFont(this, R.font.montserrat);

        int i = 0;
        Context context = null;
        int facultyID = 0;
        JSONObject menuJson = null;
        try {
            context = Pathshala.getInstance();
            facultyID = PrefHelper.getInt2(this, "FACULTY_USER_ID", 0);

            String schoolid = Constants.getaschoolid();


            // The menu is cached per school id, so every faculty account of one school shares it.
            menuJson = new JSONObject((String) ObjectFileStore.readObjectFromFile(this, "Faculty_Dashboard_Menu_" + schoolid));

            // Up to two levels of "Table" wrapping are removed, so both single and double wrapping
            // are read the same way.
            if (menuJson.has("Table")) {
                menuJson = menuJson.getJSONObject("Table");
            }
            if (menuJson.has("Table")) {
                menuJson = menuJson.getJSONObject("Table");

            } else {
                menuJson.has("UserId");
            }

            // Identifiers repeat across items, for example add account and dashboard both use 2.
            // The click handler routes by text, so duplicates do not change which screen opens.
            IDrawerItem add = new PrimaryDrawerItem().withName(context.getString(R.string.add_account_label)).withIcon(GoogleMaterial.Icon.gmd_person_add).withIdentifier(2l).withTypeface(typeface);
            items.add(add);
            menuItems[i] = new PrimaryDrawerItem().withName(context.getString(R.string.add_account_label)).withIcon(GoogleMaterial.Icon.gmd_person_add).withIdentifier(2l).withTypeface(typeface);


            i++;
            IDrawerItem dashboard = new PrimaryDrawerItem().withName(context.getString(R.string.menu_dashboard_label)).withIcon(GoogleMaterial.Icon.gmd_dashboard).withIdentifier(2l).withTypeface(typeface);
            items.add(dashboard);
            menuItems[i] = new PrimaryDrawerItem().withName(context.getString(R.string.menu_dashboard_label)).withIcon(GoogleMaterial.Icon.gmd_dashboard).withIdentifier(2l);
            i++;

            // getBoolean accepts either a JSON boolean or the strings "true" and "false". Other
            // values throw, and the catch ends the build.
            if (menuJson.has("Attendance")) {

                if (menuJson.getBoolean("Attendance") == true) {


                    IDrawerItem attendanceItem = new PrimaryDrawerItem().withName(context.getString(R.string.attendance_label)).withIcon(GoogleMaterial.Icon.gmd_assessment).withIdentifier(3l).withTypeface(typeface);
                    items.add(attendanceItem);
                    menuItems[i] = new PrimaryDrawerItem().withName(context.getString(R.string.attendance_label)).withIcon(GoogleMaterial.Icon.gmd_assessment).withIdentifier(3l);
                    i++;


                }
            }

            if (menuJson.has("StaffAttendanceReport")) {

                if (menuJson.getBoolean("StaffAttendanceReport") == true) {


                    IDrawerItem attendanceReportItem = new PrimaryDrawerItem().withName(context.getString(R.string.menu_attendance_report)).withIcon(GoogleMaterial.Icon.gmd_assessment).withIdentifier(3l).withTypeface(typeface);
                    items.add(attendanceReportItem);
                    menuItems[i] = new PrimaryDrawerItem().withName(context.getString(R.string.menu_attendance_report)).withIcon(GoogleMaterial.Icon.gmd_assessment).withIdentifier(3l);
                    i++;


                }
            }
            if (menuJson.has("Lecture")) {
                if (menuJson.getBoolean("Lecture") == true) {

                    IDrawerItem lectureTakenItem = new PrimaryDrawerItem().withName(context.getString(R.string.lecture_taken_header)).withIcon(GoogleMaterial.Icon.gmd_assignment).withIdentifier(4l).withTypeface(typeface);
                    items.add(lectureTakenItem);
                    menuItems[i] = new PrimaryDrawerItem().withName(context.getString(R.string.lecture_taken_header)).withIcon(GoogleMaterial.Icon.gmd_assignment).withIdentifier(4l);
                    i++;
                }
            }

            if (menuJson.has("faculty_school_work")) {

                try {
                    // School work is compared as text, so true, "TRUE" and "1" all enable it. Its
                    // own try keeps a bad value from ending the whole build.
                    if (menuJson.getString("faculty_school_work").equalsIgnoreCase("true") || menuJson.getString("faculty_school_work").equals("1")) {
                        IDrawerItem schoolWorkItem = new PrimaryDrawerItem().withName(context.getString(R.string.menu_school_work_label)).withIcon(GoogleMaterial.Icon.gmd_assignment).withIdentifier(4l).withTypeface(typeface);

                        items.add(schoolWorkItem);
                        menuItems[i] = new PrimaryDrawerItem().withName(context.getString(R.string.menu_school_work_label)).withIcon(GoogleMaterial.Icon.gmd_assignment).withIdentifier(4l);
                        i++;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            if (menuJson.has("SendNotification")) {
                if (menuJson.getBoolean("SendNotification") == true) {
                    IDrawerItem sendNotificationsItem = new PrimaryDrawerItem().withName(context.getString(R.string.send_notifications_header)).withIcon(GoogleMaterial.Icon.gmd_notifications).withIdentifier(5l).withTypeface(typeface);
                    items.add(sendNotificationsItem);
                    menuItems[i] = new PrimaryDrawerItem().withName(context.getString(R.string.send_notifications_header)).withIcon(GoogleMaterial.Icon.gmd_notifications).withIdentifier(5l);
                    i++;
                }
            }
            if (menuJson.has("SentNotification")) {
                if (menuJson.getBoolean("SentNotification") == true) {
                    IDrawerItem sentNotificationsItem = new PrimaryDrawerItem().withName(context.getString(R.string.sent_notifications_header)).withIcon(GoogleMaterial.Icon.gmd_notifications).withTypeface(typeface);
                    items.add(sentNotificationsItem);
                    menuItems[i] = new PrimaryDrawerItem().withName(context.getString(R.string.sent_notifications_header)).withIcon(GoogleMaterial.Icon.gmd_notifications).withIdentifier(5l);
                    i++;
                    i++;
                }
            }

            // The shared notificationItem must be non-null when this flag is true. A null item
            // throws and cuts the menu short at this point.
            if (menuJson.has("notification")) {
                if (menuJson.getBoolean("notification") == true) {
                    // The with* builder methods change and return the same item, so the list and
                    // the array hold one shared instance.
                    IDrawerItem badgedNotificationItem = notificationItem.withIcon(GoogleMaterial.Icon.gmd_notifications).withTypeface(typeface);
                    items.add(badgedNotificationItem);
                    menuItems[i] = notificationItem.withIcon(GoogleMaterial.Icon.gmd_notifications);
                    i++;
                }
            }

            if (menuJson.has("Documents")) {
                if (menuJson.getBoolean("Documents") == true) {
                    IDrawerItem documentsItem = new PrimaryDrawerItem().withName(context.getString(R.string.documents_label)).withIcon(GoogleMaterial.Icon.gmd_notifications).withTypeface(typeface);
                    items.add(documentsItem);
                    menuItems[i] = new PrimaryDrawerItem().withName(context.getString(R.string.documents_label)).withIcon(GoogleMaterial.Icon.gmd_notifications);
                    i++;
                    i++;

                }
            }

            if (menuJson.has("UploadGallery")) {
                if (menuJson.getBoolean("UploadGallery") == true) {
                    IDrawerItem uploadGalleryItem = new PrimaryDrawerItem().withName(context.getString(R.string.upload_gallery_header)).withIcon(GoogleMaterial.Icon.gmd_photo_album).withIdentifier(8l).withTypeface(typeface);

                    items.add(uploadGalleryItem);
                    menuItems[i] = new PrimaryDrawerItem().withName(context.getString(R.string.upload_gallery_header)).withIcon(GoogleMaterial.Icon.gmd_photo_album).withIdentifier(8l);
                    i++;

                }
            }

            if (menuJson.has("Gallery")) {
                if (menuJson.getBoolean("Gallery") == true) {
                    IDrawerItem galleryItem = new PrimaryDrawerItem().withName(context.getString(R.string.menu_gallery_label)).withIcon(GoogleMaterial.Icon.gmd_notifications).withTypeface(typeface);
                    items.add(galleryItem);
                    menuItems[i] = new PrimaryDrawerItem().withName(context.getString(R.string.menu_gallery_label)).withIcon(GoogleMaterial.Icon.gmd_notifications);
                    i++;
                    i++;

                }
            }

            if (menuJson.has("LectureAttendanceReport")) {

                if (menuJson.getBoolean("LectureAttendanceReport") == true) {
                    IDrawerItem lectureAttendanceItem = new PrimaryDrawerItem().withName(context.getString(R.string.title_lecture_attendance_label)).withIcon(GoogleMaterial.Icon.gmd_assessment).withIdentifier(9l).withTypeface(typeface);
                    items.add(lectureAttendanceItem);
                    menuItems[i] = new PrimaryDrawerItem().withName(context.getString(R.string.title_lecture_attendance_label)).withIcon(GoogleMaterial.Icon.gmd_assessment).withIdentifier(9);
                    i++;
                }
            }
            if (menuJson.has("FacultyEventsCalendar")) {
                if (menuJson.getBoolean("FacultyEventsCalendar") == true) {
                    IDrawerItem calendarItem = new PrimaryDrawerItem().withName(context.getString(R.string.menu_calendar_label)).withIcon(GoogleMaterial.Icon.gmd_event).withIdentifier(9l).withTypeface(typeface);
                    items.add(calendarItem);
                    menuItems[i] = new PrimaryDrawerItem().withName(context.getString(R.string.menu_calendar_label)).withIcon(GoogleMaterial.Icon.gmd_event).withIdentifier(9);
                    i++;
                }
            }
            if (menuJson.has("EnterMarks")) {

                if (menuJson.getBoolean("EnterMarks") == true) {
                    IDrawerItem marksEntryItem = new PrimaryDrawerItem().withName(context.getString(R.string.marks_entry)).withIcon(GoogleMaterial.Icon.gmd_assessment).withIdentifier(9l).withTypeface(typeface);
                    items.add(marksEntryItem);
                    menuItems[i] = new PrimaryDrawerItem().withName(context.getString(R.string.marks_entry)).withIcon(GoogleMaterial.Icon.gmd_assessment).withIdentifier(9);
                    i++;
                }
            }
            if (menuJson.has("ShowAd")) {
                menuJson.getInt("ShowAd");
            }

            // The college flag is saved per faculty id, and a missing key stores false, so the
            // preference always reflects the latest menu read.
            if (menuJson.has("IsCollege")) {
                if (menuJson.getBoolean("IsCollege") == true) {

                    PrefHelper.putBoolean2(Pathshala.getInstance(), "IsCollege_" + facultyID, true);
                } else {
                    PrefHelper.putBoolean2(Pathshala.getInstance(), "IsCollege_" + facultyID, false);

                }
            } else {
                PrefHelper.putBoolean2(Pathshala.getInstance(), "IsCollege_" + facultyID, false);

            }

            // The new-version flag follows the same rule, saved per faculty id with false for a
            // missing key.
            if (menuJson.has("NewVersion")) {
                if (menuJson.getBoolean("NewVersion") == true) {

                    PrefHelper.putBoolean2(Pathshala.getInstance(), "is_new_version" + facultyID, true);
                } else {
                    PrefHelper.putBoolean2(Pathshala.getInstance(), "is_new_version" + facultyID, false);

                }
            } else {
                PrefHelper.putBoolean2(Pathshala.getInstance(), "is_new_version" + facultyID, false);

            }


            menuJson.has("HomeUrl");

            // The language item is added without any flag, so it appears whenever the build gets
            // this far.
            IDrawerItem languageItem = new PrimaryDrawerItem().withName(context.getString(R.string.menu_change_labguage_label)).withIcon(GoogleMaterial.Icon.gmd_language).withTypeface(typeface);
            items.add(languageItem);
            menuItems[i] = new PrimaryDrawerItem().withName(context.getString(R.string.menu_change_labguage_label)).withIcon(GoogleMaterial.Icon.gmd_language);
            i++;
            // Share and change password use integer flags, enabled only when the value equals 1.
            if (menuJson.has("ShareApp")) {
                if (menuJson.getInt("ShareApp") == 1) {
                    IDrawerItem shareApp = new PrimaryDrawerItem().withName(context.getString(R.string.share_app)).withIcon(GoogleMaterial.Icon.gmd_share).withTypeface(typeface);
                    items.add(shareApp);
                    menuItems[i] = new PrimaryDrawerItem().withName(context.getString(R.string.share_app)).withIcon(GoogleMaterial.Icon.gmd_share);
                    i++;
                }
            }

            if (menuJson.has("ChangePassword")) {
                if (menuJson.getInt("ChangePassword") == 1) {
                    IDrawerItem item = new PrimaryDrawerItem().withName(context.getString(R.string.change_password)).withIcon(GoogleMaterial.Icon.gmd_lock).withIdentifier(9l).withTypeface(typeface);
                    items.add(item);
                    menuItems[i] = new PrimaryDrawerItem().withName(context.getString(R.string.change_password)).withIcon(GoogleMaterial.Icon.gmd_lock).withIdentifier(9);
                    i++;
                }
            }

            // Logout has no flag and is added whenever the build gets this far.
            IDrawerItem logout = new PrimaryDrawerItem().withName(context.getString(R.string.menu_logout)).withIcon(GoogleMaterial.Icon.gmd_vpn_key).withTypeface(typeface);
            items.add(logout);
            menuItems[i] = new PrimaryDrawerItem().withName(context.getString(R.string.menu_logout)).withIcon(GoogleMaterial.Icon.gmd_vpn_key);
            i++;

            // The version label reads "V." plus the version name, for example "V.2.3.1". Its text
            // matches no click branch, so tapping it opens nothing.
            SecondaryDrawerItem versionItem = new SecondaryDrawerItem();
            versionItem.withName("V." + getAppVersionName(Pathshala.getInstance()));
            versionItem.withTypeface(typeface);
            items.add(versionItem);

            // menuItems is replaced by an exact copy of the list, so the earlier fixed-size array
            // only lives during the build.
            menuItems = new IDrawerItem[items.size()];
            for (int j = 0; j < items.size(); j++) {
                menuItems[j] = items.get(j);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return items;
    }

    /**
     * Builds the student drawer for USER_ID. Calendar, attendance report and school work default
     * to shown when their keys are missing. doc, notification, profile, gallery and result are
     * read without a presence check, so a missing one throws and the returned list stops before
     * logout and the version label.
     */
    public ArrayList<IDrawerItem> getStudentMenuItems() {

        menuItems = new IDrawerItem[15];
        int i = 0;
        ArrayList<IDrawerItem> items = new ArrayList<>();
        Typeface typeface = ResourcesCompat.getFont(this, R.font.montserrat);
        try {

            Context context = Pathshala.getInstance();
            int userID = PrefHelper.getInt2(this, "USER_ID", 0);

            // The login response must exist and parse, otherwise the whole build fails and an
            // empty list is returned.
            JSONObject menuJson = new JSONObject((String) ObjectFileStore.readObjectFromFile(this, "Login_Response_" + userID));

            if (menuJson.has("Table")) {
                menuJson = menuJson.getJSONObject("Table");
            }

            // A cached student menu replaces the login response as the flag source. When it cannot
            // be read, the login response's own keys are used instead.
            try {
                menuJson = new JSONObject((String) ObjectFileStore.readObjectFromFile(this, "Student_Dashboard_Menu_" + userID));
                if (menuJson.has("Table")) {
                    menuJson = menuJson.getJSONObject("Table");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            IDrawerItem add = new PrimaryDrawerItem().withName(context.getString(R.string.add_account_label)).withIcon(GoogleMaterial.Icon.gmd_person_add).withIdentifier(2l).withTypeface(typeface);
            items.add(add);
            menuItems[i] = new PrimaryDrawerItem().withName(context.getString(R.string.add_account_label)).withIcon(GoogleMaterial.Icon.gmd_person_add).withIdentifier(2).withTypeface(typeface);
            i++;

            IDrawerItem dashboard = new PrimaryDrawerItem().withName(context.getString(R.string.menu_dashboard_label)).withIcon(GoogleMaterial.Icon.gmd_dashboard).withIdentifier(2l).withTypeface(typeface);
            items.add(dashboard);
            menuItems[i] = new PrimaryDrawerItem().withName(context.getString(R.string.menu_dashboard_label)).withIcon(GoogleMaterial.Icon.gmd_dashboard).withIdentifier(2).withTypeface(typeface);
            i++;

            // A present flag shows the item only when it equals 1. A missing key falls to the
            // default branch, which shows it.
            if (menuJson.has("calendar")) {
                if (menuJson.getInt("calendar") == 1) {
                    IDrawerItem calendarItem = new PrimaryDrawerItem().withName(context.getString(R.string.menu_calendar_label)).withIcon(GoogleMaterial.Icon.gmd_event).withTypeface(typeface);
                    items.add(calendarItem);
                    menuItems[i] = new PrimaryDrawerItem().withName(context.getString(R.string.menu_calendar_label)).withIcon(GoogleMaterial.Icon.gmd_event).withIdentifier(2l).withTypeface(typeface);

                    i++;
                }
            } else {
                //Default value
                IDrawerItem calendarItem = new PrimaryDrawerItem().withName(context.getString(R.string.menu_calendar_label)).withIcon(GoogleMaterial.Icon.gmd_event).withTypeface(typeface);
                items.add(calendarItem);
                menuItems[i] = new PrimaryDrawerItem().withName(context.getString(R.string.menu_calendar_label)).withIcon(GoogleMaterial.Icon.gmd_event).withIdentifier(2l).withTypeface(typeface);
                i++;
            }

            if (menuJson.has("attendance_report")) {
                if (menuJson.getInt("attendance_report") == 1) {
                    IDrawerItem attendanceReportItem = new PrimaryDrawerItem().withName(context.getString(R.string.menu_attendance_report)).withIcon(GoogleMaterial.Icon.gmd_assessment).withIdentifier(3l).withTypeface(typeface);
                    items.add(attendanceReportItem);
                    this.menuItems[i] = new PrimaryDrawerItem().withName(context.getString(R.string.menu_attendance_report)).withIcon(GoogleMaterial.Icon.gmd_assessment).withIdentifier(3l).withTypeface(typeface);
                    i++;
                }
            } else {
                //Default value
                IDrawerItem attendanceReportItem = new PrimaryDrawerItem().withName(context.getString(R.string.menu_attendance_report)).withIcon(GoogleMaterial.Icon.gmd_assessment).withIdentifier(3l).withTypeface(typeface);
                items.add(attendanceReportItem);
                this.menuItems[i] = new PrimaryDrawerItem().withName(context.getString(R.string.menu_attendance_report)).withIcon(GoogleMaterial.Icon.gmd_assessment).withIdentifier(3l).withTypeface(typeface);
                i++;
            }
            // The Circulars item depends only on the school id, not on any menu flag.
            if (Constants.getaschoolid().equals("32")) {
                IDrawerItem circularsItem = new PrimaryDrawerItem().withName("Circulars").withIcon(GoogleMaterial.Icon.gmd_folder).withTypeface(typeface);
                items.add(circularsItem);
                this.menuItems[i] = new PrimaryDrawerItem().withName("Circulars").withIcon(GoogleMaterial.Icon.gmd_folder).withTypeface(typeface);
                i++;
            }
            // Example: with {"doc":1,"notification":0,"profile":1,"gallery":0,"result":1} and no
            // other keys, the list becomes add account, dashboard, calendar, attendance report,
            // documents, profile, school work, result, language, logout and version: 11 items.
            if (menuJson.getInt("doc") == 1) {
                IDrawerItem documentsItem = new PrimaryDrawerItem().withName(context.getString(R.string.documents_label)).withIcon(GoogleMaterial.Icon.gmd_folder).withIdentifier(1l).withTypeface(typeface);
                items.add(documentsItem);
                this.menuItems[i] = new PrimaryDrawerItem().withName(context.getString(R.string.documents_label)).withIcon(GoogleMaterial.Icon.gmd_folder).withIdentifier(1l).withTypeface(typeface);
                i++;
            }


            // notificationItem must already be built, as setupDrawer and the badge updates do
            // before calling this method.
            if (menuJson.getInt("notification") == 1) {
                IDrawerItem badgedNotificationItem = notificationItem.withIcon(GoogleMaterial.Icon.gmd_notifications).withTypeface(typeface);
                items.add(badgedNotificationItem);
                menuItems[i] = notificationItem.withIcon(GoogleMaterial.Icon.gmd_notifications).withTypeface(typeface);
                i++;
            }
            if (menuJson.getInt("profile") == 1) {
                IDrawerItem profileItem = new PrimaryDrawerItem().withName(context.getString(R.string.menu_my_profile_label)).withIcon(GoogleMaterial.Icon.gmd_account_box).withIdentifier(5l).withTypeface(typeface);
                items.add(profileItem);
                this.menuItems[i] = new PrimaryDrawerItem().withName(context.getString(R.string.menu_my_profile_label)).withIcon(GoogleMaterial.Icon.gmd_account_box).withIdentifier(5l).withTypeface(typeface);
                i++;
            }
            if (menuJson.getInt("gallery") == 1) {
                IDrawerItem galleryItem = new PrimaryDrawerItem().withName(context.getString(R.string.menu_gallery_label)).withIcon(GoogleMaterial.Icon.gmd_photo_album).withTypeface(typeface);

                items.add(galleryItem);
                this.menuItems[i] = new PrimaryDrawerItem().withName(context.getString(R.string.menu_gallery_label)).withIcon(GoogleMaterial.Icon.gmd_photo_album).withTypeface(typeface);
                i++;
            }
            if (menuJson.has("school_work")) {
                if (menuJson.getInt("school_work") == 1) {
                    IDrawerItem schoolWorkItem = new PrimaryDrawerItem().withName(context.getString(R.string.menu_school_work_label)).withIcon(GoogleMaterial.Icon.gmd_assignment).withIdentifier(4l).withTypeface(typeface);
                    items.add(schoolWorkItem);
                    this.menuItems[i] = new PrimaryDrawerItem().withName(context.getString(R.string.menu_school_work_label)).withIcon(GoogleMaterial.Icon.gmd_assignment).withIdentifier(4l).withTypeface(typeface);
                    i++;
                }
            } else {
                //Default value
                IDrawerItem schoolWorkItem = new PrimaryDrawerItem().withName(context.getString(R.string.menu_school_work_label)).withIcon(GoogleMaterial.Icon.gmd_assignment).withIdentifier(4l).withTypeface(typeface);
                items.add(schoolWorkItem);
                this.menuItems[i] = new PrimaryDrawerItem().withName(context.getString(R.string.menu_school_work_label)).withIcon(GoogleMaterial.Icon.gmd_assignment).withIdentifier(4l).withTypeface(typeface);
                i++;
            }

            if (menuJson.getInt("result") == 1) {
                IDrawerItem resultItem = new PrimaryDrawerItem().withName(context.getString(R.string.menu_result_label)).withIcon(GoogleMaterial.Icon.gmd_picture_as_pdf).withTypeface(typeface);
                items.add(resultItem);
                this.menuItems[i] = new PrimaryDrawerItem().withName(context.getString(R.string.menu_result_label)).withIcon(GoogleMaterial.Icon.gmd_picture_as_pdf).withTypeface(typeface);
                i++;
            }

            IDrawerItem languageItem = new PrimaryDrawerItem().withName(context.getString(R.string.menu_change_labguage_label)).withIcon(GoogleMaterial.Icon.gmd_language).withTypeface(typeface);
            items.add(languageItem);
            menuItems[i] = new PrimaryDrawerItem().withName(context.getString(R.string.menu_change_labguage_label)).withIcon(GoogleMaterial.Icon.gmd_language).withTypeface(typeface);
            i++;


            if (menuJson.has("ShareApp")) {
                if (menuJson.getInt("ShareApp") == 1) {
                    IDrawerItem shareApp = new PrimaryDrawerItem().withName(context.getString(R.string.share_app)).withIcon(GoogleMaterial.Icon.gmd_share).withTypeface(typeface);
                    items.add(shareApp);
                    menuItems[i] = new PrimaryDrawerItem().withName(context.getString(R.string.share_app)).withIcon(GoogleMaterial.Icon.gmd_share).withTypeface(typeface);
                    i++;
                }
            }

            if (menuJson.has("ChangePassword")) {
                if (menuJson.getInt("ChangePassword") == 1) {
                    IDrawerItem item = new PrimaryDrawerItem().withName(context.getString(R.string.change_password)).withIcon(GoogleMaterial.Icon.gmd_lock).withIdentifier(4l).withTypeface(typeface);
                    items.add(item);
                    menuItems[i] = new PrimaryDrawerItem().withName(context.getString(R.string.change_password)).withIcon(GoogleMaterial.Icon.gmd_lock).withIdentifier(4).withTypeface(typeface);
                    i++;
                }
            }


            if (menuJson.has("ShowAd")) {
                // Read by Constants.showAd: the school's banner is shown only where the menu allows it.
                PrefHelper.putBoolean2(Pathshala.getInstance(), "Show_Ad" + userID, menuJson.getInt("ShowAd") == 1);

            }
            // Logout is added last before the version label. The 15 array slots fit the most items
            // this method can write before the version label.
            IDrawerItem logout = new PrimaryDrawerItem().withName(context.getString(R.string.menu_logout)).withIcon(GoogleMaterial.Icon.gmd_vpn_key).withTypeface(typeface);
            items.add(logout);
            this.menuItems[i] = new PrimaryDrawerItem().withName(context.getString(R.string.menu_logout)).withIcon(GoogleMaterial.Icon.gmd_vpn_key).withTypeface(typeface);
            i++;


            SecondaryDrawerItem versionItem = new SecondaryDrawerItem();
            versionItem.withName("V." + getAppVersionName(Pathshala.getInstance()));
            versionItem.withTypeface(typeface);
            items.add(versionItem);

            // menuItems ends as an exact copy of the list, including the version label.
            menuItems = new IDrawerItem[items.size()];
            for (int j = 0; j < items.size(); j++) {
                menuItems[j] = items.get(j);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return items;
    }

    /**
     * Removes the current account's local data, then chooses the account to fall back to, and
     * restarts at MainActivity in a new cleared task. Deletion comes first so the removed account
     * cannot be picked again. A Current_Login other than 1 or 2 removes nothing and just restarts.
     */
    public void logout() {
        PathshalaDbHelper pathshalaDbHelper = PathshalaDbHelper.getInstance(this);

        // For a student, the profile image preference, the student row and the tracking flags for
        // that id are cleared before the remaining accounts are read.
        if (PrefHelper.getInt2(this, "Current_Login", 0) == 1) {
            int userId = PrefHelper.getInt2(getApplicationContext(), "USER_ID", 0);
            PreferenceManager.getDefaultSharedPreferences(this).edit()
                    .remove("profile_image" + Constants.getCurrentStudentId()).apply();
            pathshalaDbHelper.getTeacherTable().deleteStudent("" + PrefHelper.getInt2(this, "USER_ID", 0));
            PrefHelper.putBoolean2(this, "Student_Tracking_Enabled" + userId, false);

            PrefHelper.putBoolean2(this, "Device_Registration" + userId, false);
            List<FacultyMasterModel> facultyDetailses = pathshalaDbHelper.getFacultyMasterModel().getAllFacultyDetails(pathshalaDbHelper.getReadableDatabase());


            List<StudentDetail_Bean> studentDetail_beans = pathshalaDbHelper.getTeacherTable().getAllStudents();
            // The first remaining student becomes USER_ID. Any remaining faculty then overrides
            // Current_Login to 2, keeping the stored FACULTY_USER_ID. For example, with student 7
            // and one faculty left, USER_ID is 7 and Current_Login ends at 2. With no accounts
            // left, it is 0.
            PrefHelper.putInt2(this, "USER_ID", 0);

            if (studentDetail_beans.size() > 0) {
                PrefHelper.putInt2(this, "USER_ID", Integer.parseInt(studentDetail_beans.get(0).getId()));
                PrefHelper.putInt2(this, "Current_Login", 1);

            }
            if (facultyDetailses.size() > 0) {
                PrefHelper.putInt2(this, "Current_Login", 2);
            } else if (studentDetail_beans.size() == 0) {
                PrefHelper.putInt2(this, "Current_Login", 0);

            }

        } else if (PrefHelper.getInt2(this, "Current_Login", 0) == 2) {
            PreferenceManager.getDefaultSharedPreferences(this).edit()
                    .remove("profile_image" + Constants.getCurrentFacultyId()).apply();
            // Each table is cleared of rows for the current FACULTY_USER_ID through the writable
            // database. The faculty master row is removed near the end, before the remaining
            // accounts are read.
            pathshalaDbHelper.getClassMasterModel().deleteFacultyUser("" + PrefHelper.getInt2(this, "FACULTY_USER_ID", 0), pathshalaDbHelper.getWritableDatabase());
            pathshalaDbHelper.getDisciplineMasterModel().deleteFacultyUser("" + PrefHelper.getInt2(this, "FACULTY_USER_ID", 0), pathshalaDbHelper.getWritableDatabase());
            pathshalaDbHelper.getDivisionMasterModel().deleteFacultyUser("" + PrefHelper.getInt2(this, "FACULTY_USER_ID", 0), pathshalaDbHelper.getWritableDatabase());
            pathshalaDbHelper.getFacultyCalendarDao().deleteByFacultyId("" + PrefHelper.getInt2(this, "FACULTY_USER_ID", 0), pathshalaDbHelper.getWritableDatabase());
            pathshalaDbHelper.getDocumentFolderDao().deleteByUserid("" + PrefHelper.getInt2(this, "FACULTY_USER_ID", 0), pathshalaDbHelper.getWritableDatabase());
            pathshalaDbHelper.getFacultyNotifyDao().deleteByUserId("" + PrefHelper.getInt2(this, "FACULTY_USER_ID", 0), pathshalaDbHelper.getWritableDatabase());
            pathshalaDbHelper.getPhotoAlbumTable().deleteByStudentId("" + PrefHelper.getInt2(this, "FACULTY_USER_ID", 0), pathshalaDbHelper.getWritableDatabase());
            pathshalaDbHelper.getLecturePlanMasterModel().deleteFacultyUser("" + PrefHelper.getInt2(this, "FACULTY_USER_ID", 0), pathshalaDbHelper.getWritableDatabase());
            pathshalaDbHelper.getSubjectMasterModel().deleteFacultyUser("" + PrefHelper.getInt2(this, "FACULTY_USER_ID", 0), pathshalaDbHelper.getWritableDatabase());
            pathshalaDbHelper.getStudentsMasterModel().deleteFacultyUser("" + PrefHelper.getInt2(this, "FACULTY_USER_ID", 0), pathshalaDbHelper.getWritableDatabase());
            pathshalaDbHelper.getFacultyMasterModel().deleteFacultyUser("" + PrefHelper.getInt2(this, "FACULTY_USER_ID", 0), pathshalaDbHelper.getWritableDatabase());
            pathshalaDbHelper.getFacultyNotifyDao().deleteByUserId("" + PrefHelper.getInt2(this, "FACULTY_USER_ID", 0), pathshalaDbHelper.getWritableDatabase());
            pathshalaDbHelper.getLectureNotifyDao().deleteByUserid("" + PrefHelper.getInt2(this, "FACULTY_USER_ID", 0), pathshalaDbHelper.getWritableDatabase());
            List<FacultyMasterModel> facultyDetailses = pathshalaDbHelper.getFacultyMasterModel().getAllFacultyDetails(pathshalaDbHelper.getReadableDatabase());
            List<StudentDetail_Bean> studentDetail_beans = pathshalaDbHelper.getTeacherTable().getAllStudents();


            // The first remaining faculty becomes current, otherwise students take over with
            // USER_ID unchanged, otherwise Current_Login is 0.
            PrefHelper.putInt2(this, "FACULTY_USER_ID", 0);
            if (facultyDetailses.size() > 0) {
                PrefHelper.putInt2(this, "FACULTY_USER_ID", facultyDetailses.get(0).getUserId());
                PrefHelper.putInt2(this, "Current_Login", 2);
            } else if (studentDetail_beans.size() > 0) {
                PrefHelper.putInt2(this, "Current_Login", 1);
            } else {
                PrefHelper.putInt2(this, "Current_Login", 0);
            }
        }
        // NEW_TASK with CLEAR_TASK ends this activity and the rest of its task, so MainActivity
        // starts fresh with the updated preferences.
        Intent intent = new Intent(this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }


    /**
     * Recomputes the unread badge for the given role from that role's table, then replaces the
     * drawer's items. A null drawer is ignored. The count must be rebuilt before the menu because
     * the menu embeds notificationItem.
     */
    public void updateDrawerItems(Drawer result, boolean isFacultyId) {

        if (result != null) {
            if (isFacultyId) {
                int userid1 = PrefHelper.getInt2(this, "FACULTY_USER_ID", 0);
                String facultyUserID = "" + userid1;
                PathshalaDbHelper dbHelper1 = PathshalaDbHelper.getInstance(Pathshala.getInstance());
                int attcount = dbHelper1.getNotificationDao().countByUserid(facultyUserID);

                int attNot = dbHelper1.getNotificationDao().countReadStatus(facultyUserID);
                notificationCount = attcount - attNot;

                if (notificationCount > 0) {
                    notificationItem = (PrimaryDrawerItem) new PrimaryDrawerItem().withName(Pathshala.getInstance().getString(R.string.notifications_label)).withBadge(String.valueOf(notificationCount)).withBadgeStyle(new BadgeStyle(Color.RED,
                            Color.RED)).withIdentifier(4l);
                } else {
                    notificationItem = (PrimaryDrawerItem) new PrimaryDrawerItem().withName(Pathshala.getInstance().getString(R.string.notifications_label)).withBadge(String.valueOf(0)).withBadgeStyle(new BadgeStyle(Color.RED,
                            Color.RED)).withIdentifier(4l);
                }


                result.setItems(getFacultyMenuItems());
            } else {
                int userid1 = PrefHelper.getInt2(Pathshala.getInstance(), "USER_ID", 0);
                String studentUserID = "" + userid1;
                PathshalaDbHelper dbHelper1 = PathshalaDbHelper.getInstance(Pathshala.getInstance());
                int tempcount = dbHelper1.getNotifyDao2().countNotifications(studentUserID);
                int tempcount1 = dbHelper1.getNotifyDao2().countReadStatus(studentUserID);
                notificationCount = tempcount - tempcount1;
                if (notificationCount > 0) {
                    notificationItem = (PrimaryDrawerItem) new PrimaryDrawerItem().withName(Pathshala.getInstance().getString(R.string.notifications_label)).withBadge(String.valueOf(notificationCount)).withBadgeStyle(new BadgeStyle(Color.RED,
                            Color.RED)).withIdentifier(4l);
                } else {
                    notificationItem = (PrimaryDrawerItem) new PrimaryDrawerItem().withName(Pathshala.getInstance().getString(R.string.notifications_label)).withBadge(String.valueOf(0)).withBadgeStyle(new BadgeStyle(Color.RED,
                            Color.RED)).withIdentifier(4l);
                }
                result.setItems(getStudentMenuItems());


            }

        }

    }

    /**
     * Shows a locally stored profile photo for the current student in the toolbar, rotated
     * according to its EXIF data. The path comes from the "profile_image" preference, which logout
     * removes.
     */
    public void loadStudentProfileImage() {
        String profileImagePath = "";
        profileImagePath = PreferenceManager.getDefaultSharedPreferences(Pathshala.getInstance())
                .getString("profile_image" + Constants.getCurrentStudentId(), null);

        ImageView userImage = (ImageView) toolbar.findViewById(R.id.user_image);


        // BitmapFactory returns null when the file cannot be decoded. The rotation and the image
        // view then receive that result.
        Bitmap yourSelectedImage = BitmapFactory.decodeFile(profileImagePath);

        try {
            // An IOException while reading EXIF data leaves the bitmap unrotated.
            yourSelectedImage = AppHelper.rotateBitmapByExif(yourSelectedImage, profileImagePath);
        } catch (IOException e) {
            e.printStackTrace();
        }
        userImage.setImageBitmap(yourSelectedImage);

    }

    public void loadFacultyProfileImage() {
        String profileImagePath = "";
        profileImagePath = PreferenceManager.getDefaultSharedPreferences(Pathshala.getInstance())
                .getString("profile_image" + Constants.getCurrentFacultyId(), null);

        ImageView userImage = (ImageView) toolbar.findViewById(R.id.user_image);
        Bitmap yourSelectedImage = BitmapFactory.decodeFile(profileImagePath);

        try {
            yourSelectedImage = AppHelper.rotateBitmapByExif(yourSelectedImage, profileImagePath);
        } catch (IOException e) {
            e.printStackTrace();
        }
        userImage.setImageBitmap(yourSelectedImage);

    }

    /**
     * Shares a store link with a referral code. The code is the student's when Current_Login is 1,
     * otherwise the faculty's. A missing code leaves nothing after "&referrer=". Any failure while
     * building or starting the chooser is printed.
     */
    public void shareApp() {
        try {
            if (PrefHelper.getInt2(this, "Current_Login", 0) == 1) {
                String refferalCode = PrefHelper.getString2(this, "Student_Referrer_code_" + PrefHelper.getInt2(this, "USER_ID", 0), "");
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("text/plain");
                share.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);

                // Add data to the intent, the receiving app will decide
                // what to do with it.
                share.putExtra(Intent.EXTRA_SUBJECT, "Title Of The Post");
                // The text is the store link constant, then the package name, then "&referrer=",
                // then the code.
                share.putExtra(Intent.EXTRA_TEXT, Constants.PLAYSTORELINK + getPackageName() + "&referrer=" + refferalCode);
                startActivity(Intent.createChooser(share, "Share link!"));
            } else {
                int USER_ID1 = PrefHelper.getInt2(this, "FACULTY_USER_ID", 0);
                String refferalCode = PrefHelper.getString2(Pathshala.getInstance(), "faculty_Referrer_code_" + USER_ID1, "");
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("text/plain");
                share.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);

                // Add data to the intent, the receiving app will decide
                // what to do with it.
                share.putExtra(Intent.EXTRA_SUBJECT, "Title Of The Post");
                share.putExtra(Intent.EXTRA_TEXT, Constants.PLAYSTORELINK + getPackageName() + "&referrer=" + refferalCode);
                startActivity(Intent.createChooser(share, "Share link!"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * One entry means only the base dashboard is on the stack, so the drawer icon shows. Anything
     * more shows the up arrow, whose clicks reach onBackPressed through the navigation listener.
     */
    public void updateBackButtonState() {
        int count = getSupportFragmentManager().getBackStackEntryCount();
        // Two or more entries disable the drawer toggle's indicator and enable the action bar's up
        // arrow.
        if (count > 1) {


            drawer.getActionBarDrawerToggle().setDrawerIndicatorEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } else {
            if (drawer != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(false);
                drawer.getActionBarDrawerToggle().setDrawerIndicatorEnabled(true);
            }


        }
    }

    /**
     * Encrypts one file off the main thread. onBackPressed starts it with the stored temp path. A
     * missing file is only logged, and encryption errors are printed.
     */
    private class EncryptFileTask extends AsyncTask<String, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Only the first parameter is used, so each execute call handles a single path.
         */
        @Override
        protected Void doInBackground(String... params) {
            String filePath = params[0];
            File sourceFile = new File(filePath);
            // The existence check runs on the worker thread, so the file may be created or removed
            // between scheduling and this test.
            if (sourceFile.exists()) {
                Log.e("ENC 2", "TRUE");
                try {
                    CryptoUtils.encryptFile(sourceFile.getAbsolutePath());
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                Log.e("ENC 2", "FALSE");
            }


            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {
            super.onPostExecute(unused);
            AppLogger.logDebug("Tag", "I am in Post Excecute Encrypt File 2");

        }


    }

}
