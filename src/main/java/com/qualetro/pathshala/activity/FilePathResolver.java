/*
 * Returns a readable file path for a picked Uri, or null when none can be made. Plain paths pass
 * through and a provider's own readable path is used next. In any other case the content is
 * streamed into the cache folder "picked" and that copy's path is returned.
 */
package com.qualetro.pathshala.activity;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Turns a Uri handed back by a file, gallery or camera picker into a path of a readable file.
 * A file Uri gives its own path; a content Uri gives the provider's file path when it has one,
 * else its content is copied into the app's cache under its display name.
 */
public class FilePathResolver {

    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        // A Uri with no scheme is treated as a plain path.
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme()) || uri.getScheme() == null) {
            return uri.getPath();
        }
        ContentResolver resolver = context.getContentResolver();
        String name = null;
        try (Cursor cursor = resolver.query(uri, null, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int data = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                // The provider's path is returned only if that file can actually be read;
                // otherwise the content is copied.
                if (data >= 0 && cursor.getString(data) != null && new File(cursor.getString(data)).canRead()) {
                    return cursor.getString(data);
                }
                int display = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                if (display >= 0) {
                    String shown = cursor.getString(display);
                    // Only the last name part is kept, so a display name with directory parts
                    // still lands inside "picked".
                    name = shown == null ? null : new File(shown).getName();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (name == null) {
            // With no display name, the Uri's last segment is used, and "picked_file" when that is
            // missing too.
            name = uri.getLastPathSegment() == null ? "picked_file" : new File(uri.getLastPathSegment()).getName();
        }
        File dir = new File(context.getCacheDir(), "picked");
        dir.mkdirs();
        File copy = new File(dir, name);
        // FileOutputStream truncates an existing file, so a later pick with the same name replaces
        // the earlier copy.
        try (InputStream in = resolver.openInputStream(uri); OutputStream out = new FileOutputStream(copy)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int n;
            // read returns −1 at the end of the stream, which ends the loop.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any read or write failure gives null instead of a partial path.
            return null;
        }
        return copy.getAbsolutePath();
    }
}
