/*
 * Resolves folders under one cache folder named by Constants.CATCHEFOLDER on external storage,
 * falling back to the app's cache directory when external storage is not mounted. The constructor
 * and the two File getters create their folder if it is missing, while the String getters only
 * build paths that start with a separator and touch nothing on disk.
 */
package com.qualetro.pathshalaadmin.common;

import android.content.Context;
import android.os.Environment;

import com.qualetro.pathshala.wsdl.Constants;

import java.io.File;

public class AttachmentStorage {

    Context context;
    private File cacheDir;
    /**
     * Nothing in this class reassigns it; it becomes one path segment in getNewsAttachmentDir and
     * getUserFolderPath.
     */
    String userId = "0";

    public AttachmentStorage(Context context) {
        this.context = context;

        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            cacheDir = new File(Environment.getExternalStorageDirectory(), Constants.CATCHEFOLDER);
        } else {
            // if no SD card, use the app's cache directory
            cacheDir = context.getCacheDir();
        }

        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
    }


    public File getNewsAttachmentDir() {
        File file = null;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            file = new File(Environment.getExternalStorageDirectory(), Constants.CATCHEFOLDER + File.separator + userId +
                    File.separator + "NewsAttachment/");
        } else {
            // Without mounted external storage the cache directory itself is returned, not a
            // NewsAttachment subfolder, so those files share the cache root.
            file = context.getCacheDir();
        }

        if (!file.exists()) {
            file.mkdirs();
        }

        return file;
    }


    public File getSubDir(String path) {

        File file = null;
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            file = new File(Environment.getExternalStorageDirectory(), Constants.CATCHEFOLDER
                    + File.separator + path);
        } else {
            // Same fallback: the path argument is ignored and the cache root is returned.
            file = context.getCacheDir();
        }

        if (!file.exists()) {
            file.mkdirs();
        }

        return file;
    }

    public String getUserFolderPath() {
        return File.separator + Constants.CATCHEFOLDER + File.separator +
                userId;
    }

    public String getNewsAttachmentPath(String path) {
        // The middle segment comes from the caller rather than userId; path "7" gives "/" +
        // CATCHEFOLDER + "/7/NewsAttachment".
        return File.separator + Constants.CATCHEFOLDER + File.separator + path + File.separator + "NewsAttachment";
    }

    public File childFile(File parent, String child) {
        return new File(parent, child);
    }

    public String getGalleryPath(int groupId, int grade) {
        // For groupId 5 and grade 2 the path ends in "/5_2_GALLERY".
        return File.separator + Constants.CATCHEFOLDER + File.separator +
                groupId + "_" + grade + "_GALLERY";
    }

    public String getTmpPath() {
        return File.separator + Constants.CATCHEFOLDER + File.separator + "_Tmp";
    }
}
