/*
 * Sends work that was saved while offline to the server once a network is available, and also
 * uploads stored location points for each tracked student. Pending jobs are loaded from the local
 * database into a queue, and only one job is started at a time. Its web service reports back to
 * WSDLFinished on this same object, which parses the reply, may start file uploads, and then calls
 * finishJob to mark the job done and start the next one. The fields jobId, lectureData, imageNames
 * and filePath carry the current job's data from processOfflineJob to that callback. On Android O
 * and above the service runs in the foreground with its own notification.
 */
package com.qualetro.pathshala.background;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.qualetro.pathshala.MainActivity;
import com.qualetro.pathshala.ObjectFileStore;
import com.qualetro.pathshala.Pathshala;
import com.qualetro.pathshala.beanclasses.OfflineJobs_Bean;
import com.qualetro.pathshala.beanclasses.UploadLog_Bean;
import com.qualetro.pathshala.common.AppHelper;
import com.qualetro.pathshala.common.CacheFolders;
import com.qualetro.pathshala.db.PathshalaDbHelper;
import com.qualetro.pathshala.jsonmodel.OfflineLectureData;
import com.qualetro.pathshala.jsonmodel.OfflineNotificationDataModel;
import com.qualetro.pathshala.jsonmodel.Response;
import com.qualetro.pathshala.jsonmodel.StudentLocationModel;
import com.qualetro.pathshala.jsonmodel.UploadLectureJobModel;
import com.qualetro.pathshala.wsdl.Constants;
import com.qualetro.pathshala.wsdl.WSDLEventInterface;
import com.qualetro.pathshala.wsdl.Webservice_App_InsertStudTrackingDetails_Offline;
import com.qualetro.pathshala.wsdl.Webservice_App_InsertUpdateTestTakenMarks;
import com.qualetro.pathshala.wsdl.Webservice_App_SendNotificationAttachment;
import com.qualetro.pathshala.wsdl.Webservice_SaveAttendance;
import com.qualetro.pathshala.wsdl.Webservice_SaveLectureTaken;
import com.qualetro.pathshala.wsdl.Webservice_SendNotifications;
import com.qualetro.sums.AppLogger;
import com.qualetro.sums.MyFirebaseMessagingService;
import com.qualetro.sums.R;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Queue;
import java.util.UUID;
import java.util.concurrent.Executors;

import net.gotev.uploadservice.MultipartUploadRequest;
import net.gotev.uploadservice.ServerResponse;
import net.gotev.uploadservice.UploadInfo;
import net.gotev.uploadservice.UploadNotificationConfig;
import net.gotev.uploadservice.UploadStatusDelegate;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every web service created here is given this instance as its listener, so each reply comes back
 * through the WSDL callbacks below. Only WSDLFinished does any work; the other callbacks are empty
 * and do not advance the queue.
 */
public class BackgroundRunning extends WakefulService implements WSDLEventInterface {

    private static transient String TAG = BackgroundRunning.class.getSimpleName();
    /**
     * Set in doWork from the database and read by finishJob for the next job, so doWork must run
     * before any reply arrives. poll returns null once the queue is empty, and processOfflineJob
     * then does nothing, which ends the chain.
     */
    Queue<OfflineJobs_Bean> jobQueue;
    /**
     * Shared handle used by doWork, finishJob and the reply handlers; finishJob and the tracking
     * reply fetch it again before use.
     */
    PathshalaDbHelper database = PathshalaDbHelper.getInstance(Pathshala.getInstance());
    /**
     * Parsed lecture of the job in flight; the App_InsertUpdateLectureTaken reply reads it to
     * build the cache key and the image folder.
     */
    OfflineLectureData lectureData;
    /**
     * Id of the job whose reply is awaited; each job-related reply case passes it to finishJob.
     */
    int jobId = 0;
    /**
     * Comma-separated image names to upload after a lecture is saved; reset to empty in the
     * reply's finally block.
     */
    String imageNames = "";
    /**
     * A field rather than a local, so it keeps its last value from one marks job to the next.
     */
    String examTypeName;
    /**
     * Attachment path of the notification job in flight; read when the
     * App_SendNotificationAttachment reply arrives.
     */
    String filePath = "";
    /**
     * Server id taken from the lecture reply, used for the notification update and the file
     * upload, then reset to 0.
     */
    private int lectureTakenId = 0;

    /**
     * The string is the name passed to the superclass.
     */
    public BackgroundRunning() {
        super("BackgroundService");
    }

   /**
    * Copies only the timestamp, latitude and longitude of each pending point for one user into new
    * model objects. The JSON built from the list therefore holds only these three values per
    * point. If no points are pending, an empty list is returned.
    */
   private ArrayList<StudentLocationModel> loadStudentLocations(int id){
       PathshalaDbHelper dbHelper = PathshalaDbHelper.getInstance(Pathshala.getInstance());
       ArrayList<StudentLocationModel> mList = new ArrayList<>();
       List<StudentLocationModel> locModelList = dbHelper.getTrackingTable().getPendingLocations(id);

       for (StudentLocationModel model : locModelList) {

           StudentLocationModel trimmedLocation = new StudentLocationModel();
           trimmedLocation.setUnixTS(model.getUnixTS());
           trimmedLocation.setLat(model.getLat());
           trimmedLocation.setLng(model.getLng());
           mList.add(trimmedLocation);

       }
       return mList;

   }

    /**
     * Does nothing when no network is connected. Otherwise, on a pooled thread, it starts the
     * first queued job and then sends each tracked student's stored points. The location replies
     * are handled in the App_InsertStudTrackingDetails_Offline case and do not touch the job
     * queue.
     */
    @Override
    protected void doWork(Intent intent) {
        Executors.newCachedThreadPool();
        Executors.newCachedThreadPool().submit(new Runnable() {
            @Override
            public void run() {
                if (new AppHelper(Pathshala.getInstance()).isAnyNetworkConnected()) {
                    jobQueue = database.getOfflineJobsDao().getPendingJobs();

                    // Only the head of the queue is started here; the other jobs follow one by one
                    // from finishJob as each reply arrives.
                    processOfflineJob(jobQueue.poll());
                    // send the stored offline locations of every tracked student
                    List<Integer> stIdList = database.getTrackingTable().getDistinctUserIds();
                    for (int id : stIdList) {
                        // The TypeToken gives Gson the generic list type, so the list is written
                        // as a JSON array of point objects.
                        Type listType = new TypeToken<List<StudentLocationModel>>() {
                        }.getType();
                        ArrayList<StudentLocationModel> mList = loadStudentLocations(id);
                        String lat_lng_data =  new GsonBuilder().create().toJson(mList, listType);
                        Webservice_App_InsertStudTrackingDetails_Offline details = new Webservice_App_InsertStudTrackingDetails_Offline(BackgroundRunning.this, Pathshala.getInstance());
                        // The last argument is the number of points in the batch. For example,
                        // three pending points produce a three-element JSON array and a count of
                        // 3.
                        details.CallWS(id,lat_lng_data, Constants.getIMEI(BackgroundRunning.this), Constants.isGPSon(), mList.size());
                    }

                }


            }
        });
    }

    /**
     * Builds the upload notification: one title for every state, plus a message, icon and color
     * for each of the progress, completed and error states. The upload library fills in the
     * bracketed placeholders with the rate and the progress.
     */
    protected UploadNotificationConfig createUploadConfig(int titleResource) {
        // FLAG_IMMUTABLE exists only from API 23, so the flags are chosen by platform version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PendingIntent.getActivity(Pathshala.getInstance(), 1,
                    new Intent(Pathshala.getInstance(), MainActivity.class),
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        } else {
            PendingIntent.getActivity(Pathshala.getInstance(), 1, new Intent(Pathshala.getInstance(), MainActivity.class), PendingIntent.FLAG_UPDATE_CURRENT);
        }

        UploadNotificationConfig config = new UploadNotificationConfig();

        // A ringtone is enabled, and tapping an action clears the notification in every state.
        config.setTitleForAllStatuses(getString(titleResource)).setRingToneEnabled(true).setClearOnActionForAllStatuses(true);

        config.getProgress().message = getString(R.string.uploading_at_label) + " [[UPLOAD_RATE]] ([[PROGRESS]])";
        config.getProgress().iconResourceID = R.drawable.notification_icon;
        config.getProgress().iconColorResourceID = Color.BLUE;
        config.getCompleted().message = getString(R.string.upload_completed_label);
        config.getCompleted().iconResourceID = R.drawable.notification_icon;
        config.getCompleted().iconColorResourceID = Color.GREEN;
        config.getError().message = getString(R.string.error_uploading_label);
        config.getError().iconResourceID = R.drawable.notification_icon;
        config.getError().iconColorResourceID = Color.RED;
        return config;
    }

    // removes the finished job and continues with the next queued one
    public void finishJob(int id) {
        // Fetches the database handle again in case the field is null when a reply arrives.
        if (database == null) {
            database = PathshalaDbHelper.getInstance(Pathshala.getInstance());
        }
        database.getOfflineJobsDao().markJobDone(id);
        database.onTablesCreated();
        if (new AppHelper(Pathshala.getInstance()).isAnyNetworkConnected()) {
            processOfflineJob(jobQueue.poll());
        }
    }

    @Override
    public void WSDLStartedRequest() {

    }

    @Override
    public void WSDLREFRESHCOLLING(String result) {

    }

    @Override
    public void WSDLNoInternet() {

    }

    @Override
    public void WSDLFinishedWithException(Exception e) {

    }

    /**
     * Dispatches on the web service method name. Each queued job type ends in finishJob(jobId),
     * which drives the one-at-a-time chain. The tracking case does not call finishJob, because
     * those calls are not queued jobs.
     */
    @Override
    public void WSDLFinished(String methodName, String result) {
        Log.e(TAG, methodName);
        Log.e(TAG, result);

        Response response = new Response(methodName, result);
        switch (methodName) {
            // The reply may be a JSON array or a single object. The file at filePath is uploaded
            // once for each Notification_Id found, so an array of two entries starts two uploads
            // of the same file with different ids.
            case "App_SendNotificationAttachment":
                if (response.isArray()) {
                    try {
                        JSONArray jsonArray = new JSONArray(response.getResponse());
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            Log.e(TAG, jsonObject.getString("Notification_Id"));
                            String notificationId = jsonObject.getString("Notification_Id");
                            uploadAttachment(Pathshala.getInstance(), new File(filePath), notificationId);
                        }

                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                } else {
                    try {
                        JSONObject jsonObject = new JSONObject(response.getResponse());
                        Log.e(TAG, jsonObject.getString("Notification_Id"));
                        String notificationId = jsonObject.getString("Notification_Id");
                        uploadAttachment(Pathshala.getInstance(), new File(filePath), notificationId);

                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                }
                // Runs even if parsing failed, so a bad reply still moves the queue forward.
                finishJob(jobId);

                break;
            case "App_SendNotification":
                // The success check's result is not used; the job is finished whatever the server
                // said.
                response.isSuccess();
                finishJob(jobId);
                break;
            // On success, the raw reply is cached in a file whose key is built from year, class,
            // division, subject, date, faculty and lecture number. For example, year 3, class 5,
            // division 2, subject 11, faculty 40 and lecture 1 give Lecture_Taken_3_5_2_11_, then
            // the date, then _40_1.
            case "App_InsertUpdateLectureTaken":
                if (response.isSuccess()) {
                    try {
                        JSONObject object = new JSONObject(response.getResponse());
                        ObjectFileStore.writeObjectToFile(Pathshala.getInstance(), "Lecture_Taken_" + lectureData.getYearId() + "_" + lectureData.getClassId() + "_" + lectureData.getDivId() + "_" +
                                lectureData.getSubjectId() + "_" + lectureData.getLectureDate() + "_" + lectureData.getFacultyId() + "_" + lectureData.getLectureNumber(), response.getResponse());
                        // When the reply carries LectureTakenId, it updates the stored faculty
                        // notification rows. Any failure there is caught, so the image upload
                        // below still runs.
                        if (object.has("LectureTakenId")) {
                            lectureTakenId = object.getInt("LectureTakenId");
                            try {
                                database.getFacultyNotifyDao().updateNotificationId("" + lectureTakenId, "" + lectureData.getFacultyId(), "" + lectureData.getClassId(), "" + lectureData.getDivId(), "" + lectureData.getSubjectId(), lectureData.getLectureDate());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        // Every name in imageNames, whether homework or lecture image, is looked
                        // up in the same homework folder for the lecture's faculty and school.
                        // mkdir creates that last folder level if it is missing.
                        if (!imageNames.isEmpty()) {
                            File[] list = new File[imageNames.split(",").length];
                            String[] imageList = imageNames.split(",");
                            int i = 0;
                            for (String imageName : imageList) {
                                String root = AppHelper.getExternalMediaDir(this);
                                CacheFolders cacheFolders = new CacheFolders();
                                File myDir = new File(root + cacheFolders.getHomeworkPath(lectureData.getFacultyId(), lectureData.getSchoolId()));
                                myDir.mkdir();
                                list[i++] = new File(myDir + "/" + imageName);
                            }

                            // The reply's msg has its spaces replaced by underscores before
                            // upload; for example, "Lecture saved" becomes "Lecture_saved".
                            uploadLectureFiles(Pathshala.getInstance(), list, "" + lectureTakenId, object.getString("msg").replace(" ", "_"), "" + lectureData.getSchoolId(), "" + lectureData.getDivId());
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // Runs even after an exception, so the next lecture job starts with no id
                        // and no image names left over.
                        lectureTakenId = 0;
                        imageNames = "";
                    }
                }
                // Called whether or not the save succeeded, so the queue keeps moving.
                finishJob(jobId);
                break;

            case "App_InsertUpdateDailyStudentAttendance":
                finishJob(jobId);
                break;

            case "App_InsertUpdateTestTakenMarks":
                finishJob(jobId);
                break;

            // Walks the SOAP envelope down to the NewDataSet Table object. If IsStopTracking is
            // "1", tracking of that student is stopped and their points are marked delivered. Any
            // other value marks the points delivered using studentId. If IsStopTracking is absent,
            // nothing is marked. Array replies and parse errors are skipped.
            case "App_InsertStudTrackingDetails_Offline":
                database = PathshalaDbHelper.getInstance(Pathshala.getInstance());
                // The reply is processed only while a network is connected; otherwise it is
                // dropped and the points stay pending.
                if (AppHelper.isNetworkConnected(Pathshala.getInstance())) {
                    Log.e("response", result);
                    Response response2 = new Response(methodName, result);
                    if (response2.isSuccess()) {
                        if (!response2.isArray()) {
                            try {
                                JSONObject jobject = new JSONObject(result).getJSONObject("soap:Envelope")
                                        .getJSONObject("soap:Body")
                                        .getJSONObject("App_InsertStudTrackingDetails_OfflineResponse")
                                        .getJSONObject("App_InsertStudTrackingDetails_OfflineResult").getJSONObject("diffgr:diffgram")
                                        .getJSONObject("NewDataSet").getJSONObject("Table");

                                if (jobject.has("IsStopTracking")) {
                                    String IsStopTracking = jobject.getString("IsStopTracking");
                                    int studentId = jobject.getInt("studentId");
                                    if (IsStopTracking.equalsIgnoreCase("1")) {
                                        MyFirebaseMessagingService messagingService = new MyFirebaseMessagingService();
                                        messagingService.stopTracking(studentId + "");
                                        database.getTrackingTable().markDelivered(studentId);
                                    } else {
                                        if (jobject.has("studentId")) {
                                            String stuId = jobject.getString("studentId");
                                            database.getTrackingTable().markDelivered(Integer.parseInt(stuId));
                                        }
                                    }

                                }
                            } catch (Exception e) {
                                e.printStackTrace();

                            }
                        }

                    }
                }
                break;
        }
    }

    @Override
    public void WSDLEndedRequest() {

    }

    /**
     * Sends one file as a multipart request to the attachment endpoint, under a random UUID upload
     * id. The file goes in the FileName part, with its name and the notification id as parameters.
     * The request is retried up to two times. startUpload returns before the transfer ends, and
     * the delegate later only logs progress, errors and the result. Exceptions raised while
     * building the request are caught and logged.
     */
    public void uploadAttachment(final Context context, File file, String notificiationId) {

        try {
            String uploadId = UUID.randomUUID().toString();
            String path = file.getAbsolutePath();
            new MultipartUploadRequest(
                    context,
                    uploadId,
                    Constants.WS_UPLOAD_ATTACHMENT)
                    .addFileToUpload(path, "FileName")
                    .addParameter("FileName", file.getName())
                    .addParameter("Notification_Id", notificiationId)
                    .setNotificationConfig(createUploadConfig(R.string.file_upload_label))
                    .setMaxRetries(2)
                    .setDelegate(new UploadStatusDelegate() {
                        @Override
                        public void onProgress(Context context, UploadInfo uploadInfo) {
                            AppLogger.logError(TAG, "Upload Percent " + uploadInfo.getProgressPercent());
                        }

                        @Override
                        public void onError(Context context, UploadInfo uploadInfo, ServerResponse serverResponse, Exception exception) {
                            // Either argument may be null on error, so each one is checked before
                            // it is logged.
                            if (serverResponse != null) {
                                System.out.println(serverResponse.getBodyAsString());
                            }
                            if (exception != null) {
                                AppLogger.logError(TAG, exception.getMessage());
                            }
                        }

                        @Override
                        public void onCompleted(Context context, UploadInfo uploadInfo, ServerResponse serverResponse) {
                            // serverResponse is used without a check, since this callback is
                            // reached only after the server has answered.
                            AppLogger.logError(TAG, "Upload result " + serverResponse.getHttpCode());
                            System.out.println(serverResponse.getBodyAsString());
                        }

                        @Override
                        public void onCancelled(Context context, UploadInfo uploadInfo) {

                        }
                    })
                    .startUpload();
        } catch (Exception exc) {
            AppLogger.logException("AndroidUploadService", exc.getMessage(), exc);
        }
    }

    /**
     * Uploads all lecture images in one multipart request, then records the upload in the upload
     * log table. Files are sent as image0, image1 and so on, each with a parameter carrying its
     * file name. For example, two files give the parts image0 and image1. If divId is not numeric,
     * parseInt throws after the upload has started; the outer catch logs it, and no log row is
     * written.
     */
    public void uploadLectureFiles(final Context context, File[] files, String uplid, String msg, String schoolId, String divId) {

        try {
            String uploadId = UUID.randomUUID().toString();


            // These absolute paths are kept only so they can be stored as a JSON array in the log
            // record.
            String filePaths[] = new String[files.length];
            int k = 0;
            for (File file : files) {
                String path = file.getAbsolutePath();
                filePaths[k++] = path;
            }

            MultipartUploadRequest request = new MultipartUploadRequest(
                    context,
                    uploadId,
                    Constants.MULTIPLE_FILE_UPLOAD_URL)
                    .addParameter("uplid", uplid)
                    .addParameter("SchoolId", "" + schoolId)
                    .addParameter("DivID", "" + divId)
                    .addParameter("msg", msg)
                    .setNotificationConfig(Constants.getNotificationConfig(R.string.file_upload_label, uploadId));
            request.setMaxRetries(2);
            int j = 0;
            for (File file : files) {
                request.addFileToUpload(file.getAbsolutePath(), "image" + j);
                request.addParameter("image" + j, file.getName());
                j++;
            }
            // The upload is started before the log row is built, so a failure while logging does
            // not stop the transfer.
            request.startUpload();

            // keep a log entry of the started upload
            PathshalaDbHelper dbHelper = PathshalaDbHelper.getInstance(Pathshala.getInstance());
            UploadLectureJobModel jobModel = new UploadLectureJobModel();
            jobModel.setUplid(uplid);
            // The employee and faculty ids are recorded as "0" for these uploads.
            jobModel.setEmp_id("0");
            jobModel.setSchool_id("" + schoolId);
            jobModel.setImage(new GsonBuilder().create().toJson(filePaths));
            jobModel.setUpload_url(Constants.MULTIPLE_FILE_UPLOAD_URL);
            jobModel.setDivID(Integer.parseInt(divId));
            jobModel.setMsg(msg);
            UploadLog_Bean uploadLog_bean = new UploadLog_Bean();
            uploadLog_bean.setSchool_id("" + schoolId);
            uploadLog_bean.setFaculty_id("0");
            uploadLog_bean.setUpload_data(new GsonBuilder().create().toJson(jobModel));
            // The time is stored in milliseconds since the epoch.
            uploadLog_bean.setUpload_added(new Date().getTime());
            uploadLog_bean.setUpload_id(uploadId);
            uploadLog_bean.setUpload_job_type("Offline_Lecture_Job");
            dbHelper.getUploadJobDao().insertUploadLog(uploadLog_bean);
        } catch (Exception exc) {
            AppLogger.logException("AndroidUploadService", exc.getMessage(), exc);
        }
    }


    /**
     * Runs one job on a pooled thread and records its id in jobId for the reply handler. Each case
     * reads its fields from the job's JSON params. A parsing failure only prints the error, so the
     * call is still made with defaults such as "[]", "{}" or 0. A null job or an unknown job type
     * starts no call, so no reply arrives and the chain stops.
     */
    public void processOfflineJob(final OfflineJobs_Bean job) {
        Executors.newCachedThreadPool();
        Executors.newCachedThreadPool().submit(new Runnable() {
            @Override
            public void run() {

                if (job != null) {
                    switch (job.getJob_type()) {
                        case "Offline_Attendance_Job":
                            Log.e(TAG, "Offline_Lecture_Job OFFLINE JOB ID " + job.getJob_id());

                            String attendanceData = "[]";
                            String mDate = "0000-00-00";
                            int yearId = 0, subjectId = 0, divisionId = 0, classId = 0, lectureNumber = 0;
                            try {
                                JSONObject object = new JSONObject(job.getJob_params());
                                yearId = object.getInt("Year_Id");
                                classId = object.getInt("Class_Id");
                                divisionId = object.getInt("Div_Id");
                                mDate = object.getString("mDate");

                                if (object.has("SubjectId")) {
                                    subjectId = object.getInt("SubjectId");
                                }
                                attendanceData = object.getString("Attendance_Data");


                                if (object.has("LectureNumber")) {
                                    lectureNumber = object.getInt("LectureNumber");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            jobId = job.getJob_id();
                            // A missing or zero SubjectId selects the CallWS overload that takes
                            // no subject.
                            if (subjectId == 0) {
                                new Webservice_SaveAttendance(BackgroundRunning.this, Pathshala.getInstance()).CallWS(0,
                                        job.getSchool_id(), yearId, classId, divisionId, job.getFaculty_id(), mDate, attendanceData, lectureNumber);
                            } else {
                                new Webservice_SaveAttendance(BackgroundRunning.this, Pathshala.getInstance()).CallWS(0,
                                        job.getSchool_id(), yearId, classId, divisionId, job.getFaculty_id(), mDate, attendanceData, subjectId, lectureNumber);
                            }
                            break;
                        case "Offline_Lecture_Job":
                            Log.e(TAG, "Offline_Lecture_Job OFFLINE JOB ID " + job.getJob_id());
                            String lectureData = "{}";
                            try {
                                JSONObject object = new JSONObject(job.getJob_params());
                                lectureData = object.getString("Lecture_Data");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            jobId = job.getJob_id();
                            // Stored in the field so the App_InsertUpdateLectureTaken reply can
                            // rebuild the cache key and the image folder.
                            BackgroundRunning.this.lectureData = new GsonBuilder().create().fromJson(lectureData, OfflineLectureData.class);

                            String homeWorkImagesCsv = BackgroundRunning.this.lectureData.getImageName();
                            String lectureFileImagesCsv = "";
                            if (homeWorkImagesCsv == null)
                                homeWorkImagesCsv = "";

                            if (homeWorkImagesCsv != null) {
                                // Image names are stored separated by underscores and turned into
                                // commas. For example, "a.jpg_b.jpg_" becomes "a.jpg,b.jpg,".
                                homeWorkImagesCsv = homeWorkImagesCsv.replaceAll("_", ",");
                                imageNames = homeWorkImagesCsv.replaceAll("_", ",");
                            }

                            if (BackgroundRunning.this.lectureData.getLectureImageName() != null)
                                lectureFileImagesCsv = BackgroundRunning.this.lectureData.getLectureImageName();

                            if (lectureFileImagesCsv != null) {
                                lectureFileImagesCsv = lectureFileImagesCsv.replaceAll("_", ",");
                                // imageNames joins both lists. For example, "a.jpg,b.jpg," and
                                // "c.jpg," give "a.jpg,b.jpg,c.jpg,". split(",") drops the
                                // trailing empty entry, so the reply handler sees three names.
                                imageNames = imageNames + lectureFileImagesCsv.replaceAll("_", ",");
                            }

                            // the image lists are sent without their trailing separator
                            Webservice_SaveLectureTaken saveLectureTaken = new Webservice_SaveLectureTaken(BackgroundRunning.this, Pathshala.getInstance());
                            // Each list loses its last character only when it is non-empty. For
                            // example, "a.jpg,b.jpg," is sent as "a.jpg,b.jpg", and an empty list
                            // is sent as "".
                            saveLectureTaken.CallWS(BackgroundRunning.this.lectureData.getLectureTakenId(),
                                    BackgroundRunning.this.lectureData.getLecturePlanId(),
                                    BackgroundRunning.this.lectureData.getYearId(),
                                    BackgroundRunning.this.lectureData.getClassId(),
                                    BackgroundRunning.this.lectureData.getDivId(),
                                    BackgroundRunning.this.lectureData.getSubjectId(),
                                    BackgroundRunning.this.lectureData.getLectureDate(),
                                    BackgroundRunning.this.lectureData.getFacultyId(),
                                    BackgroundRunning.this.lectureData.getDescription(),
                                    BackgroundRunning.this.lectureData.getHomework(),
                                    homeWorkImagesCsv.length()>0 ? homeWorkImagesCsv.substring(0,homeWorkImagesCsv.length()-1):homeWorkImagesCsv,
                                    BackgroundRunning.this.lectureData.getSchoolId(),
                                    lectureFileImagesCsv.length()>0 ? lectureFileImagesCsv.substring(0,lectureFileImagesCsv.length()-1) : lectureFileImagesCsv,
                                    BackgroundRunning.this.lectureData.getLectureNumber(),
                                    BackgroundRunning.this.lectureData.getSelectedPercentage());
                            break;
                        case "Offline_Notification_Job":
                            Log.e(TAG, "Offline_Notification_Job OFFLINE JOB ID " + job.getJob_id());
                            String notificationData = "{}";
                            int classIdr = 0;
                            int divIdr = 0;
                            try {
                                JSONObject object = new JSONObject(job.getJob_params());
                                object.getInt("Year_Id");
                                classIdr = object.getInt("Class_Id");
                                divIdr = object.getInt("Div_Id");
                                notificationData = object.getString("Notification_Data");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            jobId = job.getJob_id();
                            // The attachment flag selects the service. For an attachment, the file
                            // path is kept in filePath until the reply supplies the notification
                            // ids to upload it against.
                            OfflineNotificationDataModel notificationDataModel = new GsonBuilder().create().fromJson(notificationData, OfflineNotificationDataModel.class);
                            if (notificationDataModel.isAttachment()) {
                                filePath = notificationDataModel.getFilePath();
                                Webservice_App_SendNotificationAttachment attachment = new Webservice_App_SendNotificationAttachment(BackgroundRunning.this, Pathshala.getInstance());
                                attachment.CallWS(job.getSchool_id(), classIdr, divIdr, notificationDataModel.getMessage(), job.getFaculty_id(), notificationDataModel.getData(), notificationDataModel.getExpiry_date());
                            } else {

                                Webservice_SendNotifications details = new Webservice_SendNotifications(BackgroundRunning.this, Pathshala.getInstance());
                                details.CallWS(job.getSchool_id(), classIdr, divIdr, notificationDataModel.getMessage(), job.getFaculty_id(), notificationDataModel.getData(), notificationDataModel.getExpiry_date());
                            }
                            break;

                        // Marks are sent as a JSON string together with the test's metadata. The
                        // reply only finishes the job.
                        case "Offline_Marks_Job":
                            Log.e(TAG, "Offline_Marks_Job OFFLINE JOB ID " + job.getJob_id());
                            String studentMarksData = "[]";
                            String testDate = null;
                            int testId = 0, divIdm = 0, testSubId = 0;
                            float maxMarks = 0;
                            boolean isRegularTest = false;
                            try {
                                JSONObject object = new JSONObject(job.getJob_params());
                                object.getInt("Class_Id");
                                divIdm = object.getInt("Div_Id");
                                testId = object.getInt("TestId");
                                studentMarksData = object.getString("Marks_Data");
                                isRegularTest = object.getBoolean("IsRegularTest");
                                maxMarks = object.getLong("MaxMarks");
                                testSubId = object.getInt("SubjectId");
                                testDate = object.getString("TestDate");
                                examTypeName = object.getString("exam_type_name");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            jobId = job.getJob_id();
                            Webservice_App_InsertUpdateTestTakenMarks takenMarks = new Webservice_App_InsertUpdateTestTakenMarks(BackgroundRunning.this, Pathshala.getInstance());
                            takenMarks.CallWS(testId, divIdm, studentMarksData, job.getFaculty_id(), isRegularTest, maxMarks, testSubId, testDate, examTypeName);
                            break;
                    }

                }
            }
        });
    }

    /**
     * From Android O onward the service is moved to the foreground with notification id 35.
     * Earlier versions skip this.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        Log.v(BackgroundRunning.class.getSimpleName(), "background running service offline data");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForeground(35, buildNotification("background running service offline data").build());
            Log.v("Pathshala","Started foreground Service");
        }

    }

    /**
     * A channel id is set only on Android O and above, where notifications need a channel.
     */
    private NotificationCompat.Builder buildNotification(String msg)
    {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext());
        builder.setSmallIcon(R.drawable.notification_icon);
        builder.setContentTitle("Sums");
        builder.setContentText(msg);
        builder.setWhen(System.currentTimeMillis());
         if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
             builder.setChannelId(Pathshala.notificationChannelId);
         }
        return builder;
    }

}
