/*
 * The caller's map is kept, not copied, and dates holds its keys in the map's own iteration order,
 * so section order follows the map (ascending for a sorted map, for example). The sectioned base
 * adapter turns section and row counts into positions and calls the header and row binders.
 * prepareAllEmployeeItems and prepareSingleEmployeeItems switch the row title and re-read the
 * keys, which also picks up dates the caller has added to the map since.
 */
package com.qualetro.pathshalaadmin.adapters;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.sectionedrecyclerview.SectionedRecyclerViewAdapter;
import com.afollestad.sectionedrecyclerview.SectionedViewHolder;
import com.qualetro.pathshalaadmin.beans.EmployeeAttendanceModelAdmin;
import com.qualetro.sums.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Staff attendance report grouped by date: one header a day, under it one row an attendance
 * record (employee, status, in and out time, late mark). With a single employee chosen, the rows
 * leave the name out.
 */
public class AttendanceExpandableAdapter extends SectionedRecyclerViewAdapter<AttendanceExpandableAdapter.AttendanceViewHolder> {

    private Activity activity;
    private Map<Date, List<EmployeeAttendanceModelAdmin>> attendanceByDate;
    private List<Date> dates = new ArrayList<>();
    private boolean editable;
    /**
     * When false, header taps neither expand nor collapse sections.
     */
    private boolean selectable = true;
    /**
     * Chooses the row title: the employee name when true, the record's date string when false.
     */
    private boolean showEmployeeName;

    public AttendanceExpandableAdapter(Activity activity, Map<Date, List<EmployeeAttendanceModelAdmin>> attendanceByDate, boolean editable, boolean showEmployeeName) {
        this.activity = activity;
        this.attendanceByDate = attendanceByDate;
        this.editable = editable;
        this.showEmployeeName = showEmployeeName;
        this.dates.addAll(attendanceByDate.keySet());
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    public void prepareAllEmployeeItems() {
        showEmployeeName = true;
        refreshDates();
    }

    public void prepareSingleEmployeeItems() {
        showEmployeeName = false;
        refreshDates();
    }

    /**
     * Re-reading the keys keeps the sections in step with the shared map before the full redraw.
     */
    private void refreshDates() {
        dates.clear();
        dates.addAll(attendanceByDate.keySet());
        notifyDataSetChanged();
    }

    @Override
    public int getSectionCount() {
        return dates.size();
    }

    @Override
    public int getItemCount(int section) {
        // Every date key must map to a non-null list; that list's size is the section's row count.
        return attendanceByDate.get(dates.get(section)).size();
    }

    @Override
    public void onBindHeaderViewHolder(AttendanceViewHolder holder, int section, boolean expanded) {
        // Locale.ENGLISH keeps the weekday name in English whatever the device language. The
        // header reads day-month-year followed by the weekday in brackets.
        holder.title.setText(new SimpleDateFormat("dd-MM-yyyy (EEEE)", Locale.ENGLISH).format(dates.get(section)));
        holder.title.setTypeface(null, Typeface.BOLD);
        // The caret shows the collapse icon on an expanded section and the expand icon on a
        // collapsed one.
        holder.caret.setBackgroundResource(expanded ? R.drawable.ic_collapse : R.drawable.ic_expand);
    }

    @Override
    public void onBindFooterViewHolder(AttendanceViewHolder holder, int section) {
    }

    @Override
    public void onBindViewHolder(AttendanceViewHolder holder, int section, int relativePosition, int absolutePosition) {
        EmployeeAttendanceModelAdmin record = attendanceByDate.get(dates.get(section)).get(relativePosition);
        // In single-employee mode the record's own date string takes the place of the name.
        holder.title.setText(showEmployeeName ? record.getEmployee_Name() : record.getAttendance_Dt());
        holder.status.setText(record.getStatus());
        // The line reads in-label, entry time, out-label and exit time, separated by spaces. The
        // late label is appended only when LateMark equals "Y" ignoring case; any other value,
        // including null, adds nothing.
        holder.times.setText(activity.getString(R.string.in_label_admin) + " " + record.getEntry_Time() + "   "
                + activity.getString(R.string.out_label_admin) + " " + record.getExit_Time()
                + ("Y".equalsIgnoreCase(record.getLateMark()) ? "   " + activity.getString(R.string.late_mark_label_admin) : ""));
    }

    @Override
    public AttendanceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only headers get the header layout; every other view type, footers included, gets the
        // row layout.
        int id = viewType == VIEW_TYPE_HEADER ? R.layout.staff_attendance_date_header_admin : R.layout.staff_attendance_report_item_admin;
        View v = LayoutInflater.from(parent.getContext()).inflate(id, parent, false);
        return new AttendanceViewHolder(v, this);
    }

    static class AttendanceViewHolder extends SectionedViewHolder implements View.OnClickListener {
        TextView title, status, times;
        ImageView caret;
        AttendanceExpandableAdapter adapter;

        AttendanceViewHolder(View view, AttendanceExpandableAdapter adapter) {
            super(view);
            this.adapter = adapter;
            title = (TextView) view.findViewById(R.id.tv_title);
            status = (TextView) view.findViewById(R.id.status);
            times = (TextView) view.findViewById(R.id.tv_time);
            caret = (ImageView) view.findViewById(R.id.caret);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Every view gets this listener, but only header rows act on a tap, and only while the
            // adapter is selectable.
            if (isHeader() && adapter.selectable) {
                adapter.toggleSectionExpanded(getRelativePosition().section());
            }
        }
    }
}
