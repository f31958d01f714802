/*
 * Records the start of a bus trip through the App_InsertStartTripDetails SOAP method. It sends
 * nine values: identifiers for the school, bus, driver, route, trip and device, plus a location
 * and two type values. CallWS checks connectivity through the stored Context, adds the properties
 * in the order of its parameters, and gives the request, the method name and the stored handler to
 * CallWSDLTask. When offline it calls WSDLNoInternet instead.
 */
package com.qualetro.pathshala.wsdl;

import android.content.Context;

import com.qualetro.pathshala.common.AppHelper;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class Webservice_App_InsertStartTripDetails {
    private static transient String TAG = "Webservice_App_InsertStartTripDetails";
    WSDLEventInterface eventHandler;
    Context activity;
    public  Webservice_App_InsertStartTripDetails(WSDLEventInterface eventHandler, Context activity) {
        this.eventHandler = eventHandler;
        this.activity = activity;
    }
    /**
     * All nine arguments are forwarded unchanged as Object values, and none is checked for null
     * here.
     */
    public void CallWS(Object schoolId,Object busId,Object driverId,Object routeId,Object type,Object location,Object tripType,Object tripId ,Object imei) {
        if (new AppHelper(activity).isAnyNetworkConnected()) {
            SoapObject objCallWS = new SoapObject("http://tempuri.org/","App_InsertStartTripDetails");

            PropertyInfo paramschoolId = new PropertyInfo();
            paramschoolId.setNamespace("http://tempuri.org/");
            // Element names mix styles: School_Id has an underscore and the rest use camel case.
            // Each must be kept exactly as written, because that name is what appears in the
            // request.
            paramschoolId.setName("School_Id");
            paramschoolId.setValue(schoolId);
            objCallWS.addProperty(paramschoolId);

            PropertyInfo paramBusId = new PropertyInfo();
            paramBusId.setNamespace("http://tempuri.org/");
            paramBusId.setName("BusId");
            paramBusId.setValue(busId);
            objCallWS.addProperty(paramBusId);

            PropertyInfo paramDriverId = new PropertyInfo();
            paramDriverId.setNamespace("http://tempuri.org/");
            paramDriverId.setName("DriverId");
            paramDriverId.setValue(driverId);
            objCallWS.addProperty(paramDriverId);

            PropertyInfo paramRouteId = new PropertyInfo();
            paramRouteId.setNamespace("http://tempuri.org/");
            paramRouteId.setName("RouteId");
            paramRouteId.setValue(routeId);
            objCallWS.addProperty(paramRouteId);

            PropertyInfo paramType = new PropertyInfo();
            paramType.setNamespace("http://tempuri.org/");
            // Type and TripType are two separate properties taken from two separate arguments.
            // This class gives neither of them a fixed set of values.
            paramType.setName("Type");
            paramType.setValue(type);
            objCallWS.addProperty(paramType);

            PropertyInfo paramLocation = new PropertyInfo();
            paramLocation.setNamespace("http://tempuri.org/");
            paramLocation.setName("Location");
            paramLocation.setValue(location);
            objCallWS.addProperty(paramLocation);

            PropertyInfo paramTripType = new PropertyInfo();
            paramTripType.setNamespace("http://tempuri.org/");
            paramTripType.setName("TripType");
            paramTripType.setValue(tripType);
            objCallWS.addProperty(paramTripType);

            PropertyInfo paramTripId = new PropertyInfo();
            paramTripId.setNamespace("http://tempuri.org/");
            // The caller passes TripId in; this call does not create one.
            paramTripId.setName("TripId");
            paramTripId.setValue(tripId);
            objCallWS.addProperty(paramTripId);



            PropertyInfo paramIMEI = new PropertyInfo();
            paramIMEI.setNamespace("http://tempuri.org/");
            paramIMEI.setName("IMEI");
            paramIMEI.setValue(imei);
            objCallWS.addProperty(paramIMEI);

            new CallWSDLTask(objCallWS,"App_InsertStartTripDetails",eventHandler);
        }else {
           // When offline, no trip start is sent and only the handler is informed, through
           // WSDLNoInternet.
           eventHandler.WSDLNoInternet();
        }
    }
}
