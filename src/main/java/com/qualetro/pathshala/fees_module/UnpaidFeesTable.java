/*
 * Keeps pending-fee entries in a local SQLite table and returns them per user. createTable defines
 * the columns, and upgradeToVersion89 rebuilds the table. inserData replaces the whole table
 * contents with a new batch in one transaction, filing each row under the current USER_ID
 * preference. fetchUnPaidFee then reads back one user's rows as UnPaidFeesPojo objects.
 */
package com.qualetro.pathshala.fees_module;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.qualetro.pathshala.Pathshala;
import com.qualetro.pathshala.common.PrefHelper;
import com.qualetro.pathshala.db.PathshalaDbHelper;

import java.util.ArrayList;
import java.util.List;

public class UnpaidFeesTable {
    PathshalaDbHelper databaseHandler;

    // Table
    public String PENDING_FEES_TABLE = "pending_fees_table";

    // Columns

    public String KEY_FEES_PAY_ID = "FeesPayId";
    public String KEY_PARTICULAR = "Particular";
    public String KEY_PENDING_FEES = "Pending_Fees";
    public String KEY_TERM = "Term";
    public String KEY_DUE_DATE = "Due_Date";
    public String KEY_CURRENT_USER_ID = "user_id";
    public String KEY_PAYMENT_URL = "PaymentUrl";

     public String FeesCategoryId="FeesCategoryId";



    public UnpaidFeesTable(PathshalaDbHelper db) {
        this.databaseHandler = db;
    }

    // This create the table
    public void createTable(SQLiteDatabase db) {
        // Create table
        String CREATE_FEES_PENDING_TABLE = "CREATE TABLE IF NOT EXISTS " + PENDING_FEES_TABLE + "("
                + KEY_FEES_PAY_ID + " LONG," + KEY_CURRENT_USER_ID + " INTEGER,"
                + KEY_PENDING_FEES + " LONG," + KEY_TERM + " TEXT,"
                + KEY_DUE_DATE + " TEXT," + KEY_PAYMENT_URL + " TEXT,"
                + KEY_PARTICULAR + " TEXT,"
                + FeesCategoryId + " TEXT" + ")";

        // execute these sql's
        db.execSQL(CREATE_FEES_PENDING_TABLE);
    }

    public void upgradeToVersion89(SQLiteDatabase db) {
        try {
            // Dropping and recreating discards every stored row, so the list stays empty until
            // inserData runs again; an exception is printed and the method returns normally.
            db.execSQL("DROP TABLE IF EXISTS " + PENDING_FEES_TABLE);
            createTable(db);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void deleteData() {
        try {
            SQLiteDatabase db = databaseHandler.getWritableDatabase();
            // Removes rows for all users, not only the current one.
            db.execSQL("DELETE FROM " + PENDING_FEES_TABLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The table has no primary key or unique index, so CONFLICT_REPLACE finds nothing to replace
     * and each insert adds a row. Repeats are kept out only by the DELETE at the start of the same
     * transaction.
     */
    public void inserData(ArrayList<UnPaidFeesPojo> list) {
        try {
            SQLiteDatabase db = databaseHandler.getWritableDatabase();
            db.beginTransaction();
            try {
            // The delete and the inserts share one transaction, so if any insert throws,
            // endTransaction rolls back the delete too and the old rows remain.
            db.execSQL("DELETE FROM " + PENDING_FEES_TABLE);
            // One ContentValues object is reused and cleared after each insert, so no value
            // carries into the next row.
            ContentValues contentValues = new ContentValues();
            for (int i = 0; i < list.size(); i++) {
                // A missing payment URL is stored as an empty string, which the adapter reads as
                // no URL and hides the payment button.
                String paymentURL = "";
                if (list.get(i).getPaymentUrl() != null) {
                    paymentURL = list.get(i).getPaymentUrl();
                }

                contentValues.put(KEY_FEES_PAY_ID, String.valueOf(list.get(i).getFeesPayId()));
                contentValues.put(KEY_CURRENT_USER_ID, String.valueOf(PrefHelper.getInt2(Pathshala.getInstance(), "USER_ID", 0)));
                contentValues.put(KEY_PENDING_FEES, String.valueOf(list.get(i).getPending_fees()));
                // Appending "", and String.valueOf, store a null term, category id, fees id or
                // particular as the text "null"; a null due date is stored as SQL NULL.
                contentValues.put(KEY_TERM, list.get(i).getTerm() + "");
                contentValues.put(KEY_DUE_DATE, list.get(i).getDuedate());
                contentValues.put(KEY_PAYMENT_URL, paymentURL);
                contentValues.put(FeesCategoryId, list.get(i).getFeesCategoryId()+"");
                contentValues.put(KEY_PARTICULAR, String.valueOf(list.get(i).getParticular()));

                db.insertWithOnConflict(PENDING_FEES_TABLE, null, contentValues, SQLiteDatabase.CONFLICT_REPLACE);
                contentValues.clear();
            }
            db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        } catch (Exception e) {
            // On failure the error is only printed.
            e.printStackTrace();
        }
    }

    // fetch the pending fees stored for the given user
    public List<UnPaidFeesPojo> fetchUnPaidFee(int studentID) {

        // The int id is embedded in the query, so 42 gives user_id=42, and no match returns an
        // empty list. Only the cursor is closed here, not the database handle.
        List<UnPaidFeesPojo> unpaidFees = new ArrayList<>();

        // select query
        String selectQuery = "SELECT * FROM "
                + PENDING_FEES_TABLE + " where " + KEY_CURRENT_USER_ID + "=" + studentID;
        // Only reads, yet uses the writable handle.
        SQLiteDatabase db = databaseHandler.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                UnPaidFeesPojo data = new UnPaidFeesPojo();
                data.setFeesPayId(cursor.getString(cursor.getColumnIndex(KEY_FEES_PAY_ID)));
                data.setPending_fees(cursor.getString(cursor.getColumnIndex(KEY_PENDING_FEES)));
                data.setDuedate(cursor.getString(cursor.getColumnIndex(KEY_DUE_DATE)));
                data.setTerm(cursor.getString(cursor.getColumnIndex(KEY_TERM)));
                data.setParticular(cursor.getString(cursor.getColumnIndex(KEY_PARTICULAR)));
                data.setPaymentUrl(cursor.getString(cursor.getColumnIndex(KEY_PAYMENT_URL)));
                data.setFeesCategoryId(cursor.getString(cursor.getColumnIndex(FeesCategoryId)));

                // add
                unpaidFees.add(data);
            } while (cursor.moveToNext());
        }
        cursor.close();
        // return list
        return unpaidFees;
    }
}
