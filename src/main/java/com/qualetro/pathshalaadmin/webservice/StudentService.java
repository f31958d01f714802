/*
 * Fetches the students of a class through the GetAllStudentMasterByClassId SOAP operation. The
 * request goes to SoapCallTask, or, when sync is set, this method makes the call itself. The
 * synchronous path repeats SoapCallTask's envelope setup but adds a 20000 ms transport timeout,
 * and on success it always reports the whole response converted to JSON, whereas SoapCallTask may
 * return only the diffgram. Network availability is checked through
 * AppHelper.isAnyNetworkConnected; without a connection the listener only gets WSDLNoInternet.
 */
package com.qualetro.pathshalaadmin.webservice;

import android.content.Context;

import com.qualetro.app.utilitiesadmin.AdminHelper;
import com.qualetro.pathshala.common.AppHelper;
import com.qualetro.pathshala.wsdl.WSDLEventInterface;
import com.qualetro.sums.AppLogger;

import org.json.JSONObject;
import org.json.XML;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class StudentService {

    Context context;
    WSDLEventInterface listener;

    public StudentService(WSDLEventInterface listener, Context context) {
        this.listener = listener;
        this.context = context;
    }

    /* Fetches the students of a class (GetAllStudentMasterByClassId).
       With sync set, the call runs on the calling thread.
    */

    public void fetchStudentsByClass(Object classId, boolean sync) {

        if (new AppHelper(context).isAnyNetworkConnected()) {

            SoapObject request = new SoapObject("http://tempuri.org/", "GetAllStudentMasterByClassId");
            PropertyInfo prop;

            prop = new PropertyInfo();
            prop.setNamespace("http://tempuri.org/");
            prop.setName("Class_Id");
            prop.setValue(classId);
            request.addProperty(prop);


            // The asynchronous path wraps the call in WSDLStartedRequest and WSDLEndedRequest; the
            // synchronous path below calls neither, only WSDLFinished or
            // WSDLFinishedWithException.
            if (sync == false) {
                new SoapCallTask(request, "GetAllStudentMasterByClassId", listener);
            } else {

                // VER11 with dotNet set matches SoapCallTask, so both paths send the same envelope
                // for the same request.
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                envelope.implicitTypes = true;
                envelope.dotNet = true;

                envelope.setOutputSoapObject(request);

                // The second argument is the timeout in milliseconds, 20 seconds here.
                HttpTransportSE http = new HttpTransportSE(AdminHelper.wsdlUrl, 20000);
                http.debug = true;

                try {
                    AppLogger.logError("TAGGGG", "<<<" + "GetAllStudentMasterByClassId" + ">>>");
                    // Blocks the calling thread until the reply arrives or the timeout hits; on
                    // Android's main thread this network call would throw
                    // NetworkOnMainThreadException.
                    http.call("http://tempuri.org/" + "GetAllStudentMasterByClassId", envelope);

                    // Unlike SoapCallTask, this logs http.requestDump, the full request body.
                    AppLogger.logDebug("CallWSDLTaxk", "HTTP REQUEST: " + "http://tempuri.org/" + "GetAllStudentMasterByClassId" + "\n" + http.requestDump);
                    AppLogger.logDebug("CallWSDLTaxk", "HTTP RESPONSE:\n" + http.responseDump);

                    System.out.println("GetAllStudentMasterByClassId" + " - response received");
                    String xml = http.responseDump;

                    // XML.toJSONObject turns elements into nested keys, so the reply sits under
                    // soap:Envelope, soap:Body and then the operation's Response and Result
                    // elements.
                    JSONObject jsonObject = XML.toJSONObject(xml);
                    AppLogger.logDebug("JSON", jsonObject.toString());

                    // A missing diffgram path is only printed and does not stop the listener call
                    // below.
                    try {
                        JSONObject responseObject = XML.toJSONObject(xml);
                        JSONObject diffgram = responseObject.getJSONObject("soap:Envelope").getJSONObject("soap:Body")
                                .getJSONObject("" + "GetAllStudentMasterByClassId" + "Response").getJSONObject("" + "GetAllStudentMasterByClassId" + "Result")
                                .getJSONObject("diffgr:diffgram");

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // The listener receives the whole converted envelope, not only the diffgram,
                    // under the operation name.
                    listener.WSDLFinished("GetAllStudentMasterByClassId", jsonObject.toString());
                } catch (Exception ex) {
                    // Any transport or parsing failure, including the timeout, goes to
                    // WSDLFinishedWithException, and WSDLFinished is not called.
                    ex.printStackTrace();
                    listener.WSDLFinishedWithException(ex);
                }
            }
        } else {
            listener.WSDLNoInternet();
        }
    }

}
