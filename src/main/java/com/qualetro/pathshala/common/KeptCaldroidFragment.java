/*
 * Caldroid's calendar with the child fragment manager kept across onDetach, by saving and
 * restoring androidx's private field through reflection.
 */
package com.qualetro.pathshala.common;

import androidx.fragment.app.Fragment;

import com.roomorama.caldroid.CaldroidFragment;

import java.lang.reflect.Field;

/**
 * Caldroid's calendar that androidx can detach: Caldroid's onDetach sets the child fragment
 * manager to null (for the old support library), on which androidx's performDetach then fails,
 * so the manager is put back after it.
 */
public class KeptCaldroidFragment extends CaldroidFragment {

    public static CaldroidFragment newInstance(String dialogTitle, int month, int year) {
        CaldroidFragment fragment = new KeptCaldroidFragment();
        // Takes the arguments Caldroid's own factory builds, so the subclass starts with the same
        // title, month and year.
        fragment.setArguments(CaldroidFragment.newInstance(dialogTitle, month, year).getArguments());
        return fragment;
    }

    @Override
    public void onDetach() {
        try {
            // This depends on androidx keeping the private field name mChildFragmentManager, and
            // the lookup throws if it is absent.
            Field manager = Fragment.class.getDeclaredField("mChildFragmentManager");
            manager.setAccessible(true);
            Object kept = manager.get(this);
            super.onDetach();
            manager.set(this, kept);
        } catch (ReflectiveOperationException e) {
            // A reflection failure is rethrown unchecked, so it surfaces at once.
            throw new RuntimeException(e);
        }
    }
}
