/*
 * Lists local media files either as a grid of previews or as a list of file names, chosen once by
 * gridMode. In grid mode, files ending in .mp4 get a video thumbnail with no rotate controls.
 * Other files are decoded as bitmaps and can be rotated by 90 degrees either way. A rotation
 * rewrites the file on disk as JPEG through saveBitmap, replaces the cached thumbnail at that
 * index and rebinds the row. paths and thumbnails are parallel lists shared by index with the
 * caller, and deleteItem, reached after a confirmation dialog, removes the file and its entries
 * from both lists.
 */
package com.qualetro.pathshala.adapters;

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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import com.qualetro.sums.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ImageGridAdapter extends RecyclerView.Adapter<ImageGridAdapter.ImageViewHolder> {

    /**
     * The caller's list, held by reference; the item count follows its size.
     */
    List<String> paths = new ArrayList<>();
    /**
     * Index-aligned with paths but may be shorter; rows past its end show the full decoded bitmap
     * instead.
     */
    List<Bitmap> thumbnails = new ArrayList<>();
    Context context;
    /**
     * Chooses both the row layout and the bind branch for every row.
     */
    private boolean gridMode = true;

    public ImageGridAdapter(Context context, List<String> paths, List<Bitmap> thumbnails, boolean gridMode) {
        this.context = context;
        this.paths = paths;
        this.thumbnails = thumbnails;
        this.gridMode = gridMode;
    }


    /**
     * The matrix rotates about the origin and createBitmap re-fits the result, so a 400x300 bitmap
     * turned 90 or 270 degrees comes back as 300x400; filtering is on for smoother output.
     */
    private static Bitmap rotate(Bitmap bitmap, int rotationAngleDegree) {
        Matrix matrix = new Matrix();
        matrix.postRotate(rotationAngleDegree);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Turning 270 degrees clockwise equals 90 counterclockwise; an unreadable path throws
     * IOException from ExifInterface before any rotation happens.
     */
    private static Bitmap rotateCounterClockwise(Bitmap b, String imagePath) throws IOException {
        ExifInterface exif = new ExifInterface(imagePath);
        // The EXIF orientation is read, but the angle is always the same.
        exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        return rotate(b, 270);
    }

    private static Bitmap rotateClockwise(Bitmap b, String imagePath) throws IOException {
        ExifInterface exif = new ExifInterface(imagePath);
        // The EXIF orientation is read, but the angle is always the same.
        exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        return rotate(b, 90);
    }

    @NonNull
    @Override
    public ImageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        if (gridMode) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.photo_grid_item, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.upload_image_name, parent, false);
        }

        return new ImageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ImageViewHolder holder, int position) {
        // The bind index is stored for the image tap handler below, which reads it later instead
        // of getAdapterPosition.
        holder.position = position;

        if (gridMode) {
            Bitmap videoThumbnail = null;
            // Videos are detected only by the exact, case-sensitive ".mp4" suffix.
            if (paths.get(position).endsWith(".mp4")) {

                videoThumbnail = ThumbnailUtils.createVideoThumbnail(paths.get(position), MediaStore.Images.Thumbnails.MINI_KIND);
                holder.imageView.setImageBitmap(videoThumbnail);
                holder.rotateButton.setVisibility(View.GONE);
                holder.rotateLeftButton.setVisibility(View.GONE);
                // Clears the tap-to-rotate listener a recycled image row may still carry.
                holder.imageView.setOnClickListener(null);

            } else {
                // The full file is decoded on every bind, even when a thumbnail is shown, and this
                // bitmap is the one a tap on the image rotates.
                Bitmap bitmap = BitmapFactory.decodeFile(paths.get(position));
                holder.rotateButton.setVisibility(View.VISIBLE);
                holder.rotateLeftButton.setVisibility(View.VISIBLE);

                // A cached thumbnail is shown when one exists for this position; otherwise the
                // full decoded bitmap is shown.
                if (thumbnails.size() > holder.position) {
                    // If the slot exists but holds null, the image view keeps whatever it last
                    // showed.
                    if (thumbnails.get(holder.position) != null)
                        holder.imageView.setImageBitmap(thumbnails.get(holder.position));
                } else {
                    holder.imageView.setImageBitmap(bitmap);
                }
                holder.imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // A tap rotates clockwise and saves the file, then stores a half-size
                            // thumbnail; for example, a 400x300 image becomes 300x400 with a
                            // 150x200 thumbnail. Any exception, including the RuntimeException
                            // from saveBitmap, is caught and printed.
                            Bitmap rotatedBitmap = rotateClockwise(bitmap, paths.get(holder.position));
                            saveBitmap(paths.get(holder.position), rotatedBitmap);
                            thumbnails.set(holder.position, ThumbnailUtils.extractThumbnail(rotatedBitmap, rotatedBitmap.getWidth() / 2, rotatedBitmap.getHeight() / 2));
                            // Rebinding decodes the rewritten file, so the next tap rotates from
                            // the new orientation.
                            notifyItemChanged(holder.position);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        } else {
            // List mode shows only the file's last path segment.
            String name = new File(paths.get(position)).getName();
            holder.nameView.setText(name);
        }
    }

    @Override
    public int getItemCount() {
        return paths.size();
    }

    /**
     * Deletes the file if it exists, then removes the entries at position from both lists. Removal
     * from thumbnails is guarded because that list may be shorter than paths. The range
     * notifications make the following rows rebind, so their stored positions shift down by one.
     */
    public void deleteItem(int position) {
        try {
            File file = new File(paths.get(position));
            if (file.exists())
                file.delete();
        } catch (Exception e) {
            e.printStackTrace();
        }

        paths.remove(position);
        try {
            thumbnails.remove(position);
        } catch (Exception e) {
            e.printStackTrace();
        }
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, thumbnails.size());
        notifyItemRangeChanged(position, paths.size());
    }

    /**
     * The image is written to a temporary file first and replaces the existing file only once
     * fully written; on failure the original is kept and an exception is thrown. The JPEG is
     * written at quality 100.
     */
    public void saveBitmap(String filepath, Bitmap bitmap) {
        FileOutputStream out = null;
        File file = new File(filepath);
        File tmp = new File(filepath + ".tmp");

        try {
            out = new FileOutputStream(tmp);
            // compress returns false when it cannot encode; the stream is still flushed and closed
            // first, so the temporary file can be deleted in the catch.
            boolean written = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
            if (!written) {
                throw new IOException("Could not write " + filepath);
            }
            if (file.exists()) {
                file.delete();
            }
            if (!tmp.renameTo(file)) {
                throw new IOException("Could not replace " + filepath);
            }
        } catch (Exception e) {
            e.printStackTrace();
            tmp.delete();
            throw new RuntimeException(e);
        }
    }

    public class ImageViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView nameView;
        /**
         * Set at bind time and read only by the image tap handler; the buttons use
         * getAdapterPosition instead.
         */
        public int position = 0;
        public ImageView imageView;
        public TextView deleteButton;
        public TextView rotateButton, rotateLeftButton;

        public ImageViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.image_name);
            imageView = (ImageView) itemView.findViewById(R.id.img);
            deleteButton = (TextView) itemView.findViewById(R.id.txtdelete);
            rotateButton = (TextView) itemView.findViewById(R.id.txtrotate);
            rotateLeftButton = (TextView) itemView.findViewById(R.id.txtrotateleft);

            deleteButton.setOnClickListener(this);
            rotateButton.setOnClickListener(this);
            rotateLeftButton.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.txtdelete:
                    // The adapter position is read when "yes" is pressed, not when the dialog
                    // opens; "no" only dismisses the dialog.
                    MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
                    builder.content(context.getString(R.string.are_you_sure_want_to_remove_photo_label));
                    builder.positiveText(context.getString(R.string.yes_label));
                    builder.negativeText(context.getString(R.string.no_label));
                    builder.onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            deleteItem(getAdapterPosition());
                        }
                    });
                    builder.onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            dialog.dismiss();
                        }
                    });
                    builder.show();
                    break;
                case R.id.txtrotate:
                    try {
                        //rotate clockwise
                        Bitmap rotatedBitmap = rotateClockwise(BitmapFactory.decodeFile(paths.get(getAdapterPosition())), paths.get(getAdapterPosition()));
                        saveBitmap(paths.get(getAdapterPosition()), rotatedBitmap);
                        thumbnails.set(getAdapterPosition(), ThumbnailUtils.extractThumbnail(rotatedBitmap, rotatedBitmap.getWidth() / 2, rotatedBitmap.getHeight() / 2));
                        notifyItemChanged(getAdapterPosition());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.txtrotateleft:
                    try {
                        //counter clockwise
                        Bitmap rotatedBitmap = rotateCounterClockwise(BitmapFactory.decodeFile(paths.get(getAdapterPosition())), paths.get(getAdapterPosition()));
                        saveBitmap(paths.get(getAdapterPosition()), rotatedBitmap);
                        thumbnails.set(getAdapterPosition(), ThumbnailUtils.extractThumbnail(rotatedBitmap, rotatedBitmap.getWidth() / 2, rotatedBitmap.getHeight() / 2));
                        notifyItemChanged(getAdapterPosition());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }

}
