/*
 * Lists fee totals, one fees_list_item_admin row per PaidFeesAdmin, with its class, division and
 * paid amount formatted through AdminHelper.formatCurrency. hideAmounts is fixed at construction
 * and applies to every row.
 */
package com.qualetro.pathshalaadmin.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.qualetro.app.utilitiesadmin.AdminHelper;
import com.qualetro.pathshalaadmin.beans.PaidFeesAdmin;
import com.qualetro.sums.R;

import java.util.List;

public class PaidFeesAdapter extends BaseAdapter {

    List<PaidFeesAdmin> fees;
    Activity activity;
    boolean hideAmounts;

    public PaidFeesAdapter(List<PaidFeesAdmin> fees, Activity activity, boolean hideAmounts) {
        this.fees = fees;
        this.activity = activity;
        this.hideAmounts = hideAmounts;
    }

    @Override
    public int getCount() {
        return fees.size();
    }

    @Override
    public Object getItem(int position) {
        // Gives null for any position, so callers cannot fetch a fee record through the adapter;
        // they need the list they passed in.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater layoutInflater = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        // A new row is inflated on every call and convertView is ignored, so no view is reused.
        View v = layoutInflater.inflate(R.layout.fees_list_item_admin, null);

        TextView cls_name;
        cls_name = (TextView) v.findViewById(R.id.class_details);

        TextView div_name;
        div_name = (TextView) v.findViewById(R.id.div_details);

        final TextView paidfees = (TextView) v.findViewById(R.id.fees_paid);

        // Appending "" turns the value into a String whatever getClass_name returns; a null shows
        // as the text "null".
        cls_name.setText(fees.get(position).getClass_name() + "");
        div_name.setText(fees.get(position).getDivision());

        // The amount is filled in only when hideAmounts is false; otherwise the layout's own text
        // stays.
        if (!hideAmounts) {
            paidfees.setText(AdminHelper.formatCurrency(fees.get(position).getPaidFees()) + "");
        }

        return v;
    }
}
