/*
 * Displays one image whose address is passed as the "imgurl" argument. onCreateView loads it with
 * Glide into the layout's image view, with a placeholder while it loads and an error drawable if
 * it fails. A request listener hides the layout's progress bar on both success and failure.
 * Without an address, the inflated view is returned with nothing loaded.
 */
package com.qualetro.pathshala.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.qualetro.pathshala.Pathshala;
import com.qualetro.pathshala.imageloader.SessionStore;
import com.qualetro.sums.R;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class HomeworkImageFragment  extends Fragment {

    public View view;
    public HomeworkImageFragment()
    {
        // The SessionStore is built from the application instance and the reference is not kept.
        new SessionStore(Pathshala.getInstance());
    }
    /**
     * The address is kept in the arguments Bundle so it is still there when the framework
     * re-creates the fragment.
     */
    public static HomeworkImageFragment newInstance(String imgurl) {
        HomeworkImageFragment f = new HomeworkImageFragment();
        Bundle b = new Bundle();
        b.putString("imgurl", imgurl);
        f.setArguments(b);

        return f;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.activity_homework_image, container, false);

        // A missing "imgurl" key yields null, which skips all loading and leaves the progress bar
        // as the layout defines it.
        final String imagepath = getArguments().getString("imgurl", null);
        if (imagepath != null) {
            ImageView imageView = (ImageView) view.findViewById(R.id.homework_img);
            // Glide is bound to the application instance rather than to this fragment, so the
            // request follows the application's lifecycle, not the fragment's.
            DrawableTypeRequest<String> glideReq = Glide
                    .with(Pathshala.getInstance())
                    .load(getArguments().getString("imgurl", null));
            glideReq
                    .placeholder(R.drawable.myprofile_loader)
                    .listener(new RequestListener<String, GlideDrawable>() {
                        // Both callbacks return false, so Glide still does its own handling: it
                        // shows the error drawable on failure and puts the image into the view on
                        // success.
                        @Override
                        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                            ((View) view.findViewById(R.id.progressBarView)).setVisibility(View.GONE);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            ((View) view.findViewById(R.id.progressBarView)).setVisibility(View.GONE);
                            return false;
                        }

                    })
                    .error(R.drawable.no_image_found);
            glideReq.into(imageView);
        }
        return view;
    }

}
