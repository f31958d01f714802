/*
 * Runs the app's start as a single test that also serves as a launch command. It launches the app
 * and follows it until it settles, prints the current activity's name and visible text, and saves
 * a screenshot. It then asserts that the app stopped on MainActivity.
 */
package com.qualetro.pathshala.startload;

import static org.junit.Assert.assertTrue;

import com.qualetro.pathshala.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The start command of the school app (README "Start the school app"): launches
 * SplashScreen_Activity as the launcher does, against the school server stand-in, follows the app
 * to the screen it settles on (the login screen on a fresh install), prints that screen's text and
 * writes its screenshot to the file named by -Dshot (default school-app.png in the temp folder).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchSchoolApp {

    @Test
    public void start() throws Exception {
        AppDriver app = AppDriver.launch();
        String text = app.screenText();
        // The shot system property sets the screenshot path; otherwise school-app.png goes in
        // java.io.tmpdir.
        File shot = new File(System.getProperty("shot", System.getProperty("java.io.tmpdir") + "/school-app.png"));
        app.screenshot(shot);
        System.out.println("== " + app.current.getClass().getSimpleName() + " ==\n" + text + "== screenshot: " + shot.getAbsolutePath());
        assertTrue(app.current instanceof MainActivity);
    }
}
