package com.qualetro.pathshala.attendance;

import static com.qualetro.pathshala.ModuleTesting.loginFaculty;
import static com.qualetro.pathshala.ModuleTesting.show;
import static com.qualetro.pathshala.ModuleTesting.waitUntil;
import static org.junit.Assert.assertEquals;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.qualetro.sums.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 37: a faculty's own attendance over a chosen date range, one section a day. */
@RunWith(RobolectricTestRunner.class)
public class FacultyAttendanceTest {

    @Test
    public void daysOfTheChosenRange() throws Exception {
        loginFaculty();
        FacultyAttendanceFragment screen = new FacultyAttendanceFragment();
        AppCompatActivity activity = show(screen);
        // the From picker set to 1 Dec 2026, as its dialog does
        activity.findViewById(R.id.from_date).performClick();
        screen.onDateSet(null, 2026, 11, 1);
        activity.findViewById(R.id.btn_search).performClick();
        RecyclerView days = activity.findViewById(R.id.attendance_list);
        // two days (1 and 2 Dec), each a header and its record
        waitUntil(() -> days.getAdapter() != null && days.getAdapter().getItemCount() == 4);
        assertEquals(2, ((AttendanceAdapter) days.getAdapter()).getSectionCount());
    }
}
