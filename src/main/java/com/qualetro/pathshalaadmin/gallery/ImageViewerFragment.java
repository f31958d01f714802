package com.qualetro.pathshalaadmin.gallery;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import c.b.a.c_2;
import c.b.a.g_2;
import c.b.a.n.k.e.b_2;
import c.b.a.r.d_2;
import c.b.a.r.h.j_2;

import com.qualetro.app.utilitiesadmin.session.AdminSession;
import com.qualetro.pathshala.Pathshala;
import com.qualetro.sums.R;

/**
 * Shows a single image full screen, with a loading icon and a fallback picture if the load fails.
 */
public class ImageViewerFragment extends Fragment {

    public View rootView;

    public ImageViewerFragment() {
        new AdminSession(Pathshala.getInstance());
    }


    /**
     * The URL travels in the arguments bundle under "imgurl" so it is kept when the fragment is
     * recreated.
     */
    public static ImageViewerFragment newInstance(String imgurl) {

        ImageViewerFragment fragment = new ImageViewerFragment();

        Bundle args = new Bundle();

        args.putString("imgurl", imgurl);

        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.activity_homework_image, container, false);

        // With no URL in the arguments, the layout is returned as inflated and nothing is loaded.
        if (getArguments().getString("imgurl", null) != null) {

            c_2 imgLoader = g_2.v(Pathshala.getInstance())
                    .u(getArguments().getString("imgurl", null));
            imgLoader.N(R.raw.loadingicon);
            imgLoader.K(new d_2<String, b_2>() {
                @Override
                public boolean a(Exception e, String model, j_2<b_2> target, boolean isFirstResource) {
                    // The progress bar is hidden on failure as well as on success; returning false
                    // lets the loader still apply the error image.
                    rootView.findViewById(R.id.progressBarView).setVisibility(View.GONE);
                    return false;
                }

                @Override
                public boolean b(b_2 resource, String model, j_2<b_2> target, boolean isFromMemoryCache, boolean isFirstResource) {
                    rootView.findViewById(R.id.progressBarView).setVisibility(View.GONE);
                    return false;
                }
            });
            // Shown when the load fails.
            imgLoader.I(R.drawable.no_image_found);
            imgLoader.o((ImageView) rootView.findViewById(R.id.homework_img));
        }


        return rootView;
    }

}
