/*
 * Robolectric tests for the admin account jobs, each starting from AdminApp.signIn with the seeded
 * admin on the dashboard. switchOrAddAccount follows the Add account button to
 * SelectUserActivityAdmin, whose grid has an add tile first and the stored admin second.
 * changePassword works ChangePasswordFragment through the server, a wrong old password and then
 * the right one. confirmationDifferingInCaseChangesNothing checks a case-only mismatch both in the
 * toast and in the server's users table. logOut taps the dashboard's last menu cell and checks
 * that the local admin data is gone and the splash screen comes next.
 */
package com.qualetro.pathshalaadmin.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.qualetro.app.utilitiesadmin.PreferenceUtils;
import com.qualetro.pathshala.Pathshala;
import com.qualetro.pathshala.startload.AppDriver;
import com.qualetro.pathshala.startload.StartPathTest;
import com.qualetro.pathshalaadmin.AdminApp;
import com.qualetro.pathshalaadmin.database.AdminDatabaseHelper;
import com.qualetro.pathshalaadmin.fragments.ChangePasswordFragment;
import com.qualetro.sums.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs A3, A20, A24: switch or add an account, change the password, log out. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobTest {

    /**
     * The screen size qualifier gives the dashboard room to lay out the Add account button where
     * it can be touched.
     */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void switchOrAddAccount() {
        BaseActivityAdmin base = AdminApp.signIn();
        // The signed-in admin's id is kept, then the stored id is zeroed, so the check after the
        // tile is tapped shows that the tile itself set it back.
        int adminId = PreferenceUtils.getIntPref(Pathshala.getInstance(), "FACULTY_USER_ID", 0);
        PreferenceUtils.putIntPref(Pathshala.getInstance(), "FACULTY_USER_ID", 0);
        // the dashboard's Add account button, tapped where it is drawn, opens the account picker
        ImageView addAccount = base.findViewById(R.id.add_account);
        // A button with no drawable would leave nothing on screen to tap.
        assertTrue("nothing drawn for Add account", addAccount.getDrawable() != null);
        AppDriver.touch(addAccount);
        Intent open = AdminApp.next(base);
        assertEquals(SelectUserActivityAdmin.class.getName(), open.getComponent().getClassName());
        SelectUserActivityAdmin picker = Robolectric.buildActivity(SelectUserActivityAdmin.class, open).setup().get();
        GridView grid = picker.findViewById(R.id.studentList);
        // Two tiles: index 0 adds an account and index 1 is the admin stored at sign-in.
        assertEquals(2, grid.getAdapter().getCount());

        // the stored admin's tile makes it the current admin and opens the dashboard
        grid.getAdapter().getView(1, null, grid).performClick();
        assertEquals(adminId, PreferenceUtils.getIntPref(Pathshala.getInstance(), "FACULTY_USER_ID", 0));
        // The picker hands on to the dashboard as its next activity.
        assertEquals(BaseActivityAdmin.class.getName(), AdminApp.next(picker).getComponent().getClassName());

        // the first tile adds another account through the login screen
        grid.getAdapter().getView(0, null, grid).performClick();
        Intent add = AdminApp.next(picker);
        assertEquals(LoginActivityAdmin.class.getName(), add.getComponent().getClassName());
        // The login screen is told by this extra that it adds an account rather than starting the
        // first login.
        assertTrue(add.getBooleanExtra("isAddAccount", false));
    }

    @Test
    public void changePassword() {
        BaseActivityAdmin base = AdminApp.signIn();
        // "change_password_admin" is the menu key whose cell opens this fragment.
        ChangePasswordFragment screen = (ChangePasswordFragment) AdminApp.openMenu(base, "change_password_admin");
        final View page = screen.getView();
        // the screen names its fields and button in plain words and tells no outcome yet
        assertEquals(base.getString(R.string.old_password_hint), ((EditText) page.findViewById(R.id.edt_old_pass)).getHint().toString());
        assertEquals(base.getString(R.string.change_password), ((TextView) page.findViewById(R.id.imageButton_student)).getText().toString());
        assertEquals(View.GONE, page.findViewById(R.id.txt_error).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.txt_terms).getVisibility());
        // a wrong old password is refused by the server
        ((EditText) page.findViewById(R.id.edt_old_pass)).setText("wrong");
        ((EditText) page.findViewById(R.id.edt_new_pwd)).setText("admin456");
        ((EditText) page.findViewById(R.id.edt_conform_pass)).setText("admin456");
        // Old password "wrong" does not match the seeded admin123, so the server refuses it.
        page.findViewById(R.id.imageButton_student).performClick();
        // The wait ends when the error line shows, since the reply arrives asynchronously.
        AdminApp.pump(() -> page.findViewById(R.id.txt_error).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, page.findViewById(R.id.txt_error).getVisibility());
        assertEquals(base.getString(R.string.old_password_wrong_label), ((TextView) page.findViewById(R.id.txt_error)).getText().toString());
        // The success line stays hidden on refusal, so only one outcome is ever shown at a time.
        assertEquals(View.GONE, page.findViewById(R.id.txt_terms).getVisibility());

        ((EditText) page.findViewById(R.id.edt_old_pass)).setText("admin123");
        ((EditText) page.findViewById(R.id.edt_new_pwd)).setText("admin456");
        ((EditText) page.findViewById(R.id.edt_conform_pass)).setText("admin456");
        // The right old password with a matching new pair goes through.
        page.findViewById(R.id.imageButton_student).performClick();
        AdminApp.pump(() -> page.findViewById(R.id.txt_terms).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, page.findViewById(R.id.txt_terms).getVisibility());
        assertEquals(base.getString(R.string.password_changed_label), ((TextView) page.findViewById(R.id.txt_terms)).getText().toString());
        assertEquals(View.GONE, page.findViewById(R.id.txt_error).getVisibility());
        // On success the old password field is emptied.
        assertEquals("", ((EditText) page.findViewById(R.id.edt_old_pass)).getText().toString());
    }

    @Test
    public void confirmationDifferingInCaseChangesNothing() throws Exception {
        BaseActivityAdmin base = AdminApp.signIn();
        final View page = AdminApp.openMenu(base, "change_password_admin").getView();
        // a confirmation that differs from the new password only in letter case is refused
        ((EditText) page.findViewById(R.id.edt_old_pass)).setText("admin123");
        ((EditText) page.findViewById(R.id.edt_new_pwd)).setText("Admin456");
        ((EditText) page.findViewById(R.id.edt_conform_pass)).setText("admin456");
        // New "Admin456" against confirmation "admin456" differ only in the first letter's case.
        page.findViewById(R.id.imageButton_student).performClick();
        // Settling gives any request that might have been sent time to reach the server before its
        // table is read.
        AdminApp.settle();
        assertEquals(base.getString(R.string.pass_not_matched), ShadowToast.getTextOfLatestToast());
        // The stored password is still admin123, so nothing was sent.
        assertEquals("admin123", StartPathTest.serverValue("SELECT Password FROM users WHERE UserName = 'admin'"));
    }

    @Test
    public void logOut() {
        BaseActivityAdmin base = AdminApp.signIn();
        GridView grid = base.findViewById(R.id.gridView);
        // The last menu cell is tapped, since the menu keys end with logout_admin.
        grid.getAdapter().getView(grid.getAdapter().getCount() - 1, null, grid).performClick();
        MaterialDialog confirm = (MaterialDialog) ShadowDialog.getLatestDialog();
        // Logging out needs the confirmation dialog's positive button.
        confirm.getActionButton(DialogAction.POSITIVE).performClick();
        AdminDatabaseHelper db = AdminDatabaseHelper.getInstance(Pathshala.getInstance());
        // Logout removes every stored faculty row and zeroes the current id, so the next start has
        // no admin.
        assertEquals(0, db.getAdminMaster().getAllFacultyDetails(db.getReadableDatabase()).size());
        assertEquals(0, PreferenceUtils.getIntPref(Pathshala.getInstance(), "FACULTY_USER_ID", 0));
        // The splash screen comes next, as it does after a restart.
        assertEquals(SplashActivityAdmin.class.getName(), AdminApp.next(base).getComponent().getClassName());
    }
}
