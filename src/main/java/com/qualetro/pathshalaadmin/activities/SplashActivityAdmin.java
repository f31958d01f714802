/*
 * Decides where the admin app goes after launch. It asks for runtime permissions through Dexter,
 * then counts the admin accounts stored in the local database to pick the login screen, the
 * dashboard or the user-selection screen. When online, it requests the admin menu and the employee
 * list. WSDLFinished receives each reply, caches it in a file, rebuilds the shared
 * AdminHelper.urls menu list and per-user preferences, and then navigates. When offline, the same
 * menu list is rebuilt from the encrypted cache file. isOnline is captured in onCreate before the
 * permission flow, so later steps read that snapshot.
 */
package com.qualetro.pathshalaadmin.activities;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.GsonBuilder;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.PermissionRequestErrorListener;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.qualetro.app.utilitiesadmin.AdminHelper;
import com.qualetro.app.utilitiesadmin.PreferenceUtils;
import com.qualetro.pathshala.Pathshala;
import com.qualetro.pathshala.wsdl.Constants;
import com.qualetro.pathshala.wsdl.WSDLEventInterface;
import com.qualetro.pathshalaadmin.EntryAdmin;
import com.qualetro.pathshalaadmin.FileObjectStore;
import com.qualetro.pathshalaadmin.beans.AdminMasterModelAdmin;
import com.qualetro.pathshalaadmin.beans.ClassMasterModelAdmin;
import com.qualetro.pathshalaadmin.beans.DiciplineMasterModelAdmin;
import com.qualetro.pathshalaadmin.beans.ResponseAdmin;
import com.qualetro.pathshalaadmin.common.NetworkUtils;
import com.qualetro.pathshalaadmin.common.PreferenceHelper;
import com.qualetro.pathshalaadmin.crypto.CryptoUtils;
import com.qualetro.pathshalaadmin.database.AdminDatabaseHelper;
import com.qualetro.pathshalaadmin.webservice.AdminAppMenuRequest;
import com.qualetro.pathshalaadmin.webservice.DisciplineMasterFetcher;
import com.qualetro.pathshalaadmin.webservice.EmployeeMasterRequest;
import com.qualetro.sums.R;

import java.io.IOException;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as both the Context and the WSDLEventInterface listener for every request object built
 * here, so all web-service replies come back to WSDLFinished or WSDLFinishedWithException on this
 * activity.
 */
public class SplashActivityAdmin extends AppCompatActivity implements WSDLEventInterface {
    /**
     * Tag for the stored-account count log in checkFacultyAndNavigate; it is the simple class
     * name.
     */
    private static transient String logTag = com.qualetro.pathshalaadmin.activities.SplashActivityAdmin.class.getSimpleName();
    /**
     * Network state taken once in onCreate. The multi-user branch and the menu reply handler read
     * this snapshot, while the single-user branch checks the network again, so the two can
     * disagree if connectivity changes during the splash.
     */
    boolean isOnline;
    /**
     * Set in checkFacultyAndNavigate before the menu request is sent when more than one account is
     * stored. The menu reply handler reads it to open SelectUserActivityAdmin instead of
     * BaseActivityAdmin, so it must be set before the reply can arrive.
     */
    boolean isMultiUser = false;

    /**
     * Opens the system app-details page for this package. Request code 101 is matched in
     * onActivityResult, which runs the permission request again when the user comes back.
     */
    private void openAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivityForResult(intent, 101);
    }

    /**
     * Shown when at least one permission is permanently denied. Either button only closes the
     * dialog or opens the settings page; coming back from settings asks again (onActivityResult).
     */
    private void showPermissionDeniedDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(Pathshala.getInstance().getString(R.string.permission_title));
        builder.setMessage(Pathshala.getInstance().getString(R.string.permission_message));
        builder.setPositiveButton(Pathshala.getInstance().getString(R.string.ss_goto_setting), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                openAppSettings();
            }
        });
        // Cancel only closes the dialog; nothing else is scheduled, so the activity stays on the
        // splash layout.
        builder.setNegativeButton(Pathshala.getInstance().getString(R.string.cancel_label), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        builder.show();
    }

    /**
     * Removes the current user's rows from the admin, class and division master tables and the
     * school's faculty rows, then resets the login preferences and opens BaseActivityAdmin on a
     * fresh task. It is called from the menu reply when the server asks for a forced logout.
     */
    public void logoutUser() {
        // Read before the preference is zeroed further down, because every delete here is keyed by
        // this id.
        int userId = PreferenceUtils.getIntPref(Pathshala.getInstance(), "FACULTY_USER_ID", 0);
        AdminDatabaseHelper helper = AdminDatabaseHelper.getInstance(Pathshala.getInstance());
        helper.getAdminMaster().deleteUser(helper.getWritableDatabase(), userId);
        helper.getClassMaster().deleteData(helper.getWritableDatabase(), userId);
        helper.getDivisionMaster().deleteData(helper.getWritableDatabase(), userId);
        // Faculty rows are keyed by school id, not user id. If the school id is not numeric,
        // parseInt throws before the preferences are reset.
        helper.getFacultyMaster().deleteData(helper.getWritableDatabase(), Integer.parseInt(AdminHelper.getSchoolId()));

        // Zeroing the user id and the logged-in flag means the next launch sees no current user
        // through these preferences.
        PreferenceUtils.putIntPref(Pathshala.getInstance(), "FACULTY_USER_ID", 0);
        PreferenceUtils.putBooleanPref(Pathshala.getInstance(), "ALREADY_LOGGED_IN", false);
        Intent loginIntent = new Intent(this, com.qualetro.pathshalaadmin.activities.BaseActivityAdmin.class);
        // NEW_TASK with CLEAR_TASK drops the splash and any earlier activities, so back cannot
        // return here.
        loginIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(loginIntent);
        finish();
    }

    @Override
    public void WSDLFinished(String methodName, String responseData) {
        // Dispatches on the web-service method name. Each case handles one reply, and a name not
        // listed falls through the switch with no action and no navigation.
        Log.e("TAG", methodName + " -- " + responseData);
        switch (methodName) {
            case "GetAdminAppMenuBySchool_Id": {
                // When isOnline is false, parsing is skipped but the navigation below still runs.
                if (isOnline) {
                    // Only a successful reply that is a single object, not an array, is parsed as
                    // the menu. Any other reply goes straight to navigation and leaves
                    // AdminHelper.urls as it was.
                    final ResponseAdmin response = new ResponseAdmin(methodName, responseData, true);
                    Log.e("response", responseData);
                    if (response.isSuccess() && !response.isArray()) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.getResponse());
                            // The user id keys both the cache file and the preferences, so each
                            // stored account keeps its own menu cache and flags.
                            int userId = PreferenceUtils.getIntPref(getApplicationContext(), "FACULTY_USER_ID", 0);
                            String readData = response.getResponse();
                            // The raw menu JSON is encrypted and written before any flag is read,
                            // so the cache is saved even if parsing below throws. The offline
                            // branches in checkFacultyAndNavigate read this same
                            // "AdminDashboardData_" + id file and decrypt it.
                            String encryptedMenu = CryptoUtils.encryptData(readData);
                            FileObjectStore.writeToFile(getApplicationContext(), "AdminDashboardData_" + userId, encryptedMenu);

                            // AdminHelper.urls is shared static state, so it is emptied first;
                            // otherwise entries from an earlier user or launch would stay in the
                            // menu.
                            if (AdminHelper.urls != null && AdminHelper.urls.size() > 0)
                                AdminHelper.urls.clear();

                            // Each flag adds its menu key only when the key is present and equals
                            // 1, and a missing key omits the entry. For example,
                            // {"fees_collection":1,"vendor_payment":0} adds only
                            // "fees_collection_admin" at this point. List order follows the order
                            // of these checks. A flag holding a non-integer makes getInt throw,
                            // which jumps to the outer catch and skips every later entry,
                            // including "logout_admin". Navigation still happens.
                            if (jsonObject.has("fees_collection") && jsonObject.getInt("fees_collection") == 1) {
                                AdminHelper.urls.add("fees_collection_admin");
                            }
                            if (jsonObject.has("vendor_payment") && jsonObject.getInt("vendor_payment") == 1) {
                                AdminHelper.urls.add("vendor_payment_admin");
                            }
                            if (jsonObject.has("fees_pending") && jsonObject.getInt("fees_pending") == 1) {
                                AdminHelper.urls.add("fees_pending_admin");
                            }
                            if (jsonObject.has("all_students") && jsonObject.getInt("all_students") == 1) {
                                AdminHelper.urls.add("all_students_admin");
                            }
                            if (jsonObject.has("student_list") && jsonObject.getInt("student_list") == 1) {
                                AdminHelper.urls.add("student_list_admin");
                            }
                            if (jsonObject.has("sent_notifications") && jsonObject.getInt("sent_notifications") == 1) {
                                AdminHelper.urls.add("sent_notifications_admin");
                            }
                            if (jsonObject.has("send_notifications") && jsonObject.getInt("send_notifications") == 1) {
                                AdminHelper.urls.add("send_notifications_admin");
                            }
                            if (jsonObject.has("staff_attendance") && jsonObject.getInt("staff_attendance") == 1) {
                                AdminHelper.urls.add("staff_attendance_admin");
                            }
                            // The server key and the menu key differ here: the consolidated report
                            // flag adds "student_attendance_admin".
                            if (jsonObject.has("consolidated_student_attendance_report") && jsonObject.getInt("consolidated_student_attendance_report") == 1) {
                                AdminHelper.urls.add("student_attendance_admin");
                            }
                            if (jsonObject.has("take_staff_attendance") && jsonObject.getInt("take_staff_attendance") == 1) {
                                AdminHelper.urls.add("take_staff_attendance_admin");
                            }
                            if (jsonObject.has("student_attendance_lecturewise") && jsonObject.getInt("student_attendance_lecturewise") == 1) {
                                AdminHelper.urls.add("student_attendance_lecturewise_admin");
                            }
                            // This flag is read as a boolean, not compared with 1. A numeric value
                            // would make getBoolean throw and send control to the outer catch,
                            // like a bad integer flag above.
                            if (jsonObject.has("LecturewiseStudAttendance") && jsonObject.getBoolean("LecturewiseStudAttendance")) {
                                AdminHelper.urls.add("take_student_attendance_admin");
                            }
                            if (jsonObject.has("faculty_leaves") && jsonObject.getInt("faculty_leaves") == 1) {
                                AdminHelper.urls.add("faculty_leaves_admin");
                            }
                            if (jsonObject.has("admin_Profile") && jsonObject.getInt("admin_Profile") == 1) {
                                AdminHelper.urls.add("admin_profile_admin");
                            }
                            // Stores a per-user college flag: 1 gives true, any other integer
                            // gives false, and a missing key gives false. A non-integer value is
                            // caught locally, which leaves the earlier stored value in place and
                            // lets parsing continue.
                            if (jsonObject.has("IsCollege")) {
                                try {
                                    if (jsonObject.getInt("IsCollege") == 1) {
                                        PreferenceUtils.putBooleanPref(Pathshala.getInstance(), "IsCollege_" + userId, true);
                                    } else {
                                        PreferenceUtils.putBooleanPref(Pathshala.getInstance(), "IsCollege_" + userId, false);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                PreferenceUtils.putBooleanPref(Pathshala.getInstance(), "IsCollege_" + userId, false);
                            }
                            // The group-name flag is written through PreferenceHelper, not
                            // PreferenceUtils, under "IsSchoolGroup" + userId with no underscore.
                            // Readers must use that same helper and key shape.
                            if (!jsonObject.has("IsShowGroupName")) {
                                PreferenceHelper.writeBoolean(Pathshala.getInstance(), "IsSchoolGroup" + userId, false);
                            } else {
                                try {
                                    if (jsonObject.getBoolean("IsShowGroupName")) {
                                        PreferenceHelper.writeBoolean(Pathshala.getInstance(), "IsSchoolGroup" + userId, true);
                                    } else {
                                        PreferenceHelper.writeBoolean(Pathshala.getInstance(), "IsSchoolGroup" + userId, false);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            // This inner try means a failure from here on loses only the remaining
                            // entries and the final "logout_admin". Entries already added stay in
                            // the list.
                            try {
                                // The section id is stored per user, and only when the reply
                                // carries it; otherwise an earlier value stays.
                                if (jsonObject.has("Section_Id")) {
                                    PreferenceUtils.putIntPref(Pathshala.getInstance(), "Section_Id_" + userId, jsonObject.getInt("Section_Id"));
                                }
                                // A forced logout applies only when UserType is "A"
                                // (case-insensitive); other user types ignore ForceLogout.
                                // logoutUser clears this user's stored data and opens
                                // BaseActivityAdmin.
                                if (jsonObject.has("ForceLogout") && jsonObject.getInt("ForceLogout") == 1) {
                                    if (jsonObject.has("UserType") && jsonObject.getString("UserType").equalsIgnoreCase("A")) {
                                        logoutUser();
                                    }
                                }

                                // This capitalised key adds the same "faculty_leaves_admin" entry
                                // as the lowercase key above, so if both equal 1 the entry appears
                                // twice in the list.
                                if (jsonObject.has("Faculty_Leaves") && jsonObject.getInt("Faculty_Leaves") == 1) {
                                    AdminHelper.urls.add("faculty_leaves_admin");
                                }
                                if (jsonObject.has("change_password_admin") && jsonObject.getInt("change_password_admin") == 1) {
                                    AdminHelper.urls.add("change_password_admin");
                                }
                                if (jsonObject.has("send_Notification_Student") && jsonObject.getInt("send_Notification_Student") == 1) {
                                    AdminHelper.urls.add("send_notification_student");
                                }
                                if (jsonObject.has("Lecture_Plan") && jsonObject.getInt("Lecture_Plan") == 1) {
                                    AdminHelper.urls.add("lecture_plan_menu_admin");
                                }
                                // Appended on every pass that reaches here, so it is always the
                                // last entry when no step above threw.
                                AdminHelper.urls.add("logout_admin");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                // Runs for every reply to this method, whether online or offline, successful or
                // not, parsed or failed. The target screen depends only on isMultiUser, and the
                // cleared task removes the splash.
                Intent intent = new Intent(SplashActivityAdmin.this, BaseActivityAdmin.class);
                if (isMultiUser) {
                    intent = new Intent(SplashActivityAdmin.this, SelectUserActivityAdmin.class);
                }
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
            }
            break;
            // Class master reply. It is cached, copied into the AdminHelper class lists and the
            // class master table, and then always followed by the discipline request.
            case "GetClassMasterBySchoolId":
                try {
                    // A reply without NewDataSet makes getJSONObject throw instead of returning
                    // null, so control goes to the catch and the finally still requests
                    // disciplines.
                    JSONObject jsonObject = new JSONObject(responseData);
                    if (jsonObject.getJSONObject("NewDataSet") != null) {
                        // The raw reply is cached as an EntryAdmin object keyed by school id, not
                        // passed through CryptoUtils like the menu cache.
                        FileObjectStore.writeToFile(SplashActivityAdmin.this, "GetClassMasterBySchoolId" + AdminHelper.getSchoolId(), new EntryAdmin(responseData));
                        JSONObject newJsonObject = jsonObject.getJSONObject("NewDataSet");
                        // "Table" is an array, or a plain object when the school has a single
                        // class; both shapes fill the same lists.
                        if (newJsonObject.get("Table") instanceof JSONArray || newJsonObject.get("Table") instanceof JSONObject) {
                            // optJSONArray returns null when Table is a single object, which is
                            // then wrapped. For example, {"Table":{"Class_Id":"5","Class":"V"}}
                            // becomes a one-element array and yields one class.
                            JSONArray jsonArray = newJsonObject.optJSONArray("Table");
                            if (jsonArray == null) {
                                jsonArray = new JSONArray().put(newJsonObject.getJSONObject("Table"));
                            }

                            // titles and selectedItems are filled together, but selectedItems gets
                            // a leading "-- All Classes --" entry. With two classes, titles is
                            // [id1, id2] and selectedItems is ["-- All Classes --", name1, name2],
                            // so selectedItems index i+1 matches titles index i.
                            if (AdminHelper.titles != null && AdminHelper.titles.size() > 0) {
                                AdminHelper.titles.clear();
                            }
                            if (AdminHelper.selectedItems != null) {
                                AdminHelper.selectedItems.clear();
                            }


                            AdminDatabaseHelper dbHelper = AdminDatabaseHelper.getInstance(Pathshala.getInstance());
                            AdminHelper.selectedItems.add("-- All Classes --");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject json = jsonArray.getJSONObject(i);
                                Log.e("TAG", "I am here in JsonArray");
                                AdminHelper.titles.add(json.getString("Class_Id"));
                                AdminHelper.selectedItems.add(json.getString("Class"));

                                // Each row is also mapped by Gson onto ClassMasterModelAdmin and
                                // inserted into the class master table, which relies on the JSON
                                // field names matching that model.
                                dbHelper.getClassMaster().insertData(dbHelper,
                                        (new GsonBuilder().create()).fromJson(json.toString(),
                                                ClassMasterModelAdmin.class));
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // In the finally block, the discipline fetch is sent whether parsing worked or
                    // failed. Its reply arrives in the GetDisciplineMasterBySchoolId case, which
                    // ends the splash, so this chain always reaches navigation.
                    DisciplineMasterFetcher request = new DisciplineMasterFetcher(
                            com.qualetro.pathshalaadmin.activities.SplashActivityAdmin.this,
                            com.qualetro.pathshalaadmin.activities.SplashActivityAdmin.this
                    );
                    request.fetchDisciplineMasterBySchoolId(
                            AdminHelper.getSchoolId(),
                            AdminHelper.getSectionId()
                    );
                }
                break;
            // Discipline master reply. It is cached encrypted per user, copied into the discipline
            // table, and then the dashboard is opened whatever happened.
            case "GetDisciplineMasterBySchoolId":
                try {
                    int userId = PreferenceUtils.getIntPref(getApplicationContext(), "FACULTY_USER_ID", 0);
                    new ResponseAdmin("GetDisciplineMasterBySchoolId", responseData);
                    // Written before parsing, so the encrypted cache exists even when the JSON
                    // below fails to parse.
                    FileObjectStore.writeToFile(SplashActivityAdmin.this, "GetDisciplineMasterBySchoolId" + userId, CryptoUtils.encryptData(responseData));
                    JSONObject jsonObject = new JSONObject(responseData);
                    if (jsonObject.getJSONObject("NewDataSet") != null) {
                        JSONObject newJsonObject = jsonObject.getJSONObject("NewDataSet");

                        AdminDatabaseHelper dbHelper = AdminDatabaseHelper.getInstance(Pathshala.getInstance());

                        // Table may be an array of rows or a single row object, and both fill the
                        // table. Any other Table type makes getJSONObject throw, which is caught;
                        // the finally still navigates.
                        if (newJsonObject.get("Table") instanceof JSONArray) {
                            JSONArray jsonArray = newJsonObject.getJSONArray("Table");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                // Gson maps each row onto DiciplineMasterModelAdmin by field name
                                // before the row is inserted.
                                DiciplineMasterModelAdmin entry = (new GsonBuilder().create()).fromJson(jsonArray.get(i).toString(), DiciplineMasterModelAdmin.class);
                                Log.e("DICIPLINE " + entry.getDiscipline_Id(), entry.getDiscipline());
                                dbHelper.getDisciplineMaster().insertData(dbHelper, entry);
                            }
                        } else {
                            JSONObject json = newJsonObject.getJSONObject("Table");
                            DiciplineMasterModelAdmin entry = (new GsonBuilder().create()).fromJson(json.toString(), DiciplineMasterModelAdmin.class);
                            Log.e("DICIPLINE " + entry.getDiscipline_Id(), entry.getDiscipline());
                            dbHelper.getDisciplineMaster().insertData(dbHelper, entry);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Always opens the dashboard. Unlike the other navigations here it sets no
                    // task flags, so finish() is what removes the splash from the back stack.
                    Intent intent = new Intent(SplashActivityAdmin.this, BaseActivityAdmin.class);
                    startActivity(intent);
                    finish();
                }
                break;
            // Division reply. It caches the raw reply per school and appends to
            // AdminHelper.messages and AdminHelper.tags without clearing them, so repeated replies
            // add to the earlier entries. There is no navigation from this case.
            case "GetDivisionMasterByClassId":
                try {
                    JSONObject jsonObject = new JSONObject(responseData);
                    if (jsonObject.getJSONObject("NewDataSet") != null) {
                        JSONObject newJsonObject = jsonObject.getJSONObject("NewDataSet");
                        FileObjectStore.writeToFile(
                                SplashActivityAdmin.this,
                                "GetDivisionMasterByClassId" + AdminHelper.getSchoolId(),
                                new EntryAdmin(responseData)
                        );

                        // Only an array Table fills the lists; a single-object Table is cached but
                        // adds nothing.
                        if (newJsonObject.get("Table") instanceof JSONArray) {
                            JSONArray jsonArray = newJsonObject.getJSONArray("Table");

                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject json = jsonArray.getJSONObject(i);
                                Log.e("TAG", "I am here in JsonArray");
                                // messages and tags are filled together, so entries at the same
                                // index pair a class id with its division name.
                                AdminHelper.messages.add(json.getString("Class_Id"));
                                AdminHelper.tags.add(json.getString("Division"));
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Employee list reply. The file is written on a new background thread so the write
            // stays off the thread running this callback, and the splash does not wait for it or
            // navigate from here.
            case "GetAllEmployeeMasterBySchoolId":
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The text returned by ResponseAdmin is stored as plain text under
                            // "Lecture_teacher_data_" + school id. A failure is only printed, and
                            // no other step depends on it.
                            ResponseAdmin response = new ResponseAdmin(methodName, responseData, true);
                            String readData = response.getResponse();
                            FileObjectStore.writeToFile(Pathshala.getInstance(),
                                    "Lecture_teacher_data_" + AdminHelper.getSchoolId(), readData);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).start();
                break;
        }
    }

    /**
     * No progress UI is shown, so the start and end notifications are ignored.
     */
    @Override
    public void WSDLStartedRequest() {

    }

    @Override
    public void WSDLFinishedWithException(Exception ex) {
        // Any request failure opens the dashboard on a cleared task. This ignores which request
        // failed and ignores isMultiUser, so a failed menu request in the multi-user case does not
        // reach the selection screen.
        Intent intent = new Intent(this, BaseActivityAdmin.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    public void WSDLEndedRequest() {

    }

    /**
     * No-internet notifications are ignored, because the offline path is chosen from isOnline or a
     * fresh network check before any request is sent.
     */
    @Override
    public void WSDLNoInternet() {

    }

    @Override
    public void WSDLREFRESHCOLLING(String requesttype) {

    }

    /**
     * Branches on the number of stored admin accounts: more than one goes to user selection,
     * exactly one goes to the dashboard, and none goes to login after one second. With network,
     * the first two branches defer navigation to the menu reply in WSDLFinished. Without network,
     * they rebuild the menu from the encrypted cache and navigate here.
     */
    public void checkFacultyAndNavigate() {
        AdminDatabaseHelper helper = AdminDatabaseHelper.getInstance(Pathshala.getInstance());
        List<AdminMasterModelAdmin> facultyDetails = helper.getAdminMaster().getAllFacultyDetails(helper.getReadableDatabase());

        if (facultyDetails.size() > 0) {
            Log.e(logTag, "" + facultyDetails.size());
            // The employee list is requested whenever at least one account exists and the school
            // id is not the string "0". Its reply is cached on a background thread.
            if (!AdminHelper.getSchoolId().equalsIgnoreCase("0")) {
                EmployeeMasterRequest employeeRequest = new EmployeeMasterRequest(SplashActivityAdmin.this,
                        SplashActivityAdmin.this);
                employeeRequest.getAllEmployeeMasters(AdminHelper.getSchoolId());
            }
        }
        // Current user id from preferences. In the multi-user branch this is whichever account was
        // stored last, because this method does not choose one.
        int userId = PreferenceUtils.getIntPref(getApplicationContext(), "FACULTY_USER_ID", 0);

        if (facultyDetails.size() > 1) {
            // Set before the request goes out, so the menu reply handler opens the selection
            // screen.
            isMultiUser = true;
            try {
                // Uses the onCreate snapshot, unlike the single-user branch, which checks the
                // network again.
                if (isOnline) {
                    AdminAppMenuRequest request = new AdminAppMenuRequest(SplashActivityAdmin.this,
                            SplashActivityAdmin.this);
                    request.getAdminAppMenu(AdminHelper.getSchoolId(), userId);
                    EmployeeMasterRequest employeeRequest = new EmployeeMasterRequest(SplashActivityAdmin.this,
                            SplashActivityAdmin.this);
                    employeeRequest.getAllEmployeeMasters(AdminHelper.getSchoolId());
                } else {
                    // If the cache file is missing or cannot be decrypted, the exception goes to
                    // the catch below, and the finally still leaves the splash screen.
                    int userID = PreferenceUtils.getIntPref(getApplicationContext(), "FACULTY_USER_ID", 0);
                    try {
                        String filePath = "AdminDashboardData_" + userID;
                        // The cache was written as a String, so the cast holds for files written
                        // by the menu handler. decryptData also receives the file name.
                        String readData = (String) FileObjectStore.readFromFile(getApplicationContext(), filePath);
                        readData = CryptoUtils.decryptData(readData, filePath);
                        JSONObject jsonObject = new JSONObject(readData);
                        if (AdminHelper.urls != null && AdminHelper.urls.size() > 0)
                            AdminHelper.urls.clear();

                        // The offline rebuild reads fewer keys than the online handler. The
                        // group-name, forced-logout, capitalised Faculty_Leaves and
                        // student-notification keys are not read here, so those preferences keep
                        // their earlier values and those menu entries are absent.
                        if (jsonObject.has("fees_collection") && jsonObject.getInt("fees_collection") == 1) {
                            AdminHelper.urls.add("fees_collection_admin");
                        }
                        if (jsonObject.has("vendor_payment") && jsonObject.getInt("vendor_payment") == 1) {
                            AdminHelper.urls.add("vendor_payment_admin");
                        }
                        if (jsonObject.has("fees_pending") && jsonObject.getInt("fees_pending") == 1) {
                            AdminHelper.urls.add("fees_pending_admin");
                        }
                        if (jsonObject.has("all_students") && jsonObject.getInt("all_students") == 1) {
                            AdminHelper.urls.add("all_students_admin");
                        }
                        if (jsonObject.has("student_list") && jsonObject.getInt("student_list") == 1) {
                            AdminHelper.urls.add("student_list_admin");
                        }
                        if (jsonObject.has("sent_notifications") && jsonObject.getInt("sent_notifications") == 1) {
                            AdminHelper.urls.add("sent_notifications_admin");
                        }
                        if (jsonObject.has("send_notifications") && jsonObject.getInt("send_notifications") == 1) {
                            AdminHelper.urls.add("send_notifications_admin");
                        }
                        if (jsonObject.has("staff_attendance") && jsonObject.getInt("staff_attendance") == 1) {
                            AdminHelper.urls.add("staff_attendance_admin");
                        }
                        if (jsonObject.has("consolidated_student_attendance_report") && jsonObject.getInt("consolidated_student_attendance_report") == 1) {
                            AdminHelper.urls.add("student_attendance_admin");
                        }
                        if (jsonObject.has("take_staff_attendance") && jsonObject.getInt("take_staff_attendance") == 1) {
                            AdminHelper.urls.add("take_staff_attendance_admin");
                        }
                        if (jsonObject.has("student_attendance_lecturewise") && jsonObject.getInt("student_attendance_lecturewise") == 1) {
                            AdminHelper.urls.add("student_attendance_lecturewise_admin");
                        }
                        if (jsonObject.has("LecturewiseStudAttendance") && jsonObject.getBoolean("LecturewiseStudAttendance")) {
                            AdminHelper.urls.add("take_student_attendance_admin");
                        }
                        if (jsonObject.has("faculty_leaves") && jsonObject.getInt("faculty_leaves") == 1) {
                            AdminHelper.urls.add("faculty_leaves_admin");
                        }
                        if (jsonObject.has("admin_Profile") && jsonObject.getInt("admin_Profile") == 1) {
                            AdminHelper.urls.add("admin_profile_admin");
                        }
                        if (jsonObject.has("change_password_admin") && jsonObject.getInt("change_password_admin") == 1) {
                            AdminHelper.urls.add("change_password_admin");
                        }
                        if (jsonObject.has("Lecture_Plan") && jsonObject.getInt("Lecture_Plan") == 1) {
                            AdminHelper.urls.add("lecture_plan_menu_admin");
                        }
                        if (jsonObject.has("IsCollege")) {
                            try {
                                if (jsonObject.getInt("IsCollege") == 1) {
                                    PreferenceUtils.putBooleanPref(Pathshala.getInstance(), "IsCollege_" + userID, true);
                                } else {
                                    PreferenceUtils.putBooleanPref(Pathshala.getInstance(), "IsCollege_" + userID, false);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            PreferenceUtils.putBooleanPref(Pathshala.getInstance(), "IsCollege_" + userID, false);
                        }
                        if (jsonObject.has("Section_Id")) {
                            PreferenceUtils.putIntPref(Pathshala.getInstance(), "Section_Id_" + userID, jsonObject.getInt("Section_Id"));
                        }

                        // Appended last, as in the online handler, only when every earlier step
                        // succeeded.
                        AdminHelper.urls.add("logout_admin");
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // Always opens the selection screen. If reading or decrypting the cache
                        // failed before the clear, AdminHelper.urls still holds whatever it had
                        // before.
                        Intent intent = new Intent(SplashActivityAdmin.this, SelectUserActivityAdmin.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        finish();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (facultyDetails.size() == 1) {
            // The only account becomes the current user, so the preference keys and the cache file
            // name below use its id.
            PreferenceUtils.putIntPref(Pathshala.getInstance(), "FACULTY_USER_ID", facultyDetails.get(0).getUserId());
            int userid = facultyDetails.get(0).getUserId();
            try {
                // Checks the network again instead of reading isOnline. If this check passes but
                // the onCreate snapshot was offline, the menu reply is not parsed in WSDLFinished,
                // but the dashboard still opens.
                if (NetworkUtils.isNetworkAvailable(SplashActivityAdmin.this)) {
                    AdminAppMenuRequest request = new AdminAppMenuRequest(SplashActivityAdmin.this,
                            SplashActivityAdmin.this);
                    // The reply reaches WSDLFinished with isMultiUser still false, so the
                    // dashboard opens from there.
                    request.getAdminAppMenu(AdminHelper.getSchoolId(), userid);
                } else {
                    // The same missing-cache case as the multi-user branch applies here: a failure
                    // still reaches the finally, which opens the dashboard.
                    try {
                        String filePath = "AdminDashboardData_" + userid;
                        // Same "AdminDashboardData_" + id file as the online handler writes and
                        // the multi-user branch reads. Any failure to read, decrypt or parse is
                        // caught below.
                        String readData = (String) FileObjectStore.readFromFile(Pathshala.getInstance(), filePath);
                        readData = CryptoUtils.decryptData(readData, filePath);
                        JSONObject jsonObject = new JSONObject(readData);
                        if (AdminHelper.urls != null && AdminHelper.urls.size() > 0)
                            AdminHelper.urls.clear();

                        // Same subset of keys as the multi-user offline rebuild, with the same
                        // rule: add the entry only when the key is present and equals 1.
                        if (jsonObject.has("fees_collection") && jsonObject.getInt("fees_collection") == 1) {
                            AdminHelper.urls.add("fees_collection_admin");
                        }
                        if (jsonObject.has("vendor_payment") && jsonObject.getInt("vendor_payment") == 1) {
                            AdminHelper.urls.add("vendor_payment_admin");
                        }
                        if (jsonObject.has("fees_pending") && jsonObject.getInt("fees_pending") == 1) {
                            AdminHelper.urls.add("fees_pending_admin");
                        }
                        if (jsonObject.has("all_students") && jsonObject.getInt("all_students") == 1) {
                            AdminHelper.urls.add("all_students_admin");
                        }
                        if (jsonObject.has("student_list") && jsonObject.getInt("student_list") == 1) {
                            AdminHelper.urls.add("student_list_admin");
                        }
                        if (jsonObject.has("sent_notifications") && jsonObject.getInt("sent_notifications") == 1) {
                            AdminHelper.urls.add("sent_notifications_admin");
                        }
                        if (jsonObject.has("send_notifications") && jsonObject.getInt("send_notifications") == 1) {
                            AdminHelper.urls.add("send_notifications_admin");
                        }
                        if (jsonObject.has("staff_attendance") && jsonObject.getInt("staff_attendance") == 1) {
                            AdminHelper.urls.add("staff_attendance_admin");
                        }
                        if (jsonObject.has("consolidated_student_attendance_report") && jsonObject.getInt("consolidated_student_attendance_report") == 1) {
                            AdminHelper.urls.add("student_attendance_admin");
                        }
                        if (jsonObject.has("take_staff_attendance") && jsonObject.getInt("take_staff_attendance") == 1) {
                            AdminHelper.urls.add("take_staff_attendance_admin");
                        }
                        if (jsonObject.has("student_attendance_lecturewise") && jsonObject.getInt("student_attendance_lecturewise") == 1) {
                            AdminHelper.urls.add("student_attendance_lecturewise_admin");
                        }
                        if (jsonObject.has("LecturewiseStudAttendance") && jsonObject.getBoolean("LecturewiseStudAttendance")) {
                            AdminHelper.urls.add("take_student_attendance_admin");
                        }
                        if (jsonObject.has("faculty_leaves") && jsonObject.getInt("faculty_leaves") == 1) {
                            AdminHelper.urls.add("faculty_leaves_admin");
                        }
                        if (jsonObject.has("admin_Profile") && jsonObject.getInt("admin_Profile") == 1) {
                            AdminHelper.urls.add("admin_profile_admin");
                        }
                        if (jsonObject.has("change_password_admin") && jsonObject.getInt("change_password_admin") == 1) {
                            AdminHelper.urls.add("change_password_admin");
                        }
                        if (jsonObject.has("Lecture_Plan") && jsonObject.getInt("Lecture_Plan") == 1) {
                            AdminHelper.urls.add("lecture_plan_menu_admin");
                        }
                        if (jsonObject.has("IsCollege")) {
                            try {
                                if (jsonObject.getInt("IsCollege") == 1) {
                                    PreferenceUtils.putBooleanPref(Pathshala.getInstance(), "IsCollege_" + userid, true);
                                } else {
                                    PreferenceUtils.putBooleanPref(Pathshala.getInstance(), "IsCollege_" + userid, false);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            PreferenceUtils.putBooleanPref(Pathshala.getInstance(), "IsCollege_" + userid, false);
                        }
                        if (jsonObject.has("Section_Id")) {
                            PreferenceUtils.putIntPref(Pathshala.getInstance(), "Section_Id_" + userid, jsonObject.getInt("Section_Id"));
                        }

                        // Appended last, as in the online handler, only when every earlier step
                        // succeeded.
                        AdminHelper.urls.add("logout_admin");
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // Always opens the dashboard on a cleared task, whether or not the cache
                        // could be read.
                        Intent intent = new Intent(SplashActivityAdmin.this,
                                com.qualetro.pathshalaadmin.activities.BaseActivityAdmin.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        finish();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            (new Handler()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent loginIntent = new Intent(SplashActivityAdmin.this,
                            LoginActivityAdmin.class);
                    loginIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(loginIntent);
                    finish();
                }
            }, 1000);
        }
    }

    /**
     * Builds the permission list by API level. API 33 and above ask for notification and per-type
     * media permissions instead of external storage. Both lists include location, calendar,
     * camera, microphone and phone state. The result decides whether navigation starts at all.
     */
    public void requestPermissions() {
        String[] permissions;
        if (Build.VERSION.SDK_INT >= 33) {
            permissions = new String[]{
                    Manifest.permission.POST_NOTIFICATIONS,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.READ_CALENDAR,
                    Manifest.permission.CAMERA,
                    Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.READ_MEDIA_IMAGES,
                    Manifest.permission.READ_MEDIA_AUDIO,
                    Manifest.permission.READ_MEDIA_VIDEO
            };
        } else {
            permissions = new String[]{
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.CAMERA,
                    Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.READ_CALENDAR,
                    Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            };
        }

        Dexter.withContext(this)
                .withPermissions(permissions)
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken permissionToken) {
                        // Continues straight to the system prompt without showing an explanation
                        // first.
                        permissionToken.continuePermissionRequest();
                    }

                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport multiplePermissionsReport) {
                        // Navigation starts only when every permission is granted; any denial
                        // stops the flow here.
                        if (multiplePermissionsReport.areAllPermissionsGranted()) {
                            checkFacultyAndNavigate();
                        }

                        // A permanent denial leads to the settings dialog, and coming back from
                        // settings asks again. Ordinary denials show a non-cancelable alert whose
                        // OK asks again, so the loop repeats until everything is granted or
                        // something is permanently denied.
                        if (multiplePermissionsReport.isAnyPermissionPermanentlyDenied()) {
                            showPermissionDeniedDialog();
                        } else {
                            if (multiplePermissionsReport.getDeniedPermissionResponses().size() > 0) {
                                new AlertDialog.Builder(com.qualetro.pathshalaadmin.activities.SplashActivityAdmin.this)
                                        .setTitle(Pathshala.getInstance().getString(R.string.alert_title))
                                        .setMessage(Pathshala.getInstance().getString(R.string.alert_message))
                                        .setCancelable(false)
                                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                dialogInterface.dismiss();
                                                requestPermissions();
                                            }
                                        }).show();
                            }
                        }
                    }
                })
                .withErrorListener(new PermissionRequestErrorListener() {
                    @Override
                    public void onError(DexterError dexterError) {
                        // The error is only shown as a toast, with no retry and no navigation.
                        Toast.makeText(getApplicationContext(), "Error occurred! " + dexterError.toString(), Toast.LENGTH_SHORT).show();
                    }
                }).onSameThread()
                .check();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 101 is the code used by openAppSettings. The result code is not examined; the
        // permissions are checked again, and that check decides whether navigation starts.
        if (requestCode == 101) {
            requestPermissions();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash_admin);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        // Taken before the permission flow, so it reflects the network at launch, not at the
        // moment navigation happens.
        isOnline = NetworkUtils.isNetworkAvailable(SplashActivityAdmin.this);
        // Screenshots are blocked on every device except the one exempted here
        try {
            // FLAG_SECURE stops screenshots and screen recording of this window.
            if (!Constants.getIMEI(SplashActivityAdmin.this).equals("000000000000000")) {
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                        WindowManager.LayoutParams.FLAG_SECURE);
            }
        } catch (Exception e) {
            // If the device identifier cannot be read, the secure flag is set anyway, so a failure
            // leads to the blocking case.
            e.printStackTrace();
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE);
        }

        // Below API 23 permissions are granted at install time, so navigation starts without the
        // runtime request.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions();
        } else {
            checkFacultyAndNavigate();
        }
    }
}
