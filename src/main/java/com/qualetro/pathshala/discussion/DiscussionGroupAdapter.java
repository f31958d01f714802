/*
 * Lists discussion groups by name and opens the topics of the tapped group. Each row view is
 * inflated once and then reused through a view holder kept in its tag. The click listener is set
 * again on every bind, so a recycled row opens the group it shows now. Opening a group casts the
 * context to Dashboard_Activity2, which shows the new TopicFragment.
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

import com.qualetro.pathshala.beanclasses.DiscussionGroup_Bean;
import com.qualetro.pathshala.dashboard.Dashboard_Activity2;
import com.qualetro.sums.R;

import java.util.ArrayList;

public class DiscussionGroupAdapter extends BaseAdapter implements Html.ImageGetter {
    static class GroupViewHolder {
        TextView titleView;
    }

    /**
     * Must be a Dashboard_Activity2 for clicks to work, because openFragment casts it.
     */
    private Context context;
    /**
     * The caller's list is kept as given, and count and items are read from it on each call.
     */
    private ArrayList<DiscussionGroup_Bean> groups;

    public DiscussionGroupAdapter(Context context, ArrayList<DiscussionGroup_Bean> groups) {
        this.context = context;
        this.groups = groups;
    }

    private GroupViewHolder bindViewHolder(GroupViewHolder viewHolder, View vi, DiscussionGroup_Bean group) {
        viewHolder.titleView = vi.findViewById(R.id.tv_foldername);
        return viewHolder;
    }

    /**
     * Any other context type makes this cast throw ClassCastException when a row is tapped.
     */
    public void openFragment(Fragment fragment) {
        ((Dashboard_Activity2) context).showFragment(fragment, false);
    }

    @Override
    public int getCount() {
        return groups.size();
    }

    @Override
    public Object getItem(int position) {
        return groups.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are row positions, not group ids.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row is inflated only when no recycled view is offered, and the holder is stored as the
        // tag so the title lookup runs once per row view.
        if (convertView == null) {
            LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            DiscussionGroup_Bean group = groups.get(position);
            convertView = vi.inflate(R.layout.discussiongroup_list_item_view, null);

            GroupViewHolder viewHolder = new GroupViewHolder();
            viewHolder = bindViewHolder(viewHolder, convertView, group);
            convertView.setTag(viewHolder);
        }

        GroupViewHolder viewHolder = (GroupViewHolder) convertView.getTag();
        DiscussionGroup_Bean group = groups.get(position);
        viewHolder.titleView.setText(group.getGroupName());
        // Replaces any listener left from the group this recycled view showed before.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openFragment(TopicFragment.newInstance(group.getGroupID()));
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
