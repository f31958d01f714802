/*
 * Shows paid-fee records in a RecyclerView, one paid_fees_row per item. onCreateViewHolder
 * inflates the row and MyViewHolder finds its amount, date and term-table views. onBindViewHolder
 * fills them from the list passed to the constructor, builds the term rows and attaches a click
 * handler. When a network is available, that handler opens Fees_DetailView with type "paid".
 */
package com.qualetro.pathshala.fees_module;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import android.text.TextUtils;

import com.qualetro.pathshala.Pathshala;
import com.qualetro.pathshala.common.AppHelper;
import com.qualetro.pathshalaadmin.attendance.ProfileFragment;
import com.qualetro.sums.R;

import java.util.List;

public class PaidFessAdapter extends RecyclerView.Adapter<PaidFessAdapter.MyViewHolder> {
    /**
     * Held by reference; getItemCount and onBindViewHolder read this same list.
     */
    private List<PaidFeesData> padifeeList;
    private Context context;


    // RowViewHolder Class
    public class MyViewHolder extends RecyclerView.ViewHolder  {
        public  TextView tv_title,paidfees,tv_time_date;
        TableLayout termTable;

        public MyViewHolder(View view) {
            super(view);
            paidfees = (TextView)view.findViewById(R.id.paidfees);
            tv_time_date = (TextView)view.findViewById(R.id.tv_time_date);
            termTable = view.findViewById(R.id.termTable);
        }
    }

    public PaidFessAdapter(List<PaidFeesData> padifeeList, Context context) {
        this.padifeeList = padifeeList;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return padifeeList.size();
    }

    @Override
    public void onBindViewHolder(PaidFessAdapter.MyViewHolder holder, int position) {
        // Marking the holder not recyclable keeps it out of the reuse pool, so term rows built for
        // one item are not shown under another.
        holder.setIsRecyclable(false);
        int pos = holder.getAdapterPosition();
        final PaidFeesData data = padifeeList.get(pos);
        if (padifeeList.get(pos) != null) {
            // Appending "" turns a null amount into the text "null", which passes; only an empty
            // string reaches the toast branch.
            if (!TextUtils.isEmpty(padifeeList.get(pos).getPaidFees()+"")) {
                        holder.paidfees.setText("\u20B9"+" "+data.getPaidFees());
                        holder.tv_time_date.setText(ProfileFragment.formatDate(data.getDate()));

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Without a network connection the tap does nothing.
                        if (new AppHelper(Pathshala.getInstance()).isAnyNetworkConnected()) {

                            // A paid record has no payment link, term or category, so those extras
                            // are empty strings. dueDate carries the already formatted date text
                            // from the row, and each amount is prefixed with the rupee sign and a
                            // space.
                            context.startActivity(new Intent(context, Fees_DetailView.class)
                                    .putExtra("totalAmount", "\u20B9" + " " + data.getPaidFees())
                                    .putExtra("pauymentLink", "")
                                    .putExtra("term", "")
                                    .putExtra("categoryId", "")
                                    .putExtra("paymentUrl", "")
                                    .putExtra("dueDate", holder.tv_time_date.getText())
                                    .putExtra("type", "paid")
                                    .putExtra("ActualFees", "\u20B9" + " " + data.getActualFees())
                                    .putExtra("pending_fess", "\u20B9" + " " + data.getPending_fess())
                                    .putExtra("FeesDetailsId", data.getId() + "")
                            );
                        }

                    }
                });

                if (!TextUtils.isEmpty(data.getTerm())) {

                    String term = padifeeList.get(pos).getTerm();
                    // Splitting on commas with limit 0 drops trailing empty pieces, so "T1,T2,"
                    // yields two terms.
                    String[] split = term.split("[,]", 0);

                    // Cleared first so that a rebind does not append a second copy of the rows.
                    holder.termTable.removeAllViews();

                    // lay the terms out three per row
                    for (int i = 0; i < split.length;) {
                        // Each pass builds one row from split[i] through split[i+2], skips indexes
                        // past the end, then advances i by three. Five terms give a row of three
                        // and a row of two.
                        TableRow tableRow = new TableRow(context);
                        for (int j = i; j < i + 3; j++) {
                            if (j < split.length) {

                                TextView tv = new TextView(context);
                                tv.setText(split[j]);
                                tv.setTextSize(18);
                                Typeface typeface = ResourcesCompat.getFont(context, R.font.montserrat);
                                tv.setTypeface(typeface,Typeface.BOLD);
                                tv.setTextColor(ResourcesCompat.getColor(context.getResources(), R.color.tab_active_text, null));
                                tv.setGravity(Gravity.START);
                                tableRow.addView(tv);
                            }
                        }
                        i = i + 3;
                        holder.termTable.addView(tableRow);
                    }
                }

            }else {
                // Shown through the application context when the amount is an empty string; the
                // row's views are left unfilled.
                Toast.makeText(Pathshala.getInstance(), "No Paid Data Available", Toast.LENGTH_SHORT).show();
            }

        }

    }


    @Override
    public PaidFessAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.paid_fees_row, parent, false);

        return new PaidFessAdapter.MyViewHolder(itemView);
    }




}
