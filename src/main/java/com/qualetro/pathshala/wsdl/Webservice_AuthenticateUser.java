/*
 * Checks a user's authentication details by sending the ValidateUserAuthenticationDetails SOAP
 * request, whose name differs from the class name. CallWS checks for a network via AppHelper, then
 * adds mobile number, identity id, user type, user id and OTP as five properties in that order. It
 * passes the request with the event handler to CallWSDLTask. Without a network only WSDLNoInternet
 * is called, and nothing is returned to the caller either way.
 */
package com.qualetro.pathshala.wsdl;

import android.content.Context;

import com.qualetro.pathshala.common.AppHelper;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class Webservice_AuthenticateUser {

    private static transient String TAG = "Webservice_AuthenticateUser";

    WSDLEventInterface eventHandler;
    Context activity;

    public Webservice_AuthenticateUser(WSDLEventInterface eventHandler, Context c) {
        this.eventHandler = eventHandler;
        this.activity = c;
    }

    /**
     * Parameters map by position: mno to MobileNo, idf to IdentityId, utype to UserType, uid to
     * UserId and otp to Otp. Swapping two arguments sends them under the wrong names without any
     * error here.
     */
    public void CallWS(
            Object mno,
            Object idf,
            Object utype,
            Object uid,
            Object otp) {
        if (new AppHelper(activity).isAnyNetworkConnected()) {

            String namespace = "http://tempuri.org/";
            String methodName = "ValidateUserAuthenticationDetails";

            SoapObject request;
            request = new SoapObject(namespace, methodName);

            PropertyInfo pi = new PropertyInfo();
            pi = new PropertyInfo();
            pi.setNamespace(namespace);
            pi.setName("MobileNo");
            pi.setValue(mno);
            request.addProperty(pi);

            pi = new PropertyInfo();
            pi = new PropertyInfo();
            pi.setNamespace(namespace);
            pi.setName("IdentityId");
            pi.setValue(idf);
            request.addProperty(pi);

            pi = new PropertyInfo();
            pi = new PropertyInfo();
            pi.setNamespace(namespace);
            pi.setName("UserType");
            pi.setValue(utype);
            request.addProperty(pi);

            pi = new PropertyInfo();
            pi = new PropertyInfo();
            pi.setNamespace(namespace);
            pi.setName("UserId");
            pi.setValue(uid);
            request.addProperty(pi);

            pi = new PropertyInfo();
            pi = new PropertyInfo();
            pi.setNamespace(namespace);
            pi.setName("Otp");
            pi.setValue(otp);
            request.addProperty(pi);

            // All five properties are already in the request when it is handed to CallWSDLTask
            // with the SOAP method name and handler.
            CallWSDLTask webtask = new CallWSDLTask(request, methodName, eventHandler);

        } else {
            eventHandler.WSDLNoInternet();
        }

    }
}
