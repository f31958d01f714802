/*
 * Calls the GetCalendarEventByStudentId SOAP operation, sending StudentId under the element name
 * StudentId. If AppHelper reports a network, the request goes to CallWSDLTask with the handler. If
 * not, the handler's WSDLNoInternet is called and no request is built.
 */
package com.qualetro.pathshala.wsdl;

import android.app.Activity;

import com.qualetro.pathshala.common.AppHelper;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class Webservice_GetCalendarEventByStudentId {
	WSDLEventInterface eventHandler;
	Activity activity;

	public Webservice_GetCalendarEventByStudentId(WSDLEventInterface eventHandler,Activity activity) {
		this.eventHandler=eventHandler;
		this.activity=activity;
		
	}

	/**
	 * StudentId is sent as given, with no check here.
	 */
	public void CallWS(Object StudentId) {
		boolean isNetWrkAvlble=new AppHelper(activity).isAnyNetworkConnected();
		
		if(isNetWrkAvlble){
			SoapObject sObject=new SoapObject("http://tempuri.org/","GetCalendarEventByStudentId");
			
			PropertyInfo pInfo=new PropertyInfo();
			pInfo.setNamespace("http://tempuri.org/");
			pInfo.setName("StudentId");
			
			pInfo.setValue(StudentId);
			sObject.addProperty(pInfo);
			
			
			CallWSDLTask task=new CallWSDLTask(sObject,"GetCalendarEventByStudentId", eventHandler);
			
			
		}
		else{		
			eventHandler.WSDLNoInternet();
		}
	}

}
