/*
 * Fetches the payments for one vendor of one school from GetVendorPaymentBySchoolIdAndVendorId.
 * getVendorPayment checks connectivity first. Offline, it calls the listener's WSDLNoInternet and
 * builds nothing; online, it adds SchoolID then VendorID and hands the request with the listener
 * to SoapCallTask.
 */
package com.qualetro.pathshalaadmin.webservice;

import android.app.Activity;

import com.qualetro.pathshala.wsdl.WSDLEventInterface;
import com.qualetro.pathshalaadmin.common.NetworkUtils;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class VendorPaymentRequest {
    WSDLEventInterface listener;
    Activity activity;

    public VendorPaymentRequest(WSDLEventInterface wsdlEventInterface, Activity activity){
        this.listener = wsdlEventInterface;
        this.activity = activity;
    }

    public void getVendorPayment(Object SchoolID,Object vendorID){
        NetworkUtils networkUtils = new NetworkUtils(activity);
        if(networkUtils.isNetworkAvailable()){
            String WSDL_NAME = "GetVendorPaymentBySchoolIdAndVendorId";
            String Namespace = "http://tempuri.org/";
            SoapObject Request = new SoapObject(Namespace,WSDL_NAME);

            PropertyInfo p1 = new PropertyInfo();
            p1.setNamespace(Namespace);
            p1.setName("SchoolID");
            p1.setValue(SchoolID);
            Request.addProperty(p1);


            PropertyInfo p2 = new PropertyInfo();
            p2.setNamespace(Namespace);
            // The wire name is VendorID, while the Java parameter is vendorID; only the setName
            // string affects the request.
            p2.setName("VendorID");
            p2.setValue(vendorID);
            Request.addProperty(p2);

            SoapCallTask sct = new SoapCallTask(Request,WSDL_NAME,listener);
        }else{
            listener.WSDLNoInternet();
        }
    }
}
