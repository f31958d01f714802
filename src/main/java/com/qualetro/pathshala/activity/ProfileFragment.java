/*
 * Shows the logged-in faculty member's profile and lets them replace its photo. onCreateView binds
 * the layout's views into a ProfileViews holder, then fills them from an encrypted cache file
 * keyed by the faculty user id. Pulling to refresh redraws from that cache and calls the employee
 * web service; WSDLFinished writes the reply over the cache and redraws again. When a stored
 * per-faculty flag allows it, tapping visibleImage offers camera or gallery. onActivityResult then
 * scales, rotates, shows, saves and uploads the picture, and a finished upload stores the local
 * path, which populateProfile then prefers over the remote image.
 */
package com.qualetro.pathshala.activity;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.basgeekball.awesomevalidation.AwesomeValidation;
import com.basgeekball.awesomevalidation.ValidationStyle;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.qualetro.pathshala.Pathshala;
import com.qualetro.pathshala.ObjectFileStore;
import com.qualetro.pathshala.common.AppHelper;
import com.qualetro.pathshala.common.CacheFolders;
import com.qualetro.pathshala.common.PrefHelper;
import com.qualetro.pathshala.crypto.CryptoUtils;
import com.qualetro.pathshala.dashboard.Dashboard_Activity2;
import com.qualetro.pathshala.db.PathshalaDbHelper;
import com.qualetro.pathshala.jsonmodel.FacultyMasterModel;
import com.qualetro.pathshala.wsdl.Constants;
import com.qualetro.pathshala.wsdl.WSDLEventInterface;
import com.qualetro.pathshala.wsdl.Webservice_GetEmployeeMasterByEmpId;
import com.qualetro.sums.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

import net.gotev.uploadservice.MultipartUploadRequest;
import net.gotev.uploadservice.ServerResponse;
import net.gotev.uploadservice.UploadInfo;
import net.gotev.uploadservice.UploadNotificationConfig;
import net.gotev.uploadservice.UploadStatusDelegate;

import org.json.JSONObject;

/**
 * Receives web service callbacks through WSDLEventInterface, and only WSDLFinished has a body.
 */
public class ProfileFragment extends Fragment implements WSDLEventInterface {
    /**
     * The inflated teacher_profile layout. bindViews, setupSwipeRefresh and the image button all
     * look up children in it, so onCreateView must set it first.
     */
    View rootView;
    /**
     * The target of the current photo pick or capture. The camera path sets it to a FileProvider
     * content URI, while the gallery path replaces it with a file URI in the gallery cache folder.
     * onActivityResult reads its path to name the saved copy that is uploaded.
     */
    private Uri imageUri;
    /**
     * Created on first use by getViews. onActivityResult reads this field directly, so it relies
     * on onCreateView having already filled it.
     */
    ProfileViews views;
    /**
     * The last model that parsed without error. A later failed load leaves it unchanged.
     */
    FacultyMasterModel facultyMaster;
    ProgressDialog progressDialog;
    ImageView visibleImage;
    /**
     * A date picker is attached to dob only if this is true when populateProfile runs.
     */
    public boolean editable = false;
    /**
     * Stays 0 until onCreateView reads the stored faculty user id, which happens after the first
     * populateProfile call. That first call's fallback image key therefore ends in 0.
     */
    int facultyId;

    /**
     * Fills every bound view from the cached model and then loads the photo. onCreateView calls
     * it, and so do the refresh listener and WSDLFinished, the last after rewriting the cache.
     */
    private void populateProfile(ProfileViews views) {
        try {
            // The cache name ends in the stored user id, for example id 42 gives
            // Faculty_Login_Response_42. WSDLFinished writes the file under the same pattern.
            String fileName = "Faculty_Login_Response_" + PrefHelper.getInt2(Pathshala.getInstance(), "FACULTY_USER_ID", 0);
            String employee = (String) ObjectFileStore.readObjectFromFile(Pathshala.getInstance(), fileName);
            // The file name is passed to the decryption together with the stored text.
            String decrypt = CryptoUtils.decryptPayload(employee, fileName);
            Gson gson = new GsonBuilder().create();
            facultyMaster = gson.fromJson(decrypt, FacultyMasterModel.class);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // These lines run after the try block, so they read whatever facultyMaster holds once
        // loading has finished; a failed read or parse is only printed, and the previous model, if
        // any, is kept. With no model at all, the method returns here.
        if (facultyMaster == null) {
            return;
        }
        // Both dates are shown through the login package's formatDate, and diviName holds the
        // joining date.
        views.username.setText(facultyMaster.getEmp_name());
        views.className.setText(facultyMaster.getDesignation());
        views.dob.setText(com.qualetro.pathshala.login.ProfileFragment.formatDate(facultyMaster.getDob()));
        views.diviName.setText(com.qualetro.pathshala.login.ProfileFragment.formatDate(facultyMaster.getJoining_Dt()));
        // Captured once, so every tap of the listener starts the picker from the loaded date, not
        // from any date picked later.
        final String dob = facultyMaster.getDob();
        if (editable) {
            views.dob.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The pattern must match the stored dob. If parsing fails, the calendar keeps
                    // the current time and the picker opens on today.
                    final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
                    final Calendar myCalendar = Calendar.getInstance();
                    try {
                        myCalendar.setTime(sdf.parse(dob));
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    // DatePickerDialog and Calendar both use zero-based months, so the calendar's
                    // fields pass straight through.
                    DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                            Calendar calendar = Calendar.getInstance();
                            calendar.set(Calendar.YEAR, year);
                            calendar.set(Calendar.MONTH, month);
                            calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                            // The chosen date is shown as a short weekday, day number, short month
                            // name and four-digit year. Only the view text changes, and neither
                            // the model nor the cache is updated.
                            String displayPattern = "EEE, d MMM yyyy";
                            DateFormat sdf = new SimpleDateFormat(displayPattern, Locale.ENGLISH);
                            views.dob.setText(sdf.format(calendar.getTime()));
                        }
                    }, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH), myCalendar.get(Calendar.DAY_OF_MONTH));
                    datePickerDialog.show();
                }
            });
        }
        // Gender code F or M maps to a localized label, and any other value is shown as it is.
        if (facultyMaster.getGender().equals("F")) {
            views.pin.setText(Pathshala.getInstance().getResources().getString(R.string.faculty_label_ftype));
        } else if (facultyMaster.getGender().equals("M")) {
            views.pin.setText(Pathshala.getInstance().getResources().getString(R.string.fac_label_mtype));
        } else {
            views.pin.setText(facultyMaster.getGender());
        }
        views.presentAddress.setText(facultyMaster.getPresent_Address());
        views.presentCity.setText(facultyMaster.getPresent_City());
        // The numeric pin and mobile fields are turned into text, so a stored 0 shows as "0".
        String pin = Integer.toString(facultyMaster.getPresent_Pin());
        views.presentPin.setText(pin);
        views.presentState.setText(facultyMaster.getPresent_State());
        String presentMobile = Long.toString(facultyMaster.getPresent_Mobile());
        views.contact1Input.setText(presentMobile);

        com.qualetro.app.utilitiesadmin.imageloader.ImageLoader imgLoader = new com.qualetro.app.utilitiesadmin.imageloader.ImageLoader(Pathshala.getInstance());
        try {
            String currentThumbnailPath = Constants.SERVER_URL_PATH + "/image/";
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(Pathshala.getInstance());
            // The per-faculty key is written by uploadPhoto when an upload completes. A non-empty
            // value means a local photo file takes priority over the remote image.
            String key = "profile_image" + Constants.getCurrentFacultyId();
            String current_photoPath = prefs.getString(key, "");
            if (android.text.TextUtils.isEmpty(current_photoPath)) {
                String path = "";
                // The remote source is the model's image path, or if that is empty, the path saved
                // under faculty_image plus facultyId.
                if (!android.text.TextUtils.isEmpty(facultyMaster.getImagePath())) {
                    path = facultyMaster.getImagePath();
                } else {
                    path = PrefHelper.getString2(Pathshala.getInstance(), "faculty_image" + facultyId, "");

                }
                // Spaces are encoded as %20 so that a path containing spaces still forms a valid
                // URL for Glide, and dontAnimate turns off Glide's load animation.
                com.bumptech.glide.DrawableTypeRequest imgLoad = com.bumptech.glide.Glide.with(Pathshala.getInstance()).load(path.replaceAll(" ", "%20"));
                imgLoad.dontAnimate();
                imgLoad.into(views.userImage);
            } else {

                // If rotating by EXIF data throws, the unrotated bitmap is shown instead.
                Bitmap bitmap = BitmapFactory.decodeFile(current_photoPath);
                try {
                    bitmap = AppHelper.rotateBitmapByExif(bitmap, current_photoPath);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                views.userImage.setImageBitmap(bitmap);
            }
        } catch (Exception ex) {
            // Any failure while loading the image is only printed, and the text fields filled
            // above stay as they are.
            ex.printStackTrace();
        }
    }

    /**
     * Builds a file in the faculty's gallery cache folder, named by type: 1 adds .jpg, 2 keeps the
     * name as given, 3 adds .mp4, and any other type returns null. For example, type 1 with
     * "photo" gives <folder>/photo.jpg. mkdir creates only the last folder level, so its parent
     * must already exist.
     */
    private File getMediaFile(int type, String fileName) {
        File mediaStorageDir = new File(AppHelper.getExternalMediaDir(getContext()) + (new CacheFolders()).getGalleryPath(facultyId, Integer.parseInt(Constants.getaschoolid())));
        mediaStorageDir.mkdir();
        try {
            // A failure to create the empty .NOMEDIA marker is only printed and does not stop the
            // file from being returned.
            new File(mediaStorageDir.getAbsolutePath(), ".NOMEDIA").createNewFile();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        File mediaFile = null;
        switch (type) {
            case 1:
                mediaFile = new File(mediaStorageDir.getPath() + File.separator + fileName + ".jpg");
                break;
            case 2:
                mediaFile = new File(mediaStorageDir.getPath() + File.separator + fileName);
                break;
            case 3:
                mediaFile = new File(mediaStorageDir.getPath() + File.separator + fileName + ".mp4");
                break;
            default:
                break;
        }
        return mediaFile;
    }

    /**
     * The spinner stops as soon as the cache redraw finishes, before the web service answers. The
     * fresh data then appears when WSDLFinished redraws.
     */
    private void setupSwipeRefresh() {
        getViews().swipeContainer = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_container);
        getViews().swipeContainer.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);
        getViews().swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                populateProfile(getViews());
                getViews().swipeContainer.setRefreshing(false);
                Webservice_GetEmployeeMasterByEmpId webService = new Webservice_GetEmployeeMasterByEmpId(ProfileFragment.this, getActivity());
                // The request uses the user id from the cached model loaded just above.
                webService.CallWS(facultyMaster.getUserId());
            }
        });
    }

    private void setHeaderTitle() {
        getViews().title.setText(Pathshala.getInstance().getResources().getString(R.string.teacher_profile_header));
    }

    @Override
    public void WSDLStartedRequest() {
    }

    /**
     * The SOAP reply arrives converted to JSON and is walked down soap:Envelope, soap:Body,
     * name+Response, name+Result, diffgr:diffgram, NewDataSet and Table. For
     * App_GetEmployeeMasterByEmpId the keys are App_GetEmployeeMasterByEmpIdResponse and
     * App_GetEmployeeMasterByEmpIdResult. A missing key, or a Table that is not a single object,
     * throws a JSONException that the outer catch only prints.
     */
    @Override
    public void WSDLFinished(String webServiceName, String response) {
        switch (webServiceName) {
            case "App_GetEmployeeMasterByEmpId":
                try {
                    JSONObject jsonrootpath = new JSONObject(response);
                    JSONObject envelope = jsonrootpath.getJSONObject("soap:Envelope");
                    JSONObject body = envelope.getJSONObject("soap:Body");
                    JSONObject responseResult = body.getJSONObject(webServiceName + "Response");
                    JSONObject getresult = responseResult.getJSONObject(webServiceName + "Result");
                    JSONObject getdiffgram = getresult.getJSONObject("diffgr:diffgram");
                    JSONObject getNewDataSet = getdiffgram.getJSONObject("NewDataSet");
                    if (getdiffgram.has("NewDataSet")) {
                        if (getdiffgram.getJSONObject("NewDataSet") != null) {
                            if (getdiffgram.getJSONObject("NewDataSet").has("Table")) {
                                // A Table that carries a msg key is treated as carrying no
                                // employee record.
                                if (!getdiffgram.getJSONObject("NewDataSet").getJSONObject("Table").has("msg")) {
                                    String userType = getdiffgram.getJSONObject("NewDataSet").getJSONObject("Table").getString("UserType");
                                    // The cache is replaced only for Faculty records; its file
                                    // name comes from the returned FacultyId, the id the login
                                    // stored it under, and it is written
                                    // encrypted so populateProfile can read it back.
                                    if (userType.equals("Faculty")) {
                                        try {
                                            int userId = getdiffgram.getJSONObject("NewDataSet").getJSONObject("Table").getInt("FacultyId");
                                            String fileName = "Faculty_Login_Response_" + userId;
                                            String stringData = getdiffgram.getJSONObject("NewDataSet").getJSONObject("Table").toString();
                                            ObjectFileStore.writeObjectToFile(Pathshala.getInstance(), fileName, CryptoUtils.encryptPayload(stringData));
                                            populateProfile(getViews());
                                            // swipeContainer is only set by setupSwipeRefresh, so
                                            // this check skips the call if it was never bound.
                                            if (getViews().swipeContainer != null)
                                                getViews().swipeContainer.setRefreshing(false);

                                        } catch (Exception ex) {
                                            ex.printStackTrace();
                                        }
                                    }
                                }

                            }
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;
        }
    }

    /**
     * Failures, loss of connection and request-end events cause no change on screen. The refresh
     * spinner has already been stopped in onRefresh.
     */
    @Override
    public void WSDLFinishedWithException(Exception e) {

    }

    @Override
    public void WSDLNoInternet() {

    }

    @Override
    public void WSDLREFRESHCOLLING(String webServiceName) {

    }

    @Override
    public void WSDLEndedRequest() {

    }

    private String currentPhotoPath;

    /**
     * Holds references to the views, which bindViews fills. setupSwipeRefresh sets swipeContainer
     * separately. fatherName, uanInput and contact2Input are bound but populateProfile never
     * writes to them.
     */
    public class ProfileViews {
        TextView title;
        EditText username, className, diviName, presentAddress, presentCity, presentState, presentMobile, fatherName, uanInput, contact1Input, contact2Input;
        TextView dob, pin, contact1Label, contact2Label, uanLabel;
        EditText presentPin;
        ImageView userImage, refreshButton;
        SwipeRefreshLayout swipeContainer;
    }

    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
    /**
     * Read per faculty from the Faculty_CanEditImage preference, and it decides whether
     * visibleImage is shown.
     */
    boolean canEditImage = false;

    /**
     * Order matters here: inflate, then bind the views, then set the title, refresh and content,
     * because each later step writes into views that bindViews found.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.teacher_profile, container, false);
        visibleImage = (ImageView) rootView.findViewById(R.id.visible_image);
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage(Pathshala.getInstance().getString(R.string.update_profile_message));
        progressDialog.setCancelable(false);
        AwesomeValidation mAwesomeValidation = new AwesomeValidation(ValidationStyle.COLORATION);
        bindViews(getViews());
        setHeaderTitle();
        setupSwipeRefresh();
        populateProfile(getViews());

        // Read after the first populateProfile call, so only later calls and the image paths see
        // the real id.
        facultyId = PrefHelper.getInt2(Pathshala.getInstance(), "FACULTY_USER_ID", 0);
        canEditImage = PrefHelper.getBoolean2(Pathshala.getInstance(), "Faculty_CanEditImage" + facultyId, false);

        if (canEditImage) {
            visibleImage.setVisibility(View.VISIBLE);
        } else {
            visibleImage.setVisibility(View.GONE);
        }
        // The listener is always attached, but while the button is GONE it cannot be tapped.
        visibleImage.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                showImageSourceDialog();

            }
        });
        return rootView;
    }

    /**
     * Creates the holder on first call so that every caller shares one instance.
     */
    public ProfileViews getViews() {
        if (views == null)
            views = new ProfileViews();
        return views;
    }

    /**
     * Offers Camera or Gallery. The choice is recognised by comparing the item's label text, so
     * the two labels and the two checks must stay in step.
     */
    public void showImageSourceDialog() {
        final CharSequence[] items = {"Camera", "Gallery"};
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setItems(items, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int item) {
                if (items[item].equals("Camera")) {

                    // Without camera permission, the request is sent whether or not a rationale
                    // applies, and the user must choose Camera again after granting.
                    if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA)
                            != PackageManager.PERMISSION_GRANTED)
                    {
                        if (ActivityCompat.shouldShowRequestPermissionRationale(
                                getActivity(),
                                Manifest.permission.CAMERA)) {
                            // Request code 1001 here is a permission request, separate from the
                            // gallery's activity result that uses the same code.
                            ActivityCompat.requestPermissions(
                                    getActivity(),
                                    new String[] { Manifest.permission.CAMERA },
                                    1001);
                        } else {
                            ActivityCompat.requestPermissions(
                                    getActivity(),
                                    new String[] { Manifest.permission.CAMERA },
                                    1001);
                        }
                    } else {

                        // The camera writes into a file from AppHelper.createImageFile, and its
                        // path is kept so onActivityResult can read it under request code 1888.
                        // The FileProvider authority must match the provider declared in the app
                        // manifest.
                        Intent cameraRoll = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        File f = null;
                        try {
                            f = AppHelper.createImageFile();
                            setCurrentPhotoPath(f.getAbsolutePath());
                        } catch (IOException ex) {
                            ex.printStackTrace();
                        }

                        // If the file cannot be created, the camera is not started and nothing
                        // else happens.
                        if (f != null) {
                            imageUri = FileProvider.getUriForFile(Pathshala.getInstance(), "com.qualetro.sums.provider", f);
                            cameraRoll.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                            startActivityForResult(cameraRoll, 1888);
                        }
                    }

                } else if (items[item].equals("Gallery")) {
                    Intent photoPickerIntent;

                    // Android 13 (TIRAMISU) and later use the system photo picker, and earlier
                    // versions use ACTION_PICK, both limited to images.
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
                        photoPickerIntent = new Intent(MediaStore.ACTION_PICK_IMAGES);
                    } else {
                        photoPickerIntent = new Intent(Intent.ACTION_PICK);
                    }
                    photoPickerIntent.setType("image/*");
                    // Creates a new file in the gallery cache and passes it as EXTRA_OUTPUT.
                    // onActivityResult replaces imageUri before it uses it.
                    imageUri = createImageUri(1);
                    photoPickerIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);

                    startActivityForResult(
                            Intent.createChooser(photoPickerIntent, getString(R.string.select_picture_label)),
                            1001);
                }
            }
        });
        builder.show();


    }

    /**
     * rootView must already be inflated. Only contact2Label is hidden here, and its input stays
     * visible.
     */
    public void bindViews(ProfileViews views) {
        views.title = (TextView) rootView.findViewById(R.id.tv_title);
        views.username = (EditText) rootView.findViewById(R.id.edtusername);
        views.className = (EditText) rootView.findViewById(R.id.edt_classname);
        views.dob = (TextView) rootView.findViewById(R.id.edt_dob);
        views.pin = (TextView) rootView.findViewById(R.id.edt_pin);
        views.diviName = (EditText) rootView.findViewById(R.id.edt_diviname);
        views.presentAddress = (EditText) rootView.findViewById(R.id.edt_prstadd);
        views.presentCity = (EditText) rootView.findViewById(R.id.edt_prstcity);
        views.presentPin = (EditText) rootView.findViewById(R.id.edt_prstpin);
        views.presentState = (EditText) rootView.findViewById(R.id.edt_prststate);
        views.presentMobile = (EditText) rootView.findViewById(R.id.edt_prstmobile);
        views.fatherName = (EditText) rootView.findViewById(R.id.edt_fathername);
        views.userImage = (ImageView) rootView.findViewById(R.id.user_image);
        views.refreshButton = (ImageView) rootView.findViewById(R.id.btn_refresh);
        views.contact1Label = (TextView) rootView.findViewById(R.id.tv_contact1);
        views.contact2Label = (TextView) rootView.findViewById(R.id.tv_contact2);
        views.contact1Input = (EditText) rootView.findViewById(R.id.edt_contact1);
        views.contact2Input = (EditText) rootView.findViewById(R.id.edt_contact2);
        views.uanLabel = (TextView) rootView.findViewById(R.id.uan_textview);
        views.uanInput = (EditText) rootView.findViewById(R.id.uan_edittext);
        views.contact2Label.setVisibility(View.GONE);


    }

    /**
     * Set when a camera capture starts, and checked by onActivityResult for a non-empty file.
     */
    public void setCurrentPhotoPath(String path) {
        currentPhotoPath = path;
    }

    public String getCurrentPhotoPath() {
        return currentPhotoPath;
    }

    /**
     * Builds a jpg file named with the current time in milliseconds, in the folder for the current
     * faculty and school id. mkdirs creates every missing level of the path. Only mediaType 1
     * produces a file, and a school id that is not numeric makes parseInt throw
     * NumberFormatException.
     */
    public File createImageFile(int mediaType) {
        File mediaStorageDir = new File(AppHelper.getExternalMediaDir(getContext()) + (new CacheFolders()).getGalleryPath(Constants.getCurrentFacultyId(), Integer.parseInt(Constants.getaschoolid())));
        mediaStorageDir.mkdirs();
        try {
            new File(mediaStorageDir.getAbsolutePath(), ".NOMEDIA").createNewFile();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        File mediaFile = null;
        switch (mediaType) {
            case 1:
                mediaFile = new File(mediaStorageDir.getPath() + File.separator + new Date().getTime() + ".jpg");
                break;
            default:
                break;
        }
        return mediaFile;
    }

    /**
     * Returns a file: URI, unlike the content URI that the camera path builds with FileProvider.
     */
    public Uri createImageUri(int mediaType) {
        File imageFile = createImageFile(mediaType);
        return Uri.fromFile(imageFile);
    }

    public Uri createMediaUri(int mediaType, String fileName) {
        return Uri.fromFile(getMediaFile(mediaType, fileName));
    }

    /**
     * Copies in 1 KB chunks until read returns -1 at the end of the stream. For example, a
     * 2500-byte file is written as 1024, 1024 and 452 bytes.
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

    /**
     * Resizes so the longer side equals maxSize and keeps the aspect ratio, so smaller images are
     * enlarged as well. For example, 4000x3000 has ratio 1.33 and becomes 1000x750, 3000x4000
     * becomes 750x1000, and a square image takes the else branch and becomes 1000x1000.
     */
    public Bitmap scaleBitmap(Bitmap bitmap, int maxSize) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        float bitmapRatio = (float) width / (float) height;
        if (bitmapRatio > 1) {
            width = maxSize;
            height = (int) (width / bitmapRatio);
        } else {
            height = maxSize;
            width = (int) (height * bitmapRatio);
        }
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /**
     * Sends a multipart POST to WS_UploadFacultyPhoto with the file at fileName as part FileName,
     * plus FileName, Emp_Id and School_Id parameters, and allows up to 2 retries. The random UUID
     * names this upload in the upload service. fullPath is the original picture, which the
     * completion handler records.
     */
    public void uploadPhoto(final Context context, File file, final String fullPath, final String fileName) {
        try {
            String uploadId = UUID.randomUUID().toString();
            new MultipartUploadRequest(context, uploadId, Constants.WS_UploadFacultyPhoto)
                    .addFileToUpload(fileName, "FileName").addParameter("FileName", file.getName())
                    .addParameter("Emp_Id", String.valueOf(facultyId))
                    .addParameter("School_Id", Constants.getaschoolid())
                    .setNotificationConfig(new UploadNotificationConfig()).setMaxRetries(2)
                    .setDelegate(new UploadStatusDelegate() {
                        @Override
                        public void onProgress(Context context, UploadInfo uploadInfo) {
                        }

                        @Override
                        public void onError(Context context, UploadInfo uploadInfo,
                                            ServerResponse serverResponse, Exception e) {
                            // Errors are only logged, and nothing is retried beyond the request's
                            // own retries.
                            Log.d("ERrorResponse", serverResponse + "-- -- " + e);
                        }

                        @Override
                        public void onCompleted(Context context, UploadInfo uploadInfo,
                                                ServerResponse serverResponse) {
                            // Deletes the uploaded copy, then records fullPath in the database and
                            // under the profile_image key that populateProfile reads first.
                            File file = new File(fileName);
                            file.delete();
                            PathshalaDbHelper db = PathshalaDbHelper.getInstance(context);
                            db.getFacultyMasterModel().updateFacultyImage(fullPath,
                                    Constants.getCurrentFacultyId(), db.getWritableDatabase());
                            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(Pathshala.getInstance());
                            prefs.edit().putString("profile_image" + Constants.getCurrentFacultyId(), fullPath).apply();
                            // The host activity must be a Dashboard_Activity2, or the cast throws.
                            // When the fragment is detached, getActivity is null and the reload is
                            // skipped.
                            Dashboard_Activity2 homeActivity = (Dashboard_Activity2) getActivity();
                            if (homeActivity != null) {
                                homeActivity.loadFacultyProfileImage();
                            }
                        }

                        @Override
                        public void onCancelled(Context context, UploadInfo uploadInfo) {
                        }
                    }).startUpload();

        } catch (Exception exc) {
            // A failure while building or starting the request shows a short "Error" toast.
            exc.printStackTrace();
            Toast.makeText(context, "Error", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Request 1888 handles a camera capture, and request 1001 handles a gallery pick. Any result
     * that is not RESULT_OK is ignored.
     */
    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1888 && resultCode == Activity.RESULT_OK) {
            // A missing or zero-length capture file leads to the error dialog instead of an
            // upload.
            if (getCurrentPhotoPath() != null && new File(getCurrentPhotoPath()).length() > 0) {
                String path = new File(getCurrentPhotoPath()).getPath();
                Bitmap bitmap = null;
                BitmapFactory.Options options = new BitmapFactory.Options();
                Log.e("MyProfile", "Saving Bitmap ...");
                // The full-size capture is decoded, scaled so its longer side is 1000, then
                // rotated by its EXIF orientation.
                bitmap = BitmapFactory.decodeFile(path);
                bitmap = scaleBitmap(bitmap, 1000);
                try {
                    bitmap = AppHelper.rotateBitmapByExif(bitmap, path);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                views.userImage.setVisibility(View.VISIBLE);
                views.userImage.setImageBitmap(bitmap);
                // The scaled bitmap is saved under imageUri's file name and that copy is uploaded.
                // path is the original capture, which is recorded after success.
                if (bitmap != null && imageUri.getPath() != null) {
                    String fileName = AppHelper.saveBitmapToFile(bitmap, new File(imageUri.getPath()).getName());
                    uploadPhoto(Pathshala.getInstance(), new File(imageUri.getPath()), path, fileName);
                }
            } else {
                // Shows a message with one OK button, and its callback does nothing beyond closing
                // the dialog.
                com.afollestad.materialdialogs.MaterialDialog.Builder errorDialog = new com.afollestad.materialdialogs.MaterialDialog.Builder(getActivity());
                errorDialog.content(getString(R.string.image_selection_label).toString());
                errorDialog.onAny(new com.afollestad.materialdialogs.MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(com.afollestad.materialdialogs.MaterialDialog dialog, com.afollestad.materialdialogs.DialogAction which) {
                    }
                });
                errorDialog.positiveText(Pathshala.getInstance().getString(R.string.ok_label));
                errorDialog.show();
            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == 1001) {
            // Copying the picked file runs on a worker thread, and the image update is posted back
            // to the UI thread. getActivity must still return the activity when the worker reaches
            // runOnUiThread.
            Thread worker = new Thread(new Runnable() {
                @Override
                public void run() {
                    if (data != null && data.getData() != null) {
                        // The first URI is replaced by one named after the picked file up to its
                        // first dot. For example, IMG_1.png becomes <gallery folder>/IMG_1.jpg,
                        // and a.b.png becomes a.jpg.
                        imageUri = createImageUri(1);
                        try {
                            androidx.documentfile.provider.DocumentFile fileHelper = null;
                            String fileName = fileHelper.fromSingleUri(Pathshala.getInstance(), data.getData()).getName();
                            String[] fName = fileName.split("\\.");
                            imageUri = createMediaUri(1, fName[0]);
                            // FilePathResolver turns the picked URI into a file path, and the file
                            // is copied into the cache folder. An IOException ends the thread
                            // without any message to the user.
                            copyFile(new File(FilePathResolver.getPath(Pathshala.getInstance(), data.getData())), new File(imageUri.getPath()));
                        } catch (IOException ex) {
                            ex.printStackTrace();
                            return;
                        }
                        final String imagePath = imageUri.getPath();
                        // Decoding runs off the UI thread, while scaling, rotating, showing and
                        // uploading run on it.
                        final Bitmap pickedBitmap = BitmapFactory.decodeFile(imagePath);
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Bitmap bitmap = scaleBitmap(pickedBitmap, 1000);
                                try {
                                    bitmap = AppHelper.rotateBitmapByExif(bitmap, imagePath);
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                                views.userImage.setImageBitmap(bitmap);
                                // As with the camera branch, the scaled copy is saved and
                                // uploaded, and imagePath, the copied original, is what gets
                                // recorded after success.
                                if (bitmap != null && imageUri.getPath() != null) {
                                    String fileName = AppHelper.saveBitmapToFile(bitmap, new File(imageUri.getPath()).getName());
                                    uploadPhoto(Pathshala.getInstance(), new File(imageUri.getPath()), imagePath, fileName);
                                }
                            }
                        });

                    }
                }
            });
            worker.start();

        }
    }


}
