/*
 * Sends one day's student attendance to the App_InsertUpdateDailyStudentAttendance SOAP operation.
 * Both public methods follow the same path: check connectivity through NetworkUtils, build a
 * request whose named properties carry the caller's values, and hand it with the stored listener
 * to a SoapCallTask, or call WSDLNoInternet on the listener when offline.
 * insertDailyStudentAttendance sends nine properties. insertDailyStudentAttendanceWithSubject
 * targets the same operation and sends the same nine plus SubjectId, placed between Data and
 * LectureNumber. Neither returns a value, so the listener is the only way results or the offline
 * case reach the caller.
 */
package com.qualetro.pathshalaadmin.webservice;

import android.content.Context;

import com.qualetro.pathshala.wsdl.WSDLEventInterface;
import com.qualetro.pathshalaadmin.common.NetworkUtils;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

/**
 * Wrapper class to make ksoap web calls to update daily student attendance.
 *
 */
public class DailyStudentAttendanceUpdater {

    /**
     * Shared by both methods and fixed at construction; each call reports to this same listener.
     */
    WSDLEventInterface listener;

    Context context;

    /**
     * Constructor.
     *
     * @param listener A WSDLEventInterface object.
     * @param context Context to check network connection.
     */
    public DailyStudentAttendanceUpdater(WSDLEventInterface listener, Context context) {

        // No null checks are done here; a null listener fails only later, when a method calls
        // WSDLNoInternet on it.
        this.listener = listener;
        // The context is used only to build a NetworkUtils for the connectivity check at the start
        // of each method.
        this.context = context;
    }

    /**
     * Updates daily student attendance
     */
    public void insertDailyStudentAttendance(Object id, Object schoolId, Object yearId,
                                             Object classId, Object divId, Object facultyId,
                                             Object date, Object data, Object lectureNumber) {

        // check network connection
        NetworkUtils networkUtils = new NetworkUtils(context);

        // A new NetworkUtils is made per call, so the check reflects connectivity at send time,
        // not at construction.
        if (networkUtils.isNetworkAvailable()) {

            // The request's namespace and the namespace set on each property below are the same
            // string; each property carries it explicitly.
            SoapObject request = new SoapObject(
                    "http://tempuri.org/",
                    "App_InsertUpdateDailyStudentAttendance");

            // set Id
            PropertyInfo propertyInfo = new PropertyInfo();
            propertyInfo.setNamespace("http://tempuri.org/");
            // Property names are sent exactly as written, including case and underscores: Id,
            // School_Id, Year_Id, Class_Id, Div_Id, FacultyId, Date, Data and LectureNumber.
            propertyInfo.setName("Id");
            propertyInfo.setValue(id);
            // ksoap2 serializes properties in the order they are added, so the statement order
            // below is the order the nine parameters appear in the request.
            request.addProperty(propertyInfo);

            // set SchoolId
            PropertyInfo propertyInfo2 = new PropertyInfo();
            propertyInfo2.setNamespace("http://tempuri.org/");
            propertyInfo2.setName("School_Id");
            propertyInfo2.setValue(schoolId);
            request.addProperty(propertyInfo2);

            // set YearId
            PropertyInfo propertyInfo3 = new PropertyInfo();
            propertyInfo3.setNamespace("http://tempuri.org/");
            propertyInfo3.setName("Year_Id");
            propertyInfo3.setValue(yearId);
            request.addProperty(propertyInfo3);

            // set ClassId
            PropertyInfo propertyInfo4 = new PropertyInfo();
            propertyInfo4.setNamespace("http://tempuri.org/");
            propertyInfo4.setName("Class_Id");
            propertyInfo4.setValue(classId);
            request.addProperty(propertyInfo4);

            // DivId
            PropertyInfo propertyInfo5 = new PropertyInfo();
            propertyInfo5.setNamespace("http://tempuri.org/");
            propertyInfo5.setName("Div_Id");
            propertyInfo5.setValue(divId);
            request.addProperty(propertyInfo5);

            // FacultyId
            PropertyInfo propertyInfo6 = new PropertyInfo();
            propertyInfo6.setNamespace("http://tempuri.org/");
            // FacultyId and LectureNumber have no underscore while School_Id, Year_Id, Class_Id
            // and Div_Id do; each name goes out as written.
            propertyInfo6.setName("FacultyId");
            propertyInfo6.setValue(facultyId);
            request.addProperty(propertyInfo6);

            // Date
            PropertyInfo propertyInfo7 = new PropertyInfo();
            propertyInfo7.setNamespace("http://tempuri.org/");
            propertyInfo7.setName("Date");
            // No formatting or validation of the date happens here; the value is sent as the
            // caller gave it.
            propertyInfo7.setValue(date);
            request.addProperty(propertyInfo7);

            // Data
            PropertyInfo propertyInfo8 = new PropertyInfo();
            propertyInfo8.setNamespace("http://tempuri.org/");
            propertyInfo8.setName("Data");
            // data is an Object handed through without conversion; its content and format are left
            // to the caller.
            propertyInfo8.setValue(data);
            request.addProperty(propertyInfo8);

            // LectureNumber
            PropertyInfo propertyInfo9 = new PropertyInfo();
            propertyInfo9.setNamespace("http://tempuri.org/");
            propertyInfo9.setName("LectureNumber");
            propertyInfo9.setValue(lectureNumber);
            request.addProperty(propertyInfo9);

            // make web request
            new SoapCallTask(
                    request,
                    "App_InsertUpdateDailyStudentAttendance",
                    listener);

        } else {

            // signal WSDLListener that there is no internet access
            listener.WSDLNoInternet();
        }
    }

    /**
     * Updates daily student attendance
     */
    public void insertDailyStudentAttendanceWithSubject(Object id, Object schoolId, Object yearId,
                                                        Object classId, Object divId, Object facultyId,
                                                        Object date, Object data, Object subjectId, Object lectureNumber) {

        // check network connection
        NetworkUtils networkUtils = new NetworkUtils(context);

        // Same connectivity branch as insertDailyStudentAttendance: online builds and sends,
        // offline only calls WSDLNoInternet.
        if (networkUtils.isNetworkAvailable()) {

            // The operation name is the same as in insertDailyStudentAttendance; the two methods
            // differ only in the extra SubjectId property.
            SoapObject request = new SoapObject(
                    "http://tempuri.org/",
                    "App_InsertUpdateDailyStudentAttendance");

            // set Id
            PropertyInfo propertyInfo = new PropertyInfo();
            // The property set-up repeats insertDailyStudentAttendance line for line up to Data,
            // so a change to a shared parameter has to be made in both methods.
            propertyInfo.setNamespace("http://tempuri.org/");
            propertyInfo.setName("Id");
            propertyInfo.setValue(id);
            request.addProperty(propertyInfo);

            // set SchoolId
            PropertyInfo propertyInfo2 = new PropertyInfo();
            propertyInfo2.setNamespace("http://tempuri.org/");
            propertyInfo2.setName("School_Id");
            propertyInfo2.setValue(schoolId);
            request.addProperty(propertyInfo2);

            // set YearId
            PropertyInfo propertyInfo3 = new PropertyInfo();
            propertyInfo3.setNamespace("http://tempuri.org/");
            propertyInfo3.setName("Year_Id");
            propertyInfo3.setValue(yearId);
            request.addProperty(propertyInfo3);

            // set ClassId
            PropertyInfo propertyInfo4 = new PropertyInfo();
            propertyInfo4.setNamespace("http://tempuri.org/");
            propertyInfo4.setName("Class_Id");
            propertyInfo4.setValue(classId);
            request.addProperty(propertyInfo4);

            // DivId
            PropertyInfo propertyInfo5 = new PropertyInfo();
            propertyInfo5.setNamespace("http://tempuri.org/");
            propertyInfo5.setName("Div_Id");
            propertyInfo5.setValue(divId);
            request.addProperty(propertyInfo5);

            // FacultyId
            PropertyInfo propertyInfo6 = new PropertyInfo();
            propertyInfo6.setNamespace("http://tempuri.org/");
            propertyInfo6.setName("FacultyId");
            propertyInfo6.setValue(facultyId);
            request.addProperty(propertyInfo6);

            // Date
            PropertyInfo propertyInfo7 = new PropertyInfo();
            propertyInfo7.setNamespace("http://tempuri.org/");
            propertyInfo7.setName("Date");
            propertyInfo7.setValue(date);
            request.addProperty(propertyInfo7);

            // Data
            PropertyInfo propertyInfo8 = new PropertyInfo();
            propertyInfo8.setNamespace("http://tempuri.org/");
            propertyInfo8.setName("Data");
            propertyInfo8.setValue(data);
            request.addProperty(propertyInfo8);

            // SubjectId
            PropertyInfo propertyInfo9 = new PropertyInfo();
            propertyInfo9.setNamespace("http://tempuri.org/");
            // SubjectId is added after Data and before LectureNumber, so in this request
            // LectureNumber is the tenth property rather than the ninth.
            propertyInfo9.setName("SubjectId");
            propertyInfo9.setValue(subjectId);
            request.addProperty(propertyInfo9);

            // LectureNumber
            PropertyInfo propertyInfo10 = new PropertyInfo();
            propertyInfo10.setNamespace("http://tempuri.org/");
            propertyInfo10.setName("LectureNumber");
            propertyInfo10.setValue(lectureNumber);
            request.addProperty(propertyInfo10);

            // make web request
            new SoapCallTask(
                    request,
                    "App_InsertUpdateDailyStudentAttendance",
                    listener);

        } else {

            // signal WSDLListener that there is no internet access
            listener.WSDLNoInternet();
        }
    }
}
