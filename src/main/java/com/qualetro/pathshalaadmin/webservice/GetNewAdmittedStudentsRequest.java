/*
 * Requests the newly admitted students of a school from the GetNewAdmittedStudentsBySchoolId
 * operation, passing school and admin ids. It holds an Activity rather than a plain Context and
 * uses it only to build NetworkUtils. The listener hears WSDLNoInternet when offline and is
 * otherwise handed to SoapCallTask along with the request.
 */
package com.qualetro.pathshalaadmin.webservice;

import android.app.Activity;

import com.qualetro.pathshala.wsdl.WSDLEventInterface;
import com.qualetro.pathshalaadmin.common.NetworkUtils;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class GetNewAdmittedStudentsRequest {
    Activity activity;
    WSDLEventInterface listener;

    public GetNewAdmittedStudentsRequest(WSDLEventInterface wsdlEventInterface,Activity Activity)
    {
        this.listener =wsdlEventInterface;
        this.activity = Activity;
    }

    public void getNewAdmittedStudents(Object School_ID,Object Admin_Id)
    {
        NetworkUtils networkUtils =new NetworkUtils(activity);
        if(networkUtils.isNetworkAvailable())
        {
            String WSDL_NAME="GetNewAdmittedStudentsBySchoolId";
            String Namespace = "http://tempuri.org/";
            SoapObject Request = new SoapObject(Namespace,WSDL_NAME);

            // The service matches the elements School_Id and Admin_Id to its parameters by name,
            // so their spelling and case matter.
            PropertyInfo p1 = new PropertyInfo();
            p1.setNamespace(Namespace);
            p1.setName("School_Id");
            p1.setValue(School_ID);
            Request.addProperty(p1);


            PropertyInfo p2 = new PropertyInfo();
            p2.setNamespace(Namespace);
            p2.setName("Admin_Id");
            p2.setValue(Admin_Id);
            Request.addProperty(p2);

            SoapCallTask sct =new SoapCallTask(Request,WSDL_NAME,listener);
        }
        else
        {
            listener.WSDLNoInternet();
        }
    }
}
