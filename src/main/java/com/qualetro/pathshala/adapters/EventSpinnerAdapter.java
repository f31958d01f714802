/*
 * Lists event names in a spinner, showing each EventsDataModel's getEvent_Name in a spinner_item
 * row.
 */
package com.qualetro.pathshala.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.qualetro.pathshala.jsonmodel.EventsDataModel;
import com.qualetro.sums.R;

import java.util.List;

public class EventSpinnerAdapter extends BaseAdapter {

    Context context;
    List<EventsDataModel> events;

    public EventSpinnerAdapter(Context context, List<EventsDataModel> events){
        this.context = context;
        this.events = events;
    }
    @Override
    public int getCount() {
        return events.size();
    }

    @Override
    public Object getItem(int position) {
        return events.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every id is 0, so callers rely on position or getItem.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is ignored, so a row never carries
        // state from an earlier position.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        convertView = inflater.inflate(R.layout.spinner_item, null, false);

        TextView year = (TextView) convertView.findViewById(android.R.id.text1);
        year.setText(events.get(position).getEvent_Name());

        return convertView;
    }

}
