/*
 * Implements DivisionMasterDao on a Room database. Each operation is paired with an adapter that
 * holds one SQL statement against division_master and binds a DivisionMasterModel's values to its
 * placeholders. The constructor builds the three adapters once. insert, delete and update each
 * begin a transaction, run their adapter, mark success and end the transaction in finally. An
 * exception from the statement therefore skips the success mark, and the change is rolled back.
 */
package com.qualetro.pathshala.jsonmodel;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DivisionMasterDao_Impl implements DivisionMasterDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<DivisionMasterModel> __insertionAdapterOfDivisionMasterModel;

  private final EntityDeletionOrUpdateAdapter<DivisionMasterModel> __deletionAdapterOfDivisionMasterModel;

  private final EntityDeletionOrUpdateAdapter<DivisionMasterModel> __updateAdapterOfDivisionMasterModel;

  public DivisionMasterDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDivisionMasterModel = new EntityInsertionAdapter<DivisionMasterModel>(__db) {
      @Override
      public String createQuery() {
        // The column list fixes placeholder positions 1 to 10, which bind must follow. _id is sent
        // as given, so inserting an _id already stored breaks the key, and OR ABORT makes the
        // insert throw.
        return "INSERT OR ABORT INTO `division_master`(`_id`,`div_id`,`class_id`,`Emp_Id`,`division`,`isActive`,`isDeleted`,`isVirtual`,`extra`,`IsDefaults`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DivisionMasterModel value) {
        stmt.bindLong(1, value._id);
        stmt.bindLong(2, value.getDiv_Id());
        stmt.bindLong(3, value.getClass_Id());
        stmt.bindLong(4, value.getEmp_Id());
        // Null strings go in as SQL NULL, since bindString rejects null.
        if (value.getDivision() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getDivision());
        }
        // Booleans are stored as 1 or 0.
        final int _tmp;
        _tmp = value.IsActive ? 1 : 0;
        stmt.bindLong(6, _tmp);
        final int _tmp_1;
        _tmp_1 = value.IsDelete ? 1 : 0;
        stmt.bindLong(7, _tmp_1);
        stmt.bindLong(8, value.getIsVirtual());
        if (value.getExtra() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getExtra());
        }
        final int _tmp_2;
        _tmp_2 = value.IsDefaults ? 1 : 0;
        stmt.bindLong(10, _tmp_2);
      }
    };
    this.__deletionAdapterOfDivisionMasterModel = new EntityDeletionOrUpdateAdapter<DivisionMasterModel>(__db) {
      @Override
      public String createQuery() {
        // Rows are matched only by _id, so the model's other fields do not affect which row is
        // deleted.
        return "DELETE FROM `division_master` WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DivisionMasterModel value) {
        stmt.bindLong(1, value._id);
      }
    };
    this.__updateAdapterOfDivisionMasterModel = new EntityDeletionOrUpdateAdapter<DivisionMasterModel>(__db) {
      @Override
      public String createQuery() {
        // Rewrites all ten columns of the row whose _id matches. Positions 1 to 10 take the new
        // values and 11 takes the key for the WHERE clause; a model whose _id matches no row
        // changes nothing.
        return "UPDATE OR ABORT `division_master` SET `_id` = ?,`div_id` = ?,`class_id` = ?,`Emp_Id` = ?,`division` = ?,`isActive` = ?,`isDeleted` = ?,`isVirtual` = ?,`extra` = ?,`IsDefaults` = ? WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DivisionMasterModel value) {
        stmt.bindLong(1, value._id);
        stmt.bindLong(2, value.getDiv_Id());
        stmt.bindLong(3, value.getClass_Id());
        stmt.bindLong(4, value.getEmp_Id());
        if (value.getDivision() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getDivision());
        }
        final int _tmp;
        _tmp = value.IsActive ? 1 : 0;
        stmt.bindLong(6, _tmp);
        final int _tmp_1;
        _tmp_1 = value.IsDelete ? 1 : 0;
        stmt.bindLong(7, _tmp_1);
        stmt.bindLong(8, value.getIsVirtual());
        if (value.getExtra() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getExtra());
        }
        final int _tmp_2;
        _tmp_2 = value.IsDefaults ? 1 : 0;
        stmt.bindLong(10, _tmp_2);
        stmt.bindLong(11, value._id);
      }
    };
  }

  @Override
  public void insert(DivisionMasterModel divisionMasterModel) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfDivisionMasterModel.insert(divisionMasterModel);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(DivisionMasterModel divisionMasterModel) {
    __db.beginTransaction();
    try {
      // handle returns the number of rows affected, which is dropped here, so a delete or update
      // that matches no row passes without error.
      __deletionAdapterOfDivisionMasterModel.handle(divisionMasterModel);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(DivisionMasterModel divisionMasterModel) {
    __db.beginTransaction();
    try {
      __updateAdapterOfDivisionMasterModel.handle(divisionMasterModel);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
