/*
 * Turns a SOAP-shaped JSON response of document folder rows into DocumentFolder_Bean objects
 * tagged with the current faculty user id, and saves them through the folder DAO. All work runs
 * synchronously from the constructor. After the save it makes two more DAO calls with the flag
 * "1", then calls onTablesCreated and reports "DocumentFolder" to the listener. Any exception
 * along the way reports "DocumentFolderFailed" instead. The database field is reassigned in each
 * method before use, so the methods do not depend on one another to set it.
 */
package com.qualetro.pathshala.facultydocuments;

import android.content.Context;

import com.qualetro.pathshala.beanclasses.DocumentFolder_Bean;
import com.qualetro.pathshala.callback.StatusCallback;
import com.qualetro.pathshala.common.PrefHelper;
import com.qualetro.pathshala.db.PathshalaDbHelper;
import com.qualetro.sums.AppLogger;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class DocumentFolderSync {

    Context context;
    StatusCallback listener;
    PathshalaDbHelper database;

    /**
     * The listener must be non-null, because parseAndStore calls it before this constructor
     * returns, both on success and inside the catch block.
     */
    public DocumentFolderSync(Context context, StatusCallback listener, String json) {
        this.context = context;
        this.listener = listener;
        parseAndStore(json);
    }

    public void parseAndStore(String json) {
        ArrayList<DocumentFolder_Bean> fetchlist = new ArrayList<>();
        try {
            // When the preference is missing the id is 0, and "0" is stamped into every bean.
            int userId = PrefHelper.getInt2(context, "FACULTY_USER_ID",  0);
            JSONObject obj = new JSONObject(json);
            // getJSONObject throws on any missing key along this path, so a response without the
            // full envelope goes to the catch block and reports failure.
            if (obj.getJSONObject("soap:Envelope").getJSONObject("soap:Body").
                    getJSONObject("App_GetAllDailyActivityCatMasterBySchoolIdResponse").
                    getJSONObject("App_GetAllDailyActivityCatMasterBySchoolIdResult").
                    getJSONObject("diffgr:diffgram")
                    != null) {
                JSONObject newDatsetObject = obj.getJSONObject("soap:Envelope").
                        getJSONObject("soap:Body").getJSONObject("App_GetAllDailyActivityCatMasterBySchoolIdResponse").
                        getJSONObject("App_GetAllDailyActivityCatMasterBySchoolIdResult").
                        getJSONObject("diffgr:diffgram").
                        getJSONObject("NewDataSet");
                // The service may return Table as a single row object or as an array of rows, and
                // both branches build the same bean.
                if (newDatsetObject.get("Table") instanceof JSONObject) {
                    JSONObject folderJson = newDatsetObject.getJSONObject("Table");
                        // The order matches the bean constructor. Cat_ID, Category and ParentID
                        // are required, and a missing one throws and fails the whole sync.
                        // IsActive defaults to "true", IsDelete defaults to "false", and the last
                        // value is always "0".
                        String[] values = {folderJson.getString("Cat_ID"),
                                folderJson.getString("Category"),
                                folderJson.getString("ParentID"),
                                folderJson.has("IsActive") ? folderJson.getString("IsActive") : "true",
                                folderJson.has("IsDelete") ? folderJson.getString("IsDelete") : "false",
                                String.valueOf(userId),
                                "0"
                        };
                        DocumentFolder_Bean addfetchData = new DocumentFolder_Bean(values[0], values[1], values[2], values[3],
                                values[4], values[5], values[6]);
                    // getLong throws if UnixTS is present but not numeric. A missing UnixTS
                    // becomes 0, and missing date strings become "".
                    addfetchData.setUnixTS(folderJson.has("UnixTS") ? folderJson.getLong("UnixTS") : 0);
                    addfetchData.setDate_added(folderJson.has("date_added") ? folderJson.getString("date_added") : "");
                    addfetchData.setNewDate(folderJson.has("NewDate") ? folderJson.getString("NewDate") : "");
                        fetchlist.add(addfetchData);
                }
                else if (newDatsetObject.get("Table") instanceof JSONArray){
                    JSONArray folderRows = newDatsetObject.getJSONArray("Table");
                    // One malformed row aborts the whole batch. Nothing is saved, because saving
                    // happens only after every row has been parsed.
                    for (int i = 0; i < folderRows.length(); i++) {
                        JSONObject folderJson = folderRows.getJSONObject(i);
                        String[] values = {folderJson.getString("Cat_ID"),
                                folderJson.getString("Category"),
                                folderJson.getString("ParentID"),
                                folderJson.has("IsActive") ? folderJson.getString("IsActive") : "true",
                                folderJson.has("IsDelete") ? folderJson.getString("IsDelete") : "false",
                                String.valueOf(userId),
                                "0"
                        };
                        DocumentFolder_Bean addfetchData = new DocumentFolder_Bean(values[0], values[1], values[2], values[3],
                                values[4], values[5], values[6]);
                        addfetchData.setUnixTS(folderJson.has("UnixTS") ? folderJson.getLong("UnixTS") : 0);
                        addfetchData.setDate_added(folderJson.has("date_added") ? folderJson.getString("date_added") : "");
                        addfetchData.setNewDate(folderJson.has("NewDate") ? folderJson.getString("NewDate") : "");
                        fetchlist.add(addfetchData);
                    }
                }
            }
            // If Table is neither an object nor an array, an empty list is still passed to
            // saveFolders and the follow-up steps still run.
            database = PathshalaDbHelper.getInstance(context);
            database.getDocumentFolderDao().saveFolders(fetchlist);

            // Order: save the parsed folders, then run the user-specific DAO delete, then the flag
            // update.
            markFacultyFolders();

            removeStaleFolders();

            AppLogger.logError("jobstatus table","updated");
            database.onTablesCreated();
            // The success status is sent only after every database step has returned without
            // throwing.
            listener.onStatus("DocumentFolder");
        } catch (Exception e) {
            listener.onStatus("DocumentFolderFailed");
            e.printStackTrace();
        }
    }

    public void markFacultyFolders(){
        // Reads the faculty id again rather than receiving it, so it also works when called on its
        // own, with 0 when unset.
        int userId = PrefHelper.getInt2(context, "FACULTY_USER_ID",  0);
        database = PathshalaDbHelper.getInstance(context);
        // Passes the flag "1" and the faculty user id as strings to the DAO delete.
        database.getDocumentFolderDao().deleteByUseridAndAddRemove("1", String.valueOf(userId));
    }

    public void removeStaleFolders(){
        database = PathshalaDbHelper.getInstance(context);
        // Only the flag "1" is passed here, with no user id.
        database.getDocumentFolderDao().setAddRemoveForUser("1");
    }
}
