/*
 * View creation sends a single device request for the USER_ID stored in preferences, or 0 if
 * unset, and shows a loading text. The web-service callback later parses the reply into device
 * models and installs a new adapter. That adapter calls back into this fragment when a device's
 * map is requested. Views are held in fields because the callbacks arrive after onCreateView has
 * returned.
 */
package com.qualetro.pathshala.tracking;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qualetro.pathshala.Pathshala;
import com.qualetro.pathshala.activity.MapsStudentLocationActivity;
import com.qualetro.pathshala.adapters.DeviceListAdapter;
import com.qualetro.pathshala.common.PrefHelper;
import com.qualetro.pathshala.jsonmodel.DevicesListModel;
import com.qualetro.pathshala.jsonmodel.Response;
import com.qualetro.pathshala.wsdl.WSDLEventInterface;
import com.qualetro.pathshala.wsdl.Webservice_GetDeviceDetailsByUserid;
import com.qualetro.sums.R;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the tracked devices of the logged-in user (GetDeviceDetailsByUserId). The map button of a
 * device opens MapsStudentLocationActivity with the device's IMEI and mobile number.
 */
public class TrackingDevicesFragment extends Fragment implements WSDLEventInterface, DeviceListAdapter.OnDeviceActionListener {
    View rootView;
    RecyclerView deviceList;
    TextView statusText;
    DeviceListAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_tracking_devices, container, false);
        deviceList = (RecyclerView) rootView.findViewById(R.id.devices_list);
        deviceList.setLayoutManager(new LinearLayoutManager(Pathshala.getInstance()));
        statusText = (TextView) rootView.findViewById(R.id.txt_devices_status);
        statusText.setText(R.string.pleasewait_loading_data_label);
        new Webservice_GetDeviceDetailsByUserid(this, Pathshala.getInstance())
                .CallWS(PrefHelper.getInt2(Pathshala.getInstance(), "USER_ID", 0));
        return rootView;
    }

    /** Reads one device row; flags the server leaves out count as off. */
    static DevicesListModel toDevice(JSONObject o) {
        // optInt and optBoolean give 0 and false for missing or non-numeric keys, and optString
        // gives an empty string, so a sparse row still yields a model.
        DevicesListModel device = new DevicesListModel(o.optInt("Id"), o.optString("Device"), o.optString("MobileNo"),
                o.optInt("IsTrackingOn"), o.optInt("IsHaveLocation"), o.optBoolean("IsGPSOn"), o.optInt("IsLate"));
        device.setIMEI(o.optString("IMEI"));
        return device;
    }

    @Override
    public void WSDLFinished(String methodName, String result) {
        // Replies for other methods are ignored. So is any reply that arrives after the fragment
        // has been detached, when its views may no longer be on screen.
        if (!"GetDeviceDetailsByUserId".equals(methodName) || !isAdded()) {
            return;
        }
        List<DevicesListModel> devices = new ArrayList<>();
        try {
            // A non-success response leaves the list empty.
            Response response = new Response(methodName, result);
            if (response.isSuccess()) {
                // The reply holds either an array of rows or a single row object; both end up as a
                // list.
                if (response.isArray()) {
                    JSONArray rows = new JSONArray(response.getResponse());
                    for (int i = 0; i < rows.length(); i++) {
                        devices.add(toDevice(rows.getJSONObject(i)));
                    }
                } else {
                    devices.add(toDevice(new JSONObject(response.getResponse())));
                }
            }
        } catch (Exception e) {
            // A parse error is only logged. Rows read before the error are kept and shown.
            e.printStackTrace();
        }
        // The text is always switched to the no-data message but is shown only when the list is
        // empty. For example, an array of two rows hides it, while a failed or empty reply shows
        // it.
        statusText.setText(R.string.no_data_found_label);
        statusText.setVisibility(devices.isEmpty() ? View.VISIBLE : View.GONE);
        // A new adapter is built for each reply instead of updating the previous one.
        adapter = new DeviceListAdapter(Pathshala.getInstance(), devices, 0, this);
        deviceList.setAdapter(adapter);
    }

    @Override
    public void onDeviceSelected(DevicesListModel stDevice) {
    }

    @Override
    public void onMapRequested(DevicesListModel device) {
        // getActivity() supplies the context, so the fragment must still be attached when the
        // adapter reports a map request.
        Intent intent = new Intent(getActivity(), MapsStudentLocationActivity.class);
        intent.putExtra("IMEI", device.getIMEI());
        intent.putExtra("mobile_no", device.getMobileNo());
        startActivity(intent);
    }

    @Override
    public void WSDLFinishedWithException(Exception e) {
        // The loading text is replaced by the no-data message; the list and the text's visibility
        // are left as they were.
        statusText.setText(R.string.no_data_found_label);
    }

    @Override
    public void WSDLNoInternet() {
        // Only the text changes; the list is left as it was.
        statusText.setText(R.string.no_internet_label);
    }

    @Override
    public void WSDLStartedRequest() {
    }

    @Override
    public void WSDLEndedRequest() {
    }

    @Override
    public void WSDLREFRESHCOLLING(String TYPE) {
    }
}
