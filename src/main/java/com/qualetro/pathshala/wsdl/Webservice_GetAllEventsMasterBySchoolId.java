/*
 * Calls the GetAllEventsMasterBySchoolId SOAP operation, sending schoolId under the element name
 * School_Id. A network check through AppHelper decides between two paths on each call: building
 * the request for CallWSDLTask, or calling WSDLNoInternet on the handler.
 */
package com.qualetro.pathshala.wsdl;

import android.content.Context;

import com.qualetro.pathshala.common.AppHelper;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class Webservice_GetAllEventsMasterBySchoolId {
private static transient String TAG="Webservice_GetAllEventsMasterBySchoolId";
WSDLEventInterface eventHandler;

Context activity;

public Webservice_GetAllEventsMasterBySchoolId(WSDLEventInterface eventHandler,Context activity) {
	this.eventHandler=eventHandler;
	this.activity=activity;
	
}


public void CallWS(Object schoolId) {
	boolean isNetWrkAvlble=new AppHelper(activity).isAnyNetworkConnected();
	
	if(isNetWrkAvlble){
		
		SoapObject sObject=new SoapObject("http://tempuri.org/","GetAllEventsMasterBySchoolId");
		PropertyInfo pUserId=new PropertyInfo();
		pUserId.setNamespace("http://tempuri.org/");
		pUserId.setName("School_Id");
		pUserId.setValue(schoolId);
		
		sObject.addProperty(pUserId);
		
		
		// The task receives the same operation name as the SoapObject, so a rename has to change
		// both strings.
		CallWSDLTask task=new CallWSDLTask(sObject,"GetAllEventsMasterBySchoolId", eventHandler);
	}
	else{		
		eventHandler.WSDLNoInternet();
	}
}

}
