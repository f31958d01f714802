/*
 * Sends a SOAP request to the configured web service on a background thread, converts the XML
 * response to a JSON string and reports it to a WSDLEventInterface on the UI thread. Constructing
 * a CallWSDLTask starts the call at once: the constructor appends the token to the request and
 * hands it to one of two AsyncTask launchers. Both launchers run CallWSDL in doInBackground and
 * then call the handler's started, ended and finished methods. Along the way CallWSDL stores any
 * TokenKey the response returns and, for the login action, saves the user's row to a file. The
 * static WSDLresult is shared by every instance and holds whatever the latest call left there.
 */
package com.qualetro.pathshala.wsdl;

import android.os.AsyncTask;
import android.util.Log;

import com.qualetro.pathshala.ObjectFileStore;
import com.qualetro.pathshala.Pathshala;
import com.qualetro.pathshala.common.PrefHelper;
import com.qualetro.pathshala.crypto.CryptoUtils;
import com.qualetro.sums.AppLogger;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.XML;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class CallWSDLTask {
    /**
     * Static, so one value is shared across all instances and threads: the last result's text
     * after onPostExecute, or an exception message from the constructor or CallWSDL.
     */
    static String WSDLresult;

    /**
     * Receives the lifecycle callbacks; it is set in the constructor before the task is launched,
     * which onPreExecute relies on.
     */
    WSDLEventInterface eventHandler;

    /**
     * The request is changed in place: a TokenKey property holding Constants.getToken() is
     * appended before dispatch, so the caller's SoapObject carries it afterwards. Nothing is
     * returned to the caller; results arrive only through eventHandler.
     */
    public CallWSDLTask(SoapObject request, String SOAPACTION, WSDLEventInterface eventHandler) {
        PropertyInfo tokenkey = new PropertyInfo();
        tokenkey.setNamespace("http://tempuri.org/");
        tokenkey.setName("TokenKey");
        tokenkey.setValue(Constants.getToken());
        request.addProperty(tokenkey);
        Log.e("TokenKey", SOAPACTION + " - Calling");

        this.eventHandler = eventHandler;
        try {
            // Only the news action goes through CallWSDLTaskAsync2, which differs only by also
            // logging the request and the result; every other action uses CallWSDLTaskAsync.
            if (SOAPACTION.equals("App_GetNewsBySchoolIdAndUserId")){
                CallWSDLTaskAsync2(request, SOAPACTION);
            }
            else {
                CallWSDLTaskAsync(request, SOAPACTION);
            }

        } catch (Exception e) {
            // A failure while starting the task is only recorded in WSDLresult and logged; the
            // handler gets no callback in that case.
            WSDLresult = e.getMessage();
            AppLogger.logError("TAG","IN Exceptoon "+e.getMessage());
            e.printStackTrace();
        }

    }

    /**
     * Runs synchronously and blocks on the network, so it is called from the worker thread of the
     * tasks below. Returns the whole response converted to a JSON string, or the Exception itself
     * when the transport call or that first conversion fails; failures while reading the token or
     * the login row are printed and do not change the result.
     */
    public Object CallWSDL(SoapObject request, String SOAPACTION) {
        // The SOAP action header is the service namespace followed by the action name.
        String SOAP_ACTION = "http://tempuri.org/" + SOAPACTION;
        Object resultsRequestSOAP = null;
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        // SOAP 1.1 with the ksoap settings for .NET services: dotNet selects that encoding and
        // implicitTypes leaves type attributes off the outgoing values.
        envelope.implicitTypes = true;
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);

        // The timeout is 60000 ms, i.e. 60 seconds, for the call to Constants.WSDL_URL.
        HttpTransportSE androidHttpTransport = new HttpTransportSE(
                Constants.WSDL_URL, 60000);
        // debug must stay on: without it requestDump and responseDump are not filled in, and all
        // the parsing below reads responseDump rather than the envelope.
        androidHttpTransport.debug = true;

        try {
            AppLogger.logError("TAGGGG", "<<<" +SOAPACTION+ ">>>");

            androidHttpTransport.call(SOAP_ACTION, envelope);

            AppLogger.logDebug("CallWSDLTaxk", "HTTP REQUEST: " + SOAP_ACTION + "\n"
                    + androidHttpTransport.requestDump);
            AppLogger.logDebug("CallWSDLTaxk", "HTTP RESPONSE:\n"
                    + androidHttpTransport.responseDump);

            System.out.println(SOAPACTION + " - response received");

             // org.json's XML.toJSONObject turns an element that appears once into a JSONObject
             // and a repeated element into a JSONArray, which is why the table checks below test
             // both types. This js object is what the method finally returns as text.
             String responseXml = androidHttpTransport.responseDump;
             JSONObject js = XML.toJSONObject(responseXml);
             AppLogger.logDebug("JSON", js.toString());

            Log.d("Request Api", "Request -- " + request);

            try {
                // Parsed a second time for the token and login handling, inside its own try so
                // that errors here cannot replace the returned result.
                JSONObject json = XML
                        .toJSONObject(androidHttpTransport.responseDump);
                try {
                    JSONObject soapEnvelope = json.getJSONObject("soap:Envelope");
                    JSONObject soapBody = soapEnvelope.getJSONObject("soap:Body");
                    // Walks the .NET DataSet shape: soap:Envelope, soap:Body, the action name plus
                    // Response, the action name plus Result, then diffgr:diffgram. A response
                    // missing any of these levels throws here and skips both the token and the
                    // login steps.
                    JSONObject objResult = soapBody.getJSONObject(SOAPACTION
                            + "Response").getJSONObject(SOAPACTION+"Result").getJSONObject("diffgr:diffgram");

                    // Store the refreshed token from the first table that carries one
                    if (objResult.has("NewDataSet")) {
                        JSONObject objDs = objResult.getJSONObject("NewDataSet");

                        // Only one table is inspected: Table first, else Table0, else Table1, else
                        // Table2. If Table is present without TokenKey, Table0 is not looked at;
                        // for an array only row 0 is checked. The value is passed through
                        // CryptoUtils.encryptPayload and stored under "Token" with
                        // PrefHelper.putString2.
                        if (objDs.has("Table")) {


                            if(objDs.get("Table") instanceof JSONObject){
                                if(objDs.getJSONObject("Table").has("TokenKey")){
                                    String TokenKey = objResult.getJSONObject("NewDataSet").getJSONObject("Table").getString("TokenKey");
                                    PrefHelper.putString2(Pathshala.getInstance(), "Token", CryptoUtils.encryptPayload(TokenKey));
                                    Log.e("TokenKey", SOAPACTION + " - token updated");
                                }
                            }
                            else if(objDs.get("Table") instanceof JSONArray){
                                JSONArray TableArray = objDs.getJSONArray("Table");
                                // An empty array leaves the stored token unchanged.
                                if(TableArray.length() > 0)
                                    if(TableArray.getJSONObject(0).has("TokenKey")){
                                        String TokenKey = TableArray.getJSONObject(0).getString("TokenKey");
                                        PrefHelper.putString2(Pathshala.getInstance(), "Token", CryptoUtils.encryptPayload(TokenKey));
                                        Log.e("TokenKey", SOAPACTION + " - token updated");
                                    }
                            }
                        }
                        else if(objDs.has("Table0")){
                            if(objDs.get("Table0") instanceof JSONObject){
                                if(objDs.getJSONObject("Table0").has("TokenKey")){
                                    String TokenKey = objResult.getJSONObject("NewDataSet").getJSONObject("Table0").getString("TokenKey");
                                    PrefHelper.putString2(Pathshala.getInstance(), "Token", CryptoUtils.encryptPayload(TokenKey));
                                    Log.e("TokenKey", SOAPACTION + " - token updated");
                                }
                            }
                            else if(objDs.get("Table0") instanceof JSONArray){
                                JSONArray TableArray = objDs.getJSONArray("Table0");
                                if(TableArray.length() > 0)
                                    if(TableArray.getJSONObject(0).has("TokenKey")){
                                        String TokenKey = TableArray.getJSONObject(0).getString("TokenKey");
                                        PrefHelper.putString2(Pathshala.getInstance(), "Token", CryptoUtils.encryptPayload(TokenKey));
                                        Log.e("TokenKey", SOAPACTION + " - token updated");
                                    }
                            }
                        }
                        else if(objDs.has("Table1")){
                            if(objDs.get("Table1") instanceof JSONObject){
                                if(objDs.getJSONObject("Table1").has("TokenKey")){
                                    String TokenKey = objResult.getJSONObject("NewDataSet").getJSONObject("Table1").getString("TokenKey");
                                    PrefHelper.putString2(Pathshala.getInstance(), "Token", CryptoUtils.encryptPayload(TokenKey));
                                    Log.e("TokenKey", SOAPACTION + " - token updated");
                                }
                            }
                            else if(objDs.get("Table1") instanceof JSONArray){
                                JSONArray TableArray = objDs.getJSONArray("Table1");
                                if(TableArray.length() > 0)
                                    if(TableArray.getJSONObject(0).has("TokenKey")){
                                        String TokenKey = TableArray.getJSONObject(0).getString("TokenKey");
                                        PrefHelper.putString2(Pathshala.getInstance(), "Token", CryptoUtils.encryptPayload(TokenKey));
                                        Log.e("TokenKey", SOAPACTION + " - token updated");
                                    }
                            }
                        }
                        else if(objDs.has("Table2")){
                            if(objDs.get("Table2") instanceof JSONObject){
                                if(objDs.getJSONObject("Table2").has("TokenKey")){
                                    String TokenKey = objResult.getJSONObject("NewDataSet").getJSONObject("Table2").getString("TokenKey");
                                    PrefHelper.putString2(Pathshala.getInstance(), "Token", CryptoUtils.encryptPayload(TokenKey));
                                    Log.e("TokenKey", SOAPACTION + " - token updated");
                                }
                            }
                            else if(objDs.get("Table2") instanceof JSONArray){
                                JSONArray TableArray = objDs.getJSONArray("Table2");
                                if(TableArray.length() > 0)
                                    if(TableArray.getJSONObject(0).has("TokenKey")){
                                        String TokenKey = TableArray.getJSONObject(0).getString("TokenKey");
                                        PrefHelper.putString2(Pathshala.getInstance(), "Token", CryptoUtils.encryptPayload(TokenKey));
                                        Log.e("TokenKey", SOAPACTION + " - token updated");
                                    }
                            }
                        }
                    }

                    // Login handling runs only for this action. A Table with a msg field is left
                    // alone; otherwise UserType picks the file name, e.g. a Student row with
                    // Student_Id 42 is written as "Login_Response_42" and a Faculty row with
                    // UserId 7 as "Faculty_Login_Response_7". Any other UserType writes nothing.
                    if (SOAPACTION.equals("App_ValidateUserAndGetUserDetails")) {
                        // Logs the USER_ID already held in preferences, 0 if absent.
                        AppLogger.logError("TAGGGG", "<<<" +PrefHelper.getInt2(Pathshala.getInstance(), "USER_ID",0) + ">>>");

                        if (objResult.has("NewDataSet")) {
                            if(objResult.getJSONObject("NewDataSet")==null){

                            }else{
                                // If Table arrived as a JSONArray because there were several rows,
                                // getJSONObject throws and the catch below skips the login save.
                                if (objResult.getJSONObject("NewDataSet").has("Table")) {
                                    if (objResult.getJSONObject("NewDataSet")
                                            .getJSONObject("Table").has("msg")) {
                                    } else {
                                        if (objResult.getJSONObject("NewDataSet")
                                                .getJSONObject("Table")
                                                .getString("UserType")
                                                .equals("Student")) {

                                            // Save the login response
                                            try {
                                                // The file write has its own try, so a missing
                                                // Student_Id or a failed write affects only this
                                                // save.
                                                int logged_student_id = objResult.getJSONObject("NewDataSet").getJSONObject("Table").getInt("Student_Id");
                                                ObjectFileStore.writeObjectToFile(Pathshala.getInstance(), "Login_Response_"+logged_student_id, objResult.getJSONObject("NewDataSet").getJSONObject("Table").toString());
                                            }
                                            catch (Exception ee){
                                                ee.printStackTrace();
                                            }

                                        }
                                        if (objResult.getJSONObject("NewDataSet")
                                                .getJSONObject("Table")
                                                .getString("UserType")
                                                .equals("Faculty")) {


                                            // Save the login response
                                            try {
                                                int logged_student_id = objResult.getJSONObject("NewDataSet").getJSONObject("Table").getInt("UserId");
                                                ObjectFileStore.writeObjectToFile(Pathshala.getInstance(), "Faculty_Login_Response_"+logged_student_id, objResult.getJSONObject("NewDataSet").getJSONObject("Table").toString());
                                            }
                                            catch (Exception ee){
                                                ee.printStackTrace();
                                            }

                                        }
                                    }
                                }
                            }

                        }

                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            // Reached even when the token or login steps failed, since those exceptions stop at
            // the inner catches.
            resultsRequestSOAP = js.toString();

        } catch (Exception e) {
            // Transport and first-parse failures are returned as the Exception object rather than
            // thrown; onPostExecute tells the two outcomes apart by type.
            WSDLresult = e.getMessage();
            e.printStackTrace();
            return e;
        }

        return resultsRequestSOAP;
    }

    /**
     * Runs CallWSDL on an AsyncTask worker and delivers the outcome on the UI thread. Callback
     * order is WSDLStartedRequest in onPreExecute, then WSDLEndedRequest, then either WSDLFinished
     * with the action name and JSON text, or WSDLFinishedWithException.
     */
    public void CallWSDLTaskAsync(final SoapObject request,
                                  final String SOAPACTION) {
        final AsyncTask<Void, Void, Object> task=new AsyncTask<Void, Void, Object>() {
            @Override
            protected Object doInBackground(Void... param) {

                return CallWSDL(request, SOAPACTION);

            }

            @Override
            protected void onPostExecute(Object result) {
                // WSDLEndedRequest is called before the result is dispatched, for both outcomes.
                eventHandler.WSDLEndedRequest();
                // A String is the JSON text produced by CallWSDL.
                if (result != null && result instanceof String) {
                    eventHandler.WSDLFinished(SOAPACTION, result.toString());
                } else if (result instanceof Exception) {
                    eventHandler.WSDLFinishedWithException((Exception) result);
                    Exception exx = (Exception) result;
                    // The cause's message is logged under the action name only when the exception
                    // wraps another one.
                    if (exx != null && exx.getCause() != null) {
                        AppLogger.logError(SOAPACTION,
                                exx.getMessage() + " -- "
                                        + exx.getCause().getMessage());
                    }
                }
                // Keeps the last result's text in the shared static field.
                WSDLresult = result.toString();
            }

            @Override
            protected void onPreExecute() {
                eventHandler.WSDLStartedRequest();
            }
        };
        // AsyncTask requires execute() to be called on the UI thread, so the constructor that
        // leads here must be called there too.
        task.execute();
    }

    /**
     * Same flow and callbacks as CallWSDLTaskAsync; it also writes the request and the result to
     * the debug log.
     */
    public void CallWSDLTaskAsync2(final SoapObject request,
                                   final String SOAPACTION) {
        final AsyncTask<Void, Void, Object> task=new AsyncTask<Void, Void, Object>() {
            @Override
            protected Object doInBackground(Void... param) {
                Log.d("Request-", "request-- " + request);

                return CallWSDL(request, SOAPACTION);

            }

            @Override
            protected void onPostExecute(Object result) {
                eventHandler.WSDLEndedRequest();
                if (result != null && result instanceof String) {
                    eventHandler.WSDLFinished(SOAPACTION, result.toString());
                } else if (result instanceof Exception) {
                    eventHandler.WSDLFinishedWithException((Exception) result);
                    Exception exx = (Exception) result;
                    if (exx != null && exx.getCause() != null) {
                        AppLogger.logError(SOAPACTION,
                                exx.getMessage() + " -- "
                                        + exx.getCause().getMessage());
                    }
                }
                WSDLresult = result.toString();
                Log.d("Request-", "result-- " + result);
            }

            @Override
            protected void onPreExecute() {
                eventHandler.WSDLStartedRequest();
            }
        };
        task.execute();
    }
}
