/*
 * Shows the signed-in student's profile from the local database, lets the student edit address,
 * birth date, gender and contact numbers when a stored preference allows it, and replaces the
 * profile photo from the camera or a gallery pick. onCreateView inflates the layout, creates the
 * progress dialog and validator, fills the shared ProfileViews holder and binds the stored
 * details. It then asks the server for fresh details on a worker thread, using the saved login
 * response and decrypted password; the reply arrives in WSDLFinished, which binds again from the
 * database. Submitting sends the edited fields through a SOAP update call, and only a reply whose
 * message is Updated writes the same values into the local table. Photos are scaled, rotated by
 * EXIF, shown and sent as a multipart upload whose completion records the image path, while the
 * gender, imageUri, photoPath and progressDialog fields carry state between these callbacks.
 */
package com.qualetro.pathshala.login;

import androidx.documentfile.provider.DocumentFile;
import android.text.TextUtils;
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
import android.widget.Button;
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
import com.bumptech.glide.Glide;
import com.nileshp.multiphotopicker.photopicker.activity.PickImageActivity;
import com.qualetro.pathshala.ObjectFileStore;
import com.qualetro.pathshala.Pathshala;
import com.qualetro.pathshala.activity.FilePathResolver;
import com.qualetro.pathshala.beanclasses.StudentDetail_Bean;
import com.qualetro.pathshala.common.AppHelper;
import com.qualetro.pathshala.common.CacheFolders;
import com.qualetro.pathshala.common.PrefHelper;
import com.qualetro.pathshala.crypto.CryptoUtils;
import com.qualetro.pathshala.dashboard.Dashboard_Activity2;
import com.qualetro.pathshala.db.PathshalaDbHelper;
import com.qualetro.pathshala.wsdl.Constants;
import com.qualetro.pathshala.wsdl.WSDLEventInterface;
import com.qualetro.pathshala.wsdl.Webservice_GetStudentAndValidateDetails;
import com.qualetro.pathshala.wsdl.Webservice_UpdateStudentprofileInfo;
import com.qualetro.sums.AppLogger;
import com.qualetro.sums.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import net.gotev.uploadservice.MultipartUploadRequest;
import net.gotev.uploadservice.ServerResponse;
import net.gotev.uploadservice.UploadInfo;
import net.gotev.uploadservice.UploadNotificationConfig;
import net.gotev.uploadservice.UploadStatusDelegate;

import org.json.JSONObject;

public class ProfileFragment extends Fragment implements WSDLEventInterface, DatePickerDialog.OnDateSetListener {

    View profileView, titleView;
    ImageView userImage, visibleImage;
    /**
     * Becomes true in bindStudentDetails when the Can_Edit_Profile preference is set; the
     * birth-date picker and gender chooser listeners are attached only while it is true.
     */
    public boolean editable = false;
    ProfileViews views;
    /**
     * Shared between the camera launch, the gallery worker thread and the UI-thread upload that
     * follows it; in the gallery path it ends up pointing at the copied file in the gallery
     * folder.
     */
    private Uri imageUri;
    /**
     * Server and database code for gender, either "M" or "F"; it is set from the gender dialog or
     * derived from the gender label after binding, and is what the submit call and the local
     * update send.
     */
    String gender = "M";
    Button submitButton;
    ProgressDialog progressDialog;
    AwesomeValidation validator;
    /**
     * Wire format for birth dates: the screen shows "EEE, d MMM yyyy", and the submit handler and
     * the update handler convert that text back into this form before sending or storing it.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
    /**
     * Absolute path of the file the camera app writes to; it is set just before the capture intent
     * starts and read back when request 1888 returns.
     */
    private String photoPath;
    /**
     * Read from the CanEditImage preference for the current student; it decides whether the
     * image-change icon is shown.
     */
    boolean canEditImage = false;
    /**
     * Turns a stored "yyyy-MM-dd" date into the display form "EEE, d MMM yyyy" in English.
     * Unparsable input, including null, is caught and yields an empty string, so the birth-date
     * field is left blank rather than the screen failing.
     */
    public static String formatDate(String inputDate) {
        SimpleDateFormat parser = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);

        DateFormat formatter = new SimpleDateFormat("EEE, d MMM yyyy" , Locale.ENGLISH);
        DateFormat df2 = new SimpleDateFormat("EEE, d MMM yyyy" , Locale.ENGLISH);
        String dateStr = "";
        try {

            // DateFormat.parse(String) stops after the date pattern, so trailing text such as a
            // time part after the date is ignored rather than rejected.
            Date date = parser.parse(inputDate);
            dateStr = formatter.format(date);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return dateStr;

    }

    /**
     * Fills the form from the local student table for the stored USER_ID and sets up editing,
     * validation and the submit handler. It needs bindViews to have run, since it uses
     * submitButton and the view holder, and it needs the validator created in onCreateView.
     */
    private void bindStudentDetails(ProfileViews views){
        final PathshalaDbHelper dbHelper = PathshalaDbHelper.getInstance(Pathshala.getInstance());

        int userId = PrefHelper.getInt2(Pathshala.getInstance(), "USER_ID", 0);
        boolean canEditProfile, isShowContactNo;

        // The edit permission is stored per user, while the contact-number switch further down is
        // stored per school, so the two can differ for the same screen.
        canEditProfile = PrefHelper.getBoolean2(Pathshala.getInstance(), "Can_Edit_Profile" + userId, false);
        // Only the four address inputs and the birth-date field are enabled; gender becomes
        // editable through the click listener added below, and the name, class and division stay
        // read-only.
        if(canEditProfile){
            views.presentAddressInput.setEnabled(true);
            views.presentCityInput.setEnabled(true);
            views.presentPinInput.setEnabled(true);
            views.presentStateInput.setEnabled(true);
            views.dobInput.setEnabled(true);
            submitButton.setVisibility(View.VISIBLE);
            editable = true;

            // The pattern needs at least one non-whitespace character, so an empty or
            // whitespace-only field fails validation and is coloured by the COLORATION style.
            validator.addValidation(views.presentAddressInput,"(?m)^\\s*\\S+[\\s\\S]*$", Pathshala.getInstance().getResources().getString(R.string.pls_enter_address));
            validator.addValidation(views.presentCityInput,"(?m)^\\s*\\S+[\\s\\S]*$", Pathshala.getInstance().getResources().getString(R.string.pls_enter_city));
            validator.addValidation(views.presentPinInput,"(?m)^\\s*\\S+[\\s\\S]*$", Pathshala.getInstance().getResources().getString(R.string.pls_enter_pin));
            validator.addValidation(views.presentStateInput,"(?m)^\\s*\\S+[\\s\\S]*$", Pathshala.getInstance().getResources().getString(R.string.pls_enter_state));
        }

        // When this switch is off, both contact inputs are hidden and no contact validation is
        // added, so submit then uses the shorter CallWS form without contact numbers.
        isShowContactNo = PrefHelper.getBoolean2(Pathshala.getInstance(), "Is_Show_Contact_No_" + Constants.getaschoolid(), false);
        if(isShowContactNo) {
            views.contact1Input.setVisibility(View.VISIBLE);
            views.contact2Input.setVisibility(View.VISIBLE);
            views.contact1Label.setVisibility(View.VISIBLE);
            views.contact2Label.setVisibility(View.GONE);
            if(validator!=null) {
                validator.addValidation(views.contact1Input, "(?m)^\\s*\\S+[\\s\\S]*$", Pathshala.getInstance().getResources().getString(R.string.contact_no1_label));
                validator.addValidation(views.contact2Input, "(?m)^\\s*\\S+[\\s\\S]*$", Pathshala.getInstance().getResources().getString(R.string.contact_no2_label));
            }
        } else {
            views.contact1Input.setVisibility(View.GONE);
            views.contact2Input.setVisibility(View.GONE);
            views.contact1Label.setVisibility(View.GONE);
            views.contact2Label.setVisibility(View.GONE);
        }
        // Every returned row is written into the same fields, so with several rows the last one
        // wins, and with none the form keeps the text the layout supplies.
        List<StudentDetail_Bean> list = dbHelper.getTeacherTable().getStudentDetails("" + userId);

        for (StudentDetail_Bean bean : list) {

            views.nameInput.setText(bean.getStudent_name());
            views.classInput.setText(bean.getClassname());

            // The raw stored value is kept in dob1 so the picker can open on it, while the field
            // shows the display form produced by formatDate.
            views.dobInput.setText(formatDate(bean.getDob()));
            final String dob1 = bean.getDob();



            // Listeners are attached only on the editable path, so on a read-only profile tapping
            // the date or gender does nothing.
            if (editable) {

                views.dobInput.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        SimpleDateFormat dateFormatInner = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);

                        Calendar calendar = Calendar.getInstance();
                        try {
                            // If the stored date is null or not in yyyy-MM-dd form, the exception
                            // is caught and the calendar keeps the current date, so the picker
                            // opens on today.
                            calendar.setTime(dateFormatInner.parse(dob1));

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {


                            Calendar calendar = Calendar.getInstance();

                            calendar.set(Calendar.YEAR, year);
                            // DatePicker months are zero-based, as are Calendar months, so the
                            // value passes through unchanged; the picked date only changes the
                            // displayed text and is converted back on submit.
                            calendar.set(Calendar.MONTH, month);
                            calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                            SimpleDateFormat dateFormatInner1 = new SimpleDateFormat("EEE, d MMM yyyy", Locale.ENGLISH);
                            views.dobInput.setText(dateFormatInner1.format(calendar.getTime()));
                            }
                        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                        datePickerDialog.show();
                    }
                });


                views.genderInput.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        final CharSequence[] items = {Pathshala.getInstance().getString(R.string.male_label), Pathshala.getInstance().getString(R.string.female_label)};

                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setCancelable(true);
                        builder.setItems(items, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Index 0 and 1 follow the order of the items array: male first,
                                // female second.
                                if (which == 0) {

                                    views.genderInput.setText(Pathshala.getInstance().getString(R.string.male_label));
                                    gender = "M";
                                } else if (which == 1) {
                                    views.genderInput.setText(Pathshala.getInstance().getString(R.string.female_label));
                                    gender = "F";
                                }
                            }
                        });
                        builder.show();
                    }
                });


            }


            // Stored codes "F" and "M" are shown as localized labels; any other value is shown as
            // it is and later reads back as "M" when the gender code is derived from the label.
            if (bean.getGender().equals("F")) {
                views.genderInput.setText(Pathshala.getInstance().getResources().getString(R.string.female_label));
            } else if (bean.getGender().equals("M")) {
                views.genderInput.setText(Pathshala.getInstance().getResources().getString(R.string.male_label));
            } else {
                views.genderInput.setText(bean.getGender());
            }

            views.divisionInput.setText(bean.getDivisionname());
            views.presentAddressInput.setText(bean.getPresent_address());
            views.presentCityInput.setText(bean.getPresent_city());

            if(bean.getContact1()!=null)
                views.contact1Input.setText(bean.getContact1());
            views.contact2Input.setText(bean.getContact2());
            views.presentPinInput.setText(bean.getPresent_pin());
            views.presentStateInput.setText(bean.getPresent_state());
            views.fatherMobileInput.setText(bean.getFather_mobile());
            views.fatherNameInput.setText(bean.getFather_name());
            views.motherNameInput.setText(bean.getMother_name());
            views.motherMobileInput.setText(bean.getMother_mobile());
            // The emergency number field shows the same contact2 value as the second contact
            // input.
            views.emergencyNoInput.setText(bean.getContact2());

            // A null or empty UDISED number hides only its label; a non-empty one shows the label
            // and fills the input.
            if (bean.getUDISED_NO() != null){
                if(bean.getUDISED_NO().equals("") ) {
                    views.uanLabel.setVisibility(View.GONE);
                } else {
                    views.uanLabel.setVisibility(View.VISIBLE);
                    views.uanInput.setText(bean.getUDISED_NO());
                }
            } else {
                views.uanLabel.setVisibility(View.GONE);
            }
            // Use the stored profile image path when present
            String imagePath = Constants.SERVER_URL_PATH + "/image/";

            if(bean.getImagepath()!=null){
                imagePath = bean.getImagepath();
            }

            // Anything isValidUrl rejects is treated as a local file path and loaded through a
            // file Uri, which is how a photo saved on the device after an upload is shown.
            if(AppHelper.isValidUrl(imagePath)) {
                Glide.with(Pathshala.getInstance()).load(imagePath).dontAnimate()
                        .placeholder(R.drawable.myprofile_5)
                        .into(views.userImageView);
            } else {
                Glide.with(Pathshala.getInstance()).load(Uri.fromFile(new File(imagePath)))
                        .dontAnimate()
                        .placeholder(R.drawable.myprofile_5)
                        .into(views.userImageView);
            }

        }

        // Gender is taken back from the label text, so only a label reading "Female" (any case)
        // or the localized female label gives "F"; every other text, including a raw code shown
        // for an unknown gender, becomes "M".
        gender = views.genderInput.getText().toString();
        if(gender.equalsIgnoreCase("Female") || gender.equals(Pathshala.getInstance().getString(R.string.female_label))){
            gender = "F";
        } else {
            gender = "M";
        }

        // On tap the form must pass validation and a network must be available; otherwise nothing
        // is sent and no progress dialog appears.
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(validator.validate()){
                    AppHelper appHelper = new AppHelper(Pathshala.getInstance());
                    if (appHelper.isAnyNetworkConnected()) {

                        SimpleDateFormat dateFormatInner1 = new SimpleDateFormat("EEE, d MMM yyyy", Locale.ENGLISH);
                        Date date = null;
                        String dateStr = "";
                        try {
                            // The displayed birth date is parsed back to yyyy-MM-dd; if the text
                            // does not parse, dateStr stays empty and the empty value is still
                            // sent.
                            date = dateFormatInner1.parse(views.dobInput.getText().toString());
                            dateStr = dateFormat.format(date);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                        // The dialog is dismissed by the WSDL callbacks, which covers success,
                        // exception and no-internet replies.
                        progressDialog.show();

                        // The switch is read again at tap time, so the choice between the two
                        // CallWS forms follows the current preference rather than the value seen
                        // when the form was bound.
                        boolean isShowContactNo = PrefHelper.getBoolean2(Pathshala.getInstance(), "Is_Show_Contact_No_" + Constants.getaschoolid(), false);
                        if(isShowContactNo) {

                            Webservice_UpdateStudentprofileInfo webservice_updateStudentprofileInfo = new Webservice_UpdateStudentprofileInfo(ProfileFragment.this, Pathshala.getInstance());

                            webservice_updateStudentprofileInfo.CallWS(userId, views.nameInput.getText().toString(),
                                    dateStr,
                                    gender,
                                    views.presentAddressInput.getText().toString(),
                                    views.presentCityInput.getText().toString(),
                                    views.presentPinInput.getText().toString(),
                                    views.presentStateInput.getText().toString(),
                                    views.fatherMobileInput.getText().toString(),
                                    views.fatherNameInput.getText().toString(), views.contact1Input.getText().toString(),
                                    views.contact2Input.getText().toString());
                        } else {
                            Webservice_UpdateStudentprofileInfo webservice_updateStudentprofileInfo = new Webservice_UpdateStudentprofileInfo(ProfileFragment.this, Pathshala.getInstance());

                            webservice_updateStudentprofileInfo.CallWS(userId, views.nameInput.getText().toString(),
                                    dateStr,
                                    gender,
                                    views.presentAddressInput.getText().toString(),
                                    views.presentCityInput.getText().toString(),
                                    views.presentPinInput.getText().toString(),
                                    views.presentStateInput.getText().toString(),
                                    views.fatherMobileInput.getText().toString(),
                                    views.fatherNameInput.getText().toString());
                        }

                    }
                }
            }
        });
    }

    /**
     * Builds the student's gallery folder under the external media directory, keyed by the current
     * student and school ids, and adds a marker file there. For offset 1 it returns a new file
     * named by the current time in milliseconds plus ".jpg"; for any other offset it returns null.
     * Integer.parseInt throws if the school id is not numeric.
     */
    private File createCameraImageFile(int offset){

        CacheFolders cacheFolders = new CacheFolders();
        // The gallery path from CacheFolders is appended directly to the media directory string,
        // so it must carry its own leading separator.
        File file = new File(AppHelper.getExternalMediaDir(getContext()) +
                cacheFolders.getGalleryPath(Constants.getCurrentStudentId(), Integer.parseInt(Constants.getaschoolid())));
        // Create the storage directory if it does not exist
        file.mkdirs();
        try{
            File noMedia = new File(file.getAbsolutePath(), "NOMEDIA");

            noMedia.createNewFile();

        }catch(Exception e){
            e.printStackTrace();
        }
        // create a file to save the image
        if(offset==1) {
            return new File(file.getPath() + File.separator + new Date().getTime() + ".jpg");
        }
        else
            return null;
    }

    /**
     * Same folder as the camera file, but the image is named after the given base name, so two
     * picks with the same base name map to the same file and the later copy overwrites the earlier
     * one.
     */
    private File createNamedImageFile(int offset, String fileName){

        String path = AppHelper.getExternalMediaDir(getContext());
        CacheFolders cacheFolders = new CacheFolders();
        File mediaStorageDir = new File(path + cacheFolders.getGalleryPath(Constants.getCurrentStudentId(),Integer.parseInt(Constants.getaschoolid())));
        mediaStorageDir.mkdir();

        try{
            File noMedia = new File(mediaStorageDir.getAbsolutePath(), ".NOMEDIA");

            noMedia.createNewFile();
        }catch(Exception e){
            e.printStackTrace();
        }
        // create a file to save the image
        if(offset==1)
            return new File(mediaStorageDir.getPath() + File.separator + fileName+".jpg");

        else
            return null;

    }

    /**
     * Requires bindViews to have filled the holder first, otherwise title is still null.
     */
    private  void setHeaderTitle(){
        ProfileViews views = getViews();
        views.title.setText(Pathshala.getInstance().getResources().getString(R.string.student_profile_header));

    }

    @Override
    public void WSDLStartedRequest() {

    }

    @Override
    public void WSDLEndedRequest() {

    }

    /**
     * Routes each web-service reply by method name; the progress dialog is dismissed after every
     * reply, including unknown names and replies whose parsing failed.
     */
    @Override
    public void WSDLFinished(String methodName, String Result) {
        AppLogger.logError("PROFILE", Result);
        switch (methodName){
            // Reply to the detail refresh started from onCreateView or the title tap; after
            // parsing, the form is bound again from the local database.
            case "App_ValidateUserAndGetUserDetails":

                LoginResponseParser loginResponseParser = new LoginResponseParser(Pathshala.getInstance(), Result);
                int response = loginResponseParser.parseLoginResponse(Result);
                AppLogger.logError("PROFILE", ""+response);
                bindStudentDetails(getViews());

                break;

            case "UpdateStudentprofileInfo":

                try{

                    // The reply is walked as JSON down soap:Envelope, soap:Body, the response and
                    // result objects, the diffgram and NewDataSet; any missing key throws
                    // JSONException, which the catch below swallows, leaving the local table
                    // unchanged.
                    JSONObject jsonObject = new JSONObject(Result).getJSONObject("soap:Envelope").getJSONObject("soap:Body");

                    JSONObject jsonObject1 = jsonObject.getJSONObject("UpdateStudentprofileInfoResponse")
                            .getJSONObject("UpdateStudentprofileInfoResult").getJSONObject("diffgr:diffgram");

                    if(jsonObject1.getJSONObject("NewDataSet")!=null){

                        JSONObject jsonObject2 = jsonObject1.getJSONObject("NewDataSet");

                        // Table must be a single object with a Msg key; an array of rows or any
                        // other shape skips the local update.
                        if(jsonObject2.get("Table") instanceof org.json.JSONObject && jsonObject2.getJSONObject("Table").has("Msg")){
                            // Only the message Updated, in any case, triggers the local write;
                            // other messages are ignored without notice to the user.
                            if(jsonObject2.getJSONObject("Table").getString("Msg").equalsIgnoreCase("Updated")){

                                ProfileViews views = getViews();
                                SimpleDateFormat dateFormatInner1 = new SimpleDateFormat("EEE, d MMM yyyy", Locale.ENGLISH);
                                Date date = null;
                                String dateStr = "";
                                try {
                                    date = dateFormatInner1.parse(views.dobInput.getText().toString());
                                    dateStr = dateFormat.format(date);
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }

                                final PathshalaDbHelper dbHelper = PathshalaDbHelper.getInstance(Pathshala.getInstance());
                                boolean isShowContactNo = PrefHelper.getBoolean2(Pathshala.getInstance(), "Is_Show_Contact_No_" + Constants.getaschoolid(), false);

                                // With contact numbers hidden, "0" is stored for both contacts;
                                // otherwise the current contact inputs are stored.
                                if(!isShowContactNo) {

                                    dbHelper.getTeacherTable().updateStudentProfile(dateStr, gender,
                                            views.presentAddressInput.getText().toString(),
                                            views.presentCityInput.getText().toString(),
                                            views.presentStateInput.getText().toString(),
                                            views.presentPinInput.getText().toString(),
                                            "" + PrefHelper.getInt2(Pathshala.getInstance(), "USER_ID", 0),
                                            "0", "0");
                                } else {
                                    dbHelper.getTeacherTable().updateStudentProfile(dateStr, gender,
                                            views.presentAddressInput.getText().toString(),
                                            views.presentCityInput.getText().toString(),
                                            views.presentStateInput.getText().toString(),
                                            views.presentPinInput.getText().toString(),
                                            "" + PrefHelper.getInt2(Pathshala.getInstance(), "USER_ID", 0),
                                            views.contact1Input.getText().toString(),
                                            views.contact2Input.getText().toString());
                                }
                            }
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
        // Closing the dialog here also re-enables the screen after a rejected or unparsable update
        // reply.
        if (progressDialog != null)
            progressDialog.dismiss();

    }

    @Override
    public void WSDLFinishedWithException(Exception ex) {
        // Both failure callbacks only close the dialog; the form keeps its edited text and no
        // local change is made.
        if (progressDialog != null)
            progressDialog.dismiss();

    }

    @Override
    public void WSDLNoInternet() {
        if (progressDialog != null)
            progressDialog.dismiss();

    }

    @Override
    public void WSDLREFRESHCOLLING(String response) {

    }

    /**
     * Copies src to dst in 1 KB chunks; the loop ends when read returns -1 at end of file, and an
     * existing dst is truncated first by FileOutputStream.
     */
    public void copyFile(File src, File dst) throws IOException
    {
        InputStream in = new FileInputStream(src);
        OutputStream out = new FileOutputStream(dst);

        // Transfer bytes from in to out
        byte[] buf = new byte[1024];
        int len;
        // read returns 0 only for a zero-length buffer, so with this 1024-byte buffer the loop
        // ends only at end of stream.
        while ((len = in.read(buf)) > 0)
        {
            out.write(buf, 0, len);
        }
        in.close();
        out.close();
    }

    /**
     * Holder for the form's widgets, filled by bindViews and setupSwipeRefresh and reached through
     * getViews, so every method shares one instance.
     */
    public class ProfileViews{
        TextView title;
        EditText nameInput;
        EditText classInput;
        TextView dobInput;
        EditText divisionInput;
        EditText presentAddressInput;
        EditText presentCityInput;
        EditText presentPinInput, fatherMobileInput, fatherNameInput ;
        TextView genderInput;
        EditText presentStateInput;
        SwipeRefreshLayout swipeContainer;
        ImageView userImageView, refreshButton;
        TextView contact1Label, contact2Label;
        EditText contact1Input, contact2Input;
        TextView uanLabel;
        EditText uanInput, motherNameInput, motherMobileInput,emergencyNoInput;
    }

    public String getPhotoPath() {
        return photoPath;
    }

    public Uri getCameraImageUri(int i){
        return Uri.fromFile(createCameraImageFile(i));
    }

    public Uri getNamedImageUri(int i, String fileName){
        return Uri.fromFile(createNamedImageFile(i, fileName));
    }

    /**
     * Scales so the longer side equals maxResolution while keeping the aspect ratio, enlarging
     * smaller images too. Example: 4000x3000 gives ratio 1.333, so 1000x750; 3000x4000 gives ratio
     * 0.75, so 750x1000; a square image falls into the else branch and becomes 1000x1000.
     */
    public Bitmap scaleBitmap(Bitmap bm, int maxResolution) {
        int width = bm.getWidth();
        int height = bm.getHeight();
        int maxPixels = maxResolution;
        float ratio = width/ (float) height;
        int finalWidth = maxPixels, finalHeight = maxPixels;
        // A ratio of exactly 1 takes the else branch, which gives the same square size.
        if (ratio > 1) {
            finalWidth = maxPixels;
            finalHeight = (int) (maxPixels / ratio);
        } else {
            finalHeight = maxPixels;
            finalWidth = (int) (maxPixels * ratio);
        }

        return Bitmap.createScaledBitmap(bm, finalWidth, finalHeight, true);
    }

    /**
     * Handles the camera (1888) and gallery (1001) results. Both end the same way: the image is
     * scaled to a longer side of 1000 pixels, rotated by the source file's EXIF data, shown in
     * userImage, saved as a separate copy and passed to uploadPhoto.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
        super.onActivityResult(requestCode, resultCode, imageReturnedIntent);

        switch (requestCode) {

            case 1888:

                if (resultCode == Activity.RESULT_OK) {
                    // A missing path or an empty file means the camera wrote nothing, for example
                    // when capture was cancelled, so the result is dropped.
                    if(getPhotoPath() == null || new File(getPhotoPath()).length() <=0)
                        break;
                    String path = new File(getPhotoPath()).getPath();


                    BitmapFactory.Options options = new BitmapFactory.Options();

                    Log.e("MyProfile", "Savving Bitmap ...");

                    Bitmap bitmap = BitmapFactory.decodeFile(path);

                    try {

                        AppHelper.rotateBitmapByExif(bitmap, path);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // The result of scaling is kept, and rotation is then applied to the smaller
                    // bitmap using the EXIF data read from the original file.
                    bitmap = scaleBitmap(bitmap, 1000);

                    try {

                        bitmap = AppHelper.rotateBitmapByExif(bitmap, path);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    userImage.setVisibility(View.VISIBLE);
                    userImage.setImageBitmap(bitmap);

                    // uploadPhoto gets the original file for its name, the original path to record
                    // after success, and the saved copy's path to send and then delete.
                    if(bitmap!= null && !TextUtils.isEmpty(path)){
                        String name = new File(path).getName();
                        String saveFilePath = AppHelper.saveBitmapToFile(bitmap, name);
                        uploadPhoto(Pathshala.getInstance(), new File(path), path, saveFilePath);
                    }

                }

                break;

            // Gallery result, processed on a worker thread because the copy and the decode can be
            // slow; UI changes go back through runOnUiThread.
            case 1001:
                if (resultCode == Activity.RESULT_OK) {

                    // The thread reads imageReturnedIntent and imageUri after this method has
                    // returned, so it relies on those values staying as they were when it started.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {

                            final Intent data = imageReturnedIntent;
                            if(data != null){

                                if(data.getData() != null) {

                                    // Timestamped fallback: if the copy below fails with
                                    // IOException, imageUri keeps this path, which holds no file,
                                    // so the decode yields null and the worker returns without
                                    // showing anything.
                                    imageUri = getCameraImageUri(1);

                                    try {

                                        // Name the copy after the picked file, without its extension
                                        String sourceFilename = DocumentFile.fromSingleUri(Pathshala.getInstance(), imageReturnedIntent.getData()).getName();

                                        // The split is on literal dots and the first piece is
                                        // kept, so "report.final.png" is copied as "report.jpg".
                                        String[] ext = sourceFilename.split("\\.");

                                        imageUri = getNamedImageUri(1, ext[0]);

                                        // FilePathResolver turns the content Uri into a file path,
                                        // and the picked file is copied byte for byte into the
                                        // gallery folder.
                                        File source = new File(FilePathResolver.getPath(Pathshala.getInstance(), imageReturnedIntent.getData()));
                                        File destination = new File(imageUri.getPath());
                                        copyFile(source,destination);

                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }

                                    // Decoding happens on the worker thread; only scaling,
                                    // rotation, display and the upload start run on the UI thread.
                                    final String filePath = imageUri.getPath();
                                    final Bitmap decoded = BitmapFactory.decodeFile(filePath);
                                    final Activity activity = getActivity();
                                    if (decoded == null || activity == null)
                                        return;

                                    // getActivity() is null if the fragment was detached while the
                                    // copy ran; nothing is shown then.
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {

                                            // Scaling and EXIF rotation use the copied file's
                                            // path, so rotation follows the metadata kept in the
                                            // copy.
                                            Bitmap bitmap = scaleBitmap(decoded, 1000);

                                            try {

                                                bitmap = AppHelper.rotateBitmapByExif(bitmap, filePath);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }

                                            userImage.setImageBitmap(bitmap);

                                            if(bitmap!= null && imageUri.getPath() != null){

                                                String name = new File(imageUri.getPath()).getName();
                                                String saveFilePath = AppHelper.saveBitmapToFile(bitmap, name);
                                                uploadPhoto(Pathshala.getInstance(), new File(imageUri.getPath()), filePath, saveFilePath);
                                            }
                                        }
                                    });


                                }
                            }
                        }
                    }).start();

                }
                break;
        }

    }

    /**
     * Order matters: the progress dialog and validator must exist and bindViews must fill the
     * holder before bindStudentDetails runs, since that method adds validations and wires
     * submitButton.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        profileView =  inflater.inflate(R.layout.activity_my_profile_student, container, false);
        userImage = (ImageView) profileView.findViewById(R.id.user_image);
        visibleImage = (ImageView) profileView.findViewById(R.id.visible_image);
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage(Pathshala.getInstance().getString(R.string.update_profile_message));
        progressDialog.setCancelable(false);

        // Created before any binding so every call to bindStudentDetails has a validator to add
        // its rules to.
        validator = new AwesomeValidation(ValidationStyle.COLORATION);

        // Fills the holder from the freshly inflated layout; every later view access goes through
        // getViews.
        bindViews(getViews());
        setHeaderTitle();
        bindStudentDetails(getViews());
        // The refresh request runs only when a network is connected; its reply comes back through
        // WSDLFinished, which binds the form again.
        setupSwipeRefresh();
        if(AppHelper.isNetworkConnected(getActivity())) {

            new Thread(new Runnable() {
                @Override
                public void run() {


                    fetchStudentDetails();
                }
            }).start();
        }

        titleView = profileView.findViewById(R.id.txttitle);
        // Stored per current student id; without it the image-change icon stays hidden and no
        // photo change can start from this screen.
        canEditImage = PrefHelper.getBoolean2(Pathshala.getInstance(),"CanEditImage" + Constants.getCurrentStudentId(),false);

        if(canEditImage) {

            visibleImage.setVisibility(View.VISIBLE);
        } else {

            visibleImage.setVisibility(View.GONE);
        }
        // Show image source dialog
        visibleImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showImageSourceDialog();
            }
        });

        // Same request as fetchStudentDetails, run on tap and with the progress dialog shown
        // first; any failure building the request closes the dialog in the catch.
        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                progressDialog.show();
                int userId = PrefHelper.getInt2(Pathshala.getInstance(), "USER_ID", 0);
                try {

                    // The saved login response may wrap its fields in a Table object; the user
                    // name is taken only for a Student record that has Student_Id, otherwise an
                    // empty name is sent.
                    String response = (String) ObjectFileStore.readObjectFromFile(Pathshala.getInstance(), "Login_Response_" + userId);
                    AppLogger.logError("PROFILE", response);
                    String userName = "";

                    JSONObject jsonObject = new JSONObject(response);
                    if(jsonObject.has("Table")){

                        jsonObject = jsonObject.getJSONObject("Table");

                    }

                    if(jsonObject.has("UserType")){
                        if(jsonObject.getString("UserType").equals("Student")){
                            if(jsonObject.has("Student_Id")) {
                                userName = jsonObject.getString("UserName");
                            }
                        }
                    }

                    // The same string is both the file key for the stored password and the second
                    // argument given to decryptPayload.
                    String uuid = "Password_" + userId;
                    String password = CryptoUtils.decryptPayload((String) ObjectFileStore.readObjectFromFile(Pathshala.getInstance(), uuid), uuid);

                    String schoolName = PrefHelper.getString2(Pathshala.getInstance(), "School_Code_" + userId, "");
                    Webservice_GetStudentAndValidateDetails webservice_getDetails = new Webservice_GetStudentAndValidateDetails(ProfileFragment.this, getActivity());

                    webservice_getDetails.CallWS(schoolName, userName,
                            password, 2);


                } catch (Exception e) {
                    if (progressDialog != null)
                        progressDialog.dismiss();
                    e.printStackTrace();

                }
            }
        });

        return profileView;
    }

    /**
     * Creates the holder on first use and returns the same instance afterwards, so views bound in
     * onCreateView stay reachable from callbacks.
     */
    public ProfileViews getViews() {
        if(views == null)
            views = new ProfileViews();
        return views;
    }


    /**
     * Offers Camera or Gallery; each choice starts an activity whose result comes back to
     * onActivityResult with request code 1888 or 1001.
     */
    public void showImageSourceDialog(){

        final CharSequence[] items = { "Camera", "Gallery" };

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) {


                    // Request the camera permission if it is not granted yet
                    if (ContextCompat.checkSelfPermission(getContext(),
                            android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        // Without camera permission the request is made and the method returns, so
                        // the camera does not open on this tap.
                        ActivityCompat.requestPermissions(getActivity(),
                                new String[]{android.Manifest.permission.CAMERA},
                                1001);

                        return;
                    }
                    Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

                    File photoFile = null;
                    try {
                        // The created file's path is stored before launch so the 1888 result can
                        // find the photo once the camera app has written it.
                        photoFile = AppHelper.createImageFile();
                        setPhotoPath(photoFile.getAbsolutePath());

                    } catch (IOException ex) {
                        // Error occurred while creating the File
                        ex.printStackTrace();
                    }
                    // Continue only if the File was successfully created
                    if (photoFile != null) {

                        // The camera app receives a content Uri from FileProvider; the authority
                        // string must match a provider declared for the app, or getUriForFile
                        // throws.
                        imageUri = FileProvider.getUriForFile(Pathshala.getInstance(),
                                "com.qualetro.sums.provider", photoFile);

                        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                        startActivityForResult(cameraIntent, 1888);
                    }


                    // Gallery intent
                } else if (which == 1) {

                    Intent galleryIntent = null;
                    // From Android 13 the system photo picker is used; older versions fall back to
                    // ACTION_PICK filtered to images.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {

                        galleryIntent = new Intent(MediaStore.ACTION_PICK_IMAGES);
                    } else {

                        galleryIntent = new Intent(Intent.ACTION_PICK);
                    }

                    galleryIntent.setType("image/*");
                    galleryIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                    galleryIntent.putExtra("KEY_LIMIT_MAX_IMAGE", 1);
                    galleryIntent.putExtra("KEY_LIMIT_MIN_IMAGE", 1);

                    // The chooser result uses request code 1001, handled by the gallery branch of
                    // onActivityResult.
                    startActivityForResult(Intent.createChooser(galleryIntent,getString(R.string.select_picture_label)),1001);
                    Intent intent = new Intent(getActivity(), PickImageActivity.class);
                }
            }
        });
        builder.show();
    }

    /**
     * Looks up every form widget in profileView, so it must run after inflation; it also sets
     * submitButton, which bindStudentDetails needs.
     */
    public void bindViews(ProfileViews views){
        views.title = (TextView) profileView.findViewById(R.id.tv_title);
        views.nameInput = (EditText) profileView.findViewById(R.id.edtusername);
        views.classInput = (EditText) profileView.findViewById(R.id.edt_classname);
        views.dobInput = (TextView) profileView.findViewById(R.id.edt_dob);
        views.genderInput = (TextView) profileView.findViewById(R.id.edt_pin);
        views.divisionInput = (EditText) profileView.findViewById(R.id.edt_diviname);
        views.presentAddressInput = (EditText) profileView.findViewById(R.id.edt_prstadd);
        views.presentCityInput = (EditText) profileView.findViewById(R.id.edt_prstcity);
        views.presentPinInput = (EditText) profileView.findViewById(R.id.edt_prstpin);
        views.presentStateInput = (EditText) profileView.findViewById(R.id.edt_prststate);
        views.fatherMobileInput = (EditText) profileView.findViewById(R.id.edt_prstmobile);
        views.fatherNameInput = (EditText) profileView.findViewById(R.id.edt_fathername);
        views.userImageView = (ImageView) profileView.findViewById(R.id.user_image);
        views.refreshButton = (ImageView) profileView.findViewById(R.id.btn_refresh);
        submitButton = (Button) profileView.findViewById(R.id.btn_register);
        views.contact1Label = (TextView)profileView.findViewById(R.id.tv_contact1);
        views.contact2Label = (TextView)profileView.findViewById(R.id.tv_contact2);
        views.contact1Input = (EditText)profileView.findViewById(R.id.edt_contact1);
        views.contact2Input = (EditText)profileView.findViewById(R.id.edt_contact2);
        views.uanLabel = profileView.findViewById(R.id.uan_textview);
        views.uanInput = profileView.findViewById(R.id.uan_edittext);
        views.motherNameInput = profileView.findViewById(R.id.edt_mother_name);
        views.motherMobileInput = profileView.findViewById(R.id.edt_mother_no);
        views.emergencyNoInput = profileView.findViewById(R.id.edt_emergency_no);
    }

    /**
     * Stores the swipe layout in the shared holder and sets its four indicator colours.
     */
    public void setupSwipeRefresh(){
        getViews().swipeContainer = (SwipeRefreshLayout) profileView.findViewById(R.id.swipe_container);
        getViews().swipeContainer.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);

        // Refreshing only stops the indicator
        getViews().swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                                                           @Override
                                                           public void onRefresh() {

                                                               getViews().swipeContainer.setRefreshing(false);
                                                           }
                                                       }

        );
    }

    /**
     * Runs on a worker thread from onCreateView. It rebuilds the login request from the saved
     * response, the decrypted saved password and the per-user school code, and any failure is
     * caught, closing the progress dialog if it exists.
     */
    public void fetchStudentDetails(){

        int userId = PrefHelper.getInt2(Pathshala.getInstance(), "USER_ID", 0);
        try {

            String response = (String) ObjectFileStore.readObjectFromFile(Pathshala.getInstance(), "Login_Response_" + userId);
            AppLogger.logError("PROFILE", response);
            String userName = "";

            // A missing saved response gives null here, and the JSONObject constructor then
            // throws, which ends in the catch below.
            JSONObject jsonObject = new JSONObject(response);
            if(jsonObject.has("Table")){

                jsonObject = jsonObject.getJSONObject("Table");

            }

            // For any user type other than Student the name stays empty and is sent that way.
            if(jsonObject.has("UserType")){
                if(jsonObject.getString("UserType").equals("Student")){
                    if(jsonObject.has("Student_Id")) {
                        userName = jsonObject.getString("UserName");
                    }
                }
            }

            String uuid = "Password_" + userId;
            String password = CryptoUtils.decryptPayload((String) ObjectFileStore.readObjectFromFile(Pathshala.getInstance(), uuid), uuid);

            String schoolName = PrefHelper.getString2(Pathshala.getInstance(), "School_Code_" + userId, "");
            Webservice_GetStudentAndValidateDetails webservice_getDetails = new Webservice_GetStudentAndValidateDetails(ProfileFragment.this, getActivity());

            webservice_getDetails.CallWS(schoolName, userName,
                    password, 2);

        } catch (Exception e) {
            // The dialog is not shown on this path, so dismiss only matters when the title tap has
            // opened it.
            if (progressDialog != null)
                progressDialog.dismiss();
            e.printStackTrace();

        }
    }

    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
    }


    /**
     * Left empty: the birth-date picker in bindStudentDetails passes its own listener instead of
     * this fragment.
     */
    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {

    }

    /**
     * Sends the saved copy as a multipart request to the student photo service with the original
     * file name, student id and school id, retrying up to two times. Only onCompleted changes
     * state; errors are just logged and progress and cancel are ignored.
     */
    public void uploadPhoto(final Context context, File file, String filePath, final String saveFilePath) {
        try {
            // A random id gives each upload its own identifier in the upload service.
            final String uploadID = UUID.randomUUID().toString();
            UploadNotificationConfig config = new UploadNotificationConfig();
            final String savePath = filePath;
            // Creating a multi part request
            new MultipartUploadRequest(context, uploadID, Constants.WS_UploadStudentPhoto)
                    .addFileToUpload(saveFilePath, "FileName")
                    .addParameter("FileName", file.getName())
                    .addParameter("Student_Id", String.valueOf(Constants.getCurrentStudentId()))
                    .addParameter("School_Id", Constants.getaschoolid())
                    .setNotificationConfig(config).setMaxRetries(2).setDelegate(new UploadStatusDelegate() {
                @Override
                public void onProgress(Context context, UploadInfo uploadInfo) {

                }

                @Override
                public void onError(Context context, UploadInfo uploadInfo, ServerResponse serverResponse, Exception exception) {
                    Log.d("ERrorResponse",serverResponse+"-- -- "+exception);

                }

                @Override
                public void onCompleted(Context context, UploadInfo uploadInfo, ServerResponse serverResponse) {
                    // The saved copy was only needed for sending, so it is removed once the
                    // request completes.
                    new File(saveFilePath).delete();

                    PathshalaDbHelper dbHelper = PathshalaDbHelper.getInstance(context);

                    // The original path is stored in the local table and in default preferences
                    // keyed by student id, which is what the profile image loader reads back.
                    dbHelper.getTeacherTable().updateProfileImage(savePath, Constants.getCurrentStudentId());
                    SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(Pathshala.getInstance());
                    sharedPreferences.edit().putString("profile_image" + Constants.getCurrentStudentId(), savePath).apply();
                    // getActivity is null if the fragment was detached before the upload finished,
                    // in which case the dashboard image is not reloaded.
                    Dashboard_Activity2 dashboard_activity2 = (Dashboard_Activity2) getActivity();
                    if(dashboard_activity2!= null){

                        dashboard_activity2.loadStudentProfileImage();
                    }
                }

                @Override
                public void onCancelled(Context context, UploadInfo uploadInfo) {


                }
            }).startUpload();


        } catch (Exception exc) {
            exc.printStackTrace();
            // Any exception while building or starting the request ends here with a short Error
            // toast and no upload.
            Toast.makeText(context, "Error", Toast.LENGTH_SHORT).show();
        }
    }
}
