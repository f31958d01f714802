/*
 * Requests event photo details through two overloads, picked by argument count. The two-argument
 * form sends Event_PhotoID and StudentId to GetPhotoDetailsByEvent_PhotoID. The four-argument form
 * sends Event_Id, Event_PhotoID, Year_Id and UserId to App_GetPhotoDetailsByEvent_Id. Each form
 * builds the request only when AppHelper reports a network and passes it with the listener to
 * CallWSDLTask; otherwise it calls WSDLNoInternet.
 */
package com.qualetro.pathshala.wsdl;

import android.content.Context;

import com.qualetro.pathshala.common.AppHelper;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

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
     * The second argument is the current student's id, sent under the element name StudentId.
     */
    public void CallWSEventPhoto (int EventId, Object StudentId)
    {
    	if ((new AppHelper(activity)).isAnyNetworkConnected())
    	{
    		SoapObject request = new SoapObject("http://tempuri.org/", "GetPhotoDetailsByEvent_PhotoID");
	    	
	    	PropertyInfo paramEventPhotoId = new PropertyInfo();
	    	paramEventPhotoId.setNamespace("http://tempuri.org/");
	    	paramEventPhotoId.setName("Event_PhotoID");
	    	// The int parameter named EventId is sent under the element name Event_PhotoID, not
	    	// Event_Id.
	    	paramEventPhotoId.setValue(EventId);
	    	
	    	PropertyInfo paramStudentId = new PropertyInfo();
	    	paramStudentId.setNamespace("http://tempuri.org/");
	    	paramStudentId.setName("StudentId");
	    	paramStudentId.setValue(StudentId);
	    	request.addProperty(paramEventPhotoId);
	    	request.addProperty(paramStudentId);
	    	new CallWSDLTask(request,"GetPhotoDetailsByEvent_PhotoID",this.eventHandler);
   		 	return;
    	}
    	eventHandler.WSDLNoInternet();
    	
    }
    /**
     * Parameters arrive as event, year, photo, user, while elements are written as event, photo,
     * year, user; for example, a call with (5, 2, 9, 3) sends Event_Id 5, Event_PhotoID 9, Year_Id
     * 2 and UserId 3.
     */
    public void CallWSEventPhoto (Object EventId, Object YearId, Object EventPhotoId, Object UserId)
    {
    	if ((new AppHelper(activity)).isAnyNetworkConnected())
    	{
    		SoapObject request = new SoapObject("http://tempuri.org/", "App_GetPhotoDetailsByEvent_Id");
	    	PropertyInfo paramEventId = new PropertyInfo();
	    	PropertyInfo paramEventPhotoId = new PropertyInfo();
	    	PropertyInfo paramYearId = new PropertyInfo();
	    	PropertyInfo paramUserId = new PropertyInfo();
	    	
	    	paramEventId.setNamespace("http://tempuri.org/");
	    	paramEventId.setName("Event_Id");
	    	paramEventId.setValue(EventId);
	    	// Each property is added right after it is filled, so the order of these blocks sets
	    	// the element order.
	    	request.addProperty(paramEventId);
	    	
	    	paramEventPhotoId.setNamespace("http://tempuri.org/");
	    	paramEventPhotoId.setName("Event_PhotoID");
	    	paramEventPhotoId.setValue(EventPhotoId);
	    	request.addProperty(paramEventPhotoId);
	    	
	    	paramYearId.setNamespace("http://tempuri.org/");
	    	paramYearId.setName("Year_Id");
	    	paramYearId.setValue(YearId);
	    	request.addProperty(paramYearId);
	    	
	    	paramUserId.setNamespace("http://tempuri.org/");
	    	paramUserId.setName("UserId");
	    	paramUserId.setValue(UserId);
	    	request.addProperty(paramUserId);
	    	
	    	new CallWSDLTask(request,"App_GetPhotoDetailsByEvent_Id",this.eventHandler);
   		 	return;
    	}
    	eventHandler.WSDLNoInternet();
    	
    }
}
