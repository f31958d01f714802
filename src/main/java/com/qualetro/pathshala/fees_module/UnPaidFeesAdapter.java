/*
 * Shows unpaid-fee rows in a RecyclerView, one unpaid_fees_row per item. onBindViewHolder fills
 * the due date, pending amount and particular from the list and hides the payment button when an
 * item has no payment URL. It also sets a row click that opens Fees_DetailView with type "unpaid"
 * when a network is available. The holder's own click handler, attached to the payment button,
 * opens the item's payment URL directly in a browser.
 */
package com.qualetro.pathshala.fees_module;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import android.text.TextUtils;

import com.qualetro.pathshala.Pathshala;
import com.qualetro.pathshala.common.AppHelper;
import com.qualetro.pathshalaadmin.attendance.ProfileFragment;
import com.qualetro.sums.R;

import java.util.ArrayList;
import java.util.List;

public class UnPaidFeesAdapter extends RecyclerView.Adapter<UnPaidFeesAdapter.MyViewHolder> {
    private List<UnPaidFeesPojo> unpadifeeList = new ArrayList<>();
    UnPaidFees unPaidFeesfrag;
    private int lastPosition = -1;
    Context context;


    // RowViewHolder Class
    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView tv_title, tv_time_date, actual_fee, term;

        public Button paymentBtn;


        public MyViewHolder(View view) {
            super(view);

            tv_title = (TextView) view.findViewById(R.id.tv_title);
            tv_time_date = (TextView) view.findViewById(R.id.tv_time_date);
            actual_fee = (TextView) view.findViewById(R.id.actual_fee);
            term = (TextView) view.findViewById(R.id.term);

            paymentBtn = (Button) view.findViewById(R.id.paymentBtn);
            // The holder listens to the button itself, so a button tap runs onClick below, while
            // taps elsewhere on the row reach the listener set in onBindViewHolder.
            paymentBtn.setOnClickListener(this);


        }

        @Override
        public void onClick(View v) {

            // The item is looked up by getAdapterPosition at click time, so it follows the row's
            // current position. A null or empty URL makes the tap do nothing.
            if (!TextUtils.isEmpty(unpadifeeList.get(getAdapterPosition()).getPaymentUrl())) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);

                intent.setData(Uri.parse(unpadifeeList.get(getAdapterPosition()).getPaymentUrl()));

                context.startActivity(intent);
            }

        }


    }


    public UnPaidFeesAdapter(List<UnPaidFeesPojo> unpadifeeList, UnPaidFees unPaidFeesfrag, Context context) {
        this.unpadifeeList = unpadifeeList;
        this.unPaidFeesfrag = unPaidFeesfrag;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return unpadifeeList.size();
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // The holder is kept out of the reuse pool. Nothing here sets the payment button visible
        // again, so a button hidden for one item is not carried to another.
        holder.setIsRecyclable(false);
        int pos = holder.getAdapterPosition();
        final UnPaidFeesPojo data = unpadifeeList.get(pos);
        if (unpadifeeList.get(pos) != null) {
            // Rows whose pending amount is null or empty keep the layout's default text and get no
            // click handler.
            if (!TextUtils.isEmpty(unpadifeeList.get(pos).getPending_fees())) {

                holder.tv_time_date.setText(ProfileFragment.formatDate(data.getDuedate() + ""));
                holder.actual_fee.setText("\u20B9" + " " + data.getPending_fees());
                String particular = String.valueOf(data.getParticular());

                // The particular is shown only when it is non-empty and not "0". For example,
                // "Tuition" is shown, while "0" hides the view.
                if (!TextUtils.isEmpty(particular) && !particular.equals(("0"))) {
                    holder.term.setVisibility(View.VISIBLE);
                    holder.term.setText(String.valueOf(data.getParticular()));
                } else {
                    holder.term.setVisibility(View.GONE);
                }
                if (TextUtils.isEmpty(unpadifeeList.get(pos).getPaymentUrl())) {
                    holder.paymentBtn.setVisibility(View.GONE);
                }

                try {
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (new AppHelper(Pathshala.getInstance()).isAnyNetworkConnected()) {
                                // The payment URL is sent twice, under pauymentLink and
                                // paymentUrl, along with the term, the category id and FeesPayId
                                // as FeesDetailsId.
                                context.startActivity(
                                        new Intent(context, Fees_DetailView.class)
                                                .putExtra("totalAmount", "\u20B9" + " " + data.getPending_fees())
                                                .putExtra("pauymentLink", data.getPaymentUrl())
                                                .putExtra("term", data.getTerm())
                                                .putExtra("categoryId", data.getFeesCategoryId())
                                                .putExtra("paymentUrl", data.getPaymentUrl())
                                                .putExtra("dueDate", holder.tv_time_date.getText())
                                                .putExtra("type", "unpaid")
                                                .putExtra("FeesDetailsId", data.getFeesPayId())
                                );
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }

    }


    @Override
    public UnPaidFeesAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.unpaid_fees_row, parent, false);

        return new UnPaidFeesAdapter.MyViewHolder(itemView);
    }


}
