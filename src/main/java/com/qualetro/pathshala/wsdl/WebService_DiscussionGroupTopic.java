/*
 * Fetches the posts of one discussion group through GetDiscussPostDetByGroupId. It sends a single
 * GroupID element when a network is available and calls WSDLNoInternet otherwise.
 */
package com.qualetro.pathshala.wsdl;

import android.content.Context;

import com.qualetro.pathshala.common.AppHelper;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class WebService_DiscussionGroupTopic
{
    WSDLEventInterface eventHandler;
    Context activity;

    public WebService_DiscussionGroupTopic(WSDLEventInterface lis, Context a)
    {
        eventHandler=lis;
        activity=a;
    }


    public void CallWSDiscussionGroupTopic (int GroupId)
    {
    	if ((new AppHelper(activity)).isAnyNetworkConnected())
    	{
    		SoapObject request = new SoapObject("http://tempuri.org/", "GetDiscussPostDetByGroupId");
	    	
	    	PropertyInfo paramGroupId = new PropertyInfo();
	    	paramGroupId.setNamespace("http://tempuri.org/");
	    	// The element is named GroupID with a capital D; XML names are case-sensitive, so
	    	// renaming it changes what the service receives.
	    	paramGroupId.setName("GroupID");
	    	paramGroupId.setValue(GroupId);
	    	request.addProperty(paramGroupId);
	    	
	    	new CallWSDLTask(request,"GetDiscussPostDetByGroupId",this.eventHandler);
   		 	return;
    	}
    	eventHandler.WSDLNoInternet();
    	
    }
}
