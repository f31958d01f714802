/*
 * Requests one employee's attendance over a date range from the SOAP operation
 * App_GetEmployeeAttendanceDetailsBySchIdEmpIdFDateTDate. CallWS first asks AppHelper whether any
 * network is connected. If one is, it builds a SoapObject holding four namespaced properties and
 * passes it, with the operation name and the stored eventHandler, to a new CallWSDLTask. If none
 * is, it reports WSDLNoInternet to that same handler.
 */
package com.qualetro.pathshala.wsdl;

import android.app.Activity;

import com.qualetro.pathshala.common.AppHelper;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class Webservice_GetEmployeeAttendanceByDateRange {

    private static transient String TAG = "Webservice_GetEmployeeAttendanceByDateRange";
    Activity activity = null;
    WSDLEventInterface eventHandler = null;

    public Webservice_GetEmployeeAttendanceByDateRange(WSDLEventInterface eventHandler, Activity activity) {
        this.eventHandler = eventHandler;
        this.activity = activity;
    }

    /**
     * The four arguments are passed through unconverted as School_id, Emp_Id, FromDate and ToDate,
     * appended in that order, so the date format is whatever the caller supplies.
     */
    public void CallWS(Object school_id,Object emp_id,Object fromdate,Object todate) {

        AppHelper appHelper = new AppHelper(activity);
        if(appHelper.isAnyNetworkConnected()) {
            SoapObject request = new SoapObject("http://tempuri.org/", "App_GetEmployeeAttendanceDetailsBySchIdEmpIdFDateTDate");

            PropertyInfo pr = new PropertyInfo();
            pr.setNamespace("http://tempuri.org/");
            pr.setName("School_id");
            pr.setValue(school_id);
            request.addProperty(pr);

            pr = new PropertyInfo();
            pr.setNamespace("http://tempuri.org/");
            pr.setName("Emp_Id");
            pr.setValue(emp_id);
            request.addProperty(pr);

            pr = new PropertyInfo();
            pr.setNamespace("http://tempuri.org/");
            pr.setName("FromDate");
            pr.setValue(fromdate);
            request.addProperty(pr);

            pr = new PropertyInfo();
            pr.setNamespace("http://tempuri.org/");
            pr.setName("ToDate");
            pr.setValue(todate);
            request.addProperty(pr);

            // Launch thread
            new CallWSDLTask(request, "App_GetEmployeeAttendanceDetailsBySchIdEmpIdFDateTDate", eventHandler);
        } else {
            // Inform listeners
            eventHandler.WSDLNoInternet();
        }
    }
}
