/*
 * Drives the faculty documents screens through a signed-in app against the test school server. The
 * first test opens the Documents tile and waits for the three categories, then for Worksheets' two
 * rows, checking each time that loading has finished and no reload banner shows. It then taps a
 * file and runs the download service until the viewer is done. The second test opens the
 * Worksheets category directly, walks through the upload screen's prompts and has one save refused
 * through a server constraint. It then saves again and waits for the file to appear in the
 * server's documents folder.
 */
package com.qualetro.pathshala.facultydocuments;

import static com.qualetro.pathshala.ModuleTesting.openDocuments;
import static com.qualetro.pathshala.ModuleTesting.runServices;
import static com.qualetro.pathshala.ModuleTesting.runUploads;
import static com.qualetro.pathshala.ModuleTesting.screen;
import static com.qualetro.pathshala.ModuleTesting.signIn;
import static com.qualetro.pathshala.ModuleTesting.tapRow;
import static com.qualetro.pathshala.ModuleTesting.waitUntil;
import static com.qualetro.pathshala.startload.StartPathTest.serverChange;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.qualetro.pathshala.dashboard.Dashboard_Activity2;
import com.qualetro.pathshala.services.DownloadService;
import com.qualetro.pathshala.startload.AppDriver;
import com.qualetro.pathshala.startload.StartPathTest;
import com.qualetro.sums.R;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Stream;

import schoolserver.SchoolServer;

/** Job 41: the faculty's document categories, then the files and sub-category of one; a document uploaded to a category. */
@RunWith(RobolectricTestRunner.class)
public class FacultyDocumentsTest {

    /** From the start: the Documents tile's categories, then Worksheets' files and sub-category (no reload banner over either), and a file in the viewer. */
    @Test
    public void categoriesThenContents() throws Exception {
        AppDriver app = signIn("teacher1");
        openDocuments(app, "faculty_documents");
        View categories = screen(app).getView();
        ListView roots = categories.findViewById(R.id.listView1);
        // The count and the hidden progress bar are awaited together, so the banner check below
        // never runs while the load is still in progress.
        waitUntil(() -> roots.getAdapter() != null && roots.getAdapter().getCount() == 3
                && categories.findViewById(R.id.progressBarView).getVisibility() != View.VISIBLE);
        assertEquals(View.GONE, categories.findViewById(R.id.reload_holder).getVisibility());

        tapRow(app, roots, "Worksheets");
        View worksheets = screen(app).getView();
        ListView items = worksheets.findViewById(R.id.listView1);
        // Two rows: one file and one sub-category of Worksheets.
        waitUntil(() -> items.getAdapter() != null && items.getAdapter().getCount() == 2
                && worksheets.findViewById(R.id.progressBarView).getVisibility() != View.VISIBLE);
        assertEquals(View.GONE, worksheets.findViewById(R.id.reload_holder).getVisibility());

        // the file is downloaded and shown, and the viewer leaves "Downloading…"
        tapRow(app, items, "worksheet1.pdf ( Std I )");
        // Robolectric does not run started services by itself, so the download only happens once
        // the service is run here.
        runServices(app, DownloadService.class);
        View viewer = screen(app).getView();
        waitUntil(() -> viewer.findViewById(R.id.progressBarView).getVisibility() == View.GONE);
        // The refresh prompt must stay hidden once the downloaded file is shown.
        assertFalse(viewer.findViewById(R.id.tv_refreshdsfds).isShown());
    }

    @Test
    public void documentUploadedForTheChosenClasses() throws Exception {
        AppDriver app = StartPathTest.login("teacher1", "pass123");
        Dashboard_Activity2 dashboard = app.follow(Dashboard_Activity2.class);
        // Category id "1" is the same id as the Documents/1 folder checked on the server at the
        // end.
        dashboard.showFragment(FacultyDocumentsFragment.newInstance("1", "Worksheets"), false);
        app.follow(null);
        dashboard.findViewById(R.id.rl_row).performClick();
        app.follow(null);
        // The upload screen is looked up in the dashboard's fragment holder after the row tap has
        // been followed.
        DocumentUploadFragment upload = (DocumentUploadFragment) dashboard.getSupportFragmentManager().findFragmentById(R.id.hold_fragment);
        View root = upload.getView();

        // no document picked yet: the screen asks for it
        root.findViewById(R.id.btnsearch).performClick();
        // Saving before a class or file is chosen must only show the prompt dialog, not reach the
        // server.
        assertTrue(((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString()
                .contains(dashboard.getString(R.string.choose_class_label)));
        // a document carries one file, so the gallery is asked for one picture
        root.findViewById(R.id.doc_row).performClick();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        Intent gallery = shadowOf(dashboard).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The default of true makes a missing extra fail too, so the request must explicitly ask
        // for a single item.
        assertFalse(gallery.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, true));

        File doc = new File(dashboard.getCacheDir(), "homework.pdf");
        Files.write(doc.toPath(), "%PDF-1.4 homework".getBytes());
        Intent picked = new Intent();
        picked.setClipData(ClipData.newRawUri("doc", Uri.fromFile(doc)));
        // The picked file arrives in ClipData rather than in the intent's data, so this covers the
        // fragment reading it from there.
        upload.onActivityResult(2100, Activity.RESULT_OK, picked);
        TextView name = root.findViewById(R.id.tv_filename);
        waitUntil(() -> "homework.pdf".equals(name.getText().toString()));
        // Every class is selected so the save has at least one class to store the document for.
        root.findViewById(R.id.btn_selectAll).performClick();
        // a save the server refuses is told, and the screen stays to be saved again
        serverChange("ALTER TABLE document ADD CONSTRAINT refused_document CHECK (FileName <> 'homework.pdf')");
        // The refusing constraint is dropped in finally, so a failed wait still leaves the server
        // accepting documents for later tests.
        try {
            root.findViewById(R.id.btnsearch).performClick();
            waitUntil(() -> "Document could not be saved".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            serverChange("ALTER TABLE document DROP CONSTRAINT refused_document");
        }
        // The same screen, still filled in, is saved again and must now succeed.
        root.findViewById(R.id.btnsearch).performClick();

        // the document is saved for the class, then its file goes up through the upload service
        runUploads();
        Path documents = SchoolServer.startOnce().getFilesDir().resolve("_PublicData/Documents/1");
        // The upload runs asynchronously, so the test waits for the folder to exist before walking
        // it. The walk's stream is closed by the try block.
        waitUntil(() -> {
            if (!Files.isDirectory(documents)) return false;
            try (Stream<Path> files = Files.walk(documents)) {
                return files.anyMatch(f -> f.endsWith("homework.pdf"));
            }
        });
    }
}
