package com.qualetro.pathshala.fragments.documents;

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

/** Job 18: a student's document folders, then a folder's sub-folder and files. */
@RunWith(RobolectricTestRunner.class)
public class DocumentsTest {

    private static String name(ListView list, int row) {
        return ((TextView) list.getAdapter().getView(row, null, list).findViewById(R.id.tv_foldername)).getText().toString();
    }

    @Test
    public void foldersThenContents() throws Exception {
        loginStudent();
        AppCompatActivity folders = show(new DocumentsFragment());
        ListView roots = folders.findViewById(R.id.listView1);
        waitUntil(() -> roots.getAdapter() != null && roots.getAdapter().getCount() == 3);

        AppCompatActivity worksheets = show(DocumentSubFoldersFragment.newInstance("1", "Worksheets"));
        ListView items = worksheets.findViewById(R.id.listView1);
        waitUntil(() -> items.getAdapter() != null && items.getAdapter().getCount() == 2);
        String first = name(items, 0), second = name(items, 1);
        assertEquals("[Mathematics, worksheet1.pdf]", "[" + (first.compareTo(second) < 0 ? first + ", " + second : second + ", " + first) + "]");
    }
}
