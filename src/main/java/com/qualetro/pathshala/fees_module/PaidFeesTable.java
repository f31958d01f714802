/*
 * Stores a user's paid-fee records in a local SQLite table and reads them back. createTable builds
 * the table and a unique index on id, so it must run before inserData or fetchPaidData; dropTable
 * and deleteData remove the table or its rows. inserData writes a batch in one transaction, filing
 * every row under the current USER_ID preference. fetchPaidData returns the rows whose user_id
 * matches the id it is given, as PaidFeesData objects with every field read as a string.
 */
package com.qualetro.pathshala.fees_module;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.qualetro.pathshala.Pathshala;
import com.qualetro.pathshala.common.PrefHelper;
import com.qualetro.pathshala.db.PathshalaDbHelper;

import java.util.ArrayList;
import java.util.List;

public class PaidFeesTable {
    PathshalaDbHelper databaseHandler;
    // Table
    public String PAID_FEES_TABLE="paid_fees_table";

    // Columns
    public String KEY_ID="id";
    /**
     * These column names are shared by the CREATE, INSERT and SELECT statements below, so a change
     * here reaches all three.
     */
    public String KEY_PENDING_FEES="Pending_fees";
    public String KEY_PAID_FEES ="Paid_Fees";
    public String KEY_ACTUAL_FEES ="Actual_Fees";
    public String KEY_TERM ="Term";
    public String KEY_DATE="Date";
    public String KEY_CURRENT_USER_ID="user_id";
    public String KEY_RECEIPT_NO="Receipt_No";
    public String KEY_COLLECTED_FEES="Collected_Fees";


    public PaidFeesTable(PathshalaDbHelper db){
        this.databaseHandler = db;
    }

    // This create the table
    public void createTable(SQLiteDatabase db) {
        // Create table
        String CREATE_FEES_PAID_TABLE = "CREATE TABLE IF NOT EXISTS " + PAID_FEES_TABLE + "("
                + KEY_ID + " INTEGER," + KEY_CURRENT_USER_ID + " INTEGER,"
                + KEY_PENDING_FEES + " TEXT," + KEY_PAID_FEES + " LONG," + KEY_ACTUAL_FEES + " LONG," + KEY_TERM + " TEXT,"
                + KEY_DATE + " TEXT primary key," + KEY_RECEIPT_NO + " TEXT,"
                + KEY_COLLECTED_FEES + " TEXT)";
        // Two uniqueness rules apply: Date is the primary key and id has this unique index. Under
        // INSERT OR REPLACE, a new row whose Date or id matches a stored row deletes that row
        // first, so two payments with the same date text keep only the later one. LONG columns get
        // NUMERIC affinity in SQLite, so a bound "1500" is stored as the number 1500.
        String CREATE_INDEX = "CREATE UNIQUE INDEX IF NOT EXISTS paid_fees_id_index ON " + PAID_FEES_TABLE + " (" + KEY_ID + ")";
        // execute these sql's
        db.execSQL(CREATE_FEES_PAID_TABLE);
        db.execSQL(CREATE_INDEX);
    }

    public void dropTable(SQLiteDatabase db) {
        try {
            // SQLite matches table names without regard to case, so this name refers to
            // paid_fees_table; errors are printed and swallowed.
            db.execSQL("DROP TABLE IF EXISTS `Paid_Fees_Table`");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void  deleteData(){
        try {
            SQLiteDatabase db = databaseHandler.getWritableDatabase();
            // Empties the table for every user, not only the current one, and leaves the table and
            // index in place.
            db.execSQL("DELETE FROM "+"`Paid_Fees_Table`");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public void inserData(ArrayList<PaidFeesData> list) {
        String sql = "INSERT OR REPLACE INTO " + PAID_FEES_TABLE + "("+KEY_ID+"  ," + KEY_CURRENT_USER_ID + "  ," + KEY_PENDING_FEES + "  ," + KEY_PAID_FEES + "  ," + KEY_ACTUAL_FEES + "  ," + KEY_TERM + "  ,"  + KEY_DATE + "  ," + KEY_RECEIPT_NO + "  ," + KEY_COLLECTED_FEES + ")" + "VALUES (?,?,?,?,?,?,?,?,?)";
        SQLiteDatabase db = databaseHandler.getWritableDatabase();
        db.beginTransaction();
        try {
        SQLiteStatement stmt = db.compileStatement(sql);
        for(int i=0;i<list.size();i++){
            stmt.bindString(1, String.valueOf(list.get(i).getId()));
            // user_id comes from the value PrefHelper.getInt2 returns for "USER_ID" (default 0),
            // not from the list item, so the whole batch is filed under that one id.
            stmt.bindString(2, String.valueOf(PrefHelper.getInt2(Pathshala.getInstance(), "USER_ID", 0)));
            stmt.bindString(3, String.valueOf(list.get(i).getPending_fess()));
            stmt.bindString(4,String.valueOf(list.get(i).getPaidFees()));
            stmt.bindString(5,String.valueOf(list.get(i).getActualFees()));
            // bindString does not accept null, so a row with no term or date throws here, and the
            // transaction is then ended without being marked successful.
            stmt.bindString(6, list.get(i).getTerm());
            stmt.bindString(7, list.get(i).getDate());
            stmt.bindString(8,String.valueOf(list.get(i).getReceiptNo()));
            stmt.bindString(9, String.valueOf(list.get(i).getCollectedFees()));
            stmt.executeInsert();
            // Clearing the bindings lets the one compiled statement be reused for the next item.
            stmt.clearBindings();
        }
        // The transaction is marked successful only after every row is inserted; if any bind or
        // insert throws, endTransaction rolls back the whole batch.
        db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
    /**
     * The int studentId is concatenated into the query, so 42 selects rows with user_id=42. No
     * match gives an empty list.
     */
    public List<PaidFeesData> fetchPaidData(int studentId) {
        List<PaidFeesData> paidFees = new ArrayList<>();
        // select query
        String selectQuery = "SELECT * FROM "
                + PAID_FEES_TABLE+" where "+KEY_CURRENT_USER_ID+"="+studentId;
        SQLiteDatabase db = databaseHandler.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                PaidFeesData data = new PaidFeesData();
                data.setId(cursor.getString(cursor.getColumnIndex(KEY_ID)));
                data.setPending_fess(cursor.getString(cursor.getColumnIndex(KEY_PENDING_FEES)));
                data.setPaidFees(cursor.getString(cursor.getColumnIndex(KEY_PAID_FEES)));
                data.setActualFees(cursor.getString(cursor.getColumnIndex(KEY_ACTUAL_FEES)));
                data.setTerm(cursor.getString(cursor.getColumnIndex(KEY_TERM)));
                data.setDate(cursor.getString(cursor.getColumnIndex(KEY_DATE)));
                data.setReceiptNo(cursor.getString(cursor.getColumnIndex(KEY_RECEIPT_NO)));
                data.setCollectedFees(cursor.getString(cursor.getColumnIndex(KEY_COLLECTED_FEES)));
                // add
                paidFees.add(data);
            } while (cursor.moveToNext());
        }
        // The cursor is closed, then the database handle is closed after reading.
        cursor.close();
        db.close();
        // return list
        return paidFees;
    }
}
