/*
 * Shows one row per student record with roll number, name, attendance status and a marks field,
 * and keeps the shared records list in step with what the user taps and types. When marks entry is
 * enabled, tapping a row cycles the status P to A to NA and back to P. Each tap sets the record's
 * status, clears or disables the marks field and then notifies the DataChangeListener. Typed marks
 * are checked against the record's maximum marks and written into the record as the text changes.
 * getExamMarks then turns the edited records into one ExamMarksEntryModel each, carrying student
 * id, status and marks.
 */
package com.qualetro.pathshala.adapters;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.qualetro.pathshala.jsonmodel.AttendanceDailyModel;
import com.qualetro.pathshala.jsonmodel.ExamMarksEntryModel;
import com.qualetro.sums.R;

import java.util.ArrayList;
import java.util.List;

public class AttendanceMarksAdapter extends RecyclerView.Adapter<AttendanceMarksAdapter.MarksViewHolder> {
    Context context;
    /**
     * When false, the status badge is neither coloured nor relabelled on bind, and row taps do
     * nothing.
     */
    boolean marksEnabled = false;
    /**
     * Held by reference and not copied, so status and marks edits land directly in the caller's
     * model objects.
     */
    List<AttendanceDailyModel> records;
    /**
     * Called after each status change made by a tap; may be null.
     */
    DataChangeListener listener;

    public AttendanceMarksAdapter(Context context, List<AttendanceDailyModel> records, DataChangeListener listener, boolean marksEnabled) {
        this.context = context;
        this.records = records;
        this.marksEnabled = marksEnabled;
        setDataChangeListener(listener);
    }

    @Override
    public int getItemCount() {
        return records.size();
    }

    /**
     * Returns the same list the adapter edits, so it already holds every tap and typed mark.
     */
    public List<AttendanceDailyModel> getRecords() {
        return records;
    }

    /**
     * Builds a new list in the same order as records, copying only student id, status and marks
     * given from each; an empty records list gives an empty result.
     */
    public List<ExamMarksEntryModel> getExamMarks() {
        List<ExamMarksEntryModel> examMarksEntryModels = new ArrayList<>();

        for (AttendanceDailyModel model : records) {
            ExamMarksEntryModel examMarksEntryModel = new ExamMarksEntryModel();
            examMarksEntryModel.setStudent_Id(model.getStudent_Id());
            examMarksEntryModel.setStatus(model.getStatus());
            examMarksEntryModel.setMarks_Given(model.getMarks_Given());

            examMarksEntryModels.add(examMarksEntryModel);
        }

        return examMarksEntryModels;
    }

    @Override
    public void onBindViewHolder(MarksViewHolder holder, int i) {

        // Appending "" turns the value into a string before it reaches setText.
        holder.rollNoView.setText(records.get(i).getRollNo() + "");
        holder.nameView.setText(records.get(i).getStudent_Name());
        holder.marksEdit.setText(records.get(i).getMarks_Given() + "");

        // In marks mode the badge is relabelled and coloured from the record's status; a status
        // other than P, A or NA leaves the badge as the recycled view last showed it.
        if (marksEnabled) {

            holder.attendanceView.setTextColor(Color.WHITE);
            if (this.records.get(i).getStatus().equalsIgnoreCase("P")) {
                holder.attendanceView.setBackgroundColor(Color.parseColor("#2f9f3e"));
                holder.attendanceView.setText("P");
            } else if (this.records.get(i).getStatus().equalsIgnoreCase("A")) {
                holder.attendanceView.setBackgroundColor(Color.parseColor("#9f1214"));
                holder.attendanceView.setText("A");
            } else if (this.records.get(i).getStatus().equalsIgnoreCase("NA")) {
                holder.attendanceView.setBackgroundColor(Color.parseColor("#9f1214"));
                holder.attendanceView.setText("NA");
            }

        } else {
            holder.attendanceView.setTextColor(Color.BLACK);
        }


        // The bind-time index is captured; the click handler writes into records at this index.
        final int position = i;
        holder.rowLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Outside marks mode a tap changes nothing and the listener is not called.
                if (marksEnabled) {


                    // The next status is chosen from the badge text rather than the record, and
                    // the two are kept equal by setting both in each branch.
                    if (holder.attendanceView.getText().toString().equalsIgnoreCase("P")) {
                        holder.attendanceView.setText("A");
                        holder.attendanceView.setBackgroundColor(Color.parseColor("#9f1214"));

                        // An absent student's field is disabled and set to "0"; that setText fires
                        // the TextWatcher, which stores 0 in the record.
                        holder.marksEdit.setEnabled(false);
                        holder.marksEdit.setText("0");

                        AttendanceDailyModel model = records.get(position);
                        model.setStatus("A");

                        records.set(position, model);


                    } else if (holder.attendanceView.getText().toString().equalsIgnoreCase("A")) {
                        holder.attendanceView.setText("NA");
                        holder.attendanceView.setBackgroundColor(Color.parseColor("#9f1214"));

                        // The empty text fires the watcher, which stores 0, and the following "0"
                        // stores 0 again.
                        holder.marksEdit.setText("");
                        holder.marksEdit.setEnabled(false);
                        holder.marksEdit.setText("0");

                        AttendanceDailyModel model = records.get(position);
                        model.setStatus("NA");

                        records.set(position, model);

                    } else if (holder.attendanceView.getText().toString().equalsIgnoreCase("NA")) {
                        holder.attendanceView.setText("P");
                        holder.attendanceView.setBackgroundColor(Color.parseColor("#2f9f3e"));

                        // Returning to P empties the field, which stores 0 through the watcher,
                        // and re-enables it for typing.
                        holder.marksEdit.setText("");
                        holder.marksEdit.setEnabled(true);

                        AttendanceDailyModel model = records.get(position);
                        model.setStatus("P");

                        records.set(position, model);
                    }

                    DataChangeListener dataChangeListener = listener;
                    if (dataChangeListener != null) {
                        dataChangeListener.onDataChanged();
                    }
                }
            }
        });

        // Runs after the badge text was set, so in marks mode it follows the record's status; only
        // "A" disables the field, and a row showing "NA" stays editable here.
        if (holder.attendanceView.getText().toString().equalsIgnoreCase("A")) {
            holder.marksEdit.setEnabled(false);
        } else {
            holder.marksEdit.setEnabled(true);
        }
    }

    @Override
    public MarksViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.student_marks_row, viewGroup, false);
        return new MarksViewHolder(view);
    }

    /**
     * Replaces any earlier listener; passing null turns notifications off.
     */
    public void setDataChangeListener(DataChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Notified only after a row tap changes a status, not when marks are typed.
     */
    public interface DataChangeListener {
        public void onDataChanged();
    }

    /**
     * An inner class, so its watcher can reach the adapter's records and context.
     */
    public class MarksViewHolder extends RecyclerView.ViewHolder {
        public TextView rollNoView, nameView;
        public LinearLayout rowLayout;
        public TextView attendanceView;
        public EditText marksEdit;

        public MarksViewHolder(View view) {
            super(view);
            rollNoView = (TextView) view.findViewById(R.id.txtRollno);
            nameView = (TextView) view.findViewById(R.id.txtName);
            rowLayout = (LinearLayout) view.findViewById(R.id.student_row);
            attendanceView = (TextView) view.findViewById(R.id.txtAttendance);
            marksEdit = (EditText) view.findViewById(R.id.marks);

            // The watcher is attached once per holder and writes into whichever record the holder
            // is bound to at that moment, found through getAdapterPosition.
            marksEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (marksEdit.getText().length() > 0) {
                        try {
                            // If getAdapterPosition returns NO_POSITION (-1), records.get throws
                            // and the catch below swallows it, leaving the record unchanged.
                            double maxMarks = records.get(getAdapterPosition()).getMax_marks();
                            // Any positive value keeps focus on this field.
                            if (Double.parseDouble(marksEdit.getText().toString()) > 0) {
                                marksEdit.requestFocus();
                            }

                            // A value above the maximum is cleared with a toast. For example, with
                            // max 50, typing "55" empties the field, the watcher runs again on the
                            // empty text and stores 0. Otherwise the text is parsed as an int, so
                            // "12.5" passes the double check but throws in Integer.parseInt and
                            // the record keeps its earlier value.
                            if (Double.parseDouble(marksEdit.getText().toString()) > maxMarks) {
                                marksEdit.setText("");
                                Toast.makeText(context, "Entered marks is greater then maximum marks.", Toast.LENGTH_SHORT).show();
                            } else {
                                records.get(getAdapterPosition()).setMarks_Given(Integer.parseInt(marksEdit.getText().toString()));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // An empty field counts as 0 marks.
                        try {
                            records.get(getAdapterPosition()).setMarks_Given(0);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            // Selecting all the text on focus lets typing replace the current value instead of
            // appending to it.
            marksEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        marksEdit.setSelection(0, marksEdit.getText().length());
                    }
                }
            });
        }
    }
}
