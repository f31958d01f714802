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
 * Uploads an archive of event photos to the gallery uploader, the way the event photo screen
 * does: the file of the "ImageName" extra, with the "uplid", "SchoolId" and "UserId" extras as
 * the request's parameters. The upload library runs and shows the upload; this service stops at
 * once.
 */
public class UploadPhotosService extends Service {

    private static final String TAG = UploadPhotosService.class.getSimpleName();

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (Build.VERSION.SDK_INT >= 26) {
            Pathshala.createDefaultNotificationChannel();
            startForeground(startId + 4200, new NotificationCompat.Builder(this, Pathshala.notificationChannelId)
                    .setSmallIcon(R.drawable.notification_icon)
                    .setContentTitle(getString(R.string.file_upload_label))
                    .build());
        }
        String path = intent == null ? null : intent.getStringExtra("ImageName");
        if (path != null) {
            try {
                new MultipartUploadRequest(this, Constants.WS_UPLOAD_GALLERY)
                        .addFileToUpload(path, "ImageName")
                        .addParameter("ImageName", new File(path).getName())
                        .addParameter("uplid", intent.getStringExtra("uplid"))
                        .addParameter("SchoolId", intent.getStringExtra("SchoolId"))
                        .addParameter("UserId", intent.getStringExtra("UserId"))
                        .setNotificationConfig(Constants.getNotificationConfig(R.string.file_upload_label, TAG))
                        .setMaxRetries(2)
                        .startUpload();
            } catch (Exception exc) {
                AppLogger.logException(TAG, exc.getMessage(), exc);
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
