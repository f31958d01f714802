package com.qualetro.pathshalaadmin.webservice;

import android.os.AsyncTask;

import com.qualetro.app.utilitiesadmin.AdminHelper;
import com.qualetro.pathshala.wsdl.WSDLEventInterface;
import com.qualetro.sums.AppLogger;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.XML;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Runs one SOAP call on a background thread and hands the result to a WSDLEventInterface.
 */
public class SoapCallTask 
{
	WSDLEventInterface listener;
	private Exception failure;

	/**
	 * The constructor starts the call; callers need not keep a reference.
	 */
	public SoapCallTask(final SoapObject request, String methodName, WSDLEventInterface listener)
	{
		this.listener = listener;

		try
		{
			executeAsync(request, methodName);
		}
		catch (Exception e)
		{
			e.getMessage();
			AppLogger.logError("TAG", "IN Exceptoon "+e.getMessage());
			e.printStackTrace();
		}
	}


	/**
	 * Returns the diffgram when it holds a NewDataSet, otherwise the whole response as JSON;
	 * returns null when the call fails, after keeping the exception for executeAsync to report.
	 */
	public String executeCall(SoapObject request, String methodName)
	{
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		// dotNet and implicitTypes match a .NET service that expects parameters in the tempuri.org
		// namespace.
		envelope.implicitTypes = true;
		envelope.dotNet = true;

		envelope.setOutputSoapObject(request);

		HttpTransportSE http = new HttpTransportSE(AdminHelper.wsdlUrl);
		http.debug = true;


		try 
		{
			AppLogger.logError("TAGGGG", "<<<" + methodName + ">>>");
			// The SOAP action is the namespace plus the method name, and the response wrappers
			// below are named from the same method name.
			http.call("http://tempuri.org/" + methodName, envelope);

			// The request body is not logged, as it can carry passwords
			AppLogger.logDebug("CallWSDLTaxk", "HTTP REQUEST: http://tempuri.org/" + methodName);
			AppLogger.logDebug("CallWSDLTaxk", "HTTP RESPONSE:\n" + http.responseDump);
			
			System.out.println(methodName + " - response received");
			String xml = http.responseDump;

			JSONObject jsonObject = XML.toJSONObject(xml);
			AppLogger.logDebug("JSON", jsonObject.toString());
			
			try
			{
				// Only the diffgram is returned when it holds a data set
				JSONObject responseObject = new JSONObject(jsonObject.toString());
				JSONObject diffgram = responseObject.getJSONObject("soap:Envelope").getJSONObject("soap:Body")
						.getJSONObject(methodName + "Response").getJSONObject(methodName + "Result")
						.getJSONObject("diffgr:diffgram");
				
				if(diffgram.has("NewDataSet") && diffgram.getJSONObject("NewDataSet")!= null)
				{
					return diffgram.toString();
				}
				
			}
			catch (JSONException e)
			{

				e.printStackTrace();
			}
			
			
			// Reached for responses without a data set or with another shape, so callers must
			// handle both forms.
			return jsonObject.toString();
		} 
		catch (Exception e) 
		{
			e.getMessage();
			e.printStackTrace();
			
			failure = e;
		}

		return null;
	}
	
	public void executeAsync(final SoapObject request, final String methodName)
	{		
		new AsyncTask<Void, Void, String>()
		{							
			@Override
			protected void onPreExecute()
			{
				listener.WSDLStartedRequest();
			}

			@Override
			protected String doInBackground(Void... arg0)
			{
				return executeCall(request, methodName);
			}

			@Override
			protected void onPostExecute(String result)
			{
				// Always called before the result, even when the call failed.
				listener.WSDLEndedRequest();
				
				// A null result means the call failed, so the exception is passed to
				// WSDLFinishedWithException and WSDLFinished is not called.
				if(result != null)
				{
					listener.WSDLFinished(methodName, result);
				}
				else if(failure != null)
				{
					listener.WSDLFinishedWithException(failure);
				}
			}
			
		}.execute();
	}

}
