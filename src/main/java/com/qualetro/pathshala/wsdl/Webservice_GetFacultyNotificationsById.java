/*
 * Sends a teacher id together with class and division ids to App_GetTeacherNotificationsById.
 * CallWS builds a SoapObject whose three properties, TeacherId, ClassId and DivId, are appended in
 * that order. It passes the request, with the operation name and stored handler, to a new
 * CallWSDLTask, and with no network connection it calls WSDLNoInternet instead.
 */
package com.qualetro.pathshala.wsdl;

import android.content.Context;

import com.qualetro.pathshala.common.AppHelper;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class Webservice_GetFacultyNotificationsById {

    private static transient String TAG = "Webservice_GetFacultyNotificationsById";
    Context activity = null;
    WSDLEventInterface eventHandler = null;

    public Webservice_GetFacultyNotificationsById(WSDLEventInterface eventHandler, Context activity) {
        this.eventHandler = eventHandler;
        this.activity = activity;
    }

    /**
     * All three ids are Objects passed through as given. The parameter order (teacher, class,
     * division) matches the property order, so swapping arguments at a call site sends the wrong
     * ids without any error here.
     */
    public void CallWS(Object teacherId, Object ClassId, Object DivId) {

        AppHelper appHelper = new AppHelper(activity);
        if (appHelper.isAnyNetworkConnected()) {
            SoapObject request = new SoapObject("http://tempuri.org/", "App_GetTeacherNotificationsById");

            PropertyInfo pr = new PropertyInfo();
            pr.setNamespace("http://tempuri.org/");
            pr.setName("TeacherId");
            pr.setValue(teacherId);
            request.addProperty(pr);

            pr = new PropertyInfo();
            pr.setNamespace("http://tempuri.org/");
            pr.setName("ClassId");
            pr.setValue(ClassId);
            request.addProperty(pr);

            pr = new PropertyInfo();
            pr.setNamespace("http://tempuri.org/");
            pr.setName("DivId");
            pr.setValue(DivId);
            request.addProperty(pr);
            // Launch thread
            new CallWSDLTask(request, "App_GetTeacherNotificationsById", eventHandler);

        } else {
            // Inform listeners
            eventHandler.WSDLNoInternet();
        }
    }
}
