package com.qualetro.pathshalaadmin.attendance;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.qualetro.pathshalaadmin.AdminApp;
import com.qualetro.pathshalaadmin.activities.BaseActivityAdmin;
import com.qualetro.sums.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job A19: the admin's own profile, from the dashboard menu. */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobTest {

    @Test
    public void adminProfile() {
        BaseActivityAdmin base = AdminApp.signIn();
        ProfileFragment profile = (ProfileFragment) AdminApp.openMenu(base, "admin_profile_admin");
        assertEquals("Suresh Kulkarni", ((EditText) profile.getView().findViewById(R.id.edtusername)).getText().toString());
        assertEquals("Principal", ((EditText) profile.getView().findViewById(R.id.edt_classname)).getText().toString());
    }
}
