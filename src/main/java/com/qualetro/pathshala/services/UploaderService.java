package com.qualetro.pathshala.services;

import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.qualetro.pathshala.Pathshala;
import com.qualetro.pathshala.wsdl.Constants;
import com.qualetro.sums.AppLogger;
import com.qualetro.sums.R;

import net.gotev.uploadservice.MultipartUploadRequest;

import java.io.File;

/**
 * Uploads the attachments of a sent notification: each path of the "filesPaths" extra goes to the
 * attachment uploader as its own multipart request, tagged with the notification id of the
 * "uplid" extra. The upload library then runs and shows each upload; this service stops at once.
 */
public class UploaderService extends Service {

    private static final String TAG = UploaderService.class.getSimpleName();

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (Build.VERSION.SDK_INT >= 26) {
            Pathshala.createDefaultNotificationChannel();
            startForeground(startId + 4100, new NotificationCompat.Builder(this, Pathshala.notificationChannelId)
                    .setSmallIcon(R.drawable.notification_icon)
                    .setContentTitle(getString(R.string.file_upload_label))
                    .build());
        }
        String[] paths = intent == null ? null : intent.getStringArrayExtra("filesPaths");
        String uplId = intent == null ? null : intent.getStringExtra("uplid");
        if (paths != null && uplId != null) {
            for (String path : paths) {
                try {
                    File file = new File(path);
                    new MultipartUploadRequest(this, Constants.WS_UPLOAD_ATTACHMENT)
                            .addFileToUpload(file.getAbsolutePath(), "FileName")
                            .addParameter("FileName", file.getName())
                            .addParameter("Notification_Id", uplId)
                            .setNotificationConfig(Constants.getNotificationConfig(R.string.file_upload_label, TAG))
                            .setMaxRetries(2)
                            .startUpload();
                } catch (Exception exc) {
                    AppLogger.logException(TAG, exc.getMessage(), exc);
                }
            }
        }
        if (Build.VERSION.SDK_INT >= 26) {
            stopForeground(true);
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
