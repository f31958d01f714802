/*
 * Sends a mobile number with a user id, school id, user type and country code to the
 * InsertContactStudForTwoStep SOAP operation. The constructor takes the Context first and the
 * handler second, the reverse of the other wrappers shown here, so callers must pass arguments in
 * that order. CallWS runs the AppHelper connectivity check. It then either hands the built request
 * and handler to CallWSDLTask or calls WSDLNoInternet.
 */
package com.qualetro.pathshala.wsdl;

import android.content.Context;

import com.qualetro.pathshala.common.AppHelper;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class Webservice_InsertContactStudForTwoStep {

    Context activity;
    WSDLEventInterface eventHandler;

    public Webservice_InsertContactStudForTwoStep(Context activity, WSDLEventInterface eventHandler) {
        this.activity = activity;
        this.eventHandler = eventHandler;
    }

    public void CallWS(Object Mobile_No,Object UserId, Object SchoolId, Object UserType, Object CountyCode) {
        if (new AppHelper(activity).isAnyNetworkConnected()) {
            SoapObject request = new SoapObject("http://tempuri.org/", "InsertContactStudForTwoStep");
            PropertyInfo propInfo = new PropertyInfo();
            propInfo.setNamespace("http://tempuri.org/");
            // Mobile_No goes out under the wire name MobileNo, while the other four keep their
            // Java names.
            propInfo.setName("MobileNo");
            propInfo.setValue(Mobile_No);
            request.addProperty(propInfo);

            PropertyInfo propInfo1 = new PropertyInfo();
            propInfo1.setNamespace("http://tempuri.org/");
            propInfo1.setName("UserId");
            propInfo1.setValue(UserId);
            request.addProperty(propInfo1);

            PropertyInfo propInfo2 = new PropertyInfo();
            propInfo2.setNamespace("http://tempuri.org/");
            propInfo2.setName("SchoolId");
            propInfo2.setValue(SchoolId);
            request.addProperty(propInfo2);

            PropertyInfo propInfo3 = new PropertyInfo();
            propInfo3.setNamespace("http://tempuri.org/");
            propInfo3.setName("UserType");
            propInfo3.setValue(UserType);
            request.addProperty(propInfo3);

            PropertyInfo propInfo4 = new PropertyInfo();
            propInfo4.setNamespace("http://tempuri.org/");
            propInfo4.setName("CountyCode");
            propInfo4.setValue(CountyCode);
            request.addProperty(propInfo4);

            // The same operation name string is used for the SoapObject and for CallWSDLTask, so
            // both must change together.
            CallWSDLTask callWSDLTask = new CallWSDLTask(request, "InsertContactStudForTwoStep", eventHandler);

        } else {
            eventHandler.WSDLNoInternet();
        }
    }
}
