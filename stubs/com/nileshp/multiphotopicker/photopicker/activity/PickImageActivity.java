// Stand-in for the multi-photo picker's PickImageActivity (library not served by any registry):
// lists the device's image folders (AlbumAdapter), then a folder's images (PhotoAdapter); tapped
// images are chosen (shown in a strip below, a tap there removes one), and Done returns their paths
// in the extra "KEY_DATA_RESULT", between "KEY_LIMIT_MIN_IMAGE" and "KEY_LIMIT_MAX_IMAGE" of them.
package com.nileshp.multiphotopicker.photopicker.activity;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.image.picker.album.listener.AlbumClickListener;
import com.image.picker.album.listener.PhotoClickListener;
import com.image.picker.album.model.Album;
import com.qualetro.sums.R;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import app.album.adapter.AlbumAdapter;
import app.album.adapter.PhotoAdapter;
import app.resource.LayoutIds;
import app.resource.ViewIds;

public class PickImageActivity extends AppCompatActivity implements AlbumClickListener, PhotoClickListener {
    public static final String KEY_LIMIT_MAX_IMAGE = "KEY_LIMIT_MAX_IMAGE";
    public static final String KEY_LIMIT_MIN_IMAGE = "KEY_LIMIT_MIN_IMAGE";
    public static final String KEY_DATA_RESULT = "KEY_DATA_RESULT";

    private GridView albumGrid;
    private GridView photoGrid;
    private TextView totalText;
    private LinearLayout selectedStrip;
    private final ArrayList<Album> albums = new ArrayList<>();
    private final Map<String, ArrayList<Album>> photosByFolder = new LinkedHashMap<>();
    private final ArrayList<String> selected = new ArrayList<>();
    private int maxImages;
    private int minImages;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_pick_image);
        maxImages = getIntent().getIntExtra(KEY_LIMIT_MAX_IMAGE, 9);
        minImages = getIntent().getIntExtra(KEY_LIMIT_MIN_IMAGE, 1);
        albumGrid = findViewById(ViewIds.gridViewListAlbum);
        photoGrid = findViewById(ViewIds.gridViewAlbum);
        totalText = findViewById(ViewIds.txtTotalImage);
        selectedStrip = findViewById(ViewIds.layoutListItemSelect);
        findViewById(ViewIds.btnDone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                done();
            }
        });

        loadAlbums();
        AlbumAdapter adapter = new AlbumAdapter(this, R.layout.piclist_row_album, albums);
        adapter.setListener(this);
        albumGrid.setAdapter(adapter);
        showSelection();
    }

    /** Groups the images of the media store by folder, newest first; a folder's cover is its newest image. */
    private void loadAlbums() {
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_MODIFIED + " DESC");
        if (cursor == null) {
            return;
        }
        try {
            while (cursor.moveToNext()) {
                String path = cursor.getString(0);
                File folder = path == null ? null : new File(path).getParentFile();
                if (folder == null) {
                    continue;
                }
                ArrayList<Album> photos = photosByFolder.get(folder.getPath());
                if (photos == null) {
                    photos = new ArrayList<>();
                    photosByFolder.put(folder.getPath(), photos);
                    albums.add(new Album(folder.getName(), folder.getPath(), path));
                }
                photos.add(new Album(new File(path).getName(), folder.getPath(), path));
            }
        } finally {
            cursor.close();
        }
    }

    @Override
    public void onAlbumClick(int position) {
        Album album = albums.get(position);
        PhotoAdapter adapter = new PhotoAdapter(this, R.layout.piclist_item_photo, photosByFolder.get(album.getFolderPath()));
        adapter.setListener(this);
        photoGrid.setAdapter(adapter);
        albumGrid.setVisibility(View.GONE);
        photoGrid.setVisibility(View.VISIBLE);
        setTitle(album.getName());
    }

    @Override
    public void onPhotoClick(Album photo) {
        String path = photo.getCoverPath();
        if (selected.contains(path)) {
            selected.remove(path);
        } else if (selected.size() < maxImages) {
            selected.add(path);
        } else {
            Toast.makeText(this, getString(R.string.piclist_max, maxImages), Toast.LENGTH_SHORT).show();
        }
        showSelection();
    }

    private void showSelection() {
        totalText.setText(getString(R.string.piclist_selected, selected.size(), maxImages));
        selectedStrip.removeAllViews();
        int size = (int) (64 * getResources().getDisplayMetrics().density);
        for (final String path : selected) {
            ImageView thumb = new ImageView(this);
            thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
            thumb.setPadding(2, 2, 2, 2);
            thumb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selected.remove(path);
                    showSelection();
                }
            });
            selectedStrip.addView(thumb, new LinearLayout.LayoutParams(size, size));
            Glide.with(this).load(new File(path)).into(thumb);
        }
    }

    private void done() {
        if (selected.size() < minImages) {
            Toast.makeText(this, getString(R.string.piclist_min, minImages), Toast.LENGTH_SHORT).show();
            return;
        }
        setResult(RESULT_OK, new Intent().putStringArrayListExtra(KEY_DATA_RESULT, selected));
        finish();
    }

    /** From a folder's images, back goes to the folders; from the folders, it closes without a result. */
    @Override
    public void onBackPressed() {
        if (photoGrid.getVisibility() == View.VISIBLE) {
            photoGrid.setVisibility(View.GONE);
            albumGrid.setVisibility(View.VISIBLE);
            setTitle(getApplicationInfo().loadLabel(getPackageManager()));
        } else {
            super.onBackPressed();
        }
    }
}
