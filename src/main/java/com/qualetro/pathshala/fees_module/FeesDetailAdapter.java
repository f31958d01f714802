/*
 * Binds fee line items to RecyclerView rows in one of two modes, chosen by the type string given
 * at construction. "unpaid" rows show the item name and the getFeesMale amount with the particular
 * line hidden. "paid" rows show getFees and, when present, the particular in brackets.
 */
package com.qualetro.pathshala.fees_module;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import android.text.TextUtils;

import com.qualetro.sums.R;

import java.util.List;

public class FeesDetailAdapter extends RecyclerView.Adapter<FeesDetailAdapter.MyViewHolder>
{
    private Context mContext;
    private List<GetFeesItemWiseResponse> feeItems;
    private String type;

    public class MyViewHolder extends RecyclerView.ViewHolder
    {
        TextView itemName, itemValue, particular;
        public MyViewHolder(View view)
        {
            super(view);
            itemName = (TextView) view.findViewById(R.id.itemName);
            itemValue = (TextView) view.findViewById(R.id.itemValue);
            particular = (TextView) view.findViewById(R.id.particular);
        }
    }


    /**
     * The list is kept by reference, and type must be non-null because onBindViewHolder calls
     * equals on it.
     */
    public FeesDetailAdapter(Context mContext, List<GetFeesItemWiseResponse> feeItems, String type) {
        this.mContext = mContext;
        this.feeItems = feeItems;
        this.type = type;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.fees_detail_listview, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        GetFeesItemWiseResponse item = feeItems.get(position);
        // A type other than "unpaid" or "paid" sets nothing, so a recycled holder keeps the text
        // and visibility from its previous item.
        if (type.equals("unpaid"))
        {
            holder.particular.setVisibility(View.GONE);
            holder.itemName.setText(item.getFeesItem());
            holder.itemValue.setText("\u20b9 " + item.getFeesMale());
        } else if (type.equals("paid"))
        {
            // The particular view is shown when a particular is present and hidden otherwise.
            if(!TextUtils.isEmpty(item.getParticular()))
            {
                holder.particular.setVisibility(View.VISIBLE);
                // For example, a particular of "Term 1" displays as "( Term 1 )".
                holder.particular.setText("( " + item.getParticular() + " )");
            }
            else
            {
                holder.particular.setVisibility(View.GONE);
            }
            holder.itemName.setText(item.getFeesItem());
            holder.itemValue.setText("\u20b9 " + item.getFees());
        }
    }


    @Override
    public int getItemCount() {
        return feeItems.size();
    }
}
