/*
 * Builds the CheckForUpdateByAppVersion SOAP request from an app version and a device type. It
 * passes the request with the stored event handler to CallWSDLTask after AppHelper reports a
 * network; otherwise WSDLNoInternet is called.
 */
package com.qualetro.pathshala.wsdl;

import android.app.Activity;

import com.qualetro.pathshala.common.AppHelper;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class Webservice_CheckForUpdate {

    private static transient String TAG = "Webservice_CheckForUpdate";

    WSDLEventInterface eventHandler;
    Activity activity;

    public Webservice_CheckForUpdate(WSDLEventInterface eventHandler, Activity c) {
        this.eventHandler = eventHandler;
        this.activity = c;
    }

    /**
     * appVersion and deviceType are sent as App_Version and Device_Type exactly as given; no
     * format is imposed here, so the caller decides their types.
     */
    public void CallWS(Object appVersion, Object deviceType) {
        if (new AppHelper(activity).isAnyNetworkConnected()) {

            String namespace = "http://tempuri.org/";
            String methodName = "CheckForUpdateByAppVersion";

            SoapObject request;
            request = new SoapObject(namespace, methodName);

            PropertyInfo pi = new PropertyInfo();
            pi = new PropertyInfo();
            pi.setNamespace(namespace);
            pi.setName("App_Version");
            pi.setValue(appVersion);
            request.addProperty(pi);

            pi = new PropertyInfo();
            pi = new PropertyInfo();
            pi.setNamespace(namespace);
            pi.setName("Device_Type");
            pi.setValue(deviceType);
            request.addProperty(pi);

            // The request carries only these two properties when handed to CallWSDLTask.
            CallWSDLTask webtask = new CallWSDLTask(request, methodName, eventHandler);

        } else {
            eventHandler.WSDLNoInternet();
        }

    }
}
