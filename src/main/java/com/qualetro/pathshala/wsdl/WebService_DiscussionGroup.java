/*
 * Fetches discussion groups for a user through GetDiscussGroupMasterByUserId. It sends UserId and
 * then UserType when a network is available, and reports WSDLNoInternet otherwise.
 */
package com.qualetro.pathshala.wsdl;

import android.content.Context;

import com.qualetro.pathshala.common.AppHelper;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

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
     * The int UserId is boxed to Integer when set as a value, and UserType is passed to ksoap2
     * exactly as given, including null.
     */
    public void CallWSDiscussionGroup (int UserId,String UserType)
    {
    	if ((new AppHelper(activity)).isAnyNetworkConnected())
    	{
    		SoapObject request = new SoapObject("http://tempuri.org/", "GetDiscussGroupMasterByUserId");
	    	PropertyInfo paramUserId = new PropertyInfo();
	    	PropertyInfo paramUserType = new PropertyInfo();
	    	
	    	paramUserId.setNamespace("http://tempuri.org/");
	    	paramUserId.setName("UserId");
	    	paramUserId.setValue(UserId);
	    	paramUserType.setNamespace("http://tempuri.org/");
	    	paramUserType.setName("UserType");
	    	paramUserType.setValue(UserType);
	    	
	    	request.addProperty(paramUserId);
	    	request.addProperty(paramUserType);
	    	
	    	// The listener captured at construction is handed to the task along with the operation
	    	// name.
	    	new CallWSDLTask(request,"GetDiscussGroupMasterByUserId",this.eventHandler);
   		 	return;
    	}
    	eventHandler.WSDLNoInternet();
    	
    }
}
