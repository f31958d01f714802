/*
 * Requests a class-teacher attendance report from the
 * App_GetStudentAttendanceReportForClassTeacher SOAP method, keyed by a faculty identifier with a
 * month and year. CallWS checks connectivity through the stored Context and adds FacultyId, Month
 * and Year in that order. It then hands the request, with the method name and the stored handler,
 * to CallWSDLTask. When offline it calls WSDLNoInternet instead.
 */
package com.qualetro.pathshala.wsdl;

import android.content.Context;

import com.qualetro.pathshala.common.AppHelper;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class Webservice_App_GetStudentAttendanceReportForClassTeacher {

    /**
     * This tag is public, so code outside the class can read it or reassign it. It holds the fully
     * qualified class name as a literal string.
     */
    public static transient String TAG = "com.qualetro.pathshala.wsdl.Webservice_App_GetStudentAttendanceReportForClassTeacher";
    WSDLEventInterface eventHandler;
    Context activity;

    public Webservice_App_GetStudentAttendanceReportForClassTeacher(WSDLEventInterface eventHandler, Context activity) {
        this.eventHandler = eventHandler;
        this.activity = activity;
    }

    /**
     * It mirrors the student report call in the same package but keys on FacultyId instead of
     * Student_Id. Month and year are passed through unchecked.
     */
    public void CallWS(Object facultyId, Object month, Object year) {
        if (new AppHelper(activity).isAnyNetworkConnected()) {

            // Create SOAP request.
            SoapObject objCallWS = new SoapObject("http://tempuri.org/", "App_GetStudentAttendanceReportForClassTeacher");


            PropertyInfo paramFacultyId = new PropertyInfo();
            paramFacultyId.setNamespace("http://tempuri.org/");
            paramFacultyId.setName("FacultyId");
            paramFacultyId.setValue(facultyId);
            objCallWS.addProperty(paramFacultyId);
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
            new CallWSDLTask(objCallWS, "App_GetStudentAttendanceReportForClassTeacher", eventHandler);

        } else {
            eventHandler.WSDLNoInternet();
        }
    }
}
