package com.qualetro.pathshala.db;

public final class AppDatabase_Impl extends AppDatabase {

    @Override
    protected androidx.room.InvalidationTracker createInvalidationTracker() {
        // Passes this instance and the table name "division_master" to the constructor.
        return new androidx.room.InvalidationTracker(this, "division_master");
    }

}
