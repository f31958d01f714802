/*
 * Requests an employee's attendance details between two dates from the
 * App_GetEmployeeAttendanceDetailsBySchIdEmpIdFDateTDate SOAP operation. fetchEmployeeAttendance
 * checks connectivity with NetworkUtils on each call. When online, it adds school, employee,
 * from-date, to-date and admin id as named properties and passes the request and the stored
 * listener to a SoapCallTask. When offline, it calls WSDLNoInternet on the listener instead.
 * Results, if any, reach the caller only through the listener.
 */
package com.qualetro.pathshalaadmin.webservice;

import android.app.Activity;

import com.qualetro.pathshala.wsdl.WSDLEventInterface;
import com.qualetro.pathshalaadmin.common.NetworkUtils;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class EmployeeAttendanceFetcher {

    WSDLEventInterface listener;

    /**
     * Held as an Activity rather than a plain Context; it is only passed to NetworkUtils, which
     * accepts it because an Activity is a Context.
     */
    Activity activity;

    /**
     * Constructor.
     *
     * @param listener Event listener.
     * @param activity Activity used to check internet connection.
     */
    public EmployeeAttendanceFetcher(WSDLEventInterface listener, Activity activity) {

        this.listener = listener;

        this.activity = activity;
    }

    /**
     * Fetches employee attendance.
     */
    public void fetchEmployeeAttendance(Object schoolId, Object empId, Object FromDate, Object ToDate, Object adminId) {

        // check network connection
        NetworkUtils networkUtils = new NetworkUtils(activity);

        if (networkUtils.isNetworkAvailable()) {

            SoapObject request = new SoapObject(
                    "http://tempuri.org/",
                    "App_GetEmployeeAttendanceDetailsBySchIdEmpIdFDateTDate");

            // set School Id
            PropertyInfo propertyInfo = new PropertyInfo();
            propertyInfo.setNamespace("http://tempuri.org/");
            // Names are sent exactly as written, so the lowercase d in School_id is part of the
            // parameter name sent.
            propertyInfo.setName("School_id");
            propertyInfo.setValue(schoolId);
            request.addProperty(propertyInfo);

            // set Emp_Id
            PropertyInfo propertyInfo1 = new PropertyInfo();
            propertyInfo1.setNamespace("http://tempuri.org/");
            propertyInfo1.setName("Emp_Id");
            propertyInfo1.setValue(empId);
            request.addProperty(propertyInfo1);

            // set FromDate
            PropertyInfo propertyInfo2 = new PropertyInfo();
            propertyInfo2.setNamespace("http://tempuri.org/");
            propertyInfo2.setName("FromDate");
            // FromDate and ToDate are passed through unchanged; nothing here checks that FromDate
            // is not after ToDate or formats either value.
            propertyInfo2.setValue(FromDate);
            request.addProperty(propertyInfo2);

            // set ToDate
            PropertyInfo propertyInfo3 = new PropertyInfo();
            propertyInfo3.setNamespace("http://tempuri.org/");
            propertyInfo3.setName("ToDate");
            propertyInfo3.setValue(ToDate);
            request.addProperty(propertyInfo3);

            // set Admin_Id
            PropertyInfo propertyInfo4 = new PropertyInfo();
            propertyInfo4.setNamespace("http://tempuri.org/");
            propertyInfo4.setName("Admin_Id");
            propertyInfo4.setValue(adminId);
            request.addProperty(propertyInfo4);

            // make web request
            new SoapCallTask(
                    request,
                    "App_GetEmployeeAttendanceDetailsBySchIdEmpIdFDateTDate",
                    listener);

        } else {

            // signal listener that there is no internet access
            listener.WSDLNoInternet();
        }
    }
}
