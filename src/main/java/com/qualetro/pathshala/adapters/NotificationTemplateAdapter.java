/*
 * Adapter for a spinner that shows each NotificationTemplateModel's name in the built-in text1
 * view of the spinner_item layout. getItem returns the model itself, so the selection listener can
 * read the chosen template directly.
 */
package com.qualetro.pathshala.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.qualetro.pathshala.jsonmodel.NotificationTemplateModel;
import com.qualetro.sums.R;

import java.util.List;

public class NotificationTemplateAdapter extends BaseAdapter {

        Context context;
        List<NotificationTemplateModel> templates;

        public NotificationTemplateAdapter(Context context,  List<NotificationTemplateModel> templates) {
            this.context = context;
            this.templates = templates;
        }

        public int getCount() {
            return templates.size();
        }

        public Object getItem(int i) {
            return templates.get(i);
        }

        @Override
        public long getItemId(int i) {
            // Every item reports id 0, so callers must go by position rather than id.
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewgroup) {
                // Inflates a new view on every call instead of reusing the view passed in, so each
                // displayed row gets a fresh layout.
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = inflater.inflate(R.layout.spinner_item, null, false);

            ((TextView)view.findViewById(android.R.id.text1)).setText(templates.get(i).getName());
            return view ;
        }
}
