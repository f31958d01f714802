package com.qualetro.sums;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Writes the app's log lines, with time and level, to "log.txt" in the "log" folder of the app's
 * folder on the shared storage (watched by LogFileObserver), and to logcat.
 */
public class FileLogger {

    public static final String LOG_FILE_NAME = "log.txt";

    private static File logDir;
    private static Writer writer;

    public static void init(String appFolderName) {
        logDir = new File(Environment.getExternalStorageDirectory() + File.separator + appFolderName + File.separator + "log");
    }

    public static synchronized void start() {
        if (logDir == null || writer != null) return;
        try {
            logDir.mkdirs();
            writer = new FileWriter(new File(logDir, LOG_FILE_NAME), true);
        } catch (IOException e) {
            Log.w("FileLogger", "no log file: " + e.getMessage());
        }
    }

    public static void debug(String tag, String message) {
        Log.d(tag, message);
        write("D", tag, message);
    }

    public static void info(String tag, String message) {
        Log.i(tag, message);
        write("I", tag, message);
    }

    private static synchronized void write(String level, String tag, String message) {
        if (writer == null) return;
        try {
            String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date());
            writer.write(time + " " + level + "/" + tag + ": " + message + "\n");
            writer.flush();
        } catch (IOException e) {
            writer = null;
        }
    }

    /** Closes the file so it can be rotated; the next start() opens a new one. */
    static synchronized void reopen() {
        try {
            if (writer != null) writer.close();
        } catch (IOException ignored) {
        }
        writer = null;
        start();
    }
}
