/*
 * Builds the App_SendSMS SOAP request addressed by school, class and division, and hands it with
 * the event handler to CallWSDLTask. The handler and Context given to the constructor are reused
 * by each CallWS call. CallWS builds the request only after AppHelper reports a network; otherwise
 * it calls WSDLNoInternet. All six arguments are sent unconditionally, in the same order as the
 * parameter list.
 */
package com.qualetro.pathshala.wsdl;

import android.content.Context;

import com.qualetro.pathshala.common.AppHelper;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class Webservice_App_SendSMS {

    private static transient String TAG = "Webservice_App_SendSMS";

    WSDLEventInterface eventHandler;
    Context activity;

    public Webservice_App_SendSMS(WSDLEventInterface eventHandler, Context c) {
        this.eventHandler = eventHandler;
        this.activity = c;
    }

    /**
     * Each parameter name matches its property name; a null argument is still added as a property,
     * since nothing here filters values.
     */
    public void CallWS(Object SchoolId, Object ClassId, Object DivId, Object Message, Object UserId, Object Data) {
        if (new AppHelper(activity).isAnyNetworkConnected()) {

            String namespace = "http://tempuri.org/";
            String methodName = "App_SendSMS";

            SoapObject request;
            request = new SoapObject(namespace, methodName);

            PropertyInfo pi = new PropertyInfo();
            pi = new PropertyInfo();
            pi.setNamespace(namespace);
            pi.setName("SchoolId");
            pi.setValue(SchoolId);
            request.addProperty(pi);

            pi = new PropertyInfo();
            pi = new PropertyInfo();
            pi.setNamespace(namespace);
            pi.setName("ClassId");
            pi.setValue(ClassId);
            request.addProperty(pi);

            pi = new PropertyInfo();
            pi = new PropertyInfo();
            pi.setNamespace(namespace);
            pi.setName("DivId");
            pi.setValue(DivId);
            request.addProperty(pi);

            pi = new PropertyInfo();
            pi = new PropertyInfo();
            pi.setNamespace(namespace);
            pi.setName("Message");
            pi.setValue(Message);
            request.addProperty(pi);

            pi = new PropertyInfo();
            pi = new PropertyInfo();
            pi.setNamespace(namespace);
            pi.setName("UserId");
            pi.setValue(UserId);
            request.addProperty(pi);

            pi = new PropertyInfo();
            pi = new PropertyInfo();
            pi.setNamespace(namespace);
            pi.setName("Data");
            pi.setValue(Data);
            request.addProperty(pi);

            // Request, SOAP method name and handler are handed to CallWSDLTask; nothing is
            // returned to the caller.
            CallWSDLTask webtask = new CallWSDLTask(request, methodName, eventHandler);

        } else {
            eventHandler.WSDLNoInternet();
        }

    }
}
