package com.qualetro.pathshala.attendance;

import static com.qualetro.pathshala.ModuleTesting.loginStudent;
import static com.qualetro.pathshala.ModuleTesting.show;
import static com.qualetro.pathshala.ModuleTesting.waitUntil;

import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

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
        waitUntil(() -> present.getText().toString().contains("Present") && !present.getText().toString().contains("N/A"));
    }
}
