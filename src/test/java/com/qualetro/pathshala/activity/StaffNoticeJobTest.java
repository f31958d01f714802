/*
 * Sends a notice to all staff along the send menu's teacher path: selection screen, department
 * screen, staff screen and compose screen. Each screen is reached by a click followed by a pump
 * until FacultySession.current shows the next fragment. The test first checks that searching
 * without choosing App or SMS is refused. It then picks App, sends the message and confirms the
 * success dialog. Finally it checks the notice through the faculty-to-faculty web service and
 * through direct queries on the server's data via StartPathTest.serverValue.
 */
package com.qualetro.pathshala.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.qualetro.pathshala.dashboard.Dashboard_Activity2;
import com.qualetro.pathshala.jsonmodel.Response;
import com.qualetro.pathshala.startload.StartPathTest;
import com.qualetro.pathshala.wsdl.Webservice_GetFacultyToFacultyNotificationsById;
import com.qualetro.sums.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 34: a notice to all staff goes out through the department and staff screens the send menu now opens. */
@RunWith(RobolectricTestRunner.class)
public class StaffNoticeJobTest {

    @Test
    public void noticeToAllStaffIsSent() throws Exception {
        final Dashboard_Activity2 dashboard = FacultySession.signIn();
        SendNotificationSelectionFragment choice = FacultySession.open(dashboard, new SendNotificationSelectionFragment());
        choice.teacherButton.performClick();
        FacultySession.pump(() -> FacultySession.current(dashboard) instanceof SendNotificationFacultyFragment);
        SendNotificationFacultyFragment department = (SendNotificationFacultyFragment) FacultySession.current(dashboard);

        // no channel chosen: the screen asks for App or SMS and stays
        department.searchButton.performClick();
        // The expected toast is read from the app's string resource, so the check follows that
        // resource. assertSame then proves the click did not navigate.
        assertEquals(dashboard.getString(R.string.send_notification_send_on_option), ShadowToast.getTextOfLatestToast());
        assertSame(department, FacultySession.current(dashboard));

        // Choosing the App channel is what lets the same search click move on to the staff screen.
        department.appRadio.performClick();
        department.searchButton.performClick();
        FacultySession.pump(() -> FacultySession.current(dashboard) instanceof SendNotificationStaffFragment);
        ((SendNotificationStaffFragment) FacultySession.current(dashboard)).sendButton.performClick();
        FacultySession.pump(() -> FacultySession.current(dashboard) instanceof SendNotificationFragment);
        final SendNotificationFragment compose = (SendNotificationFragment) FacultySession.current(dashboard);
        compose.messageInput.setText("Staff meeting at 3 pm");
        compose.sendButton.performClick();
        // The wait requires the latest dialog to be a MaterialDialog showing the success text, so
        // the positive click below acts on the result dialog and not on an earlier one.
        FacultySession.pump(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog
                && ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString()
                .equals(dashboard.getString(R.string.notificaion_sent_success_label)));
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // notificationSent is read after the dialog is dismissed, as the compose screen's own
        // record that the send went through.
        assertTrue(compose.notificationSent);

        final FacultySession.Reply reply = new FacultySession.Reply();
        // The sent notices are looked up by compose.faculty's id, the sender the compose screen
        // used.
        new Webservice_GetFacultyToFacultyNotificationsById(reply, RuntimeEnvironment.getApplication()).CallWS(compose.faculty.getFacultyId());
        FacultySession.pump(() -> reply.method != null);
        String sent = new Response(reply.method, reply.result).getResponse();
        assertTrue(sent, sent.contains("Staff meeting at 3 pm"));
        // sent under the faculty id, as the notices to students are, and "All" reached the department's staff
        assertEquals("201", StartPathTest.serverValue("SELECT UserId FROM notification WHERE content = ?", "Staff meeting at 3 pm"));
        // The join counts the recipient rows for user 202 on this notice. Exactly one row means
        // that user received it once.
        assertEquals("1", StartPathTest.serverValue("SELECT COUNT(*) FROM notification n JOIN notification_recipient r"
                + " ON r.Notification_Id = n.Notification_Id WHERE n.content = ? AND r.UserId = 202", "Staff meeting at 3 pm"));
    }
}
