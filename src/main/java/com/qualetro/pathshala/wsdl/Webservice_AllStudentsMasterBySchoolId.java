/*
 * Builds the request that lists students for one school id, after AppHelper reports a network.
 * With isAlt false the request goes to CallWSDLTask. With isAlt true this method sends it over
 * HttpTransportSE itself, converts the raw XML reply to JSON and passes that text to the handler.
 * Offline, only WSDLNoInternet is called.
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

public class Webservice_AllStudentsMasterBySchoolId
{
	private static transient String TAG = Webservice_AllStudentsMasterBySchoolId.class.getSimpleName();

	WSDLEventInterface eventHandler;
	Context activity;

	public Webservice_AllStudentsMasterBySchoolId(WSDLEventInterface eventFunction,
                                                  Context activity)
	{
		this.eventHandler = eventFunction;
		this.activity = activity;
	}

	/**
	 * isAlt picks the path: false hands off to CallWSDLTask, while true does the call here and
	 * blocks the calling thread until a reply arrives or the 20000 ms timeout expires.
	 */
	public void CallWS(Object schoolid, boolean isAlt)
	{
		AppHelper sHelper = new AppHelper(activity);
		boolean connected = sHelper.isAnyNetworkConnected();

		if (connected)
		{

			SoapObject requestobj = new SoapObject("http://tempuri.org/",
					"GetAllStudentMasterBySchoolId");

			PropertyInfo propinfo1 = new PropertyInfo();
			propinfo1.setNamespace("http://tempuri.org/");
			propinfo1.setName("School_Id");
			// schoolid is sent unchanged as School_Id, so its runtime type decides how ksoap2
			// writes it.
			propinfo1.setValue(schoolid);
			requestobj.addProperty(propinfo1);

			if (!isAlt) {
				new CallWSDLTask(requestobj,
						"GetAllStudentMasterBySchoolId", eventHandler);
			}else {
				// Call the service directly on the current thread and report the result
				SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
				// The envelope is SOAP 1.1 with no xsi:type attributes and ksoap2's .NET
				// compatibility mode turned on.
				soapEnvelope.implicitTypes = true;
				soapEnvelope.dotNet = true;
				soapEnvelope.setOutputSoapObject(requestobj);

				HttpTransportSE transport = new HttpTransportSE(Constants.WSDL_URL, 20000);
				// debug must stay true, because the parsing below reads responseDump, which is
				// only filled when debugging is on.
				transport.debug = true;
				try {
					AppLogger.logError("TAGGGG", "<<<"+"GetAllStudentMasterBySchoolId"+">>>");
					transport.call("http://tempuri.org/"+"GetAllStudentMasterBySchoolId", soapEnvelope);
					AppLogger.logDebug("CallWSDLTaxk", "HTTP REQUEST: " +"http://tempuri.org/"+"GetAllStudentMasterBySchoolId" +"\n"+ transport.requestDump);
					AppLogger.logDebug("CallWSDLTaxk", "HTTP RESPONSE:" + "\n" + transport.responseDump);
					System.out.println("GetAllStudentMasterBySchoolId" + " - response received");

					// The handler is given this whole converted envelope as a string.
					JSONObject xmlJSONObj = XML.toJSONObject(transport.responseDump);
					String jsonPrettyPrintString = xmlJSONObj.toString();
					AppLogger.logDebug("JSON", jsonPrettyPrintString);

					try {
						JSONObject json = XML.toJSONObject(transport.responseDump);

						// getJSONObject throws on a missing key, and that exception is only
						// printed, so WSDLFinished is still called.
						json = json.getJSONObject("soap:Envelope");
						json = json.getJSONObject("soap:Body");
						json = json.getJSONObject("GetAllStudentMasterBySchoolId" + "Response");
						json = json.getJSONObject("GetAllStudentMasterBySchoolId" + "Result");
						json = json.getJSONObject("diffgr:diffgram");
					}catch (Exception e) {
						e.printStackTrace();
					}
					eventHandler.WSDLFinished("GetAllStudentMasterBySchoolId", xmlJSONObj.toString());
				} catch (Exception e) {
					e.printStackTrace();
					// Any exception from the call or the conversion skips WSDLFinished and is
					// passed to the handler here.
					eventHandler.WSDLFinishedWithException(e);
				}
			}
		}
		else
		{
			eventHandler.WSDLNoInternet();
		}

	}
}
