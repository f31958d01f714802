/*
 * Sends a notice to the fathers of a class along the student path of the send menu: selection
 * screen, class screen, student selection and compose screen. Each screen is reached by a click
 * followed by a pump until FacultySession.current shows the next fragment. The class screen's
 * chosen class and division ids are kept, and they are later used to ask the server for the
 * notices sent to that same class.
 */
package com.qualetro.pathshala.activity;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.qualetro.pathshala.dashboard.Dashboard_Activity2;
import com.qualetro.pathshala.jsonmodel.Response;
import com.qualetro.pathshala.wsdl.Webservice_GetFacultyNotificationsById;
import com.qualetro.sums.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 33: a notice to the parents of a class goes out through class, students and compose screens. */
@RunWith(RobolectricTestRunner.class)
public class StudentNoticeJobTest {

    @Test
    public void noticeToTheFathersOfAClassIsSent() throws Exception {
        final Dashboard_Activity2 dashboard = FacultySession.signIn();
        SendNotificationSelectionFragment choice = FacultySession.open(dashboard, new SendNotificationSelectionFragment());
        choice.studentButton.performClick();
        FacultySession.pump(() -> FacultySession.current(dashboard) instanceof SendNotificationStudentFragment);
        final SendNotificationStudentFragment classes = (SendNotificationStudentFragment) FacultySession.current(dashboard);
        // Waits until both ids are above zero, because the search and the final server query both
        // use them.
        FacultySession.pump(() -> classes.selectedClassId > 0 && classes.selectedDivisionId > 0);
        classes.searchButton.performClick();
        FacultySession.pump(() -> FacultySession.current(dashboard) instanceof SelectStudentsFragment);
        final SelectStudentsFragment students = (SelectStudentsFragment) FacultySession.current(dashboard);

        // no parent ticked: the screen asks for one and stays
        students.searchButton.performClick();
        // showedToast searches every toast that was shown, not only the latest one.
        assertTrue(ShadowToast.showedToast("Please Choose at least Father or Mother"));
        assertSame(students, FacultySession.current(dashboard));

        // Ticking only the father box is enough for the same search click to move on to compose.
        students.fatherCheck.setChecked(true);
        students.searchButton.performClick();
        FacultySession.pump(() -> FacultySession.current(dashboard) instanceof SendNotificationFragment);
        final SendNotificationFragment compose = (SendNotificationFragment) FacultySession.current(dashboard);
        compose.messageInput.setText("Sports day on Friday");
        compose.sendButton.performClick();
        // The wait requires the latest dialog to be a MaterialDialog showing the success text
        // before its positive action is clicked.
        FacultySession.pump(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog
                && ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString()
                .equals(dashboard.getString(R.string.notificaion_sent_success_label)));
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        assertTrue(compose.notificationSent);

        final FacultySession.Reply reply = new FacultySession.Reply();
        // The query uses the same faculty, class and division the notice was sent with. Response
        // turns the reply's method and raw result into the text searched below.
        new Webservice_GetFacultyNotificationsById(reply, RuntimeEnvironment.getApplication())
                .CallWS(compose.faculty.getFacultyId(), classes.selectedClassId, classes.selectedDivisionId);
        FacultySession.pump(() -> reply.method != null);
        String sent = new Response(reply.method, reply.result).getResponse();
        assertTrue(sent, sent.contains("Sports day on Friday"));
    }
}
