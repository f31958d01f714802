/*
 * Builds the App_InsertUpdateTestTakenMarks SOAP request from nine caller-supplied values and
 * hands it, with the caller's event handler, to CallWSDLTask. The constructor stores the handler
 * and a Context. CallWS then asks AppHelper whether any network is connected, and only then builds
 * the request. Each value becomes one named property in the shared namespace, added in a fixed
 * order, which is the order ksoap2 writes them out. With no network the handler's WSDLNoInternet
 * is called instead and nothing is built.
 */
package com.qualetro.pathshala.wsdl;

import android.content.Context;

import com.qualetro.pathshala.common.AppHelper;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class Webservice_App_InsertUpdateTestTakenMarks {

    private static transient String TAG = "Webservice_App_InsertUpdateTestTakenMarks";

    WSDLEventInterface eventHandler;
    Context activity;

    /**
     * Both arguments are kept for every later CallWS call; the Context is used only to build the
     * AppHelper that checks connectivity.
     */
    public Webservice_App_InsertUpdateTestTakenMarks(
            WSDLEventInterface eventHandler,
            Context c) {
        this.eventHandler = eventHandler;
        this.activity = c;
    }

    /**
     * Values are typed as Object and passed through unchanged, so their runtime types decide how
     * ksoap2 serializes them; nothing here checks for null or range.
     */
    public void CallWS(
            Object selectedTestId,
            Object divIdId,
            Object dataMarks,
            Object FacultyId,
            Object isRegularTest,
            Object maxMarks,
            Object subjectId,
            Object testDate,
            Object testName
    ) {
        if (new AppHelper(activity).isAnyNetworkConnected()) {

            String namespace = "http://tempuri.org/";
            String methodName = "App_InsertUpdateTestTakenMarks";

            SoapObject request;
            request = new SoapObject(namespace, methodName);

            // Each block sets namespace, name and value on a newly assigned PropertyInfo before
            // adding it, so no two properties share an instance.
            PropertyInfo pi = new PropertyInfo();
            pi = new PropertyInfo();
            pi.setNamespace(namespace);
            pi.setName("Test_Id");
            pi.setValue(selectedTestId);
            request.addProperty(pi);

            pi = new PropertyInfo();
            pi = new PropertyInfo();
            pi.setNamespace(namespace);
            pi.setName("Div_Id");
            pi.setValue(divIdId);
            request.addProperty(pi);

            pi = new PropertyInfo();
            pi = new PropertyInfo();
            pi.setNamespace(namespace);
            pi.setName("Data");
            pi.setValue(dataMarks);
            request.addProperty(pi);

            pi = new PropertyInfo();
            pi = new PropertyInfo();
            pi.setNamespace(namespace);
            pi.setName("FacultyId");
            pi.setValue(FacultyId);
            request.addProperty(pi);

            pi = new PropertyInfo();
            pi = new PropertyInfo();
            pi.setNamespace(namespace);
            pi.setName("IsRegularTest");
            pi.setValue(isRegularTest);
            request.addProperty(pi);

            pi = new PropertyInfo();
            pi = new PropertyInfo();
            pi.setNamespace(namespace);
            pi.setName("MaxMarks");
            pi.setValue(maxMarks);
            request.addProperty(pi);

            pi = new PropertyInfo();
            pi = new PropertyInfo();
            pi.setNamespace(namespace);
            pi.setName("SubjectId");
            pi.setValue(subjectId);
            request.addProperty(pi);

            pi = new PropertyInfo();
            pi = new PropertyInfo();
            pi.setNamespace(namespace);
            pi.setName("TestDate");
            pi.setValue(testDate);
            request.addProperty(pi);

            pi = new PropertyInfo();
            pi = new PropertyInfo();
            pi.setNamespace(namespace);
            pi.setName("TestName");
            pi.setValue(testName);
            request.addProperty(pi);

            // The request, the SOAP method name and the handler go to CallWSDLTask; this method
            // keeps no reference and returns nothing, so any outcome can reach the caller only
            // through the handler.
            CallWSDLTask webtask = new CallWSDLTask(request, methodName, eventHandler);

        } else {
            eventHandler.WSDLNoInternet();
        }
    }
}
