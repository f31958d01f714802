/*
 * Shows a bus's live position on a map for one student by polling a web service. onCreateView
 * works out the student id from the fragment arguments or from the stored USER_ID preference. It
 * then asks the child map fragment for its map and, when a network is connected, starts a timer
 * that calls the bus-location service at once and then every 5000 ms. Each
 * GetBusLocationByStudentId result arrives in WSDLFinished, which digs the coordinates out of the
 * JSON form of the SOAP reply, replaces the bus marker, may mark the school, and moves the camera.
 * onMapReady supplies the map field that WSDLFinished draws on, and onDestroyView cancels the
 * timer.
 */
package com.qualetro.pathshala.bus;

import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.qualetro.pathshala.Pathshala;
import com.qualetro.pathshala.common.AppHelper;
import com.qualetro.pathshala.common.PrefHelper;
import com.qualetro.pathshala.jsonmodel.Response;
import com.qualetro.pathshala.wsdl.WSDLEventInterface;
import com.qualetro.pathshala.wsdl.Webservice_GetBusLocationByStudentId;
import com.qualetro.sums.R;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class BusTrackingFragment extends Fragment implements OnMapReadyCallback, GoogleApiClient.ConnectionCallbacks,
        WSDLEventInterface, GoogleApiClient.OnConnectionFailedListener, LocationListener {
    View rootView;
    private GoogleMap map;
    /**
     * Id of the student whose bus is polled. It starts at 0, which is also the result when neither
     * the arguments nor the preferences give a value.
     */
    Integer studentId = 0;
    /**
     * Read once in onCreateView from the network state. When it is false no timer is started, and
     * WSDLFinished ignores any results.
     */
    boolean trackingEnabled;
    /**
     * Holds the single bus marker; each new result removes the old marker before adding the next
     * one.
     */
    Marker busMarker;
    /**
     * Set only when onCreateView finds a network, and cleared again in onDestroyView.
     */
    private Timer pollTimer;
    private GoogleMap secondaryMap;

    /**
     * Stores the id as a string under Student_Id; onCreateView parses it back into an Integer.
     */
    public static BusTrackingFragment newInstance(String studentId) {
        Bundle args = new Bundle();
        args.putString("Student_Id", studentId);
        BusTrackingFragment busFragment = new BusTrackingFragment();
        busFragment.setArguments(args);
        return busFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.bus_tracking_activity, container, false);
        // The id is resolved in this order: a parsable Student_Id argument, then USER_ID from
        // preferences, then 0. An argument of "42" gives 42, while "abc" throws
        // NumberFormatException and falls back to the preference. A missing Student_Id key yields
        // the default "0", which parses to 0 with no fallback.
        if (getArguments() != null) {
            try {
                studentId = Integer.parseInt(getArguments().getString("Student_Id", "0"));
            } catch (Exception e) {
                e.printStackTrace();
                studentId = PrefHelper.getInt2(Pathshala.getInstance(), "USER_ID", 0);
            }
        } else
            studentId = PrefHelper.getInt2(Pathshala.getInstance(), "USER_ID", 0);

        // getMapAsync answers through onMapReady, which is the only place map gets assigned.
        SupportMapFragment fragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map_bus_tracking);
        fragment.getMapAsync(this);
        trackingEnabled = new AppHelper(Pathshala.getInstance()).isAnyNetworkConnected();
        // Poll the bus location every 5 seconds
        if (trackingEnabled) {
            // The Timer runs its task on its own background thread. The zero delay sends the first
            // request immediately, then it repeats on a fixed 5000 ms period.
            pollTimer = new Timer();
            pollTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // Each tick builds a new service object and passes this fragment as the
                    // listener that gets the WSDL callbacks.
                    new Webservice_GetBusLocationByStudentId(
                            BusTrackingFragment.this, Pathshala.getInstance())
                            .CallWS(studentId);
                }
            }, 0L, 5000L);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Cancelling stops further polling once the view is gone. Nulling the field lets a later
        // onCreateView start a fresh timer.
        if (pollTimer != null) {
            pollTimer.cancel();
            pollTimer = null;
        }
        super.onDestroyView();
    }

    @Override
    public void WSDLStartedRequest() {
    }

    @Override
    public void WSDLREFRESHCOLLING(String methodname) {

    }

    @Override
    public void WSDLEndedRequest() {
    }

    @Override
    public void WSDLNoInternet() {
    }

    @Override
    public void WSDLFinishedWithException(Exception ex) {
    }

    @Override
    public void WSDLFinished(String calledMethod, String result) {
        // Maps the method name to a case number. Any name other than GetBusLocationByStudentId
        // leaves -1, and nothing happens.
        int switchon = -1;
        switch (calledMethod) {
            case "GetBusLocationByStudentId":
                switchon = 0;
                break;
        }
        switch (switchon) {
            case 0:
                if (trackingEnabled) {
                    Response response = new Response(calledMethod, result);
                    // Parsing goes ahead only when Response reports success and not an array.
                    if (response.isSuccess() && !response.isArray()) {
                        try {
                            // The key path is built from the called method name. For
                            // GetBusLocationByStudentId it reads
                            // GetBusLocationByStudentIdResponse, then
                            // GetBusLocationByStudentIdResult, then the diffgram's NewDataSet and
                            // its Table object. A missing key throws JSONException, which the
                            // catch below absorbs, and the map is left untouched.
                            JSONObject dataObject = new JSONObject(result)
                                    .getJSONObject("soap:Envelope")
                                    .getJSONObject("soap:Body")
                                    .getJSONObject(
                                            calledMethod + "Response")
                                    .getJSONObject(
                                            calledMethod + "Result")
                                    .getJSONObject("diffgr:diffgram")
                                    .getJSONObject("NewDataSet")
                                    .getJSONObject("Table");
                            String latitude = dataObject
                                    .getString("Lat");
                            String longitude = dataObject
                                    .getString("Lng");

                            // Lat and Lng arrive as strings. A non-numeric value throws here,
                            // before any marker changes.
                            LatLng busPosition = new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude));
                            MarkerOptions markerOptions = new MarkerOptions();
                            markerOptions.position(busPosition);
                            markerOptions.title("Bus is here");
                            markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.bus));

                            if (busMarker != null) {
                                busMarker.remove();
                                busMarker = null;
                            }
                            busMarker = map.addMarker(markerOptions);

                            // The school marker is drawn only when both School_Lat and School_Lng
                            // keys are present.
                            if (dataObject.has("School_Lat") && dataObject.has("School_Lng")) {
                                if (dataObject.getString("School_Lat") != null && dataObject.getString("School_Lng") != null) {
                                    String schoolLatitude = dataObject
                                            .getString("School_Lat");
                                    String schoolLongitude = dataObject
                                            .getString("School_Lng");
                                    LatLng schoolPosition = new LatLng(Double.parseDouble(schoolLatitude), Double.parseDouble(schoolLongitude));
                                    map.addMarker(new MarkerOptions().position(schoolPosition)
                                            .title("School here").icon(BitmapDescriptorFactory
                                                    .defaultMarker(BitmapDescriptorFactory.HUE_MAGENTA)));
                                }
                            }
                            // The camera first jumps to the bus, then animates to a fixed view of
                            // it: zoom 17, bearing 90 degrees and tilt 30 degrees.
                            map.moveCamera(CameraUpdateFactory.newLatLng(busPosition));
                            map.resetMinMaxZoomPreference();
                            map.getCameraPosition();
                            map.getMaxZoomLevel();
                            CameraPosition cameraPosition = new CameraPosition.Builder().target(busPosition)
                                    .zoom(17).bearing(90).tilt(30).build();
                            map.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        // Places a magenta "Current Position" marker on secondaryMap. This marker shares the
        // busMarker field, so it first removes whatever marker that field holds, including one on
        // the main map.
        LatLng currentPosition = new LatLng(location.getLatitude(), location.getLongitude());
        MarkerOptions markerOptions=new MarkerOptions();
        markerOptions.position(currentPosition);
        markerOptions.title("Current Position");
        markerOptions.icon(BitmapDescriptorFactory
                .defaultMarker(BitmapDescriptorFactory.HUE_MAGENTA));
        if (busMarker != null) {
            busMarker.remove();
            busMarker = null;
        }
        busMarker=secondaryMap.addMarker(markerOptions);
    }

    @Override
    public void onConnected(Bundle bundle) {
    }

    @Override
    public void onConnectionSuspended(int cause) {
    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // This is the only assignment of map; WSDLFinished places its markers and camera moves on
        // it.
        this.map = googleMap;

    }
}
