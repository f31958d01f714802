/*
 * Creates a live streaming event through the App_InsertLiveStreamingEvents SOAP method, sending
 * nine caller-supplied values that describe the event and its audience. The handler passed as
 * invoker is stored in wsdlEventInterface and the Context in activity. CallWS uses the Context for
 * a connectivity check, then builds the request and hands it with the method name and handler to
 * CallWSDLTask. When there is no network it calls WSDLNoInternet instead.
 */
package com.qualetro.pathshala.wsdl;

import android.content.Context;

import com.qualetro.pathshala.common.AppHelper;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class Webservice_App_InsertLiveStreamingEvents {
    private static transient String TAG = "Webservice_App_InsertLiveStreamingEvents";
    WSDLEventInterface wsdlEventInterface;
    Context activity;
    public  Webservice_App_InsertLiveStreamingEvents(WSDLEventInterface invoker, Context activity) {
        this.wsdlEventInterface = invoker;
        this.activity = activity;
    }
    /**
     * Properties are added in exactly the order of the CallWS parameters, so the element order in
     * the request follows the argument list from ClassIds through SendType.
     */
    public void CallWS(Object classIds,Object divIds,Object eventName,Object eventDate,Object createdBy, Object School_Id,Object eventTime,Object deptIds,Object sendType) {
        if (new AppHelper(activity).isAnyNetworkConnected()) {
            SoapObject objCallWS = new SoapObject("http://tempuri.org/","App_InsertLiveStreamingEvents");

            //parameters of the web method
            PropertyInfo paramClassIds = new PropertyInfo();
            paramClassIds.setNamespace("http://tempuri.org/");
            // ClassIds, DivIds and DeptIds each travel as a single property value. This class does
            // not join or split lists, so the caller builds any multi-identifier form.
            paramClassIds.setName("ClassIds");
            paramClassIds.setValue(classIds);
            objCallWS.addProperty(paramClassIds);
            //DivisionIds
            PropertyInfo paramDivisionIds = new PropertyInfo();
            paramDivisionIds.setNamespace("http://tempuri.org/");
            paramDivisionIds.setName("DivIds");
            paramDivisionIds.setValue(divIds);
            objCallWS.addProperty(paramDivisionIds);
            //EventName
            PropertyInfo paramEventName = new PropertyInfo();
            paramEventName.setNamespace("http://tempuri.org/");
            paramEventName.setName("EventName");
            paramEventName.setValue(eventName);
            objCallWS.addProperty(paramEventName);
            //EventDate
            PropertyInfo paramEventDate = new PropertyInfo();
            paramEventDate.setNamespace("http://tempuri.org/");
            // Date and time are sent as two separate properties, EventDate and EventTime, and
            // neither is parsed or checked here.
            paramEventDate.setName("EventDate");
            paramEventDate.setValue(eventDate);
            objCallWS.addProperty(paramEventDate);
            //CreatedBy
            PropertyInfo paramcreatedBy = new PropertyInfo();
            paramcreatedBy.setNamespace("http://tempuri.org/");
            paramcreatedBy.setName("CreatedBy");
            paramcreatedBy.setValue(createdBy);
            objCallWS.addProperty(paramcreatedBy);
            //SchoolId
            PropertyInfo paramSchoolId = new PropertyInfo();
            paramSchoolId.setNamespace("http://tempuri.org/");
            // The School_Id element name uses an underscore, unlike CreatedBy and the other names
            // in this request, and is sent exactly as written.
            paramSchoolId.setName("School_Id");
            paramSchoolId.setValue(School_Id);
            objCallWS.addProperty(paramSchoolId);

            //EventTime
            PropertyInfo paramEventTime = new PropertyInfo();
            paramEventTime.setNamespace("http://tempuri.org/");
            paramEventTime.setName("EventTime");
            paramEventTime.setValue(eventTime);
            objCallWS.addProperty(paramEventTime);
            //DeptIds
            PropertyInfo paramDeptIds = new PropertyInfo();
            paramDeptIds.setNamespace("http://tempuri.org/");
            paramDeptIds.setName("DeptIds");
            paramDeptIds.setValue(deptIds);
            objCallWS.addProperty(paramDeptIds);
            //SendType
            PropertyInfo paramSendType= new PropertyInfo();
            paramSendType.setNamespace("http://tempuri.org/");
            paramSendType.setName("SendType");
            paramSendType.setValue(sendType);
            objCallWS.addProperty(paramSendType);

            new CallWSDLTask(objCallWS,"App_InsertLiveStreamingEvents",wsdlEventInterface);
        } else {
           // With no network the event is not created, and the handler learns of this only through
           // WSDLNoInternet.
           wsdlEventInterface.WSDLNoInternet();
        }
    }
}
