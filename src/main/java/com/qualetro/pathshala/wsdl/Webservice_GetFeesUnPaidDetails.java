/*
 * Sends one of three fee queries, chosen by CallWS overload: GetFeesPayDetails,
 * GetFeesItemTermwise_New or GetFeesCollectionItemByFeesDetailsId. Each overload asks AppHelper
 * about connectivity and appends its ids as namespaced properties in a fixed order. It then hands
 * the request, with its operation name and the stored handler, to a new CallWSDLTask. When
 * offline, the handler's WSDLNoInternet is called and nothing is built. The three overloads share
 * only the Context and handler set by the constructor.
 */
package com.qualetro.pathshala.wsdl;

import android.content.Context;

import com.qualetro.pathshala.common.AppHelper;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class Webservice_GetFeesUnPaidDetails {

	public static transient String TAG = "Webservice_GetFeesUnPaidDetails";
	Context activicty = null;
	WSDLEventInterface eventHandler = null;

	public Webservice_GetFeesUnPaidDetails(WSDLEventInterface eventHandler, Context activicty) {
		this.eventHandler = eventHandler;
		this.activicty = activicty;
	}

	/**
	 * This six-argument overload takes int for its first and fifth parameters. A call such as
	 * CallWS(12, school, year, cls, 40, div), with reference-typed values elsewhere, matches it
	 * without boxing, so Java picks it over the all-Object overload. Properties go out as
	 * FeesDetailsId, SchoolId, YearId, ClassId, StudentId and DivisionId.
	 */
	public void CallWS(int feesDetailsId, Object schoolId, Object yearId, Object classId, int StudentId, Object divisionId) {

		AppHelper appHelper = new AppHelper(activicty);
		if(appHelper.isAnyNetworkConnected()) {
			SoapObject request = new SoapObject("http://tempuri.org/", "GetFeesPayDetails");

			PropertyInfo pr = new PropertyInfo();
			pr.setNamespace("http://tempuri.org/");
			pr.setName("FeesDetailsId");
			pr.setValue(feesDetailsId);
			request.addProperty(pr);

			pr = new PropertyInfo();
			pr.setNamespace("http://tempuri.org/");
			pr.setName("SchoolId");
			pr.setValue(schoolId);
			request.addProperty(pr);

			pr = new PropertyInfo();
			pr.setNamespace("http://tempuri.org/");
			pr.setName("YearId");
			pr.setValue(yearId);
			request.addProperty(pr);

			pr = new PropertyInfo();
			pr.setNamespace("http://tempuri.org/");
			pr.setName("ClassId");
			pr.setValue(classId);
			request.addProperty(pr);

			pr = new PropertyInfo();
			pr.setNamespace("http://tempuri.org/");
			pr.setName("StudentId");
			pr.setValue(StudentId);
			request.addProperty(pr);

			pr = new PropertyInfo();
			pr.setNamespace("http://tempuri.org/");
			pr.setName("DivisionId");
			pr.setValue(divisionId);
			request.addProperty(pr);
			// Launch thread
			new CallWSDLTask(request, "GetFeesPayDetails", eventHandler);
        } else {
			// Inform listeners
			eventHandler.WSDLNoInternet();
		}
	}

	/**
	 * Here studentId is an Object rather than an int. Properties are appended starting with
	 * termId, the fifth parameter, and then SchoolId, YearId, ClassId, StudentId and
	 * FeesCategoryId.
	 */
	public void CallWS(Object schoolId, Object yearId, Object classId, Object studentId, Object termId, Object feesCategoryId) {

		AppHelper appHelper = new AppHelper(activicty);
		if(appHelper.isAnyNetworkConnected()) {
			SoapObject request = new SoapObject("http://tempuri.org/", "GetFeesItemTermwise_New");

			PropertyInfo pr = new PropertyInfo();
			pr.setNamespace("http://tempuri.org/");
			pr.setName("TermId");
			pr.setValue(termId);
			request.addProperty(pr);

			pr = new PropertyInfo();
			pr.setNamespace("http://tempuri.org/");
			pr.setName("SchoolId");
			pr.setValue(schoolId);
			request.addProperty(pr);

			pr = new PropertyInfo();
			pr.setNamespace("http://tempuri.org/");
			pr.setName("YearId");
			pr.setValue(yearId);
			request.addProperty(pr);

			pr = new PropertyInfo();
			pr.setNamespace("http://tempuri.org/");
			pr.setName("ClassId");
			pr.setValue(classId);
			request.addProperty(pr);

			pr = new PropertyInfo();
			pr.setNamespace("http://tempuri.org/");
			pr.setName("StudentId");
			pr.setValue(studentId);
			request.addProperty(pr);

			pr = new PropertyInfo();
			pr.setNamespace("http://tempuri.org/");
			pr.setName("FeesCategoryId");
			pr.setValue(feesCategoryId);
			request.addProperty(pr);

			// Launch thread
			new CallWSDLTask(request, "GetFeesItemTermwise_New", eventHandler);
        } else {
			// Inform listeners
			eventHandler.WSDLNoInternet();
		}
	}

	/**
	 * In this four-argument overload, studentId is an int and feesDetailsId is a String, whereas
	 * the six-argument GetFeesPayDetails overload takes feesDetailsId as an int. It sends
	 * SchoolId, YearId, StudentId and FeesDetailsId, in that order.
	 */
	public void CallWS(Object schoolId, Object yearId, int studentId, String feesDetailsId) {

		AppHelper appHelper = new AppHelper(activicty);
		if(appHelper.isAnyNetworkConnected()) {
			SoapObject request = new SoapObject("http://tempuri.org/", "GetFeesCollectionItemByFeesDetailsId");

			PropertyInfo pr = new PropertyInfo();

			pr = new PropertyInfo();
			pr.setNamespace("http://tempuri.org/");
			pr.setName("SchoolId");
			pr.setValue(schoolId);
			request.addProperty(pr);

			pr = new PropertyInfo();
			pr.setNamespace("http://tempuri.org/");
			pr.setName("YearId");
			pr.setValue(yearId);
			request.addProperty(pr);

			pr = new PropertyInfo();
			pr.setNamespace("http://tempuri.org/");
			pr.setName("StudentId");
			pr.setValue(studentId);
			request.addProperty(pr);

			pr = new PropertyInfo();
			pr.setNamespace("http://tempuri.org/");
			pr.setName("FeesDetailsId");
			pr.setValue(feesDetailsId);
			request.addProperty(pr);
			// Launch thread
			new CallWSDLTask(request, "GetFeesCollectionItemByFeesDetailsId", eventHandler);
        } else {
			// Inform listeners
			eventHandler.WSDLNoInternet();
		}
	}
}
