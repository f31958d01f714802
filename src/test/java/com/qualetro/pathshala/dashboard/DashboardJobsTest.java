package com.qualetro.pathshala.dashboard;

import org.robolectric.Robolectric;
import com.qualetro.pathshala.wsdl.Constants;
import com.qualetro.pathshala.web.JavascriptBridge;
import com.afollestad.materialdialogs.DialogAction;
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
import android.provider.MediaStore;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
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
import com.qualetro.pathshala.startload.AppDriver;
import com.qualetro.pathshala.startload.StartPathTest;
import com.qualetro.sums.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;

/** The dashboard jobs: refresh (student and faculty), tiles, profile photo upload, complaint, change of password, share, logout, language, advertisement, HTML home. */
@RunWith(RobolectricTestRunner.class)
public class DashboardJobsTest {

    AppDriver app;

    Dashboard_Activity2 signIn(String user) throws Exception {
        app = StartPathTest.login(user, "pass123");
        UserTypeSelectionActivity registration = app.follow(UserTypeSelectionActivity.class);
        // the school tracks students: the dashboard needs the device registered, as a confirmed OTP leaves it
        PrefHelper.putBoolean2(registration, "Device_Registration" + PrefHelper.getInt2(registration, "USER_ID", 0), true);
        registration.skipRegistration(null);
        Dashboard_Activity2 dashboard = app.follow(Dashboard_Activity2.class);
        app.follow(null);
        return dashboard;
    }

    @Test
    public void tilesOpenTheAboutPageAndTheComplaintForm() throws Exception {
        Dashboard_Activity2 dashboard = signIn("student1");
        // the refresh button fetches the school's menu and settings (the about texts among them)
        dashboard.findViewById(R.id.refresh_btn).performClick();
        app.follow(null);
        assertTrue(ObjectFileStore.readObjectFromFile(dashboard, "Student_Dashboard_Menu_101") != null);
        DashboardAdapter tiles = new DashboardAdapter(dashboard, new java.util.ArrayList<>(), true);
        tiles.open(new Dashboard_Bean("About", null, "AboutSchool"));
        app.follow(null);
        AboutInstituteFragment about = (AboutInstituteFragment) dashboard.getSupportFragmentManager().findFragmentById(R.id.hold_fragment);
        WebView page = about.getView().findViewById(R.id.aboutinstitute);
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("founded in 1990"));

        tiles.open(new Dashboard_Bean("Complaint", null, "Complain"));
        ComplaintActivity form = app.follow(ComplaintActivity.class);
        Dialog before = ShadowDialog.getLatestDialog();
        form.findViewById(R.id.registerBtn).performClick();
        app.follow(null);
        assertSame(before, ShadowDialog.getLatestDialog());
        for (int id : new int[]{R.id.etName, R.id.etTitle, R.id.etWhen, R.id.etWhere, R.id.etWitness}) {
            ((EditText) form.findViewById(id)).setText("Canteen, 10 June");
        }
        ((RadioButton) form.findViewById(R.id.rb_internal_committee)).setChecked(true);
        form.findViewById(R.id.registerBtn).performClick();
        app.follow(null);
        Dialog done = ShadowDialog.getLatestDialog();
        assertNotSame(before, done);
        assertTrue(done.isShowing());
    }

    @Test
    public void passwordChangeNeedsTheOldPasswordAndKeepsTheNewOne() throws Exception {
        Dashboard_Activity2 dashboard = signIn("student2");
        StudentChangePasswordFragment screen = new StudentChangePasswordFragment();
        dashboard.showFragment(screen, false);
        app.follow(null);
        View root = screen.getView();
        ((EditText) root.findViewById(R.id.edt_old_pass)).setText("wrong1");
        ((EditText) root.findViewById(R.id.edt_new_pwd)).setText("newpass1");
        ((EditText) root.findViewById(R.id.edt_conform_pass)).setText("newpass1");
        root.findViewById(R.id.imageButton_student).performClick();
        app.follow(null);
        assertEquals(View.VISIBLE, root.findViewById(R.id.txt_error).getVisibility());

        ((EditText) root.findViewById(R.id.edt_old_pass)).setText("pass123");
        ((EditText) root.findViewById(R.id.edt_new_pwd)).setText("newpass1");
        ((EditText) root.findViewById(R.id.edt_conform_pass)).setText("newpass1");
        root.findViewById(R.id.imageButton_student).performClick();
        app.follow(null);
        assertEquals(View.VISIBLE, root.findViewById(R.id.txt_terms).getVisibility());
        String stored = (String) ObjectFileStore.readObjectFromFile(Pathshala.getInstance(), "Password_102");
        assertEquals("newpass1", CryptoUtils.decryptPayload(stored, "Password_102"));
    }

    @Test
    public void shareCarriesTheReferralLinkAndLogoutReturnsToLogin() throws Exception {
        Dashboard_Activity2 dashboard = signIn("student1");
        dashboard.shareApp();
        Intent chooser = shadowOf(dashboard).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(dashboard.getPackageName() + "&referrer="));

        dashboard.logout();
        app.follow(MainActivity.class);
        assertEquals(0, PrefHelper.getInt2(Pathshala.getInstance(), "Current_Login", 0));
    }

    @Test
    public void facultyLogoutLeavesNoTeacherSignedIn() throws Exception {
        app = StartPathTest.login("teacher1", "pass123");
        Dashboard_Activity2 dashboard = app.follow(Dashboard_Activity2.class);
        app.follow(null);
        dashboard.logout();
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
        Advertisement_Activity ad = (Advertisement_Activity) app.current;
        String bannerId = ad.getIntent().getStringExtra("BannerId");
        ad.findViewById(R.id.skip).performClick();
        assertTrue(PrefHelper.getBoolean2(Pathshala.getInstance(), "advertisement_seen_" + bannerId, false));
        Constants.showAd();
        app.follow(null);
        assertSame(ad, app.current);

        AppCompatActivity html = Robolectric.buildActivity(MainActitivity_html.class).setup().get();
        WebView page = html.findViewById(R.id.html_webview);
        assertTrue(shadowOf(page).getLastLoadedUrl().contains("UserId=101"));
        new JavascriptBridge(html, page).getHomePageItems("home", "showItems", "");
        app.follow(null);
        assertTrue(shadowOf(page).getLastEvaluatedJavascript().startsWith("javascript:showItems("));
        assertTrue(shadowOf(page).getLastEvaluatedJavascript().contains("Classroom"));
    }

    @Test
    public void chosenLanguageIsKeptAndApplied() throws Exception {
        Dashboard_Activity2 dashboard = signIn("student1");
        MaterialDialog dialog = new MaterialDialog.Builder(dashboard).build();
        new LanguageSelectListener(new LanguageMenuClickListener(dashboard, dashboard)).onSelection(dialog, null, 2, "Hindi");
        app.follow(null);
        assertEquals("hi", PrefHelper.getString2(Pathshala.getInstance(), "Current_Language", ""));
        assertEquals("hi", java.util.Locale.getDefault().getLanguage());
    }

    @Test
    public void facultyRefreshKeepsTheNoticesToStudentsAndToStaff() throws Exception {
        app = StartPathTest.login("teacher1", "pass123");
        Dashboard_Activity2 dashboard = app.follow(Dashboard_Activity2.class);
        app.follow(null);
        PathshalaDbHelper db = PathshalaDbHelper.getInstance(dashboard);
        db.getLibraryTable().clearByUserId("201");
        ((DashboardFragment2) dashboard.getSupportFragmentManager().findFragmentById(R.id.hold_fragment)).refreshDashboard();
        app.follow(null);
        StringBuilder titles = new StringBuilder();
        for (Faculty_Notify_Bean row : db.getLibraryTable().getNotificationsByUserId("201")) titles.append(row.getTitle()).append(';');
        for (Faculty_Notify_Bean row : db.getLibraryTable().getNotificationsByUserIdAndDeptId("201", "1")) titles.append(row.getTitle()).append(';');
        // a notice of 201 to a class, and one to all staff (App_GetTeacherToTeacherNotificationsById, under 201's department)
        assertTrue(titles.toString(), titles.toString().contains("Parents meeting;") && titles.toString().contains("Sports day duty;"));
    }

    @Test
    public void profilePhotoFromTheCameraReachesTheServer() throws Exception {
        Dashboard_Activity2 dashboard = signIn("student1");
        PrefHelper.putBoolean2(dashboard, "CanEditImage101", true);
        shadowOf(Pathshala.getInstance()).grantPermissions(Manifest.permission.CAMERA);
        new DashboardAdapter(dashboard, new java.util.ArrayList<>(), true).open(new Dashboard_Bean("Profile", null, "myprofile"));
        app.follow(null);
        ProfileFragment profile = (ProfileFragment) dashboard.getSupportFragmentManager().findFragmentById(R.id.hold_fragment);
        profile.getView().findViewById(R.id.visible_image).performClick();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(dashboard).getNextStartedActivityForResult().intent.getAction());
        // the camera app writes its picture into the file it was given
        try (FileOutputStream out = new FileOutputStream(profile.getPhotoPath())) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        profile.onActivityResult(1888, Activity.RESULT_OK, null);
        ModuleTesting.runUploads();
        app.follow(null);
        String image = StartPathTest.serverValue("SELECT ImagePath FROM student WHERE Student_Id = 101");
        assertTrue(image, image.contains("_PublicData/StudentPhoto/1/101/"));
    }

    @Test
    public void aNewerVersionNamedByTheRemoteConfigAsksForTheUpdate() throws Exception {
        Dashboard_Activity2 dashboard = signIn("student1");
        // what the school's remote config would serve
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(java.util.Collections.singletonMap("force_update_app_version", "99.0"));
        new NetworkChangeReceiver().onReceive(dashboard, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        app.follow(null);
        MaterialDialog prompt = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(dashboard.getString(R.string.new_update_available_label), prompt.getContentView().getText().toString());
        prompt.getActionButton(DialogAction.NEGATIVE).performClick();
        assertTrue(dashboard.isFinishing());
    }
}
