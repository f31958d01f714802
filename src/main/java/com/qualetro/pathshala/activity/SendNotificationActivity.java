/*
 * Hosts the notice-composing fragment in a bare frame built in code and forwards every extra of
 * the starting intent as that fragment's arguments. The fragment is added only on a fresh start,
 * because after recreation the fragment manager restores it on its own.
 */
package com.qualetro.pathshala.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.qualetro.pathshalaadmin.notification3.SendNotificationFragment;

/**
 * Holds the admin app's compose screen for a notice to students: the extras of the starting
 * intent (classTitle, divTitle, selectedClass, selectedDivision, selectedStudents, isSMS,
 * allStudents, studentList, FatherMobile, MotherMobile, isFather, isMother) become the fragment's
 * arguments.
 */
public class SendNotificationActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        // replace() needs an id to find the container, and a view built in code has none until
        // generateViewId gives it one.
        container.setId(View.generateViewId());
        setContentView(container);
        // Without this check, a recreated activity would put a fresh fragment in place of the
        // restored one and lose that fragment's state.
        if (savedInstanceState == null) {
            SendNotificationFragment fragment = new SendNotificationFragment();
            // With no extras, the fragment still gets an empty Bundle, so its arguments are never
            // null.
            fragment.setArguments(getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle());
            getSupportFragmentManager().beginTransaction().replace(container.getId(), fragment).commit();
        }
    }
}
