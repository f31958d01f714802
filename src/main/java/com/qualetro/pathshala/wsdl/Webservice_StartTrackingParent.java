/*
 * Sends InsertUpdateStudTrackingMaster through two CallWS overloads that build the same five
 * properties: TrackType, unixTS, UserId, IMEI and DeviceId. The six-argument overload adds one
 * more property, TrackedIMEI. Both check connectivity with a fresh AppHelper. With a network, they
 * build one SoapObject and hand it with eventHandler to CallWSDLTask; without one, they call
 * eventHandler.WSDLNoInternet(). Which overload runs depends only on how many arguments the caller
 * passes.
 */
package com.qualetro.pathshala.wsdl;

import android.content.Context;

import com.qualetro.pathshala.common.AppHelper;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class Webservice_StartTrackingParent {

	private static transient String TAG = Webservice_StartTrackingParent.class.getSimpleName();
	WSDLEventInterface eventHandler;
	Context activity;

	public Webservice_StartTrackingParent(WSDLEventInterface eventHandler,
			Context activity) {
		this.eventHandler = eventHandler;
		this.activity = activity;
	}
	
	/**
	 * Arguments are sent in the order given under the wire names TrackType, unixTS, UserId, IMEI
	 * and DeviceId. None are validated, so a null is sent as a null property value.
	 */
	public void CallWS(Object trackType, Object unixTimestamp, Object userId, 
			Object namageIMEI, Object lat_lng) {
		if (new AppHelper(activity).isAnyNetworkConnected()) {
			final String METHODNAME = "InsertUpdateStudTrackingMaster";
			final String NAMESPACE = "http://tempuri.org/";
			SoapObject Request = new SoapObject(NAMESPACE, METHODNAME);
			PropertyInfo propInfo = new PropertyInfo();
			propInfo.setNamespace(NAMESPACE);
			propInfo.setName("TrackType");
			propInfo.setValue(trackType);
			Request.addProperty(propInfo);

			propInfo = new PropertyInfo();
			propInfo.setNamespace(NAMESPACE);
			propInfo.setName("unixTS");
			propInfo.setValue(unixTimestamp);
			Request.addProperty(propInfo);

			propInfo = new PropertyInfo();
			propInfo.setNamespace(NAMESPACE);
			propInfo.setName("UserId");
			propInfo.setValue(userId);
			Request.addProperty(propInfo);
			
			propInfo = new PropertyInfo();
			propInfo.setNamespace(NAMESPACE);
			propInfo.setName("IMEI");
			propInfo.setValue(namageIMEI);
			Request.addProperty(propInfo);
			
			propInfo = new PropertyInfo();
			propInfo.setNamespace(NAMESPACE);
			propInfo.setName("DeviceId");
			propInfo.setValue(lat_lng);
			Request.addProperty(propInfo);

			new CallWSDLTask(Request, METHODNAME, eventHandler);
		} else {
			eventHandler.WSDLNoInternet();
		}
	}
	
	/**
	 * The first five properties are built exactly as in the five-argument overload, so a change to
	 * one overload's shared properties must be made in the other as well.
	 */
	public void CallWS(Object trackType, Object unixTimestamp, Object userId, 
			Object namageIMEI, Object lat_lng, Object strAppType) {
		if (new AppHelper(activity).isAnyNetworkConnected()) {
			final String METHODNAME = "InsertUpdateStudTrackingMaster";
			final String NAMESPACE = "http://tempuri.org/";
			SoapObject Request = new SoapObject(NAMESPACE, METHODNAME);
			PropertyInfo propInfo = new PropertyInfo();
			propInfo.setNamespace(NAMESPACE);
			propInfo.setName("TrackType");
			propInfo.setValue(trackType);
			Request.addProperty(propInfo);

			propInfo = new PropertyInfo();
			propInfo.setNamespace(NAMESPACE);
			propInfo.setName("unixTS");
			propInfo.setValue(unixTimestamp);
			Request.addProperty(propInfo);

			propInfo = new PropertyInfo();
			propInfo.setNamespace(NAMESPACE);
			propInfo.setName("UserId");
			propInfo.setValue(userId);
			Request.addProperty(propInfo);
			
			propInfo = new PropertyInfo();
			propInfo.setNamespace(NAMESPACE);
			propInfo.setName("IMEI");
			propInfo.setValue(namageIMEI);
			Request.addProperty(propInfo);
			
			propInfo = new PropertyInfo();
			propInfo.setNamespace(NAMESPACE);
			propInfo.setName("DeviceId");
			propInfo.setValue(lat_lng);
			Request.addProperty(propInfo);
			
			// The sixth argument is added last, under TrackedIMEI, so in this overload it is
			// always the final element of the request.
			propInfo = new PropertyInfo();
			propInfo.setNamespace(NAMESPACE);
			propInfo.setName("TrackedIMEI");
			propInfo.setValue(strAppType);
			Request.addProperty(propInfo);

			// Both overloads end the same way: one CallWSDLTask per call, with results delivered
			// through eventHandler.
			new CallWSDLTask(Request, METHODNAME, eventHandler);
		} else {
			eventHandler.WSDLNoInternet();
		}
	}
}
