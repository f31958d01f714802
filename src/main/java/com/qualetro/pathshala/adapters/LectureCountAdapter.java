/*
 * Adapter for a spinner or list that shows each LectureCountsModel's label. The label is green
 * when isEntry_exists is true and black otherwise. A row view is inflated only when no view is
 * passed in for reuse.
 */
package com.qualetro.pathshala.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.qualetro.pathshala.jsonmodel.LectureCountsModel;
import com.qualetro.sums.R;

import java.util.List;

public class LectureCountAdapter extends BaseAdapter {

    Context context;
    List<LectureCountsModel> labels;

    public LectureCountAdapter(Context context,  List<LectureCountsModel> labels) {
        this.context = context;
        this.labels = labels;
    }

    public int getCount() {
        return labels.size();
    }

    public Object getItem(int i) {
        return labels.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every item reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewgroup) {
        if(view==null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflating with a null parent means the layout_ attributes on the layout's root are
            // not applied.
            view = inflater.inflate(R.layout.spinner_item, null, false);
        }
        ((TextView)view.findViewById(android.R.id.text1)).setText(""+labels.get(i).getLabel());

        // Both branches set a colour, so a reused view never keeps the previous row's colour.
        if(labels.get(i).isEntry_exists())
        ((TextView)view.findViewById(android.R.id.text1)).setTextColor(Color.GREEN);
        else ((TextView)view.findViewById(android.R.id.text1)).setTextColor(Color.BLACK);


        return view ;
    }
}
