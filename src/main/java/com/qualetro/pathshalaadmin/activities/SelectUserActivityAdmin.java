/*
 * Shows a grid of the faculty accounts saved in the local database, with an "Add Account" entry
 * first, for choosing which admin to use. onCreate styles the action bar, may ask for storage
 * permission, and sets FLAG_SECURE on the window. It then reads every stored faculty row into the
 * users list and binds that list to the grid through SelectUserAdapter. The storage permission
 * answer arrives in onRequestPermissionsResult and only produces a toast.
 */
package com.qualetro.pathshalaadmin.activities;

import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.qualetro.app.utilitiesadmin.AdminHelper;
import com.qualetro.pathshala.Pathshala;
import com.qualetro.pathshala.wsdl.Constants;
import com.qualetro.pathshalaadmin.adapters.SelectUserAdapter;
import com.qualetro.pathshalaadmin.beans.AdminMasterModelAdmin;
import com.qualetro.pathshalaadmin.beans.SelectUser_BeanAdmin;
import com.qualetro.pathshalaadmin.common.NetworkUtils;
import com.qualetro.pathshalaadmin.database.AdminDatabaseHelper;
import com.qualetro.sums.R;

import java.util.ArrayList;
import java.util.List;

public class SelectUserActivityAdmin extends AppCompatActivity {

    GridView userGrid;
    SelectUserAdapter userAdapter;
    /**
     * Backs the grid adapter; rebuilt from the database in onCreate.
     */
    ArrayList<SelectUser_BeanAdmin> users = new ArrayList<>();
    private static transient String logTag = SelectUserActivityAdmin.class.getSimpleName();

    /**
     * Returns true when WRITE_EXTERNAL_STORAGE is already granted, or when the API level is
     * outside 23–32. Otherwise it starts a request with code 1 and returns false; the answer comes
     * back through onRequestPermissionsResult.
     */
    public boolean checkStoragePermission() {
        if (Build.VERSION.SDK_INT >= 23 && Build.VERSION.SDK_INT < 33) {
            if (this.checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                Log.v("TAG", "Permission is granted");
                return true;
            } else {
                Log.v("TAG", "Permission is revoked");
                ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                return false;
            }
        } else { // no runtime storage permission request outside API 23-32
            Log.v("TAG", "Permission is granted");
            return true;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_user_admin);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#376B4D")));
            getSupportActionBar().setDisplayUseLogoEnabled(false);
            getSupportActionBar().setTitle(AdminHelper.getCurrentAdmin().getSchool_Name());
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        boolean hasStoragePermission = checkStoragePermission();
        users.clear();


        NetworkUtils networkUtils = new NetworkUtils(this);
        networkUtils.isConnected();

        try {
            // FLAG_SECURE blocks screenshots and screen recording of this window. It is set unless
            // the device identifier equals the single literal, and also when the lookup throws.
            if (!Constants.getIMEI(this).equals("867194037938902")) {
                getWindow().setFlags(
                        WindowManager.LayoutParams.FLAG_SECURE,
                        WindowManager.LayoutParams.FLAG_SECURE);

            }
        } catch (Exception e) {
            e.printStackTrace();
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE);

        }
        AdminDatabaseHelper adminDatabaseHelper = AdminDatabaseHelper.getInstance(Pathshala.getInstance());

        // All stored faculty rows. With none, the list stays empty and the grid shows nothing, not
        // even "Add Account".
        List<AdminMasterModelAdmin> admins = adminDatabaseHelper.getAdminMaster().getAllFacultyDetails(adminDatabaseHelper.getReadableDatabase());
        if (admins.size() > 0) {

            Log.e(logTag, "" + admins.size());
            // The leading entry carries the id "-1", distinct from the real user ids added below.
            users.add(new SelectUser_BeanAdmin("Add Account", "", "-1"));
            for (AdminMasterModelAdmin p : admins) {
                try {

                    Log.e("USER", p.getEmp_name() + "==" + p.getSchool_Name() + " -- " + p.getUserId());
                    // For example, employee "A" at school "B" is shown as "A", a line break, then
                    // "School : B". Its id is the user id as a string.
                    String name = p.getEmp_name() + "\n" + "School : " + p.getSchool_Name();
                    users.add(new SelectUser_BeanAdmin(name, p.getImagePath(), "" + p.getUserId()));
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        }


        userGrid = (GridView) findViewById(R.id.studentList);
        // The adapter receives this same list, and notifyDataSetChanged redraws the grid from it.
        userAdapter = new SelectUserAdapter(this, users);
        userGrid.setAdapter(userAdapter);
        userAdapter.notifyDataSetChanged();


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                // Up closes this screen and returns to whatever launched it.
                finish();
                return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            // Matches request code 1 from checkStoragePermission. An empty grantResults array,
            // from a cancelled request, is reported as denied.
            case 1: {

                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(getApplicationContext(), "Permission granted", Toast.LENGTH_SHORT).show();
                } else {

                    Toast.makeText(getApplicationContext(), "Permission denied", Toast.LENGTH_SHORT).show();

                }
                return;
            }


        }
    }

}
