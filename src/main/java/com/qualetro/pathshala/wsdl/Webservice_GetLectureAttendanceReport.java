/*
 * Sends school, discipline, class, division, subject, employee and lecture-count values to
 * App_GetStudentAttendedLectureCountForFaculty. CallWS checks the network through AppHelper, then
 * builds a seven-property request and passes it with the stored handler to a new CallWSDLTask.
 * With no connection, only WSDLNoInternet is called.
 */
package com.qualetro.pathshala.wsdl;

import android.content.Context;

import com.qualetro.pathshala.common.AppHelper;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class Webservice_GetLectureAttendanceReport {

	private static transient String TAG = "Webservice_GetLectureAttendanceReport";
	Context activity = null;
	WSDLEventInterface eventHandler = null;

	public Webservice_GetLectureAttendanceReport(WSDLEventInterface eventHandler, Context activity) {
		this.eventHandler = eventHandler;
		this.activity = activity;
	}

	/**
	 * The arguments map one-to-one, in order, to School_Id, Discipline_Id, Class_Id, Div_Id,
	 * Subject_Id, Emp_Id and Lecture_Count, and none of them is checked or converted here.
	 */
	public void CallWS(Object school_id,Object discipline_id,Object class_id,Object div_id,Object subject_id,Object emp_id,Object lecturecnt) {

		AppHelper appHelper = new AppHelper(activity);

		if (appHelper.isAnyNetworkConnected()) {
			SoapObject request = new SoapObject("http://tempuri.org/",
					"App_GetStudentAttendedLectureCountForFaculty");

			PropertyInfo pr = new PropertyInfo();
			pr.setNamespace("http://tempuri.org/");
			pr.setName("School_Id");
			pr.setValue(school_id);
			request.addProperty(pr);

			pr = new PropertyInfo();
			pr.setNamespace("http://tempuri.org/");
			pr.setName("Discipline_Id");
			pr.setValue(discipline_id);
			request.addProperty(pr);

			pr = new PropertyInfo();
			pr.setNamespace("http://tempuri.org/");
			pr.setName("Class_Id");
			pr.setValue(class_id);
			request.addProperty(pr);

			pr = new PropertyInfo();
			pr.setNamespace("http://tempuri.org/");
			pr.setName("Div_Id");
			pr.setValue(div_id);
			request.addProperty(pr);

			pr = new PropertyInfo();
			pr.setNamespace("http://tempuri.org/");
			pr.setName("Subject_Id");
			pr.setValue(subject_id);
			request.addProperty(pr);

			pr = new PropertyInfo();
			pr.setNamespace("http://tempuri.org/");
			pr.setName("Emp_Id");
			pr.setValue(emp_id);
			request.addProperty(pr);

			// lecturecnt is sent as Lecture_Count in every case, unlike the lecture number in the
			// date-based lecture query, which is left out when it is not positive.
			pr = new PropertyInfo();
			pr.setNamespace("http://tempuri.org/");
			pr.setName("Lecture_Count");
			pr.setValue(lecturecnt);
			request.addProperty(pr);

			// Launch thread
			new CallWSDLTask(request,
					"App_GetStudentAttendedLectureCountForFaculty",
					eventHandler);
		} else {
			// Inform listeners
			eventHandler.WSDLNoInternet();
		}
	}
}
