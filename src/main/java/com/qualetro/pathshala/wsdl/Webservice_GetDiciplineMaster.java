/*
 * Calls the GetDisciplineMasterBySchoolId SOAP operation, sending schoolId as SchoolID and emp_id
 * as Emp_Id. CallWS checks connectivity through AppHelper. If connected, it builds the
 * two-parameter request and hands it with the handler to CallWSDLTask; otherwise it calls
 * WSDLNoInternet.
 */
package com.qualetro.pathshala.wsdl;

import android.content.Context;

import com.qualetro.pathshala.common.AppHelper;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class Webservice_GetDiciplineMaster {

	private static transient String TAG = "Webservice_GetDiciplineMaster";

	WSDLEventInterface eventHandler;
	Context activity;

	public Webservice_GetDiciplineMaster(WSDLEventInterface eventHandler,
			Context activity) {
		this.eventHandler = eventHandler;
		this.activity = activity;

	}

	public void CallWS(Object schoolId, Object emp_id) {
		boolean isNetWrkAvlble = new AppHelper(activity).isAnyNetworkConnected();

		if (isNetWrkAvlble) {
			SoapObject sObject = new SoapObject("http://tempuri.org/",
					"GetDisciplineMasterBySchoolId");

			PropertyInfo pInfo = new PropertyInfo();
			pInfo.setNamespace("http://tempuri.org/");
			pInfo.setName("SchoolID");

			pInfo.setValue(schoolId);
			sObject.addProperty(pInfo);

			// A second PropertyInfo holds Emp_Id and is added after SchoolID, so the request lists
			// SchoolID first.
			pInfo = new PropertyInfo();
			pInfo.setNamespace("http://tempuri.org/");
			pInfo.setName("Emp_Id");

			pInfo.setValue(emp_id);
			sObject.addProperty(pInfo);

			CallWSDLTask task = new CallWSDLTask(sObject,
					"GetDisciplineMasterBySchoolId", eventHandler);

		} else {
			eventHandler.WSDLNoInternet();
		}
	}
}
