package com.qualetro.pathshala.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.qualetro.pathshala.dashboard.Dashboard_Activity2;
import com.qualetro.pathshala.wsdl.Constants;
import com.qualetro.sums.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 45: the feedback tile opens the school's feedback form in the app. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackJobTest {

    @Test
    public void feedbackFormOpens() throws Exception {
        Dashboard_Activity2 dashboard = FacultySession.signIn();
        String form = Constants.SERVER_URL_PATH + "/FillFeedBackForm.aspx?id=7";
        FeedbackFragment feedback = FacultySession.open(dashboard, FeedbackFragment.newInstance(form));
        WebView page = feedback.getView().findViewById(R.id.feedback_webview);
        assertEquals(form, shadowOf(page).getLastLoadedUrl());
    }
}
