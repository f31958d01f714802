package com.qualetro.pathshalaadmin.webservice;

import android.content.Context;

import com.qualetro.pathshala.wsdl.WSDLEventInterface;
import com.qualetro.pathshalaadmin.common.NetworkUtils;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

/**
 * Fetches all subject masters for the given school.
 *
 */
public class SubjectMasterFetcher {

    /**
     * Requests all subject masters for a school, scoped by an employee id.
     */
    WSDLEventInterface listener;

    Context context;

    /**
     * Constructor.
     *
     * @param listener Event listener.
     * @param context Context used to check internet connection.
     */
    public SubjectMasterFetcher(WSDLEventInterface listener, Context context) {

        this.listener = listener;

        this.context = context;
    }

    /**
     * Fetches all subject masters for the given school.
     */
    public void fetchAllSubjectMastersBySchoolId(Object schoolId, Object empId) {

        // check network connection
        NetworkUtils networkUtils = new NetworkUtils(context);

        // Offline calls skip the request and report WSDLNoInternet.
        if (networkUtils.isNetworkAvailable()) {

            SoapObject request = new SoapObject(
                    "http://tempuri.org/",
                    "GetAllSubjectMasterBySchoolID");

            // set SchoolId
            PropertyInfo propertyInfo = new PropertyInfo();
            propertyInfo.setNamespace("http://tempuri.org/");
            propertyInfo.setName("SchoolID");
            propertyInfo.setValue(schoolId);
            request.addProperty(propertyInfo);

            // set EmpId
            PropertyInfo propertyInfo1 = new PropertyInfo();
            propertyInfo1.setNamespace("http://tempuri.org/");
            // Despite "all" in the operation name, the request also carries "Emp_Id", so the
            // result may depend on that employee.
            propertyInfo1.setName("Emp_Id");
            propertyInfo1.setValue(empId);
            request.addProperty(propertyInfo1);

            // make web request
            new SoapCallTask(
                    request,
                    "GetAllSubjectMasterBySchoolID",
                    listener);

        } else {

            // signal listener that there is no internet access
            listener.WSDLNoInternet();
        }
    }
}
