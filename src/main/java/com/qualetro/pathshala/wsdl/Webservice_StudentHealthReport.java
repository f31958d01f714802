/*
 * Requests App_GetStudentMedicalReportByID for a student identified by name and date of birth.
 * CallWS checks connectivity first. If a network is present, it builds three namespaced
 * properties, adds them to one SoapObject and passes it with eventHandler to CallWSDLTask. If not,
 * the handler receives WSDLNoInternet.
 */
package com.qualetro.pathshala.wsdl;

import android.app.Activity;

import com.qualetro.pathshala.common.AppHelper;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class Webservice_StudentHealthReport {

	Activity activity;
	WSDLEventInterface eventHandler;
	List<WSDLPropertyInfo> properties = new ArrayList<>();
	
	public Webservice_StudentHealthReport(WSDLEventInterface eventHandler, Activity activity){
		this.eventHandler = eventHandler;
		this.activity = activity;
	}
	
	/**
	 * Only two values come from the caller: student_name is sent under its own name, and
	 * dateofbirth is sent as dob.
	 */
	public void CallWS(Object student_name, Object dateofbirth){
		if (new AppHelper(activity).isAnyNetworkConnected()) {
			final String METHODNAME = "App_GetStudentMedicalReportByID";
			final String NAMESPACE = "http://tempuri.org/";
			SoapObject Request = new SoapObject(NAMESPACE, METHODNAME);
			PropertyInfo pi = new PropertyInfo();

			pi.setNamespace(NAMESPACE);
			pi.setName("student_name");
			pi.setValue(student_name);
			
			PropertyInfo pi1 = new PropertyInfo();
			pi1.setNamespace(NAMESPACE);
			pi1.setName("dob");
			pi1.setValue(dateofbirth);
			
			PropertyInfo pi2 = new PropertyInfo();
			pi2.setNamespace(NAMESPACE);
			pi2.setName("Year");
			// This property always carries the literal 2015, whatever arguments are passed.
			pi2.setValue(2015);
			
			// The three properties are created first and attached only here, so the request order
			// is student_name, dob, Year.
			Request.addProperty(pi);
			Request.addProperty(pi1);
			Request.addProperty(pi2);
			new CallWSDLTask(Request, METHODNAME, eventHandler);
		} else {
			eventHandler.WSDLNoInternet();
		}
	}
}
