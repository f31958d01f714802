/*
 * Asks the SOAP method SendOtpToUserForTwoStepVerification to send a one-time code, passing the
 * mobile number, user, school and user type together with location and device details. CallWS
 * checks connectivity through AppHelper. If a network is present, it adds eight namespaced
 * properties to one SoapObject and hands it, with eventHandler, to CallWSDLTask. If not, only
 * eventHandler.WSDLNoInternet() is called.
 */
package com.qualetro.pathshala.wsdl;

import android.content.Context;

import com.qualetro.pathshala.common.AppHelper;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class Webservice_SendOtpToUserForTwoStepVerification {

	private static transient String TAG = Webservice_SendOtpToUserForTwoStepVerification.class.getSimpleName();
	WSDLEventInterface eventHandler;
	Context activity;

	public Webservice_SendOtpToUserForTwoStepVerification(
			WSDLEventInterface eventHandler, Context activity) {
		this.eventHandler = eventHandler;
		this.activity = activity;
	}

	/**
	 * The eight arguments map one-to-one, in order, to MobileNo, UserId, SchoolId, UserType, Lat,
	 * Lng, Device and IMEI. None are checked or converted, so coordinates keep whatever type the
	 * caller passes.
	 */
	public void CallWS(Object mobileNo, Object userid, Object school_id,
			Object user_type, Object lat, Object lng, Object device, Object imei) {
		if (new AppHelper(activity).isAnyNetworkConnected()) {
			final String METHODNAME = "SendOtpToUserForTwoStepVerification";
			final String NAMESPACE = "http://tempuri.org/";
			SoapObject Request = new SoapObject(NAMESPACE, METHODNAME);
			// Every property carries the request namespace, so the service sees each element in
			// the same namespace as the method element.
			PropertyInfo propInfo = new PropertyInfo();
			propInfo.setNamespace(NAMESPACE);
			propInfo.setName("MobileNo");
			propInfo.setValue(mobileNo);
			Request.addProperty(propInfo);

			propInfo = new PropertyInfo();
			propInfo.setNamespace(NAMESPACE);
			propInfo.setName("UserId");
			propInfo.setValue(userid);
			Request.addProperty(propInfo);

			propInfo = new PropertyInfo();
			propInfo.setNamespace(NAMESPACE);
			propInfo.setName("SchoolId");
			propInfo.setValue(school_id);
			Request.addProperty(propInfo);

			propInfo = new PropertyInfo();
			propInfo.setNamespace(NAMESPACE);
			propInfo.setName("UserType");
			propInfo.setValue(user_type);
			Request.addProperty(propInfo);

			propInfo = new PropertyInfo();
			propInfo.setNamespace(NAMESPACE);
			propInfo.setName("Lat");
			propInfo.setValue(lat);
			Request.addProperty(propInfo);

			propInfo = new PropertyInfo();
			propInfo.setNamespace(NAMESPACE);
			propInfo.setName("Lng");
			propInfo.setValue(lng);
			Request.addProperty(propInfo);

			propInfo = new PropertyInfo();
			propInfo.setNamespace(NAMESPACE);
			propInfo.setName("Device");
			propInfo.setValue(device);
			Request.addProperty(propInfo);

			propInfo = new PropertyInfo();
			propInfo.setNamespace(NAMESPACE);
			propInfo.setName("IMEI");
			propInfo.setValue(imei);
			Request.addProperty(propInfo);

			// Only the constructor is called, so the task must begin the call itself; the outcome
			// comes back through eventHandler.
			new CallWSDLTask(Request, METHODNAME, eventHandler);
		} else {
			// Without a network the OTP request is never sent, and any retry is left to the
			// handler.
			eventHandler.WSDLNoInternet();
		}
	}
}
