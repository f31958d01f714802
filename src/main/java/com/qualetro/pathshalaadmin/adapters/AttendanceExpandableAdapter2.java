/*
 * Shows one collapsible section per staff member, with the employee name in the header and that
 * employee's daily attendance records as rows, and lets each row be edited and saved. Sections and
 * rows are found by indexing the map's key-set iteration order, so the map must keep its keys and
 * order while the list is shown. Binding copies record values into a row. The row's time pickers
 * and status spinner write back into the same record objects, and the save button serializes one
 * record and sends it to DailyEmployeeAttendanceUpdater. The reply comes back through the
 * WSDLEventInterface methods here, of which only WSDLFinished acts.
 */
package com.qualetro.pathshalaadmin.adapters;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;

import com.afollestad.sectionedrecyclerview.SectionedRecyclerViewAdapter;
import com.afollestad.sectionedrecyclerview.SectionedViewHolder;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.qualetro.app.utilitiesadmin.AdminHelper;
import com.qualetro.pathshala.Pathshala;
import com.qualetro.pathshala.wsdl.WSDLEventInterface;
import com.qualetro.pathshalaadmin.beans.EmployeeAttendanceModelAdmin;
import com.qualetro.pathshalaadmin.beans.ResponseAdmin;
import com.qualetro.pathshalaadmin.beans.SaveAttendanceDataAdmin;
import com.qualetro.pathshalaadmin.beans.StaffDataModelAdmin;
import com.qualetro.pathshalaadmin.common.NetworkUtils;
import com.qualetro.pathshalaadmin.webservice.DailyEmployeeAttendanceUpdater;
import com.qualetro.sums.AppLogger;
import com.qualetro.sums.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class AttendanceExpandableAdapter2 extends SectionedRecyclerViewAdapter<AttendanceExpandableAdapter2.AttendanceViewHolder>
        implements WSDLEventInterface {

    String label;
    private Activity activity;

    /**
     * Keyed by staff member, each list holds that member's attendance records in display order.
     * The constructor replaces this default with the caller's map itself rather than a copy, so
     * edits made by the rows change the caller's record objects.
     */
    private Map<StaffDataModelAdmin, List<EmployeeAttendanceModelAdmin>> attendanceByStaff = new HashMap<>();

    /**
     * Keeps the activity for toasts, dialogs and the network check, and keeps the map reference
     * for every lookup by section index.
     */
    public AttendanceExpandableAdapter2(Activity activity, Map<StaffDataModelAdmin, List<EmployeeAttendanceModelAdmin>> attendanceByStaff, boolean startExpanded) {
        this.activity = activity;
        this.attendanceByStaff = attendanceByStaff;
        this.label = label;
    }

    /**
     * When false, header clicks stop toggling their section; the holder's onClick reads this flag
     * on every header click.
     */
    private boolean collapsible = true;
    private boolean selectable = true;

    public void setCollapsible(boolean collapsible) {
        this.collapsible = collapsible;
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    /**
     * Expands every section at once through the library; if collapsible is true, header clicks can
     * collapse them again.
     */
    public void expandAll() {
        expandAllSections();
    }

    @Override
    public int getSectionCount() {
        return this.attendanceByStaff.size();
    }

    @Override
    public int getItemCount(int groupPosition) {
        // Turns the section index into a key by taking that element of the key set's array, then
        // returns the size of that key's list. For example, section 2 is the third key in
        // iteration order, and an empty list gives a header with no rows.
        return this.attendanceByStaff.get(this.attendanceByStaff.keySet().toArray()[groupPosition]).size();
    }

    @Override
    public int getItemViewType(int groupPosition, int childPosition, int viewType) {
        return super.getItemViewType(groupPosition, childPosition, viewType);
    }

    @Override
    public void onBindFooterViewHolder(AttendanceViewHolder holder, int position) {

    }

    @Override
    public void onBindHeaderViewHolder(AttendanceViewHolder holder, int position, boolean expanded) {
        // Uses the same key-set indexing as getItemCount, so header N and the rows of section N
        // belong to the same staff member.
        StaffDataModelAdmin staff = (StaffDataModelAdmin) this.attendanceByStaff.keySet().toArray()[position];

        holder.folderName.setText(staff.getEmployee_Name());
        holder.folderName.setTypeface(null, Typeface.BOLD);
        // The icon view is a TextView whose text is set to this token and coloured a fixed blue.
        holder.fileIcon.setTextColor(Color.parseColor("#0267B9"));
        holder.fileIcon.setText("{md-person}");

        // Change the direction of the caret indicator
        holder.caret.setBackgroundResource(expanded ? R.drawable.ic_collapse : R.drawable.ic_expand);
    }

    @Override
    public void onBindViewHolder(final AttendanceViewHolder viewHolder, int groupPosition, int childPosition, int type) {

        // childPosition indexes straight into the member's list; for example, section 0, row 1 is
        // the second record of the first key.
        if (this.attendanceByStaff.get(this.attendanceByStaff.keySet().toArray()[groupPosition]).size() > 0) {
            final EmployeeAttendanceModelAdmin item = this.attendanceByStaff.get(this.attendanceByStaff.keySet().toArray()[groupPosition]).get(childPosition);

            DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd",
                    Locale.ENGLISH);

            try {
                // Expects the date as yyyy-MM-dd; for example "2024-03-05" is shown as
                // "05-03-2024". If parsing fails, the label shows the raw value.
                Date date = formatter.parse(item.getAttendance_Dt());

                SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy",
                        Locale.ENGLISH);

                viewHolder.dateLabel.setText(sdf.format(date));

            } catch (Exception ex) {
                viewHolder.dateLabel.setText(item.getAttendance_Dt());
                Log.e("TAG", String.valueOf(ex.getMessage()));
            }

            // The in and out buttons show a localized prefix followed by the stored time string as
            // it is, such as "02:05 PM" after a pick.
            viewHolder.timeInButton.setText(Pathshala.getInstance().getString(R.string.sai_in_admin)
                    + item.getEntry_Time());

            viewHolder.timeOutButton.setText(Pathshala.getInstance().getString(R.string.sai_out_admin)
                    + item.getExit_Time());

            // Only "Y", in any letter case, ticks the box; "N", blank or any other value clears
            // it. The box is read directly at save time and is never written back to the record.
            if (item.getLateMark().equalsIgnoreCase("Y"))
                viewHolder.lateMarkCheck.setChecked(true);
            else
                viewHolder.lateMarkCheck.setChecked(false);

            viewHolder.reasonView.setText(item.getStatus());

            if (item.getTotal_time() != null)
                viewHolder.totalTimeView.setText(Pathshala.getInstance().getString(R.string.ffc_total_admin) + item.getTotal_time());

            // 1 --> Present
            // 2 --> Absent
            // 3 --> Leave
            // 4 --> Weekly Off
            if (item.getStatus().equalsIgnoreCase("Present"))
                viewHolder.statusSpinner.setSelection(1);
            else if (item.getStatus().equalsIgnoreCase("Absent"))
                viewHolder.statusSpinner.setSelection(2);
            else if (item.getStatus().equalsIgnoreCase("Leave"))
                viewHolder.statusSpinner.setSelection(3);
            else if (item.getStatus().equalsIgnoreCase("Weekly off"))
                viewHolder.statusSpinner.setSelection(4);
            else
                viewHolder.statusSpinner.setSelection(0);


            // The spinner's first entry is a placeholder; the choices at positions 2, 3 and 4 hide
            // the time details, and 0 or 1 shows them. A chosen status is kept in the record, so
            // the row shows it again when bound anew.
            viewHolder.statusSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                @Override
                public void onItemSelected(AdapterView<?> parent, View view,
                                           int position, long id) {
                    // Position 0 is the placeholder, so choosing it leaves the record's status
                    // unchanged; any other position stores the text the spinner shows at that
                    // position.
                    if (position > 0)
                        item.setStatus(parent.getItemAtPosition(position).toString());
                    if (position == 2 || position == 3 || position == 4)
                        viewHolder.detailsContainer.setVisibility(View.GONE);
                    else
                        viewHolder.detailsContainer.setVisibility(View.VISIBLE);

                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });


        }

    }

    @Override
    public AttendanceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = null;

        int id = -1;

        // Picks the layout from the view type: -2 gets the employee header layout, -1 gets the
        // attendance row layout, and any other type falls back to the notification item layout.
        // The holder copes with views that are missing from the chosen layout.
        switch (viewType) {
            case -2:
                id = R.layout.list_employee_header;
                break;
            case -1:
                id = R.layout.take_staff_attendance_item_admin;
                break;
            default:
                id = R.layout.notification_list_item_view_2;
                break;
        }

        v = LayoutInflater.from(parent.getContext())
                .inflate(id, parent, false);
        // The holder gets the adapter so it can reach the map, the collapsible flag and the
        // section toggling.
        return new AttendanceViewHolder(v, this);
    }

    @Override
    public void WSDLStartedRequest() {

    }

    @Override
    public void WSDLFinished(String method, String callback) {
        String logTag = "SAVE_ATTENDANCE";

        // Replies for any other method name are ignored.
        switch (method) {

            // Only the save response shows a toast; it tells of success only when the reply's row
            // says "Successfully", and otherwise that nothing was saved.
            case "App_InsertUpdateDailyEmployeeAttendance":
                // The raw reply is logged before it is parsed, so a failed save leaves its text in
                // the log.
                AppLogger.logError(logTag, callback);
                ResponseAdmin response = new ResponseAdmin(method, callback, true);
                if (response.isSuccess() && response.getResponse().contains("Successfully"))
                    Toast.makeText(activity, "AttendanceAdmin Taken Successfully !!!", Toast.LENGTH_LONG).show();
                else
                    Toast.makeText(activity, "Attendance could not be saved", Toast.LENGTH_LONG).show();
        }

    }

    @Override
    public void WSDLEndedRequest() {

    }

    @Override
    public void WSDLFinishedWithException(Exception ex) {

    }

    @Override
    public void WSDLNoInternet() {

    }

    @Override
    public void WSDLREFRESHCOLLING(String mesg) {

    }

    /**
     * One holder type serves both headers and rows. findViewById returns null for ids that the
     * inflated layout lacks, so which fields are set depends on the layout.
     */
    class AttendanceViewHolder extends SectionedViewHolder implements View.OnClickListener {

        TextView folderName;
        TextView fileIconCollapse;
        View detailsContainer;
        TextView dateLabel;
        AppCompatButton timeInButton;
        AppCompatButton timeOutButton;
        AppCompatCheckBox lateMarkCheck;
        TextView reasonView;
        TextView totalTimeView;
        Spinner statusSpinner;
        /**
         * Starts at the holder's creation time and then keeps the last time picked, so the next
         * picker on this holder opens at that time.
         */
        Calendar calendar = Calendar.getInstance();
        /**
         * Set to the chosen exit time whenever an out time is picked.
         */
        Date exitDate;
        AppCompatButton saveButton;
        AttendanceExpandableAdapter2 adapter;
        TextView fileIcon;
        ImageView caret;

        AttendanceViewHolder(View view, AttendanceExpandableAdapter2 _adapter) {
            super(view);

            TextView title = (TextView) view.findViewById(R.id.tv_title);

            this.adapter = _adapter;

            title = (TextView) view.findViewById(R.id.tv_title);
            folderName = (TextView) view.findViewById(R.id.tv_foldername);
            fileIconCollapse = (TextView) view
                    .findViewById(R.id.tv_news_content);
            TextView timeDate = (TextView) view
                    .findViewById(R.id.tv_time_date);
            TextView readUnread = (TextView) view
                    .findViewById(R.id.imgv_read_unread2);
            fileIcon = (TextView) view.findViewById(R.id.file_icon);
            caret = (ImageView) view.findViewById(R.id.caret);
            View itemLayout = (View) view.findViewById(R.id.LinearLayout1);

            dateLabel = (TextView) view.findViewById(R.id.date_label);
            timeOutButton = (AppCompatButton) view.findViewById(R.id.time_out);
            timeInButton = (AppCompatButton) view.findViewById(R.id.time_in);
            lateMarkCheck = (AppCompatCheckBox) view.findViewById(R.id.late_mark);
            ImageView presentView = (ImageView) view.findViewById(R.id.present);
            reasonView = (TextView) view.findViewById(R.id.reason);
            totalTimeView = (TextView) view.findViewById(R.id.total_time);
            statusSpinner = (Spinner) view.findViewById(R.id.attendance_status);
            saveButton = (AppCompatButton) view.findViewById(R.id.btn_save);

            detailsContainer = (View) view.findViewById(R.id.details_container);


            // The whole item view is clickable so that headers can toggle. The buttons are wired
            // only when the layout has them, which the null checks handle for header layouts.
            view.setOnClickListener(this);
            if (timeInButton != null)
                timeInButton.setOnClickListener(this);

            if (timeOutButton != null)
                timeOutButton.setOnClickListener(this);

            if (saveButton != null)
                saveButton.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // We can catch the item in the list or its children here
            if (isFooter())
                return;

            // A header toggles only when its staff member has at least one record and collapsing
            // is allowed; clicks on empty sections do nothing.
            if (isHeader()) {
                if (adapter.attendanceByStaff.get(adapter.attendanceByStaff.keySet().toArray()[getRelativePosition().section()]).size() > 0)
                    if (adapter.collapsible)
                        adapter.toggleSectionExpanded(getRelativePosition().section());
            } else {


                // Both pickers open at the time currently held by the holder's calendar.
                int hour = calendar.get(Calendar.HOUR_OF_DAY);
                int minute = calendar.get(Calendar.MINUTE);


                switch (view.getId()) {
                    case R.id.time_in:


                        // Opens a 24-hour picker. The chosen time goes into the calendar, onto the
                        // tapped button and into the record in 12-hour form with AM/PM; for
                        // example, picking 14:05 stores "02:05 PM" under an English default
                        // locale.
                        TimePickerDialog mTimePicker = new TimePickerDialog(activity, new TimePickerDialog.OnTimeSetListener() {
                            @Override
                            public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {

                                calendar.set(Calendar.HOUR_OF_DAY, selectedHour);
                                calendar.set(Calendar.MINUTE, selectedMinute);

                                // No locale is passed, so the AM/PM marker follows the device's
                                // default locale.
                                SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a");

                                ((TextView) view).setText(Pathshala.getInstance().getString(R.string.sai_in_admin) + sdf.format(calendar.getTime()));

                                // The record is looked up from the holder's position when the time
                                // is set, not when the dialog opened.
                                int groupPosition = getRelativePosition().section();


                                if (adapter.attendanceByStaff.get(adapter.attendanceByStaff.keySet().toArray()[groupPosition]).size() > 0) {
                                    EmployeeAttendanceModelAdmin record = adapter.attendanceByStaff
                                            .get(adapter.attendanceByStaff.keySet().toArray()[groupPosition])
                                            .get(getRelativePosition().relativePos());
                                    record.setEntry_Time(sdf.format(calendar.getTime()));

                                }

                            }
                        }, hour, minute, true);//Yes 24 hour time

                        mTimePicker.setTitle(Pathshala.getInstance().getString(R.string.tsa_time_in));
                        mTimePicker.show();

                        break;
                    case R.id.time_out:

                        // Same flow as the in time, but it writes the exit time and also keeps the
                        // chosen Date on the holder.
                        TimePickerDialog mOutTimePicker = new TimePickerDialog(activity, new TimePickerDialog.OnTimeSetListener() {
                            @Override
                            public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {

                                calendar.set(Calendar.HOUR_OF_DAY, selectedHour);
                                calendar.set(Calendar.MINUTE, selectedMinute);

                                SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a");

                                ((TextView) view).setText(Pathshala.getInstance().getString(R.string.sai_out_admin)
                                        + sdf.format(calendar.getTime()));

                                int groupPosition = getRelativePosition().section();


                                if (adapter.attendanceByStaff.get(adapter.attendanceByStaff.keySet().toArray()[groupPosition]).size() > 0) {
                                    EmployeeAttendanceModelAdmin record = adapter.attendanceByStaff
                                            .get(adapter.attendanceByStaff.keySet().toArray()[groupPosition])
                                            .get(getRelativePosition().relativePos());
                                    record.setExit_Time(sdf.format(calendar.getTime()));

                                    exitDate = calendar.getTime();

                                }

                            }
                        }, hour, minute, true);//Yes 24 hour time

                        mOutTimePicker.setTitle(Pathshala.getInstance().getString(R.string.tsa_time_out));
                        mOutTimePicker.show();
                        break;


                    case R.id.btn_save:

                        // Without a connection the click does nothing and shows no message.
                        if (NetworkUtils.isConnected(activity)) {
                            int groupPosition = getRelativePosition().section();

                            if (adapter.attendanceByStaff.get(adapter.attendanceByStaff.keySet().toArray()[groupPosition]).size() > 0) {
                                // Position 0 is the placeholder, so a real status must be chosen
                                // before saving; otherwise a toast asks for one.
                                if (statusSpinner.getSelectedItemPosition() > 0) {
                                    EmployeeAttendanceModelAdmin record = adapter.attendanceByStaff
                                            .get(adapter.attendanceByStaff.keySet().toArray()[groupPosition])
                                            .get(getRelativePosition().relativePos());

                                    // The server call takes a JSON array, so the single record is
                                    // wrapped in a one-element list.
                                    List<SaveAttendanceDataAdmin> saveAttendanceDatas = new ArrayList<SaveAttendanceDataAdmin>();

                                    SaveAttendanceDataAdmin saveAttendanceDataAdmin = new
                                            SaveAttendanceDataAdmin();

                                    // The times come from the record, as set by the server data or
                                    // the pickers. The late mark and status come from the row's
                                    // widgets as they stand at the click; for example, a ticked
                                    // box sends "Y".
                                    saveAttendanceDataAdmin.setAtten_Id(record.getAtten_Id());

                                    saveAttendanceDataAdmin
                                            .setEntry_Time(record.getEntry_Time());
                                    saveAttendanceDataAdmin.setExit_Time(record.getExit_Time());

                                    saveAttendanceDataAdmin
                                            .setEmp_Id(((StaffDataModelAdmin) adapter.attendanceByStaff.keySet().toArray()[groupPosition]).getEmp_Id());
                                    saveAttendanceDataAdmin.setLateMark(lateMarkCheck.isChecked() ? "Y" : "N");
                                    saveAttendanceDataAdmin.setStatus(statusSpinner.getSelectedItem().toString());

                                    saveAttendanceDatas.add(saveAttendanceDataAdmin);

                                    Gson gson = new GsonBuilder().create();
                                    // Default Gson settings leave null fields out of the JSON.
                                    String value = gson.toJson(saveAttendanceDatas);

                                    // The adapter is the callback, so the reply arrives in
                                    // WSDLFinished. The attendance id, school id and record date
                                    // are passed as separate arguments alongside the JSON.
                                    new DailyEmployeeAttendanceUpdater(adapter, activity)
                                            .insertDailyEmployeeAttendance(record.getAtten_Id(),
                                                    AdminHelper.getSchoolId(),
                                                    record.getAttendance_Dt(), value);

                                    // The section collapses as soon as the request is sent, before
                                    // the reply arrives; the toast from WSDLFinished then reports
                                    // the outcome.
                                    adapter.collapseSection(getRelativePosition().section());
                                } else {
                                    Toast.makeText(activity, "Please Select Valid Status !!!", Toast.LENGTH_LONG)
                                            .show();
                                }
                            }
                        }
                        break;
                }
            }
        }
    }
}
