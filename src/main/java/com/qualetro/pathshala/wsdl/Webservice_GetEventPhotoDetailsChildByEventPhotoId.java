/*
 * Asks the GetEventPhotoDetailsChildByEventPhotoId operation for details tied to one event photo
 * id. CallWS checks connectivity through an AppHelper built on the stored Context. It then either
 * sends a one-property request to a new CallWSDLTask with the stored handler or calls the
 * handler's WSDLNoInternet.
 */
package com.qualetro.pathshala.wsdl;

import android.content.Context;

import com.qualetro.pathshala.common.AppHelper;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class Webservice_GetEventPhotoDetailsChildByEventPhotoId {

    private static transient String TAG = "Webservice_GetEventPhotoDetailsChildByEventPhotoId";
    Context activity = null;
    WSDLEventInterface eventHandler = null;

    public Webservice_GetEventPhotoDetailsChildByEventPhotoId(WSDLEventInterface eventHandler, Context activity) {
        this.eventHandler = eventHandler;
        this.activity = activity;
    }

    /**
     * eventPhotoID is sent as Event_Photo_ID without conversion, and the handler given to the
     * constructor is used in both branches, so it must be non-null.
     */
    public void CallWS(Object eventPhotoID) {

        AppHelper appHelper = new AppHelper(activity);
        if (appHelper.isAnyNetworkConnected()) {
            SoapObject request = new SoapObject("http://tempuri.org/", "GetEventPhotoDetailsChildByEventPhotoId");

            PropertyInfo pr = new PropertyInfo();
            pr.setNamespace("http://tempuri.org/");
            pr.setName("Event_Photo_ID");
            pr.setValue(eventPhotoID);
            request.addProperty(pr);

            // Launch thread
            new CallWSDLTask(request, "GetEventPhotoDetailsChildByEventPhotoId", eventHandler);

        } else {
            // Inform listeners
            eventHandler.WSDLNoInternet();
        }
    }
}
