/*
 * Caches a tree of document folders in a local SQLite table, where each row names its parent
 * through parent_id and root folders carry parent_id '0'. A unique index on id and userid keys
 * each row per user, and insertFolders upserts rows in one transaction. Rows come back as
 * DocumentFolder_Bean lists: getRootFolders gives a user's active roots sorted by UnixTS, and
 * getSubfolders gives a user's active children of one folder. hasSubfolders tells whether any row
 * names a folder as its parent. updateAddRemoveAll sets the addremove column on all rows, and
 * deleteFolder matches on it. addNewDateColumn and addDateAddedColumn add columns to a table
 * created without them.
 */
package com.qualetro.pathshala.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.qualetro.pathshala.beanclasses.DocumentFolder_Bean;

import java.util.ArrayList;
import java.util.List;

public class DocumentFolderTable {

	public String tableName = "documents_folder";

	public String idColumn = "id";
	public String categoryColumn = "category";
	public String parentIdColumn = "parent_id";
	public String isActiveColumn = "isactive";
	public String isDeleteColumn = "isdelete";
	public String userIdColumn="userid";
	public String dateAddedColumn="date_added";
	public String addRemoveColumn="addremove";
	public String newDateColumn="NewDate";
	/**
	 * Declared LONG in SQL, which SQLite gives NUMERIC affinity. Values are written with bindLong
	 * and read with getLong, so they are stored as integers and sort numerically in
	 * getRootFolders.
	 */
	public String unixTsColumn="UnixTS";

	PathshalaDbHelper dbHelper;

	public DocumentFolderTable(PathshalaDbHelper dbHelper) {
		this.dbHelper = dbHelper;
	}

	public void createTable(SQLiteDatabase db) {
		String createTableStatement = "CREATE TABLE "
				+ tableName + "(" + idColumn
				+ " TEXT," + categoryColumn
				+ " TEXT,"  + parentIdColumn
				+ " TEXT,"  + isActiveColumn
				+ " TEXT,"  + isDeleteColumn
				+ " TEXT,"  + userIdColumn
				+ " TEXT,"  + dateAddedColumn
				+ " TEXT,"  + addRemoveColumn
				+ " TEXT,"  + newDateColumn
				+ " TEXT,"  + unixTsColumn
				+ " LONG)";
		
		// INSERT OR REPLACE in insertFolders conflicts on (id, userid), so one folder id may exist
		// once per user and is overwritten on a repeat insert for that user.
		String createIndexStatement = "CREATE UNIQUE INDEX "
				+ "document_folder_index" + " ON " + tableName + " ("
				+ idColumn+","+userIdColumn + ")";
		
		db.execSQL(createTableStatement);
		db.execSQL(createIndexStatement);
	}

	/**
	 * Deletes one user's rows whose addremove equals the argument. A null addremove binds as NULL
	 * and matches nothing.
	 */
	public void deleteFolder(String addremove, String userid) {
		SQLiteDatabase database = dbHelper.getWritableDatabase();
		database.execSQL("Delete from " + tableName + " where "
				+ addRemoveColumn + " =? and " + userIdColumn
				+ " = ?", new Object[] { addremove, String.valueOf(userid) });
	}

	/**
	 * Unlike the other readers, this filters neither by user nor by parent and returns every
	 * active row in the table.
	 */
	public List<DocumentFolder_Bean> getActiveFolders() {

		List<DocumentFolder_Bean> returnList = new ArrayList<DocumentFolder_Bean>();

		// isactive is a TEXT column compared with a literal, so only rows holding exactly the text
		// 'true' count. Values such as 'True' or '1' are left out.
		String query = "SELECT  * FROM " + tableName + " WHERE " + isActiveColumn + " = 'true'";
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		
		Cursor cursor = db.rawQuery(query, null);
		if (cursor.moveToFirst()) {
			do {
				DocumentFolder_Bean folder = new DocumentFolder_Bean();
				
				folder.setId(cursor.getString(cursor.getColumnIndex(idColumn)));
				folder.setCategory(cursor.getString(cursor.getColumnIndex(categoryColumn)));
				folder.setParent_id(cursor.getString(cursor.getColumnIndex(parentIdColumn)));
				folder.setIsactive(cursor.getString(cursor.getColumnIndex(isActiveColumn)));
				folder.setIsdelete(cursor.getString(cursor.getColumnIndex(isDeleteColumn)));
				folder.setUserid(cursor.getString(cursor.getColumnIndex(userIdColumn)));
				folder.setDate_added(cursor.getString(cursor.getColumnIndex(dateAddedColumn)));
				folder.setAddremove(cursor.getString(cursor.getColumnIndex(addRemoveColumn)));
				folder.setNewDate(cursor.getString(cursor.getColumnIndex(newDateColumn)));
				folder.setUnixTS(cursor.getLong(cursor.getColumnIndex(unixTsColumn)));
				
				returnList.add(folder);
			} while (cursor.moveToNext());
		}
		
		return returnList;
	}
	
	/**
	 * Counts rows naming parentId as parent across all users and regardless of isactive, so an
	 * inactive child still makes this return true even though getSubfolders would not list it.
	 */
	public boolean hasSubfolders(String parentId){
		String query = "SELECT  COUNT(*) AS rowcount FROM " + tableName + " where " + parentIdColumn + " = ?";
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor mcursor = db.rawQuery(query, new String[] { String.valueOf(parentId) });
		// COUNT(*) always yields one row, so moveToFirst succeeds even when nothing matches, and
		// the count then reads 0.
		mcursor.moveToFirst();
		int count= mcursor.getInt(0);
		mcursor.close();
		if(count>0){
			return true;
		}else{
			return false;
		}
	}
	
	public ArrayList<DocumentFolder_Bean> getRootFolders(String userid) {

		ArrayList<DocumentFolder_Bean> returnList = new ArrayList<DocumentFolder_Bean>();

		// Root folders are those whose parent_id is the text '0'. UnixTS DESC puts the largest
		// value first, so a row with 1700 comes before one with 1600.
		String query = "SELECT  * FROM " + tableName + " where " + parentIdColumn + " = '0' and " + userIdColumn + " = ? AND " + isActiveColumn + " = 'true' ORDER BY " + unixTsColumn + " DESC";
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		
		Cursor cursor = db.rawQuery(query, new String[] { String.valueOf(userid) });
		if (cursor.moveToFirst()) {
			do {
				DocumentFolder_Bean folder = new DocumentFolder_Bean();
				
				folder.setId(cursor.getString(cursor.getColumnIndex(idColumn)));
				folder.setCategory(cursor.getString(cursor.getColumnIndex(categoryColumn)));
				folder.setParent_id(cursor.getString(cursor.getColumnIndex(parentIdColumn)));
				folder.setIsactive(cursor.getString(cursor.getColumnIndex(isActiveColumn)));
				folder.setIsdelete(cursor.getString(cursor.getColumnIndex(isDeleteColumn)));
				folder.setUserid(cursor.getString(cursor.getColumnIndex(userIdColumn)));
				folder.setDate_added(cursor.getString(cursor.getColumnIndex(dateAddedColumn)));
				folder.setAddremove(cursor.getString(cursor.getColumnIndex(addRemoveColumn)));
				folder.setNewDate(cursor.getString(cursor.getColumnIndex(newDateColumn)));
				folder.setUnixTS(cursor.getLong(cursor.getColumnIndex(unixTsColumn)));
				
				returnList.add(folder);
			} while (cursor.moveToNext());
		}
		
		return returnList;
	}
	
	/**
	 * Returns the active direct children of folder id for one user, in no set order. Deeper levels
	 * need another call for each child.
	 */
	public List<DocumentFolder_Bean> getSubfolders(String id,String userid) {

		List<DocumentFolder_Bean> returnList = new ArrayList<DocumentFolder_Bean>();

		String query = "SELECT  * FROM " + tableName + " where " + parentIdColumn + " = ? and " + userIdColumn + " = ? AND " + isActiveColumn + " = 'true'";
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		
		Cursor cursor = db.rawQuery(query, new String[] { String.valueOf(id), String.valueOf(userid) });
		if (cursor.moveToFirst()) {
			do {
				DocumentFolder_Bean folder = new DocumentFolder_Bean();
				
				folder.setId(cursor.getString(cursor.getColumnIndex(idColumn)));
				folder.setCategory(cursor.getString(cursor.getColumnIndex(categoryColumn)));
				folder.setParent_id(cursor.getString(cursor.getColumnIndex(parentIdColumn)));
				folder.setIsactive(cursor.getString(cursor.getColumnIndex(isActiveColumn)));
				folder.setIsdelete(cursor.getString(cursor.getColumnIndex(isDeleteColumn)));
				folder.setUserid(cursor.getString(cursor.getColumnIndex(userIdColumn)));
				folder.setDate_added(cursor.getString(cursor.getColumnIndex(dateAddedColumn)));
				folder.setAddremove(cursor.getString(cursor.getColumnIndex(addRemoveColumn)));
				folder.setNewDate(cursor.getString(cursor.getColumnIndex(newDateColumn)));
				folder.setUnixTS(cursor.getLong(cursor.getColumnIndex(unixTsColumn)));
				
				returnList.add(folder);
			} while (cursor.moveToNext());
		}
		
		return returnList;
	}
	
	/**
	 * Any exception is printed and swallowed, so a failed sync leaves the previous rows and gives
	 * the caller no signal; the transaction is always ended, and rolled back on failure.
	 */
	public void insertFolders(ArrayList<DocumentFolder_Bean> foldersList) {
		// The outer try also covers steps outside the transaction, such as opening the database,
		// so their failures are printed rather than thrown.
		try{
			String sql = "INSERT OR REPLACE INTO "
			+ tableName + "(" + idColumn
			+ "  ," + categoryColumn
			+ "  ," + parentIdColumn
			+ "  ," + isActiveColumn
			+ "  ," + isDeleteColumn
			+ "  ," + userIdColumn
			+ "  ," + dateAddedColumn
			+ "  ," + addRemoveColumn
			+ " ,"  + newDateColumn
			+ " ,"  + unixTsColumn
			+ ")VALUES ( ?,?,?,?,?,?,?,?,?,?)";
			
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			db.beginTransaction();
			try{
			SQLiteStatement stmt = db.compileStatement(sql);
			for (int i = 0; i < foldersList.size(); i++) {
				stmt.bindString(1, foldersList.get(i).getId());
				stmt.bindString(2, foldersList.get(i).getCategory());
				stmt.bindString(3, foldersList.get(i).getParent_id());
				stmt.bindString(4, foldersList.get(i).getIsactive());
				stmt.bindString(5, foldersList.get(i).getIsdelete());
				stmt.bindString(6, foldersList.get(i).getUserid());
				stmt.bindString(7, foldersList.get(i).getDate_added());
				stmt.bindString(8, foldersList.get(i).getAddremove());
				stmt.bindString(9, foldersList.get(i).getNewDate());
				stmt.bindLong(10, foldersList.get(i).getUnixTS());
				stmt.execute();
				stmt.clearBindings();
			}
			
			// This is reached only when every row has executed. Otherwise endTransaction rolls the
			// batch back and the outer catch prints the cause.
			db.setTransactionSuccessful();
			}finally{
				db.endTransaction();
			}
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}
	
	/**
	 * There is no where clause, so the value is written to every folder row of every user.
	 */
	public void updateAddRemoveAll(String addremove){
		SQLiteDatabase database = dbHelper.getWritableDatabase();
		database.execSQL("update " + tableName + " set " + addRemoveColumn + "=?",
				new Object[] { String.valueOf(addremove) });
	}
	
	/**
	 * Each ALTER runs in its own try, so if the first fails the UnixTS column is still attempted.
	 * For instance, the first fails when NewDate already exists because the table was made by the
	 * current createTable.
	 */
	public void addNewDateColumn(SQLiteDatabase database){
		String alterTableSql="ALTER TABLE "+tableName+" ADD COLUMN "+newDateColumn+" TEXT";
		try{
			database.execSQL(alterTableSql);
		}catch(Exception ex){
			ex.printStackTrace();
		}
		
		alterTableSql="ALTER TABLE "+tableName+" ADD COLUMN "+unixTsColumn+" LONG";
		try{
			database.execSQL(alterTableSql);
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}
	
	
	/**
	 * A failure, such as the column already being present, is printed and ignored, so calling this
	 * on a table that already has date_added leaves it unchanged.
	 */
	public void addDateAddedColumn(SQLiteDatabase database){
		String alterTableSql="ALTER TABLE "+tableName+" ADD COLUMN "+dateAddedColumn+" TEXT";
		try{
			database.execSQL(alterTableSql);
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}
	
}
