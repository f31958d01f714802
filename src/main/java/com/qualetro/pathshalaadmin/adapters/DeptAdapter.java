/*
 * Feeds a spinner-style list with one row per DeptModelAdmin, showing its department name in the
 * text1 view of spinner_item_admin. A recycled convertView is reused, so each call only overwrites
 * the text.
 */
package com.qualetro.pathshalaadmin.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.qualetro.pathshalaadmin.beans.DeptModelAdmin;
import com.qualetro.sums.R;

import java.util.List;

public class DeptAdapter extends BaseAdapter {

    Context context;
    List<DeptModelAdmin> departments ;

    public DeptAdapter(Context context, List<DeptModelAdmin> departments) {
        this.context = context;
        this.departments = departments;
    }

    @Override
    public int getCount() {
        return departments.size();
    }

    @Override
    public Object getItem(int position) {
        return departments.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every position reports id 0, so the id argument of a selection listener carries nothing;
        // use the position instead.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(convertView == null) {
            LayoutInflater layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = layoutInflater.inflate(R.layout.spinner_item_admin, null);
        }

        // The layout must hold a TextView with android.R.id.text1, or setText below throws a
        // NullPointerException.
        TextView textView = convertView.findViewById(android.R.id.text1);
        textView.setText(departments.get(position).getDepartment());

        return convertView;
    }
}
