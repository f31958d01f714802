/*
 * Requests class-wise fee payment details through the GetFeesPayDetailsClasswise SOAP operation.
 * SchoolId and ClassId are built first and then added in that order. SoapCallTask runs the call in
 * the background and hands the response or exception to the listener. Without network, only
 * WSDLNoInternet is called.
 */
package com.qualetro.pathshalaadmin.webservice;

import android.app.Activity;

import com.qualetro.pathshala.wsdl.WSDLEventInterface;
import com.qualetro.pathshalaadmin.common.NetworkUtils;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class FeesPayDetailsService {

    Activity activity;
    WSDLEventInterface listener;

    public FeesPayDetailsService(WSDLEventInterface listener, final Activity activity) {
        this.listener = listener;
        this.activity = activity;

    }

    /**
     * Takes ClassId first, but the request carries SchoolId first, as set by the addProperty calls
     * below.
     */
    public void fetchFeesPayDetails(Object ClassId, Object SchoolId) {
        if (new NetworkUtils(activity).isNetworkAvailable()) {

            SoapObject request = new SoapObject("http://tempuri.org/", "GetFeesPayDetailsClasswise");
            PropertyInfo prop;

            prop = new PropertyInfo();
            prop.setNamespace("http://tempuri.org/");
            prop.setName("SchoolId");
            prop.setValue(SchoolId);


            PropertyInfo prop1 = new PropertyInfo();
            prop1.setNamespace("http://tempuri.org/");
            prop1.setName("ClassId");
            prop1.setValue(ClassId);

            request.addProperty(prop);
            request.addProperty(prop1);

            // The call starts as soon as the task is constructed; no reference is kept, so it
            // cannot be cancelled from here.
            new SoapCallTask(request, "GetFeesPayDetailsClasswise", listener);

        } else {
            listener.WSDLNoInternet();
        }

    }

}
