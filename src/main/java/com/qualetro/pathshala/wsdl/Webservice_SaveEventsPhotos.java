/*
 * Sends an event photo record to the App_InsertUpdateEventPhotoDetails SOAP operation. CallWS
 * checks connectivity via AppHelper, fills a tempuri.org SoapObject in argument order and passes
 * it with the handler to CallWSDLTask. When offline it calls WSDLNoInternet instead. Event_Desc
 * and Expiry_Date are added only under conditions. PublishDate and Expiry_Date both have a fixed
 * suffix appended before sending.
 */
package com.qualetro.pathshala.wsdl;

import android.content.Context;

import com.qualetro.pathshala.common.AppHelper;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class Webservice_SaveEventsPhotos {

    private transient static String TAG = "Webservice_SaveEventsPhotos";
    WSDLEventInterface eventHandler;
    Context activity;

    public Webservice_SaveEventsPhotos(WSDLEventInterface eventHandler, Context a) {
        this.eventHandler = eventHandler;
        activity = a;
    }

    /**
     * Takes fourteen values. Twelve are always sent, Event_Desc only when it is non-empty, and
     * Expiry_Date only when it is non-null.
     */
    public void CallWS(Object Event_Photo_ID, Object Event_Id, Object School_Id, Object Event_Title, Object EventDate,
                       Object Year_ID, Object Date_Added, Object IsActive, Object IsDelete, Object ClassDivDetails,
                       Object UserId, Object Event_Desc, Object PublishDate, Object Expiry_Date) {

        if (new AppHelper(activity).isAnyNetworkConnected()) {

            String METHOD_NAME = "App_InsertUpdateEventPhotoDetails";

            SoapObject request = new SoapObject("http://tempuri.org/", METHOD_NAME);

            // The first ten properties are copied unchanged, each added immediately after it is
            // filled.
            PropertyInfo mEvent_Photo_ID = new PropertyInfo();
            mEvent_Photo_ID.setNamespace("http://tempuri.org/");
            mEvent_Photo_ID.setName("Event_Photo_ID");
            mEvent_Photo_ID.setValue(Event_Photo_ID);
            request.addProperty(mEvent_Photo_ID);

            PropertyInfo mEvent_Id = new PropertyInfo();
            mEvent_Id.setNamespace("http://tempuri.org/");
            mEvent_Id.setName("Event_Id");
            mEvent_Id.setValue(Event_Id);
            request.addProperty(mEvent_Id);

            PropertyInfo mSchool = new PropertyInfo();
            mSchool.setNamespace("http://tempuri.org/");
            mSchool.setName("School_Id");
            mSchool.setValue(School_Id);
            request.addProperty(mSchool);

            PropertyInfo mTitle = new PropertyInfo();
            mTitle.setNamespace("http://tempuri.org/");
            mTitle.setName("Event_Title");
            mTitle.setValue(Event_Title);
            request.addProperty(mTitle);


            PropertyInfo mDate = new PropertyInfo();
            mDate.setNamespace("http://tempuri.org/");
            mDate.setName("EventDate");
            mDate.setValue(EventDate);
            request.addProperty(mDate);

            PropertyInfo mYear = new PropertyInfo();
            mYear.setNamespace("http://tempuri.org/");
            mYear.setName("Year_ID");
            mYear.setValue(Year_ID);
            request.addProperty(mYear);

            PropertyInfo mDateAdded = new PropertyInfo();
            mDateAdded.setNamespace("http://tempuri.org/");
            mDateAdded.setName("Date_Added");
            mDateAdded.setValue(Date_Added);
            request.addProperty(mDateAdded);


            PropertyInfo mIsActive = new PropertyInfo();
            mIsActive.setNamespace("http://tempuri.org/");
            mIsActive.setName("IsActive");
            mIsActive.setValue(IsActive);
            request.addProperty(mIsActive);

            PropertyInfo mIsDelete = new PropertyInfo();
            mIsDelete.setNamespace("http://tempuri.org/");
            mIsDelete.setName("IsDelete");
            mIsDelete.setValue(IsDelete);
            request.addProperty(mIsDelete);

            PropertyInfo mClassDiv = new PropertyInfo();
            mClassDiv.setNamespace("http://tempuri.org/");
            mClassDiv.setName("ClassDivDetails");
            mClassDiv.setValue(ClassDivDetails);
            request.addProperty(mClassDiv);

            PropertyInfo mUserId = new PropertyInfo();
            mUserId.setNamespace("http://tempuri.org/");
            mUserId.setName("UserId");
            mUserId.setValue(UserId);
            request.addProperty(mUserId);

            // Event_Desc must be a non-null String. Any other type makes the cast throw
            // ClassCastException, and null makes isEmpty throw NullPointerException, both before
            // anything is dispatched. An empty string leaves the element out entirely rather than
            // sending an empty one.
            if (!((String) Event_Desc).isEmpty()) {
                PropertyInfo mDesc = new PropertyInfo();
                mDesc.setNamespace("http://tempuri.org/");
                mDesc.setName("Event_Desc");
                mDesc.setValue(Event_Desc);
                request.addProperty(mDesc);
            }

            PropertyInfo mPublishDate = new PropertyInfo();
            mPublishDate.setNamespace("http://tempuri.org/");
            mPublishDate.setName("PublishDate");
            // Appends ":00Z" by string concatenation, so a value ending in hours and minutes gains
            // zero seconds and the ISO 8601 UTC designator. Concatenation turns a null PublishDate
            // into the text "null:00Z".
            mPublishDate.setValue(PublishDate + ":00Z");
            request.addProperty(mPublishDate);

            // Expiry_Date is optional: null leaves the element out, and any other value gets the
            // same ":00Z" suffix as PublishDate.
            if (Expiry_Date != null) {
                PropertyInfo mExpiryDate = new PropertyInfo();
                mExpiryDate.setNamespace("http://tempuri.org/");
                mExpiryDate.setName("Expiry_Date");
                mExpiryDate.setValue(Expiry_Date + ":00Z");
                request.addProperty(mExpiryDate);
            }

            // Because elements are written in the order added, an omitted Event_Desc or
            // Expiry_Date just leaves that element out, and the elements after it follow directly.
            new CallWSDLTask(request, METHOD_NAME, eventHandler);

        } else {
            // Offline, none of the property blocks run, so the Event_Desc cast cannot throw on
            // this path.
            eventHandler.WSDLNoInternet();
        }
    }

}
