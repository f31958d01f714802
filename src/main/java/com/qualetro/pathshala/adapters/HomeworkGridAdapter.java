/*
 * Shows homework attachment paths as a grid. PDF paths get a file icon and their name. Every other
 * path is loaded as an image through Glide, with a placeholder, an error image and a progress view
 * that is hidden once loading ends. Tapping a cell's image opens a fragment in the hosting
 * activity: a document viewer for PDF paths, otherwise an image fragment. The image fragment takes
 * its path from selectedItems when that list is not empty, and from items otherwise. Fragments are
 * opened through the stored context, so the adapter depends on which activity created it.
 */
package com.qualetro.pathshala.adapters;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.qualetro.pathshala.activity.HomeworkImageFragment;
import com.qualetro.pathshala.dashboard.Dashboard_Activity2;
import com.qualetro.pathshala.fragments.documents.DocumentViewer_Activity;
import com.qualetro.pathshala.wsdl.Constants;
import com.qualetro.sums.HolderActivity;
import com.qualetro.sums.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class HomeworkGridAdapter extends RecyclerView.Adapter<HomeworkGridAdapter.HomeworkViewHolder> {

    Context context;
    List<String> items = new ArrayList<>();
    /**
     * This list is read by position when an image is tapped. The two-argument constructor points
     * it at items itself, and the three-argument constructor points it at a separate list.
     */
    List<String> selectedItems=new ArrayList<>();


/**
 * Read at tap time, so a change made through setShowProgress applies to the next PDF opened, not
 * to one already showing.
 */
public boolean showProgress=false;

    public HomeworkGridAdapter(Context context, List<String> items) {
        this.context = context;
        this.items = items;
        selectedItems=items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Chooses the call by the context's runtime type. If the context is neither of the two
     * activity types, this does nothing, and taps then open nothing.
     */
    public void showFragment(Fragment fragment) {
        // Show selected fragment according to the context
        if (context instanceof Dashboard_Activity2) {
            ((Dashboard_Activity2) context).showFragment(fragment, false);
        }
        else if(context instanceof HolderActivity){
            ((HolderActivity) context).openFragment(fragment);
        }
    }

    public class HomeworkViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public ImageView image;
        public TextView docName;
        public  View progressBar;
        /**
         * Set during binding, but taps use getAdapterPosition, which follows inserts and removals
         * made after the bind.
         */
        public int position;

        public HomeworkViewHolder(View itemView) {
            super(itemView);

            image=itemView.findViewById(R.id.img);
            docName=itemView.findViewById(R.id.doc_name);
            progressBar=itemView.findViewById(R.id.progressBarView);
            // Only the image is clickable; the name text and the progress view get no listener.
            image.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Only the image id is handled; taps on any other view id fall through the switch.
            switch (v.getId()){
                case R.id.img:
                    try{
                        // Matches both the lower-case and upper-case extension, so "notes.PDF"
                        // also opens the document viewer.
                        if(items.get(getAdapterPosition()).endsWith(".pdf")||items.get(getAdapterPosition()).endsWith(".PDF")){
                            // The first argument is a fresh random integer turned into text on
                            // each tap. The name is the last path segment. Every backslash in the
                            // path becomes a forward slash, so "dir\a.pdf" is passed as
                            // "dir/a.pdf".
                            showFragment(
                                    DocumentViewer_Activity.newLocalAttachmentInstance(
                                            "" + new Random().nextInt(),
                                            new File(items.get(getAdapterPosition())).getName(),
                                            true,
                                            Constants.getaschoolid(),
                                            items.get(getAdapterPosition()).replaceAll("\\\\","/"),
                                            showProgress)
                            );
                        }else {

                            // selectedItems is indexed by the position in items, so it must be at
                            // least as long as items or the get throws and is caught below. As in
                            // onBindViewHolder, only URLs get their spaces encoded.
                            if(selectedItems.size()>0){
                                String path = selectedItems.get(getAdapterPosition());
                                showFragment(
                                        HomeworkImageFragment.newInstance(
                                                path.contains("://") ? path.replace(" ","%20") : path
                                        ));
                            }else{
                                String path = items.get(getAdapterPosition());
                                showFragment(
                                        HomeworkImageFragment.newInstance(
                                                path.contains("://") ? path.replace(" ","%20") : path
                                        ));
                            }
                        }
                    }catch (Exception e){
                        // Any failure in the tap handling, such as an index out of range, is
                        // printed and swallowed, so the tap then has no visible effect.
                        e.printStackTrace();
                    }
                    break;
            }

        }
    }

    @Override
    public void onBindViewHolder(HomeworkViewHolder holder, int position) {
        final HomeworkViewHolder homeworkViewHolder=holder;

        holder.position=position;
        BitmapFactory.Options options = new BitmapFactory.Options();

        // The icon branch is chosen by a lower-case ".pdf" ending. The progress view is hidden at
        // once because nothing is loaded for this row.
        if(items.get(position).endsWith(".pdf")) {
            holder.image.setImageResource(R.drawable.ic_insert_drive_file_black_24dp);
            holder.progressBar.setVisibility(View.GONE);
            holder.docName.setText(new File(items.get(position)).getName());
            holder.docName.setVisibility(View.VISIBLE);

        }else{
            // Spaces are encoded as %20 so a URL with spaces loads; local paths are left as they are.
            String path = items.get(position);
            com.bumptech.glide.DrawableTypeRequest glideRequest = com.bumptech.glide.Glide.with(context).load(path.contains("://") ? path.replace(" ","%20") : path);
            glideRequest.placeholder(R.drawable.myprofile_loader);
            // Both callbacks hide the row's progress view and return false. Returning false lets
            // Glide go on to set the loaded image or the error drawable on the target itself.
            glideRequest.listener(new com.bumptech.glide.request.RequestListener<String, com.bumptech.glide.load.resource.drawable.GlideDrawable>() {
                @Override
                public boolean onException(Exception e, String model, com.bumptech.glide.request.target.Target<com.bumptech.glide.load.resource.drawable.GlideDrawable> target, boolean isFirstResource) {
                    homeworkViewHolder.progressBar.setVisibility(View.GONE);
                    return false;
                }

                @Override
                public boolean onResourceReady(com.bumptech.glide.load.resource.drawable.GlideDrawable resource, String model, com.bumptech.glide.request.target.Target<com.bumptech.glide.load.resource.drawable.GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                    homeworkViewHolder.progressBar.setVisibility(View.GONE);
                    return false;
                }
            });
            glideRequest.error(R.drawable.no_image_found);
            // Starts the load into this row's ImageView. Glide clears any earlier request on the
            // same view, so a recycled row does not later show an older image.
            glideRequest.into(holder.image);
            // The name is hidden for images, so a recycled row that last showed a PDF does not
            // keep its file name.
            holder.docName.setVisibility(View.GONE);
        }
    }

    @Override
    public HomeworkViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext())
                .inflate(R.layout.homework_grid_item, parent, false);
        return new HomeworkViewHolder(view);
    }

    /**
     * Only affects PDFs opened by later taps.
     */
    public void setShowProgress(boolean showProgress){
        this.showProgress=showProgress;
    }

    /**
     * With this constructor, taps on images read paths from selectedItems. If selectedItems is
     * empty, they fall back to items.
     */
    public HomeworkGridAdapter(Context context, List<String> items, List<String> selectedItems) {
        this.context = context;
        this.items = items;
        this.selectedItems=selectedItems;
    }
}
