/*
 * Mirrors tagged log messages to logcat and appends them, each with a timestamp, to a text file in
 * a directory on external storage. initLog must run first: it builds the directory and
 * current-file paths, creates them, and sets the ready flag, and until then every file write is
 * silently dropped. Each write opens the current file in append mode, writes one entry and closes
 * it again. When an entry pushes the file past a size threshold, the next write renames it to the
 * older-file name and starts a fresh current file. The file-name pair is chosen once, by package
 * name, when the class loads.
 */
package com.qualetro.sums;

import android.os.Build;
import android.os.Environment;
import android.util.Log;

import com.qualetro.pathshala.Pathshala;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class AppLogger {

    /**
     * Points at the file entries go to; set by initLog and replaced after each rotation.
     */
    private static File currentLogFile;
    /**
     * Reassigned on every write and closed straight after, so no writer stays open between calls.
     */
    private static BufferedWriter logWriter;
    private static File logDir;
    /**
     * Index 0 is the current file and index 1 the older one that rotation renames into.
     */
    private static String[] logFileNames;
    /**
     * initLog builds the path from this field, so setLogDirName only takes effect if it is called
     * before initLog.
     */
    private static String logDirName = "sums_log";
    /**
     * Set after a write leaves the file over the threshold and cleared at the start of the next
     * write, so rotation always happens one entry late.
     */
    private static boolean rotationNeeded = false;
    /**
     * Only initLog sets this, and only after the file is created and opened without an
     * IOException.
     */
    private static boolean logReady = false;
    /**
     * Gates only the logcat copy; file output does not depend on it.
     */
    private static boolean logcatEnabled = true;

    // The admin app keeps its own pair of log files
    static {
        String[] fileNames;
        // Runs on first use of the class, so the application instance must already exist and
        // report its package name by then.
        if (Pathshala.getInstance().getPackageName().equals("com.qualetro.sumsadmin")) {
            fileNames = new String[]{"admin_currentLog.txt", "admin_olderLog.txt"};
        } else {
            fileNames = new String[]{"currentLog.txt", "olderLog.txt"};
        }

        logFileNames = fileNames;
    }


    /**
     * Logs at debug level, and the file copy is prefixed with the tag, e.g. tag "Net" and message
     * "ok" become "Net : ok".
     */
    public static void logDebug(String tag, String msg) {
        if (logcatEnabled) {
            Log.d(tag, msg);
        }
        writeLogLine(tag + " : " + msg);
    }

    private static void writeLogLine(String msg) {
        if (logReady) {

            // The old file is renamed before a new File object is made for the current name, so
            // the next append creates an empty current file.
            if (rotationNeeded) {
                File oldFile = new File(logDir + File.separator + logFileNames[1]);
                if (currentLogFile.exists()) {
                    currentLogFile.renameTo(oldFile);
                }

                currentLogFile = new File(logDir + File.separator + logFileNames[0]);
                rotationNeeded = false;
            }

            SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
            String currentDateandTime = sdf.format(Calendar.getInstance().getTime());

            try {
                // Append mode keeps earlier entries; each entry is a blank line, the timestamp
                // line and then the message line.
                logWriter = new BufferedWriter(new FileWriter(currentLogFile, true));
                logWriter.newLine();
                logWriter.write(currentDateandTime);
                logWriter.newLine();
                logWriter.write(msg);
                logWriter.newLine();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    logWriter.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            // The threshold is in bytes: a file at 999,990 bytes that receives a 40-byte entry
            // reaches 1,000,030, so the flag is set and the next entry starts a new file.
            if (currentLogFile.length() > 1000000) {
                rotationNeeded = true;
            }

        }
    }

    /**
     * Called only from initLog, when the log directory had to be created, so these lines head a
     * new log.
     */
    private static void logDeviceInfo() {
        writeLogLine("Model : " + Build.MODEL);
        writeLogLine("Brand : " + Build.BRAND);
        writeLogLine("Product : " + Build.PRODUCT);
        writeLogLine("Device : " + Build.DEVICE);
        writeLogLine("Version-Codename : " + Build.VERSION.CODENAME);
        writeLogLine("Version-Release : " + Build.VERSION.RELEASE);
    }

    public static void logError(String tag, String msg) {
        if (logcatEnabled) {
            Log.e(tag, msg);
        }
        writeLogLine(tag + " : " + msg);
    }

    /**
     * Logcat gets the full throwable, while the file line gets the message and tag with the
     * stack-trace expression appended as a string.
     */
    public static void logException(String tag, String msg, Throwable e) {
        if (logcatEnabled) {
            Log.e(tag, msg, e);
        }
        writeLogLine(tag + " : " + msg + " Exception : " + e.getStackTrace());
    }

    public static String[] getLogFileNames() {

        return logFileNames;
    }

    /**
     * Rebuilds logDir from the current directory name as a side effect; with the default name this
     * yields paths ending in sums_log/log/ followed by each file name.
     */
    public static String[] getLogFilePaths() {

        String logDirPath = Environment.getExternalStorageDirectory() + File.separator + logDirName + File.separator + "log";
        logDir = new File(logDirPath);
        String[] filePaths = new String[getLogFileNames().length];
        int i = 0;
        for (String logFileName : getLogFileNames()) {
                filePaths[i] = new File(logDir + File.separator + logFileName).getAbsolutePath();
                i++;
        }

        return filePaths;
    }

    public static void logInfo(String tag, String msg) {
        if (logcatEnabled) {
            Log.i(tag, msg);
        }
        writeLogLine(tag + " : " + msg);
    }

    public static void setLogDirName(String logDirName) {
        AppLogger.logDirName = logDirName;
    }

    /**
     * Must precede all other logging; writes made before it only reach logcat.
     */
    public static void initLog() {
        String logDirPath = Environment.getExternalStorageDirectory() + File.separator + logDirName + File.separator + "log";

        logDir = new File(logDirPath);

        boolean isLogFileCreated = false;

        currentLogFile = new File(logDir + File.separator + logFileNames[0]);

        // The flag is true only when the directory itself was missing, not merely the file.
        if (!logDir.exists()) {
            logDir.mkdirs();
            isLogFileCreated = true;
            Log.d("LOG_OC","Log file created");
        }
        try {
            // Does nothing if the file already exists, so earlier entries are kept.
            currentLogFile.createNewFile();
            // Opening the writer checks that the file can be appended to before logReady is set;
            // the finally block closes it again.
            logWriter = new BufferedWriter(new FileWriter(currentLogFile, true));
            logReady = true;
            if (isLogFileCreated) {
                logDeviceInfo();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (logWriter != null) {
                try {
                    logWriter.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static void logVerbose(String tag, String msg) {
        if (logcatEnabled) {
            Log.v(tag, msg);
        }
        writeLogLine(tag + " : " + msg);
    }



}
