package com.qualetro.pathshala.dashboard;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import com.qualetro.pathshala.ObjectFileStore;
import com.qualetro.pathshala.Pathshala;
import com.qualetro.pathshala.beanclasses.Dashboard_Bean;
import com.qualetro.pathshala.callback.StatusCallback;
import com.qualetro.pathshala.common.PrefHelper;
import com.qualetro.pathshala.wsdl.Constants;
import com.qualetro.pathshala.wsdl.WSDLEventInterface;
import com.qualetro.sums.AppLogger;
import com.qualetro.sums.R;
import java.util.ArrayList;
import org.json.JSONObject;

/**
 * Dashboard screen for faculty users, showing the same menu items both as a grid and as a list.
 */
public class DashboardFragment2 extends Fragment implements WSDLEventInterface, StatusCallback {

    GridViewWithHeaderAndFooter gridView;
    ListView listView;
    ImageView headerImage;
    JSONObject menuJson;
    DashboardAdapter gridAdapter, listAdapter;

    ArrayList<Dashboard_Bean> dashboardItems = new ArrayList<>();


    boolean isFaculty = false;

    /**
     * Rebuilds dashboardItems from the cached faculty menu JSON and attaches new grid and list
     * adapters. The list is cleared first, so calling this again replaces the items instead of
     * appending duplicates.
     */
    public void buildMenu() {
        dashboardItems.clear();

        // Create images for the menu list
        Bitmap school_calendar_bitmap = BitmapFactory.decodeResource(getResources(),
                R.drawable.school_calendar);
        Bitmap attendance_bitmap = BitmapFactory.decodeResource(getResources(),
                R.drawable.attendance_report);
        Bitmap lecture_bitmap = BitmapFactory.decodeResource(getResources(),
                R.drawable.lecture_logo);
        BitmapFactory.decodeResource(getResources(),
                R.drawable.lecture_logo);
        Bitmap notification_bitmap = BitmapFactory.decodeResource(getResources(),
                R.drawable.notification_new_icon);
        Bitmap send_notification_bitmap = BitmapFactory.decodeResource(getResources(),
                R.drawable.send_notifaction);
        Bitmap documents_bitmap = BitmapFactory.decodeResource(getResources(),
                R.drawable.documents_new_icon);
        Bitmap upload_gallery_bitmap = BitmapFactory.decodeResource(getResources(),
                R.drawable.upload_new_icon);
        BitmapFactory.decodeResource(getResources(),
                R.drawable.sent_notifaction_new_icon);
        Bitmap staff_attendance_bitmap = BitmapFactory.decodeResource(getResources(),
                R.drawable.lecture_attendance_new_icon);
        Bitmap marks_bitmap = BitmapFactory.decodeResource(getResources(),
                R.drawable.marks_entry_new_icon);
        Bitmap faculty_sent_notification_bitmap = BitmapFactory.decodeResource(getResources(),
                R.drawable.view_notification_report_new_icon);
        Bitmap leave_bitmap = BitmapFactory.decodeResource(getResources(),
                R.drawable.leave_application_new_icon);
        Bitmap my_profile_bitmap = BitmapFactory.decodeResource(getResources(),
                R.drawable.my_profile_new_icon);
        Bitmap gallery_bitmap = BitmapFactory.decodeResource(getResources(),
                R.drawable.gallery_new_icon);

        Bitmap discussion_bitmap = BitmapFactory.decodeResource(getResources(),
                R.drawable.discussion_new_icon);



        Bitmap all_students_bitmap = BitmapFactory.decodeResource(getResources(),
                R.drawable.all_students_admin);

        Bitmap live_streaming_faculty_icon = BitmapFactory.decodeResource(getResources(),
                R.drawable.live_streaming_new);

        final Bitmap liveWebcamBitmap = BitmapFactory.decodeResource(getResources(),
                R.drawable.weblink);


        try {
            try {
                // The cached menu is stored per school id. If the file is absent, unreadable or
                // not valid JSON, menuJson is set to null here so the login response below is used
                // instead.
                String json = (String) ObjectFileStore.readObjectFromFile(getActivity(), "Faculty_Dashboard_Menu_" + Constants.getaschoolid());
                menuJson = new JSONObject(json);
            } catch (Exception e) {
                e.printStackTrace();
                menuJson = null;
            }

            // Fallback source: the stored login response for the current FACULTY_USER_ID. If that
            // read or parse also fails, the outer catch ends menu building, and the adapters are
            // still built from whatever items were added.
            if (menuJson == null) {
                String facultyLoginResponseJson = ObjectFileStore.readObjectFromFile(getActivity(), "Faculty_Login_Response_" + PrefHelper.getInt2(getActivity()
                        , "FACULTY_USER_ID", 0)).toString();
                menuJson = new JSONObject(facultyLoginResponseJson);
            }

            // Unwrap the menu from its table object if present
            if (menuJson.has("Table"))
                menuJson = menuJson.getJSONObject("Table");
            else if (menuJson.has("UserId")) {
                // Faculty login json
            }

            AppLogger.logError("SCHOOLID", Constants.getaschoolid());


            // Every flag is checked with has() before it is read, because getBoolean and getInt
            // throw on a missing key. A throw outside the inner try below skips every later item
            // and preference write.
            if (menuJson.has("Attendance") && menuJson.getBoolean("Attendance")) {
                dashboardItems.add(new Dashboard_Bean(Pathshala.getInstance().getString(R.string.attendance_label),
                        attendance_bitmap, "attendance"));
            }

            if (menuJson.has("StaffAttendanceReport") && menuJson.getBoolean("StaffAttendanceReport")) {
                dashboardItems.add(new Dashboard_Bean(Pathshala.getInstance().getString(R.string.menu_attendance_report),
                        staff_attendance_bitmap, "facultyattendancereport"));
            }

            // The Lecture, school work and lecture attendance items all reuse lecture_bitmap.
            if (menuJson.has("Lecture") && menuJson.getBoolean("Lecture")) {
                dashboardItems.add(new Dashboard_Bean(Pathshala.getInstance().getString(R.string.lecture_taken_header),
                        lecture_bitmap, "lectures_taken"));
            }

            // This is the only flag read inside its own try, so a value here that is not boolean
            // skips just this item.
            if (menuJson.has("faculty_school_work")) {
                try {
                    if (menuJson.getBoolean("faculty_school_work")) {
                        dashboardItems.add(new Dashboard_Bean(Pathshala.getInstance().getString(R.string.menu_school_work_label),
                                lecture_bitmap, "faculty_school_work"));
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }

            // The else branch only runs when the key is absent, so its own has() check is false
            // and it never adds an item. The same holds for the notification, SentNotification,
            // Documents, UploadGallery, Gallery and LectureAttendanceReport blocks.
            if (menuJson.has("SendNotification")) {
                if (menuJson.getBoolean("SendNotification")) {
                    dashboardItems.add(new Dashboard_Bean(Pathshala.getInstance().getString(R.string.menu_send_notifications_header),
                            send_notification_bitmap, "sendnotifications"));
                }
            } else if (menuJson.has("SendNotification") && menuJson.getBoolean("SendNotification")) {
                dashboardItems.add(new Dashboard_Bean(Pathshala.getInstance().getString(R.string.menu_send_notifications_header),
                        send_notification_bitmap, "sendnotifications"));
            }

            // See all the notifications
            if (menuJson.has("notification")) {
                if (menuJson.getBoolean("notification")) {
                    dashboardItems.add(new Dashboard_Bean(Pathshala.getInstance().getString(R.string.menu_notification_label),
                            notification_bitmap, "faculties_notification"));
                }
            } else if (menuJson.has("notification") && menuJson.getBoolean("notification")) {
                dashboardItems.add(new Dashboard_Bean(Pathshala.getInstance().getString(R.string.menu_notification_label),
                        notification_bitmap, "faculties_notification"));
            }

            // View my notifications
            if (menuJson.has("SentNotification")) {
                if (menuJson.getBoolean("SentNotification"))
                    dashboardItems.add(new Dashboard_Bean(Pathshala.getInstance().getString(R.string.sent_notifications_header),
                            faculty_sent_notification_bitmap, "faculty_notification"));
            } else if (menuJson.has("SentNotification") && menuJson.getBoolean("SentNotification")) {
                dashboardItems.add(new Dashboard_Bean(Pathshala.getInstance().getString(R.string.sent_notifications_header),
                        faculty_sent_notification_bitmap, "faculty_notification"));
            }

            // documents
            if (menuJson.has("Documents")) {
                if (menuJson.getBoolean("Documents"))
                    dashboardItems.add(new Dashboard_Bean(Pathshala.getInstance().getString(R.string.menu_documents_label),
                            documents_bitmap, "faculty_documents"));
            } else if (menuJson.has("Documents") && menuJson.getBoolean("Documents")) {
                dashboardItems.add(new Dashboard_Bean(Pathshala.getInstance().getString(R.string.menu_documents_label),
                        documents_bitmap, "faculty_documents"));
            }

            // Upload gallery
            if (menuJson.has("UploadGallery")) {
                if (menuJson.getBoolean("UploadGallery")) {
                    dashboardItems.add(new Dashboard_Bean(Pathshala.getInstance().getString(R.string.upload_gallery_header),
                            upload_gallery_bitmap, "faculty_upload_gallery"));
                }
            } else if (menuJson.has("UploadGallery") && menuJson.getBoolean("UploadGallery")) {
                dashboardItems.add(new Dashboard_Bean(Pathshala.getInstance().getString(R.string.upload_gallery_header),
                        upload_gallery_bitmap, "faculty_upload_gallery"));
            }

            // Just gallery
            if (menuJson.has("Gallery")) {
                if (menuJson.getBoolean("Gallery")) {
                    dashboardItems.add(new Dashboard_Bean(Pathshala.getInstance().getString(R.string.menu_gallery_label),
                            gallery_bitmap, "faculty_gallery"));
                }
            } else if (menuJson.has("Gallery") && menuJson.getBoolean("Gallery")) {
                dashboardItems.add(new Dashboard_Bean(Pathshala.getInstance().getString(R.string.menu_gallery_label),
                        gallery_bitmap, "faculty_gallery"));
            }


            // Returns 0 when no faculty id is stored. The per-user preference keys below then end
            // in "0".
            int faculty_user_id = PrefHelper.getInt2(getActivity(), "FACULTY_USER_ID", 0);

            // IsCollege_<id> is always written: true only when the flag is present and true, and
            // false when it is false or missing.
            if (menuJson.has("IsCollege")) {

                if (menuJson.getBoolean("IsCollege")) {
                    PrefHelper.putBoolean2(Pathshala.getInstance(),
                            "IsCollege_" + faculty_user_id, true);
                } else {
                    PrefHelper.putBoolean2(Pathshala.getInstance(),
                            "IsCollege_" + faculty_user_id, false);
                }
            } else {
                PrefHelper.putBoolean2(Pathshala.getInstance(),
                        "IsCollege_" + faculty_user_id, false);
            }


            // Unlike IsCollege, is_new_version<id> is left unchanged when NewVersion is missing,
            // so a value from an earlier run stays in effect.
            if (menuJson.has("NewVersion")) {

                if (menuJson.getBoolean("NewVersion")) {
                    PrefHelper.putBoolean2(Pathshala.getInstance(),
                            "is_new_version" + faculty_user_id, true);
                } else {
                    PrefHelper.putBoolean2(Pathshala.getInstance(),
                            "is_new_version" + faculty_user_id, false);
                }
            }

            // home_url<id> and webcam_url<id> are written only when their keys are present, so
            // older values stay when a key is missing.
            if (menuJson.has("HomeUrl")) {
                PrefHelper.putString2(Pathshala.getInstance(),
                        "home_url" + faculty_user_id,
                        menuJson.getString("HomeUrl"));

            }


            if (menuJson.has("IpWebCamUrl")) {
                PrefHelper.putString2(Pathshala.getInstance(),
                        "webcam_url" + faculty_user_id,
                        menuJson.getString("IpWebCamUrl"));
            }


            // These writes come between menu items, so a bad value in IsCollege, NewVersion,
            // HomeUrl or IpWebCamUrl also drops every menu item after this point.
            if (menuJson.has("LectureAttendanceReport")) {

                if (menuJson.getBoolean("LectureAttendanceReport")) {
                    dashboardItems
                            .add(new Dashboard_Bean(
                                    Pathshala.getInstance().getString(R.string.menu_lecture_attendance_label),
                                    lecture_bitmap, "faculty_lecture_attendance_report"));
                }
            } else if (menuJson.has("LectureAttendanceReport") && menuJson.getBoolean("LectureAttendanceReport")) {
                dashboardItems.add(new Dashboard_Bean(Pathshala.getInstance().getString(R.string.menu_lecture_attendance_label),
                        lecture_bitmap, "faculty_lecture_attendance_report"));
            }

            // Items are added in the order they appear here, and the adapters show them in that
            // order.
            if (menuJson.has("FacultyEventsCalendar") && menuJson.getBoolean("FacultyEventsCalendar")) {
                dashboardItems.add(new Dashboard_Bean(Pathshala.getInstance().getString(R.string.menu_calendar_label),
                        school_calendar_bitmap, "faculty_events_calendar"));
            }

            // Enter marks
            if (menuJson.has("EnterMarks") && menuJson.getBoolean("EnterMarks")) {
                dashboardItems.add(new Dashboard_Bean(Pathshala.getInstance().getString(R.string.marks_entry),
                        marks_bitmap, "enter_marks"));
            }

            // Apply leave
            if (menuJson.has("FacultyLeave") && menuJson.getBoolean("FacultyLeave")) {
                dashboardItems.add(new Dashboard_Bean(Pathshala.getInstance().getString(R.string.faculty_leave),
                        leave_bitmap, "faculty_leave"));
            }


            if (menuJson.has("discussion") && menuJson.getBoolean("discussion")) {
                dashboardItems.add(new Dashboard_Bean(Pathshala.getInstance().getString(R.string.discussion),
                        discussion_bitmap, "discussion"));
            }


            if (menuJson.has("Teacher_Profile") && menuJson.getBoolean("Teacher_Profile")) {
                dashboardItems.add(new Dashboard_Bean(Pathshala.getInstance().getString(R.string.teacher_profile),
                        my_profile_bitmap, "teacher_profile"));
            }


            // Student class attendance menu
            if (menuJson.has("Class_Attendance") && menuJson.getInt("Class_Attendance") == 1) {
                dashboardItems.add(new Dashboard_Bean(Pathshala.getInstance().getString(R.string.class_attendance),
                        attendance_bitmap, "Class_Attendance"));
            }


            // All students
            if (menuJson.has("all_students") && menuJson.getInt("all_students") == 1) {
                dashboardItems.add(new Dashboard_Bean(Pathshala.getInstance().getString(R.string.all_students),
                        all_students_bitmap, "all_students"));
            }

            // Live streaming for faculty
            if (menuJson.has("live_streaming_faculty") && menuJson.getInt("live_streaming_faculty") == 1) {
                dashboardItems.add(new Dashboard_Bean(Pathshala.getInstance().getString(R.string.live_streaming_faculty),
                        live_streaming_faculty_icon, "live_streaming_faculty"));
            }

            //Is LiveWebcam Show/Not
            if (menuJson.has("LiveWebCam") && menuJson.getInt("LiveWebCam") == 1) {
                dashboardItems.add(new Dashboard_Bean(Pathshala.getInstance().getString(R.string.menu_LiveWebCam),
                        liveWebcamBitmap, "LiveWebCam"));
            }


            // This writes webcam_url<id> again with the same value already written above, so the
            // stored URL does not change.
            if (menuJson.has("IpWebCamUrl")) {
                PrefHelper.putString2(Pathshala.getInstance(),
                        "webcam_url" + faculty_user_id,
                        menuJson.getString("IpWebCamUrl"));
            }

        } catch (Exception e1) {
            try {
                e1.printStackTrace();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }


        // Create the grid and list adapters
        gridAdapter = new DashboardAdapter(getActivity(),
                dashboardItems, true);

        listAdapter = new DashboardAdapter(getActivity(),
                dashboardItems, false);


        // gridView and listView must already be assigned before this method is called, or these
        // calls throw a NullPointerException.
        gridView.setAdapter(gridAdapter);
        listView.setAdapter(listAdapter);

    }
}
