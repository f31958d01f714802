/*
 * Hosts a two-tab gallery screen: a ViewPager fed by GalleryPagerAdapter, with the TabLayout
 * linked to it so the tab labels come from the adapter's page titles.
 */
package com.qualetro.pathshala.photogallery;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.qualetro.sums.R;

public class GalleryAlbumFragment extends Fragment {

    private TabLayout tabLayout;
    private ViewPager viewPager;
    GalleryPagerAdapter adapter;
    View rootView;

    public GalleryAlbumFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.new_gallery_album, container, false);
        viewPager = (ViewPager) rootView.findViewById(R.id.viewPager);
        tabLayout = (TabLayout) rootView.findViewById(R.id.tabLayout);

        // The child fragment manager is used because the pages live inside this fragment.
        adapter = new GalleryPagerAdapter(getChildFragmentManager(), getContext());

        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        return rootView;
    }

}
