package com.qualetro.pathshalaadmin.attendance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.qualetro.pathshalaadmin.AdminApp;
import com.qualetro.pathshalaadmin.activities.BaseActivityAdmin;
import com.qualetro.pathshala.startload.AppDriver;
import com.qualetro.pathshala.startload.StartPathTest;
import com.qualetro.sums.HolderActivity;
import com.qualetro.sums.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Jobs A8, A9: the students of a class with a student's profile, and the newly admitted students. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class StudentsJobTest {

    @Test
    public void studentsOfAClassAndAProfile() {
        BaseActivityAdmin base = AdminApp.signIn();
        AllStudentsFragment students = (AllStudentsFragment) AdminApp.openMenu(base, "all_students_admin");
        Spinner classes = students.getView().findViewById(R.id.class_list);
        classes.setSelection(2);
        final RecyclerView list = students.getView().findViewById(R.id.students_list);
        AdminApp.pump(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 1);
        assertTrue(list.getAdapter().getItemCount() > 1);

        // a finger on a student's row (the second, Diya Shah) opens that student's profile
        AdminApp.pump(() -> list.getChildCount() > 1);
        AppDriver.touch(list, rowText(list, "Diya Shah"));
        Intent profile = shadowOf(base).getNextStartedActivity();
        assertEquals(HolderActivity.class.getName(), profile.getComponent().getClassName());
        HolderActivity holder = Robolectric.buildActivity(HolderActivity.class, profile).setup().get();
        AdminApp.settle();
        Fragment shown = holder.getSupportFragmentManager().findFragmentById(android.R.id.content);
        assertTrue(shown instanceof StudentProfileFragment);
        assertEquals("Diya Shah", ((EditText) shown.getView().findViewById(R.id.edtusername)).getText().toString());
        // the server's gender code for her (F) read as the profile reads it
        assertEquals(holder.getString(R.string.female_label), ((TextView) shown.getView().findViewById(R.id.edt_gender)).getText().toString());
    }

    /** The text drawn on the shown row of the list that names the given student. */
    private static String rowText(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            String text = ((TextView) list.getChildAt(i).findViewById(R.id.class_details)).getText().toString();
            if (text.contains(name)) return text;
        }
        throw new AssertionError(name + " is not listed");
    }

    @Test
    public void newlyAdmittedStudents() throws Exception {
        BaseActivityAdmin base = AdminApp.signIn();
        StudentAdmissionFragment admitted = (StudentAdmissionFragment) AdminApp.openMenu(base, "student_list_admin");
        final TextView count = admitted.getView().findViewById(R.id.txttotalAdmissions);
        AdminApp.pump(() -> count.getText().toString().contains(":- "));
        assertTrue(count.getText().toString(), count.getText().toString().endsWith(":- 2"));

        // the first class keeps its two newly admitted students
        Spinner classes = admitted.getView().findViewById(R.id.class_list);
        classes.setSelection(2);
        final RecyclerView list = admitted.getView().findViewById(R.id.students_list);
        AdminApp.pump(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        assertEquals(2, list.getAdapter().getItemCount());

        // with one new admission (the server's reply is a single row) that one is listed
        String oneYearBack = "SELECT COUNT(*) FROM FINAL TABLE (UPDATE student SET Admission_Dt = DATEADD(YEAR, ?, Admission_Dt) WHERE Student_Id = 103)";
        StartPathTest.serverValue(oneYearBack, -1);
        try {
            while (!(AdminApp.current(base) instanceof SchoolSelection)) {
                base.getSupportFragmentManager().popBackStackImmediate();
            }
            StudentAdmissionFragment one = (StudentAdmissionFragment) AdminApp.openMenu(base, "student_list_admin");
            final TextView oneCount = one.getView().findViewById(R.id.txttotalAdmissions);
            AdminApp.pump(() -> oneCount.getText().toString().contains(":- "));
            assertTrue(oneCount.getText().toString(), oneCount.getText().toString().endsWith(":- 1"));
            ((Spinner) one.getView().findViewById(R.id.class_list)).setSelection(2);
            final RecyclerView oneList = one.getView().findViewById(R.id.students_list);
            AdminApp.pump(() -> oneList.getAdapter() != null && oneList.getAdapter().getItemCount() == 1);
            assertEquals(1, oneList.getAdapter().getItemCount());
        } finally {
            StartPathTest.serverValue(oneYearBack, 1);
        }
    }
}
