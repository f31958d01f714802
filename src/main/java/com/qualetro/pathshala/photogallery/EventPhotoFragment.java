/*
 * Shows the photos stored for one event in a three-column grid, refreshes them from the web
 * service, and uploads photos the user picks as one zip. On creation the stored rows are drawn at
 * once and a request is sent; a successful reply reaches WSDLFinished, which hands it to
 * PhotoListSyncer, and that calls onStatus here to redraw the grid. Picked photos arrive in
 * onActivityResult and are copied into the gallery folder on a worker thread. zipAndUpload then
 * packs them, and uploadFile starts a multipart upload and writes an upload log row. A completed
 * upload clears the queued paths and reloads the list, and a download broadcast received while the
 * screen is resumed redraws the grid.
 */
package com.qualetro.pathshala.photogallery;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.qualetro.pathshala.Pathshala;
import com.qualetro.pathshala.beanclasses.Photo_Album_Bean;
import com.qualetro.pathshala.beanclasses.Photos_Bean;
import com.qualetro.pathshala.beanclasses.UploadLog_Bean;
import com.qualetro.pathshala.callback.StatusCallback;
import com.qualetro.pathshala.common.AppHelper;
import com.qualetro.pathshala.common.CacheFolders;
import com.qualetro.pathshala.db.PathshalaDbHelper;
import com.qualetro.pathshala.jsonmodel.FacultyMasterModel;
import com.qualetro.pathshala.jsonmodel.UploadJobModel;
import com.qualetro.pathshala.wsdl.Constants;
import com.qualetro.pathshala.wsdl.WSDLEventInterface;
import com.qualetro.pathshala.wsdl.WebService_EventPhotos;
import com.qualetro.sums.AppLogger;
import com.qualetro.sums.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.gotev.uploadservice.MultipartUploadRequest;
import net.gotev.uploadservice.ServerResponse;
import net.gotev.uploadservice.UploadInfo;
import net.gotev.uploadservice.UploadStatusDelegate;

/**
 * Acts as its own web-service listener and status callback: once onCreateView has run,
 * webServiceListener and callback both point at this instance.
 */
public class EventPhotoFragment extends Fragment implements WSDLEventInterface, StatusCallback {
    WSDLEventInterface webServiceListener;
    public View rootView;
    SwipeRefreshLayout swipeContainer;
    PhotoGridAdapter adapter;
    FacultyMasterModel faculty;
    TextView infoText;
    View progressView;
    ProgressDialog progressDialog;
    String eventName, eventPhotoId, yearId;
    StatusCallback callback;

    private static transient String TAG = EventPhotoFragment.class.getSimpleName();

    /**
     * Only hears downloads between onResume and onPause, where it is registered and removed; a
     * RESULT_OK broadcast just redraws the existing adapter, and any other result is only logged.
     */
    private BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle bundle = intent.getExtras();

            if (bundle != null) {
                String fileName = bundle.getString("filepath");
                int resultCode = bundle.getInt("result");
                Activity activity = getActivity();

                if (resultCode == Activity.RESULT_OK) {
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    AppLogger.logError("DOCUMENT VIEW", "DOWNLOAD COMPLETED");
                } else {
                    AppLogger.logError("DOCUMENT VIEW", "DOWNLOAD FAILED");
                }
            }
        }
    };
    /**
     * Paths returned by the picker are kept in a set, so a path picked twice counts once toward
     * the limit, and copies follow the set's order rather than the pick order.
     */
    private Set<String> selectedPaths;
    /**
     * Cleared by the worker thread when more than 20 photos are picked, and read afterwards on the
     * UI thread to decide whether to show the limit dialog.
     */
    boolean withinLimit = true;

    /**
     * Destination of the copy being made; each picked photo gets a fresh file in the gallery
     * folder.
     */
    private Uri pendingUri;
    /**
     * Copies waiting to be zipped; entries are added per pick and dropped only when an upload
     * completes, so paths from an upload that did not complete stay in the next zip.
     */
    List<String> uploadPaths = new ArrayList<>();
    // the upload library keeps its delegate only weakly: the screen holds it until the upload ends
    UploadStatusDelegate uploadDelegate;
    /**
     * Half-size previews, added only for copies that decode to a bitmap.
     */
    List<Bitmap> thumbnails = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.new_activity_photo_gallery, container, false); // Inflate the layout for this fragment
        LinearLayout mainContainer = (LinearLayout) rootView.findViewById(R.id.linearLayout);
        TextView rl_description = (TextView) rootView.findViewById(R.id.rl_description);

        // The arguments come from newInstance, and these keys must match the ones written there
        // exactly, spelling included.
        Bundle args = this.getArguments();
        eventPhotoId = args.getString("Event_PhotoID");
        eventName = args.getString("evetnName");
        yearId = args.getString("year_id");
        TextView eventText = (TextView) rootView.findViewById(R.id.tv_hedding);
        eventText.setText(eventName);

        // Both point at this fragment, so the web-service reply and the syncer's status come back
        // here.
        webServiceListener = this;
        callback = this;

        progressView = rootView.findViewById(R.id.progressBarView);
        progressView.setVisibility(View.VISIBLE);
        infoText = (TextView) rootView.findViewById(R.id.infoText);
        infoText.setVisibility(View.VISIBLE);

        swipeContainer = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_container);
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                webServiceListener.WSDLREFRESHCOLLING("");
            }
        });

        // A second listener with the same action is set; it replaces the first, so a swipe calls
        // WSDLREFRESHCOLLING once.
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                webServiceListener.WSDLREFRESHCOLLING("");
            }
        });

        // faculty supplies the ids used for the request, the gallery folder and the upload.
        try {
            faculty = Pathshala.getInstance().getFacultyLoginModel();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Stored rows are drawn first, so the grid has content before any network reply.
        showPhotos(eventPhotoId);
        // Both branches request fresh data; the count only decides the spinner. With 0 stored
        // photos it stays up until onStatus or WSDLNoInternet hides it; otherwise the stored grid
        // is already shown, so it is hidden at once.
        int count_photo = PathshalaDbHelper.getInstance(Pathshala.getInstance()).getPhotosTable().getPhotosByEvent(eventPhotoId).size();
        if (count_photo == 0) {
            loadPhotos();
        } else {
            loadPhotos();
            progressView.setVisibility(View.GONE);

        }
        // Tapping the info text lists the classes of the event's first stored album, one per line:
        // "A|B" becomes "A<br />B" and is rendered as HTML. Nothing is shown when no album row is
        // stored.
        infoText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Bundle args = EventPhotoFragment.this.getArguments();
                    String event_id = args.getString("event_id", null);

                    ArrayList<Photo_Album_Bean> photoList = PathshalaDbHelper.getInstance(getActivity()).getPhotoAlbumTable().getAlbumsByEvent(eventPhotoId);
                    if (photoList.size() > 0) {
                        String classes = photoList.get(0).getClasses().replaceAll("\\|", "<br />");

                        Spanned classesSpan = Html.fromHtml(classes);
                        MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity());
                        builder.content(classesSpan);
                        builder.title(Pathshala.getInstance().getString(R.string.class_and_div_label));
                        builder.contentColor(Color.BLACK);
                        builder.positiveText(Pathshala.getInstance().getString(R.string.ok_label));
                        builder.show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        return rootView;
    }

    @Override
    public void WSDLStartedRequest() {

    }

    @Override
    public void WSDLEndedRequest() {

    }

    @Override
    public void WSDLFinished(String dataType, String response) {

        // The syncer parses and stores the reply in its constructor and then calls onStatus on
        // callback, so creating it is the whole step.
        PhotoListSyncer sync = new PhotoListSyncer(Pathshala.getInstance(), callback, response, eventPhotoId);
    }

    @Override
    public void WSDLFinishedWithException(Exception ex) {
        // Only logs; the spinner and grid are left as they are.
        ex.printStackTrace();
        Log.e(TAG, "in Exception");
    }

    @Override
    public void WSDLREFRESHCOLLING(String dataType) {
        // Reached from a swipe; showPhotos ends the refresh indicator once the grid is redrawn.
        loadPhotos();
    }

    @Override
    public void WSDLNoInternet() {
        // Without a connection, the stored rows are shown instead.
        showPhotos(eventPhotoId);
        progressView.setVisibility(View.GONE);
    }

    /**
     * The spinner is hidden and the grid rebuilt from the stored rows for every status; any status
     * other than "Photos" is a reply PhotoListSyncer could not read, which is said as a failed
     * request is.
     */
    @Override
    public void onStatus(String status){
        showPhotos(eventPhotoId);
        if(!status.equals("Photos")){
            Toast.makeText(Pathshala.getInstance(), R.string.alert_message, Toast.LENGTH_SHORT).show();
        }
        progressView.setVisibility(View.GONE);
    }

    void loadPhotos() {
        // The service is given webServiceListener, which is this fragment, and faculty must
        // already be loaded for the id.
        WebService_EventPhotos event = new WebService_EventPhotos(webServiceListener, Pathshala.getInstance());
        event.CallWSEventPhoto(0, yearId,eventPhotoId, faculty.getFacultyId());
    }

    /**
     * Copies in 1024-byte chunks until read reports the end of the stream; dst is created, or
     * overwritten if it exists.
     */
    public void copyFile(File src, File dst) throws IOException {
        InputStream in = new FileInputStream(src);
        OutputStream out = new FileOutputStream(dst);

        // Transfer bytes from in to out
        byte[] buf = new byte[1024];
        int len;
        while ((len = in.read(buf)) > 0) {
            out.write(buf, 0, len);
        }
        in.close();
        out.close();
    }

    /**
     * Packs the four values under the keys that onCreateView and the info-text handler read back.
     */
    public static EventPhotoFragment newInstance(String year_id, String eventPhotoId, String evetName, String eventId) {
        EventPhotoFragment f = new EventPhotoFragment();
        Bundle b = new Bundle();
        b.putString("year_id",year_id);
        b.putString("Event_PhotoID", eventPhotoId);
        b.putString("evetnName", evetName);
        b.putString("event_id",eventId);

        f.setArguments(b);

        return f;
    }

    @Override
    public void onActivityResult(int requestCode, final int resultCode, final Intent data) {

        /**
         * Activity result for image
         */
        if (resultCode == Activity.RESULT_OK && requestCode == 1001) {

            // Copying and decoding run on a worker thread. If the progress dialog exists, it is
            // shown right after the thread starts and dismissed from the UI thread when the work
            // ends.
            Thread t=new Thread(new Runnable(){
                @Override
                public void run() {
                    // Reset on each pick, so an earlier over-limit pick does not block this one.
                    withinLimit = true;
                    selectedPaths = new HashSet<>();
                    selectedPaths.addAll(data.getExtras().getStringArrayList("KEY_DATA_RESULT"));
                    if (selectedPaths != null && !selectedPaths.isEmpty()) {
                        int size = selectedPaths.size();
                        // The limit counts distinct paths: 21 different picks copy nothing and
                        // only raise the dialog.
                        if(size > 20){
                            withinLimit = false;
                        } else {
                            StringBuilder finalstring = new StringBuilder("");
                            int i = 0;

                            for (String path : selectedPaths) {
                                i++;
                                finalstring.append("Photo" + i + ":" + path);
                                finalstring.append("\n");
                                // Each copy gets a new .jpg name, taken from the current time in
                                // milliseconds, through getOutputFile(1).
                                pendingUri = getOutputUri(1);

                                File src = new File(path);
                                File dst = new File(pendingUri.getPath());
                                try {
                                    // A failed copy is logged but its path is still queued, and
                                    // decodeFile can then return null, so no thumbnail is made.
                                    copyFile(src, dst);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                                String imagePath = pendingUri.getPath();
                                // The copy is queued, not the picked original, so the zip is built
                                // from files in the app's gallery folder.
                                uploadPaths.add(imagePath);

                                Bitmap thumbImage = BitmapFactory.decodeFile(imagePath);
                                if (thumbImage != null) {
                                    // The thumbnail is half the decoded size on each side, so a
                                    // 4000x3000 photo gives 2000x1500.
                                    thumbnails.add(ThumbnailUtils.extractThumbnail(thumbImage, thumbImage.getWidth()/2, thumbImage.getHeight()/2));
                                }

                                Log.e(TAG, path);
                            }
                        }
                    }

                    // The UI step needs an attached activity; if the fragment is detached by now,
                    // no dialog is shown and no upload starts.
                    final Activity activity = getActivity();
                    if (activity == null) {
                        return;
                    }
                    activity.runOnUiThread(new Runnable() {
                        public void run() {
                            if(progressDialog != null){
                                progressDialog.dismiss();
                            }
                            if(!withinLimit){
                                MaterialDialog.Builder builder = new MaterialDialog.Builder(activity);
                                builder.content(activity.getString(R.string.image_selection_label));
                                builder.onNegative(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(MaterialDialog dialog, DialogAction which) {

                                    }
                                });
                                builder.positiveText(Pathshala.getInstance().getString(R.string.ok_label));

                                builder.show();
                            }
                            // Runs whether or not the limit was exceeded; an over-limit pick adds
                            // no paths, so only paths already queued could be sent.
                            zipAndUpload();
                        }
                    });
                }
            });
            t.start();
            if(progressDialog != null) {
                progressDialog.setMessage(getString(R.string.loading_please_wait_label));
                progressDialog.show();
            }
        }
    }

    /**
     * The folder is the external media directory plus the gallery path for this faculty and
     * school, created with its parents if missing. Types 1 and 3 give a .jpg and a .mp4 named by
     * the current time in milliseconds, type 2 gives the folder itself, and any other type gives
     * null.
     */
    private File getOutputFile(int type) {
        CacheFolders cacheFolders = new CacheFolders();
        File mediaStorageDir = new File(AppHelper.getExternalMediaDir(getContext()) + cacheFolders.getGalleryPath(faculty.getFacultyId(), faculty.getSchool_Id()));

        // Create the storage location if it does not exist
        mediaStorageDir.mkdirs();
        try {
            // createNewFile leaves an existing NOMEDIA file alone, and any failure is only logged.
            File nomedia = new File(mediaStorageDir.getAbsolutePath(), "NOMEDIA");
            nomedia.createNewFile();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Create a media file name
        File mediaFile = null;
        if (type == 1){
            mediaFile = new File(mediaStorageDir.getPath() + File.separator +
                    "" + new Date().getTime() + ".jpg");
        } else if(type == 2){
            mediaFile = new File(mediaStorageDir.getPath() + File.separator);
        } else if(type == 3) {
            mediaFile = new File(mediaStorageDir.getPath() + File.separator +
                    "" + new Date().getTime() + ".mp4");
        } else {
            return null;
        }

        return mediaFile;
    }
    /**
     * Wraps the file as a file Uri; callers read the location back with getPath().
     */
    public Uri getOutputUri(int type) {
        return Uri.fromFile(getOutputFile(type));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered as not exported, so broadcasts from other apps are not delivered; it is
        // paired with the unregister in onPause.
        ContextCompat.registerReceiver(getActivity(), downloadReceiver, new IntentFilter("com.qualetro.pathshala.services.receiver.DOWNLOADED"), ContextCompat.RECEIVER_NOT_EXPORTED);
    }
    @Override
    public void onPause() {
        super.onPause();
        getActivity().unregisterReceiver(downloadReceiver);
    }

    /**
     * Rebuilds the grid from scratch on each call, with a new three-column layout manager, a new
     * adapter and a fresh list read from the database for photoId.
     */
    void showPhotos(String photoId) {
        AppLogger.logError("Parent id ", photoId);
        PathshalaDbHelper database = PathshalaDbHelper.getInstance(Pathshala.getInstance());
        GridLayoutManager lLayout = new GridLayoutManager(Pathshala.getInstance(),3);

        RecyclerView rView = (RecyclerView)rootView.findViewById(R.id.gridview);
        rView.setLayoutManager(lLayout);
        rView.setItemAnimator(new DefaultItemAnimator());
        ArrayList<Photos_Bean> photos = database.getPhotosTable().getPhotosByEvent(photoId);

        // A placeholder row with ID and event ID -999 and empty paths is appended last, so the
        // grid always has at least one cell, even for an event with no stored photos.
        Photos_Bean obj = new Photos_Bean();
        obj.setID("-999");
        obj.setEvent_PhotoID("-999");
        obj.setFilePath("");
        obj.setFileName("");
        obj.setIsDelete("false");
        obj.setIsActive("true");
        obj.setStudent_Id("");
        photos.add(obj);

        adapter = new PhotoGridAdapter(getActivity(), photos, eventName, true, this);
        rView.setAdapter(adapter);
        Log.e(TAG, adapter.schoolId);

        // Ends a swipe refresh, since each reload finishes by redrawing here.
        swipeContainer.setRefreshing(false);
    }

    private void zipAndUpload(){

        // With no queued paths, nothing is zipped or sent.
        if (uploadPaths.size() > 0) {
            String[] inputFiles = new String[uploadPaths.size()];
            for (int i=0; i< uploadPaths.size(); i++){
                inputFiles[i] = uploadPaths.get(i);
            }

            File f = new File(uploadPaths.get(0));
            // The archive is named after the event and placed next to the first queued file: for
            // /g/a.jpg and event 42 it is /g/42.zip. An old archive with that name is deleted
            // first.
            File outputFile = new File(f.getParentFile().getAbsolutePath() + "/" + eventPhotoId + ".zip");
            if(outputFile.exists()){
                outputFile.delete();
            }
            Constants.zip(inputFiles, outputFile.getAbsolutePath());

            // Reopened by the same path that was passed to Constants.zip.
            File zippedFile = new File(f.getParentFile().getAbsolutePath() + "/" + eventPhotoId + ".zip");
            uploadFile(Pathshala.getInstance(), zippedFile, eventPhotoId);
        }
    }

    public void uploadFile(final Context context, File fileToUpload, final String uplid){
        try {
            // One random id ties together the upload request, its notification and the log row
            // written below; onError uses it to record the notification id against that job.
            final String uploadId = UUID.randomUUID().toString();
            final String filepath = fileToUpload.getAbsolutePath();

            // The zip is sent as field ImageName with its file name, plus the event id as uplid
            // and the faculty's school and user ids; the library retries up to 2 times.
            new MultipartUploadRequest(context, uploadId, Constants.WS_UPLOAD_GALLERY)
                    .addFileToUpload(filepath, "ImageName") //Adding file
                    .addParameter("ImageName", (new File(filepath)).getName())
                    .addParameter("uplid", uplid)
                    .addParameter("SchoolId", ""+faculty.getSchool_Id())
                    .addParameter("UserId", ""+faculty.getFacultyId())
                    .setNotificationConfig(Constants.getNotificationConfig(R.string.file_upload_label, uploadId))
                    .setMaxRetries(2)
                    .setDelegate(uploadDelegate = new UploadStatusDelegate() {
                        @Override
                        public void onProgress(Context context, UploadInfo uploadInfo) {
                            AppLogger.logError(TAG, "Upload Percent " + uploadInfo.getProgressPercent());

                        }

                        @Override
                        public void onError(Context context, UploadInfo uploadInfo, ServerResponse serverResponse, Exception exception) {
                            if(serverResponse != null) {
                                Log.e(TAG, serverResponse.getBodyAsString());
                            }

                            if(exception != null){
                                AppLogger.logError(TAG, exception.getMessage());
                            }
                            PathshalaDbHelper.getInstance(context).getUploadJobDao().updateNotificationId(uploadInfo.getUploadId(), uploadInfo.getNotificationID());
                        }

                        @Override
                        public void onCompleted(Context context, UploadInfo uploadInfo, ServerResponse serverResponse) {
                            AppLogger.logError(TAG, "Upload result " + serverResponse.getHttpCode());
                            System.out.println(serverResponse.getBodyAsString());
                            // The callback's own context is used, as the fragment may no longer be
                            // attached when the upload finishes.
                            Toast.makeText(context, R.string.upload_success, Toast.LENGTH_SHORT).show();
                            // This is the only place queued paths are dropped; the event's photo
                            // list is then requested again.
                            uploadPaths.clear();
                            loadPhotos();
                        }

                        @Override
                        public void onCancelled(Context context, UploadInfo uploadInfo) {
                        }
                    })
                    .startUpload();

            // The log row is written after startUpload returns. It stores the upload job
            // serialised to JSON and the current time in milliseconds; an exception thrown earlier
            // skips the row and is only logged.
            PathshalaDbHelper database = PathshalaDbHelper.getInstance(Pathshala.getInstance());
            UploadJobModel model = new UploadJobModel();
            model.setUplid(uplid);
            model.setEmp_id("" + faculty.getFacultyId());
            model.setSchool_id("" + faculty.getSchool_Id());
            model.setFile_path(filepath);
            model.setUpload_url(Constants.WS_UPLOAD_GALLERY);

            UploadLog_Bean log = new UploadLog_Bean();
            log.setSchool_id("" + faculty.getSchool_Id());
            log.setFaculty_id("" + faculty.getFacultyId());
            Gson gson = new GsonBuilder().create();
            String uploadData = gson.toJson(model);
            log.setUpload_data(uploadData);
            log.setUpload_added(new Date().getTime());
            log.setUpload_id(uploadId);
            log.setUpload_job_type("Offline_Gallery_Job");

            database.getUploadJobDao().insertUploadLog(log);
        } catch (Exception exc) {
            AppLogger.logException("AndroidUploadService", exc.getMessage(), exc);
        }
    }

}
