/*
 * Lists students in a RecyclerView, one card per student, showing a photo, name and gender,
 * admission year and active flag, and class with division. Through INameableAdapter it also gives
 * the material scrollbar a letter for each row. Tapping a card starts HolderActivity with the
 * student's details as intent extras under fixed keys, with "from" set to "all_student".
 */
package com.qualetro.pathshalaadmin.adapters;

import android.app.Activity;
import android.content.Intent;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.turingtechnologies.materialscrollbar.INameableAdapter;
import com.qualetro.app.utilitiesadmin.imageloader.ImageLoader;
import com.qualetro.pathshalaadmin.beans.StudentDetailsAdmin;
import com.qualetro.sums.HolderActivity;
import com.qualetro.sums.R;

import java.util.List;

public class StudentListAdapter extends
        RecyclerView.Adapter<StudentListAdapter.StudentViewHolder> implements INameableAdapter {

    List<StudentDetailsAdmin> students;
    Activity activity;

    /**
     * Tag for the log line written on each bind, which pairs a student's name with the image path.
     */
    private static transient String logTag = "u";

    public StudentListAdapter(Activity activity,
                              List<StudentDetailsAdmin> students) {
        this.activity = activity;
        this.students = students;
    }

    // First letter of the student's name, 'N' when the name is missing
    @Override
    public Character getCharacterForElement(int position) {
        // Called with a row position, which must lie within the list; for example, a name starting
        // with "S" yields 'S'.
        if (students.get(position).getStudent_name() != null)
            return students.get(position).getStudent_name().charAt(0);
        else
            return 'N';
    }

    @Override
    public int getItemCount() {
        return students.size();
    }

    @Override
    public void onBindViewHolder(StudentViewHolder holder, final int position) {

        String activeUser = "";

        // Only the value 1 counts as active; any other value, including 0, takes the red "no"
        // branch. The snippet wraps the localized yes or no text in an HTML font tag.
        if (students.get(position).getIsActiveUser() == 1) {
            activeUser = "<font color=\"green\">"
                    + this.activity.getString(R.string.active_user_yes)
                    + "</font>";
        } else {
            activeUser = "<font color=\"red\">"
                    + this.activity.getString(R.string.active_user_no) + "</font>";
        }

        // Each text view gets two facts, each behind a localized label, joined by a newline here
        // and in the year view, and by a space in the class view.
        holder.classDetails.setText(this.activity.getString(R.string.name_label_admin)
                + students.get(position).getStudent_name()
                + "\n"
                + this.activity.getString(R.string.gender_label_admin)
                + students.get(position).getGender());

        holder.yearDetails.setText(this.activity.getString(R.string.year_admitted_label_admin)
                + students.get(position).getYear_admitted()
                + "\n"
                + this.activity.getString(R.string.isActive_admitted_label_admin)
                + Html.fromHtml(activeUser));

        holder.feesDetails
                .setText(this.activity.getString(R.string.class_label_admin)
                                + students.get(position).getClassname()
                                + " "
                                + this.activity.getString(R.string.div_label_admin)
                                + students.get(position).getDivisionname());

        // A new ImageLoader is created on every bind to load the student's full image path into
        // the row's image view.
        ImageLoader imageLoader = new ImageLoader(this.activity);

        Log.e(logTag, students.get(position).getStudent_name() + " -> "
                + students.get(position).getFullImagePath());

        imageLoader.displayImage(students.get(position).getFullImagePath(),
                holder.studentImage);

        // The listener keeps the position from bind time, so after the list changes a row must be
        // rebound before a tap opens the right student.
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                try {

                    Intent intent = new Intent(activity, HolderActivity.class);
                    intent.putExtra("from", "all_student");
                    intent.putExtra("stud_name",
                            students.get(position).getStudent_name());
                    intent.putExtra("class_name",
                            students.get(position).getClassname());
                    intent.putExtra("dob", students.get(position).getDob());
                    intent.putExtra("div",
                            students.get(position).getDivisionname());
                    intent.putExtra("full_image_path",
                            students.get(position).getFullImagePath());
                    intent.putExtra("reg_no", students.get(position).getReg_No());
                    intent.putExtra("udised_no",
                            students.get(position).getUDISED_NO());
                    intent.putExtra("gender", students.get(position).getGender());
                    intent.putExtra("father_mobile",
                            students.get(position).getFather_mobile());
                    intent.putExtra("mother_mobile",
                            students.get(position).getMother_mobile());
                    intent.putExtra("father_name",
                            students.get(position).getFather_name());
                    intent.putExtra("parents_add",
                            students.get(position).getPresent_address());
                    activity.startActivity(intent);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            }
        });
    }

    @Override
    public StudentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemLayoutView = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.student_list_item_admin, parent, false);
        return new StudentViewHolder(itemLayoutView);
    }

    /**
     * Finds the three text views, the image view and the clickable item layout once for each
     * inflated row; the bind step attaches the click listener to itemLayout.
     */
    public class StudentViewHolder extends RecyclerView.ViewHolder {
        ImageView studentImage;
        TextView classDetails;
        TextView feesDetails;
        TextView yearDetails;

        public View itemLayout;

        public StudentViewHolder(View view) {
            super(view);

            studentImage = (ImageView) view.findViewById(R.id.student_image);

            classDetails = (TextView) view.findViewById(R.id.class_details);

            yearDetails = (TextView) view.findViewById(R.id.year_details);

            feesDetails = (TextView) view.findViewById(R.id.fees_details);

            itemLayout = (View) view.findViewById(R.id.ListItemLayout);

        }
    }
}
