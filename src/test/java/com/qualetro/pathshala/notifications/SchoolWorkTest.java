package com.qualetro.pathshala.notifications;

import static com.qualetro.pathshala.ModuleTesting.loginStudent;
import static com.qualetro.pathshala.ModuleTesting.show;
import static com.qualetro.pathshala.ModuleTesting.waitUntil;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.qualetro.pathshala.CaldroidTaps;
import com.qualetro.sums.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 22: a student's school work: the subjects taught, then a subject's work of a chosen day. */
@RunWith(RobolectricTestRunner.class)
public class SchoolWorkTest {

    @Test
    public void subjectsThenWorkOfADay() throws Exception {
        loginStudent();
        AppCompatActivity subjects = show(new LectureNotifyFragment());
        subjects.findViewById(R.id.btn_refresh).performClick();
        RecyclerView subjectList = subjects.findViewById(android.R.id.list);
        waitUntil(() -> subjectList.getAdapter() != null && subjectList.getAdapter().getItemCount() == 2);

        AppCompatActivity work = show(SchoolWorkFragment.newSubjectInstance("2", "Mathematics"));
        work.findViewById(R.id.tv_calender).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        CaldroidTaps.tapDay(work, 2026, 12, 10);
        RecyclerView day = work.findViewById(R.id.lectures_list);
        waitUntil(() -> day.getAdapter() != null && day.getAdapter().getItemCount() == 1);
    }
}
