/*
 * Shows a student's lecture notifications in a list and refreshes them from a web service.
 * onCreateView fills the RecyclerView from the lecture notification table for the user id stored
 * in preferences, and the reload and refresh buttons both call refreshLectures. That method starts
 * the web service call, and the result arrives later through the WSDLEventInterface callbacks.
 * WSDLFinished stores each returned lecture in the database and in an object file, then rebuilds
 * the adapter from the database. The progress dialog created in onCreateView is shown before the
 * call and dismissed by the finish, exception and no-internet callbacks.
 */
package com.qualetro.pathshala.notifications;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.qualetro.pathshala.ObjectFileStore;
import com.qualetro.pathshala.Pathshala;
import com.qualetro.pathshala.beanclasses.Notify_Bean;
import com.qualetro.pathshala.common.AppHelper;
import com.qualetro.pathshala.common.PrefHelper;
import com.qualetro.pathshala.db.PathshalaDbHelper;
import com.qualetro.pathshala.jsonmodel.Response;
import com.qualetro.pathshala.jsonmodel.StudentLectureTakenDataModel;
import com.qualetro.pathshala.wsdl.Constants;
import com.qualetro.pathshala.wsdl.WSDLEventInterface;
import com.qualetro.pathshala.wsdl.Webservice_GetLectureTakenByStudentId;
import com.qualetro.sums.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class LectureNotifyFragment extends Fragment implements WSDLEventInterface {
    public View rootView;
    public View reloadButton;
    public View refreshButton;
    /**
     * User id read from preferences in onCreateView. The finally block in WSDLFinished reads this
     * field, because the local of the same name declared inside the try block is out of scope
     * there.
     */
    int userId;
    private NotifyAdapter adapter;
    private RecyclerView recyclerView;
    /**
     * Created in onCreateView, so refreshLectures and the callbacks rely on onCreateView having
     * run first.
     */
    private ProgressDialog progressDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.select_subject, container, false);
        recyclerView = (RecyclerView) rootView.findViewById(android.R.id.list);

        // Get from preferences:
        userId = PrefHelper.getInt2(Pathshala.getInstance(), "USER_ID", 0);

        PathshalaDbHelper helper = PathshalaDbHelper.getInstance(Pathshala.getInstance());
        // The list is built from what was saved earlier, so it shows without a network. The id is
        // passed as a string, e.g. 15 becomes "15".
        List<Notify_Bean> notifyBeansList = helper.getLectureNotifyDao().getSubjectList(userId + "");
        adapter = new NotifyAdapter(getActivity(), notifyBeansList);

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(Pathshala.getInstance());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);

        reloadButton = rootView.findViewById(R.id.txtreload);
        refreshButton = rootView.findViewById(R.id.btn_refresh);
        progressDialog = new ProgressDialog(getActivity());

        // Both buttons run the same refresh.
        reloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshLectures(v);
            }
        });

        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshLectures(v);
            }
        });

        return rootView;
    }

    /**
     * A request starts only when some network is connected. Otherwise the method returns without
     * showing the dialog or telling the user.
     */
    public void refreshLectures(View v) {
        AppHelper appHelper = new AppHelper(Pathshala.getInstance());
        boolean status = appHelper.isAnyNetworkConnected();

        if (status) { // If internet is there:
            progressDialog.setMessage(getString(R.string.loading_please_wait_label));
            // The dialog cannot be cancelled, so it stays up until one of the WSDL callbacks
            // dismisses it.
            progressDialog.setCancelable(false);
            progressDialog.show();

            // Reads the id from preferences again rather than using the field, so a value changed
            // since onCreateView is used.
            int studentId = PrefHelper.getInt2(Pathshala.getInstance(), "USER_ID", 0);
            Webservice_GetLectureTakenByStudentId ws_GetLectureTakenByStudentId = new Webservice_GetLectureTakenByStudentId(LectureNotifyFragment.this, Pathshala.getInstance());
            // Only starts the call. The reply comes later through WSDLFinished or the failure
            // callbacks on this fragment.
            ws_GetLectureTakenByStudentId.CallWS(Constants.getaschoolid(), studentId);
        }
    }

    @Override
    public void WSDLStartedRequest() {

    }

    @Override
    public void WSDLFinishedWithException(Exception e) {
        // Dismissed on failure so the non-cancellable dialog does not stay over the screen.
        if (progressDialog != null)
            progressDialog.dismiss();
    }

    @Override
    public void WSDLEndedRequest() {
    }

    @Override
    public void WSDLNoInternet() {
        if (progressDialog != null)
            progressDialog.dismiss();
    }

    @Override
    public void WSDLFinished(String methodName, String response) {
        // Only the lecture-taken method is handled. Any other method name falls through without
        // dismissing the dialog.
        switch (methodName) {
            case "App_GetLectureTakenByStudentId":
                try {
                    Response res = new Response("App_GetLectureTakenByStudentId", response);
                    int userId = PrefHelper.getInt2(Pathshala.getInstance(), "USER_ID", 0);
                    // When the reply is not a success nothing is stored, but the finally block
                    // still reloads the list and dismisses the dialog.
                    if (res.isSuccess()) {
                        // The reply may hold an array of lectures or a single object, and each
                        // shape is parsed differently.
                        if (res.isArray()) {
                            // Multiple responses --> Insert all into the database:
                            Type listType = new TypeToken<List<StudentLectureTakenDataModel>>(){}.getType();
                            GsonBuilder builder = new GsonBuilder();
                            Gson mGson = builder.create();

                            List<StudentLectureTakenDataModel> lectureTakenList = mGson.fromJson(res.getResponse(), listType);
                            PathshalaDbHelper helper = new PathshalaDbHelper(Pathshala.getInstance());
                            ArrayList<Notify_Bean> notifyBeansList;

                            for (StudentLectureTakenDataModel lectureTaken : lectureTakenList) {
                                // Entries without a description or a date, or with an id of 0, are
                                // skipped, so they are neither saved nor written to a file.
                                if (lectureTaken.getDescription() == null || lectureTaken.getDate_Added() == null || lectureTaken.getLectureTakenId() == 0) {
                                    continue;
                                }
                                // A new one-item list is built for each lecture and saved inside
                                // the loop, so each lecture goes through its own saveNotifications
                                // call.
                                notifyBeansList = new ArrayList<>();
                                // The seventh argument joins a fixed prefix and the lecture id,
                                // e.g. id 42 gives "Homework_Added|42". Ids are passed as strings.
                                Notify_Bean bean = new Notify_Bean("Lecture Details", lectureTaken.getDescription(), lectureTaken.getDate_Added(), lectureTaken.getLectureTakenId() + "", "0", userId + "", "Homework_Added|" + lectureTaken.getLectureTakenId(), "0");
                                bean.setSubject_id(lectureTaken.getSubjectId() + "");
                                bean.setSubject(lectureTaken.getSubject());
                                bean.setSent_By(lectureTaken.getSent_By());
                                bean.setSent_By(lectureTaken.getSent_By());
                                bean.setDoc_path(lectureTaken.getPath());
                                bean.setNews_ThumbPath(lectureTaken.getThumb_Path());
                                notifyBeansList.add(bean);
                                // Storing in Object File format:
                                String jsonNews = mGson.toJson(lectureTaken);
                                // The lecture's JSON is kept under a file name derived from its
                                // id, e.g. "Homework_42", so a later lecture with the same id uses
                                // the same name.
                                ObjectFileStore.writeObjectToFile(Pathshala.getInstance(), "Homework_" + lectureTaken.getLectureTakenId(), jsonNews);
                                helper.getLectureNotifyDao().saveNotifications(notifyBeansList);
                            }
                        } else {
                            // Only single response --> Insert in DB:
                            GsonBuilder builder = new GsonBuilder();
                            Gson mGson = builder.create();
                            // Unlike the array branch, the single object is saved without checking
                            // for null fields or a zero id.
                            StudentLectureTakenDataModel lectureTakenDataModel = mGson.fromJson(res.getResponse(), StudentLectureTakenDataModel.class);

                            PathshalaDbHelper helper = new PathshalaDbHelper(Pathshala.getInstance());
                            ArrayList<Notify_Bean> notifyBeansList = new ArrayList<>();

                            Notify_Bean bean = new Notify_Bean("Lecture Details", lectureTakenDataModel.getDescription(), lectureTakenDataModel.getDate_Added(), lectureTakenDataModel.getLectureTakenId() + "", "0", userId + "", "Homework_Added|" + lectureTakenDataModel.getLectureTakenId(), "0");
                            bean.setSubject_id(lectureTakenDataModel.getSubjectId() + "");
                            bean.setSubject(lectureTakenDataModel.getSubject());
                            bean.setSent_By(lectureTakenDataModel.getSent_By());
                            bean.setSent_By(lectureTakenDataModel.getSent_By());
                            bean.setDoc_path(lectureTakenDataModel.getPath());
                            bean.setNews_ThumbPath(lectureTakenDataModel.getThumb_Path());
                            notifyBeansList.add(bean);
                            helper.getLectureNotifyDao().saveNotifications(notifyBeansList);

                            // Storing in Object File format:
                            String jsonNews = mGson.toJson(lectureTakenDataModel);
                            ObjectFileStore.writeObjectToFile(Pathshala.getInstance(), "Homework_" + lectureTakenDataModel.getLectureTakenId(), jsonNews);
                        }
                    }
                } catch (Exception e) {
                    // Any parse or storage failure is only printed. Lectures saved before the
                    // failure stay in the database.
                    e.printStackTrace();
                }
                finally {
                    // Runs on success and on failure alike. The list is rebuilt from the database
                    // for the field userId, so it shows whatever has been stored, and the dialog
                    // is then dismissed.
                    PathshalaDbHelper helper = PathshalaDbHelper.getInstance(Pathshala.getInstance());
                    List<Notify_Bean> notifyBeansList = helper.getLectureNotifyDao().getSubjectList(userId + "");
                    // A new adapter replaces the old one instead of updating it. getActivity()
                    // becomes the context that the adapter later casts when a row is clicked.
                    adapter = new NotifyAdapter(getActivity(), notifyBeansList);

                    recyclerView.setAdapter(adapter);
                    Log.e("NOTIFICATIONS", "Start");

                    Log.e("NOTIFICATIONS", "End");
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                }
                break;
        }
    }

    @Override
    public void WSDLREFRESHCOLLING(String methodName) {

    }
}
