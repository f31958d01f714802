/*
 * Lists one row per year album, each row holding its own nested vertical list of that year's event
 * albums. For every bound row it reads the year id and student id from the album bean, queries the
 * event albums for that pair from the database, and gives them, with the showAll flag, to a
 * PhotoAlbumEventAdapter.
 */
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
import com.qualetro.pathshala.adapters.PhotoAlbumEventAdapter;
import com.qualetro.pathshala.beanclasses.Photo_Album_Bean;
import com.qualetro.pathshala.db.PathshalaDbHelper;
import com.qualetro.sums.R;

import java.util.ArrayList;

public class PhotoAlbumAdapter2 extends RecyclerView.Adapter<PhotoAlbumAdapter2.AlbumViewHolder> {

    private Context context;
    private ArrayList<Photo_Album_Bean> albums;

    /**
     * Holds the year label and nested event list of one row, both looked up once when the row view
     * is created.
     */
    public class AlbumViewHolder extends RecyclerView.ViewHolder {
        TextView yearLabel;
        RecyclerView eventList;

        public AlbumViewHolder(View view) {
            super(view);
            yearLabel = view.findViewById(R.id.tv_foldername);
            eventList = view.findViewById(R.id.eventRecyclerView);
        }
    }

    /**
     * Passed through to the event query and to each PhotoAlbumEventAdapter.
     */
    boolean showAll = true;

    public PhotoAlbumAdapter2(Context context, ArrayList<Photo_Album_Bean> albums, boolean showAll) {
        this.context = context;
        this.albums = albums;
        this.showAll = showAll;
    }

    @Override
    public AlbumViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View activityView = LayoutInflater.from(parent.getContext()).inflate(R.layout.photo_albumlistmain_item_view, parent, false);
        return new AlbumViewHolder(activityView);

    }

    @Override
    public void onBindViewHolder(AlbumViewHolder holder, int position) {
        // Rebinding a recycled holder gives its nested list a new layout manager and adapter each
        // time, and the database is queried on every bind.
        final Photo_Album_Bean album = albums.get(position);
        PathshalaDbHelper db = PathshalaDbHelper.getInstance(Pathshala.getInstance());
        // The label shows the year id exactly as stored in the bean.
        holder.yearLabel.setText(album.getYear_ID());
        String yearId = album.getYear_ID();
        String studentid = album.getStudent_Id();
        ArrayList<Photo_Album_Bean> albums_bean = new ArrayList<Photo_Album_Bean>();
        holder.eventList.setHasFixedSize(true);
        holder.eventList.setItemAnimator(new DefaultItemAnimator());
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        holder.eventList.setLayoutManager(layoutManager);
        ArrayList<Photo_Album_Bean> eventList = db.getPhotoAlbumTable2().getEventAlbums(studentid, yearId, showAll);
        albums_bean = eventList;
        PhotoAlbumEventAdapter albumEventAdapter = new PhotoAlbumEventAdapter(context, albums_bean, showAll);
        holder.eventList.setAdapter(albumEventAdapter);

    }


    @Override
    public int getItemCount() {
        // An empty albums list gives zero rows.
        return albums.size();
    }
}
