/*
 * Requests the app menu from GetStudentAppMenuBySchoolId through three CallWS overloads that send
 * one, two or three parameters. Each overload repeats the same steps: check connectivity with a
 * new AppHelper, report WSDLNoInternet when there is no network, and otherwise build the
 * SoapObject and start a CallWSDLTask with the same method name. Every overload begins with
 * School_Id, and the overloads differ only in how many properties follow it.
 */
package com.qualetro.pathshala.wsdl;

import android.app.Activity;

import com.qualetro.pathshala.common.AppHelper;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class Webservice_GetStudentAppMenuBySchoolId {

	private static transient String TAG = Webservice_GetStudentAppMenuBySchoolId.class.getSimpleName();
	WSDLEventInterface eventHandler;
	Activity activity;

	public Webservice_GetStudentAppMenuBySchoolId(WSDLEventInterface handler,
			Activity act) {
		this.eventHandler = handler;
		this.activity = act;
	}

	/**
	 * Sends School_Id alone, so this path carries no user type or id.
	 */
	public void CallWS(Object SchoolId) {

		// check if internet is connected or not
		final AppHelper appHelper = new AppHelper(activity);

		if (appHelper.isAnyNetworkConnected()) {
			SoapObject request = new SoapObject("http://tempuri.org/",
					"GetStudentAppMenuBySchoolId");

			// add parameters
			PropertyInfo info = new PropertyInfo();
			info.setNamespace("http://tempuri.org/");
			info.setName("School_Id");
			info.setValue(SchoolId);
			request.addProperty(info);

			new CallWSDLTask(request, "GetStudentAppMenuBySchoolId", eventHandler);
		} else {
			eventHandler.WSDLNoInternet();
		}
	}

	/**
	 * Adds UserType after School_Id. The order of the addProperty calls sets the order of elements
	 * in the request.
	 */
	public void CallWS(Object SchoolId, Object UserType) {

		// check if internet is connected or not
		final AppHelper appHelper = new AppHelper(activity);

		if (appHelper.isAnyNetworkConnected()) {
			SoapObject request = new SoapObject("http://tempuri.org/",
					"GetStudentAppMenuBySchoolId");

			// add parameters
			PropertyInfo infoSchoolId = new PropertyInfo();
			infoSchoolId.setNamespace("http://tempuri.org/");
			infoSchoolId.setName("School_Id");
			infoSchoolId.setValue(SchoolId);
			request.addProperty(infoSchoolId);

			PropertyInfo infoUserType = new PropertyInfo();
			infoUserType.setNamespace("http://tempuri.org/");
			infoUserType.setName("UserType");
			infoUserType.setValue(UserType);

			request.addProperty(infoUserType);

			new CallWSDLTask(request, "GetStudentAppMenuBySchoolId", eventHandler);
		} else {
			eventHandler.WSDLNoInternet();
		}
	}
	
	/**
	 * Sends School_Id, UserType and then an id taken from the UserId argument.
	 */
	public void CallWS(Object SchoolId, Object UserType, Object UserId) {

		// check if internet is connected or not
		final AppHelper appHelper = new AppHelper(activity);

		if (appHelper.isAnyNetworkConnected()) {
			SoapObject request = new SoapObject("http://tempuri.org/",
					"GetStudentAppMenuBySchoolId");

			// add parameters
			PropertyInfo infoSchoolId = new PropertyInfo();
			infoSchoolId.setNamespace("http://tempuri.org/");
			infoSchoolId.setName("School_Id");
			infoSchoolId.setValue(SchoolId);
			request.addProperty(infoSchoolId);

			PropertyInfo infoUserType = new PropertyInfo();
			infoUserType.setNamespace("http://tempuri.org/");
			infoUserType.setName("UserType");
			infoUserType.setValue(UserType);
			request.addProperty(infoUserType);

			PropertyInfo infoUserId = new PropertyInfo();
			infoUserId.setNamespace("http://tempuri.org/");
			// The UserId argument goes out under the name Student_id, spelled with a lower-case d.
			// That differs from the Student_Id spelling used by other requests in this package.
			infoUserId.setName("Student_id");
			infoUserId.setValue(UserId);
			request.addProperty(infoUserId);

			new CallWSDLTask(request, "GetStudentAppMenuBySchoolId", eventHandler);
		} else {
			eventHandler.WSDLNoInternet();
		}
	}
}
