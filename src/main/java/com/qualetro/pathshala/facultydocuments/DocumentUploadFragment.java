/*
 * Lets a faculty user pick one file (camera photo, gallery image, PDF or video), tick classes and
 * divisions in a tree, and save the document details through a web service. Once the server
 * answers with WorksheetIDs, the chosen file is queued for multipart upload and a job record is
 * written to the local database. The shared field fileUri ties the flow together: the source
 * picker sets it, onActivityResult copies the picked content to that path (sometimes from a
 * background thread), and WSDLFinished reads it to find the file to upload. Images are downsampled
 * toward 1024 px, turned upright from EXIF and rewritten as JPEG at quality 50.
 */
package com.qualetro.pathshala.facultydocuments;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.documentfile.provider.DocumentFile;
import androidx.fragment.app.Fragment;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.qualetro.pathshala.ObjectFileStore;
import com.qualetro.pathshala.Pathshala;
import com.qualetro.pathshala.activity.FilePathResolver;
import com.qualetro.pathshala.adapters.YearSpinnerAdapter;
import com.qualetro.pathshala.beanclasses.UploadLog_Bean;
import com.qualetro.pathshala.common.AppHelper;
import com.qualetro.pathshala.common.CacheFolders;
import com.qualetro.pathshala.common.PrefHelper;
import com.qualetro.pathshala.crypto.CryptoUtils;
import com.qualetro.pathshala.db.PathshalaDbHelper;
import com.qualetro.pathshala.jsonmodel.ClassData2;
import com.qualetro.pathshala.jsonmodel.ClassMasterModel;
import com.qualetro.pathshala.jsonmodel.DiciplineMasterModel;
import com.qualetro.pathshala.jsonmodel.DivisionMasterModel;
import com.qualetro.pathshala.jsonmodel.FacultyMasterModel;
import com.qualetro.pathshala.jsonmodel.Response;
import com.qualetro.pathshala.jsonmodel.UploadJobModel;
import com.qualetro.pathshala.jsonmodel.YearMasterModel;
import com.qualetro.pathshala.treenodes.ClassNode;
import com.qualetro.pathshala.treenodes.ClassNodeHolder;
import com.qualetro.pathshala.treenodes.DisciplineNode;
import com.qualetro.pathshala.treenodes.DisciplineNodeHolder;
import com.qualetro.pathshala.treenodes.DivisionNodeHolder;
import com.qualetro.pathshala.wsdl.Constants;
import com.qualetro.pathshala.wsdl.WSDLEventInterface;
import com.qualetro.pathshala.wsdl.Webservice_SaveDocumentDetails;
import com.qualetro.sums.AppLogger;
import com.qualetro.sums.R;
import com.unnamed.b.atv.model.TreeNode;
import com.unnamed.b.atv.view.AndroidTreeView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

import net.gotev.uploadservice.MultipartUploadRequest;
import net.gotev.uploadservice.ServerResponse;
import net.gotev.uploadservice.UploadInfo;
import net.gotev.uploadservice.UploadStatusDelegate;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements WSDLEventInterface so the save service can call back into WSDLFinished, and
 * View.OnClickListener so the document row and the file-name button share one source-picker
 * dialog.
 */
public class DocumentUploadFragment extends Fragment implements WSDLEventInterface, View.OnClickListener {

    public View selectAllButton;
    public View selectNoneButton;
    public View docRow;
    /**
     * Created once in onCreateView and shared by the save call and the background copy threads;
     * whichever finishes, WSDLFinished or a copy thread, dismisses it.
     */
    private ProgressDialog progressDialog;
    /**
     * Holds the tree's selection state, which the save handler reads through getSelected.
     */
    private AndroidTreeView classTreeAdapter;
    public View rootView;
    YearSpinnerAdapter yearAdapter;
    /**
     * Absolute path of the file the camera app writes into, set just before the camera is launched
     * and read back by the 1888 result branch.
     */
    private String filePath;
    /**
     * Decided from facultyUserId in onCreateView; when true the tree gets a discipline level above
     * classes.
     */
    public boolean isCollege = false;
    CheckBox printShareCheck;
    /**
     * Its text doubles as the chosen file's name: the result handlers write the copy's name into
     * the same R.id.tv_filename view, the save check compares it with the select_doc_label text to
     * tell whether a file was picked, and CallWS sends it as the document's file name.
     */
    private Button fileNameButton;
    private EditText descriptionEdit;
    /**
     * Destination of the chosen file in the app's gallery folder. When several items are picked in
     * one go, each copy replaces it, so only the last copy is left here and only that one is
     * uploaded after a save.
     */
    private Uri fileUri;
    Spinner yearSpinner;
    private FacultyMasterModel faculty;
    public String schoolId;
    /**
     * Read from preferences in onCreateView; it keys the class, division and discipline queries,
     * the cached year file name and the gallery folder path.
     */
    int facultyUserId = 0;
    /**
     * Taken from the "CatId" argument, empty when none was given, and sent as the first value of
     * the save call.
     */
    String catId = "";
    List<ClassMasterModel> classMasters = new ArrayList<>();
    private static transient String TAG = DocumentUploadFragment.class.getSimpleName();

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    /**
     * Queues one multipart upload of file and stores a matching job record. worksheetid must parse
     * as an int, because it serves as the notification id of both the upload and the record; a
     * non-numeric id throws while the request is being built, before startUpload, so the catch
     * logs it and neither the upload nor the record happens. schoolid is sent as SchoolID, while
     * the record takes its school from faculty.
     */
    public void uploadDocument(Context context, File file, String worksheetid, String schoolid) {
        try {
            final String filePath = file.getAbsolutePath();
            // One random id links the running upload, its notification config and the database
            // record (uplid in the job, upload id in the log).
            final String uploadID = UUID.randomUUID().toString();
            // The file goes out under the part name "FileName", and its bare name is sent again as
            // a plain "FileName" parameter.
            MultipartUploadRequest uploadRequest = new MultipartUploadRequest(context, uploadID, Constants.WS_UPLOAD_DOC_URL)
                    .addFileToUpload(filePath, "FileName")
                    .addParameter("FileName", new File(filePath).getName())
                    .addParameter("WorkSheetId", worksheetid)
                    .addParameter("SchoolID", schoolid)
                    .setNotificationConfig(Constants.getNotificationConfig(R.string.file_upload_label, uploadID, Integer.parseInt(worksheetid)));

            // setMaxRetries(2) lets the upload service try again up to two times after a failed
            // attempt before onError is called.
            uploadRequest.setMaxRetries(2).setDelegate(new UploadStatusDelegate() {

                @Override
                public void onProgress(Context context, UploadInfo uploadInfo) {
                    // The callbacks only write to the log; none of them touches this fragment's
                    // views or the stored record.
                    AppLogger.logError(TAG, "Upload Percent " + uploadInfo.getProgressPercent());
                }

                @Override
                public void onError(Context context, UploadInfo uploadInfo, ServerResponse oResponse, Exception exception) {
                    if (oResponse != null)
                        System.out.println(oResponse.getBodyAsString());
                    if (exception != null)
                        AppLogger.logError(TAG, exception.getMessage());

                }

                @Override
                public void onCompleted(Context context, UploadInfo uploadInfo, ServerResponse serverResponse) {
                    // The HTTP code and body are only logged; the record inserted below is not
                    // updated from here.
                    AppLogger.logError(TAG, "Upload result " + serverResponse.getHttpCode());
                    System.out.println(serverResponse.getBodyAsString());

                }

                @Override
                public void onCancelled(Context context, UploadInfo uploadInfo) {

                }
            }).startUpload();

            // The record is written right after startUpload, so it exists while the upload runs;
            // if the insert throws, the catch below logs it and the upload carries on without a
            // record.
            PathshalaDbHelper dbHelper = PathshalaDbHelper.getInstance(Pathshala.getInstance());

            // Keep a record of the job so the upload can be tracked offline
            UploadJobModel uploadJob = new UploadJobModel();
            uploadJob.setUplid(uploadID);
            uploadJob.setEmp_id(faculty.getFacultyId() + "");
            uploadJob.setSchool_id(faculty.getSchool_Id() + "");
            uploadJob.setFile_path(filePath);
            uploadJob.setUpload_url(Constants.WS_UPLOAD_DOC_URL);
            uploadJob.setWorkSheetId(worksheetid);

            // The job is stored as JSON in upload_data, tagged "Offline_DOCUMENT_Job", with the
            // worksheet id as its notification id, the same one the upload uses.
            UploadLog_Bean uploadLog = new UploadLog_Bean();
            uploadLog.setSchool_id(faculty.getSchool_Id() + "");
            uploadLog.setFaculty_id(faculty.getFacultyId() + "");
            Gson gson = new GsonBuilder().create();
            String uploadData = gson.toJson(uploadJob);
            uploadLog.setUpload_data(uploadData);
            uploadLog.setUpload_added(new Date().getTime());
            uploadLog.setUpload_id(uploadID);
            uploadLog.setUpload_job_type("Offline_DOCUMENT_Job");
            uploadLog.setUpload_notification_id(Integer.parseInt(worksheetid));

            dbHelper.getUploadJobDao().insertUploadLog(uploadLog);
        } catch (Exception exc) {
            AppLogger.logException("AndroidUploadService", exc.getMessage(), exc);
        }
    }

    @Override
    public void WSDLREFRESHCOLLING(String refreshcookie) {

    }

    @Override
    public void WSDLNoInternet() {

    }

    @Override
    public void WSDLStartedRequest() {

    }

    /**
     * The category id goes into the arguments Bundle so it is still there when the fragment is
     * recreated; onCreateView reads it back under "CatId".
     */
    public static DocumentUploadFragment newInstance(String catId) {
        DocumentUploadFragment documentUploadFragment = new DocumentUploadFragment();

        Bundle args = new Bundle();
        args.putString("CatId", catId);
        documentUploadFragment.setArguments(args);
        return documentUploadFragment;
    }

    @Override
    public void WSDLEndedRequest() {

    }

    /**
     * Only "App_InsertUpdateWorksheetDocument" is handled; any other method name is just logged
     * and falls through the switch.
     */
    @Override
    public void WSDLFinished(String methodName, String responseString) {
        Log.e(TAG, methodName);
        Log.e(TAG, responseString);
        switch (methodName) {
            case "App_InsertUpdateWorksheetDocument":
                // Response decides whether the call succeeded and whether the body is a JSON array
                // or a single object.
                Response response = new Response(methodName, responseString);
                List<String> ListId = new ArrayList<>();
                if (response.isSuccess()) {
                    // An array means the save created several worksheets, and each WorksheetID
                    // starts its own upload of the same file. For example,
                    // [{"WorksheetID":"41"},{"WorksheetID":"42"}] queues two uploads with
                    // notification ids 41 and 42.
                    if (response.isArray()) {
                        try {
                            JSONArray jsonArray = new JSONArray(response.getResponse());
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject obj = jsonArray.getJSONObject(i);
                                Log.e(TAG, obj.getString("WorksheetID"));
                                String worksheetid = obj.getString("WorksheetID");
                                ListId.add(obj.getString("WorksheetID"));
                                String Result = TextUtils.join(", ", ListId);
                                // A null fileUri means no file was chosen; the save still counts
                                // as done but nothing is uploaded.
                                if (fileUri != null) {
                                    uploadDocument(Pathshala.getInstance(), new File(fileUri.getPath()), worksheetid, schoolId);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        // A single object carries one WorksheetID, so exactly one upload is
                        // queued.
                        try {
                            JSONObject obj = new JSONObject(response.getResponse());
                            Log.e(TAG, obj.getString("WorksheetID"));
                            String worksheetid = obj.getString("WorksheetID");
                            if (fileUri != null) {
                                uploadDocument(Pathshala.getInstance(), new File(fileUri.getPath()), worksheetid, schoolId);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }
                // A save the server did not take keeps the screen open, to be saved again. Uploads
                // themselves keep running in the upload service.
                if (progressDialog != null)
                    progressDialog.dismiss();
                if (!response.isSuccess()) {
                    Toast.makeText(Pathshala.getInstance(), "Document could not be saved", Toast.LENGTH_SHORT).show();
                    break;
                }
                // After a successful save, a dialog says the documents will be uploaded, and its
                // OK button closes the screen through onBackPressed while the uploads keep going.
                MaterialDialog.Builder dialogBuilder = new MaterialDialog.Builder(getActivity());

                dialogBuilder.content(getString(R.string.docs_will_be_uploaded_label));

                dialogBuilder.positiveText(getString(R.string.ok_label));
                dialogBuilder.onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                        getActivity().onBackPressed();
                    }
                });
                dialogBuilder.show();
                break;
        }

    }

    @Override
    public void WSDLFinishedWithException(Exception ex) {

    }

    /**
     * Copies src to dst in 1 KB chunks, replacing whatever dst held; the loop ends when read
     * returns -1 at end of stream. If src cannot be opened, the exception reaches the caller as an
     * IOException.
     */
    public void copyFile(File src, File dst) throws IOException {
        FileInputStream in = new FileInputStream(src);
        FileOutputStream out = new FileOutputStream(dst);
        byte[] buffer = new byte[1024];
        int read;
        while ((read = in.read(buffer)) > 0) {
            out.write(buffer, 0, read);
        }
        in.close();
        out.close();
    }

    public String getFilePath() {
        return filePath;
    }


    /**
     * Request codes pair with the choices in onClick: 1888 camera, 1100 gallery, 2100 PDF and 2500
     * video; 1001 takes an image URI and names the copy after its source. Each branch leaves the
     * chosen content in the app's gallery folder and shows the copy's name on the file-name view,
     * which is what validation checks and what the save sends.
     */
    @Override
    public void onActivityResult(int requestCode, final int resultCode, final Intent intent) {

        // The camera app wrote the full-size photo to filePath; a zero-length file means no
        // picture was taken, so nothing changes.
        if (requestCode == 1888 && resultCode == Activity.RESULT_OK) {
            if (getFilePath() != null) {
                if (new File(getFilePath()).length() > 0) {
                    final File file = new File(getFilePath());
                    final String imgPath = file.getPath();
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inSampleSize = 2;
                    options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                    Bitmap bitmap = null;
                    try {
                        // Decoding goes through fileUri, the FileProvider URI of the same photo,
                        // downsampled toward 1024 px. If that throws, the fallback below decodes
                        // the file at full size; either way the JPEG at imgPath is rewritten in
                        // place.
                        bitmap = decodeSampledBitmap(Pathshala.getInstance(), fileUri);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    AppLogger.logError(TAG, "Savving Bitmap ...");
                    if (bitmap != null) {
                        saveBitmap(imgPath, bitmap);
                    } else {
                        saveBitmap(imgPath, BitmapFactory.decodeFile(imgPath));
                    }
                    // The button then shows the photo's file name, which is also the name the save
                    // call sends.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (rootView != null) {
                                fileNameButton.setText(new File(file.getPath()).getName());
                            }
                        }
                    });
                    AppLogger.logError(TAG, "Bitmap Saved !");

                }
            }
        } else if (requestCode == 1100 && resultCode == Activity.RESULT_OK && intent != null && intent.getData() != null) {
            // fileUri was set in onClick to a new timestamped .jpg path. The picked image is
            // copied there, decoded again from the picked URI rather than from the copy, and the
            // copy is then overwritten by the downsampled JPEG. If the copy throws, the decode and
            // the label update are skipped and the code falls back to decodeFile on the copy's
            // path.
            if (fileUri != null) {
                Bitmap bitmap = null;
                try {
                    copyFile(new File(FilePathResolver.getPath(Pathshala.getInstance(), intent.getData())),
                            new File(fileUri.getPath()));
                    try {
                        bitmap = decodeSampledBitmap(Pathshala.getInstance(), intent.getData());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (rootView != null) {
                                ((TextView) rootView.findViewById(R.id.tv_filename)).setText(new File(fileUri.getPath()).getName());
                            }
                        }
                    });
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
                String imgPath = fileUri.getPath();
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 2;
                options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                AppLogger.logError(TAG, "Savving Bitmap ...");
                if (bitmap != null) {
                    saveBitmap(imgPath, bitmap);
                } else {
                    saveBitmap(imgPath, BitmapFactory.decodeFile(imgPath));
                }
                AppLogger.logError(TAG, "Bitmap Saved !");
            }
        } else if (requestCode == 1100 && resultCode == Activity.RESULT_OK && intent != null) {
            // The picked image comes as ClipData: copy each item in the background
            Thread myThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        if (intent.getClipData() != null) {
                            for (int pc = 0; pc < intent.getClipData().getItemCount(); pc++) {
                                Bitmap bitmap = null;
                                // createMediaUri names files by the current millisecond, so two
                                // items handled within the same millisecond would be given the
                                // same path.
                                fileUri = createMediaUri(1);
                                try {
                                    copyFile(new File(FilePathResolver.getPath(Pathshala.getInstance(),
                                                    intent.getClipData().getItemAt(pc).getUri())),
                                            new File(fileUri.getPath()));
                                    try {
                                        bitmap = decodeSampledBitmap(Pathshala.getInstance(), intent.getClipData().getItemAt(pc).getUri());
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (rootView != null) {
                                                ((TextView) rootView.findViewById(R.id.tv_filename)).setText(new File(fileUri.getPath()).getName());
                                            }
                                        }
                                    });
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }

                                String imgPath = fileUri.getPath();
                                BitmapFactory.Options options = new BitmapFactory.Options();
                                AppLogger.logError(TAG, "Savving Bitmap ...");
                                if (bitmap != null) {
                                    saveBitmap(imgPath, bitmap);
                                } else {
                                    saveBitmap(imgPath, BitmapFactory.decodeFile(imgPath));
                                }
                                AppLogger.logError(TAG, "Bitmap Saved ! " + pc);
                            }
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
            });
            // The thread is started before the dialog is shown; the dialog is dismissed on the UI
            // thread only when the copy loop ends.
            myThread.start();
            if (progressDialog != null) {
                progressDialog.setMessage(getString(R.string.loading_please_wait_label));
                progressDialog.show();
            }

        } else if (requestCode == 2100 && resultCode == Activity.RESULT_OK && intent != null) {
            // PDFs come either as a ClipData list or as a single intent.getData() URI, and both
            // paths run on a background thread.
            Thread myThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        if (intent.getClipData() != null) {
                            for (int pc = 0; pc < intent.getClipData().getItemCount(); pc++) {
                                // fileUri first gets a timestamped .pdf path, which is then
                                // replaced by createNamedUri(2, name). Type 2 adds no suffix, so
                                // the copy keeps the source's own name and extension.
                                fileUri = createMediaUri(2);
                                try {
                                    File file = new File(FilePathResolver.getPath(Pathshala.getInstance(),
                                            intent.getClipData().getItemAt(pc).getUri()));
                                    // The name is the last part of the path that FilePathResolver
                                    // resolved for this item.
                                    fileUri = createNamedUri(2, file.getName());
                                    copyFile(file, new File(fileUri.getPath()));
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
                                AppLogger.logError(TAG, "PDF Saved ! " + pc);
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
                            // A single PDF is read through the ContentResolver's file descriptor
                            // instead of a resolved file path, and its display name comes from
                            // AppHelper.getFileName.
                            fileUri = createMediaUri(2);
                            try {
                                String fname = AppHelper.getFileName(Pathshala.getInstance(), intent.getData());
                                ParcelFileDescriptor parcelFileDescriptor = Pathshala.getInstance().getContentResolver().openFileDescriptor(intent.getData(), "r");
                                FileInputStream inputStream = new FileInputStream(parcelFileDescriptor.getFileDescriptor());
                                fileUri = createNamedUri(2, fname);
                                Log.e(TAG, fname);
                                AppHelper.copyStreamToFile(inputStream, new File(fileUri.getPath()));
                                parcelFileDescriptor.close();
                                // The label shows the display name fname, which matches the copy's
                                // name whenever baseFileName leaves it unchanged.
                                Objects.requireNonNull(getActivity()).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (rootView != null) {
                                            ((TextView) rootView.findViewById(R.id.tv_filename)).setText(fname);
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
                            AppLogger.logError(TAG, "PDF Saved ! ");
                        }
                    }
                }
            });
            myThread.start();
            if (progressDialog != null) {
                progressDialog.setMessage(getString(R.string.loading_please_wait_label));
                progressDialog.show();
            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == 1001) {

            // The copy is named after the source's display name up to its first dot, plus ".jpg":
            // "scan.page1.png" becomes "scan.jpg". The image is then re-encoded from a full-size
            // decodeFile as JPEG at quality 50, with no downsampling and no EXIF rotation.
            if (intent != null && intent.getData() != null) {
                fileUri = createMediaUri(1);
                try {
                    // fileUri first gets a timestamped path, which this named path then replaces.
                    fileUri = createNamedUri(1,
                            Objects.requireNonNull(DocumentFile.fromSingleUri(Pathshala.getInstance(), intent.getData())).getName()
                                    .split("\\.")[0]);
                    copyFile(new File(Objects.requireNonNull(FilePathResolver.getPath(Pathshala.getInstance(), intent.getData()))), new File(fileUri.getPath()));
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
                String imgPath = fileUri.getPath();
                saveBitmap(imgPath, BitmapFactory.decodeFile(imgPath));

                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (rootView != null) {
                            ((TextView) rootView.findViewById(R.id.tv_filename)).setText(new File(fileUri.getPath()).getName());
                        }
                    }
                });
            }
        } else if (requestCode == 2500 && resultCode == Activity.RESULT_OK && intent != null && intent.getData() != null) {

            try {
                // The check looks at fileUri, which the Video choice in onClick set to a .mp4 path
                // from createMediaUri(3). When it passes, the copy is named after the picked
                // file's display name up to the first dot, plus ".mp4": "lesson1.mp4" becomes
                // "lesson1.mp4".
                if (fileUri.getPath().endsWith(".mp4")) {
                    fileUri = createNamedUri(3,
                            DocumentFile.fromSingleUri(getContext(), intent.getData()).getName()
                                    .split("\\.")[0]);

                    copyFile(new File(FilePathResolver.getPath(Pathshala.getInstance(),
                            intent.getData())), new File(fileUri.getPath()));
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (rootView != null) {
                                ((TextView) rootView.findViewById(R.id.tv_filename)).setText(new File(fileUri.getPath()).getName());
                            }
                        }
                    });
                } else {
                    // In the other case a toast is shown and nothing is copied.
                    Toast.makeText(getActivity(), "Invalid Video Format", Toast.LENGTH_SHORT).show();
                }

            } catch (IOException e1) {
                e1.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The document row and the file-name button both open the same four-choice dialog; the
        // index of the tapped item picks the source and its request code.
        int vid = v.getId();
        switch (vid) {
            case R.id.doc_row:
            case R.id.tv_filename:
                final CharSequence[] items = {"Camera", "Gallery", "PDF File", "Video"};
                AlertDialog.Builder builder3 = new AlertDialog.Builder(getActivity());
                builder3.setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int item) {
                        if (item == 0) {
                            // If camera permission has not been granted and no rationale is due,
                            // it is requested with code 1001. When a rationale should be shown,
                            // nothing happens. In both cases the camera only opens on a later tap,
                            // after the permission has been granted.
                            if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {

                                if (!ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.CAMERA)) {

                                    ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA}, 1001);

                                }
                            } else {
                                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                File mFile = null;
                                try {
                                    // createImageFile supplies the file the camera writes into,
                                    // and its path is kept in filePath for the 1888 branch. If it
                                    // throws, mFile stays null and the camera is not launched.
                                    mFile = AppHelper.createImageFile();
                                    setFilePath(mFile.getAbsolutePath());
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                                Uri fileUri = null;
                                if (mFile != null) {
                                    // FileProvider turns the file into a content URI under the
                                    // authority "com.qualetro.sums.provider" that the camera app
                                    // can write to; the authority has to match a provider declared
                                    // in the app manifest. The same URI is stored in the
                                    // fragment's fileUri.
                                    fileUri = FileProvider.getUriForFile(Pathshala.getInstance(), "com.qualetro.sums.provider", mFile);
                                    DocumentUploadFragment.this.fileUri = fileUri;
                                    intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
                                    startActivityForResult(intent, 1888);
                                }
                            }
                        } else if (item == 1) {
                            Intent galleryIntent;
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                galleryIntent = new Intent("android.provider.action.PICK_IMAGES");
                            } else {
                                galleryIntent = new Intent(Intent.ACTION_PICK);
                            }
                            galleryIntent.setType("image/*");
                            // A document carries one file (the save sends one FileName and
                            // WSDLFinished uploads fileUri alone), so the gallery is asked for one
                            // picture.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                galleryIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false);
                            }
                            // The result handler copies the picked image into this timestamped
                            // .jpg path.
                            fileUri = createMediaUri(1);
                            galleryIntent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
                            startActivityForResult(Intent.createChooser(galleryIntent, getString(R.string.select_picture_label)), 1100);
                        } else if (item == 2) {
                            // No fileUri is prepared here; the 2100 branch creates named paths
                            // itself.
                            Intent intent = new Intent();
                            intent.setType("application/pdf");
                            intent.setAction(Intent.ACTION_GET_CONTENT);
                            startActivityForResult(Intent.createChooser(intent, getString(R.string.select_doc_label)), 2100);
                        } else if (item == 3) {
                            try {
                                Intent intent = new Intent();
                                intent.setType("video/*");
                                intent.setAction(Intent.ACTION_GET_CONTENT);
                                // The timestamped .mp4 path set here is what the 2500 branch
                                // checks before it copies the video.
                                fileUri = createMediaUri(3);
                                DocumentUploadFragment.this.fileUri = fileUri;
                                intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
                                startActivityForResult(Intent.createChooser(intent, "Select Video"), 2500);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    }
                });
                builder3.show();
                break;

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Reads the user, school, college flag and category, loads the class list, wires the
        // buttons, builds the class tree, fills the year spinner and sets up the save handler, in
        // that order.
        View rootView = inflater.inflate(R.layout.faculty_upload_document, container, false);
        this.rootView = rootView;
        facultyUserId = PrefHelper.getInt2(Pathshala.getInstance(), "FACULTY_USER_ID", 0);
        schoolId = Constants.getaschoolid();
        isCollege = Constants.isCollege(facultyUserId);

        if (getArguments() != null) {
            catId = getArguments().getString("CatId", "");
        }

        // An exception in this block is only printed, and classMasters keeps its empty list, so a
        // school's tree then has no classes.
        try {
            faculty = Pathshala.getInstance().getFacultyLoginModel();
            ClassMasterModel cmm = new ClassMasterModel();

            // Colleges skip this query, because their classes are loaded per discipline while the
            // tree is built; for schools the discipline id passed is 0.
            if (!Constants.isCollege(facultyUserId)) {
                classMasters = cmm.getClasses(PathshalaDbHelper.getInstance(Pathshala.getInstance()).getWritableDatabase(),
                        faculty.getSchool_Id(),
                        facultyUserId,
                        0);

            }
            // The first entry is dropped when there are more than one
            if (classMasters.size() > 1) {
                classMasters.remove(0);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }

        descriptionEdit = (EditText) rootView.findViewById(R.id.edt_desc);
        progressDialog = new ProgressDialog(getActivity());
        selectAllButton = rootView.findViewById(R.id.btn_selectAll);
        selectAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectAll(v);
            }
        });
        selectNoneButton = rootView.findViewById(R.id.btn_selectNone);
        selectNoneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectNone(v);
            }
        });
        yearSpinner = (Spinner) rootView.findViewById(R.id.year_names);
        yearSpinner.setPadding(5, 5, 5, 5);
        fileNameButton = (Button) rootView.findViewById(R.id.tv_filename);
        printShareCheck = (CheckBox) rootView.findViewById(R.id.isprintshare);
        docRow = rootView.findViewById(R.id.doc_row);
        fileNameButton.setOnClickListener(this);
        docRow.setOnClickListener(this);

        // Build the selection tree: (discipline ->) class -> division
        TreeNode classTree = TreeNode.root();
        // For a school, classes form the top level and divisions sit under each class.
        if (!isCollege) {
            for (final ClassMasterModel cm : classMasters) {
                Log.e(TAG, cm.getClass_title());
                TreeNode classTreeNode = new TreeNode(new ClassNode(R.string.blank, cm.getClass_title(), cm));
                classTreeNode.setViewHolder(new ClassNodeHolder(Pathshala.getInstance()));
                classTree.addChild(classTreeNode);

                List<DivisionMasterModel> dmms = new DivisionMasterModel().getDivisions(PathshalaDbHelper.getInstance(Pathshala.getInstance()).getWritableDatabase(),
                        cm.getClass_Id(),
                        facultyUserId);
                // Division lists follow the same rule as the class list: the first entry is
                // dropped only when there is more than one.
                if (dmms.size() > 1)
                    dmms.remove(0);
                for (DivisionMasterModel dmm : dmms) {
                    // Only divisions with IsVirtual 0 get nodes, so the other divisions can never
                    // be selected or sent.
                    if (dmm.getIsVirtual() == 0) {

                        // A division node's value is the DivisionMasterModel itself; the save
                        // handler uses this value type to tell divisions apart from ClassNode
                        // values.
                        TreeNode divisionTreeNode = new TreeNode(dmm);
                        divisionTreeNode.setViewHolder(new DivisionNodeHolder(Pathshala.getInstance()));
                        classTreeNode.addChild(divisionTreeNode);
                    }
                }
            }
        } else {
            // For a college, each discipline becomes an expanded top node, and its classes are
            // queried with that discipline's id.
            SQLiteOpenHelper dbHelper = PathshalaDbHelper.getInstance(Pathshala.getInstance());
            DiciplineMasterModel disciplineModel = new DiciplineMasterModel();
            List<DiciplineMasterModel> dlist = new ArrayList<>();
            dlist = disciplineModel.getDisciplines(
                    dbHelper.getReadableDatabase(),
                    faculty.getSchool_Id(),
                    facultyUserId);
            if (dlist.size() > 1)
                dlist.remove(0);
            for (DiciplineMasterModel dmm : dlist) {
                TreeNode disciplineTreeNode = new TreeNode(new DisciplineNode(R.string.blank, dmm.getDiscipline(), dmm));
                disciplineTreeNode.setViewHolder(new DisciplineNodeHolder(Pathshala.getInstance()));
                classTree.addChild(disciplineTreeNode);
                disciplineTreeNode.setExpanded(true);

                ClassMasterModel cmn = new ClassMasterModel();
                List<ClassMasterModel> classList = new ArrayList<>();
                classList = cmn.getClasses(dbHelper.getReadableDatabase(), faculty.getSchool_Id(), facultyUserId, dmm.getDiscipline_Id());
                if (classList.size() > 1) {
                    classList.remove(0);
                }
                for (ClassMasterModel cm : classList) {
                    Log.e(TAG, cm.getClass_title());
                    TreeNode classTreeNode = new TreeNode(new ClassNode(R.string.blank, cm.getClass_title(), cm));
                    classTreeNode.setViewHolder(new ClassNodeHolder(Pathshala.getInstance()));
                    disciplineTreeNode.addChild(classTreeNode);

                    List<DivisionMasterModel> dmms = new DivisionMasterModel().getDivisions(dbHelper.getWritableDatabase(),
                            cm.getClass_Id(),
                            facultyUserId);
                    if (dmms.size() > 1)
                        dmms.remove(0);
                    for (DivisionMasterModel dmm1 : dmms) {
                        if (dmm1.getIsVirtual() == 0) {
                            TreeNode divisionTreeNode = new TreeNode(dmm1);
                            divisionTreeNode.setViewHolder(new DivisionNodeHolder(Pathshala.getInstance()));
                            classTreeNode.addChild(divisionTreeNode);
                        }
                    }
                }

            }
        }
        classTreeAdapter = new AndroidTreeView(Pathshala.getInstance(), classTree);
        classTreeAdapter.setDefaultAnimation(true);
        // Selection mode lets the save handler collect the ticked nodes through getSelected.
        classTreeAdapter.setSelectionModeEnabled(true);
        RelativeLayout rl = (RelativeLayout) rootView.findViewById(R.id.container);
        rl.addView(classTreeAdapter.getView());
        try {
            // Year list comes from the encrypted local cache
            String filename = "GetYearMasterBySchoolId" + facultyUserId;
            // The cache file name is "GetYearMasterBySchoolId" followed by the user id, so user 57
            // reads "GetYearMasterBySchoolId57"; the same string is also passed to decryptPayload
            // as its second argument.
            String FilePath = (String) ObjectFileStore.readObjectFromFile(Pathshala.getInstance(), filename);
            String responseAdmin = CryptoUtils.decryptPayload(FilePath, filename);
            Response response = new Response("GetYearMasterBySchoolId", responseAdmin, true);
            if (response.isSuccess()) {

                if (response.isArray()) {
                    Log.e(TAG, "Year ResponseAdmin is Array !!!");
                } else {
                    Log.e(TAG, "Year ResponseAdmin is Single Item !!!");
                }

            }
            // cnt ends at the index of the first year whose name equals the current year, or at
            // the list size when none does. For years [A, B, C] with B current, cnt is 1. Entries
            // with a null name are never compared but are still counted.
            int cnt = 0;
            List<YearMasterModel> yearArrayList = new ArrayList<>();
            if (response.isSuccess()) {
                // An array body is parsed as a list, and a single object is wrapped in a one-item
                // list; an unsuccessful response leaves the list empty.
                if (response.isArray()) {
                    Type listType = new TypeToken<List<YearMasterModel>>() {
                    }.getType();
                    yearArrayList = new GsonBuilder().create().fromJson(responseAdmin, listType);
                } else {
                    yearArrayList.add(new GsonBuilder().create().fromJson(responseAdmin, YearMasterModel.class));
                }
            }

            for (YearMasterModel ll : yearArrayList) {
                if (ll.getYear_Name() != null) {
                    Log.e(TAG, ll.getYear_Name() + " --> " + ll.getYear_Id());
                    if (ll.getYear_Name().equals(Constants.getCurrentYear(facultyUserId))) {
                        break;
                    }
                }
                cnt++;
            }
            yearAdapter = new YearSpinnerAdapter(getActivity(), yearArrayList);
            yearSpinner.setAdapter(yearAdapter);
            yearSpinner.setSelection(cnt);
        } catch (Exception e) {
            e.printStackTrace();
        }
        rootView.findViewById(R.id.btnsearch).setOnClickListener
                (new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // The save is blocked when no tree node is ticked or when the file label
                        // still reads select_doc_label, meaning no file has been copied yet.
                        if (classTreeAdapter.getSelected().size() == 0 || fileNameButton.getText().toString().equalsIgnoreCase(Pathshala.getInstance().getString(R.string.select_doc_label))) {

                            MaterialDialog.Builder dialogBuilder = new MaterialDialog.Builder(getActivity());
                            dialogBuilder.title(getResources().getString(R.string.alert_label));
                            dialogBuilder.content(getResources().getString(R.string.choose_class_label) + " / " + Pathshala.getInstance().getString(R.string.documents_label));
                            dialogBuilder.positiveText(getResources().getString(R.string.ok_label));

                            dialogBuilder.onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    dialog.dismiss();
                                }
                            });

                            dialogBuilder.show();
                            return;
                        }

                        Log.e(TAG, "Total Selected Classes " + classTreeAdapter.getSelected().size());
                        // One pass over the selected nodes builds both the payload list and a
                        // readable label.
                        List<ClassData2> selectedDivisions = new ArrayList<>();
                        String selectedClassesLabel = "";
                        int selectedNodeCount = 0;
                        int classidtemp = 0;
                        // Label trace, with nodes in the order getSelected returns them: class V
                        // (id 5), divisions A and B of class 5, class VI (id 6), division A of
                        // class 6. The label grows as "V(" → "V(,A" → "V(,A,B" → "V(,A,B)- VI(" →
                        // "V(,A,B)- VI(,A"; the closing step and the replace calls turn it into
                        // "V(A,B)- VI(A)".
                        for (TreeNode classtr : classTreeAdapter.getSelected()) {
                            if (classtr.getValue() instanceof ClassNode) {
                                if (selectedNodeCount == 0) {
                                    selectedClassesLabel = selectedClassesLabel + ((ClassNode) classtr.getValue()).classMaster.getClass_title() + "(";
                                } else {
                                    selectedClassesLabel = selectedClassesLabel + ")- " + ((ClassNode) classtr.getValue()).classMaster.getClass_title() + "(";
                                }
                                classidtemp = ((ClassNode) classtr.getValue()).classMaster.getClass_Id();
                            } else if (classtr.getValue() instanceof DivisionMasterModel) {
                                ClassData2 selectedDivision = new ClassData2();
                                selectedDivision.setClassID(((DivisionMasterModel) classtr.getValue()).getClass_Id());
                                selectedDivision.setDivisionId(((DivisionMasterModel) classtr.getValue()).getDiv_Id());
                                selectedDivisions.add(selectedDivision);

                                // A division whose class is not the last class node seen is added
                                // with a trailing comma, and one of the same class with a leading
                                // comma; the replace calls below remove the comma next to a
                                // bracket.
                                if (classidtemp != selectedDivision.getClassID())
                                    selectedClassesLabel = selectedClassesLabel + ((DivisionMasterModel) classtr.getValue()).getDivision() + ",";
                                else
                                    selectedClassesLabel = selectedClassesLabel + "," + ((DivisionMasterModel) classtr.getValue()).getDivision();

                                classidtemp = selectedDivision.getClassID();
                            }
                            selectedNodeCount++;
                        }
                        selectedClassesLabel = selectedClassesLabel + ")";
                        selectedClassesLabel = selectedClassesLabel.replace(",)", ")");
                        selectedClassesLabel = selectedClassesLabel.replace("(,", "(");
                        final Type list = new TypeToken<List<ClassData2>>() {
                        }.getType();
                        // Only division nodes add entries, each holding a class id and a division
                        // id, so a class ticked without any of its divisions adds nothing to the
                        // payload.
                        final String classes = new GsonBuilder().create().toJson(selectedDivisions, list);
                        Log.e(TAG, "Selected Classes " + classes);

                        Log.e(TAG, "Validated Successfully !!!");

                        AppHelper h = new AppHelper(Pathshala.getInstance());
                        // The progress dialog and the save call happen only when a network is
                        // connected; otherwise the tap goes no further.
                        if (h.isAnyNetworkConnected()) {
                            progressDialog.setMessage(getString(R.string.loading_please_wait_label));
                            progressDialog.show();
                            Webservice_SaveDocumentDetails adi = new Webservice_SaveDocumentDetails(DocumentUploadFragment.this, Pathshala.getInstance());
                            // The call sends the category, the file label (the chosen file's
                            // name), the user, the school, the division JSON, the print/share flag
                            // and the trimmed description; the answer arrives in WSDLFinished,
                            // which starts the uploads.
                            adi.CallWS(catId, fileNameButton.getText().toString(), facultyUserId, faculty.getSchool_Id(), classes, printShareCheck.isChecked(), descriptionEdit.getText().toString().trim());
                        }
                    }
                });
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (classTreeAdapter != null) {

                }


            }
        }, 300);
    }


    /**
     * Draws source onto a new bitmap turned by angle degrees, with filtering on, and recycles
     * source, so callers must use only the returned bitmap.
     */
    private static Bitmap rotateBitmap(Bitmap source, int angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate((float) angle);
        Bitmap bitmap = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
        source.recycle();
        return bitmap;
    }

    /**
     * Reads EXIF from the URI's path as if it were a file path. Only the three plain rotations are
     * handled; a normal orientation, a mirrored one or an absent tag returns the bitmap unchanged.
     */
    private static Bitmap fixOrientation(Bitmap bitmap, Uri imageUri) throws IOException {
        ExifInterface exif = new ExifInterface(imageUri.getPath());
        int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90: return rotateBitmap(bitmap, 90);
            case ExifInterface.ORIENTATION_ROTATE_180: return rotateBitmap(bitmap, 180);
            case ExifInterface.ORIENTATION_ROTATE_270: return rotateBitmap(bitmap, 270);
            default: return bitmap;
        }
    }

    /**
     * Opens the URI twice: the first pass decodes only the bounds, and the second decodes with the
     * sample size for a 1024x1024 target, after which the EXIF orientation is applied. A 4000x3000
     * photo gets a sample size of 3, which BitmapFactory rounds down to a power of two (2), giving
     * about 2000x1500.
     */
    public static Bitmap decodeSampledBitmap(Context context, Uri imageUri) throws IOException {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        InputStream imageStream = context.getContentResolver().openInputStream(imageUri);
        BitmapFactory.decodeStream(imageStream, null, options);
        imageStream.close();

        options.inSampleSize = calculateInSampleSize(options, 1024, 1024);
        options.inJustDecodeBounds = false;
        imageStream = context.getContentResolver().openInputStream(imageUri);
        Bitmap img = BitmapFactory.decodeStream(imageStream, null, options);
        img = fixOrientation(img, imageUri);
        return img;
    }

    // Starts from the smaller dimension ratio and grows until the pixel count is at most twice the requested area
    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Trace for 4000x3000 against 1024: the height ratio 2.93 rounds to 3 and the width ratio
        // 3.91 rounds to 4, so the smaller value, 3, is kept. An 800x600 image fits the target and
        // stays at 1.
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {
            inSampleSize = Math.round((float) height / (float) reqHeight);
            final int inSampleSize2 = Math.round((float) width / (float) reqWidth);
            if (inSampleSize > inSampleSize2) {
                inSampleSize = inSampleSize2;
            }
            final float totalPixels = width * height;
            final float totalReqPixelsCap = reqWidth * reqHeight * 2;
            // The cap is 1024*1024*2 = 2,097,152 pixels. For 4000x3000, 12,000,000/9 ≈ 1,333,333
            // is under the cap, so 3 stands. For 8000x6000 the start is 6, and 48,000,000/36 ≈
            // 1,333,333 also stays under the cap.
            while (totalPixels / (inSampleSize * inSampleSize) > totalReqPixelsCap) {
                inSampleSize++;
            }
        }
        return inSampleSize;
    }

    public Uri createMediaUri(int typei) {
        return Uri.fromFile(createMediaFile(typei));
    }

    public Uri createNamedUri(int typei, String name) {
        return Uri.fromFile(createNamedFile(typei, name));
    }

    /**
     * Builds a path in the same gallery folder as createMediaFile but named after name. Type 1
     * adds ".jpg", type 3 adds ".mp4", type 2 keeps the name as given, and any other type yields
     * null. Picking a file with the same name again writes over the earlier copy.
     */
    private File createNamedFile(int type, String name) {
        name = baseFileName(name);
        String path = AppHelper.getExternalMediaDir(getContext());
        CacheFolders cf = new CacheFolders();
        // The folder is the external media directory plus the CacheFolders gallery path for this
        // user and school, so faculty must already be loaded.
        String str = path + cf.getGalleryPath(facultyUserId, faculty.getSchool_Id());
        File mediaStorageDir = new File(str);
        File mediaFile = null;
        mediaStorageDir.mkdir();
        // Keep the folder out of the media scanner
        try {
            new File(mediaStorageDir.getAbsolutePath(), ".NOMEDIA").createNewFile();
        } catch (Exception e) {
            e.printStackTrace();
        }
        switch (type) {
            case 1:
                mediaFile = new File(mediaStorageDir.getPath() + File.separator + name + ".jpg");
                break;
            case 2:
                mediaFile = new File(mediaStorageDir.getPath() + File.separator + name);
                break;
            case 3:
                mediaFile = new File(mediaStorageDir.getPath() + File.separator + name + ".mp4");
                break;
        }

        return mediaFile;
    }

    /**
     * Keeps only the last path part: "a/b/c.pdf" becomes "c.pdf". An empty name, "." or ".."
     * becomes the current time in milliseconds, and a null name becomes "null".
     */
    private static String baseFileName(String name) {
        String base = new File(String.valueOf(name)).getName();
        if (base.isEmpty() || base.equals(".") || base.equals("..")) {
            return String.valueOf(new Date().getTime());
        }
        return base;
    }

    /**
     * Names the file after the current time in milliseconds with an extension chosen by type: 1
     * gives .jpg, 2 gives .pdf and 3 gives .mp4; any other type yields null.
     */
    private File createMediaFile(final int type) {
        String path = AppHelper.getExternalMediaDir(getContext());
        CacheFolders cf = new CacheFolders();
        String str = path + cf.getGalleryPath(facultyUserId, faculty.getSchool_Id());
        File mediaStorageDir = new File(str);
        File mediaFile = null;
        // mkdirs also creates any parent folders that do not exist yet.
        mediaStorageDir.mkdirs();
        // Keep the folder out of the media scanner
        try {
            new File(mediaStorageDir.getAbsolutePath(), ".NOMEDIA").createNewFile();
        } catch (Exception e) {
            e.printStackTrace();
        }
        switch (type) {
            case 1:
                mediaFile = new File(mediaStorageDir.getPath() + File.separator + new Date().getTime() + ".jpg");
                break;
            case 2:
                mediaFile = new File(mediaStorageDir.getPath() + File.separator + new Date().getTime() + ".pdf");
                break;
            case 3:
                mediaFile = new File(mediaStorageDir.getPath() + File.separator + new Date().getTime() + ".mp4");
                break;
        }

        return mediaFile;
    }

    /**
     * Deletes any file at path and writes bitmap there as JPEG at quality 50. If bitmap is null,
     * compress throws and the catch only prints it; the stream was already opened by then, so an
     * empty file is left at path.
     */
    public void saveBitmap(String path, Bitmap bitmap) {
        File imageFile = new File(path);
        if (imageFile.exists()) {
            imageFile.delete();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(imageFile);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 50, out);
            out.flush();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing until onCreateView has built the tree.
     */
    public void selectAll(View v) {
        if (classTreeAdapter != null)
            classTreeAdapter.selectAll(false);
    }

    /**
     * Clears every ticked node, and likewise does nothing before the tree exists.
     */
    public void selectNone(View v) {
        if (classTreeAdapter != null)
            classTreeAdapter.deselectAll();
    }


}
