/*
 * Backs a dashboard grid or list with Dashboard_Bean tiles and turns a tap on a tile into
 * navigation. getView picks the layout from isGrid and rebinds the title, icon and click listener
 * on every call. open maps the tile's key to a new fragment, some built with arguments, and hands
 * it to the hosting Dashboard_Activity2; only the complaint key starts an activity instead. Keys
 * are matched exactly, case included, so they must equal the strings the tiles are built with.
 */
package com.qualetro.pathshala.dashboard;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.qualetro.pathshala.Pathshala;
import com.qualetro.pathshala.activity.AttendanceFragment;
import com.qualetro.pathshala.activity.FacultyCalendarFragment;
import com.qualetro.pathshala.activity.FacultyLeaveFragment;
import com.qualetro.pathshala.activity.FacultyNotificationFragment;
import com.qualetro.pathshala.activity.FacultyUploadGalleryFragment;
import com.qualetro.pathshala.activity.FeedbackFragment;
import com.qualetro.pathshala.activity.LectureTakenFragment;
import com.qualetro.pathshala.activity.LiveStreamingFragment2;
import com.qualetro.pathshala.activity.LiveStreamingFragment3;
import com.qualetro.pathshala.activity.MarksEntryFragment;
import com.qualetro.pathshala.activity.SendNotificationStudentFragment;
import com.qualetro.pathshala.attendance.AttendanceReportFragment;
import com.qualetro.pathshala.attendance.FacultyAttendanceFragment;
import com.qualetro.pathshala.attendance.StudentAttendanceFragment;
import com.qualetro.pathshala.beanclasses.Dashboard_Bean;
import com.qualetro.pathshala.bus.BusTrackingFragment;
import com.qualetro.pathshala.calendar.StudentCalendarFragment;
import com.qualetro.pathshala.common.PrefHelper;
import com.qualetro.pathshala.complain.ComplaintActivity;
import com.qualetro.pathshala.discussion.DiscussionGroupFragment;
import com.qualetro.pathshala.fees_module.FeesPendingStructure;
import com.qualetro.pathshala.fragments.documents.DocumentSubFoldersFragment;
import com.qualetro.pathshala.fragments.documents.DocumentsFragment;
import com.qualetro.pathshala.login.ProfileFragment;
import com.qualetro.pathshala.notification.NotificationListFragment;
import com.qualetro.pathshala.notifications.LectureNotifyFragment;
import com.qualetro.pathshala.notifications.SchoolWorkFragment;
import com.qualetro.pathshala.photogallery.GalleryAlbumFragment;
import com.qualetro.pathshala.photogallery.PhotoAlbumFragment;
import com.qualetro.pathshala.result.AllResultsFragment;
import com.qualetro.pathshala.screens.CameraListFragment;
import com.qualetro.pathshala.screens.about.AboutInstituteFragment;
import com.qualetro.pathshala.screens.about.AboutSocietyFragment;
import com.qualetro.pathshala.tracking.TrackingDevicesFragment;
import com.qualetro.sums.R;

import java.util.List;

/**
 * The dashboard tiles, as a grid or as a list: each shows its icon and title, and a tap opens the
 * screen of its key in the dashboard.
 */
public class DashboardAdapter extends BaseAdapter {

    /**
     * Used to inflate views and to navigate; open shows a fragment only when this activity is a
     * Dashboard_Activity2.
     */
    private final Activity activity;
    /**
     * Held as given, not copied, so changes to the list appear after notifyDataSetChanged.
     */
    private final List<Dashboard_Bean> items;
    /**
     * Fixed for the adapter's life, so a recycled view always has the layout chosen here.
     */
    private final boolean isGrid;

    public DashboardAdapter(Activity activity, List<Dashboard_Bean> items, boolean isGrid) {
        this.activity = activity;
        this.items = items;
        this.isGrid = isGrid;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Dashboard_Bean getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled views are reused as they are, since every view of one adapter uses the same
        // layout.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(isGrid ? R.layout.dashboard_grid_item
                    : R.layout.dashboard_list_item, parent, false);
        }
        // The click listener is set again on every bind, so a recycled view opens its current tile
        // and not the tile it showed before.
        final Dashboard_Bean item = items.get(position);
        ((TextView) convertView.findViewById(R.id.dashboard_item_title)).setText(item.getTitle());
        ((ImageView) convertView.findViewById(R.id.dashboard_item_icon)).setImageBitmap(item.getIcon());
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                open(item);
            }
        });
        return convertView;
    }

    /** Opens the screen of the tile's key; a key with no screen does nothing. */
    public void open(Dashboard_Bean item) {
        // Read on every tap, student keys included; with no stored faculty id it is 0, which gives
        // "0".
        String facultyId = "" + PrefHelper.getInt2(Pathshala.getInstance(), "FACULTY_USER_ID", 0);
        Fragment fragment = null;
        // A null key would throw NullPointerException here, so every tile needs a key.
        switch (item.getKey()) {
            // student tiles
            case "calender": fragment = new StudentCalendarFragment(); break;
            case "Student_Attendance": fragment = new StudentAttendanceFragment(); break;
            case "documents": fragment = new DocumentsFragment(); break;
            // Circulars reuse the documents subfolder screen with the fixed arguments "304" and
            // "Circular".
            case "circulars": fragment = DocumentSubFoldersFragment.newInstance("304", "Circular"); break;
            case "notification": fragment = new NotificationListFragment(); break;
            case "myprofile": fragment = new ProfileFragment(); break;
            case "gallery": fragment = new GalleryAlbumFragment(); break;
            case "student_lecture": fragment = new LectureNotifyFragment(); break;
            case "result": fragment = new AllResultsFragment(); break;
            case "StudTracking": fragment = new TrackingDevicesFragment(); break;
            // The form's address comes from the tile's url, and a tile built without one passes
            // null.
            case "feedback_activity": fragment = FeedbackFragment.newInstance(item.getUrl()); break;
            case "student_bus_tracking": fragment = new BusTrackingFragment(); break;
            case "fees": fragment = new FeesPendingStructure(); break;
            case "AboutSchool": fragment = new AboutInstituteFragment(); break;
            case "AboutSociety": fragment = new AboutSocietyFragment(); break;
            case "live_streaming_student": fragment = new LiveStreamingFragment3(); break;
            // The only key that leaves the dashboard: it starts an activity and returns before the
            // fragment step.
            case "Complain":
                activity.startActivity(new Intent(activity, ComplaintActivity.class));
                return;
            // faculty tiles
            case "attendance": fragment = AttendanceFragment.newInstance(true); break;
            case "faculty_lecture_attendance_report": fragment = AttendanceFragment.newInstance(false); break;
            case "facultyattendancereport": fragment = new FacultyAttendanceFragment(); break;
            case "Class_Attendance": fragment = new AttendanceReportFragment(); break;
            case "lectures_taken": fragment = new LectureTakenFragment(); break;
            // The faculty screens built with an id get the value read above, as a string.
            case "faculty_school_work": fragment = SchoolWorkFragment.newFacultyInstance(facultyId, true); break;
            case "sendnotifications": fragment = new SendNotificationStudentFragment(); break;
            case "faculties_notification": fragment = NotificationListFragment.newFacultyInstance(facultyId, true); break;
            case "faculty_notification": fragment = new FacultyNotificationFragment(); break;
            // Fully qualified because the imported DocumentsFragment is the student one;
            // teacher_profile's ProfileFragment is written out the same way.
            case "faculty_documents": fragment = new com.qualetro.pathshala.facultydocuments.DocumentsFragment(); break;
            case "faculty_upload_gallery": fragment = new FacultyUploadGalleryFragment(); break;
            case "faculty_gallery": fragment = PhotoAlbumFragment.newInstance(); break;
            case "enter_marks": fragment = new MarksEntryFragment(); break;
            case "faculty_leave": fragment = new FacultyLeaveFragment(); break;
            case "teacher_profile": fragment = new com.qualetro.pathshala.activity.ProfileFragment(); break;
            case "faculty_events_calendar": fragment = new FacultyCalendarFragment(); break;
            case "live_streaming_faculty": fragment = new LiveStreamingFragment2(); break;
            // both
            case "discussion": fragment = new DiscussionGroupFragment(); break;
            case "LiveWebCam": fragment = new CameraListFragment(); break;
            // An unknown key leaves fragment null, so the tap does nothing.
            default: break;
        }
        // Under any other host activity nothing is shown; the false argument is the same for every
        // tile.
        if (fragment != null && activity instanceof Dashboard_Activity2) {
            ((Dashboard_Activity2) activity).showFragment(fragment, false);
        }
    }
}
