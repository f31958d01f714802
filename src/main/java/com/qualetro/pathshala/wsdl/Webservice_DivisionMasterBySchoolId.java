/*
 * Builds a request for the GetAllDivisionMasterBySchoolID SOAP operation and starts it, once per
 * CallWS call. CallWS first checks connectivity through AppHelper. When a network is available, it
 * adds SchoolID and then Emp_Id to the request and hands the request and the handler to
 * CallWSDLTask. When no network is available, it calls WSDLNoInternet on that same handler
 * instead.
 */
package com.qualetro.pathshala.wsdl;

import android.app.Activity;

import com.qualetro.pathshala.common.AppHelper;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class Webservice_DivisionMasterBySchoolId {

	WSDLEventInterface eventHandler;

	private static transient String TAG = "Webservice_DivisionMasterBySchoolId";
Activity activity;

public Webservice_DivisionMasterBySchoolId(WSDLEventInterface eventHandler,Activity activity) {
	this.eventHandler=eventHandler;
	this.activity=activity;
	
}


/**
 * Both ids are passed on as given, with no check or conversion here.
 */
public void CallWS(Object SchoolID,Object Emp_Id) {
	boolean isNetWrkAvlble=new AppHelper(activity).isAnyNetworkConnected();
	
	if(isNetWrkAvlble){
		SoapObject sObject=new SoapObject("http://tempuri.org/","GetAllDivisionMasterBySchoolID");
		
		PropertyInfo pInfo=new PropertyInfo();
		pInfo.setNamespace("http://tempuri.org/");
		pInfo.setName("SchoolID");
		
		pInfo.setValue(SchoolID);
		sObject.addProperty(pInfo);
		
		pInfo=new PropertyInfo();
		pInfo.setNamespace("http://tempuri.org/");
		pInfo.setName("Emp_Id");
		
		pInfo.setValue(Emp_Id);
		sObject.addProperty(pInfo);
		
		CallWSDLTask task=new CallWSDLTask(sObject,"GetAllDivisionMasterBySchoolID", eventHandler);
		
		
	}
	else{		
		eventHandler.WSDLNoInternet();
	}
}

}
