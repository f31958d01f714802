package com.qualetro.pathshala.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.qualetro.pathshala.common.PrefHelper;
import com.qualetro.pathshala.dashboard.Dashboard_Activity2;
import com.qualetro.pathshala.jsonmodel.Response;
import com.qualetro.pathshala.wsdl.Webservice_App_GetLiveStreamingEvents;
import com.qualetro.sums.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Job 44: the faculty creates a live-stream event for everybody, goes live in its room, and the event is listed. */
@RunWith(RobolectricTestRunner.class)
public class LiveStreamingJobTest {

    @Test
    public void eventIsCreatedAndTheRoomOpens() throws Exception {
        final Dashboard_Activity2 dashboard = FacultySession.signIn();
        final LiveStreamingFragment2 create = FacultySession.open(dashboard, new LiveStreamingFragment2());
        create.allRadio.performClick();

        // going live without an event name only asks for it
        create.goLiveButton.performClick();
        FacultySession.pump(() -> true);
        assertTrue(((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString()
                .contains(dashboard.getString(R.string.choose_fields_alert)));
        assertSame(create, FacultySession.current(dashboard));

        create.eventNameEdit.setText("Science fair");
        create.goLiveButton.performClick();
        FacultySession.pump(() -> FacultySession.current(dashboard) instanceof LiveStreamingFragment);
        LiveStreamingFragment room = (LiveStreamingFragment) FacultySession.current(dashboard);
        String roomId = room.getArguments().getString("RoomId");
        assertNotNull(roomId);
        assertEquals("Science fair", ((TextView) room.getView().findViewById(R.id.live_event_name)).getText().toString());
        assertEquals(dashboard.getString(R.string.streaming_hosting_label, roomId),
                ((TextView) room.getView().findViewById(R.id.live_status)).getText().toString());

        // the school server lists the new event with that room
        final FacultySession.Reply reply = new FacultySession.Reply();
        new Webservice_App_GetLiveStreamingEvents(reply, RuntimeEnvironment.getApplication())
                .CallWS(PrefHelper.getInt2(RuntimeEnvironment.getApplication(), "FACULTY_USER_ID", 0), "T");
        FacultySession.pump(() -> reply.method != null);
        String events = new Response(reply.method, reply.result).getResponse();
        assertTrue(events, events.contains("Science fair") && events.contains(roomId));
    }
}
