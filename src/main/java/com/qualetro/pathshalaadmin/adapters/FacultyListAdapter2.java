/*
 * Selection is stored on each FacultyMasterModelAdmin rather than in the views, so it survives row
 * recycling and rebinding. The row layout comes from the student notification list, and its
 * roll-number field is reused for the mobile number. The owner reads the choice back through
 * getSelectedIds or getSelectedFaculty.
 */
package com.qualetro.pathshalaadmin.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.qualetro.pathshalaadmin.beans.FacultyMasterModelAdmin;
import com.qualetro.sums.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Staff list with a tick per row for choosing who a notice or SMS goes to. For an SMS the row
 * also shows the mobile number it is sent to.
 */
public class FacultyListAdapter2 extends RecyclerView.Adapter<FacultyListAdapter2.FacultyViewHolder> {

    /**
     * This is the caller's list, so ticking a row changes selection on these shared models.
     */
    private List<FacultyMasterModelAdmin> faculty;
    /**
     * When true, each row shows the member's mobile number.
     */
    private boolean smsEnabled;

    public FacultyListAdapter2(Context context, List<FacultyMasterModelAdmin> faculty, boolean smsEnabled) {
        this.faculty = faculty;
        this.smsEnabled = smsEnabled;
    }

    @Override
    public int getItemCount() {
        return faculty.size();
    }

    /**
     * User ids of the ticked staff, in list order.
     */
    public List<Integer> getSelectedIds() {
        List<Integer> ids = new ArrayList<>();
        for (FacultyMasterModelAdmin f : faculty) {
            if (f.isSelected()) {
                ids.add(f.getUserId());
            }
        }
        return ids;
    }

    /**
     * Same filter as getSelectedIds, but it returns the models themselves in list order, in a new
     * list on each call.
     */
    public List<FacultyMasterModelAdmin> getSelectedFaculty() {
        List<FacultyMasterModelAdmin> selected = new ArrayList<>();
        for (FacultyMasterModelAdmin f : faculty) {
            if (f.isSelected()) {
                selected.add(f);
            }
        }
        return selected;
    }

    @Override
    public void onBindViewHolder(final FacultyViewHolder holder, final int position) {
        final FacultyMasterModelAdmin item = faculty.get(position);
        holder.nameView.setText(item.getEmp_Name());
        if (smsEnabled) {
            holder.rollNoView.setVisibility(View.VISIBLE);
            holder.rollNoView.setText(String.valueOf(item.getPresent_Mobile()));
        } else {
            // INVISIBLE keeps the view's space in the layout, unlike GONE.
            holder.rollNoView.setVisibility(View.INVISIBLE);
        }
        // The check box ignores touches, so a tap on the row is the only way to toggle. This keeps
        // the box and the model in step.
        holder.checkBox.setClickable(false);
        // Set on every bind because a recycled view still shows the previous row's state.
        holder.checkBox.setChecked(item.isSelected());
        holder.rowLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                item.setIsSelected(!item.isSelected());
                holder.checkBox.setChecked(item.isSelected());
            }
        });
    }

    @Override
    public FacultyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.students_list_row_send_notifaction_admin, parent, false);
        return new FacultyViewHolder(view);
    }

    public class FacultyViewHolder extends RecyclerView.ViewHolder {
        public TextView rollNoView;
        public TextView nameView;
        public LinearLayout rowLayout;
        public CheckBox checkBox;

        public FacultyViewHolder(View view) {
            super(view);
            rollNoView = (TextView) view.findViewById(R.id.txtRollno);
            nameView = (TextView) view.findViewById(R.id.txtName);
            rowLayout = (LinearLayout) view.findViewById(R.id.student_row);
            checkBox = (CheckBox) view.findViewById(R.id.student_checked);
        }
    }
}
