/*
 * Feeds a spinner-style list with one row per FacultyMasterModelAdmin, showing the employee name
 * in text1 of spinner_item_admin, and reuses a row passed back as convertView.
 */
package com.qualetro.pathshalaadmin.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.qualetro.pathshalaadmin.beans.FacultyMasterModelAdmin;
import com.qualetro.sums.R;

import java.util.List;

public class FacultySpinnerAdapter extends BaseAdapter {

    Context context;
    List<FacultyMasterModelAdmin> faculty ;

    public FacultySpinnerAdapter(Context context, List<FacultyMasterModelAdmin> faculty) {
        this.context = context;
        this.faculty = faculty;
    }

    @Override
    public int getCount() {
        return faculty.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the model itself, so a selection handler can cast getItem's result to
        // FacultyMasterModelAdmin.
        return faculty.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Id is 0 for every row; the list position is the only way to tell entries apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(convertView == null) {
            LayoutInflater layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = layoutInflater.inflate(R.layout.spinner_item_admin, null);
        }

        TextView textView = (TextView) convertView.findViewById(android.R.id.text1);
        textView.setText(faculty.get(position).getEmp_Name());

        return convertView;
    }
}
