/*
 * Holds one subject's attendance summary for a student: present and absent counts, the subject
 * name and id, and a Data string returned as is. Fields are read and written only through plain
 * accessors. Ints default to 0 and strings to null when they are never set.
 */
package com.qualetro.pathshala.jsonmodel;

public class AttendanceDataSubjectWiseModel {

    int Absent_Count;
    String Data;
    int Present_Count;
    int Student_Id;
    String Subject;
    int SubjectId;


    public int getAbsent_Count() {
        return Absent_Count;
    }

    public String getData() {
        return Data;
    }

    public int getPresent_Count() {
        return Present_Count;
    }

    public int getStudent_Id() {
        return Student_Id;
    }

    public String getSubject() {
        return Subject;
    }

    public int getSubjectId() {
        return SubjectId;
    }

    public void setAbsent_Count(int absentCount) {
        Absent_Count = absentCount;
    }

    public void setData(String data) {
        Data = data;
    }

    public void setPresent_Count(int presentCount) {
        Present_Count = presentCount;
    }

    public void setStudent_Id(int studentId) {
        Student_Id = studentId;
    }

    public void setSubject(String subject) {
        Subject = subject;
    }

    public void setSubjectId(int subjectId) {
        SubjectId = subjectId;
    }
}
