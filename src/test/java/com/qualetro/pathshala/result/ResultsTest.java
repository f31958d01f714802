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
        new DashboardAdapter(app.current, new java.util.ArrayList<>(), true).open(new Dashboard_Bean("Result", null, "result"));
        app.follow(null);
        ListView years = screen(app).getView().findViewById(R.id.listView1);
        waitUntil(() -> years.getAdapter() != null && years.getAdapter().getCount() == 2);

        tapRow(app, years, SchoolStore.seedYearName("2026-2027") + " (Std I)");
        ListView files = screen(app).getView().findViewById(R.id.listView1);
        assertEquals(2, files.getAdapter().getCount());
        tapRow(app, files, "Term 1 Result");

        // the viewer has the file downloaded, kept encrypted, and opens a decrypted copy
        runServices(app, DownloadService.class);
        File shown = new File(Pathshala.getInstance().getFilesDir().getPath() + "/data/com.qualetro.sums/files/"
                + new CacheFolders(Pathshala.getInstance()).getTmpPath() + "/result_101_t1.pdf");
        waitUntil(shown::exists);
        assertTrue(screen(app) instanceof ResultViewerFragment);
        View viewer = screen(app).getView();
        waitUntil(() -> viewer.findViewById(R.id.progressBarView).getVisibility() == View.GONE);
        assertFalse(viewer.findViewById(R.id.tv_refreshdsfds).isShown());

        // Back to the year's files; a result whose file the server lacks gets the viewer's "File not found"
        app.current.onBackPressed();
        app.follow(null);
        tapRow(app, screen(app).getView().findViewById(R.id.listView1), "Term 2 Result");
        runServices(app, DownloadService.class);
        View missing = screen(app).getView();
        waitUntil(() -> missing.findViewById(R.id.progressBarView).getVisibility() == View.GONE);
        assertTrue(missing.findViewById(R.id.txt_notfound_error).isShown());
    }
}
