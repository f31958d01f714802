/*
 * Sends one tracking record for a user to the App_InsertStudTrackingDetails_Offline SOAP method,
 * with a location, the tracked IMEI, a GPS flag and a count. CallWS checks connectivity through
 * the stored Context and adds UserId, Location, TrackedIMEI, isGPSOn and Count in that order. It
 * hands the request, with the method name and the stored handler, to CallWSDLTask. When offline it
 * only calls WSDLNoInternet.
 */
package com.qualetro.pathshala.wsdl;

import android.content.Context;

import com.qualetro.pathshala.common.AppHelper;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class Webservice_App_InsertStudTrackingDetails_Offline {

	private static transient String TAG = "Webservice_App_InsertStudTrackingDetails_Offline";
	WSDLEventInterface eventHandler;
	Context activity;

	public Webservice_App_InsertStudTrackingDetails_Offline(WSDLEventInterface eventHandler, Context activity) {
		this.eventHandler = eventHandler;
		this.activity = activity;
	}

	public void CallWS(Object userId,Object location,Object trackedImei,Object gpsOn,Object count) {

		if (new AppHelper(activity).isAnyNetworkConnected()) {

			SoapObject objCallWS = new SoapObject("http://tempuri.org/","App_InsertStudTrackingDetails_Offline");

			PropertyInfo paramUserId = new PropertyInfo();
			paramUserId.setNamespace("http://tempuri.org/");
			paramUserId.setName("UserId");
			paramUserId.setValue(userId);
			objCallWS.addProperty(paramUserId);
			
			
			PropertyInfo paramLocation = new PropertyInfo();
			paramLocation.setNamespace("http://tempuri.org/");
			paramLocation.setName("Location");
			paramLocation.setValue(location);
			objCallWS.addProperty(paramLocation);
			
			PropertyInfo paramTrackedIMEI = new PropertyInfo();
			paramTrackedIMEI.setNamespace("http://tempuri.org/");
			paramTrackedIMEI.setName("TrackedIMEI");
			paramTrackedIMEI.setValue(trackedImei);
			objCallWS.addProperty(paramTrackedIMEI);
			
			// The current GPS state is sent, not the passed value
			PropertyInfo paramisGPSOn = new PropertyInfo();
			paramisGPSOn.setNamespace("http://tempuri.org/");
			paramisGPSOn.setName("isGPSOn");
			// Constants.isGPSon() is read only on the connected path, at the moment the request is
			// built.
			paramisGPSOn.setValue(Constants.isGPSon());
			objCallWS.addProperty(paramisGPSOn);
			
			
			

			
			PropertyInfo paramCount = new PropertyInfo();
			paramCount.setNamespace("http://tempuri.org/");
			// Count is forwarded as given; this class neither increments it nor checks it.
			paramCount.setName("Count");
			paramCount.setValue(count);
			objCallWS.addProperty(paramCount);

			// Call WS
			new CallWSDLTask(objCallWS,"App_InsertStudTrackingDetails_Offline", eventHandler);
			
		} else {
			// No record is sent when offline and nothing here keeps it, so any retry depends on
			// the caller.
			eventHandler.WSDLNoInternet();
		}
	}
}
