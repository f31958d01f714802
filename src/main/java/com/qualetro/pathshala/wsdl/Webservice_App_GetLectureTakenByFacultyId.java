/*
 * Wraps the App_GetLectureTakenByFacultyId SOAP call, which carries a faculty identifier and a
 * lecture date. CallWS checks connectivity through the stored Context, builds the request with
 * FacultyId then LectureDate, and passes it with the method name and handler to CallWSDLTask.
 * Without a network it only calls WSDLNoInternet.
 */
package com.qualetro.pathshala.wsdl;

import android.content.Context;

import com.qualetro.pathshala.common.AppHelper;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class Webservice_App_GetLectureTakenByFacultyId {

    private static transient String TAG = Webservice_App_GetStudentAttendanceReport.class
            .getSimpleName();
    WSDLEventInterface eventHandler;
    Context activity;

    public Webservice_App_GetLectureTakenByFacultyId(
            WSDLEventInterface eventHandler, Context activity) {
        this.eventHandler = eventHandler;
        this.activity = activity;
    }

    /**
     * Both arguments are stored as given, so the date's format is whatever the caller passes.
     * Nothing here converts or validates it.
     */
    public void CallWS(Object facultyId, Object lectureDate) {
          if (new AppHelper(activity).isAnyNetworkConnected()) {

            // Create SOAP request.
            SoapObject objCallWS = new SoapObject("http://tempuri.org/",
                   "App_GetLectureTakenByFacultyId");


            PropertyInfo paramFid = new PropertyInfo();
            paramFid.setNamespace("http://tempuri.org/");
            paramFid.setName("FacultyId");
            paramFid.setValue(facultyId);
            objCallWS.addProperty(paramFid);

            PropertyInfo paramLDate = new PropertyInfo();
            paramLDate.setNamespace("http://tempuri.org/");
            paramLDate.setName("LectureDate");
            paramLDate.setValue(lectureDate);
            objCallWS.addProperty(paramLDate);

            // Call WS
            new CallWSDLTask(objCallWS,
                    "App_GetLectureTakenByFacultyId", eventHandler);

        } else {
            // Nothing is sent when offline, and the handler is the only place the caller learns of
            // it.
            eventHandler.WSDLNoInternet();
        }
    }
}
