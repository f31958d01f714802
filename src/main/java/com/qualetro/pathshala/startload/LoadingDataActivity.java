/*
 * Runs the loading screen shown after login for a student, a faculty member or user type 3. It
 * sends a chain of web-service requests and, as each result comes back through WSDLFinished, saves
 * the data to cache files, preferences or the local database, moves the progress bar and starts
 * the next request. The next request is usually sent from a finally block, so one failed step does
 * not stop the chain. onCreate picks the path from intent extras: a student starts with the
 * documents-folder request, a faculty member with either the class master (first login) or the app
 * menu, and user type 3 with the bus master. Fields set in onCreate, chiefly facultyUserId,
 * schoolId, facultyMaster and firstTimeLogin, are read by later cases to build file names and
 * request arguments. Each path opens a dashboard or home screen through ActivityLauncher once its
 * main steps are done, while request errors and lost connectivity go to WSDLFinishedWithException
 * and WSDLNoInternet.
 */
package com.qualetro.pathshala.startload;

import android.text.TextUtils;
import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;


import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.qualetro.pathshala.ObjectFileStore;
import com.qualetro.pathshala.Pathshala;
import com.qualetro.pathshala.beanclasses.CalendarEvents;
import com.qualetro.pathshala.beanclasses.DivisionList;
import com.qualetro.pathshala.beanclasses.Faculty_Notify_Bean;
import com.qualetro.pathshala.beanclasses.Notify_Bean;
import com.qualetro.pathshala.callback.StatusCallback;
import com.qualetro.pathshala.common.AppHelper;
import com.qualetro.pathshala.common.AlertDialogHelper;
import com.qualetro.pathshala.common.PrefHelper;
import com.qualetro.pathshala.crypto.CryptoUtils;
import com.qualetro.pathshala.db.PathshalaDbHelper;
import com.qualetro.pathshala.discussion.DiscussionGroupSync;
import com.qualetro.pathshala.documents.Update_DocumentsFolder_Table;
import com.qualetro.pathshala.jsonmodel.AllFacultyModel;
import com.qualetro.pathshala.jsonmodel.AllStudentsMasterBySchoolIdModel;
import com.qualetro.pathshala.jsonmodel.ClassMasterModel;
import com.qualetro.pathshala.jsonmodel.DiciplineMasterModel;
import com.qualetro.pathshala.jsonmodel.DivisionMasterModel;
import com.qualetro.pathshala.jsonmodel.FacultyMasterModel;
import com.qualetro.pathshala.jsonmodel.FacultyNotificationModel;
import com.qualetro.pathshala.jsonmodel.LecturePlanMasterModel;
import com.qualetro.pathshala.jsonmodel.NotificationTemplateModel;
import com.qualetro.pathshala.jsonmodel.Response;
import com.qualetro.pathshala.jsonmodel.StudentLectureTakenDataModel;
import com.qualetro.pathshala.jsonmodel.SubjectMasterModel;
import com.qualetro.pathshala.jsonmodel.TestMasterDetailsModel;
import com.qualetro.pathshala.jsonmodel.TestMasterModel;
import com.qualetro.pathshala.jsonmodel.UserTypeMasterModel;
import com.qualetro.pathshala.navigation.ActivityLauncher;
import com.qualetro.pathshala.login.LoginResponseParser;
import com.qualetro.pathshala.notification.NotifySync;
import com.qualetro.pathshala.photogallery.PhotoAlbumParser;
import com.qualetro.pathshala.photogallery.StudentPhotoAlbumParser;
import com.qualetro.pathshala.services.GetStudentsService;
import com.qualetro.pathshala.wsdl.Constants;
import com.qualetro.pathshala.wsdl.GetTestDetailsAndExamTypeDetails;
import com.qualetro.pathshala.wsdl.WSDLEventInterface;
import com.qualetro.pathshala.wsdl.WebService_DiscussionGroup;
import com.qualetro.pathshala.wsdl.WebService_Documents_Folder;
import com.qualetro.pathshala.wsdl.WebService_PhotoAlbum;
import com.qualetro.pathshala.wsdl.Webservice_ClassMasterBySchoolId;
import com.qualetro.pathshala.wsdl.Webservice_DivisionMasterBySchoolId;
import com.qualetro.pathshala.wsdl.Webservice_GetAdmissionFeesStructureById;
import com.qualetro.pathshala.wsdl.Webservice_GetAllEventsMasterBySchoolId;
import com.qualetro.pathshala.wsdl.Webservice_GetAllFacultyMasterBySchoolId;
import com.qualetro.pathshala.wsdl.Webservice_GetBusMasterBySchoolId;
import com.qualetro.pathshala.wsdl.Webservice_GetBusRouteMasterBySchoolId;
import com.qualetro.pathshala.wsdl.Webservice_GetCalendarEventByEventCalendarID_Faculty;
import com.qualetro.pathshala.wsdl.Webservice_GetCalendarEventByStudentId;
import com.qualetro.pathshala.wsdl.Webservice_GetDiciplineMaster;
import com.qualetro.pathshala.wsdl.Webservice_GetFacultyNotificationsById;
import com.qualetro.pathshala.wsdl.Webservice_GetFacultyToFacultyNotificationsById;
import com.qualetro.pathshala.wsdl.Webservice_GetLectureTakenByStudentId;
import com.qualetro.pathshala.wsdl.Webservice_GetSchoolPhotoAlbumForFaculty;
import com.qualetro.pathshala.wsdl.Webservice_GetStudentAppMenuBySchoolId;
import com.qualetro.pathshala.wsdl.Webservice_GetStudentMasterByStudentId;
import com.qualetro.pathshala.wsdl.Webservice_GetUnitTestsFromUnitTestDetails;
import com.qualetro.pathshala.wsdl.Webservice_GetUserIdentityTypeMaster;
import com.qualetro.pathshala.wsdl.Webservice_GetYearMasterBySchoolId;
import com.qualetro.pathshala.wsdl.Webservice_LecPlanDetailsBySchoolIdEmpId;
import com.qualetro.pathshala.wsdl.Webservice_SMSTemplateMasterBySchoolId;
import com.qualetro.pathshala.wsdl.Webservice_SubjectMasterBySchoolId;
import com.qualetro.pathshala.wsdl.Websevice_GetAllDepartmentMasterBySchoolId;
import com.qualetro.sums.AppLogger;
import com.qualetro.sums.R;

import java.io.IOException;
import java.lang.reflect.Type;
import java.text.MessageFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Listens to its own requests: onCreate stores this instance as both wsdlEvents and eventListener,
 * and every request wrapper and parser below receives one of them, so all results come back to
 * this activity.
 */
public class LoadingDataActivity extends AppCompatActivity implements WSDLEventInterface, StatusCallback {

    /**
     * Used only by the default branch of WSDLFinished, to flag a result whose method name has no
     * case.
     */
    private void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Reassigned by many cases, sometimes to the shared instance from getInstance and sometimes to
     * a new PathshalaDbHelper; several cases declare a local helper of their own instead of using
     * this field.
     */
    PathshalaDbHelper dbHelper;
    ProgressBar progressBar;
    /**
     * Every progress step writes the same number to the bar and, with a percent sign, to
     * percentText; loadingText changes only when the faculty chain reaches the lecture plans and
     * the SMS templates.
     */
    TextView loadingText, percentText;
    ImageView schoolLogo;
    /**
     * Both point to this activity once onCreate has run; wsdlEvents goes to request wrappers,
     * eventListener to the parser objects built from responses.
     */
    StatusCallback eventListener;
    WSDLEventInterface wsdlEvents;
    /**
     * facultyUserId is read from the FACULTY_USER_ID pref and schoolId from the cached faculty
     * record, both only in the faculty branch of onCreate, so on the student and driver paths they
     * stay 0. Many cache file names end with facultyUserId; for example, the class step writes
     * Class_Data_ followed by that id.
     */
    int facultyUserId = 0, schoolId = 0;
    /**
     * Set to true only in the finally block of the App_GetLectureTakenByStudentId case. The
     * GetYearMasterBySchoolId case requests the events master only while it is false, so the
     * faculty chain goes on past the year step and the student chain stops there.
     */
    public boolean loadFailed = false;
    /**
     * Starts as an empty model and is replaced in onCreate by the decrypted faculty login record;
     * later cases take the faculty id, school id, user id and year id from it, and the
     * test-details case writes it into the database.
     */
    FacultyMasterModel facultyMaster = new FacultyMasterModel();
    /**
     * Passed to openDashboardForFaculty by the error, no-internet and menu handlers; it becomes
     * true only after the faculty branch of onCreate has parsed the login record.
     */
    public boolean facultyLogin = false;
    /**
     * Taken from the isFirstTime extra. When true, the faculty chain runs the full sync and a
     * request exception shows an error dialog; when false, the menu result opens the dashboard
     * directly and an exception also goes to the dashboard.
     */
    public boolean firstTimeLogin = false;
    /**
     * Raised after the subject step sends its lecture-plan requests and lowered by the first
     * lecture-plan result that finds the table present, so this faculty member's stored plans are
     * deleted once and the later results in the batch only add rows.
     */
    boolean pendingLecturePlanClear = false;
    /**
     * progressFraction is set to 30 by the subject step and grows by 0.2 for each lecture-plan
     * result; percentValue is that sum truncated to int. About five results move the display by
     * one point, and around 300 results bring it to 90, where the bar stops being updated.
     */
    int percentValue=0;
    double progressFraction=0.0;
    /**
     * Required by StatusCallback; the body is empty, so status reports from the parsers
     * constructed with eventListener have no effect on this screen.
     */
    @Override
    public void onStatus(String status) {

    }

    /**
     * Sets up the views, then chooses a path from the isFaculty and UserType extras. It writes
     * Current_Login as 1 for a student, 2 for faculty or 3 for user type 3, and sends the first
     * request of that path; nothing more happens here until WSDLFinished receives the result.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loading_data);

        // Records the running app's version code each time this screen is created.
        PrefHelper.putInt2(getApplicationContext(), "shared_prefs_app_version", AppHelper.getVersionCode(getApplicationContext()));

        Intent intent = getIntent();

        percentText = findViewById(R.id.tv_progress_text);
        loadingText = findViewById(R.id.tv_loading_text);

        progressBar = findViewById(R.id.progressBarToday);
        wsdlEvents = this;
        eventListener = this;
        schoolLogo = findViewById(R.id.imageView2);
        // Runs before any branch below writes Current_Login, so the logo is chosen from the value
        // stored by an earlier launch or by the screen that started this one.
        loadSchoolLogo();

        // The web view shows a page bundled in the app's assets while the data loads.
        WebView webView = findViewById(R.id.webView1);
        webView.loadUrl("file:///android_asset/book.html");
        // The bar starts at 5 percent before any request is sent.
        progressBar.setProgress(5);
        percentText.setText("5%");

        // With the isFaculty extra present, false means a student or user type 3 and true means
        // faculty. Without it, only UserType 3 starts a request; any other launch sends nothing
        // from onCreate and the screen stays at 5 percent.
        if (getIntent().hasExtra("isFaculty")) {
            if (!getIntent().getBooleanExtra("isFaculty", false)) {
                // User type 3 skips the login cache and starts the bus master request with the
                // school id from Constants.
                if (getIntent().getIntExtra("UserType", 0) == 3) {
                    PrefHelper.putInt2(LoadingDataActivity.this, "Current_Login", 3);
                    Webservice_GetBusMasterBySchoolId wsDriver = new Webservice_GetBusMasterBySchoolId(LoadingDataActivity.this, LoadingDataActivity.this);
                    wsDriver.CallWS(Constants.getaschoolid());
                } else {
                    PrefHelper.putInt2(LoadingDataActivity.this, "Current_Login", 1);

                    int userTypeId = PrefHelper.getInt2(getApplicationContext(), "USER_TYPE", 0);
                    String schoolCode = PrefHelper.getString2(getApplicationContext(), "SCHOOL_CODE", "");
                    int userId = PrefHelper.getInt2(getApplicationContext(), "USER_ID", 0);
                    // The teacher table maps the stored user id to an employee id, returned as a
                    // string and parsed to int for the documents-folder request below.
                    dbHelper = PathshalaDbHelper.getInstance(LoadingDataActivity.this);
                    int emp_id = Integer.parseInt(dbHelper.getTeacherTable().getEmpIdByUserId(String.valueOf(userId)));
                    try {
                        // Reads the login response that the App_ValidateUserAndGetUserDetails case
                        // caches under Login_Response_ plus the user id; that copy is stored as
                        // plain JSON, unlike the faculty and driver files, which are decrypted
                        // before use.
                        String data = (String) ObjectFileStore.readObjectFromFile(LoadingDataActivity.this, "Login_Response_" + userId);
                        JSONObject jsonObject = new JSONObject(data);
                        // The cached value is the NewDataSet object, so the flags sit one level
                        // down under Table; if Table is absent the object itself is searched.
                        if (jsonObject.has("Table")) {
                            jsonObject = jsonObject.getJSONObject("Table");
                        }

                        // Each flag below is stored only when its key is present, so an absent key
                        // keeps whatever value was stored before. Keys end with a user id, which
                        // keeps settings for different accounts on one device apart.
                        if (jsonObject.has("NewVersion")) {
                            int thisUserId = PrefHelper.getInt2(Pathshala.getInstance(), "USER_ID", 0);
                            PrefHelper.putBoolean2(Pathshala.getInstance(), "is_new_version" + thisUserId, jsonObject.getBoolean("NewVersion"));
                        }

                        // The server sends these switches as integers; 1 becomes true and any
                        // other value false. Student_Tracking_Enabled is read again in the
                        // lecture-taken and identity-type cases to decide whether device
                        // registration is still needed.
                        if (jsonObject.has("StudTracking")) {
                            int stud_tracking = jsonObject.getInt("StudTracking");
                            if (stud_tracking == 1) {
                                PrefHelper.putBoolean2(LoadingDataActivity.this, "Student_Tracking_Enabled" + userId, true);
                            } else {
                                PrefHelper.putBoolean2(LoadingDataActivity.this, "Student_Tracking_Enabled" + userId, false);
                            }
                        }
                        if (jsonObject.has("StudEditProfile")) {
                            int stud_profile_tracking = jsonObject.getInt("StudEditProfile");
                            if (stud_profile_tracking == 1) {
                                PrefHelper.putBoolean2(LoadingDataActivity.this, "Can_Edit_Profile" + userId, true);
                            } else {
                                PrefHelper.putBoolean2(LoadingDataActivity.this, "Can_Edit_Profile" + userId, false);
                            }
                        }
                        if (jsonObject.has("allow_profile_picture_edit")) {
                            int stud_profile_tracking = jsonObject.getInt("allow_profile_picture_edit");
                            if (stud_profile_tracking == 1) {
                                PrefHelper.putBoolean2(Pathshala.getInstance(), "CanEditImage" + userId, true);
                            } else {
                                PrefHelper.putBoolean2(Pathshala.getInstance(), "CanEditImage" + userId, false);
                            }
                        }

                        if (jsonObject.has("IsStudentLeaveApproval")) {
                            int leav_approval_tracking = jsonObject.getInt("IsStudentLeaveApproval");
                            if (leav_approval_tracking == 1) {
                                PrefHelper.putBoolean2(Pathshala.getInstance(), "leave_approve" + userId, true);
                            } else {
                                PrefHelper.putBoolean2(Pathshala.getInstance(), "leave_approve" + userId, false);
                            }
                        }


                        // HomeUrl and IpWebCamUrl are copied as strings without checks, each under
                        // a key ending in a user id.
                        if (jsonObject.has("HomeUrl")) {
                            PrefHelper.putString2(Pathshala.getInstance(), "home_url" + userId, jsonObject.getString("HomeUrl"));
                        }
                        if (jsonObject.has("IpWebCamUrl")) {
                            int thisUserId = PrefHelper.getInt2(Pathshala.getInstance(), "USER_ID", 0);

                            PrefHelper.putString2(Pathshala.getInstance(), "webcam_url" + thisUserId, jsonObject.getString("IpWebCamUrl"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                    // Marks this as a non-faculty run, so the error and no-internet handlers pass
                    // false to openDashboardForFaculty.
                    facultyLogin = false;
                    // Starts the student chain with the school id, the employee id resolved above
                    // and the user id.
                    WebService_Documents_Folder doc = new WebService_Documents_Folder(wsdlEvents, LoadingDataActivity.this);
                    doc.CallWSDocument(Integer.parseInt(Constants.getaschoolid()), emp_id, userId);
                }
            } else {
                try {
                    // Current_Login is written as 2 before the cache is read, so it stays 2 if
                    // reading fails with anything other than a JSON syntax error.
                    PrefHelper.putInt2(LoadingDataActivity.this, "Current_Login", 2);
                    facultyUserId = PrefHelper.getInt2(this, "FACULTY_USER_ID", 0);

                    String KEY = "Faculty_Login_Response_" + facultyUserId;
                    // The same string names the file and is passed as the second argument to
                    // decryptPayload; loadSchoolLogo pairs them the same way, so a change to the
                    // file name has to be made in both places.
                    String ciphertext = (String) ObjectFileStore.readObjectFromFile(Pathshala.getInstance(), KEY);
                    String decryptedData = CryptoUtils.decryptPayload(ciphertext, KEY);
                    Gson gson = new GsonBuilder().create();
                    // Gson maps the decrypted JSON onto FacultyMasterModel; schoolId then comes
                    // from that record and is used by most faculty requests.
                    facultyMaster = gson.fromJson(decryptedData, FacultyMasterModel.class);
                    schoolId = facultyMaster.getSchool_Id();
                    facultyLogin = true;
                    // A first login runs the full sync, starting at the class master. Otherwise,
                    // or without the extra, only the app-menu request is sent, with user type F,
                    // and its result opens the dashboard.
                    if (getIntent().hasExtra("isFirstTime")) {
                        firstTimeLogin = getIntent().getBooleanExtra("isFirstTime", false);

                        if (firstTimeLogin) {
                            Webservice_ClassMasterBySchoolId classMaster = new Webservice_ClassMasterBySchoolId(wsdlEvents, LoadingDataActivity.this);
                            classMaster.CallWS(schoolId, facultyUserId);
                        } else {
                            Webservice_GetStudentAppMenuBySchoolId menu = new Webservice_GetStudentAppMenuBySchoolId(LoadingDataActivity.this, LoadingDataActivity.this);
                            menu.CallWS(Integer.parseInt(Constants.getaschoolid()), "F", facultyUserId);
                        }
                    } else {
                        Webservice_GetStudentAppMenuBySchoolId menu = new Webservice_GetStudentAppMenuBySchoolId(LoadingDataActivity.this, LoadingDataActivity.this);
                        menu.CallWS(Integer.parseInt(Constants.getaschoolid()), "F", facultyUserId);
                    }
                } catch (JsonSyntaxException e) {
                    PrefHelper.putInt2(this, "Current_Login", 0);
                    PrefHelper.putInt2(this, "FACULTY_USER_ID", 0);
                    new ActivityLauncher(this).openMainActivity();
                    e.printStackTrace();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        } else {
            // Without the isFaculty extra, user type 3 takes the same driver path as in the branch
            // above.
            if (getIntent().getIntExtra("UserType", 0) == 3) {
                PrefHelper.putInt2(LoadingDataActivity.this, "Current_Login", 3);

                Webservice_GetBusMasterBySchoolId wsDriver = new Webservice_GetBusMasterBySchoolId(LoadingDataActivity.this, LoadingDataActivity.this);
                wsDriver.CallWS(Constants.getaschoolid());

                PrefHelper.putInt2(LoadingDataActivity.this, "Current_Login", 3);
            }
        }

        // Independent of the path taken: when launched with fromAdminApp set to true, a flag keyed
        // by the USER_ID pref is stored.
        if (getIntent().hasExtra("fromAdminApp")) {
            if (getIntent().getBooleanExtra("fromAdminApp", false)) {
                int userId = PrefHelper.getInt2(getApplicationContext(), "USER_ID", 0);
                PrefHelper.putBoolean2(Pathshala.getInstance(), "Logged_In_from_Admin_App" + userId, true);
            }
        }
    }

    /**
     * Single result handler for every request sent from this activity. methods names the web
     * method that finished and responceData is its JSON text; the switch saves the data, moves the
     * progress bar and, in most cases, starts the next request, so the chain advances only through
     * this method.
     */
    @Override
    public void WSDLFinished(String methods, String responceData) {
        AppLogger.logError("Wsdl2Code", "Wsdl2CodeFinished");
        AppLogger.logError("Wsdl2Code", methods);
        AppLogger.logError("responceData", responceData);

        switch (methods) {
            // Only logged; no request follows, so a chain that reaches this result stops here.
            case "GetYearlyCalendarEventBySchoolID":
                AppLogger.logError("TAGGG", "i am here");
                break;
            // Handles a fresh credential check. Each getJSONObject on this path throws
            // JSONException when a key is absent, and the catch below turns that into the
            // wrong-credentials dialog.
            case "App_ValidateUserAndGetUserDetails":
                try {
                    JSONObject js_obj = new JSONObject(responceData);
                    JSONObject diffgram = js_obj.getJSONObject("soap:Envelope").getJSONObject("soap:Body").getJSONObject("App_ValidateUserAndGetUserDetailsResponse").getJSONObject("App_ValidateUserAndGetUserDetailsResult").getJSONObject("diffgr:diffgram");
                    AppLogger.logError("RESPONSE", diffgram.getJSONObject("NewDataSet").toString());
                    if (diffgram.getJSONObject("NewDataSet") == null) {
                        return;
                    }

                    // A Table carrying Student_Id counts as a successful student login; any other
                    // Table shows the dialog and sends nothing more.
                    if (diffgram.getJSONObject("NewDataSet").getJSONObject("Table").has("Student_Id")) {
                        LoginResponseParser loginResponseParser = new LoginResponseParser(LoadingDataActivity.this, responceData);
                        // parseLoginResponse returns the user id, which names the cached login
                        // file, becomes the USER_ID pref and is mapped to an employee id for the
                        // documents-folder request.
                        int loginUserId = loginResponseParser.parseLoginResponse(responceData);
                        try {
                            String filepath = "Login_Response_" + loginUserId;
                            ObjectFileStore.writeObjectToFile(getApplicationContext(), filepath, diffgram.getJSONObject("NewDataSet").toString());
                        } catch (Exception e) {
                            e.printStackTrace();
                            showLoginDialog("Please Enter Correct Username and Password", LoadingDataActivity.this);
                        }
                        // USER_ID is updated before any later case reads it, so the calendar, fees
                        // and lecture steps all work on this user.
                        PrefHelper.putInt2(getApplicationContext(), "USER_ID", loginUserId);
                        dbHelper = PathshalaDbHelper.getInstance(LoadingDataActivity.this);
                        int emp_id_result = Integer.parseInt(dbHelper.getTeacherTable().getEmpIdByUserId(String.valueOf(loginUserId)));
                        progressBar.setProgress(10);
                        percentText.setText("10%");
                        WebService_Documents_Folder doc = new WebService_Documents_Folder(wsdlEvents, LoadingDataActivity.this);
                        doc.CallWSDocument(Integer.parseInt(Constants.getaschoolid()), emp_id_result, loginUserId);
                    } else {
                        showLoginDialog("Please Enter Correct Username and Password", LoadingDataActivity.this);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    showLoginDialog("Please Enter Correct Username and Password", LoadingDataActivity.this);
                } catch (RuntimeException ex) {
                    ex.printStackTrace();
                    if ("invalid login".equals(ex.getMessage())) {
                        showLoginDialog("Please Enter Correct Username and Password", LoadingDataActivity.this);
                    }
                }
                break;
            // Handled only when the USER_TYPE pref is 3; for other user types this result is
            // ignored. It repeats the login steps above but neither checks for Student_Id nor
            // caches the response.
            case "GetAllUserMasterByIdApk":
                int usertypeId = PrefHelper.getInt2(getApplicationContext(), "USER_TYPE", 0);
                if (usertypeId == 3) {
                    try {
                        JSONObject js_obj = new JSONObject(responceData);
                        JSONObject dataSet = js_obj.getJSONObject("soap:Envelope").getJSONObject("soap:Body").getJSONObject("GetAllUserMasterByIdApkResponse").getJSONObject("GetAllUserMasterByIdApkResult").getJSONObject("diffgr:diffgram").getJSONObject("NewDataSet");
                        if (dataSet == null) {
                            return;
                        }

                        LoginResponseParser loginResponseParser = new LoginResponseParser(LoadingDataActivity.this, responceData);
                        int loginUserId = loginResponseParser.parseLoginResponse(responceData);
                        PrefHelper.putInt2(getApplicationContext(), "USER_ID", loginUserId);
                        dbHelper = PathshalaDbHelper.getInstance(LoadingDataActivity.this);
                        int emp_id_result = Integer.parseInt(dbHelper.getTeacherTable().getEmpIdByUserId(String.valueOf(loginUserId)));

                        progressBar.setProgress(10);
                        percentText.setText("10%");
                        WebService_Documents_Folder doc = new WebService_Documents_Folder(wsdlEvents, LoadingDataActivity.this);
                        doc.CallWSDocument(Integer.parseInt(Constants.getaschoolid()), emp_id_result, loginUserId);

                    } catch (JSONException e) {
                        e.printStackTrace();
                        showLoginDialog("Please Enter Correct Username and Password", LoadingDataActivity.this);
                    }
                }
                break;
            // The Update_DocumentsFolder_Table constructor processes the response and the object
            // is not kept. The chain then asks for photo albums with the school id, the user id
            // and its employee id.
            case "App_GetAllDailyActivityCatMasterById": {
                new Update_DocumentsFolder_Table(this, eventListener, responceData);
                progressBar.setProgress(20);
                percentText.setText("20%");
                dbHelper = PathshalaDbHelper.getInstance(LoadingDataActivity.this);
                int userId = PrefHelper.getInt2(getApplicationContext(), "USER_ID", 0);
                int empId = Integer.parseInt(dbHelper.getTeacherTable().getEmpIdByUserId(String.valueOf(userId)));
                WebService_PhotoAlbum photoAlbum = new WebService_PhotoAlbum(wsdlEvents, LoadingDataActivity.this);
                photoAlbum.CallWSPhotoAlbum(Integer.parseInt(Constants.getaschoolid()), userId, empId);
                break;
            }
            // For a faculty session (Current_Login 2) the faculty user id replaces USER_ID and the
            // shared Constants.USERTYPE is set to E, a value that stays in place for any later
            // request that reads it. Other sessions send whatever USERTYPE already holds.
            case "GetPhotoDetailsBySchoolIdAndStudentIdApk": {
                StudentPhotoAlbumParser studentPhotoAlbumParser = new StudentPhotoAlbumParser(this, eventListener, responceData);
                progressBar.setProgress(30);
                percentText.setText("30%");
                int userId = PrefHelper.getInt2(getApplicationContext(), "USER_ID", 0);
                if (PrefHelper.getInt2(Pathshala.getInstance(), "Current_Login", 0) == 2) {
                    userId = PrefHelper.getInt2(Pathshala.getInstance(), "FACULTY_USER_ID", 0);
                    Constants.USERTYPE = "E";
                }
                WebService_DiscussionGroup discuss = new WebService_DiscussionGroup(wsdlEvents, LoadingDataActivity.this);
                discuss.CallWSDiscussionGroup(userId, Constants.USERTYPE);
                break;
            }
            // Parsed by the DiscussionGroupSync constructor; the next request asks for the student
            // master, choosing between the faculty and student user id as in the case above.
            case "GetDiscussGroupMasterByUserId": {
                DiscussionGroupSync discussionGroupParser = new DiscussionGroupSync(this, eventListener, responceData);
                progressBar.setProgress(40);
                percentText.setText("40%");
                int userId = PrefHelper.getInt2(getApplicationContext(), "USER_ID", 0);
                if (PrefHelper.getInt2(Pathshala.getInstance(), "Current_Login", 0) == 2) {
                    userId = PrefHelper.getInt2(Pathshala.getInstance(), "FACULTY_USER_ID", 0);
                }
                Webservice_GetStudentMasterByStudentId wsStudent = new Webservice_GetStudentMasterByStudentId(wsdlEvents, LoadingDataActivity.this);
                wsStudent.CallWS(userId);
                break;
            }
            // Leads to the same student-master request as the discussion-group case, so either
            // result moves the student chain forward.
            case "App_GetNewsBySchoolIdAndUserId": {
                NotifySync notificationParser = new NotifySync(this, eventListener, responceData);
                progressBar.setProgress(50);
                percentText.setText("50%");
                int userId = PrefHelper.getInt2(getApplicationContext(), "USER_ID", 0);
                if (PrefHelper.getInt2(Pathshala.getInstance(), "Current_Login", 0) == 2) {
                    userId = PrefHelper.getInt2(Pathshala.getInstance(), "FACULTY_USER_ID", 0);
                }
                Webservice_GetStudentMasterByStudentId wsStudent = new Webservice_GetStudentMasterByStudentId(wsdlEvents, LoadingDataActivity.this);
                wsStudent.CallWS(userId);
                break;
            }
            // saveStudentDetails has to run before the next request: it stores Year_Id and
            // Fees_CategoryID, which the calendar case reads to build the fees request.
            case "GetStudentMasterByStudentId": {
                String responseData = responceData;
                AppLogger.logError("RESPONSE DATA <==> ", responseData);
                saveStudentDetails(responceData);
                progressBar.setProgress(60);
                percentText.setText("60%");

                int userId = PrefHelper.getInt2(getApplicationContext(), "USER_ID", 0);
                Webservice_GetCalendarEventByStudentId wsEvents = new Webservice_GetCalendarEventByStudentId(wsdlEvents, LoadingDataActivity.this);
                wsEvents.CallWS(userId);
                break;
            }
            // Stores the student's events under the USER_ID pref, then asks for the fees
            // structure. Year_Id and Fees_CategoryID fall back to 0 when the student record did
            // not supply them; the structure id is fixed at 20.
            case "GetCalendarEventByStudentId": {
                String resp = responceData;
                AppLogger.logError("CALENDAR DATA <==> ", resp);
                saveCalendarEvents(resp, PrefHelper.getInt2(getApplicationContext(), "USER_ID", 0), "S");

                Integer Year_Id = PrefHelper.getInt2(LoadingDataActivity.this, "Year_Id", 0);
                Integer Fees_CategoryID = PrefHelper.getInt2(LoadingDataActivity.this, "Fees_CategoryID", 0);
                Integer Fees_StructId = 20;
                Webservice_GetAdmissionFeesStructureById wsFees = new Webservice_GetAdmissionFeesStructureById(wsdlEvents, LoadingDataActivity.this);
                wsFees.CallWS(Year_Id, Fees_CategoryID, Fees_StructId);
                break;
            }
            // saveFeesStructure may overwrite Year_Id and Fees_CategoryID with the values from the
            // fees table; the lecture-taken request then uses the school id from Constants and the
            // USER_ID pref.
            case "GetAdmissionFeesStructureById": {
                progressBar.setProgress(80);
                percentText.setText("80%");
                saveFeesStructure(responceData);
                int user_Id = PrefHelper.getInt2(getApplicationContext(), "USER_ID", 0);
                Webservice_GetLectureTakenByStudentId wsLectureTakenByStudentId = new Webservice_GetLectureTakenByStudentId(LoadingDataActivity.this, LoadingDataActivity.this);
                wsLectureTakenByStudentId.CallWS(Constants.getaschoolid(), user_Id);

                break;
            }
            // Turns each lecture taken into a homework notification and a cached copy. Whatever
            // happens in the try, the finally block decides which screen opens next.
            case "App_GetLectureTakenByStudentId":
                progressBar.setProgress(90);
                percentText.setText("90%");

                try {
                    Response response = new Response(methods, responceData);
                    int user_id = PrefHelper.getInt2(getApplicationContext(), "USER_ID", 0);

                    // Response reports both success and shape: isArray is true for a list of rows
                    // and false for a single row, and each shape is parsed separately, as in most
                    // cases below.
                    if (response.isSuccess()) {
                        if (response.isArray()) {
                            Type listType = new com.google.gson.reflect.TypeToken<List<StudentLectureTakenDataModel>>() {
                            }.getType();
                            Gson gson = new GsonBuilder().create();
                            List<StudentLectureTakenDataModel> callbackData = gson.fromJson(response.getResponse(), listType);

                            PathshalaDbHelper dbHelper = new PathshalaDbHelper(Pathshala.getInstance());

                            for (StudentLectureTakenDataModel studentLectureTakenDataModel : callbackData) {
                                // Rows lacking a description or date, or with lecture id 0, are
                                // skipped in this list branch.
                                if (studentLectureTakenDataModel.getDescription() != null && studentLectureTakenDataModel.getDate_Added() != null && studentLectureTakenDataModel.getLectureTakenId() != 0) {
                                    // Each lecture is saved as a one-element list, so
                                    // saveNotifications is called once per lecture.
                                    ArrayList<Notify_Bean> list = new ArrayList<>();

                                    // Worked example: a lecture with id 57 for user 12 becomes a
                                    // notification with id 57, user 12 and the tag
                                    // Homework_Added|57. Its full model is written as JSON to the
                                    // file Homework_57, replacing any earlier copy with that id.
                                    Notify_Bean notify_bean = new Notify_Bean("Lecture Details", studentLectureTakenDataModel.getDescription(), studentLectureTakenDataModel.getDate_Added(), studentLectureTakenDataModel.getLectureTakenId() + "", "0", user_id + "", "Homework_Added|" + studentLectureTakenDataModel.getLectureTakenId(), "0");
                                    notify_bean.setSubject_id(studentLectureTakenDataModel.getSubjectId()+"");
                                    notify_bean.setSubject(studentLectureTakenDataModel.getSubject());
                                    notify_bean.setSent_By(studentLectureTakenDataModel.getSent_By());
                                    notify_bean.setDoc_path(studentLectureTakenDataModel.getPath());
                                    notify_bean.setNews_ThumbPath(studentLectureTakenDataModel.getThumb_Path());
                                    list.add(notify_bean);
                                    ObjectFileStore.writeObjectToFile(Pathshala.getInstance(), "Homework_" + studentLectureTakenDataModel.getLectureTakenId(), new GsonBuilder().create().toJson(studentLectureTakenDataModel));
                                    dbHelper.getLectureNotifyDao().saveNotifications(list);
                                }
                            }
                        } else {
                            // The single-row branch applies none of the null and zero checks used
                            // for lists. An exception here is caught locally and the finally block
                            // still runs.
                            try {
                                Gson gson = new GsonBuilder().create();
                                StudentLectureTakenDataModel studentLectureTakenDataModel = gson.fromJson(response.getResponse(), StudentLectureTakenDataModel.class);
                                PathshalaDbHelper dbHelper = new PathshalaDbHelper(Pathshala.getInstance());

                                ArrayList<Notify_Bean> list = new ArrayList<>();

                                Notify_Bean notify_bean = new Notify_Bean("Lecture Details", studentLectureTakenDataModel.getDescription(), studentLectureTakenDataModel.getDate_Added(), studentLectureTakenDataModel.getLectureTakenId() + "", "0", user_id + "", "Homework_Added|" + studentLectureTakenDataModel.getLectureTakenId(), "0");
                                notify_bean.setSubject_id(studentLectureTakenDataModel.getSubjectId()+"");
                                notify_bean.setSubject(studentLectureTakenDataModel.getSubject());
                                notify_bean.setSent_By(studentLectureTakenDataModel.getSent_By());
                                notify_bean.setSent_By(studentLectureTakenDataModel.getSent_By());
                                notify_bean.setDoc_path(studentLectureTakenDataModel.getPath());
                                list.add(notify_bean);
                                ObjectFileStore.writeObjectToFile(Pathshala.getInstance(), "Homework_" + studentLectureTakenDataModel.getLectureTakenId(), new GsonBuilder().create().toJson(studentLectureTakenDataModel));
                                dbHelper.getLectureNotifyDao().saveNotifications(list);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                } finally {
                    // This makes the GetYearMasterBySchoolId case skip its events-master request,
                    // so on the student path the year result is cached and nothing follows it.
                    loadFailed = true;
                    int user_id = PrefHelper.getInt2(getApplicationContext(), "USER_ID", 0);

                    // When student tracking is on but the device is not registered, the chain goes
                    // on to the identity type request. Otherwise the dashboard opens right away.
                    // In both cases the year request below is still sent.
                    if (PrefHelper.getBoolean2(Pathshala.getInstance(), "Student_Tracking_Enabled" + user_id, false)
                            && !PrefHelper.getBoolean2(Pathshala.getInstance(), "Device_Registration" + user_id, false)) {
                        Webservice_GetUserIdentityTypeMaster wsUserMaster = new Webservice_GetUserIdentityTypeMaster(LoadingDataActivity.this, LoadingDataActivity.this);
                        wsUserMaster.CallWS(Constants.getaschoolid());
                    } else {
                        new ActivityLauncher(this).openDashboard();
                    }
                    Webservice_GetYearMasterBySchoolId wsYearMaster = new Webservice_GetYearMasterBySchoolId(LoadingDataActivity.this, LoadingDataActivity.this);
                    wsYearMaster.CallWS(Constants.getaschoolid());
                }
                break;
            // The raw result is written to User_Master_ plus the USER_ID pref before parsing, and
            // the parsed identity types are only logged. The finally block picks the next screen
            // even if parsing fails.
            case "GetUserIdentityTypeMasterBySchoolId":
                try {
                    Response response = new Response("GetUserIdentityTypeMasterBySchoolId", responceData);
                    ObjectFileStore.writeObjectToFile(this, "User_Master_" + PrefHelper.getInt2(this, "USER_ID", 0), responceData);
                    if (response.isSuccess()) {
                        if(response.isArray()) {
                            Type listType = new com.google.common.reflect.TypeToken<ArrayList<UserTypeMasterModel>>() {
                            }.getType();
                            Gson gson = new GsonBuilder().create();
                            List<UserTypeMasterModel> callbackData = gson.fromJson(response.getResponse(), listType);
                            for (UserTypeMasterModel userTypeMasterModel : callbackData) {
                                Log.e("USER Type", userTypeMasterModel.getIdentityOfUser());
                            }
                        }else{
                            UserTypeMasterModel userTypeMasterModel = new GsonBuilder().create().fromJson(response.getResponse(), UserTypeMasterModel.class);
                            Log.e("USER Type", userTypeMasterModel.getIdentityOfUser());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // The flags are keyed by the current student id, as the login and splash
                    // screens write them.
                    int trackedUserId = PrefHelper.getInt2(Pathshala.getInstance(), "USER_ID", 0);
                    // Tracking enabled with the device not yet registered opens the user-type
                    // selection screen with false; every other combination opens the dashboard.
                    if (PrefHelper.getBoolean2(Pathshala.getInstance(), "Student_Tracking_Enabled" + trackedUserId, false)) {
                        if (!PrefHelper.getBoolean2(Pathshala.getInstance(), "Device_Registration" + trackedUserId, false)) {
                            new ActivityLauncher(this).openUserTypeSelection(false);
                        } else {
                            new ActivityLauncher(this).openDashboard();
                        }
                    } else {
                        new ActivityLauncher(this).openDashboard();
                    }
                }
                break;
            // First step of the faculty full sync. The encrypted response is written to
            // Class_Data_ plus facultyUserId before the success check, so even an unsuccessful
            // reply replaces the cached copy.
            case "GetClassMasterBySchoolId":
                progressBar.setProgress(20);
                percentText.setText("20%");

                try {
                    Response response = new Response(methods, responceData);
                    String filepath_class = "Class_Data_" + facultyUserId;
                    String ciphertext = CryptoUtils.encryptPayload(response.getResponse());
                    ObjectFileStore.writeObjectToFile(LoadingDataActivity.this, filepath_class, ciphertext);
                    if (response.isSuccess()) {
                        dbHelper = new PathshalaDbHelper(Pathshala.getInstance());
                        // Deleting this faculty member's classes for the school sits in its own
                        // try, so a failed delete still lets the new rows be inserted.
                        try {
                            if (dbHelper.getClassMasterModel().tableExists(dbHelper)) {
                                dbHelper.getClassMasterModel().deleteAllDataFromTable(dbHelper,facultyUserId,Constants.getaschoolid());
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        if(response.isArray()){
                            Type listType = new com.google.gson.reflect.TypeToken<List<ClassMasterModel>>() {
                            }.getType();
                            Gson gson = new GsonBuilder().create();
                            List<ClassMasterModel> callbackData = gson.fromJson(response.getResponse(), listType);
                            for (ClassMasterModel classModel : callbackData) {
                                AppLogger.logError("CLASSMASTER " + classModel.getClass_Id(), classModel.getClass_title() + " -- " + classModel.getClass_Id());

                                dbHelper.getClassMasterModel().clearClasses(dbHelper,facultyUserId,Constants.getaschoolid(),classModel.getClass_Id());

                                dbHelper.getClassMasterModel().insertData(dbHelper, classModel);
                                dbHelper.onTablesCreated();
                            }
                        }else{
                            ClassMasterModel classModel = new GsonBuilder().create().fromJson(response.getResponse(), ClassMasterModel.class);
                            AppLogger.logError("CLASSMASTER " + classModel.getClass_Id(), classModel.getClass_title() + " -- " + classModel.getClass_Id());

                            dbHelper.getClassMasterModel().clearClasses(dbHelper,facultyUserId,Constants.getaschoolid(),classModel.getClass_Id());

                            dbHelper.getClassMasterModel().insertData(dbHelper, classModel);
                            dbHelper.onTablesCreated();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // The division request runs in finally, so the chain continues even when the
                    // class result could not be parsed.
                    Webservice_DivisionMasterBySchoolId div_result = new Webservice_DivisionMasterBySchoolId(wsdlEvents, LoadingDataActivity.this);
                    div_result.CallWS(schoolId, facultyUserId);
                }

                break;
            // Follows the class step's pattern, except that old divisions are deleted by faculty
            // user id alone, without the school id.
            case "GetAllDivisionMasterBySchoolID":
                progressBar.setProgress(25);
                percentText.setText("25%");

                try {
                    Response response = new Response(methods, responceData);
                    String filepath_div = "Division_Data_" + facultyUserId;
                    String ciphertext = CryptoUtils.encryptPayload(response.getResponse());
                    ObjectFileStore.writeObjectToFile(LoadingDataActivity.this, filepath_div, ciphertext);

                    if (response.isSuccess()) {
                        dbHelper = new PathshalaDbHelper(Pathshala.getInstance());
                        try {
                            if (dbHelper.getDivisionMasterModel().tableExists(dbHelper)) {
                                dbHelper.getDivisionMasterModel().deleteAllDataFromTable(dbHelper,facultyUserId);
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        if(response.isArray()){
                            Type listType = new com.google.gson.reflect.TypeToken<List<DivisionMasterModel>>() {
                            }.getType();
                            Gson gson = new GsonBuilder().create();
                            List<DivisionMasterModel> callbackData = gson.fromJson(response.getResponse(), listType);
                            for (DivisionMasterModel division : callbackData) {
                                AppLogger.logError("DIVMASTER " + division.getClass_Id(), division.getDivision() + " -- " + division.getDiv_Id());
                                dbHelper.getDivisionMasterModel().insertData(dbHelper, division);
                                dbHelper.onTablesCreated();
                            }
                        }else{
                            DivisionMasterModel division = new GsonBuilder().create().fromJson(response.getResponse(),DivisionMasterModel.class);
                            AppLogger.logError("DIVMASTER " + division.getClass_Id(), division.getDivision() + " -- " + division.getClass_Id());
                            dbHelper.getDivisionMasterModel().insertData(dbHelper, division);
                            dbHelper.onTablesCreated();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    Webservice_SubjectMasterBySchoolId sub_result = new Webservice_SubjectMasterBySchoolId(wsdlEvents, LoadingDataActivity.this);
                    sub_result.CallWS(schoolId, facultyUserId);
                }
                break;
            // While storing subjects, collects one DivisionList entry per subject row, pairing its
            // division id with its subject id; these pairs drive the lecture-plan requests in
            // finally. progressFraction is reset to 30 here as the base for lecture-plan progress.
            case "GetAllSubjectMasterBySchoolID": {
                HashSet div_ids = new HashSet<>();
                HashSet sub_ids = new HashSet<>();
                List<DivisionList> divisionLists = new ArrayList<>();
                progressBar.setProgress(30);
                percentText.setText("30%");
                progressFraction = 30;
                try {
                    Response response = new Response(methods, responceData);
                    String filepath_sub = "Subject_Data_" + facultyUserId;
                    String ciphertext = CryptoUtils.encryptPayload(response.getResponse());
                    ObjectFileStore.writeObjectToFile(LoadingDataActivity.this, filepath_sub, ciphertext);

                    if (response.isSuccess()) {
                        dbHelper = new PathshalaDbHelper(Pathshala.getInstance());
                        try {
                            if (dbHelper.getSubjectMasterModel().tableExists(dbHelper)) {
                                dbHelper.getSubjectMasterModel().deleteAllDataFromTable(dbHelper,facultyUserId,Constants.getaschoolid());
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        if(response.isArray()){
                            Type listType = new com.google.gson.reflect.TypeToken<List<SubjectMasterModel>>() {
                            }.getType();
                            Gson gson = new GsonBuilder().create();
                            List<SubjectMasterModel> callbackData = gson.fromJson(response.getResponse(), listType);
                            for (SubjectMasterModel subject : callbackData) {
                                AppLogger.logError("SUBJECTMASTER " + subject.getClass_Id(), subject.getSubject() + " -- " + subject.getDivId());

                                sub_ids.add(subject.getSubject_Id());
                                div_ids.add(subject.getDivId());
                                divisionLists.add(new DivisionList(subject.getDivId(),subject.getSubject_Id()));
                                dbHelper.getSubjectMasterModel().insertData(dbHelper, subject);
                                dbHelper.onTablesCreated();
                            }
                        }else{
                            SubjectMasterModel subject = new GsonBuilder().create().fromJson(response.getResponse(), SubjectMasterModel.class);
                            AppLogger.logError("SUBJECTMASTER " + subject.getDivId(), subject.getSubject() + " -- " + subject.getClass_Id());

                            sub_ids.add(subject.getSubject_Id());
                            div_ids.add(subject.getDivId());
                            divisionLists.add(new DivisionList(subject.getDivId(),subject.getSubject_Id()));
                            dbHelper.getSubjectMasterModel().insertData(dbHelper, subject);
                            dbHelper.onTablesCreated();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Sends one lecture-plan request per collected pair, skipping pairs whose
                    // division id is 0. Example: pairs (4, 9), (0, 3) and (4, 11) produce two
                    // requests, for subjects 9 and 11 in division 4; pairs that share a division
                    // still get separate requests.
                    for (int i = 0; i < divisionLists.size(); i++) {
                        if(divisionLists.get(i).getDivId()!=0) {
                            Webservice_LecPlanDetailsBySchoolIdEmpId wsLecturePlan = new Webservice_LecPlanDetailsBySchoolIdEmpId(LoadingDataActivity.this, LoadingDataActivity.this);
                            wsLecturePlan.CallWS(facultyMaster.getFacultyId(), schoolId, divisionLists.get(i).getDivId(),divisionLists.get(i).getSubId());
                        }
                    }
                    // Tells the lecture-plan case to delete this faculty member's stored plans
                    // when it handles the first of these results.
                    pendingLecturePlanClear = true;

                    // The SMS-template request is sent from the same finally block right after the
                    // lecture-plan requests, so the chain's next step does not depend on how many
                    // plans come back.
                    Webservice_SMSTemplateMasterBySchoolId smsTemplateMaster = new Webservice_SMSTemplateMasterBySchoolId(wsdlEvents, LoadingDataActivity.this);
                    smsTemplateMaster.CallWS(schoolId);
                }
                break;
            }
            case "App_GetLecPlanDetailsBySchoolIdEmpId":
                // Handled once for each request sent by the subject step, in the order the results
                // arrive.
                loadingText.setText(R.string.loading_lecture_data);
                // every lecture plan response moves the progress a little further, capped below 90%
                percentValue = (int) (progressFraction += 0.2);
                if (percentValue < 90) {
                    progressBar.setProgress(percentValue);
                    percentText.setText(MessageFormat.format("{0}%", Integer.valueOf(percentValue)));
                }
                try {
                    Response response = new Response(methods, responceData);
                    // Every lecture-plan result writes to the same file name, so the file keeps
                    // only the most recently handled result, while the database accumulates rows
                    // from all of them.
                    ObjectFileStore.writeObjectToFile(this, "Lecture_Plan_Data_" + facultyUserId, CryptoUtils.encryptPayload(response.getResponse()));
                    if (response.isSuccess()) {
                        dbHelper = new PathshalaDbHelper(Pathshala.getInstance());
                        try {
                            // The clear needs both an existing table and the pending flag;
                            // lowering the flag first means later results in the batch keep what
                            // earlier ones inserted.
                            if (dbHelper.getLecturePlanMasterModel().tableExists(dbHelper) && pendingLecturePlanClear) {
                                pendingLecturePlanClear = false;
                                dbHelper.getLecturePlanMasterModel().deleteFacultyUser("" + facultyMaster.getFacultyId(), dbHelper.getWritableDatabase());
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        if (response.isArray()) {
                            Type listType = new com.google.gson.reflect.TypeToken<List<LecturePlanMasterModel>>() {
                            }.getType();
                            Gson gson = new GsonBuilder().create();
                            List<LecturePlanMasterModel> callbackData = gson.fromJson(response.getResponse(), listType);
                            for (LecturePlanMasterModel lecturePlan : callbackData) {
                                AppLogger.logError("LECTUREMASTER " + lecturePlan.getLecture_Dt(), lecturePlan.getSubTopics());
                                // Plans with class id 0 or subject id 0 are logged but not stored.
                                if (lecturePlan.getClassId() != 0 && lecturePlan.getSubject_Id() != 0) {
                                    dbHelper.getLecturePlanMasterModel().insertData(dbHelper.getWritableDatabase(), lecturePlan);
                                    dbHelper.onTablesCreated();
                                }
                            }
                        } else {
                            LecturePlanMasterModel lecturePlan = new GsonBuilder().create().fromJson(response.getResponse(), LecturePlanMasterModel.class);
                            AppLogger.logError("LECTUREMASTER " + lecturePlan.getLecture_Dt(), lecturePlan.getSubTopics());
                            if (lecturePlan.getClassId() != 0 && lecturePlan.getSubject_Id() != 0) {
                                dbHelper.getLecturePlanMasterModel().insertData(dbHelper.getWritableDatabase(), lecturePlan);
                                dbHelper.onTablesCreated();
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Each student row is tagged with facultyUserId as its employee id before insertion,
            // tying the stored rows to the faculty member who loaded them. A new helper is created
            // for every row.
            case "GetAllStudentMasterBySchoolId":
                progressBar.setProgress(70);
                percentText.setText("70%");
                try {
                    Response response = new Response(methods, responceData);
                    ObjectFileStore.writeObjectToFile(this, "AllStudent_Data_" + facultyUserId, CryptoUtils.encryptPayload(response.getResponse()));
                    if (response.isSuccess()) {
                        if (response.isArray()) {
                            Type listType = new com.google.gson.reflect.TypeToken<List<AllStudentsMasterBySchoolIdModel>>() {
                            }.getType();
                            Gson gson = new GsonBuilder().create();
                            List<AllStudentsMasterBySchoolIdModel> callbackData = gson.fromJson(response.getResponse(), listType);
                            for (AllStudentsMasterBySchoolIdModel student : callbackData) {
                                AppLogger.logError("STUDENTMASTER " + student.getStudent_Id(), student.getStudent_Name() + " -- " + student.getClass_id());
                                student.setEmp_id(facultyUserId);
                                PathshalaDbHelper dbHelper = new PathshalaDbHelper(this);
                                dbHelper.getStudentsMasterModel().insertData(dbHelper, student);
                                dbHelper.onTablesCreated();
                            }
                        } else {
                            AllStudentsMasterBySchoolIdModel student = new GsonBuilder().create().fromJson(response.getResponse(), AllStudentsMasterBySchoolIdModel.class);
                            AppLogger.logError("STUDENTMASTER " + student.getStudent_Id(), student.getStudent_Name() + " -- " + student.getClass_id());
                            PathshalaDbHelper dbHelper = new PathshalaDbHelper(this);
                            student.setEmp_id(facultyUserId);
                            dbHelper.getStudentsMasterModel().insertData(dbHelper, student);
                            dbHelper.onTablesCreated();
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    AppLogger.logError("STUDENTMASTER", ex.toString());
                } finally {
                    // Like the subject step, this leads to the SMS-template request whatever the
                    // outcome above.
                    Webservice_SMSTemplateMasterBySchoolId smsTemplateMaster = new Webservice_SMSTemplateMasterBySchoolId(wsdlEvents, LoadingDataActivity.this);
                    smsTemplateMaster.CallWS(schoolId);
                }
                break;
            // Stores message templates, then asks for the faculty member's notifications with
            // facultyUserId and two zero arguments.
            case "GetSMSTemplateMasterBySchoolId":
                progressBar.setProgress(90);
                percentText.setText("90%");
                loadingText.setText(R.string.loading_user_data);
                try {
                    Response response = new Response("GetSMSTemplateMasterBySchoolId", responceData);
                    ObjectFileStore.writeObjectToFile(this, "Notification_Template_Data_" + facultyUserId, CryptoUtils.encryptPayload(response.getResponse()));

                    if (response.isSuccess()) {
                        if (response.isArray()) {
                            Type listType = new com.google.gson.reflect.TypeToken<List<NotificationTemplateModel>>() {
                            }.getType();
                            Gson gson = new GsonBuilder().create();
                            List<NotificationTemplateModel> callbackData = gson.fromJson(response.getResponse(), listType);
                            for (NotificationTemplateModel template : callbackData) {
                                AppLogger.logError("NOTIFICATOINTEMPLATE" + template.getTemp_Id(), template.getSchoolID() + " -- " + template.getTemplate());
                                // Each template is inserted through a newly created helper, as in
                                // the student step.
                                PathshalaDbHelper dbHelper = new PathshalaDbHelper(this);
                                dbHelper.getNotificationTemplateModel().insertData(dbHelper, template);
                                dbHelper.onTablesCreated();
                            }
                        } else {
                            NotificationTemplateModel template = new GsonBuilder().create().fromJson(response.getResponse(), NotificationTemplateModel.class);
                            AppLogger.logError("NOTIFICATOINTEMPLATE" + template.getTemp_Id(), template.getSchoolID() + " -- " + template.getTemplate());
                            PathshalaDbHelper dbHelper = new PathshalaDbHelper(this);
                            dbHelper.getNotificationTemplateModel().insertData(dbHelper, template);
                            dbHelper.onTablesCreated();
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    AppLogger.logError("NOTIFICATOINTEMPLATE", ex.getMessage());
                } finally {
                    Webservice_GetFacultyNotificationsById facultyNotifications = new Webservice_GetFacultyNotificationsById(this, this);
                    facultyNotifications.CallWS(facultyUserId, 0, 0);
                }
                break;
            // The cache file is named by the method name followed by facultyUserId. On success,
            // this user's stored faculty notifications are cleared before the new list is built,
            // so this user's rows are rebuilt from this result; on failure they are left as they
            // were.
            case "App_GetTeacherNotificationsById":
                progressBar.setProgress(92);
                percentText.setText("92%");
                try {
                    PathshalaDbHelper notificationDb = PathshalaDbHelper.getInstance(this);
                    Response response = new Response(methods, responceData);

                    ObjectFileStore.writeObjectToFile(this, methods + facultyUserId, CryptoUtils.encryptPayload(response.getResponse()));

                    if (response.isSuccess()) {
                        ArrayList<Faculty_Notify_Bean> list = new ArrayList<>();
                        Faculty_Notify_Bean notify_bean = null;
                        notificationDb.getFacultyNotifyDao().clearByUserId("" + facultyUserId);
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
                        SimpleDateFormat sdfdate = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
                        if (response.isArray()) {
                            Type listType = new com.google.gson.reflect.TypeToken<List<FacultyNotificationModel>>() {
                            }.getType();
                            Gson gson = new GsonBuilder().create();
                            List<FacultyNotificationModel> callbackData = gson.fromJson(response.getResponse(), listType);
                            for (FacultyNotificationModel facultyNotification : callbackData) {
                                try {
                                    notify_bean = new Faculty_Notify_Bean();
                                    notify_bean.setNotify_id(facultyNotification.getId());
                                    notify_bean.setImages("");
                                    notify_bean.setId(facultyNotification.getId());
                                    notify_bean.setTitle(facultyNotification.getTitle());
                                    // With approval enabled for the school, status text maps
                                    // Approved to 1, Pending to 0, DisApproved to -1 and a null
                                    // status to 0, and any other text leaves the approval status
                                    // unset. Without approval, the school's default from Constants
                                    // is used.
                                    if (Constants.isNotificationAprovalEnabled(schoolId + "")) {
                                        if (facultyNotification.getStatus() != null) {
                                            if (facultyNotification.getStatus().equals("Approved")) {
                                                notify_bean.setSchool_approve_status("1");
                                            } else if (facultyNotification.getStatus().equals("Pending")) {
                                                notify_bean.setSchool_approve_status("0");
                                            } else if (facultyNotification.getStatus().equals("DisApproved")) {
                                                notify_bean.setSchool_approve_status("-1");
                                            }
                                        } else {
                                            notify_bean.setSchool_approve_status("0");
                                        }
                                    } else {
                                        notify_bean.setSchool_approve_status(Constants.getDefaultApproveStatusforNotification("" + schoolId));
                                    }
                                    notify_bean.setSchool_id(schoolId + "");
                                    notify_bean.setContent(facultyNotification.getContent());
                                    notify_bean.setType(facultyNotification.getType());
                                    notify_bean.setAddremove("0");
                                    // An empty class or division id is stored as 0. Because every
                                    // row has its own try in the list branch, a row that throws
                                    // here is logged and dropped while the others are still saved.
                                    if (!facultyNotification.getClassId().equals("")) {
                                        notify_bean.setClass_id(facultyNotification.getClassId());
                                    } else {
                                        notify_bean.setClass_id("0");
                                    }
                                    if (!facultyNotification.getDivId().equals("")) {
                                        notify_bean.setDiv_id(facultyNotification.getDivId());
                                    } else {
                                        notify_bean.setDiv_id("0");
                                    }
                                    notify_bean.setUserid(facultyNotification.getUserId());
                                    // New rows start unread, with an empty subject title, subject
                                    // id 0 and addremove 0.
                                    notify_bean.setRead_unread("0");
                                    notify_bean.setSubject_title("");
                                    notify_bean.setSubject_id("0");
                                    notify_bean.setMsgType(facultyNotification.getMsgType());
                                    notify_bean.setPath(facultyNotification.getPath());
                                    notify_bean.setLectureImageName(facultyNotification.getLectureImageName());
                                    notify_bean.setImageName(facultyNotification.getImageName());
                                    notify_bean.setMsgId(facultyNotification.getMsgId());
                                    notify_bean.setNews_path(facultyNotification.getNews_path());
                                    notify_bean.setNews_ThumbPath(facultyNotification.getNews_ThumbPath());
                                    notify_bean.setNews_FileNames(facultyNotification.getNews_FileNames());
                                    // Converts the server timestamp pattern yyyy-MM-dd'T'HH:mm:ss
                                    // into dd-MM-yyyy for display; on a parse failure the row is
                                    // kept without a time. This branch sets only the display time,
                                    // while the single-row branch below also stores date_added as
                                    // epoch milliseconds.
                                    SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
                                    try {
                                        notify_bean.setTime(sdfdate.format(sdf1.parse(facultyNotification.getDate_added())));
                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }
                                    list.add(notify_bean);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    AppLogger.logError("FACULTYNOTIFCATIONSTUDENT", e.getMessage());
                                }
                            }
                        } else {
                            FacultyNotificationModel facultyNotification = new GsonBuilder().create().fromJson(response.getResponse(), FacultyNotificationModel.class);
                            notify_bean = new Faculty_Notify_Bean();
                            notify_bean.setNotify_id(facultyNotification.getId());
                            notify_bean.setId(facultyNotification.getId());
                            notify_bean.setImages("");
                            notify_bean.setTitle(facultyNotification.getTitle());
                            if (Constants.isNotificationAprovalEnabled(schoolId + "")) {
                                if (facultyNotification.getStatus() != null) {
                                    if (facultyNotification.getStatus().equals("Approved")) {
                                        notify_bean.setSchool_approve_status("1");
                                    } else if (facultyNotification.getStatus().equals("Pending")) {
                                        notify_bean.setSchool_approve_status("0");
                                    } else if (facultyNotification.getStatus().equals("DisApproved")) {
                                        notify_bean.setSchool_approve_status("-1");
                                    }
                                } else {
                                    notify_bean.setSchool_approve_status("0");
                                }

                            } else {
                                notify_bean.setSchool_approve_status(Constants.getDefaultApproveStatusforNotification("" + schoolId));
                            }
                            notify_bean.setSchool_id(schoolId + "");
                            notify_bean.setContent(facultyNotification.getContent());
                            notify_bean.setType(facultyNotification.getType());
                            notify_bean.setAddremove("0");

                            if (!facultyNotification.getClassId().equals("")) {
                                notify_bean.setClass_id(facultyNotification.getClassId());
                            } else {
                                notify_bean.setClass_id("0");
                            }
                            if (!facultyNotification.getDivId().equals("")) {
                                notify_bean.setDiv_id(facultyNotification.getDivId());
                            } else {
                                notify_bean.setDiv_id("0");
                            }
                            notify_bean.setUserid(facultyNotification.getUserId());
                            notify_bean.setRead_unread("0");
                            notify_bean.setSubject_title("");
                            notify_bean.setSubject_id("0");

                            notify_bean.setMsgType(facultyNotification.getMsgType());
                            notify_bean.setPath(facultyNotification.getPath());
                            notify_bean.setLectureImageName(facultyNotification.getLectureImageName());
                            notify_bean.setImageName(facultyNotification.getImageName());
                            notify_bean.setMsgId(facultyNotification.getMsgId());
                            SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
                            try {
                                // Here an empty date is skipped instead of parsed, and date_added
                                // holds the parsed instant in milliseconds as a string.
                                if (!TextUtils.isEmpty(facultyNotification.getDate_added())) {
                                    Date d = sdf1.parse(facultyNotification.getDate_added());
                                    if (d != null) {
                                        notify_bean.setTime(sdfdate.format(d));
                                        notify_bean.setDate_added("" + d.getTime());
                                    }
                                }
                                notify_bean.setNews_path(facultyNotification.getNews_path());
                                notify_bean.setNews_ThumbPath(facultyNotification.getNews_ThumbPath());
                                notify_bean.setNews_FileNames(facultyNotification.getNews_FileNames());
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            list.add(notify_bean);
                        }
                        // All built rows are written in one call after they have been collected.
                        notificationDb.getFacultyNotifyDao().insertOrReplaceNotifications(list);
                        notificationDb.onTablesCreated();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    AppLogger.logError("FACULTYNOTIFCATIONSTUDENT", ex.getMessage());
                } finally {
                    // Runs in finally with the faculty id from the login record, which is not the
                    // same field as the facultyUserId used above.
                    Webservice_GetFacultyToFacultyNotificationsById facultyToFacultyNotificationsById = new Webservice_GetFacultyToFacultyNotificationsById(wsdlEvents, LoadingDataActivity.this);
                    facultyToFacultyNotificationsById.CallWS(facultyMaster.getFacultyId());
                }
                break;
            // Teacher-to-teacher notifications go into the same faculty notification store. Unlike
            // the previous step, no rows are cleared first, so new rows are added through
            // insertOrReplaceNotifications; the cache file ends with the faculty id rather than
            // facultyUserId.
            case "App_GetTeacherToTeacherNotificationsById":
                progressBar.setProgress(93);
                percentText.setText("93%");
                try {
                    PathshalaDbHelper notificationDb = PathshalaDbHelper.getInstance(this);
                    // Read from the login record, the same source onCreate used for the schoolId
                    // field.
                    int school_Id = facultyMaster.getSchool_Id();
                    Response response = new Response(methods, responceData);

                    ObjectFileStore.writeObjectToFile(this, methods + facultyMaster.getFacultyId(), CryptoUtils.encryptPayload(response.getResponse()));

                    if (response.isSuccess()) {
                        ArrayList<Faculty_Notify_Bean> list = new ArrayList<>();
                        Faculty_Notify_Bean notify_bean = null;
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
                        SimpleDateFormat sdfdate = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
                        if (response.isArray()) {
                            Type listType = new com.google.gson.reflect.TypeToken<List<FacultyNotificationModel>>() {
                            }.getType();
                            Gson gson = new GsonBuilder().create();
                            List<FacultyNotificationModel> callbackData = gson.fromJson(response.getResponse(), listType);
                            for (FacultyNotificationModel facultyNotification : callbackData) {
                                try {
                                    notify_bean = new Faculty_Notify_Bean();
                                    notify_bean.setNotify_id(facultyNotification.getId());
                                    notify_bean.setImages("");
                                    notify_bean.setId(facultyNotification.getId());
                                    notify_bean.setTitle(facultyNotification.getTitle());
                                    if (Constants.isNotificationAprovalEnabled(school_Id + "")) {
                                        if (facultyNotification.getStatus() != null) {
                                            if (facultyNotification.getStatus().equals("Approved")) {
                                                notify_bean.setSchool_approve_status("1");
                                            } else if (facultyNotification.getStatus().equals("Pending")) {
                                                notify_bean.setSchool_approve_status("0");
                                            } else if (facultyNotification.getStatus().equals("DisApproved")) {
                                                notify_bean.setSchool_approve_status("-1");
                                            }
                                        } else {
                                            notify_bean.setSchool_approve_status("0");
                                        }

                                    } else {
                                        notify_bean.setSchool_approve_status(Constants.getDefaultApproveStatusforNotification("" + school_Id));
                                    }
                                    notify_bean.setSchool_id(school_Id + "");
                                    notify_bean.setContent(facultyNotification.getContent());
                                    notify_bean.setType(facultyNotification.getType());
                                    notify_bean.setAddremove("0");
                                    notify_bean.setUserid(facultyNotification.getUserId());
                                    notify_bean.setRead_unread("0");
                                    notify_bean.setSubject_title("");
                                    notify_bean.setSubject_id("0");

                                    notify_bean.setMsgType(facultyNotification.getMsgType());
                                    notify_bean.setPath(facultyNotification.getPath());
                                    notify_bean.setLectureImageName(facultyNotification.getLectureImageName());
                                    notify_bean.setImageName(facultyNotification.getImageName());
                                    notify_bean.setMsgId(facultyNotification.getMsgId());
                                    SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
                                    // The news paths and department ids are set inside the date
                                    // try, so a row whose date fails to parse keeps its other
                                    // fields but loses these. A null date throws past this catch
                                    // and drops the row in the outer handler.
                                    try {
                                        Date d = sdf1.parse(facultyNotification.getDate_added());
                                        notify_bean.setTime(sdfdate.format(d));
                                        notify_bean.setDate_added("" + d.getTime());

                                        notify_bean.setNews_path(facultyNotification.getNews_path());
                                        notify_bean.setNews_ThumbPath(facultyNotification.getNews_ThumbPath());
                                        notify_bean.setNews_FileNames(facultyNotification.getNews_FileNames());
                                        notify_bean.setDept_id(facultyNotification.getDept_id());
                                        notify_bean.setSentToDeptId(facultyNotification.getSentToDeptId());
                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }
                                    list.add(notify_bean);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    AppLogger.logError("FACULTYNOTIFCATIONFACULTY", e.getMessage());
                                }
                            }
                        } else {
                            FacultyNotificationModel facultyNotification = new GsonBuilder().create().fromJson(response.getResponse(), FacultyNotificationModel.class);
                            notify_bean = new Faculty_Notify_Bean();
                            notify_bean.setNotify_id(facultyNotification.getId());
                            notify_bean.setId(facultyNotification.getId());
                            notify_bean.setImages("");
                            notify_bean.setTitle(facultyNotification.getTitle());
                            if (Constants.isNotificationAprovalEnabled(school_Id + "")) {
                                if (facultyNotification.getStatus() != null) {
                                    if (facultyNotification.getStatus().equals("Approved")) {
                                        notify_bean.setSchool_approve_status("1");
                                    } else if (facultyNotification.getStatus().equals("Pending")) {
                                        notify_bean.setSchool_approve_status("0");
                                    } else if (facultyNotification.getStatus().equals("DisApproved")) {
                                        notify_bean.setSchool_approve_status("-1");
                                    }
                                } else {
                                    notify_bean.setSchool_approve_status("0");
                                }
                            } else {
                                notify_bean.setSchool_approve_status(Constants.getDefaultApproveStatusforNotification("" + school_Id));
                            }


                            notify_bean.setSchool_id(school_Id + "");
                            notify_bean.setContent(facultyNotification.getContent());
                            notify_bean.setType(facultyNotification.getType());
                            notify_bean.setAddremove("0");
                            notify_bean.setUserid(facultyNotification.getUserId());
                            notify_bean.setRead_unread("0");
                            notify_bean.setSubject_title("");
                            notify_bean.setSubject_id("0");

                            notify_bean.setMsgType(facultyNotification.getMsgType());
                            notify_bean.setPath(facultyNotification.getPath());
                            notify_bean.setLectureImageName(facultyNotification.getLectureImageName());
                            notify_bean.setImageName(facultyNotification.getImageName());
                            notify_bean.setLectureImageName(facultyNotification.getLectureImageName());
                            notify_bean.setPath(facultyNotification.getPath());
                            notify_bean.setMsgId(facultyNotification.getMsgId());
                            SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
                            try {
                                if (!TextUtils.isEmpty(facultyNotification.getDate_added())) {
                                    Date d = sdf1.parse(facultyNotification.getDate_added());
                                    if (d != null) {
                                        notify_bean.setTime(sdfdate.format(d));
                                        notify_bean.setDate_added("" + d.getTime());
                                    }
                                }

                                notify_bean.setNews_path(facultyNotification.getNews_path());
                                notify_bean.setNews_ThumbPath(facultyNotification.getNews_ThumbPath());
                                notify_bean.setNews_FileNames(facultyNotification.getNews_FileNames());
                                notify_bean.setDept_id(facultyNotification.getDept_id());
                                notify_bean.setSentToDeptId(facultyNotification.getSentToDeptId());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            list.add(notify_bean);
                        }

                        notificationDb.getFacultyNotifyDao().insertOrReplaceNotifications(list);
                        notificationDb.onTablesCreated();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    AppLogger.logError("FACULTYNOTIFCATIONFACULTY", ex.getMessage());
                } finally {
                    // Requests the school year list with schoolId, which begins the tail of the
                    // faculty chain.
                    Webservice_GetYearMasterBySchoolId wsYear = new Webservice_GetYearMasterBySchoolId(wsdlEvents, this);
                    wsYear.CallWS(schoolId);
                }
                break;
            // Only caches the encrypted result. In the faculty chain loadFailed is false, so the
            // events master follows; on the student path the earlier lecture-taken step set it to
            // true and the chain ends here.
            case "GetYearMasterBySchoolId":
                progressBar.setProgress(95);
                percentText.setText("95%");
                try {
                    Response response = new Response(methods, responceData);

                    ObjectFileStore.writeObjectToFile(this, methods + facultyUserId, CryptoUtils.encryptPayload(response.getResponse()));

                    if (response.isSuccess()) {
                        response.isArray();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (!loadFailed) {
                        Webservice_GetAllEventsMasterBySchoolId wsEventsMaster = new Webservice_GetAllEventsMasterBySchoolId(wsdlEvents, LoadingDataActivity.this);
                        wsEventsMaster.CallWS(schoolId);
                    }
                }
                break;
            // Caches the school's events under a name ending in facultyUserId, then asks for the
            // school photo albums.
            case "GetAllEventsMasterBySchoolId":
                progressBar.setProgress(98);
                percentText.setText("98%");
                try {
                    Response response = new Response(methods, responceData);
                    String filepath_calendar = "GetAllEventsMasterBySchoolId" + facultyUserId;
                    ObjectFileStore.writeObjectToFile(this, filepath_calendar, CryptoUtils.encryptPayload(response.getResponse()));
                    if (response.isSuccess()) {
                        response.isArray();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    Webservice_GetSchoolPhotoAlbumForFaculty wsFacultyPhotoAlbum = new Webservice_GetSchoolPhotoAlbumForFaculty(this, this);
                    wsFacultyPhotoAlbum.CallWSPhotoAlbum(schoolId, facultyUserId);
                }
                break;
            // The PhotoAlbumParser constructor stores the albums and the encrypted result is also
            // cached. The app-menu request that follows uses the school id from the login record.
            case "GetPhotoDetailsBySchoolIdApk":
                progressBar.setProgress(99);
                percentText.setText("99%");
                try {
                    PhotoAlbumParser photoAlbumParser = new PhotoAlbumParser(this, eventListener, responceData);
                    Response response = new Response(methods, responceData);
                    String filepath_photos = "GetPhotoDetailsBySchoolIdApk" + facultyUserId;
                    ObjectFileStore.writeObjectToFile(this, filepath_photos, CryptoUtils.encryptPayload(response.getResponse()));
                    if (response.isSuccess()) {
                        response.isArray();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    Webservice_GetStudentAppMenuBySchoolId webservice_getStudentAppMenuBySchoolId = new Webservice_GetStudentAppMenuBySchoolId(this, this);
                    webservice_getStudentAppMenuBySchoolId.CallWS(facultyMaster.getSchool_Id(), "F", facultyUserId);
                }
                break;
            // Reads the faculty dashboard settings. When the result has a Table, Current_Login is
            // set to 2 and the Table JSON is saved as Faculty_Dashboard_Menu_ plus the school id.
            case "GetStudentAppMenuBySchoolId":
                progressBar.setProgress(99);
                percentText.setText("99%");
                AppLogger.logError("FACULTY DASHBOARD MENUS", responceData);
                try {
                    JSONObject js_obj = new JSONObject(responceData);
                    JSONObject menuResult = js_obj.getJSONObject("soap:Envelope").getJSONObject("soap:Body").getJSONObject("GetStudentAppMenuBySchoolIdResponse").getJSONObject("GetStudentAppMenuBySchoolIdResult");
                    JSONObject diffgram = menuResult.getJSONObject("diffgr:diffgram");
                    AppLogger.logError("FACULTY DASHBOARD MENUS", menuResult.getJSONObject("diffgr:diffgram").toString());
                    if (diffgram.getJSONObject("NewDataSet") != null) {
                        if (diffgram.getJSONObject("NewDataSet").has("Table")) {
                            PrefHelper.putInt2(LoadingDataActivity.this, "Current_Login", 2);

                            String filepath = "Faculty_Dashboard_Menu_" + facultyMaster.getSchool_Id();
                            JSONObject jsonObject = diffgram.getJSONObject("NewDataSet").getJSONObject("Table");
                            ObjectFileStore.writeObjectToFile(this, filepath, jsonObject.toString());

                            // currentYear is stored as text per school id.
                            if (diffgram.getJSONObject("NewDataSet").getJSONObject("Table").has("currentYear")) {
                                PrefHelper.putString2(Pathshala.getInstance(), "CURRENT_YEAR_" + facultyMaster.getSchool_Id(), diffgram.getJSONObject("NewDataSet").getJSONObject("Table").getString("currentYear"));
                            }
                            // QR_Scan arrives as text, and only the value 1 turns marks entry by
                            // QR code on. The flags are read one after another, so a value that
                            // getBoolean or getInt cannot convert throws and leaves every later
                            // flag unset; the exception is only logged.
                            if (diffgram.getJSONObject("NewDataSet").getJSONObject("Table").has("QR_Scan")) {
                                String shouldEnter = diffgram.getJSONObject("NewDataSet").getJSONObject("Table").getString("QR_Scan");
                                boolean flag_enter = false;
                                if (shouldEnter.equals("1")) {
                                    flag_enter = true;
                                }
                                PrefHelper.putBoolean2(Pathshala.getInstance(), "QR_CODE_MARKS_ENTRY_" + facultyMaster.getFacultyId(), flag_enter);
                            }
                            if (diffgram.getJSONObject("NewDataSet").getJSONObject("Table").has("AllowEmpProfilePicEdit")) {
                                boolean shouldEnter = diffgram.getJSONObject("NewDataSet").getJSONObject("Table").getBoolean("AllowEmpProfilePicEdit");

                                PrefHelper.putBoolean2(Pathshala.getInstance(), "Faculty_CanEditImage" + facultyMaster.getFacultyId(), shouldEnter);
                            }
                            // Leave approval for a faculty member is keyed by the login record's
                            // faculty id, and only the value 1 turns it on.
                            if (diffgram.getJSONObject("NewDataSet").getJSONObject("Table").has("IsStudentLeaveApproval")) {
                                int shouldEnter = diffgram.getJSONObject("NewDataSet").getJSONObject("Table").getInt("IsStudentLeaveApproval");

                                PrefHelper.putBoolean2(Pathshala.getInstance(), "leave_approve" + facultyMaster.getFacultyId(), shouldEnter == 1);
                            }

                            if (diffgram.getJSONObject("NewDataSet").getJSONObject("Table").has("IsStudentLeaveApproval")) {
                                int shouldEnter = diffgram.getJSONObject("NewDataSet").getJSONObject("Table").getInt("IsStudentLeaveApproval");

                                PrefHelper.putBoolean2(Pathshala.getInstance(), "leave_approve" + facultyMaster.getFacultyId(), shouldEnter == 1);
                            }

                            if (diffgram.getJSONObject("NewDataSet").getJSONObject("Table").has("ImagePath")) {
                                // These flags are keyed by the FACULTY_USER_ID pref, whereas the
                                // ones above use the faculty id from the login record.
                                int user_id = PrefHelper.getInt2(Pathshala.getInstance(), "FACULTY_USER_ID", 0);

                                PrefHelper.putString2(Pathshala.getInstance(), "faculty_image" + user_id, diffgram.getJSONObject("NewDataSet").getJSONObject("Table").getString("ImagePath"));
                            }

                            if (diffgram.getJSONObject("NewDataSet").getJSONObject("Table").has("NewVersion")) {
                                int user_id = PrefHelper.getInt2(Pathshala.getInstance(), "FACULTY_USER_ID", 0);

                                PrefHelper.putBoolean2(Pathshala.getInstance(), "is_new_version" + user_id, diffgram.getJSONObject("NewDataSet").getJSONObject("Table").getBoolean("NewVersion"));
                                AppLogger.logError("FACULTY DASHBOARD MENUS", "NewVersion Stored");
                            }

                            if (diffgram.getJSONObject("NewDataSet").getJSONObject("Table").has("IsCollege")) {
                                int user_id = PrefHelper.getInt2(Pathshala.getInstance(), "FACULTY_USER_ID", 0);

                                PrefHelper.putBoolean2(Pathshala.getInstance(), "IsCollege_" + user_id, diffgram.getJSONObject("NewDataSet").getJSONObject("Table").getBoolean("IsCollege"));
                            }

                            if (diffgram.getJSONObject("NewDataSet").getJSONObject("Table").has("HomeUrl")) {
                                int userId = PrefHelper.getInt2(Pathshala.getInstance(), "FACULTY_USER_ID", 0);

                                PrefHelper.putString2(Pathshala.getInstance(), "home_url" + userId, diffgram.getJSONObject("NewDataSet").getJSONObject("Table").getString("HomeUrl"));
                            }
                            if (diffgram.getJSONObject("NewDataSet").getJSONObject("Table").has("IpWebCamUrl")) {
                                int userId = PrefHelper.getInt2(Pathshala.getInstance(), "FACULTY_USER_ID", 0);

                                PrefHelper.putString2(Pathshala.getInstance(), "webcam_url" + userId, diffgram.getJSONObject("NewDataSet").getJSONObject("Table").getString("IpWebCamUrl"));
                            }

                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // The finally block decides the next step even when the menu could not be
                    // parsed: the full sync continues with the discipline master, while a
                    // returning login goes straight to the faculty dashboard.
                    if (firstTimeLogin) {
                        Webservice_GetDiciplineMaster wsDisciplineMaster = new Webservice_GetDiciplineMaster(LoadingDataActivity.this, LoadingDataActivity.this);
                        wsDisciplineMaster.CallWS(facultyMaster.getSchool_Id(), facultyUserId);
                    } else {
                        new ActivityLauncher(LoadingDataActivity.this).openDashboardForFaculty(facultyLogin);
                    }
                }
                break;
            // Discipline entries for this faculty member and school are deleted before the new
            // ones are inserted. The unit-test request is then sent with the year id from the
            // login record, 0 and schoolId.
            case "GetDisciplineMasterBySchoolId":
                progressBar.setProgress(100);
                percentText.setText("100%");
                try {
                    Response response = new Response("GetDisciplineMasterBySchoolId", responceData);
                    ObjectFileStore.writeObjectToFile(this, methods + facultyUserId, CryptoUtils.encryptPayload(response.getResponse()));

                    if (response.isSuccess()) {
                        PathshalaDbHelper disciplineDb = new PathshalaDbHelper(Pathshala.getInstance());
                        try {
                            if (disciplineDb.getDisciplineMasterModel().tableExists(disciplineDb)) {
                                disciplineDb.getDisciplineMasterModel().deleteAllDataFromTable(disciplineDb,facultyMaster.getFacultyId(),Constants.getaschoolid());
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        if (response.isArray()) {
                            Type listType = new com.google.gson.reflect.TypeToken<List<DiciplineMasterModel>>() {
                            }.getType();
                            Gson gson = new GsonBuilder().create();
                            List<DiciplineMasterModel> callbackData = gson.fromJson(response.getResponse(), listType);
                            for (DiciplineMasterModel discipline : callbackData) {
                                Log.e("DICIPLINE " + discipline.getDiscipline_Id(), discipline.getDiscipline());

                                disciplineDb.getDisciplineMasterModel().clearDiscipline(disciplineDb,facultyMaster.getFacultyId(),Constants.getaschoolid(),discipline.getDiscipline_Id());

                                disciplineDb.getDisciplineMasterModel().insertData(disciplineDb, discipline);
                                disciplineDb.onTablesCreated();
                            }
                        } else {
                            DiciplineMasterModel discipline = new GsonBuilder().create().fromJson(response.getResponse(), DiciplineMasterModel.class);
                            Log.e("DICIPLINE " + discipline.getDiscipline_Id(), discipline.getDiscipline());

                            disciplineDb.getDisciplineMasterModel().clearDiscipline(disciplineDb,facultyMaster.getFacultyId(),Constants.getaschoolid(),discipline.getDiscipline_Id());

                            disciplineDb.getDisciplineMasterModel().insertData(disciplineDb, discipline);
                            disciplineDb.onTablesCreated();
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                } finally {
                    Webservice_GetUnitTestsFromUnitTestDetails wsUnitTests = new Webservice_GetUnitTestsFromUnitTestDetails(this, this);
                    wsUnitTests.CallWS(facultyMaster.getYear_Id(), 0, schoolId);
                }
                break;
            // Unlike most steps, the list is stored without checking isSuccess; each test is saved
            // right after a delete by its unit test id, and the test-details request follows in
            // finally.
            case "GetTestsBySchoolIdYearId":
                progressBar.setProgress(100);
                percentText.setText("100%");
                try {
                    Response response = new Response(methods, responceData);
                    String filepath_discount = "GetTestsBySchoolIdYearId" + facultyUserId;
                    ObjectFileStore.writeObjectToFile(this, filepath_discount, CryptoUtils.encryptPayload(response.getResponse()));
                    if (response.isArray()) {
                        Type type = new TypeToken<List<TestMasterModel>>() {
                        }.getType();
                        List<TestMasterModel> tests = new GsonBuilder().create().fromJson(response.getResponse(), type);
                        PathshalaDbHelper pathshalaDbHelper = new PathshalaDbHelper(Pathshala.getInstance());

                        for (TestMasterModel item : tests) {
                            pathshalaDbHelper.getTestMasterTable().deleteByUnitTestId(pathshalaDbHelper, item.getUnitTestID());
                            pathshalaDbHelper.getTestMasterTable().saveTestMaster(pathshalaDbHelper, item);
                        }
                    } else {
                        Gson gson = new GsonBuilder().create();
                        TestMasterModel item = gson.fromJson(response.getResponse(), TestMasterModel.class);
                        PathshalaDbHelper pathshalaDbHelper = new PathshalaDbHelper(Pathshala.getInstance());
                        pathshalaDbHelper.getTestMasterTable().deleteByUnitTestId(pathshalaDbHelper, item.getUnitTestID());
                        pathshalaDbHelper.getTestMasterTable().saveTestMaster(pathshalaDbHelper, item);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    GetTestDetailsAndExamTypeDetails wsTestDetails = new GetTestDetailsAndExamTypeDetails(this, this);
                    wsTestDetails.CallWS(facultyMaster.getYear_Id(), 0);
                }
                break;
            // Test details for the school are deleted before the new rows are saved. The finally
            // block completes the first-login sync.
            case "GetTestDetailsAndExamTypeDetails":
                progressBar.setProgress(100);
                percentText.setText("100%");
                try {
                    Response response = new Response("GetTestDetailsAndExamTypeDetails", responceData);
                    ObjectFileStore.writeObjectToFile(this, methods + facultyUserId, CryptoUtils.encryptPayload(response.getResponse()));

                    if (response.isSuccess()) {
                        if (response.isArray()) {
                            Type type = new TypeToken<List<TestMasterDetailsModel>>() {
                            }.getType();
                            Gson gson = new GsonBuilder().create();
                            List<TestMasterDetailsModel> testDetails = gson.fromJson(response.getResponse(), type);
                            PathshalaDbHelper pathshalaDbHelper = new PathshalaDbHelper(Pathshala.getInstance());
                            pathshalaDbHelper.getTestMasterDetailsTable().deleteBySchoolId(pathshalaDbHelper,facultyMaster.getSchool_Id());
                            for (TestMasterDetailsModel item : testDetails) {
                                pathshalaDbHelper.getTestMasterDetailsTable().saveTestMaster(pathshalaDbHelper,item );
                            }
                        } else {
                            Gson gson = new GsonBuilder().create();
                            TestMasterDetailsModel testDetail = gson.fromJson(response.getResponse(), TestMasterDetailsModel.class);
                            PathshalaDbHelper pathshalaDbHelper = new PathshalaDbHelper(Pathshala.getInstance());
                            pathshalaDbHelper.getTestMasterDetailsTable().deleteBySchoolId(pathshalaDbHelper,facultyMaster.getSchool_Id());
                            pathshalaDbHelper.getTestMasterDetailsTable().saveTestMaster(pathshalaDbHelper,testDetail );
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Stores the faculty record, writes FACULTY_USER_ID again, opens the faculty
                    // dashboard and starts GetStudentsService with the school id as text. From
                    // Android O onward the service is started through startForegroundService.
                    PathshalaDbHelper pathshalaDbHelper = PathshalaDbHelper.getInstance(LoadingDataActivity.this);
                    if (facultyMaster != null) {
                        pathshalaDbHelper.getFacultyMasterModel().insertData(pathshalaDbHelper, facultyMaster);
                    }
                    PrefHelper.putInt2(getApplicationContext(), "FACULTY_USER_ID", facultyUserId);
                    new ActivityLauncher(LoadingDataActivity.this).openDashboardForFaculty(true);

                    Intent backgroundIntent = new Intent(LoadingDataActivity.this, GetStudentsService.class);
                    backgroundIntent.putExtra("school_id", facultyMaster.getSchool_Id() + "");
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        startForegroundService(backgroundIntent);
                    } else {
                        startService(backgroundIntent);
                    }


                    // The department request is sent after the dashboard has been opened; its
                    // result still comes back to this activity, whose case then asks for the full
                    // faculty list. The school id here comes from the faculty data held by
                    // Constants.
                    Websevice_GetAllDepartmentMasterBySchoolId department = new Websevice_GetAllDepartmentMasterBySchoolId(LoadingDataActivity.this, Pathshala.getInstance());
                    department.CallWS(new Constants(Pathshala.getInstance()).getFacultyData().getSchool_Id());
                }

                break;
            // Only caches departments. The local variable in finally shadows the facultyMaster
            // field, which is why the school id is read through this.facultyMaster.
            case "GetAllDepartmentMasterBySchoolId":
                try {
                    Response response = new Response("GetAllDepartmentMasterBySchoolId", responceData,true);
                    ObjectFileStore.writeObjectToFile(Pathshala.getInstance(), methods + facultyUserId, CryptoUtils.encryptPayload(response.getResponse()));
                } catch (Exception ex) {
                    ex.printStackTrace();
                } finally {
                    Webservice_GetAllFacultyMasterBySchoolId facultyMaster = new Webservice_GetAllFacultyMasterBySchoolId(wsdlEvents, this);
                    facultyMaster.CallWS(this.facultyMaster.getSchool_Id());
                }
                break;
            // Last step of the faculty chain: no request or screen change follows. The cache name
            // ends with the record's user id, and rows are inserted on a new thread through the
            // shared helper, with the anonymous Runnable capturing the effectively final response.
            case "GetAllFacultyMasterBySchoolId":
                try {
                    Response response = new Response(methods, responceData, false);
                    ObjectFileStore.writeObjectToFile(Pathshala.getInstance(), methods + facultyMaster.getUserId(), CryptoUtils.encryptPayload(response.getResponse()));
                    if (response.isSuccess()) {
                        if (response.isArray()) {
                            new Thread(new Runnable() {

                                @Override
                                public void run() {
                                    try {
                                        Type listType = new com.google.gson.reflect.TypeToken<List<AllFacultyModel>>() {
                                        }.getType();
                                        Gson gson = new GsonBuilder().create();
                                        List<AllFacultyModel> callbackData = gson.fromJson(response.getResponse(), listType);
                                        for (AllFacultyModel allFaculty : callbackData) {
                                            PathshalaDbHelper dbHelper = PathshalaDbHelper.getInstance(Pathshala.getInstance());
                                            dbHelper.getAllFacultyModel().insertData(dbHelper, allFaculty);
                                        }
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                }
                            }

                            ).start();
                        } else {
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    AllFacultyModel allFaculty = new GsonBuilder().create().fromJson(response.getResponse(), AllFacultyModel.class);
                                    PathshalaDbHelper dbHelper = PathshalaDbHelper.getInstance(Pathshala.getInstance());
                                    dbHelper.getAllFacultyModel().insertData(dbHelper, allFaculty);
                                    dbHelper.onTablesCreated();
                                }
                            }).start();
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;
            // Driver path. The Table value, whether object or array, is saved as text under
            // Bus_Master_Data_ plus the school id, and the route request follows in finally.
            case "GetBusMasterBySchoolId":
                Log.e("USER", "Driver User");
                progressBar.setProgress(80);
                percentText.setText("80%");
                try {
                    JSONObject js_obj = new JSONObject(responceData);
                    JSONObject jsonObject = js_obj.getJSONObject("soap:Envelope").getJSONObject("soap:Body").getJSONObject("GetBusMasterBySchoolIdResponse").getJSONObject("GetBusMasterBySchoolIdResult").getJSONObject("diffgr:diffgram");
                    if (jsonObject.getJSONObject("NewDataSet") != null) {
                        jsonObject = jsonObject.getJSONObject("NewDataSet");
                        ObjectFileStore.writeObjectToFile(Pathshala.getInstance(), "Bus_Master_Data_" + Constants.getaschoolid(), jsonObject.get("Table").toString());
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                } finally {
                    Webservice_GetBusRouteMasterBySchoolId wsBus = new Webservice_GetBusRouteMasterBySchoolId(this, this);
                    wsBus.CallWS(Constants.getaschoolid());
                }
                break;
            // Caches bus routes the same way, then asks for calendar events for the DRIVER_USER_ID
            // pref.
            case "GetBusRouteMasterBySchoolId":
                progressBar.setProgress(90);
                percentText.setText("90%");
                AppLogger.logError("ROUTES", responceData);
                try {
                    JSONObject js_obj = new JSONObject(responceData);
                    JSONObject jsonObject = js_obj.getJSONObject("soap:Envelope").getJSONObject("soap:Body").getJSONObject("GetBusRouteMasterBySchoolIdResponse").getJSONObject("GetBusRouteMasterBySchoolIdResult").getJSONObject("diffgr:diffgram");
                    if (jsonObject.getJSONObject("NewDataSet") != null) {
                        jsonObject = jsonObject.getJSONObject("NewDataSet");
                        ObjectFileStore.writeObjectToFile(Pathshala.getInstance(), "Bus_Route_Master_Data_" + Constants.getaschoolid(), jsonObject.get("Table").toString());
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                } finally {
                    Webservice_GetCalendarEventByEventCalendarID_Faculty wsCalendar = new Webservice_GetCalendarEventByEventCalendarID_Faculty(this, this);
                    wsCalendar.CallWS(PrefHelper.getInt2(this, "DRIVER_USER_ID", 0));
                }
                break;
            // Final driver step: events are stored through saveCalendarEvents in mode T under the
            // USER_ID pref, and the home screen for user type 3 opens even if storing fails.
            case "GetCalendarEventByEmpId":
                progressBar.setProgress(100);
                percentText.setText("100%");
                try {
                    String res = responceData;
                    AppLogger.logError("CALENDAR DATA <==> ", res);
                    saveCalendarEvents(res, PrefHelper.getInt2(Pathshala.getInstance(), "USER_ID", 0), "T");
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    new ActivityLauncher(this).openHomeForUserType(3);
                }
                break;
            default:
                showToast("no such method");
                break;
        }
    }

    /**
     * Required by WSDLEventInterface; refresh notices are ignored here.
     */
    @Override
    public void WSDLREFRESHCOLLING(String lastRequestMethod) {

    }

    @Override
    public void WSDLEndedRequest() {
        AppLogger.logError("Wsdl2Code", "Wsdl2CodeEndedRequest");
    }

    /**
     * A request that throws ends the loading screen. On a first login an error dialog is posted to
     * the UI thread through runOnUiThread; otherwise the faculty dashboard opens with
     * facultyLogin, which is also the route taken on the student and driver paths, where
     * facultyLogin is false.
     */
    @Override
    public void WSDLFinishedWithException(Exception ex) {
        AppLogger.logError("Wsdl2Code", "Wsdl2CodeFinishedWithException");

        if (firstTimeLogin) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showLoginDialog(getString(R.string.something_wrong), LoadingDataActivity.this);
                }
            });
        } else {
            new ActivityLauncher(this).openDashboardForFaculty(facultyLogin);
        }

    }

    /**
     * Without a connection the faculty dashboard opens at once, with facultyLogin telling it
     * whether this was a faculty session.
     */
    @Override
    public void WSDLNoInternet() {
        new ActivityLauncher(this).openDashboardForFaculty(facultyLogin);
    }

    @Override
    public void WSDLStartedRequest() {
        AppLogger.logError("Wsdl2Code", "Wsdl2CodeStartedRequest");
    }

    /**
     * Shows an error dialog with an OK button, passing invalid login as the helper's second
     * argument.
     */
    public void showLoginDialog(String message, FragmentActivity activity) {
        AlertDialogHelper alertDialogHelper = new AlertDialogHelper(activity, message);
        alertDialogHelper.showErrorDialog("OK", "invalid login");
    }

    /**
     * Chooses the cached login response to read the logo from. Current_Login 2 reads the faculty
     * file and 3 the driver file; otherwise a positive FACULTY_USER_ID, then a positive
     * DRIVER_USER_ID, then the plain student file is tried. Faculty and driver files are decrypted
     * with their own file name as the second argument.
     */
    public void loadSchoolLogo() {
        try {
            JSONObject jsonObject;

            if (PrefHelper.getInt2(this, "Current_Login", 0) == 2) {
                String filepath = "Faculty_Login_Response_" + PrefHelper.getInt2(this, "FACULTY_USER_ID", 0);
                // Any failure in reading, decrypting or parsing lands in the catch at the end, and
                // the image view keeps the image from its layout.
                String data = ObjectFileStore.readObjectFromFile(this, filepath).toString();
                String str = CryptoUtils.decryptPayload(data, filepath);
                jsonObject = new JSONObject(str);
            } else if (PrefHelper.getInt2(this, "Current_Login", 0) == 3) {
                String filepath = "Driver_Login_Response_" + PrefHelper.getInt2(this, "DRIVER_USER_ID", 0);
                String data = ObjectFileStore.readObjectFromFile(this, filepath).toString();
                String str = CryptoUtils.decryptPayload(data, filepath);
                jsonObject = new JSONObject(str);
            } else {
                if (PrefHelper.getInt2(this, "FACULTY_USER_ID", 0) > 0) {
                    String filepath = "Faculty_Login_Response_" + PrefHelper.getInt2(this, "FACULTY_USER_ID", 0);
                    String data = ObjectFileStore.readObjectFromFile(this, filepath).toString();
                    String str = CryptoUtils.decryptPayload(data, filepath);
                    jsonObject = new JSONObject(str);
                } else if (PrefHelper.getInt2(this, "DRIVER_USER_ID", 0) > 0) {
                    String filepath = "Driver_Login_Response_" + PrefHelper.getInt2(this, "DRIVER_USER_ID", 0);
                    String data = ObjectFileStore.readObjectFromFile(this, filepath).toString();
                    String str = CryptoUtils.decryptPayload(data, filepath);
                    jsonObject = new JSONObject(str);
                } else {
                    int userId = PrefHelper.getInt2(this, "USER_ID", 0);
                    String filepath = "Login_Response_" + userId;
                    String data = ObjectFileStore.readObjectFromFile(this, filepath).toString();
                    jsonObject = new JSONObject(data);
                }
            }
            // Cached responses may wrap the row in Table; the inner object is used when present.
            if (jsonObject.has("Table")) {
                jsonObject = jsonObject.getJSONObject("Table");
            }
            // SchoolLogoBig is preferred over SchoolLogo. A value that isValidUrl rejects is
            // treated as a server path, so logos/a.png becomes SERVER_URL_PATH followed by
            // /logos/a.png; with neither key present nothing is loaded.
            if (jsonObject.has("SchoolLogoBig")) {
                String logopath ="";
                if (AppHelper.isValidUrl(jsonObject.getString("SchoolLogoBig"))) {
                    logopath = jsonObject.getString("SchoolLogoBig");
                } else {
                    logopath = Constants.SERVER_URL_PATH + "/" + jsonObject.getString("SchoolLogoBig");
                }
                // Glide loads the image into schoolLogo with animation turned off; the request is
                // bound to the application object rather than this activity.
                DrawableRequestBuilder<?> picasso = Glide.with(Pathshala.getInstance()).load(logopath);
                picasso.dontAnimate();
                picasso.into(schoolLogo);
            } else if (jsonObject.has("SchoolLogo")) {
                String logopath ="";
                if (AppHelper.isValidUrl(jsonObject.getString("SchoolLogo"))) {
                    logopath = jsonObject.getString("SchoolLogo");
                } else {
                    logopath = Constants.SERVER_URL_PATH + "/" + jsonObject.getString("SchoolLogo");
                }

                DrawableRequestBuilder<?> picasso = Glide.with(Pathshala.getInstance()).load(logopath);

                picasso.dontAnimate();
                picasso.into(schoolLogo);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Stores calendar events from a student result (mode S) or an employee result (any other
     * mode). The raw NewDataSet is cached under Calendar_Response_ plus the USER_ID pref, while
     * database rows are keyed by the userId argument.
     */
    public void saveCalendarEvents(String responsestr, int userId, String str) {
        try {
            if (str.equals("S")) {
                JSONObject js_obj = new JSONObject(responsestr);
                JSONObject jsonObject = js_obj.getJSONObject("soap:Envelope").getJSONObject("soap:Body").getJSONObject("GetCalendarEventByStudentIdResponse").getJSONObject("GetCalendarEventByStudentIdResult").getJSONObject("diffgr:diffgram");
                if (jsonObject.getJSONObject("NewDataSet") != null) {
                    JSONObject dataSet = jsonObject.getJSONObject("NewDataSet");
                    try {
                        int useridpref = PrefHelper.getInt2(getApplicationContext(), "USER_ID", 0);
                        String filepath = "Calendar_Response_" + useridpref;
                        ObjectFileStore.writeObjectToFile(getApplicationContext(), filepath, jsonObject.getJSONObject("NewDataSet").toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    List<CalendarEvents> calendar_list = new ArrayList<>();
                    // A single event arrives as an object and is stored on its own.
                    if (dataSet.get("Table") instanceof JSONObject) {
                        JSONObject json = dataSet.getJSONObject("Table");
                        calendar_list.add(new GsonBuilder().create().fromJson(json.toString(), CalendarEvents.class));
                        PathshalaDbHelper pathshalaDbHelper = new PathshalaDbHelper(this);
                        pathshalaDbHelper.getCalendarEventTable().deleteByStudentId(userId);
                        pathshalaDbHelper.getCalendarEventTable().insertEvents(calendar_list, userId);
                        pathshalaDbHelper.onTablesCreated();
                    } else if (dataSet.get("Table") instanceof JSONArray) {
                        JSONArray jsonArray = dataSet.getJSONArray("Table");

                        Type eventListType = new TypeToken<ArrayList<CalendarEvents>>() {
                        }.getType();
                        Gson gson = new GsonBuilder().create();

                        List<CalendarEvents> calendarEvents = gson.fromJson(jsonArray.toString(), eventListType);
                        // An empty array leaves the stored events untouched, whereas a
                        // single-object Table always replaces them.
                        if (calendarEvents.size() > 0) {
                            PathshalaDbHelper pathshalaDbHelper = new PathshalaDbHelper(this);
                            pathshalaDbHelper.getCalendarEventTable().deleteByStudentId(userId);
                            pathshalaDbHelper.getCalendarEventTable().insertEvents(calendarEvents, userId);
                            pathshalaDbHelper.onTablesCreated();
                        }

                        for (CalendarEvents calendar : calendarEvents) {
                            if (calendar.isReminder()) {
                                Calendar calendar1 = Calendar.getInstance();
                                SimpleDateFormat adf1 = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
                                // A start date that does not match yyyy-MM-dd throws
                                // ParseException to the outer catch, which skips the
                                // Is_Calendar_Updated flag even though the rows were already
                                // saved.
                                Date startDate1 = adf1.parse(calendar.getStart_date());
                                calendar1.setTime(startDate1);
                                calendar1.add(Calendar.DAY_OF_MONTH, -calendar.getRemindbeforedays());
                                calendar1.set(Calendar.HOUR_OF_DAY, 7);
                                calendar1.set(Calendar.MINUTE, 00);
                                calendar1.set(Calendar.SECOND, 00);

                                if (getIntent().hasExtra("fromAdminApp")) {
                                    if (getIntent().getBooleanExtra("fromAdminApp", false)) {
                                        PrefHelper.putBoolean2(Pathshala.getInstance(), "Logged_In_from_Admin_App" + userId, true);
                                    }
                                }
                            }
                        }
                        // Set only when Table is an array; the single-object branch does not set
                        // it.
                        PrefHelper.putBoolean2(this, "Is_Calendar_Updated_" + userId, true);
                    }
                }
            } else {
                // Employee mode, used by the driver path: the same steps as above, reading the
                // GetCalendarEventByEmpId envelope and storing through the same calendar table
                // methods.
                JSONObject js_obj = new JSONObject(responsestr);
                JSONObject jsonObject = js_obj.getJSONObject("soap:Envelope").getJSONObject("soap:Body").getJSONObject("GetCalendarEventByEmpIdResponse").getJSONObject("GetCalendarEventByEmpIdResult").getJSONObject("diffgr:diffgram");
                if (jsonObject.getJSONObject("NewDataSet") != null) {
                    JSONObject dataSet = jsonObject.getJSONObject("NewDataSet");
                    try {
                        int useridpref = PrefHelper.getInt2(getApplicationContext(), "USER_ID", 0);
                        String filepath = "Calendar_Response_" + useridpref;
                        ObjectFileStore.writeObjectToFile(getApplicationContext(), filepath, jsonObject.getJSONObject("NewDataSet").toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    List<CalendarEvents> calendar_list = new ArrayList<>();
                    if (dataSet.get("Table") instanceof JSONObject) {
                        JSONObject json = dataSet.getJSONObject("Table");
                        calendar_list.add(new GsonBuilder().create().fromJson(json.toString(), CalendarEvents.class));
                        PathshalaDbHelper pathshalaDbHelper = new PathshalaDbHelper(this);
                        pathshalaDbHelper.getCalendarEventTable().deleteByStudentId(userId);
                        pathshalaDbHelper.getCalendarEventTable().insertEvents(calendar_list, userId);
                        pathshalaDbHelper.onTablesCreated();
                    } else if (dataSet.get("Table") instanceof JSONArray) {
                        JSONArray jsonArray = dataSet.getJSONArray("Table");

                        Type eventListType = new TypeToken<ArrayList<CalendarEvents>>() {
                        }.getType();
                        Gson gson = new GsonBuilder().create();

                        List<CalendarEvents> calendarEvents = gson.fromJson(jsonArray.toString(), eventListType);
                        if (calendarEvents.size() > 0) {
                            PathshalaDbHelper pathshalaDbHelper = new PathshalaDbHelper(this);
                            pathshalaDbHelper.getCalendarEventTable().deleteByStudentId(userId);
                            pathshalaDbHelper.getCalendarEventTable().insertEvents(calendarEvents, userId);
                            pathshalaDbHelper.onTablesCreated();
                        }

                        for (CalendarEvents calendar : calendarEvents) {
                            if (calendar.isReminder()) {
                                Calendar calendar1 = Calendar.getInstance();
                                SimpleDateFormat adf1 = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
                                Date startDate1 = adf1.parse(calendar.getStart_date());
                                calendar1.setTime(startDate1);
                                calendar1.add(Calendar.DAY_OF_MONTH, -calendar.getRemindbeforedays());
                                calendar1.set(Calendar.HOUR_OF_DAY, 7);
                                calendar1.set(Calendar.MINUTE, 00);
                                calendar1.set(Calendar.SECOND, 00);

                                if (getIntent().hasExtra("fromAdminApp")) {
                                    if (getIntent().getBooleanExtra("fromAdminApp", false)) {
                                        PrefHelper.putBoolean2(Pathshala.getInstance(), "Logged_In_from_Admin_App" + userId, true);
                                    }
                                }
                            }
                        }
                        PrefHelper.putBoolean2(this, "Is_Calendar_Updated_" + userId, true);
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Year_Id and Fees_CategoryID are saved only when the table is a single object. getInt throws
     * when a field is missing, and the exception is only logged. The prefs are written through the
     * application, so the dashboard's refresh can call this on an instance that was never started.
     */
    public void saveStudentDetails(String responsestr) {
        try {
            JSONObject js_obj = new JSONObject(responsestr);
            JSONObject jsonObject = js_obj.getJSONObject("soap:Envelope").getJSONObject("soap:Body").getJSONObject("GetStudentMasterByStudentIdResponse").getJSONObject("GetStudentMasterByStudentIdResult").getJSONObject("diffgr:diffgram");
            if (jsonObject.getJSONObject("NewDataSet") != null) {
                jsonObject = jsonObject.getJSONObject("NewDataSet");
                // When Table is an array, as with several rows, nothing is saved and the prefs
                // keep their earlier values.
                if (jsonObject.get("Table") instanceof JSONObject) {
                    JSONObject json = jsonObject.getJSONObject("Table");
                    // The log line reads Fees_CategoryID with getString first, so an absent field
                    // throws before either pref is written.
                    AppLogger.logError("CATID IS", json.getString("Fees_CategoryID"));
                    PrefHelper.putInt2(Pathshala.getInstance(), "Year_Id", json.getInt("Year_Id"));
                    PrefHelper.putInt2(Pathshala.getInstance(), "Fees_CategoryID", json.getInt("Fees_CategoryID"));
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Reads the same two fields from the fees-structure result and overwrites the prefs set by
     * saveStudentDetails. The has check lets a result without NewDataSet pass quietly, and a Table
     * that is an array is ignored.
     */
    public void saveFeesStructure(String responsestr) {
        try {
            JSONObject js_obj = new JSONObject(responsestr);
            JSONObject jsonObject = js_obj.getJSONObject("soap:Envelope").getJSONObject("soap:Body").getJSONObject("GetAdmissionFeesStructureByIdResponse").getJSONObject("GetAdmissionFeesStructureByIdResult").getJSONObject("diffgr:diffgram");
            if (jsonObject.has("NewDataSet") && jsonObject.getJSONObject("NewDataSet") != null) {
                jsonObject = jsonObject.getJSONObject("NewDataSet");
                if (jsonObject.get("Table") instanceof JSONObject) {
                    JSONObject json = jsonObject.getJSONObject("Table");
                    // As in saveStudentDetails, an absent Fees_CategoryID throws here, so neither
                    // pref changes.
                    AppLogger.logError("CATID IS", json.getString("Fees_CategoryID"));
                    PrefHelper.putInt2(Pathshala.getInstance(), "Year_Id", json.getInt("Year_Id"));
                    PrefHelper.putInt2(Pathshala.getInstance(), "Fees_CategoryID", json.getInt("Fees_CategoryID"));
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
