/*
 * Asks the server for today's faculty leave details by sending the
 * GetTodaysFacultyLeaveDetailsBySchoolId SOAP operation. CallWS first checks connectivity through
 * an AppHelper built on the stored Activity. When connected, it fills a SoapObject and hands it,
 * with the stored handler, to CallWSDLTask. When not, it only calls the handler's WSDLNoInternet.
 */
package com.qualetro.pathshala.wsdl;

import android.app.Activity;

import com.qualetro.pathshala.common.AppHelper;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class Webservice_GetTodaysFacultyLeaveDetailsBySchoolId {
    List<WSDLPropertyInfo> properties = new ArrayList();
    WSDLEventInterface eventHandler;
    Activity activity;

    public Webservice_GetTodaysFacultyLeaveDetailsBySchoolId(WSDLEventInterface teacherEvent, Activity activity){
        this.eventHandler = teacherEvent;
        this.activity = activity;
    }

    public void CallWS(int School_ID, Object FacultyID) {
        if (new AppHelper(activity).isAnyNetworkConnected()) {
            SoapObject request = new SoapObject("http://tempuri.org/", "GetTodaysFacultyLeaveDetailsBySchoolId");

            PropertyInfo propInfo = new PropertyInfo();
            propInfo.setNamespace("http://tempuri.org/");
            // The server sees the strings set here, not the Java parameter names. School_ID is
            // autoboxed to Integer, and FacultyID goes as the caller passed it.
            propInfo.setName("School_Id");
            propInfo.setValue(School_ID);
            request.addProperty(propInfo);

            PropertyInfo propInfo2 = new PropertyInfo();
            propInfo2.setNamespace("http://tempuri.org/");
            propInfo2.setName("FacultyID");
            propInfo2.setValue(FacultyID);
            request.addProperty(propInfo2);

            CallWSDLTask callWSDLTask = new CallWSDLTask(request, "GetTodaysFacultyLeaveDetailsBySchoolId", eventHandler);
        }else {
            eventHandler.WSDLNoInternet();
        }
    }
}
