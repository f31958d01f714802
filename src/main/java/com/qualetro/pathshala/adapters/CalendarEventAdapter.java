/*
 * Adapts a list of calendar events to list rows, using one event_row2 layout per event. getView
 * inflates a row only when no recycled view is passed in. It keeps the looked-up child views in a
 * CalendarViewHolder stored as the view's tag, so a reused row skips the lookups. It then sets the
 * class section's visibility from showClass and hands the holder and event to fillRow, which
 * writes the texts and background. Both methods catch and print any exception, so a bad event
 * leaves its row partly filled rather than stopping the list.
 */
package com.qualetro.pathshala.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.qualetro.pathshala.beanclasses.CalendarEvents;
import com.qualetro.sums.R;

import java.util.List;

public class CalendarEventAdapter extends BaseAdapter {

	public CalendarEventAdapter(Context context,
			List<CalendarEvents> list, boolean readOnly, boolean showClass) {
		super();
		this.events = list;
		this.context = context;
		this.showClass = showClass;
	}

	Context context;
	List<CalendarEvents> events;
	/**
	 * When false, each row's class and division section is set to GONE, so it takes no space at
	 * all.
	 */
	boolean showClass;

	@Override
	public int getCount() {
		return events.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position boxed as an Integer, not the CalendarEvents at that position.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		try {
			LayoutInflater mInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			CalendarViewHolder viewHolder = null;
			CalendarEvents bean=events.get(position);
			// A null view means nothing can be recycled. The row is then inflated against parent
			// without attaching, and its holder is built once and kept in the tag. A recycled view
			// brings its holder back through getTag.
			if (view == null) {
				view = mInflater.inflate(R.layout.event_row2, parent,false);
				viewHolder = new CalendarViewHolder();
				bindViews(viewHolder, view);
				view.setTag(viewHolder);
			} else {
				viewHolder = (CalendarViewHolder) view.getTag();
			}
			// Visibility is set on every call and in both directions, because a recycled row may
			// still carry the state of the event it showed before.
			if (showClass) {
				viewHolder.linearClass.setVisibility(View.VISIBLE);
				if(bean.getEvent_title().equals("Lecture") || bean.getEvent_title().equals("Recess")) {
					viewHolder.lectureContainer.setVisibility(View.VISIBLE);
					viewHolder.description.setVisibility(View.VISIBLE);
				}
				else {
					viewHolder.lectureContainer.setVisibility(View.VISIBLE);
					viewHolder.description.setVisibility(View.VISIBLE);
				}
			} else {
				viewHolder.linearClass.setVisibility(View.GONE);
				if(bean.getEvent_title().equals("Lecture") || bean.getEvent_title().equals("Recess")) {
					viewHolder.lectureContainer.setVisibility(View.VISIBLE);
					viewHolder.description.setVisibility(View.VISIBLE);
				}
				else {
					viewHolder.lectureContainer.setVisibility(View.VISIBLE);
					viewHolder.description.setVisibility(View.VISIBLE);
				}
			}
			fillRow(viewHolder, events.get(position));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return view;
	}

	/**
	 * Looks up each child view of the row once, stores it in the holder and returns that same
	 * holder.
	 */
	private CalendarViewHolder bindViews(CalendarViewHolder viewHolder, View view) {
		viewHolder.mainContainer = view.findViewById(R.id.maincontainer);
		viewHolder.sideView=view.findViewById(R.id.sideview);
		viewHolder.eventIcon = (TextView) view.findViewById(R.id.event_icon);
		viewHolder.lectureNo = (TextView) view.findViewById(R.id.txtLectNo);
		viewHolder.fromTime = (TextView) view.findViewById(R.id.txtfromTime);
		viewHolder.toTime = (TextView) view.findViewById(R.id.txtToTime);
		viewHolder.lectureContainer = view.findViewById(R.id.lecture_container);
		viewHolder.linearClass = view.findViewById(R.id.LinearClass);
		viewHolder.className = (TextView) view.findViewById(R.id.txt_class);
		viewHolder.division = (TextView) view.findViewById(R.id.txt_div);
		viewHolder.description = (TextView) view.findViewById(R.id.txt_desc);
		viewHolder.subjectIcon = (TextView) view.findViewById(R.id.imgSubject);
		viewHolder.lectureDataContainer = view.findViewById(R.id.lect_data_container);
		viewHolder.heading = (TextView) view.findViewById(R.id.headinglect);
		return viewHolder;
	}

	class CalendarViewHolder {
		View mainContainer, sideView;
		TextView eventIcon, lectureNo, fromTime, toTime,
				className, division, description, heading,subjectIcon;
		View linearClass,lectureContainer;
		View lectureDataContainer;
	}
	/**
	 * Writes one event's values into the holder's views. If the description is empty, charAt(0)
	 * throws and the catch ends the filling. The description text is then already set, but the
	 * subject letter and background keep what the recycled row had before.
	 */
	private CalendarViewHolder fillRow(CalendarViewHolder viewHolder,
			CalendarEvents bean) {
		try {
			// The text reads as a space, the lecture label, a space, then the lecture number.
			viewHolder.lectureNo.setText(" "
					+ context.getResources().getString(R.string.lect_number)+" "
					+ bean.getLectureNo());
			viewHolder.fromTime.setText(bean.getFromTime()+" -");
			viewHolder.toTime.setText(bean.getToTime());
			viewHolder.className.setText(context.getResources().getString(R.string.class_label)+" "+bean.getClass_id());
			viewHolder.division.setText(context.getResources().getString(R.string.div_label_admin)+" "+bean.getDivision());
			viewHolder.description.setText(" "+bean.getEvent_desc());
			// The first character of the description is used as the subject icon text, e.g.
			// "Maths" shows "M".
			String subject = String.valueOf(bean.getEvent_desc().charAt(0));
			viewHolder.subjectIcon.setText(subject);
			// The description was set with a leading space, so the comparison includes it and
			// targets an event description of "Recess". Only then is the event's own colour string
			// parsed, and an unparsable colour throws into the catch. All other rows get white, so
			// a reused row drops any earlier colour.
			if (viewHolder.description.getText().equals(" Recess")) {
				viewHolder.lectureDataContainer.setBackgroundColor(Color.parseColor(bean.getColor()));
			}
			else{
				viewHolder.lectureDataContainer.setBackgroundColor(Color.parseColor("#FFFFFF"));
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return viewHolder;
	}
}
