/*
 * Value holder for one dashboard tile, which DashboardAdapter reads for the label, the icon and
 * the key that chooses the screen to open.
 */
package com.qualetro.pathshala.beanclasses;

import android.graphics.Bitmap;

/**
 * One dashboard tile: its label, its icon and the key that tells which screen the tile opens; a
 * feedback-form tile also carries the form's url.
 */
public class Dashboard_Bean {

	String title;
	Bitmap icon;
	String key;
	/**
	 * Set only by the four-argument constructor and null otherwise; it is read only for the
	 * feedback-form key.
	 */
	String url;

	public Dashboard_Bean(String title, Bitmap icon, String key) {
		this.title = title;
		this.icon = icon;
		this.key = key;
	}

	public Dashboard_Bean(String title, Bitmap icon, String key, String url) {
		this(title, icon, key);
		this.url = url;
	}

	public String getTitle() {
		return title;
	}

	public Bitmap getIcon() {
		return icon;
	}

	public String getKey() {
		return key;
	}

	public String getUrl() {
		return url;
	}
}
