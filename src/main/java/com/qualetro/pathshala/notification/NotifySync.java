/*
 * Turns a SOAP news response, already converted to JSON, into notification rows and stores them
 * for the signed-in user. The constructor runs processResponse at once, which walks the envelope
 * down to the data set, builds one Notify_Bean per table row, saves the batch, then deletes old
 * rows, calls clearPending and tells the listener. userId is the state shared between steps:
 * processResponse reads it from preferences before deleteOldNotifications uses it. A JSON error
 * only skips the save; the cleanup and the callback still run.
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NotifySync {

	private Context context;
	private StatusCallback listener;
	/**
	 * Read from the USER_ID preference (0 when absent) in processResponse and used again by
	 * deleteOldNotifications.
	 */
	private int userId;
	private PathshalaDbHelper database;

	/**
	 * Parsing, saving and the listener callback all happen inside this constructor, so the
	 * listener fires before the new object is returned.
	 */
	public NotifySync(Context context, StatusCallback listener, String msgData) {
		this.context = context;
		this.listener = listener;
		processResponse(msgData);
	}

	/**
	 * The parameter holds the raw JSON of the SOAP response.
	 */
	public void processResponse(String response) {
		database = PathshalaDbHelper.getInstance(context);
		// Slots 0 to 7 feed the Notify_Bean constructor by position; the array is reused for every
		// row, each row overwriting those slots.
		String[] msgContent = new String[11];
		userId = PrefHelper.getInt2(context, "USER_ID", 0);
		Notify_Bean notify = null;
		try {
			ArrayList<Notify_Bean> list = new ArrayList<Notify_Bean>();
			// Every step uses getJSONObject, so any missing level throws JSONException, which is
			// caught at the bottom and skips the save.
			JSONObject jsonResult = new JSONObject(response)
					.getJSONObject("soap:Envelope").getJSONObject("soap:Body")
					.getJSONObject("App_GetNewsBySchoolIdAndUserIdResponse")
					.getJSONObject("App_GetNewsBySchoolIdAndUserIdResult")
					.getJSONObject("diffgr:diffgram");
			if (jsonResult.getJSONObject("NewDataSet") != null) {
				JSONObject jnewdataset = jsonResult.getJSONObject("NewDataSet");

				// para for messages data
				if (jnewdataset.get("Table") instanceof JSONObject) {

					JSONObject newsRow = jnewdataset.getJSONObject("Table");

					msgContent[0] = newsRow.getString("title");

					// NewContent wins over content; a row with neither throws and aborts the whole
					// batch.
					if (newsRow.has("NewContent")) {
						msgContent[1] = newsRow.getString("NewContent");
					} else {
						msgContent[1] = newsRow.getString("content");
					}
					msgContent[2] = newsRow.getString("sendDt");
					msgContent[3] = newsRow.getString("msgId");
					msgContent[4] = "0";

					msgContent[5] = String.valueOf(userId);

					msgContent[6] = newsRow.getString("msgType");

					msgContent[7] = "0";

					msgContent[9] = newsRow.getString("msgType");
					msgContent[10] = newsRow.getString("msgType");

					try {
						// Appends the row Id to the type and passes the raw row JSON to
						// ObjectFileStore under an Id-based name: msgType "X" with Id "42" becomes
						// "X|42" and the row is written as "Homework_42".
						if (newsRow.has("Id") && newsRow.has("msgType")) {
							msgContent[6] = msgContent[6] + "|"
									+ newsRow.getString("Id");
							ObjectFileStore
									.writeObjectToFile(
											Pathshala.getInstance(),
											"Homework_" + newsRow.getString("Id"),
											newsRow.toString());
						}
						// The type can only still equal this when no Id was appended; it then gets
						// the message id, so msgId "7" gives "AttendancePush_Added|7".
						if (msgContent[6].equals("AttendancePush_Added")) {

							msgContent[6] = msgContent[6] + "|"
									+ newsRow.getString("msgId");
						}

					} catch (Exception e) {
						// If a lookup or the file write fails, the type falls back to the bare
						// msgType, dropping any suffix already added.
						msgContent[6] = newsRow.getString("msgType");
						e.printStackTrace();
					}
					 notify = new Notify_Bean(msgContent[0],msgContent[1], msgContent[2], msgContent[3],
                             msgContent[4], msgContent[5], msgContent[6], msgContent[7],null,"");

					if(newsRow.has("SubjectId")){
						notify.setSubject_id(newsRow.getString("SubjectId"));
					}
					if(newsRow.has("Subject")){
						notify.setSubject(newsRow.getString("Subject"));
					}
					//newzs feilds
					if(newsRow.has("subject")){
						// Checked after "Subject", so lowercase "subject" wins when a row carries
						// both.
						notify.setSubject(newsRow.getString("subject"));
					}
					if(newsRow.has("NewsPath")){
						// The regex matches one backslash, so a path "a\b" is stored as "a/b".
						notify.setDoc_path(newsRow.getString("NewsPath").replaceAll("\\\\","/"));
					}
					if(newsRow.has("Sent_By")){
						notify.setSent_By(newsRow.getString("Sent_By"));
					}
					if(newsRow.has("News_Path")){
						notify.setNews_path(newsRow.getString("News_Path"));
					}
					if(newsRow.has("News_ThumbPath")){
						notify.setNews_ThumbPath(newsRow.getString("News_ThumbPath"));
					}
					if(newsRow.has("News_FileNames")){
						notify.setNews_FileNames(newsRow.getString("News_FileNames"));
					}


					list.add(notify);
				} else if (jnewdataset.get("Table") instanceof JSONArray) {

					JSONArray newsRows = jnewdataset.getJSONArray("Table");

					// Same row building as the single-object branch, repeated for each element of
					// the array.
					for (int i = 0; i < (newsRows.length()); i++) {

						JSONObject newsRow = newsRows.getJSONObject(i);

						msgContent[0] = newsRow.getString("title");

						if (newsRow.has("NewContent")) {
							msgContent[1] = newsRow.getString("NewContent");
						} else {
							msgContent[1] = newsRow.getString("content");
						}

						msgContent[2] = newsRow.getString("sendDt");
						msgContent[3] = newsRow.getString("msgId");
						msgContent[4] = "0";

						msgContent[5] = String.valueOf(userId);

						msgContent[6] = newsRow.getString("msgType");
						try {
							if (newsRow.has("Id") && newsRow.has("msgType")) {
								msgContent[6] = msgContent[6]
										+ "|"
										+ newsRow.getString("Id");

								ObjectFileStore
										.writeObjectToFile(
												Pathshala.getInstance(),
												"Homework_"
														+ newsRow.getString("Id"),
												newsRow.toString());
							}

							if (msgContent[6].equals("AttendancePush_Added")) {
								msgContent[6] = msgContent[6]
										+ "|"
										+ newsRow.getString("msgId");
							}

						} catch (Exception e) {
							msgContent[6] = newsRow.getString("msgType");
							e.printStackTrace();
						}

						msgContent[7] = "0";

						 notify = new Notify_Bean(msgContent[0],
								msgContent[1], msgContent[2], msgContent[3],
								msgContent[4], msgContent[5], msgContent[6],
								msgContent[7], null,"");

						if(newsRow.has("SubjectId")){
							notify.setSubject_id(newsRow.getString("SubjectId"));
						}
						if(newsRow.has("Subject")){
							notify.setSubject(newsRow.getString("Subject"));
						}
						//newzs feilds
						if(newsRow.has("subject")){
							notify.setSubject(newsRow.getString("subject"));
						}
						if(newsRow.has("NewsPath")){
							notify.setDoc_path(newsRow.getString("NewsPath").replaceAll("\\\\","/"));
						}
						if(newsRow.has("Sent_By")){
							notify.setSent_By(newsRow.getString("Sent_By"));
						}
						if(newsRow.has("News_Path")){
							notify.setNews_path(newsRow.getString("News_Path"));
						}
						if(newsRow.has("News_ThumbPath")){
							notify.setNews_ThumbPath(newsRow.getString("News_ThumbPath"));
						}
						if(newsRow.has("News_FileNames")){
							notify.setNews_FileNames(newsRow.getString("News_FileNames"));
						}


						list.add(notify);

					}

				}
			}
			// Reached only if every row parsed; one bad row discards the rows already built.
			database.getNotifyDao2().saveNotifications(list);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// Runs whether or not parsing succeeded, always after the save.
		deleteOldNotifications();
		clearPending();
		AppLogger.logError("jobstatus table", "updated");
		database.onTablesCreated();
		listener.onStatus("notify");
	}

	/**
	 * Deletes the current user's rows with status "1"; userId comes from processResponse, so call this after
	 * it.
	 */
	public void deleteOldNotifications() {
		database = PathshalaDbHelper.getInstance(context);
		database.getNotifyDao2().deleteNotifications("1",
				String.valueOf(userId));
	}

	/**
	 * Passes "1" to the DAO's updateAddRemove; in processResponse it runs right after the old rows
	 * are deleted.
	 */
	public void clearPending() {
		database = PathshalaDbHelper.getInstance(context);
		database.getNotifyDao2().updateAddRemove("1");
	}

}
