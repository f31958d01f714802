/*
 * On construction, starts a background task that reports the device's push token to the server for
 * the signed-in user type. The task then compares the stored app version with the installed one to
 * decide between registering again and a sync. The server's reply comes back through WSDLFinished,
 * which walks a SOAP envelope rendered as JSON down to its Table row. If that row carries
 * ForceLogout 1, it removes that user locally and switches to another stored account of the same
 * kind. The remaining callback methods are empty.
 */
package com.qualetro.pathshala;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.google.android.gcm.GCMRegistrar;
import com.google.firebase.iid.FirebaseInstanceId;
import com.qualetro.pathshala.beanclasses.Gcm_Bean;
import com.qualetro.pathshala.beanclasses.StudentDetail_Bean;
import com.qualetro.pathshala.common.AppHelper;
import com.qualetro.pathshala.common.PrefHelper;
import com.qualetro.pathshala.db.PathshalaDbHelper;
import com.qualetro.pathshala.jsonmodel.FacultyMasterModel;
import com.qualetro.pathshala.wsdl.WSDLEventInterface;
import com.qualetro.pathshala.wsdl.Webservice_Update_GcmMaster;

import java.util.List;

import org.json.JSONObject;

public class SessionSyncHandler implements WSDLEventInterface {

    /**
     * Used as the context for the task, the preferences and the web service calls, and held for as
     * long as the task runs.
     */
    Activity activity;

    /**
     * AsyncTask.execute must be called on the main thread, so this constructor must be too.
     */
    public SessionSyncHandler(Activity context) {
        activity = context;
        GcmRegisterTask task = new GcmRegisterTask();
        task.execute();
    }

    @Override
    public void WSDLStartedRequest() {

    }

    @Override
    public void WSDLFinished(String methodName, String Response) {
        try {
            JSONObject xmlobject = new JSONObject(Response);
            JSONObject jsonObj = xmlobject.getJSONObject("soap:Envelope");
            JSONObject j1 = jsonObj.getJSONObject("soap:Body");
            JSONObject j2 = j1.getJSONObject(methodName + "Response");
            JSONObject j3 = j2.getJSONObject(methodName + "Result");
            JSONObject j4 = j3.getJSONObject("diffgr:diffgram");
            JSONObject j5 = j4.getJSONObject("NewDataSet");
            final JSONObject jFinal = j5.getJSONObject("Table");

            // Server forced a logout: drop the user and switch to another stored account if any
            if (jFinal.has("ForceLogout")) {
                // Any other value, or a missing key, leaves the local state untouched.
                if (jFinal.getInt("ForceLogout") == 1) {
                    try {
                        PathshalaDbHelper db = PathshalaDbHelper.getInstance(Pathshala
                                .getInstance());
                        // "S", in any case, takes the student branch; every other user type takes
                        // the faculty branch.
                        if (jFinal.getString("UserType").equalsIgnoreCase("S")) {
                            int userId = jFinal.getInt("Userid");
                            // The student deleted is the one under the current USER_ID preference,
                            // while the two flags below are cleared for the Userid sent by the
                            // server.
                            db.getTeacherTable().deleteStudent(
                                    PrefHelper
                                            .getInt2(
                                                    Pathshala
                                                            .getInstance(),
                                                    "USER_ID", 0) + "");
                            PrefHelper.putBoolean2(Pathshala.getInstance(), "Student_Tracking_Enabled" + userId, false);
                            PrefHelper.putBoolean2(Pathshala.getInstance(), "Device_Registration" + userId, false);
                            // Read after the deletion, so the removed student is not in the list;
                            // the first remaining student becomes current with Current_Login 1,
                            // and with none both values become 0.
                            List<StudentDetail_Bean> onboardStudentList = db
                                    .getTeacherTable().getAllStudents();

                            PrefHelper.putInt2(Pathshala.getInstance(),
                                    "USER_ID", 0);
                            if (onboardStudentList.size() > 0) {
                                PrefHelper.putInt2(Pathshala.getInstance(),
                                        "USER_ID",
                                        Integer.parseInt(onboardStudentList
                                                .get(0).getId()));
                                PrefHelper.putInt2(
                                        Pathshala.getInstance(),
                                        "Current_Login",
                                        1);
                            } else {
                                PrefHelper.putInt2(Pathshala.getInstance(),
                                        "USER_ID", 0);
                                PrefHelper.putInt2(
                                        Pathshala.getInstance(),
                                        "Current_Login",
                                        0);
                            }

                        } else {
                            int userId = jFinal.getInt("Userid");

                            // The faculty user is deleted by the server's Userid. The first
                            // remaining faculty record then becomes current with Current_Login 2;
                            // with none left, FACULTY_USER_ID and Current_Login both stay 0.
                            db.getFacultyMasterModel().deleteFacultyUser(userId + "",
                                    db.getWritableDatabase());
                            PrefHelper.putInt2(
                                    Pathshala.getInstance(), "FACULTY_USER_ID",
                                    0);
                            PrefHelper.putInt2(
                                    Pathshala.getInstance(), "Current_Login",
                                    0);

                            List<FacultyMasterModel> facultyMasterModels = db
                                    .getFacultyMasterModel()
                                    .getAllFacultyDetails(db.getReadableDatabase());
                            PrefHelper.putInt2(
                                    Pathshala.getInstance(), "FACULTY_USER_ID",
                                    0);
                            if (facultyMasterModels.size() > 0) {
                                PrefHelper.putInt2(
                                        Pathshala.getInstance(), "FACULTY_USER_ID",
                                        facultyMasterModels.get(0)
                                                .getUserId());

                                PrefHelper.putInt2(
                                        Pathshala.getInstance(), "Current_Login",
                                        2);
                            }
                        }

                    } catch (Exception ex) {
                        // Earlier preference writes are not undone, so a failure part way leaves
                        // the logout half applied.
                        ex.printStackTrace();
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void WSDLFinishedWithException(Exception ex) {

    }

    @Override
    public void WSDLNoInternet() {

    }

    @Override
    public void WSDLREFRESHCOLLING(String refershMethod) {

    }

    @Override
    public void WSDLEndedRequest() {

    }

    /**
     * Does all its work in doInBackground and returns null; there is no progress or result
     * handling.
     */
    public class GcmRegisterTask extends AsyncTask<String, String, String> {
        /**
         * Overwritten for each stored Gcm_Bean, so only the last row counts. With no rows it stays
         * 0, which differs from any real version code; for example, 0 against 15 reports
         * "changegcmid".
         */
        long lastAppVersion;

        protected GcmRegisterTask() {
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... aurl) {
            try {
                PathshalaDbHelper db = PathshalaDbHelper.getInstance(activity);

                // The token is read before the network check and may be null if none has been
                // issued yet.
                String deviceRegistrationId = FirebaseInstanceId.getInstance().getToken();
                AppHelper helper = new AppHelper(activity);
                if (helper.isNetworkAvailable()) {
                    {
                        // Current_Login decides the pair sent: 2 gives "T" with FACULTY_USER_ID, 3
                        // gives "D" with DRIVER_USER_ID, and 1 or any other value gives "S" with
                        // USER_ID. For example, Current_Login 3 and DRIVER_USER_ID 9 sends user 9
                        // as type "D".
                        String UserType = "S";
                        String DeviceId = "";
                        int Userid = PrefHelper
                                .getInt2(
                                        activity,
                                        "USER_ID",
                                        0);
                        if (PrefHelper
                                .getInt2(
                                        activity,
                                        "Current_Login",
                                        0) == 2) {
                            UserType = "T";
                            Userid = PrefHelper.getInt2(
                                    activity,
                                    "FACULTY_USER_ID",
                                    0);
                        } else if (PrefHelper
                                .getInt2(
                                        activity,
                                        "Current_Login",
                                        0) == 1) {
                            UserType = "S";

                        } else if (PrefHelper
                                .getInt2(
                                        activity,
                                        "Current_Login",
                                        0) == 3) {
                            UserType = "D";
                            Userid = PrefHelper
                                    .getInt2(
                                            activity,
                                            "DRIVER_USER_ID",
                                            0);
                        }

                        try {
                            final TelephonyManager tm = (TelephonyManager) activity
                                    .getSystemService(Context.TELEPHONY_SERVICE);
                            DeviceId = Settings.Secure.getString(Pathshala.getInstance()
                                    .getContentResolver(), Settings.Secure.ANDROID_ID);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            DeviceId = null;
                        }
                        // If the first lookup threw, the same lookup runs again outside the try,
                        // so a second failure goes to the outer catch and ends the task.
                        if (DeviceId == null || DeviceId == "") {
                            DeviceId = Settings.Secure.getString(Pathshala.getInstance()
                                    .getContentResolver(), Settings.Secure.ANDROID_ID);
                        }
                        String deviceMake = Build.MODEL;

                        // Students are registered with their student id and identity id,
                        // other user types with their own user id.

                        if (UserType.equals("S")) {

                            PrefHelper.getBoolean2(
                                    Pathshala.getInstance(), "Device_Registration"
                                            + Userid, false);
                            // The per-student identity id, or 0 when none is stored.
                            int defaultValue = PrefHelper.getInt2(
                                    Pathshala.getInstance(), "IdentityId" + Userid,
                                    0);
                            // This handler is passed as the callback, so the server's reply
                            // arrives in WSDLFinished.
                            Webservice_Update_GcmMaster test = new Webservice_Update_GcmMaster(
                                    SessionSyncHandler.this, activity);
                            test.CallWS(DeviceId, deviceRegistrationId,
                                    Userid, UserType, defaultValue, deviceMake);

                        } else {
                            Webservice_Update_GcmMaster test = new Webservice_Update_GcmMaster(
                                    SessionSyncHandler.this, activity);
                            // Non-student user types always send identity id 0.
                            test.CallWS(DeviceId, deviceRegistrationId,
                                    Userid, UserType, 0, deviceMake);

                        }
                    }
                }
                List<Gcm_Bean> gcmBeanList = db.getGcmDao()
                        .getAll();

                for (Gcm_Bean bean : gcmBeanList) {
                    if (bean.getAppversion() != null
                            && !bean.getAppversion().isEmpty()) {
                        // Long.parseLong throws on a non-numeric version, which ends the task
                        // through the outer catch.
                        lastAppVersion = Long.parseLong(bean
                                .getAppversion());
                    } else {
                        // A blank stored version falls back to the installed one, so that row
                        // alone counts as no change.
                        lastAppVersion = getAppVersionCode(activity);
                    }
                }
                String check_appversion_changed = checkAppVersionChanged(activity);
                // A version change triggers registration only when the network is up; otherwise,
                // when online and stored rows exist, a GcmSyncHelper is only constructed and not
                // kept.
                if (check_appversion_changed.equals("changegcmid")) {

                    if (helper.isNetworkAvailable()) {
                        GCMRegistrar.register(activity, "YOUR_GCM_SENDER_ID");

                    }

                } else {

                    // The network is checked again at this point with a fresh AppHelper, since
                    // time has passed since the first check.
                    if (!new AppHelper(activity).isNetworkAvailable()) {

                        // No internet. So do nothing.

                    } else {
                        // Only sync when stored GCM records exist.
                        if (db.getGcmDao().hasAny()) {
                            GcmSyncHelper gcmme = new GcmSyncHelper(
                                    activity);

                        }
                    }

                }
            } catch (Exception e) {
                // Any failure ends the task silently with a null result.
                e.printStackTrace();
            }
            return null;
        }

        /**
         * The int version code is widened to long before comparison; any difference at all, up or
         * down, counts as a change.
         */
        private String checkAppVersionChanged(Context context) {
            long currentAppVersionCode = getAppVersionCode(context);
            String message;

            if (lastAppVersion != currentAppVersionCode) {
                // The app version just changed.
                message = "changegcmid";
            } else {
                message = "nochangegcmid";
            }
            return message;
        }

        private int getAppVersionCode(Context context) {
            try {
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                return packageInfo.versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                // A missing entry for the app's own package is turned into an unchecked exception,
                // which the catch in doInBackground absorbs.
                throw new RuntimeException("Could not get package name: " + e);
            }
        }

        @Override
        protected void onPostExecute(String unused) {
            super.onPostExecute(unused);
        }
    }
}
