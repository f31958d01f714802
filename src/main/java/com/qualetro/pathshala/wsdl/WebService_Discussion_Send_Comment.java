package com.qualetro.pathshala.wsdl;

import android.content.Context;

import com.qualetro.pathshala.common.AppHelper;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

/**
 * Sends a new comment on a discussion post through the InsertDiscussCommentsApk operation.
 */
public class WebService_Discussion_Send_Comment
{
    WSDLEventInterface eventHandler;
    Context activity;
    /**
     * This static field is never assigned in this class.
     */
    static String WSDLresult=null;
    

    public WebService_Discussion_Send_Comment(WSDLEventInterface lis, Context a)
    {
        eventHandler=lis;
        activity=a;
    }


    /**
     * PostId is a long while the other IDs are ints, and IsDelete and IsActive are sent as
     * booleans.
     */
    public void CallWSDiscussionComment (long PostId,int PostedBy,String UserType,String Comment,boolean IsDelete,boolean IsActive,int SchoolID,int GroupID)
    {
    	if ((new AppHelper(activity)).isAnyNetworkConnected())
    	{
    		SoapObject localSoapObject = new SoapObject("http://tempuri.org/", "InsertDiscussCommentsApk");
	    	PropertyInfo localPropertyInfo1 = new PropertyInfo();
	    	PropertyInfo localPropertyInfo2 = new PropertyInfo();
	    	PropertyInfo localPropertyInfo3 = new PropertyInfo();
	    	PropertyInfo localPropertyInfo4 = new PropertyInfo();
	    	PropertyInfo localPropertyInfo5 = new PropertyInfo();
	    	PropertyInfo localPropertyInfo6 = new PropertyInfo();
	    	PropertyInfo localPropertyInfo7 = new PropertyInfo();
	    	PropertyInfo localPropertyInfo8 = new PropertyInfo();
	    	
	    	localPropertyInfo1.setNamespace("http://tempuri.org/");
	    	// The element name is PostID with a capital D, while the parameter is PostId.
	    	localPropertyInfo1.setName("PostID");
	    	localPropertyInfo1.setValue(PostId);
	    	localPropertyInfo2.setNamespace("http://tempuri.org/");
	    	localPropertyInfo2.setName("PostedBy");
	    	localPropertyInfo2.setValue(PostedBy);
	    	localPropertyInfo3.setNamespace("http://tempuri.org/");
	    	localPropertyInfo3.setName("UserType");
	    	localPropertyInfo3.setValue(UserType);
	    	localPropertyInfo4.setNamespace("http://tempuri.org/");
	    	localPropertyInfo4.setName("Comment");
	    	// The comment text is sent as given, with no length or empty check.
	    	localPropertyInfo4.setValue(Comment);
	    	localPropertyInfo5.setNamespace("http://tempuri.org/");
	    	localPropertyInfo5.setName("IsDelete");
	    	localPropertyInfo5.setValue(IsDelete);
	    	localPropertyInfo6.setNamespace("http://tempuri.org/");
	    	localPropertyInfo6.setName("IsActive");
	    	localPropertyInfo6.setValue(IsActive);
	    	localPropertyInfo7.setNamespace("http://tempuri.org/");
	    	localPropertyInfo7.setName("SchoolID");
	    	localPropertyInfo7.setValue(SchoolID);
	    	localPropertyInfo8.setNamespace("http://tempuri.org/");
	    	localPropertyInfo8.setName("GroupID");
	    	localPropertyInfo8.setValue(GroupID);
	    	
	    	// All eight properties are added in declaration order, which sets their order in the
	    	// request.
	    	localSoapObject.addProperty(localPropertyInfo1);
	    	localSoapObject.addProperty(localPropertyInfo2);
	    	localSoapObject.addProperty(localPropertyInfo3);
	    	localSoapObject.addProperty(localPropertyInfo4);
	    	localSoapObject.addProperty(localPropertyInfo5);
	    	localSoapObject.addProperty(localPropertyInfo6);
	    	localSoapObject.addProperty(localPropertyInfo7);
	    	localSoapObject.addProperty(localPropertyInfo8);
	    	
	    	new CallWSDLTask(localSoapObject,"InsertDiscussCommentsApk",this.eventHandler);
   		 	return;
    	}
    	// Without a network the comment is not sent and the handler is told.
    	eventHandler.WSDLNoInternet();
    	
    }
}
