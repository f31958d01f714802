/*
 * Sends the yearly calendar request for one school and a date range to CallWSDLTask when AppHelper
 * reports a network, and otherwise calls the handler's WSDLNoInternet.
 */
package com.qualetro.pathshala.wsdl;

import android.app.Activity;

import com.qualetro.pathshala.common.AppHelper;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class WebService_GetYearlyCalendarEventBySchoolID {
	WSDLEventInterface eventHandler;
	Activity activity;

	List<WSDLPropertyInfo> properties = new ArrayList<WSDLPropertyInfo>();

	public WebService_GetYearlyCalendarEventBySchoolID(WSDLEventInterface eventFunction, Activity activity) {
		this.eventHandler = eventFunction;
		this.activity = activity;
	}

	/**
	 * startDt and endDt are passed through as given, so their runtime types decide how ksoap2
	 * writes StartDate and EndDate.
	 */
	public void CallWS(int schoolid, Object startDt, Object endDt) {
		AppHelper sHelper = new AppHelper(activity);
		boolean connected = sHelper.isAnyNetworkConnected();

		if (connected) {

			SoapObject requestobj = new SoapObject("http://tempuri.org/",
					"GetYearlyCalendarEventBySchoolID");

			PropertyInfo propinfo1 = new PropertyInfo();
			propinfo1.setNamespace("http://tempuri.org/");
			propinfo1.setName("SchoolID");
			propinfo1.setValue(schoolid);

			PropertyInfo propinfo2 = new PropertyInfo();
			propinfo2.setNamespace("http://tempuri.org/");
			propinfo2.setName("StartDate");
			propinfo2.setValue(startDt);

			PropertyInfo propinfo3 = new PropertyInfo();
			propinfo3.setNamespace("http://tempuri.org/");
			propinfo3.setName("EndDate");
			propinfo3.setValue(endDt);

			// The order of these calls sets the element order in the request: SchoolID, then
			// StartDate, then EndDate.
			requestobj.addProperty(propinfo1);
			requestobj.addProperty(propinfo2);
			requestobj.addProperty(propinfo3);
			// Only the constructor runs here, and the task gets the same handler that receives the
			// offline callback.
			new CallWSDLTask(requestobj,
					"GetYearlyCalendarEventBySchoolID", eventHandler);
		} else {
			eventHandler.WSDLNoInternet();
		}
	}
}
