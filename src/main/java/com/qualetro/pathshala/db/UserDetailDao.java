/*
 * Holds user profile records in the userdetail table, where every column is TEXT: role, school,
 * login, name, address, contact and employment fields. Each id may appear only once, through a
 * unique index. hasRows reports whether any record is stored. getAllUserDetails reads every row
 * and builds a UserDetail_Bean from the row's values, passed as a list in column order.
 */
package com.qualetro.pathshala.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.qualetro.pathshala.beanclasses.UserDetail_Bean;

import java.util.ArrayList;
import java.util.List;

public class UserDetailDao {
    PathshalaDbHelper dbHelper;
    public String tableName = "userdetail", idColumn = "id",
            roleIdColumn = "Role_Id", roleNameColumn = "Role_Name", moduleTypeColumn = "ModuleType", schoolIdColumn = "School_Id", schoolNameColumn = "School_Name", websiteColumn = "Website", schoolLogoColumn = "SchoolLogo", imagePathColumn = "ImagePath", userNameColumn = "UserName",
            passwordColumn = "Password", empNameColumn = "Emp_Name", firstNameColumn = "FName", middleNameColumn = "MName",
            lastNameColumn = "LName", deptIdColumn = "Dept_Id", dobColumn = "dob", genderColumn = "Gender", maritalStatusColumn = "Marital_Status", joiningDateColumn = "Joining_Dt",
            presentAddressColumn = "Present_Address", presentCityColumn = "Present_City", presentPinColumn = "Present_Pin"
            , presentStateColumn = "Present_State", presentCountryColumn = "Present_Country", permanentAddressColumn = "Permanent_Address",
            permanentCityColumn = "Permanent_City", permanentPinColumn = "Permanent_Pin", permanentStateColumn = "Permanent_State",
            permanentCountryColumn = "Permanent_Country", presentMobileColumn = "Present_Mobile", presentTelColumn = "Present_Tel",
            emailColumn = "Email", emailPasswordColumn = "EmailPassword", nationalityColumn = "Nationality",
            designationColumn = "Designation", panColumn = "PAN", isFacultyColumn = "IsFaculty", isActiveColumn = "IsActive", isDeleteColumn = "IsDelete", addRemoveColumn = "add_remove";

    public UserDetailDao(PathshalaDbHelper dbHelper) {
        this.dbHelper = dbHelper;
    }

    public boolean hasRows() {
        // COUNT(*) always yields exactly one row, even on an empty table. That makes the unchecked
        // moveToFirst and getInt(0) valid: an empty table gives 0 and returns false.
        String sql = "SELECT  COUNT(*) AS rowcount FROM " + tableName;
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery(sql, null);
        cursor.moveToFirst();
        int count = cursor.getInt(0);
        cursor.close();
        return count > 0;
    }

    //Create a Table|
    public void createTable(SQLiteDatabase db) {
        // SELECT * returns columns in this declared order, and getAllUserDetails hands values to
        // UserDetail_Bean by position. Reordering or inserting a column here therefore shifts
        // every later field the bean receives.
        String createTable = "CREATE TABLE " + tableName + "(" + idColumn + " TEXT,"
                + roleIdColumn + " TEXT," + roleNameColumn + " TEXT," + moduleTypeColumn + " TEXT," + schoolIdColumn + " TEXT,"
                + schoolNameColumn + " TEXT," + websiteColumn + " TEXT," + schoolLogoColumn + " TEXT," + imagePathColumn + " TEXT,"
                + userNameColumn + " TEXT,"
                + passwordColumn + " TEXT," + empNameColumn + " TEXT," + firstNameColumn + " TEXT,"
                + middleNameColumn + " TEXT," + lastNameColumn + " TEXT," + deptIdColumn + " TEXT,"
                + dobColumn + " TEXT," + genderColumn + " TEXT," + maritalStatusColumn + " TEXT," + joiningDateColumn + " TEXT,"
                + presentAddressColumn + " TEXT," + presentCityColumn + " TEXT," + presentPinColumn + " TEXT,"
                + presentStateColumn + " TEXT," + presentCountryColumn + " TEXT," + permanentAddressColumn + " TEXT,"
                + permanentCityColumn + " TEXT," + permanentPinColumn + " TEXT," + permanentStateColumn + " TEXT,"
                + permanentCountryColumn + " TEXT," + presentMobileColumn + " TEXT," + presentTelColumn + " TEXT,"
                + emailColumn + " TEXT," + emailPasswordColumn + " TEXT," + nationalityColumn + " TEXT,"
                + designationColumn + " TEXT," + panColumn + " TEXT," + isFacultyColumn + " TEXT," + isActiveColumn + " TEXT,"
                + isDeleteColumn + " TEXT," + addRemoveColumn + " TEXT)";

        // Ids are compared as text under this unique index. A second row with id "7" is rejected,
        // while "07" counts as a different id.
        String createIndex = "CREATE UNIQUE INDEX userdetail_index ON " + tableName + " (" + idColumn + ")";
        db.execSQL(createTable);
        db.execSQL(createIndex);
    }

    //getAllUserDetails
    public List<UserDetail_Bean> getAllUserDetails()
    {
        List<UserDetail_Bean> user_detail_list = new ArrayList<>();
        ArrayList<String> userdetail = new ArrayList<>();
        // Excecute the query.
        String selectQuery = "SELECT  * FROM " + tableName;
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        Cursor c = db.rawQuery(selectQuery, null);
        // An empty table skips the loop and returns an empty list.
        if (c.moveToFirst())
        {
            do
            {
                int i = 0;

                // Columns are read by position as strings, so a NULL column arrives as null in the
                // list, at that column's index.
                while (i < c.getColumnCount())
                {
                    userdetail.add(i, c.getString(i));
                    i++;
                }
                user_detail_list.add(new UserDetail_Bean(userdetail));
            } while (c.moveToNext());
        }
        return user_detail_list;
    }
}
