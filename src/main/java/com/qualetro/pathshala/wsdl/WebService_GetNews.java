/*
 * Builds the SOAP request that fetches news for a school id and a user id, after AppHelper reports
 * a network. With isAlt false the request goes to CallWSDLTask. With isAlt true this method sends
 * it over HttpTransportSE itself, turns the raw XML reply into JSON and passes that text to the
 * WSDLEventInterface handler. The handler given to the constructor also receives the no-network
 * case.
 */
package com.qualetro.pathshala.wsdl;

import android.content.Context;

import com.qualetro.pathshala.common.AppHelper;
import com.qualetro.sums.AppLogger;

import org.json.JSONObject;
import org.json.XML;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class WebService_GetNews
{
	WSDLEventInterface eventHandler;
	Context activity;

	public WebService_GetNews(WSDLEventInterface eventFunction,
                              Context activity)
	{
		this.eventHandler = eventFunction;
		this.activity = activity;
	}

	/**
	 * isAlt picks the path: false hands the request to CallWSDLTask, while true runs the call here
	 * and blocks the calling thread until a reply arrives or the 20000 ms transport timeout
	 * expires.
	 */
	public void CallWS(int schoolid, int userid, boolean isAlt)
	{
		boolean connected = new AppHelper(activity).isAnyNetworkConnected();

		if (connected)
		{

			SoapObject requestobj = new SoapObject("http://tempuri.org/",
					"App_GetNewsBySchoolIdAndUserId");

			PropertyInfo propinfo1 = new PropertyInfo();
			propinfo1.setNamespace("http://tempuri.org/");
			propinfo1.setName("SchoolId");
			propinfo1.setValue(schoolid);

			PropertyInfo propinfo2 = new PropertyInfo();
			propinfo2.setNamespace("http://tempuri.org/");
			propinfo2.setName("UserId");
			propinfo2.setValue(userid);

			requestobj.addProperty(propinfo1);
			requestobj.addProperty(propinfo2);

			if (!isAlt) {
				new CallWSDLTask(requestobj,
						"App_GetNewsBySchoolIdAndUserId", eventHandler);
			}else {
				// Call the service directly on the current thread and report the result
				SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
				// The request uses a SOAP 1.1 envelope with no xsi:type attributes and ksoap2's
				// .NET compatibility mode.
				soapEnvelope.implicitTypes = true;
				soapEnvelope.dotNet = true;
				soapEnvelope.setOutputSoapObject(requestobj);

				HttpTransportSE transport = new HttpTransportSE(Constants.WSDL_URL, 20000);
				// debug must stay true, because responseDump, which is parsed below, is only
				// filled when debugging is on.
				transport.debug = true;
				try {
					AppLogger.logError("TAGGGG", "<<<"+"App_GetNewsBySchoolIdAndUserId"+">>>");
					transport.call("http://tempuri.org/"+"App_GetNewsBySchoolIdAndUserId", soapEnvelope);
					AppLogger.logDebug("CallWSDLTaxk", "HTTP REQUEST: " +"http://tempuri.org/"+"App_GetNewsBySchoolIdAndUserId" +"\n"+ transport.requestDump);
					AppLogger.logDebug("CallWSDLTaxk", "HTTP RESPONSE:" + "\n" + transport.responseDump);
					System.out.println("App_GetNewsBySchoolIdAndUserId" + " - response received");

					JSONObject xmlJSONObj = XML.toJSONObject(transport.responseDump);
					String jsonPrettyPrintString = xmlJSONObj.toString();
					AppLogger.logDebug("JSON", jsonPrettyPrintString);

					try {
						JSONObject json = XML.toJSONObject(transport.responseDump);

						// getJSONObject throws when a key is missing, and that exception is only
						// printed, so the WSDLFinished call below still runs.
						json = json.getJSONObject("soap:Envelope");
						json = json.getJSONObject("soap:Body");
						json = json.getJSONObject("App_GetNewsBySchoolIdAndUserIdResponse");
						json = json.getJSONObject("App_GetNewsBySchoolIdAndUserIdResult");
						json = json.getJSONObject("diffgr:diffgram");
					}catch (Exception e) {
						e.printStackTrace();
					}
					// The handler receives the whole converted envelope as a string.
					eventHandler.WSDLFinished("App_GetNewsBySchoolIdAndUserId", xmlJSONObj.toString());
				} catch (Exception e) {
					e.printStackTrace();
					// If the call or the XML conversion throws, WSDLFinished is skipped and the
					// exception goes to the handler instead.
					eventHandler.WSDLFinishedWithException(e);
				}
			}
		}
		else
		{
			// When offline no request is built, and only WSDLNoInternet fires.
			eventHandler.WSDLNoInternet();
		}
	}

}
