/*
 * Shows homework images in a RecyclerView, loading each path or URL string with Glide into a
 * homework_grid_item_admin cell. Spaces in the string are replaced with %20 both for loading and
 * for the full-view fragment, so "a b.jpg" becomes "a%20b.jpg". Each cell shows a loading
 * placeholder and a progress view until Glide reports success or failure, and either outcome hides
 * the progress view. Tapping an image asks the hosting activity to show a HomeworkImageFragment
 * for that item.
 */
package com.qualetro.pathshalaadmin.adapters;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.qualetro.pathshala.activity.HomeworkImageFragment;
import com.qualetro.pathshalaadmin.activities.BaseActivityAdmin;
import com.qualetro.pathshalaadmin.activities.DashboardActivity;
import com.qualetro.sums.R;

import java.util.ArrayList;
import java.util.List;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class HomeworkImageAdapter extends RecyclerView.Adapter<HomeworkImageAdapter.HomeworkViewHolder> {

    Context context;
    List<String> paths = new ArrayList<>();

    public HomeworkImageAdapter(Context context, List<String> paths) {
        this.context = context;
        this.paths = paths;
    }

    @Override
    public int getItemCount() {
        return paths.size();
    }

    /**
     * The context is checked for BaseActivityAdmin first and then for DashboardActivity; with any
     * other context the fragment is silently not shown.
     */
    public void openFragment(Fragment fragment) {
        if (context instanceof BaseActivityAdmin) {
            ((BaseActivityAdmin) context).showFragment(fragment);
        } else if (context instanceof DashboardActivity) {
            ((DashboardActivity) context).showFragment(fragment);
        }
    }

    @Override
    public void onBindViewHolder(final HomeworkViewHolder holder, int position) {
        // Kept on the holder only; the click handler reads getAdapterPosition instead.
        holder.position = position;

        final BitmapFactory.Options options = new BitmapFactory.Options();

        DrawableTypeRequest<String> glideRequest = Glide.with(context)
                .load(paths.get(position).replace(" ", "%20"));

        // Both callbacks return false, so Glide still handles the result itself: the loaded
        // drawable or the error image is set on the ImageView.
        glideRequest.listener(new RequestListener<String, GlideDrawable>() {
            @Override
            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                holder.progressView.setVisibility(View.GONE);
                return false;
            }

            @Override
            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                holder.progressView.setVisibility(View.GONE);
                return false;
            }
        });

        // The placeholder shows while loading, and no_image_found replaces it when the load fails.
        glideRequest.placeholder(R.raw.loadingicon);
        glideRequest.error(R.drawable.no_image_found);

        glideRequest.into(holder.imageView);
    }

    @Override
    public HomeworkViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.homework_grid_item_admin, parent, false);
        return new HomeworkViewHolder(v); // pass the view to View Holder
    }

    public class HomeworkViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {

        public ImageView imageView;
        public int position = 0;
        public View progressView;

        public HomeworkViewHolder(View itemView) {
            super(itemView);

            imageView = itemView.findViewById(R.id.img);
            progressView = itemView.findViewById(R.id.progressBarView);

            // Only the image takes taps; the progress view gets no listener.
            imageView.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.img:
                    // getAdapterPosition gives the item's current index, so the opened path
                    // matches the tapped cell even if rows shifted after binding.
                    openFragment(HomeworkImageFragment.newInstance(paths.get(getAdapterPosition()).replace(" ", "%20")));

                    break;
            }
        }
    }
}
