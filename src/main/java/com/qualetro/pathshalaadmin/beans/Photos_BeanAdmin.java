/*
 * Holds one photo entry as eight strings: its own ID, an event photo id, file path and file name,
 * delete and active flags, a student id, and an Add_remove marker. Values enter through the
 * constructor or setters and leave unchanged through getters, so the flags stay strings and are
 * never checked.
 */
package com.qualetro.pathshalaadmin.beans;

public class Photos_BeanAdmin {

    String ID, Event_PhotoID, FilePath, FileName, IsDelete, IsActive,
            Student_Id,Add_remove;

    /**
     * Leaves every field null until its setter runs.
     */
    public Photos_BeanAdmin() {

    }

    public String getAdd_remove() {
        return Add_remove;
    }

    public String getEvent_PhotoID() {
        return Event_PhotoID;
    }

    public String getFileName() {
        return FileName;
    }

    public String getFilePath() {
        return FilePath;
    }

    public String getID() {
        return ID;
    }

    public String getIsActive() {
        return IsActive;
    }

    public String getIsDelete() {
        return IsDelete;
    }

    public String getStudent_Id() {
        return Student_Id;
    }

    public void setAdd_remove(String addRemove) {
        Add_remove = addRemove;
    }

    public void setEvent_PhotoID(String event_PhotoID) {
        Event_PhotoID = event_PhotoID;
    }

    public void setFileName(String fileName) {
        FileName = fileName;
    }

    public void setFilePath(String filePath) {
        FilePath = filePath;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public void setIsActive(String isActive) {
        IsActive = isActive;
    }

    public void setIsDelete(String isDelete) {
        IsDelete = isDelete;
    }

    public void setStudent_Id(String student_Id) {
        Student_Id = student_Id;
    }

    /**
     * The parameter order matches the field order, with isDelete before isActive. Both are
     * Strings, so swapping them compiles and silently exchanges the two flag values.
     */
    public Photos_BeanAdmin(String iD, String event_PhotoID, String filePath,
                            String fileName, String isDelete, String isActive,
                            String student_Id,String adremove) {
        super();
        ID = iD;
        Event_PhotoID = event_PhotoID;
        FilePath = filePath;
        FileName = fileName;
        IsDelete = isDelete;
        IsActive = isActive;
        Student_Id = student_Id;
        this.Add_remove=adremove;
    }

}
