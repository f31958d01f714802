/*
 * Turns a teacher-news reply into Notify_Bean rows and saves them. It then deletes the faculty
 * user's rows flagged "1" and sets that flag on every row. The constructor calls parseAndStore at
 * once, so parsing, the database calls and the listener call all happen before the constructor
 * returns. parseAndStore walks the envelope down to NewDataSet and builds one bean per Table row.
 * After saving, it calls deleteOldNews and then clearPendingFlags. facultyUserId is shared state:
 * parseAndStore reads it from preferences, and deleteOldNews deletes by it.
 */
package com.qualetro.pathshala.notification;

import android.content.Context;

import com.qualetro.pathshala.ObjectFileStore;
import com.qualetro.pathshala.Pathshala;
import com.qualetro.pathshala.beanclasses.Notify_Bean;
import com.qualetro.pathshala.callback.StatusCallback;
import com.qualetro.pathshala.common.PrefHelper;
import com.qualetro.pathshala.db.PathshalaDbHelper;
import com.qualetro.sums.AppLogger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses a SOAP reply, already turned into JSON, that holds a teacher's news. It stores the rows
 * in NotificationDao's table, marks the sync done and reports "notify" to the listener.
 */
public class NewsSyncer {
    /**
     * Fetched again inside deleteOldNews and clearPendingFlags, so those two work even when called
     * without parseAndStore.
     */
    PathshalaDbHelper database;
    /**
     * Set only in parseAndStore, from the FACULTY_USER_ID preference with default 0. If
     * deleteOldNews is called before that, it deletes by user id 0.
     */
    int facultyUserId;
    Context context;
    StatusCallback listener;
    String response;

    public NewsSyncer(Context context, StatusCallback listener, String responseJson) {
        this.context = context;
        this.listener = listener;
        this.response = response;

        parseAndStore(responseJson);
    }


    public void parseAndStore(String response) {
        JSONObject subJsonObject, node = null, dataSet = null;
        JSONArray subJsonArr;
        JSONObject jsonobj = null;
        database = PathshalaDbHelper.getInstance(context);
        // One array serves every row. Each row overwrites all eight entries before its bean is
        // built, so no value carries over from the row before. Entries 4 and 7 are always "0", and
        // entry 5 is the faculty user id.
        String[] fields = new String[8];
        facultyUserId = PrefHelper.getInt2(context, "FACULTY_USER_ID", 0);
        List<Notify_Bean> notificationsFirst = new ArrayList<Notify_Bean>();
        try {
            // A missing key on this path, including NewDataSet and Table, makes getJSONObject or
            // get throw JSONException, which jumps to the catch below and skips the save. A row
            // missing title, content, sendDt, msgId or msgType also throws, and then no row from
            // this reply is saved, not even rows already built. The clean-up steps and the
            // callback still run.
            jsonobj = new JSONObject(response);
            node = jsonobj.getJSONObject("soap:Envelope");
            node = node.getJSONObject("soap:Body");
            node = node.getJSONObject("App_GetNewsTeacherByTeacherIdResponse");
            node = node.getJSONObject("App_GetNewsTeacherByTeacherIdResult");
            node = node.getJSONObject("diffgr:diffgram");
            if (node.getJSONObject("NewDataSet") != null) {
                dataSet = node.getJSONObject("NewDataSet");
                // Table may be one object or an array of them, and both branches build the bean
                // the same way. If it is neither, the list stays empty and an empty list is saved.
                if (dataSet.get("Table") instanceof JSONObject) {
                    subJsonObject = dataSet.getJSONObject("Table");
                    fields[0] = subJsonObject.getString("title");
                    fields[1] = subJsonObject.getString("content");
                    fields[2] = subJsonObject.getString("sendDt");
                    fields[3] = subJsonObject.getString("msgId");
                    fields[4] = "0";
                    fields[5] = String.valueOf(facultyUserId);
                    fields[6] = subJsonObject.getString("msgType");
                    fields[7] = "0";
                    try {
                        // A row with an Id gets the type "msgType|Id", and its whole JSON is kept
                        // in a file named after the Id. For example, msgType "T" and Id "42" give
                        // type "T|42" and file "Homework_42". NotificationAdapter routes Homework_
                        // and Doc_Added types as linked items only when they contain "|".
                        if (subJsonObject.has("Id") && subJsonObject.has("msgType")) {
                            fields[6] = fields[6] + "|" + subJsonObject.getString("Id");
                            // Keep the raw homework record under its id
                            Pathshala applicationContext = Pathshala.getInstance();
                            ObjectFileStore.writeObjectToFile(applicationContext
                                    , "Homework_" + subJsonObject.getString("Id")
                                    , subJsonObject.toString());
                        }
                    } catch (Exception e) {
                        // If storing fails, the type falls back to plain msgType. The row is then
                        // saved without the "|Id" suffix and is not routed as a linked item.
                        fields[6] = subJsonObject.getString("msgType");
                        e.printStackTrace();
                    }
                    Notify_Bean bean = new Notify_Bean(fields[0], fields[1], fields[2]
                            , fields[3], fields[4], fields[5], fields[6], fields[7], null, "");
                    if (subJsonObject.has("SubjectId"))
                        bean.setSubject_id(subJsonObject.getString("SubjectId"));
                    // When a row has both keys, lower-case "subject" is applied last and wins.
                    if (subJsonObject.has("Subject")) {
                        bean.setSubject(subJsonObject.getString("Subject"));
                    }
                    if (subJsonObject.has("subject")) {
                        bean.setSubject(subJsonObject.getString("subject"));
                    }
                    if (subJsonObject.has("Path")) {
                        bean.setDoc_path(subJsonObject.getString("Path"));
                    }

                    if (subJsonObject.has("Sent_By")) {
                        bean.setSent_By(subJsonObject.getString("Sent_By"));
                    }
                    // NewsPath overrides Path when both are present. Each backslash becomes a
                    // forward slash, so "a\b.pdf" is stored as "a/b.pdf".
                    if (subJsonObject.has("NewsPath")) {
                        bean.setDoc_path(subJsonObject.getString("NewsPath").replaceAll("\\\\", "/"));
                    }
                    if (subJsonObject.has("Sent_By")) {
                        bean.setSent_By(subJsonObject.getString("Sent_By"));
                    }
                    if (subJsonObject.has("News_Path")) {
                        bean.setNews_path(subJsonObject.getString("News_Path"));
                    }
                    if (subJsonObject.has("News_ThumbPath")) {
                        bean.setNews_ThumbPath(subJsonObject.getString("News_ThumbPath"));
                    }
                    if (subJsonObject.has("News_FileNames")) {
                        bean.setNews_FileNames(subJsonObject.getString("News_FileNames"));
                    }
                    notificationsFirst.add(bean);
                } else if (dataSet.get("Table") instanceof JSONArray) {
                    subJsonArr = dataSet.getJSONArray("Table");
                    for (int i = 0; i < subJsonArr.length(); i++) {
                        subJsonObject = subJsonArr.getJSONObject(i);
                        fields[0] = subJsonObject.getString("title");
                        fields[1] = subJsonObject.getString("content");
                        fields[2] = subJsonObject.getString("sendDt");
                        fields[3] = subJsonObject.getString("msgId");
                        fields[4] = "0";
                        fields[5] = String.valueOf(facultyUserId);
                        fields[6] = subJsonObject.getString("msgType");
                        fields[7] = "0";
                        try {
                            if (subJsonObject.has("Id") && subJsonObject.has("msgType")) {
                                fields[6] = fields[6] + "|" + subJsonObject.getString("Id");
                                Pathshala applicationContext = Pathshala.getInstance();
                                ObjectFileStore.writeObjectToFile(applicationContext
                                        , "Homework_" + subJsonObject.getString("Id")
                                        , subJsonObject.toString());
                            }
                        } catch (Exception e) {
                            fields[6] = subJsonObject.getString("msgType");
                            e.printStackTrace();
                        }
                        Notify_Bean bean = new Notify_Bean(fields[0], fields[1], fields[2]
                                , fields[3], fields[4], fields[5], fields[6], fields[7], null, "");
                        if (subJsonObject.has("SubjectId"))
                            bean.setSubject_id(subJsonObject.getString("SubjectId"));
                        if (subJsonObject.has("Subject")) {
                            bean.setSubject(subJsonObject.getString("Subject"));
                        }
                        if (subJsonObject.has("subject")) {
                            bean.setSubject(subJsonObject.getString("subject"));
                        }
                        if (subJsonObject.has("Path")) {
                            bean.setDoc_path(subJsonObject.getString("Path"));
                        }
                        if (subJsonObject.has("Sent_By")) {
                            bean.setSent_By(subJsonObject.getString("Sent_By"));
                        }
                        if (subJsonObject.has("NewsPath")) {
                            bean.setDoc_path(subJsonObject.getString("NewsPath").replaceAll("\\\\", "/"));
                        }
                        if (subJsonObject.has("Sent_By")) {
                            bean.setSent_By(subJsonObject.getString("Sent_By"));
                        }
                        if (subJsonObject.has("News_Path")) {
                            bean.setNews_path(subJsonObject.getString("News_Path"));
                        }
                        if (subJsonObject.has("News_ThumbPath")) {
                            bean.setNews_ThumbPath(subJsonObject.getString("News_ThumbPath"));
                        }
                        if (subJsonObject.has("News_FileNames")) {
                            bean.setNews_FileNames(subJsonObject.getString("News_FileNames"));
                        }
                        notificationsFirst.add(bean);
                    }
                }
            }
            database.getNotificationDao().saveNotifications(new ArrayList<>(notificationsFirst));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Must run before clearPendingFlags. In the reverse order, every row, including those just
        // saved, would carry "1", and all of the faculty user's rows would be deleted. These steps
        // run whether or not parsing succeeded.
        deleteOldNews();
        clearPendingFlags();
        AppLogger.logError("jobstatus table", "updated");
        database.onTablesCreated();
        // Also sent after a parse failure, so "notify" means the attempt ended, not that rows were
        // saved.
        listener.onStatus("notify");
    }

    public void deleteOldNews() {
        database = PathshalaDbHelper.getInstance(context);
        // Deletes the current faculty user's rows with sync state "1".
        database.getNotificationDao().deleteByAddRemoveAndUserid("1", String.valueOf(facultyUserId));
    }

    /**
     * Unlike deleteOldNews, this touches the rows of every user, not only those of facultyUserId.
     */
    public void clearPendingFlags() {
        database = PathshalaDbHelper.getInstance(context);
        // Sets every row to the same "1" key that deleteOldNews deletes by.
        database.getNotificationDao().setAddRemoveForAll("1");
    }
}
