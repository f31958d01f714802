/*
 * Signs in a student, marks the device as registered, skips registration and opens the Cameras
 * tile on the dashboard. It then checks that the camera list for the student's class has two rows.
 * Each follow lets the app run and creates the next activity it starts, as in StartPathTest.
 */
package com.qualetro.pathshala.screens;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import com.qualetro.pathshala.beanclasses.Dashboard_Bean;
import com.qualetro.pathshala.common.PrefHelper;
import com.qualetro.pathshala.dashboard.Dashboard_Activity2;
import com.qualetro.pathshala.dashboard.DashboardAdapter;
import com.qualetro.pathshala.dashboard.UserTypeSelectionActivity;
import com.qualetro.pathshala.startload.AppDriver;
import com.qualetro.pathshala.startload.StartPathTest;
import com.qualetro.sums.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/** The class cameras tile lists the school's cameras for the student's class. */
@RunWith(RobolectricTestRunner.class)
public class CameraListTest {

    @Test
    public void cameraTileListsTheClassCameras() throws Exception {
        AppDriver app = StartPathTest.login("student1", "pass123");
        UserTypeSelectionActivity registration = app.follow(UserTypeSelectionActivity.class);
        // Without this flag the dashboard sends an unregistered device back to registration, so
        // skipping alone would never reach the dashboard.
        PrefHelper.putBoolean2(registration, "Device_Registration101", true);
        registration.skipRegistration(null);
        Dashboard_Activity2 dashboard = app.follow(Dashboard_Activity2.class);
        new DashboardAdapter(dashboard, new ArrayList<>(), true).open(new Dashboard_Bean("Cameras", null, "LiveWebCam"));
        app.follow(null);
        // The tile's screen is a CameraListFragment placed in the dashboard's hold_fragment
        // container, and its camera_list holds one row per camera.
        CameraListFragment cameras = (CameraListFragment) dashboard.getSupportFragmentManager().findFragmentById(R.id.hold_fragment);
        assertEquals(2, ((ListView) cameras.getView().findViewById(R.id.camera_list)).getAdapter().getCount());
    }
}
