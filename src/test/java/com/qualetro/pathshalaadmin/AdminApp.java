/*
 * Static helpers that let tests drive the admin app against SchoolServer as its user would. pump
 * is the waiting loop underneath everything: it advances the main looper in 50 ms steps and sleeps
 * so SOAP worker threads progress, until a condition holds or AppDriver.LIMIT passes. settle,
 * signIn, refresh, openMenu and open all wait through it. next reads started intents and runs any
 * DexterActivity in between. current reads the fragment in R.id.container, the dashboard's single
 * screen slot that the menu, back stack and tabs all replace.
 */
package com.qualetro.pathshalaadmin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.firebase.iid.FirebaseInstanceId;
import com.karumi.dexter.DexterActivity;
import com.qualetro.app.utilitiesadmin.PreferenceUtils;
import com.qualetro.pathshalaadmin.activities.BaseActivityAdmin;
import com.qualetro.pathshalaadmin.activities.LoginActivityAdmin;
import com.qualetro.pathshalaadmin.attendance.SchoolSelection;
import com.qualetro.pathshala.startload.AppDriver;
import com.qualetro.sums.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import schoolserver.SchoolServer;

/**
 * Test helper: drives the admin app the way its user does, against the school server stand-in
 * (the seeded school 1001 and its admin, admin / admin123).
 */
public final class AdminApp {

    /** Pops the screens opened over the dashboard's class selection. */
    public static void backToDashboard(BaseActivityAdmin base) {
        // current reads the fragment in the container, so popping repeats until the class
        // selection is the one shown again.
        while (!(current(base) instanceof SchoolSelection)) {
            base.getSupportFragmentManager().popBackStackImmediate();
        }
    }

    /** Lets the main looper and the SOAP worker threads run until done holds (AppDriver.LIMIT at most, for a busy machine). */
    public static void pump(BooleanSupplier done) {
        // The deadline is fixed once, so the total wait never passes AppDriver.LIMIT however often
        // the condition is checked.
        long end = System.nanoTime() + AppDriver.LIMIT.toNanos();
        while (!done.getAsBoolean() && System.nanoTime() < end) {
            // idleFor also moves the looper clock on by 50 ms, so posts delayed by the app come
            // due, while the sleep gives the worker threads real time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // An interrupt ends the wait early, without the final idle.
                return;
            }
        }
        // One more idle runs whatever is due, whether the condition held or time ran out.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The next activity the given one started, or null. The permission screen the permission
     * library opens on the way is run (the test has granted the permissions).
     */
    public static Intent next(Activity activity) {
        // getNextStartedActivity consumes the intent, so each started activity is seen only once.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // A DexterActivity intent is started here and reported as null, so callers that poll keep
        // waiting for the real next screen.
        if (intent != null && intent.getComponent().getClassName().equals(DexterActivity.class.getName())) {
            Robolectric.buildActivity(DexterActivity.class, intent).setup();
            return null;
        }
        return intent;
    }

    /**
     * Lets the app run until no SOAP call is under way and the main looper has nothing due
     * (seen three times in a row, as each reply may start the next call).
     */
    public static void settle() {
        // The counter lives in an array so the lambda can change it. It drops to 0 whenever
        // AppDriver reports a call running and grows by one on each quiet check, so busy, quiet,
        // quiet, quiet gives 0, 1, 2, 3 and the wait ends at the third quiet check.
        final int[] quiet = {0};
        pump(() -> (quiet[0] = AppDriver.busy() ? 0 : quiet[0] + 1) > 2);
    }

    /** Starts the server stand-in (the device has no Android id and no push token yet). */
    public static void start() {
        SchoolServer.startOnce();
    }

    /** Gives the device an Android id and a push token (as the push client keeps it once issued). */
    public static void pushDevice() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A fixed Android id, since a fresh Robolectric device has none.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60708");
        // the push client opens its token store once per process (on an earlier test's device): opened here on this one
        Field store = FirebaseInstanceId.class.getDeclaredField("store");
        // The static store field is replaced through reflection with a new store opened on this
        // test's application.
        store.setAccessible(true);
        Constructor<?> opened = Class.forName("com.google.firebase.iid.Store").getConstructor(Context.class);
        opened.setAccessible(true);
        store.set(null, opened.newInstance(app));
        // The token is written into the push client's preference file under a key built from the
        // app's sender id, so the app finds a token already issued.
        app.getSharedPreferences("com.google.android.gms.appid", 0).edit()
                .putString("|T|" + app.getString(R.string.gcm_defaultSenderId) + "|*", "tok-admin-device").commit();
    }

    /** Types the school code, user and password into the login screen and taps Login. */
    public static void typeLogin(LoginActivityAdmin login, String school, String user, String password) {
        ((EditText) login.findViewById(R.id.schoolcode)).setText(school);
        ((EditText) login.findViewById(R.id.username)).setText(user);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        // Tapping Login runs the app's own validation and request, so callers still have to pump
        // or settle.
        login.findViewById(R.id.btnlogin).performClick();
    }

    /**
     * Logs the seeded admin in and opens the dashboard the login hands on to, once the master
     * download has finished.
     */
    public static BaseActivityAdmin signIn() {
        start();
        Application app = RuntimeEnvironment.getApplication();
        // READ_PHONE_STATE is granted so the login screen goes on without asking.
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
        final LoginActivityAdmin login = Robolectric.buildActivity(LoginActivityAdmin.class).setup().get();
        typeLogin(login, "1001", "admin", "admin123");
        final Intent[] started = new Intent[1];
        // Waits until the login screen has started its next activity, the dashboard, and keeps
        // that intent.
        pump(() -> (started[0] = next(login)) != null);
        // The dashboard is built from the intent the login started, so it gets the same extras.
        final BaseActivityAdmin base = Robolectric.buildActivity(BaseActivityAdmin.class, started[0]).setup().get();
        // the dashboard shown with its menu, then its calls done
        pump(() -> current(base) != null && base.findViewById(R.id.gridView) != null
                && ((GridView) base.findViewById(R.id.gridView)).getAdapter() != null && ((GridView) base.findViewById(R.id.gridView)).getAdapter().getCount() > 0);
        // Settling after the menu shows lets the dashboard's remaining calls, including the master
        // download, finish before the test goes on.
        settle();
        return base;
    }

    /** Taps the dashboard's refresh button and waits until the menu and the masters are stored again. */
    public static void refresh(BaseActivityAdmin base) {
        // The subject file name includes the current FACULTY_USER_ID and is deleted first, so its
        // reappearance marks the end of the refresh download.
        final File subjects = new File(base.getFilesDir(), "Subject_Data_" + PreferenceUtils.getIntPref(base, "FACULTY_USER_ID", 0));
        subjects.delete();
        base.findViewById(R.id.settings_text).performClick();
        pump(subjects::exists);
        settle();
    }

    /** Taps the dashboard menu item with the given key, as the user does, and waits for the screen it opens. */
    public static Fragment openMenu(final BaseActivityAdmin base, String key) {
        // The dashboard fragment is remembered so the wait below ends only once a different
        // fragment with a view has replaced it.
        final Fragment dashboard = current(base);
        GridView grid = base.findViewById(R.id.gridView);
        ListAdapter menu = grid.getAdapter();
        for (int i = 0; i < menu.getCount(); i++) {
            // Each cell view is built from the adapter, and its tag holds the menu key compared
            // with the given one.
            View cell = menu.getView(i, null, grid);
            if (key.equals(cell.getTag())) {
                cell.performClick();
                pump(() -> current(base) != dashboard && current(base) != null && current(base).getView() != null);
                return current(base);
            }
        }
        // A key with no cell fails the test instead of returning null.
        throw new AssertionError("no menu item " + key);
    }

    public static Fragment current(FragmentActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** Opens a screen in the dashboard the way the menu does and waits until it shows. */
    public static <T extends Fragment> T open(BaseActivityAdmin base, final T fragment) {
        // showFragment is the same call the menu uses, and the wait ends only when this instance
        // is current and has its view.
        base.showFragment(fragment);
        pump(() -> current(base) == fragment && fragment.getView() != null);
        return fragment;
    }
}
