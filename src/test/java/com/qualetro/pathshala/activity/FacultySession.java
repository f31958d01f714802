/*
 * Signs teacher1 in by calling the login web service directly and storing the reply the way a
 * faculty login is kept. It then sets up Dashboard_Activity2, triggers its refresh and waits for
 * the last download's file to exist. Calls report through Reply on other threads, so pump idles
 * the main looper and sleeps until a condition holds or AppDriver.LIMIT passes. open and current
 * let tests show a screen in the dashboard's hold_fragment container and read which one is on
 * show.
 */
package com.qualetro.pathshala.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.qualetro.pathshala.ObjectFileStore;
import com.qualetro.pathshala.common.PrefHelper;
import com.qualetro.pathshala.crypto.CryptoUtils;
import com.qualetro.pathshala.dashboard.DashboardFragment2;
import com.qualetro.pathshala.dashboard.Dashboard_Activity2;
import com.qualetro.pathshala.jsonmodel.Response;
import com.qualetro.pathshala.startload.AppDriver;
import com.qualetro.pathshala.wsdl.WSDLEventInterface;
import com.qualetro.pathshala.wsdl.Webservice_GetStudentAndValidateDetails;
import com.qualetro.sums.R;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import schoolserver.SchoolServer;

/**
 * Test helper: teacher1 of the seeded school signs in against the school server stand-in the way
 * MainActivity stores a faculty login, then the faculty dashboard opens and its own refresh loads
 * the classes, divisions, subjects, tests and staff into the local tables.
 */
final class FacultySession {

    /**
     * method stays null until a reply comes, and is set to "error" or "offline" on failure, so a
     * wait on method != null ends either way.
     */
    static class Reply implements WSDLEventInterface {
        String method, result;

        public void WSDLFinishedWithException(Exception e) { method = "error"; }
        public void WSDLFinished(String methodName, String result) { method = methodName; this.result = result; }
        public void WSDLStartedRequest() { }
        public void WSDLEndedRequest() { }
        public void WSDLNoInternet() { method = "offline"; }
        public void WSDLREFRESHCOLLING(String TYPE) { }
    }

    /** Lets the main looper and the SOAP worker threads run until done holds (AppDriver.LIMIT at most, for a busy machine). */
    static void pump(BooleanSupplier done) {
        long end = System.nanoTime() + AppDriver.LIMIT.toNanos();
        while (!done.getAsBoolean() && System.nanoTime() < end) {
            // The looper is idled before the sleep, so posted work runs even when the condition
            // depends on it.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // An interruption ends the wait early without failing; the caller's next check
                // reports.
                return;
            }
        }
        // One last idle runs work posted just as the condition became true or the deadline passed.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Dashboard_Activity2 signIn() throws Exception {
        SchoolServer.startOnce();
        Context app = RuntimeEnvironment.getApplication();
        final Reply login = new Reply();
        new Webservice_GetStudentAndValidateDetails(login, Robolectric.buildActivity(Activity.class).setup().get()).CallWS("1001", "teacher1", "pass123", 2);
        pump(() -> login.method != null);
        JSONObject table = new JSONObject(new Response(login.method, login.result).getResponse());
        int facultyId = table.getInt("FacultyId");
        String key = "Faculty_Login_Response_" + facultyId;
        ObjectFileStore.writeObjectToFile(app, key, CryptoUtils.encryptPayload(table.toString()));
        // The flag is stored only when the reply carries it, keyed by the faculty id.
        if (table.has("IsAllowTeacherToDeleteNotification")) {
            PrefHelper.putBoolean2(app, "IsAllowTeacherToDeleteNotification_" + facultyId, table.getBoolean("IsAllowTeacherToDeleteNotification"));
        }
        PrefHelper.putInt2(app, "FACULTY_USER_ID", facultyId);
        PrefHelper.putInt2(app, "Current_Login", 2);
        PrefHelper.putInt2(app, "USER_TYPE", 2);

        final Dashboard_Activity2 dashboard = Robolectric.buildActivity(Dashboard_Activity2.class).setup().get();
        pump(() -> current(dashboard) instanceof DashboardFragment2);
        ((DashboardFragment2) current(dashboard)).refreshDashboard();
        // the faculty list is the last step of the dashboard's chain of downloads
        pump(() -> app.getFileStreamPath("GetAllFacultyMasterBySchoolId" + table.optInt("UserId")).exists());
        return dashboard;
    }

    static Fragment current(Dashboard_Activity2 dashboard) {
        return dashboard.getSupportFragmentManager().findFragmentById(R.id.hold_fragment);
    }

    /** Opens a screen as the dashboard's menu does and waits until it is shown. */
    static <T extends Fragment> T open(final Dashboard_Activity2 dashboard, final T fragment) {
        // The second argument is passed through as it stands; the wait below covers the
        // asynchronous fragment commit.
        dashboard.showFragment(fragment, false);
        pump(() -> current(dashboard) == fragment && fragment.getView() != null);
        return fragment;
    }

    private FacultySession() {
    }
}
