/*
 * Sends the GetLecPlnDetailsBySubjectId SOAP operation with a subject value and a division value.
 * CallWS first checks connectivity through AppHelper. If connected, it builds a tempuri.org
 * SoapObject holding Subject_Id and then Div_Id and passes it to CallWSDLTask; otherwise it calls
 * the handler's WSDLNoInternet.
 */
package com.qualetro.pathshala.wsdl;

import android.app.Activity;

import com.qualetro.pathshala.common.AppHelper;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class Webservice_LecPlnDetailsBySubjectId {

    private transient static String TAG = "Webservice_LecPlnDetailsBySubjectId";
    WSDLEventInterface eventHandler;
    Activity activity;

    /**
     * This constructor takes an Activity rather than the plain Context most classes here accept,
     * so a caller needs an Activity instance to build one.
     */
    public Webservice_LecPlnDetailsBySubjectId(WSDLEventInterface eventHandler, Activity a) {
        this.eventHandler = eventHandler;
        activity = a;
    }

    public void CallWS(Object Subject_Id, Object Div_Id) {

        if (new AppHelper(activity).isAnyNetworkConnected()) {

            String METHOD_NAME = "GetLecPlnDetailsBySubjectId";

            SoapObject request = new SoapObject("http://tempuri.org/", METHOD_NAME);

            PropertyInfo mYear = new PropertyInfo();
            mYear.setNamespace("http://tempuri.org/");
            mYear.setName("Subject_Id");
            mYear.setValue(Subject_Id);
            PropertyInfo mSyllabusType = new PropertyInfo();
            mSyllabusType.setNamespace("http://tempuri.org/");
            mSyllabusType.setName("Div_Id");
            mSyllabusType.setValue(Div_Id);

            request.addProperty(mYear);
            request.addProperty(mSyllabusType);

            // Only the CallWSDLTask constructor receives the request; the instance is discarded
            // right away.
            new CallWSDLTask(request, METHOD_NAME, eventHandler);

        } else {
            eventHandler.WSDLNoInternet();
        }
    }


}
