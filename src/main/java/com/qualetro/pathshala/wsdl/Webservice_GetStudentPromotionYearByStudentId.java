/*
 * Requests promotion years for a student from GetStudentPromotionYearByStudentId, sending one
 * Student_Id property. The no-network case goes to the handler's WSDLNoInternet.
 */
package com.qualetro.pathshala.wsdl;

import android.content.Context;

import com.qualetro.pathshala.common.AppHelper;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class Webservice_GetStudentPromotionYearByStudentId {

	private static transient String TAG = Webservice_GetStudentPromotionYearByStudentId.class.getSimpleName();
	WSDLEventInterface eventHandler;
	Context activity;

	/**
	 * Takes a Context rather than an Activity, so any Context accepted by AppHelper can be passed.
	 */
	public Webservice_GetStudentPromotionYearByStudentId(WSDLEventInterface handler, Context act) {
		this.eventHandler = handler;
		this.activity = act;
	}

	public void CallWS(Object StudentId) {

		// check if internet is connected or not
		final AppHelper appHelper = new AppHelper(activity);

		if (appHelper.isAnyNetworkConnected()) {
			SoapObject request = new SoapObject("http://tempuri.org/",
					"GetStudentPromotionYearByStudentId");

			// add parameters
			PropertyInfo info = new PropertyInfo();
			info.setNamespace("http://tempuri.org/");
			info.setName("Student_Id");
			info.setValue(StudentId);
			request.addProperty(info);

			new CallWSDLTask(request, "GetStudentPromotionYearByStudentId", eventHandler);
		} else {
			eventHandler.WSDLNoInternet();
		}
	}
}
