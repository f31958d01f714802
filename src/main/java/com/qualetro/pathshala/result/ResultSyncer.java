/*
 * Turns a JSON form of a SOAP result-details response into ResultData rows and stores them. The
 * work runs inside the constructor, so creating a ResultSyncer performs the sync and then notifies
 * the listener. saveResults walks the envelope down to NewDataSet, maps each Table entry with
 * Gson, stamps the stored USER_ID preference (default 0) as the student id and inserts the whole
 * list in one call.
 */
package com.qualetro.pathshala.result;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.qualetro.pathshala.callback.StatusCallback;
import com.qualetro.pathshala.common.PrefHelper;
import com.qualetro.pathshala.db.PathshalaDbHelper;
import com.qualetro.sums.AppLogger;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ResultSyncer {

	Context context;
	StatusCallback listener;

	public ResultSyncer(Context context, StatusCallback listener,
			String results) {
		this.context = context;
		this.listener = listener;

		saveResults(results);

	}

	PathshalaDbHelper database;

	public void saveResults(String data) {
		// The helper is fetched before the try, so the calls after the catch have a database even
		// when parsing fails.
		database = PathshalaDbHelper
				.getInstance(context);
		PrefHelper.getInt2(context, "USER_ID", 0);

		ArrayList<ResultData> allResults = new ArrayList<ResultData>();

		try {
			JSONObject object = new JSONObject(data);

			JSONObject env = object.getJSONObject("soap:Envelope");

			JSONObject body = env.getJSONObject("soap:Body");

			JSONObject resp = body
					.getJSONObject("GetResultDetailsBySchoolIdAndStudentIdApkResponse");

			JSONObject result = resp
					.getJSONObject("GetResultDetailsBySchoolIdAndStudentIdApkResult");

			JSONObject diffgr = result.getJSONObject("diffgr:diffgram");
			if (diffgr.getJSONObject("NewDataSet") != null) {
				JSONObject newDataset = diffgr.getJSONObject("NewDataSet");

				// Table comes either as one object or as an array, and both shapes end up in the
				// same list. A missing Table makes get throw JSONException, which is caught below.
				if (newDataset.get("Table") instanceof JSONObject) {
					Gson gson = new GsonBuilder().create();

					ResultData resultData = gson.fromJson(
							newDataset.getJSONObject("Table").toString(),
							ResultData.class);
					resultData.setStudent_id(PrefHelper
							.getInt2(context, "USER_ID", 0));
					allResults.add(resultData);
				} else if (newDataset.get("Table") instanceof JSONArray) {
					JSONArray jArray = newDataset.getJSONArray("Table");
					for (int i = 0; i < jArray.length(); i++) {

						JSONObject obj = jArray.getJSONObject(i);

						Gson gson = new GsonBuilder().create();

						ResultData resultData = gson.fromJson(obj.toString(),
								ResultData.class);

						resultData.setStudent_id(PrefHelper
								.getInt2(context, "USER_ID", 0));
						allResults.add(resultData);
					}
				}
			}

			// Insertion happens only when the whole parse succeeds; a JSONException anywhere above
			// skips it and nothing is stored.
			database.getResultData().insertResultsData(allResults);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// These steps run after a successful parse and after a caught JSONException alike, so the
		// listener hears "Results" and the database is told its tables are ready either way.
		AppLogger.logError("results table", "updated");
		database.onTablesCreated();
		listener.onStatus("Results");
	}
}
