/*
 * Registers a device with the InsertGCMMaster SOAP operation, sending the user id, GCM id, IMEI,
 * app version and school id. The request is built only when AppHelper reports a network and is
 * then handed with the listener to CallWSDLTask. Without a network, the listener's WSDLNoInternet
 * is called instead.
 */
package com.qualetro.pathshala.wsdl;

import android.app.Activity;

import com.qualetro.pathshala.common.AppHelper;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class WebServiceGcmServerRegistrstion
{
    WSDLEventInterface eventHandler;
    /**
     * Declared as Activity rather than Context, so callers must pass an Activity even though in
     * this class only the network check uses it.
     */
    Activity activity;

    public WebServiceGcmServerRegistrstion(WSDLEventInterface lis, Activity a)
    {
        eventHandler=lis;
        activity=a;
    }


    public void CallWSLogin (int UserId,String GCMId,String IMEI,String AppVersion,int SchoolID)
    {
    	if ((new AppHelper(activity)).isAnyNetworkConnected())
    	{
    		SoapObject request = new SoapObject("http://tempuri.org/", "InsertGCMMaster");
	    	PropertyInfo paramUserId = new PropertyInfo();
	    	PropertyInfo paramGcmId = new PropertyInfo();
	    	PropertyInfo paramImei = new PropertyInfo();
	    	PropertyInfo paramAppVersion = new PropertyInfo();
	    	PropertyInfo paramSchoolId = new PropertyInfo();
	    	
	    	paramUserId.setNamespace("http://tempuri.org/");
	    	// XML element names are case-sensitive, and this request sends UserID and SchoolID,
	    	// where other helpers send UserId and SchoolId.
	    	paramUserId.setName("UserID");
	    	paramUserId.setValue(UserId);
	    	paramGcmId.setNamespace("http://tempuri.org/");
	    	paramGcmId.setName("GCMID");
	    	paramGcmId.setValue(GCMId);
	    	paramImei.setNamespace("http://tempuri.org/");
	    	paramImei.setName("IMEI");
	    	paramImei.setValue(IMEI);
	    	paramAppVersion.setNamespace("http://tempuri.org/");
	    	paramAppVersion.setName("AppVersion");
	    	paramAppVersion.setValue(AppVersion);
	    	paramSchoolId.setNamespace("http://tempuri.org/");
	    	paramSchoolId.setName("SchoolID");
	    	paramSchoolId.setValue(SchoolID);
	    	
	    	// Properties are written in the order they are added, so UserID comes first and
	    	// SchoolID last, whatever order the PropertyInfo objects were filled in.
	    	request.addProperty(paramUserId);
	    	request.addProperty(paramGcmId);
	    	request.addProperty(paramImei);
	    	request.addProperty(paramAppVersion);
	    	request.addProperty(paramSchoolId);
	    	
	    	new CallWSDLTask(request,"InsertGCMMaster",this.eventHandler);
   		 	return;
    	}
    	eventHandler.WSDLNoInternet();
    	
    }
}
