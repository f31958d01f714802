/*
 * Drives the lecture-taken screen through the faculty dashboard the way a teacher would, and
 * checks the outcome on the shared test server, in the device's offline job queue or in the
 * screen's own dialogs and toasts. The tests insert rows on the server first to stand for records
 * made from another phone, then check by query that a send updated them instead of adding new
 * ones. One test switches the school's lecture-numbering setting and restores it in a finally
 * block. Offline cases clear the shadowed active network so sending queues a job.
 */
package com.qualetro.pathshala.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.qualetro.pathshala.beanclasses.OfflineJobs_Bean;
import com.qualetro.pathshala.CaldroidTaps;
import com.qualetro.pathshala.dashboard.Dashboard_Activity2;
import com.qualetro.pathshala.db.PathshalaDbHelper;
import com.qualetro.pathshala.jsonmodel.LecturePlanMasterModel;
import com.qualetro.pathshala.jsonmodel.Response;
import com.qualetro.pathshala.startload.StartPathTest;
import com.qualetro.pathshala.wsdl.Webservice_GetLectureTakenByDivSubjectDate;
import com.qualetro.sums.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Job 32: the faculty records a lecture taken with its note and homework, and it reaches the server; offline it is
 * queued with the planned topic it covers.
 */
@RunWith(RobolectricTestRunner.class)
public class LectureTakenJobTest {

    /** Signs the teacher in, opens the screen and picks the first class and division, as a user does. */
    private static LectureTakenFragment openAtDivision() throws Exception {
        final LectureTakenFragment lecture = FacultySession.open(FacultySession.signIn(), new LectureTakenFragment());
        // Each spinner fills only after the choice before it has loaded, so every selection waits
        // until the list has more than one entry, which makes index 1 valid.
        FacultySession.pump(() -> lecture.classSpinner.getCount() > 1);
        lecture.classSpinner.setSelection(1);
        FacultySession.pump(() -> lecture.divisionSpinner.getCount() > 1);
        lecture.divisionSpinner.setSelection(1);
        FacultySession.pump(() -> lecture.subjectSpinner.getCount() > 1);
        return lecture;
    }

    @Test
    public void lectureIsRecorded() throws Exception {
        final LectureTakenFragment lecture = openAtDivision();
        final Dashboard_Activity2 dashboard = (Dashboard_Activity2) lecture.getActivity();
        // no subject chosen yet, so no lecture numbers listed: the screen asks for one and sends nothing
        lecture.sendButton.performClick();
        // The check that the dialog is a MaterialDialog must come before the cast on the next
        // line.
        assertTrue(ShadowDialog.getLatestDialog() instanceof MaterialDialog && ShadowDialog.getLatestDialog().isShowing());
        MaterialDialog asked = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(dashboard.getString(R.string.select_lecture_no_label), asked.getContentView().getText().toString());
        asked.getActionButton(DialogAction.POSITIVE).performClick();
        // The same fragment is still current after OK, so nothing was sent and the screen did not
        // move on.
        assertSame(lecture, FacultySession.current(dashboard));
        // saved under the date its button shows (on a Sunday, the Monday after); lecture 1 of that day is
        // already on the server from another phone, so sending it here updates that record
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(
                new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH).parse(lecture.lectureDateButton.getText().toString()));
        // The INSERT is wrapped in a COUNT over FINAL TABLE so that serverValue, which runs a
        // query and returns one value, can carry it out. Its lecture number 1 and date match what
        // the screen sends next.
        StartPathTest.serverValue("SELECT COUNT(*) FROM FINAL TABLE (INSERT INTO lecture_taken (YearId, ClassId, DivId, SubjectId, LectureDate,"
                + " FacultyId, Description, SchoolId, LectureNumber) VALUES (2, 1, 1, 1, ?, 201, 'Chapter 3', 1, 1))", today);
        lecture.subjectSpinner.setSelection(1);
        // The condition is already true, so this pump only gives the subject choice's follow-up
        // work a turn before the notes are typed.
        FacultySession.pump(() -> true);
        lecture.lectureNote.setText("Chapter 3: fractions");
        lecture.homeworkNote.setText("Exercise 3.1");

        // no lecture number chosen yet: the screen asks for it and stays
        lecture.sendButton.performClick();
        // contains rather than equals: the prompt text here may carry more than the label.
        assertTrue(((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString()
                .contains(dashboard.getString(R.string.select_lecture_no_label)));
        assertSame(lecture, FacultySession.current(dashboard));

        // Position 1 of the lecture list goes with the seeded row's lecture number 1, which the
        // count below depends on.
        lecture.lectureCountsSpinner.setSelection(1);
        lecture.percentageSpinner.setSelection(lecture.percentageSpinner.getCount() - 1);
        FacultySession.pump(() -> true);
        // The loading dialog opened by the choices must close before Send, so that the send runs
        // with the loaded data.
        FacultySession.pump(() -> !lecture.loadingDialog.isShowing());
        lecture.sendButton.performClick();
        FacultySession.pump(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog
                && ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString().contains("Lecture taken Successfully"));
        // The date is compared after a CAST so that any time part of LectureDate does not matter.
        // A count of 1 means the seeded row was updated and no second row was written.
        assertEquals("1", StartPathTest.serverValue("SELECT COUNT(*) FROM lecture_taken WHERE DivId = 1 AND SubjectId = 1"
                + " AND LectureNumber = 1 AND CAST(LectureDate AS DATE) = ?", today));

        final FacultySession.Reply reply = new FacultySession.Reply();
        // Reads the record back through the app's own web-service wrapper, with the test's Reply
        // as listener, and waits until the reply's method is set.
        new Webservice_GetLectureTakenByDivSubjectDate(reply, RuntimeEnvironment.getApplication()).CallWS(2, 1, 1, today, 1);
        FacultySession.pump(() -> reply.method != null);
        JSONObject saved = new JSONObject(new Response(reply.method, reply.result).getResponse());
        assertEquals("Chapter 3: fractions", saved.getString("Description"));
        assertEquals("Exercise 3.1", saved.getString("Homework"));
    }

    @Test
    public void earlierLectureIsUpdatedWhereLecturesAreNotNumbered() throws Exception {
        // With lecture-wise attendance off, the screen sends no lecture number. The finally block
        // puts 'true' back so later tests on the same server still see numbered lectures, even
        // when an assertion here fails.
        StartPathTest.serverChange("UPDATE faculty_menu SET LecturewiseStudAttendance = 'false'");
        try {
            final LectureTakenFragment lecture = openAtDivision();
            final Dashboard_Activity2 dashboard = (Dashboard_Activity2) lecture.getActivity();
            lecture.subjectSpinner.setSelection(1);
            FacultySession.pump(() -> true);
            FacultySession.pump(() -> !lecture.loadingDialog.isShowing());
            // the last school day's lecture is on the server from another phone; the teacher picks that day
            Calendar day = Calendar.getInstance();
            // Goes back to the last school day: on a Monday two days, to Saturday; on any other
            // day one day. For a Tuesday, Monday is picked.
            day.add(Calendar.DAY_OF_MONTH, day.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY ? -2 : -1);
            String earlier = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(day.getTime());
            // The seeded row uses lecture number 0, the form a record takes where lectures are not
            // numbered.
            StartPathTest.serverValue("SELECT COUNT(*) FROM FINAL TABLE (INSERT INTO lecture_taken (YearId, ClassId, DivId, SubjectId, LectureDate,"
                    + " FacultyId, Description, SchoolId, LectureNumber) VALUES (2, 1, 1, 1, ?, 201, 'Chapter 2', 1, 0))", earlier);
            lecture.lectureDateButton.performClick();
            // Calendar months are zero-based, but tapDay takes months 1 to 12, as the attendance
            // tests pass getMonthValue; so a zero-based 0 becomes 1.
            CaldroidTaps.tapDay(dashboard, day.get(Calendar.YEAR), day.get(Calendar.MONTH) + 1, day.get(Calendar.DAY_OF_MONTH));
            // Picking the day reloads that day's data, so the note is typed only after loading
            // ends.
            FacultySession.pump(() -> !lecture.loadingDialog.isShowing());
            lecture.lectureNote.setText("Chapter 2: decimals");
            lecture.percentageSpinner.setSelection(lecture.percentageSpinner.getCount() - 1);
            FacultySession.pump(() -> true);
            lecture.sendButton.performClick();
            FacultySession.pump(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog
                    && ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString().contains("Lecture taken Successfully"));
            // sending it updates that record, not a second one
            assertEquals("1", StartPathTest.serverValue("SELECT COUNT(*) FROM lecture_taken WHERE DivId = 1 AND SubjectId = 1"
                    + " AND CAST(LectureDate AS DATE) = ?", earlier));
        } finally {
            StartPathTest.serverChange("UPDATE faculty_menu SET LecturewiseStudAttendance = 'true'");
        }
    }

    @Test
    public void lectureTakenOfflineIsQueuedWithItsPlannedTopic() throws Exception {
        final LectureTakenFragment lecture = openAtDivision();
        final Dashboard_Activity2 dashboard = (Dashboard_Activity2) lecture.getActivity();
        lecture.subjectSpinner.setSelection(1);
        // The last topic is chosen once the topic list holds more than one entry. Its plan id is
        // read back from the spinner's model to compare with the queued job.
        FacultySession.pump(() -> lecture.topicSpinner.getCount() > 1);
        int topic = lecture.topicSpinner.getCount() - 1;
        lecture.topicSpinner.setSelection(topic);
        FacultySession.pump(() -> true);
        int planId = ((LecturePlanMasterModel) lecture.topicSpinner.getItemAtPosition(topic)).getLecture_Id();
        lecture.lectureCountsSpinner.setSelection(1);
        lecture.percentageSpinner.setSelection(lecture.percentageSpinner.getCount() - 1);
        FacultySession.pump(() -> true);

        ConnectivityManager network = (ConnectivityManager) dashboard.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clearing the active network makes the app see itself offline, so Send queues a job
        // instead of calling the server.
        shadowOf(network).setActiveNetworkInfo(null);
        lecture.sendButton.performClick();
        FacultySession.pump(() -> true);

        // peek reads the head of the pending queue, which is this test's job because nothing else
        // was queued since sign-in.
        OfflineJobs_Bean job = PathshalaDbHelper.getInstance(dashboard).getOfflineJobsDao().getPendingJobs().peek();
        assertEquals("Offline_Lecture_Job", job.getJob_type());
        JSONObject data = new JSONObject(new JSONObject(job.getJob_params()).getString("Lecture_Data"));
        // a new lecture: the plan's topic is named, no earlier lecture-taken record
        assertTrue(planId > 0);
        assertEquals(planId, data.getInt("LecturePlanId"));
        // Zero means the job refers to no earlier lecture-taken record, so the server should
        // create one.
        assertEquals(0, data.getInt("LectureTakenId"));
    }

    @Test
    public void moreThanTenLecturePhotosAreRefusedWithAMessage() throws Exception {
        final Dashboard_Activity2 dashboard = FacultySession.signIn();
        // The read permission is granted first, so the photo button goes on to the picker instead
        // of asking for access.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        final LectureTakenFragment lecture = FacultySession.open(dashboard, new LectureTakenFragment());
        lecture.lecturePhotoButton.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        // Choosing the list dialog's second item launches a chooser for a result. The test then
        // stands in for what the chooser returns.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(dashboard).getNextStartedActivityForResult().intent.getAction());

        // the gallery hands back eleven photos
        ClipData clip = ClipData.newRawUri("photos", Uri.parse("content://media/external/images/media/1"));
        // Ten items are added to the first URI, so eleven in all: one more than the screen's limit
        // of ten.
        for (int i = 2; i <= 11; i++) {
            clip.addItem(new ClipData.Item(Uri.parse("content://media/external/images/media/" + i)));
        }
        Intent picked = new Intent();
        picked.setClipData(clip);
        // The result goes straight to the fragment, with the request code and RESULT_OK a picker
        // return would carry.
        lecture.onActivityResult(11002, Activity.RESULT_OK, picked);
        // the screen says why, adds none and no longer shows the loading dialog
        FacultySession.pump(() -> ShadowToast.showedToast("You Can Select Only 10 Images...!") && !lecture.progressDialog.isShowing());
        assertTrue(ShadowToast.showedToast("You Can Select Only 10 Images...!"));
        assertFalse(lecture.progressDialog.isShowing());
        // The whole batch is refused: no photo is kept, not even the first ten.
        assertEquals(0, lecture.lecturePhotoAdapter.getItemCount());
    }
}
