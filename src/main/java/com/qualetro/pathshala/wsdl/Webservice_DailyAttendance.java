/*
 * Fetches daily student attendance through the GetDailyStudAttendanceByIds SOAP call, using one of
 * two CallWS overloads that differ by argument count. The five-argument form sends year, class,
 * division, date and lecture number unconditionally. The six-argument form adds SubjectId before
 * the lecture number and may drop LectureNumber. Both overloads check for a network through
 * AppHelper first and call WSDLNoInternet when there is none; otherwise they pass the request with
 * the stored event handler to CallWSDLTask.
 */
package com.qualetro.pathshala.wsdl;

import android.content.Context;

import com.qualetro.pathshala.common.AppHelper;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class Webservice_DailyAttendance {

    private static transient String TAG = "Webservice_DailyAttendance";
    WSDLEventInterface eventHandler;
    Context activity;

    public Webservice_DailyAttendance(WSDLEventInterface eventHandler, Context c) {
        this.eventHandler = eventHandler;
        this.activity = c;
    }

    /**
     * Five arguments select this overload; lecno is sent as LectureNumber even when it is zero or
     * null, unlike in the six-argument form.
     */
    public void CallWS(Object yearId, Object classId, Object divId,
                       Object date, Object lecno) {
        if (new AppHelper(activity).isAnyNetworkConnected()) {

            String namespace = "http://tempuri.org/";
            String methodName = "GetDailyStudAttendanceByIds";

            SoapObject request;
            request = new SoapObject(namespace, methodName);

            PropertyInfo pi = new PropertyInfo();
            pi = new PropertyInfo();
            pi.setNamespace(namespace);
            pi.setName("Year_Id");
            pi.setValue(yearId);
            request.addProperty(pi);

            pi = new PropertyInfo();
            pi = new PropertyInfo();
            pi.setNamespace(namespace);
            pi.setName("Class_Id");
            pi.setValue(classId);
            request.addProperty(pi);

            pi = new PropertyInfo();
            pi = new PropertyInfo();
            pi.setNamespace(namespace);
            pi.setName("Div_Id");
            pi.setValue(divId);
            request.addProperty(pi);

            pi = new PropertyInfo();
            pi = new PropertyInfo();
            pi.setNamespace(namespace);
            pi.setName("Date");
            pi.setValue(date);
            request.addProperty(pi);

            pi = new PropertyInfo();
            pi = new PropertyInfo();
            pi.setNamespace(namespace);
            pi.setName("LectureNumber");
            pi.setValue(lecno);
            request.addProperty(pi);

            // Same handoff as the other overload: request, SOAP method name and handler go to
            // CallWSDLTask.
            CallWSDLTask webtask = new CallWSDLTask(request, methodName, eventHandler);

        } else {
            eventHandler.WSDLNoInternet();
        }
    }

    // LectureNumber is only sent when it is positive
    public void CallWS(
            Object yearId, Object classId, Object divId,
            Object date, Object subjectId, Object lecno) {
        // This overload is chosen by passing six arguments, so a caller with a subject id must
        // also supply lecno; since every parameter is Object, Java tells the overloads apart only
        // by count.
        if (new AppHelper(activity).isAnyNetworkConnected()) {

            String namespace = "http://tempuri.org/";
            String methodName = "GetDailyStudAttendanceByIds";

            SoapObject request;
            request = new SoapObject(namespace, methodName);

            PropertyInfo pi;

            pi = new PropertyInfo();
            pi.setNamespace(namespace);
            pi.setName("Year_Id");
            pi.setValue(yearId);
            request.addProperty(pi);

            pi = new PropertyInfo();
            pi.setNamespace(namespace);
            pi.setName("Class_Id");
            pi.setValue(classId);
            request.addProperty(pi);

            pi = new PropertyInfo();
            pi.setNamespace(namespace);
            pi.setName("Div_Id");
            pi.setValue(divId);
            request.addProperty(pi);

            pi = new PropertyInfo();
            pi.setNamespace(namespace);
            pi.setName("Date");
            pi.setValue(date);
            request.addProperty(pi);

            pi = new PropertyInfo();
            pi.setNamespace(namespace);
            pi.setName("SubjectId");
            pi.setValue(subjectId);
            request.addProperty(pi);

            // The cast unboxes lecno as an Integer, so it must be a non-null Integer. A Long, a
            // String or null throws here, before any request is handed on. For example, lecno 3
            // adds LectureNumber=3, while lecno 0 or -1 leaves the request with five properties.
            if ((int) lecno > 0) {
                pi = new PropertyInfo();
                pi.setNamespace(namespace);
                pi.setName("LectureNumber");
                pi.setValue(lecno);
                request.addProperty(pi);
            }

            // At this point the request holds five or six properties, depending on the lecno test
            // above.
            CallWSDLTask webtask = new CallWSDLTask(request, methodName, eventHandler);

        } else {
            eventHandler.WSDLNoInternet();
        }
    }

}
