package com.qualetro.pathshalaadmin.attendance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.qualetro.pathshala.CaldroidTaps;
import com.qualetro.pathshala.db.PathshalaDbHelper;
import com.qualetro.pathshala.startload.AppDriver;
import com.qualetro.pathshala.startload.StartPathTest;
import com.qualetro.pathshalaadmin.AdminApp;
import com.qualetro.pathshalaadmin.activities.BaseActivityAdmin;
import com.qualetro.pathshalaadmin.adapters.AttendanceExpandableAdapter2;
import com.qualetro.pathshalaadmin.beans.ClassMasterModelAdmin;
import com.qualetro.pathshalaadmin.beans.DivisionMasterModelAdmin;
import com.qualetro.pathshalaadmin.beans.StudentAttendanceModelAdmin;
import com.qualetro.pathshalaadmin.beans.SubjectMasterModelAdmin;
import com.qualetro.sums.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.time.LocalDate;

import schoolserver.SchoolStore;


/**
 * Jobs A14-A17: mark staff attendance, the consolidated student attendance, the lecture-wise
 * attendance and taking student attendance (online and offline), from the dashboard menu.
 */
@RunWith(RobolectricTestRunner.class)
public class AdminAttendanceJobsTest {

    /** Searches the seed's 1 December 2026 (as the stand-in holds it) on the staff attendance screen, by touch, and returns the list once filled. */
    private static RecyclerView staffOnFirstDecember(StaffAttendanceFragment2 mark) {
        LocalDate first = SchoolStore.seedDay("2026-12-01");
        for (int id : new int[]{R.id.from_date, R.id.to_date}) {
            TextView button = mark.getView().findViewById(id);
            AppDriver.touch(button, button.getText().toString());
            DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
            picker.getDatePicker().updateDate(first.getYear(), first.getMonthValue() - 1, first.getDayOfMonth());
            AppDriver.touch(picker.getWindow().getDecorView(), "OK");
        }
        final RecyclerView list = mark.getView().findViewById(R.id.staff_list);
        final RecyclerView.Adapter<?> before = list.getAdapter();
        AppDriver.touch(mark.getView(), "Search");
        AdminApp.pump(() -> list.getAdapter() != before
                && ((AttendanceExpandableAdapter2) list.getAdapter()).getSectionCount() > 1);
        AdminApp.settle();
        return list;
    }

    /** Touches the status shown in the row's spinner, then the given status in the list it opens (the window shown last). */
    private static void chooseStatus(View row, String status) {
        Spinner spinner = row.findViewById(R.id.attendance_status);
        AppDriver.touch(spinner, spinner.getSelectedItem().toString());
        String[] windows = WindowManagerGlobal.getInstance().getViewRootNames();
        AppDriver.touch(WindowManagerGlobal.getInstance().getRootView(windows[windows.length - 1]), status);
        AdminApp.pump(() -> status.equals(spinner.getSelectedItem().toString()));
        assertEquals(status, spinner.getSelectedItem().toString());
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void markStaffAttendance() throws Exception {
        BaseActivityAdmin base = AdminApp.signIn();
        StaffAttendanceFragment2 mark = (StaffAttendanceFragment2) AdminApp.openMenu(base, "take_staff_attendance_admin");
        RecyclerView list = staffOnFirstDecember(mark);
        // the first employee's day, on the screen: no status chosen is refused, then Absent is saved
        View day = list.findViewHolderForAdapterPosition(1).itemView;
        chooseStatus(day, "Select Status");
        AppDriver.touch(day, "Save");
        assertEquals("Please Select Valid Status !!!", ShadowToast.getTextOfLatestToast());
        chooseStatus(day, "Absent");
        // the row is bound again (as on a scroll) before Save
        AdminApp.settle();
        list.getAdapter().notifyDataSetChanged();
        AdminApp.settle();
        day = list.findViewHolderForAdapterPosition(1).itemView;
        AppDriver.touch(day, "Save");
        AdminApp.pump(() -> "AttendanceAdmin Taken Successfully !!!".equals(ShadowToast.getTextOfLatestToast()));
        AdminApp.settle();
        assertEquals("Absent", StartPathTest.serverValue("SELECT Status FROM employee_attendance WHERE Emp_Id = 201 AND Attendance_Dt = ?",
                java.sql.Date.valueOf(SchoolStore.seedDay("2026-12-01"))));

        // a new search shows the saved status
        list = staffOnFirstDecember(mark);
        day = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals(2, ((Spinner) day.findViewById(R.id.attendance_status)).getSelectedItemPosition());
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void staffAttendanceTheServerRefusesIsNotShownSaved() throws Exception {
        // each stored day is held by another record, so the server fails to replace it
        StartPathTest.serverChange("CREATE TABLE held_day (Atten_Id INT REFERENCES employee_attendance (Atten_Id)) AS SELECT Atten_Id FROM employee_attendance");
        try {
            BaseActivityAdmin base = AdminApp.signIn();
            StaffAttendanceFragment2 mark = (StaffAttendanceFragment2) AdminApp.openMenu(base, "take_staff_attendance_admin");
            View day = staffOnFirstDecember(mark).findViewHolderForAdapterPosition(1).itemView;
            chooseStatus(day, "Absent");
            AppDriver.touch(day, "Save");
            AdminApp.pump(() -> "Attendance could not be saved".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals("Attendance could not be saved", ShadowToast.getTextOfLatestToast());
        } finally {
            StartPathTest.serverChange("DROP TABLE held_day");
        }
    }

    /** Selects the spinner entry whose id (as read by the function) is the wanted one. */
    private static <T> void select(Spinner spinner, Class<T> type, java.util.function.ToIntFunction<T> id, int wanted) {
        for (int i = 0; i < spinner.getCount(); i++) {
            Object item = spinner.getItemAtPosition(i);
            if (type.isInstance(item) && id.applyAsInt(type.cast(item)) == wanted) {
                spinner.setSelection(i);
                AdminApp.settle();
                return;
            }
        }
        StringBuilder b = new StringBuilder(); for (int i = 0; i < spinner.getCount(); i++) b.append(spinner.getItemAtPosition(i)).append(type.isInstance(spinner.getItemAtPosition(i)) ? "#" + id.applyAsInt(type.cast(spinner.getItemAtPosition(i))) : "").append(", ");
        throw new AssertionError("no entry " + wanted + " in " + spinner.getId() + ": " + b);
    }

    @Test
    public void consolidatedStudentAttendance() {
        BaseActivityAdmin base = AdminApp.signIn();
        StudentAttendanceFragment form = (StudentAttendanceFragment) AdminApp.openMenu(base, "student_attendance_admin");
        select(form.classSpinner, ClassMasterModelAdmin.class, ClassMasterModelAdmin::getClass_Id, 1);
        select(form.divisionSpinner, DivisionMasterModelAdmin.class, DivisionMasterModelAdmin::getDiv_Id, 1);
        LocalDate third = SchoolStore.seedDay("2026-12-03");
        form.dateSetListener.onDateSet(null, third.getYear(), third.getMonthValue() - 1, third.getDayOfMonth());
        form.getView().findViewById(R.id.btnsend).performClick();
        AdminApp.pump(() -> AdminApp.current(base) instanceof StudentAttendanceReportFragment);
        final StudentAttendanceReportFragment report = (StudentAttendanceReportFragment) AdminApp.current(base);
        AdminApp.pump(() -> !report.students.isEmpty());
        // Std I - A on the seed's 3 December: English lecture, one present and one absent
        StudentAttendanceModelAdmin row = report.students.get(1);
        assertEquals(1, row.getSubjectId());
        assertEquals(1, (int) row.getPresent_Students());
        assertEquals(1, (int) row.getAbsent_Students());
    }

    /** Shows the consolidated report of Std I - A for the day, chosen by touch, and returns the day its rows are of, back on the dashboard. */
    private static String reportOfStdIA(BaseActivityAdmin base, LocalDate day) {
        StudentAttendanceFragment form = (StudentAttendanceFragment) AdminApp.openMenu(base, "student_attendance_admin");
        select(form.classSpinner, ClassMasterModelAdmin.class, ClassMasterModelAdmin::getClass_Id, 1);
        select(form.divisionSpinner, DivisionMasterModelAdmin.class, DivisionMasterModelAdmin::getDiv_Id, 1);
        TextView button = form.getView().findViewById(R.id.attendance_date);
        AppDriver.touch(button, button.getText().toString());
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.getDatePicker().updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        AppDriver.touch(picker.getWindow().getDecorView(), "OK");
        AppDriver.touch(form.getView(), "Show attendance");
        AdminApp.pump(() -> AdminApp.current(base) instanceof StudentAttendanceReportFragment);
        final StudentAttendanceReportFragment report = (StudentAttendanceReportFragment) AdminApp.current(base);
        AdminApp.pump(() -> !report.students.isEmpty());
        AdminApp.settle();
        String shown = report.students.get(0).getmDate();
        AdminApp.backToDashboard(base);
        AdminApp.settle();
        return shown;
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void consolidatedReportOfAPastDayOffline() {
        BaseActivityAdmin base = AdminApp.signIn();
        // the seed's 3 December, then today, seen online; offline the 3 December report is the one shown again
        LocalDate third = SchoolStore.seedDay("2026-12-03");
        assertEquals(third.toString(), reportOfStdIA(base, third));
        assertEquals(LocalDate.now().toString(), reportOfStdIA(base, LocalDate.now()));
        shadowOf((ConnectivityManager) base.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertEquals(third.toString(), reportOfStdIA(base, third));
    }

    /** Opens the lecture screen from the menu and chooses Std I - A and English. */
    private static LectureAttendanceFragment openStdIAEnglish(BaseActivityAdmin base, String key) {
        LectureAttendanceFragment form = (LectureAttendanceFragment) AdminApp.openMenu(base, key);
        select(form.classSpinner, ClassMasterModelAdmin.class, ClassMasterModelAdmin::getClass_Id, 1);
        select(form.divisionSpinner, DivisionMasterModelAdmin.class, DivisionMasterModelAdmin::getDiv_Id, 1);
        select(form.subjectSpinner, SubjectMasterModelAdmin.class, SubjectMasterModelAdmin::getSubject_Id, 1);
        return form;
    }

    /** Opens the lecture screen from the menu and chooses Std I - A, English, lecture 1 on the seed's 3 December 2026. */
    private static LectureAttendanceFragment chooseLecture(BaseActivityAdmin base, String key) {
        LectureAttendanceFragment form = openStdIAEnglish(base, key);
        // the day tapped in the calendar dialog, which then closes
        form.lectureDateButton.performClick();
        LocalDate third = SchoolStore.seedDay("2026-12-03");
        assertFalse(CaldroidTaps.tapDay(base, third.getYear(), third.getMonthValue(), third.getDayOfMonth()).isAdded());
        select(form.lectureCountsSpinner, Integer.class, Integer::intValue, 1);
        form.searchButton.performClick();
        AdminApp.pump(() -> AdminApp.current(base) instanceof AttendanceFragment);
        AdminApp.settle();
        return form;
    }

    @Test
    public void lectureWiseAttendance() {
        BaseActivityAdmin base = AdminApp.signIn();
        chooseLecture(base, "student_attendance_lecturewise_admin");
        AttendanceFragment shown = (AttendanceFragment) AdminApp.current(base);
        assertEquals(2, shown.adapter.getItemCount());
        assertEquals(1, shown.adapter.getPresentCount());
        assertEquals(1, shown.adapter.getAbsentCount());
        // each row shows its student's own status
        RecyclerView list = shown.getView().findViewById(R.id.student_list);
        @SuppressWarnings("unchecked")
        RecyclerView.Adapter<RecyclerView.ViewHolder> rows = (RecyclerView.Adapter) shown.adapter;
        for (int i = 0; i < 2; i++) {
            RecyclerView.ViewHolder row = rows.createViewHolder(list, 0);
            rows.bindViewHolder(row, i);
            assertEquals(shown.adapter.getDailyRecords().get(i).getStatus(),
                    ((TextView) row.itemView.findViewById(R.id.txtAttendance)).getText().toString());
        }
    }

    @Test
    public void lectureNumbersOfTheDayChosen() throws Exception {
        BaseActivityAdmin base = AdminApp.signIn();
        LectureAttendanceFragment form = openStdIAEnglish(base, "student_attendance_lecturewise_admin");
        // the school's lectures of each weekday, by the day's name
        JSONArray week = new JSONArray(StartPathTest.serverValue("SELECT LectureNosData FROM subject WHERE Subject_Id = 1"));
        // the day the screen opens on, then the Friday and the Saturday from it on, tapped in the calendar: 0 to that day's count
        SimpleDateFormat shown = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
        Calendar day = Calendar.getInstance();
        day.setTime(shown.parse(form.lectureDateButton.getText().toString()));
        for (int weekday : new int[]{day.get(Calendar.DAY_OF_WEEK), Calendar.FRIDAY, Calendar.SATURDAY}) {
            if (day.get(Calendar.DAY_OF_WEEK) != weekday) {
                while (day.get(Calendar.DAY_OF_WEEK) != weekday) day.add(Calendar.DATE, 1);
                form.lectureDateButton.performClick();
                assertFalse(CaldroidTaps.tapDay(base, day.get(Calendar.YEAR), day.get(Calendar.MONTH) + 1, day.get(Calendar.DAY_OF_MONTH)).isAdded());
            }
            assertEquals(shown.format(day.getTime()), form.lectureDateButton.getText().toString());
            String name = new SimpleDateFormat("EEEE", Locale.ENGLISH).format(day.getTime());
            int lectures = -1;
            for (int i = 0; i < week.length(); i++) {
                if (week.getJSONObject(i).getString("Day").equals(name)) lectures = week.getJSONObject(i).getInt("TotalLectures");
            }
            assertEquals(name, lectures + 1, form.lectureCountsSpinner.getCount());
        }
    }

    @Test
    public void takeAttendanceOfTheDayShownWithUntappedRows() throws Exception {
        BaseActivityAdmin base = AdminApp.signIn();
        // the day the screen opens on (the next day when today is Sunday), not changed by the user
        LectureAttendanceFragment form = openStdIAEnglish(base, "take_student_attendance_admin");
        select(form.lectureCountsSpinner, Integer.class, Integer::intValue, 3);
        String shown = ((TextView) form.getView().findViewById(R.id.lecture_date)).getText().toString();
        form.searchButton.performClick();
        AdminApp.pump(() -> AdminApp.current(base) instanceof AttendanceFragment);
        AdminApp.settle();
        // nobody tapped: both students are saved present, on the day shown
        saveAndGoHome(base, (AttendanceFragment) AdminApp.current(base));
        assertEquals("2", StartPathTest.serverValue("SELECT COUNT(*) FROM student_attendance WHERE Div_Id = 1 AND SubjectId = 1"
                + " AND LectureNumber = 3 AND Status = 'P' AND FORMATDATETIME(Date, 'dd-MM-yyyy') = ?", shown));
    }

    @Test
    public void takeStudentAttendanceOnlineAndOffline() throws Exception {
        BaseActivityAdmin base = AdminApp.signIn();
        chooseLecture(base, "take_student_attendance_admin");
        AttendanceFragment take = (AttendanceFragment) AdminApp.current(base);
        assertEquals(2, take.adapter.getItemCount());
        // the absent student is marked present and the attendance saved
        markAbsentPresent(take);
        saveAndGoHome(base, take);
        chooseLecture(base, "student_attendance_lecturewise_admin");
        assertEquals(2, ((AttendanceFragment) AdminApp.current(base)).adapter.getPresentCount());
        base.getSupportFragmentManager().popBackStackImmediate();
        base.getSupportFragmentManager().popBackStackImmediate();

        // offline: the list kept from the online opening is shown, marked and kept on the device
        ConnectivityManager network = (ConnectivityManager) base.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(network).setActiveNetworkInfo(null);
        chooseLecture(base, "take_student_attendance_admin");
        take = (AttendanceFragment) AdminApp.current(base);
        assertEquals(1, take.adapter.getAbsentCount());
        markAbsentPresent(take);
        saveAndGoHome(base, take);
        // and queued as marked, to be sent when the network comes back
        JSONArray queued = new JSONArray(new JSONObject(PathshalaDbHelper.getInstance(base).getOfflineJobsDao()
                .getPendingJobs().peek().getJob_params()).getString("Attendance_Data"));
        assertEquals(2, queued.length());
        for (int i = 0; i < queued.length(); i++) assertEquals("P", queued.getJSONObject(i).getString("AttendanceString"));
        chooseLecture(base, "take_student_attendance_admin");
        assertEquals(0, ((AttendanceFragment) AdminApp.current(base)).adapter.getAbsentCount());
    }

    /** Taps each absent student on the attendance list, which marks them present. */
    @SuppressWarnings("unchecked")
    private static void markAbsentPresent(AttendanceFragment take) {
        RecyclerView list = take.getView().findViewById(R.id.student_list);
        RecyclerView.Adapter<RecyclerView.ViewHolder> rows = (RecyclerView.Adapter) take.adapter;
        for (int i = 0; i < rows.getItemCount(); i++) {
            RecyclerView.ViewHolder row = rows.createViewHolder(list, 0);
            rows.bindViewHolder(row, i);
            if (take.adapter.getDailyRecords().get(i).getStatus().equals("A")) {
                row.itemView.performClick();
            }
        }
    }

    /** Taps Save on the attendance list and goes back to the dashboard once the list has closed. */
    private static void saveAndGoHome(BaseActivityAdmin base, AttendanceFragment take) {
        take.getView().findViewById(R.id.btnSave).performClick();
        AdminApp.pump(() -> !(AdminApp.current(base) instanceof AttendanceFragment));
        AdminApp.settle();
        AdminApp.backToDashboard(base);
    }
}
