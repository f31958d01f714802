/*
 * Applies a language picked from the list opened by LanguageMenuClickListener. Positions 0 to 5
 * map to en, gu, hi, mr, ar and kn. Each case records the index on the activity, saves the code
 * under "Current_Language" and refreshes the fragment in hold_fragment in that language.
 * Afterwards, for any position, the drawer items are rebuilt for the stored login mode and the
 * activity is recreated on Android N or later.
 */
package com.qualetro.pathshala.dashboard;

import android.os.Build;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.afollestad.materialdialogs.MaterialDialog;

import com.qualetro.pathshala.Pathshala;
import com.qualetro.pathshala.common.PrefHelper;
import com.qualetro.sums.R;

class LanguageSelectListener implements MaterialDialog.ListCallbackSingleChoice {
    final LanguageMenuClickListener menuListener;

    LanguageSelectListener(LanguageMenuClickListener languageMenuClickListener) {
        menuListener = languageMenuClickListener;
    }

    @Override
    public boolean onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {

        FragmentManager fragmentManager = menuListener.activity.getSupportFragmentManager();
        Fragment fragment = fragmentManager.getFragments().get(fragmentManager.getFragments().size() - 1);
        // The fragment in hold_fragment is the one refreshed. It and its tag are dereferenced
        // here, so a fragment with a tag must be present in that container.
        Fragment af = fragmentManager.findFragmentById(R.id.hold_fragment);
        Log.e("LANG", af.getTag().toString());
        // The order of cases must match the order of the lang string array shown in the list. A
        // position outside 0 to 5 changes nothing here but still reaches the drawer update and
        // recreate below.
        switch (position) {

            case 0:
                menuListener.activity.languageIndex = 0;
                PrefHelper.putString2(menuListener.host, "Current_Language", "en");
                Pathshala.getInstance().refreshFragmentInLanguage("en", af, menuListener.activity);
                dialog.dismiss();
                break;
            case 1:
                menuListener.activity.languageIndex = 1;
                PrefHelper.putString2(menuListener.host, "Current_Language", "gu");
                Pathshala.getInstance().refreshFragmentInLanguage("gu", af, menuListener.activity);
                dialog.dismiss();
                break;

            case 2:
                menuListener.activity.languageIndex = 2;
                PrefHelper.putString2(menuListener.host, "Current_Language", "hi");
                Pathshala.getInstance().refreshFragmentInLanguage("hi", af, menuListener.activity);
                dialog.dismiss();
                break;
            case 3:
                menuListener.activity.languageIndex = 3;
                PrefHelper.putString2(menuListener.host, "Current_Language", "mr");
                Pathshala.getInstance().refreshFragmentInLanguage("mr", af, menuListener.activity);
                dialog.dismiss();
                break;
            case 4:
                menuListener.activity.languageIndex = 4;
                PrefHelper.putString2(menuListener.host, "Current_Language", "ar");
                Pathshala.getInstance().refreshFragmentInLanguage("ar", af, menuListener.activity);
                dialog.dismiss();
                break;
            case 5:
                menuListener.activity.languageIndex = 5;
                PrefHelper.putString2(menuListener.host, "Current_Language", "kn");
                Pathshala.getInstance().refreshFragmentInLanguage("kn", af, menuListener.activity);
                dialog.dismiss();
                break;
        }
        int loginMode = PrefHelper.getInt2(Pathshala.getInstance(), "Current_Login", 0);
        // Rebuilt for every selection. The flag passed is whether the stored Current_Login value
        // equals 2.
        menuListener.activity.updateDrawerItems(menuListener.activity.drawer, loginMode == 2);
        // recreate is limited to API 24 and above; on older versions only the fragment refresh and
        // drawer rebuild take effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            menuListener.activity.recreate();
        }
        return true;
    }
}
