/*
 * Shows a student's reported position as map markers. onCreate asks for the map asynchronously and
 * at once starts one location request: Webservice_GetLocationParentShowMap when an IMEI extra is
 * given, otherwise Webservice_GetLocationReportByUserId for the saved user id. Replies come back
 * through WSDLFinished, which draws markers and moves the camera. A reply arriving before
 * onMapReady is parked in the pending fields and replayed once the map is set. A GetLocationReport
 * reply is parsed as one SOAP table when useLegacyReport holds, and otherwise drops into the
 * by-user-id handling; any other method name draws nothing.
 */
package com.qualetro.pathshala.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.qualetro.pathshala.Pathshala;
import com.qualetro.pathshala.common.AppHelper;
import com.qualetro.pathshala.common.PrefHelper;
import com.qualetro.pathshala.jsonmodel.Response;
import com.qualetro.pathshala.wsdl.Constants;
import com.qualetro.pathshala.wsdl.WSDLEventInterface;
import com.qualetro.pathshala.wsdl.Webservice_GetLocationParentShowMap;
import com.qualetro.pathshala.wsdl.Webservice_GetLocationReportByUserId;
import com.qualetro.sums.AppLogger;
import com.qualetro.sums.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class MapsStudentLocationActivity extends FragmentActivity implements
        OnMapReadyCallback, WSDLEventInterface {

    private GoogleMap map;
    private String pendingMethodName, pendingResponse;
    /**
     * Set once in onCreate from the network check; it only matters for GetLocationReport replies.
     */
    boolean useLegacyReport;

    /**
     * Read from the USER_ID preference in onCreate; 0 when unset.
     */
    Integer userId = 0;
    public String schoolId = "";
    /**
     * Stays "0" unless the intent carries an IMEI extra; it is sent to
     * Webservice_GetLocationParentShowMap.
     */
    public String selectedImei = "0";
    /**
     * userType is fixed at "S" for the IMEI request. mobileNo comes from the mobile_no extra and
     * is the marker snippet only in the legacy branch.
     */
    String userType = "S", mobileNo = "";

    /**
     * Accepts a timestamp with either a space or a 'T' between date and time. It renders it as
     * abbreviated weekday, day, abbreviated month, year and 24-hour time, in English whatever the
     * device locale. Parse and format both use the device time zone, so the clock time is not
     * shifted. If neither pattern parses, date stays null and formatting throws; the callers'
     * catch blocks absorb that, so the row gets no marker.
     */
    public static String formatTimestamp(String timestamp) {
        // Input format: yyyy-MM-dd HH:mm:ss
        SimpleDateFormat inputFormat =
                new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);

        // Desired output format
        DateFormat outputFormat =
                new SimpleDateFormat("EEE, d MMM yyyy, HH:mm", Locale.ENGLISH);

        DateFormat currentDateOutputFormat =
                new SimpleDateFormat("EEE, d MMM yyyy, HH:mm", Locale.ENGLISH);

        Date date = null;
        try {
            // parse only needs a matching prefix, so trailing text such as fractional seconds is
            // ignored. A 'T' separator fails here and is retried with the second pattern.
            date = inputFormat.parse(timestamp);
        } catch (ParseException e) {
            e.getMessage();
            SimpleDateFormat inputFormat2 =
                    new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
            try {
                date = inputFormat2.parse(timestamp);
            } catch (ParseException ex) {
                e.getMessage();
            }
        }

        String currentDate = currentDateOutputFormat.format(date);
        return outputFormat.format(date);


    }

    @Override
    public void WSDLFinished(String methodName, String response) {
        // Only one reply can be held. A second reply before onMapReady overwrites both fields, so
        // the earlier one is never drawn.
        if (map == null) {
            pendingMethodName = methodName;
            pendingResponse = response;
            return;
        }
        switch (methodName) {
            case "GetLocationReport": {

                // When useLegacyReport is false the break below is never reached and control falls
                // into the next case.
                if (useLegacyReport) {

                    // Response decides success and array shape. Here only a successful non-array
                    // reply is drawn; a successful array reply draws nothing.
                    Response mResponse = new Response(methodName, response);

                    if (mResponse.isSuccess()) {
                        if (!mResponse.isArray()) {
                            try {
                                // The reply is already JSON keyed by the SOAP element names. Any
                                // missing key or unparsable number throws and is only printed.
                                final JSONObject obj = new JSONObject(response);
                                final JSONObject responseJSON = obj.getJSONObject("soap:Envelope")
                                        .getJSONObject("soap:Body")
                                        .getJSONObject("GetLocationReportResponse")
                                        .getJSONObject("GetLocationReportResult");

                                // Extracting data from the table
                                JSONObject table = responseJSON.getJSONObject("diffgr:diffgram")
                                        .getJSONObject("NewDataSet")
                                        .getJSONObject("Table");

                                // Access latitude and longitude

                                String lat = table.getString("lat");

                                String lng = table.getString("lng");

                                String name = table.getString("student_Name");
                                String date = table.getString("Date_Added");

                                // Responses that arrive before onMapReady are held until it runs.
                                if(map!=null){
                                    // A marker needs non-empty lat, lng and Date_Added; otherwise
                                    // the reply is dropped without a message.
                                    if(!TextUtils.isEmpty(lat)&&!TextUtils.isEmpty(lng)) {
                                        if (name != null) {
                                            if (!TextUtils.isEmpty(date)) {

                                                LatLng myPosition = new LatLng(Double.parseDouble(lat), Double.parseDouble(lng));
                                                double latitude = Double.parseDouble(lat);
                                                double longitude = Double.parseDouble(lng);
                                                LatLng markerPosition = new LatLng(latitude, longitude);
                                                // This branch uses the custom marker_icon and the
                                                // intent's mobile number as snippet, and opens the
                                                // new marker's info window.
                                                map.addMarker(

                                                        new MarkerOptions().position(markerPosition).icon(BitmapDescriptorFactory.fromResource(R.drawable.marker_icon))
                                                        .title(formatTimestamp(date)).snippet(mobileNo)
                                                ).showInfoWindow();
                                                // Centers on the point at once without changing
                                                // zoom, so the point is in view even if the
                                                // permission check below returns early.
                                                map.moveCamera(CameraUpdateFactory.newLatLng(myPosition));

                                                // Stops only when fine and coarse location are both
                                                // denied, leaving the plain centered view. With
                                                // either one granted, the camera animates to the
                                                // closer tilted view below.
                                                if (androidx.core.content.ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                                                        != PackageManager.PERMISSION_GRANTED && androidx.core.content.ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                                                        != PackageManager.PERMISSION_GRANTED) {
                                                    return;
                                                }
                                                CameraPosition cameraPosition = map.getCameraPosition();

                                                float zoomLevel = map.getMaxZoomLevel();
                                                LatLng target = new LatLng(Double.parseDouble(lat), Double.parseDouble(lng)); // Coordinates
                                                CameraPosition customPosition = new CameraPosition.Builder()
                                                        .target(target)                  // Sets the center of the map to the target location
                                                        .zoom(17)                       // Sets the zoom level (increase the zoom level)
                                                        .bearing(90)                    // Rotates the map to 90 degrees (optional)
                                                        .tilt(30)                       // Sets the tilt angle to 30 degrees (optional)
                                                        .build();

                                                // Animate the camera to the custom position
                                                map.animateCamera(CameraUpdateFactory.newCameraPosition(customPosition));

                                            }
                                        }
                                    }
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else {

                        // A failed legacy reply shows a message, and any of its buttons closes the
                        // activity.
                        com.afollestad.materialdialogs.MaterialDialog.Builder b = new com.afollestad.materialdialogs.MaterialDialog.Builder(this);

                        b.content("No Data Available !!!");
                        b.onAny(new com.afollestad.materialdialogs.MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(com.afollestad.materialdialogs.MaterialDialog dialog, com.afollestad.materialdialogs.DialogAction which) {
                                finish();
                            }
                        });
                        b.positiveText(Pathshala.getInstance().getString(R.string.ok_label));
                        b.show();

                    }
                    break;
                }
            }
            // Without the legacy report the response is handled like a by-user-id one
            case "GetLocationReportByUserId": {
                // The raw reply is logged at error level before parsing.
                Response mResponse = new Response(methodName, response);
                AppLogger.logError("Multiple_Location", response);
                if (mResponse.isSuccess()) {
                    if (mResponse.isArray()) {
                        try {
                            // Each row adds a marker and moves the camera, so the view ends on the
                            // last row. Without location permission, a row skips the zoomed camera
                            // animation.
                            JSONArray jsonArray = new JSONArray(mResponse.getResponse());


                            // One try wraps the whole loop. A row that throws, for a missing key
                            // or a bad number, ends the loop and keeps only the markers already
                            // added.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject row = jsonArray.getJSONObject(i);
                                String lat = row.getString("lat");

                                String lng = row.getString("lng");

                                String name = row.getString("student_Name");
                                // getString throws on a missing key, so each row must carry
                                // TrackId, RowNum and MobileNo as well as the shown fields.
                                String trackId = row.getString("TrackId");
                                String rowNum = row.getString("RowNum");
                                String mobile_no = row.getString("MobileNo");

                                String date = row.getString("Date_Added");

                                LatLng myPosition = new LatLng(Double.parseDouble(lat), Double.parseDouble(lng));
                                // Replies that arrive before the map is ready are held until onMapReady.
                                map.addMarker(
                                        new MarkerOptions().position(new LatLng(Double.parseDouble(lat), Double.parseDouble(lng))).title(formatTimestamp(date))
                                                .snippet(mobile_no)
                                ).showInfoWindow();
                                map.moveCamera(CameraUpdateFactory.newLatLng(myPosition));

                                if (androidx.core.content.ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                                        != PackageManager.PERMISSION_GRANTED && androidx.core.content.ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                                        != PackageManager.PERMISSION_GRANTED) {
                                    continue;
                                }
                                CameraPosition cameraPosition = map.getCameraPosition();

                                float zoomLevel = map.getMaxZoomLevel();
                                LatLng target = new LatLng(Double.parseDouble(lat), Double.parseDouble(lng)); // Coordinates
                                CameraPosition customPosition = new CameraPosition.Builder()
                                        .target(target)                  // Sets the center of the map to the target location
                                        .zoom(17)                       // Sets the zoom level (increase the zoom level)
                                        .bearing(90)                    // Rotates the map to 90 degrees (optional)
                                        .tilt(30)                       // Sets the tilt angle to 30 degrees (optional)
                                        .build();

                                // Animate the camera to the custom position
                                map.animateCamera(CameraUpdateFactory.newCameraPosition(customPosition));

                            }


                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // A successful single-row reply is read from the
                        // GetLocationReportByUserIdResponse table path and drawn the same way as
                        // one array row.
                        try {
                            JSONObject obj = new JSONObject(response);
                            JSONObject table = obj.getJSONObject("soap:Envelope")
                                    .getJSONObject("soap:Body")
                                    .getJSONObject("GetLocationReportByUserIdResponse")
                                    .getJSONObject("GetLocationReportByUserIdResult")
                                    .getJSONObject("diffgr:diffgram")
                                    .getJSONObject("NewDataSet")
                                    .getJSONObject("Table");
                            if (table != null) {
                                String lat = table.getString("lat");

                                String lng = table.getString("lng");

                                String name = table.getString("student_Name");
                                String trackId = table.getString("TrackId");
                                String rowNum = table.getString("RowNum");
                                String mobile_no = table.getString("MobileNo");

                                String date = table.getString("Date_Added");
                                LatLng myPosition = new LatLng(Double.parseDouble(lat), Double.parseDouble(lng));
                                map.addMarker(
                                        new MarkerOptions().position(new LatLng(Double.parseDouble(lat), Double.parseDouble(lng))).title(formatTimestamp(date))
                                                .snippet(mobile_no)
                                ).showInfoWindow();
                                map.moveCamera(CameraUpdateFactory.newLatLng(myPosition));
                                if (androidx.core.content.ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                                        != PackageManager.PERMISSION_GRANTED && androidx.core.content.ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                                        != PackageManager.PERMISSION_GRANTED) {
                                    // Leaves the whole callback, since this branch handles only
                                    // one row.
                                    return;
                                }
                                CameraPosition cameraPosition = map.getCameraPosition();

                                float zoomLevel = map.getMaxZoomLevel();
                                LatLng target = new LatLng(Double.parseDouble(lat), Double.parseDouble(lng)); // Coordinates
                                CameraPosition customPosition = new CameraPosition.Builder()
                                        .target(target)                  // Sets the center of the map to the target location
                                        .zoom(17)                       // Sets the zoom level (increase the zoom level)
                                        .bearing(90)                    // Rotates the map to 90 degrees (optional)
                                        .tilt(30)                       // Sets the tilt angle to 30 degrees (optional)
                                        .build();

                                // Animate the camera to the custom position
                                map.animateCamera(CameraUpdateFactory.newCameraPosition(customPosition));


                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            // An unsuccessful by-user-id reply reaches here without drawing anything or showing a
            // message.
            break;
        }
    }

    /**
     * The request lifecycle callbacks do nothing, so no internet, an exception, or the start and
     * end of a request give no feedback on this screen.
     */
    @Override
    public void WSDLEndedRequest() {

    }

    @Override
    public void WSDLStartedRequest() {

    }

    @Override
    public void WSDLNoInternet() {

    }

    @Override
    public void WSDLFinishedWithException(Exception ex) {

    }

    @Override
    public void WSDLREFRESHCOLLING(String methodName) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maps);

        // Checked once here; a later change in connectivity does not change how replies are
        // parsed.
        useLegacyReport = new AppHelper(this).isAnyNetworkConnected();

        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        // The map arrives later through onMapReady while the request below starts at once, so its
        // reply can come first. That is why WSDLFinished parks early replies.
        mapFragment.getMapAsync(this);


        userId = PrefHelper.getInt2(Pathshala.getInstance(), "USER_ID", 0);
        schoolId = Constants.getaschoolid();
        if (getIntent() != null) {
            // With an IMEI extra, Webservice_GetLocationParentShowMap gets the school id, user id,
            // type "S" and that IMEI. mobile_no is read here for the legacy marker snippet.
            if (getIntent().hasExtra("IMEI")) {
                selectedImei = getIntent().getStringExtra("IMEI") ;
                Log.e("SELECTED IMEI",selectedImei);
                mobileNo = getIntent().getStringExtra("mobile_no");
                Webservice_GetLocationParentShowMap mWebservice_GetLocationParentShowMap = new Webservice_GetLocationParentShowMap(this, Pathshala.getInstance());
                mWebservice_GetLocationParentShowMap.CallWS(schoolId, userId, userType, selectedImei);
            } else {

                // Without an IMEI extra, the report for the saved user id is requested.
                Webservice_GetLocationReportByUserId mWebservice_GetLocationReportByUserId = new Webservice_GetLocationReportByUserId(this, Pathshala.getInstance());

                mWebservice_GetLocationReportByUserId.CallWS(userId);
            }
        } else {

            Webservice_GetLocationReportByUserId mWebservice_GetLocationReportByUserId = new Webservice_GetLocationReportByUserId(this, Pathshala.getInstance());

            mWebservice_GetLocationReportByUserId.CallWS(userId);
        }

    }

    @Override
    public void onMapReady(GoogleMap mMap) {
        // The map reference is set only here; a response held until now is applied.
        map = mMap;
        // Cleared before the replay so the same reply cannot be drawn a second time.
        if (pendingResponse != null) {
            String response = pendingResponse;
            pendingResponse = null;
            WSDLFinished(pendingMethodName, response);
        }
    }

}
