/*
 * Builds a GetLocationReport SOAP request and dispatches it. There are two CallWS overloads: one
 * sends school id, user id and user type, and the other adds an IMEI and fixed date bounds. Each
 * call first checks connectivity with an AppHelper built on the stored Context. With no network it
 * calls WSDLNoInternet on the handler and sends nothing. Otherwise it fills a SoapObject with
 * named properties in one namespace and hands it, under the same method name, to a new
 * CallWSDLTask together with the handler.
 */
package com.qualetro.pathshala.wsdl;

import android.content.Context;

import com.qualetro.pathshala.common.AppHelper;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class Webservice_GetLocationParentShowMap {

	private static transient String TAG = Webservice_GetLocationParentShowMap.class.getSimpleName();
	WSDLEventInterface eventHandler;
	Context activity;

	public Webservice_GetLocationParentShowMap(WSDLEventInterface handler,
			Context act) {
		this.eventHandler = handler;
		this.activity = act;
	}

	/**
	 * Sends School_Id, UserId and UserType in that order, passing each argument through untouched
	 * as an Object.
	 */
	public void CallWS(Object SchoolId, Object UserId, Object UserType) {

		// check if internet is connected or not
		final AppHelper appHelper = new AppHelper(activity);

		// The AppHelper is created fresh from the stored Context on every call, so connectivity is
		// judged at the moment of the request.
		if (appHelper.isAnyNetworkConnected()) {

			SoapObject request = new SoapObject("http://tempuri.org/",
					"GetLocationReport");

			// add filter options
			PropertyInfo info = new PropertyInfo();
			info.setNamespace("http://tempuri.org/");
			info.setName("School_Id");
			info.setValue(SchoolId);
			request.addProperty(info);
			info = new PropertyInfo();
			info.setNamespace("http://tempuri.org/");
			info.setName("UserId");
			info.setValue(UserId);
			request.addProperty(info);
			info = new PropertyInfo();
			info.setNamespace("http://tempuri.org/");
			info.setName("UserType");
			info.setValue(UserType);
			request.addProperty(info);

			new CallWSDLTask(request, "GetLocationReport", eventHandler);
		} else {
			eventHandler.WSDLNoInternet();
		}
	}

	/**
	 * Same request as the three-argument overload, with three more properties after UserType:
	 * IMEI, then FromDate and ToDate.
	 */
	public void CallWS(Object SchoolId, Object UserId, Object UserType,
			Object IMEI) {

		// check if internet is connected or not
		final AppHelper appHelper = new AppHelper(activity);

		if (appHelper.isAnyNetworkConnected()) {

			SoapObject request = new SoapObject("http://tempuri.org/",
					"GetLocationReport");

			// add filter options
			PropertyInfo info = new PropertyInfo();
			info.setNamespace("http://tempuri.org/");
			info.setName("School_Id");
			info.setValue(SchoolId);
			request.addProperty(info);
			info = new PropertyInfo();
			info.setNamespace("http://tempuri.org/");
			info.setName("UserId");
			info.setValue(UserId);
			request.addProperty(info);
			info = new PropertyInfo();
			info.setNamespace("http://tempuri.org/");
			info.setName("UserType");
			info.setValue(UserType);
			request.addProperty(info);
			info = new PropertyInfo();
			info.setNamespace("http://tempuri.org/");
			info.setName("IMEI");
			info.setValue(IMEI);
			request.addProperty(info);
			// FromDate and ToDate are always sent as the literal 1990-01-01, so a caller of this
			// overload cannot choose the date range.
			info = new PropertyInfo();
			info.setNamespace("http://tempuri.org/");
			info.setName("FromDate");
			info.setValue("1990-01-01");
			request.addProperty(info);
			info = new PropertyInfo();
			info.setNamespace("http://tempuri.org/");
			info.setName("ToDate");
			info.setValue("1990-01-01");
			request.addProperty(info);

			// The task object is not kept, so the caller holds no handle to the request once it is
			// started.
			new CallWSDLTask(request, "GetLocationReport", eventHandler);
		} else {
			eventHandler.WSDLNoInternet();
		}
	}
}
