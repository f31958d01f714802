/*
 * Asks App_GetStudentAttendanceReport_SubjectWise for one student's attendance for a given month
 * and year. It sends four properties once a network is present, and otherwise calls WSDLNoInternet
 * on the handler.
 */
package com.qualetro.pathshala.wsdl;

import android.content.Context;

import com.qualetro.pathshala.common.AppHelper;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class Webservice_GetStudentAttendanceReportSubjectWise {

	private static transient String TAG = Webservice_GetStudentAttendanceReportSubjectWise.class.getSimpleName();
	WSDLEventInterface eventHandler;
	Context activity;

	public Webservice_GetStudentAttendanceReportSubjectWise(
			WSDLEventInterface handler, Context act) {
		this.eventHandler = handler;
		this.activity = act;
	}

	/**
	 * The arguments are sent in the order Student_Id, School_Id, month, Year. monthName goes out
	 * under the name month, and no date is built here, so the caller decides the format of both
	 * month and year.
	 */
	public void CallWS(Object StudentId, Object SchoolId, Object monthName,
			Object Year) {

		// check if internet is connected or not
		final AppHelper appHelper = new AppHelper(activity);

		if (appHelper.isAnyNetworkConnected()) {
			SoapObject request = new SoapObject(
					"http://tempuri.org/",
					"App_GetStudentAttendanceReport_SubjectWise");

			// add filter options
			PropertyInfo info = new PropertyInfo();
			info.setNamespace("http://tempuri.org/");
			info.setName("Student_Id");
			info.setValue(StudentId);
			request.addProperty(info);
			info = new PropertyInfo();
			info.setNamespace("http://tempuri.org/");
			info.setName("School_Id");
			info.setValue(SchoolId);
			request.addProperty(info);
			info = new PropertyInfo();
			info.setNamespace("http://tempuri.org/");
			info.setName("month");
			info.setValue(monthName);
			request.addProperty(info);
			info = new PropertyInfo();
			info.setNamespace("http://tempuri.org/");
			info.setName("Year");
			info.setValue(Year);
			request.addProperty(info);

			// The method name given to the task is the same string used to build the SoapObject.
			// Changing one without the other would make them disagree.
			new CallWSDLTask(
					request,
					"App_GetStudentAttendanceReport_SubjectWise",
					eventHandler);
		} else {
			eventHandler.WSDLNoInternet();
		}

	}
}
