/*
 * Adapts a list of account beans to rows in the drawer's account switcher, storing a holder as
 * each row's tag so recycled rows skip the view lookups. Each row shows the user's name and photo
 * and marks the account whose id matches the stored USER_ID. Tapping a row either opens the main
 * activity or switches the stored USER_ID and sends a broadcast about the switch. Rows whose type
 * is "add" show a bundled add-user icon instead of a remote photo.
 */
package com.qualetro.pathshala.drawer;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;


import com.qualetro.pathshala.Pathshala;
import com.qualetro.pathshala.beanclasses.Drawer_UserAcount_Bean;
import com.qualetro.pathshala.common.AppHelper;
import com.qualetro.pathshala.common.PrefHelper;
import com.qualetro.pathshala.navigation.ActivityLauncher;
import com.qualetro.pathshala.wsdl.Constants;
import com.qualetro.sums.R;

import java.util.ArrayList;

public class DrawerUserAdapter extends BaseAdapter implements Html.ImageGetter{

	private Context context;
	private ArrayList<Drawer_UserAcount_Bean> users;

	public DrawerUserAdapter(Context context,ArrayList<Drawer_UserAcount_Bean> users) {
		this.context = context;
		this.users = users;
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
		return position;
	}

	/**
	 * The broadcast carries only the action and no extras, so the new account is known only
	 * through the USER_ID preference written just before it.
	 */
	static void sendProfileChangedBroadcast(Context context)
	{
		Intent intent = new Intent("com.qualetro.pathshala.userprofilechanged");
		context.sendBroadcast(intent);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{

		// Only a fresh row is inflated and bound to a new holder; a recycled convertView already
		// carries its holder as its tag.
		if (convertView == null) {

			LayoutInflater inflater = (LayoutInflater) this.context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			final Drawer_UserAcount_Bean bean = users.get(position);
			convertView = inflater.inflate(R.layout.userlist_item, null);

			ViewHolder holder = new ViewHolder();
			bindHolder(holder, convertView, bean);
			convertView.setTag(holder);
		}

		ViewHolder holder = (ViewHolder) convertView.getTag();
		final Drawer_UserAcount_Bean bean = users.get(position);
		holder.nameText.setText(bean.getUsername());
		// Reset on every bind because a recycled row may still show the marker from the account it
		// last displayed.
		holder.activeText.setVisibility(View.INVISIBLE);
		if(bean.getType().equals("add"))
		{
			Bitmap photo = BitmapFactory.decodeResource(context.getResources(),R.drawable.add_user);

			holder.photoView.setImageBitmap(photo);
			holder.photoView.setPadding(10,10,10,10);
		}else
		{
			// Spaces are percent-encoded before the URL check; for example "photos/a b.jpg"
			// becomes "photos/a%20b.jpg", and if that is not a full URL it gets SERVER_URL_PATH in
			// front.
			String url = bean.getUserimage_path().replace(" ", "%20");
			if(!AppHelper.isValidUrl(url))
			{
				url = Constants.SERVER_URL_PATH +bean.getUserimage_path().replace(" ", "%20");
			}

			// Glide is tied to the application instance rather than the row's context, and
			// dontAnimate skips the transition when the image lands.
			DrawableRequestBuilder<?> reqBuilder = com.bumptech.glide.Glide
					.with(Pathshala.getInstance()).load(url);
			reqBuilder.dontAnimate();
			reqBuilder.into(holder.photoView);

			// Ids are compared as strings, so a stored int 7 matches a bean id of "7".
			int activeUserId = PrefHelper.getInt2(context, "USER_ID", 0);
			if(bean.getUserid().equals(String.valueOf(activeUserId)))
			{
				holder.activeText.setVisibility(View.VISIBLE);
			}
		}
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				// A bean id of "0" opens the main activity instead of switching accounts; any
				// other id must parse as an integer, or parseInt throws NumberFormatException.
				if (bean.getUserid().equals("0")) 
				{
					new ActivityLauncher(context).openMainActivity();
				} else {
					// The preference is written before the broadcast goes out, so anything
					// reacting to the broadcast already sees the new id.
					PrefHelper.putInt2(context, "USER_ID",Integer.parseInt(bean.getUserid()));
					sendProfileChangedBroadcast(context);
				}
				
			}
		});
		return convertView;
	}

	/**
	 * The bean argument is not read; only the three child views are looked up and stored in the
	 * holder.
	 */
	private ViewHolder bindHolder(ViewHolder holder, View view,
			Drawer_UserAcount_Bean user) {
		holder.nameText = (TextView) view.findViewById(R.id.tv_name);
		holder.activeText = (TextView) view.findViewById(R.id.tv_active);
		holder.photoView = (ImageView) view.findViewById(R.id.img_photo);

		return holder;
	}

	static class ViewHolder {

		TextView nameText, activeText;
		ImageView photoView;
	}

	@Override
	public Drawable getDrawable(String source) {
		return null;
	}
}
