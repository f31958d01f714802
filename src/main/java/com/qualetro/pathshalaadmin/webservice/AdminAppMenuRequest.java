/*
 * Asks the GetAdminAppMenuBySchool_Id SOAP operation for the admin menu of one school and admin.
 * The caller builds an instance with its listener and activity, then calls getAdminAppMenu, which
 * either tells the listener there is no connection or hands the request and the same listener to
 * SoapCallTask.
 */
package com.qualetro.pathshalaadmin.webservice;

import android.app.Activity;

import com.qualetro.pathshala.wsdl.WSDLEventInterface;
import com.qualetro.pathshalaadmin.common.NetworkUtils;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class AdminAppMenuRequest {
    Activity activity;
    WSDLEventInterface listener;

    public AdminAppMenuRequest(WSDLEventInterface wsdlEventInterface, Activity Activity){
        this.listener = wsdlEventInterface;
        this.activity = Activity;
    }

    public void getAdminAppMenu(Object School_ID, Object Admin_Id){
        NetworkUtils networkUtils = new NetworkUtils(activity);
        // Connectivity is checked before anything is built, so when offline no SoapObject is
        // created and only WSDLNoInternet fires.
        if(networkUtils.isNetworkAvailable()){
            String WSDL_NAME = "GetAdminAppMenuBySchool_Id";
            String Namespace = "http://tempuri.org/";
            SoapObject Request = new SoapObject(Namespace,WSDL_NAME);


            // ksoap2 writes properties in the order they are added, so School_Id comes before
            // Admin_Id in the envelope.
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

            SoapCallTask sct = new SoapCallTask(Request,WSDL_NAME,listener);

        }else{
            listener.WSDLNoInternet();
        }
    }
}
