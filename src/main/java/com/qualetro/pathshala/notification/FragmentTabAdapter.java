/*
 * Backs a tabbed pager with two parallel lists, so the fragment and the title at the same index
 * form one tab; addFragment fills both, and the pager reads them back by position through
 * getCount, getItem and getPageTitle.
 */
package com.qualetro.pathshala.notification;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class FragmentTabAdapter extends FragmentPagerAdapter
{

    /**
     * Index i here pairs with index i in titles; addFragment is the only writer and appends to
     * both, which keeps the lists the same length.
     */
    private final List<Fragment> fragments = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();

    public FragmentTabAdapter(FragmentManager fm) {
        super(fm);
    }

    public void addFragment(Fragment fragment, String title) {
        fragments.add(fragment);
        titles.add(title);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
