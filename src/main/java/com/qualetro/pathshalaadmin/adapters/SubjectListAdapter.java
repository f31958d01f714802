/*
 * Shows subject names in a RecyclerView; tapping a row opens SchoolWorkFragment with that
 * subject's id and name through the hosting BaseActivityAdmin. The context given to the
 * constructor must be that activity, because showFragment casts it.
 */
package com.qualetro.pathshalaadmin.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.qualetro.pathshalaadmin.activities.BaseActivityAdmin;
import com.qualetro.pathshalaadmin.attendance.SchoolWorkFragment;
import com.qualetro.pathshalaadmin.beans.Notify_BeanAdmin;
import com.qualetro.sums.R;

import java.util.ArrayList;
import java.util.List;

public class SubjectListAdapter extends RecyclerView.Adapter<SubjectListAdapter.SubjectViewHolder> {
    List<Notify_BeanAdmin> subjects = new ArrayList<Notify_BeanAdmin>();

    Context context;
    private static transient String logTag = "v";

    public SubjectListAdapter(Context context,
                              List<Notify_BeanAdmin> subjects) {
        this.context = context;
        this.subjects = subjects;
    }

    @Override
    public int getItemCount() {
        return subjects.size();
    }

    /**
     * Throws ClassCastException if the stored context is not a BaseActivityAdmin.
     */
    public void showFragment(Fragment fragment) {
        ((BaseActivityAdmin) this.context).showFragment(fragment);
    }

    @Override
    public void onBindViewHolder(SubjectViewHolder holder, int position) {
        holder.titleView.setText(subjects.get(position).getSubject());
    }

    @Override
    public SubjectViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemLayoutView = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.subject_item_admin, parent, false);

        return new SubjectViewHolder(itemLayoutView);
    }

    public class SubjectViewHolder extends RecyclerView.ViewHolder implements
            View.OnClickListener {
        public TextView titleView;
        public View container;

        public SubjectViewHolder(View itemLayoutView) {
            super(itemLayoutView);
            titleView = (TextView) itemLayoutView
                    .findViewById(R.id.tv_title);


            container = itemLayoutView.findViewById(R.id.LinearLayout1);

            // Only the container listens for clicks, so onClick's switch only ever sees that id.
            container.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            switch (view.getId())
            {
                case R.id.LinearLayout1:
                    // getAdapterPosition is read at click time, so the subject matches the row's
                    // current place in the list.
                    Log.e(logTag, subjects.get(getAdapterPosition()).getSubject());
                    showFragment(SchoolWorkFragment
                            .newInstance(subjects.get(getAdapterPosition())
                                    .getSubject_id(),
                                    subjects.get(getAdapterPosition()).getSubject()));
                    break;
            }

        }
    }
}
