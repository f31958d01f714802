/*
 * Gets year master records for a school by sending GetYearMasterBySchoolId with a School_Id
 * parameter. The constructor sets only eventHandler, which is what CallWSDLTask receives. The
 * second handler field, eventInterfaceAdmin, is read only when choosing who receives the
 * no-network notice.
 */
package com.qualetro.pathshala.wsdl;

import android.content.Context;

import com.qualetro.pathshala.common.AppHelper;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class Webservice_GetYearMasterBySchoolId {

    private static transient String TAG = Webservice_GetYearMasterBySchoolId.class.getSimpleName();
    WSDLEventInterface eventHandler,eventInterfaceAdmin;
    Context activity;

    public Webservice_GetYearMasterBySchoolId(WSDLEventInterface eventInterface, Context activity){
        this.eventHandler = eventInterface;
        this.activity = activity;
    }

    public void CallWS(Object School_Id) {
        if (new AppHelper(activity).isAnyNetworkConnected()) {
            SoapObject request = new SoapObject("http://tempuri.org/", "GetYearMasterBySchoolId");
            PropertyInfo propInfo = new PropertyInfo();
            propInfo.setNamespace("http://tempuri.org/");
            propInfo.setName("School_Id");
            propInfo.setValue(School_Id);
            request.addProperty(propInfo);

            CallWSDLTask callWSDLTask = new CallWSDLTask(request,"GetYearMasterBySchoolId", eventHandler);
        } else {
            // The offline notice goes to eventInterfaceAdmin when that field holds a handler, and
            // falls back to eventHandler when it is null.
            if (eventInterfaceAdmin==null){
                eventHandler.WSDLNoInternet();
            }else {
                eventInterfaceAdmin.WSDLNoInternet();
            }
        }
    }

}
