package com.qualetro.pathshala.wsdl;

import android.content.Context;

import com.qualetro.pathshala.common.AppHelper;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

/**
 * Fetches event photos, in one of two forms chosen by overload.
 */
public class WebService_EventPhotos
{
    WSDLEventInterface eventHandler;
    Context activity;

    public WebService_EventPhotos(WSDLEventInterface lis, Context a)
    {
        eventHandler=lis;
        activity=a;
    }


    /**
     * The second argument is named SchoolId1 but is sent under the element name StudentId.
     */
    public void CallWSEventPhoto (int EventId, Object SchoolId1)
    {
    	if ((new AppHelper(activity)).isAnyNetworkConnected())
    	{
    		// This overload takes an int event ID, and the other takes Object arguments.
    		SoapObject localSoapObject = new SoapObject("http://tempuri.org/", "GetPhotoDetailsByEvent_PhotoID");
	    	
	    	PropertyInfo localPropertyInfo1 = new PropertyInfo();
	    	localPropertyInfo1.setNamespace("http://tempuri.org/");
	    	localPropertyInfo1.setName("Event_PhotoID");
	    	localPropertyInfo1.setValue(EventId);
	    	
	    	PropertyInfo localPropertyInfo2 = new PropertyInfo();
	    	localPropertyInfo2.setNamespace("http://tempuri.org/");
	    	localPropertyInfo2.setName("StudentId");
	    	localPropertyInfo2.setValue(SchoolId1);
	    	localSoapObject.addProperty(localPropertyInfo1);
	    	localSoapObject.addProperty(localPropertyInfo2);
	    	new CallWSDLTask(localSoapObject,"GetPhotoDetailsByEvent_PhotoID",this.eventHandler);
   		 	return;
    	}
    	eventHandler.WSDLNoInternet();
    	
    }
    /**
     * Event, year, photo and user IDs are sent as Event_Id, Event_PhotoID, Year_Id and UserId.
     */
    public void CallWSEventPhoto (Object EventId, Object YearId, Object EventPhotoId, Object UserId)
    {
    	if ((new AppHelper(activity)).isAnyNetworkConnected())
    	{
    		SoapObject localSoapObject = new SoapObject("http://tempuri.org/", "App_GetPhotoDetailsByEvent_Id");
	    	PropertyInfo localPropertyInfo1 = new PropertyInfo();
	    	PropertyInfo localPropertyInfo2 = new PropertyInfo();
	    	PropertyInfo localPropertyInfo3 = new PropertyInfo();
	    	PropertyInfo localPropertyInfo4 = new PropertyInfo();
	    	
	    	localPropertyInfo1.setNamespace("http://tempuri.org/");
	    	localPropertyInfo1.setName("Event_Id");
	    	localPropertyInfo1.setValue(EventId);
	    	// Each property is added right after it is filled, so Event_Id comes before
	    	// Event_PhotoID.
	    	localSoapObject.addProperty(localPropertyInfo1);
	    	
	    	localPropertyInfo2.setNamespace("http://tempuri.org/");
	    	localPropertyInfo2.setName("Event_PhotoID");
	    	localPropertyInfo2.setValue(EventPhotoId);
	    	localSoapObject.addProperty(localPropertyInfo2);
	    	
	    	localPropertyInfo3.setNamespace("http://tempuri.org/");
	    	localPropertyInfo3.setName("Year_Id");
	    	// YearId is added third, after the photo ID, even though it is the second argument.
	    	localPropertyInfo3.setValue(YearId);
	    	localSoapObject.addProperty(localPropertyInfo3);
	    	
	    	localPropertyInfo4.setNamespace("http://tempuri.org/");
	    	localPropertyInfo4.setName("UserId");
	    	localPropertyInfo4.setValue(UserId);
	    	localSoapObject.addProperty(localPropertyInfo4);
	    	
	    	new CallWSDLTask(localSoapObject,"App_GetPhotoDetailsByEvent_Id",this.eventHandler);
   		 	return;
    	}
    	// Without a network the handler is told and no request is made.
    	eventHandler.WSDLNoInternet();
    	
    }
}
