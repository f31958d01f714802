/*
 * Shows one section per album group, each with its month name and a nested horizontal RecyclerView
 * of albums. Each bind queries the photo album table through PathshalaDbHelper for the group's
 * student, year and month name, filtered by showDetailed. The result goes to a new
 * PhotoAlbumAdapter3. The nested grid uses two rows when there are more than three albums, and one
 * row otherwise.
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

public class PhotoAlbumEventAdapter extends RecyclerView.Adapter<PhotoAlbumEventAdapter.PhotoAlbumEventViewHolder> {

    private ArrayList<Photo_Album_Bean> albums = new ArrayList<>();
    /**
     * Passed both to the database filter and to each nested adapter, so one flag controls the
     * query and the display.
     */
    public boolean showDetailed=true;
    private Context context;

    public PhotoAlbumEventAdapter(Context context,  ArrayList<Photo_Album_Bean> albums, boolean showDetailed){
        this.context = context;
        this.albums = albums;
        this.showDetailed=showDetailed;
    }

    @Override
    public int getItemCount() {
        return albums.size();
    }

    public class PhotoAlbumEventViewHolder extends RecyclerView.ViewHolder{
        TextView monthName;
        RecyclerView albumRecycler;

        public PhotoAlbumEventViewHolder(View view){
            super(view);
            monthName = view.findViewById(R.id.tv_foldername);
            albumRecycler = view.findViewById(R.id.albumRecyclerView);
        }
    }

    @Override
    public void onBindViewHolder(PhotoAlbumEventViewHolder holder, int position) {

        Photo_Album_Bean item = albums.get(position);
        holder.monthName.setText(item.getMonth_name());
        item.getEvent_Id();

        String studentId = item.getStudent_Id();

        Pathshala pathshala = Pathshala.getInstance();
        PathshalaDbHelper pathshalaDbHelper = PathshalaDbHelper.getInstance(pathshala);

        ArrayList<Photo_Album_Bean> photoData = new ArrayList<>();

        // Tells the nested list that its own size does not change when its content changes.
        holder.albumRecycler.setHasFixedSize(true);
        holder.albumRecycler.setItemAnimator(new DefaultItemAnimator());
        String eventTitle = item.getMonth_name();
        // The database query runs on every bind, on the thread that binds rows, and uses the month
        // name as the event title filter.
        photoData = pathshalaDbHelper.getPhotoAlbumTable2().getFilteredAlbums(studentId, showDetailed, albums.get(position).getYear_ID(), eventTitle);

        int columnCount = 1;

        // Example: four albums give two rows laid out as a 2 by 2 block that scrolls sideways;
        // three albums stay in one row.
        if (photoData.size() > 3){
            columnCount = 2;
        }

        // In a horizontal grid the span count is the number of rows, not columns.
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(context, columnCount, GridLayoutManager.HORIZONTAL, false);
        holder.albumRecycler.setLayoutManager(layoutManager);
        PhotoAlbumAdapter3 photoAlbumAdapter = new PhotoAlbumAdapter3(context, photoData, showDetailed);
        // A new adapter is attached on every bind and replaces the one left from the row's earlier
        // binding.
        holder.albumRecycler.setAdapter(photoAlbumAdapter);
    }

    @Override
    public PhotoAlbumEventViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflate the layout
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.photo_album_event_item_list_view, parent, false);

        return new PhotoAlbumEventViewHolder(view);
    }
}
