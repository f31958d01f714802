/*
 * Sends a GetLocationReportByUserId SOAP request carrying a single UserId property when AppHelper
 * reports a network. Without a network it calls WSDLNoInternet on the handler instead.
 */
package com.qualetro.pathshala.wsdl;

import android.content.Context;

import com.qualetro.pathshala.common.AppHelper;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class Webservice_GetLocationReportByUserId {

	public static transient String TAG = Webservice_GetLocationReportByUserId.class.getName();
	WSDLEventInterface eventHandler;
	Context activity;

	public Webservice_GetLocationReportByUserId(WSDLEventInterface handler,
			Context act) {
		this.eventHandler = handler;
		this.activity = act;
	}

	/**
	 * The argument is an untyped Object and is placed in the request as given. Whatever type the
	 * caller passes is what ksoap2 has to serialize.
	 */
	public void CallWS(Object UserId) {

		// check if internet is connected or not
		final AppHelper appHelper = new AppHelper(activity);

		if (appHelper.isAnyNetworkConnected()) {

			SoapObject request = new SoapObject("http://tempuri.org/",
					"GetLocationReportByUserId");

			// add filter options
			PropertyInfo propUserId = new PropertyInfo();
			propUserId.setName("UserId");
			propUserId.setValue(UserId);
			request.addProperty(propUserId);

			new CallWSDLTask(request, "GetLocationReportByUserId", eventHandler);

		} else {
			eventHandler.WSDLNoInternet();
		}
	}
}
