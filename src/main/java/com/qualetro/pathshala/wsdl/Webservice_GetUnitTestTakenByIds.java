/*
 * Looks up unit tests taken for a year, division and test id by sending the GetUnitTestTakenByIds
 * SOAP operation. CallWS gates the call on an AppHelper connectivity check using the stored
 * Context. A passing check builds a three-parameter SoapObject and passes it with the stored
 * handler to CallWSDLTask. A failing check only reports WSDLNoInternet to that handler.
 */
package com.qualetro.pathshala.wsdl;

import android.content.Context;

import com.qualetro.pathshala.common.AppHelper;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class Webservice_GetUnitTestTakenByIds {

    private static transient String TAG = Webservice_GetUnitTestTakenByIds.class.getSimpleName();
    WSDLEventInterface eventHandler;
    Context activity;

    public Webservice_GetUnitTestTakenByIds(WSDLEventInterface wsdlEventInterface, Context activity) {
        this.eventHandler = wsdlEventInterface;
        this.activity = activity;
    }

    public void CallWS(Object YearId, Object DivId, Object TestId) {
        if (new AppHelper(activity).isAnyNetworkConnected()) {
            SoapObject request = new SoapObject("http://tempuri.org/", "GetUnitTestTakenByIds");
            PropertyInfo propInfo = new PropertyInfo();
            propInfo.setNamespace("http://tempuri.org/");
            propInfo.setName("YearId");
            propInfo.setValue(YearId);
            request.addProperty(propInfo);


            PropertyInfo propInfo2 = new PropertyInfo();
            propInfo2.setNamespace("http://tempuri.org/");
            propInfo2.setName("DivId");
            propInfo2.setValue(DivId);
            request.addProperty(propInfo2);

            // The Java parameter names match the wire names in this file, so YearId, DivId and
            // TestId arrive under those names unchanged.
            PropertyInfo propInfo8 = new PropertyInfo();
            propInfo8.setNamespace("http://tempuri.org/");
            propInfo8.setName("TestId");
            propInfo8.setValue(TestId);
            request.addProperty(propInfo8);

            CallWSDLTask callWSDLTask = new CallWSDLTask(request, "GetUnitTestTakenByIds", eventHandler);


        } else {
            eventHandler.WSDLNoInternet();
        }
    }
}
