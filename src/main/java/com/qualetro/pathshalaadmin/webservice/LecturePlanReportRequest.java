/*
 * Builds the App_GetLecturePlanReport_ClassDivWise SOAP request, which asks for a lecture plan
 * report filtered by class, division, subject, month and year. getLecturePlanReport maps each
 * argument to a namespaced element, adds them in a fixed order and hands the request with the
 * constructor's listener to SoapCallTask. With no network it builds nothing and calls
 * WSDLNoInternet instead.
 */
package com.qualetro.pathshalaadmin.webservice;

import android.content.Context;

import com.qualetro.pathshala.wsdl.WSDLEventInterface;
import com.qualetro.pathshalaadmin.common.NetworkUtils;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class LecturePlanReportRequest {

    Context context;
    WSDLEventInterface listener;

    public LecturePlanReportRequest(WSDLEventInterface wsdlEventInterface,Context context)
    {
        this.listener =wsdlEventInterface;
        this.context = context;
    }
    public void getLecturePlanReport(Object ClassId,Object DivId,Object SubjectId,Object Month,Object Year)
    {
        NetworkUtils networkUtils =new NetworkUtils(context);
        if(networkUtils.isNetworkAvailable())
        {
            String WSDL_NAME="App_GetLecturePlanReport_ClassDivWise";
            String Namespace = "http://tempuri.org/";
            SoapObject Request = new SoapObject(Namespace,WSDL_NAME);

            // The Java parameters use camel case (ClassId, DivId, SubjectId) but the wire names
            // use underscores. Renaming a parameter never changes the request, while changing a
            // setName string does.
            PropertyInfo p1 = new PropertyInfo();
            p1.setNamespace(Namespace);
            p1.setName("Class_Id");
            p1.setValue(ClassId);
            Request.addProperty(p1);


            PropertyInfo p2 = new PropertyInfo();
            p2.setNamespace(Namespace);
            p2.setName("Div_Id");
            p2.setValue(DivId);
            Request.addProperty(p2);


            PropertyInfo p3 = new PropertyInfo();
            p3.setNamespace(Namespace);
            p3.setName("Subject_Id");
            p3.setValue(SubjectId);
            Request.addProperty(p3);


            // Month and Year are passed on exactly as the caller supplies them; no range check is
            // done here.
            PropertyInfo p4 = new PropertyInfo();
            p4.setNamespace(Namespace);
            p4.setName("Month");
            p4.setValue(Month);
            Request.addProperty(p4);


            PropertyInfo p5 = new PropertyInfo();
            p5.setNamespace(Namespace);
            p5.setName("Year");
            p5.setValue(Year);
            Request.addProperty(p5);

            SoapCallTask sct =new SoapCallTask(Request,WSDL_NAME,listener);
        }
        else
        {
            listener.WSDLNoInternet();
        }
    }
}
