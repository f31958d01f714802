/*
 * Shows notifications grouped under headers in a sectioned list, where each map key is a header
 * label and its list supplies that section's rows. Headers, row binding, row counts and clicks all
 * find a section by turning the key set into an array and indexing it, so they rely on the map
 * giving the same iteration order each time. Tapping a header toggles that section, and tapping a
 * row works out neighbour ids within the section. The row tap then either opens a detail fragment
 * in the hosting Dashboard_Activity2 or starts Document_Activity, depending on the notification
 * type.
 */
package com.qualetro.pathshala.notifications;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.afollestad.sectionedrecyclerview.SectionedRecyclerViewAdapter;
import com.afollestad.sectionedrecyclerview.SectionedViewHolder;
import com.qualetro.pathshala.beanclasses.Notify_Bean;
import com.qualetro.pathshala.common.PrefHelper;
import com.qualetro.pathshala.dashboard.Dashboard_Activity2;
import com.qualetro.pathshala.db.PathshalaDbHelper;
import com.qualetro.pathshala.documents.Document_Activity;
import com.qualetro.pathshala.notification.NotificationDetailFragment;
import com.qualetro.sums.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class GroupedNotificationAdapter extends SectionedRecyclerViewAdapter<GroupedNotificationAdapter.GroupedNotificationHolder> {

    String lastKey, dateText;
    /**
     * Keys are header labels and values are their rows; the constructor keeps the caller's map by
     * reference, so changes to it show up after the adapter is notified.
     */
    private Map<String, List<Notify_Bean>> groups = new HashMap<>();
    private Context context;

    public GroupedNotificationAdapter(Context context, Map<String, List<Notify_Bean>> groups, boolean refresh) {
        this.context = context;
        this.groups = groups;
        this.lastKey = lastKey;
    }

    /**
     * The context is cast, so a context that is not a Dashboard_Activity2 throws
     * ClassCastException on the first row tap that opens a fragment.
     */
    public void openFragment(Fragment fragment) {
        ((Dashboard_Activity2)this.context).showFragment(fragment, false);
    }

    @Override
    public void onBindFooterViewHolder(GroupedNotificationHolder holder, int position) {

    }

    @Override
    public void onBindHeaderViewHolder(GroupedNotificationHolder holder, int groupPosition, boolean expand) {

        // The header label is the key at groupPosition in key-set order, and the key set is
        // rebuilt as an array on every bind.
        holder.folderNameView.setText(groups.keySet().toArray()[groupPosition].toString());
        holder.folderNameView.setTypeface(null, Typeface.BOLD);
        holder.fileIconView.setTextColor(Color.parseColor("#0267B9"));
        holder.fileIconView.setText("{md-insert-invitation}");
        // The library passes the section's expanded state, and an open section shows the collapse
        // drawable.
        if (expand)
            holder.caretView.setBackgroundResource(R.drawable.ic_collapse);
        else
            holder.caretView.setBackgroundResource(R.drawable.ic_expand);
    }

    @Override
    public void onBindViewHolder(GroupedNotificationHolder holder, int groupPosition, int childPosition, int viewType) {

        // A row is bound only when its section's list is non-empty.
        if (groups.get(groups.keySet().toArray()[groupPosition]).size() > 0) {
            Notify_Bean hwBean = groups.get(groups.keySet().toArray()[groupPosition]).get(childPosition);
            holder.titleView.setText(hwBean.getTItle());

            String htmlAsSpanned = Html.fromHtml(hwBean.getContent()).toString();
            // Content is decoded twice, so markup that arrives entity-escaped ends up as plain
            // text rather than as visible tags.
            htmlAsSpanned = stripHtml(stripHtml(hwBean.getContent()));
            holder.contentView.setText(htmlAsSpanned);

            // Times are parsed as "yyyy-MM-dd HH:mm:ss" first, then as the same layout with a
            // literal 'T' between date and time. They are shown without seconds.
            SimpleDateFormat fromUser = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
            DateFormat fromUserDate = new SimpleDateFormat(
                    "EEE, d MMM yyyy, HH:mm", Locale.ENGLISH);

            DateFormat myFormat = new SimpleDateFormat(
                    "EEE, d MMM yyyy, HH:mm", Locale.ENGLISH);
            Date date = null;
            try {
                date = fromUser.parse(hwBean.getTime());
            } catch (ParseException e) {
                e.getMessage();
                SimpleDateFormat fromUser2 = new SimpleDateFormat(
                        "yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);

                try {
                    date = fromUser2.parse(hwBean.getTime());
                } catch (ParseException e1) {
                    e.getMessage();
                }
            }
            // If neither pattern parses, date is null and the raw time string is shown.
            dateText = date != null ? myFormat.format(date) : hwBean.getTime();
            String dateDate = date != null ? fromUserDate.format(date) : dateText;
            holder.dateView.setText(dateText);

            PrefHelper.getInt2(context, "USER_ID", 0);

            PathshalaDbHelper.getInstance(context);
            // Only isRead == 1 counts as read and gets the grey indicator and the unread_row
            // colour. Any other value gets the blue indicator, a bold title and a white row.
            if (hwBean.getIsRead() == 1) {
                holder.readIndicator.setTextColor(Color.parseColor("#485D70"));
                holder.rowLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.unread_row));

            } else {
                holder.readIndicator.setTextColor(Color.parseColor("#0267B9"));
                holder.titleView.setTypeface(Typeface.DEFAULT_BOLD);
                holder.rowLayout.setBackgroundColor(Color.WHITE);
            }

        }
    }

    @Override
    public GroupedNotificationAdapter.GroupedNotificationHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        int layoutId = 0;
        // -2 is the view type this code treats as a header, giving it the date-header layout;
        // every other type uses the row layout.
        if (viewType == -2) {
            layoutId = R.layout.list_date_header;
        } else {
            layoutId = R.layout.notification_list_item_view_2;
        }
        View v = LayoutInflater.from(parent.getContext())
                .inflate(layoutId, parent, false);
        // The holder keeps the adapter so that a header tap can toggle its section.
        return new GroupedNotificationHolder(v, this);
    }


    @Override
    public int getItemViewType(int groupIndex, int childIndex, int childCount) {
        return super.getItemViewType(groupIndex, childIndex, childCount);
    }

    @Override
    public int getSectionCount() {
        // One section per map key.
        return groups.size();
    }

    @Override
    public int getItemCount(int groupPosition) {
        // The row count is the size of the list under the key at this position, in the same
        // key-set order used for binding.
        return groups.get(groups.keySet().toArray()[groupPosition]).size();
    }


    /**
     * Headers and rows share this holder. findViewById returns null for any id the inflated layout
     * lacks, so header binding touches only header views and row binding only row views.
     */
    class GroupedNotificationHolder extends SectionedViewHolder implements View.OnClickListener {

        public View rowLayout;
        TextView titleView;
        TextView contentView;
        TextView dateView;
        TextView readIndicator;
        TextView folderNameView;
        TextView fileIconView;
        ImageView caretView;
        GroupedNotificationAdapter owner;
        Toast toast;

        GroupedNotificationHolder(View itemView, GroupedNotificationAdapter owner) {
            super(itemView);

            titleView = (TextView) itemView.findViewById(R.id.tv_title);
            this.owner = owner;
            titleView = (TextView) itemView.findViewById(R.id.tv_title);
            folderNameView = (TextView) itemView.findViewById(R.id.tv_foldername);
            contentView = (TextView) itemView.findViewById(R.id.tv_news_content);
            dateView = (TextView) itemView.findViewById(R.id.tv_time_date);
            ImageView unreadView = (ImageView) itemView.findViewById(R.id.imgv_read_unread);
            readIndicator = (TextView) itemView.findViewById(R.id.imgv_read_unread2);
            fileIconView = (TextView) itemView.findViewById(R.id.file_icon);
            caretView = (ImageView) itemView.findViewById(R.id.caret);
            rowLayout = itemView.findViewById(R.id.LinearLayout1);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Footer taps do nothing.
            if (isFooter()) {
                return;
            }

            if (isHeader()) {
                owner.toggleSectionExpanded(getRelativePosition().section());
            } else {

                if (toast != null) {
                    toast.cancel();
                }
                toast = Toast.makeText(view.getContext(), getRelativePosition()
                        .toString(), Toast.LENGTH_SHORT);

                // The section's list is found through the same key-set order as binding, so the
                // position refers to the row that was tapped.
                List<Notify_Bean> notificationForDate = groups.get(groups.keySet().toArray()[getRelativePosition().section()]);
                // ids of the neighbouring notifications, passed on for navigation in the detail view
                int next = 0, prev = 0;
                // The position counts within the section, so next, prev and the ids array cover
                // only that section's notifications.
                int position = getRelativePosition().relativePos();
                Notify_Bean bean = notificationForDate.get(getRelativePosition().relativePos());
                int total = notificationForDate.size();
                // For a section of 4, tapping position 2 gives next = id at 3 and prev = id at 1,
                // and position 3 gives prev = id at 2 with next left at 0. A lone row keeps both
                // at 0. Ids go through Integer.parseInt, so a non-numeric id throws
                // NumberFormatException.
                if (position == 0) {
                    if (total >= 2) {
                        next = Integer.parseInt(notificationForDate.get(position + 1).getId());
                    }
                } else if (position != 0 && position != total-1){
                    if (total >= 3) {
                        next = Integer.parseInt(notificationForDate.get(position+1).getId());
                    }
                    if (notificationForDate.size() >= 3) {
                        prev = Integer.parseInt(notificationForDate.get(position - 1).getId());
                    }
                } else {
                    prev = Integer.parseInt(notificationForDate.get(position - 1).getId());
                }

                // A type that starts with "Homework_" and contains "|" opens the detail view with
                // the type passed on, plus every id in the section.
                if (bean.getType().startsWith("Homework_") && bean.getType().contains("|")) {
                    int[] ids = new int[notificationForDate.size()];
                    for (int i = 0; i < notificationForDate.size(); i++) {
                        ids[i] = Integer.parseInt(notificationForDate.get(i).getId());
                    }
                    openFragment(NotificationDetailFragment.newFacultyInstance(bean.getTItle(),
                            bean.getContent(), bean.getId(), bean.getType(), bean.getTime(),
                            next, prev, total, ids, position, bean.getUserid(), false, false));
                } else if (bean.getType().startsWith("Doc_Added") && bean.getType().contains("|")) {
                    Intent in = new Intent(context, Document_Activity.class);
                    in.putExtra("who", "main");
                    in.putExtra("fromGcm", true);
                    // The document id is everything after the first "|", so type "Doc_Added|57"
                    // passes worksheetid "57".
                    int index = bean.getType().indexOf("|");
                    String docId = bean.getType().substring(index+1);
                    in.putExtra("worksheetid", docId);
                    context.startActivity(in);
                } else {
                    // Any other type opens the detail view with a null type.
                    int[] ids = new int[notificationForDate.size()];
                    for (int i = 0; i < notificationForDate.size(); i++) {
                        ids[i] = Integer.parseInt(notificationForDate.get(i).getId());
                    }
                    openFragment(NotificationDetailFragment.newFacultyInstance(bean.getTItle(),
                            bean.getContent(), bean.getId(), null, bean.getTime(), next, prev,
                            total, ids, position, bean.getUserid(), false, false));
                }
            }
        }

    }

    /**
     * Html.fromHtml parses the markup, and toString drops its styling, leaving plain text.
     */
    public String stripHtml(String html) {
        return Html.fromHtml(html).toString();
    }

}
