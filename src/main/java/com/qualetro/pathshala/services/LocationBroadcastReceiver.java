package com.qualetro.pathshala.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.gson.GsonBuilder;
import com.qualetro.pathshala.common.AppHelper;
import com.qualetro.pathshala.db.PathshalaDbHelper;
import com.qualetro.pathshala.db.TrackingTable;
import com.qualetro.pathshala.jsonmodel.Response;
import com.qualetro.pathshala.jsonmodel.StudentLocationModel;
import com.qualetro.pathshala.wsdl.WSDLEventInterface;
import com.qualetro.pathshala.wsdl.Webservice_StudentTracking;

import java.util.Collections;

/**
 * Takes each location fix that LocationMonitoringService broadcasts (".LocationBroadcast" with
 * "extra_latitude", "extra_longitude" and the tracked student's id under "userid") and keeps it in
 * the tracking table as pending. While online the fix is sent to the school at once and marked
 * delivered when the school's reply arrives; otherwise it stays pending until BackgroundRunning
 * sends the stored fixes.
 */
public class LocationBroadcastReceiver extends BroadcastReceiver implements WSDLEventInterface {

    @Override
    public void onReceive(Context context, Intent intent) {
        String userId = intent.getStringExtra("userid");
        if (userId == null || userId.equals("0")) {
            return;
        }
        StudentLocationModel fix = new StudentLocationModel();
        fix.setLat(Double.parseDouble(intent.getStringExtra("extra_latitude")));
        fix.setLng(Double.parseDouble(intent.getStringExtra("extra_longitude")));
        fix.setUnixTS(System.currentTimeMillis());
        final TrackingTable tracking = PathshalaDbHelper.getInstance(context).getTrackingTable();
        final long row = tracking.insertLocation(fix, userId);
        if (new AppHelper(context).isAnyNetworkConnected()) {
            String location = new GsonBuilder().create().toJson(Collections.singletonList(fix));
            // each send gets its own listener, which marks its own fix delivered once the school has it
            new Webservice_StudentTracking(new LocationBroadcastReceiver() {
                @Override
                public void WSDLFinished(String methodName, String result) {
                    if (new Response(methodName, result).isSuccess()) tracking.markFixDelivered(row);
                }
            }, context).CallWS(userId, userId, location, "Student");
        }
    }

    @Override
    public void WSDLFinishedWithException(Exception e) {
    }

    @Override
    public void WSDLFinished(String methodName, String result) {
    }

    @Override
    public void WSDLStartedRequest() {
    }

    @Override
    public void WSDLEndedRequest() {
    }

    @Override
    public void WSDLNoInternet() {
    }

    @Override
    public void WSDLREFRESHCOLLING(String TYPE) {
    }
}
