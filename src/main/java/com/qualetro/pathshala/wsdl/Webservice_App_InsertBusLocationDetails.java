/*
 * Reports a driver's bus location, together with a device IMEI, to the
 * App_InsertBusLocationDetails SOAP method. CallWS checks connectivity through the stored Context
 * and adds DriverId, Location and IMEI in that order. It then gives the request, the method name
 * and the stored handler to CallWSDLTask. Without a connection it only calls WSDLNoInternet.
 */
package com.qualetro.pathshala.wsdl;

import android.content.Context;

import com.qualetro.pathshala.common.AppHelper;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class Webservice_App_InsertBusLocationDetails {
    private static transient String TAG = "Webservice_App_InsertBusLocationDetails";
    WSDLEventInterface eventHandler;
    Context activity;
    public  Webservice_App_InsertBusLocationDetails(WSDLEventInterface eventHandler, Context activity) {
        this.eventHandler = eventHandler;
        this.activity = activity;
    }
    /**
     * Each call sends one location. The location value is passed as given, so the caller sets its
     * format, and that format must match what the service expects.
     */
    public void CallWS(Object driverId,Object location,Object imei) {
        if (new AppHelper(activity).isAnyNetworkConnected()) {
            SoapObject objCallWS = new SoapObject("http://tempuri.org/","App_InsertBusLocationDetails");

            PropertyInfo paramDriverId = new PropertyInfo();
            paramDriverId.setNamespace("http://tempuri.org/");
            paramDriverId.setName("DriverId");
            paramDriverId.setValue(driverId);
            objCallWS.addProperty(paramDriverId);

            PropertyInfo paramLocation = new PropertyInfo();
            paramLocation.setNamespace("http://tempuri.org/");
            paramLocation.setName("Location");
            paramLocation.setValue(location);
            objCallWS.addProperty(paramLocation);


            PropertyInfo paramIMEI = new PropertyInfo();
            paramIMEI.setNamespace("http://tempuri.org/");
            paramIMEI.setName("IMEI");
            paramIMEI.setValue(imei);
            objCallWS.addProperty(paramIMEI);

            new CallWSDLTask(objCallWS, "App_InsertBusLocationDetails",eventHandler);
        } else {
            // An offline call drops this location report; nothing here stores it for a later
            // retry.
            eventHandler.WSDLNoInternet();
        }
    }
}
