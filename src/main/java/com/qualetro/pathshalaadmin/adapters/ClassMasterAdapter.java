/*
 * Feeds a spinner-style list with one row per ClassMasterModelAdmin, showing its class title in
 * the text1 view of spinner_item_admin. A row handed back as convertView is reused as it is, so
 * each call only resets its text.
 */
package com.qualetro.pathshalaadmin.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.qualetro.pathshalaadmin.beans.ClassMasterModelAdmin;
import com.qualetro.sums.R;

import java.util.List;

public class ClassMasterAdapter extends BaseAdapter {

    Context context;
    List<ClassMasterModelAdmin> items ;

    public ClassMasterAdapter(Context context, List<ClassMasterModelAdmin> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every position reports id 0, so ids cannot tell rows apart; callers must go by the
        // position or by getItem.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(convertView == null) {
            LayoutInflater layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated with no parent, so the layout root's own layout params are dropped.
            convertView = layoutInflater.inflate(R.layout.spinner_item_admin, null);
        }

        TextView textView = (TextView)convertView.findViewById(android.R.id.text1);
        textView.setText(items.get(position).getClass_title());

        return convertView;
    }
}
