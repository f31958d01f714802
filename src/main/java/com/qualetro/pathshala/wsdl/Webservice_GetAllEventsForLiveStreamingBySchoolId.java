/*
 * Calls the GetAllEventsForLiveStreamingBySchoolId SOAP operation, sending schoolId as School_Id.
 * CallWS checks connectivity each time it runs. If the device is connected, it sends the request
 * through CallWSDLTask with the stored handler; if not, it calls WSDLNoInternet on that handler
 * instead.
 */
package com.qualetro.pathshala.wsdl;

import android.content.Context;

import com.qualetro.pathshala.common.AppHelper;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class Webservice_GetAllEventsForLiveStreamingBySchoolId {
	private static transient String TAG = Webservice_GetAllEventsMasterBySchoolId.class
			.getSimpleName();

	WSDLEventInterface eventHandler;

	Context activity;

	public Webservice_GetAllEventsForLiveStreamingBySchoolId(
			WSDLEventInterface eventHandler, Context activity) {
		this.eventHandler = eventHandler;
		this.activity = activity;

	}

	public void CallWS(Object schoolId) {
		boolean isNetWrkAvlble = new AppHelper(activity).isAnyNetworkConnected();

		if (isNetWrkAvlble) {



			SoapObject sObject = new SoapObject("http://tempuri.org/",
					"GetAllEventsForLiveStreamingBySchoolId");
			PropertyInfo pUserId = new PropertyInfo();
			pUserId.setNamespace("http://tempuri.org/");
			pUserId.setName("School_Id");
			pUserId.setValue(schoolId);

			sObject.addProperty(pUserId);

			
			// CallWS returns right after creating the task and gives its caller no value, so a
			// reply can only come back through what the task was given, here the request and the
			// handler.
			CallWSDLTask task = new CallWSDLTask(
					sObject, "GetAllEventsForLiveStreamingBySchoolId",eventHandler);
		} else {
			eventHandler.WSDLNoInternet();
		}

	}

}
