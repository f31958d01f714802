/*
 * Requests the current year's tests from GetTestsCurrentYearByClassId for a class, test type and
 * school. With no network it reports WSDLNoInternet to the handler and sends nothing.
 */
package com.qualetro.pathshala.wsdl;

import android.app.Activity;

import com.qualetro.pathshala.common.AppHelper;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class Webservice_GetTestsCurrentYearByClassId {

	WSDLEventInterface eventHandler;
	Activity activity;

	public Webservice_GetTestsCurrentYearByClassId(WSDLEventInterface handler,
			Activity act) {
		this.eventHandler = handler;
		this.activity = act;
	}

	/**
	 * The entry point here is named CallWSDocument rather than CallWS, and callers must use this
	 * name.
	 */
	public void CallWSDocument(Object ClassID, Object TestType, Object SchoolID) {

		// check if internet is connected or not
		final AppHelper appHelper = new AppHelper(this.activity);

		if (appHelper.isAnyNetworkConnected()) {
			SoapObject request = new SoapObject("http://tempuri.org/",
					"GetTestsCurrentYearByClassId");

			// add filter options
			PropertyInfo info1 = new PropertyInfo();
			info1.setNamespace("http://tempuri.org/");
			info1.setName("ClassID");
			info1.setValue(ClassID);
			PropertyInfo info2 = new PropertyInfo();
			info2.setNamespace("http://tempuri.org/");
			info2.setName("TestType");
			info2.setValue(TestType);
			PropertyInfo info3 = new PropertyInfo();
			info3.setNamespace("http://tempuri.org/");
			info3.setName("SchoolID");
			info3.setValue(SchoolID);
			// All three PropertyInfo objects are built first and added afterwards. It is this
			// addProperty order, ClassID, TestType, SchoolID, that sets the element order in the
			// request.
			request.addProperty(info1);
			request.addProperty(info2);
			request.addProperty(info3);
			
			new CallWSDLTask(request,
					"GetTestsCurrentYearByClassId",
					eventHandler);
		} else {
			eventHandler.WSDLNoInternet();
		}
	}
}
