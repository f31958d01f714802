/*
 * Shows a leave screen by loading a local HTML module into a WebView and passing it the current
 * faculty user, school and leave-approval flag as URL query parameters. onCreateView reads the
 * user id and the per-user approval flag from preferences. It configures the WebView with
 * JavaScript and file access and exposes a JavascriptBridge to the page under the name "Android".
 * It then either loads the page behind a progress dialog or, with no network, shows an alert and a
 * toast. onResume points the bridge's static webView at this fragment's view.
 */
package com.qualetro.pathshala.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.qualetro.pathshala.Pathshala;
import com.qualetro.pathshala.common.AppHelper;
import com.qualetro.pathshala.common.PrefHelper;
import com.qualetro.pathshala.web.JavascriptBridge;
import com.qualetro.pathshala.wsdl.Constants;
import com.qualetro.sums.R;

public class FacultyLeaveFragment extends Fragment {
  com.afollestad.materialdialogs.MaterialDialog progressDialog;
  public WebView webView;
  public View rootView;
  int userId = 0;
  private String url = null;
  JavascriptBridge jsBridge;
  /**
   * Selects the module folder whose index.html is loaded; buildPageUrl overwrites it with whatever
   * module it receives.
   */
  int moduleId = 65;
  boolean initialized = false;
  String userType = "F";
  /**
   * Read from preferences under "leave_approve" plus the user id and sent to the page as the
   * permission parameter, so it appears as "true" or "false".
   */
  boolean leaveApproved=false;

  public String buildPageUrl(int module){
    this.moduleId = module;
    setModuleId(moduleId);
    String filePath = Constants.get_FOLDER_PATH_MODULE() + module + "/index.html";
    return "file:///"+ filePath;
  }

  public WebView getWebView() {        return webView;    }
  public void setModuleId(int moduleId) {        this.moduleId = moduleId;    }

  public FacultyLeaveFragment() {}

  @SuppressLint("JavascriptInterface")
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    // Inflate the layout for this fragment
    rootView = inflater.inflate(R.layout.faculty_leave_activicty, container, false);
    webView = (WebView) rootView.findViewById(R.id.leave_webview);
    Button btnClick = (Button) rootView.findViewById(R.id.click);
    TextView date = (TextView) rootView.findViewById(R.id.datetext);

    // With no stored id the user id is 0, so the approval flag is then looked up under
    // "leave_approve0".
    userId = PrefHelper.getInt2(Pathshala.getInstance(), "FACULTY_USER_ID", 0);
    leaveApproved = PrefHelper.getBoolean2(Pathshala.getInstance(), "leave_approve"+userId, false);

    WebSettings settings = webView.getSettings();
    webView.setVerticalScrollBarEnabled(true);
    webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

    settings.setBuiltInZoomControls(false);
    settings.setDisplayZoomControls(false);
    settings.setPluginState(WebSettings.PluginState.ON);
    settings.setDatabaseEnabled(true);
    settings.setDomStorageEnabled(true);
    settings.setCacheMode(WebSettings.LOAD_DEFAULT);
    settings.setAllowFileAccess(true);
    // The page comes from a file URL, so these settings let its scripts load other local files and
    // make requests beyond the file origin.
    settings.setAllowFileAccessFromFileURLs(true);
    settings.setAllowUniversalAccessFromFileURLs(true);
    settings.setGeolocationEnabled(true);
    settings.setJavaScriptEnabled(true);
    settings.setUserAgentString(getResources().getString(R.string.user_agent_chrome));
    settings.setJavaScriptCanOpenWindowsAutomatically(true);
    settings.setLightTouchEnabled(true);
    settings.setBlockNetworkImage(false);
    settings.setLoadsImagesAutomatically(true);
    settings.setLoadWithOverviewMode(true);
    settings.setUseWideViewPort(true);
    settings.setRenderPriority(WebSettings.RenderPriority.HIGH);

    // Clearing the cache, disk files included, makes the module page and its resources load fresh
    // each time the view is created.
    webView.clearCache(true);

    // Remote WebView debugging is turned on only when the app is built debuggable.
    WebView.setWebContentsDebuggingEnabled((getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
    webView.requestFocus();
    webView.setInitialScale(1);

    // The page reaches this bridge as window.Android; the host context is cast to Activity, so the
    // fragment must be attached to an Activity.
    jsBridge = new JavascriptBridge((Activity) getContext(), webView);
    webView.addJavascriptInterface(jsBridge, "Android");
    webView.setOnKeyListener(new View.OnKeyListener() {

      @Override
      public boolean onKey(View v, int keyCode, KeyEvent event) {
        // On key down the view that received the key replaces the webView field, so the check
        // below always uses the view the key was sent to.
        if (event.getAction() == KeyEvent.ACTION_DOWN)
          webView = (WebView) v;
        // Back is consumed only while the WebView has history: the page's
        // handleAndroidWebviewBackButton function is called first, then history steps back.
        // Otherwise false lets the activity handle back.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN && webView.canGoBack()) {
          webView.loadUrl("javascript:handleAndroidWebviewBackButton()");
          webView.goBack();
          return true;
        }
        return false;
      }
    });

    // For user 12 without approval this gives
    // "...&UserId=12&UserType=F&SchoolId=...&permission=false&server_user_id=1#LeaveList-page".
    // The anchor selects the page section to open.
    url = buildPageUrl(moduleId)+"?app_id=1031&UserId="+userId+"&UserType="+userType+"&SchoolId="+ Constants.getaschoolid()+"&permission="+leaveApproved+"&server_user_id=1#LeaveList-page";
    if (AppHelper.isNetworkConnected(Pathshala.getInstance())) {
      com.afollestad.materialdialogs.MaterialDialog.Builder loadingBuilder = new com.afollestad.materialdialogs.MaterialDialog.Builder(getActivity());
      loadingBuilder.content(getString(R.string.loading_please_wait_label));
      loadingBuilder.progress(true, 0);
      loadingBuilder.cancelable(false);
      // The dialog cannot be cancelled, so it stays up until onPageFinished dismisses it.
      progressDialog = loadingBuilder.show();
      webView.loadUrl(url);

      webView.setWebViewClient(new WebViewClient() {



        @Override
        public void onPageFinished(WebView view, String url) {
          try {

          } finally {
            try {
              // Dismissal is wrapped in its own try, so a failure here is only logged.
              progressDialog.dismiss();
            } catch (Exception e) {
              e.printStackTrace();
            }
          }

        }
      });
    } else {

      // Without a network the URL is built but never loaded, so the WebView stays empty.
      com.afollestad.materialdialogs.MaterialDialog.Builder alertBuilder = new com.afollestad.materialdialogs.MaterialDialog.Builder(getActivity());
      alertBuilder.content(getString(R.string.nointernet_label));
      alertBuilder.positiveText(getString(R.string.ok_label));
      alertBuilder.onPositive(new com.afollestad.materialdialogs.MaterialDialog.SingleButtonCallback() {
        @Override
        public void onClick(com.afollestad.materialdialogs.MaterialDialog dialog, com.afollestad.materialdialogs.DialogAction which) { dialog.dismiss(); }
      });
      alertBuilder.show();

      Toast.makeText(getContext(), "No Internet Connection Available", Toast.LENGTH_SHORT).show();
    }

    return rootView;
  }



  @Override
  public void onResume() {
    super.onResume();
    // With adjust-pan, the soft keyboard pans the window instead of resizing it.
    getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    // JavascriptBridge.webView is static and shared, so the fragment resumed most recently decides
    // which WebView bridge calls reach.
    JavascriptBridge.webView = webView;
  }
}
