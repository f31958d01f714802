/*
 * Requests GetAllSubjectMasterBySchoolID, sending the given school id as SchoolID and the employee
 * id as Emp_Id. CallWS checks connectivity through AppHelper. If a network is present, it builds
 * the two-property SoapObject and hands it with eventHandler to CallWSDLTask; otherwise
 * eventHandler.WSDLNoInternet() is called and nothing is sent.
 */
package com.qualetro.pathshala.wsdl;

import android.app.Activity;

import com.qualetro.pathshala.common.AppHelper;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class Webservice_SubjectMasterBySchoolId {

	private static transient String TAG = Webservice_SubjectMasterBySchoolId.class.getSimpleName();
	WSDLEventInterface eventHandler;
	Activity activity;
	
	public Webservice_SubjectMasterBySchoolId(WSDLEventInterface eventHandler, Activity activity){
		this.eventHandler = eventHandler;
		this.activity = activity;
	}
	
	/**
	 * Both ids are passed through unchanged, in this order. The service receives whatever the
	 * caller supplies, including null.
	 */
	public void CallWS(Object schoolId, Object empId){
		if (new AppHelper(activity).isAnyNetworkConnected()) {
			final String METHODNAME = "GetAllSubjectMasterBySchoolID";
			final String NAMESPACE = "http://tempuri.org/";
			SoapObject Request = new SoapObject(NAMESPACE, METHODNAME);
			PropertyInfo propInfo = new PropertyInfo();
			propInfo.setNamespace(NAMESPACE);
			propInfo.setName("SchoolID");
			propInfo.setValue(schoolId);
			Request.addProperty(propInfo);

			propInfo = new PropertyInfo();
			propInfo.setNamespace(NAMESPACE);
			propInfo.setName("Emp_Id");
			propInfo.setValue(empId);
			Request.addProperty(propInfo);
			
			// Results come back only through eventHandler, because the task is started by
			// construction and not kept.
			new CallWSDLTask(Request, METHODNAME, eventHandler);
		} else {
			eventHandler.WSDLNoInternet();
		}
	}
}
