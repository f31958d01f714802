/*
 * Turns one SOAP-style JSON reply of comments for a single post into DiscussionTopicComment_Bean
 * rows, stores them, prunes that post's older rows, flags the rest and then reports to the
 * listener. All of this starts in the constructor and runs on the calling thread, so the callback
 * fires before the constructor returns. parseAndSave, deleteOldComments and markCommentsSynced
 * share the context, database and postId fields, and the two helpers must run in that order after
 * the insert. The stored user id comes from preferences, switching to the faculty id for login
 * type 2, and the delete step recomputes it the same way.
 */
package com.qualetro.pathshala.discussion;

import android.content.Context;

import com.qualetro.pathshala.Pathshala;
import com.qualetro.pathshala.beanclasses.DiscussionTopicComment_Bean;
import com.qualetro.pathshala.callback.StatusCallback;
import com.qualetro.pathshala.common.PrefHelper;
import com.qualetro.pathshala.db.PathshalaDbHelper;
import com.qualetro.sums.AppLogger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DiscussionCommentSync {
    Context context;
    StatusCallback listener;
    PathshalaDbHelper database;
    /**
     * Post being synced; it scopes the delete and the status update, while each inserted row takes
     * its PostID from the reply.
     */
    String postId;

    /**
     * Because the work happens here, the table is updated by the time the constructor returns, or
     * the parse has failed, and listener.onStatus has been called either way.
     */
    public DiscussionCommentSync(Context context, StatusCallback listener, String json, String postId) {
        this.context = context;
        this.listener = listener;
        this.database = PathshalaDbHelper.getInstance(context);
        this.postId = postId;
        parseAndSave(json);
    }

    public void parseAndSave(String json) {
        String[] values = new String[12];
        int USER_ID = PrefHelper.getInt2(context, "USER_ID", 0);
        // Faculty logins (type 2) use the faculty user id instead
        if (PrefHelper.getInt2(Pathshala.getInstance(), "Current_Login", 0) == 2) {
            USER_ID = PrefHelper.getInt2(Pathshala.getInstance(), "FACULTY_USER_ID", 0);
        }
        JSONArray array = null;
        JSONObject jobject = null;
        List<DiscussionTopicComment_Bean> listData = new ArrayList<DiscussionTopicComment_Bean>();
        JSONObject responseJson = null;
        try {
            responseJson = new JSONObject(json);
            // Each getJSONObject throws JSONException if a level is missing, which skips the
            // insert and both status steps but still reaches the logging and callback at the end.
            JSONObject jObj = responseJson.getJSONObject("soap:Envelope").
                    getJSONObject("soap:Body").
                    getJSONObject("GetDiscussCommentsByPostIdResponse").
                    getJSONObject("GetDiscussCommentsByPostIdResult");
            JSONObject jsonData = jObj.getJSONObject("diffgr:diffgram");
            if (jsonData.has("NewDataSet") && jsonData.getJSONObject("NewDataSet") != null) {
                JSONObject dataset = jsonData.getJSONObject("NewDataSet");
                // Table may be a lone JSONObject or a JSONArray of them, so both shapes are
                // handled; if the Table key is absent, get throws and nothing is saved.
                if (dataset.get("Table") instanceof JSONObject) {
                    jobject = dataset.getJSONObject("Table");
                    // This branch reads with getString and no defaults, so one missing key throws
                    // and the reply is dropped, whereas the array branch falls back to defaults.
                    values[0] = jobject.getString("ID");
                    values[1] = jobject.getString("PostID");
                    values[2] = jobject.getString("PostedBy");
                    values[3] = jobject.getString("UserType");
                    values[4] = jobject.getString("Comment");
                    values[5] = jobject.getString("CommentDate");
                    values[6] = jobject.getString("IsDelete");
                    values[7] = jobject.getString("IsActive");
                    values[8] = jobject.getString("PostedByName");
                    // Column 9 stamps the row with the chosen user id and column 10 starts at "0";
                    // markCommentsSynced later passes "1" for this post.
                    values[9] = String.valueOf(USER_ID);
                    values[10] = "0";

                    DiscussionTopicComment_Bean bdobject = new DiscussionTopicComment_Bean(values[0], values[1],
                            values[2], values[3], values[4],
                            values[5], values[6], values[7],
                            values[8], values[9], values[10]);
                    listData.add(bdobject);
                } else if (dataset.get("Table") instanceof JSONArray) {
                    array = dataset.getJSONArray("Table");
                    for (int i = 0; i < array.length(); i++) {
                        jobject = array.getJSONObject(i);
                        // The values array is reused for every element, and each pass rewrites all
                        // eleven slots it uses before the bean is built, so nothing carries over
                        // from the previous comment.
                        values[0] = jobject.has("ID") ? jobject.getString("ID") : "";
                        values[1] = jobject.has("PostID") ? jobject.getString("PostID") : "";
                        values[2] = jobject.has("PostedBy") ? jobject.getString("PostedBy") : "";
                        values[3] = jobject.has("UserType") ? jobject.getString("UserType") : "";
                        values[4] = jobject.has("Comment") ? jobject.getString("Comment") : "";
                        values[5] = jobject.has("CommentDate") ? jobject.getString("CommentDate") : "";
                        values[6] = jobject.has("IsDelete") ? jobject.getString("IsDelete") : "";
                        values[7] = jobject.has("IsActive") ? jobject.getString("IsActive") : "";
                        // A comment without PostedByName is stored as "Anonymous" rather than an
                        // empty string.
                        values[8] = jobject.has("PostedByName") ? jobject.getString("PostedByName") : "Anonymous";
                        values[9] = String.valueOf(USER_ID);
                        values[10] = "0";
                        DiscussionTopicComment_Bean bdobject = new DiscussionTopicComment_Bean(values[0], values[1],
                                values[2], values[3], values[4],
                                values[5], values[6], values[7],
                                values[8], values[9], values[10]);
                        listData.add(bdobject);
                    }
                }
            }
            // A copy of the collected list is passed; when the reply has no NewDataSet it is
            // empty, and the status steps below still run.
            database.getDiscussionTopicCommentTable().insertComments(new ArrayList<>(listData));
            // This runs only after a successful parse. The delete uses the same user id as the
            // stored rows and removes only this post's rows with status "1"; then the post's rows
            // are set to "1".
            deleteOldComments();
            markCommentsSynced();

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // These lines run after success and after a caught JSONException alike, so the listener
        // hears "DiscussionGroupTopicComment_table" even when nothing was saved.
        AppLogger.logError("jobstatus table", "updated");
        database.onTablesCreated();
        listener.onStatus("DiscussionGroupTopicComment_table");
    }

    public void deleteOldComments() {
        int USER_ID = PrefHelper.getInt2(context, "USER_ID", 0);
        if (PrefHelper.getInt2(Pathshala.getInstance(), "Current_Login", 0) == 2) {
            USER_ID = PrefHelper.getInt2(Pathshala.getInstance(), "FACULTY_USER_ID", 0);
        }
        database = PathshalaDbHelper.getInstance(context);
        // The user id repeats the choice made in parseAndSave, so the delete matches the id
        // written into the rows just inserted.
        database.getDiscussionTopicCommentTable().deleteComment("1", postId, String.valueOf(USER_ID));
    }

    public void markCommentsSynced() {
        database = PathshalaDbHelper.getInstance(context);
        // Takes no user id, only the flag and the post; if it ran before deleteOldComments, the
        // rows just inserted would already hold "1" when the delete looks for "1".
        database.getDiscussionTopicCommentTable().updateAddRemoveByPostId("1", postId);
    }

}
