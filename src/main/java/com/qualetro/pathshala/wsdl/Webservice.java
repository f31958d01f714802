/*
 * Sends a SOAP call whose method name, namespace and parameters are given at construction rather
 * than fixed in code. CallWS turns each KeyValuePair into a property in that namespace and hands
 * the request to CallWSDLTask. When AppHelper finds no network, it calls WSDLNoInternet instead.
 * setNameSpace and setParams change what the next CallWS sends.
 */
package com.qualetro.pathshala.wsdl;

import android.app.Activity;

import com.qualetro.pathshala.common.AppHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class Webservice
{
    WSDLEventInterface eventHandler;
    Activity activity;
    String NameSpace;
    String WSDL_Name;
    List<WSDLPropertyInfo> properties = new ArrayList<>();
    List<KeyValuePair> params = new ArrayList<>();
    List<HashMap<String, Object>> KeyValuePair = new ArrayList<>();

    public Webservice(WSDLEventInterface eventFunction,
                      Activity activity, String WSDL_Name, String NameSpace, List<KeyValuePair> params)
    {
        this.eventHandler = eventFunction;
        this.activity = activity;
        this.WSDL_Name = WSDL_Name;
        this.NameSpace = NameSpace;
        this.params = params;
    }

    public void CallWS()
    {
        final boolean connected = new AppHelper(activity).isAnyNetworkConnected();

        if (connected)
        {

            SoapObject requestobj = new SoapObject(NameSpace, WSDL_Name);

            // Parameters keep their list order in the request. An empty list sends the method with
            // no child elements, and a null list throws here.
            for (KeyValuePair p : params)
            {
                PropertyInfo propertyInfo = new PropertyInfo();
                propertyInfo.setNamespace(NameSpace);
                propertyInfo.setName(p.getKey());
                propertyInfo.setValue(p.getValue());

                requestobj.addProperty(propertyInfo);
            }
            // The method name passed to the task is the same one used for the request element
            // above.
            new CallWSDLTask(requestobj, WSDL_Name, eventHandler);
        }
        else
        {
            eventHandler.WSDLNoInternet();
        }
    }

    public void adddata(){
    }

    public String getNameSpace()
    {
        return NameSpace;
    }

    public List<KeyValuePair> getParams()
    {
        // This returns the stored list itself, so changing it changes the next request.
        return params;
    }

    public void setNameSpace(String nameSpace)
    {
        NameSpace = nameSpace;
    }

    public void setParams(List<KeyValuePair> params)
    {
        this.params = params;
    }
}
