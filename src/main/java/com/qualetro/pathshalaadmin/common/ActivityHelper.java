/*
 * Accepts an Activity in its constructor but keeps nothing from it, and init has an empty body.
 */
package com.qualetro.pathshalaadmin.common;

import android.app.Activity;

public class ActivityHelper {
	
	public ActivityHelper(Activity activity) {
	}
	
	public void init(){
		
	}
	
}
