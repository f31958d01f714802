/*
 * Builds the student-list request for one division and passes it to CallWSDLTask when AppHelper
 * reports a network. Otherwise it calls WSDLNoInternet on the handler.
 */
package com.qualetro.pathshala.wsdl;

import android.app.Activity;

import com.qualetro.pathshala.common.AppHelper;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class Webservice_AllStudentMasterByDivId
{
	private static transient String TAG = Webservice_AllStudentMasterByDivId.class.getSimpleName();

	WSDLEventInterface eventHandler;
	Activity activity;

	public Webservice_AllStudentMasterByDivId(WSDLEventInterface eventFunction,
                                              Activity activity)
	{
		this.eventHandler = eventFunction;
		this.activity = activity;
	}

	/**
	 * divid goes out unchanged as the single Div_Id element, so its runtime type decides how
	 * ksoap2 writes it.
	 */
	public void CallWS(Object divid)
	{
		boolean connected = new AppHelper(activity).isAnyNetworkConnected();

		if ( connected )
		{

			SoapObject requestobj = new SoapObject("http://tempuri.org/", "GetAllStudentMasterByDivId");

			PropertyInfo propinfo1 = new PropertyInfo();
			propinfo1.setNamespace("http://tempuri.org/");
			propinfo1.setName("Div_Id");
			propinfo1.setValue(divid);
			requestobj.addProperty(propinfo1);

			// Only the constructor runs here, and the task gets the same handler as the offline
			// case.
			new CallWSDLTask(requestobj, "GetAllStudentMasterByDivId", eventHandler);


		}
		else
		{
			eventHandler.WSDLNoInternet();
		}

	}
}
