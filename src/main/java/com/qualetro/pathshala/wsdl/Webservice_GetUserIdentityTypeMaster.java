/*
 * Retrieves the user identity type master list for one school by sending
 * GetUserIdentityTypeMasterBySchoolId with a single SchoolId parameter. CallWS first runs an
 * AppHelper network check on the stored Context. Only when it passes does CallWS build the request
 * and hand it to CallWSDLTask along with the stored handler. Without a connection it calls
 * WSDLNoInternet on the handler instead.
 */
package com.qualetro.pathshala.wsdl;

import android.content.Context;

import com.qualetro.pathshala.common.AppHelper;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class Webservice_GetUserIdentityTypeMaster {
    private static transient String TAG = Webservice_GetUserIdentityTypeMaster.class.getSimpleName();
    WSDLEventInterface eventHandler;
    Context activity;

    public Webservice_GetUserIdentityTypeMaster(WSDLEventInterface eventHandler, Context activity){
        this.eventHandler = eventHandler;
        this.activity = activity;
    }

    public void CallWS(Object SchoolId) {
        if (new AppHelper(activity).isAnyNetworkConnected()) {
            SoapObject request = new SoapObject("http://tempuri.org/", "GetUserIdentityTypeMasterBySchoolId");
            PropertyInfo propInfo = new PropertyInfo();
            propInfo.setNamespace("http://tempuri.org/");
            propInfo.setName("SchoolId");
            propInfo.setValue(SchoolId);
            request.addProperty(propInfo);

            CallWSDLTask callWSDLTask = new CallWSDLTask(request, "GetUserIdentityTypeMasterBySchoolId", eventHandler);
        } else {
            eventHandler.WSDLNoInternet();
        }
    }
}
