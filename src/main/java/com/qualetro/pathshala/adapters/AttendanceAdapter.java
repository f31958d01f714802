/*
 * RecyclerView adapter for a class's daily attendance list. A read-only adapter shows each
 * student's present/total counts. An editable one shows a coloured status badge that cycles
 * through the configured short codes when the row is tapped. Statuses live on the model objects,
 * and each row's status and absent reason are also kept in a JSON array that filterByStatus builds
 * from the rows shown, in the same order as models. A tap updates the model, the JSON entry at the
 * same position and the listener. The totals change only when recountStatuses runs, and notes
 * typed in the dialog go only into the JSON array.
 */
package com.qualetro.pathshala.adapters;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.qualetro.pathshala.Pathshala;
import com.qualetro.pathshala.activity.AttendanceFragment2;
import com.qualetro.pathshala.common.AppHelper;
import com.qualetro.pathshala.jsonmodel.Attendance;
import com.qualetro.pathshala.jsonmodel.AttendanceDailyModel;
import com.qualetro.sums.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AttendanceAdapter extends RecyclerView.Adapter<AttendanceAdapter.AttendanceViewHolder> {

    /**
     * Used to build and inflate the note dialog.
     */
    Context context;
    /**
     * Rows currently shown; adapter positions, and indices into attendanceArray, refer to this
     * list.
     */
    List<AttendanceDailyModel> models;
    // The whole roster; models holds the rows shown, which filterByStatus may narrow.
    List<AttendanceDailyModel> allModels;
    /**
     * Totals set by recountStatuses only; a tap does not change them.
     */
    int absentCount = 0;
    int presentCount = 0;
    /**
     * Chooses between the read-only count display and the tappable status badge.
     */
    boolean editable = false;

    /**
     * One JSON object per shown row, in the order of models; null until filterByStatus runs or a
     * tap creates an empty one.
     */
    private JSONArray attendanceArray;
    /**
     * Holds the text of the last note saved from the dialog.
     */
    private String noteText = "";

    /**
     * Called after a tap changes a row's status; may be null.
     */
    OnDataChangedListener listener;

    /**
     * models and allModels start as the same list reference, so a set on models during a tap also
     * writes allModels until filterByStatus gives models a list of its own.
     */
    public AttendanceAdapter(Context context, List<AttendanceDailyModel> models,
                             OnDataChangedListener listener, boolean editable) {

        this.context = context;
        this.models = models;
        this.allModels = models;
        this.absentCount = 0;
        this.presentCount = 0;
        this.editable = editable;
        setListener(listener);
    }

    /**
     * Each model becomes an object with the keys Id, StudentID, AttendanceString and AbsentReason;
     * a null or empty note is written as "".
     */
    private JSONArray toJsonArray(List<AttendanceDailyModel> list) {
        JSONArray a = new JSONArray();
        for (AttendanceDailyModel m : list) {
            JSONObject o = new JSONObject();

            try {
                o.put("Id", m.getId());
                o.put("StudentID", m.getStudent_Id());
                o.put("AttendanceString", m.getStatus());
                o.put("AbsentReason", TextUtils.isEmpty(m.getNote()) ? "" : m.getNote());

                a.put(o);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return a;
    }

    /**
     * Save writes the typed text into AbsentReason at this position through updateNote; Cancel
     * discards it. The position is the one captured when the row was bound.
     */
    private void showNoteDialog(final int position) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        final View dialogueView = inflater.inflate(R.layout.popup_layout_note, null);
        final EditText noteEditText = dialogueView.findViewById(R.id.noteEditText);
        final Button saveButton = dialogueView.findViewById(R.id.saveButton);
        final Button cancelButton = dialogueView.findViewById(R.id.cancelButton);
        dialogBuilder.setView(dialogueView);
        final AlertDialog dialog = dialogBuilder.create();
        // The dialog opens with the note already stored for this row, if any.
        JSONObject current = attendanceArray == null ? null : attendanceArray.optJSONObject(position);
        noteEditText.setText(current == null ? "" : current.optString("AbsentReason", ""));
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                noteText = noteEditText.getText().toString();
                updateNote(position, noteText);
                dialog.dismiss();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Overwrites AttendanceString of the object at index and puts the same object back; if the
     * array has no object there, getJSONObject throws and the exception is caught and logged.
     */
    private void updateStatus(int index, String status) {
        try {
            JSONObject o = attendanceArray.getJSONObject(index);
            o.put("AttendanceString", status);
            attendanceArray.put(index, o);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * An index outside the array is ignored without error.
     */
    public void updateNote(int index, String note) {
        if(index < 0 || index >= attendanceArray.length())
            return;
            try {
                JSONObject o = attendanceArray.getJSONObject(index);
                o.put("AbsentReason", note);
                attendanceArray.put(index, o);
            } catch (JSONException e) {
                e.printStackTrace();
            }
    }

    @Override
    public int getItemCount() {

        // Counts shown rows, so after filtering this is smaller than the roster.
        return models.size();
    }


    /**
     * Lets the host react to a status change made by tapping a row.
     */
    public interface OnDataChangedListener
    {
        void onDataChanged();
    }

    /**
     * With hidePresent set, rows whose status is P or null are left out of the rows shown;
     * otherwise every row of the roster is shown again.
     */
    public void filterByStatus(boolean hidePresent) {
        List<AttendanceDailyModel> list = new ArrayList<>();

        for (AttendanceDailyModel m : allModels) {
            if (hidePresent && (m.getStatus() == null ||
                    m.getStatus().equalsIgnoreCase("P"))) {
                continue;
            }
            list.add(m);
        }
        // The array is rebuilt from the model values, so AbsentReason is reset to each model's own
        // note and any note saved only through the dialog is replaced.
        attendanceArray = toJsonArray(list);
        this.models = list;
        // A full refresh is needed because the backing list was swapped out.
        notifyDataSetChanged();
    }

    /**
     * Builds request objects from the whole roster, rows hidden by filterByStatus included,
     * replacing a null note with "". Notes entered through the dialog are not included.
     */
    public List<Attendance> toAttendanceList() {
        List<Attendance> list = new ArrayList<>();
        for (AttendanceDailyModel m : allModels) {
            Attendance a = new Attendance();
            a.setId(m.getId());
            a.setStudentID(m.getStudent_Id());
            a.setAttendanceString(m.getStatus());
            if (m.getNote() != null ) {
                a.setAbsentReason(m.getNote());
            } else {
                a.setAbsentReason("");
            }
            list.add(a);
        }
        return list;
    }

    /**
     * Returns the live list of shown rows, not a copy.
     */
    public List<AttendanceDailyModel> getModels() {
        return models;
    }

    /**
     * May be null if filterByStatus has never run.
     */
    public JSONArray getAttendanceArray() {
        return attendanceArray;
    }

    /**
     * Reflects the last recountStatuses call.
     */
    public int getAbsentCount() {
        return absentCount;
    }

    public int getPresentCount() {
        return presentCount;
    }

    /**
     * Caches the views of one student_list_row.
     */
    public class AttendanceViewHolder extends RecyclerView.ViewHolder {

        public TextView rollNoView;
        public TextView nameView;
        public LinearLayout rowLayout;
        public TextView statusView;
        public ImageView calendarButton;


        public AttendanceViewHolder(View view) {
            super(view);

            rollNoView = (TextView) view.findViewById(R.id.txtRollno);
            nameView = (TextView) view.findViewById(R.id.txtName);
            rowLayout = (LinearLayout) view.findViewById(R.id.student_row);
            statusView = (TextView) view.findViewById(R.id.txtAttendance);
            LinearLayout student_row1 = view.findViewById(R.id.student_row1);
            // Icon that opens the note dialog; hidden unless the row's status and the settings
            // allow a note.
            calendarButton = view.findViewById(R.id.calenderbtn);
        }
    }


    @Override
    public void onBindViewHolder(final AttendanceViewHolder holder, final int position) {
        AttendanceDailyModel am = models.get(position);
        holder.rollNoView.setText(models.get(position).getRollNo());
        // Only the values 0 and 1 set the name text; 1 draws it in red.
        if (am.getContiAbsentStatus() == 0) {
            holder.nameView.setTextColor(Color.parseColor("#000000"));
            holder.nameView.setText(models.get(position).getStudent_Name());
        }
        if (am.getContiAbsentStatus() == 1) {
            holder.nameView.setTextColor(Color.parseColor("#D32F2F"));
            holder.nameView.setText(models.get(position).getStudent_Name());
        }
        // Hidden by default; shown later only for A, HD or N/A when notes are enabled and
        // AttendanceFragment2.attendanceSubmitted is true.
        holder.calendarButton.setVisibility(View.INVISIBLE);
        if (!editable) {
            holder.statusView.setTextColor(Color.parseColor("#000000"));
            // Read-only mode shows counts, e.g. 18 present of 20 gives "18/20".
            holder.statusView.setText(models.get(position).getPresent_Count() +"/"+models.get(position).getTotal_Count());
        } else {
            boolean noteEnabled = AppHelper.getAttendanceNotes();
            String[] shortCodes = AppHelper.getShortCodes();
            holder.statusView.setTextColor(Color.WHITE);
            // Badge colours: P green, A dark red, HD and N/A red. The text comes from string
            // resources, not from the code itself.
            if (models.get(position).getStatus() != null ) {
                if (models.get(position).getStatus().equalsIgnoreCase("P")) {
                    holder.statusView.setBackgroundColor(Color.parseColor("#2f9f3e"));
                    holder.statusView.setText(Pathshala.getInstance().getString(R.string.sl_p));
                    holder.calendarButton.setVisibility(View.INVISIBLE);
                } else if ( models.get(position).getStatus().equalsIgnoreCase("A")) {
                    holder.statusView.setBackgroundColor(Color.parseColor("#9f1214"));
                    holder.statusView.setText(Pathshala.getInstance().getString(R.string.sl_a));
                    if (noteEnabled && AttendanceFragment2.attendanceSubmitted) {
                        holder.calendarButton.setVisibility(View.VISIBLE);
                    }
                    else
                        holder.calendarButton.setVisibility(View.INVISIBLE);
                } else if ( models.get(position).getStatus().equalsIgnoreCase("HD")) {
                    holder.statusView.setBackgroundColor(Color.parseColor("#E53935"));
                    holder.statusView.setText(Pathshala.getInstance().getString(R.string.sl_h));
                    if (noteEnabled  && AttendanceFragment2.attendanceSubmitted) {
                        holder.calendarButton.setVisibility(View.VISIBLE);
                    }
                    else
                        holder.calendarButton.setVisibility(View.INVISIBLE);
                } else if (models.get(position).getStatus().equalsIgnoreCase("N/A")) {
                    holder.statusView.setBackgroundColor(Color.parseColor("#E53935"));
                    holder.statusView.setText(Pathshala.getInstance().getString(R.string.sl_na));
                    if (noteEnabled && AttendanceFragment2.attendanceSubmitted) {
                        holder.calendarButton.setVisibility(View.VISIBLE);
                    }
                    else
                        holder.calendarButton.setVisibility(View.INVISIBLE);
                }
            }
            // Attached whether or not the icon is visible; it opens the note dialog for this row's
            // position.
            holder.calendarButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showNoteDialog(position);
                }
            });
        }

        // Tapping a row cycles its status to the next configured attendance code
        holder.rowLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Settings are read at tap time, so changes made after the row was bound still
                // apply.
                boolean noteEnabled = AppHelper.getAttendanceNotes();
                boolean frozen = AppHelper.getFreezeAttendance();
                String[] shortCodes = AppHelper.getShortCodes();
                // Taps do nothing when attendance is frozen or the adapter is read-only.
                if (!frozen) {
                    if (editable) {
                        // An array created here is empty, so the later updateStatus finds no
                        // object at this position and only the model changes.
                        if (attendanceArray == null) {
                            attendanceArray = new JSONArray();
                        }
                        if (shortCodes != null && shortCodes.length > 0) {
                            String currentListCode = holder.statusView.getText().toString();
                            // Finds the badge text among the codes, e.g. codes {P, A, HD} with
                            // text "A" gives 1, so the next code is 2, "HD". From "HD", (2+1)%3
                            // gives 0, "P". Text not in the list gives -1, so the first code is
                            // chosen.
                            int currentIndex = Arrays.asList(shortCodes).indexOf(currentListCode);
                            int nextIndex = (currentIndex + 1) % shortCodes.length;
                            // After a tap the badge shows the raw short code, while binding shows
                            // the string-resource text.
                            holder.statusView.setText(shortCodes[nextIndex]);

                            // Colours and icon rules match onBindViewHolder; a code other than P,
                            // A, HD or N/A keeps the previous background and icon.
                            if (shortCodes[nextIndex].equalsIgnoreCase("P")) {
                                holder.statusView.setBackgroundColor(Color.parseColor("#2f9f3e"));
                                holder.calendarButton.setVisibility(View.INVISIBLE);

                            } else if (shortCodes[nextIndex].equalsIgnoreCase("A")) {
                                holder.statusView.setBackgroundColor(Color.parseColor("#9f1214"));
                                if (noteEnabled && AttendanceFragment2.attendanceSubmitted)
                                    holder.calendarButton.setVisibility(View.VISIBLE);
                                else
                                    holder.calendarButton.setVisibility(View.INVISIBLE);
                            } else if (shortCodes[nextIndex].equalsIgnoreCase("HD")) {
                                holder.statusView.setBackgroundColor(Color.parseColor("#E53935"));
                                if (noteEnabled && AttendanceFragment2.attendanceSubmitted)
                                    holder.calendarButton.setVisibility(View.VISIBLE);
                                else
                                    holder.calendarButton.setVisibility(View.INVISIBLE);
                            } else if (shortCodes[nextIndex].equalsIgnoreCase("N/A")) {
                                holder.statusView.setBackgroundColor(Color.parseColor("#E53935"));
                                if (noteEnabled && AttendanceFragment2.attendanceSubmitted)
                                    holder.calendarButton.setVisibility(View.VISIBLE);
                                else
                                    holder.calendarButton.setVisibility(View.INVISIBLE); }

                            // The model object is shared with allModels, so its new status is seen
                            // by recountStatuses and toAttendanceList even after filtering.
                            AttendanceDailyModel m = models.get(position);
                            m.setStatus(shortCodes[nextIndex]);
                            models.set(position, m);
                            updateStatus(position, shortCodes[nextIndex]);
                            // Runs after both the model and the JSON entry are updated.
                            if (listener != null) {
                                listener.onDataChanged();
                            }
                        }
                    }
                }
            }
        });
    }

    @Override
    public AttendanceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent for layout params, with attachToRoot false because
        // RecyclerView attaches the view itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.student_list_row, parent, false);

        return new AttendanceViewHolder(view);
    }

    /**
     * Counts only P and A over the whole roster, rows hidden by filterByStatus included. HD, N/A
     * and null statuses add to neither total. Must be called before the getters reflect a change.
     */
    public void recountStatuses() {
        absentCount = 0;
        presentCount = 0;
        // For example, statuses P, A, HD, null and p give presentCount 2 and absentCount 1.
        for (AttendanceDailyModel m : allModels) {
            if (m.getStatus() != null &&
                    m.getStatus().equalsIgnoreCase("P")) {
                presentCount++;
            } else if (m.getStatus() != null && m.getStatus().equalsIgnoreCase("A")) {
                absentCount++;
            }
        }
    }

    /**
     * Replaces any earlier listener; null turns notifications off.
     */
    public void setListener(OnDataChangedListener listener) {
        this.listener = listener;
    }

}
