package com.qualetro.pathshalaadmin.adapters;

import android.app.Activity;

import com.qualetro.pathshalaadmin.beans.StudentDetailsAdmin;

import java.util.List;

/**
 * The student list adapter under the name the student screens build it by, with the list given
 * first.
 */
public class StudentDetailsAdapter extends StudentListAdapter {

    public StudentDetailsAdapter(List<StudentDetailsAdmin> students, Activity activity) {
        super(activity, students);
    }
}
