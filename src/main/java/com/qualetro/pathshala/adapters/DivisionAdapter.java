/*
 * Feeds division names to a spinner and shows virtual divisions in green. Each newly inflated row
 * keeps its text view's original colour list as the view tag. When a recycled row is reused for a
 * non-virtual division, that stored colour is put back.
 */
package com.qualetro.pathshala.adapters;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.qualetro.pathshala.jsonmodel.DivisionMasterModel;
import com.qualetro.sums.R;

import java.util.List;

public class DivisionAdapter extends BaseAdapter {

    Context context;
    List<DivisionMasterModel> divisions;
    public int selectedPosition = 0;

    public DivisionAdapter(Context context,List<DivisionMasterModel> divisions){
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
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.spinner_item, null, false);
            // The tag is taken once, right after inflation and before any colour change, so it
            // always holds the layout's own colours. Taking it later could store the green
            // instead.
            convertView.setTag(((TextView) convertView.findViewById(android.R.id.text1)).getTextColors());

        }

        TextView year = (TextView) convertView.findViewById(android.R.id.text1);
        year.setText(divisions.get(position).getDivision());

        // Only IsVirtual == 1 sets the green text colour. Other values restore the layout's original colour.
        if(divisions.get(position).getIsVirtual() == 1){
            year.setTextColor(Color.parseColor("#00bb00"));
        } else {
            // Restoring is needed because a recycled view may still be green from a virtual
            // division.
            year.setTextColor((ColorStateList) convertView.getTag());
        }
        return convertView;
    }
}
