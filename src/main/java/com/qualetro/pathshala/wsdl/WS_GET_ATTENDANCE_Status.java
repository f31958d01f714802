/*
 * Requests GetAttendanceStatus for a school id. When AppHelper reports a connection, it builds a
 * SoapObject with one namespaced SchoolId element and passes it with the listener to CallWSDLTask;
 * otherwise it calls WSDLNoInternet.
 */
package com.qualetro.pathshala.wsdl;

import android.content.Context;

import com.qualetro.pathshala.common.AppHelper;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class WS_GET_ATTENDANCE_Status
{
    private static transient String TAG = "WS_GET_ATTENDANCE_Status";
    WSDLEventInterface eventHandler;
    Context activity;

    public WS_GET_ATTENDANCE_Status(WSDLEventInterface lis, Context a)
    {
        eventHandler=lis;
        activity=a;
    }


    /**
     * The id is typed Object and is stored as given, so its runtime type is the value ksoap2
     * receives.
     */
    public void CallWS (Object SchoolID)
    {
    	if ((new AppHelper(activity)).isAnyNetworkConnected())
    	{
    		SoapObject request = new SoapObject("http://tempuri.org/", "GetAttendanceStatus");
	    	PropertyInfo paramSchoolId = new PropertyInfo();
	    	paramSchoolId.setNamespace("http://tempuri.org/");
	    	paramSchoolId.setName("SchoolId");
	    	paramSchoolId.setValue(SchoolID);
	    	request.addProperty(paramSchoolId);
	    	
	    	new CallWSDLTask(request,"GetAttendanceStatus",this.eventHandler);
   		 	return;
    	}
    	eventHandler.WSDLNoInternet();
    	
    }
}
