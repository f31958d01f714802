/*
 * Sends an SMS request for a school's class and division through App_SendSMS. The connection test
 * comes from AppHelper.isAnyNetworkConnected, not NetworkUtils as in most requests here, so a
 * change to either check affects a different set of requests. The six arguments are added as
 * namespaced elements in argument order, and the request goes to SoapCallTask with the stored
 * listener. Without a connection, WSDLNoInternet is called instead.
 */
package com.qualetro.pathshalaadmin.webservice;

import android.content.Context;

import com.qualetro.pathshala.common.AppHelper;
import com.qualetro.pathshala.wsdl.WSDLEventInterface;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class SendSmsRequest {
    Context context;
    WSDLEventInterface listener;

    public SendSmsRequest(WSDLEventInterface wsdlEventInterface, Context context)
    {
        this.listener = wsdlEventInterface;
        this.context = context;
    }

    public void sendSms(Object SchoolId, Object ClassId, Object DivId,Object Message,Object UserId,Object Data){
        // A fresh AppHelper is made from the stored context on each call, so nothing is kept
        // between sends.
        AppHelper appHelper=new AppHelper(context);
        if(appHelper.isAnyNetworkConnected()){
            String WSDL_NAME = "App_SendSMS";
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
            p3.setName("DivId");
            p3.setValue(DivId);
            Request.addProperty(p3);


            // Message and Data are passed on as the caller's objects; nothing here checks the
            // length or content of the text.
            PropertyInfo p4 = new PropertyInfo();
            p4.setNamespace(Namespace);
            p4.setName("Message");
            p4.setValue(Message);
            Request.addProperty(p4);

            PropertyInfo p5 = new PropertyInfo();
            p5.setNamespace(Namespace);
            p5.setName("UserId");
            p5.setValue(UserId);
            Request.addProperty(p5);

            PropertyInfo p6 = new PropertyInfo();
            p6.setNamespace(Namespace);
            p6.setName("Data");
            p6.setValue(Data);
            Request.addProperty(p6);

            SoapCallTask sct = new SoapCallTask(Request,WSDL_NAME,listener);
        }else{
            listener.WSDLNoInternet();
        }
    }
}
