/*
 * Shows the discussion groups of the logged-in user, first from the local database and then after
 * a server refresh. loadGroups asks the web service, and WSDLFinished hands the response to
 * DiscussionGroupSync with this fragment as its StatusCallback. onStatus redraws from the database
 * when the group table tag arrives. A pull-to-refresh goes through WSDLREFRESHCOLLING back to
 * loadGroups. Faculty logins (role 2) use a separate stored user id for both the fetch and the
 * display.
 */
package com.qualetro.pathshala.discussion;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.qualetro.pathshala.Pathshala;
import com.qualetro.pathshala.beanclasses.DiscussionGroup_Bean;
import com.qualetro.pathshala.callback.StatusCallback;
import com.qualetro.pathshala.common.PrefHelper;
import com.qualetro.pathshala.db.PathshalaDbHelper;
import com.qualetro.pathshala.wsdl.Constants;
import com.qualetro.pathshala.wsdl.WSDLEventInterface;
import com.qualetro.pathshala.wsdl.WebService_DiscussionGroup;
import com.qualetro.sums.R;

import java.util.ArrayList;

public class DiscussionGroupFragment extends Fragment implements WSDLEventInterface, StatusCallback {
    StatusCallback tableListener;
    WSDLEventInterface eventListener;

    SwipeRefreshLayout swipeRefresh;
    View progressView, rootView;

    @Override
    public void WSDLStartedRequest() {

    }

    @Override
    public void WSDLEndedRequest() {

    }

    @Override
    public void WSDLFinished(String name, String str) {
        // Every finished request is treated as the group list response; the request name is not
        // checked.
        new DiscussionGroupSync(Pathshala.getInstance(), tableListener, str);
    }

    @Override
    public void WSDLFinishedWithException(Exception ex) {
        // Stops both spinners but leaves the list that is already shown.
        progressView.setVisibility(View.GONE);
        swipeRefresh.setRefreshing(false);
    }

    @Override
    public void WSDLNoInternet() {
        // Falls back to the locally stored groups; showGroups also stops the refresh spinner.
        progressView.setVisibility(View.GONE);
        showGroups();
    }

    @Override
    public void WSDLREFRESHCOLLING(String response) {
        loadGroups();
    }

    void loadGroups() {

        int userId = PrefHelper.getInt2(Pathshala.getInstance(), "USER_ID", 0);
        int roleId = PrefHelper.getInt2(Pathshala.getInstance(), "Current_Login", 0);
        // For faculty this also sets the shared static Constants.USERTYPE to E, and
        // CommentFragment reads that value when sending a comment.
        if (roleId == 2) {
            userId = PrefHelper.getInt2(Pathshala.getInstance(), "FACULTY_USER_ID", 0);
            // faculty login switches the shared user type to staff
            Constants.USERTYPE = "E";
        }

        new WebService_DiscussionGroup(eventListener, Pathshala.getInstance()).CallWSDiscussionGroup(userId, Constants.USERTYPE);
    }

    /**
     * Builds a new adapter on every call from the groups stored for the current user id, which
     * defaults to 0 when none is stored.
     */
    void showGroups() {
        PathshalaDbHelper dbHelper = PathshalaDbHelper.getInstance(Pathshala.getInstance());
        int userId = PrefHelper.getInt2(Pathshala.getInstance(), "USER_ID", 0);
        int roleId = PrefHelper.getInt2(Pathshala.getInstance(), "Current_Login", 0);
        if (roleId == 2) {
            userId = PrefHelper.getInt2(Pathshala.getInstance(), "FACULTY_USER_ID", 0);
        }

        ListView SublistView = rootView.findViewById(R.id.listView1);
        ArrayList<DiscussionGroup_Bean> groups = dbHelper.getDiscussionGroupTable().getGroupsByUserId(userId + "");
        SublistView.setAdapter(new DiscussionGroupAdapter(getActivity(), groups));
        // The swipe spinner is stopped whether the list came from the cache or from a sync.
        swipeRefresh.setRefreshing(false);

    }

    @Override
    public void onStatus(String TAG) {
        // Only the group table tag triggers a redraw; other tags are ignored.
        if (TAG.equals("DiscussionGroup_Table")) {
            showGroups();
            progressView.setVisibility(View.GONE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_discussion_group_, container, false);

        tableListener = this;
        eventListener = this;


        progressView = rootView.findViewById(R.id.progressBarView);
        progressView.setVisibility(View.VISIBLE);

        swipeRefresh = rootView.findViewById(R.id.swipe_container);
        // A swipe goes through WSDLREFRESHCOLLING to loadGroups; the spinner stops in showGroups
        // or when the request fails.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                eventListener.WSDLREFRESHCOLLING("");
            }
        });

        // swipeRefresh must be found before this call, because showGroups stops its spinner;
        // cached groups are shown first and the server fetch follows.
        showGroups();
        loadGroups();
        return rootView;

    }
}
