/*
 * Sends a day's student attendance to the App_InsertUpdateDailyStudentAttendance SOAP operation.
 * Both CallWS overloads check connectivity with AppHelper, then copy their arguments one by one
 * into a tempuri.org SoapObject. They pass that object to CallWSDLTask with the operation name and
 * the stored handler. The ten-argument overload is the nine-argument one plus a SubjectId property
 * between Data and LectureNumber. Without a connection, either overload calls WSDLNoInternet and
 * builds nothing.
 */
package com.qualetro.pathshala.wsdl;

import android.content.Context;

import com.qualetro.pathshala.common.AppHelper;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class Webservice_SaveAttendance {


    /**
     * These fields are set once by the constructor and read on every CallWS. They are
     * package-private, so other classes in this package can reassign them between calls.
     */
    WSDLEventInterface eventHandler;
    Context activity;

    public Webservice_SaveAttendance(WSDLEventInterface eventHandler, Context a) {
        this.eventHandler = eventHandler;
        activity = a;
    }

    /**
     * Every argument is forwarded unchanged, with no conversion or null check. The caller must
     * therefore supply values already in the form the service accepts.
     */
    public void CallWS(Object id, Object School_Id, Object Year_Id, Object Class_Id, Object Div_Id, Object FacultyId, Object Date,
                       Object Data, Object lectureNumber) {

        if (new AppHelper(activity).isAnyNetworkConnected()) {

            String METHOD_NAME = "App_InsertUpdateDailyStudentAttendance";

            SoapObject request = new SoapObject("http://tempuri.org/", METHOD_NAME);


            // The id argument is sent under the name Id with a capital I; the service matches on
            // the setName string, not the Java name.
            PropertyInfo mPersonId = new PropertyInfo();
            mPersonId.setNamespace("http://tempuri.org/");
            mPersonId.setName("Id");
            mPersonId.setValue(id);
            request.addProperty(mPersonId);


            // School_Id, Year_Id, Class_Id and Div_Id follow in this order; ksoap2 writes elements
            // in the order they are added.
            PropertyInfo mSchoolId = new PropertyInfo();
            mSchoolId.setNamespace("http://tempuri.org/");
            mSchoolId.setName("School_Id");
            mSchoolId.setValue(School_Id);
            request.addProperty(mSchoolId);


            PropertyInfo myearId = new PropertyInfo();
            myearId.setNamespace("http://tempuri.org/");
            myearId.setName("Year_Id");
            myearId.setValue(Year_Id);
            request.addProperty(myearId);

            PropertyInfo mClassId = new PropertyInfo();
            mClassId.setNamespace("http://tempuri.org/");
            mClassId.setName("Class_Id");
            mClassId.setValue(Class_Id);
            request.addProperty(mClassId);

            PropertyInfo mDivId = new PropertyInfo();
            mDivId.setNamespace("http://tempuri.org/");
            mDivId.setName("Div_Id");
            mDivId.setValue(Div_Id);
            request.addProperty(mDivId);

            PropertyInfo mFacInfo = new PropertyInfo();
            mFacInfo.setNamespace("http://tempuri.org/");
            mFacInfo.setName("FacultyId");
            mFacInfo.setValue(FacultyId);
            request.addProperty(mFacInfo);

            PropertyInfo mDate = new PropertyInfo();
            mDate.setNamespace("http://tempuri.org/");
            mDate.setName("Date");
            mDate.setValue(Date);
            request.addProperty(mDate);

            // Data is attached as a single property, so any structure it carries must be prepared
            // by the caller before this call.
            PropertyInfo mData = new PropertyInfo();
            mData.setNamespace("http://tempuri.org/");
            mData.setName("Data");
            mData.setValue(Data);
            request.addProperty(mData);

            // LectureNumber is the final element in both overloads.
            PropertyInfo mLectureNumber = new PropertyInfo();
            mLectureNumber.setNamespace("http://tempuri.org/");
            mLectureNumber.setName("LectureNumber");
            mLectureNumber.setValue(lectureNumber);
            request.addProperty(mLectureNumber);

            // Each call constructs its own CallWSDLTask and keeps no reference, so nothing here
            // tracks or waits on an earlier save.
            new CallWSDLTask(request, METHOD_NAME, eventHandler);

        } else {
            // WSDLNoInternet is the only handler call made on the offline path.
            eventHandler.WSDLNoInternet();
        }
    }

    /**
     * Java picks this overload by argument count: ten here versus nine above. It has the same
     * fields as the nine-argument version, with subjectId added before lectureNumber.
     */
    public void CallWS(Object id, Object School_Id, Object Year_Id, Object Class_Id, Object Div_Id, Object FacultyId, Object Date,
                       Object Data, Object subjectId, Object lectureNumber) {

        if (new AppHelper(activity).isAnyNetworkConnected()) {

            String METHOD_NAME = "App_InsertUpdateDailyStudentAttendance";

            SoapObject request = new SoapObject("http://tempuri.org/", METHOD_NAME);


            PropertyInfo mPersonId = new PropertyInfo();
            mPersonId.setNamespace("http://tempuri.org/");
            mPersonId.setName("Id");
            mPersonId.setValue(id);
            request.addProperty(mPersonId);


            PropertyInfo mSchoolId = new PropertyInfo();
            mSchoolId.setNamespace("http://tempuri.org/");
            mSchoolId.setName("School_Id");
            mSchoolId.setValue(School_Id);
            request.addProperty(mSchoolId);


            PropertyInfo myearId = new PropertyInfo();
            myearId.setNamespace("http://tempuri.org/");
            myearId.setName("Year_Id");
            myearId.setValue(Year_Id);
            request.addProperty(myearId);

            PropertyInfo mClassId = new PropertyInfo();
            mClassId.setNamespace("http://tempuri.org/");
            mClassId.setName("Class_Id");
            mClassId.setValue(Class_Id);
            request.addProperty(mClassId);

            PropertyInfo mDivId = new PropertyInfo();
            mDivId.setNamespace("http://tempuri.org/");
            mDivId.setName("Div_Id");
            mDivId.setValue(Div_Id);
            request.addProperty(mDivId);

            PropertyInfo mFacInfo = new PropertyInfo();
            mFacInfo.setNamespace("http://tempuri.org/");
            mFacInfo.setName("FacultyId");
            mFacInfo.setValue(FacultyId);
            request.addProperty(mFacInfo);

            PropertyInfo mDate = new PropertyInfo();
            mDate.setNamespace("http://tempuri.org/");
            mDate.setName("Date");
            mDate.setValue(Date);
            request.addProperty(mDate);

            PropertyInfo mData = new PropertyInfo();
            mData.setNamespace("http://tempuri.org/");
            mData.setName("Data");
            mData.setValue(Data);
            request.addProperty(mData);

            // SubjectId sits between Data and LectureNumber, so this request differs from the
            // nine-argument one only by this one element.
            PropertyInfo mSubId = new PropertyInfo();
            mSubId.setNamespace("http://tempuri.org/");
            mSubId.setName("SubjectId");
            mSubId.setValue(subjectId);
            request.addProperty(mSubId);

            PropertyInfo mLectureNumber = new PropertyInfo();
            mLectureNumber.setNamespace("http://tempuri.org/");
            mLectureNumber.setName("LectureNumber");
            mLectureNumber.setValue(lectureNumber);
            request.addProperty(mLectureNumber);

            // The dispatch and offline handling match the nine-argument overload.
            new CallWSDLTask(request, METHOD_NAME, eventHandler);

        } else {
            eventHandler.WSDLNoInternet();
        }
    }
}
