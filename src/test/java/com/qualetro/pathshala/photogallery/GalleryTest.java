package com.qualetro.pathshala.photogallery;

import static com.qualetro.pathshala.ModuleTesting.loginStudent;
import static com.qualetro.pathshala.ModuleTesting.screen;
import static com.qualetro.pathshala.ModuleTesting.signIn;
import static com.qualetro.pathshala.ModuleTesting.show;
import static com.qualetro.pathshala.ModuleTesting.touchTile;
import static com.qualetro.pathshala.ModuleTesting.waitUntil;
import static com.qualetro.pathshala.startload.StartPathTest.serverValue;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentProvider;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;
import androidx.viewpager.widget.ViewPager;

import com.qualetro.pathshala.dashboard.Dashboard_Activity2;
import com.qualetro.pathshala.startload.AppDriver;
import com.qualetro.pathshala.wsdl.Constants;
import com.qualetro.sums.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Job 19: a student's photo albums, then the photos of one album, one in the viewer and liked. */
@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

    @Test
    public void albumsThenPhotos() throws Exception {
        loginStudent();
        AppCompatActivity albums = show(new AlbumListFragment(true));
        RecyclerView years = albums.findViewById(R.id.photo_recyclerView);
        waitUntil(() -> years.getAdapter() != null && years.getAdapter().getItemCount() >= 1);
        // opened again, an album comes back without its title (the server leaves a null column out): said as a failed request is
        serverValue("SELECT COUNT(*) FROM FINAL TABLE (UPDATE photo_album SET Event_Title = NULL WHERE Event_Photo_ID = 1)");
        try {
            show(new AlbumListFragment(true));
            waitUntil(() -> albums.getString(R.string.alert_message).equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            serverValue("SELECT COUNT(*) FROM FINAL TABLE (UPDATE photo_album SET Event_Title = 'Annual Day 2026' WHERE Event_Photo_ID = 1)");
        }

        AppCompatActivity photos = show(PhotoGalleryFragment.newInstance("1", "Annual Day 2026"));
        RecyclerView grid = photos.findViewById(R.id.gridview);
        waitUntil(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() >= 1);
    }

    @Test
    public void photosOutOfReachEndTheSpinnerAndSaySo() throws Exception {
        loginStudent();
        String server = Constants.WSDL_URL;
        // the request cannot reach the server: nothing listens at the address it goes to
        Constants.WSDL_URL = "http://127.0.0.1:1/";
        try {
            AppCompatActivity photos = show(PhotoGalleryFragment.newInstance("1", "Annual Day 2026"));
            waitUntil(() -> photos.findViewById(R.id.progressBarView).getVisibility() == View.GONE);
            assertEquals(photos.getString(R.string.alert_message), ShadowToast.getTextOfLatestToast());
        } finally {
            Constants.WSDL_URL = server;
        }
    }

    @Test
    public void photosWhoseReplyLacksAFieldSaySo() throws Exception {
        loginStudent();
        // a photo of the album comes back without its file path (the server leaves a null column out)
        serverValue("SELECT COUNT(*) FROM FINAL TABLE (UPDATE photo SET FilePath = NULL WHERE ID = 2)");
        try {
            AppCompatActivity photos = show(PhotoGalleryFragment.newInstance("1", "Annual Day 2026"));
            waitUntil(() -> photos.findViewById(R.id.progressBarView).getVisibility() == View.GONE);
            assertEquals(photos.getString(R.string.alert_message), ShadowToast.getTextOfLatestToast());
        } finally {
            serverValue("SELECT COUNT(*) FROM FINAL TABLE (UPDATE photo SET FilePath = 'files/gallery/' WHERE ID = 2)");
        }
    }

    @Test
    public void photoViewerPagesAndLike() throws Exception {
        createManifestProviders();
        AppDriver app = signIn("student1");
        ((Dashboard_Activity2) app.current).showFragment(PhotoGalleryFragment.newInstance("1", "Annual Day 2026"), false);
        app.follow(null);
        RecyclerView grid = screen(app).getView().findViewById(R.id.gridview);
        waitUntil(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() >= 2 && grid.findViewHolderForAdapterPosition(1) != null);
        // the album's first photo (files/gallery/photo1.png, 64 x 64) is drawn in its cell, in place of the placeholder
        ImageView cell = grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_image);
        waitUntil(() -> cell.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) cell.getDrawable()).getBitmap().getWidth() == 64
                && ((BitmapDrawable) cell.getDrawable()).getBitmap().getHeight() == 64);
        int count = grid.getAdapter().getItemCount();
        // the second photo tapped opens the viewer on it, its neighbours built beside it
        grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.RelativeLayout1).performClick();
        app.follow(null);
        ViewPager pager = screen(app).getView().findViewById(R.id.view_pager);
        assertEquals(count, pager.getAdapter().getCount());
        View shown = null;
        for (int i = 0; i < pager.getChildCount(); i++)
            if (("2/" + count).equals(((TextView) pager.getChildAt(i).findViewById(R.id.textPosition)).getText().toString()))
                shown = pager.getChildAt(i);
        assertNotNull(shown);
        shown.findViewById(R.id.thumb_button).performClick();
        assertEquals("Like", ShadowToast.getTextOfLatestToast());
        // the like counts on the page on screen, and on no other
        for (int i = 0; i < pager.getChildCount(); i++)
            assertEquals(pager.getChildAt(i) == shown ? "1" : "0", ((TextView) pager.getChildAt(i).findViewById(R.id.likeCount)).getText().toString());
    }

    @Test
    public void galleryOutlivesATurnOfTheScreen() throws Exception {
        AppDriver app = signIn("student1");
        touchTile(app, app.current.getString(R.string.menu_gallery_label));
        app.follow(null);
        assertTrue(screen(app) instanceof GalleryAlbumFragment);
        // the screen turned: the activity is built again from the state it saved, the album tabs with it
        Bundle state = new Bundle();
        InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(app.current, state);
        app.current = Robolectric.buildActivity(Dashboard_Activity2.class, app.current.getIntent()).setup(state).get();
        app.follow(null);
        assertNotNull(screen(app).getView());
    }

    /** What the system does as the app's process starts and Robolectric leaves out: the content providers the app's manifest declares are created. */
    static void createManifestProviders() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        for (ProviderInfo provider : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers) {
            Robolectric.buildContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class)).create(provider);
        }
    }
}
