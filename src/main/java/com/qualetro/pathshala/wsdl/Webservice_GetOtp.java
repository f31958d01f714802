/*
 * Packs a mobile number, several ids, user type, coordinates, device and IMEI into a
 * SendOtpToUserForAuthentication SOAP request. It hands that request to CallWSDLTask together with
 * the handler. The connectivity check runs first, and with no network only WSDLNoInternet is
 * called.
 */
package com.qualetro.pathshala.wsdl;

import android.content.Context;

import com.qualetro.pathshala.common.AppHelper;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class Webservice_GetOtp {

	private static transient String TAG = Webservice_GetOtp.class.getSimpleName();
	WSDLEventInterface eventHandler;
	Context activity;

	public Webservice_GetOtp(WSDLEventInterface handler,
			Context act) {
		this.eventHandler = handler;
		this.activity = act;
	}

	/**
	 * All nine arguments are untyped Objects, sent in the order MobileNo, UserId, IdentityId,
	 * SchoolId, UserType, Lat, Lng, Device, IMEI. A SoapObject keeps properties in insertion
	 * order, so moving a block changes the element order in the request.
	 */
	public void CallWS(Object MobileNo, Object UserId, Object IdentityId, Object SchoolId, Object UserType, Object Lat, Object Lng, Object Device, Object IMEI) {

		// check if internet is connected or not
		final AppHelper appHelper = new AppHelper(activity);

		if (appHelper.isAnyNetworkConnected()) {

			SoapObject request = new SoapObject("http://tempuri.org/","SendOtpToUserForAuthentication");

			// add filter options
			PropertyInfo info = new PropertyInfo();
			info.setNamespace("http://tempuri.org/");
			info.setName("MobileNo");
			info.setValue(MobileNo);
			request.addProperty(info);
			 // A new PropertyInfo is made before each property because addProperty stores the
			 // object itself. Reusing one instance would leave every entry with the last name and
			 // value set.
			 info = new PropertyInfo();
			info.setNamespace("http://tempuri.org/");
			info.setName("UserId");
			info.setValue(UserId);
			request.addProperty(info);
			info = new PropertyInfo();
			info.setNamespace("http://tempuri.org/");
			info.setName("IdentityId");
			info.setValue(IdentityId);
			request.addProperty(info);
			info = new PropertyInfo();
			info.setNamespace("http://tempuri.org/");
			info.setName("SchoolId");
			info.setValue(SchoolId);
			request.addProperty(info);
			info = new PropertyInfo();
			info.setNamespace("http://tempuri.org/");
			info.setName("UserType");
			info.setValue(UserType);
			request.addProperty(info);
			info = new PropertyInfo();
			info.setNamespace("http://tempuri.org/");
			info.setName("Lat");
			info.setValue(Lat);
			request.addProperty(info);
			info = new PropertyInfo();
			info.setNamespace("http://tempuri.org/");
			info.setName("Lng");
			info.setValue(Lng);
			request.addProperty(info);
			info = new PropertyInfo();
			info.setNamespace("http://tempuri.org/");
			info.setName("Device");
			info.setValue(Device);
			request.addProperty(info);
			info = new PropertyInfo();
			info.setNamespace("http://tempuri.org/");
			info.setName("IMEI");
			info.setValue(IMEI);
			request.addProperty(info);

			new CallWSDLTask(request,"SendOtpToUserForAuthentication",eventHandler);
		} else {
			eventHandler.WSDLNoInternet();
		}
	}
}
