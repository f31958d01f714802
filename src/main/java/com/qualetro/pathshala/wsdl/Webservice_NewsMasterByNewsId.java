/*
 * Fetches a news item through the GetNewsMasterByNewsId SOAP operation. CallWS gates on
 * AppHelper's connectivity check, then adds NewsID and UserID to a tempuri.org SoapObject. It
 * hands that object, the operation name and the handler to CallWSDLTask. When offline it calls
 * WSDLNoInternet instead.
 */
package com.qualetro.pathshala.wsdl;

import android.content.Context;

import com.qualetro.pathshala.common.AppHelper;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class Webservice_NewsMasterByNewsId {

    private transient static String TAG = "Webservice_NewsMasterByNewsId";
    WSDLEventInterface eventHandler;
    Context activity;

    public Webservice_NewsMasterByNewsId(WSDLEventInterface eventHandler, Context c) {
        this.eventHandler = eventHandler;
        activity = c;
    }

    public void CallWS(Object NewsID, Object UserID) {

        if (new AppHelper(activity).isAnyNetworkConnected()) {

            String METHOD_NAME = "GetNewsMasterByNewsId";

            SoapObject request = new SoapObject("http://tempuri.org/", METHOD_NAME);

            PropertyInfo mRequestTypeID = new PropertyInfo();
            mRequestTypeID.setNamespace("http://tempuri.org/");
            mRequestTypeID.setName("NewsID");
            mRequestTypeID.setValue(NewsID);
            // Each property is added right after it is filled, so NewsID precedes UserID in the
            // request. Swapping these blocks changes the element order.
            request.addProperty(mRequestTypeID);

            PropertyInfo mUserID = new PropertyInfo();
            mUserID.setNamespace("http://tempuri.org/");
            mUserID.setName("UserID");
            mUserID.setValue(UserID);
            request.addProperty(mUserID);


            // The task is created and not stored.
            new CallWSDLTask(request, METHOD_NAME, eventHandler);

        } else {
            eventHandler.WSDLNoInternet();
        }
    }


}
