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

    Activity activity;
    String logTag = "MyJavascriptInterfaceSums";

    public
    @SuppressLint("StaticFieldLeak")
    static
    WebView webView;

    public JavascriptBridge(Activity activity, WebView webView) {
        this.activity = activity;
        this.webView = webView;
    }

    public void openFragment(Fragment fragment) {
        if (activity instanceof com.qualetro.htmlView.MainActitivity_html) {
            ((com.qualetro.htmlView.MainActitivity_html) activity).showFragment(fragment);
        } else {
            ((Dashboard_Activity2) activity).showFragment(fragment, false);
        }
    }

    public int randomId() {
        Random random = new Random();
        return random.nextInt(20000) + 10000;
    }

    // Builds the home page sections from the cached login response and the local database
    // and hands them as JSON to the page's callback function.
    @JavascriptInterface
    public void getHomePageItems(String vcName, final String callback, final String vcCallback) {
        try {
            List<ResponseCallback> finalList = new ArrayList<ResponseCallback>();
            ResponseCallback responseCallback = new ResponseCallback();
            responseCallback.setTitle("Classroom");
            responseCallback.setId(randomId());
            responseCallback.setType(1);
            List<SectionItem> sectionItemList = new ArrayList<SectionItem>();

            JSONObject jsonObject = new JSONObject();

            try {
                String jsonString = ObjectFileStore.readObjectFromFile(activity, "Login_Response_" + PrefHelper.getInt2(activity, "USER_ID", 0)).toString();
                jsonObject = new JSONObject(jsonString);
                if (jsonObject.has("Table")) {
                    jsonObject = jsonObject.getJSONObject("Table");
                    if (jsonObject.has("attendance_report") && jsonObject.getInt("attendance_report") == 1) {
                        SectionItem sectionItems = new SectionItem();
                        sectionItems.setTitle(activity.getResources().getString(R.string.menu_attendance_report));
                        sectionItems.setId(randomId());
                        sectionItems.setCount(0);
                        sectionItems.setUrl("www.google.com");
                        sectionItems.setImageUrl("www.google.com");
                        sectionItems.setItemType(1);
                        sectionItems.setStatus(1);
                        sectionItems.setData("This is not data avalible");
                        sectionItems.setModuleKey("student_attendance_report");
                        sectionItemList.add(sectionItems);
                    }

                    if (jsonObject.has("calendar") && jsonObject.getInt("calendar") == 1) {
                        SectionItem sectionItems = new SectionItem();
                        sectionItems.setTitle(activity.getResources().getString(R.string.menu_calendar_label));
                        sectionItems.setId(randomId());
                        sectionItems.setCount(0);
                        sectionItems.setUrl("www.google.com");
                        sectionItems.setImageUrl("www.google.com");
                        sectionItems.setItemType(1);
                        sectionItems.setStatus(1);
                        sectionItems.setData("This is not data avalible");
                        sectionItems.setModuleKey("student_calendar");
                        sectionItemList.add(sectionItems);
                    }

                    if (jsonObject.has("StudTracking") && jsonObject.getInt("StudTracking") == 1) {
                        SectionItem sectionItems = new SectionItem();
                        sectionItems.setTitle(activity.getResources().getString(R.string.student_tracking));
                        sectionItems.setId(randomId());
                        sectionItems.setCount(0);
                        sectionItems.setUrl("www.google.com");
                        sectionItems.setImageUrl("www.google.com");
                        sectionItems.setItemType(1);
                        sectionItems.setStatus(1);
                        sectionItems.setData("This is not data avalible");
                        sectionItems.setModuleKey("student_tracking");
                        sectionItemList.add(sectionItems);
                    }

                    if (jsonObject.has("school_work") && jsonObject.getInt("school_work") == 1) {
                        SectionItem sectionItems = new SectionItem();
                        sectionItems.setTitle(activity.getResources().getString(R.string.menu_school_work_label));
                        sectionItems.setId(randomId());
                        sectionItems.setCount(0);
                        sectionItems.setUrl("www.google.com");
                        sectionItems.setImageUrl("www.google.com");
                        sectionItems.setItemType(1);
                        sectionItems.setStatus(1);
                        sectionItems.setModuleKey("student-school_work");
                        sectionItems.setData("This is not data avalible");
                        sectionItemList.add(sectionItems);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
            responseCallback.setItems(sectionItemList);
            finalList.add(responseCallback);


            int userId = PrefHelper.getInt2(Pathshala.getInstance(),"USER_ID",0);

            ResponseCallback docCallback = new ResponseCallback();
            List<SectionItem> sectionItems = new ArrayList<>();

            docCallback.setTitle("Documents");
            docCallback.setId(randomId());
            docCallback.setType(2);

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

            if (jsonObject.has("result") && jsonObject.getInt("result") == 1) {
                SectionItem sectionItem1 = new SectionItem();
                sectionItem1.setTitle("Result");
                sectionItem1.setId(randomId());
                sectionItem1.setCount(0);
                sectionItem1.setItemType(1);
                sectionItem1.setUrl("www.google.com");
                sectionItem1.setImageUrl("www.google.com");
                sectionItem1.setStatus(1);
                sectionItem1.setData("This is not data avalible");
                mySectionItems.add(sectionItem1);
            }

            if (jsonObject.has("student_leave") && jsonObject.getInt("student_leave") == 1) {
                SectionItem sectionItem1 = new SectionItem();
                sectionItem1.setTitle("My Leave");
                sectionItem1.setId(randomId());
                sectionItem1.setCount(0);
                sectionItem1.setItemType(1);
                sectionItem1.setUrl("www.google.com");
                sectionItem1.setImageUrl("www.google.com");
                sectionItem1.setStatus(1);
                sectionItem1.setData("This is not data avalible");
                mySectionItems.add(sectionItem1);
            }

            if(jsonObject.has("admin_Profile") && jsonObject.getBoolean("admin_Profile")){
                SectionItem sectionItem1 = new SectionItem();
                sectionItem1.setTitle("My Profile");
                sectionItem1.setId(randomId());
                sectionItem1.setCount(0);
                sectionItem1.setItemType(1);
                sectionItem1.setUrl("www.google.com");
                sectionItem1.setImageUrl("www.google.com");
                sectionItem1.setStatus(1);
                sectionItem1.setData("This is not data avalible");
                mySectionItems.add(sectionItem1);
            }

            myDataCallback.setItems(mySectionItems);

            finalList.add(myDataCallback);


            ResponseCallback socialCallback = new ResponseCallback();
            List<SectionItem> socialSectionItems = new ArrayList<>();

            socialCallback.setTitle("Social");
            socialCallback.setId(randomId());
            socialCallback.setType(1);

            if (jsonObject.has("notification") && jsonObject.getInt("notification") == 1) {
                SectionItem sectionItem1 = new SectionItem();
                sectionItem1.setTitle("Notification");
                sectionItem1.setId(randomId());
                sectionItem1.setCount(0);
                sectionItem1.setItemType(1);
                sectionItem1.setUrl("www.google.com");
                sectionItem1.setImageUrl("www.google.com");
                sectionItem1.setStatus(1);
                sectionItem1.setData("This is not data avalible");
                socialSectionItems.add(sectionItem1);
            }

            if (jsonObject.has("discussion") && jsonObject.getInt("discussion") == 1) {
                SectionItem sectionItem1 = new SectionItem();
                sectionItem1.setTitle("Discussion");
                sectionItem1.setId(randomId());
                sectionItem1.setCount(0);
                sectionItem1.setItemType(1);
                sectionItem1.setUrl("www.google.com");
                sectionItem1.setImageUrl("www.google.com");
                sectionItem1.setStatus(1);
                sectionItem1.setData("This is not data avalible");
                socialSectionItems.add(sectionItem1);
            }

            socialCallback.setItems(socialSectionItems);
            finalList.add(socialCallback);




            //Gallery

            ResponseCallback galleryCallback = new ResponseCallback();

            List<Photo_Album_Bean> lastUsedYear = PathshalaDbHelper.getInstance(activity)
                    .getPhotoAlbumTable2().getYearAlbums(""+PrefHelper.getInt2(Pathshala.getInstance(),"USER_ID",0));
            String yearId = lastUsedYear.isEmpty() ? null : lastUsedYear.get(0).getYear_ID();

            List<SectionItem> galleryItems = new ArrayList<>();

            galleryCallback.setTitle("Gallery");
            galleryCallback.setId(randomId());
            galleryCallback.setType(3);

            List<Photos_Bean> photos_beans = lastUsedYear.isEmpty() ? new ArrayList<Photos_Bean>() : PathshalaDbHelper
                    .getInstance(activity).getPhotosTable2()
                    .getPhotoByEvent(String.valueOf(userId),yearId);

            for (Photos_Bean bean: photos_beans) {

                String imageUrl = AppHelper.isValidUrl(bean.getOriginalPath()) ? bean.getOriginalPath() : Constants.SERVER_URL_PATH+bean.getOriginalPath();

                SectionItem sectionItem1 = new SectionItem();
                sectionItem1.setTitle(bean.getEvent_Title());
                sectionItem1.setId(randomId());
                sectionItem1.setCount(0);
                sectionItem1.setItemType(1);
                sectionItem1.setStatus(1);
                sectionItem1.setUrl("www.google.com");
                sectionItem1.setImageUrl(imageUrl);
                sectionItem1.setData(bean.getEvent_id());
                galleryItems.add(sectionItem1);
            }
            galleryCallback.setItems(galleryItems);
            finalList.add(galleryCallback);

            final String itemsJson = new GsonBuilder().create().toJson(finalList);
            Log.e(logTag,itemsJson);

            if (webView != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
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
        switch (name) {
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
            case "discussion":
                break;
            case "upload_documents":
                if (activity instanceof Dashboard_Activity2) {
                    openFragment(new DocumentUploadFragment());
                }
                break;
            case "my_leave":
                if (activity instanceof Dashboard_Activity2) {
                    if(AppHelper.isNetworkConnected(Pathshala.getInstance())) {
                        openFragment(new FacultyLeaveFragment());
                    }else {
                        com.afollestad.materialdialogs.MaterialDialog.Builder dialogBuilder = new com.afollestad.materialdialogs.MaterialDialog.Builder(activity);
                        dialogBuilder.content(Pathshala.getInstance().getString(R.string.nointernet_label));
                        dialogBuilder.positiveText(Pathshala.getInstance().getString(R.string.ok_label));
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
                openFragment(NotificationListFragment.newFacultyInstance(""+ PrefHelper.getInt2(Pathshala.getInstance(),"FACULTY_USER_ID",0),true));
                break;
            case "student_leave":
                openFragment(new ProfileFragment());
                break;
            default:
                System.out.println("Wrog Click");
                break;
        }
    }

    @JavascriptInterface
    public void showToast(String toastMsgData, String callback, String vcCallback) {
        try {
            JSONObject jsonObject = new JSONObject(toastMsgData);

            String message = jsonObject.getString("message");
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
        AppHelper.showAlertMessage(activity,message);
    }

    @JavascriptInterface
    public void showAlert(String message,String abc) {
        AppHelper.showAlertMessage(activity,message);
    }


}
