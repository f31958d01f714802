/*
 * Supplies two AlbumListFragment pages, built with true and with false, titled "Photo" and "Video"
 * in that order.
 */
package com.qualetro.pathshala.photogallery;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public class GalleryPagerAdapter extends FragmentPagerAdapter {
    String[] titles = {"Photo", "Video"};

    public GalleryPagerAdapter(FragmentManager fm, Context context) {
        super(fm);

    }
    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public Fragment getItem(int position) {
        // Positions 0 and 1 map to the two pages; any other position returns null, and the count
        // of 2 keeps the pager within range.
        switch (position){
            case 0: return new AlbumListFragment(true);
            case 1: return new AlbumListFragment(false);
        }
        return null;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
