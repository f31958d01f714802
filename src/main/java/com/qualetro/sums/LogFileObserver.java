package com.qualetro.sums;

import android.os.FileObserver;

import java.io.File;

/**
 * Watches the log folder: when the log file grows past MAX_SIZE it is moved to "log.old.txt"
 * (replacing the older one) and FileLogger starts a new file.
 */
public class LogFileObserver extends FileObserver {

    static final long MAX_SIZE = 1024 * 1024;

    private final String path;

    public LogFileObserver(String path) {
        super(path, FileObserver.MODIFY | FileObserver.CLOSE_WRITE);
        this.path = path;
    }

    @Override
    public void onEvent(int event, String name) {
        if (!FileLogger.LOG_FILE_NAME.equals(name)) return;
        File log = new File(path, name);
        if (log.length() > MAX_SIZE) {
            File old = new File(path, "log.old.txt");
            old.delete();
            if (log.renameTo(old)) FileLogger.reopen();
        }
    }
}
