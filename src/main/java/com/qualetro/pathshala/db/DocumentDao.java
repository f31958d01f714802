/*
 * Stores documents in a SQLite table keyed by a unique worksheet ID and answers the app's
 * questions about them: whether a category has active documents, unread counts per class or
 * category, and lookups by worksheet ID or category. Every data method gets its database from the
 * PathshalaDbHelper given to the constructor, while createTable and the add...Column methods act
 * on a database handed in by the caller. saveDocuments upserts a batch in one transaction and
 * carries over each existing row's read and encryption state. markAsRead flips the read flag and
 * may lower a per-user notification counter kept in preferences. IsActive is compared as the text
 * 'true', read holds '0' or '1', and is_encrypted and isPrintShare are 0/1 integers.
 */
package com.qualetro.pathshala.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.qualetro.pathshala.Pathshala;
import com.qualetro.pathshala.beanclasses.Document_Bean;
import com.qualetro.pathshala.common.PrefHelper;

import java.util.ArrayList;
import java.util.List;

public class DocumentDao {
    PathshalaDbHelper databaseHelper;
    /**
     * Column names are instance fields that every query here is built from; renaming one changes
     * only the SQL, not the column in a database that already exists.
     */
    public String tableName="documents";
    public String worksheetIdColumn="WorksheetID";
    public String catIdColumn="Cat_ID";
    public String classIdColumn="ClassID";
    public String fileNameColumn="FileName";
    public String isActiveColumn="IsActive";
    public String isDeleteColumn="IsDelete";
    public String addRemoveColumn="addremove";
    public String dateAddedColumn="date_added";
    public String readColumn="read";
    public String isEncryptedColumn="is_encrypted";
    public String docPathColumn="DocPath";
    public String isPrintShareColumn="isPrintShare";
    public String descriptionColumn="description";
    public DocumentDao(PathshalaDbHelper databaseHelper){
        this.databaseHelper=databaseHelper;
    }

    /**
     * Builds the full current schema for a new database, with is_encrypted and isPrintShare
     * defaulting to 0. The unique index on WorksheetID is what lets INSERT OR REPLACE in
     * saveDocuments replace an existing row rather than add a second one.
     */
    public void createTable(SQLiteDatabase db){
        String createTable="CREATE TABLE "+tableName+
                "("+worksheetIdColumn+" TEXT,"+
                catIdColumn+" TEXT,"+
                classIdColumn+" TEXT,"+
                fileNameColumn+" TEXT,"+
                isActiveColumn+" TEXT,"+
                isDeleteColumn+" TEXT,"+
                dateAddedColumn+" TEXT,"+
                readColumn+" TEXT,"+
                addRemoveColumn+" TEXT,"+
                isEncryptedColumn+" INT DEFAULT 0,"+
                 docPathColumn+" TEXT,"+
                isPrintShareColumn+" INT DEFAULT 0,"+
                descriptionColumn+" TEXT)";

        String createIndex="CREATE UNIQUE INDEX document_index ON "+tableName+" ("+worksheetIdColumn+")";
        db.execSQL(createTable);
        db.execSQL(createIndex);
    }

    /**
     * Removes every row whose addremove value and Cat_ID both match, binding both as text.
     * String.valueOf turns a null argument into the text "null", so a null matches only rows that
     * literally hold "null".
     */
    public void deleteByAddRemoveAndCatId(String addRemove,String Cat_Id){
        SQLiteDatabase db=databaseHelper.getWritableDatabase();
        db.execSQL("Delete from " + tableName + " where " + addRemoveColumn + " = ? and " + catIdColumn + " = ?", new Object[]{String.valueOf(addRemove), String.valueOf(Cat_Id)});

    }

    /**
     * COUNT(*) always yields exactly one row, so moveToFirst and getInt(0) are valid even when
     * nothing matches. For example, 3 active rows in the category give size 3 and true, and none
     * gives 0 and false. The ORDER BY cannot change a single count.
     */
    public boolean hasActiveDocuments(String catId){
        boolean hasDocuments;
        String selectQuery = "SELECT  COUNT(*) AS rowcount FROM " + tableName + " where " + catIdColumn + " = ? AND " + isActiveColumn + " = 'true'" + " ORDER BY " + worksheetIdColumn + " DESC";
        SQLiteDatabase db=databaseHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(catId)});
        cursor.moveToFirst();
        int size = cursor.getInt(0);
        cursor.close();
       if(size>0){
           hasDocuments=true;
       }else{
           hasDocuments=false;
       }
        return hasDocuments;
    }

    /**
     * Counts rows of the class whose read is '0', whatever their IsActive value, by fetching the
     * rows and taking the cursor's row count.
     */
    public int countUnreadForClass(String class_id){
        SQLiteDatabase db=databaseHelper.getReadableDatabase();
        Cursor c = db.rawQuery("select * from " + tableName + " where " + readColumn + " = '0' AND " + classIdColumn + " = ?", new String[]{String.valueOf(class_id)});
        return c.getCount();
    }

    /**
     * Works like countUnreadForClass, but per category and only for rows whose IsActive is 'true'.
     */
    public int countUnreadActiveForCat(String cat_id){
        SQLiteDatabase db=databaseHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery("select * from " + tableName + " where " + readColumn + " = '0' AND "+isActiveColumn+" = 'true'"+" AND " + catIdColumn + " = ?", new String[]{String.valueOf(cat_id)});
        return cursor.getCount();
    }

    /**
     * Looks up one active document by worksheet ID. Because WorksheetID has a unique index, the
     * loop fills the single bean at most once. If no active row matches, the bean is returned with
     * none of its setters called, so callers see Document_Bean's own defaults.
     */
    public Document_Bean getDocumentByWorksheetId(String worksheetId){
        List<Document_Bean>doc_List=new ArrayList<>();
        Document_Bean doc_bean = new Document_Bean();
        String selectQuery = "SELECT  * FROM " + tableName + " where " + worksheetIdColumn + " = ? AND " + isActiveColumn + "='true'" + " ORDER BY " + worksheetIdColumn + " DESC";
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(worksheetId)});
        if (cursor.moveToFirst()) {
            do {
                doc_bean.setWorksheetID(cursor.getString(cursor.getColumnIndex(worksheetIdColumn)));
                doc_bean.setCat_ID(cursor.getString(cursor.getColumnIndex(catIdColumn)));
                doc_bean.setClassID(cursor.getString(cursor.getColumnIndex(classIdColumn)));
                doc_bean.setFileName(cursor.getString(cursor.getColumnIndex(fileNameColumn)));
                doc_bean.setIsActive(cursor.getString(cursor.getColumnIndex(isActiveColumn)));
                doc_bean.setIsDelete(cursor.getString(cursor.getColumnIndex(isDeleteColumn)));
                doc_bean.setAddremove(cursor.getString(cursor.getColumnIndex(addRemoveColumn)));
                doc_bean.setDate_added(cursor.getString(cursor.getColumnIndex(dateAddedColumn)));
                doc_bean.setRead(cursor.getString(cursor.getColumnIndex(readColumn)));
                // Only the stored value 1 maps to true; 0 or any other number gives false. The
                // same rule holds for isPrintShare below.
                doc_bean.setIsEncrypted(cursor.getInt(cursor.getColumnIndex(isEncryptedColumn)) == 1);
                doc_bean.setDocPath(cursor.getString(cursor.getColumnIndex(docPathColumn)));
                doc_bean.setPrintShare(cursor.getInt(cursor.getColumnIndex(isPrintShareColumn)) == 1);
                doc_bean.setDecription(cursor.getString(cursor.getColumnIndex(descriptionColumn)));
                doc_List.add(doc_bean);
            } while (cursor.moveToNext());
        }
        return doc_bean;

    }

    /**
     * Returns all active documents of a category, each in its own bean, ordered by the text of
     * date_added from highest to lowest. An empty list means the category has no active rows.
     */
    public List<Document_Bean> getActiveDocumentsByCat(String Cat_id) {
        List<Document_Bean> doc_List = new ArrayList<>();
        String selectQuery = "SELECT  * FROM " + tableName + " where " + catIdColumn + " = ? AND " + isActiveColumn + "='true'" + " ORDER BY " + dateAddedColumn + " DESC" ;
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(Cat_id)});
        if (cursor.moveToFirst()) {
            do {
                Document_Bean doc_bean = new Document_Bean();
                doc_bean.setWorksheetID(cursor.getString(cursor.getColumnIndex(worksheetIdColumn)));
                doc_bean.setCat_ID(cursor.getString(cursor.getColumnIndex(catIdColumn)));
                doc_bean.setClassID(cursor.getString(cursor.getColumnIndex(classIdColumn)));
                doc_bean.setFileName(cursor.getString(cursor.getColumnIndex(fileNameColumn)));
                doc_bean.setIsActive(cursor.getString(cursor.getColumnIndex(isActiveColumn)));
                doc_bean.setIsDelete(cursor.getString(cursor.getColumnIndex(isDeleteColumn)));
                doc_bean.setAddremove(cursor.getString(cursor.getColumnIndex(addRemoveColumn)));
                doc_bean.setDate_added(cursor.getString(cursor.getColumnIndex(dateAddedColumn)));
                doc_bean.setRead(cursor.getString(cursor.getColumnIndex(readColumn)));
                doc_bean.setIsEncrypted(cursor.getInt(cursor.getColumnIndex(isEncryptedColumn)) == 1);
                doc_bean.setDocPath(cursor.getString(cursor.getColumnIndex(docPathColumn)));
                doc_bean.setPrintShare(cursor.getInt(cursor.getColumnIndex(isPrintShareColumn)) == 1);
                doc_bean.setDecription(cursor.getString(cursor.getColumnIndex(descriptionColumn)));
                doc_List.add(doc_bean);
            } while (cursor.moveToNext());
        }
        return doc_List;

    }

    /**
     * Reads the row whatever its IsActive value. A missing row is treated as '0' and so unread. A
     * stored NULL counts as read, '1' counts as read, and any other value, such as '0', counts as
     * unread.
     */
    public boolean isRead(String documentId){
        boolean isRead;
        String selectQuery = "SELECT  * FROM " + tableName + " where " + worksheetIdColumn + " = ?";
        SQLiteDatabase db = databaseHelper.getReadableDatabase();
        Cursor c = db.rawQuery(selectQuery, new String[]{String.valueOf(documentId)});
        String read;
        // On an empty cursor moveToFirst just returns false, and the getCount check then keeps
        // getString from being called.
        c.moveToFirst();
        if (c.getCount() > 0) {
            read = c.getString(c.getColumnIndex(readColumn));
        } else {
            read = "0";
        }
        c.close();

        if (read == null) {
            isRead = true;
        } else if (read.equals("1")) {
            isRead = true;
        } else {
            isRead = false;
        }
        return isRead;
    }


    /**
     * read is a TEXT column, so SQLite applies text affinity to the literal 0 and stored '0'
     * matches. IsActive is not checked, so inactive unread rows also count.
     */
    public boolean hasUnreadForCat(String catid){
        boolean hasUnread;
        String selectQuery = "SELECT  * FROM " + tableName + " where " + catIdColumn + " = ? AND " + readColumn + " = 0";
        SQLiteDatabase db = databaseHelper.getReadableDatabase();
        Cursor c = db.rawQuery(selectQuery, new String[]{String.valueOf(catid)});
        int size = c.getCount();
        c.close();
        if (size > 0) {
            hasUnread = true;
        } else {
            hasUnread = false;
        }
        return hasUnread;
    }


    /**
     * Upserts a batch in one transaction, reusing one compiled INSERT OR REPLACE statement and
     * clearing its bindings after each row. Before binding, each bean's read value is overwritten
     * from the stored row: NULL or '0' become '0', any other stored value becomes '1', and a
     * worksheet ID not yet stored gets '0'. The caller's beans are changed by setRead. The beans'
     * own encryption flag is not used.
     */
    public void saveDocuments(ArrayList<Document_Bean> arraylist){
        String INSERT_Document = "INSERT OR REPLACE INTO " + tableName + "("
                + worksheetIdColumn + "  ," +
                catIdColumn + "  ," +
                classIdColumn + "  ," +
                fileNameColumn + "  ," +
                isActiveColumn + "  ," +
                isDeleteColumn + "  ," +
                addRemoveColumn + " ,"+
                dateAddedColumn + " ,"+
                readColumn + " ,"+
                isEncryptedColumn+" ,"+
                docPathColumn+" ,"+
                isPrintShareColumn+" ,"+
                descriptionColumn+
                " )VALUES ( ?,?,?,?,?,?,?,?,?,?,?,?,?)";

        SQLiteDatabase db=databaseHelper.getWritableDatabase();
        db.beginTransaction();
        SQLiteStatement stmt = db.compileStatement(INSERT_Document);
        try {

        for (int i = 0; i < arraylist.size(); i++) {

            // keep the stored read state and encryption flag of an existing row
            String selectQuery = "SELECT  * FROM " + tableName + " where " + worksheetIdColumn + " = ?";
            Cursor c = db.rawQuery(selectQuery, new String[]{String.valueOf(arraylist.get(i).getWorksheetID())});
            String read;
            int isEncrypted = 0;
            c.moveToFirst();
            if (c.getCount() > 0) {
                read = c.getString(c.getColumnIndex(readColumn));
                isEncrypted = c.getInt(c.getColumnIndex(isEncryptedColumn));
            } else {
                read = "0";
            }
            c.close();
            if (read == null) {
                arraylist.get(i).setRead("0");
            } else if (read.equals("0")) {
                arraylist.get(i).setRead("0");
            } else {
                arraylist.get(i).setRead("1");
            }
            // bindString throws IllegalArgumentException on null, so every string field of every
            // bean must be non-null. A throw leaves the whole batch unsaved.
            stmt.bindString(1, arraylist.get(i).getWorksheetID());
            stmt.bindString(2, arraylist.get(i).getCat_ID());
            stmt.bindString(3,arraylist.get(i).getClassID());
            stmt.bindString(4, arraylist.get(i).getFileName());
            stmt.bindString(5, arraylist.get(i).getIsActive());
            stmt.bindString(6, arraylist.get(i).getIsDelete());
            stmt.bindString(7, arraylist.get(i).getAddremove());
            stmt.bindString(8, arraylist.get(i).getDate_added());
            stmt.bindString(9, arraylist.get(i).getRead());
            stmt.bindLong(10, isEncrypted);
            stmt.bindString(11,arraylist.get(i).getDocPath());
            // The print/share flag is taken from the bean and stored as 1 or 0.
            stmt.bindLong(12,arraylist.get(i).isPrintShare()?1:0);
            stmt.bindString(13,arraylist.get(i).getDecription());
            stmt.execute();
            stmt.clearBindings();
        }
        db.setTransactionSuccessful();
        // setTransactionSuccessful is reached only if no row throws; otherwise the transaction is
        // rolled back when it ends below.
        } finally {
            stmt.close();
            db.endTransaction();
        }

    }

    /**
     * Sets is_encrypted for one worksheet ID across all its rows whatever their IsActive value.
     * The int is written into the SQL text as given, so any number can be stored, but readers
     * treat only 1 as encrypted.
     */
    public void updateEncrypted(String worksheetId,int isEncrypted){
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        db.execSQL("update " + tableName + " set " + isEncryptedColumn + "= " + isEncrypted + " where " + worksheetIdColumn + " = ?", new Object[]{String.valueOf(worksheetId)});
    }

    /**
     * The document is fetched before the update runs, so its read value is still the old one; if
     * the update ran first, "0".equals would fail and the counter would never drop. The category
     * matches when its ID text appears anywhere in the stored notification string. For example,
     * with read '0', a matching category and a counter of 3, the counter becomes 2 and read
     * becomes '1'; a second call sees '1' and leaves the counter at 2.
     */
    public void markAsRead(String worksheetId){
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        String updateQuery = "update " + tableName + " set " + readColumn + "= '1' where " + worksheetIdColumn + " = ?";
        // an unread document of a notified category lowers the user's notification counter
        String notificationId = PrefHelper.getString2(Pathshala.getInstance(), "Document_Notification_Id_", "");
        Document_Bean doc = getDocumentByWorksheetId(worksheetId);
        // getDocumentByWorksheetId finds only active rows, so marking an inactive document read
        // never touches the counter.
        if (doc.getCat_ID() != null && notificationId.contains(doc.getCat_ID()) && "0".equals(doc.getRead())) {
            // The counter is kept per user under "Document_Notification_Counter_" plus the USER_ID
            // preference, defaulting to 0, and it is never lowered below 0.
            int userId = PrefHelper.getInt2(Pathshala.getInstance(), "USER_ID", 0);
            int notificationCounter = PrefHelper.getInt2(Pathshala.getInstance(), "Document_Notification_Counter_" + userId, 0);
            if (notificationCounter > 0) {
                notificationCounter = notificationCounter - 1;
                PrefHelper.putInt2(Pathshala.getInstance(), "Document_Notification_Counter_" + userId, notificationCounter);
            }
        }
        db.execSQL(updateQuery, new Object[]{String.valueOf(worksheetId)});
    }

    /**
     * Sets addremove on every row of the category. deleteByAddRemoveAndCatId can then remove the
     * category's rows that carry a given value.
     */
    public void updateAddRemove(String value,String Cat_Id){
        SQLiteDatabase db=databaseHelper.getWritableDatabase();
        db.execSQL("update "+tableName+" set "+ addRemoveColumn+"= ? where "+catIdColumn+" = ?", new Object[]{String.valueOf(value), String.valueOf(Cat_Id)});
    }

    /**
     * Adds a column for tables created before it existed. If the column is already there, SQLite
     * raises a duplicate-column error, which is caught and printed, so calling this on a current
     * table changes nothing. Each add...Column method below follows the same pattern.
     */
    public void addIsEncryptedColumn(SQLiteDatabase db){
        String ADD_ENCRYPT_COLUMN = "ALTER TABLE " + tableName + " ADD COLUMN " + isEncryptedColumn + " INT DEFAULT 0";
        try {
            db.execSQL(ADD_ENCRYPT_COLUMN);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void addDocPathColumn(SQLiteDatabase db){
        String ADD_DOC_PATH = "ALTER TABLE " + tableName + " ADD COLUMN " + docPathColumn + " TEXT";
        try {
            db.execSQL(ADD_DOC_PATH);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs the same statement as addDocPathColumn. Whichever of the two runs second hits the
     * duplicate-column error and only prints it.
     */
    public void addDocPathColumnFallback(SQLiteDatabase db){
        String ADD_DOC_PATH = "ALTER TABLE " + tableName + " ADD COLUMN " + docPathColumn + " TEXT";
        try {
            db.execSQL(ADD_DOC_PATH);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike createTable, this adds isPrintShare without DEFAULT 0, so rows that exist when the
     * column is added hold NULL there.
     */
    public void addIsPrintShareColumn(SQLiteDatabase db){
        String ADD_IS_PRINT_SHARE_COLUMN = "ALTER TABLE " + tableName + " ADD COLUMN " + isPrintShareColumn + " INT";
        try {
            db.execSQL(ADD_IS_PRINT_SHARE_COLUMN);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void addDateAddedColumn(SQLiteDatabase db){
        String ADD_DATE_COLUMN = "ALTER TABLE " + tableName + " ADD COLUMN " + dateAddedColumn + " TEXT";
        try {
            db.execSQL(ADD_DATE_COLUMN);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void addReadColumn(SQLiteDatabase db){
        String ADD_READ_COLUMN="ALTER TABLE " + tableName + " ADD COLUMN " + readColumn + " TEXT";
        try {
            db.execSQL(ADD_READ_COLUMN);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void addDescriptionColumn(SQLiteDatabase db){
        String ADD_DESCRIPTION_COLUMN="ALTER TABLE " + tableName + " ADD COLUMN " + descriptionColumn + " TEXT";
        try {
            db.execSQL(ADD_DESCRIPTION_COLUMN);
        }catch (Exception e){
            e.printStackTrace();
        }
    }


}
