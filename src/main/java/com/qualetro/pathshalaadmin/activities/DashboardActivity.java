/*
 * Shows one detail screen opened by an intent and puts a school or school-group name in the
 * toolbar. onCreate sets up the toolbar, then handleLaunchIntent reads the "from" extra to set
 * isFaculty and userId. For "CalendarLecture" it also places a NotificationDetailFragment2 in the
 * hold_fragment container through showFragment. The toolbar name comes from a cached per-user JSON
 * file, which is decrypted first for faculty and parsed directly otherwise. On back, unless a
 * calendar lecture was shown, the login kind and user id go into preferences before
 * BaseActivityAdmin is started.
 */
package com.qualetro.pathshalaadmin.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.qualetro.app.utilitiesadmin.AdminHelper;
import com.qualetro.app.utilitiesadmin.PreferenceUtils;
import com.qualetro.pathshala.Pathshala;
import com.qualetro.pathshalaadmin.FileObjectStore;
import com.qualetro.pathshalaadmin.attendance.NotificationDetailFragment2;
import com.qualetro.pathshalaadmin.beans.FacultyMasterModelAdmin;
import com.qualetro.pathshalaadmin.common.ActivityHelper;
import com.qualetro.pathshalaadmin.common.PreferenceHelper;
import com.qualetro.pathshalaadmin.database.AdminDatabaseHelper;
import com.qualetro.pathshalaadmin.crypto.CryptoUtils;
import com.qualetro.sums.R;

import java.util.Objects;

import org.json.JSONObject;

public class DashboardActivity extends AppCompatActivity implements FragmentManager.OnBackStackChangedListener {


    @SuppressWarnings({"squid:S1068", "squid:S1823"})
    private static transient String TAG = DashboardActivity.class.getSimpleName();

    Toolbar toolbar;

    /**
     * Chooses which cached file is read for the toolbar and which preference keys onBackPressed
     * writes.
     */
    boolean isFaculty = false;

    @SuppressWarnings({"squid:ClassVariableVisibilityCheck", "squid:S3008"})
    String userId = "0";



    // Re-runs the activity helper whenever the connectivity broadcast arrives
    private final BroadcastReceiver internetReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A new helper is built for each broadcast, so no state carries over between
            // deliveries.
            new ActivityHelper(DashboardActivity.this).init();
        }
    };

    /**
     * Does nothing; showFragment never calls addToBackStack, so this class's own transactions
     * leave the back stack empty.
     */
    @Override
    public void onBackStackChanged() {

    }

    /**
     * A null fragment is ignored. Replace removes whatever sits in hold_fragment, and with no
     * back-stack entry a back press finishes the activity instead of restoring the earlier
     * fragment. commit runs later on the main thread and throws IllegalStateException if called
     * after the state has been saved.
     */
    public void showFragment(Fragment fragment) {
        if(fragment != null) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.replace(R.id.hold_fragment, fragment);
            ft.commit();
        }
    }

    /**
     * Sources match without regard to case. A missing or unknown "from" leaves isFaculty and
     * userId as they were, and the toolbar update below still runs.
     */
    public void handleLaunchIntent(Intent intent) {
        String from = intent.getStringExtra("from");

        if(from != null) {

            if (from.equalsIgnoreCase("Notification")) {

                String title = intent.getStringExtra("title");
                String content = intent.getStringExtra("content");
                String id = intent.getStringExtra("id");
                String type = intent.getStringExtra("type");
                String time = intent.getStringExtra("time");
                isFaculty = intent.getBooleanExtra("isFaculty", false);
                Log.e(TAG, id);
                // When the extra is absent, userId keeps its default "0".
                String extraUserId = intent.getStringExtra("userid");
                if (extraUserId != null) {
                    userId = extraUserId;
                }
            } else if (from.equalsIgnoreCase("Calender")) {

                isFaculty = intent.getBooleanExtra("isFaculty", false);

                userId = intent.getStringExtra("userid");
            } else if (from.equalsIgnoreCase("Document")) {
                isFaculty = intent.getBooleanExtra("isFaculty", false);
                userId = intent.getStringExtra("userid");
            } else if (from.equalsIgnoreCase("Result")) {
                isFaculty = intent.getBooleanExtra("isFaculty", false);
                userId = intent.getStringExtra("userid");
            } else if (from.equalsIgnoreCase("CalendarLecture")) {

                String title = intent.getStringExtra("title");
                String content = intent.getStringExtra("content");
                String id = intent.getStringExtra("id");
                String type = intent.getStringExtra("type");
                String time = intent.getStringExtra("time");
                isFaculty = intent.getBooleanExtra("isFaculty", false);
                // Missing counters default to 0, and ids is null when the array extra is absent.
                int nextId = intent.getIntExtra("nextId", 0);
                int prevId = intent.getIntExtra("prevId", 0);
                int total = intent.getIntExtra("total", 0);
                int[] ids = intent.getIntArrayExtra("ids");
                int currPos = intent.getIntExtra("currPos", 0);
                userId = intent.getStringExtra("userid");
                // Set before the fragment is shown; onBackPressed reads it to skip starting
                // BaseActivityAdmin.
                isCalendarLecture = true;
                showFragment(NotificationDetailFragment2.newInstance(title, content, id, type, time, nextId, prevId, total, ids, currPos, userId, isFaculty));
            }

        }

        // toolbar is assigned in onCreate before this method is called from there.
        if(isFaculty) {
            if(toolbar != null) {

                AdminDatabaseHelper adminDb = AdminDatabaseHelper.getInstance(DashboardActivity.this);

                SQLiteDatabase db = adminDb.getReadableDatabase();

                FacultyMasterModelAdmin faculty = adminDb.getFacultyMaster().getFacultyDetails(db, userId+"");

                ImageView userImage = (ImageView)toolbar.findViewById(R.id.user_image);

                // Starts as baseUrl plus "image/" and becomes baseUrl plus the stored path when
                // the faculty row has one.
                String imageUrl = AdminHelper.baseUrl+"image/";
                if (faculty.getImagePath() != null) {
                    imageUrl = AdminHelper.baseUrl+faculty.getImagePath();
                }

                try {
                    // The same name is the file key and the second argument to decryptData; userId
                    // "42" gives "Faculty_Login_Response_42".
                    String filename = "Faculty_Login_Response_" + userId;
                    String fromFile = (String) FileObjectStore.readFromFile(this, filename);
                    String jsonStr = CryptoUtils.decryptData(fromFile, filename);

                    // If decryption yields null, requireNonNull throws here and the catch leaves
                    // the toolbar text unchanged.
                    JSONObject scl = new JSONObject(Objects.requireNonNull(jsonStr));

                    // The cached response may wrap the row in a "Table" object; unwrapping lets
                    // the key checks below work on either shape.
                    if(scl.has("Table")) {
                        scl = scl.getJSONObject("Table");
                    }

                    // The group name wins only when the "IsSchoolGroup" + userId preference is
                    // true. If the group key exists but the preference is false, neither
                    // school-name key is tried, so the title stays empty.
                    if(scl.has("SchoolGroup_Name")) {

                        if(PreferenceHelper.readBoolean(Pathshala.getInstance(), "IsSchoolGroup" + userId, false)) {
                            ((TextView)toolbar.findViewById(R.id.textView1)).setText(scl.getString("SchoolGroup_Name"));
                        }
                    } else if(scl.has("SchoolGroup_Name")) {

                        if(PreferenceHelper.readBoolean(Pathshala.getInstance(), "IsSchoolGroup" + userId, false)) {
                            ((TextView)toolbar.findViewById(R.id.textView1)).setText(scl.getString("SchoolGroup_Name"));
                        }

                    } else if(scl.has("School_Name1")) {
                        ((TextView)toolbar.findViewById(R.id.textView1)).setText(scl.getString("School_Name1"));
                    } else if(scl.has("School_Name")) {
                        ((TextView)toolbar.findViewById(R.id.textView1)).setText(scl.getString("School_Name"));
                    }

                } catch (Exception e) {
                    // A missing file, failed decryption or bad JSON all end here, leaving the
                    // empty title set in onCreate.
                    e.printStackTrace();
                }
            }
        } else {
            if(toolbar != null) {

                ImageView userImage = (ImageView)toolbar.findViewById(R.id.user_image);

                String imageUrl = AdminHelper.baseUrl+"image/";
                imageUrl = AdminHelper.baseUrl+"image/";

                try {

                    // The non-faculty cache is read as a plain object whose text form is parsed; a
                    // missing file makes toString throw, which the catch below handles.
                    JSONObject scl = new JSONObject(FileObjectStore.readFromFile(this, "GetAllUserMasterByIdApk"+userId).toString());

                    if(scl.has("Table")) {
                        scl = scl.getJSONObject("Table");
                    }

                    if(scl.has("SchoolGroup_Name")) {

                        if(PreferenceHelper.readBoolean(Pathshala.getInstance(), "IsSchoolGroup" + userId, false)) {
                            ((TextView)toolbar.findViewById(R.id.textView1)).setText(scl.getString("SchoolGroup_Name"));
                        }
                    } else if(scl.has("School_Name1")) {
                        ((TextView)toolbar.findViewById(R.id.textView1)).setText(scl.getString("School_Name1"));
                    } else if(scl.has("School_Name")) {
                        ((TextView)toolbar.findViewById(R.id.textView1)).setText(scl.getString("School_Name"));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }

    @Override
    public void onBackPressed() {
        // With no back-stack entries the default handling finishes the activity; the explicit
        // finish covers the case where it does not.
        super.onBackPressed();

        finish();

        // For a calendar lecture the activity just closes and returns to whatever opened it.
        if(!isCalendarLecture) {

            Intent baseActivity = new Intent(DashboardActivity.this, BaseActivityAdmin.class);
            baseActivity.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);

            if(isFaculty) {
                // Login kind 2 pairs with FACULTY_USER_ID and kind 1 with USER_ID. A null or
                // non-numeric userId makes parseInt throw NumberFormatException before
                // BaseActivityAdmin starts.
                PreferenceUtils.putIntPref(DashboardActivity.this, "Current_Login", 2);
                PreferenceUtils.putIntPref(DashboardActivity.this, "FACULTY_USER_ID", Integer.parseInt(userId));
            } else {
                PreferenceUtils.putIntPref(DashboardActivity.this, "Current_Login", 1);
                PreferenceUtils.putIntPref(DashboardActivity.this, "USER_ID", Integer.parseInt(userId));
            }

            baseActivity.putExtra("fromNotification", true);
            startActivity(baseActivity);
        }
    }
    /**
     * Set only in the CalendarLecture branch and never cleared for the life of the activity.
     */
    boolean isCalendarLecture = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard_2_admin);

        getSupportFragmentManager().addOnBackStackChangedListener(this);

        new ActivityHelper(this).init();

        // Must come before handleLaunchIntent, which writes into this toolbar's views.
        toolbar = (Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitle("");
        // getSupportActionBar is non-null here because setSupportActionBar ran just above.
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        handleLaunchIntent(getIntent());

        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts sent from inside this app.
        ContextCompat.registerReceiver(this, internetReceiver, new IntentFilter("com.qualetro.sumsadmin.internet"), ContextCompat.RECEIVER_NOT_EXPORTED);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        // Only the home (up) button is handled, and it behaves like a back press. Every item
        // returns true, so the menu event is always treated as consumed.
        switch (id) {

            case android.R.id.home: {
                onBackPressed();
                break;
            }

        }

        return true;

    }

    @Override
    protected void onPause() {
        super.onPause();

        try {

            if(internetReceiver != null) {
                // unregisterReceiver throws IllegalArgumentException if the receiver is not
                // registered, and the catch absorbs it.
                unregisterReceiver(internetReceiver);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Registers again on each resume to match the unregistration in onPause.
            ContextCompat.registerReceiver(this, internetReceiver, new IntentFilter("com.qualetro.sumsadmin.internet"), ContextCompat.RECEIVER_NOT_EXPORTED);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
