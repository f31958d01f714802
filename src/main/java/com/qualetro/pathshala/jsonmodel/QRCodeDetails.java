/*
 * Holds the details of one marked unit test for a student, such as school, subject, checker, date
 * and time, with a getter and setter per field and no logic.
 */
package com.qualetro.pathshala.jsonmodel;

public class QRCodeDetails {
	
	/**
	 * Date and Time are separate strings and are neither parsed nor checked.
	 */
	private String School_Name,Student_Name,UnitTestName,Subject,CheckedBy,Date,Time;
	/**
	 * A double, so fractional marks such as 7.5 out of a Max_Marks of 10 can be held, while
	 * Max_Marks itself is an int.
	 */
	private double Marks_Given;
	private int Max_Marks;
	
	
	public String getCheckedBy() {
		return CheckedBy;
	}
	public String getDate() {
		return Date;
	}
	public double getMarks_Given() {
		return Marks_Given;
	}
	public int getMax_Marks() {
		return Max_Marks;
	}
	public String getSchool_Name() {
		return School_Name;
	}
	public String getStudent_Name() {
		return Student_Name;
	}
	public String getSubject() {
		return Subject;
	}
	public String getTime() {
		return Time;
	}
	public String getUnitTestName() {
		return UnitTestName;
	}
	public void setCheckedBy(String checkedBy) {
		CheckedBy = checkedBy;
	}
	public void setDate(String date) {
		Date = date;
	}
	public void setMarks_Given(double marks_Given) {
		Marks_Given = marks_Given;
	}
	public void setMax_Marks(int max_Marks) {
		Max_Marks = max_Marks;
	}
	public void setSchool_Name(String school_Name) {
		School_Name = school_Name;
	}
	public void setStudent_Name(String student_Name) {
		Student_Name = student_Name;
	}
	public void setSubject(String subject) {
		Subject = subject;
	}
	public void setTime(String time) {
		Time = time;
	}
	public void setUnitTestName(String unitTestName) {
		UnitTestName = unitTestName;
	}

	
}
