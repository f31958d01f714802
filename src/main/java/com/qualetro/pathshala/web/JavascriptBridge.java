/*
 * Exposes methods that JavaScript running in a WebView can call to reach native Android features.
 * The page asks for its home screen data through getHomePageItems, which merges feature flags from
 * a cached login response with rows from the local database into titled sections, serializes them
 * with Gson and passes the JSON back by evaluating a named JavaScript callback. openNativeModule
 * maps a module key from the page to a native Fragment and shows it through the hosting activity,
 * while showToast and showAlert give the page simple native feedback. Every call depends on the
 * activity and the static webView supplied to the constructor.
 */
package com.qualetro.pathshala.web;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.gson.GsonBuilder;
import com.qualetro.pathshala.ObjectFileStore;
import com.qualetro.pathshala.Pathshala;
import com.qualetro.pathshala.activity.AttendanceFragment;
import com.qualetro.pathshala.activity.FacultyLeaveFragment;
import com.qualetro.pathshala.activity.FacultyUploadGalleryFragment;
import com.qualetro.pathshala.activity.MarksEntryFragment;
import com.qualetro.pathshala.activity.ProfileFragment;
import com.qualetro.pathshala.activity.SendNotificationStudentFragment;
import com.qualetro.pathshala.beanclasses.DocumentFolder_Bean;
import com.qualetro.pathshala.beanclasses.Photo_Album_Bean;
import com.qualetro.pathshala.beanclasses.Photos_Bean;
import com.qualetro.pathshala.common.AppHelper;
import com.qualetro.pathshala.common.PrefHelper;
import com.qualetro.pathshala.dashboard.Dashboard_Activity2;
import com.qualetro.pathshala.db.PathshalaDbHelper;
import com.qualetro.pathshala.fragments.documents.DocumentsFragment;
import com.qualetro.pathshala.model.ResponseCallback;
import com.qualetro.pathshala.model.SectionItem;
import com.qualetro.pathshala.notifications.LectureNotifyFragment;
import com.qualetro.pathshala.notification.NotificationListFragment;
import com.qualetro.pathshala.photogallery.GalleryAlbumFragment;
import com.qualetro.pathshala.photogallery.PhotoAlbumFragment;
import com.qualetro.pathshala.result.AllResultsFragment;
import com.qualetro.pathshala.tracking.TrackingDevicesFragment;
import com.qualetro.pathshala.facultydocuments.DocumentUploadFragment;
import com.qualetro.pathshala.wsdl.Constants;
import com.qualetro.sums.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class JavascriptBridge {

    /**
     * Host activity used for resources, database access, dialogs, toasts and posting work to the
     * UI thread; openFragment expects it to be either MainActitivity_html or Dashboard_Activity2.
     */
    Activity activity;
    /**
     * Tag under which the serialized home page JSON is logged.
     */
    String logTag = "MyJavascriptInterfaceSums";

    /**
     * Static, so it is shared by every bridge instance: each constructor call replaces it, and the
     * last WebView passed in is the one that receives every callback.
     */
    public
    @SuppressLint("StaticFieldLeak")
    static
    WebView webView;

    /**
     * Both arguments are stored as given; getHomePageItems checks only that webView is non-null
     * before calling back.
     */
    public JavascriptBridge(Activity activity, WebView webView) {
        this.activity = activity;
        this.webView = webView;
    }

    public void openFragment(Fragment fragment) {
        // Any activity that is not MainActitivity_html is cast to Dashboard_Activity2, so a host
        // of any other type fails with ClassCastException; the Dashboard variant is also told
        // false for its second flag.
        if (activity instanceof com.qualetro.htmlView.MainActitivity_html) {
            ((com.qualetro.htmlView.MainActitivity_html) activity).showFragment(fragment);
        } else {
            ((Dashboard_Activity2) activity).showFragment(fragment, false);
        }
    }

    /**
     * Produces ids for sections and tiles; each call creates a new Random, and the ids are not
     * checked for uniqueness, so two items can share one.
     */
    public int randomId() {
        Random random = new Random();
        // nextInt(20000) yields 0 to 19999, so the id falls in 10000 to 29999 inclusive, e.g. a
        // draw of 0 gives 10000 and a draw of 19999 gives 29999.
        return random.nextInt(20000) + 10000;
    }

    // Builds the home page sections from the cached login response and the local database
    // and hands them as JSON to the page's callback function.
    @JavascriptInterface
    public void getHomePageItems(String vcName, final String callback, final String vcCallback) {
        // The outer catch covers every step, so an error at any point means the page's callback is
        // never invoked and the page receives no data at all.
        try {
            List<ResponseCallback> finalList = new ArrayList<ResponseCallback>();
            ResponseCallback responseCallback = new ResponseCallback();
            responseCallback.setTitle("Classroom");
            responseCallback.setId(randomId());
            responseCallback.setType(1);
            List<SectionItem> sectionItemList = new ArrayList<SectionItem>();

            // Starts empty so that, if the cached login response cannot be read, every later flag
            // check below finds no keys and those sections are sent with empty item lists.
            JSONObject jsonObject = new JSONObject();

            try {
                // The key embeds the current user id, e.g. user 42 reads "Login_Response_42". A
                // null result throws NullPointerException on toString, which the inner catches do
                // not handle, so it reaches the outer catch and nothing is sent.
                String jsonString = ObjectFileStore.readObjectFromFile(activity, "Login_Response_" + PrefHelper.getInt2(activity, "USER_ID", 0)).toString();
                jsonObject = new JSONObject(jsonString);
                // When "Table" exists, jsonObject is replaced by that nested object, and the My
                // Data and Social checks further down also read from it; without "Table" those
                // checks read the top-level object instead.
                if (jsonObject.has("Table")) {
                    jsonObject = jsonObject.getJSONObject("Table");
                    // A flag enables its tile only when it equals 1; an absent key or 0 skips it.
                    // A value that is not numeric throws JSONException, which the inner catch
                    // absorbs, so the remaining Classroom tiles are dropped but the other sections
                    // are still built.
                    if (jsonObject.has("attendance_report") && jsonObject.getInt("attendance_report") == 1) {
                        SectionItem attendanceReportItem = new SectionItem();
                        attendanceReportItem.setTitle(activity.getResources().getString(R.string.menu_attendance_report));
                        attendanceReportItem.setId(randomId());
                        attendanceReportItem.setCount(0);
                        attendanceReportItem.setUrl("www.google.com");
                        attendanceReportItem.setImageUrl("www.google.com");
                        attendanceReportItem.setItemType(1);
                        attendanceReportItem.setStatus(1);
                        attendanceReportItem.setData("This is not data avalible");
                        attendanceReportItem.setModuleKey("student_attendance_report");
                        sectionItemList.add(attendanceReportItem);
                    }

                    if (jsonObject.has("calendar") && jsonObject.getInt("calendar") == 1) {
                        SectionItem calendarItem = new SectionItem();
                        calendarItem.setTitle(activity.getResources().getString(R.string.menu_calendar_label));
                        calendarItem.setId(randomId());
                        calendarItem.setCount(0);
                        calendarItem.setUrl("www.google.com");
                        calendarItem.setImageUrl("www.google.com");
                        calendarItem.setItemType(1);
                        calendarItem.setStatus(1);
                        calendarItem.setData("This is not data avalible");
                        calendarItem.setModuleKey("student_calendar");
                        sectionItemList.add(calendarItem);
                    }

                    if (jsonObject.has("StudTracking") && jsonObject.getInt("StudTracking") == 1) {
                        SectionItem trackingItem = new SectionItem();
                        trackingItem.setTitle(activity.getResources().getString(R.string.student_tracking));
                        trackingItem.setId(randomId());
                        trackingItem.setCount(0);
                        trackingItem.setUrl("www.google.com");
                        trackingItem.setImageUrl("www.google.com");
                        trackingItem.setItemType(1);
                        trackingItem.setStatus(1);
                        trackingItem.setData("This is not data avalible");
                        trackingItem.setModuleKey("student_tracking");
                        sectionItemList.add(trackingItem);
                    }

                    if (jsonObject.has("school_work") && jsonObject.getInt("school_work") == 1) {
                        SectionItem schoolWorkItem = new SectionItem();
                        schoolWorkItem.setTitle(activity.getResources().getString(R.string.menu_school_work_label));
                        schoolWorkItem.setId(randomId());
                        schoolWorkItem.setCount(0);
                        schoolWorkItem.setUrl("www.google.com");
                        schoolWorkItem.setImageUrl("www.google.com");
                        schoolWorkItem.setItemType(1);
                        schoolWorkItem.setStatus(1);
                        schoolWorkItem.setModuleKey("student-school_work");
                        schoolWorkItem.setData("This is not data avalible");
                        sectionItemList.add(schoolWorkItem);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
            // Set after the inner try, so the Classroom section is always sent, possibly with no
            // items.
            responseCallback.setItems(sectionItemList);
            finalList.add(responseCallback);


            // Read from application-level preferences under the same "USER_ID" key as above; the
            // default 0 is used when no user is stored.
            int userId = PrefHelper.getInt2(Pathshala.getInstance(),"USER_ID",0);

            ResponseCallback docCallback = new ResponseCallback();
            List<SectionItem> sectionItems = new ArrayList<>();

            docCallback.setTitle("Documents");
            docCallback.setId(randomId());
            docCallback.setType(2);

            // Each root document folder belonging to the user becomes one tile whose title is the
            // folder's category; these tiles use itemType 2 while every other section's tiles use
            // 1.
            List<DocumentFolder_Bean> documentFolderBeans = PathshalaDbHelper.getInstance(activity).getDocumentFolderTable().getRootFolders(String.valueOf(userId));
            for (DocumentFolder_Bean bean : documentFolderBeans) {
                SectionItem sectionItem = new SectionItem();
                sectionItem.setTitle(bean.getCategory());
                sectionItem.setId(randomId());
                sectionItem.setCount(0);

                sectionItem.setItemType(2);
                sectionItem.setUrl("www.google.com");
                sectionItem.setImageUrl("www.google.com");
                sectionItem.setStatus(1);
                sectionItem.setData("This is not data avalible");
                sectionItems.add(sectionItem);
            }

            docCallback.setItems(sectionItems);

            finalList.add(docCallback);

            //End documents

            ResponseCallback myDataCallback = new ResponseCallback();
            List<SectionItem> mySectionItems = new ArrayList<>();

            myDataCallback.setTitle("My Data");
            myDataCallback.setId(randomId());
            myDataCallback.setType(1);

            // These flags and the Social ones below are read with getInt outside the inner try, so
            // a non-numeric value here aborts the whole call through the outer catch.
            if (jsonObject.has("result") && jsonObject.getInt("result") == 1) {
                SectionItem resultItem = new SectionItem();
                resultItem.setTitle("Result");
                resultItem.setId(randomId());
                resultItem.setCount(0);
                resultItem.setItemType(1);
                resultItem.setUrl("www.google.com");
                resultItem.setImageUrl("www.google.com");
                resultItem.setStatus(1);
                resultItem.setData("This is not data avalible");
                mySectionItems.add(resultItem);
            }

            if (jsonObject.has("student_leave") && jsonObject.getInt("student_leave") == 1) {
                SectionItem leaveItem = new SectionItem();
                leaveItem.setTitle("My Leave");
                leaveItem.setId(randomId());
                leaveItem.setCount(0);
                leaveItem.setItemType(1);
                leaveItem.setUrl("www.google.com");
                leaveItem.setImageUrl("www.google.com");
                leaveItem.setStatus(1);
                leaveItem.setData("This is not data avalible");
                mySectionItems.add(leaveItem);
            }

            // Unlike the other flags, this one is read as a boolean; org.json accepts true, false
            // or their string forms, and any other value throws JSONException and aborts the call.
            if(jsonObject.has("admin_Profile") && jsonObject.getBoolean("admin_Profile")){
                SectionItem profileItem = new SectionItem();
                profileItem.setTitle("My Profile");
                profileItem.setId(randomId());
                profileItem.setCount(0);
                profileItem.setItemType(1);
                profileItem.setUrl("www.google.com");
                profileItem.setImageUrl("www.google.com");
                profileItem.setStatus(1);
                profileItem.setData("This is not data avalible");
                mySectionItems.add(profileItem);
            }

            myDataCallback.setItems(mySectionItems);

            finalList.add(myDataCallback);


            ResponseCallback socialCallback = new ResponseCallback();
            List<SectionItem> socialSectionItems = new ArrayList<>();

            socialCallback.setTitle("Social");
            socialCallback.setId(randomId());
            socialCallback.setType(1);

            if (jsonObject.has("notification") && jsonObject.getInt("notification") == 1) {
                SectionItem notificationItem = new SectionItem();
                notificationItem.setTitle("Notification");
                notificationItem.setId(randomId());
                notificationItem.setCount(0);
                notificationItem.setItemType(1);
                notificationItem.setUrl("www.google.com");
                notificationItem.setImageUrl("www.google.com");
                notificationItem.setStatus(1);
                notificationItem.setData("This is not data avalible");
                socialSectionItems.add(notificationItem);
            }

            if (jsonObject.has("discussion") && jsonObject.getInt("discussion") == 1) {
                SectionItem discussionItem = new SectionItem();
                discussionItem.setTitle("Discussion");
                discussionItem.setId(randomId());
                discussionItem.setCount(0);
                discussionItem.setItemType(1);
                discussionItem.setUrl("www.google.com");
                discussionItem.setImageUrl("www.google.com");
                discussionItem.setStatus(1);
                discussionItem.setData("This is not data avalible");
                socialSectionItems.add(discussionItem);
            }

            socialCallback.setItems(socialSectionItems);
            finalList.add(socialCallback);




            //Gallery

            ResponseCallback galleryCallback = new ResponseCallback();

            // Loads the user's year albums; only the first entry in the returned list is used to
            // choose which year's photos are shown.
            List<Photo_Album_Bean> lastUsedYear = PathshalaDbHelper.getInstance(activity)
                    .getPhotoAlbumTable2().getYearAlbums(""+PrefHelper.getInt2(Pathshala.getInstance(),"USER_ID",0));
            // With no albums, yearId stays null and the photo query below is skipped entirely.
            String yearId = lastUsedYear.isEmpty() ? null : lastUsedYear.get(0).getYear_ID();

            List<SectionItem> galleryItems = new ArrayList<>();

            galleryCallback.setTitle("Gallery");
            galleryCallback.setId(randomId());
            galleryCallback.setType(3);

            // An empty album list short-circuits to an empty photo list, so the Gallery section is
            // still sent with no items.
            List<Photos_Bean> photos_beans = lastUsedYear.isEmpty() ? new ArrayList<Photos_Bean>() : PathshalaDbHelper
                    .getInstance(activity).getPhotosTable2()
                    .getPhotoByEvent(String.valueOf(userId),yearId);

            for (Photos_Bean bean: photos_beans) {

                // Absolute URLs are kept; anything else is treated as a server-relative path, e.g.
                // "uploads/a.jpg" becomes Constants.SERVER_URL_PATH followed by "uploads/a.jpg".
                String imageUrl = AppHelper.isValidUrl(bean.getOriginalPath()) ? bean.getOriginalPath() : Constants.SERVER_URL_PATH+bean.getOriginalPath();

                SectionItem photoItem = new SectionItem();
                photoItem.setTitle(bean.getEvent_Title());
                photoItem.setId(randomId());
                photoItem.setCount(0);
                photoItem.setItemType(1);
                photoItem.setStatus(1);
                photoItem.setUrl("www.google.com");
                photoItem.setImageUrl(imageUrl);
                // The event id travels in the data field, so the page can tell which event a photo
                // tile belongs to.
                photoItem.setData(bean.getEvent_id());
                galleryItems.add(photoItem);
            }
            galleryCallback.setItems(galleryItems);
            finalList.add(galleryCallback);

            // Sections serialize in the order they were added: Classroom (type 1), Documents (type
            // 2), My Data (type 1), Social (type 1), Gallery (type 3).
            final String itemsJson = new GsonBuilder().create().toJson(finalList);
            Log.e(logTag,itemsJson);

            // The JSON is built even when no WebView is set, but it is only delivered when one
            // exists.
            if (webView != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // WebView calls must run on the UI thread, while @JavascriptInterface
                        // methods are invoked on a separate thread, hence runOnUiThread. The JSON
                        // array is inserted as a literal argument, e.g. a callback named onItems
                        // runs onItems([...]).
                        webView.evaluateJavascript("javascript:" + callback + "(" + itemsJson + ")",null);
                    }
                });
            }


        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @JavascriptInterface
    public void openNativeModule(String name, String callback,String vcCallback) {
        // Switching on a String throws NullPointerException if name is null. Most cases act only
        // when the host is Dashboard_Activity2 and otherwise do nothing; the cases without that
        // check go straight to openFragment, which relies on its own cast.
        switch (name) {
            // The key "calender" opens GalleryAlbumFragment, the same screen as "reference_notes"
            // below.
            case "calender":
                if (activity instanceof Dashboard_Activity2) {
                    openFragment(new GalleryAlbumFragment());
                }
                break;
            case "gallery":
                openFragment(PhotoAlbumFragment.newInstance());
                break;
            case "attendance":
                if (activity instanceof Dashboard_Activity2) {
                    openFragment(AttendanceFragment.newInstance(true));
                }
                break;
            case "lecture_notes":
                if (activity instanceof Dashboard_Activity2) {
                    openFragment(new DocumentsFragment());
                }
                break;
            case "blackboard_notes":
                if (activity instanceof Dashboard_Activity2) {
                    openFragment(new NotificationListFragment());
                }
                break;
            case "extra_reading":
                if (activity instanceof Dashboard_Activity2) {
                    openFragment(AttendanceFragment.newInstance(false));
                }
                break;
            case "reference_notes":
                if (activity instanceof Dashboard_Activity2) {
                    openFragment(new GalleryAlbumFragment());
                }
                break;
            case "student_recognition":
                if (activity instanceof Dashboard_Activity2) {
                    openFragment(new LectureNotifyFragment());
                }
                break;
            case "reminders":
                if (activity instanceof Dashboard_Activity2) {
                    openFragment(new AllResultsFragment());
                }
                break;
            case "student_wise_notes":
                if (activity instanceof Dashboard_Activity2) {
                    openFragment(new TrackingDevicesFragment());
                }
                break;
            // This key is accepted but performs no action.
            case "discussion":
                break;
            case "upload_documents":
                if (activity instanceof Dashboard_Activity2) {
                    openFragment(new DocumentUploadFragment());
                }
                break;
            case "my_leave":
                if (activity instanceof Dashboard_Activity2) {
                    // Leave management is opened only when a network connection is present;
                    // offline, an informational dialog is shown and nothing else happens.
                    if(AppHelper.isNetworkConnected(Pathshala.getInstance())) {
                        openFragment(new FacultyLeaveFragment());
                    }else {
                        com.afollestad.materialdialogs.MaterialDialog.Builder dialogBuilder = new com.afollestad.materialdialogs.MaterialDialog.Builder(activity);
                        dialogBuilder.content(Pathshala.getInstance().getString(R.string.nointernet_label));
                        dialogBuilder.positiveText(Pathshala.getInstance().getString(R.string.ok_label));
                        // The positive button only dismisses the dialog, so the user stays on the
                        // current screen.
                        dialogBuilder.onPositive(new com.afollestad.materialdialogs.MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(com.afollestad.materialdialogs.MaterialDialog dialog, com.afollestad.materialdialogs.DialogAction which) {
                                dialog.dismiss();
                            }
                        });
                        dialogBuilder.show();
                    }
                }
                break;
            case "marks_data_entry":
                openFragment(new MarksEntryFragment());
                break;
            case "upload_photos":
                openFragment(new FacultyUploadGalleryFragment());
                break;
            case "send_notification":
                openFragment(new SendNotificationStudentFragment());
                break;
            case "messages":
                // Messages are loaded for the faculty id stored under "FACULTY_USER_ID", passed as
                // a string, e.g. 0 becomes "0" when none is stored.
                openFragment(NotificationListFragment.newFacultyInstance(""+ PrefHelper.getInt2(Pathshala.getInstance(),"FACULTY_USER_ID",0),true));
                break;
            case "student_leave":
                openFragment(new ProfileFragment());
                break;
            // Unknown keys only print to standard output; no error is reported back to the page.
            default:
                System.out.println("Wrog Click");
                break;
        }
    }

    @JavascriptInterface
    public void showToast(String toastMsgData, String callback, String vcCallback) {
        try {
            // Expects a JSON object such as {"message":"Saved","duration":"long"}; if either key
            // is missing or the text is not valid JSON, the JSONException is caught and no toast
            // appears.
            JSONObject jsonObject = new JSONObject(toastMsgData);

            String message = jsonObject.getString("message");
            // Only "long", compared without regard to case, selects the long duration; any other
            // value, such as "short" or "", gives the short one.
            if (jsonObject.getString("duration").equalsIgnoreCase("long")) {
                Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void showAlert(String message) {
        // The message is shown exactly as the page supplied it, with no parsing, unlike showToast.
        AppHelper.showAlertMessage(activity,message);
    }

    @JavascriptInterface
    public void showAlert(String message,String abc) {
        AppHelper.showAlertMessage(activity,message);
    }


}
