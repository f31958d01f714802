package com.qualetro.pathshala.db;

public final class AppDatabase_Impl extends AppDatabase {

    @Override
    protected b.s.c_2 d() {
        // Passes this instance and the table name "division_master" to the constructor.
        return new b.s.c_2(this, "division_master");
    }

}
