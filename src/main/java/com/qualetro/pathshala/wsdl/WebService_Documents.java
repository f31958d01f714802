package com.qualetro.pathshala.wsdl;

import android.app.Activity;

import com.qualetro.pathshala.common.AppHelper;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

/**
 * Fetches document lists, in one of two forms chosen by overload.
 */
public class WebService_Documents
{
    WSDLEventInterface eventHandler;
    Activity activity;

    public WebService_Documents(WSDLEventInterface lis, Activity a)
    {
        eventHandler=lis;
        activity=a;
    }


    /**
     * Worksheet documents for a category, class, division and student.
     */
    public void CallWSDocument (Object ClassId,Object CatId,Object DivId,Object StudentId)
    {
    	if ((new AppHelper(activity)).isAnyNetworkConnected())
    	{
	    	SoapObject localSoapObject = new SoapObject("http://tempuri.org/", "GetWorkSheetDocDetByCatIDAndClassIDAndDivId");
	    	PropertyInfo localPropertyInfo1 = new PropertyInfo();
	    	PropertyInfo localPropertyInfo2 = new PropertyInfo();
	    	PropertyInfo localPropertyInfo3 = new PropertyInfo();
	    	PropertyInfo localPropertyInfo4 = new PropertyInfo();
    		// CatID goes first although ClassId is the first parameter, so the element order
    		// differs from the argument order.
    		localPropertyInfo1.setNamespace("http://tempuri.org/");
	    	localPropertyInfo1.setName("CatID");
	    	localPropertyInfo1.setValue(CatId);
	    	localPropertyInfo2.setNamespace("http://tempuri.org/");
	    	localPropertyInfo2.setName("ClassID");
	    	localPropertyInfo2.setValue(ClassId);
	    	localPropertyInfo3.setNamespace("http://tempuri.org/");
	    	// The division is sent as DivisionId, not DivId.
	    	localPropertyInfo3.setName("DivisionId");
	    	localPropertyInfo3.setValue(DivId);
	    	localPropertyInfo4.setNamespace("http://tempuri.org/");
	    	localPropertyInfo4.setName("StudentId");
	    	localPropertyInfo4.setValue(StudentId);
	    	localSoapObject.addProperty(localPropertyInfo1);
	    	localSoapObject.addProperty(localPropertyInfo2);
	    	localSoapObject.addProperty(localPropertyInfo3);
	    	localSoapObject.addProperty(localPropertyInfo4);
	    	new CallWSDLTask(localSoapObject,"GetWorkSheetDocDetByCatIDAndClassIDAndDivId",this.eventHandler);
    		 return;
    		 }
    	eventHandler.WSDLNoInternet();	
    }
    /**
     * Fee receipt documents for a category and student, through a separate operation whose name is
     * spelled GeFees.
     */
    public void CallWSDocument (Object CatId,Object StudentId)
    {
    	if ((new AppHelper(activity)).isAnyNetworkConnected())
    	{
	    	// The operation name here and in the task below must stay the same.
	    	SoapObject localSoapObject = new SoapObject("http://tempuri.org/", "GeFeesReceiptsDocDetByStudentId");
	    	PropertyInfo localPropertyInfo1 = new PropertyInfo();
	    	PropertyInfo localPropertyInfo2 = new PropertyInfo();
	    	
    		localPropertyInfo1.setNamespace("http://tempuri.org/");
	    	localPropertyInfo1.setName("CatID");
	    	localPropertyInfo1.setValue(CatId);
	    	localPropertyInfo2.setNamespace("http://tempuri.org/");
	    	localPropertyInfo2.setName("StudentId");
	    	localPropertyInfo2.setValue(StudentId);
	     	localSoapObject.addProperty(localPropertyInfo1);
	    	localSoapObject.addProperty(localPropertyInfo2);
	    	new CallWSDLTask(localSoapObject,"GeFeesReceiptsDocDetByStudentId",this.eventHandler);
    		 return;
    		 }
    	// Without a network the handler is told instead of sending.
    	eventHandler.WSDLNoInternet();	
    }
}
