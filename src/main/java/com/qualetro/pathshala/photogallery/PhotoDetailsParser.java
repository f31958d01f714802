/*
 * Parses the JSON form of a SOAP reply that lists the photos of one event into Photos_Bean
 * objects, stores them, and reports "Photos" or "PhotosFailed" to a status listener. The
 * constructor keeps the event photo id and runs parsePhotoDetails at once. That method walks the
 * envelope down to NewDataSet.Table, saves the list, and then calls updateEventStatus and
 * clearEventStatus, both of which act on the stored id. Each helper fetches the shared database
 * field again, and parsePhotoDetails closes it before the callback.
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

public class PhotoDetailsParser {
    Context context;
    StatusCallback syncListener;
    PathshalaDbHelper database;
    /**
     * Set before parsing starts, because both follow-up steps use it to pick this event's rows.
     */
    String eventPhotoId;

    /**
     * onStatus fires before the constructor returns, so syncListener must be non-null.
     */
    public PhotoDetailsParser(Context context, StatusCallback syncListener, String localResponse, String eventPhotoId) {
        this.context = context;
        this.syncListener = syncListener;
        this.eventPhotoId = eventPhotoId;

        parsePhotoDetails(localResponse);

    }

    public void parsePhotoDetails(String localResponse) {

        database = PathshalaDbHelper.getInstance(context);
        // Ten slots are reused for every row. Each row writes all ten before its bean is built, so
        // nothing carries over between rows.
        String[] localPhotoValue = new String[10];
        // USER_ID, or 0 when unset, is stamped into slot 6 of every photo.
        int localUserId = PrefHelper.getInt2(context, "USER_ID", 0);
        ArrayList<Photos_Bean> localPhotoList = new ArrayList<>();
        String status = "Photos";
        try {
            // A missing key anywhere on the path, or any missing required row field, throws
            // JSONException. The save comes only after all rows are read, so one bad row means
            // nothing from the reply is stored.
            JSONObject objJsonObject = new JSONObject(localResponse);
            JSONObject body = objJsonObject.getJSONObject("soap:Envelope")
                    .getJSONObject("soap:Body");

            JSONObject result = body
                    .getJSONObject("GetPhotoDetailsByEvent_PhotoIDResponse")
                    .getJSONObject("GetPhotoDetailsByEvent_PhotoIDResult");
            JSONObject diffgram = result.getJSONObject("diffgr:diffgram");

            // An absent NewDataSet leaves the list empty, yet savePhotos and both follow-up steps
            // still run. A present NewDataSet without Table makes get("Table") throw, which is
            // reported as PhotosFailed.
            if (diffgram.optJSONObject("NewDataSet") != null) {
                JSONObject newDataSet = diffgram.getJSONObject("NewDataSet");
                // "Table" is a single object for one row and an array for several
                if (newDataSet.get("Table") instanceof JSONObject) {
                    JSONObject table = newDataSet.getJSONObject("Table");
                    localPhotoValue[0] = table.getString("ID");
                    localPhotoValue[1] = table.getString("Event_PhotoID");
                    localPhotoValue[2] = table.getString("FilePath");
                    localPhotoValue[3] = table.getString("FileName");
                    localPhotoValue[4] = table.getString("IsDelete");
                    localPhotoValue[5] = table.getString("IsActive");
                    localPhotoValue[6] = String.valueOf(localUserId);
                    // Slot 7 is always "0" and the last constructor argument is always 0; neither
                    // comes from the reply.
                    localPhotoValue[7] = "0";
                    localPhotoValue[8] = table.getString("DocPath");
                    localPhotoValue[9] = table.getString("IsLike");
                    // getInt accepts a number or a numeric string such as "4". A missing key or
                    // any other value throws and fails the whole reply.
                    int noOfLikeCounts = table.getInt("nooflikecounts");

                    Photos_Bean photoInstance = new Photos_Bean(localPhotoValue[0], localPhotoValue[1], localPhotoValue[2],
                            localPhotoValue[3], localPhotoValue[4], localPhotoValue[5],
                            localPhotoValue[6], localPhotoValue[7], localPhotoValue[8],
                            noOfLikeCounts, localPhotoValue[9], 0);

                    // When originalPath is absent it falls back to DocPath, so the photo gets the
                    // same value as slot 8.
                    if (table.has("originalPath")) {
                        photoInstance.setOriginalPath(table.getString("originalPath"));
                    } else {
                        photoInstance.setOriginalPath(table.getString("DocPath"));
                    }

                    localPhotoList.add(photoInstance);

                } else if (newDataSet.get("Table") instanceof JSONArray) {
                    JSONArray table = newDataSet.getJSONArray("Table");
                    // Each element follows the same field rules as the single-row branch,
                    // including the DocPath fallback.
                    for (int i = 0; i < table.length(); i++) {
                        JSONObject tempObject = table.getJSONObject(i);
                        localPhotoValue[0] = tempObject.getString("ID");
                        localPhotoValue[1] = tempObject.getString("Event_PhotoID");
                        localPhotoValue[2] = tempObject.getString("FilePath");
                        localPhotoValue[3] = tempObject.getString("FileName");
                        localPhotoValue[4] = tempObject.getString("IsDelete");
                        localPhotoValue[5] = tempObject.getString("IsActive");
                        localPhotoValue[6] = String.valueOf(localUserId);
                        localPhotoValue[7] = "0";
                        localPhotoValue[8] = tempObject.getString("DocPath");
                        localPhotoValue[9] = tempObject.getString("IsLike");
                        int noOfLikeCounts = tempObject.getInt("nooflikecounts");
                        Photos_Bean photoInstance = new Photos_Bean(localPhotoValue[0], localPhotoValue[1], localPhotoValue[2],
                                localPhotoValue[3], localPhotoValue[4], localPhotoValue[5],
                                localPhotoValue[6], localPhotoValue[7], localPhotoValue[8],
                                noOfLikeCounts, localPhotoValue[9], 0);

                        if (tempObject.has("originalPath")) {
                            photoInstance.setOriginalPath(tempObject.getString("originalPath"));
                        } else {
                            photoInstance.setOriginalPath(tempObject.getString("DocPath"));
                        }

                        localPhotoList.add(photoInstance);

                    }
                }
            }
            // Runs only after every row has parsed. savePhotos runs first, then updateEventStatus,
            // then clearEventStatus, all for this parser's event.
            database.getPhotosTable2().savePhotos(localPhotoList);
            updateEventStatus();
            clearEventStatus();
        } catch (JSONException aE) {
            aE.printStackTrace();
            // The stored photos stay as they were, and the listener is told the reply failed.
            status = "PhotosFailed";
        }
        AppLogger.logError("jobstatus table", "updated");
        // Closed on both paths before the listener is told the result.
        database.close();
        syncListener.onStatus(status);
    }

    /**
     * Passes the literal "1" and the stored event photo id to deleteEventPhoto. It fetches the
     * helper itself, so it also works when called alone.
     */
    public void updateEventStatus() {
        database = PathshalaDbHelper.getInstance(context);
        database.getPhotosTable2().deleteEventPhoto("1", eventPhotoId);
    }

    /**
     * Passes the literal "1" and the same event photo id to updateAddRemove. parsePhotoDetails
     * calls it after updateEventStatus.
     */
    public void clearEventStatus() {
        database = PathshalaDbHelper.getInstance(context);
        database.getPhotosTable2().updateAddRemove("1", eventPhotoId);
    }
}
