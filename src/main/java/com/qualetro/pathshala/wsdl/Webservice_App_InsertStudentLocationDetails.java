/*
 * Reports a user's location to the App_InsertStudentLocationDetails SOAP method, along with
 * school, identity and device identifiers. CallWS checks connectivity through the stored Context
 * and adds School_Id, IdentityId, UserId, Location and IMEI in that order. It passes the request,
 * the method name and the stored handler to CallWSDLTask. Without a network it calls
 * WSDLNoInternet instead.
 */
package com.qualetro.pathshala.wsdl;

import android.content.Context;

import com.qualetro.pathshala.common.AppHelper;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class Webservice_App_InsertStudentLocationDetails {
    private static transient String TAG = "Webservice_App_InsertStudentLocationDetails";
    WSDLEventInterface eventHandler;
    Context activity;
    public  Webservice_App_InsertStudentLocationDetails(WSDLEventInterface eventHandler, Context activity) {
        this.eventHandler = eventHandler;
        this.activity = activity;
    }
    /**
     * The arguments map one to one, in parameter order, onto the five properties. The second
     * argument is the one sent as IdentityId.
     */
    public void CallWS(Object schoolId,Object idenftyId,Object userId,Object location,Object imei) {
        if (new AppHelper(activity).isAnyNetworkConnected()) {
            SoapObject objCallWS = new SoapObject("http://tempuri.org/","App_InsertStudentLocationDetails");

            PropertyInfo paramschoolId = new PropertyInfo();
            paramschoolId.setNamespace("http://tempuri.org/");
            paramschoolId.setName("School_Id");
            paramschoolId.setValue(schoolId);
            objCallWS.addProperty(paramschoolId);

            PropertyInfo paramIdentityId = new PropertyInfo();
            paramIdentityId.setNamespace("http://tempuri.org/");
            // IdentityId and UserId are distinct properties taken from distinct arguments.
            // Swapping those two arguments at a call site would send each value under the other's
            // name, with no error raised here.
            paramIdentityId.setName("IdentityId");
            paramIdentityId.setValue(idenftyId);
            objCallWS.addProperty(paramIdentityId);

            PropertyInfo paramUserId = new PropertyInfo();
            paramUserId.setNamespace("http://tempuri.org/");
            paramUserId.setName("UserId");
            paramUserId.setValue(userId);
            objCallWS.addProperty(paramUserId);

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

            new CallWSDLTask(objCallWS, "App_InsertStudentLocationDetails",eventHandler);
        } else {
            // When offline, the location is not sent and the handler is told through
            // WSDLNoInternet.
            eventHandler.WSDLNoInternet();
        }
    }
}
