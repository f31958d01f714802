/*
 * Keeps discussion topic comments in a local SQLite table of text columns and maps its rows to and
 * from DiscussionTopicComment_Bean. A unique index on comment ID and Userid keys each row.
 * insertComments upserts a batch in one transaction. getCommentsByPostAndUser returns one user's
 * comments on a post, sorted by CommentDate. updateAddRemoveByPostId and deleteComment set and
 * match the Addremove column for a post. createTable must run before the other methods, which
 * reach the database through the shared PathshalaDbHelper.
 */
package com.qualetro.pathshala.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.qualetro.pathshala.beanclasses.DiscussionTopicComment_Bean;

import java.util.ArrayList;
import java.util.List;

public class DiscussionTopicCommentTable {

	public String tableName = "discussion_topic_comment";

	public String idColumn = "ID";
	public String postIdColumn = "PostID";
	public String postedByColumn = "PostedBy";
	public String userTypeColumn = "UserType";
	public String commentColumn = "Comment";
	public String commentDateColumn = "CommentDate";
	public String isDeleteColumn = "IsDelete";
	public String isActiveColumn = "IsActive";
	public String postedByNameColumn = "PostedByName";
	public String userIdColumn="Userid";
	public String addRemoveColumn="Addremove";
	

	PathshalaDbHelper dbHelper;

	public DiscussionTopicCommentTable(PathshalaDbHelper dbHelper) {

		this.dbHelper = dbHelper;

	}

	public void createTable(SQLiteDatabase db) {

		String createTableStatement = "CREATE TABLE "
				+ tableName + "(" + idColumn
				+ " TEXT," + postIdColumn
				+ " TEXT," + postedByColumn
				+ " TEXT," + userTypeColumn
				+ " TEXT," + commentColumn
				+ " TEXT," + commentDateColumn
				+ " TEXT," + isDeleteColumn
				+ " TEXT," + isActiveColumn
				+ " TEXT," + postedByNameColumn
				+ " TEXT," + userIdColumn
				+ " TEXT," + addRemoveColumn
				+ " TEXT)";

		
		// INSERT OR REPLACE conflicts on (ID, Userid), so the same comment ID cached for two users
		// is kept twice, once per user.
		String createIndexStatement = "CREATE UNIQUE INDEX "
				+ "discussiontopiccomment_index" + " ON " + tableName + " ("
				+ idColumn+","+userIdColumn+")";

		db.execSQL(createTableStatement);
		db.execSQL(createIndexStatement);

	}

	/**
	 * A row is removed only when Addremove, PostID and Userid all match. A null addremove is bound
	 * as NULL and removes nothing.
	 */
	public void deleteComment(String addremove, String postid, String userid) {
		SQLiteDatabase database = dbHelper.getWritableDatabase();
		database.execSQL("Delete from " + tableName + " where "
				+ addRemoveColumn + " = ? and " + postIdColumn
				+ " = ? and " + userIdColumn + " = ?",
				new Object[] { addremove, String.valueOf(postid), String.valueOf(userid) });
	}
	
	/**
	 * Both the post and the user filter apply, so comments cached under another user for the same
	 * post are not returned. With no match the list is empty.
	 */
	public List<DiscussionTopicComment_Bean> getCommentsByPostAndUser(String id,String userid) {

		List<DiscussionTopicComment_Bean> returnList = new ArrayList<DiscussionTopicComment_Bean>();

		String query = "SELECT  * FROM " + tableName + " where "
				+ postIdColumn + " = ? and "+userIdColumn+" = ? ORDER BY " + commentDateColumn + " ASC";
		SQLiteDatabase db = dbHelper.getWritableDatabase();

		Cursor cursor = db.rawQuery(query, new String[] { String.valueOf(id), String.valueOf(userid) });
		if (cursor.moveToFirst()) {
			do {
				DiscussionTopicComment_Bean comment = new DiscussionTopicComment_Bean();
				comment.setID(cursor.getString(cursor.getColumnIndex(idColumn)));
				comment.setPostID(cursor.getString(cursor.getColumnIndex(postIdColumn)));
				comment.setPostedBy(cursor.getString(cursor.getColumnIndex(postedByColumn)));
				comment.setUserType(cursor.getString(cursor.getColumnIndex(userTypeColumn)));
				comment.setComment(cursor.getString(cursor.getColumnIndex(commentColumn)));
				comment.setCommentDate(cursor.getString(cursor.getColumnIndex(commentDateColumn)));
				comment.setIsDelete(cursor.getString(cursor.getColumnIndex(isDeleteColumn)));
				comment.setIsActive(cursor.getString(cursor.getColumnIndex(isActiveColumn)));
				comment.setPostedByName(cursor.getString(cursor.getColumnIndex(postedByNameColumn)));
				comment.setUserid(cursor.getString(cursor.getColumnIndex(userIdColumn)));
				comment.setAddremove(cursor.getString(cursor.getColumnIndex(addRemoveColumn)));
				
				returnList.add(comment);
			} while (cursor.moveToNext());
		}

		// The cursor is closed only after all rows have been copied into beans, since the beans
		// hold plain strings and need nothing from it.
		cursor.close();
		return returnList;
	}

	/**
	 * As in the topic and group inserts, a failure here ends the transaction without marking it
	 * successful, so the whole batch rolls back, and the exception reaches the caller.
	 */
	public void insertComments(ArrayList<DiscussionTopicComment_Bean> comments) {

		String sql = "INSERT OR REPLACE INTO "
				+ tableName + "(" + idColumn
				+ "  ," + postIdColumn
				+ "  ," + postedByColumn
				+ "  ," + userTypeColumn
				+ "  ," + commentColumn
				+ "  ," + commentDateColumn
				+ "  ," + isDeleteColumn
				+ "  ," + isActiveColumn
				+ "  ," + postedByNameColumn
				+ "  ," + userIdColumn
				+ "  ," + addRemoveColumn
				+ ")VALUES ( ?,?,?,?,?,?,?,?,?,?,?)";

		SQLiteDatabase db = dbHelper.getWritableDatabase();

		db.beginTransaction();

		SQLiteStatement stmt = db.compileStatement(sql);
		try {
			for (int i = 0; i < comments.size(); i++) {
				// Bind indexes follow the column order of the INSERT above. Each getter must
				// return non-null, since bindString rejects null.
				stmt.bindString(1, comments.get(i).getID());
				stmt.bindString(2, comments.get(i).getPostID());
				stmt.bindString(3, comments.get(i).getPostedBy());
				stmt.bindString(4, comments.get(i).getUserType());
				stmt.bindString(5, comments.get(i).getComment());
				stmt.bindString(6, comments.get(i).getCommentDate());
				stmt.bindString(7, comments.get(i).getIsDelete());
				stmt.bindString(8, comments.get(i).getIsActive());
				stmt.bindString(9, comments.get(i).getPostedByName());
				stmt.bindString(10, comments.get(i).getUserid());
				stmt.bindString(11, comments.get(i).getAddremove());
				stmt.execute();
				stmt.clearBindings();
			}

			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}

	}

	/**
	 * Updates every comment row of the post for all users. deleteComment later matches those rows
	 * by Addremove value, post and user.
	 */
	public void updateAddRemoveByPostId(String addremove, String postid) {
		SQLiteDatabase database = dbHelper.getWritableDatabase();
		database.execSQL("update " + tableName + " set " + addRemoveColumn
				+ "=? where " + postIdColumn + " = ?",
				new Object[] { String.valueOf(addremove), String.valueOf(postid) });
	}

}
