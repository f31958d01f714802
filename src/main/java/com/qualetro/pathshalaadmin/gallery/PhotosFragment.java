/*
 * Shows a horizontal strip of attachments by handing a list of paths or URLs from its arguments to
 * HomeworkAdapter. newInstance stores the list under "images", and onCreateView builds the adapter
 * from it. When an "images2" list is also present, the three-argument constructor is used instead,
 * so taps open the URLs in images2 while the grid still shows images.
 */
package com.qualetro.pathshalaadmin.gallery;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qualetro.sums.R;

import java.util.ArrayList;

public class PhotosFragment extends Fragment {

    RecyclerView recyclerView;
    HomeworkAdapter adapter;

    ArrayList<String> images;
    ArrayList<String> images2;

    /**
     * The list is put into a Bundle, so it is kept when the fragment is recreated.
     */
    public static PhotosFragment newInstance(ArrayList<String> imgurl) {

        PhotosFragment fragment = new PhotosFragment();

        Bundle args = new Bundle();

        args.putStringArrayList("images", imgurl);

        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.photos_fragment, container, false);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.homework_list);

        // With no "images" list the adapter stays null and the RecyclerView is given no adapter,
        // so nothing is shown.
        if (getArguments().getStringArrayList("images") != null) {
            images = getArguments().getStringArrayList("images");
            adapter = new HomeworkAdapter(getActivity(), images);
        }

        // Runs after the first check and replaces that adapter, so images2 only takes effect when
        // images is also set; its entries are matched to images by position.
        if (getArguments().getStringArrayList("images2") != null && getArguments().getStringArrayList("images") != null) {
            images2 = getArguments().getStringArrayList("images2");
            images = getArguments().getStringArrayList("images");
            adapter = new HomeworkAdapter(getActivity(), images, images2);
        }

        // Horizontal and not reversed, so items scroll left to right in list order.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity(),
                LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        System.out.println(recyclerView);
        recyclerView.setAdapter(adapter);


        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
