/*
 * Fetches a student's attendance report for a month and year from the
 * App_GetStudentAttendanceReport SOAP method. The constructor keeps a WSDLEventInterface and a
 * Context. CallWS uses the Context for a connectivity check, builds the request and passes it to
 * CallWSDLTask with the method name and handler.
 */
package com.qualetro.pathshala.wsdl;

import android.content.Context;

import com.qualetro.pathshala.common.AppHelper;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class Webservice_App_GetStudentAttendanceReport {

    private static transient String TAG = "Webservice_App_GetStudentAttendanceReport";
    WSDLEventInterface eventHandler;
    Context activity;

    public Webservice_App_GetStudentAttendanceReport(WSDLEventInterface eventHandler, Context activity) {
        this.eventHandler = eventHandler;
        this.activity = activity;
    }

    /**
     * Student_Id, Month and Year are added in that order from stuId, month and year. None of them
     * is range-checked, so a month outside one to twelve, or any year, reaches the service as
     * given.
     */
    public void CallWS(Object stuId, Object month, Object year) {
        if (new AppHelper(activity).isAnyNetworkConnected()) {

            // Create SOAP request.
            SoapObject objCallWS = new SoapObject("http://tempuri.org/", "App_GetStudentAttendanceReport");

            //Student Id
            PropertyInfo paramStudenId = new PropertyInfo();
            paramStudenId.setNamespace("http://tempuri.org/");
            paramStudenId.setName("Student_Id");
            paramStudenId.setValue(stuId);
            objCallWS.addProperty(paramStudenId);

            //Month
            PropertyInfo paramMonth = new PropertyInfo();
            paramMonth.setNamespace("http://tempuri.org/");
            paramMonth.setName("Month");
            paramMonth.setValue(month);
            objCallWS.addProperty(paramMonth);

            //Year
            PropertyInfo paramYear = new PropertyInfo();
            paramYear.setNamespace("http://tempuri.org/");
            paramYear.setName("Year");
            paramYear.setValue(year);
            objCallWS.addProperty(paramYear);
            // Call WS
            new CallWSDLTask(objCallWS, "App_GetStudentAttendanceReport", eventHandler);

        } else {
            // When offline, no request is created and the handler's WSDLNoInternet is called
            // directly.
            eventHandler.WSDLNoInternet();
        }
    }
}
