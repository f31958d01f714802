/*
 * Fetches details of notifications already sent, scoped by school, class, division and admin, via
 * App_GetSentNotificationDetailsBySchoolIdClassIdDivId. getSentNotificationDetails checks the
 * network with NetworkUtils, then either calls WSDLNoInternet or builds four namespaced elements
 * in argument order and hands the request with the listener to SoapCallTask.
 */
package com.qualetro.pathshalaadmin.webservice;

import android.content.Context;

import com.qualetro.pathshala.wsdl.WSDLEventInterface;
import com.qualetro.pathshalaadmin.common.NetworkUtils;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class SentNotificationDetailsRequest {
    Context context;
    WSDLEventInterface listener;

    public SentNotificationDetailsRequest(WSDLEventInterface wsdlEventInterface, Context context){
        this.listener = wsdlEventInterface;
        this.context = context;
    }

    public void getSentNotificationDetails(Object SchoolId, Object ClassId, Object DivId, Object Admin_Id){
        NetworkUtils networkUtils = new NetworkUtils(context);
        if(networkUtils.isNetworkAvailable()){
            String WSDL_NAME = "App_GetSentNotificationDetailsBySchoolIdClassIdDivId";
            String Namespace = "http://tempuri.org/";
            SoapObject Request = new SoapObject(Namespace,WSDL_NAME);

            PropertyInfo p1 = new PropertyInfo();
            p1.setNamespace(Namespace);
            p1.setName("SchoolId");
            p1.setValue(SchoolId);
            Request.addProperty(p1);

            PropertyInfo p2 = new PropertyInfo();
            p2.setNamespace(Namespace);
            p2.setName("ClassId");
            p2.setValue(ClassId);
            Request.addProperty(p2);

            PropertyInfo p3 = new PropertyInfo();
            p3.setNamespace(Namespace);
            // The division element is named divId in lower camel case, while its neighbours are
            // SchoolId and ClassId. The name must match the service's parameter exactly.
            p3.setName("divId");
            p3.setValue(DivId);
            Request.addProperty(p3);

            PropertyInfo p4 = new PropertyInfo();
            p4.setNamespace(Namespace);
            // Admin_Id uses an underscore, unlike the other three elements here; each element
            // keeps the name the operation's parameter has.
            p4.setName("Admin_Id");
            p4.setValue(Admin_Id);
            Request.addProperty(p4);



            SoapCallTask sct = new SoapCallTask(Request,WSDL_NAME,listener);
        }else{
            listener.WSDLNoInternet();
        }
    }
}
