/*
 * Calls the GetCalendarEventByclassId SOAP operation, sending Class_Id under the element name
 * Class_Id. CallWS first checks the network through AppHelper. A connected call sends the request
 * through CallWSDLTask with the handler; an offline one calls WSDLNoInternet instead.
 */
package com.qualetro.pathshala.wsdl;

import android.content.Context;

import com.qualetro.pathshala.common.AppHelper;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class Webservice_GetCalendarEventByclassId {
	private static transient String TAG = "Webservice_GetCalendarEventByclassId";

	WSDLEventInterface eventHandler;
	Context activity;

	public Webservice_GetCalendarEventByclassId(WSDLEventInterface eventHandler,
			Context activity) {
		this.eventHandler = eventHandler;
		this.activity = activity;

	}

	public void CallWS(Object Class_Id) {
		boolean isNetWrkAvlble = new AppHelper(activity).isAnyNetworkConnected();

		if (isNetWrkAvlble) {
			// The operation name keeps its lowercase "class", and the same spelling is passed to
			// the task.
			SoapObject sObject = new SoapObject("http://tempuri.org/",
					"GetCalendarEventByclassId");

			PropertyInfo pInfo = new PropertyInfo();
			pInfo.setNamespace("http://tempuri.org/");
			pInfo.setName("Class_Id");

			pInfo.setValue(Class_Id);
			sObject.addProperty(pInfo);

			CallWSDLTask task = new CallWSDLTask(sObject,
					"GetCalendarEventByclassId", eventHandler);

		} else {
			eventHandler.WSDLNoInternet();
		}

	}

}
