package com.qualetro.pathshala.photogallery;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qualetro.pathshala.Pathshala;
import com.qualetro.pathshala.beanclasses.Photo_Album_Bean;
import com.qualetro.pathshala.db.PathshalaDbHelper;
import com.qualetro.sums.R;

import java.util.ArrayList;

// lists one folder per year, each with its own nested list of albums
public class PhotoAlbumAdapter extends RecyclerView.Adapter<PhotoAlbumAdapter.PhotoAlbumViewHolder> {

    private Context context;
    private ArrayList<Photo_Album_Bean> albums;

    public PhotoAlbumAdapter(Context context, ArrayList<Photo_Album_Bean> albums) {
        this.context = context;
        // Keeps the caller's list reference. Changes to that list appear only after a notify call.
        this.albums = albums;
    }

    /* Inflates the layout of one year folder */
    @Override
    public PhotoAlbumViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.photo_albumlistmain_item_view, viewGroup, false);
        return new PhotoAlbumViewHolder(view);
    }

    /* This is overrided method which sets every position or data
        to our viewholder */
    @Override
    public void onBindViewHolder(PhotoAlbumViewHolder viewHolder, int i) {
        Photo_Album_Bean album = albums.get(i);
        viewHolder.folderName.setText(album.getEvent_Name());
        String yearId = album.getYear_ID();
        PathshalaDbHelper ps = PathshalaDbHelper.getInstance(Pathshala.getInstance());
        ArrayList<Photo_Album_Bean> albmList = new ArrayList<>();
        viewHolder.eventRecycler.setHasFixedSize(true);
        viewHolder.eventRecycler.setItemAnimator(new DefaultItemAnimator());
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL,false);
        viewHolder.eventRecycler.setLayoutManager(layoutManager);
        // The nested albums are read from PhotoAlbumTable on each bind, keyed by the year
        // ID string.
        albmList = ps.getPhotoAlbumTable().getAlbumsByYear(yearId);

        com.qualetro.pathshala.adapters.PhotoAlbumAdapter mAdapter;
        mAdapter = new com.qualetro.pathshala.adapters.PhotoAlbumAdapter(context, albmList);
        viewHolder.eventRecycler.setAdapter(mAdapter);
    }

    /* This is class which is extending RecyclerView.ViewHolder which
        takes and  implements items received from our adapter class.
    */

    public class PhotoAlbumViewHolder extends RecyclerView.ViewHolder {

        TextView folderName;
        RecyclerView eventRecycler;

        public PhotoAlbumViewHolder(View itemView) {
            super(itemView);
            /* Finds the folder name and the nested album list */
            folderName = (TextView) itemView.findViewById(R.id.tv_foldername);
            eventRecycler = (RecyclerView) itemView.findViewById(R.id.eventRecyclerView);
        }

    }

    /**
     * One row per year bean. An empty list shows no rows.
     */
    @Override
    public int getItemCount() {
        return albums.size();
    }
}
