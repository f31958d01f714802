/*
 * Shows lecture plan entries as RecyclerView rows of six text lines. Each line is a localized
 * label followed by one field of the entry.
 */
package com.qualetro.pathshalaadmin.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.qualetro.pathshala.Pathshala;
import com.qualetro.pathshalaadmin.lectureplan.LecturePlanEntry;
import com.qualetro.sums.R;

import java.util.List;

public class TeacherWiseAdapter extends
        RecyclerView.Adapter<TeacherWiseAdapter.TeacherViewHolder> {

    private List<LecturePlanEntry> teachers;

    /**
     * Only the list is stored; the context argument is not kept.
     */
    public TeacherWiseAdapter(List<LecturePlanEntry> teachers,
                              Context context) {
        this.teachers = teachers;
    }

    @Override
    public int getItemCount() {
        return teachers.size();
    }

    @Override
    public void onBindViewHolder(TeacherViewHolder holder, int position) {
        // Values are appended exactly as returned, so a null field shows as the text "null".
        LecturePlanEntry teacher = teachers.get(position);

        // Labels come from Pathshala.getInstance() rather than from a view's context, so they are
        // read from the application's resources.
        holder.techName.setText(Pathshala.getInstance().getString(R.string.sva_techr) + teacher.getSubject());
        holder.techPriSec.setText(Pathshala.getInstance().getString(R.string.discipline_label)
                + teacher.getId());
        holder.techStd.setText(Pathshala.getInstance().getString(R.string.sva_std)
                + teacher.getClassName());
        holder.techDiv.setText(Pathshala.getInstance().getString(R.string.division_label)
                + teacher.getDivision());
        holder.techSubject.setText(Pathshala.getInstance().getString(R.string.subject_name_label_admin)
                + teacher.getTeacher());
        holder.techStatus.setText(Pathshala.getInstance().getString(R.string.sva_status)
                + teacher.getPeriod());
    }

    @Override
    public TeacherViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflates against the parent without attaching, so the RecyclerView supplies the layout
        // params and adds the row itself.
        View teacherView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.teacherwise_row_item, viewGroup, false);

        return new TeacherViewHolder(teacherView);

    }

    /**
     * Holds the six text views from teacherwise_row_item, found once for each inflated row.
     */
    public class TeacherViewHolder extends RecyclerView.ViewHolder {
        TextView techName;
        TextView techPriSec;
        TextView techStd;
        TextView techDiv;
        TextView techSubject;
        TextView techStatus;

        public TeacherViewHolder(View v) {
            super(v);
            techName = (TextView) v.findViewById(R.id.tech_name);
            techPriSec = (TextView) v.findViewById(R.id.tech_pri_sec);
            techStd = (TextView) v.findViewById(R.id.tech_std);
            techDiv = (TextView) v.findViewById(R.id.tech_div);
            techSubject = (TextView) v.findViewById(R.id.tech_subject);
            techStatus = (TextView) v.findViewById(R.id.tech_status);

        }

    }

}
