/*
 * These tests drive a student's Documents screens against a school server seeded with known rows:
 * the root folder list, one folder's mixed contents, and the viewer once the download service has
 * run. Each test starts from signIn and moves through the screens by taps or openDocuments. It
 * then reads the current fragment with screen and waits on the view state with waitUntil. A tapped
 * file is only checked after runServices has run DownloadService. The last test changes a folder
 * on the server through serverValue and sets it back in finally, so the other tests still see
 * three root folders.
 */
package com.qualetro.pathshala.fragments.documents;

import static com.qualetro.pathshala.ModuleTesting.openDocuments;
import static com.qualetro.pathshala.ModuleTesting.runServices;
import static com.qualetro.pathshala.ModuleTesting.screen;
import static com.qualetro.pathshala.ModuleTesting.signIn;
import static com.qualetro.pathshala.ModuleTesting.tapRow;
import static com.qualetro.pathshala.ModuleTesting.waitUntil;
import static com.qualetro.pathshala.startload.StartPathTest.serverValue;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.qualetro.pathshala.beanclasses.Dashboard_Bean;
import com.qualetro.pathshala.dashboard.DashboardAdapter;
import com.qualetro.pathshala.db.PathshalaDbHelper;
import com.qualetro.pathshala.services.DownloadService;
import com.qualetro.pathshala.startload.AppDriver;
import com.qualetro.sums.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 18: a student's document folders, then a folder's sub-folder and files, and a file (a PDF, an image) in the viewer. */
@RunWith(RobolectricTestRunner.class)
public class DocumentsTest {

    /**
     * Asks the adapter to build a new view for the row, with no view to reuse, so the row's name
     * can be read whether or not the ListView has laid that row out.
     */
    private static String name(ListView list, int row) {
        return ((TextView) list.getAdapter().getView(row, null, list).findViewById(R.id.tv_foldername)).getText().toString();
    }

    @Test
    public void foldersThenContentsThenAFile() throws Exception {
        AppDriver app = signIn("student1");
        // Opens the Documents tile the way the dashboard does, through a DashboardAdapter with an
        // empty list and a bean whose key is "documents". follow(null) is called before the new
        // screen is read.
        new DashboardAdapter(app.current, new java.util.ArrayList<>(), true).open(new Dashboard_Bean("Documents", null, "documents"));
        app.follow(null);
        View folders = screen(app).getView();
        ListView roots = folders.findViewById(R.id.listView1);
        // Three is the seeded count of root folders. The last test makes one inactive and expects
        // the other two.
        waitUntil(() -> roots.getAdapter() != null && roots.getAdapter().getCount() == 3);
        // reload_holder stays GONE only when the folder request has not failed.
        assertEquals(View.GONE, folders.findViewById(R.id.reload_holder).getVisibility());

        tapRow(app, roots, "Worksheets");
        View worksheets = screen(app).getView();
        ListView items = worksheets.findViewById(R.id.listView1);
        waitUntil(() -> items.getAdapter() != null && items.getAdapter().getCount() == 2);
        String first = name(items, 0), second = name(items, 1);
        // each row's icon is one glyph of the icon font (a private-use character), not the token's words ("{md-folder}")
        for (int row = 0; row < 2; row++) {
            String icon = ((TextView) items.getAdapter().getView(row, null, items).findViewById(R.id.file_icon)).getText().toString();
            // The pattern matches exactly one character in U+E000 to U+F8FF, so both unresolved
            // token text and an empty icon fail.
            assertTrue(icon, icon.matches("[\\ue000-\\uf8ff]"));
        }
        assertEquals("[Mathematics, worksheet1.pdf]", "[" + (first.compareTo(second) < 0 ? first + ", " + second : second + ", " + first) + "]");
        assertEquals(View.GONE, worksheets.findViewById(R.id.reload_holder).getVisibility());
        // the listed file is stored with the description the school gave it
        assertEquals("Addition practice", PathshalaDbHelper.getInstance(app.current).getDocumentDao().getDocumentByWorksheetId("1").getDecription());

        // the file is downloaded, and the viewer leaves "Downloading..." for the document
        tapRow(app, items, "worksheet1.pdf");
        // The tap hands the file to DownloadService. The viewer is read only after runServices has
        // run it, because before that the progress bar has no reason to go.
        runServices(app, DownloadService.class);
        View viewer = screen(app).getView();
        waitUntil(() -> viewer.findViewById(R.id.progressBarView).getVisibility() == View.GONE);
        assertEquals(View.GONE, viewer.findViewById(R.id.txt_notfound_error).getVisibility());
        // isShown also checks the ancestors, so the refresh control fails this only when it is
        // actually visible on screen.
        assertFalse(viewer.findViewById(R.id.tv_refreshdsfds).isShown());
    }

    /** An image of a sub-folder: downloaded, and the viewer leaves "Downloading..." to show it. */
    @Test
    public void anImageOfAFolderIsShown() throws Exception {
        AppDriver app = signIn("student1");
        // The arguments are the dashboard key followed by each folder, or file, name to tap in
        // turn.
        openDocuments(app, "documents", "Worksheets", "Mathematics", "fractions.png");
        runServices(app, DownloadService.class);
        View viewer = screen(app).getView();
        waitUntil(() -> viewer.findViewById(R.id.progressBarView).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, viewer.findViewById(R.id.document_img).getVisibility());
        // the picture itself (24 x 24) is in the image view
        android.graphics.drawable.Drawable picture = ((ImageView) viewer.findViewById(R.id.document_img)).getDrawable();
        // A missing drawable becomes "none" rather than a NullPointerException, so a failure shows
        // what was found.
        assertEquals("24x24", picture == null ? "none" : picture.getIntrinsicWidth() + "x" + picture.getIntrinsicHeight());
        assertFalse(viewer.findViewById(R.id.tv_refreshdsfds).isShown());
    }

    /** The share button hands the shown file to a viewing app as a content address it is allowed to read. */
    @Test
    public void theShareButtonHandsTheFileToAnotherApp() throws Exception {
        AppDriver app = signIn("student1");
        openDocuments(app, "documents", "Worksheets", "worksheet1.pdf");
        runServices(app, DownloadService.class);
        View viewer = screen(app).getView();
        waitUntil(() -> viewer.findViewById(R.id.progressBarView).getVisibility() == View.GONE);
        viewer.findViewById(R.id.sahrebtn).performClick();
        // The share click's intent is taken from the activity's record of started activities.
        Intent view = shadowOf(app.current).getNextStartedActivity();
        // Scheme and MIME type are joined into one string so that a mismatch reports both.
        assertEquals("content application/pdf", view.getData().getScheme() + " " + view.getType());
        // Only the read grant bit is tested. Other flags on the intent do not matter.
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    /** A folder the school has made inactive is not listed. */
    @Test
    public void aFolderMadeInactiveIsNotListed() throws Exception {
        // Sets the folder with Cat_ID 2 inactive before signing in, so the first download already
        // leaves it out.
        serverValue("SELECT COUNT(*) FROM FINAL TABLE (UPDATE doc_category SET IsActive = FALSE WHERE Cat_ID = 2)");
        try {
            AppDriver app = signIn("student1");
            openDocuments(app, "documents");
            View folders = screen(app).getView();
            ListView roots = folders.findViewById(R.id.listView1);
            // The test waits for the progress bar rather than for a row count, because the count
            // it expects is the thing under test.
            waitUntil(() -> folders.findViewById(R.id.progressBarView).getVisibility() != View.VISIBLE);
            java.util.List<String> names = new java.util.ArrayList<>();
            for (int row = 0; row < roots.getAdapter().getCount(); row++) names.add(name(roots, row));
            // Sorted because the list order is not fixed.
            java.util.Collections.sort(names);
            assertEquals("[Fee Receipts, Worksheets]", names.toString());
        } finally {
            // Restores the folder even when an assertion failed, since the other tests expect
            // three root folders.
            serverValue("SELECT COUNT(*) FROM FINAL TABLE (UPDATE doc_category SET IsActive = TRUE WHERE Cat_ID = 2)");
        }
    }
}
