/*
 * Checks the notification actions of the transfer services. Cancel on a document download must
 * stop DownloadService, and Retry on a failed upload must send that upload again. Both tests read
 * the posted notifications through the shadow NotificationManager and fire their actions'
 * PendingIntents. The helper action polls until an action with a given title appears, and count
 * tallies such actions at once. The upload test deletes the attachment so the upload fails, then
 * writes it back so the Retry succeeds, and finally looks for the file on the school server.
 */
package com.qualetro.pathshala.services;

import static com.qualetro.pathshala.ModuleTesting.openDocuments;
import static com.qualetro.pathshala.ModuleTesting.runUploads;
import static com.qualetro.pathshala.ModuleTesting.signIn;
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
import com.qualetro.pathshala.startload.AppDriver;
import com.qualetro.sums.R;

import net.gotev.uploadservice.UploadService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import schoolserver.SchoolServer;

/**
 * Job 52: a document the user opens is downloaded with a notification whose Cancel stops the download.
 * Job 53: an upload that failed is sent again from the Retry of its notification.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadServiceTest {

    @Test
    public void downloadCancelledFromItsNotification() throws Exception {
        AppDriver app = signIn("student1");
        openDocuments(app, "documents", "Worksheets", "worksheet1.pdf");
        // the viewer's download, started as the system would; the main looper stays paused, so its reply is not yet run
        Application application = Pathshala.getInstance();
        Intent download = null;
        // Drains every recorded service start and keeps the last DownloadService intent, because
        // opening a document may start other services as well.
        for (Intent i; (i = shadowOf(application).getNextStartedService()) != null; )
            if (DownloadService.class.getName().equals(i.getComponent().getClassName())) download = i;
        // (onStartCommand called directly: the controller's startCommand runs the main looper after it)
        Robolectric.buildService(DownloadService.class, download).create().get().onStartCommand(download, 0, 1);

        // the download's notification offers Cancel, which stops the service
        NotificationManager nm = (NotificationManager) application.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification id 1 is the one the download posts, and Cancel is expected as its first
        // action.
        Notification.Action cancel = shadowOf(nm).getNotification(1).actions[0];
        assertEquals(application.getString(R.string.cancel_label), cancel.title.toString());
        while (shadowOf(application).getNextStoppedService() != null) ;
        // The loop just above emptied the record of stopped services, so the assertion below sees
        // only the stop that Cancel causes.
        cancel.actionIntent.send();
        // Sending the PendingIntent only queues its delivery; idling the paused main looper
        // actually delivers it.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(DownloadService.class.getName(), shadowOf(application).getNextStoppedService().getComponent().getClassName());
    }

    /** The action of this title on a notification shown, once one shows it. */
    private static Notification.Action action(NotificationManager nm, String title) throws Exception {
        // A one-element array lets the lambda hand the found action back to this method.
        Notification.Action[] found = new Notification.Action[1];
        waitUntil(() -> {
            // Notifications are posted asynchronously, so the search repeats until a match
            // appears. When several actions share the title, the last one found wins, and
            // notifications with no actions are treated as an empty array.
            for (Notification n : shadowOf(nm).getAllNotifications())
                for (Notification.Action a : n.actions == null ? new Notification.Action[0] : n.actions)
                    if (title.equals(a.title.toString())) found[0] = a;
            return found[0] != null;
        });
        return found[0];
    }

    /**
     * Counts at the moment of the call with no waiting, across all shown notifications.
     */
    private static int count(NotificationManager nm, String title) {
        int count = 0;
        for (Notification n : shadowOf(nm).getAllNotifications())
            for (Notification.Action a : n.actions == null ? new Notification.Action[0] : n.actions)
                if (title.equals(a.title.toString())) count++;
        return count;
    }

    @Test
    public void failedUploadSentAgainFromItsNotification() throws Exception {
        // The server must be up before the uploader starts, because the final check reads its
        // files folder.
        SchoolServer.startOnce();
        Application app = Pathshala.getInstance();
        // The attachment lives in the cache folder so the test can delete it and write it back
        // with the same content later.
        File attachment = new File(app.getCacheDir(), "circular.pdf");
        byte[] content = "%PDF-1.4 circular".getBytes();
        Files.write(attachment.toPath(), content);
        // a sent notice's attachment, handed to the uploader the way the notice screen does
        Robolectric.buildService(UploaderService.class, new Intent(app, UploaderService.class)
                .putExtra("filesPaths", new String[]{attachment.getPath()}).putExtra("uplid", "1")).create().startCommand(0, 1);

        // the file is gone when the upload runs: it fails, and its notification offers Retry
        attachment.delete();
        // The queued upload runs now and fails because the file is missing, which leads to a
        // notification offering Retry.
        runUploads();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Action retry = action(nm, app.getString(R.string.retry_label));
        assertEquals(app.getString(R.string.retry_label), retry.title.toString());

        // Retry with the file still gone: while it is tried, Cancel on its notification ends it with no new failure
        retry.actionIntent.send();
        // The Retry starts the upload again while the file is still gone, and this run lets that
        // attempt get under way.
        runUploads();
        // Cancel is taken from the notification of the retried upload, and waiting for an empty
        // task list confirms the upload has ended.
        action(nm, app.getString(R.string.cancel_label)).actionIntent.send();
        waitUntil(() -> UploadService.getTaskList().isEmpty());
        // No Retry action is left, so the first failure's notification is gone and the cancelled
        // attempt posted no new one.
        assertEquals(0, count(nm, app.getString(R.string.retry_label)));

        // back again, Retry sends it from the upload log
        Files.write(attachment.toPath(), content);
        // The intent saved in the first Retry's PendingIntent is handed straight to
        // NotificationActionsReceiver, this time with the file present again.
        new NotificationActionsReceiver().onReceive(app, shadowOf(retry.actionIntent).getSavedIntent());
        runUploads();
        // The server keeps an upload under _PublicData/Notification/<uplid>/ with the file's own
        // name; with uplid 1 that gives _PublicData/Notification/1/circular.pdf.
        Path sent = SchoolServer.startOnce().getFilesDir().resolve("_PublicData/Notification/1/circular.pdf");
        waitUntil(() -> Files.exists(sent));
    }
}
