/*
 * Requests unit test details for a test id and test type through the GetUniTestDetailsByTest_Id
 * SOAP operation. CallWSDocument checks the network with an AppHelper on the stored Activity, then
 * builds the request and passes it with the handler to CallWSDLTask. When offline it calls
 * WSDLNoInternet on the handler and builds nothing.
 */
package com.qualetro.pathshala.wsdl;

import android.app.Activity;

import com.qualetro.pathshala.common.AppHelper;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class Webservice_GetUniTestDetailsByTest_Id {
    WSDLEventInterface eventHandler;
    Activity activity;

    public Webservice_GetUniTestDetailsByTest_Id(WSDLEventInterface wsdlEventInterface, Activity activity){
        this.eventHandler = wsdlEventInterface;
        this.activity = activity;
    }

    public void CallWSDocument(Object UnitTestID, Object TestType){
        if (new AppHelper(activity).isAnyNetworkConnected()) {
            SoapObject request = new SoapObject("http://tempuri.org/", "GetUniTestDetailsByTest_Id");

            PropertyInfo propInfo = new PropertyInfo();
            propInfo.setNamespace("http://tempuri.org/");
            propInfo.setName("UnitTestID");
            propInfo.setValue(UnitTestID);
            request.addProperty(propInfo);

            PropertyInfo propInfo1 = new PropertyInfo();
            propInfo1.setNamespace("http://tempuri.org/");
            propInfo1.setName("TestType");
            propInfo1.setValue(TestType);
            request.addProperty(propInfo1);

            // The operation name repeats the one given to the SoapObject above, so renaming the
            // operation means changing both strings.
            CallWSDLTask callWSDLTask = new CallWSDLTask(request, "GetUniTestDetailsByTest_Id", eventHandler);
        }else {
            eventHandler.WSDLNoInternet();
        }
    }
}
