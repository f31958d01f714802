/*
 * Shows one notification in detail: title, sent time, sender, an HTML body in a WebView, and an
 * attachment area that holds homework images, a single image or a PDF name. onCreateView reads the
 * bundle written by newInstance, sets the paging state (nextId, prevId, notificationIds,
 * currentPos, userId, isFaculty), then calls showNotification. The arrows and, for non-faculty
 * users, swipes move currentPos through notificationIds and call showNotification again with a row
 * loaded from the sync table. Each display stores a read status and marks the item read, in the
 * faculty DAO or the sync table depending on isFaculty. WSDLFinished handles a
 * "NotificationStatusLog" reply by updating that message's server status in the sync table.
 */
package com.qualetro.pathshalaadmin.attendance;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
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

import com.google.gson.GsonBuilder;
import com.qualetro.app.utilitiesadmin.AdminHelper;
import com.qualetro.pathshala.Pathshala;
import com.qualetro.pathshala.wsdl.WSDLEventInterface;
import com.qualetro.pathshalaadmin.FileObjectStore;
import com.qualetro.pathshalaadmin.SwipeListener;
import com.qualetro.pathshalaadmin.adapters.HomeworkImageAdapter;
import com.qualetro.pathshalaadmin.beans.HomeWorkInfoModelAdmin;
import com.qualetro.pathshalaadmin.beans.Notify_BeanAdmin;
import com.qualetro.pathshalaadmin.beans.ResponseAdmin;
import com.qualetro.pathshalaadmin.common.PreferenceHelper;
import com.qualetro.pathshalaadmin.database.AdminDatabaseHelper;
import com.qualetro.sums.R;

import java.io.File;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class NotificationDetailFragment2 extends Fragment implements WSDLEventInterface {

    View rootView;
    View docView;
    TextView folderName,receivedOnText;
    View progressBar;
    TextView leftButton, rightButton;
    ImageView leftArrow, rightArrow;
    ImageView homeworkImage;

    /**
     * Replaced on each homework display by the object read back from the file store.
     */
    HomeWorkInfoModelAdmin homeWorkInfo = new HomeWorkInfoModelAdmin();
    RecyclerView homeworkList;
    HomeworkImageAdapter imageAdapter;
    /**
     * The list handed to the image adapter. It is cleared at the start of each attachment branch,
     * and the single-image branch swaps in a fresh list.
     */
    List<String> imageUrls = new ArrayList<>();

    String docPath = "";
    /**
     * Ordered notification ids used for paging. currentPos indexes into it, and an id of 0 or less
     * is skipped when loading.
     */
    int[] notificationIds;

    /**
     * Overwritten in onCreateView by the "userid" argument, which may be null. In that case
     * showNotification fills it from the first database row.
     */
    String userId = "0";

    /**
     * For nextId and prevId, 0 means there is no neighbour in that direction, and the matching
     * arrow is hidden.
     */
    int nextId = 0;
    int prevId = 0;
    int currentPos = 0;

    /**
     * Tries the "yyyy-MM-dd HH:mm:ss" form first, then the same form with a literal 'T' between
     * date and time. If neither matches, the input comes back unchanged. A value already in the
     * output form fails both patterns, so formatting it twice is harmless.
     */
    private String formatDate(String incomingTime) {
        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        DateFormat outputFormat = new SimpleDateFormat("EEE, d MMM yyyy, HH:mm", Locale.ENGLISH);
        Date timestamp = null;
        try {
            timestamp = inputFormat.parse(incomingTime);
        } catch (ParseException e) {
            String msg = e.getMessage();
            SimpleDateFormat s = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);

            try {
                timestamp = s.parse(incomingTime);
            } catch (ParseException e2) {
                String msg2 = e2.getMessage();
            }

        }

        if (timestamp != null) {
            incomingTime = outputFormat.format(timestamp);
        }
        return incomingTime;
    }

    /**
     * Set only from the arguments in onCreateView. It picks the faculty DAO over the sync table,
     * hides both arrows, skips the sent time and attaches no swipe handler.
     */
    private boolean isFaculty = false;

    /**
     * The bundle keys here must match the keys onCreateView reads. index becomes the starting
     * currentPos unless nextId is 0.
     */
    public static NotificationDetailFragment2 newInstance(String title, String content, String id, String Type, String time, int nextId, int prevId, int totalCount, int[] allNotifications, int index, String userid, boolean isFaculty) {
        NotificationDetailFragment2 fragment = new NotificationDetailFragment2();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("content", content);
        bundle.putString("id", id);
        bundle.putString("type", Type);
        bundle.putString("time", time);
        bundle.putInt("nextId", nextId);
        bundle.putInt("prevId", prevId);
        bundle.putInt("total", totalCount);
        bundle.putIntArray("ids", allNotifications);
        bundle.putInt("currPos", index);
        bundle.putString("userid", userid);
        bundle.putBoolean("isFaculty", isFaculty);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void WSDLREFRESHCOLLING(String where) {

    }

    /**
     * Only a successful, non-array reply to "NotificationStatusLog" is handled. Its JSON must
     * carry "msg" and "MsgId". When msg contains "Successfully", that message's server status
     * becomes "2". A JSON error is printed and otherwise ignored.
     */
    @Override
    public void WSDLFinished(String method, String data) {
        ResponseAdmin response = new ResponseAdmin(method, data);
        int whichMethod;
        switch (method) {
            case "NotificationStatusLog":
                whichMethod = 0;
                break;
            default:
                whichMethod = -1;
                break;
        }
        if (whichMethod == 0 && response.isSuccess()) {
            if (!response.isArray()) {
                Log.e("NOTIFICATION VIEW", response.getResponse());
                try {
                    JSONObject object = new JSONObject(response.getResponse());
                    if (object.getString("msg").contains("Successfully")) {
                        String id = object.getString("MsgId");
                        AdminDatabaseHelper.getInstance(Pathshala.getInstance()).getSyncTable().updateServerStatus(id, "2");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }
    }

    /**
     * Called once from onCreateView and again on each page move. It rebinds views and listeners
     * each time, so its visibility changes add to what earlier calls left.
     */
    public void showNotification(String content, String id, String type, String time, String title, String sent_by) {
        TextView tvTitle = (TextView) rootView.findViewById(R.id.tv_title);
        TextView tvTime = (TextView) rootView.findViewById(R.id.tv_time);
        TextView tvSentBy = (TextView) rootView.findViewById(R.id.tv_sent_by);
        WebView view = (WebView) rootView.findViewById(R.id.webView1);
        WebSettings settings = view.getSettings();

        // The HTML body is shown with JavaScript off. It gets no base URL, so relative links in
        // the content do not resolve.
        settings.setJavaScriptEnabled(false);
        view.loadDataWithBaseURL(null, content,
                "text/html", "UTF-8", null);

        rightButton = (TextView) rootView.findViewById(R.id.btn_right);
        leftButton = (TextView) rootView.findViewById(R.id.btn_left);

        rightArrow = (ImageView) rootView.findViewById(R.id.btn_right2);
        leftArrow = (ImageView) rootView.findViewById(R.id.btn_left2);
        String timeS;

        // time goes through formatDate even when onCreateView has already formatted it. The second
        // pass returns it unchanged.
        timeS = formatDate(time);

        // The sender line is made visible only for a non-empty name. Otherwise it keeps whatever
        // visibility it already has.
        if (sent_by != null && !sent_by.equalsIgnoreCase("")) {
            tvSentBy.setVisibility(View.VISIBLE);
            tvSentBy.setText(Pathshala.getInstance().getString(R.string.nliv_sent_by_admin) + sent_by);
        }

        if (isFaculty) {
            leftArrow.setVisibility(View.INVISIBLE);
            rightArrow.setVisibility(View.INVISIBLE);
        }

        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // A nextId of 0 means this is the newest item, so the right arrow is hidden.
        if (nextId == 0) {
            rightArrow.setVisibility(View.INVISIBLE);
        }

        if (prevId == 0) {
            leftArrow.setVisibility(View.INVISIBLE);
        }

        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        leftArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPreviousNotification();
            }
        });

        rightArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showNextNotification();
            }
        });

        homeworkImage = (ImageView) rootView.findViewById(R.id.homework_img);
        homeworkList = (RecyclerView) rootView.findViewById(R.id.homework_list);


        // The homework branch runs only for a non-null type when the viewer is not faculty. All
        // other cases go to the database attachment branch below.
        if (type != null && !isFaculty) {
            try {
                if (imageUrls != null) {
                    imageUrls.clear();
                }
                // The file key is "Homework_" plus everything after the first "|" in type, so
                // "X|42" reads "Homework_42". With no "|", indexOf gives -1 and the whole type is
                // used.
                homeWorkInfo = new GsonBuilder().create()
                        .fromJson((String) FileObjectStore.readFromFile(Pathshala.getInstance(), "Homework_" + type.substring(type.indexOf("|") + 1)), HomeWorkInfoModelAdmin.class);
                Log.e("HOMEWORK IMAGE", ">>" + homeWorkInfo.getPath());
                // An empty path hides the image list. A path with no image names also hides it.
                if (homeWorkInfo.getPath().equals("")) {
                    homeworkList.setVisibility(View.GONE);
                } else {
                    homeworkList.setVisibility(View.VISIBLE);
                    if (!homeWorkInfo.getImageName().isEmpty()) {
                        homeworkList.setVisibility(View.VISIBLE);
                        // Image names are comma-separated and each one is joined to baseUrl and
                        // the path. For example, path "p/" with names "a.jpg,b.jpg" gives
                        // baseUrl+"p/a.jpg" and baseUrl+"p/b.jpg".
                        String[] sep = homeWorkInfo.getImageName().split(",");
                        for (String s : sep) {
                            imageUrls.add(AdminHelper.baseUrl + homeWorkInfo.getPath() + s);
                        }
                        imageAdapter = new HomeworkImageAdapter(getActivity(), imageUrls);
                        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
                        homeworkList.setLayoutManager(layoutManager);
                        homeworkList.setItemAnimator(new DefaultItemAnimator());
                        homeworkList.setAdapter(imageAdapter);
                    } else {
                        homeworkList.setVisibility(View.GONE);
                    }
                }
            } catch (Exception e) {

            }

        }

        else {

            docPath = null;

            if (isFaculty) {
                // Takes the first matching row, so at least one row must exist for this id.
                docPath = AdminDatabaseHelper.getInstance(Pathshala.getInstance()).getNotificationDao().getFacultyNotifications(id).get(0).getDoc_path();
            } else {
                docPath = AdminDatabaseHelper.getInstance(Pathshala.getInstance()).getSyncTable().getNotificationsById(userId,id).get(0).getDoc_path();
            }

            if (docPath != null) {
                // Backslashes are turned into forward slashes so the Uri segment lookup and the
                // lastIndexOf("/") below split the path correctly.
                docPath = docPath.replaceAll("\\\\", "/");
            }
            if (docPath != null) {
                if (imageUrls != null) {
                    imageUrls.clear();
                }
                if (docPath.length() > 0) {
                    if (docPath.endsWith(".pdf")) {

                        File file = new File(docPath);
                        // A generic "NewsDoc_0.pdf" is renamed after its parent path segment
                        if (file.getName().equalsIgnoreCase("NewsDoc_0.pdf")) {

                            Uri tempUri = Uri.parse(docPath);
                            // Uses the second-to-last path segment. For "docs/17/NewsDoc_0.pdf"
                            // the segments are docs, 17 and NewsDoc_0.pdf, so tempName is "17" and
                            // docPath becomes "docs/17/NewsDoc_17.pdf".
                            String tempName = tempUri.getPathSegments().get(tempUri.getPathSegments().size() - 2);
                            String parentPath = file.getParent();
                            String newPath = parentPath + "/" + "NewsDoc_" + tempName + ".pdf";
                            docPath = newPath;

                        }

                        homeworkList.setVisibility(View.GONE);
                        docView.setVisibility(View.VISIBLE);
                        // The label shows only the file name after the last slash.
                        folderName.setText(docPath.substring(docPath.lastIndexOf("/") + 1));
                        docView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        });
                    } else {
                        // Any non-PDF attachment is treated as one image at baseUrl plus the
                        // relative docPath.
                        docView.setVisibility(View.GONE);
                        homeworkList.setVisibility(View.VISIBLE);
                        imageUrls = new ArrayList<>();
                        imageUrls.add(AdminHelper.baseUrl + docPath);
                        imageAdapter = new HomeworkImageAdapter(getActivity(), imageUrls);
                        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
                        homeworkList.setLayoutManager(layoutManager);
                        homeworkList.setItemAnimator(new DefaultItemAnimator());
                        homeworkList.setAdapter(imageAdapter);
                    }
                }
            }
            homeworkImage.setVisibility(View.GONE);
        }
        // Only when no user id arrived in the arguments, the first matching row's user id is used
        // for the later lookups.
        if (userId == null) {

            if (isFaculty) {
                userId = AdminDatabaseHelper.getInstance(Pathshala.getInstance()).getNotificationDao().getFacultyNotifications(id).get(0).getUserid();
            } else {
                userId = AdminDatabaseHelper.getInstance(Pathshala.getInstance()).getSyncTable().getNotificationsById(userId,id).get(0).getUserid();
            }
        }


        TelephonyManager telephonyManager = ((TelephonyManager) Pathshala.getInstance().getSystemService(Context.TELEPHONY_SERVICE));
        String deviceid;
        // getDeviceId throws SecurityException without phone-state permission. The value is then
        // treated as absent.
        try {
            deviceid = telephonyManager.getDeviceId();
        } catch (SecurityException e) {
            deviceid = null;
        }
        if (deviceid == null || deviceid == "") {
            String unique = Settings.Secure.getString(Pathshala.getInstance().getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        // The sent time is shown only to non-faculty viewers, so the faculty time view keeps its
        // layout text.
        if (!isFaculty)
            tvTime.setText(Pathshala.getInstance().getString(R.string.ndp_sent) + timeS);
        tvTitle.setText(title);

        AdminDatabaseHelper dataBaseHelper = new AdminDatabaseHelper(Pathshala.getInstance());
        ArrayList<Notify_BeanAdmin> localArrayList = new ArrayList<>();
        // The read-status record pairs the notification id with the "USER_ID" preference, or 0 if
        // it is unset. For faculty the list is emptied and refilled with the "FACULTY_USER_ID"
        // preference instead.
        int currentUserId = PreferenceHelper.readInt(Pathshala.getInstance(), "USER_ID", 0);
        localArrayList.add(new Notify_BeanAdmin(String.valueOf(id), String.valueOf(currentUserId)));
        if(isFaculty){
            int facultyId = PreferenceHelper.readInt(Pathshala.getInstance(), "FACULTY_USER_ID", 0);
            localArrayList.clear();
            localArrayList.add(new Notify_BeanAdmin(String.valueOf(id), facultyId+""));
            dataBaseHelper.getNotificationDao().saveReadStatus(localArrayList);
        }else{
            dataBaseHelper.getSyncTable().saveReadStatus(localArrayList);
        }
        prepareContext(getActivity());

        if(isFaculty){
            dataBaseHelper.getNotificationDao().markAsRead(id);
        }else {
            // The received time is stored as epoch milliseconds in text form. A missing row, a
            // null value or text that Long.parseLong rejects hides the received label.
            dataBaseHelper.getSyncTable().markAsRead(id);

            if (dataBaseHelper.getSyncTable().getNotificationsById(userId,id).size() > 0) {
                String timeOfRecieve = dataBaseHelper.getSyncTable().getNotificationsById(userId,id).get(0).getReceived_on();

                if (timeOfRecieve != null) {
                    SimpleDateFormat form = new SimpleDateFormat("EEE, d MMM yyyy, HH:mm", Locale.ENGLISH);
                    String dateString;
                    try {

                        dateString = form.format(new Date(Long.parseLong(timeOfRecieve)));
                        receivedOnText.setText(Pathshala.getInstance().getString(R.string.ndp_receive) + dateString);
                        receivedOnText.setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                        String msg = e.getMessage();
                        receivedOnText.setVisibility(View.GONE);
                    }
                }else{
                    receivedOnText.setVisibility(View.GONE);
                }
            }else{
                receivedOnText.setVisibility(View.GONE);
            }

        }
        // A left swipe moves to the next item and a right swipe to the previous one, the same as
        // the right and left arrows.
        if (!isFaculty) {
            rootView.setOnTouchListener(new SwipeListener(getActivity()) {

                @Override
                public void onSwipeLeft() {
                    showNextNotification();
                }

                @Override
                public void onSwipeRight() {
                    showPreviousNotification();
                }

                @Override
                public void onSwipeUp() {
                }

                @Override
                public void onSwipeDown() {
                }
            });
        }
    }

    /**
     * Raises currentPos by one while it is below the array length, so it can reach length. That
     * position loads nothing. Only ids above 0 are looked up in the sync table. The right arrow
     * hides at the last index, and prevId takes the id now showing if it was 0. With ids [5,8,9],
     * position 0 and prevId 0, one step loads 8 and sets prevId to 8. A second step loads 9 and
     * hides the right arrow.
     */
    public void showNextNotification() {
        if (currentPos < notificationIds.length) {
            currentPos = currentPos + 1;
        }
        AdminDatabaseHelper dataBaseHelper = AdminDatabaseHelper.getInstance(Pathshala.getInstance());
        if (currentPos >= 0) {
            if (currentPos < notificationIds.length && notificationIds[currentPos] > 0) {
                List<Notify_BeanAdmin> notification = dataBaseHelper.getSyncTable().getNotificationsById(userId,notificationIds[currentPos] + "");
                if (notification.size() > 0) {
                    Notify_BeanAdmin singleNotification = notification.get(0);
                    showNotification(singleNotification.getContent(), singleNotification.getId(), singleNotification.getType(), singleNotification.getTime(), singleNotification.getTItle(), singleNotification.getSent_By());
                }
            }
            if (currentPos == notificationIds.length - 1) {
                rightArrow.setVisibility(View.INVISIBLE);
            }
        }

        // prevId is filled only while it is still 0, so once set it keeps its first value. The
        // left arrow then stays visible.
        if (currentPos > 0 && currentPos < notificationIds.length && prevId == 0) {
            prevId = notificationIds[currentPos];
        }

        if (prevId > 0) {
            leftArrow.setVisibility(View.VISIBLE);
        } else {
            leftArrow.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Lowers currentPos by one but never below 0. At 0 the left arrow hides. After loading, nextId
     * becomes the id one index lower, and the right arrow shows when that is positive. With ids
     * [5,8,9] at position 2, a step loads 8 and sets nextId to 5. At position 0, nextId keeps its
     * previous value.
     */
    public void showPreviousNotification() {
        if (currentPos >= 1) {
            currentPos = currentPos - 1;
        }
        AdminDatabaseHelper dataBaseHelper = AdminDatabaseHelper.getInstance(Pathshala.getInstance());
        if (currentPos >= 0) {
            if (currentPos == 0) {
                leftArrow.setVisibility(View.INVISIBLE);
            }
            if (notificationIds[currentPos] > 0) {
                List<Notify_BeanAdmin> notification = dataBaseHelper.getSyncTable().getNotificationsById(userId,notificationIds[currentPos] + "");
                if (notification.size() > 0) {
                    Notify_BeanAdmin singleNotification = notification.get(0);
                    showNotification(singleNotification.getContent(), singleNotification.getId(), singleNotification.getType(), singleNotification.getTime(), singleNotification.getTItle(), singleNotification.getSent_By());
                }

            }
        }
        if (currentPos > 0) {
            nextId = notificationIds[currentPos - 1];
        }
        if (nextId > 0) {
            rightArrow.setVisibility(View.VISIBLE);
        } else {
            rightArrow.setVisibility(View.INVISIBLE);
        }
    }

    static void prepareContext(Context context) {

    }

    /**
     * docView, folderName and receivedOnText must be found before showNotification runs, because
     * it writes to all three.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.notification_detail_page_activity_admin, container, false);
        progressBar = rootView.findViewById(R.id.progressBarView);
        docView = rootView.findViewById(R.id.doc_view);
        folderName = (TextView) rootView.findViewById(R.id.tv_foldername);
        receivedOnText = (TextView) rootView.findViewById(R.id.tv_received_on_time);

        progressBar.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        // The document panel starts hidden. Only the PDF branch of showNotification makes it
        // visible.
        docView.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);

        progressBar.setVisibility(View.GONE);

        String id = getArguments().getString("id");
        String timeS = getArguments().getString("time");
        String content = getArguments().getString("content");
        String subjectName = getArguments().getString("title");
        nextId = getArguments().getInt("nextId", 0);
        prevId = getArguments().getInt("prevId", 0);
        notificationIds = getArguments().getIntArray("ids");
        currentPos = getArguments().getInt("currPos", 0);
        // When there is no next id and the id array is present, the "currPos" argument is
        // overridden and paging starts from the last index.
        if (nextId == 0 && notificationIds != null) {
            currentPos = notificationIds.length - 1;
        }
        userId = getArguments().getString("userid");
        String sent_by_name = "";

        Log.e("NEXT ID", "" + nextId);
        Log.e("PREV ID", "" + prevId);
        int total = getArguments().getInt("total", 0);
        try {
            // The sender name comes from the first sync-table row. If the lookup fails, the error
            // is logged and the name stays empty, so the sender line stays hidden.
            sent_by_name = AdminDatabaseHelper.getInstance(Pathshala.getInstance()).getSyncTable().getNotificationsById(userId,id).get(0).getSent_By();
        } catch (Exception e) {
            e.printStackTrace();
        }


        timeS = formatDate(timeS);
        String Type = null;

        if ((getArguments().getString("type", null) != null)) {
            Type = getArguments().getString("type");

        }

        // isFaculty must be set before showNotification, since it picks the data source and the
        // arrow handling there.
        if (getArguments().getBoolean("isFaculty", false)) {
            isFaculty = getArguments().getBoolean("isFaculty", false);
        }

        showNotification(content, id, Type, timeS, subjectName, sent_by_name);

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

    @Override
    public void WSDLEndedRequest() {

    }

    @Override
    public void WSDLStartedRequest() {

    }

    @Override
    public void WSDLNoInternet() {

    }

    @Override
    public void WSDLFinishedWithException(Exception e) {

    }

}
