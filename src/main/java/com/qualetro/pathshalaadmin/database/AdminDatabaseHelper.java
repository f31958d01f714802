/*
 * Opens the local SQLite database for the admin side and hands out lazily built table, model and
 * DAO objects that are all tied to this helper. getInstance keeps one process-wide instance and
 * rebuilds it only when the application context changes. On a fresh install, onCreate asks the
 * photo, master, gcm, sync, student, template and store objects to create their tables. On an
 * existing install, onUpgrade replays numbered steps from the stored version up to
 * DATABASE_VERSION. DAOs receive this helper so they open connections through it, and GcmDao calls
 * afterWrite back after a committed batch.
 */
package com.qualetro.pathshalaadmin.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.qualetro.pathshalaadmin.beans.AdminMasterModelAdmin;
import com.qualetro.pathshalaadmin.beans.AllStudentsMasterBySchoolIdModelAdmin;
import com.qualetro.pathshalaadmin.beans.ClassMasterModelAdmin;
import com.qualetro.pathshalaadmin.beans.DiciplineMasterModelAdmin;
import com.qualetro.pathshalaadmin.beans.DivisionMasterModelAdmin;
import com.qualetro.pathshalaadmin.beans.FacultyMasterModelAdmin;
import com.qualetro.pathshalaadmin.beans.NotificationTemplateModelAdmin;
import com.qualetro.pathshalaadmin.beans.SubjectMasterModelAdmin;
import com.qualetro.sums.AppLogger;

public class AdminDatabaseHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "sumsadmin";
    /**
     * Raising this value makes SQLiteOpenHelper call onUpgrade on existing installs, so a schema
     * change needs both a bump and a case in onUpgrade for the new number, or older devices never
     * get it.
     */
    private static final int DATABASE_VERSION = 17;

    /**
     * Each of these caches stays null until its getter is first called, and after that the same
     * object is reused for the life of this helper, so onCreate, onUpgrade and callers share it.
     */
    FacultyPhotoAlbumTable photoAlbumTable;
    FacultyPhotosTable photosTable;
    FacultyMasterModelAdmin faculty;
    AdminMasterModelAdmin admin;
    SubjectMasterModelAdmin subject;
    ClassMasterModelAdmin classMaster;
    DivisionMasterModelAdmin division;
    DiciplineMasterModelAdmin discipline;
    GcmDao gcmDao;
    SyncTable syncTable;
    AllStudentsMasterBySchoolIdModelAdmin allStudents;
    NotificationTemplateModelAdmin notificationTemplate;
    FacultyNotificationDao notificationDao;
    DocumentDao documentDao;
    NotificationStore notificationStore;
    private static AdminDatabaseHelper instance;

    public static AdminDatabaseHelper getInstance(Context context) {
        // The check compares by identity with the stored application context, so calls from
        // different activities of one app share the instance, while a different application
        // context builds a new helper and replaces the cached one.
        if (instance == null || instance.appContext != context.getApplicationContext()) {
            instance = new AdminDatabaseHelper(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Read only by getInstance, to tell whether the cached instance was built for the current
     * application context.
     */
    private final Context appContext;

    public AdminDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        appContext = context;
    }

    /**
     * Model objects like this one are built with no arguments, while GcmDao, SyncTable and the
     * other DAO-style objects below receive this helper so they can open the database themselves.
     */
    public FacultyMasterModelAdmin getFacultyMaster() {
        if (faculty == null)
            faculty = new FacultyMasterModelAdmin();
        return faculty;
    }

    public AdminMasterModelAdmin getAdminMaster() {
        if (admin == null)
            admin = new AdminMasterModelAdmin();
        return admin;
    }

    public SubjectMasterModelAdmin getSubjectMaster() {
        if (subject == null)
            subject = new SubjectMasterModelAdmin();
        return subject;
    }

    public ClassMasterModelAdmin getClassMaster() {
        if (classMaster == null)
            classMaster = new ClassMasterModelAdmin();
        return classMaster;
    }

    public DivisionMasterModelAdmin getDivisionMaster() {
        if (division == null)
            division = new DivisionMasterModelAdmin();
        return division;
    }

    public DiciplineMasterModelAdmin getDisciplineMaster() {
        if (discipline == null)
            discipline = new DiciplineMasterModelAdmin();
        return discipline;
    }

    public GcmDao getGcmDao() {
        if (gcmDao == null)
            gcmDao = new GcmDao(this);
        return gcmDao;
    }

    public SyncTable getSyncTable() {
        if (syncTable == null)
            syncTable = new SyncTable(this);
        return syncTable;
    }

    public FacultyNotificationDao getNotificationDao() {
        if (notificationDao == null)
            notificationDao = new FacultyNotificationDao(this);
        return notificationDao;
    }

    public DocumentDao getDocumentDao() {
        if (documentDao == null)
            documentDao = new DocumentDao(this);
        return documentDao;
    }

    public AllStudentsMasterBySchoolIdModelAdmin getAllStudents() {
        if (allStudents == null)
            allStudents = new AllStudentsMasterBySchoolIdModelAdmin();
        return allStudents;
    }

    public NotificationTemplateModelAdmin getNotificationTemplate() {
        if (notificationTemplate == null)
            notificationTemplate = new NotificationTemplateModelAdmin();
        return notificationTemplate;
    }

    public NotificationStore getNotificationStore() {
        if (notificationStore == null)
            notificationStore = new NotificationStore(this);
        return notificationStore;
    }

    // Creating Tables
    @Override
    public void onCreate(SQLiteDatabase db) {
        // Each creator gets the database that is being created rather than opening its own,
        // because SQLiteOpenHelper does not allow getWritableDatabase to be called from inside
        // onCreate.
        try {
            AppLogger.logVerbose("onCreate DatabaseHandlerAdmin", "");
            getPhotoAlbumTable().createTable(db);
            getPhotosTable().createTable(db);
            getFacultyMaster().createTable(db);
            getAdminMaster().createTable(db);
            getSubjectMaster().createTable(db);
            getClassMaster().createTable(db);
            getDivisionMaster().createTable(db);
            getDisciplineMaster().createTable(db);
            getGcmDao().createTable(db);
            getSyncTable().createTable(db);
            getAllStudents().createTable(db);
            getNotificationTemplate().createTable(db);
            getNotificationStore().createTables(db);

        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    // Upgrading database
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        AppLogger.logVerbose("onUpgrade DatabaseHandlerAdmin", "");
        // Applies each step from oldVersion+1 up to newVersion in turn, so a device that skipped
        // several releases still passes through every step in order. For example, going from 12 to
        // 17 runs i = 12..16, which selects cases 13, 14, 15, 16 and 17; 15 and 17 match no case
        // and change nothing.
        for (int i = oldVersion; i < newVersion; i++) {
            // The case number is the version being reached, not the one being left.
            switch (i + 1) {
                case 1:
                    Log.e("upgrade v1", String.valueOf(i));
                    break;
                case 2:
                    // Step 2 removes three tables and then creates the two photo tables; IF EXISTS
                    // lets the drops pass on databases that never had those tables.
                    db.execSQL("DROP TABLE IF EXISTS customerORD");
                    db.execSQL("DROP TABLE IF EXISTS beacons");
                    db.execSQL("DROP TABLE IF EXISTS promo");
                    // Both photo creators issue plain CREATE TABLE, which throws if the table is
                    // already there, so this step depends on running only once per database.
                    getPhotoAlbumTable().createTable(db);
                    getPhotosTable().createTable(db);
                    Log.e("upgrade v2", String.valueOf(i));
                    break;
                case 3:
                    getFacultyMaster().createTable(db);
                    Log.e("upgrade v3", String.valueOf(i));
                    break;
                case 4:
                    // Step 4 always runs after step 3 in the same loop, so the faculty table
                    // created at step 3 is already in place when upgradeTov4 runs, even when a
                    // device jumps several versions at once.
                    getFacultyMaster().upgradeTov4(db);
                    Log.e("upgrade v4", String.valueOf(i));
                    break;
                case 5:
                    getAdminMaster().createTable(db);
                    Log.e("upgrade v5", String.valueOf(i));
                    break;
                case 6:
                    getSubjectMaster().createTable(db);
                    getClassMaster().createTable(db);
                    getDivisionMaster().createTable(db);
                    break;
                case 7:
                    getClassMaster().upgradeToVersion7(db);
                    getDisciplineMaster().createTable(db);
                    break;
                case 8:
                    getSubjectMaster().upgradeToVersion8(db);
                    break;
                case 9:
                    getGcmDao().createTable(db);
                    break;
                case 10:
                    getSyncTable().createTable(db);
                    break;
                case 11:
                    getAllStudents().createTable(db);
                    Log.e("upgrade_11", String.valueOf(i));
                    break;
                case 12:
                    getNotificationTemplate().createTable(db);
                    Log.e("upgrade_12", String.valueOf(i));
                    break;
                case 13:
                    getNotificationTemplate().upgradeToVersion13(db);
                    Log.e("upgrade_13", String.valueOf(i));
                    break;
                case 14:
                    getNotificationStore().createTables(db);
                    break;
                case 16:
                    getAdminMaster().upgradeToVersion16(db);
                    break;
            }
        }
    }

    /**
     * This getter sits after onUpgrade but is used by both onCreate and the version-2 step, and
     * like the others it builds its object once per helper.
     */
    public FacultyPhotoAlbumTable getPhotoAlbumTable() {
        if (photoAlbumTable == null)
            photoAlbumTable = new FacultyPhotoAlbumTable(this);
        return photoAlbumTable;
    }

    public FacultyPhotosTable getPhotosTable() {
        if (photosTable == null)
            photosTable = new FacultyPhotosTable(this);
        return photosTable;
    }

    // Hook called after data has been written; currently does nothing.
    public void afterWrite() {
    }

}
