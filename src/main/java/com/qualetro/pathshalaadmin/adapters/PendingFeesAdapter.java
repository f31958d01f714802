/*
 * Supplies one fees_list_item_admin row per PendingFessAdmin entry to a list view. Each row shows
 * the class name, the division and the pending amount after it is passed through
 * AdminHelper.formatCurrency. The row count follows the size of the list passed to the
 * constructor.
 */
package com.qualetro.pathshalaadmin.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.qualetro.app.utilitiesadmin.AdminHelper;
import com.qualetro.pathshalaadmin.beans.PendingFessAdmin;
import com.qualetro.sums.R;

import java.util.List;

public class PendingFeesAdapter extends BaseAdapter {

    List<PendingFessAdmin> pendingFees;
    Activity activity;
    public PendingFeesAdapter(List<PendingFessAdmin> pendingFees, Activity activity){
        this.pendingFees = pendingFees;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return pendingFees.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // The inflater comes from the Activity passed in, and each call inflates a new row with no
        // parent.
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.fees_list_item_admin, null);

        TextView classDetails = view.findViewById(R.id.class_details);
        TextView divDetails = view.findViewById(R.id.div_details);
        TextView feesPaid = view.findViewById(R.id.fees_paid);

        // The pending amount goes through AdminHelper.formatCurrency before display, so the row
        // shows the helper's currency text rather than the raw value.
        String fees = AdminHelper.formatCurrency(pendingFees.get(position).getPendingfees());
        // Despite its name, classDiv holds only the class name; the division goes into its own
        // TextView.
        String classDiv = pendingFees.get(position).getClass_name();
        String division = pendingFees.get(position).getDivision();
        classDetails.setText(classDiv);
        divDetails.setText(division);
        feesPaid.setText(fees);
        return view;
    }
}
