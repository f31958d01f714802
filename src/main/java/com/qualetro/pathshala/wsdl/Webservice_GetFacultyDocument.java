/*
 * Two CallWSDocument overloads share one connectivity check and handler but target different SOAP
 * operations. Passing only a category id sends CatID to
 * App_GetWorkSheetDocDetByCatIDAndClassIDAndDivId. Adding a student id sends CatID and StudentId
 * to GeFeesReceiptsDocDetByStudentId. In either case, without a connection no request is built and
 * the stored handler gets WSDLNoInternet.
 */
package com.qualetro.pathshala.wsdl;

import android.app.Activity;

import com.qualetro.pathshala.common.AppHelper;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class Webservice_GetFacultyDocument {

    private static transient String TAG = "Webservice_GetFacultyDocument";
    Activity activity = null;
    WSDLEventInterface eventHandler = null;

    public Webservice_GetFacultyDocument(WSDLEventInterface eventHandler, Activity activity) {
        this.eventHandler = eventHandler;
        this.activity = activity;
    }

    /**
     * The overload is chosen by argument count: one argument selects this operation, whose request
     * carries CatID alone.
     */
    public void CallWSDocument(Object catID) {

        AppHelper appHelper = new AppHelper(activity);
        if (appHelper.isAnyNetworkConnected()) {
            SoapObject request = new SoapObject("http://tempuri.org/", "App_GetWorkSheetDocDetByCatIDAndClassIDAndDivId");

            PropertyInfo pr = new PropertyInfo();
            pr.setNamespace("http://tempuri.org/");
            pr.setName("CatID");
            pr.setValue(catID);
            request.addProperty(pr);

            // Launch thread
            new CallWSDLTask(request, "App_GetWorkSheetDocDetByCatIDAndClassIDAndDivId", eventHandler);

        } else {
            // Inform listeners
            eventHandler.WSDLNoInternet();
        }
    }

    /**
     * With two arguments, catID and studId become CatID and then StudentId, in that order, and the
     * same operation name is given to the task.
     */
    public void CallWSDocument(Object catID, Object studId) {

        AppHelper appHelper = new AppHelper(activity);
        if (appHelper.isAnyNetworkConnected()) {
            SoapObject request = new SoapObject("http://tempuri.org/", "GeFeesReceiptsDocDetByStudentId");

            PropertyInfo pr = new PropertyInfo();
            pr.setNamespace("http://tempuri.org/");
            pr.setName("CatID");
            pr.setValue(catID);
            request.addProperty(pr);

            pr = new PropertyInfo();
            pr.setNamespace("http://tempuri.org/");
            pr.setName("StudentId");
            pr.setValue(studId);
            request.addProperty(pr);

            // Launch thread
            new CallWSDLTask(request, "GeFeesReceiptsDocDetByStudentId", eventHandler);

        } else {
            // Inform listeners
            eventHandler.WSDLNoInternet();
        }
    }
}
