/*
 * Collects a harassment complaint (harasser name, title, when, where, witness and committee type)
 * and sends it to the server through Webservice_HarassmentComplaints. The register button first
 * runs the form validation, then requires a committee radio button, shows a non-cancelable
 * progress dialog and starts the web service call with this activity as its listener. The result
 * comes back through the WSDLEventInterface callbacks. Each of those callbacks dismisses the
 * shared progressDialog field before showing a success or failure message. Success closes the
 * screen once the user taps OK.
 */
package com.qualetro.pathshala.complain;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import com.basgeekball.awesomevalidation.AwesomeValidation;
import com.basgeekball.awesomevalidation.ValidationStyle;
import com.qualetro.pathshala.Pathshala;
import com.qualetro.pathshala.wsdl.Constants;
import com.qualetro.pathshala.wsdl.WSDLEventInterface;
import com.qualetro.pathshala.wsdl.Webservice_HarassmentComplaints;
import com.qualetro.sums.R;

/**
 * Acts as its own WSDLEventInterface listener, so the web service reports back to this instance
 * and the callbacks can reach the dialog it opened.
 */
public class ComplaintActivity extends AppCompatActivity implements WSDLEventInterface {

    EditText nameInput;
    EditText titleInput;
    EditText whenInput;
    EditText whereInput;
    EditText witnessInput;

    RadioGroup radioGroup;

    AwesomeValidation validation;


    private ProgressBar progressBar;
    private Button registerButton;

    Handler handler=new Handler();

    /**
     * Read once in onCreate from Constants and sent with every submission from this screen.
     */
    int studentId;
    /**
     * Set only on the submit path that starts the web service call, and dismissed again by
     * whichever callback finishes that call.
     */
    MaterialDialog progressDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complaint);

        progressBar = (ProgressBar) findViewById(R.id.pb);

        studentId = Constants.getCurrentStudentId();

        nameInput = (EditText) findViewById(R.id.etName);
        titleInput = (EditText) findViewById(R.id.etTitle);
        whenInput = (EditText) findViewById(R.id.etWhen);
        whereInput = (EditText) findViewById(R.id.etWhere);
        witnessInput = (EditText) findViewById(R.id.etWitness);

        radioGroup = (RadioGroup) findViewById(R.id.radio_group);

        // COLORATION style marks a failing field by colouring it. Each pattern below needs at
        // least one non-whitespace character, so empty or spaces-only input fails while "  x"
        // passes.
        validation = new AwesomeValidation(ValidationStyle.COLORATION);
        validation.addValidation(nameInput, "(?m)^\\s*\\S+[\\s\\S]*$", "Please Enter Name of the Harasser");
        validation.addValidation(titleInput, "(?m)^\\s*\\S+[\\s\\S]*$", "Please Enter Title");
        validation.addValidation(whenInput, "(?m)^\\s*\\S+[\\s\\S]*$", "Please Enter When did the alleged incident occur");
        validation.addValidation(whereInput, "(?m)^\\s*\\S+[\\s\\S]*$", "Please Enter Where did the alleged incident occur");
        validation.addValidation(witnessInput, "(?m)^\\s*\\S+[\\s\\S]*$", "Please Enter Witness Info");


        registerButton = (Button) findViewById(R.id.registerBtn);
        registerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When no committee is checked the group reports id -1, the lookup finds no view
                // and the null is handled in the else branch below.
                final RadioButton radioButton = (RadioButton) findViewById(radioGroup
                        .getCheckedRadioButtonId());


                // validate() checks all five text fields at once. The committee choice is tested
                // only after it succeeds, so a blank field is reported before a missing committee.
                if (validation.validate()) {
                    progressBar.setVisibility(View.VISIBLE);


                    if(radioButton != null) {


                        Log.e("TAG", radioButton.getText().toString());


                        MaterialDialog.Builder progressBuilder = new MaterialDialog.Builder(
                                ComplaintActivity.this);
                        progressBuilder.title(Pathshala.getInstance()
                                .getResources().getString(R.string.complain));
                        // The dialog cannot be dismissed by the user. It stays up until a callback
                        // dismisses it, which blocks a second tap on register while the request
                        // runs.
                        progressBuilder.cancelable(false);
                        progressBuilder.content(Pathshala.getInstance()
                                .getResources().getString(R.string.insert_marks_qrcode));
                        progressBuilder.progress(true, 0);
                        progressDialog = progressBuilder.show();

                        Webservice_HarassmentComplaints ws = new Webservice_HarassmentComplaints(
                                ComplaintActivity.this, ComplaintActivity.this);
                        // The checked button's visible label is sent as the committee type,
                        // together with the current student id and the fixed "S" argument.
                        ws.CallWS(nameInput.getText().toString(), titleInput.getText().toString(), whenInput.getText().toString(), whereInput.getText().toString(), witnessInput.getText().toString(), radioButton.getText().toString(), studentId, "S");

                    }else{
                        MaterialDialog.Builder alertBuilder = new MaterialDialog.Builder(ComplaintActivity.this);
                        alertBuilder.cancelable(false);
                        alertBuilder.content("Please Select at Least one Type of Committee");
                        alertBuilder.positiveText(R.string.ok_label);
                        alertBuilder.show();
                    }
                }
            }
        });
    }

    @Override
    public void WSDLStartedRequest() {

    }

    /**
     * Every finished call shows the success message, whatever the method name or result; failures
     * arrive through the callbacks below and show a failure message.
     */
    @Override
    public void WSDLFinished(String methodName, String result) {
        switch (methodName) {
            case "InsertHarassmentComplaints":
                break;
        }
        // Dismissing is wrapped so that any exception from it only logs and never stops the
        // success dialog from appearing.
        try {
            progressDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }

        MaterialDialog.Builder alertBuilder = new MaterialDialog.Builder(ComplaintActivity.this);
        alertBuilder.content( "Complaint Submitted Successfully");
        alertBuilder.positiveText(getString(R.string.ok_label));
        alertBuilder.onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
                dialog.dismiss();
                // Finishing here, only after the user confirms, closes the form so the same
                // complaint is not sent again from this screen.
                ComplaintActivity.this.finish();
            }
        });
        alertBuilder.show();
    }

    @Override
    public void WSDLNoInternet() {
        showSubmitFailed("No internet connection. Complaint could not be submitted");
    }

    @Override
    public void WSDLFinishedWithException(Exception ex) {
        showSubmitFailed("Complaint could not be submitted. Please try again");
    }

    /**
     * Shared by the no-internet and exception callbacks. It closes the progress dialog and leaves
     * the form open with its entered values, so the user can press register again.
     */
    private void showSubmitFailed(String message) {
        try {
            progressDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
        MaterialDialog.Builder alertBuilder = new MaterialDialog.Builder(ComplaintActivity.this);
        alertBuilder.content(message);
        alertBuilder.positiveText(getString(R.string.ok_label));
        alertBuilder.show();
    }

    @Override
    public void WSDLREFRESHCOLLING(String result) {

    }

    @Override
    public void WSDLEndedRequest() {

    }
}
