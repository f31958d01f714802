/*
 * Wraps one web-service reply string and unpacks it at construction. The Table element goes into
 * response as a JSON string, isArray says whether Table held one row object or an array of rows,
 * and isSuccess says whether parsing got that far. The constructor flags pick one of three
 * parsers. parseResponse walks a SOAP envelope already in JSON form, parseCachedData reads a
 * NewDataSet object, and checkParseCachedData only inspects the first JSON value and leaves
 * response as given. Each parser logs the raw text and catches any exception by setting isSuccess
 * to false, so callers should check isSuccess before reading response.
 */
package com.qualetro.pathshalaadmin.beans;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class ResponseAdmin {

    private static transient String TAG = "ResponseAdmin";

    String response;
    boolean isArray;
    boolean isSuccess;
    String methodName;

    /**
     * methodName must be assigned before parseResponse runs, because that parser builds its
     * Response and Result keys from it.
     */
    public ResponseAdmin(String methodName, String response) {
        this.response = response;
        isArray = false;
        isSuccess = false;
        this.methodName = methodName;
        parseResponse(response);
    }

    public ResponseAdmin(String methodName, String response, boolean isCached) {
        this.response = response;
        isArray = false;
        isSuccess = false;
        this.methodName = methodName;
        if (isCached)
            parseCachedData(response);
        else
            parseResponse(response);
    }

    public ResponseAdmin(String methodName, String response, boolean isCached, boolean checkCached) {
        this.response = response;
        isArray = false;
        isSuccess = false;
        this.methodName = methodName;
        // checkCached takes priority over isCached, so with both true only checkParseCachedData
        // runs.
        if (checkCached)
            checkParseCachedData(response);
        else if (isCached)
            parseCachedData(response);
        else
            parseResponse(response);
    }

    /**
     * Reads only the first JSON value. An object sets isArray false and an array sets it true. Any
     * other value, such as a bare number, leaves isArray unchanged but still sets isSuccess true.
     * Empty text makes nextValue throw, and the catch handles it.
     */
    public void checkParseCachedData(String response) {
        try {

            Log.e(TAG, response);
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

    public void parseCachedData(String response) {
        try {

            Log.e(TAG, response);
            Object json = new JSONTokener(response).nextValue();
            JSONObject resultJObject = new JSONObject(response);
            // If the top-level object already has a Table key, nothing runs, so isSuccess keeps
            // the false set by the constructor and response stays the raw text.
            if (resultJObject.has("Table")) {

            } else {
                // Otherwise the text must have the shape {"NewDataSet":{"Table":...}}. A missing
                // NewDataSet or Table throws JSONException, which the catch turns into isSuccess
                // false.
                JSONObject tableJObject = resultJObject
                        .getJSONObject("NewDataSet");
                Object obb = tableJObject.get("Table");
                if (obb instanceof JSONObject) {
                    setResponse(tableJObject.getJSONObject("Table").toString());
                    setIsArray(false);
                } else if (obb instanceof JSONArray) {
                    setResponse(tableJObject.getJSONArray("Table").toString());
                    setIsArray(true);
                }
                setIsSuccess(true);

            }

        } catch (Exception e) {
            e.printStackTrace();
            setIsSuccess(false);
        }
    }

    public void parseResponse(String response) {
        try {

            Log.e(TAG, response);
            // Walks soap:Envelope, soap:Body, the Response and Result objects, diffgr:diffgram and
            // NewDataSet in turn. For methodName GetFees, the middle keys are GetFeesResponse and
            // GetFeesResult. A missing level throws, the catch sets isSuccess false, and response
            // keeps the raw text.
            JSONObject responseJObject = new JSONObject(response);
            responseJObject = responseJObject.getJSONObject("soap:Envelope");
            responseJObject = responseJObject.getJSONObject("soap:Body");
            responseJObject = responseJObject.getJSONObject(getMethodName()
                    + "Response");
            responseJObject = responseJObject.getJSONObject(getMethodName()
                    + "Result");
            responseJObject = responseJObject.getJSONObject("diffgr:diffgram");
            if (responseJObject.getJSONObject("NewDataSet") != null) {
                responseJObject = responseJObject.getJSONObject("NewDataSet");
                if (responseJObject.get("Table") instanceof JSONObject) {
                    setResponse(responseJObject.getJSONObject("Table")
                            .toString());
                    setIsArray(false);
                } else if (responseJObject.get("Table") instanceof JSONArray) {
                    setResponse(responseJObject.getJSONArray("Table")
                            .toString());
                    setIsArray(true);
                }
                setIsSuccess(true);
            }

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
