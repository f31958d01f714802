package com.qualetro.pathshalaadmin.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.qualetro.pathshalaadmin.beans.StudentAttendanceModelAdmin;
import com.qualetro.sums.R;

import java.util.List;

/**
 * Consolidated attendance rows: class and division, subject and faculty, with the total, present
 * and absent student counts of each.
 */
public class StudentAttendanceReportAdapter extends RecyclerView.Adapter<StudentAttendanceReportAdapter.ReportViewHolder> {

    Context context;
    List<StudentAttendanceModelAdmin> rows;

    public StudentAttendanceReportAdapter(Context context, List<StudentAttendanceModelAdmin> rows) {
        this.context = context;
        this.rows = rows;
    }

    @Override
    public ReportViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.student_attendance_report_item_admin, parent, false);
        return new ReportViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ReportViewHolder holder, int position) {
        StudentAttendanceModelAdmin row = rows.get(position);
        holder.classDetails.setText(row.getmClass() + " - " + row.getDivision());
        holder.subject.setText(row.getSubject() + (row.getEmp_Name() != null ? " (" + row.getEmp_Name() + ")" : ""));
        holder.total.setText(context.getString(R.string.total_students_label_admin) + (int) row.getTotal_Students());
        holder.present.setText(context.getString(R.string.present_label_admin) + (int) row.getPresent_Students());
        holder.absent.setText(context.getString(R.string.absent_label_admin) + (int) row.getAbsent_Students());
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    static class ReportViewHolder extends RecyclerView.ViewHolder {
        TextView classDetails, subject, total, present, absent;

        ReportViewHolder(View view) {
            super(view);
            classDetails = (TextView) view.findViewById(R.id.class_details);
            subject = (TextView) view.findViewById(R.id.tv_subject);
            total = (TextView) view.findViewById(R.id.tv_total);
            present = (TextView) view.findViewById(R.id.tv_present);
            absent = (TextView) view.findViewById(R.id.tv_absent);
        }
    }
}
