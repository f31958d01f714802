/*
 * Sends a notification to a school's teachers through App_SendNotificationToTeacher, with no class
 * or division filter. Its five arguments become namespaced elements in argument order, ending with
 * IsAttachment. The request is passed with the stored listener to SoapCallTask; without a network,
 * only WSDLNoInternet is called on the listener.
 */
package com.qualetro.pathshalaadmin.webservice;

import android.content.Context;

import com.qualetro.pathshala.wsdl.WSDLEventInterface;
import com.qualetro.pathshalaadmin.common.NetworkUtils;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class SendNotificationToTeacherRequest
{
    Context context;
    WSDLEventInterface listener;

    public SendNotificationToTeacherRequest(WSDLEventInterface wsdlEventInterface, Context context)
    {
        this.listener = wsdlEventInterface;
        this.context = context;
    }

    /**
     * IsAttachment is sent as a separate element alongside Data and is forwarded as given, with no
     * check that it agrees with the Data value.
     */
    public void sendNotificationToTeacher(Object SchoolId, Object Message, Object UserId, Object Data, Object IsAttachment){
        NetworkUtils networkUtils = new NetworkUtils(context);
        if(networkUtils.isNetworkAvailable()){
            String WSDL_NAME = "App_SendNotificationToTeacher";
            String Namespace = "http://tempuri.org/";
            SoapObject Request = new SoapObject(Namespace,WSDL_NAME);

            PropertyInfo p1 = new PropertyInfo();
            p1.setNamespace(Namespace);
            p1.setName("SchoolId");
            p1.setValue(SchoolId);
            Request.addProperty(p1);


            PropertyInfo p2 = new PropertyInfo();
            p2.setNamespace(Namespace);
            p2.setName("Message");
            p2.setValue(Message);
            Request.addProperty(p2);


            PropertyInfo p3 = new PropertyInfo();
            p3.setNamespace(Namespace);
            p3.setName("UserId");
            p3.setValue(UserId);
            Request.addProperty(p3);


            PropertyInfo p4 = new PropertyInfo();
            p4.setNamespace(Namespace);
            p4.setName("Data");
            p4.setValue(Data);
            Request.addProperty(p4);

            // Unlike the class-and-division attachment request, this one has no ClassId or DivId
            // elements; SchoolId alone scopes the request.
            PropertyInfo p5 = new PropertyInfo();
            p5.setNamespace(Namespace);
            p5.setName("IsAttachment");
            p5.setValue(IsAttachment);
            Request.addProperty(p5);

            SoapCallTask sct = new SoapCallTask(Request,WSDL_NAME,listener);
        }else{
            listener.WSDLNoInternet();
        }
    }
}
