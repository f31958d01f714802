/*
 * Shows one row per ItemModel in a RecyclerView, each with a student name, a time and a device
 * name. The showReadTime flag is fixed when the adapter is built and applies to every row: it
 * decides whether the time field shows the read time or the delivered time. onCreateViewHolder
 * inflates the row layout, and the holder looks up its three text views once. After that,
 * onBindViewHolder only copies the item's values into them.
 */
package com.qualetro.pathshala.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.qualetro.pathshala.jsonmodel.ItemModel;
import com.qualetro.sums.R;

import java.util.ArrayList;

public class DeliveryStatusAdapter extends RecyclerView.Adapter<DeliveryStatusAdapter.DeliveryStatusViewHolder> {
    /**
     * The constructor replaces this empty list with the caller's list reference. Later changes to
     * that list only appear on screen after the caller notifies the adapter.
     */
    private ArrayList<ItemModel> items=new ArrayList<>();
    private boolean showReadTime;

    public DeliveryStatusAdapter(Context context, ArrayList<ItemModel> items,boolean showReadTime){
        this.items=items;
        this.showReadTime=showReadTime;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }


    // Initializing the Views

    class DeliveryStatusViewHolder extends RecyclerView.ViewHolder{
        private  TextView studentName;
        private TextView timeText;
        private TextView deviceName;

        /**
         * The views are looked up once per inflated row, so rebinding a recycled holder costs no
         * further findViewById calls.
         */
        public DeliveryStatusViewHolder(View view){
            super(view);
            studentName=view.findViewById(R.id.stud_name);
            timeText=view.findViewById(R.id.notify_time);
            deviceName=view.findViewById(R.id.Txt_device_name);
        }
    }

    @Override
    public void onBindViewHolder(DeliveryStatusViewHolder holder, int position) {
        //Setting the data to our views of recycler view
        holder.studentName.setText(items.get(position).getStudent_Name());
        // When showReadTime is true the row shows getRead_Time, otherwise getDelivered_Time.
        holder.timeText.setText(showReadTime? items.get(position).getRead_Time(): items.get(position).getDelivered_Time());
        holder.deviceName.setText(items.get(position).getDevice());
    }

    @Override
    public DeliveryStatusViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflating the layout

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_custom_row_layout, parent, false);

        return new DeliveryStatusViewHolder(view);
    }
}
