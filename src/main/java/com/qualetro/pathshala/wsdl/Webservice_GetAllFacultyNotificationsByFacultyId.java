/*
 * Calls the App_GetNewsTeacherByTeacherId SOAP operation, sending SchollId as SchoolId and
 * TeacherId as TeacherId. CallWS checks connectivity through AppHelper. When connected, it hands
 * the two-parameter request and the handler to CallWSDLTask; otherwise it calls WSDLNoInternet.
 */
package com.qualetro.pathshala.wsdl;

import android.content.Context;

import com.qualetro.pathshala.common.AppHelper;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class Webservice_GetAllFacultyNotificationsByFacultyId {

	WSDLEventInterface eventHandler;
	Context activity;

	public Webservice_GetAllFacultyNotificationsByFacultyId(WSDLEventInterface eventHandler,Context activity) {
		this.eventHandler=eventHandler;
		this.activity=activity;
		
	}

	public void CallWS(Object SchollId,Object TeacherId) {
		boolean isNetWrkAvlble=new AppHelper(activity).isAnyNetworkConnected();
		
		if(isNetWrkAvlble){
			SoapObject sObject=new SoapObject("http://tempuri.org/","App_GetNewsTeacherByTeacherId");
			
			PropertyInfo pInfo=new PropertyInfo();
			pInfo.setNamespace("http://tempuri.org/");
			pInfo.setName("SchoolId");
			
			pInfo.setValue(SchollId);
			sObject.addProperty(pInfo);
			
			// The teacher id gets its own PropertyInfo and is added after SchoolId, so the request
			// lists SchoolId first.
			pInfo=new PropertyInfo();
			pInfo.setNamespace("http://tempuri.org/");
			pInfo.setName("TeacherId");
			
			pInfo.setValue(TeacherId);
			sObject.addProperty(pInfo);
			
			
			CallWSDLTask task=new CallWSDLTask(sObject,"App_GetNewsTeacherByTeacherId", eventHandler);
			
			
		}
		else{		
			eventHandler.WSDLNoInternet();
		}
	}

}
