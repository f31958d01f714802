/*
 * Fetches every employee master for a school through the GetAllEmployeeMasterBySchoolId SOAP
 * operation, taking only a school id and no admin id. The caller constructs it with a listener and
 * context, then calls getAllEmployeeMasters once per lookup.
 */
package com.qualetro.pathshalaadmin.webservice;

import android.content.Context;

import com.qualetro.pathshala.wsdl.WSDLEventInterface;
import com.qualetro.pathshalaadmin.common.NetworkUtils;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class EmployeeMasterRequest {
    Context context;
    WSDLEventInterface listener;

    public EmployeeMasterRequest(WSDLEventInterface wsdlEventInterface,Context context)
    {
        this.listener =wsdlEventInterface;
        this.context = context;
    }
    public void getAllEmployeeMasters(Object School_ID)
    {
        // NetworkUtils is built from the stored context on each call. If it reports no network,
        // calling the listener's WSDLNoInternet is the only thing that happens.
        NetworkUtils networkUtils =new NetworkUtils(context);
        if(networkUtils.isNetworkAvailable())
        {
            String WSDL_NAME="GetAllEmployeeMasterBySchoolId";
            String Namespace = "http://tempuri.org/";
            SoapObject Request = new SoapObject(Namespace,WSDL_NAME);

            PropertyInfo p1 = new PropertyInfo();
            p1.setNamespace(Namespace);
            p1.setName("School_Id");
            p1.setValue(School_ID);
            Request.addProperty(p1);
            SoapCallTask sct =new SoapCallTask(Request,WSDL_NAME,listener);
        }
        else
        {
            listener.WSDLNoInternet();
        }
    }
}
