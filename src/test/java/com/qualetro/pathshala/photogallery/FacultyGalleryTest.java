/*
 * These tests check the faculty gallery: the year and album list of PhotoAlbumFragment, one
 * album's grid in EventPhotoFragment, how PhotoGridAdapter rebinds its cells, and photos picked
 * for upload. Fragments are shown either alone in a host activity through show, or inside the
 * signed-in dashboard through showFragment. Each reload comes from WSDLREFRESHCOLLING(""), and
 * each wait is on the adapter or the view state through waitUntil. Any test that changes server
 * rows with serverValue undoes the change in finally, because the next tests expect the seeded
 * albums and photos as they were.
 */
package com.qualetro.pathshala.photogallery;

import static com.qualetro.pathshala.ModuleTesting.loginFaculty;
import static com.qualetro.pathshala.ModuleTesting.runUploads;
import static com.qualetro.pathshala.ModuleTesting.screen;
import static com.qualetro.pathshala.ModuleTesting.signIn;
import static com.qualetro.pathshala.ModuleTesting.show;
import static com.qualetro.pathshala.ModuleTesting.replyInto;
import static com.qualetro.pathshala.ModuleTesting.waitUntil;
import static com.qualetro.pathshala.startload.StartPathTest.serverValue;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.qualetro.pathshala.ObjectFileStore;
import com.qualetro.pathshala.Pathshala;
import com.qualetro.pathshala.beanclasses.Photo_Album_Bean;
import com.qualetro.pathshala.crypto.CryptoUtils;
import com.qualetro.pathshala.dashboard.Dashboard_Activity2;
import com.qualetro.pathshala.db.PathshalaDbHelper;
import com.qualetro.pathshala.jsonmodel.Response;
import com.qualetro.pathshala.startload.AppDriver;
import com.qualetro.pathshala.wsdl.Constants;
import com.qualetro.pathshala.wsdl.Webservice_GetYearMasterBySchoolId;
import com.qualetro.sums.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;

/** Job 40: the faculty gallery: school years with their albums, an album's photos, photos uploaded to it. */
@RunWith(RobolectricTestRunner.class)
public class FacultyGalleryTest {

    @Test
    public void yearsAlbumsThenPhotos() throws Exception {
        int facultyId = loginFaculty();
        // the year list the faculty dashboard keeps after its download
        final String[] reply = new String[1];
        // Calls the year service directly, with a throwaway activity. replyInto puts the reply
        // text into reply[0], and the wait below ends when it arrives.
        new Webservice_GetYearMasterBySchoolId(replyInto(reply), Robolectric.buildActivity(Activity.class).setup().get()).CallWS(1);
        waitUntil(() -> reply[0] != null);
        // Stores the reply, wrapped in a Response and encrypted, under "GetYearMasterBySchoolId"
        // plus the faculty id. PhotoAlbumFragment then finds its years there without the dashboard
        // having run.
        ObjectFileStore.writeObjectToFile(Pathshala.getInstance(), "GetYearMasterBySchoolId" + facultyId,
                CryptoUtils.encryptPayload(new Response("GetYearMasterBySchoolId", reply[0]).getResponse()));

        PhotoAlbumFragment yearList = new PhotoAlbumFragment();
        AppCompatActivity gallery = show(yearList);
        RecyclerView years = gallery.findViewById(R.id.listView1);
        // The wait covers both the year list on screen and the local table holding the two seeded
        // albums of year "2". Before both are true, the loop below could read nothing.
        waitUntil(() -> years.getAdapter() != null && years.getAdapter().getItemCount() >= 1
                && PathshalaDbHelper.getInstance(Pathshala.getInstance()).getPhotoAlbumTable().getAlbumsByYear("2").size() == 2);
        // each album kept with its month and its photo count as the server gives them
        for (Photo_Album_Bean stored : PathshalaDbHelper.getInstance(Pathshala.getInstance()).getPhotoAlbumTable().getAlbumsByYear("2")) {
            // The server's month name for EventDate, in full English form, must equal what the
            // album row keeps. The next line does the same for the photo count.
            assertEquals(serverValue("SELECT FORMATDATETIME(EventDate, 'MMMM', 'en') FROM photo_album WHERE Event_Photo_ID = ?", stored.getEvent_Photo_ID()), stored.getMonth_name());
            assertEquals(serverValue("SELECT COUNT(*) FROM photo WHERE Event_PhotoID = ?", stored.getEvent_Photo_ID()), stored.getPhotos_count());
        }
        // pulled down again, an album comes back without its title (the server leaves a null column out): the reload button shows, as for a failed request
        serverValue("SELECT COUNT(*) FROM FINAL TABLE (UPDATE photo_album SET Event_Title = NULL WHERE Event_Photo_ID = 1)");
        try {
            // Runs the same fetch a pull-down does. The album with a null title has to bring back
            // reload_holder.
            yearList.WSDLREFRESHCOLLING("");
            waitUntil(() -> gallery.findViewById(R.id.reload_holder).getVisibility() == View.VISIBLE);
        } finally {
            serverValue("SELECT COUNT(*) FROM FINAL TABLE (UPDATE photo_album SET Event_Title = 'Annual Day 2026' WHERE Event_Photo_ID = 1)");
        }

        AppCompatActivity album = show(EventPhotoFragment.newInstance("2", "1", "Annual Day 2026", "1"));
        RecyclerView grid = album.findViewById(R.id.gridview);
        // At least two photos are expected, since other tests may add rows to the seeded album.
        waitUntil(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() >= 2);
    }

    @Test
    public void refreshWhoseReplyLacksAFieldKeepsThePhotos() throws Exception {
        loginFaculty();
        EventPhotoFragment screen = EventPhotoFragment.newInstance("2", "1", "Annual Day 2026", "1");
        RecyclerView grid = show(screen).findViewById(R.id.gridview);
        // This waits for three cells, so that photo ID 2 is among those shown before its path is
        // nulled.
        waitUntil(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() >= 3);
        int before = grid.getAdapter().getItemCount();
        // a photo of the album comes back without its file path (the server leaves a null column out)
        serverValue("SELECT COUNT(*) FROM FINAL TABLE (UPDATE photo SET FilePath = NULL WHERE ID = 2)");
        try {
            // The refresh swaps in a new adapter. Waiting for a different instance marks the point
            // where the reply has been handled.
            RecyclerView.Adapter<?> shown = grid.getAdapter();
            // the grid pulled down to refresh
            screen.WSDLREFRESHCOLLING("");
            waitUntil(() -> grid.getAdapter() != shown);
            // The count stays as it was, and the toast says the request failed, instead of the
            // grid emptying.
            assertEquals(before, grid.getAdapter().getItemCount());
            assertEquals(Pathshala.getInstance().getString(R.string.alert_message), ShadowToast.getTextOfLatestToast());
        } finally {
            serverValue("SELECT COUNT(*) FROM FINAL TABLE (UPDATE photo SET FilePath = 'files/gallery/' WHERE ID = 2)");
        }
    }

    @Test
    public void cellsOfTheAddTileAndAVideoComeBackForPhotos() throws Exception {
        // The app's content providers must exist before the screen loads its images.
        GalleryTest.createManifestProviders();
        AppDriver app = signIn("teacher1");
        // a video in the album, whose first frame the server gives
        serverValue("SELECT COUNT(*) FROM FINAL TABLE (INSERT INTO photo (Event_PhotoID, FilePath, FileName, DocPath, originalPath)"
                + " VALUES (1, 'files/gallery/', 'clip.mp4', 'files/gallery/photo1.png', 'files/gallery/clip.mp4'))");
        try {
            // Registers an 8 x 8 frame for the video's full server address at time 1, so the
            // retriever can return a first frame for the cell.
            ShadowMediaMetadataRetriever.addFrame(Constants.SERVER_URL_PATH + "/files/gallery/clip.mp4", new HashMap<>(), 1,
                    Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
            ((Dashboard_Activity2) app.current).showFragment(EventPhotoFragment.newInstance("2", "1", "Annual Day 2026", "1"), false);
            app.follow(null);
            RecyclerView grid = screen(app).getView().findViewById(R.id.gridview);
            // the video's cell shows its frame and plays the video when tapped
            PhotoGridAdapter.PhotoViewHolder[] videoCell = new PhotoGridAdapter.PhotoViewHolder[1];
            // Only the video's image gets a click listener, so the first cell found to have one is
            // taken as the video.
            waitUntil(() -> {
                for (int i = 0; i < grid.getChildCount(); i++)
                    if (grid.getChildAt(i).findViewById(R.id.item_image).hasOnClickListeners())
                        videoCell[0] = (PhotoGridAdapter.PhotoViewHolder) grid.getChildViewHolder(grid.getChildAt(i));
                return videoCell[0] != null;
            });
            PhotoGridAdapter adapter = (PhotoGridAdapter) grid.getAdapter();
            // The add tile is the adapter's last position.
            PhotoGridAdapter.PhotoViewHolder addCell = (PhotoGridAdapter.PhotoViewHolder) grid.findViewHolderForAdapterPosition(adapter.getItemCount() - 1);
            // Picks a position that is not the video. For example, with the video at 0 the photo
            // is 1; otherwise it is 0.
            int photo = videoCell[0].getAdapterPosition() == 0 ? 1 : 0;
            // the grid scrolled: the video's cell and the add tile's come back for a photo
            adapter.bindViewHolder(videoCell[0], photo);
            adapter.bindViewHolder(addCell, photo);
            assertEquals(View.VISIBLE, addCell.image.getVisibility());
            assertEquals(View.GONE, addCell.addButton.getVisibility());
            // a tap on the photo plays no video
            AppDriver.touch(videoCell[0].itemView);
            // A null result means the tap started no activity, so no video player was opened.
            assertNull(shadowOf(app.current).getNextStartedActivity());
        } finally {
            // Deleted by file name, because the inserted row's ID is chosen by the server.
            serverValue("SELECT COUNT(*) FROM OLD TABLE (DELETE FROM photo WHERE FileName = 'clip.mp4')");
        }
    }

    @Test
    public void photosUploadedToTheAlbum() throws Exception {
        loginFaculty();
        Application app = Pathshala.getInstance();
        EventPhotoFragment screen = EventPhotoFragment.newInstance("2", "1", "Annual Day 2026", "1");
        RecyclerView grid = show(screen).findViewById(R.id.gridview);
        waitUntil(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() >= 2);
        int before = grid.getAdapter().getItemCount();

        // two photos back from the picker: zipped, and the archive handed to the upload service
        ArrayList<String> picked = new ArrayList<>();
        // Writes two real 4 x 4 PNG files into the cache folder, so the zipping step has actual
        // files to read.
        for (String name : new String[]{"p1.png", "p2.png"}) {
            File photo = new File(app.getCacheDir(), name);
            try (FileOutputStream out = new FileOutputStream(photo)) {
                Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            picked.add(photo.getAbsolutePath());
        }
        // Request code 1001 and the extra "KEY_DATA_RESULT" are what the fragment reads back as
        // the picker's result.
        screen.onActivityResult(1001, Activity.RESULT_OK, new Intent().putStringArrayListExtra("KEY_DATA_RESULT", picked));
        // Runs the queued upload work, so the new photos reach the server.
        runUploads();
        // once uploaded, the album is fetched again with the two photos (the library holds the screen's delegate weakly)
        Runtime.getRuntime().gc();
        // Each picked photo adds one cell. For example, 3 cells before the upload become 5 after
        // it.
        waitUntil(() -> grid.getAdapter().getItemCount() == before + 2);
    }
}
