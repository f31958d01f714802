/*
 * Deletes calendar events through the Android calendar content provider when the title matches
 * exactly. The title is passed as a bound selection argument, so quotes in it need no escaping.
 * The number of deleted rows is logged and returned.
 */
package com.qualetro.pathshala.common;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

import com.qualetro.sums.AppLogger;

import java.util.ArrayList;
import java.util.List;

public class CalendarHelper {
    private static transient String TAG = "b";
    private static List<Uri> calEventUriList = new ArrayList<Uri>();
    private static List<Integer> calEventIdList = new ArrayList<Integer>();
    private static List<Long> calEventStartList = new ArrayList<Long>();
    private static List<Long> calEventEndList = new ArrayList<Long>();

    public static int deleteEventsByTitle(Context context, String title) {
        ContentResolver cr = context.getContentResolver();
        Uri uri = Uri.parse("content://com.android.calendar/events");
        String where = "title = ?";
        String[] selectionArgs = new String[]{title};
        // Returns 0 when no event has that title. Without calendar write permission, the resolver
        // throws SecurityException.
        int deleted = cr.delete(uri, where, selectionArgs);
        AppLogger.logError(TAG, "" + deleted);
        return deleted;
    }
}
