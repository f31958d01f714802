/*
 * Turns a SOAP web-service reply, already converted to JSON, into Document_Bean rows and saves
 * them through the document DAO, all from within the constructor. The reply is either a
 * worksheet-document list or a fees-receipt list. Both are read from
 * diffgr:diffgram/NewDataSet/Table, where Table is a single object for one row or an array for
 * several. After saving, rows of this category flagged "1" are deleted and the category's flag is
 * set to "1". A malformed reply skips all database writes, but the listener still receives
 * "Documents".
 */
package com.qualetro.pathshala.documents;

import android.content.Context;

import com.qualetro.pathshala.beanclasses.Document_Bean;
import com.qualetro.pathshala.callback.StatusCallback;
import com.qualetro.pathshala.common.PrefHelper;
import com.qualetro.pathshala.db.PathshalaDbHelper;
import com.qualetro.sums.AppLogger;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Update_Document_Table {

	PathshalaDbHelper dbHelper;
	StatusCallback dataListener;
	/**
	 * Category used by deleteDocuments and markDocumentsSynced; the parsed rows carry their own
	 * Cat_ID.
	 */
	String catId;
	Context context;
	/**
	 * Set once the reply turns out to be a fees-receipt list; it selects the parsing branch below.
	 */
	boolean isFeesReceipt = false;

	public Update_Document_Table(Context context, StatusCallback dataListener, String str, String catId) {
		this.context = context;
		this.dataListener = dataListener;
		this.catId = catId;

		parseDocumentsResponse(str);
	}

	public void parseDocumentsResponse(String response) {

		// One slot per Document_Bean constructor argument. Every slot is rewritten for each row,
		// so values do not carry over between rows.
		String[] strings = new String[12];
		int i = 0;
		ArrayList<Document_Bean> arrayList = new ArrayList<>();
		PrefHelper.getInt2(context, "USER_ID", 0);
		try {
			JSONObject jSONObject = new JSONObject(response).getJSONObject("soap:Envelope")
					.getJSONObject("soap:Body");
			// Any reply that is not a worksheet list is taken as a fees-receipt reply; if that key
			// is missing too, getJSONObject throws and parsing stops.
			if (jSONObject
					.has("GetWorkSheetDocDetByCatIDAndClassIDAndDivIdResponse")) {
				jSONObject = jSONObject
						.getJSONObject("GetWorkSheetDocDetByCatIDAndClassIDAndDivIdResponse");
				jSONObject = jSONObject
						.getJSONObject("GetWorkSheetDocDetByCatIDAndClassIDAndDivIdResult");
			} else {
				jSONObject = jSONObject
						.getJSONObject("GeFeesReceiptsDocDetByStudentIdResponse");
				jSONObject = jSONObject
						.getJSONObject("GeFeesReceiptsDocDetByStudentIdResult");

				isFeesReceipt = true;

			}
			jSONObject = jSONObject.getJSONObject("diffgr:diffgram");
			if (jSONObject.has("NewDataSet")
					&& jSONObject.getJSONObject("NewDataSet") != null) {
				JSONObject dataSet = jSONObject
						.getJSONObject("NewDataSet");

				// When Table is absent this branch is entered but adds nothing, leaving the list
				// empty.
				if (!dataSet.has("Table") || isFeesReceipt) {

					// Fees receipts: a zero WorksheetID is replaced by a negative placeholder id
					if (dataSet.has("Table")) {
						// The single-object case reads the description like the array case.
						if (dataSet.get("Table") instanceof JSONObject) {
							JSONObject row = dataSet
									.getJSONObject("Table");
							strings[0] = row
									.getString("WorksheetID");
							// A single receipt with WorksheetID "0" gets the id "-1".
							if (strings[0].equals("0")) {
								strings[0] = "-1";
							}
							strings[1] = row.getString("Cat_ID");
							if (strings[1].equals("0")) {
								strings[1] = "0";
							}
							strings[2] = row.getString("ClassID");
							strings[3] = row.getString("FileName");
							strings[4] = row.getString("IsActive");
							strings[5] = row.getString("IsDelete");
							// Slots 6 and 8 are set to "0" for every row in both branches.
							strings[6] = "0";
							if (row.has("Date_Added"))
								strings[7] = row
										.getString("Date_Added");
							else
								strings[7] = "0";
							strings[8] = "0";
							if (row.has("DocPath"))
								strings[9] = row.getString("DocPath");
							else
								strings[9] = "";
							if (row.has("isPrintShare"))
								strings[10] = row
										.getString("isPrintShare");
							else
								strings[10] = "false";

							if (row
									.has("Description"))
								strings[11] = row
										.getString("Description");
							else
								strings[11] = "";

							// Boolean.parseBoolean yields true only for "true" in any letter case,
							// so an absent isPrintShare gives false.
							arrayList.add(new Document_Bean(strings[0],
									strings[1], strings[2], strings[3],
									strings[4], strings[5], strings[6],
									strings[7], strings[8], strings[9],
									Boolean.parseBoolean(strings[10]), strings[11]));

						} else if (dataSet.get("Table") instanceof JSONArray) {
							JSONArray jSONArray = dataSet
									.getJSONArray("Table");
							for (i = 0; i < jSONArray.length(); i++) {
								JSONObject row = jSONArray
										.getJSONObject(i);
								strings[0] = row
										.getString("WorksheetID");
								if (strings[0].equals("0")) {
									// Array rows get distinct negative ids by position: for
									// example, the third row (i = 2) becomes "-3", so zero-id
									// receipts do not share an id.
									strings[0] = "-" + (i + 1);
								}
								strings[1] = row.getString("Cat_ID");
								if (strings[1].equals("0")) {
									strings[1] = "0";
								}
								strings[2] = row.getString("ClassID");
								// Fees rows require FileName, and a missing key throws
								// JSONException, while the worksheet branch below substitutes "0".
								strings[3] = row.getString("FileName");
								strings[4] = row.getString("IsActive");
								strings[5] = row.getString("IsDelete");
								strings[6] = "0";
								if (row.has("Date_Added"))
									strings[7] = row
											.getString("Date_Added");
								else
									strings[7] = "0";
								strings[8] = "0";
								if (row.has("DocPath"))
									strings[9] = row
											.getString("DocPath");
								else
									strings[9] = "";
								if (row.has("isPrintShare"))
									strings[10] = row
											.getString("isPrintShare");
								else
									strings[10] = "false";

								if (row
										.has("Description"))
									strings[11] = row
											.getString("Description");
								else
									strings[11] = "";

								arrayList.add(new Document_Bean(strings[0],
										strings[1], strings[2], strings[3],
										strings[4], strings[5], strings[6],
										strings[7], strings[8], strings[9],
										Boolean.parseBoolean(strings[10]), strings[11]));

							}

						}

					}

				} else {
					// Worksheet rows keep WorksheetID as sent, including "0".
					if (dataSet.has("Table")) {
						if (dataSet.get("Table") instanceof JSONObject) {
							JSONObject row = dataSet
									.getJSONObject("Table");
							strings[0] = row
									.getString("WorksheetID");
							strings[1] = row.getString("Cat_ID");
							strings[2] = row.getString("ClassID");
							if (row.has("FileName"))
								strings[3] = row.getString("FileName");
							else
								strings[3] = "0";
							strings[4] = row.getString("IsActive");
							strings[5] = row.getString("IsDelete");
							strings[6] = "0";
							if (row.has("Date_Added"))
								strings[7] = row
										.getString("Date_Added");
							else
								strings[7] = "0";
							strings[8] = "0";
							if (row.has("DocPath"))
								strings[9] = row.getString("DocPath");
							else
								strings[9] = "";
							if (row.has("isPrintShare"))
								strings[10] = row
										.getString("isPrintShare");
							else
								strings[10] = "false";

							if (row
									.has("Description"))
								strings[11] = row
										.getString("Description");
							else
								strings[11] = "";

							arrayList.add(new Document_Bean(strings[0],
									strings[1], strings[2], strings[3],
									strings[4], strings[5], strings[6],
									strings[7], strings[8], strings[9],
									Boolean.parseBoolean(strings[10]), strings[11]));

						} else if (dataSet.get("Table") instanceof JSONArray) {
							JSONArray jSONArray = dataSet
									.getJSONArray("Table");
							for (i = 0; i < jSONArray.length(); i++) {
								JSONObject row = jSONArray
										.getJSONObject(i);
								strings[0] = row
										.getString("WorksheetID");
								strings[1] = row.getString("Cat_ID");
								strings[2] = row.getString("ClassID");
								if (row.has("FileName"))
									strings[3] = row.getString("FileName");
								else
									strings[3] = "0";
								strings[4] = row.getString("IsActive");
								strings[5] = row.getString("IsDelete");
								strings[6] = "0";
								if (row.has("Date_Added"))
									strings[7] = row
											.getString("Date_Added");
								else
									strings[7] = "0";
								strings[8] = "0";
								if (row.has("DocPath"))
									strings[9] = row
											.getString("DocPath");
								else
									strings[9] = "";
								if (row.has("isPrintShare"))
									strings[10] = row
											.getString("isPrintShare");
								else
									strings[10] = "false";

								if (row
										.has("Description"))
									strings[11] = row
											.getString("Description");
								else
									strings[11] = "";

								arrayList.add(new Document_Bean(strings[0],
										strings[1], strings[2], strings[3],
										strings[4], strings[5], strings[6],
										strings[7], strings[8], strings[9],
										Boolean.parseBoolean(strings[10]), strings[11]));

							}

						}

					}

				}

			}

			// Reached only if parsing succeeded; on a JSONException nothing is inserted, deleted
			// or marked synced.
			dbHelper = PathshalaDbHelper.getInstance(context);
			// The order is save, delete, then mark: the delete sees the flag values as they stood
			// before markDocumentsSynced writes "1" for this category.
			dbHelper.getDocumentDao().saveDocuments(arrayList);
			deleteDocuments();

			markDocumentsSynced();

		} catch (JSONException e) {
			// Only JSONException is caught; any other exception leaves the method before the
			// listener is called.
			e.printStackTrace();
		}

		// The helper is fetched here so the lines below do not hit a null helper after a parse
		// failure.
		dbHelper = PathshalaDbHelper.getInstance(context);
		AppLogger.logError("jobstatus table", "updated");
		dbHelper.onTablesCreated();

		// Sent both on success and after a JSON failure, so the listener can reload from whatever
		// the database holds.
		dataListener.onStatus("Documents");
	}

	/**
	 * Fetches the helper itself, so it also works when called on its own before
	 * parseDocumentsResponse has set dbHelper.
	 */
	public void deleteDocuments() {
		dbHelper = PathshalaDbHelper.getInstance(context);
		dbHelper.getDocumentDao().deleteByAddRemoveAndCatId("1", catId);
	}

	public void markDocumentsSynced() {
		dbHelper = PathshalaDbHelper.getInstance(context);
		dbHelper.getDocumentDao().updateAddRemove("1", catId);
	}
}
