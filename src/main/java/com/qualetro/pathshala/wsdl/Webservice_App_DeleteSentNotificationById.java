/*
 * Builds and dispatches a SOAP request for the App_DeleteSentNotificationById method in the
 * tempuri.org namespace, carrying four caller-supplied values. The constructor stores a
 * WSDLEventInterface and a Context. CallWS uses the Context to check connectivity, then either
 * hands the request to CallWSDLTask with the stored handler or calls the handler's WSDLNoInternet.
 */
package com.qualetro.pathshala.wsdl;

import android.content.Context;

import com.qualetro.pathshala.common.AppHelper;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class Webservice_App_DeleteSentNotificationById {
    private static transient String TAG = "Webservice_App_DeleteSentNotificationById";
    WSDLEventInterface eventHandler;
    Context activity;

    public Webservice_App_DeleteSentNotificationById(WSDLEventInterface eventHandler, Context activity) {
        this.eventHandler = eventHandler;
        this.activity = activity;
    }

    /**
     * Each argument is typed Object and is set as a property value unchanged, so the caller
     * decides what form it takes. They are added in the order MainId, msgType, SchoolID,
     * Createdby.
     */
    public void CallWS(Object mainId,Object msgType,Object schoolId, Object createdBy) {
        if (new AppHelper(activity).isAnyNetworkConnected()) {

            // Create SOAP request.
            SoapObject objCallWS = new SoapObject("http://tempuri.org/","App_DeleteSentNotificationById");
            PropertyInfo paramMainId = new PropertyInfo();
            paramMainId.setNamespace("http://tempuri.org/");
            paramMainId.setName("MainId");
            paramMainId.setValue(mainId);
            objCallWS.addProperty(paramMainId);

            PropertyInfo paramMsgType = new PropertyInfo();
            paramMsgType.setNamespace("http://tempuri.org/");
            paramMsgType.setName("msgType");
            paramMsgType.setValue(msgType);
            objCallWS.addProperty(paramMsgType);

            PropertyInfo paramSchoolId = new PropertyInfo();
            paramSchoolId.setNamespace("http://tempuri.org/");
            paramSchoolId.setName("SchoolID");
            paramSchoolId.setValue(schoolId);
            objCallWS.addProperty(paramSchoolId);

            PropertyInfo paramCreatedBy = new PropertyInfo();
            paramCreatedBy.setNamespace("http://tempuri.org/");
            // Element names go out exactly as written, so mixed cases such as "msgType" and
            // "Createdby" must stay as they are.
            paramCreatedBy.setName("Createdby");
            paramCreatedBy.setValue(createdBy);
            objCallWS.addProperty(paramCreatedBy);

            // Call WS
            new CallWSDLTask(objCallWS, "App_DeleteSentNotificationById", eventHandler);

        } else {
            // No request is built on this path. The handler hears of the missing connection
            // directly and synchronously from CallWS.
            eventHandler.WSDLNoInternet();
        }
    }
}
