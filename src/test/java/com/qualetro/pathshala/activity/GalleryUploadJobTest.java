/*
 * Walks a signed-in faculty through a gallery upload: choosing an event and all classes on
 * FacultyUploadGalleryFragment, moving to PhotoUploadFragment, handing it two picked photos and
 * submitting. It then drains the services the application was asked to start. It checks that
 * UploadPhotosService was started once per photo, with that photo's path and a nonzero upload id.
 * Finally it queries the server's photo_album row for that id and compares its event date with the
 * date the screen showed. Between steps FacultySession.pump waits on a condition: the spinners
 * filling, the screen changing, the back flag being set.
 */
package com.qualetro.pathshala.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.afollestad.materialdialogs.MaterialDialog;
import com.qualetro.pathshala.dashboard.Dashboard_Activity2;
import com.qualetro.pathshala.services.UploadPhotosService;
import com.qualetro.pathshala.startload.StartPathTest;
import com.qualetro.sums.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/** Job 39: the faculty picks an event and classes, then photos, and the upload is handed to the server. */
@RunWith(RobolectricTestRunner.class)
public class GalleryUploadJobTest {

    @Test
    public void photosOfAnEventAreUploadedForTheChosenClasses() throws Exception {
        final Dashboard_Activity2 dashboard = FacultySession.signIn();
        final FacultyUploadGalleryFragment choose = FacultySession.open(dashboard, new FacultyUploadGalleryFragment());
        // Waits until the event spinner holds more than its first entry and at least one year is
        // listed, so selecting index 1 later picks a real event.
        FacultySession.pump(() -> choose.eventSpinner.getCount() > 1 && choose.yearSpinner.getCount() > 0);

        // no event chosen yet: the screen asks for one
        choose.searchButton.performClick();
        // With no event chosen, search answers with a MaterialDialog whose text contains
        // choose_event_lable, and no upload screen opens.
        assertTrue(((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString()
                .contains(dashboard.getString(R.string.choose_event_lable)));

        choose.eventSpinner.setSelection(1);
        // An always-true condition lets the event selection be handled before the date button is
        // read.
        FacultySession.pump(() -> true);
        // Kept to compare with the album's EventDate on the server at the end of the test.
        String shown = choose.eventDateButton.getText().toString();
        choose.selectAllButton.performClick();
        choose.searchButton.performClick();
        FacultySession.pump(() -> FacultySession.current(dashboard) instanceof PhotoUploadFragment);
        final PhotoUploadFragment upload = (PhotoUploadFragment) FacultySession.current(dashboard);

        // uploading without photos only asks for them
        upload.submitButton.performClick();
        assertEquals(dashboard.getString(R.string.select_photos_label), ShadowToast.getTextOfLatestToast());
        assertSame(upload, FacultySession.current(dashboard));

        // Builds a multi-item result the way a gallery returning two files would. It is delivered
        // straight to onActivityResult with request code 3101, so no picker runs.
        Intent picked = new Intent();
        ClipData clip = ClipData.newRawUri("photos", photo("a.png"));
        clip.addItem(new ClipData.Item(photo("b.png")));
        picked.setClipData(clip);
        upload.onActivityResult(3101, Activity.RESULT_OK, picked);
        // One path is added per ClipData item, so the two picked files give two paths.
        assertEquals(2, upload.paths.size());

        upload.submitButton.performClick();
        final Application app = RuntimeEnvironment.getApplication();
        FacultySession.pump(() -> upload.shouldGoBack);
        assertTrue(upload.shouldGoBack);
        List<Intent> uploads = new ArrayList<>();
        // Takes every service start the application recorded and keeps only those aimed at
        // UploadPhotosService, since other services may be started as well.
        for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; ) {
            if (UploadPhotosService.class.getName().equals(started.getComponent().getClassName())) {
                uploads.add(started);
            }
        }
        assertEquals(2, uploads.size());
        for (int i = 0; i < 2; i++) {
            assertEquals(upload.paths.get(i), uploads.get(i).getStringExtra("ImageName"));
            // The i-th start must carry the i-th picked path, and an upload id other than "0",
            // compared as a string.
            assertNotEquals("0", uploads.get(i).getStringExtra("uplid"));
        }
        // the album is kept under the event date its button showed (on a Sunday, the Monday after)
        assertEquals(shown, StartPathTest.serverValue("SELECT FORMATDATETIME(EventDate, 'dd-MM-yyyy') FROM photo_album"
                + " WHERE Event_Photo_ID = ?", uploads.get(0).getStringExtra("uplid")));
    }

    /**
     * Writes a 4x4 PNG into the cache directory and returns its file Uri. Calling it again with
     * the same name overwrites the file.
     */
    private static Uri photo(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }
}
