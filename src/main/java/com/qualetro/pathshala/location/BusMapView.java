/*
 * Shows the bus map web page for the logged-in user in a WebView. onCreate reads USER_ID, appends
 * it to the server path and passes the WebView, the URL and a progress dialog to loadMap. loadMap
 * loads the page only when a network is connected and keeps the dialog up until the page finishes.
 * Tapping the heading reloads the current page.
 */
package com.qualetro.pathshala.location;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.qualetro.pathshala.Pathshala;
import com.qualetro.pathshala.common.AppHelper;
import com.qualetro.pathshala.common.PrefHelper;
import com.qualetro.pathshala.drawer.ActionBarHelper;
import com.qualetro.pathshala.navigation.UserChangeActivity;
import com.qualetro.pathshala.wsdl.Constants;
import com.qualetro.sums.R;

public class BusMapView extends UserChangeActivity {

    WebView webView;
    TextView headingView;
    ProgressDialog progressDialog;
    int userId = 0;
    String url=Constants.SERVER_URL_PATH;

    /**
     * With no network connected, this does nothing: no client is installed, no page is loaded and
     * the dialog is not shown.
     */
    public void loadMap(WebView wb, String url, Context con, final ProgressDialog progressDialog) {

        AppHelper appHelper = new AppHelper(con);

        if (appHelper.isAnyNetworkConnected()) {
            // The guard stops a second call from showing the dialog again while it is already up.
            if (!progressDialog.isShowing()) {
                progressDialog.setMessage(Pathshala.getInstance().getString(R.string.r_please_wait));
                progressDialog.show();
            }
            wb.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    try {
                        // onPageFinished can run once for each page or redirect, so the dismiss is
                        // guarded. An error from a dialog whose window is gone is only printed.
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Links load inside this same WebView. Returning true stops the system from
                    // handing them to another app.
                    view.loadUrl(url);
                    return true;
                }

                @Override
                public void onLoadResource(WebView view, String url) {
                }
            });



            wb.getSettings().setJavaScriptEnabled(true);



            wb.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
            wb.setScrollbarFadingEnabled(false);
            //enabling zoom controller
            wb.getSettings().setBuiltInZoomControls(true);

            wb.getSettings().setPluginState(WebSettings.PluginState.ON);
            wb.getSettings().setAllowFileAccess(true);
            wb.getSettings().setSupportZoom(true);

            wb.loadUrl(url);
            wb.setWebChromeClient(new WebChromeClient() {
                @Override
                public boolean onConsoleMessage(ConsoleMessage cm) {
                    onConsoleMessage(cm.message(), cm.lineNumber(), cm.sourceId());
                    return true;
                }

                @Override
                public void onConsoleMessage(String message, int lineNumber, String sourceID) {

                }

            });
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bus_map_view_activity);
        ActionBarHelper.setupActionBar(BusMapView.this);
        progressDialog = new ProgressDialog(this);
        userId = PrefHelper.getInt2(BusMapView.this, "USER_ID", 0);

        // Gives the per-user page, e.g. SERVER_URL_PATH + "BusMapView.aspx?userid=42" for user 42;
        // an unset USER_ID yields userid=0.
        url = url + "BusMapView.aspx?userid=" + userId;
        webView = (WebView) findViewById(R.id.bus_map_webview);
        loadMap(webView, url, BusMapView.this, progressDialog);

        TextView messageView = (TextView) findViewById(R.id.message_view);
        headingView = (TextView) findViewById(R.id.tv_hedding);

        // The reload reuses the client set in loadMap but does not show the progress dialog again.
        headingView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                webView.reload();
            }
        });


    }
}
