/*
 * Calls the GetBusLocationByStudentId SOAP operation, sending StudentId as Student_Id. Each call
 * rechecks connectivity through AppHelper, so a change in network state between calls is picked
 * up. With a network, the request goes to CallWSDLTask with the handler; without one,
 * WSDLNoInternet is called.
 */
package com.qualetro.pathshala.wsdl;

import android.content.Context;

import com.qualetro.pathshala.common.AppHelper;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class Webservice_GetBusLocationByStudentId {
	private static transient String TAG = Webservice_GetBusLocationByStudentId.class
			.getName();
	
	
		
		WSDLEventInterface eventHandler;

	    Context activity;

		public Webservice_GetBusLocationByStudentId(WSDLEventInterface eventHandler,
				Context activity) {
			this.eventHandler = eventHandler;
			this.activity = activity;

		}

		public void CallWS(Object StudentId) {
			boolean isNetWrkAvlble = new AppHelper(activity)
					.isAnyNetworkConnected();

			if (isNetWrkAvlble) {
				
				
				SoapObject sObject = new SoapObject("http://tempuri.org/",
						"GetBusLocationByStudentId");
				PropertyInfo pUserId = new PropertyInfo();
				pUserId.setNamespace("http://tempuri.org/");
				pUserId.setName("Student_Id");
				pUserId.setValue(StudentId);
				
				sObject.addProperty(pUserId);
				
				// The operation name given to the task matches the SoapObject's, so both must
				// change together.
				CallWSDLTask task = new CallWSDLTask(
						sObject, "GetBusLocationByStudentId",eventHandler);
			} else {
				eventHandler.WSDLNoInternet();
			}
			
			
		}

}
