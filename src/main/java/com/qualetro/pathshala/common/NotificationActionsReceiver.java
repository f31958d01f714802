/*
 * Handles notification button broadcasts for background file uploads and rebuilds uploads on
 * request. onReceive accepts only intents carrying the NotificationActions action and dispatches
 * on the "action" extra. cancelUpload stops a running upload by id. retryUpload reads the stored
 * upload log, cancels its old notification and re-issues a multipart upload through one of four
 * helpers, chosen by job type. Each helper builds a multipart request under a given upload id,
 * adds files and form fields, allows two retries and starts it. The three that set a status
 * delegate log progress and, on error, record the notification id against the upload id through
 * the upload-job DAO.
 */
package com.qualetro.pathshala.common;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.qualetro.pathshala.beanclasses.UploadLog_Bean;
import com.qualetro.pathshala.db.PathshalaDbHelper;
import com.qualetro.pathshala.jsonmodel.UploadJobModel;
import com.qualetro.pathshala.jsonmodel.UploadLectureJobModel;
import com.qualetro.pathshala.wsdl.Constants;
import com.qualetro.sums.AppLogger;
import com.qualetro.sums.R;

import java.io.File;
import java.lang.reflect.Type;
import java.util.List;

import net.gotev.uploadservice.MultipartUploadRequest;
import net.gotev.uploadservice.ServerResponse;
import net.gotev.uploadservice.UploadInfo;
import net.gotev.uploadservice.UploadService;
import net.gotev.uploadservice.UploadStatusDelegate;

public class NotificationActionsReceiver extends BroadcastReceiver {
    private static transient String TAG = NotificationActionsReceiver.class.getSimpleName();

    /**
     * Static so the upload delegates can call it. Cancelling an id with no notification showing
     * does nothing.
     */
    public static void cancelNotification(Context context, int notifyId) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(notifyId);
    }

    private void cancelUpload(Context context, String uploadId) {
        Log.e("CANCEL_UPLOAD", "User requested cancellation of upload with ID: " + uploadId);
        // Stopping by id ends that request in the upload service; the delegates' onCancelled
        // bodies are empty, so nothing else is updated.
        UploadService.stopUpload(uploadId);
    }


    private void retryUpload(Context context, String uploadId) {
        Log.e("RETRY_UPLOAD", "User requested cancellation of upload with ID: " + uploadId);

        // The upload log for this id supplies the job type, the school and faculty ids, the stored
        // notification id, and the job model as JSON in upload_data.
        UploadLog_Bean log = PathshalaDbHelper.getInstance(context).getUploadJobDao().getUploadLog(uploadId);
        Gson gson = new GsonBuilder()
                .create();
        // This generic parse serves the gallery and document cases and supplies uplid for the
        // notification case. The lecture case parses its own typed copy.
        UploadJobModel model = gson.fromJson(log.getUpload_data(), UploadJobModel.class);
        // 0 means no notification id was stored. Otherwise the old notification is removed before
        // the new upload posts its own.
        if (log.getUpload_notification_id() != 0) {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.cancel(log.getUpload_notification_id());
        }
        // A job type that matches no case re-uploads nothing, though the old notification has
        // already been cancelled above.
        switch (log.getUpload_job_type()) {
            case "Offline_Lecture_Job":
                UploadLectureJobModel uploadLectureJobModel = gson.fromJson(log.getUpload_data(), UploadLectureJobModel.class);
                // The lecture model's image field holds a JSON array of file paths. For example,
                // ["/a.jpg","/b.jpg"] becomes two File objects in that order.
                Type listType = new TypeToken<List<String>>() {
                }.getType();
                List<String> fileList = new GsonBuilder()
                        .create().fromJson(uploadLectureJobModel.getImage(), listType);
                File[] files = new File[fileList.size()];
                int i = 0;
                for (String image : fileList) {
                    files[i] = new File(image);
                    i++;
                }
                // The retry reuses the log's upload id, so a cancelUpload broadcast with that id
                // targets the new request.
                uploadImages(context, log.getUpload_id(), files, uploadLectureJobModel.getUplid(), log.getSchool_id(), log.getFaculty_id(), uploadLectureJobModel.getUpload_url(), uploadLectureJobModel.getDivID(), uploadLectureJobModel.getMsg());
                break;
            case "Offline_Notification_Job":
                UploadJobModel jobModel = gson.fromJson(log.getUpload_data(), UploadJobModel.class);
                // The file path comes from the typed job model, while the uplid on the next line
                // comes from the generic parse of the same JSON.
                File attachment = new File(jobModel.getFile_path());
                uploadAttachment(context, log.getUpload_id(), attachment, model.getUplid(), log.getSchool_id(), log.getFaculty_id());
                break;
            case "Offline_Gallery_Job":
                File imageFile = new File(model.getFile_path());
                uploadImage(context, log.getUpload_id(), imageFile, model.getUplid(), log.getSchool_id(), log.getFaculty_id(), model.getUpload_url());
                break;
            case "Offline_DOCUMENT_Job":
                File document = new File(model.getFile_path());
                // Unlike the other cases, the document upload uses uplid as its upload id and the
                // WorkSheetId as the document id.
                uploadDocument(context, document, model.getWorkSheetId(), log.getSchool_id(), model.getUplid());
                break;
        }
    }

    public void uploadAttachment(Context context, String hash, File attachment, String notificationId, String schoolId, String userId) {
        try {
            String uploadServerUrl = Constants.WS_UPLOAD_ATTACHMENT;
            String uploadID = hash;
            String file_path = attachment.getAbsolutePath();
            // The file is sent as the FileName part, with the file name and Notification_Id as
            // text fields; the server URL is fixed in Constants.
            new MultipartUploadRequest(context, uploadID, uploadServerUrl)
                    .addFileToUpload(file_path, "FileName") //Adding file
                    .addParameter("FileName", attachment.getName())
                    .addParameter("Notification_Id", notificationId)
                    .setNotificationConfig(Constants.getNotificationConfig(R.string.file_upload_label, uploadID))
                    .setMaxRetries(2)
                    .setDelegate(new UploadStatusDelegate() {
                        @Override
                        public void onProgress(Context context, UploadInfo uploadInfo) {
                            AppLogger.logError(TAG, "Upload Percent " + uploadInfo.getProgressPercent());
                        }

                        @Override
                        public void onError(Context context, UploadInfo uploadInfo, ServerResponse serverResponse, Exception exception) {
                            if (serverResponse != null)
                                System.out.println(serverResponse.getBodyAsString());
                            if (exception != null)
                                AppLogger.logError(TAG, exception.getMessage());
                            // Once the allowed retries have failed, the notification id is stored
                            // under this upload id.
                            PathshalaDbHelper.getInstance(context).getUploadJobDao().updateNotificationId(uploadInfo.getUploadId(), uploadInfo.getNotificationID());
                        }

                        @Override
                        public void onCompleted(Context context, UploadInfo info, ServerResponse serverResponse) {
                            // Completion is only logged; the log row is not updated here.
                            AppLogger.logError(TAG, "Upload result " + serverResponse.getHttpCode());
                            System.out.println(serverResponse.getBodyAsString());
                        }

                        @Override
                        public void onCancelled(Context context, UploadInfo uploadInfo) {

                        }
                    })
                    .startUpload(); //Starting the upload
        } catch (Exception ex) {
            AppLogger.logException("AndroidUploadService", ex.getMessage(), ex);
        }
    }

    public void uploadImage(Context context, String hash, File image, String uplid, String schoolId, String userId, String url) {
        try {
            String uploadServerUrl = url;
            String uploadID = hash;
            String file_path = image.getAbsolutePath();
            // The URL comes from the job model, so each gallery job can target its own endpoint.
            // The file goes in the ImageName part, with uplid, SchoolId and UserId as fields.
            new MultipartUploadRequest(context, uploadID, uploadServerUrl)
                    .addFileToUpload(file_path, "ImageName") //Adding file
                    .addParameter("ImageName", new File(file_path).getName())
                    .addParameter("uplid", uplid)
                    .addParameter("SchoolId", schoolId)
                    .addParameter("UserId", userId)
                    .setNotificationConfig(Constants.getNotificationConfig(R.string.file_upload_label, uploadID))
                    .setMaxRetries(2)
                    .setDelegate(new UploadStatusDelegate() {
                        @Override
                        public void onProgress(Context context, UploadInfo uploadInfo) {
                            AppLogger.logError(TAG, "Upload Percent " + uploadInfo.getProgressPercent());
                        }

                        @Override
                        public void onError(Context context, UploadInfo uploadInfo, ServerResponse serverResponse, Exception exception) {
                            if (serverResponse != null)
                                System.out.println(serverResponse.getBodyAsString());
                            if (exception != null)
                                AppLogger.logError(TAG, exception.getMessage());
                            PathshalaDbHelper.getInstance(context).getUploadJobDao().updateNotificationId(uploadInfo.getUploadId(), uploadInfo.getNotificationID());
                        }

                        @Override
                        public void onCompleted(Context context, UploadInfo info, ServerResponse serverResponse) {
                            AppLogger.logError(TAG, "Upload result " + serverResponse.getHttpCode());
                            System.out.println(serverResponse.getBodyAsString());
                        }

                        @Override
                        public void onCancelled(Context context, UploadInfo uploadInfo) {

                        }
                    })
                    .startUpload(); //Starting the upload
        } catch (Exception ex) {
            AppLogger.logException("AndroidUploadService", ex.getMessage(), ex);
        }
    }

    public void uploadImages(Context context, String hash, File images[], String uplid, String schoolId, String userId, String url, int divId, String msg) {
        try {
            String uploadServerUrl = url;
            String uploadID = hash;
            String[] path = new String[images.length];
            int k = 0;
            for (File file : images) {
                path[k] = file.getAbsolutePath();
                k++;
            }
            int i = 0;
            // Shared fields are added once. Files follow as image0, image1 and so on, each with a
            // same-named text field holding the file name. For two files a.jpg and b.jpg, the
            // request carries image0 and image1 both as file parts and as name parameters.
            final MultipartUploadRequest request = new MultipartUploadRequest(context, uploadID, uploadServerUrl)
                    .addParameter("uplid", uplid)
                    .addParameter("SchoolId", "" + schoolId)
                    .addParameter("DivID", "" + divId)
                    .addParameter("msg", msg)
                    .setNotificationConfig(Constants.getNotificationConfig(R.string.file_upload_label, uploadID))
                    .setMaxRetries(2);
            for (File file : images) {
                request.addFileToUpload(file.getAbsolutePath(), "image" + i); //Adding file
                request.addParameter("image" + i, file.getName());
                i++;
            }
            // No status delegate is attached here, so this upload reports only through its
            // notification config.
            request.startUpload();

            //Starting the upload
        } catch (Exception ex) {
            AppLogger.logException("AndroidUploadService", ex.getMessage(), ex);
        }
    }

    public void uploadDocument(Context context, File document, String documentId, String schoolId, String uploadId) {
        try {
            String uploadServerUrl = Constants.WS_UPLOAD_DOC_URL;
            String uploadID = uploadId;
            String file_path = document.getAbsolutePath();

            new MultipartUploadRequest(context, uploadID, uploadServerUrl)
                    .addFileToUpload(file_path, "FileName") //Adding file
                    .addParameter("FileName", new File(file_path).getName())
                    .addParameter("WorkSheetId", documentId)
                    .addParameter("SchoolID", schoolId)
                    .setNotificationConfig(Constants.getNotificationConfig(R.string.file_upload_label, uploadID, Integer.parseInt(documentId)))
                    .setMaxRetries(2)
                    .setDelegate(new UploadStatusDelegate() {
                        @Override
                        public void onProgress(Context context, UploadInfo uploadInfo) {
                            AppLogger.logError(TAG, "Upload Percent " + uploadInfo.getProgressPercent());
                            try {
                                // The notification is cancelled on every progress callback and
                                // again on completion; a failed cancel here is only printed.
                                cancelNotification(context, uploadInfo.getNotificationID());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(Context context, UploadInfo uploadInfo, ServerResponse serverResponse, Exception exception) {
                            if (serverResponse != null)
                                System.out.println(serverResponse.getBodyAsString());
                            if (exception != null)
                                AppLogger.logError(TAG, exception.getMessage());
                            PathshalaDbHelper.getInstance(context).getUploadJobDao().updateNotificationId(uploadInfo.getUploadId(), uploadInfo.getNotificationID());
                        }

                        @Override
                        public void onCompleted(Context context, UploadInfo info, ServerResponse serverResponse) {
                            AppLogger.logError(TAG, "Upload result " + serverResponse.getHttpCode());
                            System.out.println(serverResponse.getBodyAsString());
                            cancelNotification(context, info.getNotificationID());
                        }

                        @Override
                        public void onCancelled(Context context, UploadInfo uploadInfo) {

                        }
                    }).startUpload(); //Starting the upload
        } catch (Exception ex) {
            AppLogger.logException("AndroidUploadService", ex.getMessage(), ex);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null intent or any other action is ignored. The "action" extra is compared twice, so
        // only "cancelUpload" or "retryUpload" does anything.
        if (intent != null && NotificationActions.ACTION.equals(intent.getAction())) {

            if ("cancelUpload".equals(intent.getStringExtra("action"))) {
                cancelUpload(context, intent.getStringExtra("uploadId"));
            }
            if ("retryUpload".equals(intent.getStringExtra("action"))) {
                retryUpload(context, intent.getStringExtra("uploadId"));

            }
        }
    }
}
