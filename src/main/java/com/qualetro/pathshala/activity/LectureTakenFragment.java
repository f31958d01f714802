/*
 * Records a lecture taken by a faculty member. The faculty member picks discipline (college only),
 * class, division, subject, date and optionally a lecture number, then enters notes, a completion
 * percentage and two sets of attachments: homework items and lecture photos. Each spinner's
 * selection listener fills the fields and adapter that the next spinner reads, so selections
 * cascade top to bottom. Picked images are copied into the homework cache folder and re-encoded on
 * background threads, and their paths and thumbnails go into lists that the two grid adapters
 * share. On send, a cached lecture record keyed by year, class, division, subject, date text,
 * faculty and lecture number supplies the lecture taken id. The lecture is then either queued as
 * an offline job or posted to the web service, whose reply in WSDLFinished caches the record and
 * starts a multipart upload of every attachment path.
 */
package com.qualetro.pathshala.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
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
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.basgeekball.awesomevalidation.AwesomeValidation;
import com.basgeekball.awesomevalidation.ValidationStyle;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.qualetro.pathshala.ObjectFileStore;
import com.qualetro.pathshala.Pathshala;
import com.qualetro.pathshala.adapters.ClassSpinnerAdapter;
import com.qualetro.pathshala.adapters.DisciplineAdapter;
import com.qualetro.pathshala.adapters.DivisionAdapter;
import com.qualetro.pathshala.adapters.ImageGridAdapter;
import com.qualetro.pathshala.adapters.LecturePlanAdapter;
import com.qualetro.pathshala.adapters.SubjectSpinnerAdapter;
import com.qualetro.pathshala.beanclasses.Faculty_Notify_Bean;
import com.qualetro.pathshala.beanclasses.OfflineJobs_Bean;
import com.qualetro.pathshala.beanclasses.UploadLog_Bean;
import com.qualetro.pathshala.common.AppHelper;
import com.qualetro.pathshala.common.CacheFolders;
import com.qualetro.pathshala.common.KeptCaldroidFragment;
import com.qualetro.pathshala.common.PrefHelper;
import com.qualetro.pathshala.db.PathshalaDbHelper;
import com.qualetro.pathshala.jsonmodel.ClassMasterModel;
import com.qualetro.pathshala.jsonmodel.DiciplineMasterModel;
import com.qualetro.pathshala.jsonmodel.DivisionMasterModel;
import com.qualetro.pathshala.jsonmodel.FacultyMasterModel;
import com.qualetro.pathshala.jsonmodel.LecturePlanMasterModel;
import com.qualetro.pathshala.jsonmodel.LectureTakenInfoModel;
import com.qualetro.pathshala.jsonmodel.OfflineLectureData;
import com.qualetro.pathshala.jsonmodel.Response;
import com.qualetro.pathshala.jsonmodel.SubjectMasterModel;
import com.qualetro.pathshala.jsonmodel.UploadLectureJobModel;
import com.qualetro.pathshala.wsdl.Constants;
import com.qualetro.pathshala.wsdl.WSDLEventInterface;
import com.qualetro.pathshala.wsdl.Webservice_GetLectureTakenByDivSubjectDate;
import com.qualetro.pathshala.wsdl.Webservice_SaveLectureTaken;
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
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import net.gotev.uploadservice.MultipartUploadRequest;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Web service replies for both the lecture lookup and the lecture save arrive through the
 * WSDLEventInterface callbacks below. They share state with the view listeners through the
 * selection fields and the cached record key.
 */
public class LectureTakenFragment extends Fragment implements WSDLEventInterface {
    ListView topicList;
    EditText lectureNote;
    private static transient String TAG = LectureTakenFragment.class.getSimpleName();
    Spinner disciplineSpinner, classSpinner, divisionSpinner, subjectSpinner, topicSpinner, percentageSpinner;
    ClassSpinnerAdapter classAdapter;
    DivisionAdapter divisionAdapter;
    SubjectSpinnerAdapter subjectAdapter;
    DisciplineAdapter disciplineAdapter;
    LecturePlanAdapter lecturePlanAdapter;
    /**
     * isCollege comes from Constants.isCollege for the logged-in user; when true the discipline
     * row is shown and classes load only after a discipline is chosen. useLectureNumbers comes
     * from the school's default attendance type and adds the lecture number step. useGridLayout is
     * read once while the photo lists are built in onCreateView, so changing it later has no
     * effect on an existing view.
     */
    public boolean isCollege = false, useLectureNumbers = false, useGridLayout = false;
    Button lectureDateButton;
    TextView textDiscipline;
    TextView textStandard;
    TextView textDivision;
    ProgressDialog progressDialog;
    RecyclerView photoList;
    RecyclerView lecturePhotoList;
    public View disciplineHolder;
    public View lectureCountsHolder;
    public Spinner lectureCountsSpinner;
    ImageGridAdapter photoAdapter;
    ImageGridAdapter lecturePhotoAdapter;
    ImageView homeworkImage;
    Button deleteImageButton, lecturePhotoButton;

    /**
     * pickedYear, pickedMonth and pickedDay start at today and are overwritten in onSelectDate;
     * pickedMonth follows Calendar.MONTH and is zero-based, which is why the calendar dialog is
     * created with pickedMonth + 1.
     */
    private int pickedYear;

    private int pickedMonth;

    private int pickedDay;

    com.roomorama.caldroid.CaldroidFragment calendarDialog;
    /**
     * Absolute path of the file the camera app is told to write into, set just before the capture
     * intent starts. The 1888 and 18882 result branches read it back to check that the capture
     * produced a non-empty file.
     */
    private String photoPath;

    Button homeworkButton;

    EditText homeworkNote;

    FacultyMasterModel faculty;

    /**
     * Destination of the current attachment. For camera captures it holds a FileProvider content
     * URI; for gallery picks it holds a file URI from createImageUri that the picked image is
     * copied into. Multi-select results replace it once per item, and the delete button sets it
     * back to null.
     */
    private Uri imageUri;

    View rootView;

    /**
     * Current selection written by the spinner listeners. Together with the date text, faculty,
     * year and lectureNumber these ids form the cache key under which a lecture record is stored
     * and later read. classId is also overwritten from the chosen division, so an "All" division
     * still carries its class.
     */
    int classId, divisionId, subjectId;

    Button sendButton;

    AwesomeValidation validator;

    /**
     * Filled only from the 1002 result; being a HashSet, a path returned twice is copied only
     * once.
     */
    private Set<String> selectedFiles;

    /**
     * Read from preferences in onCreateView; used both for Constants.isCollege and to build the
     * "IsCollege_" preference key that decides whether Sundays are disabled in the calendar.
     */
    int facultyUserId = 0;

    String className;

    private String divisionName;

    int classPosition;
    int divisionPosition;

    /**
     * Selected lecture date in milliseconds. It starts at now (moved to Monday when today is a
     * Sunday) and changes on calendar selection. It is formatted as yyyy-MM-dd for the service
     * calls and the offline job, and as an English weekday for the lecture count lookup.
     */
    long lectureDateMillis;

    /**
     * 0 means no lecture number chosen. The value is part of the cache key, so changing it changes
     * which cached record send reads; send refuses 0 when lecture numbers are in use.
     */
    private int lectureNumber = 0;

    /**
     * Percentage text without its sign, e.g. "75%" is stored as "75"; the default "0" matches the
     * initial "0%" item that send rejects.
     */
    String selectedPercentage = "0";

    public List<String> percentages;
    PathshalaDbHelper dbHelper = new PathshalaDbHelper(Pathshala.getInstance());
    int disciplineId = 0;

    String subjectTitle = "";

    /**
     * Id of the lecture plan picked in the topic spinner, 0 when none has been picked; sent with
     * the lecture in both online and offline paths.
     */
    int lecturePlanId = 0;

    /**
     * Server id of an existing lecture record for the current selection, 0 for a new one. It is
     * set from the cached record, from a lookup reply, or from a save reply, and then reused as
     * the upload id and notification id.
     */
    int lectureTakenId = 0;

    /**
     * Shared by the lookup and the save; every WSDL callback that ends a request dismisses it if
     * present, so a failed or offline request does not leave it on screen.
     */
    com.afollestad.materialdialogs.MaterialDialog loadingDialog;

    /**
     * These list objects are handed to the two ImageGridAdapter instances. Adding a path here and
     * calling notifyDataSetChanged on the UI thread is how an attachment appears. Both lists are
     * uploaded after a successful save.
     */
    List<String> photoPaths = new ArrayList<>();
    List<String> lecturePhotoPaths = new ArrayList<>();

    /**
     * Thumbnails get an entry only in branches that decode a bitmap; the document branches (11003,
     * 11004) add paths without thumbnails.
     */
    List<Bitmap> photoThumbs = new ArrayList<>();
    List<Bitmap> lecturePhotoThumbs = new ArrayList<>();

    /**
     * Rebuilt from both path lists after each successful save, so its order is homework paths
     * first, then lecture photos; that order sets the image0, image1 field indices in the upload.
     */
    List<String> allFiles = new ArrayList<>();

    /**
     * Routes each picker result by request code to one of the two attachment lists. 1888 and 18882
     * are camera captures for homework and lecture photos. 1100 and 11002 are gallery picks for
     * homework and lecture, each with a single-URI branch first and a multi-select ClipData branch
     * second. 11004 and 11003 are document picks. 1001 copies one picked document into the
     * homework list, and 1002 copies a list of paths into the lecture list. Image branches decode
     * on a new thread and return to the UI thread to notify the adapter.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        // A cancelled or failed capture leaves the target file empty or absent, so the length
        // check keeps such results out of the lists.
        if ((requestCode == 1888) && (resultCode == Activity.RESULT_OK)) {
            if (getPhotoPath() != null && new File(getPhotoPath()).length() > 0) {
                photoList.setVisibility(View.VISIBLE);
                Thread t = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        File imgFile = new File(getPhotoPath());
                        String path = imgFile.getPath();
                        BitmapFactory.Options options = new BitmapFactory.Options();

                        Bitmap bitmap = null;
                        try {
                            // Decodes through imageUri, the FileProvider URI given to the camera,
                            // so the result is downsampled toward 1024 pixels and rotated to match
                            // its EXIF orientation.
                            bitmap = decodeSampledBitmap(Pathshala.getInstance(), imageUri);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        AppLogger.logDebug(TAG, "Savving Bitmap ...");
                        // The downsampled bitmap overwrites the captured file as a quality-50
                        // JPEG, so the file later uploaded is the reduced, upright version. When
                        // sampling fails, the full file is decoded instead.
                        if (bitmap != null) {
                            saveBitmap(path, bitmap);
                            // The thumbnail is half the bitmap's size in each direction, e.g.
                            // 1024x768 becomes 512x384.
                            photoThumbs.add(ThumbnailUtils.extractThumbnail(bitmap, bitmap.getWidth() / 2, bitmap.getHeight() / 2));
                        } else {
                            bitmap = BitmapFactory.decodeFile(path);
                            saveBitmap(path, bitmap);
                            photoThumbs.add(ThumbnailUtils.extractThumbnail(bitmap, bitmap.getWidth() / 2, bitmap.getHeight() / 2));
                        }
                        AppLogger.logDebug(TAG, "Bitmap Saved !");

                        photoPaths.add(path);
                        // Adapter changes must happen on the main thread, so the worker posts the
                        // notify and dialog dismissal back through runOnUiThread.
                        getActivity().runOnUiThread(new Runnable() {
                            public void run() {
                                photoAdapter.notifyDataSetChanged();
                                if (progressDialog != null)
                                    progressDialog.dismiss();
                            }
                        });
                    }
                });
                t.start();
                // The dialog is shown right after the worker starts; the worker's final UI post
                // dismisses it.
                if (progressDialog != null) {
                    progressDialog.setMessage(getString(R.string.loading_please_wait_label));
                    progressDialog.show();
                }
            }
        } else if ((requestCode == 1100) && (resultCode == Activity.RESULT_OK) && (data != null) && (data.getData() != null)) {
            if (imageUri != null) {
                photoList.setVisibility(View.VISIBLE);

                Thread t = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Bitmap bitmap = null;
                        try {
                            // FilePathResolver turns the content URI into a file system path; if
                            // that or the copy fails, the exception is caught and the fallback
                            // decode below reads whatever is at the destination.
                            File source = new File(FilePathResolver.getPath(getActivity(), data.getData()));
                            File destination = new File(imageUri.getPath());

                            copyFile(source, destination);

                            bitmap = decodeSampledBitmap(Pathshala.getInstance(), data.getData());

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        String path = imageUri.getPath();
                        BitmapFactory.Options options = new BitmapFactory.Options();

                        AppLogger.logDebug(TAG, "Savving Bitmap ...");
                        if (bitmap != null) {
                            saveBitmap(path, bitmap);
                            photoThumbs.add(ThumbnailUtils.extractThumbnail(bitmap, bitmap.getWidth() / 2, bitmap.getHeight() / 2));
                        } else {
                            bitmap = BitmapFactory.decodeFile(path);
                            // When neither decode works, the dialog is dismissed and nothing is
                            // added to the lists, so no broken entry reaches the adapter or the
                            // upload.
                            if (bitmap == null) {
                                getActivity().runOnUiThread(new Runnable() {
                                    public void run() {
                                        if (progressDialog != null)
                                            progressDialog.dismiss();
                                    }
                                });
                                return;
                            }
                            saveBitmap(path, bitmap);
                            photoThumbs.add(ThumbnailUtils.extractThumbnail(bitmap, bitmap.getWidth() / 2, bitmap.getHeight() / 2));
                        }
                        AppLogger.logDebug(TAG, "Bitmap Saved !");

                        photoPaths.add(path);
                        getActivity().runOnUiThread(new Runnable() {
                            public void run() {
                                photoAdapter.notifyDataSetChanged();
                                if (progressDialog != null)
                                    progressDialog.dismiss();
                            }
                        });
                    }
                });
                t.start();
                if (progressDialog != null) {
                    progressDialog.setMessage(getString(R.string.loading_please_wait_label));
                    progressDialog.show();
                }
            }
        } else if ((requestCode == 1100) && (resultCode == Activity.RESULT_OK) && (data != null)) {

            photoList.setVisibility(View.VISIBLE);

            Thread t = new Thread(new Runnable() {
                @Override
                public void run() {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        if (data.getClipData() != null) {
                            for (int i = 0; i < data.getClipData().getItemCount(); i++) {
                                Bitmap bitmap = null;
                                // Each item gets its own new cache file from createImageUri, so
                                // items do not overwrite one another's copies.
                                imageUri = createImageUri(1);
                                try {
                                    File source = new File(FilePathResolver.getPath(getActivity(), data.getClipData().getItemAt(i).getUri()));
                                    File destination = new File(imageUri.getPath());

                                    copyFile(source, destination);

                                    bitmap = decodeSampledBitmap(Pathshala.getInstance(), data.getClipData().getItemAt(i).getUri());

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                String path = imageUri.getPath();
                                BitmapFactory.Options options = new BitmapFactory.Options();

                                AppLogger.logDebug(TAG, "Savving Bitmap ...");
                                if (bitmap != null) {
                                    saveBitmap(path, bitmap);
                                    photoThumbs.add(ThumbnailUtils.extractThumbnail(bitmap, bitmap.getWidth() / 2, bitmap.getHeight() / 2));
                                } else {
                                    bitmap = BitmapFactory.decodeFile(path);
                                    // An item that cannot be decoded is skipped with continue, so
                                    // its path and thumbnail are left out while the remaining
                                    // items are still processed.
                                    if (bitmap == null)
                                        continue;
                                    saveBitmap(path, bitmap);
                                    photoThumbs.add(ThumbnailUtils.extractThumbnail(bitmap, bitmap.getWidth() / 2, bitmap.getHeight() / 2));
                                }
                                AppLogger.logDebug(TAG, "Bitmap Saved ! " + i);

                                photoPaths.add(path);
                            }

                            // One notify after the whole loop refreshes the grid for every item
                            // added.
                            getActivity().runOnUiThread(new Runnable() {
                                public void run() {
                                    photoAdapter.notifyDataSetChanged();
                                    if (progressDialog != null)
                                        progressDialog.dismiss();
                                }
                            });
                        }
                    }
                }
            });
            t.start();
            if (progressDialog != null) {
                progressDialog.setMessage(getString(R.string.loading_please_wait_label));
                progressDialog.show();
            }
        } else if ((requestCode == 18882) && (resultCode == Activity.RESULT_OK)) {
            if (getPhotoPath() != null && new File(getPhotoPath()).length() > 0) {
                lecturePhotoList.setVisibility(View.VISIBLE);
                Thread t = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        File imgFile = new File(getPhotoPath());
                        String path = imgFile.getPath();
                        BitmapFactory.Options options = new BitmapFactory.Options();

                        Bitmap bitmap = null;
                        try {
                            bitmap = decodeSampledBitmap(Pathshala.getInstance(), imageUri);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        AppLogger.logDebug(TAG, "Savving Bitmap ...");
                        if (bitmap != null) {
                            saveBitmap(path, bitmap);
                            lecturePhotoThumbs.add(ThumbnailUtils.extractThumbnail(bitmap, bitmap.getWidth() / 2, bitmap.getHeight() / 2));
                        } else {
                            bitmap = BitmapFactory.decodeFile(path);
                            saveBitmap(path, bitmap);
                            lecturePhotoThumbs.add(ThumbnailUtils.extractThumbnail(bitmap, bitmap.getWidth() / 2, bitmap.getHeight() / 2));
                        }
                        AppLogger.logDebug(TAG, "Bitmap Saved !");

                        lecturePhotoPaths.add(path);
                        getActivity().runOnUiThread(new Runnable() {
                            public void run() {
                                lecturePhotoAdapter.notifyDataSetChanged();
                                if (progressDialog != null)
                                    progressDialog.dismiss();
                            }
                        });
                    }
                });
                t.start();
                if (progressDialog != null) {
                    progressDialog.setMessage(getString(R.string.loading_please_wait_label));
                    progressDialog.show();
                }
            }
        } else if ((requestCode == 11002) && (resultCode == Activity.RESULT_OK) && (data != null) && (data.getData() != null)) {

            if (imageUri != null) {
                lecturePhotoList.setVisibility(View.VISIBLE);

                Thread t = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Bitmap bitmap = null;
                        try {
                            File source = new File(FilePathResolver.getPath(getActivity(), data.getData()));
                            File destination = new File(imageUri.getPath());

                            copyFile(source, destination);

                            bitmap = decodeSampledBitmap(Pathshala.getInstance(), data.getData());

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        String path = imageUri.getPath();
                        BitmapFactory.Options options = new BitmapFactory.Options();

                        AppLogger.logDebug(TAG, "Savving Bitmap ...");
                        if (bitmap != null) {
                            saveBitmap(path, bitmap);
                            lecturePhotoThumbs.add(ThumbnailUtils.extractThumbnail(bitmap, bitmap.getWidth() / 2, bitmap.getHeight() / 2));
                        } else {
                            bitmap = BitmapFactory.decodeFile(path);
                            if (bitmap == null) {
                                getActivity().runOnUiThread(new Runnable() {
                                    public void run() {
                                        if (progressDialog != null)
                                            progressDialog.dismiss();
                                    }
                                });
                                return;
                            }
                            saveBitmap(path, bitmap);
                            lecturePhotoThumbs.add(ThumbnailUtils.extractThumbnail(bitmap, bitmap.getWidth() / 2, bitmap.getHeight() / 2));
                        }
                        AppLogger.logDebug(TAG, "Bitmap Saved !");

                        lecturePhotoPaths.add(path);
                        getActivity().runOnUiThread(new Runnable() {
                            public void run() {
                                lecturePhotoAdapter.notifyDataSetChanged();
                                if (progressDialog != null)
                                    progressDialog.dismiss();
                            }
                        });
                    }
                });
                t.start();
                if (progressDialog != null) {
                    progressDialog.setMessage(getString(R.string.loading_please_wait_label));
                    progressDialog.show();
                }
            }
        } else if ((requestCode == 11002) && (resultCode == Activity.RESULT_OK) && (data != null)) {

            lecturePhotoList.setVisibility(View.VISIBLE);

            Thread t = new Thread(new Runnable() {
                @Override
                public void run() {
                    // Multi-select lecture photos are accepted only if the new items plus those
                    // already shown total at most 10. For example, 6 shown plus 4 picked is 10 and
                    // accepted, while 7 shown plus 4 picked is 11 and the whole pick is rejected
                    // with a toast.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        if (data.getClipData() != null) {
                            if ((data.getClipData().getItemCount() + lecturePhotoAdapter.getItemCount()) <= 10) {
                                for (int i = 0; i < data.getClipData().getItemCount(); i++) {
                                    Bitmap bitmap = null;
                                    imageUri = createImageUri(1);
                                    try {
                                        File source = new File(FilePathResolver.getPath(getActivity(), data.getClipData().getItemAt(i).getUri()));
                                        File destination = new File(imageUri.getPath());

                                        copyFile(source, destination);

                                        // The inner catch keeps a decode failure separate from a
                                        // copy failure; either way bitmap stays null and the
                                        // fallback file decode decides whether the item is kept.
                                        try {
                                            bitmap = decodeSampledBitmap(Pathshala.getInstance(), data.getClipData().getItemAt(i).getUri());
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    String path = imageUri.getPath();
                                    BitmapFactory.Options options = new BitmapFactory.Options();

                                    AppLogger.logDebug(TAG, "Savving Bitmap ...");
                                    if (bitmap != null) {
                                        saveBitmap(path, bitmap);
                                        lecturePhotoThumbs.add(ThumbnailUtils.extractThumbnail(bitmap, bitmap.getWidth() / 2, bitmap.getHeight() / 2));
                                    } else {
                                        bitmap = BitmapFactory.decodeFile(path);
                                        if (bitmap == null)
                                            continue;
                                        saveBitmap(path, bitmap);
                                        lecturePhotoThumbs.add(ThumbnailUtils.extractThumbnail(bitmap, bitmap.getWidth() / 2, bitmap.getHeight() / 2));
                                    }
                                    AppLogger.logDebug(TAG, "Bitmap Saved ! " + i);

                                    lecturePhotoPaths.add(path);
                                }

                            } else {
                                getActivity().runOnUiThread(new Runnable() {
                                    public void run() {
                                        lecturePhotoAdapter.notifyDataSetChanged();
                                        Toast.makeText(Pathshala.getInstance(), "You Can Select Only 10 Images...!", Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }

                            // Runs after either outcome of the limit check, so the dialog is
                            // dismissed both when items were added and when the pick was rejected.
                            getActivity().runOnUiThread(new Runnable() {
                                public void run() {
                                    lecturePhotoAdapter.notifyDataSetChanged();
                                    if (progressDialog != null)
                                        progressDialog.dismiss();
                                }
                            });
                        }
                    }
                }
            });
            t.start();
            if (progressDialog != null) {
                progressDialog.setMessage(getString(R.string.loading_please_wait_label));
                progressDialog.show();
            }
        } else if ((resultCode == Activity.RESULT_OK) && requestCode == 1001) {
            if (data != null && data.getData() != null) {
                imageUri = createImageUri(1);

                try {
                    Uri selectedUri = data.getData();
                    androidx.documentfile.provider.DocumentFile pickedFile = androidx.documentfile.provider.DocumentFile.fromSingleUri(Pathshala.getInstance(), selectedUri);
                    String fileName = pickedFile.getName();

                    // split("\\.") splits on literal dots; the regex escape is needed because a
                    // bare "." would match every character.
                    String arr[] = fileName.split("\\.");
                    String baseName = arr[0];
                    imageUri = AppHelper.getMediaUri(1, baseName, Constants.getCurrentFacultyId());

                    File source = new File(FilePathResolver.getPath(Pathshala.getInstance(), data.getData()));
                    File destination = new File(imageUri.getPath());

                    copyFile(source, destination);
                } catch (IOException e) {
                    e.printStackTrace();
                }

                String path = imageUri.getPath();
                photoPaths.add(path);
                Bitmap bitmap = BitmapFactory.decodeFile(path);
                photoThumbs.add(ThumbnailUtils.extractThumbnail(bitmap, bitmap.getWidth() / 2, bitmap.getHeight() / 2));
                photoAdapter.notifyDataSetChanged();
            }
        } else if ((resultCode == Activity.RESULT_OK) && requestCode == 1002) {
            selectedFiles = new HashSet<>();
            selectedFiles.addAll(data.getExtras().getStringArrayList("KEY_DATA_RESULT"));

            if (selectedFiles != null && !selectedFiles.isEmpty()) {
                if ((selectedFiles.size() + lecturePhotoAdapter.getItemCount()) <= 10) {
                    StringBuilder sb = new StringBuilder("");
                    for (String filePath : selectedFiles) {
                        lecturePhotoList.setVisibility(View.VISIBLE);
                        sb.append("Photo1:" + filePath);
                        sb.append("\n");
                        // Each path is copied into a fresh cache file, and the copy is what gets
                        // listed, decoded for a thumbnail and later uploaded.
                        imageUri = createImageUri(1);

                        try {
                            File source = new File(filePath);
                            File destination = new File(imageUri.getPath());

                            copyFile(source, destination);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        String path = imageUri.getPath();
                        lecturePhotoPaths.add(path);
                        Bitmap bitmap = BitmapFactory.decodeFile(path);
                        lecturePhotoThumbs.add(ThumbnailUtils.extractThumbnail(bitmap, bitmap.getWidth() / 2, bitmap.getHeight() / 2));
                        lecturePhotoAdapter.notifyDataSetChanged();

                        Log.e(TAG, filePath);
                    }
                } else {
                    Toast.makeText(Pathshala.getInstance(), "You Can Select Only 10 Images...!", Toast.LENGTH_SHORT).show();
                }
            }

        } else if ((requestCode == 11003) && resultCode == Activity.RESULT_OK) {

            lecturePhotoList.setVisibility(View.VISIBLE);

            Thread t = new Thread(new Runnable() {
                @Override
                public void run() {
                    if (data.getClipData() != null) {
                        for (int i = 0; i < data.getClipData().getItemCount(); i++) {
                            Uri uri = data.getClipData().getItemAt(i).getUri();
                            // A URI that cannot be resolved to a file path is skipped here, inside
                            // the worker thread.
                            try {
                                File file = new File(Objects.requireNonNull(FilePathResolver.getPath(Pathshala.getInstance(), uri)));
                                lecturePhotoPaths.add(file.getAbsolutePath());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        getActivity().runOnUiThread(new Runnable() {
                            public void run() {
                                lecturePhotoAdapter.notifyDataSetChanged();
                                if (progressDialog != null)
                                    progressDialog.dismiss();
                            }
                        });
                    } else {
                        try {
                            // Without ClipData a single document arrives in getData(); a path that
                            // cannot be resolved makes requireNonNull throw, and the item is
                            // silently left out.
                            File file = new File(Objects.requireNonNull(FilePathResolver.getPath(Pathshala.getInstance(), data.getData())));
                            lecturePhotoPaths.add(file.getAbsolutePath());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        getActivity().runOnUiThread(new Runnable() {
                            public void run() {
                                lecturePhotoAdapter.notifyDataSetChanged();
                                if (progressDialog != null)
                                    progressDialog.dismiss();
                            }
                        });
                    }
                }
            });
            t.start();
        } else if ((requestCode == 11004) && resultCode == Activity.RESULT_OK) {
            photoList.setVisibility(View.VISIBLE);

            Thread t = new Thread(new Runnable() {
                @Override
                public void run() {
                    if (data.getClipData() != null) {
                        for (int i = 0; i < data.getClipData().getItemCount(); i++) {
                            Uri uri = data.getClipData().getItemAt(i).getUri();
                            try {
                                File file = new File(Objects.requireNonNull(FilePathResolver.getPath(Pathshala.getInstance(), uri)));
                                photoPaths.add(file.getAbsolutePath());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        getActivity().runOnUiThread(new Runnable() {
                            public void run() {
                                photoAdapter.notifyDataSetChanged();
                                if (progressDialog != null)
                                    progressDialog.dismiss();
                            }
                        });
                    } else {
                        try {
                            File file = new File(Objects.requireNonNull(FilePathResolver.getPath(Pathshala.getInstance(), data.getData())));
                            photoPaths.add(file.getAbsolutePath());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        getActivity().runOnUiThread(new Runnable() {
                            public void run() {
                                photoAdapter.notifyDataSetChanged();
                                if (progressDialog != null)
                                    progressDialog.dismiss();
                            }
                        });
                    }
                }
            });
            t.start();
        }
    }

    /**
     * Decodes in two passes. The first pass reads only the bounds so calculateInSampleSize can
     * pick a reduction toward 1024x1024. The second pass decodes at that reduction. The stream is
     * opened twice because the first decode consumes it. fixOrientation then reads EXIF from the
     * same URI and rotates the result if needed.
     */
    public static Bitmap decodeSampledBitmap(Context ctx, Uri uri) throws IOException {
        BitmapFactory.Options dbo = new BitmapFactory.Options();
        dbo.inJustDecodeBounds = true;

        InputStream is = ctx.getContentResolver().openInputStream(uri);
        BitmapFactory.decodeStream(is, null, dbo);
        is.close();

        int inSampleSize = calculateInSampleSize(dbo, 1024, 1024);

        dbo.inSampleSize = inSampleSize;
        dbo.inJustDecodeBounds = false;

        is = ctx.getContentResolver().openInputStream(uri);
        Bitmap bitmap = BitmapFactory.decodeStream(is, null, dbo);

        return fixOrientation(bitmap, uri);
    }

    /**
     * Picks a sample size from the smaller of the rounded height and width ratios, then raises it
     * by one until the reduced pixel count is at most twice the requested area. For example,
     * 4000x3000 against 1024x1024 gives height ratio round(2.93)=3 and width ratio round(3.91)=4,
     * so 3. Then 12,000,000/9 is about 1.33 million, under the cap of 2,097,152, so 3 is returned.
     * An image within 1024 on both sides gets 1.
     */
    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {
            final int heightRatio = Math.round((float) height / (float) reqHeight);
            final int widthRatio = Math.round((float) width / (float) reqWidth);
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;

            final float totalPixels = width * height;
            final float totalReqPixelsCap = reqWidth * reqHeight * 2;

            // BitmapFactory applies inSampleSize as a power of two, rounding other values down, so
            // a returned 3 decodes at half size.
            while (totalPixels / (inSampleSize * inSampleSize) > totalReqPixelsCap) {
                inSampleSize++;
            }
        }

        return inSampleSize;
    }

    /**
     * Before API 24 the locale is written into the shared Resources configuration in place and the
     * same context is returned.
     */
    private Context applyLegacyLocale(Context context, Locale desiredLocale) {
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.locale = desiredLocale;
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return context;
    }

    /**
     * From API 24 a new configuration context carrying the locale is returned instead of changing
     * the existing resources.
     */
    @TargetApi(Build.VERSION_CODES.N)
    private Context createApiLocaleContext(Context context, Locale desiredLocale) {
        Configuration configuration = context.getResources().getConfiguration();
        configuration.setLocale(desiredLocale);
        return context.createConfigurationContext(configuration);
    }

    /**
     * Also sets the JVM default locale, which affects any formatting done without an explicit
     * locale. The weekday formats in this class pass Locale.ENGLISH so that their comparisons with
     * "Sunday" and the other day names keep working in any app language.
     */
    private Context createLocaleContext(Context context, String locale) {
        Locale desiredLocale = new Locale(locale);
        Locale.setDefault(desiredLocale);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            context = createApiLocaleContext(context, desiredLocale);
        } else {
            context = applyLegacyLocale(context, desiredLocale);
        }

        return context;
    }

    /**
     * Steps one day at a time from beginDate to endDate, both inclusive, and keeps each date whose
     * English weekday name is "Sunday". For example, a 30-day month starting on a Wednesday yields
     * the 5th, 12th, 19th and 26th. Each kept Date carries beginDate's time of day.
     */
    private static ArrayList<Date> getSundaysBetween(final Date beginDate, final Date endDate) {
        final ArrayList<Date> dates = new ArrayList<>();

        final SimpleDateFormat sdf = new SimpleDateFormat("EEEE", Locale.ENGLISH);
        AppLogger.logDebug("DATES", beginDate + "--" + endDate);
        final Calendar begin = Calendar.getInstance();
        begin.setTime(beginDate);

        final Calendar end = Calendar.getInstance();
        end.setTime(endDate);

        while (!begin.after(end)) {
            String day = sdf.format(begin.getTime());
            if (day.equals("Sunday"))
                dates.add(begin.getTime());
            begin.add(Calendar.DAY_OF_MONTH, 1);
        }

        return dates;
    }

    /**
     * Returns the English weekday of lectureDateMillis, matching the case labels in
     * showLectureCounts.
     */
    private String getCurrentDayName() {
        SimpleDateFormat sdf = new SimpleDateFormat("EEEE", Locale.ENGLISH);
        return sdf.format(lectureDateMillis);
    }

    /**
     * Reads the per-weekday lecture count from the subject's JSON and fills the lecture number
     * spinner with 0..count. For example, a count of 3 on the selected weekday gives items 0, 1, 2
     * and 3, where 0 stands for no lecture chosen and is refused on send. When the count is 0, or
     * the JSON cannot be read, the holder and spinner are left as they were.
     */
    private void showLectureCounts(View view, String lectureNosData, String currentDayName) {
        try {
            JSONArray array = new JSONArray(lectureNosData);
            int totalLectures = 0;

            // Lecture counts are stored per weekday, starting with Sunday
            switch (currentDayName) {
                case "Sunday":
                    totalLectures = array.getJSONObject(0).getInt("TotalLectures");
                    break;
                case "Monday":
                    totalLectures = array.getJSONObject(1).getInt("TotalLectures");
                    break;
                case "Tuesday":
                    totalLectures = array.getJSONObject(2).getInt("TotalLectures");
                    break;
                case "Wednesday":
                    totalLectures = array.getJSONObject(3).getInt("TotalLectures");
                    break;
                case "Thursday":
                    totalLectures = array.getJSONObject(4).getInt("TotalLectures");
                    break;
                case "Friday":
                    totalLectures = array.getJSONObject(5).getInt("TotalLectures");
                    break;
                case "Saturday":
                    totalLectures = array.getJSONObject(6).getInt("TotalLectures");
                    break;
            }

            // The array needs totalLectures + 1 slots because it holds 0 as well as each lecture
            // number.
            if (totalLectures > 0) {
                view.setVisibility(View.VISIBLE);
                Integer[] items = new Integer[totalLectures + 1];
                for (int x = 0; x <= totalLectures; x++) {
                    items[x] = x;
                }
                ArrayAdapter<Integer> adapter = new ArrayAdapter<Integer>(getActivity(), R.layout.spinner_item, items);
                lectureCountsSpinner.setAdapter(adapter);
                TextView textView = lectureCountsHolder.findViewById(R.id.txt_select_lecture_no);
                textView.setText(Pathshala.getInstance().getText(R.string.select_lecture_no_label));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
    }

    /**
     * Starts one multipart upload of all attachment files. The upload is tagged with the lecture
     * taken id (uplid), school, division and message, and each file goes under field imageN with
     * its file name in a parameter of the same name. After the upload starts, an upload log row is
     * stored under the same random upload id, holding the serialized job, so the upload can be
     * matched later. Any exception is logged and swallowed, so the caller gets no failure signal.
     */
    public void uploadFiles(final Context context, File[] files, final String uplid, final String msg) {

        try {
            final String uploadId = UUID.randomUUID().toString();
            String[] im = new String[files.length];

            int i = 0;
            for (final File file : files) {
                im[i] = file.getAbsolutePath();
                i++;
            }

            MultipartUploadRequest request = (MultipartUploadRequest) new MultipartUploadRequest(context, uploadId, Constants.MULTIPLE_FILE_UPLOAD_URL)
                    .addParameter("uplid", uplid)
                    .addParameter("SchoolId", "" + faculty.getSchool_Id())
                    .addParameter("DivID", "" + divisionId)
                    .addParameter("msg", msg)
                    .setNotificationConfig(Constants.getNotificationConfig(R.string.file_upload_label, uploadId)).setMaxRetries(2);

            // j pairs each file field with its name parameter, e.g. the second file becomes field
            // "image1" with parameter image1 set to that file's name.
            int j = 0;
            for (final File file : files) {
                request.addFileToUpload(file.getAbsolutePath(), "image" + j);
                request.addParameter("image" + j, file.getName());
                j++;
            }

            // The upload starts before the log row is written, so a failure while writing the log
            // does not stop an upload already handed to the service.
            request.startUpload();

            PathshalaDbHelper handler = PathshalaDbHelper.getInstance(Pathshala.getInstance());
            UploadLectureJobModel model = new UploadLectureJobModel();
            model.setUplid(uplid);
            model.setEmp_id("" + faculty.getFacultyId());
            model.setSchool_id("" + faculty.getSchool_Id());
            model.setImage(new GsonBuilder().create().toJson(im));
            model.setUpload_url(Constants.MULTIPLE_FILE_UPLOAD_URL);
            model.setDivID(divisionId);
            model.setMsg(msg);

            UploadLog_Bean uploadLog_Bean = new UploadLog_Bean();
            uploadLog_Bean.setSchool_id("" + faculty.getSchool_Id());
            uploadLog_Bean.setFaculty_id("" + faculty.getFacultyId());
            uploadLog_Bean.setUpload_data(new GsonBuilder().create().toJson(model));
            uploadLog_Bean.setUpload_added(new Date().getTime());
            uploadLog_Bean.setUpload_id(uploadId);
            uploadLog_Bean.setUpload_job_type("Offline_Lecture_Job");
            handler.getUploadJobDao().insertUploadLog(uploadLog_Bean);

        } catch (Exception exc) {
            AppLogger.logException("AndroidUploadService", exc.getMessage(), exc);
        }
    }

    /**
     * Copies src over dst with a 1 KB buffer, creating or truncating dst; read returns -1 at end
     * of stream, which ends the loop.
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

    public String getPhotoPath() {
        return photoPath;
    }

    /**
     * Returns a file URI for a new timestamped JPEG in the homework cache folder; only type 1
     * yields a file.
     */
    public Uri createImageUri(int type) {
        File file = createImageFile(type);
        return Uri.fromFile(file);
    }

    /**
     * Builds the folder from the external media root plus the homework path for the current
     * faculty and school, creating it and an empty .NOMEDIA file in it if missing. For type 1 the
     * file name is the current time in milliseconds plus ".jpg"; any other type returns null.
     */
    private File createImageFile(int type) {
        String root = AppHelper.getExternalMediaDir(getContext());
        CacheFolders folders = new CacheFolders();
        File mediaStorageDir = new File(root + folders.getHomeworkPath(Constants.getCurrentFacultyId(), faculty.getSchool_Id()));
        mediaStorageDir.mkdirs();

        try {
            File noMedia = new File(mediaStorageDir.getAbsolutePath(), ".NOMEDIA");
            noMedia.createNewFile();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (type == 1) {
            return new File(mediaStorageDir.getPath() + File.separator + new Date().getTime() + ".jpg");
        }
        return null;
    }

    /**
     * Replaces the file at path with the bitmap encoded as a quality-50 JPEG. The old file is
     * deleted first, and write errors are printed and otherwise ignored.
     */
    public void saveBitmap(String path, Bitmap bitmap) {
        File file = new File(path);

        if (file.exists()) {
            file.delete();
        }
        try {
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 50, out);
            out.flush();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void WSDLREFRESHCOLLING(String result) {

    }

    @Override
    public void WSDLStartedRequest() {

    }

    @Override
    public void WSDLEndedRequest() {

    }

    /**
     * Handles both service replies. A successful save caches the reply under the lecture key and
     * reads it back. It then takes LectureTakenId, re-points the locally inserted notification to
     * that id, uploads every attachment, and shows a confirmation before leaving the screen. A
     * successful lookup caches its reply the same way and extracts the id from either an array or
     * an object reply.
     */
    @Override
    public void WSDLFinished(String methodName, String result) {
        AppLogger.logDebug(TAG, result);
        Response response = new Response(methodName, result);
        switch (methodName) {
            case "App_InsertUpdateLectureTaken": {
                if (response.isSuccess()) {
                    try {
                        // The key joins year, class, division, subject, the date text shown on the
                        // button, faculty and lecture number; for example year 7, class 12,
                        // division 3, subject 45, faculty 9 and lecture 2 give
                        // "Lecture_Taken_7_12_3_45_<date text>_9_2". The subject listener and send
                        // build the same string, so it must stay identical in all places.
                        ObjectFileStore.writeObjectToFile(Pathshala.getInstance(), "Lecture_Taken_" + faculty.getYear_Id() + "_" + classId + "_" + divisionId + "_" + subjectId + "_" + lectureDateButton.getText().toString() + "_" + faculty.getFacultyId() + "_" + lectureNumber, response.getResponse());
                        String jsonString = (String) ObjectFileStore.readObjectFromFile(Pathshala.getInstance(), "Lecture_Taken_" + faculty.getYear_Id() + "_" + classId + "_" + divisionId + "_" + subjectId + "_" + lectureDateButton.getText().toString() + "_" + faculty.getFacultyId() + "_" + lectureNumber);

                        JSONObject object = new JSONObject(jsonString);

                        if (object.has("LectureTakenId")) {
                            lectureTakenId = object.getInt("LectureTakenId");

                            try {
                                // The notification row written on send is matched by faculty,
                                // class, division, subject and date text, and its notify id is
                                // replaced with the id the server assigned.
                                dbHelper.getFacultyNotifyDao().updateNotificationId("" + lectureTakenId, "" + faculty.getFacultyId(), "" + classId, "" + divisionId, "" + subjectId, lectureDateButton.getText().toString());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        allFiles.clear();
                        allFiles.addAll(photoPaths);
                        allFiles.addAll(lecturePhotoPaths);

                        if (allFiles.size() > 0) {
                            File[] files = new File[allFiles.size()];
                            int i = 0;
                            for (String filePath : allFiles) {
                                files[i] = new File(filePath);
                                i++;
                            }
                            // Spaces in the server message become underscores before it is sent as
                            // the msg parameter, e.g. "Lecture saved" becomes "Lecture_saved".
                            uploadFiles(Pathshala.getInstance(), files, "" + lectureTakenId, object.getString("msg").replace(" ", "_"));
                        }

                        // With attachments the dialog says photos will be uploaded; without them
                        // it reports a plain success. Both dialogs leave the screen on OK if the
                        // fragment is still attached.
                        if (allFiles.size() > 0) {
                            MaterialDialog.Builder confirmationDialogBuilder = new MaterialDialog.Builder(getActivity());
                            confirmationDialogBuilder.content(getString(R.string.photos_will_be_uploaded_label));
                            confirmationDialogBuilder.positiveText(getString(R.string.ok_label));
                            confirmationDialogBuilder.onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog dialog, DialogAction which) {
                                    dialog.dismiss();
                                    if (getActivity() != null) {
                                        getActivity().onBackPressed();
                                    }
                                }
                            });
                            confirmationDialogBuilder.show();
                        } else {
                            MaterialDialog.Builder confirmationDialogBuilder = new MaterialDialog.Builder(getActivity());
                            confirmationDialogBuilder.content("Lecture taken Successfully");
                            confirmationDialogBuilder.positiveText(getString(R.string.ok_label));
                            confirmationDialogBuilder.onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog dialog, DialogAction which) {
                                    dialog.dismiss();
                                    if (getActivity() != null) {
                                        getActivity().onBackPressed();
                                    }
                                }
                            });
                            confirmationDialogBuilder.show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();

                        if (loadingDialog != null)
                            loadingDialog.dismiss();
                    } finally {
                        if (loadingDialog != null)
                            loadingDialog.dismiss();
                    }

                    // Clearing both notes happens on every successful save, after the dialogs are
                    // built.
                    lectureNote.setText("");
                    homeworkNote.setText("");
                    getActivity().onBackPressed();
                }

                // Also reached on a failed save, so the saving dialog is dismissed whether or not
                // the server accepted the lecture.
                if (loadingDialog != null)
                    loadingDialog.dismiss();

                break;
            }
            case "App_GetLectureTakenByDivSubjectLectureDate": {
                if (response.isSuccess()) {
                    try {
                        ObjectFileStore.writeObjectToFile(Pathshala.getInstance(), "Lecture_Taken_" + faculty.getYear_Id() + "_" + classId + "_" + divisionId + "_" + subjectId + "_" + lectureDateButton.getText().toString() + "_" + faculty.getFacultyId() + "_" + lectureNumber, response.getResponse());
                        String jsonString = (String) ObjectFileStore.readObjectFromFile(Pathshala.getInstance(), "Lecture_Taken_" + faculty.getYear_Id() + "_" + classId + "_" + divisionId + "_" + subjectId + "_" + lectureDateButton.getText().toString() + "_" + faculty.getFacultyId() + "_" + lectureNumber);

                        AppLogger.logDebug(TAG, jsonString);

                        // The lookup may return a list or a single object; for a list, the first
                        // entry's id is used.
                        if (response.isArray()) {
                            Type listType = new TypeToken<List<LectureTakenInfoModel>>() {
                            }.getType();

                            List<LectureTakenInfoModel> lectureTakenInfos = new GsonBuilder().create().fromJson(jsonString, listType);
                            lectureTakenId = lectureTakenInfos.get(0).getLectureTakenId();

                        } else {
                            LectureTakenInfoModel lectureTakenInfo = new GsonBuilder().create().fromJson(jsonString, LectureTakenInfoModel.class);

                            lectureTakenId = lectureTakenInfo.getLectureTakenId();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // No record on the server means a new lecture, so the id falls back to 0 and
                    // the next save creates one.
                    lectureTakenId = 0;
                }

                if (loadingDialog != null)
                    loadingDialog.dismiss();

                break;
            }
        }
    }

    @Override
    public void WSDLFinishedWithException(Exception e) {
        if (loadingDialog != null)
            loadingDialog.dismiss();
    }

    @Override
    public void WSDLNoInternet() {
        if (loadingDialog != null)
            loadingDialog.dismiss();
    }

    /**
     * Rotates the bitmap to match the EXIF orientation tag read from the image at the URI.
     * Any tag other than 90, 180 or 270, including a missing one, returns the bitmap unchanged.
     */
    private static Bitmap fixOrientation(Bitmap bitmap, Uri imageUri) throws IOException {
        ExifInterface ei;
        // The ExifInterface stream constructor exists only from API 24, so older versions read
        // EXIF through the URI's path instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            InputStream exifStream = Pathshala.getInstance().getContentResolver().openInputStream(imageUri);
            try {
                ei = new ExifInterface(exifStream);
            } finally {
                exifStream.close();
            }
        } else {
            ei = new ExifInterface(imageUri.getPath());
        }
        int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

        switch (orientation) {

            case ExifInterface.ORIENTATION_ROTATE_90:
                return rotateBitmap(bitmap, 90);

            case ExifInterface.ORIENTATION_ROTATE_180:
                return rotateBitmap(bitmap, 180);

            case ExifInterface.ORIENTATION_ROTATE_270:
                return rotateBitmap(bitmap, 270);

            default:
                return bitmap;
        }
    }

    /**
     * Rotating by 90 or 270 swaps the dimensions, e.g. 1000x750 becomes 750x1000. The source
     * bitmap is recycled, so callers must use only the returned bitmap.
     */
    private static Bitmap rotateBitmap(Bitmap source, int angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        Bitmap bmp = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
        source.recycle();
        return bmp;
    }

    /**
     * The stored language, "en" by default, is applied to the context before super.onAttach, so
     * the fragment attaches with that locale.
     */
    @Override
    public void onAttach(Context context) {
        String lang = PrefHelper.getString2(context, "Current_Language", "en");
        context = createLocaleContext(context, lang);
        super.onAttach(context);
    }

    /**
     * Inflates the layout, finds the views and installs the listener chain for discipline, class,
     * division, subject, lecture number, topic and percentage. It then sets up the calendar with
     * Sundays disabled for schools, the send and attachment buttons, the default date, and finally
     * the two attachment lists. The listeners only run after the view is shown, so the adapters
     * they touch, created near the end, already exist by then.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_lecture_taken, container, false);

        facultyUserId = PrefHelper.getInt2(Pathshala.getInstance(), "FACULTY_USER_ID", 0);
        isCollege = Constants.isCollege(facultyUserId);

        classSpinner = rootView.findViewById(R.id.class_names);
        classSpinner.setPadding(5, 5, 5, 5);

        divisionSpinner = rootView.findViewById(R.id.div_names);
        divisionSpinner.setPadding(5, 5, 5, 5);

        subjectSpinner = rootView.findViewById(R.id.subject_names);
        subjectSpinner.setPadding(5, 5, 5, 5);

        disciplineHolder = rootView.findViewById(R.id.discipline_holder);
        disciplineSpinner = rootView.findViewById(R.id.discipline_names);

        lectureCountsHolder = rootView.findViewById(R.id.lecture_counts_holder);
        lectureCountsSpinner = rootView.findViewById(R.id.lecture_counts);

        if (isCollege)
            disciplineHolder.setVisibility(View.VISIBLE);

        topicList = rootView.findViewById(R.id.topic_list);
        topicList.setPadding(5, 5, 5, 5);

        LinearLayout lecture_list = rootView.findViewById(R.id.lecture_list);

        lectureDateButton = rootView.findViewById(R.id.lecture_date);

        lectureNote = rootView.findViewById(R.id.lecture_note);

        homeworkImage = rootView.findViewById(R.id.img_homework);
        homeworkButton = rootView.findViewById(R.id.btn_homework);

        deleteImageButton = rootView.findViewById(R.id.delete_img);
        homeworkNote = rootView.findViewById(R.id.homework_note);
        lecturePhotoButton = rootView.findViewById(R.id.btn_lecture);

        textDiscipline = rootView.findViewById(R.id.textDiscipline);
        textDiscipline.setText(Constants.getStringLabel("discipline_label", true, getActivity(), R.string.select_discipline_label) + " ");

        textStandard = rootView.findViewById(R.id.textStandard);
        textStandard.setText(Constants.getStringLabel("standard_label", true, getActivity(), R.string.std_label) + " ");

        textDivision = rootView.findViewById(R.id.textDivision);
        textDivision.setText(Constants.getStringLabel("division_label", true, getActivity(), R.string.div_label) + " ");

        RecyclerView topicList = rootView.findViewById(R.id.topics_list);

        validator = new AwesomeValidation(ValidationStyle.COLORATION);

        // The pattern needs at least one non-blank character on some line, so a note of only
        // spaces and newlines fails while "  Algebra" passes; COLORATION style marks the field
        // instead of showing a dialog.
        validator.addValidation(lectureNote, "(?m)^\\s*\\S+[\\s\\S]*$", Pathshala.getInstance().getResources().getString(R.string.pls_enter_lecture_note_label));

        topicSpinner = rootView.findViewById(R.id.topics);

        // "0%" is kept as the first choice but send refuses it, so the faculty member must pick an
        // actual completion level.
        percentages = new ArrayList<>();
        percentages.add("0%");
        percentages.add("25%");
        percentages.add("50%");
        percentages.add("75%");
        percentages.add("100%");

        ArrayAdapter<String> percentagesAdapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, percentages);
        percentagesAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        percentageSpinner = rootView.findViewById(R.id.lecture_percentage);
        percentageSpinner.setPadding(5, 5, 5, 5);

        percentageSpinner.setAdapter(percentagesAdapter);

        // Date, division and subject stay disabled until the spinner above them has a real
        // selection; the listeners below enable them.
        lectureDateButton.setEnabled(false);
        divisionSpinner.setEnabled(false);
        subjectSpinner.setEnabled(false);

        try {
            faculty = Pathshala.getInstance().getFacultyLoginModel();
            useLectureNumbers = Constants.getDefaultAttendanceType(faculty.getSchool_Id());

            // For colleges the class list depends on the discipline, so classes are loaded inside
            // the discipline listener and the class spinner starts disabled.
            if (isCollege) {
                DiciplineMasterModel diciplineMasterModel = new DiciplineMasterModel();
                List<DiciplineMasterModel> diciplineMasterModels = new ArrayList<>();
                diciplineMasterModels = diciplineMasterModel.getDisciplines(dbHelper.getReadableDatabase(), faculty.getSchool_Id(), facultyUserId);
                disciplineAdapter = new DisciplineAdapter(getActivity(), diciplineMasterModels);
                disciplineSpinner.setAdapter(disciplineAdapter);

                classSpinner.setEnabled(false);

                disciplineSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long id) {
                        if (adapterView.getItemAtPosition(i) instanceof DiciplineMasterModel) {
                            DiciplineMasterModel diciplineMasterModel = (DiciplineMasterModel) adapterView.getItemAtPosition(i);

                            if (diciplineMasterModel.getDiscipline_Id() > 0) {
                                classSpinner.setEnabled(true);

                                AppLogger.logDebug(TAG, "Selected Discipline is " + diciplineMasterModel.getDiscipline_Id());

                                disciplineId = diciplineMasterModel.getDiscipline_Id();

                                ClassMasterModel classMasterModel = new ClassMasterModel();
                                List<ClassMasterModel> classMasterModels = new ArrayList<>();
                                classMasterModels = classMasterModel.getClasses(dbHelper.getReadableDatabase(), faculty.getSchool_Id(), facultyUserId, disciplineId);

                                classAdapter = new ClassSpinnerAdapter(getActivity(), classMasterModels);
                                classSpinner.setAdapter(classAdapter);

                                // A list of exactly two entries holds one real item after the
                                // first entry, so it is selected automatically; send treats
                                // position 0 as no choice.
                                if (classMasterModels.size() == 2) {
                                    classSpinner.setSelection(1);
                                }
                            } else {
                                lectureDateButton.setEnabled(false);
                                classSpinner.setEnabled(false);
                                divisionSpinner.setEnabled(false);
                            }
                        } else {
                            lectureDateButton.setEnabled(false);
                            classSpinner.setEnabled(false);
                            divisionSpinner.setEnabled(false);
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {
                    }
                });
            }

            ClassMasterModel classesModel = new ClassMasterModel();
            List<ClassMasterModel> classes = new ArrayList<>();

            // Schools load classes without a discipline filter (0). For colleges the list stays
            // empty here, so the preselection loop below does nothing.
            if (!isCollege)
                classes = classesModel.getClasses(dbHelper.getReadableDatabase(), faculty.getSchool_Id(), facultyUserId, 0);

            if (!isCollege) {
                classAdapter = new ClassSpinnerAdapter(getActivity(), classes);
                classSpinner.setAdapter(classAdapter);
            }

            int i = 0;

            for (ClassMasterModel classMasterModel : classes) {
                AppLogger.logDebug(TAG, classMasterModel.getClass_title());
                // Preselects the faculty's own class; if several entries matched, the last match
                // would win.
                if (classMasterModel.getClass_Id() == faculty.getClass_Id()) {
                    classSpinner.setSelection(i);
                }
                i++;
            }
        } catch (Exception e) {
            e.printStackTrace();

        }

        // Choosing a class enables the division spinner only for a non-zero class id and reloads
        // that class's divisions.
        classSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (adapterView.getItemAtPosition(i) instanceof ClassMasterModel) {
                    ClassMasterModel classMasterModel = (ClassMasterModel) adapterView.getItemAtPosition(i);

                    if (classMasterModel.getClass_Id() != 0) {
                        divisionSpinner.setEnabled(true);
                    } else {
                        divisionSpinner.setEnabled(false);
                    }

                    AppLogger.logDebug(TAG, "Selected Class is " + classMasterModel.getClass_Id());

                    classId = classMasterModel.getClass_Id();
                    className = classMasterModel.getClass_title();

                    DivisionMasterModel divisionModel = new DivisionMasterModel();
                    List<DivisionMasterModel> divisions = new ArrayList<>();
                    divisions = divisionModel.getDivisions(dbHelper.getWritableDatabase(), classMasterModel.getClass_Id(), facultyUserId);

                    // With more than two entries the first entry is rewritten as "All" with
                    // division id 0 and the chosen class id. For example, a first entry plus three
                    // divisions shows "All" first, while a first entry plus one division (size 2)
                    // instead gets its single division selected automatically below.
                    if (divisions.size() > 2) {
                        divisions.get(0).setDivision("All");
                        divisions.get(0).setDiv_Id(0);
                        divisions.get(0).setClass_Id(classMasterModel.getClass_Id());
                    }

                    divisionAdapter = new DivisionAdapter(Pathshala.getInstance(), divisions);
                    divisionSpinner.setAdapter(divisionAdapter);
                    divisionSpinner.setSelection(divisionAdapter.selectedPosition);

                    int k = 0;

                    // Preselects the faculty's own division when it appears in the list.
                    for (DivisionMasterModel model : divisions) {
                        if (model.getDiv_Id() == faculty.getDiv_id()) {
                            classPosition = i;
                            divisionSpinner.setSelection(k);
                        }
                        k++;
                    }

                    if (divisions.size() == 2) {
                        divisionSpinner.setSelection(1);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Choosing a division loads subjects for the class and division. The class id is taken
        // from the division entry, which is why the "All" entry is given the class id.
        divisionSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (adapterView.getItemAtPosition(i) instanceof DivisionMasterModel) {

                    DivisionMasterModel divisionMasterModel = (DivisionMasterModel) adapterView.getItemAtPosition(i);

                    if (divisionMasterModel.getDiv_Id() == 0 && adapterView.getCount() <= 2) {
                        subjectSpinner.setEnabled(true);
                    } else {
                        subjectSpinner.setEnabled(true);
                    }

                    divisionId = divisionMasterModel.getDiv_Id();
                    classId = divisionMasterModel.getClass_Id();
                    divisionName = divisionMasterModel.getDivision();

                    AppLogger.logDebug(TAG, "Selected Division is " + divisionMasterModel.getClass_Id() + " -- " + divisionMasterModel.getDiv_Id() + " -- " + divisionMasterModel.getDivision());

                    SubjectMasterModel subjectMasterModel = new SubjectMasterModel();
                    List<SubjectMasterModel> subjects = new ArrayList<>();
                    subjects = subjectMasterModel.getSubjects(dbHelper.getWritableDatabase(), classId, divisionId, facultyUserId);

                    subjectAdapter = new SubjectSpinnerAdapter(Pathshala.getInstance(), subjects);
                    subjectSpinner.setAdapter(subjectAdapter);

                    if (divisionMasterModel.getDiv_Id() == faculty.getDiv_id())
                        divisionPosition = i;

                    if (subjects.size() == 2) {
                        subjectSpinner.setSelection(1);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Choosing a real subject enables the date button, loads today's lecture plans into the
        // topic spinner, and shows lecture counts when lecture numbers are in use. It then
        // resolves the lecture taken id from the cached record or, when nothing is cached and a
        // network is present, from the server.
        subjectSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                if (adapterView.getItemAtPosition(i) instanceof SubjectMasterModel) {
                    final SubjectMasterModel subjectMasterModel = (SubjectMasterModel) adapterView.getItemAtPosition(i);

                    subjectId = subjectMasterModel.getSubject_Id();

                    if (subjectMasterModel.getSubject_Id() != 0) {
                        AppLogger.logDebug(TAG, "Selected Subject is " + subjectMasterModel.getClass_Id() + " -- " + subjectMasterModel.getDivId() + " -- " + subjectMasterModel.getSubject() + " -- " + subjectMasterModel.getSubject_Id());

                        lectureDateButton.setEnabled(true);

                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);

                        LecturePlanMasterModel lecturePlanMasterModel = new LecturePlanMasterModel();
                        List<LecturePlanMasterModel> lecturePlanMasterModels = new ArrayList<>();
                        // Plans here are for today's date; picking a date in the calendar reloads
                        // them for the chosen day.
                        lecturePlanMasterModels = lecturePlanMasterModel.getLecturePlan(dbHelper.getWritableDatabase(), classId, divisionId, subjectId, faculty.getFacultyId(), simpleDateFormat.format(new Date()));

                        lecturePlanAdapter = new LecturePlanAdapter(Pathshala.getInstance(), lecturePlanMasterModels);

                        topicSpinner.setAdapter(lecturePlanAdapter);

                        subjectTitle = subjectMasterModel.getSubject();

                        if (useLectureNumbers) {
                            showLectureCounts(lectureCountsHolder, subjectMasterModel.getLectureNosData(), getCurrentDayName());
                        }

                        try {
                            // Same key as the save and send paths, so a record cached by an
                            // earlier save or lookup supplies the id without a network call.
                            String jsonString = (String) ObjectFileStore.readObjectFromFile(Pathshala.getInstance(),
                                    "Lecture_Taken_" + faculty.getYear_Id() + "_" + classId + "_" + divisionId + "_" + subjectMasterModel.getSubject_Id() + "_" +
                                            lectureDateButton.getText().toString() + "_" + faculty.getFacultyId() + "_" + lectureNumber);

                            JSONObject object = new JSONObject(jsonString);

                            if (object.has("LectureTakenId"))
                                lectureTakenId = object.getInt("LectureTakenId");
                        } catch (Exception e) {
                            // Nothing cached for this lecture yet; fetch it from the server when online
                            if ((new AppHelper(Pathshala.getInstance())).isAnyNetworkConnected()) {
                                MaterialDialog.Builder loadingDialogBuilder = new MaterialDialog.Builder(getActivity());
                                loadingDialogBuilder.title(Pathshala.getInstance().getResources().getString(R.string.lecture_label));
                                loadingDialogBuilder.cancelable(false);
                                loadingDialogBuilder.content(Pathshala.getInstance().getResources().getString(R.string.fetching_lecture_laabel));
                                loadingDialogBuilder.progress(true, 0);
                                loadingDialog = loadingDialogBuilder.show();

                                // The id is reset before the lookup, so if the reply reports no
                                // record the lecture is treated as new.
                                lectureTakenId = 0;
                                SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
                                Webservice_GetLectureTakenByDivSubjectDate getLectureTakenByDivSubjectDate = new Webservice_GetLectureTakenByDivSubjectDate(LectureTakenFragment.this, getActivity());
                                getLectureTakenByDivSubjectDate.CallWS(faculty.getYear_Id(), divisionId, subjectMasterModel.getSubject_Id(), simpleDateFormat2.format(lectureDateMillis), lectureNumber);
                            }
                            e.printStackTrace();
                        }
                    } else {
                        // Position 0 or a subject with id 0 disables the date button again.
                        lectureDateButton.setEnabled(false);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // The lecture number is picked after the subject, so the lecture is looked up again under
        // the picked number. The reply is cached under the key that sending reads.
        lectureCountsSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The adapter holds Integer items, so the selected item unboxes directly into the
                // lecture number.
                lectureNumber = (int) adapterView.getItemAtPosition(i);

                // Number 0 means nothing chosen, so no lookup is made; the lookup also needs a
                // network connection.
                if (lectureNumber != 0 && (new AppHelper(Pathshala.getInstance())).isAnyNetworkConnected()) {
                    MaterialDialog.Builder loadingDialogBuilder = new MaterialDialog.Builder(getActivity());
                    loadingDialogBuilder.title(Pathshala.getInstance().getResources().getString(R.string.lecture_label));
                    loadingDialogBuilder.cancelable(false);
                    loadingDialogBuilder.content(Pathshala.getInstance().getResources().getString(R.string.fetching_lecture_laabel));
                    loadingDialogBuilder.progress(true, 0);
                    loadingDialog = loadingDialogBuilder.show();

                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
                    Webservice_GetLectureTakenByDivSubjectDate getLectureTakenByDivSubjectDate = new Webservice_GetLectureTakenByDivSubjectDate(LectureTakenFragment.this, getActivity());
                    getLectureTakenByDivSubjectDate.CallWS(faculty.getYear_Id(), divisionId, subjectId, simpleDateFormat.format(lectureDateMillis), lectureNumber);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Picking a plan with a non-zero id records it and replaces the lecture note with that
        // plan's description.
        topicSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                LecturePlanMasterModel lecturePlanMasterModel = (LecturePlanMasterModel) adapterView.getItemAtPosition(i);
                if ((adapterView.getItemAtPosition(i) instanceof LecturePlanMasterModel) && lecturePlanMasterModel.getLecture_Id() != 0) {

                    lecturePlanId = lecturePlanMasterModel.getLecture_Id();
                    lectureNote.setText(lecturePlanMasterModel.getSubDesc());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Strips the percent sign from the chosen item, e.g. "50%" becomes "50".
        percentageSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                String percentage = (String) adapterView.getItemAtPosition(i);
                percentage = percentage.replaceAll("%", "");
                selectedPercentage = percentage;
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        Calendar calendar = Calendar.getInstance();

        pickedYear = calendar.get(Calendar.YEAR);
        pickedMonth = calendar.get(Calendar.MONTH);
        pickedDay = calendar.get(Calendar.DAY_OF_MONTH);

        // Calendar months are zero-based while the dialog takes 1-based months, e.g. March is 2 in
        // Calendar and is passed as 3.
        calendarDialog = KeptCaldroidFragment.newInstance("Select a date", pickedMonth + 1, pickedYear);
        calendarDialog.setCancelable(true);

        // c1 is the first and c2 the last day of the current month, giving the range whose Sundays
        // are disabled.
        Calendar c1 = Calendar.getInstance();  // today
        c1.set(Calendar.DAY_OF_MONTH, c1.getActualMinimum(Calendar.DAY_OF_MONTH));  // minimum value

        Calendar c2 = Calendar.getInstance();

        c2.set(Calendar.DAY_OF_MONTH, c1.getActualMaximum(Calendar.DAY_OF_MONTH));  // maximum value

        // Schools do not hold lectures on Sundays, so those dates are disabled
        if (!PrefHelper.getBoolean2(Pathshala.getInstance(), "IsCollege_" + facultyUserId, false)) {
            ArrayList<Date> sundays = new ArrayList<>();
            sundays = getSundaysBetween(c1.getTime(), c2.getTime());

            calendarDialog.setDisableDates(sundays);
        }

        // Recomputes the current month's Sundays each time the dialog opens and caps selection at
        // today, so future dates cannot be picked.
        lectureDateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Calendar c1 = Calendar.getInstance();  // today
                c1.setTime(new Date());

                c1.set(Calendar.DAY_OF_MONTH, c1.getActualMinimum(Calendar.DAY_OF_MONTH));  // minimum value

                Calendar c2 = Calendar.getInstance();
                c2.setTime(new Date());

                c2.set(Calendar.DAY_OF_MONTH, c1.getActualMaximum(Calendar.DAY_OF_MONTH));  // maximum value

                if (!PrefHelper.getBoolean2(Pathshala.getInstance(), "IsCollege_" + facultyUserId, false)) {
                    ArrayList<Date> sundays = new ArrayList<>();
                    sundays = getSundaysBetween(c1.getTime(), c2.getTime());

                    calendarDialog.setDisableDates(sundays);
                }

                calendarDialog.setMaxDate(new Date());

                calendarDialog.show(getActivity().getSupportFragmentManager(), "TAG");
            }
        });

        calendarDialog.setCaldroidListener(new com.roomorama.caldroid.CaldroidListener() {

            @Override
            public void onChangeMonth(int month, int year) {
                Calendar c1 = Calendar.getInstance();  // today
                c1.set(Calendar.MONTH, month - 1);
                c1.set(Calendar.YEAR, year);
                c1.set(Calendar.DAY_OF_MONTH, c1.getActualMinimum(Calendar.DAY_OF_MONTH));  // minimum value

                Calendar c2 = Calendar.getInstance();  // today
                c2.set(Calendar.MONTH, month - 1);
                c2.set(Calendar.YEAR, year);
                c2.set(Calendar.DAY_OF_MONTH, c1.getActualMaximum(Calendar.DAY_OF_MONTH));  // maximum value

                if (!PrefHelper.getBoolean2(Pathshala.getInstance(), "IsCollege_" + facultyUserId, false)) {
                    ArrayList<Date> sundays = new ArrayList<>();
                    sundays = getSundaysBetween(c1.getTime(), c2.getTime());
                    calendarDialog.setDisableDates(sundays);
                }
            }

            // A non-Sunday date updates the stored millis and the dd-MM-yyyy button text that the
            // cache key uses. It then reruns the subject lookup and reloads plans for that day.
            // With lecture numbers, the counts are refreshed for the new weekday on any pick.
            @Override
            public void onSelectDate(Date date, View view) {
                Calendar tapped = Calendar.getInstance();
                tapped.setTime(date);

                pickedYear = tapped.get(Calendar.YEAR);
                pickedMonth = tapped.get(Calendar.MONTH);
                pickedDay = tapped.get(Calendar.DAY_OF_MONTH);

                SimpleDateFormat sdf1 = new SimpleDateFormat("EEEE", Locale.ENGLISH);

                AppLogger.logDebug(TAG, sdf1.format(date));

                PathshalaDbHelper planDbHelper = new PathshalaDbHelper(Pathshala.getInstance());
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
                if (!sdf1.format(date).equals("Sunday")) {
                    SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
                    AppLogger.logDebug(TAG, sdf2.format(date).toString());

                    SimpleDateFormat sdf3 = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);

                    lectureDateMillis = date.getTime();
                    lectureDateButton.setText(sdf3.format(date).toString());
                    calendarDialog.dismiss();

                    // Without lecture numbers, the subject's lookup runs again under the picked
                    // date, the key that sending reads.
                    if (!useLectureNumbers)
                        subjectSpinner.getOnItemSelectedListener().onItemSelected(subjectSpinner, null, subjectSpinner.getSelectedItemPosition(), 0);

                    LecturePlanMasterModel lecturePlanMasterModel = new LecturePlanMasterModel();
                    List<LecturePlanMasterModel> data = new ArrayList<>();
                    // Plans are looked up by the date in yyyy-MM-dd form, matching the format used
                    // when the subject is chosen.
                    data = lecturePlanMasterModel.getLecturePlan(planDbHelper.getWritableDatabase(), classId, divisionId, subjectId, faculty.getFacultyId(), sdf2.format(date));

                    for (LecturePlanMasterModel lecturePlanMasterModel_ : data) {
                        AppLogger.logDebug(TAG, lecturePlanMasterModel_.getSubTopics());
                        TextView t = new TextView(getActivity());
                        t.setText(lecturePlanMasterModel_.getSubTopics());
                        t.setPadding(5, 5, 5, 5);
                        t.setTextSize(20);
                    }

                    lecturePlanAdapter = new LecturePlanAdapter(Pathshala.getInstance(), data);
                    topicSpinner.setAdapter(lecturePlanAdapter);
                }

                if (useLectureNumbers) {
                    SubjectMasterModel subjectMasterModel = (SubjectMasterModel) subjectSpinner.getSelectedItem();
                    showLectureCounts(lectureCountsHolder, subjectMasterModel.getLectureNosData(), getCurrentDayName());
                }
            }
        });

        sendButton = rootView.findViewById(R.id.btnsend);

        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                try {
                    // Send checks, in order: a lecture number when those are used, a percentage
                    // other than 0%, a subject, and the class and division. Each failure shows a
                    // message or returns before anything is saved.
                    if (useLectureNumbers) {
                        lectureNumber = lectureCountsSpinner.getSelectedItem() == null ? 0 : (int) lectureCountsSpinner.getSelectedItem();
                        if (lectureNumber == 0) {
                            MaterialDialog.Builder builder;
                            builder = new MaterialDialog.Builder(getActivity());
                            builder.cancelable(false);
                            builder.content(Pathshala.getInstance().getString(R.string.select_lecture_no_label));
                            builder.positiveText(R.string.ok_label);
                            builder.show();
                            return;
                        }
                    }

                    if (percentageSpinner.getSelectedItem().equals("0%")) {
                        MaterialDialog.Builder builder;
                        builder = new MaterialDialog.Builder(getActivity());
                        builder.cancelable(false);
                        builder.content(Pathshala.getInstance().getString(R.string.select_lecture_percentage_label));
                        builder.positiveText(R.string.ok_label);
                        builder.show();
                        return;
                    }

                    if (subjectSpinner.getSelectedItemPosition() == 0) {
                        MaterialDialog.Builder builder;
                        builder = new MaterialDialog.Builder(getActivity());
                        builder.cancelable(false);
                        builder.content(Pathshala.getInstance().getString(R.string.select_subject_label));
                        builder.positiveText(R.string.ok_label);
                        builder.show();
                        return;
                    }

                    // Division position 0 counts as unselected only when the list has at most two
                    // entries; with more entries position 0 is "All" and is accepted. A class or
                    // division failure returns without a message, since only the subject case
                    // shows a dialog.
                    if (classSpinner.getSelectedItemPosition() == 0 || (divisionSpinner.getSelectedItemPosition() == 0 && divisionSpinner.getCount() <= 2) || subjectSpinner.getSelectedItemPosition() == 0) {
                        if (subjectSpinner.getSelectedItemPosition() == 0) {
                            MaterialDialog.Builder confirmationDialogBuilder = new MaterialDialog.Builder(getActivity());
                            confirmationDialogBuilder.content(getString(R.string.select_subject_label));
                            confirmationDialogBuilder.positiveText(getString(R.string.ok_label));
                            confirmationDialogBuilder.onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog dialog, DialogAction which) {
                                    dialog.dismiss();

                                    subjectSpinner.requestFocus();
                                }
                            });

                            confirmationDialogBuilder.show();
                        }

                        return;
                    }

                    if (validator.validate()) {
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);

                        MaterialDialog.Builder loadingDialogBuilder = new MaterialDialog.Builder(getActivity());
                        loadingDialogBuilder.title(Pathshala.getInstance().getResources().getString(R.string.lecture_label));
                        loadingDialogBuilder.cancelable(false);
                        loadingDialogBuilder.content(Pathshala.getInstance().getResources().getString(R.string.saving_lecture_label));
                        loadingDialogBuilder.progress(true, 0);
                        loadingDialog = loadingDialogBuilder.show();

                        // The cached record may be an object (a cached save reply) or an array (a
                        // cached lookup reply), so its first token decides how it is read. A
                        // missing or unreadable record yields -1, which is turned into 0 so the
                        // save creates a new lecture.
                        try {
                            String jsonString = (String) ObjectFileStore.readObjectFromFile(Pathshala.getInstance(),
                                    "Lecture_Taken_" + faculty.getYear_Id() + "_" + classId + "_" + divisionId + "_" + subjectId + "_" + lectureDateButton.getText().toString() + "_" + faculty.getFacultyId() + "_" + lectureNumber);

                            JSONTokener tokener = new JSONTokener(jsonString);
                            Object value = tokener.nextValue();

                            if (value instanceof JSONObject) {
                                JSONObject object = new JSONObject(jsonString);

                                if (object.has("LectureTakenId")) {
                                    lectureTakenId = object.getInt("LectureTakenId");
                                }

                            } else if (value instanceof JSONArray) {
                                JSONArray objects = new JSONArray(jsonString);

                                if (objects.getJSONObject(0).has("LectureTakenId")) {
                                    lectureTakenId = objects.getJSONObject(0).getInt("LectureTakenId");
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            lectureTakenId = -1;
                        }

                        if (lectureTakenId == -1) {
                            lectureTakenId = 0;
                        }

                        // A local copy of the id is used for the notification and the lecture data
                        // built below.
                        int lectureTakenId = LectureTakenFragment.this.lectureTakenId;

                        String photoName = "";

                        if (imageUri != null)
                            photoName = new File(imageUri.getPath()).getName();

                        PathshalaDbHelper dbHelper = PathshalaDbHelper.getInstance(Pathshala.getInstance());
                        Faculty_Notify_Bean facultyNotifyBean;

                        // A local notification row is written before the save so the lecture shows
                        // up at once; its notify id is the current lecture taken id and is
                        // replaced after a successful save. Newlines in the notes become <br />
                        // tags in the content.
                        ArrayList<Faculty_Notify_Bean> faculty_notify_beans = new ArrayList<Faculty_Notify_Bean>();
                        facultyNotifyBean = new Faculty_Notify_Bean();
                        facultyNotifyBean.setId("");
                        facultyNotifyBean.setSchool_id("" + faculty.getSchool_Id());
                        facultyNotifyBean.setTitle("Lecture Details");
                        facultyNotifyBean.setType("Lecture");
                        facultyNotifyBean.setUserid("" + faculty.getFacultyId());
                        facultyNotifyBean.setRead_unread("0");
                        facultyNotifyBean.setSchool_approve_status(Constants.getDefaultApproveStatusforLectureNotification(faculty.getSchool_Id() + ""));
                        facultyNotifyBean.setContent("" + subjectTitle + ": " + lectureNote.getText().toString().replaceAll("\\n", "<br />") + "<br />Homework : " + homeworkNote.getText().toString().replaceAll("\\n", "<br />"));
                        facultyNotifyBean.setNotify_id(lectureTakenId + "");
                        facultyNotifyBean.setTime(lectureDateButton.getText().toString());
                        facultyNotifyBean.setClass_id("" + classId);
                        facultyNotifyBean.setDiv_id("" + divisionId);
                        facultyNotifyBean.setSubject_id("" + subjectId);
                        facultyNotifyBean.setSubject_title(subjectTitle);
                        facultyNotifyBean.setAddremove("0");
                        facultyNotifyBean.setImages("");
                        facultyNotifyBean.setMsgType("HomeWork_Added");
                        facultyNotifyBean.setMsgId("");
                        facultyNotifyBean.setDate_added("" + new Date().getTime());
                        faculty_notify_beans.add(facultyNotifyBean);

                        String json = new GsonBuilder().create().toJson(facultyNotifyBean, Faculty_Notify_Bean.class);
                        Log.e(TAG, json);

                        dbHelper.getFacultyNotifyDao().insertOrReplaceNotifications(faculty_notify_beans);

                        // File names are joined with a trailing comma, e.g. "a.jpg,b.jpg,". The
                        // offline data turns the commas into underscores ("a.jpg_b.jpg_"), while
                        // the online call drops the last comma ("a.jpg,b.jpg").
                        String photoNames = "";

                        for (String imagePath : photoPaths) {
                            photoNames += new File(imagePath).getName() + ",";
                        }

                        String lectureImageNames = "";

                        for (String lectureImagePath : lecturePhotoPaths) {
                            lectureImageNames += new File(lectureImagePath).getName() + ",";
                        }

                        OfflineLectureData offlineLectureData = new OfflineLectureData();
                        offlineLectureData.setClassId(classId);
                        offlineLectureData.setDivId(divisionId);
                        offlineLectureData.setYearId(faculty.getYear_Id());
                        offlineLectureData.setLecturePlanId(lecturePlanId);
                        offlineLectureData.setLectureTakenId(lectureTakenId);
                        offlineLectureData.setFacultyId(faculty.getFacultyId());
                        offlineLectureData.setDescription(lectureNote.getText().toString().replaceAll("\\n", "<br />"));
                        offlineLectureData.setHomework(homeworkNote.getText().toString().replaceAll("\\n", "<br />"));
                        offlineLectureData.setImageName(photoNames.replaceAll(",", "_"));
                        offlineLectureData.setLectureImageName(lectureImageNames.replaceAll(",", "_"));
                        offlineLectureData.setSchoolId(faculty.getSchool_Id());
                        offlineLectureData.setSubjectId(subjectId);
                        offlineLectureData.setLectureDate(simpleDateFormat.format(lectureDateMillis));
                        offlineLectureData.setLectureNumber(lectureNumber);
                        offlineLectureData.setSelectedPercentage(selectedPercentage);

                        String lectureTakenJsonData = new GsonBuilder().create().toJson(offlineLectureData, OfflineLectureData.class);
                        Log.e(TAG, lectureTakenJsonData);

                        long current = new Date().getTime();
                        OfflineJobs_Bean job = new OfflineJobs_Bean();
                        job.setJob_type("Offline_Lecture_Job");
                        job.setJob_added(current);
                        job.setJob_updated(current);
                        job.setFaculty_id("" + faculty.getFacultyId());
                        job.setSchool_id("" + faculty.getSchool_Id());

                        // The job parameters wrap the serialized lecture with year, class,
                        // division and date; finally makes sure the job receives whatever was put
                        // even if a put fails.
                        JSONObject jsonObject = new JSONObject();

                        try {
                            jsonObject.put("Year_Id", faculty.getYear_Id());
                            jsonObject.put("Class_Id", classId);
                            jsonObject.put("Div_Id", divisionId);
                            jsonObject.put("mDate", simpleDateFormat.format(lectureDateMillis));
                            jsonObject.put("Lecture_Data", lectureTakenJsonData);
                        } catch (final Exception e) {
                            e.printStackTrace();
                        } finally {
                            job.setJob_params(jsonObject.toString());
                        }

                        AppHelper networkHelper = new AppHelper(Pathshala.getInstance());

                        // Without a network the lecture is queued as an offline job and the user
                        // is told photos will be uploaded, then the screen is left; the job's
                        // attachments are listed only by file name inside the lecture data.
                        if (!networkHelper.isAnyNetworkConnected()) {
                            // Offline: queue the lecture as a job to be sent later
                            PathshalaDbHelper.getInstance(Pathshala.getInstance()).getOfflineJobsDao().insertJob(job);
                            PathshalaDbHelper.getInstance(Pathshala.getInstance()).onTablesCreated();

                            loadingDialog.dismiss();

                            MaterialDialog.Builder confirmationDialogBuilder = new MaterialDialog.Builder(getActivity());
                            confirmationDialogBuilder.content(getString(R.string.photos_will_be_uploaded_label));
                            confirmationDialogBuilder.positiveText(getString(R.string.ok_label));
                            confirmationDialogBuilder.onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog dialog, DialogAction which) {
                                    dialog.dismiss();

                                    getActivity().onBackPressed();
                                }
                            });

                            confirmationDialogBuilder.show();

                            lectureNote.setText("");
                            homeworkNote.setText("");
                        } else {
                            // With a network the save goes straight to the service; its reply is
                            // handled in WSDLFinished, which also starts the attachment upload.
                            Webservice_SaveLectureTaken webservice_saveLectureTaken = new Webservice_SaveLectureTaken(LectureTakenFragment.this, getActivity());
                            webservice_saveLectureTaken.CallWS(lectureTakenId,
                                    lecturePlanId, faculty.getYear_Id(), classId,
                                    divisionId, subjectId, simpleDateFormat.format(lectureDateMillis), faculty.getFacultyId(),
                                    lectureNote.getText().toString().replaceAll("\\n", "<br />"), homeworkNote.getText().toString().replaceAll("\\n", "<br />"),
                                    (photoNames.length() > 0 ? photoNames.substring(0, photoNames.length() - 1) : photoNames), faculty.getSchool_Id(),
                                    (lectureImageNames.length() > 0 ? lectureImageNames.substring(0, lectureImageNames.length() - 1) : lectureImageNames), lectureNumber, selectedPercentage);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // The homework button offers camera, gallery or documents while fewer than 10 homework
        // items are listed.
        homeworkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (photoAdapter.getItemCount() < 10) {
                    final CharSequence[] choices;
                    choices = new CharSequence[]{"Camera", "Gallery", "PDF/DOC"};

                    androidx.appcompat.app.AlertDialog.Builder sourceDialog = new androidx.appcompat.app.AlertDialog.Builder(getActivity());
                    sourceDialog.setItems(choices, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The 'which' argument contains the index position
                            // of the selected item
                            if (which == 0) {
                                // Without camera permission, permission is requested and no
                                // capture starts on this tap.
                                if (ContextCompat.checkSelfPermission(getContext(),
                                        Manifest.permission.CAMERA)
                                        != PackageManager.PERMISSION_GRANTED) {

                                    if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                                            Manifest.permission.CAMERA)) {

                                        ActivityCompat.requestPermissions(getActivity(),
                                                new String[]{Manifest.permission.CAMERA},
                                                1001);

                                    } else {

                                        ActivityCompat.requestPermissions(getActivity(),
                                                new String[]{Manifest.permission.CAMERA},
                                                1001);

                                    }
                                } else {
                                    Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                    File photoFile = null;
                                    try {
                                        // The capture target comes from AppHelper.createImageFile.
                                        // Its path is kept for the result check, and a
                                        // FileProvider URI for it is handed to the camera as
                                        // EXTRA_OUTPUT.
                                        photoFile = AppHelper.createImageFile();
                                        setPhotoPath(photoFile.getAbsolutePath());
                                    } catch (IOException ex) {
                                        ex.printStackTrace();
                                    }
                                    if (photoFile != null) {
                                        imageUri = FileProvider.getUriForFile(Pathshala.getInstance(), "com.qualetro.sums.provider", photoFile);
                                        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                                        startActivityForResult(takePictureIntent, 1888);
                                    }
                                }
                            } else if (which == 1) {
                                Intent pickPhoto;
                                // From API 33 the system photo picker is used with a maximum of
                                // 10; older versions use ACTION_PICK with multiple selection.
                                // imageUri is prepared beforehand as the copy destination for a
                                // single pick.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                    pickPhoto = new Intent(MediaStore.ACTION_PICK_IMAGES);
                                    pickPhoto.putExtra(MediaStore.EXTRA_PICK_IMAGES_MAX, 10);
                                } else {
                                    pickPhoto = new Intent(Intent.ACTION_PICK);
                                    pickPhoto.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                                }

                                pickPhoto.setType("image/*");
                                imageUri = createImageUri(1);
                                pickPhoto.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                                startActivityForResult(Intent.createChooser(pickPhoto, getString(R.string.select_picture_label)), 1100);
                            } else if (which == 2) {
                                if (AppHelper.requestStoragePermission(getActivity(), 1003)) {
                                    // setAction replaces ACTION_OPEN_DOCUMENT, so the intent
                                    // actually sent is ACTION_GET_CONTENT for any application type
                                    // with multiple selection; it is launched only when
                                    // AppHelper.requestStoragePermission returns true.
                                    Intent chooseFile = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                                    chooseFile.setAction(Intent.ACTION_GET_CONTENT);
                                    chooseFile.setType("application/*");
                                    chooseFile.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                                    startActivityForResult(Intent.createChooser(chooseFile, getString(R.string.select_doc_label)), 11004);
                                }
                            }
                        }
                    });

                    sourceDialog.show();
                } else {
                    Toast.makeText(Pathshala.getInstance(), "You Can Select Only 10 Images or files...!", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // The lecture photo button mirrors the homework button with its own request codes (18882,
        // 11002, 11003). Here the gallery also waits for storage permission, and camera permission
        // is requested only when no rationale is due.
        lecturePhotoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (lecturePhotoAdapter.getItemCount() < 10) {
                    CharSequence[] choices;

                    choices = new CharSequence[]{"Camera", "Gallery", "PDF/DOC"};

                    androidx.appcompat.app.AlertDialog.Builder sourceDialog = new androidx.appcompat.app.AlertDialog.Builder(getActivity());
                    sourceDialog.setItems(choices, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The 'which' argument contains the index position
                            // of the selected item
                            if (which == 0) {
                                if (ContextCompat.checkSelfPermission(getContext(),
                                        Manifest.permission.CAMERA)
                                        != PackageManager.PERMISSION_GRANTED) {

                                    if (!ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                                            Manifest.permission.CAMERA)) {

                                        ActivityCompat.requestPermissions(getActivity(),
                                                new String[]{Manifest.permission.CAMERA},
                                                1001);

                                    }
                                } else {
                                    Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                    File photoFile = null;
                                    try {
                                        photoFile = AppHelper.createImageFile();
                                        setPhotoPath(photoFile.getAbsolutePath());
                                    } catch (IOException ex) {
                                        ex.printStackTrace();
                                    }
                                    if (photoFile != null) {
                                        imageUri = FileProvider.getUriForFile(Pathshala.getInstance(), "com.qualetro.sums.provider", photoFile);
                                        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                                        startActivityForResult(takePictureIntent, 18882);
                                    }
                                }
                            } else if (which == 1) {
                                if (AppHelper.requestStoragePermission(getActivity(), 1003)) {
                                    Intent pickPhoto;
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                        pickPhoto = new Intent(MediaStore.ACTION_PICK_IMAGES);
                                        pickPhoto.putExtra(MediaStore.EXTRA_PICK_IMAGES_MAX, 10);
                                    } else {
                                        pickPhoto = new Intent(Intent.ACTION_PICK);
                                        pickPhoto.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                                    }

                                    pickPhoto.setType("image/*");
                                    imageUri = createImageUri(1);
                                    pickPhoto.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                                    startActivityForResult(Intent.createChooser(pickPhoto, getString(R.string.select_picture_label)), 11002);
                                }
                            } else if (which == 2) {
                                if (AppHelper.requestStoragePermission(getActivity(), 1003)) {
                                    Intent chooseFile = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                                    chooseFile.setAction(Intent.ACTION_GET_CONTENT);
                                    chooseFile.setType("application/*");
                                    chooseFile.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                                    startActivityForResult(Intent.createChooser(chooseFile, getString(R.string.select_doc_label)), 11003);
                                }
                            }
                        }
                    });

                    sourceDialog.show();
                } else {
                    Toast.makeText(Pathshala.getInstance(), "You Can Select Only  10 Images or files...!", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // After confirmation, removing the photo hides the homework image view and clears
        // imageUri; the homework and lecture attachment lists are not changed.
        deleteImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MaterialDialog.Builder confirmationDialogBuilder = new MaterialDialog.Builder(getActivity());
                confirmationDialogBuilder.content(getString(R.string.are_you_sure_want_to_remove_photo_label));
                confirmationDialogBuilder.positiveText(getString(R.string.yes_label));
                confirmationDialogBuilder.onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        homeworkImage.setImageResource(0);
                        homeworkImage.setVisibility(View.GONE);
                        imageUri = null;
                        deleteImageButton.setVisibility(View.GONE);
                        dialog.dismiss();
                    }
                });

                confirmationDialogBuilder.negativeText(getString(R.string.no_label));
                confirmationDialogBuilder.onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        dialog.dismiss();
                    }
                });

                confirmationDialogBuilder.show();
            }
        });

        Date date = new Date();
        lectureDateMillis = date.getTime();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
        SimpleDateFormat sdf1 = new SimpleDateFormat("EEEE", Locale.ENGLISH);
        Calendar calendar2_ = Calendar.getInstance();
        lectureDateMillis = calendar2_.getTimeInMillis();

        // When today is a Sunday, the date shown and kept is moved to the following day.
        if (sdf1.format(lectureDateMillis).equals("Sunday")) {
            calendar2_.add(Calendar.DAY_OF_MONTH, 1);
            lectureDateMillis = calendar2_.getTimeInMillis();
            lectureDateButton.setText(simpleDateFormat.format(calendar2_.getTime()).toString());
        } else {
            lectureDateButton.setText(simpleDateFormat.format(calendar2_.getTime()).toString());
        }

        // Created here, after the listeners; the result handlers check it for null before using
        // it.
        progressDialog = new ProgressDialog(getActivity());

        photoList = rootView.findViewById(R.id.photo_list);
        // Both adapters receive the shared path and thumbnail lists, so the result handlers only
        // need to add to those lists and notify.
        photoAdapter = new ImageGridAdapter(getActivity(), photoPaths, photoThumbs, useGridLayout);
        RecyclerView.LayoutManager mLayoutManager;

        // The grid layout uses 3 columns; otherwise each list is a single vertical column.
        if (useGridLayout)
            mLayoutManager = new GridLayoutManager(Pathshala.getInstance(), 3);
        else
            mLayoutManager = new LinearLayoutManager(getActivity());

        photoList.setLayoutManager(mLayoutManager);
        photoList.setItemAnimator(new DefaultItemAnimator());
        photoList.setAdapter(photoAdapter);

        lecturePhotoList = rootView.findViewById(R.id.lecture_photo_list);
        lecturePhotoAdapter = new ImageGridAdapter(getActivity(), lecturePhotoPaths, lecturePhotoThumbs, useGridLayout);
        RecyclerView.LayoutManager lecturePhotoLayoutManager;

        if (useGridLayout)
            lecturePhotoLayoutManager = new GridLayoutManager(Pathshala.getInstance(), 3);
        else
            lecturePhotoLayoutManager = new LinearLayoutManager(getActivity());

        lecturePhotoList.setLayoutManager(lecturePhotoLayoutManager);
        lecturePhotoList.setItemAnimator(new DefaultItemAnimator());
        lecturePhotoList.setAdapter(lecturePhotoAdapter);

        return rootView;
    }
}
