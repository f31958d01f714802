/*
 * Drives a signed-in student through the Result tile: the list of years, one year's result files,
 * a result opened in the viewer, and then a result whose file is not on the server. Each step
 * opens a screen with DashboardAdapter.open or tapRow and lets the app run with follow, waitUntil
 * or runServices. Only then does it assert on the listView1 or viewer views of the current screen.
 * The second test adds a result row on the server for its own length and deletes it again in
 * finally.
 */
package com.qualetro.pathshala.result;

import static com.qualetro.pathshala.ModuleTesting.runServices;
import static com.qualetro.pathshala.ModuleTesting.screen;
import static com.qualetro.pathshala.ModuleTesting.signIn;
import static com.qualetro.pathshala.ModuleTesting.tapRow;
import static com.qualetro.pathshala.ModuleTesting.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.qualetro.pathshala.Pathshala;
import com.qualetro.pathshala.beanclasses.Dashboard_Bean;
import com.qualetro.pathshala.common.CacheFolders;
import com.qualetro.pathshala.dashboard.DashboardAdapter;
import com.qualetro.pathshala.services.DownloadService;
import com.qualetro.pathshala.startload.AppDriver;
import com.qualetro.pathshala.startload.StartPathTest;
import com.qualetro.sums.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import schoolserver.SchoolStore;

/** Job 16: a student's results, one row a year, then the files of a year, a result's PDF, and a result whose file is missing. */
@RunWith(RobolectricTestRunner.class)
public class ResultsTest {

    @Test
    public void yearsThenFilesOfAYearThenThePdf() throws Exception {
        AppDriver app = signIn("student1");
        // An empty tile list is enough here: open only needs the Result tile's bean to start its
        // screen, and follow(null) then lets that screen load.
        new DashboardAdapter(app.current, new java.util.ArrayList<>(), true).open(new Dashboard_Bean("Result", null, "result"));
        app.follow(null);
        ListView years = screen(app).getView().findViewById(R.id.listView1);
        // The years come from a server call, so the test waits for the adapter instead of
        // asserting at once; the student has two year rows.
        waitUntil(() -> years.getAdapter() != null && years.getAdapter().getCount() == 2);

        // A row's text is the year name as the server seeds it, followed by the class in brackets.
        tapRow(app, years, SchoolStore.seedYearName("2026-2027") + " (Std I)");
        ListView files = screen(app).getView().findViewById(R.id.listView1);
        assertEquals(2, files.getAdapter().getCount());
        tapRow(app, files, "Term 1 Result");

        // the viewer has the file downloaded, kept encrypted, and opens a decrypted copy
        runServices(app, DownloadService.class);
        // The decrypted copy is expected in the tmp path that CacheFolders gives, under the app's
        // files folder, and it is named after the result's file.
        File shown = new File(Pathshala.getInstance().getFilesDir().getPath() + "/data/com.qualetro.sums/files/"
                + new CacheFolders(Pathshala.getInstance()).getTmpPath() + "/result_101_t1.pdf");
        waitUntil(shown::exists);
        assertTrue(screen(app) instanceof ResultViewerFragment);
        View viewer = screen(app).getView();
        // A gone progress bar means the viewer has finished loading, and the hidden
        // tv_refreshdsfds view shows that the load did not end in its error state.
        waitUntil(() -> viewer.findViewById(R.id.progressBarView).getVisibility() == View.GONE);
        assertFalse(viewer.findViewById(R.id.tv_refreshdsfds).isShown());

        // Back to the year's files; a result whose file the server lacks gets the viewer's "File not found"
        app.current.onBackPressed();
        // Back returns to the year's files, and follow(null) lets that screen settle before the
        // second row is tapped.
        app.follow(null);
        tapRow(app, screen(app).getView().findViewById(R.id.listView1), "Term 2 Result");
        runServices(app, DownloadService.class);
        View missing = screen(app).getView();
        waitUntil(() -> missing.findViewById(R.id.progressBarView).getVisibility() == View.GONE);
        // The download ends without a file, so the same viewer shows txt_notfound_error instead of
        // a document.
        assertTrue(missing.findViewById(R.id.txt_notfound_error).isShown());
    }

    @Test
    public void resultWithoutPrintDateListed() throws Exception {
        // the school publishes a result of this year with no print date yet
        StartPathTest.serverValue("SELECT COUNT(*) FROM FINAL TABLE (INSERT INTO result SELECT 5, Student_Id, year_name, Class,"
                + " 'Unit test result', ResultPath, NULL FROM result WHERE ResultId = 2)");
        // The insert above copies result 2's student, year, class and path under ResultId 5, with
        // NULL in its last column. The try ensures that finally removes the row even when an
        // assertion fails, so later tests using the same server do not see it.
        try {
            AppDriver app = signIn("student1");
            new DashboardAdapter(app.current, new java.util.ArrayList<>(), true).open(new Dashboard_Bean("Result", null, "result"));
            app.follow(null);
            View list = screen(app).getView();
            waitUntil(() -> list.findViewById(R.id.progressBarView).getVisibility() == View.GONE);
            ListView years = list.findViewById(R.id.listView1);
            // There are still two year rows, because the new result belongs to a year the student
            // already has.
            assertEquals(2, years.getAdapter().getCount());

            tapRow(app, years, SchoolStore.seedYearName("2026-2027") + " (Std I)");
            ListView files = screen(app).getView().findViewById(R.id.listView1);
            // The year now lists three files, so a result with no print date is not filtered out
            // of the list.
            assertEquals(3, files.getAdapter().getCount());
        } finally {
            // The DELETE is wrapped in a query over OLD TABLE so that serverValue, which only runs
            // queries, can execute it.
            StartPathTest.serverValue("SELECT COUNT(*) FROM OLD TABLE (DELETE FROM result WHERE ResultId = 5)");
        }
    }
}
