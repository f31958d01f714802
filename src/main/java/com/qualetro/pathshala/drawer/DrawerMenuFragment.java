/*
 * Builds the navigation drawer's menu list from the parallel name, icon and label arrays, then
 * drops the entries that the stored login response for the current user does not grant.
 * populateMenu does all of this and installs the adapter on the given ListView. onCreateView runs
 * it once after inflating the layout, and onResume runs it again, so a change to the stored user
 * or privileges shows up the next time the fragment resumes.
 */
package com.qualetro.pathshala.drawer;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.qualetro.pathshala.ObjectFileStore;
import com.qualetro.pathshala.Pathshala;
import com.qualetro.pathshala.common.PrefHelper;
import com.qualetro.pathshala.drawer2.DrawerMenuAdapter;
import com.qualetro.pathshala.drawer2.MenuData;
import com.qualetro.pathshala.drawer2.MenuItem2;
import com.qualetro.sums.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class DrawerMenuFragment extends Fragment
{
	List<MenuItem2> menuList = new ArrayList<MenuItem2>();
	ListView drawerList;
	View rootView;
	
	/**
	 * Static, so it works only on its arguments; the parent activity supplies the adapter's
	 * context as well as the file and preference lookups.
	 */
	private static void populateMenu(Activity parent, ListView listView)
	{
		
		List<MenuItem2> menuList = new ArrayList<>();
		
		// The loop count comes from MENU_NAMES, and the same index also reads MENU_ICONS and
		// labels, so all three arrays must stay in the same order and hold at least this many
		// entries.
		int count = MenuData.MENU_NAMES.length;
		
		// Labels are resolved from the application's resources on each call, so they follow the
		// current locale; the eighth entry is a fixed literal.
		String[] labels = new String[] {
				Pathshala.getInstance().getResources().getString(R.string.menu_dashboard_label),
				Pathshala.getInstance().getResources().getString(R.string.menu_calendar_label),
				Pathshala.getInstance().getResources().getString(R.string.menu_documents_label),
				Pathshala.getInstance().getResources().getString(R.string.menu_notification_label),
				Pathshala.getInstance().getResources().getString(R.string.menu_my_profile_label),
				Pathshala.getInstance().getResources().getString(R.string.menu_gallery_label),
				Pathshala.getInstance().getResources().getString(R.string.menu_result_label),
				"Discussion",
				Pathshala.getInstance().getResources().getString(R.string.menu_change_labguage_label)};
		
		// The adapter is given menuList before the list is filled and filtered; items are then
		// added to and removed from that same list object.
		DrawerMenuAdapter adapter = new DrawerMenuAdapter(parent, R.layout.drawer_item_view, menuList,"manulist",0,"");
		
				for (int i=0;i< count; i++)
				{
					MenuItem2 item = new MenuItem2();
					
					// The action keeps the fixed menu name that the privilege checks below match
					// against, while the icon value goes into the subtitle and the resource label
					// into the title.
					item.setAction(String.valueOf(MenuData.MENU_NAMES[i]));
					item.setSubtitle(String.valueOf(MenuData.MENU_ICONS[i]));
					item.setTitle(String.valueOf(labels[i]));
					menuList.add(item);
				}
				
			// Drop the entries the stored login privileges do not allow
			Iterator<MenuItem2> iter = menuList.iterator();
				// Removal goes through the iterator so the list can shrink while it is walked
				// without a ConcurrentModificationException.
				while(iter.hasNext())
				{
					MenuItem2 menuItem2 = iter.next();
					// Any failure in this block, such as getInt throwing because a flag is
					// missing, is caught and only printed, and the current item stays in the menu.
					try
					{
						// The login response is read again for every item, keyed by the current
						// USER_ID (0 when unset); for user 42 the key is "Login_Response_42".
						JSONObject userPreviliges = new JSONObject(ObjectFileStore.readObjectFromFile(parent,
								"Login_Response_" + PrefHelper.getInt2(parent, "USER_ID", 0)).toString());
						// Some responses wrap the privilege fields in a "Table" object; when that
						// key is present the checks read from it, otherwise from the top level.
						if(userPreviliges.has("Table"))
						{
							userPreviliges = userPreviliges.getJSONObject("Table");
						}else
						{
							userPreviliges.has("UserId");
						}

						// An entry is removed only when its flag is present and not 1. The action
						// names are distinct, so at most one check matches an item and remove runs
						// at most once per step. For example, {"doc":0} drops "Documents" and
						// {"doc":1} keeps it.
						if(menuItem2.getAction().equals("Documents") && userPreviliges.getInt("doc") != 1)
						{
							iter.remove();
						}

						if(menuItem2.getAction().equals("Notification") && userPreviliges.getInt("notification") != 1)
						{
							iter.remove();
						}

						if(menuItem2.getAction().equals("My Profile") && userPreviliges.getInt("profile") != 1)
						{
							iter.remove();
						}

						if(menuItem2.getAction().equals("Gallery") && userPreviliges.getInt("gallery") != 1)
						{
							iter.remove();
						}

						if(menuItem2.getAction().equals("Result") && userPreviliges.getInt("result") != 1)
						{
							iter.remove();
						}

						if(menuItem2.getAction().equals("Discussion") && userPreviliges.getInt("discussion") != 1)
						{
							iter.remove();
						}

					}catch(Exception exception){exception.printStackTrace(); }
				}

				for(MenuItem2 menuItem2 : menuList)
				{
				}
				listView.setAdapter(adapter);
				
	}


	public DrawerMenuFragment() {}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) 
	{
		rootView = inflater.inflate(R.layout.drawer_menu_list_fragment, container, false);
		drawerList =(ListView) rootView.findViewById(R.id.left_drawer);
		populateMenu(getActivity(),drawerList);
		
		return rootView;
	}
	
	BroadcastReceiver languageChangeReceiver = new BroadcastReceiver()
	{	
		@Override
		public void onReceive(Context context, Intent intent)  {	

		}
	};

	@Override
	public void onPause() {		
		super.onPause();
	}

	@Override
	public void onDestroy() {	
		super.onDestroy();
		drawerList = null;
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onResume() 
	{
		super.onResume();
		// Rebuilds the whole list and a fresh adapter on every resume, so changes to the stored
		// user id or login response take effect without recreating the fragment.
		populateMenu(getActivity(),drawerList);
	}

	@Override
	public void onStop() {
		super.onStop();
	}
}
