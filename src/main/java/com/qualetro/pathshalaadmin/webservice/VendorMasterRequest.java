/*
 * Fetches vendor masters for one school from GetVendorMasterBySchoolId, using a single School_Id
 * element. An instance holds the listener and activity from its constructor. Each getVendorMaster
 * call checks the network through NetworkUtils, then either dispatches the request with the
 * listener to SoapCallTask or calls WSDLNoInternet.
 */
package com.qualetro.pathshalaadmin.webservice;

import android.app.Activity;

import com.qualetro.pathshala.wsdl.WSDLEventInterface;
import com.qualetro.pathshalaadmin.common.NetworkUtils;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class VendorMasterRequest {
    WSDLEventInterface listener;
    Activity activity;

    public VendorMasterRequest(WSDLEventInterface wsdlEventInterface, Activity activity){
        this.listener = wsdlEventInterface;
        this.activity = activity;
    }

    public void getVendorMaster(Object SchoolID){
        NetworkUtils networkUtils = new NetworkUtils(activity);
        if(networkUtils.isNetworkAvailable()){
            String WSDL_NAME = "GetVendorMasterBySchoolId";
            String Namespace = "http://tempuri.org/";
            SoapObject Request = new SoapObject(Namespace,WSDL_NAME);

            PropertyInfo p1 = new PropertyInfo();
            p1.setNamespace(Namespace);
            // The Java parameter is SchoolID, but the wire element is School_Id.
            p1.setName("School_Id");
            p1.setValue(SchoolID);
            Request.addProperty(p1);

            SoapCallTask sct = new SoapCallTask(Request,WSDL_NAME,listener);
        }else{
            listener.WSDLNoInternet();
        }
    }
}
