/*
 * Requests one advertisement banner for a user. When AppHelper reports a network it builds the
 * request and passes it to CallWSDLTask; otherwise it calls WSDLNoInternet on the handler.
 */
package com.qualetro.pathshala.wsdl;

import android.content.Context;

import com.qualetro.pathshala.common.AppHelper;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class WebserviceGetAdvertisementBannerById
{
	public static transient String TAG = WebserviceGetAdvertisementBannerById.class.getSimpleName();
	WSDLEventInterface eventHandler;
	Context activicty;

	public WebserviceGetAdvertisementBannerById(WSDLEventInterface eventFunction,
			                      Context activicty)
	{
		this.eventHandler = eventFunction;
		this.activicty = activicty;
	}

	/**
	 * bannerid and userid are sent in that order as BannerId and userId, and userId keeps its
	 * lowercase first letter as the element name.
	 */
	public void CallWS(Object bannerid, Object userid)
	{
		AppHelper sHelper = new AppHelper(activicty);
		boolean connected = sHelper.isAnyNetworkConnected();

		if ( connected )
		{

			SoapObject requestobj = new SoapObject("http://tempuri.org/", "GetAdvertisementBannerById");

			PropertyInfo propinfo1 = new PropertyInfo();
			propinfo1.setNamespace("http://tempuri.org/");
			propinfo1.setName("BannerId");
			propinfo1.setValue(bannerid);
			requestobj.addProperty(propinfo1);

			PropertyInfo propinfo2 = new PropertyInfo();
			propinfo2.setNamespace("http://tempuri.org/");
			propinfo2.setName("userId");
			propinfo2.setValue(userid);
			requestobj.addProperty(propinfo2);

			// Only the constructor runs; nothing else is called on the task.
			new CallWSDLTask(requestobj, "GetAdvertisementBannerById", eventHandler);


		}
		else
		{
			eventHandler.WSDLNoInternet();
		}

	}
}
