/*
 * Sends an encrypted string to GetQRCodeDetails as a single property once a network is available.
 * Otherwise it reports WSDLNoInternet to the handler.
 */
package com.qualetro.pathshala.wsdl;

import android.app.Activity;

import com.qualetro.pathshala.common.AppHelper;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class Webservice_GetQRCodeDetails {

	WSDLEventInterface eventHandler;
	Activity activity;

	public Webservice_GetQRCodeDetails(WSDLEventInterface handler,
			Activity act) {
		this.eventHandler = handler;
		this.activity = act;
	}

	public void CallWS(Object EncryptedString) {

		// check if internet is connected or not
		final AppHelper appHelper = new AppHelper(this.activity);

		if (appHelper.isAnyNetworkConnected()) {
			SoapObject request = new SoapObject("http://tempuri.org/",
					"GetQRCodeDetails");

			// add filter options
			PropertyInfo info = new PropertyInfo();
			info.setNamespace("http://tempuri.org/");
			// The argument is sent under the name EncryString, not under the Java parameter name.
			info.setName("EncryString");
			info.setValue(EncryptedString);
			request.addProperty(info);

			new CallWSDLTask(request,
					"GetQRCodeDetails", eventHandler);
		} else {
			eventHandler.WSDLNoInternet();
		}
	}
}
