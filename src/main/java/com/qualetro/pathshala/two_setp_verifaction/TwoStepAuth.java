/*
 * Lets the current student account register contact numbers for two-step verification and confirm
 * one by OTP. onCreate loads the numbers cached with the dashboard menu or the login response and
 * lists them in a RecyclerView. The add-contact link opens a dialog where Send OTP posts the
 * number to the insert service and reveals the OTP field, and Verify posts the number and OTP to
 * the validation service. Both replies arrive in WSDLFinished, which dispatches on the method
 * name. A matched OTP stores the verified flag, closes the dialog and opens the faculty loading
 * screen. otpDialog is shared between the dialog builder and the reply handler.
 */
package com.qualetro.pathshala.two_setp_verifaction;

import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.basgeekball.awesomevalidation.AwesomeValidation;
import com.basgeekball.awesomevalidation.ValidationStyle;
import com.rilixtech.CountryCodePicker;
import com.qualetro.pathshala.ObjectFileStore;
import com.qualetro.pathshala.Pathshala;
import com.qualetro.pathshala.adapters.ContactListAdapter;
import com.qualetro.pathshala.common.AppHelper;
import com.qualetro.pathshala.common.PrefHelper;
import com.qualetro.pathshala.db.PathshalaDbHelper;
import com.qualetro.pathshala.jsonmodel.Response;
import com.qualetro.pathshala.navigation.ActivityLauncher;
import com.qualetro.pathshala.navigation.LocationConfigActivity;
import com.qualetro.pathshala.wsdl.Constants;
import com.qualetro.pathshala.wsdl.WSDLEventInterface;
import com.qualetro.pathshala.wsdl.Webservice_InsertContactStudForTwoStep;
import com.qualetro.pathshala.wsdl.Webservice_ValidateUserForTwoStepVerification;
import com.qualetro.sums.R;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TwoStepAuth extends LocationConfigActivity implements WSDLEventInterface {
    RecyclerView contactList;
    TextView addContactView;
    ContactListAdapter contactAdapter;
    /**
     * Replaced wholesale by loadContactNumbers with a fixed-size list from Arrays.asList, so the
     * adapter cannot add or remove entries in it.
     */
    List<String> contactNumbers = new ArrayList<>();
    JSONObject menuJson;
    Dialog otpDialog;
    /**
     * Only the login-cache fallback uses this; the web-service calls read
     * Constants.getCurrentStudentId() again each time.
     */
    int studentId = 0;
    String userId;
    AwesomeValidation mobileValidation;
    AwesomeValidation otpValidation;

    CountryCodePicker countryPicker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.two_setp_authentication);

        contactList = (RecyclerView) findViewById(R.id.mobile_list);
        addContactView = (TextView) findViewById(R.id.add_contact);

        studentId = Constants.getCurrentStudentId();

        // This must run before the adapter is built, because it swaps in a new list object and the
        // adapter keeps whichever reference it is given.
        loadContactNumbers();

        countryPicker = (CountryCodePicker) findViewById(R.id.ccp);
        // The picker defaults to the country of the device locale, and its code is sent with the
        // number when an OTP is requested.
        String countryISO = getResources().getConfiguration().locale.getCountry();
        countryPicker.setDefaultCountryUsingNameCode(countryISO);

        contactAdapter = new ContactListAdapter(this, contactNumbers);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(Pathshala.getInstance());
        contactList.setLayoutManager(layoutManager);
        contactList.setItemAnimator(new androidx.recyclerview.widget.DefaultItemAnimator());
        contactList.setAdapter(contactAdapter);

        addContactView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAddNumberDialog();
            }
        });
    }


    public void showAddNumberDialog() {
        // Each call builds a fresh dialog and fresh validators, and it overwrites otpDialog so
        // later replies close the newest one.
        otpDialog = new Dialog(this);
        otpDialog.setContentView(R.layout.add_number_two_step);
        otpDialog.setCancelable(true);

        EditText mobileNo = (EditText) otpDialog.findViewById(R.id.mobile);
        EditText otp = (EditText) otpDialog.findViewById(R.id.otp);

        Button sendOtpBtn = (Button) otpDialog.findViewById(R.id.send_otp);
        Button verifyOtpBtn = (Button) otpDialog.findViewById(R.id.verify_otp);
        LinearLayout verifyOtpLayout = (LinearLayout) otpDialog.findViewById(R.id.verify_otp_layout);


        mobileValidation = new AwesomeValidation(ValidationStyle.COLORATION);

        otpValidation = new AwesomeValidation(ValidationStyle.COLORATION);

        verifyOtpBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The pattern accepts any text with at least one non-space character, so it only
                // rejects an empty or blank OTP.
                otpValidation.addValidation(otp, "(?m)^\\s*\\S+[\\s\\S]*$", getResources().getString(R.string.pls_enter_otp_label));

                if (otpValidation.validate()) {
                    if (AppHelper.isNetworkConnected(TwoStepAuth.this)) {
                        Webservice_ValidateUserForTwoStepVerification validateOTPWS = new Webservice_ValidateUserForTwoStepVerification(TwoStepAuth.this
                                , TwoStepAuth.this);
                        // The number is trimmed but the OTP is sent as typed, and "S" marks the
                        // request as coming from a student account.
                        validateOTPWS.CallWS(mobileNo.getText().toString().trim(), "S", Constants.getCurrentStudentId(), otp.getText().toString());

                    } else {
                        Toasty.error(TwoStepAuth.this, "No Internet Connection", 0, true).show();
                    }
                } else {
                    Toasty.error(TwoStepAuth.this, "Please Enter the Correct No", 0, true).show();
                }
            }
        });

        sendOtpBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mobileValidation.addValidation(mobileNo, "(?m)^\\s*\\S+[\\s\\S]*$", getResources().getString(R.string.enter_mobile_no_label));

                if (mobileValidation.validate()) {
                    // After the non-blank check, the trimmed number must be at least 10
                    // characters, so "98765 4321" fails at 9 digits and "9876543210" passes.
                    if (mobileNo.getText().toString().trim().length() >= 10) {
                        Webservice_InsertContactStudForTwoStep insertContactWs = new Webservice_InsertContactStudForTwoStep(TwoStepAuth.this, TwoStepAuth.this);

                        // The school code is looked up in the local teacher table by the student
                        // id turned into a string.
                        insertContactWs.CallWS(mobileNo.getText().toString().trim(), Constants.getCurrentStudentId(),
                                PathshalaDbHelper.getInstance(TwoStepAuth.this).getTeacherTable().getSchoolCode(Constants.getCurrentStudentId() + ""), "S", countryPicker.getSelectedCountryCode());

                        // The success toast is shown as soon as the request is started, not when
                        // the reply arrives.
                        Toasty.success(TwoStepAuth.this, "Otp Send Successfully!", 0, true).show();

                        verifyOtpLayout.setVisibility(View.VISIBLE);
                        // Once an OTP is requested, Send stays disabled for this dialog, so a new
                        // number needs a new dialog.
                        sendOtpBtn.setClickable(false);
                    } else {
                        Toasty.error(TwoStepAuth.this, "Please Enter the Correct No", 0, true).show();
                    }
                }
            }
        });

        otpDialog.show();
    }

    public void loadContactNumbers() {
        try {
            // The dashboard menu cache is tried first, with the login response cache as fallback;
            // if both fail menuJson stays null and no contact numbers are loaded.
            menuJson = new JSONObject((String) ObjectFileStore.readObjectFromFile(this, "Student_Dashboard_Menu_"
                    + Constants.getCurrentStudentId()));
        } catch (Exception e) {
            e.printStackTrace();
            menuJson = null;

            try {
                menuJson = new JSONObject((String) ObjectFileStore.readObjectFromFile(this, "Login_Response_"
                        + studentId));
            } catch (Exception e1) {
                e1.printStackTrace();
                menuJson = null;
            }
        }
        if (menuJson == null) {
            return;
        }
        try {
            // Both cached layouts are handled: a wrapping "Table" object is unwrapped, otherwise
            // the root object is read directly.
            JSONObject respTableJson = menuJson.has("Table") ? menuJson.getJSONObject("Table") : menuJson;

            if (respTableJson.has("Contact_Nos")) {
                String value = respTableJson.getString("Contact_Nos");

                // Numbers are split on commas only, so "111,222" gives ["111","222"] and any
                // spaces around the commas stay in the entries.
                contactNumbers = Arrays.asList(value.split(","));

                System.out.println(contactNumbers);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void WSDLStartedRequest() {

    }

    @Override
    public void WSDLREFRESHCOLLING(String message) {

    }

    @Override
    public void WSDLNoInternet() {
    }


    @Override
    public void WSDLFinishedWithException(Exception exception) {

    }

    @Override
    public void WSDLFinished(String methodName, String response) {
        Log.e("response", response);
        Response responseObj = new Response(methodName, response);

        switch (methodName) {
            case "InsertContactStudForTwoStep":
                // The success result is not used, so the insert reply changes nothing on screen.
                responseObj.isSuccess();
                break;

            case "ValidateUserForTwoStepVerification":
                Log.e("Data", response);

                try {
                    JSONObject rootJson = new JSONObject(response);
                    // The reply is a SOAP envelope already turned into JSON. Any missing level on
                    // the path to the first "Table" throws JSONException and takes the error
                    // branch below.
                    JSONObject tableJson = rootJson.getJSONObject("soap:Envelope").getJSONObject("soap:Body").getJSONObject("ValidateUserForTwoStepVerificationResponse")
                            .getJSONObject("ValidateUserForTwoStepVerificationResult").getJSONObject("diffgr:diffgram").getJSONObject("NewDataSet").getJSONObject("Table");

                    if (tableJson.has("UserId")) {
                        // userId is kept from the reply but is not used in the code shown.
                        userId = tableJson.getString("UserId");
                    }
                    if (tableJson.has("Msg")) {
                        String msg = tableJson.getString("Msg");
                        // The verified flag is keyed by the local student id, the key the splash
                        // screen and the account list read. Messages other than the two listed
                        // get no feedback.
                        if (msg.equalsIgnoreCase("Matched Otp")) {
                            Toasty.success(TwoStepAuth.this, "Success!", 0, true).show();
                            PrefHelper.putBoolean2(TwoStepAuth.this, "is_two_step_verified_S" +
                                    Constants.getCurrentStudentId(), true);
                            otpDialog.dismiss();
                            new ActivityLauncher(this).openLoadingForFaculty(false);
                        } else if (msg.equalsIgnoreCase("Invalid otp")) {
                            Toasty.error(TwoStepAuth.this, "Invalid OTP", 0, true).show();
                        }
                    }

                } catch (JSONException e) {
                    // A malformed reply closes the dialog, so the user has to start again from
                    // Send OTP.
                    e.printStackTrace();
                    Toasty.error(TwoStepAuth.this, "Something Went Wrong", 0, true).show();
                    otpDialog.dismiss();
                }
                break;
        }
    }

    @Override
    public void WSDLEndedRequest() {

    }
}
