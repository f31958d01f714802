/*
 * Stores faculty documents in the SQLite table faculty_documents and answers the queries the
 * document screens make on it. createTable builds the table with a unique index on WorksheetID.
 * That index lets saveDocuments use INSERT OR REPLACE to overwrite a document on each sync while
 * keeping its local read and is_encrypted values. Readers fetch active documents by category,
 * count rows per category and test the read flag. Writers mark rows read, change the add/remove
 * status, set the encrypted flag or delete rows, and the add…Column methods alter an existing
 * table to add columns that createTable already includes.
 */
package com.qualetro.pathshala.facultydocuments;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.qualetro.pathshala.beanclasses.Document_Bean;
import com.qualetro.pathshala.db.PathshalaDbHelper;

import java.util.ArrayList;
import java.util.List;

public class FacultyDocumentsTable {
	PathshalaDbHelper database;
	/**
	 * Column names used to build every query here; renaming one also changes the created schema
	 * and the ALTER statements.
	 */
	public String tableName = "faculty_documents", worksheetIdColumn = "WorksheetID",
			catIdColumn = "Cat_ID", classIdColumn = "ClassID",
			fileNameColumn = "FileName", isActiveColumn = "IsActive",
			addRemoveColumn = "addremove", dateAddedColumn = "date_added",
			isDeleteColumn = "IsDelete", readColumn = "read", isEncryptedColumn = "is_encrypted",
			docPathColumn="DocPath", isPrintShareColumn="isPrintShare", descriptionColumn="description";

	public FacultyDocumentsTable(PathshalaDbHelper db) {
		this.database = db;
	}

	public void createTable(final SQLiteDatabase db) {
		final String facultydocumentsTable = "CREATE TABLE " + tableName + "("
				+ worksheetIdColumn + " TEXT," + catIdColumn + " TEXT,"
				+ classIdColumn + " TEXT," + fileNameColumn + " TEXT,"
				+ isActiveColumn + " TEXT," + isDeleteColumn + " TEXT,"
				+ dateAddedColumn + " TEXT," + readColumn + " TEXT," 
				+ addRemoveColumn + " TEXT,"
				+ isEncryptedColumn + " INT DEFAULT 0,"
				+ docPathColumn + " TEXT,"
				+ isPrintShareColumn + " INT DEFAULT 0," +
				descriptionColumn + " TEXT)";
		// The unique index makes WorksheetID the key that INSERT OR REPLACE matches on, so each
		// worksheet id has at most one row.
		final String facultyDocumentsIndex = "CREATE UNIQUE INDEX faculty_document_index ON "
				+ tableName + " (" + worksheetIdColumn + ")";
		db.execSQL(facultydocumentsTable);
		db.execSQL(facultyDocumentsIndex);
	}
	public void deleteRecord(String addremove,String catid){
		
		 // Only rows that match both the add/remove status and the category are deleted.
		 String query = "Delete from "+tableName+" where "+ addRemoveColumn +" = ? and "+catIdColumn+" = ?";
		 database.getWritableDatabase().execSQL(query, new Object[] { addremove, catid });
	}
	/** Check if category has documents. */
	public boolean hasDocuments(final String catId) {
		// Counts every row of the category, active or not, so a category holding only inactive
		// documents still returns true.
		String sql = "SELECT  COUNT(*) AS rowcount FROM " + tableName
				+ " where " + catIdColumn + " = ?";
		SQLiteDatabase db = database.getReadableDatabase();
		Cursor cursor = db.rawQuery(sql, new String[] { catId });
		cursor.moveToFirst();
		int rowCount = cursor.getInt(0);
		cursor.close();
		return rowCount > 0;
	}

	/** Returns all active documents of the given category id, newest first. */
	public List<Document_Bean> getDocumentsByCatId(final String catId) {
		List<Document_Bean> documents = new ArrayList<Document_Bean>();
		// isActive is stored as text, and only the exact string 'true' passes. date_added is also
		// text, so rows are ordered by string comparison, which follows date order only for
		// sortable formats such as yyyy-MM-dd.
		String sql = "SELECT  * FROM " + tableName + " where " + catIdColumn
				+ " = ? AND " + isActiveColumn + "='true' ORDER BY "+dateAddedColumn+" DESC";
		SQLiteDatabase db = database.getWritableDatabase();
		Cursor cursor = db.rawQuery(sql, new String[] { catId });
		if (cursor.moveToFirst()) {
			do {
				Document_Bean document = new Document_Bean();
				document.setWorksheetID(cursor.getString(cursor
						.getColumnIndex(worksheetIdColumn)));
				document.setCat_ID(cursor.getString(cursor
						.getColumnIndex(catIdColumn)));
				document.setClassID(cursor.getString(cursor
						.getColumnIndex(classIdColumn)));
				document.setFileName(cursor.getString(cursor
						.getColumnIndex(fileNameColumn)));
				document.setIsActive(cursor.getString(cursor
						.getColumnIndex(isActiveColumn)));

				document.setIsDelete(cursor.getString(cursor
						.getColumnIndex(isDeleteColumn)));
				document.setAddremove(cursor.getString(cursor
						.getColumnIndex(addRemoveColumn)));
				document.setDate_added(cursor.getString(cursor
						.getColumnIndex(dateAddedColumn)));
				document.setRead(cursor.getString(cursor
						.getColumnIndex(readColumn)));
				// Integer flags become booleans, and only the value 1 counts as true.
				document.setIsEncrypted(cursor.getInt(cursor
						.getColumnIndex(isEncryptedColumn)) == 1);
				document.setDocPath(cursor.getString(cursor
						.getColumnIndex(docPathColumn)));

				document.setPrintShare(cursor.getInt(cursor
						.getColumnIndex(isPrintShareColumn)) == 1);
				
				document.setDecription(cursor.getString(cursor
						.getColumnIndex(descriptionColumn)));

				documents.add(document);
			} while (cursor.moveToNext());
		}
		cursor.close();
		return documents;
	}

	/**
	 * Check document is read or not.
	 * 
	 * @param worksheetId
	 *            WorksheetId is the unique key column of faculty documents
	 *            table.
	 */
	public boolean isRead(final String worksheetId) {
		String sql = "SELECT  * FROM " + tableName + " where "
				+ worksheetIdColumn + " = ? AND "
				+ isActiveColumn + "='true'";
		SQLiteDatabase db = this.database.getReadableDatabase();
		Cursor cursor = db.rawQuery(sql, new String[] { worksheetId });
		// With no active row for the id, the value stays "0" and the result is false; a row whose
		// read column is null counts as read.
		cursor.moveToFirst();
		String readValue = "0";
		if (cursor.getCount() > 0) {
			readValue = cursor.getString(cursor.getColumnIndex(readColumn));
		}
		cursor.close();
		if (readValue == null)
			return true;
		if (readValue.equals("1")) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Save documents in SQLite database.
	 * 
	 * @param documentsList
	 *            List of document.
	 */
	public void saveDocuments(final ArrayList<Document_Bean> documentsList) {
		String insertQuery = "INSERT OR REPLACE INTO " + tableName + "("
				+ worksheetIdColumn + "  ," + catIdColumn + "  "
				+ "," + classIdColumn + "  " + "," + fileNameColumn + "  "
				+ "," + isActiveColumn + "  " + "," + isDeleteColumn + "  "
				+ "," + addRemoveColumn + " " + "," + dateAddedColumn + " "
				+ "," + readColumn + " " + "," + isEncryptedColumn + " "
				+ "," + docPathColumn + " " + "," + isPrintShareColumn + " " 
				+ "," + descriptionColumn + " " + " )" + "VALUES ( ?,?,?,?,?,?,?,?,?,?,?,?,?)";
		SQLiteDatabase db = this.database.getWritableDatabase();
		db.beginTransaction();
		try {
		SQLiteStatement insert = db.compileStatement(insertQuery);
		for (int i = 0; i < documentsList.size(); i++) {
			String sql = "SELECT  * FROM " + tableName + " where "
					+ worksheetIdColumn + " = ?";
			Cursor cursor = db.rawQuery(sql,
					new String[] { documentsList.get(i).getWorksheetID() });
			cursor.moveToFirst();
			String readValue = "0";
			// is_encrypted is taken from the stored row too, 0 for a new document, so a sync keeps
			// the local value instead of taking one from the bean.
			int isEncrypted = 0;
			if (cursor.getCount() > 0) {
				readValue = cursor.getString(cursor.getColumnIndex(readColumn));
				isEncrypted = cursor.getInt(cursor.getColumnIndex(isEncryptedColumn));
			}
			cursor.close();
			// The read flag comes from the stored row, not from the incoming bean. An existing
			// "1", or any value other than "0", stays read, while null, "0" or a missing row gives
			// "0"; for example, a document opened before a sync keeps its black title afterwards.
			if (readValue == null)
				documentsList.get(i).setRead("0");
			else if (readValue.equals("0")) {
				documentsList.get(i).setRead("0");
			} else {
				documentsList.get(i).setRead("1");
			}
			// bindString rejects null with IllegalArgumentException, so every string field of each
			// bean must be set; such a failure rolls back the whole batch, because
			// setTransactionSuccessful is then never reached.
			insert.bindString(1, documentsList.get(i).getWorksheetID());
			insert.bindString(2, documentsList.get(i).getCat_ID());
			insert.bindString(3, documentsList.get(i).getClassID());
			insert.bindString(4, documentsList.get(i).getFileName());
			insert.bindString(5, documentsList.get(i).getIsActive());
			insert.bindString(6, documentsList.get(i).getIsDelete());
			insert.bindString(7, documentsList.get(i).getAddremove());
			insert.bindString(8, documentsList.get(i).getDate_added());
			insert.bindString(9, documentsList.get(i).getRead());
			insert.bindLong(10, isEncrypted);
			insert.bindString(11, documentsList.get(i).getDocPath());
			insert.bindLong(12, documentsList.get(i).isPrintShare() ? 1 : 0);
			insert.bindString(13, documentsList.get(i).getDecription());
			insert.execute();
			// Clearing the bindings lets the one compiled statement be reused for the next
			// document.
			insert.clearBindings();
		}
		db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	public void updateEncrypted(String worksheetId, int encrypted) {
		// The encrypted value is an int concatenated into the SQL; only the worksheet id is bound.
		String query = "update " + tableName + " set " + isEncryptedColumn 
				+ "= " + encrypted + " where " + worksheetIdColumn + " = ?";
		database.getWritableDatabase().execSQL(query, new Object[] { worksheetId });
	}

	/**
	 * Update the document state as read.
	 * 
	 * @param worksheetId
	 *            WorksheetId is the unique key column of faculty documents
	 *            table.
	 */
	public void markAsRead(String worksheetId) {
		// Sets the read flag to '1', the value that isRead and saveDocuments treat as read; an id
		// with no row changes nothing.
		String query = "update " + tableName + " set " + readColumn + "= '1' "
				+ "where " + worksheetIdColumn + " = ?";
		this.database.getWritableDatabase().execSQL(query, new Object[] { worksheetId });
	}
	
	/**
	 * Update add remove status by category id.
	 * @param addRemove New add/remove status.
	 * @param catId Category's id.
	 */
	public void updateAddRemove(final String addRemove,
			final String catId) {
		String query = "update " + tableName + " set " + addRemoveColumn
				+ "= ? where " + catIdColumn + " = ?";
		this.database.getWritableDatabase().execSQL(query, new Object[] { addRemove, catId });
	}
	

	public void addEncryptedColumn(SQLiteDatabase db) {
		String addEncryptedColumnQuery = "ALTER TABLE " + tableName + " ADD COLUMN "
				+ isEncryptedColumn + " INT DEFAULT 0";
		// Adding a column that already exists throws, and the exception is caught and printed so
		// the upgrade can go on; the other add…Column methods below work the same way.
		try{
			db.execSQL(addEncryptedColumnQuery);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	public void addDocPathColumn(SQLiteDatabase db) {
		String addDocPathColumnQuery = "ALTER TABLE " + tableName + " ADD COLUMN " + 
				docPathColumn + " TEXT";
		try{
			db.execSQL(addDocPathColumnQuery);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	public void addDocPathColumnLegacy(SQLiteDatabase db) {
		String addDocPathColumnQuery = "ALTER TABLE " + tableName + " ADD COLUMN " + 
				docPathColumn + " TEXT";
		try{
			db.execSQL(addDocPathColumnQuery);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	public void addPrintShareColumn(SQLiteDatabase db){
		String addPrintShareColumnQuery = "ALTER TABLE " + tableName + " ADD COLUMN " + 
				isPrintShareColumn + " INT";
		// Unlike in createTable, this column gets no default, so rows present at upgrade hold null
		// here.
		try{
			db.execSQL(addPrintShareColumnQuery);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	public void addDescriptionColumn(SQLiteDatabase db){
		String addDescriptionColumnQuery = "ALTER TABLE " + tableName + " ADD COLUMN " + 
				descriptionColumn + " TEXT";
		try{
			db.execSQL(addDescriptionColumnQuery);
		}catch(Exception e){
			e.printStackTrace();
		}
	}


}
