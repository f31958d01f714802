/*
 * Sends one teacher id to App_GetTeacherToTeacherNotificationsById. When AppHelper reports a
 * connection, CallWS sends TeacherId as the only property through a new CallWSDLTask that carries
 * the stored handler. Otherwise it reports WSDLNoInternet to that handler.
 */
package com.qualetro.pathshala.wsdl;

import android.content.Context;

import com.qualetro.pathshala.common.AppHelper;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class Webservice_GetFacultyToFacultyNotificationsById {

	private static transient String TAG = Webservice_GetFacultyNotificationsById.class
			.getSimpleName();
	Context activity = null;
	WSDLEventInterface eventHandler = null;

	public Webservice_GetFacultyToFacultyNotificationsById(WSDLEventInterface eventHandler, Context activity) {
		this.eventHandler = eventHandler;
		this.activity = activity;
	}

	/**
	 * teacherId is passed unconverted, and the handler set in the constructor must be non-null,
	 * since the offline branch calls it directly.
	 */
	public void CallWS(Object teacherId) {

		AppHelper appHelper = new AppHelper(activity);
		if(appHelper.isAnyNetworkConnected()) {
			SoapObject request = new SoapObject("http://tempuri.org/", "App_GetTeacherToTeacherNotificationsById");

			PropertyInfo pr = new PropertyInfo();
			pr.setNamespace("http://tempuri.org/");
			pr.setName("TeacherId");
			pr.setValue(teacherId);
			request.addProperty(pr);

			// Launch thread
			new CallWSDLTask(request, "App_GetTeacherToTeacherNotificationsById", eventHandler);

        } else {
			// Inform listeners
			eventHandler.WSDLNoInternet();
		}
	}
}
