/*
 * Asks the App_GetLiveStreamingEvents SOAP method for the events tied to a user and user type.
 * CallWS checks the network through the stored Context, adds UserId then UserType to the request,
 * and hands it with the method name and the stored handler to CallWSDLTask. When offline it calls
 * WSDLNoInternet instead.
 */
package com.qualetro.pathshala.wsdl;

import android.content.Context;

import com.qualetro.pathshala.common.AppHelper;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class Webservice_App_GetLiveStreamingEvents {
    private static transient String TAG = "Webservice_App_GetLiveStreamingEvents";
    WSDLEventInterface wsdlEventInterface;
    Context activity;
    public  Webservice_App_GetLiveStreamingEvents(WSDLEventInterface invoker, Context activity) {
        this.wsdlEventInterface = invoker;
        this.activity = activity;
    }
    public void CallWS(Object Id,Object userType) {
        if (new AppHelper(activity).isAnyNetworkConnected()) {
            SoapObject objCallWS = new SoapObject("http://tempuri.org/","App_GetLiveStreamingEvents");

            PropertyInfo paramId = new PropertyInfo();
            paramId.setNamespace("http://tempuri.org/");
            // The parameter named Id in CallWS is the value sent as UserId, so callers pass the
            // user identifier first and the type second.
            paramId.setName("UserId");
            paramId.setValue(Id);
            objCallWS.addProperty(paramId);

            PropertyInfo paramUserType = new PropertyInfo();
            paramUserType.setNamespace("http://tempuri.org/");
            paramUserType.setName("UserType");
            paramUserType.setValue(userType);
            objCallWS.addProperty(paramUserType);

            new CallWSDLTask(objCallWS, "App_GetLiveStreamingEvents",wsdlEventInterface);
        } else {
           wsdlEventInterface.WSDLNoInternet();
        }
    }
}
