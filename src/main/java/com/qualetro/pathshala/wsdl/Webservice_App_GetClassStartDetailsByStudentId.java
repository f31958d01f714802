/*
 * Sends one student identifier to the App_GetClassStartDetailsByStudentId SOAP method, or tells
 * the stored WSDLEventInterface that there is no network. The Context given to the constructor is
 * used only for the connectivity check that CallWS makes before it builds the request.
 */
package com.qualetro.pathshala.wsdl;

import android.content.Context;

import com.qualetro.pathshala.common.AppHelper;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class Webservice_App_GetClassStartDetailsByStudentId {
    private static transient String TAG = "Webservice_App_GetClassStartDetailsByStudentId";
    WSDLEventInterface eventHandler;
    Context activity;

    public Webservice_App_GetClassStartDetailsByStudentId(WSDLEventInterface eventHandler, Context activity) {
        this.eventHandler = eventHandler;
        this.activity = activity;
    }

    public void CallWS(Object studentId)
    {
        // Connectivity is checked on every call with a fresh AppHelper. The request and its single
        // Student_Id property exist only on the connected path.
        if (new AppHelper(activity).isAnyNetworkConnected()) {

            // Create SOAP request.
            SoapObject objCallWS = new SoapObject("http://tempuri.org/","App_GetClassStartDetailsByStudentId");

            PropertyInfo paramStudentId = new PropertyInfo();
            paramStudentId.setNamespace("http://tempuri.org/");
            paramStudentId.setName("Student_Id");
            paramStudentId.setValue(studentId);
            objCallWS.addProperty(paramStudentId);

            // Call WS
            new CallWSDLTask(objCallWS, "App_GetClassStartDetailsByStudentId", eventHandler);

        } else {
            eventHandler.WSDLNoInternet();
        }
    }
}
