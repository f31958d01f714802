/*
 * Checks a user's login through the App_ValidateUserAndGetUserDetails SOAP operation, sending
 * SchoolCode, Username, Password and AppType. The request goes to SoapCallTask, which runs it in
 * the background and passes the response text or the exception to the listener. When no network is
 * available, the listener only gets WSDLNoInternet and nothing is sent.
 */
package com.qualetro.pathshalaadmin.webservice;

import android.app.Activity;

import com.qualetro.pathshala.wsdl.WSDLEventInterface;
import com.qualetro.pathshalaadmin.common.NetworkUtils;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class LoginService
{

    Activity activity;
    WSDLEventInterface listener;

    public LoginService(WSDLEventInterface listener, final Activity activity)
    {
        this.listener = listener;
        this.activity = activity;
    }

    /**
     * The usertype argument is sent under the name AppType. The method returns before the server
     * answers, so the login outcome is only known in the listener's callbacks.
     */
    public void validateUser(Object SchoolCode, Object Username, Object Password, Object usertype)
    {
        if (new NetworkUtils(activity).isNetworkAvailable())
        {

            SoapObject request = new SoapObject("http://tempuri.org/", "App_ValidateUserAndGetUserDetails");
            PropertyInfo prop;

            prop = new PropertyInfo();
            prop.setNamespace("http://tempuri.org/");
            prop.setName("SchoolCode");
            prop.setValue(SchoolCode);
            request.addProperty(prop);


            prop = new PropertyInfo();
            prop.setNamespace("http://tempuri.org/");
            prop.setName("Username");
            prop.setValue(Username);
            request.addProperty(prop);

            prop = new PropertyInfo();
            prop.setNamespace("http://tempuri.org/");
            prop.setName("Password");
            prop.setValue(Password);
            request.addProperty(prop);
            request.addProperty(prop);


            prop = new PropertyInfo();
            prop.setNamespace("http://tempuri.org/");
            prop.setName("AppType");
            prop.setValue(usertype);
            request.addProperty(prop);

            // Creating the task starts the call; the response text reaches the listener's
            // WSDLFinished under this operation name.
            new SoapCallTask(request, "App_ValidateUserAndGetUserDetails", listener);
        }
        else
        {
            listener.WSDLNoInternet();
        }

    }


}
