/*
 * Drives the app from its launch through the login screen's report link into the health report
 * form. A name and birth date that match no student leave the user on the form, while a matching
 * pair opens ReportActivity, whose WebView loads that student's report file. A second test cuts
 * the network before submitting. A third taps the terms and privacy links on MainActivity,
 * checking each page's URL and that the loading dialog gives way to the page's own dialog once the
 * page finishes.
 */
package com.qualetro.pathshala;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.webkit.WebView;
import android.widget.EditText;

import com.qualetro.pathshala.startload.AppDriver;
import com.qualetro.pathshala.wsdl.Constants;
import com.qualetro.sums.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** The login screen's pages: the health report (an unknown student finds nothing, a known one opens the report, offline the form is freed), terms and privacy. */
@RunWith(RobolectricTestRunner.class)
public class HealthReportTest {

    @Test
    public void reportOfAKnownStudentOpensInTheViewer() throws Exception {
        AppDriver app = AppDriver.launch();
        app.current.findViewById(R.id.report).performClick();
        HealthReportActivity form = app.follow(HealthReportActivity.class);

        ((EditText) form.findViewById(R.id.edt_login)).setText("Nobody Here");
        ((EditText) form.findViewById(R.id.edt_pwd)).setText("01-01-2019");
        form.findViewById(R.id.imageButton).performClick();
        // follow(null) lets the app run without expecting a new screen; the identity check that
        // follows proves the unmatched pair led nowhere.
        app.follow(null);
        assertTrue(app.current == form);

        ((EditText) form.findViewById(R.id.edt_login)).setText("Aarav Patil");
        ((EditText) form.findViewById(R.id.edt_pwd)).setText("12-04-2019");
        form.findViewById(R.id.imageButton).performClick();
        // Only the path suffix is compared, so the server's host and base path do not matter; 101
        // is the id the seeded student carries.
        ReportActivity report = app.follow(ReportActivity.class);
        WebView viewer = report.findViewById(R.id.reportview);
        assertTrue(shadowOf(viewer).getLastLoadedUrl().endsWith("files/results/medical_101.pdf"));
    }

    @Test
    public void submitWithoutNetworkFreesTheForm() throws Exception {
        AppDriver app = AppDriver.launch();
        app.current.findViewById(R.id.report).performClick();
        HealthReportActivity form = app.follow(HealthReportActivity.class);

        // A null active network makes the form see no connection, so the submit takes its offline
        // branch.
        shadowOf((ConnectivityManager) form.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        ((EditText) form.findViewById(R.id.edt_login)).setText("Aarav Patil");
        ((EditText) form.findViewById(R.id.edt_pwd)).setText("12-04-2019");
        form.findViewById(R.id.imageButton).performClick();
        app.follow(null);
        // The dialog is read straight off the activity; the test holds only if the offline branch
        // leaves it hidden.
        assertFalse(form.progressDialog.isShowing());
    }

    @Test
    public void termsAndPrivacyOpenTheirPagesOnceLoaded() throws Exception {
        AppDriver app = AppDriver.launch();
        MainActivity login = (MainActivity) app.current;
        for (int id : new int[]{R.id.txt_terms, R.id.txt_privacy}) {
            login.findViewById(id).performClick();
            // The page's WebView is not in the activity's views: it is read by reflection from the
            // alert builder's field "P" and that object's "mView".
            WebView page = ReflectionHelpers.getField(ReflectionHelpers.getField(login.alertBuilder, "P"), "mView");
            assertEquals(id == R.id.txt_terms ? Constants.TERMS_URL : Constants.PRIVACY_URL, shadowOf(page).getLastLoadedUrl());
            assertTrue(login.loadingDialog.isShowing());
            // Robolectric's WebView loads nothing, so the client's onPageFinished is called by
            // hand to end the loading state.
            shadowOf(page).getWebViewClient().onPageFinished(page, shadowOf(page).getLastLoadedUrl());
            assertFalse(login.loadingDialog.isShowing());
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            // Dismissing here matters because the privacy pass reads
            // ShadowDialog.getLatestDialog(), and a still-showing terms dialog would hide a
            // missing one.
            ShadowDialog.getLatestDialog().dismiss();
        }
    }
}
