/*
 * Runs when the user confirms deleting a sent notification. It records on the adapter which
 * notification id and row are being deleted, shows a cancelable spinner dialog, then calls the
 * delete web service with the adapter as its callback. The adapter's WSDLFinished later reads the
 * recorded id and selectedPosition and dismisses this dialog. For that reason these fields must be
 * set before the call starts.
 */
package com.qualetro.pathshala.adapters;

import android.app.ProgressDialog;
import android.util.Log;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.qualetro.pathshala.Pathshala;
import com.qualetro.pathshala.wsdl.Webservice_App_DeleteSentNotificationById;

class ConfirmDeleteListener implements MaterialDialog.SingleButtonCallback {

	ConfirmDeleteListener(DeleteClickListener deleteListener) {
		this.deleteListener = deleteListener;
	}

	final DeleteClickListener deleteListener;

	@Override
	public void onClick(MaterialDialog dialog, DialogAction action) {
		deleteListener.adapter.id = deleteListener.adapter.notifications.get(deleteListener.position).getId();
		deleteListener.adapter.selectedPosition = deleteListener.position;
		deleteListener.adapter.progressDialog = new ProgressDialog(deleteListener.adapter.context);
		deleteListener.adapter.progressDialog.setMessage("Please Wait...");
		deleteListener.adapter.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		deleteListener.adapter.progressDialog.show();
		deleteListener.adapter.progressDialog.setCancelable(true);
		// A null message type is sent as an empty string. homeworkParams takes the text before the
		// first "|", e.g. "Homework_7|abc" gives "Homework_7".
		String webMethod = deleteListener.bean.getMsgType();
		String homeworkParams = "";

		if (webMethod != null) {
			if (webMethod != null && webMethod.contains("|")) {
				homeworkParams = webMethod.substring(0, webMethod.indexOf("|"));
			}
		} else {
			webMethod = "";
		}
		Log.e(FacultyNotificationAdapter.TAG, deleteListener.bean.getId() + " -- " + webMethod + " -- " + deleteListener.bean.getUserid() + " -- " + deleteListener.bean.getSchool_id());
		Webservice_App_DeleteSentNotificationById deleteNotification = new Webservice_App_DeleteSentNotificationById(deleteListener.adapter, Pathshala.getInstance());
		deleteNotification.CallWS(deleteListener.bean.getId(), webMethod, deleteListener.bean.getSchool_id(), deleteListener.bean.getUserid());
	}
}
