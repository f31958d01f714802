/*
 * Sends the App_SendSMS SOAP call with only school, message, user and data, leaving out the class
 * and division that Webservice_App_SendSMS adds. The request goes to CallWSDLTask with the stored
 * event handler once AppHelper reports a network; otherwise WSDLNoInternet is called.
 */
package com.qualetro.pathshala.wsdl;

import android.content.Context;

import com.qualetro.pathshala.common.AppHelper;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class Webservice_App_SendSMSFaculty {

    WSDLEventInterface eventHandler;
    Context activity;

    public Webservice_App_SendSMSFaculty(WSDLEventInterface eventHandler, Context c) {
        this.eventHandler = eventHandler;
        this.activity = c;
    }

    /**
     * The int ids are boxed to Integer when passed to setValue, so SchoolId and UserId are sent as
     * Integer values while message and content stay Strings.
     */
    public void CallWS(
            int schoolId,
            String message,
            int userId,
            String content
    ) {
        if (new AppHelper(activity).isAnyNetworkConnected()) {

            String namespace = "http://tempuri.org/";
            String methodName = "App_SendSMS";

            SoapObject request;
            request = new SoapObject(namespace, methodName);

            PropertyInfo pi;

            pi = new PropertyInfo();
            pi.setNamespace(namespace);
            pi.setName("SchoolId");
            pi.setValue(schoolId);
            request.addProperty(pi);

            pi = new PropertyInfo();
            pi.setNamespace(namespace);
            pi.setName("Message");
            pi.setValue(message);
            request.addProperty(pi);

            pi = new PropertyInfo();
            pi.setNamespace(namespace);
            pi.setName("UserId");
            pi.setValue(userId);
            request.addProperty(pi);

            pi = new PropertyInfo();
            pi.setNamespace(namespace);
            pi.setName("Data");
            pi.setValue(content);
            request.addProperty(pi);

            CallWSDLTask webtask = new CallWSDLTask(request, methodName, eventHandler);

        } else {
            eventHandler.WSDLNoInternet();
        }

    }
}
