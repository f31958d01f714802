/*
 * Fetches the comments of one post through GetDiscussCommentsByPostId. It sends a single PostId
 * element when AppHelper reports a network and calls WSDLNoInternet otherwise.
 */
package com.qualetro.pathshala.wsdl;

import android.content.Context;

import com.qualetro.pathshala.common.AppHelper;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class WebService_DiscussionTopicComment
{
    WSDLEventInterface eventHandler;
    Context activity;

    public WebService_DiscussionTopicComment(WSDLEventInterface lis, Context a)
    {
        eventHandler=lis;
        activity=a;
    }


    /**
     * Shares its name with the method in the topic helper, but it takes a post id and calls a
     * different operation.
     */
    public void CallWSDiscussionGroupTopic (int PostId)
    {
    	if ((new AppHelper(activity)).isAnyNetworkConnected())
    	{
    		SoapObject request = new SoapObject("http://tempuri.org/", "GetDiscussCommentsByPostId");
	    	
	    	PropertyInfo paramPostId = new PropertyInfo();
	    	paramPostId.setNamespace("http://tempuri.org/");
	    	paramPostId.setName("PostId");
	    	paramPostId.setValue(PostId);
	    	request.addProperty(paramPostId);
	    	
	    	new CallWSDLTask(request,"GetDiscussCommentsByPostId",this.eventHandler);
   		 	return;
    	}
    	eventHandler.WSDLNoInternet();
    	
    }
}
