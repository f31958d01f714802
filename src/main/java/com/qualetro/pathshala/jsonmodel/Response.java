/*
 * Wraps a server reply string and records whether it parsed and whether its payload is a JSON
 * array. The three-argument constructor chooses between two parsers. parseResponse pulls the Table
 * payload out of a SOAP-style JSON envelope and stores it in place of the raw text.
 * parseCachedData only checks the top-level type and keeps the string as given.
 */
package com.qualetro.pathshala.jsonmodel;

import com.qualetro.sums.AppLogger;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class Response {

    private static transient String TAG = Response.class.getSimpleName();

    boolean isSuccess;

    boolean isArray;

    String methodName;

    String response;

    public Response(String methodName, String response) {

        this.response = response;
        this.isArray = false;
        this.isSuccess = false;
        this.methodName = methodName;

        parseResponse(response);
    }

    /**
     * With isCachedData false, this behaves like the two-argument constructor.
     */
    public Response(String methodName, String response, boolean isCachedData) {

        this.response = response;
        this.isArray = false;
        this.isSuccess = false;
        this.methodName = methodName;

        if (isCachedData)
            parseCachedData(response);
        else
            parseResponse(response);
    }

    public String getMethodName() {

        return methodName;
    }

    public String getResponse() {

        return response;
    }

    public boolean isArray() {

        return isArray;
    }

    public boolean isSuccess() {

        return isSuccess;
    }

    /**
     * An object or an array sets isArray; any other top-level value leaves it false but still
     * counts as success.
     */
    public void parseCachedData(String response) {

        try {
            // The raw reply is logged before parsing, in both parsers.
            AppLogger.logError(TAG, response);

            Object json = new JSONTokener(response).nextValue();

            if (json instanceof JSONObject) {

                setIsArray(false);
            } else if (json instanceof JSONArray) {

                setIsArray(true);
            }

            setIsSuccess(true);
        } catch (Exception e) {

            e.printStackTrace();
            setIsSuccess(false);
        }
    }

    /**
     * Function will parse the SOAP response from server and keep its
     * <i>Table</i> part as a JSONObject or JSONArray string.
     *
     * @param response
     */
    public void parseResponse(String response) {

        try {
            AppLogger.logError(TAG, response);

            // Keys come from methodName: for GetList the path runs through GetListResponse and
            // GetListResult. Any missing level throws, and isSuccess becomes false.
            JSONObject res = new JSONObject(response)
                    .getJSONObject("soap:Envelope")
                    .getJSONObject("soap:Body")
                    .getJSONObject(getMethodName() + "Response")
                    .getJSONObject(getMethodName() + "Result")
                    .getJSONObject("diffgr:diffgram");

            // A reply with no NewDataSet still counts as success, but response keeps the whole raw
            // reply and isArray stays false.
            if (!res.has("NewDataSet") || res.getJSONObject("NewDataSet") == null) {

                setIsSuccess(true);
                return;
            }

            JSONObject newDataSet = res.getJSONObject("NewDataSet");

            // The JSON type of Table sets isArray. A missing Table key throws from get, and the
            // catch marks failure.
            if (newDataSet.get("Table") instanceof JSONObject) {

                setResponse(newDataSet.getJSONObject("Table").toString());
                setIsArray(false);
            } else if (newDataSet.get("Table") instanceof JSONArray) {

                setResponse(newDataSet.getJSONArray("Table").toString());
                setIsArray(true);
            }

            setIsSuccess(true);
        } catch (Exception e) {

            e.printStackTrace();
            setIsSuccess(false);
        }
    }

    public void setIsArray(boolean isArray) {

        this.isArray = isArray;
    }

    public void setIsSuccess(boolean isSuccess) {

        this.isSuccess = isSuccess;
    }

    public void setMethodName(String methodName) {

        this.methodName = methodName;
    }

    public void setResponse(String response) {

        this.response = response;
    }
}
