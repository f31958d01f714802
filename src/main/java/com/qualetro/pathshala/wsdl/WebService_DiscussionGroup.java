package com.qualetro.pathshala.wsdl;

import android.content.Context;

import com.qualetro.pathshala.common.AppHelper;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

/**
 * Fetches the discussion groups for one user and user type.
 */
public class WebService_DiscussionGroup
{
    WSDLEventInterface eventHandler;
    Context activity;

    public WebService_DiscussionGroup(WSDLEventInterface lis, Context a)
    {
        eventHandler=lis;
        activity=a;
    }


    /**
     * UserType is sent as text without checks, so null or an empty string goes to the server as
     * given.
     */
    public void CallWSDiscussionGroup (int UserId,String UserType)
    {
    	if ((new AppHelper(activity)).isAnyNetworkConnected())
    	{
    		SoapObject localSoapObject = new SoapObject("http://tempuri.org/", "GetDiscussGroupMasterByUserId");
	    	PropertyInfo localPropertyInfo1 = new PropertyInfo();
	    	PropertyInfo localPropertyInfo2 = new PropertyInfo();
	    	
	    	localPropertyInfo1.setNamespace("http://tempuri.org/");
	    	localPropertyInfo1.setName("UserId");
	    	localPropertyInfo1.setValue(UserId);
	    	localPropertyInfo2.setNamespace("http://tempuri.org/");
	    	localPropertyInfo2.setName("UserType");
	    	localPropertyInfo2.setValue(UserType);
	    	
	    	// UserId is added before UserType, and they are serialized in that order.
	    	localSoapObject.addProperty(localPropertyInfo1);
	    	localSoapObject.addProperty(localPropertyInfo2);
	    	
	    	new CallWSDLTask(localSoapObject,"GetDiscussGroupMasterByUserId",this.eventHandler);
   		 	return;
    	}
    	// Without a network the handler is told instead of sending.
    	eventHandler.WSDLNoInternet();
    	
    }
}
