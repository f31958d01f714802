package com.qualetro.pathshala.startload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.qualetro.pathshala.MainActivity;
import com.qualetro.pathshala.Pathshala;
import com.qualetro.pathshala.bus.StartTripActivity;
import com.qualetro.pathshala.common.PrefHelper;
import com.qualetro.pathshala.dashboard.DashboardFragment2;
import com.qualetro.pathshala.dashboard.Dashboard_Activity2;
import com.qualetro.pathshala.dashboard.UserTypeSelectionActivity;
import com.qualetro.sums.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start path from the launcher: login screen, login per user type, first data load, home screen. */
@RunWith(RobolectricTestRunner.class)
public class StartPathTest {

    /** Launches the app and signs in on its login screen. */
    public static AppDriver login(String user, String password) throws Exception {
        AppDriver app = AppDriver.launch();
        MainActivity login = (MainActivity) app.current;
        ((EditText) login.findViewById(R.id.edt_code)).setText("1001");
        ((EditText) login.findViewById(R.id.edt_login)).setText(user);
        ((EditText) login.findViewById(R.id.edt_pwd)).setText(password);
        login.findViewById(R.id.imageButton).performClick();
        return app;
    }

    static int pref(String key) {
        return PrefHelper.getInt2(Pathshala.getInstance(), key, 0);
    }

    @Test
    public void studentLoginLoadsTheDataThenTheDashboard() throws Exception {
        AppDriver app = login("student1", "pass123");
        // The school tracks students, so the unregistered device is offered registration first.
        UserTypeSelectionActivity registration = app.follow(UserTypeSelectionActivity.class);
        assertEquals(101, pref("USER_ID"));
        assertEquals(1, pref("Current_Login"));
        // the dashboard sends an unregistered device back here; a confirmed OTP registers it
        PrefHelper.putBoolean2(registration, "Device_Registration101", true);
        registration.skipRegistration(null);
        Dashboard_Activity2 dashboard = app.follow(Dashboard_Activity2.class);
        assertTrue(dashboard.getSupportFragmentManager().findFragmentById(R.id.hold_fragment) instanceof DashboardFragment2);
    }

    @Test
    public void emptyPasswordKeepsTheLoginScreen() throws Exception {
        AppDriver app = login("student1", "");
        app.follow(null);
        assertTrue(app.current instanceof MainActivity);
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
    public void driverLoginOpensTheTripScreen() throws Exception {
        AppDriver app = login("driver1", "pass123");
        app.follow(StartTripActivity.class);
        assertEquals(3, pref("Current_Login"));
    }
}
