/*
 * Receives a broadcast and cancels any pending alarm built from the same intent. Between 7:00 and
 * 19:59 it takes one location fix through LocationTracker. The fix, a device id and the current
 * time go into a LocationPoint, from which a one-element JSON list of latitude, longitude and Unix
 * seconds is built. That list is sent only while Trip_Started is set, together with the stored
 * driver's id, to the bus location web service, with this receiver as its callback. The state
 * field is shared between onReceive and the exception callback for logging.
 */
package com.qualetro.pathshala.location;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.qualetro.pathshala.ObjectFileStore;
import com.qualetro.pathshala.common.PrefHelper;
import com.qualetro.pathshala.crypto.CryptoUtils;
import com.qualetro.pathshala.db.PathshalaDbHelper;
import com.qualetro.pathshala.jsonmodel.DriverMasterModel;
import com.qualetro.pathshala.jsonmodel.LocationModel;
import com.qualetro.pathshala.wsdl.WSDLEventInterface;
import com.qualetro.pathshala.wsdl.Webservice_App_InsertBusLocationDetails;
import com.qualetro.sums.AppLogger;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class GeoFenceReciever extends BroadcastReceiver implements WSDLEventInterface {

    private static transient String TAG = GeoFenceReciever.class.getSimpleName();

    LocationTracker locator;
    double latitude, longitude;

    LocationPoint locationPoint = new LocationPoint();
    /**
     * Taken when the receiver object is created, so the hour tested in onReceive is the hour at
     * creation, not a fresh reading.
     */
    Calendar calendar = Calendar.getInstance();
    /**
     * Stays 0 until a location fix is taken in onReceive, then becomes 1.
     */
    int state=0;

    @Override
    public void onReceive(Context context, Intent intent) {

        Bundle extras = intent.getExtras();

        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);

        String geoTracking = sharedPrefs.getString("Geo-Tracking", "off");

        PendingIntent pendingIntent;
        // FLAG_IMMUTABLE exists only from API 23, so older versions use FLAG_UPDATE_CURRENT alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            pendingIntent = PendingIntent.getBroadcast(context, 0, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        } else {
            pendingIntent = PendingIntent.getBroadcast(context, 0, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
        }

        // Request code 0 with an equal intent matches an existing PendingIntent. Cancelling it and
        // passing it to AlarmManager.cancel therefore removes an alarm that was scheduled with
        // that same intent.
        pendingIntent.cancel();
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(pendingIntent);

        if (intent.hasExtra("getLocation")) {
            AppLogger.logError(TAG, "From get location Push " + intent.getBooleanExtra("getLocation", false));
        }

        Log.e("receiver", "Got message: ");

        String timeLog= TimeLogHelper.getTimeLog();

        if (intent.hasExtra("Geo")) {
            intent.getIntExtra("Geo", 0);
        }
        // Example: at 19:30 the hour is 19 and a fix is taken; at 20:05 the hour is 20 and nothing
        // happens.
        int currentHour = calendar.get(Calendar.HOUR_OF_DAY);
        // only track between 7:00 and 19:59
        if (currentHour <= 19 && currentHour >= 7) {

            locator = new LocationTracker(context);
            // When no location is available, only an error is logged and nothing is sent.
            if (locator.canGetLocation()) {

                latitude = locator.getLatitude();

                longitude = locator.getLongitude();

                AppLogger.logError(TAG, latitude + "-" + longitude);

                PathshalaDbHelper.getInstance(context);

                int versionNumber = 0;
                // If the lookup of this app's own package fails, the error is rethrown as an
                // unchecked exception and leaves onReceive.
                try {
                    String pkg = context.getPackageName();
                    versionNumber = context.getPackageManager().getPackageInfo(pkg, 0).versionCode;
                } catch (PackageManager.NameNotFoundException e) {
                    throw new RuntimeException("Could not get package name: " + e);
                }
                String imei = "";

                TelephonyManager telephonyManager = (TelephonyManager) context
                        .getSystemService(Context.TELEPHONY_SERVICE);

                // getDeviceId throws SecurityException when the phone-state permission is not
                // granted. That case, and a null or empty id, both fall back to
                // Settings.Secure.ANDROID_ID.
                try {
                    imei = telephonyManager.getDeviceId();
                } catch (SecurityException e) {
                    imei = null;
                }

                if (imei == null || imei.isEmpty()) {
                    imei = Settings.Secure.getString(context.getContentResolver(),
                            Settings.Secure.ANDROID_ID);
                }

                // Milliseconds since the epoch, kept as a double in LocationPoint.
                locationPoint.setTime(new java.util.Date().getTime());
                locationPoint.setVersionCode(Integer
                        .parseInt("20"));
                locationPoint.setRemarks("");
                locationPoint.setLat(latitude);
                locationPoint.setLng(longitude);
                locationPoint.setDeviceId(imei);

                boolean IsONsite = false;
                if (intent.hasExtra("isOnsite")) {
                    locationPoint.setOnsite(intent.getBooleanExtra("isOnsite", false));
                }

                // The jobid extra must be a numeric string. A non-numeric or non-string value
                // makes parseInt throw NumberFormatException, which is outside the try and leaves
                // onReceive.
                if (intent.hasExtra("jobid")) {
                    locationPoint.setJobId(Integer.parseInt(intent.getStringExtra("jobid")));
                } else {
                    locationPoint.setJobId(0);
                }

                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
                String currentDateAndTime = sdf.format(new Date().getTime());

                locationPoint.setDate(sdf.format(new Date().getTime()));

                //default false

                locationPoint.setSynced(false);

                state=1;

                Log.e(TAG, "1 --> " + sdf.format(new Date().getTime()));

                try {


                    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
                    SimpleDateFormat df1 = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);

                    Date date = new Date();


                    Log.e(TAG, timeLog);

                    Log.e(TAG, timeLog + "->" + df1.format(date));

                    List<LocationModel> listLocation = new ArrayList<LocationModel>();



                    LocationModel locationModel = new LocationModel();
                    locationModel.setLat(locationPoint.getLat());
                    locationModel.setLng(locationPoint.getLng());
                    // Dividing the millisecond time by 1000 truncates to whole seconds: for
                    // example, 12345678 ms gives 12345. The string round trip leaves the value
                    // unchanged.
                    long t = (long) locationPoint.getTime();
                    Log.e(TAG, t + "");
                    String unixSeconds = String.valueOf(t / 1000);
                    Log.e(TAG, unixSeconds);
                    locationModel.setUnixTS(Long.parseLong(unixSeconds));

                    listLocation.add(locationModel);
                    // The TypeToken keeps the List<LocationModel> element type, so Gson serializes
                    // the list as a JSON array.
                    Type collectionType = new TypeToken<List<LocationModel>>() {
                    }.getType();
                    Gson gson = new GsonBuilder().create();

                    String listString = gson.toJson(listLocation, collectionType);
                    Log.e(TAG, listString);


                    Log.e(TAG, "");
                    Log.e(TAG, "");
                    Log.e(TAG, imei);
                    Log.e(TAG, sdf.format(date).toString());


                    AppLogger.logError("LOCATION_SEND_START", listString);
                    // During a driver's trip the reading is sent to the server.
                    if (PrefHelper.getBoolean2(context, "Trip_Started", false)) {
                        // The same string names the stored file and is passed as the decryption
                        // key argument. DRIVER_USER_ID defaults to 0 when unset. A missing or
                        // unreadable record throws here, the catch below prints it, and nothing is
                        // sent.
                        String key = "Driver_Login_Response_" + PrefHelper.getInt2(context, "DRIVER_USER_ID", 0);
                        DriverMasterModel driver = new GsonBuilder().create().fromJson(CryptoUtils.decryptPayload(
                                (String) ObjectFileStore.readObjectFromFile(context, key), key), DriverMasterModel.class);
                        // Passing this routes the request's outcome back to the WSDLEventInterface
                        // methods below.
                        new Webservice_App_InsertBusLocationDetails(this, context).CallWS(driver.getDriverId(), listString, imei);
                    }

                    IsONsite = false;

                    if (intent.hasExtra("isOnsite")) {
                        IsONsite = intent.getBooleanExtra("isOnsite", false);
                    }

                    AppLogger.logError(TAG, "IsONsite " + IsONsite);

                    if (intent.hasExtra("jobid")) {
                        String jobId = intent.getStringExtra("jobid");
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                AppLogger.logError(TAG, "GPS not Enabled !!! ");
            }

        }

    }

    @Override
    public void WSDLStartedRequest() {

    }

    @Override
    public void WSDLFinished(String methodName, String result) {
        // No method name has its own case, so results are not acted on here.
        switch (methodName) {

            default:
                break;
        }
    }

    @Override
    public void WSDLREFRESHCOLLING(final String cachename) {

    }

    @Override
    public void WSDLFinishedWithException(Exception e) {
        // The logged state shows whether a fix had been taken in this receiver (1) or not (0).
        Log.e(TAG, "Server Connection Exception " + state);
    }

    @Override
    public void WSDLEndedRequest() {

    }

    @Override
    public void WSDLNoInternet() {

    }
}
