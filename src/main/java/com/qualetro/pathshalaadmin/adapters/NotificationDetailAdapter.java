/*
 * Binds each NotificationDetailsAdmin in the list to a notification_list_item_view_2_admin row in
 * a RecyclerView. Each row shows the title with class and division, content with HTML removed, a
 * reformatted send time, a background for the read state and an optional sender line. A tap on a
 * row opens a NotificationDetailFragment built from that row's fields through the hosting
 * BaseActivityAdmin. The adapter also implements INameableAdapter, so the material scroll bar can
 * label its position with the first letter of each title.
 */
package com.qualetro.pathshalaadmin.adapters;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.qualetro.pathshala.Pathshala;
import com.qualetro.pathshalaadmin.activities.BaseActivityAdmin;
import com.qualetro.pathshalaadmin.attendance.NotificationDetailFragment;
import com.qualetro.pathshalaadmin.beans.NotificationDetailsAdmin;
import com.qualetro.pathshalaadmin.database.AdminDatabaseHelper;
import com.qualetro.sums.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Shows sent notification details; getCharacterForElement(int) gives the section letter for each row.
 */
public class NotificationDetailAdapter extends RecyclerView.Adapter<NotificationDetailAdapter.NotificationDetailViewHolder> implements com.turingtechnologies.materialscrollbar.INameableAdapter {

    List<NotificationDetailsAdmin> details;
    Context context;

    /**
     * Keeps the caller's list reference as given; rows are read from it at bind time, so later
     * changes to that list show up once the RecyclerView rebinds.
     */
    public NotificationDetailAdapter(Context context, List<NotificationDetailsAdmin> details) {
        this.context = context;
        this.details = details;
    }

    @Override
    public Character getCharacterForElement(int i) {
        // For a title such as "Exam" this returns 'E'.
        if (details.get(i).getTitle() != null && !details.get(i).getTitle().isEmpty()) {
            // A null or empty title falls back to 'N'.
            return Character.valueOf(details.get(i).getTitle().charAt(0));
        } else
            return 'N';
    }

    @Override
    public int getItemCount() {
        return details.size();
    }

    @Override
    public void onBindViewHolder(final NotificationDetailViewHolder holder, final int position) {
        // The title view carries two lines: the notification title, then the class and division
        // taken from the same bean.
        holder.title.setText(details.get(position).getTitle() + "\n" +
                "Class :- " + details.get(position).getmClass() + " Div :- " + details.get(position).getDivision());
        if (details.get(position).getContent() != null) {
            // Running stripHtml twice handles content whose markup arrives entity-escaped: the
            // first pass turns text like &lt;b&gt; into a real tag, and the second pass removes
            // it.
            holder.content.setText(stripHtml(stripHtml(details.get(position).getContent())));
        } else {
            holder.content.setText("");
        }
        Date date1 = null;
        // The send time is parsed with a space-separated pattern first; a ParseException moves on
        // to the ISO-style pattern with a literal 'T'.
        SimpleDateFormat sdf = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss"
        );

        DateFormat timeFormat = new SimpleDateFormat(
                "EEE, d MMM yyyy, HH:mm"
        );
        try {
            date1 = sdf.parse(details.get(position).getSendDt());

        } catch (ParseException e) {
            SimpleDateFormat isoFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            try {
                date1 = isoFormat.parse(details.get(position).getSendDt());
            }catch (ParseException ignored){}
        }
        // A time matching neither pattern leaves date1 null and the raw send time is shown.
        final String formattedDate = date1 != null ? timeFormat.format(date1) : details.get(position).getSendDt();
        // formattedDate is final so the click listener below can capture it and pass the same
        // display string to the detail fragment.
        holder.date.setText(formattedDate);

        AdminDatabaseHelper helper = AdminDatabaseHelper.getInstance(context);
        // A read_unread value of "1" gets the unread_row colour background and a dark indicator
        // text colour; any other value gets a white background.
        if (details.get(position).getRead_unread().equals("1")) {
            holder.rowContainer.setBackgroundColor(androidx.core.content.ContextCompat.getColor(context, R.color.unread_row));
            holder.readIndicator.setTextColor(Color.parseColor("#485D70"));
        } else {
            holder.rowContainer.setBackgroundColor(Color.WHITE);
        }
        // A null employee name hides the sender line with GONE, so it takes no space in the row.
        if (details.get(position).getEmp_Name() != null) {
            holder.sentBy.setVisibility(View.VISIBLE);
            holder.sentBy.setText(Pathshala.getInstance().getString(R.string.nliv_sent_by_admin) + details.get(position).getEmp_Name());
        } else {
            holder.sentBy.setVisibility(View.GONE);
        }

        // A new listener is set on every bind, so it always uses the position and formatted date
        // from the latest bind of this holder.
        holder.rowLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AdminDatabaseHelper(Pathshala.getInstance());
                List<String> pathList = new ArrayList<>();
                // The detail screen opens only when the context is a BaseActivityAdmin, because
                // showFragment lives there; in any other context the tap does nothing.
                if (context instanceof BaseActivityAdmin) {
                    NotificationDetailFragment dtlsFragment = NotificationDetailFragment.newInstance(details.get(position).getTitle(),
                            details.get(position).getContent(), formattedDate, details.get(position).getNewsPath(),
                            details.get(position).getNews_FileNames(), details.get(position).getNewFileName(),
                            details.get(position).getNews_Path(),details.get(position).getNews_FileNames(),details.get(position).getNotification_Id());
                    ((BaseActivityAdmin) context).showFragment(dtlsFragment);
                }
            }
        });
    }

    @Override
    public NotificationDetailViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false applies the parent's layout params
        // and leaves it to the RecyclerView to attach the row.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.notification_list_item_view_2_admin, parent, false);
        return new NotificationDetailViewHolder(view);
    }

    /**
     * Html.fromHtml renders the markup into styled text, and toString drops the styling, leaving
     * only plain characters.
     */
    public String stripHtml(String html) {
        return Html.fromHtml(html).toString();
    }

    /**
     * Caches the view lookups once per inflated row, so rebinding does not need to call
     * findViewById again.
     */
    public class NotificationDetailViewHolder extends RecyclerView.ViewHolder {

        TextView title;
        TextView date;
        TextView content;
        TextView sentBy;
        public View rowLayout;
        public LinearLayout rowContainer;
        TextView readIndicator;

        public NotificationDetailViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_title);
            date = itemView.findViewById(R.id.tv_time_date);
            content = itemView.findViewById(R.id.tv_news_content);
            sentBy = itemView.findViewById(R.id.sent_by);
            LinearLayout container = itemView.findViewById(R.id.LinearLayout2);

            // rowLayout and rowContainer both point to LinearLayout1, so the tap target and the
            // read-state background are the same view.
            rowLayout = itemView.findViewById(R.id.LinearLayout1);
            rowContainer = itemView.findViewById(R.id.LinearLayout1);
            readIndicator = itemView.findViewById(R.id.imgv_read_unread2);
        }
    }
}
