/*
 * Acts as the launcher and activity manager for Robolectric tests. launch grants permissions,
 * fixes the device id and creates the launcher activity. After that, every step moves the paused
 * main looper on by 200 ms and builds any activity the app started, keeping it in current. follow,
 * until and settle repeat step until a screen shows, a condition holds or no work remains, always
 * bounded by LIMIT in real time. The static helpers find views by their visible text and tap,
 * touch or read them, and screenshot renders current into a PNG.
 */
package com.qualetro.pathshala.startload;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.qualetro.pathshala.dashboard.Dashboard_Activity2;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import schoolserver.SchoolServer;

/**
 * Test helper that plays the host: starts the app from its launcher activity, creates each
 * activity the app starts (as the system would) and lets time pass; the user's permission
 * answers are given up front.
 */
public final class AppDriver {

    /**
     * This is the screen the tests read and drive; step replaces it each time the app starts an
     * activity.
     */
    public Activity current;

    /** Starts the server stand-in and the launcher activity, then follows the app. */
    public static AppDriver launch() throws Exception {
        return launch(SplashScreen_Activity.class);
    }

    /** The same for the given launcher activity (the admin app's is SplashActivityAdmin). */
    public static AppDriver launch(Class<? extends Activity> launcherActivity) throws Exception {
        // The server starts before the app, so the launcher's first calls can reach it.
        SchoolServer.startOnce();
        Application app = RuntimeEnvironment.getApplication();
        // The permissions are granted up front so that no permission request interrupts the start
        // path.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.READ_CALENDAR,
                Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_AUDIO,
                Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE);
        // A fixed ANDROID_ID makes the device id predictable, and StartPathTest looks it up on the
        // server as the device's IMEI.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60708");
        AppDriver driver = new AppDriver();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(app, launcherActivity);
        // setup takes the activity through create, start and resume, as a launch by the system
        // would.
        driver.current = Robolectric.buildActivity(launcherActivity, launcher).setup().get();
        driver.follow(null);
        return driver;
    }

    /** How long a step may take to reach the state it leads to (generous: a busy machine may be slow). */
    public static final Duration LIMIT = Duration.ofMinutes(2);

    /**
     * Without a target: runs the app until it has settled (see settle). With a target: runs the app until that
     * screen is shown, creating started activities; fails when it is not within LIMIT.
     */
    public <T extends Activity> T follow(Class<T> target) throws Exception {
        if (target == null) {
            settle();
            return null;
        }
        // The check is made between steps, and each step may create the next screen on the way to
        // the target.
        until(target.getSimpleName() + " shown", () -> target.isInstance(current));
        return target.cast(current);
    }

    /** Runs the app, creating the activities it starts, until the state holds; fails when it does not within LIMIT. */
    public void until(String state, BooleanSupplier holds) throws Exception {
        // LIMIT counts real time, not the app's clock, which each step moves on by 200 ms.
        long end = System.nanoTime() + LIMIT.toNanos();
        while (true) {
            boolean started = step();
            // The state is tested only after a step that started no activity, so a screen that
            // immediately starts another is not taken as reached.
            if (!started && holds.getAsBoolean()) return;
            if (System.nanoTime() > end) {
                throw new AssertionError("not reached within " + LIMIT.toMinutes() + " min: " + state + "; the app shows " + current.getClass().getSimpleName());
            }
            // After a step that created an activity, the loop steps again at once; otherwise a
            // short real sleep gives background threads time to run.
            if (!started) Thread.sleep(20);
        }
    }

    /**
     * Runs the app until it has no work under way: no server call running or queued and nothing due on the main
     * looper, seen 15 times in a row while the app's clock moves on (3 s of its time, for its delayed steps); a
     * started activity is created and starts the count again. Within LIMIT (it returns then, as the app may poll).
     */
    public void settle() throws Exception {
        long end = System.nanoTime() + LIMIT.toNanos();
        // The loop ends after 15 quiet steps in a row or at LIMIT, whichever comes first; 15 steps
        // of 200 ms make the 3 s of app time.
        for (int idle = 0; idle < 15 && System.nanoTime() < end; ) {
            if (step()) {
                idle = 0;
                continue;
            }
            // A busy check also resets the count, so server calls running between steps are waited
            // for.
            idle = busy() ? 0 : idle + 1;
            Thread.sleep(20);
        }
    }

    /** Whether a server call (an AsyncTask of the app) is running or queued, or the main looper has something due. */
    public static boolean busy() {
        // AsyncTask's shared pool is cast to ThreadPoolExecutor so that its active count and queue
        // show the server calls in flight.
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        return pool.getActiveCount() > 0 || !pool.getQueue().isEmpty() || !shadowOf(Looper.getMainLooper()).isIdle();
    }

    /** Lets 200 ms of the app's time pass, then creates the activity it started, if any; says whether there was one. */
    private boolean step() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // idleFor runs everything due within the next 200 ms of the looper's clock, including
        // delayed posts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Intent next = shadowOf(app).getNextStartedActivity();
        // Starts made from an activity are recorded on that activity rather than on the
        // application, so both records are checked.
        if (next == null) next = shadowOf(current).getNextStartedActivity();
        // An intent without a component is consumed here and ignored.
        if (next == null || next.getComponent() == null) return false;
        Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        Activity started = Robolectric.buildActivity(cls, next).setup().get();
        // Activities under com.karumi.dexter are still created but never become current, so the
        // tests keep driving the app's own screen.
        if (!cls.getName().startsWith("com.karumi.dexter")) current = started;
        return true;
    }

    /** The visible text of the current screen, one view a line. */
    public String screenText() {
        StringBuilder out = new StringBuilder();
        collect(current.getWindow().getDecorView(), out);
        return out.toString();
    }

    /** Taps the shown view (or its clickable holder, e.g. a list row) whose text is the given text, under root. */
    public static void tap(View root, String text) {
        // find returns the first visible TextView with exactly this text. The loop then climbs to
        // its first clickable ancestor, such as a list row, and if none is clickable, the topmost
        // view is clicked.
        View view = find(root, text);
        if (view == null) throw new AssertionError("\"" + text + "\" is not shown");
        while (!view.isClickable() && view.getParent() instanceof View) view = (View) view.getParent();
        view.performClick();
    }

    /**
     * A finger tap where the given text is drawn under root (see touch(View)). Fails when the text is not shown.
     */
    public static void touch(View root, String text) {
        View view = find(root, text);
        if (view == null) throw new AssertionError("\"" + text + "\" is not shown");
        touch(view);
    }

    /**
     * A finger tap at the middle of the shown view: a down and an up sent to its window as the screen sends them
     * (so the tap reaches whatever lies there), then the main looper runs. Fails when its middle lies off the screen.
     */
    public static void touch(View view) {
        View window = view.getRootView();
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // For example, a 200x100 view at (40, 300) in its window is touched at (140, 350).
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        // A view with zero size or with its middle outside the window would hand the tap to some
        // other view, so the method fails instead.
        if (!view.isShown() || view.getWidth() == 0 || view.getHeight() == 0 || x >= window.getWidth() || y >= window.getHeight() || x < 0 || y < 0) {
            throw new AssertionError(view + " is not on the screen (" + view.getWidth() + "x" + view.getHeight() + " at " + x + "," + y + ")");
        }
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        window.dispatchTouchEvent(down);
        // Moving the looper's clock 60 ms between down and up makes a short press and runs
        // anything the down posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(60));
        MotionEvent up = MotionEvent.obtain(now, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0);
        window.dispatchTouchEvent(up);
        // The events come from MotionEvent's pool and go back to it once dispatched.
        down.recycle();
        up.recycle();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the dashboard's drawer and taps its row of the given label, scrolling the list to it as a user would. */
    public static void tapDrawer(Dashboard_Activity2 dashboard, String label) {
        dashboard.drawer.openDrawer();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = dashboard.drawer.getRecyclerView();
        // The list scrolls at most 30 times by 150 px; if the label is still not found, tap fails
        // with its not-shown error.
        for (int i = 0; i < 30 && find(list, label) == null; i++) {
            list.scrollBy(0, 150);
            shadowOf(Looper.getMainLooper()).idle();
        }
        tap(list, label);
    }

    /** Touches the choice in the newest popup list (a spinner's, opened by a touch), then lets the list take the tap. */
    public static void choosePopupItem(String choice) {
        // The latest popup window is the one the spinner touch has just opened.
        PopupWindow choices = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        touch(choices.getContentView(), choice);
        // the list takes the tap once its pressed look has been shown
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    /** Whether a view showing this text is shown under root. */
    public static boolean shows(View root, String text) {
        return find(root, text) != null;
    }

    private static View find(View view, String text) {
        // Views that are not visible are skipped together with their children, so only text a user
        // could see can match.
        if (view.getVisibility() != View.VISIBLE) return null;
        // contentEquals compares characters, so styled text also matches a plain string.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // An empty field is listed by its hint, which is what the screen shows in its place.
            if (text.length() == 0) text = ((TextView) view).getHint();
            if (text != null && text.length() > 0) out.append(text).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /** Draws the current screen into a PNG file (needs the native graphics mode). */
    public void screenshot(File file) throws Exception {
        View decor = current.getWindow().getDecorView();
        // Before the first layout the decor has no size, and 1080x1920 is used instead.
        int width = decor.getWidth() > 0 ? decor.getWidth() : 1080, height = decor.getHeight() > 0 ? decor.getHeight() : 1920;
        // Measuring and laying out at exactly that size gives every view a position before the
        // draw.
        decor.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // getAbsoluteFile comes first so that a bare file name still has a parent folder to
        // create.
        file.getAbsoluteFile().getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
