package com.qualetro.pathshala.bus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;

import com.qualetro.pathshala.Pathshala;
import com.qualetro.pathshala.common.PrefHelper;
import com.qualetro.pathshala.startload.AppDriver;
import com.qualetro.pathshala.startload.StartPathTest;
import com.qualetro.sums.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The driver's trip: started with the chosen bus and route, stopped once the server confirms. */
@RunWith(RobolectricTestRunner.class)
public class TripTest {

    @Test
    public void tripStartsWithBusAndRouteAndStops() throws Exception {
        LocationManager locations = (LocationManager) Pathshala.getInstance().getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(18.52);
        here.setLongitude(73.85);
        here.setTime(System.currentTimeMillis());
        shadowOf(locations).simulateLocation(here);

        AppDriver app = StartPathTest.login("driver1", "pass123");
        StartTripActivity trip = app.follow(StartTripActivity.class);
        trip.busSpinner.setSelection(1);
        trip.routeSpinner.setSelection(1);
        trip.findViewById(R.id.btn_start_trip).performClick();
        app.follow(null);
        assertTrue(PrefHelper.getBoolean2(trip, "Trip_Started", false));
        assertTrue(PrefHelper.getInt2(trip, "Bus_Id", 0) > 0);

        trip.findViewById(R.id.btn_stop_trip).performClick();
        app.follow(null);
        assertFalse(PrefHelper.getBoolean2(trip, "Trip_Started", false));
        assertEquals(View.VISIBLE, trip.findViewById(R.id.btn_start_trip).getVisibility());
    }
}
