/*
 * Turns a list of VendorAdmin payments into list rows. Each row shows the vendor name, the first
 * ten characters of the payment date, the amount run through AdminHelper.formatCurrency, and an
 * approved or not-approved badge picked by isApproved. getCount tells the list how many rows to
 * ask for, and getView builds each row from the vendor at that position.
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
import com.qualetro.pathshala.Pathshala;
import com.qualetro.pathshalaadmin.beans.VendorAdmin;
import com.qualetro.sums.R;

import java.text.SimpleDateFormat;
import java.util.List;

public class VendorAdapter extends BaseAdapter {

    List<VendorAdmin> vendors;
    Activity mActivity;


    /**
     * The flag argument is not stored. The list is held by reference, so later changes to it are
     * seen by getCount and getView.
     */
    public VendorAdapter(List<VendorAdmin> list, Activity activity, boolean flag) {
        this.vendors = list;
        this.mActivity = activity;
    }

    @Override
    public int getCount() {
        return vendors.size();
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

        LayoutInflater inflater = (LayoutInflater) mActivity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // convertView is never reused, so every call inflates and fills a fresh row.
        View row = inflater.inflate(R.layout.vendor_item_admin, null);

        TextView tv_details = (TextView) row.findViewById(R.id
                .vendor_details);
        TextView tv_amount = (TextView) row.findViewById(R.id.amount);
        TextView tv_paid_date = (TextView) row.findViewById(R.id.payment_date);
        TextView tv_status = (TextView) row.findViewById(R.id.status);

        //vendor details name
        tv_details.setText(vendors.get(position).getVendorName());

         //vendor payment date
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        try {
            // Only the first ten characters are kept, which is the yyyy-MM-dd part of a longer
            // timestamp. A null or shorter value throws here, the catch ignores it, and the date
            // view keeps whatever text the layout gives it.
            tv_paid_date.setText(vendors.get(position).getPayment_Date().substring(0,  10));

        } catch (Exception e) {
        }


        //vendor amount details
        tv_amount.setText(AdminHelper.formatCurrency(vendors.get(position).getAmount()));

        //vendor payment status
        if (vendors.get(position).isApproved()) {

            // Both branches set all-caps text and a background, so the badge's look depends only
            // on isApproved.
            tv_status.setText(Pathshala.getInstance().getString(R.string.approved_label_admin_vendor_payments));
            tv_status.setAllCaps(true);
            tv_status.setBackgroundResource(R.drawable.approved_admin);

        } else {
            tv_status.setText(Pathshala.getInstance().getString(R.string.not_approved_label_admin));
            tv_status.setAllCaps(true);
            tv_status.setBackgroundResource(R.drawable.no_approved_admin);
        }


        return row;
    }

}
