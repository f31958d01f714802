/*
 * Adapts lecture plan records for a spinner-style widget, showing each record's sub-topics in the
 * text1 view of spinner_item. The row background is tinted by the record's completion flag. Each
 * getView call builds a new row and ignores the recycled view.
 */
package com.qualetro.pathshala.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.qualetro.pathshala.jsonmodel.LecturePlanMasterModel;
import com.qualetro.sums.R;

import java.util.List;

public class LecturePlanAdapter extends BaseAdapter
{
    List<LecturePlanMasterModel> lecturePlans;
    Context context;

    public LecturePlanAdapter(Context context, List<LecturePlanMasterModel> lecturePlans)
    {
        this.context = context;
        this.lecturePlans = lecturePlans;
    }

    @Override
    public int getCount()
    {
        return lecturePlans.size();
    }

    @Override
    public Object getItem(int position)
    {
        return lecturePlans.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // Returns 0 for every position, so items are told apart only by position or getItem.
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup)
    {
        // A fresh row is inflated on each call, so the convertView argument is never reused.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rowView = inflater.inflate(R.layout.spinner_item, null, false);

        TextView tv = (TextView) rowView.findViewById(android.R.id.text1);
        tv.setText(lecturePlans.get(position).getSubTopics());
        // A completion flag of 1 gives the row a fixed tint. Any other value sets the background
        // to white explicitly, so each row's color depends only on its own record.
        if (lecturePlans.get(position).getIsCompleted() == 1)
        {
            ((TextView) rowView.findViewById(android.R.id.text1)).setBackgroundColor(Color.parseColor("#E6E6FA"));
        }
        else
        {
            ((TextView) rowView.findViewById(android.R.id.text1)).setBackgroundColor(Color.parseColor("#FFFFFF"));
        }
        return rowView;
    }
}
