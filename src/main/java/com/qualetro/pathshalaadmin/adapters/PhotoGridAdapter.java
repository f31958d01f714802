/*
 * Shows local photo and video files in a RecyclerView, either as a grid of images with rotate and
 * delete controls or, when gridMode is false, as a list of file names. paths and thumbnails are
 * parallel lists shared by reference with the caller and indexed by the same position; thumbnails
 * may be shorter, and then the full decoded file is shown. A rotation decodes the file, turns it,
 * overwrites it as JPEG through saveBitmap, stores a half-size thumbnail at that position and
 * rebinds the row. A delete, once confirmed in a dialog, removes the file and its entries in both
 * lists.
 */
package com.qualetro.pathshalaadmin.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.qualetro.sums.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

public class PhotoGridAdapter extends RecyclerView.Adapter<PhotoGridAdapter.PhotoViewHolder> {

    Context context;
    List<String> paths = new ArrayList<>();
    List<Bitmap> thumbnails = new ArrayList<>();
    /**
     * Set only in the constructor, so the layout chosen in onCreateViewHolder and the branch taken
     * in onBindViewHolder always agree.
     */
    private boolean gridMode = true;

    public PhotoGridAdapter(Context context, List<String> paths, List<Bitmap> thumbnails, boolean gridMode) {
        this.context = context;
        this.paths = paths;
        this.thumbnails = thumbnails;
        this.gridMode = gridMode;
    }

    private static Bitmap rotateBitmap(Bitmap source, int angle)
    {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        // The whole image is turned, so 90 or 270 swaps its sides: a 400x300 source comes back
        // 300x400, and filter true smooths the resampled pixels.
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }

    private static Bitmap rotateBitmapLeft(Bitmap source, String path) throws IOException {
        // The constructor reads the file's metadata and throws IOException if it cannot, so no
        // rotation happens for an unreadable path.
        ExifInterface ei = new ExifInterface(path);
        // The orientation is read but the rotation is always a fixed 270 degrees
        ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

        // 270 degrees clockwise is a quarter turn to the left.
        return rotateBitmap(source, 270);
    }

    private static Bitmap rotateBitmapRight(Bitmap source, String path) throws IOException {
        ExifInterface ei = new ExifInterface(path);
        // The orientation is read but the rotation is always a fixed 90 degrees
        ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

        return rotateBitmap(source, 90);
    }

    @Override
    public int getItemCount() {
        return paths.size();
    }

    @Override
    public void onBindViewHolder(final PhotoViewHolder holder, int position) {
        holder.position = position ;

        if(gridMode) {
            // The check is case-sensitive, so a file ending in .MP4 goes down the image branch.
            if(paths.get(position).endsWith(".mp4")) {
                // MINI_KIND asks for a small frame; the call can return null for a file it cannot
                // read, which clears the image view.
                Bitmap videoThumbnail = ThumbnailUtils.createVideoThumbnail(paths.get(position), MediaStore.Images.Thumbnails.MINI_KIND);
                holder.imageView.setImageBitmap( videoThumbnail );

                holder.rotateButton.setVisibility(View.GONE);
                holder.rotateLeftButton.setVisibility(View.GONE);
                // Clears any rotate listener this recycled holder may still carry from an image
                // row.
                holder.imageView.setOnClickListener(null);

            } else {

                // Decoded on every bind even when a thumbnail is shown, since the tap listener
                // below rotates this bitmap.
                final Bitmap bitmap = BitmapFactory.decodeFile(paths.get(position));
                holder.rotateButton.setVisibility(View.VISIBLE);
                holder.rotateLeftButton.setVisibility(View.VISIBLE);

                // With three thumbnails, positions 0 to 2 use their thumbnail and position 3 falls
                // back to the full bitmap; a null entry leaves the image view as it was.
                if (thumbnails.size() > holder.position) {
                    if (thumbnails.get(holder.position) != null)
                        holder.imageView.setImageBitmap(thumbnails.get(holder.position));
                } else {
                    holder.imageView.setImageBitmap(bitmap);
                }

                holder.imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // holder.position is the index captured at the last bind, and the
                            // bitmap is the one decoded then, not the current file.
                            Bitmap rotated = rotateBitmapRight(bitmap, paths.get(holder.position));
                            saveBitmap(paths.get(holder.position), rotated);

                            // thumbnails.set needs an entry at this index; if the list is shorter,
                            // the exception lands in the catch after the file was already
                            // rewritten, and the row is not rebound.
                            thumbnails.set(holder.position, ThumbnailUtils.extractThumbnail(rotated, rotated.getWidth() / 2, rotated.getHeight() / 2));
                            notifyItemChanged(holder.position);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        } else {
            // List mode shows only the last path segment, so /storage/pics/a.jpg shows as a.jpg.
            String fileName = new File( paths.get(position) ).getName();
            holder.nameView.setText( fileName );
        }
    }

    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // infalte the item Layout
        if(gridMode) {
            final View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.data_grid_images, parent, false);
            return new PhotoViewHolder(v); // pass the view to View Holder
        } else {
            final View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.data_list_images, parent, false);
            return new PhotoViewHolder(v); // pass the view to View Holder
        }
    }

    public void removeItem(int position) {
        try {
            // A failed or missing file delete is only logged; the entries are still removed from
            // the lists.
            File file = new File(paths.get(position));

            if(file.exists()) {
                file.delete();
            }
        } catch(Exception e) {
            e.printStackTrace();
        }

        paths.remove(position);

        try {
            // Guarded because thumbnails can be shorter than paths, in which case there is no
            // entry to remove.
            thumbnails.remove(position);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Announces the removal, then rebinds the rows from this index on so their stored position
        // values match the shifted lists.
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, thumbnails.size());
        notifyItemRangeChanged(position, paths.size());
    }

    /**
     * Overwrites the file as JPEG at quality 100 whatever its former format. The JPEG is written
     * to a temporary file that replaces the old one only once written; on failure the old file
     * is kept and an exception is thrown.
     */
    public void saveBitmap(String path, Bitmap bitmap) {
        File file = new File(path);
        File tmp = new File(path + ".tmp");

        try {
            FileOutputStream fileOutputStream = new FileOutputStream(tmp);
            boolean written = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();
            // Any of three steps can fail: compress returning false, the old file refusing
            // deletion, or the rename, and each becomes an IOException handled below. The old file
            // is deleted first because File.renameTo does not promise to replace an existing
            // target.
            if(!written || (file.exists() && !file.delete()) || !tmp.renameTo(file)) {
                throw new IOException("Could not write " + path);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // The partial temp file is removed, and the error is rethrown unchecked so the rotate
            // handlers' catch blocks skip updating the thumbnail.
            tmp.delete();
            throw new RuntimeException(e);
        }
    }

    public class PhotoViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {

        public ImageView imageView;
        public TextView nameView;
        /**
         * Written by onBindViewHolder; the image tap listener relies on it, while the button
         * handlers read getAdapterPosition.
         */
        public int position = 0;
        public TextView deleteButton;
        public TextView rotateButton;
        public TextView rotateLeftButton;

        public PhotoViewHolder(View itemView) {
            super(itemView);

            nameView = (TextView)itemView.findViewById(R.id.image_name);
            imageView = (ImageView) itemView.findViewById(R.id.img);

            deleteButton = (TextView)itemView.findViewById(R.id.txtdelete);
            rotateButton = (TextView)itemView.findViewById(R.id.txtrotate);
            rotateLeftButton = (TextView)itemView.findViewById(R.id.txtrotateleft);

            deleteButton.setOnClickListener(this);
            rotateButton.setOnClickListener(this);
            rotateLeftButton.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            switch(v.getId()) {
                case R.id.txtdelete:
                    MaterialDialog.Builder dialogBuilder = new MaterialDialog.Builder(context);
                    dialogBuilder.content(context.getString(R.string.are_you_sure_want_to_remove_photo_label));
                    dialogBuilder.positiveText(context.getString(R.string.yes_label));
                    dialogBuilder.negativeText(context.getString(R.string.no_label));
                    dialogBuilder.onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            // Read when Yes is pressed, not when the dialog opened; NO_POSITION
                            // means the row is already gone, so nothing is removed.
                            int adapterPosition = getAdapterPosition();
                            if (adapterPosition != RecyclerView.NO_POSITION) {
                                removeItem(adapterPosition);
                            }
                        }
                    });
                    dialogBuilder.onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            dialog.dismiss();
                        }
                    });
                    dialogBuilder.show();
                    break;
                case R.id.txtrotate:
                    try {
                        // The file is decoded fresh, so taps add up: two right rotations leave the
                        // saved image turned 180 degrees, and each save re-encodes it as JPEG at
                        // quality 100.
                        Bitmap bitmap = rotateBitmapRight(BitmapFactory.decodeFile(paths.get(getAdapterPosition())), paths.get(getAdapterPosition()));
                        saveBitmap(paths.get( getAdapterPosition() ), bitmap);

                        // The thumbnail is half the rotated size, for example 150x200 for a
                        // 300x400 image.
                        thumbnails.set(getAdapterPosition(), ThumbnailUtils.extractThumbnail(bitmap, bitmap.getWidth() / 2, bitmap.getHeight() / 2));
                        notifyItemChanged(getAdapterPosition());

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.txtrotateleft:
                    try {
                        Bitmap bitmap = rotateBitmapLeft(BitmapFactory.decodeFile(paths.get(getAdapterPosition())), paths.get(getAdapterPosition()));
                        saveBitmap(paths.get( getAdapterPosition() ), bitmap);

                        thumbnails.set(getAdapterPosition(), ThumbnailUtils.extractThumbnail(bitmap, bitmap.getWidth() / 2, bitmap.getHeight() / 2));
                        notifyItemChanged(getAdapterPosition());

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }
}
