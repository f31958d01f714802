/*
 * Fills a spinner with year names from YearMasterModel, inflating a new spinner_item for each
 * position.
 */
package com.qualetro.pathshala.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.qualetro.pathshala.jsonmodel.YearMasterModel;
import com.qualetro.sums.R;

import java.util.List;

public class YearSpinnerAdapter extends BaseAdapter {

    Context context;
    List<YearMasterModel> years;

    public YearSpinnerAdapter(Context context, List<YearMasterModel> years) {
        this.context = context;
        this.years = years;
    }

    @Override
    public int getCount() {
        return years.size();
    }

    @Override
    public Object getItem(int position) {
        return years.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every id is 0, so selection is read by position or through getItem.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored and a new view is inflated on each call.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        convertView = inflater.inflate(R.layout.spinner_item, null, false);

        try {
            // A null model, a null name, or any exception while reading (such as a position
            // outside the list) all give an empty row instead of failing. For example, a model
            // whose getYear_Name returns null shows "".
            if (years.get(position) != null) {
                if (years.get(position).getYear_Name() != null) {
                    TextView year = (TextView) convertView.findViewById(android.R.id.text1);
                    year.setText(years.get(position).getYear_Name());
                } else {
                    TextView year = (TextView) convertView.findViewById(android.R.id.text1);
                    year.setText("");
                }
            } else {
                TextView year = (TextView) convertView.findViewById(android.R.id.text1);
                year.setText("");
            }
        } catch (Exception e) {
            e.printStackTrace();
            TextView year = (TextView) convertView.findViewById(android.R.id.text1);
            year.setText("");
        }

        return convertView;

    }
}
