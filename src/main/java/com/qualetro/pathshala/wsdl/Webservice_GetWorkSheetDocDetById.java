/*
 * Fetches worksheet document details for one worksheet through the GetWorkSheetDocDetById SOAP
 * operation. CallWS checks connectivity with an AppHelper on the stored Context. Online, it passes
 * a one-parameter request and the stored handler to CallWSDLTask; offline, it calls
 * WSDLNoInternet.
 */
package com.qualetro.pathshala.wsdl;

import android.content.Context;

import com.qualetro.pathshala.common.AppHelper;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class Webservice_GetWorkSheetDocDetById {

    private static transient String TAG = Webservice_GetWorkSheetDocDetById.class.getSimpleName();
    WSDLEventInterface eventHandler;
    Context activity;

    public Webservice_GetWorkSheetDocDetById( WSDLEventInterface eventHandler,Context activity) {
        this.eventHandler = eventHandler;
        this.activity = activity;
    }

    public void CallWS(Object WORKSHEET_ID) {
        if (new AppHelper(activity).isAnyNetworkConnected()) {
            SoapObject request = new SoapObject("http://tempuri.org/", "GetWorkSheetDocDetById");

            PropertyInfo propInfo = new PropertyInfo();
            propInfo.setNamespace("http://tempuri.org/");
            // The value passed as WORKSHEET_ID travels under the wire name WorksheetID, so the
            // server sees only that spelling.
            propInfo.setName("WorksheetID");
            propInfo.setValue(WORKSHEET_ID);
            request.addProperty(propInfo);

            //Call Async Task
            CallWSDLTask callWSDLTask = new CallWSDLTask(  request, "GetWorkSheetDocDetById", eventHandler);
        } else {
            eventHandler.WSDLNoInternet();
        }
    }
}
