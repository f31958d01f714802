/*
 * Lists photo albums, each with a title, a photo count and a thumbnail. Tapping the thumbnail
 * opens EventPhotoFragment for that album inside Dashboard_Activity2. onBindViewHolder builds an
 * absolute thumbnail URL: a valid URL is used as it is, and any other path is joined to
 * Constants.SERVER_URL_PATH with exactly one slash between them. Glide then loads that URL with a
 * placeholder and an error image.
 */
package com.qualetro.pathshala.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.qualetro.pathshala.Pathshala;
import com.qualetro.pathshala.beanclasses.Photo_Album_Bean;
import com.qualetro.pathshala.common.AppHelper;
import com.qualetro.pathshala.dashboard.Dashboard_Activity2;
import com.qualetro.pathshala.photogallery.EventPhotoFragment;
import com.qualetro.pathshala.wsdl.Constants;
import com.qualetro.sums.R;

import java.util.ArrayList;

public class PhotoAlbumAdapter2 extends RecyclerView.Adapter<PhotoAlbumAdapter2.PhotoAlbumViewHolder> {

    // Item data list
    private ArrayList<Photo_Album_Bean> items = new ArrayList<>();
    private Context context;

    public PhotoAlbumAdapter2(Context context, ArrayList<Photo_Album_Bean> items){
        this.items = items;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Does nothing unless the context is Dashboard_Activity2, so taps have no effect in any other
     * host.
     */
    public void showFragment(Fragment fragment){
        if(context instanceof Dashboard_Activity2)
            ((Dashboard_Activity2)context).showFragment(
                    fragment, false);
    }

    // ViewHolder class for the RecyclerView item
    public class PhotoAlbumViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView albumName;
        TextView albumCount;
        ImageView thumbImage;

        // Constructor for the ViewHolder
        public PhotoAlbumViewHolder(View view) {
            super(view);

            // Find the item view
            albumName = view.findViewById(R.id.albumName);
            albumCount = view.findViewById(R.id.albumCount);
            thumbImage = view.findViewById(R.id.thumbUrl);
            // Only the thumbnail gets this listener, so of the three ids handled in onClick, only
            // thumbUrl reaches it.
            thumbImage.setOnClickListener(this);
        }

        @Override
        public void onClick(View v){
            // The album is looked up at click time through getAdapterPosition, so it matches the
            // row currently shown.
            Photo_Album_Bean item = items.get(getAdapterPosition());

            switch (v.getId()){
                case R.id.albumName:
                case R.id.thumbUrl:
                // All three ids lead to the same action. Any other id is ignored by the default
                // branch.
                case R.id.albumCount:
                    // Show event photos
                    showFragment(
                            (EventPhotoFragment.newInstance(
                                    item.getYear_ID(),
                                    item.getEvent_Photo_ID(),
                                    item.getEvent_Name(),
                                    item.getEvent_Id()
                            ))
                    );
                    break;

                default:
                    break;
            }
        }
    }

    @Override
    public void onBindViewHolder(PhotoAlbumViewHolder holder, int position) {
        // Get data
        Photo_Album_Bean item = items.get(position);

        holder.albumName.setText(item.getEvent_Title());
        holder.albumCount.setText(item.getPhotos_count());

        String thumbUrl = "";
        // Example: both "/img/a.jpg" and "img/a.jpg" become SERVER_URL_PATH followed by
        // "/img/a.jpg". A path that is already a valid URL passes through unchanged.
        if (AppHelper.isValidUrl(item.getThumb_url()))
            thumbUrl = item.getThumb_url();

        else if (item.getThumb_url().startsWith("/"))
            thumbUrl = Constants.SERVER_URL_PATH + item.getThumb_url();
        else
            thumbUrl = Constants.SERVER_URL_PATH + "/" + item.getThumb_url();

        // Uses the application instance, so the request follows the application's lifecycle rather
        // than that of a screen.
        com.bumptech.glide.DrawableTypeRequest glideRequest = com.bumptech.glide.Glide.with(Pathshala.getInstance())
                .load(thumbUrl);

        // The placeholder shows while loading, and the error drawable replaces it if the load
        // fails.
        glideRequest.placeholder(R.raw.loadingicon);
        glideRequest.error(R.drawable.no_image_found);
        glideRequest.into(holder.thumbImage);
    }

    @Override
    public PhotoAlbumViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflate the layout
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.photo_album_type_item_list_view, parent, false);

        return new PhotoAlbumViewHolder(view);
    }
}
