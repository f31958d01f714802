/*
 * Shows a loading screen with a local HTML page in a web view and a progress bar set to 5%, then
 * starts a login web-service call. The call uses the username and password from the launching
 * intent and the user type from preferences. The activity passes itself to WebserviceLogin as both
 * the WSDL event listener and the status callback. Every one of those callbacks has an empty body,
 * so nothing in this class changes the progress display after onCreate.
 */
package com.qualetro.pathshala;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.qualetro.pathshala.callback.StatusCallback;
import com.qualetro.pathshala.common.PrefHelper;
import com.qualetro.pathshala.wsdl.WSDLEventInterface;
import com.qualetro.pathshala.wsdl.WebserviceLogin;
import com.qualetro.sums.R;

public class AddAccount_LoddingDataActivity extends Activity implements WSDLEventInterface, StatusCallback {
    ProgressBar progressBar;
    WSDLEventInterface listener;
    TextView progressText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_account__lodding_data);

        Intent intent = getIntent();
        // The launching intent must carry extras; with none, getExtras() returns null and onCreate
        // throws here.
        String username = intent.getExtras().getString("username");
        String password = intent.getExtras().getString("password");

        progressText = findViewById(R.id.tv_progress_text);
        progressBar = findViewById(R.id.progressBarToday);
        listener = this;

        WebView webView = findViewById(R.id.webView1);
        webView.loadUrl("file:///android_asset/book.html");



        progressBar.setProgress(5);
        progressText.setText("5%");

        // A user type that was never stored reads as 0.
        int userType = PrefHelper.getInt2(getApplicationContext(), "USER_TYPE", 0);

        // The request starts every time the activity is created, since onCreate issues it without
        // checking for an earlier call.
        new WebserviceLogin(listener, this).CallWSLogin(username, password, userType);

    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.add_account__lodding_data, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            // Settings is marked as handled by returning true, but no action is taken for it.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void WSDLStartedRequest() {

    }

    @Override
    public void WSDLFinished(String method, String callback) {


    }

    @Override
    public void WSDLEndedRequest() {

    }

    @Override
    public void WSDLFinishedWithException(Exception ex) {

    }

    @Override
    public void WSDLREFRESHCOLLING(String s) {

    }

    @Override
    public void WSDLNoInternet() {

    }

    @Override
    public void onStatus(String msg) {



    }
}
