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

import c.b.a.c_2;
import c.b.a.g_2;
import c.b.a.n.k.e.b_2;
import c.b.a.r.d_2;
import c.b.a.r.h.j_2;

/**
 * Shows a single homework image from the "imgurl" argument, hiding the progress view once loading
 * ends either way.
 */
public class HomeworkImageFragment  extends Fragment {

    public View view;
    public HomeworkImageFragment()
    {
        new SessionStore(Pathshala.getInstance());
    }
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

        // A null path leaves only the inflated layout, and the progress view is never hidden.
        final String imagepath = getArguments().getString("imgurl", null);
        if (imagepath != null) {
            ImageView imageView = (ImageView) view.findViewById(R.id.homework_img);
            c_2<String> glideReq = g_2
                    .v(Pathshala.getInstance())
                    .u(getArguments().getString("imgurl", null));
            glideReq
                    .N(R.drawable.myprofile_loader)
                    .K(new d_2<String, b_2>() {
                        @Override
                        public boolean a(Exception e, String model, j_2<b_2> target, boolean isFirstResource) {
                            ((View) view.findViewById(R.id.progressBarView)).setVisibility(View.GONE);
                            // Returning false from both listener methods lets the request still
                            // apply the error or loaded image to the view itself.
                            return false;
                        }

                        @Override
                        public boolean b(b_2 resource, String model, j_2<b_2> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            ((View) view.findViewById(R.id.progressBarView)).setVisibility(View.GONE);
                            return false;
                        }

                    })
                    .I(R.drawable.no_image_found);
            // Loading starts here with the placeholder shown; the error drawable replaces it if
            // the load fails.
            glideReq.o(imageView);
        }
        return view;
    }

}
