/*
 * Shows a list of labelled sections, each row holding its own vertical RecyclerView of that
 * section's items drawn by DeliveryStatusAdapter. Only the first section passes true as
 * DeliveryStatusAdapter's third argument.
 */
package com.qualetro.pathshala.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qualetro.pathshala.jsonmodel.SectionModel;
import com.qualetro.sums.R;

import java.util.ArrayList;

public class SectionAdapter extends RecyclerView.Adapter<SectionAdapter.SectionViewHolder> {

    private Context context;
    private ArrayList<SectionModel> sections;

    public SectionAdapter(Context context, ArrayList<SectionModel> sectionModels) {
        this.context = context;
        this.sections = sectionModels;
    }

    @Override
    public int getItemCount() {
        return this.sections.size();
    }

    @Override
    public void onBindViewHolder(SectionViewHolder holder, final int position) {

        SectionModel section = sections.get(position);
        holder.labelView.setText(section.getSectionLabel());
        // The inner list has a fixed size and no nested scrolling, so scrolling is left to the
        // outer list.
        holder.itemsRecycler.setHasFixedSize(true);
        holder.itemsRecycler.setNestedScrollingEnabled(false);

        // A new layout manager and adapter are made on every bind, so a recycled row drops the
        // previous section's items.
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        holder.itemsRecycler.setLayoutManager(layoutManager);


        DeliveryStatusAdapter deliveryStatusAdapter = new DeliveryStatusAdapter(context, section.getItemArrayList(), (position == 0));
        holder.itemsRecycler.setAdapter(deliveryStatusAdapter);
    }

    @NonNull
    @Override
    public SectionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.section_custom_row_layout, parent, false);
        return new SectionViewHolder(view);
    }

    class SectionViewHolder extends RecyclerView.ViewHolder {
        private TextView labelView;
        private RecyclerView itemsRecycler;

        public SectionViewHolder(View itemView) {
            super(itemView);
            this.labelView = itemView.findViewById(R.id.section_label);
            this.itemsRecycler = itemView.findViewById(R.id.item_recyclerView);
        }
    }
}
