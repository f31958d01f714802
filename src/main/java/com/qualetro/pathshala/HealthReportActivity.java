/*
 * Takes two values from the login and password fields and requests the student's medical report.
 * Submitting shows a blocking progress dialog and calls the student health report web service.
 * WSDLFinished receives the SOAP reply converted to JSON, walks down to the diffgram, reads the
 * Table's Path and opens ReportActivity with it. Exception and no-internet callbacks close the
 * dialog and show a toast. The progressDialog field is created on each click and dismissed by
 * these callbacks, so they depend on a click having run first.
 */
package com.qualetro.pathshala;

import android.annotation.TargetApi;
import android.app.ActionBar;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.qualetro.pathshala.wsdl.WSDLEventInterface;
import com.qualetro.pathshala.wsdl.Webservice_StudentHealthReport;
import com.qualetro.sums.AppLogger;
import com.qualetro.sums.R;

import org.json.JSONException;
import org.json.JSONObject;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class HealthReportActivity extends Activity implements WSDLEventInterface {
    WSDLEventInterface listener;
    EditText loginField, passwordField;
    Button submitButton;
    ProgressDialog progressDialog;

    /**
     * Replaces the action bar content with a custom layout whose back arrow, heading and notify
     * icon are all hidden. This needs a theme with an action bar, because getActionBar() returns
     * null otherwise.
     */
    private void setupActionBar() {

        ActionBar actionBar = getActionBar();
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
        // Passing DISPLAY_SHOW_CUSTOM alone clears the title and home options, so only the custom
        // view is drawn.
        actionBar.setDisplayOptions(
                ActionBar.DISPLAY_SHOW_CUSTOM);

        LayoutInflater inflator = this
                .getLayoutInflater();
        // The layout is inflated without a parent, so its size comes from the params given to
        // setCustomView below.
        LinearLayout v = (LinearLayout) inflator.inflate(R.layout.actionbar_layout, null);

        ActionBar.LayoutParams params = new ActionBar.LayoutParams(
                ActionBar.LayoutParams.MATCH_PARENT,
                ActionBar.LayoutParams.MATCH_PARENT, Gravity.LEFT);
        ImageView backImageView = v
                .findViewById(R.id.img_back);
        TextView heading = v
                .findViewById(R.id.tv_popup_news);
        heading.setVisibility(View.INVISIBLE);
        backImageView
                .setVisibility(View.INVISIBLE);
        ImageView notify = v
                .findViewById(R.id.img_notify);
        notify.setVisibility(View.INVISIBLE);
        actionBar.setCustomView(v, params);
        actionBar.setDisplayHomeAsUpEnabled(false);
    }

    @Override
    public void WSDLStartedRequest() {

    }

    @Override
    public void WSDLFinished(String method, String response) {
        switch (method) {
            case "App_GetStudentMedicalReportByID":
                AppLogger.logError("TAG", response);
                String path = null;
                try {
                    // The reply must nest as soap:Envelope, soap:Body, the Response and Result
                    // objects, then diffgr:diffgram. If any level is missing or not an object,
                    // JSONException is thrown and the "valid data" toast is shown instead.
                    JSONObject result = new JSONObject(response).getJSONObject("soap:Envelope").getJSONObject("soap:Body").getJSONObject("App_GetStudentMedicalReportByIDResponse").getJSONObject("App_GetStudentMedicalReportByIDResult").getJSONObject("diffgr:diffgram");
                    // If the diffgram has no NewDataSet, no report opens and no message appears;
                    // the dialog is simply dismissed below.
                    if (result.has("NewDataSet")) {
                        if (result.getJSONObject("NewDataSet") != null) {
                            // Table must be a single object. If the service returns it as an
                            // array, getJSONObject throws and the toast appears.
                            AppLogger.logError("TAG", result.getJSONObject("NewDataSet").getJSONObject("Table").getString("Path"));
                            path = result.getJSONObject("NewDataSet").getJSONObject("Table").getString("Path");
                            Intent in = new Intent(HealthReportActivity.this, ReportActivity.class);
                            in.putExtra("path", path);

                            startActivity(in);

                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(HealthReportActivity.this, "Please Enter Valid Data !!! ", Toast.LENGTH_LONG).show();
                }
                // This runs on both the success and the JSON-error paths, so the dialog closes
                // once the report activity has been started or the error shown.
                progressDialog.dismiss();


                break;
            default:
        }
    }

    @Override
    public void WSDLEndedRequest() {

    }

    @Override
    public void WSDLFinishedWithException(Exception ex) {
        ex.printStackTrace();
        progressDialog.dismiss();
        Toast.makeText(HealthReportActivity.this, "Something went wrong, please try again", Toast.LENGTH_LONG).show();
    }

    @Override
    public void WSDLREFRESHCOLLING(String callback) {
    }

    @Override
    public void WSDLNoInternet() {
        progressDialog.dismiss();
        Toast.makeText(HealthReportActivity.this, "No internet connection", Toast.LENGTH_LONG).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_health);

        setupActionBar();
        // The click handler below uses this field because inside the anonymous class "this" is the
        // click listener, not the activity.
        listener = this;
        loginField = findViewById(R.id.edt_login);
        passwordField = findViewById(R.id.edt_pwd);
        submitButton = findViewById(R.id.imageButton);
        submitButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The dialog cannot be cancelled, so it only closes when WSDLFinished sees the
                // medical report method, or on an exception or no internet.
                progressDialog = new ProgressDialog(HealthReportActivity.this);
                progressDialog.setCancelable(false);
                progressDialog.setMessage(Pathshala.getInstance().getString(R.string.r_please_wait));
                progressDialog.show();
                // The field texts are sent as typed, empty strings included; no validation happens
                // before the call.
                new Webservice_StudentHealthReport(listener, HealthReportActivity.this).CallWS(loginField.getText().toString(), passwordField.getText().toString());
            }
        });

    }
}
