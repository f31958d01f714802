/*
 * Changes a user's password through the App_UpdateUserPassword SOAP operation, sending UserId,
 * OldPassword, NewPassword and UserType in that order. SoapCallTask starts the call, runs it in
 * the background and reports the response or exception to the listener. Without network, only
 * WSDLNoInternet is called and nothing is sent.
 */
package com.qualetro.pathshalaadmin.webservice;

import android.app.Activity;

import com.qualetro.pathshala.wsdl.WSDLEventInterface;
import com.qualetro.pathshalaadmin.common.NetworkUtils;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class PasswordService
{

    Activity activity;
    WSDLEventInterface listener;

    public PasswordService(WSDLEventInterface listener, final Activity activity) {
        this.listener = listener;
        this.activity = activity;
    }

    /**
     * Returns at once; the outcome reaches the listener later as the response text or as an
     * exception.
     */
    public void updatePassword(Object userId, Object oldPassword, Object newPassword, Object userType) {
        if (new NetworkUtils(activity).isNetworkAvailable()) {

            SoapObject request = new SoapObject("http://tempuri.org/", "App_UpdateUserPassword");
            PropertyInfo prop;

            prop = new PropertyInfo();
            prop.setNamespace("http://tempuri.org/");
            prop.setName("UserId");
            prop.setValue(userId);

            request.addProperty(prop);

            prop = new PropertyInfo();
            prop.setNamespace("http://tempuri.org/");
            prop.setName("OldPassword");
            prop.setValue(oldPassword);

            request.addProperty(prop);

            prop = new PropertyInfo();
            prop.setNamespace("http://tempuri.org/");
            prop.setName("NewPassword");
            prop.setValue(newPassword);

            request.addProperty(prop);

            prop = new PropertyInfo();
            prop.setNamespace("http://tempuri.org/");
            prop.setName("UserType");
            prop.setValue(userType);

            request.addProperty(prop);

            // The task starts on construction and no reference is kept, so the update cannot be
            // cancelled from here.
            new SoapCallTask(request, "App_UpdateUserPassword", listener);
        } else {
            listener.WSDLNoInternet();
        }

    }
}
