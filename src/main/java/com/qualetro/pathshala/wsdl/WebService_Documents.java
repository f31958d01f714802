/*
 * Requests document lists in two forms, chosen by argument count. Four ids call
 * GetWorkSheetDocDetByCatIDAndClassIDAndDivId, and two ids call GeFeesReceiptsDocDetByStudentId.
 * Each form builds a SoapObject only when AppHelper reports a network, adds namespaced
 * PropertyInfo elements and hands the request and listener to CallWSDLTask. Without a network,
 * both call WSDLNoInternet.
 */
package com.qualetro.pathshala.wsdl;

import android.app.Activity;

import com.qualetro.pathshala.common.AppHelper;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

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
     * Arguments arrive as ClassId, CatId, DivId, StudentId but are written as CatID, ClassID,
     * DivisionId, StudentId, so swapping the first two arguments at a call site sends each value
     * under the other's name.
     */
    public void CallWSDocument (Object ClassId,Object CatId,Object DivId,Object StudentId)
    {
    	if ((new AppHelper(activity)).isAnyNetworkConnected())
    	{
	    	SoapObject request = new SoapObject("http://tempuri.org/", "GetWorkSheetDocDetByCatIDAndClassIDAndDivId");
	    	PropertyInfo paramCatId = new PropertyInfo();
	    	PropertyInfo paramClassId = new PropertyInfo();
	    	PropertyInfo paramDivisionId = new PropertyInfo();
	    	PropertyInfo paramStudentId = new PropertyInfo();
    		paramCatId.setNamespace("http://tempuri.org/");
	    	paramCatId.setName("CatID");
	    	paramCatId.setValue(CatId);
	    	paramClassId.setNamespace("http://tempuri.org/");
	    	paramClassId.setName("ClassID");
	    	paramClassId.setValue(ClassId);
	    	paramDivisionId.setNamespace("http://tempuri.org/");
	    	paramDivisionId.setName("DivisionId");
	    	paramDivisionId.setValue(DivId);
	    	paramStudentId.setNamespace("http://tempuri.org/");
	    	paramStudentId.setName("StudentId");
	    	paramStudentId.setValue(StudentId);
	    	request.addProperty(paramCatId);
	    	request.addProperty(paramClassId);
	    	request.addProperty(paramDivisionId);
	    	request.addProperty(paramStudentId);
	    	new CallWSDLTask(request,"GetWorkSheetDocDetByCatIDAndClassIDAndDivId",this.eventHandler);
    		 return;
    		 }
    	eventHandler.WSDLNoInternet();	
    }
    /**
     * Both overloads take Object parameters, so a two-argument call resolves here and a
     * four-argument call to the other method; a three-argument call matches neither.
     */
    public void CallWSDocument (Object CatId,Object StudentId)
    {
    	if ((new AppHelper(activity)).isAnyNetworkConnected())
    	{
	    	SoapObject request = new SoapObject("http://tempuri.org/", "GeFeesReceiptsDocDetByStudentId");
	    	PropertyInfo paramCatId = new PropertyInfo();
	    	PropertyInfo paramStudentId = new PropertyInfo();
	    	
    		paramCatId.setNamespace("http://tempuri.org/");
	    	paramCatId.setName("CatID");
	    	paramCatId.setValue(CatId);
	    	paramStudentId.setNamespace("http://tempuri.org/");
	    	paramStudentId.setName("StudentId");
	    	paramStudentId.setValue(StudentId);
	     	request.addProperty(paramCatId);
	    	request.addProperty(paramStudentId);
	    	// The operation name passed to the task is the same string used for the SoapObject.
	    	new CallWSDLTask(request,"GeFeesReceiptsDocDetByStudentId",this.eventHandler);
    		 return;
    		 }
    	eventHandler.WSDLNoInternet();	
    }
}
