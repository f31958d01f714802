/*
 * Turns the event-photos web-service reply, a JSON form that keeps the SOAP envelope, into
 * Photos_Bean rows stored for one event. All work starts in the constructor: parseAndStore walks
 * the envelope down to the data set, saves the new rows, then calls markJobStarted and
 * markJobFinished on this event's rows. After a successful parse, or a JSONException, it calls
 * onStatus with "Photos" or "PhotosFailed".
 */
package com.qualetro.pathshala.photogallery;

import android.content.Context;

import com.qualetro.pathshala.beanclasses.Photos_Bean;
import com.qualetro.pathshala.callback.StatusCallback;
import com.qualetro.pathshala.common.PrefHelper;
import com.qualetro.pathshala.db.PathshalaDbHelper;
import com.qualetro.sums.AppLogger;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PhotoListSyncer {

    Context context;
    PathshalaDbHelper database;
    StatusCallback callback;
    String eventId;

    /**
     * Parsing runs at once, so the callback fires before the constructor returns.
     */
    public PhotoListSyncer(Context context, StatusCallback callback, String response, String eventId){
        this.context = context;
        this.callback = callback;
        this.eventId = eventId;
        parseAndStore(response);
    }

    public void parseAndStore(String response) {
        database = PathshalaDbHelper.getInstance(context);
        // Slots follow the bean constructor's order, with likeCount passed separately as an int;
        // slot 6 holds the stored user id and slot 7 is always "0".
        String values[] = new String[11];
        // Read from preferences, and 0 when no value is stored.
        int userId = PrefHelper.getInt2(context, "FACULTY_USER_ID", 0);
        ArrayList<Photos_Bean> photosList = new ArrayList<>();
        String status = "Photos";

        try {
            JSONObject jRoot = new JSONObject(response);
            JSONObject envelope = jRoot.getJSONObject("soap:Envelope");
            JSONObject body = envelope.getJSONObject("soap:Body");
            JSONObject result = body.getJSONObject("App_GetPhotoDetailsByEvent_IdResponse");
            JSONObject diff = result.getJSONObject("App_GetPhotoDetailsByEvent_IdResult");

            JSONObject dataTable = diff.getJSONObject("diffgr:diffgram");

            // A reply without NewDataSet is an album with no photos: nothing is saved and the old
            // rows are cleared below.
            if (dataTable.optJSONObject("NewDataSet") != null) {

                JSONObject table = dataTable.getJSONObject("NewDataSet");

                // Table may be a single object or an array of objects, and both branches build the
                // same bean. If Table is absent, get throws and the whole reply counts as failed.
                if (table.get("Table") instanceof JSONObject) {

                    JSONObject row = table.getJSONObject("Table"); //Returning Table => object
                    values[0] = row.getString("ID");
                    values[1] = row.getString("Event_PhotoID");
                    values[2] = row.getString("FilePath");
                    values[3] = row.getString("FileName");
                    values[4] = row.getString("IsDelete");
                    values[5] = row.getString("IsActive");
                    values[6] = String.valueOf(userId);
                    values[7] = "0";
                    values[8] = row.getString("event_id");
                    values[9] = row.getString("DocPath");
                    values[10] = row.getString("IsLike");
                    // getInt also accepts a numeric string; a missing or non-numeric count throws
                    // and rejects the whole reply, not just this row.
                    int likeCount = row.getInt("nooflikecounts");

                    Photos_Bean p = new Photos_Bean(
                        values[0],
                        values[1],
                        values[2],
                        values[3],
                        values[4],
                        values[5],
                        values[6],
                        values[7],
                        values[8],
                        values[9],
                        likeCount,
                        values[10]
                    );

                    // Rows without originalPath fall back to DocPath.
                    if(row.has("originalPath")){
                        p.setOriginalPath(row.getString("originalPath"));
                    } else {
                        p.setOriginalPath(row.getString("DocPath"));
                    }

                    photosList.add(p);
                } else if (table.get("Table") instanceof JSONArray) {
                    JSONArray rows = table.getJSONArray("Table"); //Returning Table => Array

                    for (int i=0; i<rows.length(); i++) {
                        JSONObject row = rows.getJSONObject(i);

                        values[0] = row.getString("ID");
                        values[1] = row.getString("Event_PhotoID");
                        values[2] = row.getString("FilePath");
                        values[3] = row.getString("FileName");
                        values[10] = row.getString("IsLike");
                        values[4] = row.getString("IsDelete");
                        values[5] = row.getString("IsActive");
                        values[6] = String.valueOf(userId);
                        values[7] = "0";
                        values[8] = row.getString("event_id");
                        values[9] = row.getString("DocPath");
                        int likeCount = row.getInt("nooflikecounts");

                        Photos_Bean p = new Photos_Bean(
                            values[0],
                            values[1],
                            values[2],
                            values[3],
                            values[4],
                            values[5],
                            values[6],
                            values[7],
                            values[8],
                            values[9],
                            likeCount,
                            values[10]
                        );

                        if(row.has("originalPath")){
                            p.setOriginalPath(row.getString("originalPath"));
                        } else {
                            p.setOriginalPath(row.getString("DocPath"));
                        }

                        photosList.add(p);
                    }
                }
            }
            // Any parse error skips this insert and the clearing of the old rows, so the stored
            // photos stay as they were.
            database.getPhotosTable().saveAll(photosList);
            // After the save, markJobStarted deletes this event's rows whose add/remove value is
            // "1", and markJobFinished then sets that value to "1" for the event, so the deletion
            // runs before any row is newly marked.
            markJobStarted();
            markJobFinished();
        } catch (JSONException ex) {
            // Only JSONException is caught; any other exception leaves the method without reaching
            // the callback.
            ex.printStackTrace();
            // The stored photos stay as they were, and the callback is told the reply failed.
            status = "PhotosFailed";
        }
        // The table hook and the callback run even when parsing failed, so the UI still leaves
        // its loading state.
        AppLogger.logError("jobstatus table", "updated");
        database.onTablesCreated();
        callback.onStatus(status);
    }

    /**
     * Each marker fetches the database helper itself, so it also works when called on its own.
     */
    public void markJobStarted() {
        database = PathshalaDbHelper.getInstance(context);
        database.getPhotosTable().deleteByAddRemoveAndEvent("1", eventId);
    }

    public void markJobFinished() {
        database = PathshalaDbHelper.getInstance(context);
        database.getPhotosTable().updateAddRemove("1", eventId);
    }

}
