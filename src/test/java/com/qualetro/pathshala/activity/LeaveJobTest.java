/*
 * Signs a faculty in, sets the leave-approval preference for that faculty's id, opens
 * FacultyLeaveFragment and checks the local file URL its WebView was asked to load.
 */
package com.qualetro.pathshala.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.qualetro.pathshala.common.PrefHelper;
import com.qualetro.pathshala.dashboard.Dashboard_Activity2;
import com.qualetro.sums.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 43: the leave tile opens the local leave module (module 65) for the signed-in faculty with
 * the leave-approval permission; the module's pages themselves come in an encrypted bundle the
 * app does not ship, so only the page the screen asks for is checked.
 */
@RunWith(RobolectricTestRunner.class)
public class LeaveJobTest {

    @Test
    public void leaveModuleOpensForTheFacultyWithItsPermission() throws Exception {
        Dashboard_Activity2 dashboard = FacultySession.signIn();
        int userId = PrefHelper.getInt2(dashboard, "FACULTY_USER_ID", 0);
        // The permission is a boolean preference keyed by "leave_approve" plus FACULTY_USER_ID. It
        // is set before the fragment opens: faculty 12 gives "leave_approve12" and must show up as
        // "&permission=true" in the URL.
        PrefHelper.putBoolean2(dashboard, "leave_approve" + userId, true);
        FacultyLeaveFragment leave = FacultySession.open(dashboard, new FacultyLeaveFragment());
        String page = shadowOf((WebView) leave.getView().findViewById(R.id.leave_webview)).getLastLoadedUrl();
        // Checks the URL piece by piece: the file scheme, the module path with its query, the
        // permission flag and the page anchor. The URL itself is the failure message.
        assertTrue(page, page.startsWith("file:///") && page.contains("65/index.html?app_id=1031&UserId=" + userId + "&UserType=F")
                && page.contains("&permission=true") && page.endsWith("#LeaveList-page"));
    }
}
