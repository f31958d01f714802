/*
 * Calls the GetAllFacultyMasterBySchoolId SOAP operation with a school id. If AppHelper finds a
 * network, CallWS sends the id through CallWSDLTask with the handler; otherwise it calls
 * WSDLNoInternet.
 */
package com.qualetro.pathshala.wsdl;

import android.content.Context;

import com.qualetro.pathshala.common.AppHelper;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class Webservice_GetAllFacultyMasterBySchoolId {

	WSDLEventInterface eventHandler;
	Context context;

	public Webservice_GetAllFacultyMasterBySchoolId(WSDLEventInterface eventHandler,Context context) {
		this.eventHandler=eventHandler;
		this.context=context;
	}

	/**
	 * The id is an int here, unlike the other callers in this package, which take Object. For
	 * example, 12 is boxed to Integer 12 when passed to setValue.
	 */
	public void CallWS(int School_Id) {
		boolean isNetWrkAvlble=new AppHelper(context).isAnyNetworkConnected();
		
		if(isNetWrkAvlble){
			SoapObject sObject=new SoapObject("http://tempuri.org/","GetAllFacultyMasterBySchoolId");
			
			PropertyInfo pInfo=new PropertyInfo();
			pInfo.setNamespace("http://tempuri.org/");
			pInfo.setName("School_Id");
			
			pInfo.setValue(School_Id);
			sObject.addProperty(pInfo);
			
		
			CallWSDLTask task=new CallWSDLTask(sObject,"GetAllFacultyMasterBySchoolId", eventHandler);
		}
		else{		
			eventHandler.WSDLNoInternet();
		}
	}

}
