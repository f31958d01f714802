/*
 * Builds the request that lists students for one class id, after AppHelper reports a network. With
 * isAlt false the request goes to CallWSDLTask. With isAlt true this method sends it over
 * HttpTransportSE itself, converts the XML reply to JSON and passes that text to the handler.
 * Offline, the handler gets WSDLNoInternet and nothing is sent.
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

public class Webservice_AllStudentMasterByClassId {
	private static transient String TAG = Webservice_AllStudentMasterByClassId.class
			.getSimpleName();

	WSDLEventInterface eventHandler;
	Context activity;

	public Webservice_AllStudentMasterByClassId(WSDLEventInterface eventFunction,
			Context activity) {
		this.eventHandler = eventFunction;
		this.activity = activity;
	}

	/**
	 * isAlt chooses the path: false hands off to CallWSDLTask, while true blocks the calling
	 * thread until a reply arrives or the 20000 ms timeout expires.
	 */
	public void CallWS(Object classid, boolean isAlt) {
		boolean connected = new AppHelper(activity).isAnyNetworkConnected();

		if (connected) {

			SoapObject requestobj = new SoapObject("http://tempuri.org/",
					"GetAllStudentMasterByClassId");

			PropertyInfo propinfo1 = new PropertyInfo();
			propinfo1.setNamespace("http://tempuri.org/");
			propinfo1.setName("Class_Id");
			// classid goes out unchanged as the single Class_Id element, so its runtime type
			// decides how ksoap2 writes it.
			propinfo1.setValue(classid);
			requestobj.addProperty(propinfo1);

			if (!isAlt) {
				new CallWSDLTask(requestobj,
						"GetAllStudentMasterByClassId", eventHandler);
			}else {
				// Call the service directly on the current thread and report the result
				SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
				soapEnvelope.implicitTypes = true;
				soapEnvelope.dotNet = true;
				soapEnvelope.setOutputSoapObject(requestobj);

				HttpTransportSE transport = new HttpTransportSE(Constants.WSDL_URL, 20000);
				// The 20000 is the timeout in milliseconds. debug must be true, because
				// responseDump, which is parsed below, is only filled when debugging is on.
				transport.debug = true;
				try {
					AppLogger.logError("TAGGGG", "<<<"+"GetAllStudentMasterByClassId"+">>>");
					transport.call("http://tempuri.org/"+"GetAllStudentMasterByClassId", soapEnvelope);
					AppLogger.logDebug("CallWSDLTaxk", "HTTP REQUEST: " +"http://tempuri.org/"+"GetAllStudentMasterByClassId" +"\n"+ transport.requestDump);
					AppLogger.logDebug("CallWSDLTaxk", "HTTP RESPONSE:" + "\n" + transport.responseDump);
					System.out.println("GetAllStudentMasterByClassId" + " - response received");

					// The whole converted envelope is the string the handler receives below.
					JSONObject xmlJSONObj = XML.toJSONObject(transport.responseDump);
					String jsonPrettyPrintString = xmlJSONObj.toString();
					AppLogger.logDebug("JSON", jsonPrettyPrintString);

					try {
						JSONObject json = XML.toJSONObject(transport.responseDump);

						// A missing key makes getJSONObject throw, and that exception is only
						// printed, so WSDLFinished still runs.
						json = json.getJSONObject("soap:Envelope");
						json = json.getJSONObject("soap:Body");
						json = json.getJSONObject("GetAllStudentMasterByClassId" + "Response");
						json = json.getJSONObject("GetAllStudentMasterByClassId" + "Result");
						json = json.getJSONObject("diffgr:diffgram");
					}catch (Exception e) {
						e.printStackTrace();
					}
					eventHandler.WSDLFinished("GetAllStudentMasterByClassId", xmlJSONObj.toString());
				} catch (Exception e) {
					e.printStackTrace();
					// A failure in the call or the conversion skips WSDLFinished and hands the
					// exception to the handler.
					eventHandler.WSDLFinishedWithException(e);
				}
			}
		} else {
			eventHandler.WSDLNoInternet();
		}
	}
}
