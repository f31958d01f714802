/*
 * Calls the GetDeviceDetailsByUserId SOAP operation, sending userId as UserId. CallWS checks the
 * network with AppHelper. When connected, the request and the handler go to CallWSDLTask; when
 * not, only WSDLNoInternet is called.
 */
package com.qualetro.pathshala.wsdl;

import android.content.Context;

import com.qualetro.pathshala.common.AppHelper;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class Webservice_GetDeviceDetailsByUserid {

	private static transient String TAG = Webservice_GetDeviceDetailsByUserid.class
			.getSimpleName();

	
	WSDLEventInterface eventHandler;
	Context activity;
	
	public Webservice_GetDeviceDetailsByUserid(WSDLEventInterface eventHandler,Context activity) {
		this.eventHandler=eventHandler;
		this.activity=activity;
	}
	
	public void CallWS(Object userId) {
		boolean isNetWrkAvlble=new AppHelper(activity).isAnyNetworkConnected();
		
		if(isNetWrkAvlble){
			SoapObject sObject=new SoapObject("http://tempuri.org/","GetDeviceDetailsByUserId");
			PropertyInfo pUserId=new PropertyInfo();
			pUserId.setNamespace("http://tempuri.org/");
			pUserId.setName("UserId");
			pUserId.setValue(userId);
			
			sObject.addProperty(pUserId);
			
			
			// The operation string spells UserId with a capital I, matching the SoapObject, though
			// the class name ends in Userid.
			CallWSDLTask task=new CallWSDLTask(sObject,"GetDeviceDetailsByUserId", eventHandler);
		}
		else{		
			eventHandler.WSDLNoInternet();
		}
	}
	
	
}
