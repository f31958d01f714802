/*
 * Supplies the two report tabs to a ViewPager: the teacher-wise form at position 0 and the
 * standard-wise form at position 1, with each title taken from the same index.
 */
package com.qualetro.pathshalaadmin.lectureplan;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

public class LecturePlanPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Its length sets the page count, so the entries must stay in the order that getItem uses.
     */
    String[] titles = { "Teacher Wise", "Standard Wise"};
    public LecturePlanPagerAdapter(FragmentManager supportFragmentManager, Context context) {
        super(supportFragmentManager);

    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new TeacherWiseFragment();
            case 1:
                return new StandardWiseFragment();

            default:
                return null;
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    @Override
    public int getCount() {
        return titles.length;
    }
}
