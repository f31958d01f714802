/*
 * Checks the offline queue: an attendance job written straight into the local offline-jobs table
 * is sent once a connectivity broadcast arrives. The broadcast makes the app start
 * BackgroundRunning, which Robolectric only records, so the test builds and starts that service
 * itself. Success is read twice: the school's daily attendance, fetched over the web service, must
 * hold the absence, and the queue must then be empty.
 */
package com.qualetro.pathshala.background;

import static com.qualetro.pathshala.ModuleTesting.replyInto;
import static com.qualetro.pathshala.ModuleTesting.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.qualetro.pathshala.Pathshala;
import com.qualetro.pathshala.beanclasses.OfflineJobs_Bean;
import com.qualetro.pathshala.db.PathshalaDbHelper;
import com.qualetro.pathshala.wsdl.Webservice_DailyAttendance;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import schoolserver.SchoolServer;
import schoolserver.SchoolStore;

/** Job 51: attendance saved offline is sent when the network comes back. */
@RunWith(RobolectricTestRunner.class)
public class OfflineReplayTest {

    /**
     * The web service answers through a callback, so replyInto writes the reply into a one-element
     * array the lambda can fill. The loop waits until it is non-null. The call asks for year 2,
     * class 1, division 1 and the same seed day the job carries.
     */
    private static String dailyAttendance(Application app) throws Exception {
        final String[] reply = new String[1];
        new Webservice_DailyAttendance(replyInto(reply), app).CallWS(2, 1, 1, SchoolStore.seedDay("2026-12-10").toString(), 0);
        waitUntil(() -> reply[0] != null);
        return reply[0];
    }

    @Test
    public void queuedAttendanceSentWhenNetworkReturns() throws Exception {
        // The school server is started once per JVM; later calls leave a running server as it is.
        SchoolServer.startOnce();
        Application app = Pathshala.getInstance();
        PathshalaDbHelper db = PathshalaDbHelper.getInstance(app);
        OfflineJobs_Bean job = new OfflineJobs_Bean();
        job.setJob_type("Offline_Attendance_Job");
        job.setSchool_id("1");
        job.setFaculty_id("201");
        // Attendance_Data is itself a JSON string holding an array, so its quotes are escaped
        // twice: the Java text backslash-backslash-backslash-quote becomes a backslash-quote
        // inside the job's JSON, which decodes to a plain quote inside that string. The job marks
        // student 101 absent with reason Cold.
        job.setJob_params("{\"Year_Id\":2,\"Class_Id\":1,\"Div_Id\":1,\"mDate\":\"" + SchoolStore.seedDay("2026-12-10") + "\",\"Attendance_Data\":"
                + "\"[{\\\"StudentID\\\":101,\\\"AttendanceString\\\":\\\"A\\\",\\\"AbsentReason\\\":\\\"Cold\\\"}]\"}");
        db.getOfflineJobsDao().insertJob(job);

        // Robolectric delivers the broadcast only when the main looper runs, hence the idle that
        // follows.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The started service is not run by Robolectric; its recorded intent is taken here to
        // check its class and to start it.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(BackgroundRunning.class.getName(), started.getComponent().getClassName());

        // The service is created with the recorded intent, and onStartCommand runs with flags 0
        // and start id 1, as the system would call it.
        Robolectric.buildService(BackgroundRunning.class, started).create().startCommand(0, 1);
        // the school has the day's attendance (asked over the network, not from the local tables
        // the sending thread is using), and then the job is gone from the queue
        waitUntil(() -> dailyAttendance(app).contains("Cold"));
        // The queue is checked after the server has the data, so a job removed before it was sent
        // would not pass both waits.
        waitUntil(() -> db.getOfflineJobsDao().getPendingJobs().isEmpty());
    }
}
