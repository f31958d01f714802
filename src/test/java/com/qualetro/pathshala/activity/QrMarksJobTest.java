/*
 * Exercises the QR-based marks entry of MarksEntryFragment. A per-user preference switches the
 * feature on, and scan() feeds a scanner result straight into onActivityResult. The tests then
 * type the marks twice, pick or skip the checker, and read the screen's toasts. The first test
 * shows the two-entry rule blocking a mismatch before the matching pair is saved by the server.
 * The second shows that a sheet without marks leaves no checker chosen, so its submission is
 * refused.
 */
package com.qualetro.pathshala.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.zxing.integration.android.IntentIntegrator;
import com.qualetro.pathshala.common.PrefHelper;
import com.qualetro.pathshala.dashboard.Dashboard_Activity2;
import com.qualetro.sums.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.format.DateTimeFormatter;

import schoolserver.SchoolStore;

/** Job 31: a scanned answer sheet shows its test, and the marks typed twice are saved for it. */
@RunWith(RobolectricTestRunner.class)
public class QrMarksJobTest {

    @Test
    public void marksOfAScannedSheetAreSaved() throws Exception {
        final Dashboard_Activity2 dashboard = FacultySession.signIn();
        // The flag is stored per faculty user id and must be set before the fragment opens,
        // because the QR button's visibility is checked straight afterwards.
        PrefHelper.putBoolean2(dashboard, "QR_CODE_MARKS_ENTRY_" + PrefHelper.getInt2(dashboard, "FACULTY_USER_ID", 0), true);
        final MarksEntryFragment entry = FacultySession.open(dashboard, new MarksEntryFragment());
        final View root = entry.getView();
        assertEquals(View.VISIBLE, root.findViewById(R.id.btnQRCode).getVisibility());

        final TextView subject = scan(entry, "QR-101-3");
        assertTrue(subject.getText().toString(), subject.getText().toString().contains("English"));
        // The expected text is built from SchoolStore.seedDay and formatted as dd-MM-yyyy with the
        // "Date : " prefix, so the check follows the seed rather than fixed text.
        assertEquals("Date : " + SchoolStore.seedDay("2026-12-20").format(DateTimeFormatter.ofPattern("dd-MM-yyyy")), ((TextView) root.findViewById(R.id.txtDate)).getText().toString());

        // the two entries differ: nothing is sent
        ((EditText) root.findViewById(R.id.etGivenMarks)).setText("20");
        ((EditText) root.findViewById(R.id.etConfirmMarks)).setText("21");
        ((RadioGroup) root.findViewById(R.id.radioGroup)).check(R.id.radioModerator);
        // With 20 and 21 typed, the click stops at the equality check. The toast is asserted with
        // no pump, because the refusal appears during the click itself.
        root.findViewById(R.id.btnSubmit).performClick();
        assertEquals("Both Entered Marks should be equal!", ShadowToast.getTextOfLatestToast());

        ((EditText) root.findViewById(R.id.etConfirmMarks)).setText("20");
        root.findViewById(R.id.btnSubmit).performClick();
        // String.valueOf guards against no toast having been shown yet. Waiting on the "Response :
        // " prefix alone lets any server reply end the wait, and the full text is asserted next.
        FacultySession.pump(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Response : "));
        assertEquals("Response : Marks Saved Successfully", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aSheetNobodyCheckedAsksWhoChecksIt() throws Exception {
        final Dashboard_Activity2 dashboard = FacultySession.signIn();
        PrefHelper.putBoolean2(dashboard, "QR_CODE_MARKS_ENTRY_" + PrefHelper.getInt2(dashboard, "FACULTY_USER_ID", 0), true);
        final MarksEntryFragment entry = FacultySession.open(dashboard, new MarksEntryFragment());
        final View root = entry.getView();

        scan(entry, "QR-102-3");

        // the sheet has no marks yet, so no checker is chosen; the marks typed twice wait for one
        assertEquals(-1, ((RadioGroup) root.findViewById(R.id.radioGroup)).getCheckedRadioButtonId());
        ((EditText) root.findViewById(R.id.etGivenMarks)).setText("20");
        ((EditText) root.findViewById(R.id.etConfirmMarks)).setText("20");
        // Both entries match here, so the refusal toast can only come from the missing checker.
        // The marks layout staying visible shows the entry is still open.
        root.findViewById(R.id.btnSubmit).performClick();
        assertEquals("Please select who checked the sheet !", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, root.findViewById(R.id.qr_code_marks_entry_layout).getVisibility());
    }

    /** Hands the screen a scan of a sheet's QR code, as the scanner does, and waits for the sheet it names; gives its subject line. */
    private static TextView scan(MarksEntryFragment entry, String code) {
        final View root = entry.getView();
        // The intent carries the two extras a zxing scan result has, SCAN_RESULT and
        // SCAN_RESULT_FORMAT. It is delivered with IntentIntegrator.REQUEST_CODE so that the
        // fragment handles it as a scan.
        Intent scan = new Intent();
        scan.putExtra("SCAN_RESULT", code);
        scan.putExtra("SCAN_RESULT_FORMAT", "QR_CODE");
        entry.onActivityResult(IntentIntegrator.REQUEST_CODE, Activity.RESULT_OK, scan);
        final TextView subject = root.findViewById(R.id.txtSubject);
        // Both conditions are required: the layout may already be visible before the sheet's
        // details arrive, and a non-empty subject shows that the lookup of the named sheet has
        // finished.
        FacultySession.pump(() -> root.findViewById(R.id.qr_code_marks_entry_layout).getVisibility() == View.VISIBLE
                && subject.getText().length() > 0);
        return subject;
    }
}
