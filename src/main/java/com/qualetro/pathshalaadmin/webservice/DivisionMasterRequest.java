/*
 * Requests all division masters for a school from the GetAllDivisionMasterBySchoolID SOAP
 * operation, scoped by admin id. Offline callers get WSDLNoInternet on the listener and no request
 * is built.
 */
package com.qualetro.pathshalaadmin.webservice;

import android.content.Context;

import com.qualetro.pathshala.wsdl.WSDLEventInterface;
import com.qualetro.pathshalaadmin.common.NetworkUtils;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class DivisionMasterRequest {
    Context context;
    WSDLEventInterface listener;

    public DivisionMasterRequest(WSDLEventInterface wsdlEventInterface,Context context)
    {
        this.listener =wsdlEventInterface;
        this.context = context;
    }

    public void getAllDivisionMasters(Object School_ID,Object Admin_Id)
    {
        NetworkUtils networkUtils =new NetworkUtils(context);
        if(networkUtils.isNetworkAvailable())
        {
            String WSDL_NAME="GetAllDivisionMasterBySchoolID";
            String Namespace = "http://tempuri.org/";
            SoapObject Request = new SoapObject(Namespace,WSDL_NAME);

            PropertyInfo p1 = new PropertyInfo();
            p1.setNamespace(Namespace);
            // The element is named SchoolID here, unlike the School_Id used by several other
            // requests, and it must match the operation's parameter name exactly.
            p1.setName("SchoolID");
            p1.setValue(School_ID);
            Request.addProperty(p1);


            PropertyInfo p2 = new PropertyInfo();
            p2.setNamespace(Namespace);
            p2.setName("Admin_Id");
            p2.setValue(Admin_Id);
            Request.addProperty(p2);

            // Passes the constructor's listener on, so one listener serves both the offline
            // callback and the task.
            SoapCallTask sct =new SoapCallTask(Request,WSDL_NAME,listener);
        }
        else
        {
            listener.WSDLNoInternet();
        }
    }



}
