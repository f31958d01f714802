/*
 * Sends App_SendNotification with the school, class, division, message, user and data values the
 * caller supplies. An expiry date property is added only when a date is given. CallWS checks
 * connectivity first. With a network, it builds one SoapObject of namespaced properties and passes
 * it with eventHandler to CallWSDLTask; without one, it calls eventHandler.WSDLNoInternet() and
 * sends nothing.
 */
package com.qualetro.pathshala.wsdl;

import android.content.Context;

import com.qualetro.pathshala.common.AppHelper;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class Webservice_SendNotifications {

	private static transient String TAG = Webservice_SendNotifications.class.getSimpleName();
	WSDLEventInterface eventHandler;
	Context activity;
	
	public Webservice_SendNotifications(WSDLEventInterface eventHandler, Context activity){
		this.eventHandler = eventHandler;
		this.activity = activity;
	}
	
	/**
	 * The first six arguments are always sent, in parameter order, under SchoolId, ClassId, DivId,
	 * Message, UserId and Data. A null in any of them is passed on as a null property value rather
	 * than being skipped.
	 */
	public void CallWS(Object schoolId, Object classid, Object divId, Object message, Object userid, Object data, Object date){
		if (new AppHelper(activity).isAnyNetworkConnected()) {
			final String METHODNAME = "App_SendNotification";
			final String NAMESPACE = "http://tempuri.org/";
			SoapObject Request = new SoapObject(NAMESPACE, METHODNAME);
			PropertyInfo propInfo = new PropertyInfo();
			propInfo.setNamespace(NAMESPACE);
			propInfo.setName("SchoolId");
			propInfo.setValue(schoolId);
			Request.addProperty(propInfo);
			
			propInfo = new PropertyInfo();
			propInfo.setNamespace(NAMESPACE);
			propInfo.setName("ClassId");
			propInfo.setValue(classid);
			Request.addProperty(propInfo);
			
			propInfo = new PropertyInfo();
			propInfo.setNamespace(NAMESPACE);
			propInfo.setName("DivId");
			propInfo.setValue(divId);
			Request.addProperty(propInfo);
			
			propInfo = new PropertyInfo();
			propInfo.setNamespace(NAMESPACE);
			propInfo.setName("Message");
			propInfo.setValue(message);
			Request.addProperty(propInfo);
			
			propInfo = new PropertyInfo();
			propInfo.setNamespace(NAMESPACE);
			propInfo.setName("UserId");
			propInfo.setValue(userid);
			Request.addProperty(propInfo);
			
			propInfo = new PropertyInfo();
			propInfo.setNamespace(NAMESPACE);
			propInfo.setName("Data");
			propInfo.setValue(data);
			Request.addProperty(propInfo);
			
			// Only date is optional. For example, passing null sends six properties, while passing
			// a date adds a seventh under the wire name Expiry_Date.
			if(date != null){
				propInfo = new PropertyInfo();
				propInfo.setNamespace(NAMESPACE);
				propInfo.setName("Expiry_Date");
				propInfo.setValue(date);
				Request.addProperty(propInfo);
			}
			
			
			// The request is complete at this point and no further properties can be added.
			new CallWSDLTask(Request, METHODNAME, eventHandler);
		} else {
			eventHandler.WSDLNoInternet();
		}
	}
}
