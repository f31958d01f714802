/*
 * Adapts subject records for a spinner-style widget, showing each subject name in the text1 view
 * of spinner_item. The text gets a highlight color when the subject is optional or its
 * entered-marks flag is 1. Each getView call inflates a new row rather than reusing the recycled
 * view.
 */
package com.qualetro.pathshala.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.qualetro.pathshala.jsonmodel.SubjectMasterModel;
import com.qualetro.sums.R;

import java.util.List;

public class SubjectSpinnerAdapter extends BaseAdapter
{
    List<SubjectMasterModel> subjects;
    Context context;

    public SubjectSpinnerAdapter(Context context, List<SubjectMasterModel> subjects)
    {
        this.context = context;
        this.subjects = subjects;
    }

    @Override
    public int getCount()
    {
        return subjects.size();
    }

    @Override
    public Object getItem(int position)
    {
        return subjects.get(position);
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
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rowView = inflater.inflate(R.layout.spinner_item, null, false);

        TextView tv = (TextView) rowView.findViewById(android.R.id.text1);
        tv.setText(subjects.get(position).getSubject());
        // Only the highlight case sets a color, and other rows keep the layout's default. This
        // works because each row is freshly inflated, so no color carries over from another
        // record.
        if (subjects.get(position).isOptionalSubject() || subjects.get(position).getEnteredMarks() == 1)
        {
            tv.setTextColor(Color.parseColor("#00bb00"));
        }

        return rowView;
    }
}
