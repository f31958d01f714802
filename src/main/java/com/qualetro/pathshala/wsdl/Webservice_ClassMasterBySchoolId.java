/*
 * Requests the class list for a school through the GetClassMasterBySchoolId SOAP call, sending
 * School_Id and Emp_Id. The request goes to CallWSDLTask with the stored handler. When AppHelper
 * finds no network, WSDLNoInternet is called instead.
 */
package com.qualetro.pathshala.wsdl;

import android.app.Activity;

import com.qualetro.pathshala.common.AppHelper;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class Webservice_ClassMasterBySchoolId {

    private static transient String TAG = "Webservice_ClassMasterBySchoolId";

    WSDLEventInterface eventHandler;
    Activity activity;

    public Webservice_ClassMasterBySchoolId(WSDLEventInterface eventHandler, Activity c) {
        this.eventHandler = eventHandler;
        this.activity = c;
    }

    /**
     * sId becomes School_Id and eId becomes Emp_Id, in that order; both are always sent, with no
     * null check.
     */
    public void CallWS(Object sId, Object eId) {
        if (new AppHelper(activity).isAnyNetworkConnected()) {

            String namespace = "http://tempuri.org/";
            String methodName = "GetClassMasterBySchoolId";

            SoapObject request;
            request = new SoapObject(namespace, methodName);

            PropertyInfo pi = new PropertyInfo();
            pi = new PropertyInfo();
            pi.setNamespace(namespace);
            pi.setName("School_Id");
            pi.setValue(sId);
            request.addProperty(pi);

            pi = new PropertyInfo();
            pi = new PropertyInfo();
            pi.setNamespace(namespace);
            pi.setName("Emp_Id");
            pi.setValue(eId);
            request.addProperty(pi);

            CallWSDLTask webtask = new CallWSDLTask(request, methodName, eventHandler);

        } else {
            eventHandler.WSDLNoInternet();
        }

    }

}
