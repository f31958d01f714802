/*
 * Feeds a list of buses to a spinner, and each row shows only the bus number of the entry at that
 * position. The list is stored by reference and not copied. Items added to it later by the caller
 * are therefore counted and shown.
 */
package com.qualetro.pathshala.bus;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.qualetro.pathshala.jsonmodel.BusMasterModel;
import com.qualetro.sums.R;

import java.util.List;

public class BusMasterAdapter extends BaseAdapter {
    Context context;
    List<BusMasterModel> buses;

    public BusMasterAdapter(Context context, List<BusMasterModel> buses) {
        this.context = context;
        this.buses = buses;
    }

    @Override
    public int getCount() {
        return buses.size();
    }

    @Override
    public Object getItem(int position) {
        return buses.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so callers must identify a bus by its position, not by this id.
        return 0;
    }

    @Override
    public View getView(int pos, View view, ViewGroup viewGroup) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new row is inflated on every call and the recycled view argument is ignored. The label
        // goes into the layout's text1 view.
        View v =  inflater.inflate(R.layout.spinner_item, null, false);
        TextView tv = (TextView) v.findViewById(android.R.id.text1);
        tv.setText(buses.get(pos).getBusNumber());

        return v;
    }
}
