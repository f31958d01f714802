/*
 * Sends a school id to App_GetAllDailyActivityCatMasterBySchoolId. When AppHelper sees a network,
 * CallWS puts the id into a single SchoolID property and hands the request to a new CallWSDLTask
 * with the stored handler. Otherwise the handler's WSDLNoInternet is called and nothing is sent.
 */
package com.qualetro.pathshala.wsdl;

import android.content.Context;

import com.qualetro.pathshala.common.AppHelper;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class Webservice_GetFacultyDocumentsBySchoolid {

	private static transient String TAG = "Webservice_GetFacultyDocumentsBySchoolid";
	Context activity = null;
	WSDLEventInterface eventHandler = null;

	public Webservice_GetFacultyDocumentsBySchoolid(WSDLEventInterface eventHandler, Context activity) {
			this.eventHandler = eventHandler;
			this.activity = activity;
	}

	public void CallWS(Object SchoolID) {

		AppHelper appHelper = new AppHelper(activity);
		if(appHelper.isAnyNetworkConnected()) {
			SoapObject request = new SoapObject("http://tempuri.org/", "App_GetAllDailyActivityCatMasterBySchoolId");

			PropertyInfo pr = new PropertyInfo();
			pr.setNamespace("http://tempuri.org/");
			pr.setName("SchoolID");
			pr.setValue(SchoolID);
			request.addProperty(pr);

			// Launch thread
			new CallWSDLTask(request, "App_GetAllDailyActivityCatMasterBySchoolId", eventHandler);

        } else {
			// Inform listeners
			eventHandler.WSDLNoInternet();
		}
	}
}
