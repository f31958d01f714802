/*
 * Requests fee details from GetStudentFeesDetailsByStudentId for one student id. It first checks
 * connectivity, and reports WSDLNoInternet to the handler when offline.
 */
package com.qualetro.pathshala.wsdl;

import android.content.Context;

import com.qualetro.pathshala.common.AppHelper;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class Webservice_GetStudentFeesDetailsByStudentId {

	public static transient String TAG = Webservice_GetStudentFeesDetailsByStudentId.class.getSimpleName();
	WSDLEventInterface eventHandler;
	/**
	 * Context held only to build the AppHelper used for the connectivity check.
	 */
	Context activicty;
	
	public Webservice_GetStudentFeesDetailsByStudentId(WSDLEventInterface handler, Context act) {
		this.eventHandler = handler;
		this.activicty = act;
	}
	
	public void CallWS(Object StudentId) {
		
		// check if internet is connected or not
		final AppHelper appHelper = new AppHelper(activicty);
		
		if (appHelper.isAnyNetworkConnected()) {
			SoapObject request = new SoapObject("http://tempuri.org/","GetStudentFeesDetailsByStudentId");
			
			// add filter options
			PropertyInfo propStudentId = new PropertyInfo();
			// The id is sent as Student_Id in the shared namespace, passed through as the caller
			// gave it.
			propStudentId.setNamespace("http://tempuri.org/");
			propStudentId.setName("Student_Id");
			propStudentId.setValue(StudentId);
			request.addProperty(propStudentId);				
			
			new CallWSDLTask(request,"GetStudentFeesDetailsByStudentId",eventHandler);
			
		}
		else {
			eventHandler.WSDLNoInternet();
		}
	}
}
