/*
 * Fragment that lists the classroom cameras available to the signed-in user. It chooses the user
 * id according to the login type and requests camera details from the web service. The reply
 * arrives in WSDLFinished. An array fills the ListView through CameraListAdapter. A single object
 * with msg "Success" launches an external camera app with stream extras, or offers to install that
 * app from the Play Store. Any other msg is shown in a dialog. The remaining WSDL callbacks do
 * nothing.
 */
package com.qualetro.pathshala.screens;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.qualetro.pathshala.Pathshala;
import com.qualetro.pathshala.adapters.CameraListAdapter;
import com.qualetro.pathshala.beanclasses.camera_bean;
import com.qualetro.pathshala.common.PrefHelper;
import com.qualetro.pathshala.jsonmodel.Response;
import com.qualetro.pathshala.wsdl.WSDLEventInterface;
import com.qualetro.pathshala.wsdl.Webservice_GetCameraIpDetailsForLiveStreaming;
import com.qualetro.sums.AppLogger;
import com.qualetro.sums.R;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CameraListFragment extends Fragment implements WSDLEventInterface {

    public View rootView;
    ListView cameraList;
    /**
     * Set in onCreateView and reused when the adapter is built, so results are expected only after
     * the view has been created.
     */
    int userId =0;

    /**
     * Returns true when the package manager knows the package; NameNotFoundException means it is
     * not installed. Needs an attached fragment, because it uses getContext().
     */
    private boolean isPackageInstalled(String packagename) {
        PackageManager pm = getContext().getPackageManager();
        try {
            pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_main_actitivity_html, container, false);
        cameraList = rootView.findViewById(R.id.camera_list);

        // Starts from USER_ID. Current_Login 2 switches to FACULTY_USER_ID, 1 keeps USER_ID and 3
        // switches to DRIVER_USER_ID. Any other value, such as 0 when unset, keeps USER_ID. For
        // example, Current_Login 3 sends DRIVER_USER_ID.
        userId = PrefHelper.getInt2(getActivity(), "USER_ID", 0);
        if (PrefHelper.getInt2(getActivity(), "Current_Login", 0) == 2)
            userId = PrefHelper.getInt2(getActivity(), "FACULTY_USER_ID", 0);
        else if (PrefHelper.getInt2(getActivity(), "Current_Login", 0) == 1)
            userId = PrefHelper.getInt2(getActivity(), "USER_ID", 0);
        else if (PrefHelper.getInt2(getActivity(), "Current_Login", 0) == 3)
            userId = PrefHelper.getInt2(getActivity(), "DRIVER_USER_ID", 0);

        // A new request is sent every time the view is created, and its result comes back through
        // WSDLFinished on this fragment.
        new Webservice_GetCameraIpDetailsForLiveStreaming(this, Pathshala.getInstance()).CallWS(userId);
        return rootView;
    }

    @Override
    public void WSDLStartedRequest() {

    }

    @Override
    public void WSDLFinished(String methodName, String result) {
        final Response response = new Response(methodName, result);
        switch (methodName){
            case "GetCameraIpDetailsForLiveStreaming":
                // Responses that are not successful are ignored, with no message to the user.
                if(response.isSuccess()){
                    AppLogger.logError("GetCameraIpDetailsForLiveStreaming response", response.toString());
                    if (response.isArray()) {
                        JSONArray array = null;
                        try {
                            // parsed only to make sure the response is a valid JSON array
                            array = new JSONArray(response.getResponse());
                            // A TypeToken is needed so that Gson keeps the generic element type
                            // and maps each array element to camera_bean.
                            Type type = new TypeToken<List<camera_bean>>() {
                            }.getType();
                            Gson gson = new GsonBuilder().create();
                            List<camera_bean> mCamera = gson.fromJson(response.getResponse(), type);
                            for (camera_bean cam : mCamera)
                                AppLogger.logError("camera_data " + cam.getCamera(), cam.getCameraUrl() + " -- " + cam.getClassroomName());
                            // The adapter receives the activity and userId, which it needs for its
                            // own actions on each camera row.
                            CameraListAdapter adapter = new CameraListAdapter(getContext(), mCamera, getActivity(), userId);
                            cameraList.setAdapter(adapter);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        try {
                            // A single object means one camera was assigned directly rather than a
                            // list to choose from.
                            final JSONObject jsonObject = new JSONObject(response.getResponse());
                            String msg = String.valueOf(jsonObject.getString("msg"));
                            if(msg.equals("Success")) {

                                String Camera = jsonObject.getString("Camera");
                                String ClassroomName = jsonObject.getString("ClassroomName");
                                String CameraUrl = jsonObject.getString("CameraUrl");
                                // getInt throws if LeftTime is missing or not numeric, and the
                                // generic catch below only logs it.
                                int LeftTime = jsonObject.getInt("LeftTime");
                                if (isPackageInstalled("com.qualetro.sumsipcamv2")) {
                                    Intent launchIntent = getContext().getPackageManager().getLaunchIntentForPackage("com.qualetro.sumsipcamv2");
                                    // These extras are read by the external camera app; isFromSums
                                    // marks that the launch came from this app.
                                    launchIntent.putExtra("Camera", Camera);
                                    launchIntent.putExtra("ClassroomName", ClassroomName);
                                    launchIntent.putExtra("CameraUrl", CameraUrl);
                                    launchIntent.putExtra("isFromSums", true);
                                    launchIntent.putExtra("LeftTime", LeftTime);
                                    startActivity(launchIntent);
                                } else {
                                    // The dialog is built on the activity, not the
                                    // application context.
                                    new AlertDialog.Builder(getActivity())
                                            .setMessage("SumsIpCamera not found. \n To use this feature install SumsIpCamera from play store?")
                                            .setPositiveButton("YES",
                                                    new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            try {
                                                                // Tries the store app through the market scheme
                                                                // first. If no activity handles it,
                                                                // ActivityNotFoundException falls back to the https
                                                                // store page in a browser.
                                                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.qualetro.sumsipcamv2")));
                                                            } catch (ActivityNotFoundException e) {
                                                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.qualetro.sumsipcamv2")));
                                                            }
                                                        }
                                                    })
                                            .setNegativeButton("NO", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialogInterface, int i) {
                                                    // Declining the install leaves this screen by
                                                    // simulating a back press on the host activity.
                                                    CameraListFragment.this.getActivity().onBackPressed();
                                                }
                                            })
                                            .show();
                                }
                            }else {
                                // Any msg other than "Success" is shown as it is, with a single OK
                                // button.
                                com.afollestad.materialdialogs.MaterialDialog.Builder DB = new com.afollestad.materialdialogs.MaterialDialog.Builder(getActivity());
                                DB.content(msg);
                                DB.positiveText(getString(R.string.ok_label));
                                DB.show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            AppLogger.logError("methodName: error-",e.getMessage());
                        }
                    }
                }
                break;

        }
    }

    /**
     * No feedback is shown for missing internet, request start or end, refresh, or exceptions,
     * because these callbacks are empty.
     */
    @Override
    public void WSDLNoInternet() {

    }

    @Override
    public void WSDLEndedRequest() {

    }

    @Override
    public void WSDLREFRESHCOLLING(String str) {

    }

    @Override
    public void WSDLFinishedWithException(Exception exception) {

    }
}
