/*
 * Reacts to download broadcasts. When the intent's "isCanceling" extra is true, it removes the
 * notification identified by "download_id" and stops DownloadService.
 */
package com.qualetro.pathshala;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.qualetro.pathshala.services.DownloadService;

public class DownloadReciver extends BroadcastReceiver{

	int downloadId = 0;

	private NotificationManager notificationManager;
	boolean isCanceling = false;

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            int prog = intent.getExtras().getInt("progress");
            final String path = intent.getExtras().getString("path");
            downloadId = intent.getExtras().getInt("download_id");
            String filename = intent.getExtras().getString("fileName");
            String id = intent.getExtras().getString("worksheetID");
            // A missing flag reads as false, so only broadcasts that explicitly ask for cancelling
            // remove anything. A missing "download_id" reads as 0, so notification 0 would be the
            // one cancelled.
            isCanceling = intent.getExtras().getBoolean("isCanceling",false);
            if (isCanceling){
                notificationManager = (NotificationManager) context
                        .getSystemService(Context.NOTIFICATION_SERVICE);
                notificationManager.cancel(downloadId);
                context.stopService(new Intent(context, DownloadService.class));
            }

        } catch (Exception e) {
            // Any failure here, including a broadcast with no extras at all, only prints a stack
            // trace, and nothing is cancelled.
            e.printStackTrace();
        }
    }
}
