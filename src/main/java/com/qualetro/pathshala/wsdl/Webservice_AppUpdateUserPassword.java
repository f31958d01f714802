/*
 * Sends a password change for one user to CallWSDLTask. The user id, old password, new password
 * and user type become four request elements in that order. With no network the handler's
 * WSDLNoInternet is called and nothing is sent.
 */
package com.qualetro.pathshala.wsdl;

import android.content.Context;

import com.qualetro.pathshala.common.AppHelper;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class Webservice_AppUpdateUserPassword {
	private static transient String TAG = Webservice_AppUpdateUserPassword.class
			.getSimpleName();

	WSDLEventInterface eventHandler;
	Context activity;

	public Webservice_AppUpdateUserPassword(WSDLEventInterface eventFunction,
			Context activity) {
		this.eventHandler = eventFunction;
		this.activity = activity;
	}

	/**
	 * All four values are Objects passed through unchanged, so ksoap2 chooses how to write each
	 * one from its runtime type.
	 */
	public void CallWS(Object userId, Object oldPassword, Object newPassword,
			Object userType) {
		boolean connected = new AppHelper(activity).isAnyNetworkConnected();

		if (connected) {

			SoapObject requestobj = new SoapObject("http://tempuri.org/",
					"App_UpdateUserPassword");

			// Each property is added right after it is built, so the element order is UserId,
			// OldPassword, NewPassword, UserType.
			PropertyInfo propUserId = new PropertyInfo();
			propUserId.setNamespace("http://tempuri.org/");
			propUserId.setName("UserId");
			propUserId.setValue(userId);
			requestobj.addProperty(propUserId);
			
			PropertyInfo proOldPassword = new PropertyInfo();
			proOldPassword.setNamespace("http://tempuri.org/");
			proOldPassword.setName("OldPassword");
			proOldPassword.setValue(oldPassword);
			requestobj.addProperty(proOldPassword);
			
			PropertyInfo proNewPassword = new PropertyInfo();
			proNewPassword.setNamespace("http://tempuri.org/");
			proNewPassword.setName("NewPassword");
			proNewPassword.setValue(newPassword);
			requestobj.addProperty(proNewPassword);
			
			PropertyInfo proUserType = new PropertyInfo();
			proUserType.setNamespace("http://tempuri.org/");
			proUserType.setName("UserType");
			proUserType.setValue(userType);
			requestobj.addProperty(proUserType);
			
			// Only the constructor runs here, and the task gets the same handler that receives the
			// offline callback.
			new CallWSDLTask(requestobj,
					"App_UpdateUserPassword", eventHandler);
		} else {
			eventHandler.WSDLNoInternet();
		}
	}
}
