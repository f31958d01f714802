/*
 * Renders calendar events as rows with a title, a description, a coloured side strip and an icon
 * glyph. getView inflates event_row only when no view is offered, caching the child views in an
 * EventViewHolder kept as the tag. It then hides rows by title and calls bindEvent to fill in
 * text, colours and the icon. The colour comes from the event's hex string; when that string is
 * empty, holidays are red and other events green. Any exception while colouring or choosing the
 * icon is printed, and the rest of the row keeps its earlier look.
 */
package com.qualetro.pathshala.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.qualetro.pathshala.beanclasses.CalendarEvents;
import com.qualetro.sums.R;

import java.util.List;

public class EventListAdapter extends BaseAdapter {
    List<CalendarEvents> events;
    Context context;
    /**
     * Chooses which of the two title tests getView applies; both tests hide the same titles.
     */
    boolean compactMode;

    public EventListAdapter(Context context, List<CalendarEvents> list, boolean isRead, boolean compactMode) {
        events = list;
        this.context = context;
        this.compactMode = compactMode;
    }

    @Override
    public int getCount() {
        return events.size();
    }

    @Override
    public Object getItem(int position) {
        // getItem returns null for every position, so callers must index the event list
        // themselves.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        CalendarEvents event = events.get(position);

        EventViewHolder holder = null;

        // Views from this adapter always carry an EventViewHolder tag, so the cast in the else
        // branch holds for any view this adapter created.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.event_row, parent, false);
            holder = new EventViewHolder();
            bindViews(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (EventViewHolder) convertView.getTag();
        }
        // In both modes, rows whose title is exactly "Lecture" or "Recess" (case-sensitive) become
        // GONE and all others VISIBLE. Visibility is set on every call because a recycled row may
        // carry the previous row's state.
        if (compactMode) {
            if (!event.getEvent_title().equals("Lecture") && !event.getEvent_title().equals("Recess")) {
                holder.rowLayout.setVisibility(View.VISIBLE);
            } else {
                holder.rowLayout.setVisibility(View.GONE);
            }
        } else {
            if (!(event.getEvent_title().equals("Lecture") || event.getEvent_title().equals("Recess"))) {
                holder.rowLayout.setVisibility(View.VISIBLE);
            } else {
                holder.rowLayout.setVisibility(View.GONE);
            }
        }
        // Hidden rows are still bound, so a row holds current data if it is later shown.
        holder = bindEvent(holder, events.get(position));

        return convertView;
    }

    private EventViewHolder bindViews(EventViewHolder holder, View convertView) {
        holder.title = (TextView) convertView.findViewById(R.id.txttitle);
        holder.description = (TextView) convertView.findViewById(R.id.txtdesc);
        holder.container = convertView.findViewById(R.id.maincontainer);
        holder.sideView = convertView.findViewById(R.id.sideview);
        holder.icon = (TextView) convertView.findViewById(R.id.event_icon);
        holder.rowLayout = convertView.findViewById(R.id.LinearLayout1);
        return holder;
    }

    private EventViewHolder bindEvent(EventViewHolder holder, CalendarEvents event) {
        // Each label comes from resources with one space before the value, for example the title
        // label, then a space, then "Exam".
        holder.title.setText(context.getResources().getString(R.string.title_label) + " " + event.getEvent_title());
        holder.description.setText(context.getResources().getString(R.string.description_label) + " " + event.getEvent_desc());

        GradientDrawable drawable = new GradientDrawable();

        try {
            com.qualetro.sums.AppLogger.logDebug("COLOR", event.getColor());
            // An empty colour string chooses by the holiday flag: red for holidays, green
            // otherwise. A null colour makes equals throw, and the catch then leaves the row's
            // earlier colours and icon.
            if (event.getColor().equals("")) {
                if (event.isholiday()) {
                    drawable.setStroke(5, Color.RED);
                    // From API 16 setBackground is used; older versions need
                    // setBackgroundDrawable.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        holder.sideView.setBackground(new ColorDrawable(Color.RED));
                    } else {
                        holder.sideView.setBackgroundDrawable(new ColorDrawable(Color.RED));
                    }

                    holder.icon.setTextColor(Color.RED);

                } else {
                    drawable.setStroke(5, Color.GREEN);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        holder.sideView.setBackground(new ColorDrawable(Color.GREEN));
                    } else {
                        holder.sideView.setBackgroundDrawable(new ColorDrawable(Color.GREEN));
                    }
                    holder.icon.setTextColor(Color.GREEN);
                }
            } else {

                // Strings without '#' get one prepended, so "FF0000" and "#FF0000" give the same
                // colour. A string parseColor cannot read throws IllegalArgumentException, which
                // is caught below, so the icon update is skipped.
                if (!event.getColor().startsWith("#")) {
                    drawable.setStroke(5, Color.parseColor("#" + event.getColor()));
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        holder.sideView.setBackground(new ColorDrawable(Color.parseColor("#" + event.getColor())));
                    } else {
                        holder.sideView.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#" + event.getColor())));
                    }
                    holder.icon.setTextColor(Color.parseColor("#" + event.getColor()));
                } else {
                    drawable.setStroke(5, Color.parseColor(event.getColor()));
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        holder.sideView.setBackground(new ColorDrawable(Color.parseColor(event.getColor())));
                    } else {
                        holder.sideView.setBackgroundDrawable(new ColorDrawable(Color.parseColor(event.getColor())));
                    }
                    holder.icon.setTextColor(Color.parseColor(event.getColor()));
                }
            }

            // Only "Calendar" and "Document" set a glyph. Other types keep whatever icon text the
            // recycled row showed last.
            switch (event.getEventType()) {
                case "Calendar":
                    holder.icon.setText("{md-event}");
                    break;
                case "Document":
                    holder.icon.setText("{md-insert-drive-file}");
                    break;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


        return holder;
    }

    @Override
    public int getViewTypeCount() {
        // Returns the base value of a single view type, so every row shares one layout and one
        // holder type.
        return super.getViewTypeCount();
    }

    /**
     * Caches the row's child views so that findViewById runs only once per inflated view.
     */
    class EventViewHolder {
        TextView title;
        TextView description;
        View container;
        View sideView;
        TextView icon;
        View rowLayout;

    }
}
