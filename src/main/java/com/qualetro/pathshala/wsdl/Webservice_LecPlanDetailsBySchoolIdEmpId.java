/*
 * Builds a SOAP request for the App_GetLecPlanDetailsBySchoolIdEmpId operation from four caller
 * values. CallWS asks AppHelper whether a network is connected. If one is, it packs the values
 * into a tempuri.org SoapObject and hands that to CallWSDLTask. If not, it reports straight to the
 * stored handler.
 */
package com.qualetro.pathshala.wsdl;

import android.content.Context;
import android.util.Log;

import com.qualetro.pathshala.common.AppHelper;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class Webservice_LecPlanDetailsBySchoolIdEmpId {

    private transient static String TAG = "Webservice_LecPlanDetailsBySchoolIdEmpId";
    WSDLEventInterface eventHandler;
    Context activity;

    public Webservice_LecPlanDetailsBySchoolIdEmpId(WSDLEventInterface eventHandler, Context c) {
        this.eventHandler = eventHandler;
        activity = c;
    }

    /**
     * Arguments are typed Object and attached unchanged, with no null or type check, under the
     * names Emp_Id, School_Id, DivId and SubjectId.
     */
    public void CallWS(Object Emp_Id, Object School_Id, Object DivId, Object SubjectId) {

        if (new AppHelper(activity).isAnyNetworkConnected()) {

            String METHOD_NAME = "App_GetLecPlanDetailsBySchoolIdEmpId";

            SoapObject request = new SoapObject("http://tempuri.org/", METHOD_NAME);

            // The setName string, not the local variable name, decides which service parameter a
            // value fills. ksoap2 serializes properties in the order they are added, so Emp_Id
            // comes first.
            PropertyInfo mYear = new PropertyInfo();
            mYear.setNamespace("http://tempuri.org/");
            mYear.setName("Emp_Id");
            mYear.setValue(Emp_Id);
            PropertyInfo mSyllabusType = new PropertyInfo();
            mSyllabusType.setNamespace("http://tempuri.org/");
            mSyllabusType.setName("School_Id");
            mSyllabusType.setValue(School_Id);
            PropertyInfo mClass = new PropertyInfo();
            mClass.setNamespace("http://tempuri.org/");
            mClass.setName("DivId");
            mClass.setValue(DivId);
            PropertyInfo mStdDiv = new PropertyInfo();
            mStdDiv.setNamespace("http://tempuri.org/");
            mStdDiv.setName("SubjectId");
            mStdDiv.setValue(SubjectId);
            request.addProperty(mYear);
            request.addProperty(mSyllabusType);
            request.addProperty(mClass);
            request.addProperty(mStdDiv);

            // No reference to the task is kept, so this object cannot cancel or inspect the
            // request it started.
            new CallWSDLTask(request, METHOD_NAME, eventHandler);
            // Logs the request's toString form under the literal tag "Request lecture", after the
            // task has been created.
            Log.d("Request lecture", "Request -- " + request);

        } else {
            // On this path no SoapObject is built, and WSDLNoInternet is the only handler call
            // this method makes.
            eventHandler.WSDLNoInternet();
        }
    }


}
