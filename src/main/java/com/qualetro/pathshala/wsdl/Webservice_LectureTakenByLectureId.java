/*
 * Requests one lecture-taken record through the GetLectureTakenByLectureTakenId SOAP operation.
 * CallWS checks connectivity with AppHelper. When connected, it builds a tempuri.org SoapObject
 * holding LectureTakenId and School_Id and gives it to CallWSDLTask. Without a connection it only
 * calls WSDLNoInternet on the stored handler.
 */
package com.qualetro.pathshala.wsdl;

import android.content.Context;

import com.qualetro.pathshala.common.AppHelper;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class Webservice_LectureTakenByLectureId {

    private transient static String TAG = "Webservice_LectureTakenByLectureId";
    WSDLEventInterface eventHandler;
    Context activity;

    public Webservice_LectureTakenByLectureId(WSDLEventInterface eventHandler, Context c) {
        this.eventHandler = eventHandler;
        activity = c;
    }

    /**
     * The first argument goes out under the name LectureTakenId, which matches the operation name
     * rather than the class name.
     */
    public void CallWS(Object LectureTakenId, Object School_Id) {

        if (new AppHelper(activity).isAnyNetworkConnected()) {

            String METHOD_NAME = "GetLectureTakenByLectureTakenId";

            SoapObject request = new SoapObject("http://tempuri.org/", METHOD_NAME);

            PropertyInfo mRequestTypeID = new PropertyInfo();
            mRequestTypeID.setNamespace("http://tempuri.org/");
            mRequestTypeID.setName("LectureTakenId");
            mRequestTypeID.setValue(LectureTakenId);

            PropertyInfo mUserID = new PropertyInfo();
            mUserID.setNamespace("http://tempuri.org/");
            mUserID.setName("School_Id");
            mUserID.setValue(School_Id);

            // Adding the properties in this order puts LectureTakenId before School_Id in the
            // serialized body.
            request.addProperty(mRequestTypeID);
            request.addProperty(mUserID);

            new CallWSDLTask(request, METHOD_NAME, eventHandler);

        } else {
            // No request object is built when offline.
            eventHandler.WSDLNoInternet();
        }
    }


}
