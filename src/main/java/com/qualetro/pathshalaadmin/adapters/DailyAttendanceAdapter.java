/*
 * The caller's list is kept, and its records are edited in place, so the caller sees every status
 * change. In editable mode a tap flips a record's status and notifies the listener. The owner
 * calls countStatuses before reading the counts, and uses getAttendanceRecords to build what is
 * sent. Taps never update the counts; they change only when countStatuses runs.
 */
package com.qualetro.pathshalaadmin.adapters;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.qualetro.pathshalaadmin.beans.AttendanceDailyModelAdmin;
import com.qualetro.pathshalaadmin.beans.SAttendanceModelAdmin;
import com.qualetro.sums.R;

import java.util.ArrayList;
import java.util.List;

/**
 * One row per student of a lecture. When taking attendance a tap on a row switches its status
 * between present (P) and absent (A), a student not yet marked counting as present; the report
 * view shows the student's own status.
 */
public class DailyAttendanceAdapter extends RecyclerView.Adapter<DailyAttendanceAdapter.StudentViewHolder> {

    /**
     * Called after each tap that changes a status, so the owner can recount or refresh its totals.
     */
    public interface DataChangeListener {
        void onDataChanged();
    }

    Context context;
    List<AttendanceDailyModelAdmin> records;
    DataChangeListener listener;
    boolean editable;
    /**
     * These hold values only after countStatuses has run; before its first call they are zero.
     */
    int presentCount = 0;
    int absentCount = 0;

    public DailyAttendanceAdapter(Context context, List<AttendanceDailyModelAdmin> records, DataChangeListener listener, boolean editable) {
        this.context = context;
        this.records = records;
        this.listener = listener;
        this.editable = editable;
        for (AttendanceDailyModelAdmin record : records) {
            // When editable, records with a null or empty status are set to "P" in the caller's
            // list; in report mode blanks stay blank.
            if (editable && TextUtils.isEmpty(record.getStatus())) {
                record.setStatus("P");
            }
        }
    }

    @Override
    public StudentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.student_attendance_row_admin, parent, false);
        return new StudentViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final StudentViewHolder holder, int position) {
        final AttendanceDailyModelAdmin record = records.get(position);
        holder.rollNo.setText(record.getRollNo());
        holder.name.setText(record.getStudent_Name());
        // Report mode shows the raw status in plain black text and clears any click listener, so
        // rows cannot be toggled.
        if (!editable) {
            holder.status.setBackgroundColor(Color.TRANSPARENT);
            holder.status.setTextColor(Color.BLACK);
            holder.status.setText(record.getStatus());
            holder.itemView.setOnClickListener(null);
            return;
        }
        showStatus(holder.status, record.getStatus());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only "P", in any case, becomes "A"; every other status becomes "P". For example,
                // "p" gives "A", while "a" or an empty status gives "P".
                record.setStatus("P".equalsIgnoreCase(record.getStatus()) ? "A" : "P");
                showStatus(holder.status, record.getStatus());
                if (listener != null) {
                    listener.onDataChanged();
                }
            }
        });
    }

    private void showStatus(TextView view, String status) {
        view.setTextColor(Color.WHITE);
        view.setText(status);
        // Green for P in any case, dark red for every other status.
        view.setBackgroundColor("P".equalsIgnoreCase(status) ? Color.parseColor("#2f9f3e") : Color.parseColor("#9f1214"));
    }

    @Override
    public int getItemCount() {
        return records.size();
    }

    public void countStatuses() {
        // The counts are reset first so repeated calls do not add up. Only P and A are counted,
        // ignoring case, and any other status falls in neither. For example, P, a, blank, P gives
        // 2 present and 1 absent.
        presentCount = 0;
        absentCount = 0;
        for (AttendanceDailyModelAdmin record : records) {
            if ("P".equalsIgnoreCase(record.getStatus())) {
                presentCount++;
            } else if ("A".equalsIgnoreCase(record.getStatus())) {
                absentCount++;
            }
        }
    }

    public int getPresentCount() {
        return presentCount;
    }

    public int getAbsentCount() {
        return absentCount;
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<AttendanceDailyModelAdmin> getDailyRecords() {
        return records;
    }

    /**
     * The rows as they are sent to the server: Id, StudentID and the status as AttendanceString.
     */
    public List<SAttendanceModelAdmin> getAttendanceRecords() {
        // Builds a new list on each call from the current statuses, one entry per record in list
        // order.
        List<SAttendanceModelAdmin> list = new ArrayList<>();
        for (AttendanceDailyModelAdmin record : records) {
            SAttendanceModelAdmin a = new SAttendanceModelAdmin();
            a.setId(record.getId());
            a.setStudentID(record.getStudent_Id());
            a.setAttendanceString(record.getStatus());
            list.add(a);
        }
        return list;
    }

    static class StudentViewHolder extends RecyclerView.ViewHolder {
        TextView rollNo, name, status;

        StudentViewHolder(View view) {
            super(view);
            rollNo = (TextView) view.findViewById(R.id.txtRollno);
            name = (TextView) view.findViewById(R.id.txtName);
            status = (TextView) view.findViewById(R.id.txtAttendance);
        }
    }
}
