/*
 * Driver screen that starts and stops a bus trip. onCreate checks location settings, loads the
 * stored driver and the bus and route lists, and restores the running or idle UI from the
 * "Trip_Started" preference. Start sends an "S" request and stop sends an "E" request through
 * Webservice_App_InsertStartTripDetails, with this activity as the listener. WSDLFinished handles
 * the reply. It either arms a repeating GeoFencing broadcast alarm or clears the trip state and
 * cancels that alarm. The trip state lives in preferences shared by all three steps, so it
 * outlives the activity.
 */
package com.qualetro.pathshala.bus;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStates;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.qualetro.pathshala.ObjectFileStore;
import com.qualetro.pathshala.Pathshala;
import com.qualetro.pathshala.SessionSyncHandler;
import com.qualetro.pathshala.common.AppHelper;
import com.qualetro.pathshala.common.PrefHelper;
import com.qualetro.pathshala.crypto.CryptoUtils;
import com.qualetro.pathshala.jsonmodel.BusMasterModel;
import com.qualetro.pathshala.jsonmodel.BusRouteDataModel;
import com.qualetro.pathshala.jsonmodel.DriverMasterModel;
import com.qualetro.pathshala.jsonmodel.LocationModel;
import com.qualetro.pathshala.location.GeoFenceReciever;
import com.qualetro.pathshala.location.LocationTracker;
import com.qualetro.pathshala.navigation.LocationConfigActivity;
import com.qualetro.pathshala.startload.SplashScreen_Activity;
import com.qualetro.pathshala.wsdl.Constants;
import com.qualetro.pathshala.wsdl.WSDLEventInterface;
import com.qualetro.pathshala.wsdl.Webservice_App_InsertStartTripDetails;
import com.qualetro.sums.AppLogger;
import com.qualetro.sums.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * The Google API connection callbacks are empty; the client is used only for the location settings
 * check in onCreate.
 */
public class StartTripActivity extends LocationConfigActivity implements View.OnClickListener,
        WSDLEventInterface,
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {
    private transient static String TAG = StartTripActivity.class.getSimpleName();

    TextView schoolNameView;
    TextView numberPlateView;
    TextView seatsView;
    Spinner busSpinner;
    Spinner routeSpinner;
    RadioButton pickupRadio;
    RadioButton dropRadio;
    Button startButton;
    Button stopButton;
    View mainViewHolder;
    BusMasterAdapter busAdapter;
    BusRouteAdapter routeAdapter;

    /**
     * Starts as an empty list so the single-object branch in onCreate can clear it and add to it.
     * An array payload replaces it with the list Gson builds.
     */
    List<BusMasterModel> buses = new ArrayList<>();
    /**
     * Stays null if the stored route data can't be read or parsed, and the route spinner then gets
     * no adapter.
     */
    List<BusRouteDataModel> routes;

    /**
     * 0 means no bus chosen, which is also the id of the placeholder row. The bus spinner
     * listener, the start path and the stop path (from preferences) all write it.
     */
    int busId = 0;
    int routeId = 0;

    /**
     * Stays null when the stored login response is missing or fails to decrypt or parse. Both
     * start and stop then send nothing.
     */
    DriverMasterModel driver = null;

    GoogleApiClient googleApiClient;

    /**
     * Only the stop path creates a dialog; start shows none. That is why every dismiss checks for
     * null.
     */
    MaterialDialog progressDialog;

    boolean tripAllowed;
    /**
     * Only set on stop, from the "Trip_Id" preference written by the start reply; the value is 0
     * if none was stored.
     */
    long tripId = 0;

    /**
     * Handles the start/stop reply. The SOAP result is walked down to the diffgram; any missing
     * level throws, is swallowed by the catch, and leaves stored trip state untouched. The
     * progress dialog is dismissed in every case, including parse failure, and a start the server
     * did not confirm returns the screen to idle.
     */
    @Override
    public void WSDLFinished(String methodName, String Result) {
        // Only this method name is handled; replies for any other name are ignored.
        switch (methodName) {
            case "App_InsertStartTripDetails":
                AppLogger.logError(TAG, Result);
                try {
                    JSONObject diffgram = new JSONObject(Result)
                            .getJSONObject("soap:Envelope")
                            .getJSONObject("soap:Body")
                            .getJSONObject("App_InsertStartTripDetailsResponse")
                            .getJSONObject("App_InsertStartTripDetailsResult")
                            .getJSONObject("diffgr:diffgram");

                    // A reply without NewDataSet stores nothing. The finally block then returns
                    // the UI to idle unless a trip is already marked started.
                    if (diffgram.has("NewDataSet") && diffgram.getJSONObject("NewDataSet") != null) {
                        JSONObject newDataset = diffgram.getJSONObject("NewDataSet");
                        // Written for both start and stop replies. The not-started branch below
                        // sets it back to 0.
                        PrefHelper.putInt2(Pathshala.getInstance(), "Trip_Id",
                                newDataset.getJSONObject("Table1").getInt("TripId"));
                        Log.e(TAG, newDataset.getJSONObject("Table1").getInt("TripId")
                                + " TripId");
                        Log.e(TAG, newDataset.getJSONObject("Table1").getInt("isStart")
                                + " isStart");

                        // isStart 1 takes the started branch; any other value clears every trip
                        // preference and the alarm.
                        if (newDataset.getJSONObject("Table1").getInt("isStart") == 1) {
                            PrefHelper.putBoolean2(Pathshala.getInstance(), "Trip_Started", true);
                            // TimeInterval is optional; without it, the interval already stored
                            // (default "30") is kept.
                            if (newDataset.getJSONObject("Table1").has("TimeInterval"))
                                PrefHelper.putString2(Pathshala.getInstance(), "Location_Send_Interval",
                                        newDataset.getJSONObject("Table1").getString("TimeInterval"));
                            // Broadcasts once right away. The alarm below then repeats the same
                            // broadcast.
                            Intent geoFencingIntent = new Intent("GeoFencing").setClass(this, GeoFenceReciever.class);
                            sendBroadcast(geoFencingIntent);
                            // The interval is in seconds and read back as text from preferences.
                            Long interval = Long.parseLong
                                    (PrefHelper.getString2(Pathshala.getInstance(),
                                            "Location_Send_Interval", "30"));
                            Long delayms = 1L;
                            if (interval == 30)
                                interval = 30L;
                            // delayms becomes 1000, which turns seconds into milliseconds: a
                            // TimeInterval of "60" gives a repeat of 60 × 1000 = 60000 ms.
                            delayms *= 1000L;
                            // Request code 1234567 together with the "GeoFencing" intent
                            // identifies this alarm. The stop branch rebuilds the same pair to
                            // cancel it.
                            PendingIntent pendingIntent = PendingIntent.getBroadcast
                                    (this, 1234567, geoFencingIntent, PendingIntent.FLAG_IMMUTABLE);
                            AlarmManager mAlarmManager = (AlarmManager)
                                    getSystemService(Context.ALARM_SERVICE);
                            Calendar cal = Calendar.getInstance();
                            cal.setTimeInMillis(System.currentTimeMillis());
                            // First firing is now. Inexact repeating lets the system batch
                            // deliveries, so the spacing is approximate. RTC_WAKEUP wakes the
                            // device.
                            mAlarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP,
                                    cal.getTimeInMillis(), interval * delayms, pendingIntent);
                        } else {
                            // Resets each trip key to the default its readers use, so a later
                            // start begins from a clean state.
                            PrefHelper.putBoolean2(Pathshala.getInstance(), "Trip_Started", false);
                            PrefHelper.putInt2(Pathshala.getInstance(), "Route_Id", 0);
                            PrefHelper.putInt2(Pathshala.getInstance(), "Bus_Id", 0);
                            PrefHelper.putInt2(Pathshala.getInstance(), "Trip_Id", 0);
                            PrefHelper.putString2(Pathshala.getInstance(), "Trip_Type", "");
                            PrefHelper.putString2(Pathshala.getInstance(), "Location_Send_Interval", "30");
                            Intent geoFencingIntent = new Intent("GeoFencing").setClass(this, GeoFenceReciever.class);
                            Log.e(TAG, "Cancelled Alarm");
                            // The same request code and intent as the start branch above, so this
                            // cancels that alarm.
                            PendingIntent pendingIntent = PendingIntent.getBroadcast
                                    (Pathshala.getInstance().getApplicationContext(), 1234567,
                                            geoFencingIntent, PendingIntent.FLAG_IMMUTABLE);
                            AlarmManager mAlarmManager = (AlarmManager)
                                    Pathshala.getInstance().getSystemService(Context.ALARM_SERVICE);
                            mAlarmManager.cancel(pendingIntent);
                            // Returns the screen to idle after a confirmed stop or a refused
                            // start.
                            setIdleUi();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // This runs even after a parse failure, so the non-cancelable stop dialog
                    // can't stay on screen.
                    if (progressDialog != null) progressDialog.dismiss();
                    // A stop that failed leaves Trip_Started true, so the running UI remains and
                    // the driver can retry.
                    if (!PrefHelper.getBoolean2(Pathshala.getInstance(), "Trip_Started", false)) setIdleUi();
                }
                break;
        }
    }

    @Override
    public void WSDLStartedRequest() {

    }

    @Override
    public void WSDLEndedRequest() {

    }

    @Override
    public void WSDLREFRESHCOLLING(String result) {

    }

    @Override
    public void WSDLNoInternet() {

    }

    @Override
    public void WSDLFinishedWithException(Exception ex) {
        // No trip state changes on an exception. A start that was never confirmed returns to idle,
        // while a running trip keeps its stop button.
        if (progressDialog != null) progressDialog.dismiss();
        if (!PrefHelper.getBoolean2(Pathshala.getInstance(), "Trip_Started", false)) setIdleUi();
    }

    /**
     * Locks bus, route and trip type so they can't change during a trip. Only the stop button is
     * shown, and the background uses a translucent colour.
     */
    public void setRunningUi(){
        busSpinner.setEnabled(false);
        mainViewHolder.setBackgroundColor(Color.parseColor("#99de6148"));
        pickupRadio.setEnabled(false);
        dropRadio.setEnabled(false);
        routeSpinner.setEnabled(false);
        stopButton.setVisibility(View.VISIBLE);
        startButton.setVisibility(View.GONE);
    }

    /**
     * Mirror of setRunningUi: it re-enables selection and shows only the start button.
     */
    public void setIdleUi(){
        busSpinner.setEnabled(true);
        mainViewHolder.setBackgroundColor(Color.parseColor("#DEFCFC"));
        pickupRadio.setEnabled(true);
        dropRadio.setEnabled(true);
        routeSpinner.setEnabled(true);
        stopButton.setVisibility(View.GONE);
        startButton.setVisibility(View.VISIBLE);
    }

    /**
     * Sends one start request ("S", trip id 0) with the current position as a one-element JSON
     * array. It is called from onClick; it does nothing when no location is available or no
     * driver was loaded, and returns whether the request was sent.
     */
    public boolean sendLocationUpdate() {
        LocationTracker gps = new LocationTracker(this);
        String type = "";
        // "P" is pickup and "D" is drop. With neither radio checked, the type falls back to "P".
        if (pickupRadio.isChecked()) {
            type = "P";
        } else if (dropRadio.isChecked()) {
            type = "D";
        } else {
            type = "P";
        }
        gps = new LocationTracker(this);
        if (gps.canGetLocation()) {
            double lat = gps.getLatitude();
            double lng = gps.getLongitude();
            AppLogger.logError(TAG, lat + "-" + lng);

            List<LocationModel> locations = new ArrayList<>();
            LocationModel loc = new LocationModel();
            loc.setLat(lat);
            loc.setLng(lng);
            long time = new Date().getTime();
            Log.e(TAG, time + "");
            // Milliseconds are divided down to whole Unix seconds, with integer division dropping
            // the remainder: 12345 ms gives "12".
            String times = String.valueOf(time / 1000l);
            Log.e(TAG, times);
            loc.setUnixTS(Long.parseLong(times));
            locations.add(loc);
            // The TypeToken makes Gson write the list as a JSON array of LocationModel, here with
            // exactly one element.
            Type listType = new TypeToken<List<LocationModel>>() {
            }.getType();
            Gson gson = new GsonBuilder().create();
            String jsonArray = gson.toJson(locations, listType);
            Log.e(TAG, jsonArray);
            AppLogger.logError("LOCATION_SEND_START", jsonArray);

            if (driver != null) {
                TelephonyManager tManager = (TelephonyManager)
                        getSystemService(Context.TELEPHONY_SERVICE);
                String uuid = "";

                // The device's ANDROID_ID is sent with each request.
                uuid = Settings.Secure.getString(
                        Pathshala.getInstance().getContentResolver(),
                        Settings.Secure.ANDROID_ID);

                if (uuid == null || uuid == "") {
                    uuid = Settings.Secure.getString(getContentResolver(),
                            Settings.Secure.ANDROID_ID);
                }

                // The placeholder at position 0 is also a BusRouteDataModel, with parent id 0.
                // With no real route chosen, 0 is sent.
                if (routeSpinner.getSelectedItem() instanceof BusRouteDataModel) {
                    routeId = ((BusRouteDataModel) routeSpinner.getSelectedItem()).getParentId();
                }

                // Same for the bus: the placeholder row carries bus id 0.
                if (busSpinner.getSelectedItem() instanceof BusMasterModel) {
                    busId = ((BusMasterModel) busSpinner.getSelectedItem()).getBus_ID();
                }

                // The type, route and bus are saved so the stop request reuses those the trip
                // started with.
                PrefHelper.putString2(Pathshala.getInstance(), "Trip_Type", type);
                PrefHelper.putInt2(Pathshala.getInstance(), "Route_Id", routeId);
                PrefHelper.putInt2(Pathshala.getInstance(), "Bus_Id", busId);

                Webservice_App_InsertStartTripDetails ws = new Webservice_App_InsertStartTripDetails
                        (this, this);

                // Trip id is 0 because the trip id only arrives in the reply, where WSDLFinished
                // stores it as "Trip_Id".
                ws.CallWS(Constants.getaschoolid(), busId, driver.getDriverId(), routeId, type, jsonArray,
                        "S", 0, uuid);
                // True means only that the request was dispatched. The caller switches to the
                // running UI before any reply, and WSDLFinished reverts it if the start isn't
                // confirmed.
                return true;
            }
        }
        return false;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1000:
                switch (resultCode) {
                    case RESULT_CANCELED: // If Result is canceled
                        this.finish();
                        break;
                    default:
                        break;
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The activity finishes first, then the splash screen is opened with a FromTripStart flag.
        super.onBackPressed();

        Intent intent = new Intent(this, SplashScreen_Activity.class);
        intent.putExtra("FromTripStart", true);
        startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        // The location tracker is used only by the stop branch.
        LocationTracker gps = new LocationTracker(this);
        switch (view.getId()) {
            case R.id.btn_start_trip:
                boolean netAvailable = new AppHelper(Pathshala.getInstance()).isAnyNetworkConnected();
                // Starting needs any network connection, a location fix and a loaded driver.
                // Without them nothing is sent and the UI stays idle.
                tripAllowed = netAvailable;
                if (tripAllowed) {
                    // One start request; the locations during the trip are sent by the GeoFencing
                    // alarm that the start reply arms.
                    if (sendLocationUpdate())
                        setRunningUi();
                }
                break;
            case R.id.btn_stop_trip:
                // This radio-based type is replaced below by the stored "Trip_Type".
                String type = "";
                if (pickupRadio.isChecked()) {
                    type = "P";
                } else if (dropRadio.isChecked()) {
                    type = "D";
                } else {
                    type = "P";
                }
                // Stopping only proceeds with a location fix and a network connection. Without
                // them, the UI stays in running mode.
                if (gps.canGetLocation() && new AppHelper(Pathshala.getInstance()).isAnyNetworkConnected()) {
                    double lat = gps.getLatitude();
                    double lng = gps.getLongitude();
                    AppLogger.logError(TAG, lat + "-" + lng);

                    List<LocationModel> locations = new ArrayList<>();
                    LocationModel loc = new LocationModel();
                    loc.setLat(lat);
                    loc.setLng(lng);
                    long time = new Date().getTime();
                    Log.e(TAG, time + "");
                    String times = String.valueOf(time / 1000l);
                    Log.e(TAG, times);
                    loc.setUnixTS(Long.parseLong(times));
                    locations.add(loc);
                    Type listType = new TypeToken<List<LocationModel>>() {
                    }.getType();
                    Gson gson = new GsonBuilder().create();
                    String jsonArray = gson.toJson(locations, listType);
                    Log.e(TAG, jsonArray);
                    AppLogger.logError("LOCATION_SEND_START", jsonArray);

                    if (driver != null) {
                        TelephonyManager tManager = (TelephonyManager)
                                getSystemService(Context.TELEPHONY_SERVICE);
                        String uuid = "";

                        uuid = Settings.Secure.getString(
                                Pathshala.getInstance().getContentResolver(),
                                Settings.Secure.ANDROID_ID);

                        if (uuid == null || uuid == "") {
                            uuid = Settings.Secure.getString(getContentResolver(),
                                    Settings.Secure.ANDROID_ID);
                        }

                        if (routeSpinner.getSelectedItem() instanceof BusRouteDataModel) {
                            routeId = ((BusRouteDataModel) routeSpinner.getSelectedItem()).getParentId();
                        }

                        // Route, trip id, bus and type are read from the preferences written at
                        // start and by the start reply. The "E" request then names the trip the
                        // server opened.
                        routeId = PrefHelper.getInt2(Pathshala.getInstance(), "Route_Id", 0);
                        tripId = PrefHelper.getInt2(Pathshala.getInstance(), "Trip_Id", 0);
                        busId = PrefHelper.getInt2(Pathshala.getInstance(), "Bus_Id", 0);
                        type = PrefHelper.getString2(Pathshala.getInstance(), "Trip_Type", "P");

                        Webservice_App_InsertStartTripDetails ws = new Webservice_App_InsertStartTripDetails
                                (this, this);

                        // "E" with the stored trip id asks the server to end the trip. A
                        // confirming reply clears the state in WSDLFinished.
                        ws.CallWS(Constants.getaschoolid(), busId, driver.getDriverId(),
                                routeId, type, jsonArray, "E", tripId, uuid);

                        // The dialog is non-cancelable and indeterminate. It is closed by
                        // WSDLFinished's finally block or by WSDLFinishedWithException.
                        MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
                        builder.content(Pathshala.getInstance().getString(R.string.stopping_trip_lable));
                        builder.cancelable(false);
                        builder.progress(true, 0);
                        // The dialog is shown after the request is dispatched and stays until one
                        // of the two reply callbacks dismisses it.
                        progressDialog = builder.show();
                    }
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.start_trip_activity);

        new SessionSyncHandler(this);

        // The field is always null on a fresh instance, so every onCreate builds and connects a
        // new client.
        if (googleApiClient == null) {
            googleApiClient = new GoogleApiClient.Builder(this)
                    .addApi(LocationServices.API)
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this).build();
            googleApiClient.connect();

            // High accuracy with 30 s and 5 s intervals is only used to check the device settings;
            // no location updates are requested here.
            LocationRequest locationRequest = LocationRequest.create();
            locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
            locationRequest.setInterval(30 * 1000);
            locationRequest.setFastestInterval(5 * 1000);
            LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                    .addLocationRequest(locationRequest);

            // Always show the resolution dialog, without the option to never ask again.
            builder.setAlwaysShow(true);

            PendingResult<LocationSettingsResult> result =
                    LocationServices.SettingsApi.checkLocationSettings
                            (googleApiClient, builder.build());
            result.setResultCallback(new ResultCallback<LocationSettingsResult>() {
                @Override
                public void onResult(LocationSettingsResult result) {
                    final Status status = result.getStatus();
                    final LocationSettingsStates state = result.getLocationSettingsStates();
                    switch (status.getStatusCode()) {
                        case LocationSettingsStatusCodes.SUCCESS:
                            // All location settings are satisfied.
                            break;
                        case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                            // Location settings are not satisfied.
                            // But could be fixed by showing the user a dialog.
                            try {
                                // Show the dialog by calling startResolutionForResult(),
                                // and check the result in onActivityResult().
                                // Ask to turn on GPS automatically
                                status.startResolutionForResult(StartTripActivity.this,
                                        1000); //REQUEST_CHECK_SETTINGS
                            } catch (IntentSender.SendIntentException e) {
                                // Ignore the error.
                            }
                            break;
                        default:
                            break;
                    }
                }
            });
        }

        schoolNameView = (TextView) findViewById(R.id.school_name);
        numberPlateView = (TextView) findViewById(R.id.number_plate);
        seatsView = (TextView) findViewById(R.id.no_of_seats);
        pickupRadio = (RadioButton) findViewById(R.id.radio_pickup);
        dropRadio = (RadioButton) findViewById(R.id.radio_drop);
        startButton = (Button) findViewById(R.id.btn_start_trip);
        stopButton = (Button) findViewById(R.id.btn_stop_trip);
        View stopOverlay = (View) findViewById(R.id.stop_overlay);
        mainViewHolder = findViewById(R.id.mainviewholder);

        routeSpinner = (Spinner) findViewById(R.id.route_names);
        routeSpinner.setPadding(5, 5, 5, 5);
        busSpinner = (Spinner) findViewById(R.id.bus_names);
        busSpinner.setPadding(5, 5, 5, 5);

        try {
            // The file key includes the logged-in driver's user id (0 if none is stored). The same
            // key string is also passed to decryptPayload.
            String key = "Driver_Login_Response_" + PrefHelper.getInt2
                    (getApplicationContext(), "DRIVER_USER_ID", 0);
            String data = (String) ObjectFileStore.readObjectFromFile(this, key);
            data = CryptoUtils.decryptPayload(data, key);
            Gson gson_driver = new GsonBuilder().create();
            // Any read, decrypt or parse failure is caught below and leaves driver null.
            driver = gson_driver.fromJson(data, DriverMasterModel.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Bus data is stored per school id.
            String key = "Bus_Master_Data_" + Constants.getaschoolid();
            String data = (String) ObjectFileStore.readObjectFromFile
                    (Pathshala.getInstance(), key);
            // The first JSON token decides the shape: an array becomes the list, and a single
            // object becomes a one-element list.
            if (new JSONTokener(data).nextValue() instanceof JSONArray) {
                Type type_bus = new TypeToken<List<BusMasterModel>>() {
                }.getType();
                Gson gson_bus = new GsonBuilder().create();
                buses = gson_bus.fromJson(data, type_bus);
            } else {
                buses.clear();
                buses.add(new GsonBuilder().create()
                        .fromJson(data, BusMasterModel.class));
            }
            // The placeholder goes in at index 0, so spinner positions match list indices and
            // position 0 means no bus.
            BusMasterModel model = new BusMasterModel();
            model.setBus_ID(0);
            model.setBusNumber("--Select Bus--");
            buses.add(0, model);
            busAdapter = new BusMasterAdapter(this, buses);
            busSpinner.setAdapter(busAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            String key = "Bus_Route_Master_Data_" + Constants.getaschoolid();
            String data = (String) ObjectFileStore.readObjectFromFile
                    (Pathshala.getInstance(), key);
            Type type_route = new TypeToken<List<BusRouteDataModel>>() {
            }.getType();
            Gson gson_route = new GsonBuilder().create();
            // The route data must be a JSON array. A null result makes the add below throw; it is
            // caught and the route spinner gets no adapter.
            routes = gson_route.fromJson(data, type_route);
            BusRouteDataModel model = new BusRouteDataModel();
            model.setParentId(0);
            model.setBusWay("--Select Route--");
            routes.add(0, model);
            routeAdapter = new BusRouteAdapter(this, routes);
            routeSpinner.setAdapter(routeAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }

        busSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // Position 0 is the placeholder. Choosing it again leaves the shown details and
                // busId as they were.
                if (position > 0) {
                    schoolNameView.setText(buses.get(position).getSchool_Name());
                    numberPlateView.setText(buses.get(position).getNumberPlateOfBus());
                    seatsView.setText(buses.get(position).getNoOfSeats() + "");
                    busId = buses.get(position).getBus_ID();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        startButton.setOnClickListener(this);
        stopButton.setOnClickListener(this);

        // Reopening the screen during a trip restores the locked running UI from the stored flag.
        boolean isTripStarted = PrefHelper.getBoolean2(Pathshala.getInstance(), "Trip_Started", false);

        if(isTripStarted) {
            setRunningUi();
        } else {
            setIdleUi();
        }

    }

    @Override
    public void onConnected(Bundle bundle) {

    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }
}
