/*
 * Lists photo albums, one row per event, each row holding a nested horizontal RecyclerView of that
 * event's images. onBindViewHolder sets the album name and queries the event's images from the
 * local database through PathshalaDbHelper. It then picks how many rows the grid uses and attaches
 * a PhotoAlbumAdapter2 over those images. Because the query runs on every bind, a scrolled-back
 * row reloads its images from the database.
 */
package com.qualetro.pathshala.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qualetro.pathshala.Pathshala;
import com.qualetro.pathshala.beanclasses.Photo_Album_Bean;
import com.qualetro.pathshala.db.PathshalaDbHelper;
import com.qualetro.sums.R;

import java.util.ArrayList;

public class PhotoAlbumAdapter extends RecyclerView.Adapter<PhotoAlbumAdapter.AlbumViewHolder> {

    private Context context;
    private ArrayList<Photo_Album_Bean> photos;

    public PhotoAlbumAdapter(Context context, ArrayList<Photo_Album_Bean> photos) {
        this.context = context;
        this.photos = photos;
    }

    @Override
    public AlbumViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.photo_album_event_item_list_view, parent, false);
        return new AlbumViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(AlbumViewHolder holder, int position) {

        Photo_Album_Bean photoBean = photos.get(position);
        holder.albumName.setText(photoBean.getEvent_Name());
        String eventId = photoBean.getEvent_Id();

        PathshalaDbHelper dbHelper = PathshalaDbHelper.getInstance(Pathshala.getInstance());
        ArrayList<Photo_Album_Bean> imagesList = new ArrayList<>();
        // A fixed size lets the nested list skip measuring itself again when its adapter content
        // changes.
        holder.photoList.setHasFixedSize(true);
        holder.photoList.setItemAnimator(new DefaultItemAnimator());
        imagesList = dbHelper.getPhotoAlbumTable().getAlbumsByEvent(eventId);

        // For a horizontal GridLayoutManager the span count is the number of rows. More than 3
        // images use 2 rows, e.g. 5 images fill 2 rows of up to 3 columns, while 0 to 3 images
        // stay in a single row.
        int columnSpan = imagesList.size() > 3 ? 2 : 1;
        holder.photoList.setLayoutManager(new GridLayoutManager(context, columnSpan, GridLayoutManager.HORIZONTAL, false));
        // A new inner adapter is created on every bind.
        PhotoAlbumAdapter2 photoAdapter = new PhotoAlbumAdapter2(context, imagesList);
        holder.photoList.setAdapter(photoAdapter);
    }

    @Override
    public int getItemCount() {
        return photos.size();
    }

    public class AlbumViewHolder extends RecyclerView.ViewHolder {

        TextView albumName;
        //RecyclerView containing the images
        RecyclerView photoList;

        public AlbumViewHolder(View itemView) {
            super(itemView);
            albumName = (TextView) itemView.findViewById(R.id.tv_foldername);
            photoList = (RecyclerView) itemView.findViewById(R.id.albumRecyclerView);
        }
    }
}
