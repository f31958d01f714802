package com.qualetro.pathshala.services;

import static com.qualetro.pathshala.ModuleTesting.runUploads;
import static com.qualetro.pathshala.ModuleTesting.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.qualetro.pathshala.Pathshala;
import com.qualetro.pathshala.common.NotificationActionsReceiver;
import com.qualetro.sums.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import schoolserver.SchoolServer;

/**
 * Job 52: a document downloaded with progress, kept encrypted, and a second request served from the copy.
 * Job 53: an upload that failed is sent again from the Retry of its notification.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadServiceTest {

    private static Intent request(Application app) {
        return new Intent(app, DownloadService.class).putExtra("worksheetID", "1").putExtra("fileName", "worksheet1.pdf")
                .putExtra("School_Id", "1").putExtra("DocPath", "_PublicData/Documents/1/1/worksheet1.pdf");
    }

    @Test
    public void downloadsThenServesTheStoredCopy() throws Exception {
        SchoolServer.startOnce();
        Application app = Pathshala.getInstance();
        Robolectric.buildService(DownloadService.class, request(app)).create().startCommand(0, 1);
        waitUntil(() -> {
            for (Intent i : shadowOf(app).getBroadcastIntents())
                if ("com.qualetro.pathshala.services.receiver.DOWNLOADED".equals(i.getAction())) return true;
            return false;
        });
        Intent done = null;
        for (Intent i : shadowOf(app).getBroadcastIntents())
            if ("com.qualetro.pathshala.services.receiver.DOWNLOADED".equals(i.getAction())) done = i;
        String path = done.getStringExtra("filepath");
        assertTrue(path, new File(path).exists());

        shadowOf(app).clearBroadcastIntents();
        Robolectric.buildService(DownloadService.class, request(app)).create().startCommand(0, 2);
        Intent again = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals(-1, again.getIntExtra("result", 0));
    }

    @Test
    public void failedUploadSentAgainFromItsNotification() throws Exception {
        SchoolServer.startOnce();
        Application app = Pathshala.getInstance();
        File attachment = new File(app.getCacheDir(), "circular.pdf");
        byte[] content = "%PDF-1.4 circular".getBytes();
        Files.write(attachment.toPath(), content);
        // a sent notice's attachment, handed to the uploader the way the notice screen does
        Robolectric.buildService(UploaderService.class, new Intent(app, UploaderService.class)
                .putExtra("filesPaths", new String[]{attachment.getPath()}).putExtra("uplid", "1")).create().startCommand(0, 1);

        // the file is gone when the upload runs: it fails, and its notification offers Retry
        attachment.delete();
        runUploads();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Action[] retry = new Notification.Action[1];
        waitUntil(() -> {
            for (Notification n : shadowOf(nm).getAllNotifications())
                if (n.actions != null && n.actions.length > 0) retry[0] = n.actions[0];
            return retry[0] != null;
        });
        assertEquals(app.getString(R.string.retry_label), retry[0].title.toString());

        // back again, Retry sends it from the upload log
        Files.write(attachment.toPath(), content);
        new NotificationActionsReceiver().onReceive(app, shadowOf(retry[0].actionIntent).getSavedIntent());
        runUploads();
        Path sent = SchoolServer.startOnce().getFilesDir().resolve("_PublicData/Notification/1/circular.pdf");
        waitUntil(() -> Files.exists(sent));
    }
}
