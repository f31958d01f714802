/*
 * Drives the admin app under Robolectric through two screens: a class's students with one
 * student's profile, and the newly admitted students, both online and offline. Each test signs in
 * through AdminApp, opens a menu entry to get its fragment, and waits with AdminApp.pump until the
 * asynchronous load has filled the views before it asserts. Photos are checked by drawing a view
 * into a bitmap and comparing its centre pixel with PHOTO, so an image counts only once it has
 * been decoded, laid out and drawn. One test changes a date on the server and restores it in a
 * finally block, so the seeded data is back for whatever runs next.
 */
package com.qualetro.pathshalaadmin.attendance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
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
import org.robolectric.annotation.GraphicsMode;

/** Jobs A8, A9: the students of a class with a student's profile, and the newly admitted students. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class StudentsJobTest {

    /** The colour of the school's student picture (files/student.png, all of it this blue). */
    private static final int PHOTO = 0xFF1E88E5;

    /**
     * NATIVE graphics makes Robolectric really rasterise views; the photo checks read pixels from
     * a drawn bitmap and would find nothing drawn in the legacy mode.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void studentsOfAClassAndAProfile() {
        BaseActivityAdmin base = AdminApp.signIn();
        AllStudentsFragment students = (AllStudentsFragment) AdminApp.openMenu(base, "all_students_admin");
        Spinner classes = students.getView().findViewById(R.id.class_list);
        // Selecting position 2 of the class spinner starts the load for that class; the test
        // expects more than one student there, Diya Shah among them.
        classes.setSelection(2);
        final RecyclerView list = students.getView().findViewById(R.id.students_list);
        // The adapter may not exist yet, so it is checked for null before its count is read.
        AdminApp.pump(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 1);
        assertTrue(list.getAdapter().getItemCount() > 1);

        // the second student's row (Diya Shah) shows her photo, the picture the server serves
        AdminApp.pump(() -> list.getChildCount() > 1);
        // Counting adapter items is not enough: rowOf searches only rows already laid out as
        // children, which the preceding wait ensures.
        final ImageView rowPhoto = rowOf(list, "Diya Shah").findViewById(R.id.student_image);
        // The photo arrives asynchronously, so this waits until its centre is drawn in PHOTO's
        // colour; the assertion message is the hex of the pixel actually drawn, which shows what
        // appeared instead.
        AdminApp.pump(() -> showsPhoto(rowPhoto));
        assertTrue(Integer.toHexString(middleColour(rowPhoto)), showsPhoto(rowPhoto));

        // a finger on her row opens her profile
        AppDriver.touch(list, rowText(list, "Diya Shah"));
        // The touch starts an activity rather than swapping a fragment, and Robolectric does not
        // launch started activities by itself, so the intent is taken from the shadow and built
        // here by hand.
        Intent profile = shadowOf(base).getNextStartedActivity();
        assertEquals(HolderActivity.class.getName(), profile.getComponent().getClassName());
        // setup() takes the holder through create, start and resume; settle then runs pending work
        // so the profile fragment is in place before the lookup.
        HolderActivity holder = Robolectric.buildActivity(HolderActivity.class, profile).setup().get();
        AdminApp.settle();
        // The profile fragment is expected to be hosted directly in android.R.id.content.
        Fragment shown = holder.getSupportFragmentManager().findFragmentById(android.R.id.content);
        assertTrue(shown instanceof StudentProfileFragment);
        assertEquals("Diya Shah", ((EditText) shown.getView().findViewById(R.id.edtusername)).getText().toString());
        // the server's gender code for her (F) read as the profile reads it
        assertEquals(holder.getString(R.string.female_label), ((TextView) shown.getView().findViewById(R.id.edt_gender)).getText().toString());
        // and her photo is drawn on the profile
        final ImageView photo = shown.getView().findViewById(R.id.user_image);
        AdminApp.pump(() -> showsPhoto(photo));
        assertTrue(Integer.toHexString(middleColour(photo)), showsPhoto(photo));
    }

    /** Whether the view shows the student picture at its middle, as drawn (the loader decodes to 16 bits a pixel: each part within 8). */
    private static boolean showsPhoto(View view) {
        // Example: PHOTO's channels are 30, 136 and 229 (0x1E, 0x88, 0xE5); a drawn pixel of 24,
        // 140, 232 passes, while a red of 40 is off by 10 and fails. Alpha must be exactly 255, so
        // a transparent, unloaded view never passes, nor does the 0 returned for an unlaid view.
        int drawn = middleColour(view);
        return Color.alpha(drawn) == 255 && Math.abs(Color.red(drawn) - Color.red(PHOTO)) <= 8
                && Math.abs(Color.green(drawn) - Color.green(PHOTO)) <= 8 && Math.abs(Color.blue(drawn) - Color.blue(PHOTO)) <= 8;
    }

    /** The colour drawn at the middle of the view, as it is drawn on the screen. */
    private static int middleColour(View view) {
        // A view that is not laid out has zero size, and createBitmap throws on a zero dimension,
        // so 0 is returned instead; its alpha of 0 makes showsPhoto false and keeps pump waiting.
        if (view.getWidth() == 0 || view.getHeight() == 0) return 0;
        // ARGB_8888 keeps full 8-bit channels, so the tolerance in showsPhoto absorbs only the
        // loader's 16-bit decoding.
        Bitmap drawn = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(drawn));
        // For a 100 by 60 view, the pixel read is at (50, 30).
        return drawn.getPixel(view.getWidth() / 2, view.getHeight() / 2);
    }

    /** The text drawn on the shown row of the list that names the given student. */
    private static String rowText(RecyclerView list, String name) {
        // Hands AppDriver.touch the text that identifies the row; it fails through rowOf with an
        // AssertionError when the student is not shown.
        return ((TextView) rowOf(list, name).findViewById(R.id.class_details)).getText().toString();
    }

    /** The shown row of the list that names the given student. */
    private static View rowOf(RecyclerView list, String name) {
        // Only rows currently attached as children are searched, so a student scrolled out of view
        // counts as not listed. The first row whose class_details contains the name wins, so a
        // name inside a longer one matches as well.
        for (int i = 0; i < list.getChildCount(); i++) {
            String text = ((TextView) list.getChildAt(i).findViewById(R.id.class_details)).getText().toString();
            if (text.contains(name)) return list.getChildAt(i);
        }
        throw new AssertionError(name + " is not listed");
    }

    @Test
    public void newlyAdmittedStudentsOffline() {
        BaseActivityAdmin base = AdminApp.signIn();
        // seen once online, then offline: the two students kept on the device are listed
        StudentAdmissionFragment seen = (StudentAdmissionFragment) AdminApp.openMenu(base, "student_list_admin");
        // The first, online visit must list exactly two students before the network is taken away;
        // otherwise the offline check would run before anything had been fetched.
        final RecyclerView first = seen.getView().findViewById(R.id.students_list);
        AdminApp.pump(() -> first.getAdapter() != null && first.getAdapter().getItemCount() == 2);
        AdminApp.backToDashboard(base);
        AdminApp.settle();
        // A null active network makes ConnectivityManager report the device as offline for the
        // second opening.
        shadowOf((ConnectivityManager) base.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        StudentAdmissionFragment offline = (StudentAdmissionFragment) AdminApp.openMenu(base, "student_list_admin");
        // There is no pump here: offline, the list must already be visible and filled once settle
        // returns.
        AdminApp.settle();
        RecyclerView list = offline.getView().findViewById(R.id.students_list);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(2, list.getAdapter().getItemCount());
    }

    @Test
    public void newlyAdmittedStudents() throws Exception {
        BaseActivityAdmin base = AdminApp.signIn();
        StudentAdmissionFragment admitted = (StudentAdmissionFragment) AdminApp.openMenu(base, "student_list_admin");
        final TextView count = admitted.getView().findViewById(R.id.txttotalAdmissions);
        // The total reads as a label followed by ":- " and the number; waiting for ":- " means the
        // count has arrived, and the assertion then requires it to be 2.
        AdminApp.pump(() -> count.getText().toString().contains(":- "));
        assertTrue(count.getText().toString(), count.getText().toString().endsWith(":- 2"));

        // the first class keeps its two newly admitted students, chosen by touch
        AppDriver.touch(admitted.getView().findViewById(R.id.class_list));
        // The class is picked from the spinner's popup after a real touch, unlike the setSelection
        // used elsewhere, so the user's selection path runs.
        AppDriver.choosePopupItem("Std I");
        final RecyclerView list = admitted.getView().findViewById(R.id.students_list);
        AdminApp.pump(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        assertEquals(2, list.getAdapter().getItemCount());
        // both are active users, and their rows read so
        AdminApp.pump(() -> list.getChildCount() == 2);
        // Both rows must be laid out as children before their year_details text can be read.
        assertEquals(2, list.getChildCount());
        for (int i = 0; i < list.getChildCount(); i++) {
            String text = ((TextView) list.getChildAt(i).findViewById(R.id.year_details)).getText().toString();
            assertTrue(text, text.endsWith(base.getString(R.string.active_user_yes)));
        }

        // with one new admission (the server's reply is a single row) that one is listed
        String oneYearBack = "SELECT COUNT(*) FROM FINAL TABLE (UPDATE student SET Admission_Dt = DATEADD(YEAR, ?, Admission_Dt) WHERE Student_Id = 103)";
        // The statement moves student 103's admission date by the bound number of years and
        // returns the count of updated rows; -1 moves it a year back, after which only one
        // admission is expected as new, so the total drops from 2 to 1.
        StartPathTest.serverValue(oneYearBack, -1);
        try {
            // Leaving to the dashboard and reopening the entry makes the fragment load again and
            // pick up the changed date.
            AdminApp.backToDashboard(base);
            StudentAdmissionFragment one = (StudentAdmissionFragment) AdminApp.openMenu(base, "student_list_admin");
            final TextView oneCount = one.getView().findViewById(R.id.txttotalAdmissions);
            AdminApp.pump(() -> oneCount.getText().toString().contains(":- "));
            assertTrue(oneCount.getText().toString(), oneCount.getText().toString().endsWith(":- 1"));
            ((Spinner) one.getView().findViewById(R.id.class_list)).setSelection(2);
            final RecyclerView oneList = one.getView().findViewById(R.id.students_list);
            AdminApp.pump(() -> oneList.getAdapter() != null && oneList.getAdapter().getItemCount() == 1);
            assertEquals(1, oneList.getAdapter().getItemCount());
        } finally {
            // Adding the year back restores the seeded date even when an assertion above fails, so
            // other tests still see two new admissions.
            StartPathTest.serverValue(oneYearBack, 1);
        }
    }
}
