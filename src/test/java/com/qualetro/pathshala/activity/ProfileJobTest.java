/*
 * Drives the faculty profile screen inside a dashboard that FacultySession signs in. One test
 * changes only the cached login record, so the first fill can be told apart from the server's
 * record, then fires the refresh and waits for the server's name. The other enables image editing,
 * takes the camera choice, writes a JPEG where the screen expects the capture, runs the queued
 * uploads and reads the server's employee record back. Every asynchronous step is followed by
 * FacultySession.pump, which polls until its condition holds, before anything is asserted.
 */
package com.qualetro.pathshala.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.qualetro.pathshala.ModuleTesting;
import com.qualetro.pathshala.ObjectFileStore;
import com.qualetro.pathshala.Pathshala;
import com.qualetro.pathshala.common.PrefHelper;
import com.qualetro.pathshala.crypto.CryptoUtils;
import com.qualetro.pathshala.dashboard.Dashboard_Activity2;
import com.qualetro.pathshala.jsonmodel.Response;
import com.qualetro.pathshala.wsdl.Constants;
import com.qualetro.pathshala.wsdl.Webservice_GetEmployeeMasterByEmpId;
import com.qualetro.sums.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.FileOutputStream;

/**
 * Job 42: the faculty profile shows the stored record, and pulling to refresh brings the server's record in;
 * a photo taken with the camera becomes the faculty's photo on the server.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobTest {

    @Test
    public void profileIsShownAndRefreshedFromTheServer() throws Exception {
        final Dashboard_Activity2 dashboard = FacultySession.signIn();
        // The cached login record is stored per user: the key ends with the faculty user id, and
        // the same key string is passed to decryptPayload when the stored value is read.
        String key = "Faculty_Login_Response_" + PrefHelper.getInt2(dashboard, "FACULTY_USER_ID", 0);
        JSONObject stored = new JSONObject(CryptoUtils.decryptPayload((String) ObjectFileStore.readObjectFromFile(dashboard, key), key));
        // Only the cached name is changed. "Old Name" can therefore come only from the file, and a
        // different name later proves that the refresh reached the server.
        stored.put("emp_name", "Old Name");
        ObjectFileStore.writeObjectToFile(dashboard, key, CryptoUtils.encryptPayload(stored.toString()));

        final ProfileFragment profile = FacultySession.open(dashboard, new ProfileFragment());
        final TextView name = profile.getView().findViewById(R.id.edtusername);
        assertEquals("Old Name", name.getText().toString());
        // The class line is checked straight after opening, before any refresh has run.
        assertEquals("Class Teacher", ((TextView) profile.getView().findViewById(R.id.edt_classname)).getText().toString());

        SwipeRefreshLayout swipe = profile.getView().findViewById(R.id.swipe_container);
        // The listener is read from the SwipeRefreshLayout's private field mListener and called
        // directly. This runs the same refresh a pull gesture would, without simulating the drag,
        // but it depends on the library keeping that field name.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(swipe, "mListener").onRefresh();
        // The wait ends only once the shown name equals the server's value. The assertion after it
        // repeats the check so that a mismatch is reported with the text that was seen.
        FacultySession.pump(() -> "Anita Desai".equals(name.getText().toString()));
        assertEquals("Anita Desai", name.getText().toString());
    }

    @Test
    public void photoFromTheCameraIsUploaded() throws Exception {
        final Dashboard_Activity2 dashboard = FacultySession.signIn();
        // The per-user edit flag and the camera permission are set before the fragment opens, so
        // both are in place when the screen builds its view and when the camera choice is taken.
        PrefHelper.putBoolean2(dashboard, "Faculty_CanEditImage" + PrefHelper.getInt2(dashboard, "FACULTY_USER_ID", 0), true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        final ProfileFragment profile = FacultySession.open(dashboard, new ProfileFragment());
        View pick = profile.getView().findViewById(R.id.visible_image);
        assertEquals(View.VISIBLE, pick.getVisibility());
        pick.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        Intent camera = shadowOf(dashboard).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());

        // the camera app writes its picture into the file it was given
        try (FileOutputStream out = new FileOutputStream(profile.getCurrentPhotoPath())) {
            // A 40 by 30 bitmap, compressed as JPEG at quality 90, gives the screen a real image
            // to read at getCurrentPhotoPath. That path is only known after the capture request
            // above has been made.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The result is delivered by calling onActivityResult directly, with request code 1888 and
        // no data intent, because the picture is in the file and not in the intent.
        profile.onActivityResult(1888, Activity.RESULT_OK, null);
        // runUploads runs the queued upload work, so the photo reaches the server while the test
        // is still running.
        ModuleTesting.runUploads();

        // once the upload is done, the screen keeps the new photo, and the server's record names it
        FacultySession.pump(() -> PreferenceManager.getDefaultSharedPreferences(dashboard)
                .contains("profile_image" + Constants.getCurrentFacultyId()));
        // A fresh call to the employee-master web service, with a Reply that collects the method
        // and result, reads the record independently of the screen. The wait below ends once the
        // reply has its method set.
        final FacultySession.Reply reply = new FacultySession.Reply();
        new Webservice_GetEmployeeMasterByEmpId(reply, RuntimeEnvironment.getApplication())
                .CallWS(Pathshala.getInstance().getFacultyLoginModel().getUserId());
        FacultySession.pump(() -> reply.method != null);
        String photo = new JSONObject(new Response(reply.method, reply.result).getResponse()).getString("ImagePath");
        // Only the folder prefix and the extension are checked, because the file name is chosen
        // during the upload. The message argument shows the actual path if the check fails.
        assertTrue(photo, photo.startsWith("_PublicData/EmployeePhoto/1/201/") && photo.endsWith(".jpg"));
    }
}
