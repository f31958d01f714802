/*
 * Runs a two-step phone verification screen: the user picks who is signing in (student, mother,
 * father or guardian) and enters a mobile number, getOTP sends it with location and device details
 * to request a code, and confirmOTP sends the code back for checking. Both requests report back
 * through WSDLFinished, which tells them apart by method name. The first reply unlocks the code
 * field and submit button, and a matched second reply saves per-user preferences and opens the
 * dashboard. Identity ids come from a cached master list read in onCreate, and the radio group
 * turns the chosen identity into selectedUserTypeId for both requests.
 */
package com.qualetro.pathshala.dashboard;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.IntentSender;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.basgeekball.awesomevalidation.AwesomeValidation;
import com.basgeekball.awesomevalidation.ValidationStyle;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStates;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.common.reflect.TypeToken;
import com.google.gson.GsonBuilder;
import com.rilixtech.CountryCodePicker;
import com.qualetro.pathshala.ObjectFileStore;
import com.qualetro.pathshala.Pathshala;
import com.qualetro.pathshala.SessionSyncHandler;
import com.qualetro.pathshala.common.AppHelper;
import com.qualetro.pathshala.common.DeviceInfo;
import com.qualetro.pathshala.common.DeviceInfoKeys;
import com.qualetro.pathshala.common.PrefHelper;
import com.qualetro.pathshala.jsonmodel.Response;
import com.qualetro.pathshala.jsonmodel.UserTypeMasterModel;
import com.qualetro.pathshala.location.LocationTracker;
import com.qualetro.pathshala.navigation.ActivityLauncher;
import com.qualetro.pathshala.navigation.LocationConfigActivity;
import com.qualetro.pathshala.wsdl.Constants;
import com.qualetro.pathshala.wsdl.WSDLEventInterface;
import com.qualetro.pathshala.wsdl.Webservice_AuthenticateUser;
import com.qualetro.pathshala.wsdl.Webservice_GetOtp;
import com.qualetro.sums.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

public class UserTypeSelectionActivity extends LocationConfigActivity implements WSDLEventInterface,GoogleApiClient.ConnectionCallbacks,GoogleApiClient.OnConnectionFailedListener {
    /**
     * Tag used for the raw web service results logged in WSDLFinished.
     */
    private static transient String logTag = UserTypeSelectionActivity.class.getSimpleName();

    RadioGroup userTypeGroup;

    EditText mobileNumberField;
    EditText otpField;

    Button submitButton;

    CountryCodePicker countryCodePicker;

    LocationTracker locationTracker;
    GoogleApiClient googleApiClient;
    ProgressDialog progressDialog;
    AwesomeValidation mobileValidation;
    AwesomeValidation otpValidation;

    /**
     * Maps an identity name from the cached master list (for example "Father") to its server id;
     * filled once in onCreate and read by the radio group listener.
     */
    Map<String,Integer> identityTypeIds=new HashMap<>();
    /**
     * Id of the chosen identity, sent with both requests; 0 means none has been resolved, and
     * getOTP refuses to send while it is 0.
     */
    int selectedUserTypeId=0;
    /**
     * Start, refresh and end notifications take no action; callers show the progress dialog
     * themselves before each request.
     */
    @Override
    public void WSDLStartedRequest() {


    }
    @Override
    public void WSDLREFRESHCOLLING(String result) {

    }
    /**
     * Handles both request replies, told apart by methodName, and dismisses the progress dialog
     * after either one or any other method name.
     */
    @Override
    public void WSDLFinished(String methodName, String result) {
        Response response=new Response(methodName,result);
        final String USER_ID_PREF = "USER_ID";
        // The stored user id, default 0, is used to build the per-user cache file name and
        // preference keys below.
        int lastKnownUserId = PrefHelper.getInt2(this, USER_ID_PREF, 0);

        Log.e(logTag, result);

        switch (methodName) {
            // A successful code request enables the code field and submit button, so confirmOTP
            // can only be reached after this reply arrives.
            case "SendOtpToUserForAuthentication":

                if (response.isSuccess()){
                    otpField.setEnabled(true);
                    otpField.requestFocus();
                    submitButton.setEnabled(true);


                    response.isArray();
                }
                break;
            case "ValidateUserAuthenticationDetails":
                Log.e(logTag, result);
                try {
                    // The raw validation reply is cached under a per-user file name before the
                    // success check, so it is written even when validation fails; write errors are
                    // only printed.
                    ObjectFileStore.writeObjectToFile(this,"GetDeviceDetailsByUserId"+PrefHelper.getInt2(this,USER_ID_PREF,0),result);
                }catch (Exception e){
                    e.printStackTrace();
                }


                if (response.isSuccess()){
                    new Response(methodName, result);


                    try {
                        // Walks the SOAP envelope down to Table.Msg; a missing key at any level
                        // throws a JSONException, which is caught below, so neither the dialog nor
                        // navigation happens.
                        JSONObject responseJson = new JSONObject(result);
                        JSONObject soapEnvelope = responseJson.getJSONObject("soap:Envelope");
                        JSONObject soapBody = soapEnvelope.getJSONObject("soap:Body");
                        JSONObject registrationOtpResponse = soapBody.getJSONObject("ValidateUserAuthenticationDetailsResponse");
                        JSONObject registrationOtpResult = registrationOtpResponse.getJSONObject("ValidateUserAuthenticationDetailsResult");
                        JSONObject dataGram = registrationOtpResult.getJSONObject("diffgr:diffgram");
                        JSONObject newDataset = dataGram.getJSONObject("NewDataSet");
                        JSONObject table = newDataset.getJSONObject("Table");

                        if (table != null) {
                            String responseReceived = table.getString("Msg");
                            if (responseReceived != null) {

                                // Only the exact text "Matched Otp" counts as success; any other
                                // message shows the invalid-code dialog.
                                if (responseReceived.equals("Matched Otp")) {

                                    // Keys carry the user id as a suffix, e.g. user 42 gets
                                    // "IdentityId42" and "Device_Registration42", so each stored
                                    // user keeps its own identity and registration flag.
                                    PrefHelper.putInt2(this, "IdentityId"+lastKnownUserId, selectedUserTypeId);
                                    PrefHelper.putBoolean2(this,"Device_Registration"+lastKnownUserId,true);
                                    new SessionSyncHandler(this);
                                    new ActivityLauncher(this).openDashboard();

                                } else {

                                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                                    builder.setTitle(Pathshala.getInstance().getString(R.string.uts_invalid_otp));
                                    builder.setMessage(Pathshala.getInstance().getString(R.string.uts_enter_otp));
                                    builder.setPositiveButton(Pathshala.getInstance().getString(R.string.ok_label), null);

                                    builder.create().show();
                                }
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                    response.isArray();
                }
                break;

        }

        if (progressDialog != null) {
            progressDialog.dismiss();
        }

    }

    /**
     * Failures and a missing connection only close the progress dialog and show no message to the
     * user.
     */
    @Override
    public void WSDLFinishedWithException(Exception ex) {

        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void WSDLNoInternet() {

        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void WSDLEndedRequest() {

    }

    /**
     * Sends the entered code with the same number and identity used for the code request; if the
     * code field is blank the validator blocks the call, and with no network it returns without
     * any message.
     */
    public void confirmOTP(View view) {

        if (!otpValidation.validate()) {
            return;
        }

        final String USER_ID_PREF = "USER_ID";
        int lastKnownUserId = PrefHelper.getInt2(this, USER_ID_PREF, 0);

        if (new AppHelper(this).isAnyNetworkConnected()) {
            progressDialog.show();

            Webservice_AuthenticateUser authenticateUser = new Webservice_AuthenticateUser(this, this);

            // The picker's country code is joined straight onto the typed number with no
            // separator, so the server gets one string of country code plus local digits.
            authenticateUser.CallWS(countryCodePicker.getSelectedCountryCode() + mobileNumberField.getText().toString(), selectedUserTypeId, "S", lastKnownUserId, otpField.getText().toString());
        }
    }


    /**
     * Reveals the code entry section once the number passes validation, even when there is no
     * network or no identity is selected yet.
     */
    public void getOTP(View view){

        if (!mobileValidation.validate()) {
            return;
        }
        findViewById(R.id.viewholder2).setVisibility(View.VISIBLE);

        final String USER_ID_PREF = "USER_ID";
        int lastKnownUserId = PrefHelper.getInt2(this, USER_ID_PREF, 0);

        if (new AppHelper(this).isAnyNetworkConnected()) {


            if(selectedUserTypeId!=0) {


                progressDialog.show();
                Webservice_GetOtp activity_webservice_getOtp = new Webservice_GetOtp(this, this);
                // Coordinates are sent as strings built from the tracker, which onCreate always
                // assigns, together with the device hardware model and the value from
                // Constants.getIMEI.
                activity_webservice_getOtp.CallWS(countryCodePicker.getSelectedCountryCode() + mobileNumberField.getText().toString(), lastKnownUserId, selectedUserTypeId, Constants.getaschoolid(), "S", "" + locationTracker.getLatitude(), "" + locationTracker.getLongitude(), DeviceInfo.getValue(this, DeviceInfoKeys.DEVICE_HARDWARE_MODEL),Constants.getIMEI(this));
            }else {
                Toast.makeText(this,"Please Select who logged in...!",Toast.LENGTH_SHORT).show();
            }
        }


    }

    /**
     * Registering this activity with the GoogleApiClient builder needs these callbacks, but they
     * take no action; the settings check is queued right after connect().
     */
    @Override
    public void onConnected(Bundle bundle) {

    }

    @Override
    public void onConnectionSuspended(int cause) {
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_usertype_selection);

        mobileNumberField = (EditText) findViewById(R.id.edt_mobile_no);
        otpField = (EditText) findViewById(R.id.edt_code);
        submitButton = (Button) findViewById(R.id.btn_submit);

        countryCodePicker = (CountryCodePicker) findViewById(R.id.ccp);

        // The picker defaults to the device locale's country, e.g. a locale whose country is "IN"
        // preselects India.
        Locale locale = getResources().getConfiguration().locale;
        String countryCode = locale.getCountry();

        countryCodePicker.setDefaultCountryUsingNameCode(countryCode);

        mobileValidation = new AwesomeValidation(ValidationStyle.COLORATION);
        // The first pattern requires at least one non-blank character, so an empty or all-space
        // field gets the "enter mobile number" message.
        mobileValidation.addValidation(mobileNumberField, "(?m)^\\s*\\S+[\\s\\S]*$", getResources().getString(R.string.pls_enter_mobile_number_label));
        // Accepts ten digits grouped 3-3-4 with an optional '-' or '.' between groups, e.g.
        // 123-456-7890 or 1234567890.
        mobileValidation.addValidation(mobileNumberField, "\\b\\d{3}[-.]?\\d{3}[-.]?\\d{4}\\b", getResources().getString(R.string.pls_enter_valid_mobile_number_label));

        otpValidation = new AwesomeValidation(ValidationStyle.COLORATION);
        otpValidation.addValidation(otpField, "(?m)^\\s*\\S+[\\s\\S]*$", getResources().getString(R.string.pls_enter_otp_label));

        progressDialog = new ProgressDialog(this);
        // The dialog can be cancelled, so a user can dismiss it before a reply and the later
        // dismiss() calls do no harm.
        progressDialog.setCancelable(true);
        progressDialog.setMessage(Pathshala.getInstance().getResources().getString(R.string.loading_please_wait_label));


        if (googleApiClient == null) {
            googleApiClient = new GoogleApiClient.Builder(this)
                    .addApi(LocationServices.API)
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this).build();
            googleApiClient.connect();

            LocationRequest locationRequest = LocationRequest.create();

            locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

            // High-accuracy updates every 30 seconds, and no faster than every 5 seconds, are what
            // the settings check compares against the device.
            locationRequest.setInterval(30 * 1000);
            locationRequest.setFastestInterval(5 * 1000);
            LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);

            // Always show the location settings dialog when a change is needed
            builder.setAlwaysShow(true);

            // The settings check is asynchronous: SUCCESS builds a new tracker,
            // RESOLUTION_REQUIRED asks the system to show its enable-location dialog with request
            // code 1000, and any other status is ignored.
            PendingResult<LocationSettingsResult> result = LocationServices.SettingsApi.checkLocationSettings(googleApiClient, builder.build());
            result.setResultCallback(new ResultCallback<LocationSettingsResult>() {
                @Override
                public void onResult(LocationSettingsResult result) {
                    final Status status = result.getStatus();
                    final LocationSettingsStates state = result.getLocationSettingsStates();
                    switch (status.getStatusCode()) {
                        case LocationSettingsStatusCodes.SUCCESS:
                            locationTracker = new LocationTracker(UserTypeSelectionActivity.this);
                            break;
                        case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                            try {
                                // Show the dialog by calling startResolutionForResult()
                                status.startResolutionForResult(UserTypeSelectionActivity.this, 1000);
                            } catch (IntentSender.SendIntentException e) {
                                // Ignore the error.
                            }
                            break;
                    }


                }

            });

        }



        // The tracker is assigned here whatever the settings result, so getOTP can read
        // coordinates before or without the SUCCESS callback, which later replaces it with a new
        // instance.
        locationTracker = new LocationTracker(this);

        userTypeGroup=findViewById(R.id.user_group);

        try {

            final String USER_ID_PREF = "USER_ID";
            final int lastKnownUserId = PrefHelper.getInt2(this, USER_ID_PREF, 0);

            // Reads the identity master list cached under "User_Master_" plus the user id; any
            // error from reading or the String cast is caught by the outer handler, leaving
            // identityTypeIds empty.
            final Response response=new Response("GetUserIdentityTypeMasterBySchoolId", (String) ObjectFileStore.readObjectFromFile(this,"User_Master_"+lastKnownUserId));

            try {
                if(response.isSuccess()){
                    // Only an array reply fills the map; a single-object reply is only logged, so
                    // the map stays empty and radio choices leave selectedUserTypeId at 0.
                    if(response.isArray()){
                        Type userIdentityListType = new TypeToken<ArrayList<UserTypeMasterModel>>() {}.getType();
                        List<UserTypeMasterModel> userTypeMasterList= new GsonBuilder().create().fromJson(response.getResponse(), userIdentityListType);

                        for (UserTypeMasterModel userTypeMaster:userTypeMasterList) {
                            Log.e("USER Type",userTypeMaster.getIdentityOfUser());
                            // A name that appears twice keeps the id of its last entry.
                            identityTypeIds.put(userTypeMaster.getIdentityOfUser(),userTypeMaster.getId());
                        }

                    }else {

                        UserTypeMasterModel userTypeMaster = new GsonBuilder().create().fromJson(response.getResponse(), UserTypeMasterModel.class);

                        Log.e("USER Type",userTypeMaster.getIdentityOfUser());
                    }
                }
            }catch (Exception e)
            {
                e.printStackTrace();
            }

        }catch (Exception e){

            e.printStackTrace();
        }
        // Each button looks up a fixed name ("Student", "Mother", "Father", "Guardian"); a missing
        // name sets the id to 0, and an empty map leaves the previous id in place, e.g. choosing
        // Mother when only Father is listed gives 0.
        userTypeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch(group.getCheckedRadioButtonId()){
                    case R.id.check_child:

                        Log.e("CHECK","CHILD");

                        if(identityTypeIds.size()!=0)
                        selectedUserTypeId=identityTypeIds.containsKey("Student")?identityTypeIds.get("Student"):0;

                        break;

                    case R.id.check_mother:

                        Log.e("CHECK","MOTHER");
                        if(identityTypeIds.size()!=0)
                            selectedUserTypeId=identityTypeIds.containsKey("Mother")?identityTypeIds.get("Mother"):0;

                        break;

                    case R.id.check_father:
                        Log.e("CHECK","FATHER");
                        if(identityTypeIds.size()!=0)
                            selectedUserTypeId=identityTypeIds.containsKey("Father")?identityTypeIds.get("Father"):0;
                        break;
                    case R.id.check_guardian:
                        Log.e("CHECK","GUARDIAN");
                        if(identityTypeIds.size()!=0)
                            selectedUserTypeId=identityTypeIds.containsKey("Guardian")?identityTypeIds.get("Guardian"):0;

                        break;

                }
            }
        });



    }

    /**
     * When started with the extra isFromSplash set to true the screen just closes and returns to
     * the previous screen; otherwise it opens the dashboard without verification.
     */
    public void skipRegistration(View view){
        if (getIntent().getBooleanExtra("isFromSplash", false))
            finish();
        else
            new ActivityLauncher(this).openDashboard();

    }
}
