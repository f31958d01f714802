/*
 * Stores discussion groups in a local SQLite table of text columns and maps its rows to and from
 * DiscussionGroup_Bean. A unique index on GroupID and Userid keys each row per user. createTable
 * must run on the database first. insertGroups upserts a batch, and getGroupsByUserId and
 * getGroupNameById read rows back. updateAddRemoveAll writes one Addremove value to every row, and
 * deleteGroup removes one user's rows by Addremove value. Every method other than createTable
 * opens the database through the shared PathshalaDbHelper.
 */
package com.qualetro.pathshala.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.qualetro.pathshala.beanclasses.DiscussionGroup_Bean;

import java.util.ArrayList;

public class DiscussionGroupTable {

	/**
	 * Table and column names are public mutable fields spliced into every SQL string, so changing
	 * one after createTable has run makes later statements name a column the stored table does not
	 * have.
	 */
	public String tableName = "discussion_group";

	public String groupIdColumn = "GroupID";
	public String groupNameColumn = "GroupName";
	public String descriptionColumn = "Description";
	public String schoolIdColumn = "SchoolID";
	public String isDeleteColumn = "IsDelete";
	public String isActiveColumn = "IsActive";
	public String createdDateColumn = "CreatedDate";
	public String userIdColumn="Userid";
	public String addRemoveColumn="Addremove";

	PathshalaDbHelper dbHelper;

	public DiscussionGroupTable(PathshalaDbHelper dbHelper) {

		this.dbHelper = dbHelper;

	}

	public void createTable(SQLiteDatabase db) {

		String createTableStatement = "CREATE TABLE "
				+ tableName + "(" + groupIdColumn
				+ " TEXT," + groupNameColumn
				+ " TEXT," + descriptionColumn
				+ " TEXT," + schoolIdColumn
				+ " TEXT," + isDeleteColumn
				+ " TEXT," + isActiveColumn
				+ " TEXT," + createdDateColumn
				+ " TEXT," + userIdColumn
				+ " TEXT," + addRemoveColumn
				+ " TEXT)";
		
		// INSERT OR REPLACE in insertGroups conflicts on this index. The same group stored for two
		// users therefore gives two rows, while inserting it again for one user replaces that
		// user's earlier row.
		String createIndexStatement = "CREATE UNIQUE INDEX "
				+ "discussiongroup_index" + " ON " + tableName + " ("
				+ groupIdColumn+","+userIdColumn + ")";

		db.execSQL(createTableStatement);
		db.execSQL(createIndexStatement);

	}

	/**
	 * A row is removed only when both Addremove and Userid match. addremove is bound as given, so
	 * a null compares as NULL and deletes nothing.
	 */
	public void deleteGroup(String addremove, String userid) {
		SQLiteDatabase database = dbHelper.getWritableDatabase();
		database.execSQL("Delete from " + tableName + " where "
				+ addRemoveColumn + " =? and " + userIdColumn
				+ " = ?", new Object[] { addremove, String.valueOf(userid) });
	}
	
	/**
	 * Returns every group row for one user in the order SQLite yields them, or an empty list when
	 * none match. String.valueOf turns a null id into the text "null", which matches only rows
	 * storing that text.
	 */
	public ArrayList<DiscussionGroup_Bean> getGroupsByUserId(String id) {

		ArrayList<DiscussionGroup_Bean> returnList = new ArrayList<DiscussionGroup_Bean>();

		String query = "SELECT  * FROM " + tableName + " where "
				+ userIdColumn + " = ?";
		SQLiteDatabase db = dbHelper.getWritableDatabase();

		Cursor cursor = db.rawQuery(query, new String[] { String.valueOf(id) });
		if (cursor.moveToFirst()) {
			do {
				DiscussionGroup_Bean group = new DiscussionGroup_Bean();
				group.setGroupID(cursor.getString(cursor.getColumnIndex(groupIdColumn)));
				group.setGroupName(cursor.getString(cursor.getColumnIndex(groupNameColumn)));
				group.setDescription(cursor.getString(cursor.getColumnIndex(descriptionColumn)));
				group.setSchoolID(cursor.getString(cursor.getColumnIndex(schoolIdColumn)));
				group.setIsDelete(cursor.getString(cursor.getColumnIndex(isDeleteColumn)));
				group.setIsActive(cursor.getString(cursor.getColumnIndex(isActiveColumn)));
				group.setCreatedDate(cursor.getString(cursor.getColumnIndex(createdDateColumn)));
				group.setUserid(cursor.getString(cursor.getColumnIndex(userIdColumn)));
				group.setAddremove(cursor.getString(cursor.getColumnIndex(addRemoveColumn)));
				returnList.add(group);
			} while (cursor.moveToNext());
		}

		return returnList;
	}

	/**
	 * The lookup uses GroupID alone, so when the group is stored for several users the name comes
	 * from whichever matching row the cursor reaches first.
	 */
	public String getGroupNameById(String id) {
		String query = "SELECT  * FROM " + tableName + " where "
				+ groupIdColumn + " = ?";
		SQLiteDatabase db = dbHelper.getWritableDatabase();

		Cursor cursor = db.rawQuery(query, new String[] { String.valueOf(id) });
		cursor.moveToFirst();
		return cursor.getString(cursor
				.getColumnIndex(groupNameColumn));
	}

	/**
	 * All groups are written in one transaction; a null field makes bindString throw and the
	 * transaction is then rolled back.
	 */
	public void insertGroups(ArrayList<DiscussionGroup_Bean> groups) {

		// The placeholders are bound by position in the loop below, in the same order as this
		// column list. Adding a column needs both a new placeholder and a new bind index.
		String sql = "INSERT OR REPLACE INTO "
				+ tableName + "(" + groupIdColumn
				+ "  ," + groupNameColumn
				+ "  ," + descriptionColumn
				+ "  ," + schoolIdColumn
				+ "  ," + isDeleteColumn
				+ "  ," + isActiveColumn
				+ "  ," + createdDateColumn
				+ "  ," + userIdColumn
				+ "  ," + addRemoveColumn
				+ ")VALUES ( ?,?,?,?,?,?,?,?,?)";

		SQLiteDatabase db = dbHelper.getWritableDatabase();

		db.beginTransaction();

		SQLiteStatement stmt = db.compileStatement(sql);
		try {
		for (int i = 0; i < groups.size(); i++) {
			stmt.bindString(1, groups.get(i).getGroupID());
			stmt.bindString(2, groups.get(i).getGroupName());
			stmt.bindString(3, groups.get(i).getDescription());
			stmt.bindString(4, groups.get(i).getSchoolID());
			stmt.bindString(5, groups.get(i).getIsDelete());
			stmt.bindString(6, groups.get(i).getIsActive());
			stmt.bindString(7, groups.get(i).getCreatedDate());
			stmt.bindString(8, groups.get(i).getUserid());
			stmt.bindString(9, groups.get(i).getAddremove());
			stmt.execute();
			stmt.clearBindings();
		}

		// This is reached only when every row has executed. Without it, endTransaction rolls back
		// all rows written in the loop.
		db.setTransactionSuccessful();
		} finally {
			stmt.close();
			db.endTransaction();
		}

	}

	/**
	 * There is no where clause, so every row of every user gets the same Addremove value, which
	 * deleteGroup can then match.
	 */
	public void updateAddRemoveAll(String addremove) {
		SQLiteDatabase database=dbHelper.getWritableDatabase();
		database.execSQL("update " + tableName + " set " + addRemoveColumn + "=?",
				new Object[] { String.valueOf(addremove) });
	}

}
