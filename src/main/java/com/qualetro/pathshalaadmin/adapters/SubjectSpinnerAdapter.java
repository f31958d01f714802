/*
 * Feeds subject names into a spinner and shows optional subjects in green. getView serves both the
 * closed spinner and, through BaseAdapter's default getDropDownView, its drop-down list.
 */
package com.qualetro.pathshalaadmin.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.qualetro.pathshalaadmin.beans.SubjectMasterModelAdmin;
import com.qualetro.sums.R;

import java.util.List;

public class SubjectSpinnerAdapter extends BaseAdapter {

    List<SubjectMasterModelAdmin> subjects;
    Context context;

    public SubjectSpinnerAdapter(Context context,
                                 List<SubjectMasterModelAdmin> subjects) {
        this.context = context;
        this.subjects = subjects;
    }

    @Override
    public int getCount() {
        return this.subjects.size();
    }

    @Override
    public Object getItem(int position) {
        return this.subjects.get(position);
    }

    @Override
    public long getItemId(int id) {
        // Every item reports id 0, so positions and getItem are what identify a subject.
        return 0;
    }

    @Override
    public View getView(int index, View convertView, ViewGroup parent) {

        LayoutInflater inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new view is inflated on every call and convertView is not reused. Non-optional
        // subjects therefore always start from the layout's default text colour, never from a
        // recycled green.
        convertView = inflater.inflate(R.layout.spinner_item_admin, null,
                false);

        TextView tv = (TextView) convertView.findViewById(android.R.id.text1);
        tv.setText(this.subjects.get(index).getSubject());

        // optional subjects are shown in green
        if (this.subjects.get(index).isOptionalSubject())
            tv.setTextColor(Color.parseColor("#00bb00"));

        return convertView;
    }

}
