/*
 * Requests the class list of a school through the GetClassMasterBySchoolId SOAP operation, passing
 * School_Id and Admin_Id. The request is handed to SoapCallTask, which runs it in the background
 * and reports the result to the listener. When no network is available, the listener gets
 * WSDLNoInternet and no request is built.
 */
package com.qualetro.pathshalaadmin.webservice;

import android.content.Context;

import com.qualetro.pathshala.wsdl.WSDLEventInterface;
import com.qualetro.pathshalaadmin.common.NetworkUtils;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class ClassMasterService {

    Context context;
    WSDLEventInterface listener;

    public ClassMasterService(WSDLEventInterface listener, Context context) {
        this.listener = listener;
        this.context = context;
    }

    /**
     * Returns at once; results arrive later through the listener's WSDL callbacks.
     */
    public void fetchClassMasters(Object schoolId, Object adminId) {

        if (new NetworkUtils(context).isNetworkAvailable()) {

            SoapObject request = new SoapObject("http://tempuri.org/", "GetClassMasterBySchoolId");
            PropertyInfo prop;

            prop = new PropertyInfo();
            prop.setNamespace("http://tempuri.org/");
            prop.setName("School_Id");
            prop.setValue(schoolId);
            request.addProperty(prop);


            prop = new PropertyInfo();
            prop.setNamespace("http://tempuri.org/");
            prop.setName("Admin_Id");
            prop.setValue(adminId);
            request.addProperty(prop);

            // Constructing SoapCallTask is enough to start the call, since its constructor calls
            // executeAsync.
            new SoapCallTask(request, "GetClassMasterBySchoolId", listener);

        } else {
            listener.WSDLNoInternet();
        }
    }

}
