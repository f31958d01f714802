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

/**
 * Parses the document category response into folders for the saved user and refreshes the stored
 * folder table.
 */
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
			if (jSONObject.getJSONObject("NewDataSet") != null) {
				jSONObject = jSONObject.getJSONObject("NewDataSet");
				if (jSONObject.get("Table") instanceof JSONObject) {
					JSONObject jSONObject3 = jSONObject
							.getJSONObject("Table");
					strings[0] = jSONObject3
							.getString("Cat_ID");
					strings[1] = jSONObject3.getString("Category");
					strings[2] = jSONObject3.getString("ParentID");
					if (jSONObject3.has("IsActive"))
						strings[3] = jSONObject3
								.getString("IsActive");
					else
						strings[3] = "true";

					if (jSONObject3.has("IsDelete"))
						strings[4] = jSONObject3
								.getString("IsDelete");
					else
						strings[4] = "false";

					strings[5] = String.valueOf(userId);
					strings[6] = "0";

					DocumentFolder_Bean docs = new DocumentFolder_Bean(
							strings[0], strings[1], strings[2],
							strings[3], strings[4], strings[5],
							strings[6]);

					// Missing UnixTS, date_added or NewDate fall back to 0 or an empty string.
					docs.setUnixTS(jSONObject3.has("UnixTS") ? jSONObject3.getLong("UnixTS") : 0);
					docs.setDate_added(jSONObject3.has("date_added") ? jSONObject3.getString("date_added") : "");
					docs.setNewDate(jSONObject3.has("NewDate") ? jSONObject3.getString("NewDate") : "");

					arrayList.add(docs);
				} else if (jSONObject.get("Table") instanceof JSONArray) {
					JSONArray jSONArray = jSONObject
							.getJSONArray("Table");
					for (int i = 0; i < jSONArray.length(); i++) {
						JSONObject jSONObject4 = jSONArray
								.getJSONObject(i);
						strings[0] = jSONObject4
								.getString("Cat_ID");
						strings[1] = jSONObject4
								.getString("Category");
						strings[2] = jSONObject4
								.getString("ParentID");
						// Array rows missing the active or delete flag default to active, not
						// deleted.
						strings[3] = jSONObject4.has("IsActive") ? jSONObject4.getString("IsActive") : "true";
						strings[4] = jSONObject4.has("IsDelete") ? jSONObject4.getString("IsDelete") : "false";
						strings[5] = String.valueOf(userId);
						strings[6] = "0";

						DocumentFolder_Bean doc = new DocumentFolder_Bean(
								strings[0], strings[1], strings[2],
								strings[3], strings[4], strings[5],
								strings[6]);

						doc.setUnixTS(jSONObject4.has("UnixTS") ? jSONObject4.getLong("UnixTS") : 0);
						doc.setDate_added(jSONObject4.has("date_added") ? jSONObject4.getString("date_added") : "");
						doc.setNewDate(jSONObject4.has("NewDate") ? jSONObject4.getString("NewDate") : "");

						arrayList.add(doc);

					}

				}

			}

			dbHelper = PathshalaDbHelper.getInstance(context);
			dbHelper.getHomeworkTable().insertFolders(arrayList);

			// Runs after the insert, so the ordering with markFoldersSynced decides which rows
			// survive.
			deleteFolders();

			markFoldersSynced();
			AppLogger.logError("jobstatus table", "updated");
			dbHelper.onTablesCreated();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Always fires so the activity hides its spinner, including after an exception.
			dataListener.onStatus("DocumentFolder");
		}

	}

	public void deleteFolders() {
		int userId = PrefHelper.getInt2(context, "USER_ID", 0);

		dbHelper = PathshalaDbHelper.getInstance(context);
		dbHelper.getHomeworkTable().deleteFolder("1", String.valueOf(userId));
	}

	public void markFoldersSynced() {
		dbHelper = PathshalaDbHelper.getInstance(context);
		dbHelper.getHomeworkTable().updateAddRemoveAll("1");
	}

}
