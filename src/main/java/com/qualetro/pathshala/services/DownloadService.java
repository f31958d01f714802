/*
 * Downloads one file per start request into app-specific external storage, shows its progress as a
 * notification, encrypts the finished file and announces the outcome through a DOWNLOADED
 * broadcast. That broadcast carries the file path and a result code: -1 on success or when a copy
 * is already cached, 404 on failure. onStartCommand picks the source URL and target path from the
 * intent extras, rejects targets that escape the media directory, and hands the request to Bridge.
 * The progress and response callbacks update or cancel the notification, and EncryptTask finishes
 * on the main thread and stops the service. The state the callbacks read lives in instance fields,
 * which each new start overwrites.
 */
package com.qualetro.pathshala.services;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.afollestad.bridge.Bridge;
import com.afollestad.bridge.Callback;
import com.afollestad.bridge.Request;
import com.afollestad.bridge.RequestBuilder;
import com.afollestad.bridge.RequestException;
import com.afollestad.bridge.Response;
import com.qualetro.pathshala.DownloadReciver;
import com.qualetro.pathshala.Pathshala;
import com.qualetro.pathshala.common.AppHelper;
import com.qualetro.pathshala.common.CacheFolders;
import com.qualetro.pathshala.common.PrefHelper;
import com.qualetro.pathshala.crypto.CryptoUtils;
import com.qualetro.pathshala.notification2.NotificationDelayer;
import com.qualetro.pathshala.notification2.ProgressNotificationBuilder;
import com.qualetro.pathshala.wsdl.Constants;
import com.qualetro.sums.AppLogger;
import com.qualetro.sums.HolderActivity;
import com.qualetro.sums.R;

import java.io.File;
import java.io.IOException;

public class DownloadService extends Service {

    private static transient String TAG = DownloadService.class.getSimpleName();

    /**
     * Extras copied from the latest start intent; the URL code and showDownloadNotification read
     * them, so they hold the values of the most recent request only.
     */
    boolean fromAttachment;
    String attachmentPath;
    String schoolId = "";
    String worksheetId;
    String fileUrl;
    String fileName;
    String docPath = "";

    private NotificationManager notificationManager;
    /**
     * Last percentage shown. The progress callback redraws only when the value changes, and
     * showDownloadNotification resets it to 0.
     */
    private int lastProgress;
    private NotificationCompat.Builder notificationBuilder;

    /**
     * Generic notification used for the foreground start in onCreate; on O and above it gets the
     * app's channel id.
     */
    private NotificationCompat.Builder buildNotification(String notification) {
        NotificationCompat.Builder nb = new NotificationCompat.Builder(getApplicationContext());

        nb.setSmallIcon(R.drawable.notification_icon);
        nb.setContentTitle("Sums");
        nb.setContentText(notification);
        nb.setWhen(System.currentTimeMillis());

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            nb.setChannelId(Pathshala.notificationChannelId);
        }

        return nb;
    }

    /**
     * Notification id of the current download, parsed from the worksheet id or from the result
     * URL; the error paths and EncryptTask cancel with it.
     */
    int downloadId = 0;

    /**
     * Broadcasts the starting progress to DownloadReciver, then reuses the same intent, flagged
     * isCanceling, as the Cancel action. It then posts a fresh progress notification under
     * worksheetId as its id. Because request code 0 and FLAG_UPDATE_CURRENT are used, all
     * downloads share one pending intent, and each call replaces its extras.
     */
    private void showDownloadNotification(Context context, int progress, String filePath, int worksheetId, String fileName) {
        Intent intent = new Intent(this, DownloadReciver.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("progress", progress);
        intent.putExtra("path", filePath);
        intent.putExtra("download_id", worksheetId);

        sendBroadcast(intent);

        // Define an intent to cancel download.
        intent.putExtra("isCanceling", true);
        PendingIntent cancelIntent;
        // FLAG_IMMUTABLE is added only on M and above, where the flag exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            cancelIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            cancelIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        lastProgress = 0;
        notificationBuilder = ProgressNotificationBuilder.create(context);
        notificationBuilder.setSmallIcon(R.drawable.notification_icon);
        notificationBuilder.setTicker(context.getString(R.string.downloader_download_in_progress_ticker));
        notificationBuilder.setContentTitle(context.getString(R.string.downloader_download_in_progress_ticker));
        notificationBuilder.setOngoing(false);
        notificationBuilder.addAction(0, context.getString(R.string.cancel_label), cancelIntent);

        // The bar is indeterminate only for a negative progress; the callers here pass 0, so it
        // starts determinate at 0 of 100.
        notificationBuilder.setProgress(100, 0, progress < 0);
        // The format receives a percentage and the bare file name, e.g. 0 and "notes.pdf" for a
        // path ending in /12/notes.pdf.
        notificationBuilder.setContentText(String.format(context.getString(R.string.downloader_download_in_progress_content), 0, new File(filePath).getName()));

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationBuilder.setChannelId(Pathshala.notificationChannelId);
        }

        Intent holderIntent = new Intent(context, HolderActivity.class);
        holderIntent.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        holderIntent.putExtra("worksheetid", String.valueOf(worksheetId));
        holderIntent.putExtra("fileName", fileName);
        try {
            if (fromAttachment) {


                holderIntent.putExtra("attachment_path", attachmentPath);
                holderIntent.putExtra("fromAttachment", true);
                holderIntent.putExtra("School_Id", schoolId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Reuses the manager set in onStartCommand and looks it up only if it is still null.
        if (notificationManager == null) {
            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }

        notificationManager.notify(worksheetId, notificationBuilder.build());

    }

    @Override
    public IBinder onBind(Intent intent) {
        AppLogger.logError(TAG, "ON Bind");
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.v(DownloadService.class.getSimpleName(), "downloadservice new");
        // On O and above the service enters the foreground as soon as it is created, under fixed
        // id 35 with the generic notification.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForeground(35, buildNotification("downloadservice new").build());
            Log.v("Pathshala", "Started foreground Service");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Each call resolves the URL and target for one request, then either answers at once from a
     * cached copy or starts an asynchronous download. The return does not wait for the download,
     * which ends in the callbacks below.
     */
    @Override
    public int onStartCommand(final Intent intent, int flags, final int startId) {

        AppLogger.logError(TAG, "started Service " + startId);

        AppHelper appHelper = new AppHelper(Pathshala.getInstance());

        // With no network the service stops for this start and nothing else runs for it.
        if (!appHelper.isAnyNetworkConnected()) {
            stopSelf(startId);
            return START_REDELIVER_INTENT;
        }
        // On the non-attachment path the worksheet id is parsed as an int to choose the URL. A
        // value that fails to parse lands in the catch below, which builds the documents URL.
        worksheetId = intent.getStringExtra("worksheetID");
        fileName = intent.getStringExtra("fileName");
        intent.getBooleanExtra("fromGcm", false);
        fromAttachment = intent.getBooleanExtra("fromAttachment", false);
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (intent.hasExtra("School_Id")) {
            schoolId = intent.getStringExtra("School_Id");
        }
        if(intent.hasExtra("DocPath")){
            docPath = intent.getStringExtra("DocPath");
        }

        String fileurl = "";


        try {
            if (fromAttachment) {
                attachmentPath = intent.getStringExtra("attachment_path");
                fileurl = Constants.WEBURL + attachmentPath;

            } else {


                // A negative worksheet id selects a fees receipt, stored under school id and user
                // id. For example, school 7, user 42 and "fee slip.pdf" give WEBURL +
                // "_PublicData/FeesReceipts/7/42/fee%20slip.pdf". A non-empty School_Id extra wins
                // over Constants.getaschoolid().
                if (Integer.parseInt(worksheetId) < 0) {
                    if (schoolId.length() > 0) {
                        fileurl = Constants.WEBURL + "_PublicData/FeesReceipts/" + schoolId + "/" + PrefHelper.getInt2(getApplicationContext(), "USER_ID", 0) + "/" + fileName.replace(" ", "%20");
                    } else {
                        fileurl = Constants.WEBURL + "_PublicData/FeesReceipts/" + Constants.getaschoolid() + "/" + PrefHelper.getInt2(getApplicationContext(), "USER_ID", 0) + "/" + fileName.replace(" ", "%20");
                    }
                }else {

                    if(intent.hasExtra("DocPath")) {
                        // Backslash separators become slashes, e.g. Docs\a.pdf becomes Docs/a.pdf,
                        // and anything that is not already a valid URL is prefixed with
                        // SERVER_URL_PATH and a slash.
                        fileurl = docPath.replaceAll("\\\\", "/");


                        if (!AppHelper.isValidUrl(fileurl))
                            fileurl = Constants.SERVER_URL_PATH + "/" + fileurl;

                    }else{

                        // Plain documents sit under school id and worksheet id; school 7,
                        // worksheet 12 and "notes.pdf" give WEBURL +
                        // "_PublicData/Documents/7/12/notes.pdf".
                        if (schoolId.length() > 0) {
                            fileurl = Constants.WEBURL + "_PublicData/Documents/" + schoolId + "/" + worksheetId + "/" + fileName.replace(" ", "%20");
                        } else {
                            fileurl = Constants.WEBURL + "_PublicData/Documents/" + Constants.getaschoolid() + "/" + worksheetId + "/" + fileName.replace(" ", "%20");
                        }
                    }
                }

            }
        } catch (Exception e) {
            // Any exception above, such as a non-numeric worksheet id, falls back to the documents
            // URL.
            e.printStackTrace();
            if (schoolId.length() > 0) {
                fileurl = Constants.WEBURL + "_PublicData/Documents/" + schoolId + "/" + worksheetId + "/" + fileName.replace(" ", "%20");
            } else {
                fileurl = Constants.WEBURL + "_PublicData/Documents/" + Constants.getaschoolid() + "/" + worksheetId + "/" + fileName.replace(" ", "%20");
            }
        }

        // Result and video downloads discard the URL built above and use the fileurl extra with
        // spaces encoded as %20; both branches read the same extra.
        if (intent.getBooleanExtra("fromResult", false)) {
            AppLogger.logError(TAG, "From Result");
            fileUrl = intent.getStringExtra("fileurl");
            fileurl = fileUrl.replace(" ", "%20");
        }
        if (intent.getBooleanExtra("fromVideo", false)) {
            fileUrl = intent.getStringExtra("fileurl");
            fileurl = fileUrl.replace(" ", "%20");
        }
        Log.e("pdfurl", fileurl);

        CacheFolders cacheFolders = new CacheFolders(Pathshala.getInstance());

        File destinationFile;
        File destination;

        // Attachments go into the school's news attachment folder; everything else goes into a
        // per-worksheet subfolder of the cache folder.
        if (fromAttachment) {
            destination = new File(AppHelper.getExternalMediaDir(this) + cacheFolders.getNewsAttachmentPath(schoolId));
        } else {
            destination = new File(AppHelper.getExternalMediaDir(this) + cacheFolders.getFolderPath(), worksheetId);
        }
        destinationFile = new File(destination, fileName);

        // Canonical-path checks reject a folder or file name such as "../x" that would leave the
        // external media directory. The receiver then gets result 404, and no request is made.
        if (!isWithin(new File(AppHelper.getExternalMediaDir(this)), destination) || !isWithin(destination, destinationFile)) {
            Intent downloadedIntent = new Intent("com.qualetro.pathshala.services.receiver.DOWNLOADED");
            downloadedIntent.putExtra("filepath", destinationFile.getAbsolutePath());
            downloadedIntent.putExtra("result", 404);
            sendBroadcast(downloadedIntent);

            stopSelf();
            return START_NOT_STICKY;
        }
        // mkdirs also creates missing parent folders; it runs only after the checks pass.
        destination.mkdirs();
        AppLogger.logError(TAG, "" + worksheetId);
        // A plain or an already encrypted copy counts as done: the receiver gets result -1 with
        // that copy's path, and no request is made.
        if (destinationFile.exists()) {

            Intent downloadedIntent = new Intent("com.qualetro.pathshala.services.receiver.DOWNLOADED");
            downloadedIntent.putExtra("filepath", destinationFile.getAbsolutePath());
            downloadedIntent.putExtra("result", -1);
            sendBroadcast(downloadedIntent);

            stopSelf(startId);
            return START_NOT_STICKY;
        } else {
            File enc = new File(destinationFile.getAbsoluteFile() + ".encr");

            if (enc.exists()) {

                Intent downloadedIntent = new Intent("com.qualetro.pathshala.services.receiver.DOWNLOADED");
                downloadedIntent.putExtra("filepath", new File(destinationFile.getAbsoluteFile() + ".encr").getAbsolutePath());
                downloadedIntent.putExtra("result", -1);
                sendBroadcast(downloadedIntent);

                stopSelf(startId);
                return START_NOT_STICKY;
            }
        }

        // For result downloads the id is the second-to-last URL segment, e.g.
        // .../Results/57/report.pdf gives 57; otherwise it is the worksheet id. parseInt throws on
        // a non-numeric value.
        if (intent.getBooleanExtra("fromResult", false)) {
            Uri uri = Uri.parse(fileurl);
            downloadId = Integer.parseInt(uri.getPathSegments().get(uri.getPathSegments().size() - 2));
            showDownloadNotification(Pathshala.getInstance(), 0, destinationFile.getAbsolutePath(), downloadId, fileName);
        } else {
            downloadId = Integer.parseInt(worksheetId);
            showDownloadNotification(Pathshala.getInstance(), 0, destinationFile.getAbsolutePath(), downloadId, fileName);
        }
        // A video download resets the id from the worksheet id and posts the notification again,
        // replacing a result-derived id if both flags are set.
        if (intent.getBooleanExtra("fromVideo", false)) {
            downloadId = Integer.parseInt(worksheetId);
            showDownloadNotification(Pathshala.getInstance(), 0, destinationFile.getAbsolutePath(), downloadId, fileName);
        }


        final String finalFileurl = fileurl;

        final File destinationFile1 = destinationFile;

        RequestBuilder builder = Bridge.client().get(finalFileurl);


        // The body is read in 10,240-byte chunks (1024 * 10).
        builder.bufferSize(1024 * 10);

        builder.request(new Callback() {

            @Override
            public void progress(Request request, int current, int total, int progress) {
                super.progress(request, current, total, progress);

                // The notification id is derived again from the URL's second-to-last segment. For
                // .../Documents/7/12/notes.pdf it is 12, the same as downloadId. A segment that
                // does not parse sends control to the catch, which cancels downloadId instead.
                try {
                    Uri uri1 = Uri.parse(request.url());
                    String batchId1 = uri1.getPathSegments().get(uri1.getPathSegments().size() - 2);

                    // Event images sit one folder deeper
                    if (request.url().contains("/Event_Image/")) {
                        batchId1 = uri1.getPathSegments().get(uri1.getPathSegments().size() - 3);

                    }

                    // Redrawing only on a changed percentage stops repeated callbacks for the same
                    // value from re-posting the notification. lastProgress is updated after every
                    // call, even after an error.
                    if (progress != lastProgress) {
                        notificationBuilder.setProgress(100, progress, total < 0);

                        // The name shown is the part after the last slash of the target path.
                        String fileName = destinationFile1.getAbsolutePath()
                                .substring(destinationFile1.getAbsolutePath().lastIndexOf("/") + 1);
                        String contentTxt = String.format(Pathshala.getInstance().getString(R.string.downloader_download_in_progress_content), progress, fileName);
                        notificationBuilder.setContentText(contentTxt);

                        notificationManager.notify(Integer.parseInt(batchId1), notificationBuilder.build());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    notificationManager.cancel(downloadId);
                }
                lastProgress = progress;
            }

            @Override
            public void response(Request request, Response response, RequestException e) {

                AppHelper.getExternalMediaDir(getBaseContext());
                // A null response means the request itself failed. That case, an exception while
                // saving, and a 404 code each report result 404 and stop the service.
                if (response != null) {
                    try {
                        if (response.isSuccess()) {

                            Uri uri = Uri.parse(request.url());

                            String batchId = uri.getPathSegments().get(uri.getPathSegments().size() - 2);

                            if (request.url().contains("/Event_Image/")) {
                                batchId = uri.getPathSegments().get(uri.getPathSegments().size() - 3);

                            }

                            // The body is written to the target file first, and only an existing
                            // file without the .encr suffix is passed on for encryption;
                            // EncryptTask then stops the service.
                            response.asFile(destinationFile1);

                            if (destinationFile1.exists() && !destinationFile1.getAbsolutePath().endsWith(".encr")) {

                                new EncryptTask(batchId, destinationFile1.getAbsolutePath()).execute(destinationFile1.getAbsolutePath());

                            }
                        } else {
                            // Other non-success codes only cancel the notification here; only 404,
                            // checked below, also broadcasts and stops.
                            notificationManager.cancel(downloadId);
                        }

                        AppLogger.logError(TAG, "" + response.code());

                        if (response.code() == 404) {
                            Intent downloadedIntent = new Intent("com.qualetro.pathshala.services.receiver.DOWNLOADED");
                            downloadedIntent.putExtra("filepath", destinationFile1.getAbsolutePath());

                            downloadedIntent.putExtra("result", response.code());
                            sendBroadcast(downloadedIntent);

                            stopSelf();
                        }
                    } catch (Exception er) {
                        er.printStackTrace();
                        Intent downloadedIntent = new Intent("com.qualetro.pathshala.services.receiver.DOWNLOADED");
                        downloadedIntent.putExtra("filepath", destinationFile1.getAbsolutePath());

                        downloadedIntent.putExtra("result", 404);
                        sendBroadcast(downloadedIntent);

                        stopSelf();
                    }

                } else {
                    if (e != null) {
                        e.printStackTrace();
                    }
                    notificationManager.cancel(downloadId);
                    Intent downloadedIntent = new Intent("com.qualetro.pathshala.services.receiver.DOWNLOADED");
                    downloadedIntent.putExtra("filepath", destinationFile1.getAbsolutePath());

                    downloadedIntent.putExtra("result", 404);
                    sendBroadcast(downloadedIntent);

                    stopSelf();
                }
            }


        });


        return START_NOT_STICKY;
    }

    /**
     * Compares canonical paths, which resolve ".." and symbolic links. The separator check keeps a
     * sibling with a shared prefix out, e.g. /media/ab is not within /media/a, while the base
     * itself counts as within. If either path cannot be resolved, the file is treated as outside.
     */
    private static boolean isWithin(File base, File file) {
        try {
            String basePath = base.getCanonicalPath();
            String filePath = file.getCanonicalPath();
            return filePath.equals(basePath) || filePath.startsWith(basePath + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Only logs; a running download is neither cancelled nor restarted here.
     */
    @Override
    public void onTaskRemoved(Intent rootIntent) {
        Log.e(TAG, "App Destoyed");

        if (rootIntent.hasExtra("worksheetID")) {
            AppLogger.logError(TAG, rootIntent.getStringExtra("worksheetID"));
        }

    }

    /**
     * Encrypts the downloaded file off the main thread, then on the main thread reports the
     * result, clears the notifications and stops the service. Its worksheetId holds the batch id
     * taken from the URL and is used as a notification id.
     */
    private class EncryptTask extends AsyncTask<String, Void, String> {
        String worksheetId;
        String filePath;

        public EncryptTask(String worksheetId, String filePath) {
            this.worksheetId = worksheetId;
            this.filePath = filePath;
        }

        @Override
        protected String doInBackground(String... strings) {
            // Code to be executed in a background thread.
            String filepath = strings[0];
            File file = new File(filepath);
            if (file.exists()) {
                Log.e("ENC 2", "TRUE");
                try {
                    // The path returned by CryptoUtils is what gets announced; any exception
                    // yields null, which onPostExecute treats as failure.
                    String path = CryptoUtils.encryptFile(file.getAbsolutePath());

                    return path;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Log.e("ENC 2", "FALSE");
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            // Code that is executed when doInBackground() completes
            if (s != null) {
                // Success reports the returned path plus ".encr" with result -1, the same code
                // used when a cached copy is found.
                Intent downloadedIntent = new Intent("com.qualetro.pathshala.services.receiver.DOWNLOADED");
                downloadedIntent.putExtra("filepath", s + ".encr");

                downloadedIntent.putExtra("result", -1);
                sendBroadcast(downloadedIntent);
            } else {
                // On failure the unencrypted download is deleted, so a later request fetches it
                // again instead of finding the plain file cached.
                if (new File(filePath).exists()) {
                    new File(filePath).delete();
                }
            }

            // downloadId is cancelled at once, and the URL-derived batch id is cancelled again
            // 2000 ms later through NotificationDelayer. For a documents URL both ids are the
            // worksheet id.
            notificationManager.cancel(downloadId);
            NotificationDelayer.cancelAfterDelay(notificationManager, Integer.parseInt(worksheetId), 2000);

            // stopSelf without a start id stops the service even if other starts are still
            // pending.
            stopSelf();

        }
    }
}
