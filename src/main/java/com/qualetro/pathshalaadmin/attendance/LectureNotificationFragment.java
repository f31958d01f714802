/*
 * Shows the subjects stored locally for the signed-in user, and lets the user download
 * lecture-taken records from a web service and store them as local notifications. onCreateView
 * fills the list from the database and wires two buttons to refreshNotifications. That method
 * shows a blocking progress dialog and starts a fetch, with this fragment as the callback
 * listener. WSDLFinished turns the response (a JSON array or a single object) into notification
 * beans and saves them, then always rebuilds the list from the database and closes the dialog. The
 * progress dialog is created in onCreateView, and refreshNotifications uses it without a null
 * check, so it must run after the view is built.
 */
package com.qualetro.pathshalaadmin.attendance;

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

import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.qualetro.app.utilitiesadmin.AdminHelper;
import com.qualetro.pathshala.Pathshala;
import com.qualetro.pathshala.wsdl.WSDLEventInterface;
import com.qualetro.pathshalaadmin.adapters.SubjectListAdapter;
import com.qualetro.pathshalaadmin.beans.Notify_BeanAdmin;
import com.qualetro.pathshalaadmin.beans.ResponseAdmin;
import com.qualetro.pathshalaadmin.beans.StudentLectureTakenDataModelAdmin;
import com.qualetro.pathshalaadmin.common.NetworkUtils;
import com.qualetro.pathshalaadmin.common.PreferenceHelper;
import com.qualetro.pathshalaadmin.database.AdminDatabaseHelper;
import com.qualetro.pathshalaadmin.webservice.LectureTakenFetcher;
import com.qualetro.sums.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Receives the fetch results through the WSDLEventInterface callbacks; the start, end and refresh
 * callbacks do nothing.
 */
public class LectureNotificationFragment extends Fragment implements WSDLEventInterface{


    private SubjectListAdapter adapter;
    private RecyclerView recyclerView;

    /**
     * Read from the "USER_ID" preference in onCreateView (0 if absent) and used as the key for the
     * subject query, both at start and after each fetch.
     */
    int userId;
    public View rootView,reloadButton,refreshButton;
    /**
     * Set in onCreateView; the result and error callbacks null-check it before dismissing.
     */
    private ProgressDialog progressDialog;




    @Override
    public void WSDLStartedRequest() {

    }

    @Override
    public void WSDLFinished(String wsdlMethodName, String response) {
        // Only the lecture-taken method name is handled; a result for any other name falls through
        // the switch and nothing is done.
        switch (wsdlMethodName)
        {
            case "App_GetLectureTakenByStudentId":
                try {
                    // The wrapper decides the two branches below: isSuccess gates all work, and
                    // isArray chooses list parsing or single-object parsing.
                    ResponseAdmin responseObject = new ResponseAdmin("App_GetLectureTakenByStudentId", response, true);

                    // Reads the same preference key as userId; it is stored as text on every saved
                    // bean.
                    int studentId = PreferenceHelper.readInt(Pathshala.getInstance(),"USER_ID",0);
                    if (responseObject.isSuccess()) {

                        if (responseObject.isArray())
                        {
                            Type type = new TypeToken<List< StudentLectureTakenDataModelAdmin>>() {
                            }.getType();

                            List<StudentLectureTakenDataModelAdmin> dataModels = new GsonBuilder().create().fromJson(responseObject.getResponse(), type);
                            Pathshala application = Pathshala.getInstance();
                            AdminDatabaseHelper databaseHelper = new AdminDatabaseHelper(application);

                            for (StudentLectureTakenDataModelAdmin studentLectureTakenDataModel : dataModels) {
                                // Records with no description, no date, or a lectureTakenId of 0
                                // are skipped; for example, a record with id 0 is never saved.
                                if (studentLectureTakenDataModel.getDescription() == null || studentLectureTakenDataModel.getDate_Added() == null || studentLectureTakenDataModel.getLectureTakenId() == 0 ) {
                                    continue;
                                }
                                ArrayList<Notify_BeanAdmin> notify_beans = new ArrayList<Notify_BeanAdmin>();
                                Notify_BeanAdmin notify_bean ;
                                // For a record with lectureTakenId 42, the id argument is "42" and
                                // the tag argument is "Homework_Added|42".
                                notify_bean = new Notify_BeanAdmin("Lecture Details" , studentLectureTakenDataModel.getDescription(),studentLectureTakenDataModel.getDate_Added(),""+studentLectureTakenDataModel.getLectureTakenId(),"0" , ""+studentId ,"Homework_Added|"+studentLectureTakenDataModel.getLectureTakenId(),"0");
                                notify_bean.setSubject_id(""+studentLectureTakenDataModel.getSubjectId());
                                notify_bean.setSubject(studentLectureTakenDataModel.getSubject());
                                notify_beans.add(notify_bean);
                                // Each record goes into a fresh one-element list, so there is one
                                // save call per kept record.
                                databaseHelper.getSyncTable().saveNotifications(notify_beans);
                            }

                        }
                        else
                        {
                            // A single record is parsed and stored.
                            StudentLectureTakenDataModelAdmin studentLectureTakenDataModel = new GsonBuilder().create().fromJson(responseObject.getResponse(),StudentLectureTakenDataModelAdmin.class);
                            // No skip check applies on this path; the single record is saved as
                            // parsed, whatever its fields hold.
                            Pathshala application = Pathshala.getInstance();
                            AdminDatabaseHelper databaseHelper = new AdminDatabaseHelper(application);
                            ArrayList<Notify_BeanAdmin> notify_beans = new ArrayList<Notify_BeanAdmin>();
                            Notify_BeanAdmin notify_bean ;
                            notify_bean = new Notify_BeanAdmin("Lecture Details" , studentLectureTakenDataModel.getDescription(),studentLectureTakenDataModel.getDate_Added(),""+studentLectureTakenDataModel.getLectureTakenId(),"0" , ""+studentId ,"Homework_Added|"+studentLectureTakenDataModel.getLectureTakenId(),"0");
                            notify_bean.setSubject_id(""+studentLectureTakenDataModel.getSubjectId());
                            notify_bean.setSubject(studentLectureTakenDataModel.getSubject());
                            notify_beans.add(notify_bean);
                            databaseHelper.getSyncTable().saveNotifications(notify_beans);

                        }
                    }
                } catch (Exception exception) {
                    // Parse or database errors are only printed; the finally block below still
                    // reloads the list and closes the dialog.
                    exception.printStackTrace();
                } finally {
                    // Runs on success, failure or an unsuccessful response. The list is always
                    // rebuilt from the database, so it shows earlier stored rows even when nothing
                    // new was saved.
                    adapter = new SubjectListAdapter(getActivity(),AdminDatabaseHelper.getInstance(Pathshala.getInstance()).getSyncTable().getSubjectsForUser(""+userId));
                    recyclerView.setAdapter(adapter);
                    Log.e("NOTIFICATIONS","Start");
                    Log.e("NOTIFICATIONS","End");
                    if(progressDialog!=null)
                    progressDialog.dismiss();
                }
        }
    }

    @Override
    public void WSDLEndedRequest() {

    }

    @Override
    public void WSDLFinishedWithException(Exception exception) {
        // On a failed request the dialog closes, but the list is not reloaded.
        if(progressDialog!=null)
        progressDialog.dismiss();



    }

    @Override
    public void WSDLNoInternet() {
        if(progressDialog!=null)
        progressDialog.dismiss();

    }

    @Override
    public void WSDLREFRESHCOLLING(String wsdlMethodName) {

    }

    public LectureNotificationFragment() {
    }

    /**
     * Returns with no dialog and no message when there is no network. Otherwise the result arrives
     * later through the WSDL callbacks.
     */
    public void refreshNotifications(View v) {

        NetworkUtils networkUtils = new NetworkUtils(Pathshala.getInstance());
        if (!networkUtils.isNetworkAvailable()) {
            return;
        }
        progressDialog.setMessage(getString(R.string.loading_please_wait_label_admin));

        // Since the user cannot cancel it, the dialog closes only when a callback dismisses it.
        progressDialog.setCancelable(false);

        progressDialog.show();

                Pathshala application = Pathshala.getInstance();

                 int studentId = PreferenceHelper.readInt(application, "USER_ID", 0);

                LectureTakenFetcher lectureTakenFetcher = new LectureTakenFetcher(this, application);
                // The school id comes from AdminHelper and the student id from preferences, which
                // defaults to 0 if nothing is stored.
                lectureTakenFetcher.fetchLectureTakenByStudent(AdminHelper.getSchoolId() , studentId);






    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment


        rootView = inflater.inflate(R.layout.select_subject_admin, container,
                false);


        // The list view is found by the platform's android.R.id.list id, not an app id.
        recyclerView= rootView.findViewById(android.R.id.list);

        Pathshala pathshala = Pathshala.getInstance();
        userId =PreferenceHelper.readInt(pathshala,"USER_ID",0);
        AdminDatabaseHelper databaseHelper=AdminDatabaseHelper.getInstance(Pathshala.getInstance());
        // The initial list comes from local data only; nothing is fetched until a button is
        // pressed.
        adapter = new SubjectListAdapter(getActivity(),databaseHelper.getSyncTable().getSubjectsForUser(""+userId));
        LinearLayoutManager lm=new LinearLayoutManager(Pathshala.getInstance());
        recyclerView.setLayoutManager(lm);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);


        reloadButton = rootView.findViewById(R.id.txtreload);
        refreshButton = rootView.findViewById(R.id.btn_refresh);
        // Must exist before either button is clicked, because refreshNotifications uses it
        // directly.
        progressDialog=new ProgressDialog(getActivity());



        // The reload text and the refresh button trigger the same fetch.
        reloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                refreshNotifications(v);
            }
        });

        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshNotifications(v);
            }
        });


        return rootView;
    }
}
