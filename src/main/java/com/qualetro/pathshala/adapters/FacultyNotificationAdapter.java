/*
 * Shows a teacher's sent notifications in a RecyclerView, coloured by school approval status, and
 * handles deleting and filtering them. Each bind sets the status icon and colours, the
 * HTML-stripped content and the time. It also wires buttons that open NotificationDetailFragment
 * through the Dashboard_Activity2 host, or start a delete through DeleteClickListener and
 * ConfirmDeleteListener. Those listeners store the id and row here and call the delete service
 * with this adapter as its WSDLEventInterface callback. WSDLFinished then removes the item from
 * the database, the lists and the host fragment. NotificationFilter swaps the displayed list for
 * rows whose status equals the filter text.
 */
package com.qualetro.pathshala.adapters;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.qualetro.pathshala.Pathshala;
import com.qualetro.pathshala.activity.FacultyNotificationFragment;
import com.qualetro.pathshala.activity.NotificationDetailFragment;
import com.qualetro.pathshala.beanclasses.Faculty_Notify_Bean;
import com.qualetro.pathshala.common.PrefHelper;
import com.qualetro.pathshala.dashboard.Dashboard_Activity2;
import com.qualetro.pathshala.db.PathshalaDbHelper;
import com.qualetro.pathshala.wsdl.WSDLEventInterface;
import com.qualetro.sums.AppLogger;
import com.qualetro.sums.R;

import java.util.ArrayList;
import java.util.List;

public class FacultyNotificationAdapter extends RecyclerView.Adapter<FacultyNotificationAdapter.NotificationViewHolder>
		implements WSDLEventInterface, Filterable {

	/**
	 * Log tag, also used by ConfirmDeleteListener.
	 */
	static transient String TAG = FacultyNotificationAdapter.class.getSimpleName();

	/**
	 * The list the RecyclerView shows. NotificationFilter replaces it with a new list when it
	 * publishes results.
	 */
	public List<Faculty_Notify_Bean> notifications = null;
	String type;
	/**
	 * Row of the pending delete, set by ConfirmDeleteListener and used by WSDLFinished to remove
	 * and notify that row.
	 */
	int selectedPosition;
	/**
	 * onBindViewHolder overwrites this with each bound bean's id. The value WSDLFinished deletes
	 * by is the one ConfirmDeleteListener sets just before the service call.
	 */
	String id = "";
	String time;
	/**
	 * Read once in the constructor. It decides whether approved rows show the delete button
	 * instead of the action button.
	 */
	boolean allowDelete = false;
	final Context context;

	private final List<Faculty_Notify_Bean> originalList;
	List<Faculty_Notify_Bean> allNotifications;
	private NotificationFilter filter;
	private StatusFilter statusFilter = new StatusFilter();
	ProgressDialog progressDialog;

	public FacultyNotificationAdapter(Context activity, int layoutResourceId, List<Faculty_Notify_Bean> notifications,
			int funcId) {

		this.context = activity;
		// All three list fields start as the very list passed in. Removing from one changes what
		// the others see until NotificationFilter assigns a different list to notifications.
		allNotifications = notifications;
		this.originalList = notifications;
		this.notifications = notifications;
		this.filter = new NotificationFilter();
		this.type = type;
		// The preference key carries the function id: funcId 12 reads
		// "IsAllowTeacherToDeleteNotification_12", and false is used when unset.
		allowDelete = PrefHelper.getBoolean2(context, "IsAllowTeacherToDeleteNotification_" + funcId, false);
		AppLogger.logError("listContacts", "listContacts ngage values = " + allNotifications.size());

	}

	@Override
	public NotificationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_faculty_notification2, parent,
				false);
		return new NotificationViewHolder(itemView);
	}

	@Override
	public void onBindViewHolder(NotificationViewHolder holder, int position) {

		final Faculty_Notify_Bean bean = notifications.get(position);
		holder.title.setText(bean.getTitle());
		id = bean.getId();
		holder.deleteButton.setVisibility(View.GONE);
		holder.actionButton.setVisibility(View.VISIBLE);

		// Status "0" gets an error icon in orange, "-1" a cancel icon in red and "1" a check icon
		// in green. Any other value keeps whatever icon and colours the recycled holder had.
		if (bean.getSchool_approve_status().equals("0")) {
			holder.status.setText("{md-error}");
			holder.status.setTextColor(Color.parseColor("#f28b16"));
			// Title color follows the status
			holder.title.setTextColor(Color.parseColor("#f28b16"));
		} else if (bean.getSchool_approve_status().equals("-1")) {
			holder.status.setText("{md-cancel}");
			holder.status.setTextColor(Color.parseColor("#b41b1b"));
			// Title color follows the status
			holder.title.setTextColor(Color.parseColor("#b41b1b"));
		} else if (bean.getSchool_approve_status().equals("1")) {
			holder.status.setText("{md-check-circle}");
			holder.status.setTextColor(Color.parseColor("#1c9311"));
			// Title color follows the status
			holder.title.setTextColor(Color.parseColor("#1c9311"));

			// Delete only appears for approved notifications when allowed. Every bind first
			// resets the visibility above, so a recycled holder does not keep the delete button.
			if (allowDelete) {
				holder.deleteButton.setVisibility(View.VISIBLE);
				holder.actionButton.setVisibility(View.GONE);
			}
		}

		Html.fromHtml(bean.getContent());

		// Stripping twice also removes markup that was entity-escaped in the source. For example,
		// "&lt;b&gt;x" becomes "<b>x" and then "x".
		holder.content.setText(stripHtml(stripHtml(bean.getContent())));

		// The time field ends up holding the time of the most recently bound row.
		final String time = bean.getTime();
		this.time = time;
		holder.time.setText(time);

		// The listener captures this position. After a removal, WSDLFinished notifies a range
		// change, so later rows are rebound with their shifted positions.
		holder.deleteButton.setOnClickListener(new DeleteClickListener(this, position, bean));
		holder.actionButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				// Both branches open NotificationDetailFragment with the same arguments, so a
				// Homework_ type containing "|" is shown like any other type.
				if (bean.getType().startsWith("Homework_") && bean.getType().contains("|")) {
					openFragment(NotificationDetailFragment.newInstance(bean.getTitle(), bean.getContent(),
							bean.getId(), bean.getType(), bean.getTime(), bean.getImageName(), bean.getLectureImageName(),
							bean.getPath(), bean.getMsgId(), bean.getUserid(), true));
				} else {

					openFragment(NotificationDetailFragment.newInstance(bean.getTitle(), bean.getContent(),
							bean.getId(), bean.getType(), bean.getTime(), bean.getImageName(), bean.getLectureImageName(),
							bean.getPath(), bean.getMsgId(), bean.getUserid(), true));
				}

			}
		});

		// Tapping the row itself opens the same detail view as the action button.
		holder.linearLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				AppLogger.logVerbose("sdfsd", "sdfsd");

				if (bean.getType().startsWith("Homework_") && bean.getType().contains("|")) {
					openFragment(NotificationDetailFragment.newInstance(bean.getTitle(), bean.getContent(),
							bean.getId(), bean.getType(), bean.getTime(), bean.getImageName(), bean.getLectureImageName(),
							bean.getPath(), bean.getMsgId(), bean.getUserid(), true));
				} else {

					openFragment(NotificationDetailFragment.newInstance(bean.getTitle(), bean.getContent(),
							bean.getId(), bean.getType(), bean.getTime(), bean.getImageName(), bean.getLectureImageName(),
							bean.getPath(), bean.getMsgId(), bean.getUserid(), true));
				}

			}
		});

	}

	/**
	 * Converts HTML to its plain text, e.g. "<b>Hi</b>" gives "Hi".
	 */
	public String stripHtml(String html) {
		return Html.fromHtml(html).toString();
	}

	/**
	 * The adapter's context must be a Dashboard_Activity2; any other context makes the cast throw
	 * ClassCastException.
	 */
	public void openFragment(final Fragment fragment) {

		((Dashboard_Activity2) context).showFragment(fragment, false);

	}

	@Override
	public void WSDLStartedRequest() {

	}

	@Override
	public void WSDLFinished(String methodName, final String response) {
		AppLogger.logError("ResponseData", response);
		// Only the delete call's result is handled; other method names do nothing.
		switch (methodName) {
		case "App_DeleteSentNotificationById": {
			try {
				// Remove the deleted notification from the local db as well
				PathshalaDbHelper.getInstance(context).getFacultyNotifyDao().deleteById(id);
				// Removes it from the displayed list, from allNotifications (what the status filter
				// starts from) and from the sent notices screen's list that its class, division and
				// department filters start from.
				Faculty_Notify_Bean deleted = notifications.remove(selectedPosition);
				allNotifications.remove(deleted);
				((FacultyNotificationFragment) ((Dashboard_Activity2) context).getSupportFragmentManager().findFragmentById(R.id.hold_fragment)).allNotifications.remove(deleted);
				// notifyItemRemoved animates the removal. The range change from selectedPosition
				// then rebinds the rows that moved up, so their delete listeners capture their new
				// positions.
				notifyItemRemoved(selectedPosition);
				notifyItemRangeChanged(selectedPosition, notifications.size());
				progressDialog.dismiss();
				Toast.makeText(Pathshala.getInstance(), "Notification Deleted Successfully !!!", Toast.LENGTH_LONG)
						.show();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}

		}

	}

	@Override
	public void WSDLFinishedWithException(Exception exc) {
		// Checked for null because the dialog is only created once a delete is confirmed.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		Toast.makeText(Pathshala.getInstance(), "Unable to delete notification", Toast.LENGTH_LONG).show();
	}

	@Override
	public void WSDLNoInternet() {

	}

	@Override
	public void WSDLREFRESHCOLLING(String methodName) {

	}

	@Override
	public void WSDLEndedRequest() {

	}

	@Override
	public Filter getFilter() {
		return filter;
	}

	@Override
	public int getItemCount() {
		return notifications.size();
	}

	/**
	 * Filters allNotifications by exact status code, like NotificationFilter. It publishes by
	 * refilling the adapter's originalList in place instead of replacing notifications. getFilter
	 * returns NotificationFilter, not this class.
	 */
	class StatusFilter extends Filter {
		private List<Faculty_Notify_Bean> filteredItems;
		private FacultyNotificationAdapter adapter;

		@Override
		protected FilterResults performFiltering(CharSequence filter) {
			filteredItems.clear();
			final FilterResults results = new FilterResults();

			AppLogger.logError(TAG, "filter with " + filter);

			if (filter.length() == 0) {
				filteredItems.addAll(allNotifications);
			} else {
				// The filter text is lower-cased and trimmed, e.g. " 1 " matches rows with status
				// "1".
				String filterPattern = filter.toString().toLowerCase().trim();

				for (final Faculty_Notify_Bean item : allNotifications) {
					if (item.getSchool_approve_status().equals(filterPattern)) {
						filteredItems.add(item);
					}
				}
			}
			results.values = filteredItems;
			results.count = filteredItems.size();
			return results;
		}

		@Override
		protected void publishResults(CharSequence constraint, FilterResults results) {
			adapter.originalList.clear();
			adapter.originalList.addAll((ArrayList<Faculty_Notify_Bean>) results.values);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public long getItemId(int position) {
		// Ids come from each bean's hashCode, so they follow the bean object rather than its
		// position.
		return notifications.get(position).hashCode();
	}

	public class NotificationViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
		public TextView title, content, time, status;
		public AppCompatButton deleteButton, actionButton;
		public View linearLayout;

		public NotificationViewHolder(View itemView) {
			super(itemView);
			title = (TextView) itemView.findViewById(R.id.tv_title);
			content = (TextView) itemView.findViewById(R.id.tv_news_content);
			time = (TextView) itemView.findViewById(R.id.tv_time_date);
			status = (TextView) itemView.findViewById(R.id.tv_status);
			actionButton = (AppCompatButton) itemView.findViewById(R.id.btn_action);
			deleteButton = (AppCompatButton) itemView.findViewById(R.id.btn_delete);
			linearLayout = itemView.findViewById(R.id.LinearLayout1);
			// onBindViewHolder sets its own listener on actionButton, which replaces this one
			// after every bind.
			actionButton.setOnClickListener(this);
		}

		@Override
		public void onClick(View view) {
			Faculty_Notify_Bean bean = notifications.get(getAdapterPosition());
			int viewId = view.getId();
			switch (viewId) {
			case R.id.btn_action:
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Returned by getFilter. An empty constraint shows allNotifications itself, not a copy. Any
	 * other constraint keeps beans whose status equals it after lower-casing and trimming, e.g.
	 * "-1" keeps the rows shown with the red cancel icon.
	 */
	private class NotificationFilter extends Filter {

		@Override
		protected FilterResults performFiltering(CharSequence constraint) {

			String filterPattern = constraint.toString().toLowerCase();
			FilterResults results = new FilterResults();
			int count = allNotifications.size();
			List<Faculty_Notify_Bean> filteredList = new ArrayList<>(count);
			if (constraint.length() == 0) {
				filteredList = allNotifications;
			} else {
				String filterPattern2 = constraint.toString().toLowerCase().trim();
				filteredList.clear();
				for (Faculty_Notify_Bean bean : allNotifications) {
					if (bean.getSchool_approve_status().equals(filterPattern2)) {
						filteredList.add(bean);
					}
				}
			}
			results.values = filteredList;
			results.count = filteredList.size();
			return results;

		}

		@Override
		protected void publishResults(CharSequence constraint, FilterResults results) {
			// Only the field is replaced, not the list's contents. allNotifications is left
			// unchanged, so each later filter starts again from it.
			notifications = (ArrayList<Faculty_Notify_Bean>) results.values;
			notifyDataSetChanged();
		}

	}
}
