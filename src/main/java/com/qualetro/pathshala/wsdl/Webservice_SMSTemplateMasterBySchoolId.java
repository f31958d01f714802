/*
 * Fetches the SMS templates for one school through the GetSMSTemplateMasterBySchoolId SOAP
 * operation. CallWS checks connectivity with AppHelper and wraps the single SchoolID value in a
 * tempuri.org SoapObject for CallWSDLTask. With no connection it calls WSDLNoInternet on the
 * handler.
 */
package com.qualetro.pathshala.wsdl;

import android.app.Activity;

import com.qualetro.pathshala.common.AppHelper;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class Webservice_SMSTemplateMasterBySchoolId {

    private transient static String TAG = "Webservice_SMSTemplateMasterBySchoolId";
    WSDLEventInterface eventHandler;
    Activity activity;

    /**
     * Takes an Activity rather than a plain Context; that Activity is what AppHelper receives for
     * the connectivity check.
     */
    public Webservice_SMSTemplateMasterBySchoolId(WSDLEventInterface eventHandler, Activity a) {
        this.eventHandler = eventHandler;
        activity = a;
    }

    /**
     * The value is sent as SchoolID in exactly this capitalisation, unlike the School_Id name used
     * by several other operations here.
     */
    public void CallWS(Object SchoolID) {

        if (new AppHelper(activity).isAnyNetworkConnected()) {

            String METHOD_NAME = "GetSMSTemplateMasterBySchoolId";

            SoapObject request = new SoapObject("http://tempuri.org/", METHOD_NAME);

            PropertyInfo mRequestTypeID = new PropertyInfo();
            mRequestTypeID.setNamespace("http://tempuri.org/");
            mRequestTypeID.setName("SchoolID");
            mRequestTypeID.setValue(SchoolID);
            request.addProperty(mRequestTypeID);


            new CallWSDLTask(request, METHOD_NAME, eventHandler);

        } else {
            eventHandler.WSDLNoInternet();
        }
    }


}
