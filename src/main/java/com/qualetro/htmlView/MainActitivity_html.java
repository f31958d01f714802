/*
 * Builds the home page URL from stored preferences and opens it in a JavaScript-enabled WebView.
 * The page talks to the app through JavascriptBridge, which can call showFragment to lay native
 * screens over the page. Back first pops those screens, then steps back through the page history,
 * and only then leaves the activity.
 */
package com.qualetro.htmlView;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

import com.qualetro.pathshala.common.AppHelper;
import com.qualetro.pathshala.common.PrefHelper;
import com.qualetro.pathshala.navigation.LocationConfigActivity;
import com.qualetro.pathshala.web.JavascriptBridge;
import com.qualetro.pathshala.wsdl.Constants;
import com.qualetro.sums.R;

/**
 * The HTML home page ("new version" button of the dashboard): the school's home page from the menu
 * setting "HomeUrl" (pref home_url&lt;user id&gt;), with JavascriptBridge as its "Android" object;
 * the native screens it opens are shown over the page.
 */
public class MainActitivity_html extends LocationConfigActivity {

    WebView webView;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_actitivity_html);
        // The caller's flag decides whether the faculty or the student user id (and so which home
        // URL) is used.
        boolean isFaculty = getIntent().getBooleanExtra("isFaculty", false);
        int userId = PrefHelper.getInt2(this, isFaculty ? "FACULTY_USER_ID" : "USER_ID", 0);
        // The home URL is stored per user id, so switching accounts picks up that account's page.
        String url = PrefHelper.getString2(this, "home_url" + userId, "");
        // A value that is not a full URL is taken as a path on the school server, e.g. "home.aspx"
        // becomes SERVER_URL_PATH + "home.aspx" with no separator added.
        if (!AppHelper.isValidUrl(url)) {
            url = Constants.SERVER_URL_PATH + url;
        }
        // Uses "&" if the URL already has a query, else "?", e.g. ".../home?x=1" gets
        // "&UserId=42&UserType=F&SchoolId=...".
        url = url + (url.contains("?") ? "&" : "?") + "UserId=" + userId + "&UserType=" + (isFaculty ? "F" : "S")
                + "&SchoolId=" + Constants.getaschoolid();

        webView = findViewById(R.id.html_webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // A plain WebViewClient keeps links the page follows inside this WebView instead of
        // handing them to a browser.
        webView.setWebViewClient(new WebViewClient());
        // The page reaches the bridge as window.Android; it must be added before loadUrl so the
        // first page load already sees it.
        webView.addJavascriptInterface(new JavascriptBridge(this, webView), "Android");
        webView.loadUrl(url);
    }

    /** Shows a native screen opened from the page over it; Back returns to the page. */
    public void showFragment(Fragment fragment) {
        // Added to the back stack so Back removes the native screen and shows the page again.
        getSupportFragmentManager().beginTransaction().replace(R.id.html_fragment, fragment)
                .addToBackStack(null).commit();
    }

    @Override
    public void onBackPressed() {
        // A native screen on the back stack is popped by super first; web history is used only
        // when none is open.
        if (getSupportFragmentManager().getBackStackEntryCount() == 0 && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
