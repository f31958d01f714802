/*
 * Parses the JSON form of a SOAP reply that lists a student's photo and video albums into
 * Photo_Album_Bean objects, stores them, and reports "Photos" or "PhotosFailed" to a status
 * listener. The constructor runs parseStudentAlbums at once. That method walks the envelope down
 * to NewDataSet.Table and fills one bean per row, including a video name and path and flags for
 * whether photos or videos exist. The follow-up steps, deleteOldAlbums and then
 * clearPendingStatus, run only when saveAlbums returns true; a false return is reported as
 * failure. Each helper fetches the shared database field again, and it is closed before the
 * callback.
 */
package com.qualetro.pathshala.photogallery;

import android.content.Context;

import com.qualetro.pathshala.beanclasses.Photo_Album_Bean;
import com.qualetro.pathshala.callback.StatusCallback;
import com.qualetro.pathshala.common.PrefHelper;
import com.qualetro.pathshala.db.PathshalaDbHelper;
import com.qualetro.sums.AppLogger;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StudentPhotoAlbumParser {
    /**
     * Set by parseStudentAlbums, replaced by each helper method, and closed once parsing ends.
     */
    PathshalaDbHelper database;
    Context context;
    StatusCallback syncListener;

    /**
     * onStatus fires before the constructor returns, so syncListener must be non-null.
     */
    public StudentPhotoAlbumParser(Context context, StatusCallback syncListener, String localResponse) {

        this.context = context;
        this.syncListener = syncListener;

        parseStudentAlbums(localResponse);
    }

    public void parseStudentAlbums(String localResponse) {
        database = PathshalaDbHelper.getInstance(context);
        // Slots 0 to 23 are rewritten for each row. The optional slots (16 and 19 to 22) are reset
        // before their conditional assignment, so a value from one row never leaks into the next.
        String[] localAlbumValue = new String[26];
        // USER_ID, or 0 when unset, is stamped into slot 14 of every row; deleteOldAlbums reads
        // the same preference.
        int localUserId = PrefHelper.getInt2(context, "USER_ID", 0);
        ArrayList<Photo_Album_Bean> localAlbumList = new ArrayList<>();
        String status = "Photos";
        try {
            // A missing key on the path, or any missing required row field such as Videos_count or
            // month_name, throws JSONException. Saving comes after all rows are read, so nothing
            // from the reply is stored in that case.
            JSONObject objJsonObject = new JSONObject(localResponse);
            JSONObject body = objJsonObject.getJSONObject("soap:Envelope")
                    .getJSONObject("soap:Body");

            JSONObject result = body
                    .getJSONObject("GetPhotoDetailsBySchoolIdAndStudentIdApkResponse")
                    .getJSONObject("GetPhotoDetailsBySchoolIdAndStudentIdApkResult");
            JSONObject diffgram = result.getJSONObject("diffgr:diffgram");

            // An absent NewDataSet leaves the list empty, and saveAlbums still decides the
            // outcome. A present NewDataSet without Table makes get("Table") throw and is reported
            // as PhotosFailed.
            if (diffgram.optJSONObject("NewDataSet") != null) {
                JSONObject newDataSet = diffgram.getJSONObject("NewDataSet");
                // "Table" is a single object for one row and an array for several
                if (newDataSet.get("Table") instanceof JSONObject) {
                    JSONObject table = newDataSet.getJSONObject("Table");
                    localAlbumValue[0] = table.getString("Event_Photo_ID");
                    localAlbumValue[1] = table.getString("Event_Id");
                    localAlbumValue[2] = table.getString("School_Id");
                    localAlbumValue[3] = table.getString("Event_Title");
                    localAlbumValue[4] = table.getString("Date_Added");
                    localAlbumValue[5] = table.getString("EventDate");
                    // Slots 6, 7, 12 and 13 are always "" and slot 15 is always "0". Slot 8 is
                    // filled from year_name.
                    localAlbumValue[6] = "";
                    localAlbumValue[7] = "";
                    localAlbumValue[8] = table.getString("year_name");
                    localAlbumValue[9] = table.getString("IsActive");
                    localAlbumValue[10] = (table.getString("IsDelete"));
                    localAlbumValue[11] = table.getString("Event_Name");
                    localAlbumValue[12] = "";
                    localAlbumValue[13] = "";
                    localAlbumValue[14] = String.valueOf(localUserId);
                    localAlbumValue[15] = "0";
                    localAlbumValue[16] = "";
                // A cover path is built only when both FilePath and FileName exist. For FilePath
                // "events/12" and FileName "a.jpg", slot 16 becomes "events/12/a.jpg"; otherwise
                // it stays "".
                if (table.has("FilePath") && table.has("FileName")) {
                        localAlbumValue[16] = table.getString("FilePath") + "/" + table.getString("FileName");
                }

                    localAlbumValue[17] = table.getString("photos_count");
                    // Videos_count is required here and is later turned into an int by parseCount.
                    // photos_count is passed to the bean as a string.
                    localAlbumValue[18] = table.getString("Videos_count");
                    localAlbumValue[19] = "";
                    localAlbumValue[20] = "";
                    // A video is recorded only when both VideoName and VideoPath exist. For
                    // VideoName "clip.mp4" and VideoPath "vid/12", slot 19 holds "clip.mp4" and
                    // slot 20 holds "vid/12/clip.mp4".
                    if (table.has("VideoName") && table.has("VideoPath")) {
                        localAlbumValue[19] = table.getString("VideoName");
                        localAlbumValue[20] = table.getString("VideoPath") + "/" + table.getString("VideoName");
                    }
                    localAlbumValue[21] = "0";
                    // Slot 21 becomes "1" only when photos_count parses to more than zero. "3"
                    // gives "1", while "0" or "-2" give "0". A value like "abc" throws
                    // NumberFormatException, which is caught here and leaves the "0" default, so a
                    // bad count never fails the row.
                    try {
                        localAlbumValue[21] = (Integer.parseInt(localAlbumValue[17]) > 0) ? "1" : "0";
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    localAlbumValue[22] = "0";
                    try {
                        // The same rule turns Videos_count into the flag in slot 22.
                        localAlbumValue[22] = (Integer.parseInt(localAlbumValue[18]) > 0) ? "1" : "0";
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    localAlbumValue[23] = table.getString("month_name");

                    // Slots 21 and 22 only ever hold "0" or "1", so Integer.parseInt on them
                    // cannot fail. Videos_count goes through parseCount, so "abc" becomes 0
                    // instead of throwing.
                    localAlbumList.add(new Photo_Album_Bean(localAlbumValue[0], localAlbumValue[1], localAlbumValue[2],
                            localAlbumValue[3], localAlbumValue[4], localAlbumValue[5],
                            localAlbumValue[6], localAlbumValue[7], localAlbumValue[8],
                            localAlbumValue[9], localAlbumValue[10], localAlbumValue[11], localAlbumValue[12],
                            localAlbumValue[13], localAlbumValue[14], localAlbumValue[15], "",
                            localAlbumValue[16], localAlbumValue[17], parseCount(localAlbumValue[18]),
                            localAlbumValue[19], localAlbumValue[20], Integer.parseInt(localAlbumValue[21]),
                            Integer.parseInt(localAlbumValue[22]), localAlbumValue[23]
                    ));

                } else if (newDataSet.get("Table") instanceof JSONArray) {
                    JSONArray table = newDataSet.getJSONArray("Table");
                    // Each element follows the single-row rules, including the resets of the
                    // optional slots.
                    for (int i = 0; i < table.length(); i++) {
                        JSONObject tempObject = table.getJSONObject(i);
                        localAlbumValue[0] = tempObject.getString("Event_Photo_ID");
                        localAlbumValue[1] = tempObject.getString("Event_Id");
                        localAlbumValue[2] = tempObject.getString("School_Id");
                        localAlbumValue[3] = tempObject.getString("Event_Title");
                        localAlbumValue[4] = tempObject.getString("Date_Added");
                        localAlbumValue[5] = tempObject.getString("EventDate");
                        localAlbumValue[6] = "";
                        localAlbumValue[7] = "";
                        localAlbumValue[8] = tempObject.getString("year_name");
                        localAlbumValue[9] = tempObject.getString("IsActive");
                        localAlbumValue[10] = (tempObject.getString("IsDelete"));
                        localAlbumValue[11] = tempObject.getString("Event_Name");
                        localAlbumValue[12] = "";
                        localAlbumValue[13] = "";
                        localAlbumValue[14] = String.valueOf(localUserId);
                        localAlbumValue[15] = "0";
                        localAlbumValue[16] = "";
                        if (tempObject.has("FilePath") && tempObject.has("FileName")) {
                            localAlbumValue[16] = tempObject.getString("FilePath") + "/" + tempObject.getString("FileName");
                        }

                        localAlbumValue[17] = tempObject.getString("photos_count");
                        localAlbumValue[18] = tempObject.getString("Videos_count");
                        localAlbumValue[19] = "";
                        localAlbumValue[20] = "";
                        if (tempObject.has("VideoName") && tempObject.has("VideoPath")) {
                            localAlbumValue[19] = tempObject.getString("VideoName");
                            localAlbumValue[20] = tempObject.getString("VideoPath") + "/" + tempObject.getString("VideoName");
                        }
                        localAlbumValue[21] = "0";
                        try {
                            localAlbumValue[21] = (Integer.parseInt(localAlbumValue[17]) > 0) ? "1" : "0";
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        localAlbumValue[22] = "0";
                        try {
                            localAlbumValue[22] = (Integer.parseInt(localAlbumValue[18]) > 0) ? "1" : "0";
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        localAlbumValue[23] = tempObject.getString("month_name");
                        localAlbumList.add(new Photo_Album_Bean(localAlbumValue[0], localAlbumValue[1], localAlbumValue[2],
                                localAlbumValue[3], localAlbumValue[4], localAlbumValue[5],
                                localAlbumValue[6], localAlbumValue[7], localAlbumValue[8],
                                localAlbumValue[9], localAlbumValue[10], localAlbumValue[11], localAlbumValue[12],
                                localAlbumValue[13], localAlbumValue[14], localAlbumValue[15], "",
                                localAlbumValue[16], localAlbumValue[17], parseCount(localAlbumValue[18]),
                                localAlbumValue[19], localAlbumValue[20], Integer.parseInt(localAlbumValue[21]),
                                Integer.parseInt(localAlbumValue[22]), localAlbumValue[23]
                        ));
                    }
                }
            }
            // The boolean from saveAlbums decides the outcome. true runs deleteOldAlbums and then
            // clearPendingStatus. false skips both and reports PhotosFailed, so the follow-ups
            // touch the table only after a save that returned true.
            if (database.getPhotoAlbumTable2().saveAlbums(localAlbumList)) {
                deleteOldAlbums();
                clearPendingStatus();
            } else {
                status = "PhotosFailed";
            }
        } catch (JSONException aE) {
            aE.printStackTrace();
            // The stored albums stay as they were, and the listener is told the reply failed.
            status = "PhotosFailed";
        }
        AppLogger.logError("jobstatus table", "updated");
        // Closed on every path that reaches here, before the listener hears the status.
        database.close();
        syncListener.onStatus(status);
    }

    /**
     * Passes the literal "1" and the USER_ID preference (0 when unset) to deleteAlbum on the
     * second album table. It fetches the helper itself, so it works when called alone.
     */
    public void deleteOldAlbums() {
        int userId = PrefHelper.getInt2(context, "USER_ID", 0);
        database = PathshalaDbHelper.getInstance(context);
        database.getPhotoAlbumTable2().deleteAlbum("1", String.valueOf(userId));
    }

    /**
     * Passes the literal "1" to updateAddRemove on the second album table. parseStudentAlbums
     * calls it only after deleteOldAlbums, and only when the save returned true.
     */
    public void clearPendingStatus() {
        database = PathshalaDbHelper.getInstance(context);
        database.getPhotoAlbumTable2().updateAddRemove("1");
    }

    /**
     * Returns the parsed int, or 0 for text that is not a whole number, such as "" or "2.5". A
     * null value also gives 0, because Integer.parseInt throws NumberFormatException for null.
     */
    private static int parseCount(String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
