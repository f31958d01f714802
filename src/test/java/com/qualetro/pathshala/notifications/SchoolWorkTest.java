package com.qualetro.pathshala.notifications;

import static com.qualetro.pathshala.ModuleTesting.waitUntil;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.qualetro.pathshala.CaldroidTaps;
import com.qualetro.pathshala.ModuleTesting;
import com.qualetro.pathshala.common.PrefHelper;
import com.qualetro.pathshala.dashboard.Dashboard_Activity2;
import com.qualetro.pathshala.dashboard.UserTypeSelectionActivity;
import com.qualetro.pathshala.notification.NotificationDetailFragment;
import com.qualetro.pathshala.startload.AppDriver;
import com.qualetro.pathshala.startload.StartPathTest;
import com.qualetro.sums.R;

import org.junit.Test;
import org.junit.function.ThrowingRunnable;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

import schoolserver.SchoolStore;

/** Job 22: a student's school work from the drawer: the subjects taught, then a subject's work of a chosen day; a teacher's work of today. */
@RunWith(RobolectricTestRunner.class)
public class SchoolWorkTest {

    @Test
    public void subjectsThenWorkOfADay() throws Throwable {
        AppDriver app = StartPathTest.login("student1", "pass123");
        UserTypeSelectionActivity registration = app.follow(UserTypeSelectionActivity.class);
        PrefHelper.putBoolean2(registration, "Device_Registration101", true);
        registration.skipRegistration(null);
        Dashboard_Activity2 dashboard = app.follow(Dashboard_Activity2.class);
        app.follow(null);
        AppDriver.tapDrawer(dashboard, dashboard.getString(R.string.menu_school_work_label));
        app.follow(null);
        Fragment subjectsScreen = dashboard.getSupportFragmentManager().findFragmentById(R.id.hold_fragment);
        View subjects = subjectsScreen.getView();
        subjects.findViewById(R.id.btn_refresh).performClick();
        RecyclerView subjectList = subjects.findViewById(android.R.id.list);
        waitUntil(() -> subjectList.getAdapter() != null && subjectList.getAdapter().getItemCount() == 2);

        // a row reads the subject and its count of unread work, e.g. "Mathematics (1)"
        for (int i = 0; i < subjectList.getChildCount(); i++) {
            View row = subjectList.getChildAt(i);
            if (((TextView) row.findViewById(R.id.tv_title)).getText().toString().startsWith("Mathematics (")) row.findViewById(R.id.LinearLayout1).performClick();
        }
        app.follow(null);
        SchoolWorkFragment work = (SchoolWorkFragment) dashboard.getSupportFragmentManager().findFragmentById(R.id.hold_fragment);
        // the List tab shows the subject's work of the date range, its row on the screen
        work.getView().findViewById(R.id.tv_list).performClick();
        RecyclerView range = work.getView().findViewById(android.R.id.list);
        waitUntil(() -> range.getAdapter() != null && range.getAdapter().getItemCount() == 1);
        app.follow(null);
        assertTrue("the range's row shown", range.getChildCount() == 1 && range.getChildAt(0).isShown());

        work.getView().findViewById(R.id.tv_calender).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        CaldroidTaps.tapDay(dashboard, SchoolStore.seedDay("2026-12-10"));
        RecyclerView day = work.getView().findViewById(R.id.lectures_list);
        waitUntil(() -> day.getAdapter() != null && day.getAdapter().getItemCount() == 1);
        app.follow(null);
        assertTrue("the day's entry shown", day.getChildCount() == 1 && day.getChildAt(0).isShown());

        // Back closes the calendar on the subject's work, Back again returns to the subjects; no thread fails
        noThreadFails(() -> {
            dashboard.onBackPressed();
            shadowOf(Looper.getMainLooper()).idle();
            assertSame(work, dashboard.getSupportFragmentManager().findFragmentById(R.id.hold_fragment));
            assertTrue(work.isResumed());
            dashboard.onBackPressed();
            waitUntil(() -> dashboard.getSupportFragmentManager().findFragmentById(R.id.hold_fragment) == subjectsScreen && subjectsScreen.isResumed());
            for (Fragment shown : dashboard.getSupportFragmentManager().getFragments()) assertFalse(shown instanceof SchoolWorkFragment);
        });
    }

    /** Runs the steps; no thread fails meanwhile (as one would end the app). */
    private static void noThreadFails(ThrowingRunnable steps) throws Throwable {
        List<Throwable> uncaught = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> uncaught.add(e));
        try {
            steps.run();
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(handler);
        }
        assertTrue(uncaught.toString(), uncaught.isEmpty());
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void dashboardTileListsTheSubjects() throws Exception {
        AppDriver app = ModuleTesting.signIn("student1");
        AppDriver.touch(ModuleTesting.screen(app).getView(), app.current.getString(R.string.menu_school_work_label));
        app.follow(null);
        // the drawer's School Work: the subjects taught, each with its count of unread work
        View subjects = ModuleTesting.screen(app).getView();
        assertTrue(app.screenText(), AppDriver.shows(subjects, "English (1)") && AppDriver.shows(subjects, "Mathematics (1)"));

        // a subject touched opens on its entries, without a touch on List
        AppDriver.touch(subjects, "Mathematics (1)");
        app.follow(null);
        View work = ModuleTesting.screen(app).getView();
        AppDriver.touch(work, "Adding two digit numbers");
        app.follow(null);
        assertTrue(app.screenText(), ModuleTesting.screen(app) instanceof NotificationDetailFragment);
    }

    /** A student whose division has one piece of work (the lecture-taken reply then holds one object, not a list): the School Work tile lists it. */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void singleWorkOfTheDivisionIsListed() throws Exception {
        StartPathTest.serverValue("SELECT COUNT(*) FROM FINAL TABLE (INSERT INTO lecture_taken (LectureTakenId, YearId, ClassId, DivId, SubjectId, LectureDate,"
                + " FacultyId, Description, Homework, ImageName, LectureImageName, SchoolId, LectureNumber, LecturePercentage, Path, Thumb_Path, Date_Added)"
                + " VALUES (90, 2, 1, 2, 4, ?, 201, 'Counting in tens', '', '', '', 1, 1, '50', '', '', LOCALTIMESTAMP))", java.sql.Date.valueOf(LocalDate.now()));
        try {
            AppDriver app = ModuleTesting.signIn("student3");
            ModuleTesting.touchTile(app, app.current.getString(R.string.menu_school_work_label));
            app.follow(null);
            assertTrue(app.screenText(), AppDriver.shows(ModuleTesting.screen(app).getView(), "Mathematics (1)"));
        } finally {
            StartPathTest.serverValue("SELECT COUNT(*) FROM OLD TABLE (DELETE FROM lecture_taken WHERE LectureTakenId = 90)");
        }
    }

    /** A teacher gave school work today (kept by the stand-in, as the Lecture Taken screen sends it); the School Work tile, and the drawer's, show it. */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void teacherSeesTodaysWork() throws Throwable {
        StartPathTest.serverValue("SELECT COUNT(*) FROM FINAL TABLE (INSERT INTO lecture_taken (YearId, ClassId, DivId, SubjectId, LectureDate,"
                + " FacultyId, Description, Homework, ImageName, LectureImageName, SchoolId, LectureNumber, LecturePercentage, Path, Thumb_Path)"
                + " VALUES (2, 1, 1, 1, ?, 201, 'Poem: Twinkle twinkle little star', '', '', '', 1, 1, '50', '', ''))", java.sql.Date.valueOf(LocalDate.now()));
        AppDriver app = ModuleTesting.signIn("teacher1");
        Dashboard_Activity2 dashboard = (Dashboard_Activity2) app.current;

        noThreadFails(() -> {
            ModuleTesting.touchTile(app, dashboard.getString(R.string.menu_school_work_label));
            assertTodaysWorkShown(app, "Poem: Twinkle twinkle little star");
            AppDriver.tapDrawer(dashboard, dashboard.getString(R.string.menu_school_work_label));
            assertTodaysWorkShown(app, "Poem: Twinkle twinkle little star");
        });
    }

    /** The teacher's School Work opens on the calendar; its panel, headed by today's date, is touched and shows the day's work on the screen. */
    private static void assertTodaysWorkShown(AppDriver app, String work) throws Exception {
        app.follow(null);
        View screen = ModuleTesting.screen(app).getView();
        String today = app.current.getString(R.string.date_label2) + new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH).format(new Date()) + "\n";
        app.until("today's work listed", () -> AppDriver.shows(screen, today));
        AppDriver.touch(screen, today);
        app.follow(null);
        // the day may hold the seed's own work too, listed before this one when it is later in the day
        RecyclerView list = screen.findViewById(R.id.lectures_list);
        View entry = null;
        for (int i = 0; i < list.getChildCount() && entry == null; i++)
            if (AppDriver.shows(list.getChildAt(i), work)) entry = list.getChildAt(i);
        assertTrue(app.screenText(), entry != null && entry.getGlobalVisibleRect(new Rect()));
    }
}
