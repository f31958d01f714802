/*
 * Shows a report in a WebView by loading a hosted document viewer, with the report address from
 * the launching intent's "path" extra appended to the viewer's url parameter. A progress dialog
 * that cannot be cancelled stays up until the page reports that it has finished.
 */
package com.qualetro.pathshala;

import android.annotation.TargetApi;
import android.app.ActionBar;
import android.app.ActionBar.LayoutParams;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualetro.sums.R;

@TargetApi(11)
public class ReportActivity extends Activity {

    WebView webView;
    ProgressDialog progressDialog;
    /**
     * Stays empty unless the intent carries a non-null "path"; with an empty value the viewer
     * still loads, but with no document address.
     */
    String reportPath = "";

    /**
     * DISPLAY_SHOW_CUSTOM replaces all other display options, so only the custom layout shows, and
     * its back, news and notify views are hidden.
     */
    private void setupActionBar() {
        // Make sure the app icon in the action bar does not behave as a button
        ActionBar actionBar = getActionBar();
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        LayoutInflater inflator = this
                .getLayoutInflater();
        LinearLayout v = (LinearLayout) inflator.inflate(R.layout.actionbar_layout, null);
        LayoutParams params = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT, Gravity.LEFT);
        ImageView imageViewBack = (ImageView) v
                .findViewById(R.id.img_back);
        TextView textViewPopupNews = (TextView) v
                .findViewById(R.id.tv_popup_news);
        textViewPopupNews.setVisibility(View.INVISIBLE);
        imageViewBack.setVisibility(View.INVISIBLE);
        ImageView imageViewNotify = (ImageView) v
                .findViewById(R.id.img_notify);
        imageViewNotify.setVisibility(View.INVISIBLE);
        actionBar.setCustomView(v, params);
        actionBar.setDisplayHomeAsUpEnabled(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report);

        setupActionBar();

        webView = (WebView) findViewById(R.id.reportview);
        // Zoom is enabled so the embedded document can be enlarged with the built-in controls.
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);

        Intent intent = getIntent();

        if (intent.getStringExtra("path") != null)
            reportPath = intent.getStringExtra("path");

        progressDialog = new ProgressDialog(ReportActivity.this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(Pathshala.getInstance().getString(R.string.r_please_wait));
        progressDialog.show();
        // reportPath is appended without URL encoding, so it must not itself contain characters
        // such as '&' or '#' that the viewer url would read as its own delimiters.
        String url = "https://drive.google.com/viewerng/viewer?embedded=true&url=" + reportPath;
        webView.loadUrl(url);

        // onPageFinished can fire more than once; calling dismiss on a dialog that is no longer
        // showing does nothing.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                progressDialog.dismiss();
            }
        });
    }
}
