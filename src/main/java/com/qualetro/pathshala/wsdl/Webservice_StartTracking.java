/*
 * Sends App_InsertStartStudTrackingDetails with a user id, a location and the current GPS flag.
 * CallWS checks connectivity, then either builds and dispatches the SOAP request through
 * CallWSDLTask or reports WSDLNoInternet to the handler.
 */
package com.qualetro.pathshala.wsdl;

import android.content.Context;

import com.qualetro.pathshala.common.AppHelper;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class Webservice_StartTracking {

	private static transient String TAG = Webservice_StartTracking.class.getSimpleName();
	WSDLEventInterface eventHandler;
	Context activity;

	public Webservice_StartTracking(WSDLEventInterface eventHandler,
			Context activity) {
		this.eventHandler = eventHandler;
		this.activity = activity;
	}

	/**
	 * Only two values come from the caller; the third property is filled in here, so callers
	 * cannot override it.
	 */
	public void CallWS(Object userId, Object location) {
		if (new AppHelper(activity).isAnyNetworkConnected()) {
			final String METHODNAME = "App_InsertStartStudTrackingDetails";
			final String NAMESPACE = "http://tempuri.org/";
			SoapObject Request = new SoapObject(NAMESPACE, METHODNAME);
			PropertyInfo propInfo = new PropertyInfo();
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
			propInfo.setName("isGPSOn");
			// The flag is read from Constants.isGPSon() at the moment the request is built, so it
			// reflects the state at send time, not at construction.
			propInfo.setValue(Constants.isGPSon());
			Request.addProperty(propInfo);

			new CallWSDLTask(Request, METHODNAME, eventHandler);
		} else {
			eventHandler.WSDLNoInternet();
		}
	}
}
