package com.qualetro.pathshala.photogallery;

import static com.qualetro.pathshala.ModuleTesting.loginStudent;
import static com.qualetro.pathshala.ModuleTesting.show;
import static com.qualetro.pathshala.ModuleTesting.waitUntil;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.qualetro.sums.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 19: a student's photo albums, then the photos of one album. */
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
}
