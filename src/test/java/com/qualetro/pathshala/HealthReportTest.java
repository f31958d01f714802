package com.qualetro.pathshala;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.EditText;

import com.qualetro.pathshala.startload.AppDriver;
import com.qualetro.sums.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The health report from the login screen: an unknown student finds nothing, a known one opens the report. */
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
        app.follow(null);
        assertTrue(app.current == form);

        ((EditText) form.findViewById(R.id.edt_login)).setText("Aarav Patil");
        ((EditText) form.findViewById(R.id.edt_pwd)).setText("12-04-2019");
        form.findViewById(R.id.imageButton).performClick();
        ReportActivity report = app.follow(ReportActivity.class);
        WebView viewer = report.findViewById(R.id.reportview);
        assertTrue(shadowOf(viewer).getLastLoadedUrl().endsWith("files/results/medical_101.pdf"));
    }
}
