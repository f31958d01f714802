/*
 * Sends an insert-or-update of one day's employee attendance as a SOAP call.
 * insertDailyEmployeeAttendance checks connectivity through NetworkUtils each time it runs. When
 * online, it packs school, attendance id, date and data into an
 * App_InsertUpdateDailyEmployeeAttendance request and gives it, with the stored listener, to a
 * SoapCallTask. When offline, it only calls WSDLNoInternet on the listener. The method returns
 * nothing, so outcomes reach the caller through the listener alone.
 */
package com.qualetro.pathshalaadmin.webservice;

import android.content.Context;

import com.qualetro.pathshala.wsdl.WSDLEventInterface;
import com.qualetro.pathshalaadmin.common.NetworkUtils;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

/**
 * Wrapper class to make ksoap web calls to update daily employee attendance.
 *
 */
public class DailyEmployeeAttendanceUpdater {

    WSDLEventInterface listener;

    Context context;

    /**
     * Constructor.
     *
     * @param listener A WSDLEventInterface object.
     * @param context Context to check network connection.
     */
    public DailyEmployeeAttendanceUpdater(WSDLEventInterface listener, Context context) {

        this.listener = listener;
        this.context = context;
    }

    /**
     * Updates daily employee attendance
     */
    public void insertDailyEmployeeAttendance(Object attenId, Object schoolId, Object attendanceDate, Object data) {

        // check network connection
        NetworkUtils networkUtils = new NetworkUtils(context);

        if (networkUtils.isNetworkAvailable()) {

            // The operation name here and the one given to SoapCallTask below are the same string;
            // renaming one alone would leave them out of step.
            SoapObject request = new SoapObject(
                    "http://tempuri.org/",
                    "App_InsertUpdateDailyEmployeeAttendance");

            // set School_Id
            PropertyInfo propertyInfo = new PropertyInfo();
            propertyInfo.setNamespace("http://tempuri.org/");
            // School_Id is added before Atten_Id although the method takes attenId first; ksoap2
            // writes properties in insertion order, so the order sent differs from the argument
            // order.
            propertyInfo.setName("School_Id");
            propertyInfo.setValue(schoolId);
            request.addProperty(propertyInfo);

            // set Atten_Id
            PropertyInfo propertyInfo2 = new PropertyInfo();
            propertyInfo2.setNamespace("http://tempuri.org/");
            propertyInfo2.setName("Atten_Id");
            propertyInfo2.setValue(attenId);
            request.addProperty(propertyInfo2);

            // set Attendance_Dt
            PropertyInfo propertyInfo3 = new PropertyInfo();
            propertyInfo3.setNamespace("http://tempuri.org/");
            propertyInfo3.setName("Attendance_Dt");
            propertyInfo3.setValue(attendanceDate);
            request.addProperty(propertyInfo3);

            // Data
            PropertyInfo propertyInfo4 = new PropertyInfo();
            propertyInfo4.setNamespace("http://tempuri.org/");
            // data is passed through untouched as an Object; its form is whatever the caller
            // supplies.
            propertyInfo4.setName("Data");
            propertyInfo4.setValue(data);
            request.addProperty(propertyInfo4);

            // make web request
            new SoapCallTask(
                    request,
                    "App_InsertUpdateDailyEmployeeAttendance",
                    listener);

        } else {

            // signal WSDLListener that there is no internet access
            listener.WSDLNoInternet();
        }
    }
}
