/*
 * Launches the admin app from its splash activity as the launcher would, with camera and
 * microphone already granted. AppDriver then follows the app to the screen it settles on. The test
 * prints that screen's name and text, writes a screenshot, and passes only when the settled
 * activity is LoginActivityAdmin.
 */
package com.qualetro.pathshalaadmin.activities;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.qualetro.pathshala.startload.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The start command of the admin app (README "Start the admin app"): launches SplashActivityAdmin
 * as the launcher does, against the school server stand-in, follows the app to the screen it
 * settles on (the login screen on a fresh install), prints that screen's text and writes its
 * screenshot to the file named by -Dshot (default admin-app.png in the temp folder).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchAdminApp {

    @Test
    public void start() throws Exception {
        // the admin app also asks for the camera and the microphone
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        // AppDriver.launch returns once the app has moved on from the splash. app.current is the
        // activity it ended on, and both the printout and the assertion read it.
        AppDriver app = AppDriver.launch(SplashActivityAdmin.class);
        String text = app.screenText();
        // A -Dshot system property takes precedence. Without it, the image is written as
        // admin-app.png inside the folder named by java.io.tmpdir.
        File shot = new File(System.getProperty("shot", System.getProperty("java.io.tmpdir") + "/admin-app.png"));
        app.screenshot(shot);
        // The screen's text is printed between a header with the activity's simple name and a
        // trailer with the screenshot's absolute path.
        System.out.println("== " + app.current.getClass().getSimpleName() + " ==\n" + text + "== screenshot: " + shot.getAbsolutePath());
        assertTrue(app.current instanceof LoginActivityAdmin);
    }
}
