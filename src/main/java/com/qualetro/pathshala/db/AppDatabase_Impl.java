/*
 * Concrete Room database that tracks and clears only the division_master table. It opens the named
 * SQLite file through whatever open-helper factory the configuration supplies, and never creates
 * or migrates any schema itself.
 */
package com.qualetro.pathshala.db;

public final class AppDatabase_Impl extends AppDatabase {

    @Override
    protected androidx.room.InvalidationTracker createInvalidationTracker() {
        // Only division_master is registered here, so Room observers are told only about changes
        // to that table.
        return new androidx.room.InvalidationTracker(this, "division_master");
    }

    // division_master is created by PathshalaDbHelper in the app's SQLite file, so the helper
    // here only opens the named file.
    @Override
    protected androidx.sqlite.db.SupportSQLiteOpenHelper createOpenHelper(androidx.room.DatabaseConfiguration config) {
        return config.sqliteOpenHelperFactory.create(androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration
                .builder(config.context).name(config.name)
                .callback(new androidx.sqlite.db.SupportSQLiteOpenHelper.Callback(1) {
                    @Override
                    public void onCreate(androidx.sqlite.db.SupportSQLiteDatabase db) {
                    }

                    @Override
                    public void onUpgrade(androidx.sqlite.db.SupportSQLiteDatabase db, int oldVersion, int newVersion) {
                    }
                }).build());
    }

    @Override
    public void clearAllTables() {
        // Deletes rows but keeps the table, so the schema built elsewhere stays in place.
        getOpenHelper().getWritableDatabase().execSQL("DELETE FROM `division_master`");
    }

}
