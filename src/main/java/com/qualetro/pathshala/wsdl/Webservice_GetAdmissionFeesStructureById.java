/*
 * Calls the GetAdmissionFeesStructureById SOAP operation with a year, a category and a school id.
 * When AppHelper reports a network, CallWS builds three PropertyInfo entries and sends them
 * through CallWSDLTask with the handler. Without a network, it only calls WSDLNoInternet.
 */
package com.qualetro.pathshala.wsdl;

import android.app.Activity;

import com.qualetro.pathshala.common.AppHelper;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class Webservice_GetAdmissionFeesStructureById {

	WSDLEventInterface eventHandler;
	Activity activity;

	public Webservice_GetAdmissionFeesStructureById(WSDLEventInterface eventHandler,Activity activity) {
		this.eventHandler=eventHandler;
		this.activity=activity;
		
	}

	public void CallWS(Object Year_Id,Object Category_ID,Object School_ID) {
		boolean isNetWrkAvlble=new AppHelper(activity).isAnyNetworkConnected();
		
		if(isNetWrkAvlble){
			SoapObject sObject=new SoapObject("http://tempuri.org/","GetAdmissionFeesStructureById");
			// pUserId carries YearID, pPassword carries CategoryID and pUserType carries SchoolID.
			PropertyInfo pUserId=new PropertyInfo();
			pUserId.setNamespace("http://tempuri.org/");
			pUserId.setName("YearID");
			pUserId.setValue(Year_Id);
			
			PropertyInfo pPassword=new PropertyInfo();
			pPassword.setNamespace("http://tempuri.org/");
			pPassword.setName("CategoryID");
			pPassword.setValue(Category_ID);
			
			PropertyInfo pUserType=new PropertyInfo();
			pUserType.setNamespace("http://tempuri.org/");
			pUserType.setName("SchoolID");
			pUserType.setValue(School_ID);
			
			// The entries are added only after all three are built, in the order YearID,
			// CategoryID, SchoolID, which is the order they take in the request.
			sObject.addProperty(pUserId);
			sObject.addProperty(pPassword);
			sObject.addProperty(pUserType);
			
			
			CallWSDLTask task=new CallWSDLTask(sObject,"GetAdmissionFeesStructureById", eventHandler);
		}
		else{		
			eventHandler.WSDLNoInternet();
		}
	}

}
