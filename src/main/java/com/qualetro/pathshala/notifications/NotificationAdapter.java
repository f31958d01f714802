/*
 * Shows a flat list of notifications in a RecyclerView. Each row gets the title, plain-text
 * content, sender, a formatted time and a read-state style. A row tap works out neighbour ids over
 * the whole list, then either opens a detail fragment in the hosting Dashboard_Activity2 or starts
 * Document_Activity for document notifications. The caller's list is kept by reference, so the
 * item count and click lookups see it as it is at the moment of each call.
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
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.qualetro.pathshala.beanclasses.Notify_Bean;
import com.qualetro.pathshala.common.PrefHelper;
import com.qualetro.pathshala.dashboard.Dashboard_Activity2;
import com.qualetro.pathshala.documents.Document_Activity;
import com.qualetro.pathshala.notification.NotificationDetailFragment;
import com.qualetro.sums.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.NotificationHolder> {

    /**
     * Shared by all binds, so it holds only the text of the most recently bound row.
     */
    String formattedDate;
    private Context context;

    private List<Notify_Bean> notifications;

    public NotificationAdapter(List<Notify_Bean> notifications, Context ctx, boolean refresh) {
        this.notifications = notifications;
        this.context = ctx;
    }

    @Override
    public int getItemCount() {
        // One row per list entry.
        return this.notifications.size();
    }

    /**
     * The context must be a Dashboard_Activity2, because it is cast before showing the fragment.
     */
    public void openFragment(Fragment fragment) {
        ((Dashboard_Activity2)this.context).showFragment(fragment, false);
    }


    @Override
    public void onBindViewHolder(NotificationHolder holder, int position) {

        Notify_Bean hwBean = notifications.get(position);
        holder.titleView.setText(hwBean.getTItle());

        // Decoding twice turns entity-escaped markup such as "&lt;b&gt;" into tags on the first
        // pass and into plain text on the second.
        String htmlAsSpanned = stripHtml(stripHtml(hwBean.getContent()));
        holder.contentView.setText(htmlAsSpanned);

        holder.senderView.setText(hwBean.getSent_By());

        // Times are tried as "yyyy-MM-dd HH:mm:ss" and then with a literal 'T' separator. The
        // displayed form keeps seconds.
        SimpleDateFormat fromUser = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        SimpleDateFormat fromUser1 = new SimpleDateFormat(
                "EEE, d MMM yyyy, HH:mm:ss", Locale.ENGLISH);
        DateFormat myFormat = new SimpleDateFormat(
                "EEE, d MMM yyyy, HH:mm:ss", Locale.ENGLISH);
        Date date = null;

        try {
            date = fromUser.parse(hwBean.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
            SimpleDateFormat fromUser2 = new SimpleDateFormat(
                    "yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
            try {
                date = fromUser2.parse(hwBean.getTime());
            } catch (ParseException e1) {
                e.getMessage();
            }
        }

        // If both parses fail, the raw time string is shown as it is.
        formattedDate = date != null ? myFormat.format(date) : hwBean.getTime();

        holder.dateView.setText(formattedDate);

        PrefHelper.getInt2(context, "USER_ID", 0);
        // isRead == 1 gives the grey indicator and the unread_row colour; any other value gets the
        // blue indicator, a bold title and a white row.
        if (hwBean.getIsRead() == 1){
            holder.readIndicator.setTextColor(Color.parseColor("#485D70"));
            holder.rowLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.unread_row));
        } else {
            holder.readIndicator.setTextColor(Color.parseColor("#0267B9"));
            // boldTitleView is found through the same tv_title id as titleView, so this bolds the
            // title text shown above.
            holder.boldTitleView.setTypeface(Typeface.DEFAULT_BOLD);
            holder.rowLayout.setBackgroundColor(Color.WHITE);
        }
    }


    @Override
    public NotificationHolder onCreateViewHolder(ViewGroup parent, int mType) {
        // Every row uses the same layout, so onCreateViewHolder ignores mType.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.notification_list_item_view_2, parent, false);
        return new NotificationHolder(v);
    }

    public class NotificationHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public View rowLayout;
        TextView titleView;
        TextView contentView;
        TextView dateView;
        TextView readIndicator;
        TextView boldTitleView;
        TextView senderView;

        public NotificationHolder(View itemView) {
            super(itemView);

            titleView = (TextView) itemView.findViewById(R.id.tv_title);
            contentView = (TextView) itemView.findViewById(R.id.tv_news_content);
            dateView = (TextView) itemView.findViewById(R.id.tv_time_date);
            dateView = (TextView) itemView.findViewById(R.id.tv_time_date);
            readIndicator = (TextView) itemView.findViewById(R.id.imgv_read_unread2);
            boldTitleView = (TextView) itemView.findViewById(R.id.tv_title);
            rowLayout = itemView.findViewById(R.id.LinearLayout1);
            // Sender is bound from getSent_By in onBindViewHolder.
            senderView = (TextView) itemView.findViewById(R.id.tv_sender);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition() can return NO_POSITION (-1) while a layout is pending, so such
            // a click is ignored.
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) return;
            Notify_Bean bean = notifications.get(position);
            // ids of the neighbouring notifications, passed on for navigation in the detail view
            int next = 0, prev = 0;
            int total = notifications.size();
            // With 4 items, position 0 gives next = id at 1, position 2 gives next = id at 3 and
            // prev = id at 1, and position 3 gives only prev = id at 2. With 1 item both stay 0.
            // Ids must be numeric, or Integer.parseInt throws.
            if (position == 0) {
                if (total >= 2) {
                    next = Integer.parseInt(notifications.get(position + 1).getId());
                }
            } else if (position != 0 && position != total-1){
                if (total >= 3) {
                    next = Integer.parseInt(notifications.get(position+1).getId());
                }
                if (notifications.size() >= 3) {
                    prev = Integer.parseInt(notifications.get(position - 1).getId());
                }
            } else {
                prev = Integer.parseInt(notifications.get(position - 1).getId());
            }
            // A type that starts with "Homework_" and contains "|" passes the type on; both detail
            // paths also pass every id in the list and the tapped position.
            if (bean.getType().startsWith("Homework_") && bean.getType().contains("|")) {
                int[] ids = new int[notifications.size()];
                for (int i = 0; i < notifications.size(); i++) {
                    ids[i] = Integer.parseInt(notifications.get(i).getId());
                }
                openFragment(NotificationDetailFragment.newInstanceWithIds(bean.getTItle(),
                        bean.getContent(), bean.getId(), bean.getType(), bean.getTime(), next, prev, total, ids, position, bean.getUserid(), false, 0));
            } else if (bean.getType().startsWith("Doc_Added") && bean.getType().contains("|")) {
                Intent in = new Intent(context, Document_Activity.class);
                in.putExtra("who", "main");
                in.putExtra("fromGcm", true);
                // The text after the first "|" becomes worksheetid, so "Doc_Added|12" yields "12".
                int index = bean.getType().indexOf("|");
                String docId = bean.getType().substring(index+1);
                in.putExtra("worksheetid", docId);
                context.startActivity(in);
            } else {
                // Any other type opens the detail view with a null type.
                int[] ids = new int[notifications.size()];
                for (int i = 0; i < notifications.size(); i++) {
                    ids[i] = Integer.parseInt(notifications.get(i).getId());
                }
                openFragment(NotificationDetailFragment.newInstanceWithIds(bean.getTItle(),
                        bean.getContent(), bean.getId(),null,bean.getTime(),next, prev,
                        total, ids, position, bean.getUserid(), false, 0));
            }
        }
    }

    /**
     * Parses the markup with Html.fromHtml and returns only the text, without styling.
     */
    public String stripHtml(String html) {
        return Html.fromHtml(html).toString();
    }
}
