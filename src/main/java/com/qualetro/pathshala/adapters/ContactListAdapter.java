/*
 * Shows the user's registered mobile numbers in a RecyclerView with the middle digits masked, and
 * runs a two-step OTP check for the number the user picks. When the device is online, tapping a
 * row's send button requests an OTP for that number and at once opens a dialog that cannot be
 * cancelled. The verify button in that dialog calls the validation service. Both services answer
 * through the WSDLEventInterface callbacks here, and WSDLFinished dispatches on the method name. A
 * matched OTP stores a verified flag for the user, closes the dialog and opens the faculty loading
 * screen.
 */
package com.qualetro.pathshala.adapters;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.basgeekball.awesomevalidation.AwesomeValidation;
import com.basgeekball.awesomevalidation.ValidationStyle;
import com.qualetro.pathshala.Pathshala;
import com.qualetro.pathshala.common.AppHelper;
import com.qualetro.pathshala.common.DeviceInfoKeys;
import com.qualetro.pathshala.common.DeviceInfo;
import com.qualetro.pathshala.common.PrefHelper;
import com.qualetro.pathshala.navigation.ActivityLauncher;
import com.qualetro.pathshala.jsonmodel.Response;
import com.qualetro.pathshala.wsdl.Constants;
import com.qualetro.pathshala.wsdl.WSDLEventInterface;
import com.qualetro.pathshala.wsdl.Webservice_SendOtpToUserForTwoStepVerification;
import com.qualetro.pathshala.wsdl.Webservice_ValidateUserForTwoStepVerification;
import com.qualetro.sums.R;

import java.util.List;

import es.dmoral.toasty.Toasty;

import org.json.JSONException;
import org.json.JSONObject;

public class ContactListAdapter extends RecyclerView.Adapter<ContactListAdapter.MobileViewHolder> implements WSDLEventInterface {


    List<String> mobileNumbers;
    Context context;
    /**
     * prefix, mobileNumber and formattedMobile are scratch values that each bind overwrites, so
     * they hold only the most recently bound row.
     */
    String prefix;
    String mobileNumber;
    String formattedMobile;
    /**
     * Set by showOtpDialog and dismissed from WSDLFinished. A validation reply only follows a
     * verify tap inside this dialog, so the field is set by the time it is dismissed.
     */
    Dialog otpDialog;
    AwesomeValidation validation;
    /**
     * Filled from the validation reply's UserId and then used in the preference key.
     */
    String userId;

    public ContactListAdapter(Context context, List<String> mobileNumbers) {
        this.mobileNumbers = mobileNumbers;
        this.context = context;
    }

    @Override
    public MobileViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View contactView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.mobile_no_row, parent, false);
        return new MobileViewHolder(contactView);
    }

    @Override
    public void onBindViewHolder(MobileViewHolder holder, final int position) {
        mobileNumber = mobileNumbers.get(position);
        // Needs a number of at least three characters, or substring throws. For example,
        // "9876543210" gives prefix "98" and suffix "210", which are shown as "+91 98XXXXX210".
        prefix = mobileNumber.substring(0,2);
        // show only the first two and last three digits
        formattedMobile = "+91 "+prefix+"XXXXX"+mobileNumber.substring(mobileNumber.length()-3);
        holder.phoneText.setText(formattedMobile);
        //to send otp
        holder.sendOtpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppHelper.isNetworkAvailable(context)) {
                    // Reads the number by the captured position rather than from the mobileNumber
                    // field, because later binds overwrite that field. The dialog opens straight
                    // after the request is sent, without waiting for the reply.
                    new Webservice_SendOtpToUserForTwoStepVerification(ContactListAdapter.this, context).CallWS(mobileNumbers.get(position), Constants.getCurrentStudentId(), Constants.getaschoolid(), "S", 0, 0,DeviceInfo.getValue(context, DeviceInfoKeys.DEVICE_HARDWARE_MODEL),Constants.getIMEI(context));
                    showOtpDialog(mobileNumbers.get(position));
                } else {
                    // Offline, nothing is sent and no dialog opens.
                    Toasty.error(context, "No Internet Connection", Toast.LENGTH_SHORT, true).show();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mobileNumbers.size();
    }

    public class MobileViewHolder extends RecyclerView.ViewHolder {
        TextView phoneText;
        Button sendOtpButton;

        public MobileViewHolder(View view) {
            super(view);
            phoneText = (TextView) view.findViewById(R.id.text_mobile);
            sendOtpButton = (Button) view.findViewById(R.id.send_otp);
        }
    }

    /**
     * Builds a new dialog and a new validator on each call, replacing the fields. Because the
     * dialog is not cancellable, within this class it closes only on a matched OTP or on a parse
     * failure.
     */
    public void showOtpDialog(final String mobileNumber){

        // For example, "9876543210" gives "3210", which is appended to the localized sent-SMS
        // text.
        String lastFourDigits = mobileNumber.substring(mobileNumber.length()-4);
        otpDialog = new Dialog(context);
        otpDialog.setContentView(R.layout.two_step_dailog);
        otpDialog.setCancelable(false);
        validation = new AwesomeValidation(ValidationStyle.COLORATION);
        Button verifyOtp = (Button)otpDialog.findViewById(R.id.verify_otp);
        final EditText otpInput = (EditText)otpDialog.findViewById(R.id.edt_otp_data);
        TextView phoneText = (TextView)otpDialog.findViewById(R.id.phoneText);
        phoneText.setText(Pathshala.getInstance().getString(R.string.tsa_send_sms)+lastFourDigits);

        verifyOtp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The pattern accepts any text with at least one non-whitespace character. A blank
                // or all-space field fails with the "enter OTP" message, and no request is sent.
                validation.addValidation(otpInput, "(?m)^\\s*\\S+[\\s\\S]*$", context.getResources().getString(R.string.pls_enter_otp_label));

                if(validation.validate()){
                    // Sends the number the dialog was opened for, user type "S", the current
                    // student id and the typed OTP. The reply arrives in WSDLFinished.
                    new Webservice_ValidateUserForTwoStepVerification(context,ContactListAdapter.this).CallWS(mobileNumber,"S",Constants.getCurrentStudentId(),otpInput.getText().toString());
                }
            }
        });

        otpDialog.show();
    }

    @Override
    public void WSDLStartedRequest() {

    }

    @Override
    public void WSDLFinished(String methodName, String response) {
        Log.e("data", response);
        Response webservice = new Response(methodName, response);
        switch (methodName) {
            // The send-OTP reply is only logged, because the dialog is already open either way.
            case "SendOtpToUserForTwoStepVerification":
                Log.e("data", response);
                break;
            case "ValidateUserForTwoStepVerification":
                if(webservice.isSuccess()){
                    try {
                        JSONObject Json = new JSONObject(response);
                        // The reply is a JSON form of the SOAP envelope. Each getJSONObject throws
                        // JSONException when its level is missing or is not an object, and that
                        // lands in the catch below.
                        Json = Json.getJSONObject("soap:Envelope").getJSONObject("soap:Body")
                                .getJSONObject("ValidateUserForTwoStepVerificationResponse").getJSONObject("ValidateUserForTwoStepVerificationResult")
                                .getJSONObject("diffgr:diffgram").getJSONObject("NewDataSet").getJSONObject("Table");

                        // Without UserId, userId keeps its earlier value (null at first), and that
                        // value goes into the preference key.
                        if(Json.has("UserId")){
                            userId = Json.getString("UserId");
                        }

                        if(Json.has("Msg")){
                            String msg = Json.getString("Msg");
                            // Messages are compared ignoring case. Any other message does nothing
                            // and leaves the dialog open.
                            if(msg.equalsIgnoreCase("Matched Otp")){
                                Toasty.success(context, "Success!", Toast.LENGTH_SHORT, true).show();
                                // For example, UserId "42" gives the key
                                // "is_two_step_verified_S42".
                                PrefHelper.putBoolean2(context, "is_two_step_verified_S" + userId, true);
                                otpDialog.dismiss();
                                new ActivityLauncher(context).openLoadingForFaculty(false);
                            }else if (msg.equalsIgnoreCase("Invalid otp")){
                                Toasty.error(context, "Invalid OTP", Toast.LENGTH_SHORT, true).show();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toasty.error(context, "Something Went Wrong", Toast.LENGTH_SHORT, true).show();
                        // A parse failure closes the dialog, so the user must tap send again to
                        // retry.
                        otpDialog.dismiss();
                    }
                }

                break;
            default:
        }
    }

    @Override
    public void WSDLEndedRequest() {

    }

    @Override
    public void WSDLREFRESHCOLLING(String refresh) {

    }

    /**
     * A failed request or a no-internet callback does nothing here, so the dialog stays open with
     * no message.
     */
    @Override
    public void WSDLFinishedWithException(Exception ex) {

    }

    @Override
    public void WSDLNoInternet() {

    }
}
