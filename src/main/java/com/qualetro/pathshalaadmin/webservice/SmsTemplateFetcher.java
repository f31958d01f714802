package com.qualetro.pathshalaadmin.webservice;

import android.content.Context;

import com.qualetro.pathshala.wsdl.WSDLEventInterface;
import com.qualetro.pathshalaadmin.common.NetworkUtils;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

/**
 * Fetches the SMS templates defined for one school.
 */
public class SmsTemplateFetcher {

    WSDLEventInterface listener;

    Context context;

    /**
     * Constructor.
     *
     * @param listener Event listener.
     * @param context Context used to check internet connection.
     */
    public SmsTemplateFetcher(WSDLEventInterface listener, Context context) {

        this.listener = listener;

        this.context = context;
    }

    /**
     * Fetches SMS templates for the given SchoolId
     */
    public void fetchSmsTemplates(Object schoolId) {

        // check network connection
        NetworkUtils networkUtils = new NetworkUtils(context);

        // With no connectivity, the listener is told via WSDLNoInternet instead of a request being
        // made.
        if (networkUtils.isNetworkAvailable()) {

            SoapObject request = new SoapObject(
                    "http://tempuri.org/",
                    "GetSMSTemplateMasterBySchoolId");

            // set SchoolId
            PropertyInfo propertyInfo = new PropertyInfo();
            propertyInfo.setNamespace("http://tempuri.org/");
            // This operation takes only "SchoolID", spelled with a capital ID.
            propertyInfo.setName("SchoolID");
            propertyInfo.setValue(schoolId);
            request.addProperty(propertyInfo);

            // make web request
            new SoapCallTask(
                    request,
                    "GetSMSTemplateMasterBySchoolId",
                    listener);

        } else {

            // signal listener that there is no internet access
            listener.WSDLNoInternet();
        }
    }
}
