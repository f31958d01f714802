/*
 * Requests a student record from GetStudentMasterByStudentId using a single Student_Id property.
 * It reports WSDLNoInternet to the handler instead when no network is connected.
 */
package com.qualetro.pathshala.wsdl;

import android.app.Activity;

import com.qualetro.pathshala.common.AppHelper;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class Webservice_GetStudentMasterByStudentId {

	WSDLEventInterface eventHandler;
	Activity activity;

	public Webservice_GetStudentMasterByStudentId(WSDLEventInterface handler,
			Activity act) {
		this.eventHandler = handler;
		this.activity = act;
	}

	public void CallWS(Object StudentId) {

		// check if internet is connected or not
		final AppHelper appHelper = new AppHelper(this.activity);

		if (appHelper.isAnyNetworkConnected()) {
			SoapObject request = new SoapObject("http://tempuri.org/",
					"GetStudentMasterByStudentId");

			// add filter options
			PropertyInfo info = new PropertyInfo();
			info.setNamespace("http://tempuri.org/");
			info.setName("Student_Id");
			// The caller's value is placed directly in the request with no conversion.
			info.setValue(StudentId);
			request.addProperty(info);

			new CallWSDLTask(request,
					"GetStudentMasterByStudentId", eventHandler);
		} else {
			eventHandler.WSDLNoInternet();
		}
	}
}
