package com.qualetro.pathshala.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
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
 * Owns the single SQLite file and hands out one lazily built table helper per table. A fresh
 * install builds the whole current schema in onCreate; an existing install replays every numbered
 * step in onUpgrade. Any schema change has to be made in both places, or new installs and upgraded
 * installs will end up with different tables.
 */
public class PathshalaDbHelper extends SQLiteOpenHelper {
    Context context;

    public static String DATABASE_NAME = "pathshala.db";

    private static PathshalaDbHelper instance;

    /**
     * Always builds the helper on the application object from Pathshala.getInstance(), whatever
     * context is passed in. That keeps the shared instance from holding on to an Activity. Every
     * caller gets the same helper, so they all share one database connection and the same table
     * helper objects.
     */
    public static PathshalaDbHelper getInstance(Context context) {
        // A new application object (a new process, or each Robolectric test) gets a new helper, so
        // no helper outlives the application whose database it opened.
        if (instance == null || instance.context != Pathshala.getInstance()) {
            instance = new PathshalaDbHelper(Pathshala.getInstance());
        }
        return instance;
    }

    public PathshalaDbHelper(Context context) {
        // The 90 here is the schema version SQLiteOpenHelper compares with the version stored in
        // the file. Raising it makes onUpgrade run for every case above the stored version. Each
        // new version therefore needs a matching case in onUpgrade and a matching change in
        // onCreate.
        super(context, DATABASE_NAME, null, 90);
        this.context = context;
    }

    ResultData resultData;

    AttendanceDao attendanceDao;

    LecturePlanMasterModel lecturePlanMasterModel;
    FacultyMasterModel facultyMasterModel;
    ClassMasterModel classMasterModel;
    DivisionMasterModel divisionMasterModel;
    SubjectMasterModel subjectMasterModel;
    /**
     * Each table helper below is created on first use and then kept for the life of this helper.
     * Helpers that take "this" use this helper to reach the database.
     */
    public ResultData getResultData(){
        if (resultData == null) {
            resultData = new ResultData(this);
        }
        return resultData;
    }

    DiciplineMasterModel disciplineMasterModel;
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
    public UserDetailDao getSyncStateTable(){
        if(userDetailDao == null){
            userDetailDao = new UserDetailDao(this);
        }
        return userDetailDao;
    }

    CalendarEventTable calendarEventTable;
    public CalendarEventTable getSettingsTable(){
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
    public DocumentFolderTable getHomeworkTable(){
        if(documentFolderTable == null){
            documentFolderTable = new DocumentFolderTable(this);
        }
        return documentFolderTable;
    }

    DocumentDao documentDao;
    public DocumentDao getAssignmentTable(){
        if(documentDao == null){
            documentDao = new DocumentDao(this);
        }
        return documentDao;
    }

    GcmDao gcmDao;
    public GcmDao getEventTable(){
        if(gcmDao == null){
            gcmDao = new GcmDao(this);
        }
        return gcmDao;
    }
    NotifyDao2 notifyDao2;
    public NotifyDao2 getLeaveTable(){
        if(notifyDao2 == null){
            notifyDao2 = new NotifyDao2(this);
        }
        return notifyDao2;
    }
    LectureNotifyDao lectureNotifyDao;
    public LectureNotifyDao getTimeSlotTable(){
        if(lectureNotifyDao == null){
            lectureNotifyDao = new LectureNotifyDao(this);
        }
        return lectureNotifyDao;
    }
   OfflineJobsDao offlineJobsDao;
    public OfflineJobsDao getExamTable(){
        if(offlineJobsDao == null){
            offlineJobsDao = new OfflineJobsDao(this);
        }
        return offlineJobsDao;
    }
    NotifyDao notifyDao;
    public NotifyDao getBookTable(){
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
    public DiscussionGroupTable getStaffTable(){
        if(discussionGroupTable == null){
            discussionGroupTable = new DiscussionGroupTable(this);
        }
        return discussionGroupTable;
    }

    DiscussionGroupTopicTable discussionGroupTopicTable;
    public DiscussionGroupTopicTable getGradeTable(){
        if(discussionGroupTopicTable == null){
            discussionGroupTopicTable = new DiscussionGroupTopicTable(this);
        }
        return discussionGroupTopicTable;
    }
    DiscussionTopicCommentTable discussionTopicCommentTable;
    public DiscussionTopicCommentTable getParentTable(){
        if(discussionTopicCommentTable == null){
            discussionTopicCommentTable = new DiscussionTopicCommentTable(this);
        }
        return discussionTopicCommentTable;
    }
    PhotoAlbumTable2 photoAlbumTable2;
    public PhotoAlbumTable2 getAttachmentTable(){
        if(photoAlbumTable2 == null){
            photoAlbumTable2 = new PhotoAlbumTable2(this);
        }
        return photoAlbumTable2;
    }
    PhotosTable2 photosTable2;
    public PhotosTable2 getProfileTable(){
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
    public FacultyCalendarDao getSchoolTable(){
        if(facultyCalendarDao == null){
            facultyCalendarDao = new FacultyCalendarDao(this);
        }
        return facultyCalendarDao;
    }
    PhotosTable photosTable;
    public PhotosTable getTimetableTable(){
        if(photosTable == null){
            photosTable = new PhotosTable(this);
        }
        return photosTable;
    }
    PhotoAlbumTable photoAlbumTable;
    public PhotoAlbumTable getStudentTable(){
        if(photoAlbumTable == null){
            photoAlbumTable = new PhotoAlbumTable(this);
        }
        return photoAlbumTable;
    }
    FacultyDocumentsTable facultyDocumentsTable;
    public FacultyDocumentsTable getMasterSyncTable(){
        if(facultyDocumentsTable == null){
            facultyDocumentsTable = new FacultyDocumentsTable(this);
        }
        return facultyDocumentsTable;
    }


    DocumentFolderDao documentFolderDao;
    public DocumentFolderDao getTransportTable(){
        if(documentFolderDao == null){
            documentFolderDao = new DocumentFolderDao(this);
        }
        return documentFolderDao;
    }

    FacultyNotifyDao facultyNotifyDao;
    public FacultyNotifyDao getLibraryTable(){
        if(facultyNotifyDao == null){
            facultyNotifyDao = new FacultyNotifyDao(this);
        }
        return facultyNotifyDao;
    }

    TestMasterDetailsTable testMasterDetailsTable;
    public TestMasterDetailsTable getPaymentTable(){
        if(testMasterDetailsTable == null){
            testMasterDetailsTable = new TestMasterDetailsTable(this);
        }
        return testMasterDetailsTable;
    }

    TestMasterTable testMasterTable;
    public TestMasterTable getDiscountTable(){
        if(testMasterTable == null){
            testMasterTable = new TestMasterTable(this);
        }
        return testMasterTable;
    }

    TrackingTable trackingTable;
    public TrackingTable getNoticeTable() {
        if(trackingTable == null){
            trackingTable = new TrackingTable(this);
        }
        return trackingTable;
    }

    TripAddedStudentsTable tripAddedStudentsTable;
    public TripAddedStudentsTable getReportTable() {
        if(tripAddedStudentsTable == null){
            tripAddedStudentsTable = new TripAddedStudentsTable(this);
        }
        return tripAddedStudentsTable;
    }

    public AttendanceDao getMessageTable(){
        if(attendanceDao == null){
            attendanceDao = new AttendanceDao(this);
        }
        return attendanceDao;
    }

    NotificationDao notificationDao;
    public NotificationDao getAttendanceTable(){
        if(notificationDao == null){
            notificationDao = new NotificationDao(this);
        }
        return notificationDao;
    }
    UnpaidFeesTable unpaidFeesTable;

    public UnpaidFeesTable getUnpaidFeesTable(){
        if(unpaidFeesTable == null){
            unpaidFeesTable = new UnpaidFeesTable(this);
        }

        return unpaidFeesTable;
    }

    UploadJobDao uploadJobDao;
    public UploadJobDao getNotificationTable(){
        if(uploadJobDao == null){
            uploadJobDao = new UploadJobDao(this);
        }
        return uploadJobDao;
    }


    /**
     * Runs only when the database file does not exist yet. In that case onUpgrade never runs, so
     * this method alone has to produce the same schema as running every upgrade step from the
     * first version up to 90.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        AppLogger.logVerbose("upgrade v1", "");
        Toast.makeText(context, "onCreate ::DatabaseHandler", Toast.LENGTH_LONG).show();

        getSyncStateTable().createTable(db);
        getSettingsTable().createTable(db);
        getTeacherTable().createTable(db);
        getAssignmentTable().createTable(db);
        getHomeworkTable().createTable(db);
        getEventTable().createTable(db);

        // The read-status tables are created next to their main tables here. On upgraded installs
        // they arrive in separate steps: case 24 for the attendance table helper and case 57 for
        // the time slot helper.
        getLeaveTable().createTable(db);
        getLeaveTable().createReadStatusTable(db);

        getAttachmentTable().createTable(db);
        getProfileTable().createTable(db);
        getStaffTable().createTable(db);
        getGradeTable().createTable(db);
        getParentTable().createTable(db);
        getFacultyMasterModel().createTable(db);
        getClassMasterModel().createTable(db);
        getDivisionMasterModel().createTable(db);
        getSubjectMasterModel().createTable(db);
        getLecturePlanMasterModel().createTable(db);
        getStudentsMasterModel().createTable(db);
        getNotificationTemplateModel().createTable(db);
        getResultData().createTable(db);

        getLibraryTable().createTable(db);
        getTransportTable().createTable(db);
        getMasterSyncTable().createTable(db);
        getStudentTable().createTable(db);
        getTimetableTable().createTable(db);
        getExamTable().createTable(db);


        getAttendanceTable().createNotificationsTable(db);
        getAttendanceTable().createReadStatusTable(db);

        getNotificationTable().createTable(db);
        getDisciplineMasterModel().createTable(db);


        getSchoolTable().createTable(db);
        getPaymentTable().createTable(db);

        getDiscountTable().createTable(db);
        getFeesTable().createTable(db);
        getNoticeTable().createTable(db);
        getBookTable().createTable(db);
        getTimeSlotTable().createTable(db);
        getTimeSlotTable().createNotifyReadStatusTable(db);

        getAllFacultyModel().createTable(db);
        getMessageTable().createTable(db);

        // Added after the tables are built, matching what case 85 does on upgraded installs. This
        // keeps fresh and upgraded schemas the same. It has to come after createTable for both
        // tables, because the column is added to tables that must already exist.
        getAssignmentTable().addDescriptionColumn(db);
        getMasterSyncTable().addDescriptionColumn(db);

        getReportTable().createTable(db);

        // The paid fees and unpaid fees tables come last, the same order in which cases 87 and 88
        // add them during upgrades.
        getPaidFeesTable().createTable(db);
        getUnpaidFeesTable().createTable(db);


        // Called only after every table exists, so whatever it does can rely on the full schema.
        onTablesCreated();
    }


    /**
     * SQLiteOpenHelper calls this when the stored version is lower than the constructor's version.
     * Each step from oldVersion + 1 to newVersion runs once, in ascending order. For example, a
     * file at version 85 opening at 90 runs cases 86, 87, 88, 89 and 90. Steps that add columns
     * depend on earlier steps having created the table, so the cases must never be reordered or
     * skipped.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        AppLogger.logVerbose("upgrade v1", "");
        Log.d("Sums Resquest","upgrade oldVersion --"+oldVersion+" newVersion - "+newVersion);
        Toast.makeText(context, "onUpgrade::DatabaseHandler", Toast.LENGTH_LONG).show();

        // Apply every schema step between the old and the new version in order
        for (int i = oldVersion; i < newVersion; i++) {

            // The switch is keyed on the target version, not on i. Case 1 never runs during a real
            // upgrade, because the stored version is at least 1. A target version with no case
            // simply does nothing.
            int next = i + 1;
            switch (next) {
                case 1:
                    AppLogger.logVerbose("upgrade v1", "");
                    break;
                case 2:
                    // Builds the settings table for installs that predate it. The method is also
                    // kept public on its own, below.
                    upgradeSettingsTable(db);
                    Toast.makeText(context, "upgrade v2", Toast.LENGTH_LONG).show();
                    break;
                case 3:
                    // These master tables first appeared at version 3. Their later column changes
                    // come in their own steps, for example 26, 29, 70 and 90 for the class master
                    // table. So the order within each table's history matters.
                    getFacultyMasterModel().createTable(db);
                    getClassMasterModel().createTable(db);
                    getDivisionMasterModel().createTable(db);
                    getSubjectMasterModel().createTable(db);
                    getLecturePlanMasterModel().createTable(db);
                    getStudentsMasterModel().createTable(db);
                    getNotificationTemplateModel().createTable(db);
                    Toast.makeText(context, "upgrade v3", Toast.LENGTH_LONG).show();
                    break;
                case 4:
                    getLecturePlanMasterModel().upgradeToVersion4(db);
                    // The value logged is i, which is the version being upgraded from. "upgrade
                    // v4", for example, logs 3. The same holds for every step logged this way
                    // below.
                    AppLogger.logDebug("upgrade v4", String.valueOf(i));
                    break;
                case 5:
                    getAssignmentTable().addReadColumn(db);
                    getHomeworkTable().addDateAddedColumn(db);
                    AppLogger.logDebug("upgrade v5", String.valueOf(i));
                    break;
                case 6:
                    getAssignmentTable().addDateAddedColumn(db);
                    AppLogger.logDebug("upgrade v6", String.valueOf(i));
                    break;
                case 7:
                    getResultData().createTable(db);
                    AppLogger.logDebug("upgrade v7", String.valueOf(i));
                    break;
                case 8:
                    getLibraryTable().createTable(db);
                    AppLogger.logDebug("upgrade v8", String.valueOf(i));
                    break;
                case 9:
                    getTransportTable().createTable(db);
                    getMasterSyncTable().createTable(db);
                    AppLogger.logDebug("upgrade v9", String.valueOf(i));
                    break;
                case 10:
                    getStudentTable().createTable(db);
                    getTimetableTable().createTable(db);
                    AppLogger.logDebug("upgrade v10", String.valueOf(i));
                    break;
                case 11:
                    getTimetableTable().addEventIdColumn(db);
                    AppLogger.logDebug("upgrade v11", String.valueOf(i));
                    break;
                case 12:
                    getExamTable().createTable(db);
                    AppLogger.logDebug("upgrade v12", String.valueOf(i));
                    break;
                case 13:
                    getLeaveTable().addServerStatusColumn(db);
                    AppLogger.logDebug("upgrade v13", String.valueOf(i));
                    break;
                case 14:
                    getLeaveTable().addDocPathColumn(db);
                    AppLogger.logDebug("upgrade v14", String.valueOf(i));
                    break;
                case 15:
                    getStudentsMasterModel().updateTover15(db);
                    AppLogger.logDebug("upgrade v15", String.valueOf(i));
                    break;
                case 16:
                    getAssignmentTable().addIsEncryptedColumn(db);
                    getMasterSyncTable().addEncryptedColumn(db);
                    AppLogger.logDebug("upgrade v16", String.valueOf(i));
                    break;
                case 17:
                    getAttendanceTable().createNotificationsTable(db);
                    AppLogger.logDebug("upgrade v17", String.valueOf(i));
                    // The attendance table helper's read-status table follows separately in case
                    // 24, so an install upgrading from below 17 gets both tables in that order.
                    break;
                case 18:
                    getAssignmentTable().addDocPathColumnFallback(db);
                    AppLogger.logDebug("upgrade v18", String.valueOf(i));
                    break;
                case 19:
                    getMasterSyncTable().addDocPathColumn(db);
                    AppLogger.logDebug("upgrade v19", String.valueOf(i));
                    break;
                case 20:
                    getAssignmentTable().addDocPathColumn(db);
                    // Together with cases 18 and 19, this is the third step touching a doc path
                    // column on these two tables. Each step runs only for installs whose stored
                    // version is below it, so an install that skipped earlier versions still runs
                    // all three in sequence.
                    getMasterSyncTable().addDocPathColumnLegacy(db);
                    AppLogger.logDebug("upgrade v20", String.valueOf(i));
                    break;
                case 21:
                    getLeaveTable().addReceivedOnColumn(db);
                    AppLogger.logDebug("upgrade v21", String.valueOf(i));
                    break;
                case 22:
                    getProfileTable().addDocPathColumn(db);
                    getTimetableTable().addDocPathColumn(db);
                    AppLogger.logDebug("upgrade v22", String.valueOf(i));
                    break;
                case 23:
                    getLeaveTable().addSubjectColumns(db);
                    AppLogger.logDebug("upgrade v23", String.valueOf(i));
                    break;
                case 24:
                    getAttendanceTable().createReadStatusTable(db);
                    AppLogger.logDebug("upgrade v24", String.valueOf(i));
                    break;
                case 25:
                    getAssignmentTable().addIsPrintShareColumn(db);
                    getMasterSyncTable().addPrintShareColumn(db);
                    AppLogger.logDebug("upgrade v25", String.valueOf(i));
                    break;
                case 26:
                    getClassMasterModel().upgradeToVersion26(db);
                    getDivisionMasterModel().upgradeToVersion26(db);
                    getSubjectMasterModel().upgradeToVersion26(db);
                    AppLogger.logDebug("upgrade v26", String.valueOf(i));
                    break;
                case 27:
                    getNotificationTable().createTable(db);
                    AppLogger.logDebug("upgrade v27", String.valueOf(i));
                    break;
                case 28:
                    getNotificationTable().addNotificationIdColumn(db);
                    AppLogger.logDebug("upgrade v28", String.valueOf(i));
                    break;
                case 29:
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
                    getStudentsMasterModel().updateTover32(db);
                    AppLogger.logDebug("upgrade v32", String.valueOf(i));
                    break;
                case 33:
                    getLeaveTable().addSentByColumn(db);
                    AppLogger.logDebug("upgrade v33", String.valueOf(i));
                    break;
                case 34:
                    getLibraryTable().addMsgTypeColumn(db);
                    AppLogger.logDebug("upgrade v34", String.valueOf(i));
                    break;
                case 35:
                    getTeacherTable().upgradeToVersion35(db);
                    AppLogger.logDebug("upgrade v35", String.valueOf(i));
                    break;
                case 36:
                    getProfileTable().addOriginalPathColumn(db);
                    getTimetableTable().addOriginalPathColumn(db);
                    AppLogger.logDebug("upgrade v36", String.valueOf(i));
                    break;
                case 37:
                    getSchoolTable().createTable(db);
                    AppLogger.logDebug("upgrade v37", String.valueOf(i));
                    break;
                case 38:
                    getPaymentTable().createTable(db);
                    getDiscountTable().createTable(db);
                    AppLogger.logDebug("upgrade v38", String.valueOf(i));
                    break;
                case 39:
                    getDiscountTable().addSchoolIdColumn(db);
                    AppLogger.logDebug("upgrade v39", String.valueOf(i));
                    break;
                case 40:
                    getNotificationTable().addJobTypeColumn(db);
                    AppLogger.logDebug("upgrade v40", String.valueOf(i));
                    break;
                case 41:
                    getSubjectMasterModel().upgradeToVersion41(db);
                    AppLogger.logDebug("upgrade v41", String.valueOf(i));
                    break;
                case 42:
                    getStudentsMasterModel().updateTover42(db);
                    AppLogger.logDebug("upgrade v42", String.valueOf(i));
                    break;
                case 43:
                    getTeacherTable().upgradeToVersion43(db);
                    AppLogger.logDebug("upgrade v43", String.valueOf(i));
                    break;
                case 44:
                    getLibraryTable().addImageColumns(db);
                    AppLogger.logDebug("upgrade v44", String.valueOf(i));
                    break;
                case 45:
                    getFeesTable().createTable(db);
                    AppLogger.logDebug("upgrade v45", String.valueOf(i));
                    break;
                case 46:
                    getLecturePlanMasterModel().upgradeToVersion46(db);
                    AppLogger.logDebug("upgrade v46", String.valueOf(i));
                    break;
                case 47:
                    getNoticeTable().createTable(db);
                    AppLogger.logDebug("upgrade v47", String.valueOf(i));
                    break;
                case 48:
                    getDiscountTable().addMarksEnteredColumn(db);
                    AppLogger.logDebug("upgrade v48", String.valueOf(i));
                    break;
                case 49:
                    getPaymentTable().addEnteredMarksColumn(db);
                    AppLogger.logDebug("upgrade v49", String.valueOf(i));
                    break;
                case 50:
                    getBookTable().createTable(db);
                    AppLogger.logDebug("upgrade v50", String.valueOf(i));
                    break;
                case 51:
                    getBookTable().addDataColumn(db);
                    AppLogger.logDebug("upgrade v51", String.valueOf(i));
                    break;
                case 52:
                    getStudentTable().addClassesColumn(db);
                    AppLogger.logDebug("upgrade v52", String.valueOf(i));
                    break;
                case 53:
                    getTimeSlotTable().createTable(db);
                    AppLogger.logDebug("upgrade v53", String.valueOf(i));
                    break;
                case 54:
                    getAttachmentTable().addThumbAndPhotoColumns(db);
                    AppLogger.logDebug("upgrade v54", String.valueOf(i));
                    break;
                case 55:
                    getStudentTable().addThumbAndCountColumns(db);
                    AppLogger.logDebug("upgrade v55", String.valueOf(i));
                    break;
                case 56:
                    getAttachmentTable().addVideoColumns(db);
                    AppLogger.logDebug("upgrade v56", String.valueOf(i));
                    break;
                case 57:
                    getTimeSlotTable().createNotifyReadStatusTable(db);
                    AppLogger.logDebug("upgrade v57", String.valueOf(i));
                    break;
                case 58:
                    getLibraryTable().addMsgIdColumn(db);
                    AppLogger.logDebug("upgrade v58", String.valueOf(i));
                    break;
                case 59:
                    getLeaveTable().addNewsColumns(db);
                    AppLogger.logDebug("upgrade v59", String.valueOf(i));
                    break;
                case 60:
                    // This is the only step using migrate rather than an add or create call. It
                    // runs against the time slot table after case 53 created it and case 57 added
                    // its read-status table.
                    getTimeSlotTable().migrate(db);
                    AppLogger.logDebug("upgrade v60", String.valueOf(i));
                    break;
                case 61:
                    getLibraryTable().addDateAddedColumn(db);
                    AppLogger.logDebug("upgrade v61", String.valueOf(i));
                    break;
                case 62:
                    getAttachmentTable().addMonthNameColumn(db);
                    getStudentTable().addMonthNameColumn(db);
                    AppLogger.logDebug("upgrade v62", String.valueOf(i));
                    break;
                case 63:
                    getLibraryTable().addNewsPathColumn(db);
                    AppLogger.logDebug("upgrade v63", String.valueOf(i));
                    break;
                case 64:
                    getLibraryTable().addThumbPathAndFilesColumns(db);
                    AppLogger.logDebug("upgrade v64", String.valueOf(i));
                    break;
                case 65:
                    getNotificationTemplateModel().upgradeToVersion65(db);
                    AppLogger.logDebug("upgrade v65", String.valueOf(i));
                    break;
                case 66:
                    getAttendanceTable().addSentByColumn(db);
                    AppLogger.logDebug("upgrade v66", String.valueOf(i));
                    break;
                case 67:
                    getAttendanceTable().addNewsColumns(db);
                    AppLogger.logDebug("upgrade v67", String.valueOf(i));
                    break;
                case 68:
                    getStudentsMasterModel().updateTover68(db);
                    AppLogger.logDebug("upgrade v68", String.valueOf(i));
                    break;
                case 69:
                    getHomeworkTable().addNewDateColumn(db);
                    getTransportTable().addNewColumns(db);
                    AppLogger.logDebug("upgrade v69", String.valueOf(i));
                    break;
                case 70:
                    getFacultyMasterModel().upgradeTov70(db);
                    getClassMasterModel().upgradeToVersion70(db);
                    AppLogger.logDebug("upgrade v70", String.valueOf(i));
                    break;
                case 71:
                    getAllFacultyModel().createTable(db);
                    getClassMasterModel().upgradeToVersion71(db);
                    AppLogger.logDebug("upgrade v71", String.valueOf(i));
                    break;
                case 72:
                    getLibraryTable().addDeptIdColumn(db);
                    getDisciplineMasterModel().upgradeToVersion72(db);
                    AppLogger.logDebug("upgrade v72", String.valueOf(i));
                    break;
                case 73:
                    getLibraryTable().addSentTeacherIdColumn(db);
                    AppLogger.logDebug("upgrade v73", String.valueOf(i));
                    break;
                case 74:
                    getTimetableTable().addIsLikeColumn(db);
                    getProfileTable().addIsLikeColumn(db);
                    AppLogger.logDebug("upgrade v74", String.valueOf(i));
                    break;
                case 75:
                    getTimetableTable().addLikeCountColumn(db);
                    getProfileTable().addLikeCountColumn(db);
                    AppLogger.logDebug("upgrade v75", String.valueOf(i));
                    break;
                case 76:
                    getSettingsTable().addTimetableColumns(db);
                    AppLogger.logDebug("upgrade v76", String.valueOf(i));
                    break;
                case 77:
                    getSchoolTable().addTimetableColumns(db);
                    AppLogger.logDebug("upgrade v77", String.valueOf(i));
                    break;
                case 78:
                    getSchoolTable().addEventTypeColumn(db);
                    getSettingsTable().addEventTypeColumn(db);
                    AppLogger.logDebug("upgrade v78", String.valueOf(i));
                    break;
                case 79:
                    getMessageTable().createTable(db);
                    AppLogger.logDebug("upgrade v79", String.valueOf(i));
                    break;

                case 80:
                    getStudentsMasterModel().updateTover80(db);
                    AppLogger.logDebug("upgrade v80", String.valueOf(i));
                    break;

                case 81:
                    getEventTable().addDeviceColumn(db);
                    AppLogger.logDebug("upgrade v81", String.valueOf(i));
                    break;
                case 82:
                    getDiscountTable().addIsRegularExamColumn(db);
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
                    getAttachmentTable().addStreamingColumns(db);
                    // These same two description-column calls are repeated at the end of onCreate.
                    // Editing one place means editing the other.
                    getAssignmentTable().addDescriptionColumn(db);
                    getMasterSyncTable().addDescriptionColumn(db);
                    AppLogger.logDebug("upgrade v85", String.valueOf(i));
                    break;
                case 86:
                    // Cases 86 to 88 write no debug log, unlike the steps around them.
                    getReportTable().createTable(db);
                     break;
                case 87:
                    getPaidFeesTable().createTable(db);
                    break;
                case 88:
                    // The paid fees table created at 87 is dropped and rebuilt here, so any rows
                    // stored in it at version 87 are gone after this step. An install upgrading
                    // from below 87 runs case 87 and then this step, creating the table twice on
                    // the way.
                    getPaidFeesTable().dropTable(db);
                    getPaidFeesTable().createTable(db);
                    // The unpaid fees table is first created here. Its column change at 89
                    // therefore assumes this step has already run.
                    getUnpaidFeesTable().createTable(db);
                    break;
                case 89:
                    getUnpaidFeesTable().upgradeToVersion89(db);
                    AppLogger.logDebug("upgrade v89", String.valueOf(i));
                    break;
                case 90:
                    // Five master tables change together at 90, the version passed to the
                    // constructor. This is the final step for any upgrade reaching the current
                    // schema.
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
    public void upgradeSettingsTable(SQLiteDatabase db) {
        getSettingsTable().createTable(db);
    }


    /**
     * Hook run at the end of onCreate, once every table exists. It does nothing here, and it is
     * not called after onUpgrade.
     */
    public void onTablesCreated() {

    }

}
