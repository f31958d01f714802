/*
 * Requests the details of one live streaming event by its Id from the
 * App_GetLiveStreamingEventDetailsById SOAP method. The handler given as invoker is kept in
 * wsdlEventInterface. It is either handed to CallWSDLTask with the request or told through
 * WSDLNoInternet that no network is available.
 */
package com.qualetro.pathshala.wsdl;

import android.content.Context;

import com.qualetro.pathshala.common.AppHelper;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class Webservice_App_GetLiveStreamingEventDetailsById {
    private static transient String TAG = "Webservice_App_GetLiveStreamingEventDetailsById";
    WSDLEventInterface wsdlEventInterface;
    Context activity;
    public  Webservice_App_GetLiveStreamingEventDetailsById(WSDLEventInterface invoker, Context activity) {
        this.wsdlEventInterface = invoker;
        this.activity = activity;
    }
    /**
     * The single Id argument is sent under the element name Id, without conversion.
     */
    public void CallWS(Object Id) {
        if (new AppHelper(activity).isAnyNetworkConnected()) {
            SoapObject objCallWS = new SoapObject("http://tempuri.org/","App_GetLiveStreamingEventDetailsById");

            PropertyInfo paramId = new PropertyInfo();
            paramId.setNamespace("http://tempuri.org/");
            paramId.setName("Id");
            paramId.setValue(Id);
            objCallWS.addProperty(paramId);

            new CallWSDLTask(objCallWS, "App_GetLiveStreamingEventDetailsById",wsdlEventInterface);
        } else {
           wsdlEventInterface.WSDLNoInternet();
        }
    }
}
