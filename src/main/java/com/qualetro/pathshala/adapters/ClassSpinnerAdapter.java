/*
 * Adapts a list of class records for a spinner-style widget, showing each record's class title in
 * the text1 view of the spinner_item layout. The constructor keeps the caller's list itself rather
 * than a copy, so later changes to that list show up in the adapter.
 */
package com.qualetro.pathshala.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.qualetro.pathshala.jsonmodel.ClassMasterModel;
import com.qualetro.sums.R;

import java.util.List;

public class ClassSpinnerAdapter extends BaseAdapter
{
    List<ClassMasterModel> classes;
    Context context;

    public ClassSpinnerAdapter(Context context, List<ClassMasterModel> classes)
    {
        this.context = context;
        this.classes = classes;
    }

    @Override
    public int getCount()
    {
        return classes.size();
    }

    @Override
    public Object getItem(int position)
    {
        return classes.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // Returns 0 for every position, so an item is identified only by its position or by
        // getItem.
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup)
    {
        // A recycled view is reused and only its text is reset. A new view is inflated with no
        // parent, so the root layout params from the XML are not applied.
        if(view==null)
        {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.spinner_item, null, false);
        }
        TextView tv = (TextView) view.findViewById(android.R.id.text1);
        tv.setText(classes.get(position).getClass_title());

        return view;
    }
}
