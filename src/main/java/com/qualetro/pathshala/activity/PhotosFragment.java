/*
 * Shows a horizontal strip of images from string lists passed as arguments. Both factory methods
 * store an "images" list and an "images2" list, and newInstanceLocal also stores an isLocalFiles
 * flag. onCreateView builds a HomeworkGridAdapter from whichever lists are present, passes the
 * flag to the adapter's progress setting, and attaches the adapter to a horizontal RecyclerView.
 */
package com.qualetro.pathshala.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qualetro.pathshala.adapters.HomeworkGridAdapter;
import com.qualetro.sums.R;

import java.util.ArrayList;

public class PhotosFragment extends Fragment {
    /**
     * Both lists are copied in from the arguments in onCreateView, and the adapter is built from
     * them there.
     */
    ArrayList<String> images,images2;

    /**
     * This stays false unless the fragment is created through newInstanceLocal with true. Its
     * value goes straight to the adapter's setShowProgress.
     */
    boolean isLocalFiles = false;
    public static PhotosFragment newInstance( ArrayList<String> imgList, ArrayList<String> imagePrefix2) {
        PhotosFragment f = new PhotosFragment();
        Bundle b = new Bundle();
        b.putStringArrayList("images", imgList);
        b.putStringArrayList("images2", imagePrefix2);
        f.setArguments(b);
        return f;
    }
    public static PhotosFragment newInstanceLocal( ArrayList<String> imgList, ArrayList<String> imagePrefix2,boolean isLocalFiles) {
        PhotosFragment f = new PhotosFragment();
        Bundle b = new Bundle();
        b.putStringArrayList("images", imgList);
        b.putStringArrayList("images2", imagePrefix2);
        b.putBoolean("isLocalFiles", isLocalFiles);
        f.setArguments(b);
        return f;
    }

    HomeworkGridAdapter adapter;
    RecyclerView recyclerView;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.photos_fragment, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.homework_list);
        // The flag is read before either adapter is built, so both constructor paths receive the
        // same setting.
        isLocalFiles = getArguments().getBoolean("isLocalFiles",false);
        // With only "images" present, the single-list constructor is used.
        if (getArguments().getStringArrayList("images")!= null) {
            images = getArguments().getStringArrayList("images");
            adapter = new HomeworkGridAdapter(getActivity(),images);
            adapter.setShowProgress(isLocalFiles);
        }
        // When both lists are present, this replaces the adapter built just above with the
        // two-list constructor. For example, three paths plus three entries in images2 give a
        // two-list adapter, while three paths alone keep the single-list one. If "images" is
        // absent, no adapter is built and the strip shows nothing.
        if (getArguments().getStringArrayList("images2")!= null && getArguments().getStringArrayList("images") != null) {
            images = getArguments().getStringArrayList("images");
            images2 = getArguments().getStringArrayList("images2");
            adapter = new HomeworkGridAdapter(getActivity(),images,images2);
            adapter.setShowProgress(isLocalFiles);
        }
        // The false argument keeps the normal item order, so the first path appears at the start
        // of the strip.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(),LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        System.out.println(recyclerView);
        recyclerView.setAdapter(adapter);

        return view;
    }
    @Override
    public void onResume() {
        super.onResume();
    }
}
