/*
 * Sends one bus-trip record to CallWSDLTask when AppHelper reports a network. The record holds a
 * student id, school id and trip id, a latitude and longitude, a timestamp and a date, packed into
 * a SOAP request. Offline, the handler only gets WSDLNoInternet and no request is built.
 */
package com.qualetro.pathshala.wsdl;

import android.app.Activity;

import com.qualetro.pathshala.common.AppHelper;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class Webservice_App_AddStudentBusTrip {
	private static transient String TAG = Webservice_GetBusRouteMasterBySchoolId.class
			.getSimpleName();

	WSDLEventInterface eventHandler;
	Activity activity;

	public Webservice_App_AddStudentBusTrip(WSDLEventInterface eventFunction,
			Activity activity) {
		this.eventHandler = eventFunction;
		this.activity = activity;
	}

	/**
	 * All seven values are Objects sent unchanged, so callers pick their types and ksoap2 writes
	 * each one according to its runtime type.
	 */
	public void CallWS(Object StudentId, Object SchoolId, Object TripId, Object lat,
			Object lng, Object unixTS, Object DateAdded) {
		boolean connected = new AppHelper(activity).isAnyNetworkConnected();

		if (connected) {

			SoapObject requestobj = new SoapObject("http://tempuri.org/",
					"App_AddStudentBusTrip");

			PropertyInfo propStudentId = new PropertyInfo();
			propStudentId.setNamespace("http://tempuri.org/");
			propStudentId.setName("StudentId");
			propStudentId.setValue(StudentId);
			requestobj.addProperty(propStudentId);
			
			// TripId is added before SchoolId, so the element order differs from the parameter
			// order: StudentId, TripId, SchoolId, Lat, Lng, unixTS, DateAdded.
			PropertyInfo propTripId = new PropertyInfo();
			propTripId.setNamespace("http://tempuri.org/");
			propTripId.setName("TripId");
			propTripId.setValue(TripId);
			requestobj.addProperty(propTripId);
			
			PropertyInfo proSchoolId = new PropertyInfo();
			proSchoolId.setNamespace("http://tempuri.org/");
			proSchoolId.setName("SchoolId");
			proSchoolId.setValue(SchoolId);
			requestobj.addProperty(proSchoolId);
			
			PropertyInfo proLat = new PropertyInfo();
			proLat.setNamespace("http://tempuri.org/");
			proLat.setName("Lat");
			proLat.setValue(lat);
			requestobj.addProperty(proLat);
			
			PropertyInfo proLng = new PropertyInfo();
			proLng.setNamespace("http://tempuri.org/");
			proLng.setName("Lng");
			proLng.setValue(lng);
			requestobj.addProperty(proLng);

			// The element name unixTS keeps its lowercase start, and XML element names are
			// case-sensitive.
			PropertyInfo proUnixTS = new PropertyInfo();
			proUnixTS.setNamespace("http://tempuri.org/");
			proUnixTS.setName("unixTS");
			proUnixTS.setValue(unixTS);
			requestobj.addProperty(proUnixTS);
			
			PropertyInfo proDateAdded = new PropertyInfo();
			proDateAdded.setNamespace("http://tempuri.org/");
			proDateAdded.setName("DateAdded");
			proDateAdded.setValue(DateAdded);
			requestobj.addProperty(proDateAdded);
			
			// Only the constructor is called, and the task gets the same handler that is used for
			// the offline case.
			new CallWSDLTask(requestobj,
					"App_AddStudentBusTrip", eventHandler);
		} else {
			eventHandler.WSDLNoInternet();
		}
	}
}
