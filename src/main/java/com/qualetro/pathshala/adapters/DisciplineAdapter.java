/*
 * Supplies discipline names to a spinner-style list. Each row is a spinner_item whose text1 field
 * shows the model's getDiscipline value, and an offered view is reused when there is one.
 */
package com.qualetro.pathshala.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.qualetro.pathshala.jsonmodel.DiciplineMasterModel;
import com.qualetro.sums.R;

import java.util.List;

public class DisciplineAdapter extends BaseAdapter {

    Context context;
    List<DiciplineMasterModel> disciplines;

    public DisciplineAdapter(Context context,List<DiciplineMasterModel> disciplines){
        this.context = context;
        this.disciplines = disciplines;
    }
    @Override
    public int getCount() {
        return disciplines.size();
    }

    @Override
    public Object getItem(int position) {
        return disciplines.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every id is 0, so read the selection by position or through getItem.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a null convertView causes inflation. The text is reset on every call, so a recycled
        // row always shows the current position.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.spinner_item, null, false);

        }

        TextView year = (TextView) convertView.findViewById(android.R.id.text1);
        year.setText(disciplines.get(position).getDiscipline());

        return convertView;
    }

}
