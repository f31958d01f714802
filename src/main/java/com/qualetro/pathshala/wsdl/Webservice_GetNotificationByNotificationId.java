/*
 * Asks GetNotificationByNotificationId for one notification. It sends a single Notification_Id
 * property after a connectivity check, and routes the no-network case to the handler's
 * WSDLNoInternet.
 */
package com.qualetro.pathshala.wsdl;

import android.content.Context;

import com.qualetro.pathshala.common.AppHelper;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class Webservice_GetNotificationByNotificationId {

	private static transient String TAG = Webservice_GetNotificationByNotificationId.class.getSimpleName();
	WSDLEventInterface eventHandler;
	Context activity;
	
	public Webservice_GetNotificationByNotificationId(
			WSDLEventInterface handler, Context act) {
		this.eventHandler = handler;
		this.activity = act;
	}

	public void CallWS(Object NotificationId) {

		// check if internet is connected or not
		final AppHelper appHelper = new AppHelper(activity);
		
		if (appHelper.isAnyNetworkConnected()) {
			SoapObject request = new SoapObject(
					"http://tempuri.org/",
					"GetNotificationByNotificationId");

			// add filter options
			PropertyInfo info = new PropertyInfo();
			info.setNamespace("http://tempuri.org/");
			// The value travels under the name Notification_Id, with an underscore, whatever the
			// Java parameter is called.
			info.setName("Notification_Id");
			info.setValue(NotificationId);
			request.addProperty(info);
			
			new CallWSDLTask(request,
					"GetNotificationByNotificationId", eventHandler);
		} else {
			eventHandler.WSDLNoInternet();
		}
	}
}
