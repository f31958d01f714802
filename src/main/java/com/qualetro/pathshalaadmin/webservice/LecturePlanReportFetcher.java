/*
 * Asks the GetLecturePlanReport_TeacherWise SOAP operation for one faculty member's lecture plan
 * report for a given month and year. fetchLecturePlanReport checks connectivity with NetworkUtils
 * on each call. It then either sends Faculty_Id, Month and Year as named request properties
 * through a SoapCallTask together with the stored listener, or calls WSDLNoInternet on that
 * listener. Unlike the attendance requests, no school or admin id is sent.
 */
package com.qualetro.pathshalaadmin.webservice;

import android.content.Context;

import com.qualetro.pathshala.wsdl.WSDLEventInterface;
import com.qualetro.pathshalaadmin.common.NetworkUtils;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class LecturePlanReportFetcher {

    WSDLEventInterface listener;

    Context context;

    /**
     * Constructor.
     *
     * @param listener Event listener.
     * @param context Context used to check internet connection.
     */
    public LecturePlanReportFetcher(WSDLEventInterface listener, Context context) {

        this.listener = listener;

        this.context = context;
    }

    /**
     * Fetches lecture plan report.
     */
    public void fetchLecturePlanReport(Object facultyId, Object month, Object year) {

        // check network connection
        NetworkUtils networkUtils = new NetworkUtils(context);

        // When offline, no request object is built at all; only the listener's WSDLNoInternet
        // runs.
        if (networkUtils.isNetworkAvailable()) {

            SoapObject request = new SoapObject(
                    "http://tempuri.org/",
                    "GetLecturePlanReport_TeacherWise");

            // Faculty Id
            PropertyInfo propertyInfo = new PropertyInfo();
            propertyInfo.setNamespace("http://tempuri.org/");
            propertyInfo.setName("Faculty_Id");
            propertyInfo.setValue(facultyId);
            request.addProperty(propertyInfo);

            // Month
            PropertyInfo propertyInfo1 = new PropertyInfo();
            propertyInfo1.setNamespace("http://tempuri.org/");
            // Month and Year are sent as the caller passed them; no range check or conversion
            // happens here.
            propertyInfo1.setName("Month");
            propertyInfo1.setValue(month);
            request.addProperty(propertyInfo1);

            // Year
            PropertyInfo propertyInfo2 = new PropertyInfo();
            propertyInfo2.setNamespace("http://tempuri.org/");
            propertyInfo2.setName("Year");
            propertyInfo2.setValue(year);
            request.addProperty(propertyInfo2);

            // make web request
            new SoapCallTask(
                    request,
                    "GetLecturePlanReport_TeacherWise",
                    listener);

        } else {

            // signal listener that there is no internet access
            listener.WSDLNoInternet();
        }
    }
}
