package com.qualetro.pathshalaadmin.adapters;

import com.afollestad.sectionedrecyclerview.SectionedRecyclerViewAdapter;
import com.afollestad.sectionedrecyclerview.SectionedViewHolder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.qualetro.pathshalaadmin.activities.BaseActivityAdmin;
import com.qualetro.pathshalaadmin.attendance.NotificationDetailFragment2;
import com.qualetro.pathshalaadmin.beans.Notify_BeanAdmin;
import com.qualetro.pathshalaadmin.common.PreferenceHelper;
import com.qualetro.pathshalaadmin.database.AdminDatabaseHelper;
import com.qualetro.sums.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Groups notifications under headings, one group per map key, with expandable children.
 */
public class NotificationExpandableAdapter extends SectionedRecyclerViewAdapter<NotificationExpandableAdapter.NotificationItemViewHolder> {
    /**
     * Groups are found by position in keySet order; with a HashMap that order is not insertion
     * order, but stays stable while the map is unchanged.
     */
    private Map<String, List<Notify_BeanAdmin>> groupedNotifications = new HashMap<>();
    private Context context;
    String label;
    String formattedDate;

    /**
     * isFaculty is taken but never stored; read state always uses the user sync table.
     */
    public NotificationExpandableAdapter(Context context, Map<String, List<Notify_BeanAdmin>> groupedNotifications, boolean isFaculty) {
        this.context = context;
        this.groupedNotifications = groupedNotifications;
        label = label;
    }

    public void openFragment(Fragment fragment) {
        ((BaseActivityAdmin) context).showFragment(fragment);
    }

    private boolean collapsible = true;
    private boolean selectable = true;

    public void setCollapsible(boolean collapsible) {
        this.collapsible = collapsible;
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    public void expandAll() {
        expandAllSections();
    }

    @Override
    public void onBindHeaderViewHolder(NotificationItemViewHolder itemViewHolder, int position, boolean isExpanded) {
        itemViewHolder.folderName.setText(groupedNotifications.keySet().toArray()[position].toString());
        itemViewHolder.folderName.setTypeface(null, Typeface.BOLD);
        itemViewHolder.fileIcon.setTextColor(Color.parseColor("#0267B9"));
        itemViewHolder.fileIcon.setText("{md-insert-invitation}");
        itemViewHolder.caret.setBackgroundResource(isExpanded ? R.drawable.ic_collapse : R.drawable.ic_expand);
    }

    @Override
    public void onBindViewHolder(NotificationItemViewHolder itemViewHolder, int groupPosition, int childPosition, int flatPosition) {
        // Lookup by key index matches w only while the map is not changed between binds.
        if (groupedNotifications.get(groupedNotifications.keySet().toArray()[groupPosition]).size() > 0) {
            Notify_BeanAdmin notification = groupedNotifications.get(groupedNotifications.keySet().toArray()[groupPosition]).get(childPosition);
            itemViewHolder.title.setText(notification.getTItle());

            Spanned htmlSpan = Html.fromHtml(notification.getContent());
            itemViewHolder.content.setText((stripHtml(stripHtml(notification.getContent()))));

            Date date1 = null;
            DateFormat targetFormat;
            SimpleDateFormat sdf = new SimpleDateFormat(
                    "yyyy-MM-dd HH:mm:ss", Locale.ENGLISH
            );

            targetFormat = new SimpleDateFormat(
                    "EEE, d MMM yyyy, HH:mm", Locale.ENGLISH
            );
            DateFormat outputFormat = new SimpleDateFormat(
                    "EEE, d MMM yyyy, HH:mm", Locale.ENGLISH
            );
            try {
                date1 = sdf.parse(notification.getTime());

            } catch (ParseException e) {
                String message = e.getMessage();
                SimpleDateFormat isoFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
                try {
                    date1 = isoFormat.parse(notification.getTime());
                } catch (ParseException ex) {
                    message = ex.getMessage();
                }
            }
            // Time formats follow the same rule as the list adapter: a time matching neither
            // pattern leaves date1 null and format throws.
            formattedDate = targetFormat.format(date1);
            String dateStr = outputFormat.format(date1);
            itemViewHolder.dateText.setText(formattedDate);
            int userId = PreferenceHelper.readInt(context, "USER_ID", 0);
            AdminDatabaseHelper helper = AdminDatabaseHelper.getInstance(context);
            // A missing USER_ID preference becomes the string "0".
            Notify_BeanAdmin readStatus = helper.getSyncTable().getReadStatus(notification.getId(), userId + "");
            if (readStatus.getUseridr() != null) {
                itemViewHolder.unreadIndicator.setTextColor(Color.parseColor("#485D70"));
                itemViewHolder.rowLayout.setBackgroundColor(androidx.core.content.ContextCompat.getColor(context, R.color.unread_row));
            } else {
                itemViewHolder.unreadIndicator.setTextColor(Color.parseColor("#0267B9"));
                // The bold title is never reset for read rows, so recycled views may keep it.
                itemViewHolder.title.setTypeface(Typeface.DEFAULT_BOLD);
                itemViewHolder.rowLayout.setBackgroundColor(Color.WHITE);
            }
        }
    }


    @Override
    public void onBindFooterViewHolder(NotificationItemViewHolder itemViewHolder, int position) {

    }

    @Override
    public NotificationItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // -2 is the section header view type
        int layoutId = viewType != -2 ? R.layout.notification_list_item_view_2_admin : R.layout.list_date_header_admin;
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);

        return new NotificationItemViewHolder(view, this);
    }

    public String stripHtml(String html) {
        return Html.fromHtml(html).toString();
    }

    @Override
    public int getSectionCount() {
        return groupedNotifications.size();
    }

    @Override
    public int getItemCount(int groupPosition) {
        return groupedNotifications.get(groupedNotifications.keySet().toArray()[groupPosition]).size();
    }

    @Override
    public int getItemViewType(int groupPosition, int childPosition, int viewType) {
        return super.getItemViewType(groupPosition, childPosition, viewType);
    }

    class NotificationItemViewHolder extends SectionedViewHolder implements View.OnClickListener {

        TextView title;
        TextView folderName;
        TextView content;
        TextView dateText;
        TextView unreadIndicator;
        TextView fileIcon;
        Toast toast;
        ImageView caret;
        NotificationExpandableAdapter adapter;
        public View rowLayout;

        NotificationItemViewHolder(View itemView, NotificationExpandableAdapter adapter) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_title);
            this.adapter = adapter;
            folderName = itemView.findViewById(R.id.tv_foldername);
            content = itemView.findViewById(R.id.tv_news_content);
            dateText = itemView.findViewById(R.id.tv_time_date);
            ImageView unreadImgView = itemView.findViewById(R.id.imgv_read_unread);
            unreadIndicator = itemView.findViewById(R.id.imgv_read_unread2);
            fileIcon = itemView.findViewById(R.id.file_icon);
            caret = itemView.findViewById(R.id.caret);
            rowLayout = itemView.findViewById(R.id.LinearLayout1);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Clicks are ignored on a footer.
            if (isFooter()) {
                return;
            }
            // On a header, the group at that index is expanded or collapsed, and no detail screen
            // opens.
            if (isHeader()) {
                if (adapter.collapsible) adapter.toggleSectionExpanded(getRelativePosition().section());
            } else {
                if (toast != null) {
                    toast.cancel();
                }

                // The toast is built but never shown.
                toast = Toast.makeText(v.getContext(), getRelativePosition().toString(), Toast.LENGTH_SHORT);

                List<Notify_BeanAdmin> notifications = groupedNotifications.get(groupedNotifications.keySet().toArray()[getRelativePosition().section()]);
                int pos = getRelativePosition().relativePos();
                Notify_BeanAdmin notifyBeanAdmin = notifications.get(getRelativePosition().relativePos());
                int totalNotifications = notifications.size();
                int nextId = 0, prevId = 0;

                // Same neighbour rules as the flat list: a missing neighbour id stays 0.
                if (pos == 0) {
                    if (totalNotifications >= 2) {
                        nextId = Integer.parseInt(notifications.get(pos + 1).getId());
                    }
                } else if (pos > 0 && pos != totalNotifications - 1) {
                    if (totalNotifications >= 3) {
                        nextId = Integer.parseInt(notifications.get(pos + 1).getId());
                    }
                    if (notifications.size() >= 3) {
                        prevId = Integer.parseInt(notifications.get(pos - 1).getId());
                    }
                } else {
                    prevId = Integer.parseInt(notifications.get(pos - 1).getId());
                }

                // Only homework types open details here; every other type does nothing on tap.
                if (notifyBeanAdmin.getType().startsWith("Homework_") && notifyBeanAdmin.getType().contains("|")) {
                    int[] idsArray = new int[notifications.size()];
                    for (int i = 0; i < notifications.size(); i++) {
                        idsArray[i] = Integer.parseInt(notifications.get(i).getId());
                    }
                    // isFaculty is always false from this adapter.
                    openFragment(NotificationDetailFragment2.newInstance(notifyBeanAdmin.getTItle(), notifyBeanAdmin.getContent(),
                            notifyBeanAdmin.getId(), notifyBeanAdmin.getType(), notifyBeanAdmin.getTime(),
                            nextId, prevId, totalNotifications, idsArray, pos,notifyBeanAdmin.getUserid(),false));
                } else if (notifyBeanAdmin.getType().startsWith("Doc_Added") && notifyBeanAdmin.getType().contains("|")) {
                    // document notifications are not opened from this list
                }
            }
        }
    }
}
