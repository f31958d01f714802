package com.qualetro.pathshala.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.qualetro.pathshala.CaldroidTaps;
import com.qualetro.pathshala.beanclasses.OfflineJobs_Bean;
import com.qualetro.pathshala.common.AppHelper;
import com.qualetro.pathshala.dashboard.Dashboard_Activity2;
import com.qualetro.pathshala.db.PathshalaDbHelper;
import com.qualetro.pathshala.jsonmodel.SubjectMasterModel;
import com.qualetro.pathshala.startload.StartPathTest;
import com.qualetro.sums.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import schoolserver.SchoolStore;

/**
 * Job 29: the faculty takes a chosen day's attendance of a division: online it reaches the school server, offline it is
 * queued; lecture-wise, each student's attended lectures of a subject are shown.
 */
@RunWith(RobolectricTestRunner.class)
// a phone's height: Robolectric's default 470dp leaves the list room for one student once the subject is shown
@Config(qualifiers = "w411dp-h891dp")
public class AttendanceJobTest {

    @Test
    public void dailyAttendanceIsTakenAndSaved() throws Exception {
        final Dashboard_Activity2 dashboard = FacultySession.signIn();
        final AttendanceFragment selection = FacultySession.open(dashboard, AttendanceFragment.newInstance(true));

        // searching before a class is chosen only asks for it
        selection.searchButton.performClick();
        assertEquals(dashboard.getString(R.string.select_div_class), ShadowToast.getTextOfLatestToast());
        assertSame(selection, FacultySession.current(dashboard));

        // a past day with no attendance yet (the seed's 9 December, a Wednesday, as the stand-in holds it) is tapped in
        // the calendar dialog; the school takes attendance lecture-wise, so Mathematics and its third lecture are chosen
        final LocalDate day = SchoolStore.seedDay("2026-12-09");
        chooseMathematicsLecture3(dashboard, selection, day);
        assertEquals(day.format(DateTimeFormatter.ofPattern("dd-MM-yyyy")), selection.dateButton.getText().toString());
        selection.searchButton.performClick();
        FacultySession.pump(() -> FacultySession.current(dashboard) instanceof AttendanceFragment2);
        final AttendanceFragment2 taking = (AttendanceFragment2) FacultySession.current(dashboard);
        final RecyclerView list = taking.getView().findViewById(R.id.student_list);
        FacultySession.pump(() -> list.getChildCount() > 1 && AppHelper.getShortCodes().length == 3);

        // a student not yet marked shows P; a tap cycles the school's codes P, HD, A: the first student is tapped to
        // half day, the second stays present; the confirm list shows only the first, as tapped
        assertEquals("P", ((TextView) list.getChildAt(0).findViewById(R.id.txtAttendance)).getText().toString());
        list.getChildAt(0).findViewById(R.id.student_row).performClick();
        taking.getView().findViewById(R.id.btnSave).performClick();
        FacultySession.pump(() -> !list.hasPendingAdapterUpdates() && !list.isLayoutRequested());
        assertEquals(1, list.getChildCount());
        assertEquals("HD", ((TextView) list.getChildAt(0).findViewById(R.id.txtAttendance)).getText().toString());
        // tapped on to absent there, the counts still take in the present student the confirm list leaves out
        list.getChildAt(0).findViewById(R.id.student_row).performClick();
        assertEquals("Present - 1 Absent - 1", ((TextView) taking.getView().findViewById(R.id.present_counter)).getText().toString());
        taking.getView().findViewById(R.id.btnSave).performClick();
        FacultySession.pump(() -> taking.attendanceTaken);
        assertTrue(taking.attendanceTaken);

        // the server now holds the statuses for that day, with the subject and lecture chosen
        assertEquals("A 2 3,P 2 3", StartPathTest.serverValue("SELECT LISTAGG(Status || ' ' || SubjectId || ' ' || LectureNumber, ',')"
                + " WITHIN GROUP (ORDER BY Student_Id) FROM student_attendance WHERE Div_Id = 1 AND Date = ?", java.sql.Date.valueOf(day)));

        // the dialog's OK leaves for the choice; the same lecture opened again shows the statuses tapped
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        FacultySession.pump(() -> FacultySession.current(dashboard) == selection && selection.getView() != null);
        chooseMathematicsLecture3(dashboard, selection, day);
        selection.searchButton.performClick();
        FacultySession.pump(() -> FacultySession.current(dashboard) instanceof AttendanceFragment2 && FacultySession.current(dashboard) != taking);
        final RecyclerView reopened = FacultySession.current(dashboard).getView().findViewById(R.id.student_list);
        FacultySession.pump(() -> reopened.getChildCount() > 1);
        assertEquals("A", ((TextView) reopened.getChildAt(0).findViewById(R.id.txtAttendance)).getText().toString());
        assertEquals("P", ((TextView) reopened.getChildAt(1).findViewById(R.id.txtAttendance)).getText().toString());
    }

    /** Chooses class 1, division 1, the day in the calendar dialog (which then closes), Mathematics and its third lecture. */
    private static void chooseMathematicsLecture3(Dashboard_Activity2 dashboard, AttendanceFragment selection, LocalDate day) {
        selection.classSpinner.setSelection(1);
        FacultySession.pump(() -> selection.divisionSpinner.getCount() > 1);
        selection.divisionSpinner.setSelection(1);
        FacultySession.pump(() -> selection.divisionId > 0 && selection.subjectSpinner.getCount() > 1);
        selection.dateButton.performClick();
        assertFalse(CaldroidTaps.tapDay(dashboard, day.getYear(), day.getMonthValue(), day.getDayOfMonth()).isAdded());
        for (int i = 1; i < selection.subjectSpinner.getCount(); i++) {
            if (((SubjectMasterModel) selection.subjectSpinner.getItemAtPosition(i)).getSubject_Id() == 2) {
                selection.subjectSpinner.setSelection(i);
            }
        }
        // a Wednesday has six lectures of the subject
        FacultySession.pump(() -> selection.subjectId == 2 && selection.lectureSpinner.getCount() == 6);
        selection.lectureSpinner.setSelection(2);
    }

    @Test
    public void attendanceTakenOfflineIsQueued() throws Exception {
        final Dashboard_Activity2 dashboard = FacultySession.signIn();
        final AttendanceFragment selection = FacultySession.open(dashboard, AttendanceFragment.newInstance(true));
        final LocalDate day = SchoolStore.seedDay("2026-12-09");
        chooseMathematicsLecture3(dashboard, selection, day);
        // opened once online, the day's list is kept on the device
        selection.searchButton.performClick();
        FacultySession.pump(() -> FacultySession.current(dashboard) instanceof AttendanceFragment2);
        dashboard.getSupportFragmentManager().popBackStack();
        FacultySession.pump(() -> FacultySession.current(dashboard) == selection);

        ConnectivityManager network = (ConnectivityManager) dashboard.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(network).setActiveNetworkInfo(null);
        chooseMathematicsLecture3(dashboard, selection, day);
        selection.searchButton.performClick();
        FacultySession.pump(() -> FacultySession.current(dashboard) instanceof AttendanceFragment2);
        final AttendanceFragment2 taking = (AttendanceFragment2) FacultySession.current(dashboard);
        final RecyclerView list = taking.getView().findViewById(R.id.student_list);
        FacultySession.pump(() -> list.getChildCount() > 1);
        taking.getView().findViewById(R.id.btnSave).performClick();

        OfflineJobs_Bean job = PathshalaDbHelper.getInstance(dashboard).getOfflineJobsDao().getPendingJobs().peek();
        assertEquals("Offline_Attendance_Job", job.getJob_type());
        JSONObject params = new JSONObject(job.getJob_params());
        assertEquals(1, params.getInt("Div_Id"));
        assertEquals(2, new JSONArray(params.getString("Attendance_Data")).length());
    }

    @Test
    public void lectureWiseAttendanceOfASubjectIsShown() throws Exception {
        final Dashboard_Activity2 dashboard = FacultySession.signIn();
        final AttendanceFragment selection = FacultySession.open(dashboard, AttendanceFragment.newInstance(false));
        selection.classSpinner.setSelection(1);
        FacultySession.pump(() -> selection.divisionSpinner.getCount() > 1);
        selection.divisionSpinner.setSelection(1);
        FacultySession.pump(() -> selection.subjectSpinner.getCount() > 1);
        for (int i = 1; i < selection.subjectSpinner.getCount(); i++) {
            if (((SubjectMasterModel) selection.subjectSpinner.getItemAtPosition(i)).getSubject_Id() == 1) {
                selection.subjectSpinner.setSelection(i);
            }
        }
        FacultySession.pump(() -> selection.subjectId == 1);
        selection.lectureSpinner.setSelection(0);
        selection.searchButton.performClick();
        FacultySession.pump(() -> FacultySession.current(dashboard) instanceof AttendanceFragment2);
        final RecyclerView list = FacultySession.current(dashboard).getView().findViewById(R.id.student_list);
        FacultySession.pump(() -> list.getChildCount() > 1);
        // English, lecture 1 (seeded): the first student attended it, the second did not
        assertEquals("1/1", ((TextView) list.getChildAt(0).findViewById(R.id.txtAttendance)).getText().toString());
        assertEquals("0/1", ((TextView) list.getChildAt(1).findViewById(R.id.txtAttendance)).getText().toString());
    }
}
