/*
 * Sends a school id and a student id to App_GetLectureTakenByStudentId. When AppHelper reports a
 * connection, CallWS appends SchoolId and then StudentId, unconverted, and passes the request with
 * the operation name and stored handler to a new CallWSDLTask. Otherwise the handler's
 * WSDLNoInternet is called and no request is created.
 */
package com.qualetro.pathshala.wsdl;

import android.content.Context;

import com.qualetro.pathshala.common.AppHelper;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class Webservice_GetLectureTakenByStudentId {

	private static transient String TAG = "Webservice_GetLectureTakenByStudentId";
	Context activity = null;
	WSDLEventInterface eventHandler = null;

	public Webservice_GetLectureTakenByStudentId(WSDLEventInterface eventHandler, Context activity) {
		this.eventHandler = eventHandler;
		this.activity = activity;
	}

	public void CallWS(Object SchoolId,Object StudentId) {

		AppHelper appHelper = new AppHelper(activity);

		if (appHelper.isAnyNetworkConnected()) {
			SoapObject request = new SoapObject("http://tempuri.org/",
					"App_GetLectureTakenByStudentId");

			PropertyInfo pr = new PropertyInfo();
			pr.setNamespace("http://tempuri.org/");
			pr.setName("SchoolId");
			pr.setValue(SchoolId);
			request.addProperty(pr);

			pr = new PropertyInfo();
			pr.setNamespace("http://tempuri.org/");
			pr.setName("StudentId");
			pr.setValue(StudentId);
			request.addProperty(pr);

			// Launch thread
			new CallWSDLTask(request,
					"App_GetLectureTakenByStudentId",
					eventHandler);
		} else {
			// Inform listeners
			eventHandler.WSDLNoInternet();
		}
	}
}
