/*
 * Builds the App_SendNotificationToTeacherAttachment SOAP request from a school id, message, user
 * id, data and an optional expiry date, then passes it with the stored event handler to
 * CallWSDLTask. The AppHelper connectivity check comes first, and without a network only
 * WSDLNoInternet is called. Unlike the class-and-division notification variant, no ClassId or
 * DivId is sent.
 */
package com.qualetro.pathshala.wsdl;

import android.content.Context;

import com.qualetro.pathshala.common.AppHelper;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class Webservice_App_SendNotificationAttachmentTeacher {

    private static transient String TAG = "Webservice_App_SendNotificationAttachmentTeacher";

    WSDLEventInterface eventHandler;
    Context activity;

    public Webservice_App_SendNotificationAttachmentTeacher(WSDLEventInterface eventHandler, Context c) {
        this.eventHandler = eventHandler;
        this.activity = c;
    }

    public void CallWS(
            Object sid,
            Object msg,
            Object uid,
            Object content,
            Object expiryDate
    ) {
        if (new AppHelper(activity).isAnyNetworkConnected()) {

            String namespace = "http://tempuri.org/";
            String methodName = "App_SendNotificationToTeacherAttachment";

            SoapObject request;
            request = new SoapObject(namespace, methodName);

            // One variable is reused, with a new PropertyInfo assigned before each property, so
            // every added property keeps its own name and value.
            PropertyInfo pi;

            pi = new PropertyInfo();
            pi.setNamespace(namespace);
            pi.setName("SchoolId");
            pi.setValue(sid);
            request.addProperty(pi);

            pi = new PropertyInfo();
            pi.setNamespace(namespace);
            pi.setName("Message");
            pi.setValue(msg);
            request.addProperty(pi);

            pi = new PropertyInfo();
            pi.setNamespace(namespace);
            pi.setName("UserId");
            pi.setValue(uid);
            request.addProperty(pi);

            pi = new PropertyInfo();
            pi.setNamespace(namespace);
            pi.setName("Data");
            pi.setValue(content);
            request.addProperty(pi);

            // Expiry_Date is appended last and only for a non-null expiryDate; for example,
            // passing null yields a request with four properties.
            if (expiryDate != null) {
                pi = new PropertyInfo();
                pi.setNamespace(namespace);
                pi.setName("Expiry_Date");
                pi.setValue(expiryDate);
                request.addProperty(pi);
            }

            // The request goes to CallWSDLTask with the SOAP method name and handler; this method
            // returns without any result of its own.
            CallWSDLTask webtask = new CallWSDLTask(request, methodName, eventHandler);

        } else {
            eventHandler.WSDLNoInternet();
        }

    }
}
