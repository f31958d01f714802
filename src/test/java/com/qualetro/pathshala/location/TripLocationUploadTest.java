/*
 * Checks that a GeoFenceReciever makes its upload call only once the trip flag is set. A GPS fix
 * is simulated first. The driver then logs in and reaches StartTripActivity. The receiver is
 * subclassed so that WSDLFinished only records the method name it was given into a one-element
 * array. The receiver is fired twice, before and after the "Trip_Started" preference is written,
 * with app.follow(null) after each firing.
 */
package com.qualetro.pathshala.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;

import com.qualetro.pathshala.Pathshala;
import com.qualetro.pathshala.bus.StartTripActivity;
import com.qualetro.pathshala.common.PrefHelper;
import com.qualetro.pathshala.startload.AppDriver;
import com.qualetro.pathshala.startload.StartPathTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

/** The GeoFencing alarm of a running trip sends the bus position to the server, and nothing off trip. */
@RunWith(RobolectricTestRunner.class)
public class TripLocationUploadTest {

    @Test
    public void locationIsUploadedOnlyDuringATrip() throws Exception {
        LocationManager locations = (LocationManager) Pathshala.getInstance().getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(18.52);
        here.setLongitude(73.85);
        here.setTime(System.currentTimeMillis());
        // The fix is placed before login, so the location manager already holds a position when
        // the trip screen and the receiver run.
        shadowOf(locations).simulateLocation(here);
        AppDriver app = StartPathTest.login("driver1", "pass123");
        StartTripActivity trip = app.follow(StartTripActivity.class);

        // A one-element array lets the anonymous subclass hand its result back, because a captured
        // local must be effectively final and cannot be assigned.
        final String[] sent = new String[1];
        GeoFenceReciever receiver = new GeoFenceReciever() {
            @Override
            public void WSDLFinished(String method, String result) {
                sent[0] = method;
            }
        };
        // Pins the hour on the receiver's own calendar at 10, so both firings see the same time of
        // day whatever the clock reads during the run.
        receiver.calendar.set(Calendar.HOUR_OF_DAY, 10);
        receiver.onReceive(trip, new Intent("GeoFencing"));
        app.follow(null);
        // Null means WSDLFinished was never reached while "Trip_Started" was still unset.
        assertNull(sent[0]);

        PrefHelper.putBoolean2(trip, "Trip_Started", true);
        receiver.onReceive(trip, new Intent("GeoFencing"));
        app.follow(null);
        assertEquals("App_InsertBusLocationDetails", sent[0]);
    }
}
