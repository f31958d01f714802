/*
 * getView reuses recycled grid cells through a ViewHolder kept in the tag. It rebinds the name,
 * picture and click handler for the account at that position. A tap either opens the login screen
 * in add-account mode, or stores the account's id as FACULTY_USER_ID and restarts the dashboard in
 * a fresh task; either way this activity finishes.
 */
package com.qualetro.pathshalaadmin.adapters;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualetro.app.utilitiesadmin.AdminHelper;
import com.qualetro.app.utilitiesadmin.PreferenceUtils;
import com.qualetro.app.utilitiesadmin.imageloader.ImageLoader;
import com.qualetro.pathshalaadmin.activities.BaseActivityAdmin;
import com.qualetro.pathshalaadmin.activities.LoginActivityAdmin;
import com.qualetro.pathshalaadmin.beans.SelectUser_BeanAdmin;
import com.qualetro.sums.R;

import java.util.ArrayList;

/**
 * Grid adapter for the stored admin accounts. Tapping an account makes it the current admin and
 * opens the dashboard; tapping the "Add Account" tile (user id "-1") opens the login screen.
 */
public class SelectUserAdapter extends BaseAdapter {

    private ArrayList<SelectUser_BeanAdmin> users;
    private Activity activity;

    public SelectUserAdapter(Activity activity, ArrayList<SelectUser_BeanAdmin> users) {
        super();
        this.activity = activity;
        this.users = users;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Views are looked up only when a cell is inflated; reused cells get them back from the
        // tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.selectuser_grid_itemview_admin, parent, false);
            holder = new ViewHolder();
            holder.nameText = (TextView) convertView.findViewById(R.id.item_text);
            holder.imageView = (ImageView) convertView.findViewById(R.id.item_image);
            convertView.setTag(holder);
        }
        holder = (ViewHolder) convertView.getTag();

        final SelectUser_BeanAdmin user = users.get(position);
        holder.nameText.setText(user.getName());
        // Only a non-null, non-empty image path is loaded. The path is appended to
        // AdminHelper.baseUrl with spaces turned into %20; for example, "photos/a b.jpg" becomes
        // baseUrl + "photos/a%20b.jpg".
        if (user.getImage() != null && !user.getImage().isEmpty()) {
            new ImageLoader(activity).displayImage(AdminHelper.baseUrl + user.getImage().replace(" ", "%20"), holder.imageView);
        }

        // The listener is set anew on each bind, so a reused cell acts for the account it now
        // shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // User id "-1" marks the add-account tile; getUserId must not be null here.
                if (user.getUserId().equals("-1")) {
                    Intent intent = new Intent(activity, LoginActivityAdmin.class);
                    intent.putExtra("isAddAccount", true);
                    activity.startActivity(intent);
                } else {
                    // Any other id must parse as an int; parseInt throws NumberFormatException
                    // otherwise.
                    PreferenceUtils.putIntPref(activity, "FACULTY_USER_ID", Integer.parseInt(user.getUserId()));
                    Intent intent = new Intent(activity, BaseActivityAdmin.class);
                    // NEW_TASK together with CLEAR_TASK drops the existing back stack, so the
                    // dashboard starts fresh for the chosen account.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    activity.startActivity(intent);
                }
                activity.finish();
            }
        });
        return convertView;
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
        // The position doubles as the item id, so ids are not stable when the list changes.
        return position;
    }

    static class ViewHolder {
        TextView nameText;
        ImageView imageView;
    }
}
