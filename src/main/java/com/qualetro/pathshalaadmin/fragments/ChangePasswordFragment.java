/*
 * Shows a change-password form for the logged-in faculty user and sends it through
 * PasswordService. onCreateView decrypts the cached user record from FileObjectStore to show the
 * profile photo, and registers non-blank checks on the three fields. onClick validates the fields,
 * checks connectivity and compares the new and confirm values, then starts the request and a
 * progress dialog. The service answers through the WSDLEventInterface callbacks, where
 * WSDLFinished reads the server message to show either the wrong-old-password error or the success
 * text.
 */
package com.qualetro.pathshalaadmin.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.basgeekball.awesomevalidation.AwesomeValidation;
import com.basgeekball.awesomevalidation.ValidationStyle;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.qualetro.app.utilitiesadmin.AdminHelper;
import com.qualetro.app.utilitiesadmin.imageloader.ImageLoader;
import com.qualetro.pathshala.Pathshala;
import com.qualetro.pathshala.wsdl.WSDLEventInterface;
import com.qualetro.pathshalaadmin.FileObjectStore;
import com.qualetro.pathshalaadmin.beans.AdminMasterModelAdmin;
import com.qualetro.pathshalaadmin.beans.ResponseAdmin;
import com.qualetro.pathshalaadmin.common.NetworkUtils;
import com.qualetro.pathshalaadmin.common.PreferenceHelper;
import com.qualetro.pathshalaadmin.crypto.CryptoUtils;
import com.qualetro.pathshalaadmin.webservice.PasswordService;
import com.qualetro.sums.R;
import com.afollestad.materialdialogs.MaterialDialog;

import org.json.JSONObject;

public class ChangePasswordFragment extends Fragment implements WSDLEventInterface, View.OnClickListener {

    View rootView;
    ImageView profileImage;
    EditText et_old_pass, et_new_pass, et_conform_pass;
    TextView txt_terms, txt_error;
    Button btn_submit;
    AwesomeValidation mAwesomeValidationfrm;
    /**
     * Read from preferences in onCreateView and reused by onClick, so the request goes out for the
     * same id whose profile was loaded. It is 0 when the preference is unset.
     */
    int fac_id = 0;
    String imageLoc = "";
    MaterialDialog progressDialog;
    AdminMasterModelAdmin adminMasterModelAdmin;
    /**
     * Sent unchanged with every update request.
     */
    String userType = "E";
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.change_password_admin, container, false);

        profileImage = (ImageView) rootView.findViewById(R.id.image_profile);
        et_old_pass = (EditText) rootView.findViewById(R.id.edt_old_pass);
        et_new_pass = (EditText) rootView.findViewById(R.id.edt_new_pwd);
        et_conform_pass = (EditText) rootView.findViewById(R.id.edt_conform_pass);
        btn_submit = (Button) rootView.findViewById(R.id.imageButton_student);
        btn_submit.setOnClickListener(this);

        txt_terms = (TextView) rootView.findViewById(R.id.txt_terms);
        txt_error = (TextView) rootView.findViewById(R.id.txt_error);

        mAwesomeValidationfrm = new AwesomeValidation(ValidationStyle.COLORATION);

        try {
            fac_id = PreferenceHelper.readInt(getActivity(), "FACULTY_USER_ID", 0);

            // Both the cache file name and the decryptData argument come from the user id, so id
            // 12 gives GetAllUserMasterByIdApk12.
            String cacheName = "GetAllUserMasterByIdApk" + fac_id;
            
            Gson gson = new GsonBuilder().create();
            // If decryptData returns null, Gson returns null. If the file read or parse throws,
            // the catch logs it. Either way adminMasterModelAdmin stays null and no photo is
            // loaded.
            adminMasterModelAdmin = gson.fromJson(CryptoUtils.decryptData((String)
                            FileObjectStore.readFromFile(Pathshala.getInstance(), cacheName),
                    cacheName), AdminMasterModelAdmin.class);

        } catch (Exception ex) {
            ex.printStackTrace();
        }


        ImageLoader imageLoader = new ImageLoader(Pathshala.getInstance());
        // This default is kept when there is no cached record or image path. The image is loaded
        // only in the branch below.
        imageLoc = AdminHelper.baseUrl + "image/";

        if (adminMasterModelAdmin != null && adminMasterModelAdmin.getImagePath() != null) {
            imageLoc = AdminHelper.baseUrl + adminMasterModelAdmin.getImagePath();
            // Spaces are escaped so the path forms a valid URL, turning my photo.jpg into
            // my%20photo.jpg.
            imageLoader.load(imageLoc.replaceAll(" ", "%20"), profileImage);
        }

        // The pattern needs at least one non-whitespace character, so an empty or spaces-only
        // field fails while text with leading spaces passes.
        mAwesomeValidationfrm.addValidation(et_old_pass, "(?m)^\\s*\\S+[\\s\\S]*$", getResources().getString(R.string.pls_enter_old_pass_label));
        mAwesomeValidationfrm.addValidation(et_new_pass, "(?m)^\\s*\\S+[\\s\\S]*$", getResources().getString(R.string.pls_enter_new_password_label));
        mAwesomeValidationfrm.addValidation(et_conform_pass, "(?m)^\\s*\\S+[\\s\\S]*$", getResources().getString(R.string.pls_enter_conform_pass_label));

        return rootView;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.imageButton_student) {
            // Both messages are hidden before each attempt so only the latest outcome shows.
            txt_error.setVisibility(View.GONE);
            txt_terms.setVisibility(View.GONE);
            String old_pass = et_old_pass.getText().toString();
            String new_pass = et_new_pass.getText().toString();
            String conform_pass = et_conform_pass.getText().toString();

            NetworkUtils networkUtils = new NetworkUtils(getActivity());
            boolean isConnected = networkUtils.isConnected();

            // validate runs first, so field errors are shown even when offline. The request is
            // sent only when both checks pass.
            if (mAwesomeValidationfrm.validate() && isConnected) {

                // The comparison is exact and case-sensitive. A mismatch shows a toast and sends
                // nothing.
                if (new_pass.equals(conform_pass)) {

                    PasswordService passwordService = new PasswordService(this,
                            getActivity());
                    // The dialog opens after the request starts. WSDLFinished or
                    // WSDLFinishedWithException dismisses it.
                    passwordService.updatePassword(fac_id, old_pass, new_pass, userType);

                    MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity());
                    builder.title(getResources().getString(R.string.login_label));
                    builder.content(getResources().getString(R.string.loading_please_wait_label));
                    builder.progress(true, 0);
                    progressDialog = builder.show();
                    
                } else {
                    Toast.makeText(getActivity(), getString(R.string.pass_not_matched), Toast.LENGTH_SHORT).show();
                }
            }


        }


    }

    @Override
    public void WSDLFinished(String functionName, String strReturn) {

        // The first switch maps the function name to a case number. The hash picks a candidate and
        // equals confirms it, since different strings can share a hash. Any other name becomes -1
        // and is ignored by the second switch.
        int matchVal = functionName.hashCode();
        switch (matchVal) {
            default:
                matchVal = -1;
                break;
            case -1568190963:
                if (functionName.equals("App_UpdateUserPassword")) {
                    matchVal = 0;
                    break;
                }
                break;
        }

        switch (matchVal) {
            case 0: {

                // The dialog is dismissed before the online check, so it does not stay up if the
                // device has gone offline.
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                if (!NetworkUtils.isOnline(getActivity())) {
                    return;
                }

                if (new ResponseAdmin(functionName, strReturn).isArray()) {
                } else {

                    try {

                        JSONObject jsonObject = new JSONObject(strReturn);
                        // Expects a body shaped like NewDataSet.Table.msg. Any other shape throws,
                        // is logged, and leaves the form as it was.
                        JSONObject jsonObjectData = jsonObject.getJSONObject("NewDataSet").getJSONObject("Table");

                        if (jsonObjectData.has("msg") && jsonObjectData.getString("msg") != null) {

                            // Messages are matched case-insensitively against fixed server
                            // strings. Any other message changes nothing on screen.
                            if (jsonObjectData.getString("msg").equalsIgnoreCase("Old Password is Not Correct")) {
                                txt_error.setVisibility(View.VISIBLE);
                            } else if (jsonObjectData.getString("msg").equalsIgnoreCase("Password Updated Successfully")) {

                                // Clearing the fields on success means a second tap fails the
                                // non-blank checks instead of sending again.
                                et_old_pass.setText("");
                                et_new_pass.setText("");
                                et_conform_pass.setText("");

                                txt_error.setVisibility(View.GONE);
                                txt_terms.setVisibility(View.VISIBLE);

                            }


                        }


                    } catch (Exception e) {
                        e.printStackTrace();

                    } finally {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                    }
                }
                break;
            }

        }


    }

    @Override
    public void WSDLREFRESHCOLLING(String timeinterval) {

    }

    @Override
    public void WSDLEndedRequest() {

    }

    @Override
    public void WSDLStartedRequest() {

    }

    @Override
    public void WSDLFinishedWithException(Exception ex) {
        // Closes the progress dialog when the request fails.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void WSDLNoInternet() {

    }
}
