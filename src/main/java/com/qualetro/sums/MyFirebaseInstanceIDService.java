/*
 * Handles a refreshed Firebase messaging token and reports it to the app and the server.
 * onTokenRefresh runs on a background thread: it reads the token from preferences (Firebase's
 * current token is passed as the fallback argument), writes it back, collects the app version
 * code, ANDROID_ID, the role-specific user id and the device model, and saves them as one row
 * through the database DAO. It then sends an in-app broadcast carrying the token, except for a
 * role-1 user flagged as logged in from the admin app. registerGcmOnServer makes a SOAP
 * InsertGCMMaster call with the same kind of data and reads the result from the XML response by
 * converting it to JSON. Outcomes are only logged, and the WSDL callback methods do nothing.
 */
package com.qualetro.sums;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.qualetro.pathshala.Pathshala;
import com.qualetro.pathshala.beanclasses.Gcm_Bean;
import com.qualetro.pathshala.common.PrefHelper;
import com.qualetro.pathshala.db.PathshalaDbHelper;
import com.qualetro.pathshala.services.UploadPhotosService;
import com.qualetro.pathshala.wsdl.Constants;
import com.qualetro.pathshala.wsdl.WSDLEventInterface;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.XML;
import org.ksoap2.HeaderProperty;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService implements WSDLEventInterface {

    /**
     * Called when a new token for the default Firebase project is generated.
     */
    @Override
    public void onTokenRefresh() {
        ExecutorService executor = Executors.newCachedThreadPool();
        // Work runs on a pooled thread, so onTokenRefresh returns at once and the preference,
        // database and broadcast steps never run on the caller's thread.
        ExecutorService executor1 = Executors.newCachedThreadPool();

        executor1.submit(new Runnable() {
            @Override
            public void run() {

                // Get updated InstanceID token.
                String fire_token = PrefHelper.getString2(Pathshala.getInstance(), "refreshedToken", FirebaseInstanceId.getInstance().getToken());

                ////////////////////// STORE ON SHARED PREF /////////////////////
                PrefHelper.putString2(Pathshala.getInstance(), "refreshedToken", fire_token);

                // The token is written to logcat at error level every time it refreshes.
                Log.e("MyFirebaseInstance", "Fire_token: " + fire_token);

                PathshalaDbHelper dbh = PathshalaDbHelper.getInstance(Pathshala.getInstance());

                //get and store version code
                int version = 0;
                try {
                    // If the package lookup throws, version stays 0 and that value is stored.
                    PackageInfo package_info = Pathshala.getInstance().getPackageManager().getPackageInfo(Pathshala.getInstance().getPackageName(), 0);
                    version = package_info.versionCode;
                } catch (PackageManager.NameNotFoundException e) {
                }

                TelephonyManager telephonyManager;
                telephonyManager = (TelephonyManager) Pathshala.getInstance().getSystemService(Context.TELEPHONY_SERVICE);

                // Only logs a warning; the device id below comes from ANDROID_ID whether or not
                // the permission is granted.
                if (ContextCompat.checkSelfPermission(Pathshala.getInstance(), android.Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                    Log.w("MyFirebaseInstance", "READ_PHONE_STATE not granted, using ANDROID_ID");
                }
                String deviceImei = "";

                if (deviceImei == "")
                    deviceImei = Settings.Secure.getString(Pathshala.getInstance().getContentResolver(), Settings.Secure.ANDROID_ID);

                // Role selection: Current_Login 1 reads USER_ID, 2 FACULTY_USER_ID and 3
                // DRIVER_USER_ID, and any other value keeps USER_ID, or 0 when that is unset.
                // Example: Current_Login 2 with FACULTY_USER_ID 57 stores "57".
                int user_id = PrefHelper.getInt2(Pathshala.getInstance(), "USER_ID", 0);

                if (PrefHelper.getInt2(Pathshala.getInstance(), "Current_Login", 0) == 1) {
                    user_id = PrefHelper.getInt2(Pathshala.getInstance(), "USER_ID", 0);
                } else if (PrefHelper.getInt2(Pathshala.getInstance(), "Current_Login", 0) == 2) {
                    user_id = PrefHelper.getInt2(Pathshala.getInstance(), "FACULTY_USER_ID", 0);
                } else if (PrefHelper.getInt2(Pathshala.getInstance(), "Current_Login", 0) == 3) {
                    user_id = PrefHelper.getInt2(Pathshala.getInstance(), "DRIVER_USER_ID", 0);
                }

                String model = Build.MODEL;
                ArrayList<Gcm_Bean> gcmList = new ArrayList<>();
                // All fields are passed as strings, so numeric ids and the version code are
                // converted here.
                gcmList.add(new Gcm_Bean(String.valueOf(user_id), fire_token, String.valueOf(version), deviceImei, "0", model));
                // saveAll receives a list holding just this one row.
                dbh.getGcmDao().saveAll(gcmList);

                //////////////   BROADCAST TOKEN AFTER STORING  ///////////////////////
                if (PrefHelper.getInt2(Pathshala.getInstance(), "Current_Login", 0) == 1) {
                    // The flag key includes the user id, e.g. user 12 reads
                    // "Logged_In_from_Admin_App12"; when it is true, the token is saved but not
                    // broadcast.
                    if (!PrefHelper.getBoolean2(Pathshala.getInstance(), "Logged_In_from_Admin_App" + user_id, false)) { //IF NOT LOGGED IN FROM ADMIN APP
                        Log.e("MyFirebaseInstance", "GCM UPDATED" + fire_token);
                        AppLogger.logVerbose("GCM Updated", "token refreshed");
                        broadcastToken(Pathshala.getInstance(), fire_token);
                    } else {
                        //DON't UPDATE GCM
                    }
                } else {
                    // Non-role-1 logins always broadcast after saving.
                    AppLogger.logVerbose("GCM Updated", "token refreshed");
                    broadcastToken(Pathshala.getInstance(), fire_token);
                }
            }
        });
    }

    /**
     * Sends an implicit broadcast on the registration action with the token in the "gcmid" extra;
     * it is static so the token thread can call it without a service instance.
     */
    static void broadcastToken(Context context, String token) {
        Intent broadcast_intent = new Intent("com.qualetro.pathshala.gcmregistration");
        broadcast_intent.putExtra("gcmid", token);
        context.sendBroadcast(broadcast_intent);
        AppLogger.logVerbose("broad cast sent", broadcast_intent.getAction());
        Log.e("MyFirebaseInstance", "broad cast sent");
    }

    /**
     * Returns immediately while the request runs on a background thread; callers get no result,
     * and success or failure shows up only in the log.
     */
    public void registerGcmOnServer(final int user_id, final String gcmid, final String deviceImei, final String appVersion,
                                    final int schoolId, final List<HeaderProperty> headerPropertyArrayList,
                                    final Context context, final String device) {

        final ExecutorService executor = Executors.newCachedThreadPool();
        ExecutorService executor1 = Executors.newCachedThreadPool();
        executor1.submit(new Runnable() {
            @Override
            public void run() {
                final int TIMEOUT = 20000;
                // Maps Current_Login to the server user type: 2 is "T", 1 is "S", 3 is "D", and
                // any other value falls back to "S".
                String user_type = (PrefHelper.getInt2(context, "Current_Login", 0) == 2) ? "T" : (PrefHelper.getInt2(context, "Current_Login", 0) == 1) ? "S" : (PrefHelper.getInt2(context, "Current_Login", 0) == 3) ? "D" : "S";
                // create envelop
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                envelope.implicitTypes = true;
                // Marks the envelope for a .NET-style SOAP service, which affects how ksoap2
                // serializes the request.
                envelope.dotNet = true;
                String NAMESPACE = "http://tempuri.org/";
                String SOAP_ACTION = "http://tempuri.org/InsertGCMMaster";
                String METHOD_NAME = "InsertGCMMaster";

                SoapObject reqObj = new SoapObject(NAMESPACE, METHOD_NAME);// request object
                reqObj.addProperty("UserID", user_id);
                reqObj.addProperty("GCMID", gcmid);
                reqObj.addProperty("IMEI", deviceImei);
                reqObj.addProperty("AppVersion", appVersion);
                reqObj.addProperty("SchoolID", schoolId);
                reqObj.addProperty("Device", device);
                reqObj.addProperty("UserType", user_type);
                // Every request carries the token key from Constants along with the registration
                // fields.
                reqObj.addProperty("TokenKey", Constants.getToken());

                envelope.setOutputSoapObject(reqObj); // set the request in envelop.

                // TIMEOUT is 20,000 ms and applies to this transport's connection.
                HttpTransportSE ht = new HttpTransportSE(Constants.WSDL_URL,
                        TIMEOUT);
                // responseDump, which the JSON parsing below reads, is filled by ksoap2 only when
                // debug is on.
                ht.debug = true;

                try {
                    /** using a call to make a request */
                    if (headerPropertyArrayList != null) {
                        // Extra HTTP headers are sent only when the caller supplies a list; null
                        // means a plain call.
                        ht.call(SOAP_ACTION, envelope, headerPropertyArrayList);
                    } else {
                        ht.call(SOAP_ACTION, envelope);
                    }
                    AppLogger.logDebug("CallWSDLTaxk", "HTTP REQUEST:\n" + SOAP_ACTION);
                    AppLogger.logDebug("CallWSDLTaxk", "HTTP RESPONSE:\n" + ht.responseDump);

                    SoapObject response;
                    // JSON procedure
                    SoapFault error;
                    JSONObject jsonObject;
                    jsonObject = null;
                    // SOAP procedures
                    if (envelope.bodyIn instanceof SoapObject) { // SUCCESFULL
                        response = (SoapObject) envelope.bodyIn;

                    } else if (envelope.bodyIn instanceof SoapFault) { // FAIL
                        error = (SoapFault) envelope.bodyIn;
                        // getting some exception. handle it
                        throw new Exception(error.getMessage());
                    }
                    try {
                        // org.json keeps XML namespace prefixes in its key names, which is why the
                        // lookups below use keys such as "soap:Envelope" and "diffgr:diffgram".
                        jsonObject = XML.toJSONObject(ht.responseDump);
                    } catch (JSONException e) {
                        AppLogger.logError("JSON exception",e.getMessage());
                        e.printStackTrace();
                    }

                    try {
                        // Walks the .NET DataSet reply down to its first Table element; if any
                        // level is missing, a JSONException is thrown and logged in the catch
                        // below.
                        JSONObject jsonResponse = new JSONObject(jsonObject.toString()).getJSONObject("soap:Envelope").getJSONObject("soap:Body").getJSONObject("InsertGCMMasterResponse").getJSONObject("InsertGCMMasterResult");
                        JSONObject jsonDiffGram = jsonResponse.getJSONObject("diffgr:diffgram");
                        JSONObject jsonNewDataSet = jsonDiffGram.getJSONObject("NewDataSet");
                        JSONObject jsonTable = jsonNewDataSet.getJSONObject("Table");
                        String key_id = jsonTable.getString("KeyId");
                        String rows_affected = "0", total_rows = "0";
                        if (jsonTable.has("NumberofRowsAffected") && jsonTable.has("TotalRows")) {
                            rows_affected = jsonTable.getString("NumberofRowsAffected");
                            total_rows = jsonTable.getString("TotalRows");
                        }
                        // A KeyId of "-1" is logged as a failure and any other value as success;
                        // both messages go out at error level.
                        if (key_id.equals("-1")) {
                            AppLogger.logError("web service gcm","error:- code-1");
                        }
                        else {
                            AppLogger.logError("web service gcm","Successfully gcm updated");
                        }
                    } catch (JSONException e) {
                        AppLogger.logError("web service gcm",e.getMessage());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * The WSDL callbacks are empty, so this class ignores every event from that interface.
     */
    @Override
    public void WSDLFinishedWithException(Exception e) {

    }

    @Override
    public void WSDLFinished(String result, String REQUEST_KEY) {

    }

    @Override
    public void WSDLREFRESHCOLLING(String REQUEST_KEY) {

    }

    @Override
    public void WSDLStartedRequest() {

    }

    @Override
    public void WSDLEndedRequest() {

    }

    @Override
    public void WSDLNoInternet() {

    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Only logs on creation; the version check below logs as well but starts nothing.
        Log.v(UploadPhotosService.class.getSimpleName(), "upload photos");

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            Log.v("Pathshala", "Started foreground Service");
        }
    }

}
