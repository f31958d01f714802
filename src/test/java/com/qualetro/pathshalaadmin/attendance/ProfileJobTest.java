/*
 * Signs in on a fixed 411 by 891 dp screen, opens the admin profile from the menu, checks the
 * seeded name, designation and the gender shown as a word, then checks that four views can each be
 * scrolled fully into view.
 */
package com.qualetro.pathshalaadmin.attendance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.qualetro.pathshalaadmin.AdminApp;
import com.qualetro.pathshalaadmin.activities.BaseActivityAdmin;
import com.qualetro.sums.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Job A19: the admin's own profile, from the dashboard menu. */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobTest {

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void adminProfile() {
        BaseActivityAdmin base = AdminApp.signIn();
        ProfileFragment profile = (ProfileFragment) AdminApp.openMenu(base, "admin_profile_admin");
        // Settling lets the profile load fill the fields before they are read.
        AdminApp.settle();
        View root = profile.getView();
        assertEquals("Suresh Kulkarni", ((EditText) root.findViewById(R.id.edtusername)).getText().toString());
        assertEquals("Principal", ((EditText) root.findViewById(R.id.edt_classname)).getText().toString());
        // his gender code read as the word
        assertEquals("Male", ((TextView) root.findViewById(R.id.edt_pin)).getText().toString());
        // the title, the photo and the first contact's label and number can each be scrolled onto the screen
        for (int id : new int[]{R.id.tv_title, R.id.user_image, R.id.tv_contact1, R.id.edt_contact1}) {
            View shown = root.findViewById(id);
            // The rectangle is in the view's own coordinates and covers the whole view.
            Rect onScreen = new Rect(0, 0, shown.getWidth(), shown.getHeight());
            shown.requestRectangleOnScreen(onScreen, true); // as a user scrolls to it
            // getGlobalVisibleRect overwrites the rectangle with the visible part, so an equal
            // height means nothing is clipped, and a nonzero height rules out a view of zero size.
            assertTrue(shown + " on the screen", shown.getGlobalVisibleRect(onScreen) && onScreen.height() == shown.getHeight() && onScreen.height() > 0);
        }
    }
}
