/*
 * Checks under Robolectric that a faculty session lists a student's tracked devices and that a
 * row's map control opens the student map. FacultySession signs in, hosts the fragment on the
 * dashboard and pumps the main looper. The list is filled asynchronously, so it is inspected only
 * after pumping. The map launch is read from the intents Robolectric records, not from a running
 * activity.
 */
package com.qualetro.pathshala.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.qualetro.pathshala.common.PrefHelper;
import com.qualetro.pathshala.dashboard.Dashboard_Activity2;
import com.qualetro.pathshala.tracking.TrackingDevicesFragment;
import com.qualetro.sums.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 46: the tracked devices of a student are listed and a device's map opens with its IMEI. */
@RunWith(RobolectricTestRunner.class)
public class TrackingJobTest {

    @Test
    public void devicesAreListedAndTheMapOpens() throws Exception {
        final Dashboard_Activity2 dashboard = FacultySession.signIn();
        // USER_ID is written before the fragment is opened, so it is already in the preferences
        // when the fragment starts and loads its devices.
        PrefHelper.putInt2(dashboard, "USER_ID", 101);
        TrackingDevicesFragment devices = FacultySession.open(dashboard, new TrackingDevicesFragment());
        final RecyclerView list = devices.getView().findViewById(R.id.devices_list);
        // The wait needs more than one laid-out child as well as an adapter, so that getChildAt(0)
        // below has a row view. The item count is asserted on its own, because laid-out children
        // can be fewer than the adapter's items.
        FacultySession.pump(() -> list.getAdapter() != null && list.getChildCount() > 1);
        assertEquals(2, list.getAdapter().getItemCount());
        // With devices present the status text must be GONE; it is the message slot, not part of
        // the rows.
        assertEquals(View.GONE, devices.getView().findViewById(R.id.txt_devices_status).getVisibility());

        View map = list.getChildAt(0).findViewById(R.id.row_map);
        assertEquals(View.VISIBLE, map.getVisibility());
        map.performClick();
        // Robolectric does not launch the map activity; it records the intent the click started
        // against the dashboard, and this call takes that intent.
        Intent started = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(MapsStudentLocationActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(started.getStringExtra("IMEI").length() > 0);
    }
}
