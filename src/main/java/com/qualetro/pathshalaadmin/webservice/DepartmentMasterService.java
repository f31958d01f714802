/*
 * Requests all departments of a school through the GetAllDepartmentMasterBySchoolId SOAP
 * operation, with School_Id as its only parameter. SoapCallTask runs the request off the main
 * thread and reports back through the listener. Without network, the listener only receives
 * WSDLNoInternet.
 */
package com.qualetro.pathshalaadmin.webservice;

import android.content.Context;

import com.qualetro.pathshala.wsdl.WSDLEventInterface;
import com.qualetro.pathshalaadmin.common.NetworkUtils;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class DepartmentMasterService
{
    Context context;
    WSDLEventInterface listener;

    public DepartmentMasterService(WSDLEventInterface listener, Context context) {
        this.listener = listener;
        this.context = context;
    }


    public void fetchDepartments(Object schoolId) {

        if (new NetworkUtils(context).isNetworkAvailable()) {

            SoapObject request = new SoapObject("http://tempuri.org/", "GetAllDepartmentMasterBySchoolId");
            PropertyInfo prop;

            prop = new PropertyInfo();
            prop.setNamespace("http://tempuri.org/");
            prop.setName("School_Id");
            prop.setValue(schoolId);
            request.addProperty(prop);

            // SoapCallTask uses this name both for the SOAP action and for finding the Response
            // and Result elements in the reply, so it must equal the operation name in the
            // request.
            new SoapCallTask(request, "GetAllDepartmentMasterBySchoolId", listener);
        } else {
            listener.WSDLNoInternet();
        }
    }
}
