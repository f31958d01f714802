/*
 * Turns a list of Album objects into square photo cells, each one third of the display width. It
 * keeps the same holder-and-tag reuse as the album list: a new cell is inflated and sized once,
 * and every bind loads the cover path as a bitmap through Glide. A tap hands the whole Album to
 * the listener given through setListener, if there is one.
 */
package app.album.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.BitmapTypeRequest;
import com.bumptech.glide.Glide;
import app.resource.DrawableIds;
import app.resource.ViewIds;
import com.image.picker.album.listener.PhotoClickListener;
import com.image.picker.album.model.Album;

import java.util.ArrayList;

public class PhotoAdapter extends ArrayAdapter<Album> {

    int layoutResId;
    Context context;
    ArrayList<Album> photos = new ArrayList();
    int thumbSize = 0;
    PhotoClickListener listener;

    public PhotoAdapter(Context context, int layoutResourceId, ArrayList<Album> objects) {
        super(context, layoutResourceId, objects);
        this.layoutResId = layoutResourceId;
        this.context = context;
        this.photos = objects;

        // For example, a display 1080 pixels wide gives cells of 360 pixels. The context must be
        // an Activity for this cast to succeed.
        thumbSize = getDisplayMetrics((Activity) context).widthPixels / 3;
    }

    public static DisplayMetrics getDisplayMetrics(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindow().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics;
    }

    public void setListener(PhotoClickListener listener) {
        this.listener = listener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        PhotoViewHolder holder = null;
        if (convertView == null) {
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            convertView = inflater.inflate(layoutResId, parent, false);
            holder = new PhotoViewHolder();
            holder.imageView = convertView.findViewById(ViewIds.imageItem);
            holder.clickArea = convertView.findViewById(ViewIds.click);
            holder.rootLayout = convertView.findViewById(ViewIds.layoutRoot);

            // The row, image and click overlay all get the same square size, so the touch area
            // covers the whole image.
            holder.rootLayout.getLayoutParams().height = thumbSize;
            holder.imageView.getLayoutParams().width = thumbSize;
            holder.imageView.getLayoutParams().height = thumbSize;
            holder.clickArea.getLayoutParams().width = thumbSize;
            holder.clickArea.getLayoutParams().height = thumbSize;
            convertView.setTag(holder);
        } else {
            holder = (PhotoViewHolder) convertView.getTag();
        }

        Album photo = photos.get(position);
        // The cover path is passed as a string and decoded as a bitmap, with the placeholder shown
        // until loading finishes.
        BitmapTypeRequest<String> glide = Glide
                .with(context)
                .load(photo.getCoverPath())
                .asBitmap();
        glide.placeholder(DrawableIds.piclist_icon_default);
        glide.into(holder.imageView);

        // The listener is replaced on every bind, so a recycled cell passes the Album for its
        // current position.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onPhotoClick(photo);
                }
            }
        });

        return convertView;
    }

    static class PhotoViewHolder {
        ImageView imageView;
        ImageView clickArea;
        RelativeLayout rootLayout;
    }
}
