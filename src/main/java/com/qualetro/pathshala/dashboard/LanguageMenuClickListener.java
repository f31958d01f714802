/*
 * Handles a dialog button by dismissing that dialog and opening a single-choice language list,
 * preselected at the activity's current languageIndex. The user's pick is handed to
 * LanguageSelectListener, which reads the activity and host back through this object.
 */
package com.qualetro.pathshala.dashboard;

import androidx.fragment.app.FragmentActivity;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import com.qualetro.sums.R;

class LanguageMenuClickListener implements MaterialDialog.SingleButtonCallback {
    final Dashboard_Activity2 activity;
    final FragmentActivity host;

    LanguageMenuClickListener(Dashboard_Activity2 dashboard_Activity2, FragmentActivity fragmentActivity) {
        activity = dashboard_Activity2;
        host = fragmentActivity;
    }

    @Override

    public boolean equals(Object obj) {
        // Both overrides defer to Object, so instances compare by identity.
        return super.equals(obj);
    }

    @Override

    public int hashCode() {
        return super.hashCode();
    }

    @Override
    public void onClick(MaterialDialog dialog, DialogAction which) {
        dialog.dismiss();
        MaterialDialog.Builder adb = new MaterialDialog.Builder(host);
        // Makes the selection callback fire as soon as an item is tapped, without waiting for a
        // confirm button.
        adb.alwaysCallSingleChoiceCallback();
        adb.title(host.getResources().getString(R.string.lang_choose_label));
        adb.items(R.array.lang);
        adb.itemsCallbackSingleChoice(activity.languageIndex, new LanguageSelectListener(this));
        adb.show();
    }
}
