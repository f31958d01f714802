/*
 * Approves a faculty leave by building the ApproveFacultyLeave SOAP request with a single LeaveID
 * property and passing it to CallWSDLTask with the stored event handler. The AppHelper
 * connectivity check runs first; without a network WSDLNoInternet is called and nothing is built.
 * An Activity is required here rather than a plain Context.
 */
package com.qualetro.pathshala.wsdl;

import android.app.Activity;

import com.qualetro.pathshala.common.AppHelper;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class Webservice_ApproveFacultyLeave {

    WSDLEventInterface eventHandler;
    Activity activity;

    List<WSDLPropertyInfo> properties = new ArrayList<>();

    public Webservice_ApproveFacultyLeave(WSDLEventInterface eventHandler, Activity c) {
        this.eventHandler = eventHandler;
        this.activity = c;
    }

    /**
     * leaveid is sent unchanged as the only property, LeaveID; its runtime type decides how ksoap2
     * serializes it.
     */
    public void CallWS(Object leaveid) {
        if (new AppHelper(activity).isAnyNetworkConnected()) {

            String namespace = "http://tempuri.org/";
            String methodName = "ApproveFacultyLeave";

            SoapObject request;
            request = new SoapObject(namespace, methodName);

            PropertyInfo pi = new PropertyInfo();
            pi = new PropertyInfo();
            pi.setNamespace(namespace);
            pi.setName("LeaveID");
            pi.setValue(leaveid);
            request.addProperty(pi);

            CallWSDLTask webtask = new CallWSDLTask(request, methodName, eventHandler);

        } else {
            eventHandler.WSDLNoInternet();
        }
    }
}
