/*
 * Binds Photos_Bean items into grid cells and routes taps on them. Each bind treats an item as one
 * of three kinds: an .mp4 video, the add tile (Event_PhotoID "-999"), or an image loaded with
 * Picasso. When online, a video also gets a frame from its remote file, grabbed on a background
 * thread and posted back to the cell. Taps reach PhotoViewHolder.onClick, which records the item
 * in clickedPhoto and selectedPhoto. It then opens one of three things: the image picker through
 * the fragment (when one was given), a download-or-play choice for videos, or a
 * PhotoViewerFragment in the host activity. Bind and click both look for local copies under the
 * external media directory, the cache folder path and the item's Event_PhotoID.
 */
package com.qualetro.pathshala.photogallery;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import com.nileshp.multiphotopicker.photopicker.activity.PickImageActivity;
import com.qualetro.pathshala.Pathshala;
import com.qualetro.pathshala.beanclasses.Photos_Bean;
import com.qualetro.pathshala.common.AppHelper;
import com.qualetro.pathshala.common.CacheFolders;
import com.qualetro.pathshala.dashboard.Dashboard_Activity2;
import com.qualetro.app.utilitiesadmin.imageloader.ImageLoader;
import com.qualetro.pathshala.services.DownloadService;
import com.qualetro.pathshala.wsdl.Constants;
import com.qualetro.sums.HolderActivity;
import com.qualetro.sums.R;
import com.qualetro.sums.VideoActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class PhotoGridAdapter extends RecyclerView.Adapter<PhotoGridAdapter.PhotoViewHolder> {

    /**
     * Held as passed. Bind writes the thumb flag and local path back into these items, and clicks
     * index the list by adapter position.
     */
    private ArrayList<Photos_Bean> photos;
    private Context context;
    /**
     * Overwritten by every online bind of a video, so it holds the URL of the last video bound,
     * not of any one cell. The frame thread works from a local copy.
     */
    public String currentVideoUrl="";
    /**
     * Set together with selectedPhoto on each click. The dialog callbacks read it when an option
     * is chosen, not at the moment of the tap.
     */
    Photos_Bean clickedPhoto;
    /**
     * List size at the last click, passed on to PhotoViewerFragment.
     */
    int photoCount = 0;
    String eventName;
    Photos_Bean selectedPhoto;
    boolean isFacultyView;
    String schoolId;
    /**
     * Set only by the second constructor. While it is null, taps on the add tile start nothing.
     */
    Fragment fragment;
    /**
     * The second constructor leaves this at true; its value is passed on to PhotoViewerFragment.
     */
    boolean showDownloadOption=true;

    /**
     * Leaves fragment null, so the image picker is never started from this adapter's add tile.
     */
    public PhotoGridAdapter(Context context, ArrayList<Photos_Bean> photos, String eventName, boolean isFacultyView, boolean showDownloadOption) {
        this.context = context;
        this.photos = photos;

        new ImageLoader(context);

        this.eventName = eventName;
        this.isFacultyView = isFacultyView;
        schoolId= Constants.getaschoolid();
        this.showDownloadOption = showDownloadOption;
    }

    /**
     * Keeps the fragment that receives the image picker's result under request code 1001;
     * showDownloadOption keeps its default.
     */
    public PhotoGridAdapter(Context context, ArrayList<Photos_Bean> photos,String eventName,boolean isFacultyView,Fragment mFragment) {
           this.context = context;
        this.photos = photos;

        new ImageLoader(context);

       this.eventName=eventName;
       this.isFacultyView=isFacultyView;
       schoolId= Constants.getaschoolid();
       fragment = mFragment;

    }

    @Override
    public void onBindViewHolder(final PhotoViewHolder holder, final int position) {
        // Stays empty for an image item with a null original path, and the URL step below then
        // turns "" into SERVER_URL_PATH + "/".
        String imageUrl = "";
        final Photos_Bean photo = photos.get(position);
// Any exception in the bind is logged, and for a non-video item both buttons are then hidden.
try {

    // A recycled holder may have shown the add tile or a video: the image is shown and the add
    // button hidden again, and the image drops the video's tap listener (and clickability), so a
    // tap reaches the cell; the branches below set them again for this item.
    holder.image.setVisibility(View.VISIBLE);
    holder.addButton.setVisibility(View.GONE);
    holder.image.setOnClickListener(null);
    holder.image.setClickable(false);
    // For video items, isThumbAdded skips this block once a local copy has been found for the
    // item.
    if(photo.getFileName().endsWith(".mp4")) {
        if(!photos.get(position).isThumbAdded()) {
            Log.e("THUMB","Not Added "+position);
            String storageDirPath = AppHelper.getExternalMediaDir(context);
            CacheFolders cacheFolders = new CacheFolders(Pathshala.getInstance());
            // Local copies live in <external media dir><cache folder
            // path>/<Event_PhotoID>/<FileName>; the directory is created here if missing.
            File eventImageIdDir = new File(storageDirPath + cacheFolders.getFolderPath(), photo.getEvent_PhotoID());
            if (!eventImageIdDir.exists()) {
                eventImageIdDir.mkdirs();
            }
            File file = new File(eventImageIdDir, photo.getFileName());

            // No copy exists under the plain name, with .encr appended, or with .mp4 appended. The
            // doc path is then loaded as the image, with a "/" inserted before a relative path,
            // and the flag stays unset so later binds check again.
            if (!file.exists() && !new File(file.getAbsoluteFile() + ".encr").exists() && !new File(file.getAbsoluteFile() + ".mp4").exists()) {
                String imageUrl1 = AppHelper.isValidUrl(photo.getDoc_path()) ? photo.getDoc_path() : photo.getDoc_path().startsWith("/") ?
                        Constants.SERVER_URL_PATH + photo.getDoc_path() : (Constants.SERVER_URL_PATH + "/" + photo.getDoc_path());
                Picasso.get().load(imageUrl1).into(holder.image);
            } else {
                // A local copy exists, so the item is marked and later binds skip this block. Its
                // local path is recorded as the plain file name even when only the .encr or
                // .mp4-suffixed copy exists; the click handler plays that path.
                String imageUrl1 = AppHelper.isValidUrl(photo.getDoc_path()) ? photo.getDoc_path() :  Constants.SERVER_URL_PATH + photo.getDoc_path();

                Picasso.get().load(imageUrl1).into(holder.image);
                photos.get(position).setThumbAdded(true);
                photos.get(position).setLocalPath(file.getAbsolutePath());
            }
        }
        // Videos show no load progress, whichever branch ran.
        holder.progressBar.setVisibility(View.GONE);
    }
    else {
        // Event_PhotoID "-999" marks the add tile.
        if(photos.get(position).getEvent_PhotoID().equals("-999")){
            holder.progressBar.setVisibility(View.GONE);
            holder.downloadButton.setVisibility(View.GONE);
            holder.image.setVisibility(View.GONE);
            holder.addButton.setVisibility(View.VISIBLE);
            holder.addButton.setTextColor(Color.parseColor("#37694c"));
            // The add tile hides the image and download views; a recycled holder gets its image
            // back, and the add button hidden, at the top of the next bind.
            holder.addButton.setTextSize(50);
        }
        else {
            // Runs only when the original path is set, and builds the URL from the doc path:
            // backslashes become slashes and spaces become %20.
            if (photo.getOriginalPath() != null ) {
                imageUrl= photo.getDoc_path().replaceAll("\\\\", "/").replaceAll(" ", "%20");
            }
            // A full URL is kept; otherwise the server path is prefixed, with a "/" added when
            // missing. Example: "uploads\ev 1\a.jpg" becomes "uploads/ev%201/a.jpg" and then
            // SERVER_URL_PATH + "/uploads/ev%201/a.jpg".
            imageUrl = AppHelper.isValidUrl(imageUrl) ? imageUrl : imageUrl.startsWith("/") ? Constants.SERVER_URL_PATH + imageUrl : Constants.SERVER_URL_PATH + "/" + imageUrl;
            RequestCreator i = Picasso.get().load(imageUrl);
            i.placeholder(R.drawable.newplaceholder);
            // The callback hides the progress view on both outcomes; on error the no-image
            // drawable replaces the placeholder.
            i.into(holder.image, new Callback() {
                @Override
                public void onSuccess() {
                    holder.progressBar.setVisibility(View.GONE);
                }

                @Override
                public void onError(Exception e) {
                    holder.progressBar.setVisibility(View.GONE);
                    holder.image.setImageResource(R.drawable.no_image_found);
                }
            });



            DrawableRequestBuilder<String> req = Glide.with(context)
                    .load(imageUrl);
            req.placeholder(R.raw.loadingicon);
            req.error(R.drawable.broken_img);
            // Image cells keep the download button hidden; a tap on the cell opens the viewer
            // instead.
            holder.downloadButton.setVisibility(View.GONE);
        }
    }
    // Videos get a thumbnail taken from a frame of the remote file while online
    if(photo.getFileName().endsWith(".mp4")){
        // Frame grabbing reads the remote video over the network, so it runs on its own thread and
        // the frame is set on the cell afterwards, if the cell still shows this item.
        if(AppHelper.isNetworkConnected(Pathshala.getInstance())) {
            // Resolves the original path the same way as the other URLs here, but without
            // replacing backslashes or spaces.
            if (AppHelper.isValidUrl(photo.getOriginalPath())) {
                currentVideoUrl = photo.getOriginalPath();
            } else if (photo.getOriginalPath().startsWith("/")) {
                currentVideoUrl = Constants.SERVER_URL_PATH + photo.getOriginalPath();
            } else {
                currentVideoUrl = Constants.SERVER_URL_PATH + "/" + photo.getOriginalPath();
            }
            if (currentVideoUrl != null) {
                // A final local copy for the thread, since the field is overwritten by the next
                // video bind.
                final String videoUrl = currentVideoUrl;
                new Thread(new Runnable() {
                @Override
                public void run() {
                Bitmap frame = null;
                // On failure the frame stays null and the cell keeps the image Picasso loaded.
                try {
                    frame = retrieveVideoFrame(videoUrl);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
                final Bitmap videoTumbNail = frame;
                // post runs the update on the main thread, which owns the view.
                holder.image.post(new Runnable() {
                @Override
                public void run() {
                // position is the bind-time position. If the holder has since been rebound to
                // another item, the frame is dropped rather than shown on the wrong cell.
                if (videoTumbNail != null && holder.getAdapterPosition() == position) {
                    // Scaled to 240 by 240 pixels regardless of the frame's aspect ratio, without
                    // filtering.
                    Bitmap b = Bitmap.createScaledBitmap(videoTumbNail, 240, 240, false);
                    holder.image.setImageBitmap(b);

                    // This listener replaces the holder's own click handling for the image while
                    // online; the next bind of the holder clears it.
                    holder.image.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Checked again at tap time; offline, the tap does nothing.
                            if (AppHelper.isNetworkConnected(Pathshala.getInstance())) {
                                String videoLink = AppHelper.isValidUrl(photo.getOriginalPath()) ? photo.getOriginalPath() :
                                        photo.getOriginalPath().startsWith("/") ? Constants.SERVER_URL_PATH + photo.getOriginalPath() : (Constants.SERVER_URL_PATH + "/" + photo.getOriginalPath());
                                holder.downloadButton.setVisibility(View.GONE);
                                Intent i = new Intent(context, VideoActivity.class);
                                // FLAG_ACTIVITY_NEW_TASK lets startActivity work when the context
                                // is not an Activity.
                                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                i.putExtra("video_path", videoLink);
                                context.startActivity(i);


                            }
                        }
                    });
                }
                }
                });
                }
                }).start();
            }
        }
        else {

            // Offline, the cell shows a loader drawable. A tap then opens a no-internet dialog
            // instead of reaching the cell's click handler.
            holder.image.setImageResource(R.drawable.myprofile_loader);
            holder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    final MaterialDialog.Builder builder1 = new MaterialDialog.Builder(context);
                    builder1.content(Pathshala.getInstance().getString(R.string.nointernet_label));
                    builder1.positiveText(Pathshala.getInstance().getString(R.string.ok_label));
                    builder1.onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {

                            dialog.dismiss();
                        }
                    });
                    builder1.show();
                }
            });

        }
    
    }
}
catch (Exception e){
    e.printStackTrace();
    if(photo.getFileName().endsWith(".mp4")){

    }else {
        holder.downloadButton.setVisibility(View.GONE);
        holder.addButton.setVisibility(View.GONE);
    }
}

       }

    @Override
    public int getItemCount() {
        // Counts every item, the "-999" add tile included.
        return photos.size();
    }

    /**
     * Sends taps on the cell container, download button and add button to one handler that
     * switches on the view id. A tap on the image reaches the container unless a bind has set the
     * image's own listener.
     */
    public class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView image;
        TextView downloadButton,addButton;
        View container,progressBar;

        public PhotoViewHolder(View paramView) {
            super(paramView);
            image=paramView.findViewById(R.id.item_image);
            downloadButton = (TextView) paramView.findViewById(R.id.btn_download);
            container = paramView.findViewById(R.id.RelativeLayout1);
            progressBar = paramView.findViewById(R.id.progressBarView);
            addButton= paramView.findViewById(R.id.btn_add);
            container.setOnClickListener(this);
            downloadButton.setOnClickListener(this);
            addButton.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition is NO_POSITION (-1) while the item is being removed or the data
            // is being refreshed, and photos.get then throws.
            photoCount = photos.size();
            clickedPhoto = photos.get(this.getAdapterPosition());
            selectedPhoto = photos.get(this.getAdapterPosition());
            switch (v.getId()) {
                // The add button acts only for the "-999" item and only when a fragment was given.
                // The picker asks for 1 to 20 images, and its result goes to the fragment's
                // onActivityResult with request code 1001.
                case R.id.btn_add:
                    if(selectedPhoto.getEvent_PhotoID().equals("-999")){

if(fragment!=null){
    Intent i = new Intent(context, PickImageActivity.class);
    i.putExtra("KEY_LIMIT_MAX_IMAGE", 20);
    i.putExtra("KEY_LIMIT_MIN_IMAGE", 1);
    fragment.startActivityForResult(i, 1001);
}
                    }

                    break;
                // No break: a tap on the cell falls through to the download case, so both do the
                // same.
                case R.id.RelativeLayout1:

                case R.id.btn_download:
                    String ansId = "";
                    if (isFacultyView) {
                        ansId = clickedPhoto.getEvent_PhotoID();
                    } else {
                        ansId = clickedPhoto.getEvent_PhotoID();
                    }
                    // Videos are recognised by a name ending in .mp4 or .encr. With no local copy,
                    // the user chooses between downloading and playing online; otherwise the local
                    // copy plays at once.
                    if (selectedPhoto.getFileName().endsWith(".mp4") || selectedPhoto.getFileName().endsWith(".encr")) {
                        String storageDirPath = AppHelper.getExternalMediaDir(context);
                        CacheFolders cacheFolders = new CacheFolders(Pathshala.getInstance());
                        // Builds the same local path as in bind, but the directory is not created
                        // here.
                        File eventImageIdDir = new File(storageDirPath + cacheFolders.getFolderPath(), clickedPhoto.getEvent_PhotoID());
                        File file = new File(eventImageIdDir, clickedPhoto.getFileName());
                        if (!file.exists() && !new File(file.getAbsoluteFile() + ".encr").exists() && !new File(file.getAbsoluteFile() + ".mp4").exists()) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(context);
                            builder.setTitle("Select Action");
                            builder.setItems(new CharSequence[]{"Download Video", "Play Online"}, new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    switch (which) {
                                        // For a download, the network and the local copy are both
                                        // checked again when the option is chosen.
                                        case 0:


                                                if (isNetworkConnected()) {
                                                    Toast.makeText(context, "Downloading starts in background.", Toast.LENGTH_LONG).show();
                                                    String storageDirPath = AppHelper.getExternalMediaDir(context);
                                                    CacheFolders cacheFolders = new CacheFolders(Pathshala.getInstance());
                                                    File eventImageIdDir = new File(storageDirPath + cacheFolders.getFolderPath(), clickedPhoto.getEvent_PhotoID());
                                                    if (!eventImageIdDir.exists()) {
                                                        eventImageIdDir.mkdirs();

                                                    }
                                                    File file = new File(eventImageIdDir, clickedPhoto.getFileName());
                                                    if (!file.exists() && !new File(file.getAbsoluteFile() + ".encr").exists() && !new File(file.getAbsoluteFile() + ".mp4").exists()) {
                                                        String imageUrl = "";
                                                        if (clickedPhoto.getOriginalPath() != null ) {
                                                            imageUrl= clickedPhoto.getOriginalPath().replaceAll("\\\\", "/").replaceAll(" ", "%20");
                                                        }
                                                        imageUrl = AppHelper.isValidUrl(imageUrl) ? imageUrl : imageUrl.startsWith("/") ? Constants.SERVER_URL_PATH + imageUrl : Constants.SERVER_URL_PATH + "/" + imageUrl;
                                                        // DownloadService receives the item id, file name
                                                        // and escaped URL; fromVideo is set and fromGcm
                                                        // cleared.
                                                        Intent intent = new Intent(Pathshala.getInstance(), DownloadService.class);
                                                        intent.putExtra("worksheetID", clickedPhoto.getEvent_PhotoID());
                                                        intent.putExtra("fileName", clickedPhoto.getFileName());
                                                        intent.putExtra("fromGcm", false);
                                                        intent.putExtra("fileurl", imageUrl);
                                                        intent.putExtra("fromVideo", true);
                                                        // From Android 8.0, a service started from the
                                                        // background must be a foreground service, and it
                                                        // must call startForeground soon after starting.
                                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                                            ContextCompat.startForegroundService(context, intent);
                                                        } else {
                                                            context.startService(intent);
                                                        }
                                                    } else {
                                                        // A copy has appeared since the tap, so it plays
                                                        // from the local path recorded in bind.
                                                        selectedPhoto = photos.get(getAdapterPosition());
                                                        Intent i = new Intent(context, VideoActivity.class);
                                                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                        i.putExtra("video_path", selectedPhoto.getLocalPath());
                                                        context.startActivity(i);
                                                    }

                                                } else {
                                                    Toast.makeText(context, "Internet Required...", Toast.LENGTH_SHORT).show();
                                                }
                                            break;
                                        // Play online streams the escaped URL of the original
                                        // path.
                                        case 1:
                                            if (isNetworkConnected()) {
                                                String videoLink = "";
                                                if (clickedPhoto.getOriginalPath() != null ) {
                                                    videoLink= clickedPhoto.getOriginalPath().replaceAll("\\\\", "/").replaceAll(" ", "%20");
                                                }
                                                videoLink = AppHelper.isValidUrl(videoLink) ? videoLink : videoLink.startsWith("/") ? Constants.SERVER_URL_PATH + videoLink : Constants.SERVER_URL_PATH + "/" + videoLink;
                                                Intent i = new Intent(context, VideoActivity.class);
                                                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                i.putExtra("video_path", videoLink);
                                                context.startActivity(i);
                                            } else {
                                                Toast.makeText(context, "Internet Required...", Toast.LENGTH_SHORT).show();
                                            }
                                            break;
                                    }
                                }
                            });

                            builder.show();
                        } else {
                            selectedPhoto = photos.get(this.getAdapterPosition());
                            Intent i = new Intent(context, VideoActivity.class);
                            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            i.putExtra("video_path", selectedPhoto.getLocalPath());
                            context.startActivity(i);
                        }
                    }
                    else if (selectedPhoto.getEvent_PhotoID().equals("-999")) {
                        if (fragment != null) {
                            Intent i = new Intent(context, PickImageActivity.class);
                            i.putExtra("KEY_LIMIT_MAX_IMAGE", 20);
                            i.putExtra("KEY_LIMIT_MIN_IMAGE", 1);
                            fragment.startActivityForResult(i, 1001);
                        }

                    } else {
                        // Any other image opens PhotoViewerFragment at the tapped position, with
                        // the list size recorded at the start of this click.
                        openFragment(PhotoViewerFragment.newInstance(ansId, this.getAdapterPosition(), eventName, isFacultyView,showDownloadOption, photoCount));
                    }
                    break;
                case -999999:
                    String storageDirPath1 = AppHelper.getExternalMediaDir(context);
                    CacheFolders cacheFolders = new CacheFolders(Pathshala.getInstance());
                    File eventImageIdDir = new File(storageDirPath1 + cacheFolders.getFolderPath(), clickedPhoto.getEvent_PhotoID());
                    if (!eventImageIdDir.exists()) {
                        eventImageIdDir.mkdirs();

                    }
                    File file = new File(eventImageIdDir, clickedPhoto.getFileName());
                    if (!file.exists() && !new File(file.getAbsoluteFile() + ".encr").exists()) {

                        String imageUrl = "";
                        if (clickedPhoto.getOriginalPath() != null ) {
                            imageUrl= clickedPhoto.getOriginalPath().replaceAll("\\\\", "/").replaceAll(" ", "%20");
                        }
                        imageUrl = AppHelper.isValidUrl(imageUrl) ? imageUrl : imageUrl.startsWith("/") ? Constants.SERVER_URL_PATH + imageUrl : Constants.SERVER_URL_PATH + "/" + imageUrl;
                        Intent intent = new Intent(Pathshala.getInstance(), DownloadService.class);
                        intent.putExtra("worksheetID", clickedPhoto.getEvent_PhotoID());
                        intent.putExtra("fileName", clickedPhoto.getFileName());
                        intent.putExtra("fileurl", imageUrl);
                        intent.putExtra("fromGcm", false);
                        intent.putExtra("fromVideo", true);

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            ContextCompat.startForegroundService(context, intent);
                        } else {
                            context.startService(intent);
                        }
                    } else {
                        selectedPhoto = photos.get(this.getAdapterPosition());
                        Intent i = new Intent(context, VideoActivity.class);
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        i.putExtra("video_path", selectedPhoto.getLocalPath());
                        context.startActivity(i);
                    }
                    break;
            }

        }

    }

    /**
     * Grabs the frame nearest to 1 microsecond into the video, reading it from a path or URL. On
     * SDK 14 and later the source is set with an empty header map. Any Exception is logged and
     * rethrown as a Throwable carrying its message, and the retriever is released on both paths.
     */
    public static Bitmap retrieveVideoFrame(String videoPath)
            throws Throwable {
        MediaMetadataRetriever mediaMetadataRetriever = null;
        try {
            mediaMetadataRetriever = new MediaMetadataRetriever();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                mediaMetadataRetriever.setDataSource(videoPath, new HashMap<String, String>());
            } else {
                mediaMetadataRetriever.setDataSource(videoPath);
            }
            return mediaMetadataRetriever
                    .getFrameAtTime(1, MediaMetadataRetriever.OPTION_CLOSEST);
        } catch (Exception ex) {
            ex.printStackTrace();
            throw new Throwable("Exception in retriveVideoFrameFromVideo(String videoPath)"
                    + ex.getMessage());
        } finally {
            if (mediaMetadataRetriever != null) {
                mediaMetadataRetriever.release();
            }
        }
    }

    // This is where we inflate the layout (giving a look to our rows)
    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the view itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.event_photo_grid_item_view, parent, false);
        return new PhotoViewHolder(v);
    }

    /**
     * Shows the fragment through whichever of the two host activities the context is; any other
     * context leaves the tap without effect.
     */
    public void openFragment(final Fragment fragment) {
        if (context instanceof HolderActivity) {
            HolderActivity hostActivity = (HolderActivity) context;
            hostActivity.showFragment(fragment);
        } else if (context instanceof Dashboard_Activity2) {
            ((Dashboard_Activity2) context).showFragment(fragment, false);
        }
    }

    /**
     * True when the mobile or Wi-Fi network reports CONNECTED; other transports are not checked.
     * The video dialog uses this check, while bind and the video tap use
     * AppHelper.isNetworkConnected.
     */
    public boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) context.
                getSystemService(Context.CONNECTIVITY_SERVICE);
        // 0 is the mobile network and 1 is Wi-Fi; either may be missing on the device
        NetworkInfo mobileInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifiInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

        return (mobileInfo != null && mobileInfo.getState() == NetworkInfo.State.CONNECTED) ||
                (wifiInfo != null && wifiInfo.getState() == NetworkInfo.State.CONNECTED);
    }
}
