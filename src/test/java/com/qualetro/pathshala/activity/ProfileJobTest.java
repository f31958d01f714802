package com.qualetro.pathshala.activity;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.qualetro.pathshala.ObjectFileStore;
import com.qualetro.pathshala.common.PrefHelper;
import com.qualetro.pathshala.crypto.CryptoUtils;
import com.qualetro.pathshala.dashboard.Dashboard_Activity2;
import com.qualetro.sums.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** Job 42: the faculty profile shows the stored record, and pulling to refresh brings the server's record in. */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobTest {

    @Test
    public void profileIsShownAndRefreshedFromTheServer() throws Exception {
        final Dashboard_Activity2 dashboard = FacultySession.signIn();
        String key = "Faculty_Login_Response_" + PrefHelper.getInt2(dashboard, "FACULTY_USER_ID", 0);
        JSONObject stored = new JSONObject(CryptoUtils.decryptPayload((String) ObjectFileStore.readObjectFromFile(dashboard, key), key));
        stored.put("emp_name", "Old Name");
        ObjectFileStore.writeObjectToFile(dashboard, key, CryptoUtils.encryptPayload(stored.toString()));

        final ProfileFragment profile = FacultySession.open(dashboard, new ProfileFragment());
        final TextView name = profile.getView().findViewById(R.id.edtusername);
        assertEquals("Old Name", name.getText().toString());
        assertEquals("Class Teacher", ((TextView) profile.getView().findViewById(R.id.edt_classname)).getText().toString());

        SwipeRefreshLayout swipe = profile.getView().findViewById(R.id.swipe_container);
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(swipe, "mListener").onRefresh();
        FacultySession.pump(() -> "Anita Desai".equals(name.getText().toString()));
        assertEquals("Anita Desai", name.getText().toString());
    }
}
