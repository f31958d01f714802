/*
 * Drives a student's two-step verification end to end. The test switches the school's
 * TwoStep_Verify flag on directly in the server's database, logs in and lands on TwoStepAuth. It
 * then works the add-contact dialog: a five-digit number is refused with a toast, a ten-digit one
 * makes the server store the contact and an OTP row, a made-up OTP is refused, and the OTP read
 * back from the server's table verifies and moves on to UserTypeSelectionActivity. The per-user
 * preference is_two_step_verified_S101 is checked before and after as the verified state.
 */
package com.qualetro.pathshala.two_setp_verifaction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.qualetro.pathshala.Pathshala;
import com.qualetro.pathshala.common.PrefHelper;
import com.qualetro.pathshala.dashboard.UserTypeSelectionActivity;
import com.qualetro.pathshala.startload.AppDriver;
import com.qualetro.pathshala.startload.StartPathTest;
import com.qualetro.sums.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Two-step verification of a parent's mobile: a short number is refused, an OTP is sent, a wrong OTP is refused, the sent one goes on. */
@RunWith(RobolectricTestRunner.class)
public class TwoStepAuthTest {

    /**
     * Reads the text of the most recent toast, taking its view to be a TextView, so each assert
     * checks the message of the last click.
     */
    static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
    }

    @Test
    public void otpIsSentToAValidNumberAndAWrongOtpIsRefused() throws Exception {
        // the school asks for two-step verification: the login screen opens it for the student
        StartPathTest.serverValue("SELECT COUNT(*) FROM FINAL TABLE (UPDATE school SET TwoStep_Verify = 1 WHERE School_Id = 1)");
        AppDriver app;
        TwoStepAuth screen;
        // The flag is reset in finally, so even a failed login leaves school 1 without two-step
        // verification for the other tests that use the same server.
        try {
            app = StartPathTest.login("student1", "pass123");
            screen = app.follow(TwoStepAuth.class);
        } finally {
            StartPathTest.serverValue("SELECT COUNT(*) FROM FINAL TABLE (UPDATE school SET TwoStep_Verify = 0 WHERE School_Id = 1)");
        }
        // The contact dialog is the latest one shown, so the fields below are looked up in it
        // rather than in the activity.
        screen.findViewById(R.id.add_contact).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();

        ((EditText) dialog.findViewById(R.id.mobile)).setText("98200");
        // "98200" has only five digits and is refused before anything is sent.
        dialog.findViewById(R.id.send_otp).performClick();
        assertEquals("Please Enter the Correct No", toast());

        ((EditText) dialog.findViewById(R.id.mobile)).setText("9820000101");
        dialog.findViewById(R.id.send_otp).performClick();
        // With null no particular screen is expected: this only lets the send-OTP request finish
        // so the toast and layout below are set.
        app.follow(null);
        assertEquals("Otp Send Successfully!", toast());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.verify_otp_layout).getVisibility());
        // The server kept the number for user 101 under school 1, the school whose flag was
        // switched on.
        assertEquals("1", StartPathTest.serverValue("SELECT SchoolId FROM two_step_contact WHERE UserId = 101 AND MobileNo = '9820000101'"));

        ((EditText) dialog.findViewById(R.id.otp)).setText("000000");
        dialog.findViewById(R.id.verify_otp).performClick();
        app.follow(null);
        assertEquals("Invalid OTP", toast());
        // The flag for user 101 stays false after the refused OTP.
        assertFalse(PrefHelper.getBoolean2(Pathshala.getInstance(), "is_two_step_verified_S101", false));

        // the code the server made for the number (no SMS is sent): verified, the first data load runs
        ((EditText) dialog.findViewById(R.id.otp)).setText(StartPathTest.serverValue(
                "SELECT Otp FROM otp WHERE UserId = 101 AND MobileNo = '9820000101' AND Purpose = 'TwoStep' AND NOT Used"));
        dialog.findViewById(R.id.verify_otp).performClick();
        app.follow(UserTypeSelectionActivity.class);
        assertTrue(PrefHelper.getBoolean2(Pathshala.getInstance(), "is_two_step_verified_S101", false));
    }
}
