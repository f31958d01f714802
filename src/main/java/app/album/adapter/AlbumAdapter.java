/*
 * Turns a list of Album objects into list rows whose size follows the screen width. The
 * constructor sets the thumbnail side to one sixth of the display width and the arrow icon to a
 * quarter of that. getView inflates and sizes a row only once, keeps the child views in a holder
 * stored as the row's tag, and on every call fills in the name, folder path and cover image. Taps
 * report the row position to the listener given through setListener. The context must be an
 * Activity, because both the constructor and getView cast it.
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
import android.widget.TextView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import app.resource.DrawableIds;
import app.resource.ViewIds;
import com.image.picker.album.listener.AlbumClickListener;
import com.image.picker.album.model.Album;

import java.io.File;
import java.util.ArrayList;

public class AlbumAdapter extends ArrayAdapter<Album> {

    int layoutResId;
    Context context;
    /**
     * Set to the constructor's list; getView indexes it by position.
     */
    ArrayList<Album> albums = new ArrayList();
    int thumbSize = 0;
    int iconSize = 0;
    AlbumClickListener listener;

    public AlbumAdapter(Context context, int layoutResourceId, ArrayList<Album> objects) {
        super(context, layoutResourceId, objects);
        this.layoutResId = layoutResourceId;
        this.context = context;
        this.albums = objects;

        // Integer division: a display 1080 pixels wide gives a thumbSize of 180 and an iconSize of
        // 45. A context that is not an Activity throws ClassCastException here.
        thumbSize = getDisplayMetrics((Activity) context).widthPixels / 6;
        iconSize = thumbSize / 4;
    }

    /**
     * Fills a new DisplayMetrics from the default display of the activity's window; both adapters
     * read only widthPixels.
     */
    public static DisplayMetrics getDisplayMetrics(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindow().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics;
    }

    public void setListener(AlbumClickListener listener) {
        this.listener = listener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        AlbumViewHolder holder = null;
        // Only new rows are inflated and sized. Recycled rows keep those sizes and get their
        // holder back from the tag.
        if (convertView == null) {
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            convertView = inflater.inflate(layoutResId, parent, false);
            holder = new AlbumViewHolder();
            holder.nameText = convertView.findViewById(ViewIds.name_album);
            holder.pathText = convertView.findViewById(ViewIds.path_album);
            holder.albumIcon = convertView.findViewById(ViewIds.icon_album);
            holder.nextIcon = convertView.findViewById(ViewIds.iconNext);
            holder.rootLayout = convertView.findViewById(ViewIds.layoutRoot);

            holder.rootLayout.getLayoutParams().height = thumbSize;
            holder.albumIcon.getLayoutParams().width = thumbSize;
            holder.albumIcon.getLayoutParams().height = thumbSize;
            holder.nextIcon.getLayoutParams().width = iconSize;
            holder.nextIcon.getLayoutParams().height = iconSize;
            // The tag is what lets the else branch find the holder when the row is recycled.
            convertView.setTag(holder);
        } else {
            holder = (AlbumViewHolder) convertView.getTag();
        }

        Album album = albums.get(position);
        holder.nameText.setText(album.getName());
        holder.pathText.setText(album.getFolderPath());
        // Glide loads the cover from its file path and shows the placeholder until the image is
        // ready.
        DrawableTypeRequest<File> glide = Glide
                .with(context)
                .load(new File(album.getCoverPath()));
        glide.placeholder(DrawableIds.piclist_icon_default);
        glide.into(holder.albumIcon);

        // A new listener is attached on every bind, so a recycled row reports its current position
        // and not the one it was created with.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAlbumClick(position);
                }
            }
        });

        return convertView;
    }

    static class AlbumViewHolder {
        TextView nameText;
        TextView pathText;
        ImageView albumIcon;
        ImageView nextIcon;
        RelativeLayout rootLayout;
    }
}
