/*
 * Asks the server for the read and delivered details of one message via the
 * GetmsgReadDeliveredDetailsBymsgId SOAP operation. CallWS tests connectivity through an AppHelper
 * on the stored Context. Online, it passes a one-parameter request and the stored handler to
 * CallWSDLTask; offline, it only calls WSDLNoInternet.
 */
package com.qualetro.pathshala.wsdl;

import android.content.Context;

import com.qualetro.pathshala.common.AppHelper;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class Webservice_GetmsgReadDeliveredDetailsBymsgId {
    public static transient String TAG = Webservice_GetLocationReportByUserId.class.getName();
    WSDLEventInterface eventHandler;
    Context activity;

    public Webservice_GetmsgReadDeliveredDetailsBymsgId(WSDLEventInterface wsdlEventInterface, Context activity){
        this.eventHandler = wsdlEventInterface;
        this.activity = activity;
    }

    public void CallWS(Object msgId) {
        if (new AppHelper(activity).isAnyNetworkConnected()) {
            SoapObject request = new SoapObject("http://tempuri.org/", "GetmsgReadDeliveredDetailsBymsgId");

            PropertyInfo msgIdInfo = new PropertyInfo();
            msgIdInfo.setNamespace("http://tempuri.org/");
            // The msgId argument is sent under the wire name Msg_Id, which is the name the request
            // actually carries.
            msgIdInfo.setName("Msg_Id");
            msgIdInfo.setValue(msgId);
            request.addProperty(msgIdInfo);

            //Call Async Task
            CallWSDLTask callWSDLTask = new CallWSDLTask(request, "GetmsgReadDeliveredDetailsBymsgId", eventHandler);

        } else {
                eventHandler.WSDLNoInternet();
        }
    }

}
