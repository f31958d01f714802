/*
 * Builds the photo-details request for a school, a student and a division, and passes it to
 * CallWSDLTask when AppHelper reports a network. Otherwise it reports WSDLNoInternet to the
 * handler.
 */
package com.qualetro.pathshala.wsdl;

import android.content.Context;

import com.qualetro.pathshala.common.AppHelper;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class WebService_PhotoAlbum
{
	WSDLEventInterface eventHandler;
	Context activity;



	public WebService_PhotoAlbum(WSDLEventInterface eventFunction,
			                     Context activity)
	{
		this.eventHandler = eventFunction;
		this.activity = activity;
	}

	/**
	 * The values are Objects that go into the request unchanged, so their runtime types decide how
	 * ksoap2 writes them.
	 */
	public void CallWSPhotoAlbum(Object school_Id, Object student_ID, Object div_Id)
	{
		AppHelper sHelper = new AppHelper(activity);
		boolean connected = sHelper.isAnyNetworkConnected();

		if ( connected )
		{
			

			SoapObject requestobj = new SoapObject("http://tempuri.org/", "GetPhotoDetailsBySchoolIdAndStudentIdApk");
			
			
			PropertyInfo propinfo2 = new PropertyInfo();
			propinfo2.setNamespace("http://tempuri.org/");
			propinfo2.setName("School_Id");
			propinfo2.setValue(school_Id);

			PropertyInfo propinfo3 = new PropertyInfo();
			propinfo3.setNamespace("http://tempuri.org/");
			propinfo3.setName("Student_Id");
			propinfo3.setValue(student_ID);

			PropertyInfo propinfo4 = new PropertyInfo();
			propinfo4.setNamespace("http://tempuri.org/");
			propinfo4.setName("Div_Id");
			propinfo4.setValue(div_Id);
			
			
			// student_ID is sent a second time under the name StudentId, alongside Student_Id
			// above.
			PropertyInfo propinfo5 = new PropertyInfo();
			propinfo5.setNamespace("http://tempuri.org/");
			propinfo5.setName("StudentId");
			propinfo5.setValue(student_ID);
			

			// The elements are written in this order: School_Id, Student_Id, Div_Id, StudentId.
			requestobj.addProperty(propinfo2);
			requestobj.addProperty(propinfo3);
			requestobj.addProperty(propinfo4);
			requestobj.addProperty(propinfo5);
			

			new CallWSDLTask(requestobj, "GetPhotoDetailsBySchoolIdAndStudentIdApk" , eventHandler);
			

		}
		else
		{
			// When offline no request is built.
			eventHandler.WSDLNoInternet();
		}

	}
}
