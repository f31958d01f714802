/*
 * Sends a notification with attached data by building the App_SendNotificationAttachment SOAP
 * request and passing it to CallWSDLTask together with the stored event handler. CallWS first asks
 * AppHelper whether any network is connected; if not, it calls WSDLNoInternet and builds nothing.
 * Otherwise six values go in as named properties in a fixed order, and an expiry date follows only
 * when one was given.
 */
package com.qualetro.pathshala.wsdl;

import android.content.Context;

import com.qualetro.pathshala.common.AppHelper;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class Webservice_App_SendNotificationAttachment {

    private static transient String TAG = "Webservice_App_SendNotificationAttachment";

    WSDLEventInterface eventHandler;
    Context activity;

    public Webservice_App_SendNotificationAttachment(WSDLEventInterface eventHandler, Context c) {
        this.eventHandler = eventHandler;
        this.activity = c;
    }

    /**
     * The seven parameters map in order to SchoolId, ClassId, DivId, Message, UserId, Data and
     * Expiry_Date; only expiryDate is checked for null, and the other six are added whatever they
     * hold.
     */
    public void CallWS(
            Object sid,
            Object cid,
            Object did,
            Object msg,
            Object uid,
            Object content,
            Object expiryDate
    ) {
        if (new AppHelper(activity).isAnyNetworkConnected()) {

            String namespace = "http://tempuri.org/";
            String methodName = "App_SendNotificationAttachment";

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
            pi.setName("ClassId");
            pi.setValue(cid);
            request.addProperty(pi);

            pi = new PropertyInfo();
            pi = new PropertyInfo();
            pi.setNamespace(namespace);
            pi.setName("DivId");
            pi.setValue(did);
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

            // A null expiryDate leaves the Expiry_Date element out entirely rather than sending an
            // empty one, so the request then has six properties instead of seven.
            if (expiryDate != null) {
                pi = new PropertyInfo();
                pi = new PropertyInfo();
                pi.setNamespace(namespace);
                pi.setName("Expiry_Date");
                pi.setValue(expiryDate);
                request.addProperty(pi);
            }

            // Handing the request, method name and handler to CallWSDLTask is the last step; no
            // result is returned from here.
            CallWSDLTask webtask = new CallWSDLTask(request, methodName, eventHandler);

        } else {
            eventHandler.WSDLNoInternet();
        }

    }
}
