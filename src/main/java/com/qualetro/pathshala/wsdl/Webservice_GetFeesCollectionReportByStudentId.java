/*
 * Sends student, school and year ids to GetFeesCollectionReportByStudentId. CallWS checks
 * connectivity with AppHelper on the stored Context, builds a three-property request and passes it
 * with the stored handler to a new CallWSDLTask. When offline it calls WSDLNoInternet instead.
 */
package com.qualetro.pathshala.wsdl;

import android.content.Context;

import com.qualetro.pathshala.common.AppHelper;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class Webservice_GetFeesCollectionReportByStudentId {

	public static transient String TAG = "Webservice_GetFeesCollectionReportByStudentId";
	Context activicty = null;
	WSDLEventInterface eventHandler = null;

	public Webservice_GetFeesCollectionReportByStudentId(WSDLEventInterface eventHandler, Context activicty) {
		this.eventHandler = eventHandler;
		this.activicty = activicty;
	}

	/**
	 * The parameters arrive as StudentId, SchoolId, YearId but are appended as SchoolId,
	 * Student_ID, Year_Id, so the XML element order differs from the argument order.
	 */
	public void CallWS(Object StudentId, Object SchoolId, Object YearId) {

		AppHelper appHelper = new AppHelper(activicty);
		if(appHelper.isAnyNetworkConnected()) {
			SoapObject request = new SoapObject("http://tempuri.org/", "GetFeesCollectionReportByStudentId");

			PropertyInfo pr = new PropertyInfo();
			pr.setNamespace("http://tempuri.org/");
			pr.setName("SchoolId");
			pr.setValue(SchoolId);
			request.addProperty(pr);

			pr = new PropertyInfo();
			pr.setNamespace("http://tempuri.org/");
			pr.setName("Student_ID");
			pr.setValue(StudentId);
			request.addProperty(pr);

			pr = new PropertyInfo();
			pr.setNamespace("http://tempuri.org/");
			pr.setName("Year_Id");
			pr.setValue(YearId);
			request.addProperty(pr);
			// Launch thread
			new CallWSDLTask(request, "GetFeesCollectionReportByStudentId", eventHandler);
        } else {
			// Inform listeners
			eventHandler.WSDLNoInternet();
		}
	}
}
