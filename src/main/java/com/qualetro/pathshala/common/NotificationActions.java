/*
 * Builds broadcast PendingIntents for the upload notifications, each carrying an action name and
 * an upload id to NotificationActionsReceiver.
 */
package com.qualetro.pathshala.common;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/** The actions of the upload notifications, handled by NotificationActionsReceiver. */
public class NotificationActions {

    public static final String ACTION = "com.qualetro.pathshala.notification.action";

    /** "Cancel" on an upload in progress: stops the upload with this id. */
    public static PendingIntent getCancelIntent(Context context, int requestCode, String uploadId) {
        return getIntent(context, requestCode, uploadId, "cancelUpload");
    }

    /** "Retry" on a failed upload: runs the upload with this id again from its stored log row. */
    public static PendingIntent getRetryIntent(Context context, int requestCode, String uploadId) {
        return getIntent(context, requestCode, uploadId, "retryUpload");
    }

    private static PendingIntent getIntent(Context context, int requestCode, String uploadId, String action) {
        // Extras are not compared when PendingIntents are matched, so the "upload:" data uri keeps
        // intents for different uploads apart. Without it, one upload's extras could overwrite
        // another's under the same request code with FLAG_UPDATE_CURRENT.
        Intent intent = new Intent(ACTION, Uri.parse("upload:" + uploadId), context, NotificationActionsReceiver.class)
                .putExtra("action", action)
                .putExtra("uploadId", uploadId);
        // Android 12 and later require a mutability flag, and immutable is enough because nothing
        // is filled in at send time.
        return PendingIntent.getBroadcast(context, requestCode, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
