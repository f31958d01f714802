/*
 * Downloads one document per start request and reports the outcome by broadcast. onStartCommand
 * builds the URL from intent extras and picks a target file under the app's external media folder.
 * It rejects targets that leave that folder and reports success at once when the file or its
 * ".encr" copy already exists; otherwise it posts a progress notification and starts an
 * asynchronous Bridge GET. The callback updates the notification and writes the body to the target
 * before broadcasting a result code and stopping the service. The notification fields are shared
 * by every start request on this instance, so a later request replaces the builder and id an
 * earlier callback uses.
 */
package com.qualetro.pathshalaadmin.services;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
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
import com.qualetro.app.utilitiesadmin.AdminHelper;
import com.qualetro.pathshala.Pathshala;
import com.qualetro.pathshala.common.AppHelper;
import com.qualetro.pathshalaadmin.activities.DashboardActivity;
import com.qualetro.pathshalaadmin.common.AttachmentStorage;
import com.qualetro.pathshalaadmin.common.NetworkUtils;
import com.qualetro.pathshalaadmin.common.PreferenceHelper;
import com.qualetro.pathshalaadmin.notification2.NotificationCanceller;
import com.qualetro.pathshalaadmin.notification2.ProgressNotificationBuilder;
import com.qualetro.sums.R;

import java.io.File;
import java.io.IOException;

public class DownloadServiceAdmin extends Service {
    private static transient String TAG = DownloadServiceAdmin.class.getSimpleName();

    /**
     * Filled from extras on each onStartCommand; attachmentPath is set only for attachment
     * downloads.
     */
    String worksheetId, fileName, fileUrl, attachmentPath;
    boolean fromAttachment;

    private NotificationManager notificationManager;
    private NotificationCompat.Builder notificationBuilder;
    /**
     * Last percentage shown, so the progress callback re-posts the notification only when the
     * value changes; reset to 0 whenever a new progress notification is built.
     */
    private int lastProgress;

    @Override
    public IBinder onBind(Intent intent) {
        Log.e(TAG, "ON Bind");
        return null;
    }
    /**
     * Empty defaults make URL building fall back to AdminHelper.getSchoolId(). Being fields, they
     * keep a value from an earlier intent when a later intent lacks the extra.
     */
    String schoolId = "", docPath = "";
 /**
  * The channel id is set only on API 26 and above, where a notification without a channel is not
  * shown.
  */
 private NotificationCompat.Builder createNotificationBuilder(String message) {
        NotificationCompat.Builder notiBuilder = new NotificationCompat.Builder(this.getApplicationContext());
        notiBuilder.setSmallIcon(R.drawable.notification_icon);
        notiBuilder.setContentTitle("Sums");
        notiBuilder.setContentText(message);

        notiBuilder.setWhen(System.currentTimeMillis());

        if (Build.VERSION.SDK_INT >= 26) {
            notiBuilder.setChannelId(Pathshala.notificationChannelId);
        }
        return notiBuilder;
    }
    @Override
    public void onCreate() {
        super.onCreate();
        // On API 26 and above the service puts itself in the foreground with notification id 35
        // before any download starts.
        if (Build.VERSION.SDK_INT >= 26) {
            startForeground(35, createNotificationBuilder("downloadservice admin").build());
            Log.v("Pathshala", "Started foreground Service");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        // Only logs; a running download is not cancelled when the task is removed.
        Log.e(TAG, "App Destoyed");
        if (rootIntent.hasExtra("worksheetID")) {
            Log.e(TAG, rootIntent.getStringExtra("worksheetID"));
        }
    }

    int notificationId = 0;


    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        Log.e(TAG, "started Service " + startId);

        // When offline, nothing is downloaded or broadcast and the service is not stopped;
        // START_REDELIVER_INTENT asks the system to redeliver this intent if the process is
        // killed.
        boolean online = new NetworkUtils(Pathshala.getInstance()).isConnected();
        if (!online) {
            return START_REDELIVER_INTENT;
        }


        // get url of the file to be downloaded
        worksheetId = intent.getStringExtra("worksheetID");
        fileName = intent.getStringExtra("fileName");
        intent.getBooleanExtra("fromGcm", false);
        fromAttachment = intent.getBooleanExtra("fromAttachment", false);
        notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
        if (intent.hasExtra("School_Id")) {
            schoolId = intent.getStringExtra("School_Id");
        }
        if (intent.hasExtra("DocPath")) {
            docPath = intent.getStringExtra("DocPath");
        }
        String url;
        // URL precedence: an attachment uses its own path, a negative worksheet id a fee-receipt
        // path keyed by school and the USER_ID preference (default 0), a DocPath extra its own
        // value with backslashes made slashes, and anything else a Documents path. Example:
        // worksheetId "-5", schoolId "12", USER_ID 7 and "a b.pdf" give baseUrl +
        // "_PublicData/FeesReceipts/12/7/a%20b.pdf". Only spaces are escaped.
        try {
            if (fromAttachment) {
                attachmentPath = intent.getStringExtra("attachment_path");
                url = AdminHelper.baseUrl + attachmentPath.replace(" ", "%20");
            } else {
                if (Integer.parseInt(worksheetId) < 0) {
                    if (schoolId.length() > 0) {
                        url = AdminHelper.baseUrl + "_PublicData/FeesReceipts/" + schoolId + "/" + PreferenceHelper.readInt(getApplicationContext(), "USER_ID", 0) + "/" + fileName.replace(" ", "%20");
                    } else {
                        url = AdminHelper.baseUrl + "_PublicData/FeesReceipts/" + AdminHelper.getSchoolId() + "/" + PreferenceHelper.readInt(getApplicationContext(), "USER_ID", 0) + "/" + fileName.replace(" ", "%20");
                    }
                } else {
                    if (intent.hasExtra("DocPath")) {
                        url = docPath.replaceAll(" ", "%20").replaceAll("\\\\", "/");
                    } else {
                        if (schoolId.length() > 0) {
                            url = AdminHelper.baseUrl + "_PublicData/Documents/" + schoolId + "/" + worksheetId + "/" + fileName.replace(" ", "%20");
                        } else {
                            url = AdminHelper.baseUrl + "_PublicData/Documents/" + AdminHelper.getSchoolId() + "/" + worksheetId + "/" + fileName.replace(" ", "%20");
                        }
                    }
                }
            }

        } catch (Exception e) {
            // Any exception above, such as parseInt failing on a null or non-numeric worksheetId,
            // falls back to the Documents URL.
            e.printStackTrace();
            if (schoolId.length() > 0) {
                url = AdminHelper.baseUrl + "_PublicData/Documents/" + schoolId + "/" + worksheetId + "/" + fileName.replace(" ", "%20");
            } else {
                url = AdminHelper.baseUrl + "_PublicData/Documents/" + AdminHelper.getSchoolId() + "/" + worksheetId + "/" + fileName.replace(" ", "%20");
            }
        }
        // These extras override whatever URL was built above; fromVideo is checked last, so it
        // wins when both are set.
        if (intent.getBooleanExtra("fromResult", false)) {
            Log.e(TAG, "From Result");
            fileUrl = intent.getStringExtra("fileurl");
            url = fileUrl.replace(" ", "%20");
        }
        if (intent.getBooleanExtra("fromVideo", false)) {
            fileUrl = intent.getStringExtra("fileurl");
            url = fileUrl.replace(" ", "%20");
        }

        Log.e("pdfurl", url);

        // Attachments go in the school's news attachment folder (mkdirs creates every missing
        // level). Other files go in a worksheetId subfolder of the user folder, where mkdir
        // creates only that last level and needs baseFolder to exist.
        String mediaDir = AppHelper.getExternalMediaDir(this);
        final File target;
        final File baseFolder;

        AttachmentStorage attachmentStorage = new AttachmentStorage(Pathshala.getInstance());
        if (fromAttachment) {
            File cacheAttachmentFolder = new File(mediaDir + attachmentStorage.getNewsAttachmentPath(schoolId));
            baseFolder = cacheAttachmentFolder;
            cacheAttachmentFolder.mkdirs();
            target = new File(cacheAttachmentFolder, fileName);
        } else {
            baseFolder = new File(mediaDir + attachmentStorage.getUserFolderPath());
            File cacheDocumentFolder = new File(baseFolder, worksheetId);
            cacheDocumentFolder.mkdir();
            target = new File(cacheDocumentFolder, fileName);
        }

        // Example: fileName "../../x.pdf" resolves above baseFolder, so the request stops with no
        // notification and no broadcast.
        if (!isInsideFolder(baseFolder, target)) {
            Log.e(TAG, "Target outside of download folder: " + fileName);
            stopSelf(startId);
            return START_NOT_STICKY;
        }


        Log.e(TAG, "" + worksheetId);
        // An existing plain or ".encr" copy is reported with result -1, the same code as a fresh
        // successful download.
        File encrFile = new File(target.getAbsoluteFile() + ".encr");
        if (target.exists() || encrFile.exists()) {
            Intent downloadcompelte = new Intent("com.qualetro.pathshala.services.receiver.DOWNLOADED");
            downloadcompelte.putExtra("filepath", target.getAbsolutePath());
            downloadcompelte.putExtra("result", -1);
            sendBroadcast(downloadcompelte);
            stopSelf(startId);
            return START_NOT_STICKY;
        } else {
            // For result downloads the notification id is the second-to-last URL path segment,
            // e.g. ".../Results/42/file.pdf" gives 42. Otherwise it is the worksheet id. Either
            // must parse as an int, or parseInt throws out of onStartCommand.
            if (intent.getBooleanExtra("fromResult", false)) {

                Uri uri = Uri.parse(url);
                notificationId = Integer.parseInt(uri.getPathSegments().get(uri.getPathSegments().size() - 2));
                showDownloadNotification(Pathshala.getInstance(), 0, target.getAbsolutePath(), notificationId, fileName);

            } else {
                notificationId = Integer.parseInt(worksheetId);
                showDownloadNotification(Pathshala.getInstance(), 0, target.getAbsolutePath(), notificationId, fileName);
            }

            // A video request posts again under the worksheet id, rebuilding the shared builder
            // and resetting lastProgress.
            if (intent.getBooleanExtra("fromVideo", false)) {
                notificationId = Integer.parseInt(worksheetId);
                showDownloadNotification(Pathshala.getInstance(), 0, target.getAbsolutePath(), notificationId, fileName);

            }
        }

        // Reads in 10 KB chunks; request() returns at once and the callback runs later with the
        // captured target.
        RequestBuilder request = Bridge.client().get(url);
        request.bufferSize(1024 * 10);
        request.request(new Callback() {
            @Override
            public void progress(Request request, int bytesRead, int totalBytes, int progress) {
                super.progress(request, bytesRead, totalBytes, progress);
                try {
                    String notificationId;
                    Uri uri = Uri.parse(request.url());
                    notificationId = uri.getPathSegments().get(uri.getPathSegments().size() - 2);
                    if (request.url().contains("/Event_Image/")) {
                        notificationId = uri.getPathSegments().get(uri.getPathSegments().size() - 3);
                    }
                    if (progress != lastProgress) {
                        notificationBuilder.setProgress(100, progress, totalBytes < 0);
                        String displayName = target.getAbsolutePath().substring(target.getAbsolutePath().lastIndexOf("/") + 1);
                        String text = Pathshala.getInstance().getString(R.string.downloader_download_in_progress_content_admin);
                        text = String.format(text, progress, displayName);
                        notificationBuilder.setContentText(text);
                        notificationManager.notify(Integer.parseInt(notificationId), notificationBuilder.build());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    notificationManager.cancel(notificationId);
                }

                lastProgress = progress;
            }

            @Override
            public void response(Request r, Response response, RequestException e) {
                AppHelper.getExternalMediaDir(getBaseContext());
                if (response != null) {
                    try {
                        if (response.isSuccess()) {
                            String notificationId;
                            Uri uri = Uri.parse(r.url());
                            notificationId = uri.getPathSegments().get(uri.getPathSegments().size() - 2);
                            if (r.url().contains("/Event_Image/")) {
                                notificationId = uri.getPathSegments().get(uri.getPathSegments().size() - 3);
                            }
                            response.asFile(target);
                            // Cancels the notification posted at start, then cancels the
                            // URL-derived progress id after 2000 ms.
                            notificationManager.cancel(DownloadServiceAdmin.this.notificationId);
                            NotificationCanceller.cancelAfterDelay(notificationManager, Integer.parseInt(notificationId), 2000L);

                            Log.e(TAG, "not from GCM");
                            //send broadcast downloadcompelte

                            Intent downloadcompelte = new Intent("com.qualetro.pathshala.services.receiver.DOWNLOADED");
                            downloadcompelte.putExtra("filepath", target.getAbsolutePath());
                            downloadcompelte.putExtra("result", -1);
                            sendBroadcast(downloadcompelte);
                            stopSelf();
                        } else {
                            notificationManager.cancel(DownloadServiceAdmin.this.notificationId);
                        }
                        Log.e(TAG, "" + response.code());
                        // Runs only when the success branch above did not, so each response sends
                        // exactly one broadcast unless an exception interrupts.
                        if (!response.isSuccess()) {
                            Intent downloadcompelte = new Intent("com.qualetro.pathshala.services.receiver.DOWNLOADED");
                            downloadcompelte.putExtra("filepath", target.getAbsolutePath());
                            downloadcompelte.putExtra("result", response.code());
                            sendBroadcast(downloadcompelte);
                            stopSelf();
                        }
                    } catch (Exception e1) {
                        e1.printStackTrace();

                        Intent downloadcompelte = new Intent("com.qualetro.pathshala.services.receiver.DOWNLOADED");
                        downloadcompelte.putExtra("filepath", target.getAbsolutePath());
                        // Exceptions such as a failed file write or a non-numeric path segment are
                        // also reported as 404.
                        downloadcompelte.putExtra("result", 404);
                        sendBroadcast(downloadcompelte);
                        stopSelf();
                    }
                } else {
                    notificationManager.cancel(DownloadServiceAdmin.this.notificationId);
                    Intent downloadcompelte = new Intent("com.qualetro.pathshala.services.receiver.DOWNLOADED");
                    downloadcompelte.putExtra("filepath", target.getAbsolutePath());
                    downloadcompelte.putExtra("result", 404);
                    sendBroadcast(downloadcompelte);
                    stopSelf();
                }
            }
        });

        return START_NOT_STICKY;
    }

    /**
     * Canonical paths resolve ".." and symlinks before comparing. The separator is added so
     * "/m/docs2/x" does not count as inside "/m/docs". If a path cannot be resolved, the target is
     * treated as outside.
     */
    private static boolean isInsideFolder(File folder, File file) {
        try {
            String base = folder.getCanonicalPath();
            String path = file.getCanonicalPath();
            return path.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Resets lastProgress and replaces the shared notificationBuilder with an ongoing bar at 0.
     * Callers always pass totalBytes 0, so the bar starts determinate. Tapping opens
     * DashboardActivity with the id and file name; attachment extras are added only for attachment
     * downloads.
     */
    private void showDownloadNotification(Context context, int totalBytes, String filePath, int id, String fileName) {
        lastProgress = 0;
        notificationBuilder = ProgressNotificationBuilder.create(context)
                .setSmallIcon(R.drawable.notification_icon)
                .setTicker(context.getString(R.string.downloader_download_in_progress_ticker_admin))
                .setContentTitle(context.getString(R.string.downloader_download_in_progress_ticker_admin))
                .setOngoing(true)
                .setProgress(100, 0, totalBytes < 0)
                .setContentText(String.format(context.getString(R.string.downloader_download_in_progress_content_admin), lastProgress, new File(filePath).getName()));

        Intent notificationIntent = new Intent(context, DashboardActivity.class);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        notificationIntent.putExtra("worksheetid", String.valueOf(id));
        notificationIntent.putExtra("fileName", fileName);
        try {
            if (fromAttachment) {
                notificationIntent.putExtra("attachment_path", attachmentPath);
                notificationIntent.putExtra("fromAttachment", true);
                notificationIntent.putExtra("School_Id", schoolId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (notificationManager == null) {
            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }

        // Posted under the given id, which the response handler cancels through the notificationId
        // field.
        notificationManager.notify(id, notificationBuilder.build());
    }
}
