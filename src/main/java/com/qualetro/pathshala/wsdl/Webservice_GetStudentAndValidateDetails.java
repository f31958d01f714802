/*
 * Sends school code, username, password and app type to App_ValidateUserAndGetUserDetails. It also
 * adds a ShareApp value read from stored preferences. The connectivity check comes first, and
 * without a network only WSDLNoInternet is reported to the handler.
 */
package com.qualetro.pathshala.wsdl;

import android.app.Activity;

import com.qualetro.pathshala.Pathshala;
import com.qualetro.pathshala.common.AppHelper;
import com.qualetro.pathshala.common.PrefHelper;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class Webservice_GetStudentAndValidateDetails {

	WSDLEventInterface eventHandler;
	Activity activity;

	public Webservice_GetStudentAndValidateDetails(WSDLEventInterface handler,
			Activity act) {
		this.eventHandler = handler;
		this.activity = act;
	}

	/**
	 * All four arguments are passed through as Objects in the order SchoolCode, Username,
	 * Password, AppType. ShareApp is added last.
	 */
	public void CallWS(Object SchoolCode, Object Username, Object Password, Object AppType) {

		// check if internet is connected or not
		final AppHelper appHelper = new AppHelper(this.activity);

		if (appHelper.isAnyNetworkConnected()) {
			SoapObject request = new SoapObject("http://tempuri.org/",
					"App_ValidateUserAndGetUserDetails");

			// add filter options
			PropertyInfo info = new PropertyInfo();
			info.setNamespace("http://tempuri.org/");
			info.setName("SchoolCode");
			info.setValue(SchoolCode);
			request.addProperty(info);
			info = new PropertyInfo();
			info.setNamespace("http://tempuri.org/");
			info.setName("Username");
			info.setValue(Username);
			request.addProperty(info);
			info = new PropertyInfo();
			info.setNamespace("http://tempuri.org/");
			info.setName("Password");
			info.setValue(Password);
			request.addProperty(info);
			request.addProperty(info);
			info = new PropertyInfo();
			info.setNamespace("http://tempuri.org/");
			info.setName("AppType");
			info.setValue(AppType);
			request.addProperty(info);
			info = new PropertyInfo();
			info.setNamespace("http://tempuri.org/");
			info.setName("ShareApp");
			// The ShareApp value is read through PrefHelper from the Pathshala instance rather
			// than the stored Activity. It uses the key referrer_code_ with an empty-string
			// default, and is read anew on each call.
			String referrer = PrefHelper.getString2(Pathshala.getInstance(), "referrer_code_", "");
			info.setValue(referrer);
			request.addProperty(info);
			
			new CallWSDLTask(request,
					"App_ValidateUserAndGetUserDetails",
					eventHandler);
		} else {
			eventHandler.WSDLNoInternet();
		}
	}
}
