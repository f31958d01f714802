/*
 * Fetches faculty masters for a school and admin from GetAllFacultyMasterBySchoolId. The listener
 * and context are fixed at construction. Each call to getAllFacultyMasters checks the network,
 * then either dispatches one request or tells the listener there is no connection.
 */
package com.qualetro.pathshalaadmin.webservice;

import android.content.Context;

import com.qualetro.pathshala.wsdl.WSDLEventInterface;
import com.qualetro.pathshalaadmin.common.NetworkUtils;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class FacultyMasterRequest {
    Context context;
    WSDLEventInterface listener;

    public  FacultyMasterRequest(WSDLEventInterface wsdlEventInterface,Context context)
    {
        this.listener =wsdlEventInterface;
        this.context = context;
    }

    /**
     * School_ID is an int here, unlike the Object parameters of the sibling requests. setValue
     * autoboxes it to an Integer, so a school id of 12 goes out as the Integer 12.
     */
    public void getAllFacultyMasters(int School_ID,Object Admin_Id)
    {
        NetworkUtils networkUtils =new NetworkUtils(context);
        if(networkUtils.isNetworkAvailable())
        {
            String WSDL_NAME="GetAllFacultyMasterBySchoolId";
            String Namespace = "http://tempuri.org/";
            SoapObject Request = new SoapObject(Namespace,WSDL_NAME);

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
