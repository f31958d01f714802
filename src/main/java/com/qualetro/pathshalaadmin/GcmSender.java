/*
 * Pushes locally stored GCM registration data to the web service, one admin user at a time,
 * through a ksoap2 InsertGCMMaster call. syncGcmRegistrations finds the first user in the admin
 * master table without a GCM row, copies the first stored GCM row's id, IMEI, version and device
 * for that user, and calls insertGcmMaster. On a success response insertGcmMaster saves a row for
 * that user and calls syncGcmRegistrations again, so users are handled in sequence. The whole
 * chain runs synchronously on the thread that constructs the class.
 */
package com.qualetro.pathshalaadmin;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.qualetro.app.utilitiesadmin.AdminHelper;
import com.qualetro.pathshala.wsdl.Constants;
import com.qualetro.pathshalaadmin.beans.AdminMasterModelAdmin;
import com.qualetro.pathshalaadmin.beans.Gcm_BeanAdmin;
import com.qualetro.pathshalaadmin.common.PreferenceHelper;
import com.qualetro.pathshalaadmin.database.AdminDatabaseHelper;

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

public class GcmSender {
    Activity activity;

    /**
     * Construction starts the sync at once and blocks through the chain of SOAP calls, so it
     * belongs on a background thread, as in GcmRegistration's task.
     */
    public GcmSender(Activity act){
        activity=act;
        syncGcmRegistrations();
    }

    public void syncGcmRegistrations()
    {
        AdminDatabaseHelper adb= AdminDatabaseHelper.getInstance(activity);
        int appVersion;
        try {
            PackageInfo packageInfo = activity.getPackageManager()
                    .getPackageInfo(activity.getPackageName(), 0);
            appVersion = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // should never happen
            throw new RuntimeException("Could not get package name: " + e);
        }

        final TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);

        List<AdminMasterModelAdmin> ldata_fdetails = adb.getAdminMaster().getAllFacultyDetails(adb.getReadableDatabase());
        // Both breaks stop at the first user lacking a row, so each call sends at most one
        // request; if the GCM table is empty the inner loop does nothing and no request is sent.
        for (AdminMasterModelAdmin FM : ldata_fdetails)
        {
            int userid=FM.getUserId();
            if(!adb.getGcmDao().existsForUser(Integer.toString(userid)))
            {

                List<Gcm_BeanAdmin> gcmRows = adb.getGcmDao().getAllGcm();
                for (Gcm_BeanAdmin gcmRow : gcmRows)
                {
                    // Each user receives the GCM id, IMEI, version and device of the first stored
                    // row; a school id that does not parse as an int makes parseInt throw
                    // NumberFormatException out of this method.
                    insertGcmMaster(userid, gcmRow.getGcmid(), gcmRow.getImei(), gcmRow.getAppversion(), Integer.parseInt(AdminHelper.getSchoolId()),null,activity,gcmRow.getDevice());
                    break;
                }
                break;
            }
        }
    }

    public  void insertGcmMaster(int UserId,String GcmId,String imeiNo,String AppVersion,int SchoolID,List<HeaderProperty> headerslists,Context context,String device)
    {

        // dotNet makes ksoap2 encode the request the way an ASP.NET service expects, and
        // implicitTypes leaves type attributes off the properties.
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.implicitTypes = true;
        envelope.dotNet = true;
        SoapObject request = new SoapObject("http://tempuri.org/", "InsertGCMMaster");
        request.addProperty("UserID", UserId);
        request.addProperty("GCMID", GcmId);
        request.addProperty("IMEI", imeiNo);
        request.addProperty("AppVersion", AppVersion);
        request.addProperty("SchoolID", SchoolID);
        request.addProperty("Device", device);

        // storedUserId is read but unused; UserType is always sent as "A".
        int storedUserId = PreferenceHelper.readInt(context, "USER_ID", 0);
        request.addProperty("UserType", "A");
        envelope.setOutputSoapObject(request);
        // 20000 is the connection timeout in milliseconds.
        HttpTransportSE androidHttpTransport = new HttpTransportSE(Constants.WSDL_URL, 20000);
        // Debug mode must stay on, because the response is parsed below from responseDump, which
        // ksoap2 fills only in debug mode.
        androidHttpTransport.debug = true;
        try {
            // A null header list, as syncGcmRegistrations passes, selects the overload without
            // extra HTTP headers.
            if (headerslists != null) {
                androidHttpTransport.call("http://tempuri.org/InsertGCMMaster", envelope, headerslists);
            } else {
                androidHttpTransport.call("http://tempuri.org/InsertGCMMaster", envelope);
            }

            Log.d("CallWSDLTaxk", "HTTP REQUEST:\n" + androidHttpTransport.requestDump);
            Log.d("CallWSDLTaxk", "HTTP RESPONSE:\n" + androidHttpTransport.responseDump);

            SoapObject result;
            // A SOAP fault becomes an Exception caught at the bottom, so nothing is saved for that
            // user.
            if (envelope.bodyIn instanceof SoapObject) {
                result = (SoapObject) envelope.bodyIn;
            } else if (envelope.bodyIn instanceof SoapFault) {
                SoapFault sf = (SoapFault) envelope.bodyIn;
                throw new Exception(sf.getMessage());
            }
            JSONObject json = null;
            try {

                // If the XML cannot be converted, json stays null and the next block throws
                // NullPointerException, which the outer catch only prints.
                json = XML.toJSONObject(androidHttpTransport.responseDump);

            } catch (JSONException e) {
                Log.e("JSON exception", e.getMessage());
                e.printStackTrace();
            }

            try {
                JSONObject jobj = new JSONObject(json.toString());
                // Walks the path soap:Envelope, soap:Body, InsertGCMMasterResponse,
                // InsertGCMMasterResult; a missing key throws JSONException, which is logged
                // below.
                JSONObject insertResult = jobj.getJSONObject("soap:Envelope").getJSONObject("soap:Body").getJSONObject("InsertGCMMasterResponse").getJSONObject("InsertGCMMasterResult");

                String KeyId=insertResult.getString("KeyId");
                String NoRows=insertResult.getString("NumberofRowsAffected");
                String TotalRows=insertResult.getString("TotalRows");
                // A KeyId of -1 is treated as failure, as the log line in the else branch reports;
                // any other value counts as success.
                if (!KeyId.equals("-1")) {
                    Log.e("web service gcm", "Successfully gcm updated");
                    /*Delete gcm register data and insert correct one*/
                    AdminDatabaseHelper db= AdminDatabaseHelper.getInstance(activity);
                    List<Gcm_BeanAdmin> gcmMaster=new ArrayList<Gcm_BeanAdmin>();
                    // Saves a row for this user so that the existsForUser check in
                    // syncGcmRegistrations moves on to another user on the next pass.
                    Gcm_BeanAdmin gcm=new Gcm_BeanAdmin(String.valueOf(UserId),GcmId,String.valueOf(AppVersion),imeiNo,"0",device);
                    gcmMaster.add(gcm);
                    db.getGcmDao().saveGcmList(gcmMaster);
                    // Recurses to register the next unregistered user; it ends once
                    // existsForUser is true for all of them or a call fails.
                    syncGcmRegistrations();
                } else {
                    Log.e("web service gcm", "error:- code-1");
                }
            } catch (JSONException err) {
                Log.e("web service gcm", err.getMessage());
            }


        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
