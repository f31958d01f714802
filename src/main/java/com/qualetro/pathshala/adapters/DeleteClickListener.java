/*
 * Handles a tap on a notification's delete button. Without a network connection it only shows a
 * toast. Otherwise it asks for confirmation and passes itself to ConfirmDeleteListener, so the
 * adapter, row position and bean captured at bind time drive the deletion. The negative button
 * only dismisses the dialog.
 */
package com.qualetro.pathshala.adapters;

import android.view.View;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.qualetro.pathshala.Pathshala;
import com.qualetro.pathshala.beanclasses.Faculty_Notify_Bean;
import com.qualetro.pathshala.common.AppHelper;
import com.qualetro.sums.R;

class DeleteClickListener implements View.OnClickListener {

	final FacultyNotificationAdapter adapter;
	/**
	 * The index the row had when bound; the confirmation removes this index from the adapter's
	 * displayed list.
	 */
	final int position;
	final Faculty_Notify_Bean bean;

	DeleteClickListener(FacultyNotificationAdapter adapter, int position, Faculty_Notify_Bean bean) {
		this.adapter = adapter;
		this.position = position;
		this.bean = bean;
	}

	@Override
	public void onClick(View view) {
		if (AppHelper.isNetworkConnected(Pathshala.getInstance())) {
			new MaterialDialog.Builder(adapter.context)
					.content(adapter.context.getString(R.string.are_you_sure_want_to_remove_notification_label))
					.positiveText(adapter.context.getString(R.string.yes_label))
					.negativeText(adapter.context.getString(R.string.no_label))
					.onPositive(new ConfirmDeleteListener(this))
					.onNegative(new MaterialDialog.SingleButtonCallback() {
						@Override
						public void onClick(MaterialDialog dialog, DialogAction action) {
							dialog.dismiss();
						}
					})
					.show();
		} else {
			Toast.makeText(adapter.context, "Internet Connection Required...", Toast.LENGTH_LONG).show();
			return;
		}
	}
}
