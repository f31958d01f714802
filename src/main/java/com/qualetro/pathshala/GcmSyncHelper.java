/*
 * For each student in the local detail table with no stored GCM row, registers the device with the
 * InsertGCMMaster SOAP service. It sends the token, IMEI, device name and app version of the first
 * stored GCM row under that student's id. Construction starts a pass at once. insertGcm sends the
 * request synchronously and reads the reply's KeyId. On anything but "-1" it saves a local row for
 * the student and starts a fresh syncGcm pass, so the two methods recurse once per student that
 * succeeds.
 */
package com.qualetro.pathshala;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

import com.qualetro.pathshala.beanclasses.Gcm_Bean;
import com.qualetro.pathshala.beanclasses.StudentDetail_Bean;
import com.qualetro.pathshala.common.PrefHelper;
import com.qualetro.pathshala.db.PathshalaDbHelper;
import com.qualetro.pathshala.wsdl.Constants;
import com.qualetro.sums.AppLogger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.XML;
import org.ksoap2.HeaderProperty;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class GcmSyncHelper {
    Activity activity;

    public GcmSyncHelper(Activity mActivity) {
        this.activity = mActivity;
        syncGcm();
    }

    /**
     * Handles at most one successful registration per call: the outer loop breaks after the first
     * successful insert. A successful insert calls this again, so the remaining students are handled
     * one by one. A student whose insert fails or is skipped stays unregistered, and the loop moves
     * on to the next student.
     */
    public void syncGcm() {

        PathshalaDbHelper db = PathshalaDbHelper.getInstance(activity);
        final int versionCode;
        try {
            PackageInfo info = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
            versionCode = info.versionCode;

        } catch (PackageManager.NameNotFoundException e) {
            // A missing own package becomes an unchecked exception, so the pass aborts before any
            // student is looked at.
            throw new RuntimeException("Could not get package name: " + e);
        }

        TelephonyManager telephonyManager = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);

        ArrayList<StudentDetail_Bean> array_data = db.getTeacherTable().getStudentDetails();
        for (StudentDetail_Bean psb : array_data) {
            String user_id = psb.getId();

            boolean result = db.getGcmDao().existsForUser(user_id);
            if (result == false) {
                // Only the first stored row is ever used, because the inner loop always breaks
                // after one pass. With no stored rows the body never runs, registered stays false
                // and the next student is tried.
                ArrayList<Gcm_Bean> gcmBean = new ArrayList<>(db.getGcmDao().getAll());
                boolean registered = false;
                for (Gcm_Bean mGcmBean : gcmBean) {
                    String userId = String.valueOf(user_id);
                    String gcmId = mGcmBean.getGcmid();
                    String imei = mGcmBean.getImei();
                    String DeviceName = mGcmBean.getDevice();
                    String appVersion = mGcmBean.getAppversion();

                    // Students flagged as logged in from the admin app are skipped, and the outer
                    // loop moves on to the later ones.
                    boolean appNotInstall = PrefHelper.getBoolean2(Pathshala.getInstance(), "Logged_In_from_Admin_App" + user_id, false);

                    if (appNotInstall == false) {
                        // Both ids go through Integer.parseInt here, outside insertGcm's try
                        // block, so a non-numeric student or school id throws
                        // NumberFormatException out of syncGcm. A null header list selects the
                        // plain call.
                        insertGcm(Integer.parseInt(userId), gcmId, imei,
                                appVersion, Integer.parseInt(Constants.getaschoolid()), null, activity, DeviceName);
                        // Re-checked because insertGcm returns nothing. On success it has already
                        // saved the row and run a nested pass over the remaining students, so this
                        // pass can stop.
                        registered = db.getGcmDao().existsForUser(user_id);
                    }
                    break;
                }
                if (registered) {
                    break;
                }
            }
        }
    }

    /**
     * Callers learn the outcome only from the GCM table, since the local row is written only when
     * the reply's KeyId is not "-1".
     */
    public void insertGcm(int userId, String gcmId, String imei, String applicationVersion, int schoolId, List<HeaderProperty> headerList, Context context, String device) {
        String SOAP_ACTION = "http://tempuri.org/InsertGCMMaster";
        final String METHOD_NAME = "InsertGCMMaster";
        final String NAMESPACE = "http://tempuri.org/";

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.implicitTypes = true;
        envelope.dotNet = true;
        SoapObject Request = new SoapObject(NAMESPACE, METHOD_NAME);
        Request.addProperty("UserID", userId);
        Request.addProperty("GCMID", gcmId);
        Request.addProperty("IMEI", imei);
        Request.addProperty("AppVersion", applicationVersion);
        Request.addProperty("SchoolID", schoolId);
        Request.addProperty("Device", device);
        int user_id = PrefHelper.getInt2(context, "USER_ID", 0);
        String userType = "";
        int currentLogin = PrefHelper.getInt2(context, "Current_Login", 0);
        // A Current_Login value of 2 sends user type "T"; any other value, including the default
        // 0, sends "S".
        if (currentLogin == 2) {
            user_id = PrefHelper.getInt2(context, "FACULTY_USER_ID", 0);
            userType = "T";
        } else {
            user_id = PrefHelper.getInt2(context, "Current_Login", 0);
            userType = "S";
        }
        Request.addProperty("UserType", userType);
        envelope.setOutputSoapObject(Request);
        HttpTransportSE androidHttpTransport = new HttpTransportSE(Constants.WSDL_URL, 20000);
        // The debug flag makes ksoap2 keep requestDump and responseDump. The reply is parsed from
        // responseDump below, so without it there is no text to parse.
        androidHttpTransport.debug = true;
        try {

            if (headerList != null) {
                androidHttpTransport.call(SOAP_ACTION, envelope, headerList);
            } else {
                androidHttpTransport.call(SOAP_ACTION, envelope);
            }

            //Request
            AppLogger.logDebug("CallWSDLTaxk", "HTTP REQUEST:\n" + androidHttpTransport.requestDump);
            //Reponse
            AppLogger.logDebug("CallWSDLTaxk", "HTTP RESPONSE:\n" + androidHttpTransport.responseDump);

            SoapObject so = null;
            if (envelope.bodyIn instanceof SoapObject) {
                so = (SoapObject) envelope.bodyIn;
            } else if (envelope.bodyIn instanceof SoapFault) {
                SoapFault sf = (SoapFault) envelope.bodyIn;
                throw new Exception(sf.getMessage());
            }

            JSONObject jsonObject = null;
            try {
                // Prefixed XML element names such as soap:Envelope become JSON keys. If conversion
                // fails, jsonObject stays null and the toString below throws a
                // NullPointerException, which only the outer catch prints.
                jsonObject = XML.toJSONObject(androidHttpTransport.responseDump);
            } catch (JSONException e) {
                AppLogger.logError("JSON exception", e.getMessage());
                e.printStackTrace();
            }

            try {
                // Any missing level on this path, or a Table that is not a single object, throws
                // JSONException and is only logged.
                JSONObject resultJson = new JSONObject(jsonObject.toString()).getJSONObject("soap:Envelope")
                        .getJSONObject("soap:Body")
                        .getJSONObject("InsertGCMMasterResponse")
                        .getJSONObject("InsertGCMMasterResult");

                JSONObject table = resultJson
                        .getJSONObject("diffgr:diffgram")
                        .getJSONObject("NewDataSet")
                        .getJSONObject("Table");

                String keyId = table.getString("KeyId");
                if (table.has("NumberofRowsAffected") && table.has("TotalRows")) {
                    String NumberofRowsAffected = table.getString("NumberofRowsAffected");
                    String TotalRows = table.getString("TotalRows");

                }
                // The "-1" KeyId is treated as failure. Nothing is saved, so the student stays
                // unregistered and the calling pass moves on to the next student.
                if (keyId.equals("-1")) {
                    AppLogger.logError("web service gcm", "error:- code-1");

                } else {
                    AppLogger.logError("web service gcm", "Successfully gcm updated");
                    PathshalaDbHelper db = PathshalaDbHelper.getInstance(activity);
                    ArrayList<Gcm_Bean> data = new ArrayList<>();
                    data.add(new Gcm_Bean(String.valueOf(userId), gcmId, String.valueOf(applicationVersion), imei, "0", device));
                    db.getGcmDao().saveAll(data);
                    // The new pass skips this student, whose row now exists, and handles the
                    // remaining ones before control returns to the caller's loop.
                    syncGcm();
                }

            } catch (JSONException e) {
                AppLogger.logError("web service gcm", e.getMessage());

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
