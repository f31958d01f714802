/*
 * Lets an admin compose a push notification or an SMS for a class, division and set of students,
 * attach images or PDFs to a notification, and send it through request classes that report back
 * through the WSDLEventInterface callbacks. newInstance packs the selection into fragment
 * arguments. onCreateView reads them back, switches the screen between free-text notification mode
 * and template-based SMS mode, and serializes the recipients into studentsJson. Picked or captured
 * attachments arrive in onActivityResult, are copied into a per-faculty gallery folder and
 * recorded in imagePaths, which the photo grid adapter displays. With attachments present, the
 * text is sent first, and WSDLFinished reads each returned Notification_Id and hands the files to
 * uploadAttachments; pendingUri, imagePaths and progressDialog are the state these steps share.
 */
package com.qualetro.pathshalaadmin.notification3;

import com.afollestad.materialdialogs.DialogAction;

import com.afollestad.materialdialogs.MaterialDialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.basgeekball.awesomevalidation.AwesomeValidation;
import com.basgeekball.awesomevalidation.ValidationStyle;
import com.google.common.reflect.TypeToken;
import com.google.gson.GsonBuilder;
import com.nileshp.multiphotopicker.photopicker.activity.PickImageActivity;
import com.qualetro.app.utilitiesadmin.AdminHelper;
import com.qualetro.app.utilitiesadmin.PreferenceUtils;
import com.qualetro.pathshala.Pathshala;
import com.qualetro.pathshala.activity.FilePathResolver;
import com.qualetro.pathshala.common.AppHelper;
import com.qualetro.pathshala.common.CacheFolders;
import com.qualetro.pathshala.db.PathshalaDbHelper;
import com.qualetro.pathshala.jsonmodel.NotificationTemplateModel;
import com.qualetro.pathshala.wsdl.Constants;
import com.qualetro.pathshala.wsdl.WSDLEventInterface;
import com.qualetro.pathshalaadmin.adapters.NotificationTemplateAdapter;
import com.qualetro.pathshalaadmin.adapters.PhotoGridAdapter;
import com.qualetro.pathshalaadmin.beans.AdminMasterModelAdmin;
import com.qualetro.pathshalaadmin.beans.Faculty_Notify_BeanAdmin;
import com.qualetro.pathshalaadmin.beans.NotificationTemplateModelAdmin;
import com.qualetro.pathshalaadmin.beans.ResponseAdmin;
import com.qualetro.pathshalaadmin.beans.SendNotificationsModelAdmin;
import com.qualetro.pathshalaadmin.common.NetworkUtils;
import com.qualetro.pathshalaadmin.database.AdminDatabaseHelper;
import com.qualetro.pathshalaadmin.webservice.NotificationSender;
import com.qualetro.pathshalaadmin.webservice.SendNotificationAttachmentRequest;
import com.qualetro.pathshalaadmin.webservice.SendSmsRequest;
import com.qualetro.sums.AppLogger;
import com.qualetro.sums.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Pattern;

import net.gotev.uploadservice.MultipartUploadRequest;
import net.gotev.uploadservice.ServerResponse;
import net.gotev.uploadservice.UploadInfo;
import net.gotev.uploadservice.UploadNotificationConfig;
import net.gotev.uploadservice.UploadStatusDelegate;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements WSDLEventInterface so that NotificationSender, SendSmsRequest and
 * SendNotificationAttachmentRequest, each constructed with this fragment, can deliver their
 * results to WSDLFinished or the failure hooks below.
 */
public class SendNotificationFragment extends Fragment implements WSDLEventInterface {

    /**
     * The tag is the simple name of com.qualetro.pathshala.activity.SendNotificationFragment, a
     * class with the same simple name, so log lines read "SendNotificationFragment" either way.
     */
    private static transient String LOG_TAG = com.qualetro.pathshala.activity.SendNotificationFragment.class.getSimpleName();


    Spinner templateSpinner;
    EditText messageInput;
    public View rootView;
    Button sendButton;

    AwesomeValidation validation;
    /**
     * Holds the Temp_Id of the template picked in the spinner; it is written only by the spinner
     * listener.
     */
    int templateId;
    NotificationTemplateAdapter templateAdapter;
    /**
     * Read from the "isSMS" argument in onCreateView. It decides which views are visible, which
     * request the send button issues, and whether parent mobile numbers are copied into
     * studentsJson.
     */
    private boolean isSms = false;
    AdminMasterModelAdmin adminModel;
    TextView notificationDataView;
    TextView smsTemplateView;
    TextView messageLabelView;
    TextView noteView;
    String classTitle;
    String divisionTitle;
    String selectedStudents;
    int selectedClassId;
    int selectedDivisionId;
    /**
     * Recipient list sent with every request. onCreateView replaces it with "[{StudentId:0}]" when
     * allStudents is 0, or with a Gson list built from studentList. If allStudents is non-zero and
     * studentList is null, it keeps "0".
     */
    String studentsJson = "0";
    /**
     * Shared by the send button, the background picker threads and the WSDL callbacks. Each of
     * them dismisses it only after a null check, so a callback that arrives before any dialog
     * exists does nothing.
     */
    MaterialDialog progressDialog;
    int facultyId;
    /**
     * File URI inside the gallery folder for the attachment being captured or copied. It is set
     * just before the camera or a picker is launched, and it is reassigned for every item in the
     * multi-select loops, so afterwards it points at the last file. WSDLFinished uploads only
     * while it is non-null.
     */
    private Uri pendingUri;

    View docRow;
    private RelativeLayout docLayout;
    /**
     * Built from the picker result as a HashSet, so a path returned twice is copied and attached
     * once.
     */
    private Set<String> selectedPhotos;

    /**
     * Built in onCreateView over imagePaths and thumbnails and notified after either list changes.
     * Its item count is the attachment count used for the five-item limit and for choosing the
     * attachment request when sending.
     */
    PhotoGridAdapter imageAdapter;
    RecyclerView imagesRecycler;
    /**
     * Picks a power-free sample factor: it starts with the smaller of the rounded height and width
     * ratios, then raises it one step at a time until the decoded pixel count is at most twice the
     * requested area. Example: 4000x3000 against 1024x1024 gives ratios round(2.93)=3 and
     * round(3.91)=4, so the factor starts at 3. Then 12,000,000/9 ≈ 1,333,333 is under the
     * 2,097,152 cap, so 3 is returned. An image already within both bounds returns 1.
     */
    private static int calculateInSampleSize(BitmapFactory.Options options,
                                             int reqWidth, int reqHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {
            final int heightRatio = Math.round((float)height / (float)reqHeight);
            final int widthRatio = Math.round((float)width / (float)reqWidth);
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
            final float totalPixels = width * height;
            final float totalReqPixelsCap = reqWidth * reqHeight * 2;
            // Dividing by the square of the factor is needed because each side shrinks by the
            // factor, so the pixel count shrinks by its square; the loop keeps raising the factor
            // until that quotient is within the cap.
            while (totalPixels / (inSampleSize * inSampleSize) > totalReqPixelsCap) {
                inSampleSize++;
            }

        }
        return inSampleSize;
    }
    /**
     * Returns a File that has not yet been created on disk, in the gallery folder for facultyId
     * and the admin's school. Type 1 gives a ".jpg" name and type 2 a ".pdf" name, both from the
     * current millisecond timestamp; any other type returns null. Two calls within the same
     * millisecond produce the same path.
     */
    private File createMediaFile(int type) {

        File f = null;
        String path = AppHelper.getExternalMediaDir(getContext());
        CacheFolders cacheFolders = new CacheFolders();
        // adminModel must already be set by onCreateView, because the school id is part of the
        // folder path.
        File mediaStorageDir = new File( path + cacheFolders.getGalleryPath(facultyId,adminModel.getSchool_Id()));
        // mkdir creates only the last directory level and leaves an existing folder alone; its
        // result is not checked.
        mediaStorageDir.mkdir();

        // Creates an empty ".NOMEDIA" marker in the folder. A failure here is only printed, and
        // the file name is still returned.
        try {
            File nomedia = new File(mediaStorageDir.getAbsolutePath(),".NOMEDIA");
            nomedia.createNewFile();
        }catch (Exception e){
            e.printStackTrace();
        }

        // Example for type 1: a timestamp of 1700000000000 gives "<gallery
        // folder>/1700000000000.jpg".
        switch (type){
            case 1:
                // Create a media file name
                String timeStamp = String.valueOf(new Date().getTime());

                f = new File(mediaStorageDir.getPath() + File.separator +
                        timeStamp + ".jpg");
                break;
            case 2:
                // Create a media file name
                String timeStampPdf = String.valueOf(new Date().getTime());

                f = new File(mediaStorageDir.getPath() + File.separator +
                        timeStampPdf + ".pdf");
                break;
        }


        return f;
    }
    /**
     * Same folder and marker setup as createMediaFile, but the caller's filename is used unchanged
     * for both type 1 and type 2, so a PDF keeps its original name. A file with that name already
     * in the folder is later overwritten by copyFile. Any other type returns null.
     */
    private File createNamedMediaFile(int type,String filename) {

        File f = null;
        String path = AppHelper.getExternalMediaDir(getContext());
        CacheFolders cacheFolders = new CacheFolders();
        File mediaStorageDir = new File( path + cacheFolders.getGalleryPath(facultyId,adminModel.getSchool_Id()));
        mediaStorageDir.mkdir();

        try {
            File nomedia = new File(mediaStorageDir.getAbsolutePath(),".NOMEDIA");
            nomedia.createNewFile();
        }catch (Exception e){
            e.printStackTrace();
        }

        switch (type){
            case 1:
                f = new File(mediaStorageDir.getPath() + File.separator +
                        filename );
                break;
            case 2:
                f = new File(mediaStorageDir.getPath() + File.separator +
                        filename );
                break;
        }


        return f;
    }
    /**
     * Decodes in two passes. The first, with inJustDecodeBounds, only fills outWidth and
     * outHeight. The second decodes with the factor from calculateInSampleSize aimed at 1024x1024,
     * and fixOrientation then applies the EXIF rotation. The stream is opened a second time
     * because the first decode consumes it. Throws IOException when the content resolver cannot
     * open the Uri.
     */
    public static Bitmap loadSampledBitmap(Context c,Uri imageStream) throws IOException {
        // First decode with inJustDecodeBounds=true to check dimensions
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;

        InputStream inputStream = c.getContentResolver().openInputStream(imageStream);
        BitmapFactory.decodeStream(inputStream, null, options);
        inputStream.close();

        // Calculate inSampleSize
        options.inSampleSize = calculateInSampleSize(options, 1024, 1024);

        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;

        inputStream = c.getContentResolver().openInputStream(imageStream);



        // From Android 7.0 orientation is read from the uri's content, so a file or a content uri
        // both work; earlier versions read uri.getPath() as a file path.
        return fixOrientation(BitmapFactory.decodeStream(inputStream, null, options), imageStream);
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment SendNotificationFragment.
     */

    public static SendNotificationFragment newInstance(String classTitle, String divTitle, int selectedClass, int selectedDivision, String selectedStudents, boolean isSMS, int allStudents, int [] studentList, long[]FatherMobile, long []MotherMobile, boolean isFather, boolean isMother) {
        // Stores every parameter under the string key that onCreateView reads back. studentList,
        // FatherMobile and MotherMobile are parallel arrays read at the same index i, so when
        // isSMS and isFather or isMother are set, the matching mobile array must be at least as
        // long as studentList.
        SendNotificationFragment fragment = new SendNotificationFragment();
        Bundle args = new Bundle();
        args.putString("classTitle", classTitle);
        args.putString("divTitle", divTitle);
        args.putInt("selectedClass", selectedClass);
        args.putInt("selectedDivision", selectedDivision);
        args.putString("selectedStudents", selectedStudents);
        args.putBoolean("isSMS", isSMS);
        args.putInt("allStudents", allStudents);
        args.putIntArray("studentList", studentList);
        args.putLongArray("FatherMobile", FatherMobile);
        args.putLongArray("MotherMobile", MotherMobile);

        args.putBoolean("isFather", isFather);
        args.putBoolean("isMother", isMother);

        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Creates a filtered, rotated copy and then recycles the input, so callers must use only the
     * returned bitmap. Example: 90 degrees turns an 800x600 bitmap into 600x800.
     */
    private static Bitmap rotateBitmap(Bitmap bitmap, int degrees) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        Bitmap retVal = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        bitmap.recycle();
        return retVal;
    }

    /**
     * Reads the EXIF orientation tag, treating a missing tag as ORIENTATION_NORMAL. On Android 7.0
     * and later it reads the tag from the Uri's content stream through the application's content
     * resolver. Earlier versions treat uri.getPath() as a file path, which only points at the
     * image for file Uris. Only the 90, 180 and 270 rotations are applied; mirrored and transposed
     * values fall through and return the bitmap unchanged.
     */
    private static Bitmap fixOrientation(Bitmap bitmap, Uri path) throws IOException {
        ExifInterface exif;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            InputStream exifStream = Pathshala.getInstance().getContentResolver().openInputStream(path);
            try {
                exif = new ExifInterface(exifStream);
            } finally {
                // The finally block closes the stream even when ExifInterface throws while parsing
                // it.
                exifStream.close();
            }
        } else {
            exif = new ExifInterface(path.getPath());
        }

        int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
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
     * No work is done at request start or end; the send button opens the progress dialog and the
     * result callbacks close it.
     */
    @Override
    public void WSDLStartedRequest() {

    }

    @Override
    public void WSDLEndedRequest() {

    }

    /**
     * Maps the web method name to a branch: 0 for App_SendNotification, 1 for App_SendSMS, 2 for
     * App_SendNotificationAttachment. Any other name leaves -1, which matches no case, so the
     * callback does nothing.
     */
    @Override
    public void WSDLFinished(String methodName, String response) {

        ResponseAdmin responseEntry = new ResponseAdmin(methodName, response, true);
        int _id = -1;
        switch (methodName) {
            case "App_SendNotification":
                _id = 0;
                break;
            case "App_SendSMS":
                _id = 1;
                break;
            case "App_SendNotificationAttachment":
                _id = 2;
                break;

        }
        switch (_id) {
            case 0:
                // Every branch logs the raw response through logError before it reads the result.
                AppLogger.logError(LOG_TAG, response);
                if (responseEntry.isSuccess()) {
                    responseEntry.isArray();
                }

                if (progressDialog != null)
                    progressDialog.dismiss();
                MaterialDialog.Builder builder;
                // On failure the user gets a toast and stays on this screen with the text intact.
                // On success the dialog's OK button calls onBackPressed to leave the screen.
                if (!responseEntry.isSuccess()) {
                    Toast.makeText(Pathshala.getInstance(), "Notification could not be sent", Toast.LENGTH_SHORT).show();
                    break;
                }
                builder = new MaterialDialog.Builder(getActivity());
                builder.content(getString(R.string.notificaion_sent_success_label));
                builder.positiveText(getString(R.string.ok_label));
                builder.onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        getActivity().onBackPressed();
                    }
                });
                builder.show();
                // Only the notification branch clears the message box; the SMS branch sends
                // template text and has no input to clear.
                messageInput.setText("");

                break;
            case 1:
                AppLogger.logError(LOG_TAG, response);


                if (responseEntry.isSuccess()) {
                    responseEntry.isArray();
                }


                if(progressDialog != null){
                    progressDialog.dismiss();
                }
                if (!responseEntry.isSuccess()) {
                    Toast.makeText(Pathshala.getInstance(), "SMS could not be sent", Toast.LENGTH_SHORT).show();
                    break;
                }

                builder = new MaterialDialog.Builder(getActivity());
                builder.content(getString(R.string.notificaion_sent_success_label));
                builder.positiveText(getString(R.string.ok_label));
                builder.onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        getActivity().onBackPressed();
                    }
                });
                builder.show();



                break;
            case 2:
                AppLogger.logError(LOG_TAG, response);
                // When imagePaths is empty, this branch does nothing, not even dismissing the
                // progress dialog; all of the branch's work is inside this check.
                if(imagePaths.size() > 0){
                    // Converts the stored paths into File objects in list order, because
                    // uploadAttachments takes a File array.
                    File[] files = new File[imagePaths.size()];
                    int i = 0;
                    for (String s:imagePaths){
                        files[i] = new File(s);
                        i++;
                    }

                    if (responseEntry.isSuccess()) {


                        // The server may reply with an array holding one object per created
                        // notification. In that case the same set of files is uploaded once for
                        // each Notification_Id. A plain object gives a single upload.
                        if (responseEntry.isArray()) {

                            try {

                                JSONArray jsonArray = new JSONArray(responseEntry.getResponse());
                                for (int k = 0; k < jsonArray.length(); k++) {


                                    JSONObject jsonObject = jsonArray.getJSONObject(k);
                                    // getString throws JSONException when "Notification_Id" is
                                    // missing. The catch only prints it, and the success dialog
                                    // below is still shown.
                                    Log.e(LOG_TAG,jsonObject.getString("Notification_Id"));
                                    String notificationId = jsonObject.getString("Notification_Id");

                                    // Uploading needs pendingUri to be non-null, which holds once
                                    // any attachment option has been chosen in this fragment.
                                    if(pendingUri != null){
                                        uploadAttachments(Pathshala.getInstance(),files,notificationId,"");
                                    }

                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {

                            try {

                                JSONObject jsonObject = new JSONObject(responseEntry.getResponse());
                                    Log.e(LOG_TAG,jsonObject.getString("Notification_Id"));
                                    String notificationId = jsonObject.getString("Notification_Id");

                                    if(pendingUri != null){
                                        uploadAttachments(Pathshala.getInstance(),files,notificationId,"");
                                    }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        if(progressDialog != null){
                            progressDialog.dismiss();
                        }
                        Toast.makeText(Pathshala.getInstance(), "Notification could not be sent", Toast.LENGTH_SHORT).show();
                        break;
                    }

                    // The success dialog appears once the uploads are handed to the upload
                    // service, not when they finish. Upload progress and errors are reported only
                    // through uploadAttachments' delegate.
                    builder = new MaterialDialog.Builder(getActivity());
                    builder.content(getString(R.string.notificaion_sent_success_label));
                    builder.positiveText(getString(R.string.ok_label));
                    builder.onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            getActivity().onBackPressed();
                        }
                    });
                    builder.show();

                    if(progressDialog != null){
                        progressDialog.dismiss();
                    }
                }

                break;

        }



    }


    @Override
    public void WSDLREFRESHCOLLING(String methodName) {

    }

    @Override
    public void WSDLFinishedWithException(Exception e) {
        if (progressDialog != null)
            progressDialog.dismiss();
    }

    @Override
    public void WSDLNoInternet() {
        if (progressDialog != null)
            progressDialog.dismiss();
    }


    /**
     * Copies src byte for byte in 1 KB chunks and overwrites dst. It throws FileNotFoundException
     * if src is missing or dst's folder does not exist, and IOException on read or write errors.
     */
    public void copyFile(File src, File dst) throws IOException {
        InputStream in = new FileInputStream(src);
        OutputStream out = new FileOutputStream(dst);

        // Transfer bytes from in to out
        byte[] buf = new byte[1024];
        int len;
        while ((len = in.read(buf)) > 0) {
            out.write(buf, 0, len);
        }
        in.close();
        out.close();
    }

    public Uri createFileUri(int type){
        return Uri.fromFile(createMediaFile(type));
    }

    /**
     * Same as createFileUri, but keeps the given file name; it is used for picked PDFs.
     */
    public Uri createNamedFileUri(int type,String name){
        return Uri.fromFile(createNamedMediaFile(type,name));
    }

    /**
     * Handles four request codes. 1888 is the camera, which writes to pendingUri. 1100 is a result
     * carrying either one data Uri or ClipData. 2100 is the PDF file picker, and 1001 is the
     * multi-image picker. A result other than RESULT_OK is ignored in every case.
     */
    @Override
    public void onActivityResult(final int requestCode, final int resultCode,
                                    final Intent data) {

        // if request code is same as pic pic
        if (requestCode == 1888 && getActivity()
                .RESULT_OK == resultCode) {

            // The camera has already written the full image to pendingUri. The file is reloaded
            // downsampled and upright, then overwritten in place as a quality-50 JPEG. If the
            // sampled load failed, the file is decoded as is and re-saved instead.
            if(pendingUri != null) {
                String imagePath = pendingUri.getPath();
                BitmapFactory.Options options = new BitmapFactory.Options();
                Bitmap photo = null;
                try {
                    photo = loadSampledBitmap(Pathshala.getInstance(), pendingUri);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                AppLogger.logError(LOG_TAG, "Savving Bitmap ...");

                if (photo != null) {
                    saveBitmap(imagePath, photo);
                } else {
                    saveBitmap(imagePath, BitmapFactory.decodeFile(imagePath));
                }
                // The path is added even if decoding failed, so the grid and the later upload
                // include it either way.
                imagePaths.add(imagePath);
                // The grid is refreshed only while the fragment still has its view.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(rootView != null){
                            imageAdapter.notifyDataSetChanged();
                        }
                    }
                });
                AppLogger.logError(LOG_TAG, "Bitmap Saved !");
            }
        }
        if (requestCode == 1100 && getActivity()
                .RESULT_OK == resultCode) {
            if(data != null){
                // Single-item branch: the picked content is resolved to a file path, copied over
                // pendingUri, shown by name, then downsampled and re-saved like a camera photo.
                if (data.getData() != null) {
                    if(pendingUri != null) {
                        Bitmap photo = null;
                        try {
                            copyFile(new File(FilePathResolver.getPath(Pathshala.getInstance(), data.getData())), new File(pendingUri.getPath()));
                            photo = loadSampledBitmap(Pathshala.getInstance(), data.getData());
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if(rootView != null){
                                        ((TextView) rootView.findViewById(R.id.tv_filename)).setText(new File(pendingUri.getPath()).getName());
                                    }
                                }
                            });
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        String imagePath = pendingUri.getPath();

                        BitmapFactory.Options options = new BitmapFactory.Options();
                        AppLogger.logError(LOG_TAG, "Savving Bitmap ...");
                        if (photo != null) {
                            saveBitmap(imagePath, photo);
                        } else {
                            saveBitmap(imagePath, BitmapFactory.decodeFile(imagePath));
                        }


                        AppLogger.logError(LOG_TAG, "Bitmap Saved !");
                    }
                    // This return runs whenever a data Uri was present, so the ClipData block
                    // below runs only for results without a single Uri.
                    return;
                }
            }
        }

        if (requestCode == 1100 && getActivity()
                .RESULT_OK == resultCode) {
            if(data != null){


                // Multi-item branch: copying and decoding run on a worker thread so that several
                // large images do not block the UI; view updates and the dialog dismissal are
                // posted back with runOnUiThread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
                            if(data.getClipData() != null){



                                for(int i=0; i < data.getClipData().getItemCount(); i++){
                                    Bitmap photo = null;
                                    // Each item gets a fresh timestamped ".jpg" target. pendingUri
                                    // is written from this worker thread and is left pointing at
                                    // the last item.
                                    pendingUri = createFileUri(1);
                                    try {
                                        copyFile(new File(FilePathResolver.getPath(Pathshala.getInstance(), data.getClipData().getItemAt(i).getUri())), new File(pendingUri.getPath()));
                                        // loadSampledBitmap reads the picked content Uri rather
                                        // than the copy, so the saved file is the downsampled,
                                        // upright version of the original.
                                        photo = loadSampledBitmap(Pathshala.getInstance(), data.getClipData().getItemAt(i).getUri());
                                        getActivity().runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                if(rootView != null){
                                                    ((TextView) rootView.findViewById(R.id.tv_filename)).setText(new File(pendingUri.getPath()).getName());
                                                }
                                            }
                                        });
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                    String imagePath = pendingUri.getPath();

                                    BitmapFactory.Options options = new BitmapFactory.Options();
                                    AppLogger.logError(LOG_TAG, "Savving Bitmap ...");
                                    if (photo != null) {
                                        saveBitmap(imagePath, photo);
                                    } else {
                                        saveBitmap(imagePath, BitmapFactory.decodeFile(imagePath));
                                    }


                                    AppLogger.logError(LOG_TAG, "Bitmap Saved ! " + i);
                                }

                                // The dialog is dismissed once, after all items have been
                                // processed.
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (progressDialog != null)
                                            progressDialog.dismiss();
                                    }
                                });
                            }
                        }
                    }
                }).start();

                if(progressDialog != null){
                    MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity());
                    builder.content(getString(R.string.loading_please_wait_label));
                    builder.progress(true, 0);
                    progressDialog = builder.show();
                    progressDialog.show();
                }
            }
        }

        if (requestCode == 2100 && getActivity()
                .RESULT_OK == resultCode) {

            if(data != null){
                // MaterialFilePicker returns the chosen file's absolute path in the
                // "result_file_path" extra rather than as a Uri.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
                            if(data.getClipData() != null){
                                for(int i=0; i < data.getClipData().getItemCount(); i++){

                                    pendingUri = createFileUri(2);
                                    try {
                                        File selectedFile = new File(data.getStringExtra("result_file_path"));
                                        // The timestamped Uri from the line above is replaced at
                                        // once by one that keeps the picked file's own name.
                                        pendingUri = createNamedFileUri(2,selectedFile.getName());

                                        copyFile(selectedFile, new File(pendingUri.getPath()));

                                        final File finalSelectedFile = selectedFile;
                                        getActivity().runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                if(rootView != null){
                                                    ((TextView) rootView.findViewById(R.id.tv_filename)).setText(finalSelectedFile.getName());
                                                }
                                            }
                                        });

                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }


                                    AppLogger.logError(LOG_TAG, "PDF Saved ! " + i);
                                }
                            }
                            else
                            {
                                pendingUri = createFileUri(2);
                                try {
                                    // Single-file case: the PDF is copied under its original name,
                                    // for example "fees.pdf" goes to "<gallery folder>/fees.pdf".
                                    File selectedFile = new File(data.getStringExtra("result_file_path"));
                                    pendingUri = createNamedFileUri(2,selectedFile.getName());
                                    Log.e(LOG_TAG, selectedFile.getName());
                                    copyFile(selectedFile, new File(pendingUri.getPath()));
                                    // The PDF path joins imagePaths, so it counts toward the
                                    // five-item limit and is uploaded with the images.
                                    imagePaths.add(pendingUri.getPath());
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if(rootView != null){
                                                imageAdapter.notifyDataSetChanged();
                                            }
                                        }
                                    });
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (progressDialog != null)
                                            progressDialog.dismiss();
                                    }
                                });
                                AppLogger.logError(LOG_TAG, "PDF Saved ! ");
                            }
                        }
                    }
                }).start();

                if(progressDialog != null){
                    MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity());
                    builder.content(getString(R.string.loading_please_wait_label));
                    builder.progress(true, 0);
                    progressDialog = builder.show();
                    progressDialog.show();
                }
            }
        }

        // Result of PickImageActivity: the "KEY_DATA_RESULT" list of chosen file paths.
        if (resultCode == getActivity().RESULT_OK
                && requestCode == 1001) {
            selectedPhotos = new HashSet < > ();



            selectedPhotos.addAll(data.getExtras().getStringArrayList("KEY_DATA_RESULT"));

            if (selectedPhotos != null && !selectedPhotos.isEmpty()) {
                // The check is all or nothing. With 3 items already attached and 3 picked, the
                // total of 6 exceeds 5, so a toast is shown and none of them is added.
                if(selectedPhotos.size() + imageAdapter.getItemCount() <= 5){
                    StringBuilder sb = new StringBuilder("");
                    for (String photo: selectedPhotos) {

                        sb.append("Photo" + "1" + ":" + photo);
                        sb.append("\n");

                        // Each photo is copied to its own timestamped ".jpg" so later changes in
                        // the gallery folder do not touch the original. If a copy fails, that
                        // photo is skipped.
                        pendingUri = createFileUri(1);
                        try {
                            copyFile(new File(photo), new File(pendingUri.getPath()));
                        } catch (IOException e) {
                            e.printStackTrace();
                            continue;
                        }
                        String imagePath = pendingUri.getPath();
                        imagePaths.add(imagePath);

                        // Unlike the camera and 1100 paths, these copies are neither downsampled
                        // nor re-compressed before use.
                        Bitmap image = BitmapFactory.decodeFile(imagePath);
                        // The thumbnail is half the image's size in each dimension, for example
                        // 2000x1500 for a 4000x3000 photo.
                        thumbnails.add(ThumbnailUtils.extractThumbnail(image, image.getWidth()/2, image.getHeight()/2));
                        Log.e(LOG_TAG,photo);
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                imageAdapter.notifyDataSetChanged();
                            }
                        });

                    }

                }else {
                    Toast.makeText(Pathshala.getInstance(), "You Can Select Only 5 Images...!", Toast.LENGTH_SHORT).show();
                }
            }

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {


        // Builds the screen. Field initializers have already created imagePaths and thumbnails, so
        // the adapter below can be constructed over them here.
        rootView=inflater.inflate(R.layout.activity_select_template_student_admin, container, false);
        templateSpinner=(Spinner)rootView.findViewById(R.id.templates);

        messageInput = (EditText) rootView.findViewById(R.id.txtmessage);
        smsTemplateView = (TextView) rootView.findViewById(R.id.sms_template);
        notificationDataView = (TextView) rootView.findViewById(R.id.notification_data);
        messageLabelView = (TextView) rootView.findViewById(R.id.message_label);

        docLayout=(RelativeLayout) rootView.findViewById(R.id.doc_row);
        docRow= rootView.findViewById(R.id.doc_row);
        noteView = (TextView) rootView.findViewById(R.id.note_txt);
        sendButton = (Button) rootView.findViewById(R.id.btnsend);


        validation = new AwesomeValidation(ValidationStyle.COLORATION);
        // (?m) lets ^ match at the start of any line, so the text passes if any line has a
        // non-space character. "  \n hi" passes, while spaces and newlines alone fail and show the
        // "please type a message" error.
        validation.addValidation(messageInput, "(?m)^\\s*\\S+[\\s\\S]*$", getString(R.string.pls_type_message_label));

        // The faculty id from preferences, default 0, becomes part of the gallery folder path used
        // for every attachment copy.
        facultyId = PreferenceUtils.getIntPref(Pathshala.getInstance(),"FACULTY_USER_ID",0);
        final TextView tvLabel=(TextView)rootView.findViewById(R.id.tv_filename);


        imageAdapter = new PhotoGridAdapter(getActivity(), imagePaths, thumbnails, selectionEnabled);
        imagesRecycler = (RecyclerView) rootView.findViewById(R.id.images_data);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(Pathshala.getInstance());
        imagesRecycler.setLayoutManager(linearLayoutManager);
        imagesRecycler.setItemAnimator(new DefaultItemAnimator());
        imagesRecycler.setAdapter(imageAdapter);

        AdminDatabaseHelper databaseHelper = AdminDatabaseHelper.getInstance(Pathshala.getInstance());
        databaseHelper.getNotificationTemplate().getNotificationTemplateById(databaseHelper, 0);

        // The spinner lists the current school's templates from the local admin database. Position
        // 0 is treated below as "no template".
        templateAdapter = new NotificationTemplateAdapter(getActivity(), databaseHelper.getNotificationTemplate().getAllNotificationTemplates(databaseHelper, AdminHelper.getSchoolId()));
        templateSpinner.setAdapter(templateAdapter);

        try {
            // If this throws, the exception is only printed and adminModel stays unset. Attachment
            // folders and both send paths read it, so they would fail later.
            adminModel = Pathshala.getInstance().getAdminLoginModel();

            ((TextView) rootView.findViewById(R.id.current_year)).setText(getResources().getString(R.string.send_notifications_header) + " [ " + adminModel.getActive_Year() + " ]");
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        templateSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Choosing position 0 clears the message input. Any other position stores the
                // template's id and copies its text into smsTemplateView, and that text is what
                // the SMS send uses.
                if (position != 0) {
                    if (parent.getItemAtPosition(position) instanceof NotificationTemplateModelAdmin || parent.getItemAtPosition(position) instanceof NotificationTemplateModel) {
                        templateId = ((NotificationTemplateModelAdmin) parent.getSelectedItem()).getTemp_Id();
                        smsTemplateView.setText(((NotificationTemplateModelAdmin) parent.getSelectedItem()).getTemplate());
                    }
                }
                else
                {
                    messageInput.setText("");
                }


            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

       // Notification mode shows the free-text input and the attachment row. SMS mode hides them
       // and shows the template spinner, its text and the note.
       isSms = getArguments().getBoolean("isSMS", false);

       if(!isSms){
           messageInput.setVisibility(View.VISIBLE);
           docRow.setVisibility(View.VISIBLE);
           messageLabelView.setVisibility(View.VISIBLE);
           templateSpinner.setVisibility(View.GONE);
           smsTemplateView.setVisibility(View.GONE);
           noteView.setVisibility(View.GONE);
       }
       else {
           messageInput.setVisibility(View.GONE);
           docRow.setVisibility(View.GONE);
           messageLabelView.setVisibility(View.GONE);
           docLayout.setVisibility(View.GONE);
           smsTemplateView.setVisibility(View.VISIBLE);
           templateSpinner.setVisibility(View.VISIBLE);
           noteView.setVisibility(View.VISIBLE);
       }

        // Builds the summary line step by step, for example "<class label>5 Div :- A" followed by
        // "\nStudents :- " and the names. Each part is added only when its argument is present.
        if(getArguments().getString("classTitle", null) != null){

            classTitle  = getArguments().getString("classTitle");
            notificationDataView.setText(getResources().getString(R.string.class_label) + classTitle);
        }
        if(getArguments().getString("divTitle", null) != null){

            divisionTitle = getArguments().getString("divTitle");
            notificationDataView.setText(notificationDataView.getText().toString() + " Div :- " + divisionTitle);
        }
        if(getArguments().getString("selectedStudents", null) != null){

            selectedStudents = getArguments().getString("selectedStudents");
            notificationDataView.setText(notificationDataView.getText().toString() + "\nStudents :- " + selectedStudents);
        }
        selectedClassId = getArguments().getInt("selectedClass", 0);
        selectedDivisionId = getArguments().getInt("selectedDivision", 0);

        // allStudents 0 sends a single entry with StudentId 0 instead of a list of students.
        if(getArguments().getInt("allStudents", 0) == 0){
            AppLogger.logError(LOG_TAG, "" + getArguments().getInt("allStudents", 0));
            studentsJson = "0";
            studentsJson = "[{StudentId:0}]";
        }
        else {
            if(getArguments().getIntArray("studentList") != null){
                AppLogger.logError(LOG_TAG, "" + getArguments().getIntArray("studentList").length);
                int[] studentIds = getArguments().getIntArray("studentList");
                long[] fatherMobiles = getArguments().getLongArray("FatherMobile");
                long[] motherMobiles = getArguments().getLongArray("MotherMobile");


                List<SendNotificationsModelAdmin> sendNotificationsModels = new ArrayList<>();

                // Example: studentList {12, 15} in notification mode gives two entries with
                // StudentId 12 and 15. In SMS mode, each entry also gets the father's and/or
                // mother's number from the same index, if the matching flag is set.
                for (int i = 0; i < studentIds.length; i++) {
                    SendNotificationsModelAdmin sendNotificationsModel = new SendNotificationsModelAdmin();
                    sendNotificationsModel.setStudentId(studentIds[i]);
                    if(isSms){

                        if( getArguments().getBoolean("isFather", false))
                            sendNotificationsModel.setFatherMobile(fatherMobiles[i]);

                        if( getArguments().getBoolean("isMother", false))
                            sendNotificationsModel.setMotherMobile(motherMobiles[i]);
                    }

                    sendNotificationsModels.add(sendNotificationsModel);
                }

                // The TypeToken captures List<SendNotificationsModelAdmin> as a generic Type so
                // that Gson serializes the list by that element type.
                Type type = new TypeToken<List<SendNotificationsModelAdmin>>() {
                }.getType();
                studentsJson = new GsonBuilder().create().toJson(sendNotificationsModels, type);
                AppLogger.logError(LOG_TAG, studentsJson);
            }
        }

       //----------------------LISTENERS-----------------------------------------------------
        docRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // New attachments can be added only while fewer than five items are shown; at
                // five, an error toast appears instead of the chooser.
                if(imageAdapter.getItemCount() < 5){
                    CharSequence[] options = {"Camera", "Gallery", "PDF File"};
                    AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());

                    dialog.setItems(options, new DialogInterface.OnClickListener() {
                        @Override

                        public void onClick(DialogInterface dialog, int which) {
                            if (which == 0) {
                                // Camera option selected
                                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                // The camera is given pendingUri as EXTRA_OUTPUT, so it writes the
                                // full-size photo straight into the gallery folder, and result
                                // 1888 then reprocesses that file.
                                pendingUri = createFileUri(1);
                                intent.putExtra(MediaStore.EXTRA_OUTPUT,pendingUri);
                                startActivityForResult(intent, 1888);
                            } else if (which == 1) {


                                //Gallery option selected
                                Intent intent = new Intent();
                                // Show only images, no videos or anything else
                                intent.setType("image/*");
                                intent.setAction(Intent.ACTION_GET_CONTENT);
                                pendingUri = createFileUri(1);
                                intent.putExtra(MediaStore.EXTRA_OUTPUT,pendingUri);
                                Intent pickImageIntent = new Intent(getActivity(), PickImageActivity.class);
                                pickImageIntent.putExtra("KEY_LIMIT_MIN_IMAGE", 1);
                                // The picker's maximum is the room left under five; for example,
                                // with 2 attachments it allows 3.
                                pickImageIntent.putExtra("KEY_LIMIT_MAX_IMAGE", 5 - imageAdapter.getItemCount());


                                //Start the image picker
                                startActivityForResult(pickImageIntent, 1001);
                            } else if (which == 2) {
                                Intent intent = new Intent();
                                intent.setType("application/pdf");
                                intent.setAction(Intent.ACTION_GET_CONTENT);
                                pendingUri = createFileUri(2);
                                intent.putExtra(MediaStore.EXTRA_OUTPUT,pendingUri);
                                com.nbsp.materialfilepicker.MaterialFilePicker prox = new com.nbsp.materialfilepicker.MaterialFilePicker();
                                prox.withSupportFragment(SendNotificationFragment.this);
                                // The picker result comes back to this fragment's onActivityResult
                                // under 2100.
                                prox.withRequestCode(2100);
                                // Limit the picker to only show .pdf files
                                prox.withFilter(Pattern.compile(".*\\.pdf$"));
                                prox.withHiddenFiles(true);
                                prox.start();
                            }
                        }

                    });

                    dialog.show();
                }
                else
                    es.dmoral.toasty.Toasty.error(getActivity(), "You Can Select Only 5 Images...!", Toast.LENGTH_SHORT, false).show();

            }



        });

       sendButton.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View view) {
               // Nothing is sent without a network; a warning toast is shown instead.
               if (NetworkUtils.isNetworkAvailable(getActivity())) {
                   if (!isSms) {
                       // Notification mode sends only when the message passes the regex rule set
                       // in onCreateView.
                       if (validation.validate()) {
                           MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity());
                           builder.content(getString(R.string.sending_notification_label));
                           builder.progress(true, 0);
                           progressDialog = builder.show();
                           AdminDatabaseHelper databaseHelper = AdminDatabaseHelper.getInstance(Pathshala.getInstance());


                           List<Faculty_Notify_BeanAdmin> notificationsList = new ArrayList<>();

                           Faculty_Notify_BeanAdmin model = new Faculty_Notify_BeanAdmin();

                           SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
                           model.setId("");
                           model.setSchool_id(adminModel.getSchool_Id() + "");
                           model.setTitle("Notification Details");
                           model.setType("Notification");
                           model.setUserid(adminModel.getUserId() + "");
                           model.setRead_unread("0");
                           model.setSchool_approve_status(AdminHelper.getNotificationStatus(adminModel.getUserId() + ""));
                           model.setContent(messageInput.getText().toString());
                           model.setNotify_id("");
                           long time = new Date().getTime();
                           model.setTime(dateFormat.format(time));
                           model.setClass_id(selectedClassId + "");
                           model.setDiv_id(selectedDivisionId + "");
                           model.setSubject_id("Notification");
                           model.setSubject_title("Notification");
                           model.setAddremove("0");
                           model.setImages("");
                           model.setMsgType("Push_Added");

                           // A second connectivity check, through AppHelper, decides whether any
                           // request is made at all.
                           if (AppHelper.isNetworkConnected(Pathshala.getInstance())) {

                               if(imageAdapter != null){
                                   // With at least one attachment, the text goes out through the
                                   // attachment request, whose reply WSDLFinished uses to start
                                   // the file uploads. Otherwise the plain notification request is
                                   // used.
                                   if(imageAdapter.getItemCount() > 0){
                                       new SendNotificationAttachmentRequest(SendNotificationFragment.this, getActivity())
                                               .sendNotificationAttachment(adminModel.getSchool_Id(), selectedClassId, selectedDivisionId, messageInput.getText().toString(),adminModel.getUserId(),studentsJson);
                                   }
                                   else {

                                       new NotificationSender(SendNotificationFragment.this, getActivity())
                                               .sendNotification(adminModel.getSchool_Id(), selectedClassId, selectedDivisionId, messageInput.getText().toString(), adminModel.getUserId(), studentsJson);

                                   }
                               }
                               else
                               {
                                   new NotificationSender(SendNotificationFragment.this, getActivity())
                                           .sendNotification(adminModel.getSchool_Id(), selectedClassId, selectedDivisionId, messageInput.getText().toString(), adminModel.getUserId(), studentsJson);
                               }
                           } else {

                               MaterialDialog.Builder successBuilder = new MaterialDialog.Builder(getActivity());
                               successBuilder.content(getString(R.string.notificaion_sent_success_label));
                               successBuilder.positiveText(getString(R.string.ok_label));
                               successBuilder.onPositive(new MaterialDialog.SingleButtonCallback() {
                                   @Override
                                   public void onClick(MaterialDialog dialog, DialogAction which) {
                                       getActivity().onBackPressed();
                                   }
                               });
                               successBuilder.show();
                               messageInput.setText("");


                           }
                       }
                   } else {

                       Log.e(LOG_TAG, studentsJson);
                       // SMS mode needs a template beyond the placeholder at position 0, or the
                       // button does nothing. The text sent is the template text in
                       // smsTemplateView, not the hidden message input.
                       if(templateSpinner.getSelectedItemPosition() > 0)
                       {
                           MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity());
                           builder.content(getString(R.string.sending_notification_label));
                           builder.progress(true, 0);
                           progressDialog = builder.show();
                           AdminDatabaseHelper databaseHelper = AdminDatabaseHelper.getInstance(Pathshala.getInstance());
                           List<Faculty_Notify_BeanAdmin> notificationsList = new ArrayList<>();

                           Faculty_Notify_BeanAdmin model = new Faculty_Notify_BeanAdmin();

                           SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
                           model.setId("");
                           model.setSchool_id(adminModel.getSchool_Id() + "");
                           model.setTitle("SMS Details");
                           model.setType("SMS");
                           model.setUserid(adminModel.getUserId() + "");
                           model.setRead_unread("0");
                           model.setSchool_approve_status("0");
                           model.setContent(messageInput.getText().toString());
                           model.setNotify_id("");
                           long time = new Date().getTime();
                           model.setTime(dateFormat.format(time));
                           model.setClass_id(selectedClassId + "");
                           model.setDiv_id(selectedDivisionId + "");
                           model.setSubject_id("SMS");
                           model.setSubject_title("SMS");
                           model.setAddremove("0");
                           model.setImages("");

                           notificationsList.add(model);

                           // The SMS reply is handled by WSDLFinished, which closes the progress
                           // dialog and shows the result.
                           new SendSmsRequest(SendNotificationFragment.this, getActivity()).sendSms(adminModel.getSchool_Id(), selectedClassId, selectedDivisionId, smsTemplateView.getText().toString(), adminModel.getUserId(), studentsJson);
                       }
                   }
               }
               else {
                   es.dmoral.toasty.Toasty.warning(getActivity(), "No Internet Connection", Toast.LENGTH_SHORT, true).show();
               }
           }
       });

        return rootView;
    }
    /**
     * Replaces the file at path with bm encoded as a quality-50 JPEG. Any error is only printed. A
     * null bitmap throws inside the try after the stream has been opened, which leaves an empty
     * file at path.
     */
    public void saveBitmap(String path,Bitmap bm) {

        File f = new File(path);
        if (f.exists()) {
            f.delete();
        }
        try {
            FileOutputStream fos = new FileOutputStream(f);
            bm.compress(Bitmap.CompressFormat.JPEG, 50, fos);
            fos.flush();
            fos.close();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Sends all files in one multipart request tied to notificationId. Each file goes in field
     * imageN with a same-named parameter holding its filename, N starting at 0. The upload is
     * retried up to two times, and a final failure is recorded through updateNotificationId.
     * notificationType is not used here.
     */
    public void uploadAttachments(Context context, File[] files, String notificationId,String notificationType) {
        try {
            // A random upload id is used, which the error handler passes on to the upload job
            // record.
            String uploadId = UUID.randomUUID().toString();
            String[] filePaths = new String[files.length];

            int k = 0;
            for (File f:files){
                filePaths[k] = f.getAbsolutePath();
                k++;
            }

            // A single multipart POST goes to Constants.WS_MULTIPLE_UPLOAD_ATTACHMENT, carrying
            // the notification id as "Notification_id". The default UploadNotificationConfig lets
            // the upload service show its own status notification.
            MultipartUploadRequest request = new MultipartUploadRequest(context, uploadId, Constants.WS_MULTIPLE_UPLOAD_ATTACHMENT)
                    .addParameter("Notification_id", notificationId)
                    .setNotificationConfig(new UploadNotificationConfig())
                    .setMaxRetries(2)
                    .setDelegate(new UploadStatusDelegate() {
                        @Override
                        public void onProgress(Context context, UploadInfo uploadInfo) {
                            AppLogger.logError(LOG_TAG, "Upload Percent " + uploadInfo.getProgressPercent());
                        }

                        @Override
                        public void onError(Context context, UploadInfo uploadInfo, ServerResponse serverResponse, Exception exception) {
                            // Either argument may be null depending on whether the failure came
                            // from the server or from the client, so each is checked before use.
                            if (serverResponse != null)
                                System.out.println(serverResponse.getBodyAsString());
                            if (exception != null)
                                AppLogger.logError(LOG_TAG, exception.getMessage());

                            PathshalaDbHelper.getInstance(context).getUploadJobDao().updateNotificationId(uploadInfo.getUploadId(), uploadInfo.getNotificationID());
                        }

                        @Override
                        public void onCompleted(Context context, UploadInfo uploadInfo, ServerResponse serverResponse) {
                            // Completion only logs the HTTP code and body; nothing is shown to the
                            // user, and the local copies are kept.
                            AppLogger.logError(LOG_TAG, "Upload result " + serverResponse.getHttpCode());
                            System.out.println(serverResponse.getBodyAsString());
                        }

                        @Override
                        public void onCancelled(Context context, UploadInfo uploadInfo) {
                        }
                    });

            int fileInt = 0;
            for (File f:files){
                // Example: files a.jpg and b.pdf become file fields image0 and image1, plus text
                // parameters image0=a.jpg and image1=b.pdf.
                request.addFileToUpload(f.getAbsolutePath(), "image" + fileInt);
                request.addParameter("image" + fileInt, f.getName());
                fileInt++;
            }
            request.startUpload();
        } catch (Exception exc) {
            // Any exception while building or starting the request is logged, no upload takes
            // place, and the user is not told.
            AppLogger.logException("AndroidUploadService", exc.getMessage(), exc);
        }
    }

    /**
     * Absolute paths of the attachment copies, in the order added. The grid adapter displays it
     * and WSDLFinished uploads from it; nothing in this class removes entries.
     */
    List<String> imagePaths = new ArrayList<>();
    /**
     * Filled only by the multi-image picker result; the camera and PDF paths add to imagePaths
     * alone.
     */
    List<Bitmap> thumbnails = new ArrayList<>();

    /**
     * Passed to PhotoGridAdapter when it is built in onCreateView.
     */
    public boolean selectionEnabled = false;
}
