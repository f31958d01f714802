/*
 * Reads one document record from the documents table by worksheet id and maps each column into a
 * Document_BeanAdmin. Column names are public fields, so other code can build queries with the
 * same spellings, and the helper passed in supplies the database connection.
 */
package com.qualetro.pathshalaadmin.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.qualetro.pathshalaadmin.beans.Document_BeanAdmin;

import java.util.ArrayList;
import java.util.List;

public class DocumentDao {
    /**
     * These spellings must match the table's columns exactly, because getColumnIndex looks columns
     * up by name; a missing name gives index -1, and the cursor getter then throws.
     */
    public String
            tableName = "documents",
            worksheetId = "WorksheetID",
            catId = "Cat_ID",
            classId = "ClassID",
            fileName = "FileName",
            isActive = "IsActive",
            isDelete = "IsDelete",
            addRemove = "addremove",
            dateAdded = "date_added",
            read = "read",
            isEncrypted = "is_encrypted",
            docPath = "DocPath",
            isPrintShare = "isPrintShare";

    AdminDatabaseHelper dbHelper;

    public DocumentDao(AdminDatabaseHelper dbHelper) {
        this.dbHelper = dbHelper;
    }

    /**
     * Only rows whose IsActive text is exactly 'true' count. One bean is created before the loop
     * and refilled for each matching row, so the returned bean holds the values of the last row
     * read. With no match, it comes back with no setter called, never null.
     */
    public Document_BeanAdmin getDocumentByWorksheetId(String worksheetIdvalue) {
        List<Document_BeanAdmin> documentList = new ArrayList<>();
        Document_BeanAdmin document = new Document_BeanAdmin();
        String selectQuery = "SELECT  * FROM " + tableName + " where " + worksheetId + " = ? AND " + isActive + "='true' ORDER BY " + worksheetId + " DESC";

        SQLiteDatabase db = dbHelper.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(worksheetIdvalue)});
        if (cursor.moveToFirst()) {
            do {
                document.setWorksheetID(cursor.getString(cursor
                        .getColumnIndex(worksheetId)));
                document.setCat_ID(cursor.getString(cursor
                        .getColumnIndex(catId)));
                document.setClassID(cursor.getString(cursor
                        .getColumnIndex(classId)));
                document.setFileName(cursor.getString(cursor
                        .getColumnIndex(fileName)));
                document.setIsActive(cursor.getString(cursor
                        .getColumnIndex(isActive)));
                document.setIsDelete(cursor.getString(cursor
                        .getColumnIndex(isDelete)));
                document.setAddremove(cursor.getString(cursor
                        .getColumnIndex(addRemove)));
                document.setDate_added(cursor.getString(cursor
                        .getColumnIndex(dateAdded)));
                document.setRead(cursor.getString(cursor
                        .getColumnIndex(read)));
                // Stored as integers, where 1 becomes true and any other value becomes false;
                // isPrintShare below follows the same rule.
                document.setIsEncrypted(cursor.getInt(cursor
                        .getColumnIndex(isEncrypted)) == 1);
                document.setDocPath(cursor.getString(cursor
                        .getColumnIndex(docPath)));
                document.setPrintShare(cursor.getInt(cursor
                        .getColumnIndex(isPrintShare)) == 1);
                // Adding document to list
                documentList.add(document);
            } while (cursor.moveToNext());
        }
        return document;
    }

}
