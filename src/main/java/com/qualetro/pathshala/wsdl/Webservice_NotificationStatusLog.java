/*
 * Reports a notification's status through the NotificationStatusLog SOAP operation. Both CallWS
 * overloads follow one pattern: test connectivity through AppHelper, then fill a tempuri.org
 * SoapObject with one property per argument in a fixed order. Each then passes the object to
 * CallWSDLTask with the operation name and the stored handler. The six-argument overload targets
 * the same operation name, and the only difference in its request is an extra isAd element after
 * Status.
 */
package com.qualetro.pathshala.wsdl;

import android.content.Context;

import com.qualetro.pathshala.common.AppHelper;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class Webservice_NotificationStatusLog {

    private transient static String TAG = "Webservice_NotificationStatusLog";
    WSDLEventInterface eventHandler;
    Context activity;

    public Webservice_NotificationStatusLog(WSDLEventInterface eventHandler, Context c) {
        this.eventHandler = eventHandler;
        activity = c;
    }

    /**
     * Sends UserId, UserType, IMEI, MsgId and Status in that order. None of them is checked, so a
     * null argument reaches ksoap2 as is.
     */
    public void CallWS(Object UserId, Object UserType, Object IMEI, Object MsgId, Object Status) {

        if (new AppHelper(activity).isAnyNetworkConnected()) {

            String METHOD_NAME = "NotificationStatusLog";

            SoapObject request = new SoapObject("http://tempuri.org/", METHOD_NAME);

            PropertyInfo mUserId = new PropertyInfo();
            mUserId.setNamespace("http://tempuri.org/");
            mUserId.setName("UserId");
            mUserId.setValue(UserId);
            request.addProperty(mUserId);

            PropertyInfo mUserType = new PropertyInfo();
            mUserType.setNamespace("http://tempuri.org/");
            mUserType.setName("UserType");
            mUserType.setValue(UserType);
            request.addProperty(mUserType);

            PropertyInfo mIMEI = new PropertyInfo();
            mIMEI.setNamespace("http://tempuri.org/");
            mIMEI.setName("IMEI");
            mIMEI.setValue(IMEI);
            request.addProperty(mIMEI);

            PropertyInfo mMsgId = new PropertyInfo();
            mMsgId.setNamespace("http://tempuri.org/");
            mMsgId.setName("MsgId");
            mMsgId.setValue(MsgId);
            request.addProperty(mMsgId);

            PropertyInfo mStatus = new PropertyInfo();
            mStatus.setNamespace("http://tempuri.org/");
            mStatus.setName("Status");
            mStatus.setValue(Status);
            request.addProperty(mStatus);

            // Constructing CallWSDLTask is the last step and the only point where the request
            // leaves this class.
            new CallWSDLTask(request, METHOD_NAME, eventHandler);

        } else {
            // When offline nothing is built, and the caller learns of it only through
            // WSDLNoInternet.
            eventHandler.WSDLNoInternet();
        }
    }

    /**
     * Builds the same request as the five-argument overload, plus isAd. The shared blocks are
     * written out separately, so a name or order change in one overload does not carry over to the
     * other.
     */
    public void CallWS(Object UserId, Object UserType, Object IMEI, Object MsgId, Object Status, Object isAd) {

        if (new AppHelper(activity).isAnyNetworkConnected()) {

            String METHOD_NAME = "NotificationStatusLog";

            SoapObject request = new SoapObject("http://tempuri.org/", METHOD_NAME);

            PropertyInfo mUserId = new PropertyInfo();
            mUserId.setNamespace("http://tempuri.org/");
            mUserId.setName("UserId");
            mUserId.setValue(UserId);
            request.addProperty(mUserId);

            PropertyInfo mUserType = new PropertyInfo();
            mUserType.setNamespace("http://tempuri.org/");
            mUserType.setName("UserType");
            mUserType.setValue(UserType);
            request.addProperty(mUserType);

            PropertyInfo mIMEI = new PropertyInfo();
            mIMEI.setNamespace("http://tempuri.org/");
            mIMEI.setName("IMEI");
            mIMEI.setValue(IMEI);
            request.addProperty(mIMEI);

            PropertyInfo mMsgId = new PropertyInfo();
            mMsgId.setNamespace("http://tempuri.org/");
            mMsgId.setName("MsgId");
            mMsgId.setValue(MsgId);
            request.addProperty(mMsgId);

            PropertyInfo mStatus = new PropertyInfo();
            mStatus.setNamespace("http://tempuri.org/");
            mStatus.setName("Status");
            mStatus.setValue(Status);
            request.addProperty(mStatus);

            // isAd goes last, after Status, and is sent under the lower-case name isAd.
            PropertyInfo mIsAd = new PropertyInfo();
            mIsAd.setNamespace("http://tempuri.org/");
            mIsAd.setName("isAd");
            mIsAd.setValue(isAd);
            request.addProperty(mIsAd);

            new CallWSDLTask(request, METHOD_NAME, eventHandler);

        } else {
            // Offline handling is the same as in the five-argument overload.
            eventHandler.WSDLNoInternet();
        }
    }


}
