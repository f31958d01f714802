/*
 * Fetches regular-test data for a year, division, subject, test date and maximum marks via the
 * GetAppUniTestTakenRegularTestByTest_Id SOAP operation, a name that differs from the class name.
 * The constructor keeps the result handler and a Context, and CallWS uses the Context only for the
 * AppHelper network check. Online, it adds five parameters in a fixed order and hands the request
 * and handler to CallWSDLTask. Offline, it calls WSDLNoInternet and sends nothing.
 */
package com.qualetro.pathshala.wsdl;

import android.content.Context;

import com.qualetro.pathshala.common.AppHelper;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class Webservice_GetUniTestTakenRegularTestByTest_Id {

    private static transient String TAG = Webservice_GetUniTestTakenRegularTestByTest_Id.class.getSimpleName();
    WSDLEventInterface eventHandler;
    Context activity;

    public Webservice_GetUniTestTakenRegularTestByTest_Id(WSDLEventInterface wsdlEventInterface, Context activity) {
        this.eventHandler = wsdlEventInterface;
        this.activity = activity;
    }

    public void CallWS(Object YearId, Object Div_Id, Object SubjectId, Object TestDate, Object Max_Marks) {
        if (new AppHelper(activity).isAnyNetworkConnected()) {
            SoapObject request = new SoapObject("http://tempuri.org/", "GetAppUniTestTakenRegularTestByTest_Id");
            // Each parameter carries the same tempuri.org namespace as the request. Parameters are
            // added in the order written, which is the order they appear in the outgoing request
            // body.
            PropertyInfo propInfo = new PropertyInfo();
            propInfo.setNamespace("http://tempuri.org/");
            propInfo.setName("YearId");
            propInfo.setValue(YearId);
            request.addProperty(propInfo);


            PropertyInfo propInfo2 = new PropertyInfo();
            propInfo2.setNamespace("http://tempuri.org/");
            propInfo2.setName("Div_Id");
            propInfo2.setValue(Div_Id);
            request.addProperty(propInfo2);

            PropertyInfo propInfo3 = new PropertyInfo();
            propInfo3.setNamespace("http://tempuri.org/");
            propInfo3.setName("SubjectId");
            propInfo3.setValue(SubjectId);
            request.addProperty(propInfo3);

            PropertyInfo propInfo4 = new PropertyInfo();
            propInfo4.setNamespace("http://tempuri.org/");
            propInfo4.setName("TestDate");
            propInfo4.setValue(TestDate);
            request.addProperty(propInfo4);

            PropertyInfo propInfo5 = new PropertyInfo();
            propInfo5.setNamespace("http://tempuri.org/");
            propInfo5.setName("Max_Marks");
            propInfo5.setValue(Max_Marks);
            request.addProperty(propInfo5);

            CallWSDLTask callWSDLTask = new CallWSDLTask(request, "GetAppUniTestTakenRegularTestByTest_Id", eventHandler);


        } else {
            eventHandler.WSDLNoInternet();
        }
    }
}
