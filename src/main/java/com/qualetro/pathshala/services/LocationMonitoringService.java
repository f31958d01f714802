/*
 * Tracks the device location while a tracking session is active and rebroadcasts each fix within
 * the app. onStartCommand reads the tracking id, replaces any earlier Google API client and
 * connects a new one, using an interval read from preferences. onConnected then asks the fused
 * location provider for updates. onLocationChanged sends each fix as a package-restricted
 * broadcast, which the receiver registered in onCreate picks up. onDestroy releases the client and
 * unregisters that receiver.
 */
package com.qualetro.pathshala.services;

import android.Manifest;
import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.qualetro.pathshala.Pathshala;
import com.qualetro.pathshala.common.PrefHelper;
import com.qualetro.sums.R;

import java.util.concurrent.Executors;

public class LocationMonitoringService extends Service implements
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener {
    private static final String TAG = LocationMonitoringService.class.getSimpleName();
    GoogleApiClient apiClient;
    /**
     * One request object is reused across starts, and each start overwrites its interval and
     * priority.
     */
    LocationRequest locationRequest = new LocationRequest();
    /**
     * "0" stands for no active tracking session. The value is also sent as the broadcast's userid
     * extra.
     */
    String trackingId = "0";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Executors.newCachedThreadPool();
        Executors.newCachedThreadPool().submit(new Runnable() {
            @Override
            public void run() {
                // The id is read on every start, so a new session id set in preferences takes
                // effect on the next start.
                trackingId = PrefHelper.getString2(Pathshala.getInstance(), "Tracking_Started_", "0");
                // The previous client is disconnected and its updates are dropped first, so
                // repeated starts do not leave several clients delivering fixes.
                releaseApiClient();
                apiClient = new GoogleApiClient.Builder(LocationMonitoringService.this)
                        .addConnectionCallbacks(LocationMonitoringService.this)
                        .addOnConnectionFailedListener(LocationMonitoringService.this)
                        .addApi(LocationServices.API)
                        .build();

                // The interval is in milliseconds and keyed by tracking id. For id "12" the key is
                // "time_duration_12", and if that key is absent, the default of 300000 ms gives
                // one update every five minutes.
                long time = PrefHelper.getLong2(Pathshala.getInstance(), "time_duration_" + trackingId, 300000L);

                locationRequest.setInterval(time);
                // Because the fastest interval equals the interval, fixes are not delivered more
                // often than the set interval, even when other apps request location.
                locationRequest.setFastestInterval(time);
                locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
                // connect() is asynchronous, so updates are requested later, in onConnected.
                apiClient.connect();

                try {
                    // "0" means no tracking has been started
                    if (trackingId.equalsIgnoreCase("0")) {
                        stopSelf();
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
        });
        // START_STICKY asks the system to recreate the service after it is killed. The intent is
        // never read here, so a null intent on restart is not a problem.
        return Service.START_STICKY;
    }

    /** Keeps and sends the fixes this service broadcasts, while the service runs. */
    private final LocationBroadcastReceiver fixReceiver = new LocationBroadcastReceiver();

    @Override
    public void onCreate() {
        super.onCreate();
        // The receiver is registered as not exported, so only broadcasts from this app reach it.
        // This matches the setPackage call in broadcastLocation.
        ContextCompat.registerReceiver(this, fixReceiver, new IntentFilter(".LocationBroadcast"), ContextCompat.RECEIVER_NOT_EXPORTED);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForeground(35, buildNotification("LocationTracking").build());
            Log.v("Pathshala", "Started foreground Service");
        }
    }

    private NotificationCompat.Builder buildNotification(String message) {
        NotificationCompat.Builder notification = new NotificationCompat.Builder(getApplicationContext());
        notification.setSmallIcon(R.drawable.notification_icon);
        notification.setContentTitle("Sums");
        notification.setContentText(message);
        notification.setWhen(System.currentTimeMillis());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notification.setChannelId(Pathshala.notificationChannelId);
        }
        return notification;
    }

    @Override
    public void onLocationChanged(Location location) {
        Log.d(TAG, "Location changed");
        if (location != null) {
            Log.d(TAG, "== location != null");
            broadcastLocation(String.valueOf(location.getLatitude())
                    , String.valueOf(location.getLongitude()), trackingId);
        }
    }

    private void broadcastLocation(String latitude, String longitude, String userId) {
        Log.d(TAG, "Sending info...");
        Intent intent = new Intent(".LocationBroadcast");
        intent.setPackage(getPackageName());
        intent.putExtra("extra_latitude", latitude);
        intent.putExtra("extra_longitude", longitude);
        intent.putExtra("userid", userId);

        sendBroadcast(intent);
    }


    @Override
    public void onConnectionSuspended(int i) {
        Log.d(TAG, "Connection suspended");
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        Log.d(TAG, "Failed to connect to Google API");

    }

    @Override
    public void onConnected(Bundle bundle) {
        // Updates are requested if either fine or coarse location is granted. With neither
        // permission, the method returns early and no fixes arrive.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            Log.d(TAG, "== Error On onConnected() Permission not granted");
            return;
        }
        try {
            LocationServices.FusedLocationApi.requestLocationUpdates(apiClient, locationRequest, this);
            Log.d(TAG, "Connected to Google API");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    @Override
    public void onDestroy() {
        // The receiver registered in onCreate is unregistered here, so each service instance
        // registers and unregisters it exactly once.
        releaseApiClient();
        unregisterReceiver(fixReceiver);
        super.onDestroy();
    }

    private void releaseApiClient() {
        // The field is copied to a local, so the null check and the calls act on the same client
        // even if a start replaces the field meanwhile.
        GoogleApiClient client = apiClient;
        if (client != null) {
            if (client.isConnected()) {
                LocationServices.FusedLocationApi.removeLocationUpdates(client, this);
            }
            client.disconnect();
        }
    }
}
