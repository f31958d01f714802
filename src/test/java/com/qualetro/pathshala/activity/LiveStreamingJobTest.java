/*
 * Covers four flows around live streaming. A faculty creates an event and enters its room. A
 * faculty plays a recorded event from the event list and backs out to the dashboard. A school is
 * cut down to one department. A student sees the dated event list and gets the toolbar back. The
 * faculty flows use FacultySession and move between LiveStreamingFragment2 (create),
 * LiveStreamingFragment3 (list) and LiveStreamingFragment (room); the last two tests sign in
 * through ModuleTesting and touch a dashboard tile. The one-department test changes a server table
 * and restores it in finally, so later tests see the original departments.
 */
package com.qualetro.pathshala.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.qualetro.pathshala.ModuleTesting;
import com.qualetro.pathshala.common.PrefHelper;
import com.qualetro.pathshala.dashboard.DashboardFragment2;
import com.qualetro.pathshala.dashboard.Dashboard_Activity2;
import com.qualetro.pathshala.jsonmodel.DeptMasterModel;
import com.qualetro.pathshala.startload.AppDriver;
import com.qualetro.pathshala.startload.StartPathTest;
import com.qualetro.pathshala.jsonmodel.Response;
import com.qualetro.pathshala.wsdl.Constants;
import com.qualetro.pathshala.wsdl.Webservice_App_GetLiveStreamingEvents;
import com.qualetro.sums.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowVideoView;

import java.time.format.DateTimeFormatter;
import java.util.Locale;

import schoolserver.SchoolStore;

/**
 * Job 44: the faculty creates a live-stream event for everybody, goes live in its room, and the event is listed;
 * a recorded event of the list plays its file from the school server.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveStreamingJobTest {

    @Test
    public void eventIsCreatedAndTheRoomOpens() throws Exception {
        final Dashboard_Activity2 dashboard = FacultySession.signIn();
        final LiveStreamingFragment2 create = FacultySession.open(dashboard, new LiveStreamingFragment2());
        // Chooses everybody as the event's audience before going live.
        create.allRadio.performClick();

        // going live without an event name only asks for it
        create.goLiveButton.performClick();
        FacultySession.pump(() -> true);
        assertTrue(((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString()
                .contains(dashboard.getString(R.string.choose_fields_alert)));
        // The refused attempt must leave the create screen current.
        assertSame(create, FacultySession.current(dashboard));

        create.eventNameEdit.setText("Science fair");
        create.goLiveButton.performClick();
        FacultySession.pump(() -> FacultySession.current(dashboard) instanceof LiveStreamingFragment);
        LiveStreamingFragment room = (LiveStreamingFragment) FacultySession.current(dashboard);
        // The room gets its RoomId through its arguments; the id must be present because the
        // status text and the server check below both use it.
        String roomId = room.getArguments().getString("RoomId");
        assertNotNull(roomId);
        assertEquals("Science fair", ((TextView) room.getView().findViewById(R.id.live_event_name)).getText().toString());
        // The status is the streaming_hosting_label string formatted with that room id.
        assertEquals(dashboard.getString(R.string.streaming_hosting_label, roomId),
                ((TextView) room.getView().findViewById(R.id.live_status)).getText().toString());

        // the school server lists the new event with that room
        final FacultySession.Reply reply = new FacultySession.Reply();
        // Lists the events of the same FACULTY_USER_ID the session stored, through the server's
        // live-streaming events webservice.
        new Webservice_App_GetLiveStreamingEvents(reply, RuntimeEnvironment.getApplication())
                .CallWS(PrefHelper.getInt2(RuntimeEnvironment.getApplication(), "FACULTY_USER_ID", 0), "T");
        FacultySession.pump(() -> reply.method != null);
        String events = new Response(reply.method, reply.result).getResponse();
        // The event name and the room id must both appear in the raw response, which is also the
        // failure message.
        assertTrue(events, events.contains("Science fair") && events.contains(roomId));
    }

    @Test
    public void recordedEventPlaysFromTheList() throws Exception {
        final Dashboard_Activity2 dashboard = FacultySession.signIn();
        LiveStreamingFragment2 create = FacultySession.open(dashboard, new LiveStreamingFragment2());
        create.viewListButton.performClick();
        FacultySession.pump(() -> FacultySession.current(dashboard) instanceof LiveStreamingFragment3);
        final RecyclerView list = ((LiveStreamingFragment3) FacultySession.current(dashboard)).eventList;
        // Waits until the adapter exists and every item has a row laid out, so scanning the
        // children covers all events.
        FacultySession.pump(() -> list.getAdapter() != null && list.getChildCount() == list.getAdapter().getItemCount());
        View recorded = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            // If several rows are named "Annual day", the last one's button is kept. If none is,
            // recorded stays null and the next line throws.
            if ("Annual day".equals(((TextView) list.getChildAt(i).findViewById(R.id.Txt_Events_name)).getText().toString())) {
                recorded = list.getChildAt(i).findViewById(R.id.Btn_start);
            }
        }
        // A recorded event's button reads "View" and "Recorded" on two lines.
        assertEquals("View\nRecorded", ((TextView) recorded).getText().toString());
        recorded.performClick();
        FacultySession.pump(() -> FacultySession.current(dashboard) instanceof LiveStreamingFragment);
        View room = FacultySession.current(dashboard).getView();
        assertEquals(dashboard.getString(R.string.streaming_recorded_label), ((TextView) room.findViewById(R.id.live_status)).getText().toString());
        ShadowVideoView video = shadowOf((VideoView) room.findViewById(R.id.live_video));
        // The recorded file's URL is SERVER_URL_PATH followed by "/files/live/5003.mp4", checked
        // to the character.
        assertEquals(Constants.SERVER_URL_PATH + "/files/live/5003.mp4", video.getVideoURIString());
        // START means playback was started on the VideoView.
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());

        // back through the list and the event screen to the dashboard: its toolbar shows again
        dashboard.onBackPressed();
        FacultySession.pump(() -> FacultySession.current(dashboard) instanceof LiveStreamingFragment3);
        dashboard.onBackPressed();
        FacultySession.pump(() -> FacultySession.current(dashboard) instanceof LiveStreamingFragment2);
        dashboard.onBackPressed();
        FacultySession.pump(() -> FacultySession.current(dashboard) instanceof DashboardFragment2);
        assertTrue(FacultySession.current(dashboard) instanceof DashboardFragment2);
        assertTrue(dashboard.getSupportActionBar().isShowing());
    }

    @Test
    public void schoolOfOneDepartmentOpensTheEventScreen() throws Exception {
        // a school of one department: the department list the login keeps is then one object, not a list
        StartPathTest.serverValue("SELECT COUNT(*) FROM FINAL TABLE (UPDATE department SET School_Id = 0 WHERE School_Id = 1 AND Dept_Id > 1)");
        // The update moves every department of school 1 except Dept_Id 1 to school 0, read back as
        // a count through FINAL TABLE so serverValue can run it as a query.
        try {
            AppDriver app = ModuleTesting.signIn("teacher1");
            ModuleTesting.touchTile(app, app.current.getString(R.string.live_streaming_faculty));
            app.follow(null);
            LiveStreamingFragment2 create = (LiveStreamingFragment2) ModuleTesting.screen(app);
            // The class spinner lists three entries, and index 2 holds the single department,
            // "Teaching".
            assertEquals(3, create.classSpinner.getAdapter().getCount());
            assertEquals("Teaching", ((DeptMasterModel) create.classSpinner.getAdapter().getItem(2)).getDepartment());
        } finally {
            // Puts departments 2 and 3 back under school 1, in finally so a failed assertion does
            // not leave the server changed.
            StartPathTest.serverValue("SELECT COUNT(*) FROM FINAL TABLE (UPDATE department SET School_Id = 1 WHERE School_Id = 0 AND Dept_Id IN (2, 3))");
        }
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void studentSeesTheEventsDatedAndGetsTheToolbarBack() throws Exception {
        AppDriver app = ModuleTesting.signIn("student1");
        Dashboard_Activity2 dashboard = (Dashboard_Activity2) app.current;
        ModuleTesting.touchTile(app, "live_streaming_student");
        app.follow(null);
        assertTrue(ModuleTesting.screen(app) instanceof LiveStreamingFragment3);
        // The event list screen hides the dashboard's toolbar.
        assertFalse(dashboard.getSupportActionBar().isShowing());
        // the recorded "Annual day" is dated as the list reads its dates ("MMM dd, yyyy hh:mm:ss")
        String date = DateTimeFormatter.ofPattern("MMM dd, yyyy", Locale.ENGLISH).format(SchoolStore.seedDay("2026-12-05")) + " 05:00:00 PM";
        // The day comes from SchoolStore.seedDay with a fixed "05:00:00 PM" appended; the screen's
        // whole text is the failure message.
        assertTrue(app.screenText(), AppDriver.shows(ModuleTesting.screen(app).getView(), date));

        dashboard.onBackPressed();
        app.follow(null);
        assertTrue(ModuleTesting.screen(app) instanceof DashboardFragment2);
        assertTrue(dashboard.getSupportActionBar().isShowing());
    }
}
