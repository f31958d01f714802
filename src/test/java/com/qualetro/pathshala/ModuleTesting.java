/*
 * Shared steps for tests run against the school server that SchoolServer.startOnce brings up.
 * Students and faculty can be signed in by calling the login web service directly and storing its
 * result in preferences and the object file store. Alternatively, signIn goes through the real
 * login UI via AppDriver. Replies arrive on other threads, so waitUntil alternates sleeping with
 * idling the main looper until a condition holds. Other helpers host a fragment in a bare themed
 * activity, find and tap dashboard tiles and list rows, and run services the app started, which
 * Robolectric only records.
 */
package com.qualetro.pathshala;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.qualetro.pathshala.beanclasses.Dashboard_Bean;
import com.qualetro.pathshala.common.PrefHelper;
import com.qualetro.pathshala.crypto.CryptoUtils;
import com.qualetro.pathshala.dashboard.DashboardAdapter;
import com.qualetro.pathshala.dashboard.DashboardFragment2;
import com.qualetro.pathshala.dashboard.Dashboard_Activity2;
import com.qualetro.pathshala.dashboard.UserTypeSelectionActivity;
import com.qualetro.pathshala.jsonmodel.Response;
import com.qualetro.pathshala.login.LoginResponseParser;
import com.qualetro.pathshala.startload.AppDriver;
import com.qualetro.pathshala.startload.StartPathTest;
import com.qualetro.pathshala.wsdl.Constants;
import com.qualetro.pathshala.wsdl.WSDLEventInterface;
import com.qualetro.pathshala.wsdl.Webservice_GetStudentAndValidateDetails;
import com.qualetro.sums.R;

import net.gotev.uploadservice.UploadService;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import schoolserver.SchoolServer;

/** Test helper: a student signed in the way the login screen leaves one, and screens hosted in an activity. */
public final class ModuleTesting {

    /** Signs student1 (id 101) in through the login call and its parser, as MainActivity does. */
    public static void loginStudent() throws Exception {
        // Every sign-in helper calls this first, since any of them may be the first step of a
        // test.
        SchoolServer.startOnce();
        // The network is set before the call so the web service does not take its no-internet
        // path, which replyInto turns into "".
        onWifi();
        // A one-element array lets the anonymous listener hand the reply back: null means no reply
        // yet, "" means a failure or no network.
        final String[] reply = new String[1];
        // A throwaway Activity is built and set up only to give the web service a context; the
        // arguments go through as they stand.
        new Webservice_GetStudentAndValidateDetails(replyInto(reply), Robolectric.buildActivity(Activity.class).setup().get()).CallWS("1001", "student1", "pass123", 2);
        waitUntil(() -> reply[0] != null);
        // The parser's return value is the user id, which is stored as USER_ID just as the screens
        // expect to find it.
        int id = new LoginResponseParser(Pathshala.getInstance(), reply[0]).parseLoginResponse(reply[0]);
        PrefHelper.putInt2(Pathshala.getInstance(), "USER_ID", id);
        PrefHelper.putInt2(Pathshala.getInstance(), "Current_Login", 1);
        // what LoadingDataActivity.saveStudentDetails keeps from the student master after the login
        PrefHelper.putInt2(Pathshala.getInstance(), "Year_Id", 2);
        PrefHelper.putInt2(Pathshala.getInstance(), "Fees_CategoryID", 1);
    }

    /** On Wi-Fi (the default test network is a slow mobile one, on which some screens wait for a tap). */
    public static void onWifi() {
        ConnectivityManager cm = (ConnectivityManager) Pathshala.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Arguments in order: detailed state CONNECTED, type Wi-Fi, subtype 0, available true,
        // state CONNECTED.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** Signs teacher1 in through the login call, keeping the reply the way the login screen keeps a faculty's. */
    public static int loginFaculty() throws Exception {
        // The student login runs first, so its preferences and the started server are in place;
        // Current_Login and USER_TYPE are then overwritten to 2 for the faculty.
        loginStudent();
        final String[] reply = new String[1];
        new Webservice_GetStudentAndValidateDetails(replyInto(reply), Robolectric.buildActivity(Activity.class).setup().get()).CallWS("1001", "teacher1", "pass123", 2);
        waitUntil(() -> reply[0] != null);
        // The Response wrapper, given the login method's name, yields the JSON table from which
        // FacultyId is read.
        JSONObject table = new JSONObject(new Response("App_ValidateUserAndGetUserDetails", reply[0]).getResponse());
        int facultyId = table.getInt("FacultyId");
        // The table is stored encrypted under the prefix plus the faculty id, so code looking up
        // that faculty's login finds it.
        ObjectFileStore.writeObjectToFile(Pathshala.getInstance(), Constants.FACULTY_LOGIN_RESPONSE_PREFIX + facultyId,
                CryptoUtils.encryptPayload(table.toString()));
        PrefHelper.putInt2(Pathshala.getInstance(), "FACULTY_USER_ID", facultyId);
        PrefHelper.putInt2(Pathshala.getInstance(), "Current_Login", 2);
        PrefHelper.putInt2(Pathshala.getInstance(), "USER_TYPE", 2);
        return facultyId;
    }

    /** Shows the screen in an activity of the app's theme and lets its first work run. */
    public static AppCompatActivity show(Fragment fragment) {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        // The theme must be set before setup, because setup runs onCreate and AppCompat requires
        // an AppCompat theme before views are built.
        controller.get().setTheme(R.style.AppTheme);
        AppCompatActivity activity = controller.setup().get();
        // the dashboard's frame: its no-internet banner above the screen
        LinearLayout frame = new LinearLayout(activity);
        frame.setOrientation(LinearLayout.VERTICAL);
        View banner = new View(activity);
        // Screens that look up R.id.nointernet find this plain view instead of failing.
        banner.setId(R.id.nointernet);
        frame.addView(banner);
        FrameLayout content = new FrameLayout(activity);
        // replace() needs a container id; a generated one cannot clash with the app's own ids.
        content.setId(View.generateViewId());
        // Height 0 with weight 1 gives the content all the space below the banner.
        frame.addView(content, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        activity.setContentView(frame);
        // commitNow makes the fragment's view exist when show returns; the idle then runs whatever
        // the fragment posted.
        activity.getSupportFragmentManager().beginTransaction().replace(content.getId(), fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Runs the main looper until the condition holds (server replies arrive on other threads), within AppDriver.LIMIT. */
    public static void waitUntil(Callable<Boolean> condition) throws Exception {
        // The deadline is taken once; a condition already true returns at once without sleeping.
        long end = System.nanoTime() + AppDriver.LIMIT.toNanos();
        while (!condition.call() && System.nanoTime() < end) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A final check after the loop tells a condition met right at the deadline apart from a
        // timeout.
        if (!condition.call()) throw new AssertionError("condition not reached within " + AppDriver.LIMIT.toMinutes() + " min");
    }

    /** Once the app has handed uploads to the upload library, runs its service on them (as the system would). */
    public static void runUploads() throws Exception {
        List<Intent> uploads = new ArrayList<>();
        waitUntil(() -> {
            // Each pass drains every recorded started service, and services that do not belong to
            // the upload library are dropped from the queue.
            for (Intent i; (i = shadowOf(Pathshala.getInstance()).getNextStartedService()) != null; )
                if (String.valueOf(i.getComponent()).contains("gotev")) uploads.add(i);
            return !uploads.isEmpty();
        });
        // Each upload is run with flags 0 and startId 1, as the system would start it.
        for (Intent upload : uploads) Robolectric.buildService(UploadService.class, upload).create().startCommand(0, 1);
    }

    /** From the launcher: the user signs in on the login screen (the device registered, as a confirmed OTP leaves it) and the dashboard settles. */
    public static AppDriver signIn(String user) throws Exception {
        onWifi();
        AppDriver app = StartPathTest.login(user, "pass123");
        // the login's replies lead to the device registration (an unregistered device of a tracked school) or the dashboard
        app.until("the registration or the dashboard shown",
                () -> app.current instanceof UserTypeSelectionActivity || app.current instanceof Dashboard_Activity2);
        if (app.current instanceof UserTypeSelectionActivity) {
            // The flag's key is "Device_Registration" plus USER_ID (0 if none is stored), matching
            // what a confirmed OTP would leave, so skipping continues to the dashboard.
            PrefHelper.putBoolean2(app.current, "Device_Registration" + PrefHelper.getInt2(app.current, "USER_ID", 0), true);
            ((UserTypeSelectionActivity) app.current).skipRegistration(null);
        }
        app.follow(Dashboard_Activity2.class);
        // the dashboard's tiles shown, then its start's calls done
        app.until("the dashboard's tiles shown", () -> app.current instanceof Dashboard_Activity2 && screen(app) instanceof DashboardFragment2
                && screen(app).getView() != null && ((GridView) screen(app).getView().findViewById(R.id.gridView1)).getAdapter() != null);
        app.settle();
        return app;
    }

    /** The dashboard's screen on show. */
    public static Fragment screen(AppDriver app) {
        return ((Dashboard_Activity2) app.current).getSupportFragmentManager().findFragmentById(R.id.hold_fragment);
    }

    /** Touches a tile of the dashboard where its label is drawn, the tiles scrolled as a finger does until the label is on the screen. */
    public static void touchTile(AppDriver app, String label) {
        GridView tiles = screen(app).getView().findViewById(R.id.gridView1);
        // Up to 31 attempts (i from 0 to 30) with 150 px scrolls between them, so at most 4500 px;
        // the last miss is rethrown.
        for (int i = 0; ; i++) {
            try {
                // AppDriver.touch signals a label that is not on the screen by throwing
                // AssertionError, which is caught below.
                AppDriver.touch(tiles, label);
                return;
            } catch (AssertionError notOnTheScreen) {
                if (i == 30) throw notOnTheScreen;
                tiles.scrollListBy(150);
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
    }

    /** Taps the row of a list that shows this name, then lets the app run. */
    public static void tapRow(AppDriver app, ListView list, String name) throws Exception {
        // The test waits until the list has rows, since the adapter is filled by a reply that
        // arrives later.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // getView with a null convertView builds a fresh row rather than the visible one; its
            // click still reaches the adapter's listener.
            View row = list.getAdapter().getView(i, null, list);
            // Names are matched exactly against tv_foldername, and the first match wins.
            if (name.equals(((TextView) row.findViewById(R.id.tv_foldername)).getText().toString())) {
                row.performClick();
                app.follow(null);
                return;
            }
        }
        throw new AssertionError("no row " + name);
    }

    /** From the dashboard's Documents tile (of the student's or the faculty's dashboard), taps these rows one after another. */
    public static void openDocuments(AppDriver app, String tile, String... rows) throws Exception {
        // A throwaway adapter over an empty list is used only for its open method, given a bean
        // labelled "Documents" with the tile passed through.
        new DashboardAdapter(app.current, new ArrayList<>(), true).open(new Dashboard_Bean("Documents", null, tile));
        app.follow(null);
        // The list is looked up again for each row, because every tap follows to a new screen.
        for (String row : rows) tapRow(app, (ListView) screen(app).getView().findViewById(R.id.listView1), row);
    }

    /** Runs the started services of this class (as the system would), then lets the app run. */
    public static void runServices(AppDriver app, Class<? extends Service> service) throws Exception {
        // All recorded started services are drained, but only those whose class name matches are
        // run; the rest are lost from the queue.
        for (Intent i; (i = shadowOf(Pathshala.getInstance()).getNextStartedService()) != null; )
            if (service.getName().equals(i.getComponent().getClassName())) Robolectric.buildService(service, i).create().startCommand(0, 1);
        app.follow(null);
    }

    /** A call's listener that puts the reply into reply[0] ("" on a failure or with no network). */
    public static WSDLEventInterface replyInto(final String[] reply) {
        return new WSDLEventInterface() {
            // A failure and a missing network both leave "", so a waiting caller stops in either
            // case.
            public void WSDLFinishedWithException(Exception e) { reply[0] = ""; }
            public void WSDLFinished(String methodName, String result) { reply[0] = result; }
            public void WSDLStartedRequest() { }
            public void WSDLEndedRequest() { }
            public void WSDLNoInternet() { reply[0] = ""; }
            public void WSDLREFRESHCOLLING(String TYPE) { }
        };
    }
}
