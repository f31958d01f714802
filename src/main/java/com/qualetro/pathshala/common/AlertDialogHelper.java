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
        c.a.a.f_2.d_2 builder = new c.a.a.f_2.d_2(activity);
        builder.C(activity.getString(R.string.alert_label));
        builder.g(title);
        builder.x(message);
        builder.v(new c.a.a.f_2.m_2() {

            @Override
            public void onClick(c.a.a.f_2 dialog, c.a.a.b_2 which) {
                dialog.dismiss();
            }
        });
        builder.A();
    }

    /**
     * The title parameter is used as the message, while the dialog title comes from the field.
     */
    public void showErrorDialog(String title, final String errorCode) {
        try {
            c.a.a.f_2.d_2 builder = new c.a.a.f_2.d_2(activity);
            builder.g(this.title);
            builder.x(title);
            builder.v(new c.a.a.f_2.m_2() {

                @Override
                public void onClick(c.a.a.f_2 dialog, c.a.a.b_2 which) {
                    dialog.dismiss();
                    if (errorCode.equals("invalid login")) {

                    }
                }
            });
            builder.A();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Only the "exit" action finishes the activity when the button is pressed; the other button
     * only dismisses.
     */
    public void showConfirmDialog(String title, String positiveButton, final String action) {
        c.a.a.f_2.d_2 builder = new c.a.a.f_2.d_2(activity);
        builder.g(this.title);
        builder.x(title);
        builder.v(new c.a.a.f_2.m_2() {
            @Override
            public void onClick(c.a.a.f_2 dialog, c.a.a.b_2 which) {
                dialog.dismiss();
                if (action.equals("exit")) {
                    activity.finish();
                }
            }
        });
        builder.q(positiveButton);
        builder.t(new c.a.a.f_2.m_2() {

            @Override
            public void onClick(c.a.a.f_2 dialog, c.a.a.b_2 which) {
                dialog.dismiss();
            }
        });
        builder.A();
    }
}
