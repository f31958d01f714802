package com.qualetro.pathshala.wsdl;

import android.app.Activity;

import com.qualetro.pathshala.common.AppHelper;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

/**
 * Fetches daily activity categories for a school, division and student.
 */
public class WebService_Documents_Folder
{
    WSDLEventInterface eventHandler;
    Activity activity;

    public WebService_Documents_Folder(WSDLEventInterface lis, Activity a)
    {
        eventHandler=lis;
        activity=a;
    }


    public void CallWSDocument (Object SchoolId,Object DivId,Object StudentId)
    {
    	if ((new AppHelper(activity)).isAnyNetworkConnected())
    	{
	    	SoapObject localSoapObject = new SoapObject("http://tempuri.org/", "App_GetAllDailyActivityCatMasterById");
	    	PropertyInfo localPropertyInfo1 = new PropertyInfo();
	    	// No localPropertyInfo2 exists here, so only three properties are sent.
	    	PropertyInfo localPropertyInfo3 = new PropertyInfo();
	    	PropertyInfo localPropertyInfo4 = new PropertyInfo();
    		localPropertyInfo1.setNamespace("http://tempuri.org/");
	    	localPropertyInfo1.setName("SchoolID");
	    	localPropertyInfo1.setValue(SchoolId);
	    	localPropertyInfo3.setNamespace("http://tempuri.org/");
	    	// The division is sent as DivisionId.
	    	localPropertyInfo3.setName("DivisionId");
	    	localPropertyInfo3.setValue(DivId);
	    	localPropertyInfo4.setNamespace("http://tempuri.org/");
	    	localPropertyInfo4.setName("StudentId");
	    	localPropertyInfo4.setValue(StudentId);
	    	localSoapObject.addProperty(localPropertyInfo1);
	    	localSoapObject.addProperty(localPropertyInfo3);
	    	localSoapObject.addProperty(localPropertyInfo4);
	    	// The name given here is the one reported back through WSDLFinished.
	    	new CallWSDLTask(localSoapObject,"App_GetAllDailyActivityCatMasterById",this.eventHandler);
    		 return;
    		 }
    	eventHandler.WSDLNoInternet();	
    }
}
