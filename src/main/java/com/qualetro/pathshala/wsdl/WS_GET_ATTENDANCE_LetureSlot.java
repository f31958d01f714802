package com.qualetro.pathshala.wsdl;

import android.content.Context;

import com.qualetro.pathshala.common.AppHelper;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

/**
 * Requests the lecture slots for a school, year, class and division.
 */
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


    /**
     * Any Object is passed through as a value without checks, so null or wrongly typed IDs reach
     * the server unchanged.
     */
    public void CallWS (Object SchoolID,Object Yearid,Object ClassId,Object DivId)
    {
    	if ((new AppHelper(activity)).isAnyNetworkConnected())
    	 {
    		// Every property uses the same namespace as the method element, which the service
    		// expects.
    		SoapObject localSoapObject = new SoapObject("http://tempuri.org/", "GetAttendanceLectureSlot");
	    	PropertyInfo localPropertyInfo1 = new PropertyInfo();
	    	localPropertyInfo1.setNamespace("http://tempuri.org/");
	    	localPropertyInfo1.setName("SchoolId");
	    	localPropertyInfo1.setValue(SchoolID);
	    	localSoapObject.addProperty(localPropertyInfo1);
	    	PropertyInfo localPropertyInfo2 = new PropertyInfo();
	    	localPropertyInfo2.setNamespace("http://tempuri.org/");
	    	localPropertyInfo2.setName("YearId");
	    	localPropertyInfo2.setValue(Yearid);
	    	localSoapObject.addProperty(localPropertyInfo2);
	    	PropertyInfo localPropertyInfo3 = new PropertyInfo();
	    	localPropertyInfo3.setNamespace("http://tempuri.org/");
	    	localPropertyInfo3.setName("ClassId");
	    	localPropertyInfo3.setValue(ClassId);
	    	localSoapObject.addProperty(localPropertyInfo3);
	    	PropertyInfo localPropertyInfo4 = new PropertyInfo();
	    	localPropertyInfo4.setNamespace("http://tempuri.org/");
	    	localPropertyInfo4.setName("DivId");
	    	localPropertyInfo4.setValue(DivId);
	    	localSoapObject.addProperty(localPropertyInfo4);
	    	// The task is created and not kept, and the method name given here is the one reported
	    	// back through WSDLFinished.
	    	new CallWSDLTask(localSoapObject,"GetAttendanceLectureSlot",this.eventHandler);
    		 return;
    		 }
    	// Reached only when no network is connected; no request is made then.
    	eventHandler.WSDLNoInternet();	
    }
}
