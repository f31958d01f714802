/*
 * Sends worksheet document details to the App_InsertUpdateWorksheetDocument SOAP operation. CallWS
 * checks connectivity via AppHelper and copies its seven arguments into a tempuri.org SoapObject.
 * It hands that object to CallWSDLTask with the operation name and the stored handler. When
 * offline it calls WSDLNoInternet and sends nothing.
 */
package com.qualetro.pathshala.wsdl;

import android.content.Context;

import com.qualetro.pathshala.common.AppHelper;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class Webservice_SaveDocumentDetails {

    private transient static String TAG = "Webservice_SaveDocumentDetails";
    WSDLEventInterface eventHandler;
    Context activity;

    public Webservice_SaveDocumentDetails(WSDLEventInterface eventHandler, Context a) {
        this.eventHandler = eventHandler;
        activity = a;
    }

    /**
     * FileName carries only what the caller passes; no file content is read or attached here.
     */
    public void CallWS(Object CatId, Object FileName, Object FacultyId, Object SchoolId, Object ClassDivDetails,
                       Object isPrintShare, Object Description) {

        if (new AppHelper(activity).isAnyNetworkConnected()) {

            String METHOD_NAME = "App_InsertUpdateWorksheetDocument";

            SoapObject request = new SoapObject("http://tempuri.org/", METHOD_NAME);


            // CatId is the first element in the request, followed by FileName.
            PropertyInfo mCat = new PropertyInfo();
            mCat.setNamespace("http://tempuri.org/");
            mCat.setName("CatId");
            mCat.setValue(CatId);
            request.addProperty(mCat);


            PropertyInfo mFile = new PropertyInfo();
            mFile.setNamespace("http://tempuri.org/");
            mFile.setName("FileName");
            mFile.setValue(FileName);
            request.addProperty(mFile);


            // FacultyId and SchoolId go out as Faculty_Id and School_Id, so the request names
            // differ from the Java parameter names. The service matches on the setName string.
            PropertyInfo myearId = new PropertyInfo();
            myearId.setNamespace("http://tempuri.org/");
            myearId.setName("Faculty_Id");
            myearId.setValue(FacultyId);
            request.addProperty(myearId);

            PropertyInfo mSchId = new PropertyInfo();
            mSchId.setNamespace("http://tempuri.org/");
            mSchId.setName("School_Id");
            mSchId.setValue(SchoolId);
            request.addProperty(mSchId);

            PropertyInfo mClassDiv = new PropertyInfo();
            mClassDiv.setNamespace("http://tempuri.org/");
            mClassDiv.setName("ClassDivDetails");
            mClassDiv.setValue(ClassDivDetails);
            request.addProperty(mClassDiv);
            request.addProperty(mClassDiv);

            // isPrintShare and Description follow ClassDivDetails and are forwarded without
            // checks, so a null reaches ksoap2 unchanged.
            PropertyInfo mIsPrintShare = new PropertyInfo();
            mIsPrintShare.setNamespace("http://tempuri.org/");
            mIsPrintShare.setName("isPrintShare");
            mIsPrintShare.setValue(isPrintShare);
            request.addProperty(mIsPrintShare);

            PropertyInfo mDesc = new PropertyInfo();
            mDesc.setNamespace("http://tempuri.org/");
            mDesc.setName("Description");
            mDesc.setValue(Description);
            request.addProperty(mDesc);

            // The task is constructed and discarded.
            new CallWSDLTask(request, METHOD_NAME, eventHandler);

        } else {
            eventHandler.WSDLNoInternet();
        }
    }


}
