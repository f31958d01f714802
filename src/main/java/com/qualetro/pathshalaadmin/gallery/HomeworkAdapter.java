/*
 * Shows a list of file paths or URLs as grid items, choosing per item by its extension. A path
 * ending in .pdf or .PDF gets a file icon and its file name. Anything else is loaded as an image
 * by Glide, with a progress view that is hidden when the load succeeds or fails. Tapping the image
 * opens a viewer through the hosting BaseActivityAdmin: a document viewer for PDFs, or
 * ImageViewerFragment for images. items drives the count and the PDF test, while imageUrls, read
 * at the same position, supplies the URL given to the image viewer.
 */
package com.qualetro.pathshalaadmin.gallery;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import com.qualetro.app.utilitiesadmin.AdminHelper;
import com.qualetro.pathshalaadmin.activities.BaseActivityAdmin;
import com.qualetro.pathshalaadmin.attendance.DocumentViewerFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class HomeworkAdapter extends RecyclerView.Adapter<HomeworkAdapter.ImageViewHolder> {

    List<String> items = new ArrayList<>();
    List<String> imageUrls = new ArrayList<>();
    Context context;

    public HomeworkAdapter(Context context, List<String> items) {
        this.context = context;
        this.items = items;
        // Without a separate URL list, the image viewer is given the same string that was shown in
        // the grid.
        this.imageUrls = items;
    }

    /**
     * imageUrls is read at the same position as items when an image is tapped, so it needs at
     * least as many entries as items.
     */
    public HomeworkAdapter(Context context, List<String> items, List<String> imageUrls) {
        this.context = context;
        this.items = items;
        this.imageUrls = imageUrls;
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * The context passed to the constructor must be a BaseActivityAdmin, or this cast throws; when
     * called from onClick, the catch there only prints it.
     */
    public void openFragment(final Fragment fragment) {
        ((BaseActivityAdmin)context).showFragment(fragment);
    }

    @Override
    public void onBindViewHolder(final ImageViewHolder holder, final int position) {
        // onClick reads getAdapterPosition rather than this field, so a tap follows the item's
        // current position.
        holder.position = position;

        BitmapFactory.Options options = new BitmapFactory.Options();

        // Only a lowercase or all-uppercase suffix counts; for example "notes.Pdf" falls into the
        // image branch.
        if (items.get(position).endsWith(".pdf") || items.get(position).endsWith(".PDF")) {
            // Cancels any Glide load still aimed at this recycled view, so a late image for the
            // previous item cannot overwrite the file icon.
            Glide.clear(holder.image);
            holder.image.setImageResource(com.qualetro.sums.R.drawable.ic_insert_drive_file_black_24dp);
            holder.progressBar.setVisibility(View.GONE);
            // getName keeps the part after the last separator; for example "uploads/hw/week1.pdf"
            // shows "week1.pdf".
            holder.docName.setText(new File(items.get(position)).getName());
            holder.docName.setVisibility(View.VISIBLE);
        } else {

            // Spaces are encoded before loading, so "a b.jpg" becomes "a%20b.jpg"; other
            // characters are passed as they are.
            DrawableTypeRequest<String> imgLoader = Glide.with(context)
                    .load(items.get(position).replace(" ", "%20"));

            imgLoader.placeholder(com.qualetro.sums.R.raw.loadingicon);
            // Both callbacks return false so Glide still shows the image on success or the error
            // drawable on failure; the listener only hides the progress view.
            imgLoader.listener(new RequestListener<String, GlideDrawable>() {
                @Override
                public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                    holder.progressBar.setVisibility(View.GONE);
                    return false;
                }

                @Override
                public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                    holder.progressBar.setVisibility(View.GONE);
                    return false;
                }
            });

            imgLoader.error(com.qualetro.sums.R.drawable.no_image_found);
            imgLoader.into(holder.image);

            // Hides a name left over from a PDF item that used this recycled holder before.
            holder.docName.setVisibility(View.GONE);
        }
    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(com.qualetro.sums.R.layout.homework_grid_item, parent, false);
        return new ImageViewHolder(view);
    }


    public class ImageViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public ImageView image;
        public TextView docName;
        public View progressBar;
        public int position;

        public ImageViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(com.qualetro.sums.R.id.img);
            docName = (TextView) itemView.findViewById(com.qualetro.sums.R.id.doc_name);
            progressBar = itemView.findViewById(com.qualetro.sums.R.id.progressBarView);
            // Only the image view gets the click listener, so taps elsewhere in the item do
            // nothing here.
            image.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == com.qualetro.sums.R.id.img) {

                // Any failure, such as getAdapterPosition returning -1 after the item was removed,
                // is printed and the tap is ignored.
                try {
                    if (items.get(getAdapterPosition()).endsWith(".pdf") || items.get(getAdapterPosition()).endsWith(".PDF")) {
                        // A random integer is passed as the first argument, and backslashes in the
                        // path become forward slashes, so "files\hw\a.pdf" is passed as
                        // "files/hw/a.pdf".
                        openFragment(DocumentViewerFragment.newInstance("" + new Random().nextInt(), new File(items.get(getAdapterPosition())).getName(), true, AdminHelper.getSchoolId(), items.get(getAdapterPosition()).replaceAll("\\\\", "/")));
                    } else {
                        // The URL comes from imageUrls, not items, and gets the same space
                        // encoding as the grid load.
                        openFragment(ImageViewerFragment.newInstance(imageUrls.get(getAdapterPosition()).replace(" ", "%20")));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
