package com.qualetro.pathshala.photogallery;

import static com.qualetro.pathshala.ModuleTesting.loginStudent;
import static com.qualetro.pathshala.ModuleTesting.show;
import static com.qualetro.pathshala.ModuleTesting.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.qualetro.sums.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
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

        AppCompatActivity photos = show(PhotoGalleryFragment.newInstance("1", "Annual Day 2026"));
        RecyclerView grid = photos.findViewById(R.id.gridview);
        waitUntil(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() >= 1);
    }

    @Test
    public void photoViewerPagesAndLike() throws Exception {
        loginStudent();
        RecyclerView grid = show(PhotoGalleryFragment.newInstance("1", "Annual Day 2026")).findViewById(R.id.gridview);
        waitUntil(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() >= 2);
        int count = grid.getAdapter().getItemCount();
        // the viewer as a tapped second photo opens it, from the photos kept for the event
        ViewPager pager = show(PhotoViewerFragment.newInstance("1", 1, "Annual Day 2026", false, true, count)).findViewById(R.id.view_pager);
        assertEquals(count, pager.getAdapter().getCount());
        View page = null;
        for (int i = 0; i < pager.getChildCount(); i++)
            if (("2/" + count).equals(((TextView) pager.getChildAt(i).findViewById(R.id.textPosition)).getText().toString()))
                page = pager.getChildAt(i);
        assertNotNull(page);
        page.findViewById(R.id.thumb_button).performClick();
        assertEquals("Like", ShadowToast.getTextOfLatestToast());
    }
}
