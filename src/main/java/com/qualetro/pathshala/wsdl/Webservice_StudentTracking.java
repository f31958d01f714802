/*
 * Sends App_InsertStudTrackingDetails through two CallWS overloads. Both send TrackId, UserId,
 * Location and TrackType, followed by a GPS flag read from Constants.isGPSon(). The five-argument
 * overload also inserts TrackedIMEI just before the GPS flag. Each call checks connectivity with a
 * fresh AppHelper. It then builds one SoapObject and passes it with eventHandler to CallWSDLTask,
 * or calls eventHandler.WSDLNoInternet() when offline.
 */
package com.qualetro.pathshala.wsdl;

import android.content.Context;

import com.qualetro.pathshala.common.AppHelper;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class Webservice_StudentTracking {

	private static transient String TAG = Webservice_StudentTracking.class.getSimpleName();
	WSDLEventInterface eventHandler;
	Context activity;

	public Webservice_StudentTracking(WSDLEventInterface eventHandler,
			Context activity) {
		this.eventHandler = eventHandler;
		this.activity = activity;
	}

	/**
	 * Four caller values are sent in parameter order. The fifth property, isGPSOn, is added here
	 * rather than supplied by the caller.
	 */
	public void CallWS(Object trackId, Object userId, Object location, Object trackType) {
		if (new AppHelper(activity).isAnyNetworkConnected()) {
			final String METHODNAME = "App_InsertStudTrackingDetails";
			final String NAMESPACE = "http://tempuri.org/";
			SoapObject Request = new SoapObject(NAMESPACE, METHODNAME);
			PropertyInfo propInfo = new PropertyInfo();
			propInfo.setNamespace(NAMESPACE);
			propInfo.setName("TrackId");
			propInfo.setValue(trackId);
			Request.addProperty(propInfo);

			propInfo = new PropertyInfo();
			propInfo.setNamespace(NAMESPACE);
			propInfo.setName("UserId");
			propInfo.setValue(userId);
			Request.addProperty(propInfo);

			propInfo = new PropertyInfo();
			propInfo.setNamespace(NAMESPACE);
			propInfo.setName("Location");
			propInfo.setValue(location);
			Request.addProperty(propInfo);
			
			propInfo = new PropertyInfo();
			propInfo.setNamespace(NAMESPACE);
			propInfo.setName("TrackType");
			propInfo.setValue(trackType);
			Request.addProperty(propInfo);
			
			propInfo = new PropertyInfo();
			propInfo.setNamespace(NAMESPACE);
			propInfo.setName("isGPSOn");
			// The flag is evaluated at send time, so two calls made moments apart can report
			// different values.
			propInfo.setValue(Constants.isGPSon());
			Request.addProperty(propInfo);

			new CallWSDLTask(Request, METHODNAME, eventHandler);
		} else {
			eventHandler.WSDLNoInternet();
		}
	}
	
	/**
	 * Sends the same four leading properties as the four-argument overload, so edits to those
	 * properties must be made in both overloads.
	 */
	public void CallWS(Object trackId, Object userId, Object location, Object trackType, Object strAppType) {
		if (new AppHelper(activity).isAnyNetworkConnected()) {
			final String METHODNAME = "App_InsertStudTrackingDetails";
			final String NAMESPACE = "http://tempuri.org/";
			SoapObject Request = new SoapObject(NAMESPACE, METHODNAME);
			PropertyInfo propInfo = new PropertyInfo();
			propInfo.setNamespace(NAMESPACE);
			propInfo.setName("TrackId");
			propInfo.setValue(trackId);
			Request.addProperty(propInfo);

			propInfo = new PropertyInfo();
			propInfo.setNamespace(NAMESPACE);
			propInfo.setName("UserId");
			propInfo.setValue(userId);
			Request.addProperty(propInfo);

			propInfo = new PropertyInfo();
			propInfo.setNamespace(NAMESPACE);
			propInfo.setName("Location");
			propInfo.setValue(location);
			Request.addProperty(propInfo);
			
			propInfo = new PropertyInfo();
			propInfo.setNamespace(NAMESPACE);
			propInfo.setName("TrackType");
			propInfo.setValue(trackType);
			Request.addProperty(propInfo);
			
			// The extra value goes between TrackType and isGPSOn, which keeps isGPSOn as the last
			// element in both overloads.
			propInfo = new PropertyInfo();
			propInfo.setNamespace(NAMESPACE);
			propInfo.setName("TrackedIMEI");
			propInfo.setValue(strAppType);
			Request.addProperty(propInfo);
			
			// The flag is read again here, independently of the other overload, at the time this
			// request is built.
			propInfo = new PropertyInfo();
			propInfo.setNamespace(NAMESPACE);
			propInfo.setName("isGPSOn");
			propInfo.setValue(Constants.isGPSon());
			Request.addProperty(propInfo);

			new CallWSDLTask(Request, METHODNAME, eventHandler);
		} else {
			eventHandler.WSDLNoInternet();
		}
	}
}
