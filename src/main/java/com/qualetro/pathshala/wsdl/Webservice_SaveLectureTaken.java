/*
 * Builds and sends the SOAP request App_InsertUpdateLectureTaken from the fifteen values a caller
 * passes to CallWS. The method first checks connectivity through AppHelper. If a network is
 * available, it wraps each value in a namespaced PropertyInfo, attaches it to one SoapObject, and
 * hands the request, method name and handler to CallWSDLTask. If no network is available, nothing
 * is built and eventHandler.WSDLNoInternet() is called instead. The instance keeps only the
 * handler and the Context between calls, so one instance can be reused for several saves.
 */
package com.qualetro.pathshala.wsdl;

import android.content.Context;

import com.qualetro.pathshala.common.AppHelper;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class Webservice_SaveLectureTaken {

	private static transient String TAG = Webservice_SaveLectureTaken.class.getSimpleName();
	/**
	 * Used on both paths: it is passed to CallWSDLTask when a request is sent, and it receives
	 * WSDLNoInternet when there is no network.
	 */
	WSDLEventInterface eventHandler;
	Context activity;
	
	public Webservice_SaveLectureTaken(WSDLEventInterface eventHandler, Context activity){
		this.eventHandler = eventHandler;
		this.activity = activity;
	}
	
	/**
	 * Values are passed through untouched as SOAP property values, so their runtime types decide
	 * how they are serialized. Properties are added in a fixed order that differs from the
	 * parameter list: LectureImageName goes before SchoolId, and LectureNumber may be left out.
	 */
	public void CallWS(Object LectureTakenId, Object LecturePlanId,
			Object YearId, Object ClassId, Object DivId, Object SubjectId, 
			Object LectureDate, Object FacultyId, Object Description,
			Object Homework, Object ImageName, Object SchoolId, Object LectureImageName,
			Object LectureNumber, Object LecturePercentage){
		// A fresh AppHelper is made from the stored Context on every call, so connectivity is
		// checked at send time, not when the object is constructed.
		if (new AppHelper(activity).isAnyNetworkConnected()) {
			final String METHODNAME = "App_InsertUpdateLectureTaken";
			final String NAMESPACE = "http://tempuri.org/";
			SoapObject Request = new SoapObject(NAMESPACE, METHODNAME);
			// Every property gets the same namespace as the request element. Each block makes a
			// new PropertyInfo rather than reusing one instance, because each added property must
			// keep its own name and value.
			PropertyInfo propInfo = new PropertyInfo();
			propInfo.setNamespace(NAMESPACE);
			propInfo.setName("LectureTakenId");
			propInfo.setValue(LectureTakenId);
			Request.addProperty(propInfo);
			
			propInfo = new PropertyInfo();
			propInfo.setNamespace(NAMESPACE);
			propInfo.setName("LecturePlanId");
			propInfo.setValue(LecturePlanId);
			Request.addProperty(propInfo);
			
			propInfo = new PropertyInfo();
			propInfo.setNamespace(NAMESPACE);
			propInfo.setName("YearId");
			propInfo.setValue(YearId);
			Request.addProperty(propInfo);
						
			propInfo = new PropertyInfo();
			propInfo.setNamespace(NAMESPACE);
			propInfo.setName("ClassId");
			propInfo.setValue(ClassId);
			Request.addProperty(propInfo);
					
			propInfo = new PropertyInfo();
			propInfo.setNamespace(NAMESPACE);
			propInfo.setName("DivId");
			propInfo.setValue(DivId);
			Request.addProperty(propInfo);
			
			propInfo = new PropertyInfo();
			propInfo.setNamespace(NAMESPACE);
			propInfo.setName("SubjectId");
			propInfo.setValue(SubjectId);
			Request.addProperty(propInfo);
			
			propInfo = new PropertyInfo();
			propInfo.setNamespace(NAMESPACE);
			propInfo.setName("LectureDate");
			propInfo.setValue(LectureDate);
			Request.addProperty(propInfo);
			
			propInfo = new PropertyInfo();
			propInfo.setNamespace(NAMESPACE);
			propInfo.setName("FacultyId");
			propInfo.setValue(FacultyId);
			Request.addProperty(propInfo);
			
			propInfo = new PropertyInfo();
			propInfo.setNamespace(NAMESPACE);
			propInfo.setName("Description");
			propInfo.setValue(Description);
			Request.addProperty(propInfo);
			
			
			propInfo = new PropertyInfo();
			propInfo.setNamespace(NAMESPACE);
			propInfo.setName("Homework");
			propInfo.setValue(Homework);
			Request.addProperty(propInfo);
			
			propInfo = new PropertyInfo();
			propInfo.setNamespace(NAMESPACE);
			propInfo.setName("ImageName");
			propInfo.setValue(ImageName);
			Request.addProperty(propInfo);
			
			propInfo = new PropertyInfo();
			propInfo.setNamespace(NAMESPACE);
			propInfo.setName("LectureImageName");
			propInfo.setValue(LectureImageName);
			Request.addProperty(propInfo);
			
			propInfo = new PropertyInfo();
			propInfo.setNamespace(NAMESPACE);
			propInfo.setName("SchoolId");
			propInfo.setValue(SchoolId);
			Request.addProperty(propInfo);
			
			// LectureNumber must be a non-null Integer, or the cast throws before any request is
			// sent. Only positive numbers are included. For example, 3 adds a LectureNumber
			// element, while 0 or -1 sends the request without one.
			if((Integer)LectureNumber > 0){
			propInfo = new PropertyInfo();
			propInfo.setNamespace(NAMESPACE);
			propInfo.setName("LectureNumber");
			propInfo.setValue(LectureNumber);
			Request.addProperty(propInfo);
			}
				
			propInfo = new PropertyInfo();
			propInfo.setNamespace(NAMESPACE);
			propInfo.setName("LecturePercentage");
			propInfo.setValue(LecturePercentage);
			Request.addProperty(propInfo);
			
			// The task object is not stored, so its constructor alone must start the call; results
			// reach the caller only through eventHandler.
			new CallWSDLTask(Request, METHODNAME, eventHandler);
		} else {
			// No request is built on this path and nothing is queued for later.
			eventHandler.WSDLNoInternet();
		}
	}
}
