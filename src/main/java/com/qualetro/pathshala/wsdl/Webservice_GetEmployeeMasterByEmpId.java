/*
 * Fetches an employee master record by employee id through the App_GetEmployeeMasterByEmpId
 * operation. When AppHelper reports a connection, CallWS wraps the id in a one-property SoapObject
 * and hands it, with the operation name, to a new CallWSDLTask. Otherwise it calls WSDLNoInternet
 * on the stored handler.
 */
package com.qualetro.pathshala.wsdl;

import android.content.Context;

import com.qualetro.pathshala.common.AppHelper;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class Webservice_GetEmployeeMasterByEmpId {

    public static transient String TAG = Webservice_GetLocationReportByUserId.class.getName();
    Context activity = null;
    WSDLEventInterface eventHandler = null;

    public Webservice_GetEmployeeMasterByEmpId(WSDLEventInterface eventHandler, Context activity) {
        this.eventHandler = eventHandler;
        this.activity = activity;
    }

    public void CallWS(Object Emp_ID) {

        AppHelper appHelper = new AppHelper(activity);
        if(appHelper.isAnyNetworkConnected()) {
            SoapObject request = new SoapObject("http://tempuri.org/", "App_GetEmployeeMasterByEmpId");

            // Only the name and value are set on this property, so Emp_Id is added without a
            // namespace.
            PropertyInfo pr = new PropertyInfo();
            pr.setName("Emp_Id");
            pr.setValue(Emp_ID);
            request.addProperty(pr);

            // Launch thread
            new CallWSDLTask(request,"App_GetEmployeeMasterByEmpId", eventHandler);
        } else {
            // Inform listeners
            eventHandler.WSDLNoInternet();
        }
    }
}
