/*
 * Tests the student attendance screen's month summary, once with the seeded calendar and once with
 * the school calendar reduced to a single event. In the second test the calendar screen's refresh
 * stores the remaining event locally before the attendance screen opens. The finally block
 * restores the events for the tests that follow.
 */
package com.qualetro.pathshala.attendance;

import static com.qualetro.pathshala.ModuleTesting.loginStudent;
import static com.qualetro.pathshala.ModuleTesting.show;
import static com.qualetro.pathshala.ModuleTesting.waitUntil;

import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.qualetro.pathshala.Pathshala;
import com.qualetro.pathshala.calendar.StudentCalendarFragment;
import com.qualetro.pathshala.db.PathshalaDbHelper;
import com.qualetro.pathshala.startload.StartPathTest;
import com.qualetro.sums.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 15: the month's attendance of a student: present and absent days. */
@RunWith(RobolectricTestRunner.class)
public class StudentAttendanceTest {

    @Test
    public void monthCountsShown() throws Exception {
        loginStudent();
        AppCompatActivity screen = show(new StudentAttendanceFragment());
        TextView present = screen.findViewById(R.id.txtpresent);
        // The wait rejects any text with N/A, so a Present label without counts does not pass; it
        // fails only if the text never changes within waitUntil's limit.
        waitUntil(() -> present.getText().toString().contains("Present") && !present.getText().toString().contains("N/A"));
    }

    @Test
    public void monthShownWithOneSchoolEvent() throws Exception {
        // the school's calendar holds a single event for the student's class
        StartPathTest.serverValue("SELECT COUNT(*) FROM FINAL TABLE (UPDATE calendar_event SET IsDelete = TRUE WHERE CalendarEventID <> 1)");
        try {
            loginStudent();
            // The refresh is needed so the local calendar table holds the single remaining event
            // before attendance is shown.
            show(new StudentCalendarFragment()).findViewById(R.id.refreshHolder).performClick();
            PathshalaDbHelper db = PathshalaDbHelper.getInstance(Pathshala.getInstance());
            // Exactly one local event for student 101 shows the refresh has replaced whatever the
            // table held.
            waitUntil(() -> db.getCalendarEventTable().getEventsByStudentId(101).size() == 1);

            AppCompatActivity screen = show(new StudentAttendanceFragment());
            TextView present = screen.findViewById(R.id.txtpresent);
            waitUntil(() -> present.getText().toString().contains("Present") && !present.getText().toString().contains("N/A"));
        } finally {
            // This runs even when the body fails, so later tests see the events undeleted.
            StartPathTest.serverValue("SELECT COUNT(*) FROM FINAL TABLE (UPDATE calendar_event SET IsDelete = FALSE)");
        }
    }
}
