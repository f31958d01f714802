/*
 * Builds a ksoap2 request for the UpdateStudentprofileInfo operation from the caller's profile
 * values and hands it to a new CallWSDLTask along with the stored event handler. It does this only
 * when AppHelper reports a network connection; otherwise it calls WSDLNoInternet on the handler
 * and builds nothing. There are two CallWS overloads. One sends ContactNo1 and ContactNo2 at the
 * end, and the other stops after Father_Name. Otherwise both add the same named properties in the
 * same order. The handler and context are fixed at construction and reused by every call.
 */
package com.qualetro.pathshala.wsdl;

import android.content.Context;

import com.qualetro.pathshala.common.AppHelper;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class Webservice_UpdateStudentprofileInfo {

	private static transient String TAG = "Webservice_UpdateStudentprofileInfo";
	/**
	 * Called directly when there is no network, and otherwise passed on to each CallWSDLTask.
	 */
	WSDLEventInterface eventHandler;
	/**
	 * Any Context works here, because it is only used to build the AppHelper for the connectivity
	 * check.
	 */
	Context activity;

	/**
	 * Stores both references without null checks. A null handler throws NullPointerException once
	 * CallWS finds no network.
	 */
	public Webservice_UpdateStudentprofileInfo(WSDLEventInterface eventHandler,
			Context baseActivity) {
		this.eventHandler = eventHandler;
		this.activity = baseActivity;
	}

	/**
	 * Each argument is typed Object and handed to setValue unconverted, so how it is serialized
	 * depends on the runtime type the caller passes, for example a String versus an Integer for
	 * Student_Id. The connectivity check runs first, so nothing is allocated for the request when
	 * offline.
	 */
	public void CallWS(Object Student_Id, Object Student_Name, Object DOB,
			Object Gender, Object Present_Address, Object Present_city,
			Object Present_pin, Object Present_State, Object Father_Mobile,
			Object Father_Name, Object ContactNo1, Object ContactNo2) {
		AppHelper apphelper = new AppHelper(activity);
		if (apphelper.isAnyNetworkConnected()) {

			// A SoapObject keeps its properties in the order they are added, so the sequence of
			// addProperty calls below is the order the service receives them.
			SoapObject request = new SoapObject("http://tempuri.org/",
					"UpdateStudentprofileInfo");
			PropertyInfo pi = null;

			// Each property gets a fresh PropertyInfo because addProperty stores the object
			// itself. Reusing one instance would leave every entry showing the last name and value
			// set.
			pi = new PropertyInfo();
			pi.setNamespace("http://tempuri.org/");
			pi.setName("Student_Id");
			pi.setValue(Student_Id);
			request.addProperty(pi);

			pi = new PropertyInfo();
			pi.setNamespace("http://tempuri.org/");
			pi.setName("Student_Name");
			pi.setValue(Student_Name);
			request.addProperty(pi);

			pi = new PropertyInfo();
			pi.setNamespace("http://tempuri.org/");
			pi.setName("DOB");
			pi.setValue(DOB);
			request.addProperty(pi);

			pi = new PropertyInfo();
			pi.setNamespace("http://tempuri.org/");
			pi.setName("Gender");
			pi.setValue(Gender);
			request.addProperty(pi);

			pi = new PropertyInfo();
			pi.setNamespace("http://tempuri.org/");
			pi.setName("Student_Name");
			pi.setValue(Student_Name);
			request.addProperty(pi);

			pi = new PropertyInfo();
			pi.setNamespace("http://tempuri.org/");
			pi.setName("Present_Address");
			pi.setValue(Present_Address);
			request.addProperty(pi);

			pi = new PropertyInfo();
			pi.setNamespace("http://tempuri.org/");
			pi.setName("Present_city");
			pi.setValue(Present_city);
			request.addProperty(pi);

			pi = new PropertyInfo();
			pi.setNamespace("http://tempuri.org/");
			pi.setName("Present_pin");
			pi.setValue(Present_pin);
			request.addProperty(pi);

			pi = new PropertyInfo();
			pi.setNamespace("http://tempuri.org/");
			pi.setName("Present_State");
			pi.setValue(Present_State);
			request.addProperty(pi);

			pi = new PropertyInfo();
			pi.setNamespace("http://tempuri.org/");
			pi.setName("Father_Mobile");
			pi.setValue(Father_Mobile);
			request.addProperty(pi);

			pi = new PropertyInfo();
			pi.setNamespace("http://tempuri.org/");
			pi.setName("Father_Name");
			pi.setValue(Father_Name);
			request.addProperty(pi);

			// ContactNo1 and ContactNo2 are the only properties this overload sends beyond the
			// ten-argument version.
			pi = new PropertyInfo();
			pi.setNamespace("http://tempuri.org/");
			pi.setName("ContactNo1");
			pi.setValue(ContactNo1);
			request.addProperty(pi);

			pi = new PropertyInfo();
			pi.setNamespace("http://tempuri.org/");
			pi.setName("ContactNo2");
			pi.setValue(ContactNo2);
			request.addProperty(pi);

			// The created task is not stored anywhere, so this class keeps no state between calls.
			new CallWSDLTask(request, "UpdateStudentprofileInfo", eventHandler);
		} else
			eventHandler.WSDLNoInternet();
	}

	/**
	 * Builds the same request as the twelve-argument overload minus the two contact numbers, so
	 * Father_Name is the last property added.
	 */
	public void CallWS(Object Student_Id, Object Student_Name, Object DOB,
			Object Gender, Object Present_Address, Object Present_city,
			Object Present_pin, Object Present_State, Object Father_Mobile,
			Object Father_Name) {
		AppHelper apphelper = new AppHelper(activity);
		if (apphelper.isAnyNetworkConnected()) {

			SoapObject request = new SoapObject("http://tempuri.org/",
					"UpdateStudentprofileInfo");
			PropertyInfo pi = null;

			pi = new PropertyInfo();
			pi.setNamespace("http://tempuri.org/");
			pi.setName("Student_Id");
			pi.setValue(Student_Id);
			request.addProperty(pi);

			pi = new PropertyInfo();
			pi.setNamespace("http://tempuri.org/");
			pi.setName("Student_Name");
			pi.setValue(Student_Name);
			request.addProperty(pi);

			pi = new PropertyInfo();
			pi.setNamespace("http://tempuri.org/");
			pi.setName("DOB");
			pi.setValue(DOB);
			request.addProperty(pi);

			pi = new PropertyInfo();
			pi.setNamespace("http://tempuri.org/");
			pi.setName("Gender");
			pi.setValue(Gender);
			request.addProperty(pi);

			pi = new PropertyInfo();
			pi.setNamespace("http://tempuri.org/");
			pi.setName("Student_Name");
			pi.setValue(Student_Name);
			request.addProperty(pi);

			pi = new PropertyInfo();
			pi.setNamespace("http://tempuri.org/");
			pi.setName("Present_Address");
			pi.setValue(Present_Address);
			request.addProperty(pi);

			pi = new PropertyInfo();
			pi.setNamespace("http://tempuri.org/");
			pi.setName("Present_city");
			pi.setValue(Present_city);
			request.addProperty(pi);

			pi = new PropertyInfo();
			pi.setNamespace("http://tempuri.org/");
			pi.setName("Present_pin");
			pi.setValue(Present_pin);
			request.addProperty(pi);

			pi = new PropertyInfo();
			pi.setNamespace("http://tempuri.org/");
			pi.setName("Present_State");
			pi.setValue(Present_State);
			request.addProperty(pi);

			pi = new PropertyInfo();
			pi.setNamespace("http://tempuri.org/");
			pi.setName("Father_Mobile");
			pi.setValue(Father_Mobile);
			request.addProperty(pi);

			pi = new PropertyInfo();
			pi.setNamespace("http://tempuri.org/");
			pi.setName("Father_Name");
			pi.setValue(Father_Name);
			request.addProperty(pi);

			new CallWSDLTask(request, "UpdateStudentprofileInfo", eventHandler);
		} else
			eventHandler.WSDLNoInternet();
	}
}
