/*
 * Runs the login screen: it checks that the school code, user name and password fields are not
 * blank, shows a progress dialog, and sends the three values to the validate-user web service. The
 * reply comes back in WSDLFinished as a JSON form of the SOAP response. That method walks the
 * envelope down to the first result table and branches on its UserType. Student replies are parsed
 * and stored under keys ending in the student id. Faculty and driver tables are encrypted to a
 * file, read back and decrypted into a model, and then the matching loading screen opens. When the
 * activity is started with the fromAdminApp extra, the fields are prefilled and the click fires at
 * once, which skips the home-screen shortcut and the push-token registration.
 */
package com.qualetro.pathshala;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import com.basgeekball.awesomevalidation.AwesomeValidation;
import com.basgeekball.awesomevalidation.ValidationStyle;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.qualetro.pathshala.beanclasses.Gcm_Bean;
import com.qualetro.pathshala.beanclasses.StudentDetail_Bean;
import com.qualetro.pathshala.common.AlertDialogHelper;
import com.qualetro.pathshala.common.AppHelper;
import com.qualetro.pathshala.common.PrefHelper;
import com.qualetro.pathshala.crypto.CryptoUtils;
import com.qualetro.pathshala.db.PathshalaDbHelper;
import com.qualetro.pathshala.jsonmodel.DriverMasterModel;
import com.qualetro.pathshala.jsonmodel.FacultyMasterModel;
import com.qualetro.pathshala.login.LoginResponseParser;
import com.qualetro.pathshala.navigation.ActivityLauncher;
import com.qualetro.pathshala.startload.SplashScreen_Activity;
import com.qualetro.pathshala.wsdl.Constants;
import com.qualetro.pathshala.wsdl.WSDLEventInterface;
import com.qualetro.pathshala.wsdl.Webservice_GetStudentAndValidateDetails;
import com.qualetro.sums.AppLogger;
import com.qualetro.sums.MyFirebaseInstanceIDService;
import com.qualetro.sums.R;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

/**
 * The activity is its own web-service listener: onCreate sets eventListener to this, so every
 * reply or failure of the login call comes back into the WSDL callbacks below.
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class MainActivity extends AppCompatActivity implements WSDLEventInterface {


    /**
     * Holds the three non-blank rules added in onCreate; a login click sends a request only when
     * validate() passes for all of them.
     */
    AwesomeValidation validator;

    /**
     * Kept as a field because WSDLFinished reads it again after the reply arrives, to encrypt the
     * typed password and store it for the student.
     */
    EditText passwordInput;
    /**
     * Read at click time into the SCHOOL_CODE preference, and read again in WSDLFinished, where it
     * is saved per student id.
     */
    EditText schoolCodeInput;
    /**
     * Passed to every web-service call so that its replies are routed back to this activity.
     */
    WSDLEventInterface eventListener;
    /**
     * Set to true only in onCreate, when the launch intent carries fromAdminApp as true.
     * WSDLFinished then skips shortcuts and token registration and picks the admin loading screen.
     */
    boolean fromAdminApp = false;
    /**
     * Shown by the click handler before each call and dismissed in the finally block of
     * WSDLFinished or in WSDLFinishedWithException; it stays null until the first login attempt.
     */
    MaterialDialog progressDialog;

    /**
     * Singleton database helper taken from the application instance; GcmTokenUpdateTask uses it to
     * save the push-token row.
     */
    final PathshalaDbHelper database = PathshalaDbHelper.getInstance(Pathshala.getInstance());
    /**
     * Shared by the terms and privacy handlers: it covers the page load, and it also holds the
     * no-internet dialog when there is no network.
     */
    MaterialDialog loadingDialog;
    /**
     * Built before the page finishes loading, so that onPageFinished can show it with the WebView
     * inside.
     */
    AlertDialog.Builder alertBuilder;

    /**
     * Left empty: the progress dialog is shown by the click handler instead of here.
     */
    @Override
    public void WSDLStartedRequest() {

    }

    @Override
    public void WSDLEndedRequest() {

    }
    /**
     * Builds an install-shortcut broadcast that opens the splash screen, and sends it only if the
     * school logo can be downloaded and decoded. The logo comes from the first student detail row
     * of the stored USER_ID. A value that is not a full URL is joined to the server path, so
     * logo.png becomes SERVER_URL_PATH/logo.png. It is called from the background thread started
     * in WSDLFinished, because it opens a network connection. On success it records
     * Shortcut_Added.
     */
    private void addShortcut(String name) {

        //Adding shortcut on Home screen
        Intent shortcutIntent = new Intent(getApplicationContext(),
                SplashScreen_Activity.class);

        // The launcher starts this intent from outside any task of the app, so it needs NEW_TASK;
        // CLEAR_TOP removes activities above an existing splash screen in that task.
        shortcutIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        shortcutIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        Intent addIntent = new Intent();
        addIntent
                .putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
        addIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, name);
        // Asks launchers that read this extra not to add a second icon with the same name and
        // intent.
        addIntent.putExtra("duplicate", false);

        Bitmap image = null;
        try {
            // The stored USER_ID, which WSDLFinished sets to the student id before it starts the
            // shortcut thread.
            int userType = PrefHelper.getInt2(this,"USER_ID",0);
            List<StudentDetail_Bean> studentDetail_beans = PathshalaDbHelper.getInstance(this).getTeacherTable().getStudentDetails(String.valueOf(userType));
            String url = "";
            // get(0) throws when no detail row exists for that id; the catch below then leaves
            // image null, so no shortcut is sent.
            if(AppHelper.isValidUrl(studentDetail_beans.get(0).getSchoollogo())) {
                url = studentDetail_beans.get(0).getSchoollogo();
            }else{
                url = Constants.SERVER_URL_PATH+"/"+ studentDetail_beans.get(0).getSchoollogo();
            }


            // A blocking download. decodeStream returns null for bytes it cannot decode, and that
            // also stops the shortcut.
            URL imageURL = new URL(url);
            URLConnection connection = imageURL.openConnection();
            InputStream input = connection.getInputStream();
            image = BitmapFactory.decodeStream(input);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (image != null) {
            addIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON, image);

            // The broadcast goes out only together with an icon, so a failed download or decode
            // means no shortcut at all.
            addIntent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
            getApplicationContext().sendBroadcast(addIntent);

            //Saving in a preference that the shortcut is added
            PrefHelper.putBoolean2(this,"Shortcut_Added",true);
        }
    }
    /**
     * Sends the same broadcast as addShortcut, but takes the logo path from the AndroidAppLogo
     * field of the login reply, so it needs no database lookup. Unlike addShortcut, it does not
     * set the Shortcut_Added preference.
     */
    private void addShortcutWithLogoUrl(final String name,final String logoUrl) {

        //Adding shortcut on Home screen
        Intent shortcutIntent = new Intent(getApplicationContext(),
                SplashScreen_Activity.class);

        shortcutIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        shortcutIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        Intent addIntent = new Intent();
        addIntent
                .putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
        addIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, name);
        addIntent.putExtra("duplicate", false);

        Bitmap image = null;
        try {
            PrefHelper.getInt2(this,"USER_ID",0);
            String url = "";
            // A relative path such as images/a.png becomes SERVER_URL_PATH/images/a.png; a full
            // URL is used unchanged.
            if(AppHelper.isValidUrl(logoUrl)) {
                url = logoUrl;
            }else{
                url = Constants.SERVER_URL_PATH+"/"+ logoUrl;
            }


            URL imageURL = new URL(url);
            URLConnection connection = imageURL.openConnection();
            InputStream input = connection.getInputStream();
            image = BitmapFactory.decodeStream(input);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // No shortcut is installed when the download or the decode failed.
        if (image != null) {
            addIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON, image);

            addIntent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
            getApplicationContext().sendBroadcast(addIntent);
        }
    }


    /**
     * Handles a completed web-service reply. The first switch maps the result type name to a case
     * number. Only App_ValidateUserAndGetUserDetails maps to 0; any other name stays -1, and the
     * second switch then does nothing.
     */
    @Override
    public void WSDLFinished(String resultType, String responceData) {
        AppLogger.logError("responceData", responceData);
        int resultTypeToCompare = -1;

        switch (resultType) {

            case "App_ValidateUserAndGetUserDetails":

                resultTypeToCompare = 0;
                break;
        }
        switch (resultTypeToCompare) {
            case 0:

                PrefHelper.getInt2(getApplicationContext(), "USER_TYPE", 0);
                try {



                    // Each getJSONObject throws JSONException when its key is missing, so a reply
                    // without this exact nesting lands in the outer catch and shows the
                    // invalid-login error.
                    JSONObject jsonObject = new JSONObject(responceData);
                    JSONObject envelopeObject = jsonObject.getJSONObject("soap:Envelope");
                    JSONObject bodyObject = envelopeObject.getJSONObject("soap:Body");
                    JSONObject responseObject = bodyObject.getJSONObject("App_ValidateUserAndGetUserDetailsResponse");
                    JSONObject resultObject = responseObject.getJSONObject("App_ValidateUserAndGetUserDetailsResult");
                    JSONObject diffgramObject = resultObject.getJSONObject("diffgr:diffgram");
                    AppLogger.logError("RESPONSE", diffgramObject.getJSONObject("NewDataSet").toString());
                    if (diffgramObject.has("NewDataSet") && diffgramObject.getJSONObject("NewDataSet") != null) {
                        // Table is read as an object, so a reply where Table is an array of
                        // several rows throws and ends in the invalid-login error.
                        final JSONObject table = diffgramObject.getJSONObject("NewDataSet").getJSONObject("Table");
                        // A table without UserType gets the invalid-credentials alert from the
                        // else branch further down.
                        if (table.has("UserType")) {
                            if (table.getString("UserType").equals("Student")) {
                                // A student reply without Student_Id opens no screen here; only
                                // the finally block runs, which closes the progress dialog.
                                if (table.has("Student_Id")) {
                                    // The parser returns the student id, which becomes the suffix
                                    // of every per-student key written below; for id 42 the
                                    // referrer key is Student_Referrer_code_42.
                                    LoginResponseParser loginResponseParser = new LoginResponseParser(this, responceData);
                                    int studentId = loginResponseParser.parseLoginResponse(responceData);
                                    // A failure inside this group shows the error dialog but does
                                    // not end the flow: USER_ID and the flags below are still
                                    // written, and a next screen is still opened.
                                    try {
                                        if (table.has("UniqueCode")) {
                                            String uniqueCode = table.getString("UniqueCode");
                                            PrefHelper.putString2(getApplicationContext(), "Student_Referrer_code_" + studentId, uniqueCode);
                                        }
                                        if(table.has("TrackingIntervalTime")){
                                            long duration=table.getLong("TrackingIntervalTime");
                                            PrefHelper.putLong2(getApplicationContext(),"time_duration_"+studentId,duration);
                                        }
                                        // The typed password is encrypted before it is written to
                                        // a per-student file.
                                        String encryptedPassword = CryptoUtils.encryptPayload(passwordInput.getText().toString());
                                        ObjectFileStore.writeObjectToFile(getApplicationContext(), "Password_" + studentId, encryptedPassword);


                                        // Stores all of NewDataSet, not only Table, as JSON text;
                                        // Last_Profile_Update records the save time in epoch
                                        // milliseconds.
                                        ObjectFileStore.writeObjectToFile(getApplicationContext(), "Login_Response_" + studentId, diffgramObject.getJSONObject("NewDataSet").toString());
                                        PrefHelper.putLong2(getApplicationContext(), "Last_Profile_Update_" + studentId, new Date().getTime());
                                        PrefHelper.putString2(getApplicationContext(), "School_Code_" + studentId, schoolCodeInput.getText().toString());

                                        // Only a value of 1 writes this flag, and it writes true;
                                        // the flag is read further down to choose between the
                                        // two-step screen and the loading screen.
                                        if (table.has("TwoStep_Verify")) {
                                            if (table.getInt("TwoStep_Verify") == 1) {
                                                PrefHelper.putBoolean2(getApplicationContext(), "is_two_step_verify_enabledS" + studentId, true);
                                            }
                                        }
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                        new AlertDialogHelper(MainActivity.this, "Please Enter Correct Username and Password").showErrorDialog("OK", "invalid login");
                                    }

                                    // Must be stored before the shortcut thread starts, because
                                    // addShortcut reads it to find the logo, and before
                                    // GcmTokenUpdateTask, which sends it with the token.
                                    PrefHelper.putInt2(getApplicationContext(), "USER_ID", studentId);
                                    PathshalaDbHelper databaseHelper;
                                    // Each of these three flags is stored as true for 1 and false
                                    // for any other number. A missing key leaves the stored value
                                    // unchanged, and a non-numeric value throws into the outer
                                    // catch.
                                    if (table.has("StudTracking")) {
                                        if (table.getInt("StudTracking") == 1) {
                                            PrefHelper.putBoolean2(this, "Student_Tracking_Enabled" + studentId, true);
                                        } else {
                                            PrefHelper.putBoolean2(this, "Student_Tracking_Enabled" + studentId, false);
                                        }
                                    }
                                    if (table.has("StudEditProfile")) {
                                        if (table.getInt("StudEditProfile") == 1) {
                                            PrefHelper.putBoolean2(this, "Can_Edit_Profile" + studentId, true);
                                        } else {
                                            PrefHelper.putBoolean2(this, "Can_Edit_Profile" + studentId, false);
                                        }
                                    }
                                    if (table.has("IsCollege")) {
                                        if (table.getInt("IsCollege") == 1) {
                                            PrefHelper.putBoolean2(this, "Is_College_Student_" + studentId, true);
                                        } else {
                                            PrefHelper.putBoolean2(this, "Is_College_Student_" + studentId, false);
                                        }
                                    }

                                    // This flag is keyed by the school code that the teacher table
                                    // holds for the student id, not by the student id itself.
                                    if (table.has("ShowExtraContactNosinStudentApp")) {
                                        if (table.getInt("ShowExtraContactNosinStudentApp") == 1) {
                                            PrefHelper.putBoolean2(this, "Is_Show_Contact_No_" + PathshalaDbHelper.getInstance(this).getTeacherTable().getSchoolCode(String.valueOf(studentId)), true);
                                        } else {
                                            PrefHelper.putBoolean2(this, "Is_Show_Contact_No_" + PathshalaDbHelper.getInstance(this).getTeacherTable().getSchoolCode(String.valueOf(studentId)), false);
                                        }
                                    }

                                    databaseHelper = PathshalaDbHelper.getInstance(MainActivity.this);
                                    // The school code comes from the database row saved by the
                                    // parser. parseInt throws NumberFormatException for a missing
                                    // or non-numeric code, which reaches the outer catch before
                                    // USER_TYPE is set, so no screen opens.
                                    String schoolCode = databaseHelper.getTeacherTable().getSchoolCode(String.valueOf(studentId));
                                    int schoolCodeInt = Integer.parseInt(schoolCode);
                                    // Students and drivers both store USER_TYPE 3, while faculty
                                    // logins store 2.
                                    PrefHelper.putInt2(getApplicationContext(), "USER_TYPE", 3);

                                    // Shortcut work runs on its own thread because both helpers
                                    // download the logo over the network; any failure there is
                                    // only printed and does not affect the login.
                                    new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (table.has("School_Name1")) {
                                                try {
                                                    // An AndroidAppLogo value in the reply is used ahead
                                                    // of the logo held in the stored student details.
                                                    if (table.has("AndroidAppLogo")) {
                                                        if (!fromAdminApp) {
                                                            addShortcutWithLogoUrl(table.getString("School_Name1"), table.getString("AndroidAppLogo"));
                                                        }
                                                    } else {
                                                        if (!fromAdminApp) {
                                                            addShortcut(table.getString("School_Name1"));
                                                        }
                                                    }

                                                } catch (Exception ex) {
                                                    ex.printStackTrace();
                                                }
                                            }
                                        }
                                    }).start();
                                    // The flag saved above decides the next screen: two-step auth
                                    // when it is enabled, the loading screen otherwise. Admin app
                                    // logins register no push token and go to the admin loading
                                    // path instead.
                                    if (!fromAdminApp) {
                                        // Runs in the background; its USER_ID read sees the
                                        // student id stored above.
                                        new GcmTokenUpdateTask().execute();
                                        if (PrefHelper.getBoolean2(this, "is_two_step_verify_enabledS" + studentId, false)) {
                                            new ActivityLauncher(this).openTwoStepAuth(false);
                                        } else {
                                            new ActivityLauncher(this).openLoadingForFaculty(false);
                                        }
                                    } else {
                                        new ActivityLauncher(this).openLoadingFromAdmin(false, true);
                                    }
                                }

                            } else {

                                // Every UserType other than Student reaches this point and is
                                // checked for Faculty and then for Driver; any other value gets
                                // the invalid-credentials alert.
                                boolean isFaculty = table.getString("UserType").equals("Faculty");

                                if (isFaculty) {

                                    // Holds FacultyId, which is the suffix of the faculty file
                                    // name and preference keys; for id 17 the file is
                                    // Faculty_Login_Response_17.
                                    int schoolCodeInt = table.getInt("FacultyId");
                                    try {
                                        String serviceName = "Faculty_Login_Response" + "_" + schoolCodeInt;
                                        String newDataSetJson="";
                                        // Stores only the Table object as JSON text, unlike the
                                        // student path, which stores all of NewDataSet.
                                        if(diffgramObject.has("NewDataSet") && diffgramObject.getJSONObject("NewDataSet").has("Table")){
                                            newDataSetJson = diffgramObject.getJSONObject("NewDataSet").getJSONObject("Table").toString();
                                         }
                                        if(table.has("UniqueCode")){
                                            String uniqueCode=table.getString("UniqueCode");
                                            // An empty UniqueCode is not written, so a code stored
                                            // earlier for the same id stays in place.
                                            if(!uniqueCode.isEmpty()){
                                                PrefHelper.putString2(getApplicationContext(), "faculty_Referrer_code_" + schoolCodeInt, uniqueCode);
                                            }
                                        }
                                        // The table is written encrypted, then read back from the
                                        // same file and decrypted with the file name as its second
                                        // argument, so a failing write, read or decrypt shows up
                                        // here as the invalid-login error.
                                        String encryptedData = CryptoUtils.encryptPayload(newDataSetJson);
                                        ObjectFileStore.writeObjectToFile(getApplicationContext(), serviceName, encryptedData);

                                        String facultyResponse = (String) ObjectFileStore.readObjectFromFile(Pathshala.getInstance(), serviceName);

                                        String decryptedFacultyResponse = CryptoUtils.decryptPayload(facultyResponse, serviceName);


                                        Gson gson = new GsonBuilder().create();

                                        // Gson maps the decrypted table onto FacultyMasterModel;
                                        // malformed JSON throws JsonSyntaxException and is caught
                                        // below.
                                        FacultyMasterModel facultyMasterModel = gson.fromJson(decryptedFacultyResponse, FacultyMasterModel.class);

                                        PathshalaDbHelper databaseHelper = PathshalaDbHelper.getInstance(MainActivity.this);



                                        // getBoolean accepts a JSON boolean or the strings true
                                        // and false in any letter case; any other value throws
                                        // into the catch below.
                                        if(table.has("IsAllowTeacherToDeleteNotification") ) {
                                            PrefHelper.putBoolean2(Pathshala.getInstance(),"IsAllowTeacherToDeleteNotification_" + schoolCodeInt,table.getBoolean("IsAllowTeacherToDeleteNotification"));
                                        }

                                        AppLogger.logError("FACULTY", "DATA INSERTED");
                                        // FACULTY_USER_ID holds the faculty id, separate from the
                                        // USER_ID that the student path writes.
                                        PrefHelper.putInt2(getApplicationContext(), "FACULTY_USER_ID", schoolCodeInt);

                                        databaseHelper.onTablesCreated();
                                        PrefHelper.putInt2(getApplicationContext(), "USER_TYPE", 2);
                                        new ActivityLauncher(MainActivity.this).openLoadingFirstTime(true, true);
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                        new AlertDialogHelper(MainActivity.this, "Please Enter Correct Username and Password").showErrorDialog("OK", "invalid login");
                                    }

                                } else {
                                    // Driver replies are keyed by their UserId field, which names
                                    // the stored file and is saved as DRIVER_USER_ID.
                                    boolean isDriver = table.getString("UserType").equals("Driver");
                                    if(isDriver) {
                                        int userId = table.getInt("UserId");
                                        try {

                                            String serviceName = "Driver_Login_Response_" + userId;
                                            String newDataSetJson="";
                                            if(diffgramObject.has("NewDataSet") && diffgramObject.getJSONObject("NewDataSet").has("Table")){
                                                newDataSetJson = diffgramObject.getJSONObject("NewDataSet").getJSONObject("Table").toString();
                                            }

                                            // Follows the same encrypt, write, read-back and
                                            // decrypt round trip as the faculty path and ends in a
                                            // DriverMasterModel parse; any failure shows the
                                            // invalid-login error.
                                            String encryptedData = CryptoUtils.encryptPayload(newDataSetJson);
                                            ObjectFileStore.writeObjectToFile(getApplicationContext(), serviceName, encryptedData);

                                            String driverResponse = (String) ObjectFileStore.readObjectFromFile(Pathshala.getInstance(), serviceName);

                                            String decryptedDriverResponse = CryptoUtils.decryptPayload(driverResponse, serviceName);


                                            Gson gson = new GsonBuilder().create();

                                            DriverMasterModel driverMasterModel = gson.fromJson(decryptedDriverResponse, DriverMasterModel.class);

                                            AppLogger.logError("DRIVER", "DATA INSERTED");
                                            PrefHelper.putInt2(getApplicationContext(), "DRIVER_USER_ID", userId);

                                            PrefHelper.putInt2(getApplicationContext(), "USER_TYPE", 3);
                                            // Drivers open the loading screen by user type 3, the
                                            // same USER_TYPE value written just above.
                                            new ActivityLauncher(MainActivity.this).openLoadingForUserType(3,true);
                                        } catch (Exception ex) {
                                            ex.printStackTrace();
                                            new AlertDialogHelper(MainActivity.this, "Please Enter Correct Username and Password").showErrorDialog("OK", "invalid login");
                                        }
                                    }else
                                    new AlertDialogHelper(MainActivity.this, "Please Enter Correct Username and Password").showAlert("OK");
                                }

                            }
                        } else {
                            // Reached when the first table has no UserType field.
                            new AlertDialogHelper(MainActivity.this, "Please Enter Correct Username and Password").showAlert("OK");
                        }
                    }

                } catch (Exception ex) {
                    // Any JSON, parse or number failure left uncaught in the branches above ends
                    // here with the generic invalid-login error.
                    ex.printStackTrace();

                    new AlertDialogHelper(MainActivity.this,"Please Enter Correct Username and Password").showErrorDialog("OK","invalid login");

                } finally {
                    // Runs on every path through case 0, so the progress dialog closes whether the
                    // login succeeded or failed.
                    if (progressDialog != null)
                        progressDialog.dismiss();
                }


                break;
        }
    }

    /**
     * Called when the web-service call fails. The progress dialog is dismissed at once, and the
     * error dialog is posted through runOnUiThread so that it is built on the UI thread, whichever
     * thread delivers this callback.
     */
    @Override
    public void WSDLFinishedWithException(Exception ex) {

        if (progressDialog != null)
            progressDialog.dismiss();

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    new AlertDialogHelper(MainActivity.this,"Please Enter Correct Username and Password").showErrorDialog("OK","invalid login");

                } catch (Exception ex) {
                    ex.printStackTrace();

                }
            }
        });
    }

    /**
     * Left empty: both click handlers check connectivity before any call is made.
     */
    @Override
    public void WSDLNoInternet() {

    }

    @Override
    public void WSDLREFRESHCOLLING(String cookie) {

    }
    /**
     * Wires the login button. On a click it reads the three fields. Only when every validator rule
     * passes and a network is connected does it save SCHOOL_CODE, show the progress dialog and
     * call the web service. The reply then arrives in WSDLFinished or WSDLFinishedWithException.
     */
    public void setupLoginClick(Button loginBtn, final EditText edtLoginInput, final EditText edtPwdInput) {
        loginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                {

                    String login = edtLoginInput.getText().toString();
                    String pwd = edtPwdInput.getText().toString();
                    AppHelper helper = new AppHelper(MainActivity.this);
                    boolean isInternetConnected = helper.isAnyNetworkConnected();

                    // validate() runs first and colours any blank field; with no network
                    // connected, the click does nothing further.
                    if (validator.validate() && isInternetConnected) {
                        if (isInternetConnected) {
                            PrefHelper.putString2(getApplicationContext(), "SCHOOL_CODE", schoolCodeInput.getText().toString());
                            int userType = PrefHelper.getInt2(getApplicationContext(), "USER_TYPE", 0);
                            // The request uses the value just saved under SCHOOL_CODE, which holds
                            // the same text as the school code field.
                            String schoolCode = PrefHelper.getString2(getApplicationContext(), "SCHOOL_CODE", "");

                            MaterialDialog.Builder builder = new MaterialDialog.Builder(MainActivity.this);
                            builder.title(getResources().getString(R.string.login_label)).content(getResources().getString(R.string.login_message_label)).progress(true, 0);
                            progressDialog = builder.show();

                            // Passing eventListener, which is this activity, routes the reply back
                            // into WSDLFinished.
                            new Webservice_GetStudentAndValidateDetails(eventListener, MainActivity.this).CallWS(schoolCode, login, pwd, 2);
                        } else {
                            new AlertDialogHelper(MainActivity.this, "Please Connect to Internet")
                                    .showAlert("OK");

                        }
                    }
                }

            }
        });
    }
    /**
     * Installs the same click handling as setupLoginClick and then fires it at once, so the
     * credentials prefilled in onCreate are submitted without any tap.
     */
    public void setupAutoLogin(Button loginBtn, final EditText edtLoginInput, final EditText edtPwdInput, final boolean fromAdminApp) {
        loginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                {

                    String login = edtLoginInput.getText().toString();
                    String pwd = edtPwdInput.getText().toString();
                    AppHelper helper = new AppHelper(MainActivity.this);
                    boolean isInternetConnected = helper.isAnyNetworkConnected();

                    if (validator.validate() && isInternetConnected) {
                        if (isInternetConnected) {
                            PrefHelper.putString2(getApplicationContext(), "SCHOOL_CODE", schoolCodeInput.getText().toString());
                            int userType = PrefHelper.getInt2(getApplicationContext(), "USER_TYPE", 0);
                            String schoolCode = PrefHelper.getString2(getApplicationContext(), "SCHOOL_CODE", "");

                            MaterialDialog.Builder builder = new MaterialDialog.Builder(MainActivity.this);
                            builder.title(getResources().getString(R.string.login_label)).content(getResources().getString(R.string.login_message_label)).progress(true, 0);
                            progressDialog = builder.show();

                            new Webservice_GetStudentAndValidateDetails(eventListener, MainActivity.this).CallWS(schoolCode, login, pwd, 2);
                        } else {
                            new AlertDialogHelper(MainActivity.this, "Please Connect to Internet")
                                    .showAlert("OK");

                        }
                    }
                }

            }
        });

        // performClick runs the handler right away on the calling thread; the setupLoginClick call
        // later in onCreate replaces this listener for any further taps.
        loginBtn.performClick();
    }

    /**
     * Fills the spinner with a prompt entry at position 0 followed by Student and Teacher, using
     * the realarmrow layout for the closed view and the platform dropdown row for the list.
     */
    public void setupLoginTypeSpinner(Spinner loginTypeSpinner) {
        final List<String> loginTypeList = new ArrayList<String>();
        loginTypeList.add("Click to select");
        loginTypeList.add("Student");
        loginTypeList.add("Teacher");

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, R.layout.realarmrow, loginTypeList);

        // Drop down layout style
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // attaching data adapter to spinner
        loginTypeSpinner.setAdapter(dataAdapter);
        loginTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> arg0, View arg1,
                                       int arg2, long arg3) {

            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Sets up the screen in order: it hides the action bar, registers the listener, binds the
     * fields, wires the terms and privacy links, adds the non-blank rules, handles an admin-app
     * launch and installs the login handler last.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        getSupportActionBar().hide();
        validator = new AwesomeValidation(ValidationStyle.COLORATION);

        // Must be set before any login click, including the automatic one, because both click
        // handlers pass eventListener to the web service.
        eventListener = this;

        EditText edtLoginInput = (EditText) findViewById(R.id.edt_login);
        passwordInput = (EditText) findViewById(R.id.edt_pwd);

        Button loginBtn = (Button) findViewById(R.id.imageButton);
        Spinner loginTypeSpinner = (Spinner) findViewById(R.id.spin_logintype);

        schoolCodeInput = (EditText) findViewById(R.id.edt_code);
        TextView txt_terms = (TextView)findViewById(R.id.txt_terms);
        txt_terms.setText(Html.fromHtml(getString(R.string.terms_conditions_label)));
        // With a network, it shows a loading dialog, loads the terms page into a new WebView and
        // shows that WebView in an alert once the page finishes; without one, it shows a
        // no-internet dialog.
        txt_terms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppHelper helper = new AppHelper(MainActivity.this);
                boolean isInternetConnected = helper.isAnyNetworkConnected();
                if(isInternetConnected) {
                    MaterialDialog.Builder builder = new MaterialDialog.Builder(MainActivity.this);
                    builder.content(MainActivity.this.getString(R.string.loading_please_wait_label)).progress(true, 0);
                    loadingDialog = builder.show();
                    alertBuilder = new AlertDialog.Builder(MainActivity.this);
                    WebView wv = new WebView(MainActivity.this);
                    wv.loadUrl(Constants.TERMS_URL);
                    wv.setWebViewClient(new WebViewClient() {
                        @Override
                        public boolean shouldOverrideUrlLoading(WebView view, String url) {
                            view.loadUrl(url);

                            return true;
                        }
                    });
                    // onPageFinished dismisses the loading dialog and then shows the alert that
                    // holds the WebView; each step has its own catch, so a failure in one does not
                    // stop the other.
                    wv.setWebViewClient(new WebViewClient() {
                        public void onPageFinished(WebView view, String url) {
                            try {
                                loadingDialog.dismiss();
                            }catch(Exception ex){
                                ex.printStackTrace();
                            }
                            try {
                                alertBuilder.show();
                            }catch(Exception ex){
                                ex.printStackTrace();
                            }
                        }
                    });

                    // The view and the button are set on the builder while this click handler is
                    // still running, so the alert that onPageFinished shows already holds both.
                    alertBuilder.setView(wv);
                    alertBuilder.setNegativeButton(getString(R.string.ok_label), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });

                }else{
                    MaterialDialog.Builder builder = new MaterialDialog.Builder(MainActivity.this);
                    builder.content(MainActivity.this.getString(R.string.nointernet_label)).positiveText(MainActivity.this.getString(R.string.ok_label)).onPositive(new MaterialDialog.SingleButtonCallback() {

                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            dialog.dismiss();
                        }
                    });
                    loadingDialog = builder.show();
                }
            }
        });
        TextView txt_privacy = (TextView)findViewById(R.id.txt_privacy);
        txt_privacy.setText(Html.fromHtml(getString(R.string.privacy_label)));
        // Same flow as the terms link, loading PRIVACY_URL instead.
        txt_privacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppHelper helper = new AppHelper(MainActivity.this);
                boolean isInternetConnected = helper.isAnyNetworkConnected();
                if(isInternetConnected) {
                    MaterialDialog.Builder builder = new MaterialDialog.Builder(MainActivity.this);
                    builder.content(MainActivity.this.getString(R.string.loading_please_wait_label)).progress(true, 0);
                    loadingDialog = builder.show();
                    alertBuilder = new AlertDialog.Builder(MainActivity.this);
                    WebView wv = new WebView(MainActivity.this);
                    wv.loadUrl(Constants.PRIVACY_URL);
                    wv.setWebViewClient(new WebViewClient() {
                        @Override
                        public boolean shouldOverrideUrlLoading(WebView view, String url) {
                            view.loadUrl(url);

                            return true;
                        }
                    });
                    wv.setWebViewClient(new WebViewClient() {
                        public void onPageFinished(WebView view, String url) {
                            try {
                                loadingDialog.dismiss();
                            }catch(Exception ex){
                                ex.printStackTrace();
                            }
                            try {
                                alertBuilder.show();
                            }catch(Exception ex){
                                ex.printStackTrace();
                            }
                        }
                    });

                    alertBuilder.setView(wv);
                    alertBuilder.setNegativeButton(getString(R.string.ok_label), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });

                }else{
                    MaterialDialog.Builder builder = new MaterialDialog.Builder(MainActivity.this);
                    builder.content(MainActivity.this.getString(R.string.nointernet_label)).positiveText(MainActivity.this.getString(R.string.ok_label)).onPositive(new MaterialDialog.SingleButtonCallback() {

                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            dialog.dismiss();
                        }
                    });
                    loadingDialog = builder.show();
                }
            }
        });

        // Each rule needs at least one non-whitespace character, so a field of only spaces fails
        // while one that holds x after two spaces passes.
        validator.addValidation(edtLoginInput, "(?m)^\\s*\\S+[\\s\\S]*$",
                getResources().getString(R.string.pls_enter_username_label));

        validator.addValidation(passwordInput, "(?m)^\\s*\\S+[\\s\\S]*$",
                getResources().getString(R.string.pls_enter_password_label));

        validator.addValidation(schoolCodeInput, "(?m)^\\s*\\S+[\\s\\S]*$",
                getResources().getString(R.string.pls_enter_school_code_label));

        // Needs both the extra and a true value; the prefilled credentials are then submitted at
        // once, before the regular login handler is installed.
        if(getIntent().hasExtra("fromAdminApp") && getIntent().getBooleanExtra("fromAdminApp", false)) {
            edtLoginInput.setText(getIntent().getStringExtra("userName"));
            passwordInput.setText(getIntent().getStringExtra("pass"));
            schoolCodeInput.setText(getIntent().getStringExtra("schoolCode"));
            this.fromAdminApp = true;
            setupAutoLogin(loginBtn, edtLoginInput, passwordInput, true);
        }

        Button btnReportIssue = (Button)findViewById(R.id.report);
        btnReportIssue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the health-report screen; it needs no login state.
                Intent intent = new Intent(MainActivity.this,HealthReportActivity.class
                );
                startActivity(intent);
            }
        });

        setupLoginTypeSpinner(loginTypeSpinner);


        // Installed last, so it replaces the auto-login listener for any later taps, with the same
        // behaviour.
        setupLoginClick(loginBtn, edtLoginInput, passwordInput);

    }

    // Stores the push token locally and registers it with the server
    class GcmTokenUpdateTask extends AsyncTask<Void, Void, Void> {

        /**
         * Returns early, without saving or registering anything, unless READ_PHONE_STATE has been
         * granted.
         */
        @Override
        protected Void doInBackground(Void... params) {


            TelephonyManager TelephonyMgr = (TelephonyManager) getSystemService(android.content.Context.TELEPHONY_SERVICE);

            if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                return null;
            }
            // The token is read from the refreshedToken preference and defaults to an empty string
            // when none has been stored.
            String refreshedToken = PrefHelper.getString2(getApplicationContext(), "refreshedToken", "");
            String deviceId = Settings.Secure.getString(Pathshala.getInstance().getContentResolver(), Settings.Secure.ANDROID_ID);
            if (deviceId == null || deviceId == "") {
                deviceId = Settings.Secure.getString(Pathshala.getInstance().getContentResolver(), Settings.Secure.ANDROID_ID);
            }
            int versionCode = 0;
            try {
                // A missing package leaves versionCode at 0, which is then sent as the string 0.
                versionCode = Pathshala.getInstance().getPackageManager().getPackageInfo(Pathshala.getInstance().getPackageName(), 0).versionCode;
            } catch (PackageManager.NameNotFoundException e) {
            }
            // The device model string is stored and sent together with the token.
            String deviceName = Build.MODEL;
            int studId = PrefHelper.getInt2(Pathshala.getInstance(), "USER_ID", 0);
            ArrayList<Gcm_Bean> gcmTokenArrayList = new ArrayList<Gcm_Bean>();
            // studId is the student whose login has just been stored. The row is stored locally
            // first, then sent to the server.
            gcmTokenArrayList.add(new Gcm_Bean(String.valueOf(studId), refreshedToken, versionCode + "", deviceId, "0", deviceName));

            database.getGcmDao().saveAll(gcmTokenArrayList);
            // Constants.getaschoolid() must return a numeric string, or parseInt throws
            // NumberFormatException inside doInBackground.
            new MyFirebaseInstanceIDService().registerGcmOnServer(studId, refreshedToken, deviceId, versionCode+"", Integer.parseInt(Constants.getaschoolid()),null,Pathshala.getInstance(),deviceName);
            Log.e("gcm", "gcm updated");
            return null;
        }
    }
}
