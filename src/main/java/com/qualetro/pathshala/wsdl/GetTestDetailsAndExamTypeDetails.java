/*
 * Builds the GetTestDetailsAndExamTypeDetails SOAP request with a YearId and a ClassId and starts
 * it through CallWSDLTask, whose callbacks go to the stored event handler.
 */
package com.qualetro.pathshala.wsdl;

import android.content.Context;

import com.qualetro.pathshala.common.AppHelper;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class GetTestDetailsAndExamTypeDetails {
	private static transient String TAG = "GetTestDetailsAndExamTypeDetails";
	WSDLEventInterface eventHandler;
	Context activity;
	public GetTestDetailsAndExamTypeDetails(WSDLEventInterface eventHandler, Context activity) {
		this.activity=activity;
		this.eventHandler = eventHandler;
	}

	/**
	 * Connectivity is checked first; with no network only WSDLNoInternet is called and no request
	 * is built. Both values are sent as given, so their runtime types decide how ksoap encodes
	 * them.
	 */
	public void CallWS(Object yearId,Object classId) {
		if (new AppHelper(activity).isAnyNetworkConnected()) {
			SoapObject request = new SoapObject("http://tempuri.org/",
					"GetTestDetailsAndExamTypeDetails");
			PropertyInfo yearIdPI = new PropertyInfo();
			yearIdPI.setNamespace("http://tempuri.org/");
			yearIdPI.setName("YearId");
			yearIdPI.setValue(yearId);
			request.addProperty(yearIdPI);
			PropertyInfo classIdPI = new PropertyInfo();
			classIdPI.setNamespace("http://tempuri.org/");
			classIdPI.setName("ClassId");
			classIdPI.setValue(classId);
			request.addProperty(classIdPI);
			// Creating the task starts the call; the object is not kept.
			new CallWSDLTask(request, "GetTestDetailsAndExamTypeDetails", eventHandler);

		} else {
			eventHandler.WSDLNoInternet();
		}
	}
}
