/*
 * Asks the SOAP service GetSchoolMasterBySchoolId for one school's record, sending the given id as
 * School_Id. When a network is available, the request goes to CallWSDLTask together with the
 * handler. Otherwise the handler gets WSDLNoInternet.
 */
package com.qualetro.pathshala.wsdl;

import android.content.Context;

import com.qualetro.pathshala.common.AppHelper;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class Webservice_SchoolMasterBySchoolId {

	private static transient String TAG = Webservice_SchoolMasterBySchoolId.class.getSimpleName();
	WSDLEventInterface eventHandler;
	Context activity;

	public Webservice_SchoolMasterBySchoolId(WSDLEventInterface eventHandler,
			Context activity) {
		this.eventHandler = eventHandler;
		this.activity = activity;
	}

	/**
	 * The id is sent as given, with no type or null check, so the caller decides its serialized
	 * form.
	 */
	public void CallWS(Object school_id) {
		if (new AppHelper(activity).isAnyNetworkConnected()) {
			final String METHODNAME = "GetSchoolMasterBySchoolId";
			final String NAMESPACE = "http://tempuri.org/";
			SoapObject Request = new SoapObject(NAMESPACE, METHODNAME);
			PropertyInfo propInfo = new PropertyInfo();
			propInfo.setNamespace(NAMESPACE);
			propInfo.setName("School_Id");
			propInfo.setValue(school_id);
			Request.addProperty(propInfo);

			// Constructing the task is the only hand-off; results arrive through eventHandler.
			new CallWSDLTask(Request, METHODNAME, eventHandler);
		} else {
			eventHandler.WSDLNoInternet();
		}
	}

}
