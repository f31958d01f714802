/*
 * Sends the GetAttendanceLectureSlot SOAP request with school, year, class and division ids when a
 * network is available, and calls the listener's WSDLNoInternet otherwise. CallWS builds a
 * SoapObject, adds one namespaced PropertyInfo for each id, then hands the request, the operation
 * name and the listener to CallWSDLTask.
 */
package com.qualetro.pathshala.wsdl;

import android.content.Context;

import com.qualetro.pathshala.common.AppHelper;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class WS_GET_ATTENDANCE_LetureSlot
{
    private static transient String TAG = "WS_GET_ATTENDANCE_LetureSlot";
    WSDLEventInterface eventHandler;
    Context activity;

    public WS_GET_ATTENDANCE_LetureSlot(WSDLEventInterface lis, Context a)
    {
        eventHandler=lis;
        activity=a;
    }


    public void CallWS (Object SchoolID,Object Yearid,Object ClassId,Object DivId)
    {
    	// A request is built only when a network is connected; the return inside this branch keeps
    	// WSDLNoInternet from also being called.
    	if ((new AppHelper(activity)).isAnyNetworkConnected())
    	 {
    		// Each parameter gets the request's namespace, and elements follow the order of the
    		// addProperty calls: SchoolId, YearId, ClassId, DivId.
    		SoapObject request = new SoapObject("http://tempuri.org/", "GetAttendanceLectureSlot");
	    	PropertyInfo paramSchoolId = new PropertyInfo();
	    	paramSchoolId.setNamespace("http://tempuri.org/");
	    	paramSchoolId.setName("SchoolId");
	    	paramSchoolId.setValue(SchoolID);
	    	request.addProperty(paramSchoolId);
	    	PropertyInfo paramYearId = new PropertyInfo();
	    	paramYearId.setNamespace("http://tempuri.org/");
	    	paramYearId.setName("YearId");
	    	paramYearId.setValue(Yearid);
	    	request.addProperty(paramYearId);
	    	PropertyInfo paramClassId = new PropertyInfo();
	    	paramClassId.setNamespace("http://tempuri.org/");
	    	paramClassId.setName("ClassId");
	    	paramClassId.setValue(ClassId);
	    	request.addProperty(paramClassId);
	    	PropertyInfo paramDivId = new PropertyInfo();
	    	paramDivId.setNamespace("http://tempuri.org/");
	    	paramDivId.setName("DivId");
	    	paramDivId.setValue(DivId);
	    	request.addProperty(paramDivId);
	    	// The task object is not kept, and it receives the same operation name as the
	    	// SoapObject above.
	    	new CallWSDLTask(request,"GetAttendanceLectureSlot",this.eventHandler);
    		 return;
    		 }
    	eventHandler.WSDLNoInternet();	
    }
}
