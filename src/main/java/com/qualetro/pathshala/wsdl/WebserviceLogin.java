/*
 * Sends a user name, password and user type to CallWSDLTask when a network is available. The
 * school id is added from Constants, so callers supply only those three values.
 */
package com.qualetro.pathshala.wsdl;

import android.app.Activity;

import com.qualetro.pathshala.common.AppHelper;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class WebserviceLogin
{
	WSDLEventInterface eventHandler;
	Activity activity;

	public WebserviceLogin(WSDLEventInterface eventFunction,
			                     Activity activity)
	{
		this.eventHandler = eventFunction;
		this.activity = activity;
	}

	/**
	 * Properties are written in the order UserName, Password, SchoolID, UserType. With no network
	 * no request is built, and only WSDLNoInternet fires.
	 */
	public void CallWSLogin(String uname, String password, int usertypeid)
	{
		AppHelper sHelper = new AppHelper(activity);
		boolean connected = sHelper.isAnyNetworkConnected();

		if (connected)
		{

			SoapObject requestobj = new SoapObject("http://tempuri.org/", "GetAllUserMasterByIdApk");

			PropertyInfo propinfo1 = new PropertyInfo();
			propinfo1.setNamespace("http://tempuri.org/");
			propinfo1.setName("UserName");
			propinfo1.setValue(uname);

			PropertyInfo propinfo2 = new PropertyInfo();
			propinfo2.setNamespace("http://tempuri.org/");
			propinfo2.setName("Password");
			propinfo2.setValue(password);

			PropertyInfo propinfo3 = new PropertyInfo();
			propinfo3.setNamespace("http://tempuri.org/");
			propinfo3.setName("SchoolID");
			// The school id is read from Constants.getaschoolid() at call time, not taken from the
			// caller.
			propinfo3.setValue(Constants.getaschoolid());

			PropertyInfo propinfo4 = new PropertyInfo();
			propinfo4.setNamespace("http://tempuri.org/");
			propinfo4.setName("UserType");
			propinfo4.setValue(usertypeid);

			requestobj.addProperty(propinfo1);
			requestobj.addProperty(propinfo2);
			requestobj.addProperty(propinfo3);
			requestobj.addProperty(propinfo4);

			// The task receives the same method name that names the request element above.
			new CallWSDLTask(requestobj, "GetAllUserMasterByIdApk", eventHandler);

		}
		else
		{
			eventHandler.WSDLNoInternet();
		}

	}

}
