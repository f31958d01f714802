/*
 * RecyclerView adapter listing students with a checkbox each, for choosing a set of students.
 * Tapping a row toggles the checkbox and stores the choice on the student's model object, and
 * getSelectedIds and getSelectedStudents read the choices back from the same list. Rows whose
 * IsActiveUser is 0 show a label in place of the checkbox unless showInactive is set.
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

import com.qualetro.pathshala.jsonmodel.AllStudentsMasterBySchoolIdModel;
import com.qualetro.sums.R;

import java.util.ArrayList;
import java.util.List;

public class StudentListAdapter2 extends RecyclerView.Adapter<StudentListAdapter2.StudentViewHolder> {

    /**
     * Held by reference; selection flags are written into these objects.
     */
    List<AllStudentsMasterBySchoolIdModel> students;
    /**
     * When true, inactive students show a checkbox like everyone else.
     */
    boolean showInactive = false;

    public StudentListAdapter2(Context context, List<AllStudentsMasterBySchoolIdModel> students, boolean showInactive) {
        this.students = students;
        this.showInactive = showInactive;
    }

    @Override
    public int getItemCount() {
        return students.size();
    }

    /**
     * Collects the ids of selected students in list order.
     */
    public List<Integer> getSelectedIds() {
        List<Integer> ids = new ArrayList<>();

        for (AllStudentsMasterBySchoolIdModel m : students) {
            if (m.isSelected()) {
                ids.add(Integer.valueOf(m.getStudent_Id()));
            }
        }

        return ids;
    }

    /**
     * Returns the selected model objects themselves, in list order.
     */
    public List<AllStudentsMasterBySchoolIdModel> getSelectedStudents() {
        List<AllStudentsMasterBySchoolIdModel> selected = new ArrayList<>();

        for (AllStudentsMasterBySchoolIdModel m : students) {
            if (m.isSelected()) {
                selected.add(m);
            }
        }
        return selected;
    }

    public class StudentViewHolder extends RecyclerView.ViewHolder {

        public TextView rollNoView;
        public TextView nameView;
        public TextView notInstalledLabel;
        public LinearLayout rowLayout;
        public CheckBox checkBox;

        public StudentViewHolder(View view) {
            super(view);

            rollNoView = view.findViewById(R.id.txtRollno);
            nameView = view.findViewById(R.id.txtName);
            notInstalledLabel = view.findViewById(R.id.app_not_installed);
            rowLayout = view.findViewById(R.id.student_row);
            TextView statusView = view.findViewById(R.id.txtAttendance);
            checkBox = view.findViewById(R.id.student_checked);
        }
    }

    @Override
    public void onBindViewHolder(final StudentViewHolder holder, final int position) {

            // String.valueOf turns the roll number into text for display.
            holder.rollNoView.setText(String.valueOf(students.get(position).getRollNo()));
            holder.rollNoView.setVisibility(View.VISIBLE);
            holder.nameView.setText(students.get(position).getStudent_Name());
            // The checkbox is reset first because holders are reused; the model's flag sets it
            // again further down.
            holder.checkBox.setChecked(false);
            // Not clickable on its own, so the row click below is what toggles it.
            holder.checkBox.setClickable(false);
        if (students.get(position).getIsActiveUser() == 0 && !showInactive) {
            holder.checkBox.setVisibility(View.GONE);
            holder.notInstalledLabel.setVisibility(View.VISIBLE);
        } else {
            holder.notInstalledLabel.setVisibility(View.GONE);
            holder.checkBox.setVisibility(View.VISIBLE);
        }

        if (students.get(position).isSelected()) {
            holder.checkBox.setChecked(true);

        }
        holder.rowLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles from the checkbox's current state and writes the matching flag onto the
                // model object.
                if (holder.checkBox.isChecked()) {
                    holder.checkBox.setChecked(false);
                    AllStudentsMasterBySchoolIdModel m = students.get(position);
                    m.setIsSelected(false);
                    students.set(position, m);
                } else {
                    holder.checkBox.setChecked(true);
                    AllStudentsMasterBySchoolIdModel m = students.get(position);
                    m.setIsSelected(true);
                    students.set(position, m);
                }
            }
        });
    }

    @Override
    public StudentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        // Inflated with attachToRoot false; RecyclerView attaches the row view itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.students_list_row, parent, false);

        return new StudentViewHolder(view);
    }
}
