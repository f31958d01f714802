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

import com.qualetro.pathshala.CaldroidTaps;
import com.qualetro.pathshala.beanclasses.OfflineJobs_Bean;
import com.qualetro.pathshala.common.AppHelper;
import com.qualetro.pathshala.dashboard.Dashboard_Activity2;
import com.qualetro.pathshala.db.PathshalaDbHelper;
import com.qualetro.pathshala.jsonmodel.Response;
import com.qualetro.pathshala.jsonmodel.SubjectMasterModel;
import com.qualetro.pathshala.wsdl.Webservice_DailyAttendance;
import com.qualetro.sums.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import schoolserver.SchoolStore;

/**
 * Job 29: the faculty takes a chosen day's attendance of a division: online it reaches the school server, offline it is
 * queued; lecture-wise, each student's attended lectures of a subject are shown.
 */
@RunWith(RobolectricTestRunner.class)
public class AttendanceJobTest {

    @Test
    public void dailyAttendanceIsTakenAndSaved() throws Exception {
        final Dashboard_Activity2 dashboard = FacultySession.signIn();
        final AttendanceFragment selection = FacultySession.open(dashboard, AttendanceFragment.newInstance(true));

        // searching before a class is chosen only asks for it
        selection.searchButton.performClick();
        assertEquals(dashboard.getString(R.string.select_div_class), ShadowToast.getTextOfLatestToast());
        assertSame(selection, FacultySession.current(dashboard));

        selection.classSpinner.setSelection(1);
        FacultySession.pump(() -> selection.divisionSpinner.getCount() > 1);
        selection.divisionSpinner.setSelection(1);
        FacultySession.pump(() -> selection.divisionId > 0);
        // a past day with no attendance yet (the seed's 9 December as the stand-in holds it) is tapped in the calendar
        // dialog, which then closes
        final LocalDate day = SchoolStore.seedDay("2026-12-09");
        selection.dateButton.performClick();
        assertFalse(CaldroidTaps.tapDay(dashboard, day.getYear(), day.getMonthValue(), day.getDayOfMonth()).isAdded());
        assertEquals(day.format(DateTimeFormatter.ofPattern("dd-MM-yyyy")), selection.dateButton.getText().toString());
        selection.searchButton.performClick();
        FacultySession.pump(() -> FacultySession.current(dashboard) instanceof AttendanceFragment2);
        final AttendanceFragment2 taking = (AttendanceFragment2) FacultySession.current(dashboard);
        final RecyclerView list = taking.getView().findViewById(R.id.student_list);
        FacultySession.pump(() -> list.getChildCount() > 1 && AppHelper.getShortCodes().length == 3);

        // a student not yet marked shows P; a tap cycles the school's codes P, L, A: the first student is left
        // present, the second tapped absent
        assertEquals("P", ((TextView) list.getChildAt(0).findViewById(R.id.txtAttendance)).getText().toString());
        for (int i = 0; i < 2; i++) {
            list.getChildAt(1).findViewById(R.id.student_row).performClick();
        }
        taking.getView().findViewById(R.id.btnSave).performClick();
        FacultySession.pump(() -> true);
        taking.getView().findViewById(R.id.btnSave).performClick();
        FacultySession.pump(() -> taking.attendanceTaken);
        assertTrue(taking.attendanceTaken);

        // the server now holds the statuses for that day
        final FacultySession.Reply reply = new FacultySession.Reply();
        new Webservice_DailyAttendance(reply, RuntimeEnvironment.getApplication()).CallWS(selection.faculty.getYear_Id(), 1, 1, day.toString(), 0);
        FacultySession.pump(() -> reply.method != null);
        JSONArray rows = new JSONArray(new Response(reply.method, reply.result).getResponse());
        assertEquals(2, rows.length());
        assertEquals("P", rows.getJSONObject(0).getString("Status"));
        assertEquals("A", rows.getJSONObject(1).getString("Status"));
    }

    @Test
    public void attendanceTakenOfflineIsQueued() throws Exception {
        final Dashboard_Activity2 dashboard = FacultySession.signIn();
        final AttendanceFragment selection = FacultySession.open(dashboard, AttendanceFragment.newInstance(true));
        selection.classSpinner.setSelection(1);
        FacultySession.pump(() -> selection.divisionSpinner.getCount() > 1);
        selection.divisionSpinner.setSelection(1);
        FacultySession.pump(() -> selection.divisionId > 0);
        // opened once online, the day's list is kept on the device
        selection.searchButton.performClick();
        FacultySession.pump(() -> FacultySession.current(dashboard) instanceof AttendanceFragment2);
        dashboard.getSupportFragmentManager().popBackStack();
        FacultySession.pump(() -> FacultySession.current(dashboard) == selection);

        ConnectivityManager network = (ConnectivityManager) dashboard.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(network).setActiveNetworkInfo(null);
        selection.classSpinner.setSelection(1);
        FacultySession.pump(() -> selection.divisionSpinner.getCount() > 1);
        selection.divisionSpinner.setSelection(1);
        FacultySession.pump(() -> selection.divisionId > 0);
        selection.searchButton.performClick();
        FacultySession.pump(() -> FacultySession.current(dashboard) instanceof AttendanceFragment2);
        final AttendanceFragment2 taking = (AttendanceFragment2) FacultySession.current(dashboard);
        final RecyclerView list = taking.getView().findViewById(R.id.student_list);
        FacultySession.pump(() -> list.getChildCount() > 1);
        taking.getView().findViewById(R.id.btnSave).performClick();

        OfflineJobs_Bean job = PathshalaDbHelper.getInstance(dashboard).getExamTable().getPendingJobs().peek();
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
