package com.qualetro.pathshala;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.GridView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.roomorama.caldroid.CaldroidFragment;

import hirondelle.date4j.DateTime;

import java.time.LocalDate;

/** Test helper: taps a day in the Caldroid calendar a screen shows (as a dialog or in its layout), as a user does. */
public final class CaldroidTaps {

    /**
     * Finds the shown calendar, turns its months with the arrows to the day's month and taps the
     * day's cell (month 1 to 12); returns the calendar.
     */
    public static CaldroidFragment tapDay(FragmentActivity activity, int year, int month, int day) {
        shadowOf(Looper.getMainLooper()).idle();
        CaldroidFragment calendar = shown(activity.getSupportFragmentManager());
        if (calendar == null) {
            throw new AssertionError("no calendar shown");
        }
        while (calendar.getYear() * 12 + calendar.getMonth() != year * 12 + month) {
            (calendar.getYear() * 12 + calendar.getMonth() > year * 12 + month
                    ? calendar.getLeftArrowButton() : calendar.getRightArrowButton()).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        GridView grid = calendar.getFragments().get(calendar.getCurrentVirtualPosition()).getGridView();
        for (int i = 0; i < grid.getCount(); i++) {
            DateTime cell = (DateTime) grid.getItemAtPosition(i);
            View cellView = grid.getChildAt(i - grid.getFirstVisiblePosition());
            if (cell.getYear() == year && cell.getMonth() == month && cell.getDay() == day && cellView != null) {
                grid.performItemClick(cellView, i, grid.getItemIdAtPosition(i));
                shadowOf(Looper.getMainLooper()).idle();
                return calendar;
            }
        }
        throw new AssertionError("no cell shown for " + year + "-" + month + "-" + day);
    }

    /** The same for a day given as a date. */
    public static CaldroidFragment tapDay(FragmentActivity activity, LocalDate day) {
        return tapDay(activity, day.getYear(), day.getMonthValue(), day.getDayOfMonth());
    }

    private static CaldroidFragment shown(FragmentManager manager) {
        for (Fragment fragment : manager.getFragments()) {
            if (fragment instanceof CaldroidFragment && fragment.isVisible()) {
                return (CaldroidFragment) fragment;
            }
            CaldroidFragment inner = fragment.isAdded() ? shown(fragment.getChildFragmentManager()) : null;
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    private CaldroidTaps() {
    }
}
