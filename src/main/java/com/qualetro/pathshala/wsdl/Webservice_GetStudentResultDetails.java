/*
 * Requests result details from GetResultDetailsBySchoolIdAndStudentIdApk. The request carries only
 * a Student_Id property. It checks connectivity first and calls WSDLNoInternet on the handler when
 * offline.
 */
package com.qualetro.pathshala.wsdl;

import android.content.Context;

import com.qualetro.pathshala.common.AppHelper;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class Webservice_GetStudentResultDetails {

	private static transient String TAG = Webservice_GetStudentResultDetails.class.getSimpleName();
	WSDLEventInterface eventHandler;
	Context activity;
	
	public Webservice_GetStudentResultDetails(WSDLEventInterface handler,
			Context act) {
		this.eventHandler = handler;
		this.activity = act;
	}

	public void CallWS(Object StudentId) {

		// check if internet is connected or not
		final AppHelper appHelper = new AppHelper(activity);
		
		if (appHelper.isAnyNetworkConnected()) {
			SoapObject request = new SoapObject(
					"http://tempuri.org/",
					"GetResultDetailsBySchoolIdAndStudentIdApk");

			// add filter options
			PropertyInfo info = new PropertyInfo();
			info.setNamespace("http://tempuri.org/");
			info.setName("Student_Id");
			// Only the student id is added, so the request holds exactly one property.
			info.setValue(StudentId);
			
			request.addProperty(info);
			
			new CallWSDLTask(request,
					"GetResultDetailsBySchoolIdAndStudentIdApk", eventHandler);
		} else {
			eventHandler.WSDLNoInternet();
		}
	}
}
