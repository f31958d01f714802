/*
 * Sends an EncrypString value, the marks given, a faculty id and a checked-by value to the
 * InsertUnitTestTakenQRCode SOAP operation. The constructor stores the handler and Context, and
 * CallWS uses the Context for the AppHelper connectivity check. When connected, CallWS passes the
 * four-property request and the handler to CallWSDLTask. When there is no network, it calls
 * WSDLNoInternet on the handler.
 */
package com.qualetro.pathshala.wsdl;

import android.content.Context;

import com.qualetro.pathshala.common.AppHelper;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class Webservice_InsertUnitTestTakenQRCode {
    WSDLEventInterface eventHandler;
    Context activity;

    public Webservice_InsertUnitTestTakenQRCode(WSDLEventInterface eventInterfaceAdmin, Context activity) {
        this.eventHandler = eventInterfaceAdmin;
        this.activity = activity;
    }

    /**
     * EncrypString is forwarded exactly as given; nothing here reads, checks or transforms it
     * before it is added to the request.
     */
    public void CallWS(Object EncrypString, Object MarksGiven, Object FacultyId, Object CheckedBy) {
        if (new AppHelper(activity).isAnyNetworkConnected()) {
            SoapObject request = new SoapObject("http://tempuri.org/", "InsertUnitTestTakenQRCode");

            PropertyInfo propInfo = new PropertyInfo();
            propInfo.setNamespace("http://tempuri.org/");
            propInfo.setName("EncrypString");
            propInfo.setValue(EncrypString);
            request.addProperty(propInfo);

            PropertyInfo propInfo1 = new PropertyInfo();
            propInfo1.setNamespace("http://tempuri.org/");
            propInfo1.setName("MarksGiven");
            propInfo1.setValue(MarksGiven);
            request.addProperty(propInfo1);

            PropertyInfo propInfo2 = new PropertyInfo();
            propInfo2.setNamespace("http://tempuri.org/");
            propInfo2.setName("FacultyId");
            propInfo2.setValue(FacultyId);
            request.addProperty(propInfo2);

            PropertyInfo propInfo3 = new PropertyInfo();
            propInfo3.setNamespace("http://tempuri.org/");
            propInfo3.setName("CheckedBy");
            propInfo3.setValue(CheckedBy);
            request.addProperty(propInfo3);

            // No reference to the task is kept, so this method offers no way to cancel or inspect
            // the call after it is handed off.
            CallWSDLTask callWSDLTask = new CallWSDLTask(request, "InsertUnitTestTakenQRCode", eventHandler);
        } else {
            eventHandler.WSDLNoInternet();
        }
    }
}
