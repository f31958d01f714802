/*
 * Supplies NotificationTemplateModelAdmin entries to an AdapterView such as a spinner, showing
 * each template's name in a spinner_item row.
 */
package com.qualetro.pathshalaadmin.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.qualetro.pathshalaadmin.beans.NotificationTemplateModelAdmin;
import com.qualetro.sums.R;

import java.util.List;

public class NotificationTemplateAdapter extends BaseAdapter {

    Context context;
    List<NotificationTemplateModelAdmin> templates;

    public NotificationTemplateAdapter(Context context, List<NotificationTemplateModelAdmin> templates) {
        this.context = context;
        this.templates = templates;
    }

    @Override
    public int getCount() {
        return templates.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the model itself, so a selection handler can cast the chosen item back to
        // NotificationTemplateModelAdmin.
        return templates.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated with no parent on every call, and the template name is written
        // into its android.R.id.text1 view.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.spinner_item, null, false);
        TextView name = view.findViewById(android.R.id.text1);
        name.setText(templates.get(position).getName());
        return view;
    }
}
