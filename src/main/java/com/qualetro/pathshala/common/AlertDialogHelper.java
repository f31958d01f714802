/*
 * Builds and shows material dialogs over one activity. Every dialog carries the message given at
 * construction, while button labels are passed in on each call. Every button simply dismisses its
 * dialog, except that the confirm dialog's positive button also finishes the activity when the
 * action is "exit".
 */
package com.qualetro.pathshala.common;

import android.app.Activity;

import com.qualetro.sums.R;

public class AlertDialogHelper {
    Activity activity;
    String message;

    public AlertDialogHelper(Activity activity, String message) {
        super();
        this.activity = activity;
        this.message = message;
    }

    public void showAlert(String buttonText) {
        com.afollestad.materialdialogs.MaterialDialog.Builder builder = new com.afollestad.materialdialogs.MaterialDialog.Builder(activity);
        // The title comes from the activity's alert_label string; the other two dialogs here have
        // no title.
        builder.title(activity.getString(R.string.alert_label));
        builder.content(message);
        builder.positiveText(buttonText);
        builder.onPositive(new com.afollestad.materialdialogs.MaterialDialog.SingleButtonCallback() {

            @Override
            public void onClick(com.afollestad.materialdialogs.MaterialDialog dialog, com.afollestad.materialdialogs.DialogAction which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * The buttonText parameter is used as the button label, while the message comes from the field.
     */
    public void showErrorDialog(String buttonText, final String errorCode) {
        // Any failure while building or showing this dialog is printed and swallowed, so the
        // caller never sees an exception.
        try {
            com.afollestad.materialdialogs.MaterialDialog.Builder builder = new com.afollestad.materialdialogs.MaterialDialog.Builder(activity);
            builder.content(message);
            builder.positiveText(buttonText);
            builder.onPositive(new com.afollestad.materialdialogs.MaterialDialog.SingleButtonCallback() {

                @Override
                public void onClick(com.afollestad.materialdialogs.MaterialDialog dialog, com.afollestad.materialdialogs.DialogAction which) {
                    dialog.dismiss();
                    // errorCode is dereferenced only when the button is pressed, so a null value
                    // throws at click time, not when the dialog is shown.
                    if (errorCode.equals("invalid login")) {

                    }
                }
            });
            builder.show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void showConfirmDialog(String positiveButton, String negativeButton, final String action) {
        com.afollestad.materialdialogs.MaterialDialog.Builder builder = new com.afollestad.materialdialogs.MaterialDialog.Builder(activity);
        builder.content(message);
        builder.positiveText(positiveButton);
        builder.onPositive(new com.afollestad.materialdialogs.MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(com.afollestad.materialdialogs.MaterialDialog dialog, com.afollestad.materialdialogs.DialogAction which) {
                dialog.dismiss();
                // Only the exact string "exit" closes the activity; any other action just
                // dismisses, and a null action throws on click.
                if (action.equals("exit")) {
                    activity.finish();
                }
            }
        });
        builder.negativeText(negativeButton);
        // The negative button never finishes the activity, whatever the action is.
        builder.onNegative(new com.afollestad.materialdialogs.MaterialDialog.SingleButtonCallback() {

            @Override
            public void onClick(com.afollestad.materialdialogs.MaterialDialog dialog, com.afollestad.materialdialogs.DialogAction which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }
}
