/*
 * Builds the GetDailyStudAttendanceByIdsReport SOAP request for a year, class, division and date,
 * in two forms. The class-lecture form always sends a lecture number. The subject-lecture form
 * adds a subject id and sends the lecture number only when it is positive. Both forms name the
 * same operation and differ only in which elements the request carries. Each method checks
 * connectivity first, then either hands the request and the stored listener to SoapCallTask or
 * calls that listener's WSDLNoInternet.
 */
package com.qualetro.pathshalaadmin.webservice;

import android.content.Context;

import com.qualetro.pathshala.wsdl.WSDLEventInterface;
import com.qualetro.pathshalaadmin.common.NetworkUtils;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class DailyStudAttendanceRequest {
    /**
     * The same listener gets the offline callback and is also passed to SoapCallTask.
     */
    WSDLEventInterface listener;
    Context context;

    public DailyStudAttendanceRequest(WSDLEventInterface listener, Context context)
    {
        this.listener = listener;
        this.context = context;

    }

    //For Class Lectures
    public void getDailyStudAttendanceReport(Object Year_Id, Object Class_Id, Object Div_Id, Object Date, Object LectureNumber)
    {
        NetworkUtils networkUtils =new NetworkUtils(context);
        if(networkUtils.isNetworkAvailable())
        {
            String WSDL_NAME="GetDailyStudAttendanceByIdsReport";
            String Namespace = "http://tempuri.org/";
            SoapObject Request = new SoapObject(Namespace,WSDL_NAME);

            // ksoap2 serializes properties in insertion order, so this form sends Year_Id,
            // Class_Id, Div_Id, Date, LectureNumber, each value as the caller's object.
            PropertyInfo p1 = new PropertyInfo();
            p1.setNamespace(Namespace);
            p1.setName("Year_Id");
            p1.setValue(Year_Id);
            Request.addProperty(p1);


            PropertyInfo p2 = new PropertyInfo();
            p2.setNamespace(Namespace);
            p2.setName("Class_Id");
            p2.setValue(Class_Id);
            Request.addProperty(p2);


            PropertyInfo p3 = new PropertyInfo();
            p3.setNamespace(Namespace);
            p3.setName("Div_Id");
            p3.setValue(Div_Id);
            Request.addProperty(p3);


            PropertyInfo p4 = new PropertyInfo();
            p4.setNamespace(Namespace);
            p4.setName("Date");
            p4.setValue(Date);
            Request.addProperty(p4);


            PropertyInfo p5 = new PropertyInfo();
            p5.setNamespace(Namespace);
            p5.setName("LectureNumber");
            p5.setValue(LectureNumber);
            // In this form LectureNumber is sent whatever its value, including 0, unlike the
            // subject form below.
            Request.addProperty(p5);

            SoapCallTask sct =new SoapCallTask(Request,WSDL_NAME,listener);
        }
        else
        {
            listener.WSDLNoInternet();
        }
    }


    //For Subject Lectures
    public void getDailyStudAttendanceReportWithSubject(Object Year_Id, Object Class_Id, Object Div_Id, Object Date, Object SubjectId, Object LectureNumber)
    {
        NetworkUtils networkUtils =new NetworkUtils(context);
        if(networkUtils.isNetworkAvailable())
        {
            String WSDL_NAME="GetDailyStudAttendanceByIdsReport";
            String Namespace = "http://tempuri.org/";
            SoapObject Request = new SoapObject(Namespace,WSDL_NAME);

            PropertyInfo p1 = new PropertyInfo();
            p1.setNamespace(Namespace);
            p1.setName("Year_Id");
            p1.setValue(Year_Id);
            Request.addProperty(p1);


            PropertyInfo p2 = new PropertyInfo();
            p2.setNamespace(Namespace);
            p2.setName("Class_Id");
            p2.setValue(Class_Id);
            Request.addProperty(p2);


            PropertyInfo p3 = new PropertyInfo();
            p3.setNamespace(Namespace);
            p3.setName("Div_Id");
            p3.setValue(Div_Id);
            Request.addProperty(p3);


            PropertyInfo p4 = new PropertyInfo();
            p4.setNamespace(Namespace);
            p4.setName("Date");
            p4.setValue(Date);
            Request.addProperty(p4);


            // SubjectId sits after Date, and LectureNumber moves to the end and becomes optional.
            PropertyInfo p5 = new PropertyInfo();
            p5.setNamespace(Namespace);
            p5.setName("SubjectId");
            p5.setValue(SubjectId);
            Request.addProperty(p5);

            // The cast requires LectureNumber to be an Integer: any other type throws
            // ClassCastException, and null throws NullPointerException on unboxing. For example, 0
            // or -1 leaves the element out entirely, while 3 appends LectureNumber=3 after
            // SubjectId.
            if ((Integer)LectureNumber>0)
            {
                PropertyInfo p6 = new PropertyInfo();
                p6.setNamespace(Namespace);
                p6.setName("LectureNumber");
                p6.setValue(LectureNumber);
                Request.addProperty(p6);
            }

            SoapCallTask sct =new SoapCallTask(Request,WSDL_NAME,listener);
        }
        else
        {
            listener.WSDLNoInternet();
        }
    }


}
