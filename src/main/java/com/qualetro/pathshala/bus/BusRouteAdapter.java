/*
 * Feeds a list of bus route models to an Android adapter view such as a spinner. The count and
 * items come straight from the list, and each row is a spinner_item layout, inflated anew for
 * every call, whose text1 view shows the route's bus-way text.
 */
package com.qualetro.pathshala.bus;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.qualetro.pathshala.jsonmodel.BusRouteDataModel;
import com.qualetro.sums.R;

import java.util.List;

public class BusRouteAdapter extends BaseAdapter {
    Context context;
    List<BusRouteDataModel> routes;

    public BusRouteAdapter(Context applicationContext, List<BusRouteDataModel> routes) {
        this.context = applicationContext;
        // The caller's list is kept by reference, so changes the caller makes to it show on the
        // next getCount or getView call.
        this.routes = routes;
    }

    @Override
    public int getCount() {
        return routes.size();
    }

    @Override
    public Object getItem(int position) {
        return routes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        LayoutInflater inflter = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflter.inflate(R.layout.spinner_item, null, false);
        TextView textView = (TextView) view.findViewById(android.R.id.text1);
        textView.setText(routes.get(i).getBusWay());
        return view;
    }
}
