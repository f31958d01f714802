/*
 * Calls the GetCalendarEventByEmpId SOAP operation, sending Emp_Id under the same element name.
 * CallWS checks connectivity through AppHelper. If connected, it passes the request and the
 * handler to CallWSDLTask; otherwise it calls WSDLNoInternet.
 */
package com.qualetro.pathshala.wsdl;

import android.content.Context;

import com.qualetro.pathshala.common.AppHelper;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class Webservice_GetCalendarEventByEventCalendarID_Faculty {

	WSDLEventInterface eventHandler;
	Context activity;

	public Webservice_GetCalendarEventByEventCalendarID_Faculty(WSDLEventInterface eventHandler,Context activity) {
		this.eventHandler=eventHandler;
		this.activity=activity;
		
	}

	public void CallWS(Object Emp_Id) {
		boolean isNetWrkAvlble=new AppHelper(activity).isAnyNetworkConnected();

		if(isNetWrkAvlble){
			SoapObject sObject=new SoapObject("http://tempuri.org/","GetCalendarEventByEmpId");

			PropertyInfo pInfo=new PropertyInfo();
			pInfo.setNamespace("http://tempuri.org/");
			pInfo.setName("Emp_Id");

			pInfo.setValue(Emp_Id);
			sObject.addProperty(pInfo);


			// The name given to the task is GetCalendarEventByEmpId, matching the SoapObject
			// rather than the class name.
			CallWSDLTask task=new CallWSDLTask(sObject,"GetCalendarEventByEmpId", eventHandler);


		}
		else{		
			eventHandler.WSDLNoInternet();
		}
	}

}
