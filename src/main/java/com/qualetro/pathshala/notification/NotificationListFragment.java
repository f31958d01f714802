/*
 * Lists a user's notifications from the local database and refreshes them from web services.
 * onCreateView builds the adapter over the notifications list, schedules a first load from the
 * database and starts a network request. The reply comes back through WSDLFinished, which hands it
 * to a syncer or stores lecture rows, then reloads the same list from the database and notifies
 * the adapter. Whether the instance is for faculty, read once from its arguments, chooses both the
 * request and the database query. An "App_GetNewsBySchoolIdAndUserId" reply also starts a lecture
 * request whose handler reloads the list again. onResume marks rows as read, using positions saved
 * in default preferences.
 */
package com.qualetro.pathshala.notification;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.cooltechworks.views.shimmer.ShimmerRecyclerView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.qualetro.pathshala.Pathshala;
import com.qualetro.pathshala.beanclasses.Notify_Bean;
import com.qualetro.pathshala.callback.StatusCallback;
import com.qualetro.pathshala.common.AppHelper;
import com.qualetro.pathshala.common.PrefHelper;
import com.qualetro.pathshala.db.PathshalaDbHelper;
import com.qualetro.pathshala.drawer.DrawerHelper;
import com.qualetro.pathshala.jsonmodel.Response;
import com.qualetro.pathshala.jsonmodel.StudentLectureTakenDataModel;
import com.qualetro.pathshala.wsdl.Constants;
import com.qualetro.pathshala.wsdl.WSDLEventInterface;
import com.qualetro.pathshala.wsdl.WebService_GetNews;
import com.qualetro.pathshala.wsdl.Webservice_GetAllFacultyNotificationsByFacultyId;
import com.qualetro.pathshala.wsdl.Webservice_GetLectureTakenByStudentId;
import com.qualetro.sums.AppLogger;
import com.qualetro.sums.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class NotificationListFragment extends Fragment implements WSDLEventInterface, StatusCallback {


    /**
     * The list the adapter is built over. Every load clears and refills this same object, so it
     * must not be reassigned after onCreateView.
     */
    List<Notify_Bean> notifications ;
    ProgressDialog progressDialog;
    View rootView, progressBarView;
    NotificationAdapter adapter;
    ShimmerRecyclerView recyclerView;
    ImageView refreshButton;
    TextView reloadText;
    /**
     * Set from the "isFaculty" argument in onCreateView before the adapter and the first request
     * are created; false when there are no arguments.
     */
    public boolean isFaculty = false;
    /**
     * Row positions waiting to be shown as read; onResume fills this from the "items" preference
     * and then empties it.
     */
    ArrayList<Integer> pendingItems = new ArrayList<>();

    /**
     * Rebuilds notifications from the database. Faculty rows are looked up by FACULTY_USER_ID.
     * Other users get all rows when type is empty, or lecture rows of that type when type matches
     * "Lecture Details" or "Homework", ignoring case. For a non-faculty call the type must be one
     * of those three, because only those branches assign temp.
     */
    private void loadNotifications(String type, boolean isFaculty) {

        notifications.clear();

        List<Notify_Bean> temp=null;

        PathshalaDbHelper dbHelper = PathshalaDbHelper.getInstance(Pathshala.getInstance());
        // A missing preference gives 0, so the query runs with user id "0".
        String userId = "" + PrefHelper.getInt2(Pathshala.getInstance(), "USER_ID", 0);

        if(isFaculty){
            String fUserId = "" + PrefHelper.getInt2(Pathshala.getInstance(), "FACULTY_USER_ID", 0);
            temp = dbHelper.getNotificationDao().getNotificationsByUserid(fUserId);
        }
        else{
            if(type.length() == 0){
                temp = dbHelper.getNotifyDao2().getNotificationsByUser(userId);
            }else if(type.equalsIgnoreCase("Lecture Details")){
                temp = dbHelper.getLectureNotifyDao().getNotificationsByTypeForUser(type,userId);
            }else if(type.equalsIgnoreCase("Homework")){
                temp = dbHelper.getLectureNotifyDao().getNotificationsByTypeForUser(type,userId);
            }
        }

        // Each row is copied field by field into a new bean, so the list holds its own objects
        // apart from those the DAO returned.
        for (Notify_Bean notify_Bean : temp){
            Notify_Bean listItem = new Notify_Bean();
            listItem.setId(notify_Bean.getId());
            listItem.setTItle(notify_Bean.getTItle());
            listItem.setContent(notify_Bean.getContent());
            listItem.setTime(notify_Bean.getTime());
            listItem.setRead_unread(notify_Bean.getRead_unread());
            listItem.setType(notify_Bean.getType());
            listItem.setUserid(notify_Bean.getUserid());
            listItem.setSent_By(notify_Bean.getSent_By());

            // Rows whose type contains "Doc_Added" are left out. For example, "Doc_Added|12" is
            // skipped and "Homework_Added|5" is kept.
            if(!listItem.getType().contains("Doc_Added")) {

                notifications.add(listItem);
            }

        }

    }

    /**
     * No "isFaculty" key is stored, so such an instance reads as a student one.
     */
    public static NotificationListFragment newInstance(String userId, String type) {

        NotificationListFragment notificationListFragment = new NotificationListFragment();

        Bundle args = new Bundle();
        args.putString("user_id", userId);
        args.putString("type", type);
        notificationListFragment.setArguments(args);

        return notificationListFragment;
    }

    /**
     * No "type" key is stored, so the bundle's type is null; only the faculty branch of
     * loadNotifications never reads it.
     */
    public static NotificationListFragment newFacultyInstance(String userId, boolean isFacualty) {

        NotificationListFragment notificationListFragment = new NotificationListFragment();

        Bundle args = new Bundle();
        args.putString("user_id", userId);
        args.putBoolean("isFaculty", isFacualty);
        notificationListFragment.setArguments(args);

        return notificationListFragment;
    }




    @Override
    public void WSDLFinished(String result, String responeceData) {


        AppLogger.logError("Wsdl2Code", "Wsdl2CodeFinished");
        AppLogger.logError("Wsdl2Code", result);
        AppLogger.logError("responceData", responeceData);


        // Dispatches on the service name in result. Each case ends by rebuilding the list from the
        // database and hiding the loading views.
        switch (result) {

            case "App_GetNewsTeacherByTeacherId":

                // The raw reply and this fragment, as the status callback, go to NewsSyncer before
                // the list is reloaded.
                new NewsSyncer(Pathshala.getInstance(), NotificationListFragment.this, responeceData);

                // The reload is posted 10 ms later on a Handler tied to the calling thread's
                // Looper, so it runs after this callback returns.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {


                        if (getArguments() != null) {
                            Bundle bundleExtra = getArguments();
                            // This case uses the isFaculty field, while the other cases read the
                            // flag from the bundle again.
                            loadNotifications(bundleExtra.getString("type"), isFaculty);
                        } else {
                            loadNotifications("",false);
                        }

                        Log.e("Faculty NOTIFICATIONS", "Start");
                        // This removes the shimmer placeholders, so the real rows appear once
                        // notifyDataSetChanged runs.
                        recyclerView.hideShimmerAdapter();
                        adapter.notifyDataSetChanged();
                        Log.e("Faculty NOTIFICATIONS", "End");


                        progressBarView.setVisibility(View.GONE);
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }

                    }
                }, 10);

                break;

            case "App_GetLectureTakenByStudentId":

                try{
                    int userId=PrefHelper.getInt2(Pathshala.getInstance(), "USER_ID", 0);
                    Response objResponse = new Response("App_GetLectureTakenByStudentId", responeceData);
                    // A failed response stores nothing, but the finally block still reloads the
                    // list and hides the loading views.
                    if (objResponse.isSuccess() ) {


                        if(objResponse.isArray() ){

                            try {

                                Type objType = new TypeToken<List<StudentLectureTakenDataModel>>() {
                                }.getType();
                                Gson gson = new GsonBuilder().create();
                                List<StudentLectureTakenDataModel> listStudentLectureTaken = gson.fromJson(objResponse.getResponse(), objType);

                                PathshalaDbHelper objAttDbHelper=new PathshalaDbHelper(Pathshala.getInstance());

                                for(StudentLectureTakenDataModel objStudentLectureTakenDataModel : listStudentLectureTaken){

                                    // Entries without a description or date, or with lecture id 0,
                                    // are skipped and never stored.
                                    if(objStudentLectureTakenDataModel.getDescription() !=null && objStudentLectureTakenDataModel.getDate_Added() !=null && objStudentLectureTakenDataModel.getLectureTakenId()!=0){


                                        ArrayList<Notify_Bean> listNotify = new ArrayList<Notify_Bean>();
                                        // The key joins the "Homework_Added|" prefix and the
                                        // lecture id; for example, id 42 gives
                                        // "Homework_Added|42".
                                        Notify_Bean notify_Bean = new Notify_Bean("Lecture Details",
                                                objStudentLectureTakenDataModel.getDescription(), objStudentLectureTakenDataModel.getDate_Added(),
                                                "" + objStudentLectureTakenDataModel.getLectureTakenId(),
                                                "0",
                                                "" + userId,
                                                "Homework_Added|"+objStudentLectureTakenDataModel.getLectureTakenId(),
                                                "0"
                                        );

                                        notify_Bean.setSubject_id("" + objStudentLectureTakenDataModel.getSubjectId());
                                        notify_Bean.setSubject(objStudentLectureTakenDataModel.getSubject());

                                        notify_Bean.setSent_By(objStudentLectureTakenDataModel.getSent_By());
                                        notify_Bean.setSent_By(objStudentLectureTakenDataModel.getSent_By());
                                        notify_Bean.setDoc_path(objStudentLectureTakenDataModel.getPath());
                                        notify_Bean.setNews_ThumbPath(objStudentLectureTakenDataModel.getThumb_Path());

                                        listNotify.add(notify_Bean);


                                        // Each entry is saved at once as a one-element list, so an
                                        // exception later in the loop stops the loop but keeps the
                                        // entries already saved.
                                        objAttDbHelper.getLectureNotifyDao().saveNotifications(listNotify);

                                    }
                                }
                            }
                            catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                        else{

                            try {

                                Gson gson = new GsonBuilder().create();
                                // A single-object response is parsed into one bean, which is
                                // inserted in the same way as an array item.
                                StudentLectureTakenDataModel objStudentLectureTakenDataModel = gson.fromJson(objResponse.getResponse(), StudentLectureTakenDataModel.class );

                                PathshalaDbHelper objAttDbHelper=new PathshalaDbHelper(Pathshala.getInstance());

                                ArrayList<Notify_Bean> listNotify = new ArrayList<Notify_Bean>();

                                Notify_Bean notify_Bean = new Notify_Bean("Lecture Details",
                                        objStudentLectureTakenDataModel.getDescription(), objStudentLectureTakenDataModel.getDate_Added(),
                                        "" + objStudentLectureTakenDataModel.getLectureTakenId(),
                                        "0",
                                        "" + userId,
                                        "Homework_Added|"+objStudentLectureTakenDataModel.getLectureTakenId(),
                                        "0"
                                );

                                notify_Bean.setSubject_id("" + objStudentLectureTakenDataModel.getSubjectId());
                                notify_Bean.setSubject(objStudentLectureTakenDataModel.getSubject());

                                notify_Bean.setSent_By(objStudentLectureTakenDataModel.getSent_By());
                                notify_Bean.setSent_By(objStudentLectureTakenDataModel.getSent_By());
                                notify_Bean.setDoc_path(objStudentLectureTakenDataModel.getPath());
                                notify_Bean.setNews_ThumbPath(objStudentLectureTakenDataModel.getThumb_Path());


                                listNotify.add(notify_Bean);

                                objAttDbHelper.getLectureNotifyDao().saveNotifications(listNotify);

                            }
                            catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                }catch (Exception e){
                    e.printStackTrace();
                }
                finally {
                    // This runs in finally, so the list is refreshed and the dialog dismissed even
                    // when parsing throws.
                    if (getArguments() != null) {
                        Bundle bundleExtra = getArguments();
                        loadNotifications(bundleExtra.getString("type"),bundleExtra.getBoolean("isFaculty", false));
                    } else {
                        loadNotifications("",false);
                    }

                    Log.e("NOTIFICATIONS", "Start");
                    recyclerView.hideShimmerAdapter();
                    adapter.notifyDataSetChanged();
                    Log.e("NOTIFICATIONS", "End");


                    progressBarView.setVisibility(View.GONE);
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }

                }


                break;

            case "App_GetNewsBySchoolIdAndUserId":
                // Same flow as the teacher case, but the reply goes to NotifySync.
                new NotifySync(Pathshala.getInstance(), this, responeceData);

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {


                        if (getArguments() != null) {
                            Bundle bundleExtra = getArguments();
                            loadNotifications(bundleExtra.getString("type"),getArguments().getBoolean("isFaculty", false));
                        } else {
                            loadNotifications("",false);
                        }

                        Log.e("NOTIFICATIONS", "Start");
                        recyclerView.hideShimmerAdapter();
                        adapter.notifyDataSetChanged();
                        Log.e("NOTIFICATIONS", "End");


                        progressBarView.setVisibility(View.GONE);
                        try {
                            if (progressDialog != null) {
                                progressDialog.dismiss();
                            }
                        }
                        catch (Exception e){
                            e.printStackTrace();
                        }

                    }
                }, 10);

                // The lecture request is chained after the news reply; its result arrives as the
                // "App_GetLectureTakenByStudentId" case, which reloads the list a second time.
                if(getArguments() != null) {
                    int userId = PrefHelper.getInt2(Pathshala.getInstance(), "USER_ID", 0);
                    new Webservice_GetLectureTakenByStudentId(this, Pathshala.getInstance()).CallWS(Constants.getaschoolid(), userId);
                }
        }
    }

    @Override
    public void WSDLStartedRequest() {

    }

    @Override
    public void WSDLEndedRequest() {

    }

    /**
     * Only the dialog is dismissed. The shimmer placeholders and progressBarView stay as they
     * were.
     */
    @Override
    public void WSDLFinishedWithException(Exception ex) {

        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void WSDLREFRESHCOLLING(String TAG) {

    }

    @Override
    public void WSDLNoInternet() {

    }

    @Override
    public void onStatus(String status) {



    }

    /**
     * Empties the whole preferences file named KEY; commit writes synchronously.
     */
    public void clearPreferences(String KEY){
        SharedPreferences.Editor preferences = getActivity().getSharedPreferences(KEY, Context.MODE_PRIVATE).edit();
        preferences.clear();
        preferences.commit();
    }

    /**
     * Reads a JSON integer array stored under KEY in the default preferences. For example, "[0,3]"
     * gives [0, 3], and a missing key gives null, because Gson returns null for null input.
     */
    public ArrayList<Integer> readIntegerList(String KEY){

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        Gson gson = new Gson();
        String json = prefs.getString(KEY, null);

        Type type = new TypeToken<ArrayList<Integer>>(){}.getType();
        return gson.fromJson(json, type);



    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        rootView = inflater.inflate(
                R.layout.activity_notificaiton_list_, container,
                false);
        // The list is reset whenever the view is rebuilt, so positions from an earlier view are
        // not carried over.
        pendingItems = new ArrayList<>();


        progressBarView = rootView.findViewById(R.id.progressBarView);
        recyclerView = (ShimmerRecyclerView) rootView.findViewById(
                android.R.id.list);
        refreshButton = (ImageView) rootView.findViewById(R.id.btn_refresh);

        reloadText = (TextView) rootView.findViewById(R.id.txtreload);

        progressBarView.setVisibility(View.VISIBLE);

        progressDialog = new ProgressDialog(getActivity());

        // The list must exist before the adapter below is built over it.
        notifications = new ArrayList<>();

        if(getArguments() != null)
        {
            Bundle bundleExtra = getArguments();

            // Read before the adapter and any request are created, because both depend on the
            // flag.
            isFaculty = bundleExtra.getBoolean("isFaculty", false);

        }


        adapter = new NotificationAdapter(getActivity(), notifications, isFaculty);
        LinearLayoutManager mLayoutManager ;
        mLayoutManager = new LinearLayoutManager( Pathshala.getInstance());
        recyclerView.setLayoutManager(mLayoutManager);

        recyclerView.setItemAnimator(null);
        // Placeholders show until the first database load below calls hideShimmerAdapter.
        recyclerView.showShimmerAdapter();
        recyclerView.setAdapter(adapter);


        refreshButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                reloadNotifications(v);
            }
        });

        reloadText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reloadNotifications(v);
            }
        });

        // Cached rows are loaded from the database 10 ms after the view is created, so something
        // is shown before any network reply arrives.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {


                if(getArguments() != null) {
                    Bundle bundleExtra = getArguments();
                    loadNotifications(bundleExtra.getString("type"),getArguments().getBoolean("isFaculty", false) );
                }else{
                    loadNotifications("",false);
                }

                Log.e("NOTIFICATIONS", "Start");
                recyclerView.hideShimmerAdapter();
                adapter.notifyDataSetChanged();
                Log.e("NOTIFICATIONS", "End");

                progressBarView.setVisibility(View.GONE);
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }

            }
        }, 10);

        if(getArguments() != null) {
            Bundle bundleExtra = getArguments();

            // Student instances get the school-work heading and start a refresh right away.
            if(!bundleExtra.getBoolean("isFaculty", false)){

                TextView heading = (TextView)rootView.findViewById(R.id.tv_hedding);
                heading.setText(Pathshala.getInstance().getString(R.string.menu_school_work_label));

                reloadNotifications(null);
            }

        }
        // Starts the refresh for every instance; it is the only request a faculty instance makes
        // here.
        reloadNotifications(null);

        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            // Any exception from unregistering is caught and printed, so pausing goes on.
            DrawerHelper.unregisterUserReceiver(getActivity());
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

            }
        }, 10);

        Bundle bundleExtra = getArguments();
        Log.e("NOTIFICATIONS", "Start");
        Log.e("NOTIFICATIONS", "End");


        // The loading views are hidden on every resume, including one where a request may still be
        // running.
        progressBarView.setVisibility(View.GONE);
        if (progressDialog != null) {
            progressDialog.dismiss();
        }

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

            }
        }, 3000);


        // Null when nothing was saved, which the check below allows for.
        pendingItems = readIntegerList("items");

        // Mark the stored item positions as read
        if (pendingItems != null && pendingItems.size() > 0) {

            try {
                // Each saved position is marked read through the adapter's own list. A position
                // outside that list throws, which skips the remaining positions. For example,
                // saved [2, 5] with four rows updates row 2 and then stops.
                for (int pos : pendingItems) {
                    if(recyclerView.getAdapter() instanceof NotificationAdapter){
                        ((NotificationAdapter) recyclerView.getAdapter()).notifications.get(pos).setIsRead(1);
                        // When the adapter uses the read flag, the row's read_unread text is set
                        // to "1" as well.
                        if(((NotificationAdapter) recyclerView.getAdapter()).useIsReadFlag)
                            ((NotificationAdapter) recyclerView.getAdapter()).notifications.get(pos).setRead_unread("1");
                        recyclerView.getAdapter().notifyItemChanged(pos);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Both the memory list and the "items" preferences file are cleared, even when marking
            // stopped early.
            pendingItems.clear();
            clearPreferences("items");
        }
        recyclerView.invalidate();
    }

    /**
     * The view argument is not read, so callers may pass null. With no network nothing happens,
     * and no dialog is shown.
     */
    public void reloadNotifications(View v) {
        if (new AppHelper(Pathshala.getInstance()).isAnyNetworkConnected()) {

            progressDialog.setMessage(getString(R.string.loading_please_wait_label));
            // The dialog cannot be cancelled, so only WSDLFinished, WSDLFinishedWithException or
            // onResume removes it.
            progressDialog.setCancelable(false);
            progressDialog.show();
            if(isFaculty){
                int facultyUserId = PrefHelper.getInt2(Pathshala.getInstance(), "FACULTY_USER_ID", 0);
                new Webservice_GetAllFacultyNotificationsByFacultyId(this, getActivity()).CallWS(Constants.getaschoolid(),facultyUserId);
            }else{
                int studentUserId = PrefHelper.getInt2(Pathshala.getInstance(), "USER_ID", 0);
                // The school id must be numeric text, because it is parsed to an int here; a
                // student refresh also asks for the news reply.
                new WebService_GetNews(this,getActivity()).CallWS(Integer.parseInt(Constants.getaschoolid()), studentUserId,false);
            }

        }
    }

}
