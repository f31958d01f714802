/*
 * Shows the all-employee leave details page in a WebView. onCreateView opens a non-cancellable
 * loading dialog and builds the page URL from AdminHelper.baseUrl, the school id and the
 * "FACULTY_USER_ID" preference. It then loads the page with JavaScript and a Chrome user-agent
 * string. onPageFinished closes the dialog.
 */
package com.qualetro.pathshalaadmin.attendance;

import com.afollestad.materialdialogs.DialogAction;

import com.afollestad.materialdialogs.MaterialDialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

import com.qualetro.app.utilitiesadmin.AdminHelper;
import com.qualetro.app.utilitiesadmin.PreferenceUtils;
import com.qualetro.pathshala.Pathshala;
import com.qualetro.pathshalaadmin.common.NetworkUtils;
import com.qualetro.sums.R;

public class FacultyLeavesFragment extends Fragment {
	WebView webView;
	View rootView;
	MaterialDialog progressDialog;
	private String leavesUrl = null;
	/**
	 * Defaults to 0 when the preference is missing, which yields "AdminId=0" in the URL.
	 */
	int adminId = 0;
	String schoolId = null;

	public WebView getWebView() {
		return webView;
	}

	public FacultyLeavesFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.faculty_leaves_admin,
				container, false);
		webView = (WebView) rootView.findViewById(R.id.leave_webview);
		// Returning true consumes the long press, which suppresses the WebView's own selection and
		// context menu.
		webView.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				return true;
			}
		});

		MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity());
		builder.content(getString(R.string.loading_please_wait_label_admin));
		builder.progress(true, 0);
		builder.cancelable(false);
		// show() returns the dialog, and the reference is kept so onPageFinished or the offline
		// branch can dismiss it.
		progressDialog = builder.show();
		adminId = PreferenceUtils.getIntPref(Pathshala.getInstance(),
				"FACULTY_USER_ID", 0);
		schoolId = AdminHelper.getSchoolId();
		// For example, with schoolId "12" and adminId 5, this gives baseUrl +
		// "AllEmpLeaveDetails.aspx?SchoolId=12&AdminId=5"; the values are concatenated without URL
		// encoding.
		leavesUrl = AdminHelper.baseUrl + "AllEmpLeaveDetails.aspx?SchoolId="
				+ schoolId + "&AdminId="
				+ adminId;

		// Without a connection the page is never loaded; the loading dialog is dismissed and a
		// no-internet dialog is shown.
		if (NetworkUtils.hasInternet(getActivity())) {

			if (null != leavesUrl) {
				webView.loadUrl(leavesUrl);
			}
			WebSettings s = webView.getSettings();
			s.setJavaScriptEnabled(true);
			s.setUserAgentString(getResources().getString(
					R.string.user_agent_chrome));

			// Setting a WebViewClient keeps link navigation inside this WebView.
			webView.setWebViewClient(new WebViewClient() {

				@Override
				public void onPageFinished(WebView view, String url) {
					// The try keeps a dismiss failure, such as after the activity is gone, from
					// crashing the callback; onPageFinished may also fire more than once.
					try {
						progressDialog.dismiss();
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			});
		} else {
			progressDialog.dismiss();
			MaterialDialog.Builder builder1 = new MaterialDialog.Builder(getActivity());
			builder1.content(getString(R.string.nointernet_label_admin));
			builder1.positiveText(getString(R.string.ok_label_admin));

			builder1.onPositive(new MaterialDialog.SingleButtonCallback() {

				@Override
				public void onClick(MaterialDialog dialog, DialogAction which) {
					dialog.dismiss();
				}
			});

			builder1.show();

		}

		return rootView;
	}
}
