package com.qualetro.pathshalaadmin.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.qualetro.app.utilitiesadmin.PreferenceUtils;
import com.qualetro.pathshalaadmin.activities.BaseActivityAdmin;
import com.qualetro.pathshalaadmin.activities.DashboardActivity;
import com.qualetro.pathshalaadmin.attendance.NotificationDetailFragment2;
import com.qualetro.pathshalaadmin.beans.Notify_BeanAdmin;
import com.qualetro.pathshalaadmin.database.AdminDatabaseHelper;
import com.qualetro.sums.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Lists notifications in a RecyclerView, marks each row read or unread from the local database,
 * and opens the detail screen for a tapped row.
 */
public class NotificationListAdapter extends RecyclerView.Adapter<NotificationListAdapter.NotificationViewHolder> {

    List<Notify_BeanAdmin> notifications;
    private Context context;
    String label;
    boolean isFaculty = false;
    boolean isCalendarView = false;
    String formattedDate;
    List<Notify_BeanAdmin> notify_beanAdmins = new ArrayList<>();

    /**
     * The list is kept by reference, not copied, so callers that change it must notify the adapter
     * themselves.
     */
    public NotificationListAdapter(Context context, List<Notify_BeanAdmin> notifications, boolean isFaculty, boolean isCalendarView) {
        this.context = context;
        this.notifications = notifications;
        label = label;
        this.isFaculty = isFaculty;
        this.isCalendarView = isCalendarView;
    }

    @Override
    public int getItemCount() {
        return notifications.size();
    }

    /**
     * The context must be a BaseActivityAdmin; any other context makes this cast throw.
     */
    public void openFragment(Fragment fragment) {
        ((BaseActivityAdmin) context).showFragment(fragment);
    }

    @Override
    public void onBindViewHolder(NotificationViewHolder holder, int position) {

        // Guards an empty list, although getItemCount already returns zero then, so this binds
        // nothing extra.
        if (notifications.size() > 0) {
            Notify_BeanAdmin notification = notifications.get(position);
            holder.title.setText(notification.getTItle());
            Spanned htmlSpan = Html.fromHtml(notification.getContent());
            // Converting twice turns escaped markup such as "&lt;b&gt;" into tags on the first
            // pass and strips them on the second.
            holder.content.setText((stripHtml(stripHtml(notification.getContent()))));
            Date date1 = null;
            DateFormat targetFormat;
            // Times arrive either space-separated or in the ISO "T" form; the space form is tried
            // first.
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
                // A null time makes parse throw NullPointerException, which is not caught here.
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
            // If neither pattern matched, date1 is still null and format throws, so every time
            // must fit one of the two patterns.
            formattedDate = targetFormat.format(date1);
            String dateStr = outputFormat.format(date1);
            holder.date.setText(formattedDate);
            // A missing USER_ID preference falls back to 0, which is then looked up as the string
            // "0".
            int userId = PreferenceUtils.getIntPref(context, "USER_ID", 0);
            AdminDatabaseHelper helper = AdminDatabaseHelper.getInstance(context);
            Notify_BeanAdmin readStatus = null;
            // Faculty rows are checked against the faculty's own notification table, other users
            // against the sync table.
            if (isFaculty) {
                int facultyId = PreferenceUtils.getIntPref(context, "FACULTY_USER_ID", 0);
                readStatus = helper.getNotificationDao().getNotifyByUser(notification.getId(), "" + facultyId);
            } else {
                readStatus = helper.getSyncTable().getReadStatus(notification.getId(), "" + userId);
            }
            // A non-null useridr means this user has a read record; the lookup itself must not
            // return null, or this line throws.
            if (readStatus.getUseridr() != null) {
                holder.unreadIndicator.setTextColor(Color.parseColor("#485D70"));
                holder.rowLayout.setBackgroundColor(androidx.core.content.ContextCompat.getColor(context, R.color.unread_row));
            } else {
                holder.unreadIndicator.setTextColor(Color.parseColor("#0267B9"));
                // The bold title is set only in the unread branch and is never reset, so a
                // recycled view can keep it after the row becomes read.
                holder.title.setTypeface(Typeface.DEFAULT_BOLD);
                holder.rowLayout.setBackgroundColor(Color.WHITE);
            }
        }
    }

    @Override
    public NotificationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.notification_list_item_view_2_admin, parent, false);

        return new NotificationViewHolder(view);
    }

    /**
     * Html.fromHtml throws on null input, so content must not be null before this is called.
     */
    public String stripHtml(String html) {
        return Html.fromHtml(html).toString();
    }

    public class NotificationViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView title;
        TextView content;
        TextView date;
        TextView unreadIndicator;
        public View rowLayout;

        public NotificationViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_title);
            content = itemView.findViewById(R.id.tv_news_content);
            date = itemView.findViewById(R.id.tv_time_date);
            ImageView unreadImgView = itemView.findViewById(R.id.imgv_read_unread);
            unreadIndicator = itemView.findViewById(R.id.imgv_read_unread2);
            rowLayout = itemView.findViewById(R.id.LinearLayout1);
            rowLayout.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.LinearLayout1) {
                // getAdapterPosition can be NO_POSITION (-1) while a layout change is pending,
                // which would make get throw here.
                int pos = getAdapterPosition();
                Notify_BeanAdmin notifyBeanAdmin = notifications.get(pos);
                int totalNotifications = notifications.size();
                int nextId = 0, prevId = 0;

                // nextId and prevId stay 0 where no neighbour is taken; e.g. with two items,
                // tapping index 1 gives prevId from index 0 and nextId 0.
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

                // Only types with the "Homework_" prefix and a "|" separator keep their type for
                // the detail screen.
                if (notifyBeanAdmin.getType().startsWith("Homework_") && notifyBeanAdmin.getType().contains("|")) {
                    // Every id must parse as an int, or parseInt throws NumberFormatException and
                    // the tap opens nothing.
                    int[] idsArray = new int[notifications.size()];
                    for (int i = 0; i < notifications.size(); i++) {
                        idsArray[i] = Integer.parseInt(notifications.get(i).getId());
                    }
                    if (isCalendarView) {
                        Intent intent = new Intent(context, DashboardActivity.class);
                        intent.putExtra("who", "main");
                        intent.putExtra("from", "CalendarLecture");
                        intent.putExtra("title", notifyBeanAdmin.getTItle());
                        intent.putExtra("id", notifyBeanAdmin.getId());
                        intent.putExtra("type", notifyBeanAdmin.getType());
                        intent.putExtra("content", notifyBeanAdmin.getContent());
                        intent.putExtra("time", notifyBeanAdmin.getTime());
                        // The calendar path always sends 0 for the neighbours and false for
                        // isFaculty, relying on ids and currPos instead.
                        intent.putExtra("nextId", 0);
                        intent.putExtra("prevId", 0);
                        intent.putExtra("total", totalNotifications);
                        intent.putExtra("ids", idsArray);
                        intent.putExtra("currPos", pos);
                        intent.putExtra("userid",notifyBeanAdmin.getUserid());
                        intent.putExtra("isFaculty",false);
                        context.startActivity(intent);
                    }else
                    openFragment(NotificationDetailFragment2.newInstance(notifyBeanAdmin.getTItle(), notifyBeanAdmin.getContent(),
                            notifyBeanAdmin.getId(), notifyBeanAdmin.getType(), notifyBeanAdmin.getTime(),
                            nextId, prevId, totalNotifications, idsArray, pos,notifyBeanAdmin.getUserid(),isFaculty));
                } else if (notifyBeanAdmin.getType().startsWith("Doc_Added") && notifyBeanAdmin.getType().contains("|")) {
                    // document notifications are not opened from this list
                } else {
                    int[] idsArray = new int[notifications.size()];
                    for (int i = 0; i < notifications.size(); i++) {
                        idsArray[i] = Integer.parseInt(notifications.get(i).getId());
                    }
                    if (isCalendarView) {
                        Intent intent = new Intent(context, DashboardActivity.class);
                        intent.putExtra("who", "main");
                        intent.putExtra("from", "CalendarLecture");
                        intent.putExtra("title", notifyBeanAdmin.getTItle());
                        intent.putExtra("id", notifyBeanAdmin.getId());
                        // Types that are neither homework nor document are passed with an empty
                        // type here and a null type below.
                        intent.putExtra("type", "");
                        intent.putExtra("content", notifyBeanAdmin.getContent());
                        intent.putExtra("time", notifyBeanAdmin.getTime());
                        intent.putExtra("nextId", 0);
                        intent.putExtra("prevId", 0);
                        intent.putExtra("total", totalNotifications);
                        intent.putExtra("ids", idsArray);
                        intent.putExtra("currPos", pos);
                        intent.putExtra("userid",notifyBeanAdmin.getUserid());
                        intent.putExtra("isFaculty",false);
                        context.startActivity(intent);
                    }else
                        openFragment(NotificationDetailFragment2.newInstance(notifyBeanAdmin.getTItle(), notifyBeanAdmin.getContent(),
                            notifyBeanAdmin.getId(), null, notifyBeanAdmin.getTime(),
                            nextId, prevId, totalNotifications, idsArray, pos,notifyBeanAdmin.getUserid(),isFaculty));
                }
            }
        }
    }
}
