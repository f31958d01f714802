/*
 * Checks FileLogger and LogFileObserver together: a logged line lands in pathshala/log/log.txt,
 * and an observed change to an oversized file moves it to log.old.txt.
 */
package com.qualetro.sums;

import static org.junit.Assert.assertTrue;

import android.os.FileObserver;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

/** The app's log file: written from the start, moved aside when it grows past its size. */
@RunWith(RobolectricTestRunner.class)
public class LogFilesTest {

    @Test
    public void logLinesGoToTheFileWhichIsRotatedWhenFull() throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), "pathshala/log");
        FileLogger.info("TEST", "first line");
        File log = new File(dir, "log.txt");
        assertTrue(new String(Files.readAllBytes(log.toPath())).contains("I/TEST: first line"));

        char[] chunk = new char[1000];
        java.util.Arrays.fill(chunk, 'x');
        // Writes about 1.1 million characters, so the file passes MAX_SIZE and the old-file check
        // can hold.
        for (int i = 0; i < 1100; i++) FileLogger.debug("TEST", new String(chunk));
        new LogFileObserver(dir.getPath()).onEvent(FileObserver.MODIFY, "log.txt");
        assertTrue(new File(dir, "log.old.txt").length() > LogFileObserver.MAX_SIZE);
        assertTrue(log.length() < LogFileObserver.MAX_SIZE);
    }
}
