/*
 * Calls the GetCalendarEventByEventCalendarID SOAP operation, sending calendarID under the element
 * name CalendarEventID. When AppHelper reports a network, the request and the handler go to
 * CallWSDLTask. Otherwise, WSDLNoInternet is called on the handler and nothing is sent.
 */
package com.qualetro.pathshala.wsdl;

import android.content.Context;

import com.qualetro.pathshala.common.AppHelper;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class Webservice_GetCalendarEventByEventCalendarID {

	WSDLEventInterface eventHandler;
	Context activity;
	
	public Webservice_GetCalendarEventByEventCalendarID(WSDLEventInterface eventHandler,Context activity) {
		this.eventHandler=eventHandler;
		this.activity=activity;
		
	}
	
	public void CallWS(Object calendarID) {
		boolean isNetWrkAvlble=new AppHelper(activity).isAnyNetworkConnected();
		
		if(isNetWrkAvlble){
			SoapObject sObject=new SoapObject("http://tempuri.org/","GetCalendarEventByEventCalendarID");
			
			PropertyInfo pInfo=new PropertyInfo();
			pInfo.setNamespace("http://tempuri.org/");
			// The service sees this element name, not the Java parameter name, so renaming it
			// changes the request.
			pInfo.setName("CalendarEventID");
			
			pInfo.setValue(calendarID);
			sObject.addProperty(pInfo);
			
			
			CallWSDLTask task=new CallWSDLTask(sObject,"GetCalendarEventByEventCalendarID", eventHandler);
			
			
		}
		else{		
			eventHandler.WSDLNoInternet();
		}
	}
	
}
