package com.qualetro.pathshala.services;

import static com.qualetro.pathshala.ModuleTesting.loginFaculty;
import static com.qualetro.pathshala.ModuleTesting.loginStudent;
import static com.qualetro.pathshala.ModuleTesting.waitUntil;

import android.content.Intent;

import com.qualetro.pathshala.Pathshala;
import com.qualetro.pathshala.beanclasses.Notify_Bean;
import com.qualetro.pathshala.db.PathshalaDbHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Jobs 56 and 57: the news and the student list fetched in the background into the local tables. */
@RunWith(RobolectricTestRunner.class)
public class PrefetchServicesTest {

    @Test
    public void newsPrefetched() throws Exception {
        loginStudent();
        PathshalaDbHelper db = PathshalaDbHelper.getInstance(Pathshala.getInstance());
        Robolectric.buildService(GetNewsService.class).create().startCommand(0, 1);
        waitUntil(() -> {
            for (Notify_Bean b : db.getLeaveTable().getNotificationsByUser("101"))
                if ("Parents meeting".equals(b.getTItle())) return true;
            return false;
        });
    }

    @Test
    public void classStudentsPrefetched() throws Exception {
        loginFaculty();
        PathshalaDbHelper db = PathshalaDbHelper.getInstance(Pathshala.getInstance());
        Intent intent = new Intent(Pathshala.getInstance(), GetStudentsService.class).putExtra("class_id", "1");
        Robolectric.buildService(GetStudentsService.class, intent).create().startCommand(0, 1);
        waitUntil(() -> db.getStudentsMasterModel().getStudentsByClassIdDivId(db, 1, 1).size() >= 2);
    }
}
