package com.qualetro.pathshala.bus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import com.qualetro.pathshala.Pathshala;
import com.qualetro.pathshala.common.PrefHelper;
import com.qualetro.pathshala.startload.AppDriver;
import com.qualetro.pathshala.startload.StartPathTest;
import com.qualetro.sums.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;

/** The driver's trip: a bus, a route and Pickup or Drop chosen by touch, the trip started, then stopped once the server confirms. */
@RunWith(RobolectricTestRunner.class)
public class TripTest {

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void tripStartsWithBusAndRouteAndStops() throws Exception {
        AppDriver app = StartPathTest.login("driver1", "pass123");
        StartTripActivity trip = app.follow(StartTripActivity.class);
        View screen = trip.getWindow().getDecorView();
        choose(app, trip, "--Select Bus--", "Bus 1");
        app.until("the bus's number plate shown", () -> AppDriver.shows(screen, "MH12AB1234"));
        choose(app, trip, "--Select Route--", "School - Lake Road - Hill Street");
        AppDriver.touch(screen, trip.getString(R.string.drop_label));
        // with no location fix yet nothing is sent, and the screen does not show a running trip
        AppDriver.touch(screen, "Start trip");
        app.follow(null);
        assertEquals(View.VISIBLE, trip.findViewById(R.id.btn_start_trip).getVisibility());

        LocationManager locations = (LocationManager) Pathshala.getInstance().getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(18.52);
        here.setLongitude(73.85);
        here.setTime(System.currentTimeMillis());
        shadowOf(locations).simulateLocation(here);
        // a start the server refuses leaves no trip running, and the screen shows none
        StartPathTest.serverChange("ALTER TABLE trip ADD CONSTRAINT refused_trip CHECK (RouteId <> 1) NOCHECK");
        try {
            AppDriver.touch(screen, "Start trip");
            app.follow(null);
        } finally {
            StartPathTest.serverChange("ALTER TABLE trip DROP CONSTRAINT refused_trip");
        }
        assertFalse(PrefHelper.getBoolean2(trip, "Trip_Started", false));
        assertEquals(View.VISIBLE, trip.findViewById(R.id.btn_start_trip).getVisibility());
        AppDriver.touch(screen, "Start trip");
        app.follow(null);
        assertTrue(PrefHelper.getBoolean2(trip, "Trip_Started", false));
        assertEquals(1, PrefHelper.getInt2(trip, "Bus_Id", 0));
        assertEquals(1, PrefHelper.getInt2(trip, "Route_Id", 0));
        assertEquals("D", PrefHelper.getString2(trip, "Trip_Type", ""));

        // with no network the stop is not sent, and no stopping dialog is left open that nothing would close
        ConnectivityManager network = (ConnectivityManager) trip.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo connected = network.getActiveNetworkInfo();
        shadowOf(network).setActiveNetworkInfo(null);
        AppDriver.touch(screen, "Stop trip");
        app.follow(null);
        assertNull(window(trip, trip.getString(R.string.stopping_trip_lable)));
        shadowOf(network).setActiveNetworkInfo(connected);
        AppDriver.touch(screen, "Stop trip");
        app.follow(null);
        assertFalse(PrefHelper.getBoolean2(trip, "Trip_Started", false));
        assertEquals(View.VISIBLE, trip.findViewById(R.id.btn_start_trip).getVisibility());
    }

    /** Touches the spinner showing this text, then the item in the list it opens (a window of its own). */
    static void choose(AppDriver app, Activity screen, String spinnerText, String item) throws Exception {
        View decor = screen.getWindow().getDecorView();
        AppDriver.touch(decor, spinnerText);
        View[] popup = new View[1];
        app.until("the list of " + spinnerText + " open", () -> (popup[0] = window(screen, item)) != null);
        AppDriver.touch(popup[0], item);
        app.until(item + " chosen", () -> AppDriver.shows(decor, item) && window(screen, item) == null);
    }

    /** The newest window other than the screen's own that shows this text, or null. */
    static View window(Activity screen, String text) {
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(screen.getWindowManager())).getViews();
        for (int i = windows.size() - 1; i >= 0; i--) {
            View root = windows.get(i);
            if (root != screen.getWindow().getDecorView() && root.isShown() && AppDriver.shows(root, text)) return root;
        }
        return null;
    }
}
