package com.qualetro.pathshalaadmin.webservice;

import android.content.Context;

import com.qualetro.pathshala.wsdl.WSDLEventInterface;
import com.qualetro.pathshalaadmin.common.NetworkUtils;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

/**
 * Builds and sends one ksoap call per method invocation. It returns nothing, so callers only learn
 * the outcome through the listener.
 */
public class DisciplineMasterFetcher {

    WSDLEventInterface listener;

    Context context;

    /**
     * Constructor.
     *
     * @param listener Event listener.
     * @param context Context used to check internet connection.
     */
    public DisciplineMasterFetcher(WSDLEventInterface listener, Context context) {

        this.listener = listener;

        this.context = context;
    }

    /**
     * Fetches discipline master for the given school.
     */
    public void fetchDisciplineMasterBySchoolId(Object schoolId, Object adminId) {

        // check network connection
        NetworkUtils networkUtils = new NetworkUtils(context);

        // With no network, no request is built and the listener gets WSDLNoInternet instead. No
        // error is thrown.
        if (networkUtils.isNetworkAvailable()) {

            SoapObject request = new SoapObject(
                    "http://tempuri.org/",
                    "GetDisciplineMasterBySchoolId");

            // set SchoolId
            PropertyInfo propertyInfo = new PropertyInfo();
            propertyInfo.setNamespace("http://tempuri.org/");
            // The parameter name must match the service spelling exactly. Here that is "SchoolID"
            // with a capital ID, unlike other calls that use "School_Id" or "SchoolId".
            propertyInfo.setName("SchoolID");
            propertyInfo.setValue(schoolId);
            request.addProperty(propertyInfo);

            // set Admin Id
            PropertyInfo propertyInfo1 = new PropertyInfo();
            propertyInfo1.setNamespace("http://tempuri.org/");
            // "Admin_Id" keeps its underscore. Sibling calls in this package spell ids
            // differently, so names cannot be copied between them.
            propertyInfo1.setName("Admin_Id");
            propertyInfo1.setValue(adminId);
            request.addProperty(propertyInfo1);

            // make web request
            new SoapCallTask(
                    request,
                    "GetDisciplineMasterBySchoolId",
                    listener);

        } else {

            // signal listener that there is no internet access
            listener.WSDLNoInternet();
        }
    }
}
