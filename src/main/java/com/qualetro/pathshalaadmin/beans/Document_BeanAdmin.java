/*
 * Holds one document's metadata. Ids, file name, path, date and the active, delete and read flags
 * are kept as unparsed strings, and two booleans mark encryption and print/share. Three
 * constructors of growing width set more fields. Anything they don't pass stays null or false
 * until a setter runs.
 */
package com.qualetro.pathshalaadmin.beans;

public class Document_BeanAdmin {
    /**
     * Flags such as IsActive, IsDelete and read stay as strings, so comparing them means comparing
     * text, not booleans.
     */
    String WorksheetID, Cat_ID, ClassID, FileName, IsActive, IsDelete, addremove, date_added,read,DocPath;
    /**
     * No constructor sets isEncrypted, so it is false until setIsEncrypted is called. isPrintShare
     * is set only by the widest constructor or setPrintShare.
     */
    boolean isEncrypted, isPrintShare;

    public Document_BeanAdmin() {
    }

    public String getAddremove() {
        return addremove;
    }

    public String getCat_ID() {
        return Cat_ID;
    }

    public String getClassID() {
        return ClassID;
    }

    public String getDocPath(){
        return DocPath;
    }

    public String getDate_added() {
        return date_added;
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

    public String getWorksheetID() {
        return WorksheetID;
    }

    /**
     * The boolean accessors are named isEncrypted/setIsEncrypted and isPrintShare/setPrintShare.
     */
    public boolean isEncrypted() {
        return isEncrypted;
    }
    public boolean isPrintShare(){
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

    public void setDocPath(String docPath) {
        DocPath = docPath;
    }

    public void setDate_added(String date_added) {
        this.date_added = date_added;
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

    public void setIsEncrypted(boolean isEncrypted) {
        this.isEncrypted = isEncrypted;
    }
    public void setPrintShare(boolean printShare) {
        isPrintShare = printShare;
    }

    public void setRead(String read) {
        this.read = read;
    }

    public void setWorksheetID(String worksheetID) {
        WorksheetID = worksheetID;
    }

    /**
     * Leaves date_added, read and DocPath null and both booleans false.
     */
    public Document_BeanAdmin(String worksheetID, String cat_ID, String classID, String fileName, String isActive, String isDelete, String addremove) {
        WorksheetID = worksheetID;
        Cat_ID = cat_ID;
        ClassID = classID;
        FileName = fileName;
        IsActive = isActive;
        IsDelete = isDelete;
        this.addremove = addremove;
    }

    /**
     * Adds date_added and read. DocPath stays null and both booleans stay false.
     */
    public Document_BeanAdmin(String worksheetID, String cat_ID, String classID, String fileName, String isActive, String isDelete, String addremove, String date_added, String read) {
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
     * Sets every field except isEncrypted, which stays false.
     */
    public Document_BeanAdmin(String worksheetID, String cat_ID, String classID, String fileName, String isActive, String isDelete, String addremove, String date_added, String read,String docPath, boolean isPrintShare) {
        WorksheetID = worksheetID;
        Cat_ID = cat_ID;
        ClassID = classID;
        FileName = fileName;
        IsActive = isActive;
        IsDelete = isDelete;
        this.addremove = addremove;
        this.date_added = date_added;
        this.read = read;
        this.DocPath=docPath;
        this.isPrintShare=isPrintShare;
    }
}
