package com.qualetro.pathshala.wsdl;

import android.app.Activity;

import com.qualetro.pathshala.common.AppHelper;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

/**
 * Sends a user's push registration details to the server through the InsertGCMMaster operation.
 */
public class WebServiceGcmServerRegistrstion
{
    WSDLEventInterface eventHandler;
    Activity activity;

    public WebServiceGcmServerRegistrstion(WSDLEventInterface lis, Activity a)
    {
        eventHandler=lis;
        activity=a;
    }


    /**
     * The parameters are sent as UserID, GCMID, IMEI, AppVersion and SchoolID, in that order.
     */
    public void CallWSLogin (int UserId,String GCMId,String IMEI,String AppVersion,int SchoolID)
    {
    	if ((new AppHelper(activity)).isAnyNetworkConnected())
    	{
    		SoapObject localSoapObject = new SoapObject("http://tempuri.org/", "InsertGCMMaster");
	    	PropertyInfo localPropertyInfo1 = new PropertyInfo();
	    	PropertyInfo localPropertyInfo2 = new PropertyInfo();
	    	PropertyInfo localPropertyInfo3 = new PropertyInfo();
	    	PropertyInfo localPropertyInfo4 = new PropertyInfo();
	    	PropertyInfo localPropertyInfo5 = new PropertyInfo();
	    	
	    	localPropertyInfo1.setNamespace("http://tempuri.org/");
	    	// This element name is spelled UserID, while other services here use UserId.
	    	localPropertyInfo1.setName("UserID");
	    	localPropertyInfo1.setValue(UserId);
	    	localPropertyInfo2.setNamespace("http://tempuri.org/");
	    	localPropertyInfo2.setName("GCMID");
	    	localPropertyInfo2.setValue(GCMId);
	    	localPropertyInfo3.setNamespace("http://tempuri.org/");
	    	localPropertyInfo3.setName("IMEI");
	    	localPropertyInfo3.setValue(IMEI);
	    	localPropertyInfo4.setNamespace("http://tempuri.org/");
	    	localPropertyInfo4.setName("AppVersion");
	    	localPropertyInfo4.setValue(AppVersion);
	    	localPropertyInfo5.setNamespace("http://tempuri.org/");
	    	localPropertyInfo5.setName("SchoolID");
	    	localPropertyInfo5.setValue(SchoolID);
	    	
	    	// Properties are added in a fixed order, which sets the order of child elements in the
	    	// request.
	    	localSoapObject.addProperty(localPropertyInfo1);
	    	localSoapObject.addProperty(localPropertyInfo2);
	    	localSoapObject.addProperty(localPropertyInfo3);
	    	localSoapObject.addProperty(localPropertyInfo4);
	    	localSoapObject.addProperty(localPropertyInfo5);
	    	
	    	// The task is started from its constructor, so nothing is kept to cancel it.
	    	new CallWSDLTask(localSoapObject,"InsertGCMMaster",this.eventHandler);
   		 	return;
    	}
    	eventHandler.WSDLNoInternet();
    	
    }
}
