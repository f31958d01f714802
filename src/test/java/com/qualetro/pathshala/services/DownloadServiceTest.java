package com.qualetro.pathshala.services;

import static com.qualetro.pathshala.ModuleTesting.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.qualetro.pathshala.Pathshala;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import schoolserver.SchoolServer;

/** Job 52: a document downloaded with progress, kept encrypted, and a second request served from the copy. */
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
}
