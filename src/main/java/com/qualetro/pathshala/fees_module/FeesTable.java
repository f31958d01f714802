/*
 * Stores fee records for the signed-in user in a local SQLite table and reads them back split by
 * payment state. createTable builds the schema for new databases, while upgradeToVersion84 adds
 * the payment URL column to databases created without it. inserData writes a batch inside one
 * transaction and tags every row with the user id taken from preferences, not from the records.
 * The two fetch methods filter on that user id and on Is_Paid (1 or 0), so callers must pass the
 * same id that was stored in preferences at insert time.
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

public class FeesTable
{
    PathshalaDbHelper databaseHandler;

    public String FEES_TABLE ="fees_table";
    public String KEY_ID ="_id";
    public String KEY_DURATION_TYPE="Duration_Type";
    public String KEY_PAID_FEES="Paid_Fees";
    public String KEY_ACTUAL_FEES="Actual_Fees";
    public String KEY_TERM="Term";
    public String KEY_CREATED_DATE="Created_Date";
    public String KEY_IS_PAID="Is_Paid";
    public String KEY_CURRENT_USER_ID= "user_id";
    public String KEY_PAYMENT_URL ="PaymentUrl";



    public FeesTable(PathshalaDbHelper dbHandler)
    {
        this.databaseHandler = dbHandler;
    }

    public void createTable(SQLiteDatabase db)
    {

        // Created_Date is the primary key, not _id, so two records with the same created date
        // share a key and the INSERT OR REPLACE in inserData keeps only the later one. inserData
        // never binds _id, so its value comes only from the column definition.
        String CREATE_TABLE = "CREATE TABLE " + FEES_TABLE + "("
                + KEY_ID + " INTEGER AUTOINCREAMENT,"
                + KEY_CURRENT_USER_ID + " INTEGER,"
                +KEY_DURATION_TYPE+ " TEXT,"
                +KEY_PAID_FEES+" LONG,"
                +KEY_ACTUAL_FEES+" LONG,"
                +KEY_TERM+" TEXT,"
                +KEY_CREATED_DATE+" TEXT primary key,"
                +KEY_IS_PAID +" INTEGER,"
                + KEY_PAYMENT_URL +" TEXT"
                +")";


        // The unique index is on _id, separate from the Created_Date primary key.
        String CREATE_INDEX = "CREATE UNIQUE INDEX fees_id_index ON " + FEES_TABLE + " (" + KEY_ID + ")";

        db.execSQL(CREATE_TABLE);

        db.execSQL(CREATE_INDEX);

    }

    /**
     * Returns the user's rows with Is_Paid = 1, or an empty list when none match. SQLite column
     * names are case-insensitive, so "Is_paid" in the query matches the Is_Paid column. PaymentUrl
     * is not read here, so these records return null from getPaymentUrl.
     */
    public  List<PaidFeesPojo> fetchPaidData(int userId)
    {
        List<PaidFeesPojo> fees = new ArrayList();

        // userId is an int, so only digits are concatenated into the SQL text.
        String selectQuery = "SELECT * FROM " + FEES_TABLE + " where " + KEY_CURRENT_USER_ID + "=" + userId + " and Is_paid=1";
        SQLiteDatabase db = databaseHandler.getWritableDatabase();

        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst())
        {
            do
            {
                PaidFeesPojo data = new PaidFeesPojo();

                data.setDurationType(cursor.getString(cursor.getColumnIndex(KEY_DURATION_TYPE)));
                // Paid_Fees is read with getInt and widened to the long setter, while Actual_Fees
                // is read with getLong.
                data.setPaidFees(cursor.getInt(cursor.getColumnIndex(KEY_PAID_FEES)));
                data.setActualFees(cursor.getLong(cursor.getColumnIndex(KEY_ACTUAL_FEES)));
                data.setTerm(cursor.getString(cursor.getColumnIndex(KEY_TERM)));
                data.setCreatedDate(cursor.getString(cursor.getColumnIndex(KEY_CREATED_DATE)));
                data.setIsPaid(cursor.getInt(cursor.getColumnIndex(KEY_IS_PAID)));

                fees.add(data);
            }while (cursor.moveToNext());
        }

        cursor.close();
        return fees;
    }

    /**
     * Same as fetchPaidData but selects rows with Is_Paid = 0 and also copies PaymentUrl into each
     * record.
     */
    public  List<PaidFeesPojo> fetchUnPaidDataPaidFee(int userId)
    {
        List<PaidFeesPojo> fees = new ArrayList();

        String selectQuery = "SELECT * FROM " + FEES_TABLE + " where " + KEY_CURRENT_USER_ID + "=" + userId + " and Is_paid=0";
        SQLiteDatabase db = databaseHandler.getWritableDatabase();

        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst())
        {
            do
            {
                PaidFeesPojo data = new PaidFeesPojo();

                data.setDurationType(cursor.getString(cursor.getColumnIndex(KEY_DURATION_TYPE)));
                data.setPaidFees(cursor.getInt(cursor.getColumnIndex(KEY_PAID_FEES)));
                data.setActualFees(cursor.getLong(cursor.getColumnIndex(KEY_ACTUAL_FEES)));
                data.setTerm(cursor.getString(cursor.getColumnIndex(KEY_TERM)));
                data.setCreatedDate(cursor.getString(cursor.getColumnIndex(KEY_CREATED_DATE)));
                data.setIsPaid(cursor.getInt(cursor.getColumnIndex(KEY_IS_PAID)));
                data.setPaymentUrl(cursor.getString(cursor.getColumnIndex(KEY_PAYMENT_URL)));

                fees.add(data);
            }while (cursor.moveToNext());
        }

        cursor.close();
        return fees;
    }

    /**
     * Binds every value as text, so numbers such as a paid fee of 1500 are stored as "1500" and
     * depend on the column affinity to be read back as numbers. Calling it with an empty list
     * opens and commits an empty transaction.
     */
    public void inserData(ArrayList<PaidFeesPojo> fees)
    {
        String sql = "INSERT OR REPLACE INTO "+FEES_TABLE+"("+KEY_CURRENT_USER_ID+"  ,"+KEY_DURATION_TYPE+"  ,"+KEY_PAID_FEES+"  ,"+KEY_ACTUAL_FEES+"  ,"+KEY_TERM+"  ,"+KEY_CREATED_DATE+"  ,"+KEY_IS_PAID+"  ,"+KEY_PAYMENT_URL+")VALUES (?,?,?,?,?,?,?,?)";

        SQLiteDatabase db = databaseHandler.getWritableDatabase();
        db.beginTransaction();
        try {

        SQLiteStatement statement = db.compileStatement(sql);

        for (int i = 0; i < fees.size(); i++) {

            // The user id comes from the "USER_ID" preference (default 0) on every row, whatever
            // the records hold.
            statement.bindString(1, String.valueOf(PrefHelper.getInt2(Pathshala.getInstance(), "USER_ID", 0)));
            // bindString rejects null, so a record with a null duration type or created date
            // throws here. The transaction then ends without being marked successful, and the
            // whole batch is rolled back.
            statement.bindString(2, fees.get(i).getDurationType());
            statement.bindString(3, String.valueOf(fees.get(i).getPaidFees()));
            statement.bindString(4, String.valueOf(fees.get(i).getActualFees()));
            statement.bindString(5, String.valueOf(fees.get(i).getTerm()));
            statement.bindString(6, fees.get(i).getCreatedDate());
            statement.bindString(7, String.valueOf(fees.get(i).getIsPaid()));
            // String.valueOf turns a null URL into the four-letter text "null", which is what
            // fetchUnPaidDataPaidFee later returns.
            statement.bindString(8, String.valueOf(fees.get(i).getPaymentUrl()));

            statement.executeInsert();
            // Clears the bindings so no value from one record carries into the next execution of
            // the reused statement.
            statement.clearBindings();
        }
        // Only reached when every row was inserted. endTransaction in the finally block commits in
        // that case and rolls back otherwise.
        db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * The exception is caught, so running this on a table that already has PaymentUrl only logs
     * the SQLite error and leaves the table unchanged.
     */
    public void upgradeToVersion84(SQLiteDatabase db)
    {

        String ALTER_FEES =
                "ALTER TABLE " + FEES_TABLE + " ADD COLUMN " + KEY_PAYMENT_URL + " TEXT";
        try {
            db.execSQL(ALTER_FEES);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
