/*
 * Shows two buttons that pick who a notification goes to, then opens the next screen through the
 * hosting dashboard activity. The student button opens the student filter fragment. The teacher
 * button opens the faculty fragment built with newInstance(true). Both go through openFragment,
 * which casts the host to Dashboard_Activity2, so this fragment works only while attached to that
 * activity.
 */
package com.qualetro.pathshala.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import com.qualetro.pathshala.dashboard.Dashboard_Activity2;
import com.qualetro.sums.R;

public class SendNotificationSelectionFragment extends Fragment {

    Button studentButton, teacherButton;
    View rootView;
    boolean isTeacherSelected = false;

    public void openFragment(Fragment frag) {
        ((Dashboard_Activity2) getActivity()).showFragment(frag, false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The inflated view is kept in rootView and returned, and both buttons are looked up from
        // it before it is attached.
        rootView = inflater.inflate(R.layout.fragment_send_notification_selection, container, false);

        studentButton = rootView.findViewById(R.id.BtnStudent);
        teacherButton = rootView.findViewById(R.id.BtnTeacher);

        studentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isTeacherSelected = false;
                openFragment(new SendNotificationStudentFragment());
            }
        });
        teacherButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isTeacherSelected = true;
                openFragment(SendNotificationFacultyFragment.newInstance(true));
            }
        });

        return rootView;
    }
}
