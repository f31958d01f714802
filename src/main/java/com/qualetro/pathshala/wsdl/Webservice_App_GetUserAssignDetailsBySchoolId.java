/*
 * Requests the assigned user details for a school, together with a search value, from the
 * App_GetUserAssignDetailsBySchoolId SOAP method. Unlike the Context-based wrappers here, its
 * constructor takes an Activity. CallWS hands that Activity to AppHelper for the network check,
 * then builds the request and passes it to CallWSDLTask with the stored handler.
 */
package com.qualetro.pathshala.wsdl;

import android.app.Activity;

import com.qualetro.pathshala.common.AppHelper;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class Webservice_App_GetUserAssignDetailsBySchoolId {

	private static transient String TAG = Webservice_GetBusRouteMasterBySchoolId.class
			.getSimpleName();

	WSDLEventInterface eventHandler;
	Activity activity;

	public Webservice_App_GetUserAssignDetailsBySchoolId(
			WSDLEventInterface eventHandler, Activity activity) {
		this.eventHandler = eventHandler;
		this.activity = activity;
	}

	/**
	 * Calls the WS to get the assigned user details of a school.
	 */
	public void CallWS(Object userType,Object schoolId ,Object search) {
	

		// The properties are added as SchoolId, ParentId, Search, which is not the order of the
		// CallWS arguments. Reordering these blocks changes the order of the elements in the
		// request XML.
		if (new AppHelper(activity).isAnyNetworkConnected()) {

			// Create SOAP request.
			SoapObject objCallWS = new SoapObject("http://tempuri.org/",
					"App_GetUserAssignDetailsBySchoolId");

			PropertyInfo paramSchoolId = new PropertyInfo();
			paramSchoolId.setNamespace("http://tempuri.org/");
			paramSchoolId.setName("SchoolId");
			paramSchoolId.setValue(schoolId);
			objCallWS.addProperty(paramSchoolId);
			
			PropertyInfo paramParentId = new PropertyInfo();
			paramParentId.setNamespace("http://tempuri.org/");
			paramParentId.setName("ParentId");
			paramParentId.setValue(userType);
			objCallWS.addProperty(paramParentId);
			
			PropertyInfo paramSearch = new PropertyInfo();
			paramSearch.setNamespace("http://tempuri.org/");
			paramSearch.setName("Search");
			paramSearch.setValue(search);
			objCallWS.addProperty(paramSearch);

			// Call WS
			new CallWSDLTask(objCallWS,
					"App_GetUserAssignDetailsBySchoolId", eventHandler);

		} else {
			// The Activity is used only for the connectivity test. When offline, the handler is
			// told through WSDLNoInternet and nothing is sent.
			eventHandler.WSDLNoInternet();
		}
	}
}
