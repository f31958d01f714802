/*
 * Calls the GetNewsMasterTeacherByNewsId SOAP operation, sending the News_Id argument under the
 * element name NewsId. With no network, CallWS calls WSDLNoInternet on the handler and builds no
 * request. Otherwise the request and the handler go to CallWSDLTask.
 */
package com.qualetro.pathshala.wsdl;

import android.content.Context;

import com.qualetro.pathshala.common.AppHelper;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class Webservice_FacultyNewsMasterByNewsId {

	WSDLEventInterface eventHandler;
	Context activity;

	public Webservice_FacultyNewsMasterByNewsId(WSDLEventInterface eventHandler,Context activity) {
		this.eventHandler=eventHandler;
		this.activity=activity;
		
	}

	public void CallWS(Object News_Id) {
		boolean isNetWrkAvlble=new AppHelper(activity).isAnyNetworkConnected();
		
		if(isNetWrkAvlble){
			SoapObject sObject=new SoapObject("http://tempuri.org/","GetNewsMasterTeacherByNewsId");
			
			PropertyInfo pInfo=new PropertyInfo();
			pInfo.setNamespace("http://tempuri.org/");
			pInfo.setName("NewsId");
			
			pInfo.setValue(News_Id);
			sObject.addProperty(pInfo);
			
			
			// This operation name must stay equal to the one in the SoapObject above; the two are
			// given separately.
			CallWSDLTask task=new CallWSDLTask(sObject,"GetNewsMasterTeacherByNewsId", eventHandler);
			
			
		}
		else{		
			eventHandler.WSDLNoInternet();
		}
	}

}
