/*
 * Parses a SOAP-style JSON reply of discussion groups into DiscussionGroup_Bean rows, hands them
 * to the group table, then runs two cleanup steps and notifies the listener. The constructor runs
 * the whole sequence on the calling thread. Each stored row carries the current user id, which is
 * the faculty id for login type 2, followed by a trailing "0". deleteOldGroups then works on that
 * user's rows, while markGroupsSynced is given no user id.
 */
package com.qualetro.pathshala.discussion;

import android.content.Context;

import com.qualetro.pathshala.Pathshala;
import com.qualetro.pathshala.beanclasses.DiscussionGroup_Bean;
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
 * Syncs the discussion groups for the current login into the table returned by getDiscussionGroupTable, then
 * signals the listener synchronously.
 */
public class DiscussionGroupSync {
    Context context;
    StatusCallback listener;
    PathshalaDbHelper database;

    public DiscussionGroupSync(Context context, StatusCallback listener, String json) {
        this.context = context;
        this.listener = listener;
        this.database = PathshalaDbHelper.getInstance(context);
        parseAndSave(json);
    }

    public void parseAndSave(String json) {
        String[] values = new String[9];
        JSONArray array = null;
        JSONObject jobject = null;
        List<DiscussionGroup_Bean> listData = new ArrayList<DiscussionGroup_Bean>();
        JSONObject responseJson = null;
        int USER_ID = PrefHelper.getInt2(context, "USER_ID", 0);
        // Faculty logins (type 2) use the faculty user id instead
        if (PrefHelper.getInt2(Pathshala.getInstance(), "Current_Login", 0) == 2) {
            USER_ID = PrefHelper.getInt2(Pathshala.getInstance(), "FACULTY_USER_ID", 0);
        }
        try {
            responseJson = new JSONObject(json);
            JSONObject jObj = responseJson.getJSONObject("soap:Envelope").
                    getJSONObject("soap:Body").
                    getJSONObject("GetDiscussGroupMasterByUserIdResponse").
                    getJSONObject("GetDiscussGroupMasterByUserIdResult");
            JSONObject jsonData = jObj.getJSONObject("diffgr:diffgram");
            if (jsonData.has("NewDataSet") && jsonData.getJSONObject("NewDataSet") != null) {
                JSONObject dataset = jsonData.getJSONObject("NewDataSet");
                // Table may be one JSONObject or a JSONArray of them; a missing Table key makes
                // get throw, which ends the parse before any insert.
                if (dataset.get("Table") instanceof JSONObject) {
                    jobject = dataset.getJSONObject("Table");
                    // Both branches read fields with getString and no defaults, so a group missing
                    // any of these keys aborts the whole reply, including rows already collected.
                    values[0] = jobject.getString("GroupID");
                    values[1] = jobject.getString("GroupName");
                    values[2] = jobject.getString("Description");
                    values[3] = jobject.getString("SchoolID");
                    values[4] = jobject.getString("IsDelete");
                    values[5] = jobject.getString("IsActive");
                    values[6] = jobject.getString("CreatedDate");
                    // Column 7 ties the row to the chosen user id, which deleteOldGroups
                    // recomputes the same way, and column 8 starts at "0".
                    values[7] = String.valueOf(USER_ID);
                    values[8] = "0";

                    DiscussionGroup_Bean bdobject = new DiscussionGroup_Bean(values[0], values[1],
                            values[2], values[3], values[4],
                            values[5], values[6], values[7],
                            values[8]);
                    listData.add(bdobject);
                } else if (dataset.get("Table") instanceof JSONArray) {
                    array = dataset.getJSONArray("Table");
                    for (int i = 0; i < array.length(); i++) {
                        jobject = array.getJSONObject(i);
                        // The values array is reused; all nine slots are rewritten on each pass
                        // before the bean is built.
                        values[0] = jobject.getString("GroupID");
                        values[1] = jobject.getString("GroupName");
                        values[2] = jobject.getString("Description");
                        values[3] = jobject.getString("SchoolID");
                        values[4] = jobject.getString("IsDelete");
                        values[5] = jobject.getString("IsActive");
                        values[6] = jobject.getString("CreatedDate");
                        values[7] = String.valueOf(USER_ID);
                        values[8] = "0";
                        DiscussionGroup_Bean bdobject = new DiscussionGroup_Bean(values[0], values[1],
                                values[2], values[3], values[4],
                                values[5], values[6], values[7],
                                values[8]);
                        listData.add(bdobject);
                    }
                }
            }
            // A copy of the collected list is passed; with no NewDataSet the list is empty, and
            // the cleanup below still runs.
            database.getDiscussionGroupTable().insertGroups(new ArrayList<>(listData));
            // The user's rows still marked "1" (not in this reply) are deleted, under the same id
            // chosen above; then every row is marked "1" for the next sync.
            deleteOldGroups();
            markGroupsSynced();

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // These lines run after success and after a caught JSONException alike, so the listener
        // receives "DiscussionGroup_Table" even when the parse failed.
        AppLogger.logError("jobstatus table", "updated");
        database.onTablesCreated();
        listener.onStatus("DiscussionGroup_Table");
    }

    public void deleteOldGroups() {
        int USER_ID = PrefHelper.getInt2(context, "USER_ID", 0);
        if (PrefHelper.getInt2(Pathshala.getInstance(), "Current_Login", 0) == 2) {
            USER_ID = PrefHelper.getInt2(Pathshala.getInstance(), "FACULTY_USER_ID", 0);
        }
        database = PathshalaDbHelper.getInstance(context);
        // The delete is given only the flag and the user id, not a group, so it covers all of this
        // user's groups at once.
        database.getDiscussionGroupTable().deleteGroup("1", String.valueOf(USER_ID));
    }

    public void markGroupsSynced() {
        database = PathshalaDbHelper.getInstance(context);
        // Takes no user id; it must follow deleteOldGroups, or the rows just inserted would carry
        // "1" when the delete runs.
        database.getDiscussionGroupTable().updateAddRemoveAll("1");
    }
}
