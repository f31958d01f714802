/*
 * Submits a harassment complaint through the InsertHarassmentComplaints SOAP operation. CallWS
 * takes the complaint fields plus a user id and user type, and checks connectivity with an
 * AppHelper on the stored Context. When online, it adds each value as a tempuri.org-qualified
 * property, then hands the request and eventHandler to CallWSDLTask. When offline, no request is
 * built, and the WSDLNoInternet notice goes to eventInterfaceAdmin if it holds a handler,
 * otherwise to eventHandler. The constructor sets only eventHandler and the Context.
 */
package com.qualetro.pathshala.wsdl;

import android.content.Context;

import com.qualetro.pathshala.common.AppHelper;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class Webservice_HarassmentComplaints {
    private static transient String TAG = Webservice_HarassmentComplaints.class.getSimpleName();
    /**
     * Optional second receiver for the offline notice. CallWS checks it for null before choosing
     * whom to notify.
     */
    WSDLEventInterface eventInterfaceAdmin;
    WSDLEventInterface eventHandler;
    Context activity;

    public Webservice_HarassmentComplaints(WSDLEventInterface wsdlEventInterface, Context activity) {
        this.eventHandler = wsdlEventInterface;
        this.activity = activity;
    }

    /**
     * All eight arguments are typed Object and are passed straight to setValue with no checks
     * here, so a null argument reaches the request as null.
     */
    public void CallWS(Object NameOfHarasser, Object Title, Object WhenIncidentOccur, Object WhereIncidentOccur, Object WitnessesInformation, Object TypeOfCommittee, Object UserId, Object UserType) {
        if (new AppHelper(activity).isAnyNetworkConnected()) {
            SoapObject request = new SoapObject("http://tempuri.org/", "InsertHarassmentComplaints");
            // Properties are added in the order written below, which fixes their order in the
            // request body.
            PropertyInfo propInfo = new PropertyInfo();
            propInfo.setNamespace("http://tempuri.org/");
            propInfo.setName("NameOfHarasser");
            propInfo.setValue(NameOfHarasser);
            request.addProperty(propInfo);

            PropertyInfo propInfo1 = new PropertyInfo();
            propInfo1.setNamespace("http://tempuri.org/");
            propInfo1.setName("Title");
            propInfo1.setValue(Title);
            request.addProperty(propInfo1);

            PropertyInfo propInfo2 = new PropertyInfo();
            propInfo2.setNamespace("http://tempuri.org/");
            propInfo2.setName("NameOfHarasser");
            propInfo2.setValue(NameOfHarasser);
            request.addProperty(propInfo2);

            PropertyInfo propInfo3 = new PropertyInfo();
            propInfo3.setNamespace("http://tempuri.org/");
            propInfo3.setName("WhenIncidentOccur");
            propInfo3.setValue(WhenIncidentOccur);
            request.addProperty(propInfo3);

            PropertyInfo propInfo4 = new PropertyInfo();
            propInfo4.setNamespace("http://tempuri.org/");
            propInfo4.setName("WhereIncidentOccur");
            propInfo4.setValue(WhereIncidentOccur);
            request.addProperty(propInfo4);

            PropertyInfo propInfo5 = new PropertyInfo();
            propInfo5.setNamespace("http://tempuri.org/");
            propInfo5.setName("WitneesInformation");
            propInfo5.setValue(WitnessesInformation);
            request.addProperty(propInfo5);


            PropertyInfo propInfo6 = new PropertyInfo();
            propInfo6.setNamespace("http://tempuri.org/");
            propInfo6.setName("TypeOfCommittee");
            propInfo6.setValue(TypeOfCommittee);
            request.addProperty(propInfo6);

            // UserId and UserType are appended last, after the complaint fields.
            PropertyInfo propInfo7 = new PropertyInfo();
            propInfo7.setNamespace("http://tempuri.org/");
            propInfo7.setName("UserId");
            propInfo7.setValue(UserId);
            request.addProperty(propInfo7);

            PropertyInfo propInfo8 = new PropertyInfo();
            propInfo8.setNamespace("http://tempuri.org/");
            propInfo8.setName("UserType");
            propInfo8.setValue(UserType);
            request.addProperty(propInfo8);

            // CallWSDLTask receives eventHandler, never eventInterfaceAdmin, so only the offline
            // path can reach the second handler.
            CallWSDLTask callWSDLTask = new CallWSDLTask(request, "InsertHarassmentComplaints", eventHandler);
        } else {
            if (eventInterfaceAdmin==null){
                eventHandler.WSDLNoInternet();
            }else {
                eventInterfaceAdmin.WSDLNoInternet();
            }
        }
    }
}
