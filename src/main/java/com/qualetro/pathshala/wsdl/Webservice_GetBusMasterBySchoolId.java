/*
 * Calls the GetBusMasterBySchoolId SOAP operation. CallWS tests connectivity through AppHelper on
 * the stored Activity. If connected, it sends schoolId as School_Id through CallWSDLTask with the
 * handler; otherwise it calls WSDLNoInternet without building a request.
 */
package com.qualetro.pathshala.wsdl;

import android.app.Activity;

import com.qualetro.pathshala.common.AppHelper;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class Webservice_GetBusMasterBySchoolId {

private static transient String TAG="Webservice_GetBusMasterBySchoolId";
	
	WSDLEventInterface eventHandler;
	Activity activity;
	
	/**
	 * The Activity is kept only to build the AppHelper for the network check in CallWS.
	 */
	public Webservice_GetBusMasterBySchoolId(WSDLEventInterface eventHandler,Activity activity) {
		this.eventHandler=eventHandler;
		this.activity=activity;
		
	}
	
	

	public void CallWS(Object schoolId) {
		boolean isNetWrkAvlble=new AppHelper(activity).isAnyNetworkConnected();
		
		if(isNetWrkAvlble){
			
			SoapObject sObject=new SoapObject("http://tempuri.org/","GetBusMasterBySchoolId");
			PropertyInfo pUserId=new PropertyInfo();
			pUserId.setNamespace("http://tempuri.org/");
			pUserId.setName("School_Id");
			pUserId.setValue(schoolId);
			
			sObject.addProperty(pUserId);
			
			
			CallWSDLTask task=new CallWSDLTask(sObject,"GetBusMasterBySchoolId", eventHandler);
			
			
		}
		else{		
			eventHandler.WSDLNoInternet();
		}
	}
	
}
