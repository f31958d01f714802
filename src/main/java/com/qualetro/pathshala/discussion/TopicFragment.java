/*
 * Shows the topics of one discussion group, first from the local database and then after a server
 * refresh. loadTopics asks the web service, and WSDLFinished hands the response and group id to
 * GroupTopicSync with this fragment as its StatusCallback. onStatus redraws from the database when
 * the topic table tag arrives. A pull-to-refresh goes through WSDLREFRESHCOLLING back to
 * loadTopics. When the request fails or there is no connection, the locally stored topics are
 * shown.
 */
package com.qualetro.pathshala.discussion;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.qualetro.pathshala.Pathshala;
import com.qualetro.pathshala.beanclasses.GroupTopic_Bean;
import com.qualetro.pathshala.callback.StatusCallback;
import com.qualetro.pathshala.db.PathshalaDbHelper;
import com.qualetro.pathshala.wsdl.WSDLEventInterface;
import com.qualetro.pathshala.wsdl.WebService_DiscussionGroupTopic;
import com.qualetro.sums.R;

import java.util.ArrayList;

public class TopicFragment extends Fragment implements WSDLEventInterface, StatusCallback {
    StatusCallback tableListener;
    WSDLEventInterface eventListener;

    SwipeRefreshLayout swipeRefresh;
    View progressView, rootView;
    String groupId;

    /**
     * Stores the id under the GroupId key that onCreateView reads back; it must be numeric, since
     * loadTopics parses it.
     */
    public static TopicFragment newInstance(String groupId) {
        TopicFragment f = new TopicFragment();
        Bundle args = new Bundle();
        args.putString("GroupId", groupId);
        f.setArguments(args);

        return f;
    }

    @Override
    public void WSDLStartedRequest() {

    }

    @Override
    public void WSDLEndedRequest() {

    }

    @Override
    public void WSDLFinished(String name, String str) {
        // Every finished request is treated as this group's topic response; the request name is
        // not checked.
        new GroupTopicSync(Pathshala.getInstance(), tableListener, str, groupId);
    }

    @Override
    public void WSDLFinishedWithException(Exception ex) {
        // After a failed request the list is redrawn from the database, and that also stops the
        // swipe spinner.
        progressView.setVisibility(View.GONE);
        showTopics();
    }

    @Override
    public void WSDLNoInternet() {
        progressView.setVisibility(View.GONE);
        showTopics();
    }

    @Override
    public void WSDLREFRESHCOLLING(String response) {
        loadTopics();
    }

    void loadTopics() {
        // Throws NumberFormatException if groupId is not an int.
        new WebService_DiscussionGroupTopic(eventListener, Pathshala.getInstance()).CallWSDiscussionGroupTopic(Integer.parseInt(groupId));
    }

    public void showHeading() {
        PathshalaDbHelper dbHelper = PathshalaDbHelper.getInstance(Pathshala.getInstance());
        TextView tv_hedding = rootView.findViewById(R.id.tv_hedding);
        // The heading is the group name stored for this group id.
        tv_hedding.setText(dbHelper.getDiscussionGroupTable().getGroupNameById(groupId));
    }

    /**
     * Builds a new adapter on every call from the stored topics of this group and stops the swipe
     * spinner.
     */
    void showTopics() {
        PathshalaDbHelper dbHelper = PathshalaDbHelper.getInstance(Pathshala.getInstance());

        ListView SublistView = rootView.findViewById(R.id.listView1);
        ArrayList<GroupTopic_Bean> topics = dbHelper.getDiscussionGroupTopicTable().getTopicsByGroupId(groupId);
        SublistView.setAdapter(new TopicAdapter(getActivity(), topics));
        swipeRefresh.setRefreshing(false);

    }

    @Override
    public void onStatus(String TAG) {
        // Only the topic table tag triggers a redraw; other tags are ignored.
        if (TAG.equals("DiscussionGroupTopic_Table")) {
            showTopics();
            progressView.setVisibility(View.GONE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_group_topic_, container, false);
        // groupId must be set before showHeading and showTopics, since both use it as a lookup
        // key.
        groupId = getArguments().getString("GroupId");

        tableListener = this;
        eventListener = this;


        progressView = rootView.findViewById(R.id.progressBarView);
        progressView.setVisibility(View.VISIBLE);

        showHeading();

        swipeRefresh = rootView.findViewById(R.id.swipe_container);
        // A swipe goes through WSDLREFRESHCOLLING to loadTopics; the spinner stops in showTopics.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                eventListener.WSDLREFRESHCOLLING("");
            }
        });

        // swipeRefresh must be found before this call, because showTopics stops its spinner;
        // cached topics are shown first and the server fetch follows.
        showTopics();
        loadTopics();
        return rootView;

    }
}
