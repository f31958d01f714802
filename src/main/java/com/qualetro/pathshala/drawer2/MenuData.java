/*
 * Holds drawer menu data as static fields: labels read from the app's string resources, plus a
 * constant array of menu action names and a constant array of icon names.
 */
package com.qualetro.pathshala.drawer2;

import com.qualetro.pathshala.Pathshala;
import com.qualetro.sums.R;

public class MenuData {
	
	/**
	 * Static initializers run once, when MenuData is first used. These labels therefore stay in
	 * the language active at that moment, even after a later language change.
	 */
	static String menu_dashboard_label=Pathshala.getInstance().getResources()
		.getString(R.string.menu_dashboard_label);
	static String menu_calendar_label=Pathshala.getInstance().getResources()
		.getString(R.string.menu_calendar_label);
	static String menu_documents_label=Pathshala.getInstance().getResources()
		.getString(R.string.menu_documents_label);
	static String menu_notification_label=Pathshala.getInstance().getResources()
		.getString(R.string.menu_notification_label);
	static String menu_my_profile_label=Pathshala.getInstance().getResources()
		.getString(R.string.menu_my_profile_label);
	static String menu_gallery_label=Pathshala.getInstance().getResources()
		.getString(R.string.menu_gallery_label);
	static String menu_result_label=Pathshala.getInstance().getResources()
		.getString(R.string.menu_result_label);
	static String menu_change_labguage_label=Pathshala.getInstance().getResources()
		.getString(R.string.menu_change_labguage_label);

	

	/**
	 * Each name matches, exactly, a case in DrawerMenuAdapter's click switch, including the
	 * spelling "Calender".
	 */
	public static final String[] MENU_NAMES = {
			"Dashboard", "Calender",
			"Documents",  "Notification",
			 "My Profile",
			"Gallery","Result","Discussion","Language"};
	
	/**
	 * Nine entries, the same count as MENU_NAMES.
	 */
	public static final String[] MENU_ICONS = { "Homenew.png1",
			"profile.png1",  "Calendar",
			"Documents",  "Notification",
            "1","2","3","4"
			};
}
