/*
 * Sends MobileNo, UserType, UserId and Otp, in that order, to the
 * ValidateUserForTwoStepVerification operation through a new CallWSDLTask when AppHelper reports a
 * connection. Otherwise it calls the handler's WSDLNoInternet.
 */
package com.qualetro.pathshala.wsdl;

import android.content.Context;

import com.qualetro.pathshala.common.AppHelper;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class Webservice_ValidateUserForTwoStepVerification {

	private static transient String TAG = "Webservice_ValidateUserForTwoStepVerification";
	WSDLEventInterface eventHandler;
	Context activity;

	/**
	 * Takes the context first and the handler second, the reverse of the
	 * Webservice_UpdateStudentprofileInfo and Websevice_GetAllDepartmentMasterBySchoolId
	 * constructors.
	 */
	public Webservice_ValidateUserForTwoStepVerification(Context activity,
			WSDLEventInterface eventHandler) {
		this.activity = activity;
		this.eventHandler = eventHandler;
	}

	/**
	 * All four values are passed through as given. Otp is not checked, trimmed or converted before
	 * it is added to the request.
	 */
	public void CallWS(Object MobileNo, Object UserType, Object UserId,
			Object Otp) {
		AppHelper apphelper = new AppHelper(activity);
		if (apphelper.isAnyNetworkConnected()) {

			SoapObject request = new SoapObject("http://tempuri.org/",
					"ValidateUserForTwoStepVerification");
			PropertyInfo pi = null;

			pi = new PropertyInfo();
			pi.setNamespace("http://tempuri.org/");
			pi.setName("MobileNo");
			pi.setValue(MobileNo);
			request.addProperty(pi);

			pi = new PropertyInfo();
			pi.setNamespace("http://tempuri.org/");
			pi.setName("UserType");
			pi.setValue(UserType);
			request.addProperty(pi);

			pi = new PropertyInfo();
			pi.setNamespace("http://tempuri.org/");
			pi.setName("UserId");
			pi.setValue(UserId);
			request.addProperty(pi);

			pi = new PropertyInfo();
			pi.setNamespace("http://tempuri.org/");
			pi.setName("Otp");
			pi.setValue(Otp);
			request.addProperty(pi);

			new CallWSDLTask(request, "ValidateUserForTwoStepVerification",
					eventHandler);
		} else {
			eventHandler.WSDLNoInternet();
		}
	}
}
