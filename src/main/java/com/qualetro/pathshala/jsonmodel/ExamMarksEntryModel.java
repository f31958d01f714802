/*
 * Holds one student's marks and status for an exam entry.
 */
package com.qualetro.pathshala.jsonmodel;

public class ExamMarksEntryModel {

    int Student_Id;
    int Marks_Given;
    String Status;

    /**
     * Returns the int field widened to double, so a stored 45 reads as 45.0; the setter takes an
     * int, so fractional marks can't be stored.
     */
    public double getMarks_Given() {
        return Marks_Given;
    }

    public String getStatus() {
        return Status;
    }

    public int getStudent_Id() {
        return Student_Id;
    }

    public void setMarks_Given(int marks_Given) {
        Marks_Given = marks_Given;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public void setStudent_Id(int student_Id) {
        Student_Id = student_Id;
    }
}
