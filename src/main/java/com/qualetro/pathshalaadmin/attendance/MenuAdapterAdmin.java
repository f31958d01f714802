/*
 * Builds the admin menu from a list of string keys and turns a tap on a cell into navigation.
 * getView inflates one cell per key, picks its label and icon by matching the key, and stores the
 * key as the cell's tag. onClick reads that tag back and opens the matching screen through the
 * hosting activity. The adapter keeps the caller's key list and activity as given rather than
 * copies. The activity must be a BaseActivityAdmin for any tap to navigate.
 */
package com.qualetro.pathshalaadmin.attendance;

import com.afollestad.materialdialogs.DialogAction;

import com.afollestad.materialdialogs.MaterialDialog;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.qualetro.pathshala.Pathshala;
import com.qualetro.pathshalaadmin.activities.BaseActivityAdmin;
import com.qualetro.pathshalaadmin.notification.SendNotificationFragment2;
import com.qualetro.pathshalaadmin.common.NetworkUtils;
import com.qualetro.pathshalaadmin.lectureplan.TeacherDataFragment;

import com.qualetro.pathshalaadmin.fragments.ChangePasswordFragment;
import com.qualetro.sums.R;

import java.util.ArrayList;
import java.util.List;

public  class  MenuAdapterAdmin extends BaseAdapter implements View.OnClickListener {
    /**
     * This initial list is always replaced by the constructor's list. Because the caller's list is
     * held directly, later changes to it reach getCount and getView once the adapter is told the
     * data changed.
     */
    List<String> menuKeys =new ArrayList<String>();
    Activity activity;
    /**
     * Selects which of the two cell layouts getView inflates. The true default is always
     * overwritten by the constructor argument.
     */
    boolean useNewLayout = true;
    public MenuAdapterAdmin(Activity activity, List<String> keys, boolean useNewLayout){
        this.activity = activity;
        menuKeys = keys;
        this.useNewLayout = useNewLayout;
    }

    /**
     * Casts the held activity on every call, so a host that is not a BaseActivityAdmin throws
     * ClassCastException on the first tap. Logout and the faculty leaves check use the same cast.
     */
    public void openFragment(Fragment fragment){
        ((BaseActivityAdmin) activity).showFragment(fragment);
    }
    @Override
    public int getCount() {
        // There is one cell per key, including keys that getView has no label for and keys that
        // onClick ignores.
        return menuKeys.size();
    }

    @Override
    public Object getItem(int position) {
        // Cells are told apart only by the tag getView puts on them, never through getItem or
        // getItemId.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A new cell is inflated on every call and the recycled view argument is not used. The tag
        // and listener are therefore set fresh on each cell.
        LayoutInflater inflater = (LayoutInflater) activity
                       .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        
        View itemCell;
        if (useNewLayout) {
            // Inflating with a null parent means the root layout parameters are not applied. Both
            // layouts must contain menu_img and menu_text, or the lookups below return null and
            // the calls on them throw.
            itemCell = inflater.inflate( R.layout.new_menu_icon_layout, null);
        } else {
            itemCell = inflater.inflate( R.layout.menu_list_item_admin, null);
        }

        Log.e("MenuAdapterAdmin","i value of : " + position);

        ImageView img = itemCell.findViewById(R.id.menu_img);
        img.setAdjustViewBounds(true);
        // The key travels to onClick as the tag. Every cell shares this adapter as its listener,
        // so the tag is the only thing that tells taps apart.
        itemCell.setTag(menuKeys.get(position));
        itemCell.setOnClickListener(this);
        TextView tvMenu = itemCell.findViewById(R.id.menu_text);
        // Keys are matched ignoring case here, but onClick compares them exactly. A key such as
        // Logout_Admin would get the logout label and icon yet do nothing when tapped. A key with
        // no branch keeps whatever text and image the inflated layout starts with.
        if(menuKeys.get(position).equalsIgnoreCase("fees_collection_admin")){
                    tvMenu.setText(Pathshala.getInstance().getString(R.string.fees_collected_label_admin));
                    img.setImageResource(R.drawable.fees_collection_admin);
                } else if(menuKeys.get(position).equalsIgnoreCase("student_list_admin")){
                    tvMenu.setText(Pathshala.getInstance().getString(R.string.admitted_students_label_admin));
                    img.setImageResource(R.drawable.student_list_admin);
                } else if(menuKeys.get(position).equalsIgnoreCase("vendor_payment_admin")){
                    tvMenu.setText(Pathshala.getInstance().getString(R.string.vendor_payments_label_admin));
                    img.setImageResource(R.drawable.vendor_payment_admin);
                } else if(menuKeys.get(position).equalsIgnoreCase("fees_pending_admin")){
                    tvMenu.setText(Pathshala.getInstance().getString(R.string.pending_fees_label_admin));
                    img.setImageResource(R.drawable.fees_pending_admin);
                }else if(menuKeys.get(position).equalsIgnoreCase("logout_admin")){
                    tvMenu.setText(Pathshala.getInstance().getString(R.string.logout_label_admin));
                    img.setImageResource(R.drawable.logout_admin);
                }else if(menuKeys.get(position).equalsIgnoreCase("income_admin")){
                    tvMenu.setText(Pathshala.getInstance().getString(R.string.school_income_label_admin));
                    img.setImageResource(R.drawable.income_admin);
                }else if(menuKeys.get(position).equalsIgnoreCase("staff_attendance_admin")){
                    tvMenu.setText(Pathshala.getInstance().getString(R.string.staff_attendance_label_admin));
                    img.setImageResource(R.drawable.staff_attendance_admin);
                }else if(menuKeys.get(position).equalsIgnoreCase("sent_notifications_admin")){
                    tvMenu.setText(Pathshala.getInstance().getString(R.string.all_notifications_label_admin));
                    img.setImageResource(R.drawable.sent_notifications_admin);
                }else if(menuKeys.get(position).equalsIgnoreCase("all_students_admin")){
                    tvMenu.setText(Pathshala.getInstance().getString(R.string.all_students_label_admin));
                    img.setImageResource(R.drawable.all_students_admin);
                }else if(menuKeys.get(position).equalsIgnoreCase("send_notifications_admin")){
                    tvMenu.setText(Pathshala.getInstance().getString(R.string.send_notifications_label_admin));
                    img.setImageResource(R.drawable.send_notifications_admin);
                }else if(menuKeys.get(position).equalsIgnoreCase("student_attendance_admin")){
                    tvMenu.setText(Pathshala.getInstance().getString(R.string.student_attendance_label));
                    img.setImageResource(R.drawable.student_attendance_admin);
                }else if(menuKeys.get(position).equalsIgnoreCase("take_staff_attendance_admin")){
                    tvMenu.setText(Pathshala.getInstance().getString(R.string.take_staff_attendance_admin));
                    img.setImageResource(R.drawable.take_staff_attendance_admin);
                }else if(menuKeys.get(position).equalsIgnoreCase("student_attendance_lecturewise_admin")){
                    tvMenu.setText(Pathshala.getInstance().getString(R.string.student_attendance_lecture_wise_admin));
                    img.setImageResource(R.drawable.student_attendance_lecturewise_admin);
                }else if(menuKeys.get(position).equalsIgnoreCase("take_student_attendance_admin")){
                    tvMenu.setText(Pathshala.getInstance().getString(R.string.take_student_attendance_label_admin));
                    img.setImageResource(R.drawable.take_student_attendance_admin);
                }else if(menuKeys.get(position).equalsIgnoreCase("select_subject_admin")){
                    tvMenu.setText(Pathshala.getInstance().getString(R.string.select_subject_admin));
                    img.setImageResource(R.drawable.select_subject_admin);
                }else if(menuKeys.get(position).equalsIgnoreCase("faculty_leaves_admin")){
                    tvMenu.setText(Pathshala.getInstance().getString(R.string.faculty_leave_label_admin));
                    img.setImageResource(R.drawable.faculty_leaves_admin);
                }else if(menuKeys.get(position).equalsIgnoreCase("admin_profile_admin")){
                    tvMenu.setText(Pathshala.getInstance().getString(R.string.admin_profile_label_admin));
                    img.setImageResource(R.drawable.admin_profile_admin);
                }else if(menuKeys.get(position).equalsIgnoreCase("change_password_admin")){
                    tvMenu.setText(Pathshala.getInstance().getString(R.string.admin_change_password_admin));
                    img.setImageResource(R.drawable.change_password_admin);
                }else if(menuKeys.get(position).equalsIgnoreCase("lecture_plan_menu_admin")){
                    tvMenu.setText(Pathshala.getInstance().getString(R.string.lecture_plan_menu_admin));
                    img.setImageResource(R.drawable.lecture_logo);
                } else if(menuKeys.get(position).equalsIgnoreCase("send_notification_student")){
                    tvMenu.setText(Pathshala.getInstance().getString(R.string.student_notification_admin));
                    img.setImageResource(R.drawable.sent_notifaction_new_icon);
                }else if(menuKeys.get(position).equalsIgnoreCase("all_faculties")){
                    tvMenu.setText(Pathshala.getInstance().getString(R.string.all_faculties));
                    img.setImageResource(R.drawable.all_faculties);
                }

            return itemCell;
    }

    @Override
    public void onClick(View v) {

        // Each check below is a separate if rather than an else-if, so all of them run on every
        // tap. Since the keys are distinct, at most one branch acts. The tag is always set for
        // cells built by getView.
        Log.e("PICOLO", v.getTag().toString());
        if(v.getTag().toString().equals("student_list_admin")){
            openFragment(StudentAdmissionFragment.newInstance());
        }

        if(v.getTag().toString().equals("all_students_admin")){
            openFragment(AllStudentsFragment.newInstance("admin"));
        }
        if(v.getTag().toString().equals("sent_notifications_admin")){
            openFragment(AllNotificationsFragment.newInstance());
        }

        if(v.getTag().toString().equals("module_fitness_admin")){

        }
        if(v.getTag().toString().equals("module_spa_admin")){

        }
        if(v.getTag().toString().equals("fees_collection_admin")){
            openFragment(FeesCollectionFragment.newInstance());
        }
        if(v.getTag().toString().equals("fees_pending_admin")){
            // Pending fees open FeesCollectionFragment2, a different class from the fees
            // collection screen above.
            openFragment(FeesCollectionFragment2.newInstance());
        }
        if(v.getTag().toString().equals("vendor_payment_admin")){
            openFragment(VendorPaymentFragment.newInstance());
        }
        if(v.getTag().toString().equals("send_notifications_admin")){
            openFragment(new SendNotificationFragment2());
        }
        // Logout opens no screen. It sets logoutPending on the activity first and then triggers
        // back navigation, so the flag is already in place when the activity's back handling runs.
        if(v.getTag().toString().equals("logout_admin")){
            ((BaseActivityAdmin)activity).logoutPending = true;
            activity.onBackPressed();
        }
        if(v.getTag().toString().equals("staff_attendance_admin")){
            openFragment(StaffAttendanceFragment.newInstance());
        }
        if(v.getTag().toString().equals("take_staff_attendance_admin")){
            openFragment(StaffAttendanceFragment2.newInstance());
        }

        if(v.getTag().toString().equals("module_car_admin")){

        }
        if(v.getTag().toString().equals("module_emergency_admin")){

        }
        if(v.getTag().toString().equals("module_bellboy_admin")){

        }
        if(v.getTag().toString().equals("module_beach_admin")){

        }
        if(v.getTag().toString().equals("module_roomservice_admin")){

        }
        if(v.getTag().toString().equals("module_laundry_admin")){

        }
        if(v.getTag().toString().equals("student_attendance_admin")){
            openFragment(StudentAttendanceFragment.newInstance());
        }
        if(v.getTag().toString().equals("student_attendance_lecturewise_admin")){
            // Viewing and taking lecture-wise attendance share LectureAttendanceFragment. They
            // differ only in the boolean passed in: false for this key and true for
            // take_student_attendance_admin.
            openFragment(LectureAttendanceFragment.newInstance(false));
        }
        if(v.getTag().toString().equals("take_student_attendance_admin")){
            openFragment(LectureAttendanceFragment.newInstance(true));
        }
        if(v.getTag().toString().equals("select_subject_admin")){
            openFragment(new LectureNotificationFragment());
        }
        if(v.getTag().toString().equals("faculty_leaves_admin")){
            // This is the only entry that checks connectivity before navigating. NetworkUtils
            // receives the activity cast to BaseActivityAdmin, so the same host requirement as
            // openFragment applies.
            if (NetworkUtils.isNetworkAvailable((BaseActivityAdmin) activity)) {
                openFragment(new FacultyLeavesFragment());
            } else {
                // offline: show a dialog instead of opening the screen
                MaterialDialog.Builder builder = new MaterialDialog.Builder(activity);
                builder.content(Pathshala.getInstance().getString(R.string.nointernet_label_admin));
                builder.positiveText(Pathshala.getInstance().getString(R.string.ok_label_admin));
                builder.onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        // The only button just closes the dialog and nothing is retried. The user
                        // has to tap the menu entry again once back online.
                        dialog.dismiss();
                    }
                });
                builder.show();
            }
        }
        if(v.getTag().toString().equals("admin_profile_admin")){
            openFragment(new ProfileFragment());
        }
        if(v.getTag().toString().equals("change_password_admin")){
            openFragment(new ChangePasswordFragment());
        }
        if(v.getTag().toString().equals("lecture_plan_menu_admin")){
            openFragment(new TeacherDataFragment());
        }
        if(v.getTag().toString().equals("send_notification_student")){
            // The class is fully qualified because the notification3 package has its own
            // SendNotificationFragment2. That class is distinct from the imported one that
            // send_notifications_admin opens.
            openFragment(new com.qualetro.pathshalaadmin.notification3.SendNotificationFragment2());
        }
        if(v.getTag().toString().equals("all_faculties")){
            openFragment(new FacultyListFragment());
        }


    }
}
