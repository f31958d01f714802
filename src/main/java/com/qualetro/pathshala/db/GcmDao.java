/*
 * Keeps one row of device registration data per user in a single SQLite table. createTable builds
 * the table and its unique user index, and addDeviceColumn adds the device column with ALTER
 * TABLE. saveAll upserts a batch inside one transaction and then notifies the helper. getAll,
 * hasAny and existsForUser read the table back through the helper's readable database.
 */
package com.qualetro.pathshala.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.qualetro.pathshala.beanclasses.Gcm_Bean;

import java.util.ArrayList;
import java.util.List;

public class GcmDao {
    public String tableName = "gcm";

	public String userIdColumn = "userid";
	public String gcmIdColumn = "gcmid";
	public String appVersionColumn = "appversion";
	public String imeiColumn = "imei";
	public String addRemoveColumn = "addremove";
	public String deviceColumn = "device";

    PathshalaDbHelper dbHelper;

    public GcmDao(PathshalaDbHelper dbHelper){
        this.dbHelper = dbHelper;
    }

    public void createTable(SQLiteDatabase db) {
        String createTableSQL = "CREATE TABLE " + tableName + "(" + userIdColumn + " TEXT," + gcmIdColumn + " TEXT," +
        appVersionColumn + " TEXT," + imeiColumn + " TEXT," + addRemoveColumn + " TEXT," + deviceColumn + " TEXT)";
		// The unique index allows at most one row per userid, so the INSERT OR REPLACE in saveAll
		// swaps out a user's old row instead of failing on the duplicate.
		String uniqueIndex = "CREATE UNIQUE INDEX gcm_index ON " + tableName + " (" + userIdColumn + ")";

		db.execSQL(createTableSQL);
		db.execSQL(uniqueIndex);
    }

	public List<Gcm_Bean> getAll(){
		List<Gcm_Bean> resultList = new ArrayList<Gcm_Bean>();
		String selectQuery = "SELECT  * FROM " + tableName;
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);

		try {
		if (cursor.moveToFirst()) {
			do {
				Gcm_Bean g = new Gcm_Bean();
				// Columns are looked up by name, so their order in the table does not matter, but
				// each named column, device included, must exist.
				g.setUserid(cursor.getString(cursor.getColumnIndex(userIdColumn)));
				g.setGcmid(cursor.getString(cursor.getColumnIndex(gcmIdColumn)));
				g.setAppversion(cursor.getString(cursor.getColumnIndex(appVersionColumn)));
				g.setImei(cursor.getString(cursor.getColumnIndex(imeiColumn)));
				g.setAddremove(cursor.getString(cursor.getColumnIndex(addRemoveColumn)));
				g.setDevice(cursor.getString(cursor.getColumnIndex(deviceColumn)));
				resultList.add(g);
			} while (cursor.moveToNext());
		}
		} finally {
		cursor.close();
		}

		return resultList;
	}

	public boolean hasAny(){
		// COUNT(*) yields exactly one row even on an empty table, so moveToFirst always succeeds
		// and getInt(0) is 0 when nothing is stored.
		String selectQuery = "SELECT  COUNT(*) AS " + "rowcount" + " FROM " + tableName;
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);
		cursor.moveToFirst();
		int count = cursor.getInt(0);
		cursor.close();
		if(count > 0){
			return true;
		}
		return false;
	}

    public boolean existsForUser(String userid){
        String selectQuery = "SELECT  COUNT(*) AS " + "rowcount" + " FROM " + tableName + " where " + userIdColumn + " = ?";
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // String.valueOf on a null userid gives the text "null", so a null argument matches only
        // rows whose userid is that literal text.
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(userid)});
        cursor.moveToFirst();
        int count = cursor.getInt(0);
        cursor.close();
        if (count > 0) {
            return true;
        }
        return false;
    }

	public void saveAll(ArrayList<Gcm_Bean> gcmData) {
		String query = "INSERT OR REPLACE INTO " + tableName + "(" + userIdColumn + "  ," + gcmIdColumn + "  ,"
		+ appVersionColumn + "  ," + imeiColumn + "  ," + addRemoveColumn + "  ," + deviceColumn + ")VALUES ( ?,?,?,?,?,?)";
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.beginTransaction();
		// endTransaction in finally: a null field throws, and an open transaction would keep the
		// database's only connection from every later query.
		try {
		SQLiteStatement cQuery = db.compileStatement(query);

		// One compiled statement is reused for every row, and clearBindings resets its parameters
		// before the next row is bound.
		for (int i = 0; i < gcmData.size(); i++) {
			cQuery.bindString(1, gcmData.get(i).getUserid());
			cQuery.bindString(2, gcmData.get(i).getGcmid());
			cQuery.bindString(3, gcmData.get(i).getAppversion());
			cQuery.bindString(4, gcmData.get(i).getImei());
			cQuery.bindString(5, gcmData.get(i).getAddremove());
			cQuery.bindString(6, gcmData.get(i).getDevice());
			cQuery.execute();
			cQuery.clearBindings();
		}

		db.setTransactionSuccessful();
		} finally {
		db.endTransaction();
		}
		// This runs only after the batch has committed; if a bind throws, the exception propagates
		// past the finally and this call is skipped.
		dbHelper.onTablesCreated();
	}

    public void addDeviceColumn(SQLiteDatabase db) {
		String q = "ALTER TABLE " + tableName + " ADD COLUMN " + deviceColumn + " TEXT";
		// A failure, such as the column already existing, is printed and swallowed, so repeat
		// calls do not throw.
		try{
			db.execSQL(q);
		}catch(Exception e){
			e.printStackTrace();
		}
    }
}
