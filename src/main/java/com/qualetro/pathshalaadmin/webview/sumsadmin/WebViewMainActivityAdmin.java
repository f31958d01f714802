/*
 * Shows a full-screen WebView that loads the admin dashboard URL from resources. JavaScript,
 * storage, file access and a JavaScript bridge are enabled. onCreate configures the settings
 * before the first load. It then sets FLAG_SECURE, which blocks screenshots and non-secure
 * displays, unless the device id equals the fixed value compared; if reading the id fails, the
 * flag is set anyway.
 */
package com.qualetro.pathshalaadmin.webview.sumsadmin;

import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.qualetro.pathshala.wsdl.Constants;
import com.qualetro.pathshalaadmin.webapp.jsbridge.WebAppInterface;
import com.qualetro.sums.R;

public class WebViewMainActivityAdmin extends AppCompatActivity {

	public WebView webView;

	/**
	 * Page scripts reach this object as the global "Android".
	 */
	public WebAppInterface javascriptInterface    =  new WebAppInterface();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web_view_main_admin);

		getSupportActionBar().hide();

		webView = (WebView) findViewById(R.id.webview_sums);

		// Settings must be applied before loadUrl so the first page load uses them.
		configureWebSettings();
		String link = getString(R.string.ADMIN_WEB_DASHBOARD_URL);
		webView.loadUrl(link);
		try {
			String IMEI = Constants.getIMEI(WebViewMainActivityAdmin.this);

			// Only an exact match with this literal skips the flag.
			if (!IMEI.equals("123456789012345")) {
				//We have to enable the Secure Flag
				getWindow().setFlags(
						WindowManager.LayoutParams.FLAG_SECURE,
						WindowManager.LayoutParams.FLAG_SECURE);
			}
		} catch (Exception e) {
			e.printStackTrace();
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
					WindowManager.LayoutParams.FLAG_SECURE);
		}
	}

	private void configureWebSettings() {
		WebSettings mWebSettings = webView.getSettings();
		// Use Built in Zoom Controls
		mWebSettings.setBuiltInZoomControls(false);
		// Use Device Default Zoom Buttons
		mWebSettings.setDisplayZoomControls(false);
		// Plugin State (Flash)
		mWebSettings.setPluginState(WebSettings.PluginState.ON);
		// Enable Storage
		mWebSettings.setDatabaseEnabled(true);
		mWebSettings.setDomStorageEnabled(true);
		// Enable Caching
		mWebSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
		// Alow ALL files to be accessed
		mWebSettings.setAllowFileAccess(true);
		mWebSettings.setAllowFileAccessFromFileURLs(true);
		mWebSettings.setAllowUniversalAccessFromFileURLs(true);
		mWebSettings.setGeolocationEnabled(true);
		// Java Script enabled
		mWebSettings.setJavaScriptEnabled(true);
		mWebSettings.setUserAgentString(getResources().getString(R.string.user_agent_chrome));
		mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		mWebSettings.setLightTouchEnabled(true);
		mWebSettings.setBlockNetworkImage(false);
		mWebSettings.setLoadsImagesAutomatically(true);
		// With a wide viewport, overview mode and an initial scale of 1, the page starts zoomed
		// out to fit the screen width.
		mWebSettings.setLoadWithOverviewMode(true);
		mWebSettings.setUseWideViewPort(true);
		mWebSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
		//Clear The Cache
		webView.clearCache(true);
		// Forces page to get the focus
		webView.requestFocus();
		//Basic Setting of Zoom
		webView.setInitialScale(1);
		// Used to Provide a bridge between the Java Script Code and our Java Code
		webView.addJavascriptInterface(javascriptInterface, "Android");
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			// Remote debugging of page content is on only when the app is built debuggable.
			webView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
		}
	}

}
