/*
 * Shows one card per album with its event name, title, item count and a preview image loaded with
 * Glide. showPhotos switches every card between photo and video mode. The preview comes from the
 * album's thumbnail URL in photo mode or its video path in video mode, with relative paths
 * prefixed by SERVER_URL_PATH. Tapping the preview opens a PhotoGalleryFragment for that album,
 * but only when the hosting context is a Dashboard_Activity2.
 */
package com.qualetro.pathshala.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import com.qualetro.pathshala.Pathshala;
import com.qualetro.pathshala.beanclasses.Photo_Album_Bean;
import com.qualetro.pathshala.common.AppHelper;
import com.qualetro.pathshala.dashboard.Dashboard_Activity2;
import com.qualetro.pathshala.photogallery.PhotoGalleryFragment;
import com.qualetro.pathshala.wsdl.Constants;
import com.qualetro.sums.R;

import java.util.ArrayList;

public class PhotoAlbumAdapter3 extends RecyclerView.Adapter<PhotoAlbumAdapter3.PhotoAlbumViewHolder> {
    private ArrayList<Photo_Album_Bean> albums;
    private Context context;
    /**
     * When true, tapping the preview opens nothing; it defaults to false.
     */
    boolean disableClick;
    /**
     * Chooses the count shown, the preview source and the mode passed to the gallery.
     */
    boolean showPhotos=true;

    public PhotoAlbumAdapter3(Context context, ArrayList<Photo_Album_Bean> albums, boolean showPhotos) {
        this.albums = albums;
        this.context = context;
        this.showPhotos=showPhotos;
    }

    @Override
    public int getItemCount() {
        return this.albums.size();
    }

    /**
     * Does nothing when the context is not a Dashboard_Activity2, for example an application
     * context.
     */
    public void openFragment(Fragment fragment) {
        if (context instanceof Dashboard_Activity2) {
            Dashboard_Activity2 fragmentActivity = (Dashboard_Activity2) context;
            fragmentActivity.showFragment(fragment, false);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull PhotoAlbumViewHolder holder, int position) {
        Photo_Album_Bean album = albums.get(position);
        holder.eventTitle.setText(album.getEvent_Name());
        holder.albumName.setText(album.getEvent_Title());
        // Shows the photo count in photo mode and the video count otherwise.
        holder.albumCount.setText((showPhotos?album.getPhotos_count() +"":album.getVideos_count() +"") + "");

        String thumbUrl = album.getThumb_url();
        String localpath = "";
        // A full URL is used as-is, and a path such as "/img/a.jpg" is appended directly to
        // SERVER_URL_PATH.
        if (AppHelper.isValidUrl(thumbUrl)) {
            localpath = thumbUrl;
        } else if (thumbUrl.startsWith("/")) {
            localpath = Constants.SERVER_URL_PATH + thumbUrl;
        } else {
            // A relative path without a leading slash gets one "/" between it and SERVER_URL_PATH.
            localpath = Constants.SERVER_URL_PATH + "/" + thumbUrl;
        }

        String videoPath="";
        // Unlike the thumbnail, a video path that is not a full URL always gets "/" inserted,
        // whether or not it already starts with one.
        if(!showPhotos){
            if(AppHelper.isValidUrl(album.getVideoPath())){
                videoPath=album.getVideoPath();
            }else {
                videoPath=Constants.SERVER_URL_PATH+"/"+album.getVideoPath();
            }
        }

        // In video mode Glide loads from the video path and the thumbnail URL is unused.
        localpath=(showPhotos?localpath:videoPath);

        // Loading through the application instance ties the request to the app's lifetime rather
        // than this screen's; the placeholder shows while loading and no_image_found shows on
        // failure.
        Glide.with(Pathshala.getInstance())
                .load(localpath)
                .placeholder(R.raw.loadingicon)
                .error(R.drawable.no_image_found)
                .into(holder.thumbUrl);
    }

    @NonNull
    @Override
    public PhotoAlbumViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.photo_album_type_item_list_view, parent, false);
        return new PhotoAlbumViewHolder(v);
    }

    public class PhotoAlbumViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView albumName, albumCount, eventTitle;
        ImageView thumbUrl;

        public PhotoAlbumViewHolder(View itemView) {
            super(itemView);
            albumName = (TextView) itemView.findViewById(R.id.albumName);
            albumCount = (TextView) itemView.findViewById(R.id.albumCount);
            eventTitle = (TextView) itemView.findViewById(R.id.eventTitle);

            thumbUrl = (ImageView) itemView.findViewById(R.id.thumbUrl);
            // Only the preview image is registered, so of the ids in the switch below only
            // thumbUrl ever reaches it.
            thumbUrl.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The album is read at the current adapter position, not the bind position.
            Photo_Album_Bean photo_album_bean = albums.get(getAdapterPosition());
            switch (v.getId()) {
                case R.id.thumbUrl:
                case R.id.albumName:
                case R.id.albumCount:

                    if (!disableClick)
                        openFragment(PhotoGalleryFragment.newInstanceWithPhotos(photo_album_bean.getEvent_Photo_ID(), photo_album_bean.getEvent_Name(),showPhotos));
                    break;
            }
        }
    }
}
