/*
 * Shows the society's "about" HTML in a WebView, read from cached JSON files. The text comes from
 * the dashboard menu saved under the current student id, or the one saved under the school id when
 * that read fails. If the text is still missing or empty, it comes from the saved login response
 * for USER_ID, either at the top level or inside Table. Errors are only printed, and htmlContent
 * keeps its current value, empty at first, so the WebView can show a blank page.
 */
package com.qualetro.pathshala.screens.about;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import android.text.TextUtils;

import com.qualetro.pathshala.ObjectFileStore;
import com.qualetro.pathshala.common.PrefHelper;
import com.qualetro.pathshala.wsdl.Constants;
import com.qualetro.sums.R;

import org.json.JSONObject;

public class AboutSocietyFragment extends Fragment {

    View rootView;
    private WebView webView;
    String htmlContent = "";
    JSONObject settingsJson;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_about_society, container, false);

        webView = rootView.findViewById(R.id.aboutsociety);
        // Scripts embedded in the society HTML need JavaScript enabled.
        webView.getSettings().setJavaScriptEnabled(true);
        try {
            settingsJson = null;
            try {
                // An unreadable file, a non-String object or invalid JSON throws, and the
                // school-id key is tried next.
                settingsJson = new JSONObject((String) ObjectFileStore.readObjectFromFile(getActivity(), "Student_Dashboard_Menu_"+ Constants.getCurrentStudentId()));
            } catch (Exception e1) {
                e1.printStackTrace();
                try {
                    settingsJson = new JSONObject((String) ObjectFileStore.readObjectFromFile(getActivity(), "Student_Dashboard_Menu_"+Constants.getaschoolid()));
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
            // fall back to the stored login response when the dashboard menu has no content
            if (settingsJson == null || !settingsJson.has("AboutSocietyData") || TextUtils.isEmpty(settingsJson.getString("AboutSocietyData"))) {
                settingsJson = new JSONObject(ObjectFileStore.readObjectFromFile(getActivity(),
                        "Login_Response_" + PrefHelper.getInt2(getActivity(), "USER_ID", 0)).toString());
                if (settingsJson.has("AboutSocietyData")) {
                    htmlContent = settingsJson.getString("AboutSocietyData");
                } else if (settingsJson.has("Table")) {
                    settingsJson = settingsJson.getJSONObject("Table");
                    if (settingsJson.has("AboutSocietyData"))
                        htmlContent = settingsJson.getString("AboutSocietyData");
                    else
                        htmlContent = "";
                }
            } else {
                htmlContent = settingsJson.getString("AboutSocietyData");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);
        // A text zoom of 200 doubles text size, while the wide viewport and overview mode scale
        // the page to the screen width.
        webView.getSettings().setTextZoom(200);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        // The HTML is loaded as UTF-8 with no base URL, so relative links have no site to resolve
        // against.
        webView.loadDataWithBaseURL(null, htmlContent, "text/html", "UTF-8", null);
        return rootView;
    }
}
