/*
 * Binds a RecyclerView list of faculty members, where each faculty_list_row_admin row shows name,
 * gender, designation and active status behind fixed labels. The view holder looks up its four
 * TextViews once when a row is created, and onBindViewHolder only refills their text for the item
 * at the given position.
 */
package com.qualetro.pathshalaadmin.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.qualetro.pathshalaadmin.beans.FacultyMasterModelAdmin;
import com.qualetro.sums.R;

import java.util.List;

public class FacultyListAdapter extends RecyclerView.Adapter<FacultyListAdapter.FacultyViewHolder> {

    private List<FacultyMasterModelAdmin> faculty;

    /**
     * The context argument is accepted but not kept; inflation takes its context from the parent
     * view instead.
     */
    public FacultyListAdapter(Context context, List<FacultyMasterModelAdmin> faculty) {
        this.faculty = faculty;
    }

    @Override
    public int getItemCount() {
        return faculty.size();
    }

    @Override
    public void onBindViewHolder(FacultyViewHolder holder, int position) {
        FacultyMasterModelAdmin item = faculty.get(position);
        holder.nameView.setText("Name : " + item.getEmp_Name() );
        holder.genderView.setText("Gender : " + item.getGender());
        holder.designationView.setText("Designation : " + item.getDesignation());
        holder.activeView.setText( "User Active : " + item.getIsActiveUser() );

        // The text set just above is replaced here: only an isActiveUser of 1 reads Yes, and any
        // other value, such as 0 or 2, reads No.
        if(item.getIsActiveUser() == 1) {
            holder.activeView.setText("User Active :Yes");
        } else {
            holder.activeView.setText("User Active : No");
        }
    }

    @Override
    public FacultyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // infalte the item Layout
        final View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.faculty_list_row_admin, parent, false);

        return new FacultyViewHolder(v); // pass the view to View Holder
    }

    /**
     * Inner holder that caches the row's TextViews so binding avoids repeated findViewById calls.
     */
    public class FacultyViewHolder extends RecyclerView.ViewHolder {

        public TextView nameView;
        public TextView genderView;
        public TextView designationView;
        public TextView activeView;

        public FacultyViewHolder(View itemView) {
            super(itemView);

            nameView = (TextView)itemView.findViewById(R.id.emp_name);
            genderView = (TextView)itemView.findViewById(R.id.emp_gender);
            designationView = (TextView)itemView.findViewById(R.id.emp_desig);
            activeView = (TextView)itemView.findViewById(R.id.emp_active);
        }
    }
}
