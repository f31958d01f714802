package com.qualetro.pathshala.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.qualetro.pathshala.beanclasses.OfflineJobs_Bean;
import com.qualetro.pathshala.dashboard.Dashboard_Activity2;
import com.qualetro.pathshala.db.PathshalaDbHelper;
import com.qualetro.pathshala.jsonmodel.Response;
import com.qualetro.pathshala.jsonmodel.TestMasterModel;
import com.qualetro.pathshala.services.EnterMarksService;
import com.qualetro.pathshala.startload.StartPathTest;
import com.qualetro.pathshala.wsdl.Webservice_GetUnitTestTakenByIds;
import com.qualetro.sums.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * Job 30: the faculty opens a unit test's marks sheet for a division, enters marks and saves them; offline the
 * marks are queued for the server.
 */
@RunWith(RobolectricTestRunner.class)
public class MarksEntryJobTest {

    @Test
    public void marksOfAUnitTestAreSaved() throws Exception {
        final EnterMarksFragment marks = openUnitTestSheet();
        final RecyclerView list = marks.getView().findViewById(R.id.student_list);
        ((EditText) list.getChildAt(0).findViewById(R.id.marks)).setText("18");
        ((EditText) list.getChildAt(1).findViewById(R.id.marks)).setText("12");
        marks.getView().findViewById(R.id.btnSave).performClick();

        // the server now holds the marks
        FacultySession.pump(() -> "Data Save Successfully".equals(ShadowToast.getTextOfLatestToast()));
        JSONArray rows = savedMarks();
        assertEquals(18.0, rows.getJSONObject(0).getDouble("Marks_Given"), 0.001);
        assertEquals(12.0, rows.getJSONObject(1).getDouble("Marks_Given"), 0.001);
        // the rows show P untapped, and P is saved
        assertEquals("P", rows.getJSONObject(0).getString("Status"));
        assertEquals("P", rows.getJSONObject(1).getString("Status"));
    }


    @Test
    public void marksTheServerFailsToSaveKeepTheSheetOpen() throws Exception {
        // the server cannot store marks: the ids its marks table gives next are taken
        StartPathTest.serverValue("SELECT COUNT(*) FROM FINAL TABLE (INSERT INTO marks (Id, Test_Id) SELECT MAX(Id) + X, 0 FROM marks, SYSTEM_RANGE(1, 50) GROUP BY X)");
        try {
            final EnterMarksFragment marks = openUnitTestSheet();
            final RecyclerView list = marks.getView().findViewById(R.id.student_list);
            ((EditText) list.getChildAt(0).findViewById(R.id.marks)).setText("18");
            ShadowToast.reset();
            marks.getView().findViewById(R.id.btnSave).performClick();

            FacultySession.pump(() -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals("Unable to save marks", ShadowToast.getTextOfLatestToast());
            assertTrue(FacultySession.current((Dashboard_Activity2) marks.getActivity()) == marks);
        } finally {
            StartPathTest.serverValue("SELECT COUNT(*) FROM OLD TABLE (DELETE FROM marks WHERE Test_Id = 0)");
        }
    }

    @Test
    public void aLongSheetThatIsNotSavedIsToldOf() throws Exception {
        // 15 students in the division: the sheet goes to the upload service
        StartPathTest.serverValue("SELECT COUNT(*) FROM FINAL TABLE (INSERT INTO student (Student_Id, Div_Id, Year_Id, RollNo, Student_Name)"
                + " SELECT 900 + X, 1, 2, 2 + X, 'Pupil ' || X FROM SYSTEM_RANGE(1, 13))");
        try {
            final EnterMarksFragment marks = openUnitTestSheet();
            // the network gone since the sheet opened
            ConnectivityManager network = (ConnectivityManager) marks.getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo was = network.getActiveNetworkInfo();
            shadowOf(network).setActiveNetworkInfo(null);
            saveThroughService(marks);
            // back online, and the server cannot store marks
            shadowOf(network).setActiveNetworkInfo(was);
            StartPathTest.serverValue("SELECT COUNT(*) FROM FINAL TABLE (INSERT INTO marks (Id, Test_Id) SELECT MAX(Id) + X, 0 FROM marks, SYSTEM_RANGE(1, 50) GROUP BY X)");
            saveThroughService(marks);
        } finally {
            StartPathTest.serverValue("SELECT COUNT(*) FROM OLD TABLE (DELETE FROM marks WHERE Test_Id = 0)");
            StartPathTest.serverValue("SELECT COUNT(*) FROM OLD TABLE (DELETE FROM student WHERE Student_Id > 900)");
        }
    }

    /** Taps Save, runs the upload service the sheet started as the system would, and sees the teacher told of the failure and the service stopped. */
    private static void saveThroughService(EnterMarksFragment marks) {
        ShadowToast.reset();
        marks.getView().findViewById(R.id.btnSave).performClick();
        Intent i;
        do i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        while (!EnterMarksService.class.getName().equals(i.getComponent().getClassName()));
        EnterMarksService upload = Robolectric.buildService(EnterMarksService.class, i).create().startCommand(0, 1).get();
        FacultySession.pump(() -> ShadowToast.getTextOfLatestToast() != null && shadowOf(upload).isStoppedBySelf());
        assertEquals("Unable to save marks", ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(upload).isStoppedBySelf());
    }

    @Test
    public void marksAboveTheMaximumAreNotSaved() throws Exception {
        final EnterMarksFragment marks = openUnitTestSheet();
        final RecyclerView list = marks.getView().findViewById(R.id.student_list);
        // the test is out of 25: 30, typed as a 3 and then a 0, is refused and the field emptied
        final EditText first = list.getChildAt(0).findViewById(R.id.marks);
        first.setText("3");
        first.append("0");
        assertEquals("Entered marks is greater then maximum marks.", ShadowToast.getTextOfLatestToast());
        assertEquals("", first.getText().toString());
        ((EditText) list.getChildAt(1).findViewById(R.id.marks)).setText("12");
        marks.getView().findViewById(R.id.btnSave).performClick();

        // the server holds no marks for the emptied field, not the 3 typed on the way
        FacultySession.pump(() -> "Data Save Successfully".equals(ShadowToast.getTextOfLatestToast()));
        JSONArray rows = savedMarks();
        assertEquals(0.0, rows.getJSONObject(0).getDouble("Marks_Given"), 0.001);
        assertEquals(12.0, rows.getJSONObject(1).getDouble("Marks_Given"), 0.001);
    }

    @Test
    public void marksOfARegularTestAreSavedUnderTheDateShown() throws Exception {
        // the school has set a regular test for Std I, marked by subject and date
        StartPathTest.serverValue("SELECT UnitTestID FROM FINAL TABLE (INSERT INTO unit_test VALUES (4, 1, 1, 2, 'Class test', TRUE, 0))");
        try {
            final Dashboard_Activity2 dashboard = FacultySession.signIn();
            final MarksEntryFragment select = FacultySession.open(dashboard, new MarksEntryFragment());
            final android.widget.Spinner subjects = ReflectionHelpers.getField(select, "subjectSpinner");
            chooseClassAndDivision(select);
            for (int i = 1; i < select.examSpinner.getCount(); i++) {
                if ("Class test".equals(((TestMasterModel) select.examSpinner.getItemAtPosition(i)).getUnitTestName())) select.examSpinner.setSelection(i);
            }
            FacultySession.pump(() -> subjects.getCount() > 1 && select.getView().findViewById(R.id.date_holder).getVisibility() == View.VISIBLE);
            subjects.setSelection(1);
            FacultySession.pump(() -> ReflectionHelpers.<Integer>getField(select, "subjectId") > 0);
            ((EditText) select.getView().findViewById(R.id.edt_marks)).setText("20");
            // today, or on a Sunday the Monday after
            String shown = ((android.widget.Button) ReflectionHelpers.getField(select, "lectureDateButton")).getText().toString();
            ((android.widget.Button) ReflectionHelpers.getField(select, "searchButton")).performClick();
            FacultySession.pump(() -> FacultySession.current(dashboard) instanceof EnterMarksFragment);
            final EnterMarksFragment marks = (EnterMarksFragment) FacultySession.current(dashboard);
            assertTrue(((TextView) marks.getView().findViewById(R.id.txtDate)).getText().toString().endsWith(shown));
            final RecyclerView list = marks.getView().findViewById(R.id.student_list);
            FacultySession.pump(() -> list.getChildCount() > 1);
            ((EditText) list.getChildAt(0).findViewById(R.id.marks)).setText("16");
            ((EditText) list.getChildAt(1).findViewById(R.id.marks)).setText("11");
            marks.getView().findViewById(R.id.btnSave).performClick();

            // the server keeps the marks under the date the button showed
            FacultySession.pump(() -> "Data Save Successfully".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(shown, StartPathTest.serverValue("SELECT FORMATDATETIME(TestDate, 'dd-MM-yyyy') FROM marks"
                    + " WHERE IsRegularTest AND Student_Id = 101 AND Marks_Given = 16"));
        } finally {
            StartPathTest.serverValue("SELECT COUNT(*) FROM OLD TABLE (DELETE FROM unit_test WHERE UnitTestID = 4)");
        }
    }

    @Test
    public void marksEnteredOfflineAreQueued() throws Exception {
        final Dashboard_Activity2 dashboard = FacultySession.signIn();
        final MarksEntryFragment select = FacultySession.open(dashboard, new MarksEntryFragment());
        // opened once online, the sheet is kept on the device
        openSheet(dashboard, select);
        dashboard.getSupportFragmentManager().popBackStack();
        FacultySession.pump(() -> FacultySession.current(dashboard) == select);

        ConnectivityManager network = (ConnectivityManager) dashboard.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(network).setActiveNetworkInfo(null);
        final EnterMarksFragment marks = openSheet(dashboard, select);
        final RecyclerView list = marks.getView().findViewById(R.id.student_list);
        FacultySession.pump(() -> list.getChildCount() > 1);
        ((EditText) list.getChildAt(0).findViewById(R.id.marks)).setText("17");
        ((EditText) list.getChildAt(1).findViewById(R.id.marks)).setText("9");
        marks.getView().findViewById(R.id.btnSave).performClick();

        OfflineJobs_Bean job = PathshalaDbHelper.getInstance(dashboard).getOfflineJobsDao().getPendingJobs().peek();
        assertEquals("Offline_Marks_Job", job.getJob_type());
        JSONObject params = new JSONObject(job.getJob_params());
        assertEquals(3, params.getInt("TestId"));
        JSONArray given = new JSONArray(params.getString("Marks_Data"));
        assertEquals(2, given.length());
        assertTrue(given.toString(), given.toString().contains("17") && given.toString().contains("9"));
    }

    /** The marks the server holds for the division's last unit test, a row a student. */
    private static JSONArray savedMarks() throws Exception {
        final FacultySession.Reply reply = new FacultySession.Reply();
        new Webservice_GetUnitTestTakenByIds(reply, RuntimeEnvironment.getApplication()).CallWS(2, 1, 3);
        FacultySession.pump(() -> reply.method != null);
        return new JSONArray(new Response(reply.method, reply.result).getResponse());
    }

    /** The teacher signs in and opens the unit test's marks sheet, its rows drawn. */
    private static EnterMarksFragment openUnitTestSheet() throws Exception {
        final Dashboard_Activity2 dashboard = FacultySession.signIn();
        final EnterMarksFragment marks = openSheet(dashboard, FacultySession.open(dashboard, new MarksEntryFragment()));
        final RecyclerView list = marks.getView().findViewById(R.id.student_list);
        FacultySession.pump(() -> list.getChildCount() > 1);
        return marks;
    }

    /** Chooses the division's unit test and subject as a faculty does, and opens its marks sheet. */
    private static EnterMarksFragment openSheet(final Dashboard_Activity2 dashboard, final MarksEntryFragment select) {
        final android.widget.Spinner subjects = ReflectionHelpers.getField(select, "subjectSpinner");
        final android.widget.Spinner types = ReflectionHelpers.getField(select, "examTypeSpinner");
        chooseClassAndDivision(select);
        // the last unit test, whose marks are not entered yet
        select.examSpinner.setSelection(select.examSpinner.getCount() - 1);
        FacultySession.pump(() -> subjects.getCount() > 1);
        subjects.setSelection(1);
        FacultySession.pump(() -> types.getCount() > 0);
        // the only exam type is shown selected; the spinner reports it as a tap on it would
        types.getOnItemSelectedListener().onItemSelected(types, null, 0, 0);
        ((android.widget.Button) ReflectionHelpers.getField(select, "searchButton")).performClick();
        FacultySession.pump(() -> FacultySession.current(dashboard) instanceof EnterMarksFragment);
        return (EnterMarksFragment) FacultySession.current(dashboard);
    }

    /** Chooses the faculty's first class and its first division, as a faculty does, once the unit tests are listed. */
    private static void chooseClassAndDivision(final MarksEntryFragment select) {
        final android.widget.Spinner classes = ReflectionHelpers.getField(select, "classSpinner");
        final android.widget.Spinner divisions = ReflectionHelpers.getField(select, "divisionSpinner");
        FacultySession.pump(() -> classes.getCount() > 1);
        classes.setSelection(1);
        FacultySession.pump(() -> divisions.getCount() > 1);
        divisions.setSelection(1);
        FacultySession.pump(() -> select.examSpinner.getCount() > 1);
    }
}
