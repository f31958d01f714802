/*
 * Shows a dashboard of menu tiles, in a grid or a list, for either a faculty or a student session,
 * and refreshes the stored data behind those tiles through a chain of web service calls. Tiles
 * come from a cached menu JSON: buildMenu reads the faculty menu and loadDashboardItems the
 * student menu. Both fill the shared dashboardItems list and rebind the two adapters. A refresh
 * starts one request from refreshDashboard, and responses arrive in WSDLFinished. There each case
 * stores its response in files, preferences or database tables, then starts the next request,
 * mostly from a finally block, so the chain moves on even when a step fails. onCreateView must run
 * first, since it sets the dialogs, views, isFaculty, facultyModel and schoolId that the cases and
 * menu builders read.
 */
package com.qualetro.pathshala.dashboard;

import android.text.TextUtils;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.qualetro.pathshala.ObjectFileStore;
import com.qualetro.pathshala.Pathshala;
import com.qualetro.pathshala.beanclasses.Dashboard_Bean;
import com.qualetro.pathshala.beanclasses.DivisionList;
import com.qualetro.pathshala.beanclasses.Faculty_Notify_Bean;
import com.qualetro.pathshala.beanclasses.Notify_Bean;
import com.qualetro.pathshala.beanclasses.StudentDetail_Bean;
import com.qualetro.pathshala.callback.StatusCallback;
import com.qualetro.pathshala.common.PrefHelper;
import com.qualetro.pathshala.crypto.CryptoUtils;
import com.qualetro.pathshala.db.PathshalaDbHelper;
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
import com.qualetro.pathshala.discussion.DiscussionGroupSync;
import com.qualetro.pathshala.login.LoginResponseParser;
import com.qualetro.pathshala.navigation.ActivityLauncher;
import com.qualetro.pathshala.notification.NotifySync;
import com.qualetro.pathshala.photogallery.PhotoAlbumParser;
import com.qualetro.pathshala.photogallery.StudentPhotoAlbumParser;
import com.qualetro.pathshala.services.GetStudentsService;
import com.qualetro.pathshala.startload.LoadingDataActivity;
import com.qualetro.pathshala.wsdl.Constants;
import com.qualetro.pathshala.wsdl.GetTestDetailsAndExamTypeDetails;
import com.qualetro.pathshala.wsdl.WSDLEventInterface;
import com.qualetro.pathshala.wsdl.WebService_DiscussionGroup;
import com.qualetro.pathshala.wsdl.WebService_Documents_Folder;
import com.qualetro.pathshala.wsdl.WebService_PhotoAlbum;
import com.qualetro.pathshala.wsdl.Webservice_DivisionMasterBySchoolId;
import com.qualetro.pathshala.wsdl.Webservice_GetAdmissionFeesStructureById;
import com.qualetro.pathshala.wsdl.Webservice_GetAllEventsMasterBySchoolId;
import com.qualetro.pathshala.wsdl.Webservice_GetAllFacultyMasterBySchoolId;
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
import com.qualetro.pathshala.wsdl.Webservice_GetYearMasterBySchoolId;
import com.qualetro.pathshala.wsdl.Webservice_LecPlanDetailsBySchoolIdEmpId;
import com.qualetro.pathshala.wsdl.Webservice_SMSTemplateMasterBySchoolId;
import com.qualetro.pathshala.wsdl.Webservice_SubjectMasterBySchoolId;
import com.qualetro.pathshala.wsdl.Websevice_GetAllDepartmentMasterBySchoolId;

import in.srain.cube.views.GridViewWithHeaderAndFooter;

import java.io.IOException;
import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import org.json.JSONObject;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.preference.PreferenceManager;
import com.google.gson.Gson;
import com.qualetro.pathshala.beanclasses.CalendarEvents;
import com.qualetro.pathshala.common.AppHelper;
import com.qualetro.pathshala.wsdl.Webservice_ClassMasterBySchoolId;
import com.qualetro.pathshala.wsdl.Webservice_GetStudentAndValidateDetails;
import com.qualetro.sums.AppLogger;
import com.qualetro.sums.R;
import java.util.Calendar;
import org.json.JSONArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.content.IntentFilter;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import com.qualetro.htmlView.MainActitivity_html;
import java.util.HashMap;
import java.util.Map;

/**
 * Passes itself as the listener to every web service object it creates, so results and failures of
 * the loading chains come back to WSDLFinished, WSDLFinishedWithException and WSDLNoInternet on
 * this instance.
 */
public class DashboardFragment2 extends Fragment implements WSDLEventInterface, StatusCallback {
    /**
     * Menu flags of the current session as a JSON object. buildMenu and loadDashboardItems
     * overwrite it from the cache on each run. The faculty branch of the app-menu case also reads
     * it when the server sends ForceLogout, so that branch sees the menu loaded by the last
     * buildMenu call, not the new response.
     */
    JSONObject menuJson;
    /**
     * Faculty profile decoded in onCreateView from the encrypted faculty login response; it stays
     * null for student sessions or when decoding fails. Nearly every faculty case in WSDLFinished
     * reads its faculty, school or year id, and the test-details case saves it into the faculty
     * master table.
     */
    FacultyMasterModel facultyModel;
    /**
     * schoolId is copied from Constants.getaschoolid() near the end of onCreateView and passed as
     * a string to most requests; imageUrl holds the school logo address that is loaded into the
     * banner.
     */
    String schoolId, imageUrl;

    View rootView;
    ImageView htmlViewButton;
    DashboardAdapter listAdapter, gridAdapter;
    ListView listView;
    /**
     * progressDialog is built in onCreateView, shown by refreshDashboard, and dismissed at the end
     * of a chain or by a failure callback. loadingDialog is built by loadProfile and dismissed by
     * the login-validation case, by the failure callbacks, or when loadProfile itself fails.
     */
    ProgressDialog progressDialog, loadingDialog;

    /**
     * Single list of tiles shared by the grid and list adapters; buildMenu and loadDashboardItems
     * clear and refill it before wrapping it in new adapters, so the order of the add calls is the
     * order in which the tiles appear.
     */
    ArrayList<Dashboard_Bean> dashboardItems = new ArrayList<>();

    GridViewWithHeaderAndFooter gridView;
    ImageView headerImage, avatarImage, menuIconTwo;
    TextView headerText, addAccountText;

    /**
     * Chosen in onCreateView from the fragment arguments, or from the hosting activity's intent
     * when there are no arguments. It selects the faculty or student chain in refreshDashboard,
     * the branch of the app-menu case, and where the year-master case goes next.
     */
    boolean isFaculty = false;
    boolean isFirstLoad = true;
    /**
     * Last value of the pushAdded extra received by pushReceiver.
     */
    boolean pushAdded = false;
    /**
     * True between onResume and onPause, so a push broadcast can prompt for a refresh only while
     * the dashboard is in front.
     */
    boolean isScreenActive = false;
    boolean isDataLoaded = false;
    /**
     * Raised after the subject case has issued its lecture plan requests. The first lecture plan
     * response that finds it set clears the faculty's old plans and lowers it again, so later
     * responses in the same batch add to the table instead of wiping the plans just saved.
     */
    boolean lecturePlanLoaded = false;

    /**
     * Registered in onResume for the local broadcast action myFunction and unregistered in
     * onPause.
     */
    private BroadcastReceiver pushReceiver;

    public DashboardFragment2() {
        new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                loadDashboardItems();
            }
        };
        // Reads pushAdded from the broadcast; the refreshOnLaunch prompt appears only when the
        // extra is true and the screen is active. A broadcast without the extra falls back to
        // false and changes nothing visible.
        pushReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                pushAdded = intent.getBooleanExtra("pushAdded", false);

                if (pushAdded && isScreenActive) {
                    refreshOnLaunch();
                }
            }
        };
    }

    /**
     * Factory that stores isFaculty in the argument bundle. onCreateView reads it back and prefers
     * it over the activity intent extra, and fragment arguments survive re-creation of the
     * fragment by the framework.
     */
    public static DashboardFragment2 newInstance(boolean isFaculty) {
        DashboardFragment2 fragment = new DashboardFragment2();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isFaculty", isFaculty);

        fragment.setArguments(bundle);
        return fragment;
    }

    // Stores each web service response and then starts the next request of the loading chain.
    @Override
    public void WSDLFinished(String WSDL_NAME, String XMLSTRING) {
        // The whole dispatch sits in one try, so any Throwable escaping a case goes through
        // rethrowUnchecked instead of being swallowed. That includes one thrown from a finally
        // block that starts the next request. Handlers inside the cases catch and print most
        // exceptions themselves.
        try {
            // Shared helper from getInstance. The documents-folder case uses it to look up the
            // class id and the teacher-to-teacher case to save notifications; the other cases
            // build their own PathshalaDbHelper.
            final PathshalaDbHelper dbHelper = PathshalaDbHelper
                    .getInstance(getActivity());

            // Cases are keyed by web service name and are not listed in call order; to follow a
            // chain, read which request each case starts at its end. A name with no matching case
            // starts nothing, which ends that chain.
            switch (WSDL_NAME) {
                // Logs the login validation response, hands it to LoginResponseParser and logs the
                // parse result. loadingDialog, created by loadProfile, is dismissed here, and no
                // further request is started.
                case "App_ValidateUserAndGetUserDetails": {
                    com.qualetro.sums.AppLogger.logError("PROFILE", XMLSTRING);

                    LoginResponseParser loginParser = new LoginResponseParser(Pathshala.getInstance(), XMLSTRING);
                    com.qualetro.sums.AppLogger.logError("PROFILE", "" + loginParser.parseLoginResponse(XMLSTRING));

                    PrefHelper.getInt2(Pathshala.getInstance(), "USER_ID", 0);

                    if (loadingDialog != null)
                        loadingDialog.dismiss();
                    break;
                }
                // Handles the app-menu response for both session types. The menu table is cached
                // for the menu builders, and its flags are copied into preferences keyed by user,
                // faculty or school id. The finally block continues whether or not parsing worked:
                // faculty go on to the discipline master, students to the documents folder.
                case "GetStudentAppMenuBySchoolId": {
                    com.qualetro.sums.AppLogger.logError("FACULTY DASHBOARD MENUS", XMLSTRING);


                    try {
                        // The response is a SOAP envelope converted to JSON. Each getJSONObject
                        // step throws JSONException when its key is missing, which lands in the
                        // catch below and skips every preference update, while the finally block
                        // still starts the next request.
                        JSONObject obj = new JSONObject(XMLSTRING);
                        obj = obj.getJSONObject("soap:Envelope")
                                .getJSONObject("soap:Body")
                                .getJSONObject("GetStudentAppMenuBySchoolIdResponse")
                                .getJSONObject("GetStudentAppMenuBySchoolIdResult")
                                .getJSONObject("diffgr:diffgram");
                        // Flags are read only from a Table object inside NewDataSet; a Table that
                        // is an array fails getJSONObject and is handled like a malformed
                        // response.
                        if (obj.getJSONObject("NewDataSet") != null && obj.getJSONObject("NewDataSet").has("Table")) {
                            if (isFaculty) {
                                // Current_Login becomes 2 for a faculty session; the photo-album,
                                // discussion and news cases read this value to use FACULTY_USER_ID
                                // instead of USER_ID.
                                PrefHelper.putInt2(Pathshala.getInstance(), "Current_Login", 2);

                                // The raw Table JSON is cached under the faculty's school id.
                                // buildMenu reads the same name prefix, keyed by
                                // Constants.getaschoolid(), before falling back to the faculty
                                // login response.
                                ObjectFileStore.writeObjectToFile(Pathshala.getInstance(), "Faculty_Dashboard_Menu_" + this.facultyModel.getSchool_Id(), obj.getJSONObject("NewDataSet").getJSONObject("Table").toString());
                                JSONObject JOBJTABLE = obj.getJSONObject("NewDataSet").getJSONObject("Table");
                                // Each optional key is copied only when present, so a flag missing
                                // from this response keeps whatever an earlier response stored.
                                // QR_Scan and AllowEmpProfilePicEdit go through getString and are
                                // compared to "1": a value of 1 or "1" gives true, anything else
                                // false.
                                if (JOBJTABLE.has("currentYear")) {
                                    PrefHelper.putString2(Pathshala.getInstance(), "CURRENT_YEAR_" + this.facultyModel.getSchool_Id(), JOBJTABLE.getString("currentYear"));
                                }
                                if (JOBJTABLE.has("QR_Scan")) {
                                    PrefHelper.putBoolean2(Pathshala.getInstance(), "QR_CODE_MARKS_ENTRY_" + this.facultyModel.getFacultyId(), JOBJTABLE.getString("QR_Scan").equals("1"));
                                }
                                if (JOBJTABLE.has("AllowEmpProfilePicEdit")) {
                                    PrefHelper.putBoolean2(Pathshala.getInstance(), "Faculty_CanEditImage" + this.facultyModel.getFacultyId(), JOBJTABLE.getString("AllowEmpProfilePicEdit").equals("1"));
                                }
                                // When the table carries ForceLogout, whatever its value, four
                                // more faculty settings are copied from menuJson, the menu object
                                // loaded by the last buildMenu call, rather than from this table.
                                // The numeric ones become true only for 1.
                                if (JOBJTABLE.has("ForceLogout")) {
                                    if (this.menuJson.has("AllowEmpProfilePicEdit")) {
                                        PrefHelper.getInt2(Pathshala.getInstance(), "USER_ID", 0);
                                        if (this.menuJson.getInt("AllowEmpProfilePicEdit") == 1) {
                                            PrefHelper.putBoolean2(Pathshala.getInstance(), "Faculty_CanEditImage" + this.facultyModel.getFacultyId(), true);
                                        } else {
                                            PrefHelper.putBoolean2(Pathshala.getInstance(), "Faculty_CanEditImage" + this.facultyModel.getFacultyId(), false);
                                        }
                                    }
                                    if (this.menuJson.has("IsStudentLeaveApproval")) {
                                        PrefHelper.getInt2(Pathshala.getInstance(), "USER_ID", 0);
                                        if (this.menuJson.getInt("IsStudentLeaveApproval") == 1) {
                                            PrefHelper.putBoolean2(Pathshala.getInstance(), "leave_approve" + this.facultyModel.getFacultyId(), true);
                                        } else {
                                            PrefHelper.putBoolean2(Pathshala.getInstance(), "leave_approve" + this.facultyModel.getFacultyId(), false);
                                        }
                                    }
                                    if (this.menuJson.has("ImagePath")) {
                                        PrefHelper.getInt2(Pathshala.getInstance(), "USER_ID", 0);
                                        PrefHelper.putString2(Pathshala.getInstance(), "faculty_image" + this.facultyModel.getFacultyId(), this.menuJson.getString("ImagePath"));
                                    }
                                    if (this.menuJson.has("NewVersion")) {
                                        PrefHelper.getInt2(Pathshala.getInstance(), "USER_ID", 0);
                                        PrefHelper.putBoolean2(Pathshala.getInstance(), "is_new_version" + this.facultyModel.getFacultyId(), this.menuJson.getBoolean("NewVersion"));
                                    }
                                }
                            } else {

                                // Student branch: the Table JSON is cached under the current
                                // student id, the first name loadDashboardItems tries when
                                // building student tiles.
                                ObjectFileStore.writeObjectToFile(Pathshala.getInstance(), "Student_Dashboard_Menu_" + Constants.getCurrentStudentId(), obj.getJSONObject("NewDataSet").getJSONObject("Table").toString());
                                JSONObject JOBJTABLE = obj.getJSONObject("NewDataSet").getJSONObject("Table");
                                // Numeric flags in this branch follow one pattern. Present and
                                // equal to 1 stores true, present with another number stores
                                // false, and absent leaves the stored value alone. Keys carry
                                // USER_ID, so each stored account keeps its own settings. getInt
                                // accepts a number or numeric string and throws otherwise, ending
                                // the updates through the catch below.
                                if (JOBJTABLE.has("StudTracking")) {
                                    int id = PrefHelper.getInt2(Pathshala.getInstance(), "USER_ID", 0);
                                    if (JOBJTABLE.getInt("StudTracking") == 1) {
                                        PrefHelper.putBoolean2(Pathshala.getInstance(), "Student_Tracking_Enabled" + id, true);
                                    } else {
                                        PrefHelper.putBoolean2(Pathshala.getInstance(), "Student_Tracking_Enabled" + id, false);
                                    }
                                }
                                // Where the referral code goes depends on the login type. Type 1
                                // stores it under USER_ID when the key exists. Type 2 reads
                                // UniqueCode without a has check and stores it under
                                // FACULTY_USER_ID, so a missing key there throws and skips every
                                // later flag. Any other value, such as 0, shows a toast.
                                if (PrefHelper.getInt2(Pathshala.getInstance(), "Current_Login", 0) == 1) {
                                    if (JOBJTABLE.has("UniqueCode")) {
                                        int id = PrefHelper.getInt2(Pathshala.getInstance(), "USER_ID", 0);
                                        String code = JOBJTABLE.getString("UniqueCode");
                                        PrefHelper.putString2(Pathshala.getInstance(), "Student_Referrer_code_" + id, code);
                                    }
                                } else if (PrefHelper.getInt2(Pathshala.getInstance(), "Current_Login", 0) == 2) {
                                    int id = PrefHelper.getInt2(Pathshala.getInstance(), "FACULTY_USER_ID", 0);
                                    String code = JOBJTABLE.getString("UniqueCode");

                                    PrefHelper.putString2(Pathshala.getInstance(), "faculty_Referrer_code_" + id, code);
                                } else {
                                    Toast.makeText(Pathshala.getInstance(), "UniqueCode", Toast.LENGTH_SHORT).show();
                                }
                                // The tracking interval is stored as a long under the current
                                // student id, and only for login type 1; a value of 300 is saved
                                // unchanged as 300 under time_duration_ plus that id.
                                if (PrefHelper.getInt2(Pathshala.getInstance(), "Current_Login", 0) == 1 &&
                                        JOBJTABLE.has("TrackingIntervalTime")) {
                                    long tmpVal = JOBJTABLE.getLong("TrackingIntervalTime");
                                    PrefHelper.putLong2(Pathshala.getInstance(), "time_duration_" + Constants.getCurrentStudentId(), tmpVal);
                                }
                                if (JOBJTABLE.has("StudEditProfile")) {
                                    int id = PrefHelper.getInt2(Pathshala.getInstance(), "USER_ID", 0);
                                    if (JOBJTABLE.getInt("StudEditProfile") == 1) {
                                        PrefHelper.putBoolean2(Pathshala.getInstance(), "Can_Edit_Profile" + id, true);
                                    } else {
                                        PrefHelper.putBoolean2(Pathshala.getInstance(), "Can_Edit_Profile" + id, false);
                                    }
                                }
                                // IsCollege is read with getBoolean, so unlike the numeric flags
                                // it expects true or false or their string forms; a numeric 1
                                // throws JSONException and the remaining flags are skipped.
                                if (JOBJTABLE.has("IsCollege")) {
                                    int id = PrefHelper.getInt2(Pathshala.getInstance(), "USER_ID", 0);
                                    if (JOBJTABLE.getBoolean("IsCollege")) {
                                        PrefHelper.putBoolean2(Pathshala.getInstance(), "Is_College_Student_" + id, true);
                                    } else {
                                        PrefHelper.putBoolean2(Pathshala.getInstance(), "Is_College_Student_" + id, false);
                                    }
                                }
                                // Stored per school id rather than per user.
                                if (JOBJTABLE.has("ShowExtraContactNosinStudentApp")) {
                                    if (JOBJTABLE.getInt("ShowExtraContactNosinStudentApp") == 1) {
                                        PrefHelper.putBoolean2(Pathshala.getInstance(), "Is_Show_Contact_No_" + Constants.getaschoolid(), true);
                                    } else {
                                        PrefHelper.putBoolean2(Pathshala.getInstance(), "Is_Show_Contact_No_" + Constants.getaschoolid(), false);
                                    }
                                }
                                if (JOBJTABLE.has("allow_profile_picture_edit")) {
                                    int id = PrefHelper.getInt2(Pathshala.getInstance(), "USER_ID", 0);
                                    if (JOBJTABLE.getInt("allow_profile_picture_edit") == 1) {
                                        PrefHelper.putBoolean2(Pathshala.getInstance(), "CanEditImage" + id, true);
                                    } else {
                                        PrefHelper.putBoolean2(Pathshala.getInstance(), "CanEditImage" + id, false);
                                    }
                                }
                                if (JOBJTABLE.has("IsStudentLeaveApproval")) {
                                    int id = PrefHelper.getInt2(Pathshala.getInstance(), "USER_ID", 0);
                                    if (JOBJTABLE.getInt("IsStudentLeaveApproval") == 1) {
                                        PrefHelper.putBoolean2(Pathshala.getInstance(), "leave_approve" + id, true);
                                    } else {
                                        PrefHelper.putBoolean2(Pathshala.getInstance(), "leave_approve" + id, false);
                                    }
                                }
                                // The current year string is stored per school id, as in the
                                // faculty branch.
                                if (JOBJTABLE.has("currentYear")) {
                                    PrefHelper.putString2(Pathshala.getInstance(), "CURRENT_YEAR_" + Constants.getaschoolid(), JOBJTABLE.getString("currentYear"));
                                }
                                if (JOBJTABLE.has("ImagePath")) {
                                    int id = PrefHelper.getInt2(Pathshala.getInstance(), "USER_ID", 0);
                                    PrefHelper.putString2(Pathshala.getInstance(), "faculty_image" + id, JOBJTABLE.getString("ImagePath"));
                                }
                                // onCreateView reads this is_new_version flag to decide whether
                                // the HTML view button is shown.
                                if (JOBJTABLE.has("NewVersion")) {
                                    int id = PrefHelper.getInt2(Pathshala.getInstance(), "USER_ID", 0);
                                    PrefHelper.putBoolean2(Pathshala.getInstance(), "is_new_version" + id, JOBJTABLE.getBoolean("NewVersion"));
                                }
                                // HomeUrl and IpWebCamUrl are stored as given, keyed by USER_ID.
                                if (JOBJTABLE.has("HomeUrl")) {
                                    int id = PrefHelper.getInt2(Pathshala.getInstance(), "USER_ID", 0);
                                    PrefHelper.putString2(Pathshala.getInstance(), "home_url" + id, JOBJTABLE.getString("HomeUrl"));
                                }
                                if (JOBJTABLE.has("IpWebCamUrl")) {
                                    int id = PrefHelper.getInt2(Pathshala.getInstance(), "USER_ID", 0);
                                    PrefHelper.putString2(Pathshala.getInstance(), "webcam_url" + id, JOBJTABLE.getString("IpWebCamUrl"));
                                }

                                // A ForceLogout of 1 removes the current account from the device.
                                // Its teacher-table row and tracking and registration flags are
                                // cleared, USER_ID moves to the first account still listed or to
                                // 0, and the main screen opens as a new task. With accounts 12 and
                                // 15 stored and 12 active, 12 is deleted, getAllUsers lists 15,
                                // and USER_ID becomes 15 with Current_Login 1.
                                if (JOBJTABLE.has("ForceLogout") && JOBJTABLE.getInt("ForceLogout") == 1) {
                                    PathshalaDbHelper db = PathshalaDbHelper.getInstance(Pathshala.getInstance());

                                    int id = PrefHelper.getInt2(Pathshala.getInstance(), "USER_ID", 0);
                                    db.getTeacherTable().deleteUser("" + PrefHelper.getInt2(Pathshala.getInstance(), "USER_ID", 0));
                                    PrefHelper.putBoolean2(Pathshala.getInstance(), "Student_Tracking_Enabled" + id, false);
                                    PrefHelper.putBoolean2(Pathshala.getInstance(), "Device_Registration" + id, false);
                                    List<StudentDetail_Bean> mainUsersList = db.getTeacherTable().getAllUsers();
                                    // USER_ID is set to 0 before the next account is chosen, so if
                                    // parsing that account's id throws, the deleted id does not
                                    // stay as the current user.
                                    PrefHelper.putInt2(Pathshala.getInstance(), "USER_ID", 0);
                                    if (mainUsersList.size() > 0) {
                                        PrefHelper.putInt2(Pathshala.getInstance(), "USER_ID", Integer.parseInt(mainUsersList.get(0).getId()));
                                        PrefHelper.putInt2(Pathshala.getInstance(), "Current_Login", 1);
                                    } else {
                                        PrefHelper.putInt2(Pathshala.getInstance(), "USER_ID", 0);
                                        PrefHelper.putInt2(Pathshala.getInstance(), "Current_Login", 0);
                                    }

                                    // The dashboard activity is finished after the main screen is
                                    // launched; the finally block below still runs and starts the
                                    // next request.
                                    ActivityLauncher launcher = new ActivityLauncher(getActivity());
                                    launcher.openMainNewTask();
                                    getActivity().finish();
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // The finally block keeps the chain going. Faculty go next to the
                        // discipline master for their school and faculty id. Students go to the
                        // documents-folder request, which needs the numeric school id and the
                        // class id stored in the teacher table for USER_ID. A non-numeric class or
                        // school id makes parseInt throw here, and the outer handler rethrows it.
                        if (isFaculty) {
                            new Webservice_GetDiciplineMaster(DashboardFragment2.this, Pathshala.getInstance()).
                                    CallWS(this.facultyModel.getSchool_Id(), this.facultyModel.getFacultyId());
                        } else {
                            int id = PrefHelper.getInt2(Pathshala.getInstance(), "USER_ID", 0);
                            PathshalaDbHelper db = PathshalaDbHelper.getInstance(getActivity());
                            int classId = Integer.parseInt(db.getTeacherTable().getClassId(String.valueOf(id)));

                            new WebService_Documents_Folder(DashboardFragment2.this, getActivity()).
                                    CallWSDocument(Integer.parseInt(schoolId), classId, id);
                        }
                    }
                    break;
                }
                case "GetClassMasterBySchoolId": {
                    try {
                        // Response wraps the service name and raw text; its isSuccess, isArray and
                        // getResponse results decide below whether a single object or a list of
                        // models is parsed.
                        Response response = new Response(WSDL_NAME, XMLSTRING);

                        // The body is encrypted and cached per faculty before isSuccess is
                        // checked, so the cached copy follows the latest response whether or not
                        // it succeeded.
                        ObjectFileStore.writeObjectToFile(Pathshala.getInstance(), "Class_Data_" + facultyModel.getFacultyId(),
                                CryptoUtils.encryptPayload(response.getResponse()));

                        // Class rows are scoped by the faculty id held in FACULTY_USER_ID together
                        // with the school id.
                        int id = PrefHelper.getInt2(getActivity(), "FACULTY_USER_ID", 0);

                        if (response.isSuccess()) {
                            PathshalaDbHelper db = new PathshalaDbHelper(Pathshala.getInstance());
                            try {
                                // Old rows for this faculty and school are removed only when the
                                // table exists; a failure here is printed and does not stop the
                                // inserts below.
                                if (db.getClassMasterModel().tableExists(db))
                                    db.getClassMasterModel().deleteAllDataFromTable(db, id, Constants.getaschoolid());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // isArray separates a list of classes, parsed through a TypeToken for
                            // List of ClassMasterModel, from a single class object parsed
                            // directly.
                            if (response.isArray()) {
                                Type listType = new TypeToken<List<ClassMasterModel>>() {}.getType();

                                List<ClassMasterModel> models = new GsonBuilder().create()
                                        .fromJson(response.getResponse(), listType);
                                for (ClassMasterModel model : models) {
                                    com.qualetro.sums.AppLogger.logError("CLASSMASTER " + model.getClass_Id(), model.getClass_title() + " -- " + model.getClass_Id());

                                    // Before each insert, clearClasses is called with the faculty,
                                    // school and that row's class id, so a class id that repeats
                                    // within this response or from an earlier load is cleared
                                    // first.
                                    db.getClassMasterModel().clearClasses(db, id, Constants.getaschoolid(), model.getClass_Id());
                                    db.getClassMasterModel().insertData(db, model);
                                    db.close();
                                }

                            } else {
                                ClassMasterModel model = new GsonBuilder().create()
                                        .fromJson(response.getResponse(), ClassMasterModel.class);
                                com.qualetro.sums.AppLogger.logError("CLASSMASTER " + model.getClass_Id(), model.getClass_title() + " -- " + model.getClass_Id());

                                db.getClassMasterModel().clearClasses(db, id, Constants.getaschoolid(), model.getClass_Id());

                                db.getClassMasterModel().insertData(db, model);
                                db.close();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // Whatever happened above, the chain moves on to the division master for
                        // the same school and faculty.
                        new Webservice_DivisionMasterBySchoolId(DashboardFragment2.this, getActivity()).
                                CallWS(schoolId, this.facultyModel.getFacultyId());
                    }
                    break;
                }
                case "GetAllDivisionMasterBySchoolID": {
                    try {
                        Response response = new Response(WSDL_NAME, XMLSTRING);

                        ObjectFileStore.writeObjectToFile(Pathshala.getInstance(), "Division_Data_" + facultyModel.getFacultyId(),
                                CryptoUtils.encryptPayload(response.getResponse()));

                        // Divisions follow the class pattern: cache first, then parse only a
                        // successful response, as a list or as one object.
                        if (response.isSuccess()) {
                            PathshalaDbHelper db = new PathshalaDbHelper(Pathshala.getInstance());
                            if (response.isArray()) {
                                Type listType = new TypeToken<List<DivisionMasterModel>>() {}.getType();

                                List<DivisionMasterModel> models = new GsonBuilder().create()
                                        .fromJson(response.getResponse(), listType);

                                // Division rows are cleared once per response before the loop, not
                                // once per row as in the class case.
                                db.getDivisionMasterModel().clearDiv(db, facultyModel.getFacultyId(), ""
                                        + facultyModel.getSchool_Id());

                                for (DivisionMasterModel model : models) {
                                    com.qualetro.sums.AppLogger.logError("DIVMASTER " + model.getClass_Id(), model.getDivision() + " -- " + model.getDiv_Id());

                                    db.getDivisionMasterModel().insertData(db, model);
                                    db.close();
                                }
                            } else {
                                DivisionMasterModel model = new GsonBuilder().create()
                                        .fromJson(response.getResponse(), DivisionMasterModel.class);
                                com.qualetro.sums.AppLogger.logError("DIVMASTER " + model.getClass_Id(), model.getDivision() + " -- " + model.getClass_Id());

                                db.getDivisionMasterModel().clearDiv(db, facultyModel.getFacultyId(), ""
                                        + facultyModel.getSchool_Id());
                                db.getDivisionMasterModel().insertData(db, model);
                                db.close();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // Next step is the subject master for the same school and faculty.
                        new Webservice_SubjectMasterBySchoolId(DashboardFragment2.this, getActivity()).
                                CallWS(schoolId, this.facultyModel.getFacultyId());
                    }
                    break;
                }
                case "GetAllSubjectMasterBySchoolID": {
                    // These collections live outside the try so the finally block can use whatever
                    // was gathered even when parsing fails partway; only the list of division and
                    // subject pairs drives later requests.
                    Set<Integer> classes = new HashSet<>();
                    Set<Integer> subjects = new HashSet<>();
                    List<DivisionList> list = new ArrayList<>();
                    try {
                        Response response = new Response(WSDL_NAME, XMLSTRING);

                        ObjectFileStore.writeObjectToFile(Pathshala.getInstance(), "Subject_Data_" + facultyModel.getFacultyId(),
                                CryptoUtils.encryptPayload(response.getResponse()));

                        if (response.isSuccess()) {
                            PathshalaDbHelper db = new PathshalaDbHelper(Pathshala.getInstance());
                            try {
                                if (db.getSubjectMasterModel().tableExists(db))
                                    db.getSubjectMasterModel().deleteAllDataFromTable(db, facultyModel.getFacultyId(), Constants.getaschoolid());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            if (response.isArray()) {
                                Type listType = new TypeToken<List<SubjectMasterModel>>() {}.getType();

                                List<SubjectMasterModel> models = new GsonBuilder().create()
                                        .fromJson(response.getResponse(), listType);
                                for (SubjectMasterModel model : models) {
                                    com.qualetro.sums.AppLogger.logError("SUBJECTMASTER " + model.getClass_Id(), model.getSubject() + " -- " + model.getDivId());

                                    // Each subject row adds its division id and subject id as one
                                    // pair; a response with three rows yields three pairs,
                                    // duplicates included.
                                    subjects.add(model.getSubject_Id());
                                    classes.add(model.getDivId());
                                    list.add(new DivisionList(model.getDivId(), model.getSubject_Id()));

                                    db.getSubjectMasterModel().insertData(db, model);
                                    db.close();
                                }
                            } else {
                                SubjectMasterModel model = new GsonBuilder().create()
                                        .fromJson(response.getResponse(), SubjectMasterModel.class);
                                com.qualetro.sums.AppLogger.logError("SUBJECTMASTER " + model.getDivId(), model.getSubject() + " -- " + model.getClass_Id());

                                subjects.add(model.getSubject_Id());
                                classes.add(model.getDivId());
                                list.add(new DivisionList(model.getDivId(), model.getSubject_Id()));

                                db.getSubjectMasterModel().insertData(db, model);
                                db.close();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // One lecture plan request goes out per pair whose division id is not
                        // zero. For pairs (4, 10), (0, 11) and (5, 12), two requests are made:
                        // division 4 with subject 10 and division 5 with subject 12. A failed or
                        // empty subject response gives an empty list and no plan requests.
                        for (int i = 0; i < list.size(); i++) {
                            if (list.get(i).getDivId() != 0) {
                                Webservice_LecPlanDetailsBySchoolIdEmpId lecturePlan = new Webservice_LecPlanDetailsBySchoolIdEmpId(DashboardFragment2.this, getActivity());
                                lecturePlan.CallWS(this.facultyModel.getFacultyId(), schoolId, list.get(i).getDivId(), list.get(i).getSubId());
                            }
                        }

                        // The flag is raised after the loop so the next lecture plan response
                        // handled clears old plans first. The chain itself continues here with the
                        // SMS template request, because the lecture plan case starts nothing.
                        lecturePlanLoaded = true;
                        new Webservice_SMSTemplateMasterBySchoolId(DashboardFragment2.this, getActivity()).CallWS(schoolId);
                    }
                    break;
                }
                case "App_GetLecPlanDetailsBySchoolIdEmpId": {
                    try {
                        Response response = new Response(WSDL_NAME, XMLSTRING);

                        // Plan responses share one cache name per faculty, so after several plan
                        // requests the file holds the last response handled.
                        ObjectFileStore.writeObjectToFile(Pathshala.getInstance(),
                                "Lecture_Plan_Data_" + facultyModel.getFacultyId(), CryptoUtils.encryptPayload(response.getResponse()));

                        if (response.isSuccess()) {
                            PathshalaDbHelper db = new PathshalaDbHelper(Pathshala.getInstance());
                            try {
                                // Old lecture plans are cleared only once per reload of the subject list.
                                if (db.getLecturePlanMasterModel().tableExists(db))
                                    if (lecturePlanLoaded) {
                                        lecturePlanLoaded = false;
                                        db.getLecturePlanMasterModel()
                                                .deleteFacultyUser("" + facultyModel.getFacultyId(), db.getWritableDatabase());
                                    }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            if (response.isArray()) {
                                Type listType = new TypeToken<List<LecturePlanMasterModel>>() {}.getType();

                                GsonBuilder builder = new GsonBuilder();

                                // Floats that cannot be parsed are read as null.
                                builder.registerTypeAdapter(Float.class, new TypeAdapter<Float>() {

                                    @Override
                                    public void write(JsonWriter out, Float value) throws IOException {
                                        if (value == null) {
                                            out.nullValue();
                                            return;
                                        }
                                        out.value(value);
                                    }

                                    @Override
                                    public Float read(JsonReader in) throws IOException {
                                        // read turns JSON null into a null Float. Otherwise the
                                        // token is taken with nextString, which accepts numbers
                                        // and numeric strings, and parsed with Float.valueOf. So
                                        // 12.5 or "12.5" gives 12.5, while an empty string or text
                                        // gives null instead of failing the whole list.
                                        if (in.peek() == JsonToken.NULL) {
                                            in.nextNull();
                                            return null;
                                        }
                                        String stringValue = in.nextString();
                                        try {
                                            Float value = Float.valueOf(stringValue);
                                            return value;
                                        } catch (NumberFormatException e) {
                                            return null;
                                        }
                                    }
                                });

                                List<LecturePlanMasterModel> models = builder.create()
                                        .fromJson(response.getResponse(), listType);
                                for (LecturePlanMasterModel model : models) {
                                    com.qualetro.sums.AppLogger.logError("LECTUREMASTER " + model.getLecture_Dt(), model.getSubTopics());

                                    // Plans whose class id or subject id is zero are not saved.
                                    if (model.getClassId() != 0 && model.getSubject_Id() != 0) {
                                        db.getLecturePlanMasterModel().insertData(db.getWritableDatabase(), model);
                                        db.close();
                                    }
                                }
                            } else {
                                // The single-object branch registers the same lenient Float
                                // adapter, so one plan and a list of plans parse alike.
                                GsonBuilder builder = new GsonBuilder();

                                builder.registerTypeAdapter(Float.class, new TypeAdapter<Float>() {

                                    @Override
                                    public void write(JsonWriter out, Float value) throws IOException {
                                        if (value == null) {
                                            out.nullValue();
                                            return;
                                        }
                                        out.value(value);
                                    }

                                    @Override
                                    public Float read(JsonReader in) throws IOException {
                                        if (in.peek() == JsonToken.NULL) {
                                            in.nextNull();
                                            return null;
                                        }
                                        String stringValue = in.nextString();
                                        try {
                                            Float value = Float.valueOf(stringValue);
                                            return value;
                                        } catch (NumberFormatException e) {
                                            return null;
                                        }
                                    }
                                });
                                LecturePlanMasterModel model = builder.create().fromJson(response.getResponse(), LecturePlanMasterModel.class);
                                com.qualetro.sums.AppLogger.logError("LECTUREMASTER " + model.getLecture_Dt(), model.getSubTopics());

                                if (model.getClassId() != 0 && model.getSubject_Id() != 0) {
                                    db.getLecturePlanMasterModel().insertData(db.getWritableDatabase(), model);
                                    db.close();
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                }


                // Student master rows are saved per faculty: each model is stamped with the
                // faculty id before insert, and a fresh PathshalaDbHelper is opened and closed
                // around every row. The finally block continues with the SMS template request.
                case "GetAllStudentMasterBySchoolId":
                    try {
                        Response response = new Response(WSDL_NAME, XMLSTRING);

                        ObjectFileStore.writeObjectToFile(Pathshala.getInstance(), "AllStudent_Data_" + facultyModel.getFacultyId(),
                                CryptoUtils.encryptPayload(response.getResponse()));

                        if (response.isSuccess())
                            if (response.isArray()) {
                                Type listType = new TypeToken<List<AllStudentsMasterBySchoolIdModel>>() {}.getType();

                                List<AllStudentsMasterBySchoolIdModel> models = new GsonBuilder().create()
                                        .fromJson(response.getResponse(), listType);
                                for (AllStudentsMasterBySchoolIdModel model : models) {
                                    com.qualetro.sums.AppLogger.logError("STUDENTMASTER " + model.getStudent_Id(), model.getStudent_Name() + " -- " + model.getClass_id());

                                    PathshalaDbHelper db = new PathshalaDbHelper(getActivity());
                                    model.setEmp_id(facultyModel.getFacultyId());
                                    db.getStudentsMasterModel().insertData(db, model);
                                    db.close();
                                }
                            } else {
                                AllStudentsMasterBySchoolIdModel model = new GsonBuilder().create()
                                        .fromJson(response.getResponse(), AllStudentsMasterBySchoolIdModel.class);
                                com.qualetro.sums.AppLogger.logError("STUDENTMASTER " + model.getStudent_Id(), model.getStudent_Name() + " -- " + model.getClass_id());

                                PathshalaDbHelper db = new PathshalaDbHelper(getActivity());
                                model.setEmp_id(facultyModel.getFacultyId());
                                db.getStudentsMasterModel().insertData(db, model);
                                db.close();
                            }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        new Webservice_SMSTemplateMasterBySchoolId(DashboardFragment2.this, getActivity()).
                                CallWS(schoolId);
                    }
                    break;
                // Notification templates are inserted without clearing earlier rows first; the
                // finally block then requests the faculty's notifications with two zero arguments.
                case "GetSMSTemplateMasterBySchoolId":
                    try {
                        Response response = new Response(WSDL_NAME, XMLSTRING);

                        ObjectFileStore.writeObjectToFile(Pathshala.getInstance(), "Notification_Template_Data_" + facultyModel.getFacultyId(),
                                CryptoUtils.encryptPayload(response.getResponse()));

                        if (response.isSuccess())
                            if (response.isArray()) {
                                Type listType = new TypeToken<List<NotificationTemplateModel>>() {}.getType();

                                List<NotificationTemplateModel> models = new GsonBuilder().create()
                                        .fromJson(response.getResponse(), listType);
                                for (NotificationTemplateModel model : models) {
                                    com.qualetro.sums.AppLogger.logError("NOTIFICATOINTEMPLATE" + model.getTemp_Id(), model.getSchoolID() + " -- " + model.getTemplate());

                                    PathshalaDbHelper db = new PathshalaDbHelper(getActivity());
                                    db.getNotificationTemplateModel().insertData(db, model);
                                    db.close();
                                }
                            } else {
                                NotificationTemplateModel model = new GsonBuilder().create()
                                        .fromJson(response.getResponse(), NotificationTemplateModel.class);
                                com.qualetro.sums.AppLogger.logError("NOTIFICATOINTEMPLATE" + model.getTemp_Id(), model.getSchoolID() + " -- " + model.getTemplate());

                                PathshalaDbHelper db = new PathshalaDbHelper(getActivity());
                                db.getNotificationTemplateModel().insertData(db, model);
                                db.close();
                            }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        new Webservice_GetFacultyNotificationsById(DashboardFragment2.this, getActivity()).
                                CallWS(this.facultyModel.getFacultyId(), 0, 0);
                    }
                    break;
                // Builds Faculty_Notify_Bean rows from the faculty's notifications. Stored rows
                // for this user are cleared first, so after a successful response the table holds
                // the server's list. Each row gets read_unread 0 and an empty subject. The finally
                // block moves on to the faculty-to-faculty notifications.
                case "App_GetTeacherNotificationsById":
                    try {
                        PathshalaDbHelper pathshalaDbHelper = new PathshalaDbHelper(getActivity());
                        Response response = new Response(WSDL_NAME, XMLSTRING);

                        ObjectFileStore.writeObjectToFile(Pathshala.getInstance(), "App_GetTeacherNotificationsById" + facultyModel.getFacultyId(),
                                CryptoUtils.encryptPayload(response.getResponse()));

                        if (response.isSuccess()) {
                            ArrayList<Faculty_Notify_Bean> list = new ArrayList<>();

                            pathshalaDbHelper.getFacultyNotifyDao().clearByUserId("" + facultyModel.getFacultyId());

                            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
                            // format renders the parsed server time as day-month-year text for
                            // display.
                            SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);


                            if (response.isArray()) {
                                Type listType = new TypeToken<List<FacultyNotificationModel>>() {}.getType();

                                List<FacultyNotificationModel> models = new GsonBuilder().create()
                                        .fromJson(response.getResponse(), listType);
                                for (FacultyNotificationModel m : models) {
                                    try {
                                        Faculty_Notify_Bean notify_Bean = new Faculty_Notify_Bean();

                                        notify_Bean.setNotify_id(m.getId());
                                        notify_Bean.setImages("");
                                        notify_Bean.setId(m.getId());
                                        notify_Bean.setTitle(m.getTitle());

                                        // With approval enabled for the school, the status text
                                        // becomes a code: Approved 1, Pending 0, DisApproved -1,
                                        // and a missing status 0. Any other text leaves the code
                                        // unset. With approval disabled, the school's default
                                        // status is used instead.
                                        if (Constants.isNotificationAprovalEnabled(schoolId)) {
                                            if (m.getStatus() != null) {
                                                if (m.getStatus().equals("Approved")) {
                                                    notify_Bean.setSchool_approve_status("1");
                                                } else if (m.getStatus().equals("Pending")) {
                                                    notify_Bean.setSchool_approve_status("0");
                                                } else if (m.getStatus().equals("DisApproved")) {
                                                    notify_Bean.setSchool_approve_status("-1");
                                                }
                                            } else {
                                                notify_Bean.setSchool_approve_status("0");
                                            }
                                        } else {
                                            notify_Bean.setSchool_approve_status(Constants.getDefaultApproveStatusforNotification(schoolId));
                                        }
                                        notify_Bean.setSchool_id(schoolId);
                                        notify_Bean.setContent(m.getContent());
                                        notify_Bean.setType(m.getType());
                                        notify_Bean.setAddremove("0");
                                        notify_Bean.setClass_id(m.getClassId());
                                        notify_Bean.setDiv_id(m.getDivId());
                                        notify_Bean.setUserid(m.getUserId());
                                        notify_Bean.setRead_unread("0");
                                        notify_Bean.setSubject_title("");
                                        notify_Bean.setSubject_id("0");
                                        notify_Bean.setMsgType(m.getMsgType());
                                        notify_Bean.setPath(m.getPath());
                                        notify_Bean.setLectureImageName(m.getLectureImageName());
                                        notify_Bean.setImageName(m.getImageName());
                                        notify_Bean.setMsgId(m.getMsgId());


                                        // Server dates use a pattern with a T between date and
                                        // time. Time gets the day-month-year text and Date_added
                                        // the epoch milliseconds as a string. If parsing fails
                                        // with ParseException, the news and department fields are
                                        // skipped for this bean, but it is still added.
                                        SimpleDateFormat DateFor = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
                                        String stringdate;
                                        try {
                                            // A null date makes parse throw NullPointerException,
                                            // which is not a ParseException; the per-item catch
                                            // below then drops this notification, and the loop
                                            // goes on with the next one.
                                            Date date = DateFor.parse(m.getDate_added());
                                            stringdate = format.format(date);
                                            notify_Bean.setTime(stringdate);
                                            notify_Bean.setDate_added(date.getTime() + "");

                                            notify_Bean.setNews_path(m.getNews_path());
                                            notify_Bean.setNews_ThumbPath(m.getNews_ThumbPath());
                                            notify_Bean.setNews_FileNames(m.getNews_FileNames());
                                            notify_Bean.setDept_id(m.getDept_id());
                                        } catch (ParseException e) {
                                            e.printStackTrace();
                                        }
                                        list.add(notify_Bean);
                                        pathshalaDbHelper.getFacultyNotifyDao().insertOrReplaceNotifications(list);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                pathshalaDbHelper.getFacultyNotifyDao().insertOrReplaceNotifications(list);
                            } else {
                                // Single-object branch: the date is parsed only when it is
                                // non-empty and the result non-null, so an empty date leaves Time
                                // and Date_added unset while the news and department fields are
                                // still copied.
                                FacultyNotificationModel m = new GsonBuilder().create()
                                        .fromJson(response.getResponse(), FacultyNotificationModel.class);

                                Faculty_Notify_Bean notify_Bean = new Faculty_Notify_Bean();

                                notify_Bean.setNotify_id(m.getId());
                                notify_Bean.setId(m.getId());
                                notify_Bean.setImages("");
                                notify_Bean.setTitle(m.getTitle());

                                if (Constants.isNotificationAprovalEnabled(schoolId)) {
                                    if (m.getStatus() != null) {
                                        if (m.getStatus().equals("Approved")) {
                                            notify_Bean.setSchool_approve_status("1");
                                        } else if (m.getStatus().equals("Pending")) {
                                            notify_Bean.setSchool_approve_status("0");
                                        } else if (m.getStatus().equals("DisApproved")) {
                                            notify_Bean.setSchool_approve_status("-1");
                                        }
                                    } else {
                                        notify_Bean.setSchool_approve_status("0");
                                    }
                                } else {
                                    notify_Bean.setSchool_approve_status(Constants.getDefaultApproveStatusforNotification(schoolId));
                                }
                                notify_Bean.setSchool_id(schoolId);
                                notify_Bean.setContent(m.getContent());
                                notify_Bean.setType(m.getType());
                                notify_Bean.setAddremove("0");
                                notify_Bean.setClass_id(m.getClassId());
                                notify_Bean.setDiv_id(m.getDivId());
                                notify_Bean.setUserid(m.getUserId());
                                notify_Bean.setRead_unread("0");
                                notify_Bean.setSubject_title("");
                                notify_Bean.setSubject_id("0");
                                notify_Bean.setMsgType(m.getMsgType());
                                notify_Bean.setImageName(m.getImageName());
                                notify_Bean.setLectureImageName(m.getLectureImageName());
                                notify_Bean.setPath(m.getPath());
                                notify_Bean.setMsgId(m.getMsgId());


                                SimpleDateFormat DateFor = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
                                String stringdate;
                                try {
                                    if (!TextUtils.isEmpty(m.getDate_added())) {
                                        Date date = DateFor.parse(m.getDate_added());
                                        if (date != null) {
                                            stringdate = format.format(date);
                                            notify_Bean.setTime(stringdate);
                                            notify_Bean.setDate_added("" + date.getTime());
                                        }
                                    }
                                    notify_Bean.setNews_path(m.getNews_path());
                                    notify_Bean.setNews_ThumbPath(m.getNews_ThumbPath());
                                    notify_Bean.setNews_FileNames(m.getNews_FileNames());
                                    notify_Bean.setDept_id(m.getDept_id());
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                                list.add(notify_Bean);

                                pathshalaDbHelper.getFacultyNotifyDao().insertOrReplaceNotifications(list);
                            }
                            pathshalaDbHelper.close();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // Next come the faculty-to-faculty notifications for the same faculty id.
                        new Webservice_GetFacultyToFacultyNotificationsById(DashboardFragment2.this, getActivity())
                                .CallWS(this.facultyModel.getFacultyId());
                    }
                    break;
                // Converts faculty-to-faculty notifications like the previous case, with three
                // differences seen here. The school id comes from the faculty model, the sender
                // department id is copied too, and no earlier rows are cleared before the list is
                // saved through the shared dbHelper.
                case "App_GetTeacherToTeacherNotificationsById":
                    try {
                        int school_id = this.facultyModel.getSchool_Id();
                        Response response = new Response(WSDL_NAME, XMLSTRING);

                        ObjectFileStore.writeObjectToFile(getActivity(), "App_GetTeacherToTeacherNotificationsById" + facultyModel.getFacultyId(),
                                CryptoUtils.encryptPayload(response.getResponse()));

                        if (response.isSuccess()) {
                            ArrayList<Faculty_Notify_Bean> list = new ArrayList<>();

                            // Fprecise plays the same display role as format in the previous case.
                            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
                            SimpleDateFormat Fprecise = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);

                            if (response.isArray()) {
                                List<FacultyNotificationModel> models = new GsonBuilder().create()
                                        .fromJson(response.getResponse(), new TypeToken<List<FacultyNotificationModel>>() {}.getType());
                                for (FacultyNotificationModel m : models) {
                                    try {
                                        Faculty_Notify_Bean notify_Bean = new Faculty_Notify_Bean();

                                        notify_Bean.setNotify_id(m.getId());
                                        notify_Bean.setImages("");
                                        notify_Bean.setId(m.getId());
                                        notify_Bean.setTitle(m.getTitle());
                                        if (Constants.isNotificationAprovalEnabled("" + school_id)) {
                                            if (m.getStatus() != null) {
                                                if (m.getStatus().equals("Approved")) {
                                                    notify_Bean.setSchool_approve_status("1");
                                                } else if (m.getStatus().equals("Pending")) {
                                                    notify_Bean.setSchool_approve_status("0");
                                                } else if (m.getStatus().equals("DisApproved")) {
                                                    notify_Bean.setSchool_approve_status("-1");
                                                }
                                            } else {
                                                notify_Bean.setSchool_approve_status("0");
                                            }
                                        } else {
                                            notify_Bean.setSchool_approve_status(Constants.getDefaultApproveStatusforNotification("" + school_id));
                                        }
                                        notify_Bean.setSchool_id("" + school_id);
                                        notify_Bean.setContent(m.getContent());
                                        notify_Bean.setType(m.getType());
                                        notify_Bean.setAddremove("0");
                                        notify_Bean.setUserid(m.getUserId());
                                        notify_Bean.setRead_unread("0");
                                        notify_Bean.setSubject_title("");
                                        notify_Bean.setSubject_id("0");
                                        notify_Bean.setMsgType(m.getMsgType());
                                        notify_Bean.setPath(m.getPath());
                                        notify_Bean.setLectureImageName(m.getLectureImageName());
                                        notify_Bean.setImageName(m.getImageName());
                                        notify_Bean.setMsgId(m.getMsgId());

                                        SimpleDateFormat DateFor = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
                                        try {
                                            Date date = DateFor.parse(m.getDate_added());
                                            String stringdate = Fprecise.format(date);
                                            notify_Bean.setTime(stringdate);
                                            notify_Bean.setDate_added(date.getTime() + "");
                                            notify_Bean.setNews_path(m.getNews_path());
                                            notify_Bean.setNews_ThumbPath(m.getNews_ThumbPath());
                                            notify_Bean.setNews_FileNames(m.getNews_FileNames());
                                            notify_Bean.setDept_id(m.getDept_id());
                                            notify_Bean.setSentToDeptId(m.getSentToDeptId());
                                        } catch (ParseException e) {
                                            e.printStackTrace();
                                        }

                                        list.add(notify_Bean);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            } else {
                                FacultyNotificationModel m = new GsonBuilder().create()
                                        .fromJson(response.getResponse(), FacultyNotificationModel.class);

                                Faculty_Notify_Bean notify_Bean = new Faculty_Notify_Bean();

                                notify_Bean.setNotify_id(m.getId());
                                notify_Bean.setId(m.getId());
                                notify_Bean.setImages("");
                                notify_Bean.setTitle(m.getTitle());

                                if (Constants.isNotificationAprovalEnabled("" + school_id)) {
                                    if (m.getStatus() != null) {
                                        if (m.getStatus().equals("Approved")) {
                                            notify_Bean.setSchool_approve_status("1");
                                        } else if (m.getStatus().equals("Pending")) {
                                            notify_Bean.setSchool_approve_status("0");
                                        } else if (m.getStatus().equals("DisApproved")) {
                                            notify_Bean.setSchool_approve_status("-1");
                                        }
                                    } else {
                                        notify_Bean.setSchool_approve_status("0");
                                    }
                                } else {
                                    notify_Bean.setSchool_approve_status(Constants.getDefaultApproveStatusforNotification("" + school_id));
                                }
                                notify_Bean.setSchool_id("" + school_id);
                                notify_Bean.setContent(m.getContent());
                                notify_Bean.setType(m.getType());
                                notify_Bean.setAddremove("0");
                                notify_Bean.setUserid(m.getUserId());
                                notify_Bean.setRead_unread("0");
                                notify_Bean.setSubject_title("");
                                notify_Bean.setSubject_id("0");
                                notify_Bean.setMsgType(m.getMsgType());
                                notify_Bean.setPath(m.getPath());
                                notify_Bean.setLectureImageName(m.getLectureImageName());
                                notify_Bean.setImageName(m.getImageName());
                                notify_Bean.setLectureImageName(m.getLectureImageName());
                                notify_Bean.setPath(m.getPath());
                                notify_Bean.setMsgId(m.getMsgId());


                                SimpleDateFormat DateFor = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
                                String stringdate;
                                try {
                                    if (!TextUtils.isEmpty(m.getDate_added())) {
                                        Date date = DateFor.parse(m.getDate_added());
                                        if (date != null) {
                                            stringdate = Fprecise.format(date);
                                            notify_Bean.setTime(stringdate);
                                            notify_Bean.setDate_added("" + date.getTime());
                                        }
                                    }

                                    notify_Bean.setNews_path(m.getNews_path());
                                    notify_Bean.setNews_ThumbPath(m.getNews_ThumbPath());
                                    notify_Bean.setNews_FileNames(m.getNews_FileNames());
                                    notify_Bean.setDept_id(m.getDept_id());
                                    notify_Bean.setSentToDeptId(m.getSentToDeptId());
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }

                                list.add(notify_Bean);
                            }
                            // The list is written once after the loop; a failure on one item
                            // leaves that item out but keeps the others.
                            dbHelper.getFacultyNotifyDao().insertOrReplaceNotifications(list);
                            dbHelper.close();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // The chain moves on to the year master for this school.
                        new Webservice_GetYearMasterBySchoolId(DashboardFragment2.this, getActivity())
                                .CallWS(this.schoolId);
                    }
                    break;
                // Year master data is only cached; both parse branches are empty.
                case "GetYearMasterBySchoolId":
                    try {
                        Response response = new Response(WSDL_NAME, XMLSTRING);

                        ObjectFileStore.writeObjectToFile(Pathshala.getInstance(), "GetYearMasterBySchoolId" + facultyModel.getFacultyId(),
                                CryptoUtils.encryptPayload(response.getResponse()));

                        if (response.isSuccess())
                            if (response.isArray()) {

                            } else {

                            }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // Only faculty sessions go on to load events. For a student session, the
                        // student chain ends at this point with the dashboard items loaded.
                        if (this.isFaculty) {
                            new Webservice_GetAllEventsMasterBySchoolId(DashboardFragment2.this, getActivity())
                                    .CallWS(this.schoolId);
                        } else {
                            loadDashboardItems();
                        }
                    }
                    break;
                // Events are only cached, like the year master; the faculty photo album is
                // requested next only when a faculty model is set.
                case "GetAllEventsMasterBySchoolId":
                    try {
                        Response response = new Response(WSDL_NAME, XMLSTRING);

                        ObjectFileStore.writeObjectToFile(Pathshala.getInstance(), "GetAllEventsMasterBySchoolId" + facultyModel.getFacultyId(),
                                CryptoUtils.encryptPayload(response.getResponse()));

                        if (response.isSuccess())
                            if (response.isArray()) {

                            } else {

                            }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        if (this.facultyModel != null)
                            new Webservice_GetSchoolPhotoAlbumForFaculty(DashboardFragment2.this, getActivity())
                                    .CallWSPhotoAlbum(schoolId, facultyModel.getFacultyId());
                    }
                    break;

                // Faculty photo album: the raw response goes to PhotoAlbumParser and is cached.
                // The finally block then requests the app menu for the faculty's school with type
                // F, and because isFaculty is set, that response takes the faculty branch of the
                // app-menu case.
                case "GetPhotoDetailsBySchoolIdApk":
                    try {
                        PhotoAlbumParser albumParser = new PhotoAlbumParser(getActivity(), this, XMLSTRING);

                        Response response = new Response("GetPhotoDetailsBySchoolIdApk", XMLSTRING);

                        ObjectFileStore.writeObjectToFile(Pathshala.getInstance(), "GetPhotoDetailsBySchoolIdApk" + facultyModel.getFacultyId(),
                                CryptoUtils.encryptPayload(response.getResponse()));

                        if (response.isSuccess())
                            if (response.isArray()) {

                            } else {

                            }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        new Webservice_GetStudentAppMenuBySchoolId(DashboardFragment2.this, getActivity())
                                .CallWS(this.facultyModel.getSchool_Id(), "F", this.facultyModel.getFacultyId());
                    }
                    break;

                // Discipline master follows the class master pattern, with a per-row
                // clearDiscipline by discipline id before each insert; the finally block asks for
                // unit tests for the faculty's year id, with zero as second argument.
                case "GetDisciplineMasterBySchoolId":
                    try {
                        Response response = new Response(WSDL_NAME, XMLSTRING);

                        ObjectFileStore.writeObjectToFile(Pathshala.getInstance(), "GetDisciplineMasterBySchoolId" + facultyModel.getFacultyId(),
                                CryptoUtils.encryptPayload(response.getResponse()));

                        if (response.isSuccess()) {
                            PathshalaDbHelper db = new PathshalaDbHelper(Pathshala.getInstance());
                            try {
                                if (db.getDisciplineMasterModel().tableExists(db))
                                    db.getDisciplineMasterModel().deleteAllDataFromTable(db, facultyModel.getFacultyId(), Constants.getaschoolid());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            if (response.isArray()) {
                                Type listType = new TypeToken<List<DiciplineMasterModel>>() {}.getType();

                                List<DiciplineMasterModel> models = new GsonBuilder().create()
                                        .fromJson(response.getResponse(), listType);
                                for (DiciplineMasterModel model : models) {
                                    Log.e("DICIPLINE " + model.getDiscipline_Id(), model.getDiscipline());

                                    db.getDisciplineMasterModel().clearDiscipline(db, facultyModel.getFacultyId(), Constants.getaschoolid(), model.getDiscipline_Id());
                                    db.getDisciplineMasterModel().insertData(db, model);
                                    db.close();
                                }
                            } else {
                                DiciplineMasterModel model = new GsonBuilder().create().fromJson(response.getResponse(), DiciplineMasterModel.class);
                                Log.e("DICIPLINE " + model.getDiscipline_Id(), model.getDiscipline());

                                db.getDisciplineMasterModel().clearDiscipline(db, facultyModel.getFacultyId(), Constants.getaschoolid(), model.getDiscipline_Id());
                                db.getDisciplineMasterModel().insertData(db, model);
                                db.close();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        new Webservice_GetUnitTestsFromUnitTestDetails(DashboardFragment2.this, Pathshala.getInstance())
                                .CallWS(this.facultyModel.getYear_Id(), 0, schoolId);
                    }
                    break;
                // Tests are parsed without an isSuccess check, and a parse failure ends in the
                // catch. Each test first removes the stored test with the same unit test id, so a
                // reload replaces tests one by one.
                case "GetTestsBySchoolIdYearId":
                    try {
                        Response response = new Response(WSDL_NAME, XMLSTRING);

                        ObjectFileStore.writeObjectToFile(Pathshala.getInstance(), "GetTestsBySchoolIdYearId" + facultyModel.getFacultyId(),
                                CryptoUtils.encryptPayload(response.getResponse()));

                        if (response.isArray()) {
                            Type listType = new TypeToken<List<TestMasterModel>>() {}.getType();

                            List<TestMasterModel> models = new GsonBuilder().create()
                                    .fromJson(response.getResponse(), listType);

                            PathshalaDbHelper db = new PathshalaDbHelper(Pathshala.getInstance());
                            for (TestMasterModel model : models) {

                                db.getTestMasterTable().deleteByUnitTestId(db, model.getUnitTestID());
                                db.getTestMasterTable().saveTestMaster(db, model);
                            }
                        } else {
                            TestMasterModel model = new GsonBuilder().create()
                                    .fromJson(response.getResponse(), TestMasterModel.class);

                            PathshalaDbHelper db = new PathshalaDbHelper(Pathshala.getInstance());
                            db.getTestMasterTable().deleteByUnitTestId(db, model.getUnitTestID());
                            db.getTestMasterTable().saveTestMaster(db, model);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // Next, test details and exam types for the faculty's year.
                        new GetTestDetailsAndExamTypeDetails(DashboardFragment2.this, Pathshala.getInstance()).
                                CallWS(this.facultyModel.getYear_Id(), 0);
                    }
                    break;
                // Stored test details for the faculty's school are removed once, then every row of
                // the response is saved.
                case "GetTestDetailsAndExamTypeDetails":
                    try {
                        Response response = new Response(WSDL_NAME, XMLSTRING);

                        ObjectFileStore.writeObjectToFile(Pathshala.getInstance(), "GetTestDetailsAndExamTypeDetails" + facultyModel.getFacultyId(),
                                CryptoUtils.encryptPayload(response.getResponse()));

                        if (response.isSuccess())
                            if (response.isArray()) {
                                Type listType = new TypeToken<List<TestMasterDetailsModel>>() {}.getType();

                                List<TestMasterDetailsModel> models = new GsonBuilder().create()
                                        .fromJson(response.getResponse(), listType);

                                PathshalaDbHelper db = new PathshalaDbHelper(Pathshala.getInstance());
                                db.getTestMasterDetailsTable().deleteBySchoolId(db, this.facultyModel.getSchool_Id());
                                for (TestMasterDetailsModel model : models) {
                                    db.getTestMasterDetailsTable().saveTestMaster(db, model);
                                }
                            } else {
                                TestMasterDetailsModel model = new GsonBuilder().create()
                                        .fromJson(response.getResponse(), TestMasterDetailsModel.class);

                                PathshalaDbHelper db = new PathshalaDbHelper(Pathshala.getInstance());
                                db.getTestMasterDetailsTable().deleteBySchoolId(db, this.facultyModel.getSchool_Id());
                                db.getTestMasterDetailsTable().saveTestMaster(db, model);
                            }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // After the test data, the faculty model is saved into the faculty master
                        // table and its id stored as FACULTY_USER_ID. The department request takes
                        // its school id from Constants.getFacultyData() rather than from the
                        // faculty model.
                        PathshalaDbHelper db = PathshalaDbHelper.getInstance(getActivity());
                        if (this.facultyModel != null)
                            db.getFacultyMasterModel().insertData(db, this.facultyModel);
                        PrefHelper.putInt2(Pathshala.getInstance(), "FACULTY_USER_ID", this.facultyModel.getFacultyId());
                        new Websevice_GetAllDepartmentMasterBySchoolId(DashboardFragment2.this, Pathshala.getInstance()).
                                CallWS(new Constants(Pathshala.getInstance()).getFacultyData().getSchool_Id());
                    }
                    break;
                // Departments are cached and not parsed; the chain moves on to the list of all
                // faculty for the school.
                case "GetAllDepartmentMasterBySchoolId":
                    try {
                        Response response = new Response(WSDL_NAME, XMLSTRING, true);

                        ObjectFileStore.writeObjectToFile(Pathshala.getInstance(), "GetAllDepartmentMasterBySchoolId" + facultyModel.getFacultyId(),
                                CryptoUtils.encryptPayload(response.getResponse()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        new Webservice_GetAllFacultyMasterBySchoolId(DashboardFragment2.this, Pathshala.getInstance()).
                                CallWS(this.facultyModel.getSchool_Id());
                    }
                    break;
                // Last faculty step: the cache name uses the faculty model's user id instead of
                // its faculty id. Parsing and inserting run on a new thread started here, and the
                // finally block does not wait for it, so buildMenu may run before every faculty
                // row is saved.
                case "GetAllFacultyMasterBySchoolId":
                    try {
                        Response response = new Response(WSDL_NAME, XMLSTRING, false);

                        ObjectFileStore.writeObjectToFile(Pathshala.getInstance(), "GetAllFacultyMasterBySchoolId" + facultyModel.getUserId(),
                                CryptoUtils.encryptPayload(response.getResponse()));

                        if (response.isSuccess())
                            if (response.isArray()) {
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            Type listType = new TypeToken<List<AllFacultyModel>>() {}.getType();

                                            // response is read from inside the Runnable, which
                                            // Java allows only because the local is effectively
                                            // final.
                                            List<AllFacultyModel> models = new GsonBuilder().create()
                                                    .fromJson(response.getResponse(), listType);

                                            for (AllFacultyModel model : models
                                            ) {
                                                PathshalaDbHelper db = PathshalaDbHelper.getInstance(Pathshala.getInstance());
                                                db.getAllFacultyModel().insertData(db, model);
                                            }

                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }).start();
                            } else {
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        AllFacultyModel model = new GsonBuilder().create()
                                                .fromJson(response.getResponse(), AllFacultyModel.class);

                                        PathshalaDbHelper db = PathshalaDbHelper.getInstance(Pathshala.getInstance());
                                        db.getAllFacultyModel().insertData(db, model);
                                        db.close();
                                    }
                                }).start();
                            }

                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // The finally block starts GetStudentsService for the school, dismisses
                        // the sync dialog and rebuilds the faculty tiles, which ends the faculty
                        // chain.
                        Intent intent = new Intent(getActivity(), GetStudentsService.class);
                        intent.putExtra("school_id", facultyModel.getSchool_Id() + "");

                        // From Build.VERSION_CODES.O on, an app in the background may not start a
                        // plain service, so startForegroundService is used there; the started
                        // service is then expected to call startForeground promptly.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            ContextCompat.startForegroundService(getContext(), intent);
                        } else {
                            getActivity().startService(intent);
                        }

                        if (progressDialog != null)
                            progressDialog.dismiss();
                        buildMenu();
                    }
                    break;
                // The response is handed to Update_DocumentsFolder_Table, then the student photo
                // album is requested with the school id, USER_ID and that user's class id from the
                // teacher table. A non-numeric class or school id makes parseInt throw, no further
                // request is made, and the outer handler rethrows it.
                case "App_GetAllDailyActivityCatMasterById":
                    Update_DocumentsFolder_Table docFolder = new Update_DocumentsFolder_Table(getActivity(), this, XMLSTRING);
                    int userid = PrefHelper.getInt2(Pathshala.getInstance(), "USER_ID", 0);
                    int classid = Integer.parseInt(dbHelper.getTeacherTable().getClassId(String.valueOf(userid)));
                    new WebService_PhotoAlbum(DashboardFragment2.this, getActivity()).
                            CallWSPhotoAlbum(Integer.parseInt(Constants.getaschoolid()), userid, classid);
                    break;

                // Student photo album: the response goes to StudentPhotoAlbumParser, then
                // discussion groups are requested for USER_ID. When Current_Login is 2 they are
                // requested for FACULTY_USER_ID instead, and Constants.USERTYPE is set to E.
                case "GetPhotoDetailsBySchoolIdAndStudentIdApk":
                    StudentPhotoAlbumParser albumParser = new StudentPhotoAlbumParser(Pathshala.getInstance(), this, XMLSTRING);
                    int id = PrefHelper.getInt2(Pathshala.getInstance(), "USER_ID", 0);
                    if (PrefHelper.getInt2(Pathshala.getInstance(), "Current_Login", 0) == 2) {
                        id = PrefHelper.getInt2(Pathshala.getInstance(), "FACULTY_USER_ID", 0);
                        Constants.USERTYPE = "E";
                    }
                    new WebService_DiscussionGroup(DashboardFragment2.this, getActivity()).
                            CallWSDiscussionGroup(id, Constants.USERTYPE);
                    break;

                // Discussion groups go to DiscussionGroupSync, then the student master is
                // requested for the same login-type-dependent id.
                case "GetDiscussGroupMasterByUserId":
                    DiscussionGroupSync discussionGroupSync = new DiscussionGroupSync(Pathshala.getInstance(), this, XMLSTRING);
                    int id1 = PrefHelper.getInt2(Pathshala.getInstance(), "USER_ID", 0);
                    if (PrefHelper.getInt2(Pathshala.getInstance(), "Current_Login", 0) == 2) {
                        id1 = PrefHelper.getInt2(Pathshala.getInstance(), "FACULTY_USER_ID", 0);
                    }
                    new Webservice_GetStudentMasterByStudentId(DashboardFragment2.this, getActivity()).
                            CallWS(id1);
                    break;
                // News goes to NotifySync and is followed by the same student master request as
                // the discussion case.
                case "App_GetNewsBySchoolIdAndUserId":
                    NotifySync newsSync = new NotifySync(Pathshala.getInstance(), this, XMLSTRING);
                    int id2 = PrefHelper.getInt2(Pathshala.getInstance(), "USER_ID", 0);
                    if (PrefHelper.getInt2(Pathshala.getInstance(), "Current_Login", 0) == 2) {
                        id2 = PrefHelper.getInt2(Pathshala.getInstance(), "FACULTY_USER_ID", 0);
                    }
                    new Webservice_GetStudentMasterByStudentId(DashboardFragment2.this, getActivity()).
                            CallWS(id2);
                    break;
                // Student details are saved through a LoadingDataActivity instance made just for
                // saveStudentDetails, then the student's calendar is requested for USER_ID.
                case "GetStudentMasterByStudentId":
                    com.qualetro.sums.AppLogger.logError("RESPONSE DATA <==> ", XMLSTRING);
                    new LoadingDataActivity().saveStudentDetails(XMLSTRING);

                    int studentId = PrefHelper.getInt2(Pathshala.getInstance(), "USER_ID", 0);
                    Webservice_GetCalendarEventByStudentId studentCalendarTask =
                            new Webservice_GetCalendarEventByStudentId(DashboardFragment2.this, getActivity());
                    studentCalendarTask.CallWS(studentId);
                    break;

                // Student calendar events are stored by handleCalendarResponse. The fee structure
                // request then uses the year id and fee category id from preferences, each 0 when
                // missing, and the school id, which must be numeric for parseInt.
                case "GetCalendarEventByStudentId":
                    com.qualetro.sums.AppLogger.logError("CALENDAR DATA <==> ", XMLSTRING);
                    handleCalendarResponse(XMLSTRING, PrefHelper.getInt2(Pathshala.getInstance(), "USER_ID", 0), "S");
                    int Year_Id = PrefHelper.getInt2(Pathshala.getInstance(), "Year_Id", 0);
                    int FeeCategoryId = PrefHelper.getInt2(Pathshala.getInstance(), "Fees_CategoryID", 0);

                    int SchoolId = Integer.parseInt(Constants.getaschoolid());
                    Webservice_GetAdmissionFeesStructureById newTask = new Webservice_GetAdmissionFeesStructureById(DashboardFragment2.this, getActivity());
                    newTask.CallWS(Year_Id, FeeCategoryId, SchoolId);
                    break;
                // The fee structure is saved the same way as the student details, then the
                // lectures taken by USER_ID are requested.
                case "GetAdmissionFeesStructureById":
                    new LoadingDataActivity().saveFeesStructure(XMLSTRING);
                    int student_id = PrefHelper.getInt2(Pathshala.getInstance(), "USER_ID", 0);
                    Webservice_GetLectureTakenByStudentId lecture = new Webservice_GetLectureTakenByStudentId(DashboardFragment2.this, getActivity());
                    lecture.CallWS(Constants.getaschoolid(), student_id);
                    break;
                // Turns each lecture taken into a homework notification row and caches the full
                // model JSON. The finally block dismisses the sync dialog and asks for the year
                // master, whose case ends the student chain with loadDashboardItems.
                case "App_GetLectureTakenByStudentId":
                    try {
                        Response response = new Response(WSDL_NAME, XMLSTRING);

                        int stud_id = PrefHelper.getInt2(Pathshala.getInstance(), "USER_ID", 0);

                        if (response.isSuccess()) {
                            if (response.isArray()) {
                                Type listType = new TypeToken<List<StudentLectureTakenDataModel>>() {}.getType();

                                List<StudentLectureTakenDataModel> models = new GsonBuilder().create()
                                        .fromJson(response.getResponse(), listType);

                                PathshalaDbHelper helper = new PathshalaDbHelper(Pathshala.getInstance());
                                for (StudentLectureTakenDataModel m : models
                                ) {
                                    // In a list, rows without a description or date, or with
                                    // lecture taken id 0, are skipped; the single-object branch
                                    // below saves its row without these checks.
                                    if (m.getDescription() != null && m.getDate_Added() != null && m.getLectureTakenId() != 0) {
                                        ArrayList<Notify_Bean> list = new ArrayList<>();

                                        // The message key ties the notification to its cached
                                        // details: lecture taken id 57 gives the key
                                        // Homework_Added|57 and the cache file Homework_57 written
                                        // below.
                                        Notify_Bean bean = new Notify_Bean("Lecture Details", m.getDescription(), m.getDate_Added(),
                                                m.getLectureTakenId() + "", "0", stud_id + "", "Homework_Added|" + m.getLectureTakenId(), "0");
                                        bean.setSubject_id(m.getSubjectId() + "");
                                        bean.setSubject(m.getSubject());
                                        bean.setSent_By(m.getSent_By());
                                        bean.setSent_By(m.getSent_By());
                                        bean.setDoc_path(m.getPath());
                                        bean.setNews_ThumbPath(m.getThumb_Path());
                                        list.add(bean);
                                        ObjectFileStore.writeObjectToFile(Pathshala.getInstance(), "Homework_" + m.getLectureTakenId(),
                                                new GsonBuilder().create().toJson(m));
                                        // Each qualifying row is saved in its own one-element
                                        // list.
                                        helper.getLectureNotifyDao().saveNotifications(list);
                                    }
                                }
                            } else {
                                StudentLectureTakenDataModel m = new GsonBuilder().create()
                                        .fromJson(response.getResponse(), StudentLectureTakenDataModel.class);

                                PathshalaDbHelper helper = new PathshalaDbHelper(Pathshala.getInstance());

                                ArrayList<Notify_Bean> list = new ArrayList<>();
                                Notify_Bean bean = new Notify_Bean("Lecture Details", m.getDescription(), m.getDate_Added(),
                                        m.getLectureTakenId() + "", "0", stud_id + "", "Homework_Added|" + m.getLectureTakenId(), "0");
                                bean.setSubject_id(m.getSubjectId() + "");
                                bean.setSubject(m.getSubject());
                                bean.setSent_By(m.getSent_By());
                                bean.setSent_By(m.getSent_By());
                                bean.setDoc_path(m.getPath());
                                bean.setNews_ThumbPath(m.getThumb_Path());
                                list.add(bean);
                                ObjectFileStore.writeObjectToFile(Pathshala.getInstance(), "Homework_" + m.getLectureTakenId(),
                                        new GsonBuilder().create().toJson(m));
                                helper.getLectureNotifyDao().saveNotifications(list);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        if (progressDialog != null)
                            progressDialog.dismiss();
                        new Webservice_GetYearMasterBySchoolId(DashboardFragment2.this, getActivity())
                                .CallWS(Constants.getaschoolid());
                    }
                    break;
                // Identity types are cached as the raw, unencrypted response under User_Master_
                // plus USER_ID; loadDashboardItems reads that file to decide on the Student
                // Tracking tile. Here the parsed types are only logged, and the finally block
                // requests the faculty calendar for USER_ID.
                case "GetUserIdentityTypeMasterBySchoolId":
                    try {
                        Response response = new Response(WSDL_NAME, XMLSTRING);
                        int user_id = PrefHelper.getInt2(Pathshala.getInstance(), "USER_ID", 0);

                        ObjectFileStore.writeObjectToFile(Pathshala.getInstance(), "User_Master_" + user_id, XMLSTRING);

                        if (response.isSuccess()) {
                            if (response.isArray()) {
                                // This TypeToken comes from Guava rather than Gson; its getType
                                // still gives the java.lang.reflect.Type that Gson's fromJson
                                // takes.
                                Type type = new com.google.common.reflect.TypeToken<ArrayList<UserTypeMasterModel>>() {}.getType();
                                List<UserTypeMasterModel> list = new GsonBuilder().create()
                                        .fromJson(response.getResponse(), type);
                                for (UserTypeMasterModel model : list
                                ) {
                                    Log.e("USER Type", model.getIdentityOfUser());
                                }
                            } else {
                                UserTypeMasterModel model = new GsonBuilder().create().
                                        fromJson(response.getResponse(), UserTypeMasterModel.class);

                                Log.e("USER Type", model.getIdentityOfUser());
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        int user_id = PrefHelper.getInt2(Pathshala.getInstance(), "USER_ID", 0);
                        Webservice_GetCalendarEventByEventCalendarID_Faculty faculty = new Webservice_GetCalendarEventByEventCalendarID_Faculty(DashboardFragment2.this,
                                getActivity());
                        faculty.CallWS(user_id);
                    }
                    break;
                // Faculty calendar events are stored with type T, the dialog is dismissed, and the
                // tiles are rebuilt with loadDashboardItems.
                case "GetCalendarEventByEmpId":
                    try {
                        com.qualetro.sums.AppLogger.logError("CALENDAR DATA <==> ", XMLSTRING);
                        handleCalendarResponse(XMLSTRING, PrefHelper.getInt2(Pathshala.getInstance(), "USER_ID", 0), "T");
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        if (progressDialog != null)
                            progressDialog.dismiss();
                        loadDashboardItems();
                    }
                    break;
            }
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    /** The throwable itself when it is unchecked, else wrapped in a RuntimeException. */
    private static RuntimeException rethrowUnchecked(Throwable thrown) {
        // An Error is thrown as is. A RuntimeException is returned so the caller throws it
        // unchanged, and a checked exception is wrapped with the original as its cause. So a
        // JSONException escaping a case reaches the caller as a RuntimeException whose cause is
        // that JSONException.
        if (thrown instanceof Error) throw (Error) thrown;
        return thrown instanceof RuntimeException ? (RuntimeException) thrown : new RuntimeException(thrown);
    }
	ImageView imageView;
	ImageView iconView;


	/**
	 * A failed request ends the running chain, since no next request is started here; only the
	 * dialogs are closed, and data stored by earlier steps stays as it is.
	 */
	@Override
	public void WSDLFinishedWithException(Exception e) {
		if(loadingDialog!=null)loadingDialog.dismiss();
		if(progressDialog!=null)progressDialog.dismiss();
	}

	@Override
	public void WSDLNoInternet() {

		// Both dialogs are dismissed, since the call may come from loadProfile or from
		// refreshDashboard.
		if(loadingDialog!=null)loadingDialog.dismiss();
		if(progressDialog!=null)progressDialog.dismiss();
	}

	/**
	 * Revalidates a stored account. It reads the cached login response and the encrypted password
	 * for user_id, decrypts the password, and calls the validation service with the stored school
	 * code and a last argument of 2. Any failure, such as a missing file or bad JSON, dismisses
	 * loadingDialog and prints the error without calling the service.
	 */
	public void loadProfile(int user_id){

		// The dialog gets a loading message and cannot be cancelled by the user; the validation
		// case and the failure callbacks dismiss it.
		loadingDialog = new ProgressDialog(getActivity());
		loadingDialog.setMessage(Pathshala.getInstance().getString(R.string.loading_please_wait_label));
		loadingDialog.setCancelable(false);
		String email = "";
		String encodedPass = "";
		String decodedPass = "";
		String schoolCode = "";
		try {

			String profileString = (String) ObjectFileStore.readObjectFromFile(
					Pathshala.getInstance(),
					"Login_Response_" + user_id);

			AppLogger.logError("PROFILE",profileString);

			JSONObject jsonObject = new JSONObject(profileString);
			// The login response may wrap its fields in a Table object; fields are read from
			// inside it when present.
			if(jsonObject.has("Table"))
				jsonObject = jsonObject.getJSONObject("Table");

			// The user name is used as login only for a Student user type that has a Student_Id;
			// otherwise the login stays empty and the request is still sent.
			if(jsonObject.has("UserType"))
				if(jsonObject.getString("UserType").equals("Student"))
					if(jsonObject.has("Student_Id"))
						email = jsonObject.getString("UserName");

			encodedPass = (String) ObjectFileStore.readObjectFromFile(
					Pathshala.getInstance(),
					"Password_" + user_id);

			// The file name the password was read from is also passed to decryptPayload as its
			// second argument.
			decodedPass = CryptoUtils.decryptPayload(encodedPass,
					"Password_" + user_id);

			schoolCode = PrefHelper.getString2(Pathshala.getInstance(),
					"School_Code_" + user_id, "");

			Webservice_GetStudentAndValidateDetails service = new Webservice_GetStudentAndValidateDetails(
					DashboardFragment2.this,getActivity());
			service.CallWS(schoolCode, email, decodedPass, 2);

		}catch (final Exception e){
			if(loadingDialog!=null)loadingDialog.dismiss();
			e.printStackTrace();
		}
	}

	/**
	 * Stores calendar events from either calendar response: type S parses the student result
	 * element, any other type the employee one. NewDataSet is cached under Calendar_Response_ plus
	 * USER_ID. When at least one event parses, the events replace those stored for user_id, and
	 * Is_Calendar_Updated_ is set for user_id. An exception, including a missing key, is printed
	 * and leaves the flag unset.
	 */
	public void handleCalendarResponse(String response, int user_id, String type){
		try {

			if (type.equals("S")) {
				JSONObject calendarJsonObject = new JSONObject(response).getJSONObject("soap:Envelope")
						.getJSONObject("soap:Body")
						.getJSONObject("GetCalendarEventByStudentIdResponse")
						.getJSONObject("GetCalendarEventByStudentIdResult").getJSONObject("diffgr:diffgram");
				if (calendarJsonObject.getJSONObject("NewDataSet") != null) {
					JSONObject newDataSet = calendarJsonObject.getJSONObject("NewDataSet");
					try {
						int userLoginId = PrefHelper.getInt2(Pathshala.getInstance(),
								"USER_ID", 0);

						// Caching has its own try so a failed write does not stop the events from
						// being stored.
						ObjectFileStore.writeObjectToFile(Pathshala.getInstance(),
								"Calendar_Response_" +
										userLoginId,
								calendarJsonObject.getJSONObject("NewDataSet").toString());
					} catch (Exception e) {
						e.printStackTrace();
					}
					List<CalendarEvents> mCalendarEventsList = new ArrayList<CalendarEvents>();
					// A single event arrives as a JSONObject rather than an array; it is wrapped
					// in an array so it is stored like any other response.
					if (newDataSet.get("Table") instanceof JSONObject) {
						newDataSet.put("Table", new JSONArray().put(newDataSet.getJSONObject("Table")));
					}
					// After the wrap above, a Table value is an array here; a response without a
					// Table key throws JSONException from get and leaves the method through the
					// outer catch.
					if (newDataSet.get("Table") instanceof JSONArray) {
						JSONArray table = newDataSet.getJSONArray("Table");
						Type listType = new TypeToken<ArrayList<CalendarEvents>>() {}.getType();
						GsonBuilder builder = new GsonBuilder();
						Gson gson = builder.create();
						mCalendarEventsList = gson.fromJson(table.toString(), listType);


						// Stored events are replaced only when the response holds at least one
						// event; an empty array keeps the earlier events but still sets the
						// updated flag.
						if (mCalendarEventsList.size() > 0) {
							PathshalaDbHelper helper = new PathshalaDbHelper(Pathshala
									.getInstance());
							helper.getCalendarEventTable().deleteByStudentId(user_id);
							helper.getCalendarEventTable().insertEvents(mCalendarEventsList, user_id);
							helper.onTablesCreated();
						}

						for (CalendarEvents e : mCalendarEventsList) {
							if (e.isReminder()) {
								Calendar calendar = Calendar.getInstance();
								SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd",
										Locale.ENGLISH);
								calendar.setTime(format.parse(e
										.getStart_date()));
								calendar.add(Calendar.DATE,
										-e.getRemindbeforedays());
								calendar.set(Calendar.HOUR_OF_DAY, 07);
								calendar.set(Calendar.MINUTE, 00);
								calendar.set(Calendar.SECOND, 00);
							}
						}

						PrefHelper.putBoolean2(Pathshala.getInstance(),
								"Is_Calendar_Updated_" + user_id,
								true);
					}
				}
			}else{
				// Employee branch, with the same steps as the student branch except that a single
				// Table object is not wrapped in an array: such a response is cached, but no
				// events are stored and the updated flag is not set.
				JSONObject calendarJsonObject = new JSONObject(response).getJSONObject("soap:Envelope")
						.getJSONObject("soap:Body")
						.getJSONObject("GetCalendarEventByEmpIdResponse")
						.getJSONObject("GetCalendarEventByEmpIdResult").getJSONObject("diffgr:diffgram");
				if (calendarJsonObject.getJSONObject("NewDataSet") != null) {
					JSONObject newDataSet = calendarJsonObject.getJSONObject("NewDataSet");
					try {
						int userLoginId = PrefHelper.getInt2(Pathshala.getInstance(),
								"USER_ID", 0);

						ObjectFileStore.writeObjectToFile(Pathshala.getInstance(),
								"Calendar_Response_" +
										userLoginId,
								calendarJsonObject.getJSONObject("NewDataSet").toString());
					} catch (Exception e) {
						e.printStackTrace();
					}
					List<CalendarEvents> mCalendarEventsList = new ArrayList<CalendarEvents>();
					if (newDataSet.get("Table") instanceof JSONObject) {
						newDataSet.getJSONObject("Table");
					} else if (newDataSet.get("Table") instanceof JSONArray) {
						JSONArray table = newDataSet.getJSONArray("Table");
						Type listType = new TypeToken<ArrayList<CalendarEvents>>() {}.getType();
						GsonBuilder builder = new GsonBuilder();
						Gson gson = builder.create();
						mCalendarEventsList = gson.fromJson(table.toString(), listType);

						if (mCalendarEventsList.size() > 0) {
							PathshalaDbHelper helper = new PathshalaDbHelper(Pathshala
									.getInstance());
							// Employee events go through the same delete and insert calls as
							// student events, keyed by user_id.
							helper.getCalendarEventTable().deleteByStudentId(user_id);
							helper.getCalendarEventTable().insertEvents(mCalendarEventsList, user_id);
							helper.onTablesCreated();
						}

						for (CalendarEvents e : mCalendarEventsList) {
							if (e.isReminder()) {
								Calendar calendar = Calendar.getInstance();
								SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd",
										Locale.ENGLISH);
								calendar.setTime(format.parse(e
										.getStart_date()));
								calendar.add(Calendar.DATE,
										-e.getRemindbeforedays());
								calendar.set(Calendar.HOUR_OF_DAY, 07);
								calendar.set(Calendar.MINUTE, 00);
								calendar.set(Calendar.SECOND, 00);
							}
						}

						PrefHelper.putBoolean2(Pathshala.getInstance(),
								"Is_Calendar_Updated_" + user_id,
								true);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * Starts a refresh chain only when a network is connected; without one nothing happens and no
	 * dialog appears. Faculty start at the class master, students at the app menu with type S.
	 * progressDialog, built in onCreateView, stays up until a chain step or failure callback
	 * dismisses it.
	 */
	public void refreshDashboard(){
		if (new AppHelper(Pathshala.getInstance()).isAnyNetworkConnected()) {

			try {
				progressDialog.show();
				if(isFaculty){
					Webservice_ClassMasterBySchoolId service;
					service = new Webservice_ClassMasterBySchoolId(
							this,getActivity());
					service.CallWS(schoolId,facultyModel.getFacultyId());
				}else{
					int userLoginId = PrefHelper.getInt2(Pathshala.getInstance(),
							"USER_ID", 0);

					Webservice_GetStudentAppMenuBySchoolId service = new Webservice_GetStudentAppMenuBySchoolId(
							DashboardFragment2.this,getActivity());
					service.CallWS(Constants.getaschoolid(), "S",
							userLoginId);
				}

			}catch (final Exception e){
				e.printStackTrace();
			}

		}
	}

	/**
	 * Asks the user whether to refresh now. isAppOpen is cleared first so onCreateView does not
	 * ask again. YES refreshes when a network is present and clears RefreshData; NO sets
	 * RefreshData so the prompt returns on a later launch once isAppOpen is set again. commit
	 * writes each preference synchronously.
	 */
	public void refreshOnLaunch() {
		PreferenceManager.getDefaultSharedPreferences(getContext()).edit().putBoolean("isAppOpen"
				,false).commit();
		AlertDialog.Builder alert = new AlertDialog.Builder(getContext());
		alert.setTitle(Pathshala.getInstance().getString(R.string.Update_data));
		alert.setMessage(Pathshala.getInstance().getString(R.string.Update_data_message));
		alert.setPositiveButton("YES", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				if (new AppHelper(Pathshala.getInstance()).isAnyNetworkConnected()) {
					try{
						refreshDashboard();
						PreferenceManager.getDefaultSharedPreferences(getContext()).edit().putBoolean("RefreshData",false).commit();
					}catch (Exception e){
						e.printStackTrace();
					}
				}
			}
		});
		alert.setNegativeButton("NO", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				PreferenceManager.getDefaultSharedPreferences(getContext()).edit().putBoolean("RefreshData",true).commit();
				dialog.cancel();
			}
		});
		alert.show();
	}

    /**
     * Rebuilds the faculty tiles from the cached faculty menu, falling back to the faculty login
     * response, and copies some faculty settings into preferences keyed by FACULTY_USER_ID. Tiles
     * are added in a fixed order, each only when its flag is present and true. On an exception,
     * the tiles added so far are kept, and the adapters are still rebuilt at the end.
     */
    public void buildMenu() {
        // gridView is null before onCreateView and after onDestroy, so a late callback that
        // reaches this method then does nothing.
        if (gridView == null) return;
        // The shared list is emptied before refilling so repeated calls do not duplicate tiles.
        dashboardItems.clear();

        // Create images for the menu list
        Bitmap school_calendar_bitmap = BitmapFactory.decodeResource(getResources(),
                R.drawable.school_calendar);
        Bitmap attendance_bitmap = BitmapFactory.decodeResource(getResources(),
                R.drawable.attendance_report);
        Bitmap lecture_bitmap = BitmapFactory.decodeResource(getResources(),
                R.drawable.lecture_logo);
        BitmapFactory.decodeResource(getResources(),
                R.drawable.lecture_logo);
        Bitmap notification_bitmap = BitmapFactory.decodeResource(getResources(),
                R.drawable.notification_new_icon);
        Bitmap send_notification_bitmap = BitmapFactory.decodeResource(getResources(),
                R.drawable.send_notifaction);
        Bitmap documents_bitmap = BitmapFactory.decodeResource(getResources(),
                R.drawable.documents_new_icon);
        Bitmap upload_gallery_bitmap = BitmapFactory.decodeResource(getResources(),
                R.drawable.upload_new_icon);
        BitmapFactory.decodeResource(getResources(),
                R.drawable.sent_notifaction_new_icon);
        Bitmap staff_attendance_bitmap = BitmapFactory.decodeResource(getResources(),
                R.drawable.lecture_attendance_new_icon);
        Bitmap marks_bitmap = BitmapFactory.decodeResource(getResources(),
                R.drawable.marks_entry_new_icon);
        Bitmap faculty_sent_notification_bitmap = BitmapFactory.decodeResource(getResources(),
                R.drawable.view_notification_report_new_icon);
        Bitmap leave_bitmap = BitmapFactory.decodeResource(getResources(),
                R.drawable.leave_application_new_icon);
        Bitmap my_profile_bitmap = BitmapFactory.decodeResource(getResources(),
                R.drawable.my_profile_new_icon);
        Bitmap gallery_bitmap = BitmapFactory.decodeResource(getResources(),
                R.drawable.gallery_new_icon);

        Bitmap discussion_bitmap = BitmapFactory.decodeResource(getResources(),
                R.drawable.discussion_new_icon);



        Bitmap all_students_bitmap = BitmapFactory.decodeResource(getResources(),
                R.drawable.all_students_admin);

        Bitmap live_streaming_faculty_icon = BitmapFactory.decodeResource(getResources(),
                R.drawable.live_streaming_new);

        final Bitmap liveWebcamBitmap = BitmapFactory.decodeResource(getResources(),
                R.drawable.weblink);


        try {
            try {
                // The menu cache is looked up with Constants.getaschoolid(), under the
                // school-keyed name the faculty branch of the app-menu case writes; a missing or
                // unreadable file sets menuJson to null and triggers the fallback.
                String json = (String) ObjectFileStore.readObjectFromFile(getActivity(), "Faculty_Dashboard_Menu_" + Constants.getaschoolid());
                menuJson = new JSONObject(json);
            } catch (Exception e) {
                e.printStackTrace();
                menuJson = null;
            }

            // The fallback reads the faculty login response for FACULTY_USER_ID; if this read or
            // its parsing also fails, the outer catch leaves the tile list empty.
            if (menuJson == null) {
                String facultyLoginResponseJson = ObjectFileStore.readObjectFromFile(getActivity(), "Faculty_Login_Response_" + PrefHelper.getInt2(getActivity()
                        , "FACULTY_USER_ID", 0)).toString();
                menuJson = new JSONObject(facultyLoginResponseJson);
            }

            // Unwrap the menu from its table object if present
            if (menuJson.has("Table"))
                menuJson = menuJson.getJSONObject("Table");
            else if (menuJson.has("UserId")) {
                // Faculty login json
            }

            AppLogger.logError("SCHOOLID", Constants.getaschoolid());


            // Most faculty flags are read with getBoolean, which accepts true, false or their
            // string forms. A number such as 1 throws JSONException, and no later tile is added,
            // though the adapters are still built. The getInt flags near the end show their tile
            // only for the value 1.
            if (menuJson.has("Attendance") && menuJson.getBoolean("Attendance")) {
                dashboardItems.add(new Dashboard_Bean(Pathshala.getInstance().getString(R.string.attendance_label),
                        attendance_bitmap, "attendance"));
            }

            if (menuJson.has("StaffAttendanceReport") && menuJson.getBoolean("StaffAttendanceReport")) {
                dashboardItems.add(new Dashboard_Bean(Pathshala.getInstance().getString(R.string.menu_attendance_report),
                        staff_attendance_bitmap, "facultyattendancereport"));
            }

            if (menuJson.has("Lecture") && menuJson.getBoolean("Lecture")) {
                dashboardItems.add(new Dashboard_Bean(Pathshala.getInstance().getString(R.string.lecture_taken_header),
                        lecture_bitmap, "lectures_taken"));
            }

            // This flag has its own try, so a non-boolean value drops only the school work tile
            // instead of stopping the rest; the tile shares the lecture icon with the Lecture
            // tile.
            if (menuJson.has("faculty_school_work")) {
                try {
                    if (menuJson.getBoolean("faculty_school_work")) {
                        dashboardItems.add(new Dashboard_Bean(Pathshala.getInstance().getString(R.string.menu_school_work_label),
                                lecture_bitmap, "faculty_school_work"));
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }

            if (menuJson.has("SendNotification")) {
                if (menuJson.getBoolean("SendNotification")) {
                    dashboardItems.add(new Dashboard_Bean(Pathshala.getInstance().getString(R.string.menu_send_notifications_header),
                            send_notification_bitmap, "sendnotifications"));
                }
            } else if (menuJson.has("SendNotification") && menuJson.getBoolean("SendNotification")) {
                dashboardItems.add(new Dashboard_Bean(Pathshala.getInstance().getString(R.string.menu_send_notifications_header),
                        send_notification_bitmap, "sendnotifications"));
            }

            // See all the notifications
            if (menuJson.has("notification")) {
                if (menuJson.getBoolean("notification")) {
                    dashboardItems.add(new Dashboard_Bean(Pathshala.getInstance().getString(R.string.menu_notification_label),
                            notification_bitmap, "faculties_notification"));
                }
            } else if (menuJson.has("notification") && menuJson.getBoolean("notification")) {
                dashboardItems.add(new Dashboard_Bean(Pathshala.getInstance().getString(R.string.menu_notification_label),
                        notification_bitmap, "faculties_notification"));
            }

            // View my notifications
            if (menuJson.has("SentNotification")) {
                if (menuJson.getBoolean("SentNotification"))
                    dashboardItems.add(new Dashboard_Bean(Pathshala.getInstance().getString(R.string.sent_notifications_header),
                            faculty_sent_notification_bitmap, "faculty_notification"));
            } else if (menuJson.has("SentNotification") && menuJson.getBoolean("SentNotification")) {
                dashboardItems.add(new Dashboard_Bean(Pathshala.getInstance().getString(R.string.sent_notifications_header),
                        faculty_sent_notification_bitmap, "faculty_notification"));
            }

            // documents
            if (menuJson.has("Documents")) {
                if (menuJson.getBoolean("Documents"))
                    dashboardItems.add(new Dashboard_Bean(Pathshala.getInstance().getString(R.string.menu_documents_label),
                            documents_bitmap, "faculty_documents"));
            } else if (menuJson.has("Documents") && menuJson.getBoolean("Documents")) {
                dashboardItems.add(new Dashboard_Bean(Pathshala.getInstance().getString(R.string.menu_documents_label),
                        documents_bitmap, "faculty_documents"));
            }

            // Upload gallery
            if (menuJson.has("UploadGallery")) {
                if (menuJson.getBoolean("UploadGallery")) {
                    dashboardItems.add(new Dashboard_Bean(Pathshala.getInstance().getString(R.string.upload_gallery_header),
                            upload_gallery_bitmap, "faculty_upload_gallery"));
                }
            } else if (menuJson.has("UploadGallery") && menuJson.getBoolean("UploadGallery")) {
                dashboardItems.add(new Dashboard_Bean(Pathshala.getInstance().getString(R.string.upload_gallery_header),
                        upload_gallery_bitmap, "faculty_upload_gallery"));
            }

            // Just gallery
            if (menuJson.has("Gallery")) {
                if (menuJson.getBoolean("Gallery")) {
                    dashboardItems.add(new Dashboard_Bean(Pathshala.getInstance().getString(R.string.menu_gallery_label),
                            gallery_bitmap, "faculty_gallery"));
                }
            } else if (menuJson.has("Gallery") && menuJson.getBoolean("Gallery")) {
                dashboardItems.add(new Dashboard_Bean(Pathshala.getInstance().getString(R.string.menu_gallery_label),
                        gallery_bitmap, "faculty_gallery"));
            }


            // Settings below are keyed by FACULTY_USER_ID. A missing IsCollege is stored as false,
            // while a missing NewVersion, HomeUrl or IpWebCamUrl leaves the earlier value.
            int faculty_user_id = PrefHelper.getInt2(getActivity(), "FACULTY_USER_ID", 0);

            if (menuJson.has("IsCollege")) {

                if (menuJson.getBoolean("IsCollege")) {
                    PrefHelper.putBoolean2(Pathshala.getInstance(),
                            "IsCollege_" + faculty_user_id, true);
                } else {
                    PrefHelper.putBoolean2(Pathshala.getInstance(),
                            "IsCollege_" + faculty_user_id, false);
                }
            } else {
                PrefHelper.putBoolean2(Pathshala.getInstance(),
                        "IsCollege_" + faculty_user_id, false);
            }


            if (menuJson.has("NewVersion")) {

                if (menuJson.getBoolean("NewVersion")) {
                    PrefHelper.putBoolean2(Pathshala.getInstance(),
                            "is_new_version" + faculty_user_id, true);
                } else {
                    PrefHelper.putBoolean2(Pathshala.getInstance(),
                            "is_new_version" + faculty_user_id, false);
                }
            }

            if (menuJson.has("HomeUrl")) {
                PrefHelper.putString2(Pathshala.getInstance(),
                        "home_url" + faculty_user_id,
                        menuJson.getString("HomeUrl"));

            }


            if (menuJson.has("IpWebCamUrl")) {
                PrefHelper.putString2(Pathshala.getInstance(),
                        "webcam_url" + faculty_user_id,
                        menuJson.getString("IpWebCamUrl"));
            }


            if (menuJson.has("LectureAttendanceReport")) {

                if (menuJson.getBoolean("LectureAttendanceReport")) {
                    dashboardItems
                            .add(new Dashboard_Bean(
                                    Pathshala.getInstance().getString(R.string.menu_lecture_attendance_label),
                                    lecture_bitmap, "faculty_lecture_attendance_report"));
                }
            } else if (menuJson.has("LectureAttendanceReport") && menuJson.getBoolean("LectureAttendanceReport")) {
                dashboardItems.add(new Dashboard_Bean(Pathshala.getInstance().getString(R.string.menu_lecture_attendance_label),
                        lecture_bitmap, "faculty_lecture_attendance_report"));
            }

            // Calendar, marks entry, leave, discussion and profile tiles follow in that order,
            // each shown only when its flag is present and true.
            if (menuJson.has("FacultyEventsCalendar") && menuJson.getBoolean("FacultyEventsCalendar")) {
                dashboardItems.add(new Dashboard_Bean(Pathshala.getInstance().getString(R.string.menu_calendar_label),
                        school_calendar_bitmap, "faculty_events_calendar"));
            }

            // Enter marks
            if (menuJson.has("EnterMarks") && menuJson.getBoolean("EnterMarks")) {
                dashboardItems.add(new Dashboard_Bean(Pathshala.getInstance().getString(R.string.marks_entry),
                        marks_bitmap, "enter_marks"));
            }

            // Apply leave
            if (menuJson.has("FacultyLeave") && menuJson.getBoolean("FacultyLeave")) {
                dashboardItems.add(new Dashboard_Bean(Pathshala.getInstance().getString(R.string.faculty_leave),
                        leave_bitmap, "faculty_leave"));
            }


            if (menuJson.has("discussion") && menuJson.getBoolean("discussion")) {
                dashboardItems.add(new Dashboard_Bean(Pathshala.getInstance().getString(R.string.discussion),
                        discussion_bitmap, "discussion"));
            }


            if (menuJson.has("Teacher_Profile") && menuJson.getBoolean("Teacher_Profile")) {
                dashboardItems.add(new Dashboard_Bean(Pathshala.getInstance().getString(R.string.teacher_profile),
                        my_profile_bitmap, "teacher_profile"));
            }


            // Student class attendance menu
            if (menuJson.has("Class_Attendance") && menuJson.getInt("Class_Attendance") == 1) {
                // From here the flags are numbers read with getInt: only 1 shows the tile, and a
                // boolean value throws JSONException, stopping the remaining tiles.
                dashboardItems.add(new Dashboard_Bean(Pathshala.getInstance().getString(R.string.class_attendance),
                        attendance_bitmap, "Class_Attendance"));
            }


            // All students
            if (menuJson.has("all_students") && menuJson.getInt("all_students") == 1) {
                dashboardItems.add(new Dashboard_Bean(Pathshala.getInstance().getString(R.string.all_students),
                        all_students_bitmap, "all_students"));
            }

            // Live streaming for faculty
            if (menuJson.has("live_streaming_faculty") && menuJson.getInt("live_streaming_faculty") == 1) {
                dashboardItems.add(new Dashboard_Bean(Pathshala.getInstance().getString(R.string.live_streaming_faculty),
                        live_streaming_faculty_icon, "live_streaming_faculty"));
            }

            //Is LiveWebcam Show/Not
            if (menuJson.has("LiveWebCam") && menuJson.getInt("LiveWebCam") == 1) {
                dashboardItems.add(new Dashboard_Bean(Pathshala.getInstance().getString(R.string.menu_LiveWebCam),
                        liveWebcamBitmap, "LiveWebCam"));
            }


            if (menuJson.has("IpWebCamUrl")) {
                PrefHelper.putString2(Pathshala.getInstance(),
                        "webcam_url" + faculty_user_id,
                        menuJson.getString("IpWebCamUrl"));
            }

        } catch (Exception e1) {
            // A failure at any flag keeps the tiles added before it; the adapters below are built
            // from whatever the list holds.
            try {
                e1.printStackTrace();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }


        // Create the grid and list adapters
        gridAdapter = new DashboardAdapter(getActivity(),
                dashboardItems, true);

        listAdapter = new DashboardAdapter(getActivity(),
                dashboardItems, false);


        // Both adapters wrap the same list, the grid one built with true and the list one with
        // false, so the hidden view already has its adapter and the view switch needs no rebuild.
        gridView.setAdapter(gridAdapter);
        listView.setAdapter(listAdapter);

    }
	/**
	 * firstRun holds the saved Dashboard_Is_Grid choice read in onCreateView, true meaning the
	 * grid is shown.
	 */
	boolean firstRun = true;
	/**
	 * appOpened and refreshOnStart hold the isAppOpen and RefreshData preferences, which together
	 * decide the launch-time refresh prompt.
	 */
	boolean appOpened = false;
	boolean refreshOnStart = false;

	/**
	 * Rebuilds the student tiles. The menu comes from the current student's cache, then the
	 * school-keyed student cache, then the login response for USER_ID. Calendar, attendance report
	 * and school work show when their key is absent. doc, notification, profile, gallery, result
	 * and discussion are read without a has check, so a menu lacking one of them throws and keeps
	 * only earlier tiles.
	 */
	public void loadDashboardItems(){
		if (gridView == null) return;
		dashboardItems.clear();
		Bitmap schoolCalendar_icon = BitmapFactory.decodeResource(getResources(), R.drawable.school_calendar);
		Bitmap attendance_icon = BitmapFactory.decodeResource(getResources(), R.drawable.attendance_report);
		Bitmap school_work_icon = BitmapFactory.decodeResource(getResources(), R.drawable.lecture_logo);
		Bitmap Notification_icon = BitmapFactory.decodeResource(getResources(), R.drawable.notification_new_icon);
		Bitmap Documents_icon = BitmapFactory.decodeResource(getResources(), R.drawable.documents_new_icon);
		Bitmap Student_Tracking_icon = BitmapFactory.decodeResource(getResources(), R.drawable.student_tracking_new_icon);
		Bitmap circuler_icon = BitmapFactory.decodeResource(getResources(), R.drawable.lecture_attendance_new_icon);
		Bitmap Results_icon = BitmapFactory.decodeResource(getResources(), R.drawable.marks_entry_new_icon);
		Bitmap myLeave_icon = BitmapFactory.decodeResource(getResources(), R.drawable.leave_application_new_icon);
		Bitmap myProfile_icon = BitmapFactory.decodeResource(getResources(), R.drawable.my_profile_new_icon);
		Bitmap Gallery_icon = BitmapFactory.decodeResource(getResources(), R.drawable.gallery_new_icon);
		Bitmap Discussion_icon = BitmapFactory.decodeResource(getResources(), R.drawable.discussion_new_icon);
		Bitmap Student_Leave_icon = BitmapFactory.decodeResource(getResources(), R.drawable.leave_application_new_icon);
		Bitmap Bus_location_icon = BitmapFactory.decodeResource(getResources(), R.drawable.bus_new_icon);
		Bitmap fees_icon = BitmapFactory.decodeResource(getResources(), R.drawable.fees_pending_admin);
		Bitmap complain_icon = BitmapFactory.decodeResource(getResources(), R.drawable.complain);
        Bitmap live_icon = BitmapFactory.decodeResource(getResources(), R.drawable.live_streaming_new);
		Bitmap live_webCam_icon = BitmapFactory.decodeResource(getResources(), R.drawable.live_streaming_new);
		Bitmap all_students_icon = BitmapFactory.decodeResource(getResources(), R.drawable.my_profile_new_icon);

		try {
		    // menuUserId picks the login response used as the last fallback.
		    int menuUserId = PrefHelper.getInt2(getActivity(),"USER_ID",0);
			AppLogger.logError("USERID", "Login_Response_"+menuUserId);
			AppLogger.logError("SCHOOL ID", Constants.getaschoolid());
			// Menu flags: cached student menu, then school menu, then the login response
			try {
			    // The current student's cache, written by the student branch of the app-menu case,
			    // wins over the school-keyed one.
			    menuJson = new JSONObject((String) ObjectFileStore.readObjectFromFile(getActivity(), "Student_Dashboard_Menu_" + Constants.getCurrentStudentId()));
			} catch (Exception e){
				e.printStackTrace();
				menuJson = null;
				try {
					menuJson = new JSONObject((String) ObjectFileStore.readObjectFromFile(getActivity(),
							"Student_Dashboard_Menu_" + Constants.getaschoolid()));
				} catch (Exception ex){
					ex.printStackTrace();
					menuJson = null;
				}
			}

			// Without either cache the login response is used; if it cannot be read, the outer
			// catch leaves the list empty.
			if (menuJson == null) {
                menuJson = new JSONObject(ObjectFileStore.readObjectFromFile(getActivity(), "Login_Response_" + menuUserId).toString());
            }

			// Fields may sit inside a Table object, as in the cached login response; a response
			// carrying UserId at top level is used as it is.
			if(menuJson.has("Table")){
			    menuJson = menuJson.getJSONObject("Table");
			} else if (menuJson.has("UserId")){

			}

			if(menuJson.has("NewVersion")){
                int userId = PrefHelper.getInt2(Pathshala.getInstance(),"USER_ID",0);
			    PrefHelper.putBoolean2(Pathshala.getInstance(),"is_new_version"+userId,menuJson.getBoolean("NewVersion"));
            }

			// Numeric flags show a tile only for 1; 0 or another number hides it, and a
			// non-numeric value throws.
			if(menuJson.has("calendar")){
				if(menuJson.getInt("calendar")==1){
					Dashboard_Bean dashboardItem = new Dashboard_Bean(Pathshala.getInstance().getString(R.string.menu_calendar_label),schoolCalendar_icon, "calender");
					dashboardItems.add(dashboardItem);
				}
			} else {
				Dashboard_Bean dashboardItem = new Dashboard_Bean(Pathshala.getInstance().getString(R.string.menu_calendar_label),schoolCalendar_icon, "calender");
				dashboardItems.add(dashboardItem);
			}
			if (menuJson.has("attendance_report")) {
				if(menuJson.getInt("attendance_report")==1){
					Dashboard_Bean dashboardItem = new Dashboard_Bean(Pathshala.getInstance().getString(R.string.menu_attendance_report),attendance_icon, "Student_Attendance");
					dashboardItems.add(dashboardItem);
				}
			} else {
				Dashboard_Bean dashboardItem = new Dashboard_Bean(Pathshala.getInstance().getString(R.string.menu_attendance_report),attendance_icon, "Student_Attendance");
				dashboardItems.add(dashboardItem);
			}
			// doc has no has check, so a menu without it throws here and keeps only the calendar
			// and attendance tiles added above.
			if(menuJson.getInt("doc")==1){
				Dashboard_Bean dashboardItem = new Dashboard_Bean(Pathshala.getInstance().getString(R.string.menu_documents_label),Documents_icon, "documents");
				dashboardItems.add(dashboardItem);
			}
			AppLogger.logError("SCHOOLID", Constants.getaschoolid());


            String schoolId = Constants.getaschoolid();
            // A fixed CIRCULARS tile is added for one specific school id, without any menu flag.
            if(schoolId.equals("32")) {
                Dashboard_Bean dashboardItem = new Dashboard_Bean("CIRCULARS", circuler_icon, "circulars");
                dashboardItems.add(dashboardItem);
            }
			if(menuJson.getInt("notification")==1){
				Dashboard_Bean dashboardItem = new Dashboard_Bean(Pathshala.getInstance().getString(R.string.menu_notification_label),Notification_icon, "notification");
				dashboardItems.add(dashboardItem);
			}

			if(menuJson.getInt("profile")==1){
				Dashboard_Bean dashboardItem = new Dashboard_Bean(Pathshala.getInstance().getString(R.string.menu_my_profile_label),myProfile_icon, "myprofile");
				dashboardItems.add(dashboardItem);
			}

			if(menuJson.getInt("gallery")==1){
				Dashboard_Bean dashboardItem = new Dashboard_Bean(Pathshala.getInstance().getString(R.string.menu_gallery_label),Gallery_icon, "gallery");
				dashboardItems.add(dashboardItem);
			}
			if (menuJson.has("school_work")) {
				if(menuJson.getInt("school_work")==1){
					Dashboard_Bean dashboardItem = new Dashboard_Bean(Pathshala.getInstance().getString(R.string.menu_school_work_label),school_work_icon, "student_lecture");
					dashboardItems.add(dashboardItem);
				}
			} else {
				Dashboard_Bean dashboardItem = new Dashboard_Bean(Pathshala.getInstance().getString(R.string.menu_school_work_label),school_work_icon, "student_lecture");
				dashboardItems.add(dashboardItem);
			}
			if(menuJson.getInt("result")==1){
				Dashboard_Bean dashboardItem = new Dashboard_Bean(Pathshala.getInstance().getString(R.string.menu_result_label),Results_icon, "result");
				dashboardItems.add(dashboardItem);
			}

			int userId = PrefHelper.getInt2(Pathshala.getInstance(),"USER_ID",0);

			// The Student Tracking tile needs the tracking flag stored by the app-menu case and
			// then an identity check against the cached identity types.
			if(PrefHelper.getBoolean2(Pathshala.getInstance(),"Student_Tracking_Enabled"+userId,false)){
				// Tracking is shown only when the user's identity type is not "Student"
				boolean showTracking = true;
				try {
					// Maps each identity type name to its id; only a list response fills the map.
					Map<String, Integer> users = new HashMap();
					// Reads the raw identity-type response cached by the identity case; it was
					// stored unencrypted, so Response parses it directly.
					String userTypeString = (String) ObjectFileStore.readObjectFromFile(getActivity(),"User_Master_" + PrefHelper.getInt2(getActivity(),"USER_ID",0));
					Response response = new Response("GetUserIdentityTypeMasterBySchoolId",userTypeString);
					if(response.isSuccess()){

						if(response.isArray()){
							Type listType = new com.google.common.reflect.TypeToken<ArrayList<UserTypeMasterModel>>() {}.getType();
							List<UserTypeMasterModel> userTypeMasterList = new GsonBuilder().create().fromJson(response.getResponse(), listType);

							for (UserTypeMasterModel user : userTypeMasterList){
								Log.e("USER Type", user.getIdentityOfUser());
								users.put(user.getIdentityOfUser(),user.getId());
							}
						} else {
							UserTypeMasterModel userTypeMasterModel = new GsonBuilder().create().fromJson(response.getResponse(),UserTypeMasterModel.class);

							Log.e("USER Type", userTypeMasterModel.getIdentityOfUser());
						}

					}

					// users.get returns an Integer that is unboxed to compare with the stored
					// IdentityId, so a map without a Student entry throws NullPointerException and
					// the catch hides the tile. With Student mapped to 3, an IdentityId of 4 shows
					// the tile and an IdentityId of 3 hides it.
					if(users.get("Student") != PrefHelper.getInt2(getActivity(),"IdentityId"+userId,0)){
						showTracking = true;
					} else {
						showTracking = false;
					}

				} catch (Exception e){
					// Any failure, including a missing cache file or a single-object response that
					// leaves the map empty, hides the tile.
					e.printStackTrace();
					showTracking = false;
				}
				if(showTracking) {
					Dashboard_Bean dashboardItem = new Dashboard_Bean("Student\nTracking", Student_Tracking_icon, "StudTracking");
					dashboardItems.add(dashboardItem);
				}

			}


			if(menuJson.getInt("discussion")==1){
				Dashboard_Bean dashboardItem = new Dashboard_Bean(Pathshala.getInstance().getString(R.string.discussion),Discussion_icon,"discussion");
				dashboardItems.add(dashboardItem);
			}
			// Each entry of FeedBackFormData, a JSON array stored as a string, becomes its own
			// tile with the entry's Title and Url; two entries give two tiles. A missing
			// FeedBackFormData or a malformed entry throws and stops the later tiles.
			if(menuJson.has("feedback_form")){
				if(menuJson.getInt("feedback_form")==1) {
					String formDataArray = menuJson.getString("FeedBackFormData");
					JSONArray jsonArray = new JSONArray(formDataArray);

					for (int count = 0; count<jsonArray.length();count++){
						JSONObject jsonObject = jsonArray.getJSONObject(count);
						Dashboard_Bean dashboardItem = new Dashboard_Bean(jsonObject.getString("Title"), Documents_icon,"feedback_activity", jsonObject.getString("Url"));
						dashboardItems.add(dashboardItem);
					}
				}
			}
			// The remaining optional tiles show only when their key is present and equal to 1; an
			// absent key hides them.
			if (menuJson.has("student_leave")) {
				if(menuJson.getInt("student_leave")==1){
					Dashboard_Bean dashboardItem = new Dashboard_Bean(Pathshala.getInstance().getString(R.string.student_leave),Student_Leave_icon,"student_leave");
					dashboardItems.add(dashboardItem);
				}
			}
			if (menuJson.has("bus_tracking")) {
				if(menuJson.getInt("bus_tracking")==1){
					Dashboard_Bean dashboardItem = new Dashboard_Bean(Pathshala.getInstance().getString(R.string.bus_location_live),Bus_location_icon,"student_bus_tracking");
					dashboardItems.add(dashboardItem);
				}
			}
			if (menuJson.has("Fees_Details")) {
				if(menuJson.getInt("Fees_Details")==1){
					Dashboard_Bean dashboardItem = new Dashboard_Bean(Pathshala.getInstance().getString(R.string.fees_menu),fees_icon, "fees");
					dashboardItems.add(dashboardItem);
				}
			}

			if (menuJson.has("Complain")) {
				if(menuJson.getInt("Complain")==1){
					Dashboard_Bean dashboardItem = new Dashboard_Bean(Pathshala.getInstance().getString(R.string.complain),complain_icon, "Complain");
					dashboardItems.add(dashboardItem);
				}
			}

			// About Institute and About Society reuse the complaint icon.
			if (menuJson.has("AboutSchool")) {
				if(menuJson.getInt("AboutSchool")==1){
					Dashboard_Bean dashboardItem = new Dashboard_Bean(Pathshala.getInstance().getString(R.string.about_institute),complain_icon, "AboutSchool");
					dashboardItems.add(dashboardItem);
				}
			}

            if (menuJson.has("AboutSociety")) {
                if(menuJson.getInt("AboutSociety")==1){
                    Dashboard_Bean dashboardItem = new Dashboard_Bean(Pathshala.getInstance().getString(R.string.about_society),complain_icon, "AboutSociety");
                    dashboardItems.add(dashboardItem);
                }
            }

			if (menuJson.has("all_students")) {
				if(menuJson.getInt("all_students")==1){
					Dashboard_Bean dashboardItem = new Dashboard_Bean(Pathshala.getInstance().getString(R.string.all_students),all_students_icon, "all_students");
					dashboardItems.add(dashboardItem);
				}
			}

            if (menuJson.has("live_streaming_student")) {
                if(menuJson.getInt("live_streaming_student")==1){
                    // This tile's label is the literal key text, not a string resource.
                    Dashboard_Bean dashboardItem = new Dashboard_Bean("live_streaming_student",live_icon,"live_streaming_student");
                    dashboardItems.add(dashboardItem);
                }
            }

			if (menuJson.has("LiveWebCam")) {
				if(menuJson.getInt("LiveWebCam")==1){
					Dashboard_Bean dashboardItem = new Dashboard_Bean(Pathshala.getInstance().getString(R.string.menu_LiveWebCam),live_webCam_icon,"LiveWebCam");
					dashboardItems.add(dashboardItem);
				}
			}
			// The webcam address is copied into preferences under USER_ID whenever the menu has
			// it.
			if(menuJson.has("IpWebCamUrl")){
			    PrefHelper.putString2(Pathshala.getInstance(),"webcam_url"+userId,menuJson.getString("IpWebCamUrl"));
            }
		} catch (Exception e) {
			// As in buildMenu, a failure keeps the tiles added so far, and the adapters below are
			// rebuilt from them.
			e.printStackTrace();
		}


		gridAdapter = new DashboardAdapter(getActivity(), dashboardItems,true);
		listAdapter = new DashboardAdapter(getActivity(), dashboardItems,false);

		gridView.setAdapter(gridAdapter);
		listView.setAdapter(listAdapter);
	}
	/**
	 * Builds the view and loads state in a set order: dialog and views first, then isFaculty, then
	 * the first tile build, then facultyModel and schoolId. Faculty tiles come from buildMenu and
	 * student tiles from loadDashboardItems, and a student session may also revalidate its login
	 * through loadProfile.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		progressDialog = new ProgressDialog(getActivity());
		progressDialog.setMessage(Pathshala.getInstance().getResources().getString(R.string.syncing_data_label));
		progressDialog.setCancelable(false);

		rootView = inflater.inflate(R.layout.dashboard_grid_fragment, container, false);
		gridView = (GridViewWithHeaderAndFooter)rootView.findViewById(R.id.gridView1);
		listView = (ListView)rootView.findViewById(R.id.listview);
		addAccountText = (TextView)rootView.findViewById(R.id.add_account);
		// Dashboard_Is_Grid defaults to true here, so the grid shows until the user switches; the
		// switch text shows the icon of the other layout.
		firstRun = PrefHelper.getBoolean2(Pathshala.getInstance(),"Dashboard_Is_Grid",true);

		// FACULTY_USER_ID is preferred, with USER_ID as fallback, to pick whose NewVersion flag
		// decides whether the HTML view button is shown.
		int userId = PrefHelper.getInt2(Pathshala.getInstance(),"FACULTY_USER_ID",0);
		if(userId==0){
			userId = PrefHelper.getInt2(Pathshala.getInstance(),"USER_ID",0);
		}
		Boolean isNewVersion = PrefHelper.getBoolean2(Pathshala.getInstance(),"is_new_version"+userId,false);

		htmlViewButton = (ImageView) rootView.findViewById(R.id.html_view);
		if(isNewVersion){
		    htmlViewButton.setVisibility(View.VISIBLE);
        } else {
		    htmlViewButton.setVisibility(View.GONE);
        }

		if(firstRun){
			listView.setVisibility(View.GONE);
			gridView.setVisibility(View.VISIBLE);
			addAccountText.setText("{md-view-list}");
		} else {
			listView.setVisibility(View.VISIBLE);
			gridView.setVisibility(View.GONE);
			addAccountText.setText("{md-view-comfy}");
		}

		appOpened = PreferenceManager.getDefaultSharedPreferences(getContext()).getBoolean("isAppOpen", false);
		refreshOnStart = PreferenceManager.getDefaultSharedPreferences(getContext()).getBoolean("RefreshData", false);

		// Arguments from newInstance take priority; without them the activity intent's extra is
		// used, and with neither isFaculty stays false.
		if(getArguments()!=null){
			isFaculty = getArguments().getBoolean("isFaculty");
		} else if(getActivity().getIntent().hasExtra("isFaculty")) {
			isFaculty = getActivity().getIntent().getBooleanExtra("isFaculty",false);
		}

		htmlViewButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The HTML view opens only with a network connection and is told whether the
				// session is faculty.
				if(AppHelper.isNetworkConnected(Pathshala.getInstance())) {
					Intent intent = new Intent(getContext(), MainActitivity_html.class);
					intent.putExtra("isFaculty", isFaculty);
					startActivity(intent);
				} else {
					Toast.makeText(getContext(), "No Internet available.", Toast.LENGTH_SHORT).show();
				}
			}
		});

		// Stored details of the current student supply the school logo in the student branch.
		List<StudentDetail_Bean> studentData = PathshalaDbHelper.getInstance(getActivity()).getTeacherTable().getStudentDetails(String.valueOf(Constants.getCurrentStudentId()));

		if(isFaculty){
			int loginUserId = PrefHelper.getInt2(getActivity(), "FACULTY_USER_ID", 0);
			imageUrl = "";
			try {
				// The faculty login response is stored encrypted, and its file name doubles as the
				// key argument to decryptPayload; any failure leaves imageUrl empty, and the
				// banner request gets it as is.
				final String key = "Faculty_Login_Response_" + PrefHelper.getInt2(getActivity(), "FACULTY_USER_ID", 0);
				final String userData = CryptoUtils.decryptPayload((String) ObjectFileStore.readObjectFromFile(getActivity(), key), key);
				Gson gson = new GsonBuilder().create();
				FacultyMasterModel facultyData = gson.fromJson(userData,FacultyMasterModel.class);

				// A logo that is already a valid URL is used unchanged; otherwise it is treated as
				// a path and joined to Constants.SERVER_URL_PATH with a slash.
				if(AppHelper.isValidUrl(facultyData.getSchoolLogo())){
					imageUrl = facultyData.getSchoolLogo();
				} else {
					imageUrl = Constants.SERVER_URL_PATH + "/" + facultyData.getSchoolLogo();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			LayoutInflater.from(getActivity());

			avatarImage = (ImageView) rootView.findViewById(R.id.school_banner);

			// Glide loads the logo into the banner without animation and shows the placeholder
			// drawable until it arrives.
			DrawableRequestBuilder<?> bannerRequest = Glide.with(Pathshala.getInstance()).load(imageUrl);
			bannerRequest.dontAnimate();
			bannerRequest.placeholder(R.drawable.hrizontalschollgo);
			bannerRequest.into(avatarImage);

			// buildMenu runs before facultyModel and schoolId are assigned below; it reads only
			// cached files, preferences and Constants.
			buildMenu();
		} else {
			if(studentData.size()>0){
				if(AppHelper.isValidUrl(studentData.get(0).getSchoollogo())){
					imageUrl = studentData.get(0).getSchoollogo();
				} else {
					imageUrl = Constants.SERVER_URL_PATH + "/" + studentData.get(0).getSchoollogo();
				}
			} else {
				// With no stored student details, the banner gets the server image path as its
				// address.
				imageUrl = Constants.SERVER_URL_PATH + "/image/";
			}

			LayoutInflater.from(getActivity());

			avatarImage = (ImageView) rootView.findViewById(R.id.school_banner);

			DrawableRequestBuilder<?> bannerRequest = Glide.with(Pathshala.getInstance()).load(imageUrl);
			bannerRequest.dontAnimate();
			bannerRequest.placeholder(R.drawable.hrizontalschollgo);
			bannerRequest.into(avatarImage);
			// Student tiles are built from cached data before loadProfile is started.
			loadDashboardItems();
			// loadProfile runs when the promoted flag is set, and separately when the
			// force-promote flag is not set, each only with a network; the checks are independent,
			// so both can start a request.
			if (PrefHelper.getBoolean2(Pathshala.getInstance(), "Student_Promoted_" + userId, false)) {
				if (new AppHelper(Pathshala.getInstance()).isAnyNetworkConnected()) {
					loadProfile(userId);
				}
			}
			if (!PrefHelper.getBoolean2(Pathshala.getInstance(), "Force_Promote_" + userId, false)) {
				if (new AppHelper(Pathshala.getInstance()).isAnyNetworkConnected()) {
					loadProfile(userId);
				}
			}
		}

		headerText = (TextView) rootView.findViewById(R.id.settings_text);
		headerImage = (ImageView) rootView.findViewById(R.id.view_switch);
		menuIconTwo = (ImageView) rootView.findViewById(R.id.refresh_btn);

		// facultyModel is decoded from the same encrypted faculty login response; for faculty the
		// text header is hidden and the refresh button shown.
		if(isFaculty){
			try {
				final String key = "Faculty_Login_Response_" +PrefHelper.getInt2(getActivity(), "FACULTY_USER_ID", 0);

				final String facultyResponse = CryptoUtils.decryptPayload((String) ObjectFileStore.readObjectFromFile(Pathshala.getInstance(),key), key);
				Gson gson = new GsonBuilder().create();
				facultyModel = gson.fromJson(facultyResponse, FacultyMasterModel.class);
			} catch (Exception e){
				e.printStackTrace();
			}
			headerText.setVisibility(View.GONE);
			menuIconTwo.setVisibility(View.VISIBLE);
		}

		// The refresh prompt appears at launch only when isAppOpen and RefreshData are both set;
		// its YES handler runs after onCreateView returns, by which time schoolId below has been
		// assigned.
		if(appOpened){
			if(refreshOnStart){
				refreshOnLaunch();
			}
		}

		// schoolId is set last, after the first tile build and before any refresh the user can
		// start.
		schoolId = Constants.getaschoolid();


		headerImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Flips Dashboard_Is_Grid and swaps which of the list and grid is visible; both
				// already have adapters, so the tiles stay as they are.
				if(PrefHelper.getBoolean2(Pathshala.getInstance(), "Dashboard_Is_Grid", false)){
					addAccountText.setText("{md-view-comfy}");
					PrefHelper.putBoolean2(Pathshala.getInstance(), "Dashboard_Is_Grid", false);
					listView.setVisibility(View.VISIBLE);
					gridView.setVisibility(View.GONE);
				} else {
					addAccountText.setText("{md-view-list}");
					PrefHelper.putBoolean2(Pathshala.getInstance(), "Dashboard_Is_Grid", true);
					listView.setVisibility(View.GONE);
					gridView.setVisibility(View.VISIBLE);
				}

			}
		});

		// The refresh button starts the chain for the current session type.
		menuIconTwo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				refreshDashboard();
			}
		});


		Constants.showAd();
		return rootView;
	}

	/**
	 * Drops the view references and adapters and replaces the tile list. The null gridView makes
	 * buildMenu and loadDashboardItems return early when a web service callback arrives after the
	 * fragment is gone.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		gridView = null;
		dashboardItems = new ArrayList<>();
		gridAdapter = null;
		listAdapter = null;
	}

		@Override
	public void WSDLStartedRequest() {

	}

	@Override
	public void WSDLEndedRequest() {

	}
	/**
	 * Marks the screen inactive and stops receiving push broadcasts; the unregister call is
	 * wrapped in a try that prints any failure.
	 */
	@Override
	public void onPause() {
		super.onPause();
		isScreenActive = false;
		try {
			LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(pushReceiver);
		} catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Marks the screen active, refreshes the grid and, only when the grid and its adapter exist,
	 * updates the Dashboard_Activity2 drawer for the login type, Current_Login 2 meaning faculty,
	 * then registers pushReceiver. In another host activity the cast in the registration throws,
	 * the catch prints it, and no receiver is registered.
	 */
	@Override
	public void onResume() {
		super.onResume();
		isScreenActive = true;
		if(gridView!=null && gridAdapter!=null){
			gridAdapter.notifyDataSetChanged();
			try {
			    if (getActivity() instanceof Dashboard_Activity2){
			        ((Dashboard_Activity2) getActivity()).updateDrawerItems(((Dashboard_Activity2) getActivity()).drawer,

                            PrefHelper.getInt2(Pathshala.getInstance(), "Current_Login", 0) == 2);
                }
				LocalBroadcastManager.getInstance((Dashboard_Activity2)getActivity()).registerReceiver(pushReceiver, new IntentFilter("myFunction"));
			} catch (Exception e){
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onStatus(String message) {

	}



	@Override
	public void WSDLREFRESHCOLLING(String resultParamater) {

	}
}
