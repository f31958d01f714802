/*
 * Sends app setting values (app, app type, app key, IMEI, app version and token key) to the server
 * through the InsertAppSettingMaster SOAP operation. The stored Context serves only to build the
 * AppHelper that gates the call on connectivity. Online, six properties are added in parameter
 * order, and the request plus stored handler go to CallWSDLTask. Offline, the handler's
 * WSDLNoInternet is the only effect.
 */
package com.qualetro.pathshala.wsdl;

import android.content.Context;

import com.qualetro.pathshala.common.AppHelper;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class Webservice_InsertAppSettingMaster {

    private static transient String TAG = Webservice_InsertAppSettingMaster.class.getSimpleName();
    WSDLEventInterface eventHandler;
    Context activity;

    public Webservice_InsertAppSettingMaster(WSDLEventInterface wsdlEventInterface, Context activity) {
        this.eventHandler = wsdlEventInterface;
        this.activity = activity;
    }

    /**
     * Parameters are untyped Objects and are set on the request as passed. Each one's Java name is
     * also written out as its wire name, but only the string literals reach the server, so
     * renaming a Java parameter does not change the request.
     */
    public void CallWS(Object App, Object AppType, Object AppKey, Object IMEI, Object AppVersion, Object TokenKey) {
        if (new AppHelper(activity).isAnyNetworkConnected()) {
            SoapObject request = new SoapObject("http://tempuri.org/", "InsertAppSettingMaster");

            PropertyInfo propInfo = new PropertyInfo();
            propInfo.setNamespace("http://tempuri.org/");
            propInfo.setName("App");
            propInfo.setValue(App);
            request.addProperty(propInfo);

            PropertyInfo propInfo1 = new PropertyInfo();
            propInfo1.setNamespace("http://tempuri.org/");
            propInfo1.setName("AppType");
            propInfo1.setValue(AppType);
            request.addProperty(propInfo1);

            PropertyInfo propInfo2 = new PropertyInfo();
            propInfo2.setNamespace("http://tempuri.org/");
            propInfo2.setName("AppKey");
            propInfo2.setValue(AppKey);
            request.addProperty(propInfo2);

            PropertyInfo propInfo3 = new PropertyInfo();
            propInfo3.setNamespace("http://tempuri.org/");
            propInfo3.setName("IMEI");
            propInfo3.setValue(IMEI);
            request.addProperty(propInfo3);

            PropertyInfo propInfo4 = new PropertyInfo();
            propInfo4.setNamespace("http://tempuri.org/");
            propInfo4.setName("AppVersion");
            propInfo4.setValue(AppVersion);
            request.addProperty(propInfo4);

            PropertyInfo propInfo5 = new PropertyInfo();
            propInfo5.setNamespace("http://tempuri.org/");
            propInfo5.setName("TokenKey");
            propInfo5.setValue(TokenKey);
            request.addProperty(propInfo5);

            // The operation name given to CallWSDLTask matches the SoapObject's, and both must
            // change together.
            CallWSDLTask callWSDLTask = new CallWSDLTask(request, "InsertAppSettingMaster", eventHandler);

        } else {
            eventHandler.WSDLNoInternet();

        }
    }
}
