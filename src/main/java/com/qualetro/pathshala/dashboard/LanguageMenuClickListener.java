package com.qualetro.pathshala.dashboard;

import androidx.fragment.app.FragmentActivity;

import c.a.a.b_2;
import c.a.a.f_2;

import com.qualetro.sums.R;

/**
 * Handles a dialog button by closing that dialog and opening the single-choice language list,
 * preselected with the current languageIndex.
 */
class LanguageMenuClickListener implements f_2.m_2 {
    final Dashboard_Activity2 activity;
    final FragmentActivity host;

    LanguageMenuClickListener(Dashboard_Activity2 dashboard_Activity2, FragmentActivity fragmentActivity) {
        activity = dashboard_Activity2;
        host = fragmentActivity;
    }

    /**
     * Kept only as plain identity equality; it adds no behaviour.
     */
    @Override

    public boolean equals(Object obj) {
        return super.equals(obj);
    }

    @Override

    public int hashCode() {
        return super.hashCode();
    }

    @Override
    public void onClick(f_2 dialog, b_2 which) {
        // The calling dialog is closed first so the two dialogs never show together.
        dialog.dismiss();
        f_2.d_2 adb = new f_2.d_2(host);
        adb.a();
        adb.C(host.getResources().getString(R.string.lang_choose_label));
        adb.m(R.array.lang);
        adb.o(activity.languageIndex, new LanguageSelectListener(this));
        adb.A();
    }
}
