/*
 * Holds the app's shared settings. These include server and page URLs built from string resources
 * when the class loads, server method names, cache-key prefixes, request codes and language codes.
 * The static helpers around them read the signed-in user's cached data from two stores. One is
 * PrefHelper preferences keyed by user or school id. The other is ObjectFileStore files keyed by a
 * prefix plus an id; login responses there are decrypted with CryptoUtils.decryptPayload, using
 * the file key itself. The Current_Login preference selects the student, faculty or driver branch
 * in getaschoolid, and getStringLabel and getCurrentYear build their keys from that result. Other
 * helpers build upload notifications, zip and send log files, fetch and show an advertisement
 * banner, and report location-provider state.
 */
package com.qualetro.pathshala.wsdl;

import com.qualetro.pathshala.dashboard.Advertisement_Activity;
import android.content.Intent;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.LocationManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.qualetro.pathshala.Pathshala;
import com.qualetro.pathshala.ObjectFileStore;
import com.qualetro.pathshala.beanclasses.StudentDetail_Bean;
import com.qualetro.pathshala.common.NotificationActions;
import com.qualetro.pathshala.common.PrefHelper;
import com.qualetro.pathshala.crypto.CryptoUtils;
import com.qualetro.pathshala.db.PathshalaDbHelper;
import com.qualetro.pathshala.jsonmodel.DriverMasterModel;
import com.qualetro.pathshala.jsonmodel.FacultyMasterModel;
import com.qualetro.pathshala.jsonmodel.Response;
import com.qualetro.pathshala.jsonmodel.YearMasterModel;
import com.qualetro.pathshala.wsdl.retrofit.ApiClient;
import com.qualetro.pathshala.wsdl.retrofit.ApiInterface;
import com.qualetro.sums.R;
import com.qualetro.sums.AppLogger;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.lang.reflect.Type;
import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import net.gotev.uploadservice.UploadNotificationAction;
import net.gotev.uploadservice.UploadNotificationConfig;

import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Every member is static except the context field and getDriverData, getFacultyData, both
 * getWeburl_ImagePath overloads and getaschoolidbyStudentid, which need an instance built with the
 * constructor. Non-final static fields are shared by the whole process, so a value assigned
 * anywhere is seen everywhere.
 */
public class Constants {
    public static final String LOG_FILE_UPLOAD_URL = "UploadFile.aspx";
    /**
     * Ends with "UserId=", so a caller gets a complete page address only after appending a user
     * id.
     */
    public static final String HTML_URL = "https://sums.school-vendor.example/sums/sums-Dashboard/index.html?platform=android&UserId=";
    public static final String WS_NAMESPACE = "http://tempuri.org/";
    public static final int APP_TYPE = 2;
    /**
     * Not final, so any code can reassign it and every later reader sees the new value.
     */
    public static String USERTYPE = "S";
    /**
     * Read from a string resource during static initialisation, so the application instance
     * returned by Pathshala.getInstance() must already exist the first time this class is touched.
     */
    public static String APPLICATION_ID = Pathshala.getInstance().getString(R.string.APP_ID);
    /**
     * Ends with "id=", so it needs an application id appended to point at a store listing.
     */
    public static String PLAYSTORELINK = "https://play.google.com/store/apps/details?id=";
    public static String CATCHEFOLDER = "pathshala";
    public static String PACKAGENAME = "com.qualetro.pathshala";
    /**
     * Static initialisers run in source order. This field must therefore stay above every constant
     * that concatenates it; a constant moved above it would read null and embed the text "null".
     * The URLs built from it are fixed at class load, so reassigning SERVER_URL_PATH later does
     * not change them.
     */
    public static String SERVER_URL_PATH =

            Pathshala.getInstance().getString(R.string.SERVER_URL_PATH);
    /**
     * For example, a SERVER_URL_PATH of "S" gives "S/Uploader.aspx"; the other upload page
     * constants below follow the same pattern.
     */
    public static final String FILE_UPLOAD_URL = SERVER_URL_PATH + "/Uploader.aspx";

    /**
     * The streamer prefix ends with "streamName=", so a stream name must be appended to it.
     */
    public static String LIVE_STREAMING_START_URL_PATH =
            "https://rtc.stream-host.example:8888/client2/examples/demo/streaming/sums-stream/streamer.html?streamName=";
    public static String LIVE_STREAMING_START_URL_PATH_RECEIVER =
            "https://rtc.stream-host.example:8888/embed_player?urlServer=wss://rtc.stream-host.example:8443&streamName=";
    /**
     * Starts with "&", so it extends a query string and belongs after the receiver prefix plus a
     * stream name, giving prefix + name + this suffix.
     */
    public static String LIVE_STREAMING_RECEIVER_END =
            "&mediaProviders=WebRTC,Flash,MSE,WSPlayer";

    public static final String WS_UPLOAD_ATTACHMENT = SERVER_URL_PATH + "/UploadAttachment.aspx";
    public static final String WS_MULTIPLE_UPLOAD_ATTACHMENT = SERVER_URL_PATH
            + "/UploadAttachment_MultipleDocuments.aspx";
    public static final String WS_UPLOAD_DOC_URL = SERVER_URL_PATH + "/UploadDocument.aspx";
    /**
     * The same server path with a trailing slash, for callers that append a relative page name.
     * Like the other derived values it is computed once at class load, even though the field
     * itself is not final.
     */
    public static String WEBURL = SERVER_URL_PATH + "/";
    public static final String MULTIPLE_FILE_UPLOAD_URL = SERVER_URL_PATH + "/Uploader2.aspx";
    public static final String BUS_MAP_URL = "BusMapView.aspx";
    /**
     * Unlike the upload constants around it, this address is a fixed literal and does not follow
     * SERVER_URL_PATH.
     */
    public static final String FILE_UPLOAD_URL2 = "http://hd4.school-vendor.example/Uploader.aspx";
    public static final String WS_UPLOAD_GALLERY = SERVER_URL_PATH + "/UploadEventPhotos.aspx";
    public static final String WS_UploadStudentPhoto = SERVER_URL_PATH + "/UploadStudentPhoto.aspx";
    public static final String WS_UploadFacultyPhoto = SERVER_URL_PATH + "/UploadEmployeePhoto.aspx";
    /**
     * Copies APPLICATION_ID at class load. The two internal paths below are therefore fixed for
     * the process, even if APPLICATION_ID is reassigned later.
     */
    public static final String APP_BUNDLE_ID = APPLICATION_ID;
    /**
     * Ends with a slash so a file name can be appended directly; INTERNAL_DIRECTORY has none.
     * get_FOLDER_PATH_MODULE creates this directory on demand.
     */
    public static final String MODULE_PATH = "/data/data/" + APP_BUNDLE_ID + "/files/SUMS/webview/";
    public static final String INTERNAL_DIRECTORY = "/data/data/" + APP_BUNDLE_ID + "/files/SUMS";
    public static final String APP_LANGUAGE = "en";

    /**
     * Two-letter ISO 639-1 language codes.
     */
    public static final String ENGLISH_LANGUAGE = "en";
    public static final String HINDI_LANGUAGE = "hi";
    public static final String GUJARATI_LANGUAGE = "gu";
    public static final String MARATHI_LANGUAGE = "mr";
    public static final String KANNADA_LANGUAGE = "kn";
    public static final String ARABIC_LANGUAGE = "ar";
    public static final String FRENCH_LANGUAGE = "fr";
    /**
     * Names beginning with WS_ are server method names. getCurrentYear also uses
     * WS_GET_YEAR_MASTER plus a school id as the name of the stored year-master file.
     */
    public static final String WS_SEND_NOTIFICATION = "App_SendNotificationToTeacher";
    public static final String WS_SEND_NOTIFICATIONS = "App_SendNotification";
    public static final String WS_SEND_NOTIFICATION_WITH_ATTACHMENT = "App_SendNotificationAttachment";
    public static final String WS_SEND_NOTIFICATION_WITH_ATTACHMENT_TEACHER = "App_SendNotificationToTeacherAttachment";
    public static final String WS_FACULTY_PHOTOS = "App_GetPhotoDetailsByEvent_Id";

    public static final String AdUnitId = "ca-app-pub-0000000000000000/0000000000";

    public static final String testAdUnitId="ca-app-pub-3940256099942544/6300978111";

    public static String TMP_FILE_PATH = "Tmp_File_Path";

    public static final String SP_APP_VERSION = "shared_prefs_app_version";
    public static final int EVENT_NOTI_HOUR = 0;
    public static final int EVEINT_NOTI_MIN = 5;
    public static final String EVENT_TYPE_CALENDAR = "Calendar";
    public static final String EVENT_TYPE_DOC = "Document";

    /**
     * The request codes 601 to 614 are all distinct, so activity-result and permission-result
     * handlers can tell the requests apart. A new code must not reuse one of them.
     */
    public static final int COMMON_CAMERA_CAPTURE_IMAGE_REQUEST_CODE = 601;
    public static final int COMMON_CAMERA_CAPTURE_VIDEO_REQUEST_CODE = 602;
    public static final int COMMON_DEVICE_GALLERY_REQUEST_CODE = 603;
    public static final int COMMON_IMAGE_EDIT_REQUEST_CODE = 604;
    public static final int COMMON_CHOOSE_FILE_REQUESTCODE = 605;

    public static final int COMMON_PERMISSION_CHOOSE_FILE_IN_NATIVE = 606;
    public static final int COMMON_PERMISSION_RECORD_AUDIO = 607;
    public static final int COMMON_PERMISSION_CAMERA = 608;
    public static final int COMMON_PERMISSION_PLAY_MEDIA = 609;
    public static final int COMMON_PERMISSION_ENCRYPTION = 610;
    public static final int COMMON_PERMISSION_DECRYPTION = 611;
    public static final int COMMON_PERMISSION_EDIT_IMAGE = 612;
    public static final int COMMON_PERMISSION_DOWNLOAD_DATA = 613;
    public static final int COMMON_PERMISSION_STORAGE = 614;

    public static final String WS_SAVE_EVENT_PHOTOS = "App_InsertUpdateEventPhotoDetails";
    public static final String WS_DELETE_NOTIFICATION = "App_DeleteSentNotificationById";

    /**
     * Each prefix is joined with an id to form a storage key. For example,
     * FACULTY_DASHBOARD_MENUS_PREFIX + "12" gives "Faculty_Dashboard_Menu_12", the file several
     * menu-flag helpers below read.
     */
    public static final String LECTURE_ATTENDANCE_DATA_PREFIX = "Lecture_Attendance_Data_";
    public static final String HOMEWORK_PREFIX = "Homework_";
    public static final String NEWS_DATA_PREFIX = "News_Data_";
    public static final String WS_GETNOTIFICATION = "App_GetNewsBySchoolIdAndUserId";
    public static final String ATTENDANCE_DATA_PREFIX = "Attendance_Data_";
    public static final String DIVISION_DATA_PREFIX = "Division_Data_";
    public static final String CLASS_DATA_PREFIX = "Class_Data_";
    public static final String BUS_MASTER_DATA_PREFIX = "Bus_Master_Data_";
    public static final String BUS_ROUTE_MASTER_DATA_PREFIX = "Bus_Route_Master_Data_";
    public static final String NOTIFICATION_TEMPLATE_DATA_PREFIX = "Notification_Template_Data_";
    public static final String SUBJECT_DATA_PREFIX = "Subject_Data_";
    public static final String ALL_STUDENT_DATA_PREFIX = "AllStudent_Data_";
    public static final String LECTURE_IMAGE_PREFIX = "Lecture_Image_";
    public static final String LECTURE_TAKEN_PREFIX = "Lecture_Taken_";
    public static final String LECTURE_PLAN_DATA_PREFIX = "Lecture_Plan_Data_";
    public static final String ADVERTISEMENT_DATA_PREFIX = "Advertisement_data_";
    public static final String EXAM_MARKS_DATA_PREFIX = "Exam_Marks_";
    public static final String EXAM_REGULAREXAM_MARKS_DATA_PREFIX = "Regular_Exam_Marks_";
    /**
     * Used by getFacultyData and the faculty branch of getaschoolid. The full key, prefix plus
     * FACULTY_USER_ID, names the stored file and is also passed to decryptPayload.
     */
    public static final String FACULTY_LOGIN_RESPONSE_PREFIX = "Faculty_Login_Response_";
    public static final String LOGIN_RESPONSE_PREFIX = "Login_Response_";
    public static final String CAL_RESPONSE_PREFIX = "Calendar_Response_";
    public static final String FACULTY_CALENDAR_RESPONSE_PREFIX = "Faculty_Calendar_Response_";
    public static final String USER_TYPE_MASTER = "User_Master_";
    public static final String FACULTY_DASHBOARD_MENUS_PREFIX = "Faculty_Dashboard_Menu_";
    public static final String STUDENT_DASHBOARD_MENUS_PREFIX = "Student_Dashboard_Menu_";
    public static final String WS_GET_DASHBOARD_MENUS = "GetStudentAppMenuBySchoolId";
    public static final String WS_USER_AUTHENTICATION = "ValidateUserAuthenticationDetails";
    public static final String WS_VALIDATEUSER_AND_GET_USERDETAILS = "App_ValidateUserAndGetUserDetails";
    public static final String WS_FACULTYLOGIN = "GetAllUserMasterByIdApk";
    public static final String WS_GCM_REGISTRATION = "InsertGCMMaster";
    public static final String WS_GET_ALL_DEPARTMENTS_BY_SCHOOL_ID = "GetAllDepartmentMasterBySchoolId";
    public static final String WS_GET_ALL_LECTUREPLAN_DETAIL_BY_SCHOOL_ID = "App_GetLecPlanDetailsBySchoolIdEmpId";
    public static final String WS_GET_LECTUREPLAN_DETAIL_BY_SUBJECT_ID = "GetLecPlnDetailsBySubjectId";
    public static final String WS_GET_ALL_STUDENTMASTER_BY_DIV_ID = "GetAllStudentMasterByDivId";
    public static final String WS_GET_ALL_STUDENTSMASTER_BY_SCHOOL_ID = "GetAllStudentMasterBySchoolId";
    public static final String WS_GET_ALL_STUDENTSMASTER_BY_CLASS_ID = "GetAllStudentMasterByClassId";
    public static final String WS_GETALL_FACULTY_MASTER_BY_SCHOOL_ID = "GetAllFacultyMasterBySchoolId";
    public static final String WS_GET_DIVISIONMASTER_BY_SCHOOL_ID = "GetAllDivisionMasterBySchoolID";
    public static final String WS_GET_CLASSMASTER_BY_SCHOOL_ID = "GetClassMasterBySchoolId";
    public static final String WS_GET_BUS_MASTER_BY_SCHOOL_ID = "GetBusMasterBySchoolId";
    public static final String WS_GET_BUS_ROUTE_MASTER_BY_PARENT_ID = "GetBusRouteMasterByParentId";
    public static final String WS_GET_ROUTE_MASTER_BY_SCHOOL_ID = "GetBusRouteMasterBySchoolId";
    public static final String WS_GET_NOTIFICATION_TEMPLATEMASTER_BY_SCHOOL_ID = "GetSMSTemplateMasterBySchoolId";
    public static final String WS_GET_SUBJECTMASTER_BY_SCHOOL_ID = "GetAllSubjectMasterBySchoolID";
    public static final String WS_GET_SCHOOL_MASTER_BY_SHCOOLID = "GetSchoolMasterBySchoolId";
    public static final String WS_APPROVEFACULTY_LEAVE = "ApproveFacultyLeave";
    public static final String WS_GETTODAY_FACULTY_LEAVE_DETAILS_BY_SCHOOL_ID = "GetTodaysFacultyLeaveDetailsBySchoolId";
    public static final String WS_GETSTUDENT_MASTER_BY_STUDENT_ID = "GetStudentMasterByStudentId";
    public static final String WS_GETNOTIFICATIONS_BY_ID = "GetNotificationByNotificationId";
    public static final String WS_GET_NEWSMASTER_BY_NEWS_ID = "GetNewsMasterByNewsId";
    public static final String WS_TRACKING = "App_InsertStudTrackingDetails";
    public static final String WS_START_TRACKING = "App_InsertStartStudTrackingDetails";
    public static final String WS_APP_INSERT_STUD_TRACKING_DETAILS_OFFLINE = "App_InsertStudTrackingDetails_Offline";
    public static final String WS_TOPICCOMMENTS = "GetDiscussCommentsByPostId";
    public static final String WS_DISCUSSIONTOPIC = "GetDiscussPostDetByGroupId";
    public static final String WS_DISCUSSIONGROUP = "GetDiscussGroupMasterByUserId";
    public static final String WS_SENDCOMMENT = "InsertDiscussCommentsApk";
    public static final String WS_DOCUMENT = "GetWorkSheetDocDetByCatIDAndClassIDAndDivId";
    public static final String WS_DOCUMENT_FOLDER = "App_GetAllDailyActivityCatMasterById";
    public static final String WS_PHOTO_ALBUM = "GetPhotoDetailsBySchoolIdAndStudentIdApk";
    public static final String WS_PHOTOS = "GetPhotoDetailsByEvent_PhotoID";
    public static final String WS_UPDATE_LIKE_COUNT = "UpdateLikeCountOfPhotosByUserId";
    public static final String WS_CHECKFOR_UPDATE_BY_APP_VERSION = "CheckForUpdateByAppVersion";
    public static final String WS_GETADMISSIONFEESSTRUCTUREBY_ID = "GetAdmissionFeesStructureById";
    public static final String WS_GET_FEES_RECEIPT = "GeFeesReceiptsDocDetByStudentId";
    public static final String GET_FEES_ITEM_TERMWISE = "GetFeesItemTermwise_New";
    public static final String GET_FEES_COLLECTION_ITEM_FEES = "GetFeesCollectionItemByFeesDetailsId";
    public static final String GET_FEES_COLLECTION_REPORT_BY_STUDENTID = "GetFeesCollectionReportByStudentId";
    public static final String WS_INSERT_HARASSMENT_COMPLAINTS = "InsertHarassmentComplaints";
    public static final String WS_START_BUS_TRIP = "App_InsertStartTripDetails";
    public static final String WS_GET_LOCATION_PARENT = "GetLocationReport";
    public static final String WS_NOTIFICATION_STATUS_LOG = "NotificationStatusLog";
    public static final String WS_START_TRACKING_PARENT = "InsertUpdateStudTrackingMaster";
    public static final String WS_SEND_SMS = "App_SendSMS";
    /**
     * Holds the same method name as WS_SEND_SMS, so both constants resolve to one server method.
     */
    public static final String WS_SEND_SMS_FACULTY = "App_SendSMS";
    public static final String WS_SEND_DRIVER_LOCATION = "App_InsertBusLocationDetails";
    public static final String WS_Insert_Contact_Stud_For_Two_Step = "InsertContactStudForTwoStep";
    public static final String WS_GETYEARLY_CALENDER_EVENT_BY_SCHOOL_ID = "GetYearlyCalendarEventBySchoolID";
    public static final String WS_GET_CALENDAREVENTS_BY_STUDENT_ID = "GetCalendarEventByStudentId";
    public static final String WS_GET_CALENDAREVENTS_BY_EVENT_ID = "GetCalendarEventByEventCalendarID";
    public static final String WS_GET_CALENDAREVENTS_FACULTY = "GetCalendarEventByEmpId";
    public static final String WS_GET_CALENDAR_EVENTS_BY_CLASS_ID = "GetCalendarEventByclassId";
    public static final String WS_GET_ATTENDANCE_REPORT = "App_GetStudentAttendanceReport";
    public static final String WS_GET_ATTENDANCE_REPORT_SUBJECT_WISE = "App_GetStudentAttendanceReport_SubjectWise";
    public static final String WS_GET_ATTENDANCE_LetureSlot = "GetAttendanceLectureSlot";
    public static final String WS_GET_ATTENDANCE_Status = "GetAttendanceStatus";
    public static final String WS_GET_MONTHLY_CLASS_ATTENDANCE_REPORT = "App_GetStudentAttendanceReportForClassTeacher";
    public static final String WS_GET_LIST_LIVE_STREAMING = "App_GetLiveStreamingEvents";
    public static final String WS_GET_DOC_DETAILS_BY_ID = "GetWorkSheetDocDetById";
    public static final String WS_GETRESULT = "GetGenerateResult";
    public static final String WS_GETTEST_CURRENT_YEAR_BY_CLASS_ID = "GetTestsCurrentYearByClassId";
    public static final String WS_GET_YEAR_MASTER = "GetYearMasterBySchoolId";
    public static final String WS_SAVE_TEST_TAKEN_DATA = "App_InsertUpdateTestTakenMarks";
    public static final String WS_GET_TEST_TAKEN_DATA_REGULAREXAM = "GetAppUniTestTakenRegularTestByTest_Id";
    public static final String WS_GET_LOCATION_REPORT_BY_USER_ID = "GetLocationReportByUserId";
    public static final String WS_GET_EMPLOYEE_ATTENDANCE_BY_DATE_RANGE = "App_GetEmployeeAttendanceDetailsBySchIdEmpIdFDateTDate";
    public static final String WS_GET_EMPLOYEE_DETAILS_BY_ID = "App_GetEmployeeMasterByEmpId";
    public static final String WS_GET_FACULTY_NOTIFICATIONS = "App_GetTeacherNotificationsById";
    public static final String WS_GET_FACULTY_TO_FACULTY_NOTIFICATIONS = "App_GetTeacherToTeacherNotificationsById";
    public static final String WS_GET_FACULTY_SCHOOL_WORK_DATA = "App_GetLectureTakenByFacultyId";
    public static final String WS_GET_FACULTY_NEWSMASTER_BY_FACULTY_ID = "App_GetNewsTeacherByTeacherId";
    public static final String WS_GET_FACULTY_NEWSMASTER_BY_NEWS_ID = "GetNewsMasterTeacherByNewsId";
    public static final String WS_APP_SETTING_MASTER = "InsertAppSettingMaster";
    public static final String WS_GET_FACULTY_DOCUMENT = "App_GetWorkSheetDocDetByCatIDAndClassIDAndDivId";
    public static final String WS_GET_FACULTY_DOCUMENTS_FOLDER = "App_GetAllDailyActivityCatMasterBySchoolId";
    public static final String WS_GET_UNIT_TESTS = "GetTestsBySchoolIdYearId";
    public static final String WS_GETUNITTEST_DETAILS_BY_TEST_ID = "GetUniTestDetailsByTest_Id";
    public static final String WS_FACULTY_PHOTO_ALBUM = "GetPhotoDetailsBySchoolIdApk";
    public static final String WS_GET_USER_TYPES_MASTER = "GetUserIdentityTypeMasterBySchoolId";
    public static final String WS_SAVE_LECTURES_TAKEN = "App_InsertUpdateLectureTaken";
    public static final String WS_GET_LECTURES_TAKEN_BY_DIV_SUBJECT_ID = "App_GetLectureTakenByDivSubjectLectureDate";
    public static final String WS_GET_LECTURETAKEN_BY_ID = "GetLectureTakenByLectureTakenId";
    public static final String WS_GET_LECTURETAKEN_BY_STUDENT_ID = "App_GetLectureTakenByStudentId";
    public static final String WS_SAVE_LIVE_STREAMING = "App_InsertLiveStreamingEvents";
    public static final String WS_START_SAVE_LIVE_STREAMING = "App_StartStopLiveStreamingEvents";
    public static final String WS_SAVE_ATTENDANCE = "App_InsertUpdateDailyStudentAttendance";
    public static final String WS_GET_CAMERA_DETAILS = "GetCameraIpDetailsForLiveStreaming";
    public static final String WS_GET_EVENTS_LIVE_STREAMING = "GetAllEventsForLiveStreamingBySchoolId";
    public static final String WS_UPLOAD_DOC_DETAILS = "App_InsertUpdateWorksheetDocument";
    public static final String WS_GET_STUDENT_FEES_DETAILS_BY_STUDENTID = "GetStudentFeesDetailsByStudentId";
    public static final String GET_FEES_PAY_DETAILS = "GetFeesPayDetails";
    public static final String WS_LIVE_STREAMING_NOTIFICATION = "App_GetLiveStreamingEventDetailsById";
    public static final String WS_GET_USER_DEVICE_DETAILS = "GetDeviceDetailsByUserId";
    public static final String WS_GET_CLASS_START_DATE_BY_STUDENT_ID = "App_GetClassStartDetailsByStudentId";
    public static final String WS_GET_EVENTS_MASTER_BY_SCHOOL_ID = "GetAllEventsMasterBySchoolId";
    public static final String WS_GET_EVENT_PHOTO_DETAILS = "GetEventPhotoDetailsChildByEventPhotoId";
    public static final String WS_SEND_OTP_TWO_STEP_VERIFICATION = "SendOtpToUserForTwoStepVerification";
    public static final String WS_VALIDATE_USER_FOR_TWO_STEP_VERIFICATION = "ValidateUserForTwoStepVerification";
    public static final String WS_GET_OTP = "SendOtpToUserForAuthentication";
    public static final String WS_GET_TEST_DETAILS = "GetTestDetailsAndExamTypeDetails";
    public static final String WS_GET_TEST_TAKEN_DATA = "GetUnitTestTakenByIds";
    public static final String WS_GET_LECTURE_ATTENDANCE_REPORT = "App_GetStudentAttendedLectureCountForFaculty";
    public static final String WS_STUDENTHEALTH_REPORT = "App_GetStudentMedicalReportByID";
    /**
     * Job tags for offline uploads, paired by name with the data keys below them.
     */
    public static final String OFFLINE_DOCUMENT_JOB = "Offline_DOCUMENT_Job";
    public static final String OFFLINE_NOTIFICATION_JOB = "Offline_Notification_Job";
    public static final String OFFLINE_MARKS_JOB = "Offline_Marks_Job";
    public static final String OFFLINE_LECTURE_JOB = "Offline_Lecture_Job";
    public static final String OFFLINE_ATTENDANCE_JOB = "Offline_Attendance_Job";
    public static final String OFFLINE_GALLERY_JOB = "Offline_Gallery_Job";
    public static final String OFFLINE_NOTIFICATION_DATA = "Notification_Data";
    public static final String OFFLINE_MARKS_DATA = "Marks_Data";
    public static final String OFFLINE_LECTURE_DATA = "Lecture_Data";
    public static final String OFFLINE_ATTENDANCE_DATA = "Attendance_Data";
    public static final String OFFLINE_GALLERY_DATA = "Gallery_Data";

    public static final String TYPE_HOMEWORK = "Homework";
    public static final String TYPE_LECTURE = "Lecture Details";
    public static final String NOTIFICATION_PREFIX = "Notification_";
    public static final String LAST_PROFILE_UPDATE = "Last_Profile_Update_";
    /**
     * 5 * 60000 ms = 300000 ms, which is five minutes; LOCATION_INTERVAL uses the same value.
     */
    public static final int FASTEST_LOCATION_INTERVAL = 5 * 60000;
    public static final int LOCATION_INTERVAL = 5 * 60000;
    /**
     * Joined with DRIVER_USER_ID to form the key read by getDriverData and the driver branch of
     * getaschoolid.
     */
    public static final String DRIVER_LOGIN_RESPONSE_PREFIX = "Driver_Login_Response_";
    public static final String PASSWORD_PREFIX = "Password_";
    public static final String STUDENT_YEAR_MASTER_PREFIX = "Student_YearMaster_";
    public static final String SCHOOL_CODE_PREFIX = "School_Code_";
    public static final String STUDENT_DATA_BY_CLASS_ID_PREFIX = "AllStudent_Data_By_Class_Id_";

    public static final String WS_GET_QRCODE_DETAILS = "GetQRCodeDetails";
    public static final String WS_INSERT_MARKS_QRCODE = "InsertUnitTestTakenQRCode";
    public static final String WS_UPDATE_STUDENT_DATA = "UpdateStudentprofileInfo";

    public static final String WS_UPDATE_GCM_MASTER = "sp_UpdateGcmMaster_UserTypeAndUserId";

    public static final String WS_ADD_STUDENT_BUS_TRIP = "App_AddStudentBusTrip";

    public static final String WS_GET_DAILY_ATTENDANCE = "GetDailyStudAttendanceByIds";
    public static final String WS_BUS_STUDENTS_ASSIGN_DETAIL_LIST = "App_GetUserAssignDetailsBySchoolId";
    public static final String WS_APP_UPDATE_USER_PASSWORD = "App_UpdateUserPassword";
    public static final String WS_GET_DICIPLINE_MASTER = "GetDisciplineMasterBySchoolId";
    public static final String WS_LIVE_STREAMING_PREFIX = "live_streaming";
    public static final String WS_CHECK_STUDENT_YEAR_PROMOTION = "GetStudentPromotionYearByStudentId";
    public static final String WS_GET_BUS_lOCATION_BY_STUDENT_ID = "GetBusLocationByStudentId";

    public static String WSDL_URL2 = "https://sums-api.school-vendor.example/";

    /**
     * Comes from a string resource at class load, while WSDL_URL2 and WSDL_URL_CHECK are fixed
     * literals. All three can be reassigned at run time.
     */
    public static String WSDL_URL = Pathshala.getInstance().getString(R.string.WSDL_URL);

    public static String WSDL_URL_CHECK = "https://pathshala.school-vendor.example/";

    public static String TERMS_URL = "http://www.school-vendor.example/terms-and-conditions/"
            ;
    public static String PRIVACY_URL = "http://www.school-vendor.example/privacy-policy/"
            ;

    /**
     * Not final, so any code can change it for the whole process.
     */
    public static boolean IS_ENCRYPTED_PREF = true;

    Context context;

    public static final String WS_GET_NOTIFICATION_INFO_BY_MSGID = "GetmsgReadDeliveredDetailsBymsgId";

    public static final String WebserviceGetAdvertisementBannerById = "GetAdvertisementBannerById";

    public static int TIME_DIFFERENCE = 0;

    public Constants(Context context) {
        this.context = context;
    }

    /**
     * Marks the upload job stored under jobTag as complete in the database's upload-job table,
     * using the application context rather than a caller's context.
     */
    public static void UploadJobSuccess(String jobTag) {
        PathshalaDbHelper.getInstance(Pathshala.getInstance()).getUploadJobDao().markUploadComplete(jobTag);
    }

    /**
     * Reads versionName for this app's own package. A NameNotFoundException is rethrown as a
     * RuntimeException, so callers do not have to catch a checked exception.
     */
    public static String getAppVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException("Could not get package name: " + e);
        }
    }

    /**
     * Starts from the resource string and replaces it only when isLabelEnabled is true and the
     * current school's cached faculty dashboard menu has an app_labels entry for id. For example,
     * with app_labels "{\"Homework\":\"Assignments\"}" and id "Homework", the result is
     * "Assignments". Any read or parse failure keeps the resource string.
     */
    public static String getStringLabel(String id, boolean isLabelEnabled, Context context, int resourceId) {
        String label = context.getResources().getString(resourceId);
        // getaschoolid yields "0" when no login can be resolved, so the key becomes
        // Faculty_Dashboard_Menu_0 in that case.
        String schoolId = Constants.getaschoolid();
        try {
            if (isLabelEnabled) {
                JSONObject jsnObj = new JSONObject((String) ObjectFileStore.readObjectFromFile(context, Constants.FACULTY_DASHBOARD_MENUS_PREFIX + schoolId));
                // The cached menu JSON may be wrapped in a "Table" object; the later lookups read
                // the inner object when it is present.
                if (jsnObj.has("Table")) {
                    jsnObj = jsnObj.getJSONObject("Table");
                }
                // app_labels holds JSON text inside a string, so it is parsed a second time. Only
                // a JSON object is used; an array or a plain value leaves the resource string in
                // place.
                if (jsnObj.has("app_labels") && !android.text.TextUtils.isEmpty(jsnObj.getString("app_labels"))) {
                    Object json = new JSONTokener(jsnObj.getString("app_labels")).nextValue();
                    if (json instanceof JSONObject) {
                        JSONObject appLabelObject = (JSONObject) json;
                        if (appLabelObject.has(id)) {
                            label = appLabelObject.getString(id);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return label;
    }

    /**
     * For a student whose menu has ShowAd, asks the server for the school's running advertisement
     * banner (BannerId 0: the newest) and, unless it was already skipped, shows it full screen
     * (Advertisement_Activity reads these extras).
     */
    public static void showAd() {
        final Context context = Pathshala.getInstance();
        // Falls back to 0 when no user id is stored. This id is also part of the Show_Ad key
        // checked next, and it is passed to the service and the activity.
        final int userId = PrefHelper.getInt2(context, "USER_ID", 0);
        // Only a signed-in student whose menu has ShowAd sees the banner.
        if (PrefHelper.getInt2(context, "Current_Login", 0) != 1 || !PrefHelper.getBoolean2(context, "Show_Ad" + userId, false)) return;
        // The banner reply is handled in WSDLFinished. The other callbacks are empty, so errors, a
        // missing connection and request start and end show nothing to the user.
        new WebserviceGetAdvertisementBannerById(new WSDLEventInterface() {
            public void WSDLFinished(String methodName, String result) {
                try {
                    // Response checks the raw result for this method; a reply that is not a
                    // success shows nothing.
                    Response response = new Response(methodName, result);
                    if (!response.isSuccess()) return;
                    JSONObject banner = new JSONObject(response.getResponse());
                    String bannerId = banner.optString("BannerId");
                    // Banners are tracked per BannerId under advertisement_seen_<BannerId>, so a
                    // banner already marked seen is not opened again.
                    if (PrefHelper.getBoolean2(context, "advertisement_seen_" + bannerId, false)) return;
                    // The context is the application object, not an Activity. Android requires
                    // FLAG_ACTIVITY_NEW_TASK to start an activity from such a context.
                    Intent intent = new Intent(context, Advertisement_Activity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            .putExtra("userId", userId);
                    // All seven fields are copied as strings with optString, so a field missing
                    // from the reply still produces an extra, with optString's default value.
                    for (String key : new String[]{"BannerId", "Url", "FileName", "NoOfSeconds", "DateAdded", "NewFilename", "Path"}) {
                        intent.putExtra(key, banner.optString(key));
                    }
                    context.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            public void WSDLFinishedWithException(Exception e) { }
            public void WSDLStartedRequest() { }
            public void WSDLEndedRequest() { }
            public void WSDLNoInternet() { }
            public void WSDLREFRESHCOLLING(String TYPE) { }
        }, context).CallWS(0, userId);
    }

    /**
     * The upload library (gotev 3.x) picks the notification id itself, so notification_id is not
     * used; both overloads build the same notifications.
     */
    public static UploadNotificationConfig getNotificationConfig(int title, String className, int notification_id) {

        // Builds one configuration shared by the progress, completed and error notifications of an
        // upload. The title resource is applied to every status, and the ringtone is enabled.
        UploadNotificationConfig uploadNotificationConfig = new UploadNotificationConfig();
        uploadNotificationConfig.setTitleForAllStatuses(Pathshala.getInstance().getString(title))
                .setRingToneEnabled(true)
                .setClearOnActionForAllStatuses(true);
        // The upload library fills in the [[...]] placeholders while the upload runs.
        uploadNotificationConfig.getProgress().message = "[[UPLOADED_FILES]] of [[TOTAL_FILES]]. Speed: [[UPLOAD_RATE]]";
        uploadNotificationConfig.getProgress().iconResourceID = R.drawable.notification_icon;
        uploadNotificationConfig.getProgress().iconColorResourceID = Color.BLUE;
        // The progress notification gets a Cancel action whose intent comes from
        // NotificationActions for className.
        uploadNotificationConfig.getProgress().actions.add(new UploadNotificationAction(0, Pathshala.getInstance().getString(R.string.cancel_label),
                NotificationActions.getCancelIntent(Pathshala.getInstance(), 2, className)));

        uploadNotificationConfig.getCompleted().message = Pathshala.getInstance().getString(R.string.upload_completed_label);
        uploadNotificationConfig.getCompleted().iconResourceID = R.drawable.notification_icon;
        uploadNotificationConfig.getCompleted().iconColorResourceID = Color.GREEN;

        // clearOnAction is assigned twice here, and the second assignment, false, is the value
        // that remains.
        uploadNotificationConfig.getError().clearOnAction = true;
        uploadNotificationConfig.getError().message = Pathshala.getInstance().getString(R.string.error_uploading_label);
        uploadNotificationConfig.getError().iconResourceID = R.drawable.notification_icon;
        uploadNotificationConfig.getError().clearOnAction = false;
        // The retry action below is what lets the user act on the error notification.
        uploadNotificationConfig.getError().iconColorResourceID = Color.RED;

        // The Retry intent is also built for className, so the class passed in determines what
        // both the Cancel and the Retry actions target.
        uploadNotificationConfig.getError().actions.add(new UploadNotificationAction
                (0, Pathshala.getInstance().getString(R.string.retry_label),
                        NotificationActions.getRetryIntent(Pathshala.getInstance(), 1, className)));

        return uploadNotificationConfig;

    }

    public static UploadNotificationConfig getNotificationConfig(int title, String className) {
        // Same steps as the three-argument overload. An edit to either method must be repeated in
        // the other to keep the two notifications identical.
        UploadNotificationConfig uploadNotificationConfig = new UploadNotificationConfig();
        uploadNotificationConfig.setTitleForAllStatuses(Pathshala.getInstance().getString(title))
                .setRingToneEnabled(true)
                .setClearOnActionForAllStatuses(true);
        uploadNotificationConfig.getProgress().message = "[[UPLOADED_FILES]] of [[TOTAL_FILES]]. Speed: [[UPLOAD_RATE]]";
        uploadNotificationConfig.getProgress().iconResourceID = R.drawable.notification_icon;
        uploadNotificationConfig.getProgress().iconColorResourceID = Color.BLUE;
        uploadNotificationConfig.getProgress().actions.add(new UploadNotificationAction(0, Pathshala.getInstance().getString(R.string.cancel_label),
                NotificationActions.getCancelIntent(Pathshala.getInstance(), 2, className)));

        uploadNotificationConfig.getCompleted().message = Pathshala.getInstance().getString(R.string.upload_completed_label);
        uploadNotificationConfig.getCompleted().iconResourceID = R.drawable.notification_icon;
        uploadNotificationConfig.getCompleted().iconColorResourceID = Color.GREEN;

        uploadNotificationConfig.getError().clearOnAction = true;
        uploadNotificationConfig.getError().message = Pathshala.getInstance().getString(R.string.error_uploading_label);
        uploadNotificationConfig.getError().iconResourceID = R.drawable.notification_icon;
        uploadNotificationConfig.getError().clearOnAction = false;
        uploadNotificationConfig.getError().iconColorResourceID = Color.RED;

        uploadNotificationConfig.getError().actions.add(new UploadNotificationAction
                (0, Pathshala.getInstance().getString(R.string.retry_label),
                        NotificationActions.getRetryIntent(Pathshala.getInstance(), 1, className)));

        return uploadNotificationConfig;
    }

    public static void uploadLogFile() {
        // Sends each log file from AppLogger as its own multipart request; an empty array sends
        // nothing.
        String path[] = AppLogger.getLogFilePaths();
        for (String mpath : path) {
            File mFile = new File(mpath);
            RequestBody requestBody = RequestBody.create(MediaType.parse("*/*"), mFile);
            MultipartBody.Part mpart = MultipartBody.Part.createFormData("file", mFile.getName(), requestBody);
            RequestBody fileName = RequestBody.create(MediaType.parse("text/plain"), mFile.getName());
            // getIMEI returns the Settings.Secure ANDROID_ID string, so that value is what goes in
            // this part.
            RequestBody IMEINUMBER = RequestBody.create(MediaType.parse("text/plain"), getIMEI(Pathshala.getInstance()));

            ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
            Call<String> uploadCall = apiService.uploadFile(mpart, fileName, IMEINUMBER);
            // enqueue sends the request asynchronously. Both callbacks are empty, so the result of
            // each upload is not checked and a failed file is not retried here.
            uploadCall.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, retrofit2.Response<String> response) {
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                }
            });
        }
    }

    /**
     * The value comes from Settings.Secure.ANDROID_ID, not from the telephony service. Any
     * exception in the try block is printed, and the value read before it is returned.
     * Settings.Secure.getString returns null when the setting is absent, so callers may receive
     * null.
     */
    public static String getIMEI(Context context) {
        String deviceUniqueIdentifier = Settings.Secure.getString(Pathshala.getInstance().getContentResolver(), Settings.Secure.ANDROID_ID);
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            deviceUniqueIdentifier = android.provider.Settings.Secure.getString(Pathshala.getInstance().getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
            if (deviceUniqueIdentifier == null || deviceUniqueIdentifier == "")
                deviceUniqueIdentifier = Settings.Secure.getString(Pathshala.getInstance().getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return deviceUniqueIdentifier;
    }

    public static String getToken() {
        // Decrypts the stored "Token" preference with decryptResponse; a null result is returned
        // as "", so callers always get a String.
        String token = CryptoUtils.decryptResponse(PrefHelper.getString2(Pathshala.getInstance(), "Token", ""));
        return token != null ? token : "";
    }

    public static String get_FOLDER_PATH_MODULE() {
        // Creates the module directory, with any missing parents, on first use and then returns
        // the constant path.
        File f = new File(Constants.MODULE_PATH);
        if (!f.exists()) {
            f.mkdirs();
        }
        return Constants.MODULE_PATH;
    }

    /**
     * Writes every input file into a new zip archive named zipFileName. Any exception is printed
     * and stops the rest of the archive.
     */
    public static void zip(String[] _files, String zipFileName) {
        try {
            BufferedInputStream origin = null;
            FileOutputStream dest = new FileOutputStream(zipFileName);
            ZipOutputStream out = new ZipOutputStream(new BufferedOutputStream(
                    dest));
            // Each file is copied in chunks of up to 1024 bytes through this one buffer.
            byte data[] = new byte[1024];

            for (int i = 0; i < _files.length; i++) {
                Log.v("Compress", "Adding: " + _files[i]);
                FileInputStream fi = new FileInputStream(_files[i]);
                origin = new BufferedInputStream(fi, 1024);

                // The entry name is the text after the last "/", so "/a/b/log.txt" becomes
                // "log.txt". A path with no "/" gives lastIndexOf -1, and +1 = 0 keeps the whole
                // string. Two inputs with the same file name in different folders make
                // putNextEntry throw a duplicate-entry ZipException.
                ZipEntry entry = new ZipEntry(_files[i].substring(_files[i].lastIndexOf("/") + 1));
                out.putNextEntry(entry);
                int count;

                while ((count = origin.read(data, 0, 1024)) != -1) {
                    out.write(data, 0, count);
                }
                origin.close();
            }

            // Closing the ZipOutputStream writes the archive's central directory and closes the
            // file. Without it the zip would be unreadable.
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Loads the cached driver login file named by the prefix plus DRIVER_USER_ID, decrypts it with
     * that same key and maps it with Gson. Any exception returns the empty model created first.
     */
    public DriverMasterModel getDriverData() {
        DriverMasterModel driverData = new DriverMasterModel();
        try {
            String key = DRIVER_LOGIN_RESPONSE_PREFIX + PrefHelper.getInt2(Pathshala.getInstance(), "DRIVER_USER_ID", 0);
            String decryptedResponse = CryptoUtils.decryptPayload((String) ObjectFileStore.readObjectFromFile(Pathshala.getInstance(), key), key);
            driverData = new GsonBuilder().create().fromJson(decryptedResponse, DriverMasterModel.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return driverData;
    }

    /**
     * Same steps as getDriverData, using the faculty prefix, FACULTY_USER_ID and
     * FacultyMasterModel.
     */
    public FacultyMasterModel getFacultyData() {
        FacultyMasterModel facultyData = new FacultyMasterModel();
        try {
            String key = FACULTY_LOGIN_RESPONSE_PREFIX + PrefHelper.getInt2(Pathshala.getInstance(), "FACULTY_USER_ID", 0);
            String decryptedResponse = CryptoUtils.decryptPayload((String) ObjectFileStore.readObjectFromFile(Pathshala.getInstance(), key), key);
            facultyData = new GsonBuilder().create().fromJson(decryptedResponse, FacultyMasterModel.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return facultyData;
    }

    public String getWeburl_ImagePath() {
        // Appends the path directly to SERVER_URL_PATH with a fixed "20" segment; the overload
        // below puts a caller-given id there instead.
        return Constants.SERVER_URL_PATH + "_PublicData/Image/20/Event_Image/";
    }

    public String getWeburl_ImagePath(String id) {
        // For example, id "5" gives SERVER_URL_PATH + "_PublicData/Image/5/Event_Image/".
        return Constants.SERVER_URL_PATH + "_PublicData/Image/" + id + "/Event_Image/";
    }

    public static int getCurrentFacultyId() {
        // Returns 0 when no faculty user id is stored; getCurrentStudentId does the same with
        // USER_ID.
        return PrefHelper.getInt2(Pathshala.getInstance(), "FACULTY_USER_ID", 0);
    }

    public static int getCurrentStudentId() {
        return PrefHelper.getInt2(Pathshala.getInstance(), "USER_ID", 0);
    }

    public static String getFormattedTime(String timeFormatString, long timeInMillis) {
        // The English locale keeps month and day names in English whatever the device language. A
        // new formatter is made on each call, since SimpleDateFormat instances are not
        // thread-safe. The long is boxed, and SimpleDateFormat formats a Number as epoch
        // milliseconds, so a pattern such as "dd MMM" yields text like "05 Jan".
        Format timeFormat = new SimpleDateFormat(timeFormatString, Locale.ENGLISH);
        return timeFormat.format(timeInMillis);
    }

    public static boolean isCollege(int school_id) {
        // Reads the per-school IsCollege_<school_id> flag, which is false when it was never
        // stored.
        return PrefHelper.getBoolean2(Pathshala.getInstance(), "IsCollege_" + school_id, false);
    }

    public static String getCurrentYear(int id) {
        List<YearMasterModel> mYearModelList = new ArrayList<>();
        // A non-empty CURRENT_YEAR_<school> preference wins and is returned directly. That key
        // uses getaschoolid, while the file fallback below uses the id argument.
        if (PrefHelper.getString2(Pathshala.getInstance(), "CURRENT_YEAR_" + Constants.getaschoolid(), "").isEmpty()) {
            try {

                // With id 7 the cache key is "GetYearMasterBySchoolId7"; the same string is passed
                // to decryptPayload.
                String year_data = Constants.WS_GET_YEAR_MASTER + id;
                String decryptedResponse = CryptoUtils.decryptPayload((String) ObjectFileStore.readObjectFromFile(Pathshala.getInstance(), year_data), year_data);
                Response mResponse = new Response(WS_GET_YEAR_MASTER, decryptedResponse, true);
                // This first block only logs which shape the reply has; the parsing happens in the
                // second block.
                if (mResponse.isSuccess()) {
                    if (mResponse.isArray()) {
                        AppLogger.logError("TAG", "Year Response is Array !!!");
                    } else {
                        AppLogger.logError("TAG", "Year Response is Single Item !!!");
                    }
                }

                if (mResponse.isSuccess()) {
                    // An array reply maps to a list. A single object is mapped alone and wrapped
                    // in a one-element list, so the loop below handles both shapes.
                    if (mResponse.isArray()) {
                        Type type = new TypeToken<List<YearMasterModel>>() {
                        }.getType();
                        mYearModelList = new GsonBuilder().create().fromJson(decryptedResponse, type);
                    } else {
                        YearMasterModel yearMasterModel = new GsonBuilder().create().fromJson(decryptedResponse, YearMasterModel.class);
                        mYearModelList.add(yearMasterModel);
                    }
                }
                for (YearMasterModel year : mYearModelList) {
                    if (year.getYear_Name() != null) {
                        AppLogger.logError("TAG", year.getYear_Name() + " --> " + year.getYear_Id());
                        // Only the exact string "Yes" counts, and the first matching year is
                        // returned. A null Active_Year throws, which the catch turns into the ""
                        // result at the end.
                        if (year.getActive_Year().equals("Yes")) {
                            return year.getYear_Name();
                        }

                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            return PrefHelper.getString2(Pathshala.getInstance(), "CURRENT_YEAR_" + Constants.getaschoolid(), "");
        }
        return "";
    }

    // "0" when approval is required, otherwise "1"
    public static String getDefaultApproveStatusforLectureNotification(String id) {
        try {
            try {
                // Reads the cached faculty dashboard menu for id, unwrapping "Table" if present.
                // IsLectureApprove set to anything but "false", in any letter case, returns "0".
                // For example "True" gives "0", while "FALSE" or a missing key gives "1". Any
                // exception returns "1", and the outer catch also covers Errors.
                JSONObject json = new JSONObject((String) ObjectFileStore.readObjectFromFile(Pathshala.getInstance(), FACULTY_DASHBOARD_MENUS_PREFIX + id));

                if (json.has("Table")) {
                    json = json.getJSONObject("Table");
                }
                return json.has("IsLectureApprove") && !json.getString("IsLectureApprove").equalsIgnoreCase("false") ? "0" : "1";
            } catch (Exception e) {
                e.printStackTrace();
                return "1";
            }
        } catch (Throwable tr) {
        }
        return "1";
    }

    // "0" when approval is required, otherwise "1"
    public static String getDefaultApproveStatusforNotification(String id) {
        try {
            try {
                // Uses the same rules with IsNotificationApprove. For the same id it returns "0"
                // exactly when isNotificationAprovalEnabled returns true.
                JSONObject json = new JSONObject((String) ObjectFileStore.readObjectFromFile(Pathshala.getInstance(), FACULTY_DASHBOARD_MENUS_PREFIX + id));

                if (json.has("Table")) {
                    json = json.getJSONObject("Table");
                }
                return json.has("IsNotificationApprove") && !json.getString("IsNotificationApprove").equalsIgnoreCase("false") ? "0" : "1";
            } catch (Exception e) {
                e.printStackTrace();
                return "1";
            }
        } catch (Throwable tr) {
        }
        return "1";
    }

    public static boolean isQRCodeEntryEnabled(int id) {
        // Reads the per-id QR_CODE_MARKS_ENTRY_<id> flag, which is false when it was never stored.
        return PrefHelper.getBoolean2(Pathshala.getInstance(), "QR_CODE_MARKS_ENTRY_" + id, false);
    }

    public static boolean getDefaultAttendanceType(int id) {
        try {
            try {
                // Returns true only when LecturewiseStudAttendance is present and is not "false"
                // in any letter case. A missing file or key, or any exception, gives false.
                JSONObject json = new JSONObject((String) ObjectFileStore.readObjectFromFile(Pathshala.getInstance(), FACULTY_DASHBOARD_MENUS_PREFIX + id));

                if (json.has("Table")) {
                    json = json.getJSONObject("Table");
                }
                return json.has("LecturewiseStudAttendance") && !json.getString("LecturewiseStudAttendance").equalsIgnoreCase("false");
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Throwable tr) {
        }
        return false;
    }

    public static String getFeedbackFormUrlData(int id) {
        try {
            try {
                // Reads the student dashboard menu, not the faculty one. Returns feedback_form_url
                // when present; an absent key or an unreadable file gives "".
                JSONObject json = new JSONObject((String) ObjectFileStore.readObjectFromFile(Pathshala.getInstance(), STUDENT_DASHBOARD_MENUS_PREFIX + id));

                if (json.has("Table")) {
                    json = json.getJSONObject("Table");
                }
                return json.has("feedback_form_url") ? json.getString("feedback_form_url") : "";
            } catch (Exception e) {
                e.printStackTrace();
                return "";
            }
        } catch (Throwable tr) {
        }
        return "";
    }

    public String getaschoolidbyStudentid(String id) {
        String schoolId = "0";
        try {
            // Uses the first row the teacher table returns for this student id. An empty list
            // makes get(0) throw, and the catch then returns "0".
            List<StudentDetail_Bean> mStudentDetailList = PathshalaDbHelper.getInstance(Pathshala.getInstance()).getTeacherTable().getStudentDetails(id);

            StudentDetail_Bean studentDetail = mStudentDetailList.get(0);
            schoolId = studentDetail.getSchool_id();
            return schoolId;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return schoolId;
    }

    public static String getaschoolid() {
        String sid = "0";
        try {

            // Current_Login is read again for each comparison. Value 2 takes the faculty branch, 1
            // the student branch and 3 the driver branch; any other value, or any exception,
            // returns "0".
            if(PrefHelper.getInt2(Pathshala.getInstance(), "Current_Login", 0) == 2){
                sid = Constants.FACULTY_LOGIN_RESPONSE_PREFIX + PrefHelper.getInt2(Pathshala.getInstance(), "FACULTY_USER_ID", 0) ;
                // sid first holds the file key and is then replaced by the parsed School_Id turned
                // into text. For example, a faculty file with School_Id 12 gives "12".
                sid  = new GsonBuilder().create().fromJson(CryptoUtils.decryptPayload((String) ObjectFileStore.readObjectFromFile(Pathshala.getInstance(), sid), sid), FacultyMasterModel.class).getSchool_Id() + "";
            } else if(PrefHelper.getInt2(Pathshala.getInstance(), "Current_Login", 0) == 1) {
                // The student branch reads the first teacher-table row for USER_ID instead of a
                // cached login file.
                sid = PathshalaDbHelper.getInstance(Pathshala.getInstance()).getTeacherTable().getStudentDetails(PrefHelper.getInt2(Pathshala.getInstance(), "USER_ID", 0) + "").get(0).getSchool_id();
            } else if(PrefHelper.getInt2(Pathshala.getInstance(), "Current_Login", 0) == 3) {
                sid  = Constants.DRIVER_LOGIN_RESPONSE_PREFIX + PrefHelper.getInt2(Pathshala.getInstance(), "DRIVER_USER_ID", 0) ;
                sid = new GsonBuilder().create().fromJson(CryptoUtils.decryptPayload((String) ObjectFileStore.readObjectFromFile(Pathshala.getInstance(), sid), sid), DriverMasterModel.class).getSchool_Id() + "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sid;
    }

    public static boolean isNotificationAprovalEnabled(String id) {
        try {
            try {
                // Returns true only when the cached faculty menu for id has IsNotificationApprove
                // set to anything but "false"; any failure gives false.
                JSONObject json = new JSONObject((String) ObjectFileStore.readObjectFromFile(Pathshala.getInstance(), Constants.FACULTY_DASHBOARD_MENUS_PREFIX + id));

                if (json.has("Table")) {
                    json = json.getJSONObject("Table");
                }
                return json.has("IsNotificationApprove") && !json.getString("IsNotificationApprove").equalsIgnoreCase("false");
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Throwable tr) {
        }
        return false;
    }

    public static boolean isGPSon() {
        // Returns true when either the GPS or the network location provider is enabled, so it is
        // false only when both are off.
        boolean flag = false;
        LocationManager service = (LocationManager) Pathshala.getInstance().getSystemService(Context.LOCATION_SERVICE);
        boolean enabled = service.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean networkEnable = service.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        if (!enabled && !networkEnable) {
            flag = false;
        } else {
            flag = true;
        }
        return flag;
    }

}
