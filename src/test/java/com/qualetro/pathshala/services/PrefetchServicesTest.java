package com.qualetro.pathshala.services;

import static com.qualetro.pathshala.ModuleTesting.loginFaculty;
import static com.qualetro.pathshala.ModuleTesting.runServices;
import static com.qualetro.pathshala.ModuleTesting.signIn;
import static com.qualetro.pathshala.startload.StartPathTest.serverValue;
import static com.qualetro.pathshala.ModuleTesting.waitUntil;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.qualetro.pathshala.Pathshala;
import com.qualetro.pathshala.beanclasses.Notify_Bean;
import com.qualetro.pathshala.db.PathshalaDbHelper;
import com.qualetro.pathshala.startload.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Jobs 56 and 57: the news and the student list fetched in the background into the local tables. */
@RunWith(RobolectricTestRunner.class)
public class PrefetchServicesTest {

    @Test
    public void newsPrefetched() throws Exception {
        signIn("student1");
        // a notice sent on the server to the student after this start
        String id = serverValue("SELECT Notification_Id FROM FINAL TABLE (INSERT INTO notification (School_Id, msgType, title, content, UserId, Sent_By, Type)"
                + " VALUES (1, 'Push_Added', 'Library week', 'Books fair in the hall.', 401, 'Suresh Kulkarni', 'Student'))");
        serverValue("SELECT UserId FROM FINAL TABLE (INSERT INTO notification_recipient (Notification_Id, UserId) VALUES (?, 101))", id);

        // the next start of the app fetches the news into the local table
        AppDriver app = AppDriver.launch();
        runServices(app, GetNewsService.class);
        PathshalaDbHelper db = PathshalaDbHelper.getInstance(Pathshala.getInstance());
        waitUntil(() -> {
            for (Notify_Bean b : db.getNotifyDao2().getNotificationsByUser("101"))
                if ("Library week".equals(b.getTItle())) return true;
            return false;
        });
    }

    @Test
    public void classStudentsPrefetched() throws Exception {
        loginFaculty();
        PathshalaDbHelper db = PathshalaDbHelper.getInstance(Pathshala.getInstance());
        Intent intent = new Intent(Pathshala.getInstance(), GetStudentsService.class).putExtra("class_id", "1");
        GetStudentsService service = Robolectric.buildService(GetStudentsService.class, intent).create().startCommand(0, 1).get();
        waitUntil(() -> db.getStudentsMasterModel().getStudentsByClassIdDivId(db, 1, 1).size() >= 2);
        // the fetch done, the service stops itself (and its foreground notice goes)
        waitUntil(() -> shadowOf(service).isStoppedBySelf());
    }
}
