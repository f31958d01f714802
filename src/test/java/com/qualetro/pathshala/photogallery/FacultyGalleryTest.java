package com.qualetro.pathshala.photogallery;

import static com.qualetro.pathshala.ModuleTesting.loginFaculty;
import static com.qualetro.pathshala.ModuleTesting.show;
import static com.qualetro.pathshala.ModuleTesting.waitUntil;

import android.app.Activity;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.qualetro.pathshala.ObjectFileStore;
import com.qualetro.pathshala.Pathshala;
import com.qualetro.pathshala.crypto.CryptoUtils;
import com.qualetro.pathshala.db.PathshalaDbHelper;
import com.qualetro.pathshala.jsonmodel.Response;
import com.qualetro.pathshala.wsdl.WSDLEventInterface;
import com.qualetro.pathshala.wsdl.Webservice_GetYearMasterBySchoolId;
import com.qualetro.sums.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 40: the faculty gallery: school years with their albums, then an album's photos. */
@RunWith(RobolectricTestRunner.class)
public class FacultyGalleryTest {

    @Test
    public void yearsAlbumsThenPhotos() throws Exception {
        int facultyId = loginFaculty();
        // the year list the faculty dashboard keeps after its download
        final String[] reply = new String[1];
        new Webservice_GetYearMasterBySchoolId(new WSDLEventInterface() {
            public void WSDLFinishedWithException(Exception e) { reply[0] = ""; }
            public void WSDLFinished(String methodName, String result) { reply[0] = result; }
            public void WSDLStartedRequest() { }
            public void WSDLEndedRequest() { }
            public void WSDLNoInternet() { reply[0] = ""; }
            public void WSDLREFRESHCOLLING(String TYPE) { }
        }, Robolectric.buildActivity(Activity.class).setup().get()).CallWS(1);
        waitUntil(() -> reply[0] != null);
        ObjectFileStore.writeObjectToFile(Pathshala.getInstance(), "GetYearMasterBySchoolId" + facultyId,
                CryptoUtils.encryptPayload(new Response("GetYearMasterBySchoolId", reply[0]).getResponse()));

        AppCompatActivity gallery = show(new PhotoAlbumFragment());
        RecyclerView years = gallery.findViewById(R.id.listView1);
        waitUntil(() -> years.getAdapter() != null && years.getAdapter().getItemCount() >= 1
                && PathshalaDbHelper.getInstance(Pathshala.getInstance()).getStudentTable().getAlbumsByYear("2").size() == 2);

        AppCompatActivity album = show(EventPhotoFragment.newInstance("2", "1", "Annual Day 2026", "1"));
        RecyclerView grid = album.findViewById(R.id.gridview);
        waitUntil(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() >= 2);
    }
}
