/*
 * Shows one notice or homework entry in an Android fragment and lets the user step to neighbouring
 * entries in the same list. Arguments from the static factories go into a Bundle, and onCreateView
 * reads them into fields, then calls showNotification. showNotification renders the HTML body,
 * then picks attachments through loadHomeWork, loadNewsAttachments or the stored doc path, reports
 * the view to the server, and saves read status in several DAO tables from PathshalaDbHelper. The
 * arrows and swipes call showNextItem or showPreviousItem, which move currentIndex through ids and
 * call showNotification again with the neighbour's fields. The server reply comes back through
 * WSDLFinished.
 */
package com.qualetro.pathshala.notification;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.qualetro.pathshala.ObjectFileStore;
import com.qualetro.pathshala.Pathshala;
import com.qualetro.pathshala.SwipeTouchListener;
import com.qualetro.pathshala.activity.HomeworkImageFragment;
import com.qualetro.pathshala.activity.PhotosFragment;
import com.qualetro.pathshala.adapters.HomeworkGridAdapter;
import com.qualetro.pathshala.beanclasses.Notify_Bean;
import com.qualetro.pathshala.common.AppHelper;
import com.qualetro.pathshala.common.PrefHelper;
import com.qualetro.pathshala.dashboard.Dashboard_Activity2;
import com.qualetro.pathshala.db.PathshalaDbHelper;
import com.qualetro.pathshala.fragments.documents.DocumentViewer_Activity;
import com.qualetro.pathshala.jsonmodel.HomeWorkInfoModel;
import com.qualetro.pathshala.jsonmodel.Response;
import com.qualetro.pathshala.wsdl.Constants;
import com.qualetro.pathshala.wsdl.WSDLEventInterface;
import com.qualetro.pathshala.wsdl.Webservice_NotificationStatusLog;
import com.qualetro.sums.AppLogger;
import com.qualetro.sums.HolderActivity;
import com.qualetro.sums.R;

import java.io.File;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment passes itself as the listener to Webservice_NotificationStatusLog. Of the
 * WSDLEventInterface callbacks, only WSDLFinished has a body.
 */
public class NotificationDetailFragment extends Fragment implements WSDLEventInterface {
    /**
     * Rebuilt whenever a list of thumbnails is shown, so it always belongs to the entry rendered
     * last.
     */
    HomeworkGridAdapter listAdapter;
    RecyclerView homeworkList;
    /**
     * Replaced by the Gson result in loadHomeWork. It becomes null when the stored homework file
     * holds nothing to parse.
     */
    HomeWorkInfoModel homeWorkInfo = new HomeWorkInfoModel();
    ImageView homeworkImg;
    /**
     * Entry ids in list order, indexed by currentIndex. It is null when the factory passes no
     * array, and then the swipe handler is not attached.
     */
    int[] ids;
    FragmentTabAdapter pagerAdapter;
    /**
     * imageThumbUrls and imageFullUrls are filled in step, so index i of one pairs with index i of
     * the other. loadHomeWork relies on this when it splits them into homework and class work.
     */
    ArrayList<String> imageThumbUrls = new ArrayList<>();
    ArrayList<String> homeworkThumbUrls = new ArrayList<>();
    ArrayList<String> classWorkThumbUrls = new ArrayList<>();
    ArrayList<String> documentUrls = new ArrayList<>();
    ArrayList<String> classWorkFullUrls = new ArrayList<>();
    ArrayList<String> imageFullUrls = new ArrayList<>();
    ArrayList<String> homeworkFullUrls = new ArrayList<>();
    /**
     * Attachment path of the entry on screen. The click listeners read this field when tapped, not
     * when set, so they open the current value.
     */
    String docPath = "";
    TextView folderName, receivedOnTime;
    View rootView;
    ImageView sendNotificationImages;
    TextView btnRight, btnLeft;
    /**
     * Overwritten from the "userid" argument in onCreateView. It can become null there, which
     * triggers the record lookup in showNotification.
     */
    String userId = "0";
    /**
     * nextId and prevId are neighbour ids from the arguments, and 0 means there is none.
     * currentIndex is the slot of the shown entry in ids.
     */
    int nextId = 0, prevId = 0, currentIndex = 0;
    ImageView rightNavButton, leftNavButton;
    View progressBarView;
    ViewPager viewPager;
    TabLayout notificationTab;
    View docView, attachmentLayout;
    ArrayList<Integer> viewedPositionsList;
    /**
     * True only when the int argument "isNotification" equals 1. It decides which table navigation
     * reads neighbours from.
     */
    boolean isNotificationSource;
    /**
     * Set from the "isFaculty" argument. It hides the arrows, skips the server status log and
     * selects the faculty tables.
     */
    private boolean isFacultyMode = false;
    boolean isFacultySchoolWork = false;
    /**
     * Read from the "showInfoBtn" argument. When it is false, the info button is hidden.
     */
    boolean showInfoButton = false;


    /**
     * Insertion-ordered and free of duplicates. Revisiting slot 2 after slots 0 and 2 still gives
     * [0, 2]. It starts empty each time onCreateView runs.
     */
    LinkedHashSet<Integer> viewedPositions;


    /**
     * Tries the space-separated pattern first, then the one with a literal 'T', and prints as
     * "EEE, d MMM yyyy, HH:mm". Locale.ENGLISH keeps day and month names in English on any device
     * locale.
     */
    private String formatDate(String dt) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        DateFormat df = new SimpleDateFormat("EEE, d MMM yyyy, HH:mm", Locale.ENGLISH);
        Date dat = null;

        try {
            dat = sdf.parse(dt);
        } catch (ParseException pe) {
            pe.getMessage();

            // Fallback for timestamps written with a 'T' between the date and the time.
            SimpleDateFormat sdf_1 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
            try {
                dat = sdf_1.parse(dt);
            } catch (ParseException pe1) {
                pe1.getMessage();
            }
        }

        // When neither pattern parses, the input comes back unchanged. Feeding in an already
        // formatted string therefore returns it as is, which matters because onCreateView and
        // showNotification both format the time.
        if (dat != null) {
            return df.format(dat).toString();
        }
        return dt;
    }

    /**
     * Builds an Intent for HolderActivity. It uses the same extra keys that onCreateView reads
     * from its arguments, plus "from" set to "NotifyAdapter". Renaming a key here or there breaks
     * the other side.
     */
    public static Intent createDetailIntent(Context ctx, String title, String msg, String id, String type, String time,
                                            int nextId, int prevId, int total, int[] ids, int currentIndex, String userid,
                                            boolean isFaculty, int isNotification
    ) {
        Intent in = new Intent(ctx, HolderActivity.class);
        in.putExtra("title", title);
        in.putExtra("content", msg);
        in.putExtra("id", id);
        in.putExtra("type", type);
        in.putExtra("time", time);
        in.putExtra("nextId", nextId);
        in.putExtra("prevId", prevId);
        in.putExtra("total", total);
        in.putExtra("ids", ids);
        in.putExtra("currPos", currentIndex);
        in.putExtra("userid", userid);
        in.putExtra("isFaculty", isFaculty);
        in.putExtra("from", "NotifyAdapter");
        in.putExtra("isNotification", isNotification);
        return in;
    }


    /**
     * Factory for opening an entry from a list. Passing isNotification as 1 makes navigation look
     * up neighbours in NotifyDao2's table, or NotificationDao's table in faculty mode. Any other value
     * uses LectureNotifyDao's table.
     */
    public static NotificationDetailFragment newInstanceWithIds(String title, String msg, String id,
                                                                String type, String time, int nextId, int prevId,
                                                                int total, int[] ids, int currentIndex, String userid, boolean isFaculty,
                                                                int isNotification) {
        NotificationDetailFragment f = new NotificationDetailFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("content", msg);
        args.putString("id", id);
        args.putString("type", type);
        args.putString("time", time);
        args.putInt("nextId", nextId);
        args.putInt("prevId", prevId);
        args.putInt("total", total);
        args.putIntArray("ids", ids);
        args.putInt("currPos", currentIndex);
        args.putString("userid", userid);

        args.putBoolean("isFaculty", isFaculty);
        // Stored as an int because onCreateView compares getInt("isNotification") with 1. Any
        // value other than 1 selects LectureNotifyDao for navigation.
        args.putInt("isNotification", isNotification);
        f.setArguments(args);
        return f;
    }

    /**
     * Faculty variant of the list factory. It sets isFacultySchoolWork, which routes data loading
     * through NotifyDao's table. No "isNotification" int is stored, so isNotificationSource ends up
     * false.
     */
    public static NotificationDetailFragment newFacultyInstance(String title, String msg, String id, String type, String time, int nextId, int prevId, int totalCount, int[] ids, int listPosition, String userid, boolean isFaculty,
                                                                boolean isFacultySchoolWork) {
        NotificationDetailFragment f = new NotificationDetailFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("content", msg);
        args.putString("id", id);
        args.putString("type", type);
        args.putString("time", time);
        args.putInt("nextId", nextId);
        args.putInt("prevId", prevId);
        args.putInt("total", totalCount);
        args.putIntArray("ids", ids);
        // listPosition goes under "currPos", the key onCreateView reads as the starting slot.
        // onCreateView overrides it with the last slot when nextId is 0.
        args.putInt("currPos", listPosition);
        args.putString("userid", userid);

        args.putBoolean("isFaculty", isFaculty);
        args.putBoolean("isFacultySchoolWork", isFacultySchoolWork);
        f.setArguments(args);
        return f;
    }


    /**
     * Single-entry factory with no ids, nextId, prevId or userid. The arrows stay hidden, swipes
     * are not attached, and userId starts null, so showNotification fills it from the stored
     * record.
     */
    public static NotificationDetailFragment newNotificationInstance(String title, String msg, String id, String type, String time, boolean isFaculty) {
        NotificationDetailFragment f = new NotificationDetailFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("content", msg);
        args.putString("id", id);
        args.putString("type", type);
        args.putString("time", time);
        args.putBoolean("isFaculty", isFaculty);
        args.putBoolean("isNotification", true);
        f.setArguments(args);
        return f;
    }


    static void prepareContext(Context ctx) {

    }


    /**
     * Fills the attachment pager from the comma-separated file list on the stored record. Files
     * ending in ".pdf" go to a "Documents" tab, and every other file goes to an "Images" tab. The
     * faculty path reads NotificationDao's table by id, and the other path reads NotifyDao2's table by
     * user and id.
     */
    private void loadNewsAttachments(String id, String userid, boolean isFaculty) {
        // Shows the attachment area and hides the doc row and homework list. Any later code that
        // wants those two visible must set them after this call, as the second docPath pass in
        // showNotification does.
        attachmentLayout.setVisibility(View.VISIBLE);
        docView.setVisibility(View.GONE);
        homeworkList.setVisibility(View.GONE);
        String newsFileNames = "";
        ArrayList<String> newsImages = new ArrayList<>();
        // Fresh lists replace the earlier ones, so URLs from a previous entry do not carry over
        // into this one.
        imageFullUrls = new ArrayList<>();
        documentUrls = new ArrayList<>();


        // A missing row makes get(0) throw. The catch then leaves newsFileNames empty, and nothing
        // below runs.
        try {
            if (isFaculty) {
                newsFileNames = PathshalaDbHelper.getInstance(Pathshala.getInstance()).getNotificationDao().getNotificationsById(id).get(0).getNews_FileNames();
            } else {
                newsFileNames = PathshalaDbHelper.getInstance(Pathshala.getInstance()).getNotifyDao2().getNotificationsById(userid, id).get(0).getNews_FileNames();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // With no file names the pager is left as it was. For the homework path this keeps the
        // tabs built by loadHomeWork.
        if (newsFileNames == null || newsFileNames.length() <= 0) {
        } else {
            String[] splittedValues = newsFileNames.split(",");
            HashSet<String> hashSet = new HashSet<>();
            String fileLocation = "";
            String thumbUrl;
            if (isFaculty) {
                // The regex "\\\\" matches one backslash, so a stored path like "news\12" becomes
                // "news/12".
                fileLocation = PathshalaDbHelper.getInstance(Pathshala.getInstance()).getNotificationDao().getNotificationsById(id).get(0).getNews_path().replaceAll("\\\\", "/");
                thumbUrl = PathshalaDbHelper.getInstance(Pathshala.getInstance()).getNotificationDao().getNotificationsById(id).get(0).getNews_ThumbPath();
            } else {
                fileLocation = PathshalaDbHelper.getInstance(Pathshala.getInstance()).getNotifyDao2().getNotificationsById(userid, id).get(0).getNews_path().replaceAll("\\\\", "/");
                thumbUrl = PathshalaDbHelper.getInstance(Pathshala.getInstance()).getNotifyDao2().getNotificationsById(userid, id).get(0).getNews_ThumbPath();

            }


            thumbUrl = thumbUrl.replaceAll("\\\\", "/");
            boolean isDocumentType = false;
            for (String fileName : splittedValues) {

                // Each non-PDF name is removed from both paths if present, and the two URLs are
                // then built as server base, path and name. With location "news/12" and name
                // "a.jpg", the full URL is SERVER_URL_PATH + "/news/12/a.jpg".
                if (!fileName.endsWith(".pdf")) {
                    if (fileLocation.contains(fileName)) {
                        fileLocation = fileLocation.replaceAll(fileName, "");
                    }
                    if (thumbUrl.contains(fileName)) {
                        thumbUrl = thumbUrl.replaceAll(fileName, "");
                    }
                    // The leading-slash check adds exactly one "/" between the server base and the
                    // stored path.
                    if (thumbUrl.startsWith("/")) {
                        newsImages.add(Constants.SERVER_URL_PATH + thumbUrl + "/" + fileName);
                    } else {
                        newsImages.add(Constants.SERVER_URL_PATH + "/" + thumbUrl + "/" + fileName);
                    }
                    if (fileLocation.startsWith("/")) {
                        imageFullUrls.add(Constants.SERVER_URL_PATH + fileLocation + "/" + fileName);
                    } else {
                        imageFullUrls.add(Constants.SERVER_URL_PATH + "/" + fileLocation + "/" + fileName);
                    }
                } else {
                    // PDF entries keep the bare stored location with no server prefix. Any PDF
                    // sets isDocumentType.
                    documentUrls.add(fileLocation + "/" + fileName);
                    isDocumentType = true;
                }
            }
            // These are looked up by R.id.status_type_wrok and R.id.pager. They are a different
            // pair from the viewPager and notificationTab fields, and the local viewPager shadows
            // the field.
            TabLayout status_type_wrok = (TabLayout) rootView.findViewById(R.id.status_type_wrok);
            ViewPager viewPager = (ViewPager) rootView.findViewById(R.id.pager);
            // A new adapter each call. Tabs are added only for non-empty lists, and the strip and
            // pager become visible only when at least one tab exists.
            pagerAdapter = new FragmentTabAdapter(getChildFragmentManager());
            if (newsImages.size() > 0) {
                pagerAdapter.addFragment(PhotosFragment.newInstance(newsImages, imageFullUrls), "Images");
                status_type_wrok.setVisibility(View.VISIBLE);
                viewPager.setVisibility(View.VISIBLE);
            }
            if (isDocumentType && documentUrls.size() > 0) {
                pagerAdapter.addFragment(PhotosFragment.newInstance(documentUrls, classWorkFullUrls), "Documents");
                status_type_wrok.setVisibility(View.VISIBLE);
                viewPager.setVisibility(View.VISIBLE);
            }

            viewPager.setAdapter(pagerAdapter);
            // Keeps up to three pages on each side alive, so with at most two tabs neither page is
            // rebuilt when switching.
            viewPager.setOffscreenPageLimit(3);
            status_type_wrok.setupWithViewPager(viewPager);
            viewPager.getAdapter().notifyDataSetChanged();

        }

    }


    /**
     * Parses a HomeWorkInfoModel and splits its images into class work, taken from
     * LectureImageName, and homework, which are image names whose thumbnail is not a class-work
     * thumbnail. It then builds a pager with "Home Work" and "Class Work" tabs. The pager step
     * runs even when parsing threw.
     */
    private void loadHomeWork(String type, boolean isFacultySchoolWork, String jsonResult) {

        try {

            // Clears the existing list objects in place rather than replacing them, so anything
            // still holding these same lists sees them emptied.
            if (imageThumbUrls != null && classWorkThumbUrls != null && classWorkFullUrls != null) {
                imageThumbUrls.clear();
                classWorkThumbUrls.clear();
                classWorkFullUrls.clear();
            }
            if (homeworkThumbUrls != null && classWorkThumbUrls != null && classWorkFullUrls != null) {
                homeworkThumbUrls.clear();
                classWorkThumbUrls.clear();
                classWorkFullUrls.clear();
            }
            if (imageFullUrls != null) {
                imageFullUrls.clear();
            }
            if (homeworkFullUrls != null) {
                homeworkFullUrls.clear();
            }

            // Faculty school work supplies the JSON directly, taken from the NotifyDao row's data
            // column.
            if (isFacultySchoolWork && jsonResult != null) {
                Gson gson = new GsonBuilder().create();
                homeWorkInfo = gson.fromJson(jsonResult, HomeWorkInfoModel.class);
            } else {
                // Takes the text after the first "|" as the record id, so type "HW|42" reads file
                // "Homework_42". With no "|", indexOf gives -1 and the whole type is used.
                String strId = type.substring(type.indexOf("|") + 1);
                Object object = null;
                Gson gson = new GsonBuilder().create();

                object = ObjectFileStore.readObjectFromFile(Pathshala.getInstance(), "Homework_" + strId);

                // If the file yields no string, fromJson returns null. The getPath call below then
                // throws, the catch swallows it, and only the pager step runs.
                homeWorkInfo = gson.fromJson((String) object, HomeWorkInfoModel.class);
            }
            AppLogger.logError("HOMEWORK IMAGE", ">>" + homeWorkInfo.getPath());
            // An empty path means no attachments, so the list is hidden and no URLs are added.
            if (homeWorkInfo.getPath().equals("")) {
                homeworkList.setVisibility(View.GONE);
            } else {

                if (homeWorkInfo.getLectureImageName() != null && !homeWorkInfo.getLectureImageName().isEmpty()) {
                    // Thumb_Path and Path are joined to the file name with no separator, so they
                    // must already end in "/". For example, "up/thumb/" plus "a.jpg" gives
                    // SERVER_URL_PATH + "/up/thumb/a.jpg".
                    String[] splittedValues = homeWorkInfo.getLectureImageName().split(",");
                    if (splittedValues.length > 0) {
                        for (String fileName : splittedValues) {

                            if (homeWorkInfo.getThumb_Path().startsWith("/")) {
                                classWorkThumbUrls.add(Constants.SERVER_URL_PATH + homeWorkInfo.getThumb_Path() + fileName);
                            } else {
                                classWorkThumbUrls.add(Constants.SERVER_URL_PATH + "/" + homeWorkInfo.getThumb_Path() + fileName);
                            }
                            if (homeWorkInfo.getPath().startsWith("/")) {
                                classWorkFullUrls.add(Constants.SERVER_URL_PATH + homeWorkInfo.getPath() + fileName);
                            } else {
                                classWorkFullUrls.add(Constants.SERVER_URL_PATH + "/" + homeWorkInfo.getPath() + fileName);
                            }

                        }
                    }
                }
                if (!homeWorkInfo.getImageName().isEmpty()) {
                    homeworkList.setVisibility(View.VISIBLE);
                    String[] splittedValues = homeWorkInfo.getImageName().split(",");
                    HashSet<String> hashSet = new HashSet<>();
                    for (String fileName : splittedValues) {

                        // Both URLs take their leading-slash decision from Thumb_Path alone.
                        if (homeWorkInfo.getThumb_Path().startsWith("/")) {
                            imageThumbUrls.add(Constants.SERVER_URL_PATH + homeWorkInfo.getThumb_Path() + fileName);
                            imageFullUrls.add(Constants.SERVER_URL_PATH + homeWorkInfo.getPath() + fileName);

                        } else {
                            imageThumbUrls.add(Constants.SERVER_URL_PATH + "/" + homeWorkInfo.getThumb_Path() + fileName);
                            imageFullUrls.add(Constants.SERVER_URL_PATH + "/" + homeWorkInfo.getPath() + fileName);
                        }
                    }

                    // Entries not found among the class work thumbnails are treated as home work
                    if (classWorkThumbUrls.size() > 0) {
                        // iteratorS counts class-work entries until a match, so it equals the size
                        // only when there is none. With class work [A, B] and images [A, C], only
                        // C reaches 2 and becomes homework.
                        int iteratorS = 0;
                        for (String imgThumbVl : imageThumbUrls) {
                            iteratorS = 0;
                            for (String classWorkThumbVl : classWorkThumbUrls) {
                                if (imgThumbVl.equals(classWorkThumbVl)) {
                                    break;
                                }
                                iteratorS++;
                            }
                            if (iteratorS == classWorkThumbUrls.size()) {
                                homeworkThumbUrls.add(imgThumbVl);
                            }

                        }
                        for (String imgThumbVl : imageThumbUrls) {
                            iteratorS = 0;
                            for (String classWorkThumbVl : classWorkThumbUrls) {
                                if (imgThumbVl.equals(classWorkThumbVl)) {
                                    break;
                                }
                                iteratorS++;
                            }
                            if (iteratorS == classWorkThumbUrls.size()) {
                                classWorkFullUrls.add(imgThumbVl);
                            }

                        }
                        // A full-size URL is kept as homework when its matching thumbnail is not
                        // a class-work thumbnail, so both homework lists stay in step.
                        for (int i = 0; i < imageFullUrls.size(); i++) {
                            iteratorS = 0;
                            for (String classWorkThumbVl : classWorkThumbUrls) {
                                if (imageThumbUrls.get(i).equals(classWorkThumbVl)) {
                                    break;
                                }
                                iteratorS++;
                            }
                            if (iteratorS == classWorkThumbUrls.size()) {
                                homeworkFullUrls.add(imageFullUrls.get(i));
                            }
                        }


                    } else {
                        // Without class work, every image is homework, copied into the homework
                        // lists in the same order as the image lists.
                        homeworkThumbUrls.clear();
                        homeworkFullUrls.clear();
                        homeworkThumbUrls.addAll(imageThumbUrls);
                        homeworkFullUrls.addAll(imageFullUrls);
                        classWorkFullUrls.clear();
                    }

                    // The adapter receives the homework lists themselves. The next loadHomeWork
                    // clears those same lists in place.
                    listAdapter = new HomeworkGridAdapter(getActivity(), homeworkThumbUrls, homeworkFullUrls);
                    LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
                    homeworkList.setLayoutManager(layoutManager);
                    homeworkList.setItemAnimator(new DefaultItemAnimator());
                    homeworkList.setAdapter(listAdapter);

                }

            }
        } catch (Exception ee) {
            ee.printStackTrace();
        }
        // Built outside the try, so a parse failure still produces a pager from whatever the lists
        // hold, possibly with no tabs at all.
        TabLayout status_type_wrok = (TabLayout) rootView.findViewById(R.id.status_type_wrok);
        ViewPager viewPager = (ViewPager) rootView.findViewById(R.id.pager);
        pagerAdapter = new FragmentTabAdapter(getChildFragmentManager());
        // Tab order is fixed: "Home Work" first, then "Class Work".
        if (homeworkThumbUrls.size() > 0) {
            pagerAdapter.addFragment(PhotosFragment.newInstance(homeworkThumbUrls, homeworkFullUrls), "Home Work");
            status_type_wrok.setVisibility(View.VISIBLE);
            viewPager.setVisibility(View.VISIBLE);
        }
        if (classWorkThumbUrls.size() > 0) {
            pagerAdapter.addFragment(PhotosFragment.newInstance(classWorkThumbUrls, classWorkFullUrls), "Class Work");
            status_type_wrok.setVisibility(View.VISIBLE);
            viewPager.setVisibility(View.VISIBLE);
        }

        viewPager.setAdapter(pagerAdapter);
        viewPager.setOffscreenPageLimit(3);
        status_type_wrok.setupWithViewPager(viewPager);

        viewPager.getAdapter().notifyDataSetChanged();
    }


    @Override
    public void WSDLStartedRequest() {

    }

    /**
     * Handles the reply to the view-status log call. When the server message contains
     * "Successfully", the returned MsgId is marked with status "2" in NotifyDao2's table. JSON parse
     * errors are swallowed.
     */
    @Override
    public void WSDLFinished(String methodName, String Result) {
        // Response wraps the method name and raw result. Only isSuccess, isArray and getResponse
        // are used below.
        Response response = new Response(methodName, Result);
        // Replies for any method name other than "NotificationStatusLog" are ignored.
        switch (methodName) {
            case "NotificationStatusLog":
                if (response.isSuccess() && !response.isArray()) {
                    Log.e("NOTIFICATION VIEW", response.getResponse());
                    try {
                        JSONObject jsonObject = new JSONObject(response.getResponse());
                        if (jsonObject.getString("msg").contains("Successfully")) {
                            String messageId = jsonObject.getString("MsgId");
                            PathshalaDbHelper.getInstance(Pathshala.getInstance()).getNotifyDao2().updateServerStatus(messageId, "2");

                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
                break;
        }
    }

    @Override
    public void WSDLEndedRequest() {

    }

    @Override
    public void WSDLNoInternet() {

    }

    @Override
    public void WSDLFinishedWithException(Exception ee) {

    }

    @Override
    public void WSDLREFRESHCOLLING(String storeName) {

    }

    /**
     * Shows the target fragment through whichever host shows it. In any other activity type the
     * call does nothing.
     */
    public void openFragment(Fragment targetFragment, Activity activity) {
        if (activity instanceof HolderActivity) {
            ((HolderActivity) activity).showFragment(targetFragment);
        } else if (activity instanceof Dashboard_Activity2) {
            ((Dashboard_Activity2) activity).showFragment(targetFragment, false);
        }
    }

    /**
     * Renders one entry and reruns the whole load for it. Navigation calls this again with the
     * neighbour's fields. Attachments are chosen by mode: non-faculty entries with a type load
     * homework; faculty school work loads from NotifyDao's table; other faculty entries and typeless
     * entries use the stored doc path. This method also logs the view to the server, saves read
     * status, marks the entry viewed and installs the swipe handler.
     */
    public void showNotification(String content, String id, String type, String time, String title, String sentBy) {

        // Views are looked up on every call because navigation calls this method again for each
        // neighbour.
        TextView tv_title = (TextView) rootView.findViewById(R.id.tv_title);
        TextView tv_time = (TextView) rootView.findViewById(R.id.tv_time);
        TextView tv_sentBy = (TextView) rootView.findViewById(R.id.tv_sent_by);
        WebView webView = (WebView) rootView.findViewById(R.id.webView1);
        WebSettings settings = webView.getSettings();
        // The body is HTML loaded from a string with scripts off and no base URL.
        settings.setJavaScriptEnabled(false);
        settings.setDefaultTextEncodingName("utf-8");
        webView.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);
        webView.setClickable(true);
        btnRight = (TextView) rootView.findViewById(R.id.btn_right);
        btnLeft = (TextView) rootView.findViewById(R.id.btn_left);
        rightNavButton = (ImageView) rootView.findViewById(R.id.btn_right2);
        leftNavButton = (ImageView) rootView.findViewById(R.id.btn_left2);

        TextView homeworkList_listHead = (TextView) rootView.findViewById(R.id.homework_listhomework_list);
        // From onCreateView the time arrives already formatted and comes back unchanged. From
        // navigation it is the raw stored time and is formatted here.
        String sentDateStr = formatDate(time);
        // The sender row is filled and shown only for a non-empty sender.
        if (sentBy == null || sentBy.equalsIgnoreCase("")) {
        } else {
            tv_sentBy.setVisibility(View.VISIBLE);
            tv_sentBy.setText("Sent By :- " + sentBy);
        }
        // Faculty mode hides both arrows whatever nextId and prevId hold.
        if (isFacultyMode) {
            leftNavButton.setVisibility(View.INVISIBLE);
            rightNavButton.setVisibility(View.INVISIBLE);
        }

        btnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        // A next id of 0 means there is no following entry.
        if (nextId == 0) {
            rightNavButton.setVisibility(View.INVISIBLE);
        }
        if (prevId == 0) {
            leftNavButton.setVisibility(View.INVISIBLE);
        }
        btnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        // The arrows and the swipe handler share showPreviousItem and showNextItem, so both routes
        // update the index and the arrows alike.
        leftNavButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPreviousItem();
            }
        });
        rightNavButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showNextItem();
            }
        });


        // homeworkList is first assigned here, and loadHomeWork and loadNewsAttachments
        // dereference it. Those calls must therefore come after these lookups.
        homeworkImg = (ImageView) rootView.findViewById(R.id.homework_img);
        homeworkList = (RecyclerView) rootView.findViewById(R.id.homework_list);
        RecyclerView classworkList = (RecyclerView) rootView.findViewById(R.id.classwork_list);
        sendNotificationImages = (ImageView) rootView.findViewById(R.id.send_notifaction_images);
        // A non-faculty entry with a type takes the homework route. docPath then comes from
        // LectureNotifyDao's row.
        if (type != null && !isFacultyMode) {

            loadHomeWork(type, false, null);
            // Reset first so a failed lookup cannot leave the previous entry's path in place.
            docPath = null;
            try {
                docPath = PathshalaDbHelper.getInstance(Pathshala.getInstance()).getLectureNotifyDao().getNotificationsById(userId, id).get(0).getDoc_path();
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // loadNewsAttachments hides homeworkList. When the record lists news files, it
                // also replaces the pager built by loadHomeWork, and otherwise the homework tabs
                // remain.
                loadNewsAttachments(id, userId, isFacultyMode);

            } catch (Exception e) {
                e.printStackTrace();

            }

        } else {
            docPath = null;

            // Faculty school work comes only from NotifyDao's table. Nothing is loaded when no row
            // exists, and docPath stays null.
            if (isFacultyMode) {
                if (isFacultySchoolWork) {
                    PathshalaDbHelper pathshalaDbHelper = PathshalaDbHelper.getInstance(Pathshala.getInstance());
                    if (pathshalaDbHelper.getNotifyDao().getNotificationsById(userId, id).size() >= 1) {
                        Notify_Bean notify_bean = pathshalaDbHelper.getNotifyDao().getNotificationsById(userId, id).get(0);
                        loadHomeWork(type, isFacultySchoolWork, notify_bean.getData());
                        docPath = notify_bean.getDoc_path();
                    }
                } else {
                    try {
                        docPath = PathshalaDbHelper.getInstance(Pathshala.getInstance()).getNotificationDao().getNotificationsById(id).get(0).getDoc_path();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        loadNewsAttachments(id, userId, isFacultyMode);

                    } catch (Exception e) {
                        e.printStackTrace();

                    }
                }

            } else {
                // A non-faculty entry without a type reads its doc path from NotifyDao2's row.
                try {

                    docPath = PathshalaDbHelper.getInstance(Pathshala.getInstance()).getNotifyDao2().getNotificationsById(userId, id).get(0).getDoc_path();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Backslashes become forward slashes before any suffix or name checks.
            if (docPath != null) {
                docPath = docPath.replaceAll("\\\\", "/");
            }
            if (docPath != null) {
                if (imageThumbUrls != null) {
                    imageThumbUrls.clear();
                }
                if (docPath.length() > 0) {
                    // A stored name of "NewsDoc_0.pdf" is renamed after its parent folder.
                    // "up/news/57/NewsDoc_0.pdf" has segments [up, news, 57, NewsDoc_0.pdf], index
                    // size-2 is "57", and the result is "up/news/57/NewsDoc_57.pdf".
                    if (docPath.endsWith(".pdf")) {
                        File f = new File(docPath);
                        if (f.getName().equalsIgnoreCase("NewsDoc_0.pdf")) {
                            Uri appData = Uri.parse(docPath);
                            List<String> pathSegments = appData.getPathSegments();
                            String lastIndex = pathSegments.get(pathSegments.size() - 2);
                            docPath = f.getParent() + "/NewsDoc_" + lastIndex + ".pdf";
                        }

                        // The doc row stays hidden here. The second pass below makes it visible,
                        // and because the name was already rewritten, its NewsDoc_0 check no
                        // longer matches.
                        homeworkList.setVisibility(View.GONE);
                        docView.setVisibility(View.GONE);
                        // The row label is the text after the last "/", and the tap handler passes
                        // it on as the document title.
                        folderName.setText(docPath.substring(docPath.lastIndexOf("/") + 1));
                        docView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                openFragment(DocumentViewer_Activity.newAttachmentInstance(new Random().nextInt() + "", folderName.getText().toString(),
                                        true, Constants.getaschoolid(), docPath.replaceAll("\\\\", "/")), getActivity());
                            }
                        });

                    } else {
                        docView.setVisibility(View.GONE);
                        homeworkList.setVisibility(View.GONE);
                        imageThumbUrls = new ArrayList<String>();
                        String[] splittedValues = docPath.split(",");
                        HashSet<String> hashSet = new HashSet<>();
                        for (String fileName : splittedValues) {

                            // A value that is already a full URL is used as is. Otherwise the
                            // server base is prefixed with exactly one "/".
                            if (AppHelper.isValidUrl(docPath)) {
                                imageThumbUrls.add(docPath);
                            } else {

                                if (docPath.startsWith("/")) {
                                    imageThumbUrls.add(Constants.SERVER_URL_PATH + docPath);
                                } else {
                                    imageThumbUrls.add(Constants.SERVER_URL_PATH + "/" + docPath);
                                }
                            }
                        }

                        try {
                            loadNewsAttachments(id, userId, isFacultyMode);

                        } catch (Exception e) {
                            e.printStackTrace();

                        }

                        // This adapter receives only thumbnails, with no full-size list.
                        listAdapter = new HomeworkGridAdapter(getActivity(), imageThumbUrls);
                        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
                        homeworkList.setLayoutManager(layoutManager);
                        homeworkList.setItemAnimator(new DefaultItemAnimator());
                        homeworkList.setAdapter(listAdapter);
                    }
                } else {
                    // With an empty doc path, only the news attachments are loaded.
                    try {
                        loadNewsAttachments(id, userId, isFacultyMode);

                    } catch (Exception e) {
                        e.printStackTrace();

                    }
                }
            }

            // The separate homework image is hidden on every route except the homework one.
            homeworkImg.setVisibility(View.GONE);
        }

        // Second pass over docPath for every mode. A PDF shows the document row. Any other path is
        // shown as a single image loaded through Glide, with a tap opening the full-size view.
        if (docPath != null) {
            if (docPath.length() > 0) {
                if (docPath.endsWith(".pdf")) {
                    File f = new File(docPath);
                    if (f.getName().equalsIgnoreCase("NewsDoc_0.pdf")) {
                        Uri appData = Uri.parse(docPath);
                        List<String> pathSegments = appData.getPathSegments();
                        String lastIndex = pathSegments.get(pathSegments.size() - 2);
                        docPath = f.getParent() + "/NewsDoc_" + lastIndex + ".pdf";
                    }

                    // A PDF shows only the document row. A tap passes a random int string, the
                    // shown file name, the school id and the normalized path to
                    // DocumentViewer_Activity.newAttachmentInstance.
                    sendNotificationImages.setVisibility(View.GONE);
                    homeworkList.setVisibility(View.GONE);
                    docView.setVisibility(View.VISIBLE);
                    folderName.setText(docPath.substring(docPath.lastIndexOf("/") + 1));
                    docView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            openFragment(DocumentViewer_Activity.newAttachmentInstance(new Random().nextInt() + "", folderName.getText().toString(),
                                    true, Constants.getaschoolid(), docPath.replaceAll("\\\\", "/")), getActivity());
                        }
                    });

                } else {
                    homeworkImg.setVisibility(View.GONE);
                    sendNotificationImages.setVisibility(View.GONE);
                    String url = "";
                    // Same URL rule as above. The full-size URL is built the same way into
                    // fullUrl1.
                    if (AppHelper.isValidUrl(docPath)) {
                        url = docPath;
                    } else {
                        if (docPath.startsWith("/")) {
                            url = Constants.SERVER_URL_PATH + docPath;
                        } else {
                            url = Constants.SERVER_URL_PATH + "/" + docPath;
                        }
                    }

                    // Glide shows the loader drawable while fetching and the no_image_found
                    // drawable if the load fails.
                    com.bumptech.glide.DrawableRequestBuilder<String> requestBuilder = com.bumptech.glide.Glide.with(getActivity()).load(url);
                    requestBuilder.placeholder(R.drawable.myprofile_loader);
                    requestBuilder.error(R.drawable.no_image_found);
                    requestBuilder.into(sendNotificationImages);
                    String fullUrl1 = "";
                    if (AppHelper.isValidUrl(docPath)) {
                        fullUrl1 = docPath;
                    } else {
                        if (docPath.startsWith("/")) {
                            fullUrl1 = Constants.SERVER_URL_PATH + docPath;
                        } else {
                            fullUrl1 = Constants.SERVER_URL_PATH + "/" + docPath;
                        }
                    }
                    // Copied into a final local because the anonymous listener can only capture
                    // effectively final variables.
                    final String fullUrl = fullUrl1;
                    sendNotificationImages.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            openFragment(HomeworkImageFragment.newInstance(fullUrl), getActivity());
                        }
                    });
                    docView.setVisibility(View.GONE);
                    // The list then shows this single URL as its only thumbnail.
                    homeworkList.setVisibility(View.VISIBLE);
                    imageThumbUrls = new ArrayList<String>();
                    imageThumbUrls.add(url);
                    listAdapter = new HomeworkGridAdapter(getActivity(), imageThumbUrls);
                    LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
                    homeworkList.setLayoutManager(layoutManager);
                    homeworkList.setItemAnimator(new DefaultItemAnimator());
                    homeworkList.setAdapter(listAdapter);
                }
            } else {
                // An empty path hides the image views and the doc row.
                homeworkImg.setVisibility(View.GONE);
                sendNotificationImages.setVisibility(View.GONE);
                docView.setVisibility(View.GONE);
                sendNotificationImages.setVisibility(View.GONE);
            }
        }

        // A missing user id is taken from the stored record so the status log and lookups below
        // have one. A missing record leaves it unset.
        if (userId == null) {
            if (isFacultyMode) {
                if (isFacultySchoolWork) {
                    List<Notify_Bean> notify_beans = PathshalaDbHelper.getInstance(Pathshala.getInstance()).getNotifyDao().getNotificationsById(userId, id);
                    if (notify_beans.size() > 0) {
                        userId = notify_beans.get(0).getUserid();

                    }
                } else {
                    List<Notify_Bean> attendanceBeans = PathshalaDbHelper.getInstance(Pathshala.getInstance()).getNotificationDao().getNotificationsById(id);
                    if (attendanceBeans.size() > 0) {
                        userId = attendanceBeans.get(0).getUserid();
                    }
                }
            } else {
                List<Notify_Bean> notify_beans = PathshalaDbHelper.getInstance(Pathshala.getInstance()).getNotifyDao2().getNotificationsById(userId, id);
                if (notify_beans.size() > 0) {
                    userId = notify_beans.get(0).getUserid();
                }
            }
        }
        // imeiNumber actually holds Settings.Secure.ANDROID_ID. The lookup is tried once more
        // below if the first attempt produced null.
        String imeiNumber;
        try {
            TelephonyManager telephonyManager = (TelephonyManager) Pathshala.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
            imeiNumber = Settings.Secure.getString(Pathshala.getInstance().getContentResolver(),
                    Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            e.printStackTrace();
            imeiNumber = null;
        }
        if (imeiNumber == null || imeiNumber == "") {
            imeiNumber = Settings.Secure.getString(Pathshala.getInstance().getContentResolver(),
                    Settings.Secure.ANDROID_ID);
        }
        // Only non-faculty views are logged. The reply is handled asynchronously in WSDLFinished,
        // which marks the returned MsgId in NotifyDao2's table.
        if (!isFacultyMode) {
            Webservice_NotificationStatusLog notificationStatusLog = new Webservice_NotificationStatusLog(this, Pathshala.getInstance());
            notificationStatusLog.CallWS(userId, "S", imeiNumber, id, 2);
        }

        tv_time.setText("Sent on :- " + sentDateStr);
        tv_title.setText(title);
        // A helper is constructed directly here, whereas the rest of the class uses getInstance.
        PathshalaDbHelper pathshalaDbHelper = new PathshalaDbHelper(Pathshala.getInstance());
        ArrayList<Notify_Bean> notify_beans_list = new ArrayList<>();
        // USER_ID defaults to 0 when unset. The read-status record pairs the entry id with that
        // user id.
        int user_id = PrefHelper.getInt2(Pathshala.getInstance(), "USER_ID", 0);
        notify_beans_list.add(new Notify_Bean(String.valueOf(id), String.valueOf(user_id)));
        // Plain users record reads in NotifyDao2 and LectureNotifyDao. If either faculty flag is
        // set, the read is recorded once in NotificationDao under FACULTY_USER_ID.
        if (!isFacultyMode && !isFacultySchoolWork) {
            pathshalaDbHelper.getNotifyDao2().insertReadStatus(notify_beans_list);
            pathshalaDbHelper.getLectureNotifyDao().markAsRead(notify_beans_list);
        } else {
            int facultyUserId = PrefHelper.getInt2(Pathshala.getInstance(), "FACULTY_USER_ID", 0);
            notify_beans_list.clear();
            notify_beans_list.add(new Notify_Bean(String.valueOf(id), facultyUserId + ""));
            pathshalaDbHelper.getNotificationDao().saveReadStatus(notify_beans_list);
        }

        prepareContext(getActivity());
        // Each mode marks the entry read by id in its own table: NotifyDao for school work,
        // NotificationDao for other faculty entries, and NotifyDao2 otherwise.
        if (isFacultyMode) {
            if (isFacultySchoolWork) {
                pathshalaDbHelper.getNotifyDao().markAsRead(id);
            } else {
                pathshalaDbHelper.getNotificationDao().markAsRead(id);
            }
        } else {
            pathshalaDbHelper.getNotifyDao2().markAsRead(id);
            // received_on is parsed as epoch milliseconds. A null, non-numeric or missing value
            // hides the "Received on" row.
            List<Notify_Bean> receivedOnNotify = pathshalaDbHelper.getNotifyDao2().getNotificationsById(userId, id);
            if (receivedOnNotify.size() > 0) {
                String recievedOnTime = receivedOnNotify.get(0).getReceived_on();
                if (recievedOnTime != null) {
                    DateFormat df = new SimpleDateFormat("EEE, d MMM yyyy, HH:mm", Locale.ENGLISH);
                    try {
                        String dateReceived = df.format(new Date(Long.parseLong(recievedOnTime)));
                        receivedOnTime.setText("Received on :- " + dateReceived);
                        receivedOnTime.setVisibility(View.VISIBLE);
                    } catch (Exception ee) {
                        ee.getMessage();
                        receivedOnTime.setVisibility(View.GONE);
                    }

                } else {
                    receivedOnTime.setVisibility(View.GONE);
                }

            } else {
                receivedOnTime.setVisibility(View.GONE);
            }
        }
        // Swipe navigation is attached only outside faculty mode and when an ids array is present,
        // matching the arrow buttons that are hidden there. Swiping right goes to the previous
        // entry, and swiping left goes to the next.
        if (!isFacultyMode && ids != null)
            rootView.setOnTouchListener(new SwipeTouchListener(getActivity()) {
                @Override
                public void onSwipeRight() {
                    showPreviousItem();
                }

                @Override
                public void onSwipeLeft() {
                    showNextItem();
                }

                @Override
                public void onSwipeUp() {
                }

                @Override
                public void onSwipeDown() {
                }

            });
    }

    /**
     * Records the current slot as viewed, advances one slot, loads that id from the table chosen
     * by isNotificationSource and isFacultyMode, and renders it through showNotification. ids must
     * be non-null because ids.length is read unguarded. With ids [9, 7, 5] and currentIndex 0, the
     * index becomes 1 and entry 7 is shown.
     */
    public void showNextItem() {
        viewedPositions.add(currentIndex);
        viewedPositionsList = new ArrayList<>(viewedPositions);
        // Rewrites the "items" key with the full ordered set seen by this fragment instance.
        saveViewedPositions(viewedPositionsList, "items");
        // The index stops at the last slot. There the current entry is reloaded.
        if (currentIndex < ids.length - 1) {
            currentIndex = currentIndex + 1;
        }
        PathshalaDbHelper pathshalaDbHelper = PathshalaDbHelper.getInstance(Pathshala.getInstance());
        if (currentIndex >= 0) {
            // Ids of 0 or less are skipped, so the index moves but the screen keeps the previous
            // entry. The same happens when no row is found.
            if (currentIndex < ids.length && ids[currentIndex] > 0) {
                List<Notify_Bean> neighbourBeans = null;
                if (isNotificationSource) {
                    if (!isFacultyMode) {
                        neighbourBeans = pathshalaDbHelper.getNotifyDao2().getNotificationsById(userId, "" + ids[currentIndex]);
                    } else {
                        neighbourBeans = pathshalaDbHelper.getNotificationDao().getNotificationsByUseridAndId(userId, "" + ids[currentIndex]);
                    }
                } else {
                    neighbourBeans = pathshalaDbHelper.getLectureNotifyDao().getNotificationsById("" + userId, String.valueOf(ids[currentIndex]));
                }
                if (neighbourBeans.size() > 0) {
                    Notify_Bean neighbour = neighbourBeans.get(0);
                    showNotification(neighbour.getContent(), neighbour.getId(), neighbour.getType(), neighbour.getTime(),
                            neighbour.getTItle(), neighbour.getSent_By());
                }
            }
            // Reaching the last slot hides the right arrow.
            if (currentIndex == ids.length - 1) {
                rightNavButton.setVisibility(View.INVISIBLE);
            }
        }

        // When prevId was 0, it takes ids[currentIndex]. In the trace above it becomes 7, which
        // makes the left arrow visible.
        if (currentIndex > 0 && prevId == 0) {
            prevId = ids[currentIndex];
        }
        if (prevId > 0) {
            leftNavButton.setVisibility(View.VISIBLE);
        } else {
            leftNavButton.setVisibility(View.INVISIBLE);
        }

    }


    /**
     * Mirror of showNextItem. The index drops by one but never below 0, so at slot 0 the same
     * entry is reloaded. With ids [9, 7, 5] and currentIndex 2, entry 7 is shown and nextId
     * becomes ids[0], which is 9.
     */
    public void showPreviousItem() {
        viewedPositions.add(currentIndex);
        viewedPositionsList = new ArrayList<>(viewedPositions);
        saveViewedPositions(viewedPositionsList, "items");
        if (currentIndex >= 1)
            currentIndex = currentIndex - 1;
        PathshalaDbHelper pathshalaDbHelper = PathshalaDbHelper.getInstance(Pathshala.getInstance());
        if (currentIndex >= 0) {
            // At slot 0 the left arrow is hidden. The check runs before and after the load because
            // showNotification changes arrow visibility from nextId and prevId.
            if (currentIndex == 0) {
                leftNavButton.setVisibility(View.INVISIBLE);
            }
            if (ids[currentIndex] > 0) {
                List<Notify_Bean> neighbourBeans = null;
                if (isNotificationSource) {
                    if (!isFacultyMode) {
                        neighbourBeans = pathshalaDbHelper.getNotifyDao2().getNotificationsById(userId, "" + ids[currentIndex]);
                    } else {
                        neighbourBeans = pathshalaDbHelper.getNotificationDao().getNotificationsByUseridAndId(userId, "" + ids[currentIndex]);
                    }
                } else {
                    neighbourBeans = pathshalaDbHelper.getLectureNotifyDao().getNotificationsById("" + userId, String.valueOf(ids[currentIndex]));
                }
                if (neighbourBeans.size() > 0) {
                    Notify_Bean neighbour = neighbourBeans.get(0);
                    showNotification(neighbour.getContent(), neighbour.getId(), neighbour.getType(), neighbour.getTime(),
                            neighbour.getTItle(), neighbour.getSent_By());
                }

            }
            if (currentIndex == 0) {
                leftNavButton.setVisibility(View.INVISIBLE);
            }
        }
        // At slot 0 nextId keeps its old value, so the right arrow stays as that value dictates.
        if (currentIndex > 0) {
            nextId = ids[currentIndex - 1];
        }
        if (nextId > 0) {
            rightNavButton.setVisibility(View.VISIBLE);
        } else {
            rightNavButton.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * Stores the positions as a Gson JSON array, so [0, 2] becomes "[0,2]", under baseKey in the
     * default shared preferences. apply() writes in the background, and each call replaces the
     * previous value.
     */
    public void saveViewedPositions(ArrayList<Integer> positions, String baseKey) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        SharedPreferences.Editor editor = sharedPreferences.edit();
        Gson gson = new Gson();
        String positionsJson = gson.toJson(positions);
        editor.putString(baseKey, positionsJson);
        editor.apply();
    }

    /**
     * Binds the layout views, links the notification tabs to their pager, reads the arguments into
     * fields, looks up the sender and renders the first entry. The fragment must be created
     * through a factory, because getArguments() is dereferenced without a null check.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.notification_detail_page_activity, container, false);

        progressBarView = rootView.findViewById(R.id.progressBarView);
        docView = rootView.findViewById(R.id.doc_view);
        folderName = (TextView) rootView.findViewById(R.id.tv_foldername);
        receivedOnTime = (TextView) rootView.findViewById(R.id.tv_received_on_time);
        attachmentLayout = (View) rootView.findViewById(R.id.attachmentLayout);


        // This tab strip and pager (R.id.notification_tab, R.id.viewPager) get two fixed tabs.
        // They are separate from the status_type_wrok and pager pair that the loaders fill.
        notificationTab = rootView.findViewById(R.id.notification_tab);
        viewPager = rootView.findViewById(R.id.viewPager);
        notificationTab.addTab(notificationTab.newTab().setText("Images"));
        notificationTab.addTab(notificationTab.newTab().setText("Document"));
        notificationTab.setTabGravity(TabLayout.GRAVITY_FILL);
        viewedPositions = new LinkedHashSet<>();

        // This registers the page-change listener so swiping pages moves the tab indicator. The tab
        // listener below moves pages in the other direction.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(notificationTab));
        // Tab selection moves the pager. Together with the page listener above, this keeps the two
        // in step both ways.
        notificationTab.addOnTabSelectedListener(
                new TabLayout.OnTabSelectedListener() {
                    @Override
                    public void onTabSelected(TabLayout.Tab tab) {
                        viewPager.setCurrentItem(tab.getPosition());
                        tab.getPosition();
                    }

                    @Override
                    public void onTabUnselected(TabLayout.Tab tab) {

                    }

                    @Override
                    public void onTabReselected(TabLayout.Tab tab) {

                    }
                });

        progressBarView.setVisibility(View.VISIBLE);

        progressBarView.setVisibility(View.GONE);
        docView.setVisibility(View.GONE);
        progressBarView.setVisibility(View.VISIBLE);
        progressBarView.setVisibility(View.GONE);
        Bundle args = getArguments();
        String id = args.getString("id");
        String time = args.getString("time");
        String msg = args.getString("content");
        String title = args.getString("title");
        // Missing ints default to 0, which the navigation code treats as "no neighbour".
        nextId = args.getInt("nextId", 0);
        prevId = args.getInt("prevId", 0);
        ids = args.getIntArray("ids");
        currentIndex = args.getInt("currPos", 0);
        // A next id of 0 opens at the last slot, so showNextItem cannot step past the end.
        if (nextId == 0 && ids != null)
            currentIndex = ids.length - 1;
        // Null when the factory stored no "userid". showNotification then fills it from the stored
        // record.
        userId = args.getString("userid");

        AppLogger.logError("NEXT ID", "" + nextId);
        AppLogger.logError("PREV ID", prevId + "");
        int total = args.getInt("total", 0);

        String sentDate = formatDate(time);
        String type = null;
        if (args.getString("type", null) != null) {
            type = args.getString("type");
        }
        // Each flag is set only when its argument is true, so missing arguments keep the field
        // defaults of false.
        if (args.getBoolean("isFaculty", false)) {
            isFacultyMode = args.getBoolean("isFaculty", false);
        }
        if (args.getBoolean("showInfoBtn", false)) {
            showInfoButton = args.getBoolean("showInfoBtn", false);
        }
        if (args.getBoolean("isFacultySchoolWork", false)) {
            isFacultySchoolWork = args.getBoolean("isFacultySchoolWork", false);
        }
        if (args.getInt("isNotification") == 1) {
            isNotificationSource = true;
        } else {
            isNotificationSource = false;
        }

        ImageView infoBtn = (ImageView) rootView.findViewById(R.id.infoBtn);
        if (showInfoButton) {
            infoBtn.setVisibility(View.VISIBLE);
        } else {
            infoBtn.setVisibility(View.GONE);
        }
        // Faculty entries take the sender from NotificationDao and others from LectureNotifyDao. A
        // missing row leaves it empty and hides the sender row.
        String sentBy = "";
        try {
            if (isFacultyMode) {
                sentBy = PathshalaDbHelper.getInstance(Pathshala.getInstance()).getNotificationDao().getNotificationsById(id).get(0).getSent_By();
            } else {
                sentBy = PathshalaDbHelper.getInstance(Pathshala.getInstance()).getLectureNotifyDao().getNotificationsById(userId, id).get(0).getSent_By();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // First render. Navigation later calls showNotification again with the neighbour's own
        // sender and raw time.
        showNotification(msg, id, type, sentDate, title, sentBy);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }




}
