/*
 * Each start is handled to completion in onStartCommand. On Android 8 and later the service first
 * enters the foreground with a placeholder notification. It then hands every path to
 * NotificationActionsReceiver to start that file's upload and records a matching upload log row.
 * Finally it leaves the foreground and stops itself, while the uploads carry on outside it. An
 * intent without paths or without uplid starts nothing but still stops the service.
 */
package com.qualetro.pathshala.services;

import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.google.gson.GsonBuilder;
import com.qualetro.pathshala.Pathshala;
import com.qualetro.pathshala.beanclasses.UploadLog_Bean;
import com.qualetro.pathshala.common.NotificationActionsReceiver;
import com.qualetro.pathshala.db.PathshalaDbHelper;
import com.qualetro.pathshala.jsonmodel.UploadJobModel;
import com.qualetro.pathshala.wsdl.Constants;
import com.qualetro.sums.R;

import java.io.File;
import java.util.Date;
import java.util.UUID;

/**
 * Uploads the attachments of a sent notification: each path of the "filesPaths" extra goes to the
 * attachment uploader as its own multipart request, tagged with the notification id of the
 * "uplid" extra. Started as UploadPhotosService, it uploads the event photo archive of the
 * "ImageName" extra to the gallery uploader with the "uplid", "SchoolId" and "UserId" extras.
 * Each upload runs in the upload library under a new upload id, logged in the upload log so that
 * Retry on its error notification sends it again; this service stops at once.
 */
public class UploaderService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // On Android 8 and later the service enters the foreground before any work. Adding 4100 to
        // startId gives each start its own notification id; for example, start 3 uses 4103.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Pathshala.createDefaultNotificationChannel();
            startForeground(startId + 4100, new NotificationCompat.Builder(this, Pathshala.notificationChannelId)
                    .setSmallIcon(R.drawable.notification_icon)
                    .setContentTitle(getString(R.string.file_upload_label))
                    .build());
        }
        // A null intent yields null paths and a null uplId, so the loop is skipped. The ImageName
        // extra selects photo mode, where it is the only path; otherwise the paths come from the
        // filesPaths string array.
        boolean photos = intent != null && intent.hasExtra("ImageName");
        String[] paths = intent == null ? null : photos ? new String[]{intent.getStringExtra("ImageName")} : intent.getStringArrayExtra("filesPaths");
        String uplId = intent == null ? null : intent.getStringExtra("uplid");
        if (paths != null && uplId != null) {
            for (String path : paths) {
                // The same random uploadId is given to the upload and to its log row, which links
                // the two.
                String uploadId = UUID.randomUUID().toString();
                String schoolId = intent.getStringExtra("SchoolId"), userId = intent.getStringExtra("UserId");
                // The upload starts before its log row is written. The photo call passes the
                // gallery URL explicitly, while the attachment call takes no URL.
                if (photos)
                    new NotificationActionsReceiver().uploadImage(this, uploadId, new File(path), uplId, schoolId, userId, Constants.WS_UPLOAD_GALLERY);
                else
                    new NotificationActionsReceiver().uploadAttachment(this, uploadId, new File(path), uplId, schoolId, userId);
                // The job model records what a resend needs: the notification id, the file path
                // and the endpoint the file was sent to.
                UploadJobModel model = new UploadJobModel();
                model.setUplid(uplId);
                model.setFile_path(path);
                model.setUpload_url(photos ? Constants.WS_UPLOAD_GALLERY : Constants.WS_UPLOAD_ATTACHMENT);
                UploadLog_Bean log = new UploadLog_Bean();
                log.setSchool_id(schoolId);
                log.setFaculty_id(userId);
                log.setUpload_data(new GsonBuilder().create().toJson(model));
                log.setUpload_added(new Date().getTime());
                log.setUpload_id(uploadId);
                // The job type tells gallery log rows apart from notification log rows.
                log.setUpload_job_type(photos ? "Offline_Gallery_Job" : "Offline_Notification_Job");
                PathshalaDbHelper.getInstance(this).getUploadJobDao().insertUploadLog(log);
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Passing true also removes the placeholder notification.
            stopForeground(true);
        }
        // stopSelf(startId) stops the service only if this is its latest start. A start that
        // arrived in the meantime keeps the service alive until that start finishes.
        stopSelf(startId);
        // If the process is killed, the service is not recreated to redo this start; its uploads
        // were already handed off.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
