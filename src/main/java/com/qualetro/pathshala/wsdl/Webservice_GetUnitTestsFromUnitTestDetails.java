/*
 * Loads the tests for a year, class and school by calling the GetTestsBySchoolIdYearId SOAP
 * operation, whose name differs from this class's. When AppHelper reports a connection, the stored
 * handler goes to CallWSDLTask together with the built request. When it does not, the handler gets
 * WSDLNoInternet directly.
 */
package com.qualetro.pathshala.wsdl;

import android.content.Context;

import com.qualetro.pathshala.common.AppHelper;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class Webservice_GetUnitTestsFromUnitTestDetails {

    private static transient String TAG = Webservice_GetUnitTestsFromUnitTestDetails.class.getSimpleName();
    WSDLEventInterface eventHandler;
    Context activity;


    public Webservice_GetUnitTestsFromUnitTestDetails(WSDLEventInterface eventInterfaceAdmin, Context activity) {
        this.eventHandler = eventInterfaceAdmin;
        this.activity = activity;
    }

    /**
     * The operation name mentions only school and year, but three values are sent: YearId, ClassId
     * and SchoolId, added in that order.
     */
    public void CallWS(Object YearId, Object ClassId, Object SchoolId) {
        if (new AppHelper(activity).isAnyNetworkConnected()) {
            SoapObject request = new SoapObject("http://tempuri.org/", "GetTestsBySchoolIdYearId");
            PropertyInfo propInfo = new PropertyInfo();
            propInfo.setNamespace("http://tempuri.org/");
            propInfo.setName("YearId");
            propInfo.setValue(YearId);
            request.addProperty(propInfo);


            PropertyInfo propInfo2 = new PropertyInfo();
            propInfo2.setNamespace("http://tempuri.org/");
            propInfo2.setName("ClassId");
            propInfo2.setValue(ClassId);
            request.addProperty(propInfo2);

            PropertyInfo propInfo3 = new PropertyInfo();
            propInfo3.setNamespace("http://tempuri.org/");
            propInfo3.setName("SchoolId");
            propInfo3.setValue(SchoolId);
            request.addProperty(propInfo3);

            // The operation name here must stay identical to the one in the SoapObject constructor
            // above.
            CallWSDLTask callWSDLTask = new CallWSDLTask(request, "GetTestsBySchoolIdYearId", eventHandler);
        } else {
            eventHandler.WSDLNoInternet();
        }
    }
}
