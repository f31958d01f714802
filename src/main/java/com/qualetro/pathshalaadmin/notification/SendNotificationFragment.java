/*
 * A screen for an administrator to send a free-text notification, or a template SMS, to a chosen
 * set of teachers. onCreateView reads the fragment arguments, builds the teacher list as JSON and
 * wires the attachment picker and the send button. Chosen photos and PDFs are copied into a
 * private media folder; photos are also downsized, rotated upright and re-encoded. The destination
 * is kept in attachmentUri. After a send, WSDLFinished reads each returned Notification_Id and
 * uploads that file once for it. Picking an attachment before pressing send is what makes the
 * upload happen.
 */
package com.qualetro.pathshalaadmin.notification;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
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
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.basgeekball.awesomevalidation.AwesomeValidation;
import com.basgeekball.awesomevalidation.ValidationStyle;
import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.nbsp.materialfilepicker.MaterialFilePicker;
import com.qualetro.app.utilitiesadmin.AdminHelper;
import com.qualetro.pathshala.Pathshala;
import com.qualetro.pathshala.common.AppHelper;
import com.qualetro.pathshala.wsdl.WSDLEventInterface;
import com.qualetro.pathshalaadmin.adapters.NotificationTemplateAdapter;
import com.qualetro.pathshalaadmin.beans.AdminMasterModelAdmin;
import com.qualetro.pathshalaadmin.beans.Faculty_Notify_BeanAdmin;
import com.qualetro.pathshalaadmin.beans.NotificationTemplateModelAdmin;
import com.qualetro.pathshalaadmin.beans.ResponseAdmin;
import com.qualetro.pathshalaadmin.beans.SendTeacherNotificationModelAdmin;
import com.qualetro.pathshalaadmin.common.AttachmentStorage;
import com.qualetro.pathshalaadmin.common.PreferenceHelper;
import com.qualetro.pathshalaadmin.database.AdminDatabaseHelper;
import com.qualetro.pathshalaadmin.webservice.SendNotificationToTeacherRequest;
import com.qualetro.pathshalaadmin.webservice.SendSmsToTeacherRequest;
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
import java.util.List;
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
 * The fragment is its own web-service listener, so it holds the shared state between the pick,
 * send and upload steps. That state is attachmentUri, facultyJson and the progress dialog. Every
 * WSDL callback comes back into this instance.
 */
public class SendNotificationFragment extends Fragment implements WSDLEventInterface {
    /**
     * Log tag taken from the simple class name, used for all debug output below.
     */
    private static transient String TAG = SendNotificationFragment.class.getSimpleName();
    public View rootView;
    String deptTitle;
    String staffName;
    int classId;
    int divisionId;
    int facultyUserId;
    EditText messageInput;
    TextView noteView, smsTemplateView, notificationDataView, messageLabel;
    View docRow;
    private TextView fileNameView;
    /**
     * Starts as "0" and stays so only when allFaculties is non-zero but no facultyList array was
     * passed. Otherwise onCreateView replaces it with a JSON array.
     */
    String facultyJson = "0";
    AdminMasterModelAdmin adminModel;
    Button sendButton;
    Spinner templateSpinner;
    NotificationTemplateAdapter templateAdapter;
    AwesomeValidation validator;
    MaterialDialog progressDialog;
    int selectedTemplateId;
    /**
     * The file-scheme destination of the latest attachment. Every assignment in this class goes
     * through Uri.fromFile, so getPath() gives a real file path, and uploadAttachment relies on
     * that. When several files are picked at once, each one overwrites it, so only the last one
     * stays.
     */
    private Uri attachmentUri;
    private ArrayList<String> selectedPhotoPaths;
    /**
     * Absolute path of the file the camera writes into. It is set before the camera starts and
     * checked in the 1888 result branch.
     */
    private String currentPhotoPath;
    /**
     * Chosen once from the "isSMS" argument. It switches both the visible controls and the send
     * path.
     */
    private boolean isSmsMode = false;

    //==================== Image Saving ====================//
    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Picks a power-free sample step for BitmapFactory from the bounds decoded earlier. First
        // it takes the smaller of the rounded height and width ratios. Then it raises the step
        // until the decoded pixel count falls within twice the requested area. An image already
        // within 1024 by 1024 keeps a step of 1.
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            final int heightRatio = Math.round((float) height / (float) reqHeight);
            final int widthRatio = Math.round((float) width / (float) reqWidth);
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio; //choose the smallest ratio as inSampleSize value, this will guarantee a final image with both dimensions larger than or equal to the requested height and width.
            final float totalPixels = width * height; //calculate the best sample size so that there are no more than twice as many pixels in the final image
            final float totalReqPixelsCap = reqWidth * reqHeight * 2;
            // Example: 4000x3000 against 1024x1024 gives ratios 3 and 4, so the step is 3. Then
            // 12,000,000 / 9 = 1,333,333 is below the cap of 2,097,152, so 3 stays. For 2000x500
            // the height ratio rounds to 0, so the step starts at 0. Dividing by zero squared
            // gives infinity, which forces one pass up to 1.
            while (totalPixels / (inSampleSize * inSampleSize) > totalReqPixelsCap) {
                inSampleSize++;
            }
        }
        return inSampleSize;
    }

    /**
     * Makes a new, empty destination file in the per-faculty, per-school gallery folder: type 1
     * gives a .jpg and type 2 a .pdf. Any other type returns null. createOutputUri hands that null
     * straight to Uri.fromFile, so callers pass only 1 or 2.
     */
    private File createMediaFile(int type) {
        // The folder path joins the app's external media directory with the gallery path for
        // facultyUserId and the admin's school. So adminModel must already be loaded by
        // onCreateView.
        File dir = new File(AppHelper.getExternalMediaDir(getContext()) + new AttachmentStorage(getActivity()).getGalleryPath(facultyUserId, adminModel.getSchool_Id()));
        // mkdirs creates every missing parent level, and its result is ignored when the folder
        // already exists.
        dir.mkdirs();
        // Hide the folder from the media scanner
        try {
            // The marker file is created on every call. createNewFile just returns false once it
            // exists, and any failure here is only printed, so the file is still created.
            File noMedia = new File(dir.getAbsolutePath(), ".NOMEDIA");
            noMedia.createNewFile();
        } catch (Exception e) {
            e.printStackTrace();
        }
        File mediaFile;
        switch (type) {
            case 1:
                Date today = new Date();
                // The name is the current time in milliseconds. Two files made in the same
                // millisecond would share one name, and the second copy would overwrite the first.
                mediaFile = new File(dir.getPath() + File.separator + today.getTime() + ".jpg");
                break;
            case 2:
                Date today2 = new Date();
                mediaFile = new File(dir.getPath() + File.separator + today2.getTime() + ".pdf");
                break;
            default:
                return null;
        }
        return mediaFile;
    }

    /**
     * Like createMediaFile, but it keeps the caller's file name so a copied PDF keeps its original
     * name. Both type 1 and 2 give the same path; other types return null.
     */
    private File createNamedFile(int type, String fileName) {
        File dir = new File(AppHelper.getExternalMediaDir(getContext()) + new AttachmentStorage(Pathshala.getInstance()).getGalleryPath(facultyUserId, adminModel.getSchool_Id()));
        // mkdir makes only the last folder level. In both PDF paths, createOutputUri(2) runs first
        // and calls mkdirs on the folder built the same way.
        dir.mkdir();
        // Hide the folder from the media scanner
        try {
            File noMedia = new File(dir.getAbsolutePath(), ".NOMEDIA");
            noMedia.createNewFile();
        } catch (Exception e) {
            e.printStackTrace();
        }
        File mediaFile;
        switch (type) {
            case 1:
                mediaFile = new File(dir.getPath() + File.separator + fileName);
                break;
            case 2:
                mediaFile = new File(dir.getPath() + File.separator + fileName);
                break;
            default:
                return null;
        }
        return mediaFile;
    }

    /**
     * Decodes the image in two passes. The first reads only the size, to pick a sample step for
     * about 1024 by 1024. The second decodes the downsized pixels, which are then rotated by the
     * EXIF orientation. The stream is opened twice because the first decode uses it up.
     */
    public static Bitmap loadOrientedBitmap(Context context, Uri uri) throws IOException {
        //First we retrieve the dimensions of the image
        BitmapFactory.Options optionsBounds = new BitmapFactory.Options();
        optionsBounds.inJustDecodeBounds = true;

        InputStream inputStream = context.getContentResolver().openInputStream(uri); //You do this now only to free up the inputstream and make sure you're not doing anything funky with the stream when you open it up again a few lines down
        BitmapFactory.decodeStream(inputStream, null, optionsBounds); //Just to get the options initialized
        inputStream.close();
        inputStream = null;

        //Now we decode the image proper
        BitmapFactory.Options optionsDecode = new BitmapFactory.Options();
        // The bounds from the first pass feed calculateInSampleSize. A 4000x3000 photo is decoded
        // at step 3, about 1333x1000.
        optionsDecode.inSampleSize = calculateInSampleSize(optionsBounds, 1024, 1024);
        optionsDecode.inJustDecodeBounds = false;

        inputStream = context.getContentResolver().openInputStream(uri);
        // decodeStream returns null when the data is not an image. The callers handle a null or an
        // exception by decoding the saved file directly instead.
        Bitmap b = BitmapFactory.decodeStream(inputStream, null, optionsDecode);

        // From Android 7.0 orientation is read from the uri's content, so a file or a content uri
        // both work; earlier versions read uri.getPath() as a file path.
        return correctOrientation(b, uri);

    }

    /**
     * Packs the caller's selection into the argument Bundle under the string keys that
     * onCreateView reads back. The keys must match there exactly, or those values fall back to
     * their defaults. facultyList and FatherMobile are parallel arrays, matched by index.
     */
    public static SendNotificationFragment newInstance(String selectedDeptName, String selectedDivisionName, int selectedDepartment, int selectedDivision, String selectedStudents, boolean isSMS, int allFaculties, int[] facultyList, long[] fatherMobileStr
            , long[] motherMobileStr, boolean isFather, boolean isMother) {
        SendNotificationFragment sendNotificationFragment = new SendNotificationFragment();
        Bundle args = new Bundle();
        args.putString("deptTitle", selectedDeptName);
        args.putString("divTitle", selectedDivisionName);
        args.putInt("selectedDept", selectedDepartment);
        args.putInt("selectedDivision", selectedDivision);
        args.putString("selectedStudents", selectedStudents);
        args.putBoolean("isSMS", isSMS);
        args.putInt("allFaculties", allFaculties);
        args.putIntArray("facultyList", facultyList);
        args.putLongArray("FatherMobile", fatherMobileStr);
        args.putLongArray("MotherMobile", motherMobileStr);
        args.putBoolean("isFather", isFather);
        args.putBoolean("isMother", isMother);

        // Arguments set here outlive the fragment being recreated, which plain fields would not.
        sendNotificationFragment.setArguments(args);
        return sendNotificationFragment;

    }

    /**
     * Returns a new bitmap rotated by the given degrees. The input is recycled, so callers must
     * use only the returned bitmap from then on.
     */
    private static Bitmap rotateBitmap(Bitmap bitmap, int degrees) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // The filter flag set to true smooths the pixels when the matrix is not a right-angle
        // copy. Width and height swap for 90 and 270.
        Bitmap bmRotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        bitmap.recycle();
        return bmRotated;
    }

    /**
     * Reads the EXIF orientation tag and rotates by 90, 180 or 270 to match. A missing tag reads
     * as NORMAL, and the input is then returned unchanged. Any mirrored orientation values also
     * fall to the default, so no rotation is applied.
     */
    private static Bitmap correctOrientation(Bitmap input, Uri uri) throws IOException {
        ExifInterface ei;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The content resolver opens file-scheme and content-scheme URIs alike. The stream is
            // closed in finally even if ExifInterface fails to parse it.
            InputStream exifStream = Pathshala.getInstance().getContentResolver().openInputStream(uri);
            try {
                ei = new ExifInterface(exifStream);
            } finally {
                exifStream.close();
            }
        } else {
            // The path form needs a file-scheme URI. With a content URI, getPath() is not a file
            // path, and the constructor throws an IOException to the caller.
            ei = new ExifInterface(uri.getPath());
        }
        int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                return rotateBitmap(input, 90);

            case ExifInterface.ORIENTATION_ROTATE_180:
                return rotateBitmap(input, 180);

            case ExifInterface.ORIENTATION_ROTATE_270:
                return rotateBitmap(input, 270);

            case ExifInterface.ORIENTATION_NORMAL:
            default:
                return input;
        }
    }

    /**
     * Routes each finished web-service call by its method name. It parses the reply into
     * ResponseAdmin, starts any attachment uploads, closes the progress dialog and shows the
     * outcome. On success it shows a dialog whose OK button pops back to the previous screen.
     */
    @Override
    public void WSDLFinished(String methodName, String xmlResult) {
        ResponseAdmin response = new ResponseAdmin(methodName, xmlResult, true);
        switch (methodName) {
            case "App_SendNotificationToTeacher":
                Log.e(TAG, xmlResult);
                if (response.isSuccess()) {
                    // The server may answer with one object or an array of them. Each element
                    // carries a Notification_Id, and the attachment is uploaded once per id, so
                    // three ids mean three uploads of the same file.
                    if (response.isArray()) {
                        JSONArray array = null;
                        try {
                            array = new JSONArray(response.getResponse());
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject j = array.getJSONObject(i);
                                Log.e(TAG, j.getString("Notification_Id"));
                                String notificationId = j.getString("Notification_Id");
                                // An upload happens only if a file was picked before sending. A
                                // JSONException stops the loop at that element, and the ids before
                                // it have already had their uploads started.
                                if (attachmentUri != null) {
                                    uploadAttachment(Pathshala.getInstance(), new File(attachmentUri.getPath()), notificationId);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        try {
                            JSONObject j = new JSONObject(response.getResponse());
                            Log.e(TAG, j.getString("Notification_Id"));
                            String notificationId = j.getString("Notification_Id");
                            if (attachmentUri != null) {
                                uploadAttachment(Pathshala.getInstance(), new File(attachmentUri.getPath()), notificationId);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                }
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                // A failed reply shows only a toast, keeps the typed message and does not leave
                // the screen.
                if (!response.isSuccess()) {
                    Toast.makeText(Pathshala.getInstance(), "Notification could not be sent", Toast.LENGTH_SHORT).show();
                    break;
                }
                // Uses getActivity(), so this expects the fragment to still be attached when the
                // reply arrives.
                MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity());
                builder.content(Pathshala.getInstance().getString(R.string.notificaion_sent_success_label_admin));
                builder.positiveText(getString(R.string.ok_label_admin));
                builder.onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog loadingDialog, DialogAction which) {
                        getActivity().onBackPressed();
                    }
                });
                builder.show();
                // The text is cleared only on success, so the user can retry after a failure
                // without retyping.
                messageInput.setText("");
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                break;
            // SMS replies carry no attachment step. Success or failure only decides between the
            // success dialog and the toast.
            case "App_SendSMS_Teacher":
                AppLogger.logError(TAG, xmlResult);
                if (response.isSuccess()) {
                    progressDialog.dismiss();
                    response.isArray();
                }
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                if (!response.isSuccess()) {
                    Toast.makeText(Pathshala.getInstance(), "SMS could not be sent", Toast.LENGTH_SHORT).show();
                    break;
                }

                MaterialDialog.Builder builder2 = new MaterialDialog.Builder(getActivity());
                builder2.content(getString(R.string.notificaion_sent_success_label));
                builder2.positiveText(getString(R.string.ok_label));
                builder2.onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog loadingDialog, DialogAction which) {
                        getActivity().onBackPressed();
                    }
                });
                builder2.show();
                break;
            // Handled exactly like the notification-to-teacher reply: it uploads the attachment
            // per returned id, then shows the same dialog or toast.
            case "App_SendNotificationAttachment":
                Log.e(TAG, xmlResult);
                if (response.isSuccess()) {
                    if (response.isArray()) {
                        JSONArray array = null;
                        try {
                            array = new JSONArray(response.getResponse());
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject j = array.getJSONObject(i);
                                Log.e(TAG, j.getString("Notification_Id"));
                                String notificationId = j.getString("Notification_Id");
                                if (attachmentUri != null) {
                                    uploadAttachment(Pathshala.getInstance(), new File(attachmentUri.getPath()), notificationId);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        try {
                            JSONObject j = new JSONObject(response.getResponse());
                            Log.e(TAG, j.getString("Notification_Id"));
                            String notificationId = j.getString("Notification_Id");
                            if (attachmentUri != null) {
                                uploadAttachment(Pathshala.getInstance(), new File(attachmentUri.getPath()), notificationId);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                }
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                if (!response.isSuccess()) {
                    Toast.makeText(Pathshala.getInstance(), "Notification could not be sent", Toast.LENGTH_SHORT).show();
                    break;
                }
                MaterialDialog.Builder builder3 = new MaterialDialog.Builder(getActivity());
                builder3.content(getString(R.string.notificaion_sent_success_label_admin));
                builder3.positiveText(getString(R.string.ok_label_admin));
                builder3.onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog loadingDialog, DialogAction which) {
                        getActivity().onBackPressed();
                    }
                });
                builder3.show();
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                break;
            // Any other method name only closes the dialog, so no spinner is left on screen.
            default:
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                break;
        }
    }

    /**
     * A transport or parse error ends the wait silently. The dialog is dismissed, but no message
     * is shown to the user.
     */
    @Override
    public void WSDLFinishedWithException(Exception ex) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void WSDLEndedRequest() {

    }

    @Override
    public void WSDLREFRESHCOLLING(String result) {

    }

    @Override
    public void WSDLStartedRequest() {

    }

    @Override
    public void WSDLNoInternet() {

    }

    /**
     * Copies the file in 1 KB chunks and creates or overwrites dst. The loop stops when read
     * returns -1 at end of file. An exception while copying passes to the caller.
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

    public String getCurrentPhotoPath() {
        return currentPhotoPath;
    }

    public Uri createOutputUri(int type) {
        // Creates the empty destination file straight away, not just its URI, so the folder and
        // .NOMEDIA marker exist before any picker result.
        return Uri.fromFile(createMediaFile(type));
    }

    /**
     * Handles each picker by its request code. 1888 is the camera, 1101 the gallery (one image via
     * getData, several via ClipData), 1001 a list of paths under KEY_DATA_RESULT, and 2100 the PDF
     * picker. Each one copies or writes into attachmentUri and shows the file name in tv_filename.
     */
    @Override
    public void onActivityResult(int requestCode, final int resultCode, Intent data) {
        // The camera has already written into currentPhotoPath through the FileProvider URI. A
        // zero-length file means nothing was captured, so the branch does nothing.
        if (requestCode == 1888 && resultCode == Activity.RESULT_OK) {
            if (getCurrentPhotoPath() != null) {
                if (new File(getCurrentPhotoPath()).length() > 0) {
                    final String path = new File(getCurrentPhotoPath()).getPath();
                    Bitmap bm = null;
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    try {
                        // attachmentUri points to the same file as currentPhotoPath, because both
                        // were set from one photoFile when the camera was started.
                        bm = loadOrientedBitmap(Pathshala.getInstance(), attachmentUri);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    Log.e(TAG, "Savving Bitmap ...");
                    if (bm != null) {
                        // Overwrites the photo in place with the downsized, upright copy at JPEG
                        // quality 50. The fallback re-encodes the file as it is when the oriented
                        // decode failed.
                        saveBitmap(path, bm);
                    } else {
                        saveBitmap(path, BitmapFactory.decodeFile(path));
                    }
                    // The camera result arrives on the main thread, so this runs at once. The null
                    // check on rootView skips the label when the view has been torn down.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (rootView != null) {
                                fileNameView.setText(new File(path).getName());
                            }
                        }
                    });
                    Log.e(TAG, "Bitmap Saved !");
                }
            }
        } else if (requestCode == 1101 && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            // The gallery branch for one image; attachmentUri was created when Gallery was chosen.
            // FilePathResolver turns the picked URI into a file path, and the file is copied there
            // first. That way a later failure in decoding still leaves the original bytes in
            // place.
            if (attachmentUri != null) {
                Bitmap bm = null;
                try {
                    String filePath = com.qualetro.pathshala.activity.FilePathResolver.getPath(Pathshala.getInstance(), data.getData());
                    File file = new File(filePath);
                    File destinationFile = new File(attachmentUri.getPath());
                    copyFile(file, destinationFile);
                    try {
                        // Decodes from the picker's URI and not from the copy. On Android 7.0 and
                        // later, the orientation is then read through the content resolver.
                        bm = loadOrientedBitmap(Pathshala.getInstance(), data.getData());
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (rootView != null) {
                                ((TextView) rootView.findViewById(R.id.tv_filename)).setText(new File(attachmentUri.getPath()).getName());
                            }
                        }
                    });
                } catch (IOException e) {
                    e.printStackTrace();
                }
                final String path = attachmentUri.getPath();
                BitmapFactory.Options options = new BitmapFactory.Options();
                Log.e(TAG, "Savving Bitmap ...");
                // If decoding failed, the copy is read back with decodeFile and re-encoded. If
                // that also returns null, the compress call fails inside saveBitmap and is only
                // printed.
                if (bm != null) {
                    saveBitmap(path, bm);
                } else {
                    saveBitmap(path, BitmapFactory.decodeFile(path));
                }
                Log.e(TAG, "Bitmap Saved !");
            }
        } else if (requestCode == 1101 && resultCode == Activity.RESULT_OK && data != null) {
            // Several gallery images are processed off the main thread. File copies and bitmap
            // work for many photos would otherwise block the UI, so label and dialog updates go
            // back through runOnUiThread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        if (data.getClipData() != null) {
                            for (int i = 0; i < data.getClipData().getItemCount(); i++) {
                                Bitmap bm = null;
                                // Each image gets its own new timestamped file. attachmentUri ends
                                // on the last one, and only that file is uploaded after sending.
                                attachmentUri = createOutputUri(1);
                                try {
                                    String filePath = com.qualetro.pathshala.activity.FilePathResolver.getPath(Pathshala.getInstance(), data.getClipData().getItemAt(i).getUri());
                                    File file = new File(filePath);
                                    File destinationFile = new File(attachmentUri.getPath());
                                    // The copy runs before the oriented decode, so the destination
                                    // is filled even if decoding later fails. The catch covers the
                                    // copy and the decode together.
                                    copyFile(file, destinationFile);
                                    bm = loadOrientedBitmap(Pathshala.getInstance(), data.getClipData().getItemAt(i).getUri());
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (rootView != null) {
                                                ((TextView) rootView.findViewById(R.id.tv_filename)).setText(new File(attachmentUri.getPath()).getName());
                                            }
                                        }
                                    });
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                                final String path = attachmentUri.getPath();
                                BitmapFactory.Options options = new BitmapFactory.Options();
                                Log.e(TAG, "Savving Bitmap ...");
                                //save Attachment
                                if (bm != null) {
                                    saveBitmap(path, bm);
                                } else {
                                    bm = BitmapFactory.decodeFile(path);
                                    saveBitmap(path, bm);
                                }
                                Log.e(TAG, "Bitmap Saved ! " + i);
                            }
                            // Runs once after all images. It dismisses whatever dialog
                            // progressDialog holds at that moment.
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
            if (progressDialog != null) {
                MaterialDialog.Builder loadingBox = new MaterialDialog.Builder(getActivity());
                loadingBox.content(getString(R.string.loading_please_wait_label_admin));
                loadingBox.progress(true, 0);
                progressDialog = loadingBox.show();
                progressDialog.show();
            }

        } else if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            // The paths come from the result extras, and each is copied into a new gallery file.
            // The copy is then re-encoded from disk without an orientation fix. This branch runs
            // on the main thread.
            selectedPhotoPaths = data.getExtras().getStringArrayList("KEY_DATA_RESULT");
            if (selectedPhotoPaths != null && !selectedPhotoPaths.isEmpty()) {
                StringBuilder sbd = new StringBuilder("");
                for (int i = 0; i < selectedPhotoPaths.size(); i++) {
                    sbd.append("Photo" + (i + 1) + ":" + selectedPhotoPaths.get(i));
                    sbd.append("\n");
                    // As in the multi-select gallery case, only the last photo's file stays in
                    // attachmentUri.
                    attachmentUri = createOutputUri(1);
                    try {
                        File file = new File(selectedPhotoPaths.get(i));
                        File destinationFile = new File(attachmentUri.getPath());
                        copyFile(file, destinationFile);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    final String path = attachmentUri.getPath();
                    saveBitmap(path, BitmapFactory.decodeFile(path));
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (rootView != null) {
                                ((TextView) rootView.findViewById(R.id.tv_filename)).setText(new File(attachmentUri.getPath()).getName());
                            }
                        }
                    });
                    Log.e(TAG, selectedPhotoPaths.get(i));
                }
            }
        } else if (requestCode == 2100 && resultCode == Activity.RESULT_OK && data != null) {
            // PDF results are copied on a background thread. There is no decoding step, only a
            // byte copy under the original file name.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        if (data.getClipData() != null) {
                            for (int i = 0; i < data.getClipData().getItemCount(); i++) {
                                // The timestamped .pdf from createOutputUri is replaced at once by
                                // a file named after the source. The earlier call still ensures
                                // the folder exists through mkdirs.
                                attachmentUri = createOutputUri(2);
                                try {
                                    String filePath = com.qualetro.pathshala.activity.FilePathResolver.getPath(Pathshala.getInstance(), data.getClipData().getItemAt(i).getUri());
                                    File file = new File(filePath);
                                    attachmentUri = createNamedUri(2, file.getName());
                                    File destinationFile = new File(attachmentUri.getPath());
                                    copyFile(file, destinationFile);
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (rootView != null) {
                                                ((TextView) rootView.findViewById(R.id.tv_filename)).setText(file.getName());
                                            }
                                        }
                                    });
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                                Log.e(TAG, "PDF Saved ! " + i);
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
                            attachmentUri = createOutputUri(2);
                            try {
                                // MaterialFilePicker returns the chosen absolute path in the
                                // result_file_path extra. A missing extra makes new File(null)
                                // throw, which this IOException catch does not cover.
                                File file = new File(data.getStringExtra("result_file_path"));
                                attachmentUri = createNamedUri(2, file.getName());
                                File destinationFile = new File(attachmentUri.getPath());
                                Log.e(TAG, file.getName());
                                copyFile(file, destinationFile);
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (rootView != null) {
                                            ((TextView) rootView.findViewById(R.id.tv_filename)).setText(file.getName());
                                        }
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
                            Log.e(TAG, "PDF Saved ! ");
                        }
                    }
                }
            }).start();
            if (progressDialog != null) {
                MaterialDialog.Builder loadingBox = new MaterialDialog.Builder(getActivity());
                loadingBox.content(getString(R.string.loading_please_wait_label_admin));
                loadingBox.progress(true, 0);
                progressDialog = loadingBox.show();
                progressDialog.show();
            }

        }
    }

    /**
     * Inflates the layout, finds each view and sets up message validation and the template
     * spinner. Then it applies the SMS or notification mode, reads the department and faculty
     * arguments into fields and facultyJson, and attaches the attachment and send handlers. Every
     * getArguments() call assumes newInstance, or some other caller, set arguments.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_select_template_admin, container, false);
        templateSpinner = (Spinner) rootView.findViewById(R.id.templates);
        messageInput = (EditText) rootView.findViewById(R.id.txtmessage);
        smsTemplateView = (TextView) rootView.findViewById(R.id.sms_template);
        notificationDataView = (TextView) rootView.findViewById(R.id.notification_data);
        messageLabel = (TextView) rootView.findViewById(R.id.message_label);
        docRow = (View) rootView.findViewById(R.id.doc_row);
        docRow.setVisibility(View.GONE);
        noteView = (TextView) rootView.findViewById(R.id.note_txt);
        sendButton = (Button) rootView.findViewById(R.id.btnsend);
        // COLORATION style tints the invalid field. The pattern passes any text that has at least
        // one non-whitespace character. Empty or whitespace-only text fails and shows the "please
        // type message" string.
        validator = new AwesomeValidation(ValidationStyle.COLORATION);
        validator.addValidation(messageInput, "(?m)^\\s*\\S+[\\s\\S]*$", getString(R.string.pls_type_message_label_admin));
        // The sender id is stored in preferences, with 0 when missing. It is used in the gallery
        // folder path and as the SMS sender.
        facultyUserId = PreferenceHelper.readInt(Pathshala.getInstance(), "FACULTY_USER_ID", 0);
        fileNameView = (TextView) rootView.findViewById(R.id.tv_filename);
        AdminDatabaseHelper dbh = AdminDatabaseHelper.getInstance(Pathshala.getInstance());
        dbh.getNotificationTemplate().getNotificationTemplateById(dbh, 0);
        // The adapter is loaded with every stored template for the current school. Position 0 is
        // treated as a placeholder below.
        templateAdapter = new NotificationTemplateAdapter(getActivity(), dbh.getNotificationTemplate().getAllNotificationTemplates(dbh, AdminHelper.getSchoolId()));
        templateSpinner.setAdapter(templateAdapter);
        try {
            // If loading the login model or its header text fails, the error is only printed.
            // adminModel then stays null, and later sends and file creation would fail on it.
            adminModel = Pathshala.getInstance().getAdminLoginModel();
            TextView currentYearTextView = (TextView) rootView.findViewById(R.id.current_year);
            currentYearTextView.setText(getResources().getString(R.string.send_notifications_header_admin) + " [ " + adminModel.getActive_Year() + " ]");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        templateSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long itemID) {
                // Only positions after 0 pick a template. Its id and text are stored, and the text
                // shown in smsTemplateView is what the SMS path sends.
                if (position != 0) {
                    if (adapterView.getItemAtPosition(position) instanceof NotificationTemplateModelAdmin) {
                        selectedTemplateId = ((NotificationTemplateModelAdmin) adapterView.getSelectedItem()).getTemp_Id();
                        smsTemplateView.setText(((NotificationTemplateModelAdmin) adapterView.getSelectedItem()).getTemplate());
                    }
                } else {
                    // Going back to the placeholder clears the free-text message field.
                    messageInput.setText("");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        isSmsMode = getArguments().getBoolean("isSMS", false);
        // Notification mode shows the free text and the attachment row. SMS mode hides them and
        // shows the template picker, its text and a note, and also disables the attachment row.
        if (!isSmsMode) {
            messageInput.setVisibility(View.VISIBLE);
            docRow.setVisibility(View.VISIBLE);
            messageLabel.setVisibility(View.VISIBLE);
            templateSpinner.setVisibility(View.GONE);
            smsTemplateView.setVisibility(View.GONE);
            noteView.setVisibility(View.GONE);
        } else {
            messageInput.setVisibility(View.GONE);
            docRow.setVisibility(View.GONE);
            docRow.setEnabled(false);
            messageLabel.setVisibility(View.GONE);
            smsTemplateView.setVisibility(View.VISIBLE);
            templateSpinner.setVisibility(View.VISIBLE);
            noteView.setVisibility(View.VISIBLE);
        }
        // The department line is written first. The staff line below is appended to it, so the
        // order of these two blocks matters.
        if (getArguments().getString("deptTitle", null) != null) {
            deptTitle = getArguments().getString("deptTitle");
            notificationDataView.setText(getResources().getString(R.string.dept_label_admin) + " :- " + deptTitle);
        }
        if (getArguments().getString("divTitle", null) != null) {
            String divTitle = getArguments().getString("divTitle");

        }

        if (getArguments().getString("selectedStaff", null) != null) {
            staffName = getArguments().getString("selectedStaff");
            notificationDataView.setText(notificationDataView.getText().toString() + "\nStaff :- " + staffName);
        }
        // These ids default to 0 when absent, and are later sent as the class and division in the
        // built model.
        classId = getArguments().getInt("selectedDept", 0);
        divisionId = getArguments().getInt("selectedDivision", 0);

        // ------------------Get Selected teacher details from arguments -----------------------
        if (getArguments().getInt("allFaculties", 0) == 0) {
            Log.e(TAG, getArguments().getInt("allFaculties", 0) + "");
            // With allFaculties 0, a fixed one-entry list with TeacherId 0 is sent in place of
            // real teacher ids.
            facultyJson = "0";
            facultyJson = "[{TeacherId:" + 0 + "}]";
        } else {
            // If this array is absent, facultyJson keeps its default "0".
            if (getArguments().getIntArray("facultyList") != null) {
                Log.e(TAG, getArguments().getIntArray("facultyList").length + "");
                int[] selectedFacultyIds = getArguments().getIntArray("facultyList");
                long[] SelectedFatherMobileArray = getArguments().getLongArray("FatherMobile");
                long[] SelectedMotherMobileArray = getArguments().getLongArray("MotherMobile");
                // Builds one model per selected id. In SMS mode each entry also gets Emp_Id and
                // the number from FatherMobile at the same index. That array must be at least as
                // long as facultyList, or indexing throws.
                List teachers = new ArrayList();
                for (int i = 0; i < selectedFacultyIds.length; i++) {
                    SendTeacherNotificationModelAdmin object = new SendTeacherNotificationModelAdmin();
                    object.setTeacherId(selectedFacultyIds[i]);
                    if (isSmsMode) {
                        object.setEmp_Id(selectedFacultyIds[i]);
                        object.setMobileNo(SelectedFatherMobileArray[i]);
                    }
                    teachers.add(object);
                }
                // The anonymous subclass captures the generic List type, so Gson serialises the
                // list as a List of SendTeacherNotificationModelAdmin.
                Type listType = new TypeToken<List<SendTeacherNotificationModelAdmin>>() {
                }.getType();
                Gson gson = new GsonBuilder().create();
                facultyJson = gson.toJson(teachers, listType);

                Log.e(TAG, facultyJson);
            }
        }

        //-----------------Click to select doc -------------------
        docRow.setOnClickListener(new View.OnClickListener() {
            // Opens a three-item chooser. The item's index picks camera, gallery or PDF, and each
            // path prepares attachmentUri before starting its picker.
            @Override
            public void onClick(View v) {
                CharSequence[] options = {"Camera", "Gallery", "PDF File"};

                // Build the dialog box
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setItems(options,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (which == 0) {
                                    try {
                                        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                        File photoFile = null;
                                        try {
                                            // The camera path makes its own image file through
                                            // AppHelper and records it with setCurrentPhotoPath.
                                            // That path is what the 1888 result branch checks.
                                            photoFile = AppHelper.createImageFile();
                                            setCurrentPhotoPath(photoFile.getAbsolutePath());
                                        } catch (IOException ex) {
                                            ex.printStackTrace();
                                            // Error occurred while creating the File

                                        }
                                        // Continue only if the File was successfully created
                                        if (photoFile != null) {
                                            // Keeps a file-scheme URI for this class's own use.
                                            // The camera app gets the FileProvider content URI in
                                            // its place.
                                            attachmentUri = Uri.fromFile(photoFile);
                                            // getUriForFile throws IllegalArgumentException when
                                            // no provider for this authority covers the file's
                                            // folder. The outer catch turns that into a toast, and
                                            // the camera is not started.
                                            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(Pathshala.getInstance(), "com.qualetro.sums.provider", photoFile));
                                            startActivityForResult(cameraIntent, 1888);
                                        }
                                    } catch (Exception e) {
                                        Toast.makeText(getActivity(), "Error" + e.toString(), Toast.LENGTH_SHORT).show();
                                    }

                                } else if (which == 1) {
                                    Intent intent = null;
                                    // On Android 13 and later the system photo picker is used;
                                    // older versions fall back to ACTION_PICK. Both return under
                                    // request code 1101.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                        intent = new Intent(MediaStore.ACTION_PICK_IMAGES);
                                    } else {
                                        intent = new Intent(Intent.ACTION_PICK);
                                    }
                                    intent.setType("image/*");
                                    // The destination file is made before the picker opens. This
                                    // is why the single-image branch finds attachmentUri not null.
                                    attachmentUri = createOutputUri(1);
                                    intent.putExtra(MediaStore.EXTRA_OUTPUT, attachmentUri);
                                    startActivityForResult(Intent.createChooser(intent, getString(R.string.select_picture_label)), 1101);

                                } else if (which == 2) {
                                    Intent intent = new Intent();
                                    intent.setType("application/pdf");
                                    intent.setAction(Intent.ACTION_GET_CONTENT);
                                    attachmentUri = createOutputUri(2);
                                    intent.putExtra(MediaStore.EXTRA_OUTPUT, attachmentUri);
                                    // The PDF choice goes through MaterialFilePicker on request
                                    // code 2100. The regex lists only names ending in .pdf, and
                                    // hidden files are included in the listing.
                                    // withSupportFragment sends the result to this fragment's
                                    // onActivityResult.
                                    MaterialFilePicker filePicker = new MaterialFilePicker();
                                    filePicker.withSupportFragment(SendNotificationFragment.this);
                                    filePicker.withRequestCode(2100);
                                    filePicker.withFilter(Pattern.compile(".*\\.pdf$"));
                                    filePicker.withHiddenFiles(true);
                                    filePicker.start();
                                }

                            }
                        });
                builder.show();
            }
        });
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Notification mode needs a valid message. SMS mode needs a template chosen past
                // the placeholder; without one, pressing send does nothing.
                if (!isSmsMode) {
                    if (validator.validate()) {
                        progressDialog = new MaterialDialog.Builder(getActivity())
                                .content(getString(R.string.sending_notification_label_admin))
                                .progress(true,
                                        0)
                                .show();
                        Faculty_Notify_BeanAdmin nModel = null;
                        List<Faculty_Notify_BeanAdmin> l = new ArrayList<>();
                        nModel = new Faculty_Notify_BeanAdmin();
                        SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");
                        nModel.setId("");
                        nModel.setSchool_id(adminModel.getSchool_Id() + "");
                        nModel.setTitle("Notification Details");
                        nModel.setType("Notification");
                        nModel.setUserid(adminModel.getUserId() + "");
                        nModel.setRead_unread("0");
                        nModel.setSchool_approve_status("0");
                        // Line breaks are turned into HTML line tags before sending. "a\nb"
                        // becomes "a<br />b".
                        nModel.setContent(messageInput.getText().toString().replaceAll("\\n", "<br />"));
                        nModel.setNotify_id("");
                        nModel.setTime(df.format(new Date().getTime()));
                        nModel.setClass_id(classId + "");
                        nModel.setDiv_id(divisionId + "");
                        nModel.setSubject_id("Notification");
                        nModel.setSubject_title("Notification");
                        nModel.setAddremove("0");
                        nModel.setImages("");
                        l.add(nModel);
                        SendNotificationToTeacherRequest request = new SendNotificationToTeacherRequest(SendNotificationFragment.this, getActivity());
                        // The last argument flags an attachment: it is 1 when tv_filename no
                        // longer shows the default "choose attachment" label (compared ignoring
                        // case), else 0. This fragment is passed as the listener, so the reply
                        // reaches WSDLFinished, which uploads the file.
                        request.sendNotificationToTeacher(adminModel.getSchool_Id(), messageInput.getText().toString().replaceAll("\\n", "<br />"), adminModel.getUserId(), facultyJson, !fileNameView.getText().toString().equalsIgnoreCase(Pathshala.getInstance().getString(R.string.choose_attachment_label_admin)) ? 1 : 0);
                    }
                } else {
                    docRow.setVisibility(View.GONE);
                    Log.e(TAG, facultyJson);
                    // Index 0 is the placeholder entry, so only a real template can be sent.
                    if (templateSpinner.getSelectedItemPosition() > 0) {
                        progressDialog = new MaterialDialog.Builder(getActivity())
                                .content(getString(R.string.sending_notification_label_admin))
                                .progress(true,
                                        0)
                                .show();

                        AdminDatabaseHelper history = AdminDatabaseHelper.getInstance(Pathshala.getInstance());
                        Faculty_Notify_BeanAdmin nModel = null;
                        List<Faculty_Notify_BeanAdmin> l = new ArrayList<>();
                        nModel = new Faculty_Notify_BeanAdmin();
                        SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");
                        nModel.setId("");
                        nModel.setSchool_id(adminModel.getSchool_Id() + "");
                        nModel.setTitle("SMS Details");
                        nModel.setType("SMS");
                        nModel.setUserid(adminModel.getUserId() + "");
                        nModel.setRead_unread("0");
                        nModel.setSchool_approve_status("0");
                        nModel.setContent(messageInput.getText().toString().replaceAll("\\n", "<br />"));
                        nModel.setNotify_id("");
                        nModel.setTime(df.format(new Date().getTime()));
                        nModel.setClass_id(classId + "");
                        nModel.setDiv_id(divisionId + "");
                        nModel.setSubject_id("SMS");
                        nModel.setSubject_title("SMS");
                        nModel.setAddremove("0");
                        nModel.setImages("");
                        l.add(nModel);
                        int studClass = getArguments().getInt("selectedDept", 0);
                        divisionId = getArguments().getInt("selectedDivision", 0);
                        facultyUserId = PreferenceHelper.readInt(Pathshala.getInstance(), "FACULTY_USER_ID", 0);
                        SendSmsToTeacherRequest request = new SendSmsToTeacherRequest(SendNotificationFragment.this, getActivity());
                        // The SMS body is the template text shown on screen, and the sender is the
                        // facultyUserId read again from preferences. The recipients are in
                        // facultyJson, which in this mode carries mobile numbers.
                        request.sendSmsToTeacher(adminModel.getSchool_Id(), smsTemplateView.getText().toString(), facultyUserId, facultyJson);
                    }
                }
            }
        });
        return rootView;
    }

    public Uri createNamedUri(int type, String fileName) {
        // Same null rule as createNamedFile: only types 1 and 2 give a URI.
        return Uri.fromFile(createNamedFile(type, fileName));
    }

    /**
     * Overwrites the file with the bitmap as JPEG at quality 50. The old file is deleted first.
     * The bitmap must already be in memory, because the image is often re-encoded into the very
     * file it was read from.
     */
    public void saveBitmap(String filename, Bitmap bm) {
        File f = new File(filename);
        if (f.exists()) {
            f.delete();
        }
        try {

            FileOutputStream out = new FileOutputStream(f);
            // Any failure, including a null bitmap, is only printed. By then the old file has
            // already been deleted.
            bm.compress(Bitmap.CompressFormat.JPEG, 50, out);
            out.flush();
            out.close();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setCurrentPhotoPath(String currentPhotoPath) {
        this.currentPhotoPath = currentPhotoPath;
    }

    /**
     * Queues a multipart upload of the file for one notification id. The upload library sends it
     * in the background, shows a system notification and logs progress and results through the
     * delegate. The fragment must be attached, since the labels come from getResources() and
     * getString().
     */
    public void uploadAttachment(final Context context, final File inputFile, String notificationId) {

        try {

            UploadNotificationConfig config = new UploadNotificationConfig();
            config.setTitleForAllStatuses(getResources().getString(R.string.file_upload_label_admin));
            config.setIconColorForAllStatuses(R.drawable.ic_launcher_admin);
            // The library swaps the [[UPLOAD_RATE]] and [[PROGRESS]] placeholders for live values
            // while the upload runs.
            config.getProgress().message = getString(R.string.uploading_at_label_admin)
                    + " [[UPLOAD_RATE]] ([[PROGRESS]])";
            // A failed upload's notification stays until the user dismisses it, while other states
            // follow the library's defaults.
            config.getError().autoClear = false;
            config.getCompleted().message = getString(R.string.upload_completed_label_admin);

            String path = inputFile.getAbsolutePath();
            // The file part and the plain FileName field share one name. The server links the file
            // through the Notification_Id parameter, and a failed attempt is retried up to two
            // more times.
            new MultipartUploadRequest(context, com.qualetro.app.utilitiesadmin.AdminHelper.uploadAttachmentUrl)
                    .addFileToUpload(path, "FileName")
                    .addParameter("FileName", inputFile.getName())
                    .addParameter("Notification_Id", notificationId)
                    .setNotificationConfig(config)
                    .setMaxRetries(2)
                    .setDelegate(new UploadStatusDelegate() {
                        @Override
                        public void onProgress(Context context, UploadInfo uploadInfo) {
                            Log.e(TAG, "Upload Percent " + uploadInfo.getProgressPercent());
                        }

                        @Override
                        public void onError(Context context, UploadInfo uploadInfo, ServerResponse serverResponse, Exception exception) {
                            Log.e(TAG, exception.getMessage());
                        }

                        @Override
                        public void onCompleted(Context context, UploadInfo uploadInfo, ServerResponse serverResponse) {
                            Log.e(TAG, "Upload result " + serverResponse.getHttpCode());
                            System.out.println(serverResponse.getBodyAsString());
                        }

                        @Override
                        public void onCancelled(Context context, UploadInfo uploadInfo) {

                        }
                    })
                    .startUpload(); //Starting the upload

        } catch (Exception exc) {
            // Errors while building or starting the request are only logged. The notification has
            // already been sent, so nothing is shown to the user.
            Log.e("AndroidUploadService", exc.getMessage(), exc);
        }
    }
}
