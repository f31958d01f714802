/*
 * Calls the GetBusRouteMasterByParentId SOAP operation, sending parentId under the element name
 * ParentId. CallWS checks the network through AppHelper first. When the device is connected, the
 * request is sent through CallWSDLTask with the handler; when it is offline, WSDLNoInternet is
 * called on that handler instead.
 */
package com.qualetro.pathshala.wsdl;

import android.app.Activity;

import com.qualetro.pathshala.common.AppHelper;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class Webservice_GetBusRouteMasterByParentId {

private static transient String TAG=Webservice_GetBusRouteMasterBySchoolId.class.getSimpleName();
	
	WSDLEventInterface eventHandler;
	Activity activity;
	
	public Webservice_GetBusRouteMasterByParentId(WSDLEventInterface eventHandler,Activity activity) {
		this.eventHandler=eventHandler;
		this.activity=activity;
		
	}
	
	/**
	 * The id is passed on unchanged, so its type and format are left to the caller.
	 */
	public void CallWS(Object parentId) {
		boolean isNetWrkAvlble=new AppHelper(activity).isAnyNetworkConnected();
		
		if(isNetWrkAvlble){
			SoapObject sObject=new SoapObject("http://tempuri.org/","GetBusRouteMasterByParentId");
			
			PropertyInfo pInfo=new PropertyInfo();
			pInfo.setNamespace("http://tempuri.org/");
			pInfo.setName("ParentId");
			
			pInfo.setValue(parentId);
			sObject.addProperty(pInfo);
			
			
			CallWSDLTask task=new CallWSDLTask(sObject,"GetBusRouteMasterByParentId", eventHandler);
			
			
		}
		else{		
			eventHandler.WSDLNoInternet();
		}
	}
	
}
