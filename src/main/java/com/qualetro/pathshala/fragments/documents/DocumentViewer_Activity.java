/*
 * Shows one worksheet document or news attachment inside a fragment, fetching or decrypting it
 * first when needed. onCreateView reads the factory arguments and, after a 300 ms delay, looks for
 * a plain or ".encr" copy in the cache folders. A usable plain copy is displayed directly, an
 * encrypted one goes through DecryptTask, and a missing or under-1-KiB one starts DownloadService.
 * The download intent is kept in pendingIntent so internetReceiver can restart it when
 * connectivity returns, and downloadReceiver takes the finished path back into decryption or
 * display. The file suffix picks the PDF view, the image view or video playback.
 */
package com.qualetro.pathshala.fragments.documents;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.qualetro.pathshala.Pathshala;
import com.qualetro.pathshala.ObjectFileStore;
import com.qualetro.pathshala.common.AppHelper;
import com.qualetro.pathshala.common.CacheFolders;
import com.qualetro.pathshala.crypto.CryptoUtils;
import com.qualetro.pathshala.db.PathshalaDbHelper;
import com.qualetro.pathshala.imageloader.SessionStore;
import com.qualetro.pathshala.photogallery.TouchImageView;
import com.qualetro.pathshala.services.CallStateReceiver;
import com.qualetro.pathshala.services.DownloadService;
import com.qualetro.pathshala.wsdl.Constants;
import com.qualetro.sums.AppLogger;
import com.qualetro.sums.R;
import com.qualetro.sums.VideoActivity;

import hb.xvideoplayer.MxVideoPlayerWidget;

import java.io.File;
import java.util.Date;

/**
 * A Fragment that also listens for PDF load completion. onCreateView reads every setting from the
 * argument bundle, so instances come from the static factory methods below, which fill that
 * bundle.
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class DocumentViewer_Activity extends Fragment implements OnLoadCompleteListener {
    /**
     * Copied from the arguments in onCreateView. fileName is null for the GCM entry and is then
     * filled from the name of the file actually shown.
     */
    String fileName, worksheetId, attachmentPath, schoolId, docPath;
    View rootView, progressView,corruptedView,notFoundView;
    /**
     * localFileFound and encryptedFileFound are set by the delayed lookup and choose between
     * direct display, decryption and download. printShare keeps the share button visible.
     * localFile makes an attachment lookup try attachmentPath first.
     */
    boolean fromAttachment = false, localFileFound = false, encryptedFileFound = false,printShare=false,localFile=false;
    ProgressDialog progressDialog;
    /**
     * Last DownloadService intent that was started, replayed by internetReceiver. It stays null
     * until a download is requested by the lookup or by loadComplete.
     */
    public Intent pendingIntent = null;
    /**
     * Path of the document most recently displayed, set by showDownloadedDocument and
     * showDocumentAtPath and read by openDocument. For encrypted sources it is the decrypted
     * temporary copy, not the .encr file.
     */
    public String filePath = null;
    Bundle arguments;
    TouchImageView imageView;
    ImageView shareButton;
    TextView downloadingLabel;
    /**
     * Reacts to the app's internet broadcast. Once AppHelper reports a connection, it starts
     * pendingIntent again, as a foreground service from Android O on and as a plain service before
     * that. With no pending intent it does nothing.
     */
    private final BroadcastReceiver internetReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (new AppHelper(Pathshala.getInstance()).isAnyNetworkConnected()) {
                Log.e("DOC VIEWER", "Received");
                if(pendingIntent!=null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        ContextCompat.startForegroundService(getContext(), pendingIntent);
                    } else {
                        getActivity().startService(pendingIntent);
                    }
                }
            }
        }
    };

    private SessionStore store = new SessionStore(Pathshala.getInstance());

    /**
     * Arguments for a worksheet document. isPrintShare decides whether the share button stays
     * visible.
     */
    public static DocumentViewer_Activity newInstance(String fileName, String worksheetID,String documentId, String docPath,boolean isPrintShare) {
        DocumentViewer_Activity documentViewer_activity = new DocumentViewer_Activity();
        Bundle bundle = new Bundle();
        bundle.putString("fileName", fileName);
        bundle.putString("worksheetid", worksheetID);
        bundle.putString("documentid", documentId);
        bundle.putString("DocPath",docPath);
        bundle.putBoolean("isPrintShare",isPrintShare);
        documentViewer_activity.setArguments(bundle);
        return documentViewer_activity;
    }

    /**
     * Arguments for a news attachment. fileName is looked up in the news attachment folder, and
     * attachmentPath and schoolId are passed on with any download request.
     */
    public static DocumentViewer_Activity newAttachmentInstance(String worksheetID, String fileName, boolean fromAttachment, String schoolId, String attachmentPath) {

        DocumentViewer_Activity documentViewer_activity = new DocumentViewer_Activity();
        Bundle bundle = new Bundle();
        bundle.putString("worksheetid", worksheetID);
        bundle.putString("fileName", fileName);
        bundle.putString("School_Id",schoolId);
        bundle.putString("attachment_path", attachmentPath);
        bundle.putBoolean("fromAttachment", fromAttachment);
        documentViewer_activity.setArguments(bundle);
        return documentViewer_activity;
    }

    /**
     * Same bundle as newAttachmentInstance plus isLocalFile, which makes the lookup try
     * attachmentPath itself, or attachmentPath with ".encr" added, before the cached name.
     */
    public static DocumentViewer_Activity newLocalAttachmentInstance(String worksheetID, String fileName, boolean fromAttachment, String schoolId, String attachmentPath, boolean localFile) {

        DocumentViewer_Activity documentViewer_activity = new DocumentViewer_Activity();
        Bundle bundle = new Bundle();
        bundle.putString("worksheetid", worksheetID);
        bundle.putString("fileName", fileName);
        bundle.putString("School_Id",schoolId);
        bundle.putString("attachment_path", attachmentPath);
        bundle.putBoolean("fromAttachment", fromAttachment);
        bundle.putBoolean("isLocalFile", localFile);
        documentViewer_activity.setArguments(bundle);
        return documentViewer_activity;
    }

    /**
     * Creating a new instance of the Activity from GCM Notification
     **/
    public static DocumentViewer_Activity newGcmInstance(String worksheetID, boolean fromGcm) {
        // Only worksheetid and fromGcm are set, so fileName stays null and the delayed task shows
        // the first regular file it finds in the worksheet folder.
        DocumentViewer_Activity documentViewer_activity = new DocumentViewer_Activity();
        Bundle bundle = new Bundle();
        bundle.putString("worksheetid", worksheetID);
        bundle.putBoolean("fromGcm", fromGcm);
        documentViewer_activity.setArguments(bundle);
        return documentViewer_activity;
    }

    /**
     * PDF load callback keyed on page count. A negative count shows the corrupted view and deletes
     * the cached copy. Zero deletes the copy and requests a fresh download, storing the intent in
     * pendingIntent so a reconnect can retry it. A positive count just hides the spinner. The path
     * used here is rebuilt from the worksheet folder and fileName, not taken from filePath.
     */
    @Override
    public void loadComplete(int pageCount) {
        AppLogger.logError("ABCD", pageCount + "");
        if (pageCount < 0) {
            progressView.setVisibility(View.GONE);
            corruptedView.setVisibility(View.VISIBLE);
            String dirPath = new CacheFolders(getActivity()).getFolder(worksheetId).toString();
            File file = new File(dirPath + '/' + fileName);
            if (file.exists()) {
                file.delete();
            }
        }else if(pageCount == 0) {
            if (progressView != null) {
                progressView.setVisibility(View.VISIBLE);
            }
            String dirPath = new CacheFolders(getActivity()).getFolder(worksheetId).toString();
            File file = new File(dirPath + '/' + fileName);
            if (file.exists()) {
                file.delete();
            }
            Intent intent = new Intent(Pathshala.getInstance(), DownloadService.class);
            intent.putExtra("worksheetID", worksheetId);
            intent.putExtra("fileName", fileName);
            intent.putExtra("fromGcm", false);
            pendingIntent = intent;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                ContextCompat.startForegroundService(getContext(), intent);
            } else {
                getActivity().startService(intent);
            }
        } else {
            if(progressView!=null) {
                progressView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Hands the current document to another app through an ACTION_VIEW intent. It uses filePath
     * once something has been shown, otherwise the worksheet folder plus fileName. The file is
     * wrapped in a content URI from FileProvider with read permission granted. Any exception,
     * including having no app that can handle the intent, ends in the toast.
     */
    public void openDocument() {

        try {
            String dirPath = new CacheFolders(getActivity()).getFolder(worksheetId).toString();
            AppLogger.logError("dirPath", dirPath + '/' + fileName);
            if (filePath != null) {
                Uri uri = FileProvider.getUriForFile(Pathshala.getInstance(), "com.qualetro.sums.provider", new File(filePath));
                Intent intent = new Intent(Intent.ACTION_VIEW);
                if (filePath.endsWith(".pdf.encr") || filePath.endsWith(".pdf")) {
                    intent.setDataAndType(uri, "application/pdf");
                } else if (filePath.endsWith(".jpg")|| filePath.endsWith(".jpeg")||filePath.endsWith(".jpg.encr") || filePath.endsWith(".jpeg.encr")|| filePath.endsWith(".JPG")|| filePath.endsWith(".JPEG")|filePath.endsWith(".JPG.encr") || filePath.endsWith(".JPEG.encr") || filePath.endsWith(".png") || filePath.endsWith(".PNG") || filePath.endsWith(".png.encr") || filePath.endsWith(".PNG.encr")) {

                    intent.setDataAndType(uri, "image/*");
                }
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(intent);
            } else {
                // With no shown path, only a plain .pdf name is typed as PDF here. Image names are
                // matched the same way as in the branch above.
                File file = new File(dirPath + '/' + fileName);
                Uri uri = FileProvider.getUriForFile(Pathshala.getInstance(), "com.qualetro.sums.provider", file);
                Intent intent = new Intent(Intent.ACTION_VIEW);
                if (file.getAbsolutePath().endsWith(".pdf")) {
                    intent.setDataAndType(uri, "application/pdf");
                } else if (file.getAbsolutePath().endsWith(".jpg")|| file.getAbsolutePath().endsWith(".jpeg")||file.getAbsolutePath().endsWith(".jpg.encr") || file.getAbsolutePath().endsWith(".jpeg.encr")|| file.getAbsolutePath().endsWith(".JPG")|| file.getAbsolutePath().endsWith(".JPEG")| file.getAbsolutePath().endsWith(".JPG.encr") || file.getAbsolutePath().endsWith(".JPEG.encr") || file.getAbsolutePath().endsWith(".png") || file.getAbsolutePath().endsWith(".PNG") || file.getAbsolutePath().endsWith(".png.encr") || file.getAbsolutePath().endsWith(".PNG.encr")) {

                    intent.setDataAndType(uri, "image/*");
                }
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(intent);
            }
        } catch (Exception e1) {
            Toast.makeText(getActivity(), "No Application available to view PDF", Toast.LENGTH_SHORT).show();
            e1.printStackTrace();
        }
    }

    /**
     * Static, so every instance of this fragment shares one reference. Each onCreateView reassigns
     * it to the newly inflated player.
     */
    static MxVideoPlayerWidget videoPlayer;
    /**
     * Displays the plain cached copy at worksheet folder plus fileName. PDFs load vertically from
     * page 0 with double tap enabled. Images are decoded into the TouchImageView. For mp4,
     * VideoActivity is launched in a new task with the absolute path instead of playing inline.
     * Exceptions are logged, and the spinner is hidden afterwards either way.
     */
    @SuppressLint("NewApi")
    public void showDownloadedDocument() {

        try {
            String dirPath = new CacheFolders(getActivity()).getFolder(worksheetId).toString();
            AppLogger.logError("dirPath", dirPath + '/' + fileName);
            // Recorded before display so a later share in openDocument opens this same file.
            filePath = dirPath + '/' + fileName;
            try {
                // The path is persisted through ObjectFileStore under Constants.TMP_FILE_PATH. A
                // failure here is only logged, so display still goes ahead.
                ObjectFileStore.writeObjectToFile(Pathshala.getInstance(), Constants.TMP_FILE_PATH, filePath);
            } catch (Exception e) {
                e.printStackTrace();
            }
            File file = new File(dirPath + '/' + fileName);
            Uri uri = Uri.fromFile(file);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(uri, "application/pdf");
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            PDFView pdfView = (PDFView) rootView.findViewById(R.id.pdfview);
            // Falls back to the file's own name so the suffix checks below have a value.
            if (fileName == null) {
                fileName = file.getName();
            }

            if (fileName.endsWith(".pdf") || dirPath.endsWith(".pdf.encr") ) {
                PDFView.Configurator configurator = pdfView.fromFile(file);
                configurator.swipeHorizontal(false);
                configurator.enableDoubletap(true);
                configurator.defaultPage(0);
                configurator.load();
            } else if (fileName.endsWith(".jpg") || fileName.endsWith(".jpeg") || fileName.endsWith(".jpg.encr") ||fileName.endsWith(".jpeg.encr") ||fileName.endsWith(".JPG") || fileName.endsWith(".JPEG") |fileName.endsWith(".JPG.encr") ||fileName.endsWith(".JPEG.encr") ||fileName.endsWith(".png") ||  fileName.endsWith(".PNG")||fileName.endsWith(".png.encr")|| fileName.endsWith(".PNG.encr")) {
                pdfView.setVisibility(View.INVISIBLE);
                imageView.setVisibility(View.VISIBLE);
                videoPlayer.setVisibility(View.GONE);
                // ARGB_8888 keeps 32-bit colour per pixel. If the file cannot be decoded,
                // decodeFile returns null and the image view is left without a bitmap.
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
                imageView.setImageBitmap(bitmap);
            } else if (fileName.endsWith(".mp4") || fileName.endsWith(".mp4.encr")) {
                pdfView.setVisibility(View.GONE);
                imageView.setVisibility(View.INVISIBLE);
                videoPlayer.setVisibility(View.INVISIBLE);
                Intent mIntent = new Intent(getActivity(), VideoActivity.class);
                mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mIntent.putExtra("video_path", file.getAbsolutePath());
                startActivity(mIntent);
            }

            // Hides the share button again after the view swap when sharing is not allowed.
            if(!printShare){
                shareButton.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        try {

            // Reached even when the catch above ran, so the spinner is hidden whether or not
            // display succeeded.
            progressView.setVisibility(View.GONE);

        } catch (ActivityNotFoundException e) {
            Toast.makeText(getActivity(), "No Application available to view PDF", Toast.LENGTH_SHORT).show();
            progressView.setVisibility(View.GONE);
        }
    }

    /**
     * Displays a given path: decrypted temporary copies, attachment files, finished downloads and
     * the first file of a GCM worksheet folder. The PDF test looks at path, while the image and
     * video tests look at fileName, which keeps its argument value unless it was null.
     */
    @SuppressLint("NewApi")
    public void showDocumentAtPath(String path) {
        try {
            filePath = path;
            if (fileName == null) {
                fileName =  new File(path).getName();
            }
            try {
                ObjectFileStore.writeObjectToFile(Pathshala.getInstance(), Constants.TMP_FILE_PATH, filePath);
            } catch (Exception e) {
                e.printStackTrace();
            }

                // Log the parent folder name when the file is not in the temporary folder
                if(path.split("/").length>2 ) {
                    // Example: /a/b/_Tmp/x.pdf splits into "", a, b, _Tmp and x.pdf. The
                    // second-to-last part is _Tmp, so nothing is logged, while /a/b/c/x.pdf logs
                    // c. Paths with two parts or fewer skip this.
                    if (!path.split("/")[path.split("/").length - 2].equalsIgnoreCase("_Tmp")) {
                        Log.e("DOC_PATH 2", path.split("/")[path.split("/").length - 2]);
                    }
                }


            AppLogger.logError("dirPath", path);


            File file = new File(path);

            Uri uri = Uri.fromFile(file);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(uri, "application/pdf");
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            PDFView pdfView = (PDFView) rootView.findViewById(R.id.pdfview);
            // Testing the real path means a copy decrypted by DecryptTask, such as notes.pdf.encr
            // becoming notes.pdf, is recognised by its actual name.
            if (path.endsWith(".pdf") || path.endsWith(".pdf.encr")) {
                PDFView.Configurator configurator = pdfView.fromFile(file);
                configurator.swipeHorizontal(false);
                configurator.enableDoubletap(true);
                configurator.defaultPage(0);
                configurator.load();
            } else if (fileName.endsWith(".jpg") || fileName.endsWith(".jpeg") || fileName.endsWith(".jpg.encr") | fileName.endsWith(".jpeg.encr") || fileName.endsWith(".JPG") || fileName.endsWith(".JPEG") | fileName.endsWith(".JPG.encr") ||fileName.endsWith(".JPEG.encr") ||fileName.endsWith(".png") ||  fileName.endsWith(".PNG")||fileName.endsWith(".png.encr")|| fileName.endsWith(".PNG.encr")) {
                pdfView.setVisibility(View.INVISIBLE);
                imageView.setVisibility(View.VISIBLE);
                videoPlayer.setVisibility(View.GONE);
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
                imageView.setImageBitmap(bitmap);
            } else if (fileName.endsWith(".mp4") || fileName.endsWith(".mp4.encr")) {
                // Video plays inline in the player widget here, passing 0 and the file name,
                // unlike showDownloadedDocument, which opens VideoActivity.
                pdfView.setVisibility(View.GONE);
                imageView.setVisibility(View.GONE);
                videoPlayer.setVisibility(View.VISIBLE);
                if (file.getAbsolutePath().startsWith("https://")) {

                    videoPlayer.startPlay(file.getAbsolutePath(), 0, file.getName());

                } else {

                    videoPlayer.startPlay(file.getAbsolutePath(), 0, file.getName());
                }
            }
            if(!printShare){
                shareButton.setVisibility(View.INVISIBLE);
            }

        } catch (Exception e1) {
            e1.printStackTrace();

        }
        try {
            progressView.setVisibility(View.GONE);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(getActivity(), "No Application available to view PDF", Toast.LENGTH_SHORT).show();
            progressView.setVisibility(View.GONE);
        }
    }

    /**
     * Inflates the layout, copies the arguments into fields, wires the share button to
     * openDocument and shows the spinner. The lookup itself runs in a Runnable posted 300 ms
     * later, so the view is returned and attached first.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_document_viewer_, container, false);
        arguments = getArguments();
        Activity activity = getActivity();
        getActivity();
        NotificationManager notificationManager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        fileName = arguments.getString("fileName");
        worksheetId = arguments.getString("worksheetid");
        fromAttachment = arguments.getBoolean("fromAttachment", false);
        attachmentPath = arguments.getString("attachment_path");
        schoolId = arguments.getString("School_Id");
        docPath = arguments.getString("DocPath");
        printShare = arguments.getBoolean("isPrintShare",false);
        localFile = arguments.getBoolean("isLocalFile",false);
        shareButton = (ImageView) rootView.findViewById(R.id.sahrebtn);
        if(!printShare){
            shareButton.setVisibility(View.INVISIBLE);
        }
        downloadingLabel = (TextView) rootView.findViewById(R.id.tv_refreshdsfds);
        downloadingLabel.setText(getResources().getString(R.string.downloading_label));
        notFoundView = rootView.findViewById(R.id.txt_notfound_error);
        corruptedView = rootView.findViewById(R.id.txt_filecorrupted_error);

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDocument();
            }
        });
        imageView = (TouchImageView) rootView.findViewById(R.id.document_img);

        videoPlayer = rootView.findViewById(R.id.video_player);
        if (!fromAttachment) {
            new CacheFolders(Pathshala.getInstance()).getFolder(worksheetId);
        }

        progressView = rootView.findViewById(R.id.progressBarView);
        progressView.setVisibility(View.VISIBLE);

        // Created on the thread running onCreateView, the main thread. So the delayed lookup, and
        // any showDocumentAtPath call it makes, run on the UI thread.
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                if (!arguments.getBoolean("fromGcm", false)) {
                    File primeFile = null;
                    // Attachment lookup order: the cached fileName in the news attachment folder.
                    // With localFile set, attachmentPath or its .encr variant is tried instead. If
                    // that file is missing, fileName.encr in the attachment folder is tried, which
                    // marks the copy as encrypted.
                    if(fromAttachment){
                        CacheFolders cacheFolders = new CacheFolders(Pathshala.getInstance());
                        File folder = cacheFolders.getNewsAttachmentDir();
                        primeFile = cacheFolders.childFile(folder, fileName);

                        if (localFile) {
                            primeFile = new File(attachmentPath);
                            // Example: if /m/a.pdf does not exist, /m/a.pdf.encr is tried. A path
                            // already ending in .encr is kept as is.
                            if (!primeFile.exists() && !attachmentPath.endsWith(".encr")) {
                                primeFile = new File(attachmentPath + ".encr");
                            }
                        }

                        if (!primeFile.exists()) {
                            File encFile = cacheFolders.childFile(folder, fileName + ".encr");
                            primeFile = new File(String.valueOf(encFile));
                            if (primeFile.exists()) {
                                localFileFound=true;
                                encryptedFileFound = true;
                            }else{
                                localFileFound = false;
                            }
                        }else{
                            localFileFound=true;
                        }
                    }else {
                        // Worksheet lookup: fileName in the worksheet folder, otherwise
                        // fileName.encr in the same folder.
                        CacheFolders cacheFolders = new CacheFolders(Pathshala.getInstance());
                        File folder = cacheFolders.getFolder(worksheetId);
                        File file = cacheFolders.childFile(folder, fileName);

                        primeFile = new File(String.valueOf(file));
                        if (!primeFile.exists()) {
                            File encFile = cacheFolders.childFile(folder, fileName + ".encr");
                            primeFile = new File(String.valueOf(encFile));
                            if (primeFile.exists()) {
                                localFileFound=true;
                                encryptedFileFound = true;
                            }else{
                                localFileFound = false;
                            }
                        } else {
                            localFileFound = true;
                        }
                    }

                    if(localFileFound) {

                        // Size in whole KiB by integer division. A 900-byte file gives 0, so it is
                        // deleted and downloaded again, while 2048 bytes gives 2 and the file is
                        // shown.
                        int size = Integer.parseInt(String.valueOf((primeFile.length() / 1024)));
                        if (size == 0) {

                            primeFile.delete();
                            Intent intent = new Intent(Pathshala.getInstance(), DownloadService.class);
                            intent.putExtra("worksheetID", worksheetId);
                            intent.putExtra("fileName", fileName);
                            intent.putExtra("fromGcm", false);
                            intent.putExtra("DocPath", docPath);
                            // Attachment downloads also carry attachment_path, fromAttachment and
                            // School_Id so the service can find the source.
                            if(fromAttachment){
                                intent.putExtra("attachment_path", attachmentPath);
                                intent.putExtra("fromAttachment", true);
                                intent.putExtra("School_Id", schoolId);
                            }
                            pendingIntent = intent;
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                ContextCompat.startForegroundService(getContext(), intent);
                            } else {
                                getActivity().startService(intent);
                            }
                        } else {

                            // Attachments are judged encrypted by ".encr" in the found name.
                            // Worksheet documents use encryptedFileFound, and a plain one goes
                            // through showDownloadedDocument, which rebuilds the same folder path.
                            if (fromAttachment) {
                                if(primeFile.getName().contains(".encr")){
                                    new DecryptTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, primeFile.getAbsolutePath());
                                }else {
                                    showDocumentAtPath(primeFile.getAbsolutePath());
                                }
                            } else if (!encryptedFileFound) {
                                showDownloadedDocument();
                            } else {
                                // This rebuilt path names the same file as the encFile found in
                                // the worksheet branch above.
                                String filename = new CacheFolders(Pathshala.getInstance()).getFolder(worksheetId).toString() + "/" + fileName + ".encr";
                                new DecryptTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, filename);
                            }
                        }

                    }else{
                        // File not found locally, start downloading it
                        Intent intent = new Intent(Pathshala.getInstance(), DownloadService.class);
                        intent.putExtra("worksheetID", worksheetId);
                        intent.putExtra("fileName", fileName);
                        intent.putExtra("fromGcm", false);
                        intent.putExtra("DocPath", docPath);
                            if(fromAttachment){
                                intent.putExtra("attachment_path", attachmentPath);
                                intent.putExtra("fromAttachment", true);
                                intent.putExtra("School_Id", schoolId);
                            }
                        pendingIntent = intent;
                        // With no attached activity, a start before Android O goes through the
                        // application instance, and any error is only logged.
                        if(getActivity()==null){
                            try {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                    ContextCompat.startForegroundService(getContext(), intent);
                                } else {
                                    Pathshala.getInstance().startService(intent);
                                }
                            }catch(Exception e){
                                e.printStackTrace();
                            }
                        }else{
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                ContextCompat.startForegroundService(getContext(), intent);
                            } else {
                                getActivity().startService(intent);
                            }
                        }
                    }

                } else {
                    /**
                     * If the File opening is from GCM Notifications
                     * Getting File Details from SqlLite and showing the first file found in the worksheet folder
                     **/
                    try {
                        // GCM entry: lists the worksheet folder under the external media dir and
                        // shows its first regular file. If listFiles returns null, the loop
                        // throws, the catch logs it and the spinner stays visible.
                        worksheetId = arguments.getString("worksheetid");
                        PathshalaDbHelper pathshalaDbHelper = PathshalaDbHelper.getInstance(Pathshala.getInstance());
                        CacheFolders cacheFolders = new CacheFolders(Pathshala.getInstance());
                        String documentFileName = pathshalaDbHelper.getDocumentDao().getDocumentByWorksheetId(worksheetId).getFileName();

                        File directory = new File(AppHelper.getExternalMediaDir(getContext()) + cacheFolders.getFolderPath(), worksheetId);
                        directory.mkdirs();
                        File[] files = directory.listFiles();
                        for (File f : files) {
                            if (!f.isDirectory()) {
                                if (f.exists()) {
                                    showDocumentAtPath(f.getAbsolutePath());
                                    break;
                                }
                            }
                        }
                    }catch(Exception e){
                        e.printStackTrace();
                    }
                }
            }
        }, 300);


        // Registered as soon as the view exists, so a connectivity broadcast can replay a download
        // started by the delayed lookup. RECEIVER_NOT_EXPORTED keeps broadcasts from other apps
        // out.
        ContextCompat.registerReceiver(getActivity(), internetReceiver, new IntentFilter("com.qualetro.pathshala.internet"), ContextCompat.RECEIVER_NOT_EXPORTED);
        return rootView;
    }

    /**
     * Concrete CallStateReceiver whose six hooks are all empty, so call events that reach it cause
     * no action. It is public and static with a no-argument constructor, a form Android can
     * instantiate on its own.
     */
    public static class CallReceiver extends CallStateReceiver {

        public CallReceiver() {
            super();
        }

        @Override
        protected void onIncomingCallReceived(Context ctx, String number, Date start) {

        }

        @Override
        protected void onIncomingCallAnswered(Context ctx, String number, Date start) {

        }

        @Override
        protected void onIncomingCallEnded(Context ctx, String number, Date start, Date end) {

        }

        @Override
        protected void onOutgoingCallStarted(Context ctx, String number, Date start) {

        }

        @Override
        protected void onOutgoingCallEnded(Context ctx, String number, Date start, Date end) {

        }

        @Override
        protected void onMissedCall(Context ctx, String number, Date start) {

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppLogger.logError("DESTROY", "On Destroy");
    }

    /**
     * Decrypts one .encr file on THREAD_POOL_EXECUTOR while a modal dialog is shown, then displays
     * the result. Its only parameter is the absolute path of the encrypted file.
     */
    private class DecryptTask extends AsyncTask<String, Void, Boolean> {

        String decryptedPath = null;

        @Override
        protected Boolean doInBackground(String... params) {

            String encPath = params[0];
            // The output root is the app's internal files directory, or the external media dir
            // when printShare is set. The temporary subfolder from CacheFolders is created under
            // it before writing.
            String rootPath = Pathshala.getInstance().getFilesDir().getPath()+"/data/com.qualetro.sums/files/";

            if(printShare){
                rootPath = AppHelper.getExternalMediaDir(getContext());
            }

            CacheFolders cacheFolders = new CacheFolders(Pathshala.getInstance());
            File file = new File(encPath);
            new File(rootPath+cacheFolders.getTmpPath()).mkdirs();
            // Example: a source named notes.pdf.encr is written as notes.pdf inside the temporary
            // folder, so the suffix checks in showDocumentAtPath see the plain type.
            decryptedPath = rootPath+cacheFolders.getTmpPath()+"/"+file.getName().replaceAll(".encr","");

            // A non-null result from CryptoUtils.decryptFile counts as success.
            if(CryptoUtils.decryptFile(encPath, decryptedPath) != null){
                return true;
            }else{
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean status) {
            super.onPostExecute(status);

            // On failure the dialog is still dismissed, but nothing is shown and the progress view
            // stays up.
            if(status){
                if(decryptedPath != null){
                    showDocumentAtPath(decryptedPath);
                }
            }

            AppLogger.logDebug("Tag", "I am in Post Excecute Decrypt File");
            try {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // The dialog is created only while attached to an activity. onPostExecute checks for
            // null before dismissing it.
            if (getActivity() != null) {
                progressDialog = new ProgressDialog(getActivity());
                progressDialog.setMessage(Pathshala.getInstance().getString(R.string.loading_please_wait_label));
                progressDialog.setCancelable(false);
                progressDialog.show();
            }
        }

    }

    /**
     * Unregisters both receivers. downloadReceiver is registered only in onResume, so a completion
     * broadcast sent while the fragment is paused is not delivered to it. Removing
     * internetReceiver is wrapped so a failure there is only logged.
     */
    @Override
    public void onPause() {
        super.onPause();
        getActivity().unregisterReceiver(downloadReceiver);
        try {
            if(internetReceiver!=null)
                getActivity().unregisterReceiver(internetReceiver);
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Registers downloadReceiver for the DOWNLOADED action and registers internetReceiver again.
     * Both are limited to this app's broadcasts.
     */
    @Override
    public void onResume() {
        super.onResume();
        ContextCompat.registerReceiver(getActivity(), downloadReceiver, new IntentFilter("com.qualetro.pathshala.services.receiver.DOWNLOADED"), ContextCompat.RECEIVER_NOT_EXPORTED);

        try {
            ContextCompat.registerReceiver(getActivity(), internetReceiver, new IntentFilter("com.qualetro.pathshala.internet"), ContextCompat.RECEIVER_NOT_EXPORTED);
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Ignores the broadcast content and shows the worksheet folder plus fileName through
     * showDownloadedDocument.
     */
    BroadcastReceiver downloadCompletedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            showDownloadedDocument();
        }
    };

    /**
     * Handles the download result broadcast, which carries the extras filepath and result. On
     * RESULT_OK (-1), .encr paths go to DecryptTask and others go straight to showDocumentAtPath.
     * A result of 404 hides the spinner and shows the not-found view. Any other failure is only
     * logged and the spinner stays.
     */
    private BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                String filepath = extras.getString("filepath");
                int resultCode = extras.getInt("result");
                getActivity();
                if (resultCode == Activity.RESULT_OK) {
                    //Here is When Download is completed
                    if(filepath.endsWith(".encr")){
                        new DecryptTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, filepath);
                    }else {
                        showDocumentAtPath(filepath);
                    }

                    AppLogger.logError("DOCUMENT VIEW","DOWNLOAD COMPLETED");
                } else {
                    AppLogger.logError("DOCUMENT VIEW","DOWNLOAD FAILED");
                    if(resultCode==404){
                        progressView.setVisibility(View.GONE);
                        notFoundView.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    };

}
