package com.qualetro.sums;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.qualetro.pathshala.calendar.StudentCalendarFragment;
import com.qualetro.pathshala.fragments.documents.DocumentViewer_Activity;
import com.qualetro.pathshala.navigation.LocationConfigActivity;
import com.qualetro.pathshala.notification.NotificationDetailFragment;
import com.qualetro.pathshalaadmin.attendance.StudentProfileFragment;

/**
 * Shows one screen outside the dashboard, opened from a notification or a list: the "from" extra
 * picks the fragment ("NotifyAdapter"/"CalendarLecture": a notification, "Calender": the calendar;
 * a "worksheetid" without "from": a downloaded document) and the extras become its arguments.
 */
public class HolderActivity extends LocationConfigActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) return;
        String from = getIntent().getStringExtra("from");
        Fragment fragment;
        if ("NotifyAdapter".equals(from) || "CalendarLecture".equals(from)) {
            fragment = new NotificationDetailFragment();
        } else if ("Calender".equals(from)) {
            fragment = new StudentCalendarFragment();
        } else if (from == null && getIntent().hasExtra("worksheetid")) {
            fragment = new DocumentViewer_Activity();
        } else if ("all_student".equals(from)) {
            // the admin app's student list: the student's profile, from the row's extras
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, StudentProfileFragment.newInstance(
                    getIntent().getStringExtra("stud_name"), getIntent().getStringExtra("class_name"), getIntent().getStringExtra("dob"),
                    getIntent().getStringExtra("div"), getIntent().getStringExtra("full_image_path"), getIntent().getStringExtra("reg_no"),
                    getIntent().getStringExtra("udised_no"), getIntent().getStringExtra("gender"), getIntent().getStringExtra("father_mobile"),
                    getIntent().getStringExtra("mother_mobile"), getIntent().getStringExtra("father_name"), getIntent().getStringExtra("parents_add"))).commit();
            return;
        } else {
            finish();
            return;
        }
        fragment.setArguments(getIntent().getExtras() != null ? new Bundle(getIntent().getExtras()) : new Bundle());
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
    }

    /** Shows the fragment over the current one; Back returns to it. */
    public void showFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment)
                .addToBackStack(null).commit();
    }

    public void openFragment(Fragment fragment) {
        showFragment(fragment);
    }

    public void replaceFragment(Fragment fragment) {
        showFragment(fragment);
    }
}
