/*
 * Sends a notification to teachers by building the App_SendNotificationToTeacher SOAP request and
 * passing it, with the event handler stored at construction, to CallWSDLTask. CallWS checks for a
 * network through AppHelper first and reports WSDLNoInternet when none is found. The five
 * arguments become five properties in the order SchoolId, Message, UserId, Data, IsAttachment;
 * none is optional or checked for null.
 */
package com.qualetro.pathshala.wsdl;

import android.content.Context;

import com.qualetro.pathshala.common.AppHelper;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class Webservice_App_SendNotificationToTeacher {

    WSDLEventInterface eventHandler;
    Context activity;

    public Webservice_App_SendNotificationToTeacher(WSDLEventInterface eventHandler, Context c) {
        this.eventHandler = eventHandler;
        this.activity = c;
    }

    /**
     * isAttachment is sent as given under IsAttachment; its runtime type, chosen by the caller,
     * decides how ksoap2 serializes it.
     */
    public void CallWS(Object sid,Object msg,Object uid,Object content,Object isAttachment) {
        if (new AppHelper(activity).isAnyNetworkConnected()) {

            String namespace = "http://tempuri.org/";
            String methodName = "App_SendNotificationToTeacher";

            SoapObject request;
            request = new SoapObject(namespace, methodName);

            PropertyInfo pi = new PropertyInfo();
            pi = new PropertyInfo();
            pi.setNamespace(namespace);
            pi.setName("SchoolId");
            pi.setValue(sid);
            request.addProperty(pi);

            pi = new PropertyInfo();
            pi = new PropertyInfo();
            pi.setNamespace(namespace);
            pi.setName("Message");
            pi.setValue(msg);
            request.addProperty(pi);

            pi = new PropertyInfo();
            pi = new PropertyInfo();
            pi.setNamespace(namespace);
            pi.setName("UserId");
            pi.setValue(uid);
            request.addProperty(pi);

            pi = new PropertyInfo();
            pi = new PropertyInfo();
            pi.setNamespace(namespace);
            pi.setName("Data");
            pi.setValue(content);
            request.addProperty(pi);

            pi = new PropertyInfo();
            pi = new PropertyInfo();
            pi.setNamespace(namespace);
            pi.setName("IsAttachment");
            pi.setValue(isAttachment);
            request.addProperty(pi);

            // The handler passed here is the same one that receives WSDLNoInternet on the other
            // branch.
            CallWSDLTask webtask = new CallWSDLTask(request, methodName, eventHandler);

        } else {
            eventHandler.WSDLNoInternet();
        }

    }
}
