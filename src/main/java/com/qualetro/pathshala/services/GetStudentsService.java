/*
 * Downloads the student master list, either for one class or for the whole school, and stores it
 * both as an encrypted cache file and as rows in the local database. onStartCommand picks the
 * request from the start intent's extras and runs it on a new thread. The reply comes back through
 * WSDLFinished, which switches on the web-service method name. Each case writes the raw reply to a
 * file before checking success, then parses it with Gson as a list or a single record, stamps each
 * record with the faculty user id and inserts it. The school case inserts on the callback's
 * thread, and the class case inserts on another new thread.
 */
package com.qualetro.pathshala.services;

import android.app.IntentService;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.qualetro.pathshala.ObjectFileStore;
import com.qualetro.pathshala.Pathshala;
import com.qualetro.pathshala.callback.StatusCallback;
import com.qualetro.pathshala.common.PrefHelper;
import com.qualetro.pathshala.crypto.CryptoUtils;
import com.qualetro.pathshala.db.PathshalaDbHelper;
import com.qualetro.pathshala.jsonmodel.AllStudentsMasterBySchoolIdModel;
import com.qualetro.pathshala.jsonmodel.Response;
import com.qualetro.pathshala.wsdl.WSDLEventInterface;
import com.qualetro.pathshala.wsdl.Webservice_AllStudentMasterByClassId;
import com.qualetro.pathshala.wsdl.Webservice_AllStudentsMasterBySchoolId;
import com.qualetro.sums.AppLogger;
import com.qualetro.sums.R;

import java.lang.reflect.Type;
import java.util.List;

public class GetStudentsService extends IntentService implements WSDLEventInterface, StatusCallback {
    private static transient String TAG = GetStudentsService.class.getSimpleName();

    public Intent intent;
    public GetStudentsService() {
        super("GetStudentsService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {

    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
    @Override
    public void onCreate() {
        super.onCreate();
        Log.v(GetStudentsService.class.getSimpleName(), "student data service");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Android O and later require this foreground start. It uses the same notification id
            // 35 and channel as the other services.
            startForeground(35, buildNotification("student data service").build());
            Log.v("Pathshala", "Started foreground Service");
        }
    }

    private NotificationCompat.Builder buildNotification(String message) {
        NotificationCompat.Builder notification = new NotificationCompat.Builder(getApplicationContext());
        notification.setSmallIcon(R.drawable.notification_icon);
        notification.setContentTitle("Sums");
        notification.setContentText(message);
        notification.setWhen(System.currentTimeMillis());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notification.setChannelId(Pathshala.notificationChannelId);
        }
        return notification;
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        this.intent = intent;
        final int id = startId;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                // A "class_id" extra selects the by-class request. Without it, the "school_id"
                // extra is sent instead, and if that extra is also missing, getStringExtra gives
                // null.
                if(intent.hasExtra("class_id")) {
                    // The id is stored in the field so that WSDLFinished can name the class cache
                    // file after it.
                    classId = intent.getStringExtra("class_id");
                    Webservice_AllStudentMasterByClassId studentMasterByClassId = new Webservice_AllStudentMasterByClassId(GetStudentsService.this, Pathshala.getInstance());
                    studentMasterByClassId.CallWS(classId, true);
                } else {
                    Webservice_AllStudentsMasterBySchoolId allStudentsMasterBySchoolId = new Webservice_AllStudentsMasterBySchoolId(GetStudentsService.this, Pathshala.getInstance());
                    allStudentsMasterBySchoolId.CallWS(intent.getStringExtra("school_id"), true);
                }
                } finally {
                    // The finally block stops this start id once CallWS returns or throws.
                    GetStudentsService.this.stopSelf(id);
                }
            }
        }).start();

        // The service is not restarted after being killed, so a lost request is not retried.
        return START_NOT_STICKY;
    }

    @Override
    public void onStatus(String s) {

    }

    @Override
    public void WSDLEndedRequest() {

    }

    /**
     * Holds the last class id requested and stays "" until a by-class start. Whichever by-class
     * reply arrives next uses this value for its file name.
     */
    public String classId = "";

    @Override
    public void WSDLStartedRequest() {

    }

    @Override
    public void WSDLFinished(String methodName, String result) {
        // A fresh helper is built for each reply, instead of the shared getInstance used by the
        // other services.
        PathshalaDbHelper dbHelper = new PathshalaDbHelper(Pathshala.getInstance());

        switch (methodName) {
            // Matches the method name reported by the by-school request. The two cases differ only
            // in cache file name and threading.
            case "GetAllStudentMasterBySchoolId":

                try {

                    // Records are stamped with this id, which is 0 if the preference is absent.
                    int empId = PrefHelper.getInt2(Pathshala.getInstance(), "FACULTY_USER_ID", 0);

                    final Response commonResponse =
                            new Response("GetAllStudentMasterBySchoolId", result);

                    // The file is written before isSuccess is checked, so a failed reply is cached
                    // too. For example, with empId 42 the file name is "AllStudent_Data_42".
                    ObjectFileStore.writeObjectToFile(this, "AllStudent_Data_" + empId,
                            CryptoUtils.encryptPayload(commonResponse.getResponse()));
                    if (commonResponse.isSuccess()) {

                        // isArray chooses between a JSON list of students and a single student
                        // object.
                        if (commonResponse.isArray()) {

                            Type type = new TypeToken<List<AllStudentsMasterBySchoolIdModel>>() {
                            }.getType();
                            // The TypeToken supplies the generic List type that Gson needs to
                            // build model objects instead of maps.
                            List<AllStudentsMasterBySchoolIdModel> modelList = new GsonBuilder().create().fromJson(commonResponse.getResponse(), type);
                            // An exception part-way through the loop is caught below, and the rows
                            // inserted so far stay in place. onTablesCreated runs once, after the
                            // loop.
                            for (AllStudentsMasterBySchoolIdModel studentsMasterModel : modelList) {
                                Log.e(TAG + studentsMasterModel.getStudent_Id(), studentsMasterModel.getStudent_Name() + " -- " + studentsMasterModel.getClass_id());
                                studentsMasterModel.setEmp_id(empId);
                                dbHelper.getStudentsMasterModel().insertData(dbHelper, studentsMasterModel);
                            }
                            dbHelper.onTablesCreated();
                        } else {
                            AllStudentsMasterBySchoolIdModel studentsMasterModel = new GsonBuilder().create().fromJson(commonResponse.getResponse(), AllStudentsMasterBySchoolIdModel.class);
                            AppLogger.logError(TAG + studentsMasterModel.getStudent_Id(), studentsMasterModel.getStudent_Name() + " -- " + studentsMasterModel.getClass_id());
                            studentsMasterModel.setEmp_id(empId);
                            dbHelper.getStudentsMasterModel().insertData(dbHelper, studentsMasterModel);
                            dbHelper.onTablesCreated();
                        }

                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                break;

            // Handled like the school case, but the parsing and database work moves off the thread
            // that delivered the callback.
            case "GetAllStudentMasterByClassId":

                try {

                    final int empId = PrefHelper.getInt2(Pathshala.getInstance(), "FACULTY_USER_ID", 0);
                    final Response commonResponse =
                            new Response("GetAllStudentMasterByClassId", result);

                    // This file is keyed by class id rather than faculty id, so class "7" gives
                    // "AllStudent_Data_By_Class_Id_7". As in the school case, it is written
                    // whatever the outcome.
                    ObjectFileStore.writeObjectToFile(Pathshala.getInstance(), "AllStudent_Data_By_Class_Id_" + classId,
                            CryptoUtils.encryptPayload(commonResponse.getResponse()));
                    if (commonResponse.isSuccess()) {

                        if (commonResponse.isArray()) {

                            // Parsing and inserts run on a new thread, so they have their own
                            // catch, as the surrounding one does not reach them.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                    Type type = new TypeToken<List<AllStudentsMasterBySchoolIdModel>>() {
                                    }.getType();
                                    // The inner thread captures dbHelper and commonResponse, so
                                    // both outlive this callback until the inserts finish.
                                    List<AllStudentsMasterBySchoolIdModel> modelList = new GsonBuilder().create().fromJson(commonResponse.getResponse(), type);
                                    for (AllStudentsMasterBySchoolIdModel studentsMasterModel : modelList) {
                                        AppLogger.logError(TAG + studentsMasterModel.getStudent_Id(), studentsMasterModel.getStudent_Name() + " -- " + studentsMasterModel.getClass_id());
                                        studentsMasterModel.setEmp_id(empId);
                                        dbHelper.getStudentsMasterModel().insertData(dbHelper, studentsMasterModel);
                                    }
                                    dbHelper.onTablesCreated();
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                }
                            }).start();

                        } else {
                            // Unlike the list branch, the single-record branch inserts without
                            // calling onTablesCreated.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                    AllStudentsMasterBySchoolIdModel studentsMasterModel = new GsonBuilder().create().fromJson(commonResponse.getResponse(), AllStudentsMasterBySchoolIdModel.class);
                                    AppLogger.logError(TAG + studentsMasterModel.getStudent_Id(), studentsMasterModel.getStudent_Name() + " -- " + studentsMasterModel.getClass_id());
                                    studentsMasterModel.setEmp_id(empId);
                                    dbHelper.getStudentsMasterModel().insertData(dbHelper, studentsMasterModel);
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                }
                            }).start();
                        }

                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                break;

        }
    }

    @Override
    public void WSDLFinishedWithException(Exception ex) {

    }

    @Override
    public void WSDLREFRESHCOLLING(String methodName) {

    }

    @Override
    public void WSDLNoInternet() {

    }
}
