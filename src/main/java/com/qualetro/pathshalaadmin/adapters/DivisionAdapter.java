/*
 * Feeds a spinner-style list with one row per DivisionMasterModelAdmin, showing its division name
 * in the text1 view of spinner_item_admin. getView inflates a fresh row on every call and never
 * uses convertView.
 */
package com.qualetro.pathshalaadmin.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.qualetro.pathshalaadmin.beans.DivisionMasterModelAdmin;
import com.qualetro.sums.R;

import java.util.List;

public class DivisionAdapter extends BaseAdapter {

    Context context;
    List<DivisionMasterModelAdmin> divisions ;

    public DivisionAdapter(Context context, List<DivisionMasterModelAdmin> divisions) {
        this.context = context;
        this.divisions = divisions;
    }

    @Override
    public int getCount() {
        return divisions.size();
    }

    @Override
    public Object getItem(int position) {
        return divisions.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Id is 0 for every position, so only the position identifies the chosen division.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new view on each call means recycled rows are dropped; passing false with a null root
        // returns the inflated layout root itself.
        final View row = layoutInflater.inflate(R.layout.spinner_item_admin, null, false);

        TextView textView = (TextView) row.findViewById(android.R.id.text1);
        textView.setText(divisions.get(position).getDivision());

        return row;
    }
}
