/*
 * Fetches lecture records for one student through the App_GetLectureTakenByStudentId SOAP
 * operation. fetchLectureTakenByStudent checks connectivity with NetworkUtils each time. Online,
 * it sends SchoolId and StudentId as named properties via a SoapCallTask with the stored listener;
 * offline, it calls WSDLNoInternet on the listener.
 */
package com.qualetro.pathshalaadmin.webservice;

import android.content.Context;

import com.qualetro.pathshala.wsdl.WSDLEventInterface;
import com.qualetro.pathshalaadmin.common.NetworkUtils;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class LectureTakenFetcher {

    WSDLEventInterface listener;

    /**
     * Used only to build the NetworkUtils for the connectivity check.
     */
    Context context;

    /**
     * Constructor.
     *
     * @param listener Event listener.
     * @param context Context used to check internet connection.
     */
    public LectureTakenFetcher(WSDLEventInterface listener, Context context) {

        this.listener = listener;

        this.context = context;
    }

    /**
     * Fetches lecture taken report.
     */
    public void fetchLectureTakenByStudent(Object schoolId, Object studentId) {

        // check network connection
        NetworkUtils networkUtils = new NetworkUtils(context);

        // The check runs per call, so connectivity at construction time does not matter.
        if (networkUtils.isNetworkAvailable()) {

            SoapObject request = new SoapObject(
                    "http://tempuri.org/",
                    "App_GetLectureTakenByStudentId");

            // set SchoolId
            PropertyInfo propertyInfo = new PropertyInfo();
            propertyInfo.setNamespace("http://tempuri.org/");
            // This operation takes SchoolId and StudentId with no underscore, unlike the School_Id
            // used by the attendance requests; names go out exactly as written.
            propertyInfo.setName("SchoolId");
            propertyInfo.setValue(schoolId);
            request.addProperty(propertyInfo);

            // set StudentId
            PropertyInfo propertyInfo1 = new PropertyInfo();
            propertyInfo1.setNamespace("http://tempuri.org/");
            propertyInfo1.setName("StudentId");
            propertyInfo1.setValue(studentId);
            request.addProperty(propertyInfo1);

            // make web request
            new SoapCallTask(
                    request,
                    "App_GetLectureTakenByStudentId",
                    listener);

        } else {

            // signal listener that there is no internet access
            listener.WSDLNoInternet();
        }
    }
}
