package com.qualetro.pathshala.common;

import android.app.Activity;

import com.qualetro.sums.R;

/**
 * Shows simple alert, error and confirm dialogs for one activity under a fixed title.
 */
public class AlertDialogHelper {
    Activity activity;
    String title;

    public AlertDialogHelper(Activity activity, String title) {
        super();
        this.activity = activity;
        this.title = title;
    }

    public void showAlert(String message) {
        com.afollestad.materialdialogs.MaterialDialog.Builder builder = new com.afollestad.materialdialogs.MaterialDialog.Builder(activity);
        builder.title(activity.getString(R.string.alert_label));
        builder.content(title);
        builder.positiveText(message);
        builder.onPositive(new com.afollestad.materialdialogs.MaterialDialog.SingleButtonCallback() {

            @Override
            public void onClick(com.afollestad.materialdialogs.MaterialDialog dialog, com.afollestad.materialdialogs.DialogAction which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * The title parameter is used as the message, while the dialog title comes from the field.
     */
    public void showErrorDialog(String title, final String errorCode) {
        try {
            com.afollestad.materialdialogs.MaterialDialog.Builder builder = new com.afollestad.materialdialogs.MaterialDialog.Builder(activity);
            builder.content(this.title);
            builder.positiveText(title);
            builder.onPositive(new com.afollestad.materialdialogs.MaterialDialog.SingleButtonCallback() {

                @Override
                public void onClick(com.afollestad.materialdialogs.MaterialDialog dialog, com.afollestad.materialdialogs.DialogAction which) {
                    dialog.dismiss();
                    if (errorCode.equals("invalid login")) {

                    }
                }
            });
            builder.show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Only the "exit" action finishes the activity when the button is pressed; the other button
     * only dismisses.
     */
    public void showConfirmDialog(String title, String positiveButton, final String action) {
        com.afollestad.materialdialogs.MaterialDialog.Builder builder = new com.afollestad.materialdialogs.MaterialDialog.Builder(activity);
        builder.content(this.title);
        builder.positiveText(title);
        builder.onPositive(new com.afollestad.materialdialogs.MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(com.afollestad.materialdialogs.MaterialDialog dialog, com.afollestad.materialdialogs.DialogAction which) {
                dialog.dismiss();
                if (action.equals("exit")) {
                    activity.finish();
                }
            }
        });
        builder.negativeText(positiveButton);
        builder.onNegative(new com.afollestad.materialdialogs.MaterialDialog.SingleButtonCallback() {

            @Override
            public void onClick(com.afollestad.materialdialogs.MaterialDialog dialog, com.afollestad.materialdialogs.DialogAction which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }
}
