/*
 * Reads a SOAP login response already converted to JSON and turns each Table row into a student
 * record. It stores those records through the database helper and sets two promotion flags for the
 * first record. It returns the id taken from the last row parsed. Table may be one object or an
 * array, and both branches fill values the same way from the bean's list of field names.
 */
package com.qualetro.pathshala.login;

import android.content.Context;

import com.qualetro.pathshala.Pathshala;
import com.qualetro.pathshala.beanclasses.StudentDetail_Bean;
import com.qualetro.pathshala.common.PrefHelper;
import com.qualetro.pathshala.db.PathshalaDbHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginResponseParser {
	/**
	 * Kept across calls, so if parsing throws before any row is read, the method returns the
	 * earlier value or 0.
	 */
	int studentId;
	Context context;

	/**
	 * The response argument is not used, so parseLoginResponse must be called with the string.
	 */
	public LoginResponseParser(final Context context, final String response) {
		this.context = context;

	}

	public int parseLoginResponse(String responseString) {
		JSONObject object;
		JSONObject serverFeilds;
		JSONObject tableObject;
		JSONArray tableArray;
		ArrayList<String> feildValues = new ArrayList<String>();
		ArrayList<StudentDetail_Bean> studentBeans = new ArrayList<StudentDetail_Bean>();
		ArrayList<String> serJesonFeilds = new StudentDetail_Bean().serJesonFealds;
		try {
			JSONObject jObj = new JSONObject(responseString);
			serverFeilds = jObj.getJSONObject("soap:Envelope")
					.getJSONObject("soap:Body")
					.getJSONObject("App_ValidateUserAndGetUserDetailsResponse")
					.getJSONObject("App_ValidateUserAndGetUserDetailsResult")
					.getJSONObject("diffgr:diffgram");
			// With org.json, getJSONObject throws when the key is absent, so a missing NewDataSet
			// goes to the catch and nothing is stored.
			if (serverFeilds.getJSONObject("NewDataSet") != null) {
				object = serverFeilds.getJSONObject("NewDataSet");
				if ((object.get("Table") instanceof JSONObject)) {
					tableObject = object.getJSONObject("Table");
					// A single-object Table reads Student_Id, while array rows read UserID.
					studentId = Integer.parseInt(tableObject
							.getString("Student_Id"));

					for (int i = 0; i < serJesonFeilds.size(); i++) {
						if (tableObject.has(serJesonFeilds.get(i))) {
							feildValues.add(i,
									tableObject.getString(serJesonFeilds
											.get(i)));
						} else

							feildValues.add(i, "");
					}
					// Index 36 is always overwritten, so the field-name list must hold at least 37
					// names.
					feildValues.set(36, "0");
					studentBeans.add(new StudentDetail_Bean(feildValues));
				} else if ((object.get("Table") instanceof JSONArray)) {
					tableArray = object.getJSONArray("Table");
					for (int j = 0; j < tableArray.length(); j++) {
						tableObject = tableArray.getJSONObject(j);
						studentId = Integer.parseInt(tableObject
								.getString("UserID"));

						// each row gets its own list of values
						feildValues = new ArrayList<String>();
						for (int i = 0; i < serJesonFeilds.size(); i++) {
							if (tableObject.has(serJesonFeilds.get(i))) {
								feildValues.add(i,
										tableObject.getString(serJesonFeilds
												.get(i)));
							} else

								feildValues.add(i, "");
						}
						feildValues.set(36, "0");
						studentBeans.add(new StudentDetail_Bean(feildValues));
					}
				}
				PathshalaDbHelper dbHelper = PathshalaDbHelper
						.getInstance(context);
				// Runs even when the list is empty, for example when Table is neither an object
				// nor an array.
				dbHelper.getTeacherTable().insertStudentDetails(studentBeans);
				if (studentBeans.size() > 0) {
					PrefHelper.putBoolean2(Pathshala.getInstance(),
							"Student_Promoted_" + studentBeans.get(0).getId(),
							false);
					PrefHelper.putBoolean2(Pathshala.getInstance(),
							"Force_Promote_" + studentBeans.get(0).getId(), true);
				}
				dbHelper.onTablesCreated();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return studentId;
	}
}
