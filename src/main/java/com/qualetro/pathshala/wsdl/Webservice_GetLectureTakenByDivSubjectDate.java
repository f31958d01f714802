/*
 * Queries App_GetLectureTakenByDivSubjectLectureDate with year, division, subject and date, plus
 * an optional lecture number. CallWS checks connectivity with AppHelper, appends the four fixed
 * properties and adds LectureNumber only for a positive value. It then passes the request with the
 * stored handler to a new CallWSDLTask, and when offline it calls WSDLNoInternet.
 */
package com.qualetro.pathshala.wsdl;

import android.content.Context;

import com.qualetro.pathshala.common.AppHelper;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class Webservice_GetLectureTakenByDivSubjectDate {

	private static transient String TAG = "Webservice_GetLectureTakenByDivSubjectDate";
	Context activity = null;
	WSDLEventInterface eventHandler = null;

	public Webservice_GetLectureTakenByDivSubjectDate(WSDLEventInterface eventHandler, Context activity) {
		this.eventHandler = eventHandler;
		this.activity = activity;
	}

	public void CallWS(Object YearId,Object DivId,Object SubjectId,Object LectureDate,Object LectureNumber) {

		AppHelper appHelper = new AppHelper(activity);

		if (appHelper.isAnyNetworkConnected()) {
			SoapObject request = new SoapObject("http://tempuri.org/",
					"App_GetLectureTakenByDivSubjectLectureDate");

			PropertyInfo pr = new PropertyInfo();
			pr.setNamespace("http://tempuri.org/");
			pr.setName("YearId");
			pr.setValue(YearId);
			request.addProperty(pr);

			pr = new PropertyInfo();
			pr.setNamespace("http://tempuri.org/");
			pr.setName("DivId");
			pr.setValue(DivId);
			request.addProperty(pr);

			pr = new PropertyInfo();
			pr.setNamespace("http://tempuri.org/");
			pr.setName("SubjectId");
			pr.setValue(SubjectId);
			request.addProperty(pr);

			pr = new PropertyInfo();
			pr.setNamespace("http://tempuri.org/");
			pr.setName("LectureDate");
			pr.setValue(LectureDate);
			request.addProperty(pr);

			// LectureNumber must hold an Integer. A null fails unboxing with a
			// NullPointerException, and any other type throws ClassCastException, in both cases
			// after the connectivity check and before any task starts. For example, 3 adds
			// LectureNumber=3, while 0 or -1 leave it out.
			int lnum = (Integer) LectureNumber;

			// The lecture number is only sent when a specific lecture is requested
			if(lnum>0) {
				pr = new PropertyInfo();
				pr.setNamespace("http://tempuri.org/");
				pr.setName("LectureNumber");
				pr.setValue(LectureNumber);
				request.addProperty(pr);
			}

			// Launch thread
			new CallWSDLTask(request,
					"App_GetLectureTakenByDivSubjectLectureDate",
					eventHandler);
		} else {
			// Inform listeners
			eventHandler.WSDLNoInternet();
		}
	}
}
