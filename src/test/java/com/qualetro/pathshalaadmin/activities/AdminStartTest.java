/*
 * Robolectric tests of the admin app's start: routing from SplashActivityAdmin, login refusals and
 * success, the master download, the dashboard menu and its tabs, and offline starts. nextStarted
 * combines AdminApp.pump and AdminApp.next to wait for the intent an activity starts next, and
 * each activity is then built from that intent, as the system would. Offline cases set the active
 * network to null before building the next screen, so the app has to use what an earlier online
 * login stored.
 */
package com.qualetro.pathshalaadmin.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.GridView;

import com.qualetro.app.utilitiesadmin.AdminHelper;
import com.qualetro.app.utilitiesadmin.PreferenceUtils;
import com.qualetro.pathshala.Pathshala;
import com.qualetro.pathshala.startload.AppDriver;
import com.qualetro.pathshalaadmin.AdminApp;
import com.qualetro.pathshalaadmin.FileObjectStore;
import com.qualetro.pathshalaadmin.attendance.CalendarFragment;
import com.qualetro.pathshalaadmin.attendance.SchoolSelection;
import com.qualetro.pathshalaadmin.crypto.CryptoUtils;
import com.qualetro.pathshalaadmin.database.AdminDatabaseHelper;
import com.qualetro.sums.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;


/** Jobs A1, A2, A4: start-up routing, login (a wrong password, then the right one, then offline) with the master download, the dashboard menu and its tabs. */
@RunWith(RobolectricTestRunner.class)
public class AdminStartTest {

    /** Grants what the splash screen asks for, so that it goes on. */
    private static void grantSplashPermissions() {
        // Every permission the splash screen requests is granted beforehand, so it hands on
        // instead of waiting for a dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_CALENDAR, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_MEDIA_VIDEO);
    }

    /** Lets the app run until the activity has started the next one; its intent, or null if none within the limit. */
    private static Intent nextStarted(Activity activity) {
        final Intent[] started = new Intent[1];
        // The intent is kept in an array so the lambda can store it, and stays null if nothing
        // starts within AppDriver.LIMIT.
        AdminApp.pump(() -> (started[0] = AdminApp.next(activity)) != null);
        return started[0];
    }

    @Test
    public void firstStartLogsInAndShowsTheMenu() {
        AdminApp.start();
        grantSplashPermissions();
        // no stored admin: the splash screen hands on to the login screen
        SplashActivityAdmin splash = Robolectric.buildActivity(SplashActivityAdmin.class).setup().get();
        // With no stored admin the splash screen hands on to the login screen.
        Intent started = nextStarted(splash);
        assertEquals(LoginActivityAdmin.class.getName(), started.getComponent().getClassName());

        // an empty password is refused before anything is sent
        LoginActivityAdmin login = Robolectric.buildActivity(LoginActivityAdmin.class, started).setup().get();
        AdminApp.typeLogin(login, "1001", "admin", "");
        AdminApp.settle();
        // Nothing is started after an empty password.
        assertNull(AdminApp.next(login));

        // a wrong password is refused and the screen is free to try again; with no push token
        // and no Android id on the device the right one logs in
        AdminApp.typeLogin(login, "1001", "admin", "Admin123");
        AdminApp.settle();
        assertNull(AdminApp.next(login));
        // After the refusal the progress dialog is closed, so the screen accepts another tap.
        assertFalse(login.progressDialog.isShowing());
        AdminApp.typeLogin(login, "1001", "admin", "admin123");
        assertEquals(BaseActivityAdmin.class.getName(), nextStarted(login).getComponent().getClassName());

        // login downloads the masters (every class kept), then the dashboard's refresh downloads them again
        BaseActivityAdmin base = AdminApp.signIn();
        AdminDatabaseHelper db = AdminDatabaseHelper.getInstance(Pathshala.getInstance());
        // School 1 has more than two classes stored for the current section after the download.
        assertTrue(db.getClassMaster().getClasses(db.getReadableDatabase(), 1, AdminHelper.getSectionId(), 0).size() > 2);
        AdminApp.refresh(base);
        int adminId = PreferenceUtils.getIntPref(Pathshala.getInstance(), "FACULTY_USER_ID", 0);
        // After the refresh exactly one faculty row is stored, the current admin's.
        assertEquals(1, db.getAdminMaster().getAllFacultyDetails(db.getReadableDatabase()).size());
        assertEquals(adminId, db.getAdminMaster().getAllFacultyDetails(db.getReadableDatabase()).get(0).getUserId());
        assertTrue(AdminApp.current(base) instanceof SchoolSelection);
        assertTrue(db.getClassMaster().getClasses(db.getReadableDatabase(), 1, AdminHelper.getSectionId(), 0).size() > 2);
        GridView menu = base.findViewById(R.id.gridView);
        assertTrue(AdminHelper.urls.contains("fees_collection_admin"));
        // The menu shows one cell per entry in AdminHelper.urls, with logout_admin last.
        assertEquals(AdminHelper.urls.size(), menu.getAdapter().getCount());
        assertEquals("logout_admin", AdminHelper.urls.get(AdminHelper.urls.size() - 1));

        // the Calendar tab, then the Home tab shows the dashboard again
        base.findViewById(R.id.btncalender).performClick();
        // The Calendar tab replaces the container's fragment, and the wait ends only when the
        // calendar is shown.
        AdminApp.pump(() -> AdminApp.current(base) instanceof CalendarFragment && AdminApp.current(base).isVisible());
        assertTrue(AdminApp.current(base) instanceof CalendarFragment);
        base.findViewById(R.id.btnhome).performClick();
        AdminApp.pump(() -> AdminApp.current(base) instanceof SchoolSelection && AdminApp.current(base).isVisible());
        assertTrue(AdminApp.current(base) instanceof SchoolSelection);
        // Coming back through the Home tab rebuilds the full menu.
        assertEquals(AdminHelper.urls.size(), ((GridView) base.findViewById(R.id.gridView)).getAdapter().getCount());

        // the next start finds the stored admin and goes straight to the dashboard
        SplashActivityAdmin again = Robolectric.buildActivity(SplashActivityAdmin.class).setup().get();
        // With an admin stored, the next start goes straight to the dashboard.
        assertEquals(BaseActivityAdmin.class.getName(), nextStarted(again).getComponent().getClassName());
    }

    @Test
    public void offlineStartWithoutTheStoredMenuOpensTheDashboard() {
        BaseActivityAdmin base = AdminApp.signIn();
        grantSplashPermissions();
        // the stored menu is gone (unreadable), and the next start is offline
        assertTrue(base.deleteFile("AdminDashboardData_" + PreferenceUtils.getIntPref(Pathshala.getInstance(), "FACULTY_USER_ID", 0)));
        // No active network, so the next start has only stored data.
        shadowOf((ConnectivityManager) base.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        SplashActivityAdmin splash = Robolectric.buildActivity(SplashActivityAdmin.class).setup().get();
        Intent started = nextStarted(splash);
        // A null intent means the splash screen never handed on within the limit.
        assertNotNull("the splash screen stayed up", started);
        assertEquals(BaseActivityAdmin.class.getName(), started.getComponent().getClassName());
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void offlineLoginOfAnAddedAccount() throws Exception {
        BaseActivityAdmin base = AdminApp.signIn();
        int adminId = PreferenceUtils.getIntPref(Pathshala.getInstance(), "FACULTY_USER_ID", 0);
        // Add account opens the picker, whose first tile starts the login screen for a further
        // account.
        AppDriver.touch(base.findViewById(R.id.add_account));
        SelectUserActivityAdmin picker = Robolectric.buildActivity(SelectUserActivityAdmin.class, AdminApp.next(base)).setup().get();
        GridView grid = picker.findViewById(R.id.studentList);
        grid.getAdapter().getView(0, null, grid).performClick();
        // no network: the login kept from the online one opens the dashboard, and the kept departments stay
        shadowOf((ConnectivityManager) base.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        final LoginActivityAdmin login = Robolectric.buildActivity(LoginActivityAdmin.class, AdminApp.next(picker)).setup().get();
        AdminApp.typeLogin(login, "1001", "admin", "admin123");
        // The offline login uses the stored credentials from the online one and still opens the
        // dashboard.
        assertEquals(BaseActivityAdmin.class.getName(), nextStarted(login).getComponent().getClassName());
        String departments = "GetAllDepartmentMasterBySchoolId" + adminId;
        // The department file, named with the admin id, is decrypted with that same name as the
        // second argument and must still hold department rows.
        assertTrue(CryptoUtils.decryptData((String) FileObjectStore.readFromFile(login, departments), departments).contains("Dept_Id"));
    }
}
