/*
 * Drives the dashboard's jobs end to end against the school server that StartPathTest provides.
 * Each test signs in through AppDriver, either through signIn, which also gets a student past
 * device registration, or by logging a teacher in directly. It then works the screen as a user
 * would and checks the preferences, local database, server rows, dialogs or recorded intents the
 * job leaves. Server rows changed by a test are put back in a finally block. The static helpers
 * check the profile's contact fields and the two change-password screens shared by student and
 * faculty tests.
 */
package com.qualetro.pathshala.dashboard;

import org.robolectric.Robolectric;
import com.qualetro.pathshala.wsdl.Constants;
import com.qualetro.pathshala.web.JavascriptBridge;
import com.afollestad.materialdialogs.DialogAction;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.qualetro.pathshala.background.NetworkChangeReceiver;
import com.qualetro.htmlView.MainActitivity_html;
import androidx.appcompat.app.AppCompatActivity;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.graphics.Bitmap;
import android.graphics.drawable.TransitionDrawable;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.qualetro.pathshala.MainActivity;
import com.qualetro.pathshala.ModuleTesting;
import com.qualetro.pathshala.ObjectFileStore;
import com.qualetro.pathshala.Pathshala;
import com.qualetro.pathshala.beanclasses.Dashboard_Bean;
import com.qualetro.pathshala.beanclasses.Faculty_Notify_Bean;
import com.qualetro.pathshala.changepassword.StudentChangePasswordFragment;
import com.qualetro.pathshala.common.PrefHelper;
import com.qualetro.pathshala.complain.ComplaintActivity;
import com.qualetro.pathshala.crypto.CryptoUtils;
import com.qualetro.pathshala.db.PathshalaDbHelper;
import com.qualetro.pathshala.login.ProfileFragment;
import com.qualetro.pathshala.screens.about.AboutInstituteFragment;
import com.qualetro.pathshala.screens.about.AboutSocietyFragment;
import com.qualetro.pathshala.startload.AppDriver;
import com.qualetro.pathshala.startload.StartPathTest;
import com.qualetro.sums.R;

import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;
import com.mikepenz.materialdrawer.model.interfaces.Nameable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;

/** The dashboard jobs: refresh (student and faculty), tiles, profile photo upload, complaint, change of password, share, logout, language, advertisement, HTML home. */
@RunWith(RobolectricTestRunner.class)
public class DashboardJobsTest {

    /**
     * Set by signIn or at the start of each faculty test; the helpers' follow and until calls go
     * through this driver.
     */
    AppDriver app;

    /**
     * Passes through login and the user-type screen to the dashboard, returning it once
     * follow(null) has let its loading settle.
     */
    Dashboard_Activity2 signIn(String user) throws Exception {
        app = StartPathTest.login(user, "pass123");
        UserTypeSelectionActivity registration = app.follow(UserTypeSelectionActivity.class);
        // the school tracks students: the dashboard needs the device registered, as a confirmed OTP leaves it
        PrefHelper.putBoolean2(registration, "Device_Registration" + PrefHelper.getInt2(registration, "USER_ID", 0), true);
        // The view argument is not needed to skip, so null is passed.
        registration.skipRegistration(null);
        Dashboard_Activity2 dashboard = app.follow(Dashboard_Activity2.class);
        app.follow(null);
        return dashboard;
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void tilesOpenTheAboutPageAndTheComplaintForm() throws Exception {
        Dashboard_Activity2 dashboard = signIn("student1");
        // right after the first sign-in, the about page shows the school's text (the login's reply carries it)
        ModuleTesting.touchTile(app, dashboard.getString(R.string.about_institute));
        app.follow(null);
        AboutInstituteFragment about = (AboutInstituteFragment) dashboard.getSupportFragmentManager().findFragmentById(R.id.hold_fragment);
        WebView page = about.getView().findViewById(R.id.aboutinstitute);
        // Robolectric records the last HTML loaded with a base URL; its data must carry the
        // school's text.
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("founded in 1990"));
        // and About Society the society's
        dashboard.onBackPressed();
        // The back press returns asynchronously, so the tiles must be current again before the
        // next tile can be touched.
        app.until("the dashboard's tiles shown", () -> dashboard.getSupportFragmentManager().findFragmentById(R.id.hold_fragment) instanceof DashboardFragment2);
        ModuleTesting.touchTile(app, dashboard.getString(R.string.about_society));
        app.follow(null);
        AboutSocietyFragment society = (AboutSocietyFragment) dashboard.getSupportFragmentManager().findFragmentById(R.id.hold_fragment);
        WebView societyPage = society.getView().findViewById(R.id.aboutsociety);
        assertTrue(shadowOf(societyPage).getLastLoadDataWithBaseURL().data.contains("Green Valley Education Society"));

        // The empty list is only there to build an adapter whose open is called as a tile touch
        // would be.
        DashboardAdapter tiles = new DashboardAdapter(dashboard, new java.util.ArrayList<>(), true);
        tiles.open(new Dashboard_Bean("Complaint", null, "Complain"));
        ComplaintActivity form = app.follow(ComplaintActivity.class);
        // The latest dialog is kept so a submit with empty fields can be shown to open no new one.
        Dialog before = ShadowDialog.getLatestDialog();
        form.findViewById(R.id.registerBtn).performClick();
        app.follow(null);
        // Same dialog as before means the empty form was refused before any result dialog.
        assertSame(before, ShadowDialog.getLatestDialog());
        // All five text fields get one value, as any non-empty text fills them.
        for (int id : new int[]{R.id.etName, R.id.etTitle, R.id.etWhen, R.id.etWhere, R.id.etWitness}) {
            ((EditText) form.findViewById(id)).setText("Canteen, 10 June");
        }
        ((RadioButton) form.findViewById(R.id.rb_internal_committee)).setChecked(true);
        form.findViewById(R.id.registerBtn).performClick();
        app.follow(null);
        Dialog done = ShadowDialog.getLatestDialog();
        // A different, showing dialog means the filled form went through.
        assertNotSame(before, done);
        assertTrue(done.isShowing());
    }

    @Test
    public void passwordChangeNeedsTheOldPasswordAndKeepsTheNewOne() throws Exception {
        Dashboard_Activity2 dashboard = signIn("student2");
        StudentChangePasswordFragment screen = new StudentChangePasswordFragment();
        // The fragment is placed on the dashboard directly, not through the drawer.
        dashboard.showFragment(screen, false);
        app.follow(null);
        View root = screen.getView();
        assertPasswordScreenWords(root, R.id.imageButton_student);
        typePasswords(root, "wrong1", "newpass1", R.id.imageButton_student);
        // A wrong old password must show the error sentence and keep the success text hidden.
        assertOutcomeShown(root, R.id.txt_error, R.string.old_password_wrong_label, R.id.txt_terms);

        typePasswords(root, "pass123", "newpass1", R.id.imageButton_student);
        assertOutcomeShown(root, R.id.txt_terms, R.string.password_changed_label, R.id.txt_error);
        // The new password is kept encrypted in the file Password_102 and decrypted with that same
        // name as its key argument.
        String stored = (String) ObjectFileStore.readObjectFromFile(Pathshala.getInstance(), "Password_102");
        assertEquals("newpass1", CryptoUtils.decryptPayload(stored, "Password_102"));
    }

    @Test
    public void shareCarriesTheReferralLinkAndLogoutReturnsToLogin() throws Exception {
        Dashboard_Activity2 dashboard = signIn("student1");
        dashboard.shareApp();
        Intent chooser = shadowOf(dashboard).getNextStartedActivity();
        // The chooser carries the actual share intent in EXTRA_INTENT; its text is read from
        // there.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(dashboard.getPackageName() + "&referrer="));

        dashboard.logout();
        app.follow(MainActivity.class);
        // Current_Login at 0 means no one is signed in after logout.
        assertEquals(0, PrefHelper.getInt2(Pathshala.getInstance(), "Current_Login", 0));
    }

    @Test
    public void facultyLogoutLeavesNoTeacherSignedIn() throws Exception {
        app = StartPathTest.login("teacher1", "pass123");
        Dashboard_Activity2 dashboard = app.follow(Dashboard_Activity2.class);
        app.follow(null);
        AppDriver.tapDrawer(dashboard, dashboard.getString(R.string.menu_logout));
        app.follow(MainActivity.class);
        assertEquals(0, PrefHelper.getInt2(Pathshala.getInstance(), "Current_Login", 0));
        // the next start opens the login screen
        app.current = Robolectric.buildActivity(com.qualetro.pathshala.startload.SplashScreen_Activity.class).setup().get();
        app.follow(MainActivity.class);
    }

    @Test
    public void advertisementIsShownUntilSkippedAndTheHtmlHomeGetsItsItems() throws Exception {
        signIn("student1");
        // the seeded school's menu has ShowAd 0; a school that sets it gets the banner
        PrefHelper.putBoolean2(Pathshala.getInstance(), "Show_Ad101", true);
        Constants.showAd();
        app.follow(null);
        // showAd is expected to have opened the banner activity, the driver's current one after
        // the follow.
        Advertisement_Activity ad = (Advertisement_Activity) app.current;
        // the banner's picture (files/banner.png) is shown, not the placeholder
        ImageView banner = ad.findViewById(R.id.imageview);
        // Glide shows the picture as a TransitionDrawable from the placeholder; layer 1 being a
        // GlideBitmapDrawable means the real image has loaded.
        app.until("the banner shown", () -> banner.getDrawable() instanceof TransitionDrawable
                && ((TransitionDrawable) banner.getDrawable()).getDrawable(1) instanceof GlideBitmapDrawable);
        String bannerId = ad.getIntent().getStringExtra("BannerId");
        ad.findViewById(R.id.skip).performClick();
        // Skipping records the banner as seen under advertisement_seen_ followed by its BannerId.
        assertTrue(PrefHelper.getBoolean2(Pathshala.getInstance(), "advertisement_seen_" + bannerId, false));
        Constants.showAd();
        app.follow(null);
        // A second showAd with the banner seen opens nothing new, so the current activity is still
        // the old banner screen.
        assertSame(ad, app.current);

        AppCompatActivity html = Robolectric.buildActivity(MainActitivity_html.class).setup().get();
        WebView page = html.findViewById(R.id.html_webview);
        // The HTML home's URL must carry the signed-in student's UserId.
        assertTrue(shadowOf(page).getLastLoadedUrl().contains("UserId=101"));
        // The bridge is called as the page's script would, asking for home items with showItems as
        // the callback name.
        new JavascriptBridge(html, page).getHomePageItems("home", "showItems", "");
        app.follow(null);
        // The answer comes back as a script calling showItems, its data naming the Classroom item.
        assertTrue(shadowOf(page).getLastEvaluatedJavascript().startsWith("javascript:showItems("));
        assertTrue(shadowOf(page).getLastEvaluatedJavascript().contains("Classroom"));
    }

    @Test
    public void chosenLanguageIsKeptAndApplied() throws Exception {
        Dashboard_Activity2 dashboard = signIn("student1");
        AppDriver.tapDrawer(dashboard, dashboard.getString(R.string.menu_change_labguage_label));
        app.follow(null);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        app.follow(null);
        // Item 3 of the language array is chosen by its label, so the tap matches the text shown.
        AppDriver.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), dashboard.getResources().getStringArray(R.array.lang)[3]);
        app.follow(null);
        assertEquals("mr", PrefHelper.getString2(Pathshala.getInstance(), "Current_Language", ""));
        // The default Locale changing shows the choice is applied, not only stored.
        assertEquals("mr", java.util.Locale.getDefault().getLanguage());
    }

    /** Job 10: the first login's dashboard and drawer carry the school's whole menu; the refresh button rebuilds the tiles from the school's menu. */
    @Test
    public void firstLoginShowsTheSchoolsMenuAndRefreshRebuildsTheTiles() throws Exception {
        Dashboard_Activity2 dashboard = signIn("student3");
        StringBuilder drawer = new StringBuilder();
        for (IDrawerItem item : dashboard.drawer.getDrawerItems())
            if (item instanceof Nameable) drawer.append(((Nameable) item).getName().getText(dashboard)).append(';');
        for (int label : new int[]{R.string.documents_label, R.string.share_app, R.string.change_password, R.string.menu_logout})
            assertTrue(drawer.toString(), drawer.toString().contains(dashboard.getString(label) + ";"));
        // The message argument prints the tile keys when the check fails.
        assertTrue(tiles(dashboard), tiles(dashboard).contains("documents;") && tiles(dashboard).contains("fees;"));

        // the school turns its fees tile off; the refresh button brings the change to the tiles
        StartPathTest.serverValue("SELECT COUNT(*) FROM FINAL TABLE (UPDATE student_menu SET Fees_Details = 0 WHERE School_Id = 1)");
        try {
            dashboard.findViewById(R.id.refresh_btn).performClick();
            // The refresh rebuilds the grid asynchronously, so the test waits until fees is gone,
            // then checks that documents stayed.
            ModuleTesting.waitUntil(() -> !tiles(dashboard).contains("fees;"));
            assertTrue(tiles(dashboard), tiles(dashboard).contains("documents;"));
        } finally {
            // The fees tile is turned back on even if the test fails, so later sign-ins see the
            // full menu.
            StartPathTest.serverValue("SELECT COUNT(*) FROM FINAL TABLE (UPDATE student_menu SET Fees_Details = 1 WHERE School_Id = 1)");
        }
    }

    /** The keys of the tiles the dashboard's grid shows. */
    static String tiles(Dashboard_Activity2 dashboard) {
        android.widget.ListAdapter grid = ((android.widget.GridView) dashboard.findViewById(R.id.gridView1)).getAdapter();
        StringBuilder keys = new StringBuilder();
        // A null adapter ends the loop at once, giving an empty string; items that are not
        // Dashboard_Bean are skipped.
        for (int i = 0; grid != null && i < grid.getCount(); i++)
            if (grid.getItem(i) instanceof Dashboard_Bean) keys.append(((Dashboard_Bean) grid.getItem(i)).getKey()).append(';');
        return keys.toString();
    }

    /** Job 13: right after the first login (no Refresh) the profile shows both contact numbers, filled; the student edits the address and the server keeps it, with the contact numbers, and the profile keeps them too. */
    @Test
    public void profileAddressEditReachesTheServer() throws Exception {
        Dashboard_Activity2 dashboard = signIn("student3");
        // the school shows the contact numbers (ShowExtraContactNosinStudentApp 1), as the login reply says
        AppDriver.tapDrawer(dashboard, dashboard.getString(R.string.menu_my_profile_label));
        app.follow(null);
        View root = dashboard.getSupportFragmentManager().findFragmentById(R.id.hold_fragment).getView();
        // The contacts are checked before editing, so the first profile shows them without any
        // refresh.
        assertContactsShown(root);
        ((EditText) root.findViewById(R.id.edt_prstadd)).setText("5 Orchard Lane");
        ((EditText) root.findViewById(R.id.edt_prstcity)).setText("Satara");
        ((EditText) root.findViewById(R.id.edt_prstpin)).setText("415001");
        root.findViewById(R.id.btn_register).performClick();
        // The address reaches the server asynchronously, so the test waits for the row to hold it.
        ModuleTesting.waitUntil(() -> "5 Orchard Lane".equals(StartPathTest.serverValue("SELECT Present_Address FROM student WHERE Student_Id = 103")));
        // City, pin and ContactNo2 are read in one query joined by bars, so one comparison checks
        // that the save kept the second contact number.
        assertEquals("Satara|415001|9800000203", StartPathTest.serverValue(
                "SELECT Present_City || '|' || Present_Pin || '|' || ContactNo2 FROM student WHERE Student_Id = 103"));
        // the app takes the server's answer (its loading dialog closes) before the profile is opened again
        ModuleTesting.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());

        // the profile opened again shows the new address and still both contact numbers
        AppDriver.tapDrawer(dashboard, dashboard.getString(R.string.menu_my_profile_label));
        app.follow(null);
        View again = dashboard.getSupportFragmentManager().findFragmentById(R.id.hold_fragment).getView();
        assertEquals("5 Orchard Lane", ((EditText) again.findViewById(R.id.edt_prstadd)).getText().toString());
        assertContactsShown(again);
    }

    /** Both contact fields of the student profile and its Save can be scrolled onto the screen, the fields holding student3's numbers on the server. */
    static void assertContactsShown(View root) throws Exception {
        EditText contact1 = root.findViewById(R.id.edt_contact1), contact2 = root.findViewById(R.id.edt_contact2);
        assertEquals(View.VISIBLE, contact1.getVisibility());
        assertEquals(View.VISIBLE, contact2.getVisibility());
        for (View shown : new View[] {contact1, contact2, root.findViewById(R.id.btn_register)}) {
            // The rectangle covers the whole view in its own coordinates.
            android.graphics.Rect onScreen = new android.graphics.Rect(0, 0, shown.getWidth(), shown.getHeight());
            shown.requestRectangleOnScreen(onScreen, true); // as a user scrolls to it
            // getGlobalVisibleRect overwrites the rectangle with the visible part; a height equal
            // to the view's means none of it is cut off.
            assertTrue(shown + " on the screen", shown.getGlobalVisibleRect(onScreen) && onScreen.height() == shown.getHeight());
        }
        // Expected values come from the server row, not fixed numbers, so seed changes do not
        // break the check.
        assertEquals(StartPathTest.serverValue("SELECT ContactNo1 FROM student WHERE Student_Id = 103"), contact1.getText().toString());
        assertEquals(StartPathTest.serverValue("SELECT ContactNo2 FROM student WHERE Student_Id = 103"), contact2.getText().toString());
    }

    /** Job 14: a teacher opens Change Password from the drawer (whole, down to its version line) and the server keeps the new password. */
    @Test
    public void facultyChangesThePasswordFromTheDrawer() throws Exception {
        app = StartPathTest.login("teacher1", "pass123");
        Dashboard_Activity2 dashboard = app.follow(Dashboard_Activity2.class);
        app.follow(null);
        java.util.List<IDrawerItem> drawer = dashboard.drawer.getDrawerItems();
        // The drawer's last item is the version line, V. followed by the installed versionName.
        assertEquals("V." + dashboard.getPackageManager().getPackageInfo(dashboard.getPackageName(), 0).versionName,
                ((Nameable) drawer.get(drawer.size() - 1)).getName().getText(dashboard));
        // the drawer's icons are drawn in the icon font the app carries (not as empty boxes)
        dashboard.drawer.openDrawer();
        app.follow(null);
        android.widget.ImageView icon = dashboard.drawer.getRecyclerView().findViewById(R.id.material_drawer_icon);
        // A non-null typeface for the icon means the drawer's icon font was loaded.
        assertTrue(((com.mikepenz.iconics.IconicsDrawable) icon.getDrawable().getCurrent()).getIcon().getTypeface().getTypeface(dashboard) != null);
        AppDriver.tapDrawer(dashboard, dashboard.getString(R.string.change_password));
        app.follow(null);
        View root = dashboard.getSupportFragmentManager().findFragmentById(R.id.hold_fragment).getView();
        assertPasswordScreenWords(root, R.id.imageButton_faculty);
        typePasswords(root, "wrong1", "newpass1", R.id.imageButton_faculty);
        assertOutcomeShown(root, R.id.txt_error, R.string.old_password_wrong_label, R.id.txt_terms);

        typePasswords(root, "pass123", "newpass1", R.id.imageButton_faculty);
        try {
            // The server holds the new password before the success sentence is checked.
            ModuleTesting.waitUntil(() -> "newpass1".equals(StartPathTest.serverValue("SELECT Password FROM users WHERE UserName = 'teacher1'")));
            assertOutcomeShown(root, R.id.txt_terms, R.string.password_changed_label, R.id.txt_error);
        } finally {
            // The password is put back to pass123 so later teacher1 logins work.
            StartPathTest.serverValue("SELECT COUNT(*) FROM FINAL TABLE (UPDATE users SET Password = 'pass123' WHERE UserName = 'teacher1')");
        }
    }

    /** Types the old password and the new one twice on a change-password screen, then taps its button. */
    static void typePasswords(View root, String old, String fresh, int button) {
        ((EditText) root.findViewById(R.id.edt_old_pass)).setText(old);
        ((EditText) root.findViewById(R.id.edt_new_pwd)).setText(fresh);
        ((EditText) root.findViewById(R.id.edt_conform_pass)).setText(fresh);
        root.findViewById(button).performClick();
    }

    /** A change-password screen as it opens: plain hints, the Change Password button, no outcome shown yet. */
    static void assertPasswordScreenWords(View root, int button) {
        android.content.Context c = root.getContext();
        assertEquals(c.getString(R.string.old_password_hint), ((EditText) root.findViewById(R.id.edt_old_pass)).getHint().toString());
        assertEquals(c.getString(R.string.new_password_hint), ((EditText) root.findViewById(R.id.edt_new_pwd)).getHint().toString());
        assertEquals(c.getString(R.string.confirm_password_hint), ((EditText) root.findViewById(R.id.edt_conform_pass)).getHint().toString());
        assertEquals(c.getString(R.string.change_password), ((android.widget.TextView) root.findViewById(button)).getText().toString());
        assertEquals(View.GONE, root.findViewById(R.id.txt_error).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.txt_terms).getVisibility());
    }

    /** Waits for the server's answer to show, then checks that its sentence is the one shown and the other outcome is not. */
    static void assertOutcomeShown(View root, int shown, int sentence, int hidden) throws Exception {
        ModuleTesting.waitUntil(() -> root.findViewById(shown).getVisibility() == View.VISIBLE);
        assertEquals(root.getContext().getString(sentence), ((android.widget.TextView) root.findViewById(shown)).getText().toString());
        assertEquals(View.GONE, root.findViewById(hidden).getVisibility());
    }

    @Test
    public void facultyRefreshKeepsTheNoticesToStudentsAndToStaff() throws Exception {
        app = StartPathTest.login("teacher1", "pass123");
        Dashboard_Activity2 dashboard = app.follow(Dashboard_Activity2.class);
        app.follow(null);
        PathshalaDbHelper db = PathshalaDbHelper.getInstance(dashboard);
        // Clearing teacher 201's stored notices first means any row found after the refresh came
        // from it.
        db.getFacultyNotifyDao().clearByUserId("201");
        ((DashboardFragment2) dashboard.getSupportFragmentManager().findFragmentById(R.id.hold_fragment)).refreshDashboard();
        app.follow(null);
        StringBuilder titles = new StringBuilder();
        for (Faculty_Notify_Bean row : db.getFacultyNotifyDao().getNotificationsByUserId("201")) titles.append(row.getTitle()).append(';');
        // Staff notices are stored under the user and department 1, so they are read by a second
        // query.
        for (Faculty_Notify_Bean row : db.getFacultyNotifyDao().getNotificationsByUserIdAndDeptId("201", "1")) titles.append(row.getTitle()).append(';');
        // a notice of 201 to a class, and one to all staff (App_GetTeacherToTeacherNotificationsById, under 201's department)
        assertTrue(titles.toString(), titles.toString().contains("Parents meeting;") && titles.toString().contains("Sports day duty;"));
    }

    @Test
    public void profilePhotoFromTheCameraReachesTheServer() throws Exception {
        Dashboard_Activity2 dashboard = signIn("student1");
        // The edit flag is set for student 101 and camera permission granted, so the photo control
        // offers the camera without a prompt.
        PrefHelper.putBoolean2(dashboard, "CanEditImage101", true);
        shadowOf(Pathshala.getInstance()).grantPermissions(Manifest.permission.CAMERA);
        new DashboardAdapter(dashboard, new java.util.ArrayList<>(), true).open(new Dashboard_Bean("Profile", null, "myprofile"));
        app.follow(null);
        ProfileFragment profile = (ProfileFragment) dashboard.getSupportFragmentManager().findFragmentById(R.id.hold_fragment);
        profile.getView().findViewById(R.id.visible_image).performClick();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        // The camera is started for a result; Robolectric records the intent instead of running
        // it.
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(dashboard).getNextStartedActivityForResult().intent.getAction());
        // the camera app writes its picture into the file it was given
        try (FileOutputStream out = new FileOutputStream(profile.getPhotoPath())) {
            // A 40 by 30 JPEG is written into the path the profile gave the camera, as the camera
            // app would.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The result is handed back with request code 1888, RESULT_OK and no data, since the
        // picture is already in the file.
        profile.onActivityResult(1888, Activity.RESULT_OK, null);
        ModuleTesting.runUploads();
        // the upload runs on the upload library's own threads: waited for until the server holds the photo
        ModuleTesting.waitUntil(() -> StartPathTest.serverValue("SELECT ImagePath FROM student WHERE Student_Id = 101").contains("_PublicData/StudentPhoto/1/101/"));
        // and until the app has the upload's end, which the library hands to the profile screen on the main
        // looper (left queued, it would run in the next test's start, before that test's application exists)
        ModuleTesting.waitUntil(() -> net.gotev.uploadservice.UploadService.getTaskList().isEmpty());
        // Passing null expects no new activity; the profile's queued callback from the upload runs
        // here.
        app.follow(null);
    }

    @Test
    public void aNewerVersionNamedByTheRemoteConfigAsksForTheUpdate() throws Exception {
        Dashboard_Activity2 dashboard = signIn("student1");
        // what the school's remote config would serve
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(java.util.Collections.singletonMap("force_update_app_version", "99.0"));
        // The receiver is called on the dashboard as a connectivity change would call it, which
        // prompts the version check.
        new NetworkChangeReceiver().onReceive(dashboard, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        app.follow(null);
        MaterialDialog prompt = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(dashboard.getString(R.string.new_update_available_label), prompt.getContentView().getText().toString());
        prompt.getActionButton(DialogAction.NEGATIVE).performClick();
        // Declining the update finishes the dashboard.
        assertTrue(dashboard.isFinishing());
    }
}
