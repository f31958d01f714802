/*
 * Static helpers for the admin screens that read per-user values from preferences through
 * PreferenceUtils and read cached server responses from local files. Each file-backed lookup
 * builds a name from a prefix plus an id, reads the stored string under that name, decrypts it
 * with the same name, and parses the text with Gson or JSONObject. The user id comes from the
 * FACULTY_USER_ID preference, so the user-record lookups fall back to defaults until a positive id
 * is stored. Each lookup catches its own exceptions, prints the stack trace and returns a fallback
 * instead of throwing. The class also keeps static URLs and lists shared by all its callers for
 * the life of the process.
 */
package com.qualetro.app.utilitiesadmin;

import android.util.Log;

import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.qualetro.pathshala.Pathshala;
import com.qualetro.pathshala.common.PrefHelper;
import com.qualetro.pathshala.jsonmodel.Response;
import com.qualetro.pathshala.jsonmodel.YearMasterModel;
import com.qualetro.pathshala.wsdl.Constants;
import com.qualetro.pathshalaadmin.beans.AdminMasterModelAdmin;
import com.qualetro.pathshalaadmin.attendance.MenuAdapterAdmin;

import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONObject;

public class AdminHelper {

    public static MenuAdapterAdmin gridMenuAdapter;
    public static MenuAdapterAdmin listMenuAdapter;
    public static String appFlavor = "sumsadmin";
    public static String packageName = "com.qualetro.pathshala";
    /**
     * Read once from string resources when the class is initialised.
     */
    public static String baseUrl = Pathshala.getInstance().getString(com.qualetro.sums.R.string.ADMIN_BASE_URL);
    /**
     * Computed once from baseUrl at class initialisation, so reassigning baseUrl later does not
     * change this URL.
     */
    public static final String uploadAttachmentUrl = baseUrl + "/UploadAttachment.aspx";
    public static String space = " ";
    public static String wsdlUrl = Pathshala.getInstance().getString(com.qualetro.sums.R.string.ADMIN_WSDL_URL);

    /**
     * These mutable static lists are shared by every caller, and their contents persist until a
     * caller clears them.
     */
    public static List<String> fileNames = new ArrayList<>();
    public static List<String> filePaths = new ArrayList<>();
    public static List<String> urls = new ArrayList<>();
    public static List<String> titles = new ArrayList<>();
    public static ArrayList<String> selectedItems = new ArrayList<>();
    public static List<String> tags = new ArrayList<>();
    public static List<String> messages = new ArrayList<>();

    public static String tmpFilePath = "Tmp_File_Path";

    /**
     * Returns the stored per-user Section_Id value whenever that entry is positive. Otherwise it
     * returns 0.
     */
    public static int getSectionId() {
        // The key embeds the faculty user id. For example, user 42 reads "Section_Id_42", and with
        // no stored user id it reads "Section_Id_0".
        int sectionId = PreferenceUtils.getIntPref(Pathshala.getInstance(), "Section_Id_" + PreferenceUtils.getIntPref(Pathshala.getInstance(), "FACULTY_USER_ID", 0), 0);
        if (sectionId <= 0)
            sectionId = 0;
        return sectionId;
    }

    /**
     * Formats a whole amount with a rupee prefix. DecimalFormat uses only the interval after the
     * last grouping comma in the pattern, so digits group by three. A long has no fraction, so the
     * decimal separator never shows. For example, 1234567 gives "₹ 1,234,567" when the default
     * locale groups with commas.
     */
    public static String formatCurrency(long quantity) {

        DecimalFormatSymbols symbols = new DecimalFormatSymbols();
        symbols.setDecimalSeparator(',');

        DecimalFormat rupeeFormat = new DecimalFormat("₹ ##,##,###.##", symbols);
        return rupeeFormat.format(quantity);
    }

    /**
     * Returns the stored current-year preference when it is non-empty. That lookup keys on
     * Constants.getaschoolid(), not on the schoolId argument. Otherwise it scans the year list
     * cached under "GetYearMasterBySchoolId" plus schoolId and returns the name of the first entry
     * whose Active_Year is exactly "Yes". It returns an empty string when no entry matches or any
     * step throws.
     */
    public static String getCurrentYearName(int schoolId) {
        String year_name = "";
        List<YearMasterModel> YearMasterModels = new ArrayList<>();
        if (PrefHelper.getString2(Pathshala.getInstance(), "CURRENT_YEAR_" + Constants.getaschoolid(), "").isEmpty()) {

            try {
                String functionName = "GetYearMasterBySchoolId" + schoolId;
                // The same function name serves as the file name and is passed to decryption.
                String response = com.qualetro.pathshala.crypto.CryptoUtils.decryptPayload((String) com.qualetro.pathshala.ObjectFileStore.readObjectFromFile(Pathshala.getInstance(), functionName), functionName);
                Response response1 = new Response("GetYearMasterBySchoolId", response, true);

                // This block only logs the response shape; parsing happens in the next block.
                if (response1.isSuccess()) {
                    if (response1.isArray())
                        com.qualetro.sums.AppLogger.logError("TAG", "Year Response is Array !!!");
                    else
                        com.qualetro.sums.AppLogger.logError("TAG", "Year Response is Single Item !!!");
                }
                if (response1.isSuccess()) {
                    // An array response parses as a list, while a single object is wrapped in a
                    // one-item list, so the loop handles both.
                    if (response1.isArray()) {
                        Type type = new TypeToken<List<YearMasterModel>>() {
                        }.getType();
                        YearMasterModels = new GsonBuilder().create().fromJson(response1.getResponse(), type);
                    } else {
                        YearMasterModels.add(new GsonBuilder().create().fromJson(response1.getResponse(), YearMasterModel.class));
                    }
                }
                for (YearMasterModel yearMasterModel : YearMasterModels) {

                    if (yearMasterModel.getYear_Name() != null) {
                        com.qualetro.sums.AppLogger.logError("TAG", yearMasterModel.getYear_Name() + " --> " + yearMasterModel.getYear_Id());
                        // Entries with a null name are skipped. A null Active_Year throws here,
                        // and the catch turns that into an empty result. The match is
                        // case-sensitive, so "yes" does not count.
                        if (yearMasterModel.getActive_Year().equals("Yes")) {
                            year_name = yearMasterModel.getYear_Name();
                            return year_name;
                        }
                    }
                }

            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {
            year_name = PrefHelper.getString2(Pathshala.getInstance(), "CURRENT_YEAR_" + Constants.getaschoolid(), "");
        }
        return year_name;
    }

    /**
     * Reads the cached dashboard data for the user and returns "0" when IsNotificationApprove is
     * present and not "false" in any letter case, else "1". For example, "True" gives "0", while
     * "FALSE", a missing flag or any failure gives "1".
     */
    public static String getNotificationStatus(String UserId) {
        String isApproved = "1";
        try {

            String functionName = "AdminDashboardData_" + UserId;
            JSONObject jsonObject = new JSONObject(com.qualetro.pathshala.crypto.CryptoUtils.decryptPayload((String) com.qualetro.pathshala.ObjectFileStore.readObjectFromFile(Pathshala.getInstance(), functionName), functionName));
            // The flags may sit inside a nested "Table" object. If Table holds something other
            // than an object, getJSONObject throws and the default is returned.
            if (jsonObject.has("Table")) {
                jsonObject = jsonObject.getJSONObject("Table");
            }
            if (jsonObject.has("IsNotificationApprove")
                    && !jsonObject.getString("IsNotificationApprove").equalsIgnoreCase("false")) {
                isApproved = "0";
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return isApproved;
    }

    /**
     * Applies the same flag test as getNotificationStatus to LecturewiseStudAttendance and returns
     * true only when the flag exists and is not "false". It reads and decrypts through the
     * pathshalaadmin store and crypto classes rather than the pathshala ones.
     */
    public static boolean hasLecturewiseAttendance(int UserId) {
        boolean hasLecturewiseAttendance = false;
        try {

            String functionName = "AdminDashboardData_" + UserId;
            String dashboardJson = com.qualetro.pathshalaadmin.crypto.CryptoUtils.decryptData((String) com.qualetro.pathshalaadmin.FileObjectStore.readFromFile(Pathshala.getInstance(), functionName), functionName);
            // A null decrypted result throws here, and the method falls through to false.
            JSONObject jsonObject = new JSONObject(Objects.requireNonNull(dashboardJson));
            if (jsonObject.has("Table")) {
                jsonObject = jsonObject.getJSONObject("Table");
            }
            if (jsonObject.has("LecturewiseStudAttendance")
                    && !jsonObject.getString("LecturewiseStudAttendance").equalsIgnoreCase("false")) {
                hasLecturewiseAttendance = true;
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return hasLecturewiseAttendance;
    }

    /**
     * Returns the school group name from the cached user record, or null when no positive user id
     * is stored or when reading or parsing fails.
     */
    public static String getSchoolGroupName() {
        AdminMasterModelAdmin adminMasterModel = new AdminMasterModelAdmin();
        try {
            Log.e("USER ID", "" + PreferenceUtils.getIntPref(Pathshala.getInstance(), "FACULTY_USER_ID", 0));
            if (PreferenceUtils.getIntPref(Pathshala.getInstance(), "FACULTY_USER_ID", 0) > 0) {
                String functionName = "GetAllUserMasterByIdApk" + PreferenceUtils.getIntPref(Pathshala.getInstance(), "FACULTY_USER_ID", 0);
                String encString = (String) com.qualetro.pathshalaadmin.FileObjectStore.readFromFile(Pathshala.getInstance(), functionName);
                String jsonResponce = com.qualetro.pathshalaadmin.crypto.CryptoUtils.decryptData(encString, functionName);
                // Gson returns null for null or empty text, so the getter call then throws and the
                // method returns null.
                adminMasterModel = new GsonBuilder().create().fromJson(jsonResponce, AdminMasterModelAdmin.class);
                return adminMasterModel.getSchoolGroup_Name();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Returns the user record's school id as text, or "0" when no positive user id is stored or
     * any step fails.
     */
    public static String getSchoolId() {
        AdminMasterModelAdmin adminMasterModel = new AdminMasterModelAdmin();
        String SchoolId = "0";
        try {
            Log.e("USER ID", "" + PreferenceUtils.getIntPref(Pathshala.getInstance(), "FACULTY_USER_ID", 0));
            if (PreferenceUtils.getIntPref(Pathshala.getInstance(), "FACULTY_USER_ID", 0) > 0) {
                String functionName = "GetAllUserMasterByIdApk" + PreferenceUtils.getIntPref(Pathshala.getInstance(), "FACULTY_USER_ID", 0);
                String encString = (String) com.qualetro.pathshalaadmin.FileObjectStore.readFromFile(Pathshala.getInstance(), functionName);
                String jsonResponce = com.qualetro.pathshalaadmin.crypto.CryptoUtils.decryptData(encString, functionName);
                adminMasterModel = new GsonBuilder().create().fromJson(jsonResponce, AdminMasterModelAdmin.class);
                SchoolId = String.valueOf(adminMasterModel.getSchool_Id());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return SchoolId;
    }

    /**
     * Returns the parsed user record, or an empty model when no positive user id is stored or
     * reading fails.
     */
    public static AdminMasterModelAdmin getCurrentAdmin() {
        AdminMasterModelAdmin adminMasterModel = new AdminMasterModelAdmin();
        try {
            Log.e("USER ID", "" + PreferenceUtils.getIntPref(Pathshala.getInstance(), "FACULTY_USER_ID", 0));
            if (PreferenceUtils.getIntPref(Pathshala.getInstance(), "FACULTY_USER_ID", 0) > 0) {
                String functionName = "GetAllUserMasterByIdApk" + PreferenceUtils.getIntPref(Pathshala.getInstance(), "FACULTY_USER_ID", 0);
                String encString = (String) com.qualetro.pathshalaadmin.FileObjectStore.readFromFile(Pathshala.getInstance(), functionName);
                String jsonResponce = com.qualetro.pathshalaadmin.crypto.CryptoUtils.decryptData(encString, functionName);
                // If the decrypted text is null or empty, Gson yields null, and that null is what
                // the method returns.
                adminMasterModel = new GsonBuilder().create().fromJson(jsonResponce, AdminMasterModelAdmin.class);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return adminMasterModel;
    }

    /**
     * Reads a per-school flag, for example "IsCollege_7" for school 7, and returns false when it
     * was never stored.
     */
    public static boolean isCollege(int schoolId) {
        return PreferenceUtils.getBooleanPref(Pathshala.getInstance(), "IsCollege_" + schoolId, false);
    }
}
