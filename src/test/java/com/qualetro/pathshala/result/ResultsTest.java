package com.qualetro.pathshala.result;

import static com.qualetro.pathshala.ModuleTesting.loginStudent;
import static com.qualetro.pathshala.ModuleTesting.show;
import static com.qualetro.pathshala.ModuleTesting.waitUntil;
import static org.junit.Assert.assertEquals;

import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.qualetro.sums.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 16: a student's results, one row a year, then the files of a year. */
@RunWith(RobolectricTestRunner.class)
public class ResultsTest {

    @Test
    public void yearsThenFilesOfAYear() throws Exception {
        loginStudent();
        AppCompatActivity all = show(new AllResultsFragment());
        ListView years = all.findViewById(R.id.listView1);
        waitUntil(() -> years.getAdapter() != null && years.getAdapter().getCount() == 2);

        AppCompatActivity year = show(YearResultsFragment.newInstance("2026-2027"));
        ListView files = year.findViewById(R.id.listView1);
        assertEquals(1, files.getAdapter().getCount());
        TextView name = files.getAdapter().getView(0, null, files).findViewById(R.id.tv_foldername);
        assertEquals("Term 1 Result", name.getText().toString());
    }
}
