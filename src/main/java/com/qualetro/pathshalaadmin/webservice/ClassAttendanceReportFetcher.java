/*
 * Builds and sends a SOAP request for a class-wise student attendance report. A caller constructs
 * the fetcher with a WSDLEventInterface and a Context, then calls fetchClassAttendanceReport. That
 * method checks connectivity through NetworkUtils. When online, it wraps its five arguments as
 * named properties of a GetStudentAttendanceReport_Classwise request and hands the request, with
 * the listener, to a SoapCallTask. When offline, it calls WSDLNoInternet on the listener instead.
 * Nothing is returned, so the listener is the only channel back to the caller.
 */
package com.qualetro.pathshalaadmin.webservice;

import android.content.Context;

import com.qualetro.pathshala.wsdl.WSDLEventInterface;
import com.qualetro.pathshalaadmin.common.NetworkUtils;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class ClassAttendanceReportFetcher {

    /**
     * Receives WSDLNoInternet when offline and is passed on to SoapCallTask otherwise; a null
     * listener would throw a NullPointerException on the offline path.
     */
    WSDLEventInterface listener;

    Context context;

    /**
     * Constructor.
     *
     * @param listener Event listener.
     * @param context Context used to check internet connection.
     */
    public ClassAttendanceReportFetcher(WSDLEventInterface listener, Context context) {

        this.listener = listener;

        this.context = context;
    }

    /**
     * Fetches class attendance report.
     */
    public void fetchClassAttendanceReport(Object schoolId, Object classId, Object divId, Object date, Object adminId) {

        // check network connection
        NetworkUtils networkUtils = new NetworkUtils(context);

        // Connectivity is checked on every call rather than once at construction, so a fetcher
        // built while offline can still send later.
        if (networkUtils.isNetworkAvailable()) {

            SoapObject request = new SoapObject(
                    "http://tempuri.org/",
                    "GetStudentAttendanceReport_Classwise");

            // set SchoolId
            PropertyInfo propertyInfo = new PropertyInfo();
            // Every property uses the same namespace as the request; ksoap2 writes properties in
            // the order they are added, so School_Id, Class_Id, Div_Id, Date, Admin_Id is the
            // order sent.
            propertyInfo.setNamespace("http://tempuri.org/");
            propertyInfo.setName("School_Id");
            propertyInfo.setValue(schoolId);
            request.addProperty(propertyInfo);

            // set ClassId
            PropertyInfo propertyInfo1 = new PropertyInfo();
            propertyInfo1.setNamespace("http://tempuri.org/");
            propertyInfo1.setName("Class_Id");
            propertyInfo1.setValue(classId);
            request.addProperty(propertyInfo1);

            // DivId
            PropertyInfo propertyInfo2 = new PropertyInfo();
            propertyInfo2.setNamespace("http://tempuri.org/");
            propertyInfo2.setName("Div_Id");
            propertyInfo2.setValue(divId);
            request.addProperty(propertyInfo2);

            // Date
            PropertyInfo propertyInfo3 = new PropertyInfo();
            propertyInfo3.setNamespace("http://tempuri.org/");
            propertyInfo3.setName("Date");
            propertyInfo3.setValue(date);
            request.addProperty(propertyInfo3);

            // Admin Id
            PropertyInfo propertyInfo4 = new PropertyInfo();
            propertyInfo4.setNamespace("http://tempuri.org/");
            propertyInfo4.setName("Admin_Id");
            propertyInfo4.setValue(adminId);
            request.addProperty(propertyInfo4);

            // make web request
            new SoapCallTask(
                    request,
                    "GetStudentAttendanceReport_Classwise",
                    listener);

        } else {

            // signal listener that there is no internet access
            listener.WSDLNoInternet();
        }
    }
}
