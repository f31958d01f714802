/*
 * The constructor takes a one-off snapshot: it asks each provider for its last known fix and keeps
 * the newest, without requesting updates, so the position never changes after construction.
 */
package com.qualetro.pathshala.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;

import androidx.core.content.ContextCompat;

/**
 * The device's latest known position, from GPS, else the network, else any other provider.
 * canGetLocation() is false when location access is not granted or no position is known yet.
 */
public class LocationTracker {

    private Location location;

    public LocationTracker(Context context) {
        // Either fine or coarse permission is enough; with neither, the constructor returns early
        // and location stays null.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) return;
        // Providers are asked in this order, but the newest fix by getTime wins: a network fix 10
        // s newer than the GPS fix replaces it.
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER, LocationManager.PASSIVE_PROVIDER}) {
            try {
                Location last = manager.getLastKnownLocation(provider);
                if (last != null && (location == null || last.getTime() > location.getTime())) {
                    location = last;
                }
            } catch (SecurityException | IllegalArgumentException ignored) {
            }
        }
    }

    public boolean canGetLocation() {
        return location != null;
    }

    public double getLatitude() {
        // Without a fix 0 is returned, which is also a real coordinate, so canGetLocation is the
        // only way to tell a missing fix from 0,0.
        return location != null ? location.getLatitude() : 0;
    }

    public double getLongitude() {
        return location != null ? location.getLongitude() : 0;
    }
}
