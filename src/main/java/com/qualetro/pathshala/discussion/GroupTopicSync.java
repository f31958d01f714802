/*
 * Syncs the topics posted in one discussion group: the JSON reply is parsed into GroupTopic_Bean
 * rows and inserted, older rows for the group are then deleted, the rest are flagged, and the
 * listener is called. Everything runs from the constructor on the calling thread. The groupId
 * field scopes both cleanup steps, while each row's GroupID comes from the reply. The user id is
 * read only from the USER_ID preference, with no faculty switch, in both parseAndSave and
 * deleteOldTopics, so the delete matches the id stamped on the inserted rows.
 */
package com.qualetro.pathshala.discussion;

import android.content.Context;

import com.qualetro.pathshala.beanclasses.GroupTopic_Bean;
import com.qualetro.pathshala.callback.StatusCallback;
import com.qualetro.pathshala.common.PrefHelper;
import com.qualetro.pathshala.db.PathshalaDbHelper;
import com.qualetro.sums.AppLogger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GroupTopicSync {
    Context context;
    StatusCallback listener;
    PathshalaDbHelper database;
    /**
     * Group being synced; it is read only by the delete and the status update.
     */
    String groupId;

    public GroupTopicSync(Context context, StatusCallback listener, String json, String groupId) {
        this.context = context;
        this.listener = listener;
        this.database = PathshalaDbHelper.getInstance(context);
        this.groupId = groupId;
        parseAndSave(json);
    }

    public void parseAndSave(String json) {
        String[] values = new String[12];
        JSONArray array = null;
        JSONObject jobject = null;
        List<GroupTopic_Bean> listData = new ArrayList<GroupTopic_Bean>();
        JSONObject responseJson = null;
        int USER_ID = PrefHelper.getInt2(context, "USER_ID", 0);
        try {
            responseJson = new JSONObject(json);
            JSONObject jObj = responseJson.getJSONObject("soap:Envelope").
                    getJSONObject("soap:Body").
                    getJSONObject("GetDiscussPostDetByGroupIdResponse").
                    getJSONObject("GetDiscussPostDetByGroupIdResult");

            JSONObject jsonData = jObj.getJSONObject("diffgr:diffgram");
            // A response without NewDataSet is an empty result: nothing is inserted, and the
            // status update and delete below still run.
            if (jsonData.has("NewDataSet")) {
                JSONObject dataset = jsonData.getJSONObject("NewDataSet");
                // Table may be a single JSONObject or a JSONArray; if NewDataSet lacks Table, get
                // throws and the insert is skipped.
                if (dataset.get("Table") instanceof JSONObject) {
                    jobject = dataset.getJSONObject("Table");
                    // getString with no defaults means a topic missing any of these keys,
                    // Attachment included, aborts the whole reply.
                    values[0] = jobject.getString("ID");
                    values[1] = jobject.getString("GroupID");
                    values[2] = jobject.getString("Title");
                    values[3] = jobject.getString("Description");
                    values[4] = jobject.getString("Attachment");
                    values[5] = jobject.getString("PostDate");
                    values[6] = jobject.getString("PostedBy");
                    values[7] = jobject.getString("UserType");
                    values[8] = jobject.getString("IsDelete");
                    values[9] = jobject.getString("IsActive");
                    // Column 10 stamps the user id and column 11 starts at "0"; markTopicsSynced
                    // later passes "1" for this group.
                    values[10] = String.valueOf(USER_ID);
                    values[11] = "0";

                    GroupTopic_Bean bdobject = new GroupTopic_Bean(values[0],
                            values[1], values[2], values[3], values[4],
                            values[5], values[6], values[7], values[8],
                            values[9], values[10], values[11]);
                    listData.add(bdobject);
                } else if (dataset.get("Table") instanceof JSONArray) {
                    array = dataset.getJSONArray("Table");
                    // The values array is reused across elements; all twelve slots are rewritten
                    // each pass before the bean is built.
                    for (int i = 0; i < array.length(); i++) {
                        jobject = array.getJSONObject(i);
                        values[0] = jobject.getString("ID");
                        values[1] = jobject.getString("GroupID");
                        values[2] = jobject.getString("Title");
                        values[3] = jobject.getString("Description");
                        values[4] = jobject.getString("Attachment");
                        values[5] = jobject.getString("PostDate");
                        values[6] = jobject.getString("PostedBy");
                        values[7] = jobject.getString("UserType");
                        values[8] = jobject.getString("IsDelete");
                        values[9] = jobject.getString("IsActive");
                        values[10] = String.valueOf(USER_ID);
                        values[11] = "0";
                        GroupTopic_Bean bdobject = new GroupTopic_Bean(values[0],
                                values[1], values[2], values[3], values[4],
                                values[5], values[6], values[7], values[8],
                                values[9], values[10], values[11]);
                        listData.add(bdobject);
                    }
                }
            }

            // A copy of the collected list is passed; it is empty when NewDataSet is absent.
            database.getDiscussionGroupTopicTable().insertTopics(new ArrayList<>(listData));
            // These steps run only after a successful parse, and their order matters: rows with
            // status "1" for this group and user are deleted, then the group's rows are set to "1".
            deleteOldTopics();
            markTopicsSynced();

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // These lines run after a caught JSONException too, so "DiscussionGroupTopic_Table" is
        // reported whether or not rows were saved.
        AppLogger.logError("jobstatus table", "updated");
        database.onTablesCreated();
        listener.onStatus("DiscussionGroupTopic_Table");
    }

    public void deleteOldTopics() {
        int USER_ID = PrefHelper.getInt2(context, "USER_ID", 0);
        database = PathshalaDbHelper.getInstance(context);
        // Passes the flag, the group and the user id, which makes this call narrower than
        // markTopicsSynced, which takes no user id.
        database.getDiscussionGroupTopicTable().deleteTopic("1", groupId, String.valueOf(USER_ID));
    }

    public void markTopicsSynced(){
        database = PathshalaDbHelper.getInstance(context);
        // Takes only the flag and the group; calling it before deleteOldTopics would set the new
        // rows to "1" before the delete looks for "1".
        database.getDiscussionGroupTopicTable().updateAddRemoveByGroupId("1", groupId);
    }

}
