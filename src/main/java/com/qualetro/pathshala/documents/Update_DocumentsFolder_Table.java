/*
 * Stores the document-folder list from a SOAP reply, converted to JSON, for the current user, all
 * from within the constructor. Each row of diffgr:diffgram/NewDataSet/Table, a single object or an
 * array, becomes a DocumentFolder_Bean stamped with the stored user id and the flag "0". The list
 * is inserted, folders flagged "1" for this user are deleted, and every folder's flag is then set
 * to "1". Whatever happens, the listener receives "DocumentFolder", which Document_Activity uses
 * to redraw and hide its progress view.
 */
package com.qualetro.pathshala.documents;

import android.content.Context;

import com.qualetro.pathshala.beanclasses.DocumentFolder_Bean;
import com.qualetro.pathshala.callback.StatusCallback;
import com.qualetro.pathshala.common.PrefHelper;
import com.qualetro.pathshala.db.PathshalaDbHelper;
import com.qualetro.sums.AppLogger;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Update_DocumentsFolder_Table {

	PathshalaDbHelper dbHelper;
	StatusCallback dataListener;

	Context context;

	public Update_DocumentsFolder_Table(Context context, StatusCallback dataListener, String str) {
		this.context = context;
		this.dataListener = dataListener;

		parseFoldersResponse(str);
	}

	public void parseFoldersResponse(String response) {

		try {
			String[] strings = new String[8];
			ArrayList<DocumentFolder_Bean> arrayList = new ArrayList<>();
			int userId = PrefHelper.getInt2(context, "USER_ID", 0);
			JSONObject jSONObject = new JSONObject(response)
					.getJSONObject("soap:Envelope").getJSONObject("soap:Body")
					.getJSONObject("App_GetAllDailyActivityCatMasterByIdResponse")
					.getJSONObject("App_GetAllDailyActivityCatMasterByIdResult")
					.getJSONObject("diffgr:diffgram");
			// getJSONObject throws instead of returning null, so a reply without NewDataSet goes
			// straight to the catch and nothing is stored.
			if (jSONObject.getJSONObject("NewDataSet") != null) {
				jSONObject = jSONObject.getJSONObject("NewDataSet");
				if (jSONObject.get("Table") instanceof JSONObject) {
					JSONObject row = jSONObject
							.getJSONObject("Table");
					strings[0] = row
							.getString("Cat_ID");
					strings[1] = row.getString("Category");
					strings[2] = row.getString("ParentID");
					if (row.has("IsActive"))
						strings[3] = row
								.getString("IsActive");
					else
						strings[3] = "true";

					if (row.has("IsDelete"))
						strings[4] = row
								.getString("IsDelete");
					else
						strings[4] = "false";

					// The owner comes from preferences, not the reply, and is 0 when no user id is
					// stored.
					strings[5] = String.valueOf(userId);
					strings[6] = "0";

					DocumentFolder_Bean docs = new DocumentFolder_Bean(
							strings[0], strings[1], strings[2],
							strings[3], strings[4], strings[5],
							strings[6]);

					// UnixTS is read with getLong, so a non-numeric value throws and abandons the
					// whole update.
					docs.setUnixTS(row.has("UnixTS") ? row.getLong("UnixTS") : 0);
					docs.setDate_added(row.has("date_added") ? row.getString("date_added") : "");
					docs.setNewDate(row.has("NewDate") ? row.getString("NewDate") : "");

					arrayList.add(docs);
				} else if (jSONObject.get("Table") instanceof JSONArray) {
					JSONArray jSONArray = jSONObject
							.getJSONArray("Table");
					for (int i = 0; i < jSONArray.length(); i++) {
						JSONObject row = jSONArray
								.getJSONObject(i);
						strings[0] = row
								.getString("Cat_ID");
						strings[1] = row
								.getString("Category");
						strings[2] = row
								.getString("ParentID");
						// Array rows missing the active or delete flag default to active, not
						// deleted.
						strings[3] = row.has("IsActive") ? row.getString("IsActive") : "true";
						strings[4] = row.has("IsDelete") ? row.getString("IsDelete") : "false";
						strings[5] = String.valueOf(userId);
						strings[6] = "0";

						DocumentFolder_Bean doc = new DocumentFolder_Bean(
								strings[0], strings[1], strings[2],
								strings[3], strings[4], strings[5],
								strings[6]);

						doc.setUnixTS(row.has("UnixTS") ? row.getLong("UnixTS") : 0);
						doc.setDate_added(row.has("date_added") ? row.getString("date_added") : "");
						doc.setNewDate(row.has("NewDate") ? row.getString("NewDate") : "");

						arrayList.add(doc);

					}

				}

			}

			dbHelper = PathshalaDbHelper.getInstance(context);
			dbHelper.getDocumentFolderTable().insertFolders(arrayList);

			// Deletion is scoped to this user, while markFoldersSynced updates all folders
			// regardless of user.
			deleteFolders();

			markFoldersSynced();
			AppLogger.logError("jobstatus table", "updated");
			// Reached only when every step above succeeded.
			dbHelper.onTablesCreated();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// In finally so the screen always leaves its loading state, even after a parse or
			// database error.
			dataListener.onStatus("DocumentFolder");
		}

	}

	public void deleteFolders() {
		int userId = PrefHelper.getInt2(context, "USER_ID", 0);

		dbHelper = PathshalaDbHelper.getInstance(context);
		dbHelper.getDocumentFolderTable().deleteFolder("1", String.valueOf(userId));
	}

	public void markFoldersSynced() {
		dbHelper = PathshalaDbHelper.getInstance(context);
		dbHelper.getDocumentFolderTable().updateAddRemoveAll("1");
	}

}
