package com.qualetro.pathshala.facultydocuments;

import static com.qualetro.pathshala.ModuleTesting.loginFaculty;
import static com.qualetro.pathshala.ModuleTesting.show;
import static com.qualetro.pathshala.ModuleTesting.waitUntil;

import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.qualetro.sums.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 41: the faculty's document categories, then the files and sub-category of one. */
@RunWith(RobolectricTestRunner.class)
public class FacultyDocumentsTest {

    @Test
    public void categoriesThenContents() throws Exception {
        loginFaculty();
        AppCompatActivity categories = show(new DocumentsFragment());
        ListView roots = categories.findViewById(R.id.listView1);
        waitUntil(() -> roots.getAdapter() != null && roots.getAdapter().getCount() == 3);

        AppCompatActivity worksheets = show(FacultyDocumentsFragment.newInstance("1", "Worksheets"));
        ListView items = worksheets.findViewById(R.id.listView1);
        waitUntil(() -> items.getAdapter() != null && items.getAdapter().getCount() == 2);
    }
}
