/*
 * Sends a notification with an attachment payload to a school's class and division through
 * App_SendNotificationAttachment. The six arguments become six namespaced elements in argument
 * order, SchoolId first and Data last. The finished request goes to SoapCallTask with the listener
 * fixed at construction. When NetworkUtils reports no network, no request is built and the
 * listener's WSDLNoInternet is called instead.
 */
package com.qualetro.pathshalaadmin.webservice;

import android.content.Context;

import com.qualetro.pathshala.wsdl.WSDLEventInterface;
import com.qualetro.pathshalaadmin.common.NetworkUtils;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class SendNotificationAttachmentRequest
{
    Context context;
    WSDLEventInterface listener;

    public SendNotificationAttachmentRequest(WSDLEventInterface wsdlEventInterface, Context context)
    {
        this.listener = wsdlEventInterface;
        this.context = context;
    }

    /**
     * Every argument is an Object, so no type checking happens here, and each value goes into the
     * envelope exactly as passed.
     */
    public void sendNotificationAttachment(Object SchoolId, Object ClassId, Object DivId,Object Message,Object UserId,Object Data){
        NetworkUtils networkUtils = new NetworkUtils(context);
        if(networkUtils.isNetworkAvailable()){
            String WSDL_NAME = "App_SendNotificationAttachment";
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

            // Data is the last element. ksoap2 keeps insertion order, so moving this block changes
            // where Data appears in the envelope.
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
