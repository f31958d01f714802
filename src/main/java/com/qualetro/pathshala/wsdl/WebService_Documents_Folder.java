/*
 * Requests daily-activity categories through App_GetAllDailyActivityCatMasterById. It sends
 * SchoolID, DivisionId and StudentId in that order when AppHelper reports a network, and calls
 * WSDLNoInternet otherwise.
 */
package com.qualetro.pathshala.wsdl;

import android.app.Activity;

import com.qualetro.pathshala.common.AppHelper;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class WebService_Documents_Folder
{
    WSDLEventInterface eventHandler;
    Activity activity;

    public WebService_Documents_Folder(WSDLEventInterface lis, Activity a)
    {
        eventHandler=lis;
        activity=a;
    }


    /**
     * Shares its name with the method in the documents helper but calls a different operation; the
     * ids are typed Object and are sent with their runtime type.
     */
    public void CallWSDocument (Object SchoolId,Object DivId,Object StudentId)
    {
    	if ((new AppHelper(activity)).isAnyNetworkConnected())
    	{
	    	SoapObject request = new SoapObject("http://tempuri.org/", "App_GetAllDailyActivityCatMasterById");
	    	PropertyInfo paramSchoolId = new PropertyInfo();
	    	// Only three properties are sent.
	    	PropertyInfo paramDivisionId = new PropertyInfo();
	    	PropertyInfo paramStudentId = new PropertyInfo();
    		paramSchoolId.setNamespace("http://tempuri.org/");
	    	// SchoolID is capitalised here, unlike SchoolId in the attendance requests; each
	    	// request keeps its own spelling because XML names are case-sensitive.
	    	paramSchoolId.setName("SchoolID");
	    	paramSchoolId.setValue(SchoolId);
	    	paramDivisionId.setNamespace("http://tempuri.org/");
	    	paramDivisionId.setName("DivisionId");
	    	paramDivisionId.setValue(DivId);
	    	paramStudentId.setNamespace("http://tempuri.org/");
	    	paramStudentId.setName("StudentId");
	    	paramStudentId.setValue(StudentId);
	    	request.addProperty(paramSchoolId);
	    	request.addProperty(paramDivisionId);
	    	request.addProperty(paramStudentId);
	    	new CallWSDLTask(request,"App_GetAllDailyActivityCatMasterById",this.eventHandler);
    		 return;
    		 }
    	eventHandler.WSDLNoInternet();	
    }
}
