package com.qualetro.pathshala.wsdl;

import android.content.Context;

import com.qualetro.pathshala.common.AppHelper;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

/**
 * Fetches the comments on one discussion post.
 */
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
     * The method name says Topic, but it sends a PostId to GetDiscussCommentsByPostId.
     */
    public void CallWSDiscussionGroupTopic (int PostId)
    {
    	if ((new AppHelper(activity)).isAnyNetworkConnected())
    	{
    		SoapObject localSoapObject = new SoapObject("http://tempuri.org/", "GetDiscussCommentsByPostId");
	    	
	    	PropertyInfo localPropertyInfo1 = new PropertyInfo();
	    	localPropertyInfo1.setNamespace("http://tempuri.org/");
	    	localPropertyInfo1.setName("PostId");
	    	localPropertyInfo1.setValue(PostId);
	    	localSoapObject.addProperty(localPropertyInfo1);
	    	
	    	new CallWSDLTask(localSoapObject,"GetDiscussCommentsByPostId",this.eventHandler);
   		 	return;
    	}
    	eventHandler.WSDLNoInternet();
    	
    }
}
