/*
 * Lets a student change their password. The flow matches the faculty screen, with four
 * differences. The user id comes from the USER_ID preference. The photo path comes from rows in
 * the local database. Requests carry user type "S". On a confirmed update the new password is also
 * saved in encrypted form under "Password_" plus the user id. onCreateView registers the non-blank
 * checks and the submit listener. The listener sends the request and opens progressDialog, which
 * the WSDLEventInterface callbacks close once the reply has been turned into a visible result.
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

import com.basgeekball.awesomevalidation.AwesomeValidation;
import com.basgeekball.awesomevalidation.ValidationStyle;
import com.qualetro.pathshala.ObjectFileStore;
import com.qualetro.pathshala.Pathshala;
import com.qualetro.pathshala.beanclasses.StudentDetail_Bean;
import com.qualetro.pathshala.common.AppHelper;
import com.qualetro.pathshala.common.PrefHelper;
import com.qualetro.pathshala.crypto.CryptoUtils;
import com.qualetro.pathshala.db.PathshalaDbHelper;
import com.qualetro.app.utilitiesadmin.imageloader.ImageLoader;
import com.qualetro.pathshala.jsonmodel.Response;
import com.qualetro.pathshala.wsdl.Constants;
import com.qualetro.pathshala.wsdl.WSDLEventInterface;
import com.qualetro.pathshala.wsdl.Webservice_AppUpdateUserPassword;
import com.qualetro.sums.R;

import com.afollestad.materialdialogs.MaterialDialog;

import java.util.List;

import org.json.JSONObject;

public class StudentChangePasswordFragment extends Fragment implements WSDLEventInterface {
    /**
     * Obtained in onCreateView and used only to look up this user's detail rows.
     */
    PathshalaDbHelper database;
    View rootView;
    AwesomeValidation validation;
    EditText oldPasswordEdit, newPasswordEdit, confirmPasswordEdit;
    Button submitButton;
    MaterialDialog progressDialog;
    ImageView profileImage;
    TextView successText;
    TextView errorText;
    /**
     * Set from the USER_ID preference, with default 0. It is used in the database lookup, in each
     * request and in the name of the saved password file.
     */
    int userId = 0;
    String imagePath = "";
    /**
     * Sent as the last argument of CallWS. The faculty screen sends "E" here.
     */
    String userType="S";

    @Override
    public void WSDLStartedRequest() {

    }

    @Override
    public void WSDLFinished(String function, String response) {
        // Only App_UpdateUserPassword is handled, and other function names do nothing.
        switch (function) {
            case "App_UpdateUserPassword":

                // Being offline when the reply arrives skips all response handling, but the
                // dialog is still dismissed after the checks.
                if (AppHelper.isNetworkConnected(Pathshala.getInstance())) {
                    Response responseObject = new Response(function, response);
                    if (responseObject.isSuccess()) {
                        if (!responseObject.isArray()) {
                            try {
                                // A missing key anywhere along this chain throws. The catch below
                                // leaves the result texts hidden and skips the password write.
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
                                    // Matched ignoring case against two fixed phrases. Any other
                                    // msg changes nothing on screen.
                                    String msg = (tableJSONObj.getString("msg"));
                                    if (msg.equalsIgnoreCase("Old Password is Not Correct")) {
                                        errorText.setVisibility(View.VISIBLE);
                                    } else if (msg.equalsIgnoreCase("Password Updated Successfully")) {
                                        // The stored password is replaced, so later sign-ins with
                                        // it (profile refresh, promotion) send the new one.
                                        ObjectFileStore.writeObjectToFile(Pathshala.getInstance(), "Password_" + userId,
                                                CryptoUtils.encryptPayload(newPasswordEdit.getText().toString()));
                                        // The fields are cleared only after the write above,
                                        // because that write reads the new password from
                                        // newPasswordEdit.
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
                                // Runs after both success and parse errors. Replies rejected by
                                // the connectivity, success or array checks are closed below.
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
        // This only closes the dialog. The result texts stay hidden from the click, so no outcome
        // is shown.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * The listener relies on errorText, successText and validation, which are fields. onCreateView
     * therefore assigns them before calling this method.
     */
    public void setupSubmitButton(Button button, final EditText oldPassEdt, final EditText newPassEdt, final EditText confirmPassEdt) {
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                errorText.setVisibility(View.GONE);
                successText.setVisibility(View.GONE);

                String oldPass = oldPassEdt.getText().toString();
                String newPass = newPassEdt.getText().toString();
                String confirmPass = confirmPassEdt.getText().toString();
                // In the check below validate() is evaluated first, so bad fields are coloured
                // even when offline. When offline, no request is made and no message is shown.
                boolean isNetWorkAvail = new AppHelper(Pathshala.getInstance()).isAnyNetworkConnected();

                if (validation.validate() && isNetWorkAvail) {
                    // The check is an exact, case-sensitive string match. A mismatch only shows
                    // the toast.
                    if (newPass.equals(confirmPass)) {
                        Webservice_AppUpdateUserPassword service = new Webservice_AppUpdateUserPassword(StudentChangePasswordFragment.this, Pathshala.getInstance());
                        service.CallWS(userId, oldPass, newPass,userType);

                        MaterialDialog.Builder dialogBuilder = new MaterialDialog.Builder(getActivity());
                        dialogBuilder.title(getResources().getString(R.string.login_label));
                        dialogBuilder.content(getResources().getString(R.string.loading_please_wait_label));
                        dialogBuilder.progress(true, 0);
                        // The dialog is opened after CallWS returns and is kept in progressDialog
                        // so the callbacks can dismiss it.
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
        rootView = inflater.inflate(R.layout.change_password_user, container, false);
        profileImage = (ImageView) rootView.findViewById(R.id.image_profile);
        oldPasswordEdit = (EditText) rootView.findViewById(R.id.edt_old_pass);
        newPasswordEdit = (EditText) rootView.findViewById(R.id.edt_new_pwd);
        confirmPasswordEdit = rootView.findViewById(R.id.edt_conform_pass);
        submitButton = (Button) rootView.findViewById(R.id.imageButton_student);

        successText=rootView.findViewById(R.id.txt_terms);
        errorText=rootView.findViewById(R.id.txt_error);

        validation = new AwesomeValidation(ValidationStyle.COLORATION);

        // The application context is used here, unlike the faculty screen, which reads its id
        // through the activity.
        userId = PrefHelper.getInt2(Pathshala.getInstance(), "USER_ID", 0);
        database = PathshalaDbHelper.getInstance(Pathshala.getInstance());

        // The id is passed in string form, e.g. 0 becomes "0". If no rows come back, the loop
        // below never runs and no image load is started.
        List<StudentDetail_Bean> studentDetail_beans = database.getTeacherTable().getDetailsByUserId(String.valueOf(userId));


        new ImageLoader(Pathshala.getInstance());

        // Each row starts its own load into the same ImageView. A row with a null path reloads the
        // previous row's path, or the empty string for the first row.
        for (StudentDetail_Bean bean : studentDetail_beans) {

            if (bean.getImagepath() != null) {

                // A full URL is kept as it is. A relative path such as "p/x.png" gets
                // Constants.SERVER_URL_PATH in front.
                if (AppHelper.isValidUrl(bean.getImagepath())) {

                    imagePath = bean.getImagepath();
                } else {

                    imagePath = Constants.SERVER_URL_PATH + bean.getImagepath();
                }
            }

            // Only spaces are replaced: "p/a b.png" becomes "p/a%20b.png".
            DrawableRequestBuilder<?> imgLoader = Glide.with(Pathshala.getInstance()).load(imagePath.replaceAll(" ", "%20"));
            imgLoader.dontAnimate();
            imgLoader.into(profileImage);
        }


        // Each field needs at least one non-whitespace character. An empty or spaces-only entry is
        // rejected, and any padding around real text is kept.
        validation.addValidation(oldPasswordEdit, "(?m)^\\s*\\S+[\\s\\S]*$", getResources().getString(R.string.pls_enter_old_pass_label));
        validation.addValidation(newPasswordEdit, "(?m)^\\s*\\S+[\\s\\S]*$", getResources().getString(R.string.pls_enter_new_password_label));
        validation.addValidation(confirmPasswordEdit, "(?m)^\\s*\\S+[\\s\\S]*$", getResources().getString(R.string.pls_enter_conform_pass_label));

        //this is all editable fields password for validation

        setupSubmitButton(submitButton, oldPasswordEdit, newPasswordEdit, confirmPasswordEdit);


        return rootView;
    }
}
