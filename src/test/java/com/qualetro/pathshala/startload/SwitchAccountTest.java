/*
 * Signs two students in on one device, then restarts from the splash screen to check that the
 * account picker lists both accounts and opens the one tapped, and that a logout forced on the
 * server leads to the login screen. twoStudentsSignedIn() builds that shared state, and each test
 * then replaces app.current with a fresh splash activity so that follow continues from the
 * restart.
 */
package com.qualetro.pathshala.startload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.GridView;

import com.qualetro.pathshala.MainActivity;
import com.qualetro.pathshala.Pathshala;
import com.qualetro.pathshala.beanclasses.SelectUser_Bean;
import com.qualetro.pathshala.common.PrefHelper;
import com.qualetro.pathshala.dashboard.Dashboard_Activity2;
import com.qualetro.pathshala.dashboard.UserTypeSelectionActivity;
import com.qualetro.pathshala.navigation.ActivityLauncher;
import com.qualetro.sums.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Two students on one device: the next start lists both accounts and opens the one chosen. */
@RunWith(RobolectricTestRunner.class)
public class SwitchAccountTest {

    @Test
    public void secondAccountIsAddedAndChosenAtTheNextStart() throws Exception {
        AppDriver app = twoStudentsSignedIn();

        // Assigning the new splash activity to app.current makes the following follow calls start
        // from this restart.
        app.current = Robolectric.buildActivity(SplashScreen_Activity.class).setup().get();
        SelectUser_Activity accounts = app.follow(SelectUser_Activity.class);
        GridView grid = accounts.findViewById(R.id.studentList);
        assertEquals(2, grid.getAdapter().getCount());
        // The order of the grid is not fixed, so the position of user 101 is looked up from each
        // item's getType value.
        int first = "101".equals(((SelectUser_Bean) grid.getAdapter().getItem(0)).getType()) ? 0 : 1;
        // The row view is built by the adapter and clicked, which stands for a tap on that
        // account.
        grid.getAdapter().getView(first, null, grid).performClick();
        app.follow(Dashboard_Activity2.class);
        assertEquals(101, PrefHelper.getInt2(Pathshala.getInstance(), "USER_ID", 0));
    }

    @Test
    public void studentSignedOutByTheSchoolIsLeftOnTheLoginScreen() throws Exception {
        AppDriver app = twoStudentsSignedIn();

        // the school signs the student of the last login out; the next start opens the login screen
        StartPathTest.serverValue("SELECT COUNT(*) FROM FINAL TABLE (UPDATE student_menu SET ForceLogout = 1)");
        try {
            app.current = Robolectric.buildActivity(SplashScreen_Activity.class).setup().get();
            app.follow(MainActivity.class);
            app.follow(null);
            // The message names the screen actually shown, which helps when the assertion fails.
            assertTrue(app.current.getClass().getSimpleName(), app.current instanceof MainActivity);
            // USER_ID still reads 101 after the forced return to the login screen.
            assertEquals(101, PrefHelper.getInt2(Pathshala.getInstance(), "USER_ID", 0));
        } finally {
            StartPathTest.serverValue("SELECT COUNT(*) FROM FINAL TABLE (UPDATE student_menu SET ForceLogout = 0)");
        }
    }

    /** student1 signs in, then adds student2 from the login screen: two accounts on the device. */
    private static AppDriver twoStudentsSignedIn() throws Exception {
        AppDriver app = StartPathTest.login("student1", "pass123");
        app.follow(UserTypeSelectionActivity.class);
        // ActivityLauncher opens the login screen again from the registration screen so that a
        // second account can be added.
        new ActivityLauncher(app.current).openMainActivity();
        MainActivity login = app.follow(MainActivity.class);
        ((EditText) login.findViewById(R.id.edt_code)).setText("1001");
        ((EditText) login.findViewById(R.id.edt_login)).setText("student2");
        ((EditText) login.findViewById(R.id.edt_pwd)).setText("pass123");
        login.findViewById(R.id.imageButton).performClick();
        app.follow(UserTypeSelectionActivity.class);
        // The registration flag is set for user 101 only, the account the next start opens.
        PrefHelper.putBoolean2(Pathshala.getInstance(), "Device_Registration101", true);
        return app;
    }
}
