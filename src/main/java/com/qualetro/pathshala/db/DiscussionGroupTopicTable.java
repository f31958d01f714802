/*
 * Stores discussion topics in a local SQLite table of text columns and converts its rows to and
 * from GroupTopic_Bean. Unlike the group and comment tables, the unique index here covers the
 * topic ID alone, so one topic ID holds a single row whatever its Userid. insertTopics upserts a
 * batch in one transaction, and getTopicsByGroupId lists a group's topics. getGroupIdById and
 * getTitleById each read one field by ID. updateAddRemoveByGroupId and deleteTopic set and match
 * the Addremove column for a group. createTable must have run before any other method.
 */
package com.qualetro.pathshala.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.qualetro.pathshala.beanclasses.GroupTopic_Bean;

import java.util.ArrayList;

public class DiscussionGroupTopicTable {

	public String tableName = "discussion_group_topic";

	public String idColumn = "ID";
	public String groupIdColumn = "GroupID";
	public String titleColumn = "Title";
	public String descriptionColumn = "Description";
	public String attachmentColumn = "Attachment";
	public String postDateColumn = "PostDate";
	public String postedByColumn = "PostedBy";
	public String userTypeColumn = "UserType";
	public String isDeleteColumn = "IsDelete";
	public String isActiveColumn = "IsActive";
	public String userIdColumn = "Userid";
	public String addRemoveColumn = "Addremove";

	PathshalaDbHelper dbHelper;

	public DiscussionGroupTopicTable(PathshalaDbHelper dbHelper) {

		this.dbHelper = dbHelper;

	}

	public void createTable(SQLiteDatabase db) {

		String createTableStatement = "CREATE TABLE " + tableName + "("
				+ idColumn + " TEXT," + groupIdColumn + " TEXT,"
				+ titleColumn + " TEXT," + descriptionColumn + " TEXT,"
				+ attachmentColumn + " TEXT," + postDateColumn + " TEXT,"
				+ postedByColumn + " TEXT," + userTypeColumn + " TEXT,"
				+ isDeleteColumn + " TEXT," + isActiveColumn + " TEXT,"
				+ userIdColumn + " TEXT," + addRemoveColumn + " TEXT)";

		// Because only ID is indexed, INSERT OR REPLACE in insertTopics replaces any row with the
		// same ID even when its Userid differs. For example, inserting ID "7" for user "a" and
		// then for user "b" leaves only the row for user "b".
		String createIndexStatement = "CREATE UNIQUE INDEX "
				+ "discussiongrouptopic_index" + " ON " + tableName + " ("
				+ idColumn + ")";

		db.execSQL(createTableStatement);
		db.execSQL(createIndexStatement);

	}

	/**
	 * All three conditions must hold for a row to be removed. addremove is bound unconverted, so a
	 * null deletes nothing. A null groupid or userid becomes the text "null" through
	 * String.valueOf.
	 */
	public void deleteTopic(String addremove, String groupid, String userid) {
		SQLiteDatabase database = dbHelper.getWritableDatabase();
		database.execSQL("Delete from " + tableName + " where "
				+ addRemoveColumn + " = ? and " + groupIdColumn
				+ " = ? and " + userIdColumn + " = ?",
				new Object[] { addremove, String.valueOf(groupid), String.valueOf(userid) });
	}

	/**
	 * Filters by GroupID only, not by user, and returns an empty list when no topic matches. Rows
	 * come in the order SQLite yields them.
	 */
	public ArrayList<GroupTopic_Bean> getTopicsByGroupId(String groupid) {

		ArrayList<GroupTopic_Bean> returnList = new ArrayList<GroupTopic_Bean>();

		String query = "SELECT  * FROM " + tableName + " where "
				+ groupIdColumn + " = ?";
		SQLiteDatabase db = dbHelper.getWritableDatabase();

		Cursor cursor = db.rawQuery(query, new String[] { String.valueOf(groupid) });
		if (cursor.moveToFirst()) {
			do {
				GroupTopic_Bean groupTopic = new GroupTopic_Bean();
				groupTopic.setID(cursor.getString(cursor
						.getColumnIndex(idColumn)));
				groupTopic.setGroupID(cursor.getString(cursor
						.getColumnIndex(groupIdColumn)));
				groupTopic.setTitle(cursor.getString(cursor
						.getColumnIndex(titleColumn)));
				groupTopic.setDescription(cursor.getString(cursor
						.getColumnIndex(descriptionColumn)));
				groupTopic.setAttachment(cursor.getString(cursor
						.getColumnIndex(attachmentColumn)));
				groupTopic.setPostDate(cursor.getString(cursor
						.getColumnIndex(postDateColumn)));
				groupTopic.setPostedBy(cursor.getString(cursor
						.getColumnIndex(postedByColumn)));
				groupTopic.setUserType(cursor.getString(cursor
						.getColumnIndex(userTypeColumn)));
				groupTopic.setIsDelete(cursor.getString(cursor
						.getColumnIndex(isDeleteColumn)));
				groupTopic.setIsActive(cursor.getString(cursor
						.getColumnIndex(isActiveColumn)));
				groupTopic.setUserid(cursor.getString(cursor
						.getColumnIndex(userIdColumn)));
				groupTopic.setAddremove(cursor.getString(cursor
						.getColumnIndex(addRemoveColumn)));

				returnList.add(groupTopic);
			} while (cursor.moveToNext());
		}

		return returnList;
	}

	/**
	 * ID carries a unique index, so at most one row matches and moveToFirst lands on it.
	 */
	public String getGroupIdById(String id) {
		String query = "SELECT  * FROM " + tableName + " where " + idColumn
				+ " = ?";
		SQLiteDatabase db = dbHelper.getWritableDatabase();

		Cursor cursor = db.rawQuery(query, new String[] { String.valueOf(id) });
		cursor.moveToFirst();
		return cursor.getString(cursor
				.getColumnIndex(groupIdColumn));
	}

	/**
	 * Same single-row lookup by ID as getGroupIdById, reading the Title column instead.
	 */
	public String getTitleById(String id) {
		String query = "SELECT  * FROM " + tableName + " where " + idColumn
				+ " = ?";
		SQLiteDatabase db = dbHelper.getWritableDatabase();

		Cursor cursor = db.rawQuery(query, new String[] { String.valueOf(id) });
		cursor.moveToFirst();
		return cursor.getString(cursor
				.getColumnIndex(titleColumn));
	}

	public void insertTopics(ArrayList<GroupTopic_Bean> topics) {

		// Twelve placeholders, bound by position in the loop below in the same order as the column
		// list. Adding a column needs a matching placeholder and bind index.
		String sql = "INSERT OR REPLACE INTO " + tableName + "(" + idColumn
				+ "  ," + groupIdColumn + "  ," + titleColumn + "  ,"
				+ descriptionColumn + "  ," + attachmentColumn + "  ,"
				+ postDateColumn + "  ," + postedByColumn + "  ,"
				+ userTypeColumn + "  ," + isDeleteColumn + "  ,"
				+ isActiveColumn + "  ," + userIdColumn + "  ,"
				+ addRemoveColumn
				+ ")VALUES ( ?,?,?,?,?,?,?,?,?,?,?,?)";

		SQLiteDatabase db = dbHelper.getWritableDatabase();

		db.beginTransaction();

		// The statement is declared null and compiled inside the try, so a failing
		// compileStatement still reaches endTransaction. The null check keeps close from running
		// on a statement that was never created.
		SQLiteStatement stmt = null;
		try {
		stmt = db.compileStatement(sql);
		for (int i = 0; i < topics.size(); i++) {
			// bindString throws on a null value, so every bean field must be non-null; a throw
			// here rolls back the whole batch.
			stmt.bindString(1, topics.get(i).getID());
			stmt.bindString(2, topics.get(i).getGroupID());
			stmt.bindString(3, topics.get(i).getTitle());
			stmt.bindString(4, topics.get(i).getDescription());
			stmt.bindString(5, topics.get(i).getAttachment());
			stmt.bindString(6, topics.get(i).getPostDate());
			stmt.bindString(7, topics.get(i).getPostedBy());
			stmt.bindString(8, topics.get(i).getUserType());
			stmt.bindString(9, topics.get(i).getIsDelete());
			stmt.bindString(10, topics.get(i).getIsActive());
			stmt.bindString(11, topics.get(i).getUserid());
			stmt.bindString(12, topics.get(i).getAddremove());
			stmt.execute();
			stmt.clearBindings();
		}

		// Success is marked only after the loop, so one failed row undoes every row written before
		// it in the same call.
		db.setTransactionSuccessful();
		} finally {
			if (stmt != null) {
				stmt.close();
			}
			db.endTransaction();
		}

	}

	/**
	 * Sets Addremove on every topic of the group across all users, giving deleteTopic a value to
	 * match on.
	 */
	public void updateAddRemoveByGroupId(String addremove, String id) {
		SQLiteDatabase database = dbHelper.getWritableDatabase();
		database.execSQL("update " + tableName + " set " + addRemoveColumn
				+ "=? where " + groupIdColumn + " = ?",
				new Object[] { String.valueOf(addremove), String.valueOf(id) });
	}

}
