/*
 * Calls the GetCameraIpDetailsForLiveStreaming SOAP operation, sending studentId as Student_Id.
 * CallWS checks connectivity through AppHelper. If connected, it passes the request and
 * wsdlEventInterface to CallWSDLTask; if not, it calls WSDLNoInternet on wsdlEventInterface.
 */
package com.qualetro.pathshala.wsdl;

import android.content.Context;

import com.qualetro.pathshala.common.AppHelper;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class Webservice_GetCameraIpDetailsForLiveStreaming {
	private static transient String TAG = Webservice_App_GetLiveStreamingEventDetailsById.class
			.getSimpleName();

	/**
	 * Holds the constructor's eventHandler argument under a different field name than the other
	 * callers in this package use.
	 */
	WSDLEventInterface wsdlEventInterface;

	Context activity;

	public Webservice_GetCameraIpDetailsForLiveStreaming(
			WSDLEventInterface eventHandler, Context activity) {
		this.wsdlEventInterface = eventHandler;
		this.activity = activity;

	}

	public void CallWS(Object studentId) {
		boolean isNetWrkAvlble = new AppHelper(activity).isAnyNetworkConnected();

		if (isNetWrkAvlble) {

			SoapObject sObject = new SoapObject("http://tempuri.org/",
					"GetCameraIpDetailsForLiveStreaming");

			PropertyInfo pUserId = new PropertyInfo();
			pUserId.setNamespace("http://tempuri.org/");
			pUserId.setName("Student_Id");
			pUserId.setValue(studentId);

			sObject.addProperty(pUserId);

			CallWSDLTask task = new CallWSDLTask(
					sObject, "GetCameraIpDetailsForLiveStreaming",
					wsdlEventInterface);
		} else {
			wsdlEventInterface.WSDLNoInternet();
		}

	}

}
