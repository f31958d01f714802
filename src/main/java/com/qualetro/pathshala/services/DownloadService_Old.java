/*
 * Downloads one file per queued intent with HttpURLConnection into the worksheet's cache folder
 * and broadcasts its path with RESULT_OK or RESULT_CANCELED. onHandleIntent runs on the
 * IntentService worker thread, so intents are handled one at a time and only that thread touches
 * the resultCode field. A file that already exists is not fetched again, and a failed fetch
 * deletes the partial file. On O and above the service first enters the foreground with a generic
 * notification.
 */
package com.qualetro.pathshala.services;

import android.app.Activity;
import android.app.IntentService;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.qualetro.pathshala.Pathshala;
import com.qualetro.pathshala.common.AppHelper;
import com.qualetro.pathshala.common.CacheFolders;
import com.qualetro.sums.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.concurrent.Executors;

/**
 * Plain HttpURLConnection downloader that reports on the
 * "com.qualetro.pathshala.services.receiver" action rather than DOWNLOADED.
 */
public class DownloadService_Old extends IntentService {

    /**
     * Outcome of the intent being handled; it is kept in a field but read only within one run.
     */
    private int resultCode = 0;

    public DownloadService_Old() {
        super("DownloadService_Old");
    }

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
     * Same canonical-path containment test as in DownloadService: true when the file is the base
     * or lies below it, and false when a path cannot be resolved.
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

    private void sendResultBroadcast(String path, int resultCode) {
        Intent intent = new Intent("com.qualetro.pathshala.services.receiver");
        intent.putExtra("filepath", path);
        intent.putExtra("result", resultCode);

        sendBroadcast(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForeground(35, buildNotification("Downloading started").build());
            Log.v("Pathshala", "Started foreground Service");
        }
    }

    @Override
    protected void onHandleIntent(final Intent intent) {

        Executors.newCachedThreadPool();
        // The work runs on the IntentService worker thread, so the service stays up until
        // the download has finished.
        new Runnable() {
            @Override
            public void run() {
                // Senders must use these extra keys exactly as written, including "worsheetID".
                String urlToDownload = intent.getStringExtra("urlpath");
                String fileNameToDownload = intent.getStringExtra("filename");
                String worksheetId = intent.getStringExtra("worsheetID");

                File downloaded;

                InputStream input = null;
                FileOutputStream output = null;

                String path = AppHelper.getExternalMediaDir(getBaseContext());
                CacheFolders cacheFolders = new CacheFolders(getApplicationContext());

                File folder = new File(path + cacheFolders.getFolderPath(), worksheetId);

                downloaded = new File(folder, fileNameToDownload);
                // A name that resolves outside the media directory, e.g. "../x", is reported as
                // RESULT_CANCELED before any folder is made.
                if (!isWithin(new File(path), folder) || !isWithin(folder, downloaded)) {
                    sendResultBroadcast(downloaded.getAbsolutePath(), Activity.RESULT_CANCELED);
                    return;
                }
                // mkdir creates only the last folder level. If the cache folder is missing,
                // opening the output fails and the result stays RESULT_CANCELED.
                folder.mkdir();
                resultCode = Activity.RESULT_CANCELED;
                // An existing file skips the fetch; since resultCode was just set to
                // RESULT_CANCELED, it is reported with that code.
                if (!downloaded.exists()) {
                    try {
                        URL url = new URL(urlToDownload);
                        HttpURLConnection connection = (HttpURLConnection) url.openConnection();

                        connection.connect();
                        input = connection.getInputStream();

                        output = new FileOutputStream(downloaded);

                        connection.getContentLength();

                        int count;
                        // Copies in 1 MiB (1,048,576-byte) chunks until read returns no more data.
                        byte data[] = new byte[1048576];

                        while ((count = input.read(data)) > 0) {
                            output.write(data, 0, count);
                        }

                        // resultCode is reset before each request, so only a finished download
                        // reports RESULT_OK.
                        output.close();
                        resultCode = Activity.RESULT_OK;
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                    } catch (IOException eIo) {
                        eIo.printStackTrace();
                    }
                    // Any caught failure leaves resultCode at RESULT_CANCELED and removes the
                    // partly written file.
                    if (resultCode != Activity.RESULT_OK) {
                        downloaded.delete();
                    }
                }

                try {
                    // A failed download leaves no file behind, so the next request tries again.
                    if (resultCode == Activity.RESULT_OK) {
                        downloaded.createNewFile();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }

                sendResultBroadcast(downloaded.getAbsolutePath(), resultCode);
            }
        }.run();
    }

}
