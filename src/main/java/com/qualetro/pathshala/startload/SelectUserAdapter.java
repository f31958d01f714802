/*
 * Fills a grid cell for each selectable student account and turns a tap into a session switch.
 * getView inflates a cell once and caches its views in a ViewHolder tag, then binds the name, the
 * server image and, for notification rows, an unread badge. A tap stores the chosen account's id
 * under "USER_ID" and then routes through per-account preference flags. The flags are device
 * tracking, device registration and two-step verification, and they lead to the user type
 * selection, the two-step screen or the dashboard. openUserSession is also static and
 * package-visible, so other classes in the package can reuse this routing.
 */
package com.qualetro.pathshala.startload;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualetro.pathshala.Pathshala;
import com.qualetro.pathshala.beanclasses.SelectUser_Bean;
import com.qualetro.pathshala.common.AppHelper;
import com.qualetro.pathshala.common.PrefHelper;
import com.qualetro.pathshala.db.PathshalaDbHelper;
import com.qualetro.app.utilitiesadmin.imageloader.ImageLoader;
import com.qualetro.pathshala.navigation.ActivityLauncher;
import com.qualetro.pathshala.wsdl.Constants;
import com.qualetro.sums.R;

import java.util.ArrayList;

public class SelectUserAdapter extends BaseAdapter implements Html.ImageGetter {
	
	private ArrayList<SelectUser_Bean>	users;
	private Context						context;
	
	public SelectUserAdapter(Context context, ArrayList<SelectUser_Bean> users) {
		super();
		this.context = context;
		this.users = users;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Views are looked up only when a cell is first inflated; recycled cells reuse the holder
		// from the tag, so binding below must run on every call.
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			final SelectUser_Bean user = users.get(position);
			convertView = inflater.inflate(R.layout.selectuser_grid_itemview, null);
			holder = new ViewHolder();
			
			holder = bindViews(holder, convertView, user);
			
			convertView.setTag(holder);
		}
		holder = (ViewHolder) convertView.getTag();
		
		final SelectUser_Bean user = users.get(position);
		holder.nameText.setText(user.getName());
		
		// Spaces in the stored relative path are escaped before it is joined to the server root,
		// so "my pic.png" loads from SERVER_URL_PATH + "my%20pic.png".
		new ImageLoader(context).displayImage(Constants.SERVER_URL_PATH
				+ user.getImage().replace(" ", "%20"), holder.imageView);
		
		if (AppHelper.isValidUrl(user.getImage().replace(" ", "%20"))) {
			user.getImage().replace(" ", "%20");
		} else {
			String url = Constants.SERVER_URL_PATH + user.getImage().replace(" ", "%20");
		}
		if (user.getType().equals("notification")) {
			int userid = PrefHelper.getInt2(context, "USER_ID", 0);
			PathshalaDbHelper db = PathshalaDbHelper.getInstance(context);
			// Unread means total minus read for the stored user id: 5 notifications with 3 read
			// gives a badge of "2". A result of zero or less leaves the badge as it is.
			int count = db.getNotifyDao2().countNotifications(String.valueOf(userid))
					- db.getNotifyDao2().countReadStatus(String.valueOf(userid));
			if (count > 0) {
				holder.badgeText.setVisibility(View.VISIBLE);
				holder.badgeText.setText(String.valueOf(count));
			}
		}
		
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The row's type is parsed as an int and becomes the active USER_ID, and the same
				// string keys every preference flag read after it. A non-numeric type makes
				// parseInt throw before any navigation.
				PrefHelper.putInt2(context, "USER_ID", Integer.parseInt(user.getType()));
				// With tracking on, an unregistered device is sent back to user type selection
				// instead of opening the session; with tracking off, registration is not checked.
				if (PrefHelper.getBoolean2(context, "Student_Tracking_Enabled" + user.getType(), false)) {
					if (PrefHelper.getBoolean2(Pathshala.getInstance(), "Device_Registration"
							+ user.getType(), false)) {
						openUserSession((Activity) context, user.getType());
					} else {
						new ActivityLauncher(context).openUserTypeSelection(false);
					}
				} else {
					openUserSession((Activity) context, user.getType());
				}
			}
		});
		return convertView;
	}
	
	private ViewHolder bindViews(ViewHolder holder, View convertView, SelectUser_Bean user) {
		holder.nameText = (TextView) convertView.findViewById(R.id.item_text);
		holder.imageView = (ImageView) convertView.findViewById(R.id.item_image);
		holder.badgeText = (TextView) convertView.findViewById(R.id.tv_popup_news);
		return holder;
	}
	
	// Opens the dashboard, or the two-step verification first when it is enabled but not yet done
	static void openUserSession(Activity context, String id) {
		context.sendBroadcast(new Intent("com.qualetro.pathshala.userprofilechanged"));
		if (PrefHelper.getBoolean2(context, "is_two_step_verify_enabledS" + id, false)) {
			
			if (PrefHelper.getBoolean2(context, "is_two_step_verified_S" + id, false)) {
				new ActivityLauncher(context).openDashboard();
			} else {
				new ActivityLauncher(context).openTwoStepAuth(false);
			}
		} else {
			new ActivityLauncher(context).openDashboard();
		}
	}
	
	@Override
	public int getCount() {
		return users.size();
	}
	
	@Override
	public Object getItem(int position) {
		return users.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		// Row ids are just positions, so they are not stable once the list changes.
		return position;
	}
	
	@Override
	public Drawable getDrawable(String source) {
		return null;
	}
	
	static class ViewHolder {
		
		TextView	nameText;
		ImageView	imageView;
		TextView	badgeText;
		
	}
	
}
