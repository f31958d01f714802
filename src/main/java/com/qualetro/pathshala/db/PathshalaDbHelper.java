/*
 * Opens and migrates the app's single SQLite database file, and hands out one accessor object per
 * table or data model, each built lazily. getInstance caches one helper bound to the application
 * object. Each getter builds its accessor on first use, mostly passing this helper, and keeps it
 * in a field for later calls. When no database file exists, onCreate asks the accessors to build
 * their tables at the current schema and then calls the onTablesCreated hook. When the stored
 * version is older, onUpgrade walks numbered steps from the stored version up to the new one, one
 * step per version.
 */
package com.qualetro.pathshala.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.qualetro.pathshala.Pathshala;
import com.qualetro.pathshala.facultydocuments.FacultyDocumentsTable;
import com.qualetro.pathshala.fees_module.FeesTable;
import com.qualetro.pathshala.fees_module.PaidFeesTable;
import com.qualetro.pathshala.fees_module.UnpaidFeesTable;
import com.qualetro.pathshala.jsonmodel.AllFacultyModel;
import com.qualetro.pathshala.jsonmodel.AllStudentsMasterBySchoolIdModel;
import com.qualetro.pathshala.jsonmodel.ClassMasterModel;
import com.qualetro.pathshala.jsonmodel.DiciplineMasterModel;
import com.qualetro.pathshala.jsonmodel.DivisionMasterModel;
import com.qualetro.pathshala.jsonmodel.FacultyMasterModel;
import com.qualetro.pathshala.jsonmodel.LecturePlanMasterModel;
import com.qualetro.pathshala.jsonmodel.NotificationTemplateModel;
import com.qualetro.pathshala.jsonmodel.SubjectMasterModel;
import com.qualetro.pathshala.result.ResultData;
import com.qualetro.sums.AppLogger;

/**
 * Schema version 90 is passed to SQLiteOpenHelper in the constructor. Raising it requires a
 * matching case in onUpgrade for each new number and the same change in onCreate, because a fresh
 * install runs only onCreate and an existing install runs only the cases above its stored version.
 */
public class PathshalaDbHelper extends SQLiteOpenHelper {
    /**
     * Set once in the constructor. getInstance compares it by reference with the current
     * application object, and the Toast calls in onCreate and onUpgrade show their messages with
     * it.
     */
    Context context;

    /**
     * File name handed to SQLiteOpenHelper in the constructor, so it is read only when a helper is
     * built; an existing helper keeps the name it was built with.
     */
    public static String DATABASE_NAME = "pathshala.db";

    /**
     * Helper returned by getInstance; replaced whenever its context is not the object
     * Pathshala.getInstance() currently returns.
     */
    private static PathshalaDbHelper instance;

    /**
     * The context argument is never read: both the cache check and the new helper use
     * Pathshala.getInstance(), so every caller gets the same helper whatever context it passes.
     */
    public static PathshalaDbHelper getInstance(Context context) {
        // A new application object (a new process, or each Robolectric test) gets a new helper, so
        // no helper outlives the application whose database it opened.
        if (instance == null || instance.context != Pathshala.getInstance()) {
            instance = new PathshalaDbHelper(Pathshala.getInstance());
        }
        return instance;
    }

    /**
     * Public, so code may also build helpers apart from the cached one, and each such helper has
     * its own set of accessor fields. The super arguments are the file name, no cursor factory
     * (SQLiteDatabase's default cursors) and schema version 90. SQLiteOpenHelper opens nothing
     * here; onCreate or onUpgrade runs on the first getReadableDatabase or getWritableDatabase
     * call.
     */
    public PathshalaDbHelper(Context context) {
        super(context, DATABASE_NAME, null, 90);
        this.context = context;
    }

    /**
     * This field and the other accessor fields start null. Each is filled by its getter on the
     * first call, and later calls return that same object.
     */
    ResultData resultData;

    /**
     * attendanceDao and the five model fields below are declared here, but their getters appear
     * further down the class.
     */
    AttendanceDao attendanceDao;

    LecturePlanMasterModel lecturePlanMasterModel;
    FacultyMasterModel facultyMasterModel;
    ClassMasterModel classMasterModel;
    DivisionMasterModel divisionMasterModel;
    SubjectMasterModel subjectMasterModel;
    /**
     * ResultData receives this helper, so onCreate, case 7 of onUpgrade and any other caller of
     * this getter all share one ResultData.
     */
    public ResultData getResultData(){
        if (resultData == null) {
            resultData = new ResultData(this);
        }
        return resultData;
    }

    DiciplineMasterModel disciplineMasterModel;
    /**
     * The master models built here and by the class, division, subject, faculty, lecture plan,
     * notification template and students getters take no constructor arguments. DAOs and tables
     * instead receive this helper. The createTable and upgrade calls on these models in this class
     * pass db directly.
     */
    public DiciplineMasterModel getDisciplineMasterModel(){
        if (disciplineMasterModel == null) {
            disciplineMasterModel = new DiciplineMasterModel();
        }
        return disciplineMasterModel;
    }
    public ClassMasterModel getClassMasterModel(){
        if (classMasterModel == null) {
            classMasterModel = new ClassMasterModel();
        }
        return classMasterModel;
    }
    public DivisionMasterModel getDivisionMasterModel(){
        if (divisionMasterModel == null) {
            divisionMasterModel = new DivisionMasterModel();
        }
        return divisionMasterModel;
    }
    public SubjectMasterModel getSubjectMasterModel(){
        if (subjectMasterModel == null) {
            subjectMasterModel = new SubjectMasterModel();
        }
        return subjectMasterModel;
    }


    UserDetailDao userDetailDao;
    /**
     * Like the other DAO and table getters, builds its accessor with this helper on the first
     * call, so every user of one helper shares a single accessor per table.
     */
    public UserDetailDao getUserDetailDao(){
        if(userDetailDao == null){
            userDetailDao = new UserDetailDao(this);
        }
        return userDetailDao;
    }

    CalendarEventTable calendarEventTable;
    public CalendarEventTable getCalendarEventTable(){
        if(calendarEventTable == null){
            calendarEventTable = new CalendarEventTable(this);
        }
        return calendarEventTable;
    }

    TeacherTable teacherTable;
    public TeacherTable getTeacherTable(){
        if(teacherTable == null){
            teacherTable = new TeacherTable(this);
        }
        return teacherTable;
    }
    DocumentFolderTable documentFolderTable;
    public DocumentFolderTable getDocumentFolderTable(){
        if(documentFolderTable == null){
            documentFolderTable = new DocumentFolderTable(this);
        }
        return documentFolderTable;
    }

    DocumentDao documentDao;
    public DocumentDao getDocumentDao(){
        if(documentDao == null){
            documentDao = new DocumentDao(this);
        }
        return documentDao;
    }

    GcmDao gcmDao;
    public GcmDao getGcmDao(){
        if(gcmDao == null){
            gcmDao = new GcmDao(this);
        }
        return gcmDao;
    }
    NotifyDao2 notifyDao2;
    public NotifyDao2 getNotifyDao2(){
        if(notifyDao2 == null){
            notifyDao2 = new NotifyDao2(this);
        }
        return notifyDao2;
    }
    LectureNotifyDao lectureNotifyDao;
    public LectureNotifyDao getLectureNotifyDao(){
        if(lectureNotifyDao == null){
            lectureNotifyDao = new LectureNotifyDao(this);
        }
        return lectureNotifyDao;
    }
   OfflineJobsDao offlineJobsDao;
    public OfflineJobsDao getOfflineJobsDao(){
        if(offlineJobsDao == null){
            offlineJobsDao = new OfflineJobsDao(this);
        }
        return offlineJobsDao;
    }
    NotifyDao notifyDao;
    public NotifyDao getNotifyDao(){
        if(notifyDao == null){
            notifyDao = new NotifyDao(this);
        }
        return notifyDao;
    }
    FeesTable feesTable;
    public FeesTable getFeesTable() {
        if(feesTable == null){
            feesTable = new FeesTable(this);
        }
        return feesTable;
    }

    DiscussionGroupTable discussionGroupTable;
    public DiscussionGroupTable getDiscussionGroupTable(){
        if(discussionGroupTable == null){
            discussionGroupTable = new DiscussionGroupTable(this);
        }
        return discussionGroupTable;
    }

    DiscussionGroupTopicTable discussionGroupTopicTable;
    public DiscussionGroupTopicTable getDiscussionGroupTopicTable(){
        if(discussionGroupTopicTable == null){
            discussionGroupTopicTable = new DiscussionGroupTopicTable(this);
        }
        return discussionGroupTopicTable;
    }
    DiscussionTopicCommentTable discussionTopicCommentTable;
    public DiscussionTopicCommentTable getDiscussionTopicCommentTable(){
        if(discussionTopicCommentTable == null){
            discussionTopicCommentTable = new DiscussionTopicCommentTable(this);
        }
        return discussionTopicCommentTable;
    }
    PhotoAlbumTable2 photoAlbumTable2;
    public PhotoAlbumTable2 getPhotoAlbumTable2(){
        if(photoAlbumTable2 == null){
            photoAlbumTable2 = new PhotoAlbumTable2(this);
        }
        return photoAlbumTable2;
    }
    PhotosTable2 photosTable2;
    public PhotosTable2 getPhotosTable2(){
        if(photosTable2 == null){
            photosTable2 = new PhotosTable2(this);
        }
        return photosTable2;
    }
    public FacultyMasterModel getFacultyMasterModel(){
        if (facultyMasterModel == null) {
            facultyMasterModel = new FacultyMasterModel();
        }
        return facultyMasterModel;
    }

    AllFacultyModel allFacultyModel;
    public AllFacultyModel getAllFacultyModel(){
        if (allFacultyModel == null) {
            // Unlike the other master models, AllFacultyModel is constructed with this helper.
            allFacultyModel = new AllFacultyModel(this);
        }
        return allFacultyModel;
    }

    PaidFeesTable paidFeesTable;
    public PaidFeesTable getPaidFeesTable() {
        if(paidFeesTable == null){
            paidFeesTable = new PaidFeesTable(this);
        }
        return paidFeesTable;
    }

    public LecturePlanMasterModel getLecturePlanMasterModel(){
        if (lecturePlanMasterModel == null) {
            lecturePlanMasterModel = new LecturePlanMasterModel();
        }
        return lecturePlanMasterModel;
    }

    NotificationTemplateModel notificationTemplateModel;
    public NotificationTemplateModel getNotificationTemplateModel(){
        if (notificationTemplateModel == null) {
            notificationTemplateModel = new NotificationTemplateModel();
        }
        return notificationTemplateModel;
    }

    AllStudentsMasterBySchoolIdModel studentsMasterModel;
    public AllStudentsMasterBySchoolIdModel getStudentsMasterModel(){
        if (studentsMasterModel == null) {
            studentsMasterModel = new AllStudentsMasterBySchoolIdModel();
        }
        return studentsMasterModel;
    }
    FacultyCalendarDao facultyCalendarDao;
    public FacultyCalendarDao getFacultyCalendarDao(){
        if(facultyCalendarDao == null){
            facultyCalendarDao = new FacultyCalendarDao(this);
        }
        return facultyCalendarDao;
    }
    PhotosTable photosTable;
    public PhotosTable getPhotosTable(){
        if(photosTable == null){
            photosTable = new PhotosTable(this);
        }
        return photosTable;
    }
    PhotoAlbumTable photoAlbumTable;
    public PhotoAlbumTable getPhotoAlbumTable(){
        if(photoAlbumTable == null){
            photoAlbumTable = new PhotoAlbumTable(this);
        }
        return photoAlbumTable;
    }
    FacultyDocumentsTable facultyDocumentsTable;
    public FacultyDocumentsTable getFacultyDocumentsTable(){
        if(facultyDocumentsTable == null){
            facultyDocumentsTable = new FacultyDocumentsTable(this);
        }
        return facultyDocumentsTable;
    }


    DocumentFolderDao documentFolderDao;
    public DocumentFolderDao getDocumentFolderDao(){
        if(documentFolderDao == null){
            documentFolderDao = new DocumentFolderDao(this);
        }
        return documentFolderDao;
    }

    FacultyNotifyDao facultyNotifyDao;
    public FacultyNotifyDao getFacultyNotifyDao(){
        if(facultyNotifyDao == null){
            facultyNotifyDao = new FacultyNotifyDao(this);
        }
        return facultyNotifyDao;
    }

    TestMasterDetailsTable testMasterDetailsTable;
    public TestMasterDetailsTable getTestMasterDetailsTable(){
        if(testMasterDetailsTable == null){
            testMasterDetailsTable = new TestMasterDetailsTable(this);
        }
        return testMasterDetailsTable;
    }

    TestMasterTable testMasterTable;
    public TestMasterTable getTestMasterTable(){
        if(testMasterTable == null){
            testMasterTable = new TestMasterTable(this);
        }
        return testMasterTable;
    }

    TrackingTable trackingTable;
    public TrackingTable getTrackingTable() {
        if(trackingTable == null){
            trackingTable = new TrackingTable(this);
        }
        return trackingTable;
    }

    TripAddedStudentsTable tripAddedStudentsTable;
    public TripAddedStudentsTable getTripAddedStudentsTable() {
        if(tripAddedStudentsTable == null){
            tripAddedStudentsTable = new TripAddedStudentsTable(this);
        }
        return tripAddedStudentsTable;
    }

    /**
     * Returns the field declared near the top of the class. Its table is built by onCreate on
     * fresh installs and by case 79 on upgraded ones.
     */
    public AttendanceDao getAttendanceDao(){
        if(attendanceDao == null){
            attendanceDao = new AttendanceDao(this);
        }
        return attendanceDao;
    }

    NotificationDao notificationDao;
    public NotificationDao getNotificationDao(){
        if(notificationDao == null){
            notificationDao = new NotificationDao(this);
        }
        return notificationDao;
    }
    UnpaidFeesTable unpaidFeesTable;

    /**
     * Its table is created by onCreate, and on upgraded installs by case 88, which case 89 then
     * alters.
     */
    public UnpaidFeesTable getUnpaidFeesTable(){
        if(unpaidFeesTable == null){
            unpaidFeesTable = new UnpaidFeesTable(this);
        }

        return unpaidFeesTable;
    }

    UploadJobDao uploadJobDao;
    public UploadJobDao getUploadJobDao(){
        if(uploadJobDao == null){
            uploadJobDao = new UploadJobDao(this);
        }
        return uploadJobDao;
    }


    /**
     * SQLiteOpenHelper calls this only when the database has no schema version yet, inside a
     * transaction. Afterwards it records version 90 without calling onUpgrade. So every table and
     * column that an existing install gains through the upgrade cases must also be produced here,
     * either by createTable or by a follow-up call like the description calls below.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        AppLogger.logVerbose("upgrade v1", "");
        // Toast needs a thread with a Looper, and onCreate runs on whichever thread first opened
        // the database. The message is therefore posted to the main thread's queue and appears
        // only after this method returns.
        new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(context, "onCreate ::DatabaseHandler", Toast.LENGTH_LONG).show());

        // The user detail, teacher, document, document folder and GCM tables, like those of
        // NotifyDao2, PhotoAlbumTable2, PhotosTable2 and the three discussion accessors, are
        // created by no step in onUpgrade. Upgrade steps such as cases 5, 13, 35 and 81 alter some
        // of them, so they depend on the tables already being in the stored database.
        getUserDetailDao().createTable(db);
        getCalendarEventTable().createTable(db);
        getTeacherTable().createTable(db);
        getDocumentDao().createTable(db);
        getDocumentFolderTable().createTable(db);
        getGcmDao().createTable(db);

        // The read-status tables are created next to their main tables here. On upgraded installs
        // they arrive in separate steps: case 24 for NotificationDao and case 57 for
        // LectureNotifyDao.
        getNotifyDao2().createTable(db);
        getNotifyDao2().createReadStatusTable(db);

        getPhotoAlbumTable2().createTable(db);
        getPhotosTable2().createTable(db);
        getDiscussionGroupTable().createTable(db);
        getDiscussionGroupTopicTable().createTable(db);
        getDiscussionTopicCommentTable().createTable(db);
        // These seven master models are the same group that case 3 creates on upgrade; ResultData
        // just after matches case 7.
        getFacultyMasterModel().createTable(db);
        getClassMasterModel().createTable(db);
        getDivisionMasterModel().createTable(db);
        getSubjectMasterModel().createTable(db);
        getLecturePlanMasterModel().createTable(db);
        getStudentsMasterModel().createTable(db);
        getNotificationTemplateModel().createTable(db);
        getResultData().createTable(db);

        // From here, creation mostly follows the order of the upgrade cases: faculty notify (8),
        // document folder DAO and faculty documents (9), the first photo album and photos tables
        // (10), then offline jobs (12).
        getFacultyNotifyDao().createTable(db);
        getDocumentFolderDao().createTable(db);
        getFacultyDocumentsTable().createTable(db);
        getPhotoAlbumTable().createTable(db);
        getPhotosTable().createTable(db);
        getOfflineJobsDao().createTable(db);


        getNotificationDao().createNotificationsTable(db);
        getNotificationDao().createReadStatusTable(db);

        // Upload jobs match case 27 and the discipline model case 29. Here each gets only
        // createTable, while upgraded installs also run cases 28 and 40, or 30, 72 and 90, on
        // them.
        getUploadJobDao().createTable(db);
        getDisciplineMasterModel().createTable(db);


        // Faculty calendar (37), the two test tables (38), fees (45), tracking (47), NotifyDao
        // (50) and LectureNotifyDao with its read-status table (53 and 57) continue in upgrade
        // order.
        getFacultyCalendarDao().createTable(db);
        getTestMasterDetailsTable().createTable(db);

        getTestMasterTable().createTable(db);
        getFeesTable().createTable(db);
        getTrackingTable().createTable(db);
        getNotifyDao().createTable(db);
        // onCreate never calls LectureNotifyDao.migrate, which upgraded installs run in case 60; a
        // fresh install's table comes from these two create calls alone.
        getLectureNotifyDao().createTable(db);
        getLectureNotifyDao().createNotifyReadStatusTable(db);

        // AllFacultyModel matches case 71 and attendance matches case 79.
        getAllFacultyModel().createTable(db);
        getAttendanceDao().createTable(db);

        // These are the same two calls case 85 makes, so fresh and upgraded installs get the
        // description column through the same code. They must follow the createTable calls for the
        // document and faculty documents tables, which appear earlier in this method.
        getDocumentDao().addDescriptionColumn(db);
        getFacultyDocumentsTable().addDescriptionColumn(db);

        // Trip students match case 86, and the paid and unpaid fee tables match case 88. On a
        // fresh install the paid table is built once, without the drop and rebuild that case 88
        // performs.
        getTripAddedStudentsTable().createTable(db);

        getPaidFeesTable().createTable(db);
        getUnpaidFeesTable().createTable(db);


        // Runs last, once every table exists and while still inside SQLiteOpenHelper's creation
        // transaction. onUpgrade does not call it, so an upgraded install never reaches this hook.
        onTablesCreated();
    }


    /**
     * SQLiteOpenHelper calls this when the stored version is below 90. A version of 0 goes to
     * onCreate instead, so this never sees 0. The call runs in one transaction with the version
     * update, so an exception in any step rolls back every step of the call, and the next open
     * starts again from the same oldVersion. onDowngrade is not overridden, so a stored version
     * above 90 gets the library's default handling.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        AppLogger.logVerbose("upgrade v1", "");
        Log.d("Sums Resquest","upgrade oldVersion --"+oldVersion+" newVersion - "+newVersion);
        // Posted to the main thread like the onCreate toast; it appears once per upgrade call
        // however many steps run.
        new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(context, "onUpgrade::DatabaseHandler", Toast.LENGTH_LONG).show());

        // Apply every schema step between the old and the new version in order
        for (int i = oldVersion; i < newVersion; i++) {

            // next is the version being reached, and the loop runs newVersion minus oldVersion
            // times. Example: oldVersion 86 and newVersion 90 give i = 86 to 89 and next = 87, 88,
            // 89, 90. Cases 87 through 90 run in that order, and case 86 does not.
            int next = i + 1;
            // There is no default branch, so a version with no case changes nothing, yet
            // SQLiteOpenHelper still records the new version. All cases share the same db, and
            // later steps assume the tables and columns of earlier ones, so shipped cases must
            // keep their numbers and order.
            switch (next) {
                case 1:
                    AppLogger.logVerbose("upgrade v1", "");
                    break;
                case 2:
                    // Builds the calendar event table for installs that predate it. The method is also
                    // kept public on its own, below.
                    upgradeCalendarEventTable(db);
                    // Cases 2 and 3 post their own toast on top of the one above. From case 4 on,
                    // each logged step names the target version in its text but logs i, one lower:
                    // moving from 84 to 85 logs "upgrade v85" with "84".
                    new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(context, "upgrade v2", Toast.LENGTH_LONG).show());
                    break;
                case 3:
                    // Creates the seven master model tables that later steps change, for example
                    // cases 4, 15, 26, 31 and 32.
                    getFacultyMasterModel().createTable(db);
                    getClassMasterModel().createTable(db);
                    getDivisionMasterModel().createTable(db);
                    getSubjectMasterModel().createTable(db);
                    getLecturePlanMasterModel().createTable(db);
                    getStudentsMasterModel().createTable(db);
                    getNotificationTemplateModel().createTable(db);
                    new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(context, "upgrade v3", Toast.LENGTH_LONG).show());
                    break;
                case 4:
                    // On installs coming from version 2 or lower, this runs right after case 3, so
                    // the lecture plan table it changes has just been created.
                    getLecturePlanMasterModel().upgradeToVersion4(db);
                    AppLogger.logDebug("upgrade v4", String.valueOf(i));
                    break;
                case 5:
                    getDocumentDao().addReadColumn(db);
                    getDocumentFolderTable().addDateAddedColumn(db);
                    AppLogger.logDebug("upgrade v5", String.valueOf(i));
                    break;
                case 6:
                    getDocumentDao().addDateAddedColumn(db);
                    AppLogger.logDebug("upgrade v6", String.valueOf(i));
                    break;
                case 7:
                    // ResultData's table is created here and in onCreate, and no later case alters
                    // it.
                    getResultData().createTable(db);
                    AppLogger.logDebug("upgrade v7", String.valueOf(i));
                    break;
                case 8:
                    getFacultyNotifyDao().createTable(db);
                    AppLogger.logDebug("upgrade v8", String.valueOf(i));
                    break;
                case 9:
                    // Creates the document folder DAO and faculty documents tables. Cases 16, 19,
                    // 20, 25, 69 and 85 then change them.
                    getDocumentFolderDao().createTable(db);
                    getFacultyDocumentsTable().createTable(db);
                    AppLogger.logDebug("upgrade v9", String.valueOf(i));
                    break;
                case 10:
                    // Later steps change both tables created here: photos in cases 11, 22, 36, 74
                    // and 75, and the album in cases 52, 55 and 62.
                    getPhotoAlbumTable().createTable(db);
                    getPhotosTable().createTable(db);
                    AppLogger.logDebug("upgrade v10", String.valueOf(i));
                    break;
                case 11:
                    getPhotosTable().addEventIdColumn(db);
                    AppLogger.logDebug("upgrade v11", String.valueOf(i));
                    break;
                case 12:
                    getOfflineJobsDao().createTable(db);
                    AppLogger.logDebug("upgrade v12", String.valueOf(i));
                    break;
                case 13:
                    getNotifyDao2().addServerStatusColumn(db);
                    AppLogger.logDebug("upgrade v13", String.valueOf(i));
                    break;
                case 14:
                    getNotifyDao2().addDocPathColumn(db);
                    AppLogger.logDebug("upgrade v14", String.valueOf(i));
                    break;
                case 15:
                    getStudentsMasterModel().upgradeToVersion15(db);
                    AppLogger.logDebug("upgrade v15", String.valueOf(i));
                    break;
                case 16:
                    getDocumentDao().addIsEncryptedColumn(db);
                    getFacultyDocumentsTable().addEncryptedColumn(db);
                    AppLogger.logDebug("upgrade v16", String.valueOf(i));
                    break;
                case 17:
                    getNotificationDao().createNotificationsTable(db);
                    AppLogger.logDebug("upgrade v17", String.valueOf(i));
                    // NotificationDao's read-status table follows separately in case
                    // 24, so an install upgrading from below 17 gets both tables in that order.
                    break;
                case 18:
                    // Cases 18 and 20 both add a doc path column to DocumentDao's table, through
                    // addDocPathColumnFallback here and addDocPathColumn there. An install
                    // starting below 18 runs both, in that order.
                    getDocumentDao().addDocPathColumnFallback(db);
                    AppLogger.logDebug("upgrade v18", String.valueOf(i));
                    break;
                case 19:
                    // Faculty documents likewise get addDocPathColumn here and
                    // addDocPathColumnLegacy in case 20, one step apart.
                    getFacultyDocumentsTable().addDocPathColumn(db);
                    AppLogger.logDebug("upgrade v19", String.valueOf(i));
                    break;
                case 20:
                    getDocumentDao().addDocPathColumn(db);
                    getFacultyDocumentsTable().addDocPathColumnLegacy(db);
                    AppLogger.logDebug("upgrade v20", String.valueOf(i));
                    break;
                case 21:
                    getNotifyDao2().addReceivedOnColumn(db);
                    AppLogger.logDebug("upgrade v21", String.valueOf(i));
                    break;
                case 22:
                    getPhotosTable2().addDocPathColumn(db);
                    getPhotosTable().addDocPathColumn(db);
                    AppLogger.logDebug("upgrade v22", String.valueOf(i));
                    break;
                case 23:
                    getNotifyDao2().addSubjectColumns(db);
                    AppLogger.logDebug("upgrade v23", String.valueOf(i));
                    break;
                case 24:
                    getNotificationDao().createReadStatusTable(db);
                    AppLogger.logDebug("upgrade v24", String.valueOf(i));
                    break;
                case 25:
                    getDocumentDao().addIsPrintShareColumn(db);
                    getFacultyDocumentsTable().addPrintShareColumn(db);
                    AppLogger.logDebug("upgrade v25", String.valueOf(i));
                    break;
                case 26:
                    // Alters the class, division and subject tables that case 3 created, all three
                    // in one step.
                    getClassMasterModel().upgradeToVersion26(db);
                    getDivisionMasterModel().upgradeToVersion26(db);
                    getSubjectMasterModel().upgradeToVersion26(db);
                    AppLogger.logDebug("upgrade v26", String.valueOf(i));
                    break;
                case 27:
                    // Creates the upload job table that cases 28 and 40 extend.
                    getUploadJobDao().createTable(db);
                    AppLogger.logDebug("upgrade v27", String.valueOf(i));
                    break;
                case 28:
                    getUploadJobDao().addNotificationIdColumn(db);
                    AppLogger.logDebug("upgrade v28", String.valueOf(i));
                    break;
                case 29:
                    // The discipline table is created here, before case 30 changes it and cases 72
                    // and 90 change it again. The class master change shares this step.
                    getDisciplineMasterModel().createTable(db);
                    getClassMasterModel().upgradeToVersion29(db);
                    AppLogger.logDebug("upgrade v29", String.valueOf(i));
                    break;
                case 30:
                    getDisciplineMasterModel().upgradeToVersion30(db);
                    AppLogger.logDebug("upgrade v30", String.valueOf(i));
                    break;
                case 31:
                    getSubjectMasterModel().upgradeToVersion31(db);
                    AppLogger.logDebug("upgrade v31", String.valueOf(i));
                    break;
                case 32:
                    getDivisionMasterModel().upgradeToVersion32(db);
                    getStudentsMasterModel().upgradeToVersion32(db);
                    AppLogger.logDebug("upgrade v32", String.valueOf(i));
                    break;
                case 33:
                    getNotifyDao2().addSentByColumn(db);
                    AppLogger.logDebug("upgrade v33", String.valueOf(i));
                    break;
                case 34:
                    getFacultyNotifyDao().addMsgTypeColumn(db);
                    AppLogger.logDebug("upgrade v34", String.valueOf(i));
                    break;
                case 35:
                    getTeacherTable().upgradeToVersion35(db);
                    AppLogger.logDebug("upgrade v35", String.valueOf(i));
                    break;
                case 36:
                    getPhotosTable2().addOriginalPathColumn(db);
                    getPhotosTable().addOriginalPathColumn(db);
                    AppLogger.logDebug("upgrade v36", String.valueOf(i));
                    break;
                case 37:
                    // Creates the faculty calendar table that cases 77 and 78 extend.
                    getFacultyCalendarDao().createTable(db);
                    AppLogger.logDebug("upgrade v37", String.valueOf(i));
                    break;
                case 38:
                    // Both test tables appear in this step. Cases 39, 48 and 82 alter the master
                    // table, and case 49 alters the details table.
                    getTestMasterDetailsTable().createTable(db);
                    getTestMasterTable().createTable(db);
                    AppLogger.logDebug("upgrade v38", String.valueOf(i));
                    break;
                case 39:
                    getTestMasterTable().addSchoolIdColumn(db);
                    AppLogger.logDebug("upgrade v39", String.valueOf(i));
                    break;
                case 40:
                    getUploadJobDao().addJobTypeColumn(db);
                    AppLogger.logDebug("upgrade v40", String.valueOf(i));
                    break;
                case 41:
                    getSubjectMasterModel().upgradeToVersion41(db);
                    AppLogger.logDebug("upgrade v41", String.valueOf(i));
                    break;
                case 42:
                    getStudentsMasterModel().upgradeToVersion42(db);
                    AppLogger.logDebug("upgrade v42", String.valueOf(i));
                    break;
                case 43:
                    getTeacherTable().upgradeToVersion43(db);
                    AppLogger.logDebug("upgrade v43", String.valueOf(i));
                    break;
                case 44:
                    getFacultyNotifyDao().addImageColumns(db);
                    AppLogger.logDebug("upgrade v44", String.valueOf(i));
                    break;
                case 45:
                    // Creates the fees table that case 84 upgrades.
                    getFeesTable().createTable(db);
                    AppLogger.logDebug("upgrade v45", String.valueOf(i));
                    break;
                case 46:
                    getLecturePlanMasterModel().upgradeToVersion46(db);
                    AppLogger.logDebug("upgrade v46", String.valueOf(i));
                    break;
                case 47:
                    getTrackingTable().createTable(db);
                    AppLogger.logDebug("upgrade v47", String.valueOf(i));
                    break;
                case 48:
                    getTestMasterTable().addMarksEnteredColumn(db);
                    AppLogger.logDebug("upgrade v48", String.valueOf(i));
                    break;
                case 49:
                    getTestMasterDetailsTable().addEnteredMarksColumn(db);
                    AppLogger.logDebug("upgrade v49", String.valueOf(i));
                    break;
                case 50:
                    // Creates NotifyDao's table; case 51 adds its data column in the next step.
                    getNotifyDao().createTable(db);
                    AppLogger.logDebug("upgrade v50", String.valueOf(i));
                    break;
                case 51:
                    getNotifyDao().addDataColumn(db);
                    AppLogger.logDebug("upgrade v51", String.valueOf(i));
                    break;
                case 52:
                    getPhotoAlbumTable().addClassesColumn(db);
                    AppLogger.logDebug("upgrade v52", String.valueOf(i));
                    break;
                case 53:
                    getLectureNotifyDao().createTable(db);
                    AppLogger.logDebug("upgrade v53", String.valueOf(i));
                    break;
                case 54:
                    getPhotoAlbumTable2().addThumbAndPhotoColumns(db);
                    AppLogger.logDebug("upgrade v54", String.valueOf(i));
                    break;
                case 55:
                    getPhotoAlbumTable().addThumbAndCountColumns(db);
                    AppLogger.logDebug("upgrade v55", String.valueOf(i));
                    break;
                case 56:
                    getPhotoAlbumTable2().addVideoColumns(db);
                    AppLogger.logDebug("upgrade v56", String.valueOf(i));
                    break;
                case 57:
                    getLectureNotifyDao().createNotifyReadStatusTable(db);
                    AppLogger.logDebug("upgrade v57", String.valueOf(i));
                    break;
                case 58:
                    getFacultyNotifyDao().addMsgIdColumn(db);
                    AppLogger.logDebug("upgrade v58", String.valueOf(i));
                    break;
                case 59:
                    getNotifyDao2().addNewsColumns(db);
                    AppLogger.logDebug("upgrade v59", String.valueOf(i));
                    break;
                case 60:
                    // This is the only step using migrate rather than an add or create call. It
                    // runs against LectureNotifyDao's table after case 53 created it and case 57 added
                    // its read-status table.
                    getLectureNotifyDao().migrate(db);
                    AppLogger.logDebug("upgrade v60", String.valueOf(i));
                    break;
                case 61:
                    getFacultyNotifyDao().addDateAddedColumn(db);
                    AppLogger.logDebug("upgrade v61", String.valueOf(i));
                    break;
                case 62:
                    getPhotoAlbumTable2().addMonthNameColumn(db);
                    getPhotoAlbumTable().addMonthNameColumn(db);
                    AppLogger.logDebug("upgrade v62", String.valueOf(i));
                    break;
                case 63:
                    getFacultyNotifyDao().addNewsPathColumn(db);
                    AppLogger.logDebug("upgrade v63", String.valueOf(i));
                    break;
                case 64:
                    getFacultyNotifyDao().addThumbPathAndFilesColumns(db);
                    AppLogger.logDebug("upgrade v64", String.valueOf(i));
                    break;
                case 65:
                    getNotificationTemplateModel().upgradeToVersion65(db);
                    AppLogger.logDebug("upgrade v65", String.valueOf(i));
                    break;
                case 66:
                    getNotificationDao().addSentByColumn(db);
                    AppLogger.logDebug("upgrade v66", String.valueOf(i));
                    break;
                case 67:
                    getNotificationDao().addNewsColumns(db);
                    AppLogger.logDebug("upgrade v67", String.valueOf(i));
                    break;
                case 68:
                    getStudentsMasterModel().upgradeToVersion68(db);
                    AppLogger.logDebug("upgrade v68", String.valueOf(i));
                    break;
                case 69:
                    getDocumentFolderTable().addNewDateColumn(db);
                    getDocumentFolderDao().addNewColumns(db);
                    AppLogger.logDebug("upgrade v69", String.valueOf(i));
                    break;
                case 70:
                    getFacultyMasterModel().upgradeTov70(db);
                    getClassMasterModel().upgradeToVersion70(db);
                    AppLogger.logDebug("upgrade v70", String.valueOf(i));
                    break;
                case 71:
                    // Creates the AllFacultyModel table, which no later case in this switch
                    // alters.
                    getAllFacultyModel().createTable(db);
                    getClassMasterModel().upgradeToVersion71(db);
                    AppLogger.logDebug("upgrade v71", String.valueOf(i));
                    break;
                case 72:
                    getFacultyNotifyDao().addDeptIdColumn(db);
                    getDisciplineMasterModel().upgradeToVersion72(db);
                    AppLogger.logDebug("upgrade v72", String.valueOf(i));
                    break;
                case 73:
                    getFacultyNotifyDao().addSentTeacherIdColumn(db);
                    AppLogger.logDebug("upgrade v73", String.valueOf(i));
                    break;
                case 74:
                    getPhotosTable().addIsLikeColumn(db);
                    getPhotosTable2().addIsLikeColumn(db);
                    AppLogger.logDebug("upgrade v74", String.valueOf(i));
                    break;
                case 75:
                    getPhotosTable().addLikeCountColumn(db);
                    getPhotosTable2().addLikeCountColumn(db);
                    AppLogger.logDebug("upgrade v75", String.valueOf(i));
                    break;
                case 76:
                    getCalendarEventTable().addTimetableColumns(db);
                    AppLogger.logDebug("upgrade v76", String.valueOf(i));
                    break;
                case 77:
                    getFacultyCalendarDao().addTimetableColumns(db);
                    AppLogger.logDebug("upgrade v77", String.valueOf(i));
                    break;
                case 78:
                    getFacultyCalendarDao().addEventTypeColumn(db);
                    getCalendarEventTable().addEventTypeColumn(db);
                    AppLogger.logDebug("upgrade v78", String.valueOf(i));
                    break;
                case 79:
                    // Creates the attendance table, which no later case alters.
                    getAttendanceDao().createTable(db);
                    AppLogger.logDebug("upgrade v79", String.valueOf(i));
                    break;

                case 80:
                    getStudentsMasterModel().upgradeToVersion80(db);
                    AppLogger.logDebug("upgrade v80", String.valueOf(i));
                    break;

                case 81:
                    getGcmDao().addDeviceColumn(db);
                    AppLogger.logDebug("upgrade v81", String.valueOf(i));
                    break;
                case 82:
                    getTestMasterTable().addIsRegularExamColumn(db);
                    AppLogger.logDebug("upgrade v82", String.valueOf(i));
                    break;
                case 83:
                    getLecturePlanMasterModel().upgradeToVersion83(db);
                    AppLogger.logDebug("upgrade v83", String.valueOf(i));
                    break;
                case 84:
                    getFeesTable().upgradeToVersion84(db);
                    AppLogger.logDebug("upgrade v84", String.valueOf(i));
                    break;
                case 85:
                    getPhotoAlbumTable2().addStreamingColumns(db);
                    // The same two description calls also run in onCreate. Here they share a step
                    // with the streaming columns for the second photo album table.
                    getDocumentDao().addDescriptionColumn(db);
                    getFacultyDocumentsTable().addDescriptionColumn(db);
                    AppLogger.logDebug("upgrade v85", String.valueOf(i));
                    break;
                case 86:
                    // Cases 86 to 88 write no debug log, unlike their neighbours.
                    getTripAddedStudentsTable().createTable(db);
                     break;
                case 87:
                    // On an install starting at 86 or lower, case 88 drops and rebuilds this table
                    // in the very next step.
                    getPaidFeesTable().createTable(db);
                    break;
                case 88:
                    // dropTable runs before createTable so the paid fees table is rebuilt by
                    // createTable rather than kept as case 87 left it. Installs starting at 86 and
                    // at 87 both reach the same path, next to a newly created unpaid fees table.
                    getPaidFeesTable().dropTable(db);
                    getPaidFeesTable().createTable(db);
                    getUnpaidFeesTable().createTable(db);
                    break;
                case 89:
                    // Alters the unpaid fees table that case 88 created one step earlier on
                    // installs starting at 87 or lower.
                    getUnpaidFeesTable().upgradeToVersion89(db);
                    AppLogger.logDebug("upgrade v89", String.valueOf(i));
                    break;
                case 90:
                    // The final step changes five master models at once. It runs only for installs
                    // below 90, since a fresh install at 90 gets its schema from onCreate instead.
                    getClassMasterModel().upgradeToVersion90(db);
                    getDivisionMasterModel().upgradeToVersion90(db);
                    getSubjectMasterModel().upgradeToVersion90(db);
                    getFacultyMasterModel().upgradeToVersion90(db);
                    getDisciplineMasterModel().upgradeToVersion90(db);
                    AppLogger.logDebug("upgrade v90", String.valueOf(i));
                    break;
            }

        }

    }

    //SETTINGS
    public void upgradeCalendarEventTable(SQLiteDatabase db) {
        // Only passes db on to CalendarEventTable.createTable. Case 2 calls it, and being public
        // it can be called with any open database.
        getCalendarEventTable().createTable(db);
    }


    /**
     * Empty hook called as the last step of onCreate, with no arguments. SQLiteOpenHelper rejects
     * a getWritableDatabase or getReadableDatabase call made while onCreate is running, so code
     * added here cannot reopen this helper's database, and this method has no db parameter to use
     * instead.
     */
    public void onTablesCreated() {

    }

}
