/*
 * Shows a selectable list of AllFacultyModel entries by name and keeps the selection in each
 * model's selected flag. Tapping a row toggles its checkbox and the model's flag, and
 * getSelectedIds and getSelectedFaculty then read those flags in list order. Entries whose
 * IsActiveUser is 0 show a not-installed label in place of the checkbox unless showInactive is
 * true.
 */
package com.qualetro.pathshala.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.qualetro.pathshala.jsonmodel.AllFacultyModel;
import com.qualetro.sums.R;

import java.util.ArrayList;
import java.util.List;

public class StudentListAdapter extends RecyclerView.Adapter<StudentListAdapter.StudentViewHolder> {
    /**
     * Held by reference, so flags set by taps persist in the caller's models.
     */
    List<AllFacultyModel> faculty;
    /**
     * When true, inactive entries get a checkbox like active ones.
     */
    boolean showInactive = false;

    public StudentListAdapter(Context context, List<AllFacultyModel> faculty, boolean showInactive) {
        this.faculty = faculty;
        this.showInactive = showInactive;
    }

    @Override
    public int getItemCount() {
        return faculty.size();
    }

    /**
     * Returns employee ids of selected entries in list order; empty when none are selected.
     */
    public List<Integer> getSelectedIds() {
        List<Integer> ids = new ArrayList<>();
        for (AllFacultyModel model : faculty) {
            if (model.isSelected()) {
                ids.add(model.getEmp_Id());
            }
        }
        return ids;
    }

    /**
     * Returns the selected model objects themselves, in list order.
     */
    public List<AllFacultyModel> getSelectedFaculty() {
        List<AllFacultyModel> models = new ArrayList<>();
        for (AllFacultyModel model : faculty) {
            if (model.isSelected()) {
                models.add(model);
            }
        }
        return models;
    }

    @Override
    public void onBindViewHolder(StudentViewHolder holder, int i) {

        // INVISIBLE hides the roll number but keeps its space in the row.
        holder.rollNoView.setVisibility(View.INVISIBLE);
        holder.nameView.setText(faculty.get(i).getEmp_Name());
        // The box is reset on every bind and then set from the model. It is not clickable itself,
        // so only the row tap below changes it, keeping box and flag in step.
        holder.checkBox.setChecked(false);
        holder.checkBox.setClickable(false);

        // Hiding applies only when the entry is inactive and showInactive is false.
        if (faculty.get(i).getIsActiveUser() == 0 && !showInactive) {
            if (faculty.get(i).getIsActiveUser() == 0) {

            }
            holder.checkBox.setVisibility(View.GONE);
            holder.notInstalledView.setVisibility(View.VISIBLE);
        } else {
            holder.notInstalledView.setVisibility(View.GONE);
            holder.checkBox.setVisibility(View.VISIBLE);
        }

        if (faculty.get(i).isSelected()) {
            holder.checkBox.setChecked(true);
        }

        // The bind-time index is captured; the click handler writes into faculty at this index.
        final int position = i;

        holder.rowLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toggle follows the checkbox state; a row whose checkbox is hidden still
                // toggles the model's flag when tapped.
                if (holder.checkBox.isChecked()) {
                    holder.checkBox.setChecked(false);
                    AllFacultyModel model = faculty.get(position);
                    model.setIsSelected(false);
                    faculty.set(position, model);
                } else {
                    holder.checkBox.setChecked(true);
                    AllFacultyModel model = faculty.get(position);
                    model.setIsSelected(true);
                    faculty.set(position, model);
                }
            }
        });
    }

    @Override
    public StudentViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.students_list_row_admin, viewGroup, false);
        return new StudentViewHolder(view);
    }

    public class StudentViewHolder extends RecyclerView.ViewHolder {
        public TextView rollNoView, nameView, notInstalledView;
        public LinearLayout rowLayout;
        public CheckBox checkBox;

        public StudentViewHolder(View view) {
            super(view);
            rollNoView = (TextView) view.findViewById(R.id.txtRollno);
            nameView = (TextView) view.findViewById(R.id.txtName);
            rowLayout = (LinearLayout) view.findViewById(R.id.student_row);
            TextView attendanceView = (TextView) view.findViewById(R.id.txtAttendance);
            checkBox = (CheckBox) view.findViewById(R.id.student_checked);
            notInstalledView = (TextView) view.findViewById(R.id.app_not_installed);
        }
    }
}
