/*
 * Shows students in a RecyclerView as name rows with checkboxes, where tapping a row toggles the
 * selected flag on that student's model. Selection is stored in the list items, not in the views,
 * so getSelectedStudentIds and getSelectedStudents find it by scanning the whole list and reflect
 * every toggle made through the row listener. The constructor keeps the given list by reference,
 * so the adapter and the caller share the same list.
 */
package com.qualetro.pathshalaadmin.notification3;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.qualetro.pathshalaadmin.beans.AllStudentsMasterBySchoolIdModelAdmin;
import com.qualetro.sums.R;

import java.util.ArrayList;
import java.util.List;

public class StudentListAdapter extends RecyclerView.Adapter<StudentListAdapter.StudentViewHolder> {

    List<AllStudentsMasterBySchoolIdModelAdmin> students;

    public StudentListAdapter(Context context, List<AllStudentsMasterBySchoolIdModelAdmin> studentList) {
        this.students = studentList;
    }

    @Override
    public int getItemCount() {
        return this.students.size();
    }

    /**
     * Returns the ids of the selected students in list order, or an empty list if none are
     * selected.
     */
    public List<Integer> getSelectedStudentIds() {

        List<Integer> ids = new ArrayList<Integer>();
        for (AllStudentsMasterBySchoolIdModelAdmin student : students)
        {
            if (student.isSelected())
            {
                int studentId = student.getStudent_Id();
                ids.add(Integer.valueOf(studentId));
            }
        }
        return ids;
    }

    public List<AllStudentsMasterBySchoolIdModelAdmin> getSelectedStudents() {

        List<AllStudentsMasterBySchoolIdModelAdmin> selectedStudents = new ArrayList<>();
        for (AllStudentsMasterBySchoolIdModelAdmin student : students)
        {
            if (student.isSelected())
            {
                selectedStudents.add(student);
            }
        }
        return selectedStudents;
    }

    @Override
    public void onBindViewHolder(final StudentViewHolder holder, final int position) {

        // INVISIBLE hides the roll number but keeps its space in the row layout.
        holder.rollNoView.setVisibility(View.INVISIBLE);
        holder.nameView.setText(students.get(position).getStudent_Name());

        // The box is cleared first because a recycled holder may still show the checked state of
        // the row it displayed before.
        holder.checkBox.setChecked(false);

        // The checkbox itself takes no clicks, so the row listener is the only way to change the
        // selection, and the box and the model flag change together.
        holder.checkBox.setClickable(false);

        if(students.get(position).isSelected()){
            holder.checkBox.setChecked(true);
        }

        // Tapping the row toggles the student's selection
        holder.rowLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The current checkbox state decides the toggle direction; set() writes back the
                // same model object that was changed, at the position captured when the row was
                // bound.
                if(holder.checkBox.isChecked()){
                    holder.checkBox.setChecked(false);
                    AllStudentsMasterBySchoolIdModelAdmin model = students.get(position);
                    model.setIsSelected(false);
                    students.set(position, model);
                }
                else{
                    holder.checkBox.setChecked(true);
                    AllStudentsMasterBySchoolIdModelAdmin model = students.get(position);
                    model.setIsSelected(true);
                    students.set(position, model);
                }
            }
        });

    }

    @Override
    public StudentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.students_list_row_send_notifaction_admin, parent, false);

        return new StudentViewHolder(view);
    }

    public class StudentViewHolder extends RecyclerView.ViewHolder {

        public TextView rollNoView;
        public TextView nameView;
        public LinearLayout rowLayout;
        public CheckBox checkBox;

        public StudentViewHolder(View view) {
            super(view);

            rollNoView = (TextView) view.findViewById(R.id.txtRollno);
            nameView = (TextView) view.findViewById(R.id.txtName);
            rowLayout = (LinearLayout) view.findViewById(R.id.student_row);

            // The attendance view is looked up here but is not kept in a field.
            TextView attendanceView = (TextView) view.findViewById(R.id.txtAttendance);
            checkBox = (CheckBox) view.findViewById(R.id.student_checked);
        }

    }


}
