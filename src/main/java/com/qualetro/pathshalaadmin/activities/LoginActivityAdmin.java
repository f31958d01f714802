/*
 * Signs a school administrator in, then preloads the school's reference data before opening
 * BaseActivityAdmin. A login click sends the school code, username and password through
 * LoginService, and every web reply comes back to WSDLFinished, which dispatches on the method
 * name. Each handler caches its reply in files (often encrypted) and in the admin database, and
 * updates static lists on AdminHelper. Its finally block then starts the next request, so the
 * cases run as a chain: login, admin menu, class, division, department, discipline, subject, and
 * finally year, which opens the dashboard. Offline, the same handlers are fed cached replies
 * directly, and a stored ALREADY_LOGGED_IN flag lets onCreate restart the chain without a login
 * click.
 */
package com.qualetro.pathshalaadmin.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import com.basgeekball.awesomevalidation.AwesomeValidation;
import com.basgeekball.awesomevalidation.ValidationStyle;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.qualetro.app.utilitiesadmin.AdminHelper;
import com.qualetro.app.utilitiesadmin.EditTextHelper;
import com.qualetro.app.utilitiesadmin.PreferenceUtils;
import com.qualetro.pathshala.ObjectFileStore;
import com.qualetro.pathshala.Pathshala;
import com.qualetro.pathshala.common.AppHelper;
import com.qualetro.pathshala.jsonmodel.Response;
import com.qualetro.pathshala.wsdl.Constants;
import com.qualetro.pathshala.wsdl.WSDLEventInterface;
import com.qualetro.pathshala.wsdl.Webservice_GetYearMasterBySchoolId;
import com.qualetro.pathshalaadmin.EntryAdmin;
import com.qualetro.pathshalaadmin.FileObjectStore;
import com.qualetro.pathshalaadmin.beans.AdminMasterModelAdmin;
import com.qualetro.pathshalaadmin.beans.ClassMasterModelAdmin;
import com.qualetro.pathshalaadmin.beans.DiciplineMasterModelAdmin;
import com.qualetro.pathshalaadmin.beans.DivisionMasterModelAdmin;
import com.qualetro.pathshalaadmin.beans.Gcm_BeanAdmin;
import com.qualetro.pathshalaadmin.beans.NotificationTemplateModelAdmin;
import com.qualetro.pathshalaadmin.beans.ResponseAdmin;
import com.qualetro.pathshalaadmin.beans.SubjectMasterModelAdmin;
import com.qualetro.pathshalaadmin.common.NetworkUtils;
import com.qualetro.pathshalaadmin.common.PreferenceHelper;
import com.qualetro.pathshalaadmin.crypto.CryptoUtils;
import com.qualetro.pathshalaadmin.database.AdminDatabaseHelper;
import com.qualetro.pathshalaadmin.webservice.AdminAppMenuRequest;
import com.qualetro.pathshalaadmin.webservice.ClassMasterService;
import com.qualetro.pathshalaadmin.webservice.DepartmentMasterService;
import com.qualetro.pathshalaadmin.webservice.DisciplineMasterFetcher;
import com.qualetro.pathshalaadmin.webservice.DivisionMasterRequest;
import com.qualetro.pathshalaadmin.webservice.EmployeeMasterRequest;
import com.qualetro.pathshalaadmin.webservice.LoginService;
import com.qualetro.pathshalaadmin.webservice.SmsTemplateFetcher;
import com.qualetro.pathshalaadmin.webservice.SubjectMasterFetcher;
import com.qualetro.sums.AppLogger;
import com.qualetro.sums.R;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements WSDLEventInterface so that every request started here reports back to the methods
 * below. Only WSDLFinished and WSDLFinishedWithException do any work; the other callbacks are
 * empty.
 */
public class LoginActivityAdmin extends AppCompatActivity implements View.OnClickListener, WSDLEventInterface {
    private static final String logTag = LoginActivityAdmin.class.getSimpleName();
    EditText usernameField;
    EditText passwordField;
    EditText schoolCodeField;
    Button loginButton;
    /**
     * Always this activity, assigned in onCreate before any request is issued. Request classes
     * receive it so their replies reach WSDLFinished, and the offline branches call it directly to
     * replay cached replies.
     */
    WSDLEventInterface callback;
    /**
     * Created once in onCreate and shown while the login or auto-login request runs. The failure
     * paths dismiss it; the success path leaves the activity through finish() instead.
     */
    ProgressDialog progressDialog;
    SharedPreferences preferences;
    /**
     * Key in the private pathshalaadmin preferences that onClick sets to true after every login
     * attempt that passes field validation.
     */
    String firstTimeLoginKey = "FirstTimeLogin";
    SharedPreferences.Editor preferencesEditor;
    AwesomeValidation validator;
    /**
     * Shared by the terms and privacy links. Each click replaces it with a new builder holding a
     * fresh WebView, and that builder is shown once the page finishes loading.
     */
    AlertDialog.Builder dialogBuilder;

    /**
     * Holds whichever MaterialDialog the terms or privacy link showed last: either the loading
     * spinner or the no-internet notice.
     */
    MaterialDialog loadingDialog;
    /**
     * Connectivity sampled once in onCreate. The login and menu handlers use this snapshot, while
     * the later chain steps ask NetworkUtils again each time they run.
     */
    boolean hasNetwork;

    /**
     * The three login fields in the order username, password, school code, handed to fieldHelper
     * at the end of onCreate.
     */
    List<EditText> inputFields = new ArrayList<>();
    EditTextHelper fieldHelper = new EditTextHelper(this);

    /**
     * No-op; the progress dialog is shown directly by onClick and onCreate before the login and
     * auto-login requests.
     */
    @Override
    public void WSDLStartedRequest() {

    }

    /**
     * Set from FACULTY_USER_ID in onCreate and overwritten after a successful admin login. The SMS
     * template, department, discipline, subject and year cases append it to their cache file
     * names, so it must hold the right id before the chain runs.
     */
    int facultyUserId = 0;

    /**
     * Single entry point for every reply, whether it comes from the network or is replayed from
     * cache by the offline branches. Most cases wrap their work in try/finally so that the next
     * request of the chain is still issued when parsing or caching throws. Exceptions are printed
     * and otherwise swallowed, so a bad reply leaves earlier data in place instead of stopping the
     * chain.
     */
    @Override
    public void WSDLFinished(String methodName, String methodResponse) {

        Log.e("TAG", methodName + " -- " + methodResponse);

        switch (methodName) {
            // Reply to LoginService.validateUser, or the cached copy that onClick replays when
            // offline. The user record is read from NewDataSet.Table as a single JSON object.
            case "App_ValidateUserAndGetUserDetails":

                PreferenceUtils.getIntPref(getApplicationContext(), "USER_TYPE", 0);

                // Any JSONException here, such as a missing NewDataSet or a Table that arrives as
                // an array, falls to the outer catch and shows the same wrong-credentials dialog.
                try {
                    JSONObject jobj = new JSONObject(methodResponse);
                    Log.e("RESPONSE", jobj.getJSONObject("NewDataSet").toString());
                    if (jobj.getJSONObject("NewDataSet") != null) {
                        JSONObject obj = jobj.getJSONObject("NewDataSet").getJSONObject("Table");
                        // A Table without UserType means the credentials were not accepted. The
                        // return still runs the finally block, so employee masters are requested
                        // for the school even after a rejected login.
                        if (!obj.has("UserType")) {
                            progressDialog.dismiss();
                            MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
                            builder.content("Please Enter Correct Username and Password");
                            builder.positiveText("OK");
                            builder.show();
                            return;
                        }
                        // Only the Admin user type goes on; any other value gets the
                        // wrong-credentials dialog in the else branch.
                        if (obj.getString("UserType").equals("Admin")) {

                            // Stored under FACULTY_USER_ID so onCreate and the menu case can
                            // rebuild per-user preference keys and cache file names later. For
                            // example, UserId 42 gives the dashboard file AdminDashboardData_42.
                            int facultyUserId = obj.getInt("UserId");
                            PreferenceUtils.putIntPref(getApplicationContext(), "FACULTY_USER_ID", facultyUserId);

                            try {

                                // The raw Table object is encrypted and written to
                                // GetAllUserMasterByIdApk plus the user id. It is then read back,
                                // decrypted with that same file name as second argument, and
                                // parsed by Gson into the model inserted below. A failure in any
                                // of these steps jumps to the catch and skips the rest of the
                                // setup.
                                String encryptedUser = CryptoUtils.encryptData(jobj.getJSONObject("NewDataSet").getJSONObject("Table").toString());
                                FileObjectStore.writeToFile(getApplicationContext(), "GetAllUserMasterByIdApk" + facultyUserId, encryptedUser);
                                AdminMasterModelAdmin adminMaster = new GsonBuilder().create().fromJson(CryptoUtils.decryptData((String) FileObjectStore.readFromFile(getApplicationContext(), "GetAllUserMasterByIdApk" + facultyUserId), "GetAllUserMasterByIdApk" + facultyUserId), AdminMasterModelAdmin.class);
                                // Copies the local id into the field, because later cases append
                                // this.facultyUserId or facultyUserId to their cache file names.
                                this.facultyUserId = facultyUserId;
                                AdminDatabaseHelper databaseHelper = AdminDatabaseHelper.getInstance(this);
                                // A return value of -1 from insertData means a failed insert. The
                                // login continues either way; only the log line depends on it.
                                if (databaseHelper.getAdminMaster().insertData(databaseHelper, adminMaster) != -1) {
                                    Log.e("ADMIN", "DATA INSERTED");
                                }

                                // ANDROID_ID is read first so that android_id already has a value
                                // if the telephony lookup below throws.
                                String android_id = Settings.Secure.getString(Pathshala.getInstance().getContentResolver(),
                                        Settings.Secure.ANDROID_ID);

                                // Prefer the device id, fall back to the Android id
                                try {
                                    // getDeviceId can throw a SecurityException when the
                                    // phone-state permission is missing. The catch then leaves the
                                    // ANDROID_ID value from above in place.
                                    TelephonyManager manager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
                                    android_id = manager.getDeviceId();
                                    if (android_id == null || android_id.isEmpty()) {
                                        android_id = Settings.Secure.getString(Pathshala.getInstance().getContentResolver(), Settings.Secure.ANDROID_ID);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                int versionCode = 0;

                                try {
                                    // Version code of the installed app package, later sent as a
                                    // string in the registration row.
                                    PackageInfo pInfo = Pathshala.getInstance().getPackageManager().getPackageInfo(Pathshala.getInstance().getPackageName(), 0);
                                    versionCode = pInfo.versionCode;
                                } catch (PackageManager.NameNotFoundException e) {
                                    // versionCode stays 0
                                }
                                // Build.MODEL gives the device model string, which becomes the
                                // last field of the registration row.
                                String manufacturer = Build.MODEL;

                                List<Gcm_BeanAdmin> gcmRows = new ArrayList<>();
                                // One registration row is built from the AdmimId field of the
                                // reply, the current Firebase token, the version code, the device
                                // id, the literal 0 and the device model. getString throws if
                                // AdmimId is absent, which sends control to the catch and skips
                                // the remaining setup.
                                gcmRows.add(new Gcm_BeanAdmin(obj.getString("AdmimId"), FirebaseInstanceId.getInstance().getToken(), String.valueOf(versionCode), android_id, "0", manufacturer));

                                // The single-element list is handed to the GCM DAO of the admin
                                // database.
                                databaseHelper.getGcmDao().saveGcmList(gcmRows);


                                PreferenceUtils.putIntPref(getApplicationContext(), "USER_TYPE", 3);

                                // Rebuilds the static menu list from scratch. Each permission flag
                                // equal to 1 adds one menu key, in the fixed order of these
                                // checks, and logout_admin is always appended last. For example,
                                // fees_collection 1, vendor_payment 0 and all_students 1 yield
                                // fees_collection_admin, all_students_admin, logout_admin. The
                                // has() guard skips absent flags; a flag that is present but not
                                // numeric makes getInt throw and abandons the remaining setup.
                                if (AdminHelper.urls != null && AdminHelper.urls.size() > 0) {
                                    AdminHelper.urls.clear();
                                }
                                if (obj.has("fees_collection") && obj.getInt("fees_collection") == 1) {
                                    AdminHelper.urls.add("fees_collection_admin");
                                }
                                if (obj.has("vendor_payment") && obj.getInt("vendor_payment") == 1) {
                                    AdminHelper.urls.add("vendor_payment_admin");
                                }
                                if (obj.has("fees_pending") && obj.getInt("fees_pending") == 1) {
                                    AdminHelper.urls.add("fees_pending_admin");
                                }
                                if (obj.has("all_students") && obj.getInt("all_students") == 1) {
                                    AdminHelper.urls.add("all_students_admin");
                                }
                                if (obj.has("student_list") && obj.getInt("student_list") == 1) {
                                    AdminHelper.urls.add("student_list_admin");
                                }
                                if (obj.has("sent_notifications") && obj.getInt("sent_notifications") == 1) {
                                    AdminHelper.urls.add("sent_notifications_admin");
                                }
                                if (obj.has("send_notifications") && obj.getInt("send_notifications") == 1) {
                                    AdminHelper.urls.add("send_notifications_admin");
                                }
                                if (obj.has("staff_attendance") && obj.getInt("staff_attendance") == 1) {
                                    AdminHelper.urls.add("staff_attendance_admin");
                                }
                                // The consolidated report flag maps to the key
                                // student_attendance_admin, not to a key named after the flag.
                                if (obj.has("consolidated_student_attendance_report") && obj.getInt("consolidated_student_attendance_report") == 1) {
                                    AdminHelper.urls.add("student_attendance_admin");
                                }
                                if (obj.has("take_staff_attendance") && obj.getInt("take_staff_attendance") == 1) {
                                    AdminHelper.urls.add("take_staff_attendance_admin");
                                }

                                // IsCollege is stored per user under IsCollege_ plus the id; it is
                                // false when absent or not 1. Its own try means a malformed value
                                // is only logged, leaves the stored flag as it was, and does not
                                // stop the login setup.
                                if (obj.has("IsCollege")) {
                                    try {
                                        if (obj.getInt("IsCollege") == 1) {
                                            PreferenceUtils.putBooleanPref(Pathshala.getInstance(), "IsCollege_" + facultyUserId, true);
                                        } else {
                                            PreferenceUtils.putBooleanPref(Pathshala.getInstance(), "IsCollege_" + facultyUserId, false);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    PreferenceUtils.putBooleanPref(Pathshala.getInstance(), "IsCollege_" + facultyUserId, false);
                                }

                                // IsShowGroupName is read as a JSON boolean and stored under
                                // IsSchoolGroup plus the id, with no underscore, unlike the
                                // IsCollege_ and Section_Id_ keys.
                                if (obj.has("IsShowGroupName")) {
                                    try {
                                        if (obj.getBoolean("IsShowGroupName")) {
                                            PreferenceUtils.putBooleanPref(Pathshala.getInstance(), "IsSchoolGroup" + facultyUserId, true);
                                        } else {
                                            PreferenceUtils.putBooleanPref(Pathshala.getInstance(), "IsSchoolGroup" + facultyUserId, false);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    PreferenceUtils.putBooleanPref(Pathshala.getInstance(), "IsSchoolGroup" + facultyUserId, false);
                                }

                                // Section_Id is written only when present, so a section stored
                                // earlier for this user survives a reply without it.
                                if (obj.has("Section_Id")) {
                                    PreferenceUtils.putIntPref(Pathshala.getInstance(), "Section_Id_" + facultyUserId, obj.getInt("Section_Id"));
                                }

                                // These flags are checked after the preference writes but append
                                // to the same list. Their menu keys therefore follow
                                // take_staff_attendance_admin and precede logout_admin.
                                if (obj.has("student_attendance_lecturewise") && obj.getInt("student_attendance_lecturewise") == 1) {
                                    AdminHelper.urls.add("student_attendance_lecturewise_admin");
                                }

                                if (obj.has("faculty_leaves") && obj.getInt("faculty_leaves") == 1) {
                                    AdminHelper.urls.add("faculty_leaves_admin");
                                }

                                if (obj.has("admin_Profile") && obj.getInt("admin_Profile") == 1) {
                                    AdminHelper.urls.add("admin_profile_admin");
                                }

                                if (obj.has("send_Notification_Student") && obj.getInt("send_Notification_Student") == 1) {
                                    AdminHelper.urls.add("send_notification_student");
                                }

                                if (obj.has("change_password_admin") && obj.getInt("change_password_admin") == 1) {
                                    AdminHelper.urls.add("change_password_admin");
                                }

                                if (obj.has("Lecture_Plan") && obj.getInt("Lecture_Plan") == 1) {
                                    AdminHelper.urls.add("lecture_plan_menu_admin");
                                }

                                AdminHelper.urls.add("logout_admin");

                                // Set before the menu request so that a later launch of this
                                // activity takes the auto-login branch in onCreate. It stays true
                                // even if a later step in this block throws.
                                PreferenceUtils.putBooleanPref(this, "ALREADY_LOGGED_IN", true);

                                // Online, the chain continues with the admin menu request for the
                                // fresh user id. Offline, it jumps straight to the class step by
                                // replaying the class master reply cached under
                                // GetClassMasterBySchoolId plus the school id. A missing cache
                                // file throws into the catch, which dismisses the progress dialog.
                                if (hasNetwork) {

                                    new AdminAppMenuRequest(callback, this).getAdminAppMenu(AdminHelper.getSchoolId(), facultyUserId);

                                } else {

                                    EntryAdmin bean = (EntryAdmin) FileObjectStore.readFromFile(this, "GetClassMasterBySchoolId" + AdminHelper.getSchoolId());

                                    callback.WSDLFinished("GetClassMasterBySchoolId", bean.getName());

                                }

                                // The raw login reply is cached under
                                // App_ValidateUserAndGetUserDetails plus the school id; this is
                                // the file onClick replays when offline. The same reply, passed
                                // through ResponseAdmin, is encrypted into AdminDashboardData_
                                // plus the id. The menu case later overwrites that file, and the
                                // offline auto-login in onCreate reads it back.
                                FileObjectStore.writeToFile(this, "App_ValidateUserAndGetUserDetails" + AdminHelper.getSchoolId(), new EntryAdmin(methodResponse));
                                String encrypted = CryptoUtils.encryptData(new ResponseAdmin(methodName, methodResponse, true).getResponse());
                                FileObjectStore.writeToFile(getApplicationContext(), "AdminDashboardData_" + facultyUserId, encrypted);

                            } catch (Exception e) {
                                e.printStackTrace();
                                if (progressDialog != null) {
                                    progressDialog.dismiss();
                                }
                            }

                        } else {

                            progressDialog.dismiss();
                            MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
                            builder.content("Please Enter Correct Username and Password");
                            builder.positiveText("OK");
                            builder.show();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
                    builder.content("Please Enter Correct Username and Password");
                    builder.positiveText("OK");
                    builder.show();

                } finally {

                    // Runs on every outcome of this case, including the early return, whenever the
                    // school id is not the string 0. The GetAllEmployeeMasterBySchoolId case below
                    // caches an employee reply and starts nothing further.
                    if (!AdminHelper.getSchoolId().equalsIgnoreCase("0")) {
                        new EmployeeMasterRequest(callback, this).getAllEmployeeMasters(AdminHelper.getSchoolId());
                    }
                }

                break;
            // Reply to AdminAppMenuRequest, sent after login or by the online auto-login in
            // onCreate. It is handled only when the activity started with a connection; otherwise
            // this case does nothing and the chain stops here.
            case "GetAdminAppMenuBySchool_Id":

                if (hasNetwork) {

                    // ResponseAdmin wraps the raw reply. The menu is rebuilt only for a successful
                    // single-object response. An array or failed response skips the SMS templates
                    // but still moves on to the class master request below.
                    ResponseAdmin response = new ResponseAdmin(methodName, methodResponse, true);

                    if (response.isSuccess() && !response.isArray()) {

                        try {
                            JSONObject obj = new JSONObject(response.getResponse());
                            // The user id is read from preferences rather than from the field, so
                            // this works the same whether it is reached from the login case or
                            // from onCreate.
                            int facultyID = PreferenceUtils.getIntPref(getApplicationContext(), "FACULTY_USER_ID", 0);
                            String encrypted = CryptoUtils.encryptData(response.getResponse());
                            // Overwrites the cached dashboard file with the menu reply; the
                            // offline auto-login in onCreate rebuilds the menu from this file.
                            FileObjectStore.writeToFile(getApplicationContext(), "AdminDashboardData_" + facultyID, encrypted);

                            // Same rebuild as in the login case: the list is cleared, one key is
                            // added per flag equal to 1 in the fixed order, and logout_admin comes
                            // last. A non-numeric flag throws to the catch and leaves the list
                            // partly built.
                            if (AdminHelper.urls != null && AdminHelper.urls.size() > 0) {
                                AdminHelper.urls.clear();
                            }
                            if (obj.has("fees_collection") && obj.getInt("fees_collection") == 1) {
                                AdminHelper.urls.add("fees_collection_admin");
                            }
                            if (obj.has("vendor_payment") && obj.getInt("vendor_payment") == 1) {
                                AdminHelper.urls.add("vendor_payment_admin");
                            }
                            if (obj.has("fees_pending") && obj.getInt("fees_pending") == 1) {
                                AdminHelper.urls.add("fees_pending_admin");
                            }
                            if (obj.has("all_students") && obj.getInt("all_students") == 1) {
                                AdminHelper.urls.add("all_students_admin");
                            }
                            if (obj.has("student_list") && obj.getInt("student_list") == 1) {
                                AdminHelper.urls.add("student_list_admin");
                            }
                            if (obj.has("sent_notifications") && obj.getInt("sent_notifications") == 1) {
                                AdminHelper.urls.add("sent_notifications_admin");
                            }
                            if (obj.has("send_notifications") && obj.getInt("send_notifications") == 1) {
                                AdminHelper.urls.add("send_notifications_admin");
                            }
                            if (obj.has("staff_attendance") && obj.getInt("staff_attendance") == 1) {
                                AdminHelper.urls.add("staff_attendance_admin");
                            }
                            if (obj.has("consolidated_student_attendance_report") && obj.getInt("consolidated_student_attendance_report") == 1) {
                                AdminHelper.urls.add("student_attendance_admin");
                            }
                            if (obj.has("take_staff_attendance") && obj.getInt("take_staff_attendance") == 1) {
                                AdminHelper.urls.add("take_staff_attendance_admin");
                            }

                            if (obj.has("IsCollege")) {
                                try {
                                    if (obj.getInt("IsCollege") == 1) {
                                        PreferenceUtils.putBooleanPref(Pathshala.getInstance(), "IsCollege_" + facultyID, true);
                                    } else {
                                        PreferenceUtils.putBooleanPref(Pathshala.getInstance(), "IsCollege_" + facultyID, false);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                PreferenceUtils.putBooleanPref(Pathshala.getInstance(), "IsCollege_" + facultyID, false);
                            }

                            if (obj.has("IsShowGroupName")) {
                                try {
                                    if (obj.getBoolean("IsShowGroupName")) {
                                        PreferenceHelper.writeBoolean(Pathshala.getInstance(), "IsSchoolGroup" + facultyID, true);
                                    } else {
                                        PreferenceHelper.writeBoolean(Pathshala.getInstance(), "IsSchoolGroup" + facultyID, false);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                PreferenceHelper.writeBoolean(Pathshala.getInstance(), "IsSchoolGroup" + facultyID, false);
                            }

                            if (obj.has("Section_Id")) {
                                PreferenceUtils.putIntPref(Pathshala.getInstance(), "Section_Id_" + facultyID, obj.getInt("Section_Id"));
                            }

                            if (obj.has("student_attendance_lecturewise") && obj.getInt("student_attendance_lecturewise") == 1) {
                                AdminHelper.urls.add("student_attendance_lecturewise_admin");
                            }

                            if (obj.has("faculty_leaves") && obj.getInt("faculty_leaves") == 1) {
                                AdminHelper.urls.add("faculty_leaves_admin");
                            }

                            if (obj.has("admin_Profile") && obj.getInt("admin_Profile") == 1) {
                                AdminHelper.urls.add("admin_profile_admin");
                            }

                            if (obj.has("send_Notification_Student") && obj.getInt("send_Notification_Student") == 1) {
                                AdminHelper.urls.add("send_notification_student");
                            }

                            if (obj.has("change_password_admin") && obj.getInt("change_password_admin") == 1) {
                                AdminHelper.urls.add("change_password_admin");
                            }

                            if (obj.has("Lecture_Plan") && obj.getInt("Lecture_Plan") == 1) {
                                AdminHelper.urls.add("lecture_plan_menu_admin");
                            }

                            AdminHelper.urls.add("logout_admin");

                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {

                            // In finally, so the SMS template request goes out even when reading
                            // the menu flags throws, provided the reply was a successful object.
                            new SmsTemplateFetcher(callback, this).fetchSmsTemplates(AdminHelper.getSchoolId());

                        }

                    }

                    // The class master request continues the chain. It is issued whether or not
                    // the menu reply parsed.
                    new ClassMasterService(callback, this).fetchClassMasters(AdminHelper.getSchoolId(), AdminHelper.getSectionId());

                }

                break;
            // Reply to SmsTemplateFetcher. It branches off the chain: nothing further is requested
            // from here.
            case "GetSMSTemplateMasterBySchoolId":

                try {
                    ResponseAdmin r = new ResponseAdmin("GetSMSTemplateMasterBySchoolId", methodResponse, true);
                    // The reply is encrypted and cached under Notification_Template_Data_ plus the
                    // user id before the success check, so even a failed response overwrites this
                    // cache.
                    FileObjectStore.writeToFile(this, "Notification_Template_Data_" + facultyUserId, CryptoUtils.encryptData(r.getResponse()));
                    if(r.isSuccess()){

                        // A list reply is parsed with a TypeToken for a List of the template
                        // model. Each template is inserted through its own AdminDatabaseHelper,
                        // which is closed right after the insert.
                        if(r.isArray()){
                            Type notificationTemplates = new TypeToken<List<NotificationTemplateModelAdmin>>(){}.getType();
                            List<NotificationTemplateModelAdmin> templates = new GsonBuilder().create().fromJson(r.getResponse(), notificationTemplates);
                            for (NotificationTemplateModelAdmin template : templates) {

                                AppLogger.logError("NOTIFICATOINTEMPLATE" + template.getTemp_Id(), template.getSchoolID() + " -- " + template.getTemplate());

                                AdminDatabaseHelper helper = new AdminDatabaseHelper(this);
                                helper.getNotificationTemplate().insertData(helper, template);
                                helper.close();
                            }
                        }
                        else{
                            // A single-object reply is parsed as one template and inserted the
                            // same way.
                            NotificationTemplateModelAdmin template = new GsonBuilder().create().fromJson(r.getResponse(), NotificationTemplateModelAdmin.class);

                            AppLogger.logError("NOTIFICATOINTEMPLATE" + template.getTemp_Id(), template.getSchoolID() + " -- " + template.getTemplate());

                            AdminDatabaseHelper helper = new AdminDatabaseHelper(this);
                            helper.getNotificationTemplate().insertData(helper, template);
                            helper.close();

                        }

                    }
                }
                catch (Exception e){
                    e.printStackTrace();
                }

                break;

            // Reply to ClassMasterService, or the cached copy replayed by the offline login and
            // auto-login paths.
            case "GetClassMasterBySchoolId":


                try {
                    JSONObject jsonObject = new JSONObject(methodResponse);

                    if (jsonObject.getJSONObject("NewDataSet") != null) {
                        // Caches the raw reply under the method name plus the school id, which is
                        // the file the offline paths read back to replay this step.
                        FileObjectStore.writeToFile(this, methodName + AdminHelper.getSchoolId(), new EntryAdmin(methodResponse));
                        JSONObject obj = jsonObject.getJSONObject("NewDataSet");
                        AdminDatabaseHelper db = AdminDatabaseHelper.getInstance(Pathshala.getInstance());

                        // Table arrives as an array for several classes or as a bare object for
                        // one. Both forms clear this user's and school's class rows before
                        // inserting, so the table holds only the latest reply.
                        if (obj.get("Table") instanceof JSONArray) {

                            JSONArray arr = obj.getJSONArray("Table");

                            // titles and selectedItems are reset only in the array form, then
                            // filled in parallel: index i of titles holds the Class_Id and index i
                            // of selectedItems the Class name of the same row. For two rows
                            // 5/Nursery and 6/KG, titles becomes 5, 6 and selectedItems becomes
                            // Nursery, KG.
                            if (AdminHelper.titles != null && AdminHelper.titles.size() > 0) {
                                AdminHelper.titles.clear();
                            }

                            if (AdminHelper.selectedItems != null) {
                                AdminHelper.selectedItems.clear();
                            }
                            db.getClassMaster().clearClasses(db, this.facultyUserId, AdminHelper.getSchoolId());
                            for (int i = 0; i < arr.length(); i++) {
                                JSONObject c = arr.getJSONObject(i);
                                Log.e("TAG", "I am here in JsonArray");
                                AdminHelper.titles.add(c.getString("Class_Id"));
                                AdminHelper.selectedItems.add(c.getString("Class"));
                                db.getClassMaster().insertData(db, new GsonBuilder().create().fromJson(c.toString(), ClassMasterModelAdmin.class));
                            }

                        } else {

                            // The single-object form stores the class row but leaves titles and
                            // selectedItems untouched.
                            JSONObject c = obj.getJSONObject("Table");
                            db.getClassMaster().clearClasses(db, this.facultyUserId, AdminHelper.getSchoolId());
                            db.getClassMaster().insertData(db, new GsonBuilder().create().fromJson(c.toString(), ClassMasterModelAdmin.class));
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {

                    // Connectivity is checked afresh here rather than taken from hasNetwork.
                    // Online, the division request continues the chain. Offline, the cached
                    // division reply is replayed through callback; if that cache is missing, the
                    // exception is swallowed and the chain stops on the login screen.
                    if (new NetworkUtils(Pathshala.getInstance()).isConnected()) {
                        new DivisionMasterRequest(this, this).getAllDivisionMasters(AdminHelper.getSchoolId(),AdminHelper.getSectionId());
                    } else {
                        try {
                            EntryAdmin bean = (EntryAdmin) FileObjectStore.readFromFile(this, "GetAllDivisionMasterBySchoolID" + AdminHelper.getSchoolId());
                            Log.e("TAGG", bean.getName());
                            callback.WSDLFinished("GetAllDivisionMasterBySchoolID", bean.getName());
                        } catch (Exception e1) {
                            e1.getMessage();
                        }
                    }

                }
                break;


            // Reply to DivisionMasterRequest or its cached replay. The raw reply is cached under
            // the method name plus the school id for offline replay, and each Table row is
            // inserted into the division table.
            case "GetAllDivisionMasterBySchoolID":

                try {
                    JSONObject jsonObject = new JSONObject(methodResponse);

                    if (jsonObject.getJSONObject("NewDataSet") != null) {
                        FileObjectStore.writeToFile(this, methodName + AdminHelper.getSchoolId(), new EntryAdmin(methodResponse));
                        JSONObject obj = jsonObject.getJSONObject("NewDataSet");
                        AdminDatabaseHelper db = AdminDatabaseHelper.getInstance(Pathshala.getInstance());

                        if (obj.get("Table") instanceof JSONArray) {

                            JSONArray arr = obj.getJSONArray("Table");
                            // Each array row also adds its Class_Id and Class to titles and
                            // selectedItems, after whatever the class step already left in them.
                            for (int i = 0; i < arr.length(); i++) {
                                JSONObject c = arr.getJSONObject(i);
                                Log.e("TAG", "I am here in JsonArray");
                                AdminHelper.titles.add(c.getString("Class_Id"));
                                AdminHelper.selectedItems.add(c.getString("Class"));
                                db.getDivisionMaster().insertData(db, new GsonBuilder().create().fromJson(c.toString(), DivisionMasterModelAdmin.class));
                            }

                        } else {

                            JSONObject c = obj.getJSONObject("Table");
                            db.getDivisionMaster().insertData(db, new GsonBuilder().create().fromJson(c.toString(), DivisionMasterModelAdmin.class));
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {

                    // Online, the department request follows. Offline, the department cache keyed
                    // by the user id is decrypted and replayed. If reading or decrypting fails, an
                    // empty string is replayed instead, so the department case still runs and,
                    // being offline, opens the dashboard.
                    if (new NetworkUtils(Pathshala.getInstance()).isConnected()) {
                        new DepartmentMasterService(this, Pathshala.getInstance()).fetchDepartments(AdminHelper.getSchoolId());
                    } else {
                        try {
                            String fileName = "GetAllDepartmentMasterBySchoolId" + this.facultyUserId;
                            String departments = CryptoUtils.decryptData((String) FileObjectStore.readFromFile(this, fileName), fileName);
                            Log.e("TAGG", departments);
                            callback.WSDLFinished("GetAllDepartmentMasterBySchoolId", departments);
                        } catch (Exception e1) {
                            e1.printStackTrace();
                            callback.WSDLFinished("GetAllDepartmentMasterBySchoolId", "");
                        }
                    }

                }

                break;

            // Only caches the encrypted reply under the user id; the department data is not parsed
            // in this activity.
            case "GetAllDepartmentMasterBySchoolId":
                try {

                    FileObjectStore.writeToFile(Pathshala.getInstance(), "GetAllDepartmentMasterBySchoolId" + this.facultyUserId, CryptoUtils.encryptData(methodResponse));

                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Online, the chain goes on to disciplines. Offline, the chain ends here:
                    // BaseActivityAdmin opens as a new task with the old task cleared, so back
                    // does not return to the login screen, and finish() closes this activity.
                    if (new NetworkUtils(Pathshala.getInstance()).isConnected()) {
                        new DisciplineMasterFetcher(this, this).fetchDisciplineMasterBySchoolId(AdminHelper.getSchoolId(), AdminHelper.getSectionId());
                    } else {
                        Intent intent = new Intent(this, BaseActivityAdmin.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        this.startActivity(intent);
                        finish();
                    }
                }

                break;

            // Reply to DisciplineMasterFetcher. The encrypted raw reply is cached under the user
            // id before parsing. Table is handled as an array or as a single object, and each row
            // is inserted into the discipline table.
            case "GetDisciplineMasterBySchoolId":
                try {
                    new ResponseAdmin("GetDisciplineMasterBySchoolId", methodResponse);
                    FileObjectStore.writeToFile(this, "GetDisciplineMasterBySchoolId" + this.facultyUserId, CryptoUtils.encryptData(methodResponse));
                    JSONObject jsonObject = new JSONObject(methodResponse);

                    if (jsonObject.getJSONObject("NewDataSet") != null) {
                        JSONObject obj = jsonObject.getJSONObject("NewDataSet");
                        AdminDatabaseHelper db = AdminDatabaseHelper.getInstance(Pathshala.getInstance());


                        if (obj.get("Table") instanceof JSONArray) {

                            JSONArray arr = obj.getJSONArray("Table");
                            for (int i = 0; i < arr.length(); i++) {
                                DiciplineMasterModelAdmin bean = new GsonBuilder().create().fromJson(arr.get(i).toString(), DiciplineMasterModelAdmin.class);
                                Log.e("DICIPLINE " + bean.getDiscipline_Id(), bean.getDiscipline());
                                db.getDisciplineMaster().insertData(db, bean);
                            }

                        } else {

                            DiciplineMasterModelAdmin discipline = new GsonBuilder().create().fromJson(obj.getJSONObject("Table").toString(), DiciplineMasterModelAdmin.class);
                            Log.e("DICIPLINE " + discipline.getDiscipline_Id(), discipline.getDiscipline());
                            db.getDisciplineMaster().insertData(db, discipline);
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {

                    // Runs on every outcome, without a connectivity check, so the subject request
                    // always follows the discipline step.
                    new SubjectMasterFetcher(this, this).fetchAllSubjectMastersBySchoolId(AdminHelper.getSchoolId(), AdminHelper.getSectionId());
                }
                break;

            // Reached from the login case's finally block, outside the main chain. The unwrapped
            // response is cached under Lecture_teacher_data_ plus the school id without
            // encryption, and nothing further is requested.
            case "GetAllEmployeeMasterBySchoolId":

                try {
                    ResponseAdmin responseAdmin = new ResponseAdmin(methodName, methodResponse, true);
                    FileObjectStore.writeToFile(Pathshala.getInstance(), "Lecture_teacher_data_" + AdminHelper.getSchoolId(), responseAdmin.getResponse());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;

            // Reply to SubjectMasterFetcher. It is cached encrypted under Subject_Data_ plus the
            // user id before the success check, then inserted row by row like the SMS templates,
            // with one helper per row.
            case "GetAllSubjectMasterBySchoolID":

                try {
                    ResponseAdmin r = new ResponseAdmin("GetAllSubjectMasterBySchoolID", methodResponse, true);
                    FileObjectStore.writeToFile(this, "Subject_Data_" + facultyUserId, CryptoUtils.encryptData(r.getResponse()));
                    if (r.isSuccess()) {
                        if (r.isArray()) {
                            Type subjectMasters = new TypeToken<List<SubjectMasterModelAdmin>>() {
                            }.getType();
                            List<SubjectMasterModelAdmin> masters = new GsonBuilder().create().fromJson(r.getResponse(), subjectMasters);
                            for (SubjectMasterModelAdmin subject : masters) {

                                Log.e("SUBJECTMASTER " + subject.getClass_Id(), subject.getSubject() + " -- " + subject.getDivId());

                                AdminDatabaseHelper helper = new AdminDatabaseHelper(this);
                                helper.getSubjectMaster().insertData(helper, subject);
                                helper.close();
                            }
                        } else {
                            SubjectMasterModelAdmin subject = new GsonBuilder().create().fromJson(r.getResponse(), SubjectMasterModelAdmin.class);

                            Log.e("SUBJECTMASTER " + subject.getDivId(), subject.getSubject() + " -- " + subject.getClass_Id());

                            AdminDatabaseHelper helper = new AdminDatabaseHelper(this);
                            helper.getSubjectMaster().insertData(helper, subject);
                            helper.close();

                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {

                    // Always issued, so a failed subject reply does not stop the chain before the
                    // year step.
                    new Webservice_GetYearMasterBySchoolId(callback, this).CallWS(AdminHelper.getSchoolId());
                }

                break;

            // Last step of the online chain. The reply is cached with the pathshala package's
            // ObjectFileStore and encryptPayload, not the admin FileObjectStore and CryptoUtils
            // used elsewhere, under GetYearMasterBySchoolId plus the user id.
            case "GetYearMasterBySchoolId":
                try {
                    Response r = new Response("GetYearMasterBySchoolId", methodResponse);
                    ObjectFileStore.writeObjectToFile(this, "GetYearMasterBySchoolId" + this.facultyUserId, com.qualetro.pathshala.crypto.CryptoUtils.encryptPayload(r.getResponse()));
                    if (r.isSuccess()) {
                        if (r.isArray()) {
                            //Response in the form of array can be handled here
                        } else {
                            //Response in the form of an object can be handled here.
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {

                    // Whatever happened above, the dashboard opens with the task cleared and this
                    // activity finished, which ends the login flow.
                    Intent intent = new Intent(this, BaseActivityAdmin.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    this.startActivity(intent);
                    finish();
                }
                break;


            // For an array Table, adds each row's Class_Id to AdminHelper.messages and its
            // Division to AdminHelper.tags, so both lists grow index by index. A single-object
            // Table is cached but adds nothing to the lists, and no further request is started.
            case "GetDivisionMasterByClassId":

                try {
                    JSONObject jsonObject = new JSONObject(methodResponse);

                    if (jsonObject.getJSONObject("NewDataSet") != null) {
                        JSONObject obj = jsonObject.getJSONObject("NewDataSet");

                        FileObjectStore.writeToFile(this, methodName + AdminHelper.getSchoolId(), new EntryAdmin(methodResponse));

                        if (obj.get("Table") instanceof JSONArray) {

                            JSONArray arr = obj.getJSONArray("Table");
                            for (int i = 0; i < arr.length(); i++) {
                                JSONObject c = arr.getJSONObject(i);
                                Log.e("TAG", "I am here in JsonArray");
                                AdminHelper.messages.add(c.getString("Class_Id"));
                                AdminHelper.tags.add(c.getString("Division"));
                            }

                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }

    }

    @Override
    public void WSDLNoInternet() {

    }

    @Override
    public void WSDLEndedRequest() {

    }

    /**
     * Any request failure ends up here and shows the wrong-credentials message, whichever step
     * failed. The dialog is built inside runOnUiThread so it is created on the main thread even if
     * this callback runs on another one; the try keeps a failure to show it from propagating.
     */
    @Override
    public void WSDLFinishedWithException(Exception e) {
        if (progressDialog != null)
            progressDialog.dismiss();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    MaterialDialog.Builder builder = new MaterialDialog.Builder(LoginActivityAdmin.this);
                    builder.content("Please Enter Correct Username and Password");
                    builder.positiveText("OK");
                    builder.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void WSDLREFRESHCOLLING(String methodname) {

    }

    /**
     * Only the login button is handled. validate() applies the three non-blank patterns set in
     * onCreate and colours invalid fields; nothing happens unless all three pass.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnlogin:
                if (validator.validate()) {
                    progressDialog.setMessage(Pathshala.getInstance().getString(R.string.login_message_label));
                    progressDialog.setCancelable(false);
                    // Online, the typed school code, username and password go to LoginService with
                    // the literal 1 as last argument, and the App_ValidateUserAndGetUserDetails
                    // case handles the reply.
                    if (NetworkUtils.isNetworkAvailable(this)) {
                        progressDialog.show();
                        new LoginService(callback, LoginActivityAdmin.this).validateUser(schoolCodeField.getText().toString(), usernameField.getText().toString(), passwordField.getText().toString(), 1);

                    } else {

                        // Offline, the login reply cached under the stored school id is replayed
                        // into the login case. If that cache file is missing, the exception is
                        // only printed and the screen stays on the form with no message.
                        try {
                            EntryAdmin bean = (EntryAdmin) FileObjectStore.readFromFile(this, "App_ValidateUserAndGetUserDetails" + AdminHelper.getSchoolId());

                            callback.WSDLFinished("App_ValidateUserAndGetUserDetails", bean.getName());
                            new AdminAppMenuRequest(callback, this).getAdminAppMenu(AdminHelper.getSchoolId(), facultyUserId);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // Set after every attempt that passes validation, whatever its outcome;
                    // commit() writes synchronously.
                    preferencesEditor.putBoolean(firstTimeLoginKey, true);
                    preferencesEditor.commit();
                }
                break;
        }

    }


    /**
     * Wires up the screen and the shared state, then resumes a stored login unless the intent
     * carries isAddAccount true. callback, progressDialog and the preferences must be assigned
     * before the auto-login block, because it issues requests and replays replies through them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_admin);
        // hasNetwork is sampled once here and is not refreshed on later clicks or resumes.
        hasNetwork = new NetworkUtils(this).isConnected();
        // Block screenshots on every device except the one listed here
        try {
            if (!Constants.getIMEI(this).equals("000000000000000")) {
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
            }
        } catch (Exception e) {
            // If reading the IMEI throws, FLAG_SECURE is applied anyway, so every failure path
            // still secures the window.
            e.printStackTrace();
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }

        TextView txtTerms = (TextView) findViewById(R.id.txt_terms);
        // The link text is inline HTML with an empty href; the click listener below, not the
        // anchor, opens the page.
        txtTerms.setText(Html.fromHtml("By logging into our services, you agree to the <br /><a href=\"\">Terms &amp; Conditions</a>"));
        txtTerms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a connection: show a spinner, load the terms URL into a new WebView, and
                // show the dialog holding it once the page has finished. The setView and button
                // calls further down run before onPageFinished can fire, because WebView callbacks
                // are delivered on the main thread after this click handler returns.
                if(new AppHelper(LoginActivityAdmin.this).isAnyNetworkConnected()){
                    MaterialDialog.Builder builder = new MaterialDialog.Builder(LoginActivityAdmin.this);
                    builder.content(getString(R.string.loading_please_wait_label));
                    builder.progress(true, 0);
                    loadingDialog = builder.show();
                    dialogBuilder = new AlertDialog.Builder(LoginActivityAdmin.this);
                    final WebView wb = new WebView(LoginActivityAdmin.this);
                    wb.loadUrl(Constants.TERMS_URL);
                    wb.setWebViewClient(new WebViewClient(){
                        @Override
                        public boolean shouldOverrideUrlLoading(WebView view,String url){
                            view.loadUrl(url);
                            return true;
                        }
                    });
                    wb.setWebViewClient(new WebViewClient(){

                        @Override
                        public void onPageFinished(WebView view, String url) {
                            // Each step has its own try, so a failed dismiss still lets the terms
                            // dialog show.
                            try {
                                loadingDialog.dismiss();
                            }
                            catch (Exception e){
                                e.printStackTrace();
                            }


                            try {
                                dialogBuilder.show();
                            }
                            catch (Exception e){
                                e.printStackTrace();
                            }

                        }
                    });

                    dialogBuilder.setView(wb);
                    dialogBuilder.setNegativeButton(getString(R.string.ok_label), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                }
                else{
                    // Without a connection only a notice is shown; it is kept in loadingDialog
                    // just like the spinner.
                    MaterialDialog.Builder builder = new MaterialDialog.Builder(LoginActivityAdmin.this);
                    builder.content(getString(R.string.nointernet_label));
                    builder.positiveText(getString(R.string.ok_label));
                    builder.onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog dialog, DialogAction which) {
                                    dialog.dismiss();
                                }
                            });
                    loadingDialog = builder.show();
                }
            }
        });

        TextView txtPrivacy = (TextView) findViewById(R.id.txt_privacy);
        // The privacy link repeats the terms behaviour, using PRIVACY_URL and the link text from
        // the privacy_label string resource.
        txtPrivacy.setText(Html.fromHtml(getString(R.string.privacy_label)));
        txtPrivacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(new AppHelper(LoginActivityAdmin.this).isAnyNetworkConnected()){
                    MaterialDialog.Builder builder = new MaterialDialog.Builder(LoginActivityAdmin.this);
                    builder.content(getString(R.string.loading_please_wait_label));
                    builder.progress(true, 0);
                    loadingDialog = builder.show();
                    dialogBuilder = new AlertDialog.Builder(LoginActivityAdmin.this);
                    final WebView wb = new WebView(LoginActivityAdmin.this);
                    wb.loadUrl(Constants.PRIVACY_URL);
                    wb.setWebViewClient(new WebViewClient(){
                        @Override
                        public boolean shouldOverrideUrlLoading(WebView view,String url){
                            view.loadUrl(url);
                            return true;
                        }
                    });
                    wb.setWebViewClient(new WebViewClient(){

                        @Override
                        public void onPageFinished(WebView view, String url) {
                            try {
                                loadingDialog.dismiss();
                            }
                            catch (Exception e){
                                e.printStackTrace();
                            }


                            try {
                                dialogBuilder.show();
                            }
                            catch (Exception e){
                                e.printStackTrace();
                            }

                        }
                    });

                    dialogBuilder.setView(wb);
                    dialogBuilder.setNegativeButton(getString(R.string.ok_label), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                }
                else{
                    MaterialDialog.Builder builder = new MaterialDialog.Builder(LoginActivityAdmin.this);
                    builder.content(getString(R.string.nointernet_label));
                    builder.positiveText(getString(R.string.ok_label));
                    builder.onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog dialog, DialogAction which) {
                                    dialog.dismiss();
                                }
                            });
                    loadingDialog = builder.show();
                }
            }
        });

        callback = this;
        progressDialog = new ProgressDialog(this);
        // The private pathshalaadmin file holds only FirstTimeLogin; the other login flags go
        // through PreferenceUtils.
        preferences = getSharedPreferences("pathshalaadmin", Context.MODE_PRIVATE);
        validator = new AwesomeValidation(ValidationStyle.COLORATION);
        preferencesEditor = preferences.edit();
        preferences.getBoolean(firstTimeLoginKey, false);


        // The static module list is cleared before being refilled, so recreating the activity does
        // not append a second copy of the fourteen names. filePaths is only cleared here.
        if (AdminHelper.fileNames != null)
            AdminHelper.fileNames.clear();
        if (AdminHelper.filePaths != null)
            AdminHelper.filePaths.clear();

        AdminHelper.fileNames.add("module_concierge");
        AdminHelper.fileNames.add("module_dining");
        AdminHelper.fileNames.add("module_front");
        AdminHelper.fileNames.add("module_emergency");
        AdminHelper.fileNames.add("module_spa");
        AdminHelper.fileNames.add("module_fitness");
        AdminHelper.fileNames.add("module_bellboy");
        AdminHelper.fileNames.add("module_roomservice");
        AdminHelper.fileNames.add("module_wakeup");
        AdminHelper.fileNames.add("module_car");
        AdminHelper.fileNames.add("module_housekeeping");
        AdminHelper.fileNames.add("module_laundry");
        AdminHelper.fileNames.add("module_poolside");
        AdminHelper.fileNames.add("module_beach");

        loginButton = (Button) findViewById(R.id.btnlogin);
        loginButton.setOnClickListener(this);
        usernameField = (EditText) findViewById(R.id.username);
        passwordField = (EditText) findViewById(R.id.password);
        schoolCodeField = (EditText) findViewById(R.id.schoolcode);

        // The pattern accepts any text that contains a non-whitespace character. With (?m), ^ may
        // match at the start of any line, so '  abc' passes while an empty field or one of only
        // spaces or newlines fails.
        validator.addValidation(usernameField, "(?m)^\\s*\\S+[\\s\\S]*$", "Please Enter Username");
        validator.addValidation(passwordField, "(?m)^\\s*\\S+[\\s\\S]*$", "Please Enter Password");
        validator.addValidation(schoolCodeField, "(?m)^\\s*\\S+[\\s\\S]*$", "Please Enter School Code");


        inputFields.add(usernameField);
        inputFields.add(passwordField);
        inputFields.add(schoolCodeField);

        // Runs after all three fields are in the list, so the helper receives username, password
        // and school code.
        fieldHelper.validateFields(inputFields);

        // Restores the last logged-in admin id, or 0 when none is stored, so cache file names
        // keyed by facultyUserId resolve before any reply is handled.
        this.facultyUserId = PreferenceUtils.getIntPref(getApplicationContext(), "FACULTY_USER_ID", 0);

        // isAddAccount true skips the stored session and leaves the plain login form. Otherwise
        // ALREADY_LOGGED_IN, set by a successful admin login, restarts the chain without asking
        // for credentials.
        if (!getIntent().getBooleanExtra("isAddAccount", false)) {
            if (PreferenceUtils.getBooleanPref(this, "ALREADY_LOGGED_IN", false)) {
                try {
                    progressDialog.setMessage(Pathshala.getInstance().getString(R.string.login_message_label));
                    progressDialog.setCancelable(false);
                    // Online, the chain restarts at the admin menu request with the saved user id.
                    if (hasNetwork) {
                        progressDialog.show();
                        new AdminAppMenuRequest(callback, LoginActivityAdmin.this).getAdminAppMenu(AdminHelper.getSchoolId(), facultyUserId);

                    } else {

                        // Offline, the dashboard reply last cached by the login or menu case is
                        // decrypted and the menu list rebuilt from it. The cached class master
                        // reply is then replayed to run the offline chain through to the
                        // dashboard. A missing dashboard or class cache throws into the outer
                        // catch, which dismisses the dialog and leaves the login form showing.
                        int facultyID = PreferenceUtils.getIntPref(getApplicationContext(), "FACULTY_USER_ID", 0);

                        String r = CryptoUtils.decryptData((String) FileObjectStore.readFromFile(getApplicationContext(), "AdminDashboardData_" + facultyID), "AdminDashboardData_" + facultyID);

                        try {
                            JSONObject obj = new JSONObject(r);

                            // Flags map to menu keys as in the handlers: the list is cleared, one
                            // key is added per flag equal to 1, and logout_admin comes last.
                            // send_Notification_Student and IsShowGroupName are not read in this
                            // branch.
                            if (AdminHelper.urls != null && AdminHelper.urls.size() > 0) {
                                AdminHelper.urls.clear();
                            }
                            if (obj.has("fees_collection") && obj.getInt("fees_collection") == 1) {
                                AdminHelper.urls.add("fees_collection_admin");
                            }
                            if (obj.has("vendor_payment") && obj.getInt("vendor_payment") == 1) {
                                AdminHelper.urls.add("vendor_payment_admin");
                            }
                            if (obj.has("fees_pending") && obj.getInt("fees_pending") == 1) {
                                AdminHelper.urls.add("fees_pending_admin");
                            }
                            if (obj.has("all_students") && obj.getInt("all_students") == 1) {
                                AdminHelper.urls.add("all_students_admin");
                            }
                            if (obj.has("student_list") && obj.getInt("student_list") == 1) {
                                AdminHelper.urls.add("student_list_admin");
                            }
                            if (obj.has("sent_notifications") && obj.getInt("sent_notifications") == 1) {
                                AdminHelper.urls.add("sent_notifications_admin");
                            }
                            if (obj.has("send_notifications") && obj.getInt("send_notifications") == 1) {
                                AdminHelper.urls.add("send_notifications_admin");
                            }
                            if (obj.has("staff_attendance") && obj.getInt("staff_attendance") == 1) {
                                AdminHelper.urls.add("staff_attendance_admin");
                            }
                            if (obj.has("consolidated_student_attendance_report") && obj.getInt("consolidated_student_attendance_report") == 1) {
                                AdminHelper.urls.add("student_attendance_admin");
                            }
                            if (obj.has("take_staff_attendance") && obj.getInt("take_staff_attendance") == 1) {
                                AdminHelper.urls.add("take_staff_attendance_admin");
                            }

                            if (obj.has("IsCollege")) {
                                try {
                                    if (obj.getInt("IsCollege") == 1) {
                                        PreferenceUtils.putBooleanPref(Pathshala.getInstance(), "IsCollege_" + facultyID, true);
                                    } else {
                                        PreferenceUtils.putBooleanPref(Pathshala.getInstance(), "IsCollege_" + facultyID, false);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                PreferenceUtils.putBooleanPref(Pathshala.getInstance(), "IsCollege_" + facultyID, false);
                            }

                            if (obj.has("Section_Id")) {
                                PreferenceUtils.putIntPref(Pathshala.getInstance(), "Section_Id_" + facultyID, obj.getInt("Section_Id"));
                            }

                            if (obj.has("student_attendance_lecturewise") && obj.getInt("student_attendance_lecturewise") == 1) {
                                AdminHelper.urls.add("student_attendance_lecturewise_admin");
                            }

                            if (obj.has("faculty_leaves") && obj.getInt("faculty_leaves") == 1) {
                                AdminHelper.urls.add("faculty_leaves_admin");
                            }

                            if (obj.has("admin_Profile") && obj.getInt("admin_Profile") == 1) {
                                AdminHelper.urls.add("admin_profile_admin");
                            }

                            if (obj.has("change_password_admin") && obj.getInt("change_password_admin") == 1) {
                                AdminHelper.urls.add("change_password_admin");
                            }

                            if (obj.has("Lecture_Plan") && obj.getInt("Lecture_Plan") == 1) {
                                AdminHelper.urls.add("lecture_plan_menu_admin");
                            }

                            AdminHelper.urls.add("logout_admin");

                        } catch (Exception e) {
                            // Malformed dashboard JSON is only logged here; the class replay below
                            // still runs with whatever menu was built.
                            e.printStackTrace();
                        }

                        // The same class cache file the login case replays offline, keyed by the
                        // school id.
                        EntryAdmin bean = (EntryAdmin) FileObjectStore.readFromFile(this, "GetClassMasterBySchoolId" + AdminHelper.getSchoolId());

                        callback.WSDLFinished("GetClassMasterBySchoolId", bean.getName());

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (progressDialog != null)
                        progressDialog.dismiss();
                }

            }
        }


        List<EntryAdmin> entries = new ArrayList();
        entries.add(new EntryAdmin("House"));
        entries.add(new EntryAdmin("Car"));
        entries.add(new EntryAdmin("Job"));

        EntryAdmin entry = new EntryAdmin("House");
        EntryAdmin entry2 = new EntryAdmin("House2");

        try {

            entry = (EntryAdmin) FileObjectStore.readFromFile(this, "TEST2");

            Log.d(logTag, entry.getName());

        } catch (IOException e) {
            Log.e(logTag, e.getMessage());
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            Log.e(logTag, e.getMessage());
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * Only logs. All setup happens in onCreate, so returning to this screen neither refreshes
     * hasNetwork nor resumes a session.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Log.d("LoginActivity", "on resume");
    }
}
