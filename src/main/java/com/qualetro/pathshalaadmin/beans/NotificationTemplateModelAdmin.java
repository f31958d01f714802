/*
 * Models one notification template and stores templates in a local SQLite table, using a shared
 * set of column-name constants. createTable builds the table and a unique index, and
 * upgradeToVersion13 adds school_id to tables created before that column existed. insertData saves
 * one template with replace, and the two query methods read rows back into new instances. The
 * instance these methods are called on only serves as a handle: they work on their arguments and
 * the database and never touch its own fields.
 */
package com.qualetro.pathshalaadmin.beans;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.qualetro.pathshalaadmin.database.AdminDatabaseHelper;

import java.util.ArrayList;
import java.util.List;

public class NotificationTemplateModelAdmin {

	@SuppressWarnings("unused")
	private static transient String TAG = NotificationTemplateModelAdmin.class
			.getSimpleName();

	int Temp_Id;
	String name;
	String template;
	boolean IsActive;
	boolean IsDelete;
	int SchoolID;
	/**
	 * The DDL and the queries all build their SQL from these constants. Changing one therefore
	 * renames the column for new tables and for queries alike, while tables already on a device
	 * keep the old name.
	 */
	public static final transient String KEY_TABLE_NOTIFICATON_TEMPLATE_MASTER = "notification_template_master";
	public static final transient String KEY_ID = "_id";
	public static final transient String KEY_TEMPLATE_ID = "template_id";
	public static final transient String KEY_NAME = "_name";
	public static final transient String KEY_TEMPLATE = "template";
	public static final transient String KEY_ISACTIVE = "isActive";
	public static final transient String KEY_ISDELETED = "isDeleted";
	public static final transient String KEY_SCHOOL_ID = "school_id";

	public void createTable(SQLiteDatabase db) {
		// Both statements share one try, so if CREATE TABLE throws, for example because the table
		// already exists, the index is never attempted and the error is only printed.
		try {

			db.execSQL("CREATE TABLE "
					+ KEY_TABLE_NOTIFICATON_TEMPLATE_MASTER + "(" + KEY_ID
					+ " INT" + " AUTOINCREAMENT" + "," + KEY_TEMPLATE_ID
					+ " INT PRIMARY KEY, " + KEY_NAME + " TEXT, "
					+ KEY_TEMPLATE + " TEXT, " + KEY_ISACTIVE + " INT, "
					+ KEY_ISDELETED + " INT," + KEY_SCHOOL_ID + " INT" + ")");
			db.execSQL("CREATE UNIQUE INDEX " + "notificationtemplatemaster"
					+ "_index" + " ON " + KEY_TABLE_NOTIFICATON_TEMPLATE_MASTER
					+ " (" + KEY_ID + "," + KEY_TEMPLATE_ID + ")");

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public List<NotificationTemplateModelAdmin> getAllNotificationTemplates(
			AdminDatabaseHelper dbHelper, String selectedSchool) {

		List<NotificationTemplateModelAdmin> notification_template = new ArrayList<NotificationTemplateModelAdmin>();

		String selectQuery = "SELECT  * FROM "
				+ KEY_TABLE_NOTIFICATON_TEMPLATE_MASTER + " WHERE "
				+ KEY_SCHOOL_ID + "=?";

		// Only the cursor is closed afterwards; the database obtained here is left open.
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		Cursor c = db.rawQuery(selectQuery,
				new String[] { String.valueOf(selectedSchool) });

		// A placeholder always goes first, with id 0, an empty template and the label -- Select
		// One --. The list is therefore never empty and stored templates start at index 1; a
		// school with two templates yields three entries.
		NotificationTemplateModelAdmin default_notification_template_message = new NotificationTemplateModelAdmin();
		default_notification_template_message.setTemp_Id(0);
		default_notification_template_message.setTemplate("");
		default_notification_template_message.setName("-- Select One --");
		notification_template.add(default_notification_template_message);
		// looping through all rows and adding to list
		if (c.moveToFirst()) {
			// Each row fills name, template, id and school. The active and deleted flags are not
			// read, so they stay false on the returned objects.
			do {
				NotificationTemplateModelAdmin notification_template_message = new NotificationTemplateModelAdmin();
				notification_template_message.setName(c.getString((c.getColumnIndex(KEY_NAME))));
				notification_template_message
						.setTemplate(c.getString((c.getColumnIndex(KEY_TEMPLATE))));
				notification_template_message.setTemp_Id(c.getInt((c
						.getColumnIndex(KEY_TEMPLATE_ID))));
				notification_template_message.setSchoolID(c.getInt((c
						.getColumnIndex(KEY_SCHOOL_ID))));
				notification_template.add(notification_template_message);
			} while (c.moveToNext());
		}
		c.close();

		return notification_template;
	}

	public String getName() {
		return name;
	}

	/**
	 * When no row matches, returns a fresh template with a null name and id 0 rather than null, so
	 * a missing template shows up as id 0. Unlike the list query, this one does not read the
	 * school id.
	 */
	public NotificationTemplateModelAdmin getNotificationTemplateById(
			AdminDatabaseHelper dbHelper, int NotificationMessageId) {

		NotificationTemplateModelAdmin notification_template_message;
		notification_template_message = new NotificationTemplateModelAdmin();
		String selectQuery = "SELECT  * FROM "
				+ KEY_TABLE_NOTIFICATON_TEMPLATE_MASTER + " where "
				+ KEY_TEMPLATE_ID + " = '" + NotificationMessageId + "'";

		SQLiteDatabase db = dbHelper.getWritableDatabase();
		Cursor c = db.rawQuery(selectQuery, null);

		// looping through all rows and adding to list
		if (c.moveToFirst()) {
			// template_id is the primary key, so at most one row can match; with more rows, the
			// loop would keep only the last one.
			do {
				notification_template_message = new NotificationTemplateModelAdmin();
				notification_template_message.setName(c.getString((c
						.getColumnIndex(KEY_NAME))));
				notification_template_message.setTemplate(c.getString((c
						.getColumnIndex(KEY_TEMPLATE))));
				notification_template_message.setTemp_Id(c.getInt((c
						.getColumnIndex(KEY_TEMPLATE_ID))));
			} while (c.moveToNext());
		}
		c.close();
		return notification_template_message;
	}

	public int getSchoolID() {
		return SchoolID;
	}

	public int getTemp_Id() {
		return Temp_Id;
	}

	public String getTemplate() {
		return template;
	}

	/**
	 * SQLiteDatabase.replace inserts the row, or on a clash with the primary key template_id
	 * replaces the old row, so saving a template with an existing id overwrites it. replace
	 * returns -1 on failure, and its long row id is cast to int.
	 */
	public int insertData(AdminDatabaseHelper dbHelper,
			NotificationTemplateModelAdmin template) {

		ContentValues values = new ContentValues();
		values.put(KEY_TEMPLATE_ID, template.getTemp_Id());
		values.put(KEY_NAME, template.getName());
		values.put(KEY_TEMPLATE, template.getTemplate());
		// The flags go into INT columns as 1 for true and 0 for false.
		values.put(KEY_ISACTIVE, template.isActive() == true ? 1 : 0);
		values.put(KEY_ISDELETED, template.isDelete() == true ? 1 : 0);
		values.put(KEY_SCHOOL_ID, template.getSchoolID());

		SQLiteDatabase db = dbHelper.getWritableDatabase();

		// insert row
		int id = (int) db.replace(KEY_TABLE_NOTIFICATON_TEMPLATE_MASTER, null,
				values);
		// Closing the helper after the write also closes the database it handed out, so later
		// calls reopen it through getWritableDatabase.
		dbHelper.close();
		dbHelper.close();

		return id;
	}

	public boolean isActive() {
		return IsActive;
	}

	public boolean isDelete() {
		return IsDelete;
	}

	public void setIsActive(boolean isActive) {
		IsActive = isActive;
	}

	public void setIsDelete(boolean isDelete) {
		IsDelete = isDelete;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setSchoolID(int schoolID) {
		SchoolID = schoolID;
	}

	public void setTemp_Id(int temp_Id) {
		Temp_Id = temp_Id;
	}

	public void setTemplate(String template) {
		this.template = template;
	}

	/**
	 * createTable already includes school_id, so on such tables ADD COLUMN fails. The exception is
	 * caught and printed, and the method returns normally either way.
	 */
	public void upgradeToVersion13(SQLiteDatabase db) {
		try {
			db.execSQL("ALTER TABLE " + KEY_TABLE_NOTIFICATON_TEMPLATE_MASTER
					+ " ADD COLUMN " + KEY_SCHOOL_ID + " INT");
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
