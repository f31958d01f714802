/*
 * Shows notification beans in a RecyclerView, styles each row by its read state, and opens a
 * detail screen when a row is tapped. onBindViewHolder fills a row from its bean. It takes the
 * read state from either the isRead number or the read_unread string, as picked by useIsReadFlag.
 * A tap marks the bean read in the database and in memory, redraws the row, then routes by type.
 * Homework_ types containing "|" and plain types go to HolderActivity or to the detail fragment's
 * intent, as picked by useHolderActivity. Doc_Added types containing "|" go to Document_Activity.
 */
package com.qualetro.pathshala.notification;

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

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.qualetro.pathshala.Pathshala;
import com.qualetro.pathshala.beanclasses.Notify_Bean;
import com.qualetro.pathshala.common.PrefHelper;
import com.qualetro.pathshala.db.PathshalaDbHelper;
import com.qualetro.pathshala.documents.Document_Activity;
import com.qualetro.sums.HolderActivity;
import com.qualetro.sums.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.NotificationViewHolder> {
    /**
     * Picks which table the read status is looked up in during onBindViewHolder, and is passed on
     * to the detail screens. The plain-type branch to HolderActivity always sends false instead.
     */
    boolean isFaculty = false;
    /**
     * Set only by the five-argument constructor. False sends taps to NotificationDetailFragment's
     * intent; true sends them to HolderActivity.
     */
    boolean useHolderActivity = false;
    /**
			 * The list of notifications
			 */
    List<Notify_Bean> notifications = new ArrayList<Notify_Bean>();
    /**
			 * The context
			 */
    private Context context;
    /**
			 * The formatted date
			 */
    String formattedDate;
    String label;
    /**
     * Equals isFaculty in the five-argument constructor and stays false in the three-argument one.
     * Only the Homework_ intent to HolderActivity carries it.
     */
    boolean facultySchoolWork = false;
    /**
     * True means the read state is getIsRead() == 1. False means it is getRead_unread() equal to
     * "1". A tap always sets isRead to 1, and in the false mode it also sets read_unread to "1".
     */
    boolean useIsReadFlag = false;

    public class NotificationViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView titleView;
        public View rowLayout;
        TextView contentView;
        TextView timeView;
        TextView senderView;
        TextView readStatusView;

        /**
         * Only rowLayout gets this holder as its click listener, so onClick's single case is the
         * only path. The row views are looked up once here and reused on every bind.
         */
        public NotificationViewHolder(View v) {
            super(v);
            titleView = (TextView) itemView.findViewById(R.id.tv_title);
            contentView = (TextView) itemView.findViewById(R.id.tv_news_content);
            timeView = (TextView) itemView.findViewById(R.id.tv_time_date);
            senderView = (TextView) itemView.findViewById(R.id.tv_sender);
            ImageView imgvReadUnRead = (ImageView) itemView.findViewById(R.id.imgv_read_unread);
            readStatusView = (TextView) itemView.findViewById(R.id.imgv_read_unread2);
            rowLayout = itemView.findViewById(R.id.LinearLayout1);
            rowLayout.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.LinearLayout1:

                    int pos = getAdapterPosition();
                    // NO_POSITION (-1) while the list is changing: such a click is ignored.
                    if (pos == RecyclerView.NO_POSITION) break;
                    Notify_Bean notifyBean = notifications.get(pos);
                    final String nId = notifyBean.getId();
                    PathshalaDbHelper database = new PathshalaDbHelper(Pathshala.getInstance());
                    database.getNotifyDao2().markAsRead(nId);
                    // The bean must be updated as well as the database, because onBindViewHolder
                    // reads the read state from the bean. Without these lines, the row redrawn by
                    // notifyItemChanged would still show as unread until the list is reloaded.
                    notifications.get(pos).setIsRead(1);
                    if (!useIsReadFlag) {
                        notifications.get(pos).setRead_unread("1");
                    }
                    notifyItemChanged(pos);
                    // Ids of the neighbouring notifications
                    int size = notifications.size();
                    // Neighbour ids come from the list order, with 0 meaning no neighbour. With
                    // ids 7, 9 and 12, a tap at 0 gives next 9 and prev 0, a tap at 1 gives next
                    // 12 and prev 7, and a tap at 2 gives next 0 and prev 9. A one-item list gives
                    // 0 and 0. Every id must parse as an int, or Integer.parseInt throws
                    // NumberFormatException.
                    int nextNewsId = 0;
                    int prevNewsId = 0;
                    if (pos == 0) {
                        if (size >= 2) {
                            nextNewsId = Integer.parseInt(notifications.get(pos + 1).getId());
                        } else {
                            nextNewsId = 0;
                        }
                        prevNewsId = 0;
                    } else if (pos > 0 && pos != size - 1) {
                        if (size >= 3) {
                            nextNewsId = Integer.parseInt(notifications.get(pos + 1).getId());
                        } else {
                            nextNewsId = 0;
                        }
                        if (notifications.size() >= 3) {
                            prevNewsId = Integer.parseInt(notifications.get(pos - 1).getId());
                        } else {
                            prevNewsId = 0;
                        }
                    } else {
                        prevNewsId = Integer.parseInt(notifications.get(pos - 1).getId());
                        nextNewsId = 0;
                    }
                    // A type must both start with Homework_ and contain "|", as in the
                    // "msgType|Id" form NewsSyncer builds. A type of just "Homework_X" falls
                    // through to the last branch.
                    if (notifyBean.getType().startsWith("Homework_") && notifyBean.getType().contains("|")) {
                        // HolderActivity is sent nextId and prevId as 0, so the ids array and
                        // currPos are the only neighbour data it receives.
                        int[] ids = new int[notifications.size()];
                        for (int i = 0; i < notifications.size(); i++) {
                            ids[i] = Integer.parseInt(notifications.get(i).getId());
                        }

                        if (useHolderActivity) {
                            Intent holderIntent = new Intent(context, HolderActivity.class);
                            holderIntent.putExtra("who", "main");
                            holderIntent.putExtra("from", "CalendarLecture");
                            holderIntent.putExtra("title", notifyBean.getTItle());
                            holderIntent.putExtra("id", notifyBean.getId());
                            holderIntent.putExtra("type", notifyBean.getType());
                            holderIntent.putExtra("content", notifyBean.getContent());
                            holderIntent.putExtra("time", notifyBean.getTime());
                            holderIntent.putExtra("nextId", 0);
                            holderIntent.putExtra("prevId", 0);
                            holderIntent.putExtra("total", size);
                            holderIntent.putExtra("ids", ids);
                            holderIntent.putExtra("currPos", pos);
                            holderIntent.putExtra("userid", notifyBean.getUserid());
                            holderIntent.putExtra("isFaculty", isFaculty);
                            holderIntent.putExtra("isFacultySchoolWork", facultySchoolWork);
                            context.startActivity(holderIntent);
                        } else {
                            startIntent(NotificationDetailFragment.createDetailIntent(context, notifyBean.getTItle(), notifyBean.getContent(), notifyBean.getId(), notifyBean.getType(),
                                    notifyBean.getTime(), nextNewsId, prevNewsId, size, ids, pos, notifyBean.getUserid(), isFaculty, 1));


                        }
                    } else if (notifyBean.getType().startsWith("Doc_Added") && notifyBean.getType().contains("|")) {
                        Intent intent = new Intent(context, Document_Activity.class);
                        intent.putExtra("who", "main");
                        intent.putExtra("fromGcm", true);
                        // The worksheet id is the text after the first "|", so the type
                        // "Doc_Added|15" sends "15".
                        intent.putExtra("worksheetid", notifyBean.getType().substring(notifyBean.getType().indexOf("|") + 1));
                        context.startActivity(intent);
                    } else {
                        // Any other type lands here, including Homework_ or Doc_Added types that
                        // lack "|".
                        int[] ids = new int[notifications.size()];
                        for (int i = 0; i < notifications.size(); i++) {
                            ids[i] = Integer.parseInt(notifications.get(i).getId());
                        }
                        if (useHolderActivity) {
                            Intent holderIntent = new Intent(context, HolderActivity.class);
                            holderIntent.putExtra("who", "main");
                            holderIntent.putExtra("from", "CalendarLecture");
                            holderIntent.putExtra("title", notifyBean.getTItle());
                            holderIntent.putExtra("id", notifyBean.getId());
                            // HolderActivity gets an empty type and isFaculty false here, whatever
                            // the bean and the adapter hold.
                            holderIntent.putExtra("type", "");
                            holderIntent.putExtra("content", notifyBean.getContent());
                            holderIntent.putExtra("time", notifyBean.getTime());
                            holderIntent.putExtra("nextId", 0);
                            holderIntent.putExtra("prevId", 0);
                            holderIntent.putExtra("total", size);
                            holderIntent.putExtra("ids", ids);
                            holderIntent.putExtra("currPos", pos);
                            holderIntent.putExtra("userid", notifyBean.getUserid());
                            holderIntent.putExtra("isFaculty", false);
                            context.startActivity(holderIntent);
                        } else {
                            startIntent(NotificationDetailFragment.createDetailIntent(context, notifyBean.getTItle(), notifyBean.getContent(), notifyBean.getId(), notifyBean.getType(),
                                    notifyBean.getTime(), nextNewsId, prevNewsId, size, ids, pos, notifyBean.getUserid(), isFaculty, 1));
                        }

                    }
                    break;
            }

        }
    }
    /**
     * Starts the given intent from the adapter's own context; both detail-fragment launches in
     * onClick go through it.
     */
    public void startIntent(Intent intent) {
        context.startActivity(intent);
    }

    /**
     * Initialize the {@code notification} list and {@code context}
     *
     * @param context             Application context
     * @param notificationBeanArr List of notifications
     */
    public NotificationAdapter(Context context, List<Notify_Bean> notificationBeanArr, boolean isFaculty) {
        // This form leaves useHolderActivity, useIsReadFlag and facultySchoolWork false. Taps then
        // open the detail fragment's intent, and the read state comes from getRead_unread().
        this.context = context;
        // The caller's list is held, not copied. Changes to it show once the caller notifies the
        // adapter, and taps write read flags into the caller's own beans.
        this.notifications = notificationBeanArr;
        this.label = label;
        this.isFaculty = isFaculty;
    }

    @Override
    public NotificationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;

        // attachToRoot is false because RecyclerView adds the row view itself; the parent only
        // supplies layout params.
        v = LayoutInflater
                .from(parent.getContext())
                .inflate(
                        R.layout.notification_list_item_view_2, parent, false);
        return new NotificationViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final NotificationViewHolder holder, int position) {

        if (notifications.size() > 0) {
            int pos = holder.getAdapterPosition();
            Notify_Bean notifyBean = notifications.get(pos);
            holder.titleView.setText(notifyBean.getTItle());
            holder.senderView.setText("Sent By:- " + notifyBean.getSent_By());
            Html.fromHtml(notifyBean.getContent());
            // Stripping twice handles escaped markup. The first pass turns "&lt;b&gt;Hi&lt;/b&gt;"
            // into "<b>Hi</b>", and the second turns that into "Hi".
            holder.contentView.setText(stripHtml(stripHtml(notifyBean.getContent())));
            // The time is parsed first as "yyyy-MM-dd HH:mm:ss", then in the same form with a 'T'
            // between date and time. Locale.ENGLISH keeps day and month names in English on any
            // device. A parse failure only leaves d2 null.
            SimpleDateFormat srcFormat = new SimpleDateFormat(
                    "yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
            DateFormat outputFormat1 = new SimpleDateFormat(
                    "EEE, d MMM yyyy, HH:mm", Locale.ENGLISH);
            DateFormat outputFormat = new SimpleDateFormat(
                    "EEE, d MMM yyyy, HH:mm", Locale.ENGLISH);
            Date d2 = null;
            try {
                d2 = srcFormat.parse(notifyBean.getTime());
            } catch (ParseException e) {
                e.getMessage();
            }
            if (d2 == null) {
                SimpleDateFormat fallbackFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
                try {
                    d2 = fallbackFormat.parse(notifyBean.getTime());
                } catch (ParseException e) {
                    e.getMessage();
                }
            }
            // A time in neither form is shown as stored, because formatting needs a parsed Date.
            formattedDate = (d2 != null) ? outputFormat.format(d2) : notifyBean.getTime();
            if (d2 != null) {
                outputFormat1.format(d2);
            }
            // The value passes through a shared field, so formattedDate holds the time of
            // whichever row was bound last.
            holder.timeView.setText(formattedDate);
            boolean isReadNotification = false;
            int userid = PrefHelper.getInt2(context, "USER_ID", 0);
            PathshalaDbHelper database = PathshalaDbHelper.getInstance(context);
            Notify_Bean notif = null;
            // Faculty users look the row up under FACULTY_USER_ID in NotificationDao's table. Others
            // use USER_ID in NotifyDao2's table.
            if (isFaculty) {
                userid = PrefHelper.getInt2(context, "FACULTY_USER_ID", 0);
                notif = database.getNotificationDao().getReadStatus(notifyBean.getId(), userid + "");
            } else {
                notif = database.getNotifyDao2().getNotifyReadStatus(notifyBean.getId(), userid + "");
            }
            if (useIsReadFlag) {
                isReadNotification = ((notifyBean.getIsRead() == 1) ? true : false);
            } else {
                notif.getUseridr();
                isReadNotification = notifyBean.getRead_unread().equals("1");
            }
            // Check the read/unread status.
            if (isReadNotification) {
                // Both branches set the same three properties because holders are recycled. A
                // branch that skipped one would leave that property styled for whatever row the
                // holder showed before.
                holder.readStatusView.setTextColor(Color.parseColor("#485D70"));
                holder.titleView.setTypeface(Typeface.DEFAULT);
                holder.rowLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.unread_row));
            } else {
                holder.readStatusView.setTextColor(Color.parseColor("#0267B9"));
                holder.titleView.setTypeface(Typeface.DEFAULT_BOLD);
                holder.rowLayout.setBackgroundColor(Color.WHITE);
            }
        }
    }

    /**
     * Strip the html tags and return string.
     *
     * @param html The source html.
     * @return The plain text string.
     */
    public String stripHtml(String html) {
        // Html.fromHtml parses tags and entities into styled text, and toString keeps only the
        // characters, so "&amp;" becomes "&".
        return Html.fromHtml(html).toString();
    }

    @Override
    public int getItemCount() {
        return notifications.size();
    }

    /**
     * Only this form sets useHolderActivity and useIsReadFlag, and it ties facultySchoolWork to
     * isFaculty.
     */
    public NotificationAdapter(Context context, List<Notify_Bean> notificationBeanArr, boolean isFaculty, boolean useHolderActivity, boolean useIsReadFlag) {
        this.context = context;
        this.notifications = notificationBeanArr;
        this.label = label;
        this.isFaculty = isFaculty;
        this.useHolderActivity = useHolderActivity;
        facultySchoolWork = isFaculty;
        this.useIsReadFlag = useIsReadFlag;
    }
}
