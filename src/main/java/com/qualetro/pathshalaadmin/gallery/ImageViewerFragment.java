/*
 * Shows one image full screen. newInstance stores the URL in the fragment arguments under
 * "imgurl", and onCreateView reads it back. Glide then loads it into the layout's image view with
 * a placeholder, an error drawable and a progress view that is hidden once loading ends, whether
 * it succeeds or fails.
 */
package com.qualetro.pathshalaadmin.gallery;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import com.qualetro.pathshala.Pathshala;
import com.qualetro.sums.R;

public class ImageViewerFragment extends Fragment {

    public View rootView;

    /**
     * The framework recreates the fragment through this empty constructor; the URL survives
     * recreation because it lives in the arguments bundle.
     */
    public ImageViewerFragment() {
    }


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

        // Nothing is loaded when the argument is missing. getArguments() must be non-null here, so
        // the fragment has to be created through newInstance.
        if (getArguments().getString("imgurl", null) != null) {

            DrawableTypeRequest<String> imgLoader = Glide.with(Pathshala.getInstance())
                    .load(getArguments().getString("imgurl", null));
            imgLoader.placeholder(R.raw.loadingicon);
            // Both callbacks return false so Glide still shows the image or the error drawable;
            // they only hide the progress view, which is looked up from rootView each time.
            imgLoader.listener(new RequestListener<String, GlideDrawable>() {
                @Override
                public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                    rootView.findViewById(R.id.progressBarView).setVisibility(View.GONE);
                    return false;
                }

                @Override
                public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                    rootView.findViewById(R.id.progressBarView).setVisibility(View.GONE);
                    return false;
                }
            });
            imgLoader.error(R.drawable.no_image_found);
            imgLoader.into((ImageView) rootView.findViewById(R.id.homework_img));
        }


        return rootView;
    }

}
