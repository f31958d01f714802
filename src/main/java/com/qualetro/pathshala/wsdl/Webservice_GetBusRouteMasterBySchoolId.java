/*
 * Calls the GetBusRouteMasterBySchoolId SOAP operation. When AppHelper reports a network, CallWS
 * wraps schoolId as School_Id and passes the request and the handler to CallWSDLTask; without one,
 * it only calls WSDLNoInternet.
 */
package com.qualetro.pathshala.wsdl;

import android.app.Activity;

import com.qualetro.pathshala.common.AppHelper;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class Webservice_GetBusRouteMasterBySchoolId {

private static transient String TAG="Webservice_GetBusRouteMasterBySchoolId";
	
	WSDLEventInterface eventHandler;
	Activity activity;
	
	public Webservice_GetBusRouteMasterBySchoolId(WSDLEventInterface eventHandler,Activity activity) {
		this.eventHandler=eventHandler;
		this.activity=activity;
		
	}
	
	public void CallWS(Object schoolId) {
		boolean isNetWrkAvlble=new AppHelper(activity).isAnyNetworkConnected();
		
		if(isNetWrkAvlble){
			SoapObject sObject=new SoapObject("http://tempuri.org/","GetBusRouteMasterBySchoolId");
			PropertyInfo pUserId=new PropertyInfo();
			pUserId.setNamespace("http://tempuri.org/");
			pUserId.setName("School_Id");
			pUserId.setValue(schoolId);
			
			sObject.addProperty(pUserId);
			
			
			// CallWS returns as soon as the task exists and gives the caller no result, so what
			// the caller learns of the reply comes through the handler.
			CallWSDLTask task=new CallWSDLTask(sObject,"GetBusRouteMasterBySchoolId", eventHandler);
			
			
		}
		else{		
			eventHandler.WSDLNoInternet();
		}
	}
	
}
