/*
 * Lets a faculty user change their password. onCreateView reads the stored faculty profile to show
 * its photo, registers non-blank checks on the three password fields and wires the submit button.
 * A click that passes the checks calls the update-password web service with user type "E" and
 * opens a progress dialog. The reply comes back through the WSDLEventInterface callbacks:
 * WSDLFinished reads the server's msg and shows the error or success text, and
 * WSDLFinishedWithException only closes the dialog. The click handler and the callbacks share
 * progressDialog and the two result texts.
 */
package com.qualetro.pathshala.changepassword;

import com.bumptech.glide.Glide;
import com.bumptech.glide.DrawableRequestBuilder;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.afollestad.materialdialogs.MaterialDialog;

import com.basgeekball.awesomevalidation.AwesomeValidation;
import com.basgeekball.awesomevalidation.ValidationStyle;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.qualetro.pathshala.ObjectFileStore;
import com.qualetro.pathshala.Pathshala;
import com.qualetro.pathshala.common.AppHelper;
import com.qualetro.pathshala.common.PrefHelper;
import com.qualetro.pathshala.crypto.CryptoUtils;
import com.qualetro.app.utilitiesadmin.imageloader.ImageLoader;
import com.qualetro.pathshala.jsonmodel.FacultyMasterModel;
import com.qualetro.pathshala.jsonmodel.Response;
import com.qualetro.pathshala.wsdl.Constants;
import com.qualetro.pathshala.wsdl.WSDLEventInterface;
import com.qualetro.pathshala.wsdl.Webservice_AppUpdateUserPassword;
import com.qualetro.sums.R;

import org.json.JSONObject;

public class FacultyChangePasswordFragment extends Fragment implements WSDLEventInterface {
    View rootView;
    AwesomeValidation validation;
    EditText oldPasswordEdit, newPasswordEdit, confirmPasswordEdit;
    Button submitButton;
    ImageView profileImage;
    MaterialDialog progressDialog;
    TextView successText;
    TextView errorText;
    /**
     * Filled from the FACULTY_USER_ID preference in onCreateView, falling back to 0. It is also
     * part of the profile file key and is sent with each request.
     */
    int userId = 0;
    /**
     * Stays empty when no profile path is found, and Glide is still asked to load it.
     */
    String imagePath = "";
    FacultyMasterModel facultyModel;
    /**
     * Passed as the last argument of CallWS. The student screen sends "S" here.
     */
    String userType="E";

    @Override
    public void WSDLStartedRequest() {

    }

    @Override
    public void WSDLFinished(String function, String response) {
        // Only App_UpdateUserPassword replies are handled, and any other function name does
        // nothing.
        switch (function) {
            case "App_UpdateUserPassword":

                // Connectivity is checked again when the response arrives. If the device is
                // offline at that moment, the response is ignored and the dialog is dismissed
                // below.
                if (AppHelper.isNetworkConnected(Pathshala.getInstance())) {
                    Response responseObject = new Response(function, response);
                    if (responseObject.isSuccess()) {
                        if (!responseObject.isArray()) {
                            try {
                                // Each getJSONObject throws if its key is missing. The catch below
                                // then leaves both result texts hidden, because the click hid
                                // them.
                                JSONObject rootJsonObject = new JSONObject(response);
                                JSONObject envelopeJSONObj = rootJsonObject.getJSONObject("soap:Envelope");
                                JSONObject bodyJSONObj = envelopeJSONObj.getJSONObject("soap:Body");
                                JSONObject responseJSONObj = bodyJSONObj.getJSONObject("App_UpdateUserPasswordResponse");
                                JSONObject resultJSONObj = responseJSONObj.getJSONObject("App_UpdateUserPasswordResult");
                                JSONObject diffgramJSONObj = resultJSONObj.getJSONObject("diffgr:diffgram");
                                JSONObject newDataSetJSONObj = diffgramJSONObj.getJSONObject("NewDataSet");
                                JSONObject tableJSONObj = newDataSetJSONObj.getJSONObject("Table");

                                //+Old Password is Not Correct+
                                //Password Updated Successfully

                                if (tableJSONObj.has("msg") && tableJSONObj.getString("msg") != null) {
                                    // Compared ignoring case against two exact phrases. Any other
                                    // message leaves the screen unchanged apart from the dialog
                                    // closing.
                                    String msg = (tableJSONObj.getString("msg"));
                                    if (msg.equalsIgnoreCase("Old Password is Not Correct")) {
                                        errorText.setVisibility(View.VISIBLE);
                                    } else if (msg.equalsIgnoreCase("Password Updated Successfully")) {
                                        // Fields are cleared only on confirmed success, so after a
                                        // wrong old password the user can correct the entries.
                                        oldPasswordEdit.setText("");
                                        newPasswordEdit.setText("");
                                        confirmPasswordEdit.setText("");
                                        errorText.setVisibility(View.GONE);
                                        successText.setVisibility(View.VISIBLE);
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
                    }
                }
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                break;
        }
    }

    @Override
    public void WSDLNoInternet() {

    }

    @Override
    public void WSDLREFRESHCOLLING(String function) {

    }

    @Override
    public void WSDLEndedRequest() {

    }

    @Override
    public void WSDLFinishedWithException(Exception e) {
        // The click already hid both result texts, so after a failed call the user sees only the
        // dialog close.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * The listener hides errorText and successText, which are fields and not parameters, so
     * onCreateView must assign them before any click. The password text is read when the button is
     * clicked, not when the listener is set up.
     */
    public void setupSubmitButton(Button button, final EditText oldPassEdt, final EditText newPassEdt, final EditText confirmPassEdt) {
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Both texts are hidden before every attempt so that an earlier result is not
                // shown beside a new one.
                errorText.setVisibility(View.GONE);
                successText.setVisibility(View.GONE);

                String oldPass = oldPassEdt.getText().toString();
                String newPass = newPassEdt.getText().toString();
                String confirmPass = confirmPassEdt.getText().toString();
                // validate() runs first in the check below, so invalid fields are still coloured
                // when offline. If there is no network, nothing else happens: no toast and no
                // dialog.
                boolean isNetWorkAvail = new AppHelper(Pathshala.getInstance()).isAnyNetworkConnected();

                if (validation.validate() && isNetWorkAvail) {
                    // The comparison is exact and case-sensitive, so "abc " and "abc" count as a
                    // mismatch and trigger the toast without any request.
                    if (newPass.equals(confirmPass)) {
                        Webservice_AppUpdateUserPassword service = new Webservice_AppUpdateUserPassword(FacultyChangePasswordFragment.this, Pathshala.getInstance());
                        service.CallWS(userId, oldPass, newPass,userType);


                        MaterialDialog.Builder dialogBuilder = new MaterialDialog.Builder(getActivity());
                        dialogBuilder.title(getResources().getString(R.string.login_label));
                        dialogBuilder.content(getResources().getString(R.string.loading_please_wait_label));
                        dialogBuilder.progress(true, 0);
                        // The dialog is opened after CallWS returns. Both WSDLFinished and
                        // WSDLFinishedWithException close it through this field.
                        progressDialog = dialogBuilder.show();


                    } else {
                        Toast.makeText(getActivity(), getString(R.string.pass_not_matched), Toast.LENGTH_SHORT).show();
                    }

                }
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.change_password_faculty, container, false);
        profileImage = (ImageView) rootView.findViewById(R.id.image_profile);
        oldPasswordEdit = (EditText) rootView.findViewById(R.id.edt_old_pass);
        newPasswordEdit = (EditText) rootView.findViewById(R.id.edt_new_pwd);
        confirmPasswordEdit = rootView.findViewById(R.id.edt_conform_pass);
        submitButton = (Button) rootView.findViewById(R.id.imageButton_faculty);

        successText=rootView.findViewById(R.id.txt_terms);
        errorText=rootView.findViewById(R.id.txt_error);

        validation = new AwesomeValidation(ValidationStyle.COLORATION);

        try {
            // Read before the key is built, because the profile file name includes the id. With
            // the default 0 the key becomes "Faculty_Login_Response_0".
            userId = PrefHelper.getInt2(getActivity(), "FACULTY_USER_ID", 0);
            String key = "Faculty_Login_Response_" + userId;
            // The same key names the file and is passed to decryptPayload. A missing file or a
            // non-String object fails here or at the cast, and the catch leaves facultyModel null.
            Object object = ObjectFileStore.readObjectFromFile(Pathshala.getInstance(), key);
            Gson gson = new GsonBuilder().create();
            String body = CryptoUtils.decryptPayload((String) object, key);
            facultyModel = gson.fromJson(body, FacultyMasterModel.class);

        } catch (Exception e) {
            e.printStackTrace();
        }

        new ImageLoader(Pathshala.getInstance());
        // facultyModel stays null if any step above threw, and the image path then stays empty.
        if (facultyModel != null && facultyModel.getImagePath() != null) {

            // An absolute URL is used as it is. A relative path such as "img/a.jpg" becomes
            // Constants.SERVER_URL_PATH followed by "img/a.jpg".
            if (AppHelper.isValidUrl(facultyModel.getImagePath())) {

                imagePath = facultyModel.getImagePath();
            } else {

                imagePath = Constants.SERVER_URL_PATH + facultyModel.getImagePath();
            }
        }

        // Only spaces are encoded, so "img/a b.jpg" is loaded as "img/a%20b.jpg".
        DrawableRequestBuilder<?> imgLoader = Glide.with(Pathshala.getInstance()).load(imagePath.replaceAll(" ", "%20"));
        imgLoader.dontAnimate();
        imgLoader.into(profileImage);

        // The pattern needs at least one non-whitespace character. "   " fails and " a " passes,
        // and surrounding spaces are sent unchanged. The same rule applies to all three fields.
        validation.addValidation(oldPasswordEdit, "(?m)^\\s*\\S+[\\s\\S]*$", getResources().getString(R.string.pls_enter_old_pass_label));
        validation.addValidation(newPasswordEdit, "(?m)^\\s*\\S+[\\s\\S]*$", getResources().getString(R.string.pls_enter_new_password_label));
        validation.addValidation(confirmPasswordEdit, "(?m)^\\s*\\S+[\\s\\S]*$", getResources().getString(R.string.pls_enter_conform_pass_label));

        //this is all editable fields password for validation

        setupSubmitButton(submitButton, oldPasswordEdit, newPasswordEdit, confirmPasswordEdit);


        return rootView;
    }
}
