/*
 * Screen for composing a notification or SMS to students' parents or, in faculty mode, to
 * teachers, with up to five image or PDF attachments. onCreateView reads the launch arguments
 * packed by newInstance, turns the chosen recipients into JSON id lists, and wires the attach row
 * and the send button. The send button calls one of several web service wrappers, or queues an
 * offline job when there is no network. onActivityResult copies picked or captured files into an
 * app gallery folder; images are downsampled, turned upright and re-saved as JPEG, and their paths
 * and thumbnails go into the lists the grid adapter shows. Each service reply reaches
 * WSDLFinished, which stores a local copy of the notification, starts attachment uploads for the
 * returned notification ids and shows a confirmation that closes the screen.
 */
package com.qualetro.pathshala.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.basgeekball.awesomevalidation.AwesomeValidation;
import com.basgeekball.awesomevalidation.ValidationStyle;
import com.google.common.reflect.TypeToken;
import com.google.gson.GsonBuilder;
import com.qualetro.pathshala.Pathshala;
import com.qualetro.pathshala.adapters.ImageGridAdapter;
import com.qualetro.pathshala.adapters.NotificationTemplateAdapter;
import com.qualetro.pathshala.beanclasses.Faculty_Notify_Bean;
import com.qualetro.pathshala.beanclasses.OfflineJobs_Bean;
import com.qualetro.pathshala.beanclasses.UploadLog_Bean;
import com.qualetro.pathshala.common.AppHelper;
import com.qualetro.pathshala.common.CacheFolders;
import com.qualetro.pathshala.common.PrefHelper;
import com.qualetro.pathshala.db.PathshalaDbHelper;
import com.qualetro.pathshala.jsonmodel.FacultyMasterModel;
import com.qualetro.pathshala.jsonmodel.NotificationTemplateModel;
import com.qualetro.pathshala.jsonmodel.OfflineNotificationDataModel;
import com.qualetro.pathshala.jsonmodel.Response;
import com.qualetro.pathshala.jsonmodel.SendNotificationsModel;
import com.qualetro.pathshala.jsonmodel.SendTeacherNotificationModel;
import com.qualetro.pathshala.jsonmodel.UploadJobModel;
import com.qualetro.pathshala.services.UploaderService;
import com.qualetro.pathshala.wsdl.Constants;
import com.qualetro.pathshala.wsdl.WSDLEventInterface;
import com.qualetro.pathshala.wsdl.Webservice_App_SendNotificationAttachment;
import com.qualetro.pathshala.wsdl.Webservice_App_SendNotificationAttachmentTeacher;
import com.qualetro.pathshala.wsdl.Webservice_App_SendNotificationToTeacher;
import com.qualetro.pathshala.wsdl.Webservice_App_SendSMS;
import com.qualetro.pathshala.wsdl.Webservice_App_SendSMSFaculty;
import com.qualetro.pathshala.wsdl.Webservice_SendNotifications;
import com.qualetro.sums.AppLogger;
import com.qualetro.sums.R;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;

import net.gotev.uploadservice.MultipartUploadRequest;
import net.gotev.uploadservice.ServerResponse;
import net.gotev.uploadservice.UploadInfo;
import net.gotev.uploadservice.UploadNotificationConfig;
import net.gotev.uploadservice.UploadStatusDelegate;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SendNotificationFragment extends Fragment implements WSDLEventInterface {
    /**
     * Request code for the gallery chooser. onActivityResult uses the single-pick branch when the
     * result has a data Uri and the multi-pick branch when it does not.
     */
    public static final int RC_PHOTO_PICKER = 1100;
    /**
     * Request code for the PDF chooser; each chosen PDF is copied into the gallery folder under
     * its source file name.
     */
    public static final int RC_PDF_PICKER = 2100;
    /**
     * Request code for the camera capture; the photo is written to the file whose path is kept in
     * cameraPath.
     */
    private final static int CAMERA_REQUEST = 1888; //code for cameraIntent
    // Static TAG string for logging purposes
    private static transient String TAG = SendNotificationFragment.class.getSimpleName();
    /**
     * Root of the inflated layout; the picker callbacks check it for null before they touch the
     * file name label.
     */
    public View rootView;
    /**
     * Handed to ImageGridAdapter when onCreateView builds it; the adapter is built only there.
     */
    public boolean gridMode = false;
    /**
     * Id of the template last picked in the spinner; it is set only for positions above 0.
     */
    int templateId;
    Button sendButton;
    AwesomeValidation validation;
    /**
     * Logged-in faculty record taken from Pathshala. It supplies the school, faculty, user, year
     * and department ids for every request, local record and gallery folder, so it has to be
     * loaded before any of those run.
     */
    FacultyMasterModel faculty;
    EditText messageInput;
    /**
     * Header text naming the class, division and students, or only the department in faculty mode.
     */
    TextView notificationData;
    /**
     * Template list, used only in SMS mode; position 0 is the placeholder and blocks sending.
     */
    Spinner templateSpinner;
    NotificationTemplateAdapter templateAdapter;
    RecyclerView recyclerView;
    ImageGridAdapter adapter;
    RecyclerView.LayoutManager layoutManager;
    String className, divisionTitle, selectedStudents;
    int classId, divisionId;
    /**
     * Row that opens the Camera/Gallery/PDF chooser; it is hidden in SMS mode, where no files are
     * sent.
     */
    View docRow; //Doc Layout
    /**
     * smsTemplate shows the text of the chosen template, and that text is what the SMS services
     * receive.
     */
    TextView smsTemplate, messageLabel, noteText, hintText;
    /**
     * One loading dialog reference shared by the send flows and the multi-file pickers. Each new
     * dialog replaces the reference, and the service callbacks dismiss whichever dialog it holds
     * at that moment.
     */
    MaterialDialog progressDialog;
    /**
     * User id read from preferences. It is part of the gallery folder path, so changing it, as the
     * faculty SMS send does, changes where later attachments are stored.
     */
    int facultyUserId;
    /**
     * Attachment label. Its text is compared with the placeholder string to decide whether a file
     * was chosen, for offline jobs and for teacher sends.
     */
    private TextView fileNameText;
    /**
     * Recipient list sent to the parent services. onCreateView replaces this default with the
     * all-students marker or with a Gson array of SendNotificationsModel.
     */
    String studentIdsJson = "0";
    String deptId;
    /**
     * Local paths of every attachment, in pick order. The attachment replies turn this list into
     * the upload request.
     */
    List<String> filePaths = new ArrayList<>();
    /**
     * Thumbnails exist for image attachments only. A PDF adds a path without a thumbnail, so this
     * list can be shorter than filePaths.
     */
    List<Bitmap> thumbnails = new ArrayList<>();
    /**
     * File Uri that the current pick or capture is copied into. It is reassigned for each file, so
     * after a multi-pick it points at the last copy. It is also the single file used by the
     * offline job and by uploadAttachment.
     */
    private Uri outputUri;
    /**
     * Absolute path of the camera target file. It is set just before the camera opens and checked
     * when the camera result arrives.
     */
    private String cameraPath;
    /**
     * Taken from the isSMS argument; it switches both the visible inputs and the send branch.
     */
    private boolean isSms = false;
    /**
     * Paths returned under KEY_DATA_RESULT. Because this is a set, a path returned twice is copied
     * only once.
     */
    private Set<String> selectedPaths;
    /**
     * When true, the send parses expiryDate and forwards it; when false, the expiry stays null.
     */
    boolean hasExpiryDate = false;
    /**
     * Public field, set to true only from the OK handlers of the success dialogs.
     */
    public boolean notificationSent = false;
    /**
     * Faculty mode flag from the isfaculty argument. It selects the teacher services and
     * teacherIdsJson instead of the student ones.
     */
    boolean isFaculty = false;
    /**
     * Teacher recipient list for faculty sends, built from the same studentList argument as the
     * student list.
     */
    String teacherIdsJson = "0";
    /**
     * Parsed with the pattern yyyy-MM-dd. A value that fails to parse is printed, and the sent
     * expiry stays null.
     */
    String expiryDate;
    /**
     * Last local notification record built from a service reply; each reply overwrites it.
     */
    Faculty_Notify_Bean notifyBean;

    /**
     * Chooses the decode factor from the bounds already stored in options. It starts from the
     * smaller of the rounded height and width ratios, then raises the factor until the decoded
     * pixel count is at most twice the requested area. For a 4000x3000 photo and 1024x1024, the
     * ratios are round(2.93)=3 and round(3.91)=4, so it starts at 3. 12,000,000/9 = 1,333,333 is
     * under the cap of 2,097,152, so 3 is returned. Images that fit within the request get 1.
     */
    private static int calculateInSampleSize(
            BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {
            final int heightRatio = Math.round((float) height / reqHeight);
            final int widthRatio = Math.round((float) width / reqWidth);
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;

            final float totalPixels = width * height;
            final float totalReqPixelsCap = reqWidth * reqHeight * 2;

            // The loop matters for long, thin images. For 1000x10000 the ratios are 10 and 1, so
            // it starts at 1. 10,000,000 pixels, then 2,500,000 at factor 2, are both over the
            // cap; factor 3 gives 1,111,111, so 3 is returned.
            while (totalPixels / (inSampleSize * inSampleSize) > totalReqPixelsCap) {
                inSampleSize++;
            }
        }

        return inSampleSize;
    }

    /**
     * Returns a rotated copy made with a filtered matrix transform and recycles the original, so
     * the caller must not use the bitmap it passed in. At 90 or 270 degrees the width and height
     * swap.
     */
    private static Bitmap rotateBitmap(Bitmap original, int degrees) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);

        Bitmap rotatedBitmap = Bitmap.createBitmap(original, 0, 0, original.getWidth(), original.getHeight(), matrix, true);
        // Recycling frees the source pixels at once; fixOrientation hands back only the new
        // bitmap, so the caller never sees the recycled one.
        original.recycle();

        return rotatedBitmap;
    }

    /**
     * Reads the EXIF orientation from the Uri content on Android 7.0 and later, or from the path
     * part of the Uri on older versions. When it cannot be read, ExifInterface throws and the
     * caller gets the IOException.
     */
    private static Bitmap fixOrientation(Bitmap bitmap, Uri photoUri) throws IOException {
        ExifInterface ei;
        // From API 24, ExifInterface can read a stream, so content Uris such as the camera's
        // FileProvider Uri work. Older versions read a plain path, which works only for file Uris.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            InputStream exifStream = Pathshala.getInstance().getContentResolver().openInputStream(photoUri);
            try {
                ei = new ExifInterface(exifStream);
            } finally {
                // Closed in finally so that a failure to parse EXIF does not leave the stream
                // open.
                exifStream.close();
            }
        } else {
            ei = new ExifInterface(photoUri.getPath());
        }
        // A missing orientation tag counts as normal, so the bitmap comes back unchanged.
        int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                ExifInterface.ORIENTATION_NORMAL);

        // Only the three pure rotations are handled; mirrored and transposed orientations fall to
        // default and are returned as decoded.
        switch (orientation) {

            case ExifInterface.ORIENTATION_ROTATE_90:
                return rotateBitmap(bitmap, 90);

            case ExifInterface.ORIENTATION_ROTATE_180:
                return rotateBitmap(bitmap, 180);

            case ExifInterface.ORIENTATION_ROTATE_270:
                return rotateBitmap(bitmap, 270);

            case ExifInterface.ORIENTATION_NORMAL:
            default:
                return bitmap;
        }
    }

    /**
     * The four request lifecycle callbacks are empty. The send button and WSDLFinished handle the
     * progress dialog.
     */
    @Override
    public void WSDLStartedRequest() {

    }

    @Override
    public void WSDLREFRESHCOLLING(String ResponseString) {

    }

    @Override
    public void WSDLEndedRequest() {

    }

    @Override
    public void WSDLNoInternet() {

    }

    /**
     * Dispatches on the service name that the wrapper passes along with its raw reply. Response
     * works out whether the call succeeded and whether the payload is a JSON array. A branch that
     * completes a send dismisses the progress dialog and shows a confirmation; its OK sets
     * notificationSent and backs out of the screen. An unknown name does nothing.
     */
    @Override
    public void WSDLFinished(String webserice, String responseText) {
        Response modelResponse = new Response(webserice, responseText);
        switch (webserice) {
            // Reply to a plain parent notification. A single-object reply is mapped to a
            // Faculty_Notify_Bean only for its Notification_Id and MsgId; the rest of the local
            // record comes from the fragment state and the message box.
            case "App_SendNotification":
                // Parse Response
                AppLogger.logError(TAG, responseText);
                if (modelResponse.isSuccess()) {
                    if (!modelResponse.isArray()) {
                        //Locally Saving The Notification TOO
                        try {
                            // Gson maps the reply object. Any parse or database error is caught
                            // and printed, and the confirmation below is still shown.
                            Faculty_Notify_Bean bean = new GsonBuilder().create()
                                    .fromJson(modelResponse.getResponse(), Faculty_Notify_Bean.class);
                            PathshalaDbHelper dbHelper = PathshalaDbHelper.getInstance(
                                    Pathshala.getInstance()
                            );
                            ArrayList<Faculty_Notify_Bean> notifybeanList = new ArrayList<Faculty_Notify_Bean>();
                            notifyBean = new Faculty_Notify_Bean();
                            SimpleDateFormat shownDateFormat =
                                    new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
                            // The local record's id is the server's notification id. School and
                            // user come from faculty; class and division come from the launch
                            // arguments.
                            notifyBean.setId(bean.getNotification_Id() + "");
                            notifyBean.setSchool_id(faculty.getSchool_Id() + "");
                            notifyBean.setTitle("Notification Details");
                            notifyBean.setType("Notification");
                            notifyBean.setUserid(faculty.getFacultyId() + "");
                            notifyBean.setRead_unread("0");
                            // The approval status starts at the per-school default that Constants
                            // gives.
                            notifyBean.setSchool_approve_status(
                                    Constants.getDefaultApproveStatusforNotification(
                                            faculty.getSchool_Id() + ""
                                    )
                            );
                            // Newlines become <br />, the same replacement the send applied, so
                            // the stored copy matches the text that was sent.
                            notifyBean.setContent(
                                    messageInput
                                            .getText()
                                            .toString()
                                            .replaceAll("\\n", "<br />")
                            );
                            notifyBean.setNotify_id("");
                            // The display time is the device date in dd-MM-yyyy; date_added keeps
                            // epoch milliseconds as text.
                            notifyBean.setTime(shownDateFormat.format(new Date().getTime()));
                            notifyBean.setClass_id(classId + "");
                            notifyBean.setDiv_id(
                                    divisionId + ""
                            );
                            notifyBean.setSubject_id("Notification");
                            notifyBean.setSubject_title("Notification");
                            notifyBean.setAddremove("0");
                            notifyBean.setImages("");
                            notifyBean.setMsgType("Push_Added");
                            notifyBean.setMsgId(
                                    bean.getMsgId()
                            );
                            notifyBean.setDate_added(new Date().getTime() + "");
                            notifybeanList.add(notifyBean);
                            dbHelper.getFacultyNotifyDao().insertOrReplaceNotifications(notifybeanList);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    progressDialog.dismiss();
                }
                // The dismissal, the confirmation and the clearing of the input run for every
                // reply this service gets, whether isSuccess is true or not.
                if (progressDialog != null)
                    progressDialog.dismiss();
                new MaterialDialog.Builder(getActivity())
                        .content(getString(R.string.notificaion_sent_success_label))
                        .positiveText(getString(R.string.ok_label))
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog loadingDialog, @NonNull DialogAction dialogAction) {
                                // Set before leaving, so it is already true while onBackPressed
                                // runs.
                                notificationSent = true;
                                getActivity().onBackPressed();
                            }
                        })
                        .show();
                // Cleared only after the local record above has copied the message text.
                messageInput.setText("");
                break;
            // Reply for a notification to teachers. For an array reply, the first object is stored
            // locally and each returned id starts an upload of the outputUri file. A single-object
            // reply does the same for its one id and also records department ids.
            case "App_SendNotificationToTeacher":
                Log.e(TAG, responseText);
                if (modelResponse.isSuccess()) {
                    if (modelResponse.isArray()) {
                        try {
                            // Only element 0 becomes the local record; the later elements are used
                            // only for their ids.
                            Faculty_Notify_Bean bean = new GsonBuilder().create()
                                    .fromJson(new JSONArray(modelResponse.getResponse())
                                            .getJSONObject(0).toString(), Faculty_Notify_Bean.class);
                            PathshalaDbHelper dbHelper = PathshalaDbHelper.getInstance(
                                    Pathshala.getInstance()
                            );
                            ArrayList<Faculty_Notify_Bean> notifybeanList = new ArrayList<Faculty_Notify_Bean>();
                            notifyBean = new Faculty_Notify_Bean();
                            SimpleDateFormat shownDateFormat =
                                    new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
                            notifyBean.setId(bean.getNotification_Id() + "");
                            notifyBean.setSchool_id(faculty.getSchool_Id() + "");
                            notifyBean.setTitle("Notification Details");
                            notifyBean.setType("Notification");
                            notifyBean.setUserid(faculty.getFacultyId() + "");
                            notifyBean.setRead_unread("0");
                            notifyBean.setSchool_approve_status(
                                    Constants.getDefaultApproveStatusforNotification(
                                            faculty.getSchool_Id() + ""
                                    )
                            );
                            notifyBean.setContent(
                                    messageInput
                                            .getText()
                                            .toString()
                                            .replaceAll("\\n", "<br />")
                            );
                            notifyBean.setNotify_id("");
                            notifyBean.setTime(shownDateFormat.format(new Date().getTime()));
                            notifyBean.setClass_id(classId + "");
                            notifyBean.setDiv_id(
                                    divisionId + ""
                            );
                            notifyBean.setSubject_id("Notification");
                            notifyBean.setSubject_title("Notification");
                            notifyBean.setAddremove("0");
                            notifyBean.setImages("");
                            notifyBean.setMsgType("Push_Added");
                            notifyBean.setMsgId(
                                    bean.getMsgId()
                            );
                            notifyBean.setDate_added(new Date().getTime() + "");
                            notifybeanList.add(notifyBean);
                            dbHelper.getFacultyNotifyDao().insertOrReplaceNotifications(notifybeanList);

                            // The array is parsed again to walk every id. Each id starts its own
                            // upload of the same file.
                            JSONArray respArray = new JSONArray(modelResponse.getResponse());
                            for (int nIndex = 0; nIndex < respArray.length(); nIndex++) {
                                JSONObject item = respArray.getJSONObject(nIndex);
                                Log.e(TAG, item.getString("Notification_Id"));
                                String uplId = item.getString("Notification_Id");
                                // An upload starts only when outputUri is set; it holds the last
                                // file picked, captured or prepared for the gallery.
                                if (outputUri != null) {
                                    uploadAttachment(
                                            Pathshala.getInstance(),
                                            new File(outputUri.getPath()),
                                            uplId
                                    );
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        try {
                            // A single object is read with org.json. getString throws
                            // JSONException when Notification_Id is missing, which skips both the
                            // record and the upload.
                            JSONObject item = new JSONObject(modelResponse.getResponse());
                            Log.e(TAG, item.getString("Notification_Id"));
                            String uplId = item.getString("Notification_Id");
                            notifyBean = new Faculty_Notify_Bean();
                            ArrayList<Faculty_Notify_Bean> notifybeanList = new ArrayList<Faculty_Notify_Bean>();
                            PathshalaDbHelper dbHelper = PathshalaDbHelper.getInstance(
                                    Pathshala.getInstance()
                            );
                            SimpleDateFormat shownDateFormat =
                                    new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
                            notifyBean.setId(uplId + "");
                            notifyBean.setSchool_id(faculty.getSchool_Id() + "");
                            notifyBean.setTitle("Notification Details");
                            notifyBean.setType("Notification");
                            notifyBean.setUserid(faculty.getFacultyId() + "");
                            notifyBean.setRead_unread("0");
                            notifyBean.setSchool_approve_status(Constants.getDefaultApproveStatusforNotification(faculty.getSchool_Id() + ""));
                            notifyBean.setContent(messageInput.getText().toString().replaceAll("\\n", "<br />"));
                            notifyBean.setNotify_id("");
                            notifyBean.setTime(shownDateFormat.format(new Date().getTime()));
                            notifyBean.setClass_id(classId + "");
                            notifyBean.setDiv_id(divisionId + "");
                            notifyBean.setSubject_id("Notification");
                            notifyBean.setSubject_title("Notification");
                            notifyBean.setAddremove("0");
                            notifyBean.setImages("");
                            notifyBean.setMsgType("Push_Added");
                            // This reply shape has no MsgId to use, so an empty one is stored.
                            notifyBean.setMsgId("");
                            notifyBean.setDate_added(new Date().getTime() + "");
                            // Stores the sender's department and, from the deptId argument, the
                            // department the notification went to.
                            notifyBean.setDept_id(String.valueOf(faculty.getDept_Id()));
                            notifyBean.setSentToDeptId(deptId);
                            notifybeanList.add(notifyBean);
                            dbHelper.getFacultyNotifyDao().insertOrReplaceNotifications(notifybeanList);
                            if (outputUri != null) {
                                uploadAttachment(
                                        Pathshala.getInstance(),
                                        new File(outputUri.getPath()), uplId);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // Same close-out as the parent branch: dismiss the dialog, show the confirmation,
                // clear the input.
                if (progressDialog != null)
                    progressDialog.dismiss();
                new MaterialDialog.Builder(getActivity())
                        .content(getString(R.string.notificaion_sent_success_label))
                        .positiveText(getString(R.string.ok_label))
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog loadingDialog, @NonNull DialogAction dialogAction) {
                                notificationSent = true;
                                getActivity().onBackPressed();
                            }
                        })
                        .show();
                messageInput.setText("");
                break;
            // SMS reply. Nothing is stored locally; only the SMS confirmation is shown.
            case "App_SendSMS":
                AppLogger.logError(TAG, responseText);
                if (modelResponse.isSuccess()) {
                    if (!modelResponse.isArray()) {

                    }
                }
                if (progressDialog != null)
                    progressDialog.dismiss();
                new MaterialDialog.Builder(getActivity())
                        .content(getString(R.string.sms_sent_success_label))
                        .positiveText(getString(R.string.ok_label))
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog loadingDialog, @NonNull DialogAction dialogAction) {
                                // OK backs out of the screen first and then sets notificationSent.
                                getActivity().onBackPressed();
                                notificationSent = true;
                            }
                        })
                        .show();
                break;
            // Reply for a parent notification with attachments. filePaths is copied into the array
            // passed to UploaderService and joined into a comma list for the local record. For
            // example, [/g/1.jpg, /g/2.pdf] gives ",/g/1.jpg,/g/2.pdf", including the leading
            // comma.
            case "App_SendNotificationAttachment":
                AppLogger.logError(TAG, responseText);
                // Sized from filePaths, so the service gets every attachment path in pick order.
                String[] uploadedFileArray = new String[filePaths.size()];
                if (filePaths.size() > 0) {
                    File[] selectedImageFiles = new File[filePaths.size()];
                    int nIndex = 0;
                    String savedFilePath = "";
                    for (String item : filePaths) {
                        savedFilePath += ("," + item);
                        selectedImageFiles[nIndex] = new File(item);
                        uploadedFileArray[nIndex] = item;
                        nIndex++;
                    }
                    if (modelResponse.isSuccess()) {
                        // For an array reply, each returned id starts UploaderService separately
                        // with the whole file list, and only when outputUri is set.
                        if (modelResponse.isArray()) {
                            try {
                                JSONArray respArray = new JSONArray(modelResponse.getResponse());
                                for (int replyIndex = 0; replyIndex < respArray.length(); replyIndex++) {
                                    JSONObject item = respArray.getJSONObject(replyIndex);
                                    Log.e(TAG, item.getString("Notification_Id"));
                                    String uplId = item.getString("Notification_Id");
                                    if (outputUri != null) {
                                        Intent uploadService = new Intent(getActivity(), UploaderService.class);
                                        uploadService.putExtra("filesPaths", uploadedFileArray);
                                        uploadService.putExtra("uplid", uplId + "");
                                        // Starting service
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                            ContextCompat.startForegroundService(getContext(), uploadService);
                                        } else {
                                            getActivity().startService(uploadService);
                                        }
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            //Save Notification to Local Db
                            try {
                                Faculty_Notify_Bean bean = new GsonBuilder().create()
                                        .fromJson(modelResponse.getResponse(), Faculty_Notify_Bean.class);
                                PathshalaDbHelper dbHelper = PathshalaDbHelper.getInstance(
                                        Pathshala.getInstance()
                                );
                                ArrayList<Faculty_Notify_Bean> notifybeanList = new ArrayList<Faculty_Notify_Bean>();
                                notifyBean = new Faculty_Notify_Bean();
                                SimpleDateFormat shownDateFormat =
                                        new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
                                notifyBean.setId(bean.getNotification_Id() + "");
                                notifyBean.setSchool_id(faculty.getSchool_Id() + "");
                                notifyBean.setTitle("Notification Details");
                                notifyBean.setType("Notification");
                                notifyBean.setUserid(faculty.getFacultyId() + "");
                                notifyBean.setRead_unread("0");
                                notifyBean.setSchool_approve_status(Constants.getDefaultApproveStatusforNotification(faculty.getSchool_Id() + ""));
                                notifyBean.setContent(messageInput.getText().toString().replaceAll("\\n", "<br />"));
                                notifyBean.setNotify_id("");
                                notifyBean.setTime(shownDateFormat.format(new Date().getTime()));
                                notifyBean.setClass_id(classId + "");
                                notifyBean.setDiv_id(
                                        divisionId + ""
                                );
                                notifyBean.setSubject_id("Notification");
                                notifyBean.setSubject_title("Notification");
                                notifyBean.setAddremove("0");
                                // images holds the comma list built above, including its leading
                                // comma.
                                notifyBean.setImages(savedFilePath + "");
                                notifyBean.setMsgType("Push_Added");
                                notifyBean.setMsgId(
                                        bean.getMsgId()
                                );
                                notifyBean.setDate_added(new Date().getTime() + "");
                                notifybeanList.add(notifyBean);
                                dbHelper.getFacultyNotifyDao().insertOrReplaceNotifications(notifybeanList);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // A separate try block, so a failed local save does not stop the
                            // upload from starting.
                            try {
                                JSONObject item = new JSONObject(modelResponse.getResponse());
                                Log.e(TAG, item.getString("Notification_Id"));
                                String uplId = item.getString("Notification_Id");
                                Intent uploadService = new Intent(getActivity(), UploaderService.class);
                                uploadService.putExtra("filesPaths", uploadedFileArray);
                                uploadService.putExtra("uplid", uplId + "");
                                // Starting service
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                    ContextCompat.startForegroundService(getContext(), uploadService);
                                } else {
                                    getActivity().startService(uploadService);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    // Shown whether or not the reply reported success, as long as files were
                    // listed.
                    new MaterialDialog.Builder(getActivity())
                            .content(getString(R.string.notificaion_sent_success_label))
                            .positiveText(getString(R.string.ok_label))
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog loadingDialog, @NonNull DialogAction dialogAction) {
                                    getActivity().onBackPressed();
                                    notificationSent = true;
                                }
                            })
                            .show();
                    if (progressDialog != null)
                        progressDialog.dismiss();
                    break;
                }
                // Without selected files this continues into the teacher attachment case
            case "App_SendNotificationToTeacherAttachment":
                AppLogger.logError(TAG, responseText);
                String[] teacherUploadedFiles = new String[filePaths.size()];
                // When filePaths is empty, nothing runs here beyond the log line; the parent
                // attachment case arrives here in that same state.
                if (filePaths.size() > 0) {
                    File[] selectedImageFiles = new File[filePaths.size()];
                    int nIndex = 0;
                    String savedFilePath = "";
                    for (String item : filePaths) {
                        savedFilePath += ("," + item);
                        selectedImageFiles[nIndex] = new File(item);
                        teacherUploadedFiles[nIndex] = item;
                        nIndex++;
                    }
                    if (modelResponse.isSuccess()) {
                        if (modelResponse.isArray()) {
                            try {
                                JSONArray respArray = new JSONArray(modelResponse.getResponse());
                                for (int replyIndex = 0; replyIndex < respArray.length(); replyIndex++) {
                                    JSONObject item = respArray.getJSONObject(replyIndex);
                                    Log.e(TAG, item.getString("Notification_Id"));
                                    String uplId = item.getString("Notification_Id");
                                    if (outputUri != null) {
                                        Intent uploadService = new Intent(getActivity(), UploaderService.class);
                                        uploadService.putExtra("filesPaths", teacherUploadedFiles);
                                        uploadService.putExtra("uplid", uplId + "");
                                        // Starting service
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                            ContextCompat.startForegroundService(getContext(), uploadService);
                                        } else {
                                            getActivity().startService(uploadService);
                                        }
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            //Save Notification to Local Db
                            try {
                                Faculty_Notify_Bean bean = new GsonBuilder().create()
                                        .fromJson(modelResponse.getResponse(), Faculty_Notify_Bean.class);
                                PathshalaDbHelper dbHelper = PathshalaDbHelper.getInstance(
                                        Pathshala.getInstance()
                                );
                                ArrayList<Faculty_Notify_Bean> notifybeanList = new ArrayList<Faculty_Notify_Bean>();
                                notifyBean = new Faculty_Notify_Bean();
                                SimpleDateFormat shownDateFormat =
                                        new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
                                notifyBean.setId(bean.getNotification_Id() + "");
                                notifyBean.setSchool_id(faculty.getSchool_Id() + "");
                                notifyBean.setTitle("Notification Details");
                                notifyBean.setType("Notification");
                                notifyBean.setUserid(faculty.getFacultyId() + "");
                                notifyBean.setRead_unread("0");
                                notifyBean.setSchool_approve_status(Constants.getDefaultApproveStatusforNotification(faculty.getSchool_Id() + ""));
                                notifyBean.setContent(
                                        messageInput
                                                .getText()
                                                .toString()
                                                .replaceAll("\\n", "<br />")
                                );
                                notifyBean.setNotify_id("");
                                notifyBean.setTime(shownDateFormat.format(new Date().getTime()));
                                notifyBean.setClass_id(classId + "");
                                notifyBean.setDiv_id(divisionId + "");
                                notifyBean.setSubject_id("Notification");
                                notifyBean.setSubject_title("Notification");
                                notifyBean.setAddremove("0");
                                notifyBean.setImages(savedFilePath + "");
                                notifyBean.setMsgType("Push_Added");
                                notifyBean.setMsgId(
                                        bean.getMsgId()
                                );
                                notifyBean.setDate_added(new Date().getTime() + "");
                                notifyBean.setSentToDeptId(deptId);
                                notifyBean.setDept_id(String.valueOf(faculty.getDept_Id()));
                                // The news path, thumbnail path and file names are copied from the
                                // mapped reply object, not from the local files.
                                notifyBean.setNews_path(bean.getNews_path());
                                notifyBean.setNews_ThumbPath(bean.getNews_ThumbPath());
                                notifyBean.setNews_FileNames(bean.getNews_FileNames());
                                notifybeanList.add(notifyBean);
                                dbHelper.getFacultyNotifyDao().insertOrReplaceNotifications(notifybeanList);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                JSONObject item = new JSONObject(modelResponse.getResponse());
                                Log.e(TAG, item.getString("Notification_Id"));
                                String uplId = item.getString("Notification_Id");
                                Intent uploadService = new Intent(getActivity(), UploaderService.class);
                                uploadService.putExtra("filesPaths", teacherUploadedFiles);
                                uploadService.putExtra("uplid", uplId + "");
                                // Starting service
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                    ContextCompat.startForegroundService(getContext(), uploadService);
                                } else {
                                    getActivity().startService(uploadService);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    new MaterialDialog.Builder(getActivity())
                            .content(getString(R.string.notificaion_sent_success_label))
                            .positiveText(getString(R.string.ok_label))
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog loadingDialog, @NonNull DialogAction dialogAction) {
                                    getActivity().onBackPressed();
                                    notificationSent = true;
                                }
                            })
                            .show();
                    if (progressDialog != null)
                        progressDialog.dismiss();
                }
                break;
        }
    }

    /**
     * On an exception only the loading dialog is closed; the message stays in the box and no
     * dialog is shown.
     */
    @Override
    public void WSDLFinishedWithException(Exception exception) {
        if (progressDialog != null)
            progressDialog.dismiss();
    }

    /**
     * Copies in 1 KB chunks until read reports the end of the stream. FileOutputStream creates or
     * truncates the destination, so copying onto an existing path replaces that file.
     */
    public void copyFile(File sourceFile, File destFile) throws IOException {
        InputStream inputStream = new FileInputStream(sourceFile);
        OutputStream out = new FileOutputStream(destFile);
        //Copy bytes from source to destination.
        int len;
        byte[] buff = new byte[1024];
        while ((len = inputStream.read(buff)) > 0) {
            out.write(buff, 0, len);
        }
        inputStream.close();
        out.close();
    }

    /**
     * onActivityResult reads this to find the camera file.
     */
    public String getCameraPath() {
        return cameraPath;
    }

    /**
     * Builds a path, not yet created, in the per-user, per-school gallery folder under the app's
     * external media directory. The name is the current time in milliseconds, with .jpg for type 1
     * and .pdf for type 2; any other type returns null. Only the folder and its .NOMEDIA marker
     * are made here, and two calls within the same millisecond give the same path.
     */
    private File createOutputFile(
            int type) {
        String APP_PATH = AppHelper.getExternalMediaDir(getContext());
        CacheFolders cacheFolders = new CacheFolders();
        File cameraGallery =
                new File(APP_PATH +
                        cacheFolders.getGalleryPath(facultyUserId, faculty.getSchool_Id()));
        // mkdir creates only the last folder level, so the folders above it must already exist.
        cameraGallery.mkdir();
        try {
            //Creating a .nomedia file
            File f = new File(cameraGallery.getAbsolutePath(), ".NOMEDIA");
            // createNewFile returns false when the marker already exists, so repeated calls leave
            // it as it is.
            f.createNewFile();
        } catch (Exception e) {
            e.printStackTrace();
        }
        File mediaFile = null;
        switch (type) {
            case 1:
                mediaFile = new File(cameraGallery.getPath() + File.separator + (new Date().getTime()) + ".jpg");
                break;
            case 2:
                mediaFile = new File(cameraGallery.getPath() + File.separator + (new Date().getTime()) + ".pdf");
                break;
            default:
                return null;
        }
        return mediaFile;
    }

    /**
     * Uses the same folder setup as createOutputFile but keeps the given name. File.getName drops
     * any directory part, so "docs/a.pdf" and "../a.pdf" both become "a.pdf" in the gallery
     * folder. An empty, "." or ".." name falls back to a timestamp name. A null name becomes
     * "null" through String.valueOf, and a second file with the same name overwrites the first.
     */
    private File createNamedFile(
            int type, String fileNameWithExt) {
        String APP_PATH = AppHelper.getExternalMediaDir(getContext());
        CacheFolders cacheFolders = new CacheFolders();
        File cameraGallery =
                new File(APP_PATH +
                        cacheFolders.getGalleryPath(facultyUserId, faculty.getSchool_Id()));
        cameraGallery.mkdir();
        try {
            //Creating a .nomedia file
            File f = new File(cameraGallery.getAbsolutePath(), ".NOMEDIA");
            f.createNewFile();
        } catch (Exception e) {
            e.printStackTrace();
        }
        File mediaFile = null;
        switch (type) {
            case 1:
            // Types 1 and 2 follow the same rule; the extension comes from the given name, not
            // from the type.
            case 2:
                String baseName = new File(String.valueOf(fileNameWithExt)).getName();
                if (baseName.isEmpty() || baseName.equals(".") || baseName.equals("..")) {
                    return createOutputFile(type);
                }
                mediaFile = new File(cameraGallery.getPath() + File.separator + baseName);
                break;
            default:
                return null;
        }
        return mediaFile;
    }

    public Uri getOutputUri(int type) {
        return Uri.fromFile(createOutputFile(type));
    }

    /**
     * Decodes in two passes: bounds only, then pixels with the sample factor that
     * calculateInSampleSize picks for 1024x1024. fixOrientation then reopens the Uri for EXIF and
     * may return a rotated copy. A 4000x3000 source asks for factor 3.
     */
    public static Bitmap decodeBitmap(
            @NonNull Context context, @NonNull Uri uri) throws IOException {
        // Decode image bounds

        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        InputStream inputStream =
                context.getContentResolver().openInputStream(uri);
        // With inJustDecodeBounds set, no pixels are allocated; only outWidth and outHeight are
        // filled in.
        BitmapFactory.decodeStream(inputStream, null, options);
        inputStream.close();

        // Calculate sample size and decode bitmap
        options.inSampleSize = calculateInSampleSize(options, 1024, 1024);
        // Reset, or the second decode would again return only bounds.
        options.inJustDecodeBounds = false;

        inputStream = context.getContentResolver().openInputStream(uri);
        Bitmap bitmap = BitmapFactory.decodeStream(inputStream, null, options);

        // When the result is null, the image branches fall back to BitmapFactory.decodeFile on the
        // local copy.
        return fixOrientation(bitmap, uri);
    }

    /**
     * Packs the launch choices into the fragment arguments; onCreateView reads them back under the
     * same keys. allStudent 0 selects everyone, and studentList is then ignored. Otherwise
     * studentList holds the ids, which also serve as teacher ids in faculty mode, and the mobile
     * arrays are indexed in step with it. sentToDeptId is stored as deptId.
     */
    public static SendNotificationFragment newInstance(String className, String divTitle, int selectedClass, int selectedDiv,
                                                       String selectedStudArray, boolean isSMS, int allStudent, int[] studentList,
                                                       long[] fatherMobile, long[] motherMobile, boolean isFather,
                                                       boolean isMother, boolean isFacultyNotification,
                                                       String sentToDeptId) {
        SendNotificationFragment fragmentDemo = new SendNotificationFragment();
        Bundle args = new Bundle();
        args.putString("classTitle", className);
        args.putString("divTitle", divTitle);
        args.putInt("selectedClass", selectedClass);
        args.putInt("selectedDivision", selectedDiv);
        args.putString("selectedStudents", selectedStudArray);
        args.putBoolean("isSMS", isSMS);
        args.putInt("allStudents", allStudent);
        args.putIntArray("studentList", studentList);
        args.putLongArray("FatherMobile", fatherMobile);
        args.putLongArray("MotherMobile", motherMobile);
        args.putBoolean("isFather", isFather);
        args.putBoolean("isMother", isMother);
        args.putBoolean("isfaculty", isFacultyNotification);
        args.putString("deptId", sentToDeptId);
        fragmentDemo.setArguments(args);
        return fragmentDemo;
    }

    /**
     * Handles camera captures, single and multiple gallery picks, PDF picks, and a path list that
     * arrives with request code 1001. Each image ends up as a JPEG in the gallery folder, with a
     * path in filePaths and a thumbnail in thumbnails; PDFs are copied unchanged and get only a
     * path. Results that are not RESULT_OK are ignored.
     */
    @Override
    public void onActivityResult(final int requestCode, int resultCode, final Intent data) {
        // If the request code seen here doesn't match, it's the response to some other intent,
        // and the below code shouldn't run at all.
        //taking Photo

        if (requestCode == CAMERA_REQUEST &&
                resultCode == Activity.RESULT_OK) {
            // A missing or zero-length file means the camera wrote nothing, so no attachment is
            // added.
            if (getCameraPath() != null) {
                if (new File(getCameraPath()).length() > 0) {
                    recyclerView.setVisibility(View.VISIBLE);
                    // Decoding and re-encoding run on a worker thread; only the adapter refresh is
                    // posted to the UI thread.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            Bitmap myBitmap;
                            String uploadFilePath = new File(getCameraPath()).getPath();
                            BitmapFactory.Options bitmap_options = new BitmapFactory.Options();
                            try {
                                // outputUri is the FileProvider content Uri handed to the camera,
                                // so this decode reads through the content resolver.
                                myBitmap = decodeBitmap(
                                        Pathshala.getInstance(),
                                        outputUri
                                );
                            } catch (Exception e) {
                                myBitmap = null;
                                e.printStackTrace();
                            }
                            AppLogger.logError(TAG, "Savving Bitmap ...");
                            // saveBitmap overwrites the camera file with the downsampled, upright
                            // JPEG, so that version is what gets uploaded.
                            if (myBitmap != null) {
                                //Saving Image into Local Media Path
                                saveBitmap(uploadFilePath, myBitmap);
                                //Creating Thumbnail
                                thumbnails.add(
                                        ThumbnailUtils.extractThumbnail(myBitmap,
                                                myBitmap.getWidth() / 2, myBitmap.getHeight() / 2)
                                );
                            } else {
                                // The fallback decodes the full-size file, without sampling or
                                // rotation.
                                myBitmap = BitmapFactory.decodeFile(uploadFilePath);
                                //Saving Image into Local Media Path
                                saveBitmap(uploadFilePath, myBitmap);
                                //Creating Thumbnail
                                thumbnails.add(
                                        ThumbnailUtils.extractThumbnail(myBitmap,
                                                myBitmap.getWidth() / 2, myBitmap.getHeight() / 2)
                                );
                            }
                            AppLogger.logError(TAG, "Bitmap Saved !");
                            filePaths.add(uploadFilePath);
                            //Updating Recycler View
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    adapter.notifyDataSetChanged();
                                }
                            });
                        }
                    }).start();
                }
            }
        }
        // Singl Photo Picker
        else if (requestCode == RC_PHOTO_PICKER &&
                resultCode == Activity.RESULT_OK &&
                data != null &&
                data.getData() != null) {
            // Single pick, handled on the UI thread.
            Bitmap myBitmap = null;
            // outputUri was prepared when the gallery chooser opened; if it is null, nothing is
            // added.
            if (outputUri != null) {
                try {
                    // FilePathResolver.getPath must resolve the picked content Uri to a file path,
                    // or the copy fails and is only logged.
                    copyFile(
                            new File(
                                    FilePathResolver.getPath(Pathshala.getInstance(), data.getData())
                            ),
                            new File(outputUri.getPath())
                    );
                    try {
                        myBitmap =
                                decodeBitmap(
                                        Pathshala.getInstance(),
                                        data.getData()
                                );
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Already on the UI thread, so the label update runs at once.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (rootView != null) {
                                ((TextView)
                                        rootView.findViewById(R.id.tv_filename)
                                ).setText(
                                        new File(outputUri.getPath()).getName()
                                );
                            }
                        }
                    });
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // saveBitmap replaces the copied file with the decoded bitmap, so the stored
                // attachment is a JPEG whatever the source format was.
                String uploadFilePath = outputUri.getPath();
                BitmapFactory.Options bitmap_options = new BitmapFactory.Options();
                AppLogger.logError(TAG, "Saving Bitmap ...");
                if (myBitmap != null) {
                    //Saving Image into Local Media Path
                    saveBitmap(uploadFilePath, myBitmap);
                    //Creating Thumbnail
                    thumbnails.add(
                            ThumbnailUtils.extractThumbnail(myBitmap, myBitmap.getWidth() / 2, myBitmap.getHeight() / 2)
                    );
                } else {
                    // Used when the picked Uri could not be decoded; it decodes the plain copy at
                    // full size.
                    myBitmap = BitmapFactory.decodeFile(uploadFilePath);
                    //Saving Image into Local Media Path
                    saveBitmap(uploadFilePath, myBitmap);
                    //Creating Thumbnail
                    thumbnails.add(
                            ThumbnailUtils.extractThumbnail(myBitmap, myBitmap.getWidth() / 2, myBitmap.getHeight() / 2)
                    );
                }
                filePaths.add(uploadFilePath);
                adapter.notifyDataSetChanged();
                AppLogger.logError(TAG, "Bitmap Saved !");
            }
        }
        //Handling Multiple Image Picker
        else if (requestCode == RC_PHOTO_PICKER &&
                resultCode == Activity.RESULT_OK &&
                data != null) {
            // Multi-pick. Copying and decoding run on a worker thread, and each finished file's
            // path and thumbnail are added to the lists on the UI thread before the adapter is
            // refreshed.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        if (data.getClipData() != null) {
                            // if multiple Image selected
                            if (data.getClipData().getItemCount() +
                                    adapter.getItemCount() <= 5) {
                                for (int nImgIndex = 0; nImgIndex < data.getClipData().getItemCount(); nImgIndex++) {
                                    Bitmap myBitmap = null;
                                    // Each image gets a fresh timestamped target, so outputUri
                                    // ends up pointing at the last one.
                                    outputUri = getOutputUri(1);
                                    //Copy Image From Uri To OutputUri ( Our Local Path Source )
                                    try {
                                        copyFile(
                                                new File(FilePathResolver.getPath(Pathshala.getInstance(), data.getClipData().getItemAt(nImgIndex).getUri())),
                                                new File(outputUri.getPath())
                                        );
                                        myBitmap = decodeBitmap(
                                                Pathshala.getInstance(),
                                                data.getClipData().getItemAt(nImgIndex).getUri()
                                        );
                                        getActivity().runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (rootView != null) {
                                                    ((TextView)
                                                            rootView.findViewById(R.id.tv_filename)).
                                                            setText(new File(outputUri.getPath()).getName());
                                                }
                                            }
                                        });
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                    String uploadFilePath = outputUri.getPath();
                                    BitmapFactory.Options bitmap_options = new BitmapFactory.Options();
                                    AppLogger.logError(TAG, "Savving Bitmap ...");
                                    // final so that the UI runnable can capture it; uploadFilePath
                                    // is captured the same way and stays specific to each image.
                                    final Bitmap thumbnail;
                                    if (myBitmap != null) {
                                        //Saving Image into Local Media Path
                                        saveBitmap(uploadFilePath, myBitmap);
                                        //Creating Thumbnail
                                        thumbnail = ThumbnailUtils.extractThumbnail(myBitmap,
                                                myBitmap.getWidth() / 2, myBitmap.getHeight() / 2);
                                    } else {
                                        myBitmap = BitmapFactory.decodeFile(uploadFilePath);
                                        //Saving Image into Local Media Path
                                        saveBitmap(uploadFilePath, myBitmap);
                                        //Creating Thumbnail
                                        thumbnail = ThumbnailUtils.extractThumbnail(myBitmap,
                                                myBitmap.getWidth() / 2, myBitmap.getHeight() / 2);
                                    }
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            thumbnails.add(thumbnail);
                                            filePaths.add(uploadFilePath);
                                            adapter.notifyDataSetChanged();
                                        }
                                    });
                                    AppLogger.logError(TAG, "Bitmap Saved ! " + nImgIndex);
                                }
                            } else {
                                // Toasts need the main thread
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        adapter.notifyDataSetChanged();
                                        Toast.makeText(
                                                Pathshala.getInstance(),
                                                "You Can Select Only 5 Images...!",
                                                Toast.LENGTH_SHORT
                                        ).show();
                                    }
                                });
                            }
                            // Dismisses whichever dialog progressDialog holds when the batch ends.
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (progressDialog != null) {
                                        progressDialog.dismiss();
                                    }
                                }
                            });
                        }
                    }
                }
            }).start();
            // A loading dialog is shown while the thread runs, but only when progressDialog
            // already holds a dialog; the new dialog then replaces that reference.
            if (progressDialog != null) {
                MaterialDialog.Builder loadingDialog = new MaterialDialog.Builder(getActivity());
                loadingDialog
                        .content(getString(R.string.loading_please_wait_label))
                        .progress(true, 0);
                progressDialog = loadingDialog.show();
                progressDialog.show();
            }
        }
        //Handling Single/Multiple Pdf Picker
        else if (requestCode == RC_PDF_PICKER &&
                resultCode == Activity.RESULT_OK &&
                data != null) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        if (data.getClipData() != null) {
                            // Each PDF in a multi-select keeps its source file name inside the
                            // gallery folder. Each copy is added to filePaths.
                            for (int nPdfIndex = 0; nPdfIndex < data.getClipData().getItemCount(); nPdfIndex++) {
                                // getOutputUri makes sure the folder and marker exist; the Uri
                                // itself is replaced by the named one after the source path is
                                // resolved.
                                outputUri = getOutputUri(2);
                                //Copy PDF From Uri To OutputUri ( Our Local Path Source )
                                try {
                                    File pdfFile = new File(
                                            FilePathResolver.getPath(Pathshala.getInstance(), data.getClipData().getItemAt(nPdfIndex).getUri())
                                    );
                                    // Keeps the source name; for example, a picked report.pdf is
                                    // copied to report.pdf in the gallery folder.
                                    outputUri = createNamedUri(2, pdfFile.getName());
                                    copyFile(pdfFile, new File(outputUri.getPath()));
                                    // Captured before posting, because outputUri may already point
                                    // at the next PDF when the runnable runs.
                                    final String copiedPath = outputUri.getPath();
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            filePaths.add(copiedPath);
                                            adapter.notifyDataSetChanged();
                                            if (rootView != null) {
                                                ((TextView)
                                                        rootView.findViewById(R.id.tv_filename)).
                                                        setText(pdfFile.getName());
                                            }
                                        }
                                    });
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                                AppLogger.logError(TAG, "PDF Saved ! " + nPdfIndex);
                            }
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (progressDialog != null) {
                                        progressDialog.dismiss();
                                    }
                                }
                            });
                        } else {
                            // A single PDF is read through a file descriptor from the content
                            // resolver, so no file path is needed. This path also adds the PDF to
                            // filePaths.
                            outputUri = getOutputUri(2);
                            try {
                                String pdfFileName = AppHelper.getFileName(
                                        Pathshala.getInstance(), data.getData()
                                );
                                // Opens the picked Uri read-only. The descriptor is closed after
                                // the copy, and the path is added on the worker thread before the
                                // refresh is posted.
                                ParcelFileDescriptor parcelFileDescriptor =
                                        Pathshala.getInstance().getContentResolver().
                                                openFileDescriptor(data.getData(), "r");
                                FileInputStream inputStream =
                                        new FileInputStream(parcelFileDescriptor.getFileDescriptor());
                                // The name from AppHelper.getFileName names the copy;
                                // createNamedFile turns a null name into a file called "null".
                                outputUri = createNamedUri(2, pdfFileName);
                                Log.e(TAG, pdfFileName);
                                AppHelper.copyStreamToFile(
                                        inputStream,
                                        new File(outputUri.getPath())
                                );
                                parcelFileDescriptor.close();
                                filePaths.add(
                                        outputUri.getPath()
                                );
                                // requireNonNull throws a NullPointerException if the fragment has
                                // no activity by the time the copy finishes.
                                Objects.requireNonNull(getActivity()).runOnUiThread(() -> {
                                    if (rootView != null) {
                                        adapter.notifyDataSetChanged();
                                    }
                                });
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (progressDialog != null) {
                                        progressDialog.dismiss();
                                    }
                                }
                            });
                            AppLogger.logError(TAG, "PDF Saved ! ");
                        }
                    }
                }
            }).start();
            // Same rule as for images: the dialog appears only when progressDialog already holds
            // one.
            if (progressDialog != null) {
                MaterialDialog.Builder loadingDialog = new MaterialDialog.Builder(getActivity());
                loadingDialog
                        .content(getString(R.string.loading_please_wait_label))
                        .progress(true, 0);
                progressDialog = loadingDialog.show();
                progressDialog.show();
            }
        }
        else if (
                resultCode == Activity.RESULT_OK &&
                        requestCode == 1001
        ) {
            // A HashSet drops repeated paths and does not keep their order.
            selectedPaths = new HashSet<>();
            selectedPaths.addAll(
                    data.getExtras().getStringArrayList("KEY_DATA_RESULT")
            );
            if (selectedPaths != null && !selectedPaths.isEmpty()) {
                // Same five-item limit for the whole batch as the multi-pick.
                if (selectedPaths.size() + adapter.getItemCount() <= 5) {
                    StringBuilder sBuilder = new StringBuilder("");
                    for (String photoPath : selectedPaths) {
                        recyclerView.setVisibility(View.VISIBLE);
                        sBuilder.append("Photo1:" + photoPath); //Adding Photo Path to SString Builder..!

                        sBuilder.append('\n'); //Adding New Line TO String Builder..!
                        // Each path gets its own timestamped copy. A failed copy is only printed,
                        // and the path is still added.
                        outputUri = getOutputUri(1);
                        try {
                            copyFile(
                                    new File(photoPath),
                                    new File(outputUri.getPath())
                            );
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        String uploadFilePath = outputUri.getPath();

                        filePaths.add(uploadFilePath);

                        // Decoded at full size without sampling or rotation, and not re-saved,
                        // unlike the other image sources.
                        Bitmap myBitmap = BitmapFactory.decodeFile(uploadFilePath);


                        //Creating Thumbnail
                        thumbnails.add(
                                ThumbnailUtils.extractThumbnail(myBitmap,
                                        myBitmap.getWidth() / 2, myBitmap.getHeight() / 2)
                        );

                        adapter.notifyDataSetChanged();

                        Log.e(TAG, photoPath);
                    }
                } else {
                    adapter.notifyDataSetChanged();
                    Toast.makeText(
                            Pathshala.getInstance(),
                            "You Can Select Only 5 Images...!",
                            Toast.LENGTH_SHORT
                    ).show();
                }
            }
        }
    }

    /**
     * Inflates the compose layout, reads the launch arguments, builds the recipient JSON and
     * installs the attach and send listeners. Views, adapter and faculty are all assigned here,
     * and the listeners and onActivityResult rely on them.
     */
    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(
                R.layout.activity_select_template, container, false
        );

        //Initialization
        recyclerView = (RecyclerView) rootView.findViewById(R.id.lecture_photo_list);
        templateSpinner = (Spinner) rootView.findViewById(R.id.templates);
        messageInput = (EditText) rootView.findViewById(R.id.txtmessage);
        smsTemplate = (TextView) rootView.findViewById(R.id.sms_template);
        notificationData = (TextView) rootView.findViewById(R.id.notification_data);
        messageLabel = (TextView) rootView.findViewById(R.id.message_label);
        docRow = rootView.findViewById(R.id.doc_row);
        noteText = (TextView) rootView.findViewById(R.id.note_txt);
        sendButton = (Button) rootView.findViewById(R.id.btnsend);

        //Form Validation
        validation = new AwesomeValidation(ValidationStyle.COLORATION);
        // The pattern needs at least one non-whitespace character somewhere, so an empty or blank
        // message fails and the box is coloured with the hint.
        validation.addValidation(messageInput, "(?m)^\\s*\\S+[\\s\\S]*$",
                getString(R.string.pls_type_message_label));

        // Defaults to 0 when the preference is missing; the value becomes part of the gallery
        // folder path.
        facultyUserId = PrefHelper.getInt2(Pathshala.getInstance(),
                "FACULTY_USER_ID", 0);

        fileNameText = (TextView) rootView.findViewById(R.id.tv_filename);

        hintText = (TextView) rootView.findViewById(R.id.hintholdertext);

        // Department ID
        deptId = getArguments().getString("deptId", "");
        //SMS Template Spinner Population
        //Get Template from local DB
        PathshalaDbHelper databaseHandler = PathshalaDbHelper.getInstance(Pathshala.getInstance());
        databaseHandler.getNotificationTemplateModel().getNotificationTemplateById(databaseHandler, 0);
        // Templates are filtered by the school id from Constants.
        List<NotificationTemplateModel> template_bean =
                databaseHandler.getNotificationTemplateModel().getAllNotificationTemplates(databaseHandler, Constants.getaschoolid());
        //Set data to dropdown
        templateAdapter = new NotificationTemplateAdapter(getActivity(), template_bean);
        templateSpinner.setAdapter(templateAdapter);

        // The adapter receives filePaths and thumbnails; the handlers call notifyDataSetChanged
        // after changing those lists.
        adapter = new ImageGridAdapter((getActivity()), filePaths, thumbnails, gridMode);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);

        try {
            // If the faculty record cannot be read, the exception is printed and faculty stays
            // null.
            faculty = Pathshala.getInstance().getFacultyLoginModel();
            ((TextView) rootView.findViewById(R.id.current_year))
                    .setText(getResources().getString(R.string.send_notifications_header) + " [ " +
                            Constants.getCurrentYear(facultyUserId) + " ]");
        } catch (Exception e) {
            e.printStackTrace();
        }

        templateSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(
                    AdapterView<?> arg0, View arg1,
                    int pos, long arg3) {
                // Position 0 is the placeholder entry; choosing it clears the message box.
                if (pos == 0) {
                    messageInput.setText("");
                } else {
                    if (arg0.getItemAtPosition(pos) instanceof NotificationTemplateModel) {
                        // In this callback getSelectedItem is the item at pos, because the
                        // listener fires for the new selection.
                        NotificationTemplateModel template_bean = (NotificationTemplateModel) arg0.getSelectedItem();
                        templateId = template_bean.getTemp_Id();
                        smsTemplate.setText(template_bean.getTemplate());
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });


        isSms = getArguments().getBoolean("isSMS", false);
        isFaculty = getArguments().getBoolean("isfaculty", isFaculty);
        // Notification mode shows the message box, attach row and hint. SMS mode shows the
        // template spinner, its text and the note instead.
        if (!isSms) {
            messageInput.setVisibility(View.VISIBLE);
            docRow.setVisibility(View.VISIBLE);
            messageLabel.setVisibility(View.VISIBLE);
            templateSpinner.setVisibility(View.GONE);
            smsTemplate.setVisibility(View.GONE);
            noteText.setVisibility(View.GONE);
            hintText.setVisibility(View.VISIBLE);
        } else {
            messageInput.setVisibility(View.GONE);
            docRow.setVisibility(View.GONE);
            messageLabel.setVisibility(View.GONE);
            smsTemplate.setVisibility(View.VISIBLE);
            templateSpinner.setVisibility(View.VISIBLE);
            noteText.setVisibility(View.VISIBLE);
            hintText.setVisibility(View.GONE);
        }


        // Faculty mode shows only the department name. Class, division and student lines are added
        // only for parent sends, each appended to the text set before it.
        if (getArguments().getString("classTitle", null) != null) {
            className = getArguments().getString("classTitle");
            if (!isFaculty) {
                notificationData.setText(getResources().getString(R.string.class_label) + className);
            } else {
                notificationData.setText("Department :-" + className);
            }

        }
        if (getArguments().getString("divTitle", null) != null) {
            divisionTitle = getArguments().getString("divTitle");
            if (!isFaculty) {
                notificationData.setText(
                        notificationData.getText().toString() + "  Div :- " + divisionTitle
                );
            }
        }
        if (getArguments().getString("selectedStudents", null) != null) {
            selectedStudents = getArguments().getString("selectedStudents");
            if (!isFaculty) {
                notificationData.setText(
                        notificationData.getText().toString() + "\nStudents :- " + selectedStudents
                );
            }
        }
        classId = getArguments().getInt("selectedClass", 0);
        divisionId = getArguments().getInt("selectedDivision", 0);
        // allStudents 0 means everyone, so the list becomes the marker [{StudentId:0}] instead of
        // ids.
        if (getArguments().getInt("allStudents", 0) == 0) {
            AppLogger.logError(TAG, "" + getArguments().getInt("allStudents", 0));
            studentIdsJson = "0";
            studentIdsJson = "[{StudentId:0}]";
        } else {
            if (getArguments().getIntArray("studentList") != null) {
                AppLogger.logError(TAG, "" + getArguments().getIntArray("studentList").length);
                // Fetch StudentIds
                int[] studentIdArray = getArguments().getIntArray("studentList");
                long[] fatherMobileArr = getArguments().getLongArray("FatherMobile");
                long[] motherMobileArr = getArguments().getLongArray("MotherMobile");
                List<SendNotificationsModel> studentIds = new ArrayList<SendNotificationsModel>();
                // Mobile numbers are copied only in SMS mode and only for the parents whose flags
                // are set, and the mobile arrays then need at least as many entries as
                // studentList. For example, ids [12, 15] with isFather give two entries, each
                // holding a StudentId and the FatherMobile at the same index.
                for (int nIndex = 0; nIndex < studentIdArray.length; nIndex++) {
                    SendNotificationsModel studentObj = new SendNotificationsModel();
                    studentObj.setStudentId(studentIdArray[nIndex]);
                    if (isSms) {
                        if (getArguments().getBoolean("isFather", false)) {
                            studentObj.setFatherMobile(fatherMobileArr[nIndex]);
                        }
                        if (getArguments().getBoolean("isMother", false)) {
                            studentObj.setMotherMobile(motherMobileArr[nIndex]);
                        }
                    }
                    studentIds.add(studentObj);
                }
                Type type = new TypeToken<List<SendNotificationsModel>>() {
                }.getType();
                // Gson writes the list as a JSON array of SendNotificationsModel objects; the
                // TypeToken carries the element type.
                studentIdsJson = new GsonBuilder().create().toJson(studentIds, type);
                AppLogger.logError(TAG, studentIdsJson);
            }
        }
        // The teacher list uses the same allStudents and studentList arguments; 0 gives the marker
        // [{TeacherId:0}].
        if (getArguments().getInt("allStudents", 0) == 0) {
            Log.e(TAG, "" + getArguments().getInt("allFaculties", 0));
            teacherIdsJson = "0";
            teacherIdsJson = "[{TeacherId:0}]";
        } else {
            if (getArguments().getIntArray("studentList") != null) {
                Log.e(TAG, "" + getArguments().getIntArray("studentList").length);
                // Fetch TeacherIds
                int[] teacherIdArray = getArguments().getIntArray("studentList");
                getArguments().getLongArray("FatherMobile");
                getArguments().getLongArray("MotherMobile");
                List<SendTeacherNotificationModel> teacherIds = new ArrayList<SendTeacherNotificationModel>();
                for (int nIndex = 0; nIndex < teacherIdArray.length; nIndex++) {
                    SendTeacherNotificationModel teacherObj = new SendTeacherNotificationModel();
                    teacherObj.setTeacherId(teacherIdArray[nIndex]);
                    teacherIds.add(teacherObj);
                }
                Type type = new TypeToken<List<SendTeacherNotificationModel>>() {
                }.getType();
                teacherIdsJson = new GsonBuilder().create().toJson(teacherIds, type);
                Log.e(TAG, teacherIdsJson);
            }
        }

        //Add Files
        docRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The source dialog opens only while fewer than five attachments are listed.
                if (adapter.getItemCount() < 5) {
                    CharSequence sourceOptions[] = new CharSequence[]{"Camera", "Gallery", "PDF File"};

                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setItems(sourceOptions, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(
                                DialogInterface dialog,
                                int which) {
                            // which is 0 for the camera, 1 for the gallery and 2 for a PDF,
                            // matching the order of sourceOptions.
                            if (which == 0) {
                                // CAMERA
                                //if not permitted then request camera permission
                                if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) !=
                                        PackageManager.PERMISSION_GRANTED) {
                                    // Should we show an explanation?
                                    if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.CAMERA)) {
                                        ActivityCompat.requestPermissions(
                                                getActivity(),
                                                new String[]{Manifest.permission.CAMERA},
                                                1001
                                        );
                                    } else {
                                        // No explanation needed, we can request the permission.
                                        ActivityCompat.requestPermissions(
                                                getActivity(),
                                                new String[]{Manifest.permission.CAMERA},
                                                1001
                                        );
                                    }
                                } else {
                                    // permission has been granted, continue as usual
                                    Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                    File image = null;
                                    try {
                                        // createImageFile supplies the target. Its path is saved
                                        // so the result branch can check that the camera wrote to
                                        // it.
                                        image = AppHelper.createImageFile();
                                        setCameraPath(image.getAbsolutePath());
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                    if (image != null) {
                                        // The camera app writes through this content Uri, which
                                        // FileProvider issues for the app's authority.
                                        outputUri = FileProvider.getUriForFile(Pathshala.getInstance(),
                                                "com.qualetro.sums.provider",
                                                image
                                        );
                                        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
                                        startActivityForResult(cameraIntent, CAMERA_REQUEST);
                                    }
                                }
                            } else if (which == 1) {
                                // GALLERY
                                //if not permitted then ask permission for storage
                                if (AppHelper.requestStoragePermission(
                                        getActivity(),
                                        1003
                                )) {
                                    Intent photoPickerIntent;
                                    // From Android 13 the system photo picker action is used;
                                    // older versions use ACTION_PICK.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                        photoPickerIntent = new Intent(MediaStore.ACTION_PICK_IMAGES);
                                    } else {
                                        photoPickerIntent = new Intent(Intent.ACTION_PICK);
                                    }
                                    photoPickerIntent.setType("image/*");
                                    // Prepared now because the single-pick result copies into this
                                    // Uri.
                                    outputUri = getOutputUri(1);
                                    photoPickerIntent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
                                    // Passes the free slots; for example, 2 listed gives a maximum
                                    // of 3. The five-item limit is checked again when results
                                    // arrive.
                                    photoPickerIntent.putExtra("KEY_LIMIT_MAX_IMAGE", 5 - adapter.getItemCount());
                                    photoPickerIntent.putExtra("KEY_LIMIT_MIN_IMAGE", 1);
                                    startActivityForResult(
                                            Intent.createChooser(photoPickerIntent, getString(R.string.select_picture_label)),
                                            SendNotificationFragment.RC_PHOTO_PICKER
                                    );
                                }
                            } else if (which == 2) {
                                if (AppHelper.requestStoragePermission(
                                        getActivity(),
                                        1003
                                )) {
                                    Intent photoPickerIntent = new Intent();
                                    photoPickerIntent.setType("application/pdf");
                                    photoPickerIntent.setAction(Intent.ACTION_GET_CONTENT);
                                    // Passes whatever outputUri currently holds; the PDF result
                                    // branch chooses its own target names.
                                    photoPickerIntent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
                                    startActivityForResult(
                                            Intent.createChooser(photoPickerIntent, getString(R.string.select_doc_label)),
                                            RC_PDF_PICKER
                                    );
                                }
                            }
                        }
                    });
                    builder.show();
                } else {
                    // Shown when five attachments are already listed.
                    es.dmoral.toasty.Toasty.error(
                            getActivity(),
                            "You Can Select Only 5 Images...!",
                            Toast.LENGTH_SHORT, false
                    ).show();
                }
            }
        });

        //Button on click
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // There are four send modes: parent notification, parent SMS, teacher notification
                // and teacher SMS. Each online result comes back through WSDLFinished.
                if (!isFaculty) {
                    if (!isSms) {
                        if (validation.validate()) {
                            MaterialDialog.Builder loadingDialog = new MaterialDialog.Builder(getActivity());
                            loadingDialog
                                    .content(getString(R.string.sending_notification_label))
                                    .progress(true, 0)
                                    .cancelable(false);
                            progressDialog = loadingDialog.show();
                            //Sending Notification To Parents
                            final SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
                            String strDate = null;
                            // Parsing and then formatting with the same pattern normalises the
                            // value, so a leniently parsed date is still sent with two-digit month
                            // and day.
                            if (hasExpiryDate) {
                                try {
                                    Date date = formatter.parse(expiryDate);
                                    strDate = formatter.format(date);
                                } catch (ParseException exception) {
                                    exception.printStackTrace();
                                }
                            }
                            if (AppHelper.isNetworkConnected(Pathshala.getInstance())) {
                                // Any listed attachment routes the send to the attachment service,
                                // whose reply starts the uploads.
                                if (adapter != null  && adapter.getItemCount() > 0) {
                                    new Webservice_App_SendNotificationAttachment(SendNotificationFragment.this, getActivity()).CallWS(
                                            faculty.getSchool_Id(), classId, divisionId,
                                            messageInput.getText().toString().replaceAll("\\n", "<br />"),
                                            faculty.getFacultyId(), studentIdsJson,
                                            strDate
                                    );
                                } else {
                                    new Webservice_SendNotifications(SendNotificationFragment.this, getActivity()).CallWS(
                                            faculty.getSchool_Id(), classId, divisionId,
                                            messageInput.getText().toString().replaceAll("\\n", "<br />"),
                                            faculty.getFacultyId(), studentIdsJson,
                                            strDate
                                    );
                                }
                            } else {
                                // Without a network, the notification is not sent; it is stored as
                                // an Offline_Notification_Job row whose parameters are JSON.
                                long time = (new Date()).getTime();
                                OfflineJobs_Bean bean = new OfflineJobs_Bean();
                                bean.setJob_type("Offline_Notification_Job");
                                bean.setJob_added(time);
                                bean.setJob_updated(time);
                                bean.setFaculty_id(facultyUserId + "");
                                bean.setSchool_id(faculty.getSchool_Id() + "");
                                JSONObject data = new JSONObject();
                                final SimpleDateFormat formatter2 = new
                                        SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
                                try {
                                    data.put("Year_Id", faculty.getYear_Id());
                                    data.put("Class_Id", classId);
                                    data.put("Div_Id", divisionId);
                                    data.put("mDate", formatter2.format(new Date()));
                                    OfflineNotificationDataModel dataModel = new OfflineNotificationDataModel();
                                    dataModel.setData(studentIdsJson);
                                    // A file counts as attached when the label no longer shows the
                                    // placeholder text.
                                    dataModel.setAttachment(
                                            !fileNameText.getText().toString().
                                                    equalsIgnoreCase(Pathshala.getInstance().
                                                            getString(R.string.choose_attachment_label)));
                                    dataModel.setMessage(
                                            messageInput.getText().
                                                    toString().replaceAll("\\n", "<br />")
                                    );
                                    dataModel.setSchoolId(faculty.getSchool_Id());
                                    // Only outputUri's file is recorded, which is the last file
                                    // copied.
                                    if (outputUri != null) {
                                        dataModel.setFilePath(outputUri.getPath());
                                    }
                                    if (hasExpiryDate) {
                                        dataModel.setExpiry_date(strDate);
                                    }
                                    data.put("Notification_Data",
                                            new GsonBuilder().create().
                                                    toJson(dataModel, OfflineNotificationDataModel.class));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                } finally {
                                    // Runs in finally, so the job keeps whatever fields were set
                                    // before any exception.
                                    bean.setJob_params(data.toString());
                                }
                                // The offline branch shows the same success dialog as an online
                                // send.
                                progressDialog.dismiss();
                                MaterialDialog.Builder dialog = new MaterialDialog.Builder(getActivity());
                                dialog
                                        .content(getString(R.string.notificaion_sent_success_label))
                                        .positiveText(getString(R.string.ok_label))
                                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                                            @Override
                                            public void onClick(@NonNull MaterialDialog loadingDialog, @NonNull DialogAction dialogAction) {
                                                getActivity().onBackPressed();
                                            }
                                        })
                                        .show();
                                messageInput.setText("");
                                // The job row is inserted after the dialog is shown and the input
                                // is cleared; its parameters were captured before that.
                                PathshalaDbHelper.getInstance(
                                        Pathshala.getInstance()
                                ).getOfflineJobsDao().insertJob(bean);
                            }
                        }
                    } else {
                        Log.e(TAG, studentIdsJson);
                        // An SMS needs a chosen template; at position 0 the tap does nothing.
                        if (templateSpinner.getSelectedItemPosition() > 0) {
                            MaterialDialog.Builder loadingDialog = new MaterialDialog.Builder(getActivity());
                            loadingDialog
                                    .content(getString(R.string.sending_notification_label))
                                    .progress(true, 0)
                                    .cancelable(false);
                            progressDialog = loadingDialog.show();

                            PathshalaDbHelper dbHelper = PathshalaDbHelper.getInstance(
                                    Pathshala.getInstance()
                            );
                            ArrayList<Faculty_Notify_Bean> notifybeanList = new ArrayList<Faculty_Notify_Bean>();
                            Faculty_Notify_Bean notifyBean = new Faculty_Notify_Bean();
                            SimpleDateFormat shownDateFormat =
                                    new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
                            notifyBean.setId("");
                            notifyBean.setSchool_id(faculty.getSchool_Id() + "");
                            notifyBean.setTitle("SMS Details");
                            notifyBean.setType("SMS");
                            notifyBean.setUserid(faculty.getFacultyId() + "");
                            notifyBean.setRead_unread("0");
                            notifyBean.setSchool_approve_status("0");
                            notifyBean.setContent(messageInput.getText().toString());
                            notifyBean.setNotify_id("");
                            notifyBean.setTime(shownDateFormat.format(new Date().getTime()));
                            notifyBean.setClass_id(classId + "");
                            notifyBean.setDiv_id(divisionId + "");
                            notifyBean.setSubject_id("SMS");
                            notifyBean.setSubject_title("SMS");
                            notifyBean.setAddremove("0");
                            notifyBean.setImages("");

                            notifybeanList.add(notifyBean);
                            // The SMS text is the template text shown in smsTemplate, not the
                            // contents of the message box.
                            new Webservice_App_SendSMS(SendNotificationFragment.this, getActivity()).CallWS(
                                    faculty.getSchool_Id(),
                                    classId, divisionId,
                                    smsTemplate.getText().toString(),
                                    faculty.getFacultyId(),
                                    studentIdsJson
                            );
                        }
                    }
                } else {
                    // IF Faculty Mode is set
                    if (!isSms) {
                        if (validation.validate()) {
                            MaterialDialog.Builder loadingDialog = new MaterialDialog.Builder(getActivity());
                            loadingDialog
                                    .content(getString(R.string.sending_notification_label_admin))
                                    .progress(true, 0)
                                    .cancelable(false);
                            progressDialog = loadingDialog.show();
                            final SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
                            String strDate = null;
                            if (hasExpiryDate) {
                                try {
                                    Date date = formatter.parse(expiryDate);
                                    strDate = formatter.format(date);
                                } catch (ParseException exception) {
                                    exception.printStackTrace();
                                }
                            }

                            ArrayList<Faculty_Notify_Bean> notifybeanList = new ArrayList<Faculty_Notify_Bean>();
                            Faculty_Notify_Bean notifyBean = new Faculty_Notify_Bean();
                            SimpleDateFormat shownDateFormat = new SimpleDateFormat("dd-MM-yyyy");
                            notifyBean.setId("");
                            notifyBean.setSchool_id(faculty.getSchool_Id() + "");
                            notifyBean.setTitle("Notification Details");
                            notifyBean.setType("Notification");
                            notifyBean.setUserid(faculty.getUserId() + "");
                            notifyBean.setRead_unread("0");
                            notifyBean.setSchool_approve_status("0");
                            notifyBean.setContent(
                                    messageInput
                                            .getText()
                                            .toString()
                                            .replaceAll("\\n", "<br />")
                            );
                            notifyBean.setNotify_id("");
                            notifyBean.setTime(shownDateFormat.format(new Date().getTime()));
                            notifyBean.setClass_id(classId + "");
                            notifyBean.setDiv_id(divisionId + "");
                            notifyBean.setSubject_id("Notification");
                            notifyBean.setSubject_title("Notification");
                            notifyBean.setAddremove("0");
                            notifyBean.setImages("");

                            notifybeanList.add(notifyBean);
                            // With attachments, the teacher attachment service is called with the
                            // faculty id. The plain teacher service below gets the user id and an
                            // attachment flag.
                            if (adapter != null  && adapter.getItemCount() > 0) {
                                new Webservice_App_SendNotificationAttachmentTeacher(SendNotificationFragment.this, getActivity()).CallWS(
                                        faculty.getSchool_Id(),
                                        messageInput
                                                .getText()
                                                .toString()
                                                .replaceAll("\\n", "<br />"),
                                        faculty.getFacultyId(),
                                        teacherIdsJson,
                                        strDate
                                );
                            } else {
                                try {
                                    new Webservice_App_SendNotificationToTeacher(SendNotificationFragment.this, getActivity()).CallWS(
                                            faculty.getSchool_Id(),
                                            messageInput
                                                    .getText()
                                                    .toString()
                                                    .replaceAll("\\n", "<br />"),
                                            faculty.getUserId(),
                                            teacherIdsJson,
                                            fileNameText.getText().toString()
                                                    .equalsIgnoreCase(Pathshala.getInstance()
                                                            .getString(
                                                                    R.string.choose_attachment_label_admin
                                                            )
                                                    ) ? 0 : 1
                                    );
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    } else {
                        // For an SMS to teachers, the attach row is hidden when the button is
                        // tapped.
                        docRow.setVisibility(View.GONE);
                        Log.e(TAG, teacherIdsJson);
                        if (templateSpinner.getSelectedItemPosition() > 0) {
                            MaterialDialog.Builder loadingDialog = new MaterialDialog.Builder(getActivity());
                            loadingDialog
                                    .content(getString(R.string.sending_notification_label_admin))
                                    .progress(true, 0);
                            progressDialog = loadingDialog.show();
                            PathshalaDbHelper dbHelper = PathshalaDbHelper.getInstance(Pathshala.getInstance());
                            ArrayList<Faculty_Notify_Bean> notifybeanList = new ArrayList<>();
                            Faculty_Notify_Bean notifyBean = new Faculty_Notify_Bean();
                            SimpleDateFormat shownDateFormat = new SimpleDateFormat("dd-MM-yyyy");
                            notifyBean.setId("");
                            notifyBean.setSchool_id(faculty.getSchool_Id() + "");
                            notifyBean.setTitle("SMS Details");
                            notifyBean.setType("SMS");
                            notifyBean.setUserid(faculty.getUserId() + "");
                            notifyBean.setRead_unread("0");
                            notifyBean.setSchool_approve_status("0");
                            notifyBean.setContent(messageInput.getText()
                                    .toString()
                                    .replaceAll("\\n", "<br />")
                            );
                            notifyBean.setNotify_id("");
                            notifyBean.setTime(shownDateFormat.format(new Date().getTime()));
                            notifyBean.setClass_id(classId + "");
                            notifyBean.setDiv_id(divisionId + "");
                            notifyBean.setSubject_id("SMS");
                            notifyBean.setSubject_title("SMS");
                            notifyBean.setAddremove("0");
                            notifyBean.setImages("");

                            notifybeanList.add(notifyBean);
                            getArguments().getInt("selectedDept", 0);

                            divisionId = getArguments().getInt("selectedDivision", 0);
                            // facultyUserId is reloaded from a preference keyed by the user id,
                            // defaulting to 0. That value is sent to the SMS service and also used
                            // for later gallery paths.
                            facultyUserId = PrefHelper.getInt2(Pathshala.getInstance(), String.valueOf(faculty.getUserId()), 0);

                            new Webservice_App_SendSMSFaculty(SendNotificationFragment.this, getActivity()).CallWS(
                                    faculty.getSchool_Id(),
                                    smsTemplate.getText().toString(),
                                    facultyUserId,
                                    teacherIdsJson
                            );
                        }
                    }
                }
            }
        });
        return rootView;
    }

    public Uri createNamedUri(
            int type, String fileNameWithExt) {
        return Uri.fromFile(createNamedFile(type, fileNameWithExt));
    }

    /**
     * Replaces filePath with the bitmap as a JPEG at quality 50. The old file is deleted first.
     * Any failure, including a null bitmap, is only printed, and by then the old file is already
     * gone.
     */
    public void saveBitmap(
            String filePath, Bitmap image_to_save) {
        File cameraFile = new File(filePath);
        if (cameraFile.exists()) {
            cameraFile.delete();
        }
        try {
            FileOutputStream out = new FileOutputStream(cameraFile);
            image_to_save
                    .compress(Bitmap.CompressFormat.JPEG, 50, out);
            out.flush();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setCameraPath(String cameraPath) {
        this.cameraPath = cameraPath;
    }

    /**
     * Starts a background multipart upload of one file for one notification id, then records it in
     * the local upload log. The library shows its own progress notification, retries up to twice
     * and reports through the delegate; on error, the upload id and notification id are written to
     * the upload job table. The log row is written as soon as startUpload returns its id, not when
     * the upload finishes.
     */
    public void uploadAttachment(final Context context, File file, String uplId) {
        try {
            UploadNotificationConfig uploadNotificationConfig = new UploadNotificationConfig();
            uploadNotificationConfig.setTitleForAllStatuses(getResources().getString(R.string.file_upload_label_admin));
            uploadNotificationConfig.setIconColorForAllStatuses(R.drawable.ic_launcher_admin);
            // The upload service library fills in the [[UPLOAD_RATE]] and [[PROGRESS]]
            // placeholders while the upload runs.
            uploadNotificationConfig.getProgress().message = getString(R.string.uploading_at_label_admin) + " [[UPLOAD_RATE]] ([[PROGRESS]])";
            // Error notifications stay until the user clears them.
            uploadNotificationConfig.getError().autoClear = false;
            uploadNotificationConfig.getCompleted().message = getString(R.string.upload_completed_label_admin);
            String path = file.getAbsolutePath();
            // The file goes in the "FileName" part, and its name and the notification id are sent
            // as form fields.
            String uploadId = new MultipartUploadRequest(context,
                    Constants.WS_MULTIPLE_UPLOAD_ATTACHMENT)
                    .addFileToUpload(path, "FileName")
                    .addParameter("FileName", file.getName())
                    .addParameter("Notification_Id", uplId)
                    .setNotificationConfig(uploadNotificationConfig)
                    .setMaxRetries(2)
                    .setDelegate(new UploadStatusDelegate() {
                        @Override
                        public void onProgress(Context context, UploadInfo uploadInfo) {
                            Log.e(TAG, "Upload Percent " + uploadInfo.getProgressPercent());
                        }

                        @Override
                        public void onError(Context context, UploadInfo uploadInfo,
                                            ServerResponse serverResponse, Exception exception) {
                            if (serverResponse != null)
                                System.out.println(serverResponse.getBodyAsString());
                            if (exception != null)
                                AppLogger.logError(TAG, exception.getMessage());
                            // The callback's own context is used for the database, not the
                            // fragment's.
                            PathshalaDbHelper.getInstance(context)
                                    .getUploadJobDao()
                                    .updateNotificationId(uploadInfo.getUploadId(), uploadInfo.getNotificationID());
                        }

                        @Override
                        public void onCompleted(Context context, UploadInfo uploadInfo,
                                                ServerResponse serverResponse) {
                            AppLogger.logError(TAG, "Upload result " + serverResponse.getHttpCode());
                            System.out.println(serverResponse.getBodyAsString());
                        }

                        @Override
                        public void onCancelled(Context context, UploadInfo uploadInfo) {
                        }
                    }).startUpload();
            PathshalaDbHelper dbHelper = PathshalaDbHelper.getInstance(Pathshala.getInstance());
            UploadJobModel jobModel = new UploadJobModel();
            jobModel.setUplid(uplId + "");
            jobModel.setEmp_id(faculty.getFacultyId() + "");
            jobModel.setSchool_id(faculty.getSchool_Id() + "");
            jobModel.setFile_path(path);
            jobModel.setUpload_url(Constants.WS_MULTIPLE_UPLOAD_ATTACHMENT);

            UploadLog_Bean uploadLog_bean = new UploadLog_Bean();
            uploadLog_bean.setSchool_id(faculty.getSchool_Id() + "");
            uploadLog_bean.setFaculty_id(faculty.getFacultyId() + "");
            uploadLog_bean.setUpload_data(
                    new GsonBuilder()
                            .create().toJson(jobModel)
            );
            uploadLog_bean.setUpload_added(new Date().getTime());
            // The id returned by startUpload links this log row to the UploadInfo that the
            // callbacks receive.
            uploadLog_bean.setUpload_id(uploadId);
            uploadLog_bean.setUpload_job_type("Offline_Notification_Job");
            dbHelper.getUploadJobDao().insertUploadLog(uploadLog_bean);
        } catch (Exception exc) {
            // Any exception while building or starting the upload, or while writing the log, is
            // logged with AppLogger and not rethrown.
            AppLogger.logException("AndroidUploadService", exc.getMessage(), exc);
        }
    }

}
