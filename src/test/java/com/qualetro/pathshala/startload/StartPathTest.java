/*
 * Drives the app from the launcher through login for the student, faculty and driver accounts, and
 * through device registration with a one-time code, then checks preferences, the local database
 * and the school server's tables. login() fills in and submits the login screen, and each test
 * follows the screens that come next. serverValue() and serverChange() reach the server's JDBC
 * connection through two private fields, so a test can read a generated value such as the code or
 * alter a table, and each test that alters one restores it in a finally block. pref() reads an int
 * preference and falls back to 0 when it is absent.
 */
package com.qualetro.pathshala.startload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.widget.EditText;
import android.widget.RadioButton;

import com.qualetro.pathshala.MainActivity;
import com.qualetro.pathshala.Pathshala;
import com.qualetro.pathshala.bus.StartTripActivity;
import com.qualetro.pathshala.common.PrefHelper;
import com.qualetro.pathshala.dashboard.DashboardFragment2;
import com.qualetro.pathshala.dashboard.Dashboard_Activity2;
import com.qualetro.pathshala.dashboard.UserTypeSelectionActivity;
import com.qualetro.pathshala.db.PathshalaDbHelper;
import com.qualetro.sums.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;

import schoolserver.SchoolServer;
import schoolserver.SchoolStore;

/** The start path from the launcher: login screen, login per user type, first data load, home screen. */
@RunWith(RobolectricTestRunner.class)
public class StartPathTest {

    /** Launches the app and signs in on its login screen. */
    public static AppDriver login(String user, String password) throws Exception {
        AppDriver app = AppDriver.launch();
        // This cast assumes that launching the app lands on the login screen.
        MainActivity login = (MainActivity) app.current;
        ((EditText) login.findViewById(R.id.edt_code)).setText("1001");
        ((EditText) login.findViewById(R.id.edt_login)).setText(user);
        ((EditText) login.findViewById(R.id.edt_pwd)).setText(password);
        // Clicking only submits the form; callers wait for the next screen with follow.
        login.findViewById(R.id.imageButton).performClick();
        return app;
    }

    /** The first value a query finds in the server stand-in's store (e.g. the one-time code it made; no SMS is sent). */
    public static String serverValue(String sql, Object... args) throws Exception {
        // The try block closes only the statement, while the connection stays open because it
        // belongs to the server's store and is reused on every call.
        try (PreparedStatement query = serverDatabase().prepareStatement(sql)) {
            // JDBC parameters are numbered from 1, so argument i binds to i + 1.
            for (int i = 0; i < args.length; i++) query.setObject(i + 1, args[i]);
            ResultSet row = query.executeQuery();
            // Only the first column of the first row is read, and null is returned when the query
            // finds no row.
            return row.next() ? row.getString(1) : null;
        }
    }

    /** Changes the stand-in's tables with a statement that returns no rows (a table or constraint added or dropped). */
    public static void serverChange(String sql) throws Exception {
        try (Statement change = serverDatabase().createStatement()) {
            // execute accepts statements that return no result set, such as ALTER or CREATE.
            change.execute(sql);
        }
    }

    private static Connection serverDatabase() throws Exception {
        // The connection sits in the private store field of SchoolServer, then in the private db
        // field of SchoolStore, so both fields are opened by reflection.
        Field store = SchoolServer.class.getDeclaredField("store"), db = SchoolStore.class.getDeclaredField("db");
        store.setAccessible(true);
        db.setAccessible(true);
        // startOnce() supplies the server instance whose store field is read.
        return (Connection) db.get(store.get(SchoolServer.startOnce()));
    }

    static int pref(String key) {
        // A default of 0 means "not set", which emptyPasswordKeepsTheLoginScreen relies on for
        // USER_ID.
        return PrefHelper.getInt2(Pathshala.getInstance(), key, 0);
    }

    @Test
    public void studentLoginLoadsTheDataThenTheDashboard() throws Exception {
        AppDriver app = login("student1", "pass123");
        // The school tracks students, so the unregistered device is offered registration first.
        UserTypeSelectionActivity registration = app.follow(UserTypeSelectionActivity.class);
        assertEquals(101, pref("USER_ID"));
        // Current_Login is 1 for a student, 2 for faculty and 3 for a driver, as the other tests
        // assert.
        assertEquals(1, pref("Current_Login"));
        // the dashboard sends an unregistered device back here; a confirmed OTP registers it
        PrefHelper.putBoolean2(registration, "Device_Registration101", true);
        // The view argument is unused by the test path, so null is passed instead of a real click
        // source.
        registration.skipRegistration(null);
        Dashboard_Activity2 dashboard = app.follow(Dashboard_Activity2.class);
        assertTrue(dashboard.getSupportFragmentManager().findFragmentById(R.id.hold_fragment) instanceof DashboardFragment2);
    }

    @Test
    public void deviceRegisteredWithTheSentOtpOpensTheDashboard() throws Exception {
        AppDriver app = login("student1", "pass123");
        UserTypeSelectionActivity registration = app.follow(UserTypeSelectionActivity.class);
        ((RadioButton) registration.findViewById(R.id.check_father)).setChecked(true);
        ((EditText) registration.findViewById(R.id.edt_mobile_no)).setText("9820000101");
        // The code request goes to the server, and the code is then read from its otp table rather
        // than from a message.
        registration.getOTP(null);
        // follow is given null here because the registration screen stays in front while the
        // request completes.
        app.follow(null);
        String otp = serverValue("SELECT Otp FROM otp WHERE UserId = 101 AND Purpose = 'Device' AND NOT Used");
        ((EditText) registration.findViewById(R.id.edt_code)).setText(otp);
        registration.findViewById(R.id.btn_submit).performClick();
        app.follow(Dashboard_Activity2.class);
        assertTrue(PrefHelper.getBoolean2(registration, "Device_Registration101", false));
        // The server's device row must now be marked verified for this user, device id and
        // identity.
        assertEquals("TRUE", serverValue("SELECT Verified FROM device WHERE UserId = 101 AND IMEI = ? AND IdentityId = 1", "a1b2c3d4e5f60708"));
    }

    @Test
    public void identityTheSchoolDoesNotKeepAsksForAnother() throws Exception {
        // a school without the guardian identity
        serverValue("SELECT COUNT(*) FROM FINAL TABLE (UPDATE identity_type SET School_Id = 0 WHERE Id = 3)");
        try {
            AppDriver app = login("student1", "pass123");
            UserTypeSelectionActivity registration = app.follow(UserTypeSelectionActivity.class);
            ((RadioButton) registration.findViewById(R.id.check_guardian)).setChecked(true);
            ((EditText) registration.findViewById(R.id.edt_mobile_no)).setText("9820000101");
            registration.getOTP(null);
            app.follow(null);
            // Staying on the registration screen shows that the refused identity did not move the
            // user on.
            assertTrue(app.current == registration);
            assertEquals("Please Select who logged in...!", ShadowToast.getTextOfLatestToast());
        } finally {
            serverValue("SELECT COUNT(*) FROM FINAL TABLE (UPDATE identity_type SET School_Id = 1 WHERE Id = 3)");
        }
    }

    @Test
    public void emptyPasswordKeepsTheLoginScreen() throws Exception {
        AppDriver app = login("student1", "");
        app.follow(null);
        assertTrue(app.current instanceof MainActivity);
        // No user id is stored, so pref returns its default of 0.
        assertEquals(0, pref("USER_ID"));
    }

    @Test
    public void facultyLoginOpensTheFacultyDashboard() throws Exception {
        AppDriver app = login("teacher1", "pass123");
        app.follow(Dashboard_Activity2.class);
        assertEquals(2, pref("Current_Login"));
        assertEquals(201, pref("FACULTY_USER_ID"));
    }

    @Test
    public void updateFromPlainPreferencesLeavesNoPlainCopy() throws Exception {
        // what the versions before the encrypted preferences kept, in plain text
        PrefHelper.getPrefs(Pathshala.getInstance(), false).edit().putString("Old_App_Ver", "1.3.159")
                .putString("Current_Language", "en").commit();
        AppDriver app = AppDriver.launch();
        assertTrue(app.current instanceof MainActivity);
        assertEquals("en", PrefHelper.getString2(app.current, "Current_Language", ""));
        // After launch the value is readable through getString2 but is gone from the plain
        // preferences.
        assertFalse(PrefHelper.getPrefs(app.current, false).contains("Current_Language"));
    }

    @Test
    public void facultyLoginKeepsNoPasswordInTheLocalDatabase() throws Exception {
        AppDriver app = login("teacher1", "pass123");
        app.follow(Dashboard_Activity2.class);
        app.follow(null);
        try (Cursor row = PathshalaDbHelper.getInstance(app.current).getReadableDatabase()
                .rawQuery("SELECT password FROM faculty_master WHERE user_id = 201", null)) {
            assertTrue(row.moveToFirst());
            // The faculty row exists but its password column is null.
            assertNull(row.getString(0));
        }
    }

    @Test
    public void driverLoginOpensTheTripScreen() throws Exception {
        AppDriver app = login("driver1", "pass123");
        app.follow(StartTripActivity.class);
        assertEquals(3, pref("Current_Login"));
    }
}
