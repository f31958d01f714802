/*
 * Sends a notification message through the App_SendNotification SOAP operation. sendNotification
 * checks connectivity with NetworkUtils on each call. Online, it wraps school, class, division,
 * message, user id and data as six named properties in insertion order and passes the request with
 * the stored listener to a SoapCallTask. Offline, it only calls WSDLNoInternet on the listener.
 * The method returns nothing, so whether the send succeeded can reach the caller only through the
 * listener.
 */
package com.qualetro.pathshalaadmin.webservice;

import android.content.Context;

import com.qualetro.pathshala.wsdl.WSDLEventInterface;
import com.qualetro.pathshalaadmin.common.NetworkUtils;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

/**
 * Wrapper class to send notifications.
 *
 */
public class NotificationSender {

    WSDLEventInterface listener;

    Context context;

    /**
     * Constructor.
     *
     * @param listener Event listener.
     * @param context Context used to check internet connection.
     */
    public NotificationSender(WSDLEventInterface listener, Context context) {

        // Stored without checks; both the send path and the offline path use it.
        this.listener = listener;

        this.context = context;
    }

    /**
     * Sends given notification.
     */
    public void sendNotification(Object schoolId, Object classId, Object divId, Object message,
                                 Object userId, Object data) {

        // check network connection
        NetworkUtils networkUtils = new NetworkUtils(context);

        if (networkUtils.isNetworkAvailable()) {

            SoapObject request = new SoapObject(
                    "http://tempuri.org/",
                    "App_SendNotification");

            // set SchoolId
            PropertyInfo propertyInfo = new PropertyInfo();
            propertyInfo.setNamespace("http://tempuri.org/");
            propertyInfo.setName("SchoolId");
            propertyInfo.setValue(schoolId);
            request.addProperty(propertyInfo);

            // set ClassId
            PropertyInfo propertyInfo1 = new PropertyInfo();
            propertyInfo1.setNamespace("http://tempuri.org/");
            // ClassId and DivId are written without underscores here, unlike Class_Id and Div_Id
            // in the attendance requests; each parameter name is sent exactly as given.
            propertyInfo1.setName("ClassId");
            propertyInfo1.setValue(classId);
            request.addProperty(propertyInfo1);

            // DivId
            PropertyInfo propertyInfo2 = new PropertyInfo();
            propertyInfo2.setNamespace("http://tempuri.org/");
            propertyInfo2.setName("DivId");
            propertyInfo2.setValue(divId);
            request.addProperty(propertyInfo2);

            // Message
            PropertyInfo propertyInfo3 = new PropertyInfo();
            propertyInfo3.setNamespace("http://tempuri.org/");
            // The message is passed as given; no length check or trimming happens in this class
            // before it goes into the request.
            propertyInfo3.setName("Message");
            propertyInfo3.setValue(message);
            request.addProperty(propertyInfo3);

            // UserId
            PropertyInfo propertyInfo4 = new PropertyInfo();
            propertyInfo4.setNamespace("http://tempuri.org/");
            propertyInfo4.setName("UserId");
            propertyInfo4.setValue(userId);
            request.addProperty(propertyInfo4);

            // Data
            PropertyInfo propertyInfo5 = new PropertyInfo();
            propertyInfo5.setNamespace("http://tempuri.org/");
            // Data is sent alongside Message as a separate property; its content is whatever the
            // caller passes.
            propertyInfo5.setName("Data");
            propertyInfo5.setValue(data);
            request.addProperty(propertyInfo5);

            // make web request
            new SoapCallTask(
                    request,
                    "App_SendNotification",
                    listener);

        } else {

            // signal listener that there is no internet access
            listener.WSDLNoInternet();
        }
    }
}
