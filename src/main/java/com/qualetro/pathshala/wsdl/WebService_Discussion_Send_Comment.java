/*
 * Posts a discussion comment through InsertDiscussCommentsApk with the post, the author, the user
 * type, the text, the delete and active flags, the school and the group. When AppHelper reports a
 * network, it fills eight namespaced PropertyInfo objects, adds them to one SoapObject and passes
 * that with the listener to CallWSDLTask. Otherwise the listener gets WSDLNoInternet.
 */
package com.qualetro.pathshala.wsdl;

import android.content.Context;

import com.qualetro.pathshala.common.AppHelper;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class WebService_Discussion_Send_Comment
{
    WSDLEventInterface eventHandler;
    Context activity;
    static String WSDLresult=null;
    

    public WebService_Discussion_Send_Comment(WSDLEventInterface lis, Context a)
    {
        eventHandler=lis;
        activity=a;
    }


    /**
     * PostId is a long and the flags are booleans; each value is boxed (Long, Boolean, Integer)
     * when set, and that boxed type is what ksoap2 receives.
     */
    public void CallWSDiscussionComment (long PostId,int PostedBy,String UserType,String Comment,boolean IsDelete,boolean IsActive,int SchoolID,int GroupID)
    {
    	if ((new AppHelper(activity)).isAnyNetworkConnected())
    	{
    		SoapObject request = new SoapObject("http://tempuri.org/", "InsertDiscussCommentsApk");
	    	PropertyInfo paramPostId = new PropertyInfo();
	    	PropertyInfo paramPostedBy = new PropertyInfo();
	    	PropertyInfo paramUserType = new PropertyInfo();
	    	PropertyInfo paramComment = new PropertyInfo();
	    	PropertyInfo paramIsDelete = new PropertyInfo();
	    	PropertyInfo paramIsActive = new PropertyInfo();
	    	PropertyInfo paramSchoolId = new PropertyInfo();
	    	PropertyInfo paramGroupId = new PropertyInfo();
	    	
	    	paramPostId.setNamespace("http://tempuri.org/");
	    	// This request uses PostID, SchoolID and GroupID with a capital D, unlike PostId in
	    	// the comment-fetch request, and XML names are case-sensitive.
	    	paramPostId.setName("PostID");
	    	paramPostId.setValue(PostId);
	    	paramPostedBy.setNamespace("http://tempuri.org/");
	    	paramPostedBy.setName("PostedBy");
	    	paramPostedBy.setValue(PostedBy);
	    	paramUserType.setNamespace("http://tempuri.org/");
	    	paramUserType.setName("UserType");
	    	paramUserType.setValue(UserType);
	    	paramComment.setNamespace("http://tempuri.org/");
	    	paramComment.setName("Comment");
	    	paramComment.setValue(Comment);
	    	paramIsDelete.setNamespace("http://tempuri.org/");
	    	paramIsDelete.setName("IsDelete");
	    	paramIsDelete.setValue(IsDelete);
	    	paramIsActive.setNamespace("http://tempuri.org/");
	    	paramIsActive.setName("IsActive");
	    	paramIsActive.setValue(IsActive);
	    	paramSchoolId.setNamespace("http://tempuri.org/");
	    	paramSchoolId.setName("SchoolID");
	    	paramSchoolId.setValue(SchoolID);
	    	paramGroupId.setNamespace("http://tempuri.org/");
	    	paramGroupId.setName("GroupID");
	    	paramGroupId.setValue(GroupID);
	    	
	    	// Element order follows these calls: PostID, PostedBy, UserType, Comment, IsDelete,
	    	// IsActive, SchoolID, GroupID.
	    	request.addProperty(paramPostId);
	    	request.addProperty(paramPostedBy);
	    	request.addProperty(paramUserType);
	    	request.addProperty(paramComment);
	    	request.addProperty(paramIsDelete);
	    	request.addProperty(paramIsActive);
	    	request.addProperty(paramSchoolId);
	    	request.addProperty(paramGroupId);
	    	
	    	new CallWSDLTask(request,"InsertDiscussCommentsApk",this.eventHandler);
   		 	// Returning here keeps WSDLNoInternet from being called once the request has been
   		 	// handed off.
   		 	return;
    	}
    	eventHandler.WSDLNoInternet();
    	
    }
}
