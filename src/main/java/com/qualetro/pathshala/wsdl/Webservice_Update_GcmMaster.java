/*
 * Builds ksoap2 requests for two service operations and hands each one to a new CallWSDLTask with
 * the shared event handler, after an AppHelper network check. When offline it calls the handler's
 * WSDLNoInternet and builds no request. Two CallWS overloads send IMEI, GCMID, Userid, UserType
 * and Device; the longer one also sends IdentityId. Both insert the app's versionCode, read from
 * the package manager, as appVersion just before Device. CallWSDocument sends a category id and a
 * student id to the GeFeesReceiptsDocDetByStudentId operation.
 */
package com.qualetro.pathshala.wsdl;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.qualetro.pathshala.common.AppHelper;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class Webservice_Update_GcmMaster {

    private static transient String TAG = "Webservice_Update_GcmMaster";
    WSDLEventInterface eventHandler;
    /**
     * Typed Activity rather than Context because it supplies both the AppHelper context and the
     * package manager used for the version lookup.
     */
    Activity activity;

    public Webservice_Update_GcmMaster(WSDLEventInterface eventHandler,
                                       Activity activity) {
        this.eventHandler = eventHandler;
        this.activity = activity;
    }

    /**
     * Properties go out in the order IMEI, GCMID, Userid, UserType, appVersion, Device. The
     * version is not a parameter but is read here, between the caller's values.
     */
    public void CallWS(Object IMEI, Object GCMID, Object Userid,
                       Object UserType, Object Device) {
        AppHelper apphelper = new AppHelper(activity);
        if (apphelper.isAnyNetworkConnected()) {
            SoapObject request = new SoapObject("http://tempuri.org/",
                    "sp_UpdateGcmMaster_UserTypeAndUserId");
            PropertyInfo pi = null;

            pi = new PropertyInfo();
            pi.setNamespace("http://tempuri.org/");
            pi.setName("IMEI");
            pi.setValue(IMEI);
            request.addProperty(pi);

            pi = new PropertyInfo();
            pi.setNamespace("http://tempuri.org/");
            pi.setName("GCMID");
            pi.setValue(GCMID);
            request.addProperty(pi);

            pi = new PropertyInfo();
            pi.setNamespace("http://tempuri.org/");
            pi.setName("Userid");
            pi.setValue(Userid);
            request.addProperty(pi);

            pi = new PropertyInfo();
            pi.setNamespace("http://tempuri.org/");
            pi.setName("UserType");
            pi.setValue(UserType);
            request.addProperty(pi);

            // The value 0 is what the service receives as appVersion if the package lookup throws
            // NameNotFoundException, so the property is always present.
            int mVersionCode = 0;
            try {
                // Flags of 0 request no optional PackageInfo sections, and only versionCode is
                // read from the result.
                PackageInfo pInfo = this.activity.getPackageManager()
                        .getPackageInfo(this.activity.getPackageName(), 0);
                mVersionCode = pInfo.versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                // version code stays 0
            }

            pi = new PropertyInfo();
            pi.setNamespace("http://tempuri.org/");
            pi.setName("appVersion");
            // The int is autoboxed to an Integer here, so it is serialized as a number rather than
            // a string.
            pi.setValue(mVersionCode);
            request.addProperty(pi);

            pi = new PropertyInfo();
            pi.setNamespace("http://tempuri.org/");
            pi.setName("Device");
            pi.setValue(Device);
            request.addProperty(pi);

            new CallWSDLTask(request, "sp_UpdateGcmMaster_UserTypeAndUserId",
                    eventHandler);
        } else
            eventHandler.WSDLNoInternet();
    }

    /**
     * Sends the two arguments under the wire names CatID and StudentId, which differ from the
     * parameter names Category_Id and Student_Id.
     */
    public void CallWSDocument(Object Category_Id, Object Student_Id) {
        AppHelper apphelper = new AppHelper(activity);
        if (apphelper.isAnyNetworkConnected()) {
            SoapObject request = new SoapObject("http://tempuri.org/",
                    "GeFeesReceiptsDocDetByStudentId");
            PropertyInfo pi = null;


            // pi and pi1 are both filled before either is added. The two addProperty calls then
            // set the order to CatID first, StudentId second.
            pi = new PropertyInfo();
            pi.setNamespace("http://tempuri.org/");
            pi.setName("CatID");
            pi.setValue(Category_Id);
            PropertyInfo pi1 = new PropertyInfo();
            pi1.setNamespace("http://tempuri.org/");
            pi1.setName("StudentId");
            pi1.setValue(Student_Id);
            request.addProperty(pi);
            request.addProperty(pi1);

            new CallWSDLTask(request, "GeFeesReceiptsDocDetByStudentId",
                    eventHandler);
        } else
            eventHandler.WSDLNoInternet();
    }

    /**
     * Same as the five-argument overload except IdentityId is added after UserType, so appVersion
     * and Device each move one position later.
     */
    public void CallWS(Object IMEI, Object GCMID, Object Userid,
                       Object UserType, Object IdentityId, Object Device) {
        AppHelper apphelper = new AppHelper(activity);
        if (apphelper.isAnyNetworkConnected()) {
            SoapObject request = new SoapObject("http://tempuri.org/",
                    "sp_UpdateGcmMaster_UserTypeAndUserId");
            PropertyInfo pi = null;

            pi = new PropertyInfo();
            pi.setNamespace("http://tempuri.org/");
            pi.setName("IMEI");
            pi.setValue(IMEI);
            request.addProperty(pi);

            pi = new PropertyInfo();
            pi.setNamespace("http://tempuri.org/");
            pi.setName("GCMID");
            pi.setValue(GCMID);
            request.addProperty(pi);

            pi = new PropertyInfo();
            pi.setNamespace("http://tempuri.org/");
            pi.setName("Userid");
            pi.setValue(Userid);
            request.addProperty(pi);

            pi = new PropertyInfo();
            pi.setNamespace("http://tempuri.org/");
            pi.setName("UserType");
            pi.setValue(UserType);
            request.addProperty(pi);

            pi = new PropertyInfo();
            pi.setNamespace("http://tempuri.org/");
            pi.setName("IdentityId");
            pi.setValue(IdentityId);
            request.addProperty(pi);

            int mVersionCode = 0;
            try {
                PackageInfo pInfo = this.activity.getPackageManager()
                        .getPackageInfo(this.activity.getPackageName(), 0);
                mVersionCode = pInfo.versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                // version code stays 0
            }

            pi = new PropertyInfo();
            pi.setNamespace("http://tempuri.org/");
            pi.setName("appVersion");
            pi.setValue(mVersionCode);
            request.addProperty(pi);

            pi = new PropertyInfo();
            pi.setNamespace("http://tempuri.org/");
            pi.setName("Device");
            pi.setValue(Device);
            request.addProperty(pi);

            new CallWSDLTask(request, "sp_UpdateGcmMaster_UserTypeAndUserId",
                    eventHandler);
        } else
            eventHandler.WSDLNoInternet();
    }

}
