/*
 * Turns a SOAP reply that was converted to JSON into Document_Bean rows and stores them in the
 * faculty documents table, then tells a StatusCallback the outcome. All the work runs inside the
 * constructor: parseAndStore walks soap:Envelope, soap:Body, the response and result objects,
 * diffgr:diffgram and NewDataSet, then reads rows from "Table" or, failing that, "Table1". Two
 * reply shapes are accepted, a worksheet reply and a fees receipt reply, with the same row fields.
 * After a full parse and save, markDownloaded and then clearFlags run on the rows of categoryId,
 * and the listener hears "Documents". Any JSONException skips all of that and reports
 * "DocumentsFailed".
 */
package com.qualetro.pathshala.facultydocuments;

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

/**
 * Returns nothing to its caller; the outcome reaches the caller only through the StatusCallback,
 * before the constructor returns.
 */
public class DocumentJsonParser {

	/**
	 * Application context used for preferences and for PathshalaDbHelper.getInstance.
	 */
	Context context;
	/**
	 * Set by parseAndStore after the save, and again by markDownloaded and clearFlags;
	 * onTablesCreated is called on it afterwards.
	 */
	PathshalaDbHelper database;
	/**
	 * May be null; every call on it is guarded.
	 */
	StatusCallback listener;
	/**
	 * Category whose stored rows markDownloaded and clearFlags act on; parsed rows carry their own
	 * Cat_ID and are not checked against it.
	 */
	String categoryId;

	/**
	 * The parse, the database writes and the listener callback all run on the caller's thread
	 * before this constructor returns.
	 */
	public DocumentJsonParser(Context context, StatusCallback listener,String responseString, String categoryId){

		this.context = context;
		this.listener = listener;
		this.categoryId = categoryId;
		parseAndStore(responseString);
	}

	/**
	 * Parses the whole reply into a list first and only then saves it, so a JSONException in any
	 * row means nothing from that reply is saved.
	 */
	public void parseAndStore(String response){

		// One 12-slot buffer reused for every row; each row writes all 12 slots before building
		// its bean, so no value carries over from the previous row.
		String[] record = new String[12];
		ArrayList<Document_Bean> documents = new ArrayList<Document_Bean>();
		PrefHelper.getInt2(context, "USER_ID", 0);
		try {
			// Each step below replaces jObj or document with a nested object; a missing key makes
			// getJSONObject throw, which ends in the catch block.
			JSONObject jObj = new JSONObject(response);
			jObj = jObj.getJSONObject("soap:Envelope");

			jObj = jObj.getJSONObject("soap:Body");
			// The worksheet response key selects this branch; any other body goes to the fees
			// receipt branch, which throws if that key is missing too.
			if (jObj.has("App_GetWorkSheetDocDetByCatIDAndClassIDAndDivIdResponse")){
				JSONObject document = jObj
						.getJSONObject("App_GetWorkSheetDocDetByCatIDAndClassIDAndDivIdResponse");

				document = document.getJSONObject("App_GetWorkSheetDocDetByCatIDAndClassIDAndDivIdResult");


				document = document.getJSONObject("diffgr:diffgram");

				// getJSONObject throws instead of returning null when NewDataSet is absent, so the
				// null test passes whenever execution gets past it.
				if (document.getJSONObject("NewDataSet") != null) {
					document = document.getJSONObject("NewDataSet");

					// Only one of Table or Table1 is read; when both are present Table wins. When
					// neither is present the list stays empty, yet the save, the flag calls and
					// "Documents" still run.
					if (document.has("Table")) {


						// Table is read either as one JSONObject row or as a JSONArray of rows; a
						// value of any other type adds no rows.
						if (document.get("Table") instanceof JSONObject) {

							JSONObject table = document
									.getJSONObject("Table");

							// These six keys are required: getString throws when one is missing,
							// which fails the whole reply. The four optional keys below fall back
							// to defaults.
							record[0] = table.getString("WorksheetID");
							record[1] = table.getString("Cat_ID");
							record[2] = table.getString("ClassID");
							record[3] = table.getString("FileName");
							record[4] = table.getString("IsActive");
							record[5] = table.getString("IsDelete");
							// Slots 6 and 8 are always "0"; they are not read from the reply.
							record[6] = "0";

							if (table.has("Date_Added")) {

								record[7] = table.getString("Date_Added");
							} else {

								// A missing Date_Added becomes "0", a missing DocPath or
								// Description becomes "", and a missing isPrintShare becomes
								// "false".
								record[7] = "0";
							}

							record[8] = "0";

							if (table.has("DocPath")) {

								record[9] = table.getString("DocPath");
							} else {

								record[9] = "";
							}
							if (table.has("isPrintShare")) {

								record[10] = table.getString("isPrintShare");
							} else {

								record[10] = "false";
							}
							if (table.has("Description")) {

								record[11] = table.getString("Description");
							} else {

								record[11] = "";
							}

							// Boolean.parseBoolean yields true only for "true" in any letter case;
							// "1", "yes" or the "false" default all give false.
							Document_Bean b = new Document_Bean(record[0],
									record[1], record[2], record[3],
									record[4], record[5], record[6],
									record[7], record[8], record[9],
									Boolean.parseBoolean(record[10]),
									record[11]);
							documents.add(b);
						} else if (document.get("Table") instanceof JSONArray) {

							JSONArray table = document
									.getJSONArray("Table");

							// Rows are read in array order; an empty array adds nothing.
							for (int i = 0; i < table.length(); i++) {

								record[0] = table.getJSONObject(i).getString("WorksheetID");
								record[1] = table.getJSONObject(i).getString("Cat_ID");
								record[2] = table.getJSONObject(i).getString("ClassID");
								record[3] = table.getJSONObject(i).getString("FileName");
								record[4] = table.getJSONObject(i).getString("IsActive");
								record[5] = table.getJSONObject(i).getString("IsDelete");
								record[6] = "0";

								if (table.getJSONObject(i).has("Date_Added")) {

									record[7] = table.getJSONObject(i).getString("Date_Added");
								} else {

									record[7] = "0";
								}

								record[8] = "0";

								if (table.getJSONObject(i).has("DocPath")) {

									record[9] = table.getJSONObject(i).getString("DocPath");
								} else {

									record[9] = "";
								}
								if (table.getJSONObject(i).has("isPrintShare")) {

									record[10] = table.getJSONObject(i).getString("isPrintShare");
								} else {

									record[10] = "false";
								}
								if (table.getJSONObject(i).has("Description")) {

									record[11] = table.getJSONObject(i).getString("Description");
								} else {

									record[11] = "";
								}
								Document_Bean b = new Document_Bean(record[0],
										record[1], record[2], record[3],
										record[4], record[5], record[6],
										record[7], record[8], record[9],
										Boolean.parseBoolean(record[10]),
										record[11]);
								documents.add(b);
							}
						}
					} else if (document.has("Table1")) {


						// Table1 rows go through a running index j that steps over the same slots
						// 0 to 5 as the Table path, with two value rewrites along the way.
						if (document.get("Table1") instanceof JSONObject) {
							JSONObject table1 = document
									.getJSONObject("Table1");

							// j walks 0 to 5. The first test reads record[0] and leaves j at 1,
							// Cat_ID goes to 1, ClassID to 2, FileName to 3, IsActive to 4 and
							// IsDelete to 5.
							int j =0;

							record[0] = table1.getString("WorksheetID");

							// After j++ the test has read record[0] and j is 1, so record[j-1] is
							// record[0] again; a WorksheetID of "0" stays "0" in this single-row
							// form.
							if(record[j++].equals("0")){

								record[j-1] = "0" ;

							}
							record[j] = table1.getString("Cat_ID");

							// Here a Cat_ID of "0" is stored as "-1"; for example, Cat_ID "0" with
							// ClassID "5" gives slots 1 and 2 as "-1" and "5".
							if(record[j++].equals("0")){

								record[j-1] = "-1";
							}

							record[j] = table1.getString("ClassID");

							j++;

							record[j] = table1.getString("FileName");

							j++;

							record[j] = table1.getString("IsActive");

							j++;

							record[j] = table1.getString("IsDelete");

							record[6] = "0";

							if (table1.has("Date_Added")) {

								record[7] = table1.getString("Date_Added");
							} else {

								record[7] = "0";
							}

							record[8] = "0";

							if (table1.has("DocPath")) {

								record[9] = table1.getString("DocPath");
							} else {

								record[9] = "";
							}
							if (table1.has("isPrintShare")) {

								record[10] = table1.getString("isPrintShare");
							} else {

								record[10] = "false";
							}
							if (table1.has("Description")) {

								record[11] = table1.getString("Description");
							} else {

								record[11] = "";
							}

							Document_Bean b = new Document_Bean(record[0],
									record[1], record[2], record[3],
									record[4], record[5], record[6],
									record[7], record[8], record[9],
									Boolean.parseBoolean(record[10]),
									record[11]);
							documents.add(b);
						} else if (document.get("Table1") instanceof JSONArray) {

							JSONArray table1 = document
									.getJSONArray("Table1");

							for (int i = 0; i < table1.length(); i++) {
								// j is reset for every row so that each row starts again at slot
								// 0.
								int j =0;

								record[0] = table1.getJSONObject(i).getString("WorksheetID");

								// Rows without a worksheet id get a negative id by position
								if(record[j++].equals("0")){

									// For example, a third row (i = 2) with WorksheetID "0" is
									// stored as "-3", so rows that lack an id still get distinct
									// ones within one reply.
									record[j-1] = "-" + (i+1);
								}
								record[j] = table1.getJSONObject(i).getString("Cat_ID");

								// Unlike the single-row form, a Cat_ID of "0" in an array row
								// stays "0".
								if(record[j++].equals("0")){

									record[j-1] = "0";
								}

								record[j] = table1.getJSONObject(i).getString("ClassID");

								j++;

								record[j] = table1.getJSONObject(i).getString("FileName");

								j++;

								record[j] = table1.getJSONObject(i).getString("IsActive");

								j++;

								record[j] = table1.getJSONObject(i).getString("IsDelete");

								record[6] = "0";

								if (table1.getJSONObject(i).has("Date_Added")) {

									record[7] = table1.getJSONObject(i).getString("Date_Added");
								} else {

									record[7] = "0";
								}

								record[8] = "0";

								if (table1.getJSONObject(i).has("DocPath")) {

									record[9] = table1.getJSONObject(i).getString("DocPath");
								} else {

									record[9] = "";
								}
								if (table1.getJSONObject(i).has("isPrintShare")) {

									record[10] = table1.getJSONObject(i).getString("isPrintShare");
								} else {

									record[10] = "false";
								}
								if (table1.getJSONObject(i).has("Description")) {

									record[11] = table1.getJSONObject(i).getString("Description");
								} else {

									record[11] = "";
								}
								Document_Bean b = new Document_Bean(record[0],
										record[1], record[2], record[3],
										record[4], record[5], record[6],
										record[7], record[8], record[9],
										Boolean.parseBoolean(record[10]),
										record[11]);
								documents.add(b);
							}

						}

					}



				}
			} else {
				// Fees receipt reply: the same walk and field mapping as the worksheet branch,
				// under the GeFeesReceipts response and result keys.
				JSONObject document = jObj.getJSONObject("GeFeesReceiptsDocDetByStudentIdResponse");
				document = document.getJSONObject("GeFeesReceiptsDocDetByStudentIdResult");
				document = document.getJSONObject("diffgr:diffgram");
				// As above, a missing NewDataSet throws, so this test passes whenever execution
				// reaches it.
				if (document.getJSONObject("NewDataSet") != null) {
					document = document.getJSONObject("NewDataSet");

					if (document.has("Table")) {


						if (document.get("Table") instanceof JSONObject) {

							JSONObject table = document
									.getJSONObject("Table");

							// Same six required keys as the worksheet Table row; a missing one
							// fails the whole reply.
							record[0] = table.getString("WorksheetID");
							record[1] = table.getString("Cat_ID");
							record[2] = table.getString("ClassID");
							record[3] = table.getString("FileName");
							record[4] = table.getString("IsActive");
							record[5] = table.getString("IsDelete");
							record[6] = "0";

							if (table.has("Date_Added")) {

								record[7] = table.getString("Date_Added");
							} else {

								record[7] = "0";
							}

							record[8] = "0";

							if (table.has("DocPath")) {

								record[9] = table.getString("DocPath");
							} else {

								record[9] = "";
							}
							if (table.has("isPrintShare")) {

								record[10] = table.getString("isPrintShare");
							} else {

								record[10] = "false";
							}
							if (table.has("Description")) {

								record[11] = table.getString("Description");
							} else {

								record[11] = "";
							}

							Document_Bean b = new Document_Bean(record[0],
									record[1], record[2], record[3],
									record[4], record[5], record[6],
									record[7], record[8], record[9],
									Boolean.parseBoolean(record[10]),
									record[11]);
							documents.add(b);
						} else if (document.get("Table") instanceof JSONArray) {

							JSONArray table = document
									.getJSONArray("Table");

							// One bean per array element, built with the same defaults for the
							// four optional keys.
							for (int i = 0; i < table.length(); i++) {

								record[0] = table.getJSONObject(i).getString("WorksheetID");
								record[1] = table.getJSONObject(i).getString("Cat_ID");
								record[2] = table.getJSONObject(i).getString("ClassID");
								record[3] = table.getJSONObject(i).getString("FileName");
								record[4] = table.getJSONObject(i).getString("IsActive");
								record[5] = table.getJSONObject(i).getString("IsDelete");
								record[6] = "0";

								if (table.getJSONObject(i).has("Date_Added")) {

									record[7] = table.getJSONObject(i).getString("Date_Added");
								} else {

									record[7] = "0";
								}

								record[8] = "0";

								if (table.getJSONObject(i).has("DocPath")) {

									record[9] = table.getJSONObject(i).getString("DocPath");
								} else {

									record[9] = "";
								}
								if (table.getJSONObject(i).has("isPrintShare")) {

									record[10] = table.getJSONObject(i).getString("isPrintShare");
								} else {

									record[10] = "false";
								}
								if (table.getJSONObject(i).has("Description")) {

									record[11] = table.getJSONObject(i).getString("Description");
								} else {

									record[11] = "";
								}
								Document_Bean b = new Document_Bean(record[0],
										record[1], record[2], record[3],
										record[4], record[5], record[6],
										record[7], record[8], record[9],
										Boolean.parseBoolean(record[10]),
										record[11]);
								documents.add(b);
							}
						}
					} else if (document.has("Table1")) {


						if (document.get("Table1") instanceof JSONObject) {
							JSONObject table1 = document
									.getJSONObject("Table1");

							int j =0;

							record[0] = table1.getString("WorksheetID");

							// As in the worksheet branch, j is 1 after this test and a WorksheetID
							// of "0" stays "0".
							if(record[j++].equals("0")){

								record[j-1] = "0" ;

							}
							record[j] = table1.getString("Cat_ID");

							// A Cat_ID of "0" becomes "-1" for a single Table1 object, matching
							// the worksheet branch.
							if(record[j++].equals("0")){

								record[j-1] = "-1";
							}

							record[j] = table1.getString("ClassID");

							j++;

							record[j] = table1.getString("FileName");

							j++;

							record[j] = table1.getString("IsActive");

							j++;

							record[j] = table1.getString("IsDelete");

							record[6] = "0";

							if (table1.has("Date_Added")) {

								record[7] = table1.getString("Date_Added");
							} else {

								record[7] = "0";
							}

							record[8] = "0";

							if (table1.has("DocPath")) {

								record[9] = table1.getString("DocPath");
							} else {

								record[9] = "";
							}
							if (table1.has("isPrintShare")) {

								record[10] = table1.getString("isPrintShare");
							} else {

								record[10] = "false";
							}
							if (table1.has("Description")) {

								record[11] = table1.getString("Description");
							} else {

								record[11] = "";
							}

							Document_Bean b = new Document_Bean(record[0],
									record[1], record[2], record[3],
									record[4], record[5], record[6],
									record[7], record[8], record[9],
									Boolean.parseBoolean(record[10]),
									record[11]);
							documents.add(b);
						} else if (document.get("Table1") instanceof JSONArray) {

							JSONArray table1 = document
									.getJSONArray("Table1");

							for (int i = 0; i < table1.length(); i++) {
								int j =0;

								record[0] = table1.getJSONObject(i).getString("WorksheetID");

								// Rows without a worksheet id get a negative id by position
								if(record[j++].equals("0")){

									// Row index plus one gives the negative id, so the first row
									// with WorksheetID "0" becomes "-1".
									record[j-1] = "-" + (i+1);
								}
								record[j] = table1.getJSONObject(i).getString("Cat_ID");

								// In array rows a Cat_ID of "0" is kept as "0".
								if(record[j++].equals("0")){

									record[j-1] = "0";
								}

								record[j] = table1.getJSONObject(i).getString("ClassID");

								j++;

								record[j] = table1.getJSONObject(i).getString("FileName");

								j++;

								record[j] = table1.getJSONObject(i).getString("IsActive");

								j++;

								record[j] = table1.getJSONObject(i).getString("IsDelete");

								record[6] = "0";

								if (table1.getJSONObject(i).has("Date_Added")) {

									record[7] = table1.getJSONObject(i).getString("Date_Added");
								} else {

									record[7] = "0";
								}

								record[8] = "0";

								if (table1.getJSONObject(i).has("DocPath")) {

									record[9] = table1.getJSONObject(i).getString("DocPath");
								} else {

									record[9] = "";
								}
								if (table1.getJSONObject(i).has("isPrintShare")) {

									record[10] = table1.getJSONObject(i).getString("isPrintShare");
								} else {

									record[10] = "false";
								}
								if (table1.getJSONObject(i).has("Description")) {

									record[11] = table1.getJSONObject(i).getString("Description");
								} else {

									record[11] = "";
								}
								Document_Bean b = new Document_Bean(record[0],
										record[1], record[2], record[3],
										record[4], record[5], record[6],
										record[7], record[8], record[9],
										Boolean.parseBoolean(record[10]),
										record[11]);
								documents.add(b);
							}

						}

					}



				}

			}


			// The save runs inside the try, after every row has parsed, with all rows in one call,
			// including an empty list.
			database = PathshalaDbHelper.getInstance(context);
			database.getFacultyDocumentsTable()
			.saveDocuments(documents);

		} catch (JSONException e) {
			// The failure path returns early, so neither flag call, onTablesCreated nor the
			// "Documents" status runs.
			e.printStackTrace();
			// The listener still hears of the failure, so the screen hides its progress view.
			if (listener != null) {
				listener.onStatus("DocumentsFailed");
			}
			return;
		}
		// These run only after the whole response parsed. markDownloaded assigns database before
		// onTablesCreated below uses it.
		markDownloaded();
		// Deletion runs first and the flag update second, both limited to categoryId.
		clearFlags();
		// Logged through logError even though this is the success path.
		AppLogger.logError("faculty documents table","updated");
		// Called only after the save and both flag calls have finished.
		database.onTablesCreated();
		if (listener != null) {
			// The status string that FacultyDocumentsFragment.onStatus checks before reloading its
			// list.
			listener.onStatus("Documents");
		}
	}

	/**
	 * Deletes the stored documents of this category still
	 * marked "1", i.e. the ones this reply no longer lists.
	 */
	public void markDownloaded(){

		// Takes a fresh helper instance each call, so it does not depend on parseAndStore having
		// set database.
		database = PathshalaDbHelper.getInstance(context);
		database.getFacultyDocumentsTable()
		.deleteRecord("1", categoryId);
	}

	/**
	 * Marks every stored document of this category "1" for the next sync.
	 */
	public void clearFlags(){

		// Always sets the flag value "1", scoped to categoryId.
		database = PathshalaDbHelper.getInstance(context);
		database.getFacultyDocumentsTable()
		.updateAddRemove("1", categoryId);
	}

}
