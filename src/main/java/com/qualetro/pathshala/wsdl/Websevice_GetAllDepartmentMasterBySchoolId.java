/*
 * Calls the GetAllDepartmentMasterBySchoolId operation with a single School_Id property, handing
 * the request and the stored handler to a new CallWSDLTask when AppHelper reports a network
 * connection. Otherwise it calls WSDLNoInternet.
 */
package com.qualetro.pathshala.wsdl;

import android.content.Context;

import com.qualetro.pathshala.common.AppHelper;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class Websevice_GetAllDepartmentMasterBySchoolId {

	WSDLEventInterface eventHandler;
	Context activity;

	public Websevice_GetAllDepartmentMasterBySchoolId(
			WSDLEventInterface eventHandler, Context baseActivity) {
		this.eventHandler = eventHandler;
		activity = baseActivity;
	}

	/**
	 * The parameter is named SchoolId, but the request carries it as School_Id, so renaming the
	 * parameter does not change what the service receives.
	 */
	public void CallWS(Object SchoolId) {
		AppHelper apphelper = new AppHelper(activity);
		if (apphelper.isAnyNetworkConnected()) {

			SoapObject request = new SoapObject("http://tempuri.org/",
					"GetAllDepartmentMasterBySchoolId");
			PropertyInfo pi = null;

			pi = new PropertyInfo();
			pi.setNamespace("http://tempuri.org/");
			pi.setName("School_Id");
			pi.setValue(SchoolId);
			request.addProperty(pi);

			new CallWSDLTask(request, "GetAllDepartmentMasterBySchoolId",
					eventHandler);
		} else
			eventHandler.WSDLNoInternet();
	}
}
