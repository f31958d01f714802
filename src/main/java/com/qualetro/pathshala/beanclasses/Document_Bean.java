/*
 * Holds one worksheet document record as plain mutable fields, filled through one of three
 * constructors or field by field with setters, and read back with getters. The constructors grow
 * in steps, each setting the previous one's fields plus a few more. Whatever a caller leaves out
 * stays null for the strings and false for the two flags. No method validates or converts
 * anything, so identifiers, flags and dates all stay as the text they arrive as.
 */
package com.qualetro.pathshala.beanclasses;

/*"WorksheetID": "26",
        "Cat_ID": "1",
        "ClassID": "1",
        "IsActive": "True",
        "IsDelete": "False",
        "addremove": "add"
* */
public class Document_Bean {

    String WorksheetID;

    String Cat_ID;

    String ClassID;

    String FileName;

    /**
     * The active and delete flags are strings, not booleans, so callers compare text and the exact
     * spelling and case of the value matter.
     */
    String IsActive;

    String IsDelete;

    String addremove;

    String date_added;

    String read;
    String DocPath;
    /**
     * Only the twelve-argument constructor or setPrintShare sets this; otherwise it stays false.
     */
    boolean isPrintShare;
    /**
     * No constructor sets isEncrypted or upload_date; only setIsEncrypted and setUpload_date do,
     * so both stay false and null otherwise.
     */
    boolean isEncrypted;
    String decription;
    String upload_date;

    public String getAddremove() {
        return addremove;
    }

    public String getCat_ID() {
        return Cat_ID;
    }

    public String getClassID() {
        return ClassID;
    }

    public String getDate_added() {
        return date_added;
    }

    public String getDecription() {
        return decription;
    }

    public String getDocPath() {
        return DocPath;
    }

    public String getFileName() {
        return FileName;
    }

    public String getIsActive() {
        return IsActive;
    }

    public String getIsDelete() {
        return IsDelete;
    }

    public String getRead() {
        return read;
    }

    public String getUpload_date() {
        return upload_date;
    }

    public String getWorksheetID() {
        return WorksheetID;
    }

    public boolean isEncrypted() {
        return isEncrypted;
    }

    public boolean isPrintShare() {
        return isPrintShare;
    }

    public void setAddremove(String addremove) {
        this.addremove = addremove;
    }

    public void setCat_ID(String cat_ID) {
        Cat_ID = cat_ID;
    }

    public void setClassID(String classID) {
        ClassID = classID;
    }

    public void setDate_added(String date_added) {
        this.date_added = date_added;
    }

    public void setDecription(String decription) {
        this.decription = decription;
    }

    public void setDocPath(String docPath) {
        DocPath = docPath;
    }

    public void setFileName(String fileName) {
        FileName = fileName;
    }

    public void setIsActive(String isActive) {
        IsActive = isActive;
    }

    public void setIsDelete(String isDelete) {
        IsDelete = isDelete;
    }

    public void setIsEncrypted(boolean encrypted) {
        isEncrypted = encrypted;
    }

    public void setPrintShare(boolean printShare) {
        isPrintShare = printShare;
    }

    public void setRead(String read) {
        this.read = read;
    }

    public void setUpload_date(String upload_date) {
        this.upload_date = upload_date;
    }

    public void setWorksheetID(String worksheetID) {
        WorksheetID = worksheetID;
    }

    /**
     * Sets the seven core fields only; date_added, read, DocPath, decription and upload_date stay
     * null and both flags false.
     */
    public Document_Bean(String worksheetID, String cat_ID, String classID, String fileName, String isActive, String isDelete, String addremove) {
        WorksheetID = worksheetID;
        Cat_ID = cat_ID;
        ClassID = classID;
        FileName = fileName;
        IsActive = isActive;
        IsDelete = isDelete;
        this.addremove = addremove;
    }

    /**
     * Same as the seven-argument form plus date_added and read.
     */
    public Document_Bean(String worksheetID, String cat_ID, String classID, String fileName, String isActive, String isDelete, String addremove, String date_added, String read) {
        WorksheetID = worksheetID;
        Cat_ID = cat_ID;
        ClassID = classID;
        FileName = fileName;
        IsActive = isActive;
        IsDelete = isDelete;
        this.addremove = addremove;
        this.date_added = date_added;
        this.read = read;
    }

    /**
     * Extends the nine-argument form with DocPath, isPrintShare and decription.
     */
    public Document_Bean(String worksheetID, String cat_ID, String classID, String fileName, String isActive, String isDelete, String addremove, String date_added, String read, String docPath, boolean isPrintShare, String decription) {
        WorksheetID = worksheetID;
        Cat_ID = cat_ID;
        ClassID = classID;
        FileName = fileName;
        IsActive = isActive;
        IsDelete = isDelete;
        this.addremove = addremove;
        this.date_added = date_added;
        this.read = read;
        DocPath = docPath;
        this.isPrintShare = isPrintShare;
        this.decription = decription;
    }

    /**
     * Leaves every string null and both flags false until setters fill them.
     */
    public Document_Bean() {

    }


}
