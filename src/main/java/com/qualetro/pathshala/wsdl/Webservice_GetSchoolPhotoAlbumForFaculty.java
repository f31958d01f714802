/*
 * Requests photo details from GetPhotoDetailsBySchoolIdApk by school id and user id. With no
 * network it calls the handler's WSDLNoInternet and builds nothing.
 */
package com.qualetro.pathshala.wsdl;

import android.app.Activity;

import com.qualetro.pathshala.common.AppHelper;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class Webservice_GetSchoolPhotoAlbumForFaculty {

	private static transient String TAG = Webservice_GetSchoolPhotoAlbumForFaculty.class.getSimpleName();
	WSDLEventInterface eventHandler;
	Activity activity;

	public Webservice_GetSchoolPhotoAlbumForFaculty(WSDLEventInterface handler, Activity act) {
		this.eventHandler = handler;
		this.activity = act;
	}

	/**
	 * The entry point here is named CallWSPhotoAlbum rather than CallWS. It sends School_Id first
	 * and then Emp_Id, and the UserId argument is the value placed in Emp_Id.
	 */
	public void CallWSPhotoAlbum(Object SchoolId, Object UserId) {

		// check if internet is connected or not
		final AppHelper appHelper = new AppHelper(activity);

		if (appHelper.isAnyNetworkConnected()) {
			SoapObject request = new SoapObject("http://tempuri.org/",
					"GetPhotoDetailsBySchoolIdApk");

			// add parameters
			PropertyInfo info = new PropertyInfo();
			info.setNamespace("http://tempuri.org/");
			info.setName("School_Id");
			info.setValue(SchoolId);
			request.addProperty(info);

			PropertyInfo infoEmpId = new PropertyInfo();
			infoEmpId.setNamespace("http://tempuri.org/");
			infoEmpId.setName("Emp_Id");
			infoEmpId.setValue(UserId);

			request.addProperty(infoEmpId);

			new CallWSDLTask(request, "GetPhotoDetailsBySchoolIdApk", eventHandler);
		} else {
			eventHandler.WSDLNoInternet();
		}
	}
}
