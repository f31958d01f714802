/*
 * Lists the topics of one discussion group by title and opens the comments of the tapped topic.
 * Each row view is inflated once and then reused through a view holder kept in its tag. The click
 * listener is set again on every bind, so a recycled row opens the topic it shows now. Opening a
 * topic casts the context to Dashboard_Activity2, which shows the new CommentFragment.
 */
package com.qualetro.pathshala.discussion;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.qualetro.pathshala.beanclasses.GroupTopic_Bean;
import com.qualetro.pathshala.dashboard.Dashboard_Activity2;
import com.qualetro.sums.R;

import java.util.ArrayList;

public class TopicAdapter extends BaseAdapter implements Html.ImageGetter {
    static class TopicViewHolder {
        TextView titleView;
    }

    /**
     * Must be a Dashboard_Activity2 for clicks to work, because openFragment casts it.
     */
    private Context context;
    private ArrayList<GroupTopic_Bean> topics;

    public TopicAdapter(Context context, ArrayList<GroupTopic_Bean> topics) {
        this.context = context;
        this.topics = topics;
    }

    private TopicViewHolder bindViewHolder(TopicViewHolder holder, View vi, GroupTopic_Bean topic) {
        holder.titleView = vi.findViewById(R.id.tv_foldername);
        return holder;
    }

    /**
     * Any other context type makes this cast throw ClassCastException when a row is tapped.
     */
    public void openFragment(Fragment fragment) {
        ((Dashboard_Activity2) context).showFragment(fragment, false);
    }

    @Override
    public int getCount() {
        return topics.size();
    }

    @Override
    public Object getItem(int position) {
        return topics.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are row positions, not topic ids.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row is inflated only when no recycled view is offered, and the holder is stored as the
        // tag so the title lookup runs once per row view.
        if (convertView == null) {
            LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            GroupTopic_Bean topic = topics.get(position);
            convertView = vi.inflate(R.layout.grouptopiclist_item_view, null);

            TopicViewHolder holder = new TopicViewHolder();
            holder = bindViewHolder(holder, convertView, topic);
            convertView.setTag(holder);
        }

        TopicViewHolder viewHolder = (TopicViewHolder) convertView.getTag();
        GroupTopic_Bean topic = topics.get(position);
        viewHolder.titleView.setText(topic.getTitle());
        // Replaces any listener left from the topic this recycled view showed before; the topic id
        // passed on must be numeric for CommentFragment.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openFragment(CommentFragment.newInstance(topic.getID()));
            }
        });
        return convertView;
    }

    @Override
    public Drawable getDrawable(String arg0) {
        // Returns null for every source, so no image is supplied when this is used as an
        // Html.ImageGetter.
        return null;
    }
}
