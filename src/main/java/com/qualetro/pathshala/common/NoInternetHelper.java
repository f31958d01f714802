/*
 * Shows or hides the activity's nointernet view according to whether any network is connected. The
 * view is looked up again on each call, so the layout holding it must already be set.
 */
package com.qualetro.pathshala.common;

import android.app.Activity;
import android.view.View;

import com.qualetro.sums.R;

public class NoInternetHelper {

	Activity activity;

	public NoInternetHelper(Activity activity) {
		this.activity = activity;
	}

	public void updateNoInternetView() {
		View nointernet = activity.findViewById(R.id.nointernet);
		boolean connected = new AppHelper(activity).isAnyNetworkConnected();
		if (!connected) {
			nointernet.setVisibility(View.VISIBLE);
		} else {
			nointernet.setVisibility(View.GONE);
		}
	}
}
