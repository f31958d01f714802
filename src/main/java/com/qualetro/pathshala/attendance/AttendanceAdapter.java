/*
 * Shows employee attendance records in a RecyclerView as collapsible sections, one section per
 * date. The constructor keeps a descending view of a date-sorted map, so the newest date comes
 * first. Every section and item position is turned back into a map key by converting the key set
 * to an array and indexing it. Header rows show the date as dd-MM-yyyy with an expand or collapse
 * caret. Item rows show one record's name, in and out times, status icon, late mark and total
 * time, and a click on a header toggles that section.
 */
package com.qualetro.pathshala.attendance;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.sectionedrecyclerview.SectionedRecyclerViewAdapter;
import com.afollestad.sectionedrecyclerview.SectionedViewHolder;

import com.qualetro.pathshala.jsonmodel.EmployeeAttendanceModel;
import com.qualetro.sums.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

public class AttendanceAdapter extends SectionedRecyclerViewAdapter<AttendanceAdapter.AttendanceViewHolder> {

    /**
     * Keyed by date. The constructor replaces this empty HashMap with a live descending view of
     * the caller's TreeMap, so later changes to that TreeMap are seen here.
     */
    private Map<Date, List<EmployeeAttendanceModel>> groupedAttendance = new HashMap<>();
    String title;

    public AttendanceAdapter(Context context, TreeMap<Date, List<EmployeeAttendanceModel>> groupedAttendance, boolean reverse) {
        // descendingMap() reverses the TreeMap's ascending key order, so section 0 is the latest
        // date. For example, keys for the 1st, 2nd and 3rd give sections in the order 3rd, 2nd,
        // 1st.
        this.groupedAttendance = groupedAttendance.descendingMap();
        this.title = title;
    }

    @Override
    public void onBindHeaderViewHolder(AttendanceAdapter.AttendanceViewHolder holder, int positionStart, boolean isExpanded) {
        // The section index is used as an index into the key array, and because the map is
        // ordered, that array's order matches the section order. Date keys get the fixed
        // dd-MM-yyyy text, and any other key falls back to toString().
        if (groupedAttendance.keySet().toArray()[positionStart] instanceof Date) {
            DateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
            holder.dateHeaderView.setText(dateFormat.format((Date) groupedAttendance.keySet().toArray()[positionStart]));
        } else {
            holder.dateHeaderView.setText(groupedAttendance.keySet().toArray()[positionStart].toString());
        }
        holder.dateHeaderView.setTypeface(null, Typeface.BOLD);
        holder.iconView.setTextColor(Color.parseColor("#0267B9"));
        holder.iconView.setText("{md-insert-invitation}");
        // The caret follows the state passed in: the collapse drawable while the section is
        // expanded, the expand drawable while it is collapsed.
        holder.caretView.setBackgroundResource(isExpanded ? R.drawable.ic_collapse : R.drawable.ic_expand);
    }


    @Override
    public void onBindViewHolder(AttendanceAdapter.AttendanceViewHolder holder, int position, int relativePosition, int payloadType) {
        // The first index is looked up as a section key and the second as the index inside that
        // date's list. A date whose list is empty binds nothing.
        if (groupedAttendance.get(groupedAttendance.keySet().toArray()[position]).size() > 0) {
            EmployeeAttendanceModel attendanceModel = groupedAttendance.get(groupedAttendance.keySet().toArray()[position]).get(relativePosition);

            if (attendanceModel != null) {

                new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
                if (attendanceModel.getEmployee_Name() != null)
                    holder.employeeNameView.setText(attendanceModel.getEmployee_Name());
                // If status or late mark is null, equalsIgnoreCase throws. The exception is
                // printed, and the views after the failing call in this block keep whatever a
                // recycled holder showed before.
                try {
                    holder.entryTimeView.setText("In :- " + attendanceModel.getEntry_Time());
                    holder.exitTimeView.setText("Out :- " + attendanceModel.getExit_Time());
                    // Only a status equal to Present, in any letter case, gets the on-time icon.
                    // Every other value, including an empty string, gets the absent icon.
                    if (attendanceModel.getStatus().equalsIgnoreCase("Present")) {
                        holder.statusIconView.setImageResource(R.drawable.ontime);
                    } else {
                        holder.statusIconView.setImageResource(R.drawable.absent);
                    }
                    // The late mark is shown only for Y or y. GONE, rather than INVISIBLE, also
                    // removes the space it would take.
                    if (attendanceModel.getLateMark().equalsIgnoreCase("Y")) {
                        holder.lateMarkView.setVisibility(View.VISIBLE);
                    } else {
                        holder.lateMarkView.setVisibility(View.GONE);
                    }
                    holder.statusView.setText(attendanceModel.getStatus());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The total time is set only when present. Otherwise the text is cleared.
                if (attendanceModel.getTotal_time() != null) {
                    holder.totalTimeView.setText("Total :- " + attendanceModel.getTotal_time());
                } else {
                    // Clearing the text matters because holders are recycled. Without it, a
                    // previous record's total would stay on screen.
                    holder.totalTimeView.setText("");
                }
            }
        }

    }

    @Override
    public AttendanceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View type -2 inflates list_employee_header and -1 inflates staff_attendance_item2; any
        // other type gets the default layout. One holder class serves all three layouts.
        int layoutId = R.layout.notification_list_item_view_2;
        switch (viewType) {
            case -2:
                layoutId = R.layout.list_employee_header;
                break;
            case -1:
                layoutId = R.layout.staff_attendance_item2;
                break;
            default:
                layoutId = R.layout.notification_list_item_view_2;
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        return new AttendanceViewHolder(view, this);
    }

    /**
     * Nothing is bound here, so a footer row shows its layout as inflated.
     */
    @Override
    public void onBindFooterViewHolder(AttendanceAdapter.AttendanceViewHolder holder, int position) {

    }


    /**
     * Delegates unchanged to the base class, so onCreateViewHolder receives the base class's own
     * view types.
     */
    @Override
    public int getItemViewType(int groupViewType, int childViewType, int groupPosition) {
        return super.getItemViewType(groupViewType, childViewType, groupPosition);
    }

    @Override
    public int getItemCount(int groupPosition) {
        // Looks up the section's key by index, as the bind methods do. The count is that date's
        // list size, so a date with an empty list gives a zero-item section.
        return this.groupedAttendance.get(groupedAttendance.keySet().toArray()[groupPosition]).size();
    }

    @Override
    public int getSectionCount() {
        // One section per distinct date key in the map.
        return groupedAttendance.size();
    }


    /**
     * Serves header, record and default rows alike. Each findViewById that finds no matching id in
     * the inflated layout leaves its field null.
     */
    class AttendanceViewHolder extends SectionedViewHolder implements View.OnClickListener {
        TextView dateHeaderView;

        AttendanceAdapter adapter;
        TextView iconView;
        ImageView caretView;

        TextView employeeNameView;
        TextView exitTimeView;
        TextView entryTimeView;
        TextView lateMarkView;
        ImageView statusIconView;
        TextView statusView;
        TextView totalTimeView;


        AttendanceViewHolder(View itemView, AttendanceAdapter adapter) {
            super(itemView);
            TextView tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            this.adapter = adapter;
            TextView nameView = (TextView) itemView.findViewById(R.id.tv_title);
            // The header views are looked up in every layout. On record rows they come back null,
            // and only onBindHeaderViewHolder uses them.
            dateHeaderView = (TextView) itemView.findViewById(R.id.tv_foldername);
            TextView tv_news_content = (TextView) itemView.findViewById(R.id.tv_news_content);
            TextView tv_time_date = (TextView) itemView.findViewById(R.id.tv_time_date);
            TextView imgv_read_unread2 = (TextView) itemView.findViewById(R.id.imgv_read_unread2);
            iconView = (TextView) itemView.findViewById(R.id.file_icon);
            caretView = (ImageView) itemView.findViewById(R.id.caret);
            itemView.findViewById(R.id.LinearLayout1);

            employeeNameView = (TextView) itemView.findViewById(R.id.date_label);
            exitTimeView = (TextView) itemView.findViewById(R.id.time_out);
            entryTimeView = (TextView) itemView.findViewById(R.id.time_in);
            lateMarkView = (TextView) itemView.findViewById(R.id.late_mark);
            statusIconView = (ImageView) itemView.findViewById(R.id.present);
            statusView = (TextView) itemView.findViewById(R.id.reason);
            totalTimeView = (TextView) itemView.findViewById(R.id.total_time);

            // The whole row is clickable, but onClick acts only on header rows.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Footer clicks are ignored. A header click toggles the section that
            // getRelativePosition() reports, and record clicks fall through without effect.
            if (isFooter()) {
                return;
            }
            if (isHeader()) {
                adapter.toggleSectionExpanded(getRelativePosition().section());
            }
        }
    }
}
