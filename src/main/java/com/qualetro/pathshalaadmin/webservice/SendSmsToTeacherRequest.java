/*
 * Sends an SMS to a school's teachers through App_SendSMS_Teacher, checking connectivity with
 * AppHelper as SendSmsRequest does. Its parameters are typed, int for the ids and String for the
 * texts, so callers can't pass arbitrary objects. Four elements go out in parameter order and the
 * request is handed with the listener to SoapCallTask, or WSDLNoInternet is called when offline.
 */
package com.qualetro.pathshalaadmin.webservice;

import android.content.Context;

import com.qualetro.pathshala.common.AppHelper;
import com.qualetro.pathshala.wsdl.WSDLEventInterface;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class SendSmsToTeacherRequest {
    Context context;
    WSDLEventInterface listener;

    public SendSmsToTeacherRequest(WSDLEventInterface wsdlEventInterface, Context context)
    {
        this.listener = wsdlEventInterface;
        this.context = context;
    }

    public void sendSmsToTeacher(int SchoolId, String Message, int UserId, String Data)
    {
        AppHelper appHelper=new AppHelper(context);
        if(appHelper.isAnyNetworkConnected())
        {
            String WSDL_NAME="App_SendSMS_Teacher";
            String Namespace = "http://tempuri.org/";
            // The operation name is written out here as well as held in WSDL_NAME. Renaming it
            // means changing both strings, or the envelope and the name given to the task will
            // disagree.
            SoapObject Request = new SoapObject(Namespace,"App_SendSMS_Teacher");

            PropertyInfo p1 = new PropertyInfo();
            p1.setNamespace(Namespace);
            p1.setName("SchoolId");
            p1.setValue(SchoolId);
            Request.addProperty(p1);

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

            SoapCallTask sct =new SoapCallTask(Request,WSDL_NAME,listener);
        }
        else
        {
            listener.WSDLNoInternet();
        }
    }
}
